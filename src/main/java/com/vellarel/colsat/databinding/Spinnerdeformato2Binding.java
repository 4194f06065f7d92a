/*
 * Binds the spinnerdeformato2 layout, whose top view is a single TextView, so etbase and getRoot
 * return the same object.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellarel.colsat.R;

public final class Spinnerdeformato2Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView etbase;

  private Spinnerdeformato2Binding(@NonNull TextView rootView, @NonNull TextView etbase) {
    this.rootView = rootView;
    this.etbase = etbase;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static Spinnerdeformato2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Spinnerdeformato2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinnerdeformato2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Spinnerdeformato2Binding bind(@NonNull View rootView) {
    // Unlike the bindings with child lookups, there is no missing-ID path here; the only checks
    // are this explicit null test and the TextView cast below, which throws ClassCastException for
    // any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // etbase is the root itself rather than a descendant, so text set through etbase changes the
    // view returned by getRoot.
    TextView etbase = (TextView) rootView;

    return new Spinnerdeformato2Binding((TextView) rootView, etbase);
  }
}
