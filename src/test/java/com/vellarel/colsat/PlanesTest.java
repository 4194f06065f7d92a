/*
 * Robolectric tests that drive the plan, sync, "my plans", upsell and subscriber-list activities
 * against the "ColSat" prefs and a Firestore instance, and check that without a verifiable
 * purchase all four plan flags end at "no". Each test builds an activity, drains the main looper
 * with idle() so queued billing and Firestore callbacks have run, and then reads views, toasts,
 * dialogs and started intents. The @After hook clears the test BillingClient's owned
 * subscriptions, so a purchase set by ownUnverifiablePurchase in one test is not seen by the next.
 */
package com.vellarel.colsat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Plans: the plan screens, the subscription sync, my plans, the upsell screens and the subscriber lists. */
@RunWith(RobolectricTestRunner.class)
public class PlanesTest {

    /**
     * The four plan flags as prefs keys; assertUnpaid and the "my plans" test both loop over this
     * array, so a flag missing here is checked by neither.
     */
    private static final String[] FLAGS = {"subu", "subd", "subt", "suban"};

    /**
     * Mode 0 is Context.MODE_PRIVATE; the test reads and writes this file and the screens'
     * behaviour follows its flags, as the "subu" change in the my-plans test shows.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("ColSat", 0);
    /**
     * The subscriber-list test seeds documents through this instance and reads them back after a
     * delete.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @After
    public void emptyTheAccount() {
        // Passing the product type with no purchases leaves the SUBS account with nothing owned
        // for the next test.
        BillingClient.setOwnedPurchasesForTest(BillingClient.ProductType.SUBS);
    }

    private static void idle() {
        // Runs every task queued on the main looper; without it, listeners posted by billing or
        // Firestore would not have run yet when the asserts read views or toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void assertUnpaid() {
        // The default "" makes an absent flag fail as well, so each pass proves the screen
        // actually wrote "no". The flag name is the failure message.
        for (String flag : FLAGS) {
            assertEquals(flag, "no", prefs.getString(flag, ""));
        }
    }

    /** A purchase as the store would send it, but signed by no key the app knows. */
    private static void ownUnverifiablePurchase(String productId) throws Exception {
        // The JSON has purchaseState 1, acknowledged true and token "t-" plus the product id, e.g.
        // "t-sustodo"; the signature that goes with it is expected to be rejected, as the sync
        // test shows.
        String json = "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"t-" + productId
                + "\",\"purchaseState\":1,\"acknowledged\":true}";
        BillingClient.setOwnedPurchasesForTest(BillingClient.ProductType.SUBS,
                new Purchase(json, "ZmlybWEgZmFsc2E="));
    }

    /** The class of the next activity the app started, or null. */
    private static Class<?> started() throws ClassNotFoundException {
        // getNextStartedActivity takes the intent off the queue, so each call sees the following
        // start; null means nothing was started, which the topography upsell check relies on.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void thePlansAreShownAndABuyPressLeavesTheUserUnpaid() {
        // setup() runs create, start and resume; idle() then lets the plan titles be filled before
        // they are read.
        Planes planes = Robolectric.buildActivity(Planes.class).setup().get();
        idle();
        assertEquals("Topografía ilimitada", text(planes, R.id.textView8));
        assertEquals("Conversiones ilimitadas", text(planes, R.id.textView10));
        assertEquals("Todo en uno mensual", text(planes, R.id.textView11));
        assertEquals("Todo en uno anual", text(planes, R.id.textView56));
        assertUnpaid();

        planes.findViewById(R.id.det1).performClick();
        // det1 opens a details dialog, and btnclose must dismiss it.
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        details.findViewById(R.id.btnclose).performClick();
        assertFalse(details.isShowing());

        for (int sub : new int[]{R.id.sub1, R.id.sub2, R.id.sub3, R.id.sub4}) {
            // The toast is reset before each press, so the assert reads this button's toast and
            // not one left by the previous press.
            ShadowToast.reset();
            planes.findViewById(sub).performClick();
            idle();
            assertEquals("Compra cancelada", ShadowToast.getTextOfLatestToast());
        }
        assertUnpaid();
        // A cancelled purchase leaves the plans screen open.
        assertFalse(planes.isFinishing());

        Panual anual = Robolectric.buildActivity(Panual.class).setup().get();
        idle();
        assertEquals("Todo en uno anual", text(anual, R.id.textView56));
        anual.findViewById(R.id.sub4).performClick();
        idle();
        assertEquals("Compra cancelada", ShadowToast.getTextOfLatestToast());
        assertUnpaid();
    }

