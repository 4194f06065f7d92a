/*
 * Drives the two GPS screens under Robolectric from a signed-in free account, feeding them
 * simulated location fixes, map taps and spinner changes, then reading the north/east fields,
 * toasts and started screens. The @Before method grants location permission, writes the
 * preferences and seeds the Firestore counters document. Each helper that sets off asynchronous
 * work idles the main looper before it returns, so listeners, map callbacks and Firestore tasks
 * have run by the time a test asserts. Usage limits are checked through the same counters document
 * that contador reads back. A transverse Mercator written in the test recomputes two of the
 * expected coordinate pairs.
 */
package com.vellarel.colsat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The GPS screens: GPSTrad (CTM12, pref "slc" "" or "0") and GPSTrad2 (Gauss-Krüger, "slc" "1".."5").
 * Each test starts behind sign-in: the account's prefs, its counters document with the counters at
 * 0, the plan flags "no" of a free user, and the location permission granted.
 */
@RunWith(RobolectricTestRunner.class)
public class GPSTradTest {

    /**
     * Account key shared by the preferences and the Firestore path
     * Usuarios/<EMAIL>/Params/Contadores, so both must use the same value.
     */
    private static final String EMAIL = "ana@correo.example";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests steer the screens only through this file, named "ColSat" and opened in mode 0
     * (private).
     */
    private final SharedPreferences prefs = app.getSharedPreferences("ColSat", 0);
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Before
    public void signedIn() {
        // Both fine and coarse location are granted, so a check for either one passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // vgps "no": the user has already ticked "no volver a mostrar" on the GPS notice.
        prefs.edit().putString("email", EMAIL).putString("nomuser", "Ana")
                .putString("subu", "no").putString("subd", "no").putString("subt", "no").putString("suban", "no")
                .putString("vgps", "no").commit();
        // Both counters start at 0, so every test begins with a free user's full allowance;
        // aFreeUserHasThreeUsesOfEachGpsScreen depends on this.
        Map<String, Object> contadores = new HashMap<>();
        contadores.put("contagpstrad", 0);
        contadores.put("contagpstrad2", 0);
        contadores(contadores);
    }

    /**
     * set replaces the whole counters document, and the idle lets the write finish before any
     * screen opens.
     */
    private void contadores(Map<String, Object> valores) {
        db.collection("Usuarios").document(EMAIL).collection("Params").document("Contadores").set(valores);
        idle();
    }

