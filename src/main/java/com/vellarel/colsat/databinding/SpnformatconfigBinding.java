/*
 * Gives typed access to R.layout.spnformatconfig, whose only view is a TextView that serves both
 * as the root and as etbase. The inflate overloads inflate without attaching, may add the view to
 * parent, and then pass it to bind, which builds the holder.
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

public final class SpnformatconfigBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView etbase;

    private SpnformatconfigBinding(@NonNull TextView rootView, @NonNull TextView etbase) {
        this.rootView = rootView;
        this.etbase = etbase;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SpnformatconfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpnformatconfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is consulted here only for layout parameters; a true attachToParent with a
        // null parent makes addView throw.
        View root = inflater.inflate(R.layout.spnformatconfig, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpnformatconfigBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is needed because etbase is the root; a non-TextView root raises
        // ClassCastException.
        TextView etbase = (TextView) rootView;

        return new SpnformatconfigBinding((TextView) rootView, etbase);
    }
}
