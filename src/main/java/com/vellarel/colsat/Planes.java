/*
 * Sells four subscription plans through the Google Play Billing library and keeps one boolean per
 * plan in the "MyPref" preferences file. It also copies those flags as "si"/"no" strings into a
 * second preferences file named after the app. On creation it connects the billing client, starts
 * an asynchronous query of owned subscriptions that rewrites every flag, and immediately calls
 * updateTextViews, which therefore reads the flags stored by an earlier run. updateTextViews opens
 * a confirmation dialog for each active plan; confirming writes a subscriber record to Firestore
 * and closes the screen. Buy buttons pass through onSubscribeClick and initiatePurchase into the
 * billing flow, whose result reaches onPurchasesUpdated; handleSusbcriptionPurchases then
 * acknowledges the purchase, stores the flag and refreshes.
 */
package com.vellarel.colsat;

import android.app.AlertDialog;
import android.content.Context;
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
import java.text.DateFormat;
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
 * The activity is also the purchase listener: every BillingClient built here passes itself to
 * setListener, so every billing-flow result comes back to onPurchasesUpdated.
 */
public class Planes extends AppCompatActivity implements PurchasesUpdatedListener  {

    // PREF FILE
    public static final String PREF_FILE ="MyPref";

    // in app subscriptions.
    static String subscribeItem1SubcribeValue = "Weekly Subscription : subscribed";
    static String subscribeItem1UnSubcribeValue = "Weekly Subscription : unsubscribed";
    static String subscribeItem2SubcribeValue = "Monthly Subscription : subscribed";
    static String subscribeItem2UnSubcribeValue = "Monthly Subscription : unsubscribed";

    // PRODUCT & SUBSCRIPTION IDS
    static  String topografia = "sust";
    /**
     * Each id is sent to Play as a product id and is also the key of that plan's boolean in
     * PREF_FILE. One of the four buy buttons passes it to onSubscribeClick.
     */
    static  String conversiones = "susc";
    static  String todoenuno = "sustodo";
    static  String todoanual = "anual";

    /**
     * The order of this list matters, because the handlers store indexes into it (k, j, itemIdx)
     * and map them back with get. Double-brace initialisation creates an anonymous ArrayList
     * subclass when the class loads. Static fields initialise in textual order, so the four ids
     * above are already set when they are added.
     */
    public static  ArrayList<String> subcribeItemIDs = new ArrayList<String>(){{
        add(topografia);add(conversiones);add(todoenuno);add(todoanual);
    }};
    // BASE-64 encoded public key
    static String base64Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjI2LSE59yDbKmhBxka+dXSl5UNgh/Sz1KWth1IUA+qoAhVZAE/aHa+cZWSKRm1029CINiUkXD/kZRd7GvrqD5QiWKYRkanh4iOvsLfbd5HGmJgM1TA35NMnQaPefZQFG9p2DG8COn3xuvpQ732OD9pOFkwXYi+hp2p4JL7+ZEP49Y9JX30LILXDJ9i+cJ0euTXnxXKgRmFnDLgEYW7JBWbbcCPtZEB7AjOa0MnRaDZMpECL3ANvwgEojoTZpaq5GeBdoi9KPFfbkzGpoqBj2DAG4HtGPlCmuYtrU8Vhg7Tauv1QPDOqNsWCV4saa5OhitYrIzNHvGBQ0TF6cLbeKuQIDAQAB";


    // billing client
    private BillingClient billingClient;
    /**
     * Assigned in updateTextViews and used only in the dialog confirm handlers built there.
     */
    FirebaseFirestore mFirestore;

    /**
     * A separate preferences file named after the app_name string. The user's email and name are
     * read from it, and it receives the subu, subd, subt and suban "si"/"no" strings.
     */
    SharedPreferences settings;
    /**
     * Email loaded from settings. The confirm handlers use it both as the subscriber document id
     * and as the name of that document's subcollection.
     */
    String usuario;
    String nombre;

    // purchase and subscription layouts
    Button
            consumableItem1Text,
            consumableItem2Text,
            nonConsumableItem1Text,
            nonConsumableItem2Text;

    // UI references
    Button  btnsu1,btnsu2,btnsu3,btnsu4,deta1,deta2;
    ImageButton imore,btnclose;
    /**
     * tva2 is the text that the animation set up in onCreate makes blink.
     */
    TextView tva,tva2;

