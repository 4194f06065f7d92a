/*
 * Drives the Gauss-Krüger ↔ CTM12 screens through Robolectric with the same helpers as the other
 * converter tests. Each test starts signed in as a free user. MagToCTM converts for free users up
 * to the visit limit, while CTMToMag opens SubcripcionC until conversionsPlan() is called. Points
 * are checked against the Central origin, the default selection. A wrong origin or a bad file
 * column is shown to produce a toast instead of a result. Free use of MagToCTM is counted in
 * "contamagtoctm".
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

import com.vellarel.colsat.Fragments.FragmentCTM1;
import com.vellarel.colsat.Fragments.FragmentCTM2;
import com.vellarel.colsat.Fragments.FragmentMTC1;
import com.vellarel.colsat.Fragments.FragmentMTC2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Gauss-Krüger ↔ CTM12: MagToCTM (one point, a file) and CTMToMag (one point, a file), behind
 * sign-in as a free user. The origin lists start on Central (position 2).
 */
@RunWith(RobolectricTestRunner.class)
public class ConversorGaussKrugerCTM12Test {

    /**
     * Runs before every test, so each one opens its screens signed in as a free user with no
     * conversions plan.
     */
    @Before
    public void setUp() {
        signedIn();
    }

    /**
     * Gauss-Krüger to CTM12 needs no plan for a free user; empty fields are checked before
     * anything is converted.
     */
    @Test
    public void onePointGaussKrugerToCtm12() throws Exception {
        MagToCTM screen = open(MagToCTM.class);
        View punto = tab(screen, FragmentMTC1.class);
        tap(punto, R.id.idconv);
        assertEquals("Por favor complete todos los datos", toast());

        // This is the Central-origin Gauss-Krüger form of 4.6, -74.08. The CTM12 result is 0.001
        // above the 2066385.761, 4880248.454 that the geographic route gives for that point.
        type(punto, R.id.idlat, "1000420.164");
        type(punto, R.id.idlong, "999723.471");
        tap(punto, R.id.idconv);
        assertEquals("2066385.762", text(punto, R.id.rnorte));
        assertEquals("4880248.455", text(punto, R.id.reste));

        // The shared file ends with north and east to three decimals, each aligned after its
        // label.
        tap(punto, R.id.fabshare);
        Uri file = shared(screen);
        assertEquals("ColSatFiles/Shared", folder(file));
        assertTrue(name(file), name(file).startsWith("ConverGaussKrügerToCTM12"));
        assertTrue(read(file), read(file).endsWith("Norte:  2066385.762\nEste:   4880248.455"));

        // 300 km east of the Central meridian lies in another origin's band.
        type(punto, R.id.idlong, "1300000");
        // Only the east value was retyped; north still holds 1000420.164.
        tap(punto, R.id.idconv);
        assertEquals("Verifique que las coordenadas ingresadas correspondan al origen seleccionado", toast());
    }
    @Test
    public void onePointCtm12ToGaussKrugerNeedsTheConversionsPlan() throws Exception {
        CTMToMag screen = open(CTMToMag.class);
        View punto = tab(screen, FragmentCTM1.class);
        type(punto, R.id.idlat, "2066385.761");
        type(punto, R.id.idlong, "4880248.454");
        tap(punto, R.id.idconv);
        assertEquals(SubcripcionC.class.getName(), startedScreen(screen));

        conversionsPlan();
        tap(punto, R.id.idconv);
        // No origin is picked, so Central, the default, is used. Converting back from 2066385.761,
        // 4880248.454 gives 0.001 below the forward input, and 999723.470 is printed without its
        // trailing zero.
        assertEquals("Coordenadas de origen Central", text(punto, R.id.tvor));
        assertEquals("1000420.163", text(punto, R.id.rnorte));
        assertEquals("999723.47", text(punto, R.id.reste));

        tap(punto, R.id.fabshare);
        Uri file = shared(screen);
        assertEquals("ColSatFiles/Shared", folder(file));
        assertTrue(name(file), name(file).startsWith("ConverCTM12ToGaussKrüger"));
        assertTrue(read(file), read(file).endsWith("Norte:  1000420.163\nEste:   999723.47"));

        // The point lies in the Central origin's band, not in Este's.
        pick(punto, R.id.idorigen, 1);
        tap(punto, R.id.idconv);
        // Este is list position 1; the Central-band point is refused with a toast instead of being
        // converted in the wrong band.
        assertEquals("Verifique que las coordenadas ingresadas correspondan al origen seleccionado", toast());
    }

