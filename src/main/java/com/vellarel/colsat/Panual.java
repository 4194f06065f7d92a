/*
 * Sells one annual subscription through the Play Billing client and mirrors its state in local
 * preferences and Firestore. On creation the activity builds a BillingClient, connects, queries
 * owned subscriptions and writes a true/false flag for each ID in subcribeItemIDs to the MyPref
 * file, then calls updateTextViews, which reads that flag. Tapping btnsu4 goes through
 * onSubscribeClick and initiatePurchase to launchBillingFlow. The result comes back in
 * onPurchasesUpdated, and handleSusbcriptionPurchases verifies, acknowledges and records each
 * matching purchase before calling updateTextViews again. When the flag is true, updateTextViews
 * shows a confirmation dialog whose button writes a subscriber record to Firestore and opens
 * MisPlanes.
 */
package com.vellarel.colsat;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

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
 * Implements PurchasesUpdatedListener so that every BillingClient built here with
 * setListener(this) reports the outcome of a launched billing flow to onPurchasesUpdated.
 */
public class Panual extends AppCompatActivity implements PurchasesUpdatedListener {

    ImageButton btnclose;
    ImageButton imore;

    TextView tva;
    TextView tva2;

    Button btnsu1;
    Button btnsu2;
    Button btnsu3;
    Button btnsu4;

    Button deta1;

    Button consumableItem1Text;
    Button consumableItem2Text;
    Button nonConsumableItem1Text;
    Button nonConsumableItem2Text;
    /**
     * Reassigned by onSubscribeClick when the connection is not ready; initiatePurchase, the
     * acknowledgement call and onDestroy all use whichever instance the field holds at the moment
     * they run.
     */
    private BillingClient billingClient;

    /**
     * Passed as the key argument to Security.verifyPurchase for every purchase signature check in
     * verifyValidSignature.
     */
    static String base64Key =
            "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * Play product ID of the annual subscription; the same string is the preference key of its
     * purchased flag and the value matched against Purchase.getProducts().
     */
    static String todoanual = "anual";

    /**
     * File for the per-product purchase flags; updateTextViews instead reads the user's email and
     * name from the preference file named by the app_name string resource.
     */
    public static final String PREF_FILE = "MyPref";
    SharedPreferences settings;
    FirebaseFirestore mFirestore;
    String nombre;
    String usuario;
    public static ArrayList<String> subcribeItemIDs = new ArrayList<String>() {{
        add(todoanual);
    }

    };
    /**
     * Mode 0 equals Context.MODE_PRIVATE; going through the application context gives the same
     * file whichever activity instance asks.
     */
    private SharedPreferences getPreferenceObject(){
        return getApplicationContext().getSharedPreferences(PREF_FILE,0);
    }

    /**
     * Each call opens a new Editor on the same file, so a value must be put and committed on the
     * editor returned by one call.
     */
    private SharedPreferences.Editor getPreferenceEditObject(){
        SharedPreferences pref =  getApplicationContext().getSharedPreferences(PREF_FILE,0);
        return pref.edit();
    }

    /**
     * Returns 0 when the key has never been written.
     */
    public int getConsumableItemCountValueFromPref(String key){
        return getPreferenceObject().getInt(key,0);
    }

    /**
     * commit() writes synchronously before returning, so a read that follows in the same thread
     * sees the new value.
     */
    private void saveConsumableItemCountValueToPref(String key,int value){
        getPreferenceEditObject().putInt(key,value).commit();
    }

    /**
     * Returns false when the key is absent.
     */
    public boolean getNonConsumableItemValueFromPref(String key){
        return getPreferenceObject().getBoolean(key,false);
    }

    private void saveNonConsumableItemValueToPref(String key,boolean val){
        getPreferenceEditObject().putBoolean(key,val).commit();
    }

    /**
     * Returns false when the key is absent, so a product never seen in a purchase query counts as
     * not subscribed.
     */
    public boolean getSubscribeItemValueFromPref(String key){
        return getPreferenceObject().getBoolean(key,false);
    }

