/*
 * Drives the geographic ↔ CTM12 screens through Robolectric and checks four things: validation
 * toasts, on-screen results, shared files, and the limits a free user meets. Each test starts
 * signed in without a paid plan. Tests that need paid conversions call conversionsPlan() first,
 * either before opening a screen or between two taps on the same tab. Results are read back from
 * the tab's text views, and each shared file is checked by its folder, its name prefix and its
 * content. The free-user test reads the "contageotoctm" counter after a screen is left with the
 * back button and idle() has run.
 */
package com.vellarel.colsat;

import static com.vellarel.colsat.Conversor.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.vellarel.colsat.Fragments.FragmentCTG1;
import com.vellarel.colsat.Fragments.FragmentCTG2;
import com.vellarel.colsat.Fragments.FragmentGTC1;
import com.vellarel.colsat.Fragments.FragmentGTC2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Geographic ↔ CTM12: GeoToCTM (one point, a file) and CTMToGeo (one point, a file), behind
 * sign-in as a free user.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversorCTM12Test {

    /**
     * Runs before every test, so each one opens its screens already signed in as a free user with
     * no conversions plan.
     */
    @Before
    public void setUp() {
        signedIn();
    }

    /**
     * Checks run in order on one tab: empty fields, then an out-of-range latitude, then a valid
     * point, then the same point typed in degrees, minutes and seconds.
     */
    @Test
    public void onePointGeographicToCtm12() throws Exception {
        GeoToCTM screen = open(GeoToCTM.class);
        View punto = tab(screen, FragmentGTC1.class);
        tap(punto, R.id.idconv);
        assertEquals("Por favor complete todos los datos", toast());

        // Latitude 14 is refused with the Colombia message, so the screen checks range as well as
        // empty fields before converting.
        type(punto, R.id.idlat, "14");
        type(punto, R.id.idlong, "74.08");
        tap(punto, R.id.idconv);
        assertEquals("Verifique que las coordenadas correspondan a Colombia", toast());

        // Only the latitude is retyped, and longitude still holds 74.08, so the pair converted is
        // 4.6, 74.08, with the longitude typed without a sign.
        type(punto, R.id.idlat, "4.6");
        tap(punto, R.id.idconv);
        // This northing and easting to three decimals are reused by the other tests as the CTM12
        // form of the point 4.6, -74.08.
        assertEquals("2066385.761", text(punto, R.id.rnorte));
        assertEquals("4880248.454", text(punto, R.id.reste));

        // The shared file ends with the same three-decimal values shown on screen, under a
        // "RESULTADOS:" heading.
        tap(punto, R.id.fabshare);
        Uri file = shared(screen);
        assertEquals("ColSatFiles/Shared", folder(file));
        assertTrue(name(file), name(file).startsWith("ConverGeoToCTM12"));
        assertTrue(read(file), read(file).endsWith("RESULTADOS:\nNorte: 2066385.761\nEste:  4880248.454"));

        // The same point in degrees, minutes and seconds: 4°36'0'' N, 74°4'48'' O.
        pick(punto, R.id.idformat, 1);
        // 4 + 36/60 + 0/3600 = 4.6 and 74 + 4/60 + 48/3600 = 74 + 0.0667 + 0.0133 = 74.08, so the
        // DMS entry must give exactly the decimal result.
        type(punto, R.id.idgrad, "4");
        type(punto, R.id.idmin, "36");
        type(punto, R.id.idseg, "0");
        type(punto, R.id.idgrad1, "74");
        type(punto, R.id.idmin1, "4");
        type(punto, R.id.idseg1, "48");
        tap(punto, R.id.idconv);
        assertEquals("2066385.761", text(punto, R.id.rnorte));
        assertEquals("4880248.454", text(punto, R.id.reste));
    }
    @Test
    public void onePointCtm12ToGeographicNeedsTheConversionsPlan() throws Exception {
        CTMToGeo screen = open(CTMToGeo.class);
        View punto = tab(screen, FragmentCTG1.class);
        type(punto, R.id.idlat, "2066385.761");
        type(punto, R.id.idlong, "4880248.454");
        tap(punto, R.id.idconv);
        Intent plans = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubcripcionC.class.getName(), plans.getComponent().getClassName());
        assertEquals("ver", plans.getStringExtra("valbon"));
        assertEquals("", text(punto, R.id.rnorte));

        // The plan is granted while the same screen is open, and the next tap on the same tab
        // converts without reopening.
        conversionsPlan();
        tap(punto, R.id.idconv);
        // The decimal result is signed (-74.08), while the DMS lines drop the sign, add N or O and
        // pad minutes and seconds to two digits (04, 00).
        assertEquals("4.6", text(punto, R.id.rnorte));
        assertEquals("-74.08", text(punto, R.id.reste));
        assertEquals("4°36'00''N", text(punto, R.id.rnorte2));
        assertEquals("74°04'48''O", text(punto, R.id.reste2));

        tap(punto, R.id.fabshare);
        Uri file = shared(screen);
        assertEquals("ColSatFiles/Shared", folder(file));
        assertTrue(name(file), name(file).startsWith("ConverCTMToGeo"));
        assertTrue(read(file), read(file).endsWith("Latitud:  4.6 --> 4°36'00''N\nLongitud: -74.08 --> 74°04'48''O"));

        // 2 000 000 m further north lies outside Colombia.
        type(punto, R.id.idlat, "4066385.761");
        tap(punto, R.id.idconv);
        // The refused conversion also clears the previous result: rnorte held 4.6 and is now
        // empty.
        assertEquals("Verifique que las coordenadas correspondan a Colombia", toast());
        assertEquals("", text(punto, R.id.rnorte));
    }

    /**
     * Geographic to CTM12 from a file needs no plan for a free user, unlike the reverse direction.
     */
    @Test
    public void fileGeographicToCtm12() throws Exception {
        GeoToCTM screen = open(GeoToCTM.class);
        View archivo = tab(screen, FragmentGTC2.class);
        prefs().edit().putString("diagbu1", "no").commit();
        pickFile(screen, archivo, "puntos.txt", "1,4.6,-74.08,2600,BM1", "2,4.61,-74.07,2610,BM2", "3,4.62,-74.06,2620,BM3");
        assertEquals("puntos.txt", text(archivo, R.id.nomarch));
        // The columns: Id 1, Latitud 2, Longitud 3, Elevación 4, Descripción 5 (6 is "Nulo").
        pick(archivo, R.id.idid, 0);
        pick(archivo, R.id.idlati, 1);
        pick(archivo, R.id.idlongi, 2);
        pick(archivo, R.id.idelev, 3);
        pick(archivo, R.id.idesc, 4);
        // The conversion runs on tap; the result is only observed through the shared file.
        tap(archivo, R.id.idconv);
        tap(archivo, R.id.fabshare);
        Uri file = shared(screen);
        assertEquals("ColSatFiles/Shared", folder(file));
        assertTrue(name(file), name(file).startsWith("ConverGeoToCTM (PNEZD)"));
        // Elevation "2600" comes back as "2600.0", while the Id and description are copied
        // unchanged and north and east are rounded to three decimals.
        assertEquals("1,2066385.761,4880248.454,2600.0,BM1\n2,2067489.214,4881359.051,2610.0,BM2\n"
                + "3,2068592.675,4882469.616,2620.0,BM3", read(file));

        // The second line has only two columns, so the file is refused as soon as it is picked,
        // before any column is mapped or convert is tapped.
        pickFile(screen, archivo, "mal.txt", "1,4.6,-74.08", "2,4.61", "3,4.62,-74.06");
        assertEquals("Todas las líneas del archivo deben tener al menos 3 columnas con datos válidos. "
                + "Verifique también que no hayan 2 ó más filas vacias al final del archivo.", toast());
    }

    /**
     * The plan is granted before the screen opens, because CTMToGeo refuses a free user.
     */
    @Test
    public void fileCtm12ToGeographic() throws Exception {
        conversionsPlan();
        CTMToGeo screen = open(CTMToGeo.class);
        View archivo = tab(screen, FragmentCTG2.class);
        prefs().edit().putString("diagbu2", "no").commit();
        pickFile(screen, archivo, "ctm12.txt", "1,2066385.761,4880248.454", "2,2067489.214,4881359.051", "3,2068592.675,4882469.616");
        pick(archivo, R.id.idid, 0);
        pick(archivo, R.id.idlati, 1);
        pick(archivo, R.id.idlongi, 2);
        tap(archivo, R.id.idconv);
        tap(archivo, R.id.fabshare);
        Uri file = shared(screen);
        // This file share goes to "ColSat/Shared", while the one-point share on the same screen
        // goes to "ColSatFiles/Shared".
        assertEquals("ColSat/Shared", folder(file));
        assertTrue(name(file), name(file).startsWith("ConverCTMToGeo"));
        // Only Id, latitude and longitude are written; the longitudes are signed and trailing
        // zeros are trimmed (4.60 becomes 4.6).
        assertEquals("1,4.6,-74.08\n2,4.61,-74.07\n3,4.62,-74.06", read(file));

        // The Id "dos" is not numeric; this file is accepted when picked and refused only at
        // convert, unlike the short-row file above.
        pickFile(screen, archivo, "mal.txt", "1,2066385.761,4880248.454", "dos,2067489.214,4881359.051", "3,2068592.675,4882469.616");
        pick(archivo, R.id.idid, 0);
        pick(archivo, R.id.idlati, 1);
        pick(archivo, R.id.idlongi, 2);
        tap(archivo, R.id.idconv);
        assertEquals("Verifique que el archivo esté configurado corrrectamente", toast());
    }
    /**
     * The counter rises when a visit with a conversion is left. Once it reaches 3, a free user is
     * sent to the plans screen. A paid user converts without raising it.
     */
    @Test
    public void aFreeUserHasThreeVisitsWithConversions() {
        GeoToCTM first = open(GeoToCTM.class);
        View punto = tab(first, FragmentGTC1.class);
        type(punto, R.id.idlat, "4.6");
        type(punto, R.id.idlong, "74.08");
        tap(punto, R.id.idconv);
        // The counter is read after onBackPressed() and idle(), so the count is checked once the
        // screen has been left.
        first.onBackPressed();
        idle();
        assertEquals(1.0, counter("contageotoctm"), 0.0);
        // A visit with no conversion is not counted.
        open(GeoToCTM.class).onBackPressed();
        idle();
        assertEquals(1.0, counter("contageotoctm"), 0.0);

        // With the counter set to 3, the next free conversion is blocked: SubcripcionC opens with
        // the "textolim" message and rnorte stays empty.
        counter("contageotoctm", 3);
        GeoToCTM past = open(GeoToCTM.class);
        punto = tab(past, FragmentGTC1.class);
        type(punto, R.id.idlat, "4.6");
        type(punto, R.id.idlong, "74.08");
        tap(punto, R.id.idconv);
        Intent plans = shadowOf(past).getNextStartedActivity();
        assertEquals(SubcripcionC.class.getName(), plans.getComponent().getClassName());
        assertEquals("Se alcanzó el número máximo de conversiones gratuitas de este tipo de coordenadas. "
                + "Conviértase a PREMIUM y haga conversiones ilimitadas.", plans.getStringExtra("textolim"));
        assertEquals("", text(punto, R.id.rnorte));

        conversionsPlan();
        GeoToCTM paid = open(GeoToCTM.class);
        punto = tab(paid, FragmentGTC1.class);
        type(punto, R.id.idlat, "4.6");
        type(punto, R.id.idlong, "74.08");
        tap(punto, R.id.idconv);
        // With the plan, no screen is started and the result appears.
        assertNull(startedScreen(paid));
        assertEquals("2066385.761", text(punto, R.id.rnorte));
        paid.onBackPressed();
        idle();
        // The counter stays at 3 after the paid visit, so paid visits are not counted.
        assertEquals(3.0, counter("contageotoctm"), 0.0);
    }

    /**
     * The convertir menu item opens GeoConv even for a free user with no plan.
     */
    @Test
    public void theMenuOpensTheDegreesConverter() {
        CTMToGeo screen = open(CTMToGeo.class);
        shadowOf(screen).clickMenuItem(R.id.convertir);
        assertEquals(GeoConv.class.getName(), startedScreen(screen));
    }
    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void aPointCapturedOnTheMapReachesTheOnePointTab() {
        // "vgtl" is stored as "no" before GeoToCTM opens, and the map flow below runs with that
        // value.
        prefs().edit().putString("vgtl", "no").commit();
        GeoToCTM screen = open(GeoToCTM.class);
        // Tapping idmaps finishes GeoToCTM and starts CapturarCoorGTC; the capture screen is
        // opened from that started intent.
        tap(tab(screen, FragmentGTC1.class), R.id.idmaps);
        assertTrue(screen.isFinishing());
        CapturarCoorGTC captura = open(CapturarCoorGTC.class, shadowOf(screen).getNextStartedActivity());

        // The device's position.
        device(4.6097, -74.0817);
        // Saving with idguard finishes the capture screen and starts GeoToCTM again. The device
        // position then appears in the one-point fields, with the longitude shown unsigned.
        tap(captura.findViewById(android.R.id.content), R.id.idguard);
        assertTrue(captura.isFinishing());
        GeoToCTM conGps = open(GeoToCTM.class, shadowOf(captura).getNextStartedActivity());
        View punto = tab(conGps, FragmentGTC1.class);
        assertEquals("4.6097", text(punto, R.id.idlat));
        assertEquals("74.0817", text(punto, R.id.idlong));
        tap(punto, R.id.idconv);
        // These differ from the 4.6, 74.08 result because the device point is 4.6097, 74.0817.
        assertEquals("2067458.018", text(punto, R.id.rnorte));
        assertEquals("4880061.559", text(punto, R.id.reste));

        // A point tapped on the map, south of the equator.
        captura = open(CapturarCoorGTC.class);
        // spnmc is moved to position 1 before the map tap; the device-position case above leaves
        // it untouched.
        pick(captura.findViewById(android.R.id.content), R.id.spnmc, 1);
        map(captura).hostTap(new LatLng(-2.5, -70.0));
        idle();
        tap(captura.findViewById(android.R.id.content), R.id.idguard);
        // A point south of the equator stores "s" under "emf". The latitude field shows 2.5
        // unsigned, and the label reads "Latitud (-):".
        assertEquals("s", prefs().getString("emf", ""));
        GeoToCTM conToque = open(GeoToCTM.class, shadowOf(captura).getNextStartedActivity());
        punto = tab(conToque, FragmentGTC1.class);
        assertEquals("2.5", text(punto, R.id.idlat));
        assertEquals("70.0", text(punto, R.id.idlong));
        assertEquals("Latitud (-):", text(punto, R.id.lablat1));

        // A point dragged, then replaced by a new tap: the new point is the one saved.
        captura = open(CapturarCoorGTC.class);
        pick(captura.findViewById(android.R.id.content), R.id.spnmc, 1);
        map(captura).hostTap(new LatLng(5.0, -74.0));
        idle();
        // The drag moves the marker from 5.0, -74.0 to 5.5, -74.5, but the later tap at 6.0, -75.0
        // replaces it, and that tap is what reaches the fields.
        map(captura).hostDrag(new LatLng(5.0, -74.0), new LatLng(5.5, -74.5));
        idle();
        map(captura).hostTap(new LatLng(6.0, -75.0));
        idle();
        tap(captura.findViewById(android.R.id.content), R.id.idguard);
        punto = tab(open(GeoToCTM.class, shadowOf(captura).getNextStartedActivity()), FragmentGTC1.class);
        assertEquals("6.0", text(punto, R.id.idlat));
        assertEquals("75.0", text(punto, R.id.idlong));
    }
}
