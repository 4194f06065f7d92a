/*
 * Binds the activity_distor layout, rooted in a ScrollView, to five typed view fields. Creation
 * runs inflate, then bind. bind checks btnclose, imageView2, imageView4, mibarra and textView160
 * in that order and throws on the first one it cannot find, so a returned instance always has all
 * five set.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class ActivityDistorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnclose;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final Toolbar mibarra;

  @NonNull
  public final TextView textView160;

  /**
   * Reached only from bind, once all five lookups succeed.
   */
  private ActivityDistorBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnclose,
      @NonNull ImageView imageView2, @NonNull ImageView imageView4, @NonNull Toolbar mibarra,
      @NonNull TextView textView160) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.mibarra = mibarra;
    this.textView160 = textView160;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDistorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the layout root as the returned view; parent, when given, only
    // shapes its LayoutParams.
    View root = inflater.inflate(R.layout.activity_distor, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistorBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the first missing view.
    int id;
    // The label lets each null check jump straight to the error path below, with id left at the
    // failing lookup.
    missingId: {
      id = R.id.btnclose;
      ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // Example: if imageView4 is absent, the block exits here with id set to R.id.imageView4, so
      // mibarra and textView160 are never looked up.
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.mibarra;
      Toolbar mibarra = ViewBindings.findChildViewById(rootView, id);
      if (mibarra == null) {
        break missingId;
      }

      id = R.id.textView160;
      TextView textView160 = ViewBindings.findChildViewById(rootView, id);
      if (textView160 == null) {
        break missingId;
      }

      // Casting requires the root passed to bind to be a ScrollView.
      return new ActivityDistorBinding((ScrollView) rootView, btnclose, imageView2, imageView4,
          mibarra, textView160);
    }
    // Throws instead of returning null, so callers never receive a partly filled binding; the
    // message carries the failing view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
