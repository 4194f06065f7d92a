/*
 * Sells and tracks a Google Play subscription, then records it in local preferences and in
 * Firestore. onCreate connects a BillingClient and queries owned subscriptions, writing one
 * boolean per product ID into the "MyPref" file. The subscribe button runs onSubscribeClick, which
 * reconnects if needed and calls initiatePurchase to open the Play purchase sheet. Play reports
 * the outcome to onPurchasesUpdated, which passes purchases to handleSusbcriptionPurchases for
 * signature checking and acknowledgment. updateTextViews reads the boolean; when it is true it
 * copies it into the "subd" string of a second preferences file and shows a dialog whose button
 * writes the subscriber documents to Firestore.
 */
package com.vellarel.colsat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own PurchasesUpdatedListener, and both clients built here register it, so
 * every purchase flow result lands in onPurchasesUpdated.
 */
public class SubcripcionC extends AppCompatActivity implements PurchasesUpdatedListener {
    private BillingClient billingClient;
    /**
     * Name of the preferences file holding one boolean per subscription product ID. It is separate
     * from the file named after the app_name string, which holds "subd", "email" and "nomuser".
     */
    public static final String PREF_FILE = "MyPref";

    /**
     * Key passed to Security.verifyPurchase. Both the startup query and
     * handleSusbcriptionPurchases require that check to return true before a purchase counts as
     * owned.
     */
    static String base64Key = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * Product ID sent to Play for the single subscription this screen sells. It is also the
     * preference key for that subscription's owned flag.
     */
    static String itemsusc2 = "susc";

    /**
     * Product IDs that the purchase loops match against. List positions serve as indices when the
     * startup query records which IDs it saw.
     */
    public static ArrayList<String> subcribeItemIDs = new ArrayList<String>() {
        {
            add(itemsusc2);
        }
    };
    static String textosuscrito = "SI";
    static String textonosuscrito = "NO";

