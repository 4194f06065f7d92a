/*
 * Holds typed references to the views of the activity_subcripcion_t layout, whose root is a
 * ScrollView. Its fields are those of ActivitySubcripcionCBinding plus textView50 and textView51.
 * The inflate overloads inflate the layout and pass the tree to bind. bind searches for each id in
 * order and returns an instance only if every view exists, so no public field is ever null. As in
 * that class, scroll is not looked up by id but is the root itself, which makes it the same object
 * getRoot returns.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;

public final class ActivitySubcripcionTBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView aste1;

    @NonNull
    public final TextView aste2;

    @NonNull
    public final TextView aviso;

    @NonNull
    public final ImageButton btncerrar;

    @NonNull
    public final ImageButton btnclose;

    @NonNull
    public final TextView idlkm;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ImageButton more;

    @NonNull
    public final Button planes;

    /**
     * Points at the root ScrollView, the same instance held in rootView, rather than at a separate
     * child.
     */
    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final Button suscribirse;

    @NonNull
    public final TextView textView50;

    @NonNull
    public final TextView textView51;

    @NonNull
    public final TextView textView55;

    @NonNull
    public final TextView textView56;

    @NonNull
    public final TextView textView57;

    @NonNull
    public final TextView textView65;

    /**
     * Private; bind is the only caller, so every argument has already passed its null check.
     * rootView and scroll always receive the same reference.
     */
    private ActivitySubcripcionTBinding(@NonNull ScrollView rootView, @NonNull TextView aste1,
            @NonNull TextView aste2, @NonNull TextView aviso, @NonNull ImageButton btncerrar,
            @NonNull ImageButton btnclose, @NonNull TextView idlkm,
            @NonNull LinearLayout linearLayout, @NonNull ImageButton more, @NonNull Button planes,
            @NonNull ScrollView scroll, @NonNull Button suscribirse, @NonNull TextView textView50,
            @NonNull TextView textView51, @NonNull TextView textView55, @NonNull TextView textView56,
            @NonNull TextView textView57, @NonNull TextView textView65) {
        this.rootView = rootView;
        this.aste1 = aste1;
        this.aste2 = aste2;
        this.aviso = aviso;
        this.btncerrar = btncerrar;
        this.btnclose = btnclose;
        this.idlkm = idlkm;
        this.linearLayout = linearLayout;
        this.more = more;
        this.planes = planes;
        this.scroll = scroll;
        this.suscribirse = suscribirse;
        this.textView50 = textView50;
        this.textView51 = textView51;
        this.textView55 = textView55;
        this.textView56 = textView56;
        this.textView57 = textView57;
        this.textView65 = textView65;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySubcripcionTBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and does not attach; showing getRoot() is left to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySubcripcionTBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root, which bind needs in
        // order to cast it to ScrollView. The parent, when given, only shapes the layout params.
        View root = inflater.inflate(R.layout.activity_subcripcion_t, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws NullPointerException here, so
            // callers asking to attach must pass a container.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySubcripcionTBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id, which is then reported.
        int id;
        missingId: {
            // Lookups follow field order, and id is set before each one. If textView50 and
            // textView65 were both absent, the block breaks at textView50 and only that name is
            // reported.
            id = R.id.aste1;
            TextView aste1 = ViewBindings.findChildViewById(rootView, id);
            if (aste1 == null) {
                break missingId;
            }

            id = R.id.aste2;
            TextView aste2 = ViewBindings.findChildViewById(rootView, id);
            if (aste2 == null) {
                break missingId;
            }

            id = R.id.aviso;
            TextView aviso = ViewBindings.findChildViewById(rootView, id);
            if (aviso == null) {
                break missingId;
            }

            id = R.id.btncerrar;
            // The declared type of the local picks the type returned. A view of another class at
            // this id throws ClassCastException here instead of breaking to the report.
            ImageButton btncerrar = ViewBindings.findChildViewById(rootView, id);
            if (btncerrar == null) {
                break missingId;
            }

            id = R.id.btnclose;
            ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
            if (btnclose == null) {
                break missingId;
            }

            id = R.id.idlkm;
            TextView idlkm = ViewBindings.findChildViewById(rootView, id);
            if (idlkm == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.more;
            ImageButton more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.planes;
            Button planes = ViewBindings.findChildViewById(rootView, id);
            if (planes == null) {
                break missingId;
            }

            // The root is used directly as scroll, and the cast throws ClassCastException here if
            // the root is not a ScrollView. That happens before suscribirse, textView50 and the
            // later lookups run.
            ScrollView scroll = (ScrollView) rootView;

            id = R.id.suscribirse;
            Button suscribirse = ViewBindings.findChildViewById(rootView, id);
            if (suscribirse == null) {
                break missingId;
            }

            // These two lookups are the ones ActivitySubcripcionCBinding does not make, so its
            // layout can omit these ids while this one cannot.
            id = R.id.textView50;
            TextView textView50 = ViewBindings.findChildViewById(rootView, id);
            if (textView50 == null) {
                break missingId;
            }

            id = R.id.textView51;
            TextView textView51 = ViewBindings.findChildViewById(rootView, id);
            if (textView51 == null) {
                break missingId;
            }

            id = R.id.textView55;
            TextView textView55 = ViewBindings.findChildViewById(rootView, id);
            if (textView55 == null) {
                break missingId;
            }

            id = R.id.textView56;
            TextView textView56 = ViewBindings.findChildViewById(rootView, id);
            if (textView56 == null) {
                break missingId;
            }

            id = R.id.textView57;
            TextView textView57 = ViewBindings.findChildViewById(rootView, id);
            if (textView57 == null) {
                break missingId;
            }

            id = R.id.textView65;
            TextView textView65 = ViewBindings.findChildViewById(rootView, id);
            if (textView65 == null) {
                break missingId;
            }

            // rootView is cast again and yields the object already stored in scroll; this return
            // runs only when all lookups have succeeded.
            return new ActivitySubcripcionTBinding((ScrollView) rootView, aste1, aste2, aviso,
                    btncerrar, btnclose, idlkm, linearLayout, more, planes, scroll, suscribirse,
                    textView50, textView51, textView55, textView56, textView57, textView65);
        }
        // Reached only through a break; id still holds the first missing view's id, and
        // getResourceName turns it into a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException whose message ends with the full
        // resource name of the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
