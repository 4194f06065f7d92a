/*
 * Binds the datosmediciones layout, a CardView whose 36 required children are 21 TextViews, six
 * TableRows, three FloatingActionButtons, a FloatingActionsMenu, two LinearLayouts and three plain
 * Views. inflate builds the view tree and hands it to bind, and bind can also be called directly
 * on a tree inflated elsewhere. bind resolves each id once and passes every reference to the
 * private constructor, so a successful binding has no null field. Reading a field later does no
 * view search.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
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
 * Every public field is final and set once in the constructor, so a binding cannot be re-pointed
 * at another tree; binding a new inflation means calling inflate or bind again and using the new
 * object.
 */
public final class DatosmedicionesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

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

  /**
   * fabedit, fabeliminar and fabmapa use the FloatingActionButton class from the com.getbase
   * library, not the Material Components class with the same simple name, so imports in calling
   * code must match.
   */
  @NonNull
  public final FloatingActionButton fabedit;

  @NonNull
  public final FloatingActionButton fabeliminar;

  @NonNull
  public final FloatingActionButton fabmapa;

  /**
   * grupoFa is the com.getbase FloatingActionsMenu type, so code using it has that library's API
   * rather than a plain ViewGroup's.
   */
  @NonNull
  public final FloatingActionsMenu grupoFa;

  @NonNull
  public final TextView idfechac;

  @NonNull
  public final LinearLayout idlin;

  @NonNull
  public final LinearLayout idlinear;

  @NonNull
  public final TextView idlmt;

  @NonNull
  public final TextView idnumpu;

  @NonNull
  public final TextView idpunto;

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

  /**
   * tbr1 through tbr6 are all required, so removing any of these rows from the layout makes bind
   * throw instead of leaving the field empty.
   */
  @NonNull
  public final TableRow tbr1;

  @NonNull
  public final TableRow tbr2;

  @NonNull
  public final TableRow tbr3;

  @NonNull
  public final TableRow tbr4;

  @NonNull
  public final TableRow tbr5;

  @NonNull
  public final TableRow tbr6;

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

  @NonNull
  public final TextView tvnombre;

  /**
   * view18, view19 and view7 are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View view18;

  @NonNull
  public final View view19;

  @NonNull
  public final View view7;

  /**
   * The constructor is private, so bind is the only way to create a binding and its null checks
   * have always run first; the arguments follow the same alphabetical order in which bind looks
   * them up.
   */
  private DatosmedicionesBinding(@NonNull CardView rootView, @NonNull TextView am1,
      @NonNull TextView am2, @NonNull TextView am3, @NonNull TextView at1, @NonNull TextView at2,
      @NonNull TextView at3, @NonNull FloatingActionButton fabedit,
      @NonNull FloatingActionButton fabeliminar, @NonNull FloatingActionButton fabmapa,
      @NonNull FloatingActionsMenu grupoFa, @NonNull TextView idfechac,
      @NonNull LinearLayout idlin, @NonNull LinearLayout idlinear, @NonNull TextView idlmt,
      @NonNull TextView idnumpu, @NonNull TextView idpunto, @NonNull TextView idsistema,
      @NonNull TextView pm1, @NonNull TextView pm2, @NonNull TextView pt1, @NonNull TextView pt2,
      @NonNull TableRow tbr1, @NonNull TableRow tbr2, @NonNull TableRow tbr3,
      @NonNull TableRow tbr4, @NonNull TableRow tbr5, @NonNull TableRow tbr6,
      @NonNull TextView textView33, @NonNull TextView textView37, @NonNull TextView textView41,
      @NonNull TextView textView42, @NonNull TextView textView43, @NonNull TextView tvnombre,
      @NonNull View view18, @NonNull View view19, @NonNull View view7) {
    this.rootView = rootView;
    this.am1 = am1;
    this.am2 = am2;
    this.am3 = am3;
    this.at1 = at1;
    this.at2 = at2;
    this.at3 = at3;
    this.fabedit = fabedit;
    this.fabeliminar = fabeliminar;
    this.fabmapa = fabmapa;
    this.grupoFa = grupoFa;
    this.idfechac = idfechac;
    this.idlin = idlin;
    this.idlinear = idlinear;
    this.idlmt = idlmt;
    this.idnumpu = idnumpu;
    this.idpunto = idpunto;
    this.idsistema = idsistema;
    this.pm1 = pm1;
    this.pm2 = pm2;
    this.pt1 = pt1;
    this.pt2 = pt2;
    this.tbr1 = tbr1;
    this.tbr2 = tbr2;
    this.tbr3 = tbr3;
    this.tbr4 = tbr4;
    this.tbr5 = tbr5;
    this.tbr6 = tbr6;
    this.textView33 = textView33;
    this.textView37 = textView37;
    this.textView41 = textView41;
    this.textView42 = textView42;
    this.textView43 = textView43;
    this.tvnombre = tvnombre;
    this.view18 = view18;
    this.view19 = view19;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DatosmedicionesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the card's own layout_* attributes are
    // ignored until the root is added to a parent that supplies its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatosmedicionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value equal to the new card rather than
    // the parent; bind needs this because it casts that value to CardView.
    View root = inflater.inflate(R.layout.datosmediciones, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatosmedicionesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // break missingId leaves this block with id still set to the lookup that failed; success
    // returns from inside the block, so falling out of it always means a view was not found.
    missingId: {
      // Ids are tried alphabetically by name, am1 first and view7 last. When several are missing,
      // only the first in that order is reported: with tbr2 and am3 both absent, the message names
      // am3.
      id = R.id.am1;
      // The lookup's generic result is cast to TextView on assignment, so a view of another type
      // under this id throws ClassCastException here instead of reaching the missing-id path; the
      // same holds for every typed lookup below.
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

      id = R.id.idlmt;
      TextView idlmt = ViewBindings.findChildViewById(rootView, id);
      if (idlmt == null) {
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

      id = R.id.tbr1;
      TableRow tbr1 = ViewBindings.findChildViewById(rootView, id);
      if (tbr1 == null) {
        break missingId;
      }

      id = R.id.tbr2;
      TableRow tbr2 = ViewBindings.findChildViewById(rootView, id);
      if (tbr2 == null) {
        break missingId;
      }

      id = R.id.tbr3;
      TableRow tbr3 = ViewBindings.findChildViewById(rootView, id);
      if (tbr3 == null) {
        break missingId;
      }

      id = R.id.tbr4;
      TableRow tbr4 = ViewBindings.findChildViewById(rootView, id);
      if (tbr4 == null) {
        break missingId;
      }

      id = R.id.tbr5;
      TableRow tbr5 = ViewBindings.findChildViewById(rootView, id);
      if (tbr5 == null) {
        break missingId;
      }

      id = R.id.tbr6;
      TableRow tbr6 = ViewBindings.findChildViewById(rootView, id);
      if (tbr6 == null) {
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

      id = R.id.view19;
      View view19 = ViewBindings.findChildViewById(rootView, id);
      if (view19 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // The root cast runs only after all 36 lookups succeed, so a tree with the right ids under a
      // root that is not a CardView fails here with ClassCastException.
      return new DatosmedicionesBinding((CardView) rootView, am1, am2, am3, at1, at2, at3, fabedit,
          fabeliminar, fabmapa, grupoFa, idfechac, idlin, idlinear, idlmt, idnumpu, idpunto,
          idsistema, pm1, pm2, pt1, pt2, tbr1, tbr2, tbr3, tbr4, tbr5, tbr6, textView33, textView37,
          textView41, textView42, textView43, tvnombre, view18, view19, view7);
    }
    // getResourceName returns the package:type/entry form, so a missing grupoFa gives a message
    // ending in id/grupoFa.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying that message, so callers that
    // want to handle it need to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
