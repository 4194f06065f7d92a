/*
 * Holds typed references to the views of the activity_puntogps layout, which has a RelativeLayout
 * root. The layout holds image buttons, a Button, an EditText, a Spinner, a toolbar, several
 * TextViews, and a FloatingActionsMenu with three FloatingActionButtons from the floating action
 * button library. The inflate overloads create the tree and hand it to bind. bind looks up each
 * view by id in a fixed order and builds the instance only when all of them are present, so every
 * public field is non-null. Otherwise it throws with the name of the first id it could not find.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

/**
 * Instances are immutable: all fields are final and set once by the private constructor, so a
 * binding always refers to the same tree it was bound to.
 */
public final class ActivityPuntogpsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton btnclose;

    /**
     * The three FloatingActionButton fields below are looked up from rootView on their own, not
     * through this menu. The binding therefore succeeds wherever they sit in the tree.
     */
    @NonNull
    public final FloatingActionsMenu grupoFabca;

    @NonNull
    public final FloatingActionButton idFabcuo;

    @NonNull
    public final FloatingActionButton idFabtiempo;

    @NonNull
    public final FloatingActionButton idFagas;

    @NonNull
    public final TextView idalvent;

    @NonNull
    public final ImageButton idbuscar;

    @NonNull
    public final TextView idesvent;

    @NonNull
    public final Button idguard;

    @NonNull
    public final EditText idlgr;

    @NonNull
    public final TextView idnorvent;

    @NonNull
    public final ImageButton imgcap;

    @NonNull
    public final ImageButton imgps;

    @NonNull
    public final Toolbar mibarrapuntogps;

    @NonNull
    public final Spinner spnmc;

    @NonNull
    public final TextView textView16;

    @NonNull
    public final TextView textView17;

    @NonNull
    public final TextView textView23;

    @NonNull
    public final TextView textView26;

    @NonNull
    public final TextView tvpp;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActivityPuntogpsBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton btnclose, @NonNull FloatingActionsMenu grupoFabca,
            @NonNull FloatingActionButton idFabcuo, @NonNull FloatingActionButton idFabtiempo,
            @NonNull FloatingActionButton idFagas, @NonNull TextView idalvent,
            @NonNull ImageButton idbuscar, @NonNull TextView idesvent, @NonNull Button idguard,
            @NonNull EditText idlgr, @NonNull TextView idnorvent, @NonNull ImageButton imgcap,
            @NonNull ImageButton imgps, @NonNull Toolbar mibarrapuntogps, @NonNull Spinner spnmc,
            @NonNull TextView textView16, @NonNull TextView textView17,
            @NonNull TextView textView23, @NonNull TextView textView26, @NonNull TextView tvpp) {
        this.rootView = rootView;
        this.btnclose = btnclose;
        this.grupoFabca = grupoFabca;
        this.idFabcuo = idFabcuo;
        this.idFabtiempo = idFabtiempo;
        this.idFagas = idFagas;
        this.idalvent = idalvent;
        this.idbuscar = idbuscar;
        this.idesvent = idesvent;
        this.idguard = idguard;
        this.idlgr = idlgr;
        this.idnorvent = idnorvent;
        this.imgcap = imgcap;
        this.imgps = imgps;
        this.mibarrapuntogps = mibarrapuntogps;
        this.spnmc = spnmc;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView23 = textView23;
        this.textView26 = textView26;
        this.tvpp = tvpp;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPuntogpsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching; the caller then places getRoot() itself, for
        // example as an activity's content view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPuntogpsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate's return value as the layout root. Passing parent still lets
        // the inflater build layout params suited to that container.
        View root = inflater.inflate(R.layout.activity_puntogps, parent, false);
        if (attachToParent) {
            // Attaching by hand requires a non-null parent; with a null parent and true, addView
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPuntogpsBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id, which is then reported.
        int id;
        missingId: {
            // id is reassigned before every lookup, so the catch-all code after the block always
            // knows which view was absent. If both idguard and tvpp are missing, the break happens
            // at idguard, earlier in the order, and only idguard is reported.
            id = R.id.btnclose;
            ImageButton btnclose = ViewBindings.findChildViewById(rootView, id);
            if (btnclose == null) {
                break missingId;
            }

            id = R.id.grupoFabca;
            // The declared type of the local fixes the type findChildViewById returns. A view of a
            // different class at this id throws ClassCastException at this assignment; it does not
            // break to the missing-id report.
            FloatingActionsMenu grupoFabca = ViewBindings.findChildViewById(rootView, id);
            if (grupoFabca == null) {
                break missingId;
            }

            id = R.id.idFabcuo;
            FloatingActionButton idFabcuo = ViewBindings.findChildViewById(rootView, id);
            if (idFabcuo == null) {
                break missingId;
            }

            id = R.id.idFabtiempo;
            FloatingActionButton idFabtiempo = ViewBindings.findChildViewById(rootView, id);
            if (idFabtiempo == null) {
                break missingId;
            }

            id = R.id.idFagas;
            FloatingActionButton idFagas = ViewBindings.findChildViewById(rootView, id);
            if (idFagas == null) {
                break missingId;
            }

            id = R.id.idalvent;
            TextView idalvent = ViewBindings.findChildViewById(rootView, id);
            if (idalvent == null) {
                break missingId;
            }

            id = R.id.idbuscar;
            ImageButton idbuscar = ViewBindings.findChildViewById(rootView, id);
            if (idbuscar == null) {
                break missingId;
            }

            id = R.id.idesvent;
            TextView idesvent = ViewBindings.findChildViewById(rootView, id);
            if (idesvent == null) {
                break missingId;
            }

            id = R.id.idguard;
            Button idguard = ViewBindings.findChildViewById(rootView, id);
            if (idguard == null) {
                break missingId;
            }

            id = R.id.idlgr;
            // The only editable text widget bound here; the other text widgets are plain
            // TextViews.
            EditText idlgr = ViewBindings.findChildViewById(rootView, id);
            if (idlgr == null) {
                break missingId;
            }

            id = R.id.idnorvent;
            TextView idnorvent = ViewBindings.findChildViewById(rootView, id);
            if (idnorvent == null) {
                break missingId;
            }

            id = R.id.imgcap;
            ImageButton imgcap = ViewBindings.findChildViewById(rootView, id);
            if (imgcap == null) {
                break missingId;
            }

            id = R.id.imgps;
            ImageButton imgps = ViewBindings.findChildViewById(rootView, id);
            if (imgps == null) {
                break missingId;
            }

            id = R.id.mibarrapuntogps;
            Toolbar mibarrapuntogps = ViewBindings.findChildViewById(rootView, id);
            if (mibarrapuntogps == null) {
                break missingId;
            }

            id = R.id.spnmc;
            Spinner spnmc = ViewBindings.findChildViewById(rootView, id);
            if (spnmc == null) {
                break missingId;
            }

            id = R.id.textView16;
            TextView textView16 = ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = R.id.textView17;
            TextView textView17 = ViewBindings.findChildViewById(rootView, id);
            if (textView17 == null) {
                break missingId;
            }

            id = R.id.textView23;
            TextView textView23 = ViewBindings.findChildViewById(rootView, id);
            if (textView23 == null) {
                break missingId;
            }

            id = R.id.textView26;
            TextView textView26 = ViewBindings.findChildViewById(rootView, id);
            if (textView26 == null) {
                break missingId;
            }

            // The last lookup; reaching the return below means every required view was found.
            id = R.id.tvpp;
            TextView tvpp = ViewBindings.findChildViewById(rootView, id);
            if (tvpp == null) {
                break missingId;
            }

            // The root cast happens only after all lookups succeed. A tree whose root is not a
            // RelativeLayout throws ClassCastException even when every child exists.
            return new ActivityPuntogpsBinding((RelativeLayout) rootView, btnclose, grupoFabca,
                    idFabcuo, idFabtiempo, idFagas, idalvent, idbuscar, idesvent, idguard, idlgr,
                    idnorvent, imgcap, imgps, mibarrapuntogps, spnmc, textView16, textView17,
                    textView23, textView26, tvpp);
        }
        // Reached only through a break, when id still holds the first missing view's id.
        // getResourceName expands it to package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown here, so callers see a missing view as a null-related
        // failure with the resource name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
