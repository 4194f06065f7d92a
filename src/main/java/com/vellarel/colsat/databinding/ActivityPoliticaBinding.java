/*
 * Binds the activity_politica layout, rooted at a ScrollView, to a small set of final view fields:
 * a toolbar, a close button, two images and three text views. inflate creates the tree and passes
 * it to bind. bind returns a binding only when every listed id is present and otherwise throws,
 * naming the first missing id.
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

public final class ActivityPoliticaBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnclose;

  /**
   * Here imageView2 is an ImageView, while another layout uses the same id for an ImageButton. The
   * id value is shared, but each binding checks the type against its own layout.
   */
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final Toolbar mibarrapoli;

  @NonNull
  public final TextView textView160;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView54;

  /**
   * Reached only from bind, after each lookup has succeeded.
   */
  private ActivityPoliticaBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnclose,
      @NonNull ImageView imageView2, @NonNull ImageView imageView4, @NonNull Toolbar mibarrapoli,
      @NonNull TextView textView160, @NonNull TextView textView2, @NonNull TextView textView54) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.mibarrapoli = mibarrapoli;
    this.textView160 = textView160;
    this.textView2 = textView2;
    this.textView54 = textView54;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPoliticaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the layout_* attributes on the layout's root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoliticaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams. Attaching happens below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_politica, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPoliticaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first absent id, so a layout missing both imageView4 and textView54
    // reports only imageView4.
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

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.mibarrapoli;
      Toolbar mibarrapoli = ViewBindings.findChildViewById(rootView, id);
      if (mibarrapoli == null) {
        break missingId;
      }

      id = R.id.textView160;
      TextView textView160 = ViewBindings.findChildViewById(rootView, id);
      if (textView160 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView54;
      TextView textView54 = ViewBindings.findChildViewById(rootView, id);
      if (textView54 == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast even when all children exist.
      return new ActivityPoliticaBinding((ScrollView) rootView, btnclose, imageView2, imageView4,
          mibarrapoli, textView160, textView2, textView54);
    }
    // Converts the failing id into its resource name, such as package:id/textView2, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
