/*
 * Wraps the inflated activity_geo_conv layout, whose root is a ScrollView, and exposes its widgets
 * as typed final fields so callers need no repeated findViewById calls or casts. Either inflate
 * overload inflates the layout and passes the root to bind. bind looks up each required child by
 * resource ID and hands all of them to the private constructor in one call. A view missing from
 * the layout stops bind with a NullPointerException naming the first absent ID, so a constructed
 * binding never holds a null field. The instance keeps no state beyond these references.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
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
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * every field points into the one view tree under rootView.
 */
public final class ActivityGeoConvBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind fills it by casting its own argument, so it is
   * the same object that was passed to bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnclose;

  @NonNull
  public final FloatingActionButton fablimpiar;

  @NonNull
  public final FloatingActionButton fabshare;

  @NonNull
  public final FloatingActionsMenu grupoFa;

  @NonNull
  public final Button idconv;

  @NonNull
  public final Spinner idformat1;

  @NonNull
  public final Spinner idformat2;

  @NonNull
  public final EditText idgrad;

  @NonNull
  public final EditText idlat;

  @NonNull
  public final EditText idmin;

  @NonNull
  public final EditText idseg;

  @NonNull
  public final Toolbar mibarrageoconv;

  @NonNull
  public final EditText rnorte;

  @NonNull
  public final TableLayout tbl1;

  @NonNull
  public final TableLayout tbl2;

  @NonNull
  public final TableLayout tblat;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TableRow trlat;

  @NonNull
  public final TextView tvres;

  @NonNull
  public final TextView txres;

  /**
   * Stores the references as given and checks nothing itself; bind null-checks every child before
   * calling, so the NonNull annotations hold.
   */
  private ActivityGeoConvBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnclose,
      @NonNull FloatingActionButton fablimpiar, @NonNull FloatingActionButton fabshare,
      @NonNull FloatingActionsMenu grupoFa, @NonNull Button idconv, @NonNull Spinner idformat1,
      @NonNull Spinner idformat2, @NonNull EditText idgrad, @NonNull EditText idlat,
      @NonNull EditText idmin, @NonNull EditText idseg, @NonNull Toolbar mibarrageoconv,
      @NonNull EditText rnorte, @NonNull TableLayout tbl1, @NonNull TableLayout tbl2,
      @NonNull TableLayout tblat, @NonNull TextView textView, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView textView15, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView34, @NonNull TableRow trlat,
      @NonNull TextView tvres, @NonNull TextView txres) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.fablimpiar = fablimpiar;
    this.fabshare = fabshare;
    this.grupoFa = grupoFa;
    this.idconv = idconv;
    this.idformat1 = idformat1;
    this.idformat2 = idformat2;
    this.idgrad = idgrad;
    this.idlat = idlat;
    this.idmin = idmin;
    this.idseg = idseg;
    this.mibarrageoconv = mibarrageoconv;
    this.rnorte = rnorte;
    this.tbl1 = tbl1;
    this.tbl2 = tbl2;
    this.tblat = tblat;
    this.textView = textView;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView15 = textView15;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView34 = textView34;
    this.trlat = trlat;
    this.tvres = tvres;
    this.txres = txres;
  }

  /**
   * Hands the caller the top-level view to pass to setContentView or add to a container, with its
   * type narrowed from View to ScrollView as the override allows.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static ActivityGeoConvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added to parent, so parent must then be non-null.
   */
  @NonNull
  public static ActivityGeoConvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root itself and uses parent only to build its
    // layout parameters; the addView below attaches it when requested.
    View root = inflater.inflate(R.layout.activity_geo_conv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path goes through bind, so a layout lacking a required view fails at inflation
    // rather than when a field is first used.
    return bind(root);
  }

  /**
   * Each lookup assigns id before searching, so a null result leaves id holding that view's
   * resource ID. For example, if R.id.idformat2 is absent, the six lookups before it succeed and
   * the seventh returns null. The break then skips the return, and the exception names the
   * idformat2 entry.
   */
  @NonNull
  public static ActivityGeoConvBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block to report the first missing view ID.
    int id;
    // A break jumps straight past the constructor call to the error code, so only a fully resolved
    // set of views reaches the constructor; the found views stay local to this block.
    missingId: {
      // Lookups run in field order, so when several views are missing only the first in this
      // sequence is reported.
      id = R.id.btnclose;
      ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.fablimpiar;
      FloatingActionButton fablimpiar = ViewBindings.findChildViewById(rootView, id);
      if (fablimpiar == null) {
        break missingId;
      }

      id = R.id.fabshare;
      FloatingActionButton fabshare = ViewBindings.findChildViewById(rootView, id);
      if (fabshare == null) {
        break missingId;
      }

      id = R.id.grupoFa;
      FloatingActionsMenu grupoFa = ViewBindings.findChildViewById(rootView, id);
      if (grupoFa == null) {
        break missingId;
      }

      id = R.id.idconv;
      Button idconv = ViewBindings.findChildViewById(rootView, id);
      if (idconv == null) {
        break missingId;
      }

      id = R.id.idformat1;
      Spinner idformat1 = ViewBindings.findChildViewById(rootView, id);
      if (idformat1 == null) {
        break missingId;
      }

      id = R.id.idformat2;
      Spinner idformat2 = ViewBindings.findChildViewById(rootView, id);
      if (idformat2 == null) {
        break missingId;
      }

      id = R.id.idgrad;
      EditText idgrad = ViewBindings.findChildViewById(rootView, id);
      if (idgrad == null) {
        break missingId;
      }

      id = R.id.idlat;
      EditText idlat = ViewBindings.findChildViewById(rootView, id);
      if (idlat == null) {
        break missingId;
      }

      id = R.id.idmin;
      EditText idmin = ViewBindings.findChildViewById(rootView, id);
      if (idmin == null) {
        break missingId;
      }

      id = R.id.idseg;
      EditText idseg = ViewBindings.findChildViewById(rootView, id);
      if (idseg == null) {
        break missingId;
      }

      id = R.id.mibarrageoconv;
      Toolbar mibarrageoconv = ViewBindings.findChildViewById(rootView, id);
      if (mibarrageoconv == null) {
        break missingId;
      }

      id = R.id.rnorte;
      EditText rnorte = ViewBindings.findChildViewById(rootView, id);
      if (rnorte == null) {
        break missingId;
      }

      id = R.id.tbl1;
      TableLayout tbl1 = ViewBindings.findChildViewById(rootView, id);
      if (tbl1 == null) {
        break missingId;
      }

      id = R.id.tbl2;
      TableLayout tbl2 = ViewBindings.findChildViewById(rootView, id);
      if (tbl2 == null) {
        break missingId;
      }

      id = R.id.tblat;
      TableLayout tblat = ViewBindings.findChildViewById(rootView, id);
      if (tblat == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.trlat;
      TableRow trlat = ViewBindings.findChildViewById(rootView, id);
      if (trlat == null) {
        break missingId;
      }

      id = R.id.tvres;
      TextView tvres = ViewBindings.findChildViewById(rootView, id);
      if (tvres == null) {
        break missingId;
      }

      id = R.id.txres;
      TextView txres = ViewBindings.findChildViewById(rootView, id);
      if (txres == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type throws
      // ClassCastException here, after every child has been found.
      return new ActivityGeoConvBinding((ScrollView) rootView, btnclose, fablimpiar, fabshare,
          grupoFa, idconv, idformat1, idformat2, idgrad, idlat, idmin, idseg, mibarrageoconv,
          rnorte, tbl1, tbl2, tblat, textView, textView11, textView12, textView15, textView2,
          textView3, textView34, trlat, tvres, txres);
    }
    // getResourceName turns the numeric ID back into its package-qualified resource name, so the
    // message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
