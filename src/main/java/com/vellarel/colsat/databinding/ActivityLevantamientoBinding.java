/*
 * Binds the activity_levantamiento layout to typed fields. inflate creates the view tree and
 * passes its root to bind, which resolves every required child by id in a fixed order. bind builds
 * an instance only when all of them exist, and otherwise throws with the name of the first missing
 * id. Callers then use the public final fields directly, and getRoot hands back the top
 * RelativeLayout that owns them all.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
 * Instances exist only through bind, so each field below holds a view that was found in the
 * inflated tree; none of them is the root itself.
 */
public final class ActivityLevantamientoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnclose;

  @NonNull
  public final FloatingActionsMenu grupoFabca;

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

  @NonNull
  public final Toolbar mibarralevanta;

  @NonNull
  public final TextView plac;

  @NonNull
  public final TableLayout tblinfo;

  @NonNull
  public final TableLayout tblra;

  @NonNull
  public final TextView textView21;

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
   * Private so the null checks in bind cannot be bypassed; it copies each argument into the
   * matching field and does nothing else.
   */
  private ActivityLevantamientoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnclose, @NonNull FloatingActionsMenu grupoFabca,
      @NonNull FloatingActionButton idFabcuo, @NonNull FloatingActionButton idFabtiempo,
      @NonNull FloatingActionButton idFagas, @NonNull ImageButton idbuscar,
      @NonNull CheckBox idcheck, @NonNull ImageButton idelrec, @NonNull ImageButton idguard,
      @NonNull TextView idrc, @NonNull ImageButton idshare, @NonNull TextView idtvtime,
      @NonNull ImageButton imageView2, @NonNull ImageButton imgcap, @NonNull ImageButton imgdel,
      @NonNull ImageButton imgps, @NonNull ImageButton imore, @NonNull Toolbar mibarralevanta,
      @NonNull TextView plac, @NonNull TableLayout tblinfo, @NonNull TableLayout tblra,
      @NonNull TextView textView21, @NonNull TextView textView31, @NonNull TextView textView32,
      @NonNull TextView tvcount, @NonNull TextView tvlot, @NonNull TextView tvlsr,
      @NonNull TextView tvpp) {
    this.rootView = rootView;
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
    this.mibarralevanta = mibarralevanta;
    this.plac = plac;
    this.tblinfo = tblinfo;
    this.tblra = tblra;
    this.textView21 = textView21;
    this.textView31 = textView31;
    this.textView32 = textView32;
    this.tvcount = tvcount;
    this.tvlot = tvlot;
    this.tvlsr = tvlsr;
    this.tvpp = tvpp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLevantamientoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, so the root is
    // returned unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLevantamientoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to let LayoutInflater size the root's layout params to it, while
    // attachToRoot stays false so the inflated view, not the parent, comes back.
    View root = inflater.inflate(R.layout.activity_levantamiento, parent, false);
    // With attachToParent true and parent null, addView throws NullPointerException, so attaching
    // requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the lookups, so the checks are the same whether the tree came from inflate or from
    // elsewhere.
    return bind(root);
  }

  @NonNull
  public static ActivityLevantamientoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // Each step sets id before searching, so a break leaves id holding the exact view that was not
    // found. For example, if btnclose and tvpp both existed but idcheck did not, the break happens
    // at idcheck and later ids are never examined.
    missingId: {
      id = R.id.btnclose;
      // findChildViewById looks only inside rootView's children, not at rootView, and the result
      // is cast to ImageButton on assignment, so a view of another class under this id raises
      // ClassCastException instead of a null.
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
      // Here idguard is bound as an ImageButton, so the layout must give this id a view of that
      // class or the assignment's cast fails.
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

      id = R.id.mibarralevanta;
      Toolbar mibarralevanta = ViewBindings.findChildViewById(rootView, id);
      if (mibarralevanta == null) {
        break missingId;
      }

      id = R.id.plac;
      TextView plac = ViewBindings.findChildViewById(rootView, id);
      if (plac == null) {
        break missingId;
      }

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

      // The root is cast to RelativeLayout only here, after every child was found, so a root of
      // another class fails with ClassCastException only once all the lookups have passed.
      return new ActivityLevantamientoBinding((RelativeLayout) rootView, btnclose, grupoFabca,
          idFabcuo, idFabtiempo, idFagas, idbuscar, idcheck, idelrec, idguard, idrc, idshare,
          idtvtime, imageView2, imgcap, imgdel, imgps, imore, mibarralevanta, plac, tblinfo, tblra,
          textView21, textView31, textView32, tvcount, tvlot, tvlsr, tvpp);
    }
    // Only reached through a break; getResourceName expands the int into a package:type/entry
    // name, e.g. a missing plac yields a message ending in id/plac.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing immediately keeps the invariant that no instance ever holds a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
