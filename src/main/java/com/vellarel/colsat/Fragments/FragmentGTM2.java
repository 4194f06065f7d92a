/*
 * Converts a user-picked comma-separated text file of geographic coordinates into Gauss-Krüger
 * (transverse Mercator) easting and northing, then shares the result as a text file. The flow runs
 * in a fixed order: onCreateView wires the picker, origin and share controls; onActivityResult
 * reads the picked file, previews it and builds the column spinners, and only then installs the
 * convert listener. That listener re-reads the file line by line, validates each row, projects it
 * and appends an output line to lista. The share button then writes lista into filef through
 * conversion() and hands it to compartir(). Shared state lives in fields: lista, columns,
 * finalUri, filef, idor and counter.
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
import java.util.concurrent.TimeUnit;

/**
 * Fragment whose fields carry state between the import, convert and share steps, since each step
 * runs in a separate callback.
 */
public class FragmentGTM2 extends Fragment{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private SharedPreferences settings;
    /**
     * usuario is the stored email used as the Firestore document key, dbusc the "diagbu3"
     * instruction-dialog flag, presu/presd/prest/prean the four subscription flags, sepde the
     * decimal separator as a string, and txtPath the public Downloads/ColSatFiles/Shared folder
     * where output files go.
     */
    String usuario, dbusc, presu, prest, presd, prean, sepde, txtPath;
    Button convertir;
    TextView lbimpor, visua1, visua2, est, nor;
    EditText nomarch;
    Marker marketotal;
    List<Marker> allmarkers = new ArrayList<>();
    /**
     * lista holds one converted output line per input row, listacol the column-spinner labels,
     * listin the placeholder shown before any import, lisprev the preview-selector items
     * ("original" and, after a conversion, "converted"), and listorigen the five projection-origin
     * names in the order that idor indexes.
     */
    ArrayList<String> lista = new ArrayList<>(),
            listacol = new ArrayList<>(),
            listin = new ArrayList<>(),
            lisprev = new ArrayList<>(),
            listorigen = new ArrayList<>();
    AdapterCalculos adapterCalculos;
    ArrayList<Calculos> listaCalculos;
    FloatingActionButton limpiar, share;
    RecyclerView recyclerViewPersonas;
    Spinner  spinner, spnid, spnlat, spnlong, spnelev, spndes, spnprev, origen;
    ImageButton examinar;
    /**
     * Field count of the last line read during import; it sizes the column spinners, marks the
     * "Nulo" position, and bounds the per-row column loop during conversion.
     */
    int columns;
    ArrayAdapter ad1;
    /**
     * Conversion counter read from Firestore; it stays null until the asynchronous read succeeds
     * and the document exists.
     */
    Double counter;
    /**
     * Values parsed from the current row during conversion: npn is the id, latitud and longitud
     * are in decimal degrees, and elevacion is in the file's units.
     */
    double npn, latitud, longitud, elevacion;
    String descrip, valprelev;
    /**
     * Output file for the last converted row; it is reassigned on every row, so the last row's
     * name wins.
     */
    File filef;
    LatLng start;
    /**
     * Index into listorigen of the chosen projection origin, set by the origin spinner's listener.
     */
    Integer linesInFile, idor;

    double a;
    double area;
    double dcount;
    double deste;
    double dnorte;
    double dperimetro;
    double farman;
    double fesc;
    double feste;
    double fi0;
    double fi1;
    double fi2;
    double fip;
    double fnorte;
    double fperimetro;
    double ftarman;
    double latit;
    double longit;
    double med0;
    double mvaraf;
    double ncount;
    double numarkers;
    double per;
    double perimetro;
    double sperimetro;
    double valapiz;
    double valdib;
    double varaf;
    double vilat1;
    double vilon1;
    double vl;
    double vln;
    /**
     * Longitude in degrees of the central meridian for the selected origin, set during each row's
     * origin check and used as the projection's reference meridian.
     */
    double xyo;

    /**
     * Uri of the last successfully imported file, which the convert listener re-opens so that it
     * reads the same document again.
     */
    Uri finalUri;
    public FragmentGTM2() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentTrazos.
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    FirebaseFirestore mFirestore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout here; the convert button gets its listener later, in
        // onActivityResult, so tapping it before any import has no effect.
        View root =inflater.inflate(R.layout.fragment_gtm2, container, false);

        java.util.Locale.setDefault(new java.util.Locale("en", "US"));
        settings = getContext().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        usuario = settings.getString("email", "");
        dbusc = settings.getString("diagbu3","");
        presu = settings.getString("subu","");
        presd = settings.getString("subd","");
        prest = settings.getString("subt","");
        prean = settings.getString("suban","");
        mFirestore = FirebaseFirestore.getInstance();