    @Test
    public void theSyncWritesEveryFlagNoAndCloses() throws Exception {
        // With nothing owned, SubsharedT writes "no" for every flag and finishes itself.
        SubsharedT sync = Robolectric.buildActivity(SubsharedT.class).setup().get();
        idle();
        assertTrue(sync.isFinishing());
        assertUnpaid();

        ownUnverifiablePurchase("sustodo");
        // Running the sync twice with the same rejected purchase shows that the first run leaves
        // nothing behind that changes the second: same toast, flags still "no".
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            sync = Robolectric.buildActivity(SubsharedT.class).setup().get();
            idle();
            assertTrue(sync.isFinishing());
            assertEquals("Error : Invalid Purchase", ShadowToast.getTextOfLatestToast());
            assertUnpaid();
        }
    }

    @Test
    public void myPlansShowNoPlanOrThePaidPlanWithTheUpgrade() throws Exception {
        SharedPreferences.Editor free = prefs.edit();
        for (String flag : FLAGS) {
            free.putString(flag, "no");
        }
        // commit() writes synchronously, so MisPlanes sees the flags when it is built on the next
        // line.
        free.commit();
        MisPlanes mine = Robolectric.buildActivity(MisPlanes.class).setup().get();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tbtx).getVisibility());
        assertEquals("No tiene ningún plan activo.", text(mine, R.id.textView61));
        for (int table : new int[]{R.id.tbp1, R.id.tbp2, R.id.tbp3, R.id.tbp4}) {
            assertEquals(View.GONE, mine.findViewById(table).getVisibility());
        }
        // verplanes starts Planes and finishes MisPlanes.
        mine.findViewById(R.id.verplanes).performClick();
        assertEquals(Planes.class, started());
        assertTrue(mine.isFinishing());

        // With only "subu" at "si", table 1 shows, table 4 stays hidden and the upgrade button
        // idactua leads to Panual.
        prefs.edit().putString("subu", "si").commit();
        mine = Robolectric.buildActivity(MisPlanes.class).setup().get();
        assertEquals(View.GONE, mine.findViewById(R.id.tbtx).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tbp1).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tbp4).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.idactua).getVisibility());
        mine.findViewById(R.id.idactua).performClick();
        assertEquals(Panual.class, started());
    }

    @Test
    public void theUpsellScreensShowTheirTextAndLeadToPlanes() throws Exception {
        String limit = "Se alcanzó el número máximo de conversiones gratuitas de este tipo de coordenadas.";
        // "textolim" is the text shown in aviso; "valbon" is "ver" here and "nover" for the
        // topography case.
        Intent conversions = new Intent(RuntimeEnvironment.getApplication(), SubcripcionC.class)
                .putExtra("textolim", limit).putExtra("valbon", "ver");
        SubcripcionC c = Robolectric.buildActivity(SubcripcionC.class, conversions).setup().get();
        idle();
        assertEquals(limit, text(c, R.id.aviso));
        c.findViewById(R.id.suscribirse).performClick();
        assertEquals(Planes.class, started());
        assertTrue(c.isFinishing());

        String gps = "Se alcanzó el número máximo de veces gratuitos para usar el GPS.";
        Intent topography = new Intent(RuntimeEnvironment.getApplication(), SubcripcionT.class)
                .putExtra("textolim", gps).putExtra("valbon", "nover");
        SubcripcionT t = Robolectric.buildActivity(SubcripcionT.class, topography).setup().get();
        idle();
        assertEquals(gps, text(t, R.id.aviso));
        // With valbon "nover", suscribirse on SubcripcionT starts no activity and leaves "subu" at
        // "no", while the planes button still opens Planes.
        t.findViewById(R.id.suscribirse).performClick();
        idle();
        assertNull(started());
        assertEquals("no", prefs.getString("subu", ""));
        t.findViewById(R.id.planes).performClick();
        assertEquals(Planes.class, started());
    }

    /**
     * Writes EstadoSusc/{list}/{list}/{correo}; "activo" is derived from estado, "si" only when
     * estado is "activo". The write completes when the looper is drained.
     */
    private void writeSubscriber(String list, String correo, String nombre, String estado, int tiempo) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("correo", correo);
        doc.put("nombre", nombre);
        doc.put("fecha", "10/03/2024");
        doc.put("hora", "09:30");
        doc.put("estado", estado);
        doc.put("activo", estado.equals("activo") ? "si" : "no");
        doc.put("tiempo", tiempo);
        db.collection("EstadoSusc").document(list).collection(list).document(correo).set(doc);
    }

    @Test
    public void theSubscriberListsShowTheirDocumentsAndDeleteACancelledOne() {
        // Each pair binds a screen class to the list name whose documents it is expected to show.
        Object[][] lists = {{SCS1.class, "Anual"}, {SCS2.class, "TodoMes"}};
        for (Object[] list : lists) {
            String name = (String) list[1];
            writeSubscriber(name, "ana@correo.example", "Ana", "activo", 100);
            writeSubscriber(name, "luis@correo.example", "Luis", "cancelado", 200);
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) list[0]).setup().get();
            idle();
            RecyclerView rows = screen.findViewById(R.id.recyclermediciones);
            assertEquals(2, rows.getAdapter().getItemCount());
            // The entry written with tiempo 200 is expected at row 0 and the one with tiempo 100
            // at row 1. The active row's delete button is hidden.
            View newest = rows.findViewHolderForAdapterPosition(0).itemView;
            View older = rows.findViewHolderForAdapterPosition(1).itemView;
            assertEquals("luis@correo.example", ((TextView) newest.findViewById(R.id.tvcorreo)).getText().toString());
            assertEquals("cancelado", ((TextView) newest.findViewById(R.id.tvest)).getText().toString());
            assertEquals("Ana", ((TextView) older.findViewById(R.id.tvnombre)).getText().toString());
            assertEquals(View.GONE, older.findViewById(R.id.fabeliminar).getVisibility());

            // Deleting the cancelled row needs the confirm dialog's aceptar; afterwards the
            // adapter holds one row and the dialog is closed.
            newest.findViewById(R.id.fabeliminar).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("ELIMINAR SUSCRIPTOR", ((TextView) confirm.findViewById(R.id.txtit)).getText().toString());
            confirm.findViewById(R.id.aceptar).performClick();
            idle();
            assertFalse(confirm.isShowing());
            assertEquals(name, 1, rows.getAdapter().getItemCount());
            List<String> left = new ArrayList<>();
            // Reading the collection back checks that the delete reached Firestore and not only
            // the adapter.
            db.collection("EstadoSusc").document(name).collection(name).get()
                    .addOnSuccessListener(r -> r.forEach(d -> left.add(d.getId())));
            idle();
            assertEquals(name, List.of("ana@correo.example"), left);
        }
    }
}
