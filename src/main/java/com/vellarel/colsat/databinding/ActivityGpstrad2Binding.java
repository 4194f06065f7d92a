/*
 * Wraps the inflated activity_gpstrad2 layout, whose root is a RelativeLayout, and exposes its
 * buttons, floating menus, text views, spinner, table and toolbar as typed final fields. Either
 * inflate overload inflates the layout and passes the root to bind. bind resolves each required
 * child by resource ID, checks it for null, and builds the binding through the private
 * constructor. The public field id is the root itself, taken by a cast rather than a lookup. A
 * missing child aborts bind with a NullPointerException naming the first absent ID, so a returned
 * binding has no null fields.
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
 * Created only through bind or inflate because the constructor is private; every field references
 * a view in the tree under rootView.
 */
public final class ActivityGpstrad2Binding implements ViewBinding {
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
   * Same object as rootView: bind fills it from a cast of the root, not from a child lookup.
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
  public final TextView origman;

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
   * Assigns each reference as given; bind has null-checked every argument that came from a lookup,
   * and the two root references come from the view passed to bind.
   */
  private ActivityGpstrad2Binding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnclose,
      @NonNull Button btnhibri, @NonNull Button btnormal, @NonNull FloatingActionsMenu grupoFabca,
      @NonNull RelativeLayout id, @NonNull FloatingActionButton idFabcuo,
      @NonNull FloatingActionButton idFabtiempo, @NonNull FloatingActionButton idFagas,
      @NonNull TextView idalvent, @NonNull ImageButton idbuscar, @NonNull TextView idcn,
      @NonNull TextView idesvent, @NonNull Button idguard, @NonNull TextView idnorvent,
      @NonNull TextView idprevent, @NonNull ImageButton imageButton, @NonNull ImageButton img3p,
      @NonNull ImageButton imgps, @NonNull Toolbar mibarragps1, @NonNull TextView origman,
      @NonNull Spinner spnmc, @NonNull TableLayout tbcor, @NonNull TextView textView16,
      @NonNull TextView textView17, @NonNull TextView textView23, @NonNull TextView textView26,
      @NonNull TextView textView27, @NonNull TextView tvpg) {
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
    this.origman = origman;
    this.spnmc = spnmc;
    this.tbcor = tbcor;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView23 = textView23;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.tvpg = tvpg;
  }

  /**
   * Returns the root typed as RelativeLayout, the same object the id field holds.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving the root without container layout
   * parameters.
   */
  @NonNull
  public static ActivityGpstrad2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added to parent, so parent must then be non-null.
   */
  @NonNull
  public static ActivityGpstrad2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root itself and uses parent only for its layout
    // parameters; the addView below attaches it when requested.
    View root = inflater.inflate(R.layout.activity_gpstrad2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path goes through bind, so a layout missing a required view fails at
    // inflation.
    return bind(root);
  }

  /**
   * Each lookup sets id before searching, so on a null result id still holds the ID of the view
   * that was not found. With idguard absent, for example, eleven lookups succeed before it and the
   * twelfth returns null. The break then skips the return, and the message names the idguard
   * entry.
   */
  @NonNull
  public static ActivityGpstrad2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block to report the first missing view ID.
    int id;
    // A failed lookup breaks out of this labeled block, jumping past the constructor call to the
    // error code; the views found so far stay local to the block.
    missingId: {
      id = R.id.btnclose;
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

      // The int local already uses the name id, so the root is held in id_. The cast runs before
      // the remaining lookups, so a root that is not a RelativeLayout throws ClassCastException
      // here, before any later view is checked.
      RelativeLayout id_ = (RelativeLayout) rootView;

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

      id = R.id.origman;
      TextView origman = ViewBindings.findChildViewById(rootView, id);
      if (origman == null) {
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

      // id_ and the cast rootView are one object passed twice, once as the root and once for the
      // id field.
      return new ActivityGpstrad2Binding((RelativeLayout) rootView, btnclose, btnhibri, btnormal,
          grupoFabca, id_, idFabcuo, idFabtiempo, idFagas, idalvent, idbuscar, idcn, idesvent,
          idguard, idnorvent, idprevent, imageButton, img3p, imgps, mibarragps1, origman, spnmc,
          tbcor, textView16, textView17, textView23, textView26, textView27, tvpg);
    }
    // Turns the numeric ID into its package-qualified resource name, so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException for a missing view, carrying the name resolved in the
    // previous step.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
