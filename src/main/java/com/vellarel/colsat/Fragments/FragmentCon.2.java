package com.vellarel.colsat.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vellarel.colsat.Editres;
import com.vellarel.colsat.MainActivity;
import com.vellarel.colsat.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Concrete calculator screen. The element spinner chooses which measurements are asked for.
 * Strengths, prices and waste factors come from the user's Firestore documents. The report buttons
 * produce a PDF or an xlsx only after a calculation has been made.
 */
public class FragmentCon extends Fragment {

    FirebaseFirestore mFirestore;

    public SwipeRefreshLayout swipeRefreshLayout;

    EditText med1,med2,med3,medtrap,volucon,descem,desar,desgra,desagu,
            prear,precem,pregrav,preagu,desvol,canelemen;

    Spinner elemento,uniagua,resistencia,tipdes,pesobolsa;
    TableRow calcular,tbrvol,tbrm1,tbrm2,tbrm3,tbrtrap,trrest,otros;
    TableLayout tbldespv,tbldesp,tbldesmat;

    FloatingActionButton limpiar,reporte,libro;

    TextView meduno,medos,medtres,volfin,rc1,rc2,rc3,rc4,ruar,rugrav,ruag,total,
            rp1,rp2,rp3,rp4,rs1,rs2,rs3,rs4,titmed,
            textrel;

    ArrayAdapter<String> nombresadapter;

    ImageButton editar;

    ImageView imagen,imageView;

    /**
     * velement mirrors the element spinner position (0 to 7). valrep is 0 whenever no current
     * result exists. idp and ipbol mirror the waste-type and bag-weight spinners.
     */
    Integer velement,sd,ib,ipbol,valrep,idp;
    
    Double  fagua,far,fgrav,fcem,dcm,dar,dgr,dag,pesob,dv,comple1,fp1,fp2,fp3,fp4,counter1;
    Double nombreDeUsuario;
    String strelac,nmf,fechamin2,sepde,usuario,zona,valmod,nombredocu,prean,presu,prest,valem0,valem1,valem2,valem3,valem4,valem7,
            presd,tipd;

    DecimalFormat dodec,tredc,cuadec,dodef,dfp2,dfp;

    /**
     * Preferences for this screen: the vlmn* dialog flags, "diavig", "tipodesp" and the PDF name
     * "nmdc".
     */
    private SharedPreferences settings;
    /**
     * App-wide preferences: the user's email used as the Firestore document ID, "modif", the
     * subu/subd/subt/suban values and the xlsx name "nmdc".
     */
    private SharedPreferences sett2;

    String nomdoc;
    Integer vel;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Variables para evitar problema idioma y en la separación de millares
        Locale.setDefault(new Locale("en", "US"));

        View view = inflater.inflate(R.layout.fragment_con, container, false);

        mFirestore = FirebaseFirestore.getInstance();

        //Traer datos de SharedPreferences concreto
        settings = this.getContext().getSharedPreferences("concreto", 0);

        //Traer datos de SharedPreferences de la aplicación
        sett2 = this.getContext().getSharedPreferences(getString(R.string.app_name), 0);

        //Id zona horaria
        ZonedDateTime now1 = ZonedDateTime.now();
        // Stored as a zone ID string so report timestamps can rebuild the same zone later with
        // ZoneId.of.
        zona = now1.getZone().toString();

        usuario = sett2.getString("email","");
        valmod = sett2.getString("modif","");

        tipd = settings.getString("tipodesp","");

        presu= sett2.getString("subu","");
        presd = sett2.getString("subd","");
        prest = sett2.getString("subt","");
        prean = sett2.getString("suban","");

        //valmn: valores para mostrar o no los dialogos de información
        valem0 = settings.getString("vlmn0","");
        valem1 = settings.getString("vlmn1","");
        valem2 = settings.getString("vlmn2","");
        valem3 = settings.getString("vlmn3","");
        valem4 = settings.getString("vlmn4","");
        valem7 = settings.getString("vlmn7","");

