/*
 * Gives typed access to the four required children of the activity_contacto layout, whose root is
 * a LinearLayout. inflate builds the tree and calls bind. bind resolves each child by id and
 * returns a populated instance, or throws for the first one that is missing.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class ActivityContactoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnclose;

  @NonNull
  public final Button idcontacto;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final Toolbar mibarra;

  /**
   * Private; instances exist only after bind has found all four children.
   */
  private ActivityContactoBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnclose,
      @NonNull Button idcontacto, @NonNull ImageView imageView2, @NonNull Toolbar mibarra) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.idcontacto = idcontacto;
    this.imageView2 = imageView2;
    this.mibarra = mibarra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent. Attaching is done
    // by hand just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contacto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the first missing view.
    int id;
    // Any failed lookup breaks out here with id naming that view, and the later lookups are
    // skipped.
    missingId: {
      id = R.id.btnclose;
      ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.idcontacto;
      Button idcontacto = ViewBindings.findChildViewById(rootView, id);
      if (idcontacto == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.mibarra;
      Toolbar mibarra = ViewBindings.findChildViewById(rootView, id);
      if (mibarra == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, otherwise this cast throws
      // ClassCastException.
      return new ActivityContactoBinding((LinearLayout) rootView, btnclose, idcontacto, imageView2,
          mibarra);
    }
    // Turns the numeric id into its resource name, so the message ends with an entry such as
    // id/imageView2 rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
