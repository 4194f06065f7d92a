/*
 * Imports a comma-separated text file of plane coordinates, lets the user map its columns to Id,
 * north, east, elevation and description, and converts each row to a second plane system. Each row
 * goes through two stages: the click handler turns the chosen origin and the row's north/east into
 * latitude and longitude, and finconver projects those into the output system and appends a
 * formatted line to lista. The fields act as shared state across these callbacks: columns,
 * finalUri, idor, latitud and longitud are written in one step and read in the next. Shared
 * preferences persist the chosen origin and the help-dialog choice. Firestore supplies the
 * conversion counter used to gate free use. The share button writes lista to filef and hands it to
 * a share chooser.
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * A fragment holding the whole import, convert and share flow; nearly all working values live in
 * instance fields, so the order of callbacks matters.
 */
public class FragmentMTC2 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Uri of the last imported file; it is set only after every line passes the column check, and
     * the convert button reopens it to read the rows again.
     */
    Uri finalUri;

    FloatingActionButton share;
    FloatingActionButton limpiar;

    ImageButton examinar;

    Spinner spinner;
    Spinner spnid;
    Spinner spnlat;
    Spinner spnlong;
    Spinner spnelev;
    Spinner spndes;
    Spinner spnprev;
    Spinner origen;

    /**
     * Output file. Each converted row reassigns it with a name that reflects the output layout and
     * the current second, so the last row decides the name. The share button and conversion() use
     * it afterwards.
     */
    File filef;

    Button convertir;

    TextView lbimpor;
    TextView visua1;
    TextView visua2;
    TextView est;
    TextView nor;

    EditText nomarch;

    /**
     * Column count of the imported file, taken from the last line read. It is also the spinner
     * position of the trailing "Nulo" entry, so a selection equal to columns means "not mapped".
     */
    int columns;

    double latit;
    double longit;

    Integer linesInFile;

    double valapiz;
    double valdib;

    /**
     * Conversion counter read from Firestore. It stays null until that read succeeds with an
     * existing document.
     */
    Double counter;

    private SharedPreferences settings;
    String usuario;
    FirebaseFirestore mFirestore;

    /**
     * Longitude offset added to every inverse-projected longitude; it is chosen from idor for each
     * row.
     */
    double xyo;

    String dbusc;

    /**
     * Selected position of the origin spinner, 0 to 4. The origin listener sets it, and finconver
     * stores it back into the "pfor5" preference.
     */
    Integer idor;

    String txtPath;

    String valprelev;

    /**
     * Decimal separator of the default locale, as a string; finconver uses it to choose the Id
     * number format.
     */
    String sepde;
    String presu, presd, prest, prean;

    double norte, este, feste, fnorte, deste, dnorte, npn, fperimetro, perimetro, per, fesc, ftarman, elevacion;

    double a, med0, fi0, fi1, fi2, fip;

    double latitud, longitud, numarkers;

    ArrayList<Calculos> listaCalculos;

    double sperimetro;

    Marker marketotal;

    AdapterCalculos adapterCalculos;

    RecyclerView recyclerViewPersonas;
    double vl, vln, area;

    double farman;
    double mvaraf;
    double varaf, dperimetro;

    String miorigen;
    double vilon1, vilat1;
    String descrip;

    double dcount, ncount;

    /**
     * Labels for the origin spinner. Their positions 0 to 4 are the idor values that pick xyo and
     * the longitude window.
     */
    ArrayList<String> listorigen = new ArrayList<String>();
    /**
     * Converted output rows, one comma-separated string per point; finconver appends to it, and
     * any validation failure clears it.
     */
    ArrayList<String> lista = new ArrayList<String>();
    /**
     * Column choices for the five mapping spinners: "Columna 1" through "Columna N", then "Nulo"
     * at index N.
     */
    ArrayList<String> listacol = new ArrayList<String>();
    ArrayList<String> listin = new ArrayList<String>();
    /**
     * Entries of the preview spinner. It holds only the original-coordinates entry until a
     * conversion succeeds, and then the converted entry as well.
     */
    ArrayList<String> lisprev = new ArrayList<String>();

    ArrayAdapter ad1;

    LatLng start;

    List<Marker> allmarkers = new ArrayList<Marker>();

    public FragmentMTC2() {
        // Required empty public constructor
    }

    /**
     * Creates a FragmentTrazos and stores both strings in its argument bundle under ARG_PARAM1 and
     * ARG_PARAM2, the same keys this class's onCreate reads.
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
        // Arguments are optional; without them mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Builds the view, loads saved preferences, fills the spinners with placeholders, starts the
     * counter read, and wires the browse, origin and share controls. The convert button is wired
     * later, in onActivityResult.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View vista = inflater.inflate(R.layout.fragment_mtc2, container, false);

        // Forces the process-wide default locale to en-US. The decimal-separator lookup below and
        // the later DecimalFormat instances therefore use '.' as the decimal point.
        final Locale colom = new Locale("en", "US");
        Locale.setDefault(colom);


        // Preferences file named after the app. "email" keys the Firestore path, "pfor5" restores
        // the origin, and "diagbu5" records whether the help dialog should be skipped.
        settings = getContext().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        usuario = settings.getString("email", "");
        miorigen = settings.getString("pfor5", "");
        dbusc = settings.getString("diagbu5", "");

        presu = settings.getString("subu", "");
        presd = settings.getString("subd", "");
        prest = settings.getString("subt", "");
        prean = settings.getString("suban", "");


        mFirestore = FirebaseFirestore.getInstance();

        // Resets the "mtcw" flag to "no" each time the view is created; the convert loop sets it
        // to "si" after each converted row.
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("mtcw", "no");
        editor.commit();

        // Read after Locale.setDefault above, so in practice this is '.', and sepde becomes ".".
        final char dseparate;
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        dseparate = symbols.getDecimalSeparator();

        // Output folder for the converted files; the share button creates it if it is missing.
        txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared").toString();

        sepde = Character.toString(dseparate);

        est = vista.findViewById(R.id.lablat1);
        nor = vista.findViewById(R.id.lablat2);


        share = vista.findViewById(R.id.fabshare);
        limpiar = vista.findViewById(R.id.fablimpiar);

        examinar = vista.findViewById(R.id.idbusc);

        spinner = vista.findViewById(R.id.idemisfe);

        spnid=vista.findViewById(R.id.idid);
        spnlat=vista.findViewById(R.id.idlati);
        spnlong=vista.findViewById(R.id.idlongi);
        spnelev=vista.findViewById(R.id.idelev);
        spndes=vista.findViewById(R.id.idesc);

        convertir=vista.findViewById(R.id.idconv);

        visua1=vista.findViewById(R.id.idvisua);
        visua2=vista.findViewById(R.id.idvisua2);

        lbimpor=vista.findViewById(R.id.lbimpor);
        nomarch=vista.findViewById(R.id.nomarch);

        spnprev=vista.findViewById(R.id.idprev);

        lbimpor.setVisibility(View.VISIBLE);
        visua1.setVisibility(View.GONE);
        visua2.setVisibility(View.GONE);

        // Until a file is imported, all five mapping spinners share a single placeholder entry, so
        // no column can be selected.
        listin.add("Importe un archivo");
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.formatspncf,listin);
        spnid.setAdapter(adapter);
        spnlat.setAdapter(adapter);
        spnlong.setAdapter(adapter);
        spnelev.setAdapter(adapter);
        spndes.setAdapter(adapter);

        lisprev.add("Coordenadas originales");
        adapter = new ArrayAdapter(getActivity(), R.layout.formatspncf,lisprev);
        spnprev.setAdapter(adapter);

        med0 = -88.99998297;
        fi1 = Math.toRadians(13.317632673333334);
        fip = Math.toRadians(177.3593407);
        fi2 = Math.toRadians(14.2509660066666);
        fi0 = Math.toRadians(13.78429934);
        fi0 = Math.toRadians(13.78429934);
        a = 6378137;

        //Falsos valores default
        fnorte = 295809.184;
        feste = 500000;
        fesc = 0.99996704;

        origen=vista.findViewById(R.id.idorigen);

        // Reads the user's counter document asynchronously. If the read has not finished or the
        // field is missing, counter stays null when the convert loop compares it.
        mFirestore.collection("Usuarios").document(usuario).collection("Params").document("Contadores").get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot snapshot) {
                        if (snapshot != null && snapshot.exists()) {
                            counter=snapshot.getDouble("contamagtoctm");
                        }
                    }
                });

        // Opens the system document picker for text files. The first time, it shows a format-help
        // dialog before opening the picker.
        examinar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Read again on every tap, so ticking the checkbox takes effect without recreating
                // the view.
                dbusc = settings.getString("diagbu5", "");

                if (!dbusc.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.setType("text/*");
                    startActivityForResult(intent, 1);
                } else {
                    // The dialog cannot be cancelled; the only way out is the OK button, which
                    // always continues to the file picker.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    View view = getLayoutInflater().inflate(R.layout.dialogo_bscr1, null);

                    builder.setView(view);
                    builder.setCancelable(false);

                    final AlertDialog dialogo = builder.create();
                    dialogo.show();

                    final CheckBox check = view.findViewById(R.id.cb0);

                    Button okay = view.findViewById(R.id.okey);

                    TextView txt = view.findViewById(R.id.txt);

                    txt.setText(Html.fromHtml("Todos los archivos no deben tener encabezado, la delimitación debe ser por <b>comas</b> " +
                            "y el separador decimal tiene que ser el <b>punto.</b>"));

                    okay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SharedPreferences.Editor editor = settings.edit();

                            // Only a ticked checkbox stores "no", which makes dbusc non-empty on
                            // later taps so the dialog is skipped. An unticked box leaves the
                            // preference empty and the dialog appears again.
                            if (check.isChecked()) {
                                editor.putString("diagbu5", "no");
                            }

                            editor.commit();
                            dialogo.dismiss();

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

        ArrayAdapter adaptador2=new ArrayAdapter(getActivity(), R.layout.formatspncf,listorigen);
        origen.setAdapter(adaptador2);

        // Restores the last origin saved by finconver as "0" to "4". An empty preference selects
        // position 2, "Central". Any other stored value leaves the spinner's default selection.
        if(!miorigen.equals("")){
            if (miorigen.equals("0")) {
                origen.setSelection(0);
            }
            if (miorigen .equals("1")) {
                origen.setSelection(1);
            }
            if (miorigen .equals("2")) {
                origen.setSelection(2);
            }
            if (miorigen .equals("3")) {
                origen.setSelection(3);
            }
            if (miorigen .equals("4")) {
                origen.setSelection(4);
            }
        }else{
            origen.setSelection(2);
        }

        // Keeps idor in step with the spinner. The selections made above also fire this listener
        // once the spinner is laid out, which gives idor its first value.
        origen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                idor=origen.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Share flow: refuse when nothing has been converted, ensure the folder exists, truncate
        // filef to empty, then let conversion() write lista and open the share chooser.
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    // lista is empty before any conversion and after any validation failure, so
                    // there is nothing to write.
                    if (lista.size() == 0) {
                        Toast.makeText(getContext(), "Debe realizar una conversión", Toast.LENGTH_SHORT).show();

                        return;
                    }

                    File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared");

                    boolean crear = true;

                    if (!appDir.exists()) {
                        crear = appDir.mkdirs();

                    }
                    // Opening a FileOutputStream creates or truncates filef. This ensures
                    // filef.exists() is true in conversion(), and that the appended rows replace
                    // any earlier content.
                    if (crear) {
                        File modf = new File(filef.getAbsolutePath());
                        FileOutputStream out = new FileOutputStream(modf);

                        out.flush();
                        out.close();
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

                // The button is disabled while writing; conversion() and compartir() re-enable it
                // on their success and failure paths.
                try {
                    share.setEnabled(false);
                    conversion();
                } catch (Exception e){
                    share.setEnabled(true);
                }

            }

        });

        return vista;
    }

    /**
     * Handles the picker result (requestCode is not checked). It reads the whole file into the
     * original-coordinates preview, rejects any line with fewer than three comma-separated fields,
     * rebuilds the column spinners, and wires the convert button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        String result = "";
        BufferedReader in = null;

        try {
            data.getDataString();
        } catch (Exception e) {

            e.printStackTrace();
        }

        // When the picker is cancelled, data is null, and this call throws into the outer catch,
        // which shows the no-file toast and returns before the convert button is wired.
        try {
            final Uri uri = data.getData();
            uri.getPath();

            try {
                InputStream inputStream = getActivity().getContentResolver().openInputStream(uri);
                in = new BufferedReader(new InputStreamReader(inputStream));
            } catch (IOException er) {
                er.printStackTrace();
            }

            String line = null;

            // Reads line by line; a null line ends the loop before the logging and split below
            // run.
            while (true) {
                try {
                    if ((line = in.readLine()) == null) break;

                    String[] array = line.split(",");

                    // Overwritten for every line, so after the loop it holds the field count of
                    // the last line. For example, lines of 5, 5 and 4 fields leave columns = 4.
                    columns = array.length;

                    result = result + line + "\n";

                    // The first short line aborts the import. finalUri, the column spinners and
                    // the convert button keep whatever the previous import set.
                    if (columns < 3) {
                        Toast toast = new Toast(getContext());
                        View vista = getLayoutInflater().inflate(R.layout.toastformat, null);
                        TextView texto = vista.findViewById(R.id.txtoast);

                        texto.setText("Todas las líneas del archivo deben tener al menos 3 columnas con datos válidos. Verifique también que no hayan 2 ó más filas vacias al final del archivo.");
                        toast.setView(vista);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();

                        return;
                    }

                    // Runs on every line, not once: it clears any previous output and resets the
                    // preview spinner to its single original entry.
                    lista.clear();
                    lisprev.clear();
                    lisprev.add("Coordenadas originales");
                    ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.formatspncf,lisprev);
                    spnprev.setAdapter(adapter);

                    spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            Integer idsel2=Integer.valueOf(spnprev.getSelectedItemPosition());
                            if(idsel2==0){
                                visua1.setVisibility(View.VISIBLE);
                                visua2.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    lbimpor.setVisibility(View.GONE);
                    // result grows by one line per pass, so the preview ends up showing the whole
                    // file.
                    visua1.setText(result);
                    nomarch.setText(DocumentFile.fromSingleUri(getContext(), uri).getName());

                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e("code", line);

                line.split(",");

            }
            // Only a file that passed the column check becomes the conversion source.
            finalUri = uri;

            listacol.clear();
            spnlat.setAdapter(null);

            // For columns = 3 this builds "Columna 1", "Columna 2", "Columna 3", and "Nulo" is
            // then added at index 3.
            for(int x=1;x<columns+1;x++) {
                String colum = "Columna " + x;
                listacol.add(colum);
            }

            listacol.add("Nulo");

            ad1 = new ArrayAdapter(getActivity(), R.layout.formatspncf,listacol);
            spnid.setAdapter(ad1);
            spnlat.setAdapter(ad1);
            spnlong.setAdapter(ad1);
            spnelev.setAdapter(ad1);
            spndes.setAdapter(ad1);

            // Every mapping starts at "Nulo" (index columns), so the user must choose at least Id,
            // north and east before converting.
            spnid.setSelection(columns);
            spnlat.setSelection(columns);
            spnlong.setSelection(columns);
            spnelev.setSelection(columns);
            spndes.setSelection(columns);


        }catch(Exception e){
            Toast.makeText(getContext(), "No ha seleccionado ningun archivo", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // The return paths inside the try also pass through here, so the reader is closed
            // after a short-line rejection as well.
            if (in != null) { try { in.close(); } catch (IOException ignored) { } }
        }

        // Converts every row of finalUri. For each line it reads the mapped fields, validates
        // them, inverse-projects north/east into latitud/longitud, checks the result against the
        // origin's longitude window, and then calls finconver to append the output row.
        convertir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Premium flags are read again on each tap, so a subscription bought meanwhile
                // takes effect without reopening the fragment.
                presu = settings.getString("subu", "");
                presd = settings.getString("subd", "");
                prest = settings.getString("subt", "");
                prean = settings.getString("suban", "");

                lista.clear();

                BufferedReader in = null;
                // Parameters of the input projection. These locals shadow the field a, and lat0 =
                // 0 makes the arc length at the origin latitude zero.
                double a, e2, e, lat0, k0, falseE, falseN, f;

                a = 6378137;
                e2 = 0.00669438000426083;
                e = 0.0818191909289063;
                lat0 = 0;
                k0 = 1;
                falseE = 1000000;
                falseN = 491767.5344;
                f = 0.0067394967565869;

                // If finalUri is null, the resolver call throws a runtime exception, not an
                // IOException, so this catch does not handle it.
                try {
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(finalUri);
                    in = new BufferedReader(new InputStreamReader(inputStream));
                } catch (IOException er) {
                    er.printStackTrace();
                    Toast.makeText(getContext(), "No ha seleccionado ningun archivo", Toast.LENGTH_SHORT).show();
                    return;
                }

                String line = null;

                try {
                while (true) {
                    try {
                        // Reaching the end of the file returns from the listener. The finally
                        // block still closes the reader, and the out-of-country toast after the
                        // loop is skipped.
                        if ((line = in.readLine()) == null) return;
                    } catch (IOException erro) {
                        erro.printStackTrace();
                    }

                    Log.e("code", line);

                    String[] array = line.split(",");

                    try {

                        // Picks the longitude offset for the selected origin. Adjacent origins are
                        // 3 degrees apart, so position 2 gives -74.07750792 and position 3 gives
                        // -77.07750792.
                        if(idor==0){
                            xyo=Double.valueOf(-68.07750792);
                        }

                        if(idor==1){
                            xyo=Double.valueOf(-71.07750792);
                        }

                        if(idor==2){
                            xyo=Double.valueOf(-74.07750792);
                        }

                        if(idor==3){
                            xyo=Double.valueOf(-77.07750792);
                        }

                        if(idor==4){
                            xyo=Double.valueOf(-80.07750792);
                        }

                        // Spinner positions equal column indexes, so position 0 means "Columna 1",
                        // which is array[0]. A position equal to columns ("Nulo") matches no s in
                        // the loop.
                        Integer iexpd=spnid.getSelectedItemPosition();
                        Integer iexpl=spnlat.getSelectedItemPosition();
                        Integer iexpg=spnlong.getSelectedItemPosition();
                        Integer iexpe=spnelev.getSelectedItemPosition();
                        Integer iexpdc=spndes.getSelectedItemPosition();

                        // Only the mapped columns are parsed. A non-numeric Id, north, east or
                        // elevation throws NumberFormatException into the catch below. Unmapped
                        // fields keep the value left by the previous row.
                        for(int s=0; s<columns;s++){
                            if (iexpd==s){
                                npn=Double.valueOf(array[s]);
                            }
                            if (iexpl==s){
                                norte=Double.parseDouble(array[s]);

                            }
                            if (iexpg==s)
                            {
                                este=Double.parseDouble(array[s]);

                            }
                            if (iexpe==s) {
                                elevacion = Double.parseDouble(array[s]);
                            }
                            if (iexpdc==s) {
                                descrip = array[s];
                            }
                        }



                        // Id, north and east are mandatory; any of them left at "Nulo" stops the
                        // conversion and discards rows already converted.
                        if(iexpd==columns || iexpl==columns || iexpg==columns ){

                            Toast.makeText(getContext(), "Los valores de Id, Norte y Este no pueden ser nulos", Toast.LENGTH_SHORT).show();

                            lista.clear();

                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.formatspncf,lisprev);
                            spnprev.setAdapter(adapter);

                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Integer idsel2=Integer.valueOf(spnprev.getSelectedItemPosition());
                                    if(idsel2==0){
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


                        // Rejects fractional Ids: 12.5 % 1 is 0.5, so 12.5 fails, while 12.0 % 1
                        // is 0 and passes.
                        if(npn%1!=0){

                            Toast.makeText(getContext(), "El Id de todos los puntos debe ser un número entero positivo", Toast.LENGTH_SHORT).show();

                            lista.clear();


                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.formatspncf,lisprev);
                            spnprev.setAdapter(adapter);

                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Integer idsel2=Integer.valueOf(spnprev.getSelectedItemPosition());
                                    if(idsel2==0){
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


                        // Negative Ids are rejected here; zero passes both Id checks.
                        if(npn<0){

                            Toast.makeText(getContext(), "El Id de todos los puntos debe ser un número entero positivo", Toast.LENGTH_SHORT).show();

                            lista.clear();


                            lisprev.clear();
                            lisprev.add("Coordenadas originales");
                            ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.formatspncf,lisprev);
                            spnprev.setAdapter(adapter);

                            spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Integer idsel2=Integer.valueOf(spnprev.getSelectedItemPosition());
                                    if(idsel2==0){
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


                        // Elevation is only validated when it is mapped. Unlike the checks above,
                        // this return empties lista but leaves the preview as it is.
                        if(iexpe!=columns && elevacion<0){
                            Toast.makeText(getContext(), "La altura de todos los puntos no puede ser negativa", Toast.LENGTH_SHORT).show();
                            lista.clear();
                            return;
                        }


                        // Free-use gate: when three of the premium flags are "no" and the counter
                        // exceeds 2, the subscription screen opens instead of converting. A null
                        // counter throws on unboxing and goes to the generic catch below.
                        if(presd.equals("no") && prest.equals("no") && prean.equals("no") && counter>2) {
                            String valbpre = "";

                            if (presu.equals("no")) {
                                valbpre = "ver";
                            }else{
                                valbpre = "nover";
                            }

                            Intent ir = new Intent(getContext(), SubcripcionC.class);
                            ir.putExtra("textolim", "Se alcanzó el número máximo de conversiones gratuitas de este tipo de coordenadas. Conviértase a PREMIUM y haga conversiones ilimitadas.");
                            ir.putExtra("valbon", valbpre);
                            startActivity(ir);

                            return;
                        }

                    } catch (Exception replica){

                        // Any parse or lookup failure in this row discards all rows converted so
                        // far and resets the preview to the original coordinates.
                        Toast.makeText(getContext(), "Verifique que el archivo esté configurado corrrectamente", Toast.LENGTH_SHORT).show();

                        lista.clear();

                        lisprev.clear();
                        lisprev.add("Coordenadas originales");
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.formatspncf,lisprev);
                        spnprev.setAdapter(adapter);

                        spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Integer idsel2=Integer.valueOf(spnprev.getSelectedItemPosition());
                                if(idsel2==0){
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

                    // Frozen copies of this row's north and east, used by the projection formulas
                    // below.
                    final double norma1=norte;
                    final double norma2=este;

                    // Coordenadas planas del origen seleccionado a geograficas (latitud, longitud)
                    double lat02 = a * ((1 - e2 / 4 - 3 * Math.pow(e, 4) / 64 - 5 * Math.pow(e, 6) / 256) * Math.toRadians(lat0) -
                    (3 * e2 / 8 + 3 * Math.pow(e, 4) / 32 + 45 * Math.pow(e, 6) / 1024) * Math.sin(2 * Math.toRadians(lat0)) + (15 *
                    Math.pow(e, 4) / 256 + 45 * Math.pow(e, 6) / 1024) * Math.sin(4 * Math.toRadians(lat0)) - (35 *
                    Math.pow(e, 6) / 3072) * Math.sin(6 * Math.toRadians(lat0)));

                    // The meridian arc at lat0, computed just above, is 0 because lat0 = 0. s2
                    // therefore reduces to (falseN - north) / k0; for example, north = 491767.5344
                    // gives s2 = 0.
                    double s2 = lat02 + ((falseN - norma1) / k0);

                    // Divides the arc by the series factor to get an angle in radians, the start
                    // of the footpoint-latitude series.
                    double mi = s2 / (a * (1 - e2 / 4 - 3 * Math.pow(e, 4) / 64 - 5 * Math.pow(e, 6) / 256));

                    // Eccentricity term of the footpoint series, built from e2 alone; it is the
                    // same value for every row.
                    double B1 = (1 - Math.sqrt((1 - e2))) / (Math.sqrt((1 - e2)) + 1);

                    // Footpoint latitude in radians as a sine series in mi; mi = 0 gives B0 = 0.
                    double B0 = mi + (3 * B1 / 2 - 27 * Math.pow(B1, 3) / 32) * Math.sin(2 * mi)
                    + (21 * Math.pow(B1, 2) / 16 - 55 * Math.pow(B1, 4) / 32) * Math.sin(4 * mi)
                    + 151 * Math.pow(B1, 3) / 96 * Math.sin(6 * mi)
                    + 1097 * Math.pow(B1, 4) / 512 * Math.sin(8 * mi);

                    double cos11 = Math.pow(Math.cos(B0), 2) * f;

                    double tan11 = Math.pow(Math.tan(B0), 2);

                    double nu1 = a / Math.sqrt(1 - Math.pow(Math.sin(B0), 2) * e2);

                    double rho1 = (1 - e2) * a / Math.pow(1 - Math.pow(Math.sin(B0), 2) * e2, 1.5);

                    // Normalised distance from the false easting; east = 1000000 gives dx = 0.
                    double dx = (norma2 - falseE) / (nu1 * k0);

                    // Latitude in degrees (57.29577951308232 is degrees per radian) with its sign
                    // flipped. With dx = 0 and B0 = 0, latitud is 0.
                    latitud = -(B0 - nu1 * Math.tan(B0) / rho1 * (Math.pow(dx, 2) / 2
                    - (tan11 * 3 + 5 + 10 * cos11 - Math.pow(cos11, 2) * 4 - 9 * f) * Math.pow(dx, 4) / 24
                    + (61 + 90 * tan11 + 298 * cos11 + Math.pow(tan11, 2) * 45 - 252 * f - Math.pow(cos11, 2) * 3) * Math.pow(dx, 6) / 720))
                    * 57.29577951308232;

                    // Longitude is the origin offset plus the series in dx. With dx = 0 it equals
                    // xyo exactly; for example, origin 2 gives -74.07750792.
                    longitud = xyo + Math.toDegrees((dx - (tan11 * 2 + 1 + cos11) * Math.pow(dx, 3) / 6
                    + (5 - cos11 * 2 + 28 * tan11 - Math.pow(cos11, 2) * 3 + 8 * f + Math.pow(tan11, 2) * 24) * Math.pow(dx, 5) / 120)
                    / Math.cos(B0));

                    // A latitude outside -4.25 to 13.5 leaves the loop for the out-of-country
                    // toast. Unlike the checks above, it does not clear lista, so rows converted
                    // before it remain sharable.
                    if (latitud > 13.5 || latitud < -4.25) {
                        break;
                    }

                    // Each origin accepts longitudes within 1.5 degrees of its offset. Origin 0
                    // accepts -69.57750792 through -66.57750792 inclusive, so -68.0 passes and
                    // -66.0 fails.
                    if (idor == 0 && (longitud > -66.57750792 || longitud < -69.57750792)) {
                        Toast toast = new Toast(getActivity());
                        View vista = getLayoutInflater().inflate(R.layout.toastformat, null);
                        TextView texto = vista.findViewById(R.id.txtoast);

                        texto.setText("Verifique que todas las coordenadas ingresadas correspondan al origen seleccionado");
                        toast.setView(vista);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();

                        lista.clear();

                        lisprev.clear();
                        lisprev.add("Coordenadas originales");
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.formatspncf,lisprev);
                        spnprev.setAdapter(adapter);

                        spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Integer idsel2=Integer.valueOf(spnprev.getSelectedItemPosition());
                                if(idsel2==0){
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

                    // Origin 1 window: at least -72.57750792 and strictly below -69.57750792,
                    // half-open like the windows of origins 2 to 4.
                    if (idor == 1 && (longitud >= -69.57750792 || longitud < -72.57750792)) {
                        Toast toast = new Toast(getActivity());
                        View vista = getLayoutInflater().inflate(R.layout.toastformat, null);
                        TextView texto = vista.findViewById(R.id.txtoast);

                        texto.setText("Verifique que todas las coordenadas ingresadas correspondan al origen seleccionado");
                        toast.setView(vista);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();

                        lista.clear();

                        lisprev.clear();
                        lisprev.add("Coordenadas originales");
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.formatspncf,lisprev);
                        spnprev.setAdapter(adapter);

                        spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Integer idsel2=Integer.valueOf(spnprev.getSelectedItemPosition());
                                if(idsel2==0){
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

                    // Origin 2 window: -75.57750792 up to but excluding -72.57750792. A point at
                    // -73.0 passes; one at -72.0 fails.
                    if (idor == 2 && (longitud >= -72.57750792 || longitud < -75.57750792)) {
                        Toast toast = new Toast(getActivity());
                        View vista = getLayoutInflater().inflate(R.layout.toastformat, null);
                        TextView texto = vista.findViewById(R.id.txtoast);

                        texto.setText("Verifique que todas las coordenadas ingresadas correspondan al origen seleccionado");
                        toast.setView(vista);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();

                        lista.clear();

                        lisprev.clear();
                        lisprev.add("Coordenadas originales");
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.formatspncf,lisprev);
                        spnprev.setAdapter(adapter);

                        spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Integer idsel2=Integer.valueOf(spnprev.getSelectedItemPosition());
                                if(idsel2==0){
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

                    if (idor == 3 && (longitud >= -75.57750792 || longitud < -78.57750792)) {
                        Toast toast = new Toast(getActivity());
                        View vista = getLayoutInflater().inflate(R.layout.toastformat, null);
                        TextView texto = vista.findViewById(R.id.txtoast);

                        texto.setText("Verifique que las coordenadas ingresadas correspondan al origen seleccionado");
                        toast.setView(vista);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();

                        lista.clear();

                        lisprev.clear();
                        lisprev.add("Coordenadas originales");
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.formatspncf,lisprev);
                        spnprev.setAdapter(adapter);

                        spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Integer idsel2=Integer.valueOf(spnprev.getSelectedItemPosition());
                                if(idsel2==0){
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

                    if (idor == 4 && (longitud >= -78.57750792 || longitud < -81.57750792)) {
                        Toast toast = new Toast(getActivity());
                        View vista = getLayoutInflater().inflate(R.layout.toastformat, null);
                        TextView texto = vista.findViewById(R.id.txtoast);

                        texto.setText("Verifique que las coordenadas ingresadas correspondan al origen seleccionado");
                        toast.setView(vista);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();

                        lista.clear();

                        lisprev.clear();
                        lisprev.add("Coordenadas originales");
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.formatspncf,lisprev);
                        spnprev.setAdapter(adapter);

                        spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Integer idsel2=Integer.valueOf(spnprev.getSelectedItemPosition());
                                if(idsel2==0){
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

                    // The row passed every check, so it is projected into the output system and
                    // appended to lista.
                    finconver();

                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("mtcw", "si");
                    editor.commit();
                }

                // Reached only through the latitude break above.
                Toast toast = new Toast(getActivity());
                View vista = getLayoutInflater().inflate(R.layout.toastformat, null);
                TextView texto = vista.findViewById(R.id.txtoast);

                texto.setText("Verifique que todas las coordenadas ingresadas correspondan a Colombia");
                toast.setView(vista);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                } finally {
                    if (in != null) { try { in.close(); } catch (IOException ignored) { } }
                }
            }

            // Geograficas (latitud, longitud) a coordenadas planas CTM, y agrega el punto a la lista
            public void finconver() {
                // Parameters of the output projection: central longitude -73, origin latitude 4,
                // scale 0.9992, and false easting and northing of 5000000 and 2000000.
                double a, e2, e, lon0, lat0, k0, falseE, falseN, f;

                a = 6378137;
                e2 = 0.00669438000426083;
                e = 0.0818191909289063;
                lon0 = -73;
                lat0 = 4;
                k0 = 0.9992;
                falseE = 5000000;
                falseN = 2000000;
                f = 0.0067394967565869;

                double latRad = Math.toRadians(latitud);
                double lonRad = Math.toRadians(longitud);

                // Prime-vertical radius at the input latitude; a is used as the semi-major axis.
                double nu = a / Math.sqrt(1 - Math.pow(Math.sin(latRad), 2) * e2);
                double nuh = nu + 0;

                // Height is taken as zero (nuh = nu), and x and y are the equatorial components of
                // the point.
                double x = nuh * Math.cos(latRad) * Math.cos(lonRad);
                double y = Math.sin(lonRad) * (nuh * Math.cos(latRad));

                // With zero height, this ratio reduces to tan(latRad), so phi below equals the
                // input latitude up to rounding.
                double tanLat = ((nu * (1 - e2) + 0) * Math.sin(latRad))
                        / (Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2)) * (1 - e2));

                double latAux = Math.atan(tanLat);
                Math.sqrt(1 - Math.pow(Math.sin(latAux), 2) * e2);
                Math.sqrt(1 - Math.pow(Math.sin(latAux), 2) * e2);
                Math.sqrt(1 - Math.pow(Math.sin(latAux), 2) * e2);
                Math.atan(tanLat);
                Math.atan(tanLat);
                Math.atan(tanLat);

                double phi = Math.atan(tanLat);
                double lonRad2 = Math.toRadians(longitud);

                double nuPhi = a / Math.sqrt(1 - Math.pow(Math.sin(phi), 2) * e2);
                // Scaled longitude difference from the central longitude -73; for example,
                // longitud = -73 gives aa = 0.
                double aa = (lonRad2 - Math.toRadians(lon0)) * Math.cos(phi);
                double tt = Math.pow(Math.tan(latRad), 2);
                double cc = Math.pow(Math.cos(phi), 2) * f;

                // Meridian arc length from the equator to phi, using the same series coefficients
                // as the inverse step.
                double m = a * ((1 - e2 / 4 - 3 * Math.pow(e, 4) / 64 - 5 * Math.pow(e, 6) / 256) * phi
                        - (3 * e2 / 8 + 3 * Math.pow(e, 4) / 32 + 45 * Math.pow(e, 6) / 1024) * Math.sin(2 * phi)
                        + (15 * Math.pow(e, 4) / 256 + 45 * Math.pow(e, 6) / 1024) * Math.sin(4 * phi)
                        - 35 * Math.pow(e, 6) / 3072 * Math.sin(6 * phi));

                // Arc length at the origin latitude 4. It is subtracted from m, so a point at
                // latitude 4 has zero arc offset.
                double m0 = a * ((1 - e2 / 4 - 3 * Math.pow(e, 4) / 64 - 5 * Math.pow(e, 6) / 256) * Math.toRadians(lat0)
                        - (3 * e2 / 8 + 3 * Math.pow(e, 4) / 32 + 45 * Math.pow(e, 6) / 1024) * Math.sin(2 * Math.toRadians(lat0))
                        + (15 * Math.pow(e, 4) / 256 + 45 * Math.pow(e, 6) / 1024) * Math.sin(4 * Math.toRadians(lat0))
                        - 35 * Math.pow(e, 6) / 3072 * Math.sin(6 * Math.toRadians(lat0)));

                Double.valueOf(k0 * ((cc + 1) * Math.pow(aa, 2) / 2 + 1
                        + (5 - tt * 4 + 42 * cc + Math.pow(cc, 2) * 13 - 28 * f) * Math.pow(aa, 4) / 24
                        + (61 - Math.pow(tt, 2) * 148) * Math.pow(aa, 6) / 720));

                // Northing series plus false northing. For latitud = 4 and longitud = -73, m - m0
                // = 0 and aa = 0, giving exactly 2000000.
                double northing = k0 * (m - m0 + Math.tan(phi) * nuPhi * (Math.pow(aa, 2) / 2
                        + (5 - tt + 9 * cc + Math.pow(cc, 2) * 4) * Math.pow(aa, 4) / 24
                        + (61 - 58 * tt + Math.pow(tt, 2) + 600 * cc - 330 * f) * Math.pow(aa, 6) / 720)) + falseN;

                // Easting series plus false easting. With aa = 0 every term vanishes, so longitud
                // = -73 gives exactly 5000000.
                double easting = k0 * nuPhi * (aa + (1 - tt + cc) * (Math.pow(aa, 3) / 6)
                        + (5 - 18 * tt + Math.pow(tt, 2) + cc * 72 - f * 58) * (Math.pow(aa, 5) / 120)) + falseE;

                String.valueOf(latitud);
                String.valueOf(longitud);

                DecimalFormat format;
                // sepde is "." after the locale was forced, so "#.###" is the pattern used; an
                // integral Id such as 12.0 formats as "12".
                if (sepde.equals(".")) {
                    format = new DecimalFormat("#.###");
                } else {
                    format = new DecimalFormat("#,###");
                }

                Integer totcol = columns;
                Integer iexpe = spnelev.getSelectedItemPosition();
                Integer iexpdc = spndes.getSelectedItemPosition();

                // Seconds since the epoch, used only to make the output file name unique.
                Integer timestamp = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));

                // Rounds half-up to three decimals, so 1234.5675 becomes 1234.568. Converting back
                // to double drops trailing zeros in the text, so 4891234.500 prints as
                // "4891234.5".
                BigDecimal bdNorte = new BigDecimal(northing).setScale(3, RoundingMode.HALF_UP);
                BigDecimal bdEste = new BigDecimal(easting).setScale(3, RoundingMode.HALF_UP);
                BigDecimal bdElev = new BigDecimal(elevacion).setScale(3, RoundingMode.HALF_UP);

                double norteR = bdNorte.doubleValue();
                double esteR = bdEste.doubleValue();
                double elevR = bdElev.doubleValue();

                // Persists the origin so onCreateView preselects it next time; it is written again
                // for every converted row.
                if (idor == 0) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("pfor5", "0");
                    editor.commit();
                }
                if (idor == 1) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("pfor5", "1");
                    editor.commit();
                }
                if (idor == 2) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("pfor5", "2");
                    editor.commit();
                }
                if (idor == 3) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("pfor5", "3");
                    editor.commit();
                }
                if (idor == 4) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("pfor5", "4");
                    editor.commit();
                }

                // Layout depends on which optional columns are mapped. With neither elevation nor
                // description mapped, the output is Id, north, east.
                if (iexpe == totcol && iexpdc == totcol) {
                    lista.add(format.format(npn) + "," + norteR + "," + esteR); //PNE
                    filef = new File(txtPath, "ConverGaussKrügerToCTM (PNE)" + timestamp + ".txt");
                }

                // With a description but no elevation, a literal 0 fills the elevation field, so
                // the row still has five fields.
                if (iexpe == totcol && iexpdc != totcol) {
                    lista.add(format.format(npn) + "," + norteR + "," + esteR + ",0," + descrip); //PNEZD
                    filef = new File(txtPath, "ConverGaussKrügerToCTM (PNEZD)" + timestamp + ".txt");
                }

                // With elevation only, rows look like "5,2074512.345,4891234.5,2600.0".
                if (iexpe != totcol && iexpdc == totcol) {
                    lista.add(format.format(npn) + "," + norteR + "," + esteR + "," + elevR); //PNEZ
                    filef = new File(txtPath, "ConverGaussKrügerToCTM (PNEZ)" + timestamp + ".txt");
                }

                if (iexpe != totcol && iexpdc != totcol) {
                    lista.add(format.format(npn) + "," + norteR + "," + esteR + "," + elevR + "," + descrip); //PNEZD
                    filef = new File(txtPath, "ConverGaussKrügerToCTM (PNEZD)" + timestamp + ".txt");
                }

                // Rebuilds the converted preview from all of lista on every row, so the text
                // always matches the full list.
                StringBuilder sb = new StringBuilder();
                Iterator listIteratorSB = lista.iterator();

                while (listIteratorSB.hasNext())
                {
                    sb.append(listIteratorSB.next());
                    sb.append("\n");
                }

                String result = sb.toString();
                visua2.setText(result);

                // The converted entry appears only after a successful row, and it is selected so
                // the new output is shown at once.
                lisprev.clear();
                lisprev.add("Coordenadas originales");
                lisprev.add("Coordenadas convertidas");
                ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.formatspncf,lisprev);
                spnprev.setAdapter(adapter);
                spnprev.setSelection(1);

                spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Integer posi=spnprev.getSelectedItemPosition();
                        if(posi==0){
                            visua1.setVisibility(View.VISIBLE);
                            visua2.setVisibility(View.GONE);
                        }

                        if(posi==1){
                            visua1.setVisibility(View.GONE);
                            visua2.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });

        // The convert listener is attached again on every successful import; each import replaces
        // the previous listener.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Appends lista to filef, one row per line with no trailing newline, and then opens the share
     * chooser.
     */
    private void conversion()
    {
        // The share button has just created or truncated filef, so this branch normally runs.
        if (filef.exists())
        {
            try
            {
                FileWriter fopo = new FileWriter(filef, true);
                int totor = lista.size();

                for(int t=0;t<totor;t++) {

                    fopo.write(lista.get(t).toString());

                    // A newline goes only between rows; for three rows, "\n" is written twice.
                    if (t < totor - 1) {
                        fopo.write("\n");
                    }

                }

                fopo.close();

                compartir();

            }
            catch (Exception saptar) {
                saptar.printStackTrace();
                Toast.makeText(getContext(), "Falló", Toast.LENGTH_SHORT).show();
                share.setEnabled(true);
            }
        }
        else
        {
            // If the file is missing, it is only created and the button re-enabled; nothing is
            // written until the next tap.
            try
            {
                filef.createNewFile();
            }
            catch (IOException localIOException)
            {
                localIOException.printStackTrace();
            }
            share.setEnabled(true);
        }
    }

    /**
     * Shares filef as text/plain through a FileProvider content Uri and grants the receiving app
     * read permission.
     */
    private void compartir()
            throws IOException {

        if (filef.exists()) {
            // The authority is the app package name plus ".provider". FileProvider requires a
            // matching provider declaration that covers this folder, or this call throws.
            final Uri contentUri = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".provider", filef);

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(share, "Share the file ..."));

            // Re-enables the share button, which the share listener disabled before calling
            // conversion().
            this.share.setEnabled(true);
        } else {
            // The button stays disabled on this path.
            Toast.makeText(getContext(), "No se pudo crear el archivo de conversión", Toast.LENGTH_LONG).show();
        }
    }

}