    private double contador(String campo) {
        // A one-element array holds the result because the lambda can only capture effectively
        // final locals; -1 remains if the success listener never ran.
        double[] valor = {-1};
        db.collection("Usuarios").document(EMAIL).collection("Params").document("Contadores").get()
                .addOnSuccessListener(d -> valor[0] = d.getDouble(campo));
        // The get completes on the main looper, so this idle is what fills valor[0] before it is
        // returned.
        idle();
        return valor[0];
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving the clock forward, so
        // delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> screen) {
        // setup takes the activity through create, start and resume, and the idle lets the work
        // posted during those steps run.
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /** The device reports its fix, as a phone in high-accuracy mode does, through GPS and network. */
    private void device(double lat, double lng, double altitude) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The fix goes through both providers, so the screen receives it whichever provider it
        // listens to.
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setAltitude(altitude);
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(fix);
        }
        // Listeners get the fix on the main looper, so the screen sees it only after this idle.
        idle();
    }

    private static GoogleMap map(Activity screen) {
        // The map is in the fragment with id R.id.map, and the cast needs the screen to be a
        // FragmentActivity, which GPSTrad and GPSTrad2 are as used here.
        SupportMapFragment fragment = (SupportMapFragment) ((FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        // getMapAsync returns the map in a callback; after the idle map[0] holds it, or null if
        // the callback did not run.
        fragment.getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String northEast(Activity screen) {
        // Builds the "north / east" string the assertions compare, for example "2067458.018 /
        // 4880061.559", from two TextViews.
        return text(screen, R.id.idnorvent) + " / " + text(screen, R.id.idesvent);
    }

    private static void tapTheMapMode(Activity screen) {
        ((Spinner) screen.findViewById(R.id.spnmc)).setSelection(1);
        idle();
    }

    private static String toastOwnView() {
        // The refusal on GPSTrad2 uses a custom toast view, so its message is read from the
        // txtoast TextView inside that view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtoast)).getText().toString();
    }

    private static String startedScreen(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Returns null both when nothing was started and when the intent has no explicit
        // component, so the tests read null as "no screen opened".
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void ctm12ShowsTheDevicePositionAndATappedPoint() {
        GPSTrad screen = open(GPSTrad.class);
        device(4.6097, -74.0817, 2640.0);
        assertEquals("2067458.018 / 4880061.559", northEast(screen));
        assertEquals("2640.0 m", text(screen, R.id.idalvent));

        tapTheMapMode(screen);
        assertEquals("Coloca tu punto / Coloca tu punto", northEast(screen));
        map(screen).hostTap(new LatLng(4.6, -74.08));
        // Same point as the CTM12 call in
        // theExpectedValuesAgreeWithAnIndependentTransverseMercator: 4.6, -74.08 around origin 4°N
        // 73°W, scale 0.9992, false north 2000000 and false east 5000000 gives 2066385.761 /
        // 4880248.454.
        assertEquals("2066385.761 / 4880248.454", northEast(screen));
        // A tapped point has no altitude of its own, so the field shows "Desconocida".
        assertEquals("Desconocida", text(screen, R.id.idalvent));

        // East of the CTM12 band (longitude above -66.5775°): the point is refused.
        map(screen).hostTap(new LatLng(4.6, -66.5));
        assertEquals("Solo puede insertar puntos en Colombia", ShadowToast.getTextOfLatestToast());
        // The refused tap leaves the previous point's coordinates on screen.
        assertEquals("2066385.761 / 4880248.454", northEast(screen));
    }

    @Test
    public void gaussKrugerUsesTheOriginOfTheSettings() {
        // "3" selects the Central Gauss-Krüger origin, as the label check below confirms.
        prefs.edit().putString("slc", "3").commit();
        GPSTrad2 screen = open(GPSTrad2.class);
        assertEquals("Origen Gauss-Krüger Central", text(screen, R.id.origman));
        device(4.6097, -74.0817, 2640.0);
        // Matches the Central call in the transverse Mercator test: with scale 1 and false north
        // and east of 1000000, this fix lies 1492.805 m north and 465.161 m west of the origin.
        assertEquals("1001492.805 / 999534.839", northEast(screen));

        tapTheMapMode(screen);
        map(screen).hostTap(new LatLng(4.6, -74.08));
        assertEquals("1000420.164 / 999723.471", northEast(screen));

        // -72.5° lies in the Este origin's band, not in Central's (-75.5775° to -72.5775°).
        ShadowToast.reset();
        // The reset above clears earlier toasts, so toastOwnView reads the one raised by this tap.
        map(screen).hostTap(new LatLng(4.6, -72.5));
        assertEquals("Solo puede insertar puntos en la región del origen Gauss-Krüger Central", toastOwnView());
        assertEquals("1000420.164 / 999723.471", northEast(screen));
    }

    /** The expected values above, against a transverse Mercator of its own (Krüger series in n, GRS80). */
    @Test
    public void theExpectedValuesAgreeWithAnIndependentTransverseMercator() {
        // CTM12 as used here: origin latitude 4, central meridian -73, scale 0.9992, false east
        // 5000000, false north 2000000; a tolerance of 0.001 is one millimetre.
        double[] ctm12 = transverseMercator(4.6, -74.08, 4.0, -73.0, 0.9992, 5000000.0, 2000000.0);
        assertEquals(2066385.761, ctm12[0], 0.001);
        assertEquals(4880248.454, ctm12[1], 0.001);
        // For Central, the origin latitude and longitude are passed directly, with scale 1 and
        // false east and north of 1000000.
        double[] central = transverseMercator(4.6097, -74.0817, 4.596200417, -74.077507920, 1.0, 1000000.0, 1000000.0);
        assertEquals(1001492.805, central[0], 0.001);
        assertEquals(999534.839, central[1], 0.001);
    }

    static double[] transverseMercator(double lat, double lon, double lat0, double lon0,
                                               double k0, double falseEast, double falseNorth) {
        // GRS80 semi-major axis in metres and its flattening.
        double a = 6378137.0;
        double f = 1 / 298.257222101;
        // The third flattening n drives the series; e is the first eccentricity, from e² = f(2 −
        // f).
        double n = f / (2 - f);
        double e = Math.sqrt(f * (2 - f));
        // Rectifying radius A = a/(1+n)·(1 + n²/4 + n⁴/64), which scales the series' normalized
        // coordinates to metres.
        double rectifying = a / (1 + n) * (1 + n * n / 4 + Math.pow(n, 4) / 64);
        // alpha[0] fills index 0 so that alpha[j] pairs with the 2j multiples in krugerXY; the
        // terms stop at n⁴.
        double[] alpha = {0,
                n / 2 - 2 * n * n / 3 + 5 * Math.pow(n, 3) / 16 + 41 * Math.pow(n, 4) / 180,
                13 * n * n / 48 - 3 * Math.pow(n, 3) / 5 + 557 * Math.pow(n, 4) / 1440,
                61 * Math.pow(n, 3) / 240 - 103 * Math.pow(n, 4) / 140,
                49561 * Math.pow(n, 4) / 161280};
        // The origin is projected on its own meridian (dLambda 0), which makes its y zero, so only
        // its x, the meridian arc to lat0, is used below.
        double[] origin = krugerXY(Math.toRadians(lat0), 0, e, rectifying, alpha);
        double[] point = krugerXY(Math.toRadians(lat), Math.toRadians(lon - lon0), e, rectifying, alpha);
        // Returns {north, east}, the same order as the screens' "north / east" string; north is
        // measured from lat0 by subtracting the origin's x.
        return new double[] {falseNorth + k0 * (point[0] - origin[0]), falseEast + k0 * point[1]};
    }

    private static double[] krugerXY(double phi, double dLambda, double e, double rectifying, double[] alpha) {
        // t is the tangent of the conformal latitude, taken from the isometric latitude atanh(sin
        // φ) − e·atanh(e·sin φ).
        double t = Math.sinh(atanh(Math.sin(phi)) - e * atanh(e * Math.sin(phi)));
        // xi and eta are the spherical transverse Mercator coordinates on the conformal sphere;
        // with dLambda 0, eta is 0 and xi equals the conformal latitude.
        double xi = Math.atan2(t, Math.cos(dLambda));
        double eta = atanh(Math.sin(dLambda) / Math.sqrt(1 + t * t));
        double x = xi;
        double y = eta;
        // Adds the Krüger correction terms for j = 1 to 4; when eta is 0 every y term is 0.
        for (int j = 1; j < alpha.length; j++) {
            x += alpha[j] * Math.sin(2 * j * xi) * Math.cosh(2 * j * eta);
            y += alpha[j] * Math.cos(2 * j * xi) * Math.sinh(2 * j * eta);
        }
        // Both results are in metres before the caller scales them by k0.
        return new double[] {rectifying * x, rectifying * y};
    }

    private static double atanh(double x) {
        // java.lang.Math has no atanh, so it is built from its log form, which is defined only for
        // |x| < 1.
        return 0.5 * Math.log((1 + x) / (1 - x));
    }

    @Test
    public void theGpsNoticeAndTheLayersDialogSetTheMapType() {
        // Clearing vgps brings the GPS notice back for this test.
        prefs.edit().putString("vgps", "").commit();
        GPSTrad screen = open(GPSTrad.class);
        GoogleMap map = map(screen);
        // The notice blanks the map until it is accepted; the ticked box keeps it from coming back.
        assertEquals(GoogleMap.MAP_TYPE_NONE, map.getMapType());
        // cb0 is the "no volver a mostrar" box; ticking it is what leaves vgps as "no" once the
        // notice is accepted.
        ShadowDialog.getLatestDialog().findViewById(R.id.cb0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okey).performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        assertEquals("no", prefs.getString("vgps", ""));

        // The layers button is tapped again before the second choice, so the latest dialog is a
        // new one: idtm2 gives a normal map and idtm3 terrain.
        screen.findViewById(R.id.imageButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.idtm2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.guardar).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        screen.findViewById(R.id.imageButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.idtm3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.guardar).performClick();
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
    }

    private void answerThePlaceSearch(Activity screen, double lat, double lng) {
        screen.findViewById(R.id.idbuscar).performClick();
        // The search is started for a result and must carry Autocomplete.ACCION; the reply gives
        // the chosen place's latitude and longitude as extras.
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Autocomplete.ACCION, search.getAction());
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK, new Intent()
                .putExtra(Autocomplete.EXTRA_LATITUD, lat).putExtra(Autocomplete.EXTRA_LONGITUD, lng));
        // The result's handling may post work, so the looper is idled before the camera is read.
        idle();
    }

    @Test
    public void thePlaceFoundMovesTheCameraForAPaidUserOnly() {
        // subu "si" marks the user as paid for the first search.
        prefs.edit().putString("subu", "si").commit();
        GPSTrad screen = open(GPSTrad.class);
        tapTheMapMode(screen);
        answerThePlaceSearch(screen, 6.2442, -75.5812);
        GoogleMap map = map(screen);
        // The paid search centres the camera on the found place at zoom 16.
        assertEquals(new LatLng(6.2442, -75.5812), map.getCameraPosition().target);
        assertEquals(16.0f, map.getCameraPosition().zoom, 0.0f);

        // A free user is offered the plans instead, and the camera stays.
        prefs.edit().putString("subu", "no").commit();
        answerThePlaceSearch(screen, 4.6097, -74.0817);
        // For a free user the same result opens SubcripcionT, and the camera stays on the earlier
        // place.
        assertEquals("com.vellarel.colsat.SubcripcionT", startedScreen(screen));
        assertEquals(new LatLng(6.2442, -75.5812), map.getCameraPosition().target);
    }

    @Test
    public void aFreeUserHasThreeUsesOfEachGpsScreen() {
        // Each opening counts one use, and none of the first three starts another screen.
        for (int use = 1; use <= 3; use++) {
            assertNull(startedScreen(open(GPSTrad.class)));
        }
        assertEquals(3.0, contador("contagpstrad"), 0.0);
        // On the fourth opening the counter is already at 3: the plans screen opens with valbon
        // "ver", and the fields show the upgrade message even after a fix arrives.
        GPSTrad fourth = open(GPSTrad.class);
        Intent plans = shadowOf(fourth).getNextStartedActivity();
        assertEquals("com.vellarel.colsat.SubcripcionT", plans.getComponent().getClassName());
        assertEquals("ver", plans.getStringExtra("valbon"));
        device(4.6097, -74.0817, 2640.0);
        assertEquals("Migre a PREMIUM / Migre a PREMIUM", northEast(fourth));

        // GPSTrad2 counts apart: its first use is still free.
        prefs.edit().putString("slc", "1").commit();
        assertNull(startedScreen(open(GPSTrad2.class)));
        assertEquals(1.0, contador("contagpstrad2"), 0.0);

        // A paid user is not stopped.
        prefs.edit().putString("subt", "si").commit();
        // With subt "si" the counter at 3 no longer stops GPSTrad, and the fix is converted as it
        // is for a free user's first use.
        GPSTrad paid = open(GPSTrad.class);
        assertNull(startedScreen(paid));
        device(4.6097, -74.0817, 2640.0);
        assertEquals("2067458.018 / 4880061.559", northEast(paid));
    }
}
