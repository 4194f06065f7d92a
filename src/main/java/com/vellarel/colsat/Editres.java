/*
 * Maintains a user's concrete strength entries in Firestore under Usuarios/<email>/Concreto: edit,
 * add, delete, and a menu action that rewrites six defaults. spnselec selects a mode and its
 * table; two strength spinners share one adapter of labels ordered by valresp, and a chosen label
 * is matched to its document by nombre to fill the edit or delete table. Each action first needs
 * an active network and a subscription flag other than "no". Writes disable their inputs, arm a
 * delayed progress dialog, and on success reload the labels through carprespi and set valpes to 2
 * in Predes.
 */
package com.vellarel.colsat;

import static android.content.ContentValues.TAG;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * State lives in fields shared by the anonymous listeners created in onCreate, so a Firestore
 * callback reads whatever a later selection or action has left in fields such as nombredocu, isr
 * or progressd.
 */
public class Editres extends AppCompatActivity {

    /**
     * Preferences file named after the app_name string; it supplies the user's email, name and
     * subscription flags, and receives the "modif" value written when the screen is left.
     */
    private SharedPreferences settings;
    private SharedPreferences sett2;
    private String vlat;
    private String vlong;

    ArrayList<String> lista = new ArrayList<>();
    LinearLayout linhor;
    TableRow tr1;
    TableRow tr2;
    int vf;
    /**
     * Index passed in the intent extra "valindex"; once the first load finishes it is parsed and
     * used as the starting selection of both strength spinners.
     */
    String idc;
    TextView norte;
    TextView este;
    double a;
    double med0;
    double fi0;
    double fi1;
    double fi2;
    double fip;
    double feste;
    double fnorte;
    double fesc;
    double valid;
    Double numres;
    File dir,filef,dfilef;
    String txtPath,dtxtPath,valgtlv,valprelev;
    View unif;
    ProgressDialog dprogressd;

    Double nombreDeUsuario;
    Double comple1;
    /**
     * nombredocu holds the id of the document the edit spinner last resolved, and the edit button
     * updates that document. presu, presd, prest and prean are compared with "no"; when all four
     * match, edit, add, delete and restore are refused with a plans dialog.
     */
    String nombre,presu,presd,prest,prean,sepde,usuario,valmod,nombredocu,stresist;
    String nombredocu2;
    /**
     * One adapter backs both strength spinners. carprespi puts a new instance in this field before
     * each reload, and onStart and onStop notify whichever instance the field holds.
     */
    ArrayAdapter<String> nombresadapter;

    FloatingActionButton share,limpiar;
    /**
     * Values of the document last read by a lookup; both the edit and the delete lookups write
     * dresist, fcem, far, fgrav and fagua, so they hold the most recent read of either.
     */
    Double fcem,far,fgrav,fagua,counter,resist,fp1,fp2,fp3,fp4,dresist,dresistk,canres,comple2;

    Button agregar;
    Button editar;
    Button eliminar;



    /**
     * Mode selector: position 0 shows the edit table, 1 the add table, 2 the delete table; its
     * position at callback time also decides what carprespi selects after a reload.
     */
    Spinner spnselec;
    TableLayout tbl1,tbl2,tbl3,tbgrad;
    /**
     * Groups thousands with commas and keeps up to two decimals, so 1234.5 becomes "1,234.5"; it
     * formats par and pgra and the values of the delete table.
     */
    DecimalFormat dfp;

    EditText neres,neres2,neres3,neresk,
            idfagu,idfcem,idfar,idfgra,
            idfagu2,idfcem2,idfgra2,idfar2,
            idfagu3,idfcem3,idfgra3,idfar3,pcem,par,pgra,pcem2,par2,pgra2,pcem3,par3,pgra3;
    Spinner resistencia, resistencia2;
    ImageButton imgps;

    /**
     * One dialog reference for all four actions; each delayed runnable stores a new dialog here,
     * and each finish path dismisses whatever it holds.
     */
    ProgressDialog progressd;
    FirebaseFirestore mFirestore;
    /**
     * Progress guards for edit, add, delete and restore: set to 0 when a write starts and to 1
     * when it ends, so a delayed progress runnable that fires after the result shows no dialog.
     */
    Integer param,param2,param3,param4;

    /**
     * Up to two decimals, no grouping, and no zero fraction: 3000.0 gives "3000", 2.5 gives "2.5".
     * Labels and stored names both use it, so they compare equal once ² is swapped for 2.
     */
    DecimalFormat dodef;

