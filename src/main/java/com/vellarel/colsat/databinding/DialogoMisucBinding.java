/*
 * Holds typed references to the ten required views of the dialogo_misuc layout, whose root is a
 * ScrollView. These are four TextViews from nombrePersona to nombrePersona4, four RelativeLayouts
 * from relative to relative4, a LinearLayout and tdmon. inflate creates the tree and delegates to
 * bind. bind checks each id in a fixed order and constructs the binding only after all ten are
 * present.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class DialogoMisucBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView nombrePersona;

  @NonNull
  public final TextView nombrePersona2;

  @NonNull
  public final TextView nombrePersona3;

  @NonNull
  public final TextView nombrePersona4;

  /**
   * Typed as RelativeLayout. If the view under R.id.relative is some other class, the assignment
   * in bind fails with a ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final RelativeLayout relative2;

  @NonNull
  public final RelativeLayout relative3;

  @NonNull
  public final RelativeLayout relative4;

  @NonNull
  public final TextView tdmon;

  /**
   * Private; bind is the only caller and passes only views it has already checked for null.
   */
  private DialogoMisucBinding(@NonNull ScrollView rootView, @NonNull LinearLayout linearLayout,
      @NonNull TextView nombrePersona, @NonNull TextView nombrePersona2,
      @NonNull TextView nombrePersona3, @NonNull TextView nombrePersona4,
      @NonNull RelativeLayout relative, @NonNull RelativeLayout relative2,
      @NonNull RelativeLayout relative3, @NonNull RelativeLayout relative4,
      @NonNull TextView tdmon) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.nombrePersona = nombrePersona;
    this.nombrePersona2 = nombrePersona2;
    this.nombrePersona3 = nombrePersona3;
    this.nombrePersona4 = nombrePersona4;
    this.relative = relative;
    this.relative2 = relative2;
    this.relative3 = relative3;
    this.relative4 = relative4;
    this.tdmon = tdmon;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogoMisucBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent; the result is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoMisucBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters. Passing false keeps the
    // returned view as the layout root, which bind casts to ScrollView.
    View root = inflater.inflate(R.layout.dialogo_misuc, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogoMisucBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    // Lookups run in this order: linearLayout, the four nombre_persona ids, the four relative ids,
    // then tdmon. The first null ends the block with id still holding that view's resource id.
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The resource id uses underscores while the field uses camel case, so nombre_persona binds
      // to nombrePersona and nombre_persona2 to nombrePersona2.
      id = R.id.nombre_persona;
      TextView nombrePersona = ViewBindings.findChildViewById(rootView, id);
      if (nombrePersona == null) {
        break missingId;
      }

      id = R.id.nombre_persona2;
      TextView nombrePersona2 = ViewBindings.findChildViewById(rootView, id);
      if (nombrePersona2 == null) {
        break missingId;
      }

      id = R.id.nombre_persona3;
      TextView nombrePersona3 = ViewBindings.findChildViewById(rootView, id);
      if (nombrePersona3 == null) {
        break missingId;
      }

      id = R.id.nombre_persona4;
      TextView nombrePersona4 = ViewBindings.findChildViewById(rootView, id);
      if (nombrePersona4 == null) {
        break missingId;
      }

      id = R.id.relative;
      RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      id = R.id.relative2;
      RelativeLayout relative2 = ViewBindings.findChildViewById(rootView, id);
      if (relative2 == null) {
        break missingId;
      }

      id = R.id.relative3;
      RelativeLayout relative3 = ViewBindings.findChildViewById(rootView, id);
      if (relative3 == null) {
        break missingId;
      }

      id = R.id.relative4;
      RelativeLayout relative4 = ViewBindings.findChildViewById(rootView, id);
      if (relative4 == null) {
        break missingId;
      }

      id = R.id.tdmon;
      TextView tdmon = ViewBindings.findChildViewById(rootView, id);
      if (tdmon == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast of the root to ScrollView also
      // happens here, after the child checks.
      return new DialogoMisucBinding((ScrollView) rootView, linearLayout, nombrePersona,
          nombrePersona2, nombrePersona3, nombrePersona4, relative, relative2, relative3, relative4,
          tdmon);
    }
    // Converts the stored id to its full resource name so the exception names the absent view, for
    // example ending in id/relative3 when that was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