        //Traer campo contador del documento Contadores
        try{
            // The read is asynchronous, so counter1 stays null until it succeeds. The click
            // handlers default it to 0.0 for that reason.
            DocumentReference docRef = mFirestore.collection("Usuarios").document(usuario).collection("Params").document("Contadores");

            docRef.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    if (documentSnapshot != null && documentSnapshot.exists()) {
                        // getDouble returns null when "concalc" is missing, so counter1 may still
                        // be null after a successful read.
                        counter1 = documentSnapshot.getDouble("concalc");
                    }
                }
            });
        }catch (Exception ignored){}


        //Formatos decimales según el separador decimal del dispositivo
        sepde = Character.toString(DecimalFormatSymbols.getInstance().getDecimalSeparator());

        if(sepde.equals(".")){
            dodec = new DecimalFormat("#.##");
            tredc = new DecimalFormat("#.###");
            cuadec = new DecimalFormat("#.####");
        }
        else{
            dodec = new DecimalFormat("#,##");
            tredc = new DecimalFormat("#,###");
            cuadec = new DecimalFormat("#.####");
        }

        //Formato con dos decimales
        dodef = new DecimalFormat("#.##");

        // Groups thousands and keeps up to two decimals, e.g. 12345.678 prints as "12,345.68"
        // under the en-US default set above.
        dfp = new DecimalFormat("###,###.##");

        // Same as dfp with up to three decimals, e.g. 1234.5678 prints as "1,234.568".
        dfp2 = new DecimalFormat("###,###.###");//Este formato cuenta con separador de miles, punto y decimales

        //Actualizar información con swipe deslizando hacia abajo
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                todo();
            }
        });

        trrest = view.findViewById(R.id.idtrrest);

        //Spinner para seleccionar el elemento
        elemento =  view.findViewById(R.id.idelemento);

        //Spinner para seleccionar la resistencia
        resistencia =  view.findViewById(R.id.idresist);

        //TextView proporción volumétrica
        textrel =  view.findViewById(R.id.textrel);

        //Botón para editar la resistencia
        editar = view.findViewById(R.id.edit);

        //Imagen
        imagen = view.findViewById(R.id.imageView);

        titmed = view.findViewById(R.id.tvmeds);
        tbrvol = view.findViewById(R.id.tbrvol);
        tbrm1 = view.findViewById(R.id.tbrm1);
        tbrm2 = view.findViewById(R.id.tbrm2);
        tbrm3 = view.findViewById(R.id.tbrm3);
        tbrtrap = view.findViewById(R.id.tbrtrap);

        //Mediciones
        meduno = view.findViewById(R.id.meduno);
        medos = view.findViewById(R.id.medos);
        medtres = view.findViewById(R.id.medtres);

        //Volumen
        volucon = view.findViewById(R.id.volucon);

        //Entradas para ingresar las mediciones
        med1 = view.findViewById(R.id.med1);
        med2 = view.findViewById(R.id.med2);
        med3 = view.findViewById(R.id.med3);
        medtrap = view.findViewById(R.id.medtrap);
        // Insertions are refused once the text already has a decimal separator and the edit ends
        // two or more places past it. With "3.14" and the cursor at the end, decimal_index becomes
        // 2 and dend is 4, so 4 - 2 = 2 and the key is refused. With "3.1", 3 - 2 = 1 lets a
        // second decimal in. Returning "" still permits deletions, since a deletion's source is
        // already empty. Edits before the separator are never limited.
        med1.setFilters(new InputFilter[]{new InputFilter() {
            // Built with the default locale, which onCreateView has already switched to en-US, so
            // the separator searched for is the one in effect after that change.
            DecimalFormatSymbols _custom_symbols = new DecimalFormatSymbols();
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Get position of the decimal symbol if it exists
                int decimal_index = dest.toString().indexOf(_custom_symbols.getDecimalSeparator());
                if(decimal_index == -1) return source; // No decimal symbol in text
                // Reject input once two decimals precede the cursor
                decimal_index++;
                return dend - decimal_index >= 2 ? "" : source;
            }
        }});
        med2.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols _custom_symbols = new DecimalFormatSymbols();
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Get position of the decimal symbol if it exists
                int decimal_index = dest.toString().indexOf(_custom_symbols.getDecimalSeparator());
                if(decimal_index == -1) return source; // No decimal symbol in text
                // Reject input once two decimals precede the cursor
                decimal_index++;
                return dend - decimal_index >= 2 ? "" : source;
            }
        }});
        med3.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols _custom_symbols = new DecimalFormatSymbols();
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Get position of the decimal symbol if it exists
                int decimal_index = dest.toString().indexOf(_custom_symbols.getDecimalSeparator());
                if(decimal_index == -1) return source; // No decimal symbol in text
                // Reject input once two decimals precede the cursor
                decimal_index++;
                return dend - decimal_index >= 2 ? "" : source;
            }
        }});
        medtrap.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols _custom_symbols = new DecimalFormatSymbols();
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Get position of the decimal symbol if it exists
                int decimal_index = dest.toString().indexOf(_custom_symbols.getDecimalSeparator());
                if(decimal_index == -1) return source; // No decimal symbol in text
                // Reject input once two decimals precede the cursor
                decimal_index++;
                return dend - decimal_index >= 2 ? "" : source;
            }
        }});
        volucon.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols _custom_symbols = new DecimalFormatSymbols();
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Get position of the decimal symbol if it exists
                int decimal_index = dest.toString().indexOf(_custom_symbols.getDecimalSeparator());
                if(decimal_index == -1) return source; // No decimal symbol in text
                // Reject input once two decimals precede the cursor
                decimal_index++;
                return dend - decimal_index >= 2 ? "" : source;
            }
        }});

        tbldesp = view.findViewById(R.id.idtbldes);

        //Tablas de desperdicio según el tipo seleccionado
        tbldespv = view.findViewById(R.id.idtabvol);
        tbldesmat = view.findViewById(R.id.idtbldesmat);

        otros = view.findViewById(R.id.tbrcanel);

        //Spinner para tipo de desperdicio
        tipdes = view.findViewById(R.id.idtipdes);

        //Spinner para peso de la bolsa
        pesobolsa = view.findViewById(R.id.pesobolsa);

        //Entradas para ingresar desperdicios
        desvol = view.findViewById(R.id.despervol);
        descem = view.findViewById(R.id.descem);
        desar = view.findViewById(R.id.desar);
        desgra = view.findViewById(R.id.desgra);
        desagu = view.findViewById(R.id.desagu);

        //Entradas para ingresar precios
        precem = view.findViewById(R.id.precem);
        prear = view.findViewById(R.id.prear);
        pregrav = view.findViewById(R.id.pregrav);
        preagu = view.findViewById(R.id.preagu);
        // Prices use the same two-decimal limit as the measurement inputs.
        precem.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols _custom_symbols = new DecimalFormatSymbols();
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Get position of the decimal symbol if it exists
                int decimal_index = dest.toString().indexOf(_custom_symbols.getDecimalSeparator());
                if(decimal_index == -1) return source; // No decimal symbol in text
                // Reject input once two decimals precede the cursor
                decimal_index++;
                return dend - decimal_index >= 2 ? "" : source;
            }
        }});
        prear.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols _custom_symbols = new DecimalFormatSymbols();
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Get position of the decimal symbol if it exists
                int decimal_index = dest.toString().indexOf(_custom_symbols.getDecimalSeparator());
                if(decimal_index == -1) return source; // No decimal symbol in text
                // Reject input once two decimals precede the cursor
                decimal_index++;
                return dend - decimal_index >= 2 ? "" : source;
            }
        }});
        pregrav.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols _custom_symbols = new DecimalFormatSymbols();
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Get position of the decimal symbol if it exists
                int decimal_index = dest.toString().indexOf(_custom_symbols.getDecimalSeparator());
                if(decimal_index == -1) return source; // No decimal symbol in text
                // Reject input once two decimals precede the cursor
                decimal_index++;
                return dend - decimal_index >= 2 ? "" : source;
            }
        }});
        preagu.setFilters(new InputFilter[]{new InputFilter() {
            DecimalFormatSymbols _custom_symbols = new DecimalFormatSymbols();
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Get position of the decimal symbol if it exists
                int decimal_index = dest.toString().indexOf(_custom_symbols.getDecimalSeparator());
                if(decimal_index == -1) return source; // No decimal symbol in text
                // Reject input once two decimals precede the cursor
                decimal_index++;
                return dend - decimal_index >= 2 ? "" : source;
            }
        }});


        //Listar elemento
        try{
            elemento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @SuppressLint("SetTextI18n")
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    // Positions must match the order of R.array.Elementos, because velement, the
                    // measurement labels and the report dispatch all rely on these indices.
                    Integer iel = elemento.getSelectedItemPosition();
                    // Any change of element invalidates the last result, so reports are refused
                    // until a new calculation is made.
                    valrep = 0;

                    limp();

                    if (iel == 0) {
                        tbrvol.setVisibility(View.GONE);
                        tbrtrap.setVisibility(View.GONE);
                        tbrm1.setVisibility(View.VISIBLE);
                        tbrm2.setVisibility(View.VISIBLE);
                        tbrm3.setVisibility(View.VISIBLE);

                        meduno.setText("a:");
                        medos.setText("b:");
                        medtres.setText("H:");

                        titmed.setText(getResources().getString(R.string.dimelencon));

                        otros.setVisibility(View.VISIBLE);

                        velement = 0;

                        tipdes.setVisibility(View.VISIBLE);

                        imagen.setImageDrawable(getResources().getDrawable(R.drawable.corect, getContext().getTheme()));

                        //Mostrar información sobre el elemento seleccionado

                        //Leer SP
                        valem0 = settings.getString("vlmn0","");

                        //Mostrar información sobre el elemento seleccionado si es la primera vez que se utiliza el elemento
                        if (valem0.equals("")){
                            valem0="si";
                        }

                        if(valem0.equals("si")){

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            View mView = getLayoutInflater().inflate(R.layout.dialogo_elemento, null);

                            builder.setView(mView);

                            builder.setCancelable(false);

                            final AlertDialog edialogo = builder.create();

                            edialogo.show();

                            final Button configs = mView.findViewById(R.id.configs);

                            TextView textodm = mView.findViewById(R.id.textodm);

                            textodm.setText("Este cálculo también puede ser utilizado para cualquier otro elemento de concreto que tenga las mismas carácterísticas geométricas como nervios, alacranes, etc.");

                            configs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SharedPreferences.Editor editor = settings.edit();
                                    // Once set to "no", this element's dialog is never shown
                                    // again. Accepting also sets "diavig", which controls the beam
                                    // dialog.
                                    editor.putString("vlmn0","no"); //Si acepta no volver a mostrar el mensaje
                                    editor.putString("diavig","si");
                                    editor.apply();

                                    edialogo.dismiss();
                                }
                            });
                        }

                    }

                    if (iel == 1) {
                        tbrvol.setVisibility(View.GONE);
                        tbrtrap.setVisibility(View.GONE);
                        tbrm1.setVisibility(View.VISIBLE);
                        tbrm2.setVisibility(View.VISIBLE);
                        tbrm3.setVisibility(View.GONE);

                        meduno.setText("D:");
                        medos.setText("H:");

                        titmed.setText(getResources().getString(R.string.dimelencon));

                        otros.setVisibility(View.VISIBLE);

                        velement = 1;

                        tipdes.setVisibility(View.VISIBLE);

                        imagen.setImageDrawable(getResources().getDrawable(R.drawable.cocir, getContext().getTheme()));

                        //Mostrar información sobre el elemento seleccionado

                        //Leer SP
                        valem1 = settings.getString("vlmn1","");

                        //Mostrar información sobre el elemento seleccionado si es la primera vez que se utiliza el elemento
                        if (valem1.equals("")){
                            valem1="si";
                        }

                        if(valem1.equals("si")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            View mView = getLayoutInflater().inflate(R.layout.dialogo_elemento, null);

                            builder.setView(mView);

                            builder.setCancelable(false);

                            final AlertDialog edialogo = builder.create();

                            edialogo.show();

                            final Button configs = mView.findViewById(R.id.configs);

                            TextView textodm = mView.findViewById(R.id.textodm);

                            textodm.setText("Este cálculo también puede ser utilizado para cualquier otro elemento de concreto que tenga las mismas carácterísticas geométricas como cilíddros, barras, etc.".replace("cilíddros", "cil\u00eddros"));

                            configs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("vlmn1","no"); //Si acepta no volver a mostrar el mensaje
                                    editor.putString("diavig","si");
                                    editor.apply();

                                    edialogo.dismiss();
                                }
                            });
                        }
                    }

                    if (iel == 2) {
                        tbrvol.setVisibility(View.GONE);
                        tbrtrap.setVisibility(View.GONE);
                        tbrm1.setVisibility(View.VISIBLE);
                        tbrm2.setVisibility(View.VISIBLE);
                        tbrm3.setVisibility(View.VISIBLE);

                        meduno.setText("b:");
                        medos.setText("h:");
                        medtres.setText("L:");

                        titmed.setText(getResources().getString(R.string.dimelencon));

                        otros.setVisibility(View.VISIBLE);

                        velement = 2;

                        tipdes.setVisibility(View.VISIBLE);

                        imagen.setImageDrawable(getResources().getDrawable(R.drawable.viga, getContext().getTheme()));

                        //Mostrar información sobre el elemento seleccionado
                        String valdia = settings.getString("diavig","");

                        //Leer SP

                        valem2 = settings.getString("vlmn2","");

                        //Mostrar información sobre el elemento seleccionado si es la primera vez que se utiliza el elemento
                        if (valdia.equals("")){
                            valdia="no";
                        }

                        if (valem2.equals("")){
                            valem2="si";
                        }

                        // The beam dialog needs both its own flag and "diavig" to be "si".
                        // "diavig" counts as "no" until another element's dialog is accepted, and
                        // accepting this one sets it back to "no". Because the screen opens on
                        // position 2 and "diavig" starts unset, this dialog is not shown on first
                        // open.
                        if(valdia.equals("si")&&valem2.equals("si")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            View mView = getLayoutInflater().inflate(R.layout.dialogo_elemento, null);

                            builder.setView(mView);

                            builder.setCancelable(false);

                            final AlertDialog edialogo = builder.create();

                            edialogo.show();

                            final Button configs = mView.findViewById(R.id.configs);

                            TextView textodm = mView.findViewById(R.id.textodm);

                            textodm.setText("Este cálculo también puede ser utilizado para cualquier otro elemento de concreto que tenga las mismas carácterísticas geométricas.");

                            configs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("vlmn2","no"); //Si acepta no volver a mostrar el mensaje
                                    editor.putString("diavig","no");
                                    editor.apply();

                                    edialogo.dismiss();
                                }
                            });
                        }
                    }

                    if (iel == 3) {
                        tbrvol.setVisibility(View.GONE);
                        tbrtrap.setVisibility(View.GONE);
                        tbrm1.setVisibility(View.VISIBLE);
                        tbrm2.setVisibility(View.VISIBLE);
                        tbrm3.setVisibility(View.VISIBLE);

                        meduno.setText("a:");
                        medos.setText("b:");
                        medtres.setText("e:");

                        titmed.setText(getResources().getString(R.string.dimelencon));

                        otros.setVisibility(View.VISIBLE);

                        velement = 3;

                        tipdes.setVisibility(View.VISIBLE);

                        imagen.setImageDrawable(getResources().getDrawable(R.drawable.losarect, getContext().getTheme()));

                        //Mostrar información sobre el elemento seleccionado

                        //Leer SP
                        valem3 = settings.getString("vlmn3","");

                        //Mostrar información sobre el elemento seleccionado si es la primera vez que se utiliza el elemento
                        if (valem3.equals("")){
                            valem3="si";
                        }

                        if(valem3.equals("si")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            View mView = getLayoutInflater().inflate(R.layout.dialogo_elemento, null);

                            builder.setView(mView);

                            builder.setCancelable(false);

                            final AlertDialog edialogo = builder.create();

                            edialogo.show();

                            final Button configs = mView.findViewById(R.id.configs);

                            TextView textodm = mView.findViewById(R.id.textodm);

                            textodm.setText("Este cálculo también puede ser utilizado para cualquier otro elemento de concreto que tenga las mismas carácterísticas geométricas.");

                            configs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("vlmn3","no"); //Si acepta no volver a mostrar el mensaje
                                    editor.putString("diavig","si");
                                    editor.apply();

                                    edialogo.dismiss();
                                }
                            });
                        }
                    }

                    if (iel == 4) {
                        tbrvol.setVisibility(View.GONE);
                        tbrtrap.setVisibility(View.GONE);
                        tbrm1.setVisibility(View.VISIBLE);
                        tbrm2.setVisibility(View.VISIBLE);
                        // Position 4 uses only D and e, so the third measurement row is hidden.
                        tbrm3.setVisibility(View.GONE);

                        meduno.setText("D:");
                        medos.setText("e:");

                        titmed.setText(getResources().getString(R.string.dimelencon));

                        otros.setVisibility(View.VISIBLE);

                        velement = 4;

                        tipdes.setVisibility(View.VISIBLE);

                        imagen.setImageDrawable(getResources().getDrawable(R.drawable.locir, getContext().getTheme()));

                        //Mostrar información sobre el elemento seleccionado

                        //Leer SP
                        valem4 = settings.getString("vlmn4","");

                        //Mostrar información sobre el elemento seleccionado si es la primera vez que se utiliza el elemento
                        if (valem4.equals("")){
                            valem4="si";
                        }

                        if(valem4.equals("si")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            View mView = getLayoutInflater().inflate(R.layout.dialogo_elemento, null);

                            builder.setView(mView);

                            builder.setCancelable(false);

                            final AlertDialog edialogo = builder.create();

                            edialogo.show();

                            final Button configs = mView.findViewById(R.id.configs);

                            TextView textodm = mView.findViewById(R.id.textodm);

                            textodm.setText("Este cálculo también puede ser utilizado para cualquier otro elemento de concreto que tenga las mismas carácterísticas geométricas.");

                            configs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("vlmn4","no"); //Si acepta no volver a mostrar el mensaje
                                    editor.putString("diavig","si");
                                    editor.apply();

                                    edialogo.dismiss();
                                }
                            });
                        }
                    }

                    if (iel == 5) {
                        tbrvol.setVisibility(View.GONE);
                        tbrtrap.setVisibility(View.GONE);
                        tbrm1.setVisibility(View.VISIBLE);
                        tbrm2.setVisibility(View.VISIBLE);
                        tbrm3.setVisibility(View.VISIBLE);

                        meduno.setText("Re:");
                        medos.setText("Ri:");
                        medtres.setText("H:");

                        titmed.setText(getResources().getString(R.string.dimelencon));

                        otros.setVisibility(View.VISIBLE);

                        velement = 5;

                        tipdes.setVisibility(View.VISIBLE);

                        imagen.setImageDrawable(getResources().getDrawable(R.drawable.cilin, getContext().getTheme()));

                    }

                    if (iel == 6) {
                        tbrvol.setVisibility(View.GONE);
                        tbrm1.setVisibility(View.VISIBLE);
                        tbrm2.setVisibility(View.VISIBLE);
                        tbrm3.setVisibility(View.VISIBLE);
                        // Only the trapezoid needs the extra medtrap row.
                        tbrtrap.setVisibility(View.VISIBLE);

                        meduno.setText("a:");
                        medos.setText("b:");
                        medtres.setText("L:");

                        titmed.setText(getResources().getString(R.string.dimelencon));

                        otros.setVisibility(View.VISIBLE);

                        velement = 6;

                        tipdes.setVisibility(View.VISIBLE);

                        imagen.setImageDrawable(getResources().getDrawable(R.drawable.trapec, getContext().getTheme()));

                    }

                    // A known volume has no geometry, so waste is forced to per-material: tipdes
                    // is set to position 1 and hidden, and only the material table is shown.
                    if (iel == 7) {

                        tbrvol.setVisibility(View.VISIBLE);
                        tbrm1.setVisibility(View.GONE);
                        tbrm2.setVisibility(View.GONE);
                        tbrm3.setVisibility(View.GONE);
                        tbrtrap.setVisibility(View.GONE);

                        titmed.setText(getResources().getString(R.string.volementcon));

                        otros.setVisibility(View.GONE);

                        velement = 7;

                        // setSelection later fires the tipdes listener, which repeats the same
                        // table visibility and sets idp to 1.
                        tipdes.setSelection(1);
                        tipdes.setVisibility(View.GONE);
                        tbldespv.setVisibility(View.GONE);
                        tbldesmat.setVisibility(View.VISIBLE);

                        imagen.setImageDrawable(getResources().getDrawable(R.drawable.concreto, getContext().getTheme()));

                        //Mostrar información sobre el opción seleccionada

                        //Leer SP
                        valem7 = settings.getString("vlmn7","");

                        //Mostrar información sobre el elemento seleccionado si es la primera vez que se utiliza el elemento
                        if (valem7.equals("")){
                            valem7="si";
                        }

                        if(valem7.equals("si")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            View mView = getLayoutInflater().inflate(R.layout.dialogo_elemento, null);

                            builder.setView(mView);

                            builder.setCancelable(false);

                            final AlertDialog edialogo = builder.create();

                            edialogo.show();

                            final Button configs = mView.findViewById(R.id.configs);

                            TextView textodm = mView.findViewById(R.id.textodm);

                            textodm.setText("Esta opción se utiliza para calcular materiales de elementos de concreto cuyo volumen es conocido.");

                            configs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("vlmn7","no"); //Si acepta no volver a mostrar el mensaje
                                    editor.putString("diavig","si");
                                    editor.apply();

                                    edialogo.dismiss();
                                }
                            });
                        }
                    }
                    //Ocultar teclado
                    if (view != null) {
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            //Traer los campos del documento Predes
            DocumentReference docRef = mFirestore.collection("Usuarios").document(usuario).collection("Predes").document("Predes");
            // This is a live listener, so every change to the Predes document rewrites the price
            // and waste fields and overwrites anything typed there. The callback is delivered on
            // the main thread, so it cannot run before onCreateView has found rp1 to rp4 further
            // down.
            docRef.addSnapshotListener(new EventListener<DocumentSnapshot>() {
                @SuppressLint({"SimpleDateFormat", "SetTextI18n", "SourceLockedOrientationActivity"})
                @Override
                public void onEvent(DocumentSnapshot documentSnapshot, FirebaseFirestoreException e) {
                    if (documentSnapshot != null && documentSnapshot.exists()) {
                        fp1 = documentSnapshot.getDouble("cemento");
                        fp2 = documentSnapshot.getDouble("arena");
                        fp3 = documentSnapshot.getDouble("grava");
                        fp4 = documentSnapshot.getDouble("agua");

                        // A missing price leaves the input empty and shows "$0.00" in the results
                        // column.
                        if (fp1 == null) {
                            precem.setText("");
                            rp1.setText("$" + "0.00");
                        } else {
                            precem.setText(dodef.format(fp1));
                            rp1.setText("$" + dfp.format(fp1));
                        }

                        if (fp2 == null) {
                            prear.setText("");
                            rp2.setText("$" + "0.00");
                        } else {
                            prear.setText(dodef.format(fp2));
                            rp2.setText("$" + dfp.format(fp2));
                        }

                        if (fp3 == null) {
                            pregrav.setText("");
                            rp3.setText("$" + "0.00");
                        } else {
                            pregrav.setText(dodef.format(fp3));
                            rp3.setText("$" + dfp.format(fp3));
                        }

                        if (fp4 == null) {
                            preagu.setText("");
                            rp4.setText("$" + "0.00");
                        } else {
                            preagu.setText(dodef.format(fp4));
                            rp4.setText("$" + dfp.format(fp4));
                        }

                        dcm = documentSnapshot.getDouble("descem");
                        dar = documentSnapshot.getDouble("desar");
                        dgr = documentSnapshot.getDouble("desgra");
                        dag = documentSnapshot.getDouble("desagu");

                        dv = documentSnapshot.getDouble("desvol");

                        Double pesbl = documentSnapshot.getDouble("tipdes");
                        // The stored number is formatted and parsed back into a spinner index,
                        // e.g. 1.0 formats as "1" and becomes position 1.
                        sd = Integer.valueOf(dfp.format(pesbl));

                        Double bbs = documentSnapshot.getDouble("pbol");
                        ib = Integer.valueOf(dfp.format(bbs));

                        descem.setText(dfp.format(dcm));
                        desar.setText(dfp.format(dar));
                        desgra.setText(dfp.format(dgr));
                        desagu.setText(dfp.format(dag));
                        desvol.setText(dfp.format(dv));

                        // Both setSelection calls fire the spinners' listeners, which reset valrep
                        // and update idp, ipbol and pesob.
                        tipdes.setSelection(sd);
                        pesobolsa.setSelection(ib);
                    }
                }
            });

        }catch (Exception ignored){}


        uniagua = view.findViewById(R.id.idunagua);
        canelemen = view.findViewById(R.id.canelemen);

        calcular = view.findViewById(R.id.idcalcular);

        volfin = view.findViewById(R.id.volfin);

        ruar = view.findViewById(R.id.ruar);
        rugrav = view.findViewById(R.id.rugrav);
        ruag = view.findViewById(R.id.ruag);

        rc1 = view.findViewById(R.id.rc1);
        rc2 = view.findViewById(R.id.rc2);
        rc3 = view.findViewById(R.id.rc3);
        rc4 = view.findViewById(R.id.rc4);

        rp1 = view.findViewById(R.id.rp1);
        rp2 = view.findViewById(R.id.rp2);
        rp3 = view.findViewById(R.id.rp3);
        rp4 = view.findViewById(R.id.rp4);

        rs1 = view.findViewById(R.id.rs1);
        rs1.setText("$" + "0.00");
        rs2 = view.findViewById(R.id.rs2);
        rs2.setText("$" + "0.00");
        rs3 = view.findViewById(R.id.rs3);
        rs3.setText("$" + "0.00");
        rs4 = view.findViewById(R.id.rs4);
        rs4.setText("$" + "0.00");

        total = view.findViewById(R.id.total);
        total.setText("$" + "0.00");

        limpiar = view.findViewById(R.id.fablimpiar);
        reporte = view.findViewById(R.id.fabreporte);
        libro = view.findViewById(R.id.fablibro);

        // Clears only the measurements, volume and results. Prices, waste values and spinner
        // choices stay as they are.
        limpiar.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                try{
                    med1.setText("");
                    med2.setText("");
                    med3.setText("");
                    medtrap.setText("");
                    volucon.setText("");
                    canelemen.setText("");

                    volfin.setText("Volumen de concreto: " + "0.00" + " " + "m³");

                    rc1.setText("0.00");
                    rc2.setText("0.00");
                    rc3.setText("0.00");
                    rc4.setText("0.00");

                    rs1.setText("$" + "0.00");
                    rs2.setText("$" + "0.00");
                    rs3.setText("$" + "0.00");
                    rs4.setText("$" + "0.00");

                    total.setText("$" + "0.00");

                    // Resetting valrep makes the report buttons refuse until a new calculation is
                    // made.
                    valrep = 0;
                }catch (Exception ignored){}
            }
        });

        reporte.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onClick(View v) {

                // Read again on each click so that values changed in other screens since
                // onCreateView are used.
                presu= sett2.getString("subu","");
                presd = sett2.getString("subd","");
                prest = sett2.getString("subt","");
                prean = sett2.getString("suban","");

                // The Contadores fetch is asynchronous and may not have finished, or the field may
                // be absent, so a null counter is treated as 0.0.
                if(counter1 == null){
                    counter1 = 0.0;
                }

                // A zero valrep means no calculation since the last clear or selection change, so
                // no report is offered.
                if (valrep == 0){
                    Toast.makeText(getActivity(), "Primero realice un cálculo", Toast.LENGTH_SHORT).show();
                }
                else {

                    // The element position is read when the dialog opens. The dialog is not
                    // cancelable, so the spinner cannot change while it is open.
                    vel = elemento.getSelectedItemPosition();

                    try{
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        View mView = getLayoutInflater().inflate(R.layout.dialogo_pdf, null);

                        builder.setView(mView);

                        builder.setCancelable(false);

                        final AlertDialog dialogo = builder.create();

                        dialogo.show();

                        final EditText nmbel = mView.findViewById(R.id.idnr);
                        final Button generar = mView.findViewById(R.id.generar);
                        final ImageButton btnclose = mView.findViewById(R.id.btnclose);
                        final TextView conlet = mView.findViewById(R.id.idclet);

                        nmbel.addTextChangedListener(new TextWatcher() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                int contlet = s.length();
                                // Shows the current length against 35. The 3-character minimum is
                                // checked only when generar is tapped.
                                conlet.setText(String.valueOf(contlet)+"/35");
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        //Forzar en abrir teclado
                        nmbel.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is toggled and then explicitly requested for nmbel, so it
                        // opens with the dialog already focused on the name field.
                        inputManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS,0);
                        inputManager.showSoftInput(nmbel,InputMethodManager.SHOW_IMPLICIT);

                        generar.setOnClickListener(new View.OnClickListener() {
                            @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
                            @Override
                            public void onClick(View v) {
                                try {

                                    // Uses the zone ID captured when the view was created, not the
                                    // zone at the moment of the click.
                                    ZonedDateTime now = ZonedDateTime.now(ZoneId.of(zona));

                                    // Three y's print the full year rather than a two-digit one.
                                    // "hh:mm a" is 12-hour time with an AM/PM marker.
                                    DateTimeFormatter format = DateTimeFormatter.ofPattern("dd/MM/yyy, hh:mm a");
                                    fechamin2 = now.format(format);

                                    Long mseg = System.currentTimeMillis();
                                    // Epoch seconds make the file name unique per second. For the
                                    // name "Losa" the result is "Losa ", then the seconds count,
                                    // then ".pdf". Integer.valueOf accepts the count only while it
                                    // fits in an int, up to 2147483647. Past that it throws
                                    // NumberFormatException, which the surrounding catch drops.
                                    String segurl = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mseg));
                                    Integer segurl1 = Integer.valueOf(segurl);

                                    String naminic = nmbel.getText().toString();
                                    nmf = naminic.trim();
                                    // Length is taken after trimming, so surrounding spaces do not
                                    // count toward the 3-character minimum.
                                    double tam = nmf.length();

                                    // The name is built before validation but is only used after
                                    // it passes.
                                    nomdoc  = nmf + " " + segurl1 + ".pdf";

                                    if(nmf.isEmpty()){
                                        Toast.makeText(getActivity(), "Por favor ingrese nombre del elemento", Toast.LENGTH_SHORT).show();
                                    }
                                    else if(tam < 3){
                                        Toast.makeText(getActivity(), "Nombre del elemento debe tener al menos 3 caracteres", Toast.LENGTH_SHORT).show();
                                    }
                                    else {

                                        //Ocultar teclado
                                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputManager.hideSoftInputFromWindow(nmbel.getWindowToken(), 0);

                                        // The PDF generator is chosen by geometry. Positions 0, 2
                                        // and 3 use three measurements, 1 and 4 use two, 5 is the
                                        // hollow cylinder, 6 the trapezoid and 7 a known volume.
                                        // The document name is saved to the "concreto" preferences
                                        // before the generator runs.
                                        if(vel == 0 || vel == 2 || vel == 3){
                                            SharedPreferences.Editor editor = settings.edit();
                                            editor.putString("nmdc",nomdoc);
                                            editor.apply();

                                            pdfmedtres();
                                        }
                                        if(vel == 1 || vel == 4){
                                            SharedPreferences.Editor editor = settings.edit();
                                            editor.putString("nmdc",nomdoc);
                                            editor.apply();

                                            pdfmedos();
                                        }

                                        if(vel == 5){
                                            SharedPreferences.Editor editor = settings.edit();
                                            editor.putString("nmdc",nomdoc);
                                            editor.apply();

                                            pdfmecil();
                                        }

                                        if(vel == 6){
                                            SharedPreferences.Editor editor = settings.edit();
                                            editor.putString("nmdc",nomdoc);
                                            editor.apply();

                                            pdfmedtrap();
                                        }

                                        if(vel == 7){
                                            SharedPreferences.Editor editor = settings.edit();
                                            editor.putString("nmdc",nomdoc);
                                            editor.apply();

                                            pdfvolcon();
                                        }

                                        // Reached only after a generator returns normally. If
                                        // anything above throws, the catch swallows it and the
                                        // dialog stays open.
                                        dialogo.dismiss();

                                    }
                                }catch (Exception ignored){}
                            }
                        });

                        btnclose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //Ocultar teclado
                                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(nmbel.getWindowToken(), 0);
                                dialogo.dismiss();

                            }
                        });

                    }catch (Exception ignored){
                    }
                }

            }
        });


        libro.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onClick(View v) {

                // Read again on each click so that values changed in other screens since
                // onCreateView are used.
                presu= sett2.getString("subu","");
                presd = sett2.getString("subd","");
                prest = sett2.getString("subt","");
                prean = sett2.getString("suban","");

                if(counter1 == null){
                    counter1 = 0.0;
                }

                if (valrep == 0){
                    Toast.makeText(getActivity(), "Primero realice un cálculo", Toast.LENGTH_SHORT).show();
                }
                else {

                    vel = elemento.getSelectedItemPosition();

                    try{
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        View mView = getLayoutInflater().inflate(R.layout.dialogo_excel, null);

                        builder.setView(mView);

                        builder.setCancelable(false);

                        final AlertDialog dialogo = builder.create();

                        dialogo.show();

                        final EditText nmbel = mView.findViewById(R.id.idnr);
                        final Button generar = mView.findViewById(R.id.generar);
                        final ImageButton btnclose = mView.findViewById(R.id.btnclose);
                        final TextView conlet = mView.findViewById(R.id.idclet);

                        nmbel.addTextChangedListener(new TextWatcher() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                int contlet = s.length();
                                conlet.setText(String.valueOf(contlet)+"/35");
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        //Forzar en abrir teclado
                        nmbel.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS,0);
                        inputManager.showSoftInput(nmbel,InputMethodManager.SHOW_IMPLICIT);

                        generar.setOnClickListener(new View.OnClickListener() {
                            @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
                            @Override
                            public void onClick(View v) {
                                try {

                                    ZonedDateTime now = ZonedDateTime.now(ZoneId.of(zona));

                                    DateTimeFormatter format = DateTimeFormatter.ofPattern("dd/MM/yyy, hh:mm a");
                                    fechamin2 = now.format(format);

                                    Long mseg = System.currentTimeMillis();
                                    String segurl = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mseg));
                                    Integer segurl1 = Integer.valueOf(segurl);

                                    String naminic = nmbel.getText().toString();
                                    nmf = naminic.trim();
                                    double tam = nmf.length();

                                    nomdoc  = nmf + " " + segurl1 + ".xlsx";

                                    if(nmf.isEmpty()){
                                        Toast.makeText(getActivity(), "Por favor ingrese nombre del elemento", Toast.LENGTH_SHORT).show();
                                    }
                                    else if(tam < 3){
                                        Toast.makeText(getActivity(), "Nombre del elemento debe tener al menos 3 caracteres", Toast.LENGTH_SHORT).show();
                                    }
                                    else {

                                        //Ocultar teclado
                                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputManager.hideSoftInputFromWindow(nmbel.getWindowToken(), 0);

                                        if(vel!=7){

                                            // Unlike the PDF path, the xlsx name is stored under
                                            // "nmdc" in the app-wide preferences, not in
                                            // "concreto".
                                            SharedPreferences.Editor editor = sett2.edit();
                                            editor.putString("nmdc",nomdoc);
                                            editor.apply();

                                            try {

                                                Integer desp_resel = tipdes.getSelectedItemPosition();

                                                // Position 0 of tipdes means a single volume waste,
                                                // so librodc() is used. Any other position means
                                                // per-material waste, so librodm(). Position 7 never
                                                // reaches here, because it forces tipdes to 1 and
                                                // has its own book.
                                                if (desp_resel == 0){
                                                    librodc();
                                                }
                                                else{
                                                    librodm();
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if(vel==7){

                                            try {
                                                librovc();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // An IOException from a book method is only printed, so
                                        // the dialog is still dismissed.
                                        dialogo.dismiss();

                                    }
                                }catch (Exception ignored){}
                            }
                        });

                        btnclose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //Ocultar teclado
                                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(nmbel.getWindowToken(), 0);
                                dialogo.dismiss();

                            }
                        });

                    }catch (Exception ignored){
                    }
                }
            }
        });

        //Adapter para llenar el spinner del elemento
        ArrayAdapter<CharSequence> elementoadapter = ArrayAdapter.createFromResource(getContext(), R.array.Elementos, R.layout.spinnerdeformato2);
        elemento.setAdapter(elementoadapter);

        // The screen opens on position 2. The element listener runs for this selection and sets up
        // the beam layout.
        elemento.setSelection(2);

        try{

            //Adapter para llenar el spinner de los nombres
            nombresadapter = new ArrayAdapter<>(getContext(), R.layout.spinnerdeformato2);

            mFirestore.collection("Usuarios").document(usuario).collection("Concreto")
                    .orderBy("valresp")
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            mFirestore = FirebaseFirestore.getInstance();
                            if (task.isSuccessful()){

                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    nombreDeUsuario = document.getDouble("valresp");

                                    comple1 = document.getDouble("valresk");

                                    Log.d("ContentValues", String.valueOf(nombreDeUsuario));

                                    // Each label joins both strengths with dodef, which has no
                                    // grouping, e.g. valresp 3000 and valresk 210 give "3000 PSI
                                    // (210 kg/cm²)". The order follows valresp ascending, from the
                                    // query.
                                    nombresadapter.add(dodef.format(nombreDeUsuario) + " PSI (" + dodef.format(comple1) + " kg/cm²)");

                                    resistencia.setAdapter(nombresadapter);

                                    // Runs once per document, so the final state is the full list
                                    // with position 4 selected.
                                    resistencia.setSelection(4);
                                }
                                nombresadapter.notifyDataSetChanged();
                            } else {
                                Log.d("ContentValues", "Error getting documents: ", task.getException());
                            }
                        }
                    });
        }catch (Exception ignored){}

        //Listar resistencia

        try{
            // Each strength change clears the result, then reads the matching Concreto document in
            // two steps to get the factors and the volumetric ratio.
            resistencia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    //Ocultar teclado
                    if (view != null) {
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // The result is invalidated before the new strength's factors arrive, so an
                    // old result cannot be reported with the new strength.
                    limp();
                    valrep = 0;

                    //Reemplazar superíndice
                    String resistnombre = resistencia.getSelectedItem().toString().replaceAll("²", "2");

                    //Condicional para traer datos del documento para evaluar
                    mFirestore.collection("Usuarios").document(usuario).collection("Concreto")
                            .whereEqualTo("nombre", resistnombre).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()){

                                // If several documents match, the last ID wins. If none match,
                                // nombredocu keeps whatever the previous selection left in it.
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    nombredocu = document.getId();

                                }

                                DocumentReference docRef = mFirestore.collection("Usuarios").document(usuario)
                                        .collection("Concreto").document(nombredocu);

                                docRef.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                                    @SuppressLint("SimpleDateFormat")
                                    @Override
                                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                                        if(documentSnapshot != null && documentSnapshot.exists()){

                                            DecimalFormat df = new DecimalFormat("#.##");

                                            fcem = documentSnapshot.getDouble("cemento");
                                            far = documentSnapshot.getDouble("arena");
                                            fgrav = documentSnapshot.getDouble("grava");
                                            fagua = documentSnapshot.getDouble("agua");

                                            //Leer documentSnapshot para calcular la dosificación
                                            Double vcem = documentSnapshot.getDouble("par");
                                            Double vgza = documentSnapshot.getDouble("pgra");

                                            // Rounds to two decimals before formatting, e.g. 2.456
                                            // becomes 2.46. The ratio then reads like
                                            // "1:2.46:3.5".
                                            double surbar2 = Math.round(vcem* 100.0) / 100.0;
                                            double sugrav2 = Math.round(vgza * 100.0) / 100.0;

                                            String elac = "Proporción volumétrica: 1" + ":" + dfp.format(surbar2) + ":" + dfp.format(sugrav2);
                                            String strlac = "1" + ":" + dfp.format(surbar2) + ":" + dfp.format(sugrav2);
                                            String elac1 = elac.replace(",",".");

                                            // strelac keeps the bare ratio without the label.
                                            // textrel shows the labelled version.
                                            strelac = strlac;

                                            textrel.setText(elac1);

                                        }
                                    }
                                });

                            }
                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }catch (Exception ignored){
        }


        editar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{

                    //Comprobar conectividad antes de editar la resistencia
                    ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

                    // An empty adapter means the strength query has not delivered any documents.
                    // Editing is refused and carprespi() is called instead.
                    int lenre = nombresadapter.getCount();

                    if(lenre == 0){
                        Toast.makeText(getActivity(), "Primero debe conectarse a internet para cargar resistencias", Toast.LENGTH_SHORT).show();

                        carprespi();

                    }
                    else{
                        boolean isConnected = activeNetwork != null &&
                                activeNetwork.isConnected();

                        if (isConnected) {

                            //Ocultar teclado
                            if (v != null) {
                                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }

                            // The position indexes the same valresp-ordered list and is passed to
                            // Editres as a string extra named "valindex".
                            Integer ireface = resistencia.getSelectedItemPosition();

                            Intent ineditres = new Intent(getContext(), Editres.class);

                            String valorInt = String.valueOf(ireface);//Convertir el valor Integer a String
                            ineditres.putExtra("valindex", valorInt);

                            startActivity(ineditres);

                            ((MainActivity) getActivity()).pestau();
                        } else {
                            Toast.makeText(getContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();

                        }
                    }

                }catch (Exception ignored){
                }
            }
        });

        //Adapter para llenar el spinner del tipo de desperdicio
        ArrayAdapter<CharSequence> tipdesadapter = ArrayAdapter.createFromResource(getContext(), R.array.Desper, R.layout.spinnerdeformato2);
        tipdes.setAdapter(tipdesadapter);

        //Adapter para llenar el spinner del peso de las bolsas
        ArrayAdapter<CharSequence> pesobolsaadapter = ArrayAdapter.createFromResource(getContext(), R.array.Pesobol, R.layout.spinnerdeformato2);
        pesobolsa.setAdapter(pesobolsaadapter);

        //Listar tipo de desperdicio
        tipdes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Integer destip = tipdes.getSelectedItemPosition();
                // Changing the waste type invalidates the last result, so reports need a new
                // calculation.
                valrep = 0;

                // idp mirrors the table shown: 0 is the single volume-waste table, 1 is the
                // per-material table.
                if (destip == 0){
                    tbldespv.setVisibility(View.VISIBLE);
                    tbldesmat.setVisibility(View.GONE);

                    idp = 0;
                }
                else{
                    tbldespv.setVisibility(View.GONE);
                    tbldesmat.setVisibility(View.VISIBLE);

                    idp = 1;
                }

                //Ocultar teclado
                if (view != null) {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //Listar peso de bolsa
        pesobolsa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                limp();

                Integer pesobol = pesobolsa.getSelectedItemPosition();

                limp();

                // Positions must match R.array.Pesobol: 0 gives 25.0, 1 gives 42.5 and 2 gives
                // 50.0. Any other position leaves pesob and ipbol unchanged.
                if (pesobol == 0){
                    ipbol = 0;
                    pesob = 25.0;
                }

                if (pesobol == 1){
                    ipbol = 1;
                    pesob = 42.5;
                }

                if (pesobol == 2){
                    ipbol = 2;
                    pesob = 50.0;
                }

                //Ocultar teclado
                if (view != null) {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        calcular.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onClick(View v) {

                // Read again on each click so that values changed in other screens since
                // onCreateView are used.
                presu= sett2.getString("subu","");
                presd = sett2.getString("subd","");
                prest = sett2.getString("subt","");
                prean = sett2.getString("suban","");

                // Same default as in the report buttons, in case the Contadores fetch has not
                // finished.
                if(counter1 == null){
                    counter1 = 0.0;
                }

                //Mostrar diálogo de permiso de almacenamiento en versiones anteriores a SDK 30
                try {
                    // The storage-permission dialog only informs the user. The calculation below
                    // still runs whether or not permission is granted.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R){

                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                !=PackageManager.PERMISSION_GRANTED)
                        {
                            //Crear el cuadro de dialogo
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            View mView = getLayoutInflater().inflate(R.layout.dialogo_permisoalm, null);

                            builder.setView(mView);

                            builder.setCancelable(false);

                            final AlertDialog edialogo = builder.create();

                            edialogo.show();

                            final Button configs = mView.findViewById(R.id.configs);
                            final ImageButton btnclose = mView.findViewById(R.id.btnclose);

                            configs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens this app's system settings page so the permission can
                                    // be granted there.
                                    Intent iapp = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri imun = Uri.fromParts("package",
                                            getActivity().getPackageName(), null);
                                    iapp.setData(imun);
                                    startActivity(iapp);

                                    ((MainActivity) getActivity()).pestau();

                                    edialogo.dismiss();
                                }
                            });

                            btnclose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    edialogo.dismiss();
                                }
                            });

                        }
                    }
                } catch (Exception ignored) {
                }

                //Calcular solo si las resistencias están cargadas
                try{

                    int lenre = nombresadapter.getCount();

                    // Without loaded strengths there is nothing to calculate with, so metodocal1()
                    // runs only when the adapter holds at least one entry.
                    if(lenre==0){
                        Toast.makeText(getActivity(), "Por favor conéctese a internet para cargar resistencias y otros parámetros", Toast.LENGTH_SHORT).show();

                        carprespi();

                    }
                    else{
                        //Ocultar teclado
                        if (v != null) {
                            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }

                        metodocal1();

                    }
                }catch (Exception ignored){
                }
            }
        });

        return view;
    }

}
