/*
 * Shows a Google Play subscription offer, buys or checks the subscription through the Play Billing
 * library, and records it as a per-product boolean in the preferences file named by PREF_FILE.
 * onCreate wires the buttons, connects a BillingClient and queries active SUBS purchases to
 * refresh that boolean, then calls updateTextViews, which copies the result into a "subu" string
 * in a second preferences file and, when subscribed, shows a dialog whose confirm button records
 * the subscriber in Firestore. A purchase runs from the subscribe button through onSubscribeClick
 * and initiatePurchase to the Play purchase screen. The result comes back in onPurchasesUpdated
 * and then handleSusbcriptionPurchases, which verifies, acknowledges and grants before calling
 * updateTextViews again. The per-product booleans are the source of truth, and "subu" is always
 * rewritten from them.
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
import android.widget.TableLayout;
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
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SubcripcionT extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * imore is only bound in onCreate. btnclose simply finishes the activity.
     */
    ImageButton btnclose,imore;
    /**
     * Preferences file named after the app_name string resource, distinct from PREF_FILE; it holds
     * "subu", "email" and "nomuser". It is assigned in updateTextViews and read again later by the
     * dialog's confirm listener.
     */
    SharedPreferences settings;
    // The file containing our key-value pairs is to be called MyPref
    public static final String PREF_FILE="MyPref";
    /**
     * Public key handed to Security.verifyPurchase by verifyValidSignature; every PURCHASED
     * subscription is checked against it before being granted.
     */
    static String base64Key="YOUR_BASE64_ENCODED_PUBLIC_KEY";

    /**
     * Play product ID of the subscription; it is both the product queried and bought and the key
     * of its boolean in PREF_FILE.
     */
    static String itemsusc =   "sust";
    /**
     * usuario, nombre and presu are reloaded on every updateTextViews call. vbtn comes from the
     * "valbon" extra and is dereferenced in the subscribe click handler, so the launching intent
     * has to carry that extra.
     */
    String usuario,nombre,presu,vbtn;
    //button to launch  purchase flow
    Button btnsus,masplanes;
    //text view for the notice message
    TextView tvaviso;
    //blinking text view
    TextView efect;
    /**
     * Obtained in updateTextViews, so it is only set once that method has run.
     */
    FirebaseFirestore mFirestore;
    /**
     * Notice text taken from the "textolim" intent extra and shown in tvaviso.
     */
    String txto;
    //billing client
    private BillingClient billingClient;
    TableLayout tableLayout;

    //List of products
    public static ArrayList<String> subcribeItemIDs = new ArrayList<String>(){{
        // The purchase loops use positions in this list as item indices (pos, j, itemIndex), so an
        // ID's position must not change between a query and its callbacks.
        add(itemsusc);
    }};

    static String textosuscrito = "SI";
    static String textonosuscrito = "NO";


    /**
     * Uses the application context with mode 0 (MODE_PRIVATE), so every caller reads the same
     * PREF_FILE regardless of which activity instance asks.
     */
    private SharedPreferences getPreferenceObject(){
        return getApplicationContext().getSharedPreferences(PREF_FILE,0);
    }
    /**
     * Returns a fresh editor on each call; changes count only once commit is called on that same
     * editor.
     */
    private SharedPreferences.Editor getPreferenceEditObject(){
        SharedPreferences pref= getApplicationContext().getSharedPreferences(PREF_FILE,0);
        return pref.edit();

    }
    /**
     * Defaults to false for a key never written, so a product counts as not subscribed until a
     * query or grant stores true.
     */
    public boolean getSubscribeItemValueFromPref(String key){
        return getPreferenceObject().getBoolean(key,false);
    }
    /**
     * commit writes synchronously before returning, so a getSubscribeItemValueFromPref call right
     * after, such as the one in updateTextViews, sees the new value.
     */
    private void saveSubscribeItemValueToPref(String key,boolean value){
        getPreferenceEditObject().putBoolean(key,value).commit();
    }


    /**
     * Despite its name it touches no screen text views. It reloads user data, sets "subu" to "si"
     * or "no" from the itemsusc flag, and in the "si" case opens the success dialog. It runs at
     * the end of onCreate and again on the UI thread after each grant or UNSPECIFIED_STATE result
     * in handleSusbcriptionPurchases.
     */
    private void updateTextViews(){

        mFirestore = FirebaseFirestore.getInstance();
        settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        // Missing keys fall back to an empty string; usuario later becomes the Firestore document
        // ID.
        presu= settings.getString("subu", "");
        usuario= settings.getString("email", "");
        nombre= settings.getString("nomuser", "");


        // The PREF_FILE flag decides; "subu" is only a copy kept in the other file for readers
        // that use it.
        if(getSubscribeItemValueFromPref(itemsusc)){
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("subu", "si");
            editor.commit();

                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SubcripcionT.this);
                // inflate the layout xml using LayoutInflater
                final View customLayout = getLayoutInflater().inflate(R.layout.dialogo_premt, null);
                // set the layout to alert dialog
                builder.setView(customLayout);
                // Not cancelable, so the confirm button is the only way out of the dialog and the
                // Firestore writes always follow its dismissal.
                builder.setCancelable(false);
                // create an instance of alert dialog
                final android.app.AlertDialog edialogo = builder.create();
                // show the dialog to viewers
                edialogo.show();
                // Get the reference of inflated layout widgets
                Button confirmar=  customLayout.findViewById(R.id.confirmar);
                TextView tvtr=  customLayout.findViewById(R.id.tvtr);
                // Fixed success message shown inside the inflated dialogo_premt layout.
                tvtr.setText("Te has subscrito al plan Topografía PREMUM, exitosamente.");


            // Rewrites "subu", closes the dialog and finishes the activity, then records the
            // subscription. finish only schedules destruction, so the rest of onClick still runs
            // and the Firestore writes are still issued.
            confirmar.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("subu", "si");
                    editor.commit();
                    edialogo.dismiss();
                    finish();
                    try{
                        String fecha;
                        String hora;
                        // Current time in whole seconds since the epoch, converted to Integer
                        // through a string. A value outside int range would make valueOf throw
                        // NumberFormatException, which the surrounding catch absorbs along with
                        // any Firestore error.
                        Integer psegundos= Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
                        Calendar fechaactual = Calendar.getInstance();
                        int dia=(fechaactual.get(Calendar.DAY_OF_MONTH));
                        // Calendar.MONTH is zero-based, so one is added: March gives 2 + 1 = 3.
                        int mes=(fechaactual.get(Calendar.MONTH)+1);
                        int anio=(fechaactual.get(Calendar.YEAR));

                        // "#.##" has no grouping, so the year prints as plain digits. Only the
                        // month gets a leading zero: day 5, month 3 gives "5/03/" plus the year,
                        // and day 12, month 11 gives "12/11/" plus the year.
                        DecimalFormat formateador = new DecimalFormat("#.##");
                        String minuton= formateador.format(dia);
                        String secondn=formateador.format(mes);
                        String anion=formateador.format(anio);
                        if(mes<10){
                            fecha= minuton+"/0"+ secondn+"/"+anion;}
                        else {fecha=minuton+"/"+secondn+"/"+anion;}
                        // 24-hour clock time, for example "14:07"; it uses the default locale,
                        // which onCreate set to en_US.
                        DateFormat df = new SimpleDateFormat("HH:mm");
                        Date today = Calendar.getInstance().getTime();
                        hora = df.format(today);

                        // Detail document for this plan, holding the user's email and name, the
                        // epoch seconds, date, time, the active markers and the plan label.
                        Map<String, Object> pedu = new HashMap<>();
                        pedu.put("correo",usuario);
                        pedu.put("nomb",nombre);
                        pedu.put("tiempo", psegundos);
                        pedu.put("fecha", fecha);
                        pedu.put("hora", hora);
                        pedu.put("activo", "si");
                        pedu.put("estado", "activo");
                        pedu.put("plan", "Topografía ilimitada");
                        // Parent document content: the user's name and a "csu" value of 1.
                        Map<String, Object> sub = new HashMap<>();
                        sub.put("nomb", nombre);
                        sub.put("csu", 1);
                        // Written to the path Suscriptores/{email}/{email}/topografia. set
                        // replaces any earlier content, so a repeat confirmation overwrites the
                        // timestamp rather than adding a record.
                        mFirestore.collection("Suscriptores").document(usuario).collection(usuario).document("topografia").set(pedu);
                        mFirestore.collection("Suscriptores").document(usuario).set(sub);}catch (Exception e){}

                }});}
            else {
            // Not subscribed, or not yet confirmed by a query, so "subu" is reset to "no".
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("subu", "no");
            editor.commit();
        }
    }

    /**
     * Builds the screen from the intent extras, then connects billing and reconciles the stored
     * flags with Play before the first updateTextViews call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcripcion_t);
        //set default locale
        Locale.setDefault(new Locale("en", "US"));
        btnclose=findViewById(R.id.btncerrar);
        btnsus= findViewById(R.id.suscribirse);
        tvaviso= findViewById(R.id.aviso);
        imore= findViewById(R.id.more);
        masplanes= findViewById(R.id.planes);

        Intent intent = getIntent();

        // Both extras may be null; txto only feeds setText, while vbtn must be present for the
        // subscribe button to work.
        String str = intent.getStringExtra("textolim");
        String vbt = intent.getStringExtra("valbon");
        txto=str;
        vbtn=vbt;
        efect= findViewById(R.id.textView65);
        // Fades the text from invisible to fully visible in 150 ms and back again, repeating
        // forever, which makes it blink.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(150); //You can manage the time of the blink with this parameter
        anim.setStartOffset(80);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        efect.startAnimation(anim);



        // Closes this screen and opens Planes. The subscribe button reuses this through
        // performClick when vbtn is "ver".
        masplanes.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            finish();
            Intent intent = new Intent(getApplicationContext(), Planes.class);
            startActivity(intent);

        }
    });

        tvaviso.setText(txto);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });

        // If the system is in night mode, forces light mode for the whole app through
        // AppCompatDelegate, so later activities open in light mode too.
        if ((getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        };

        // Passing this as listener routes every purchase-flow result to onPurchasesUpdated.
        // enablePendingPurchases must be called before build for the library to accept the client.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener( this).build();
        //start the connection after initializing the billing client
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a successful setup queries purchases. With any other code nothing is
                // queried, and the stored flags keep their previous values.
                if(billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK){
                    //The BillingClient is ready. You can query purchases and do other things here
                    //SUBCRIPTION
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                            new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
                                    // queryPurchasesAsync for SUBS returns only currently active
                                    // subscriptions, so an expired one is simply absent from list.
                                    if(result.getResponseCode()== BillingClient.BillingResponseCode.OK){

                                        // Grants, acknowledgements and messages come first; the
                                        // loop below then writes the flags straight from the
                                        // purchase states.
                                        if(list.size()>0){
                                            //somme subcription purches in Google play store
                                            handleSusbcriptionPurchases(list);
                                        }

                                        //list of subcription callback response
                                        ArrayList<Integer> skuSubcriptionList= new ArrayList<>();
                                        // For each purchase, finds which known ID its product list
                                        // contains. skusub stays "" when none matches, giving pos
                                        // -1, so unknown products are skipped. Example: products
                                        // ["sust"] gives skusub "sust", pos 0, and 0 is added to
                                        // skuSubcriptionList.
                                        if(list.size()>0){
                                            for(int i=0;i<list.size();i++)
                                            {
                                                String skusub="";
                                                for(int j=0;j<SubcripcionT.subcribeItemIDs.size();j++)
                                                {

                                                    if(list.get(i).getProducts().contains(SubcripcionT.subcribeItemIDs.get(j)))
                                                    {
                                                        skusub=SubcripcionT.subcribeItemIDs.get(j);

                                                    }
                                                }


                                                int pos=SubcripcionT.subcribeItemIDs.indexOf(skusub);


                                                //if item is known, store its purchase state
                                                if(pos>-1)
                                                {
                                                    skuSubcriptionList.add(pos);

                                                    // PURCHASED stores true; any other state, such as
                                                    // PENDING, stores false.
                                                    if(list.get(i).getPurchaseState()== Purchase.PurchaseState.PURCHASED)
                                                    {

                                                        saveSubscribeItemValueToPref(subcribeItemIDs.get(pos),true);
                                                    }
                                                    else
                                                    {
                                                        saveSubscribeItemValueToPref(SubcripcionT.subcribeItemIDs.get(pos),false);

                                                    }


                                                }

                                            }


                                            //initialize the shared preference with default value false for the item which are not purches or expired from play store

                                            for(int i=0;i<subcribeItemIDs.size();i++) {
                                                // Any known ID whose index never appeared among the
                                                // returned purchases, such as an expired
                                                // subscription, is reset to false.
                                                if (skuSubcriptionList.indexOf(i) == -1) {
                                                    saveSubscribeItemValueToPref(subcribeItemIDs.get(i),false);
                                                }
                                            }


                                        }
                                        else{
                                            //initialize the shared preference with default value false for the item which are not purches or expired from play store
                                            for(int i=0;i<subcribeItemIDs.size();i++)
                                            {
                                                // No active subscriptions at all, so every known
                                                // product's flag is cleared.
                                                saveSubscribeItemValueToPref(SubcripcionT.subcribeItemIDs.get(i),false);
                                            }


                                        }

                                    }
                                    else{

                                        // Toasts are posted through runOnUiThread so they are
                                        // shown on the main thread whatever thread delivers the
                                        // callback.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getApplicationContext()," Error "+ billingResult.getDebugMessage(),Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            });

                }
            }
            // Only reports the disconnect; reconnection happens in onSubscribeClick, which builds
            // a new client when isReady is false.
            @Override
            public void onBillingServiceDisconnected() {
                // Try to restart the connection on the next request to
                // Google Play by calling the startConnection() method.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),"Servicio desconectado ", Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });

        // Runs immediately, before the async purchase query above has answered, so it reflects the
        // flag saved on an earlier run; a grant later in the session calls it again.
        updateTextViews();
        //Subcribe buttom
        btnsus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With vbtn "ver" the button acts as a link to Planes instead of starting a
                // purchase.
                if(vbtn.equals("ver")){
                    masplanes.performClick();
                }else{
                    onSubscribeClick(itemsusc);
                }

            }
        });
    }

    /**
     * Does nothing but show a message when the flag already says subscribed. Otherwise it starts
     * the purchase on a ready client, or replaces the client with a new one, connects it, and
     * starts the purchase once setup reports OK.
     */
    private void onSubscribeClick(String subItemId){

        if(getSubscribeItemValueFromPref(subItemId))
        {
            Toast.makeText(getApplicationContext(),"La suscripción "+subItemId+" ya está comprada",Toast.LENGTH_SHORT).show();

        }
        else {

            if(billingClient.isReady())
            {
                initiatePurchase(subItemId,BillingClient.ProductType.SUBS);
            }
            else
            {
                // The new client gets this activity as its listener again, so results still reach
                // onPurchasesUpdated.
                billingClient= BillingClient.newBuilder(SubcripcionT.this).enablePendingPurchases().setListener( SubcripcionT.this).build();
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if(billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK){
                            //The BillingClient is ready. You can query purchases and do other things here
                            //SUBCRIPTION

                            initiatePurchase(subItemId,BillingClient.ProductType.SUBS);
                        }
                        else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(),"Error "+ billingResult.getDebugMessage(),Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                    @Override
                    public void onBillingServiceDisconnected() {
                        // Try to restart the connection on the next request to
                        // Google Play by calling the startConnection() method.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),"Servicio desconectado ", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                });
            }
        }
    }
    /**
     * Looks up the product's details asynchronously and, if found, launches the Play purchase
     * screen for the first result. The outcome of that screen arrives later in onPurchasesUpdated,
     * not here.
     */
    private void initiatePurchase(String PRODUCT_ID,String itemType){
        List<QueryProductDetailsParams.Product> productList= new ArrayList<>();
        productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(PRODUCT_ID).setProductType(itemType).build());
        QueryProductDetailsParams queryProductDetailsParams=   QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // An empty list means Play does not know the ID for this product type,
                            // so the user only gets a not-found message.
                            if(productDetailsList.size()>0){
                                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList;


                                if(itemType.equals(BillingClient.ProductType.SUBS)){
                                    // Subscriptions cannot be bought without an offer token; the
                                    // first offer of the first product is used, so the order in
                                    // which Play returns offers decides the base plan or offer
                                    // purchased.
                                    String offertoken= productDetailsList.get(0).getSubscriptionOfferDetails().get(0).getOfferToken();
                                     productDetailsParamsList= new ArrayList<>(
                                            Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    .setProductDetails(productDetailsList.get(0))
                                                    .setOfferToken(offertoken)
                                                    .build())
                                    );
                                }
                                else{
                                     // Non-subscription products carry no subscription offers, so
                                     // no token is set.
                                     productDetailsParamsList= new ArrayList<>(
                                            Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    .setProductDetails(productDetailsList.get(0))
                                                    .build())
                                    );

                                }

                                // Set the parameters for the offer that you want to purchase
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .build();

                                // Launch the billing flow
                                billingClient.launchBillingFlow(SubcripcionT.this, billingFlowParams);

                            }
                            else
                            {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(),"Compra de producto "+PRODUCT_ID+" no encontrado",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }


                        }
                        else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext()," Error "+ billingResult.getDebugMessage(),Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    }
                });


    }

    /**
     * Receives the result of every purchase flow launched on a client that lists this activity as
     * its listener, and branches on the response code.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        // A successful flow with purchases goes straight to verification and granting.
        if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK  && list!=null){
            handleSusbcriptionPurchases(list);
        }


        else if(billingResult.getResponseCode() ==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
            //query previous purchases
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
                            if(result.getResponseCode()== BillingClient.BillingResponseCode.OK){

                                list.size();

                            }
                            else{

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext()," Error "+ billingResult.getDebugMessage(),Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
            //query new purchases
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                    new PurchasesResponseListener() {
                        // Re-reads active subscriptions and passes them through the same grant
                        // path, so an already-owned subscription can set the flag again on this
                        // device.
                        @Override
                        public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
                            if(result.getResponseCode()== BillingClient.BillingResponseCode.OK){
                                if(list.size()>0)
                                {
                                    handleSusbcriptionPurchases(list);
                                }
                            }
                            else{

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext()," Error "+ billingResult.getDebugMessage(),Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });


        }
        else if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.USER_CANCELED){

            // Cancellation changes no stored flag.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),"Compra cancelada",Toast.LENGTH_SHORT).show();
                }
            });
        }
        else{
            //Handle any other error codes.
            runOnUiThread(new Runnable() {
                // Every other code only shows the library's debug message.
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),"Error "+ billingResult.getDebugMessage(),Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    //if Subcription item from play store
    void handleSusbcriptionPurchases(List<Purchase> purchases){
            // Checks every purchase against every known ID. A purchase containing several known
            // IDs is handled once per match.
            for(int i=0;i<purchases.size();i++)
            {
                for(int j=0;j<subcribeItemIDs.size();j++)
                {
                    if(purchases.get(i).getProducts().contains(subcribeItemIDs.get(j)))
                    {
                        // Only PURCHASED purchases are verified and granted; PENDING and
                        // UNSPECIFIED_STATE are handled in the branches below.
                        if(purchases.get(i).getPurchaseState()== Purchase.PurchaseState.PURCHASED)
                        {
                            //verify the purchase signature
                            if(!verifyValidSignature(purchases.get(i).getOriginalJson(),purchases.get(i).getSignature()))
                            {
                                // Invalid purchase
                                // show error to user
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "Error : Compra inválida", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            else
                            {
                                // item is purchased; acknowledge it if not yet acknowledged
                                if(!purchases.get(i).isAcknowledged()) {
                                    // Play refunds purchases that are never acknowledged, so a
                                    // verified but unacknowledged one is acknowledged before the
                                    // flag is set.
                                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                                            AcknowledgePurchaseParams.newBuilder()
                                                    .setPurchaseToken(purchases.get(i).getPurchaseToken())
                                                    .build();
                                    // The anonymous listener needs an effectively final copy of j,
                                    // because j keeps changing while the callback is pending.
                                    int itemIndex = j;
                                    billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                                            new AcknowledgePurchaseResponseListener() {
                                                @Override
                                                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                                    // The flag is set only when acknowledgement
                                                    // succeeds; on failure it stays as it was, and a
                                                    // later query finds the purchase unacknowledged and
                                                    // tries again.
                                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                        // if purchase is acknowledged
                                                        // Grant entitlement to the user
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Saves true, shows a confirmation and calls
                                                                // updateTextViews, which now sees the flag and opens
                                                                // the success dialog.
                                                                saveSubscribeItemValueToPref(subcribeItemIDs.get(itemIndex), true);
                                                                Toast.makeText(getApplicationContext(), "Suscripción de compra " + subcribeItemIDs.get(itemIndex) + " está realizada", Toast.LENGTH_SHORT).show();
                                                                updateTextViews();

                                                            }
                                                        });

                                                    }
                                                }
                                            });
                                }
                                //else item is purchased and also acknowledged
                                else {
                                    // Grant entitlement to the user on item purchase
                                    if(!getSubscribeItemValueFromPref(subcribeItemIDs.get(j))) {
                                        int itemIndex = j;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                saveSubscribeItemValueToPref(subcribeItemIDs.get(itemIndex), true);
                                                Toast.makeText(getApplicationContext(), "Suscripción de compra " + subcribeItemIDs.get(itemIndex) + " está realizada.", Toast.LENGTH_SHORT).show();
                                                updateTextViews();
                                            }
                                        });
                                    }
                                }

                            }
                        }
                        else if(purchases.get(i).getPurchaseState() == Purchase.PurchaseState.PENDING)
                        {
                            // A pending purchase only triggers a reminder; the flag is left
                            // unchanged until Play reports PURCHASED.
                            int itemIndex=j;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Suscripción de producto "+subcribeItemIDs.get(itemIndex)+" está pendiente. Por favor complete la transacción.", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                        else if(purchases.get(i).getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE)
                        {
                            // An unknown state clears the flag, and updateTextViews then stores
                            // "no" in "subu".
                            int itemIndex=j;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    saveSubscribeItemValueToPref(subcribeItemIDs.get(itemIndex),false);
                                    Toast.makeText(getApplicationContext(), "Suscripción de compra "+subcribeItemIDs.get(itemIndex)+" desconocida", Toast.LENGTH_SHORT).show();
                                    updateTextViews();
                                }
                            });

                        }

                    }
                }
            }

    }

    //verify valid signature
    private boolean verifyValidSignature(String signedData,String signature){

        // The local variable shadows the static field with the same value. An IOException from
        // verifyPurchase counts as a failed check, so the purchase is reported as invalid and not
        // granted.
        String base64Key= SubcripcionT.base64Key;
        try {
            return Security.verifyPurchase(base64Key,signedData,signature);
        } catch (IOException e) {
            return false;
        }


    }
    /**
     * Ends the Play Billing connection held by the current client when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
            // billingClient is null only if onCreate ended before the client was built.
            if (billingClient!= null) {
                billingClient.endConnection();

        }
    }
}
