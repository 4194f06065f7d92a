/*
 * Lets the user pick a comma-separated text file, map its columns to id, north, east, elevation
 * and description, convert every row to another plane grid, preview the result and share it as a
 * text file. Picking a file in onActivityResult reads and checks it, fills the column spinners and
 * installs the convert listener, so a file must be picked before anything can be converted.
 * Converting runs an inverse series that turns each row into latitud and longitud, checks them
 * against the chosen origin, and then calls finconver, which runs a transverse Mercator-style
 * forward series and appends one output row to lista. The share button writes lista to filef and
 * hands it to compartir. Fields such as lista, filef, columns, idor and finalUri carry state
 * between these listeners.
 */
package com.vellarel.colsat.Fragments;

import android.app.AlertDialog;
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

/**
 * Nearly all working state lives in fields, because the listeners below are anonymous classes that
 * read and write it across separate clicks and activity results.
 */
public class FragmentCTM2 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * npn, norte, este and elevacion hold the values parsed from the row being converted and are
     * overwritten on each line; fields that are not listed there are only assigned in the code
     * shown.
     */
    double fnorte, feste, fesc, a, med0, fip, fi0, fi1, fi2, farman, valapiz,
            varaf, ftarman, valdib, mvaraf, norte, este, latit, longit, npn;
    Double counter;
    ArrayList<String> lista = new ArrayList<String>(); //CONTIENE LA LISTA DE DATOS DE LAS COORDENADAS CONVERIDAS
    ArrayList<String> listacol = new ArrayList<String>(); // CONTIENE LA LISTA DE DATOS DE LAS COLUMNAS
    /**
     * descrip holds the description column of the current row as raw text; presu, presd, prest and
     * prean are the subscription flags read from preferences, which decide whether converting is
     * allowed.
     */
    String txtPath, sepde, valprelev, prest, presu, presd, usuario, prean, dbusc, miorigen, descrip;//sepde = separador de decimales
    private SharedPreferences settings;
    EditText nomarch;
    ArrayAdapter ad1;
    FloatingActionButton limpiar, share;
    File filef;
    RecyclerView recyclerViewPersonas;
    Spinner spinner, origen, spnid, spnlat, spnlong, spnelev, spnprev, spndes;
    AdapterCalculos adapterCalculos;
    TextView est, nor, visua1, visua2, lbimpor;
    ImageButton examinar;
    double latitud, vln, longitud, vl;
    ArrayList<Calculos> listaCalculos;
    Button convertir;
    Uri finalUri; // URI FINAL DEL CSV ABIERTO
    /**
     * columns is the number of comma-separated fields on the last line read from the picked file;
     * the "Nulo" entry in every column spinner sits at this index.
     */
    int columns;
    double vilat1, vilon1;
    ArrayList<String> listin = new ArrayList<String>(); // ARRAY PARA EL SPINNER
    ArrayList<String> lisprev = new ArrayList<String>(); // ARRAY PARA EL SPINNER
    Marker marketotal;
    List<Marker> allmarkers = new ArrayList<>(); //LISTA DE MARKERS
    double dcount;
    double numarkers;
    /**
     * idor is the selected position in the origin spinner (0 to 4). It chooses both the longitude
     * window that is accepted and the central longitude xyo used in finconver.
     */
    Integer linesInFile, idor;
    /**
     * xyo is the central longitude in degrees for the chosen origin, set in finconver from idor.
     */
    double dperimetro, perimetro, ncount, deste, dnorte, sperimetro, fperimetro,
            elevacion, area, per, xyo;
    LatLng start;
    ArrayList<String> listorigen = new ArrayList<String>();

    private String mParam1;
    private String mParam2;

    /**
     * Puts both strings under ARG_PARAM1 and ARG_PARAM2 in the arguments Bundle of a new
     * FragmentTrazos and returns that instance.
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
        // Arguments are optional, so mParam1 and mParam2 stay null when the fragment is created
        // without them.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_ctm2, container, false);
        // Locale.setDefault changes the default for the whole process, not just this fragment. It
        // runs before the decimal separator is read below, so sepde and the DecimalFormat patterns
        // used in finconver follow en-US rules.
        Locale.setDefault(new Locale("en", "US"));
        // Mode 0 is the private mode. Every preference key this fragment reads or writes (email,
        // pfor6, diagbu6, subu, subd, subt, suban) lives in this one file, which is named after
        // the app.
        settings = getContext().getSharedPreferences(getString(R.string.app_name), 0);//PREFERENCIAS
        usuario = settings.getString("email", ""); // CORREO
        miorigen = settings.getString("pfor6", ""); // ORIGEN
        dbusc = settings.getString("diagbu6", "");//DIALOGO PARA EXAMINAR
        char ch = DecimalFormatSymbols.getInstance().getDecimalSeparator();//SEPARADOR DE DECIMALES configuracion regional del SO

        // Output files are created in this folder under the public Downloads directory; the share
        // button creates the folder if it is missing.
        txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared").toString();
        sepde = Character.toString(ch);

        //REFENRENCIAS DE LA VISTA
        est = (TextView) vista.findViewById(R.id.lablat1);
        nor = (TextView) vista.findViewById(R.id.lablat2);
        //BOTON FLOTANTE
        share = (FloatingActionButton) vista.findViewById(R.id.fabshare);
        limpiar = (FloatingActionButton) vista.findViewById(R.id.fablimpiar);
        examinar = (ImageButton) vista.findViewById((R.id.idbusc));
        spinner = (Spinner) vista.findViewById(R.id.idemisfe);
        spnid = (Spinner) vista.findViewById(R.id.idid);
        spnlat = (Spinner) vista.findViewById(R.id.idlati);
        spnlong = (Spinner) vista.findViewById(R.id.idlongi);
        spnelev = (Spinner) vista.findViewById(R.id.idelev);
        spndes = (Spinner) vista.findViewById((R.id.idesc));

        convertir = (Button) vista.findViewById(R.id.idconv);
        visua1 = vista.findViewById(R.id.idvisua);
        visua2 = vista.findViewById(R.id.idvisua2);
        lbimpor = vista.findViewById(R.id.lbimpor);
        nomarch = vista.findViewById(R.id.nomarch);
        spnprev = vista.findViewById((R.id.idprev));
        lbimpor.setVisibility(View.VISIBLE);
        visua1.setVisibility(View.GONE);
        visua2.setVisibility(View.GONE);

        //TRAE LOS DATOS DEL CORREO QUE SE REGISTRÓ
        presu = settings.getString("subu", "");
        presd = settings.getString("subd", "");
        prest = settings.getString("subt", "");
        prean = settings.getString("suban", "");

        // Until a file is imported, all five column spinners share this single placeholder entry
        // and adapter.
        listin.add("Importe un archivo");

        ArrayAdapter spin = new ArrayAdapter<String>(getActivity(), R.layout.formatspncf, listin); //AQUI SE CARGA EL SPINNER DE ID
        spnid.setAdapter(spin);
        spnlat.setAdapter(spin);
        spnlong.setAdapter(spin);
        spnelev.setAdapter(spin);
        spndes.setAdapter(spin);

        lisprev.add("Coordenadas originales");
        ArrayAdapter spn = new ArrayAdapter<String>(getActivity(), R.layout.formatspncf, lisprev);
        spnprev.setAdapter(spn);

        //PARÁMETROS DE CTM
        med0 = -88.99998297;
        fi1 = Math.toRadians(13.317632673333334);
        fip = Math.toRadians(177.3593407);
        fi2 = Math.toRadians(14.2509660066666);
        fi0 = Math.toRadians(13.78429934);
        fi0 = Math.toRadians(13.78429934);
        a = 6378137;
        // Constants
        fnorte = 295809.184;
        feste = 500000;
        fesc = 0.99996704;


        origen = (Spinner) vista.findViewById(R.id.idorigen);

        examinar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again on every click, because the dialog below may have stored "no" since
                // onCreateView ran.
                dbusc = settings.getString("diagbu6", "");//DIALOGO PARA EXAMINAR
                //  Si la casilla NO está chuliada, salta el mensaje a que chule el check
                if (!dbusc.equals("")) {

                    //  Crear abrir archivo
                    Intent intentfile = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    // Any text MIME type is accepted. Request code 1 is passed, but
                    // onActivityResult handles every result the same way.
                    intentfile.setType("text/*");
                    startActivityForResult(intentfile, 1);
                }
                else
                    {
                    AlertDialog.Builder misdatos = new AlertDialog.Builder(getContext());
                    LayoutInflater inflater = getLayoutInflater();
                    View lay = inflater.inflate(R.layout.dialogo_bscr1, null);
                    misdatos.setView(lay);
                    misdatos.setCancelable(false);
                    AlertDialog dialogo = misdatos.create();
                    dialogo.show();

                    final CheckBox cb0 = (CheckBox) lay.findViewById(R.id.cb0);
                    Button okey = (Button) lay.findViewById((R.id.okey));
                    TextView tv= (TextView) lay. findViewById((R.id.txt));
                    String info= "Todos los archivos no deben tener encabezado, la delimitación debe ser por <b>comas</b> y el separador decimal tiene que ser el <b>punto.</b>";
                    tv.setText(Html.fromHtml(info));

                    okey.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // "no" is stored only when the box is ticked; committing with the box
                            // clear changes nothing, so the notice appears again on the next
                            // click. The picker opens in both cases.
                            SharedPreferences.Editor editor = settings.edit();
                            if (cb0.isChecked()) {
                                editor.putString("diagbu6", "no");
                            }
                            editor.commit();
                            dialogo.dismiss();

                            Intent intentfile = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intentfile.setType("text/*");
                            startActivityForResult(intentfile, 1);
                        }
                    });
                }
            }
        });
        listorigen.add("Este-Este");
        listorigen.add("Este");
        listorigen.add("Central");
        listorigen.add("Oeste");
        listorigen.add("Oeste-Oeste");
        ArrayAdapter spinorigen = new ArrayAdapter<String>(getActivity(), R.layout.formatspncf, listorigen);
        origen.setAdapter(spinorigen);
        // Restores the origin saved by finconver under pfor6. For example, a stored "3" selects
        // index 3, "Oeste". Any value other than "0" to "4" leaves the spinner's default position.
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
        } else {
            // With no saved origin, index 2, "Central", is the default.
            origen.setSelection(2);
        }

        origen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Runs on each selection, including the first layout pass after setSelection, so
                // idor normally holds a value before any conversion runs.
                idor = origen.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // This return leaves onClick before the second try, so nothing is written or
                    // shared when no conversion has produced rows.
                    if (lista.size() == 0){
                        Toast.makeText(getContext(), "Debe realizar una conversión", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // mkdirs creates the Shared folder and any missing parent folders under
                        // Downloads; success stays true when the folder already exists.
                        File storageloc = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared"); //  crear archivo en esa carpeta
                        boolean success = true;
                        if (!storageloc.exists()) {
                            success = storageloc.mkdirs();
                        }
                        if (success) {
                            // Each row that finconver adds to lista also sets filef in the same
                            // branch, so filef is set whenever lista is non-empty. Opening a
                            // FileOutputStream creates the file or truncates it to zero length, so
                            // the append-mode writer in conversion starts from an empty file and
                            // repeated shares do not duplicate rows.
                            File dataf = new File(filef.getAbsolutePath());
                            FileOutputStream outputStream;
                            outputStream = new FileOutputStream(dataf);
                            outputStream.flush();
                            outputStream.close();
                        } else {
                            Toast.makeText(getContext(), "Falló", Toast.LENGTH_SHORT).show();
                            share.setEnabled(true);
                        }
                    }
                } catch (FileNotFoundException e) {
                    Toast.makeText(getContext(), "Falló", Toast.LENGTH_SHORT).show();
                    share.setEnabled(true);
                    e.printStackTrace();
                } catch (IOException e) {
                    share.setEnabled(true);
                    e.printStackTrace();
                }
                // The button is disabled while the file is written and shared; compartir, or the
                // failure paths in conversion, turn it back on.
                try {
                    share.setEnabled(false);
                    conversion();
                } catch (Exception e) {
                    share.setEnabled(true);
                }
            }
        });
        return vista;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            String stringURIData = data.getDataString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A cancelled picker delivers null data. The NullPointerException here jumps to the
            // outer catch, which shows the "No ha seleccionado" toast and returns before any
            // listener is installed.
            Uri uri = data.getData(); // se asocia la direccion del archivo a una variable URI
            String path = uri.getPath();
            BufferedReader reader = null;
            try {
                // If openInputStream fails, reader stays null and the first readLine throws a
                // NullPointerException, which the inner IOException catch does not handle, so the
                // outer catch handles it.
                InputStream inputStream = getActivity().getContentResolver().openInputStream(uri);
                reader = new BufferedReader(new InputStreamReader(inputStream));// se lee el documento
            } catch (IOException e) {
                e.printStackTrace();
            }
            String line = null; // leer linea por linea
            String valores = "";
            while (true) {
                try {
                    line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    // split drops trailing empty strings. For example, "7,1000.5,2000.25" and
                    // "7,1000.5,2000.25," both count as 3 columns, while a blank line counts as 1.
                    columns = line.split(",").length;
                    valores += line + "\n";
                    // A single short or blank line rejects the whole file. Because this returns
                    // first, finalUri, the column spinners and the convert listener keep whatever
                    // an earlier valid file set.
                    if (columns < 3) {
                        Toast t2 = new Toast(getContext());
                        LayoutInflater inflater = getLayoutInflater();
                        View lay = inflater.inflate(R.layout.toastformat, null);

                        TextView textView = lay.findViewById(R.id.txtoast);
                        String msjf = "Todas las líneas del archivo deben tener al menos 3 columnas con datos válidos." +
                                " Verifique también que no hayan 2 ó más filas vacias al final del archivo.";
                        textView.setText(msjf);
                        t2.setView(lay);
                        t2.setDuration(Toast.LENGTH_LONG);
                        t2.show();
                        reader.close();
                        return;
                    }
                    // These steps run once per line. After the loop, lista is empty, the preview
                    // spinner shows only "Coordenadas originales", and visua1 holds the text of
                    // every line read.
                    lista.clear();
                    lisprev.clear();
                    lisprev.add("Coordenadas originales");
                    ArrayAdapter spn = new ArrayAdapter<String>(getActivity(), R.layout.formatspncf, lisprev);
                    spnprev.setAdapter(spn);
                    spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            Integer idpr = spnprev.getSelectedItemPosition();
                            if (idpr == 0) {
                                visua1.setVisibility(View.VISIBLE);
                                visua2.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    lbimpor.setVisibility(View.GONE); // esconde el texto de importar
                    visua1.setText(valores); //para que se vea el contenido
                    // The display name comes from the content provider through DocumentFile,
                    // because the URI path need not contain a readable file name.
                    DocumentFile documentFile = DocumentFile.fromSingleUri(getContext(), data.getData());
                    String nomf= documentFile.getName();
                    nomarch.setText(nomf);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e("code", line); //sirve como println
                line.split(",");
            }
            reader.close();
            // Only a file that passed the column check becomes the conversion source.
            finalUri = uri;
            listacol.clear();
            spnlat.setAdapter(null);//adaptador nulo
            // Builds one "Columna n" entry per field, numbered from 1, and then "Nulo". For
            // example, columns = 3 gives Columna 1, Columna 2, Columna 3 and Nulo at index 3.
            for (int a = 1; a < columns + 1; a++) {
                String rec = "Columna " + a;
                listacol.add(rec);
            }
            listacol.add("Nulo");
            ad1 = new ArrayAdapter<String>(getActivity(), R.layout.formatspncf, listacol);
            // All five spinners share ad1, so they list the same entries while each keeps its own
            // selection.
            spnid.setAdapter(ad1);
            spnlat.setAdapter(ad1);
            spnlong.setAdapter(ad1);
            spnelev.setAdapter(ad1);
            spndes.setAdapter(ad1);

            // Every spinner starts on "Nulo", so the user must choose at least id, north and east
            // before converting passes the null check.
            spnid.setSelection(columns);
            spnlat.setSelection(columns);
            spnlong.setSelection(columns);
            spnelev.setSelection(columns);
            spndes.setSelection(columns);

        } catch (Exception e) {
            Toast.makeText(getContext(), "No ha seleccionado ningun archivo", Toast.LENGTH_SHORT).show();
            return;
        }

        // The listener is installed again after every successful file pick. It reads from
        // finalUri, so converting always uses the most recently accepted file.
        convertir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                presu = settings.getString("subu", "");
                presd = settings.getString("subd", "");
                prest = settings.getString("subt", "");
                prean = settings.getString("suban", "");

                lista.clear();
                double aa = 6378137.0; // constante para elipsoide wgs84
                double ba = 0.00669438000426083; // constante para elipsoide wgs84
                double ca = 0.0818191909289063; // constante para elipsoide wgs84
                double lo0 = -73.0;
                double fala = 0.0;
                double ko = 0.9992;
                double efn = 5000000.0;
                double efe = 1558049.53147795;
                double ce = 0.0067394967565869; // constante para elipsoide wgs84
                String valbon;

                // Converting is refused only when subd, subt and suban are all "no"; subu then
                // only chooses the valbon value passed to SubcripcionC.
                if (presd.equals("no") && prest.equals("no") && prean.equals("no")) {
                    if (presu.equals("no")) {
                        valbon = "ver";
                    } else {
                        valbon = "nover";
                    }
                    Intent mapas = new Intent(getContext(), SubcripcionC.class);
                    String mensajelimite = "En la versión FREE no se puede convertir entre este tipo de coordenadas. Conviértase a PREMIUM" +
                            " para gozar de esta función y obtener otros beneficios.";
                    mapas.putExtra("textolim", mensajelimite);
                    mapas.putExtra("valbon", valbon);
                    startActivity(mapas);
                } else {
                    BufferedReader reader = null;
                    try {
                        // The file is opened again on each click because the reader from the
                        // picking step was closed.
                        InputStream inputStream = getActivity().getContentResolver().openInputStream(finalUri);
                        reader = new BufferedReader(new InputStreamReader(inputStream));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    String line = null;
                    try {
                    while (true) {
                        try {
                            // Reading stops at end of file. An IOException is only logged, and the
                            // loop goes on with line still holding its previous value.
                            if (!((line = reader.readLine()) != null)) break;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e("code", line);
                        String[] elements = line.split(",");
                        try {
                            Integer id_id = spnid.getSelectedItemPosition();
                            Integer id_lat = spnlat.getSelectedItemPosition();
                            Integer id_lon = spnlong.getSelectedItemPosition();
                            Integer id_hgt = spnelev.getSelectedItemPosition();
                            Integer id_des = spndes.getSelectedItemPosition();
                            // Fields are matched by index, up to the column count of the file's
                            // last line. A shorter line throws ArrayIndexOutOfBoundsException, and
                            // a non-numeric field throws NumberFormatException; both land in the
                            // catch below.
                            for (int j = 0; j < columns; j++) {
                                if (id_id == j) {
                                    npn = Double.valueOf(elements[j]);
                                }
                                if (id_lat == j) {
                                    norte = Double.parseDouble(elements[j]);
                                }
                                if (id_lon == j) {
                                    este = Double.parseDouble(elements[j]);
                                }
                                if (id_hgt == j) {
                                    elevacion = Double.parseDouble(elements[j]);
                                }
                                if (id_des == j) {
                                    descrip = elements[j];
                                }
                            }
                            // Index columns is the "Nulo" entry. Id, north and east must each
                            // point at a real column, otherwise the row cannot be converted.
                            if (id_id == columns || id_lat == columns || id_lon == columns) {
                                Toast ts = Toast.makeText(getContext(), "Los valores de Id, Norte y Este no pueden ser nulos", Toast.LENGTH_SHORT);
                                ts.show();
                                lista.clear();
                                lisprev.clear();
                                lisprev.add("Coordenadas originales");
                                ArrayAdapter spn = new ArrayAdapter<String>(getActivity(), R.layout.formatspncf, lisprev);
                                spnprev.setAdapter(spn);
                                spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        Integer idpr = spnprev.getSelectedItemPosition();
                                        if (idpr == 0) {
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
                            // Rejects fractional ids; for example, 3.5 % 1 is 0.5, so that row
                            // stops the conversion.
                            if (npn % 1 != 0) {
                                Toast ts = Toast.makeText(getContext(), "El Id de todos los puntos debe ser un número entero positivo", Toast.LENGTH_SHORT);
                                ts.show();
                                lista.clear();
                                lisprev.clear();
                                lisprev.add("Coordenadas originales");
                                ArrayAdapter spn = new ArrayAdapter<String>(getActivity(), R.layout.formatspncf, lisprev);
                                spnprev.setAdapter(spn);
                                spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        Integer idpr = spnprev.getSelectedItemPosition();
                                        if (idpr == 0) {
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
                            // Negative ids are rejected separately from fractional ones, with the
                            // same message; 0 passes both checks.
                            if (npn < 0) {
                                Toast ts = Toast.makeText(getContext(), "El Id de todos los puntos debe ser un número entero positivo", Toast.LENGTH_SHORT);
                                ts.show();
                                lista.clear();
                                lisprev.clear();
                                lisprev.add("Coordenadas originales");
                                ArrayAdapter spn = new ArrayAdapter<String>(getActivity(), R.layout.formatspncf, lisprev);
                                spnprev.setAdapter(spn);
                                spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        Integer idpr = spnprev.getSelectedItemPosition();
                                        if (idpr == 0) {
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
                            // Elevation is checked only when an elevation column is selected; with
                            // "Nulo", elevacion is not read from the row.
                            if (id_hgt != columns && elevacion < 0) {
                                Toast ts = Toast.makeText(getContext(), "La altura de todos los puntos no puede ser negativa", Toast.LENGTH_SHORT);
                                ts.show();
                                return;
                            }
                        } catch (Exception e) {
                            Toast ts = Toast.makeText(getContext(), "Verifique que el archivo esté configurado corrrectamente", Toast.LENGTH_SHORT);
                            ts.show();
                            lista.clear();
                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            ArrayAdapter spn = new ArrayAdapter<String>(getActivity(), R.layout.formatspncf, lisprev);
                            spnprev.setAdapter(spn);
                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    Integer idpr = spnprev.getSelectedItemPosition();
                                    if (idpr == 0) {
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
                        // efn is subtracted from the east value, and further down efe is combined
                        // with the north value.
                        double efe1 = (este - efn);
                        double im = (0 + norte);
                        // fala is 0.0, so every term here is zero (toRadians(0) and sin(0) are
                        // both 0) and em1 is 0. em therefore reduces to (efe - norte) / ko.
                        double em1 = (aa * ((1 - (ba / 4) - (3 * (Math.pow(ca, 4)) / 64) - (5 * (Math.pow(ca, 6)) / 256)) * Math.toRadians(fala)
                                - ((3 * ba / 8) + ((3 * (Math.pow(ca, 4)) / 32)) +
                                ((45 * (Math.pow(ca, 6)) / 1024))) * Math.sin(2 * Math.toRadians(fala)) +
                                (((15 * (Math.pow(ca, 4)) / 256) + (45 * (Math.pow(ca, 6)) / 1024)) * Math.sin(4 * Math.toRadians(fala))) -
                                ((35 * (Math.pow(ca, 6)) / 3072) * Math.sin(6 * Math.toRadians(fala)))));
                        double em = (em1 + ((efe - im) / ko));
                        // em2 is built from ba, which the existing comments label as a WGS84
                        // constant. em3 divides the arc length by the first meridian-arc
                        // coefficient times aa to get a starting angle in radians.
                        double em2 = (((1 - Math.sqrt((1 - ba))) / ((1 + Math.sqrt((1 - ba))))));
                        double em3 = ((em) / (aa * (1 - (ba / 4) - (3 * (Math.pow(ca, 4)) / 64) - (5 * (Math.pow(ca, 6)) / 256))));
                        // miemf refines em3 with a sine series in em2 (sin 2x up to sin 8x) and
                        // serves as the base latitude for all the terms below.
                        double miemf = (em3 +
                                ((((3 * em2) / 2) - ((27 * Math.pow(em2, 3)) / 32)) * Math.sin(2 * em3)) +
                                ((((21 * Math.pow(em2, 2)) / 16) - ((55 * Math.pow(em2, 4)) / 32)) * Math.sin(4 * em3)) +
                                ((((151 * Math.pow(em2, 3)) / 96)) * Math.sin(6 * em3)) +
                                ((((1097 * Math.pow(em2, 4)) / 512)) * Math.sin(8 * em3)));
                        // Cem, Tem, Mem and REm are the cosine, tangent and two
                        // radius-of-curvature terms evaluated at miemf; Dem is the east offset
                        // scaled by Mem and ko.
                        double Cem = (Math.pow(Math.cos(miemf), 2)) * ce;
                        double Tem = Math.pow(Math.tan(miemf), 2);
                        double Mem = (aa / Math.sqrt(1 - ba * (Math.pow(Math.sin(miemf), 2))));
                        double REm = ((1 - ba) * aa / Math.pow(1 - ba * Math.pow(Math.sin(miemf), 2), 1.5));
                        double Dem = ((efe1 / (Mem * ko)));
                        // Latitude in radians: miemf minus a series in even powers of Dem up to
                        // Dem^6.
                        double latCR = (miemf - ((Mem * (Math.tan(miemf))) / REm)
                                * ((Math.pow(Dem, 2) / 2) - ((5 + (3 * Tem) + (10 * Cem) - (4 * Math.pow(Cem, 2)) - (9 * ce)) * Math.pow(Dem, 4) / 24) +
                                ((61 + (90 * Tem) + (298 * Cem) + (45 * Math.pow(Tem, 2)) - (252 * ce) - (3 * (Math.pow(Cem, 2)))) * Math.pow(Dem, 6) / 720)));
                        // Longitude offset in radians: a series in odd powers of Dem up to Dem^5,
                        // divided by cos(miemf) and added to lo0 on the next lines.
                        double lonCR = (((Dem - ((2 * Tem) + 1 + Cem)
                                * (Math.pow(Dem, 3) / 6) + ((5 - (2 * Cem) + (28 * Tem) - 3 * (Math.pow(Cem, 2)) + 8 * ce + (24 * Math.pow(Tem, 2))) *
                                (Math.pow(Dem, 5) / 120))) / (Math.cos(miemf))));

                        // 57.29577951308232 is 180/π, so this converts radians to degrees, and the
                        // sign of the result is negated.
                        latitud = -latCR * 57.29577951308232;
                        longitud = lo0 + Math.toDegrees(lonCR);

                        // A toast with the computed pair is shown for every row, before the range
                        // checks.
                        Toast.makeText(getContext(), latitud + " " + longitud, Toast.LENGTH_SHORT).show();

                        // The first row outside latitudes -4.25 to 13.50 stops the conversion.
                        // Rows converted earlier in this click are dropped by lista.clear().
                        if(latitud > 13.50 || latitud < -4.25){
                            Toast t2 = new Toast(getActivity());
                            LayoutInflater inflater = getLayoutInflater();
                            View lay = inflater.inflate(R.layout.toastformat, null);

                            TextView textView = lay.findViewById(R.id.txtoast);
                            String msjf ="Verifique que todas las coordenadas ingresadas correspondan a Colombia";
                            textView.setText(msjf);
                            t2.setView(lay);
                            t2.setDuration(Toast.LENGTH_SHORT);
                            t2.show();
                            lista.clear();
                            return;
                        } else if(idor == 0 && ((longitud > -66.57750792) || (longitud < -69.57750792))){
                            Toast t2 = new Toast(getActivity());
                            LayoutInflater inflater = getLayoutInflater();
                            View lay = inflater.inflate(R.layout.toastformat, null);

                            TextView textView = lay.findViewById(R.id.txtoast);
                            String msjf ="Verifique que todas las coordenadas ingresadas correspondan al origen seleccionado";
                            textView.setText(msjf);
                            t2.setView(lay);
                            t2.setDuration(Toast.LENGTH_SHORT);
                            t2.show();
                            lista.clear();
                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            ArrayAdapter spn = new ArrayAdapter<String>(getActivity(), R.layout.formatspncf, lisprev);
                            spnprev.setAdapter(spn);
                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    Integer idpr = spnprev.getSelectedItemPosition();
                                    if (idpr == 0) {
                                        visua1.setVisibility(View.VISIBLE);
                                        visua2.setVisibility(View.GONE);
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            return;

                        }else if(idor == 1 && ((longitud >= -69.57750792) || (longitud < -72.57750792))){
                            Toast t2 = new Toast(getActivity());
                            LayoutInflater inflater = getLayoutInflater();
                            View lay = inflater.inflate(R.layout.toastformat, null);

                            TextView textView = lay.findViewById(R.id.txtoast);
                            String msjf ="Verifique que todas las coordenadas ingresadas correspondan al origen seleccionado";
                            textView.setText(msjf);
                            t2.setView(lay);
                            t2.setDuration(Toast.LENGTH_SHORT);
                            t2.show();
                            lista.clear();
                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            ArrayAdapter spn = new ArrayAdapter<String>(getActivity(), R.layout.formatspncf, lisprev);
                            spnprev.setAdapter(spn);
                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    Integer idpr = spnprev.getSelectedItemPosition();
                                    if (idpr == 0) {
                                        visua1.setVisibility(View.VISIBLE);
                                        visua2.setVisibility(View.GONE);
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            return;
                        }else if(idor == 2 && ((longitud >= -72.57750792) || (longitud < -75.57750792))){
                            Toast t2 = new Toast(getActivity());
                            LayoutInflater inflater = getLayoutInflater();
                            View lay = inflater.inflate(R.layout.toastformat, null);

                            TextView textView = lay.findViewById(R.id.txtoast);
                            String msjf ="Verifique que todas las coordenadas ingresadas correspondan al origen seleccionado";
                            textView.setText(msjf);
                            t2.setView(lay);
                            t2.setDuration(Toast.LENGTH_SHORT);
                            t2.show();
                            lista.clear();
                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            ArrayAdapter spn = new ArrayAdapter<String>(getActivity(), R.layout.formatspncf, lisprev);
                            spnprev.setAdapter(spn);
                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    Integer idpr = spnprev.getSelectedItemPosition();
                                    if (idpr == 0) {
                                        visua1.setVisibility(View.VISIBLE);
                                        visua2.setVisibility(View.GONE);
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            return;
                        }else if(idor == 3 && ((longitud >= -75.57750792) || (longitud < -78.57750792))){
                            Toast t2 = new Toast(getActivity());
                            LayoutInflater inflater = getLayoutInflater();
                            View lay = inflater.inflate(R.layout.toastformat, null);

                            TextView textView = lay.findViewById(R.id.txtoast);
                            String msjf ="Verifique que las coordenadas ingresadas correspondan al origen seleccionado";
                            textView.setText(msjf);
                            t2.setView(lay);
                            t2.setDuration(Toast.LENGTH_SHORT);
                            t2.show();
                            lista.clear();
                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            ArrayAdapter spn = new ArrayAdapter<String>(getActivity(), R.layout.formatspncf, lisprev);
                            spnprev.setAdapter(spn);
                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    Integer idpr = spnprev.getSelectedItemPosition();
                                    if (idpr == 0) {
                                        visua1.setVisibility(View.VISIBLE);
                                        visua2.setVisibility(View.GONE);
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            return;
                        }else if(idor == 4 && ((longitud >= -78.57750792) || (longitud < -81.57750792))){
                            Toast t2 = new Toast(getActivity());
                            LayoutInflater inflater = getLayoutInflater();
                            View lay = inflater.inflate(R.layout.toastformat, null);

                            TextView textView = lay.findViewById(R.id.txtoast);
                            String msjf ="Verifique que las coordenadas ingresadas correspondan al origen seleccionado";
                            textView.setText(msjf);
                            t2.setView(lay);
                            t2.setDuration(Toast.LENGTH_SHORT);
                            t2.show();
                            lista.clear();
                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            ArrayAdapter spn = new ArrayAdapter<String>(getActivity(), R.layout.formatspncf, lisprev);
                            spnprev.setAdapter(spn);
                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    Integer idpr = spnprev.getSelectedItemPosition();
                                    if (idpr == 0) {
                                        visua1.setVisibility(View.VISIBLE);
                                        visua2.setVisibility(View.GONE);
                                    }
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            return;
                        }else{
                            // Runs once for each row that passes every check, appending one output
                            // row to lista. The fields latitud, longitud, npn, elevacion and
                            // descrip carry the row's data into finconver.
                            finconver();
                        }
                    }
                    } finally {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            // Uses the fields set by the convert loop for the current row and appends exactly one
            // row to lista per call.
            public void finconver() {
                double a = 6378137.0;
                double b = 0.00669438000426083;
                double e = 0.0818191909289063;
                double o = 4.596200417;
                double k0 = 1;
                double eo = 1000000;
                double no = 1000000;
                double c = 0.0067394967565869;

                        // idor picks the central longitude. Each origin is 3 degrees from the
                        // next, from -68.07750792 for origin 0 down to -80.07750792 for origin 4.
                        if(idor==0){
                            xyo = (-68.07750792);
                        }
                        if(idor==1){
                            xyo = (-71.07750792);
                        }
                        if(idor==2){
                            xyo = (-74.07750792);
                        }
                        if (idor==3) {
                            xyo = (-77.07750792);
                        }
                        if (idor==4) {
                            xyo = (-80.07750792);
                        }

                        // latitud and longitud are in degrees; the series below works in radians.
                        double lad = Math.toRadians(latitud);
                        double lond = Math.toRadians(longitud);

                        // coordenadas geocentricas del punto
                        double N = a / (Math.sqrt(1 - b *
                                (Math.pow(Math.sin(lad), 2))));
                        // The point is placed on the ellipsoid with zero height, using the same a
                        // and b as the step that converts it back.
                        double x = ((N + 0) * (Math.cos(lad)) * Math.cos(lond));
                        double y = ((N + 0) * (Math.cos(lad)) * Math.sin(lond));
                        double z = (((N * (1 - b))+0) * Math.sin(lad));
                        double po = (Math.sqrt((Math.pow(x, 2))+(Math.pow(y, 2))));
                        // With z = N(1-b)·sin(lad) and po = N·cos(lad), z / (po(1-b)) equals
                        // tan(lad), so lati_new is lad up to rounding.
                        double lati_new = Math.atan(z / (po * (1 - b)));

                        double laf = lati_new;
                        double L0 = Math.toRadians(longitud);
                        double Mo = a / (Math.sqrt(1 - (b * (Math.pow(Math.sin(laf), 2)))));
                        // Inn is the longitude difference from the central longitude xyo, in
                        // radians, scaled by cos(laf). For example, a longitude 1 degree east of
                        // xyo at latitude 0 gives about 0.01745.
                        double Inn = (L0 - Math.toRadians(xyo))*(Math.cos(laf));
                        // Cl is tan²(latitude) and Ml is c·cos²(latitude), the two correction
                        // terms used by the north and east series.
                        double Cl = (Math.pow(Math.tan(lad), 2));
                        double Ml = (Math.pow(Math.cos(laf), 2)) * c;
                        // M1O is the meridian arc length from the equator to the point's latitude,
                        // using the series in b and e multiplied by a.
                        double M1O = ((1 - (b / 4) - (3 * (Math.pow(e, 4)) / 64) - (5 * (Math.pow(e, 6)) / 256)) * laf -
                                (((3 * (b)) / 8) + (3 * (Math.pow(e, 4)) / 32) + (45 * (Math.pow(e, 6)) / 1024)) * Math.sin(2 * laf) +
                                (((15 * (Math.pow(e, 4)) / 256) + (45 * (Math.pow(e, 6)) / 1024)) * Math.sin(4 * laf)) -
                                (((35 * Math.pow(e, 6)) / 3072) * Math.sin(6 * laf))) * a;
                        // Mf is the same arc length series evaluated at latitude o, so M1O - Mf
                        // measures north distance from that latitude.
                        double Mf = a * ((1 - (b / 4) - (3 * (Math.pow(e, 4)) / 64) - (5 * (Math.pow(e, 6)) / 256)) * Math.toRadians(o) -
                                (((3 * (b)) / 8) + (3 * (Math.pow(e, 4)) / 32) + (45 * (Math.pow(e, 6)) / 1024)) * Math.sin(2 * Math.toRadians(o)) +
                                (((15 * (Math.pow(e, 4)) / 256) + (45 * (Math.pow(e, 6)) / 1024)) * Math.sin(4 * Math.toRadians(o))) -
                                (((35 * Math.pow(e, 6)) / 3072) * Math.sin(6 * Math.toRadians(o))));
                        double K1 = k0 * ((((Ml + 1) * (Math.pow(Inn, 2)) / 2)) + 1 + (((5 - (4 * Cl) + (42 * Ml) + (13 * Math.pow(Ml, 2)) - (28 * c))) * (Math.pow(Inn, 4) / 24)) +
                                (((61 - 148 * (Math.pow(Cl, 2)))) * (Math.pow(Inn, 6)) / 720));
                        // north is k0 times the arc difference plus a tan(laf) series in even
                        // powers of Inn up to Inn^6, plus the offset no.
                        double north = k0 * (M1O - Mf + Mo * Math.tan(laf) * ((Math.pow(Inn, 2) / 2) +
                                ((5 - Cl + (9 * Ml) + (4 * Math.pow(Ml, 2))) * Math.pow(Inn, 4) / 24) +
                                ((61 - (58 * Cl) + Math.pow(Cl, 2) + (600 * Ml) - (330 * c)) * Math.pow(Inn, 6) / 720))) + no;
                        // east is k0·Mo times a series in odd powers of Inn up to Inn^5, plus the
                        // offset eo; with k0 = 1 the scale factor leaves the values unchanged.
                        double east = k0 * Mo * (((1 - Cl + Ml) * (Math.pow(Inn, 3) / 6)) + Inn +
                                ((5 - (18 * Cl) + Math.pow(Cl, 2) + (72 * Ml) - (58 * c)) * (Math.pow(Inn, 5) / 120))) + eo;
                        // The chosen pattern formats only the id; north, east and elevation are
                        // appended through Double's own string form after rounding.
                        DecimalFormat df;
                        if(sepde.equals(".")){
                            df = new DecimalFormat("#.###");
                        } else {
                            df = new DecimalFormat("#,###");
                        }

                        // num_puntos is the "Nulo" index. The local spnid holds the elevation
                        // spinner position, not the id spinner, and spnde holds the description
                        // spinner position.
                        Integer num_puntos = columns;
                        Integer spnid = spnelev.getSelectedItemPosition();
                        Integer spnde = spndes.getSelectedItemPosition();
                        // Current time in whole seconds, used in the file name so each conversion
                        // gets its own file name.
                        Integer spnest = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

                        // Rounds to three decimals half-up; for example, 1000123.4565 becomes
                        // 1000123.457. After doubleValue, trailing zeros are lost, so 1000123.500
                        // prints as 1000123.5.
                        BigDecimal nor = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP);
                        BigDecimal es = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP);
                        BigDecimal elv = new BigDecimal(elevacion).setScale(3, RoundingMode.HALF_UP);

                        double bnor = nor.doubleValue();
                        double bes = es.doubleValue();
                        double belv = elv.doubleValue();

                        // Saves the origin used for this conversion as "0" to "4", which
                        // onCreateView reads back to restore the spinner selection.
                        if (idor==0) {
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("pfor6", "0");
                            editor.commit();
                        }
                        if (idor==1) {
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("pfor6", "1");
                            editor.commit();
                        }
                        if (idor==2) {
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("pfor6", "2");
                            editor.commit();
                        }
                        if (idor==3) {
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("pfor6", "3");
                            editor.commit();
                        }
                        if (idor==4) {
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("pfor6", "4");
                            editor.commit();
                        }

                        // No elevation and no description: the row is id, north, east.
                        if (spnid == num_puntos && spnde == num_puntos) {
                            lista.add(df.format(npn) + "," + bnor + "," + bes);
                            filef = new File(txtPath, "ConverCTMToGaussKrüger (PNE)" + spnest + ".txt");
                        }


                        // Description without elevation: a literal 0 is written in the elevation
                        // place so the description stays in the fifth field.
                        if (spnid == num_puntos && spnde != num_puntos) {
                            lista.add(df.format(npn) + "," + bnor + "," + bes + ",0," + descrip);
                            filef = new File(txtPath, "ConverCTMToGaussKrüger (PNEZD)" + spnest + ".txt");
                        }

                        // Elevation without description: the row is id, north, east, elevation.
                        if (spnid != num_puntos && spnde == num_puntos) {
                            lista.add(df.format(npn) + "," + bnor + "," + bes + "," + belv);
                            filef = new File(txtPath, "ConverCTMToGaussKrüger (PNEZ)" + spnest + ".txt");
                        }

                        // Both selected: the row has all five fields. The four branches together
                        // cover every combination, so each call adds exactly one row and sets
                        // filef.
                        if (spnid != num_puntos && spnde != num_puntos) {
                            lista.add(df.format(npn) + "," + bnor + "," + bes + "," + belv + "," + descrip);
                            filef = new File(txtPath, "ConverCTMToGaussKrüger (PNEZD)" + spnest + ".txt");
                        }

                        String msg = "";

                        // The preview text is rebuilt from all of lista on each call, so after the
                        // last row it shows every converted row.
                        for (String row : lista) {
                            msg += row + "\n";
                        }
                        visua2.setText(msg);

                        // Selecting index 1 shows the converted text; the new listener swaps
                        // visua1 and visua2 when the user switches between the two entries.
                        lisprev.clear();
                        lisprev.add("Coordenadas originales");
                        lisprev.add("Coordenadas convertidas");
                        ArrayAdapter spnp = new ArrayAdapter<String>(getActivity(), R.layout.formatspncf, lisprev);
                        spnprev.setAdapter(spnp);
                        spnprev.setSelection(1);

                        spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Integer idpr = spnprev.getSelectedItemPosition();
                                if (idpr == 0) {
                                    visua1.setVisibility(View.VISIBLE);
                                    visua2.setVisibility(View.GONE);
                                }
                                if (idpr == 1) {
                                    visua1.setVisibility(View.GONE);
                                    visua2.setVisibility(View.VISIBLE);
                                }
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                    }
        });
                    // Reached only after a file was read successfully; the early returns above
                    // skip it.
                    super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes the rows to filef and then shares it. The share click truncates or creates filef just
     * before this call, so the exists branch is the usual path.
     */
    private void conversion() {
        if ((filef.exists())){
            try {
                // Append mode on the file that was just truncated writes lista from the start.
                // Rows are joined with "\n" and no newline follows the last one.
                FileWriter writer = new FileWriter(filef, true);
                // if there is multiple lines to be appended, then use a loop to create the comma seperated text
                int size = lista.size();
                for (int i=0; i<size; i++) {
                    writer.write(lista.get(i).toString());
                    if (i < size - 1) // This prevent creating a blank like at the end of the file**
                        writer.write("\n"); // There is break line
                }
                writer.close();
                compartir();
            }catch(Exception e){
                Toast.makeText(getContext(), "Falló", Toast.LENGTH_SHORT).show();
                share.setEnabled(true);
            }
        }else{
            // A file that is missing here is created empty and not shared. The share button comes
            // back.
            try {
                // If the file could not be created, the IOException is only logged; either way the
                // button is enabled again.
                filef.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            share.setEnabled(true);
        }
    }

    /**
     * Shares filef through a content URI rather than a file path. This method throws IOException,
     * and the catch in conversion handles any failure here.
     */
    private void compartir() throws IOException {
        if ((filef.exists()))
        {
            // The authority must match a FileProvider declared for packageName + ".provider",
            // otherwise getUriForFile throws and conversion shows "Falló". This local finalUri is
            // separate from the field that holds the picked CSV.
            Uri finalUri = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".provider", filef);
            Intent intentfile = new Intent(Intent.ACTION_SEND);
            intentfile.setType("text/plain");
            intentfile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentfile.putExtra(Intent.EXTRA_STREAM, finalUri);
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI; the
            // chooser lists every app that accepts text/plain.
            startActivity(Intent.createChooser(intentfile, "Share the file ..."));
            share.setEnabled(true);
        } else {
            // In this branch the share button is not enabled again.
            Toast.makeText(getContext(), "No se pudo crear el archivo de conversión", Toast.LENGTH_LONG).show();
        }
    }
}
