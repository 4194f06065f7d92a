/*
 * Gives typed access to the three children of the app_bar_main3 layout, a CoordinatorLayout
 * holding a TabLayout, a Toolbar and a ViewPager. Callers get an instance from inflate, which
 * inflates and then delegates to bind, or from bind on an existing tree. bind checks the views in
 * a fixed order and either builds the object with all of them present or throws a
 * NullPointerException that names the missing id.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.vellarel.colsat.R;
import com.google.android.material.tabs.TabLayout;

public final class AppBarMain3Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TabLayout tablayout3;

  @NonNull
  public final Toolbar toolbar3;

  @NonNull
  public final ViewPager viewpager3;

  /**
   * Only bind calls this, after confirming that each of the three views exists.
   */
  private AppBarMain3Binding(@NonNull CoordinatorLayout rootView, @NonNull TabLayout tablayout3,
      @NonNull Toolbar toolbar3, @NonNull ViewPager viewpager3) {
    this.rootView = rootView;
    this.tablayout3 = tablayout3;
    this.toolbar3 = toolbar3;
    this.viewpager3 = viewpager3;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMain3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static AppBarMain3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; this keeps the inflated view as the return
    // value while parent still supplies layout params.
    View root = inflater.inflate(R.layout.app_bar_main3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMain3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return and leaves id holding the first lookup that
    // failed, which the code after the block turns into the exception message.
    missingId: {
      id = R.id.tablayout3;
      TabLayout tablayout3 = ViewBindings.findChildViewById(rootView, id);
      if (tablayout3 == null) {
        break missingId;
      }

      id = R.id.toolbar3;
      // A view with this id of a type other than the appcompat Toolbar fails the cast here with
      // ClassCastException rather than reaching the missing-view path.
      Toolbar toolbar3 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar3 == null) {
        break missingId;
      }

      id = R.id.viewpager3;
      ViewPager viewpager3 = ViewBindings.findChildViewById(rootView, id);
      if (viewpager3 == null) {
        break missingId;
      }

      return new AppBarMain3Binding((CoordinatorLayout) rootView, tablayout3, toolbar3, viewpager3);
    }
    // getResourceName gives the package:type/entry name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
