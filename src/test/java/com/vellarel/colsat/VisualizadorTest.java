/*
 * Robolectric tests that drive the Visualizador and Visualizador2 screens as a user would. Before
 * each test the user is marked as signed in through preferences. Each test opens a screen and
 * dismisses its notice, then loads either a point file (written to the Download folder and
 * returned through the document picker) or a Firestore survey. It then checks the markers, the
 * traced polygon or polyline, and the figures the screen writes. Expected positions come from an
 * independent transverse Mercator inverse, and expected ground figures from SphericalUtil rounded
 * the same way the screen rounds them. Every helper step idles the main looper, so posted work and
 * dialogs settle before the next assertion.
 */
package com.vellarel.colsat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.maps.android.SphericalUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The point viewer: a point file picked on the device (CTM12 in Visualizador, the Gauss-Krüger
 * origin of "slc" in Visualizador2) or a saved survey shown as markers, joined into a polygon or a
 * polyline, and its points file shared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class VisualizadorTest {

    /**
     * The signed-in account; the saved-survey test also builds its Firestore path
     * Usuarios/<email>/Lvts from it.
     */
    private static final String EMAIL = "ana@correo.example";

    /** A 100 m by 80 m lot in CTM12, PNEZD, as a total station exports it. */
    private static final String LOTE_CTM12 = "1,2067300,4880000,2600.5,Esquina NO\n"
            + "2,2067300,4880100,2601,Esquina NE\n"
            + "3,2067220,4880100,2602,Esquina SE\n"
            + "4,2067220,4880000,2603,Esquina SO\n";

    @Before
    public void signedIn() {
        // The screens read the same "ColSat" preferences, so the user counts as signed in with the
        // name Ana.
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ColSat", 0).edit()
                .putString("email", EMAIL).putString("nomuser", "Ana");
        // Each of the keys subu, subd, subt and suban is set to "no" before any screen starts.
        for (String plan : new String[]{"subu", "subd", "subt", "suban"}) {
            prefs.putString(plan, "no");
        }
        // commit writes synchronously, so the values are in place before buildActivity creates the
        // screen.
        prefs.commit();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so dialogs, popups and posted results exist
        // before the caller looks for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View enDialogo(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test at once if the newest dialog is not showing, instead of finding views in
        // a closed one.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    private static String texto(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The screen as FragmentTrazos opens it, past its notice. */
    private static <T extends Activity> T abrir(Class<T> pantalla) {
        // setup drives the activity through create, start and resume; the idle then lets the
        // notice dialog appear so okey can be tapped.
        T screen = Robolectric.buildActivity(pantalla).setup().get();
        idle();
        enDialogo(R.id.okey).performClick();
        return screen;
    }

    private static void menu(int item) {
        // Acts on the newest popup menu, which the caller's tap on a button has just opened.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** "Abrir" → "Archivo de puntos": the user picks a file of the Download folder, in a column order. */
    private static void elegirArchivo(Activity screen, String nombre, String contenido, int formato) throws Exception {
        // The file really lies in the device's Download folder, because the FileProvider Uri below
        // must point at an existing file.
        File archivo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), nombre);
        archivo.getParentFile().mkdirs();
        Files.write(archivo.toPath(), contenido.getBytes(StandardCharsets.UTF_8));
        screen.findViewById(R.id.btnbrow).performClick();
        menu(R.id.abrirarchivo);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // Checks that the screen asks the system picker for any text document before answering it.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertEquals("text/*", picker.intent.getType());
        Uri uri = FileProvider.getUriForFile(screen, screen.getPackageName() + ".provider", archivo);
        // Answers the picker as a user choosing the file, which makes the screen open its
        // column-order dialog.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        assertEquals(nombre, ((TextView) enDialogo(R.id.nomarchi)).getText().toString());
        ((Spinner) enDialogo(R.id.idnr)).setSelection(formato);
        enDialogo(R.id.aceptar).performClick();
        idle();
    }

    /** "Trazar" → polygon or polyline, accepted in dialogo_unirpun (its fill box ticked or not). */
    private static void trazar(Activity screen, int figura, boolean rellenar) {
        screen.findViewById(R.id.idraw).performClick();
        menu(figura);
        View relleno = enDialogo(R.id.cbds);
        // performClick toggles the box, so it is tapped only when shown and in the other state; a
        // hidden box is left alone.
        if (relleno.isShown() && ((android.widget.CheckBox) relleno).isChecked() != rellenar) {
            relleno.performClick();
        }
        enDialogo(R.id.aceptar).performClick();
        idle();
    }

    /**
     * Latitude and longitude of a transverse Mercator north/east, by Krüger's series in n (the
     * third flattening) to n⁴, independent of the app's footpoint-latitude series.
     */
    private static double[] inversaTM(double norte, double este, double lat0, double lon0, double k0,
                                      double fe, double fn) {
        double a = 6378137.0;
        // f comes from the squared eccentricity by f = 1 − √(1 − e²), and n = f/(2 − f) drives
        // every series below.
        double f = 1 - Math.sqrt(1 - 0.00669438000426083);
        double n = f / (2 - f);
        // Rectifying radius A = a/(1+n)·(1 + n²/4 + n⁴/64); northings and eastings are divided by
        // k0·A to become ξ and η.
        double rect = a / (1 + n) * (1 + n * n / 4 + Math.pow(n, 4) / 64);
        // Forward coefficients, used only to turn the origin's conformal latitude into its arc ξ0.
        double[] alfa = {n / 2 - 2 * n * n / 3 + 5 * Math.pow(n, 3) / 16 + 41 * Math.pow(n, 4) / 180,
                13 * n * n / 48 - 3 * Math.pow(n, 3) / 5 + 557 * Math.pow(n, 4) / 1440,
                61 * Math.pow(n, 3) / 240 - 103 * Math.pow(n, 4) / 140, 49561 * Math.pow(n, 4) / 161280};
        // Inverse coefficients that strip the series terms from ξ and η, giving ξ′ and η′ on the
        // sphere.
        double[] beta = {n / 2 - 2 * n * n / 3 + 37 * Math.pow(n, 3) / 96 - Math.pow(n, 4) / 360,
                n * n / 48 + Math.pow(n, 3) / 15 - 437 * Math.pow(n, 4) / 1440,
                17 * Math.pow(n, 3) / 480 - 37 * Math.pow(n, 4) / 840, 4397 * Math.pow(n, 4) / 161280};
        // Coefficients that turn conformal latitude χ back into geodetic latitude φ.
        double[] delta = {2 * n - 2 * n * n / 3 - 2 * Math.pow(n, 3) + 116 * Math.pow(n, 4) / 45,
                7 * n * n / 3 - 8 * Math.pow(n, 3) / 5 - 227 * Math.pow(n, 4) / 45,
                56 * Math.pow(n, 3) / 15 - 136 * Math.pow(n, 4) / 35, 4279 * Math.pow(n, 4) / 630};
        // The latitude of origin, as the conformal latitude's rectifying arc.
        double c = 2 * Math.sqrt(n) / (1 + n);
        double s0 = Math.sin(Math.toRadians(lat0));
        // Conformal latitude χ0 = atan(sinh(atanh(sin φ0) − e·atanh(e·sin φ0))), with c =
        // 2√n/(1+n) equal to e.
        double x0 = Math.atan(Math.sinh(atanh(s0) - c * atanh(c * s0)));
        double xi0 = x0;
        for (int j = 1; j <= 4; j++) {
            xi0 += alfa[j - 1] * Math.sin(2 * j * x0);
        }
        // The false northing is removed first, then the origin's arc ξ0 is added back, so ξ is
        // measured from the equator.
        double xi = (norte - fn) / (k0 * rect) + xi0;
        double eta = (este - fe) / (k0 * rect);
        double xip = xi, etap = eta;
        for (int j = 1; j <= 4; j++) {
            xip -= beta[j - 1] * Math.sin(2 * j * xi) * Math.cosh(2 * j * eta);
            etap -= beta[j - 1] * Math.cos(2 * j * xi) * Math.sinh(2 * j * eta);
        }
        // Conformal latitude from the corrected sphere coordinates, χ = asin(sin ξ′ / cosh η′).
        double chi = Math.asin(Math.sin(xip) / Math.cosh(etap));
        double phi = chi;
        for (int j = 1; j <= 4; j++) {
            phi += delta[j - 1] * Math.sin(2 * j * chi);
        }
        // Longitude is lon0 plus atan2(sinh η′, cos ξ′), turned from radians to degrees.
        return new double[]{Math.toDegrees(phi), lon0 + Math.toDegrees(Math.atan2(Math.sinh(etap), Math.cos(xip)))};
    }

    private static double atanh(double x) {
        // Only defined for |x| < 1, which holds for sines of latitudes short of a pole and for e
        // times them.
        return 0.5 * Math.log((1 + x) / (1 - x));
    }

    private static List<LatLng> posiciones(List<Marker> marcadores) {
        List<LatLng> lista = new ArrayList<>();
        for (Marker m : marcadores) {
            lista.add(m.getPosition());
        }
        return lista;
    }

    /** Area on the ground, perimeter and length as the screen rounds and writes them. */
    private static String redondeo(double valor) {
        // Rounds half-up to two decimals and formats with grouping and at most two decimals; for
        // example 8000.004 becomes "8,000".
        return new DecimalFormat("###,###.##").format(new BigDecimal(valor).setScale(2, RoundingMode.HALF_UP).doubleValue());
    }

    @Test
    public void aCtm12FileIsShownAtItsPlacesAndJoinedAsPolygonAndPolyline() throws Exception {
        Visualizador screen = abrir(Visualizador.class);
        elegirArchivo(screen, "lote.csv", LOTE_CTM12, 0);

        assertEquals(4, screen.allmarkers.size());
        // Rows are {north, east}; the file lists north first, so these match its columns one for
        // one.
        double[][] ne = {{2067300, 4880000}, {2067300, 4880100}, {2067220, 4880100}, {2067220, 4880000}};
        for (int i = 0; i < 4; i++) {
            // The CTM12 origin as inversaTM takes it: latitude 4, longitude −73, scale 0.9992,
            // false easting 5 000 000, false northing 2 000 000.
            double[] esperado = inversaTM(ne[i][0], ne[i][1], 4.0, -73.0, 0.9992, 5000000, 2000000);
            assertEquals(esperado[0], screen.allmarkers.get(i).getPosition().latitude, 1e-7);
            assertEquals(esperado[1], screen.allmarkers.get(i).getPosition().longitude, 1e-7);
        }
        assertEquals("Esquina NO", screen.allmarkers.get(0).getTitle());
        // The snippet holds north then east, printed as doubles.
        assertEquals("2067300.0 4880000.0", screen.allmarkers.get(0).getSnippet());
        assertEquals("4", texto(screen, R.id.tvcount));

        List<LatLng> puntos = posiciones(screen.allmarkers);
        trazar(screen, R.id.trazpoligono, true);
        // Only the first four vertices are compared, so a closing vertex repeated at the end of
        // the polygon does not matter.
        assertEquals(puntos, screen.polygon.getPoints().subList(0, puntos.size()));
        assertEquals(0, (int) screen.valdec);
        // Ticking the fill box stores "si" under dsvs; the Gauss-Krüger test leaves it unticked
        // and expects "no".
        assertEquals("si", screen.getSharedPreferences("ColSat", 0).getString("dsvs", ""));
        // The plane area from the file's coordinates: 100 m east by 80 m north gives 8,000 m2.
        assertEquals("8,000 m2", texto(screen, R.id.arm));
        // The area on the ground is computed again from the marker positions and rounded as
        // redondeo rounds it.
        assertEquals(redondeo(SphericalUtil.computeArea(puntos)) + " m2", texto(screen, R.id.art));
        // Plane perimeter 100 + 80 + 100 + 80 = 360 m.
        assertEquals("360.0 m", texto(screen, R.id.tvman));
        screen.findViewById(R.id.imored).performClick();
        // computeLength measures an open path, so the first point is appended to close the ring
        // for the perimeter.
        List<LatLng> contorno = new ArrayList<>(puntos);
        contorno.add(puntos.get(0));
        assertEquals(redondeo(SphericalUtil.computeLength(contorno)) + " m", ((TextView) enDialogo(R.id.pt1)).getText().toString());
        enDialogo(R.id.okey).performClick();

        // Tracing a polyline afterwards replaces the polygon, which is why polygon is expected to
        // be null.
        trazar(screen, R.id.trazpolilinea, false);
        assertEquals(null, screen.polygon);
        assertEquals(puntos, screen.polyline.getPoints());
        // The open path NO→NE→SE→SO is 100 + 80 + 100 = 280 m, written also as 0.28 km.
        assertEquals("280 m = 0.28 km", texto(screen, R.id.tvlot));
        assertEquals(redondeo(SphericalUtil.computeLength(puntos)) + " m = 0.28 km", texto(screen, R.id.tvlsr));
        // The polygon's info table is hidden and the polyline's is shown instead.
        assertEquals(View.GONE, screen.findViewById(R.id.tblinfo).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tblinfod).getVisibility());
    }

    @Test
    public void aGaussKrugerFileIsReadInTheOriginOfSlc() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("ColSat", 0).edit().putString("slc", "3").commit();
        Visualizador2 screen = abrir(Visualizador2.class);
        // PENZD: east before north, no elevation nor description.
        elegirArchivo(screen, "finca.txt", "1,1000000,1001080\n2,1000100,1001080\n3,1000100,1001000\n4,1000000,1001000\n", 1);

        assertEquals(4, screen.allmarkers.size());
        // Rows are {north, east} again, although the file lists east before north.
        double[][] ne = {{1001080, 1000000}, {1001080, 1000100}, {1001000, 1000100}, {1001000, 1000000}};
        for (int i = 0; i < 4; i++) {
            // The origin latitude and longitude expected for slc "3", with scale 1 and false
            // easting and northing of 1 000 000.
            double[] esperado = inversaTM(ne[i][0], ne[i][1], 4.596200416666667, -74.07750791666667, 1.0, 1000000, 1000000);
            assertEquals(esperado[0], screen.allmarkers.get(i).getPosition().latitude, 1e-7);
            assertEquals(esperado[1], screen.allmarkers.get(i).getPosition().longitude, 1e-7);
        }
        // Lines without a description use the point number as the marker title.
        assertEquals("3", screen.allmarkers.get(2).getTitle());

        List<LatLng> puntos = posiciones(screen.allmarkers);
        trazar(screen, R.id.trazpoligono, false);
        assertEquals("no", screen.getSharedPreferences("ColSat", 0).getString("dsvs", ""));
        // Same 100 m by 80 m rectangle, so the same 8,000 m2, 360.0 m and 280 m figures are
        // expected.
        assertEquals("8,000 m2", texto(screen, R.id.arm));
        assertEquals(redondeo(SphericalUtil.computeArea(puntos)) + " m2", texto(screen, R.id.art));
        assertEquals("360.0 m", texto(screen, R.id.tvman));
        trazar(screen, R.id.trazpolilinea, false);
        assertEquals("280 m = 0.28 km", texto(screen, R.id.tvlot));
        assertEquals(redondeo(SphericalUtil.computeLength(puntos)) + " m = 0.28 km", texto(screen, R.id.tvlsr));
    }

    @Test
    public void aSavedSurveyIsPickedFromTheListAndShownInNumpuOrder() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        String lvts = "Usuarios/" + EMAIL + "/Lvts";
        Map<String, Object> finca = new HashMap<>(Map.of("nombre", "Finca El Roble", "fecha", "7/03/2024",
                "guard", "si", "numerpunt", 3, "sistema", "tres", "tiempo", 1709822800));
        db.collection(lvts).document("Levantamiento1709822800").set(finca);
        double[][] puntos = {{4.6120, -74.0830, 1001740.2, 999433.1}, {4.6130, -74.0815, 1001850.7, 999599.4},
                {4.6125, -74.0800, 1001795.5, 999765.8}};
        // The points are written last to first, so the marker order shown must come from numpu and
        // not from write order.
        for (int i = puntos.length - 1; i >= 0; i--) {
            Map<String, Object> punto = new HashMap<>(Map.of("latitud", puntos[i][0], "longitud", puntos[i][1],
                    "norte", puntos[i][2], "este", puntos[i][3], "desc", "P" + (i + 1), "numpu", i + 1));
            db.collection(lvts + "/Levantamiento1709822800/Puntos").document("M" + (i + 1)).set(punto);
        }
        // Lets the Firestore writes settle before the screen opens and queries them.
        idle();
        Visualizador screen = abrir(Visualizador.class);
        screen.findViewById(R.id.btnbrow).performClick();
        menu(R.id.abrirlev);
        assertEquals("Finca El Roble", ((TextView) enDialogo(R.id.tvnombre)).getText().toString());
        // The survey's sistema "tres" is shown as the Gauss-Krüger Central origin.
        assertEquals("Sistema de referencia: Gauss Krüger, origen Central", ((TextView) enDialogo(R.id.idsistema)).getText().toString());
        // Tapping the survey's row loads its points onto the map.
        enDialogo(R.id.idlin).performClick();
        idle();

        // The chosen survey's document id is kept in preferences under nlev.
        assertEquals("Levantamiento1709822800", screen.getSharedPreferences("ColSat", 0).getString("nlev", ""));
        // Markers take latitud and longitud as stored, with no conversion from norte and este.
        assertEquals(Arrays.asList(new LatLng(4.6120, -74.0830), new LatLng(4.6130, -74.0815), new LatLng(4.6125, -74.0800)),
                posiciones(screen.allmarkers));
        assertEquals("P1", screen.allmarkers.get(0).getTitle());
        assertEquals("1001740.2 999433.1", screen.allmarkers.get(0).getSnippet());
        // The screen's title becomes the survey's nombre.
        assertEquals("Finca El Roble", screen.getTitle().toString());
    }

    @Test
    public void theLoadedPointsAreSharedAsAPnezdFile() throws Exception {
        Visualizador screen = abrir(Visualizador.class);
        elegirArchivo(screen, "lote.csv", LOTE_CTM12, 0);
        screen.findViewById(R.id.idguard).performClick();
        menu(R.id.companube);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, and that inner intent carries the file's Uri as its
        // stream.
        assertNotNull((Uri) ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        // The shared file is named after the picked file with "(PNEZD)" added, under
        // ColSatFiles/Shared in Download.
        File archivo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS
                + "/ColSatFiles/Shared"), "lote (PNEZD).txt");
        // Each line is number, north, east, elevation and description; the elevation is expected
        // as 0 and the coordinates print as doubles.
        assertEquals(Arrays.asList(
                "1,2067300.0,4880000.0,0,Esquina NO",
                "2,2067300.0,4880100.0,0,Esquina NE",
                "3,2067220.0,4880100.0,0,Esquina SE",
                "4,2067220.0,4880000.0,0,Esquina SO"), Files.readAllLines(archivo.toPath(), StandardCharsets.UTF_8));
    }

    @Test
    public void aMalformedLineGetsTheScreensMessageAndNothingIsShown() throws Exception {
        Visualizador screen = abrir(Visualizador.class);
        // The second line's northing "2067a00" cannot be parsed as a number.
        elegirArchivo(screen, "lote.csv", "1,2067300,4880000\n2,2067a00,4880100\n3,2067220,4880100\n", 0);
        assertEquals("Verifique que el archivo esté configurado correctamente", ShadowToast.getTextOfLatestToast());
        // The whole file is refused: none of its lines becomes a marker, and the result table
        // stays hidden.
        assertEquals(0, screen.allmarkers.size());
        assertEquals(View.GONE, screen.findViewById(R.id.tblra).getVisibility());
    }

    /** The toast the screen shows in its own view (toastformat). */
    private static String avisoPropio() {
        // This toast carries its own layout, so its text is read from txtoast rather than through
        // getTextOfLatestToast.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtoast)).getText().toString();
    }

    @Test
    public void aLineOfLessThanThreeColumnsIsRefused() throws Exception {
        Visualizador screen = abrir(Visualizador.class);
        // The second line has only two columns, so the check fails even though the first line is
        // complete.
        elegirArchivo(screen, "lote.csv", "1,2067300,4880000\n2,2067300\n", 0);
        assertTrue(avisoPropio().startsWith("Todas las líneas del archivo deben tener al menos 3 columnas"));
        assertEquals(0, screen.allmarkers.size());
    }

    @Test
    public void aPointOutsideTheOriginsBandIsRefused() throws Exception {
        // Origin "1" is selected before the screen opens, so it reads the coordinates in that
        // origin.
        RuntimeEnvironment.getApplication().getSharedPreferences("ColSat", 0).edit().putString("slc", "1").commit();
        Visualizador2 screen = abrir(Visualizador2.class);
        // Easting 1 000 000 falls on the origin's meridian; 1 200 000 is about 1.8° east of it.
        elegirArchivo(screen, "finca.csv", "1,1001080,1000000\n2,1001080,1200000\n", 0);
        // One point out of band refuses the whole file and leaves no markers.
        assertEquals("Verifique que todas las coordenadas ingresadas correspondan al origen seleccionado", avisoPropio());
        assertEquals(0, screen.allmarkers.size());
    }
}
