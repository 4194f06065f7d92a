/*
 * Binds the dialogo_formato layout to typed fields: a LinearLayout root with aceptar and cancelar
 * buttons, a Spinner idnr and the text views idlkm2, nomarchi and textView47. Both inflate
 * overloads end in bind. bind finds each child by id in a fixed order and throws a
 * NullPointerException naming the first one missing. The returned object holds only view
 * references.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class DialogoFormatoBinding implements ViewBinding {
    /**
     * This is the same view as linearLayout, because bind casts the root into both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button aceptar;

    @NonNull
    public final Button cancelar;

    @NonNull
    public final TextView idlkm2;

    @NonNull
    public final Spinner idnr;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView nomarchi;

    @NonNull
    public final TextView textView47;

    private DialogoFormatoBinding(@NonNull LinearLayout rootView, @NonNull Button aceptar,
            @NonNull Button cancelar, @NonNull TextView idlkm2, @NonNull Spinner idnr,
            @NonNull LinearLayout linearLayout, @NonNull TextView nomarchi,
            @NonNull TextView textView47) {
        this.rootView = rootView;
        this.aceptar = aceptar;
        this.cancelar = cancelar;
        this.idlkm2 = idlkm2;
        this.idnr = idnr;
        this.linearLayout = linearLayout;
        this.nomarchi = nomarchi;
        this.textView47 = textView47;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogoFormatoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root unattached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogoFormatoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root itself, so bind gets the right view even when
        // a parent is supplied.
        View root = inflater.inflate(R.layout.dialogo_formato, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogoFormatoBinding bind(@NonNull View rootView) {
        // Breaks out on the first missing view and reports its id below.
        int id;
        missingId: {
            // id is updated before each lookup. If aceptar, cancelar and idlkm2 resolve but idnr
            // does not, the message names R.id.idnr.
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

            id = R.id.idlkm2;
            TextView idlkm2 = ViewBindings.findChildViewById(rootView, id);
            if (idlkm2 == null) {
                break missingId;
            }

            id = R.id.idnr;
            // Here idnr is bound as a Spinner, while the same id is an EditText in
            // dialogo_editname and dialogo_excel. The field type therefore depends on which layout
            // is bound.
            Spinner idnr = ViewBindings.findChildViewById(rootView, id);
            if (idnr == null) {
                break missingId;
            }

            // The root is used directly as linearLayout; this step changes neither id nor the
            // search.
            LinearLayout linearLayout = (LinearLayout) rootView;

            id = R.id.nomarchi;
            TextView nomarchi = ViewBindings.findChildViewById(rootView, id);
            if (nomarchi == null) {
                break missingId;
            }

            id = R.id.textView47;
            TextView textView47 = ViewBindings.findChildViewById(rootView, id);
            if (textView47 == null) {
                break missingId;
            }

            // Reached only when all six lookups found their views.
            return new DialogoFormatoBinding((LinearLayout) rootView, aceptar, cancelar, idlkm2,
                    idnr, linearLayout, nomarchi, textView47);
        }
        // Only a break reaches this line, and id then holds the first missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
