/*
 * Exposes the views of R.layout.toastformat: a LinearLayout root, also available as lytLayout, and
 * a TextView child with ID txtoast. Inflating never attaches during inflation; the optional
 * addView follows, and bind then validates the tree and builds the holder. A returned holder has
 * all three references set.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class ToastformatBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout lytLayout;

    @NonNull
    public final TextView txtoast;

    private ToastformatBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lytLayout,
            @NonNull TextView txtoast) {
        this.rootView = rootView;
        this.lytLayout = lytLayout;
        this.txtoast = txtoast;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToastformatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastformatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used here only for layout parameters; attachToParent true requires a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.toastformat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToastformatBinding bind(@NonNull View rootView) {
        // Looks up each required child; a missing one is reported by its resource name.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException even when txtoast is present.
            LinearLayout lytLayout = (LinearLayout) rootView;

            id = R.id.txtoast;
            TextView txtoast = ViewBindings.findChildViewById(rootView, id);
            if (txtoast == null) {
                break missingId;
            }

            return new ToastformatBinding((LinearLayout) rootView, lytLayout, txtoast);
        }
        // Here id can only be R.id.txtoast, because that is the one lookup able to break out; the
        // name comes back in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
