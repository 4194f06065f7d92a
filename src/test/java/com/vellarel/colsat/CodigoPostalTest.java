/*
 * Robolectric tests for the postal code screen and the municipality lists it draws from. One test
 * picks a department and a municipality by their labels, presses the lookup button and reads the
 * code shown. It also checks that a department change clears the old code. The other test builds
 * every department's list from the Combos classes and checks that each is long enough for the
 * index preselected in it.
 */
package com.vellarel.colsat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.vellarel.colsat.Combos.ComboAhua;
import com.vellarel.colsat.Combos.ComboCab;
import com.vellarel.colsat.Combos.ComboCha;
import com.vellarel.colsat.Combos.ComboCusc;
import com.vellarel.colsat.Combos.ComboDep;
import com.vellarel.colsat.Combos.ComboLap;
import com.vellarel.colsat.Combos.ComboLib;
import com.vellarel.colsat.Combos.ComboMor;
import com.vellarel.colsat.Combos.ComboSM;
import com.vellarel.colsat.Combos.ComboSalv;
import com.vellarel.colsat.Combos.ComboSant;
import com.vellarel.colsat.Combos.ComboSon;
import com.vellarel.colsat.Combos.ComboUn;
import com.vellarel.colsat.Combos.ComboUsu;
import com.vellarel.colsat.Combos.ComboVic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CodigoPostalTest {

    /**
     * Picks the first item equal to the label, then runs the looper so listeners fired by the
     * selection, such as refilling the municipality list, finish before the next pick. A label
     * that is absent fails the test instead of leaving the old selection in place.
     */
    private void pick(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(item + " is not in the list");
    }

    @Test
    public void aDepartmentAndMunicipalityShowTheirCode() {
        CodigoPostal screen = Robolectric.buildActivity(CodigoPostal.class).setup().get();
        Spinner departamentos = screen.findViewById(R.id.idc1);
        Spinner municipios = screen.findViewById(R.id.idc2);
        EditText codigo = screen.findViewById(R.id.idcod);

        pick(departamentos, "Santa Ana");
        pick(municipios, "Metapán");
        screen.findViewById(R.id.averig).performClick();
        assertEquals("2208", codigo.getText().toString());

        // La Unión's table is read under the name lunion.
        pick(departamentos, "La Unión");
        // Changing the department empties the code field, so a code never stays next to a
        // municipality it does not belong to.
        assertEquals("", codigo.getText().toString());
        pick(municipios, "Santa Rosa de Lima");
        screen.findViewById(R.id.averig).performClick();
        assertEquals("3116", codigo.getText().toString());
    }

    @Test
    public void everyDepartmentListReachesItsPreselectedMunicipality() {
        Context context = RuntimeEnvironment.getApplication();
        // Fourteen departments, one for each list below, in the same order.
        assertEquals(14, new ComboDep(context).getAllSpinnerContent().length);
        // In llenar()'s order: each department's list and the index llenar() preselects in it.
        String[][] listas = {
                new ComboAhua(context).getAllSpinnerContent(), new ComboCab(context).getAllSpinnerContent(),
                new ComboCha(context).getAllSpinnerContent(), new ComboCusc(context).getAllSpinnerContent(),
                new ComboLib(context).getAllSpinnerContent(), new ComboLap(context).getAllSpinnerContent(),
                new ComboUn(context).getAllSpinnerContent(), new ComboMor(context).getAllSpinnerContent(),
                new ComboSM(context).getAllSpinnerContent(), new ComboSalv(context).getAllSpinnerContent(),
                new ComboVic(context).getAllSpinnerContent(), new ComboSant(context).getAllSpinnerContent(),
                new ComboSon(context).getAllSpinnerContent(), new ComboUsu(context).getAllSpinnerContent()};
        // Each index must be below the length of its list; for example, department 13 (ComboUsu)
        // needs at least 23 entries for index 22.
        int[] preseleccion = {0, 7, 3, 1, 15, 19, 7, 18, 16, 15, 7, 9, 14, 22};
        for (int i = 0; i < listas.length; i++) {
            // The message names the failing department by its position in the array.
            assertTrue("department " + i, listas[i].length > preseleccion[i]);
        }
    }
}
