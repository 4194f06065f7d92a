/*
 * Wraps the view tree of the datospuntospoligonos layout in one object whose public final fields
 * give typed access to ten child views under a CardView root. Both inflate methods end in bind,
 * and bind can also be called directly on a tree that is already inflated. bind looks up every
 * child by id in a fixed order and builds the binding only if all of them are found. Otherwise it
 * throws a NullPointerException naming the first missing id. The fields are assigned once in the
 * private constructor and never change.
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

public final class DatospuntospoligonosBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, which gives it back already typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FloatingActionButton fabedit;

  @NonNull
  public final TextView idaltu;

  @NonNull
  public final TextView ideste;

  @NonNull
  public final LinearLayout idlin;

  @NonNull
  public final LinearLayout idlinear;

  @NonNull
  public final TextView idnorte;

  @NonNull
  public final TextView idpunto;

  @NonNull
  public final TextView numpu;

  @NonNull
  public final TextView tvnombre;

  @NonNull
  public final View view7;

  /**
   * Private, so instances come only from bind, which passes a non-null reference for every
   * argument.
   */
  private DatospuntospoligonosBinding(@NonNull CardView rootView,
      @NonNull FloatingActionButton fabedit, @NonNull TextView idaltu, @NonNull TextView ideste,
      @NonNull LinearLayout idlin, @NonNull LinearLayout idlinear, @NonNull TextView idnorte,
      @NonNull TextView idpunto, @NonNull TextView numpu, @NonNull TextView tvnombre,
      @NonNull View view7) {
    this.rootView = rootView;
    this.fabedit = fabedit;
    this.idaltu = idaltu;
    this.ideste = ideste;
    this.idlin = idlin;
    this.idlinear = idlinear;
    this.idnorte = idnorte;
    this.idpunto = idpunto;
    this.numpu = numpu;
    this.tvnombre = tvnombre;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DatospuntospoligonosBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from any parent and is attached
    // nowhere, so the caller must place getRoot in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatospuntospoligonosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is the literal false, so the inflater never attaches; a non-null parent
    // only supplies layout parameters, and attaching is left to the step below.
    View root = inflater.inflate(R.layout.datospuntospoligonos, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DatospuntospoligonosBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run from fabedit to view7, and only the first missing id in this order is reported
      // even when several are absent.
      id = R.id.fabedit;
      FloatingActionButton fabedit = ViewBindings.findChildViewById(rootView, id);
      if (fabedit == null) {
        break missingId;
      }

      id = R.id.idaltu;
      TextView idaltu = ViewBindings.findChildViewById(rootView, id);
      if (idaltu == null) {
        break missingId;
      }

      id = R.id.ideste;
      TextView ideste = ViewBindings.findChildViewById(rootView, id);
      if (ideste == null) {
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

      id = R.id.idnorte;
      TextView idnorte = ViewBindings.findChildViewById(rootView, id);
      if (idnorte == null) {
        break missingId;
      }

      id = R.id.idpunto;
      TextView idpunto = ViewBindings.findChildViewById(rootView, id);
      if (idpunto == null) {
        break missingId;
      }

      id = R.id.numpu;
      TextView numpu = ViewBindings.findChildViewById(rootView, id);
      if (numpu == null) {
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

      // The root is cast only after all ten lookups succeed, so a root that is not a CardView
      // raises ClassCastException rather than the missing-view error.
      return new DatospuntospoligonosBinding((CardView) rootView, fabedit, idaltu, ideste, idlin,
          idlinear, idnorte, idpunto, numpu, tvnombre, view7);
    }
    // This yields "package:type/entry", for example com.vellarel.colsat:id/fabedit when fabedit is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
