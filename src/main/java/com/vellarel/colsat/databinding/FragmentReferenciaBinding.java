/*
 * Binds the fragment_referencia view tree to typed references: the root ConstraintLayout, two
 * TextViews and a Switch. inflate creates the view without attaching it, optionally adds it to the
 * parent and hands it to bind. bind resolves every child by id and either returns a fully
 * populated instance or throws, naming the first id it could not find.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class FragmentReferenciaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the same object as rootView, because bind fills both from the root view it was
     * given.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final TextView sectionLabel;

    @NonNull
    public final TextView signo3;

    @NonNull
    public final Switch switch3;

    private FragmentReferenciaBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayout, @NonNull TextView sectionLabel,
            @NonNull TextView signo3, @NonNull Switch switch3) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.sectionLabel = sectionLabel;
        this.signo3 = signo3;
        this.switch3 = switch3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReferenciaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReferenciaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root instead of
        // parent. If attachToParent is true while parent is null, addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_referencia, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReferenciaBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // This cast comes before any lookup, so a root of another type throws
            // ClassCastException before any missing child can be reported.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            // Lookups run in a fixed order: if both section_label and switch3 are absent, the
            // message names section_label, because the first break ends the search.
            id = R.id.section_label;
            TextView sectionLabel = ViewBindings.findChildViewById(rootView, id);
            if (sectionLabel == null) {
                break missingId;
            }

            id = R.id.signo3;
            TextView signo3 = ViewBindings.findChildViewById(rootView, id);
            if (signo3 == null) {
                break missingId;
            }

            id = R.id.switch3;
            Switch switch3 = ViewBindings.findChildViewById(rootView, id);
            if (switch3 == null) {
                break missingId;
            }

            return new FragmentReferenciaBinding((ConstraintLayout) rootView, constraintLayout, sectionLabel, signo3, switch3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
