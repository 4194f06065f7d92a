/*
 * Binds the dialogo_mensagin layout, rooted in a ScrollView, to five typed child views:
 * linearLayout, okey, textView28, textView38 and tvin. Either inflate overload builds the tree and
 * passes it to bind. bind resolves each id in declaration order and throws on the first one it
 * cannot find, so a returned binding always has every field set.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class DialogoMensaginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button okey;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView tvin;

  /**
   * Called only from bind, once all five lookups have returned non-null views.
   */
  private DialogoMensaginBinding(@NonNull ScrollView rootView, @NonNull LinearLayout linearLayout,
      @NonNull Button okey, @NonNull TextView textView28, @NonNull TextView textView38,
      @NonNull TextView tvin) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.okey = okey;
    this.textView28 = textView28;
    this.textView38 = textView38;
    this.tvin = tvin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogoMensaginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoMensaginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is withheld from the inflater so that the returned view is the layout root. A
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialogo_mensagin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogoMensaginBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    // If only tvin is absent, the four earlier lookups succeed and the block exits with id set to
    // R.id.tvin.
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.okey;
      Button okey = ViewBindings.findChildViewById(rootView, id);
      if (okey == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.tvin;
      TextView tvin = ViewBindings.findChildViewById(rootView, id);
      if (tvin == null) {
        break missingId;
      }

      // The root is cast to ScrollView last, so a wrong root type shows up as a ClassCastException
      // only when every child id was found.
      return new DialogoMensaginBinding((ScrollView) rootView, linearLayout, okey, textView28,
          textView38, tvin);
    }
    // The exception message carries the resource name of the missing id, which getResourceName
    // returns in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
