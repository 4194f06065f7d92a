/*
 * Binds the metocor layout to typed fields: a LinearLayout root holding buttons, a TextView, an
 * ImageView, a Spinner and a FragmentContainerView. inflate creates the tree detached and passes
 * it to bind. bind looks each child up under rootView and throws with the resource name of the
 * first missing one.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class MetocorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnclose;

  @NonNull
  public final TextView idlkm;

  @NonNull
  public final Button idmap;

  @NonNull
  public final ImageView idmapa;

  @NonNull
  public final Spinner idmcor;

  /**
   * Refers to the same object as rootView, since bind assigns the root to both; it is not looked
   * up as a child.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Holds the FragmentContainerView only; the fragment placed inside it is not reached through
   * this field.
   */
  @NonNull
  public final FragmentContainerView map5;

  private MetocorBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnclose,
      @NonNull TextView idlkm, @NonNull Button idmap, @NonNull ImageView idmapa,
      @NonNull Spinner idmcor, @NonNull LinearLayout linearLayout,
      @NonNull FragmentContainerView map5) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.idlkm = idlkm;
    this.idmap = idmap;
    this.idmapa = idmapa;
    this.idmcor = idmcor;
    this.linearLayout = linearLayout;
    this.map5 = map5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetocorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetocorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here whatever attachToParent says, so bind receives the LinearLayout
    // rather than the parent; attaching is done by the addView call below.
    View root = inflater.inflate(R.layout.metocor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetocorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.idmap;
      Button idmap = ViewBindings.findChildViewById(rootView, id);
      if (idmap == null) {
        break missingId;
      }

      id = R.id.idmapa;
      ImageView idmapa = ViewBindings.findChildViewById(rootView, id);
      if (idmapa == null) {
        break missingId;
      }

      id = R.id.idmcor;
      Spinner idmcor = ViewBindings.findChildViewById(rootView, id);
      if (idmcor == null) {
        break missingId;
      }

      // Taken from rootView itself instead of from a lookup, so this field can never be reported
      // missing, and id keeps R.id.idmcor until the map5 lookup overwrites it.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.map5;
      FragmentContainerView map5 = ViewBindings.findChildViewById(rootView, id);
      if (map5 == null) {
        break missingId;
      }

      return new MetocorBinding((LinearLayout) rootView, btnclose, idlkm, idmap, idmapa, idmcor,
          linearLayout, map5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
