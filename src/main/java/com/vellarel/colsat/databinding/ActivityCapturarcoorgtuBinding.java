/*
 * Binds the views of the activity_capturarcoorgtu layout to typed fields, from text views, buttons
 * and a spinner to a toolbar and floating action buttons. Either inflate overload creates the tree
 * from that layout resource and hands its root to bind. bind looks up twenty-two required views by
 * id, one after another, and stores them with the root in an instance whose fields are final. If
 * any of these views is absent, bind throws a NullPointerException naming the first missing id
 * instead of returning. A caller holding a tree it inflated itself can call bind directly and gets
 * the same checks.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

public final class ActivityCapturarcoorgtuBinding implements ViewBinding {
  /**
   * Root view of the tree; bind casts its argument to RelativeLayout, so the layout's top element
   * has to be that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnclose;

  /**
   * The menu and the three FloatingActionButton fields use the com.getbase floating action button
   * library's classes, so the views under these ids must be instances of those classes.
   */
  @NonNull
  public final FloatingActionsMenu grupoFabca;

  @NonNull
  public final FloatingActionButton idFabcuo;

  @NonNull
  public final FloatingActionButton idFabtiempo;

  @NonNull
  public final FloatingActionButton idFagas;

  @NonNull
  public final TextView idalvent;

  @NonNull
  public final ImageButton idbuscar;

  @NonNull
  public final TextView idesvent;

  @NonNull
  public final Button idguard;

  @NonNull
  public final TextView idnorvent;

  @NonNull
  public final TextView idprevent;

  @NonNull
  public final ImageButton imgcap;

  @NonNull
  public final ImageButton imgps;

  /**
   * Declared as the androidx.appcompat Toolbar; a platform android.widget.Toolbar under this id
   * would fail the cast in bind.
   */
  @NonNull
  public final Toolbar mibarraubica;

  @NonNull
  public final Spinner spnmc;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView tvim;

  @NonNull
  public final TextView tvpp;

  /**
   * Private; only bind creates instances, after every lookup has produced a view, so none of these
   * final fields holds null.
   */
  private ActivityCapturarcoorgtuBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnclose, @NonNull FloatingActionsMenu grupoFabca,
      @NonNull FloatingActionButton idFabcuo, @NonNull FloatingActionButton idFabtiempo,
      @NonNull FloatingActionButton idFagas, @NonNull TextView idalvent,
      @NonNull ImageButton idbuscar, @NonNull TextView idesvent, @NonNull Button idguard,
      @NonNull TextView idnorvent, @NonNull TextView idprevent, @NonNull ImageButton imgcap,
      @NonNull ImageButton imgps, @NonNull Toolbar mibarraubica, @NonNull Spinner spnmc,
      @NonNull TextView textView16, @NonNull TextView textView17, @NonNull TextView textView23,
      @NonNull TextView textView26, @NonNull TextView textView27, @NonNull TextView tvim,
      @NonNull TextView tvpp) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.grupoFabca = grupoFabca;
    this.idFabcuo = idFabcuo;
    this.idFabtiempo = idFabtiempo;
    this.idFagas = idFagas;
    this.idalvent = idalvent;
    this.idbuscar = idbuscar;
    this.idesvent = idesvent;
    this.idguard = idguard;
    this.idnorvent = idnorvent;
    this.idprevent = idprevent;
    this.imgcap = imgcap;
    this.imgps = imgps;
    this.mibarraubica = mibarraubica;
    this.spnmc = spnmc;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView23 = textView23;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.tvim = tvim;
    this.tvpp = tvpp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCapturarcoorgtuBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attaching, so the caller gets an unattached root with no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCapturarcoorgtuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A non-null parent only provides layout params, and
    // attaching happens on the next lines. Passing attachToParent true with a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_capturarcoorgtu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCapturarcoorgtuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the failure path can name the missing view.
    int id;
    // Lookups run in the order written, and the first miss breaks out of this block with id still
    // holding that view's id. If spnmc is absent, textView16 through tvpp are never looked up, and
    // the exception names spnmc.
    missingId: {
      id = R.id.btnclose;
      ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.grupoFabca;
      // findChildViewById returns a generic type, so the cast happens at this assignment. A view
      // with this id but another class fails with ClassCastException rather than the missing-view
      // message.
      FloatingActionsMenu grupoFabca = ViewBindings.findChildViewById(rootView, id);
      if (grupoFabca == null) {
        break missingId;
      }

      id = R.id.idFabcuo;
      FloatingActionButton idFabcuo = ViewBindings.findChildViewById(rootView, id);
      if (idFabcuo == null) {
        break missingId;
      }

      id = R.id.idFabtiempo;
      FloatingActionButton idFabtiempo = ViewBindings.findChildViewById(rootView, id);
      if (idFabtiempo == null) {
        break missingId;
      }

      id = R.id.idFagas;
      FloatingActionButton idFagas = ViewBindings.findChildViewById(rootView, id);
      if (idFagas == null) {
        break missingId;
      }

      id = R.id.idalvent;
      TextView idalvent = ViewBindings.findChildViewById(rootView, id);
      if (idalvent == null) {
        break missingId;
      }

      id = R.id.idbuscar;
      ImageButton idbuscar = ViewBindings.findChildViewById(rootView, id);
      if (idbuscar == null) {
        break missingId;
      }

      id = R.id.idesvent;
      TextView idesvent = ViewBindings.findChildViewById(rootView, id);
      if (idesvent == null) {
        break missingId;
      }

      id = R.id.idguard;
      Button idguard = ViewBindings.findChildViewById(rootView, id);
      if (idguard == null) {
        break missingId;
      }

      id = R.id.idnorvent;
      TextView idnorvent = ViewBindings.findChildViewById(rootView, id);
      if (idnorvent == null) {
        break missingId;
      }

      id = R.id.idprevent;
      TextView idprevent = ViewBindings.findChildViewById(rootView, id);
      if (idprevent == null) {
        break missingId;
      }

      id = R.id.imgcap;
      ImageButton imgcap = ViewBindings.findChildViewById(rootView, id);
      if (imgcap == null) {
        break missingId;
      }

      id = R.id.imgps;
      ImageButton imgps = ViewBindings.findChildViewById(rootView, id);
      if (imgps == null) {
        break missingId;
      }

      id = R.id.mibarraubica;
      Toolbar mibarraubica = ViewBindings.findChildViewById(rootView, id);
      if (mibarraubica == null) {
        break missingId;
      }

      id = R.id.spnmc;
      Spinner spnmc = ViewBindings.findChildViewById(rootView, id);
      if (spnmc == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.tvim;
      TextView tvim = ViewBindings.findChildViewById(rootView, id);
      if (tvim == null) {
        break missingId;
      }

      // Final lookup; reaching the return below means all twenty-two views were found.
      id = R.id.tvpp;
      TextView tvpp = ViewBindings.findChildViewById(rootView, id);
      if (tvpp == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout, even if every lookup
      // above succeeded.
      return new ActivityCapturarcoorgtuBinding((RelativeLayout) rootView, btnclose, grupoFabca,
          idFabcuo, idFabtiempo, idFagas, idalvent, idbuscar, idesvent, idguard, idnorvent,
          idprevent, imgcap, imgps, mibarraubica, spnmc, textView16, textView17, textView23,
          textView26, textView27, tvim, tvpp);
    }
    // The name has the package:type/entry form, for example "com.vellarel.colsat:id/tvpp" when
    // tvpp was the only view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The result is never null: either all views are bound or this exception ends the call, so
    // callers need not null-check the binding or its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