    Button btnsus;
    ImageButton btnclose, imore;
    TextView tvaviso, efect;
    Button masplanes;
    FirebaseFirestore mFirestore;


    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private SharedPreferences getPreferenceObject() {
        return getApplicationContext().getSharedPreferences(PREF_FILE, 0);
    }
    /**
     * Returns a fresh editor on each call, so the put and the commit must be chained on the same
     * returned object.
     */
    private SharedPreferences.Editor getPreferenceEditObject() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences(PREF_FILE, 0);
        return pref.edit();
    }
    /**
     * A missing key reads as false, so a product that was never queried counts as not subscribed.
     */
    public boolean getSubscribeItemValueFromPref(String key) {
        return getPreferenceObject().getBoolean(key, false);
    }
    /**
     * commit writes before returning, on whatever thread calls it; the billing query callback in
     * onCreate calls it directly.
     */
    private void saveSubscribeItemValueToPref(String key, boolean value) {
        getPreferenceEditObject().putBoolean(key, value).commit();
    }
    /**
     * Filled by updateTextViews from the app-named preferences. usuario is used as the Firestore
     * document ID.
     */
    String usuario, nombre, presu;
    /**
     * Intent extras read in onCreate: txto fills the notice view, and vbtn decides what the
     * subscribe button does.
     */
    String txto, vbtn;
    SharedPreferences settings;

    /**
     * Called from onCreate and again after each flag change in handleSusbcriptionPurchases. It
     * reads the cached flag for itemsusc2. When the flag is true it stores "subd"="si" and shows
     * the confirmation dialog; when false it stores "subd"="no". onCreate calls it before the
     * owned-purchase query returns, so it sees the flag saved earlier, and a user already marked
     * as subscribed gets the dialog on opening this screen.
     */
    private void updateTextViews() {
        mFirestore = FirebaseFirestore.getInstance();

        // Profile data comes from a different file than the flags: the one named by the app_name
        // string.
        settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        presu = settings.getString("subd", "");
        usuario = settings.getString("email", "");
        nombre = settings.getString("nomuser", "");

        if (getSubscribeItemValueFromPref(itemsusc2)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("subd", "si");
            editor.commit();
            // setCancelable(false) blocks closing by back press or an outside tap, so the confirm
            // button is the only way out.
            AlertDialog.Builder builder = new AlertDialog.Builder(SubcripcionC.this);
            final View mView = getLayoutInflater().inflate(R.layout.dialogo_premt, null);
            builder.setView(mView);
            builder.setCancelable(false);
            AlertDialog edialogo = builder.create();
            edialogo.show();
            Button bconfirmar = (Button) mView.findViewById(R.id.confirmar);
            TextView tvpred = mView.findViewById(R.id.tvtr);
            tvpred.setText("Te has subscrito al plan de conversiones ILIMITADAS de coordenadas, exitosamente.");
            // Writes "subd" again, closes the dialog and finishes the activity, then builds and
            // sends the Firestore documents.
            bconfirmar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("subd", "si");
                    editor.commit();
                    edialogo.dismiss();
                    finish();
                    try {
                        // Current epoch seconds, converted through a string into the Integer
                        // stored as "tiempo".
                        long milisec = System.currentTimeMillis();
                        String sec = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(milisec));
                        Integer tiempo = Integer.valueOf(sec);

                        // Builds "fecha" as day/month/year with the day unpadded and the month
                        // padded to two digits: day 5 and month 3 give "5/03/" followed by the
                        // year.
                        final Calendar c = Calendar.getInstance();
                        int day = c.get(Calendar.DAY_OF_MONTH);
                        // Calendar.MONTH counts from zero, hence the +1.
                        int month = c.get(Calendar.MONTH) + 1;
                        int year = c.get(Calendar.YEAR);
                        // The "#.##" pattern prints a whole number with no decimals and no
                        // grouping separator.
                        DecimalFormat fm = new DecimalFormat("#.##");
                        String format1 = fm.format(day);
                        String format2 = fm.format(month);
                        String format3 = fm.format(year);
                        String fecha;
                        if (month < 10) fecha = format1 + "/0" + format2 + "/" + format3;
                        else fecha = format1 + "/" + format2 + "/" + format3;
                        Date date = new Date();
                        // "HH:mm" gives 24-hour time in the default time zone, for example 14:05.
                        SimpleDateFormat hourdateFormat = new SimpleDateFormat("HH:mm");
                        String hora = hourdateFormat.format(date);

                        // Detail document for the plan: contact, name, time of writing and status
                        // fields.
                        Map<String, Object> subs = new HashMap<>();
                        subs.put("correo", usuario);
                        subs.put("nomb", nombre);
                        subs.put("tiempo", tiempo);
                        subs.put("fecha", fecha);
                        subs.put("hora", hora);
                        subs.put("activo", "si");
                        subs.put("estado", "activo");
                        subs.put("plan", "Conversiones ilimitadas");

                        // Parent document; set replaces any fields it held with just "nomb" and
                        // "csu".
                        Map<String, Object> subd = new HashMap<>();
                        subd.put("nomb", nombre);
                        subd.put("csu", 1);

                        // The path is Suscriptores/{usuario}/{usuario}/conversiones, so the
                        // subcollection has the same name as its parent document.
                        mFirestore.collection("Suscriptores").document(usuario).collection(usuario)
                                .document("conversiones").set(subs);
                        mFirestore.collection("Suscriptores").document(usuario).set(subd);
                    } catch (Exception ex) {

                    }
                }
            });
        }
        else {
            // Not subscribed: "subd" becomes "no", overwriting any earlier "si".
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("subd", "no");
            editor.commit();
        }

    }




    /**
     * Wires the views, starts the owned-subscription query and calls updateTextViews. The query
     * completes asynchronously, after updateTextViews has already run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcripcion_c);

        // Sets the default locale for the whole process, which affects the DecimalFormat and
        // SimpleDateFormat used later in updateTextViews.
        Locale.setDefault(new Locale("en", "US"));

        btnclose = (ImageButton) findViewById(R.id.btncerrar);
        btnsus = (Button) findViewById(R.id.suscribirse);
        tvaviso = (TextView) findViewById(R.id.aviso);
        txto = getIntent().getStringExtra("textolim");
        vbtn = getIntent().getStringExtra("valbon");
        imore = (ImageButton) findViewById(R.id.more);
        masplanes = (Button) findViewById(R.id.planes);
        efect = (TextView) findViewById(R.id.textView65);
        // Fades the label from transparent to opaque in 150 ms and back, repeating indefinitely,
        // so it blinks.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(150);
        anim.setStartOffset(80);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        efect.startAnimation(anim);

        // Finishes this screen before opening Planes, so going back from Planes does not return
        // here.
        masplanes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent= new Intent(getApplicationContext(), Planes.class);
                startActivity(intent);
            }
        });

        tvaviso.setText(txto);

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Masks uiMode down to its night bits. Only the night case acts, and it forces the app
        // default to light mode.
        int nightModeFlags = getApplicationContext().getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_NO:
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
        }

        // enablePendingPurchases lets Play return purchases in the PENDING state.
        // handleSusbcriptionPurchases reports those without granting the subscription.
        billingClient = BillingClient
                .newBuilder(SubcripcionC.this)
                .enablePendingPurchases()
                .setListener(SubcripcionC.this)
                .build();

        // The query runs only after setup succeeds; a setup result other than OK leads to no
        // query.
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build();
                    // Asks Play for the subscriptions the signed-in account currently owns.
                    billingClient.queryPurchasesAsync(
                            queryPurchasesParams,
                            new PurchasesResponseListener() {
                                @Override
                                public void  onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
                                    // Reconciles the stored flags with what Play reports.
                                    if(result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        if(list.size() > 0) {
                                            // Runs first so that unacknowledged purchases get
                                            // acknowledged. The loop below then writes the flags
                                            // itself, separately from the runnables that handler
                                            // posts.
                                            handleSusbcriptionPurchases(list);
                                        }
                                        // Positions in subcribeItemIDs that matched at least one
                                        // purchase, used afterwards to reset unmatched IDs to
                                        // false.
                                        ArrayList<Integer> indexSubPurchased = new ArrayList<>();
                                        if(list.size() > 0) {
                                            for(int j = 0; j < list.size(); j++) {
                                                // Stays "" when the purchase contains none of the
                                                // known IDs; indexOf("") then returns -1 and the
                                                // purchase is skipped.
                                                String subcriptionID = "";
                                                for(int k = 0; k<subcribeItemIDs.size(); k++) {
                                                    if (list.get(j).getProducts().contains(subcribeItemIDs.get(k))) {
                                                        subcriptionID = subcribeItemIDs.get(k);
                                                    }
                                                }
                                                int indexPurchase = subcribeItemIDs.indexOf(subcriptionID);
                                                if(indexPurchase > -1) {
                                                    indexSubPurchased.add(indexPurchase);
                                                    // Only the PURCHASED state with a valid signature
                                                    // counts. For example, a PENDING purchase of "susc"
                                                    // records index 0 but stores false.
                                                    if(list.get(j).getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                                            && verifyValidSignature(list.get(j).getOriginalJson(),
                                                            list.get(j).getSignature())) {
                                                        saveSubscribeItemValueToPref(subcribeItemIDs.get(indexPurchase), true);
                                                    }
                                                    else {
                                                        saveSubscribeItemValueToPref(subcribeItemIDs.get(indexPurchase), false);
                                                    }
                                                }
                                            }
                                            // Clears every ID with no matching purchase, so a
                                            // subscription Play no longer returns ends up false.
                                            for(int k = 0; k<subcribeItemIDs.size(); k++) {
                                                if(indexSubPurchased.indexOf(k) == -1) {
                                                    saveSubscribeItemValueToPref(subcribeItemIDs.get(k), false);
                                                }
                                            }
                                        }
                                        else {
                                            // An empty list means nothing is owned, so every flag
                                            // is cleared.
                                            for(int k = 0; k<subcribeItemIDs.size(); k++) {
                                                saveSubscribeItemValueToPref(subcribeItemIDs.get(k), false);
                                            }
                                        }

                                    } else {
                                        // Query failures are reported as a toast on the main
                                        // thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getApplicationContext(), " Error "+billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                    );
                }
            }
            // Only shows a toast and does not reconnect; onSubscribeClick builds a new client when
            // it finds this one not ready.
            @Override
            public void onBillingServiceDisconnected() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Servicio desconectado ", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        updateTextViews();

        // The value "ver" sends the user to the plans screen instead of buying; any other value
        // starts the purchase of itemsusc2. vbtn comes from the "valbon" extra.
        btnsus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(vbtn.equals("ver")){
                    masplanes.performClick();
                }
                else {
                    onSubscribeClick(itemsusc2);
                }
            }
        });

    }
    /**
     * If the owned flag is already set, it shows a toast and returns, so a second purchase attempt
     * never reaches Play. Otherwise it launches the purchase, first building and connecting a new
     * client if the current one is not ready.
     */
    private void onSubscribeClick(String subItemId) {
        if(getSubscribeItemValueFromPref(subItemId)) {
            Toast.makeText(getApplicationContext(), "Item de suscripción "+subItemId+" activado",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        //Activa dialogo de compra, si billingClient está listo
        if(billingClient.isReady()) {
            initiatePurchase(subItemId, BillingClient.ProductType.SUBS);
        }
        else {
            // Replaces the client instead of reconnecting the old one; the new client keeps this
            // activity as its listener.
            billingClient = BillingClient.newBuilder(SubcripcionC.this).enablePendingPurchases()
                    .setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        //El cliente se configura y se conecta correctamente
                        initiatePurchase(subItemId, BillingClient.ProductType.SUBS);
                    }
                    else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error "+billingResult.getDebugMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                }
                @Override
                public void onBillingServiceDisconnected() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Servicio desconectado ",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }
    /**
     * Looks up product details for one ID and, on success, opens Play's purchase sheet for the
     * first result. The purchase outcome comes back through onPurchasesUpdated, not here.
     */
    private void initiatePurchase(String PRODUCT_ID, String itemType) {
        List <QueryProductDetailsParams.Product> productList = new ArrayList <> ();
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(PRODUCT_ID)
                        .setProductType(itemType)
                        .build()
        );
        QueryProductDetailsParams queryProductDetailsParams =  QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                (billingResult, prodDetailsList) -> {
                    // The callback may run off the main thread, so its toasts go through
                    // runOnUiThread.
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if(prodDetailsList.size() > 0) {
                            List < BillingFlowParams.ProductDetailsParams > productDetailsParamsList;
                            // Subscriptions need an offer token. This takes the first offer of the
                            // first returned product.
                            if(itemType.equals(BillingClient.ProductType.SUBS)) {
                                String offerToken = prodDetailsList.get(0)
                                        .getSubscriptionOfferDetails().get(0).getOfferToken();
                                productDetailsParamsList = new ArrayList<>();
                                productDetailsParamsList.add(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(prodDetailsList.get(0))
                                                .setOfferToken(offerToken)
                                                .build()
                                ) ;
                            }else {
                                // Products that are not subscriptions are launched without an
                                // offer token.
                                productDetailsParamsList = new ArrayList<>();
                                productDetailsParamsList.add(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(prodDetailsList.get(0))
                                                .build()
                                );
                            }
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .build();
                            // The purchase result arrives later in onPurchasesUpdated.
                            billingClient.launchBillingFlow(SubcripcionC.this, billingFlowParams);

                        }
                        else {
                            // An empty list means Play returned no product with this ID and type.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(),
                                            "Compra de producto "+PRODUCT_ID+" "+"no encontrado",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), " Error "+billingResult.getDebugMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
        );
    }



    /**
     * Play calls this after a purchase flow; list may be null, hence the check. OK with a list
     * goes to handleSusbcriptionPurchases. ITEM_ALREADY_OWNED queries owned purchases again so an
     * existing subscription still unlocks. A user cancel and any other error only show a toast.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            handleSusbcriptionPurchases(list);
        }
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            QueryPurchasesParams queryAlreadyPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();

            billingClient.queryPurchasesAsync(queryAlreadyPurchasesParams,
                    new PurchasesResponseListener() {
                        public void onQueryPurchasesResponse(BillingResult result, List < Purchase > alreadyPurchases) {
                            if(result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                int alreadyPurchasesLen = alreadyPurchases.size();
                            }
                            else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), " Error "+billingResult.getDebugMessage(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }
            );
            // Owned subscriptions found here go through the same handler as a fresh purchase,
            // which acknowledges them or sets the flag as needed.
            QueryPurchasesParams queryAlreadyPurchasesSubsParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build();

            billingClient.queryPurchasesAsync(queryAlreadyPurchasesSubsParams,
                    new PurchasesResponseListener() {
                        public void onQueryPurchasesResponse(BillingResult result, List < Purchase > alreadyPurchases) {
                            if(result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                if(alreadyPurchases.size() > 0) {
                                    handleSusbcriptionPurchases(alreadyPurchases);
                                }
                            }
                            else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), " Error "+billingResult.getDebugMessage(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }
            );
        }

        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Compra cancelada", Toast.LENGTH_SHORT).show();
                }
            });
        }
        else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Error "+billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * Acts on the state of each purchase for each known ID it contains. For PURCHASED, a bad
     * signature only shows a toast, an unacknowledged purchase is acknowledged and the flag is set
     * once Play confirms, and an acknowledged purchase sets the flag only if it was false. PENDING
     * only shows a toast, and UNSPECIFIED_STATE clears the flag.
     */
    void handleSusbcriptionPurchases(List < Purchase > purchases) {
        for(int i = 0; i < purchases.size(); i++) {
            for(int j = 0; j < subcribeItemIDs.size(); j++) {
                if (purchases.get(i).getProducts().contains(subcribeItemIDs.get(j))) {
                    if (purchases.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        //Compra con estado valido, comprueba la firma digital de la respuesta
                        if (!verifyValidSignature(purchases.get(i).getOriginalJson(),
                                purchases.get(i).getSignature())) {
                            //Mensaje de error para que el usuario entienda el error
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Error : Invalid Purchase",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        else if (!purchases.get(i).isAcknowledged()) {
                            // Play requires acknowledging a purchase and refunds one left
                            // unacknowledged. Here the flag is set only after the acknowledgment
                            // succeeds; any other response leaves the flag unchanged and shows
                            // nothing.
                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchases.get(i).getPurchaseToken())
                                            .build();
                            // Copy of j for the callback, which can capture only effectively final
                            // locals.
                            int finalJ1 = j;
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                                    new AcknowledgePurchaseResponseListener() {
                                        @Override
                                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                // Saving, the toast and the refresh run together on
                                                // the main thread, where updateTextViews builds its
                                                // dialog.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        saveSubscribeItemValueToPref(subcribeItemIDs.get(finalJ1), true);
                                                        Toast.makeText(getApplicationContext(), "Suscripción de compra "+subcribeItemIDs.get(finalJ1)+
                                                                " está "+"realizada", Toast.LENGTH_SHORT).show();
                                                        updateTextViews();
                                                    }
                                                });
                                            }
                                        }
                                    });
                        } else {
                            // Skipping when the flag is already true keeps a repeated query from
                            // showing the success toast and dialog again.
                            if (!getSubscribeItemValueFromPref(subcribeItemIDs.get(j))) {
                                int finalJ = j;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveSubscribeItemValueToPref(subcribeItemIDs.get(finalJ), true);
                                        Toast.makeText(getApplicationContext(), "Suscripción de compra "+subcribeItemIDs.get(
                                                        finalJ)+" está "+"realizada.",
                                                Toast.LENGTH_SHORT).show();
                                        updateTextViews();
                                    }
                                });
                            }
                        }
                    } else if (purchases.get(i).getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        // A pending purchase leaves the flag as it is; the subscription is granted
                        // only when Play later reports PURCHASED.
                        int finalJ2 = j;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Suscripción de producto " + subcribeItemIDs.get(finalJ2) + " está "+ "pendiente. Por favor complete la transacción.", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (purchases.get(i).getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                        // An unknown state clears the flag and refreshes, which turns "subd" to
                        // "no".
                        int finalJ3 = j;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                saveSubscribeItemValueToPref(subcribeItemIDs.get(finalJ3), false);
                                Toast.makeText(getApplicationContext(), "Suscripción de compra "+subcribeItemIDs.get(finalJ3) +
                                        " desconocida", Toast.LENGTH_SHORT).show();
                                updateTextViews();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Returns the result of Security.verifyPurchase for the JSON and signature Play supplied. An
     * IOException from it counts as invalid, so that purchase is not granted.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        // Para mayor seguridad, debe implementar la verificación de compra mediante su propio cliente específico.
        // Solicitud para su servidor remoto para realizar la verificación de compra.
        try {
            return Security.verifyPurchase(base64Key, signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Closes the billing connection along with the activity; the null check covers a client that
     * was never built.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(billingClient != null) {
            billingClient.endConnection();
        }
    }
}
