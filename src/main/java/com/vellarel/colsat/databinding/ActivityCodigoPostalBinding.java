/*
 * Binds the activity_codigo_postal layout to typed view references. inflate builds the view tree
 * from the layout and hands its root to bind. bind looks up each required child by id, then either
 * builds an instance holding them all or throws, naming the first one not found. Callers may also
 * skip inflate and call bind on a tree they inflated themselves, as long as its root is a
 * ScrollView. Instances are immutable after construction, and getRoot returns the same view that
 * bind received.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

/**
 * Every public field is final and non-null once bind returns, so callers can read the views
 * directly without null checks.
 */
public final class ActivityCodigoPostalBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button averig;

  @NonNull
  public final ImageButton btnclose;

  @NonNull
  public final Spinner idc1;

  @NonNull
  public final Spinner idc2;

  @NonNull
  public final EditText idcod;

  @NonNull
  public final ImageButton idcop;

  @NonNull
  public final Toolbar mibarrapostal;

  @NonNull
  public final TableLayout tbl1;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView58;

  @NonNull
  public final TextView textView59;

  @NonNull
  public final TextView textView60;

  @NonNull
  public final TableRow trlat;

  /**
   * Private, so instances come only from bind, which guarantees every argument was found in the
   * same tree.
   */
  private ActivityCodigoPostalBinding(@NonNull ScrollView rootView, @NonNull Button averig,
      @NonNull ImageButton btnclose, @NonNull Spinner idc1, @NonNull Spinner idc2,
      @NonNull EditText idcod, @NonNull ImageButton idcop, @NonNull Toolbar mibarrapostal,
      @NonNull TableLayout tbl1, @NonNull TextView textView10, @NonNull TextView textView58,
      @NonNull TextView textView59, @NonNull TextView textView60, @NonNull TableRow trlat) {
    this.rootView = rootView;
    this.averig = averig;
    this.btnclose = btnclose;
    this.idc1 = idc1;
    this.idc2 = idc2;
    this.idcod = idcod;
    this.idcop = idcop;
    this.mibarrapostal = mibarrapostal;
    this.tbl1 = tbl1;
    this.textView10 = textView10;
    this.textView58 = textView58;
    this.textView59 = textView59;
    this.textView60 = textView60;
    this.trlat = trlat;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodigoPostalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no LayoutParams from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodigoPostalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment even when attaching, so inflate returns the layout's own root
    // rather than parent; a non-null parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_codigo_postal, parent, false);
    // When attachToParent is true, parent must be non-null; the root is added as a child before
    // binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodigoPostalBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the first missing view.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, and only a full run of all
    // thirteen lookups reaches the return.
    missingId: {
      // Lookups run in field order. If idc1 and trlat are both absent, the block breaks with id
      // still equal to R.id.idc1, so only idc1 is named.
      id = R.id.averig;
      Button averig = ViewBindings.findChildViewById(rootView, id);
      if (averig == null) {
        break missingId;
      }

      id = R.id.btnclose;
      ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.idc1;
      Spinner idc1 = ViewBindings.findChildViewById(rootView, id);
      if (idc1 == null) {
        break missingId;
      }

      id = R.id.idc2;
      Spinner idc2 = ViewBindings.findChildViewById(rootView, id);
      if (idc2 == null) {
        break missingId;
      }

      id = R.id.idcod;
      EditText idcod = ViewBindings.findChildViewById(rootView, id);
      if (idcod == null) {
        break missingId;
      }

      id = R.id.idcop;
      ImageButton idcop = ViewBindings.findChildViewById(rootView, id);
      if (idcop == null) {
        break missingId;
      }

      id = R.id.mibarrapostal;
      Toolbar mibarrapostal = ViewBindings.findChildViewById(rootView, id);
      if (mibarrapostal == null) {
        break missingId;
      }

      id = R.id.tbl1;
      TableLayout tbl1 = ViewBindings.findChildViewById(rootView, id);
      if (tbl1 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView58;
      TextView textView58 = ViewBindings.findChildViewById(rootView, id);
      if (textView58 == null) {
        break missingId;
      }

      id = R.id.textView59;
      TextView textView59 = ViewBindings.findChildViewById(rootView, id);
      if (textView59 == null) {
        break missingId;
      }

      id = R.id.textView60;
      TextView textView60 = ViewBindings.findChildViewById(rootView, id);
      if (textView60 == null) {
        break missingId;
      }

      id = R.id.trlat;
      TableRow trlat = ViewBindings.findChildViewById(rootView, id);
      if (trlat == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ScrollView, so bind only accepts
      // trees whose root matches the layout's root type.
      return new ActivityCodigoPostalBinding((ScrollView) rootView, averig, btnclose, idc1, idc2,
          idcod, idcop, mibarrapostal, tbl1, textView10, textView58, textView59, textView60, trlat);
    }
    // getResourceName yields the full package:type/entry name, which gives a readable message
    // instead of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
