/*
 * Holds typed references to the views of the fragment_mtg1 layout, whose root is a ScrollView.
 * Both inflate overloads build the view tree from R.layout.fragment_mtg1 and pass its root to
 * bind. bind looks up every required child by its R.id entry and hands them all to the private
 * constructor in one call. Because bind either returns a fully populated binding or throws, every
 * public field is non-null and fixed for the life of the instance. The only state is these final
 * view references, so no call order has to be kept after construction.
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
 * Implements ViewBinding so callers can treat it through the shared getRoot contract without
 * knowing the concrete layout.
 */
public final class FragmentMtg1Binding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as ScrollView rather
   * than plain View.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below holds the view whose R.id entry has the same name. Field name, Java
   * type and layout id must stay in step with the layout, or bind fails at run time.
   */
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
  public final EditText reste2;

  @NonNull
  public final EditText rnorte;

  @NonNull
  public final EditText rnorte2;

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
   * Private, so instances come only from bind. It just stores references and does no checks of its
   * own, relying on bind to have found every view first.
   */
  private FragmentMtg1Binding(@NonNull ScrollView rootView, @NonNull ImageButton btnclose,
      @NonNull FloatingActionButton fablimpiar, @NonNull FloatingActionButton fabshare,
      @NonNull FloatingActionsMenu grupoFa, @NonNull Button idconv, @NonNull Spinner idformat,
      @NonNull EditText idlat, @NonNull EditText idlong, @NonNull Spinner idorigen,
      @NonNull TextView lablat2, @NonNull EditText reste, @NonNull EditText reste2,
      @NonNull EditText rnorte, @NonNull EditText rnorte2, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TableRow trlat, @NonNull TableRow trlong) {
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
    this.reste2 = reste2;
    this.rnorte = rnorte;
    this.rnorte2 = rnorte2;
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

  /**
   * The return type is narrowed from View to ScrollView, so callers can use scrolling methods
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMtg1Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMtg1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent while leaving the view detached. Attaching is then done explicitly below, so the same
    // root object reaches bind either way.
    View root = inflater.inflate(R.layout.fragment_mtg1, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMtg1Binding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups run in a fixed order and stop at the first failure, so only one missing id is
    // reported even when several are absent.
    missingId: {
      // Take a layout that has btnclose, fablimpiar, fabshare and grupoFa but lacks idconv. The
      // first four lookups succeed, id is set to R.id.idconv, that lookup returns null, and the
      // block is left with id still equal to R.id.idconv.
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

      id = R.id.reste2;
      EditText reste2 = ViewBindings.findChildViewById(rootView, id);
      if (reste2 == null) {
        break missingId;
      }

      id = R.id.rnorte;
      EditText rnorte = ViewBindings.findChildViewById(rootView, id);
      if (rnorte == null) {
        break missingId;
      }

      id = R.id.rnorte2;
      EditText rnorte2 = ViewBindings.findChildViewById(rootView, id);
      if (rnorte2 == null) {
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

      // The cast runs only after every lookup has succeeded, so a missing child is reported before
      // a root of the wrong type could raise ClassCastException.
      return new FragmentMtg1Binding((ScrollView) rootView, btnclose, fablimpiar, fabshare,
          grupoFa, idconv, idformat, idlat, idlong, idorigen, lablat2, reste, reste2, rnorte,
          rnorte2, textView11, textView12, textView4, textView5, textView6, textView7, textView8,
          trlat, trlong);
    }
    // This line is reached only through a break, so id holds the missing view's id.
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.vellarel.colsat:id/btnclose".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view surfaces to the caller as this exception, naming the
    // resource, rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
