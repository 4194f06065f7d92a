/*
 * Binds the dialogo_capcoor layout, a ScrollView root, to one object with typed public final
 * fields for eight children. These are a checkbox, a LinearLayout, a button and five text views.
 * Callers use one of the inflate methods or bind, and bind looks up every child by id in a fixed
 * order. It builds the binding only when all lookups succeed and otherwise throws a
 * NullPointerException naming the first id it could not find. Unlike the scroll-rooted
 * dialogo_calmat binding, no field here points at the root itself; the root is reachable only
 * through getRoot.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class DialogoCapcoorBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cb0;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button okey;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView tvin;

  /**
   * Only bind calls this, and only after every view has been found, so no argument is null.
   */
  private DialogoCapcoorBinding(@NonNull ScrollView rootView, @NonNull CheckBox cb0,
      @NonNull LinearLayout linearLayout, @NonNull Button okey, @NonNull TextView textView28,
      @NonNull TextView textView38, @NonNull TextView textView40, @NonNull TextView textView45,
      @NonNull TextView textView46, @NonNull TextView tvin) {
    this.rootView = rootView;
    this.cb0 = cb0;
    this.linearLayout = linearLayout;
    this.okey = okey;
    this.textView28 = textView28;
    this.textView38 = textView38;
    this.textView40 = textView40;
    this.textView45 = textView45;
    this.textView46 = textView46;
    this.tvin = tvin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogoCapcoorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout parameters from a container; the
    // caller must add getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoCapcoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches because of the literal false; parent, when given, only provides
    // layout parameters.
    View root = inflater.inflate(R.layout.dialogo_capcoor, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind comes after addView, so a missing child throws only once the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static DialogoCapcoorBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of these nine lookups sets which id the error names: with textView28 and tvin
      // both missing, textView28 is reported.
      id = R.id.cb0;
      CheckBox cb0 = ViewBindings.findChildViewById(rootView, id);
      if (cb0 == null) {
        break missingId;
      }

      // Here linearLayout is a descendant found by id, not the root, so it can be reported missing
      // like any other child.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.okey;
      Button okey = ViewBindings.findChildViewById(rootView, id);
      if (okey == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView40;
      TextView textView40 = ViewBindings.findChildViewById(rootView, id);
      if (textView40 == null) {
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

      id = R.id.tvin;
      TextView tvin = ViewBindings.findChildViewById(rootView, id);
      if (tvin == null) {
        break missingId;
      }

      // The ScrollView cast comes only after all nine lookups succeed, so a root of another type
      // raises ClassCastException rather than the missing-view error.
      return new DialogoCapcoorBinding((ScrollView) rootView, cb0, linearLayout, okey, textView28,
          textView38, textView40, textView45, textView46, tvin);
    }
    // This yields a name such as com.vellarel.colsat:id/textView45, which is carried in the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
