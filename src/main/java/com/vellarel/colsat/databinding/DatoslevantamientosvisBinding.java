/*
 * Gives typed access to the nine required children of the datoslevantamientosvis layout, whose
 * root must be a CardView. Both inflate overloads build the view tree and pass it to bind, and
 * bind can also be called on a tree inflated elsewhere. bind looks up each child id beneath the
 * root and then either calls the private constructor with every reference or throws. An instance
 * holds nothing but those final references and the root returned by getRoot.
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

public final class DatoslevantamientosvisBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FloatingActionButton fabmapa;

  @NonNull
  public final TextView idfechac;

  @NonNull
  public final LinearLayout idlin;

  @NonNull
  public final LinearLayout idlinear;

  @NonNull
  public final TextView idnumpu;

  @NonNull
  public final TextView idpunto;

  @NonNull
  public final TextView idsistema;

  @NonNull
  public final TextView tvnombre;

  @NonNull
  public final View view7;

  private DatoslevantamientosvisBinding(@NonNull CardView rootView,
      @NonNull FloatingActionButton fabmapa, @NonNull TextView idfechac,
      @NonNull LinearLayout idlin, @NonNull LinearLayout idlinear, @NonNull TextView idnumpu,
      @NonNull TextView idpunto, @NonNull TextView idsistema, @NonNull TextView tvnombre,
      @NonNull View view7) {
    this.rootView = rootView;
    this.fabmapa = fabmapa;
    this.idfechac = idfechac;
    this.idlin = idlin;
    this.idlinear = idlinear;
    this.idnumpu = idnumpu;
    this.idpunto = idpunto;
    this.idsistema = idsistema;
    this.tvnombre = tvnombre;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DatoslevantamientosvisBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflater nothing to build layout params from, so layout_*
    // attributes on the card root are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatoslevantamientosvisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the inflated card rather than the parent;
    // the parent is passed only so the root gets layout params that suit that parent.
    View root = inflater.inflate(R.layout.datoslevantamientosvis, parent, false);
    // With attachToParent true, a null parent makes this addView call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatoslevantamientosvisBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out with id naming that view; success returns from inside the block,
    // so reaching the code after the block means a view was missing.
    missingId: {
      id = R.id.fabmapa;
      FloatingActionButton fabmapa = ViewBindings.findChildViewById(rootView, id);
      if (fabmapa == null) {
        break missingId;
      }

      id = R.id.idfechac;
      TextView idfechac = ViewBindings.findChildViewById(rootView, id);
      if (idfechac == null) {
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

      id = R.id.idnumpu;
      TextView idnumpu = ViewBindings.findChildViewById(rootView, id);
      if (idnumpu == null) {
        break missingId;
      }

      id = R.id.idpunto;
      TextView idpunto = ViewBindings.findChildViewById(rootView, id);
      if (idpunto == null) {
        break missingId;
      }

      id = R.id.idsistema;
      TextView idsistema = ViewBindings.findChildViewById(rootView, id);
      if (idsistema == null) {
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

      // The cast throws ClassCastException if the root is not a CardView, even when all nine
      // children were found.
      return new DatoslevantamientosvisBinding((CardView) rootView, fabmapa, idfechac, idlin,
          idlinear, idnumpu, idpunto, idsistema, tvnombre, view7);
    }
    // getResourceName gives a package:id/name string, so a missing view7 yields a message ending
    // in id/view7.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
