/*
 * Drives the two polyline tracing screens under Robolectric as a user would. Each test opens a
 * screen with the prefs that signedIn and the test itself committed, then taps points on the
 * hosted GoogleMap through tap. It then reads back what the screen produced in three places: its
 * fields through reflection (campo), its Firestore documents under the user's Polilineas
 * collection (leer, with the path built from the time shown in idtvtime), and the PNEZD text file
 * written on saving (archivo). Every asynchronous step is followed by idle(), which drains the
 * main looper so that map callbacks, dialogs and Firestore listeners have run before the
 * assertions. The last test checks the expected grid coordinates against a transverse Mercator
 * computed in this class.
 */
package com.vellarel.colsat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tracing a polyline on the map: TrazoPolilinea (CTM12, pref "slc" "" or "0") and TrazoPolilinea2
 * (Gauss-Krüger, "slc" "1".."5"). Each test starts behind sign-in: the account's prefs, the plan
 * flags "no" of a free user, the location permission granted, and the tracing notice already
 * ticked away ("vcpl" "no").
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class TrazoPolilineaTest {

    /**
     * USUARIO is the Firestore path of this account's document, the root under which medicion
     * builds each measurement's path.
     */
    private static final String EMAIL = "ana@correo.example";
    private static final String USUARIO = "Usuarios/" + EMAIL;

    /** Camino real near Bogotá: its three points in the order they are tapped. */
    private static final double[][] CAMINO = {{4.6120, -74.0830}, {4.6130, -74.0815}, {4.6125, -74.0800}};

    /**
     * prefs is the "ColSat" store that every test sets before opening a screen, so the values
     * written there decide the coordinate system, the plan and whether descriptions are asked for.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("ColSat", 0);
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    /**
     * Runs before every test; commit() writes synchronously, so the screen built next already sees
     * these values.
     */
    @Before
    public void signedIn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        prefs.edit().putString("email", EMAIL).putString("nomuser", "Ana")
                .putString("subu", "no").putString("subd", "no").putString("subt", "no").putString("suban", "no")
                .putString("vcpl", "no").commit();
    }

    /**
     * Runs every task queued on the main looper; without it the map callback, dialog clicks and
     * Firestore listeners would not yet have fired when the next line asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, and the idle that
     * follows lets the map fragment and anything posted during startup finish.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /**
     * getMapAsync hands the map over only through a callback, so a one-element array captures it
     * and idle() makes the callback run before the map is returned; if the callback never ran, the
     * result is null.
     */
    private static GoogleMap map(Activity screen) {
        SupportMapFragment fragment = (SupportMapFragment) ((FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    /** A field of the screen (TrazoPolilinea and TrazoPolilinea2 keep the same ones). */
    @SuppressWarnings("unchecked")
    private static <T> T campo(Activity screen, String name) {
        try {
            // The field is looked up on the screen's own class, so it must be declared there; any
            // reflective failure is reported as a test failure through AssertionError.
            return (T) screen.getClass().getDeclaredField(name).get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the text of a TextView found under a given view, such as a custom toast's layout; the
     * overload below reads it from the activity.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Only the most recent dialog is examined, and it must still be showing; each call fetches it
     * anew, so after a click that brings up another dialog the next call returns the new one.
     */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** A tap on the map; when the screen asks for the point's description, the user gives it. */
    private static void tap(Activity screen, double[] point, String desc) {
        // When desc is null the caller expects no description dialog, as with "desirl" "no" or
        // with a tap that the screen refuses.
        map(screen).hostTap(new LatLng(point[0], point[1]));
        idle();
        if (desc != null) {
            ((EditText) dialog().findViewById(R.id.idescu)).setText(desc);
            dialog().findViewById(R.id.aceptar).performClick();
            idle();
        }
    }

    private static String medicion(Activity screen) {
        return USUARIO + "/Polilineas/Polilinea" + text(screen, R.id.idtvtime);
    }

    private DocumentSnapshot leer(String path) {
        DocumentSnapshot[] doc = new DocumentSnapshot[1];
        // Splits the path at its last slash into collection and document id, so .../Puntos/M2
        // reads document M2 of collection .../Puntos; only a successful read fills the slot, so a
        // failed read returns null.
        int cut = path.lastIndexOf('/');
        db.collection(path.substring(0, cut)).document(path.substring(cut + 1)).get()
                .addOnSuccessListener(d -> doc[0] = d);
        idle();
        return doc[0];
    }

    /**
     * Saving passes through two dialogs: the name dialog's guardar button, then a confirmation
     * dialog's confirmar, each followed by idle so that the next dialog() call finds the one now
     * showing.
     */
    private static void guardar(Activity screen, String nombre) {
        screen.findViewById(R.id.idguard).performClick();
        ((EditText) dialog().findViewById(R.id.idnr)).setText(nombre);
        dialog().findViewById(R.id.guardar).performClick();
        idle();
        dialog().findViewById(R.id.confirmar).performClick();
        idle();
    }

    private static List<String> archivo(String nombre) throws Exception {
        // The file is "<name> (PNEZD).txt" in Downloads/ColSatFiles/Polilíneas, and each line
        // holds number, north, east, elevation and description; the elevation is 0 in every
        // expected list here.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS
                + "/ColSatFiles/Polilíneas"), nombre + " (PNEZD).txt");
        return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
    }

    /**
     * Keeps the [lat, lon] pairs in tap order, so the result can be compared with the polyline's
     * points.
     */
    private static List<LatLng> puntos(double[][] puntos) {
        List<LatLng> lista = new ArrayList<>();
        for (double[] p : puntos) {
            lista.add(new LatLng(p[0], p[1]));
        }
        return lista;
    }

    /**
     * Returns null when nothing was started or the intent has no component, so that a test can
     * assert that no screen opened; getNextStartedActivity consumes the intent, so a later call
     * sees only later starts.
     */
    private static String startedScreen(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void ctm12PolylineIsTracedMeasuredSavedAndShared() throws Exception {
        // Taps the CAMINO points with descriptions P1 to P3 on the CTM12 screen, then checks the
        // markers, the polyline, point M2 in Firestore, both lengths, the saved document and file,
        // the lock after saving and the share intent.
        TrazoPolilinea screen = open(TrazoPolilinea.class);
        for (int i = 0; i < CAMINO.length; i++) {
            tap(screen, CAMINO[i], "P" + (i + 1));
        }
        List<Marker> markers = campo(screen, "markerList");
        assertEquals(3, markers.size());
        assertEquals("P2", markers.get(1).getTitle());
        assertEquals(puntos(CAMINO), ((Polyline) campo(screen, "polyline")).getPoints());

        DocumentSnapshot m2 = leer(medicion(screen) + "/Puntos/M2");
        // Grid coordinates are compared with a delta of 0.0, so they must match the stored numbers
        // exactly; the last test checks the same values against a separate projection to within 1
        // mm.
        assertEquals(2067822.676, m2.getDouble("norte"), 0.0);
        assertEquals(4880084.291, m2.getDouble("este"), 0.0);
        assertEquals("P2", m2.getString("desc"));
        assertEquals(2.0, m2.getDouble("numpu"), 0.0);
        assertEquals("Polilineas", m2.getString("tipomed"));

        // Length on the grid and on the ground.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tblinfo).getVisibility());
        // tvlot holds the length on the grid and tvlsr the length on the ground, with the km value
        // rounded to two decimals: 374.98 m gives 0.37 km, and 375.31 m gives 0.38 km.
        assertEquals("374.98 m = 0.37 km", text(screen, R.id.tvlot));
        assertEquals("375.31 m = 0.38 km", text(screen, R.id.tvlsr));

        // The path is captured before guardar so that the saved measurement's document is read,
        // whatever idtvtime shows afterwards.
        String id = medicion(screen);
        guardar(screen, "Camino real");
        DocumentSnapshot camino = leer(id);
        assertEquals("si", camino.getString("guard"));
        assertEquals("Camino real", camino.getString("nombre"));
        assertEquals("ctm", camino.getString("sistema"));
        assertEquals(3.0, camino.getDouble("numerpunt"), 0.0);
        assertEquals(374.98, camino.getDouble("lmapa"), 0.0);
        assertEquals(375.31, camino.getDouble("ltierra"), 0.0);
        assertEquals(Arrays.asList(
                "1,2067712.416,4879917.785,0,P1",
                "2,2067822.676,4880084.291,0,P2",
                "3,2067767.168,4880250.545,0,P3"), archivo("Camino real"));

        // Saved: no more points, and the points file can be shared.
        assertEquals("1", text(screen, R.id.idrc));
        // Once saved, idrc reads "1" and a further tap is refused with a toast; no description is
        // passed because no dialog is expected, and the marker list stays at three.
        tap(screen, new double[] {4.6115, -74.0810}, null);
        assertEquals("Ya no puedes agregar puntos a esta medición.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, markers.size());
        screen.findViewById(R.id.idshare).performClick();
        // Picks the companube item of the share popup; the screen answers with a chooser that
        // wraps an ACTION_SEND whose stream Uri ends in the saved file's name.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.companube, 0);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Camino real (PNEZD).txt", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    @Test
    public void gaussKrugerPolylineUsesTheOriginOfTheSettings() throws Exception {
        // Central origin, points named M1, M2, ... without asking.
        prefs.edit().putString("slc", "3").putString("desirl", "no").commit();
        // With "slc" "3" the Central origin is used, and the same taps give a grid length of
        // 375.21 m instead of CTM12's 374.98 m, while the ground length stays 375.31 m.
        TrazoPolilinea2 screen = open(TrazoPolilinea2.class);
        for (double[] punto : CAMINO) {
            tap(screen, punto, null);
        }
        assertEquals(puntos(CAMINO), screen.polyline.getPoints());
        DocumentSnapshot m2 = leer(medicion(screen) + "/Puntos/M2");
        assertEquals(1001857.723, m2.getDouble("norte"), 0.0);
        assertEquals(999557.034, m2.getDouble("este"), 0.0);
        assertEquals("M2", m2.getString("desc"));
        assertEquals("375.21 m = 0.38 km", text(screen, R.id.tvlot));
        assertEquals("375.31 m = 0.38 km", text(screen, R.id.tvlsr));

        String id = medicion(screen);
        guardar(screen, "Camino viejo");
        // sistema is "tres" for "slc" "3", where the CTM12 screen stored "ctm".
        assertEquals("tres", leer(id).getString("sistema"));
        assertEquals(375.21, leer(id).getDouble("lmapa"), 0.0);
        assertEquals(Arrays.asList(
                "1,1001747.143,999390.591,0,M1",
                "2,1001857.723,999557.034,0,M2",
                "3,1001802.432,999723.475,0,M3"), archivo("Camino viejo"));
    }

    /**
     * In each system, a line whose second and third points lie on the central meridian (east
     * exactly 5000000 in CTM12, 1000000 in Gauss-Krüger Central), the third level with the first:
     * the second point is dragged off the meridian, then the third is removed.
     */
    @Test
    public void aDraggedPointMovesAndARemovedPointLeavesTheListAndTheFile() throws Exception {
        prefs.edit().putString("desirl", "no").commit();
        // Each row holds the screen class, the "slc" value, the save name, the three tapped
        // points, where M2 is dragged to, M2's expected north and east after the drag, the grid
        // lengths (three points, after the drag, after the removal) and the expected file lines.
        Object[][] casos = {
                {TrazoPolilinea.class, "", "Camino sur", new double[][] {{5.5010, -73.0010}, {5.5000, -73.0}, {5.5010, -73.0}},
                        new double[] {5.5002, -72.9998}, 2165762.33, 5000022.144,
                        new String[] {"266.92 m = 0.27 km", "250.71 m = 0.25 km", "159.59 m = 0.16 km"},
                        Arrays.asList("1,2165850.727,4999889.278,0,M1", "2,2165762.33,5000022.144,0,M2")},
                {TrazoPolilinea2.class, "3", "Camino norte", new double[][] {{4.6010, -74.0785}, {4.6000, -74.07750792}, {4.6010, -74.07750792}},
                        new double[] {4.6002, -74.0773}, 1000442.28, 1000023.071,
                        new String[] {"266.62 m = 0.27 km", "251.29 m = 0.25 km", "159.86 m = 0.16 km"},
                        Arrays.asList("1,1000530.745,999889.916,0,M1", "2,1000442.28,1000023.071,0,M2")}};
        for (Object[] caso : casos) {
            // prefs is shared by both rows, so "slc" is overwritten for each case before its
            // screen is opened.
            prefs.edit().putString("slc", (String) caso[1]).commit();
            Activity screen = open((Class<? extends Activity>) caso[0]);
            for (double[] punto : (double[][]) caso[3]) {
                tap(screen, punto, null);
            }
            String[] largos = (String[]) caso[7];
            assertEquals(largos[0], text(screen, R.id.tvlot));

            // markerList is the screen's own list object, so the later size check sees the removal
            // without fetching the list again.
            List<Marker> markers = campo(screen, "markerList");
            double[] hasta = (double[]) caso[4];
            // The drag must rewrite M2's Firestore point (latitude, north, east), the polyline
            // vertex at index 1 and the grid length; in CTM12 the length goes from 266.92 m to
            // 250.71 m.
            map(screen).hostDrag(markers.get(1), new LatLng(hasta[0], hasta[1]));
            idle();
            DocumentSnapshot m2 = leer(medicion(screen) + "/Puntos/M2");
            assertEquals(hasta[0], m2.getDouble("latitud"), 0.0);
            assertEquals((double) caso[5], m2.getDouble("norte"), 0.0);
            assertEquals((double) caso[6], m2.getDouble("este"), 0.0);
            assertEquals(new LatLng(hasta[0], hasta[1]), ((Polyline) campo(screen, "polyline")).getPoints().get(1));
            assertEquals(largos[1], text(screen, R.id.tvlot));

            // idelrec takes away M3, the last point placed: its document no longer exists, the
            // marker list and the count drop to two, and the length falls to that of the segment
            // M1 to M2, which is 159.59 m in CTM12.
            screen.findViewById(R.id.idelrec).performClick();
            idle();
            assertFalse(leer(medicion(screen) + "/Puntos/M3").exists());
            assertEquals(2, markers.size());
            assertEquals("2", text(screen, R.id.tvcount));
            assertEquals(largos[2], text(screen, R.id.tvlot));

            String nombre = (String) caso[2];
            guardar(screen, nombre);
            // The file then holds only M1 and M2, with M2 at its dragged coordinates.
            assertEquals(caso[8], archivo(nombre));
        }
    }

    @Test
    public void aFreeUserPlacesThreePointsThenIsOfferedThePlansAndAPaidUserIsNotLimited() {
        prefs.edit().putString("desirl", "no").commit();
        // With every plan flag "no", three taps open nothing; the fourth opens SubcripcionT with
        // the limit text and "valbon" "ver", and the count stays at 3.
        TrazoPolilinea screen = open(TrazoPolilinea.class);
        for (double[] punto : CAMINO) {
            tap(screen, punto, null);
        }
        assertNull(startedScreen(screen));
        tap(screen, new double[] {4.6115, -74.0790}, null);
        Intent plans = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubcripcionT.class.getName(), plans.getComponent().getClassName());
        assertEquals("En la versión FREE solo pueden insertarse hasta 3 puntos en trazos de polilíneas. "
                + "Conviértase a PREMIUM e inserte puntos ilimitados.", plans.getStringExtra("textolim"));
        assertEquals("ver", plans.getStringExtra("valbon"));
        assertEquals("3", text(screen, R.id.tvcount));

        // The screen is not reopened: the next tap already reads "suban" "si" and accepts the
        // fourth point.
        prefs.edit().putString("suban", "si").commit();
        tap(screen, new double[] {4.6115, -74.0790}, null);
        assertNull(startedScreen(screen));
        assertEquals("4", text(screen, R.id.tvcount));
        assertEquals(4, ((Polyline) campo(screen, "polyline")).getPoints().size());
    }

    @Test
    public void aPointOutsideTheSystemsBandGetsTheScreensMessage() {
        prefs.edit().putString("desirl", "no").commit();
        // A point west of the band (longitude -84.6) or south of it (latitude -4.3) gets the same
        // plain toast on CTM12, and the count stays at 0.
        TrazoPolilinea ctm12 = open(TrazoPolilinea.class);
        tap(ctm12, new double[] {4.6, -84.6}, null);
        assertEquals("Solo puede insertar puntos en Colombia", ShadowToast.getTextOfLatestToast());
        tap(ctm12, new double[] {-4.3, -70.0}, null);
        assertEquals("Solo puede insertar puntos en Colombia", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(ctm12, R.id.tvcount));

        // -75.6° lies in the Oeste origin's band, not in Central's (-75.5775° to -72.5775°).
        prefs.edit().putString("slc", "3").commit();
        TrazoPolilinea2 central = open(TrazoPolilinea2.class);
        // Clears the earlier CTM12 toasts so that getLatestToast returns the one for this tap; the
        // Gauss-Krüger screen shows a custom view, whose text is read from txtoast.
        ShadowToast.reset();
        tap(central, new double[] {4.6, -75.6}, null);
        assertEquals("Solo puede insertar puntos en la región del origen Gauss-Krüger Central",
                text(ShadowToast.getLatestToast().getView(), R.id.txtoast));
        assertEquals("0", text(central, R.id.tvcount));
    }

    @Test
    public void misMedicionesOpensThePolylinesTab() {
        TrazoPolilinea screen = open(TrazoPolilinea.class);
        // menumisrutas starts Mediciones, and when it is built from that same intent it opens on
        // page 1 of viewpager2.
        shadowOf(screen).clickMenuItem(R.id.menumisrutas);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Mediciones.class.getName(), intent.getComponent().getClassName());
        Mediciones mediciones = Robolectric.buildActivity(Mediciones.class, intent).setup().get();
        idle();
        assertEquals(1, ((ViewPager) mediciones.findViewById(R.id.viewpager2)).getCurrentItem());
    }

    /** The expected grid coordinates above, against a transverse Mercator of its own (Krüger series, GRS80). */
    @Test
    public void theExpectedCoordinatesAgreeWithAnIndependentTransverseMercator() {
        // Both reference points are projected here with one formula and different origins, scale
        // factors and false offsets; agreement to within 0.001 m supports the exact values
        // asserted against the screens.
        double[] ctm12 = transverseMercator(4.6130, -74.0815, 4.0, -73.0, 0.9992, 5000000.0, 2000000.0);
        assertEquals(2067822.676, ctm12[0], 0.001);
        assertEquals(4880084.291, ctm12[1], 0.001);
        double[] central = transverseMercator(4.6130, -74.0815, 4.596200417, -74.07750792, 1.0, 1000000.0, 1000000.0);
        assertEquals(1001857.723, central[0], 0.001);
        assertEquals(999557.034, central[1], 0.001);
    }

    private static double[] transverseMercator(double lat, double lon, double lat0, double lon0,
                                               double k0, double falseEast, double falseNorth) {
        // a and f define the GRS80 ellipsoid; n is the third flattening, e the eccentricity and
        // rectifying the radius that scales the series output to metres.
        double a = 6378137.0;
        double f = 1 / 298.257222101;
        double n = f / (2 - f);
        double e = Math.sqrt(f * (2 - f));
        double rectifying = a / (1 + n) * (1 + n * n / 4 + Math.pow(n, 4) / 64);
        double[] alpha = {0,
                n / 2 - 2 * n * n / 3 + 5 * Math.pow(n, 3) / 16 + 41 * Math.pow(n, 4) / 180,
                13 * n * n / 48 - 3 * Math.pow(n, 3) / 5 + 557 * Math.pow(n, 4) / 1440,
                61 * Math.pow(n, 3) / 240 - 103 * Math.pow(n, 4) / 140,
                49561 * Math.pow(n, 4) / 161280};
        // Projecting the origin latitude on its own meridian (dLambda 0) gives just its meridian
        // arc, and subtracting that arc moves the zero of northing to lat0; easting needs no such
        // shift because eta is 0 on the central meridian.
        double[] origin = krugerXY(Math.toRadians(lat0), 0, e, rectifying, alpha);
        double[] point = krugerXY(Math.toRadians(lat), Math.toRadians(lon - lon0), e, rectifying, alpha);
        // Returns northing first, then easting, scaled by k0 and shifted by the false offsets.
        return new double[] {falseNorth + k0 * (point[0] - origin[0]), falseEast + k0 * point[1]};
    }

    private static double[] krugerXY(double phi, double dLambda, double e, double rectifying, double[] alpha) {
        // t is the tangent of the conformal latitude; xi and eta are the coordinates on the
        // sphere, which the alpha series then corrects for the ellipsoid.
        double t = Math.sinh(atanh(Math.sin(phi)) - e * atanh(e * Math.sin(phi)));
        double xi = Math.atan2(t, Math.cos(dLambda));
        double eta = atanh(Math.sin(dLambda) / Math.sqrt(1 + t * t));
        double x = xi;
        double y = eta;
        // The loop starts at 1, so alpha[j] pairs with the 2j harmonics, which are four terms
        // here.
        for (int j = 1; j < alpha.length; j++) {
            x += alpha[j] * Math.sin(2 * j * xi) * Math.cosh(2 * j * eta);
            y += alpha[j] * Math.cos(2 * j * xi) * Math.sinh(2 * j * eta);
        }
        return new double[] {rectifying * x, rectifying * y};
    }

    private static double atanh(double x) {
        // The logarithmic form of atanh holds for |x| < 1, which the sines of the latitudes and of
        // the small longitude offsets used here satisfy.
        return 0.5 * Math.log((1 + x) / (1 - x));
    }
}