    /**
     * Shares storage and defaults with the non-consumable flag methods; only the key chosen by the
     * caller keeps the two apart.
     */
    private void saveSubscribeItemValueToPref(String key,boolean val){
        getPreferenceEditObject().putBoolean(key,val).commit();
    }
    /**
     * Changes no text view: it loads the user's email and name and, when the annual flag is true,
     * sets suban to "si" and shows a confirmation dialog; otherwise it sets suban to "no". It is
     * called from onCreate and, on the UI thread, from the purchase handlers, and each call made
     * with a true flag builds and shows a new dialog.
     */
    private void updateTextViews(){
        mFirestore=FirebaseFirestore.getInstance();
        settings=getSharedPreferences(getString(R.string.app_name),MODE_PRIVATE);
        // Both values default to an empty string when absent; usuario later becomes the Firestore
        // document and subcollection name.
        usuario=settings.getString("email","");
        nombre=settings.getString("nomuser","");
        if(getSubscribeItemValueFromPref(todoanual)){
            SharedPreferences.Editor editor2 = settings.edit();
            // Marks the subscription immediately, before the user presses confirm; the button
            // handler writes the same value again.
            editor2.putString("suban","si");editor2.commit();

            AlertDialog.Builder builder = new AlertDialog.Builder(Panual.this);
            View view = getLayoutInflater().inflate(R.layout.dialogo_premt, null);
            builder.setView(view);
            // The dialog is not cancelable, so it closes only through the confirm button below.
            builder.setCancelable(false);
            final AlertDialog edialogo = builder.create();
            edialogo.show();
            Button btnconfirmar = (Button) view.findViewById(R.id.confirmar);
            TextView deta=(TextView) view.findViewById(R.id.tvtr);
            deta.setText("Te has subscrito al plan PREMIUM, TODO EN UNO ANUAL, exitosamente.");
            btnconfirmar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("suban","si");editor.commit();
                    edialogo.dismiss();
                    // finish() only schedules the activity's destruction, so the Firestore writes
                    // and the MisPlanes launch after it in this handler still run.
                    finish();
                    try {

                        // Epoch seconds, turned into an Integer through their decimal string; any
                        // exception raised in this block, including from this conversion, is
                        // absorbed by the empty catch below.
                        final Integer time = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));


                        Calendar cal = Calendar.getInstance(); // creates calendar

                        int day=cal.get(Calendar.DAY_OF_MONTH);
                        int month=cal.get(Calendar.MONTH);
                        // Calendar.MONTH is zero-based, so adding 1 gives the calendar month 1 to
                        // 12.
                        month = month + 1;
                        int year=cal.get(Calendar.YEAR);



                        // The "#.##" pattern prints whole numbers with no decimal part and no
                        // grouping separator, so day 5 gives "5" and a four-digit year stays four
                        // digits; the en-US default set in onCreate keeps the digits ASCII.
                        DecimalFormat formato1 = new DecimalFormat("#.##");
                        String d=formato1.format(day);
                        String m=formato1.format(month);
                        String y=formato1.format(year);

                        // Uses the default locale and time zone with a 24-hour clock, for example
                        // "14:05".
                        String hourg = new SimpleDateFormat("HH:mm").format(new Date());
                        String dateg;
                        // Only the month is zero-padded: day 5 of month 3 becomes "5/03/" followed
                        // by the year, while day 5 of month 11 becomes "5/11/" followed by the
                        // year.
                        if (month < 10) {
                            dateg=d+"/0"+m+"/"+y;
                        } else {dateg=d+"/"+m+"/"+y;}

                        // Subscriber record stored under the user's own subcollection: email,
                        // name, epoch seconds, date, time, active markers and the plan label.
                        Map<String, Object> melement=new HashMap<>();
                        melement.put("correo",usuario);
                        melement.put("nomb",nombre);
                        melement.put("tiempo",time);
                        melement.put("fecha",dateg);
                        melement.put("hora",hourg);
                        melement.put("activo","si");
                        melement.put("estado","activo");
                        melement.put("plan","Todo en uno anual");

                        Map<String, Object> csu=new HashMap<>();
                        csu.put("nomb",nombre);
                        csu.put("csu", 1);
                        mFirestore.collection("Suscriptores").document(usuario).collection(usuario).document("todoanual").set(melement);
                        // Also a full replace of the parent document, leaving only nomb and csu
                        // set to 1.
                        mFirestore.collection("Suscriptores").document(usuario).set(csu);
                        Intent inicio=new Intent(getApplicationContext(),MisPlanes.class);
                        startActivity(inicio);
                    }catch (Exception e){}
                }
            });
        }else{
            // Records the unsubscribed state so other screens reading suban see "no".
            SharedPreferences.Editor editor2 = settings.edit();
            editor2.putString("suban","no");editor2.commit();
        }
    }

    /**
     * Binds views, starts the billing connection and then calls updateTextViews. The purchase
     * query runs asynchronously, so updateTextViews here reads the flag as stored by an earlier
     * run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panual);
        // Changes the default locale for the whole process, which the DecimalFormat and
        // SimpleDateFormat calls in updateTextViews then use.
        Locale.setDefault(new Locale("en", "US"));
        btnclose=(ImageButton) findViewById(R.id.btncerrar);
        imore=(ImageButton) findViewById(R.id.more);
        tva = (TextView) findViewById(R.id.det3);
        tva2 = (TextView) findViewById(R.id.det4);
        deta1 = findViewById(R.id.deta1);
        // Opens a non-cancelable details dialog that closes only through its own close button.
        deta1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Panual.this);
                View view = getLayoutInflater().inflate(R.layout.dialogo_detpan, null);
                builder.setView(view);
                builder.setCancelable(false);
                final AlertDialog edialogo = builder.create();
                edialogo.show();
                ImageButton cerrar = (ImageButton) view.findViewById(R.id.btnclose);

                cerrar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edialogo.dismiss();
                    }
                });

            }
        });
        // Opens MisPlanes and then finishes, so back navigation from there does not return to this
        // screen.
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent news=new Intent(getApplicationContext(),MisPlanes.class);
                startActivity(news);
                finish();
            }
        });

        // Fades the text from transparent to opaque over 250 ms after an 80 ms offset, then
        // reverses forever, which makes tva2 blink.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(250); //You can manage the blinking time with this parameter
        anim.setStartOffset(80);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        tva2.startAnimation(anim);


        btnsu1 = findViewById(R.id.sub1);
        btnsu2 = findViewById(R.id.sub2);
        btnsu3 = findViewById(R.id.sub3);
        btnsu4 = findViewById(R.id.sub4);


        //initialize billing client
        billingClient  = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        //startconnection with google play store to get purchased items.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(final BillingResult billingResult) {
                // Only an OK setup result triggers the purchase query; any other result ends the
                // callback with no message.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK){
                    //Already Purchased Items, scan of Purchased items.
                    QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build();
                    // Asks Play for subscriptions the account currently owns; the answer arrives
                    // asynchronously in the listener.
                    billingClient.queryPurchasesAsync(
                            queryPurchasesParams,
                            new  PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
                                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK){
                                        if (list.size()  > 0){
                                            // Runs first so unacknowledged purchases are verified
                                            // and acknowledged; its flag writes may happen later
                                            // on the UI thread, after the synchronous writes
                                            // below.
                                            handleSusbcriptionPurchases(list);
                                        }
                                        // Collects the indexes of known IDs that appear in at
                                        // least one purchase, so the cleanup loop can reset the
                                        // others.
                                        ArrayList<Integer> subItemExists = new ArrayList();
                                        if (list.size() > 0){
                                            for (int i = 0; i <list.size(); i++){
                                                String subId = "";
                                                for (int j =  0; j <subcribeItemIDs.size();  j++) {
                                                    // If a purchase contains more than one known ID, the
                                                    // last match in list order wins; when none matches,
                                                    // indexOf below returns -1 and the purchase is
                                                    // skipped.
                                                    if (list.get(i).getProducts().contains(subcribeItemIDs.get(j))) {
                                                        subId = subcribeItemIDs.get(j);
                                                    }
                                                }
                                                final int subItemId = subcribeItemIDs.indexOf(subId);
                                                // If the subscribe item is in the purchase history, save whether it is purchased.
                                                if (subItemId > -1){
                                                    subItemExists.add(subItemId);
                                                    // Any state other than PURCHASED, including PENDING,
                                                    // stores false for the product.
                                                    if (list.get(i).getPurchaseState()== Purchase.PurchaseState.PURCHASED){
                                                        saveSubscribeItemValueToPref(subcribeItemIDs.get(subItemId),true);
                                                    } else {
                                                        saveSubscribeItemValueToPref(subcribeItemIDs.get(subItemId),false);
                                                    }
                                                }
                                            }
                                            //If in purchase history we do not have subscribe item then set the pref value of subscribe item to false
                                            for (int i = 0; i <subcribeItemIDs.size();  i++){
                                                if (subItemExists.indexOf(i) == -1){
                                                    saveSubscribeItemValueToPref(subcribeItemIDs.get(i),false);
                                                }
                                            }
                                        } else {
                                            // An empty result means no subscription is owned, so
                                            // every known ID is reset to false.
                                            for (int i = 0; i <subcribeItemIDs.size();  i++){
                                                saveSubscribeItemValueToPref(subcribeItemIDs.get(i),false);
                                            }
                                        }
                                    }
                                    else {
                                        // Billing callbacks are not guaranteed to run on the main
                                        // thread, so the toast is posted through runOnUiThread.
                                        Panual.this.runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(getApplicationContext(), " Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                    );
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Panual.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(),"Servicio desconectado ",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // Called right after startConnection returns, before the asynchronous purchase query has
        // answered.
        updateTextViews();
        // Only btnsu4 gets a handler; it starts the purchase of the annual product.
        btnsu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubscribeClick(todoanual);
            }
        });
    }
    /**
     * Stops with a toast when the local flag already says subscribed; otherwise launches the
     * purchase on a ready client, or builds and connects a new client first and launches once
     * setup reports OK.
     */
    private void onSubscribeClick (final String subItemId) {
        //if the subcribeItemId is already subscribe then display a toast item tell that its already purchased.
        if (getSubscribeItemValueFromPref(subItemId)) {
            Toast.makeText(getApplicationContext(),"La suscripción " + subItemId + " ya está realizada",Toast.LENGTH_SHORT).show();
            return;
        }
        //If the billing client is connected, launch the purchase directly
        if (billingClient.isReady()) {
            initiatePurchase(subItemId, BillingClient.ProductType.SUBS);
        }
        //else reinitialize the billing client and when the startConnection is finished then call the launch billing function
        else {
            // Replaces the field with a fresh client that has the same pending-purchase and
            // listener settings, so onPurchasesUpdated still receives the result.
            billingClient = BillingClient.newBuilder(Panual.this).enablePendingPurchases().setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        initiatePurchase(subItemId, BillingClient.ProductType.SUBS);
                    }
                    else {
                        Panual.this.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {
                    Panual.this.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(),"Servicio desconectado ", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }


    // Initiating Purchase
    private void initiatePurchase(final String PRODUCT_ID,final String type) {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(PRODUCT_ID)
                .setProductType(type)
                .build());
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> productDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // An empty list means Play returned no product for this ID.
                            if (productDetailsList.size() > 0) {
                                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList();
                                BillingFlowParams.ProductDetailsParams productDetailsParams;
                                if (type.equals(BillingClient.ProductType.SUBS)) {
                                    // Takes the first offer of the first product;
                                    // getSubscriptionOfferDetails applies to subscription
                                    // products, which is why this lookup happens only in the SUBS
                                    // branch.
                                    String offerToken = productDetailsList.get(0).getSubscriptionOfferDetails().get(0).getOfferToken();
                                    productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                                            // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                            .setProductDetails(productDetailsList.get(0))
                                            // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                                            // for a list of offers that are available to the user
                                            .setOfferToken(offerToken)
                                            .build();
                                } else {
                                    productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                                            // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                            .setProductDetails(productDetailsList.get(0))
                                            .build();
                                }
                                productDetailsParamsList.add(productDetailsParams);
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .build();
                                // The outcome of the flow is delivered later to onPurchasesUpdated
                                // through the listener set on the client.
                                billingClient.launchBillingFlow(Panual.this, billingFlowParams);
                            } else {
                                Panual.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "Item de compra " + PRODUCT_ID + " no encontrado", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else {
                            Panual.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(), " Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
        );
    }

    @Override
    public void onPurchasesUpdated(final BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK && list != null) {
            handleSusbcriptionPurchases(list);
        }
        else if(billingResult.getResponseCode() ==   BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ) {
            //if the purchase already exists but the item is not acknowledged, the code below handles it.
            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();
            billingClient.queryPurchasesAsync(
                    queryPurchasesParams,
                    new  PurchasesResponseListener() {
                        public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
                            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK){
                                list.size();
                            } else {
                                Panual.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), " Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
            // Re-reads owned subscriptions so an already-owned subscription that is unacknowledged
            // or not yet recorded locally goes through the same verification and acknowledgement
            // path.
            QueryPurchasesParams queryPurchasesParams1 = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build();
            billingClient.queryPurchasesAsync(
                    queryPurchasesParams1,
                    new  PurchasesResponseListener() {
                        public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
                            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK){
                                if (list.size() > 0) {
                                    handleSusbcriptionPurchases(list);
                                }
                            } else {
                                Panual.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), " Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
        }
        else if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.USER_CANCELED){
            // Nothing is stored; the flag keeps its previous value.
            Panual.this.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getApplicationContext(),"Compra cancelada",Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Panual.this.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getApplicationContext(),"Error " + billingResult.getDebugMessage(),Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * For each purchase and each known ID it contains, acts on the purchase state. For PURCHASED
     * it checks the signature, then either acknowledges and sets the flag, or only sets the flag
     * when it is already acknowledged but not stored. PENDING shows a toast, and UNSPECIFIED_STATE
     * stores false. An acknowledged purchase whose flag is already true causes no action, so
     * updateTextViews is not re-run for it.
     */
    void handleSusbcriptionPurchases(List<Purchase> purchases){
        for (int i = 0; i <purchases.size(); i++) {
            for (int j = 0; j < subcribeItemIDs.size(); j++) {
                if (purchases.get(i).getProducts().contains(subcribeItemIDs.get(j))) {
                    if(purchases.get(i).getPurchaseState()== Purchase.PurchaseState.PURCHASED){
                        // A failed signature check only shows a toast; the flag is neither set nor
                        // cleared.
                        if (!verifyValidSignature(purchases.get(i).getOriginalJson(), purchases.get(i).getSignature())) {
                            // Invalid purchase
                            // show error to user
                            Panual.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(),"Error : Compra inválida", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        // else purchase is valid
                        //if item is purchased and not acknowledged
                        else if (!purchases.get(i).isAcknowledged()) {
                            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchases.get(i).getPurchaseToken())
                                    .build();
                            // Copied into a final local because the anonymous callback can only
                            // capture effectively final variables, and j keeps changing in the
                            // loop.
                            final int itemIndex = j;
                            // Acknowledgement is asynchronous; the flag is set only in the
                            // callback and only when the response is OK.
                            billingClient.acknowledgePurchase( acknowledgePurchaseParams,
                                    new AcknowledgePurchaseResponseListener() {
                                        @Override
                                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                            if ( billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK){
                                                //if purchase is acknowledged
                                                // Grant entitlement to the user.
                                                Panual.this.runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        saveSubscribeItemValueToPref(subcribeItemIDs.get(itemIndex),true);
                                                        Toast.makeText(getApplicationContext(),"Subscripción " + subcribeItemIDs.get(itemIndex) + " activada",Toast.LENGTH_SHORT).show();
                                                        updateTextViews();
                                                    }
                                                });
                                            }
                                        }
                                    });
                        }
                        //if purchase is acknowledged but not yet saved locally
                        else if (!getSubscribeItemValueFromPref(subcribeItemIDs.get(j))){
                            final int itemIndex = j;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    saveSubscribeItemValueToPref(subcribeItemIDs.get(itemIndex),true);
                                    Toast.makeText(getApplicationContext(),"Subscripción " + subcribeItemIDs.get(itemIndex) + " activada.",Toast.LENGTH_SHORT).show();
                                    updateTextViews();

                                }
                            });
                        }
                    } else if(purchases.get(i).getPurchaseState() == Purchase.PurchaseState.PENDING){
                        final  int itemIndex = j;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(),"Item de suscripción " + subcribeItemIDs.get(itemIndex) + " tiene la compra pendiente. Por favor complete la transacción",Toast.LENGTH_LONG).show();
                            }
                        });
                    }else if(purchases.get(i).getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE){
                        final int itemIndex = j;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                saveSubscribeItemValueToPref(subcribeItemIDs.get(itemIndex),false);
                                Toast.makeText(getApplicationContext(),"Item de suscripción " + subcribeItemIDs.get(itemIndex) + " con estado de compra desconocido",Toast.LENGTH_SHORT).show();
                                updateTextViews();
                            }
                        });
                    }
                }
            }
        }
    }
    // Checks the purchase signature against the app's public key.
    private boolean verifyValidSignature(String signedData, String signature) {
        try {

            return Security.verifyPurchase(base64Key, signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * Ends the connection of the client currently held in the field when the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }
}
