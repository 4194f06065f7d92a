/*
 * Wraps the fragment_mtc1 layout, whose root is a ScrollView, in one object that holds a final,
 * non-null reference to each of its 21 child views that have ids. Callers can then reach the
 * buttons, spinners, text fields and table rows without repeated lookups. Both inflate overloads
 * build the view tree and pass its root to bind. bind is the only place an instance is made: it
 * looks up every child id in a fixed order and calls the private constructor only when all of them
 * are found. If any lookup fails, bind throws rather than return a partly filled binding, so users
 * never need null checks on the fields.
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

/**
 * Implements ViewBinding so generic code can get the root through getRoot, while the public fields
 * give typed handles to the children.
 */
public final class FragmentMtc1Binding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is typed as ScrollView because bind casts the
   * layout root to that type.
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
  public final TextView textView4;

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

  /**
   * Private, so an instance can come only from bind, which has already rejected every null. The
   * parameter order must match the argument order in bind's call: many parameters share a type, so
   * a swap would still compile but bind the wrong views.
   */
  private FragmentMtc1Binding(@NonNull ScrollView rootView, @NonNull ImageButton btnclose,
      @NonNull FloatingActionButton fablimpiar, @NonNull FloatingActionButton fabshare,
      @NonNull FloatingActionsMenu grupoFa, @NonNull Button idconv, @NonNull Spinner idformat,
      @NonNull EditText idlat, @NonNull EditText idlong, @NonNull Spinner idorigen,
      @NonNull TextView lablat2, @NonNull EditText reste, @NonNull EditText rnorte,
      @NonNull TextView textView11, @NonNull TextView textView12, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull TableRow trlat, @NonNull TableRow trlong) {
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
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.trlat = trlat;
    this.trlong = trlong;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same view that bind received, so callers place this root in the hierarchy rather
    // than any of the child fields.
    return rootView;
  }

  @NonNull
  public static FragmentMtc1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMtc1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params for the root, and always with
    // attach set to false. With attach true, LayoutInflater returns the parent instead of the
    // inflated view, but bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_mtc1, parent, false);
    // Attaching by hand gives the same tree. This path needs a non-null parent when attachToParent
    // is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMtc1Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so one error path can report it.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first missing view decides the error. For
      // example, if both idlat and trlong were absent, id would hold R.id.idlat at the break, and
      // only that name would be reported.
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

      // Reached only when all 21 lookups succeeded. The cast requires the layout root to be a
      // ScrollView; otherwise it throws ClassCastException, even though every child was found.
      return new FragmentMtc1Binding((ScrollView) rootView, btnclose, fablimpiar, fabshare, grupoFa,
          idconv, idformat, idlat, idlong, idorigen, lablat2, reste, rnorte, textView11, textView12,
          textView4, textView5, textView6, textView7, textView8, trlat, trlong);
    }
    // Reached only through a break, so id is the first id that was not found. getResourceName
    // turns it into a readable name of the form package:id/btnclose for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail at binding time, not later at
    // the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
