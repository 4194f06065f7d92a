/*
 * Binds the activity_panual layout, whose root is a ScrollView, to nine typed children: three
 * image buttons, two buttons, a Toolbar and three text views. Both inflate overloads produce the
 * root and delegate to bind. bind finds each child by ID and either returns a fully populated
 * binding or throws, naming the first missing ID.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class ActivityPanualBinding implements ViewBinding {
  /**
   * Because the root is a ScrollView, unlike the LinearLayout roots of several other bindings
   * here, getRoot returns ScrollView and bind casts to it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btncerrar;

  @NonNull
  public final ImageButton btnclose;

  /**
   * det4 is bound as a TextView in this layout, although a det4 in the misplanes binding is a
   * Button.
   */
  @NonNull
  public final TextView det4;

  @NonNull
  public final Button deta1;

  @NonNull
  public final Toolbar mibarra;

  @NonNull
  public final ImageButton more;

  @NonNull
  public final Button sub4;

  @NonNull
  public final TextView textView56;

  @NonNull
  public final TextView textView57;

  private ActivityPanualBinding(@NonNull ScrollView rootView, @NonNull ImageButton btncerrar,
      @NonNull ImageButton btnclose, @NonNull TextView det4, @NonNull Button deta1,
      @NonNull Toolbar mibarra, @NonNull ImageButton more, @NonNull Button sub4,
      @NonNull TextView textView56, @NonNull TextView textView57) {
    this.rootView = rootView;
    this.btncerrar = btncerrar;
    this.btnclose = btnclose;
    this.det4 = det4;
    this.deta1 = deta1;
    this.mibarra = mibarra;
    this.more = more;
    this.sub4 = sub4;
    this.textView56 = textView56;
    this.textView57 = textView57;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPanualBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned unattached
    // and nothing is added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPanualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_panual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPanualBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so when a break jumps out, id names the view
    // that was not found. Views checked after it are never looked up.
    missingId: {
      id = R.id.btncerrar;
      ImageButton btncerrar = ViewBindings.findChildViewById(rootView, id);
      if (btncerrar == null) {
        break missingId;
      }

      id = R.id.btnclose;
      ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.det4;
      TextView det4 = ViewBindings.findChildViewById(rootView, id);
      if (det4 == null) {
        break missingId;
      }

      id = R.id.deta1;
      Button deta1 = ViewBindings.findChildViewById(rootView, id);
      if (deta1 == null) {
        break missingId;
      }

      id = R.id.mibarra;
      Toolbar mibarra = ViewBindings.findChildViewById(rootView, id);
      if (mibarra == null) {
        break missingId;
      }

      id = R.id.more;
      ImageButton more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      // A view found under an ID but of another class fails the typed assignment with
      // ClassCastException, not with the missing-view message below.
      id = R.id.sub4;
      Button sub4 = ViewBindings.findChildViewById(rootView, id);
      if (sub4 == null) {
        break missingId;
      }

      id = R.id.textView56;
      TextView textView56 = ViewBindings.findChildViewById(rootView, id);
      if (textView56 == null) {
        break missingId;
      }

      id = R.id.textView57;
      TextView textView57 = ViewBindings.findChildViewById(rootView, id);
      if (textView57 == null) {
        break missingId;
      }

      // All nine lookups succeeded at this point. An inflated root that is not a ScrollView would
      // fail this cast.
      return new ActivityPanualBinding((ScrollView) rootView, btncerrar, btnclose, det4, deta1,
          mibarra, more, sub4, textView56, textView57);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
