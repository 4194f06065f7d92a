/*
 * Gives typed access to the formatspn layout, whose root is a single TextView, so the binding
 * holds only that view. The inflate overloads read the layout and pass the root to bind, which
 * casts it and builds the instance. etbase and getRoot return the same object.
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

public final class FormatspnBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView etbase;

  private FormatspnBinding(@NonNull TextView rootView, @NonNull TextView etbase) {
    this.rootView = rootView;
    this.etbase = etbase;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormatspnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormatspnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.formatspn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormatspnBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is rejected explicitly
    // with its own message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view, so etbase is the root itself; a root that is not a TextView
    // throws ClassCastException here.
    TextView etbase = (TextView) rootView;

    return new FormatspnBinding((TextView) rootView, etbase);
  }
}
