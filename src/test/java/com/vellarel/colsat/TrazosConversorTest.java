/*
 * Hosts each home-list fragment alone in a bare FragmentActivity and reads its RecyclerView.
 * titulos collects every row's title, and abre taps each row in turn and records the short class
 * name of the activity that the tap starts. Rows are scrolled into view one at a time so that the
 * adapter binds them. A FragmentTrazos built after "slc" becomes "3" opens the numbered
 * Gauss-Krüger screens, while its last entry still opens .Mediciones.
 */
package com.vellarel.colsat;

import static com.vellarel.colsat.Conversor.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vellarel.colsat.Fragments.FragmentConversor;
import com.vellarel.colsat.Fragments.FragmentTrazos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The two home lists, each hosted alone in a plain activity (MainActivity hosts them as tabs):
 * FragmentTrazos, the topography tools by the coordinate system of the settings ("slc"), and
 * FragmentConversor, the six converters.
 */
@RunWith(RobolectricTestRunner.class)
public class TrazosConversorTest {

    @Before
    public void setUp() {
        signedIn();
    }

    private static RecyclerView lista(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment immediately, so its view exists when the host looks up
        // recyclerView.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return host.findViewById(R.id.recyclerView);
    }

    /** The row of that item, scrolled into view as the user does. */
    private static View fila(RecyclerView lista, int posicion) {
        // A RecyclerView creates holders only for rows on screen, so scrolling and running the
        // layout first keeps findViewHolderForAdapterPosition from returning null for rows further
        // down.
        lista.scrollToPosition(posicion);
        idle();
        return lista.findViewHolderForAdapterPosition(posicion).itemView;
    }

    private static List<String> titulos(RecyclerView lista) {
        List<String> titulos = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            titulos.add(((TextView) fila(lista, i).findViewById(R.id.nombre_persona)).getText().toString());
        }
        return titulos;
    }

    /** The screens the items open, tapped one after the other. */
    private static List<String> abre(RecyclerView lista) {
        List<String> pantallas = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            View fila = fila(lista, i);
            fila.performClick();
            idle();
            // The start is recorded on the host activity, which is the row's context;
            // getNextStartedActivity consumes each intent, so every row's start is read on its
            // own.
            pantallas.add(shadowOf((FragmentActivity) fila.getContext()).getNextStartedActivity().getComponent().getShortClassName());
        }
        return pantallas;
    }

    @Test
    public void theToolsOpenInTheCoordinateSystemOfTheSettings() {
        RecyclerView ctm12 = lista(new FragmentTrazos());
        assertEquals(Arrays.asList("GPS - Colombia", "Levantamiento topográfico", "Trazo de polígonos",
                "Trazo de polilíneas", "Visualizador de puntos", "Mis trazos y mediciones"), titulos(ctm12));
        assertEquals(Arrays.asList(".GPSTrad", ".Levantamiento", ".TrazoPoligono", ".TrazoPolilinea",
                ".Visualizador", ".Mediciones"), abre(ctm12));

        // A fresh FragmentTrazos is built after the change, so the new "slc" value applies to its
        // rows.
        prefs().edit().putString("slc", "3").commit();
        assertEquals(Arrays.asList(".GPSTrad2", ".Levantamiento2", ".TrazoPoligono2", ".TrazoPolilinea2",
                ".Visualizador2", ".Mediciones"), abre(lista(new FragmentTrazos())));
    }

    @Test
    public void theConvertersOpenTheirScreens() {
        RecyclerView conversores = lista(new FragmentConversor());
        assertEquals(Arrays.asList("Geográficas a CTM12", "CTM12 a Geográficas", "Gauss-Krüger a CTM12",
                "CTM12 a Gauss-Krüger", "Geográficas a Gauss-Krüger", "Gauss-Krüger a Geográficas"), titulos(conversores));
        assertEquals(Arrays.asList(".GeoToCTM", ".CTMToGeo", ".MagToCTM", ".CTMToMag", ".GeoToMagnas", ".MagToGeo"),
                abre(conversores));
    }
}
