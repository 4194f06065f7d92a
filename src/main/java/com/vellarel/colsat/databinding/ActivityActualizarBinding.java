/*
 * Binds the views of the activity_actualizar layout to typed fields. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up six required views by id and wraps them,
 * with the root, in an instance whose fields are final. Whether a caller inflates a new tree or
 * binds one it already has, the result passes through bind. A tree that lacks a view therefore
 * fails the same way, with a NullPointerException naming the first missing id.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class ActivityActualizarBinding implements ViewBinding {
  /**
   * Holds the root of the tree; bind casts the view it receives to RelativeLayout, so the layout's
   * root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btndesc;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView mensaje;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView166;

  @NonNull
  public final TextView textView35;

  /**
   * Private, so each instance comes from bind and only after all six lookups found a view.
   */
  private ActivityActualizarBinding(@NonNull RelativeLayout rootView, @NonNull Button btndesc,
      @NonNull ImageView imageView, @NonNull TextView mensaje, @NonNull TextView textView14,
      @NonNull TextView textView166, @NonNull TextView textView35) {
    this.rootView = rootView;
    this.btndesc = btndesc;
    this.imageView = imageView;
    this.mensaje = mensaje;
    this.textView14 = textView14;
    this.textView166 = textView166;
    this.textView35 = textView35;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActualizarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is unattached and its layout params are not set from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActualizarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: a non-null parent only supplies layout params, and attaching
    // is done on the next lines. With attachToParent true, parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_actualizar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActualizarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the failure path can name the missing view.
    int id;
    // A failed lookup breaks to the throw with id still holding the failed view's id. For example,
    // if btndesc is found but imageView is not, the message names imageView and the later lookups
    // never run.
    missingId: {
      id = R.id.btndesc;
      Button btndesc = ViewBindings.findChildViewById(rootView, id);
      if (btndesc == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.mensaje;
      TextView mensaje = ViewBindings.findChildViewById(rootView, id);
      if (mensaje == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView166;
      TextView textView166 = ViewBindings.findChildViewById(rootView, id);
      if (textView166 == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new ActivityActualizarBinding((RelativeLayout) rootView, btndesc, imageView, mensaje,
          textView14, textView166, textView35);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