    // Get MyPref object
    private SharedPreferences getPreferenceObject() {
        // Mode 0 is MODE_PRIVATE. Going through the application context means every reader and
        // writer here opens the same PREF_FILE.
        return getApplicationContext().getSharedPreferences(PREF_FILE, 0);
    }
    // Get MyPref's edit object
    private SharedPreferences.Editor getPreferenceEditObject() {
        // Each call opens a fresh Editor, so every save helper commits on its own and edits never
        // batch.
        SharedPreferences pref = getApplicationContext().getSharedPreferences(PREF_FILE, 0);

        return pref.edit();
    }

    // get shared preference value for consumables
    public int getConsumableItemCountValueFromPref( String item_id) {
        SharedPreferences pref = getPreferenceObject();
        // Returns 0 when the id was never stored.
        return pref.getInt(item_id, 0);    // getting Integer
    }

    // save to shared preference for consumables
    private void saveConsumableItemCountValueToPref(String itemId, int count) {
        SharedPreferences.Editor editor = getPreferenceEditObject();
        // commit writes synchronously before returning, so a read right after the save sees the
        // new count.
        editor.putInt(itemId, count).commit();  // Storing integer
    }

    // get shared preference value for nonConsumables
    public boolean getNonConsumableItemValueFromPref( String item_id) {
        SharedPreferences pref = getPreferenceObject();
        // Returns false when the id was never stored.
        return pref.getBoolean(item_id, false);    // getting Boolean
    }

    // save to shared preference for nonConsumables
    private void saveNonConsumableItemValueToPref(String itemId, boolean b) {
        SharedPreferences.Editor editor = getPreferenceEditObject();
        editor.putBoolean(itemId, b).commit();  // Storing boolean
    }

    // get shared preference value for subscriptions
    public boolean getSubscribeItemValueFromPref( String item_id) {
        SharedPreferences pref = getPreferenceObject();
        // An unknown id reads as false. On a fresh install every plan therefore counts as not
        // bought until the purchase query in onCreate, or a completed purchase, stores true.
        return pref.getBoolean(item_id, false);
    }

    // save to shared preference for subscriptions
    private void saveSubscribeItemValueToPref(String itemId, boolean b) {
        SharedPreferences.Editor editor = getPreferenceEditObject();
        // The commit is synchronous, so updateTextViews, called right after a save in
        // handleSusbcriptionPurchases, already reads the new value.
        editor.putBoolean(itemId, b).commit();  // Storing boolean
    }

