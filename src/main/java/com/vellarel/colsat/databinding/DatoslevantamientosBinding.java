/*
 * Holds typed references to the eleven child views of the datoslevantamientos layout, whose root
 * is a CardView. Both inflate overloads inflate that layout and hand the result to bind, which
 * resolves each child by id in a fixed order. Construction happens only after every lookup has
 * returned a view, so all public fields are non-null on any instance a caller receives. A missing
 * id stops bind at once with a NullPointerException that carries that id's resource name, and
 * later ids are not checked.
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

public final class DatoslevantamientosBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts it to CardView, so the layout's top element must be that
   * class.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Like every public field here, this is found by bind under the id of the same name and is never
   * null once the object exists.
   */
  @NonNull
  public final FloatingActionButton fabedit;

  @NonNull
  public final FloatingActionButton fabeliminar;

  @NonNull
  public final FloatingActionButton fabmapa;

  /**
   * The three FloatingActionButton fields above are bound by their own ids, separately from this
   * menu, so each button must have an id of its own in the layout.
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
  public final TextView idnumpu;

  @NonNull
  public final TextView idsistema;

  @NonNull
  public final TextView tvnombre;

  /**
   * Typed as plain View, so any kind of view carrying this id satisfies the lookup.
   */
  @NonNull
  public final View view7;

  /**
   * Private, so the only way to get an instance is through bind, which checks every argument
   * first.
   */
  private DatoslevantamientosBinding(@NonNull CardView rootView,
      @NonNull FloatingActionButton fabedit, @NonNull FloatingActionButton fabeliminar,
      @NonNull FloatingActionButton fabmapa, @NonNull FloatingActionsMenu grupoFa,
      @NonNull TextView idfechac, @NonNull LinearLayout idlin, @NonNull LinearLayout idlinear,
      @NonNull TextView idnumpu, @NonNull TextView idsistema, @NonNull TextView tvnombre,
      @NonNull View view7) {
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
    this.tvnombre = tvnombre;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the root with its CardView type, as the ViewBinding interface allows.
    return rootView;
  }

  @NonNull
  public static DatoslevantamientosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only if attachToParent is false, because a true flag calls addView on it.
   */
  @NonNull
  public static DatoslevantamientosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the CardView itself; parent is
    // used only for layout params here.
    View root = inflater.inflate(R.layout.datoslevantamientos, parent, false);
    if (attachToParent) {
      // Attachment happens before bind, so a missing-view exception leaves the card already added
      // to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatoslevantamientosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw, with id still naming the
    // view that was not found.
    missingId: {
      // Lookups follow field order, so if fabedit resolves but fabeliminar and grupoFa do not,
      // only the resource name of R.id.fabeliminar appears in the message.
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
      // The cast to FloatingActionsMenu is made at this assignment, so a view of another class
      // under this id fails with ClassCastException, not with the missing-view exception.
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
      // The only lookup here whose cast cannot fail, since any View matches.
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // Reached only when all eleven views are non-null; the CardView cast of the root happens
      // only here, and the argument order must match the constructor's parameters.
      return new DatoslevantamientosBinding((CardView) rootView, fabedit, fabeliminar, fabmapa,
          grupoFa, idfechac, idlin, idlinear, idnumpu, idsistema, tvnombre, view7);
    }
    // Resolves the failed id to its package:type/entry name so the message identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
