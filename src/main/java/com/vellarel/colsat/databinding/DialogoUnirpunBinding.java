/*
 * Gives typed access to the dialogo_unirpun layout, whose LinearLayout root holds two buttons, a
 * check box and two text views. The inflate overloads read the layout and hand the root to bind.
 * bind resolves each child by id, throws a NullPointerException naming the first absent one, and
 * otherwise builds the immutable instance. The linearLayout field is the root view itself, so it
 * and getRoot return the same object.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class DialogoUnirpunBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button aceptar;

  @NonNull
  public final Button cancelar;

  @NonNull
  public final CheckBox cbds;

  /**
   * Same object as rootView, not a separate child: bind fills both from the root.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textel;

  @NonNull
  public final TextView txtit;

  private DialogoUnirpunBinding(@NonNull LinearLayout rootView, @NonNull Button aceptar,
      @NonNull Button cancelar, @NonNull CheckBox cbds, @NonNull LinearLayout linearLayout,
      @NonNull TextView textel, @NonNull TextView txtit) {
    this.rootView = rootView;
    this.aceptar = aceptar;
    this.cancelar = cancelar;
    this.cbds = cbds;
    this.linearLayout = linearLayout;
    this.textel = textel;
    this.txtit = txtit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogoUnirpunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoUnirpunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching through the inflater would make it
    // return the parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.dialogo_unirpun, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogoUnirpunBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.aceptar;
      Button aceptar = ViewBindings.findChildViewById(rootView, id);
      if (aceptar == null) {
        break missingId;
      }

      id = R.id.cancelar;
      Button cancelar = ViewBindings.findChildViewById(rootView, id);
      if (cancelar == null) {
        break missingId;
      }

      id = R.id.cbds;
      CheckBox cbds = ViewBindings.findChildViewById(rootView, id);
      if (cbds == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by id lookup, so it can never be reported missing;
      // a root of another type throws ClassCastException here, before textel and txtit are
      // checked.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.textel;
      TextView textel = ViewBindings.findChildViewById(rootView, id);
      if (textel == null) {
        break missingId;
      }

      id = R.id.txtit;
      TextView txtit = ViewBindings.findChildViewById(rootView, id);
      if (txtit == null) {
        break missingId;
      }

      return new DialogoUnirpunBinding((LinearLayout) rootView, aceptar, cancelar, cbds,
          linearLayout, textel, txtit);
    }
    // Reached only through a break, with id holding the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
