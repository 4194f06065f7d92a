/*
 * Gives typed access to every id'd view inside the fragment_gtm1 layout, whose root is a
 * ScrollView. The layout is inflated through either inflate overload, or an existing view tree is
 * passed straight to bind. bind looks up each child view by id in a fixed order and only builds
 * the object once every lookup has succeeded. As a result, each public field is set exactly once
 * and refers to a live view in the same tree that getRoot returns. If any id is absent, the method
 * throws, and the message names the first id that could not be found.
 */
package com.vellarel.colsat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarel.colsat.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

public final class FragmentGtm1Binding implements ViewBinding {
    /**
     * Typed as ScrollView rather than View, so getRoot can return the concrete root. This only
     * holds because bind casts the passed view before calling the constructor.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Comes from the com.getbase floatingactionbutton library, not from androidx or the platform.
     * Changing the widget in the layout means changing this import and type as well.
     */
    @NonNull
    public final FloatingActionButton fablimpiar;

    @NonNull
    public final FloatingActionButton fabshare;

    /**
     * A FloatingActionsMenu from the same library as the two FloatingActionButton fields. Its
     * lookup is kept separate from theirs, so any of the three can be the one reported as missing.
     */
    @NonNull
    public final FloatingActionsMenu grupoFa;

    /**
     * All view fields are public final. Callers can read them directly, but they are fixed for the
     * binding's lifetime, and each view is reached without another findViewById call.
     */
    @NonNull
    public final Button idconv;

    /**
     * The three Spinner fields share one type. This means a swapped argument in the constructor
     * call would still compile, so their order there must be kept by hand.
     */
    @NonNull
    public final Spinner idemisfe;

    @NonNull
    public final Spinner idformat;

    /**
     * The EditText fields make up the largest group of one type. A mix-up among idgrad, idgrad1,
     * idmin, idmin1, idseg, idseg1, idlat, idlong, reste and rnorte at the constructor call would
     * not be caught when compiling.
     */
    @NonNull
    public final EditText idgrad;

    @NonNull
    public final EditText idgrad1;

    @NonNull
    public final EditText idlat;

    /**
     * Held as a LinearLayout, so the layout element with this id must be a LinearLayout or a
     * subclass. Otherwise the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final LinearLayout idlh;

    @NonNull
    public final EditText idlong;

    @NonNull
    public final ImageButton idmaps;

    @NonNull
    public final EditText idmin;

    @NonNull
    public final EditText idmin1;

    @NonNull
    public final Spinner idorigen;

    @NonNull
    public final EditText idseg;

    @NonNull
    public final EditText idseg1;

    @NonNull
    public final TextView lablat1;

    @NonNull
    public final TextView lablat2;

    @NonNull
    public final EditText reste;

    @NonNull
    public final EditText rnorte;

    /**
     * Three TableLayout fields and the two TableRow fields below are containers. Callers can use
     * them to change visibility or children of whole groups of views at once.
     */
    @NonNull
    public final TableLayout tbgengrad;

    @NonNull
    public final TableLayout tblat;

    @NonNull
    public final TableLayout tblong;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView0;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView15;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView20;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView30;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView90;

    @NonNull
    public final TableRow trlat;

    @NonNull
    public final TableRow trlong;

    @NonNull
    public final TextView tvor;

