/*
 * Binds the activity_mantenimiento layout: a LinearLayout root holding one ImageView and three
 * TextViews. inflate builds the tree and passes it to bind. bind resolves the four children by ID
 * in a fixed order and throws for the first one it does not find.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class ActivityMantenimientoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tex;

  @NonNull
  public final TextView textView166;

  @NonNull
  public final TextView texto;

  private ActivityMantenimientoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView tex, @NonNull TextView textView166,
      @NonNull TextView texto) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tex = tex;
    this.textView166 = textView166;
    this.texto = texto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMantenimientoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMantenimientoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater returns the layout's own root. When
    // attachToParent is set, parent.addView adds the root afterwards, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_mantenimiento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMantenimientoBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the throw
    // below, with id still set to the lookup that returned null. If imageView and texto are both
    // absent, the message names imageView because it is checked first.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tex;
      TextView tex = ViewBindings.findChildViewById(rootView, id);
      if (tex == null) {
        break missingId;
      }

      id = R.id.textView166;
      TextView textView166 = ViewBindings.findChildViewById(rootView, id);
      if (textView166 == null) {
        break missingId;
      }

      id = R.id.texto;
      TextView texto = ViewBindings.findChildViewById(rootView, id);
      if (texto == null) {
        break missingId;
      }

      // The unchecked cast assumes the layout root is a LinearLayout.
      return new ActivityMantenimientoBinding((LinearLayout) rootView, imageView, tex, textView166,
          texto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