        // Resets the "gtmw" flag to "no" each time the view is built; the convert listener sets it
        // to "si" after each row it converts. commit() writes synchronously.
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("gtmw", "no");
        editor.commit();
        char separador = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared").toString();
        sepde = Character.toString(separador);
        est = root.findViewById(R.id.lablat1);
        nor = root.findViewById(R.id.lablat2);
        share = root.findViewById(R.id.fabshare);
        limpiar = root.findViewById(R.id.fablimpiar);
        examinar = root.findViewById(R.id.idbusc);
        spinner = root.findViewById(R.id.idemisfe);
        spnid = root.findViewById(R.id.idid);
        spnlat = root.findViewById(R.id.idlati);
        spnlong = root.findViewById(R.id.idlongi);
        spnelev = root.findViewById(R.id.idelev);
        spndes = root.findViewById(R.id.idesc);
        convertir = root.findViewById(R.id.idconv);
        visua1 = root.findViewById(R.id.idvisua);
        visua2 = root.findViewById(R.id.idvisua2);
        lbimpor = root.findViewById(R.id.lbimpor);
        nomarch = root.findViewById(R.id.nomarch);
        spnprev = root.findViewById(R.id.idprev);
        origen = root.findViewById(R.id.idorigen);

        lbimpor.setVisibility(View.VISIBLE);
        visua1.setVisibility(View.GONE);
        visua2.setVisibility(View.GONE);
        listin.add("Importe un archivo");
        // One adapter with the single "Importe un archivo" entry is shared by all five column
        // spinners until an import replaces it with real column labels.
        ArrayAdapter adaptador = new ArrayAdapter(getActivity(),R.layout.formatspncf,listin);
        spnid.setAdapter(adaptador);
        spnlat.setAdapter(adaptador);
        spnlong.setAdapter(adaptador);
        spnelev.setAdapter(adaptador);
        spndes.setAdapter(adaptador);

        lisprev.add("Coordenadas originales");
        ArrayAdapter adapterprev = new ArrayAdapter(getActivity(),R.layout.formatspncf,lisprev);
        spnprev.setAdapter(adapterprev);

                med0 = -88.99998297;
                fi1 = 13.317632673333334;
                fip =  177.3593407;
                fi2 =  14.2509660066666;
                fi0 =  13.78429934;
                double rad1 = 13.78429934;
                fi0 = Math.toRadians(rad1);
                rad1 = 13.78429934;
                fi0 = Math.toRadians(rad1);
                fi1 = Math.toRadians(fi1);
                fip = Math.toRadians(fip);
                fi2 = Math.toRadians(fi2);
                a = 6378137.000;
                fnorte = 295809.184;
                feste = 500000.0;
                fesc = 0.99996704;


