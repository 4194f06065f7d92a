/*
 * Binds the views of the dialogo_login layout to typed final fields: a Button, an ImageButton, an
 * ImageView, a Google SignInButton, several TextViews and a nested LinearLayout, all under a
 * LinearLayout root. inflate builds the tree from the layout resource and passes its root to bind,
 * and bind can also be called on a tree inflated elsewhere. bind looks up ten children in a fixed
 * order and fails on the first missing one, naming it in the exception, so any binding it returns
 * has every field set.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;
import com.google.android.gms.common.SignInButton;

public final class DialogoLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button aceptar;

  @NonNull
  public final ImageButton btnclose;

  /**
   * Filled from the view whose id is google_btn. The field name does not match the id spelling.
   */
  @NonNull
  public final ImageView googleBtn;

  @NonNull
  public final TextView idlkm2;

  /**
   * Refers to the root view itself, not to a child. The nested LinearLayout found by id is
   * socialicons.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Typed as the Google Play services SignInButton. If the layout puts another class under this
   * id, the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SignInButton registrarse;

  @NonNull
  public final LinearLayout socialicons;

  @NonNull
  public final TextView textView028;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView tvin;

  @NonNull
  public final TextView tvpol;

  private DialogoLoginBinding(@NonNull LinearLayout rootView, @NonNull Button aceptar,
      @NonNull ImageButton btnclose, @NonNull ImageView googleBtn, @NonNull TextView idlkm2,
      @NonNull LinearLayout linearLayout, @NonNull SignInButton registrarse,
      @NonNull LinearLayout socialicons, @NonNull TextView textView028, @NonNull TextView textView28,
      @NonNull TextView tvin, @NonNull TextView tvpol) {
    this.rootView = rootView;
    this.aceptar = aceptar;
    this.btnclose = btnclose;
    this.googleBtn = googleBtn;
    this.idlkm2 = idlkm2;
    this.linearLayout = linearLayout;
    this.registrarse = registrarse;
    this.socialicons = socialicons;
    this.textView028 = textView028;
    this.textView28 = textView28;
    this.tvin = tvin;
    this.tvpol = tvpol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. The root is added by hand
    // afterwards, so the view handed to bind is always the layout root; attaching inside the
    // inflater would return parent instead. parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialogo_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogoLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out of this block leaves id holding the
    // missing view. For example, if google_btn is absent while aceptar and btnclose exist, the
    // message names google_btn and nothing after it is checked.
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

      id = R.id.google_btn;
      ImageView googleBtn = ViewBindings.findChildViewById(rootView, id);
      if (googleBtn == null) {
        break missingId;
      }

      id = R.id.idlkm2;
      TextView idlkm2 = ViewBindings.findChildViewById(rootView, id);
      if (idlkm2 == null) {
        break missingId;
      }

      // This field is the root itself, so it is cast, not looked up. Because the cast comes after
      // the first four lookups, a root of the wrong type shows up only once those four are found.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.registrarse;
      SignInButton registrarse = ViewBindings.findChildViewById(rootView, id);
      if (registrarse == null) {
        break missingId;
      }

      id = R.id.socialicons;
      LinearLayout socialicons = ViewBindings.findChildViewById(rootView, id);
      if (socialicons == null) {
        break missingId;
      }

      id = R.id.textView028;
      TextView textView028 = ViewBindings.findChildViewById(rootView, id);
      if (textView028 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.tvin;
      TextView tvin = ViewBindings.findChildViewById(rootView, id);
      if (tvin == null) {
        break missingId;
      }

      id = R.id.tvpol;
      TextView tvpol = ViewBindings.findChildViewById(rootView, id);
      if (tvpol == null) {
        break missingId;
      }

      return new DialogoLoginBinding((LinearLayout) rootView, aceptar, btnclose, googleBtn, idlkm2,
          linearLayout, registrarse, socialicons, textView028, textView28, tvin, tvpol);
    }
    // Only reached via a break. The stored id is resolved to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
