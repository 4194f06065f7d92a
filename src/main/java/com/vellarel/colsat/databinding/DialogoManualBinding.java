/*
 * Binds the views of the dialogo_manual layout, under a ScrollView root, to typed final fields:
 * three EditTexts, a TextView, a Button, an ImageButton and a LinearLayout. inflate builds the
 * tree and passes its root to bind, and bind can also be given a tree inflated elsewhere. bind
 * searches for seven children in a fixed order and throws on the first one missing, naming its id,
 * so a returned binding has every field filled.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class DialogoManualBinding implements ViewBinding {
  /**
   * getRoot returns this with the ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnclose;

  @NonNull
  public final EditText cdesc;

  @NonNull
  public final EditText ceste;

  @NonNull
  public final EditText cnorte;

  @NonNull
  public final TextView idtl;

  @NonNull
  public final Button insertar;

  /**
   * A child located by id, not the root, so it is a separate object from what getRoot returns.
   */
  @NonNull
  public final LinearLayout linearLayout;

  private DialogoManualBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnclose,
      @NonNull EditText cdesc, @NonNull EditText ceste, @NonNull EditText cnorte,
      @NonNull TextView idtl, @NonNull Button insertar, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.cdesc = cdesc;
    this.ceste = ceste;
    this.cnorte = cnorte;
    this.idtl = idtl;
    this.insertar = insertar;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogoManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root. parent only contributes
    // layout params, and attaching is done afterwards by addView. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialogo_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogoManualBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves it naming the absent view. With several
    // absent, the earliest in this order wins; for example, a missing ceste is reported before a
    // missing insertar.
    missingId: {
      id = R.id.btnclose;
      ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.cdesc;
      EditText cdesc = ViewBindings.findChildViewById(rootView, id);
      if (cdesc == null) {
        break missingId;
      }

      id = R.id.ceste;
      EditText ceste = ViewBindings.findChildViewById(rootView, id);
      if (ceste == null) {
        break missingId;
      }

      id = R.id.cnorte;
      EditText cnorte = ViewBindings.findChildViewById(rootView, id);
      if (cnorte == null) {
        break missingId;
      }

      id = R.id.idtl;
      TextView idtl = ViewBindings.findChildViewById(rootView, id);
      if (idtl == null) {
        break missingId;
      }

      id = R.id.insertar;
      Button insertar = ViewBindings.findChildViewById(rootView, id);
      if (insertar == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every lookup succeeds. Any other root type
      // throws ClassCastException here.
      return new DialogoManualBinding((ScrollView) rootView, btnclose, cdesc, ceste, cnorte, idtl,
          insertar, linearLayout);
    }
    // Reached only via break. getResourceName converts the stored id into a readable name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
