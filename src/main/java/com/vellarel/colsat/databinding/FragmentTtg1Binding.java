/*
 * Binds the fragment_ttg1 view tree, rooted at a ScrollView, to typed references for its edit
 * fields, labels, table rows, spinner, button, image button and floating action menu. Callers
 * either use inflate, which builds the views and passes the root to bind, or call bind directly on
 * a view inflated from the same layout. bind looks up twenty-two children by id in a fixed order.
 * It either returns an instance in which every public field is non-null or throws, naming the
 * first missing id. The instance only holds these references and keeps no other state.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

public final class FragmentTtg1Binding implements ViewBinding {
    /**
     * Typed as ScrollView and returned by getRoot, so callers can use it as a ScrollView without
     * casting.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageButton btnclose;

    @NonNull
    public final FloatingActionButton fablimpiar;

    @NonNull
    public final FloatingActionButton fabshare;

    /**
     * Looked up separately from the two FloatingActionButton fields. bind finds each view by id
     * anywhere below the root, so these references do not depend on how the buttons are nested.
     */
    @NonNull
    public final FloatingActionsMenu grupoFa;

    @NonNull
    public final Button idconv;

    @NonNull
    public final Spinner idformat;

    @NonNull
    public final EditText idlat;

    @NonNull
    public final EditText idlong;

    @NonNull
    public final TextView lablat2;

    @NonNull
    public final EditText reste;

    @NonNull
    public final EditText reste2;

    @NonNull
    public final EditText rnorte;

    @NonNull
    public final EditText rnorte2;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView8;

    @NonNull
    public final TableRow trlat;

    @NonNull
    public final TableRow trlong;

    /**
     * Private, so instances come only from bind, after every argument has been found. Many
     * parameters share a type (nine TextView, six EditText, two TableRow), so a swapped argument
     * in the call from bind would still compile and silently bind the wrong view.
     */
    private FragmentTtg1Binding(@NonNull ScrollView rootView, @NonNull ImageButton btnclose,
            @NonNull FloatingActionButton fablimpiar, @NonNull FloatingActionButton fabshare,
            @NonNull FloatingActionsMenu grupoFa, @NonNull Button idconv,
            @NonNull Spinner idformat, @NonNull EditText idlat, @NonNull EditText idlong,
            @NonNull TextView lablat2, @NonNull EditText reste, @NonNull EditText reste2,
            @NonNull EditText rnorte, @NonNull EditText rnorte2, @NonNull TextView textView11,
            @NonNull TextView textView12, @NonNull TextView textView4, @NonNull TextView textView5,
            @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8,
            @NonNull TableRow trlat, @NonNull TableRow trlong) {
        this.rootView = rootView;
        this.btnclose = btnclose;
        this.fablimpiar = fablimpiar;
        this.fabshare = fabshare;
        this.grupoFa = grupoFa;
        this.idconv = idconv;
        this.idformat = idformat;
        this.idlat = idlat;
        this.idlong = idlong;
        this.lablat2 = lablat2;
        this.reste = reste;
        this.reste2 = reste2;
        this.rnorte = rnorte;
        this.rnorte2 = rnorte2;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.trlat = trlat;
        this.trlong = trlong;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTtg1Binding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates with no parent, so the root gets no layout params from
        // a container and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTtg1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the ScrollView itself, which bind
        // needs, instead of parent. Attaching is done by addView below, which throws a
        // NullPointerException when attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.fragment_ttg1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTtg1Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every lookup writes its id before searching, and a break jumps past the return to the
        // code after the block. There, id still holds the id that failed, which is the only thing
        // that code needs to build its message.
        missingId: {
            // The order of these steps decides the error: if both fabshare and trlat are missing,
            // fabshare is checked first, so the message names fabshare and trlat is never
            // searched.
            id = R.id.btnclose;
            ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
            if (btnclose == null) {
                break missingId;
            }

            id = R.id.fablimpiar;
            FloatingActionButton fablimpiar = ViewBindings.findChildViewById(rootView, id);
            if (fablimpiar == null) {
                break missingId;
            }

            id = R.id.fabshare;
            FloatingActionButton fabshare = ViewBindings.findChildViewById(rootView, id);
            if (fabshare == null) {
                break missingId;
            }

            id = R.id.grupoFa;
            FloatingActionsMenu grupoFa = ViewBindings.findChildViewById(rootView, id);
            if (grupoFa == null) {
                break missingId;
            }

            id = R.id.idconv;
            Button idconv = ViewBindings.findChildViewById(rootView, id);
            if (idconv == null) {
                break missingId;
            }

            id = R.id.idformat;
            Spinner idformat = ViewBindings.findChildViewById(rootView, id);
            if (idformat == null) {
                break missingId;
            }

            id = R.id.idlat;
            EditText idlat = ViewBindings.findChildViewById(rootView, id);
            if (idlat == null) {
                break missingId;
            }

            id = R.id.idlong;
            EditText idlong = ViewBindings.findChildViewById(rootView, id);
            if (idlong == null) {
                break missingId;
            }

            id = R.id.lablat2;
            TextView lablat2 = ViewBindings.findChildViewById(rootView, id);
            if (lablat2 == null) {
                break missingId;
            }

            id = R.id.reste;
            EditText reste = ViewBindings.findChildViewById(rootView, id);
            if (reste == null) {
                break missingId;
            }

            id = R.id.reste2;
            EditText reste2 = ViewBindings.findChildViewById(rootView, id);
            if (reste2 == null) {
                break missingId;
            }

            id = R.id.rnorte;
            EditText rnorte = ViewBindings.findChildViewById(rootView, id);
            if (rnorte == null) {
                break missingId;
            }

            id = R.id.rnorte2;
            EditText rnorte2 = ViewBindings.findChildViewById(rootView, id);
            if (rnorte2 == null) {
                break missingId;
            }

            // Lookup order here is textView11, textView12, then textView4 through textView8. This
            // order only matters for which id is reported when several are missing.
            id = R.id.textView11;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = R.id.textView12;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.textView8;
            TextView textView8 = ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            id = R.id.trlat;
            TableRow trlat = ViewBindings.findChildViewById(rootView, id);
            if (trlat == null) {
                break missingId;
            }

            id = R.id.trlong;
            TableRow trlong = ViewBindings.findChildViewById(rootView, id);
            if (trlong == null) {
                break missingId;
            }

            // The ScrollView cast comes last, after all lookups succeed, so a wrong root type
            // appears as ClassCastException only when every child is present.
            return new FragmentTtg1Binding((ScrollView) rootView, btnclose, fablimpiar, fabshare,
                    grupoFa, idconv, idformat, idlat, idlong, lablat2, reste, reste2, rnorte,
                    rnorte2, textView11, textView12, textView4, textView5, textView6, textView7,
                    textView8, trlat, trlong);
        }
        // getResourceName turns the numeric id of the first missing view into its full resource
        // name for the message, and it runs only on this failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
