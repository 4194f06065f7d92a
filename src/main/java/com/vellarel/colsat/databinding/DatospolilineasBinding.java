/*
 * Binds the datospolilineas layout: a CardView root with 19 required children, made up of a
 * FloatingActionsMenu, three FloatingActionButtons, two LinearLayouts, two plain Views and eleven
 * TextViews. Both inflate overloads lead into bind, which resolves each id beneath the root once
 * and hands the results to the private constructor. An instance therefore exists only when every
 * child was found with the expected type.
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

/**
 * Fields are public and final, so code that fills the card writes straight to them, for example
 * binding.pm1.setText(...), with no further lookup.
 */
public final class DatospolilineasBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FloatingActionButton fabedit;

  @NonNull
  public final FloatingActionButton fabeliminar;

  @NonNull
  public final FloatingActionButton fabmapa;

  @NonNull
  public final FloatingActionsMenu grupoFa;

  @NonNull
  public final TextView idfechac;

  @NonNull
  public final LinearLayout idlin;

  @NonNull
  public final LinearLayout idlinear;

  @NonNull
  public final TextView idnumpu;

  @NonNull
  public final TextView idsistema;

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
  public final TextView tvnombre;

  @NonNull
  public final View view18;

  @NonNull
  public final View view7;

  /**
   * Only bind calls this constructor; its parameters follow the alphabetical id order that bind
   * checks, fabedit first and view7 last.
   */
  private DatospolilineasBinding(@NonNull CardView rootView, @NonNull FloatingActionButton fabedit,
      @NonNull FloatingActionButton fabeliminar, @NonNull FloatingActionButton fabmapa,
      @NonNull FloatingActionsMenu grupoFa, @NonNull TextView idfechac,
      @NonNull LinearLayout idlin, @NonNull LinearLayout idlinear, @NonNull TextView idnumpu,
      @NonNull TextView idsistema, @NonNull TextView pm1, @NonNull TextView pm2,
      @NonNull TextView pt1, @NonNull TextView pt2, @NonNull TextView textView33,
      @NonNull TextView textView37, @NonNull TextView textView41, @NonNull TextView tvnombre,
      @NonNull View view18, @NonNull View view7) {
    this.rootView = rootView;
    this.fabedit = fabedit;
    this.fabeliminar = fabeliminar;
    this.fabmapa = fabmapa;
    this.grupoFa = grupoFa;
    this.idfechac = idfechac;
    this.idlin = idlin;
    this.idlinear = idlinear;
    this.idnumpu = idnumpu;
    this.idsistema = idsistema;
    this.pm1 = pm1;
    this.pm2 = pm2;
    this.pt1 = pt1;
    this.pt2 = pt2;
    this.textView33 = textView33;
    this.textView37 = textView37;
    this.textView41 = textView41;
    this.tvnombre = tvnombre;
    this.view18 = view18;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DatospolilineasBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are ignored and the card is left unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatospolilineasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the card itself; if it returned the
    // parent, the CardView cast in bind would fail.
    View root = inflater.inflate(R.layout.datospolilineas, parent, false);
    // This branch needs a non-null parent; a null one makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatospolilineasBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Any failed lookup breaks out with id still naming that view, which skips the return and
    // leaves only the throw below.
    missingId: {
      id = R.id.fabedit;
      FloatingActionButton fabedit = ViewBindings.findChildViewById(rootView, id);
      if (fabedit == null) {
        break missingId;
      }

      id = R.id.fabeliminar;
      FloatingActionButton fabeliminar = ViewBindings.findChildViewById(rootView, id);
      if (fabeliminar == null) {
        break missingId;
      }

      id = R.id.fabmapa;
      FloatingActionButton fabmapa = ViewBindings.findChildViewById(rootView, id);
      if (fabmapa == null) {
        break missingId;
      }

      id = R.id.grupoFa;
      // The assignment casts the lookup result to FloatingActionsMenu, so a view of another class
      // under grupoFa throws ClassCastException here rather than being reported as missing.
      FloatingActionsMenu grupoFa = ViewBindings.findChildViewById(rootView, id);
      if (grupoFa == null) {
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

      // idpunto is not looked up in this class, so this layout can leave it out without making
      // bind fail; idsistema follows idnumpu directly.
      id = R.id.idsistema;
      TextView idsistema = ViewBindings.findChildViewById(rootView, id);
      if (idsistema == null) {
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

      // textView33, textView37 and textView41 are required here, but textView42 and textView43 are
      // not, so a layout missing only those two still binds.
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

      id = R.id.tvnombre;
      TextView tvnombre = ViewBindings.findChildViewById(rootView, id);
      if (tvnombre == null) {
        break missingId;
      }

      id = R.id.view18;
      View view18 = ViewBindings.findChildViewById(rootView, id);
      if (view18 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // Reached only after all 19 lookups returned non-null; the CardView cast can still throw
      // ClassCastException if the root is some other view type.
      return new DatospolilineasBinding((CardView) rootView, fabedit, fabeliminar, fabmapa,
          grupoFa, idfechac, idlin, idlinear, idnumpu, idsistema, pm1, pm2, pt1, pt2, textView33,
          textView37, textView41, tvnombre, view18, view7);
    }
    // For example, a layout lacking tvnombre but holding every earlier id reaches this line with
    // id equal to R.id.tvnombre, so the message ends in id/tvnombre.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