    // Stores the plan flags in the user settings and shows a confirmation dialog for each active plan
    private void updateTextViews() {

        //DATOS DE USUARIO
        mFirestore = FirebaseFirestore.getInstance();
        // The user data lives in the app-named file, not in PREF_FILE. This method bridges the two
        // by turning each PREF_FILE boolean into a string key here.
        settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        // The email and display name are read on every call, so the Firestore record uses whatever
        // the settings hold at that moment.
        usuario = settings.getString("email", "");
        nombre = settings.getString("nomuser","");
//TOPOGRAFIA
        if (getSubscribeItemValueFromPref(topografia)) {

            // "si" is committed as soon as the flag is true, before the dialog appears, so the
            // string is set even if the confirm button is never pressed.
            SharedPreferences.Editor sett = settings.edit();
            sett.putString("subu", "si");
            sett.commit();

            // Each active plan gets its own dialog. Several true flags stack several dialogs, and
            // each one can only be closed with its confirm button because cancelling is disabled.
            final AlertDialog.Builder builder = new AlertDialog.Builder(Planes.this);
            //otbenemos la vista del diálogo
            final View vista = getLayoutInflater().inflate(R.layout.dialogo_premt, null);
            //Monstramos el diálogo Con todo y Botón
            builder.setView(vista);
            builder.setCancelable(false);
            final AlertDialog edialogo = builder.create();
            // The dialog is shown before the listener is attached. This is harmless because
            // nothing can be clicked until the current UI-thread work returns.
            edialogo.show();

            final Button confirmar = (Button) vista.findViewById(R.id.confirmar);
            final TextView textView = vista.findViewById(R.id.tvtr);
            // dialogo_premt is shared by all four plans. Only this message text tells them apart.
            textView.setText("Te has subscrito al plan Topografía PREMIUM, exitosamente.");
            confirmar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Writes the same "si" again, then dismisses and finishes the activity.
                    SharedPreferences.Editor sett = settings.edit();
                    sett.putString("subu", "si");
                    sett.commit();
                    edialogo.dismiss();
                    // finish only schedules the activity to close, so the Firestore writes below
                    // still run inside this click.
                    finish();

                    try{
                        // Seconds since the epoch, taken from the current millisecond clock and
                        // stored as an Integer under "tiempo".
                        Integer time = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));

                        Calendar calendar=Calendar.getInstance();
                        int dia=calendar.get(Calendar.DAY_OF_MONTH);
                        // Calendar.MONTH counts from 0, so one is added to get the calendar month
                        // number.
                        int mes=calendar.get(Calendar.MONTH)+1;
                        int anio=calendar.get(Calendar.YEAR);
                        // The "#.##" pattern has no grouping separator, so whole numbers print as
                        // plain digits. For example, a four-digit year keeps no comma.
                        DecimalFormat format=new DecimalFormat("#.##");
                        String diai=format.format(dia);
                        String mesi=format.format(mes);
                        String anioi=format.format(anio);
                        String fechai;
                        // Only the month is zero-padded. Day 5 of month 3 gives "5/03/" followed
                        // by the year, while the day stays a single digit.
                        if(mes < 10){
                            fechai=diai+"/0"+mesi+"/"+anioi;
                        }else{
                            fechai=diai+"/"+mesi+"/"+anioi;
                        }
                        // "HH" is the 24-hour clock. Digits follow the en_US default that onCreate
                        // sets.
                        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
                        Date date = new Date();
                        String hora = dateFormat.format(date);
                        // Fields of the per-plan document. "plan" is the only value that differs
                        // between the four blocks apart from the document name.
                        Map<String, Object> map = new HashMap<>();
                        map.put("correo",usuario);
                        map.put("nomb",nombre);
                        map.put("tiempo", time);
                        map.put("fecha",fechai);
                        map.put("hora", hora);
                        map.put("activo","si");
                        map.put("estado","activo");
                        map.put("plan","Topografía ilimitada");

                        // Summary fields for the subscriber's parent document.
                        Map<String, Object> map3 = new HashMap<>();
                        map3.put("nomb",nombre);
                        map3.put("csu",1);

                        // Writes Suscriptores/<email>/<email>/topografia. set without merge
                        // options replaces any earlier document at that path.
                        mFirestore.collection("Suscriptores").document(usuario).collection(usuario).document("topografia").set(map);
                        // Also a full replace, so the parent document ends up holding only nomb
                        // and csu.
                        mFirestore.collection("Suscriptores").document(usuario).set(map3);

                    }catch(Exception ex){

                    }


                }
            });

        }
        else {
            // When the flag is false, "no" is stored so readers of subu see the plan as inactive.
            SharedPreferences.Editor editor31 = settings.edit();
            editor31.putString("subu", "no");
            editor31.commit();
        }
