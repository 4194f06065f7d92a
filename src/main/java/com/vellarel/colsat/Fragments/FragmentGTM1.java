/*
 * Converts geographic coordinates into Gauss-Krüger north and east values for one of five
 * selectable origins, and can write the result to a text file and share it. Coordinates can be
 * typed as decimal degrees or as degrees, minutes and seconds. onCreateView wires the spinners and
 * buttons, restores the last hemisphere and origin from SharedPreferences, and starts an
 * asynchronous Firestore read of a usage counter. The convert button calls latlong or gradosminse
 * according to the format spinner; both validate ranges, may divert to SubcripcionC, run the same
 * ellipsoid and transverse-Mercator series, write rounded results to the norte and este views, and
 * persist the chosen hemisphere and origin. The share button reads those views back into lista and
 * hands the lines to conversion and compartir.
 */
package com.vellarel.colsat.Fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.vellarel.colsat.CapturarCoorGTM;
import com.vellarel.colsat.R;
import com.vellarel.colsat.SubcripcionC;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static android.content.Context.CONNECTIVITY_SERVICE;
import static android.content.Context.INPUT_METHOD_SERVICE;
import static java.lang.Math.atan;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.tan;

/**
 * Fragment holding the whole conversion screen; spinner listeners store their positions in iem,
 * idor and vf, and the conversion and share code reads those fields instead of querying the
 * spinners again.
 */
public class FragmentGTM1 extends Fragment {

    /**
     * Bundle keys used by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the hosting activity's intent extras "norte" and "este", and copied into the
     * decimal latitude and longitude fields when present.
     */
    private String vlat,vlong;
    String usuario,sepde;
    Spinner spnformato,spnemisfe,origen;
    /**
     * Format spinner position: 0 selects the decimal-degree path (latlong), 1 the
     * degrees-minutes-seconds path (gradosminse).
     */
    int vf;
    /**
     * Origin names in this order give the indices 0 to 4 that idor, the "pfor" preference and the
     * originOffset choices all rely on.
     */
    ArrayList<String> listorigen=new ArrayList<String>();
    /**
     * Lines of the share file; they are appended by the share button and cleared only in compartir
     * after the chooser is started.
     */
    ArrayList<String> lista=new ArrayList<String>();
    /**
     * Index 0 is "Norte" and 1 is "Sur", matching the iem == 0 checks that treat 0 as the northern
     * hemisphere.
     */
    ArrayList<String> lisemisfe=new ArrayList<String>();
    /**
     * Spinner positions for origin and hemisphere; they stay null until the spinners'
     * onItemSelected listeners run.
     */
    Integer idor,iem;
    TextView norte,este,tvor,lab1,lab2;
    EditText etla,etlong,etla1,etla2,etla3,etlo1,etlo2,etlo3;
    Button boton;
    TableRow tr1,tr2;
    TableLayout tbl1,tbl2,tbgrad;
    LinearLayout linhor;
    View unif;
    ImageButton imgps;
    /**
     * Usage count read from Firestore; it stays null until that read succeeds, and both conversion
     * methods replace null with 0.0 before comparing it.
     */
    Double counter;
    File filef,dfilef,dir;
    /**
     * txtPath is the shared-files folder under Downloads; presu, presd, prest and prean hold
     * preference flags that decide the free-use limit check.
     */
    String txtPath,dtxtPath,prest,presu,presd,prean,emisferio,miorigen,valgtlv,valprelev;

    private SharedPreferences settings;
    double originOffset,pointLatitude,originMeridian,originLatitude,latitudeOne,latitudeTwo,equatorialRadius,fnorte,feste,fesc;
    FloatingActionButton share,limpiar;
    /**
     * Set to 0.0 when the view is created and to 1.0 after a conversion has produced results.
     */
    double valid;
    FirebaseFirestore mFirestore;

    private String mParam1;
    private String mParam2;

