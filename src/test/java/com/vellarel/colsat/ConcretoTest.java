package com.vellarel.colsat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.vellarel.colsat.Fragments.FragmentCon;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The concrete calculator (the Concreto tab, FragmentCon) from the app's start: the user signs in
 * with Google on IniciarSesion (which writes the counters, the prices and waste document and the six
 * factory mixes) and opens the Concreto tab of MainActivity. Reports are written as on a phone, to
 * the Download folder, and read back here; PDF pages are drawn for real (native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConcretoTest {

    private static final String EMAIL = "marta@correo.example";
    private static final String USUARIO = "Usuarios/" + EMAIL;

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("ColSat", 0);
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sign-in through IniciarSesion, answered as Google's screen does, and the home screen it opens. */
    @Before
    public void signIn() {
        IniciarSesion login = Robolectric.buildActivity(IniciarSesion.class).setup().get();
        idle();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.registrarse)).getChildAt(0).performClick();
        Intent google = shadowOf(login).getNextStartedActivity();
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", null, EMAIL, "Marta", null, null, null, 0L, "x", new HashSet<>());
        shadowOf(login).receiveResult(google, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        idle();
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        idle();
        main = controller.get();
        // MainActivity starts SubsharedT, which finds no purchase: the user is on the free plan.
        assertEquals(SubsharedT.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        plan("no");
    }

    /** The plan flags as SubsharedT leaves them: "no" for a free user; subt "si" for the all-in-one plan. */
    private void plan(String todoEnUno) {
        prefs.edit().putString("subu", "no").putString("subd", "no").putString("subt", todoEnUno)
                .putString("suban", "no").commit();
    }

    /** The user opens the Concreto tab. */
    private FragmentCon concreto() {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle();
        return fragment();
    }

    private FragmentCon fragment() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentCon) {
                return (FragmentCon) f;
            }
        }
        return null;
    }

    private View v(int id) {
        return fragment().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((TextView) v(id)).setText(value);
    }

    private void pick(int spinner, int position) {
        ((Spinner) v(spinner)).setSelection(position);
        idle();
    }

    private Spinner resistencias() {
        return (Spinner) v(R.id.idresist);
    }

    private List<String> listed() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < resistencias().getCount(); i++) {
            names.add(resistencias().getItemAtPosition(i).toString());
        }
        return names;
    }

    /** The user picks an element; the first time, its notice is shown and the user taps "Entendido". */
    private void elemento(int posicion) {
        pick(R.id.idelemento, posicion);
        Dialog notice = ShadowDialog.getLatestDialog();
        if (notice != null && notice.isShowing() && notice.findViewById(R.id.aste1) != null
                && ((TextView) notice.findViewById(R.id.aste1)).getText().toString().equals("Elemento de concreto")) {
            notice.findViewById(R.id.configs).performClick();
        }
    }

    /** The prices of the notes' example and the 42.5 kg bag. */
    private void precios() {
        type(R.id.precem, "32000");
        type(R.id.prear, "90000");
        type(R.id.pregrav, "95000");
        type(R.id.preagu, "5");
        pick(R.id.pesobolsa, 1);
    }

    private void calcular() {
        v(R.id.idcalcular).performClick();
        idle();
    }

    /** The notes' beam: b 0.3, h 0.4, L 5, one element, 5 % waste on the volume, 3000 PSI. */
    private void viga() {
        elemento(2);
        type(R.id.med1, "0.3");
        type(R.id.med2, "0.4");
        type(R.id.med3, "5");
        type(R.id.canelemen, "1");
        pick(R.id.idtipdes, 0);
        type(R.id.despervol, "5");
        precios();
        calcular();
    }

    /** Volume, the four quantities, the four subtotals and the total, as shown. */
    private String resultados() {
        return text(R.id.volfin).replace("Volumen de concreto: ", "") + " | "
                + text(R.id.rc1) + " " + text(R.id.rc2) + " " + text(R.id.rc3) + " " + text(R.id.rc4) + " | "
                + text(R.id.rs1) + " " + text(R.id.rs2) + " " + text(R.id.rs3) + " " + text(R.id.rs4) + " | "
                + text(R.id.total);
    }

    private DocumentSnapshot document(String path) {
        DocumentSnapshot[] found = new DocumentSnapshot[1];
        int cut = path.lastIndexOf('/');
        db.collection(path.substring(0, cut)).document(path.substring(cut + 1)).get().addOnSuccessListener(d -> found[0] = d);
        idle();
        return found[0];
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName().substring(1);
    }

    @Test
    public void eachElementTypeGivesItsVolumeMaterialsAndCosts() {
        plan("si");
        concreto();
        assertEquals("3000 PSI (210 kg/cm²)", resistencias().getSelectedItem().toString());
        assertEquals("Proporción volumétrica: 1:2:3.5", text(R.id.textrel));

        // The beam without its length: the screen's message, and nothing is calculated.
        elemento(2);
        type(R.id.med1, "0.3");
        type(R.id.med2, "0.4");
        type(R.id.canelemen, "1");
        type(R.id.despervol, "5");
        precios();
        calcular();
        assertEquals("Complete todos los campos", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00 m³ | 0.00 0.00 0.00 0.00 | $0.00 $0.00 $0.00 $0.00 | $0.00", resultados());

        // 3000 PSI: 320 kg of cement (320 / 42.5 = 7.53 bags), 0.52 m³ of sand, 0.9 m³ of gravel and
        // 170 L of water per m³; 5 % waste on the volume. Each element has its own volume formula.
        String[][] casos = {
                // element, a, b, third measure, trapezoid height, count -> volume | quantities | costs | total
                {"0", "0.2", "0.2", "1", "", "1",  // 0.2·0.2·1·1.05 = 0.042, below 0.1: three decimals
                        "0.042 m³ | 0.32 0.02 0.04 7.14 | $10,240 $1,800 $3,800 $35.7 | $15,875.7"},
                {"1", "0.3", "3", "", "", "2",  // round2(π·0.3²/4) = 0.07; 0.07·3·2·1.05 = 0.441
                        "0.44 m³ | 3.31 0.23 0.4 74.8 | $105,920 $20,700 $38,000 $374 | $164,994"},
                {"2", "0.3", "0.4", "5", "", "1",  // the notes' beam: 0.3·0.4·5·1.05 = 0.63
                        "0.63 m³ | 4.74 0.33 0.57 107.1 | $151,680 $29,700 $54,150 $535.5 | $236,065.5"},
                {"3", "4", "5", "0.1", "", "1",  // 4·5·0.1·1.05 = 2.1
                        "2.1 m³ | 15.81 1.09 1.89 357 | $505,920 $98,100 $179,550 $1,785 | $785,355"},
                {"4", "3", "0.1", "", "", "1",  // round2(π·3²/4) = 7.07; 7.07·0.1·1.05 = 0.742
                        "0.74 m³ | 5.57 0.38 0.67 125.8 | $178,240 $34,200 $63,650 $629 | $276,719"},
                {"5", "0.5", "0.4", "2", "", "1",  // (round2(π·0.5²) − round2(π·0.4²))·2·1.05 = (0.79 − 0.5)·2.1
                        "0.61 m³ | 4.59 0.32 0.55 103.7 | $146,880 $28,800 $52,250 $518.5 | $228,448.5"},
                {"6", "0.6", "0.4", "3", "0.5", "1",  // (0.6 + 0.4)/2·0.5 = 0.25; 0.25·3·1.05 = 0.7875
                        "0.79 m³ | 5.95 0.41 0.71 134.3 | $190,400 $36,900 $67,450 $671.5 | $295,421.5"},
        };
        for (String[] caso : casos) {
            elemento(Integer.parseInt(caso[0]));
            type(R.id.med1, caso[1]);
            type(R.id.med2, caso[2]);
            type(R.id.med3, caso[3]);
            type(R.id.medtrap, caso[4]);
            type(R.id.canelemen, caso[5]);
            calcular();
            assertEquals("element " + caso[0], caso[6], resultados());
        }

        // A known volume: no measurements, and the waste goes per material (the waste type is hidden).
        elemento(7);
        assertEquals(View.GONE, v(R.id.idtipdes).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.idtbldesmat).getVisibility());
        type(R.id.volucon, "2.5");
        type(R.id.descem, "5");
        type(R.id.desar, "10");
        type(R.id.desgra, "10");
        type(R.id.desagu, "0");
        calcular();
        // 2.5·7.53·1.05 = 19.77 bags, 2.5·0.52·1.1 = 1.43, 2.5·0.9·1.1 = 2.475, 2.5·170 = 425 L.
        assertEquals("2.5 m³ | 19.77 1.43 2.48 425 | $632,640 $128,700 $235,600 $2,125 | $999,065", resultados());
    }

    @Test
    public void wastePerVolumeOrPerMaterialAndTheSettingsAreKeptForTheNextStart() {
        concreto();
        assertEquals("Sobre el volumen", ((Spinner) v(R.id.idtipdes)).getSelectedItem().toString());
        viga();
        assertEquals("0.63 m³ | 4.74 0.33 0.57 107.1 | $151,680 $29,700 $54,150 $535.5 | $236,065.5", resultados());

        // Per material, with a 50 kg bag: 320 / 50 = 6.4 bags per m³; the volume has no waste.
        pick(R.id.idtipdes, 1);
        assertEquals(View.GONE, v(R.id.idtabvol).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.idtbldesmat).getVisibility());
        type(R.id.descem, "5");
        type(R.id.desar, "10");
        type(R.id.desgra, "10");
        type(R.id.desagu, "0");
        pick(R.id.pesobolsa, 2);
        calcular();
        // 0.6·6.4·1.05 = 4.032, 0.6·0.52·1.1 = 0.343, 0.6·0.9·1.1 = 0.594, 0.6·170 = 102.
        assertEquals("0.6 m³ | 4.03 0.34 0.59 102 | $128,960 $30,600 $56,050 $510 | $216,120", resultados());

        DocumentSnapshot predes = document(USUARIO + "/Predes/Predes");
        assertEquals(1.0, predes.getDouble("tipdes"), 0);
        assertEquals(2.0, predes.getDouble("pbol"), 0);
        assertEquals("5.0 10.0 10.0 0.0 5.0", predes.getDouble("descem") + " " + predes.getDouble("desar") + " "
                + predes.getDouble("desgra") + " " + predes.getDouble("desagu") + " " + predes.getDouble("desvol"));
        assertEquals("32000.0 90000.0 95000.0 5.0", predes.getDouble("cemento") + " " + predes.getDouble("arena") + " "
                + predes.getDouble("grava") + " " + predes.getDouble("agua"));

        // The next start of the app shows the same settings.
        controller.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        concreto();
        assertEquals("Por material", ((Spinner) v(R.id.idtipdes)).getSelectedItem().toString());
        assertEquals("50 kg", ((Spinner) v(R.id.pesobolsa)).getSelectedItem().toString());
        assertEquals("5 10 10 0 5", text(R.id.descem) + " " + text(R.id.desar) + " " + text(R.id.desgra) + " "
                + text(R.id.desagu) + " " + text(R.id.despervol));
        assertEquals("32000 90000 95000 5", text(R.id.precem) + " " + text(R.id.prear) + " " + text(R.id.pregrav)
                + " " + text(R.id.preagu));
        assertEquals("$32,000", text(R.id.rp1));
        type(R.id.med1, "0.3");
        type(R.id.med2, "0.4");
        type(R.id.med3, "5");
        type(R.id.canelemen, "1");
        calcular();
        assertEquals("0.6 m³ | 4.03 0.34 0.59 102 | $128,960 $30,600 $56,050 $510 | $216,120", resultados());
    }

    /** The folder the reports are written to, in the device's Download folder. */
    private static File calculos() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColsatFiles/Cálculos");
    }

    /** The user taps a report button, types the name in its dialog and taps "Generar". */
    private void reporte(int boton, String nombre) {
        v(boton).performClick();
        idle();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        ((TextView) dialogo.findViewById(R.id.idnr)).setText(nombre);
        dialogo.findViewById(R.id.generar).performClick();
        idle();
    }

    /** The ink on each page of the PDF: the share of its pixels that are not white. */
    private static List<Double> tinta(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        List<Double> paginas = new ArrayList<>();
        for (int p = 1; p <= reader.getNumberOfPages(); p++) {
            assertEquals(612, reader.getPageSize(p).getWidth(), 0);
            assertEquals(791, reader.getPageSize(p).getHeight(), 0);
            // The page is the image of the page's bitmap (RGB, 8 bits a channel).
            PdfDictionary xobjects = reader.getPageN(p).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
            PRStream imagen = (PRStream) PdfReader.getPdfObject(xobjects.get((PdfName) xobjects.getKeys().iterator().next()));
            byte[] rgb = PdfReader.getStreamBytes(imagen);
            int pintados = 0;
            for (int i = 0; i + 2 < rgb.length; i += 3) {
                if ((rgb[i] & 0xff) < 200 || (rgb[i + 1] & 0xff) < 200 || (rgb[i + 2] & 0xff) < 200) {
                    pintados++;
                }
            }
            paginas.add(pintados / (rgb.length / 3.0));
        }
        reader.close();
        return paginas;
    }

    /**
     * A report as the generators draw it: two pages of 612 × 791 (data and formulas with the
     * element's picture; the quantities and the cost table), neither of them blank.
     */
    private static void impreso(File pdf) throws Exception {
        List<Double> paginas = tinta(pdf);
        assertEquals(2, paginas.size());
        assertTrue(paginas.toString(), paginas.get(0) > 0.05 && paginas.get(1) > 0.01);
    }

    @Test
    public void aPdfReportOfEachElementIsWrittenAndOpenedInTheViewer() throws Exception {
        plan("si");
        concreto();
        v(R.id.fabreporte).performClick();
        idle();
        assertEquals("Primero realice un cálculo", ShadowToast.getTextOfLatestToast());

        viga();
        reporte(R.id.fabreporte, "Vi");
        assertEquals("Nombre del elemento debe tener al menos 3 caracteres", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.idnr)).setText("Viga eje 3");
        ShadowDialog.getLatestDialog().findViewById(R.id.generar).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String nombre = app.getSharedPreferences("concreto", 0).getString("nmdc", "");
        assertTrue(nombre, nombre.matches("Viga eje 3 \\d+\\.pdf"));
        File pdf = new File(calculos(), nombre);
        assertTrue(pdf.getPath(), pdf.isFile());
        impreso(pdf);

        Intent visor = shadowOf(main).getNextStartedActivity();
        assertEquals(VerPDF.class.getName(), visor.getComponent().getClassName());
        VerPDF ver = Robolectric.buildActivity(VerPDF.class, visor).setup().get();
        assertEquals("PDF: " + nombre + " (" + pdf.length() + " bytes)", ((TextView) ver.findViewById(R.id.viewpdf)).getText().toString());
        ver.findViewById(R.id.btnshare).performClick();
        Intent chooser = shadowOf(ver).getNextStartedActivity();
        Intent compartir = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", compartir.getType());
        Uri uri = compartir.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(pdf.getName(), uri.getLastPathSegment());

        // The other four generators: two measurements, hollow cylinder, trapezoid, known volume.
        String[][] otros = {{"1", "0.3", "3", "", "", "Columna"}, {"5", "0.5", "0.4", "2", "", "Tubo"},
                {"6", "0.6", "0.4", "3", "0.5", "Cuneta"}, {"7", "", "", "", "", "Tanque"}};
        for (String[] otro : otros) {
            elemento(Integer.parseInt(otro[0]));
            type(R.id.med1, otro[1]);
            type(R.id.med2, otro[2]);
            type(R.id.med3, otro[3]);
            type(R.id.medtrap, otro[4]);
            type(R.id.volucon, "2.5");
            calcular();
            reporte(R.id.fabreporte, otro[5]);
            nombre = app.getSharedPreferences("concreto", 0).getString("nmdc", "");
            assertTrue(nombre, nombre.startsWith(otro[5] + " "));
            impreso(new File(calculos(), nombre));
            assertEquals(VerPDF.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The cells of the workbook's sheet "Datos" by address ("D3"), as shown: formulas give their value. */
    private static Map<String, String> celdas(File xlsx) throws Exception {
        Map<String, String> celdas = new HashMap<>();
        try (XSSFWorkbook libro = new XSSFWorkbook(new FileInputStream(xlsx))) {
            FormulaEvaluator formulas = libro.getCreationHelper().createFormulaEvaluator();
            DataFormatter formato = new DataFormatter(Locale.US);
            for (Row fila : libro.getSheet("Datos")) {
                for (Cell celda : fila) {
                    celdas.put(celda.getAddress().formatAsString(), formato.formatCellValue(celda, formulas));
                }
            }
        }
        return celdas;
    }

    private static String fila(Map<String, String> celdas, String... direcciones) {
        StringBuilder out = new StringBuilder();
        for (String direccion : direcciones) {
            out.append(out.length() > 0 ? " | " : "").append(celdas.get(direccion));
        }
        return out.toString();
    }

    /** The file the share chooser offers, in the report folder. */
    private File compartido() {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertNotNull("no share chooser", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        File file = new File(calculos(), uri.getLastPathSegment());
        assertTrue(file.getPath(), file.isFile());
        return file;
    }

    @Test
    public void anXlsxReportHoldsTheInputsAndResultsOfEachKindOfWaste() throws Exception {
        plan("si");
        concreto();
        viga();
        // The waste with a decimal: 0.3·0.4·5·1.045 = 0.627, the same 0.63 m³ as with 5 %.
        type(R.id.despervol, "4.5");
        calcular();
        reporte(R.id.fablibro, "Viga eje 3");
        File xlsx = compartido();
        assertTrue(xlsx.getName(), xlsx.getName().matches("Viga eje 3 \\d+\\.xlsx"));
        Map<String, String> libro = celdas(xlsx);
        assertEquals("Viga eje 3 | 3000 PSI (210 kg/cm²) | 1:2:3.5 | b = 0.3 m, h = 0.4 m, L = 5 m | 42.5 kg | 1 | 4.5 % | 0.63 m³",
                fila(libro, "D3", "D4", "D5", "D6", "D7", "D8", "D9", "D18"));
        assertEquals("Cemento | bolsa | 4.74 | $32,000.00 | $151,680.00", fila(libro, "C22", "D22", "E22", "F22", "G22"));
        assertEquals("Arena | m³ | 0.33 | $90,000.00 | $29,700.00", fila(libro, "C23", "D23", "E23", "F23", "G23"));
        assertEquals("Grava | m³ | 0.57 | $95,000.00 | $54,150.00", fila(libro, "C24", "D24", "E24", "F24", "G24"));
        assertEquals("Agua | L | 107.1 | $5.00 | $535.50", fila(libro, "C25", "D25", "E25", "F25", "G25"));
        assertEquals("TOTAL | $236,065.50", fila(libro, "C26", "G26"));

        // Waste per material: its own book, with the four percentages.
        pick(R.id.idtipdes, 1);
        type(R.id.descem, "2.5");
        type(R.id.desar, "10");
        type(R.id.desgra, "10");
        type(R.id.desagu, "0");
        calcular();
        reporte(R.id.fablibro, "Viga por material");
        libro = celdas(compartido());
        assertEquals("Viga por material | 2.5 % | 10 % | 10 % | 0 % | 0.6 m³", fila(libro, "D3", "D11", "D12", "D13", "D14", "D17"));
        // 0.6·7.53·1.025 = 4.63 bags, 0.6·0.52·1.1 = 0.34, 0.6·0.9·1.1 = 0.59, 0.6·170 = 102 L.
        assertEquals("4.63 0.34 0.59 102 | $235,320.00", celdasCantidades(libro, 21) + " | " + libro.get("G25"));

        // A known volume: the volume instead of measurements.
        elemento(7);
        type(R.id.volucon, "2.5");
        calcular();
        reporte(R.id.fablibro, "Tanque");
        libro = celdas(compartido());
        assertEquals("Tanque | 2.5 m³ | 2.5 % | 10 % | 10 % | 0 %", fila(libro, "D3", "D6", "D10", "D11", "D12", "D13"));
        // 2.5·7.53·1.025 = 19.3 bags.
        assertEquals("19.3 1.43 2.48 425 | $984,025.00", celdasCantidades(libro, 17) + " | " + libro.get("G21"));
    }

    /** The four quantities of the results table, from its first row. */
    private static String celdasCantidades(Map<String, String> libro, int primera) {
        return libro.get("E" + primera) + " " + libro.get("E" + (primera + 1)) + " " + libro.get("E" + (primera + 2))
                + " " + libro.get("E" + (primera + 3));
    }

    /** The user taps the pencil beside the strength: Editres opens, and the home screen goes to the background. */
    private Editres editres() {
        v(R.id.edit).performClick();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(Editres.class.getName(), editor.getComponent().getClassName());
        controller.pause().stop();
        Editres editres = Robolectric.buildActivity(Editres.class, editor).setup().get();
        idle();
        return editres;
    }

    /** Back from Editres to the home screen. */
    private void volver(Editres editres) {
        editres.onBackPressed();
        assertTrue(editres.isFinishing());
        controller.restart().start().resume();
        idle();
    }

    private static void escribir(Activity screen, String id, String value) {
        ((TextView) screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()))).setText(value);
    }

    private static void confirmar() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private List<String> mezclas() {
        List<String> found = new ArrayList<>();
        db.collection(USUARIO + "/Concreto").orderBy("valresp").get().addOnSuccessListener(q -> {
            for (QueryDocumentSnapshot d : q) {
                found.add(d.getId() + " " + d.getString("nombre") + " " + d.getDouble("cemento"));
            }
        });
        idle();
        return found;
    }

    @Test
    public void mixesEditedInEditresAreTheOnesTheTabListsAndCalculatesWith() {
        plan("si");
        concreto();
        Editres editres = editres();
        assertEquals("3000 PSI (210 kg/cm²)", ((Spinner) editres.findViewById(R.id.resedit)).getSelectedItem().toString());

        // Add 3500 PSI, typed with a decimal; kg/cm² = floor(3500 · 0.070307) = 246.
        ((Spinner) editres.findViewById(R.id.idselec)).setSelection(1);
        idle();
        String[][] nueva = {{"idnres", "3500.0"}, {"idfcem2", "350"}, {"idfar2", "0.54"}, {"idfgra2", "0.86"},
                {"idfagu2", "175"}, {"par2", "2"}, {"pgra2", "3"}};
        for (String[] campo : nueva) {
            escribir(editres, campo[0], campo[1]);
        }
        editres.findViewById(R.id.btnadd).performClick();
        idle();
        assertEquals("Nueva resistencia agregada correctamente", ShadowToast.getTextOfLatestToast());

        // Edit 2000 PSI: 240 kg of cement instead of 230; the strength is typed again, with a decimal.
        ((Spinner) editres.findViewById(R.id.idselec)).setSelection(0);
        ((Spinner) editres.findViewById(R.id.resedit)).setSelection(1);
        idle();
        // A look at 2700 PSI in delete mode, then back to edit mode: the edit still goes to 2000 PSI.
        ((Spinner) editres.findViewById(R.id.idselec)).setSelection(2);
        ((Spinner) editres.findViewById(R.id.resup)).setSelection(3);
        idle();
        ((Spinner) editres.findViewById(R.id.idselec)).setSelection(0);
        idle();
        assertEquals("2000 140 230", ((TextView) editres.findViewById(R.id.neres)).getText() + " "
                + ((TextView) editres.findViewById(R.id.neresk)).getText() + " " + ((TextView) editres.findViewById(R.id.idfcem)).getText());
        escribir(editres, "neres", "2000.0");
        escribir(editres, "idfcem", "240");
        editres.findViewById(R.id.btnedit).performClick();
        idle();
        assertEquals("Acción realizada correctamente", ShadowToast.getTextOfLatestToast());

        // Delete 1560 PSI.
        ((Spinner) editres.findViewById(R.id.idselec)).setSelection(2);
        ((Spinner) editres.findViewById(R.id.resup)).setSelection(0);
        idle();
        assertEquals("1560 PSI (109 kg/cm²)", ((Spinner) editres.findViewById(R.id.resup)).getSelectedItem().toString());
        editres.findViewById(R.id.btsup).performClick();
        confirmar();
        assertEquals("Resistencia eliminada correctamente", ShadowToast.getTextOfLatestToast());

        // Back on the Concreto tab: the new list, and 3500 PSI (now at position 4) calculates with its own mix.
        volver(editres);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("[2000 PSI (140 kg/cm²), 2275 PSI (159 kg/cm²), 2700 PSI (189 kg/cm²), 3000 PSI (210 kg/cm²), "
                + "3500 PSI (246 kg/cm²), 4000 PSI (280 kg/cm²)]", listed().toString());
        assertEquals("3500 PSI (246 kg/cm²)", resistencias().getSelectedItem().toString());
        assertEquals("Proporción volumétrica: 1:2:3", text(R.id.textrel));
        viga();
        // 350 / 42.5 = 8.24 bags per m³: 0.63 · 8.24 = 5.19 bags; 0.63 · 0.54, 0.63 · 0.86, 0.63 · 175.
        assertEquals("0.63 m³ | 5.19 0.34 0.54 110.25 | $166,080 $30,600 $51,300 $551.25 | $248,531.25", resultados());
        pick(R.id.idresist, 0);
        assertEquals("Proporción volumétrica: 1:3:5", text(R.id.textrel));
        // The names stored are the labels the tab looks them up by (with a plain 2).
        assertEquals("[c2000 2000 PSI (140 kg/cm2) 240.0, c2275 2275 PSI (159 kg/cm2) 260.0, c2700 2700 PSI (189 kg/cm2) 280.0, "
                + "c3000 3000 PSI (210 kg/cm2) 320.0, c3500.0 3500 PSI (246 kg/cm2) 350.0, c4000 4000 PSI (280 kg/cm2) 420.0]",
                mezclas().toString());

        // Restore the factory set: the six mixes as at sign-in; the added one stays.
        editres = editres();
        shadowOf(editres).clickMenuItem(R.id.restaurar);
        confirmar();
        assertEquals("Restauración de resistencias satisfactoria", ShadowToast.getTextOfLatestToast());
        volver(editres);
        assertEquals("[1560 PSI (109 kg/cm²), 2000 PSI (140 kg/cm²), 2275 PSI (159 kg/cm²), 2700 PSI (189 kg/cm²), "
                + "3000 PSI (210 kg/cm²), 3500 PSI (246 kg/cm²), 4000 PSI (280 kg/cm²)]", listed().toString());
        assertEquals("c2000 2000 PSI (140 kg/cm2) 230.0", mezclas().get(1));
    }

    @Test
    public void aFreeUserGetsThreeCalculationsAndThenThePlansAndAPaidUserKeepsCalculating() {
        concreto();
        for (int i = 1; i <= 3; i++) {
            v(R.id.fablimpiar).performClick();
            viga();
            assertEquals("0.63 m³ | 4.74 0.33 0.57 107.1 | $151,680 $29,700 $54,150 $535.5 | $236,065.5", resultados());
            assertEquals(i, document(USUARIO + "/Params/Contadores").getDouble("concalc"), 0);
        }
        v(R.id.fablimpiar).performClick();
        viga();
        Dialog planes = ShadowDialog.getLatestDialog();
        assertTrue(planes.isShowing());
        assertEquals("Plan requerido", ((TextView) planes.findViewById(R.id.aste1)).getText().toString());
        assertEquals("$0.00", text(R.id.total));
        planes.findViewById(R.id.configs).performClick();
        assertFalse(planes.isShowing());
        assertEquals("Planes", started(main));

        // Editres offers the plans too.
        Editres editres = editres();
        ((Spinner) editres.findViewById(R.id.idselec)).setSelection(1);
        idle();
        String[][] nueva = {{"idnres", "3500"}, {"idfcem2", "350"}, {"idfar2", "0.54"}, {"idfgra2", "0.86"},
                {"idfagu2", "175"}, {"par2", "2"}, {"pgra2", "3"}};
        for (String[] campo : nueva) {
            escribir(editres, campo[0], campo[1]);
        }
        editres.findViewById(R.id.btnadd).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.configs).performClick();
        assertEquals("Planes", started(editres));
        assertTrue(editres.isFinishing());
        assertEquals(6, mezclas().size());
        controller.restart().start().resume();
        idle();

        // With the all-in-one plan the calculations go on, and are no longer counted.
        plan("si");
        calcular();
        assertEquals("$236,065.5", text(R.id.total));
        assertEquals(3.0, document(USUARIO + "/Params/Contadores").getDouble("concalc"), 0);
    }

    /** The user pulls the tab down to reload it: the layout calls its refresh listener. */
    private void recargar() {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) v(R.id.swiperefresh);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        idle();
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void theStrengthsAreListedOnceAndAPullReloadsThem() {
        // The user flicks to the tab, away and back before the server has answered.
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        pager.setCurrentItem(0);
        pager.setCurrentItem(2);
        idle();
        assertEquals(6, resistencias().getCount());
        assertEquals("3000 PSI (210 kg/cm²)", resistencias().getSelectedItem().toString());

        // A mix added on another phone appears when the user pulls the tab down.
        Map<String, Object> mezcla = new HashMap<>();
        mezcla.put("valresp", 3500);
        mezcla.put("valresk", 246);
        mezcla.put("nombre", "3500 PSI (246 kg/cm2)");
        mezcla.put("cemento", 350);
        mezcla.put("arena", 0.54);
        mezcla.put("grava", 0.86);
        mezcla.put("agua", 175);
        mezcla.put("par", 2);
        mezcla.put("pgra", 3);
        db.collection(USUARIO + "/Concreto").document("c3500").set(mezcla);
        idle();
        View antes = v(R.id.idresist);
        recargar();
        assertTrue(antes != v(R.id.idresist));
        assertEquals("[1560 PSI (109 kg/cm²), 2000 PSI (140 kg/cm²), 2275 PSI (159 kg/cm²), 2700 PSI (189 kg/cm²), "
                + "3000 PSI (210 kg/cm²), 3500 PSI (246 kg/cm²), 4000 PSI (280 kg/cm²)]", listed().toString());
    }

    @Test
    public void afterAnOfflineStartCalcularLoadsTheStrengthsAndThenCalculates() {
        // Offline, the phone answers from its empty cache: here the server holds no mixes while the
        // tab first asks for them.
        Map<String, Map<String, Object>> guardadas = new HashMap<>();
        db.collection(USUARIO + "/Concreto").get().addOnSuccessListener(q -> {
            for (QueryDocumentSnapshot d : q) {
                Map<String, Object> campos = new HashMap<>();
                campos.put("nombre", d.getString("nombre"));
                for (String campo : new String[] {"valresp", "valresk", "cemento", "arena", "grava", "agua", "par", "pgra"}) {
                    campos.put(campo, d.getDouble(campo));
                }
                guardadas.put(d.getId(), campos);
            }
        });
        idle();
        for (String id : guardadas.keySet()) {
            db.collection(USUARIO + "/Concreto").document(id).delete();
        }
        idle();
        concreto();
        assertEquals(0, resistencias().getCount());

        // Back online, the user taps Calcular, twice before the answer comes: the screen asks to
        // connect and loads the strengths and the stored settings.
        for (Map.Entry<String, Map<String, Object>> mezcla : guardadas.entrySet()) {
            db.collection(USUARIO + "/Concreto").document(mezcla.getKey()).set(mezcla.getValue());
        }
        idle();
        v(R.id.idcalcular).performClick();
        v(R.id.idcalcular).performClick();
        idle();
        assertEquals("Por favor conéctese a internet para cargar resistencias y otros parámetros", ShadowToast.getTextOfLatestToast());
        assertEquals(6, resistencias().getCount());
        assertEquals("3000 PSI (210 kg/cm²)", resistencias().getSelectedItem().toString());
        assertEquals("Proporción volumétrica: 1:2:3.5", text(R.id.textrel));

        // Now Calcular calculates.
        ShadowToast.reset();
        viga();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("0.63 m³ | 4.74 0.33 0.57 107.1 | $151,680 $29,700 $54,150 $535.5 | $236,065.5", resultados());
    }
}
