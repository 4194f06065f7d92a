/*
 * Wraps the view tree of the activity_editres layout, whose root is a ScrollView, in an object
 * with one final field per child view, so callers reach buttons, text fields, spinners, tables,
 * rows and the toolbar without their own lookups. Both inflate overloads build the tree and hand
 * it to bind, and bind can also be called on a tree inflated elsewhere. bind looks up each id in a
 * fixed order and throws at the first one it cannot find, so any binding it returns has every
 * field set. The fields are assigned once in the private constructor and never change afterwards.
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
 * Holds references to the live views found under the root, not copies, so changes made through a
 * field show on screen and the binding stays valid only as long as that tree is in use.
 */
public final class ActivityEditresBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is non-null once the object exists, because bind checks every lookup before
   * it calls the constructor; no field is reassigned after that.
   */
  @NonNull
  public final Button btnadd;

  @NonNull
  public final ImageButton btnclose;

  @NonNull
  public final Button btnedit;

  @NonNull
  public final Button btsup;

  @NonNull
  public final FloatingActionButton fablimpiar;

  @NonNull
  public final FloatingActionButton fabshare;

  @NonNull
  public final FloatingActionsMenu grupoFa;

  /**
   * The EditText fields come in groups of three, with suffixes none, 2 and 3. This class only
   * stores them and reads or checks none of their text.
   */
  @NonNull
  public final EditText idfagu;

  @NonNull
  public final EditText idfagu2;

  @NonNull
  public final EditText idfagu3;

  @NonNull
  public final EditText idfar;

  @NonNull
  public final EditText idfar2;

  @NonNull
  public final EditText idfar3;

  @NonNull
  public final EditText idfcem;

  @NonNull
  public final EditText idfcem2;

  @NonNull
  public final EditText idfcem3;

  @NonNull
  public final EditText idfgra;

  @NonNull
  public final EditText idfgra2;

  @NonNull
  public final EditText idfgra3;

  @NonNull
  public final EditText idnres;

  @NonNull
  public final Spinner idselec;

  @NonNull
  public final Toolbar mibarrageotolam;

  @NonNull
  public final EditText neres;

  @NonNull
  public final EditText neresk;

  @NonNull
  public final EditText par;

  @NonNull
  public final EditText par2;

  @NonNull
  public final EditText par3;

  @NonNull
  public final EditText pcem;

  @NonNull
  public final EditText pcem2;

  @NonNull
  public final EditText pcem3;

  @NonNull
  public final EditText pgra;

  @NonNull
  public final EditText pgra2;

  @NonNull
  public final EditText pgra3;

  @NonNull
  public final Spinner resedit;

  @NonNull
  public final Spinner resup;

  /**
   * The table layouts and the table rows are stored like every other field and are looked up by id
   * under the root, so they can sit at any depth in the layout.
   */
  @NonNull
  public final TableLayout tbl1;

  @NonNull
  public final TableLayout tbl2;

  @NonNull
  public final TableLayout tbl3;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView64;

  @NonNull
  public final TextView textView66;

  @NonNull
  public final TableRow trlat;

  @NonNull
  public final TableRow trlong;

  /**
   * Private, so instances come only from bind, which guarantees non-null arguments. Many
   * parameters share a type, so the order of arguments at the end of bind must match this list
   * exactly: a swap would still compile but would store the wrong view in a field.
   */
  private ActivityEditresBinding(@NonNull ScrollView rootView, @NonNull Button btnadd,
      @NonNull ImageButton btnclose, @NonNull Button btnedit, @NonNull Button btsup,
      @NonNull FloatingActionButton fablimpiar, @NonNull FloatingActionButton fabshare,
      @NonNull FloatingActionsMenu grupoFa, @NonNull EditText idfagu, @NonNull EditText idfagu2,
      @NonNull EditText idfagu3, @NonNull EditText idfar, @NonNull EditText idfar2,
      @NonNull EditText idfar3, @NonNull EditText idfcem, @NonNull EditText idfcem2,
      @NonNull EditText idfcem3, @NonNull EditText idfgra, @NonNull EditText idfgra2,
      @NonNull EditText idfgra3, @NonNull EditText idnres, @NonNull Spinner idselec,
      @NonNull Toolbar mibarrageotolam, @NonNull EditText neres, @NonNull EditText neresk,
      @NonNull EditText par, @NonNull EditText par2, @NonNull EditText par3, @NonNull EditText pcem,
      @NonNull EditText pcem2, @NonNull EditText pcem3, @NonNull EditText pgra,
      @NonNull EditText pgra2, @NonNull EditText pgra3, @NonNull Spinner resedit,
      @NonNull Spinner resup, @NonNull TableLayout tbl1, @NonNull TableLayout tbl2,
      @NonNull TableLayout tbl3, @NonNull TextView textView10, @NonNull TextView textView12,
      @NonNull TextView textView13, @NonNull TextView textView64, @NonNull TextView textView66,
      @NonNull TableRow trlat, @NonNull TableRow trlong) {
    // Only assigns fields, so building a binding changes no view and has no visible effect on the
    // screen.
    this.rootView = rootView;
    this.btnadd = btnadd;
    this.btnclose = btnclose;
    this.btnedit = btnedit;
    this.btsup = btsup;
    this.fablimpiar = fablimpiar;
    this.fabshare = fabshare;
    this.grupoFa = grupoFa;
    this.idfagu = idfagu;
    this.idfagu2 = idfagu2;
    this.idfagu3 = idfagu3;
    this.idfar = idfar;
    this.idfar2 = idfar2;
    this.idfar3 = idfar3;
    this.idfcem = idfcem;
    this.idfcem2 = idfcem2;
    this.idfcem3 = idfcem3;
    this.idfgra = idfgra;
    this.idfgra2 = idfgra2;
    this.idfgra3 = idfgra3;
    this.idnres = idnres;
    this.idselec = idselec;
    this.mibarrageotolam = mibarrageotolam;
    this.neres = neres;
    this.neresk = neresk;
    this.par = par;
    this.par2 = par2;
    this.par3 = par3;
    this.pcem = pcem;
    this.pcem2 = pcem2;
    this.pcem3 = pcem3;
    this.pgra = pgra;
    this.pgra2 = pgra2;
    this.pgra3 = pgra3;
    this.resedit = resedit;
    this.resup = resup;
    this.tbl1 = tbl1;
    this.tbl2 = tbl2;
    this.tbl3 = tbl3;
    this.textView10 = textView10;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView64 = textView64;
    this.textView66 = textView66;
    this.trlat = trlat;
    this.trlong = trlong;
  }

  /**
   * Narrows the View return type of ViewBinding to ScrollView, so the result can be used as a
   * ScrollView without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout_ attributes on the root in XML are not
   * resolved against a container, and the returned tree is not added to any view.
   */
  @NonNull
  public static ActivityEditresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and attaches by hand afterwards, because inflating with
    // attach true returns the parent instead of the new root, and bind needs the root ScrollView.
    // Passing parent still lets the root's layout parameters from XML be applied.
    View root = inflater.inflate(R.layout.activity_editres, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the new tree at once, so a layout without one of the required ids fails here
    // with NullPointerException.
    return bind(root);
  }

  /**
   * Accepts any view, but it must be the ScrollView root of this layout. Even when every id is
   * found, the cast at construction throws ClassCastException for any other root.
   */
  @NonNull
  public static ActivityEditresBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // The label has the same name as the String declared after the block. Java keeps labels and
    // variables in separate namespaces, so the two do not clash.
    missingId: {
      // id is reassigned before every lookup, so at any break it names the view that was not
      // found. For example, if btnedit is absent, the btnadd and btnclose lookups succeeded, id
      // holds R.id.btnedit, and that name is the one reported.
      id = R.id.btnadd;
      // findChildViewById searches below rootView, not rootView itself. Its result is cast to the
      // declared type on assignment, so a view with this id but a different class throws
      // ClassCastException instead of causing a break.
      Button btnadd = ViewBindings.findChildViewById(rootView, id);
      if (btnadd == null) {
        break missingId;
      }

      // The order of these checks decides which id is reported when several are missing: the first
      // one in this sequence is named, and later ones are never looked up.
      id = R.id.btnclose;
      ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.btnedit;
      Button btnedit = ViewBindings.findChildViewById(rootView, id);
      if (btnedit == null) {
        break missingId;
      }

      id = R.id.btsup;
      Button btsup = ViewBindings.findChildViewById(rootView, id);
      if (btsup == null) {
        break missingId;
      }

      id = R.id.fablimpiar;
      // This class and the menu below come from the com.getbase floating action button library,
      // not the platform, so the layout must use those classes for the casts to hold.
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

      id = R.id.idfagu;
      EditText idfagu = ViewBindings.findChildViewById(rootView, id);
      if (idfagu == null) {
        break missingId;
      }

      id = R.id.idfagu2;
      EditText idfagu2 = ViewBindings.findChildViewById(rootView, id);
      if (idfagu2 == null) {
        break missingId;
      }

      id = R.id.idfagu3;
      EditText idfagu3 = ViewBindings.findChildViewById(rootView, id);
      if (idfagu3 == null) {
        break missingId;
      }

      id = R.id.idfar;
      EditText idfar = ViewBindings.findChildViewById(rootView, id);
      if (idfar == null) {
        break missingId;
      }

      id = R.id.idfar2;
      EditText idfar2 = ViewBindings.findChildViewById(rootView, id);
      if (idfar2 == null) {
        break missingId;
      }

      id = R.id.idfar3;
      EditText idfar3 = ViewBindings.findChildViewById(rootView, id);
      if (idfar3 == null) {
        break missingId;
      }

      id = R.id.idfcem;
      EditText idfcem = ViewBindings.findChildViewById(rootView, id);
      if (idfcem == null) {
        break missingId;
      }

      id = R.id.idfcem2;
      EditText idfcem2 = ViewBindings.findChildViewById(rootView, id);
      if (idfcem2 == null) {
        break missingId;
      }

      id = R.id.idfcem3;
      EditText idfcem3 = ViewBindings.findChildViewById(rootView, id);
      if (idfcem3 == null) {
        break missingId;
      }

      id = R.id.idfgra;
      EditText idfgra = ViewBindings.findChildViewById(rootView, id);
      if (idfgra == null) {
        break missingId;
      }

      id = R.id.idfgra2;
      EditText idfgra2 = ViewBindings.findChildViewById(rootView, id);
      if (idfgra2 == null) {
        break missingId;
      }

      id = R.id.idfgra3;
      EditText idfgra3 = ViewBindings.findChildViewById(rootView, id);
      if (idfgra3 == null) {
        break missingId;
      }

      id = R.id.idnres;
      EditText idnres = ViewBindings.findChildViewById(rootView, id);
      if (idnres == null) {
        break missingId;
      }

      id = R.id.idselec;
      Spinner idselec = ViewBindings.findChildViewById(rootView, id);
      if (idselec == null) {
        break missingId;
      }

      id = R.id.mibarrageotolam;
      // This is the androidx Toolbar. A platform android.widget.Toolbar under this id would fail
      // the cast.
      Toolbar mibarrageotolam = ViewBindings.findChildViewById(rootView, id);
      if (mibarrageotolam == null) {
        break missingId;
      }

      id = R.id.neres;
      EditText neres = ViewBindings.findChildViewById(rootView, id);
      if (neres == null) {
        break missingId;
      }

      id = R.id.neresk;
      EditText neresk = ViewBindings.findChildViewById(rootView, id);
      if (neresk == null) {
        break missingId;
      }

      id = R.id.par;
      EditText par = ViewBindings.findChildViewById(rootView, id);
      if (par == null) {
        break missingId;
      }

      id = R.id.par2;
      EditText par2 = ViewBindings.findChildViewById(rootView, id);
      if (par2 == null) {
        break missingId;
      }

      id = R.id.par3;
      EditText par3 = ViewBindings.findChildViewById(rootView, id);
      if (par3 == null) {
        break missingId;
      }

      id = R.id.pcem;
      EditText pcem = ViewBindings.findChildViewById(rootView, id);
      if (pcem == null) {
        break missingId;
      }

      id = R.id.pcem2;
      EditText pcem2 = ViewBindings.findChildViewById(rootView, id);
      if (pcem2 == null) {
        break missingId;
      }

      id = R.id.pcem3;
      EditText pcem3 = ViewBindings.findChildViewById(rootView, id);
      if (pcem3 == null) {
        break missingId;
      }

      id = R.id.pgra;
      EditText pgra = ViewBindings.findChildViewById(rootView, id);
      if (pgra == null) {
        break missingId;
      }

      id = R.id.pgra2;
      EditText pgra2 = ViewBindings.findChildViewById(rootView, id);
      if (pgra2 == null) {
        break missingId;
      }

      id = R.id.pgra3;
      EditText pgra3 = ViewBindings.findChildViewById(rootView, id);
      if (pgra3 == null) {
        break missingId;
      }

      id = R.id.resedit;
      Spinner resedit = ViewBindings.findChildViewById(rootView, id);
      if (resedit == null) {
        break missingId;
      }

      id = R.id.resup;
      Spinner resup = ViewBindings.findChildViewById(rootView, id);
      if (resup == null) {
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

      id = R.id.tbl3;
      TableLayout tbl3 = ViewBindings.findChildViewById(rootView, id);
      if (tbl3 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView64;
      TextView textView64 = ViewBindings.findChildViewById(rootView, id);
      if (textView64 == null) {
        break missingId;
      }

      id = R.id.textView66;
      TextView textView66 = ViewBindings.findChildViewById(rootView, id);
      if (textView66 == null) {
        break missingId;
      }

      // The last two lookups work the same way. Once both succeed, control falls through to
      // construction instead of to the error path.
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

      // The locals declared in the block are in scope only inside it, which is why the binding is
      // built here and not after the block. This line is reached only when every lookup returned
      // non-null.
      return new ActivityEditresBinding((ScrollView) rootView, btnadd, btnclose, btnedit, btsup,
          fablimpiar, fabshare, grupoFa, idfagu, idfagu2, idfagu3, idfar, idfar2, idfar3, idfcem,
          idfcem2, idfcem3, idfgra, idfgra2, idfgra3, idnres, idselec, mibarrageotolam, neres,
          neresk, par, par2, par3, pcem, pcem2, pcem3, pgra, pgra2, pgra3, resedit, resup, tbl1,
          tbl2, tbl3, textView10, textView12, textView13, textView64, textView66, trlat, trlong);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // package:type/entry name for the message, and throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an unchecked NullPointerException instead of a null result, so code using the
    // value bind returns needs no null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