    /**
     * Position of the edit spinner when the last edit was sent; carprespi restores it in edit
     * mode, and restore sets it to 0.
     */
    Integer isr;
    /**
     * Builds the screen in one pass: reads preferences and intent extras, binds views, installs
     * input filters and selection listeners, starts the first load of strengths and attaches the
     * four action handlers. Nothing waits for the load, so the strength spinners stay empty until
     * its callback runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editres);
        Toolbar toolbar = (Toolbar) findViewById(R.id.mibarrageotolam);
        setSupportActionBar(toolbar);
        // Set before the DecimalFormat and DecimalFormatSymbols objects below are created, so they
        // take the en-US symbols: "." for decimals and "," for grouping. Double.valueOf parses
        // with "." whatever the locale.
        Locale.setDefault(new Locale("en", "US"));

        valid = 0D;
        settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        // The email is the document id under Usuarios, so every read and write in this class is
        // scoped to this user.
        usuario = settings.getString("email", "");
        nombre = settings.getString("nomuser", "");
        valmod = settings.getString("modif", "");

        mFirestore = FirebaseFirestore.getInstance();

        // The subscription flags are read once here; a change made elsewhere while this screen is
        // open is not seen until onCreate runs again.
        presu = settings.getString("subu", "");
        presd = settings.getString("subd", "");
        prest = settings.getString("subt", "");
        prean = settings.getString("suban", "");
        idc=getIntent().getStringExtra("valindex"); //Inicializamo el valor inicial del spinner del layout principal
        dodef = new DecimalFormat("#.##");

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));

        // Closing through the toolbar writes "si" under "modif" before finishing, as the back key
        // and the plans button do.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("modif", "si");
                editor.apply();
                finish();
            }
        });

        // Decimal separator of the default format locale, read after the locale was set above; the
        // fill code compares it with "." to choose a formatter.
        DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance();
        sepde=Character.toString(otherSymbols.getDecimalSeparator());
        dfp=new DecimalFormat("###,###.##");

        vlat=getIntent().getStringExtra("norte");
        vlong=getIntent().getStringExtra("este");

        spnselec =findViewById(R.id.idselec);
        resistencia=(Spinner)findViewById(R.id.resedit);
        resistencia2=(Spinner)findViewById(R.id.resup);

        // Entries come from the seleccion array; selection 0 starts in edit mode, and the listener
        // below applies the matching visibility.
        ArrayAdapter<CharSequence> adapter=ArrayAdapter.createFromResource(getApplicationContext(),
                R.array.seleccion,R.layout.spinnerdeformato2);
        spnselec.setAdapter(adapter);
        spnselec.setSelection(0);


        share =findViewById(R.id.fabshare);
        limpiar =findViewById(R.id.fablimpiar);
        tr1=(TableRow)findViewById(R.id.trlat);
        tr2=(TableRow)findViewById(R.id.trlong);
        linhor=(LinearLayout)findViewById(R.id.idlh);
        tbl1=(TableLayout)findViewById(R.id.tbl1);
        tbl2=(TableLayout)findViewById(R.id.tbl2);
        tbl3=(TableLayout)findViewById(R.id.tbl3);
        tbgrad=(TableLayout)findViewById(R.id.tbgengrad);
        neres=(EditText)findViewById(R.id.neres);
        neresk=(EditText)findViewById(R.id.neresk);
        idfcem=(EditText)findViewById(R.id.idfcem);
        idfar=(EditText)findViewById(R.id.idfar);
        idfgra=(EditText)findViewById(R.id.idfgra);
        idfagu=(EditText)findViewById(R.id.idfagu);

        neres2=(EditText)findViewById(R.id.idnres);
        idfcem2=(EditText)findViewById(R.id.idfcem2);
        idfar2=(EditText)findViewById(R.id.idfar2);
        idfgra2=(EditText)findViewById(R.id.idfgra2);
        idfagu2=(EditText)findViewById(R.id.idfagu2);

        idfcem3=(EditText)findViewById(R.id.idfcem3);
        idfar3=(EditText)findViewById(R.id.idfar3);
        idfgra3=(EditText)findViewById(R.id.idfgra3);
        idfagu3=(EditText)findViewById(R.id.idfagu3);
        pcem=(EditText)findViewById(R.id.pcem);
        par=(EditText)findViewById(R.id.par);
        pgra=(EditText)findViewById(R.id.pgra);
        pcem2=(EditText)findViewById(R.id.pcem2);
        par2=(EditText)findViewById(R.id.par2);
        pgra2=(EditText)findViewById(R.id.pgra2);
        pcem3=(EditText)findViewById(R.id.pcem3);
        par3=(EditText)findViewById(R.id.par3);
        pgra3=(EditText)findViewById(R.id.pgra3);

        // The cement proportion fields take no typing; their text can be set by code but not
        // changed by the user.
        pcem.setKeyListener(null);
        pcem2.setKeyListener(null);
        pcem3.setKeyListener(null);

        // Limits the cement field to two digits after the decimal separator. The filter finds the
        // separator in the current text and rejects any insertion that ends two or more places
        // past it. Example: with "12.34" the separator is at index 2, so dotposition becomes 3;
        // typing at the end gives dend 5, and 5 - 3 = 2 rejects the key. Typing before the
        // separator passes, as does any text that has no separator yet.
        idfcem.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols d= new DecimalFormatSymbols();

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {

                // d is built inside the filter after the locale change, so this looks for the
                // en-US separator; -1 means the text has none.
                int dotposition=dest.toString().indexOf(d.getDecimalSeparator());
                if(dotposition == -1){
                    return source;
                }else{

                    dotposition++;
                    // An empty result tells the framework to drop the typed characters; returning
                    // source keeps them unchanged.
                    if((dend-dotposition) >= 2) return "";
                }
                return source;
            }
        }});

        // The sand, gravel, par and pgra fields of the edit table, and the cement, sand, gravel,
        // par and pgra fields of the add table, get the same two-decimal filter; the water,
        // strength and delete-table fields get none.
        idfar.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols d= new DecimalFormatSymbols();

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {

                int dotposition=dest.toString().indexOf(d.getDecimalSeparator());
                if(dotposition == -1){
                    return source;
                }else{

                    dotposition++;
                    if((dend-dotposition) >= 2) return "";
                }
                return source;
            }
        }});

        idfgra.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols d= new DecimalFormatSymbols();

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {

                int dotposition=dest.toString().indexOf(d.getDecimalSeparator());
                if(dotposition == -1){
                    return source;
                }else{

                    dotposition++;
                    if((dend-dotposition) >= 2) return "";
                }
                return source;
            }
        }});

        par.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols d= new DecimalFormatSymbols();

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {

                int dotposition=dest.toString().indexOf(d.getDecimalSeparator());
                if(dotposition == -1){
                    return source;
                }else{

                    dotposition++;
                    if((dend-dotposition) >= 2) return "";
                }
                return source;
            }
        }});

        pgra.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols d= new DecimalFormatSymbols();

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {

                int dotposition=dest.toString().indexOf(d.getDecimalSeparator());
                if(dotposition == -1){
                    return source;
                }else{

                    dotposition++;
                    if((dend-dotposition) >= 2) return "";
                }
                return source;
            }
        }});

        // Add-table copies of the same two-decimal filter start here.
        idfcem2.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols d= new DecimalFormatSymbols();

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {

                int dotposition=dest.toString().indexOf(d.getDecimalSeparator());
                if(dotposition == -1){
                    return source;
                }else{

                    dotposition++;
                    if((dend-dotposition) >= 2) return "";
                }
                return source;
            }
        }});

        idfar2.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols d= new DecimalFormatSymbols();

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {

                int dotposition=dest.toString().indexOf(d.getDecimalSeparator());
                if(dotposition == -1){
                    return source;
                }else{

                    dotposition++;
                    if((dend-dotposition) >= 2) return "";
                }
                return source;
            }
        }});

        idfgra2.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols d= new DecimalFormatSymbols();

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {

                int dotposition=dest.toString().indexOf(d.getDecimalSeparator());
                if(dotposition == -1){
                    return source;
                }else{

                    dotposition++;
                    if((dend-dotposition) >= 2) return "";
                }
                return source;
            }
        }});

        par2.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols d= new DecimalFormatSymbols();

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {

                int dotposition=dest.toString().indexOf(d.getDecimalSeparator());
                if(dotposition == -1){
                    return source;
                }else{

                    dotposition++;
                    if((dend-dotposition) >= 2) return "";
                }
                return source;
            }
        }});

        pgra2.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols d= new DecimalFormatSymbols();

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {

                int dotposition=dest.toString().indexOf(d.getDecimalSeparator());
                if(dotposition == -1){
                    return source;
                }else{

                    dotposition++;
                    if((dend-dotposition) >= 2) return "";
                }
                return source;
            }
        }});

        editar =findViewById(R.id.btnedit);
        agregar =findViewById(R.id.btnadd);
        eliminar =findViewById(R.id.btsup);

        // Shows the table and button of the chosen mode and hides the rest: 0 shows tbl1 with
        // editar, 1 shows tbl2 with agregar, 2 shows tbl3 with eliminar.
        spnselec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                vf = spnselec.getSelectedItemPosition();

                if (vf == 0) {
                    tbl1.setVisibility(View.VISIBLE);
                    tbl2.setVisibility(View.GONE);
                    tbl3.setVisibility(View.GONE);
                    editar.setVisibility(View.VISIBLE);
                    agregar.setVisibility(View.GONE);
                    eliminar.setVisibility(View.GONE);

                }
                if (vf == 1) {
                    tbl1.setVisibility(View.GONE);
                    tbl2.setVisibility(View.VISIBLE);
                    tbl3.setVisibility(View.GONE);
                    editar.setVisibility(View.GONE);
                    eliminar.setVisibility(View.GONE);
                    agregar.setVisibility(View.VISIBLE);
                }
                if (vf == 2) {
                    tbl1.setVisibility(View.GONE);
                    tbl2.setVisibility(View.GONE);
                    tbl3.setVisibility(View.VISIBLE);
                    editar.setVisibility(View.GONE);
                    eliminar.setVisibility(View.VISIBLE);
                    agregar.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // First load: every document of the user's Concreto collection, ordered by valresp
        // ascending, becomes one label, so label k is the k-th lowest strength. The try only
        // covers setting up the query; the callback runs later, outside it.
        try {

            nombresadapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinnerdeformato2);
            mFirestore.collection("Usuarios")
                    .document(usuario)
                    .collection("Concreto")
                    .orderBy("valresp")
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            // The instance is fetched again before the results are used;
                            // getInstance returns the same default instance, so later queries go
                            // to the same database.
                            mFirestore=FirebaseFirestore.getInstance();
                            if (task.isSuccessful()) {
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    nombreDeUsuario = document.getDouble("valresp");
                                    comple1 = document.getDouble("valresk");

                                    Log.d(TAG, String.valueOf(nombreDeUsuario));
                                    // Label from both strengths, e.g. valresp 3000.0 and valresk
                                    // 210.0 give "3000 PSI (210 kg/cm²)". The lookups later turn
                                    // the ² into 2 to match the stored nombre.
                                    nombresadapter.add(dodef.format(nombreDeUsuario)+" PSI ("+dodef.format(comple1)+" kg/cm\u00B2)");
                                    Integer valindex=Integer.valueOf(idc);
                                    // The adapter is attached and the selection set inside the
                                    // loop, so both spinners end with the full list and the index
                                    // from idc once the last document is added.
                                    resistencia.setAdapter(nombresadapter);
                                    resistencia2.setAdapter(nombresadapter);
                                    resistencia.setSelection(valindex);
                                    resistencia2.setSelection(valindex);


                                }
                                // Notifies after the loop; with no documents setAdapter is never
                                // reached and the spinners get no adapter from this load.
                                nombresadapter.notifyDataSetChanged();

                            } else {
                                Log.d(TAG, "Error getting documents: ", task.getException());
                            }
                        }
                    });
        }catch (Exception e){}


        try {

        // Edit-side lookup: each selection queries the document whose nombre equals the label with
        // ² changed to 2, then reads that document by id and fills the edit table.
        resistencia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {

                // The keyboard is hidden only when the callback passes a view, since its window
                // token is needed.
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                String stresist=resistencia.getSelectedItem().toString();

                // Spinner labels use the superscript ², but the stored nombre field uses a plain
                // 2, so the label is converted before the equality query. The number text must
                // also agree: the label shows "#.##" formatting, and so do the names saved here.
                String stresist2 = stresist .replaceAll("²", "2");


                mFirestore.collection("Usuarios")
                        .document(usuario)
                        .collection("Concreto")
                        .whereEqualTo("nombre", stresist2)
                        .get()
                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                if (task.isSuccessful()) {

                                    // With several matches the id of the last one in result order
                                    // is kept; with none, nombredocu keeps whatever it held
                                    // before.
                                    for (QueryDocumentSnapshot document : task.getResult()) {
                                        nombredocu = document.getId();
                                    }

                                    // Second read by id fetches the full document; the fields are
                                    // copied only if it exists.
                                    mFirestore.collection("Usuarios").document(usuario).collection("Concreto").document(nombredocu).get()
                                            .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                                                @Override
                                                public void onSuccess(DocumentSnapshot documentSnapshot) {
                                                    if (documentSnapshot != null && documentSnapshot.exists()) {

                                                        DecimalFormat dfpcem=new DecimalFormat("#.##");
                                                        dresist= documentSnapshot.getDouble("valresp");
                                                        dresistk=documentSnapshot.getDouble("valresk");
                                                        fcem=documentSnapshot.getDouble("cemento");
                                                        far=documentSnapshot.getDouble("arena");
                                                        fgrav=documentSnapshot.getDouble("grava");
                                                        fagua=documentSnapshot.getDouble("agua");
                                                        Double fp1=documentSnapshot.getDouble("par");
                                                        Double fp2=documentSnapshot.getDouble("pgra");
                                                        // Rounds to two decimals by scaling: 1560.456
                                                        // becomes round(156045.6) = 156046, then 1560.46.
                                                        // The "#.##" format then drops a zero fraction, so
                                                        // 3000.0 shows as "3000".
                                                        double dresist2= (double) Math.round(dresist*100d)/100d;
                                                        double fagua2= (double) Math.round(fagua*100d)/100d;
                                                        double dresistk2= (double) Math.round(dresistk*100d)/100d;
                                                        String fcemb=String.valueOf(dresist2);
                                                        neres.setText(dfpcem.format(dresist2));
                                                        neresk.setText(dfpcem.format(dresistk2));
                                                        idfagu.setText(dfpcem.format(fagua2));
                                                        double vpar= (double) Math.round(fp1*100d)/100d;
                                                        double vpgra= (double) Math.round(fp2*100d)/100d;

                                                        // dfp may put grouping commas in the text; they are
                                                        // replaced with periods before the value is shown.
                                                        String par1=dfp.format(vpar);
                                                        String pgra1=dfp.format(vpgra);
                                                        String parl = par1.replace(",", ".");
                                                        String pgral = pgra1.replace(",", ".");

                                                        par.setText(parl);
                                                        pgra.setText(pgral);

                                                        // With "." as separator the proportions go through
                                                        // dodef, so 175.0 shows as "175" and 0.98 as "0.98";
                                                        // otherwise String.valueOf prints the raw double,
                                                        // such as "175.0".
                                                        if(sepde.equals(".")){
                                                            idfcem.setText(dodef.format(fcem));
                                                            idfar.setText(dodef.format(far));
                                                            idfgra.setText(dodef.format(fgrav));
                                                        }else{
                                                            idfcem.setText(String.valueOf(fcem));
                                                            idfar.setText(String.valueOf(far));
                                                            idfgra.setText(String.valueOf(fgrav));
                                                        }
                                                    }
                                                }
                                            });
                                }

                            }
                        });

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        }catch (Exception e){}


        try {

            // Delete-side lookup, the same two-request chain as the edit side but filling the
            // delete table with dfp formatting; valresk is not read, and the resolved id goes to
            // nombredocu2 for the delete button.
            resistencia2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {

                    if (v != null) {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                    String stresist=resistencia2.getSelectedItem().toString();

                    String stresist2 = stresist .replaceAll("²", "2");


                    mFirestore.collection("Usuarios")
                            .document(usuario)
                            .collection("Concreto")
                            .whereEqualTo("nombre", stresist2)
                            .get()
                            .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                @Override
                                public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                    if (task.isSuccessful()) {

                                        for (QueryDocumentSnapshot document : task.getResult()) {
                                            // nombredocu2 holds the delete spinner's choice, kept
                                            // apart from the edit spinner's nombredocu so each
                                            // action works on the entry its own spinner shows.
                                            nombredocu2 = document.getId();
                                        }

                                        mFirestore.collection("Usuarios").document(usuario).collection("Concreto").document(nombredocu2).get()
                                                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                                                    @Override
                                                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                                                        if (documentSnapshot != null && documentSnapshot.exists()) {

                                                            DecimalFormat dfpcem=new DecimalFormat("#.##");
                                                            dresist= documentSnapshot.getDouble("valresp");
                                                            fcem=documentSnapshot.getDouble("cemento");
                                                            far=documentSnapshot.getDouble("arena");
                                                            fgrav=documentSnapshot.getDouble("grava");
                                                            fagua=documentSnapshot.getDouble("agua");
                                                            Double fp1=documentSnapshot.getDouble("par");
                                                            Double fp2=documentSnapshot.getDouble("pgra");
                                                            double dresist2= (double) Math.round(dresist*100d)/100d;
                                                            double fagua2= (double) Math.round(fagua*100d)/100d;
                                                            String fcemb=String.valueOf(dresist2);
                                                            // Water is rounded to two decimals before
                                                            // formatting; cement, sand and gravel below are
                                                            // formatted from the unrounded values, dfp keeping
                                                            // at most two decimals.
                                                            idfagu3.setText(dfp.format(fagua2));
                                                            double par= (double) Math.round(fp1*100d)/100d;
                                                            double pgra= (double) Math.round(fp2*100d)/100d;

                                                            String par1=dfp.format(par);
                                                            String pgra1=dfp.format(pgra);
                                                            String parl = par1.replace(",", ".");
                                                            String pgral = pgra1.replace(",", ".");


                                                            par3.setText(parl);
                                                            pgra3.setText(pgral);

                                                            if(sepde.equals(".")){
                                                                idfcem3.setText(dfp.format(fcem));
                                                                idfar3.setText(dfp.format(far));
                                                                idfgra3.setText(dfp.format(fgrav));
                                                            }else{

                                                                idfcem3.setText(String.valueOf(fcem));
                                                                idfar3.setText(String.valueOf(far));
                                                                idfgra3.setText(String.valueOf(fgrav));
                                                            }
                                                        }

                                                    }
                                                });
                                    }

                                }
                            });

                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }catch (Exception e){}

        // Edit: checks network, blank fields and subscription, then writes the edited values over
        // the document id in nombredocu. A parse failure is caught below, which re-enables the
        // inputs the handler already disabled.
        editar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(idfcem.getWindowToken(), 0);
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    // getActiveNetworkInfo returns null with no active network; both null and a
                    // network that is not connected end in the no-internet toast.
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                    //Si existe conexión a Internet, continuar
                    if (networkInfo != null && networkInfo.isConnected()) {


                        String valnombre = neres.getText().toString();
                        String hvalnombre = neresk.getText().toString();
                        String valcemento = idfcem.getText().toString();
                        String valarena = idfar.getText().toString();
                        String valgrava = idfgra.getText().toString();
                        String valagua = idfagu.getText().toString();
                        String vparvacios= par.getText().toString();
                        String vpgravacios= pgra.getText().toString();

                        // Blank means an empty string; text of only spaces passes here and throws
                        // later when parsed, reaching the catch.
                        if (valnombre.equals("") || hvalnombre.equals("") || valcemento.equals("") || valarena.equals("") || valgrava.equals("") || valagua.equals("") || vparvacios.equals("") || vpgravacios.equals("")) {
                            Toast.makeText(getApplicationContext(), "No puede dejar espacios en blanco", Toast.LENGTH_SHORT).show();
                        } else {
                            // When all four subscription preferences equal "no", a custom dialog
                            // offers the plans screen and nothing is saved.
                            if (presu.equals("no") && presd.equals("no") && prest.equals("no") && prean.equals("no")) {

                                final AlertDialog.Builder builder3 = new AlertDialog.Builder(Editres.this);
                                LayoutInflater inflater3 = getLayoutInflater();
                                View view3 = inflater3.inflate(R.layout.dialogo_calmat, null);
                                builder3.setView(view3);
                                builder3.setCancelable(false);
                                AlertDialog edialogo3 = builder3.create();
                                edialogo3.show();
                                //Se declaran los componentes del diálogo
                                Button btnconfigs = (Button) view3.findViewById(R.id.configs);
                                ImageButton btncior = (ImageButton) view3.findViewById(R.id.btnclose);
                                TextView txtedm = (TextView) view3.findViewById(R.id.textodm);

                                //Se cambia el texto de la alerta
                                txtedm.setText("Para usar esta función y toda la herramienta de concreto de forma ilimitada, debe de estar suscrito a cualquiera de los planes de ColSat.");


                                btnconfigs.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {


                                        // Opens Planes, closes this screen and stores "si" under
                                        // "modif", as the other exits do.
                                        Intent intent = new Intent(getApplicationContext(), Planes.class);
                                        startActivity(intent);
                                        finish();

                                        SharedPreferences.Editor editor1 = settings.edit();
                                        editor1.putString("modif", "si");
                                        editor1.apply();

                                    }
                                });

                                btncior.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //Se cierra la alerta
                                        edialogo3.dismiss();
                                    }
                                });

                            } else {
                                // Saved before the write so carprespi can reselect the same label
                                // after the list is rebuilt.
                                isr = resistencia.getSelectedItemPosition();
                                // 0 arms the delayed progress dialog; finedit sets it to 1.
                                param=0;
                                editar.setEnabled(false);
                                spnselec.setEnabled(false);
                                resistencia.setEnabled(false);
                                neres.setEnabled(false);
                                neresk.setEnabled(false);
                                idfcem.setEnabled(false);
                                idfar.setEnabled(false);
                                idfgra.setEnabled(false);
                                idfagu.setEnabled(false);
                                par.setEnabled(false);
                                pgra.setEnabled(false);
                                // Each value is parsed with Double.valueOf; text such as "12,5" or
                                // "abc" throws NumberFormatException, which the outer catch turns
                                // into a toast after finedit.
                                Map<String, Object> Datosagregar = new HashMap<>();
                                Datosagregar.put("valresp", Double.valueOf(neres.getText().toString()));
                                Datosagregar.put("valresk", Double.valueOf(neresk.getText().toString()));
                                // Stored with a plain "2" so the spinner lookup, which swaps ² for
                                // 2, can match it. The numbers are formatted as the labels are
                                // ("3000.0" typed is stored as "3000").
                                Datosagregar.put("nombre", dodef.format(Double.valueOf(neres.getText().toString())) + " PSI (" + dodef.format(Double.valueOf(neresk.getText().toString())) + " kg/cm2)");
                                Datosagregar.put("cemento", Double.valueOf(idfcem.getText().toString()));
                                Datosagregar.put("arena", Double.valueOf(idfar.getText().toString()));
                                Datosagregar.put("grava", Double.valueOf(idfgra.getText().toString()));
                                Datosagregar.put("agua", Double.valueOf(idfagu.getText().toString()));
                                Datosagregar.put("par", Double.valueOf(par.getText().toString()));
                                Datosagregar.put("pgra", Double.valueOf(pgra.getText().toString()));

                                // Waits 500 ms before showing progress so a fast save shows none.
                                // The runnable checks param when it runs, not when it is posted.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String valcemento = idfcem.getText().toString();
                                        if (param == 0) {
                                            progressd = new ProgressDialog(Editres.this);
                                            progressd.setTitle("Guardando...");
                                            progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                            progressd.getWindow();
                                            progressd.setCancelable(false);
                                            progressd.show();
                                        }
                                    }
                                }, 500);



                                // update changes only these nine fields of the existing document;
                                // its id stays the same even when the strength changes, so an
                                // entry created as c3000 can hold another value after an edit.
                                // Firestore fails an update of a missing document, which reaches
                                // the failure listener.
                                mFirestore.collection("Usuarios")
                                        .document(usuario)
                                        .collection("Concreto")
                                        .document(nombredocu)
                                        .update(Datosagregar)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {

                                                // The dialog is created only by the delayed
                                                // runnable. If the save finishes first, progressd is
                                                // null or still holds an earlier dialog.
                                                // The spinner list is rebuilt from Firestore so the
                                                // edited name shows. Then the progress dialog closes
                                                // and the inputs disabled before the save are
                                                // re-enabled; param 1 keeps a still-pending delayed
                                                // runnable from opening the progress dialog.
                                                carprespi();
                                                finedit();



                                                // Sets valpes to 2 in the Predes document after the
                                                // save; the result of this write is not observed
                                                // here.
                                                Map<String, Object> newlocation2 = new HashMap<>();
                                                newlocation2.put("valpes", 2);
                                                mFirestore.collection("Usuarios")
                                                        .document(usuario)
                                                        .collection("Predes")
                                                        .document("Predes")
                                                        .update(newlocation2);



                                               Integer valselresp;
                                                valselresp=resistencia.getSelectedItemPosition();
                                                Toast.makeText(getApplicationContext(), "Acción realizada correctamente", Toast.LENGTH_SHORT).show();



                                            }


                                        }).addOnFailureListener(new OnFailureListener() {
                                    // A failed update re-enables the inputs through finedit, which
                                    // also dismisses progressd and sets param to 1.
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        finedit();
                                        Toast.makeText(getApplicationContext(), "No se pudo guardar, intente de nuevo", Toast.LENGTH_SHORT).show();
                                    }
                                });


                                int selectedOption = vf;


                            }
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    // Also reached when parsing fails before any write, so finedit runs without a
                    // pending save.
                    finedit();
                    Toast.makeText(getApplicationContext(), "Revise que los valores ingresados sean números válidos", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Add: same checks as edit, then writes a new document whose id is "c" plus the typed PSI
        // text. set replaces any document with that id, so adding a strength whose text matches a
        // default id such as c3000 overwrites that entry.
        agregar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(idfcem.getWindowToken(), 0);
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                    //Si existe conexión a Internet, continuar
                    if (networkInfo != null && networkInfo.isConnected()) {


                        String vresp=neres2.getText().toString();
                        String valcemento = idfcem2.getText().toString();
                        String valarena = idfar2.getText().toString();
                        String valgrava = idfgra2.getText().toString();
                        String valagua = idfagu2.getText().toString();
                        String vparvacios= par2.getText().toString();
                        String vpgravacios= pgra2.getText().toString();

                        // Unlike edit there is no kg field to check; the kg value is derived from
                        // the PSI below.
                        if (vresp.equals("") || valcemento.equals("") || valarena.equals("") || valgrava.equals("") || valagua.equals("") || vparvacios.equals("") || vpgravacios.equals("")) {
                            Toast.makeText(getApplicationContext(), "No puede dejar espacios en blanco", Toast.LENGTH_SHORT).show();
                        } else {
                            if (presu.equals("no") && presd.equals("no") && prest.equals("no") && prean.equals("no")) {

                                final AlertDialog.Builder builder3 = new AlertDialog.Builder(Editres.this);
                                LayoutInflater inflater3 = getLayoutInflater();
                                View view3 = inflater3.inflate(R.layout.dialogo_calmat, null);
                                builder3.setView(view3);
                                builder3.setCancelable(false);
                                AlertDialog edialogo3 = builder3.create();
                                edialogo3.show();
                                //Se declaran los componentes del diálogo
                                Button btnconfigs = (Button) view3.findViewById(R.id.configs);
                                ImageButton btncior = (ImageButton) view3.findViewById(R.id.btnclose);
                                TextView txtedm = (TextView) view3.findViewById(R.id.textodm);

                                //Se cambia el texto de la alerta
                                txtedm.setText("Para usar esta función y toda la herramienta de concreto de forma ilimitada, debe de estar suscrito a cualquiera de los planes de ColSat.");


                                btnconfigs.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {


                                        Intent intent = new Intent(getApplicationContext(), Planes.class);
                                        startActivity(intent);
                                        finish();

                                        SharedPreferences.Editor editor1 = settings.edit();
                                        editor1.putString("modif", "si");
                                        editor1.apply();

                                    }
                                });

                                btncior.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //Se cierra la alerta
                                        edialogo3.dismiss();
                                    }
                                });

                            } else {
                                // Disables the add inputs, the mode spinner and the edit spinner;
                                // finagregar turns the same set back on.
                                param2=0;
                                agregar.setEnabled(false);
                                spnselec.setEnabled(false);
                                resistencia.setEnabled(false);
                                neres2.setEnabled(false);
                                idfcem2.setEnabled(false);
                                idfar2.setEnabled(false);
                                idfgra2.setEnabled(false);
                                idfagu2.setEnabled(false);
                                par2.setEnabled(false);
                                pgra2.setEnabled(false);


                                // Converts PSI to kg/cm² with the factor 0.070307: 3000 gives
                                // 210.921.
                                Double nresk=(Double.valueOf(neres2.getText().toString())*0.070307d);


                                Map<String, Object> Datosagregar = new HashMap<>();
                                Datosagregar.put("valresp", Double.valueOf(neres2.getText().toString()));
                                // Floored, not rounded, so 210.921 is stored as 210.0 and 2000 PSI
                                // (140.614) as 140.0.
                                Datosagregar.put("valresk", Math.floor(nresk));
                                // The name joins the PSI value with the floored kg value, both
                                // formatted as the labels are, for example "3000 PSI (210 kg/cm2)".
                                Datosagregar.put("nombre", dodef.format(Double.valueOf(neres2.getText().toString())) + " PSI (" + dodef.format(Math.floor(nresk)) + " kg/cm2)");
                                Datosagregar.put("cemento", Double.valueOf(idfcem2.getText().toString()));
                                Datosagregar.put("arena", Double.valueOf(idfar2.getText().toString()));
                                Datosagregar.put("grava", Double.valueOf(idfgra2.getText().toString()));
                                Datosagregar.put("agua", Double.valueOf(idfagu2.getText().toString()));
                                Datosagregar.put("par", Double.valueOf(par2.getText().toString()));
                                Datosagregar.put("pgra", Double.valueOf(pgra2.getText().toString()));


                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String valcemento = idfcem.getText().toString();
                                        if (param2 == 0) {
                                            progressd = new ProgressDialog(Editres.this);
                                            progressd.setTitle("Guardando...");
                                            progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                            progressd.getWindow();
                                            progressd.setCancelable(false);
                                            progressd.show();
                                        }
                                    }
                                }, 500);

                                // Uses the raw text, so "3000" and "3000.0" make different ids,
                                // c3000 and c3000.0, though both store valresp 3000.0.
                                String vacod="c"+neres2.getText().toString();
                                mFirestore.collection("Usuarios")
                                        .document(usuario)
                                        .collection("Concreto")
                                        .document(vacod)
                                        .set(Datosagregar)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {

                                                // Reloads the labels so the new entry appears in its
                                                // valresp order, then re-enables the add inputs.
                                                carprespi();
                                                finagregar();

                                                Map<String, Object> newlocation2 = new HashMap<>();
                                                newlocation2.put("valpes", 2);
                                                mFirestore.collection("Usuarios")
                                                        .document(usuario)
                                                        .collection("Predes")
                                                        .document("Predes")
                                                        .update(newlocation2);

                                                Toast.makeText(getApplicationContext(), "Nueva resistencia agregada correctamente", Toast.LENGTH_SHORT).show();

                                            }


                                        }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        finagregar();
                                        Toast.makeText(getApplicationContext(), "No se pudo guardar, intente de nuevo", Toast.LENGTH_SHORT).show();
                                    }
                                });


                                int selectedOption = vf;


                            }
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    // Parse failures land here after the add inputs were disabled; finagregar
                    // re-enables them.
                    finagregar();
                    Toast.makeText(getApplicationContext(), "Revise que los valores ingresados sean números válidos", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Delete: after the network and subscription checks it asks for confirmation, then deletes
        // the document whose id is in nombredocu2. Exceptions thrown in this handler are swallowed
        // with no message.
        eliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(idfcem.getWindowToken(), 0);
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                    //Si existe conexión a Internet, continuar
                    if (networkInfo != null && networkInfo.isConnected()) {
                        if (presu.equals("no") && presd.equals("no") && prest.equals("no") && prean.equals("no")) {

                            final AlertDialog.Builder builder3 = new AlertDialog.Builder(Editres.this);
                            LayoutInflater inflater3 = getLayoutInflater();
                            View view3 = inflater3.inflate(R.layout.dialogo_calmat, null);
                            builder3.setView(view3);
                            builder3.setCancelable(false);
                            AlertDialog edialogo3 = builder3.create();
                            edialogo3.show();
                            //Se declaran los componentes del diálogo
                            Button btnconfigs = (Button) view3.findViewById(R.id.configs);
                            ImageButton btncior = (ImageButton) view3.findViewById(R.id.btnclose);
                            TextView txtedm = (TextView) view3.findViewById(R.id.textodm);

                            //Se cambia el texto de la alerta
                            txtedm.setText("Para usar esta función y toda la herramienta de concreto de forma ilimitada, debe de estar suscrito a cualquiera de los planes de ColSat.");


                            btnconfigs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {


                                    Intent intent = new Intent(getApplicationContext(), Planes.class);
                                    startActivity(intent);
                                    finish();

                                    SharedPreferences.Editor editor1 = settings.edit();
                                    editor1.putString("modif", "si");
                                    editor1.apply();

                                }
                            });

                            btncior.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //Se cierra la alerta
                                    edialogo3.dismiss();
                                }
                            });

                        } else {

                        // AndroidX dialog; setCancelable(false) below blocks the back key and
                        // outside taps, so only "Sí" or "Cancelar" closes it.
                        final androidx.appcompat.app.AlertDialog.Builder builder3 = new androidx.appcompat.app.AlertDialog.Builder(Editres.this);
                        builder3.setTitle(Html.fromHtml("<font color=#0000FF>ELIMINAR RESISTENCIA</font>"));
                        builder3.setMessage("¿Está seguro que desea eliminar esta resistencia?");

                        builder3.setCancelable(false);




                        builder3.setPositiveButton("Sí", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialogo2, int id) {
                                // Disables the delete button and the mode and delete spinners
                                // until the result; param3 0 arms the delayed dialog.
                                param3=0;
                                eliminar.setEnabled(false);
                                spnselec.setEnabled(false);
                                resistencia2.setEnabled(false);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String valcemento = idfcem.getText().toString();
                                        if (param3 == 0) {
                                            progressd = new ProgressDialog(Editres.this);
                                            progressd.setTitle("Eliminando...");
                                            progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                            progressd.getWindow();
                                            progressd.setCancelable(false);
                                            progressd.show();
                                        }
                                    }
                                }, 500);


                                // This deletes the document whose id the delete spinner's last
                                // lookup stored. Firestore reports success even when that id no
                                // longer exists.
                                mFirestore.collection("Usuarios")
                                        .document(usuario)
                                        .collection("Concreto")
                                        .document(nombredocu2)
                                        .delete()
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {

                                                // progressd stays null until some delayed runnable
                                                // has run, so the dismiss is guarded.
                                                if (progressd != null) {
                                                    progressd.dismiss();
                                                }
                                                // After the reload, delete mode moves both strength
                                                // spinners to position 0.
                                                carprespi();

                                                eliminar.setEnabled(true);
                                                spnselec.setEnabled(true);
                                                resistencia2.setEnabled(true);
                                                // Set after the result so a delayed runnable still
                                                // waiting shows no dialog.
                                                param3=1;


                                                Map<String, Object> newlocation2 = new HashMap<>();
                                                newlocation2.put("valpes", 2);
                                                mFirestore.collection("Usuarios")
                                                        .document(usuario)
                                                        .collection("Predes")
                                                        .document("Predes")
                                                        .update(newlocation2);

                                                Toast.makeText(getApplicationContext(), "Resistencia eliminada correctamente", Toast.LENGTH_SHORT).show();

                                            }


                                        }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        // Failure mirrors success without the reload: flag,
                                        // dialog, controls, then a message.
                                        param3=1;
                                        if (progressd != null) {
                                            progressd.dismiss();
                                        }
                                        eliminar.setEnabled(true);
                                        spnselec.setEnabled(true);
                                        resistencia2.setEnabled(true);
                                        Toast.makeText(getApplicationContext(), "No se pudo eliminar la resistencia, intente de nuevo", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        });
                        // Cancelar only closes the dialog; nothing has been disabled at this
                        // point.
                        builder3.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogo2, int id) {

                                dialogo2.dismiss();
                            }
                        });
                        builder3.create().show();
                       }//Verifica si el usuario esta suscrito a un plan



                    } else {
                        Toast.makeText(getApplicationContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){}
            }
        });

    }


    private void guardar() {
        Toast.makeText(getApplicationContext(),String.valueOf(canres),Toast.LENGTH_SHORT).show();

    }

    // Ends an edit, saved or not: the progress dialog closes and the edit inputs come back.
    private void finedit() {
        // Set first so that a delayed progress runnable still waiting from the save sees a nonzero
        // flag and shows nothing.
        param=1;
        if (progressd != null) {
            progressd.dismiss();
        }
        editar.setEnabled(true);
        spnselec.setEnabled(true);
        resistencia.setEnabled(true);
        neres.setEnabled(true);
        neresk.setEnabled(true);
        idfcem.setEnabled(true);
        idfar.setEnabled(true);
        idfgra.setEnabled(true);
        idfagu.setEnabled(true);
        par.setEnabled(true);
        pgra.setEnabled(true);
    }

    // Ends an add, saved or not: the progress dialog closes and the add inputs come back.
    private void finagregar() {
        // Same role as param in finedit, for the add path's delayed runnable.
        param2=1;
        if (progressd != null) {
            progressd.dismiss();
        }
        agregar.setEnabled(true);
        spnselec.setEnabled(true);
        resistencia.setEnabled(true);
        neres2.setEnabled(true);
        idfcem2.setEnabled(true);
        idfar2.setEnabled(true);
        idfgra2.setEnabled(true);
        idfagu2.setEnabled(true);
        par2.setEnabled(true);
        pgra2.setEnabled(true);
    }

    /**
     * Builds a new failure listener for each restore write. A failure sets param4, closes
     * progressd, turns editar, agregar, eliminar and both mode and edit spinners back on and shows
     * a toast, so several failed writes give several toasts.
     */
    private OnFailureListener fallorest() {
        return new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                param4=1;
                if (progressd != null) {
                    progressd.dismiss();
                }
                editar.setEnabled(true);
                agregar.setEnabled(true);
                eliminar.setEnabled(true);
                spnselec.setEnabled(true);
                resistencia.setEnabled(true);
                Toast.makeText(getApplicationContext(), "No se pudo completar la restauración de resistencias", Toast.LENGTH_SHORT).show();
            }
        };
    }


    /**
     * Rebuilds both strength spinners from the same ordered query as the first load and picks a
     * selection by mode. The new adapter is stored at once but reaches the spinners only when the
     * first document is processed; if the query returns none, the spinners keep the old adapter.
     */
    public void carprespi() {
        nombresadapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinnerdeformato2);
        mFirestore.collection("Usuarios")
                .document(usuario)
                .collection("Concreto")
                .orderBy("valresp")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        mFirestore = FirebaseFirestore.getInstance();
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                nombreDeUsuario = document.getDouble("valresp");
                                comple1 = document.getDouble("valresk");
                                Log.d(TAG, String.valueOf(nombreDeUsuario));
                                // Same label format as the first load, e.g. "2000 PSI (140
                                // kg/cm²)".
                                nombresadapter.add(dodef.format(nombreDeUsuario)+" PSI ("+dodef.format(comple1)+" kg/cm\u00B2)");
                                resistencia.setAdapter(nombresadapter);
                                resistencia2.setAdapter(nombresadapter);

                                // Read per document, at callback time: edit mode restores isr, add
                                // and delete modes go to position 0.
                                Integer valselresolu=spnselec.getSelectedItemPosition();
                                try {


                                    if (valselresolu == 0) {
                                        resistencia.setSelection(isr);
                                        resistencia2.setSelection(isr);
                                    }
                                    if (valselresolu == 1) {
                                        resistencia.setSelection(0);
                                        resistencia2.setSelection(0);
                                    }
                                    if (valselresolu == 2) {
                                        resistencia.setSelection(0);
                                        resistencia2.setSelection(0);
                                    }
                                }catch (Exception e){
                                    // Reached if setting the saved position throws, for example
                                    // when isr is still null because no edit has run; the first
                                    // label is chosen instead.
                                    resistencia.setSelection(0);
                                    resistencia2.setSelection(0);
                                }
                            }

                            nombresadapter.notifyDataSetChanged();
                        } else {
                            Log.d(TAG, "Error getting documents: ", task.getException());
                        }
                    }
                });

    }

    /**
     * The resreset menu supplies the restaurar item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.resreset, menu);
        return true;
    }

    /**
     * Only restaurar is handled here; other items go to the superclass. Restore rewrites six
     * default entries under fixed ids after confirmation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.restaurar) {

            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(idfcem.getWindowToken(), 0);
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                //Si existe conexión a Internet, continuar
                if (networkInfo != null && networkInfo.isConnected()) {
                    // Same subscription gate as the other actions: all four flags "no" opens the
                    // plans dialog instead.
                    if (presu.equals("no") && presd.equals("no") && prest.equals("no") && prean.equals("no")) {

                        final AlertDialog.Builder builder3 = new AlertDialog.Builder(Editres.this);
                        LayoutInflater inflater3 = getLayoutInflater();
                        View view3 = inflater3.inflate(R.layout.dialogo_calmat, null);
                        builder3.setView(view3);
                        builder3.setCancelable(false);
                        AlertDialog edialogo3 = builder3.create();
                        edialogo3.show();
                        //Se declaran los componentes del diálogo
                        Button btnconfigs = (Button) view3.findViewById(R.id.configs);
                        ImageButton btncior = (ImageButton) view3.findViewById(R.id.btnclose);
                        TextView txtedm = (TextView) view3.findViewById(R.id.textodm);

                        //Se cambia el texto de la alerta
                        txtedm.setText("Para usar esta función y toda la herramienta de concreto de forma ilimitada, debe de estar suscrito a cualquiera de los planes de ColSat.");


                        btnconfigs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                Intent intent = new Intent(getApplicationContext(), Planes.class);
                                startActivity(intent);
                                finish();

                                SharedPreferences.Editor editor1 = settings.edit();
                                editor1.putString("modif", "si");
                                editor1.apply();

                            }
                        });

                        btncior.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //Se cierra la alerta
                                edialogo3.dismiss();
                            }
                        });

                    } else {
                        // Confirmation; the message warns that user-added entries remain, since
                        // restore only writes the six fixed ids and deletes nothing.
                        final androidx.appcompat.app.AlertDialog.Builder builder3 = new androidx.appcompat.app.AlertDialog.Builder(Editres.this);
                        builder3.setTitle(Html.fromHtml("<font color=#0000FF>RESTAURAR RESISTENCIAS</font>"));
                        builder3.setMessage("¿Está seguro que desea restaurar de fábrica las resistencias y sus parámetros? Las resistencias agregadas por su usuario podrían seguir apareciendo.");

                        builder3.setCancelable(false);




                        builder3.setPositiveButton("Sí", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialogo2, int id) {
                                // isr 0 makes the reload select the first label even in edit mode.
                                isr=0;
                                param4=0;
                                editar.setEnabled(false);
                                agregar.setEnabled(false);
                                eliminar.setEnabled(false);
                                spnselec.setEnabled(false);
                                resistencia.setEnabled(false);

                                // Default entries. Whole numbers such as 175 are stored as
                                // Firestore integers; the lookups read them back through getDouble
                                // as doubles.
                                Map<String, Object> resisini1 = new HashMap<>();
                                resisini1.put("cemento", 175);
                                resisini1.put("arena", 0.55);
                                resisini1.put("grava", 0.98);
                                resisini1.put("agua", 133);
                                // Names follow the add scheme with a plain 2 so the lookups find
                                // them; for 2275 PSI, 2275 × 0.070307 = 159.95, floored to the 159
                                // stored below, as the add path would compute.
                                resisini1.put("nombre", "1560 PSI (109 kg/cm2)");
                                resisini1.put("par", 4);
                                resisini1.put("pgra", 7);
                                resisini1.put("valresp", 1560);
                                resisini1.put("valresk", 109);

                                Map<String, Object> resisini2 = new HashMap<>();
                                resisini2.put("cemento", 230);
                                resisini2.put("arena", 0.55);
                                resisini2.put("grava", 0.92);
                                resisini2.put("agua", 148);
                                resisini2.put("nombre", "2000 PSI (140 kg/cm2)");
                                resisini2.put("par", 3);
                                resisini2.put("pgra", 5);
                                resisini2.put("valresp", 2000);
                                resisini2.put("valresk", 140);

                                Map<String, Object> resisini3 = new HashMap<>();
                                resisini3.put("cemento", 260);
                                resisini3.put("arena", 0.63);
                                resisini3.put("grava", 0.83);
                                resisini3.put("agua", 163);
                                resisini3.put("nombre", "2275 PSI (159 kg/cm2)");
                                resisini3.put("par", 3);
                                resisini3.put("pgra", 4);
                                resisini3.put("valresp", 2275);
                                resisini3.put("valresk", 159);

                                Map<String, Object> resisini4 = new HashMap<>();
                                resisini4.put("cemento", 280);
                                resisini4.put("arena", 0.55);
                                resisini4.put("grava", 0.89);
                                resisini4.put("agua", 158);
                                resisini4.put("nombre", "2700 PSI (189 kg/cm2)");
                                resisini4.put("par", 2.5);
                                resisini4.put("pgra", 4);
                                resisini4.put("valresp", 2700);
                                resisini4.put("valresk", 189);


                                Map<String, Object> resisini5 = new HashMap<>();
                                resisini5.put("cemento", 320);
                                resisini5.put("arena", 0.52);
                                resisini5.put("grava", 0.9);
                                resisini5.put("agua", 170);
                                resisini5.put("nombre", "3000 PSI (210 kg/cm2)");
                                resisini5.put("par", 2);
                                resisini5.put("pgra", 3.5);
                                resisini5.put("valresp", 3000);
                                resisini5.put("valresk", 210);


                                Map<String, Object> resisini6 = new HashMap<>();
                                resisini6.put("cemento", 420);
                                resisini6.put("arena", 0.67);
                                resisini6.put("grava", 0.67);
                                resisini6.put("agua", 190);
                                resisini6.put("nombre", "4000 PSI (280 kg/cm2)");
                                resisini6.put("par", 2);
                                resisini6.put("pgra", 2);
                                resisini6.put("valresp", 4000);
                                resisini6.put("valresk", 280);

                                // Same delayed progress dialog as the other actions, guarded by
                                // param4.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String valcemento = idfcem.getText().toString();
                                        if (param4 == 0) {
                                            progressd = new ProgressDialog(Editres.this);
                                            progressd.setTitle("Restaurando...");
                                            progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                            progressd.getWindow();
                                            progressd.setCancelable(false);
                                            progressd.show();
                                        }
                                    }
                                }, 500);


                                // Ids of "c" plus the PSI match what add would produce for these
                                // values, so set overwrites such entries in full. The first five
                                // writes report only failures.
                                mFirestore.collection("Usuarios")
                                        .document(usuario)
                                        .collection("Concreto")
                                        .document("c1560")
                                        .set(resisini1).addOnFailureListener(fallorest());
                                mFirestore.collection("Usuarios")
                                        .document(usuario)
                                        .collection("Concreto")
                                        .document("c2000")
                                        .set(resisini2).addOnFailureListener(fallorest());
                                mFirestore.collection("Usuarios")
                                        .document(usuario)
                                        .collection("Concreto")
                                        .document("c2275")
                                        .set(resisini3).addOnFailureListener(fallorest());
                                mFirestore.collection("Usuarios")
                                        .document(usuario)
                                        .collection("Concreto")
                                        .document("c2700")
                                        .set(resisini4).addOnFailureListener(fallorest());
                                mFirestore.collection("Usuarios")
                                        .document(usuario)
                                        .collection("Concreto")
                                        .document("c3000")
                                        .set(resisini5).addOnFailureListener(fallorest());
                                // Only this sixth write has a success listener. The reload on its success
                                // does not wait for the results of the five writes before it.
                                mFirestore.collection("Usuarios")
                                        .document(usuario)
                                        .collection("Concreto")
                                        .document("c4000")
                                        .set(resisini6)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {




                                        if (progressd != null) {
                                            progressd.dismiss();
                                        }

                                        // The reload is requested before the selection calls below
                                        // and its result arrives later; isr 0 makes it pick the
                                        // first label.
                                        carprespi();

                                        // Back to edit mode, which shows tbl1 and editar through
                                        // the mode listener.
                                        spnselec.setSelection(0);
                                        resistencia.setSelection(0);

                                        editar.setEnabled(true);
                                        agregar.setEnabled(true);
                                        eliminar.setEnabled(true);
                                        spnselec.setEnabled(true);
                                        resistencia.setEnabled(true);
                                        param4=1;


                                            Map<String, Object> newlocation2 = new HashMap<>();
                                            newlocation2.put("valpes", 2);
                                            mFirestore.collection("Usuarios")
                                                    .document(usuario)
                                                    .collection("Predes")
                                                    .document("Predes")
                                                    .update(newlocation2);


                                        Toast.makeText(getApplicationContext(), "Restauración de resistencias satisfactoria", Toast.LENGTH_SHORT).show();

                                    }


                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        // Reuses the shared failure handling for the sixth write.
                                        fallorest().onFailure(e);
                                    }
                                });



                            }
                        });
                        builder3.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogo2, int id) {

                                dialogo2.dismiss();
                            }
                        });
                        builder3.create().show();

                    }


                } else {
                    Toast.makeText(getApplicationContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){}






            // Returns true for restaurar even when the network or subscription check stops it, so
            // the menu event counts as handled.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Notifies whichever adapter the field holds; onCreate assigns it before the first onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        nombresadapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        nombresadapter.notifyDataSetChanged();
    }

    /**
     * Back closes the screen directly, writing "si" under "modif" first as the toolbar close
     * button does.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("modif", "si");
        editor.apply();
        finish();
    }

}
