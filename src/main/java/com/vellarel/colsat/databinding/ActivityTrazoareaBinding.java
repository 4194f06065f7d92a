/*
 * Binds the activity_trazoarea layout, rooted at a RelativeLayout, to thirty typed final fields.
 * These are TextViews, ImageButtons, a CheckBox, a Spinner, two TableLayouts, a Toolbar, and a
 * FloatingActionsMenu and three FloatingActionButtons from the getbase library. inflate reads the
 * layout and hands its root to bind. bind looks up the children one at a time in field order,
 * stops at the first one missing and throws with its resource name. Only a fully resolved set of
 * views reaches the private constructor, so a caller holding a binding can use any field without
 * null checks.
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

public final class ActivityTrazoareaBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a RelativeLayout; it is either the view inflate
   * produced or the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView arm;

  @NonNull
  public final TextView art;

  @NonNull
  public final ImageButton btnclose;

  @NonNull
  public final FloatingActionsMenu grupoFabca;

  /**
   * One of the three FloatingActionButton fields. Like every field here, it is found anywhere
   * beneath the root's children, not only as a direct child.
   */
  @NonNull
  public final FloatingActionButton idFabcuo;

  @NonNull
  public final FloatingActionButton idFabtiempo;

  @NonNull
  public final FloatingActionButton idFagas;

  @NonNull
  public final ImageButton idbuscar;

  @NonNull
  public final CheckBox idcheck;

  @NonNull
  public final ImageButton idelrec;

  @NonNull
  public final ImageButton idguard;

  @NonNull
  public final TextView idrc;

  @NonNull
  public final ImageButton idshare;

  @NonNull
  public final TextView idtvtime;

  /**
   * Declared as an ImageButton here, while the other bindings in this package declare imageView2
   * as an ImageView; each binding's field type follows its own layout.
   */
  @NonNull
  public final ImageButton imageView2;

  @NonNull
  public final ImageButton imgcap;

  @NonNull
  public final ImageButton imgdel;

  @NonNull
  public final ImageButton imgps;

  @NonNull
  public final ImageButton imore;

  /**
   * This is the androidx Toolbar, so the view declared under mibarrarutalibre must be that class
   * or a subclass of it.
   */
  @NonNull
  public final Toolbar mibarrarutalibre;

  @NonNull
  public final TextView plac;

  @NonNull
  public final Spinner spnmc;

  @NonNull
  public final TableLayout tblinfo;

  @NonNull
  public final TableLayout tblra;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView tvcount;

  @NonNull
  public final TextView tvman;

  @NonNull
  public final TextView tvpp;

  /**
   * Takes thirty-one arguments: the root first, then the fields in the same order as bind. Many
   * neighbouring parameters share a type, so a transposed argument would compile and silently bind
   * the wrong view.
   */
  private ActivityTrazoareaBinding(@NonNull RelativeLayout rootView, @NonNull TextView arm,
      @NonNull TextView art, @NonNull ImageButton btnclose,
      @NonNull FloatingActionsMenu grupoFabca, @NonNull FloatingActionButton idFabcuo,
      @NonNull FloatingActionButton idFabtiempo, @NonNull FloatingActionButton idFagas,
      @NonNull ImageButton idbuscar, @NonNull CheckBox idcheck, @NonNull ImageButton idelrec,
      @NonNull ImageButton idguard, @NonNull TextView idrc, @NonNull ImageButton idshare,
      @NonNull TextView idtvtime, @NonNull ImageButton imageView2, @NonNull ImageButton imgcap,
      @NonNull ImageButton imgdel, @NonNull ImageButton imgps, @NonNull ImageButton imore,
      @NonNull Toolbar mibarrarutalibre, @NonNull TextView plac, @NonNull Spinner spnmc,
      @NonNull TableLayout tblinfo, @NonNull TableLayout tblra, @NonNull TextView textView21,
      @NonNull TextView textView25, @NonNull TextView textView29, @NonNull TextView tvcount,
      @NonNull TextView tvman, @NonNull TextView tvpp) {
    this.rootView = rootView;
    this.arm = arm;
    this.art = art;
    this.btnclose = btnclose;
    this.grupoFabca = grupoFabca;
    this.idFabcuo = idFabcuo;
    this.idFabtiempo = idFabtiempo;
    this.idFagas = idFagas;
    this.idbuscar = idbuscar;
    this.idcheck = idcheck;
    this.idelrec = idelrec;
    this.idguard = idguard;
    this.idrc = idrc;
    this.idshare = idshare;
    this.idtvtime = idtvtime;
    this.imageView2 = imageView2;
    this.imgcap = imgcap;
    this.imgdel = imgdel;
    this.imgps = imgps;
    this.imore = imore;
    this.mibarrarutalibre = mibarrarutalibre;
    this.plac = plac;
    this.spnmc = spnmc;
    this.tblinfo = tblinfo;
    this.tblra = tblra;
    this.textView21 = textView21;
    this.textView25 = textView25;
    this.textView29 = textView29;
    this.tvcount = tvcount;
    this.tvman = tvman;
    this.tvpp = tvpp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrazoareaBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, so the caller decides where getRoot()
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrazoareaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated RelativeLayout;
    // attaching happens afterwards, and only on request.
    View root = inflater.inflate(R.layout.activity_trazoarea, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, not only one from inflate, provided it is a RelativeLayout with all thirty
   * ids beneath it.
   */
  @NonNull
  public static ActivityTrazoareaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow field order, so in a layout lacking both tvman and arm the error names arm;
      // once arm is added, a retry reports tvman.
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

      // The generic lookup takes its type from the target variable. A view of another class under
      // this id does not count as missing; it fails the cast instead.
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

      id = R.id.idbuscar;
      ImageButton idbuscar = ViewBindings.findChildViewById(rootView, id);
      if (idbuscar == null) {
        break missingId;
      }

      id = R.id.idcheck;
      CheckBox idcheck = ViewBindings.findChildViewById(rootView, id);
      if (idcheck == null) {
        break missingId;
      }

      id = R.id.idelrec;
      ImageButton idelrec = ViewBindings.findChildViewById(rootView, id);
      if (idelrec == null) {
        break missingId;
      }

      id = R.id.idguard;
      ImageButton idguard = ViewBindings.findChildViewById(rootView, id);
      if (idguard == null) {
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

      id = R.id.imgdel;
      ImageButton imgdel = ViewBindings.findChildViewById(rootView, id);
      if (imgdel == null) {
        break missingId;
      }

      id = R.id.imgps;
      ImageButton imgps = ViewBindings.findChildViewById(rootView, id);
      if (imgps == null) {
        break missingId;
      }

      id = R.id.imore;
      ImageButton imore = ViewBindings.findChildViewById(rootView, id);
      if (imore == null) {
        break missingId;
      }

      id = R.id.mibarrarutalibre;
      Toolbar mibarrarutalibre = ViewBindings.findChildViewById(rootView, id);
      if (mibarrarutalibre == null) {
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

      // tblinfo and tblra are fetched as TableLayout; the binding does not touch their rows and
      // only hands the containers to the caller.
      id = R.id.tblinfo;
      TableLayout tblinfo = ViewBindings.findChildViewById(rootView, id);
      if (tblinfo == null) {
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

      id = R.id.tvcount;
      TextView tvcount = ViewBindings.findChildViewById(rootView, id);
      if (tvcount == null) {
        break missingId;
      }

      id = R.id.tvman;
      TextView tvman = ViewBindings.findChildViewById(rootView, id);
      if (tvman == null) {
        break missingId;
      }

      // This is the last lookup; once it succeeds no break remains, so control leaves the block
      // only through the return below.
      id = R.id.tvpp;
      TextView tvpp = ViewBindings.findChildViewById(rootView, id);
      if (tvpp == null) {
        break missingId;
      }

      // The root is cast to match getRoot's return type, so a layout with a different root class
      // throws ClassCastException here even though every child was found.
      return new ActivityTrazoareaBinding((RelativeLayout) rootView, arm, art, btnclose,
          grupoFabca, idFabcuo, idFabtiempo, idFagas, idbuscar, idcheck, idelrec, idguard, idrc,
          idshare, idtvtime, imageView2, imgcap, imgdel, imgps, imore, mibarrarutalibre, plac,
          spnmc, tblinfo, tblra, textView21, textView25, textView29, tvcount, tvman, tvpp);
    }
    // Reached only through a break; getResourceName converts id to package:id/name form, so a
    // missing tblra yields a message ending in :id/tblra.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
