/*
 * Gives typed access to the dialogoingresoklev layout, whose LinearLayout root holds a confirm
 * button, an image view and a text view. The inflate overloads inflate the layout and pass the
 * root to bind. bind finds each child by id in a fixed order and throws a NullPointerException
 * naming the first one absent; otherwise it builds an instance whose fields never change. Because
 * linearLayout is cast from the root, it and getRoot return the same object.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class DialogoingresoklevBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmar;

  @NonNull
  public final ImageView imageView3;

  /**
   * Same view as rootView: bind assigns it from the root, not from an id lookup.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvtr;

  private DialogoingresoklevBinding(@NonNull LinearLayout rootView, @NonNull Button confirmar,
      @NonNull ImageView imageView3, @NonNull LinearLayout linearLayout, @NonNull TextView tvtr) {
    this.rootView = rootView;
    this.confirmar = confirmar;
    this.imageView3 = imageView3;
    this.linearLayout = linearLayout;
    this.tvtr = tvtr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogoingresoklevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoingresoklevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params; attaching through the inflater
    // would return the parent, which bind cannot use.
    View root = inflater.inflate(R.layout.dialogoingresoklev, parent, false);
    // The parent must be non-null when this branch runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogoingresoklevBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    // confirmar is checked first, then imageView3, then tvtr; the first lookup that returns null
    // is the one named in the exception.
    missingId: {
      id = R.id.confirmar;
      Button confirmar = ViewBindings.findChildViewById(rootView, id);
      if (confirmar == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // No lookup happens for this field, so it is never reported missing; a root of another type
      // fails here with ClassCastException.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.tvtr;
      TextView tvtr = ViewBindings.findChildViewById(rootView, id);
      if (tvtr == null) {
        break missingId;
      }

      return new DialogoingresoklevBinding((LinearLayout) rootView, confirmar, imageView3,
          linearLayout, tvtr);
    }
    // Builds the message from the resource name of the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