    public FragmentGTM1() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments Bundle so they survive fragment re-creation and reach
     * onCreate.
     */
    public static FragmentGTM1 newInstance(String param1, String param2) {
        FragmentGTM1 fragment = new FragmentGTM1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the two argument strings into fields when arguments were supplied.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Builds the view, restores saved choices, attaches every listener and fills the projection
     * fields; the listeners read views found later in this method, which is fine because they only
     * run after the method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        mFirestore=FirebaseFirestore.getInstance();
        View view =inflater.inflate(R.layout.fragment_gtm1, container, false);

        // Set before DecimalFormatSymbols is read below, so the decimal separator stored in sepde
        // comes from the en-US symbols, which is '.'.
        Locale.setDefault(new Locale("en", "US"));
        // Preferences file named after the app name string, opened with mode 0 (private).
        settings = getContext().getSharedPreferences(getString(R.string.app_name), 0);
        valid=0.0;
        // Resets "gtmw" to "no" on every view creation; both conversion methods set it to "si"
        // after producing results.
        SharedPreferences.Editor edit=settings.edit();
        edit.putString("gtmw","no");
        edit.commit();

        usuario=settings.getString("email","");
        emisferio=settings.getString("emf2","");
        miorigen=settings.getString("pfor","");

        mFirestore = FirebaseFirestore.getInstance();

        // Initial load of the subscription flags; both conversion methods read them again so later
        // changes take effect.
        presu = settings.getString("subu", "");
        presd = settings.getString("subd", "");
        prest = settings.getString("subt", "");
        prean = settings.getString("suban", "");

        try {
            // The storage permission check applies only below API 30 (Build.VERSION_CODES.R); on
            // newer versions no dialog is shown.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

                if (ContextCompat.checkSelfPermission(
                        getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED) {

                    // Non-cancelable dialog; both of its buttons finish the hosting activity, so
                    // the screen cannot be used without the permission.
                    final AlertDialog.Builder dialogo = new AlertDialog.Builder(getActivity());
                    LayoutInflater inflater2 = getLayoutInflater();

                    final View vi = inflater2.inflate(R.layout.dialogo_permisoalm, null);

                    dialogo.setView(vi);
                    dialogo.setCancelable(false);

                    final AlertDialog ad2 = dialogo.create();
                    ad2.show();

                    Button config = vi.findViewById(R.id.configs);
                    ImageButton close = vi.findViewById(R.id.btnclose);

                    config.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens this app's details page in system settings so the user can
                            // grant the permission, then closes the activity.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    });

                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    });

                }
            }
        }catch (Exception ex){

        }

        char decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        txtPath = Environment.getExternalStoragePublicDirectory((Environment.DIRECTORY_DOWNLOADS+"/ColSatFiles/Shared")).toString();

        sepde=Character.toString(decimalSeparator);

        // Asynchronous read of Usuarios/<email>/Params/Contadores; counter is set only if the
        // document exists, so a conversion that runs before this completes sees counter as null.
        mFirestore.collection("Usuarios").document(usuario).collection("Params").document("Contadores").get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    counter = documentSnapshot.getDouble("contageotomag");
                }
            }
        });

        // Values handed over through the launching intent; both are null when the activity was
        // started without them.
        vlat=getActivity().getIntent().getStringExtra("norte");
        vlong=getActivity().getIntent().getStringExtra("este");

        spnformato=view.findViewById(R.id.idformat);
        spnemisfe=view.findViewById(R.id.idemisfe);
        origen=view.findViewById(R.id.idorigen);
        imgps=view.findViewById(R.id.idmaps);

        lab1=view.findViewById(R.id.lablat1);
        lab2=view.findViewById(R.id.lablat2);

        lisemisfe.add("Norte");
        lisemisfe.add("Sur");

        ArrayAdapter<String> spinner_emisfe;
        spinner_emisfe=new ArrayAdapter<String>(getActivity(),R.layout.formatspn,lisemisfe);

        spnemisfe.setAdapter(spinner_emisfe);

        // Restores the hemisphere: "n" selects Norte, any other non-empty value selects Sur, and
        // an empty preference defaults to Norte.
        if (!emisferio.equals("")) {
            if (emisferio.equals("n")) {
                spnemisfe.setSelection(0);
            } else {
                spnemisfe.setSelection(1);
            }
        }else{
            spnemisfe.setSelection(0);
        }

        // Keeps iem in step with the hemisphere spinner, switches the latitude labels, and clears
        // both results so a result from the other hemisphere is not left on screen.
        spnemisfe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                iem=spnemisfe.getSelectedItemPosition();
                if(iem==0){
                    lab1.setText("Latitud:");
                    lab2.setText("Latitud (Norte):");
                    este.setText("");
                    norte.setText("");
                }else{
                    lab1.setText("Latitud (-):");
                    lab2.setText("Latitud (Sur):");
                    este.setText("");
                    norte.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The format entries come from the R.array.formato resource; position 0 is the decimal
        // path used by latlong.
        ArrayAdapter<CharSequence> adapterg=ArrayAdapter.createFromResource(getActivity(),R.array.formato,R.layout.formatspn);
        spnformato.setAdapter(adapterg);
        spnformato.setSelection(0);

        listorigen.add("Este-Este");
        listorigen.add("Este");
        listorigen.add("Central");
        listorigen.add("Oeste");
        listorigen.add("Oeste-Oeste");
        ArrayAdapter<String> spinner_adaptergr;
        spinner_adaptergr=new ArrayAdapter<String>(getActivity(),R.layout.formatspncf,listorigen);
        origen.setAdapter(spinner_adaptergr);

        // Restores the origin from "pfor": "0" to "4" select that index, any other non-empty value
        // leaves the adapter's default, and an empty preference selects Central (index 2).
        if (!miorigen.equals("")) {
            if (miorigen.equals("0")) {
                origen.setSelection(0);
            }
            if (miorigen.equals("1")) {
                origen.setSelection(1);
            }
            if (miorigen.equals("2")) {
                origen.setSelection(2);
            }
            if (miorigen.equals("3")) {
                origen.setSelection(3);
            }
            if (miorigen.equals("4")) {
                origen.setSelection(4);
            }
        }else{
            origen.setSelection(2);
        }

        // Only records the origin index; the matching originOffset is chosen inside the conversion
        // methods.
        origen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                idor=origen.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        share=view.findViewById(R.id.fabshare);
        limpiar=view.findViewById(R.id.fablimpiar);

        // Share flow: create an empty file in the shared folder, check that a conversion result is
        // on screen, build the text lines, then write and share them through conversion.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The file name ends with the current time in whole seconds, so two shares
                    // within the same second reuse the same name.
                    Integer h = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
                    filef = new File(txtPath, "ConverGeoToGaussKrüger" + h + ".txt");
                    File folder = Environment.getExternalStoragePublicDirectory((Environment.DIRECTORY_DOWNLOADS+"/ColSatFiles/Shared"));

                    boolean success = true;

                    // Creates the shared folder tree only when missing; if mkdirs fails a toast is
                    // shown and the share stops.
                    if (!folder.exists()) {
                        success = folder.mkdirs();
                    }

                    // Create a new file for output
                    if (success) {

                        // Opening and closing a FileOutputStream creates the file empty (or
                        // truncates an existing one), so filef exists when conversion checks it.
                        File outputFile = new File(filef.getAbsolutePath());
                        FileOutputStream out = new FileOutputStream(outputFile);

                        out.flush();
                        out.close();

                    } else {
                        Toast.makeText(getContext(), "Falló", Toast.LENGTH_SHORT).show();
                        share.setEnabled(true);
                        return;
                    }

                } catch (FileNotFoundException e) {
                    Toast.makeText(getContext(), "Falló", Toast.LENGTH_SHORT).show();
                    share.setEnabled(true);
                    e.printStackTrace();
                    return;
                }catch (IOException ex){
                    share.setEnabled(true);
                    ex.printStackTrace();
                }
                try {

                    // Decimal mode: the share needs both inputs and both results, otherwise it
                    // asks the user to convert first and writes nothing.
                    if (Integer.valueOf(spnformato.getSelectedItemPosition()) == 0) {
                        if (etla.getText().toString().isEmpty() || etlong.getText().toString().isEmpty() || norte.getText().toString().isEmpty() || este.getText().toString().isEmpty()) {
                            Toast.makeText(getContext(), "Debe realizar una conversión", Toast.LENGTH_SHORT).show();
                        } else {
                            // Disabled while the file is written; compartir or the catch below
                            // re-enables it.
                            share.setEnabled(false);
                            lista.add("CONVERSIÓN DE COORDENADAS GEOGRÁFICAS A");
                            lista.add("COORDENADAS GAUSS-KRÜGER, ORIGEN "+origen.getSelectedItem().toString().toUpperCase());
                            lista.add("");
                            lista.add("Datos de entrada:");
                            // For the south hemisphere the latitude is written with a leading "-",
                            // and the longitude is always prefixed with "-" because it is entered
                            // as a positive west value.
                            if(iem==0) {
                                lista.add("Latitud:  " + etla.getText().toString());
                            }else{
                                lista.add("Latitud:  -"+etla.getText().toString());
                            }
                            lista.add("Longitud: -" + etlong.getText().toString());
                            lista.add("");
                            lista.add("RESULTADOS:");
                            lista.add("Norte: " + norte.getText().toString());
                            lista.add("Este:  " + este.getText().toString());
                            conversion();
                        }
                    } else {
                        // Degrees-minutes-seconds mode requires all six fields and both results
                        // before anything is written.
                        if (etla1.getText().toString().isEmpty() || etla2.getText().toString().isEmpty() || etla3.getText().toString().isEmpty() || etlo1.getText().toString().isEmpty() || etlo2.getText().toString().isEmpty() || etlo3.getText().toString().isEmpty() || norte.getText().toString().isEmpty() || este.getText().toString().isEmpty()) {
                            Toast.makeText(getContext(), "Debe realizar una conversión", Toast.LENGTH_SHORT).show();
                        } else {
                            share.setEnabled(false);
                            lista.add("CONVERSIÓN DE COORDENADAS GEOGRÁFICAS A");
                            lista.add("COORDENADAS GAUSS-KRÜGER, ORIGEN "+origen.getSelectedItem().toString().toUpperCase());
                            lista.add("");
                            lista.add("Datos de entrada:");
                            if(iem==0) {
                                lista.add("Latitud:  "+etla1.getText().toString()+"°"+etla2.getText().toString()+"'"+etla3.getText().toString()+"''N");
                            }else{
                                lista.add("Latitud:  "+etla1.getText().toString()+"°"+etla2.getText().toString()+"'"+etla3.getText().toString()+"''S");
                            }
                            // The longitude always carries the suffix "O", matching the input
                            // being a west magnitude.
                            lista.add("Longitud: " + etlo1.getText().toString() + "°" + etlo2.getText().toString() + "'" + etlo3.getText().toString() + "''O");
                            lista.add("");
                            lista.add("RESULTADOS:");
                            lista.add("Norte: " + norte.getText().toString());
                            lista.add("Este:  " + este.getText().toString());
                            conversion();
                        }
                    }

                }catch (Exception ex){
                    share.setEnabled(true);
                }

            }
        });

        // Clears every input and both results; the spinners, iem, idor and vf keep their values.
        limpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etla.setText("");
                etlong.setText("");
                etla1.setText("");
                etla2.setText("");
                etla3.setText("");
                etlo1.setText("");
                etlo2.setText("");
                etlo3.setText("");
                norte.setText("");
                este.setText("");
            }
        });

        // Opens the map capture screen, but only with a network connection and at least one
        // location permission granted.
        imgps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        // The dialog appears only when both fine and coarse location are denied;
                        // either one granted is enough to continue.
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                            dialog.setMessage("Necesita conceder el permiso de ubicación en su dispositivo. Vaya a configuraciones y concédalo.");
                            dialog.setCancelable(false);
                            dialog.setPositiveButton("Configuraciones", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                        startActivity(intent);
                                    }
                                }
                            });
                            dialog.setNegativeButton("Salir", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            dialog.create().show();
                        } else {

                            // Finishes the hosting activity before starting CapturarCoorGTM, so
                            // this screen is built from scratch if it is opened again.
                            getActivity().finish();
                            Intent in = new Intent(getContext(), CapturarCoorGTM.class);
                            startActivity(in);
                            Integer.valueOf(spnemisfe.getSelectedItemPosition());
                        }
                    }else {
                        Toast.makeText(getContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception ex){

                }
            }
        });

        tr1=view.findViewById(R.id.trlat);
        tr2=view.findViewById(R.id.trlong);

        linhor=view.findViewById(R.id.idlh);

        tbl1=view.findViewById(R.id.tblat);
        tbl2=view.findViewById(R.id.tblong);
        tbgrad=view.findViewById(R.id.tbgengrad);

        etla=view.findViewById(R.id.idlat);
        etlong=view.findViewById(R.id.idlong);

        // Pre-fills the decimal latitude and longitude fields only when a latitude extra was
        // passed in.
        if(vlat!=null){
            if(vlat!=null) {
                etla.setText(vlat);
                etlong.setText(vlong);
            }
        }

        etla1=view.findViewById(R.id.idgrad);
        etla2=view.findViewById(R.id.idmin);
        etla3=view.findViewById(R.id.idseg);

        etlo1=view.findViewById(R.id.idgrad1);
        etlo2=view.findViewById(R.id.idmin1);
        etlo3=view.findViewById(R.id.idseg1);

        boton=view.findViewById(R.id.idconv);

        este=view.findViewById(R.id.reste);
        norte=view.findViewById(R.id.rnorte);
        tvor=view.findViewById(R.id.tvor);

        originMeridian=-88.99998297;
        originLatitude=Math.toRadians(13.78429934);

        latitudeOne=Math.toRadians(13.317632673333334);
        latitudeTwo=Math.toRadians(14.2509660066666);

        equatorialRadius=6378137.0;
        fnorte=295809.184;
        feste=500000.0;
        fesc=0.99996704;
        // Switches between the degrees-minutes-seconds tables (position 1) and the decimal row
        // (any other position), clearing both results so values from the other format are not
        // shown.
        spnformato.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                vf=spnformato.getSelectedItemPosition();
                if(vf==1) {
                    tbgrad.setVisibility(View.VISIBLE);
                    tbl1.setVisibility(View.VISIBLE);
                    tbl2.setVisibility(View.VISIBLE);
                    linhor.setVisibility(View.GONE);
                    este.setText("");
                    norte.setText("");

                }else{
                    tbgrad.setVisibility(View.GONE);
                    tbl1.setVisibility(View.GONE);
                    tbl2.setVisibility(View.GONE);
                    linhor.setVisibility(View.VISIBLE);
                    este.setText("");
                    norte.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Hides the keyboard, then runs the conversion that matches the current format spinner
        // position.
        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etla.getWindowToken(), 0);
                    // vf == 0 means decimal input; any other value uses the degrees, minutes and
                    // seconds fields.
                    if (vf == 0) {

                        latlong();
                    } else {

                        gradosminse();
                    }
                }catch (Exception ex){
                    este.setText("");
                    norte.setText("");
                }
            }
        });

        return view;
    }

    /**
     * Writes every line of lista to filef in order, separated by "\n" with no trailing newline,
     * then hands the file to compartir; three lines give two separators.
     */
    private void conversion() {
        if (filef.exists()) {
            try {
                // Opened in append mode, so lines are added after whatever the file already holds.
                FileWriter w = new FileWriter(filef, true);
                int sl = lista.size();
                for (int i = 0; i < sl; i++) {
                    w.write(lista.get(i).toString());
                    if (i < sl - 1) {
                        w.write("\n");
                    }
                }
                w.close();
                compartir();
            }catch (Exception ex){

            }
        } else {
            // When filef does not exist the file is only created here; nothing is written and
            // compartir is not called on this path.
            try {
                filef.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Offers filef to other apps through a chooser, then clears lista and re-enables the share
     * button.
     */
    private void compartir() throws IOException {
        if (!filef.exists()) {
            Toast.makeText(getContext(), "No se pudo crear el archivo de conversión", Toast.LENGTH_LONG).show();
            return;
        }

        Uri u1 = null;
        // The content URI uses the authority package name plus ".provider";
        // FileProvider.getUriForFile throws IllegalArgumentException when no provider with that
        // authority covers the file.
        u1 = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".provider", filef);

        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Lets the receiving app read the content URI without holding storage permission.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        sendIntent.putExtra(android.content.Intent.EXTRA_STREAM, u1);
        startActivity(Intent.createChooser(sendIntent, "Share the file ..."));
        // Runs after the chooser is started, so the next share begins with an empty list.
        lista.clear();
        share.setEnabled(true);
    }

    /**
     * Converts the degrees-minutes-seconds fields into north and east values and shows them
     * rounded to three decimals. Validation failures show a toast, clear the results and return.
     * Parse errors are caught and clear the results.
     */
    public void gradosminse() {
        try {
            // a is the ellipsoid semi-major axis in metres, f holds the first eccentricity
            // squared, and b its square root, since 0.0818191909² ≈ 0.0066943800.
            Double a = Double.valueOf(6378137);
            Double f = Double.valueOf(0.00669438000426083);
            Double b = Double.valueOf(0.0818191909289063);
            Double long_escala = Double.valueOf(4.596200417);
            Double k = Double.valueOf(1);
            Double e = Double.valueOf(1e6);
            Double n = Double.valueOf(1e6);
            // Second eccentricity squared, e²/(1−e²): 0.00669438 / 0.99330562 ≈ 0.0067395.
            Double e2 = Double.valueOf(0.0067394967565869);

            // Flags are read again on every conversion so a subscription change since the view was
            // created is applied.
            presu = settings.getString("subu", "");
            presd = settings.getString("subd", "");
            prest = settings.getString("subt", "");
            prean = settings.getString("suban", "");

            // Replaces a missing Firestore value with 0.0 so the counter > 2 check below never
            // unboxes null.
            if (counter == null) {
                counter = 0.0;
            }

            String va = etla1.getText().toString();
            String vb = etla2.getText().toString();
            String vc = etla3.getText().toString();
            String vd = etlo1.getText().toString();
            String ve = etlo2.getText().toString();
            String vg = etlo3.getText().toString();

            // If any of the six fields is empty only a toast is shown; earlier results stay on
            // screen.
            if (va.isEmpty() || vb.isEmpty() || vc.isEmpty() || vd.isEmpty() || ve.isEmpty() || vg.isEmpty()) {
                Toast.makeText(getContext(), "Por favor complete todos los datos", Toast.LENGTH_SHORT).show();

            } else {

                // First, coarse check on the whole-degree latitude field: above 14 for north or
                // above 5 for south is rejected, and a finer decimal check follows once minutes
                // and seconds are added.
                if (iem == 0) {
                    if (Double.valueOf(etla1.getText().toString()) > 14) {
                        Toast.makeText(getContext(), "Verifique que las coordenadas correspondan a Colombia", Toast.LENGTH_SHORT).show();
                        este.setText("");
                        norte.setText("");
                        return;
                    }
                } else {
                    if (Double.valueOf(etla1.getText().toString()) > 5) {
                        Toast.makeText(getContext(), "Verifique que las coordenadas correspondan a Colombia", Toast.LENGTH_SHORT).show();
                        este.setText("");
                        norte.setText("");
                        return;
                    }
                }

                // Minutes and seconds above 59 are rejected for both coordinates; 59 itself
                // passes, 59.5 does not.
                if (Double.valueOf(etla2.getText().toString()) > 59) {
                    Toast.makeText(getContext(), "Los minutos y segundos no pueden ser mayor a 59", Toast.LENGTH_SHORT).show();
                    este.setText("");
                    norte.setText("");
                    return;
                }

                if (Double.valueOf(etla3.getText().toString()) > 59) {
                    Toast.makeText(getContext(), "Los minutos y segundos no pueden ser mayor a 59", Toast.LENGTH_SHORT).show();
                    este.setText("");
                    norte.setText("");
                    return;
                }

                // Whole longitude degrees must lie from 66 to 81 inclusive.
                if (Double.valueOf(etlo1.getText().toString()) < 66 || Double.valueOf(etlo1.getText().toString()) > 81) {
                    Toast.makeText(getContext(), "Verifique que las coordenadas correspondan a Colombia", Toast.LENGTH_SHORT).show();
                    este.setText("");
                    norte.setText("");
                    return;
                }

                if (Double.valueOf(etlo2.getText().toString()) > 59) {
                    Toast.makeText(getContext(), "Los minutos y segundos no pueden ser mayor a 59", Toast.LENGTH_SHORT).show();
                    este.setText("");
                    norte.setText("");
                    return;
                }

                if (Double.valueOf(etlo3.getText().toString()) > 59) {
                    Toast.makeText(getContext(), "Los minutos y segundos no pueden ser mayor a 59", Toast.LENGTH_SHORT).show();
                    este.setText("");
                    norte.setText("");
                    return;
                }

                // The conversion is replaced by opening SubcripcionC only when subd, subt and
                // suban are all exactly "no" and the counter exceeds 2; "valbon" is "ver" when
                // subu is also "no", otherwise "nover".
                if (presd.equals("no") && prest.equals("no") && prean.equals("no") && counter > 2) {
                    String valbon;
                    if (presu.equals("no")) {
                        valbon = "ver";
                    } else {
                        valbon = "nover";
                    }

                    Intent in = new Intent(getContext(), SubcripcionC.class);
                    String txt = "Se alcanzó el número máximo de conversiones gratuitas de este tipo de coordenadas. Conviértase a PREMIUM y haga conversiones ilimitadas.";

                    in.putExtra("textolim", txt);
                    in.putExtra("valbon", valbon);
                    startActivity(in);
                } else {
                    Double g = Double.valueOf(etla1.getText().toString());
                    Double f1 = Double.valueOf(etla2.getText().toString());
                    Double g1 = Double.valueOf(etla3.getText().toString());

                    Double h = Double.valueOf(etlo1.getText().toString());
                    Double h1 = Double.valueOf(etlo2.getText().toString());
                    Double h2 = Double.valueOf(etlo3.getText().toString());

                    Double h3;

                    // Decimal latitude from degrees, minutes and seconds; for example 4°35'56"
                    // gives 4 + 0.58333 + 0.01556 ≈ 4.59889. South values are negated and rejected
                    // below −4.25, so 4°20'00" S (−4.3333) fails.
                    if (iem == 0) {
                        h3 = (g + (f1 / 60)) + (g1 / 3600);
                        if (h3 > 13.5) {
                            Toast.makeText(getContext(), "Verifique que las coordenadas correspondan a Colombia", Toast.LENGTH_SHORT).show();
                            este.setText("");
                            norte.setText("");
                            return;
                        }
                    } else {
                        h3 = -((g + (f1 / 60)) + (g1 / 3600));
                        if (h3 < -4.25) {
                            Toast.makeText(getContext(), "Verifique que las coordenadas correspondan a Colombia", Toast.LENGTH_SHORT).show();
                            este.setText("");
                            norte.setText("");
                            return;
                        }
                    }

                    // h4 is the signed longitude (west negative) used in the projection; h5 is its
                    // positive magnitude, used only for the band checks.
                    Double h4 = -((h + (h1 / 60)) + (h2 / 3600));

                    Double h5 = Double.valueOf(-1 * h4);

                    // Each origin accepts longitudes within 1.5° of its offset, e.g. 68.07750792 ±
                    // 1.5 gives 66.57750792 to 69.57750792. Index 0 includes both ends; the others
                    // exclude the lower end, so 69.57750792 belongs to Este-Este and 74.0775 falls
                    // under Central.
                    if (idor == 0) {
                        tvor.setText("Coordenadas de origen Este-Este");
                        originOffset = -68.07750792;
                        if (h5 >= 66.57750792 && h5 <= 69.57750792) {

                        } else {
                            Toast toast = new Toast(getActivity());
                            View view = getLayoutInflater().inflate(R.layout.toastformat, null);

                            TextView textView = view.findViewById(R.id.txtoast);
                            textView.setText("Verifique que las coordenadas correspondan al origen seleccionado");

                            toast.setView(view);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.show();
                            este.setText("");
                            norte.setText("");
                            return;
                        }
                    }
                    if (idor == 1) {
                        tvor.setText("Coordenadas de origen Este");
                        originOffset = -71.07750792;
                        if (h5 > 69.57750792 && h5 <= 72.57750792) {

                        } else {
                            Toast toast = new Toast(getActivity());
                            View view = getLayoutInflater().inflate(R.layout.toastformat, null);

                            TextView textView = view.findViewById(R.id.txtoast);
                            textView.setText("Verifique que las coordenadas correspondan al origen seleccionado");

                            toast.setView(view);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.show();
                            este.setText("");
                            norte.setText("");
                            return;
                        }
                    }
                    if (idor == 2) {
                        tvor.setText("Coordenadas de origen Central");
                        originOffset = -74.07750792;
                        if (h5 > 72.57750792 && h5 <= 75.57750792) {

                        } else {
                            Toast toast = new Toast(getActivity());
                            View view = getLayoutInflater().inflate(R.layout.toastformat, null);

                            TextView textView = view.findViewById(R.id.txtoast);
                            textView.setText("Verifique que las coordenadas correspondan al origen seleccionado");

                            toast.setView(view);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.show();
                            este.setText("");
                            norte.setText("");
                            return;
                        }
                    }
                    if (idor == 3) {
                        tvor.setText("Coordenadas de origen Oeste");
                        originOffset = -77.07750792;
                        if (h5 > 75.57750792 && h5 <= 78.57750792) {

                        } else {
                            Toast toast = new Toast(getActivity());
                            View view = getLayoutInflater().inflate(R.layout.toastformat, null);

                            TextView textView = view.findViewById(R.id.txtoast);
                            textView.setText("Verifique que las coordenadas correspondan al origen seleccionado");

                            toast.setView(view);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.show();
                            este.setText("");
                            norte.setText("");
                            return;
                        }
                    }

                    if (idor == 4) {
                        tvor.setText("Coordenadas de origen Oeste-Oeste");
                        originOffset = -80.07750792;
                        if (h5 > 78.57750792 && h5 <= 81.57750792) {

                        } else {
                            Toast toast = new Toast(getActivity());
                            View view = getLayoutInflater().inflate(R.layout.toastformat, null);

                            TextView textView = view.findViewById(R.id.txtoast);
                            textView.setText("Verifique que las coordenadas correspondan al origen seleccionado");

                            toast.setView(view);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.show();
                            este.setText("");
                            norte.setText("");
                            return;
                        }
                    }

                    // From here the same steps appear in latlong: radians, prime-vertical radius,
                    // arc series and transverse-Mercator terms.
                    Double LAT_RAD = Math.toRadians(h3);
                    Double LONG_RAD = Math.toRadians(h4);
                    // total is the prime-vertical radius of curvature, a / sqrt(1 − e² sin²φ).
                    Double total = a / (sqrt(1 - f * pow(sin(LAT_RAD), 2.0)));
                    Double total1 = total + 0;

                    // Geocentric X and Y with zero height; since sqrt(xe² + ye²) equals N·cosφ,
                    // the arctangent below reduces to atan(tanφ), so teta equals the input
                    // latitude up to rounding.
                    Double xe = total1 * cos(LAT_RAD) * cos(LONG_RAD);
                    Double ye = total1 * cos(LAT_RAD) * sin(LONG_RAD);
                    Double tetha = atan((total * (1 - f) + 0) * sin(LAT_RAD) / ((1 - f) * (sqrt(pow(xe, 2.0) + pow(ye, 2.0)))));

                    Double p1 = sqrt(1 - (f * pow(sin(tetha), 2.0)));
                    Double p2 = sqrt(1 - (f * pow(sin(tetha), 2.0)));
                    Double p3 = sqrt(1 - (f * pow(sin(tetha), 2.0)));

                    Double p4 = atan((total * (1 - f) + 0) * sin(LAT_RAD) / ((1 - f) * (sqrt(pow(xe, 2.0) + pow(ye, 2.0)))));

                    Double teta = p4;
                    Double longT = Math.toRadians(h4);
                    Double lat_I = teta;

                    Double o1 = 1 - (f * pow(sin(teta), 2.0));
                    Double acbf = a / sqrt(o1);
                    // deltaL is the longitude difference from the selected origin in radians, and
                    // d scales it by cos(latitude).
                    Double deltaL = (longT - Math.toRadians(originOffset));

                    Double d = (deltaL * cos(teta));
                    Double o2 = Double.valueOf((pow(tan(LAT_RAD), 2.0)));
                    // tan²(latitude) truncated to five decimals; for 4.6° tan² ≈ 0.0064735 becomes
                    // 0.00647.
                    Double tan2 = new BigDecimal(o2).setScale(5, RoundingMode.DOWN).doubleValue();

                    Double ase = (pow(cos(teta), 2.0));
                    // beta2 is e2·cos²(latitude), the η² term of the series below.
                    Double beta2 = e2 * ase;

                    // Meridian arc series terms
                    Double lat_Phi1 = 1 - (f / 4);
                    Double lat_Phi2 = 3 * (f / 8);
                    Double lat_Phi3 = 15 * (pow(b, 4.0) / 256);
                    Double lat_Phi4 = 35 * pow(b, 6.0) / 3072;
                    Double lat_S1 = 3 * (pow(b, 4.0) / 64);
                    Double lat_S2 = 3 * Math.pow(b, 4.0) / 32;
                    Double lat_S3 = 45 * (pow(b, 6.0) / 1024);
                    Double lat_S4 = 45 * (pow(b, 6.0) / 1024);
                    Double lat_S5 = 5 * (pow(b, 6.0) / 256);
                    // Each lat_M term is the arc series evaluated at the latitude; their
                    // combination times a gives the meridian arc length from the equator in
                    // metres.
                    Double lat_M = lat_I * (lat_Phi1 - lat_S1 - lat_S5);
                    // The lat_N terms evaluate the same series at long_escala degrees, and that
                    // arc is subtracted from the latitude's arc in the northing.
                    Double lat_N = Math.toRadians(long_escala) * (lat_Phi1 - lat_S1 - lat_S5);
                    Double lat_M0 = (lat_Phi2 + lat_S2 + lat_S3) * sin(2 * lat_I);
                    Double lat_N0 = (lat_Phi2 + lat_S2 + lat_S3) * sin(2 * Math.toRadians(long_escala));
                    Double lat_M1 = (lat_Phi3 + lat_S4) * sin(4 * lat_I);
                    Double lat_N1 = (lat_Phi3 + lat_S4) * sin(4 * Math.toRadians(long_escala));
                    Double lat_M2 = lat_Phi4 * sin(6 * lat_I);
                    Double lat_N2 = lat_Phi4 * sin(6 * Math.toRadians(long_escala));

                    Double lat_M3 = lat_M - lat_M0 + lat_M1 - lat_M2;
                    Double lat_N3 = lat_N - lat_N0 + lat_N1 - lat_N2;

                    // vIF is the arc at the point's latitude and vR the arc at long_escala, both
                    // scaled by a and k.
                    Double vIF = k * lat_M3 * a;
                    Double vR = (k * a * lat_N3);

                    Double opcion = (1 + beta2) * (pow(d, 2.0) / 2) + 1 + ((5 - (4 * tan2) + (42 * beta2) + (13 * pow(beta2, 2.0)) - (28 * e2)) * (pow(d, 4.0) / 24) + (61 - (148 * pow(tan2, 2.0))) * (pow(d, 6.0) / 720));
                    // opcion1 holds the latitude-dependent terms in d², d⁴ and d⁶ that add to the
                    // arc difference to give the northing.
                    Double opcion1 = acbf * tan(teta) * (pow(d, 2.0) / 2 + (5 - tan2 + (9 * beta2) + (4 * pow(beta2, 2.0))) * pow(d, 4.0) / 24 + (61 - (58 * tan2) + pow(tan2, 2.0) + (600 * beta2) - (330 * e2)) * pow(d, 6.0) / 720);
                    Double opcion2 = ((1 - tan2) + beta2) * (pow(d, 3.0) / 6);
                    Double opcion3 = (5 - (18 * tan2) + pow(tan2, 2.0) + (72 * beta2) - (58 * e2)) * (pow(d, 5.0) / 120);
                    // Northing before the constant is added: arc difference plus opcion1; n then
                    // adds 1,000,000.
                    Double opcion4 = (vIF - vR + opcion1);

                    Double norte2 = opcion4 * k + n;
                    // Easting is N·(d + opcion2 + opcion3) scaled by k, plus 1,000,000 from e;
                    // opcion2 and opcion3 carry the d³ and d⁵ terms.
                    Double este2 = k * acbf * (opcion2 + d + opcion3) + e;

                    // HALF_UP at three decimals; for example 1000123.4565 becomes 1000123.457 and
                    // 1000123.4564 becomes 1000123.456.
                    BigDecimal eas = new BigDecimal(este2).setScale(3, RoundingMode.HALF_UP);
                    Double easte = eas.doubleValue();

                    BigDecimal bd = new BigDecimal(norte2).setScale(3, RoundingMode.HALF_UP);
                    Double nor = bd.doubleValue();

                    DecimalFormat formatoRed;

                    if (sepde.equals(".")) {
                        formatoRed = new DecimalFormat("#.###");
                    } else {
                        formatoRed = new DecimalFormat("#,###");
                    }

                    // Saves the hemisphere as "n" or "s" so onCreateView can restore the spinner
                    // next time.
                    if (Integer.valueOf(spnemisfe.getSelectedItemPosition()) == 0) {
                        SharedPreferences.Editor edit = settings.edit();
                        edit.putString("emf2", "n");
                        edit.commit();
                    } else {
                        SharedPreferences.Editor edit = settings.edit();
                        edit.putString("emf2", "s");
                        edit.commit();
                    }

                    // Saves the origin index "0" to "4" under "pfor", read back in onCreateView to
                    // restore the origin spinner.
                    if (idor == 0) {
                        SharedPreferences.Editor edit = settings.edit();
                        edit.putString("pfor", "0");
                        edit.commit();
                    }

                    if (idor == 1) {
                        SharedPreferences.Editor edit = settings.edit();
                        edit.putString("pfor", "1");
                        edit.commit();
                    }

                    if (idor == 2) {
                        SharedPreferences.Editor edit = settings.edit();
                        edit.putString("pfor", "2");
                        edit.commit();
                    }

                    if (idor == 3) {
                        SharedPreferences.Editor edit = settings.edit();
                        edit.putString("pfor", "3");
                        edit.commit();
                    }

                    if (idor == 4) {
                        SharedPreferences.Editor edit = settings.edit();
                        edit.putString("pfor", "4");
                        edit.commit();
                    }

                    // Results are rounded to three decimals and shown as plain Double strings.
                    BigDecimal gg = new BigDecimal(norte2).setScale(3, RoundingMode.HALF_UP);
                    BigDecimal b2 = new BigDecimal(este2).setScale(3, RoundingMode.HALF_UP);

                    Double norte1 = gg.doubleValue();
                    Double este1 = b2.doubleValue();

                    norte.setText(String.valueOf(norte1));
                    este.setText(String.valueOf(este1));
                    // Marks that a conversion result exists, both in the field and in the "gtmw"
                    // preference reset in onCreateView.
                    valid = 1.0;
                    SharedPreferences.Editor edit = settings.edit();
                    edit.putString("gtmw", "si");
                    edit.commit();
                }
            }
        }catch (Exception ex){
            este.setText("");
            norte.setText("");
        }
    }
    /**
     * Converts the decimal latitude and longitude fields to north and east values with the same
     * series as gradosminse; the longitude is entered as a positive west value and the latitude as
     * a positive magnitude that the hemisphere spinner signs.
     */
    public void latlong(){
        try {
            Double a = Double.valueOf(6378137);
            Double f = Double.valueOf(0.00669438000426083);
            Double b = Double.valueOf(0.0818191909289063);
            Double long_escala = Double.valueOf(4.596200417);
            Double k = Double.valueOf(1);
            Double e = Double.valueOf(1e6);
            Double n = Double.valueOf(1e6);
            Double e2 = Double.valueOf(0.0067394967565869);

            // Flags are read again so the limit check uses current preference values.
            presu = settings.getString("subu", "");
            presd = settings.getString("subd", "");
            prest = settings.getString("subt", "");
            prean = settings.getString("suban", "");

            // A counter Firestore has not yet supplied is treated as 0.0.
            if (counter == null) {
                counter = 0.0;
            }

            String va = etla.getText().toString();
            String vb = etlong.getText().toString();

            // Either field empty shows a toast and leaves earlier results on screen.
            if (va.isEmpty() || vb.isEmpty()) {
                Toast.makeText(getContext(), "Por favor complete todos los datos", Toast.LENGTH_SHORT).show();

            } else {

                // Latitude is entered unsigned: above 13.5 is rejected for north and above 4.25
                // for south before it is negated.
                if (iem == 0) {
                    if (Double.valueOf(etla.getText().toString()) > 13.5) {
                        Toast.makeText(getContext(), "Verifique que las coordenadas correspondan a Colombia", Toast.LENGTH_SHORT).show();
                        este.setText("");
                        norte.setText("");
                        return;
                    }
                } else {
                    if (Double.valueOf(etla.getText().toString()) > 4.25) {
                        Toast.makeText(getContext(), "Verifique que las coordenadas correspondan a Colombia", Toast.LENGTH_SHORT).show();
                        este.setText("");
                        norte.setText("");
                        return;
                    }
                }

                // Overall longitude window covering all five origins, 66.57750792 to 81.57750792
                // inclusive, checked before the per-origin band.
                if (Double.valueOf(etlong.getText().toString()) < 66.57750792 || Double.valueOf(etlong.getText().toString()) > 81.57750792) {
                    Toast toast = new Toast(getActivity());
                    View view = getLayoutInflater().inflate(R.layout.toastformat, null);

                    TextView textView = view.findViewById(R.id.txtoast);
                    textView.setText("Verifique que las coordenadas correspondan al orígen seleccionado");

                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();
                    este.setText("");
                    norte.setText("");
                    return;
                }

                // Band checks match gradosminse: each origin covers its offset ± 1.5°, index 0
                // includes both ends, and indices 1 to 4 exclude the lower end.
                if (idor == 0) {
                    tvor.setText("Coordenadas de origen Este-Este");
                    originOffset = -68.07750792;
                    if (Double.valueOf(etlong.getText().toString()) < 66.57750792 || Double.valueOf(etlong.getText().toString()) > 69.57750792) {
                        Toast toast = new Toast(getActivity());
                        View view = getLayoutInflater().inflate(R.layout.toastformat, null);

                        TextView textView = view.findViewById(R.id.txtoast);
                        textView.setText("Verifique que las coordenadas correspondan al origen seleccionado");

                        toast.setView(view);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                        este.setText("");
                        norte.setText("");
                        return;
                    }
                }
                if (idor == 1) {
                    tvor.setText("Coordenadas de origen Este");
                    originOffset = -71.07750792;
                    if (Double.valueOf(etlong.getText().toString()) > 69.57750792 && Double.valueOf(etlong.getText().toString()) <= 72.57750792) {

                    } else {
                        Toast toast = new Toast(getActivity());
                        View view = getLayoutInflater().inflate(R.layout.toastformat, null);

                        TextView textView = view.findViewById(R.id.txtoast);
                        textView.setText("Verifique que las coordenadas correspondan al origen seleccionado");

                        toast.setView(view);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                        este.setText("");
                        norte.setText("");
                        return;
                    }
                }
                if (idor == 2) {
                    tvor.setText("Coordenadas de origen Central");
                    originOffset = -74.07750792;
                    if (Double.valueOf(etlong.getText().toString()) > 72.57750792 && Double.valueOf(etlong.getText().toString()) <= 75.57750792) {

                    } else {
                        Toast toast = new Toast(getActivity());
                        View view = getLayoutInflater().inflate(R.layout.toastformat, null);

                        TextView textView = view.findViewById(R.id.txtoast);
                        textView.setText("Verifique que las coordenadas correspondan al origen seleccionado");

                        toast.setView(view);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                        este.setText("");
                        norte.setText("");
                        return;
                    }
                }
                if (idor == 3) {
                    tvor.setText("Coordenadas de origen Oeste");
                    originOffset = -77.07750792;
                    if (Double.valueOf(etlong.getText().toString()) > 75.57750792 && Double.valueOf(etlong.getText().toString()) <= 78.57750792) {

                    } else {
                        Toast toast = new Toast(getActivity());
                        View view = getLayoutInflater().inflate(R.layout.toastformat, null);

                        TextView textView = view.findViewById(R.id.txtoast);
                        textView.setText("Verifique que las coordenadas correspondan al origen seleccionado");

                        toast.setView(view);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                        este.setText("");
                        norte.setText("");
                        return;
                    }
                }

                if (idor == 4) {
                    tvor.setText("Coordenadas de origen Oeste-Oeste");
                    originOffset = -80.07750792;
                    if (Double.valueOf(etlong.getText().toString()) > 78.57750792 && Double.valueOf(etlong.getText().toString()) <= 81.57750792) {

                    } else {
                        Toast toast = new Toast(getActivity());
                        View view = getLayoutInflater().inflate(R.layout.toastformat, null);

                        TextView textView = view.findViewById(R.id.txtoast);
                        textView.setText("Verifique que las coordenadas correspondan al origen seleccionado");

                        toast.setView(view);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                        este.setText("");
                        norte.setText("");
                        return;
                    }
                }

                // Same free-use limit rule as gradosminse: it applies only when subd, subt and
                // suban are all exactly "no" and the counter exceeds 2.
                if (presd.equals("no") && prest.equals("no") && prean.equals("no") && counter > 2) {
                    String valbon;
                    if (presu.equals("no")) {
                        valbon = "ver";
                    } else {
                        valbon = "nover";
                    }
                    Intent in = new Intent(getContext(), SubcripcionC.class);
                    String txt = "Se alcanzó el número máximo de conversiones gratuitas de este tipo de coordenadas. Conviértase a PREMIUM y haga conversiones ilimitadas.";
                    in.putExtra("textolim", txt);
                    in.putExtra("valbon", valbon);
                    startActivity(in);
                } else {

                    Double g;

                    // South latitudes are negated here, e.g. an entry of 3.2 with Sur selected
                    // becomes −3.2.
                    if (iem == 0) {
                        g = Double.valueOf(etla.getText().toString());
                    } else {
                        g = -Double.valueOf(etla.getText().toString());
                    }

                    // The positive west entry becomes a negative longitude, e.g. 74.0775 becomes
                    // −74.0775.
                    Double h4 = -Double.valueOf(etlong.getText().toString());

                    Double LAT_RAD = Math.toRadians(g);
                    Double LONG_RAD = Math.toRadians(h4);

                    // Prime-vertical radius and geocentric X, Y as in gradosminse; teta again
                    // reduces to the input latitude.
                    Double total = a / (sqrt(1 - f * pow(sin(LAT_RAD), 2.0)));
                    Double total1 = total + 0;

                    Double xe = total1 * cos(LAT_RAD) * cos(LONG_RAD);
                    Double ye = total1 * cos(LAT_RAD) * sin(LONG_RAD);
                    Double tetha = atan((total * (1 - f) + 0) * sin(LAT_RAD) / ((1 - f) * (sqrt(pow(xe, 2.0) + pow(ye, 2.0)))));

                    Double p1 = sqrt(1 - (f * pow(sin(tetha), 2.0)));
                    Double p2 = sqrt(1 - (f * pow(sin(tetha), 2.0)));
                    Double p3 = sqrt(1 - (f * pow(sin(tetha), 2.0)));

                    Double p4 = atan((total * (1 - f) + 0) * sin(LAT_RAD) / ((1 - f) * (sqrt(pow(xe, 2.0) + pow(ye, 2.0)))));

                    Double teta = p4;
                    Double longT = Math.toRadians(h4);
                    Double lat_I = teta;

                    Double o1 = 1 - (f * pow(sin(teta), 2.0));
                    Double acbf = a / sqrt(o1);
                    Double deltaL = (longT - Math.toRadians(originOffset));

                    Double d = (deltaL * cos(teta));
                    Double o2 = Double.valueOf((pow(tan(LAT_RAD), 2.0)));
                    Double tan2 = new BigDecimal(o2).setScale(5, RoundingMode.DOWN).doubleValue();

                    Double ase = (pow(cos(teta), 2.0));
                    Double beta2 = e2 * ase;
                    // Meridian arc series terms
                    Double lat_Phi1 = 1 - (f / 4);
                    Double lat_Phi2 = 3 * (f / 8);
                    Double lat_Phi3 = 15 * (pow(b, 4.0) / 256);
                    Double lat_Phi4 = 35 * pow(b, 6.0) / 3072;
                    Double lat_S1 = 3 * (pow(b, 4.0) / 64);
                    Double lat_S2 = 3 * Math.pow(b, 4.0) / 32;
                    Double lat_S3 = 45 * (pow(b, 6.0) / 1024);
                    Double lat_S4 = 45 * (pow(b, 6.0) / 1024);
                    Double lat_S5 = 5 * (pow(b, 6.0) / 256);
                    Double lat_M = lat_I * (lat_Phi1 - lat_S1 - lat_S5);
                    Double lat_N = Math.toRadians(long_escala) * (lat_Phi1 - lat_S1 - lat_S5);
                    Double lat_M0 = (lat_Phi2 + lat_S2 + lat_S3) * sin(2 * lat_I);
                    Double lat_N0 = (lat_Phi2 + lat_S2 + lat_S3) * sin(2 * Math.toRadians(long_escala));
                    Double lat_M1 = (lat_Phi3 + lat_S4) * sin(4 * lat_I);
                    Double lat_N1 = (lat_Phi3 + lat_S4) * sin(4 * Math.toRadians(long_escala));
                    Double lat_M2 = lat_Phi4 * sin(6 * lat_I);
                    Double lat_N2 = lat_Phi4 * sin(6 * Math.toRadians(long_escala));

                    // The arc series are multiplied by a here rather than at vIF and vR, which
                    // gives the same products as gradosminse.
                    Double lat_M3 = a * (lat_M - lat_M0 + lat_M1 - lat_M2);
                    Double lat_N3 = a * (lat_N - lat_N0 + lat_N1 - lat_N2);

                    Double vIF = k * lat_M3;
                    Double vR = (k * lat_N3);

                    // Northing and easting terms use the same expressions as gradosminse, with
                    // 1,000,000 added to each.
                    Double opcion = (1 + beta2) * (pow(d, 2.0) / 2) + 1 + ((5 - (4 * tan2) + (42 * beta2) + (13 * pow(beta2, 2.0)) - (28 * e2)) * (pow(d, 4.0) / 24) + (61 - (148 * pow(tan2, 2.0))) * (pow(d, 6.0) / 720));
                    Double opcion1 = acbf * tan(teta) * (pow(d, 2.0) / 2 + (5 - tan2 + (9 * beta2) + (4 * pow(beta2, 2.0))) * pow(d, 4.0) / 24 + (61 - (58 * tan2) + pow(tan2, 2.0) + (600 * beta2) - (330 * e2)) * pow(d, 6.0) / 720);
                    Double opcion2 = ((1 - tan2) + beta2) * (pow(d, 3.0) / 6);
                    Double opcion3 = (5 - (18 * tan2) + pow(tan2, 2.0) + (72 * beta2) - (58 * e2)) * (pow(d, 5.0) / 120);
                    Double opcion4 = (vIF - vR + opcion1);

                    Double norte2 = opcion4 * k + n;

                    Double este2 = k * acbf * (opcion2 + d + opcion3) + e;

                    // Here the result is marked valid and "gtmw" set before rounding and display;
                    // in gradosminse these happen after.
                    valid = 1.0;
                    SharedPreferences.Editor edit = settings.edit();
                    edit.putString("gtmw", "si");
                    edit.commit();

                    DecimalFormat formatoRed;

                    if (sepde.equals(".")) {
                        formatoRed = new DecimalFormat("#.###");
                    } else {
                        formatoRed = new DecimalFormat("#,###");
                    }

                    // Saves the hemisphere and origin choices so onCreateView restores them next
                    // time.
                    if (Integer.valueOf(spnemisfe.getSelectedItemPosition()) == 0) {
                        SharedPreferences.Editor edit2 = settings.edit();
                        edit2.putString("emf2", "n");
                        edit2.commit();
                    } else {
                        SharedPreferences.Editor edit3 = settings.edit();
                        edit3.putString("emf2", "s");
                        edit3.commit();
                    }

                    if (idor == 0) {
                        SharedPreferences.Editor edit4 = settings.edit();
                        edit4.putString("pfor", "0");
                        edit4.commit();
                    }

                    if (idor == 1) {
                        SharedPreferences.Editor edit5 = settings.edit();
                        edit5.putString("pfor", "1");
                        edit5.commit();
                    }

                    if (idor == 2) {
                        SharedPreferences.Editor edit6 = settings.edit();
                        edit6.putString("pfor", "2");
                        edit6.commit();
                    }

                    if (idor == 3) {
                        SharedPreferences.Editor edit7 = settings.edit();
                        edit7.putString("pfor", "3");
                        edit7.commit();
                    }

                    if (idor == 4) {
                        SharedPreferences.Editor edit6 = settings.edit();
                        edit6.putString("pfor", "4");
                        edit6.commit();
                    }

                    // Rounded HALF_UP to three decimals and shown as plain Double strings.
                    BigDecimal gg = new BigDecimal(norte2).setScale(3, RoundingMode.HALF_UP);
                    BigDecimal eas = new BigDecimal(este2).setScale(3, RoundingMode.HALF_UP);

                    Double norte1 = gg.doubleValue();
                    Double este1 = eas.doubleValue();

                    norte.setText(String.valueOf(norte1));
                    este.setText(String.valueOf(este1));

                }
            }
        }catch (Exception ex){
            este.setText("");
            norte.setText("");
        }
    }
}
