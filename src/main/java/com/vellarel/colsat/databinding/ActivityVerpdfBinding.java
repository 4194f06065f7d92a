/*
 * Binds the activity_verpdf layout to typed fields for two image buttons, a table row and a
 * PDFView from the barteksc pdfviewer library. Creation follows the same path as
 * ActivityVermedicionesBinding: inflate passes the new root to bind, which looks up the four
 * children in order. bind then either builds the holder or throws an error naming the first
 * missing id.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class ActivityVerpdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnclose;

  @NonNull
  public final ImageButton btnshare;

  @NonNull
  public final TableRow tbrpdf;

  @NonNull
  public final PDFView viewpdf;

  private ActivityVerpdfBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnclose,
      @NonNull ImageButton btnshare, @NonNull TableRow tbrpdf, @NonNull PDFView viewpdf) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.btnshare = btnshare;
    this.tbrpdf = tbrpdf;
    this.viewpdf = viewpdf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerpdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerpdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Passing attachToParent as true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_verpdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerpdfBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id at the missing view. For example, if btnclose and btnshare are
    // found but tbrpdf is not, the message names tbrpdf and viewpdf is never searched.
    missingId: {
      id = R.id.btnclose;
      ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.btnshare;
      ImageButton btnshare = ViewBindings.findChildViewById(rootView, id);
      if (btnshare == null) {
        break missingId;
      }

      id = R.id.tbrpdf;
      TableRow tbrpdf = ViewBindings.findChildViewById(rootView, id);
      if (tbrpdf == null) {
        break missingId;
      }

      id = R.id.viewpdf;
      PDFView viewpdf = ViewBindings.findChildViewById(rootView, id);
      if (viewpdf == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, unlike the RelativeLayout root that
      // ActivityVermedicionesBinding expects. Any other root type raises a ClassCastException.
      return new ActivityVerpdfBinding((LinearLayout) rootView, btnclose, btnshare, tbrpdf, viewpdf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
