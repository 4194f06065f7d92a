/*
 * Binds the activity_login layout to four typed child views plus its RelativeLayout root. inflate
 * creates the tree and calls bind, which looks up each child by id and builds an instance only
 * when all of them exist; otherwise it throws with the name of the first missing id.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView others;

  @NonNull
  public final TextView signin;

  @NonNull
  public final LinearLayout socialicons;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView5,
      @NonNull TextView others, @NonNull TextView signin, @NonNull LinearLayout socialicons) {
    this.rootView = rootView;
    this.imageView5 = imageView5;
    this.others = others;
    this.signin = signin;
    this.socialicons = socialicons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // id is set before each lookup, so a break leaves it naming the first view not found; the
    // order is imageView5, others, signin, then socialicons.
    missingId: {
      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.others;
      TextView others = ViewBindings.findChildViewById(rootView, id);
      if (others == null) {
        break missingId;
      }

      id = R.id.signin;
      TextView signin = ViewBindings.findChildViewById(rootView, id);
      if (signin == null) {
        break missingId;
      }

      id = R.id.socialicons;
      LinearLayout socialicons = ViewBindings.findChildViewById(rootView, id);
      if (socialicons == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and otherwise throws ClassCastException.
      return new ActivityLoginBinding((RelativeLayout) rootView, imageView5, others, signin,
          socialicons);
    }
    // For example, a missing signin gives a message ending in id/signin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
