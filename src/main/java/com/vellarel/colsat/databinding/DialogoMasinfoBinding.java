/*
 * Wraps the dialogo_masinfo layout, whose root is a ScrollView, and holds typed references to
 * twenty-two views found inside it plus the root. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up every required id in a fixed order and either returns a fully
 * populated binding or throws before any instance exists. Callers that already have an inflated
 * tree can call bind directly.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class DialogoMasinfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView am1;

  @NonNull
  public final TextView am2;

  @NonNull
  public final TextView am3;

  @NonNull
  public final TextView at1;

  @NonNull
  public final TextView at2;

  @NonNull
  public final TextView at3;

  @NonNull
  public final ImageView btninfod;

  @NonNull
  public final TextView idlmt;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView nombremed;

  @NonNull
  public final Button okey;

  @NonNull
  public final TextView pm1;

  @NonNull
  public final TextView pm2;

  @NonNull
  public final TextView pt1;

  @NonNull
  public final TextView pt2;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView textView42;

  @NonNull
  public final TextView textView43;

  /**
   * Declared as a plain View, so any view class under this id passes the lookup in bind. Only View
   * methods are available on it without a cast.
   */
  @NonNull
  public final View view17;

  @NonNull
  public final View view18;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned a non-null
   * view.
   */
  private DialogoMasinfoBinding(@NonNull ScrollView rootView, @NonNull TextView am1,
      @NonNull TextView am2, @NonNull TextView am3, @NonNull TextView at1, @NonNull TextView at2,
      @NonNull TextView at3, @NonNull ImageView btninfod, @NonNull TextView idlmt,
      @NonNull LinearLayout linearLayout, @NonNull TextView nombremed, @NonNull Button okey,
      @NonNull TextView pm1, @NonNull TextView pm2, @NonNull TextView pt1, @NonNull TextView pt2,
      @NonNull TextView textView33, @NonNull TextView textView37, @NonNull TextView textView41,
      @NonNull TextView textView42, @NonNull TextView textView43, @NonNull View view17,
      @NonNull View view18) {
    this.rootView = rootView;
    this.am1 = am1;
    this.am2 = am2;
    this.am3 = am3;
    this.at1 = at1;
    this.at2 = at2;
    this.at3 = at3;
    this.btninfod = btninfod;
    this.idlmt = idlmt;
    this.linearLayout = linearLayout;
    this.nombremed = nombremed;
    this.okey = okey;
    this.pm1 = pm1;
    this.pm2 = pm2;
    this.pt1 = pt1;
    this.pt2 = pt2;
    this.textView33 = textView33;
    this.textView37 = textView37;
    this.textView41 = textView41;
    this.textView42 = textView42;
    this.textView43 = textView43;
    this.view17 = view17;
    this.view18 = view18;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's XML layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static DialogoMasinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoMasinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters. Attachment is always
    // false here so the returned view is the layout root, not the parent, which bind needs for its
    // ScrollView cast.
    View root = inflater.inflate(R.layout.dialogo_masinfo, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and a NullPointerException is thrown before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a required id is missing, the root has already been
    // added to the parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static DialogoMasinfoBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    // Each step stores the id before its lookup, so on a null result id still names that view. For
    // example, if am1 and am2 are found but am3 is not, the block exits with id equal to R.id.am3
    // and no later lookup runs.
    missingId: {
      id = R.id.am1;
      TextView am1 = ViewBindings.findChildViewById(rootView, id);
      if (am1 == null) {
        break missingId;
      }

      id = R.id.am2;
      TextView am2 = ViewBindings.findChildViewById(rootView, id);
      if (am2 == null) {
        break missingId;
      }

      id = R.id.am3;
      TextView am3 = ViewBindings.findChildViewById(rootView, id);
      if (am3 == null) {
        break missingId;
      }

      id = R.id.at1;
      TextView at1 = ViewBindings.findChildViewById(rootView, id);
      if (at1 == null) {
        break missingId;
      }

      id = R.id.at2;
      TextView at2 = ViewBindings.findChildViewById(rootView, id);
      if (at2 == null) {
        break missingId;
      }

      id = R.id.at3;
      TextView at3 = ViewBindings.findChildViewById(rootView, id);
      if (at3 == null) {
        break missingId;
      }

      id = R.id.btninfod;
      ImageView btninfod = ViewBindings.findChildViewById(rootView, id);
      if (btninfod == null) {
        break missingId;
      }

      id = R.id.idlmt;
      TextView idlmt = ViewBindings.findChildViewById(rootView, id);
      if (idlmt == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.nombremed;
      TextView nombremed = ViewBindings.findChildViewById(rootView, id);
      if (nombremed == null) {
        break missingId;
      }

      id = R.id.okey;
      Button okey = ViewBindings.findChildViewById(rootView, id);
      if (okey == null) {
        break missingId;
      }

      id = R.id.pm1;
      TextView pm1 = ViewBindings.findChildViewById(rootView, id);
      if (pm1 == null) {
        break missingId;
      }

      id = R.id.pm2;
      TextView pm2 = ViewBindings.findChildViewById(rootView, id);
      if (pm2 == null) {
        break missingId;
      }

      id = R.id.pt1;
      TextView pt1 = ViewBindings.findChildViewById(rootView, id);
      if (pt1 == null) {
        break missingId;
      }

      id = R.id.pt2;
      TextView pt2 = ViewBindings.findChildViewById(rootView, id);
      if (pt2 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = ViewBindings.findChildViewById(rootView, id);
      if (textView37 == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = ViewBindings.findChildViewById(rootView, id);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.textView42;
      TextView textView42 = ViewBindings.findChildViewById(rootView, id);
      if (textView42 == null) {
        break missingId;
      }

      id = R.id.textView43;
      TextView textView43 = ViewBindings.findChildViewById(rootView, id);
      if (textView43 == null) {
        break missingId;
      }

      id = R.id.view17;
      View view17 = ViewBindings.findChildViewById(rootView, id);
      if (view17 == null) {
        break missingId;
      }

      id = R.id.view18;
      View view18 = ViewBindings.findChildViewById(rootView, id);
      if (view18 == null) {
        break missingId;
      }

      // The ScrollView cast is reached only after all twenty-two lookups succeed. A root of any
      // other type fails here with a ClassCastException rather than the missing-view message.
      return new DialogoMasinfoBinding((ScrollView) rootView, am1, am2, am3, at1, at2, at3,
          btninfod, idlmt, linearLayout, nombremed, okey, pm1, pm2, pt1, pt2, textView33, textView37,
          textView41, textView42, textView43, view17, view18);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message names the view instead of giving an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
