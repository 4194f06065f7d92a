/*
 * Wraps the view tree of layout fragment_ctm1, whose root is a ScrollView, and exposes a typed,
 * non-null field for each child view it needs. Callers either inflate the layout through one of
 * the inflate methods, both of which end in bind, or pass an already inflated root straight to
 * bind. bind resolves every required id under that root. It then either builds the instance
 * through the private constructor or throws, so a returned object never holds a null field.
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
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

public final class FragmentCtm1Binding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot. Its ScrollView type is why bind casts the
   * root it is given.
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
  public final Spinner idformat;

  @NonNull
  public final EditText idlat;

  @NonNull
  public final EditText idlong;

  @NonNull
  public final Spinner idorigen;

  @NonNull
  public final TextView lablat2;

  @NonNull
  public final EditText reste;

  @NonNull
  public final EditText rnorte;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TableRow trlat;

  @NonNull
  public final TableRow trlong;

  @NonNull
  public final TextView tvor;

  /**
   * Private, so bind is the only way to get an instance. It stores each argument as given and
   * relies on bind having already rejected nulls.
   */
  private FragmentCtm1Binding(@NonNull ScrollView rootView, @NonNull ImageButton btnclose,
      @NonNull FloatingActionButton fablimpiar, @NonNull FloatingActionButton fabshare,
      @NonNull FloatingActionsMenu grupoFa, @NonNull Button idconv, @NonNull Spinner idformat,
      @NonNull EditText idlat, @NonNull EditText idlong, @NonNull Spinner idorigen,
      @NonNull TextView lablat2, @NonNull EditText reste, @NonNull EditText rnorte,
      @NonNull TextView textView11, @NonNull TextView textView12, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TableRow trlat, @NonNull TableRow trlong, @NonNull TextView tvor) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.fablimpiar = fablimpiar;
    this.fabshare = fabshare;
    this.grupoFa = grupoFa;
    this.idconv = idconv;
    this.idformat = idformat;
    this.idlat = idlat;
    this.idlong = idlong;
    this.idorigen = idorigen;
    this.lablat2 = lablat2;
    this.reste = reste;
    this.rnorte = rnorte;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.trlat = trlat;
    this.trlong = trlong;
    this.tvor = tvor;
  }

  /**
   * Returns the same root view that was passed to bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCtm1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCtm1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it uses parent only to build layout
    // parameters. Attaching, when asked for, is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_ctm1, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths bind the root itself, so an attached tree is bound exactly like a detached one.
    return bind(root);
  }

  @NonNull
  public static FragmentCtm1Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, and the error below can name it.
    int id;
    // Lookups run in turn and leave this block at the first null, so only the first missing view
    // is reported even if several are absent. The order is the sorted order of the names, so
    // textView11 is checked before textView5.
    missingId: {
      id = R.id.btnclose;
      // findChildViewById yields null when no view with that id lies under rootView. The result is
      // assigned to the declared widget type, so a view of another class with this id fails with a
      // ClassCastException, not a missing-view error.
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

      id = R.id.idformat;
      Spinner idformat = ViewBindings.findChildViewById(rootView, id);
      if (idformat == null) {
        break missingId;
      }

      id = R.id.idlat;
      EditText idlat = ViewBindings.findChildViewById(rootView, id);
      if (idlat == null) {
        break missingId;
      }

      id = R.id.idlong;
      EditText idlong = ViewBindings.findChildViewById(rootView, id);
      if (idlong == null) {
        break missingId;
      }

      id = R.id.idorigen;
      Spinner idorigen = ViewBindings.findChildViewById(rootView, id);
      if (idorigen == null) {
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

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.trlat;
      TableRow trlat = ViewBindings.findChildViewById(rootView, id);
      if (trlat == null) {
        break missingId;
      }

      id = R.id.trlong;
      TableRow trlong = ViewBindings.findChildViewById(rootView, id);
      if (trlong == null) {
        break missingId;
      }

      id = R.id.tvor;
      TextView tvor = ViewBindings.findChildViewById(rootView, id);
      if (tvor == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout root to be a
      // ScrollView.
      return new FragmentCtm1Binding((ScrollView) rootView, btnclose, fablimpiar, fabshare,
          grupoFa, idconv, idformat, idlat, idlong, idorigen, lablat2, reste, rnorte, textView11,
          textView12, textView5, textView6, textView7, textView8, trlat, trlong, tvor);
    }
    // getResourceName turns the failing id into its full resource name. For example, if the layout
    // has btnclose and fablimpiar but no fabshare, the name has the form package:id/fabshare.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time as a NullPointerException naming the view, not later at a
    // field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
