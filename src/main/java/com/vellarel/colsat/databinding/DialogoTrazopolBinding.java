/*
 * Gives typed access to the views in the dialogo_trazopol layout: a ScrollView root holding a
 * check box, a button, a nested LinearLayout and several text views. Either inflate overload reads
 * the layout and passes its root to bind. bind also works on a view inflated elsewhere: it looks
 * up each child by id and creates the instance through the private constructor. Every field is
 * final and points into the tree that getRoot returns, so a binding never changes after it is
 * built.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

/**
 * Holds one reference per bound id, eleven children plus the root; because instances come only
 * from bind, none of these references can be null.
 */
public final class DialogoTrazopolBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cb0;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button okey;

  @NonNull
  public final TextView snb;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView39;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView tvin;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance.
   */
  private DialogoTrazopolBinding(@NonNull ScrollView rootView, @NonNull CheckBox cb0,
      @NonNull LinearLayout linearLayout, @NonNull Button okey, @NonNull TextView snb,
      @NonNull TextView textView28, @NonNull TextView textView38, @NonNull TextView textView39,
      @NonNull TextView textView40, @NonNull TextView textView45, @NonNull TextView textView46,
      @NonNull TextView tvin) {
    this.rootView = rootView;
    this.cb0 = cb0;
    this.linearLayout = linearLayout;
    this.okey = okey;
    this.snb = snb;
    this.textView28 = textView28;
    this.textView38 = textView38;
    this.textView39 = textView39;
    this.textView40 = textView40;
    this.textView45 = textView45;
    this.textView46 = textView46;
    this.tvin = tvin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogoTrazopolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout_ attributes from the
    // XML are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoTrazopolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that layout params are generated for the root, but attachment is
    // left false here because inflating with attach true would return the parent instead of the
    // layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.dialogo_trazopol, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogoTrazopolBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    // Children are checked in a fixed order and the first absent one is the one reported; an id
    // found on a view of another type fails with ClassCastException at the assignment instead.
    missingId: {
      id = R.id.cb0;
      CheckBox cb0 = ViewBindings.findChildViewById(rootView, id);
      if (cb0 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.okey;
      Button okey = ViewBindings.findChildViewById(rootView, id);
      if (okey == null) {
        break missingId;
      }

      id = R.id.snb;
      TextView snb = ViewBindings.findChildViewById(rootView, id);
      if (snb == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView39;
      TextView textView39 = ViewBindings.findChildViewById(rootView, id);
      if (textView39 == null) {
        break missingId;
      }

      id = R.id.textView40;
      TextView textView40 = ViewBindings.findChildViewById(rootView, id);
      if (textView40 == null) {
        break missingId;
      }

      id = R.id.textView45;
      TextView textView45 = ViewBindings.findChildViewById(rootView, id);
      if (textView45 == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView textView46 = ViewBindings.findChildViewById(rootView, id);
      if (textView46 == null) {
        break missingId;
      }

      id = R.id.tvin;
      TextView tvin = ViewBindings.findChildViewById(rootView, id);
      if (tvin == null) {
        break missingId;
      }

      // The root itself must be a ScrollView; any other root type throws ClassCastException here,
      // only after all eleven children were found.
      return new DialogoTrazopolBinding((ScrollView) rootView, cb0, linearLayout, okey, snb,
          textView28, textView38, textView39, textView40, textView45, textView46, tvin);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message shows a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
