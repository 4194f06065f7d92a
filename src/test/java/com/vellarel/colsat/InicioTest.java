/*
 * Follows a user from the splash screen through Google sign-in to the home screen and the screens
 * reached from it, under Robolectric at a fixed 360×640 dp screen size. Google's own sign-in
 * screen never runs: signIn answers its started intent with a built account. The tests then check
 * what sign-in writes to the preferences and to Firestore (counters, defaults and six concrete
 * strengths) and which screens open. Firestore reads go through document and strengths, which idle
 * the main looper so their listeners have filled the results before they return. Intents started
 * by a home launch, such as SubsharedT, are taken or drained before later navigation is asserted.
 */
package com.vellarel.colsat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.vellarel.colsat.Fragments.FragmentConversor;
import com.vellarel.colsat.Fragments.FragmentTrazos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The app's start: Splash, sign-in with a Google account (Google's sign-in screen is answered here
 * as the host, with the account the user chose) and the home screen with its tabs and drawer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class InicioTest {

    private static final String EMAIL = "luis@correo.example";
    /**
     * Path of the counters document; document() splits it into a collection path and a document
     * id.
     */
    private static final String CONTADORES = "Usuarios/" + EMAIL + "/Params/Contadores";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The "ColSat" preferences in private mode, where the tests seed and check the email, the name
     * and the plan flags.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("ColSat", 0);
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The user taps Google's button in the login dialog and picks the account on Google's screen;
     * returns what the sign-in screen opens next.
     */
    private Intent signIn(IniciarSesion login, String email, String name) {
        // Google's button is the first child of the dialog's registrarse group.
        ViewGroup registrarse = ShadowDialog.getLatestDialog().findViewById(R.id.registrarse);
        registrarse.getChildAt(0).performClick();
        Intent google = shadowOf(login).getNextStartedActivity();
        assertEquals(SignInHubActivity.class.getName(), google.getComponent().getClassName());
        // Only the email and display name vary between calls; the other arguments are fixed.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", null, email, name, null, null, null, 0L, "x", new HashSet<>());
        // Answers the started intent with RESULT_OK, the account and a success status under the
        // extras that carry the sign-in result.
        shadowOf(login).receiveResult(google, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        idle();
        // The intent started once the result is handled, MainActivity after a successful sign-in,
        // or null if nothing was started.
        return shadowOf(login).getNextStartedActivity();
    }

    private DocumentSnapshot document(String path) {
        DocumentSnapshot[] found = new DocumentSnapshot[1];
        // Splits at the last slash: CONTADORES gives the collection path "Usuarios/…/Params" and
        // the document id "Contadores".
        int cut = path.lastIndexOf('/');
        db.collection(path.substring(0, cut)).document(path.substring(cut + 1)).get()
                .addOnSuccessListener(d -> found[0] = d);
        idle();
        // Null if the get did not succeed.
        return found[0];
    }

    private List<String> strengths() {
        List<String> names = new ArrayList<>();
        // Ordered by valresp ascending; each entry reads "id nombre cemento", for example "c3000
        // 3000 PSI (210 kg/cm2) 320.0".
        db.collection("Usuarios").document(EMAIL).collection("Concreto").orderBy("valresp").get()
                .addOnSuccessListener(q -> {
                    for (QueryDocumentSnapshot d : q) {
                        names.add(d.getId() + " " + d.getString("nombre") + " " + d.getDouble("cemento"));
                    }
                });
        idle();
        // The list is filled inside the listener, so it is complete only after this idle.
        return names;
    }

    /** The screens the activity started, in the order it started them. */
    private static List<String> started(Activity activity) {
        List<String> screens = new ArrayList<>();
        // Each call removes and returns one intent, newest first, until null; inserting each one
        // at the front gives the start order.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            // getShortClassName gives ".SubsharedT" for a class in the app package, and
            // substring(1) drops the dot.
            screens.add(0, next.getComponent().getShortClassName().substring(1));
        }
        return screens;
    }

    private MainActivity launch(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    private void signedIn() {
        prefs.edit().putString("email", EMAIL).putString("nomuser", "Luis").commit();
    }

    @Test
    public void aNewUserSignsInOnceAndTheHomeScreenShowsTheTabsAndTheName() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Advancing the looper 3 seconds lets the splash's delay run out, after which it finishes
        // and starts the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        Intent toLogin = shadowOf(splash).getNextStartedActivity();
        IniciarSesion login = Robolectric.buildActivity(IniciarSesion.class, toLogin).setup().get();
        idle();

        Intent next = signIn(login, EMAIL, "Luis Gómez");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(EMAIL, prefs.getString("email", ""));
        assertEquals("Luis Gómez", prefs.getString("nomuser", ""));
        DocumentSnapshot contadores = document(CONTADORES);
        // All seven usage counters start at 0 for a new account.
        for (String counter : new String[] {"concalc", "contagpstrad", "contagpstrad2", "contageotoctm",
                "contageotomag", "contamagtoctm", "contalamtogeo"}) {
            assertEquals(counter, 0.0, contadores.getDouble(counter), 0);
        }
        DocumentSnapshot predes = document("Usuarios/" + EMAIL + "/Predes/Predes");
        // The Predes document gets its seven default fields at 0.
        for (String field : new String[] {"descem", "desar", "desgra", "desagu", "desvol", "tipdes", "pbol"}) {
            assertEquals(field, 0.0, predes.getDouble(field), 0);
        }
        List<String> factory = strengths();
        // Six factory strengths in ascending order, each with its cement amount.
        assertEquals("[c1560 1560 PSI (109 kg/cm2) 175.0, c2000 2000 PSI (140 kg/cm2) 230.0, "
                + "c2275 2275 PSI (159 kg/cm2) 260.0, c2700 2700 PSI (189 kg/cm2) 280.0, "
                + "c3000 3000 PSI (210 kg/cm2) 320.0, c4000 4000 PSI (280 kg/cm2) 420.0]", factory.toString());

        MainActivity main = launch(next);
        TabLayout tabs = main.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Topografía", tabs.getTabAt(0).getText().toString());
        assertEquals("Conversiones", tabs.getTabAt(1).getText().toString());
        assertEquals("Concreto", tabs.getTabAt(2).getText().toString());
        NavigationView drawer = main.findViewById(R.id.nav_view);
        assertEquals("Luis Gómez", ((TextView) drawer.getHeaderView(0).findViewById(R.id.txtuser)).getText().toString());

        // Two calculations later the user signs in again on a new phone: the counters are kept.
        Map<String, Object> used = new HashMap<>();
        // update changes only concalc, so the other counters keep their values.
        used.put("concalc", 2);
        db.collection("Usuarios").document(EMAIL).collection("Params").document("Contadores").update(used);
        idle();
        // With the preferences cleared, the next login screen asks for sign-in again, as on a new
        // phone.
        prefs.edit().clear().commit();
        IniciarSesion again = Robolectric.buildActivity(IniciarSesion.class).setup().get();
        idle();
        assertEquals(MainActivity.class.getName(), signIn(again, EMAIL, "Luis Gómez").getComponent().getClassName());
        // Signing in to an existing account keeps concalc at 2 and contagpstrad at 0, and the same
        // six strengths come back, neither reset nor duplicated.
        assertEquals(2.0, document(CONTADORES).getDouble("concalc"), 0);
        assertEquals(0.0, document(CONTADORES).getDouble("contagpstrad"), 0);
        assertEquals(factory, strengths());
    }

    @Test
    public void aCancelledSignInKeepsTheLoginScreenAndThePolicyLinkOpensThePolicy() {
        IniciarSesion login = Robolectric.buildActivity(IniciarSesion.class).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tvpol is the policy link inside the login dialog.
        dialog.findViewById(R.id.tvpol).performClick();
        assertEquals(Politica.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        ((ViewGroup) dialog.findViewById(R.id.registrarse)).getChildAt(0).performClick();
        Intent google = shadowOf(login).getNextStartedActivity();
        // The user backs out of Google's screen.
        shadowOf(login).receiveResult(google, Activity.RESULT_CANCELED, null);
        idle();
        // The cancelled result raises the failure toast and opens nothing.
        assertEquals("No se pudo iniciar sesión con Google", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // No email in the preferences and no counters document: nothing of the sign-in was
        // written.
        assertEquals("", prefs.getString("email", ""));
        assertFalse(document(CONTADORES).exists());
    }

    @Test
    public void aReturningUserGoesStraightToTheHomeScreen() {
        // With an email already in the preferences, the login screen finishes at once without its
        // dialog and opens MainActivity.
        signedIn();
        IniciarSesion login = Robolectric.buildActivity(IniciarSesion.class).setup().get();
        idle();
        assertTrue(login.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        signedIn();
        MainActivity main = launch(new Intent(app, MainActivity.class));
        // Each launch starts SubsharedT first; taking it here leaves only the drawer's intents for
        // the loop.
        assertEquals(SubsharedT.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        NavigationView drawer = main.findViewById(R.id.nav_view);
        Object[][] items = {
                {R.id.nav_configuraciones, Configuraciones.class}, {R.id.nav_misplanes, MisPlanes.class},
                {R.id.nav_planes, Planes.class}, {R.id.nav_sugerencias, Sugerencias.class},
                {R.id.nav_terminos, Terminos.class}, {R.id.nav_politica, Politica.class},
                {R.id.nav_codigopostal, CodigoPostal.class}, {R.id.nav_scs1, SCS1.class}, {R.id.nav_scs2, SCS2.class}};
        // The menu size must equal the table's length, so the loop covers every drawer item.
        assertEquals(items.length, drawer.getMenu().size());
        for (Object[] item : items) {
            drawer.getMenu().performIdentifierAction((Integer) item[0], 0);
            assertEquals(((Class<?>) item[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertFalse(main.isFinishing());
    }

    /** The list of the tab's fragment (FragmentTrazos and FragmentConversor share the layout). */
    private static RecyclerView lista(MainActivity main, Class<? extends Fragment> tab) {
        // Both fragments inflate the same layout, so the class decides which RecyclerView is
        // returned; null if no such fragment is attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /** The user taps the row of that item in the list. */
    private static String tap(MainActivity main, RecyclerView lista, int posicion) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // is scrolled into view and laid out first.
        lista.scrollToPosition(posicion);
        idle();
        lista.findViewHolderForAdapterPosition(posicion).itemView.performClick();
        idle();
        // The started screen's name without the package dot, as in started().
        return shadowOf(main).getNextStartedActivity().getComponent().getShortClassName().substring(1);
    }

    @Test
    public void theTabsListTheToolsAndConvertersInTheSystemChosenInTheSettings() {
        signedIn();
        MainActivity main = launch(new Intent(app, MainActivity.class));
        // Drains the launch's intents so that each tap reads only its own.
        started(main);
        RecyclerView herramientas = lista(main, FragmentTrazos.class);
        assertEquals(6, herramientas.getAdapter().getItemCount());
        assertEquals("GPSTrad", tap(main, herramientas, 0));

        // The user picks a Gauss-Krüger origin in the settings, from the drawer.
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_configuraciones, 0);
        // The settings screen is built from the intent the drawer item started.
        Configuraciones ajustes = Robolectric.buildActivity(Configuraciones.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((Spinner) ajustes.findViewById(R.id.idsistem)).setSelection(3);
        // Saving finishes the settings screen, and the same list, without relaunching
        // MainActivity, now opens the Gauss-Krüger tools.
        ajustes.findViewById(R.id.idguardar).performClick();
        assertTrue(ajustes.isFinishing());
        assertEquals("GPSTrad2", tap(main, herramientas, 0));
        assertEquals("Levantamiento2", tap(main, herramientas, 1));
        assertEquals("Mediciones", tap(main, herramientas, 5));

        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        RecyclerView conversores = lista(main, FragmentConversor.class);
        assertEquals(6, conversores.getAdapter().getItemCount());
        // Position 4 of the six converters opens GeoToMagnas.
        assertEquals("GeoToMagnas", tap(main, conversores, 4));
    }

    @Test
    public void theUpdateNoticeOpensOnlyWhenTheServerAsksForIt() {
        signedIn();
        // "no" leaves only SubsharedT; "si" adds Actualizar after it, in start order.
        for (String update : new String[] {"no", "si"}) {
            Map<String, Object> otros = new HashMap<>();
            otros.put("update", update);
            otros.put("menact", "Nueva versión con el calculador de concreto");
            // set replaces the whole Otros document before each launch.
            db.collection("Otros").document("Otros").set(otros);
            idle();
            MainActivity main = launch(new Intent(app, MainActivity.class));
            assertEquals(update.equals("si") ? "[SubsharedT, Actualizar]" : "[SubsharedT]", started(main).toString());
        }
    }

    @Test
    public void theLaunchSetsThePlanFlagsOfAUserWithNoPurchases() {
        signedIn();
        MainActivity main = launch(new Intent(app, MainActivity.class));
        Intent sync = shadowOf(main).getNextStartedActivity();
        // The flags are still empty after the launch; they are written only once SubsharedT runs.
        assertEquals("", prefs.getString("subu", ""));
        // SubsharedT is built from the intent MainActivity started; with no purchases it writes
        // "no" to all four flags and finishes.
        Activity subsharedT = Robolectric.buildActivity(SubsharedT.class, sync).setup().get();
        idle();
        assertTrue(subsharedT.isFinishing());
        for (String flag : new String[] {"subu", "subd", "subt", "suban"}) {
            assertEquals(flag, "no", prefs.getString(flag, ""));
        }
    }

    @Test
    public void backFromTheStrengthsEditorTheConcreteTabIsShownAgainWithTheNewStrength() {
        // With nothing in the preferences the login dialog shows, so signIn creates the account
        // with its default strengths.
        IniciarSesion login = Robolectric.buildActivity(IniciarSesion.class).setup().get();
        idle();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                signIn(login, EMAIL, "Luis")).setup();
        idle();
        MainActivity main = controller.get();
        assertEquals(SubsharedT.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The user has the all-in-one plan (as SubsharedT finds after a purchase): Editres lets him add.
        prefs.edit().putString("subu", "no").putString("subd", "no").putString("subt", "si").putString("suban", "no").commit();
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        idle();
        Spinner resistencia = main.findViewById(R.id.idresist);
        // The spinner lists the six default strengths.
        assertEquals(6, resistencia.getCount());

        main.findViewById(R.id.edit).performClick();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(Editres.class.getName(), editor.getComponent().getClassName());
        // valindex is passed as a string.
        assertEquals("4", editor.getStringExtra("valindex"));
        // Pausing and stopping main matches it being covered by Editres, so the later restart runs
        // its return path.
        controller.pause().stop();
        // The tab beside it keeps the concrete tab's view: only the reload lists the new strength.
        pager.setCurrentItem(1);
        Editres editres = Robolectric.buildActivity(Editres.class, editor).setup().get();
        idle();
        ((Spinner) editres.findViewById(R.id.idselec)).setSelection(1);
        idle();
        // Resource names and values of the new strength; each view is found by name with
        // getIdentifier, which returns 0 for an unknown name.
        String[][] nueva = {{"idnres", "3500"}, {"idfcem2", "350"}, {"idfar2", "0.54"}, {"idfgra2", "0.86"},
                {"idfagu2", "175"}, {"par2", "2"}, {"pgra2", "3"}};
        for (String[] campo : nueva) {
            ((EditText) editres.findViewById(app.getResources().getIdentifier(campo[0], "id", app.getPackageName()))).setText(campo[1]);
        }
        editres.findViewById(R.id.btnadd).performClick();
        idle();
        // Back finishes Editres.
        editres.onBackPressed();
        assertTrue(editres.isFinishing());
        // restart, start and resume replay main's return to the foreground.
        controller.restart().start().resume();
        idle();

        assertFalse(main.isFinishing());
        // After the return, the concrete tab is the current one again.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("no", prefs.getString("modif", ""));
        resistencia = main.findViewById(R.id.idresist);
        assertEquals(7, resistencia.getCount());
        // Ordered by strength, 3500 falls between 3000 at position 4 and 4000, which moves to
        // position 6; 3500 × 0.0703 ≈ 246 kg/cm².
        assertEquals("3500 PSI (246 kg/cm²)", resistencia.getItemAtPosition(5).toString());
    }
}
