/*
 * Binds the short dialogo_elmed layout to typed fields: a LinearLayout root with aceptar and
 * cancelar buttons and the text views textel and txtit. Both inflate overloads end in bind, which
 * resolves each child by id and throws naming the first one absent.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class DialogoElmedBinding implements ViewBinding {
    /**
     * This is the same view as linearLayout, because bind assigns the cast root to both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button aceptar;

    @NonNull
    public final Button cancelar;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView textel;

    @NonNull
    public final TextView txtit;

    private DialogoElmedBinding(@NonNull LinearLayout rootView, @NonNull Button aceptar,
            @NonNull Button cancelar, @NonNull LinearLayout linearLayout, @NonNull TextView textel,
            @NonNull TextView txtit) {
        this.rootView = rootView;
        this.aceptar = aceptar;
        this.cancelar = cancelar;
        this.linearLayout = linearLayout;
        this.textel = textel;
        this.txtit = txtit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogoElmedBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent; the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogoElmedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root, which bind needs, even when a
        // parent is supplied for layout params.
        View root = inflater.inflate(R.layout.dialogo_elmed, parent, false);
        // parent must be non-null if this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogoElmedBinding bind(@NonNull View rootView) {
        // Breaks out on the first missing view and reports its id below.
        int id;
        missingId: {
            // If aceptar is found but cancelar is not, id holds R.id.cancelar after the break, so
            // the message names cancelar.
            id = R.id.aceptar;
            Button aceptar = ViewBindings.findChildViewById(rootView, id);
            if (aceptar == null) {
                break missingId;
            }

            id = R.id.cancelar;
            Button cancelar = ViewBindings.findChildViewById(rootView, id);
            if (cancelar == null) {
                break missingId;
            }

            // The root is cast to LinearLayout rather than found by id, and id is left unchanged.
            LinearLayout linearLayout = (LinearLayout) rootView;

            id = R.id.textel;
            TextView textel = ViewBindings.findChildViewById(rootView, id);
            if (textel == null) {
                break missingId;
            }

            id = R.id.txtit;
            TextView txtit = ViewBindings.findChildViewById(rootView, id);
            if (txtit == null) {
                break missingId;
            }

            // Reached only when all four lookups returned views.
            return new DialogoElmedBinding((LinearLayout) rootView, aceptar, cancelar, linearLayout,
                    textel, txtit);
        }
        // Resolves the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
