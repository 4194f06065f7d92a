/*
 * Drives the geographic ↔ Gauss-Krüger screens through Robolectric, signed in as a free user
 * before each test. GeoToMagnas converts for free within the "contageotomag" visit limit, and its
 * file tab shares that counter. MagToGeo needs conversionsPlan(). Each conversion uses the
 * selected origin, and points outside that origin's band are refused. Points captured on the map
 * come back to the one-point tab, and the origin there is chosen from the point. A last check
 * compares the expected Este, Oeste and Oeste-Oeste values with GPSTradTest.transverseMercator.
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
import com.vellarel.colsat.Fragments.FragmentGTM1;
import com.vellarel.colsat.Fragments.FragmentGTM2;
import com.vellarel.colsat.Fragments.FragmentMTG1;
import com.vellarel.colsat.Fragments.FragmentMTG2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Geographic ↔ Gauss-Krüger: GeoToMagnas (one point, a file, a point captured on the map) and
 * MagToGeo (one point, a file), behind sign-in as a free user. The origin lists start on Central
 * (position 2); the origins are 0 Este-Este, 1 Este, 2 Central, 3 Oeste, 4 Oeste-Oeste.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversorGeoGaussKrugerTest {

    /**
     * Runs before every test, so each one opens its screens signed in as a free user with no
     * conversions plan.
     */
    @Before
    public void setUp() {
        signedIn();
    }

    @Test
    public void onePointGeographicToGaussKruger() throws Exception {
        GeoToMagnas screen = open(GeoToMagnas.class);
        // The action bar title identifies the screen before its one-point tab is used.
        assertEquals("Geográficas a Gauss-Krüger", screen.getSupportActionBar().getTitle().toString());
        View punto = tab(screen, FragmentGTM1.class);
        tap(punto, R.id.idconv);
        assertEquals("Por favor complete todos los datos", toast());

        // Longitude 75.6 lies outside the Central band, the default origin, so the point is
        // refused with a toast.
        type(punto, R.id.idlat, "4.6");
        type(punto, R.id.idlong, "75.6");
        tap(punto, R.id.idconv);
        assertEquals("Verifique que las coordenadas correspondan al origen seleccionado", toast());

        type(punto, R.id.idlong, "74.08");
        tap(punto, R.id.idconv);
        // tvor names the origin the result belongs to.
        assertEquals("Coordenadas de origen Central", text(punto, R.id.tvor));
        assertEquals("1000420.164", text(punto, R.id.rnorte));
        assertEquals("999723.471", text(punto, R.id.reste));

        tap(punto, R.id.fabshare);
        Uri file = shared(screen);
        assertEquals("ColSatFiles/Shared", folder(file));
        assertTrue(name(file), name(file).startsWith("ConverGeoToGaussKrüger"));
        // The shared file ends with north and east to three decimals, aligned after their labels.
        assertTrue(read(file), read(file).endsWith("Norte: 1000420.164\nEste:  999723.471"));

        // The same point in degrees, minutes and seconds: 4°36'0'' N, 74°4'48'' O.
        pick(punto, R.id.idformat, 1);
        // 4°36'0'' and 74°4'48'' equal 4.6 and 74.08, so this must reproduce the decimal result
        // exactly.
        type(punto, R.id.idgrad, "4");
        type(punto, R.id.idmin, "36");
        type(punto, R.id.idseg, "0");
        type(punto, R.id.idgrad1, "74");
        type(punto, R.id.idmin1, "4");
        type(punto, R.id.idseg1, "48");
        tap(punto, R.id.idconv);
        assertEquals("1000420.164", text(punto, R.id.rnorte));
        assertEquals("999723.471", text(punto, R.id.reste));
    }
    @Test
    public void onePointGaussKrugerToGeographicNeedsTheConversionsPlan() throws Exception {
        MagToGeo screen = open(MagToGeo.class);
        View punto = tab(screen, FragmentMTG1.class);
        // Position 3 is Oeste. The input is the Oeste form of 6.2442, -75.5812 that the map test
        // below produces for Medellín.
        pick(punto, R.id.idorigen, 3);
        type(punto, R.id.idlat, "1182478.052");
        type(punto, R.id.idlong, "1165605.106");
        tap(punto, R.id.idconv);
        assertEquals(SubcripcionC.class.getName(), startedScreen(screen));

        conversionsPlan();
        tap(punto, R.id.idconv);
        // The DMS lines keep two decimals of seconds: 6 + 14/60 + 39.12/3600 = 6 + 0.2333 + 0.0109
        // = 6.2442.
        assertEquals("6.2442", text(punto, R.id.rnorte));
        assertEquals("-75.5812", text(punto, R.id.reste));
        assertEquals("6°14'39.12''N", text(punto, R.id.rnorte2));
        assertEquals("75°34'52.32''O", text(punto, R.id.reste2));

        tap(punto, R.id.fabshare);
        Uri file = shared(screen);
        // This one-point share goes to "ColSat/Shared", while the geographic-to-Gauss-Krüger share
        // above goes to "ColSatFiles/Shared".
        assertEquals("ColSat/Shared", folder(file));
        assertTrue(name(file), name(file).startsWith("ConverGaussKrügerToGeo"));
        assertTrue(read(file), read(file).endsWith("Latitud:  6.2442 --> 6°14'39.12''N\nLongitud: -75.5812 --> 75°34'52.32''O"));

        // 300 km east of the Oeste meridian lies in another origin's band.
        type(punto, R.id.idlong, "1300000");
        tap(punto, R.id.idconv);
        assertEquals("Verifique que las coordenadas ingresadas correspondan al origen seleccionado", toast());
    }

    @Test
    public void fileGeographicToGaussKruger() throws Exception {
        GeoToMagnas screen = open(GeoToMagnas.class);
        View archivo = tab(screen, FragmentGTM2.class);
        prefs().edit().putString("diagbu3", "no").commit();
        // The origin, Este at position 1, is picked before the file, because these points near
        // longitude -70.76 lie outside the default Central band.
        pick(archivo, R.id.idorigen, 1);
        pickFile(screen, archivo, "arauca.txt", "1,7.08,-70.76", "2,7.09,-70.75", "3,7.1,-70.74");
        pick(archivo, R.id.idid, 0);
        pick(archivo, R.id.idlati, 1);
        pick(archivo, R.id.idlongi, 2);
        tap(archivo, R.id.idconv);
        tap(archivo, R.id.fabshare);
        Uri file = shared(screen);
        assertEquals("ColSatFiles/Shared", folder(file));
        assertTrue(name(file), name(file).startsWith("ConverGeoToGaussKrüger (PNE)"));
        // With no elevation or description mapped, the output is named PNE and holds Id, north and
        // east.
        assertEquals("1,1274685.279,1035077.275\n2,1275791.975,1036181.276\n3,1276898.698,1037285.229", read(file));

        // The second line has two columns, so the file is refused on picking.
        pickFile(screen, archivo, "mal.txt", "1,7.08,-70.76", "2,7.09", "3,7.1,-70.74");
        assertEquals("Todas las líneas del archivo deben tener al menos 3 columnas con datos válidos. "
                + "Verifique también que no hayan 2 ó más filas vacias al final del archivo.", toast());
    }

    @Test
    public void fileGaussKrugerToGeographic() throws Exception {
        conversionsPlan();
        MagToGeo screen = open(MagToGeo.class);
        View archivo = tab(screen, FragmentMTG2.class);
        prefs().edit().putString("diagbu4", "no").commit();
        // Position 4 is Oeste-Oeste, the band of these points near longitude -78.76.
        pick(archivo, R.id.idorigen, 4);
        pickFile(screen, archivo, "tumaco.txt", "1,690854.841,1146605.407,5,P1",
                "2,691961.700,1147717.547,6,P2", "3,693068.574,1148829.674,7,P3");
        pick(archivo, R.id.idid, 0);
        pick(archivo, R.id.idlati, 1);
        pick(archivo, R.id.idlongi, 2);
        pick(archivo, R.id.idelev, 3);
        pick(archivo, R.id.idesc, 4);
        tap(archivo, R.id.idconv);
        tap(archivo, R.id.fabshare);
        Uri file = shared(screen);
        assertEquals("ColSat/Shared", folder(file));
        assertTrue(name(file), name(file).startsWith("ConverGaussKrügertoGeo"));
        // The output is Id, signed latitude and longitude, elevation as a double and the
        // description.
        assertEquals("1,1.8,-78.76,5.0,P1\n2,1.81,-78.75,6.0,P2\n3,1.82,-78.74,7.0,P3", read(file));

        // "oeste" in an east column makes the file fail at convert, after it was accepted on
        // picking.
        pickFile(screen, archivo, "mal.txt", "1,690854.841,1146605.407", "2,691961.700,1147717.547", "3,693068.574,oeste");
        pick(archivo, R.id.idid, 0);
        pick(archivo, R.id.idlati, 1);
        pick(archivo, R.id.idlongi, 2);
        tap(archivo, R.id.idconv);
        assertEquals("Verifique que el archivo esté configurado corrrectamente", toast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void aPointCapturedOnTheMapReachesTheOnePointTab() {
        // Same capture flow as the CTM12 map test, using CapturarCoorGTM and GeoToMagnas.
        prefs().edit().putString("vgtl", "no").commit();
        GeoToMagnas screen = open(GeoToMagnas.class);
        tap(tab(screen, FragmentGTM1.class), R.id.idmaps);
        assertTrue(screen.isFinishing());
        CapturarCoorGTM captura = open(CapturarCoorGTM.class, shadowOf(screen).getNextStartedActivity());

        // The device's position: its origin (pfor) is Central.
        device(4.6097, -74.0817);
        tap(captura.findViewById(android.R.id.content), R.id.idguard);
        assertTrue(captura.isFinishing());
        GeoToMagnas conGps = open(GeoToMagnas.class, shadowOf(captura).getNextStartedActivity());
        View punto = tab(conGps, FragmentGTM1.class);
        assertEquals("4.6097", text(punto, R.id.idlat));
        assertEquals("74.0817", text(punto, R.id.idlong));
        tap(punto, R.id.idconv);
        // The device point lies in Central, so the result differs from the 4.6, 74.08 values only
        // by the point's offset.
        assertEquals("1001492.805", text(punto, R.id.rnorte));
        assertEquals("999534.839", text(punto, R.id.reste));

        // A point tapped on the map, in Medellín: the Oeste origin.
        captura = open(CapturarCoorGTM.class);
        pick(captura.findViewById(android.R.id.content), R.id.spnmc, 1);
        // Tapping Medellín yields the Oeste origin on conversion. The resulting north and east are
        // the input of the MagToGeo test above.
        map(captura).hostTap(new LatLng(6.2442, -75.5812));
        idle();
        tap(captura.findViewById(android.R.id.content), R.id.idguard);
        GeoToMagnas conToque = open(GeoToMagnas.class, shadowOf(captura).getNextStartedActivity());
        punto = tab(conToque, FragmentGTM1.class);
        assertEquals("6.2442", text(punto, R.id.idlat));
        assertEquals("75.5812", text(punto, R.id.idlong));
        tap(punto, R.id.idconv);
        assertEquals("Coordenadas de origen Oeste", text(punto, R.id.tvor));
        assertEquals("1182478.052", text(punto, R.id.rnorte));
        assertEquals("1165605.106", text(punto, R.id.reste));
    }

    @Test
    public void aFreeUserHasThreeVisitsWithConversions() throws Exception {
        GeoToMagnas first = open(GeoToMagnas.class);
        View punto = tab(first, FragmentGTM1.class);
        type(punto, R.id.idlat, "4.6");
        type(punto, R.id.idlong, "74.08");
        tap(punto, R.id.idconv);
        first.onBackPressed();
        idle();
        assertEquals(1.0, counter("contageotomag"), 0.0);
        open(GeoToMagnas.class).onBackPressed();
        idle();
        assertEquals(1.0, counter("contageotomag"), 0.0);

        counter("contageotomag", 3);
        GeoToMagnas past = open(GeoToMagnas.class);
        punto = tab(past, FragmentGTM1.class);
        type(punto, R.id.idlat, "4.6");
        type(punto, R.id.idlong, "74.08");
        tap(punto, R.id.idconv);
        assertEquals(SubcripcionC.class.getName(), startedScreen(past));
        assertEquals("", text(punto, R.id.rnorte));
        // The file tab counts with the same counter.
        View archivo = tab(past, FragmentGTM2.class);
        prefs().edit().putString("diagbu3", "no").commit();
        pickFile(past, archivo, "puntos.txt", "1,4.6,-74.08", "2,4.61,-74.07", "3,4.62,-74.06");
        pick(archivo, R.id.idid, 0);
        pick(archivo, R.id.idlati, 1);
        pick(archivo, R.id.idlongi, 2);
        tap(archivo, R.id.idconv);
        // The file tab shares the counter, so at 3 it also starts SubcripcionC instead of
        // converting.
        assertEquals(SubcripcionC.class.getName(), startedScreen(past));

        conversionsPlan();
        GeoToMagnas paid = open(GeoToMagnas.class);
        punto = tab(paid, FragmentGTM1.class);
        type(punto, R.id.idlat, "4.6");
        type(punto, R.id.idlong, "74.08");
        tap(punto, R.id.idconv);
        assertNull(startedScreen(paid));
        assertEquals("1000420.164", text(punto, R.id.rnorte));
        paid.onBackPressed();
        idle();
        // The paid visit leaves the counter at 3.
        assertEquals(3.0, counter("contageotomag"), 0.0);
    }
    /** The Este, Oeste and Oeste-Oeste values above, against GPSTradTest's own transverse Mercator. */
    @Test
    public void theExpectedValuesAgreeWithAnIndependentTransverseMercator() {
        double[][] casos = {
                {7.08, -70.76, -71.07750792, 1274685.279, 1035077.275},
                {6.2442, -75.5812, -77.07750792, 1182478.052, 1165605.106},
                {1.8, -78.76, -80.07750792, 690854.841, 1146605.407}};
        for (double[] caso : casos) {
            double[] gk = GPSTradTest.transverseMercator(caso[0], caso[1], 4.596200417, caso[2], 1.0, 1000000.0, 1000000.0);
            assertEquals(caso[3], gk[0], 0.001);
            assertEquals(caso[4], gk[1], 0.001);
        }
    }
}