    @Test
    public void fileGaussKrugerToCtm12() throws Exception {
        MagToCTM screen = open(MagToCTM.class);
        View archivo = tab(screen, FragmentMTC2.class);
        prefs().edit().putString("diagbu5", "no").commit();
        pickFile(screen, archivo, "central.txt", "1,1000420.164,999723.471,2600,BM1",
                "2,1001525.982,1000833.092,2610,BM2", "3,1002631.816,1001942.682,2620,BM3");
        // Id, north, east and elevation are mapped but no description, so the file is named PNEZ
        // and each line ends at the elevation, written as 2600.0.
        pick(archivo, R.id.idid, 0);
        pick(archivo, R.id.idlati, 1);
        pick(archivo, R.id.idlongi, 2);
        pick(archivo, R.id.idelev, 3);
        tap(archivo, R.id.idconv);
        tap(archivo, R.id.fabshare);
        Uri file = shared(screen);
        assertEquals("ColSatFiles/Shared", folder(file));
        assertTrue(name(file), name(file).startsWith("ConverGaussKrügerToCTM (PNEZ)"));
        assertEquals("1,2066385.762,4880248.455,2600.0\n2,2067489.214,4881359.051,2610.0\n"
                + "3,2068592.675,4882469.616,2620.0", read(file));

        // The second line's east value is "-". The file is accepted when picked and refused at
        // convert.
        pickFile(screen, archivo, "mal.txt", "1,1000420.164,999723.471", "2,1001525.982,-", "3,1002631.816,1001942.682");
        pick(archivo, R.id.idid, 0);
        pick(archivo, R.id.idlati, 1);
        pick(archivo, R.id.idlongi, 2);
        tap(archivo, R.id.idconv);
        assertEquals("Verifique que el archivo esté configurado corrrectamente", toast());
    }

    @Test
    public void fileCtm12ToGaussKruger() throws Exception {
        // The plan is granted before opening, because CTMToMag refuses a free user.
        conversionsPlan();
        CTMToMag screen = open(CTMToMag.class);
        View archivo = tab(screen, FragmentCTM2.class);
        prefs().edit().putString("diagbu6", "no").commit();
        pickFile(screen, archivo, "ctm12.txt", "1,2066385.761,4880248.454,2600,BM1",
                "2,2067489.214,4881359.051,2610,BM2", "3,2068592.675,4882469.616,2620,BM3");
        pick(archivo, R.id.idid, 0);
        pick(archivo, R.id.idlati, 1);
        pick(archivo, R.id.idlongi, 2);
        // Description is mapped but elevation is not. The output is still named PNEZD, and each
        // line carries 0 as its elevation before the description.
        pick(archivo, R.id.idesc, 4);
        tap(archivo, R.id.idconv);
        tap(archivo, R.id.fabshare);
        Uri file = shared(screen);
        assertEquals("ColSatFiles/Shared", folder(file));
        assertTrue(name(file), name(file).startsWith("ConverCTMToGaussKrüger (PNEZD)"));
        // North and east are the Central-origin values, each about 0.001 below the Gauss-Krüger
        // inputs of the forward file test.
        assertEquals("1,1000420.163,999723.47,0,BM1\n2,1001525.982,1000833.092,0,BM2\n"
                + "3,1002631.816,1001942.682,0,BM3", read(file));

        // "x" in the second line's east column makes the file fail at convert.
        pickFile(screen, archivo, "mal.txt", "1,2066385.761,4880248.454", "2,2067489.214,x", "3,2068592.675,4882469.616");
        pick(archivo, R.id.idid, 0);
        pick(archivo, R.id.idlati, 1);
        pick(archivo, R.id.idlongi, 2);
        tap(archivo, R.id.idconv);
        assertEquals("Verifique que el archivo esté configurado corrrectamente", toast());
    }

    /**
     * One visit with a conversion raises "contamagtoctm" to 1. At 3, the next free conversion
     * starts SubcripcionC and leaves rnorte empty. With the plan, no screen is started and the
     * result appears.
     */
    @Test
    public void aFreeUserHasThreeVisitsWithConversions() {
        MagToCTM first = open(MagToCTM.class);
        View punto = tab(first, FragmentMTC1.class);
        type(punto, R.id.idlat, "1000420.164");
        type(punto, R.id.idlong, "999723.471");
        tap(punto, R.id.idconv);
        first.onBackPressed();
        idle();
        assertEquals(1.0, counter("contamagtoctm"), 0.0);

        counter("contamagtoctm", 3);
        MagToCTM past = open(MagToCTM.class);
        punto = tab(past, FragmentMTC1.class);
        type(punto, R.id.idlat, "1000420.164");
        type(punto, R.id.idlong, "999723.471");
        tap(punto, R.id.idconv);
        assertEquals(SubcripcionC.class.getName(), startedScreen(past));
        assertEquals("", text(punto, R.id.rnorte));

        conversionsPlan();
        MagToCTM paid = open(MagToCTM.class);
        punto = tab(paid, FragmentMTC1.class);
        type(punto, R.id.idlat, "1000420.164");
        type(punto, R.id.idlong, "999723.471");
        tap(punto, R.id.idconv);
        assertNull(startedScreen(paid));
        assertEquals("2066385.762", text(punto, R.id.rnorte));
    }
}
