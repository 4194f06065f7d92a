/*
 * Binds the listado_calculos layout to its CardView root and four typed child fields. inflate
 * builds the tree and delegates to bind, which looks each child up in turn. bind throws with the
 * resource name of the first child that is missing, and otherwise returns a binding whose fields
 * stay fixed for its lifetime.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class ListadoCalculosBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView fechaNacimiento;

  @NonNull
  public final ImageView imagenPersona;

  @NonNull
  public final TextView nombrePersona;

  @NonNull
  public final RelativeLayout relative;

  private ListadoCalculosBinding(@NonNull CardView rootView, @NonNull TextView fechaNacimiento,
      @NonNull ImageView imagenPersona, @NonNull TextView nombrePersona,
      @NonNull RelativeLayout relative) {
    this.rootView = rootView;
    this.fechaNacimiento = fechaNacimiento;
    this.imagenPersona = imagenPersona;
    this.nombrePersona = nombrePersona;
    this.relative = relative;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListadoCalculosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListadoCalculosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, so the CardView itself, not the parent,
    // reaches bind; the manual addView that follows then needs a non-null parent.
    View root = inflater.inflate(R.layout.listado_calculos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListadoCalculosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order fechaNacimiento, imagenPersona, nombrePersona, relative; only the
      // first absent ID is reported, because each null breaks out immediately.
      id = R.id.fecha_nacimiento;
      TextView fechaNacimiento = ViewBindings.findChildViewById(rootView, id);
      if (fechaNacimiento == null) {
        break missingId;
      }

      id = R.id.imagen_persona;
      ImageView imagenPersona = ViewBindings.findChildViewById(rootView, id);
      if (imagenPersona == null) {
        break missingId;
      }

      id = R.id.nombre_persona;
      TextView nombrePersona = ViewBindings.findChildViewById(rootView, id);
      if (nombrePersona == null) {
        break missingId;
      }

      id = R.id.relative;
      RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      // The root is not cast to CardView until this point, so a layout whose top element is
      // another type fails with ClassCastException only after all four children were found.
      return new ListadoCalculosBinding((CardView) rootView, fechaNacimiento, imagenPersona,
          nombrePersona, relative);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
