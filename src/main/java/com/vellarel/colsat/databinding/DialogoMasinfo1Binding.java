/*
 * Binds the dialogo_masinfo1 layout, a LinearLayout root with a Button and two TextViews, to typed
 * final fields. inflate creates the tree and passes its root to bind, and bind also accepts a tree
 * built elsewhere. bind checks each required child right after looking it up and stops at the
 * first one absent with an exception naming its id.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class DialogoMasinfo1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root itself, obtained by a cast in bind rather than by an id search.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button okey;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView tvin;

  private DialogoMasinfo1Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull Button okey, @NonNull TextView textView28,
      @NonNull TextView tvin) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.okey = okey;
    this.textView28 = textView28;
    this.tvin = tvin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogoMasinfo1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoMasinfo1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root, not parent. parent, when
    // given, only supplies layout params, and addView attaches the root afterwards. attachToParent
    // set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialogo_masinfo1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogoMasinfo1Binding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before any child is checked.
    LinearLayout linearLayout = (LinearLayout) rootView;
    Button okey = ViewBindings.findChildViewById(rootView, R.id.okey);
    if (okey == null) {
      // The message is built from the id just searched for, so it names exactly the view that was
      // not found.
      String missingId = rootView.getResources().getResourceName(R.id.okey);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView textView28 = ViewBindings.findChildViewById(rootView, R.id.textView28);
    if (textView28 == null) {
      String missingId = rootView.getResources().getResourceName(R.id.textView28);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView tvin = ViewBindings.findChildViewById(rootView, R.id.tvin);
    if (tvin == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvin);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Only reached when okey, textView28 and tvin all exist, so every @NonNull field receives a
    // real view.
    return new DialogoMasinfo1Binding((LinearLayout) rootView, linearLayout, okey, textView28, tvin);
  }
}