    /**
     * Private, so the only way to get an instance is through bind. That is what keeps the NonNull
     * promise on every field. Arguments are positional and must follow the same order as the field
     * list.
     */
    private FragmentGtm1Binding(@NonNull ScrollView rootView, @NonNull FloatingActionButton fablimpiar,
            @NonNull FloatingActionButton fabshare, @NonNull FloatingActionsMenu grupoFa,
            @NonNull Button idconv, @NonNull Spinner idemisfe, @NonNull Spinner idformat,
            @NonNull EditText idgrad, @NonNull EditText idgrad1, @NonNull EditText idlat,
            @NonNull LinearLayout idlh, @NonNull EditText idlong, @NonNull ImageButton idmaps,
            @NonNull EditText idmin, @NonNull EditText idmin1, @NonNull Spinner idorigen,
            @NonNull EditText idseg, @NonNull EditText idseg1, @NonNull TextView lablat1,
            @NonNull TextView lablat2, @NonNull EditText reste, @NonNull EditText rnorte,
            @NonNull TableLayout tbgengrad, @NonNull TableLayout tblat,
            @NonNull TableLayout tblong, @NonNull TextView textView, @NonNull TextView textView0,
            @NonNull TextView textView10, @NonNull TextView textView11, @NonNull TextView textView15,
            @NonNull TextView textView2, @NonNull TextView textView20, @NonNull TextView textView3,
            @NonNull TextView textView30, @NonNull TextView textView4, @NonNull TextView textView5,
            @NonNull TextView textView7, @NonNull TextView textView90, @NonNull TableRow trlat,
            @NonNull TableRow trlong, @NonNull TextView tvor) {
        // Plain field assignments with no checks. Null-safety rests entirely on bind having
        // rejected every missing view first.
        this.rootView = rootView;
        this.fablimpiar = fablimpiar;
        this.fabshare = fabshare;
        this.grupoFa = grupoFa;
        this.idconv = idconv;
        this.idemisfe = idemisfe;
        this.idformat = idformat;
        this.idgrad = idgrad;
        this.idgrad1 = idgrad1;
        this.idlat = idlat;
        this.idlh = idlh;
        this.idlong = idlong;
        this.idmaps = idmaps;
        this.idmin = idmin;
        this.idmin1 = idmin1;
        this.idorigen = idorigen;
        this.idseg = idseg;
        this.idseg1 = idseg1;
        this.lablat1 = lablat1;
        this.lablat2 = lablat2;
        this.reste = reste;
        this.rnorte = rnorte;
        this.tbgengrad = tbgengrad;
        this.tblat = tblat;
        this.tblong = tblong;
        this.textView = textView;
        this.textView0 = textView0;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView15 = textView15;
        this.textView2 = textView2;
        this.textView20 = textView20;
        this.textView3 = textView3;
        this.textView30 = textView30;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView7 = textView7;
        this.textView90 = textView90;
        this.trlat = trlat;
        this.trlong = trlong;
        this.tvor = tvor;
    }

