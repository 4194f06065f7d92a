/*
 * Holds typed references to the views of the activity_presentacion_puntos layout: a ScrollView
 * root with a back button, a text view, a toolbar and a RecyclerView. Either inflate overload
 * inflates the layout and passes the new tree to bind; bind can also be called directly on a tree
 * the caller already owns. bind finds every child before it constructs the object, so a returned
 * instance never holds a null field. getRoot returns the ScrollView for the caller to show.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class ActivityPresentacionPuntosBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageButton btnback;

    @NonNull
    public final TextView idnbc;

    @NonNull
    public final Toolbar mibarra;

    @NonNull
    public final RecyclerView recyclermediciones;

    private ActivityPresentacionPuntosBinding(@NonNull ScrollView rootView,
            @NonNull ImageButton btnback, @NonNull TextView idnbc, @NonNull Toolbar mibarra,
            @NonNull RecyclerView recyclermediciones) {
        this.rootView = rootView;
        this.btnback = btnback;
        this.idnbc = idnbc;
        this.mibarra = mibarra;
        this.recyclermediciones = recyclermediciones;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPresentacionPuntosBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller must put getRoot() into a window
        // or container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPresentacionPuntosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The parent only supplies layout params, and attaching
        // is done by hand below. With true, inflate would return the parent instead of the layout
        // root, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_presentacion_puntos, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException
            // before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPresentacionPuntosBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id, which is then reported.
        int id;
        missingId: {
            // Lookups run in field order, and id is set before each one, so after a break it names
            // the first missing view. For example, if idnbc and mibarra are both absent, the break
            // happens at idnbc and only that name is reported.
            id = R.id.btnback;
            ImageButton btnback = ViewBindings.findChildViewById(rootView, id);
            if (btnback == null) {
                break missingId;
            }

            id = R.id.idnbc;
            TextView idnbc = ViewBindings.findChildViewById(rootView, id);
            if (idnbc == null) {
                break missingId;
            }

            id = R.id.mibarra;
            Toolbar mibarra = ViewBindings.findChildViewById(rootView, id);
            if (mibarra == null) {
                break missingId;
            }

            id = R.id.recyclermediciones;
            RecyclerView recyclermediciones = ViewBindings.findChildViewById(rootView, id);
            if (recyclermediciones == null) {
                break missingId;
            }

            // The cast runs only after all four children are found. It throws ClassCastException
            // if the root of the given tree is not a ScrollView.
            return new ActivityPresentacionPuntosBinding((ScrollView) rootView, btnback, idnbc,
                    mibarra, recyclermediciones);
        }
        // getResourceName turns the int id into its full package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