//CONVERSIONES
        if (getSubscribeItemValueFromPref(conversiones)) {

            // Same sequence as the first plan, using the key subd and the Firestore document
            // "conversiones".
            SharedPreferences.Editor sett = settings.edit();
            sett.putString("subd", "si");
            sett.commit();

            final AlertDialog.Builder builder = new AlertDialog.Builder(Planes.this);
            //otbenemos la vista del diálogo
            final View vista = getLayoutInflater().inflate(R.layout.dialogo_premt, null);
            //Monstramos el diálogo Con todo y Botón
            builder.setView(vista);
            builder.setCancelable(false);
            final AlertDialog edialogo = builder.create();
            edialogo.show();

            final Button confirmar = (Button) vista.findViewById(R.id.confirmar);
            final TextView textView = vista.findViewById(R.id.tvtr);
            textView.setText("Te has subscrito al plan de conversiones ILIMITADAS de coordenadas, exitosamente.");
            confirmar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Repeats the "si" write, then closes the dialog and the activity before
                    // recording the subscriber.
                    SharedPreferences.Editor sett = settings.edit();
                    sett.putString("subd", "si");
                    sett.commit();
                    edialogo.dismiss();
                    finish();

                    try{
                        Integer time = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));

                        Calendar calendar=Calendar.getInstance();
                        int dia=calendar.get(Calendar.DAY_OF_MONTH);
                        int mes=calendar.get(Calendar.MONTH)+1;
                        int anio=calendar.get(Calendar.YEAR);
                        DecimalFormat format=new DecimalFormat("#.##");
                        String diai=format.format(dia);
                        String mesi=format.format(mes);
                        String anioi=format.format(anio);
                        String fechai;
                        if(mes < 10){
                            fechai=diai+"/0"+mesi+"/"+anioi;
                        }else{
                            fechai=diai+"/"+mesi+"/"+anioi;
                        }
                        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
                        Date date = new Date();
                        String hora = dateFormat.format(date);
                        Map<String, Object> map = new HashMap<>();
                        map.put("correo",usuario);
                        map.put("nomb",nombre);
                        map.put("tiempo", time);
                        map.put("fecha",fechai);
                        map.put("hora", hora);
                        map.put("activo","si");
                        map.put("estado","activo");
                        map.put("plan","Conversiones ilimitadas");

                        Map<String, Object> map3 = new HashMap<>();
                        map3.put("nomb",nombre);
                        map3.put("csu",1);

                        // The subscription's document id is "conversiones", under the same
                        // per-email subcollection as the other plans.
                        mFirestore.collection("Suscriptores").document(usuario).collection(usuario).document("conversiones").set(map);
                        mFirestore.collection("Suscriptores").document(usuario).set(map3);

                    }catch(Exception ex){

                    }
                }
            });

        }
        else {
            // A false flag stores "no" under subd.
            SharedPreferences.Editor editor35 = settings.edit();
            editor35.putString("subd", "no");
            editor35.commit();
        }
//TODO EN UNO MES
        if (getSubscribeItemValueFromPref(todoenuno)) {

            SharedPreferences.Editor sett = settings.edit();
            sett.putString("subt", "si");
            sett.commit();

            final AlertDialog.Builder builder = new AlertDialog.Builder(Planes.this);
            //otbenemos la vista del diálogo
            final View vista = getLayoutInflater().inflate(R.layout.dialogo_premt, null);
            //Monstramos el diálogo Con todo y Botón
            builder.setView(vista);
            builder.setCancelable(false);
            final AlertDialog edialogo = builder.create();
            edialogo.show();

            final Button confirmar = (Button) vista.findViewById(R.id.confirmar);
            final TextView textView = vista.findViewById(R.id.tvtr);
            textView.setText("Te has subscrito al plan PREMIUM, TODO EN UNO MENSUAL, exitosamente.");
            confirmar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SharedPreferences.Editor sett = settings.edit();
                    sett.putString("subt", "si");
                    sett.commit();
                    edialogo.dismiss();
                    finish();

                    try{
                        Integer time = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));

                        Calendar calendar=Calendar.getInstance();
                        int dia=calendar.get(Calendar.DAY_OF_MONTH);
                        int mes=calendar.get(Calendar.MONTH)+1;
                        int anio=calendar.get(Calendar.YEAR);
                        DecimalFormat format=new DecimalFormat("#.##");
                        String diai=format.format(dia);
                        String mesi=format.format(mes);
                        String anioi=format.format(anio);
                        String fechai;
                        if(mes < 10){
                            fechai=diai+"/0"+mesi+"/"+anioi;
                        }else{
                            fechai=diai+"/"+mesi+"/"+anioi;
                        }
                        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
                        Date date = new Date();
                        String hora = dateFormat.format(date);
                        Map<String, Object> map = new HashMap<>();
                        map.put("correo",usuario);
                        map.put("nomb",nombre);
                        map.put("tiempo", time);
                        map.put("fecha",fechai);
                        map.put("hora", hora);
                        map.put("activo","si");
                        map.put("estado","activo");
                        map.put("plan","Todo en uno");

                        Map<String, Object> map3 = new HashMap<>();
                        map3.put("nomb",nombre);
                        map3.put("csu",1);

                        mFirestore.collection("Suscriptores").document(usuario).collection(usuario).document("todomes").set(map);
                        mFirestore.collection("Suscriptores").document(usuario).set(map3);

                    }catch(Exception ex){

                    }
                }
            });

        }
        else {
            // A false flag stores "no" under subt.
            SharedPreferences.Editor editor37 = settings.edit();
            editor37.putString("subt", "no");
            editor37.commit();
        }
