/*
 * Binds the dialogo_bscr1 layout, whose root is a LinearLayout, to an object with typed fields for
 * five children and for the root itself. Callers use one of the inflate methods or call bind
 * directly. bind looks up each child by id and stops at the first one missing, reporting that id
 * in a NullPointerException. The linearLayout field and getRoot hold the same object.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class DialogoBscr1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cb0;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button okey;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView tvin;

  @NonNull
  public final TextView txt;

  private DialogoBscr1Binding(@NonNull LinearLayout rootView, @NonNull CheckBox cb0,
      @NonNull LinearLayout linearLayout, @NonNull Button okey, @NonNull TextView textView38,
      @NonNull TextView tvin, @NonNull TextView txt) {
    this.rootView = rootView;
    this.cb0 = cb0;
    this.linearLayout = linearLayout;
    this.okey = okey;
    this.textView38 = textView38;
    this.tvin = tvin;
    this.txt = txt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogoBscr1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoBscr1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches because its third argument is false; when attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialogo_bscr1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogoBscr1Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cb0;
      CheckBox cb0 = ViewBindings.findChildViewById(rootView, id);
      if (cb0 == null) {
        break missingId;
      }

      // No lookup here, because linearLayout is the root itself; id still holds R.id.cb0, and a
      // root that is not a LinearLayout throws ClassCastException before okey is searched.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.okey;
      Button okey = ViewBindings.findChildViewById(rootView, id);
      if (okey == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.tvin;
      TextView tvin = ViewBindings.findChildViewById(rootView, id);
      if (tvin == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // rootView appears twice in this call, as the root and as linearLayout, so both refer to one
      // view.
      return new DialogoBscr1Binding((LinearLayout) rootView, cb0, linearLayout, okey, textView38,
          tvin, txt);
    }
    // id is the value assigned just before the lookup that returned null, because every lookup
    // sets id first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
