/*
 * Holds typed references to the views of the activity_planes layout, whose root is a ScrollView. A
 * caller gets an instance from inflate, which builds the view tree and passes its root to bind, or
 * from bind directly when the tree already exists. bind looks up each required child by id and
 * stops at the first one that is absent. Otherwise it passes every reference to the private
 * constructor, so each public field of a returned binding is non-null. The fields are final, so a
 * binding always refers to the tree it was built from.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class ActivityPlanesBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its concrete ScrollView type, so callers need no
   * cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is the view found under the root by the id of the same name, not a copy, so
   * changes made through a field show on screen.
   */
  @NonNull
  public final ImageButton btncerrar;

  @NonNull
  public final ImageButton btnclose;

  @NonNull
  public final Button det1;

  @NonNull
  public final Button det2;

  @NonNull
  public final TextView det3;

  @NonNull
  public final TextView det4;

  @NonNull
  public final Spinner idformat;

  @NonNull
  public final Toolbar mibarra;

  @NonNull
  public final ImageButton more;

  @NonNull
  public final Button sub1;

  @NonNull
  public final Button sub2;

  @NonNull
  public final Button sub3;

  @NonNull
  public final Button sub4;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView56;

  @NonNull
  public final TextView textView57;

  @NonNull
  public final TextView textView61;

  @NonNull
  public final TextView textView8;

  /**
   * Private, so bind is the only path to an instance and every argument has already been checked
   * for null.
   */
  private ActivityPlanesBinding(@NonNull ScrollView rootView, @NonNull ImageButton btncerrar,
      @NonNull ImageButton btnclose, @NonNull Button det1, @NonNull Button det2,
      @NonNull TextView det3, @NonNull TextView det4, @NonNull Spinner idformat,
      @NonNull Toolbar mibarra, @NonNull ImageButton more, @NonNull Button sub1,
      @NonNull Button sub2, @NonNull Button sub3, @NonNull Button sub4, @NonNull TextView textView10,
      @NonNull TextView textView11, @NonNull TextView textView4, @NonNull TextView textView56,
      @NonNull TextView textView57, @NonNull TextView textView61, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.btncerrar = btncerrar;
    this.btnclose = btnclose;
    this.det1 = det1;
    this.det2 = det2;
    this.det3 = det3;
    this.det4 = det4;
    this.idformat = idformat;
    this.mibarra = mibarra;
    this.more = more;
    this.sub1 = sub1;
    this.sub2 = sub2;
    this.sub3 = sub3;
    this.sub4 = sub4;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView4 = textView4;
    this.textView56 = textView56;
    this.textView57 = textView57;
    this.textView61 = textView61;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot turn the layout_* attributes of the layout's root element
   * into LayoutParams, so those attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static ActivityPlanesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater build LayoutParams suited to that parent, while passing
    // false leaves attaching to the next step.
    View root = inflater.inflate(R.layout.activity_planes, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here, so attaching
    // needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup jumps out of the labelled block with id still holding the failing id, and
    // only a full run reaches the return. Lookups run in the listed order, so when several views
    // are absent only the first is reported.
    missingId: {
      id = R.id.btncerrar;
      // The search covers the descendants of rootView, not rootView itself. The result is cast to
      // the declared type, so a view with this id but another class throws ClassCastException
      // instead of giving null.
      ImageButton btncerrar = ViewBindings.findChildViewById(rootView, id);
      if (btncerrar == null) {
        break missingId;
      }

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
      TextView det3 = ViewBindings.findChildViewById(rootView, id);
      if (det3 == null) {
        break missingId;
      }

      id = R.id.det4;
      TextView det4 = ViewBindings.findChildViewById(rootView, id);
      if (det4 == null) {
        break missingId;
      }

      id = R.id.idformat;
      Spinner idformat = ViewBindings.findChildViewById(rootView, id);
      if (idformat == null) {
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

      id = R.id.sub1;
      Button sub1 = ViewBindings.findChildViewById(rootView, id);
      if (sub1 == null) {
        break missingId;
      }

      id = R.id.sub2;
      Button sub2 = ViewBindings.findChildViewById(rootView, id);
      if (sub2 == null) {
        break missingId;
      }

      id = R.id.sub3;
      Button sub3 = ViewBindings.findChildViewById(rootView, id);
      if (sub3 == null) {
        break missingId;
      }

      id = R.id.sub4;
      Button sub4 = ViewBindings.findChildViewById(rootView, id);
      if (sub4 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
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

      id = R.id.textView61;
      TextView textView61 = ViewBindings.findChildViewById(rootView, id);
      if (textView61 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // Even after every child is found, a root that is not a ScrollView fails this cast with
      // ClassCastException.
      return new ActivityPlanesBinding((ScrollView) rootView, btncerrar, btnclose, det1, det2, det3,
          det4, idformat, mibarra, more, sub1, sub2, sub3, sub4, textView10, textView11, textView4,
          textView56, textView57, textView61, textView8);
    }
    // Example: if btncerrar and btnclose exist but det1 does not, id is R.id.det1 and the name
    // returned has the form package:id/det1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
