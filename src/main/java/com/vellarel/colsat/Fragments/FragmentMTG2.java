/*
 * Imports a comma-separated text file of Gauss-Krüger plane coordinates, lets the user map its
 * columns to id, north, east, elevation and description, converts each row to latitude and
 * longitude for one of five origins, previews both versions and shares the result as a text file.
 * The picker result arrives in onActivityResult, which reads the file once, stores its URI and
 * only then attaches the convert button's listener. That listener rereads the file and fills
 * lista, and any rejected row empties lista through actualizarprev. Sharing needs a non-empty
 * lista: it truncates filef, conversion appends lista, and compartir sends it.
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

/**
 * Keeps import, preview and conversion state in fields shared by the view listeners and the
 * activity-result callback, so a file must be imported before converting and converted before
 * sharing.
 */
public class FragmentMTG2 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    FloatingActionButton share, limpiar;
    ImageButton examinar;
    AdapterCalculos adapterCalculos;
    ArrayList<Calculos> listaCalculos;
    RecyclerView recyclerViewPersonas;
    /**
     * sepde is the default locale's decimal separator, txtPath the output folder, miorigen the
     * saved origin index, and presu, presd, prest and prean the four preference values that decide
     * whether conversion is allowed.
     */
    String sepde, usuario, dbusc, txtPath, valprelev, miorigen, presu, presd, prest, prean;
    double fesc, fnorte, feste;
    /**
     * idor is the origen spinner position from 0 to 4, set only by that spinner's listener; while
     * it is null, the unboxing comparisons in the convert listener throw and end in the row-error
     * toast.
     */
    Integer idor, linesInFile;
    /**
     * columns is the field count of the last imported line and also the spinner position of the
     * trailing "Nulo" entry, because positions 0 to columns-1 name real columns.
     */
    int columns;
    TextView est, nor, lbimpor;
    EditText nomarch;
    Spinner spinner, spnid, spnlat, spnlong, spnelev, spndes, spnprev, origen;
    private SharedPreferences settings;
    ArrayList<String> listorigen = new ArrayList<String>();
    ArrayAdapter ad1;
    TextView visua1, visua2;
    Button convertir;
    Double counter;
    Marker marketotal;
    LatLng start;
    List<Marker> allmarkers = new ArrayList<>();
    /**
     * finalUri is the document from the last import whose lines all had at least 3 fields; the
     * convert listener reopens it to read the rows again.
     */
    Uri finalUri;
    String descrip;
    /**
     * lista holds one output row per converted line; it is emptied at the start of each conversion
     * and on any rejected row, and the share button refuses to run while it is empty.
     */
    ArrayList<String> lista = new ArrayList<String>();
    ArrayList<String> listacol = new ArrayList<String>();
    /**
     * listin holds the placeholder shown in the five column spinners until a file has been
     * imported.
     */
    ArrayList<String> listin = new ArrayList<String>();
    /**
     * lisprev backs the preview spinner: position 0 shows the raw file in visua1, and position 1,
     * added only after a conversion, shows lista in visua2.
     */
    ArrayList<String> lisprev = new ArrayList<String>();
    /**
     * filef is the output file; every branch that adds a row to lista also assigns it, so a
     * non-empty lista means filef is set.
     */
    File filef;
    public FragmentMTG2() {
    }
    double norte, este, elevacion;
    double npn, numarkers, valdib;
    double per, perimetro;
    double area;
    double longit, latit;
    double valapiz;
    double varaf;
    double mvaraf;
    double ftarman;
    double deste, dnorte, vilon1, vilat1;
    double fperimetro, dperimetro;
    double dcount, ncount, sperimetro;
    double a, vl, vln, farman;
    double med0, fi0, fi1, fi2, fip, xyo;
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

    /**
     * Inflates the layout, binds the views, fills the spinners with placeholders and the five
     * origins, and wires the browse and share buttons; the convert button gets its listener only
     * later, in onActivityResult.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vistaHerramientas = inflater.inflate(R.layout.fragment_mtg2, container, false);
        // Setting en-US as the default before DecimalFormatSymbols is read makes sepde the US
        // separator, so the id formatter later takes the "#.#######" pattern.
        Locale.setDefault(new Locale("en", "US"));

        // One preferences store, named after the app_name string, holds the user email, the saved
        // origin under pfor3, the format-notice flag diagbu4 and the four values that gate
        // conversion.
        settings = getContext().getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        usuario = settings.getString("email", "");
        miorigen=settings.getString("pfor3","");
        dbusc=settings.getString("diagbu2","");
        DecimalFormatSymbols separador = DecimalFormatSymbols.getInstance();
        char decimalSeparator = separador.getDecimalSeparator();
        // Output goes to Downloads/ColSat/Shared under public external storage; the share button
        // creates this folder if it is missing.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSat/Shared").toString();
        txtPath=path;
        sepde=Character.toString(decimalSeparator);
        est = vistaHerramientas.findViewById(R.id.lablat1);
        nor = vistaHerramientas.findViewById(R.id.lablat2);
        share = vistaHerramientas.findViewById(R.id.fabshare);
        limpiar = vistaHerramientas.findViewById(R.id.fablimpiar);
        examinar = vistaHerramientas.findViewById(R.id.idbusc);
        spinner = vistaHerramientas.findViewById(R.id.idemisfe);
        spnid = vistaHerramientas.findViewById(R.id.idid);
        spnlat = vistaHerramientas.findViewById(R.id.idlati);
        spnlong = vistaHerramientas.findViewById(R.id.idlongi);
        spnelev = vistaHerramientas.findViewById(R.id.idelev);
        spndes = vistaHerramientas.findViewById(R.id.idesc);
        convertir = vistaHerramientas.findViewById(R.id.idconv);
        visua1 = vistaHerramientas.findViewById(R.id.idvisua);
        visua2 = vistaHerramientas.findViewById(R.id.idvisua2);
        lbimpor = vistaHerramientas.findViewById(R.id.lbimpor);
        nomarch = vistaHerramientas.findViewById(R.id.nomarch);
        spnprev = vistaHerramientas.findViewById(R.id.idprev);
        // Until a file is imported, the hint label is shown and both preview texts stay hidden.
        lbimpor.setVisibility(View.VISIBLE);
        visua1.setVisibility(View.GONE);
        visua2.setVisibility(View.GONE);

        // These values are read again on every convert click, so the ones read here only hold
        // until the first click.
        presu=settings.getString("subu","");
        presd=settings.getString("subd","");
        prest=settings.getString("subt","");
        prean=settings.getString("suban","");

        // One placeholder adapter fills all five column spinners until onActivityResult replaces
        // it with the column list.
        listin.add("Importe un archivo");
        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(),
                R.layout.formatspncf, listin);
        spnid.setAdapter(adapter);
        spnlat.setAdapter(adapter);
        spnlong.setAdapter(adapter);
        spnelev.setAdapter(adapter);
        spndes.setAdapter(adapter);

        // Before any conversion, the preview spinner offers only the original coordinates.
        lisprev.add("Coordenadas originales");
        adapter = new ArrayAdapter<>(getActivity(),
                R.layout.formatspncf, lisprev);
        spnprev.setAdapter(adapter);

        med0 = -88.99998297;
        fi1 = Math.toRadians(13.317632673333334);
        fip = Math.toRadians(177.3593407);
        fi2 = Math.toRadians(14.2509660066666);
        fi0 = Math.toRadians(13.78429934);
        fi0 = Math.toRadians(13.78429934);
        a = 6378137;
        fnorte=295809.184; feste=500000.0; fesc= 0.99996704;
        origen = vistaHerramientas.findViewById(R.id.idorigen);

        examinar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty diagbu4 means the format notice has never been dismissed with its
                // checkbox ticked; any non-empty value opens the document picker directly.
                dbusc=settings.getString("diagbu4","");
                if(!dbusc.equals("")){
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.setType("text/*");
                    startActivityForResult(intent, 1);
                }else{
                    // The dialog cannot be cancelled, so its OK button is the only way out, and
                    // that button also opens the picker.
                    AlertDialog.Builder dialogo = new AlertDialog.Builder(getContext());
                    View vistitads = getLayoutInflater().inflate(R.layout.dialogo_bscr1, null);
                    dialogo.setView(vistitads);
                    dialogo.setCancelable(false);
                    AlertDialog dialogoo = dialogo.create();
                    dialogoo.show();
                    CheckBox chk = vistitads.findViewById(R.id.cb0);
                    Button btok = vistitads.findViewById(R.id.okey);
                    TextView txt = vistitads.findViewById(R.id.txt);
                    // The notice asks for headerless, comma-delimited files with a dot as decimal
                    // separator, which matches the split(",") and Double.parseDouble calls used on
                    // every line.
                    String t="Todos los archivos no deben tener encabezado, la delimitación debe ser por <b>comas</b> y el separador decimal tiene que ser el <b>punto.</b>";
                    txt.setText(Html.fromHtml(t));
                    btok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Ticking the box stores "no" under diagbu4 so later clicks skip the
                            // dialog; the picker opens whether or not the box is ticked.
                            SharedPreferences.Editor editor = settings.edit();
                            if(chk.isChecked()) {
                                editor.putString("diagbu4", "no");
                            }
                            editor.commit();
                            dialogoo.dismiss();
                            Intent intent2 = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent2.setType("text/*");
                            startActivityForResult(intent2, 1);
                        }
                    });
                }
            }
        });

        // List order defines idor: 0 Este-Este, 1 Este, 2 Central, 3 Oeste, 4 Oeste-Oeste,
        // matching the xyo cases in the convert listener.
        listorigen.add("Este-Este");
        listorigen.add("Este");
        listorigen.add("Central");
        listorigen.add("Oeste");
        listorigen.add("Oeste-Oeste");
        adapter = new ArrayAdapter<>(getActivity(),
                R.layout.formatspncf, listorigen);
        origen.setAdapter(adapter);
        // Restores the origin saved as pfor3 by the last conversion; with nothing saved it selects
        // Central at position 2, and a saved value other than "0" to "4" leaves the spinner's
        // default selection.
        if(!miorigen.equals("")){
            if(miorigen.equals("0")) {origen.setSelection(0);}
            if(miorigen.equals("1")) {origen.setSelection(1);}
            if(miorigen.equals("2")) {origen.setSelection(2);}
            if(miorigen.equals("3")) {origen.setSelection(3);}
            if(miorigen.equals("4")) {origen.setSelection(4);}
        }else{
            origen.setSelection(2);
        }
        origen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                idor = origen.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileOutputStream fos = null;
                try {
                    // Every rejected row empties lista, so this check also blocks sharing after a
                    // failed conversion.
                    if(lista.size()==0){
                        Toast.makeText(getContext(), "Debe realizar una conversión", Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSat/Shared");
                        boolean success = true;
                        if (!storageDir.exists()) {
                            success = storageDir.mkdirs();
                        }
                        if (success) {
                            // Opening a FileOutputStream on filef and closing it creates the file
                            // or truncates it to zero bytes, so conversion appends only the
                            // current rows instead of adding to an earlier share.
                            File dest = new File(filef.getAbsolutePath());
                            fos = new FileOutputStream(dest);
                            fos.flush();
                            fos.close();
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

                // The button stays disabled while the share runs; compartir enables it again after
                // starting the chooser, and any exception thrown here enables it again too.
                try {
                    share.setEnabled(false);
                    conversion();
                } catch (Exception e) {
                    share.setEnabled(true);
                }
            }
        });

        return vistaHerramientas;
    }

    /**
     * Reads the picked file once to check it and fill the preview, then builds the column choices
     * and attaches the convert listener. Null data or a null URI throws into the outer catch,
     * which shows a toast and returns before any listener is attached.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            String datos= data.getDataString();
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            Uri dat = data.getData();

            String path = dat.getPath();
            BufferedReader reader = null;
            InputStream in = null;
            // If the stream cannot be opened, reader stays null and the first readLine throws,
            // which ends in the outer "No ha seleccionado" toast.
            try {
                in = getActivity().getContentResolver().openInputStream(dat);
                reader = new BufferedReader(new InputStreamReader(in));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Leer el archivo de texto seleccionado
            String content = "";
            String line = null;
            // Each line is appended to content and split on commas; columns ends as the field
            // count of the last line, so lines of 4 fields give columns 4. An empty file leaves
            // columns unchanged, e.g. 0 on the first import, which offers only "Nulo".
            while (true) {
                try {
                    if ((line = reader.readLine()) == null) break;
                    String[] split = line.split(",");
                    columns=split.length;
                    content += line + "\n";
                    // One line with fewer than 3 fields stops the import after closing the reader,
                    // leaving finalUri, the column spinners and any earlier convert listener as
                    // they were; an empty line splits into a single empty field and triggers this.
                    if(columns<3){
                        Toast nolines = new Toast(getContext());
                        LayoutInflater xsml = getLayoutInflater();
                        View mist = xsml.inflate(R.layout.toastformat, null);
                        TextView texto = mist.findViewById(R.id.txtoast);
                        texto.setText("Todas las líneas del archivo deben tener al menos 3 columnas con datos válidos. Verifique también que no hayan 2 ó más filas vacias al final del archivo.");
                        nolines.setView(mist);
                        nolines.setDuration(Toast.LENGTH_LONG);
                        nolines.show();
                        cerrarLector(reader, in);
                        return;
                    }else{
                        // For each valid line, the previous conversion is discarded and the
                        // preview spinner is reset to the original coordinates only; visua1 gets
                        // the text read so far, so after the loop it holds the whole file.
                        lista.clear();
                        lisprev.clear();
                    lisprev.add("Coordenadas originales");
                    ArrayAdapter adapter = new ArrayAdapter<>(getActivity(),
                            R.layout.formatspncf, lisprev);
                    spnprev.setAdapter(adapter);
                    spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            Integer valpr = spnprev.getSelectedItemPosition();
                            if (valpr == 0) {
                                visua1.setVisibility(View.VISIBLE);
                                visua2.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    lbimpor.setVisibility(View.GONE);
                    visua1.setText(content);
                    // The picked document's display name is shown in nomarch.
                    DocumentFile documentFile = DocumentFile.fromSingleUri(getContext(), dat);
                    String nombrarch = documentFile.getName();
                    nomarch.setText(nombrarch);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e("code", line);
                String[] split = line.split(",");
            }
            // finalUri is stored only after every line has passed the column-count check.
            cerrarLector(reader, in);
            finalUri = dat;
        listacol.clear();
        spnlat.setAdapter(null);
        // Builds "Columna 1" to "Columna n" followed by "Nulo"; with columns 4 the list has 5
        // entries and "Nulo" sits at position 4, which equals columns.
        for(int v=1;v<columns+1;v++){
            String coll="Columna "+v;
           listacol.add(coll);
        }
        listacol.add("Nulo");
        ad1 = new ArrayAdapter<>(getActivity(),
                R.layout.formatspncf, listacol);
            spnid.setAdapter(ad1);
            spnlat.setAdapter(ad1);
            spnlong.setAdapter(ad1);
            spnelev.setAdapter(ad1);
            spndes.setAdapter(ad1);

            // Every mapping starts on "Nulo", so the user must choose at least the id, north and
            // east columns before converting.
            spnid.setSelection(columns);
            spnlat.setSelection(columns);
            spnlong.setSelection(columns);
            spnelev.setSelection(columns);
            spndes.setSelection(columns);

        }catch (Exception e){
            Toast.makeText(getContext(), "No ha seleccionado ningun archivo", Toast.LENGTH_SHORT).show();
            return;
        }

        //Método de conversión inscrito en el botón
        convertir.setOnClickListener(new View.OnClickListener() {
            // Attached again after each successful import; a click rereads finalUri line by line,
            // converts each row and either fills lista or empties it at the first rejected row.
            @Override
            public void onClick(View view) {
        presu=settings.getString("subu","");
        presd=settings.getString("subd","");
        prest=settings.getString("subt","");
        prean=settings.getString("suban","");
        // Each click starts from an empty lista, so rows from an earlier conversion never mix with
        // the new ones.
        lista.clear();
        // These locals shadow the field a and feed the formulas below: ee is e squared, ep2 is the
        // second-eccentricity term, c0 is the origin latitude in degrees, k0 the scale factor, and
        // fe and fn the easting and northing offsets subtracted from each point.
        double a, ee, e, c0, k0, fe, fn, ep2;
            a=Double.valueOf(6378137);
            ee=Double.valueOf(0.00669438000426083);
            e=Double.valueOf(0.0818191909289063);
            c0=Double.valueOf(0.0);
            k0=Double.valueOf(1.0);
            fe=Double.valueOf(1000000);
            fn=Double.valueOf(491767.5344);
            ep2=Double.valueOf(0.0067394967565869);

        // Conversion runs unless subd, subt and suban are all "no"; in that case SubcripcionC
        // opens instead, with valbon set to "ver" when subu is also "no" and to "nover" otherwise.
        if(presd.equals("no") && prest.equals("no") && prean.equals("no")){
            String convers="nover";
            if(presu.equals("no")){convers="ver";}else{convers="nover";}
            Intent again = new Intent(getContext(),SubcripcionC.class);
            again.putExtra("textolim","En la versión FREE no se puede convertir entre este tipo de coordenadas. Conviértase a PREMIUM para gozar de esta función y obtener otros beneficios.");
            again.putExtra("valbon", convers);
            startActivity(again);
        }else{
            //Réplica de las líneas iniciales, donde se resuelven todas las variables
            String line = null;
            BufferedReader reader = null;
            InputStream in = null;
            try {
                in = getActivity().getContentResolver().openInputStream(finalUri);
                reader = new BufferedReader(new InputStreamReader(in));
            } catch (IOException e1) {
                e1.printStackTrace();
                Toast.makeText(getContext(), "No se pudo abrir el archivo", Toast.LENGTH_SHORT).show();
                actualizarprev();
                return;
            }
            // The finally closes the reader on every way out of the loop, including the returns
            // for end of file and for rejected rows.
            try {
            while (true) {
                try {
                    if ((line = reader.readLine()) == null) return;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                Log.e("code", line);
                String[] split = line.split(",");
                try {
                    // xyo is the origin's central longitude in degrees, spaced 3 degrees apart
                    // from -68.07750792 for Este-Este to -80.07750792 for Oeste-Oeste; a null idor
                    // throws on unboxing here and is handled by the catch below.
                    if(idor==0){//Este-Este
                        xyo = -68.07750792;
                    }
                    if(idor==1){//Este
                        xyo = -71.07750792;
                    }
                    if(idor==2){//Central
                        xyo = -74.07750792;
                    }
                    if(idor==3){//Oeste
                        xyo = -77.07750792;
                    }
                    if(idor==4){//Oeste-Oeste
                        xyo = -80.07750792;
                    }
                    // Spinner positions are matched against column indexes, so position columns
                    // ("Nulo") never matches and that field is left unread. A row shorter than a
                    // chosen index, or a value that is not a dot-decimal number, throws and is
                    // reported by the catch.
                    Integer idind = spnid.getSelectedItemPosition();//Identificador
                    Integer latind = spnlat.getSelectedItemPosition();//Norte
                    Integer longind = spnlong.getSelectedItemPosition();//Este
                    Integer elevind = spnelev.getSelectedItemPosition();//Altura
                    Integer descind = spndes.getSelectedItemPosition();//Descripción
                    for (int col=0;col<columns;col++){
                        if(idind==col){npn=Double.valueOf(split[col]);}
                        if(latind==col){norte=Double.parseDouble(split[col]);}
                        if(longind==col){este=Double.parseDouble(split[col]);}
                        if(elevind==col){elevacion=Double.parseDouble(split[col]);}
                        if(descind==col){descrip=split[col];}
                    }
                    // The null checks run after parsing, so an id, north or east mapped to "Nulo"
                    // is rejected on the first row.
                    if(idind==columns){
                        Toast error = Toast.makeText(getContext(), "Los valores de Id, Norte y Este no pueden ser nulos", Toast.LENGTH_SHORT);
                        error.show();
                        actualizarprev();
                        return;
                    }else if(latind==columns){
                        Toast error = Toast.makeText(getContext(), "Los valores de Id, Norte y Este no pueden ser nulos", Toast.LENGTH_SHORT);
                        error.show();
                        actualizarprev();
                        return;
                    }else if(longind==columns){
                        Toast error = Toast.makeText(getContext(), "Los valores de Id, Norte y Este no pueden ser nulos", Toast.LENGTH_SHORT);
                        error.show();
                        actualizarprev();
                        return;
                    }
                    // The id must be a whole non-negative number: 7 passes, 3.5 fails because 3.5
                    // % 1 is 0.5, and -2 fails. Elevation is checked for sign only when an
                    // elevation column is mapped.
                    if(npn % 1 != 0){
                        Toast error = Toast.makeText(getContext(), "El Id de todos los puntos debe ser un número entero positivo", Toast.LENGTH_SHORT);
                        error.show();
                        actualizarprev();
                        return;
                    }else if(npn < 0){
                        Toast error = Toast.makeText(getContext(), "El Id de todos los puntos debe ser un número entero positivo", Toast.LENGTH_SHORT);
                        error.show();
                        actualizarprev();
                        return;
                    }else if(elevind!=columns && elevacion < 0){
                        Toast error = Toast.makeText(getContext(), "La altura de todos los puntos no puede ser negativa", Toast.LENGTH_SHORT);
                        error.show();
                        actualizarprev();
                        return;
                    }
                }catch (Exception eq){
                    Toast error = Toast.makeText(getContext(), "Verifique que el archivo esté configurado corrrectamente", Toast.LENGTH_SHORT);
                    error.show();
                    actualizarprev();
                    return;
                }
                // Transformación inversa de Gauss-Krüger a coordenadas geográficas
                double norteleido = norte;
                double esteleido = este;
                // meridianArc is the meridian arc to latitude c0 plus the northing offset (fn -
                // norte)/k0; with c0 = 0 every sine term is 0, so north 491767.5344 gives a
                // meridianArc of 0.
                double arcFactor = 1.0 - ee / 4.0;
                double meridianArc = a * ((arcFactor - Math.pow(e, 4.0) * 3.0 / 64.0 - Math.pow(e, 6.0) * 5.0 / 256.0)
                        * Math.toRadians(c0) - (ee * 3.0 / 8.0
                        + Math.pow(e, 4.0) * 3.0 / 32.0 + Math.pow(e, 6.0) * 45.0 / 1024.0)
                        * Math.sin(Math.toRadians(c0) * 2.0) + (Math.pow(e, 4.0) * 15.0 / 256.0
                        + Math.pow(e, 6.0) * 45.0 / 1024.0)
                        * Math.sin(Math.toRadians(c0) * 4.0)
                        - Math.pow(e, 6.0) * 35.0 / 3072.0 * Math.sin(Math.toRadians(c0) * 6.0))
                        + (fn - norteleido) / k0;
                double oneMinusEe = 1.0 - ee;
                double factorE1 = (1.0 - Math.sqrt(oneMinusEe)) / (Math.sqrt(oneMinusEe) + 1.0);
                // mu divides the arc by a times the same series factor, and phi1 is the footpoint
                // latitude from the factorE1 series; when meridianArc is 0, both are 0.
                double mu = meridianArc / (a
                        * (arcFactor - Math.pow(e, 4.0) * 3.0 / 64.0 - Math.pow(e, 6.0) * 5.0 / 256.0));
                double phi1 = mu + (factorE1 * 3.0 / 2.0
                        - Math.pow(factorE1, 3.0) * 27.0 / 32.0) * Math.sin(mu * 2.0)
                        + (Math.pow(factorE1, 2.0) * 21.0 / 16.0 - Math.pow(factorE1, 4.0) * 55.0 / 32.0)
                        * Math.sin(mu * 4.0)
                        + Math.pow(factorE1, 3.0) * 151.0 / 96.0 * Math.sin(mu * 6.0)
                        + Math.pow(factorE1, 4.0) * 1097.0 / 512.0 * Math.sin(mu * 8.0);
                // cTerm, tTerm, nuRadius and rhoRadius are evaluated at phi1, and dTerm is the
                // easting offset from fe scaled by nuRadius and k0; east 1000000 gives a dTerm of
                // 0.
                double cTerm = Math.pow(Math.cos(phi1), 2.0) * ep2;
                double tTerm = Math.pow(Math.tan(phi1), 2.0);
                double nuRadius = a / Math.sqrt(1.0 - Math.pow(Math.sin(phi1), 2.0) * ee);
                double rhoRadius = oneMinusEe * a / Math.pow(1.0 - Math.pow(Math.sin(phi1), 2.0) * ee, 1.5);
                double dTerm = (esteleido - fe) / (nuRadius * k0);
                // Latitude is phi1 minus the dTerm series correction, negated and turned into
                // degrees by 57.29577951308232 (180/π); when phi1 and dTerm are both 0 it is 0.
                double finalLatitude = -(phi1 - nuRadius * Math.tan(phi1) / rhoRadius
                        * (Math.pow(dTerm, 2.0) / 2.0 - (tTerm * 3.0 + 5.0 + 10.0 * cTerm
                        - Math.pow(cTerm, 2.0) * 4.0 - 9.0 * ep2) * Math.pow(dTerm, 4.0)
                        / 24.0 + (61.0 + 90.0 * tTerm + 298.0 * cTerm
                        + Math.pow(tTerm, 2.0) * 45.0 - 252.0 * ep2
                        - Math.pow(cTerm, 2.0) * 3.0) * Math.pow(dTerm, 6.0) / 720.0))
                        * 57.29577951308232;
                // Longitude adds to xyo the dTerm series divided by cos(phi1), in degrees; when
                // dTerm is 0 it equals xyo, e.g. -74.07750792 for Central.
                double finalLongitude = xyo + Math.toDegrees((dTerm
                        - (tTerm * 2.0 + 1.0 + cTerm) * Math.pow(dTerm, 3.0) / 6.0 + (5.0
                        - cTerm * 2.0 + 28.0 * tTerm - Math.pow(cTerm, 2.0) * 3.0
                        + 8.0 * ep2 + Math.pow(tTerm, 2.0) * 24.0) * Math.pow(dTerm, 5.0)
                        / 120.0) / Math.cos(phi1));
                // Latitud fuera del rango de Colombia
                if(finalLatitude > 13.5 || finalLatitude < -4.25){
                    // A latitude outside -4.25 to 13.5 empties lista and breaks out of the loop,
                    // so the whole conversion ends with the Colombia toast after the finally.
                    actualizarprev();
                    break;
                }
                // Each origin accepts a 3-degree longitude band centred on its xyo: for Central,
                // from -75.57750792 up to but not including -72.57750792. Only Este-Este also
                // accepts its upper bound of -66.57750792. A longitude outside the band rejects
                // the whole conversion.
                if(idor==0 && (finalLongitude > -66.57750792 || finalLongitude < -69.57750792)){
                    Toast nover = new Toast(getActivity());
                    LayoutInflater hyfr = getLayoutInflater();
                    View nove = hyfr.inflate(R.layout.toastformat, null);
                    TextView texto = nove.findViewById(R.id.txtoast);
                    texto.setText("Verifique que todas las coordenadas ingresadas correspondan al origen seleccionado");
                    nover.setView(nove);
                    nover.setDuration(Toast.LENGTH_SHORT);
                    nover.show();
                    actualizarprev();
                    return;
                }
                if(idor==1 && (finalLongitude >= -69.57750792 || finalLongitude < -72.57750792)){
                    Toast nover = new Toast(getActivity());
                    LayoutInflater hyfr = getLayoutInflater();
                    View nove = hyfr.inflate(R.layout.toastformat, null);
                    TextView texto = nove.findViewById(R.id.txtoast);
                    texto.setText("Verifique que todas las coordenadas ingresadas correspondan al origen seleccionado");
                    nover.setView(nove);
                    nover.setDuration(Toast.LENGTH_SHORT);
                    nover.show();
                    actualizarprev();
                    return;
                }
                if(idor==2 && (finalLongitude >= -72.57750792 || finalLongitude < -75.57750792)){
                    Toast nover = new Toast(getActivity());
                    LayoutInflater hyfr = getLayoutInflater();
                    View nove = hyfr.inflate(R.layout.toastformat, null);
                    TextView texto = nove.findViewById(R.id.txtoast);
                    texto.setText("Verifique que todas las coordenadas ingresadas correspondan al origen seleccionado");
                    nover.setView(nove);
                    nover.setDuration(Toast.LENGTH_SHORT);
                    nover.show();
                    actualizarprev();
                    return;
                }
                if(idor==3 && (finalLongitude >= -75.57750792 || finalLongitude < -78.57750792)){
                    Toast nover = new Toast(getActivity());
                    LayoutInflater hyfr = getLayoutInflater();
                    View nove = hyfr.inflate(R.layout.toastformat, null);
                    TextView texto = nove.findViewById(R.id.txtoast);
                    texto.setText("Verifique que las coordenadas ingresadas correspondan al origen seleccionado");
                    nover.setView(nove);
                    nover.setDuration(Toast.LENGTH_SHORT);
                    nover.show();
                    actualizarprev();
                    return;
                }
                if(idor==4 && (finalLongitude >= -78.57750792 || finalLongitude < -81.57750792)){
                    Toast nover = new Toast(getActivity());
                    LayoutInflater hyfr = getLayoutInflater();
                    View nove = hyfr.inflate(R.layout.toastformat, null);
                    TextView texto = nove.findViewById(R.id.txtoast);
                    texto.setText("Verifique que las coordenadas ingresadas correspondan al origen seleccionado");
                    nover.setView(nove);
                    nover.setDuration(Toast.LENGTH_SHORT);
                    nover.show();
                    actualizarprev();
                    return;
                }
                    double norted = new BigDecimal(finalLatitude).setScale(7, RoundingMode.HALF_UP).doubleValue();
                    double easted = new BigDecimal(finalLongitude).setScale(7, RoundingMode.HALF_UP).doubleValue();
                    String e7 = String.valueOf(norte);
                    String e8 = String.valueOf(este);
                    DecimalFormat jdfs;
                    // Formats the id without trailing zeros, so 7.0 prints as 7; sepde is "." here
                    // because of the locale set in onCreateView.
                    if(sepde.equals(".")){
                        jdfs = new DecimalFormat("#.#######");
                    }else{
                        jdfs = new DecimalFormat("#,#######");
                    }

                    // Saving the origin for each converted row lets the next onCreateView restore
                    // it from pfor3.
                    if(idor==0){SharedPreferences.Editor editor = settings.edit();editor.putString("pfor3","0"); editor.commit();}
                    if(idor==1){SharedPreferences.Editor editor = settings.edit();editor.putString("pfor3","1"); editor.commit();}
                    if(idor==2){SharedPreferences.Editor editor = settings.edit();editor.putString("pfor3","2"); editor.commit();}
                    if(idor==3){SharedPreferences.Editor editor = settings.edit();editor.putString("pfor3","3"); editor.commit();}
                    if(idor==4){SharedPreferences.Editor editor = settings.edit();editor.putString("pfor3","4"); editor.commit();}
                    // colnuls is the "Nulo" position; comparing it with the elevation and
                    // description spinners picks one of four layouts: id,lat,lon;
                    // id,lat,lon,0,desc; id,lat,lon,elev; or id,lat,lon,elev,desc.
                    Integer colnuls = columns, indexcol = spnelev.getSelectedItemPosition(), indexcol2 = spndes.getSelectedItemPosition();
                    // tim is the current time in whole seconds; filef is reassigned on every row,
                    // so the name built for the last row is the one that is shared.
                    Integer tim = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
                    BigDecimal r1,r2, r3;
                    // Latitude and longitude are rounded HALF_UP to 7 decimals and elevation to 3,
                    // then printed through double concatenation, which drops trailing zeros. For
                    // id 7, north 491767.5344, east 1000000 and elevation 120 under Central, the
                    // row is 7,0.0,-74.0775079,120.0.
                    r1 = new BigDecimal(finalLatitude).setScale(7, RoundingMode.HALF_UP);
                    r2 = new BigDecimal(finalLongitude).setScale(7, RoundingMode.HALF_UP);
                    r3 = new BigDecimal(elevacion).setScale(3, RoundingMode.HALF_UP);
                    double latr=r1.doubleValue(), lonr=r2.doubleValue(), eler=r3.doubleValue();
                    if(indexcol==colnuls && indexcol2==colnuls) {
                        lista.add(jdfs.format(npn)+","+latr+","+lonr);
                        filef = new File(txtPath, "ConverGaussKrügertoGeo"+tim+".txt");
                    }
                    if(indexcol==colnuls && indexcol2!=colnuls) {
                        lista.add(jdfs.format(npn)+","+latr+","+lonr+",0,"+descrip);
                        filef = new File(txtPath, "ConverGaussKrügertoGeo"+tim+".txt");
                    }
                    if(indexcol!=colnuls && indexcol2==colnuls) {
                        lista.add(jdfs.format(npn)+","+latr+","+lonr+","+eler);
                        filef = new File(txtPath, "ConverGaussKrügertoGeo"+tim+".txt");
                    }
                    if(indexcol!=colnuls && indexcol2!=colnuls) {
                        lista.add(jdfs.format(npn)+","+latr+","+lonr+","+eler+","+descrip);
                        filef = new File(txtPath, "ConverGaussKrügertoGeo"+tim+".txt");
                    }
                    // Variable para mostrar la conversión
                    String strValue="";
                    // visua2 gets every row converted so far, one per line.
                    for (int i=0;i<lista.size();i++) {
                        strValue=strValue+lista.get(i)+"\n";
                    }

                    visua2.setText(strValue);
                    // The preview spinner is rebuilt with both entries and moved to position 1,
                    // whose listener shows visua2 and hides visua1.
                    lisprev.clear();
                    lisprev.add("Coordenadas originales");
                    lisprev.add("Coordenadas convertidas");
                    ArrayAdapter adapter = new ArrayAdapter<>(getActivity(),
                            R.layout.formatspncf, lisprev);
                    spnprev.setAdapter(adapter);
                    spnprev.setSelection(1);
                    spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            Integer valpr = spnprev.getSelectedItemPosition();
                            if(valpr==0){visua1.setVisibility(View.VISIBLE);visua2.setVisibility(View.GONE);}
                            if(valpr==1){visua1.setVisibility(View.GONE);visua2.setVisibility(View.VISIBLE);}
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
            }
            } finally {
                cerrarLector(reader, in);
            }
            // Reached only after the latitude check breaks out of the loop, because end of file
            // and every other rejection return from inside it.
            Toast nocol = new Toast(getActivity());
            LayoutInflater infcol = getLayoutInflater();
            View vnocol = infcol.inflate(R.layout.toastformat, null);
            TextView textocol = vnocol.findViewById(R.id.txtoast);
            textocol.setText("Verifique que todas las coordenadas ingresadas correspondan a Colombia");
            nocol.setView(vnocol);
            nocol.setDuration(Toast.LENGTH_SHORT);
            nocol.show();
        }
            }
        });
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Closing the BufferedReader also closes the InputStreamReader and the stream underneath, so
     * the stream is closed directly only when no reader was built; close errors are only logged.
     */
    private static void cerrarLector(BufferedReader reader, InputStream in) {
        try {
            if (reader != null) {
                reader.close();
            } else if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Vacía la conversión y deja solo las coordenadas originales en la vista previa
    private void actualizarprev() {
        lista.clear();
        lisprev.clear();
        lisprev.add("Coordenadas originales");
        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(),
                R.layout.formatspncf, lisprev);
        spnprev.setAdapter(adapter);
        // Only position 0 is handled, because it is the only entry left after the reset.
        spnprev.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Integer valpr = spnprev.getSelectedItemPosition();
                if (valpr == 0) {
                    visua1.setVisibility(View.VISIBLE);
                    visua2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Creates a timestamped ConverCTM12ToElipso file in the same shared folder, truncates it and
     * passes it to conversion, then loads lista's rows into spinner; a failed folder creation or
     * file open shows a toast and enables share again.
     */
    private void escribirdatos() {

        FileOutputStream fos = null;
        try {
            txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSat/Shared").toString();
            Integer tim = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));

            filef = new File(txtPath, "ConverCTM12ToElipso"+tim+".txt");
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSat/Shared");
            boolean success = true;
            if (!storageDir.exists()) {
                success = storageDir.mkdirs();
            }
            if (success) {
                File dest = new File(filef.getAbsolutePath());
                fos = new FileOutputStream(dest);
                fos.flush();
                fos.close();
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
        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(),
                R.layout.formatspncf, lista);
        spinner.setAdapter(adapter);
        spinner.setSelection(0);
    }

    /**
     * Writes lista into an existing filef and then shares it; when filef is missing, it only
     * creates an empty file and enables share again, without sharing anything.
     */
    private void conversion() {
        //escribe los datos de la conversión en el fichero y lo comparte
        if (filef.exists()) {

            try {
                //Se agregan los datos al final del archivo
                FileWriter fileWriter = new FileWriter(filef, true);
                int size2 = lista.size();
                for (int i = 0; i < size2; i++) {
                    String valStr= String.valueOf(lista.get(i).toString());
                    fileWriter.write(valStr);
                    // Rows are joined by newlines with none after the last one, so two rows give
                    // "r1\nr2".
                    if (i<size2-1) {
                        fileWriter.write("\n");
                    }
                }
                fileWriter.close();
                //comparte el archivo
                compartir();
            } catch (Exception e) {
            }
        } else {
            //crea el fichero vacío
            try {
                filef.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            share.setEnabled(true);
        }
    }
    /**
     * Shares filef through a content URI from FileProvider, using the package name plus
     * ".provider" as authority, and grants the receiving app read access before enabling share
     * again.
     */
    private void compartir() throws IOException {
        //Se comprueba que realmente exista el fichero y lo comparte
        if (filef.exists()) {
          Uri contentUri = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".provider", filef);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

            startActivity(Intent.createChooser(sharingIntent, "Share the file ..."));
            share.setEnabled(true);
        } else {
            Toast.makeText(getContext(),
                    "No se pudo crear el archivo de conversión", Toast.LENGTH_LONG).show();

        }
    }
}
