/*
 * Binds the datosusc layout, a CardView root with thirteen required children, to one object with a
 * typed public final field for each child. These include two floating action buttons and a
 * floating actions menu. Callers reach bind either through one of the inflate methods or directly
 * with a tree they have already inflated. bind finds each child by id and constructs the binding
 * only when every lookup succeeds. If any lookup fails, it throws a NullPointerException naming
 * the first missing id. References are set once in the private constructor and stay fixed for the
 * life of the object.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

public final class DatosuscBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FloatingActionButton fabeliminar;

  @NonNull
  public final FloatingActionButton fabmail;

  @NonNull
  public final FloatingActionsMenu grupoFa;

  @NonNull
  public final LinearLayout idlin;

  @NonNull
  public final LinearLayout idlinear;

  @NonNull
  public final TextView pm1;

  @NonNull
  public final TextView tvact;

  @NonNull
  public final TextView tvcorreo;

  @NonNull
  public final TextView tvest;

  @NonNull
  public final TextView tvfecha;

  @NonNull
  public final TextView tvhora;

  @NonNull
  public final TextView tvnombre;

  @NonNull
  public final View view7;

  /**
   * Reached only from bind, which checks each argument for null before calling it.
   */
  private DatosuscBinding(@NonNull CardView rootView,
      @NonNull FloatingActionButton fabeliminar, @NonNull FloatingActionButton fabmail,
      @NonNull FloatingActionsMenu grupoFa, @NonNull LinearLayout idlin,
      @NonNull LinearLayout idlinear, @NonNull TextView pm1, @NonNull TextView tvact,
      @NonNull TextView tvcorreo, @NonNull TextView tvest, @NonNull TextView tvfecha,
      @NonNull TextView tvhora, @NonNull TextView tvnombre, @NonNull View view7) {
    this.rootView = rootView;
    this.fabeliminar = fabeliminar;
    this.fabmail = fabmail;
    this.grupoFa = grupoFa;
    this.idlin = idlin;
    this.idlinear = idlinear;
    this.pm1 = pm1;
    this.tvact = tvact;
    this.tvcorreo = tvcorreo;
    this.tvest = tvest;
    this.tvfecha = tvfecha;
    this.tvhora = tvhora;
    this.tvnombre = tvnombre;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DatosuscBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters are not resolved against any container, and
    // nothing is attached; the caller adds getRoot where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatosuscBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here because the third argument is false; parent,
    // when non-null, is used only to build layout parameters.
    View root = inflater.inflate(R.layout.datosusc, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so a missing child throws only after the root is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static DatosuscBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of these thirteen lookups decides which id the error names: with both fabmail
      // and tvhora missing, the loop stops at fabmail.
      id = R.id.fabeliminar;
      FloatingActionButton fabeliminar = ViewBindings.findChildViewById(rootView, id);
      if (fabeliminar == null) {
        break missingId;
      }

      id = R.id.fabmail;
      FloatingActionButton fabmail = ViewBindings.findChildViewById(rootView, id);
      if (fabmail == null) {
        break missingId;
      }

      id = R.id.grupoFa;
      // findChildViewById is generic, so the result is cast to FloatingActionsMenu on assignment,
      // and a view of another type under this id throws ClassCastException here.
      FloatingActionsMenu grupoFa = ViewBindings.findChildViewById(rootView, id);
      if (grupoFa == null) {
        break missingId;
      }

      id = R.id.idlin;
      LinearLayout idlin = ViewBindings.findChildViewById(rootView, id);
      if (idlin == null) {
        break missingId;
      }

      id = R.id.idlinear;
      LinearLayout idlinear = ViewBindings.findChildViewById(rootView, id);
      if (idlinear == null) {
        break missingId;
      }

      id = R.id.pm1;
      TextView pm1 = ViewBindings.findChildViewById(rootView, id);
      if (pm1 == null) {
        break missingId;
      }

      id = R.id.tvact;
      TextView tvact = ViewBindings.findChildViewById(rootView, id);
      if (tvact == null) {
        break missingId;
      }

      id = R.id.tvcorreo;
      TextView tvcorreo = ViewBindings.findChildViewById(rootView, id);
      if (tvcorreo == null) {
        break missingId;
      }

      id = R.id.tvest;
      TextView tvest = ViewBindings.findChildViewById(rootView, id);
      if (tvest == null) {
        break missingId;
      }

      id = R.id.tvfecha;
      TextView tvfecha = ViewBindings.findChildViewById(rootView, id);
      if (tvfecha == null) {
        break missingId;
      }

      id = R.id.tvhora;
      TextView tvhora = ViewBindings.findChildViewById(rootView, id);
      if (tvhora == null) {
        break missingId;
      }

      id = R.id.tvnombre;
      TextView tvnombre = ViewBindings.findChildViewById(rootView, id);
      if (tvnombre == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // The CardView cast happens only after every lookup has found its view.
      return new DatosuscBinding((CardView) rootView, fabeliminar, fabmail, grupoFa, idlin, idlinear,
          pm1, tvact, tvcorreo, tvest, tvfecha, tvhora, tvnombre, view7);
    }
    // This produces a name such as com.vellarel.colsat:id/tvcorreo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
