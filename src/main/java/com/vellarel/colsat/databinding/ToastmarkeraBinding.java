/*
 * Gives typed access to R.layout.toastmarkera: a LinearLayout root, also exposed as lytLayout, and
 * six TextView children, including idesct, idlatt and idlont. The inflate overloads inflate
 * detached, add the view to parent when asked, and then call bind. bind looks up the children one
 * at a time and either returns a holder with every field set or throws at the first child it
 * cannot find.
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

public final class ToastmarkeraBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView idesct;

    @NonNull
    public final TextView idlatt;

    @NonNull
    public final TextView idlont;

    @NonNull
    public final LinearLayout lytLayout;

    @NonNull
    public final TextView textView19;

    @NonNull
    public final TextView textView22;

    @NonNull
    public final TextView textView24;

    private ToastmarkeraBinding(@NonNull LinearLayout rootView, @NonNull TextView idesct,
            @NonNull TextView idlatt, @NonNull TextView idlont, @NonNull LinearLayout lytLayout,
            @NonNull TextView textView19, @NonNull TextView textView22,
            @NonNull TextView textView24) {
        this.rootView = rootView;
        this.idesct = idesct;
        this.idlatt = idlatt;
        this.idlont = idlont;
        this.lytLayout = lytLayout;
        this.textView19 = textView19;
        this.textView22 = textView22;
        this.textView24 = textView24;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToastmarkeraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastmarkeraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout parameters during inflation; attaching happens in the
        // next step, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.toastmarkera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToastmarkeraBinding bind(@NonNull View rootView) {
        // Looks up each required child; a missing one is reported by its resource name.
        int id;
        // Each break jumps past the return to the code after this block, leaving id at the lookup
        // that just failed.
        missingId: {
            // id is reassigned before every lookup, so the lookups run in a fixed order (idesct,
            // idlatt, idlont, textView19, textView22, textView24), and only the first missing
            // child is reported.
            id = R.id.idesct;
            TextView idesct = ViewBindings.findChildViewById(rootView, id);
            if (idesct == null) {
                break missingId;
            }

            id = R.id.idlatt;
            TextView idlatt = ViewBindings.findChildViewById(rootView, id);
            if (idlatt == null) {
                break missingId;
            }

            id = R.id.idlont;
            TextView idlont = ViewBindings.findChildViewById(rootView, id);
            if (idlont == null) {
                break missingId;
            }

            // The cast sits between lookups and does not change id; a root that is not a
            // LinearLayout throws ClassCastException here, after the first three children were
            // found.
            LinearLayout lytLayout = (LinearLayout) rootView;

            id = R.id.textView19;
            TextView textView19 = ViewBindings.findChildViewById(rootView, id);
            if (textView19 == null) {
                break missingId;
            }

            id = R.id.textView22;
            TextView textView22 = ViewBindings.findChildViewById(rootView, id);
            if (textView22 == null) {
                break missingId;
            }

            id = R.id.textView24;
            TextView textView24 = ViewBindings.findChildViewById(rootView, id);
            if (textView24 == null) {
                break missingId;
            }

            return new ToastmarkeraBinding((LinearLayout) rootView, idesct, idlatt, idlont,
                    lytLayout, textView19, textView22, textView24);
        }
        // For example, if idesct is found but idlatt is absent, id equals R.id.idlatt at this
        // point, and the message ends with id/idlatt; the later children are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
