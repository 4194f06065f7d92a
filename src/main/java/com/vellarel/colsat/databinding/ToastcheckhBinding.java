/*
 * Holds typed references to the views of R.layout.toastcheckh: a LinearLayout root, exposed both
 * by getRoot and as lytLayout, and an ImageView child with ID imageView4. Both inflate overloads
 * inflate without attaching, optionally add the view to parent, and then hand it to bind. bind
 * checks that the child exists before the holder is constructed, so every field is non-null once
 * an instance exists.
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

public final class ToastcheckhBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final LinearLayout lytLayout;

    private ToastcheckhBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView4,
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
    public static ToastcheckhBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastcheckhBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; with attachToParent true it must be
        // non-null, or addView fails.
        View root = inflater.inflate(R.layout.toastcheckh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToastcheckhBinding bind(@NonNull View rootView) {
        // Looks up each required child; a missing one is reported by its resource name.
        int id;
        // A break leaves this labeled block with id still set to the lookup that failed, so the
        // code after the block can name the absent view.
        missingId: {
            id = R.id.imageView4;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            // The root itself serves as lytLayout; a root of another type fails this cast with
            // ClassCastException.
            LinearLayout lytLayout = (LinearLayout) rootView;

            return new ToastcheckhBinding((LinearLayout) rootView, imageView4, lytLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
