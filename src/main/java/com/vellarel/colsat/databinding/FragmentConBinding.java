/*
 * Gives typed, ready-made references to the views of the fragment_con layout, so code that uses
 * the screen reads fields instead of looking up ids itself. The two inflate methods turn the
 * layout resource into a view tree, add it to a parent if asked, and then pass the root to bind.
 * bind searches that tree for each required id in a fixed order. It either builds the object with
 * every reference filled, or throws an exception naming the first id it could not find. The root
 * of the layout must be a SwipeRefreshLayout, because bind casts it both for getRoot and for the
 * swiperefresh field. An instance never changes after construction: all fields are final and only
 * the private constructor sets them.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

/**
 * Instances come only from inflate or bind, because the constructor is private. So a field is
 * never null in an object a caller holds: bind returns nothing until every lookup has succeeded.
 * The object keeps only references, so the views it points to still belong to their view tree and
 * follow its lifecycle.
 */
public final class FragmentConBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns. It is the same object as the public
   * swiperefresh field, because bind passes the cast root view for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * The EditText fields, starting here, are typed as EditText because bind assigns each lookup
   * result to an EditText local. A view with one of these ids but another class fails at that
   * assignment in bind, not later when the field is read.
   */
  @NonNull
  public final EditText canelemen;

  @NonNull
  public final EditText desagu;

  @NonNull
  public final EditText desar;

  @NonNull
  public final EditText descem;

  @NonNull
  public final EditText desgra;

  @NonNull
  public final EditText despervol;

  /**
   * The only ImageButton the binding exposes; bind requires it like every other field and gives it
   * no special case.
   */
  @NonNull
  public final ImageButton edit;

  /**
   * This field and the next two use FloatingActionButton from the com.getbase library, not the
   * Material Components class of the same simple name. The layout must declare that same library
   * class for the cast in bind to pass.
   */
  @NonNull
  public final FloatingActionButton fablibro;

  @NonNull
  public final FloatingActionButton fablimpiar;

  @NonNull
  public final FloatingActionButton fabreporte;

  /**
   * FloatingActionsMenu from the same library. It is bound as a separate field, next to the
   * buttons, even where those buttons sit inside it in the layout.
   */
  @NonNull
  public final FloatingActionsMenu grupoFa;

  /**
   * TableRow and TableLayout fields are bound directly by id, so callers can reach a row or table
   * without walking the table's children.
   */
  @NonNull
  public final TableRow idcalcular;

  /**
   * The Spinner fields give access to whatever adapter and selection the calling code sets up. The
   * binding itself attaches no adapter or listener to them.
   */
  @NonNull
  public final Spinner idelemento;

  @NonNull
  public final Spinner idresist;

  @NonNull
  public final TableLayout idtabvol;

  @NonNull
  public final TableLayout idtbldes;

  @NonNull
  public final TableLayout idtbldesmat;

  @NonNull
  public final TableRow idtbrdes;

  @NonNull
  public final Spinner idtipdes;

  @NonNull
  public final TableRow idtrrest;

  @NonNull
  public final Spinner idunagua;

  /**
   * The only ImageView field. Like the rest it is found by id, not by its position in the layout.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Container fields such as this LinearLayout and the RelativeLayout further down are exposed for
   * direct access to their own layout. bind does not look inside them beyond the id search.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final EditText med1;

  @NonNull
  public final EditText med2;

  @NonNull
  public final EditText med3;

  @NonNull
  public final TextView medos;

  @NonNull
  public final EditText medtrap;

  @NonNull
  public final TextView medtres;

  @NonNull
  public final TextView meduno;

  @NonNull
  public final Spinner pesobolsa;

  @NonNull
  public final EditText preagu;

  @NonNull
  public final EditText prear;

  @NonNull
  public final EditText precem;

  @NonNull
  public final EditText pregrav;

  @NonNull
  public final TextView rc1;

  @NonNull
  public final TextView rc2;

  @NonNull
  public final TextView rc3;

  @NonNull
  public final TextView rc4;

  /**
   * A RelativeLayout. bind casts the lookup result to this class, so changing the layout element
   * to another container type breaks bind at run time.
   */
  @NonNull
  public final RelativeLayout rlayout;

  @NonNull
  public final TextView rp1;

  @NonNull
  public final TextView rp2;

  @NonNull
  public final TextView rp3;

  @NonNull
  public final TextView rp4;

  @NonNull
  public final TextView rs1;

  @NonNull
  public final TextView rs2;

  @NonNull
  public final TextView rs3;

  @NonNull
  public final TextView rs4;

  @NonNull
  public final TextView ruag;

  @NonNull
  public final TextView ruar;

  @NonNull
  public final TextView rugrav;

  /**
   * Same object as rootView, because bind assigns it from the cast root and not from an id search.
   * Refresh listeners set through this field therefore act on the whole screen's outer container.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TableLayout tbgenerales;

  @NonNull
  public final TableLayout tblat;

  @NonNull
  public final TableLayout tblimagen;

  @NonNull
  public final TableLayout tblmedidas;

  @NonNull
  public final TableLayout tblprecios;

  @NonNull
  public final TableRow tbrcanel;

  @NonNull
  public final TableRow tbrm1;

  @NonNull
  public final TableRow tbrm2;

  @NonNull
  public final TableRow tbrm3;

  @NonNull
  public final TableRow tbrtrap;

  @NonNull
  public final TableRow tbrvol;

  /**
   * The textView… fields are bound like every other TextView. Their numbers are only the ids the
   * layout gives them and imply no order among the fields.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView textView44;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView textView47;

  @NonNull
  public final TextView textView48;

  @NonNull
  public final TextView textView49;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView51;

  @NonNull
  public final TextView textView52;

  @NonNull
  public final TextView textView53;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textrel;

  @NonNull
  public final TextView tite;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView tvgrava;

  @NonNull
  public final TextView tvmeds;

  /**
   * view12 to view17 are declared as plain View. Any view class with these ids passes bind, but
   * callers get only View methods unless they cast.
   */
  @NonNull
  public final View view12;

  @NonNull
  public final View view13;

  @NonNull
  public final View view14;

  @NonNull
  public final View view15;

  @NonNull
  public final View view16;

  @NonNull
  public final View view17;

  /**
   * The last two fields, volfin and volucon, are also the last two lookups in bind and the last
   * two constructor arguments. The three orders are kept the same.
   */
  @NonNull
  public final TextView volfin;

  @NonNull
  public final EditText volucon;

  /**
   * The constructor stores each argument without checking it, because bind has already rejected
   * nulls. Its order must match the call in bind exactly. Many arguments share a type: swapping
   * two TextView or EditText arguments still compiles, but silently binds a field to the wrong
   * view.
   */
  private FragmentConBinding(@NonNull SwipeRefreshLayout rootView, @NonNull EditText canelemen,
      @NonNull EditText desagu, @NonNull EditText desar, @NonNull EditText descem,
      @NonNull EditText desgra, @NonNull EditText despervol, @NonNull ImageButton edit,
      @NonNull FloatingActionButton fablibro, @NonNull FloatingActionButton fablimpiar,
      @NonNull FloatingActionButton fabreporte, @NonNull FloatingActionsMenu grupoFa,
      @NonNull TableRow idcalcular, @NonNull Spinner idelemento, @NonNull Spinner idresist,
      @NonNull TableLayout idtabvol, @NonNull TableLayout idtbldes,
      @NonNull TableLayout idtbldesmat, @NonNull TableRow idtbrdes, @NonNull Spinner idtipdes,
      @NonNull TableRow idtrrest, @NonNull Spinner idunagua, @NonNull ImageView imageView,
      @NonNull LinearLayout ll, @NonNull EditText med1, @NonNull EditText med2,
      @NonNull EditText med3, @NonNull TextView medos, @NonNull EditText medtrap,
      @NonNull TextView medtres, @NonNull TextView meduno, @NonNull Spinner pesobolsa,
      @NonNull EditText preagu, @NonNull EditText prear, @NonNull EditText precem,
      @NonNull EditText pregrav, @NonNull TextView rc1, @NonNull TextView rc2,
      @NonNull TextView rc3, @NonNull TextView rc4, @NonNull RelativeLayout rlayout,
      @NonNull TextView rp1, @NonNull TextView rp2, @NonNull TextView rp3,
      @NonNull TextView rp4, @NonNull TextView rs1, @NonNull TextView rs2, @NonNull TextView rs3,
      @NonNull TextView rs4, @NonNull TextView ruag, @NonNull TextView ruar,
      @NonNull TextView rugrav, @NonNull SwipeRefreshLayout swiperefresh,
      @NonNull TableLayout tbgenerales, @NonNull TableLayout tblat,
      @NonNull TableLayout tblimagen, @NonNull TableLayout tblmedidas,
      @NonNull TableLayout tblprecios, @NonNull TableRow tbrcanel, @NonNull TableRow tbrm1,
      @NonNull TableRow tbrm2, @NonNull TableRow tbrm3, @NonNull TableRow tbrtrap,
      @NonNull TableRow tbrvol, @NonNull TextView textView, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView textView27, @NonNull TextView textView34,
      @NonNull TextView textView4, @NonNull TextView textView41, @NonNull TextView textView44,
      @NonNull TextView textView45, @NonNull TextView textView46, @NonNull TextView textView47,
      @NonNull TextView textView48, @NonNull TextView textView49, @NonNull TextView textView5,
      @NonNull TextView textView51, @NonNull TextView textView52, @NonNull TextView textView53,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull TextView textrel, @NonNull TextView tite,
      @NonNull TextView total, @NonNull TextView tvgrava, @NonNull TextView tvmeds,
      @NonNull View view12, @NonNull View view13, @NonNull View view14, @NonNull View view15,
      @NonNull View view16, @NonNull View view17, @NonNull TextView volfin,
      @NonNull EditText volucon) {
    // rootView is set separately from swiperefresh, even though bind passes the same object for
    // both. One serves getRoot and the other is the public field.
    this.rootView = rootView;
    this.canelemen = canelemen;
    this.desagu = desagu;
    this.desar = desar;
    this.descem = descem;
    this.desgra = desgra;
    this.despervol = despervol;
    this.edit = edit;
    this.fablibro = fablibro;
    this.fablimpiar = fablimpiar;
    this.fabreporte = fabreporte;
    this.grupoFa = grupoFa;
    this.idcalcular = idcalcular;
    this.idelemento = idelemento;
    this.idresist = idresist;
    this.idtabvol = idtabvol;
    this.idtbldes = idtbldes;
    this.idtbldesmat = idtbldesmat;
    this.idtbrdes = idtbrdes;
    this.idtipdes = idtipdes;
    this.idtrrest = idtrrest;
    this.idunagua = idunagua;
    this.imageView = imageView;
    this.ll = ll;
    this.med1 = med1;
    this.med2 = med2;
    this.med3 = med3;
    this.medos = medos;
    this.medtrap = medtrap;
    this.medtres = medtres;
    this.meduno = meduno;
    this.pesobolsa = pesobolsa;
    this.preagu = preagu;
    this.prear = prear;
    this.precem = precem;
    this.pregrav = pregrav;
    this.rc1 = rc1;
    this.rc2 = rc2;
    this.rc3 = rc3;
    this.rc4 = rc4;
    this.rlayout = rlayout;
    this.rp1 = rp1;
    this.rp2 = rp2;
    this.rp3 = rp3;
    this.rp4 = rp4;
    this.rs1 = rs1;
    this.rs2 = rs2;
    this.rs3 = rs3;
    this.rs4 = rs4;
    this.ruag = ruag;
    this.ruar = ruar;
    this.rugrav = rugrav;
    // Gets the same reference as rootView here. Code that compares the two finds them identical.
    this.swiperefresh = swiperefresh;
    this.tbgenerales = tbgenerales;
    this.tblat = tblat;
    this.tblimagen = tblimagen;
    this.tblmedidas = tblmedidas;
    this.tblprecios = tblprecios;
    this.tbrcanel = tbrcanel;
    this.tbrm1 = tbrm1;
    this.tbrm2 = tbrm2;
    this.tbrm3 = tbrm3;
    this.tbrtrap = tbrtrap;
    this.tbrvol = tbrvol;
    this.textView = textView;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView27 = textView27;
    this.textView34 = textView34;
    this.textView4 = textView4;
    this.textView41 = textView41;
    this.textView44 = textView44;
    this.textView45 = textView45;
    this.textView46 = textView46;
    this.textView47 = textView47;
    this.textView48 = textView48;
    this.textView49 = textView49;
    this.textView5 = textView5;
    this.textView51 = textView51;
    this.textView52 = textView52;
    this.textView53 = textView53;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textrel = textrel;
    this.tite = tite;
    this.total = total;
    this.tvgrava = tvgrava;
    this.tvmeds = tvmeds;
    this.view12 = view12;
    this.view13 = view13;
    this.view14 = view14;
    this.view15 = view15;
    this.view16 = view16;
    this.view17 = view17;
    this.volfin = volfin;
    this.volucon = volucon;
  }

  /**
   * Implements ViewBinding. The covariant return type lets callers use SwipeRefreshLayout methods
   * on the root without casting.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for when there is no parent yet. It passes a null parent and false, so the
   * root's layout_ attributes are not turned into LayoutParams: LayoutInflater needs a parent to
   * create them.
   */
  @NonNull
  public static FragmentConBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates so that both inflate paths share one inflate-then-bind sequence.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the parent must be non-null, because it is used directly for
   * addView.
   */
  @NonNull
  public static FragmentConBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, even when the caller asked to attach. The parent is
    // used only to create suitable LayoutParams, and attaching happens in the next step. This way
    // the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_con, parent, false);
    // With attachToParent true and parent null, the call below throws a NullPointerException
    // before any view is bound.
    if (attachToParent) {
      // The root is added as the parent's last child, using the LayoutParams inflate created from
      // that parent.
      parent.addView(root);
    }
    // bind runs after attaching. A missing id therefore throws while the root is already inside
    // the parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a SwipeRefreshLayout and holds every required id below
   * it, whether it came from inflate or was built some other way.
   */
  @NonNull
  public static FragmentConBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed, for the error message below.
    int id;
    // Each lookup leaves this block on the first null. Reaching the end means every view was
    // found, and the method returns from inside the block. The checks stop at the first missing
    // id, so later ids are not searched at all.
    missingId: {
      id = R.id.canelemen;
      // findChildViewById is generic, so its result is cast to the declared local type here. A
      // view of another class with this id raises ClassCastException at this line instead of
      // taking the missing-id path.
      EditText canelemen = ViewBindings.findChildViewById(rootView, id);
      if (canelemen == null) {
        break missingId;
      }

      id = R.id.desagu;
      EditText desagu = ViewBindings.findChildViewById(rootView, id);
      if (desagu == null) {
        break missingId;
      }

      id = R.id.desar;
      EditText desar = ViewBindings.findChildViewById(rootView, id);
      if (desar == null) {
        break missingId;
      }

      id = R.id.descem;
      EditText descem = ViewBindings.findChildViewById(rootView, id);
      if (descem == null) {
        break missingId;
      }

      id = R.id.desgra;
      EditText desgra = ViewBindings.findChildViewById(rootView, id);
      if (desgra == null) {
        break missingId;
      }

      id = R.id.despervol;
      EditText despervol = ViewBindings.findChildViewById(rootView, id);
      if (despervol == null) {
        break missingId;
      }

      id = R.id.edit;
      // Typed as ImageButton: an id that exists but points to a plain ImageView or other view
      // fails with a cast error here.
      ImageButton edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.fablibro;
      // The cast target is the com.getbase FloatingActionButton imported above, so a Material
      // button with this id does not satisfy it.
      FloatingActionButton fablibro = ViewBindings.findChildViewById(rootView, id);
      if (fablibro == null) {
        break missingId;
      }

      id = R.id.fablimpiar;
      FloatingActionButton fablimpiar = ViewBindings.findChildViewById(rootView, id);
      if (fablimpiar == null) {
        break missingId;
      }

      id = R.id.fabreporte;
      FloatingActionButton fabreporte = ViewBindings.findChildViewById(rootView, id);
      if (fabreporte == null) {
        break missingId;
      }

      id = R.id.grupoFa;
      // The menu is searched like any other view. Its buttons are found by their own ids, not
      // through the menu.
      FloatingActionsMenu grupoFa = ViewBindings.findChildViewById(rootView, id);
      if (grupoFa == null) {
        break missingId;
      }

      id = R.id.idcalcular;
      TableRow idcalcular = ViewBindings.findChildViewById(rootView, id);
      if (idcalcular == null) {
        break missingId;
      }

      id = R.id.idelemento;
      // Spinners are only located. Whether they have adapters or items is not checked, so an empty
      // Spinner binds without error.
      Spinner idelemento = ViewBindings.findChildViewById(rootView, id);
      if (idelemento == null) {
        break missingId;
      }

      id = R.id.idresist;
      Spinner idresist = ViewBindings.findChildViewById(rootView, id);
      if (idresist == null) {
        break missingId;
      }

      id = R.id.idtabvol;
      TableLayout idtabvol = ViewBindings.findChildViewById(rootView, id);
      if (idtabvol == null) {
        break missingId;
      }

      id = R.id.idtbldes;
      TableLayout idtbldes = ViewBindings.findChildViewById(rootView, id);
      if (idtbldes == null) {
        break missingId;
      }

      id = R.id.idtbldesmat;
      TableLayout idtbldesmat = ViewBindings.findChildViewById(rootView, id);
      if (idtbldesmat == null) {
        break missingId;
      }

      id = R.id.idtbrdes;
      TableRow idtbrdes = ViewBindings.findChildViewById(rootView, id);
      if (idtbrdes == null) {
        break missingId;
      }

      id = R.id.idtipdes;
      Spinner idtipdes = ViewBindings.findChildViewById(rootView, id);
      if (idtipdes == null) {
        break missingId;
      }

      id = R.id.idtrrest;
      TableRow idtrrest = ViewBindings.findChildViewById(rootView, id);
      if (idtrrest == null) {
        break missingId;
      }

      id = R.id.idunagua;
      Spinner idunagua = ViewBindings.findChildViewById(rootView, id);
      if (idunagua == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ll;
      // A LinearLayout with this id somewhere below the root is enough; where it sits in the tree
      // is not checked.
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.med1;
      EditText med1 = ViewBindings.findChildViewById(rootView, id);
      if (med1 == null) {
        break missingId;
      }

      id = R.id.med2;
      EditText med2 = ViewBindings.findChildViewById(rootView, id);
      if (med2 == null) {
        break missingId;
      }

      id = R.id.med3;
      EditText med3 = ViewBindings.findChildViewById(rootView, id);
      if (med3 == null) {
        break missingId;
      }

      id = R.id.medos;
      TextView medos = ViewBindings.findChildViewById(rootView, id);
      if (medos == null) {
        break missingId;
      }

      id = R.id.medtrap;
      EditText medtrap = ViewBindings.findChildViewById(rootView, id);
      if (medtrap == null) {
        break missingId;
      }

      id = R.id.medtres;
      TextView medtres = ViewBindings.findChildViewById(rootView, id);
      if (medtres == null) {
        break missingId;
      }

      id = R.id.meduno;
      TextView meduno = ViewBindings.findChildViewById(rootView, id);
      if (meduno == null) {
        break missingId;
      }

      id = R.id.pesobolsa;
      Spinner pesobolsa = ViewBindings.findChildViewById(rootView, id);
      if (pesobolsa == null) {
        break missingId;
      }

      id = R.id.preagu;
      EditText preagu = ViewBindings.findChildViewById(rootView, id);
      if (preagu == null) {
        break missingId;
      }

      id = R.id.prear;
      EditText prear = ViewBindings.findChildViewById(rootView, id);
      if (prear == null) {
        break missingId;
      }

      id = R.id.precem;
      EditText precem = ViewBindings.findChildViewById(rootView, id);
      if (precem == null) {
        break missingId;
      }

      id = R.id.pregrav;
      EditText pregrav = ViewBindings.findChildViewById(rootView, id);
      if (pregrav == null) {
        break missingId;
      }

      id = R.id.rc1;
      TextView rc1 = ViewBindings.findChildViewById(rootView, id);
      if (rc1 == null) {
        break missingId;
      }

      id = R.id.rc2;
      TextView rc2 = ViewBindings.findChildViewById(rootView, id);
      if (rc2 == null) {
        break missingId;
      }

      id = R.id.rc3;
      TextView rc3 = ViewBindings.findChildViewById(rootView, id);
      if (rc3 == null) {
        break missingId;
      }

      id = R.id.rc4;
      TextView rc4 = ViewBindings.findChildViewById(rootView, id);
      if (rc4 == null) {
        break missingId;
      }

      id = R.id.rlayout;
      // RelativeLayout lookup. If the layout element is changed to another container, this cast
      // fails even though the id is present.
      RelativeLayout rlayout = ViewBindings.findChildViewById(rootView, id);
      if (rlayout == null) {
        break missingId;
      }

      id = R.id.rp1;
      TextView rp1 = ViewBindings.findChildViewById(rootView, id);
      if (rp1 == null) {
        break missingId;
      }

      id = R.id.rp2;
      TextView rp2 = ViewBindings.findChildViewById(rootView, id);
      if (rp2 == null) {
        break missingId;
      }

      id = R.id.rp3;
      TextView rp3 = ViewBindings.findChildViewById(rootView, id);
      if (rp3 == null) {
        break missingId;
      }

      id = R.id.rp4;
      TextView rp4 = ViewBindings.findChildViewById(rootView, id);
      if (rp4 == null) {
        break missingId;
      }

      id = R.id.rs1;
      TextView rs1 = ViewBindings.findChildViewById(rootView, id);
      if (rs1 == null) {
        break missingId;
      }

      id = R.id.rs2;
      TextView rs2 = ViewBindings.findChildViewById(rootView, id);
      if (rs2 == null) {
        break missingId;
      }

      id = R.id.rs3;
      TextView rs3 = ViewBindings.findChildViewById(rootView, id);
      if (rs3 == null) {
        break missingId;
      }

      id = R.id.rs4;
      TextView rs4 = ViewBindings.findChildViewById(rootView, id);
      if (rs4 == null) {
        break missingId;
      }

      id = R.id.ruag;
      TextView ruag = ViewBindings.findChildViewById(rootView, id);
      if (ruag == null) {
        break missingId;
      }

      id = R.id.ruar;
      TextView ruar = ViewBindings.findChildViewById(rootView, id);
      if (ruar == null) {
        break missingId;
      }

      id = R.id.rugrav;
      TextView rugrav = ViewBindings.findChildViewById(rootView, id);
      if (rugrav == null) {
        break missingId;
      }

      // Not looked up by id: the root itself is used. If the root is not a SwipeRefreshLayout,
      // this cast throws ClassCastException even though every earlier lookup succeeded.
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tbgenerales;
      // The lookups resume after the root cast with the table layouts. Their order follows the
      // field declarations, not the layout.
      TableLayout tbgenerales = ViewBindings.findChildViewById(rootView, id);
      if (tbgenerales == null) {
        break missingId;
      }

      id = R.id.tblat;
      TableLayout tblat = ViewBindings.findChildViewById(rootView, id);
      if (tblat == null) {
        break missingId;
      }

      id = R.id.tblimagen;
      TableLayout tblimagen = ViewBindings.findChildViewById(rootView, id);
      if (tblimagen == null) {
        break missingId;
      }

      id = R.id.tblmedidas;
      TableLayout tblmedidas = ViewBindings.findChildViewById(rootView, id);
      if (tblmedidas == null) {
        break missingId;
      }

      id = R.id.tblprecios;
      TableLayout tblprecios = ViewBindings.findChildViewById(rootView, id);
      if (tblprecios == null) {
        break missingId;
      }

      id = R.id.tbrcanel;
      TableRow tbrcanel = ViewBindings.findChildViewById(rootView, id);
      if (tbrcanel == null) {
        break missingId;
      }

      id = R.id.tbrm1;
      TableRow tbrm1 = ViewBindings.findChildViewById(rootView, id);
      if (tbrm1 == null) {
        break missingId;
      }

      id = R.id.tbrm2;
      TableRow tbrm2 = ViewBindings.findChildViewById(rootView, id);
      if (tbrm2 == null) {
        break missingId;
      }

      id = R.id.tbrm3;
      TableRow tbrm3 = ViewBindings.findChildViewById(rootView, id);
      if (tbrm3 == null) {
        break missingId;
      }

      id = R.id.tbrtrap;
      TableRow tbrtrap = ViewBindings.findChildViewById(rootView, id);
      if (tbrtrap == null) {
        break missingId;
      }

      id = R.id.tbrvol;
      TableRow tbrvol = ViewBindings.findChildViewById(rootView, id);
      if (tbrvol == null) {
        break missingId;
      }

      id = R.id.textView;
      // TextView lookups run in this order. For example, in a tree where only tite is missing, the
      // search finds textView through textrel, then the tite check breaks with id set to
      // R.id.tite, and total through volucon are never searched.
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

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = ViewBindings.findChildViewById(rootView, id);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.textView44;
      TextView textView44 = ViewBindings.findChildViewById(rootView, id);
      if (textView44 == null) {
        break missingId;
      }

      id = R.id.textView45;
      TextView textView45 = ViewBindings.findChildViewById(rootView, id);
      if (textView45 == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView textView46 = ViewBindings.findChildViewById(rootView, id);
      if (textView46 == null) {
        break missingId;
      }

      id = R.id.textView47;
      TextView textView47 = ViewBindings.findChildViewById(rootView, id);
      if (textView47 == null) {
        break missingId;
      }

      id = R.id.textView48;
      TextView textView48 = ViewBindings.findChildViewById(rootView, id);
      if (textView48 == null) {
        break missingId;
      }

      id = R.id.textView49;
      TextView textView49 = ViewBindings.findChildViewById(rootView, id);
      if (textView49 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView51;
      TextView textView51 = ViewBindings.findChildViewById(rootView, id);
      if (textView51 == null) {
        break missingId;
      }

      id = R.id.textView52;
      TextView textView52 = ViewBindings.findChildViewById(rootView, id);
      if (textView52 == null) {
        break missingId;
      }

      id = R.id.textView53;
      TextView textView53 = ViewBindings.findChildViewById(rootView, id);
      if (textView53 == null) {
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

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.textrel;
      TextView textrel = ViewBindings.findChildViewById(rootView, id);
      if (textrel == null) {
        break missingId;
      }

      id = R.id.tite;
      TextView tite = ViewBindings.findChildViewById(rootView, id);
      if (tite == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.tvgrava;
      TextView tvgrava = ViewBindings.findChildViewById(rootView, id);
      if (tvgrava == null) {
        break missingId;
      }

      id = R.id.tvmeds;
      TextView tvmeds = ViewBindings.findChildViewById(rootView, id);
      if (tvmeds == null) {
        break missingId;
      }

      id = R.id.view12;
      // Plain View type, so no cast can fail here; only an absent id ends the block.
      View view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.view13;
      View view13 = ViewBindings.findChildViewById(rootView, id);
      if (view13 == null) {
        break missingId;
      }

      id = R.id.view14;
      View view14 = ViewBindings.findChildViewById(rootView, id);
      if (view14 == null) {
        break missingId;
      }

      id = R.id.view15;
      View view15 = ViewBindings.findChildViewById(rootView, id);
      if (view15 == null) {
        break missingId;
      }

      id = R.id.view16;
      View view16 = ViewBindings.findChildViewById(rootView, id);
      if (view16 == null) {
        break missingId;
      }

      id = R.id.view17;
      View view17 = ViewBindings.findChildViewById(rootView, id);
      if (view17 == null) {
        break missingId;
      }

      id = R.id.volfin;
      TextView volfin = ViewBindings.findChildViewById(rootView, id);
      if (volfin == null) {
        break missingId;
      }

      id = R.id.volucon;
      // The final check. Passing it means all required views were found, and nothing further is
      // checked before construction.
      EditText volucon = ViewBindings.findChildViewById(rootView, id);
      if (volucon == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument. It succeeds because the same cast for
      // swiperefresh already passed above. The argument order here is what links each local to its
      // field.
      return new FragmentConBinding((SwipeRefreshLayout) rootView, canelemen, desagu, desar, descem,
          desgra, despervol, edit, fablibro, fablimpiar, fabreporte, grupoFa, idcalcular, idelemento,
          idresist, idtabvol, idtbldes, idtbldesmat, idtbrdes, idtipdes, idtrrest, idunagua,
          imageView, ll, med1, med2, med3, medos, medtrap, medtres, meduno, pesobolsa, preagu,
          prear, precem, pregrav, rc1, rc2, rc3, rc4, rlayout, rp1, rp2, rp3, rp4, rs1, rs2, rs3,
          rs4, ruag, ruar, rugrav, swiperefresh, tbgenerales, tblat, tblimagen, tblmedidas,
          tblprecios, tbrcanel, tbrm1, tbrm2, tbrm3, tbrtrap, tbrvol, textView, textView11,
          textView12, textView27, textView34, textView4, textView41, textView44, textView45,
          textView46, textView47, textView48, textView49, textView5, textView51, textView52,
          textView53, textView6, textView7, textView8, textView9, textrel, tite, total, tvgrava,
          tvmeds, view12, view13, view14, view15, view16, view17, volfin, volucon);
    }
    // Reached only through a break, so id holds the failing lookup's id. getResourceName turns the
    // integer into the full name form package:type/entry, which makes the message readable without
    // knowing the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as NullPointerException with the resource name appended. A caller
    // catching it sees only the first missing id, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
