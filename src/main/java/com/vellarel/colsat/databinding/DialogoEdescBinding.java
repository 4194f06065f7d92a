/*
 * Binds the dialogo_edesc layout to typed fields for its aceptar and cancelar buttons, two
 * EditText inputs and several text views; the root is a LinearLayout. Either inflate overload ends
 * in bind. bind looks up each child by id in a fixed order and throws a NullPointerException
 * naming the first one that is absent. The resulting object holds view references only and reads
 * no values from the views.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class DialogoEdescBinding implements ViewBinding {
    /**
     * getRoot returns this, and bind also stores it as linearLayout, so both fields point at one
     * view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button aceptar;

    @NonNull
    public final Button cancelar;

    @NonNull
    public final TextView idclet;

    @NonNull
    public final TextView idclet2;

    @NonNull
    public final EditText idesad;

    @NonNull
    public final EditText idescu;

    @NonNull
    public final TextView idlkm2;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView textView47;

    private DialogoEdescBinding(@NonNull LinearLayout rootView, @NonNull Button aceptar,
            @NonNull Button cancelar, @NonNull TextView idclet, @NonNull TextView idclet2,
            @NonNull EditText idesad, @NonNull EditText idescu, @NonNull TextView idlkm2,
            @NonNull LinearLayout linearLayout, @NonNull TextView textView47) {
        this.rootView = rootView;
        this.aceptar = aceptar;
        this.cancelar = cancelar;
        this.idclet = idclet;
        this.idclet2 = idclet2;
        this.idesad = idesad;
        this.idescu = idescu;
        this.idlkm2 = idlkm2;
        this.linearLayout = linearLayout;
        this.textView47 = textView47;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogoEdescBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with attachToParent false yields a detached root with no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogoEdescBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root. Attaching is done
        // separately below, so bind always receives that root and never the parent.
        View root = inflater.inflate(R.layout.dialogo_edesc, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogoEdescBinding bind(@NonNull View rootView) {
        // Breaks out on the first missing view and reports its id below.
        int id;
        missingId: {
            // The lookups run in field order, and the first null leaves id pointing at that view.
            // For example, a missing idescu after five views were found reports R.id.idescu.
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

            id = R.id.idclet;
            TextView idclet = ViewBindings.findChildViewById(rootView, id);
            if (idclet == null) {
                break missingId;
            }

            id = R.id.idclet2;
            TextView idclet2 = ViewBindings.findChildViewById(rootView, id);
            if (idclet2 == null) {
                break missingId;
            }

            id = R.id.idesad;
            EditText idesad = ViewBindings.findChildViewById(rootView, id);
            if (idesad == null) {
                break missingId;
            }

            id = R.id.idescu;
            EditText idescu = ViewBindings.findChildViewById(rootView, id);
            if (idescu == null) {
                break missingId;
            }

            id = R.id.idlkm2;
            TextView idlkm2 = ViewBindings.findChildViewById(rootView, id);
            if (idlkm2 == null) {
                break missingId;
            }

            // The root is cast into linearLayout instead of being searched for. This line does not
            // touch id, so it can never be the id named in the exception.
            LinearLayout linearLayout = (LinearLayout) rootView;

            id = R.id.textView47;
            TextView textView47 = ViewBindings.findChildViewById(rootView, id);
            if (textView47 == null) {
                break missingId;
            }

            // Reached only with all eight looked-up views non-null.
            return new DialogoEdescBinding((LinearLayout) rootView, aceptar, cancelar, idclet,
                    idclet2, idesad, idescu, idlkm2, linearLayout, textView47);
        }
        // Converts the failing numeric id into its resource name so the exception message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
