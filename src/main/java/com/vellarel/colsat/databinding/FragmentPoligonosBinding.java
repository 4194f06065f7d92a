/*
 * Wraps an inflated fragment_poligonos view tree so callers get typed, non-null references to its
 * RecyclerView and SwipeRefreshLayout. Both inflate overloads pass the new view to bind. bind
 * looks up each child by id, throws if one is absent, and only then builds the instance through
 * the private constructor.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class FragmentPoligonosBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerViewpolig;

    @NonNull
    public final SwipeRefreshLayout swiperefreshu;

    private FragmentPoligonosBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView recyclerViewpolig, @NonNull SwipeRefreshLayout swiperefreshu) {
        this.rootView = rootView;
        this.recyclerViewpolig = recyclerViewpolig;
        this.swiperefreshu = swiperefreshu;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPoligonosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPoligonosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching, so the inflater returns the
        // inflated view rather than parent, while parent still supplies layout params. With
        // attachToParent true and a null parent, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_poligonos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPoligonosBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores its id before searching, so a break leaves id holding the first missing
        // view's id, and the code after the block turns that id into the exception message.
        missingId: {
            id = R.id.recyclerViewpolig;
            RecyclerView recyclerViewpolig = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewpolig == null) {
                break missingId;
            }

            id = R.id.swiperefreshu;
            SwipeRefreshLayout swiperefreshu = ViewBindings.findChildViewById(rootView, id);
            if (swiperefreshu == null) {
                break missingId;
            }

            // The cast runs only after both lookups succeed, so a root that is not a
            // RelativeLayout fails with ClassCastException only when both children were found.
            return new FragmentPoligonosBinding((RelativeLayout) rootView, recyclerViewpolig,
                    swiperefreshu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
