/*
 * Converts a latitude and a west longitude into northing and easting on a transverse Mercator
 * grid. The input is typed either as decimal degrees or as degrees, minutes and seconds. The grid
 * has its origin at 4° N, 73° W, a scale of 0.9992 and false offsets of 2,000,000 north and
 * 5,000,000 east; the export text labels it CTM12. onCreateView reads preferences and starts an
 * asynchronous Firestore counter read, then wires the listeners: the format spinner sets vf and
 * swaps the input tables, the hemisphere spinner sets iem and relabels, and the convert button
 * runs latlong or gradosminse depending on vf. Both converters route free users past a counter
 * limit to a subscription screen, write the results into norte and este, and store the hemisphere
 * and a success flag in preferences. Sharing needs results already on screen: the share listener
 * creates an empty timestamped file and fills lista, then conversion appends lista to the file and
 * compartir sends it through a FileProvider chooser.
 */
package com.vellarel.colsat.Fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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

import com.vellarel.colsat.CapturarCoorGTC;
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

/**
 * Fragment whose fields are shared between the listeners built in onCreateView and the two
 * conversion methods: the input EditTexts, the result TextViews norte and este, the spinner
 * indexes vf and iem, the preference handle, and the export state lista and filef.
 */
public class FragmentGTC1 extends Fragment {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * etla and etlong are the decimal-degree inputs; etla1 to etla3 and etlo1 to etlo3 hold
     * degrees, minutes and seconds of latitude and longitude. All of them are looked up near the
     * end of onCreateView.
     */
    EditText etla, etlong, etla1, etla2, etla3, etlo1, etlo2, etlo3;
    FirebaseFirestore mFirestore;
    double med0, fi0, fi1, fi2, a, fnorte, feste, fesc, fip;
    TextView norte, este, lab1, lab2;
    Button boton;
    Spinner spnformato, spnemisfe;
    /**
     * Format spinner position as stored by its listener; the convert button runs latlong when it
     * is 0 and gradosminse for any other value.
     */
    int vf;
    /**
     * Hemisphere spinner position, 0 for Norte and 1 for Sur. latlong uses whatever the hemisphere
     * listener last stored, while gradosminse reloads it from the spinner before use.
     */
    Integer iem;
    LinearLayout linhor;
    /**
     * sepde holds the decimal separator read after the default locale is set to en-US. presu,
     * presd, prest and prean cache the subscription preference strings that decide the free-use
     * limit, and txtPath is the export folder.
     */
    String sepde, usuario, presu, presd, prest, prean, valgtlv, emisferio, txtPath;
    double valid;
    TableLayout tbl1, tbl2, tbgrad;
    TableRow tr1, tr2;
    View unif;
    ImageButton imgps;
    /**
     * Private preferences file named after the app_name string. The keys used here are email, emf,
     * subu, subd, subt, suban and gtcw.
     */
    private SharedPreferences settings;

    /**
     * Values from the hosting activity's intent extras norte and este; when the latitude is
     * present they prefill the decimal inputs.
     */
    private String vlat, vlong;

