/*
 * Binds the activity_polilinea layout, whose root is a RelativeLayout, to one final field per
 * required child view. The child views include a floating action menu and floating buttons, two
 * tables, a checkbox, a spinner, a toolbar, image buttons and text views. inflate builds the tree
 * and hands its root to bind. bind finds each child in a fixed order and passes them all to the
 * private constructor once none is missing. If a child is absent, bind throws, naming the first
 * missing id, and no binding is created.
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

public final class ActivityPolilineaBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as RelativeLayout, so a caller can use layout-specific
   * methods on it without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields refer to the live views inside the root, so reading or changing them acts
   * directly on what is displayed.
   */
  @NonNull
  public final ImageButton btnclose;

  /**
   * These three fields use the com.getbase floatingactionbutton classes. The layout must declare
   * those classes for these ids, or the cast in bind fails.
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
   * Despite its name, this field is typed as ImageButton, so the element with this id in this
   * layout must be an ImageButton or a subclass.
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

  @NonNull
  public final Toolbar mibarrarutalibre;

  @NonNull
  public final TextView plac;

  @NonNull
  public final Spinner spnmc;

  /**
   * Only the table containers are bound. Their rows have no fields and must be reached through the
   * tables' children.
   */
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

  private ActivityPolilineaBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnclose, @NonNull FloatingActionsMenu grupoFabca,
      @NonNull FloatingActionButton idFabcuo, @NonNull FloatingActionButton idFabtiempo,
      @NonNull FloatingActionButton idFagas, @NonNull ImageButton idbuscar,
      @NonNull CheckBox idcheck, @NonNull ImageButton idelrec, @NonNull ImageButton idguard,
      @NonNull TextView idrc, @NonNull ImageButton idshare, @NonNull TextView idtvtime,
      @NonNull ImageButton imageView2, @NonNull ImageButton imgcap, @NonNull ImageButton imgdel,
      @NonNull ImageButton imgps, @NonNull ImageButton imore, @NonNull Toolbar mibarrarutalibre,
      @NonNull TextView plac, @NonNull Spinner spnmc, @NonNull TableLayout tblinfo,
      @NonNull TableLayout tblra, @NonNull TextView textView21, @NonNull TextView textView31,
      @NonNull TextView textView32, @NonNull TextView tvcount, @NonNull TextView tvlot,
      @NonNull TextView tvlsr, @NonNull TextView tvpp) {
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
    this.mibarrarutalibre = mibarrarutalibre;
    this.plac = plac;
    this.spnmc = spnmc;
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
  public static ActivityPolilineaBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout_* attributes on the layout's root element are dropped, because
    // the inflater needs a parent to build LayoutParams from them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPolilineaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching stays under the attachToParent flag below. The
    // parent is still passed so the root receives matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_polilinea, parent, false);
    // attachToParent true requires a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPolilineaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Example: if grupoFabca is found but idFabcuo is absent, the break leaves id as
    // R.id.idFabcuo. The later lookups from idFabtiempo on are never attempted, so only that one
    // id appears in the error.
    missingId: {
      id = R.id.btnclose;
      ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.grupoFabca;
      // The returned view is cast to FloatingActionsMenu on assignment, so a view with this id but
      // a different class throws ClassCastException rather than being treated as missing.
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

      // The root must be a RelativeLayout; any other root class throws ClassCastException here
      // even though every child lookup succeeded.
      return new ActivityPolilineaBinding((RelativeLayout) rootView, btnclose, grupoFabca, idFabcuo,
          idFabtiempo, idFagas, idbuscar, idcheck, idelrec, idguard, idrc, idshare, idtvtime,
          imageView2, imgcap, imgdel, imgps, imore, mibarrarutalibre, plac, spnmc, tblinfo, tblra,
          textView21, textView31, textView32, tvcount, tvlot, tvlsr, tvpp);
    }
    // getResourceName turns the failing numeric id back into its full resource name, such as
    // package:id/tvpp, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
