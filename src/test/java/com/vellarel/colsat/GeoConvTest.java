/*
 * Exercises the coordinate-format converter by typing into its fields, pressing the convert button
 * and reading the result field. The tests cover decimal degrees to degrees-minutes-seconds, the
 * reverse, negative input and an empty field.
 */
package com.vellarel.colsat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GeoConvTest {

    /**
     * JUnit creates a new instance for each test, so every test gets a freshly set-up screen.
     */
    private final GeoConv screen = Robolectric.buildActivity(GeoConv.class).setup().get();

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private String convert() {
        // rnorte is read right after the click, so the click handler must write the result
        // synchronously.
        screen.findViewById(R.id.idconv).performClick();
        return ((EditText) screen.findViewById(R.id.rnorte)).getText().toString();
    }

    @Test
    public void decimalDegreesBecomeDegreesMinutesSeconds() {
        type(R.id.idlat, "4.6097");
        // 0.6097 × 60 = 36.582 gives 36 minutes, then 0.582 × 60 = 34.92 seconds.
        assertEquals("4°36'34.92''", convert());
    }

    @Test
    public void degreesMinutesSecondsBecomeDecimalDegrees() {
        ((Spinner) screen.findViewById(R.id.idformat1)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Format 1 shows the degrees-minutes-seconds table and puts the target format at position
        // 0.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tbl2).getVisibility());
        assertEquals(0, ((Spinner) screen.findViewById(R.id.idformat2)).getSelectedItemPosition());
        type(R.id.idgrad, "4");
        type(R.id.idmin, "36");
        type(R.id.idseg, "34.92");
        assertEquals("4.6097", convert());
    }

    @Test
    public void negativeValuesKeepTheirMagnitudeBothWays() {
        type(R.id.idlat, "-74.5");
        // The sign stays in front: 74 degrees, then 0.5 × 60 = 30 minutes, with the seconds padded
        // to two digits.
        assertEquals("-74°30'00''", convert());

        ((Spinner) screen.findViewById(R.id.idformat1)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        type(R.id.idgrad, "-4");
        type(R.id.idmin, "30");
        type(R.id.idseg, "0");
        // The sign of the degrees applies to the whole value: 4 + 30/60 = 4.5, made negative.
        assertEquals("-4.5", convert());
    }

    @Test
    public void anEmptyFieldGetsItsMessage() {
        assertEquals("", convert());
        assertEquals("Por favor ingrese el valor a convertir", ShadowToast.getTextOfLatestToast());
    }
}
