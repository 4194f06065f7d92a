/*
 * Binds R.layout.toastchecknr, whose root is a LinearLayout (also exposed as lytLayout) containing
 * an ImageView with ID imageView4. The inflate overloads inflate detached, add the view to parent
 * on request, and then call bind. bind returns a holder only after the ImageView is found, so a
 * returned instance always has every field set.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class ToastchecknrBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final LinearLayout lytLayout;

    private ToastchecknrBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView4,
            @NonNull LinearLayout lytLayout) {
        this.rootView = rootView;
        this.imageView4 = imageView4;
        this.lytLayout = lytLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToastchecknrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastchecknrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so that layout parameters match it; attaching is left to the
        // addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.toastchecknr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToastchecknrBinding bind(@NonNull View rootView) {
        // Looks up each required child; a missing one is reported by its resource name.
        int id;
        // On a failed lookup, the break skips the return, and id keeps the value of that lookup
        // for the exception below.
        missingId: {
            id = R.id.imageView4;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            // lytLayout is the same object as the root; no lookup is made, but a root that is not
            // a LinearLayout throws ClassCastException.
            LinearLayout lytLayout = (LinearLayout) rootView;

            return new ToastchecknrBinding((LinearLayout) rootView, imageView4, lytLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
