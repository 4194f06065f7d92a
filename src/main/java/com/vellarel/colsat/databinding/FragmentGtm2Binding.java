/*
 * Gives typed, final references to the views of the fragment_gtm2 layout, so callers never look
 * them up by id themselves. Either inflate overload creates the view tree and hands its root to
 * bind. bind finds each required child by id in a fixed order and, only when every one exists,
 * passes them with the root to the private constructor. A binding holds no other state: its fields
 * are set once and point at the live views, so typed text or a Spinner selection is read through
 * them directly. A missing id makes bind throw instead of returning a partial binding.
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

public final class FragmentGtm2Binding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts its argument to RelativeLayout, so a root of another
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Button and menu come from the com.getbase floating action button library; both must be present
   * in the layout or bind throws.
   */
  @NonNull
  public final FloatingActionButton fabshare;

  @NonNull
  public final FloatingActionsMenu grupoFa;

  @NonNull
  public final ImageButton idbusc;

  @NonNull
  public final Button idconv;

  /**
   * The Spinner fields keep only the reference; the binding sets no adapter or selection, so
   * whatever they show comes from the layout or from the caller.
   */
  @NonNull
  public final Spinner idelev;

  @NonNull
  public final Spinner idesc;

  /**
   * The EditText fields expose live text: getText() read through them returns what is typed at
   * that moment, not a copy taken at bind time.
   */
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
  public final Spinner idorigen;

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
   * The table containers and the two TableRow fields at the end are plain references too; rows
   * added to or removed from them at run time are not tracked by the binding.
   */
  @NonNull
  public final TableLayout tbgengrad;

  @NonNull
  public final TableLayout tblat;

  @NonNull
  public final TableLayout tblong;

  /**
   * Fields, constructor parameters and the lookups in bind all follow lexicographic order of the
   * ids, which is why textView10 comes before textView2.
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
   * Private, so bind is the only way to get an instance; since bind passes only lookups it has
   * already checked for null, every field of a constructed binding is non-null.
   */
  private FragmentGtm2Binding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabshare, @NonNull FloatingActionsMenu grupoFa,
      @NonNull ImageButton idbusc, @NonNull Button idconv, @NonNull Spinner idelev,
      @NonNull Spinner idesc, @NonNull EditText idgrad, @NonNull EditText idgrad1,
      @NonNull Spinner idid, @NonNull EditText idlat, @NonNull Spinner idlati,
      @NonNull LinearLayout idlh, @NonNull EditText idlong, @NonNull Spinner idlongi,
      @NonNull ImageButton idmaps, @NonNull EditText idmin, @NonNull EditText idmin1,
      @NonNull Spinner idorigen, @NonNull Spinner idprev, @NonNull EditText idseg,
      @NonNull EditText idseg1, @NonNull TextView idvisua, @NonNull TextView idvisua2,
      @NonNull TextView lablat1, @NonNull TextView lablat2, @NonNull TextView lbimpor,
      @NonNull EditText nomarch, @NonNull TableLayout tbgengrad, @NonNull TableLayout tblat,
      @NonNull TableLayout tblong, @NonNull TextView textView, @NonNull TextView textView0,
      @NonNull TextView textView10, @NonNull TextView textView11, @NonNull TextView textView15,
      @NonNull TextView textView2, @NonNull TextView textView20, @NonNull TextView textView3,
      @NonNull TextView textView30, @NonNull TextView textView62, @NonNull TextView textView90,
      @NonNull TableRow trlat, @NonNull TableRow trlong) {
    // Each argument goes unchanged into the field of the same name with no check of its own; the
    // non-null guarantee rests entirely on bind.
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
    this.idorigen = idorigen;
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
   * Returns RelativeLayout rather than View, so code that needs RelativeLayout methods on the root
   * needs no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root gets no LayoutParams from its layout_ attributes;
   * the caller must add it to a container itself if it is to be shown.
   */
  @NonNull
  public static FragmentGtm2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGtm2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself, which bind
    // needs; passing parent still lets the root's layout_ attributes become LayoutParams suited to
    // that parent.
    View root = inflater.inflate(R.layout.fragment_gtm2, parent, false);
    if (attachToParent) {
      // Added only after inflation, so the returned binding still wraps the layout root while that
      // root sits inside parent with the LayoutParams built above.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the layout's ids, not only one just inflated, so an
   * existing fragment_gtm2 view can be bound again; each call does a fresh set of lookups and
   * returns a new binding.
   */
  @NonNull
  public static FragmentGtm2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error code
    // below with a single break, while id still names the view that was not found.
    missingId: {
      // id is assigned before each lookup, not after, so at a break it holds the id that failed;
      // with fabshare missing, no further lookups run and the message names fabshare.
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

      // Lookups stop at the first null: if idgrad and idlat are both missing, only idgrad is
      // reported, and idlat shows up only once idgrad is present.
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

      id = R.id.idorigen;
      Spinner idorigen = ViewBindings.findChildViewById(rootView, id);
      if (idorigen == null) {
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

      // The cast comes only after all lookups succeed, so a root that is not a RelativeLayout but
      // holds every id fails here with ClassCastException rather than with the missing-view
      // message.
      return new FragmentGtm2Binding((RelativeLayout) rootView, fabshare, grupoFa, idbusc, idconv,
          idelev, idesc, idgrad, idgrad1, idid, idlat, idlati, idlh, idlong, idlongi, idmaps,
          idmin, idmin1, idorigen, idprev, idseg, idseg1, idvisua, idvisua2, lablat1, lablat2,
          lbimpor, nomarch, tbgengrad, tblat, tblong, textView, textView0, textView10, textView11,
          textView15, textView2, textView20, textView3, textView30, textView62, textView90, trlat,
          trlong);
    }
    // getResourceName turns the numeric id into the package:type/entry form, such as a name ending
    // in :id/idlat, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull result; the exception is
    // unchecked, so callers get no compile-time prompt to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
