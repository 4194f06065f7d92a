/*
 * Gives typed access to the widgets of the fragment_ttg2 layout. Either inflate builds the view
 * tree and hands its top view to bind, or a caller passes an already inflated tree straight to
 * bind. bind looks up every child view by its R.id in a fixed order and stops at the first one
 * that is absent. It then either builds the binding through the private constructor or throws with
 * that ID's resource name. Once built, the object only holds references: every view field is
 * final, and getRoot returns the same RelativeLayout that bind received.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public final class FragmentTtg2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the exact view passed to bind, cast to
   * RelativeLayout, so the layout's top element must be a RelativeLayout or bind fails with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field and grupoFa use the com.getbase floating action button library types, not platform
   * classes, so the views found under these IDs must be instances of those classes or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final FloatingActionButton fabshare;

  @NonNull
  public final FloatingActionsMenu grupoFa;

  @NonNull
  public final ImageButton idbusc;

  @NonNull
  public final Button idconv;

  @NonNull
  public final Spinner idelev;

  @NonNull
  public final Spinner idesc;

  @NonNull
  public final EditText idgrad;

  @NonNull
  public final EditText idgrad1;

  @NonNull
  public final Spinner idid;

  @NonNull
  public final EditText idlat;

  @NonNull
  public final Spinner idlati;

  @NonNull
  public final LinearLayout idlh;

  @NonNull
  public final EditText idlong;

  @NonNull
  public final Spinner idlongi;

  @NonNull
  public final ImageButton idmaps;

  @NonNull
  public final EditText idmin;

  @NonNull
  public final EditText idmin1;

  @NonNull
  public final Spinner idprev;

  @NonNull
  public final EditText idseg;

  @NonNull
  public final EditText idseg1;

  @NonNull
  public final TextView idvisua;

  @NonNull
  public final TextView idvisua2;

  @NonNull
  public final TextView lablat1;

  @NonNull
  public final TextView lablat2;

  @NonNull
  public final TextView lbimpor;

  @NonNull
  public final EditText nomarch;

  /**
   * The three TableLayout fields and the two TableRow fields are containers; the binding keeps
   * references to the containers alone, so any child a caller adds to them afterwards has to be
   * reached through the container.
   */
  @NonNull
  public final TableLayout tbgengrad;

  @NonNull
  public final TableLayout tblat;

  @NonNull
  public final TableLayout tblong;

  /**
   * Fields with generic names such as textView and textView0 match the layout IDs one to one,
   * since bind fills each from the R.id constant of the same name.
   */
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
  public final TextView textView62;

  @NonNull
  public final TextView textView90;

  @NonNull
  public final TableRow trlat;

  @NonNull
  public final TableRow trlong;

  /**
   * Private, so the only way to obtain an instance is through bind, directly or via inflate; bind
   * has already checked every argument for null, which is what makes the NonNull annotations on
   * the fields hold.
   */
  private FragmentTtg2Binding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabshare, @NonNull FloatingActionsMenu grupoFa,
      @NonNull ImageButton idbusc, @NonNull Button idconv, @NonNull Spinner idelev,
      @NonNull Spinner idesc, @NonNull EditText idgrad, @NonNull EditText idgrad1,
      @NonNull Spinner idid, @NonNull EditText idlat, @NonNull Spinner idlati,
      @NonNull LinearLayout idlh, @NonNull EditText idlong, @NonNull Spinner idlongi,
      @NonNull ImageButton idmaps, @NonNull EditText idmin, @NonNull EditText idmin1,
      @NonNull Spinner idprev, @NonNull EditText idseg, @NonNull EditText idseg1,
      @NonNull TextView idvisua, @NonNull TextView idvisua2, @NonNull TextView lablat1,
      @NonNull TextView lablat2, @NonNull TextView lbimpor, @NonNull EditText nomarch,
      @NonNull TableLayout tbgengrad, @NonNull TableLayout tblat, @NonNull TableLayout tblong,
      @NonNull TextView textView, @NonNull TextView textView0, @NonNull TextView textView10,
      @NonNull TextView textView11, @NonNull TextView textView15, @NonNull TextView textView2,
      @NonNull TextView textView20, @NonNull TextView textView3, @NonNull TextView textView30,
      @NonNull TextView textView62, @NonNull TextView textView90, @NonNull TableRow trlat,
      @NonNull TableRow trlong) {
    this.rootView = rootView;
    this.fabshare = fabshare;
    this.grupoFa = grupoFa;
    this.idbusc = idbusc;
    this.idconv = idconv;
    this.idelev = idelev;
    this.idesc = idesc;
    this.idgrad = idgrad;
    this.idgrad1 = idgrad1;
    this.idid = idid;
    this.idlat = idlat;
    this.idlati = idlati;
    this.idlh = idlh;
    this.idlong = idlong;
    this.idlongi = idlongi;
    this.idmaps = idmaps;
    this.idmin = idmin;
    this.idmin1 = idmin1;
    this.idprev = idprev;
    this.idseg = idseg;
    this.idseg1 = idseg1;
    this.idvisua = idvisua;
    this.idvisua2 = idvisua2;
    this.lablat1 = lablat1;
    this.lablat2 = lablat2;
    this.lbimpor = lbimpor;
    this.nomarch = nomarch;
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
    this.textView62 = textView62;
    this.textView90 = textView90;
    this.trlat = trlat;
    this.trlong = trlong;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container from which to build layout parameters
   * for the root, and the tree is left detached for the caller to place.
   */
  @NonNull
  public static FragmentTtg2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTtg2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, because an
    // attaching inflate returns the parent instead of the new tree and bind needs the layout's own
    // top view; the parent is still passed so the root gets layout parameters suited to that
    // container.
    View root = inflater.inflate(R.layout.fragment_ttg2, parent, false);
    // Attachment is done by hand instead; with attachToParent true and a null parent, the addView
    // call throws a NullPointerException, so callers asking to attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTtg2Binding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and rewritten before each lookup, so after a break
    // it still holds the ID that was not found, which the code after the block turns into the
    // error message.
    int id;
    // Each break leaves the block at the first missing view and skips the constructor call; for
    // example, if both idlat and trlong were absent, the break after the idlat lookup fires first,
    // id holds R.id.idlat, and the message names idlat rather than trlong.
    missingId: {
      id = R.id.fabshare;
      // findChildViewById searches the descendants of rootView and is generic, so its result is
      // cast to FloatingActionButton at this assignment; a view of another class under this ID
      // throws ClassCastException here rather than taking the missing-ID path.
      FloatingActionButton fabshare = ViewBindings.findChildViewById(rootView, id);
      if (fabshare == null) {
        break missingId;
      }

      id = R.id.grupoFa;
      FloatingActionsMenu grupoFa = ViewBindings.findChildViewById(rootView, id);
      if (grupoFa == null) {
        break missingId;
      }

      id = R.id.idbusc;
      ImageButton idbusc = ViewBindings.findChildViewById(rootView, id);
      if (idbusc == null) {
        break missingId;
      }

      id = R.id.idconv;
      Button idconv = ViewBindings.findChildViewById(rootView, id);
      if (idconv == null) {
        break missingId;
      }

      id = R.id.idelev;
      Spinner idelev = ViewBindings.findChildViewById(rootView, id);
      if (idelev == null) {
        break missingId;
      }

      id = R.id.idesc;
      Spinner idesc = ViewBindings.findChildViewById(rootView, id);
      if (idesc == null) {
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

      id = R.id.idid;
      Spinner idid = ViewBindings.findChildViewById(rootView, id);
      if (idid == null) {
        break missingId;
      }

      id = R.id.idlat;
      EditText idlat = ViewBindings.findChildViewById(rootView, id);
      if (idlat == null) {
        break missingId;
      }

      id = R.id.idlati;
      Spinner idlati = ViewBindings.findChildViewById(rootView, id);
      if (idlati == null) {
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

      id = R.id.idlongi;
      Spinner idlongi = ViewBindings.findChildViewById(rootView, id);
      if (idlongi == null) {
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

      id = R.id.idprev;
      Spinner idprev = ViewBindings.findChildViewById(rootView, id);
      if (idprev == null) {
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

      id = R.id.idvisua;
      TextView idvisua = ViewBindings.findChildViewById(rootView, id);
      if (idvisua == null) {
        break missingId;
      }

      id = R.id.idvisua2;
      TextView idvisua2 = ViewBindings.findChildViewById(rootView, id);
      if (idvisua2 == null) {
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

      id = R.id.lbimpor;
      TextView lbimpor = ViewBindings.findChildViewById(rootView, id);
      if (lbimpor == null) {
        break missingId;
      }

      id = R.id.nomarch;
      EditText nomarch = ViewBindings.findChildViewById(rootView, id);
      if (nomarch == null) {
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
      // The lookups follow the same order as the constructor parameters; adding a view means
      // adding a field, a constructor parameter, a lookup in this block and an argument in the
      // final call, all in matching positions.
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

      id = R.id.textView62;
      TextView textView62 = ViewBindings.findChildViewById(rootView, id);
      if (textView62 == null) {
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

      id = R.id.trlong;
      TableRow trlong = ViewBindings.findChildViewById(rootView, id);
      if (trlong == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the root cast to RelativeLayout
      // happens here, after all lookups, so a root of the wrong type surfaces as a
      // ClassCastException, not as a missing ID.
      return new FragmentTtg2Binding((RelativeLayout) rootView, fabshare, grupoFa, idbusc, idconv,
          idelev, idesc, idgrad, idgrad1, idid, idlat, idlati, idlh, idlong, idlongi, idmaps, idmin,
          idmin1, idprev, idseg, idseg1, idvisua, idvisua2, lablat1, lablat2, lbimpor, nomarch,
          tbgengrad, tblat, tblong, textView, textView0, textView10, textView11, textView15,
          textView2, textView20, textView3, textView30, textView62, textView90, trlat, trlong);
    }
    // getResourceName turns the numeric ID into a readable name such as
    // com.vellarel.colsat:id/fabshare for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for any missing view, so bind never returns a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
