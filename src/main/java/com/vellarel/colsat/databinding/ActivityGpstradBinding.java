/*
 * Binds the activity_gpstrad layout to typed fields. inflate builds the view tree from that layout
 * and hands its root to bind. bind looks up each required child by id, stops at the first one that
 * is absent, and otherwise passes every view to the private constructor. The fields are public and
 * final, so callers reach the widgets directly through the instance for as long as they hold it.
 * getRoot returns the top RelativeLayout.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

/**
 * Every field is non-null once an instance exists, because the only constructor is private and
 * bind calls it only after every lookup has succeeded.
 */
public final class ActivityGpstradBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnclose;

  @NonNull
  public final Button btnhibri;

  @NonNull
  public final Button btnormal;

  @NonNull
  public final FloatingActionsMenu grupoFabca;

  /**
   * This is not a looked-up child but the root view itself: bind casts rootView into this field
   * instead of searching for it, so it refers to the same object as rootView.
   */
  @NonNull
  public final RelativeLayout id;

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
  public final TextView idcn;

  @NonNull
  public final TextView idesvent;

  @NonNull
  public final Button idguard;

  @NonNull
  public final TextView idnorvent;

  @NonNull
  public final TextView idprevent;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageButton img3p;

  @NonNull
  public final ImageButton imgps;

  @NonNull
  public final Toolbar mibarragps1;

  @NonNull
  public final Spinner spnmc;

  @NonNull
  public final TableLayout tbcor;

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
  public final TextView tvpg;

  /**
   * Private so that bind is the only way to build an instance; it stores each reference without
   * checks and relies on bind having already rejected any null.
   */
  private ActivityGpstradBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnclose,
      @NonNull Button btnhibri, @NonNull Button btnormal, @NonNull FloatingActionsMenu grupoFabca,
      @NonNull RelativeLayout id, @NonNull FloatingActionButton idFabcuo,
      @NonNull FloatingActionButton idFabtiempo, @NonNull FloatingActionButton idFagas,
      @NonNull TextView idalvent, @NonNull ImageButton idbuscar, @NonNull TextView idcn,
      @NonNull TextView idesvent, @NonNull Button idguard, @NonNull TextView idnorvent,
      @NonNull TextView idprevent, @NonNull ImageButton imageButton, @NonNull ImageButton img3p,
      @NonNull ImageButton imgps, @NonNull Toolbar mibarragps1, @NonNull Spinner spnmc,
      @NonNull TableLayout tbcor, @NonNull TextView textView16, @NonNull TextView textView17,
      @NonNull TextView textView23, @NonNull TextView textView26, @NonNull TextView textView27,
      @NonNull TextView tvpg) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.btnhibri = btnhibri;
    this.btnormal = btnormal;
    this.grupoFabca = grupoFabca;
    this.id = id;
    this.idFabcuo = idFabcuo;
    this.idFabtiempo = idFabtiempo;
    this.idFagas = idFagas;
    this.idalvent = idalvent;
    this.idbuscar = idbuscar;
    this.idcn = idcn;
    this.idesvent = idesvent;
    this.idguard = idguard;
    this.idnorvent = idnorvent;
    this.idprevent = idprevent;
    this.imageButton = imageButton;
    this.img3p = img3p;
    this.imgps = imgps;
    this.mibarragps1 = mibarragps1;
    this.spnmc = spnmc;
    this.tbcor = tbcor;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView23 = textView23;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.tvpg = tvpg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGpstradBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so LayoutInflater has no parent from which to
    // build layout params for the root until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGpstradBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, passing parent only so LayoutInflater can create
    // layout params that fit it; attaching is done separately below, so the returned root is the
    // inflated view and not the parent.
    View root = inflater.inflate(R.layout.activity_gpstrad, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGpstradBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path.
    // id is reassigned just before each lookup, so after a break it names the view that was not
    // found, and the first absent view in this order is the one reported.
    missingId: {
      id = R.id.btnclose;
      // findChildViewById searches below rootView, not rootView itself. Its generic result is cast
      // to the variable's type on assignment, so a view with this id but another class throws
      // ClassCastException instead of giving null.
      ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.btnhibri;
      Button btnhibri = ViewBindings.findChildViewById(rootView, id);
      if (btnhibri == null) {
        break missingId;
      }

      id = R.id.btnormal;
      Button btnormal = ViewBindings.findChildViewById(rootView, id);
      if (btnormal == null) {
        break missingId;
      }

      id = R.id.grupoFabca;
      FloatingActionsMenu grupoFabca = ViewBindings.findChildViewById(rootView, id);
      if (grupoFabca == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so no null check follows. If the root is not a
      // RelativeLayout, this throws ClassCastException before any later view is checked.
      RelativeLayout id2 = (RelativeLayout) rootView;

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

      id = R.id.idcn;
      TextView idcn = ViewBindings.findChildViewById(rootView, id);
      if (idcn == null) {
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

      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.img3p;
      ImageButton img3p = ViewBindings.findChildViewById(rootView, id);
      if (img3p == null) {
        break missingId;
      }

      id = R.id.imgps;
      ImageButton imgps = ViewBindings.findChildViewById(rootView, id);
      if (imgps == null) {
        break missingId;
      }

      id = R.id.mibarragps1;
      Toolbar mibarragps1 = ViewBindings.findChildViewById(rootView, id);
      if (mibarragps1 == null) {
        break missingId;
      }

      id = R.id.spnmc;
      Spinner spnmc = ViewBindings.findChildViewById(rootView, id);
      if (spnmc == null) {
        break missingId;
      }

      id = R.id.tbcor;
      TableLayout tbcor = ViewBindings.findChildViewById(rootView, id);
      if (tbcor == null) {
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

      id = R.id.tvpg;
      TextView tvpg = ViewBindings.findChildViewById(rootView, id);
      if (tvpg == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; rootView is cast again for the private
      // root field, so rootView and the id field hold the same object.
      return new ActivityGpstradBinding((RelativeLayout) rootView, btnclose, btnhibri, btnormal,
          grupoFabca, id2, idFabcuo, idFabtiempo, idFagas, idalvent, idbuscar, idcn, idesvent,
          idguard, idnorvent, idprevent, imageButton, img3p, imgps, mibarragps1, spnmc, tbcor,
          textView16, textView17, textView23, textView26, textView27, tvpg);
    }
    // The label and this local share a name, which Java allows because labels live in their own
    // namespace. getResourceName turns the int id into a package:type/entry string, so a missing
    // tvpg gives a message ending in id/tvpg.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a layout lacking a required view fails here and not later when a
    // null field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
