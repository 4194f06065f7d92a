/*
 * Gives typed access to the dialogo_waitpunt layout, a RelativeLayout root containing a progress
 * bar. The inflate overloads read the layout and pass its root to bind. bind takes the root by
 * cast, finds the progress bar by id, and builds the instance; if the progress bar is missing it
 * throws, naming that id.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class DialogoWaitpuntBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind assigns both from the root, and it is typed as a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout linearLayout;

  @NonNull
  public final ProgressBar progressBar2;

  private DialogoWaitpuntBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout linearLayout, @NonNull ProgressBar progressBar2) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.progressBar2 = progressBar2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogoWaitpuntBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoWaitpuntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind always receives this layout's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialogo_waitpunt, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogoWaitpuntBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Cast instead of looked up, so no missing-id case exists for it; a root of another type
      // throws ClassCastException here.
      RelativeLayout linearLayout = (RelativeLayout) rootView;

      // The only lookup, so the only id the error can report.
      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      return new DialogoWaitpuntBinding((RelativeLayout) rootView, linearLayout, progressBar2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
