/*
 * Binds the views of the fragment_gtc1 layout to typed final fields so callers reach each child
 * without repeated lookups. Either inflate overload inflates the layout, optionally adds it to a
 * parent, and passes the root to bind. bind looks up every required child by id in a fixed order
 * and builds the binding only when all of them are found. The first absent view stops the lookups
 * with a NullPointerException that names its resource id. The instance holds only view references,
 * and getRoot returns the ScrollView that was passed to bind.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * each public field is therefore already checked to be non-null.
 */
public final class FragmentGtc1Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so the ViewBinding contract returns the concrete
   * ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The public fields are final references to children of rootView; they follow the view tree's
   * lifetime and are never reassigned.
   */
  @NonNull
  public final FloatingActionButton fablimpiar;

  @NonNull
  public final FloatingActionButton fabshare;

  /**
   * This field and the two floating buttons above it come from the floating action button library,
   * not from the platform widgets.
   */
  @NonNull
  public final FloatingActionsMenu grupoFa;

  @NonNull
  public final Button idconv;

  @NonNull
  public final Spinner idemisfe;

  @NonNull
  public final Spinner idformat;

  @NonNull
  public final EditText idgrad;

  @NonNull
  public final EditText idgrad1;

  @NonNull
  public final EditText idlat;

  /**
   * Typed only as a LinearLayout, so callers get container methods and no widget-specific ones.
   */
  @NonNull
  public final LinearLayout idlh;

  @NonNull
  public final EditText idlong;

  @NonNull
  public final ImageButton idmaps;

  @NonNull
  public final EditText idmin;

  @NonNull
  public final EditText idmin1;

  @NonNull
  public final EditText idseg;

  @NonNull
  public final EditText idseg1;

  @NonNull
  public final TextView lablat1;

  @NonNull
  public final TextView lablat2;

  @NonNull
  public final EditText reste;

  @NonNull
  public final EditText rnorte;

  /**
   * The three TableLayout fields and the two TableRow fields are looked up like leaf views; bind
   * does not check how they are nested.
   */
  @NonNull
  public final TableLayout tbgengrad;

  @NonNull
  public final TableLayout tblat;

  @NonNull
  public final TableLayout tblong;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView0;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView90;

  @NonNull
  public final TableRow trlat;

  @NonNull
  public final TableRow trlong;

  private FragmentGtc1Binding(@NonNull ScrollView rootView,
      @NonNull FloatingActionButton fablimpiar, @NonNull FloatingActionButton fabshare,
      @NonNull FloatingActionsMenu grupoFa, @NonNull Button idconv, @NonNull Spinner idemisfe,
      @NonNull Spinner idformat, @NonNull EditText idgrad, @NonNull EditText idgrad1,
      @NonNull EditText idlat, @NonNull LinearLayout idlh, @NonNull EditText idlong,
      @NonNull ImageButton idmaps, @NonNull EditText idmin, @NonNull EditText idmin1,
      @NonNull EditText idseg, @NonNull EditText idseg1, @NonNull TextView lablat1,
      @NonNull TextView lablat2, @NonNull EditText reste, @NonNull EditText rnorte,
      @NonNull TableLayout tbgengrad, @NonNull TableLayout tblat, @NonNull TableLayout tblong,
      @NonNull TextView textView, @NonNull TextView textView0, @NonNull TextView textView10,
      @NonNull TextView textView11, @NonNull TextView textView15, @NonNull TextView textView2,
      @NonNull TextView textView20, @NonNull TextView textView3, @NonNull TextView textView30,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView7,
      @NonNull TextView textView90, @NonNull TableRow trlat, @NonNull TableRow trlong) {
    // Plain assignments with no checks; correctness relies on bind having rejected any null before
    // calling this constructor.
    this.rootView = rootView;
    this.fablimpiar = fablimpiar;
    this.fabshare = fabshare;
    this.grupoFa = grupoFa;
    this.idconv = idconv;
    this.idemisfe = idemisfe;
    this.idformat = idformat;
    this.idgrad = idgrad;
    this.idgrad1 = idgrad1;
    this.idlat = idlat;
    this.idlh = idlh;
    this.idlong = idlong;
    this.idmaps = idmaps;
    this.idmin = idmin;
    this.idmin1 = idmin1;
    this.idseg = idseg;
    this.idseg1 = idseg1;
    this.lablat1 = lablat1;
    this.lablat2 = lablat2;
    this.reste = reste;
    this.rnorte = rnorte;
    this.tbgengrad = tbgengrad;
    this.tblat = tblat;
    this.tblong = tblong;
    this.textView = textView;
    this.textView0 = textView0;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView15 = textView15;
    this.textView2 = textView2;
    this.textView20 = textView20;
    this.textView3 = textView3;
    this.textView30 = textView30;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.textView90 = textView90;
    this.trlat = trlat;
    this.trlong = trlong;
  }

  /**
   * Returns the same ScrollView given to bind, not a copy and not a newly inflated view.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent; with a null parent the inflater has no container to
   * derive layout params from.
   */
  @NonNull
  public static FragmentGtc1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing false together with a null parent keeps the two-argument path from ever reaching
    // addView.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the code calls addView on it
   * directly.
   */
  @NonNull
  public static FragmentGtc1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself rather than
    // the parent; passing parent still lets the inflater build layout params that match it.
    View root = inflater.inflate(R.layout.fragment_gtc1, parent, false);
    // Attaching happens by hand after inflation, so the value passed to bind is always the layout
    // root and never the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated view tree, so it can bind a view that was not created by
   * inflate; the root must be a ScrollView for the final cast.
   */
  @NonNull
  public static FragmentGtc1Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each break leaves this block and skips the return, so control reaches the throw below with
    // id still set to the last id tried. For example, if fablimpiar and fabshare are found but
    // grupoFa is not, id holds R.id.grupoFa when the break runs, and the message names that entry.
    missingId: {
      // id is assigned before every lookup so that, whichever check fails, it identifies the view
      // that was being sought.
      id = R.id.fablimpiar;
      // ViewBindings.findChildViewById searches the children of rootView, so a match on rootView's
      // own id does not count.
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

      id = R.id.idemisfe;
      Spinner idemisfe = ViewBindings.findChildViewById(rootView, id);
      if (idemisfe == null) {
        break missingId;
      }

      id = R.id.idformat;
      Spinner idformat = ViewBindings.findChildViewById(rootView, id);
      if (idformat == null) {
        break missingId;
      }

      id = R.id.idgrad;
      EditText idgrad = ViewBindings.findChildViewById(rootView, id);
      if (idgrad == null) {
        break missingId;
      }

      id = R.id.idgrad1;
      EditText idgrad1 = ViewBindings.findChildViewById(rootView, id);
      if (idgrad1 == null) {
        break missingId;
      }

      id = R.id.idlat;
      EditText idlat = ViewBindings.findChildViewById(rootView, id);
      if (idlat == null) {
        break missingId;
      }

      id = R.id.idlh;
      LinearLayout idlh = ViewBindings.findChildViewById(rootView, id);
      if (idlh == null) {
        break missingId;
      }

      id = R.id.idlong;
      EditText idlong = ViewBindings.findChildViewById(rootView, id);
      if (idlong == null) {
        break missingId;
      }

      id = R.id.idmaps;
      ImageButton idmaps = ViewBindings.findChildViewById(rootView, id);
      if (idmaps == null) {
        break missingId;
      }

      id = R.id.idmin;
      EditText idmin = ViewBindings.findChildViewById(rootView, id);
      if (idmin == null) {
        break missingId;
      }

      id = R.id.idmin1;
      EditText idmin1 = ViewBindings.findChildViewById(rootView, id);
      if (idmin1 == null) {
        break missingId;
      }

      id = R.id.idseg;
      EditText idseg = ViewBindings.findChildViewById(rootView, id);
      if (idseg == null) {
        break missingId;
      }

      id = R.id.idseg1;
      EditText idseg1 = ViewBindings.findChildViewById(rootView, id);
      if (idseg1 == null) {
        break missingId;
      }

      id = R.id.lablat1;
      TextView lablat1 = ViewBindings.findChildViewById(rootView, id);
      if (lablat1 == null) {
        break missingId;
      }

      id = R.id.lablat2;
      TextView lablat2 = ViewBindings.findChildViewById(rootView, id);
      if (lablat2 == null) {
        break missingId;
      }

      id = R.id.reste;
      EditText reste = ViewBindings.findChildViewById(rootView, id);
      if (reste == null) {
        break missingId;
      }

      id = R.id.rnorte;
      EditText rnorte = ViewBindings.findChildViewById(rootView, id);
      if (rnorte == null) {
        break missingId;
      }

      id = R.id.tbgengrad;
      TableLayout tbgengrad = ViewBindings.findChildViewById(rootView, id);
      if (tbgengrad == null) {
        break missingId;
      }

      id = R.id.tblat;
      TableLayout tblat = ViewBindings.findChildViewById(rootView, id);
      if (tblat == null) {
        break missingId;
      }

      id = R.id.tblong;
      TableLayout tblong = ViewBindings.findChildViewById(rootView, id);
      if (tblong == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView0;
      TextView textView0 = ViewBindings.findChildViewById(rootView, id);
      if (textView0 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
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

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView90;
      TextView textView90 = ViewBindings.findChildViewById(rootView, id);
      if (textView90 == null) {
        break missingId;
      }

      id = R.id.trlat;
      TableRow trlat = ViewBindings.findChildViewById(rootView, id);
      if (trlat == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor call below means every earlier lookup returned a
      // non-null view.
      id = R.id.trlong;
      TableRow trlong = ViewBindings.findChildViewById(rootView, id);
      if (trlong == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ScrollView; any other root type throws
      // ClassCastException here, after all the lookups have passed.
      return new FragmentGtc1Binding((ScrollView) rootView, fablimpiar, fabshare, grupoFa, idconv,
          idemisfe, idformat, idgrad, idgrad1, idlat, idlh, idlong, idmaps, idmin, idmin1, idseg,
          idseg1, lablat1, lablat2, reste, rnorte, tbgengrad, tblat, tblong, textView, textView0,
          textView10, textView11, textView15, textView2, textView20, textView3, textView30,
          textView4, textView5, textView7, textView90, trlat, trlong);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable, and it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never get a binding
    // with a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
