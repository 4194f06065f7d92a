/*
 * Binds the dialogo_editname layout to typed fields: a LinearLayout root holding an EditText,
 * guardar and cancelar buttons, and two text views. The inflate overloads create the tree and call
 * bind. bind resolves each child by id and either returns one instance or throws when any child is
 * absent.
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

public final class DialogoEditnameBinding implements ViewBinding {
    /**
     * This is the same view as linearLayout, because bind casts the root into both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button cancelar;

    @NonNull
    public final Button guardar;

    @NonNull
    public final TextView idclet;

    @NonNull
    public final EditText idnr;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView textView48;

    private DialogoEditnameBinding(@NonNull LinearLayout rootView, @NonNull Button cancelar,
            @NonNull Button guardar, @NonNull TextView idclet, @NonNull EditText idnr,
            @NonNull LinearLayout linearLayout, @NonNull TextView textView48) {
        this.rootView = rootView;
        this.cancelar = cancelar;
        this.guardar = guardar;
        this.idclet = idclet;
        this.idnr = idnr;
        this.linearLayout = linearLayout;
        this.textView48 = textView48;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogoEditnameBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent; the root comes back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogoEditnameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root even when a parent is given,
        // which is the view bind expects.
        View root = inflater.inflate(R.layout.dialogo_editname, parent, false);
        // parent must be non-null when this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogoEditnameBinding bind(@NonNull View rootView) {
        // Breaks out on the first missing view and reports its id below.
        int id;
        missingId: {
            // Each id is recorded before its lookup. If cancelar and guardar are found but idclet
            // is missing, id still holds R.id.idclet when the break lands.
            id = R.id.cancelar;
            Button cancelar = ViewBindings.findChildViewById(rootView, id);
            if (cancelar == null) {
                break missingId;
            }

            id = R.id.guardar;
            Button guardar = ViewBindings.findChildViewById(rootView, id);
            if (guardar == null) {
                break missingId;
            }

            id = R.id.idclet;
            TextView idclet = ViewBindings.findChildViewById(rootView, id);
            if (idclet == null) {
                break missingId;
            }

            id = R.id.idnr;
            EditText idnr = ViewBindings.findChildViewById(rootView, id);
            if (idnr == null) {
                break missingId;
            }

            // The root view is used directly as linearLayout; a root of any other type throws
            // ClassCastException here.
            LinearLayout linearLayout = (LinearLayout) rootView;

            id = R.id.textView48;
            TextView textView48 = ViewBindings.findChildViewById(rootView, id);
            if (textView48 == null) {
                break missingId;
            }

            // Reached only after all five lookups have succeeded.
            return new DialogoEditnameBinding((LinearLayout) rootView, cancelar, guardar, idclet,
                    idnr, linearLayout, textView48);
        }
        // Only a break reaches this point, and id then holds the first missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
