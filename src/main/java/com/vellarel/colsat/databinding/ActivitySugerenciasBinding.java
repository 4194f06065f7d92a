/*
 * Binds the activity_sugerencias layout, whose root is a ScrollView, to final fields for an
 * ImageButton, an EditText, a Button, two ImageViews, a Toolbar and a TextView. inflate reads the
 * layout and delegates to bind. bind looks up every child by id and builds the binding only once
 * all seven are found; because the constructor is private, bind is the only way to create one.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class ActivitySugerenciasBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnclose;

  @NonNull
  public final EditText comentario;

  @NonNull
  public final Button idenviar;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final Toolbar mibarra;

  @NonNull
  public final TextView textView160;

  /**
   * Stores the references as given; the fields are final, so a binding stays tied to the one
   * inflated tree it was built from.
   */
  private ActivitySugerenciasBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnclose,
      @NonNull EditText comentario, @NonNull Button idenviar, @NonNull ImageView imageView2,
      @NonNull ImageView imageView4, @NonNull Toolbar mibarra, @NonNull TextView textView160) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.comentario = comentario;
    this.idenviar = idenviar;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.mibarra = mibarra;
    this.textView160 = textView160;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySugerenciasBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root is not placed in any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySugerenciasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sugerencias, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySugerenciasBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in constructor-argument order, and id is set before each one so it always
      // names the view being sought when the block is left.
      id = R.id.btnclose;
      ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.comentario;
      EditText comentario = ViewBindings.findChildViewById(rootView, id);
      if (comentario == null) {
        break missingId;
      }

      id = R.id.idenviar;
      Button idenviar = ViewBindings.findChildViewById(rootView, id);
      if (idenviar == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.mibarra;
      Toolbar mibarra = ViewBindings.findChildViewById(rootView, id);
      if (mibarra == null) {
        break missingId;
      }

      id = R.id.textView160;
      TextView textView160 = ViewBindings.findChildViewById(rootView, id);
      if (textView160 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a ScrollView.
      return new ActivitySugerenciasBinding((ScrollView) rootView, btnclose, comentario, idenviar,
          imageView2, imageView4, mibarra, textView160);
    }
    // getResourceName turns the numeric id into its full package:id/name form, so a layout without
    // comentario yields a message ending in :id/comentario.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