    public FragmentGTC1() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the arguments Bundle so they survive fragment re-creation and are
     * read back in onCreate.
     */
    public static FragmentGTC1 newInstance(String param1, String param2) {
        FragmentGTC1 fragment = new FragmentGTC1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor, and both
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Conversion count read asynchronously from Firestore. It stays null until the read succeeds,
     * and both converters replace null with 0.0, so a conversion done before the read returns is
     * checked against 0.
     */
    Double counter;

    File dir, filef, dfilef;
    String dtxtPath;
    /**
     * Lines of the export text. The share listener fills it, conversion writes it, and it is
     * emptied after a send or a failed write so the next export does not repeat earlier lines.
     */
    ArrayList<String> lista = new ArrayList<String>();
    ArrayList<String> lisemisfe = new ArrayList<>();
    FloatingActionButton share, limpiar;

    String valprelev;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFirestore = FirebaseFirestore.getInstance();

        View view = inflater.inflate(R.layout.fragment_gtc1, container, false);

        // Setting the default locale to en-US before the separator lookup makes
        // DecimalFormatSymbols report the en-US separator. The change applies to default-locale
        // formatting for the whole app process.
        Locale.setDefault(new Locale("en", "US"));

        valid = 0.0;
        settings = getContext().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = settings.edit();
        // gtcw is reset to "no" each time the view is created and set to "si" only after a
        // successful conversion, so it tells whether this screen has produced a result since it
        // opened.
        editor1.putString("gtcw", "no");
        editor1.commit();

        // The stored email is also the Firestore document id used for the counter read below. emf
        // brings back the hemisphere chosen in the last successful conversion.
        usuario = settings.getString("email", "");
        emisferio = settings.getString("emf", "");

        mFirestore = FirebaseFirestore.getInstance();


        presu = settings.getString("subu", "");
        presd = settings.getString("subd", "");
        prest = settings.getString("subt", "");
        prean = settings.getString("suban", "");

        //VERIFICACIÓN DE LOS PERMISOS
        try {
            // Storage permission is checked only below API 30. When it is missing, a
            // non-cancelable dialog offers two exits and both finish the activity; one of them
            // first opens this app's system settings page.
            if (Build.VERSION.SDK_INT < 30) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View view1 = getLayoutInflater().inflate(R.layout.dialogo_permisoalm, null);
                    builder.setView(view1);
                    builder.setCancelable(false);

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();


                    Button configs = (Button) view1.findViewById(R.id.configs);
                    ImageButton btnclose = (ImageButton) view1.findViewById(R.id.btnclose);

                    configs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);

                            getActivity().finish();
                        }
                    });

                    btnclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    });
                }
            }

        } catch (Exception e) {

        }


        char decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();

        // Export folder Downloads/ColSatFiles/Shared on public external storage; the share
        // listener creates it when it is absent.
        txtPath = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared")
                .toString();

        sepde = Character.toString(decimalSeparator);

        // Reads Usuarios/<email>/Params/Contadores. Only an existing document sets counter, from
        // its contageotoctm field; a failure or a missing document leaves counter unchanged.
        mFirestore.collection("Usuarios").document(usuario)
                .collection("Params").document("Contadores").get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot != null && documentSnapshot.exists()) {
                            counter = documentSnapshot.getDouble("contageotoctm");

                        }
                    }
                });

        Intent intent = getActivity().getIntent();
        vlat = intent.getStringExtra("norte");
        vlong = intent.getStringExtra("este");


        spnformato = (Spinner) view.findViewById(R.id.idformat);
        spnemisfe = (Spinner) view.findViewById(R.id.idemisfe);
        imgps = (ImageButton) view.findViewById(R.id.idmaps);
        lab1 = (TextView) view.findViewById(R.id.lablat1);
        lab2 = (TextView) view.findViewById(R.id.lablat2);

        // Position 0 is Norte and 1 is Sur, and iem and the emf handling rely on this order.
        lisemisfe.add("Norte");
        lisemisfe.add("Sur");

        ArrayAdapter ad = new ArrayAdapter(getActivity(), R.layout.formatspn, lisemisfe);
        spnemisfe.setAdapter(ad);

        // emf is "n" or "s" from an earlier conversion. Any non-empty value other than "n" selects
        // Sur, and an empty value selects Norte.
        if (!emisferio.equals("")) {
            if (emisferio.equals("n")) {
                spnemisfe.setSelection(0);
            } else {
                spnemisfe.setSelection(1);
            }
        } else {
            spnemisfe.setSelection(0);
        }

        spnemisfe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the hemisphere index and clears both results, so a result computed for
                // one hemisphere is not left on screen under the other hemisphere's labels.
                iem = spnemisfe.getSelectedItemPosition();

                if (iem == 0) {
                    lab1.setText("Latitud:");
                    lab2.setText("Latitud (Norte):");
                    este.setText("");
                    norte.setText("");
                } else {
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


        //Adapter para el Spinner
        ArrayAdapter<CharSequence> adaptersp = ArrayAdapter.
                createFromResource(getActivity(), R.array.formato, R.layout.formatspn);
        // Position 0 of the formato array is the decimal format, which matches vf == 0 in the
        // convert button's dispatch.
        spnformato.setAdapter(adaptersp);
        spnformato.setSelection(0);


        share = (FloatingActionButton) view.findViewById(R.id.fabshare);
        limpiar = (FloatingActionButton) view.findViewById(R.id.fablimpiar);


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // The name suffix is the current Unix time in whole seconds, so two exports in
                    // the same second share a file name. The FileOutputStream below then creates
                    // or truncates that file to empty.
                    Integer rannum = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));

                    filef = new File(txtPath, "ConverGeoToCTM12" + rannum + ".txt");

                    File dirf = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared");
                    boolean isDir = true;
                    // mkdirs is tried only when the folder is missing. If it fails, no file is
                    // created and conversion later finds that filef does not exist.
                    if (!dirf.exists())
                        isDir = dirf.mkdirs();
                    if (isDir) {
                        File file = new File(filef.getAbsolutePath());
                        FileOutputStream f = new FileOutputStream(file);
                        f.flush();
                        f.close();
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

                try {
                    // The check uses the input fields of the selected format plus both results.
                    // Empty results mean no conversion has been run yet, so the toast asks for
                    // one.
                    if (spnformato.getSelectedItemPosition() == 0) {
                        if (etla.getText().toString().isEmpty() || etlong.getText().toString().isEmpty() || norte.getText().toString().isEmpty() || este.getText().toString().isEmpty()) {
                            Toast.makeText(getContext(), "Debe realizar una conversión", Toast.LENGTH_SHORT).show();
                            return;
                        } else {

                            // Stays disabled until compartir or a failure path re-enables it, so
                            // repeated taps cannot start a second export meanwhile.
                            share.setEnabled(false);

                            lista.add("CONVERSIÓN DE COORDENADAS GEOGRÁFICAS A");
                            lista.add("COORDENADAS DEL ORIGEN NACIONAL CTM12.");
                            lista.add("");

                            lista.add("Datos de entrada:");

                            // The decimal text is an unsigned magnitude, so the minus sign for Sur
                            // is added here from iem. Longitude gets a minus in every case because
                            // it is entered as a west magnitude.
                            if (iem == 0) {
                                lista.add("Latitud:  " + etla.getText().toString());
                            } else {
                                lista.add("Latitud:  -" + etla.getText().toString());
                            }

                            lista.add("Longitud: -" + etlong.getText().toString());
                            lista.add("");
                            lista.add("RESULTADOS:");
                            lista.add("Norte: " + norte.getText().toString());
                            lista.add("Este:  " + este.getText().toString());

                            // conversion writes these lines into the file created at the start of
                            // this listener; it does not compute coordinates.
                            conversion();
                        }
                    } else {
                        if (etla1.getText().toString().isEmpty() || etla2.getText().toString().isEmpty() || etla3.getText().toString().isEmpty() ||
                                etlo1.getText().toString().isEmpty() || etlo2.getText().toString().isEmpty() || etlo3.getText().toString().isEmpty() ||
                                norte.getText().toString().isEmpty() || este.getText().toString().isEmpty()) {
                            Toast.makeText(getContext(), "Debe realizar una conversión", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            share.setEnabled(false);

                            lista.add("CONVERSIÓN DE COORDENADAS GEOGRÁFICAS A");
                            lista.add("COORDENADAS DEL NUEVO ORIGEN NACIONAL CTM12.");
                            lista.add("");

                            lista.add("Datos de entrada:");

                            if (iem == 0) {
                                // The degree, minute and second parts are joined with °, ' and ''
                                // symbols and suffixed N or S from iem, and O for west longitude.
                                lista.add("Latitud:  " + etla1.getText().toString() + "°" + etla2.getText().toString() + "'" + etla3.getText().toString() + "''N");
                            } else {
                                lista.add("Latitud:  " + etla1.getText().toString() + "°" + etla2.getText().toString() + "'" + etla3.getText().toString() + "''S");
                            }

                            lista.add("Longitud: " + etlo1.getText().toString() + "°" + etlo2.getText().toString() + "'" + etlo3.getText().toString() + "''O");
                            lista.add("");
                            lista.add("RESULTADOS:");
                            lista.add("Norte: " + norte.getText().toString());
                            lista.add("Este:  " + este.getText().toString());

                            conversion();
                        }
                    }

                } catch (Exception e) {
                    // Any exception while building the export re-enables the button.
                    share.setEnabled(true);
                }


            }
        });

        limpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears all eight inputs and both results, for both formats, whichever format is
                // currently shown.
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

        imgps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // getActiveNetworkInfo returns null when there is no network, which the check
                    // below treats as offline.
                    ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        // The dialog appears only when both fine and coarse location are denied;
                        // either one granted is enough to continue.
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                            builder.setMessage("Necesita conceder el permiso de ubicación en su dispositivo. Vaya a configuraciones y concédalo.");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Configuraciones", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                                        intent.setData(uri);
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                        startActivity(intent);
                                    }
                                }
                            });
                            builder.setNegativeButton("Salir", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else {
                            // Finishes the current activity and opens CapturarCoorGTC.
                            getActivity().finish();
                            Intent intent = new Intent(getContext(), CapturarCoorGTC.class);
                            startActivity(intent);
                        }
                    }else{
                        Toast.makeText(getContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){

                }
            }
        });

        tr1 = (TableRow) view.findViewById(R.id.trlat);
        tr2 = (TableRow) view.findViewById(R.id.trlong);

        linhor = (LinearLayout) view.findViewById(R.id.idlh);

        tbl1 = (TableLayout) view.findViewById(R.id.tblat);
        tbl2 = (TableLayout) view.findViewById(R.id.tblong);
        tbgrad = (TableLayout) view.findViewById(R.id.tbgengrad);

        etla = (EditText) view.findViewById(R.id.idlat);
        etlong = (EditText) view.findViewById(R.id.idlong);

        // Prefills only when the latitude extra exists; the longitude extra is copied as it is,
        // even if null.
        if (vlat != null) {
            if (vlat != null) {
                etla.setText(vlat);
                etlong.setText(vlong);
            }
        }

        etla1 = (EditText) view.findViewById(R.id.idgrad);
        etla2 = (EditText) view.findViewById(R.id.idmin);
        etla3 = (EditText) view.findViewById(R.id.idseg);
        etlo1 = (EditText) view.findViewById(R.id.idgrad1);
        etlo2 = (EditText) view.findViewById(R.id.idmin1);
        etlo3 = (EditText) view.findViewById(R.id.idseg1);

        boton = (Button) view.findViewById(R.id.idconv);

        este = (TextView) view.findViewById(R.id.reste);
        norte = (TextView) view.findViewById(R.id.rnorte);

        // latlong and gradosminse declare their own local feste and fnorte, which shadow these
        // fields inside those methods, and they take all their projection constants from locals.
        med0 = -88.99998297;
        fi0 = Math.toRadians(13.7842993400000000);
        fi1 = Math.toRadians(13.3176326733333340);
        fi2 = Math.toRadians(14.2509660066666600);
        a = 6378137.0;
        fnorte = 295809.184;
        feste = 500000;
        fesc = 0.99996704;

        spnformato.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                vf = spnformato.getSelectedItemPosition();

                // Position 1 shows the degree-minute-second tables and hides the decimal row.
                // Other positions do the reverse, and both paths clear the results so they match
                // the visible inputs.
                if (vf == 1) {
                    tbgrad.setVisibility(view.VISIBLE);

                    tbl1.setVisibility(view.VISIBLE);
                    tbl2.setVisibility(view.VISIBLE);
                    linhor.setVisibility(View.GONE);
                    este.setText("");
                    norte.setText("");
                } else {

                    tbgrad.setVisibility(view.GONE);

                    tbl1.setVisibility(view.GONE);
                    tbl2.setVisibility(view.GONE);
                    linhor.setVisibility(View.VISIBLE);
                    este.setText("");
                    norte.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Hides the soft keyboard before converting. Any exception from either
                    // converter is caught here and clears both results.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etla.getWindowToken(), 0);
                    if (vf == 0) {
                        latlong();
                    } else {
                        gradosminse();
                    }
                } catch (Exception e) {
                    este.setText("");
                    norte.setText("");
                }
            }
        });

        return view;
    }

    /**
     * Appends lista to filef with "\n" between lines and none after the last; three lines give two
     * separators. On success it hands off to compartir, which needs the file the share listener
     * created.
     */
    private void conversion() {
        if (filef.exists()) {

            try {
                // Append mode keeps any existing bytes. The listener has just created or truncated
                // the file, so it normally holds only this export.
                FileWriter fw = new FileWriter(filef, true);
                int tamaño = lista.size();

                for (int i = 0; i < tamaño; i++) {

                    fw.write(lista.get(i).toString());

                    if (i < tamaño - 1) {
                        fw.write("\n");
                    }

                }

                fw.close();
                compartir();
            } catch (Exception e) {
                // A write or share failure clears lista and re-enables the button so the user can
                // try again.
                Toast.makeText(getContext(), "No se pudo crear el archivo de conversión", Toast.LENGTH_LONG).show();
                lista.clear();
                share.setEnabled(true);
            }

        } else {
            //Si el fichero no existe se procede a crear
            try {
                // The file is created here, but this path still reports failure and clears lista,
                // so the user must tap share again.
                filef.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Toast.makeText(getContext(), "No se pudo crear el archivo de conversión", Toast.LENGTH_LONG).show();
            lista.clear();
            share.setEnabled(true);
        }
    }

    private void compartir() throws IOException {

        Uri shareUri;
        if (filef.exists()) {

            // The authority is the package name plus ".provider"; FileProvider throws when it
            // cannot map the file, and conversion's catch reports that as a failed export.
            shareUri = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".provider", filef);

            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            // Grants the receiving app read access to the content URI, because the receiver cannot
            // open the file path directly.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.putExtra(Intent.EXTRA_STREAM, shareUri);
            startActivity(Intent.createChooser(i, "Share the file ..."));
            // lista is cleared as soon as the chooser is launched, without waiting for the user's
            // choice.
            lista.clear();
            share.setEnabled(true);


        } else {
            Toast.makeText(getContext(), "No se pudo crear el archivo de conversión", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Converts the degree-minute-second fields. It validates in two stages: coarse checks on the
     * whole degrees first, then range checks on the combined decimal value. Each rejection clears
     * both results and returns. An exception, including NumberFormatException from unparsable
     * text, is caught by the outer catch, which clears the results and shows a message.
     */
    public void gradosminse() {
        try {

            // Reloads the hemisphere from the spinner instead of relying on the listener's earlier
            // value.
            iem = Integer.valueOf(spnemisfe.getSelectedItemPosition());

            // Locals used instead of the fields. ecc squared equals ecc_squared, and ep2 is the
            // second eccentricity squared, e²/(1−e²) = 0.00669438/0.99330562 ≈ 0.0067395. The
            // origin is 73° W and 4° N, with scale 0.9992.
            Double equatorial_radius, ecc_squared, ecc, originMeridianDegrees, originLatitudeDegrees,
                    scale_factor, feste, fnorte, ep2;

            equatorial_radius = 6378137.0;
            ecc_squared = 0.00669438000426083;
            ecc = 0.0818191909289063;
            originMeridianDegrees = -73.0;
            originLatitudeDegrees = 4.0;
            scale_factor = 0.9992;
            feste = 5000000.0;
            fnorte = 2000000.0;
            ep2 = 0.0067394967565869;

            // Preferences are read again on each conversion, so subscription changes saved
            // elsewhere apply without recreating the view.
            presu = settings.getString("subu", "");
            presd = settings.getString("subd", "");
            prest = settings.getString("subt", "");
            prean = settings.getString("suban", "");

            // A conversion before the Firestore read returns counts as zero prior uses.
            if (counter == null) {
                counter = 0.0;
            }

            String lat1 = etla1.getText().toString();
            String lat2 = etla2.getText().toString();
            String lat3 = etla3.getText().toString();
            String long1 = etlo1.getText().toString();
            String long2 = etlo2.getText().toString();
            String long3 = etlo3.getText().toString();

            // An empty field only shows a toast, and results already on screen stay.
            if (lat1.isEmpty() || lat2.isEmpty() || lat3.isEmpty() || long1.isEmpty() || long2.isEmpty() || long3.isEmpty()) {

                Toast.makeText(getContext(), "Por favor complete todos los datos", Toast.LENGTH_SHORT).show();

            } else {

                // Coarse check on whole degrees only: north above 14 or south above 5 is rejected.
                // The combined value is checked more tightly further down.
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

                // Minutes and seconds up to 59 pass and larger values are rejected, so 59.5
                // seconds fails. The same rule applies to latitude and longitude.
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

                // Longitude degrees must be between 66 and 85 inclusive before the finer check on
                // the combined value.
                if (Double.valueOf(etlo1.getText().toString()) < 66 || Double.valueOf(etlo1.getText().toString()) > 85) {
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

                // The limit applies only when subd, subt and suban are all "no" and more than two
                // conversions are counted. The subscription screen opens instead of converting,
                // and the results are left as they were.
                if (presd.equals("no") && prest.equals("no") && prean.equals("no") && counter > 2) {

                    String val = "";

                    // valbon is "ver" when subu is "no" and "nover" for any other value.
                    if (presu.equals("no")) {
                        val = "ver";
                    } else {
                        val = "nover";
                    }

                    Intent intent = new Intent(getContext(), SubcripcionC.class);
                    intent.putExtra("textolim", "Se alcanzó el número máximo de conversiones gratuitas de este tipo de coordenadas. Conviértase a PREMIUM y haga conversiones ilimitadas.");
                    intent.putExtra("valbon", val);
                    startActivity(intent);

                } else {

                    double vgmslat, vmslat, vssenlat, vgmslong, vmslong, vssenlong, latgeo, longgeo, longpos;
                    double sealevel, latrad, longrad, rn, rh, x, y, gclat, t;
                    double R, DLambda, C, D, B, Nphi, Nphi0, lphi, factorEscala, easting, northing;

                    vgmslat = Double.valueOf(lat1);
                    vmslat = Double.valueOf(lat2);
                    vssenlat = Double.valueOf(lat3);
                    vgmslong = Double.valueOf(long1);
                    vmslong = Double.valueOf(long2);
                    vssenlong = Double.valueOf(long3);


                    // Combines degrees, minutes and seconds; for example 4°30'00'' gives 4.5.
                    // Input such as 13°40'00'' N passes the coarse check but becomes 13.667, above
                    // 13.5, and is rejected. 4°20'00'' S becomes −4.333, below −4.25, and is
                    // rejected.
                    if (iem == 0) {
                        latgeo = (vgmslat + (vmslat / 60) + (vssenlat / 3600));

                        if (latgeo > 13.5) {
                            Toast.makeText(getContext(), "Verifique que las coordenadas correspondan a Colombia", Toast.LENGTH_SHORT).show();
                            este.setText("");
                            norte.setText("");
                            return;
                        }
                    } else {
                        latgeo = -(vgmslat + (vmslat / 60) + (vssenlat / 3600));

                        if (latgeo < -4.25) {
                            Toast.makeText(getContext(), "Verifique que las coordenadas correspondan a Colombia", Toast.LENGTH_SHORT).show();
                            este.setText("");
                            norte.setText("");
                            return;
                        }
                    }


                    // Longitude is always treated as west: 74°15'36'' gives 74 + 0.25 + 0.01 =
                    // 74.26, stored as −74.26.
                    longgeo = -(vgmslong + (vmslong / 60) + (vssenlong / 3600));

                    longpos = -1 * longgeo;

                    // The combined longitude must lie between 66.57750792 and 84.57750792 degrees
                    // west.
                    if (longpos < 66.5775079200 || longpos > 84.5775079200) {
                        Toast.makeText(getContext(), "Verifique que las coordenadas correspondan a Colombia", Toast.LENGTH_SHORT).show();
                        este.setText("");
                        norte.setText("");
                        return;
                    }

                    // Height is fixed at zero, so the point lies on the ellipsoid surface.
                    sealevel = 0.0;

                    latrad = Math.toRadians(latgeo);
                    longrad = Math.toRadians(longgeo);

                    // Coordenadas cartesianas y latitud obtenida de ellas
                    rn = equatorial_radius / (Math.sqrt(1 - Math.pow(Math.sin(latrad), 2) * ecc_squared));
                    // rn is the prime-vertical radius at the input latitude, used to place the
                    // point in Cartesian x and y.
                    rh = rn + sealevel;
                    x = rh * Math.cos(latrad) * Math.cos(longrad);
                    y = Math.sin(longrad) * (rh * Math.cos(latrad));

                    // With height zero, the square root of x² + y² is rn·cos(latrad). The
                    // expression therefore reduces to tan(latrad), and the t set below equals
                    // latrad up to rounding for any latitude in the accepted range.
                    gclat = ((rn * (1 - ecc_squared) + sealevel) * Math.sin(latrad))
                            / (Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2)) * (1 - ecc_squared));

                    double fiprim = Math.atan(gclat);
                    double wprim1 = Math.sqrt(1 - Math.pow(Math.sin(fiprim), 2) * ecc_squared);
                    double wprim2 = Math.sqrt(1 - Math.pow(Math.sin(fiprim), 2) * ecc_squared);
                    double wprim3 = Math.sqrt(1 - Math.pow(Math.sin(fiprim), 2) * ecc_squared);
                    double fiprim1 = Math.atan(gclat);
                    double fiprim2 = Math.atan(gclat);
                    double fiprim3 = Math.atan(gclat);
                    t = Math.atan(gclat);

                    //Radio de curvatura en la latitud "t"

                    R = equatorial_radius / (Math.sqrt(1 - (Math.pow(Math.sin(t), 2) * ecc_squared)));

                    // Delta de longitud con origen al meridiano central

                    DLambda = ((longrad - Math.toRadians(originMeridianDegrees)) * Math.cos(t));

                    // C is tan² of the latitude truncated, not rounded, to five decimals: at 4.5°
                    // N, tan² ≈ 0.0061940 becomes 0.00619. DLambda above is the longitude offset
                    // from 73° W in radians times cos t. For 74.26° W that is −1.26° ≈ −0.021991
                    // rad × 0.996917 ≈ −0.021923.
                    C = Math.pow(Math.tan(latrad), 2);
                    C = new BigDecimal(C).setScale(5, RoundingMode.DOWN).doubleValue();
                    // D is ep2·cos² t. B is the leading coefficient of the meridian-arc series in
                    // eccentricity powers that gives Nphi.
                    D = Math.pow(Math.cos(t), 2) * ep2;
                    B = 1 - (ecc_squared / 4);

                    // Arco de meridiano hasta la latitud del punto y hasta la del origen
                    Nphi = equatorial_radius * ((B - Math.pow(ecc, 4) * 3 / 64 - Math.pow(ecc, 6) * 5 / 256) * t
                            - (ecc_squared * 3 / 8 + Math.pow(ecc, 4) * 3 / 32 + Math.pow(ecc, 6) * 45 / 1024) * Math.sin(t * 2)
                            + (Math.pow(ecc, 4) * 15 / 256 + Math.pow(ecc, 6) * 45 / 1024) * Math.sin(t * 4)
                            - Math.pow(ecc, 6) * 35 / 3072 * Math.sin(t * 6));

                    // Nphi0 is the meridian arc to the 4° N origin, so Nphi − Nphi0 is the arc
                    // distance north of the origin. A point at 4° N, 73° W has DLambda 0 and comes
                    // out at exactly 2,000,000 north and 5,000,000 east.
                    lphi = Math.toRadians(originLatitudeDegrees);


                    Nphi0 = equatorial_radius * ((B - Math.pow(ecc, 4) * 3 / 64 - Math.pow(ecc, 6) * 5 / 256) * lphi
                            - (ecc_squared * 3 / 8 + Math.pow(ecc, 4) * 3 / 32 + Math.pow(ecc, 6) * 45 / 1024) * Math.sin(lphi * 2)
                            + (Math.pow(ecc, 4) * 15 / 256 + Math.pow(ecc, 6) * 45 / 1024) * Math.sin(lphi * 4)
                            - Math.pow(ecc, 6) * 35 / 3072 * Math.sin(lphi * 6));

                    factorEscala = scale_factor * ((D + 1) * Math.pow(DLambda, 2) / 2 + 1
                            + (5 - C * 4 + 42 * D + Math.pow(D, 2) * 13 - 28 * ep2) * Math.pow(DLambda, 4) / 24
                            + (61 - Math.pow(C, 2) * 148) * Math.pow(DLambda, 6) / 720);

                    // Scaled arc difference plus even powers of DLambda, weighted by R·tan t and
                    // the C and D terms, plus the false northing.
                    northing = scale_factor * (Nphi - Nphi0 + R * Math.tan(t) * (Math.pow(DLambda, 2) / 2
                            + (5 - C + 9 * D + Math.pow(D, 2) * 4) * Math.pow(DLambda, 4) / 24
                            + (61 - 58 * C + Math.pow(C, 2) + 600 * D - 330 * ep2) * Math.pow(DLambda, 6) / 720)) + fnorte;

                    // Odd powers of DLambda scaled by R and the scale factor, plus the false
                    // easting; a point on the 73° W meridian gets exactly 5,000,000.
                    easting = scale_factor * R * ((1 - C + D) * (Math.pow(DLambda, 3) / 6) + DLambda
                            + (5 - 18 * C + Math.pow(C, 2) + D * 72 - ep2 * 58) * (Math.pow(DLambda, 5) / 120)) + feste;

                    //REDONDEAR A TRES DECIMALES Y QUE SE MUESTRE EN PANTALLA

                    BigDecimal norte = new BigDecimal(northing).setScale(3, RoundingMode.HALF_UP);
                    // Rounds half up to three decimals; for example 5012345.67891 becomes
                    // 5012345.679.
                    BigDecimal este = new BigDecimal(easting).setScale(3, RoundingMode.HALF_UP);

                    // Going back to double drops trailing zeros in the shown text, so a rounded
                    // 2000000.100 displays as 2000000.1.
                    double northingdecimal = norte.doubleValue();
                    double eastingdecimal = este.doubleValue();

                    if (sepde.equals(".")) {
                        //PARA PUNTOS...........................
                        DecimalFormat df = new DecimalFormat("#.###");
                    } else {
                        //PARA COMAS................
                        DecimalFormat df = new DecimalFormat("#,###");
                    }


                    // Saves the hemisphere as "n" or "s" so the next opening of the screen selects
                    // it again.
                    if (Integer.valueOf(spnemisfe.getSelectedItemPosition()) == 0) {
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("emf", "n");
                        editor.commit();
                    } else {
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("emf", "s");
                        editor.commit();
                    }

                    // The this qualifier is needed because the local BigDecimals norte and este
                    // shadow the TextView fields.
                    this.norte.setText(String.valueOf(northingdecimal));
                    this.este.setText(String.valueOf(eastingdecimal));

                    // valid and gtcw are set only here, after both results have been written.
                    valid = 1.0;

                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("gtcw", "si");
                    editor.commit();

                }

            }

        } catch (Exception e) {
            este.setText("");
            norte.setText("");
            Toast.makeText(getContext(), "Verifique los datos ingresados", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Converts the decimal-degree fields. Both values are typed as unsigned magnitudes. Latitude
     * must be at most 13.5 for north or 4.25 for south, and west longitude must be between
     * 66.57750792 and 84.57750792. Any exception clears the results and shows a message.
     */
    public void latlong() {

        try {
            // Same constants as in gradosminse, declared here as final locals that shadow the
            // feste and fnorte fields.
            final Double equatorial_radius, ecc_squared, ecc, originMeridianDegrees, originLatitudeDegrees,
                    scale_factor, feste, fnorte, ep2;

            equatorial_radius = 6378137.0;
            ecc_squared = 0.00669438000426083;
            ecc = 0.0818191909289063;
            originMeridianDegrees = -73.0;
            originLatitudeDegrees = 4.0;
            scale_factor = 0.9992;
            feste = 5000000.0;
            fnorte = 2000000.0;
            ep2 = 0.0067394967565869;


            // Reloaded on each call so subscription changes take effect immediately.
            presu = settings.getString("subu", "");
            presd = settings.getString("subd", "");
            prest = settings.getString("subt", "");
            prean = settings.getString("suban", "");

            // A null counter from a Firestore read still pending counts as zero.
            if (counter == null) {
                counter = 0.0;
            }

            String t1 = etla.getText().toString();
            String t2 = etlong.getText().toString();

            // An empty field returns after the toast without clearing results already on screen.
            if (t1.isEmpty() || t2.isEmpty()) {
                Toast.makeText(getContext(), "Por favor complete todos los datos", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Both inputs are magnitudes checked against the hemisphere in iem: 13.6 with
                // Norte or 4.3 with Sur is rejected. A value typed with its own minus sign passes
                // these upper bounds.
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

                // The west longitude magnitude must lie between 66.57750792 and 84.57750792
                // degrees.
                if (Double.valueOf(etlong.getText().toString()) < 66.57750792 || Double.valueOf(etlong.getText().toString()) > 84.57750792) {
                    Toast.makeText(getContext(), "Verifique que las coordenadas correspondan a Colombia", Toast.LENGTH_SHORT).show();
                    este.setText("");
                    norte.setText("");
                    return;
                }

                // Same limit as in gradosminse: all three of subd, subt and suban "no" and a count
                // above two open the subscription screen, with valbon "ver" when subu is "no".
                if (presd.equals("no") && prest.equals("no") && prean.equals("no") && counter > 2) {

                    String val = "";

                    if (presu.equals("no")) {
                        val = "ver";
                    } else {
                        val = "nover";
                    }

                    Intent intent = new Intent(getContext(), SubcripcionC.class);
                    intent.putExtra("textolim", "Se alcanzó el número máximo de conversiones gratuitas de este tipo de coordenadas. Conviértase a PREMIUM y haga conversiones ilimitadas.");
                    intent.putExtra("valbon", val);
                    startActivity(intent);
                } else {
                    double latgeo, longgeo, sealevel, latrad, longrad, rn, rh, x, y, gclat, t;
                    double R, DLambda, Ctan, C, D, B, Nphi, Nphi0, lphi, factorEscala, easting, northing;


                    // The sign comes from the hemisphere: "3.5" with Sur becomes −3.5.
                    if (iem == 0) {
                        latgeo = Double.valueOf(t1);
                    } else {
                        latgeo = -Double.valueOf(t1);
                    }

                    // Longitude is entered as a west magnitude, so 74.26 becomes −74.26.
                    longgeo = -Double.valueOf(t2);

                    // Zero height places the point on the ellipsoid.
                    sealevel = 0.0;

                    latrad = Math.toRadians(latgeo);
                    longrad = Math.toRadians(longgeo);

                    // Coordenadas cartesianas y latitud obtenida de ellas
                    rn = equatorial_radius / (Math.sqrt(1 - Math.pow(Math.sin(latrad), 2) * ecc_squared));
                    rh = rn + sealevel;
                    x = rh * Math.cos(latrad) * Math.cos(longrad);
                    y = rh * Math.cos(latrad) * Math.sin(longrad);

                    // As in gradosminse, this reduces to tan(latrad) when the height is zero, so t
                    // equals the input latitude in radians up to rounding.
                    gclat = ((rn * (1 - ecc_squared) + sealevel) * Math.sin(latrad))
                            / (Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2)) * (1 - ecc_squared));

                    double fiprim = Math.atan(gclat);
                    double wprim1 = Math.sqrt(1 - Math.pow(Math.sin(fiprim), 2) * ecc_squared);
                    double wprim2 = Math.sqrt(1 - Math.pow(Math.sin(fiprim), 2) * ecc_squared);
                    double wprim3 = Math.sqrt(1 - Math.pow(Math.sin(fiprim), 2) * ecc_squared);
                    double fiprim1 = Math.atan(gclat);
                    double fiprim2 = Math.atan(gclat);
                    double fiprim3 = Math.atan(gclat);
                    t = Math.atan(gclat);

                    if (sepde.equals(".")) {
                        //PARA PUNTOS...........................
                        DecimalFormat dgcdom = new DecimalFormat("#.#####");
                    } else {
                        //PARA COMAS................
                        DecimalFormat dgcdom = new DecimalFormat("#,#####");
                    }

                    // Prime-vertical radius at latitude t; it multiplies the easting series and
                    // the tan t part of the northing series.
                    R = equatorial_radius / (Math.sqrt(1 - (Math.pow(Math.sin(t), 2) * ecc_squared)));

                    // Delta de longitud con origen al meridiano central

                    DLambda = ((longrad - Math.toRadians(originMeridianDegrees)) * Math.cos(t));

                    Ctan = Math.pow(Math.tan(latrad), 2);
                    // Ctan is kept untruncated, while C truncates it to five decimals: 0.0061940
                    // becomes 0.00619. C is the value used in every series term below.
                    C = new BigDecimal(Ctan).setScale(5, RoundingMode.DOWN).doubleValue();
                    BigDecimal A = new BigDecimal(Ctan).setScale(6, RoundingMode.HALF_UP);
                    // D is ep2·cos² t. B is the leading coefficient of the meridian-arc series.
                    D = Math.pow(Math.cos(t), 2) * ep2;
                    B = 1 - (ecc_squared / 4);

                    // Arco de meridiano hasta la latitud del punto y hasta la del origen
                    Nphi = equatorial_radius * ((B - Math.pow(ecc, 4) * 3 / 64 - Math.pow(ecc, 6) * 5 / 256) * t
                            - (ecc_squared * 3 / 8 + Math.pow(ecc, 4) * 3 / 32 + Math.pow(ecc, 6) * 45 / 1024) * Math.sin(t * 2)
                            + (Math.pow(ecc, 4) * 15 / 256 + Math.pow(ecc, 6) * 45 / 1024) * Math.sin(t * 4)
                            - Math.pow(ecc, 6) * 35 / 3072 * Math.sin(t * 6));

                    // Nphi0 is the meridian arc to the 4° N origin; subtracting it puts the origin
                    // latitude at the false northing of 2,000,000.
                    lphi = Math.toRadians(originLatitudeDegrees);


                    Nphi0 = equatorial_radius * ((B - Math.pow(ecc, 4) * 3 / 64 - Math.pow(ecc, 6) * 5 / 256) * lphi
                            - (ecc_squared * 3 / 8 + Math.pow(ecc, 4) * 3 / 32 + Math.pow(ecc, 6) * 45 / 1024) * Math.sin(lphi * 2)
                            + (Math.pow(ecc, 4) * 15 / 256 + Math.pow(ecc, 6) * 45 / 1024) * Math.sin(lphi * 4)
                            - Math.pow(ecc, 6) * 35 / 3072 * Math.sin(lphi * 6));

                    factorEscala = scale_factor * ((D + 1) * Math.pow(DLambda, 2) / 2 + 1
                            + (5 - C * 4 + 42 * D + Math.pow(D, 2) * 13 - 28 * ep2) * Math.pow(DLambda, 4) / 24
                            + (61 - Math.pow(C, 2) * 148) * Math.pow(DLambda, 6) / 720);

                    // Northing combines the arc difference and even powers of DLambda, scaled by
                    // 0.9992, plus the false northing.
                    northing = scale_factor * (Nphi - Nphi0 + R * Math.tan(t) * (Math.pow(DLambda, 2) / 2
                            + (5 - C + 9 * D + Math.pow(D, 2) * 4) * Math.pow(DLambda, 4) / 24
                            + (61 - 58 * C + Math.pow(C, 2) + 600 * D - 330 * ep2) * Math.pow(DLambda, 6) / 720)) + fnorte;

                    // Easting uses odd powers of DLambda scaled by R and 0.9992, plus 5,000,000,
                    // so the sign of DLambda decides which side of 5,000,000 the point falls on.
                    easting = scale_factor * R * ((1 - C + D) * (Math.pow(DLambda, 3) / 6) + DLambda
                            + (5 - 18 * C + Math.pow(C, 2) + D * 72 - ep2 * 58) * (Math.pow(DLambda, 5) / 120)) + feste;

                    // Rounds half up to three decimals before display; for example 1987654.32149
                    // becomes 1987654.321.
                    BigDecimal norte = new BigDecimal(northing).setScale(3, RoundingMode.HALF_UP);
                    BigDecimal este = new BigDecimal(easting).setScale(3, RoundingMode.HALF_UP);

                    double northingdecimal = norte.doubleValue();
                    double eastingdecimal = este.doubleValue();

                    if (sepde.equals(".")) {
                        //PARA PUNTOS...........................
                        DecimalFormat df = new DecimalFormat("#.###");
                    } else {
                        //PARA COMAS................
                        DecimalFormat df = new DecimalFormat("#,###");
                    }


                    // Remembers the hemisphere as "n" or "s" for the spinner selection the next
                    // time the view opens.
                    if (Integer.valueOf(spnemisfe.getSelectedItemPosition()) == 0) {
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("emf", "n");
                        editor.commit();
                    } else {
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("emf", "s");
                        editor.commit();
                    }

                    // Qualified with this because the local BigDecimals norte and este hide the
                    // TextView fields of the same names.
                    this.norte.setText(String.valueOf(northingdecimal));
                    this.este.setText(String.valueOf(eastingdecimal));

                    // valid and gtcw record that a conversion succeeded since the view was
                    // created.
                    valid = 1.0;

                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("gtcw", "si");
                    editor.commit();
                }

            }


        } catch (Exception e) {
            este.setText("");
            norte.setText("");
            Toast.makeText(getContext(), "Verifique los datos ingresados", Toast.LENGTH_SHORT).show();
        }
    }


}
