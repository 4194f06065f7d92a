/*
 * Robolectric tests for the Sugerencias, Actualizar and Configuraciones screens, sharing the
 * "ColSat" preferences and a Firestore instance with the code under test. Each test builds its
 * screen, fills or taps its views, then runs the main looper so queued listeners finish before the
 * results are checked. The suggestion tests read the "Sugerencias" collection back. The update
 * test writes the Otros/Otros document before and while the notice is open. The settings test
 * checks the "slc" value and the spinner position restored from it.
 */
package com.vellarel.colsat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The screens of the drawer that need only the signed-in user: suggestions, update notice, settings. */
@RunWith(RobolectricTestRunner.class)
public class AjustesTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("ColSat", 0);
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    /**
     * Runs every task queued on the main looper, so Firestore success listeners and posted UI work
     * have finished before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSuggestionIsStoredWithItsUserAndTime() {
        // The screen takes the user's email and name from these preferences, and the stored
        // document must carry both.
        prefs.edit().putString("email", "ana@correo.example").putString("nomuser", "Ana").commit();
        Sugerencias screen = Robolectric.buildActivity(Sugerencias.class).setup().get();
        ((EditText) screen.findViewById(R.id.comentario)).setText("  Agregar más sistemas ");
        // Seconds since the epoch, taken before the click: the stored "tiempo" must not be earlier
        // than this moment.
        long before = System.currentTimeMillis() / 1000;
        screen.findViewById(R.id.idenviar).performClick();
        idle();

        List<DocumentSnapshot> stored = new ArrayList<>();
        // The listener fills the list only when the looper runs, which is why the size check comes
        // after idle().
        db.collection("Sugerencias").get().addOnSuccessListener(r -> {
            for (QueryDocumentSnapshot d : r) {
                stored.add(d);
            }
        });
        idle();
        assertEquals(1, stored.size());
        DocumentSnapshot doc = stored.get(0);
        // The text was typed with leading and trailing spaces, so the stored comment must be
        // trimmed.
        assertEquals("Agregar más sistemas", doc.getString("comentario"));
        assertEquals("ana@correo.example", doc.getString("usuario"));
        assertEquals("Ana", doc.getString("nombre"));
        assertTrue(doc.getDouble("tiempo") >= before);
        assertEquals("Enviado", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyOrShortSuggestionIsNotSent() {
        Sugerencias screen = Robolectric.buildActivity(Sugerencias.class).setup().get();
        screen.findViewById(R.id.idenviar).performClick();
        assertEquals("Espacio no puede quedar en blanco", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.comentario)).setText("hola");
        screen.findViewById(R.id.idenviar).performClick();
        assertEquals("Debe escribir al menos 5 caracteres", ShadowToast.getTextOfLatestToast());
        idle();
        // A one-element array lets the lambda increment a captured counter; zero documents shows
        // neither rejected click stored anything.
        int[] count = {0};
        db.collection("Sugerencias").get().addOnSuccessListener(r -> r.forEach(d -> count[0]++));
        idle();
        assertEquals(0, count[0]);
    }

    /**
     * Overwrites Otros/Otros with the update flag, the message the notice shows and a user count.
     */
    private void publishUpdate(String update) {
        Map<String, Object> otros = new HashMap<>();
        otros.put("update", update);
        otros.put("menact", "Nuevo visualizador de puntos");
        otros.put("nusers", 10);
        db.collection("Otros").document("Otros").set(otros);
    }

    @Test
    public void theUpdateNoticeShowsTheMessageUntilUpdateIsNo() {
        publishUpdate("si");
        Actualizar screen = Robolectric.buildActivity(Actualizar.class).setup().get();
        idle();
        assertEquals("Nuevo visualizador de puntos", ((TextView) screen.findViewById(R.id.mensaje)).getText().toString());
        assertFalse(screen.isFinishing());

        // Switching to "no" while the screen is open must close it, so the screen follows later
        // changes to the document, not just its first read.
        publishUpdate("no");
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachCoordinateSystemIsStoredAndShownAgain() {
        // Each spinner position from 0 to 5 is stored in "slc" as its own index in text, so
        // position 3 becomes "3", and a fresh screen must preselect that same position.
        for (int origin = 0; origin <= 5; origin++) {
            Configuraciones screen = Robolectric.buildActivity(Configuraciones.class).setup().get();
            ((Spinner) screen.findViewById(R.id.idsistem)).setSelection(origin);
            screen.findViewById(R.id.idguardar).performClick();
            assertEquals(String.valueOf(origin), prefs.getString("slc", ""));
            assertTrue(screen.isFinishing());

            Configuraciones again = Robolectric.buildActivity(Configuraciones.class).setup().get();
            assertEquals(origin, ((Spinner) again.findViewById(R.id.idsistem)).getSelectedItemPosition());
        }
    }
}
