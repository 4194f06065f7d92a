/*
 * Connects the views of the activity_vermediciones layout to typed, public final fields, so
 * activity code can reach them without doing its own lookups. Callers either inflate the layout
 * through one of the inflate methods, which pass the new root to bind, or call bind directly on a
 * view tree that is already inflated. bind resolves all 31 required child views in a fixed order.
 * It then builds the holder through the private constructor, or throws on the first view that is
 * absent, so a returned instance never holds a null view.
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
 * Instances cannot change after construction: every field is final and is set once by the private
 * constructor, which only bind calls.
 */
public final class ActivityVermedicionesBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it under the concrete
   * RelativeLayout type rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton actual;

  @NonNull
  public final TextView arm;

  @NonNull
  public final TextView art;

  @NonNull
  public final ImageButton btnclose;

  /**
   * The menu and the three buttons below come from the com.getbase floating action button library.
   * The views under these ids in the layout must be of exactly these classes, or bind fails with a
   * ClassCastException when it assigns them.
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
  public final TextView idrc;

  @NonNull
  public final ImageButton idshare;

  @NonNull
  public final TextView idtvtime;

  @NonNull
  public final ImageButton imageView2;

  @NonNull
  public final ImageButton imgcap;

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
  public final TextView tvpp;

  /**
   * Only assigns fields. All null checking happens in bind before this point, which is why no
   * argument is checked here.
   */
  private ActivityVermedicionesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton actual, @NonNull TextView arm, @NonNull TextView art,
      @NonNull ImageButton btnclose, @NonNull FloatingActionsMenu grupoFabca,
      @NonNull FloatingActionButton idFabcuo, @NonNull FloatingActionButton idFabtiempo,
      @NonNull FloatingActionButton idFagas, @NonNull CheckBox idcheck, @NonNull TextView idrc,
      @NonNull ImageButton idshare, @NonNull TextView idtvtime, @NonNull ImageButton imageView2,
      @NonNull ImageButton imgcap, @NonNull ImageButton imore, @NonNull ImageButton imored,
      @NonNull Toolbar mibarravisual, @NonNull TextView plac, @NonNull Spinner spnmc,
      @NonNull TableLayout tblinfo, @NonNull TableLayout tblinfod, @NonNull TableLayout tblra,
      @NonNull TextView textView21, @NonNull TextView textView25, @NonNull TextView textView29,
      @NonNull TextView textView31, @NonNull TextView textView32, @NonNull TextView tvcount,
      @NonNull TextView tvlot, @NonNull TextView tvlsr, @NonNull TextView tvpp) {
    this.rootView = rootView;
    this.actual = actual;
    this.arm = arm;
    this.art = art;
    this.btnclose = btnclose;
    this.grupoFabca = grupoFabca;
    this.idFabcuo = idFabcuo;
    this.idFabtiempo = idFabtiempo;
    this.idFagas = idFagas;
    this.idcheck = idcheck;
    this.idrc = idrc;
    this.idshare = idshare;
    this.idtvtime = idtvtime;
    this.imageView2 = imageView2;
    this.imgcap = imgcap;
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
    this.tvpp = tvpp;
  }

  /**
   * Returns the same root instance on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static ActivityVermedicionesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVermedicionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, even when the caller asks to attach. Passing the parent
    // still lets the inflater build layout parameters that suit it, and because attachment is done
    // explicitly below, the returned view is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_vermediciones, parent, false);
    // When attachToParent is true the caller must supply a non-null parent. Otherwise addView is
    // called on null and throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVermedicionesBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. When a lookup fails, the break leaves this at the
    // failing id for the error message after the block.
    int id;
    // The labeled block gives one exit for all 31 failure paths: each null result breaks out,
    // skips the constructor call and falls through to the throw at the end.
    missingId: {
      id = R.id.actual;
      // Returns null when no view with this id exists beneath rootView. The result type comes from
      // the assignment, so a view of another class under the id raises a ClassCastException here
      // instead of a missing-view error.
      ImageButton actual = ViewBindings.findChildViewById(rootView, id);
      if (actual == null) {
        break missingId;
      }

      id = R.id.arm;
      TextView arm = ViewBindings.findChildViewById(rootView, id);
      if (arm == null) {
        break missingId;
      }

      id = R.id.art;
      TextView art = ViewBindings.findChildViewById(rootView, id);
      if (art == null) {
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

      id = R.id.idrc;
      TextView idrc = ViewBindings.findChildViewById(rootView, id);
      if (idrc == null) {
        break missingId;
      }

      id = R.id.idshare;
      ImageButton idshare = ViewBindings.findChildViewById(rootView, id);
      if (idshare == null) {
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

      id = R.id.tvpp;
      TextView tvpp = ViewBindings.findChildViewById(rootView, id);
      if (tvpp == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast assumes the layout root is a
      // RelativeLayout and throws a ClassCastException if bind is given a different root type.
      return new ActivityVermedicionesBinding((RelativeLayout) rootView, actual, arm, art, btnclose,
          grupoFabca, idFabcuo, idFabtiempo, idFagas, idcheck, idrc, idshare, idtvtime, imageView2,
          imgcap, imore, imored, mibarravisual, plac, spnmc, tblinfo, tblinfod, tblra, textView21,
          textView25, textView29, textView31, textView32, tvcount, tvlot, tvlsr, tvpp);
    }
    // Turns the numeric id into its full resource name. For example, if actual and arm are found
    // but art is not, id still equals R.id.art and the name takes the package:id/art form. Only
    // the first missing view in lookup order is reported, and later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
