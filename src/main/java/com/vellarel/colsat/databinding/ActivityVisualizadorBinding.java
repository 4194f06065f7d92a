/*
 * Holds typed references to the views of the activity_visualizador layout so callers need no
 * repeated id lookups. A caller either inflates the layout through one of the two inflate
 * overloads, both of which end in bind, or passes an already inflated tree straight to bind. bind
 * finds all thirty-four child views by id in a fixed order and only then builds the object through
 * the private constructor, so a returned instance never holds a null view. If any id is absent,
 * bind throws instead of returning a partial binding, and the message names the first id it could
 * not find.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
 * Every view field is final and set once by the private constructor, so a binding stays tied to
 * the tree it was built from, and a new tree needs a new instance.
 */
public final class ActivityVisualizadorBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot; bind casts it to
   * RelativeLayout, so the layout's top element must be that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView arm;

  @NonNull
  public final TextView art;

  @NonNull
  public final ImageButton btnbrow;

  @NonNull
  public final ImageButton btnclose;

  /**
   * The three FloatingActionButton fields that follow are looked up by their own ids, not read out
   * of this menu, so each must carry its own id in the layout.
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
  public final CheckBox idcheck;

  @NonNull
  public final ImageButton idguard;

  @NonNull
  public final ImageButton idraw;

  @NonNull
  public final TextView idrc;

  @NonNull
  public final TextView idtvtime;

  @NonNull
  public final ImageButton imageView2;

  @NonNull
  public final ImageButton imgcap;

  @NonNull
  public final ImageButton imgdel;

  @NonNull
  public final ImageButton imore;

  @NonNull
  public final ImageButton imored;

  @NonNull
  public final Toolbar mibarravisual;

  @NonNull
  public final TextView plac;

  @NonNull
  public final Spinner spnmc;

  @NonNull
  public final TableLayout tblinfo;

  @NonNull
  public final TableLayout tblinfod;

  @NonNull
  public final TableLayout tblra;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView tvcount;

  @NonNull
  public final TextView tvlot;

  @NonNull
  public final TextView tvlsr;

  @NonNull
  public final TextView tvman;

  @NonNull
  public final TextView tvpp;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; it stores references and does no checking of its own.
   */
  private ActivityVisualizadorBinding(@NonNull RelativeLayout rootView, @NonNull TextView arm,
      @NonNull TextView art, @NonNull ImageButton btnbrow, @NonNull ImageButton btnclose,
      @NonNull FloatingActionsMenu grupoFabca, @NonNull FloatingActionButton idFabcuo,
      @NonNull FloatingActionButton idFabtiempo, @NonNull FloatingActionButton idFagas,
      @NonNull CheckBox idcheck, @NonNull ImageButton idguard, @NonNull ImageButton idraw,
      @NonNull TextView idrc, @NonNull TextView idtvtime, @NonNull ImageButton imageView2,
      @NonNull ImageButton imgcap, @NonNull ImageButton imgdel, @NonNull ImageButton imore,
      @NonNull ImageButton imored, @NonNull Toolbar mibarravisual, @NonNull TextView plac,
      @NonNull Spinner spnmc, @NonNull TableLayout tblinfo, @NonNull TableLayout tblinfod,
      @NonNull TableLayout tblra, @NonNull TextView textView21, @NonNull TextView textView25,
      @NonNull TextView textView29, @NonNull TextView textView31, @NonNull TextView textView32,
      @NonNull TextView tvcount, @NonNull TextView tvlot, @NonNull TextView tvlsr,
      @NonNull TextView tvman, @NonNull TextView tvpp) {
    this.rootView = rootView;
    this.arm = arm;
    this.art = art;
    this.btnbrow = btnbrow;
    this.btnclose = btnclose;
    this.grupoFabca = grupoFabca;
    this.idFabcuo = idFabcuo;
    this.idFabtiempo = idFabtiempo;
    this.idFagas = idFagas;
    this.idcheck = idcheck;
    this.idguard = idguard;
    this.idraw = idraw;
    this.idrc = idrc;
    this.idtvtime = idtvtime;
    this.imageView2 = imageView2;
    this.imgcap = imgcap;
    this.imgdel = imgdel;
    this.imore = imore;
    this.imored = imored;
    this.mibarravisual = mibarravisual;
    this.plac = plac;
    this.spnmc = spnmc;
    this.tblinfo = tblinfo;
    this.tblinfod = tblinfod;
    this.tblra = tblra;
    this.textView21 = textView21;
    this.textView25 = textView25;
    this.textView29 = textView29;
    this.textView31 = textView31;
    this.textView32 = textView32;
    this.tvcount = tvcount;
    this.tvlot = tvlot;
    this.tvlsr = tvlsr;
    this.tvman = tvman;
    this.tvpp = tvpp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root with its narrower RelativeLayout type, which the ViewBinding
    // interface allows as a covariant return.
    return rootView;
  }

  @NonNull
  public static ActivityVisualizadorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout_ attributes are not applied until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because a true flag dereferences it.
   */
  @NonNull
  public static ActivityVisualizadorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards, so the inflater can still use parent
    // for layout params while the returned root is the inflated view itself and never parent.
    View root = inflater.inflate(R.layout.activity_visualizador, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws for a missing view, the tree is
      // already attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree, including one inflated elsewhere, as long as its root is a RelativeLayout
   * and every id below is present in it.
   */
  @NonNull
  public static ActivityVisualizadorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labeled block lets a failed lookup jump straight to the throw below with id still set to
    // the view that was not found; the return inside is reached only when every lookup succeeds.
    missingId: {
      // Lookups run in field order, so when several ids are missing only the first is reported: if
      // arm is found but art and btnbrow are absent, the block breaks with id equal to R.id.art.
      id = R.id.arm;
      // findChildViewById is generic and the cast happens at this assignment, so a view with this
      // id but of another class fails with ClassCastException here, not with the missing-view
      // exception.
      TextView arm = ViewBindings.findChildViewById(rootView, id);
      if (arm == null) {
        break missingId;
      }

      id = R.id.art;
      TextView art = ViewBindings.findChildViewById(rootView, id);
      if (art == null) {
        break missingId;
      }

      id = R.id.btnbrow;
      ImageButton btnbrow = ViewBindings.findChildViewById(rootView, id);
      if (btnbrow == null) {
        break missingId;
      }

      id = R.id.btnclose;
      ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.grupoFabca;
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

      id = R.id.idcheck;
      CheckBox idcheck = ViewBindings.findChildViewById(rootView, id);
      if (idcheck == null) {
        break missingId;
      }

      id = R.id.idguard;
      ImageButton idguard = ViewBindings.findChildViewById(rootView, id);
      if (idguard == null) {
        break missingId;
      }

      id = R.id.idraw;
      ImageButton idraw = ViewBindings.findChildViewById(rootView, id);
      if (idraw == null) {
        break missingId;
      }

      id = R.id.idrc;
      TextView idrc = ViewBindings.findChildViewById(rootView, id);
      if (idrc == null) {
        break missingId;
      }

      id = R.id.idtvtime;
      TextView idtvtime = ViewBindings.findChildViewById(rootView, id);
      if (idtvtime == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageButton imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imgcap;
      ImageButton imgcap = ViewBindings.findChildViewById(rootView, id);
      if (imgcap == null) {
        break missingId;
      }

      id = R.id.imgdel;
      ImageButton imgdel = ViewBindings.findChildViewById(rootView, id);
      if (imgdel == null) {
        break missingId;
      }

      id = R.id.imore;
      ImageButton imore = ViewBindings.findChildViewById(rootView, id);
      if (imore == null) {
        break missingId;
      }

      id = R.id.imored;
      ImageButton imored = ViewBindings.findChildViewById(rootView, id);
      if (imored == null) {
        break missingId;
      }

      id = R.id.mibarravisual;
      // Declared as the androidx.appcompat Toolbar, so a framework Toolbar under this id would
      // fail the cast at this assignment.
      Toolbar mibarravisual = ViewBindings.findChildViewById(rootView, id);
      if (mibarravisual == null) {
        break missingId;
      }

      id = R.id.plac;
      TextView plac = ViewBindings.findChildViewById(rootView, id);
      if (plac == null) {
        break missingId;
      }

      id = R.id.spnmc;
      Spinner spnmc = ViewBindings.findChildViewById(rootView, id);
      if (spnmc == null) {
        break missingId;
      }

      id = R.id.tblinfo;
      TableLayout tblinfo = ViewBindings.findChildViewById(rootView, id);
      if (tblinfo == null) {
        break missingId;
      }

      id = R.id.tblinfod;
      TableLayout tblinfod = ViewBindings.findChildViewById(rootView, id);
      if (tblinfod == null) {
        break missingId;
      }

      id = R.id.tblra;
      TableLayout tblra = ViewBindings.findChildViewById(rootView, id);
      if (tblra == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.tvcount;
      TextView tvcount = ViewBindings.findChildViewById(rootView, id);
      if (tvcount == null) {
        break missingId;
      }

      id = R.id.tvlot;
      TextView tvlot = ViewBindings.findChildViewById(rootView, id);
      if (tvlot == null) {
        break missingId;
      }

      id = R.id.tvlsr;
      TextView tvlsr = ViewBindings.findChildViewById(rootView, id);
      if (tvlsr == null) {
        break missingId;
      }

      id = R.id.tvman;
      TextView tvman = ViewBindings.findChildViewById(rootView, id);
      if (tvman == null) {
        break missingId;
      }

      // Last lookup; once it passes, id is no longer read.
      id = R.id.tvpp;
      TextView tvpp = ViewBindings.findChildViewById(rootView, id);
      if (tvpp == null) {
        break missingId;
      }

      // Reached only after all thirty-four views are non-null, and the root cast happens only
      // here. Several arguments share a type, so a change in their order would still compile but
      // would bind views to the wrong fields; the order must match the constructor's parameters.
      return new ActivityVisualizadorBinding((RelativeLayout) rootView, arm, art, btnbrow, btnclose,
          grupoFabca, idFabcuo, idFabtiempo, idFagas, idcheck, idguard, idraw, idrc, idtvtime,
          imageView2, imgcap, imgdel, imore, imored, mibarravisual, plac, spnmc, tblinfo, tblinfod,
          tblra, textView21, textView25, textView29, textView31, textView32, tvcount, tvlot, tvlsr,
          tvman, tvpp);
    }
    // Converts the numeric id into its resource name in package:type/entry form, so the message
    // names the view instead of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
