/*
 * Binds the dialogo_calmat layout, a ScrollView root, to one object with typed public final fields
 * for seven children and for the root itself. inflate and bind are the only ways in. bind finds
 * each child by id in a fixed order and throws a NullPointerException naming the first id that is
 * missing. The scroll field and getRoot refer to the same ScrollView, while linearLayout is a
 * separate descendant located by id.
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

public final class DialogoCalmatBinding implements ViewBinding {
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

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView textodm;

  private DialogoCalmatBinding(@NonNull ScrollView rootView, @NonNull TextView aste1,
      @NonNull TextView aste2, @NonNull ImageButton btnclose, @NonNull Button configs,
      @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout, @NonNull ScrollView scroll,
      @NonNull TextView textodm) {
    this.rootView = rootView;
    this.aste1 = aste1;
    this.aste2 = aste2;
    this.btnclose = btnclose;
    this.configs = configs;
    this.imageView2 = imageView2;
    this.linearLayout = linearLayout;
    this.scroll = scroll;
    this.textodm = textodm;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogoCalmatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoCalmatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false here keeps the inflater from attaching; a non-null parent only provides
    // layout parameters, and attaching is done by addView only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialogo_calmat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind follows the optional addView, so a missing child fails after the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogoCalmatBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With aste2 and textodm both missing, the loop breaks at aste2, which comes first in this
      // sequence.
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

      // Unlike scroll, this LinearLayout is a descendant searched by id, so its absence is
      // reported like any other child.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root is cast here in the middle of the sequence, so a root that is not a ScrollView
      // throws ClassCastException before textodm is searched, and id keeps R.id.linearLayout.
      ScrollView scroll = (ScrollView) rootView;

      id = R.id.textodm;
      TextView textodm = ViewBindings.findChildViewById(rootView, id);
      if (textodm == null) {
        break missingId;
      }

      // scroll and the root argument are the same object, so getRoot and scroll return one view.
      return new DialogoCalmatBinding((ScrollView) rootView, aste1, aste2, btnclose, configs,
          imageView2, linearLayout, scroll, textodm);
    }
    // This gives a name such as com.vellarel.colsat:id/textodm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