//TODO EN UNO ANUAL
        if (getSubscribeItemValueFromPref(todoanual)) {

            // Same sequence for the annual id, storing "si" under suban before the dialog opens.
            SharedPreferences.Editor sett = settings.edit();
            sett.putString("suban", "si");
            sett.commit();

            final AlertDialog.Builder builder = new AlertDialog.Builder(Planes.this);
            //otbenemos la vista del diálogo
            final View vista = getLayoutInflater().inflate(R.layout.dialogo_premt, null);
            //Monstramos el diálogo Con todo y Botón
            builder.setView(vista);
            builder.setCancelable(false);
            final AlertDialog edialogo = builder.create();
            edialogo.show();

            final Button confirmar = (Button) vista.findViewById(R.id.confirmar);
            final TextView textView = vista.findViewById(R.id.tvtr);
            textView.setText("Te has subscrito al plan PREMIUM, TODO EN UNO ANUAL, exitosamente.");
            confirmar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SharedPreferences.Editor sett = settings.edit();
                    sett.putString("subt", "si");
                    sett.commit();
                    edialogo.dismiss();
                    finish();

                    try{
                        Integer time = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));

                        Calendar calendar=Calendar.getInstance();
                        int dia=calendar.get(Calendar.DAY_OF_MONTH);
                        int mes=calendar.get(Calendar.MONTH)+1;
                        int anio=calendar.get(Calendar.YEAR);
                        DecimalFormat format=new DecimalFormat("#.##");
                        String diai=format.format(dia);
                        String mesi=format.format(mes);
                        String anioi=format.format(anio);
                        String fechai;
                        if(mes < 10){
                            fechai=diai+"/0"+mesi+"/"+anioi;
                        }else{
                            fechai=diai+"/"+mesi+"/"+anioi;
                        }
                        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
                        Date date = new Date();
                        String hora = dateFormat.format(date);
                        Map<String, Object> map = new HashMap<>();
                        map.put("correo",usuario);
                        map.put("nomb",nombre);
                        map.put("tiempo", time);
                        map.put("fecha",fechai);
                        map.put("hora", hora);
                        map.put("activo","si");
                        map.put("estado","activo");
                        map.put("plan","Todo en uno anual");

                        Map<String, Object> map3 = new HashMap<>();
                        map3.put("nomb",nombre);
                        map3.put("csu",1);

                        mFirestore.collection("Suscriptores").document(usuario).collection(usuario).document("todoanual").set(map);
                        mFirestore.collection("Suscriptores").document(usuario).set(map3);

                    }catch(Exception ex){

                    }
                }
            });

        }
        else {
            // A false flag stores "no" under suban.
            SharedPreferences.Editor editor39 = settings.edit();
            editor39.putString("suban", "no");
            editor39.commit();
        }
    }


    /**
     * Builds the UI, starts the billing connection and owned-subscription query, shows the current
     * plan state from stored flags, then wires the four buy buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_planes);

        // Changes the process-wide default locale, not just this screen's. Later default-locale
        // formatting anywhere in the app, including SimpleDateFormat in updateTextViews, uses
        // en_US.
        Locale.setDefault(new Locale("en","US"));

        btnclose=(ImageButton)findViewById(R.id.btncerrar);
        imore=(ImageButton)findViewById(R.id.more);
        tva=(TextView)findViewById(R.id.det3);
        tva2=(TextView)findViewById(R.id.det4);
        deta1=(Button) findViewById(R.id.det1);
        deta2=(Button) findViewById(R.id.det2);

        // Each details button inflates its own layout into a non-cancelable dialog that only its
        // close button dismisses.
        deta1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder=new AlertDialog.Builder(Planes.this);
                //otbenemos la vista del diálogo
                final View vista=getLayoutInflater().inflate(R.layout.dialogo_det1,null);
                //Monstramos el diálogo Con todo y Botón
                builder.setView(vista);
                builder.setCancelable(false);
                final AlertDialog edialogo=builder.create();
                edialogo.show();

                final ImageButton cerrar=(ImageButton)vista.findViewById(R.id.btnclose);
                cerrar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edialogo.dismiss();
                    }
                });
            }
        });
        // Same pattern as deta1, using the dialogo_det2 layout.
        deta2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder=new AlertDialog.Builder(Planes.this);
                //otbenemos la vista del diálogo
                final View vista=getLayoutInflater().inflate(R.layout.dialogo_det2,null);
                //Monstramos el diálogo Con todo y Botón
                builder.setView(vista);
                builder.setCancelable(false);
                final AlertDialog edialogo=builder.create();
                edialogo.show();

                final ImageButton cerrar=(ImageButton)vista.findViewById(R.id.btnclose);
                cerrar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edialogo.dismiss();
                    }
                });
            }
        });


        // The close button simply finishes the activity. The billing connection is released in
        // onDestroy.
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Fades from invisible to opaque over 250 ms after an 80 ms offset. REVERSE with INFINITE
        // repeats makes it blink: a fade in, then a fade out, about 500 ms per full cycle.
        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
        animation1.setDuration(250); //You can manage the time of the blink with this parameter
        animation1.setStartOffset(80);
        animation1.setRepeatMode(Animation.REVERSE);
        animation1.setRepeatCount(Animation.INFINITE);
        tva2.startAnimation(animation1);

        btnsu1 = (Button) findViewById(R.id.sub1);
        btnsu2 = (Button) findViewById(R.id.sub2);
        btnsu3 = (Button) findViewById(R.id.sub3);
        btnsu4 = (Button) findViewById(R.id.sub4);

        // Initialize billing client
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        // Start billing client connection to Google Play
        billingClient.startConnection(new BillingClientStateListener() {
            // Runs when the connection attempt completes, which happens after updateTextViews
            // below has already run.
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only an OK setup queries purchases. Any other code leaves the stored flags as
                // they are, with no message.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {

                    // query for subscription purchases
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build(), new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
                            // list holds the active subscriptions Play reports for the signed-in
                            // account.
                            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                if (list.size() > 0) {
                                    // Acknowledges new purchases and may grant and refresh. The
                                    // loop below then rewrites every flag again from the same
                                    // list.
                                    handleSusbcriptionPurchases(list);
                                }

                                // Collects the index of every subscription id seen in the results.
                                // Ids missing from it are switched off afterwards.
                                ArrayList<Integer> arrayList = new ArrayList<>();
                                int subscriptionItemPosition;
                                if (list.size() > 0) {
                                    for(int j = 0; j < list.size(); j++) {

                                        // If one purchase lists several products, the inner loop
                                        // keeps the last matching id in list order.
                                        String purchaseItemId = "";

                                        for(int k = 0; k < subcribeItemIDs.size(); k++) {
                                            // check the purchase item for Subscription
                                            if (list.get(j).getProducts().contains(subcribeItemIDs.get(k))) {
                                                purchaseItemId = subcribeItemIDs.get(k);
                                            }
                                        }

                                        // get the position of the item in the availableSubscription List
                                        subscriptionItemPosition = subcribeItemIDs.indexOf(purchaseItemId);
                                        // When no known id matched, purchaseItemId keeps its
                                        // initial value, which is not in the list. indexOf then
                                        // returns -1 and the purchase is skipped.
                                        if (subscriptionItemPosition <= -1) {
                                            continue;
                                        }

                                        arrayList.add(subscriptionItemPosition);

                                        // A flag is true only for a PURCHASED state with a
                                        // verified signature. Pending, unspecified or badly signed
                                        // purchases store false.
                                        if (list.get(j).getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                                && verifyValidSignature(list.get(j).getOriginalJson(), list.get(j).getSignature())) {
                                            saveSubscribeItemValueToPref(subcribeItemIDs.get(subscriptionItemPosition), true);
                                        } else {
                                            // item purchase is Unknown, Pending or its signature does not match
                                            saveSubscribeItemValueToPref(subcribeItemIDs.get(subscriptionItemPosition), false);
                                        }
                                    }

                                    // Look for unsubcribed or expired items
                                    for(int k = 0; k < subcribeItemIDs.size(); k++) {

                                        // Example: the list has one PURCHASED "susc" purchase.
                                        // arrayList is then [1], so "susc" stays true and "sust",
                                        // "sustodo" and "anual" are set to false.
                                        if ( arrayList.indexOf(k) == -1) {

                                            // subscription item is not among the purchases just received
                                            saveSubscribeItemValueToPref(subcribeItemIDs.get(k), false);
                                        }
                                    }
                                } else {
                                    // There are no purchases

                                    for(int k = 0; k < subcribeItemIDs.size(); k++) {

                                        // unsubscribe from the previously subscribed items
                                        saveSubscribeItemValueToPref(subcribeItemIDs.get(k), false);
                                    }
                                }

                            } else {
                                // The error is reported through a toast posted to the UI thread.
                                // Flags are untouched in this case.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), " Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });

                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // The toast goes through runOnUiThread because the callback thread is not
                // guaranteed to be the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Servicio desconectado ", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


        // Update the UI from the sharedPreferences
        updateTextViews();

        // initiateSubscription buttons' OnClickListener
        btnsu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four buttons map in order to sust, susc, sustodo and anual.
                onSubscribeClick(topografia);
            }
        });
        btnsu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubscribeClick(conversiones);
            }
        });
        btnsu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubscribeClick(todoenuno);
            }
        });
        btnsu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubscribeClick(todoanual);
            }
        });
    }



    /**
     * The already-owned check uses only the stored flag. A plan that expired since the last query
     * still reads true until the purchase query in onCreate rewrites it.
     */
    private void onSubscribeClick(String item_id) {

        // before making any purchase, check whether the item is already subscribed or not
        if (getSubscribeItemValueFromPref(item_id)) {
            Toast.makeText(getApplicationContext(),"La suscripción "+item_id+" ya está comprada", Toast.LENGTH_SHORT).show();
            return;
        }
        // A client that is not ready is replaced with a new one and connected. The purchase starts
        // only once setup reports OK.
        if (billingClient.isReady()) {
            initiatePurchase(item_id,BillingClient.ProductType.SUBS);
        }
        else {
            // The new client replaces the field, so onDestroy ends this one. The earlier client is
            // not ended here.
            billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        // Called from the setup callback, so the product query starts only after
                        // the connection exists.
                        initiatePurchase(item_id,BillingClient.ProductType.SUBS);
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

    /**
     * Looks up the details of the single product, then opens Play's purchase sheet for it. The
     * result is delivered to onPurchasesUpdated, not returned here.
     */
    private void initiatePurchase(String PRODUCT_ID, String PRODUCT_TYPE) {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(PRODUCT_ID)
                .setProductType(PRODUCT_TYPE)
                .build());

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();


        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // An empty list means Play returned no details for this product id, which is
                    // reported as not found.
                    if (list.size() > 0) {
                        String offerToken = null;
                        // Takes the first offer of the first product. Both callers pass SUBS, so
                        // offerToken is set whenever subscription offers exist.
                        if(PRODUCT_TYPE.equals(BillingClient.ProductType.SUBS)){
                            // On Subscription
                            offerToken = list.get(0).getSubscriptionOfferDetails().get(0).getOfferToken();
                        }

                        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                        // Subscriptions need an offer token in the flow parameters. The branch
                        // without one only applies to non-subscription types.
                        if (offerToken != null) {
                            productDetailsParamsList.add(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    .setProductDetails(list.get(0))
                                                    .setOfferToken(offerToken)
                                                    .build()
                                    );
                        } else {
                            productDetailsParamsList.add(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    .setProductDetails(list.get(0))
                                                    .build()
                                    );
                        }

                        BillingFlowParams billingFlowParams =
                                BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .build();

                        // Launch the billing flow
                        billingClient.launchBillingFlow(Planes.this, billingFlowParams);

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Item de compra "+PRODUCT_ID+" no encontrado", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), " Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    // Implemented from PurchasesUpdatedListener
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)  {



        // An OK code with a null list fails this test. It also matches none of the later codes, so
        // it ends in the generic error toast.
        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK && purchases != null) {
            handleSusbcriptionPurchases(purchases);
        }
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Item already purchased in the past. Query the purchases again and refresh the UI.

            //query inApp purchases
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
                    if (result.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        if (list.size() > 0) {
                        }
                    }
                    else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), " Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });

            //query subscriptions
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
                    if (result.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        if (list.size() > 0) {
                            handleSusbcriptionPurchases(list);
                        }
                    }
                    else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), " Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });

        }
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A cancelled purchase only shows a toast. No flag is changed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Compra cancelada", Toast.LENGTH_SHORT).show();
                }
            });
        }
        else {
            // Any other response code shows Play's debug message.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Error "+billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Checks each purchase against every known id, so one purchase that lists several ids is
     * handled once per id. Only the Play purchase state and signature decide what happens. Flags
     * change on the UI thread, and updateTextViews runs only after a grant or an unknown state.
     */
    void handleSusbcriptionPurchases(List<Purchase> purchases) {
        for (int i = 0; i < purchases.size(); i++) {
            for(int j = 0; j < subcribeItemIDs.size(); j++) {
                if (purchases.get(i).getProducts().contains(subcribeItemIDs.get(j))) {

                    // Purchases in the PURCHASED state are checked first for a valid signature,
                    // then for acknowledgement.
                    if (purchases.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                        // validate receipt
                        if (!verifyValidSignature(purchases.get(i).getOriginalJson(), purchases.get(i).getSignature())) {
                            // Invalid purchase
                            // show error to user
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A failed signature check shows an error and leaves the
                                    // stored flag unchanged.
                                    Toast.makeText(getApplicationContext(), "Error : Compra inválida", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (!purchases.get(i).isAcknowledged()) {
                            // Acknowledgement is identified by the purchase token alone.
                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchases.get(i).getPurchaseToken())
                                            .build();

                            // j keeps changing in the loop, so its current value is copied into an
                            // effectively final local for the anonymous callback.
                            int itemIdx = j;

                            // Acknowledgement is asynchronous. The flag is stored only when it
                            // returns OK; any other code leaves the flag and UI unchanged with no
                            // message.
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        // if purchase is acknowledged
                                        // Grant entitlement to the user

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                // The save must come before updateTextViews so it
                                                // reads true and shows this plan's dialog.
                                                saveSubscribeItemValueToPref(subcribeItemIDs.get(itemIdx), true);

                                                Toast.makeText(getApplicationContext(), "Subscripción "+subcribeItemIDs.get(itemIdx)+" activada", Toast.LENGTH_SHORT).show();

                                                // This refresh can reopen dialogs for other plans
                                                // that are already active, since updateTextViews
                                                // walks all four flags.
                                                updateTextViews();  // update the UI on Activity
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            // Grant entitlement to the user if it is not stored yet
                            if (!getSubscribeItemValueFromPref(subcribeItemIDs.get(j))) {

                                // Another effectively final copy of j, for the Runnable below.
                                int activeIdx = j;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        saveSubscribeItemValueToPref(subcribeItemIDs.get(activeIdx), true);

                                        Toast.makeText(getApplicationContext(),"Subscripción " + subcribeItemIDs.get(activeIdx) + " activada.", Toast.LENGTH_SHORT).show();
                                        updateTextViews();  // update the UI on Activity
                                    }
                                });
                            }
                        }
                    } else if (purchases.get(i).getPurchaseState() == Purchase.PurchaseState.PENDING) {

                        // A pending purchase only shows a long toast. The flag keeps its current
                        // value until a later PURCHASED update arrives.
                        int pendingIdx = j;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Item de suscripción " + subcribeItemIDs.get(pendingIdx) + " tiene la compra pendiente. Por favor complete la transacción", Toast.LENGTH_LONG).show();
                            }
                        });

                    } else if (purchases.get(i).getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {

                        // An unspecified state revokes the plan by storing false, then refreshes
                        // so the settings string becomes "no".
                        int unknownIdx = j;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                saveSubscribeItemValueToPref(subcribeItemIDs.get(unknownIdx), false);

                                Toast.makeText(getApplicationContext(), "Item de suscripción " + subcribeItemIDs.get(unknownIdx) + " con estado de compra desconocido", Toast.LENGTH_SHORT).show();
                                updateTextViews();  // update the UI
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Delegates the check of the signed JSON and its signature against base64Key to
     * Security.verifyPurchase. An IOException from it counts as an invalid purchase.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        try {
            return Security.verifyPurchase(base64Key, signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Ends the connection of whichever client the field holds at destruction, including one
     * rebuilt in onSubscribeClick.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // billingClient is assigned in onCreate, so null is possible only if onCreate stopped
        // before that line.
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }
}
