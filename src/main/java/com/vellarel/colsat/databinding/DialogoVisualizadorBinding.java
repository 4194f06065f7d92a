/*
 * Gives typed access to the dialogo_visualizador layout: a ScrollView root holding a check box, a
 * button, a nested LinearLayout and text views. Either inflate overload reads the layout and
 * passes its root to bind, which can also be called on a view already inflated. bind looks up
 * eight children by id in a fixed order and builds the instance through the private constructor.
 * Every field is final and refers to a view inside the tree returned by getRoot.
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
 * Holds eight child references plus the root; these can only come from bind, so every one is
 * non-null.
 */
public final class DialogoVisualizadorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cb0;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button okey;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView tvin;

  /**
   * Private so that an instance can exist only after bind has found every child.
   */
  private DialogoVisualizadorBinding(@NonNull ScrollView rootView, @NonNull CheckBox cb0,
      @NonNull LinearLayout linearLayout, @NonNull Button okey, @NonNull TextView textView28,
      @NonNull TextView textView38, @NonNull TextView textView45, @NonNull TextView textView46,
      @NonNull TextView tvin) {
    this.rootView = rootView;
    this.cb0 = cb0;
    this.linearLayout = linearLayout;
    this.okey = okey;
    this.textView28 = textView28;
    this.textView38 = textView38;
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
  public static DialogoVisualizadorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout_ attributes are not applied
    // to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoVisualizadorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at this call; the inflater would otherwise return the parent, and
    // bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.dialogo_visualizador, parent, false);
    // parent.addView is called directly, so a null parent with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogoVisualizadorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    // Lookups run in the order below, and the first one that returns null decides which id the
    // error names.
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

      // The cast requires the root to be a ScrollView; it runs only after all eight children were
      // found, so a wrong root type surfaces as ClassCastException rather than as a missing id.
      return new DialogoVisualizadorBinding((ScrollView) rootView, cb0, linearLayout, okey,
          textView28, textView38, textView45, textView46, tvin);
    }
    // Converts the id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
