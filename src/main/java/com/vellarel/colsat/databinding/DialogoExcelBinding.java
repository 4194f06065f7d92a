/*
 * Binds the dialogo_excel layout to typed fields: a LinearLayout root holding a close ImageButton,
 * a generar Button, an EditText idnr and the text views idclet and textView48. inflate builds the
 * tree and passes its root to bind. bind looks up each child by id and returns the instance only
 * when all are present.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class DialogoExcelBinding implements ViewBinding {
    /**
     * This is the same object as linearLayout; both fields come from the root passed to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnclose;

    @NonNull
    public final Button generar;

    @NonNull
    public final TextView idclet;

    @NonNull
    public final EditText idnr;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView textView48;

    private DialogoExcelBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnclose,
            @NonNull Button generar, @NonNull TextView idclet, @NonNull EditText idnr,
            @NonNull LinearLayout linearLayout, @NonNull TextView textView48) {
        this.rootView = rootView;
        this.btnclose = btnclose;
        this.generar = generar;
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
    public static DialogoExcelBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent; the root is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogoExcelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the layout root as the return value; attaching, if requested,
        // happens on the next lines.
        View root = inflater.inflate(R.layout.dialogo_excel, parent, false);
        // A true attachToParent with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogoExcelBinding bind(@NonNull View rootView) {
        // Breaks out on the first missing view and reports its id below.
        int id;
        missingId: {
            // idclet, idnr and textView48 also appear in dialogo_editname. The lookups only search
            // below this rootView, so views with those ids in other trees are never matched.
            id = R.id.btnclose;
            ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
            if (btnclose == null) {
                break missingId;
            }

            id = R.id.generar;
            Button generar = ViewBindings.findChildViewById(rootView, id);
            if (generar == null) {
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

            // The root is cast rather than looked up; a root of another type throws
            // ClassCastException before textView48 is checked.
            LinearLayout linearLayout = (LinearLayout) rootView;

            id = R.id.textView48;
            TextView textView48 = ViewBindings.findChildViewById(rootView, id);
            if (textView48 == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed.
            return new DialogoExcelBinding((LinearLayout) rootView, btnclose, generar, idclet, idnr,
                    linearLayout, textView48);
        }
        // id holds the first view whose lookup returned null, for example R.id.generar if btnclose
        // was found but generar was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
