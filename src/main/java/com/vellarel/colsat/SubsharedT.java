/*
 * Runs the subscription screen against Google Play Billing. On creation it connects, asks for the
 * user's current subscriptions and stores one boolean per product ID from subcribeItemIDs in the
 * "MyPref" preferences file. Purchase results reach onPurchasesUpdated, which passes them to
 * handleSusbcriptionPurchases; that method checks signatures, acknowledges new purchases and sets
 * the flags. updateTextViews copies each flag into a "si"/"no" string in the app-name preferences
 * file, marks unsubscribed products as cancelled in Firestore under Suscriptores, and then
 * finishes the activity. onSubscribeClick starts a purchase and reconnects first when the client
 * is not ready.
 */
package com.vellarel.colsat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SubsharedT extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Public key that verifyValidSignature passes to Security.verifyPurchase when checking each
     * purchase's JSON against its signature.
     */
    static String base64Key = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    public static final String PREF_FILE = "MyPref";

    /**
     * Each product ID is also its own boolean key in the MyPref file. Its position in
     * subcribeItemIDs is the index that the billing loops use.
     */
    static String topografia = "sust";
    static String conversiones = "susc";
    static String todoenuno = "sustodo";
    static String todoanual = "anual";
    public static ArrayList<String> subcribeItemIDs = new ArrayList<String>(){{
        add(topografia);
        add(conversiones);
        add(todoenuno);
        add(todoanual);
    }};
    static String subscribeItem1SubcribeValue = "Weekly Subscription : subscribed";
    static String subscribeItem1UnSubcribeValue = "Weekly Subscription : unsubscribed";
    static String subscribeItem2SubcribeValue = "Monthly Subscription : subscribed";
    static String subscribeItem2UnSubcribeValue = "Monthly Subscription : unsubscribed";
    private BillingClient billingClient;
    Button btnsu1, btnsu2, btnsu3, deta1, deta2;


    /**
     * The getters read MyPref with defaults of 0 or false, so a product that was never written
     * counts as not owned.
     */
    public int getConsumableItemCountValueFromPref(String item_id){
        return getPreferenceObject().getInt(item_id,0);
    }
    public boolean getNonConsumableItemValueFromPref(String item_id){
        return getPreferenceObject().getBoolean(item_id,false);
    }
    public boolean getSubscribeItemValueFromPref(String item_id){
        return getPreferenceObject().getBoolean(item_id,false);
    }
    /**
     * Mode 0 is MODE_PRIVATE. Going through the application context means every caller gets the
     * same MyPref file.
     */
    private SharedPreferences getPreferenceObject() {
        return getApplicationContext().getSharedPreferences(PREF_FILE, 0);
    }
    private SharedPreferences.Editor getPreferenceEditObject() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences(PREF_FILE, 0);
        return pref.edit();
    }
    private void saveConsumableItemCountValueToPref(String item_id, int value) {
        SharedPreferences.Editor editor = getPreferenceEditObject();
        editor.putInt(item_id, value).commit();
    }
    private void saveNonConsumableItemValueToPref(String item_id, boolean value) {
        SharedPreferences.Editor editor = getPreferenceEditObject();
        editor.putBoolean(item_id, value).commit();
    }
    /**
     * commit() writes synchronously and its boolean result is ignored. The flag is in place before
     * the updateTextViews call that usually follows.
     */
    private void saveSubscribeItemValueToPref(String item_id, boolean value) {
        SharedPreferences.Editor editor = getPreferenceEditObject();
        editor.putBoolean(item_id, value).commit();
    }
    /**
     * Turns the four MyPref flags into "si"/"no" strings under subu, subd, subt and suban, and
     * updates the matching Firestore documents for products that are not active. It ends the
     * activity once all four are handled.
     */
    private void updateTextViews() {
        // Firestore, the settings, the email and the name are loaded again on every call. The
        // cancellation writes below and the USER_CANCELED branch of onPurchasesUpdated both rely
        // on these fields.
        mFirestore = FirebaseFirestore.getInstance();
        settings = getSharedPreferences(getString(R.string.app_name), 0);
        usuario = settings.getString("email", "");
        nombre = settings.getString("nomuser", "");
        // An active flag only records "si" locally and does not touch Firestore. Only the inactive
        // branch writes to the server.
        if (getSubscribeItemValueFromPref(SubsharedT.topografia) == true) {
            {
                SharedPreferences.Editor editor =settings.edit();
                editor.putString("subu", "si");
                editor.commit();
            }
        }
        else{
            {
                SharedPreferences.Editor editor =settings.edit();
                editor.putString("subu", "no");
                editor.commit();
                // update() reports a missing document through its returned Task, and nothing
                // listens to that Task. The catch only covers exceptions thrown synchronously
                // while the path is built.
                try {
                    Map<String, Object> update = new HashMap<>();
                    update.put("activo", "cancelado");
                    update.put("estado", "cancelado");
                    mFirestore.collection("Suscriptores").document(usuario).collection(usuario).document("topografia").update(update);
                }
                catch (Exception d){
                }
            }
        }
        // conversiones maps to preference "subd" and to the Firestore document "conversiones".
        if (getSubscribeItemValueFromPref(SubsharedT.conversiones) == true) {
            {
                SharedPreferences.Editor editor =settings.edit();
                editor.putString("subd", "si");
                editor.commit();
            }
        }
        else{
            {
                SharedPreferences.Editor editor =settings.edit();
                editor.putString("subd", "no");
                editor.commit();
                try {
                    Map<String, Object> update = new HashMap<>();
                    update.put("activo", "cancelado");
                    update.put("estado", "cancelado");
                    mFirestore.collection("Suscriptores").document(usuario).collection(usuario).document("conversiones").update(update);
                }
                catch (Exception d){
                }

            }
        }
        if (getSubscribeItemValueFromPref(SubsharedT.todoenuno) == true) {
            {
                SharedPreferences.Editor editor =settings.edit();
                editor.putString("subt", "si");
                editor.commit();
            }
        }
        else{
            {
                SharedPreferences.Editor editor =settings.edit();
                editor.putString("subt", "no");
                editor.commit();
                try {
                    Map<String, Object> update = new HashMap<>();
                    update.put("activo", "cancelado");
                    update.put("estado", "cancelado");
                    mFirestore.collection("Suscriptores").document(usuario).collection(usuario).document("todomes").update(update);
                }
                catch (Exception d){
                }

            }
        }
        if (getSubscribeItemValueFromPref(SubsharedT.todoanual) == true) {
            {
                SharedPreferences.Editor editor =settings.edit();
                editor.putString("suban", "si");
                editor.commit();
            }
        }
        else{
            {
                SharedPreferences.Editor editor =settings.edit();
                editor.putString("suban", "no");
                editor.commit();
                try {
                    Map<String, Object> update = new HashMap<>();
                    update.put("activo", "cancelado");
                    update.put("estado", "cancelado");
                    mFirestore.collection("Suscriptores").document(usuario).collection(usuario).document("todoanual").update(update);
                }
                catch (Exception d){
                }
            }
        }
        // Every call closes the screen, including the call at the end of onCreate and the calls
        // made from purchase callbacks.
        SubsharedT.this.finish();
    }

    /**
     * Filled in by updateTextViews and later read by the USER_CANCELED branch of
     * onPurchasesUpdated.
     */
    String usuario, nombre;
    FirebaseFirestore mFirestore;

    ImageButton btnclose, imore;
    TextView tva;
    SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subshared_t);

        // Sets the process-wide default locale to en-US, not just this screen's.
        Locale locale = new Locale("en", "US");
        Locale.setDefault(locale);

        btnclose = (ImageButton) findViewById(R.id.btncerrar);
        imore = (ImageButton) findViewById(R.id.more);
        tva = (TextView) findViewById(R.id.det3);
        deta1 = (Button) findViewById(R.id.det1);
        deta2 = (Button) findViewById(R.id.det2);
        btnsu1 = (Button) findViewById(R.id.sub1);
        btnsu2 = (Button) findViewById(R.id.sub2);
        btnsu3 = (Button) findViewById(R.id.sub3);

        // The billing library needs enablePendingPurchases before build(). setListener(this) sends
        // every purchase result to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(SubsharedT.this).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Only SUBS purchases are requested, so the list holds the subscriptions the
                    // account currently owns.
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                // handleSusbcriptionPurchases runs first so new purchases get
                                // acknowledged and announced. The loop below then rewrites every
                                // flag from this same list.
                                if (list.size() > 0) {
                                    handleSusbcriptionPurchases(list);
                                }
                                ArrayList<Integer> purchasedItemsIDs = new ArrayList<>();
                                if (list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        // If one purchase lists several known IDs, the last match
                                        // in list order wins. If none match, currentItem stays "",
                                        // indexOf returns -1, and the purchase is skipped.
                                        String currentItem = "";
                                        for (int j = 0; j < subcribeItemIDs.size(); j++) {
                                            if (list.get(i).getProducts().contains(subcribeItemIDs.get(j))) {
                                                currentItem = subcribeItemIDs.get(j);
                                            }
                                        }
                                        int item_id = subcribeItemIDs.indexOf(currentItem);
                                        if (item_id > -1) {
                                            purchasedItemsIDs.add(item_id);
                                            // A flag becomes true only when the purchase is
                                            // PURCHASED and its signature checks out. A PENDING
                                            // purchase stores false.
                                            if (list.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                                    && verifyValidSignature(list.get(i).getOriginalJson(), list.get(i).getSignature())) {
                                                saveSubscribeItemValueToPref(subcribeItemIDs.get(item_id), true);
                                            } else {
                                                saveSubscribeItemValueToPref(subcribeItemIDs.get(item_id), false);
                                            }
                                        }
                                    }
                                    // IDs that no returned purchase mentions are reset. For
                                    // example, if only "susc" is owned, purchasedItemsIDs is [1]
                                    // and indexes 0, 2 and 3 are set to false.
                                    for (int j = 0; j < subcribeItemIDs.size(); j++) {
                                        if (purchasedItemsIDs.indexOf(j) == -1) {
                                            saveSubscribeItemValueToPref(subcribeItemIDs.get(j), false);
                                        }
                                    }
                                } else {
                                    // An empty result means nothing is owned, so all four flags
                                    // are cleared.
                                    for (int j = 0; j < subcribeItemIDs.size(); j++) {
                                        saveSubscribeItemValueToPref(subcribeItemIDs.get(j), false);
                                    }
                                }
                            } else {
                                // Billing callbacks are not guaranteed to run on the main thread,
                                // so Toasts are posted through runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext()," Error "+billingResult.getDebugMessage(),Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
                }
            }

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
        // Runs straight away rather than after the async query. It therefore reads the flags as
        // stored before this query's results come back.
        updateTextViews();

    }

    /**
     * An ID already flagged true only shows a Toast. Otherwise the purchase flow starts, either
     * now or after a fresh connection succeeds.
     */
    private void onSubscribeClick(final String subItemId){
        if (getSubscribeItemValueFromPref(subItemId)==true){
            Toast.makeText(getApplicationContext(),"Item de suscripción "+subItemId+" activada",Toast.LENGTH_SHORT).show();
            return;
        }else{
            if(billingClient.isReady()){
                initiatePurchase(subItemId, "subs");
            } else {
                // A new client replaces the field. The purchase starts only once this client's
                // setup reports OK.
                billingClient = BillingClient.newBuilder(SubsharedT.this).enablePendingPurchases().setListener(this).build();
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                            initiatePurchase(subItemId, "subs");
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(),"Error "+billingResult.getDebugMessage(),Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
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
            }
        }
    }

    /**
     * Looks up the details for one product and opens Play's purchase sheet for it. The caller
     * passes "subs", which equals BillingClient.ProductType.SUBS, so the subscription branch is
     * used.
     */
    private void initiatePurchase(final String PRODUCT_ID, final String type) {
        final List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(PRODUCT_ID)
                .setProductType(type)
                .build());

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();


        billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> prodDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                            // Only the first entry is used, because the query asked for a single
                            // product.
                            if (prodDetailsList.size() > 0) {
                                List<BillingFlowParams.ProductDetailsParams> subProductDetailsParamsList = new ArrayList<>();
                                if (type.equals(BillingClient.ProductType.SUBS)) {
                                    String offerToken = prodDetailsList
                                            .get(0).getSubscriptionOfferDetails()
                                            .get(0).getOfferToken();
                                    subProductDetailsParamsList.add(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    .setProductDetails(prodDetailsList.get(0))
                                                    // Subscriptions take the token of their first offer
                                                    .setOfferToken(offerToken)
                                                    .build()
                                    );
                                } else {
                                    subProductDetailsParamsList.add(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    // One-time products carry no offer token
                                                    .setProductDetails(prodDetailsList.get(0))
                                                    .build()
                                    );
                                }
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(subProductDetailsParamsList)
                                        .build();

                                // The purchase sheet opens over this activity. Its result arrives
                                // later in onPurchasesUpdated, not here.
                                billingClient.launchBillingFlow(SubsharedT.this, billingFlowParams);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(),"Item de compra "+PRODUCT_ID+" no encontrado",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext()," Error "+billingResult.getDebugMessage(),Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * OK with a list processes the purchases. ITEM_ALREADY_OWNED queries again, USER_CANCELED
     * marks a document cancelled, and any other code shows the debug message.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            handleSusbcriptionPurchases(list);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (list.size() > 0) {
                            for (int j = 0; j < list.size(); j++) {

                            }
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext()," Error "+billingResult.getDebugMessage(),Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });

            // Fetches the owned subscriptions again so an already-owned item gets its flag set and
            // is acknowledged if needed.
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (list.size() > 0) {
                            handleSusbcriptionPurchases(list);
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext()," Error "+billingResult.getDebugMessage(),Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),"Compra Canceled",Toast.LENGTH_SHORT).show();
                    try {
                        Map<String, Object> update = new HashMap<>();
                        update.put("activo", "cancelado");
                        update.put("estado", "cancelado");
                        mFirestore.collection("Suscriptores").document(usuario).collection(usuario).document("todomes").update(update);
                    }
                    catch (Exception d){
                    }
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),"Error "+billingResult.getDebugMessage(),Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Checks every purchase against every known ID, so a purchase that lists two known IDs is
     * handled once for each of them.
     */
    void handleSusbcriptionPurchases(List<Purchase> purchases){
        for (int i=0; i<purchases.size(); i++){
            for (int j=0; j< subcribeItemIDs.size();j++){
                if(purchases.get(i).getProducts().contains(subcribeItemIDs.get(j))){
                    if(purchases.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                        //Purchased
                        if (verifyValidSignature(purchases.get(i).getOriginalJson(),purchases.get(i).getSignature())==false){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(),"Error : Invalid Purchase",Toast.LENGTH_SHORT).show();
                                }
                            });
                            // An invalid signature skips to the next ID for the same purchase and
                            // leaves its flag unchanged.
                            continue;
                        }
                        // An unacknowledged purchase gets its flag only after Play confirms the
                        // acknowledgement with OK. A failed acknowledgement leaves the flag as it
                        // was. Play refunds subscriptions that are never acknowledged.
                        if (purchases.get(i).isAcknowledged() == false){
                            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchases.get(i).getPurchaseToken()).build();
                            // The anonymous listener can only capture an effectively final
                            // variable, so the loop index is copied.
                            final int finalJ = j;
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                                    if (billingResult.getResponseCode() ==BillingClient.BillingResponseCode.OK ){
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                saveSubscribeItemValueToPref(subcribeItemIDs.get(finalJ),true);
                                                Toast.makeText(getApplicationContext(),"Subscripción "+subcribeItemIDs.get(finalJ)+" activada",Toast.LENGTH_SHORT).show();
                                                updateTextViews();
                                            }
                                        });
                                    }
                                }
                            });
                        } else if (getSubscribeItemValueFromPref(subcribeItemIDs.get(j))==false) {
                            // Already acknowledged but not yet flagged locally, for example on a
                            // new install. The flag is set without a new acknowledgement. If it is
                            // already true, nothing happens.
                            final int finalJ3 = j;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    saveSubscribeItemValueToPref(subcribeItemIDs.get(finalJ3),true);
                                    Toast.makeText(getApplicationContext(),"Subscripción "+subcribeItemIDs.get(finalJ3)+" activada.",Toast.LENGTH_SHORT).show();
                                    updateTextViews();
                                }
                            });
                        }
                    } else if (purchases.get(i).getPurchaseState()==Purchase.PurchaseState.PENDING) {
                        // A pending purchase only shows a reminder. Its flag keeps whatever value
                        // it had.
                        final int finalJ1 = j;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),"Su suscripción "+subcribeItemIDs.get(finalJ1)+" está pendiente. Por favor complete la transacción",Toast.LENGTH_LONG).show();
                            }
                        });
                    }else if (purchases.get(i).getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                        // An unspecified state clears the flag and then refreshes the preferences
                        // through updateTextViews.
                        final int finalJ2 = j;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                saveSubscribeItemValueToPref(subcribeItemIDs.get(finalJ2),false);
                                Toast.makeText(getApplicationContext(),"Subscrición "+subcribeItemIDs.get(finalJ2)+" activada",Toast.LENGTH_SHORT).show();
                                updateTextViews();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * An IOException from the check counts as a failed verification. Any other exception is passed
     * on to the caller.
     */
    private boolean verifyValidSignature(String signedData, String signature){
        try {
            return Security.verifyPurchase(base64Key, signedData, signature);
        } catch (IOException e){
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends whichever client the field holds last, including one replaced in onSubscribeClick.
        if (billingClient != null){
            billingClient.endConnection();
        }
    }

}
