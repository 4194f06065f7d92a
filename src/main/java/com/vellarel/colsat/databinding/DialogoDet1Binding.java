/*
 * Holds direct references to the views of the dialogo_det1 layout: a ScrollView root and nine
 * children found by ID. Both inflate methods end in bind, and bind can also take a root that was
 * inflated elsewhere. bind fetches every child by R.id in a fixed order and throws on the first
 * one it cannot find, so a finished instance never holds a null view.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

/**
 * Only bind creates instances, through the private constructor, and every field is final, so the
 * view references never change after binding.
 */
public final class DialogoDet1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView aste1;

  @NonNull
  public final TextView aste2;

  @NonNull
  public final TextView aviso;

  @NonNull
  public final ImageButton btnclose;

  @NonNull
  public final TextView idlkm;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * This view is not looked up: bind casts the root itself, so scroll and rootView always point to
   * the same ScrollView.
   */
  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView textView50;

  @NonNull
  public final TextView textView51;

  @NonNull
  public final TextView textView63;

  private DialogoDet1Binding(@NonNull ScrollView rootView, @NonNull TextView aste1,
      @NonNull TextView aste2, @NonNull TextView aviso, @NonNull ImageButton btnclose,
      @NonNull TextView idlkm, @NonNull LinearLayout linearLayout, @NonNull ScrollView scroll,
      @NonNull TextView textView50, @NonNull TextView textView51, @NonNull TextView textView63) {
    this.rootView = rootView;
    this.aste1 = aste1;
    this.aste2 = aste2;
    this.aviso = aviso;
    this.btnclose = btnclose;
    this.idlkm = idlkm;
    this.linearLayout = linearLayout;
    this.scroll = scroll;
    this.textView50 = textView50;
    this.textView51 = textView51;
    this.textView63 = textView63;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The parent is null and nothing is attached, so the root's layout_ attributes get no
   * LayoutParams from any container here.
   */
  @NonNull
  public static DialogoDet1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoDet1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the inflater can still build LayoutParams from
    // parent while the addView below does the attaching; if attachToParent is true and parent is
    // null, that addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialogo_det1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogoDet1Binding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the ID just tried, so the
    // code after the block reports the first missing view in lookup order.
    missingId: {
      id = R.id.aste1;
      // The lookup result is generic, so assigning it to a TextView adds a cast, and a view of
      // another type under this ID throws ClassCastException.
      TextView aste1 = ViewBindings.findChildViewById(rootView, id);
      if (aste1 == null) {
        break missingId;
      }

      id = R.id.aste2;
      TextView aste2 = ViewBindings.findChildViewById(rootView, id);
      if (aste2 == null) {
        break missingId;
      }

      id = R.id.aviso;
      TextView aviso = ViewBindings.findChildViewById(rootView, id);
      if (aviso == null) {
        break missingId;
      }

      id = R.id.btnclose;
      ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.idlkm;
      TextView idlkm = ViewBindings.findChildViewById(rootView, id);
      if (idlkm == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here rather than the
      // missing-view exception, but only once the six lookups before it have succeeded.
      ScrollView scroll = (ScrollView) rootView;

      id = R.id.textView50;
      TextView textView50 = ViewBindings.findChildViewById(rootView, id);
      if (textView50 == null) {
        break missingId;
      }

      id = R.id.textView51;
      TextView textView51 = ViewBindings.findChildViewById(rootView, id);
      if (textView51 == null) {
        break missingId;
      }

      id = R.id.textView63;
      TextView textView63 = ViewBindings.findChildViewById(rootView, id);
      if (textView63 == null) {
        break missingId;
      }

      return new DialogoDet1Binding((ScrollView) rootView, aste1, aste2, aviso, btnclose, idlkm,
          linearLayout, scroll, textView50, textView51, textView63);
    }
    // For example, a missing aviso gives "Missing required view with ID:
    // com.vellarel.colsat:id/aviso".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
