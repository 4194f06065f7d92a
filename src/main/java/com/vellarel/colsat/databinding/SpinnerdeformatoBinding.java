/*
 * Wraps a layout whose whole tree is one TextView, giving typed access to it either by inflating
 * R.layout.spinnerdeformato or by binding a view that is already inflated. Both inflate overloads
 * end in bind, which builds the holder, so rootView and etbase always hold the same object.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellarel.colsat.R;

public final class SpinnerdeformatoBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView etbase;

    private SpinnerdeformatoBinding(@NonNull TextView rootView, @NonNull TextView etbase) {
        this.rootView = rootView;
        this.etbase = etbase;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerdeformatoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerdeformatoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters, and adding is done by the next step; when
        // attachToParent is true, parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.spinnerdeformato, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerdeformatoBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is itself the etbase view, so a root of any other type fails here with
        // ClassCastException.
        TextView etbase = (TextView) rootView;

        return new SpinnerdeformatoBinding((TextView) rootView, etbase);
    }
}
