/*
 * Binds the dialogo_pdf layout, whose root is a LinearLayout, to the btnclose ImageButton, the
 * generar Button, the idnr EditText, two TextViews and the root itself. inflate builds the tree
 * and calls bind. bind resolves the five child ids in order and throws on the first missing one.
 * The linearLayout field is not looked up but taken from the root.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class DialogoPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnclose;

  @NonNull
  public final Button generar;

  @NonNull
  public final TextView idclet;

  @NonNull
  public final EditText idnr;

  /**
   * Holds the same object as rootView, so getRoot() and linearLayout return the same view.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView48;

  private DialogoPdfBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnclose,
      @NonNull Button generar, @NonNull TextView idclet, @NonNull EditText idnr,
      @NonNull LinearLayout linearLayout, @NonNull TextView textView48) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.generar = generar;
    this.idclet = idclet;
    this.idnr = idnr;
    this.linearLayout = linearLayout;
    this.textView48 = textView48;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogoPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the returned view as the LinearLayout root. Attaching
    // happens afterwards and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.dialogo_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogoPdfBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btnclose;
      ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.generar;
      Button generar = ViewBindings.findChildViewById(rootView, id);
      if (generar == null) {
        break missingId;
      }

      id = R.id.idclet;
      TextView idclet = ViewBindings.findChildViewById(rootView, id);
      if (idclet == null) {
        break missingId;
      }

      id = R.id.idnr;
      EditText idnr = ViewBindings.findChildViewById(rootView, id);
      if (idnr == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is reused by cast here and
      // gets no missing-id check. A non-LinearLayout root throws ClassCastException at this point,
      // before textView48 is checked.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.textView48;
      TextView textView48 = ViewBindings.findChildViewById(rootView, id);
      if (textView48 == null) {
        break missingId;
      }

      return new DialogoPdfBinding((LinearLayout) rootView, btnclose, generar, idclet, idnr,
          linearLayout, textView48);
    }
    // The message ends with the missing view's resource name, for example its id/idnr entry when
    // the EditText is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
