/*
 * Binds the views of the dialogo_listlev layout, a LinearLayout root holding a RecyclerView, two
 * TextViews, a Button, an ImageButton and a TableRow, to typed final fields. Callers get an
 * instance in one of two ways: inflate builds the view tree and hands its root to bind, or bind is
 * called directly on a tree inflated elsewhere. bind looks up six children in a fixed order and
 * stops at the first one that is absent. The fields are set once and never reassigned.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class DialogoListlevBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button aceptar;

  @NonNull
  public final ImageButton btnclose;

  @NonNull
  public final TextView idlkm2;

  /**
   * Same object as the root returned by getRoot, because bind casts the root instead of searching
   * for a child with this id.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView mentip;

  @NonNull
  public final RecyclerView recyclermediciones;

  @NonNull
  public final TableRow tbr;

  /**
   * Private, so bind is the only path to an instance, and every reference arriving here has
   * already passed a null check.
   */
  private DialogoListlevBinding(@NonNull LinearLayout rootView, @NonNull Button aceptar,
      @NonNull ImageButton btnclose, @NonNull TextView idlkm2, @NonNull LinearLayout linearLayout,
      @NonNull TextView mentip, @NonNull RecyclerView recyclermediciones, @NonNull TableRow tbr) {
    this.rootView = rootView;
    this.aceptar = aceptar;
    this.btnclose = btnclose;
    this.idlkm2 = idlkm2;
    this.linearLayout = linearLayout;
    this.mentip = mentip;
    this.recyclermediciones = recyclermediciones;
    this.tbr = tbr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogoListlevBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoListlevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When parent is given, it only supplies layout params.
    // Attaching happens by hand below, so bind always receives the layout root and not parent.
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialogo_listlev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogoListlevBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup. When a lookup returns null, the break leaves id
    // naming that view. If several views are missing, the first in this order is the one reported.
    missingId: {
      id = R.id.aceptar;
      Button aceptar = ViewBindings.findChildViewById(rootView, id);
      if (aceptar == null) {
        break missingId;
      }

      id = R.id.btnclose;
      ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.idlkm2;
      TextView idlkm2 = ViewBindings.findChildViewById(rootView, id);
      if (idlkm2 == null) {
        break missingId;
      }

      // The cast sits in the middle of the checks. A root that is not a LinearLayout therefore
      // throws ClassCastException only after aceptar, btnclose and idlkm2 have been found.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.mentip;
      TextView mentip = ViewBindings.findChildViewById(rootView, id);
      if (mentip == null) {
        break missingId;
      }

      id = R.id.recyclermediciones;
      RecyclerView recyclermediciones = ViewBindings.findChildViewById(rootView, id);
      if (recyclermediciones == null) {
        break missingId;
      }

      id = R.id.tbr;
      TableRow tbr = ViewBindings.findChildViewById(rootView, id);
      if (tbr == null) {
        break missingId;
      }

      return new DialogoListlevBinding((LinearLayout) rootView, aceptar, btnclose, idlkm2,
          linearLayout, mentip, recyclermediciones, tbr);
    }
    // Reached only through a break. getResourceName turns the failing numeric id into its resource
    // name, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
