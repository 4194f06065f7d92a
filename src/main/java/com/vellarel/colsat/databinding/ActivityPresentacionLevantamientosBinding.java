/*
 * Binds the activity_presentacion_levantamientos layout, rooted at a ScrollView, to its back
 * button, a text view, a toolbar and a RecyclerView. inflate and bind work as in the other
 * bindings: the tree is built or received, each id is found in order, and a missing one ends in a
 * NullPointerException naming it.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class ActivityPresentacionLevantamientosBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnback;

  @NonNull
  public final TextView idnbc;

  @NonNull
  public final Toolbar mibarra;

  /**
   * Only the RecyclerView itself is bound. Nothing here sets its adapter or layout manager, so the
   * caller must do that before items can appear.
   */
  @NonNull
  public final RecyclerView recyclermediciones;

  private ActivityPresentacionLevantamientosBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnback, @NonNull TextView idnbc, @NonNull Toolbar mibarra,
      @NonNull RecyclerView recyclermediciones) {
    this.rootView = rootView;
    this.btnback = btnback;
    this.idnbc = idnbc;
    this.mibarra = mibarra;
    this.recyclermediciones = recyclermediciones;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPresentacionLevantamientosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout_* attributes on the layout's root element are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPresentacionLevantamientosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams. Attaching is decided by
    // attachToParent, and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_presentacion_levantamientos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPresentacionLevantamientosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The id variable is updated before each lookup. For example, if mibarra is absent, the break
    // leaves it at R.id.mibarra, and recyclermediciones is never checked.
    missingId: {
      id = R.id.btnback;
      ImageButton btnback = ViewBindings.findChildViewById(rootView, id);
      if (btnback == null) {
        break missingId;
      }

      id = R.id.idnbc;
      TextView idnbc = ViewBindings.findChildViewById(rootView, id);
      if (idnbc == null) {
        break missingId;
      }

      id = R.id.mibarra;
      Toolbar mibarra = ViewBindings.findChildViewById(rootView, id);
      if (mibarra == null) {
        break missingId;
      }

      id = R.id.recyclermediciones;
      RecyclerView recyclermediciones = ViewBindings.findChildViewById(rootView, id);
      if (recyclermediciones == null) {
        break missingId;
      }

      // This cast requires the root to be a ScrollView.
      return new ActivityPresentacionLevantamientosBinding((ScrollView) rootView, btnback, idnbc,
          mibarra, recyclermediciones);
    }
    // Reports the missing view by its full resource name, such as package:id/idnbc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
