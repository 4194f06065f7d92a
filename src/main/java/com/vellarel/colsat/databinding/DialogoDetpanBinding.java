/*
 * Binds the dialogo_detpan layout to typed references so callers reach its text views, close
 * button and inner LinearLayout without their own lookups; the layout's root is a ScrollView. Both
 * inflate overloads build the view tree and then hand its root to bind. bind resolves every child
 * by id and creates the single instance through the private constructor. An instance keeps the
 * references found at that moment and does not look them up again.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class DialogoDetpanBinding implements ViewBinding {
    /**
     * This is the same object as the scroll field, because bind passes the cast root to both.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView aste1;

    @NonNull
    public final TextView aste2;

    @NonNull
    public final TextView aviso;

    @NonNull
    public final ImageButton btnclose;

    @NonNull
    public final TextView idlkm;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final TextView textView50;

    @NonNull
    public final TextView textView51;

    @NonNull
    public final TextView textView63;

    /**
     * The constructor is private, so instances only come from bind, which has already checked that
     * every argument is non-null.
     */
    private DialogoDetpanBinding(@NonNull ScrollView rootView, @NonNull TextView aste1,
            @NonNull TextView aste2, @NonNull TextView aviso, @NonNull ImageButton btnclose,
            @NonNull TextView idlkm, @NonNull LinearLayout linearLayout,
            @NonNull ScrollView scroll, @NonNull TextView textView50, @NonNull TextView textView51,
            @NonNull TextView textView63) {
        this.rootView = rootView;
        this.aste1 = aste1;
        this.aste2 = aste2;
        this.aviso = aviso;
        this.btnclose = btnclose;
        this.idlkm = idlkm;
        this.linearLayout = linearLayout;
        this.scroll = scroll;
        this.textView50 = textView50;
        this.textView51 = textView51;
        this.textView63 = textView63;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogoDetpanBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the root gets no layout params from a
        // container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogoDetpanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout params resolve against it. attachToRoot is
        // false so the inflater returns the layout's own root, which bind needs, rather than the
        // parent.
        View root = inflater.inflate(R.layout.dialogo_detpan, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogoDetpanBinding bind(@NonNull View rootView) {
        // Breaks out on the first missing view and reports its id below.
        int id;
        missingId: {
            // id is set before each lookup, so after a break it still names the view that was not
            // found. For example, if aste1 and aste2 resolve but aviso does not, the message names
            // R.id.aviso.
            id = R.id.aste1;
            TextView aste1 = ViewBindings.findChildViewById(rootView, id);
            if (aste1 == null) {
                break missingId;
            }

            id = R.id.aste2;
            TextView aste2 = ViewBindings.findChildViewById(rootView, id);
            if (aste2 == null) {
                break missingId;
            }

            id = R.id.aviso;
            TextView aviso = ViewBindings.findChildViewById(rootView, id);
            if (aviso == null) {
                break missingId;
            }

            id = R.id.btnclose;
            ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
            if (btnclose == null) {
                break missingId;
            }

            id = R.id.idlkm;
            TextView idlkm = ViewBindings.findChildViewById(rootView, id);
            if (idlkm == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            // scroll is the root itself, taken by cast rather than by lookup, and id stays
            // unchanged. A root that is not a ScrollView throws ClassCastException here, before
            // the three later lookups run.
            ScrollView scroll = (ScrollView) rootView;

            id = R.id.textView50;
            TextView textView50 = ViewBindings.findChildViewById(rootView, id);
            if (textView50 == null) {
                break missingId;
            }

            id = R.id.textView51;
            TextView textView51 = ViewBindings.findChildViewById(rootView, id);
            if (textView51 == null) {
                break missingId;
            }

            id = R.id.textView63;
            TextView textView63 = ViewBindings.findChildViewById(rootView, id);
            if (textView63 == null) {
                break missingId;
            }

            // Reached only when all nine lookups have returned non-null views.
            return new DialogoDetpanBinding((ScrollView) rootView, aste1, aste2, aviso, btnclose,
                    idlkm, linearLayout, scroll, textView50, textView51, textView63);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message; control reaches here only through a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
