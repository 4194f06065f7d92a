/*
 * Seeds Firestore with saved measurements as the tracing screens write them, then drives
 * Mediciones and the screens its rows open. Tests check row text, the map's geometry and measures,
 * the dialogs, the shared points file and the edits written back. Each test writes its data
 * through guardar before building the screen that shows it. The LOTE and CAMINO rows (latitude,
 * longitude, north, east) serve both as the stored points and as the expected output. Every write
 * or click is followed by idle so Firestore listeners and UI callbacks run before an assertion.
 */
package com.vellarel.colsat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.vellarel.colsat.Fragments.FragmentLevantamientos;
import com.vellarel.colsat.Fragments.FragmentPoligonos;
import com.vellarel.colsat.Fragments.FragmentPolilineas;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "Mis mediciones": the three lists, a measurement on the map with its shared points file, and the
 * point list. The documents are written as the tracing screens (TrazoPoligono2, TrazoPolilinea)
 * save them: a start document, its points M1..Mn, then the update that names and saves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class MedicionesTest {

    private static final String EMAIL = "ana@correo.example";
    /**
     * Prefix of every path written and read here; the email must match the one in the preferences.
     */
    private static final String USUARIO = "Usuarios/" + EMAIL;
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    /** Lote A: four corners, in the order they were placed (numpu). */
    private static final double[][] LOTE = {
            {4.6100, -74.0820, 2067396.18, 4880037.473},
            {4.6100, -74.0810, 2067396.18, 4880148.344},
            {4.6090, -74.0810, 2067285.695, 4880148.356},
            {4.6090, -74.0820, 2067285.695, 4880037.485}};
    /** Camino real: three points of an open line. */
    private static final double[][] CAMINO = {
            {4.6120, -74.0830, 2067617.15, 4879926.574},
            {4.6130, -74.0815, 2067727.635, 4880092.86},
            {4.6125, -74.0800, 2067672.393, 4880259.174}};

    @Before
    public void signedIn() {
        // The same "ColSat" preferences the screens read, set to a signed-in free user; commit
        // writes them synchronously before any screen is built.
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ColSat", 0).edit()
                .putString("email", EMAIL).putString("nomuser", "Ana");
        for (String plan : new String[]{"subu", "subd", "subt", "suban"}) {
            prefs.putString(plan, "no");
        }
        prefs.commit();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tracing saved as the tracing screens save it; tipomed is the collection. */
    private void guardar(String coleccion, String id, int tiempo, String fecha, double[][] puntos,
                         Map<String, Object> medidas) {
        // The measurement lives at Usuarios/<email>/<collection>/<id>; its points sit in the
        // Puntos subcollection under it.
        String doc = USUARIO + "/" + coleccion;
        // The start document has guard "no" and numerpunt 0; tiempo orders the list, newest first,
        // as the ordering test checks.
        Map<String, Object> inicio = new HashMap<>();
        inicio.put("guard", "no");
        inicio.put("numerpunt", 0);
        inicio.put("tiempo", tiempo);
        inicio.put("fecha", fecha);
        db.collection(doc).document(id).set(inicio);
        for (int i = 0; i < puntos.length; i++) {
            Map<String, Object> punto = new HashMap<>();
            punto.put("latitud", puntos[i][0]);
            punto.put("longitud", puntos[i][1]);
            punto.put("norte", puntos[i][2]);
            punto.put("este", puntos[i][3]);
            // Descriptions P1…Pn and numpu from 1 mirror the document ids, so the third point is
            // "P3" at list position 2.
            punto.put("desc", "P" + (i + 1));
            punto.put("tipo", "mojon");
            punto.put("numpu", i + 1);
            punto.put("nmdc", id);
            // tipomed stores the collection name, ties each point to its kind of measurement.
            punto.put("tipomed", coleccion);
            db.collection(doc + "/" + id + "/Puntos").document("M" + (i + 1)).set(punto);
        }
        // With null measures the tracing stays unsaved with guard "no"; otherwise the measures are
        // merged into the start document.
        if (medidas != null) {
            // The map is written into, so callers pass a new HashMap copied from Map.of; the
            // immutable Map.of result itself would throw UnsupportedOperationException on put.
            medidas.put("guard", "si");
            medidas.put("numerpunt", puntos.length);
            db.collection(doc).document(id).update(medidas);
        }
        // The writes are queued without waiting on each; a single idle lets them all complete
        // before the test reads or opens a screen.
        idle();
    }

    private void guardarLote() {
        // These amapa and atierra values come back formatted with a grouping comma and "m2", and
        // lmapa and ltierra with "m", in the assertions below.
        guardar("Poligonos", "Poligono1709650000", 1709650000, "5/03/2024", LOTE, new HashMap<>(Map.of(
                "nombre", "Lote A", "lmapa", 443.52, "ltierra", 443.75, "amapa", 12270.45,
                "atierra", 12283.17, "sistema", "ctm")));
    }

    private void guardarCamino() {
        // A polyline has only lengths; lmapa 250.37 is shown both as "250.37 m" and as "0.25 km".
        guardar("Polilineas", "Polilinea1709736400", 1709736400, "6/03/2024", CAMINO, new HashMap<>(Map.of(
                "nombre", "Camino real", "lmapa", 250.37, "ltierra", 250.41, "sistema", "ctm")));
    }

    private void guardarFinca() {
        // The survey reuses CAMINO's points and carries sistema "tres" with no lengths or areas.
        guardar("Lvts", "Levantamiento1709822800", 1709822800, "7/03/2024", CAMINO, new HashMap<>(Map.of(
                "nombre", "Finca El Roble", "sistema", "tres")));
    }

    private DocumentSnapshot leer(String path) {
        DocumentSnapshot[] doc = new DocumentSnapshot[1];
        // Splits at the last slash: all before it names the collection, the rest the document.
        int cut = path.lastIndexOf('/');
        db.collection(path.substring(0, cut)).document(path.substring(cut + 1)).get()
                .addOnSuccessListener(d -> doc[0] = d);
        idle();
        return doc[0];
    }

    private static Mediciones mediciones(String parmed) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mediciones.class);
        // Without parmed the extra is absent and the screen opens on its first tab.
        if (parmed != null) {
            intent.putExtra("parmed", parmed);
        }
        Mediciones screen = Robolectric.buildActivity(Mediciones.class, intent).setup().get();
        idle();
        return screen;
    }

    /** The list of the tab whose fragment is of the given class. */
    private static RecyclerView lista(Mediciones screen, Class<? extends Fragment> tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // isInstance picks the first fragment of the given class, each tab having its own
            // fragment class.
            if (tab.isInstance(f)) {
                return f.requireView().findViewById(R.id.recyclerViewpolig);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private static View fila(RecyclerView lista, int n) {
        // Null when the row is not laid out, so only visible positions are read.
        return lista.findViewHolderForAdapterPosition(n).itemView;
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View enDialogo(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    private static <T extends Activity> T abrir(Activity desde, Class<T> pantalla) {
        Intent intent = shadowOf(desde).getNextStartedActivity();
        // Checking the class first makes an unexpected navigation fail with both names.
        assertEquals(pantalla.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(pantalla, intent).setup().get();
        idle();
        return screen;
    }

    @Test
    public void eachTabListsItsMeasurementsByNameAndDateAndParmedPicksTheTab() {
        guardarLote();
        guardarCamino();
        guardarFinca();
        // With the pager on the middle page, ViewPager's default offscreen limit of one also
        // creates both neighbours, so all three lists are read from this one screen.
        Mediciones screen = mediciones("1");
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager2)).getCurrentItem());
        assertEquals(1, ((TabLayout) screen.findViewById(R.id.tablayout2)).getSelectedTabPosition());

        View lote = fila(lista(screen, FragmentPoligonos.class), 0);
        assertEquals("Lote A", texto(lote, R.id.tvnombre));
        assertEquals("Fecha de medición: 5/03/2024", texto(lote, R.id.idfechac));
        // The stored area 12270.45 is shown with a grouping comma as "12,270.45 m2".
        assertEquals("12,270.45 m2", texto(lote, R.id.am1));
        View camino = fila(lista(screen, FragmentPolilineas.class), 0);
        assertEquals("Camino real", texto(camino, R.id.tvnombre));
        assertEquals("Fecha de medición: 6/03/2024", texto(camino, R.id.idfechac));
        assertEquals("250.37 m", texto(camino, R.id.pm1));
        // The same length shown in kilometres to two decimals: 250.37 / 1000 gives 0.25.
        assertEquals("0.25 km", texto(camino, R.id.pt2));
        View finca = fila(lista(screen, FragmentLevantamientos.class), 0);
        assertEquals("Finca El Roble", texto(finca, R.id.tvnombre));
        assertEquals("Fecha de levantamiento: 7/03/2024", texto(finca, R.id.idfechac));

        // parmed "2" opens the third page; null leaves the first.
        assertEquals(2, ((ViewPager) mediciones("2").findViewById(R.id.viewpager2)).getCurrentItem());
        assertEquals(0, ((ViewPager) mediciones(null).findViewById(R.id.viewpager2)).getCurrentItem());
    }

    @Test
    public void newestComesFirstAndAnUnsavedTracingIsHidden() {
        guardarLote();
        guardar("Poligonos", "Poligono1709900000", 1709900000, "8/03/2024", LOTE, new HashMap<>(Map.of(
                "nombre", "Lote B", "lmapa", 1.0, "ltierra", 1.0, "amapa", 1.0, "atierra", 1.0, "sistema", "ctm")));
        // A third polygon with no measures stays unsaved but newest by tiempo.
        guardar("Poligonos", "Poligono1709990000", 1709990000, "9/03/2024", LOTE, null);
        RecyclerView lista = lista(mediciones("0"), FragmentPoligonos.class);
        // The unsaved tracing still counts as a row, first by tiempo, with its idlin button GONE;
        // the two saved ones follow newest first.
        assertEquals(3, lista.getAdapter().getItemCount());
        assertEquals(View.GONE, fila(lista, 0).findViewById(R.id.idlin).getVisibility());
        assertEquals("Lote B", texto(fila(lista, 1), R.id.tvnombre));
        assertEquals("Lote A", texto(fila(lista, 2), R.id.tvnombre));
    }

    @Test
    public void aRowRenamesAndDeletesItsPolygonAndTheListFollows() {
        guardarLote();
        Mediciones screen = mediciones("0");
        RecyclerView lista = lista(screen, FragmentPoligonos.class);
        fila(lista, 0).findViewById(R.id.fabedit).performClick();
        ((EditText) enDialogo(R.id.idnr)).setText("  Lote Norte ");
        enDialogo(R.id.guardar).performClick();
        idle();
        assertEquals("Lote Norte", leer(USUARIO + "/Poligonos/Poligono1709650000").getString("nombre"));
        assertEquals("Lote Norte", texto(fila(lista, 0), R.id.tvnombre));
        assertEquals("Hecho", ShadowToast.getTextOfLatestToast());

        fila(lista, 0).findViewById(R.id.fabeliminar).performClick();
        // The confirmation names the measurement by its current, renamed name.
        assertEquals("¿Está seguro que desea eliminar la medición: Lote Norte?", ((TextView) enDialogo(R.id.textel)).getText().toString());
        enDialogo(R.id.aceptar).performClick();
        idle();
        assertFalse(leer(USUARIO + "/Poligonos/Poligono1709650000").exists());
        // Deleting removes the measurement and each of its point documents M1 to M4, and the
        // adapter drops the row.
        for (int i = 1; i <= LOTE.length; i++) {
            assertFalse(leer(USUARIO + "/Poligonos/Poligono1709650000/Puntos/M" + i).exists());
        }
        assertEquals(0, lista.getAdapter().getItemCount());
    }

    @Test
    public void aPolylineRowRenamesAndDeletesItsPolyline() {
        guardarCamino();
        RecyclerView lista = lista(mediciones("1"), FragmentPolilineas.class);
        fila(lista, 0).findViewById(R.id.fabedit).performClick();
        ((EditText) enDialogo(R.id.idnr)).setText("Vía vieja");
        enDialogo(R.id.guardar).performClick();
        idle();
        assertEquals("Vía vieja", leer(USUARIO + "/Polilineas/Polilinea1709736400").getString("nombre"));
        assertEquals("Vía vieja", texto(fila(lista, 0), R.id.tvnombre));

        fila(lista, 0).findViewById(R.id.fabeliminar).performClick();
        enDialogo(R.id.aceptar).performClick();
        idle();
        assertFalse(leer(USUARIO + "/Polilineas/Polilinea1709736400").exists());
        // M3 is the last of CAMINO's three points, checked as gone with the polyline.
        assertFalse(leer(USUARIO + "/Polilineas/Polilinea1709736400/Puntos/M3").exists());
        assertEquals(0, lista.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyNameGetsTheScreensMessage() {
        guardarLote();
        RecyclerView lista = lista(mediciones("0"), FragmentPoligonos.class);
        fila(lista, 0).findViewById(R.id.fabedit).performClick();
        ((EditText) enDialogo(R.id.idnr)).setText("   ");
        enDialogo(R.id.guardar).performClick();
        idle();
        assertEquals("Nombre no puede quedar vacío", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Lote A", leer(USUARIO + "/Poligonos/Poligono1709650000").getString("nombre"));
    }

    /** The stored points, in numpu order, as the map draws them. */
    private static List<LatLng> puntos(double[][] puntos) {
        // Builds the expected vertex list in numpu order; Arrays.asList compares element by
        // element with the map's point list.
        LatLng[] lista = new LatLng[puntos.length];
        for (int i = 0; i < puntos.length; i++) {
            lista[i] = new LatLng(puntos[i][0], puntos[i][1]);
        }
        return Arrays.asList(lista);
    }

    @Test
    public void aPolygonIsDrawnThroughItsPointsAndItsPointsAreShared() throws Exception {
        guardarLote();
        Mediciones lista = mediciones("0");
        fila(lista(lista, FragmentPoligonos.class), 0).findViewById(R.id.fabmapa).performClick();
        VerMediciones screen = abrir(lista, VerMediciones.class);

        // Only the first four vertices are compared, so the check holds whatever the polygon's
        // point list holds after them.
        assertEquals(puntos(LOTE), screen.polygon.getPoints().subList(0, LOTE.length));
        assertEquals(4, screen.allmarkers.size());
        assertEquals("12,270.45 m2", ((TextView) screen.findViewById(R.id.arm)).getText().toString());
        assertEquals("12,283.17 m2", ((TextView) screen.findViewById(R.id.art)).getText().toString());
        // imored opens the lengths dialog: pm1 shows lmapa and pt1 ltierra; okey closes it.
        screen.findViewById(R.id.imored).performClick();
        assertEquals("443.52 m", ((TextView) enDialogo(R.id.pm1)).getText().toString());
        assertEquals("443.75 m", ((TextView) enDialogo(R.id.pt1)).getText().toString());
        enDialogo(R.id.okey).performClick();

        // Sharing through the popup's companube item starts a chooser wrapping an intent whose
        // stream is a Uri to the written file.
        screen.findViewById(R.id.idshare).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.companube, 0);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The shared file is written under Downloads/ColSatFiles/Shared as "<name> (PNEZD).txt".
        File archivo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS
                + "/ColSatFiles/Shared"), "Lote A (PNEZD).txt");
        // Each line is numpu, the stored north and east, 0 and the description, in point order.
        assertEquals(Arrays.asList(
                "1,2067396.18,4880037.473,0,P1",
                "2,2067396.18,4880148.344,0,P2",
                "3,2067285.695,4880148.356,0,P3",
                "4,2067285.695,4880037.485,0,P4"), Files.readAllLines(archivo.toPath(), StandardCharsets.UTF_8));
    }

    @Test
    public void aPolylineIsDrawnThroughItsPointsWithItsLengths() {
        guardarCamino();
        Mediciones lista = mediciones("1");
        fila(lista(lista, FragmentPolilineas.class), 0).findViewById(R.id.fabmapa).performClick();
        VerMediciones screen = abrir(lista, VerMediciones.class);

        // A polyline screen draws a polyline through CAMINO's points in order and leaves polygon
        // null.
        assertEquals(puntos(CAMINO), screen.polyline.getPoints());
        assertNull(screen.polygon);
        // tvlot shows lmapa and tvlsr ltierra, each in metres and kilometres, and the tblinfod
        // table is visible.
        assertEquals("250.37 m = 0.25 km", ((TextView) screen.findViewById(R.id.tvlot)).getText().toString());
        assertEquals("250.41 m = 0.25 km", ((TextView) screen.findViewById(R.id.tvlsr)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tblinfod).getVisibility());
    }

    @Test
    public void theLayersDialogChangesTheMapType() {
        guardarLote();
        Mediciones lista = mediciones("0");
        fila(lista(lista, FragmentPoligonos.class), 0).findViewById(R.id.fabmapa).performClick();
        VerMediciones screen = abrir(lista, VerMediciones.class);
        // The map opens as hybrid; in the layers dialog, idtm3 is selected and then guardar
        // applies terrain and closes the dialog.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, screen.mMap.getMapType());
        screen.findViewById(R.id.imgcap).performClick();
        enDialogo(R.id.idtm3).performClick();
        enDialogo(R.id.guardar).performClick();
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, screen.mMap.getMapType());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thePointListShowsEachPointAndStoresAnEditedDescription() {
        guardarLote();
        Mediciones lista = mediciones("0");
        fila(lista(lista, FragmentPoligonos.class), 0).findViewById(R.id.idlin).performClick();
        PresentacionPuntos screen = abrir(lista, PresentacionPuntos.class);
        RecyclerView puntos = screen.findViewById(R.id.recyclermediciones);
        // One row per stored point; position 2 holds the third point with its number, north and
        // east.
        assertEquals(4, puntos.getAdapter().getItemCount());
        View m3 = fila(puntos, 2);
        assertEquals("P3", texto(m3, R.id.tvnombre));
        assertEquals("Punto: 3", texto(m3, R.id.numpu));
        assertEquals("Norte: 2067285.695", texto(m3, R.id.idnorte));
        assertEquals("Este: 4880148.356", texto(m3, R.id.ideste));

        // In the edit dialog idescu feeds desc and idesad feeds snip; after aceptar the point
        // document holds both and the row shows the new description.
        m3.findViewById(R.id.fabedit).performClick();
        ((EditText) enDialogo(R.id.idescu)).setText("BM3");
        ((EditText) enDialogo(R.id.idesad)).setText("esquina");
        enDialogo(R.id.aceptar).performClick();
        idle();
        DocumentSnapshot punto = leer(USUARIO + "/Poligonos/Poligono1709650000/Puntos/M3");
        assertEquals("BM3", punto.getString("desc"));
        assertEquals("esquina", punto.getString("snip"));
        assertEquals("BM3", texto(fila(puntos, 2), R.id.tvnombre));
    }
}
