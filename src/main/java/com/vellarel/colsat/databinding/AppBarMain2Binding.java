/*
 * Binds the app_bar_main2 layout, whose root is a CoordinatorLayout, to typed fields for its tab
 * layout, toolbar and view pager. Both inflate overloads lead into bind, which looks up the three
 * children by id in order and either returns a fully filled instance or throws, naming the first
 * missing id. The pager and the tabs are only referenced here, and nothing here links them.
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

public final class AppBarMain2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TabLayout tablayout2;

  @NonNull
  public final Toolbar toolbar2;

  @NonNull
  public final ViewPager viewpager2;

  /**
   * Private, so every instance comes through bind with all three views already checked for null.
   */
  private AppBarMain2Binding(@NonNull CoordinatorLayout rootView, @NonNull TabLayout tablayout2,
      @NonNull Toolbar toolbar2, @NonNull ViewPager viewpager2) {
    this.rootView = rootView;
    this.tablayout2 = tablayout2;
    this.toolbar2 = toolbar2;
    this.viewpager2 = viewpager2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand, so the returned root is the inflated CoordinatorLayout
    // and not parent.
    View root = inflater.inflate(R.layout.app_bar_main2, parent, false);
    // A true flag with a null parent fails at the addView call, so callers must pair attachment
    // with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMain2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A null lookup breaks to the throw with id naming that view; a tree that has tablayout2 but
    // no toolbar2 reports the resource name of R.id.toolbar2.
    missingId: {
      id = R.id.tablayout2;
      TabLayout tablayout2 = ViewBindings.findChildViewById(rootView, id);
      if (tablayout2 == null) {
        break missingId;
      }

      id = R.id.toolbar2;
      Toolbar toolbar2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar2 == null) {
        break missingId;
      }

      id = R.id.viewpager2;
      ViewPager viewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewpager2 == null) {
        break missingId;
      }

      // The CoordinatorLayout cast is made only after all three lookups succeed.
      return new AppBarMain2Binding((CoordinatorLayout) rootView, tablayout2, toolbar2, viewpager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
