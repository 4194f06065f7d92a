/*
 * Binds the dialogo_elemento layout to typed fields: a ScrollView root containing two text views,
 * a close ImageButton, a configs Button, an inner LinearLayout and textodm. inflate builds the
 * tree and passes its root to bind. bind checks each child in order and constructs the instance
 * only when every one is present. Otherwise it reports the first absent id through a
 * NullPointerException.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class DialogoElementoBinding implements ViewBinding {
    /**
     * getRoot returns this view; scroll refers to the same object.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView aste1;

    @NonNull
    public final TextView aste2;

    @NonNull
    public final ImageButton btnclose;

    @NonNull
    public final Button configs;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final TextView textodm;

    private DialogoElementoBinding(@NonNull ScrollView rootView, @NonNull TextView aste1,
            @NonNull TextView aste2, @NonNull ImageButton btnclose, @NonNull Button configs,
            @NonNull LinearLayout linearLayout, @NonNull ScrollView scroll,
            @NonNull TextView textodm) {
        this.rootView = rootView;
        this.aste1 = aste1;
        this.aste2 = aste2;
        this.btnclose = btnclose;
        this.configs = configs;
        this.linearLayout = linearLayout;
        this.scroll = scroll;
        this.textodm = textodm;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogoElementoBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogoElementoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root; attaching is handled
        // separately below.
        View root = inflater.inflate(R.layout.dialogo_elemento, parent, false);
        // Calling addView here needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogoElementoBinding bind(@NonNull View rootView) {
        // Breaks out on the first missing view and reports its id below.
        int id;
        missingId: {
            // The order of these lookups decides which id is reported. If aste1 through
            // linearLayout are all found but textodm is not, id holds R.id.textodm.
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

            id = R.id.btnclose;
            ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
            if (btnclose == null) {
                break missingId;
            }

            id = R.id.configs;
            Button configs = ViewBindings.findChildViewById(rootView, id);
            if (configs == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            // scroll is obtained by casting the root, not by an id search. A root that is not a
            // ScrollView throws ClassCastException before textodm is checked.
            ScrollView scroll = (ScrollView) rootView;

            id = R.id.textodm;
            TextView textodm = ViewBindings.findChildViewById(rootView, id);
            if (textodm == null) {
                break missingId;
            }

            // All six looked-up views are non-null at this point.
            return new DialogoElementoBinding((ScrollView) rootView, aste1, aste2, btnclose, configs,
                    linearLayout, scroll, textodm);
        }
        // Turns the int id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
