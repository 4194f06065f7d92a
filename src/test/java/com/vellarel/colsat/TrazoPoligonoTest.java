/*
 * Robolectric tests that tap points on the map of TrazoPoligono (CTM12) and TrazoPoligono2
 * (Gauss-Krüger), then check the screen's fields by reflection, the point documents in Firestore,
 * the area and perimeter labels and the exported PNEZD text file against fixed grid coordinates.
 * tap() answers the description dialog when given a description, guardar() walks the two-step save
 * dialogs, and leer() reads one document by path. Every test depends on the prefs written by the
 * @Before hook. The last test recomputes the expected coordinates and an area with its own
 * transverse Mercator and shoelace, so the fixed numbers do not rest only on the screens' output.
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
import com.google.android.gms.maps.model.Polygon;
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
 * Tracing a polygon on the map: TrazoPoligono (CTM12, pref "slc" "" or "0") and TrazoPoligono2
 * (Gauss-Krüger, "slc" "1".."5"). Each test starts behind sign-in: the account's prefs, the plan
 * flags "no" of a free user, the location permission granted, and the tracing notice already
 * ticked away ("vcpg" "no").
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class TrazoPoligonoTest {

    private static final String EMAIL = "ana@correo.example";
    /**
     * Root of the account's data; medicion() appends "/Poligonos/Poligono" and the text of the
     * idtvtime label.
     */
    private static final String USUARIO = "Usuarios/" + EMAIL;

    /** Lote A near Bogotá: its four corners in the order they are tapped. */
    private static final double[][] LOTE = {
            {4.6100, -74.0820}, {4.6100, -74.0810}, {4.6090, -74.0810}, {4.6090, -74.0820}};

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("ColSat", 0);
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Before
    public void signedIn() {
        // Granting both location permissions up front means no permission request is expected to
        // interrupt the map taps.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // commit() writes synchronously, so the screens built in each test see these values.
        prefs.edit().putString("email", EMAIL).putString("nomuser", "Ana")
                .putString("subu", "no").putString("subd", "no").putString("subt", "no").putString("suban", "no")
                .putString("vcpg", "no").commit();
    }

    private static void idle() {
        // Drains the main looper so map callbacks, dialogs and Firestore listeners have run before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    private static GoogleMap map(Activity screen) {
        // The map lives in the R.id.map fragment; the cast assumes each screen is a
        // FragmentActivity.
        SupportMapFragment fragment = (SupportMapFragment) ((FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        // The callback fills the one-element array; idle() below makes it run, otherwise the
        // method would return null.
        fragment.getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    /** A field of the screen (TrazoPoligono and TrazoPoligono2 keep the same ones). */
    @SuppressWarnings("unchecked")
    private static <T> T campo(Activity screen, String name) {
        try {
            // There is no setAccessible call, so the field must be readable from this package; any
            // reflection failure becomes an AssertionError that fails the test.
            return (T) screen.getClass().getDeclaredField(name).get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Dialog dialog() {
        // Asserting isShowing makes a step that opened no dialog fail here, not at a later
        // findViewById.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** A tap on the map; when the screen asks for the point's description, the user gives it. */
    private static void tap(Activity screen, double[] point, String desc) {
        // hostTap stands for a user tap. With desc null no dialog is answered, which fits
        // "desirlp" "no" or a rejected tap.
        map(screen).hostTap(new LatLng(point[0], point[1]));
        idle();
        if (desc != null) {
            ((EditText) dialog().findViewById(R.id.idescu)).setText(desc);
            dialog().findViewById(R.id.aceptar).performClick();
            idle();
        }
    }

    private static String medicion(Activity screen) {
        // The measurement id is the text of idtvtime, so the path changes only if that label does.
        return USUARIO + "/Poligonos/Poligono" + text(screen, R.id.idtvtime);
    }

    private DocumentSnapshot leer(String path) {
        DocumentSnapshot[] doc = new DocumentSnapshot[1];
        // Splits at the last slash: ".../Puntos/M1" gives collection ".../Puntos" and document
        // "M1". The result stays null if the listener has not run.
        int cut = path.lastIndexOf('/');
        db.collection(path.substring(0, cut)).document(path.substring(cut + 1)).get()
                .addOnSuccessListener(d -> doc[0] = d);
        idle();
        return doc[0];
    }

    private static void guardar(Activity screen, String nombre) {
        // idguard opens the naming dialog; after guardar, dialog() returns the newest dialog, so
        // the confirmar click goes to the confirmation step.
        screen.findViewById(R.id.idguard).performClick();
        ((EditText) dialog().findViewById(R.id.idnr)).setText(nombre);
        dialog().findViewById(R.id.guardar).performClick();
        idle();
        dialog().findViewById(R.id.confirmar).performClick();
        idle();
    }

    private static List<String> archivo(String nombre) throws Exception {
        // Downloads/ColSatFiles/Polígonos/{name} (PNEZD).txt; each row is point number, north,
        // east, elevation 0 and description, e.g. "1,2067491.223,4880028.342,0,P1".
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS
                + "/ColSatFiles/Polígonos"), nombre + " (PNEZD).txt");
        return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
    }

    private static List<LatLng> puntos(double[][] puntos) {
        List<LatLng> lista = new ArrayList<>();
        for (double[] p : puntos) {
            lista.add(new LatLng(p[0], p[1]));
        }
        return lista;
    }

    private static String startedScreen(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Null when nothing was started or the intent names no component; reading it takes it off
        // the queue.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void ctm12PolygonIsTracedMeasuredSavedAndShared() throws Exception {
        TrazoPoligono screen = open(TrazoPoligono.class);
        // With "vcpg" "no", each tap opens only the description dialog, which tap() fills with P1
        // to P4.
        tap(screen, LOTE[0], "P1");
        for (int i = 1; i < LOTE.length; i++) {
            tap(screen, LOTE[i], "P" + (i + 1));
        }
        List<Marker> markers = campo(screen, "markerList");
        assertEquals(4, markers.size());
        assertEquals("P3", markers.get(2).getTitle());
        // The polygon can hold more points than there are markers (five taps give six points in
        // the free-user test), so only the first four are compared.
        assertEquals(puntos(LOTE), ((Polygon) campo(screen, "polygon")).getPoints().subList(0, LOTE.length));
        assertEquals("4", text(screen, R.id.tvcount));

        // Point documents are named M1, M2, ... in tap order, whatever description was given;
        // numpu holds the same number.
        DocumentSnapshot m1 = leer(medicion(screen) + "/Puntos/M1");
        assertEquals(2067491.223, m1.getDouble("norte"), 0.0);
        assertEquals(4880028.342, m1.getDouble("este"), 0.0);
        assertEquals("P1", m1.getString("desc"));
        assertEquals(1.0, m1.getDouble("numpu"), 0.0);
        assertEquals("Poligonos", m1.getString("tipomed"));
        DocumentSnapshot m3 = leer(medicion(screen) + "/Puntos/M3");
        assertEquals(2067380.542, m3.getDouble("norte"), 0.0);
        assertEquals(4880139.067, m3.getDouble("este"), 0.0);

        // Area on the grid (shoelace) and on the ground, perimeter on the grid.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tblinfo).getVisibility());
        // Labels use grouping commas and two decimals: grid area 12,255.04 m2, ground area
        // 12,324.35 m2, perimeter 442.81 m.
        assertEquals("12,255.04 m2", text(screen, R.id.arm));
        assertEquals("12,324.35 m2", text(screen, R.id.art));
        assertEquals("442.81 m", text(screen, R.id.tvman));
        screen.findViewById(R.id.imore).performClick();
        View info = dialog().getWindow().getDecorView();
        // The details dialog repeats both areas in other units: 12,255.04 m2 on the grid shows as
        // 17,534.85 v2 and 1.75 Mz.
        assertEquals("17,534.85 v2", text(info, R.id.am2));
        assertEquals("1.75 Mz.", text(info, R.id.am3));
        assertEquals("17,634.03 v2", text(info, R.id.at2));
        assertEquals("1.76 Mz.", text(info, R.id.at3));
        dialog().findViewById(R.id.okey).performClick();

        // The path is read before saving and used to read the saved measurement back.
        String id = medicion(screen);
        guardar(screen, "Lote A");
        DocumentSnapshot lote = leer(id);
        assertEquals("si", lote.getString("guard"));
        assertEquals("Lote A", lote.getString("nombre"));
        assertEquals("ctm", lote.getString("sistema"));
        // The stored numbers equal the rounded labels, e.g. amapa 12255.04 for "12,255.04 m2".
        assertEquals(4.0, lote.getDouble("numerpunt"), 0.0);
        assertEquals(12255.04, lote.getDouble("amapa"), 0.0);
        assertEquals(12324.35, lote.getDouble("atierra"), 0.0);
        assertEquals(442.81, lote.getDouble("lmapa"), 0.0);
        // Values are written without trailing zeros, hence 2067380.71 in row 4.
        assertEquals(Arrays.asList(
                "1,2067491.223,4880028.342,0,P1",
                "2,2067491.054,4880139.234,0,P2",
                "3,2067380.542,4880139.067,0,P3",
                "4,2067380.71,4880028.174,0,P4"), archivo("Lote A"));

        // Saved: no more points, and the points file can be shared.
        assertEquals("1", text(screen, R.id.idrc));
        // After saving, idrc reads "1" and a further tap is refused with a toast, leaving four
        // markers.
        tap(screen, new double[] {4.6095, -74.0815}, null);
        assertEquals("Ya no puedes agregar puntos a esta medición.", ShadowToast.getTextOfLatestToast());
        assertEquals(4, markers.size());
        screen.findViewById(R.id.idshare).performClick();
        // The companube menu item wraps an ACTION_SEND in a chooser whose stream URI ends with the
        // file name.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.companube, 0);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Lote A (PNEZD).txt", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    @Test
    public void gaussKrugerPolygonUsesTheOriginOfTheSettings() throws Exception {
        // Central origin, points named M1, M2, ... without asking.
        prefs.edit().putString("slc", "3").putString("desirlp", "no").commit();
        // "slc" "3" selects the Central origin, and "desirlp" "no" makes taps ask for no
        // description, naming points M1 to M4.
        TrazoPoligono2 screen = open(TrazoPoligono2.class);
        for (double[] punto : LOTE) {
            tap(screen, punto, null);
        }
        assertEquals(puntos(LOTE), screen.polygon.getPoints().subList(0, LOTE.length));
        DocumentSnapshot m2 = leer(medicion(screen) + "/Puntos/M2");
        assertEquals(1001525.979, m2.getDouble("norte"), 0.0);
        assertEquals(999612.513, m2.getDouble("este"), 0.0);
        assertEquals("M2", m2.getString("desc"));
        // The ground area equals CTM12's 12,324.35 m2 for the same corners, while the grid area
        // and perimeter change with the projection.
        assertEquals("12,270.34 m2", text(screen, R.id.arm));
        assertEquals("12,324.35 m2", text(screen, R.id.art));
        assertEquals("443.09 m", text(screen, R.id.tvman));

        String id = medicion(screen);
        guardar(screen, "Lote B");
        // The system is stored as "tres" here, against "ctm" for CTM12.
        assertEquals("tres", leer(id).getString("sistema"));
        assertEquals(12270.34, leer(id).getDouble("amapa"), 0.0);
        assertEquals(Arrays.asList(
                "1,1001525.979,999501.551,0,M1",
                "2,1001525.979,999612.513,0,M2",
                "3,1001415.397,999612.512,0,M3",
                "4,1001415.398,999501.55,0,M4"), archivo("Lote B"));
    }

    /**
     * In each system, a lot whose east side lies on the central meridian (east exactly 5000000 in
     * CTM12, 1000000 in Gauss-Krüger Central): its third corner is dragged off the meridian, then
     * the fourth corner is removed.
     */
    @Test
    public void aDraggedPointMovesAndARemovedPointLeavesTheListAndTheFile() throws Exception {
        prefs.edit().putString("desirlp", "no").commit();
        // Each case holds the screen class, the "slc" value, the lot name, four corners, the drag
        // target, M3's expected north and east, the area labels after tapping, dragging and
        // removing, and the expected file rows.
        Object[][] casos = {
                {TrazoPoligono.class, "", "Lote Sur", new double[][] {{5.5000, -73.0010}, {5.5010, -73.0010}, {5.5010, -73.0}, {5.5000, -73.0}},
                        new double[] {5.5012, -72.9998}, 2165872.826, 5000022.144,
                        new String[] {"12,234.34 m2", "14,681.17 m2", "7,340.58 m2"},
                        Arrays.asList("1,2165740.231,4999889.278,0,M1", "2,2165850.727,4999889.278,0,M2",
                                "3,2165872.826,5000022.144,0,M3")},
                {TrazoPoligono2.class, "3", "Lote Norte", new double[][] {{4.6000, -74.0785}, {4.6010, -74.0785}, {4.6010, -74.07750792}, {4.6000, -74.07750792}},
                        new double[] {4.6012, -74.0773}, 1000552.861, 1000023.071,
                        new String[] {"12,173.31 m2", "14,666.24 m2", "7,362.27 m2"},
                        Arrays.asList("1,1000420.163,999889.916,0,M1", "2,1000530.745,999889.916,0,M2",
                                "3,1000552.861,1000023.071,0,M3")}};
        for (Object[] caso : casos) {
            // "" selects CTM12 on TrazoPoligono; "3" the Central origin on TrazoPoligono2.
            prefs.edit().putString("slc", (String) caso[1]).commit();
            Activity screen = open((Class<? extends Activity>) caso[0]);
            for (double[] punto : (double[][]) caso[3]) {
                tap(screen, punto, null);
            }
            String[] areas = (String[]) caso[7];
            assertEquals(areas[0], text(screen, R.id.arm));

            List<Marker> markers = campo(screen, "markerList");
            double[] hasta = (double[]) caso[4];
            // Dragging marker 2 (point M3) must update its document's latitude and grid
            // coordinates, the polygon's third vertex and the area, e.g. CTM12 from 12,234.34 to
            // 14,681.17 m2.
            map(screen).hostDrag(markers.get(2), new LatLng(hasta[0], hasta[1]));
            idle();
            DocumentSnapshot m3 = leer(medicion(screen) + "/Puntos/M3");
            assertEquals(hasta[0], m3.getDouble("latitud"), 0.0);
            assertEquals((double) caso[5], m3.getDouble("norte"), 0.0);
            assertEquals((double) caso[6], m3.getDouble("este"), 0.0);
            assertEquals(new LatLng(hasta[0], hasta[1]), ((Polygon) campo(screen, "polygon")).getPoints().get(2));
            assertEquals(areas[1], text(screen, R.id.arm));

            // idelrec removes the last point: M4's document is deleted, three markers remain and
            // the area becomes the triangle's, 7,340.58 m2 in CTM12.
            screen.findViewById(R.id.idelrec).performClick();
            idle();
            assertFalse(leer(medicion(screen) + "/Puntos/M4").exists());
            assertEquals(3, markers.size());
            assertEquals("3", text(screen, R.id.tvcount));
            assertEquals(areas[2], text(screen, R.id.arm));

            String nombre = (String) caso[2];
            guardar(screen, nombre);
            // The file lists only the three points left, with M3 at its dragged position.
            assertEquals(caso[8], archivo(nombre));
        }
    }

    @Test
    public void aFreeUserPlacesFourPointsThenIsOfferedThePlansAndAPaidUserIsNotLimited() {
        prefs.edit().putString("desirlp", "no").commit();
        // A free user with every flag "no": four taps start no screen.
        TrazoPoligono screen = open(TrazoPoligono.class);
        for (double[] punto : LOTE) {
            tap(screen, punto, null);
        }
        assertNull(startedScreen(screen));
        tap(screen, new double[] {4.6095, -74.0825}, null);
        // The fifth tap starts SubcripcionT with the limit text and valbon "ver", and the count
        // stays at 4.
        Intent plans = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubcripcionT.class.getName(), plans.getComponent().getClassName());
        assertEquals("En la versión FREE solo pueden insertarse hasta 4 puntos en trazos de polígonos. "
                + "Conviértase a PREMIUM e inserte puntos ilimitados.", plans.getStringExtra("textolim"));
        assertEquals("ver", plans.getStringExtra("valbon"));
        assertEquals("4", text(screen, R.id.tvcount));

        // Setting "subt" after the screen opened takes effect on the next tap, so the flag is read
        // at tap time; that tap is then accepted.
        prefs.edit().putString("subt", "si").commit();
        tap(screen, new double[] {4.6095, -74.0825}, null);
        assertNull(startedScreen(screen));
        assertEquals("5", text(screen, R.id.tvcount));
        assertEquals(6, ((Polygon) campo(screen, "polygon")).getPoints().size());
    }

    @Test
    public void aPointOutsideTheSystemsBandGetsTheScreensMessage() {
        prefs.edit().putString("desirlp", "no").commit();
        TrazoPoligono ctm12 = open(TrazoPoligono.class);
        // Longitude -66.5 and latitude 13.6 are both refused with the same toast, and no point is
        // counted.
        tap(ctm12, new double[] {4.6, -66.5}, null);
        assertEquals("Solo puede insertar puntos en Colombia", ShadowToast.getTextOfLatestToast());
        tap(ctm12, new double[] {13.6, -74.08}, null);
        assertEquals("Solo puede insertar puntos en Colombia", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(ctm12, R.id.tvcount));

        // -72.5° lies in the Este origin's band, not in Central's (-75.5775° to -72.5775°).
        prefs.edit().putString("slc", "3").commit();
        TrazoPoligono2 central = open(TrazoPoligono2.class);
        ShadowToast.reset();
        // A point outside the Central band is refused with a custom toast whose text sits in
        // txtoast.
        tap(central, new double[] {4.6, -72.5}, null);
        assertEquals("Solo puede insertar puntos en la región del origen Gauss-Krüger Central",
                text(ShadowToast.getLatestToast().getView(), R.id.txtoast));
        assertEquals("0", text(central, R.id.tvcount));
    }

    @Test
    public void misMedicionesOpensThePolygonsTab() {
        TrazoPoligono screen = open(TrazoPoligono.class);
        // The menumisrutas item starts Mediciones with "parmed" "0", which opens its pager on page
        // 0.
        shadowOf(screen).clickMenuItem(R.id.menumisrutas);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Mediciones.class.getName(), intent.getComponent().getClassName());
        Mediciones mediciones = Robolectric.buildActivity(Mediciones.class, intent).setup().get();
        idle();
        assertEquals(0, ((ViewPager) mediciones.findViewById(R.id.viewpager2)).getCurrentItem());
        assertEquals("0", intent.getStringExtra("parmed"));
    }

    /** The expected grid coordinates above, against a transverse Mercator of its own (Krüger series, GRS80). */
    @Test
    public void theExpectedCoordinatesAgreeWithAnIndependentTransverseMercator() {
        // Arguments are latitude, longitude, origin latitude and longitude, scale factor, false
        // east and false north; the 0.001 m tolerance matches the three decimals stored.
        double[] ctm12 = transverseMercator(4.6100, -74.0820, 4.0, -73.0, 0.9992, 5000000.0, 2000000.0);
        assertEquals(2067491.223, ctm12[0], 0.001);
        assertEquals(4880028.342, ctm12[1], 0.001);
        double[] movido = transverseMercator(5.5012, -72.9998, 4.0, -73.0, 0.9992, 5000000.0, 2000000.0);
        assertEquals(2165872.826, movido[0], 0.001);
        assertEquals(5000022.144, movido[1], 0.001);
        // The Central origin's parameters; with scale 1.0 the result should match M2 of the
        // Gauss-Krüger test.
        double[] central = transverseMercator(4.6100, -74.0810, 4.596200417, -74.07750792, 1.0, 1000000.0, 1000000.0);
        assertEquals(1001525.979, central[0], 0.001);
        assertEquals(999612.513, central[1], 0.001);
        // The area on the grid is the shoelace of the four stored corners of Lote A.
        double[][] lote = {{2067491.223, 4880028.342}, {2067491.054, 4880139.234}, {2067380.542, 4880139.067}, {2067380.71, 4880028.174}};
        // Shoelace with east as x and north as y: (i + 1) % 4 wraps the last corner back to the
        // first, and half the absolute sum gives 12255.04 within rounding to two decimals.
        double doble = 0;
        for (int i = 0; i < 4; i++) {
            doble += lote[i][1] * lote[(i + 1) % 4][0] - lote[(i + 1) % 4][1] * lote[i][0];
        }
        assertEquals(12255.04, Math.abs(doble) / 2, 0.005);
    }

    private static double[] transverseMercator(double lat, double lon, double lat0, double lon0,
                                               double k0, double falseEast, double falseNorth) {
        // GRS80 semi-major axis and flattening, as the method comment states; n is the third
        // flattening and e the eccentricity.
        double a = 6378137.0;
        double f = 1 / 298.257222101;
        double n = f / (2 - f);
        double e = Math.sqrt(f * (2 - f));
        // Rectifying radius A = a / (1 + n) · (1 + n²/4 + n⁴/64), which scales the series result
        // to metres.
        double rectifying = a / (1 + n) * (1 + n * n / 4 + Math.pow(n, 4) / 64);
        // alpha[0] is unused so that alpha[j] is the coefficient of term j, for j from 1 to 4.
        double[] alpha = {0,
                n / 2 - 2 * n * n / 3 + 5 * Math.pow(n, 3) / 16 + 41 * Math.pow(n, 4) / 180,
                13 * n * n / 48 - 3 * Math.pow(n, 3) / 5 + 557 * Math.pow(n, 4) / 1440,
                61 * Math.pow(n, 3) / 240 - 103 * Math.pow(n, 4) / 140,
                49561 * Math.pow(n, 4) / 161280};
        // The origin is projected at zero longitude offset, so only its northing matters;
        // subtracting it puts the origin latitude at falseNorth.
        double[] origin = krugerXY(Math.toRadians(lat0), 0, e, rectifying, alpha);
        double[] point = krugerXY(Math.toRadians(lat), Math.toRadians(lon - lon0), e, rectifying, alpha);
        // Returns {north, east}: east needs no origin term because a point on the origin meridian
        // has eta 0.
        return new double[] {falseNorth + k0 * (point[0] - origin[0]), falseEast + k0 * point[1]};
    }

    private static double[] krugerXY(double phi, double dLambda, double e, double rectifying, double[] alpha) {
        // t comes from the conformal latitude; xi and eta are the spherical transverse Mercator
        // coordinates that the series then corrects.
        double t = Math.sinh(atanh(Math.sin(phi)) - e * atanh(e * Math.sin(phi)));
        double xi = Math.atan2(t, Math.cos(dLambda));
        double eta = atanh(Math.sin(dLambda) / Math.sqrt(1 + t * t));
        double x = xi;
        double y = eta;
        // Adds the four Krüger series terms; each j uses sine and cosine of 2j·xi and hyperbolic
        // functions of 2j·eta.
        for (int j = 1; j < alpha.length; j++) {
            x += alpha[j] * Math.sin(2 * j * xi) * Math.cosh(2 * j * eta);
            y += alpha[j] * Math.cos(2 * j * xi) * Math.sinh(2 * j * eta);
        }
        return new double[] {rectifying * x, rectifying * y};
    }

    private static double atanh(double x) {
        // Inverse hyperbolic tangent as half of ln((1 + x) / (1 − x)), defined for |x| < 1, which
        // holds for the sines and ratios passed here.
        return 0.5 * Math.log((1 + x) / (1 - x));
    }
}
