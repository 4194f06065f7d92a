/*
 * Binds the dialogo_permisoubi layout, rooted in a ScrollView, to the same names and view types as
 * DialogoPermisoalmBinding: aste1, aste2, btnclose, configs, imageView2, linearLayout and
 * textView52, plus the root again as scroll. inflate builds the tree and hands it to bind. bind
 * resolves the ids in that order and throws on the first one it cannot find. Only the layout
 * resource differs.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class DialogoPermisoubiBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView aste1;

  @NonNull
  public final TextView aste2;

  @NonNull
  public final ImageButton btnclose;

  @NonNull
  public final Button configs;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Refers to the root ScrollView itself, so scroll and getRoot() return the same object.
   */
  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView textView52;

  private DialogoPermisoubiBinding(@NonNull ScrollView rootView, @NonNull TextView aste1,
      @NonNull TextView aste2, @NonNull ImageButton btnclose, @NonNull Button configs,
      @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout,
      @NonNull ScrollView scroll, @NonNull TextView textView52) {
    this.rootView = rootView;
    this.aste1 = aste1;
    this.aste2 = aste2;
    this.btnclose = btnclose;
    this.configs = configs;
    this.imageView2 = imageView2;
    this.linearLayout = linearLayout;
    this.scroll = scroll;
    this.textView52 = textView52;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogoPermisoubiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoPermisoubiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call so the layout root is returned for bind. When
    // attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialogo_permisoubi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogoPermisoubiBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    // A null result from any lookup exits the block immediately with id still set to that view's
    // id. For example, a missing aste2 stops the search before btnclose is looked up.
    missingId: {
      id = R.id.aste1;
      TextView aste1 = ViewBindings.findChildViewById(rootView, id);
      if (aste1 == null) {
        break missingId;
      }

      id = R.id.aste2;
      TextView aste2 = ViewBindings.findChildViewById(rootView, id);
      if (aste2 == null) {
        break missingId;
      }

      id = R.id.btnclose;
      ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.configs;
      Button configs = ViewBindings.findChildViewById(rootView, id);
      if (configs == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root is reused rather than searched for, since findChildViewById looks only among the
      // root's descendants. The cast throws ClassCastException for a root of another type before
      // textView52 is checked.
      ScrollView scroll = (ScrollView) rootView;

      id = R.id.textView52;
      TextView textView52 = ViewBindings.findChildViewById(rootView, id);
      if (textView52 == null) {
        break missingId;
      }

      return new DialogoPermisoubiBinding((ScrollView) rootView, aste1, aste2, btnclose, configs,
          imageView2, linearLayout, scroll, textView52);
    }
    // Turns the id left by the break into its full resource name, so the exception identifies
    // which required view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
