/*
 * Binds the activity_geotoctm layout, whose root is a DrawerLayout with no required children, so
 * bind only checks and casts its argument.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.vellarel.colsat.R;

public final class ActivityGeotoctmBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  private ActivityGeotoctmBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeotoctmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeotoctmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_geotoctm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeotoctmBinding bind(@NonNull View rootView) {
    // Stands in for the child lookups other bindings use to fail early: a null root gives a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // drawerLayout and rootView end up as the same object, so the public field and getRoot are
    // interchangeable; a root of another type throws ClassCastException here.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    return new ActivityGeotoctmBinding((DrawerLayout) rootView, drawerLayout);
  }
}
