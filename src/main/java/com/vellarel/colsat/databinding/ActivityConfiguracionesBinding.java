/*
 * Maps the activity_configuraciones layout onto typed fields. inflate creates the view tree and
 * passes its root to bind. bind resolves twelve required children by id and returns an instance
 * holding them, or throws for the first one that is absent. bind can also be called directly on an
 * already inflated tree whose root is a ScrollView.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

/**
 * Fields are assigned once in the private constructor and are non-null in any instance that bind
 * returns.
 */
public final class ActivityConfiguracionesBinding implements ViewBinding {
  /**
   * Private and surfaced through getRoot, whose covariant return type is ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnclose;

  @NonNull
  public final Spinner idformat;

  @NonNull
  public final Button idguardar;

  @NonNull
  public final Spinner idsistem;

  @NonNull
  public final TextView idtdb;

  @NonNull
  public final LinearLayout lnb;

  @NonNull
  public final FloatingActionButton mapdist;

  @NonNull
  public final Toolbar mibarra;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TableRow trlat;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private ActivityConfiguracionesBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnclose, @NonNull Spinner idformat, @NonNull Button idguardar,
      @NonNull Spinner idsistem, @NonNull TextView idtdb, @NonNull LinearLayout lnb,
      @NonNull FloatingActionButton mapdist, @NonNull Toolbar mibarra, @NonNull TextView textView11,
      @NonNull TextView textView13, @NonNull TextView textView8, @NonNull TableRow trlat) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.idformat = idformat;
    this.idguardar = idguardar;
    this.idsistem = idsistem;
    this.idtdb = idtdb;
    this.lnb = lnb;
    this.mapdist = mapdist;
    this.mibarra = mibarra;
    this.textView11 = textView11;
    this.textView13 = textView13;
    this.textView8 = textView8;
    this.trlat = trlat;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfiguracionesBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfiguracionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which is what bind needs;
    // a non-null parent only contributes LayoutParams here.
    View root = inflater.inflate(R.layout.activity_configuraciones, parent, false);
    // When attaching, parent must be non-null; the root is added to it before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfiguracionesBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the first missing view.
    int id;
    // Breaking out of this block skips the constructor call and falls through to the throw, with
    // id still holding the lookup that failed.
    missingId: {
      id = R.id.btnclose;
      ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.idformat;
      Spinner idformat = ViewBindings.findChildViewById(rootView, id);
      if (idformat == null) {
        break missingId;
      }

      id = R.id.idguardar;
      Button idguardar = ViewBindings.findChildViewById(rootView, id);
      if (idguardar == null) {
        break missingId;
      }

      id = R.id.idsistem;
      Spinner idsistem = ViewBindings.findChildViewById(rootView, id);
      if (idsistem == null) {
        break missingId;
      }

      id = R.id.idtdb;
      TextView idtdb = ViewBindings.findChildViewById(rootView, id);
      if (idtdb == null) {
        break missingId;
      }

      id = R.id.lnb;
      LinearLayout lnb = ViewBindings.findChildViewById(rootView, id);
      if (lnb == null) {
        break missingId;
      }

      // findChildViewById is generic, so this assignment casts to the com.getbase
      // FloatingActionButton. If the layout declares another view type under this id, the lookup
      // throws ClassCastException rather than returning null.
      id = R.id.mapdist;
      FloatingActionButton mapdist = ViewBindings.findChildViewById(rootView, id);
      if (mapdist == null) {
        break missingId;
      }

      id = R.id.mibarra;
      Toolbar mibarra = ViewBindings.findChildViewById(rootView, id);
      if (mibarra == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.trlat;
      TableRow trlat = ViewBindings.findChildViewById(rootView, id);
      if (trlat == null) {
        break missingId;
      }

      // The root cast mirrors the layout's top element; passing a tree with a different root type
      // throws ClassCastException here.
      return new ActivityConfiguracionesBinding((ScrollView) rootView, btnclose, idformat,
          idguardar, idsistem, idtdb, lnb, mapdist, mibarra, textView11, textView13, textView8,
          trlat);
    }
    // Resolves the failing id to its resource name. For example, if lnb were absent and every
    // earlier view present, the message would end in the id/lnb entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
