/*
 * Binds the activity_misplanes layout, a LinearLayout root holding nineteen typed children:
 * buttons, an image button, a Toolbar, text views, table rows and table layouts. Callers either
 * use an inflate overload, which inflates the layout and hands the root to bind, or call bind
 * directly on a view already inflated from this layout. bind resolves every child by ID in one
 * fixed sequence and throws as soon as one is missing, so a returned binding has all nineteen
 * fields set. The object keeps only these final references and does no work after construction.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class ActivityMisplanesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout so callers get that type without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnclose;

  @NonNull
  public final Button det1;

  @NonNull
  public final Button det2;

  @NonNull
  public final Button det3;

  @NonNull
  public final Button det4;

  @NonNull
  public final Button idactua;

  @NonNull
  public final Toolbar mibarra;

  @NonNull
  public final TextView tanim;

  @NonNull
  public final TableRow tb1;

  @NonNull
  public final TableLayout tbp1;

  @NonNull
  public final TableLayout tbp2;

  @NonNull
  public final TableLayout tbp3;

  @NonNull
  public final TableLayout tbp4;

  @NonNull
  public final TableRow tbrr;

  @NonNull
  public final TableRow tbtx;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView61;

  @NonNull
  public final TextView textView62;

  @NonNull
  public final Button verplanes;

  /**
   * Private so that instances come only from bind, which ensures every argument is a non-null view
   * found under rootView.
   */
  private ActivityMisplanesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnclose, @NonNull Button det1, @NonNull Button det2,
      @NonNull Button det3, @NonNull Button det4, @NonNull Button idactua,
      @NonNull Toolbar mibarra, @NonNull TextView tanim, @NonNull TableRow tb1,
      @NonNull TableLayout tbp1, @NonNull TableLayout tbp2, @NonNull TableLayout tbp3,
      @NonNull TableLayout tbp4, @NonNull TableRow tbrr, @NonNull TableRow tbtx,
      @NonNull TextView textView4, @NonNull TextView textView61, @NonNull TextView textView62,
      @NonNull Button verplanes) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.det1 = det1;
    this.det2 = det2;
    this.det3 = det3;
    this.det4 = det4;
    this.idactua = idactua;
    this.mibarra = mibarra;
    this.tanim = tanim;
    this.tb1 = tb1;
    this.tbp1 = tbp1;
    this.tbp2 = tbp2;
    this.tbp3 = tbp3;
    this.tbp4 = tbp4;
    this.tbrr = tbrr;
    this.tbtx = tbtx;
    this.textView4 = textView4;
    this.textView61 = textView61;
    this.textView62 = textView62;
    this.verplanes = verplanes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the inflater has no ViewGroup from which to
   * generate layout params for the root.
   */
  @NonNull
  public static ActivityMisplanesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMisplanesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build matching layout params
    // while still returning the layout root itself. If attachToParent is true and parent is null,
    // addView fails.
    View root = inflater.inflate(R.layout.activity_misplanes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMisplanesBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can still read the ID that failed.
    int id;
    missingId: {
      // IDs are checked in alphabetical order of their names, btnclose first and verplanes last.
      // The first null lookup ends the search, so views missing further down go unreported until
      // the earlier ones exist.
      id = R.id.btnclose;
      ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.det1;
      Button det1 = ViewBindings.findChildViewById(rootView, id);
      if (det1 == null) {
        break missingId;
      }

      id = R.id.det2;
      Button det2 = ViewBindings.findChildViewById(rootView, id);
      if (det2 == null) {
        break missingId;
      }

      id = R.id.det3;
      Button det3 = ViewBindings.findChildViewById(rootView, id);
      if (det3 == null) {
        break missingId;
      }

      id = R.id.det4;
      Button det4 = ViewBindings.findChildViewById(rootView, id);
      if (det4 == null) {
        break missingId;
      }

      id = R.id.idactua;
      Button idactua = ViewBindings.findChildViewById(rootView, id);
      if (idactua == null) {
        break missingId;
      }

      // If the view under an ID is of another class, the typed assignment fails with
      // ClassCastException rather than with the missing-view error.
      id = R.id.mibarra;
      Toolbar mibarra = ViewBindings.findChildViewById(rootView, id);
      if (mibarra == null) {
        break missingId;
      }

      id = R.id.tanim;
      TextView tanim = ViewBindings.findChildViewById(rootView, id);
      if (tanim == null) {
        break missingId;
      }

      id = R.id.tb1;
      TableRow tb1 = ViewBindings.findChildViewById(rootView, id);
      if (tb1 == null) {
        break missingId;
      }

      id = R.id.tbp1;
      TableLayout tbp1 = ViewBindings.findChildViewById(rootView, id);
      if (tbp1 == null) {
        break missingId;
      }

      id = R.id.tbp2;
      TableLayout tbp2 = ViewBindings.findChildViewById(rootView, id);
      if (tbp2 == null) {
        break missingId;
      }

      id = R.id.tbp3;
      TableLayout tbp3 = ViewBindings.findChildViewById(rootView, id);
      if (tbp3 == null) {
        break missingId;
      }

      id = R.id.tbp4;
      TableLayout tbp4 = ViewBindings.findChildViewById(rootView, id);
      if (tbp4 == null) {
        break missingId;
      }

      id = R.id.tbrr;
      TableRow tbrr = ViewBindings.findChildViewById(rootView, id);
      if (tbrr == null) {
        break missingId;
      }

      id = R.id.tbtx;
      TableRow tbtx = ViewBindings.findChildViewById(rootView, id);
      if (tbtx == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView61;
      TextView textView61 = ViewBindings.findChildViewById(rootView, id);
      if (textView61 == null) {
        break missingId;
      }

      id = R.id.textView62;
      TextView textView62 = ViewBindings.findChildViewById(rootView, id);
      if (textView62 == null) {
        break missingId;
      }

      id = R.id.verplanes;
      Button verplanes = ViewBindings.findChildViewById(rootView, id);
      if (verplanes == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast assumes the layout root is a
      // LinearLayout.
      return new ActivityMisplanesBinding((LinearLayout) rootView, btnclose, det1, det2, det3, det4,
          idactua, mibarra, tanim, tb1, tbp1, tbp2, tbp3, tbp4, tbrr, tbtx, textView4, textView61,
          textView62, verplanes);
    }
    // Example: if only tbp3 is absent, the block breaks with id equal to R.id.tbp3, and
    // getResourceName gives a name ending in id/tbp3 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
