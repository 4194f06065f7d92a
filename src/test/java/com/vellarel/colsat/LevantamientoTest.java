/*
 * Drives the survey screens end to end under Robolectric. Each test opens a screen and adds points
 * by device fix, map tap or the typed-coordinates dialog. It then reads the Firestore documents
 * back and checks the counters, markers, exported file and the screens the menu opens. The helpers
 * keep the order each interaction needs: open a dialog, fill it, click, then idle the main looper
 * so posted callbacks and Firestore listeners run before any assertion. Every point lives at
 * Usuarios/<email>/Lvts/<survey>/Puntos/M<n>, where the survey id is the screen's nomru.
 */
package com.vellarel.colsat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.vellarel.colsat.Fragments.FragmentLevantamientos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The survey screens: Levantamiento (CTM12, "slc" "" or "0") and Levantamiento2 (Gauss-Krüger,
 * "slc" "1".."5"). Each test starts behind sign-in, as a free user with the location permission
 * granted; the points are taken through the screen's own dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class LevantamientoTest {

    /**
     * The user segment of every Firestore path read back here, so it must match the "email"
     * preference written before each test.
     */
    private static final String EMAIL = "ana@correo.example";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same "ColSat" preferences file, in private mode, that the screens read, so values
     * committed here are seen by an activity built afterwards.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("ColSat", 0);
    /**
     * The same Firestore instance the screens write to, so a read issued after idle sees their
     * writes.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Before
    public void signedIn() {
        // Granted before any activity is built, so a screen can register for location updates
        // without stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // All four plan flags set to "no" make the user a free one, which the place-search test
        // depends on; commit, not apply, writes them synchronously before the screen starts.
        prefs.edit().putString("email", EMAIL).putString("nomuser", "Ana")
                .putString("subu", "no").putString("subd", "no").putString("subt", "no").putString("suban", "no")
                .commit();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including posted clicks, dialog work and
        // listener deliveries; each helper that triggers work ends with it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> screen) {
        // setup takes the activity through create, start and resume; the idle after it lets the
        // map callback and the first Firestore writes complete.
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /** The device reports its fix through GPS and network, as a phone in high-accuracy mode. */
    private void device(double lat, double lng) {
        // The shadow LocationManager delivers each simulated fix to listeners registered for its
        // provider; both GPS and network get the same position, so the screen receives it
        // whichever provider it listens to.
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(fix);
        }
        idle();
    }

    private static GoogleMap map(Activity screen) {
        // Both survey screens are FragmentActivities holding a SupportMapFragment under R.id.map,
        // so the cast holds for either.
        SupportMapFragment fragment = (SupportMapFragment) ((androidx.fragment.app.FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentById(R.id.map);
        // A one-element array lets the callback store the map, since a lambda may capture only
        // effectively final locals; it is read only after idle, and stays null if the callback
        // never ran.
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    private static View enDialogo(int id) {
        // The newest dialog any code showed; asserting it is showing makes a test fail at the step
        // where an expected dialog closed or never opened, not later on a null view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** "Nuevo punto", then the method of the metocor dialog (0 device, 1 map tap, 2 typed). */
    private static void metodo(Activity screen, int posicion) {
        // Opens the method dialog; the spinner position must be set before idmap confirms it, as
        // that click acts on the current selection.
        screen.findViewById(R.id.imageView2).performClick();
        ((Spinner) enDialogo(R.id.idmcor)).setSelection(posicion);
        enDialogo(R.id.idmap).performClick();
        idle();
    }

    private static void tecleado(Activity screen, String norte, String este, String desc) {
        // Position 2 opens the typed-coordinates dialog; an empty description is allowed and, as
        // the Gauss-Krüger test shows, the point then gets its default "M<n>".
        metodo(screen, 2);
        ((EditText) enDialogo(R.id.cnorte)).setText(norte);
        ((EditText) enDialogo(R.id.ceste)).setText(este);
        ((EditText) enDialogo(R.id.cdesc)).setText(desc);
        enDialogo(R.id.insertar).performClick();
        idle();
    }

    private static void guardar(Activity screen, String nombre) {
        // idguard opens the name dialog; after guardar, a valid name brings a second dialog whose
        // confirmar button the tests click themselves.
        screen.findViewById(R.id.idguard).performClick();
        ((EditText) enDialogo(R.id.idnr)).setText(nombre);
        enDialogo(R.id.guardar).performClick();
        idle();
    }

    private DocumentSnapshot leer(String path) {
        DocumentSnapshot[] doc = new DocumentSnapshot[1];
        // Everything before the last slash names the collection and the rest the document:
        // "Usuarios/x/Lvts/S" splits into collection "Usuarios/x/Lvts" and document "S".
        int cut = path.lastIndexOf('/');
        // A missing document still succeeds with exists() false, which the deletion tests rely on;
        // doc[0] is only set once idle has let the listener run.
        db.collection(path.substring(0, cut)).document(path.substring(cut + 1)).get()
                .addOnSuccessListener(d -> doc[0] = d);
        idle();
        return doc[0];
    }

    private DocumentSnapshot punto(String survey, int n) {
        // Points are documents M1, M2, … numbered from 1 in the order they were added.
        return leer("Usuarios/" + EMAIL + "/Lvts/" + survey + "/Puntos/M" + n);
    }

    private static String neDe(DocumentSnapshot punto) {
        // getDouble returns a boxed Double printed with Double.toString, so a whole value reads
        // "2067000.0" while fractional ones keep their digits, as the assertions expect.
        return punto.getDouble("norte") + " / " + punto.getDouble("este");
    }

    private static <T extends Activity> T abrir(Activity desde, Class<T> pantalla) {
        // Checking the component class first makes an unexpected navigation fail with both class
        // names rather than with a cast or null error.
        Intent intent = shadowOf(desde).getNextStartedActivity();
        assertEquals(pantalla.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(pantalla, intent).setup().get();
        idle();
        return screen;
    }

    private static View filaLevantamiento(Mediciones screen) {
        // Picks the survey tab by fragment type; findViewHolderForAdapterPosition returns null for
        // a row that is not laid out, so the first row (index 0) is used.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentLevantamientos) {
                RecyclerView lista = f.requireView().findViewById(R.id.recyclerViewpolig);
                return lista.findViewHolderForAdapterPosition(0).itemView;
            }
        }
        throw new AssertionError("no survey tab");
    }

    private static String toastOwnView() {
        // This toast carries its text in the txtoast TextView of its own view, so the text is read
        // from that view and not through getTextOfLatestToast.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtoast)).getText().toString();
    }

    @Test
    public void aCtm12SurveyOfThreePointsIsSavedAndReadBackInMisMediciones() throws Exception {
        Levantamiento screen = open(Levantamiento.class);
        // The survey id is read as soon as the screen opens; its document already exists then, as
        // the "guard" check before saving shows.
        String survey = screen.nomru;
        // The fix arrives before method 0 is chosen, so the device point is stored at once; M1
        // comes from the device, M2 from the map tap and M3 from the typed values.
        device(4.6097, -74.0817);
        metodo(screen, 0);
        metodo(screen, 1);
        // hostTap reaches the screen's map-click listener as a real tap would; the idle lets the
        // point write finish before the next step.
        map(screen).hostTap(new LatLng(4.6, -74.08));
        idle();
        tecleado(screen, "2067000", "4880500", "BM3");

        // The same CTM12 values as the GPS screen's for these positions (GPSTradTest).
        assertEquals("2067458.018 / 4880061.559", neDe(punto(survey, 1)));
        assertEquals("2066385.761 / 4880248.454", neDe(punto(survey, 2)));
        DocumentSnapshot m3 = punto(survey, 3);
        assertEquals("2067000.0 / 4880500.0", neDe(m3));
        assertEquals("BM3", m3.getString("desc"));
        // Placed where the CTM12 inverse (FragmentCTG1) puts the typed north and east.
        assertEquals(4.6055615, m3.getDouble("latitud"), 0.0);
        assertEquals(-74.07774, m3.getDouble("longitud"), 0.0);
        // Projecting that stored position forward with the same transverse Mercator parameters
        // gives back the typed north at index 0 and east at index 1 within 2 cm, so the stored
        // position and the typed values agree.
        assertEquals(2067000.0, GPSTradTest.transverseMercator(4.6055615, -74.07774, 4.0, -73.0, 0.9992, 5000000.0, 2000000.0)[0], 0.02);
        assertEquals(4880500.0, GPSTradTest.transverseMercator(4.6055615, -74.07774, 4.0, -73.0, 0.9992, 5000000.0, 2000000.0)[1], 0.02);
        DocumentSnapshot m1 = punto(survey, 1);
        assertEquals(4.6097, m1.getDouble("latitud"), 0.0);
        assertEquals("M1", m1.getString("desc"));
        // numpu is stored as a number, so it is read with getDouble; nmdc ties the point to its
        // survey and tipomed to the Lvts collection.
        assertEquals(1.0, m1.getDouble("numpu"), 0.0);
        assertEquals(survey, m1.getString("nmdc"));
        assertEquals("Lvts", m1.getString("tipomed"));
        // tvcount shows the point count and tvlot the north of the last point, here the typed
        // 2067000.0.
        assertEquals("3", texto(screen.getWindow().getDecorView(), R.id.tvcount));
        assertEquals("2067000.0", texto(screen.getWindow().getDecorView(), R.id.tvlot));
        assertEquals(3, screen.markerList.size());
        // Until the save dialogs are confirmed the survey document keeps guard "no".
        assertEquals("no", leer("Usuarios/" + EMAIL + "/Lvts/" + survey).getString("guard"));

        // The name dialog is followed by the confirmar dialog; only after both does the document
        // get guard "si", the name, the point count and sistema "ctm".
        guardar(screen, "Finca El Roble");
        enDialogo(R.id.confirmar).performClick();
        DocumentSnapshot doc = leer("Usuarios/" + EMAIL + "/Lvts/" + survey);
        assertEquals("si", doc.getString("guard"));
        assertEquals("Finca El Roble", doc.getString("nombre"));
        assertEquals(3.0, doc.getDouble("numerpunt"), 0.0);
        assertEquals("ctm", doc.getString("sistema"));
        // The export goes to Downloads/ColSatFiles/Levantamientos as "<name> (PNEZD).txt".
        File archivo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS
                + "/ColSatFiles/Levantamientos"), "Finca El Roble (PNEZD).txt");
        // Each line is number, north, east, 0, description; whole values are written without ".0"
        // (2067000, not the 2067000.0 read from Firestore).
        assertEquals(Arrays.asList(
                "1,2067458.018,4880061.559,0,M1",
                "2,2066385.761,4880248.454,0,M2",
                "3,2067000,4880500,0,BM3"), Files.readAllLines(archivo.toPath(), StandardCharsets.UTF_8));
        assertTrue(screen.findViewById(R.id.idshare).isShown());

        // The menu opens Mediciones, whose survey row names the CTM12 reference system for sistema
        // "ctm".
        shadowOf(screen).clickMenuItem(R.id.menumisrutas);
        Mediciones mediciones = abrir(screen, Mediciones.class);
        View fila = filaLevantamiento(mediciones);
        assertEquals("Finca El Roble", texto(fila, R.id.tvnombre));
        assertEquals("Sistema de referencia: Origen nacional CTM12", texto(fila, R.id.idsistema));
        // Both buttons belong to the same row, and each start is taken from mediciones in turn:
        // fabmapa opens the map with one marker per point titled by its description, idlin the
        // point list.
        fila.findViewById(R.id.fabmapa).performClick();
        VerMediciones enMapa = abrir(mediciones, VerMediciones.class);
        assertEquals(3, enMapa.allmarkers.size());
        assertEquals("BM3", enMapa.allmarkers.get(2).getTitle());
        fila.findViewById(R.id.idlin).performClick();
        PresentacionPuntos puntos = abrir(mediciones, PresentacionPuntos.class);
        assertEquals(3, ((RecyclerView) puntos.findViewById(R.id.recyclermediciones)).getAdapter().getItemCount());
    }

    @Test
    public void aGaussKrugerSurveyUsesTheOriginOfTheSettings() {
        // slc "3" is committed before the screen is built, so the screen starts with that origin.
        prefs.edit().putString("slc", "3").commit();
        Levantamiento2 screen = open(Levantamiento2.class);
        String survey = screen.nomru;
        device(4.6097, -74.0817);
        metodo(screen, 0);
        metodo(screen, 1);
        map(screen).hostTap(new LatLng(4.6, -74.08));
        idle();
        // Method 2 is opened directly rather than through tecleado so the origin label of the
        // dialog can be checked before typing; the description is left empty.
        metodo(screen, 2);
        assertEquals("Origen Gauss-Krüger Central", texto(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.origman));
        ((EditText) enDialogo(R.id.cnorte)).setText("1001000");
        ((EditText) enDialogo(R.id.ceste)).setText("1000500");
        enDialogo(R.id.insertar).performClick();
        idle();

        // The same Gauss-Krüger Central values as the GPS screen's (GPSTradTest).
        assertEquals("1001492.805 / 999534.839", neDe(punto(survey, 1)));
        assertEquals("1000420.164 / 999723.471", neDe(punto(survey, 2)));
        DocumentSnapshot m3 = punto(survey, 3);
        assertEquals("1001000.0 / 1000500.0", neDe(m3));
        assertEquals("M3", m3.getString("desc"));
        // The round trip uses the origin's own parameters: the stored position projects back to
        // the typed north and east within 2 cm.
        double[] vuelta = GPSTradTest.transverseMercator(m3.getDouble("latitud"), m3.getDouble("longitud"),
                4.596200417, -74.077507920, 1.0, 1000000.0, 1000000.0);
        assertEquals(1001000.0, vuelta[0], 0.02);
        assertEquals(1000500.0, vuelta[1], 0.02);

        guardar(screen, "Lote Central");
        enDialogo(R.id.confirmar).performClick();
        // The saved document records slc "3" as sistema "tres".
        assertEquals("tres", leer("Usuarios/" + EMAIL + "/Lvts/" + survey).getString("sistema"));
        shadowOf(screen).clickMenuItem(R.id.menumisrutas);
        Intent misMediciones = shadowOf(screen).getNextStartedActivity();
        // The menu passes parmed "2", which opens Mediciones on its third tab, the surveys.
        assertEquals("2", misMediciones.getStringExtra("parmed"));
        Mediciones mediciones = Robolectric.buildActivity(Mediciones.class, misMediciones).setup().get();
        idle();
        assertEquals("Sistema de referencia: Gauss Krüger, origen Central", texto(filaLevantamiento(mediciones), R.id.idsistema));
    }

    @Test
    public void withoutAFixTheScreenWaitsForTheDevicePosition() {
        Levantamiento screen = open(Levantamiento.class);
        // With no fix yet, choosing the device method shows a waiting dialog with progressBar2 and
        // stores nothing.
        metodo(screen, 0);
        Dialog espera = ShadowDialog.getLatestDialog();
        assertTrue(espera.isShowing());
        assertTrue(espera.findViewById(R.id.progressBar2).isShown());
        assertFalse(punto(screen.nomru, 1).exists());

        // When the fix arrives the waiting dialog closes and M1 is written from that position.
        device(4.6097, -74.0817);
        assertFalse(espera.isShowing());
        assertEquals("2067458.018 / 4880061.559", neDe(punto(screen.nomru, 1)));
    }

    @Test
    public void deletingTheLastPointRemovesItsDocumentAndItsMarker() {
        Levantamiento screen = open(Levantamiento.class);
        map(screen).hostTap(new LatLng(4.6, -74.08));
        idle();
        map(screen).hostTap(new LatLng(4.61, -74.08));
        idle();
        // idelrec removes only the last point: M2's document and marker go while M1 stays.
        screen.findViewById(R.id.idelrec).performClick();
        idle();
        assertFalse(punto(screen.nomru, 2).exists());
        assertTrue(punto(screen.nomru, 1).exists());
        assertEquals(1, screen.markerList.size());
        assertEquals("1", texto(screen.getWindow().getDecorView(), R.id.tvcount));
        // tvlot now shows M1's north, the point left at the end of the list.
        assertEquals("2066385.761", texto(screen.getWindow().getDecorView(), R.id.tvlot));

        // The next point takes the freed number.
        map(screen).hostTap(new LatLng(4.62, -74.08));
        idle();
        assertEquals(4.62, punto(screen.nomru, 2).getDouble("latitud"), 0.0);
    }

    @Test
    public void aNameShorterThanThreeCharactersGetsTheSaveDialogsMessage() {
        Levantamiento screen = open(Levantamiento.class);
        map(screen).hostTap(new LatLng(4.6, -74.08));
        idle();
        // " Fi " has only two characters once trimmed, so the name is refused while the dialog
        // stays open and guard stays "no".
        guardar(screen, " Fi ");
        assertEquals("Nombre de medición debe tener al menos 3 caracteres", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("no", leer("Usuarios/" + EMAIL + "/Lvts/" + screen.nomru).getString("guard"));
    }

    @Test
    public void aPointOutsideColombiaGetsTheScreensMessage() {
        Levantamiento screen = open(Levantamiento.class);
        // Longitude -66.5 lies outside Colombia, so the tap is refused with a toast and no point
        // is stored.
        map(screen).hostTap(new LatLng(4.6, -66.5));
        idle();
        assertEquals("Solo puede insertar puntos en Colombia", ShadowToast.getTextOfLatestToast());
        // A typed point far east of Colombia is refused the same way, and the dialog stays.
        tecleado(screen, "2067000", "5900000", "");
        assertEquals("Solo puede insertar puntos en Colombia", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(punto(screen.nomru, 1).exists());
        assertEquals("0", texto(screen.getWindow().getDecorView(), R.id.tvcount));
    }

    @Test
    public void aPointOutsideTheOriginsBandGetsTheScreensMessage() {
        prefs.edit().putString("slc", "3").commit();
        Levantamiento2 screen = open(Levantamiento2.class);
        // -72.5° lies in the Este origin's band, not in Central's (-75.5775° to -72.5775°).
        map(screen).hostTap(new LatLng(4.6, -72.5));
        idle();
        // Read through the toast's own view, as this message is shown there.
        assertEquals("Solo puede insertar puntos en la región del origen Gauss-Krüger Central", toastOwnView());
        assertFalse(punto(screen.nomru, 1).exists());
    }

    @Test
    public void leavingAnUnsavedSurveyDeletesItWithItsPoints() {
        Levantamiento screen = open(Levantamiento.class);
        map(screen).hostTap(new LatLng(4.6, -74.08));
        idle();
        map(screen).hostTap(new LatLng(4.61, -74.08));
        idle();
        // Back on an unsaved survey asks for confirmation; button1 is the positive button, whose
        // click finishes the screen and deletes the survey document together with its points.
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertFalse(leer("Usuarios/" + EMAIL + "/Lvts/" + screen.nomru).exists());
        assertFalse(punto(screen.nomru, 1).exists());
        assertFalse(punto(screen.nomru, 2).exists());
    }

    @Test
    public void clearingRemovesEveryPointAndKeepsTheSurvey() {
        Levantamiento screen = open(Levantamiento.class);
        map(screen).hostTap(new LatLng(4.6, -74.08));
        idle();
        map(screen).hostTap(new LatLng(4.61, -74.08));
        idle();
        // imgdel also asks first; once confirmed, every point and marker is removed and the save
        // button hidden, but the survey document itself remains.
        screen.findViewById(R.id.imgdel).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        assertFalse(punto(screen.nomru, 1).exists());
        assertFalse(punto(screen.nomru, 2).exists());
        assertTrue(leer("Usuarios/" + EMAIL + "/Lvts/" + screen.nomru).exists());
        assertEquals(0, screen.markerList.size());
        assertFalse(screen.findViewById(R.id.idguard).isShown());
    }

    @Test
    public void thePlaceSearchIsForPaidUsersOnly() {
        Levantamiento screen = open(Levantamiento.class);
        screen.findViewById(R.id.idbuscar).performClick();
        // idbuscar starts the place search for a result; the result is then delivered as if a
        // place had been picked.
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK, new Intent()
                .putExtra(Autocomplete.EXTRA_LATITUD, 6.2442).putExtra(Autocomplete.EXTRA_LONGITUD, -75.5812));
        idle();
        // For a free user the result leads to the subscription screen with valbon "ver".
        Intent tienda = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubcripcionT.class.getName(), tienda.getComponent().getClassName());
        assertEquals("ver", tienda.getStringExtra("valbon"));
    }
}
