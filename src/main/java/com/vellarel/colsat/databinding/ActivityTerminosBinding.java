/*
 * Binds the activity_terminos layout, whose root is a ScrollView, to final fields for an
 * ImageButton, two ImageViews, a Toolbar and three TextViews. bind resolves the seven children by
 * id in a fixed order. It returns a binding only when all seven exist; otherwise it throws, naming
 * the first absent id. Both inflate overloads end in bind.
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

public final class ActivityTerminosBinding implements ViewBinding {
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

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView54;

  /**
   * Private, so a binding exists only after bind has found every child.
   */
  private ActivityTerminosBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnclose,
      @NonNull ImageView imageView2, @NonNull ImageView imageView4, @NonNull Toolbar mibarra,
      @NonNull TextView textView160, @NonNull TextView textView2, @NonNull TextView textView54) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.mibarra = mibarra;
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
  public static ActivityTerminosBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, which leaves placing getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTerminosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root. If it attached, it would
    // return parent instead, and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.activity_terminos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTerminosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If btnclose is missing, id stays R.id.btnclose and the break skips every later lookup, so
      // only the first absent view is reported even when several are missing.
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

      // Arguments must follow the constructor's parameter order. textView160, textView2 and
      // textView54 share a type, so a swap would still compile but bind the wrong views.
      return new ActivityTerminosBinding((ScrollView) rootView, btnclose, imageView2, imageView4,
          mibarra, textView160, textView2, textView54);
    }
    // Runs only after a break and turns the int id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
