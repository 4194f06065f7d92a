/*
 * Converts a user-picked, comma-separated text file of points in decimal degrees into rounded
 * northing and easting values with a transverse Mercator series, then lets the user share the
 * result as a text file. The browse button opens the document picker. onActivityResult checks and
 * previews the chosen file, fills the column-mapping spinners and attaches the convert handler.
 * That handler rereads the file, validates each line and builds output lines in lista. The share
 * button writes lista into filef through conversion and hands it to other apps in compartir.
 * Because columns, finalUri, lista and filef are shared between these stages, converting needs a
 * successful import first and sharing needs a conversion first.
 */
package com.vellarel.colsat.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vellarel.colsat.Adaptadores.AdapterCalculos;
import com.vellarel.colsat.Entidades.Calculos;
import com.vellarel.colsat.R;
import com.vellarel.colsat.SubcripcionC;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FragmentGTC2 extends Fragment {
    RecyclerView recyclerViewPersonas;
    AdapterCalculos adapterCalculos;
    ArrayList<Calculos> listaCalculos;
    TextView est,nor,visua1,visua2,lbimpor;
    FloatingActionButton share,limpiar;
    /**
     * spnid, spnlat, spnlong, spnelev and spndes choose which file column feeds the id, latitude,
     * longitude, elevation and description. After an import, their last item, "Nulo", sits at
     * index columns. spnprev switches the preview between the raw file in visua1 and the converted
     * lines in visua2.
     */
    Spinner spinner,spnid,spnlat,spnlong,spnelev,spndes,spnprev;
    ImageButton examinar;
    Button convertir;
    ArrayAdapter adapter;
    private SharedPreferences settings;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * The number of comma-separated fields in the last line read during import. It sets how many
     * "Columna" items the pickers get and doubles as the position of their "Nulo" item, so a
     * picker whose position equals columns means "not mapped".
     */
    int columns;
    /**
     * sepde holds the decimal separator captured in onCreateView. dbusc mirrors the "diagbu1"
     * preference that decides whether the import instructions dialog appears. presu, presd, prest
     * and prean mirror the "subu", "subd", "subt" and "suban" preferences that the convert handler
     * reads for the free-use check.
     */
    String usuario,sepde,dbusc,presu,presd,prest,prean;
    /**
     * The document URI of the last imported file that passed the column check. The convert handler
     * reopens it on every click rather than reusing the preview text.
     */
    Uri finalUri;
    /**
     * Filled asynchronously from the Firestore "contageotoctm" field. It stays null if the read
     * has not finished or the document does not exist.
     */
    Double counter;
    double perimetro,dperimetro,fperimetro,sperimetro,equatorialRadius,originMeridian,fesc,fnorte,feste,ftarman,vl,varaf,farman,area,dcount,ncount;
    double originLatitude,latitudeOne,latitudeTwo,pointLatitude,pointNumber,latit,longit,latitud,longitud,elevacion,deste,dnorte,mvaraf,valapiz,valdib,numarkers,per,vilat1,vilon1,vln;
    /**
     * The converted output lines, one per input line, built by the convert handler and written to
     * filef by conversion. An empty list is what makes the share button refuse to act.
     */
    ArrayList<String> lista  = new ArrayList<>();
    /**
     * The labels "Columna 1" to "Columna N" plus the trailing "Nulo", shared by all five column
     * pickers through one adapter.
     */
    ArrayList<String> listacol  = new ArrayList<>();
    /**
     * Holds only the placeholder text shown in the column pickers before any file has been
     * imported.
     */
    ArrayList<String> listin  = new ArrayList<>();
    /**
     * The choices of the preview spinner. It has one entry until a line converts, and two entries
     * after that.
     */
    ArrayList<String> lisprev  = new ArrayList<>();
    /**
     * The absolute path of the public Downloads/ColSatFiles/Shared directory, where conversion
     * output files are created.
     */
    String txtPath,descrip;
    Integer linesInFile;
    /**
     * The output file chosen by the convert handler. Its name encodes the column layout and a
     * timestamp. The share path truncates it, conversion fills it and compartir sends it.
     */
    File filef;
    FirebaseFirestore mFirestore;
    String valprelev;
    List<Marker> allmarkers = new ArrayList<Marker>();

    Marker marketotal;
    LatLng start;

    EditText nomarch;

    /**
     * Packs the two strings into a Bundle under ARG_PARAM1 and ARG_PARAM2 and attaches it as the
     * new instance's arguments, which onCreate later reads back with the same keys.
     */
    public static FragmentTrazos newInstance(String param1, String param2) {
        FragmentTrazos fragment = new FragmentTrazos();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores the two optional string arguments. When the fragment was created without arguments,
     * both fields stay null.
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
     * Inflates the layout and loads the saved preferences. It wires up every view, starts the
     * Firestore counter read and installs placeholder spinner adapters, then registers the browse
     * and share handlers. The convert handler is attached later, in onActivityResult, after a file
     * has been imported.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_gtc2, container, false);
        // Setting the default locale to en_US before DecimalFormatSymbols.getInstance is called
        // below means the captured separator, sepde, is ".". Default-locale number formatting in
        // this fragment follows the same locale.
        Locale.setDefault(new Locale("en", "US"));
        // The preferences file is named after the app_name string resource, so every screen that
        // uses that name shares these keys.
        settings = this.getContext().getSharedPreferences(rootview.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        usuario=settings.getString("email","");
        dbusc=settings.getString("diagbu1","");
        presu=settings.getString("subu","");
        presd=settings.getString("subd","");
        prest=settings.getString("subt","");
        prean=settings.getString("suban","");
        mFirestore=FirebaseFirestore.getInstance();
        // "gtcw" is reset to "no" each time the view is created. The convert handler sets it back
        // to "si" once a line has converted.
        SharedPreferences.Editor editable = settings.edit();
        editable.putString("gtcw", "no");
        editable.commit();
        DecimalFormatSymbols df = DecimalFormatSymbols.getInstance();
        char cfe = df.getDecimalSeparator();
        // Only the path is computed here. The directory itself is created, if needed, when the
        // user shares.
        File sdd= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared");
        txtPath =sdd.toString();
        sepde= Character.toString(cfe);
        est = rootview.findViewById(R.id.lablat1);
        nor = rootview.findViewById(R.id.lablat2);
        share = rootview.findViewById(R.id.fabshare);
        limpiar = rootview.findViewById(R.id.fablimpiar);
        examinar = rootview.findViewById(R.id.idbusc);
        spinner = rootview.findViewById(R.id.idemisfe);
        spnid = rootview.findViewById(R.id.idid);
        spnlat = rootview.findViewById(R.id.idlati);
        spnlong = rootview.findViewById(R.id.idlongi);
        spnelev = rootview.findViewById(R.id.idelev);
        spndes = rootview.findViewById(R.id.idesc);
        convertir = rootview.findViewById(R.id.idconv);
        visua1 = rootview.findViewById(R.id.idvisua);
        visua2 = rootview.findViewById(R.id.idvisua2);
        lbimpor = rootview.findViewById(R.id.lbimpor);
        nomarch = rootview.findViewById(R.id.nomarch);
        spnprev = rootview.findViewById(R.id.idprev);
        // lbimpor, the import prompt, is visible at start, and both previews stay hidden until a
        // file is imported.
        lbimpor.setVisibility(View.VISIBLE);
        visua1.setVisibility(View.GONE);
        visua2.setVisibility(View.GONE);
        // Reads Usuarios/{email}/Params/Contadores for the current user. Because the call returns
        // at once, counter is filled only when the listener fires, which can be after the user has
        // already started converting.
        mFirestore.collection("Usuarios").document(usuario).collection("Params").document("Contadores").get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot!=null){
                    if (documentSnapshot.exists()){
                        counter=documentSnapshot.getDouble("contageotoctm");}
                }
            }
        });
        // A single placeholder adapter is shared by all five pickers, so they show the same hint
        // until real column labels replace it.
        listin.add("Importe un archivo");
        ArrayAdapter<String> previsinn = new ArrayAdapter<String> (getActivity(), R.layout.formatspncf, listin);
        spnid.setAdapter(previsinn);
        spnlat.setAdapter(previsinn);
        spnlong.setAdapter(previsinn);
        spnelev.setAdapter(previsinn);
        spndes.setAdapter(previsinn);
        lisprev.add("Coordenadas originales");
        ArrayAdapter<String> spadapref = new ArrayAdapter<String> (getActivity(), R.layout.formatspncf, lisprev);
        spnprev.setAdapter(spadapref);
        originMeridian= -88.99998297;
        latitudeOne=Math.toRadians(13.317632673333334);
        pointLatitude=Math.toRadians(177.3593407);
        latitudeTwo=Math.toRadians(14.2509660066666);
        originLatitude=Math.toRadians(13.78429934);
        originLatitude=Math.toRadians(13.78429934);
        equatorialRadius=6378137.000000;
        fnorte=295809.184;
        feste=500000.0;
        fesc=0.99996704;
        // Opens the system document picker for text files with request code 1. When "diagbu1" is
        // still empty, it first shows a dialog describing the expected file format, which is no
        // header, commas as delimiters, a dot as the decimal mark and signed decimal degrees.
        examinar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is reread on every click, so ticking the checkbox takes effect on the
                // next press without recreating the view.
                dbusc=settings.getString("diagbu1","");
                if (!dbusc.equals("")){
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.setType("text/*");
                    startActivityForResult(intent, 1);
                } else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    View dialogLayout = getLayoutInflater().inflate(R.layout.dialogo_bscr1, null);
                    builder.setView(dialogLayout);
                    builder.setCancelable(false);
                    final AlertDialog dialogo = builder.create();
                    dialogo.show();
                    final CheckBox cutcb = dialogLayout.findViewById(R.id.cb0);
                    Button equisi = dialogLayout.findViewById(R.id.okey);
                    TextView texti = dialogLayout.findViewById(R.id.txt);
                    String texto="Todos los archivos no deben tener encabezado, la delimitación debe ser por <b>comas</b>, el separador decimal tiene que ser el <b>punto</b> y las coordenadas deben estar en <b>grados decimales</b>, con su signo respectivo (solo si son negativas).";
                    texti.setText(Html.fromHtml(texto));
                    equisi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SharedPreferences.Editor editable = settings.edit();
                            // The "no" value is stored only when the box is ticked. Otherwise the
                            // preference stays empty and the dialog appears again next time.
                            // Either way, the picker opens after the dialog is dismissed.
                            if (cutcb.isChecked()){
                                editable.putString("diagbu1","no");
                            }
                            editable.commit();
                            dialogo.dismiss();
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent.setType("text/*");
                            startActivityForResult(intent, 1);
                        }
                    });
                }
            }
        });
        // Sharing needs a finished conversion. It makes sure the output directory exists, empties
        // filef by opening it for writing, and then calls conversion to write lista and share it.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (lista.size()!=0){
                        File sdd= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared");
                        if (sdd.exists() || sdd.mkdirs()) {
                            File filef1 = new File(filef.getAbsolutePath());
                            // Opening a FileOutputStream without append creates the file or cuts
                            // it to zero length. This lets conversion, which appends, find an
                            // existing and empty file, so a second share does not duplicate lines.
                            FileOutputStream oss = new FileOutputStream(filef1);
                            oss.flush();
                            oss.close();
                        } else {
                            Toast.makeText(getContext(), "Falló", Toast.LENGTH_SHORT).show();
                            share.setEnabled(true);
                        }
                    } else{
                        // An empty lista means no line has converted yet, or the last attempt
                        // failed validation. Leaving here skips the write and share step below.
                        Toast.makeText(getContext(), "Debe realizar una conversión", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (FileNotFoundException oD) {
                    Toast.makeText(getContext(), "Falló", Toast.LENGTH_SHORT).show();
                    share.setEnabled(true);
                    oD.printStackTrace();
                } catch (IOException oF) {
                    share.setEnabled(true);
                    oF.printStackTrace();
                }
                try {
                    // The button is disabled before writing so that repeated taps cannot start
                    // overlapping writes. It is re-enabled on failure here and at the end of the
                    // write and share methods.
                    share.setEnabled(false);
                    conversion();
                } catch (Exception eo){
                    share.setEnabled(true);
                }
            }
        });
        return rootview;
    }
    /**
     * Handles the document picker result. A null data Intent, which is what a cancelled picker
     * returns, throws inside the second try block; the user sees the "no file selected" toast and
     * the convert handler is not attached in this call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        try {
            String datapath = data.getDataString();
        }catch (Exception e){
            e.printStackTrace();
        }try {
            // Every line is read once here to check it and to build the preview. The convert
            // handler later rereads the same URI from the start.
            Uri uri = data.getData();
            String dataPath = uri.getPath();
            BufferedReader reader = null;
            try {
                InputStream is = getActivity().getContentResolver().openInputStream(uri);
                reader = new BufferedReader(new InputStreamReader(is));
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            String vax ="";
            String nextLine = null;
            try {
            // Each line is split on commas, and columns keeps the count of the most recent line.
            // For "7,4.5,-74.1" that count is 3, which passes the check below.
            while (true) {
                try {
                    nextLine = reader.readLine();
                    if (nextLine == null) {
                        break;
                    }
                    String[] pp =nextLine.split(",");
                    columns = nextLine.split(",").length;
                    vax+= nextLine + "\n";
                    // Any line with fewer than three fields rejects the whole file. The method
                    // returns before finalUri and the pickers are updated, so an earlier valid
                    // import stays the conversion source. The finally block below still closes the
                    // reader.
                    if (columns<3){
                        Toast toastf = new Toast(getContext());
                        View vistoast =     getLayoutInflater().inflate(R.layout.toastformat, null);
                        TextView textoast = vistoast.findViewById(R.id.txtoast);
                        String textot = "Todas las líneas del archivo deben tener al menos 3 columnas con datos válidos. Verifique también que no hayan 2 ó más filas vacias al final del archivo.";
                        textoast.setText(textot);
                        toastf.setView(vistoast);
                        toastf.setDuration(Toast.LENGTH_LONG);
                        toastf.show();
                        return;
                    }
                    // This reset runs once per accepted line. It drops results from any earlier
                    // conversion and leaves the preview spinner with only the "Coordenadas
                    // originales" entry.
                    lista.clear();
                    lisprev.clear();
                    lisprev.add("Coordenadas originales");
                    ArrayAdapter<String> spadapref1 = new ArrayAdapter<String> (getActivity(), R.layout.formatspncf, lisprev);
                    spnprev.setAdapter(spadapref1);
                    spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            Integer val8 = spnprev.getSelectedItemPosition();
                            if (val8==0){
                                visua1.setVisibility(View.VISIBLE);
                                visua2.setVisibility(View.GONE);
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    lbimpor.setVisibility(View.GONE);
                    // visua1 shows every line read so far. The file's display name from the
                    // document provider is shown in nomarch.
                    String finalString = vax;
                    visua1.setText(finalString);
                    nomarch.setText(DocumentFile.fromSingleUri(getContext(), uri).getName());
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
                Log.e("code", nextLine);
            }
            } finally {
                if (reader != null) { try { reader.close(); } catch (IOException ioe) { ioe.printStackTrace(); } }
            }
            // Only a file that passed the column check becomes the conversion source.
            finalUri = uri;
            // The pickers are rebuilt from columns. For a 4-field file, the labels are "Columna 1"
            // to "Columna 4" plus "Nulo" at position 4.
            listacol.clear();
            spnlat.setAdapter(null);
            for (int i = 1; i<columns+1;i++){
                String ff ="Columna "+String.valueOf(i);
                listacol.add(ff);
            }
            listacol.add("Nulo");
            adapter = new ArrayAdapter<String>(getActivity(),R.layout.formatspncf,listacol);
            spnid.setAdapter(adapter);
            spnlat.setAdapter(adapter);
            spnlong.setAdapter(adapter);
            spnelev.setAdapter(adapter);
            spndes.setAdapter(adapter);
            // Every picker starts on "Nulo", so the user must map the id, latitude and longitude
            // before converting. Elevation and description may stay unmapped.
            spnid.setSelection(columns);
            spnlat.setSelection(columns);
            spnlong.setSelection(columns);
            spnelev.setSelection(columns);
            spndes.setSelection(columns);

        }catch (Exception e){
            Toast.makeText(getContext(), "No ha seleccionado ningun archivo", Toast.LENGTH_SHORT).show();
            return;
        }
        // Converts the imported file line by line. Each line is parsed according to the picker
        // positions and checked, projected and rounded, then appended to lista. The first line
        // that fails any check clears lista, resets the preview choices and stops the whole
        // conversion.
        convertir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subscription flags are reread on every click, so changes made on the
                // subscription screen apply without reimporting.
                presu=settings.getString("subu","");
                presd=settings.getString("subd","");
                prest=settings.getString("subt","");
                prean=settings.getString("suban","");
                lista.clear();
                // The ellipsoid values used by the series below are the semi-major axis 6378137 m,
                // the eccentricity squared as kprima, the eccentricity as ecf2 and the second
                // eccentricity squared as eprima2. The projection itself uses central meridian
                // -73, origin latitude 4 and scale factor 0.9992. Of the two offsets, 2,000,000 is
                // added to the northing and 5,000,000 to the easting.
                Double aCS= Double.valueOf(6378137.0);
                Double kprima=Double.valueOf(0.00669438000426083);
                Double ecf2=Double.valueOf(0.0818191909289063);
                Double modc=Double.valueOf(-73.0);
                Double latori=Double.valueOf(4.0);
                Double esc=Double.valueOf(0.9992);
                Double nate=Double.valueOf(5000000.0);
                Double este=Double.valueOf(2000000.0);
                Double eprima2=Double.valueOf(0.0067394967565869);

                BufferedReader reader1=null;
                try {
                    // Reopening finalUri gives a fresh stream each time. When no import has
                    // succeeded, the open fails and the toast asks for a file.
                    InputStream is = getActivity().getContentResolver().openInputStream(finalUri);
                    reader1 = new BufferedReader(new InputStreamReader(is));
                } catch (IOException ioe){
                    ioe.printStackTrace();
                    Toast.makeText(getContext(), "No ha seleccionado ningun archivo", Toast.LENGTH_SHORT).show();
                    return;
                }
                String nextLine1 = null;
                try {
                while (true) {
                    try {
                        if (!((nextLine1 = reader1.readLine()) != null)) break;
                    } catch (IOException ioe){
                        ioe.printStackTrace();
                    }
                    // The loop stops when readLine returns null at the end of the file.
                    Log.e("code", nextLine1);
                    String[] ss = nextLine1.split(",");

                    try {
                        // Picker positions match array indexes, so position 0 reads ss[0]. When
                        // position equals columns ("Nulo"), no index in the loop matches and that
                        // field keeps its value from the previous line.
                        Integer val1 = spnid.getSelectedItemPosition();
                        Integer val2 = spnlat.getSelectedItemPosition();
                        Integer val3 = spnlong.getSelectedItemPosition();
                        Integer val4 = spnelev.getSelectedItemPosition();
                        Integer val5 = spndes.getSelectedItemPosition();
                        // A non-numeric id, latitude, longitude or elevation throws
                        // NumberFormatException. A line shorter than columns throws
                        // ArrayIndexOutOfBoundsException. Both end in the catch below with the
                        // "check the file" toast.
                        for (int i=0;i<columns;i++){
                            if (val1==i){
                                pointNumber=Double.valueOf(ss[i]);
                            }
                            if (val2==i){
                                latitud = Double.parseDouble(ss[i]);
                            }
                            if (val3==i){
                                longitud = Double.parseDouble(ss[i]);
                            }
                            if (val4==i){
                                elevacion = Double.parseDouble(ss[i]);
                            }
                            if (val5==i){
                                descrip = ss[i];
                            }
                        } if (val1 == columns || val2 == columns || val3 == columns) {
                            Toast.makeText(getContext(), "Los valores de Id, Latitud y Longitud no pueden ser nulos", Toast.LENGTH_SHORT).show();
                            lista.clear();
                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            ArrayAdapter<String> spadapref1 = new ArrayAdapter<String> (getActivity(), R.layout.formatspncf, lisprev);
                            spnprev.setAdapter(spadapref1);
                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    Integer val8 = spnprev.getSelectedItemPosition();
                                    if (val8==0){
                                        visua1.setVisibility(View.VISIBLE);
                                        visua2.setVisibility(View.GONE);
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            return;
                        }
                        // A remainder of 0 when dividing by 1 means a whole number. For example,
                        // 12.0 passes and 12.5 is rejected.
                        if (pointNumber%1!=0) {
                            Toast.makeText(getContext(), "El Id de todos los puntos debe ser un número entero positivo", Toast.LENGTH_SHORT).show();
                            lista.clear();
                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            ArrayAdapter<String> spadapref1 = new ArrayAdapter<String> (getActivity(), R.layout.formatspncf, lisprev);
                            spnprev.setAdapter(spadapref1);
                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    Integer val8 = spnprev.getSelectedItemPosition();
                                    if (val8==0){
                                        visua1.setVisibility(View.VISIBLE);
                                        visua2.setVisibility(View.GONE);
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            return;
                        }
                        // Only negative ids are rejected here, so an id of 0 is accepted.
                        if (pointNumber < 0){
                            Toast.makeText(getContext(), "El Id de todos los puntos debe ser un número entero positivo", Toast.LENGTH_SHORT).show();
                            lista.clear();
                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            ArrayAdapter<String> spadapref1 = new ArrayAdapter<String> (getActivity(), R.layout.formatspncf, lisprev);
                            spnprev.setAdapter(spadapref1);
                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    Integer val8 = spnprev.getSelectedItemPosition();
                                    if (val8==0){
                                        visua1.setVisibility(View.VISIBLE);
                                        visua2.setVisibility(View.GONE);
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            return;
                        }
                        // The latitude must lie between -4.25 and 13.5 inclusive. Values equal to
                        // either bound pass.
                        if (latitud > 13.5 || latitud < -4.25) {
                            Toast toastf = new Toast(getActivity());
                        View vistoast =     getLayoutInflater().inflate(R.layout.toastformat, null);
                        TextView textoast = vistoast.findViewById(R.id.txtoast);
                        textoast.setText("Verifique que todas las coordenadas correspondan a Colombia");
                        toastf.setView(vistoast);
                        toastf.setDuration(Toast.LENGTH_SHORT);
                        toastf.show(); lista.clear();
                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            ArrayAdapter<String> spadapref1 = new ArrayAdapter<String> (getActivity(), R.layout.formatspncf, lisprev);
                            spnprev.setAdapter(spadapref1);
                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    Integer val8 = spnprev.getSelectedItemPosition();
                                    if (val8==0){
                                        visua1.setVisibility(View.VISIBLE);
                                        visua2.setVisibility(View.GONE);
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        return;
                        }
                        // The longitude must lie between -84.57750792 and -66.57750792, a band 18
                        // degrees wide.
                        if (longitud > -66.57750792 || longitud < -84.57750792){
                          Toast toastf = new Toast(getActivity());
                            View vistoast =     getLayoutInflater().inflate(R.layout.toastformat, null);
                            TextView textoast = vistoast.findViewById(R.id.txtoast);
                            textoast.setText("Verifique que todas las coordenadas correspondan a Colombia");
                            toastf.setView(vistoast);
                            toastf.setDuration(Toast.LENGTH_SHORT);
                            toastf.show();
                            lista.clear();
                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            ArrayAdapter<String> spadapref1 = new ArrayAdapter<String> (getActivity(), R.layout.formatspncf, lisprev);
                            spnprev.setAdapter(spadapref1);
                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    Integer val8 = spnprev.getSelectedItemPosition();
                                    if (val8==0){
                                        visua1.setVisibility(View.VISIBLE);
                                        visua2.setVisibility(View.GONE);
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            return;
                        }
                        // The elevation sign is checked only when an elevation column is mapped,
                        // because otherwise elevacion may still hold a value from an earlier line.
                        if (val4 != columns && elevacion < 0){
                            Toast.makeText(getContext(), "La altura de todos los puntos no puede ser negativa", Toast.LENGTH_SHORT).show();
                            lista.clear();
                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            ArrayAdapter<String> spadapref1 = new ArrayAdapter<String> (getActivity(), R.layout.formatspncf, lisprev);
                            spnprev.setAdapter(spadapref1);
                            return;
                        }
                    
                    // The limit applies only when the "subd", "subt" and "suban" flags are all
                    // "no". With counter above 2, the subscription screen opens with "valbon" set
                    // to "ver" if "subu" is also "no", and to "nover" otherwise. The conversion
                    // then stops.
                    if (presd.equals("no") && prest.equals("no") && prean.equals("no")){
                        if (counter>2){
                            String presucastr = "nover";
                            if (presu.equals("no")){
                                presucastr = "ver";
                            }
                            Intent intent = new Intent(getContext(), SubcripcionC.class);
                            intent.putExtra("textolim","Se alcanzó el número máximo de conversiones gratuitas de este tipo de coordenadas. Conviértase a PREMIUM y haga conversiones ilimitadas.");
                            intent.putExtra("valbon",presucastr);
                            startActivity(intent);
                            return;
                        }
                    }
                    } catch (Exception mn){
                        Toast.makeText(getContext(), "Verifique que el archivo esté configurado corrrectamente", Toast.LENGTH_SHORT).show();
                        lista.clear();
                        lisprev.clear();
                        lisprev.add("Coordenadas originales");
                        ArrayAdapter<String> spadapref1 = new ArrayAdapter<String> (getActivity(), R.layout.formatspncf, lisprev);
                        spnprev.setAdapter(spadapref1);
                        spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Integer val8 = spnprev.getSelectedItemPosition();
                                if (val8==0){
                                    visua1.setVisibility(View.VISIBLE);
                                    visua2.setVisibility(View.GONE);
                                }
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        return;
                    }

                        // Geodetic latitude recomputed from the geocentric coordinates of the point
                        double lat=Math.toRadians(latitud);
                        double lon=Math.toRadians(longitud);
                        // vLatitudDivL is the prime-vertical radius of curvature N = a / sqrt(1 -
                        // e² sin²φ). At φ = 4°, sin²φ ≈ 0.0048659, so N ≈ 6378137 / 0.9999837 ≈
                        // 6378241 m.
                        double vLatitudDivL=aCS/Math.sqrt(1.0-Math.pow(Math.sin(lat),2)*kprima);
                        double radio=vLatitudDivL+0.0;
                        double xmal=radio*Math.cos(lat)*Math.cos(lon);
                        double ymal=radio*Math.cos(lat);
                        double sinLon=Math.sin(lon);
                        double unoMenosE2=1.0-kprima;
                        // With xmal = N cosφ cosλ and ymal = N cosφ, the root equals N cosφ
                        // sqrt(cos²λ + sin²λ) = N cosφ. The (1 - e²) factors cancel, so tanLat
                        // reduces to tan φ and latma and latgrados equal the input latitude in
                        // radians.
                        double tanLat=((vLatitudDivL*unoMenosE2+0.0)*Math.sin(lat))/(Math.sqrt(Math.pow(xmal,2)+Math.pow(ymal*sinLon,2))*unoMenosE2);
                        double latma=Math.atan(tanLat);
                        Math.sqrt(1.0-Math.pow(Math.sin(latma),2)*kprima);
                        Math.sqrt(1.0-Math.pow(Math.sin(latma),2)*kprima);
                        Math.sqrt(1.0-Math.pow(Math.sin(latma),2)*kprima);
                        Math.atan(tanLat);
                        Math.atan(tanLat);
                        Math.atan(tanLat);
                        double latgrados=Math.atan(tanLat);
                        double lonR=Math.toRadians(longitud);
                        DecimalFormat df1;
                        if (sepde.equals(".")) {
                            df1 = new DecimalFormat("#.#####");
                        }else{
                            df1 = new DecimalFormat("#,#####");
                        }
                        // Transverse Mercator projection: central meridian -73, origin latitude 4
                        double csd2=aCS/Math.sqrt(1.0-Math.pow(Math.sin(latgrados),2)*kprima);
                        // const6 is the longitude difference from the central meridian, in
                        // radians, scaled by cos φ. For 4° N, 72° W, this gives 0.0174533 ×
                        // 0.997564 ≈ 0.017411.
                        double const6=(lonR-Math.toRadians(modc))*Math.cos(latgrados);
                        double tan2=Math.pow(Math.tan(lat),2);
                        // tan²φ is truncated, not rounded, to five decimals before the series uses
                        // it. At 4°, tan²φ = 0.00488976 becomes 0.00488.
                        double const7=new BigDecimal(tan2).setScale(5, RoundingMode.DOWN).doubleValue();
                        new BigDecimal(tan2).setScale(6, RoundingMode.HALF_UP);
                        // const11 is e'² cos²φ, about 0.006707 at 4°.
                        double const11=Math.pow(Math.cos(latgrados),2)*eprima2;
                        // coefA and coefB are the leading e² terms of the meridian-arc
                        // coefficients. The e⁴ and e⁶ terms are added inline through powers of
                        // ecf2.
                        double coefA=1.0-kprima/4.0;
                        double arcoLat=(coefA-Math.pow(ecf2,4)*3.0/64.0-Math.pow(ecf2,6)*5.0/256.0)*latgrados;
                        double coefB=kprima*3.0/8.0;
                        // Meridian arc length of the point and of the origin latitude
                        double const8=aCS*(arcoLat-(coefB+Math.pow(ecf2,4)*3.0/32.0+Math.pow(ecf2,6)*45.0/1024.0)*Math.sin(latgrados*2.0)
                                +(Math.pow(ecf2,4)*15.0/256.0+Math.pow(ecf2,6)*45.0/1024.0)*Math.sin(latgrados*4.0)
                                -Math.pow(ecf2,6)*35.0/3072.0*Math.sin(latgrados*6.0));
                        // const9 is the meridian arc from the equator to the origin latitude of
                        // 4°, measured the same way as const8. Their difference places northings
                        // relative to that latitude.
                        double const9=aCS*((coefA-Math.pow(ecf2,4)*3.0/64.0-Math.pow(ecf2,6)*5.0/256.0)*Math.toRadians(latori)
                                -(coefB+Math.pow(ecf2,4)*3.0/32.0+Math.pow(ecf2,6)*45.0/1024.0)*Math.sin(Math.toRadians(latori)*2.0)
                                +(Math.pow(ecf2,4)*15.0/256.0+Math.pow(ecf2,6)*45.0/1024.0)*Math.sin(Math.toRadians(latori)*4.0)
                                -Math.pow(ecf2,6)*35.0/3072.0*Math.sin(Math.toRadians(latori)*6.0));
                        double const10=((const11+1.0)*Math.pow(const6,2)/2.0+1.0
                                +(5.0-const7*4.0+42.0*const11+Math.pow(const11,2)*13.0-28.0*eprima2)*Math.pow(const6,4)/24.0
                                +(61.0-Math.pow(const7,2)*148.0)*Math.pow(const6,6)/720.0)*esc;
                        // The northing is the scaled sum of the arc difference and the N tan φ
                        // series in even powers of const6, plus the 2,000,000 offset. At the
                        // origin, 4° N, 73° W, const6 is 0 and const8 equals const9, so the result
                        // is exactly 2,000,000.
                        double norteCTM=(const8-const9+csd2*Math.tan(latgrados)
                                *(Math.pow(const6,2)/2.0+(5.0-const7+9.0*const11+Math.pow(const11,2)*4.0)*Math.pow(const6,4)/24.0
                                +(61.0-58.0*const7+Math.pow(const7,2)+600.0*const11-330.0*eprima2)*Math.pow(const6,6)/720.0))*esc
                                +este;
                        // The easting is the scaled N series in odd powers of const6, plus
                        // 5,000,000. At 4° N, 72° W, 0.9992 × 6378241 × (0.017411 + about
                        // 0.00000088) is roughly 110,968, so the easting is about 5,110,968.
                        double esteCTM=esc*csd2*((1.0-const7+const11)*(Math.pow(const6,3)/6.0)+const6
                                +(5.0-18.0*const7+Math.pow(const7,2)+const11*72.0-58.0*eprima2)*(Math.pow(const6,5)/120.0))+nate;
                        String latv1 =String.valueOf(latitud);
                        String lov1=String.valueOf(longitud);
                        DecimalFormat df3;
                        // df3 formats only the point id. The "#.###" pattern drops a zero
                        // fraction, so an id of 7.0 prints as "7".
                        if (sepde.equals(".")) {
                            df3 = new DecimalFormat("#.###");
                        }else{
                            df3 = new DecimalFormat("#,###");
                        }
                        Integer colval = columns;
                        Integer val6 = spnelev.getSelectedItemPosition();
                        Integer val7 = spndes.getSelectedItemPosition();
                        // The timestamp is in whole seconds. Every line converted within the same
                        // second gets the same file name, and a new click a second or more later
                        // gets a new one.
                        Long tsLong = System.currentTimeMillis()/1000; Integer ts = Integer.valueOf(String.valueOf(tsLong));
                        // The values are converted to BigDecimal and rounded half-up to three
                        // decimals, that is millimetres, before they are concatenated. For
                        // example, 5110968.24871 becomes 5110968.249.
                        BigDecimal miBigDecimal1 = new BigDecimal(norteCTM).setScale(3, RoundingMode.HALF_UP);
                        BigDecimal miBigDecimal2 = new BigDecimal(esteCTM).setScale(3, RoundingMode.HALF_UP);
                        BigDecimal miBigDecimal3 = new BigDecimal(elevacion).setScale(3, RoundingMode.HALF_UP);
                        double num1 = miBigDecimal1.doubleValue();
                        double num2 = miBigDecimal2.doubleValue();
                        double num3 = miBigDecimal3.doubleValue();
                        // The output layout depends on which optional pickers are mapped. With
                        // neither, the line is id,north,east. With only a description, it is
                        // id,north,east,0,description. With only an elevation, it is
                        // id,north,east,elevation. With both, it is
                        // id,north,east,elevation,description. The layout tag is placed in the
                        // file name.
                        if (val6==colval && val7== colval){
                            lista.add(df3.format(pointNumber) +","+ num1 +","+num2);
                            filef = new File(txtPath, "ConverGeoToCTM (PNE)"+ts+".txt");
                        }
                        if (val6==colval && val7!= colval){
                            lista.add(df3.format(pointNumber)+","+num1+","+num2+","+"0,"+descrip);
                            filef = new File(txtPath, "ConverGeoToCTM (PNEZD)"+ts+".txt");
                        }
                        if (val6!=colval && val7== colval){
                            lista.add(df3.format(pointNumber)+","+num1+","+num2+","+num3);
                            filef = new File(txtPath, "ConverGeoToCTM (PNEZ)"+ts+".txt");
                        }
                        if (val6!=colval && val7!= colval){
                            lista.add(df3.format(pointNumber)+","+num1+","+num2+","+num3+","+descrip);
                            filef = new File(txtPath, "ConverGeoToCTM (PNEZD)"+ts+".txt");
                        }
                        // The whole converted list is redrawn after each line, so visua2 always
                        // matches lista.
                        String hola="";
                        for (String n: lista) {
                            hola+=n + "\n";
                        }
                        visua2.setText(hola);
                        // After a successful line the preview spinner gains its second entry and
                        // is set to it. The listener then shows visua2 and hides visua1.
                        lisprev.clear();
                        lisprev.add("Coordenadas originales");
                        lisprev.add("Coordenadas convertidas");
                        ArrayAdapter<String> spadapref1 = new ArrayAdapter<String> (getActivity(), R.layout.formatspncf, lisprev);
                        spnprev.setAdapter(spadapref1);
                        spnprev.setSelection(1);
                        spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Integer val8 = spnprev.getSelectedItemPosition();
                                if (val8==0){
                                    visua1.setVisibility(View.VISIBLE);
                                    visua2.setVisibility(View.GONE);
                                }
                                if (val8==1){
                                    visua1.setVisibility(View.GONE);
                                    visua2.setVisibility(View.VISIBLE);
                                }
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        // "gtcw" becomes "si" as soon as at least one line has converted.
                        SharedPreferences.Editor editable = settings.edit();
                        editable.putString("gtcw", "si");
                        editable.commit();
                    }
                } finally {
                    // This also runs when a validation failure returns from inside the loop, so
                    // the reader is closed on every path out of the loop.
                    if (reader1 != null) { try { reader1.close(); } catch (IOException ioe) { ioe.printStackTrace(); } }
                }
            }
        }); super.onActivityResult(requestCode, resultCode, data); }
    /**
     * Appends each line of lista to filef, separating lines with "\n" and adding no trailing
     * newline, and then hands the file to compartir. The share handler has already emptied the
     * file, so appending produces exactly the current list.
     */
    private void conversion() {
        if (filef.exists()){
            FileWriter fwc;
            try {
                // The writer is opened in append mode, so this method relies on the caller having
                // truncated the file first.
                fwc = new FileWriter(filef, true);
                int k = lista.size();
                for(int i = 0; i < k; i++) {
                    String cadaa = lista.get(i).toString(); fwc.write(cadaa);
                    if(i < k - 1) {  fwc.write("\n"); } }
                fwc.close();
                compartir();
            } catch (Exception o) { Toast.makeText(getContext(), "Falló", Toast.LENGTH_SHORT).show(); share.setEnabled(true); }
        } else  {
            try {
                filef.createNewFile();
            } catch (IOException e) { e.printStackTrace(); }
            share.setEnabled(true);
        }
    }

    /**
     * Shares filef as plain text through the app's FileProvider, using the package name plus
     * ".provider" as the authority, and lets the user pick the receiving app from a chooser.
     */
    private void compartir() throws IOException {
        if (!filef.exists()){
            Toast.makeText(getContext(), "No se pudo crear el archivo de conversión", Toast.LENGTH_LONG).show();
            return;
        }
        Uri path = FileProvider.getUriForFile(getContext(),getActivity().getPackageName() + ".provider",filef);
        Intent intshare = new Intent(Intent.ACTION_SEND);
        intshare.setType("text/plain");
        // The read-permission flag lets the chosen app open the content URI, which it could not
        // read otherwise.
        intshare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intshare.putExtra(Intent.EXTRA_STREAM, path);
        startActivity(Intent.createChooser(intshare, "Share the file ..."));
        // The button is re-enabled once the chooser has been started, so another share can be made
        // right away.
        share.setEnabled(true);
    }

}