    /**
     * Narrows ViewBinding's View return type to ScrollView. Callers can then use scroll methods on
     * the root without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Shortcut for a root with no parent and no attachment. With a null parent, LayoutInflater
     * does not build layout params for the root, so the caller must give it params when adding it
     * somewhere.
     */
    @NonNull
    public static FragmentGtm1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGtm1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is always passed, with false, so the inflater can build layout params for the
        // root from it. Attaching is then done separately below. As a result, the returned root is
        // the layout root itself, not the parent.
        View root = inflater.inflate(R.layout.fragment_gtm1, parent, false);
        // With attachToParent true, a non-null parent is required, because addView is called on it
        // directly. Adding happens before bind, so if bind then throws for a missing id, the root
        // has already been added to the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate overloads end here, so the id checks and the ScrollView cast in bind apply
        // to freshly inflated layouts too.
        return bind(root);
    }

    /**
     * Accepts any view already inflated from this layout, for example one a fragment received in
     * onViewCreated. rootView must be a ScrollView, or the cast before construction throws
     * ClassCastException.
     */
    @NonNull
    public static FragmentGtm1Binding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // The labeled block turns a chain of lookups into one exit path. Each failed lookup breaks
        // out with id still holding the id it just tried, and only a run with no break reaches the
        // return inside the block.
        missingId: {
            // id is assigned before every lookup so that, on break, it names the view that failed.
            // For example, if fablimpiar is found but fabshare is not, id ends as R.id.fabshare
            // and the message names fabshare.
            id = R.id.fablimpiar;
            // ViewBindings.findChildViewById searches the children of rootView, not rootView
            // itself. Its generic return is cast to the declared type on assignment, so an id
            // bound to a different widget class throws ClassCastException here rather than
            // returning null.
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

            id = R.id.idemisfe;
            Spinner idemisfe = ViewBindings.findChildViewById(rootView, id);
            if (idemisfe == null) {
                break missingId;
            }

            id = R.id.idformat;
            Spinner idformat = ViewBindings.findChildViewById(rootView, id);
            if (idformat == null) {
                break missingId;
            }

            id = R.id.idgrad;
            EditText idgrad = ViewBindings.findChildViewById(rootView, id);
            if (idgrad == null) {
                break missingId;
            }

            id = R.id.idgrad1;
            EditText idgrad1 = ViewBindings.findChildViewById(rootView, id);
            if (idgrad1 == null) {
                break missingId;
            }

            id = R.id.idlat;
            EditText idlat = ViewBindings.findChildViewById(rootView, id);
            if (idlat == null) {
                break missingId;
            }

            // Lookups run in field order. When several views are missing at once, only the first
            // in this sequence is reported, so reordering the checks changes which id appears in
            // the error.
            id = R.id.idlh;
            LinearLayout idlh = ViewBindings.findChildViewById(rootView, id);
            if (idlh == null) {
                break missingId;
            }

            id = R.id.idlong;
            EditText idlong = ViewBindings.findChildViewById(rootView, id);
            if (idlong == null) {
                break missingId;
            }

            id = R.id.idmaps;
            ImageButton idmaps = ViewBindings.findChildViewById(rootView, id);
            if (idmaps == null) {
                break missingId;
            }

            id = R.id.idmin;
            EditText idmin = ViewBindings.findChildViewById(rootView, id);
            if (idmin == null) {
                break missingId;
            }

            id = R.id.idmin1;
            EditText idmin1 = ViewBindings.findChildViewById(rootView, id);
            if (idmin1 == null) {
                break missingId;
            }

            id = R.id.idorigen;
            Spinner idorigen = ViewBindings.findChildViewById(rootView, id);
            if (idorigen == null) {
                break missingId;
            }

            id = R.id.idseg;
            EditText idseg = ViewBindings.findChildViewById(rootView, id);
            if (idseg == null) {
                break missingId;
            }

            id = R.id.idseg1;
            EditText idseg1 = ViewBindings.findChildViewById(rootView, id);
            if (idseg1 == null) {
                break missingId;
            }

            id = R.id.lablat1;
            TextView lablat1 = ViewBindings.findChildViewById(rootView, id);
            if (lablat1 == null) {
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

            id = R.id.rnorte;
            EditText rnorte = ViewBindings.findChildViewById(rootView, id);
            if (rnorte == null) {
                break missingId;
            }

            // The TableLayout lookups only check that the container exists and has the right type.
            // The rows and cells inside it are looked up on their own further down.
            id = R.id.tbgengrad;
            TableLayout tbgengrad = ViewBindings.findChildViewById(rootView, id);
            if (tbgengrad == null) {
                break missingId;
            }

            id = R.id.tblat;
            TableLayout tblat = ViewBindings.findChildViewById(rootView, id);
            if (tblat == null) {
                break missingId;
            }

            id = R.id.tblong;
            TableLayout tblong = ViewBindings.findChildViewById(rootView, id);
            if (tblong == null) {
                break missingId;
            }

            // From here, each TextView is checked one by one. A layout that renamed any single
            // textView id would fail here, even if the other views are intact.
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView0;
            TextView textView0 = ViewBindings.findChildViewById(rootView, id);
            if (textView0 == null) {
                break missingId;
            }

            id = R.id.textView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.textView11;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = R.id.textView15;
            TextView textView15 = ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView20;
            TextView textView20 = ViewBindings.findChildViewById(rootView, id);
            if (textView20 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView30;
            TextView textView30 = ViewBindings.findChildViewById(rootView, id);
            if (textView30 == null) {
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

            id = R.id.textView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.textView90;
            TextView textView90 = ViewBindings.findChildViewById(rootView, id);
            if (textView90 == null) {
                break missingId;
            }

            // trlat and trlong are found through the whole tree under rootView. This holds even if
            // they sit inside one of the TableLayouts already bound, because the search goes
            // through all descendants.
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

            // The last required lookup. Adding a new view to the layout means adding a block like
            // this, a field, a constructor parameter and a constructor argument, all in matching
            // order.
            id = R.id.tvor;
            TextView tvor = ViewBindings.findChildViewById(rootView, id);
            if (tvor == null) {
                break missingId;
            }

            // Reached only when no lookup broke out of the block. The cast to ScrollView is the
            // point where a root of another type fails.
            return new FragmentGtm1Binding((ScrollView) rootView, fablimpiar, fabshare, grupoFa,
                    idconv, idemisfe, idformat, idgrad, idgrad1, idlat, idlh, idlong, idmaps,
                    idmin, idmin1, idorigen, idseg, idseg1, lablat1, lablat2, reste, rnorte,
                    tbgengrad, tblat, tblong, textView, textView0, textView10, textView11,
                    textView15, textView2, textView20, textView3, textView30, textView4, textView5,
                    textView7, textView90, trlat, trlong, tvor);
        }
        // getResourceName turns the numeric id into a readable name of the form
        // package:type/entry. If the id is not a known resource, it throws
        // Resources.NotFoundException instead of reaching the line below.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, not returned as null. Callers that
        // want to handle an incomplete layout must catch this exception around bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
