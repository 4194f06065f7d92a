/*
 * Wraps the root of the activity_subshared_t layout, a ConstraintLayout, and keeps no references
 * to child views. Both inflate overloads read the layout and hand its root to bind, which can also
 * wrap a view inflated elsewhere.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vellarel.colsat.R;

public final class ActivitySubsharedTBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySubsharedTBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubsharedTBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubsharedTBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself rather than parent, so
    // bind receives the view it expects.
    View root = inflater.inflate(R.layout.activity_subshared_t, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubsharedTBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a ConstraintLayout.
    return new ActivitySubsharedTBinding((ConstraintLayout) rootView);
  }
}
