package com.vellarel.colsat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * What the converter tests share: the signed-in free user (prefs "email"/"nomuser", plan flags
 * "no", the counters document with every counter at 0, as the sign-in screen creates it), a
 * converter opened on one of its tabs, the user's touches on that tab, the file picker's answer
 * and the file the screen offers for sharing.
 */
final class Conversor {

    static final String EMAIL = "ana@correo.example";

    private Conversor() {
    }

    /** The application of the test running (each test has its own). */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("ColSat", 0);
    }

    static void signedIn() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        SharedPreferences.Editor prefs = prefs().edit().putString("email", EMAIL).putString("nomuser", "Ana");
        for (String plan : new String[]{"subu", "subd", "subt", "suban"}) {
            prefs.putString(plan, "no");
        }
        prefs.commit();
        Map<String, Object> contadores = new HashMap<>();
        for (String campo : new String[]{"concalc", "contageotoctm", "contageotomag", "contamagtoctm",
                "contalamtogeo", "contagpstrad", "contagpstrad2"}) {
            contadores.put(campo, 0);
        }
        contadores().set(contadores);
        idle();
    }

    /** The user has the conversions plan (as Planes or SubcripcionC leave the flag). */
    static void conversionsPlan() {
        prefs().edit().putString("subd", "si").commit();
    }

    static DocumentReference contadores() {
        return FirebaseFirestore.getInstance().collection("Usuarios").document(EMAIL)
                .collection("Params").document("Contadores");
    }

    static void counter(String campo, int valor) {
        Map<String, Object> cambio = new HashMap<>();
        cambio.put(campo, valor);
        contadores().update(cambio);
        idle();
    }

    static double counter(String campo) {
        double[] valor = {-1};
        contadores().get().addOnSuccessListener(d -> valor[0] = d.getDouble(campo));
        idle();
        return valor[0];
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app(), screen));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The page of the converter that the fragment of that class shows (0 one point, 1 a file). */
    static View tab(Activity screen, Class<? extends Fragment> page) {
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + page.getSimpleName() + " on " + screen);
    }

    static void type(View tab, int id, String text) {
        ((TextView) tab.findViewById(id)).setText(text);
    }

    static void tap(View tab, int id) {
        tab.findViewById(id).performClick();
        idle();
    }

    static void pick(View tab, int id, int position) {
        ((Spinner) tab.findViewById(id)).setSelection(position);
        idle();
    }

    static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        if (text != null) {
            return text.toString();
        }
        // A toast with the app's own view (toastformat).
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtoast)).getText().toString();
    }

    /** The user picks a file of these lines in the document picker the Examinar button opened. */
    static void pickFile(Activity screen, View tab, String name, String... lines) throws Exception {
        tap(tab, R.id.idbusc);
        File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        picked.getParentFile().mkdirs();
        Files.write(picked.toPath(), (String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(app(), app().getPackageName() + ".provider", picked)));
        idle();
    }

    /** The file the screen offered to share: the stream of the plain-text ACTION_SEND its chooser carries. */
    static Uri shared(Activity screen) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertNotNull("nothing offered for sharing", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /** Where the shared file lies, below the device's Downloads folder (the provider shares external storage). */
    static String folder(Uri stream) {
        String path = stream.getPath();
        return path.substring("/external/Download/".length(), path.lastIndexOf('/'));
    }

    static String name(Uri stream) {
        return stream.getLastPathSegment();
    }

    /** The shared file's text (the provider's "external" root is the device's external storage). */
    static String read(Uri stream) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), stream.getPath().substring("/external/".length()));
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static String startedScreen(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }
    /** The device reports its fix, as a phone in high-accuracy mode does, through GPS and network. */
    static void device(double lat, double lng) {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(fix);
        }
        idle();
    }

    /** The map of a map screen, as its SupportMapFragment hands it over. */
    static GoogleMap map(Activity screen) {
        SupportMapFragment fragment = (SupportMapFragment) ((FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }
}
