/*
 * Binds the dialogo_capas layout, whose root is a LinearLayout, to one object with typed public
 * final fields for ten children and for the root. The children include a close button, a save
 * button, three image buttons and four text views. Both inflate methods end in bind, which callers
 * may also invoke on a tree that is already inflated. bind searches for each child by id and
 * builds the binding only if every search finds a view. Otherwise it throws a NullPointerException
 * carrying the first missing id. The linearLayout field is the root itself, not a child.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class DialogoCapasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnclose;

  @NonNull
  public final Button guardar;

  @NonNull
  public final TextView idlkm;

  @NonNull
  public final ImageButton idtm1;

  @NonNull
  public final ImageButton idtm2;

  @NonNull
  public final ImageButton idtm3;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvin;

  @NonNull
  public final TextView txrel;

  @NonNull
  public final TextView txsat;

  @NonNull
  public final TextView txst;

  private DialogoCapasBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnclose,
      @NonNull Button guardar, @NonNull TextView idlkm, @NonNull ImageButton idtm1,
      @NonNull ImageButton idtm2, @NonNull ImageButton idtm3, @NonNull LinearLayout linearLayout,
      @NonNull TextView tvin, @NonNull TextView txrel, @NonNull TextView txsat,
      @NonNull TextView txst) {
    // Each field keeps the reference it is given and is never reassigned, since all of them are
    // final.
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.guardar = guardar;
    this.idlkm = idlkm;
    this.idtm1 = idtm1;
    this.idtm2 = idtm2;
    this.idtm3 = idtm3;
    this.linearLayout = linearLayout;
    this.tvin = tvin;
    this.txrel = txrel;
    this.txsat = txsat;
    this.txst = txst;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogoCapasBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached, and the root's layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoCapasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and a non-null parent is used only for layout
    // parameters.
    View root = inflater.inflate(R.layout.dialogo_capas, parent, false);
    // attachToParent true requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a failing lookup leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogoCapasBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go from btnclose to txst; only the first missing id in this order reaches the
      // exception.
      id = R.id.btnclose;
      ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.guardar;
      Button guardar = ViewBindings.findChildViewById(rootView, id);
      if (guardar == null) {
        break missingId;
      }

      id = R.id.idlkm;
      TextView idlkm = ViewBindings.findChildViewById(rootView, id);
      if (idlkm == null) {
        break missingId;
      }

      // idtm1, idtm2 and idtm3 are looked up separately, and each must exist as an ImageButton,
      // since the generic result is cast to ImageButton on assignment.
      id = R.id.idtm1;
      ImageButton idtm1 = ViewBindings.findChildViewById(rootView, id);
      if (idtm1 == null) {
        break missingId;
      }

      id = R.id.idtm2;
      ImageButton idtm2 = ViewBindings.findChildViewById(rootView, id);
      if (idtm2 == null) {
        break missingId;
      }

      id = R.id.idtm3;
      ImageButton idtm3 = ViewBindings.findChildViewById(rootView, id);
      if (idtm3 == null) {
        break missingId;
      }

      // The root is taken as linearLayout without a lookup, so id still holds R.id.idtm3; a root
      // of another type throws ClassCastException here, before tvin is searched.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.tvin;
      TextView tvin = ViewBindings.findChildViewById(rootView, id);
      if (tvin == null) {
        break missingId;
      }

      id = R.id.txrel;
      TextView txrel = ViewBindings.findChildViewById(rootView, id);
      if (txrel == null) {
        break missingId;
      }

      id = R.id.txsat;
      TextView txsat = ViewBindings.findChildViewById(rootView, id);
      if (txsat == null) {
        break missingId;
      }

      id = R.id.txst;
      TextView txst = ViewBindings.findChildViewById(rootView, id);
      if (txst == null) {
        break missingId;
      }

      // The root is passed both as rootView and as linearLayout, so both names refer to one view.
      return new DialogoCapasBinding((LinearLayout) rootView, btnclose, guardar, idlkm, idtm1,
          idtm2, idtm3, linearLayout, tvin, txrel, txsat, txst);
    }
    // This gives "package:type/entry", for example com.vellarel.colsat:id/idtm2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
