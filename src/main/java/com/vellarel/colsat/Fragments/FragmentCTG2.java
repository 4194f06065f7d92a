/*
 * Lets the user pick a comma-separated text file of points, preview it, choose which columns hold
 * id, northing, easting, elevation and description, convert each row from plane coordinates to
 * latitude and longitude, and share the result as a text file. Import happens in onActivityResult,
 * which checks each line for at least three fields, fills the five column spinners and installs
 * the convert handler. The convert handler rereads the chosen file and rebuilds the shared list
 * lista row by row. The share button writes lista into filef and passes it to compartir. The
 * fields lista, filef, columns and finalUri connect these steps, so sharing only produces a file
 * after a successful import and conversion.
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
import java.util.concurrent.TimeUnit;

public class FragmentCTG2 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    TextView visua1, visua2, nor, est, lbimpor;
    private String mParam1;
    private String mParam2;
    ArrayAdapter columnAdapter;
    Button convertir;
    /**
     * Field count of the last line read during import. It is also the spinner index of the
     * trailing "Nulo" entry, which is how the code detects that a spinner was set to no column.
     */
    int columns;
    Spinner spinner, spnprev, spnid, spnlat, spnlong, spnelev, spndes;
    AdapterCalculos adapterCalculos;
    RecyclerView recyclerViewPersonas;
    ArrayList<Calculos> listaCalculos;
    /**
     * Converted output rows, one comma-separated string per input line, in file order. The share
     * path writes them to filef in this order.
     */
    ArrayList<String> lista = new ArrayList<>();
    /**
     * Column spinner entries "Columna 1" to "Columna n" plus a final "Nulo". They are rebuilt on
     * each import that passes the column check.
     */
    ArrayList<String> listacol = new ArrayList<>();
    ArrayList<String> listin = new ArrayList<>();
    /**
     * Entries of the preview spinner. It holds only "Coordenadas originales" until a finished row
     * adds "Coordenadas convertidas", which lets the user switch between the visua1 and visua2
     * panes.
     */
    ArrayList<String> lisprev = new ArrayList<>();
    double valdib, norte, este, valapiz, dcount, dnorte, deste, ftarman;
    String presu, presd;
    double elevacion;
    double vl, vln, vilat1, vilon1, standardParallel1, standardParallel2, centralMeridian, originLatitude, fip;
    double area, perimetro, dperimetro, sperimetro, per, varaf;
    String descrip;
    double mvaraf, pointNumber;
    /**
     * sepde holds the default decimal separator as a one-character string. It picks the output
     * DecimalFormat pattern in the convert handler.
     */
    String sepde, prest, prean;
    List<Marker> allmarkers = new ArrayList<>();
    Marker marketotal;
    String valprelev;
    double farman, numarkers, fnorte, feste, fesc, semiMajorAxis, ncount, fperimetro;
    Double counter;
    ImageButton examinar;
    FloatingActionButton share, limpiar;
    LatLng start;
    double latit, longit;
    EditText nomarch;
    private SharedPreferences settings;
    String usuario, dbusc;
    /**
     * Output file inside txtPath. It is assigned next to every row added to lista, so it is
     * non-null whenever lista has rows, which the share handler relies on.
     */
    File filef;
    String txtPath;
    Integer linesInFile;
    /**
     * Document from the last import that passed the column check. The convert handler reopens this
     * URI and reads the file again on every press.
     */
    Uri finalUri;

    /**
     * Builds a FragmentTrazos and stores the two strings in its arguments bundle under ARG_PARAM1
     * and ARG_PARAM2.
     */
    public static FragmentTrazos newInstance(String param1, String param2) {
        FragmentTrazos fragment = new FragmentTrazos();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without a bundle, mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ttg2, container, false);
        // Runs before DecimalFormatSymbols is read below, so sepde comes from the en-US symbols.
        // The same default locale applies to the DecimalFormat built later in the convert handler.
        Locale.setDefault( new Locale("en", "US") );
        settings = getContext().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        usuario = settings.getString("email", "");
        // An empty "diagbu2" preference means the file-format instructions dialog is still shown
        // before the picker opens.
        dbusc = settings.getString("diagbu2", "");
        char decSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        // Folder path under Downloads that output files are created in. The convert handler builds
        // filef from this path.
        txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSat/Shared").toString();
        sepde = Character.toString(decSeparator);
        est = view.findViewById(R.id.lablat1);
        nor = view.findViewById(R.id.lablat2);
        share = (FloatingActionButton) view.findViewById(R.id.fabshare);
        limpiar = (FloatingActionButton) view.findViewById(R.id.fablimpiar);
        examinar =view.findViewById(R.id.idbusc);
        spinner = (Spinner) view.findViewById(R.id.idemisfe);
        spnid = (Spinner) view.findViewById(R.id.idid);
        spnlat = (Spinner) view.findViewById(R.id.idlati);
        spnlong = (Spinner) view.findViewById(R.id.idlongi);
        spnelev = (Spinner) view.findViewById(R.id.idelev);
        spndes = (Spinner) view.findViewById(R.id.idesc);
        convertir = (Button) view.findViewById(R.id.idconv);
        visua1 = view.findViewById(R.id.idvisua);
        visua2 = view.findViewById(R.id.idvisua2);
        lbimpor = view.findViewById(R.id.lbimpor);
        nomarch = view.findViewById(R.id.nomarch);
        spnprev = view.findViewById(R.id.idprev);
        // Until a file is imported, only the import hint is visible and both preview panes stay
        // hidden.
        lbimpor.setVisibility(View.VISIBLE);
        visua1.setVisibility(View.GONE);
        visua2.setVisibility(View.GONE);
        presu = settings.getString("subu", "");
        presd = settings.getString("subd", "");
        prest = settings.getString("subt", "");
        prean = settings.getString("suban", "");
        //Selectores de columnas
        listin.add("Importe un archivo");
        // One adapter is shared by all five column spinners until an import replaces it with the
        // column list.
        final ArrayAdapter adaptador = new ArrayAdapter(getActivity(), R.layout.formatspncf, listin);
        spnid.setAdapter(adaptador);
        spnlat.setAdapter(adaptador);
        spnlong.setAdapter(adaptador);
        spnelev.setAdapter(adaptador);
        spndes.setAdapter(adaptador);
        lisprev.add("Coordenadas originales");
        final ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
        spnprev.setAdapter(adaptadorprev);
        //Inicializar constantes
        centralMeridian = -88.99998297;
        standardParallel1 = Math.toRadians(13.317632673333334);
        fip = Math.toRadians(177.3593407);
        standardParallel2 = Math.toRadians(14.2509660066666);
        originLatitude = Math.toRadians(13.78429934);
        originLatitude = Math.toRadians(13.78429934);
        semiMajorAxis = 6378137;
        fnorte = 295809.184;
        feste = 500000;
        fesc = 0.99996704;
        // Opens the system document picker for text files. The first time, it shows an
        // instructions dialog first, unless the user earlier ticked the box to hide it.
        examinar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read on every click, so ticking the checkbox takes effect on the next press
                // without recreating the view.
                dbusc = settings.getString("diagbu2", "");
                if (dbusc.equals("")) {
                    final AlertDialog.Builder viewDialog = new AlertDialog.Builder(getContext());
                    LayoutInflater inflater1 = getLayoutInflater();
                    View dialogLayout = inflater1.inflate(R.layout.dialogo_bscr1, null);
                    viewDialog.setView(dialogLayout);
                    viewDialog.setCancelable(false);
                    final AlertDialog dialogo = viewDialog.create();
                    dialogo.show();
                    final CheckBox check = dialogLayout.findViewById(R.id.cb0);
                    final Button okay = dialogLayout.findViewById(R.id.okey);
                    final TextView textoa = dialogLayout.findViewById(R.id.txt);
                    textoa.setText(Html.fromHtml("Todos los archivos no deben tener encabezado, la delimitación debe ser por <b>comas</b> y el separador decimal tiene que ser el <b>punto.</b>"));
                    okay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreferences.Editor editor = settings.edit();
                            // Any non-empty value skips the dialog later. Leaving the box unticked
                            // commits nothing new, so the dialog appears again next time.
                            if (check.isChecked()) {
                                editor.putString("diagbu2", "no");
                            }
                            editor.commit();
                            dialogo.dismiss();
                            Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            i.setType("text/*");
                            // The result arrives in onActivityResult with request code 1. That
                            // method reads the returned data without checking the code.
                            startActivityForResult(i, 1);
                        }
                    });
                } else {
                    // Path used once the dialog has been turned off: it goes straight to the
                    // picker.
                    Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    i.setType("text/*");
                    startActivityForResult(i, 1);
                }
            }
        });
        //*************************************************************Exportar****************************************************************************************************************************
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty lista means no conversion has finished, so there is nothing to
                    // write. The return also skips the conversion call below.
                    if (lista.size() == 0){
                        Toast.makeText(getContext(), "Debe realizar una conversión", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // Creates the Downloads/ColSat/Shared folder when missing. mkdirs
                        // returning false is the only case that reaches the "Falló" toast branch.
                        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSat/Shared");
                        boolean success = true;
                        if (!folder.exists()) {
                            success = folder.mkdirs();
                        }
                        if (success) {
                            // Opening a FileOutputStream without append creates or truncates
                            // filef. The append in conversion therefore writes only the current
                            // rows. filef is non-null here because it is always set when a row
                            // enters lista.
                            File newFile = new File(filef.getAbsolutePath());
                            FileOutputStream outputStream = new FileOutputStream(newFile);
                            outputStream.flush();
                            outputStream.close();
                        } else {
                            Toast.makeText(getContext(),"Falló",Toast.LENGTH_SHORT).show();
                            share.setEnabled(true);
                        }
                    }
                } catch (FileNotFoundException e) {
                    Toast.makeText(getContext(),"Falló",Toast.LENGTH_SHORT).show();
                    share.setEnabled(true);
                    e.printStackTrace();
                } catch (IOException e) {
                    share.setEnabled(true);
                    e.printStackTrace();
                }
                // Runs even if the block above failed. The button stays disabled until compartir,
                // a failure in conversion, or the missing-file path in conversion turns it back
                // on, which prevents double sharing.
                try {
                    share.setEnabled(false);
                    conversion();
                } catch (Exception e) {
                    share.setEnabled(true);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the picker was cancelled, data is null. The call here throws and is only logged,
        // while data.getData below throws again into the outer catch, which shows a toast and
        // returns before the convert handler is installed.
        try {
            data.getDataString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Uri uri = data.getData();
            uri.getPath();
            // fin stays null if opening the stream fails. Then the first readLine throws a
            // NullPointerException that the outer catch reports as no file selected.
            BufferedReader fin = null;
            String dosLine = "";
            String line = null;
            try {
                InputStream inputStream = getActivity().getContentResolver().openInputStream(uri);
                fin = new BufferedReader(new InputStreamReader(inputStream));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reads the whole file once. For each line it counts fields, appends the line to the
            // preview text and resets the preview state. The first line with fewer than three
            // fields stops the import.
            while (true) {
                try {
                    if (!((line = fin.readLine()) != null)){
                        break;
                    }
                // String.split drops trailing empty fields. "12,1000.5,2000.25" gives columns = 3,
                // but "12,1000.5,," gives 2 and a blank line gives 1, so both fail the check
                // below.
                String[] dosStr = line.split(","); columns = dosStr.length;  dosLine = dosLine + line + "\n";
                //Advertencia número de columnas
                    if (columns < 3){
                        Toast srm1 = new Toast(getContext());
                        LayoutInflater inflater1 = getLayoutInflater();
                        View dialogLayout = inflater1.inflate(R.layout.toastformat, null);
                        TextView textoa = dialogLayout.findViewById(R.id.txtoast);
                        textoa.setText("Todas las líneas del archivo deben tener al menos 3 columnas con datos válidos. Verifique también que no hayan 2 ó más filas vacias al final del archivo.");
                        srm1.setView(dialogLayout);
                        srm1.setDuration(Toast.LENGTH_LONG);
                        srm1.show();
                        fin.close();
                        return;
                    }
                    //fin Advertencia número de columnas
                    lista.clear();
                    lisprev.clear();
                    lisprev.add("Coordenadas originales");
                    final ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                    spnprev.setAdapter(adaptadorprev);
                    spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            final Integer vlss = Integer.valueOf(spnprev.getSelectedItemPosition());
                            if (vlss == 0) {
                                visua1.setVisibility(View.VISIBLE);
                                visua2.setVisibility(View.GONE);
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    lbimpor.setVisibility(View.GONE);
                    // dosLine grows line by line, so after the last line visua1 shows the whole
                    // file, each line ending in a newline.
                    visua1.setText(dosLine);
                    DocumentFile file = DocumentFile.fromSingleUri(getContext(),uri);
                    nomarch.setText(file.getName());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs outside the inner try. It logs each line after it has been processed.
                Log.e("code", line); line.split(",");
            }
            fin.close();
            // Only a file that passed the column check becomes the conversion source.
            finalUri = uri;
            // Rebuilds the column choices from the field count of the last line read, so every
            // line is assumed to have that many fields.
            listacol.clear();
            spnlat.setAdapter(null);
            // Example: with columns = 4 the list becomes "Columna 1" to "Columna 4", with "Nulo"
            // at index 4, so a spinner index equals the zero-based field index.
            for (int i = 1; i<columns+1; i++){
                final String il = "Columna " + String.valueOf(i);
                listacol.add(il);
            }
            listacol.add("Nulo");
            columnAdapter = new ArrayAdapter(getActivity(), R.layout.formatspncf, listacol);
                spnid.setAdapter(columnAdapter);
                spnlat.setAdapter(columnAdapter);
                spnlong.setAdapter(columnAdapter);
                spnelev.setAdapter(columnAdapter);
                spndes.setAdapter(columnAdapter);
            // Every spinner starts on "Nulo". The id, northing and easting spinners must be
            // changed before a conversion can pass validation.
            spnid.setSelection(columns);
            spnlat.setSelection(columns);
            spnlong.setSelection(columns);
            spnelev.setSelection(columns);
            spndes.setSelection(columns);
        } catch (Exception e) {
            // Covers a null result, an unreadable stream and any other failure during import. The
            // early return means the convert handler is not installed or replaced.
            Toast.makeText(getContext(), "No ha seleccionado ningun archivo", Toast.LENGTH_SHORT).show();
            return;
        }
        //********************************************codigo conversion******************************************************************************************************************************
        convertir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscription flags are re-read on each press, so a change made elsewhere applies
                // without rebuilding the fragment.
                presu = settings.getString("subu", "");
                presd = settings.getString("subd", "");
                prest = settings.getString("subt", "");
                prean = settings.getString("suban", "");
                // Each press rebuilds lista from the file, so rows from an earlier press never mix
                // with the new ones.
                lista.clear();
                // Local ellipsoid and projection constants used by the inverse series below. The
                // fields set in onCreateView are not read here.
                Double  a = 6378137.0;
                Double  e2 = 0.00669438000426083;
                Double  e = 0.0818191909289063;
                Double  orgLongitude = -73.0;
                Double  orgLatitude = 0.0;
                // TM projection factor
                Double  f0 = 0.9992;
                // Add on the falsing values
                Double  E0 = 5000000.0;
                Double  N0 = 1558049.53147795;
                Double  e4 = 0.0067394967565869;

                //codigo if de pago
                if (presd.equals("no") && prest.equals("no") && prean.equals("no")) {
                    String versin;
                    if (presu.equals("no")) {
                        versin = "ver";
                    } else {
                        versin = "nover";
                    }
                    Intent i = new Intent(getContext(), SubcripcionC.class);
                    i.putExtra("textolim", "En la versión FREE no se puede convertir entre este tipo de coordenadas. Conviértase a PREMIUM para gozar de esta función y obtener otros beneficios.");
                    i.putExtra("valbon", versin);
                    startActivity(i);
                } else {
                    BufferedReader fin = null;
                    String line = null;
                    try {
                        // Reopens the imported document. Failing to open it shows a toast and ends
                        // the handler without changing lista.
                        InputStream inputStream = getActivity().getContentResolver().openInputStream(finalUri);
                        fin = new BufferedReader(new InputStreamReader(inputStream));
                    } catch (IOException e3) {
                        e3.printStackTrace();
                        Toast.makeText(getContext(), "No ha seleccionado ningun archivo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                    // Converts the file one line at a time. Reaching the end of the file returns
                    // from the handler, and the finally block below closes the reader on that and
                    // every other exit.
                    while (true) {
                        try {
                            if (!((line = fin.readLine()) != null)){
                                return;
                            }
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                    Log.e("code", line);
                    String[] dosStr = line.split(",");
                    try {
                        final Integer vls = spnid.getSelectedItemPosition();
                        final Integer vls2 = spnlat.getSelectedItemPosition();
                        final Integer vls3 = spnlong.getSelectedItemPosition();
                        final Integer vls4 = spnelev.getSelectedItemPosition();
                        final Integer vls5 = spndes.getSelectedItemPosition();
                        // Copies each cell into the field chosen by each spinner. A spinner on
                        // "Nulo" (index columns) matches no i, so its field keeps the value from
                        // the previous row or press. A chosen column beyond this row's length, or
                        // a non-numeric number cell, throws into the catch below.
                        for (int i = 0; i < columns; i++) {
                            if (vls == i){
                                // Parsed as a double so that a value such as "3.5" reaches the
                                // integer check below instead of failing to parse.
                                pointNumber = Double.valueOf(dosStr[i]);
                            }
                            if (vls2 == i) {
                                norte = Double.parseDouble(dosStr[i]);
                            }
                            if (vls3 == i) {
                                este = Double.parseDouble(dosStr[i]);
                            }
                            if (vls4 == i) {
                                elevacion = Double.parseDouble(dosStr[i]);
                            }
                            if (vls5 == i) {
                                descrip = dosStr[i];
                            }
                        }
                        // Validation order: id, northing and easting columns must not be "Nulo",
                        // then the id must be a whole number and not negative, then a chosen
                        // elevation must not be negative. The first failure ends the whole
                        // conversion with lista cleared.
                        if (vls == columns){
                            Toast.makeText(getContext(),"Los valores de Id, Norte y Este no pueden ser nulos",Toast.LENGTH_SHORT).show();
                            lista.clear();
                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            final ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                            spnprev.setAdapter(adaptadorprev);
                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    final Integer vlss = Integer.valueOf(spnprev.getSelectedItemPosition());
                                    if (vlss == 0) {
                                        visua1.setVisibility(View.VISIBLE);
                                        visua2.setVisibility(View.GONE);
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                            return;
                        } else if (vls2 == columns){
                            Toast.makeText(getContext(),"Los valores de Id, Norte y Este no pueden ser nulos",Toast.LENGTH_SHORT).show();
                            lista.clear();
                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            final ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                            spnprev.setAdapter(adaptadorprev);
                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    final Integer vlss = Integer.valueOf(spnprev.getSelectedItemPosition());
                                    if (vlss == 0) {
                                        visua1.setVisibility(View.VISIBLE);
                                        visua2.setVisibility(View.GONE);
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                            return;
                        } else if (vls3 == columns){
                            Toast.makeText(getContext(),"Los valores de Id, Norte y Este no pueden ser nulos",Toast.LENGTH_SHORT).show();
                            lista.clear();
                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            final ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                            spnprev.setAdapter(adaptadorprev);
                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    final Integer vlss = Integer.valueOf(spnprev.getSelectedItemPosition());
                                    if (vlss == 0) {
                                        visua1.setVisibility(View.VISIBLE);
                                        visua2.setVisibility(View.GONE);
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                            return;
                        } else if(pointNumber%1!=0){
                            Toast.makeText(getContext(),"El Id de todos los puntos debe ser un número entero positivo",Toast.LENGTH_SHORT).show();
                            lista.clear();
                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            final ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                            spnprev.setAdapter(adaptadorprev);
                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    final Integer vlss = Integer.valueOf(spnprev.getSelectedItemPosition());
                                    if (vlss == 0) {
                                        visua1.setVisibility(View.VISIBLE);
                                        visua2.setVisibility(View.GONE);
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                            return;
                        } else if (pointNumber<0){
                            Toast.makeText(getContext(),"El Id de todos los puntos debe ser un número entero positivo",Toast.LENGTH_SHORT).show();
                            lista.clear();
                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            final ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                            spnprev.setAdapter(adaptadorprev);
                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    final Integer vlss = Integer.valueOf(spnprev.getSelectedItemPosition());
                                    if (vlss == 0) {
                                        visua1.setVisibility(View.VISIBLE);
                                        visua2.setVisibility(View.GONE);
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                            return;
                        } else if (vls4 != columns && elevacion <0) {
                        Toast.makeText(getContext(), "La altura de todos los puntos no puede ser negativa", Toast.LENGTH_SHORT).show();
                        lista.clear();
                        return;
                    }
                    } catch (Exception ex) {
                        // Catches parse errors and out-of-range column indexes for this row. The
                        // message asks the user to check the file's layout.
                        Toast.makeText(getContext(), "Verifique que el archivo esté configurado corrrectamente", Toast.LENGTH_SHORT).show();
                        lista.clear();
                        lisprev.clear();
                        lisprev.add("Coordenadas originales");
                        final ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                        spnprev.setAdapter(adaptadorprev);
                        spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                final Integer vlss = Integer.valueOf(spnprev.getSelectedItemPosition());
                                if (vlss == 0) {
                                    visua1.setVisibility(View.VISIBLE);
                                    visua2.setVisibility(View.GONE);
                                }
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                        return;
                    }

        // The value picked by the latitude spinner feeds the northing and the one picked by the
        // longitude spinner feeds the easting.
        Double JTG_latitud = norte;
        Double JTG_longitud = este;

                // Arco meridiano en la latitud de origen más el desplazamiento de la coordenada norte
                double d = 1.0 - e2 / 4.0;
                // With orgLatitude 0, each arc term is zero because toRadians(0) and sin(0) are 0.
                // M then reduces to (N0 - northing) / f0.
                Double M = a * ((d - Math.pow(e, 4.0) * 3.0 / 64.0 - Math.pow(e, 6.0) * 5.0 / 256.0) * Math.toRadians(orgLatitude)
                        - (e2 * 3.0 / 8.0 + Math.pow(e, 4.0) * 3.0 / 32.0 + Math.pow(e, 6.0) * 45.0 / 1024.0) * Math.sin(Math.toRadians(orgLatitude) * 2.0)
                        + (Math.pow(e, 4.0) * 15.0 / 256.0 + Math.pow(e, 6.0) * 45.0 / 1024.0) * Math.sin(Math.toRadians(orgLatitude) * 4.0)
                        - Math.pow(e, 6.0) * 35.0 / 3072.0 * Math.sin(Math.toRadians(orgLatitude) * 6.0))
                        + (N0 - JTG_latitud) / f0;
                double d1 = 1.0 - e2;
                // eRatio is the (1 - √(1-e²)) / (1 + √(1-e²)) term that the footpoint-latitude
                // series is expanded in.
                Double eRatio = (1.0 - Math.sqrt(d1)) / (Math.sqrt(d1) + 1.0);
                // Dividing the arc length by a times the series normaliser gives mu in radians,
                // the input of the footpoint series below.
                Double mu = M / (a * (d - Math.pow(e, 4.0) * 3.0 / 64.0 - Math.pow(e, 6.0) * 5.0 / 256.0));
                // Latitud del pie
                Double footLat = mu + (eRatio * 3.0 / 2.0 - Math.pow(eRatio, 3.0) * 27.0 / 32.0) * Math.sin(mu * 2.0)
                        + (Math.pow(eRatio, 2.0) * 21.0 / 16.0 - Math.pow(eRatio, 4.0) * 55.0 / 32.0) * Math.sin(mu * 4.0)
                        + Math.pow(eRatio, 3.0) * 151.0 / 96.0 * Math.sin(mu * 6.0)
                        + Math.pow(eRatio, 4.0) * 1097.0 / 512.0 * Math.sin(mu * 8.0);
                // Auxiliary terms at the footpoint latitude: etaSq and tanSq, the prime-vertical
                // radius Nu and the meridian radius rhoo. All of them feed both output series.
                Double etaSq = Math.pow(Math.cos(footLat), 2.0) * e4;
                Double tanSq = Math.pow(Math.tan(footLat), 2.0);
                Double Nu = a / Math.sqrt(1.0 - Math.pow(Math.sin(footLat), 2.0) * e2);
                Double rhoo = d1 * a / Math.pow(1.0 - Math.pow(Math.sin(footLat), 2.0) * e2, 1.5);
                // D is the easting offset from E0 scaled by Nu and the scale factor f0. The
                // latitude series uses its even powers and the longitude series its odd powers.
                Double D = (JTG_longitud - E0) / (Nu * f0);
                // El resultado en radianes se pasa a grados
                Double latitud2 = -(footLat - Nu * Math.tan(footLat) / rhoo
                        * (Math.pow(D, 2.0) / 2.0 - (tanSq * 3.0 + 5.0 + 10.0 * etaSq
                        - Math.pow(etaSq, 2.0) * 4.0 - 9.0 * e4) * Math.pow(D, 4.0) / 24.0
                        + (61.0 + 90.0 * tanSq + 298.0 * etaSq + Math.pow(tanSq, 2.0) * 45.0 - 252.0 * e4
                        - Math.pow(etaSq, 2.0) * 3.0) * Math.pow(D, 6.0) / 720.0))
                        * 57.29577951308232;
                // Longitude is orgLongitude plus the odd-power series divided by cos(footLat),
                // converted to degrees.
                Double longitud2 = orgLongitude + Math.toDegrees((D
                        - (tanSq * 2.0 + 1.0 + etaSq) * Math.pow(D, 3.0) / 6.0
                        + (5.0 - etaSq * 2.0 + 28.0 * tanSq - Math.pow(etaSq, 2.0) * 3.0 + 8.0 * e4
                        + Math.pow(tanSq, 2.0) * 24.0) * Math.pow(D, 5.0) / 120.0) / Math.cos(footLat));


                // The first point outside latitudes -4.25 to 13.5 stops the whole conversion.
                // lista is cleared and the preview goes back to the originals.
                if (latitud2 > 13.5 || latitud2 < -4.25) {
                    Toast srm = new Toast(getActivity());
                    LayoutInflater inflater1 = getLayoutInflater();
                    View dialogLayout = inflater1.inflate(R.layout.toastformat, null);
                    TextView textoa = dialogLayout.findViewById(R.id.txtoast);
                    textoa.setText("Verifique que todas las coordenadas correspondan a Colombia");
                    srm.setView(dialogLayout);
                    srm.setDuration(Toast.LENGTH_SHORT);
                    srm.show();
                    lista.clear();
                    lisprev.clear();
                    lisprev.add("Coordenadas originales");
                    final ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                    spnprev.setAdapter(adaptadorprev);
                    spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            final Integer vlss = Integer.valueOf(spnprev.getSelectedItemPosition());
                            if (vlss == 0) {
                                visua1.setVisibility(View.VISIBLE);
                                visua2.setVisibility(View.GONE);
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    return;
                } else {

                    // Longitude must lie between -84.57750792 and -66.57750792. As with latitude,
                    // one point outside that range rejects the whole file.
                    if((longitud2>-66.57750792)||(longitud2<-84.57750792)){
                        Toast srm = new Toast(getActivity());
                        LayoutInflater inflater1 = getLayoutInflater();
                        View dialogLayout = inflater1.inflate(R.layout.toastformat, null);
                        TextView textoa = dialogLayout.findViewById(R.id.txtoast);
                        textoa.setText("Verifique que todas las coordenadas correspondan a Colombia");
                        srm.setView(dialogLayout);
                        srm.setDuration(Toast.LENGTH_SHORT);
                        srm.show();
                        lista.clear();
                        lisprev.clear();
                        lisprev.add("Coordenadas originales");
                        final ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                        spnprev.setAdapter(adaptadorprev);
                        spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                final Integer vlss = Integer.valueOf(spnprev.getSelectedItemPosition());
                                if (vlss == 0) {
                                    visua1.setVisibility(View.VISIBLE);
                                    visua2.setVisibility(View.GONE);
                                }
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                        return;
                    } else{

                        JTG_latitud = latitud2;
                        JTG_longitud = longitud2;
                        //Formato número
                        DecimalFormat df;
                        // The format drops trailing zeros. For example, an id of 12.0 is written
                        // as "12", so ids keep the whole-number form checked above.
                        if (sepde.equals(".")) {
                            df = new DecimalFormat("#.#######");
                        } else{
                            df = new DecimalFormat("#,#######");
                        }
                    Integer selecid = columns;
                    final Integer vls4 = spnelev.getSelectedItemPosition();
                    final Integer vls5= spndes.getSelectedItemPosition();
                    // The timestamp in seconds goes into the output file name. Rows processed in
                    // the same second share the same filef.
                    Integer fecham = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
                        // Coordinates are rounded half-up to 7 decimals and elevation to 3. For
                        // example, 4.123456789 becomes 4.1234568.
                        BigDecimal ncoordbig = new BigDecimal(JTG_latitud).setScale(7, RoundingMode.HALF_UP);
                        double ncoordlat =  ncoordbig.doubleValue();
                        BigDecimal ecoordbig = new BigDecimal(JTG_longitud).setScale(7, RoundingMode.HALF_UP);
                        double ecoordlon =  ecoordbig.doubleValue();
                        BigDecimal elevticbig = new BigDecimal(elevacion).setScale(3, RoundingMode.HALF_UP);
                        double elevlon =  elevticbig.doubleValue();
                    // Four row layouts by which optional columns are chosen: "id,lat,lon",
                    // "id,lat,lon,0,desc" when only the description is chosen, "id,lat,lon,elev",
                    // and "id,lat,lon,elev,desc". Each branch also sets filef, which keeps filef
                    // non-null whenever lista has rows.
                    if (vls4 == selecid && vls5 == selecid) {
                        lista.add(df.format(pointNumber) + "," + ncoordlat + "," + ecoordlon);
                        filef = new File(txtPath, "ConverCTMToGeo" + fecham + ".txt");
                    }
                    if ( vls4 == selecid && vls5 != selecid) {
                        lista.add(df.format(pointNumber) + "," + ncoordlat + "," + ecoordlon + ",0,"+descrip);
                            filef = new File(txtPath, "ConverCTMToGeo" + fecham + ".txt");
                    }
                    if (vls4 != selecid && vls5 == selecid) {
                        lista.add(df.format(pointNumber) + "," + ncoordlat + "," + ecoordlon + ","+elevlon);
                        filef = new File(txtPath, "ConverCTMToGeo" + fecham + ".txt");
                    }
                    if (vls4 != selecid && vls5 != selecid) {
                        lista.add(df.format(pointNumber) + "," + ncoordlat + "," + ecoordlon + ","+elevlon+","+descrip);
                            filef = new File(txtPath, "ConverCTMToGeo" + fecham + ".txt");
                    }
                    // The converted preview is rebuilt from all rows so far after every row, so
                    // after the last line visua2 shows the whole result.
                    String coiconv = "";
                    for (String name: lista) {
                        coiconv = coiconv + name + "\n";
                    }
                    visua2.setText(coiconv);
                    lisprev.clear();
                    lisprev.add("Coordenadas originales");
                    lisprev.add("Coordenadas convertidas");
                    final ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                    spnprev.setAdapter(adaptadorprev);
                    // Selecting the converted entry makes the listener below switch the panes, so
                    // the converted rows are shown once available.
                    spnprev.setSelection(1);
                    spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            final Integer vlss = Integer.valueOf(spnprev.getSelectedItemPosition());
                            if (vlss == 0) {
                                visua1.setVisibility(View.VISIBLE);
                                visua2.setVisibility(View.GONE);
                            }
                            if (vlss == 1) {
                                visua1.setVisibility(View.GONE);
                                visua2.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    }
                }
        }
                    } finally {
                        // Runs on every exit from the loop, including the early returns from
                        // validation and from reaching the end of the file.
                        try {
                            fin.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
        }
        }
        });
        // Reached only when the import did not return early, that is, after the convert handler
        // was installed.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Names filef "ConverCTM12ToElipso" plus the current seconds, makes sure the folder exists,
     * creates or truncates the file and runs conversion. Afterwards it always fills spinner with
     * the rows of lista and selects the first one.
     */
    private void escribirdatos() {
            try {
                txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSat/Shared").toString();
                Integer fecham = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
                // Replaces any filef set by the convert handler, so conversion writes to this
                // newly named file.
                filef = new File(txtPath, "ConverCTM12ToElipso" + fecham + ".txt");
                File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSat/Shared");
                boolean success = true;
                if (!folder.exists()) {
                    success = folder.mkdirs();
                }
                if (success) {
                    File newFile = new File(filef.getAbsolutePath());
                    // Truncating first makes the append in conversion produce a file that holds
                    // only the current rows.
                    FileOutputStream outputStream = new FileOutputStream(newFile);
                    outputStream.flush();
                    outputStream.close();
                    conversion();
                } else {
                    Toast.makeText(getContext(), "Falló", Toast.LENGTH_SHORT).show();
                    share.setEnabled(true);
                }

            } catch (FileNotFoundException e) {
                Toast.makeText(getContext(), "Falló", Toast.LENGTH_SHORT).show();
                share.setEnabled(true);
                e.printStackTrace();
            } catch (IOException e) {
                share.setEnabled(true);
                e.printStackTrace();
            }
        ArrayAdapter adaptador = new ArrayAdapter(getActivity(), R.layout.formatspncf, lista);
        spinner.setAdapter(adaptador);
        spinner.setSelection(0);
    }
    /**
     * Appends the rows of lista to filef, joined by newlines with no trailing one, then shares the
     * file. Example: rows "1,4.5,-74.1" and "2,4.6,-74.2" become two lines with no final newline.
     */
    private void conversion() {
        FileWriter writerf;
        // On the share path, filef has just been created or truncated, so this branch normally
        // appends to an empty file.
        if (filef.exists()) {
            try {
                writerf = new FileWriter(filef, true);
                int lineCount = lista.size();
                for (int i = 0; i < lineCount; i++) {
                    writerf.write(lista.get(i).toString());
                    if (i < (lineCount - 1)) {
                        writerf.write("\n");
                    }
                }
                writerf.close();
                compartir();
            } catch (Exception ex) {
                Toast.makeText(getContext(), "Falló", Toast.LENGTH_SHORT).show();
                share.setEnabled(true);
            }
        } else {
            // When the file is missing it is only created. Nothing is written and nothing is
            // shared on this path, and the share button comes back.
            try {
                filef.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            share.setEnabled(true);
        }
    }


    /**
     * Shares filef with another app through a chooser. It returns early with a message if the file
     * does not exist.
     */
    private void compartir() throws IOException {

        if (!filef.exists()) {
            Toast.makeText(getContext(), "No se pudo crear el archivo de conversión", Toast.LENGTH_LONG).show();
            return;
        }
        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared for the app and able to reach the Downloads/ColSat/Shared path, otherwise
        // getUriForFile throws into the catch in conversion.
        Uri fileUri = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".provider", filef);

        // Create the Intent and set the data and type
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        // The read grant lets the app chosen by the user open the content URI without storage
        // permission of its own.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        startActivity(Intent.createChooser(emailIntent, "Share the file ..."));
        // The button comes back as soon as the chooser is launched, not when the receiving app
        // finishes.
        share.setEnabled(true);

    }
}