        // Asynchronous read of Usuarios/<email>/Params/Contadores; only the field "contageotomag"
        // is taken, and only when the snapshot exists, so counter may still be null when a
        // conversion starts.
        mFirestore.collection("Usuarios").document(usuario).collection("Params").document("Contadores").get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot != null && documentSnapshot.exists()){
                    counter = documentSnapshot.getDouble("contageotomag");
                }
            }
        });

        examinar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is re-read on every tap, so ticking "don't show again" in the dialog
                // takes effect on the next tap without rebuilding the view.
                dbusc = settings.getString("diagbu3","");
                // Any non-empty stored value skips the instructions and opens the picker directly;
                // an empty value shows the format dialog first. For example, the checkbox stores
                // "no", which is non-empty, so later taps go straight to the picker.
                if (!dbusc.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.setType("text/*");
                    // The picked document comes back through onActivityResult, which treats any
                    // request code the same way.
                    startActivityForResult(intent, 1);
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    View layout = getLayoutInflater().inflate(R.layout.dialogo_bscr1,null);
                    builder.setView(layout);
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();

                    final CheckBox dontShowAgain = layout.findViewById(R.id.cb0);
                    Button oked = layout.findViewById(R.id.okey);
                    TextView txt = layout.findViewById(R.id.txt);
                    txt.setText(Html.fromHtml("Todos los archivos no deben tener encabezado, la delimitación debe ser por <b>comas</b>, el separador decimal tiene que ser el <b>punto</b> y las coordenadas deben estar en <b>grados decimales</b>, con su signo respectivo (solo si son negativas)."));


                    oked.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreferences.Editor editor = settings.edit();
                            // The flag is only written when the box is ticked; otherwise it stays
                            // empty and the dialog is shown again next time. The picker opens in
                            // both cases.
                            if (dontShowAgain.isChecked()){
                                editor.putString("diagbu3", "no");
                            }
                            editor.commit();
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent.setType("text/*");
                            startActivityForResult(intent, 1);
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

        ArrayAdapter adapterorigen = new ArrayAdapter(getActivity(), R.layout.formatspncf, listorigen);
        origen.setAdapter(adapterorigen);
        // Position 2 is "Central"; setting it fires the item listener once the spinner is laid
        // out, which is what first fills idor.
        origen.setSelection(2);
        origen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // idor follows the spinner position 0–4, in the same order as listorigen, and the
                // convert listener maps each value to its central meridian and longitude band.
                idor = origen.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // lista is empty until a convert tap produces at least one row, and each
                    // import clears it, so sharing requires a conversion of the current file.
                    if (lista.size() == 0) {
                        Toast.makeText(getContext(), "Debe realizar una conversión", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared").toString();
                        File f = new File(root);
                        boolean success = true;
                        // Creates the Shared folder and any missing parents; if that fails, the
                        // share step stops before filef is touched.
                        if (!f.exists()) {
                            success = f.mkdirs();
                        }
                        if (success) {
                            File file = new File(filef.getAbsolutePath());
                            // Opening a FileOutputStream without append creates filef or truncates
                            // it to zero length. conversion() relies on the file existing, and its
                            // append-mode writer then starts from an empty file rather than adding
                            // to an earlier export.
                            FileOutputStream outputStream = new FileOutputStream(file);
                            outputStream.flush();
                            outputStream.close();
                        } else {
                            Toast.makeText(getContext(), "Falló", Toast.LENGTH_SHORT).show();
                            share.setEnabled(true);
                            return;
                        }
                    }
                } catch (FileNotFoundException ex) {
                    Toast.makeText(getContext(), "Falló", Toast.LENGTH_SHORT).show();
                    share.setEnabled(true);
                    ex.printStackTrace();
                    return;
                }catch (IOException e){
                    share.setEnabled(true);
                    e.printStackTrace();
                    return;
                }

                try {
                    // Disabled so repeated taps can't start overlapping writes; conversion() and
                    // compartir() re-enable it when they finish or fail.
                    share.setEnabled(false);
                    conversion();
                } catch (Exception e) {
                    share.setEnabled(true);
                }
            }
        });
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Reached even when the picker was cancelled; a null intent throws here, and the
            // exception is only logged.
            data.getDataString();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // If no document was picked, data is null and this throws; the outer catch then shows
            // the "no file selected" toast and returns before the convert listener is installed.
            Uri baseUri = data.getData();
            baseUri.getPath();

            BufferedReader bufferedReader = null;
            try {
                InputStream inputStream = getActivity().getContentResolver().openInputStream(baseUri);
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            } catch (IOException e) {
                e.printStackTrace();
            }
            String line = null;
            String impor = "";

            while (true) {
                try {
                    // Reads until end of file; each line is also appended to impor, so the preview
                    // shows the whole file as read.
                    if (!((line = bufferedReader.readLine()) != null)) break;
                    String[] columna = line.split(",");
                    columns = columna.length;
                    impor = impor + line + "\n";

                    // String.split drops trailing empty strings, so "1,4.6,-74.1" gives 3 fields
                    // and passes, while "1,4.6," gives only 2 and a blank line gives 1; both abort
                    // the whole import with the long toast.
                    if (columns < 3) {
                        Toast toast = new Toast(getContext());
                        View view = getLayoutInflater().inflate(R.layout.toastformat, null);

                        TextView txtoast = view.findViewById(R.id.txtoast);
                        txtoast.setText("Todas las líneas del archivo deben tener al menos 3 columnas con datos válidos. Verifique también que no hayan 2 ó más filas vacias al final del archivo.");

                        toast.setView(view);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                        cerrar(bufferedReader);
                        return;
                    }

                    // Runs for every accepted line, so a new import discards earlier converted
                    // output and resets the preview selector to its single "original" entry.
                    lista.clear();
                    lisprev.clear();
                    lisprev.add("Coordenadas originales");
                    ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                    spnprev.setAdapter(adaptadorprev);
                    spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            Integer id1 = Integer.valueOf(spnprev.getSelectedItemPosition());
                            if (id1 == 0) {
                                visua1.setVisibility(View.VISIBLE);
                                visua2.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    lbimpor.setVisibility(View.GONE);
                    visua1.setText(impor);

                    DocumentFile documentFile = DocumentFile.fromSingleUri(getContext(), baseUri);
                    // Shows the picked document's display name; DocumentFile reads it from the
                    // content provider.
                    nomarch.setText(documentFile.getName());

                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e("code", line);
                line.split(",");
            }
            cerrar(bufferedReader);
            // Stored only after the whole file was read without hitting a short line, because the
            // convert listener opens this Uri again.
            finalUri = baseUri;

            listacol.clear();
            spnlat.setAdapter(null);
            // One label per field of the last line read, followed by "Nulo" at index columns. For
            // example, a 4-field file gives "Columna 1" to "Columna 4" at positions 0–3 and "Nulo"
            // at position 4.
            for (int b = 1; b < columns + 1; b++) {
                String columnas = "Columna " + b;
                listacol.add(columnas);
            }
            listacol.add("Nulo");

            ArrayAdapter adaptadorcol = new ArrayAdapter(getActivity(), R.layout.formatspncf, listacol);
            ad1 = adaptadorcol;
            spnid.setAdapter(adaptadorcol);
            spnlat.setAdapter(adaptadorcol);
            spnlong.setAdapter(adaptadorcol);
            spnelev.setAdapter(adaptadorcol);
            spndes.setAdapter(adaptadorcol);
            // Every column spinner starts on "Nulo" (index columns), so the user must pick the id,
            // latitude and longitude columns before converting.
            spnid.setSelection(columns);
            spnlat.setSelection(columns);
            spnlong.setSelection(columns);
            spnelev.setSelection(columns);
            spndes.setSelection(columns);

        } catch (Exception e) {
            Toast.makeText(getContext(), "No ha seleccionado ningun archivo", Toast.LENGTH_SHORT).show();
            return;
        }


        convertir.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Subscription flags are re-read on each tap so a subscription bought in between
                // is seen by the limit check below.
                presu = settings.getString("subu","");
                presd = settings.getString("subd","");
                prest = settings.getString("subt","");
                prean = settings.getString("suban","");
                lista.clear();

                // Ellipsoid and grid constants: eccm squared equals eccentricitySquared, and
                // eccprim2 equals e²/(1−e²) ≈ 0.00669438/0.99330562 ≈ 0.0067395. The origin
                // latitude is in degrees, the scale factor is 1, and both false offsets are
                // 1,000,000 m.
                Double equatorialRadius = 6378137.00;
                Double eccentricitySquared = 0.00669438000426083;
                Double eccm = 0.0818191909289063;
                Double originLatitude = 4.596200417;
                Double k0 = 1.0;
                Double falseEasting = 1000000.00;
                Double falseNorthing = 1000000.00;
                Double eccprim2 = 0.0067394967565869;

                BufferedReader bufferedReader2 = null;
                try {
                    // Re-opens the imported document so conversion reads the same rows the preview
                    // showed.
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(finalUri);
                    bufferedReader2 = new BufferedReader(new InputStreamReader(inputStream));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "No ha seleccionado ningun archivo", Toast.LENGTH_SHORT).show();
                    return;
                }

                String line = null;
                try {
                while (true) {
                    try {
                        // End of file leaves onClick entirely; the finally block still closes the
                        // reader. Each row is converted and appended to lista before the next is
                        // read.
                        if (!((line = bufferedReader2.readLine()) != null)) return;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.e("code", line);
                    String[] columna = line.split(",");


                    try {
                        // Spinner positions map directly to field indexes: position y selects
                        // field y ("Columna y+1"), and position columns is "Nulo".
                        Integer idid1 = spnid.getSelectedItemPosition();
                        Integer idlat = spnlat.getSelectedItemPosition();
                        Integer idlong = spnlong.getSelectedItemPosition();
                        Integer idelev = spnelev.getSelectedItemPosition();
                        Integer iddes = spndes.getSelectedItemPosition();
                        // The loop stops at columns, so a column set to "Nulo" is never matched
                        // and its value stays from the previous row. A row shorter than columns
                        // throws here and falls to the catch below.
                        for (int y = 0; y < columns; y++) {
                            if (idid1 == y) {
                                // Parsed as a double, so "12" becomes 12.0; the integer check
                                // below rejects fractional ids.
                                npn = Double.valueOf(columna[y]);
                            }
                            if (idlat == y) {
                                latitud = Double.parseDouble(columna[y]);
                            }
                            if (idlong == y) {
                                longitud = Double.parseDouble(columna[y]);
                            }
                            if (idelev == y) {
                                elevacion = Double.parseDouble(columna[y]);
                            }
                            if (iddes == y) {
                                descrip = columna[y];
                            }
                        }
                        // Id, latitude and longitude are mandatory; any of them left on "Nulo"
                        // stops the conversion and resets lista and the preview.
                        if (idid1 == columns || idlat == columns || idlong == columns) {
                            Toast.makeText(getContext(), "Los valores de Id, Latitud y Longitud no pueden ser nulos", Toast.LENGTH_SHORT).show();
                            lista.clear();
                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                            spnprev.setAdapter(adaptadorprev);
                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Integer id1 = Integer.valueOf(spnprev.getSelectedItemPosition());
                                    if (id1 == 0) {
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

                        // The remainder by 1 is the fractional part: 12.0 % 1 is 0 and passes,
                        // while 12.5 % 1 is 0.5 and is rejected.
                        if (npn % 1 != 0) {
                            Toast.makeText(getContext(), "El Id de todos los puntos debe ser un número entero positivo", Toast.LENGTH_SHORT).show();
                            lista.clear();
                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                            spnprev.setAdapter(adaptadorprev);
                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Integer id1 = Integer.valueOf(spnprev.getSelectedItemPosition());
                                    if (id1 == 0) {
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

                        // Zero passes this check; only negative ids are rejected.
                        if (npn < 0) {
                            Toast.makeText(getContext(), "El Id de todos los puntos debe ser un número entero positivo", Toast.LENGTH_SHORT).show();
                            lista.clear();
                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                            spnprev.setAdapter(adaptadorprev);
                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Integer id1 = Integer.valueOf(spnprev.getSelectedItemPosition());
                                    if (id1 == 0) {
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

                        // Accepted latitudes lie in the closed range −4.25 to 13.5 degrees; a
                        // single row outside it aborts the whole conversion.
                        if (latitud > 13.5000 || latitud < -4.25000){
                            Toast toast = new Toast(getActivity());
                            View view = getLayoutInflater().inflate(R.layout.toastformat, null);

                            TextView txtoast = view.findViewById(R.id.txtoast);
                            txtoast.setText("Verifique que todas las coordenadas correspondan a Colombia");

                            toast.setView(view);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.show();
                            lista.clear();
                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                            spnprev.setAdapter(adaptadorprev);
                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Integer id1 = Integer.valueOf(spnprev.getSelectedItemPosition());
                                    if (id1 == 0) {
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


                        // Longitudes west of Greenwich are negative, so negating gives a positive
                        // westing to compare with the bands, for example −74.1 becomes 74.1.
                        Double longc = longitud * -1;

                        // Each origin covers a 3° band centred on its meridian. For origin 0 the
                        // band is 66.5775 ≤ longc ≤ 69.5775 around 68.0775 W; the empty branch
                        // means "inside the band, continue".
                        if (idor == 0){
                            xyo = -68.07750792;
                            if (!(longc < 66.57750792 || longc > 69.57750792)){

                            } else {
                                Toast toast = new Toast(getActivity());
                                View view = getLayoutInflater().inflate(R.layout.toastformat, null);

                                TextView txtoast = view.findViewById(R.id.txtoast);
                                txtoast.setText("Verifique que todas las coordenadas correspondan al origen seleccionado");

                                toast.setView(view);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.show();
                                lista.clear();
                                lisprev.clear();
                                lisprev.add("Coordenadas originales");
                                ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                                spnprev.setAdapter(adaptadorprev);
                                spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        Integer id1 = Integer.valueOf(spnprev.getSelectedItemPosition());
                                        if (id1 == 0) {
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
                        }

                        // Band for origin 1 is 69.5775 < longc ≤ 72.5775 around 71.0775 W; the
                        // lower edge is exclusive, so a point exactly on 69.5775 belongs to origin
                        // 0.
                        if (idor == 1){
                            xyo = -71.07750792;
                            if (!(longc <= 69.57750792 || longc > 72.57750792)){

                            } else {
                                Toast toast = new Toast(getActivity());
                                View view = getLayoutInflater().inflate(R.layout.toastformat, null);

                                TextView txtoast = view.findViewById(R.id.txtoast);
                                txtoast.setText("Verifique que todas las coordenadas correspondan al origen seleccionado");

                                toast.setView(view);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.show();
                                lista.clear();
                                lisprev.clear();
                                lisprev.add("Coordenadas originales");
                                ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                                spnprev.setAdapter(adaptadorprev);
                                spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        Integer id1 = Integer.valueOf(spnprev.getSelectedItemPosition());
                                        if (id1 == 0) {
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
                        }

                        // Band for the default "Central" origin is 72.5775 < longc ≤ 75.5775
                        // around 74.0775 W; for example, longitude −74.1 gives longc 74.1, which
                        // passes.
                        if (idor == 2){
                            xyo = -74.07750792;
                            if (!(longc <= 72.57750792 || longc > 75.57750792)){

                            }else {
                                Toast toast = new Toast(getActivity());
                                View view = getLayoutInflater().inflate(R.layout.toastformat, null);

                                TextView txtoast = view.findViewById(R.id.txtoast);
                                txtoast.setText("Verifique que todas las coordenadas correspondan al origen seleccionado");

                                toast.setView(view);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.show();
                                lista.clear();
                                lisprev.clear();
                                lisprev.add("Coordenadas originales");
                                ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                                spnprev.setAdapter(adaptadorprev);
                                spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        Integer id1 = Integer.valueOf(spnprev.getSelectedItemPosition());
                                        if (id1 == 0) {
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
                        }

                        // Band for origin 3 is 75.5775 < longc ≤ 78.5775 around 77.0775 W.
                        if (idor == 3){
                            xyo = -77.07750792;
                            if (!(longc <= 75.57750792 || longc > 78.57750792)){

                            }else {
                                Toast toast = new Toast(getActivity());
                                View view = getLayoutInflater().inflate(R.layout.toastformat, null);

                                TextView txtoast = view.findViewById(R.id.txtoast);
                                txtoast.setText("Verifique que todas las coordenadas correspondan al origen seleccionado");

                                toast.setView(view);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.show();
                                lista.clear();
                                lisprev.clear();
                                lisprev.add("Coordenadas originales");
                                ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                                spnprev.setAdapter(adaptadorprev);
                                spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        Integer id1 = Integer.valueOf(spnprev.getSelectedItemPosition());
                                        if (id1 == 0) {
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
                        }

                        // Band for origin 4 is 78.5775 < longc ≤ 81.5775 around 80.0775 W.
                        if (idor == 4){
                            xyo = -80.07750792;
                            if (!(longc <= 78.57750792 || longc > 81.57750792)){

                            }else {
                                Toast toast = new Toast(getActivity());
                                View view = getLayoutInflater().inflate(R.layout.toastformat, null);

                                TextView txtoast = view.findViewById(R.id.txtoast);
                                txtoast.setText("Verifique que todas las coordenadas correspondan al origen seleccionado");

                                toast.setView(view);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.show();
                                lista.clear();
                                lisprev.clear();
                                lisprev.add("Coordenadas originales");
                                ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                                spnprev.setAdapter(adaptadorprev);
                                spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        Integer id1 = Integer.valueOf(spnprev.getSelectedItemPosition());
                                        if (id1 == 0) {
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
                        }


                        // Negative elevation is rejected only when an elevation column is
                        // selected; this path clears lista but does not reset the preview
                        // selector.
                        if (idelev != columns && elevacion < 0) {
                            Toast.makeText(getContext(), "La altura de todos los puntos no puede ser negativa", Toast.LENGTH_SHORT).show();
                            lista.clear();
                            return;
                        }

                        // Free-tier limit: with the three flags subd, subt and suban all "no" and
                        // counter above 2, the row is not converted and the subscription screen
                        // opens. valbon is "ver" only when subu is also "no".
                        if (presd.equals("no") && prest.equals("no") && prean.equals("no") && counter > 2) {
                            String valbon;
                            if (presu.equals("no")) {
                                valbon = "ver";
                            } else {
                                valbon = "nover";
                            }

                            Intent intent = new Intent(getContext(), SubcripcionC.class);
                            intent.putExtra("textolim", "Se alcanzó el número máximo de conversiones gratuitas de este tipo de coordenadas. Conviértase a PREMIUM y haga conversiones ilimitadas.");
                            intent.putExtra("valbon", valbon);
                            startActivity(intent);
                            return;
                        }
                    } catch (Exception e) {
                        Toast.makeText(getContext(), "Verifique que el archivo esté configurado corrrectamente", Toast.LENGTH_SHORT).show();
                        lista.clear();
                        lisprev.clear();
                        lisprev.add("Coordenadas originales");
                        ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                        spnprev.setAdapter(adaptadorprev);
                        spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Integer id1 = Integer.valueOf(spnprev.getSelectedItemPosition());
                                if (id1 == 0) {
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


                    // Boxed copies of the degree values are taken before the next two lines
                    // declare locals that shadow the fields.
                    Double lati = latitud;
                    Double slo0 = longitud;

                    // From here the names latitud and longitud refer to locals in radians; the
                    // degree values are still reachable as FragmentGTM2.this.latitud and
                    // FragmentGTM2.this.longitud.
                    double latitud = Math.toRadians(lati);
                    double longitud = Math.toRadians(slo0);

                    // Prime-vertical radius of curvature at this latitude, a/√(1−e² sin²φ), with
                    // ellipsoidal height taken as zero.
                    double rn = equatorialRadius / (Math.sqrt(1 - eccentricitySquared * Math.pow(Math.sin(latitud), 2)));
                    double hn = 0.0;
                    double x = (rn + hn) * Math.cos(latitud) * Math.cos(longitud);
                    double y = (rn + hn) * Math.cos(latitud) * Math.sin(longitud);
                    // With hn zero, the (1−e²) factors cancel and √(x²+y²) equals rn·cos φ, so the
                    // quotient reduces to sin φ / cos φ.
                    double z = (((1 - eccentricitySquared) * rn + hn) * Math.sin(latitud)) / (Math.sqrt((Math.pow(x, 2) + Math.pow(y, 2))) * (1 - eccentricitySquared));

                    // z holds the tangent of the latitude recovered from the cartesian coordinates
                    double phi = Math.atan(z);
                    longitud = Math.toRadians(slo0);

                    // Gauss-Krüger (transverse Mercator) projection
                    double A0p=(longitud-Math.toRadians(xyo))*Math.cos(phi);
                    // A0p above is the longitude offset from the central meridian scaled by cos φ:
                    // for example, a 1° offset at φ = 4.6° gives 0.0174533 × 0.99678 ≈ 0.017397.
                    // T0p is tan²φ, computed from the radian local, which equals phi up to
                    // rounding.
                    double T0p=(Math.pow(Math.tan(latitud),2));
                    // C0p = e′² cos²φ, the second-eccentricity term used by the easting and
                    // northing series below.
                    double C0p=(Math.pow(Math.cos(phi),2)*eccprim2);
                    // Same prime-vertical radius as rn, here evaluated at the recovered latitude
                    // phi.
                    double N0p=((equatorialRadius/Math.sqrt((1-Math.pow(Math.sin
                            (phi),2)*eccentricitySquared))));
                    // Meridian arc length from the equator to phi, using the truncated series in
                    // e², e⁴ and e⁶ (the powers of eccm) with sin 2φ, sin 4φ and sin 6φ terms.
                    double M0p=equatorialRadius*((1-(eccentricitySquared/4)-(Math.pow(eccm,4)*3/64)
                            -(Math.pow(eccm,6)*5/256))*phi-((eccentricitySquared*3/8)+(Math.pow(eccm,4)*3/32)
                            +(Math.pow(eccm,6)*45/1024))*Math.sin(phi*2)+((Math.pow(eccm,4)*15/256)
                            +(Math.pow(eccm,6)*45/1024))*Math.sin(phi*4)-(Math.pow(eccm,6)*35/3072)
                            *Math.sin(phi*6));
                    // Projection origin latitude in radians; M0i below is the same arc series at
                    // this latitude, so northings are measured from it.
                    double phi0 = Math.toRadians(originLatitude);
                    // Subtracted from M0p so that a point on the origin latitude has zero arc
                    // distance before the false northing is added.
                    double M0i=equatorialRadius*((1-(eccentricitySquared/4)-(Math.pow(eccm,4)*3/64)
                            -(Math.pow(eccm,6)*5/256))*phi0-((eccentricitySquared*3/8)+(Math.pow(eccm,4)*3/32)
                            +(Math.pow(eccm,6)*45/1024))*Math.sin(phi0*2)+((Math.pow(eccm,4)*15/256)
                            +(Math.pow(eccm,6)*45/1024))*Math.sin(phi0*4)-(Math.pow(eccm,6)*35/3072)
                            *Math.sin(phi0*6));
                    // Easting series in A up to A⁵ plus the false easting. For example, 1° east of
                    // the central meridian at 4.6° latitude, N0p ≈ 6,378,274 and A ≈ 0.017397,
                    // giving about 110,963 m plus a few metres from the cubic term, so E is about
                    // 1,110,970.
                    Double E=k0*N0p*((1-T0p+C0p)*(Math.pow(A0p,3)/6)+A0p+(5-18*T0p+Math.pow(T0p,2)+72*C0p-
                            58*eccprim2)*(Math.pow(A0p,5)/120))+falseEasting;
                    // Northing is the arc difference plus the A², A⁴ and A⁶ series, then the false
                    // northing. A point on the central meridian at the origin latitude has A = 0
                    // and M0p = M0i, so it lands exactly on 1,000,000, as does its easting.
                    Double ne=k0*(M0p-M0i+N0p* Math.tan(phi)*((Math.pow(A0p,2)/2)+(5-
                            T0p+9*C0p+4*Math.pow(C0p,2))*(Math.pow(A0p,4)/24)+(61-58*T0p+Math.pow(T0p,2)+
                            600*C0p-330*
                                    eccprim2)*(Math.pow(A0p,6)/720)))+falseNorthing;
                    Double N = ne;
                    Double fe = E;

                    String stdlatstg = String.valueOf(FragmentGTM2.this.latitud);
                    String stdlongstg = String.valueOf(FragmentGTM2.this.longitud);

                    // Because the separator is '.', the id is written as "#.###", so 12.0 prints
                    // as "12"; the other pattern would group thousands with commas.
                    DecimalFormat df;
                    if (sepde.equals(".")){
                        df = new DecimalFormat("#.###");
                    }else {
                        df = new DecimalFormat("#,###");
                    }

                    // columns is the index of "Nulo", so comparing a spinner position with it
                    // tells whether elevation or description was left empty.
                    Integer nullidElev = columns;
                    Integer elevid = spnelev.getSelectedItemPosition();
                    Integer desid = spndes.getSelectedItemPosition();

                    // Current time in whole seconds, used as a file name suffix; rows converted
                    // within the same second get the same name.
                    Integer ban4 = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));

                    // Rounds half-up to millimetres before output, for example 1000123.45678
                    // becomes 1000123.457.
                    BigDecimal big1 = new BigDecimal(N).setScale(3, RoundingMode.HALF_UP);
                    BigDecimal big2 = new BigDecimal(fe).setScale(3, RoundingMode.HALF_UP);
                    BigDecimal big3 = new BigDecimal(elevacion).setScale(3, RoundingMode.HALF_UP);

                    double n = big1.doubleValue();
                    double e = big2.doubleValue();
                    double z1 = big3.doubleValue();


                    // Exactly one of the four branches matches, depending on whether elevation and
                    // description are set. The first writes id,northing,easting to a "(PNE)" file.
                    if (elevid == nullidElev && desid == nullidElev) {
                        lista.add(df.format(npn) + "," + n + "," + e);
                        filef = new File(txtPath, "ConverGeoToGaussKrüger (PNE)" + ban4 + ".txt");
                    }

                    // Description without elevation still uses the five-field PNEZD layout, with a
                    // literal 0 in the elevation slot.
                    if (elevid == nullidElev && desid != nullidElev) {
                        lista.add(df.format(npn) + "," + n + "," + e + "," + "0" + "," + descrip);
                        filef = new File(txtPath, "ConverGeoToGaussKrüger (PNEZD)" + ban4 + ".txt");
                    }

                    // Elevation without description gives id,northing,easting,elevation in a
                    // "(PNEZ)" file.
                    if (elevid != nullidElev && desid == nullidElev) {
                        lista.add(df.format(npn) + "," + n + "," + e + "," + z1);
                        filef = new File(txtPath, "ConverGeoToGaussKrüger (PNEZ)" + ban4 + ".txt");
                    }

                    if (elevid != nullidElev && desid != nullidElev) {
                        lista.add(df.format(npn) + "," + n + "," + e + "," + z1 + "," + descrip);
                        filef = new File(txtPath, "ConverGeoToGaussKrüger (PNEZD)" + ban4 + ".txt");
                    }

                    // The preview text is rebuilt from all of lista after every row, so it grows
                    // as rows are converted.
                    String impor2 = "";
                    for (String cadena : lista) {
                        impor2 += cadena + "\n"; // Un salto de línea después de cada cadena
                    }
                    visua2.setText(impor2);
                    // After a conversion the selector gets a second entry, and selecting index 1
                    // switches the preview to the converted text; the listener swaps visua1 and
                    // visua2 visibility.
                    lisprev.clear();
                    lisprev.add("Coordenadas originales");
                    lisprev.add("Coordenadas convertidas");
                    ArrayAdapter adaptadorprev = new ArrayAdapter(getActivity(), R.layout.formatspncf, lisprev);
                    spnprev.setAdapter(adaptadorprev);
                    spnprev.setSelection(1);
                    spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            Integer id = spnprev.getSelectedItemPosition();
                            if (id == 0) {
                                visua1.setVisibility(View.VISIBLE);
                                visua2.setVisibility(View.GONE);
                            }

                            if (id == 1) {
                                visua1.setVisibility(View.GONE);
                                visua2.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    // Marks "gtmw" as "si" after each converted row; onCreateView resets it to
                    // "no".
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("gtmw", "si");
                    editor.commit();
                }
                } finally {
                    // Runs on every exit from the read loop, including the early returns on
                    // validation failures and at end of file.
                    cerrar(bufferedReader2);
                }
            }
        });
        // Called only after a readable import; when no document was picked, the catch above
        // returns before reaching it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes lista into filef and then shares it; the share button's handler has just created or
     * emptied filef, so the existing-file branch is the one normally taken.
     */
    private void conversion() {
        if(filef.exists()){
            try {
                // Opened in append mode, which starts at the beginning because the file was just
                // truncated to zero length.
                FileWriter escribir = new FileWriter(filef, true);
                int size = lista.size();
                for (int c =0; c < size; c++){
                    escribir.write(lista.get(c).toString());
                    // A newline is written only between entries, so two rows give "a\nb" with no
                    // trailing newline.
                    if (c < size-1){
                        escribir.write("\n");
                    }
                }
                escribir.close();
                // Sharing happens only after the writer is closed, so the receiving app sees the
                // complete file.
                compartir();
            } catch (Exception e) {
                Toast.makeText(getContext(), "No se pudo crear el archivo de conversión", Toast.LENGTH_LONG).show();
                share.setEnabled(true);
            }
        }else{
            // Reached only if filef vanished between the truncation and this check; an empty file
            // is created, nothing is written or shared, and the button is re-enabled so the user
            // can tap again.
            try {
                filef.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            share.setEnabled(true);
        }
    }

    /**
     * Null-tolerant close, so callers can pass a reader that failed to open; a close failure is
     * only logged.
     */
    private static void cerrar(BufferedReader lector) {
        if (lector == null) {
            return;
        }
        try {
            lector.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares filef as a content Uri instead of a file path, with a temporary read grant for the
     * receiving app.
     */
    private void compartir() throws IOException {
        if (filef.exists()) {
            // The authority is the package name plus ".provider" and must match the FileProvider
            // declared for the app, or getUriForFile throws and conversion() shows its failure
            // toast.
            Uri uri = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".provider", filef);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The chooser lets the user pick the target app; the button is re-enabled as soon as
            // the chooser is launched, not when sharing finishes.
            startActivity(Intent.createChooser(sendIntent, "Share the file ..."));
            share.setEnabled(true);
        } else {
            Toast.makeText(getContext(), "No se pudo crear el archivo de conversión", Toast.LENGTH_LONG).show();
        }
    }
}
