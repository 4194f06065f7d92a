/*
 * Converts a point typed as Gauss-Krüger northing and easting for one of five selectable origins
 * into CTM12 coordinates, and can share the input and result as a text file. A button click runs
 * lamgeo, which turns the grid values into latitude and longitude, rejects points outside the
 * chosen origin's band, then calls finconver to project them and write the rounded result into the
 * norte and este fields. Between these calls the fields idor, counter, latitud, longitud and
 * settings carry the chosen origin, the free-use counter read from Firestore, the intermediate
 * geographic point and the stored preferences. The share button creates a timestamped file under
 * the public Downloads folder; conversion appends the report to it and compartir hands it to a
 * send chooser.
 */
package com.vellarel.colsat.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.vellarel.colsat.R;
import com.vellarel.colsat.SubcripcionC;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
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
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static android.os.Environment.DIRECTORY_DOWNLOADS;

/**
 * Screen fragment whose state lives in instance fields that onCreateView fills and the click
 * handlers then read, so lamgeo and finconver assume onCreateView has already run.
 */
public class FragmentMTC1 extends Fragment {

    Spinner spnformato,origen;

    EditText este,norte,eteste,etnor,  este2,norte2;

    View unif;

    LinearLayout linhor;

    TableLayout tbl1, tbl2;

    TableRow tr1, tr2;

    FloatingActionButton limpiar, share;

    Button boton;

    ImageButton imgps;

    /**
     * Free-use count read asynchronously from Firestore; it stays null until that read succeeds,
     * and lamgeo treats null as zero.
     */
    Double counter;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1, mParam2;

    public FragmentMTC1() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentMTC1.
     */
    public static FragmentMTC1 newInstance(String param1, String param2) {
        FragmentMTC1 fragment = new FragmentMTC1();

        // Arguments travel in a Bundle so they survive fragment re-creation; onCreate reads them
        // back into mParam1 and mParam2.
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
    /**
     * Private preferences named after the app; they hold the account email, the last origin under
     * "pfor4", the subscription flags and the "mtcw" flag.
     */
    private SharedPreferences settings;
    /**
     * sepde is the decimal separator of the default locale, set in onCreateView; usuario names the
     * Firestore user document.
     */
    private String sepde,usuario,miorigen;
    /**
     * Output of lamgeo in degrees and the only input of finconver, so finconver must run after
     * lamgeo has set them.
     */
    double latitud,longitud;

    /**
     * Report file for the current share; each tap on the share button builds a new name.
     */
    File filef;
    /**
     * xyo holds the degree value that lamgeo adds to the computed longitude offset, chosen from
     * idor.
     */
    double fnorte,feste,fesc, med0,fi1,fi2,fip,fi0,a,xyo;

    private String vlat,vlong;

    String txtPath;

    int vf;

    /**
     * Subscription flags from preferences; lamgeo rereads them on each run, so changes made after
     * the screen opened still count.
     */
    String presu,presd,prest,prean;

    String valprelev;

    /**
     * Spinner position 0 to 4, set only by the selection listener; lamgeo and finconver branch on
     * it.
     */
    Integer idor;

    ArrayList<String> listorigen = new ArrayList<String>();

    /**
     * Report lines for one share; conversion and compartir clear it after a write attempt so one
     * report's lines do not carry into the next.
     */
    ArrayList<String> lista = new ArrayList<String>();

    /**
     * Becomes 1.0 once finconver writes a result and is reset to 0.0 each time the view is built.
     */
    double valid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mFirestore = FirebaseFirestore.getInstance();

        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_mtc1, container, false);

        // Makes US English the process-wide default, so the separator read into sepde below comes
        // from this locale.
        Locale l = new Locale("en", "US");
        Locale.setDefault(l);

        valid = 0.0;

        settings = getContext().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        // "mtcw" is reset to "no" whenever the view is built and set to "si" only after finconver
        // succeeds.
        SharedPreferences.Editor editor2 = settings.edit();
        editor2.putString("mtcw", "no");
        editor2.commit();

        // The email names the Firestore document read below; "pfor4" is the origin position saved
        // by finconver.
        usuario = settings.getString("email","");
        miorigen = settings.getString("pfor4","");

        mFirestore = FirebaseFirestore.getInstance();
        presu = settings.getString("subu","");
        presd = settings.getString("subd","");
        prest = settings.getString("subt","");
        prean = settings.getString("suban","");

        //VALIDA PERMISOS ESCRITURA ACTIVADOS PARA TODA LA APP
        try {
            // Below API 30 without write permission, a dialog that cannot be cancelled offers two
            // ways out and both finish the host activity; any exception in this block is swallowed
            // so the screen still opens.
            if (Build.VERSION.SDK_INT <30 && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ) {
                AlertDialog.Builder question = new AlertDialog.Builder(getActivity());
                View view2 = getLayoutInflater().inflate(R.layout.dialogo_permisoalm, null);
                question.setView(view2);
                question.setCancelable(false);
                AlertDialog alert = question.create();
                alert.show();

                Button configs = (Button) view2.findViewById(R.id.configs);
                ImageButton close = (ImageButton) view2.findViewById(R.id.btnclose);

                configs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens this app's page in system settings and finishes the activity, so
                        // the screen is built again when reopened.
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

        } catch (Exception e) {}

        //VALIDACIONES PREMIUM
        DocumentReference contados = mFirestore.collection("Usuarios").document(usuario).collection("Params").document("Contadores");

        // Reads the counter once per view creation; the value lands later in the success listener,
        // so a conversion tapped before then sees counter as null.
        contados.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {

                if (documentSnapshot!=null) {

                    if (documentSnapshot.exists()) {
                        // getDouble yields null when the field is absent, which lamgeo again
                        // treats as zero.
                        counter = documentSnapshot.getDouble("contamagtoctm");
                    }
                }
            }
        });

        //FORMATO NUMÉRICO
        final NumberFormat nf = NumberFormat.getInstance();
        // Symbols come from the default locale set above, so sepde matches that locale's decimal
        // separator.
        DecimalFormatSymbols smb = DecimalFormatSymbols.getInstance();

        char ca = smb.getDecimalSeparator();

        // Same Downloads/ColSatFiles/Shared folder that the share handler creates and writes into.
        String path = Environment.getExternalStoragePublicDirectory(DIRECTORY_DOWNLOADS+"/ColSatFiles/Shared").toString();

        txtPath = path;

        sepde = Character.toString(ca);

        imgps = (ImageButton) rootView.findViewById(R.id.idmaps);

        tr1 = (TableRow) rootView.findViewById(R.id.trlat);
        tr2 = (TableRow) rootView.findViewById(R.id.trlong);

        linhor = (LinearLayout) rootView.findViewById(R.id.idlh);

        tbl1 = (TableLayout) rootView.findViewById(R.id.tblat);
        tbl2 = (TableLayout) rootView.findViewById(R.id.tblong);

        etnor = (EditText) rootView.findViewById(R.id.idlat);
        eteste = (EditText) rootView.findViewById(R.id.idlong);

        origen = (Spinner) rootView.findViewById(R.id.idorigen);

        boton = (Button) rootView.findViewById(R.id.idconv);

        este = (EditText) rootView.findViewById(R.id.reste);
        norte = (EditText) rootView.findViewById(R.id.rnorte);

        med0= -88.99998297;
        fi1=Math.toRadians(13.317632673333334);
        fip=Math.toRadians(177.3593407);
        fi2=Math.toRadians(14.2509660066666);
        fi0=Math.toRadians(13.78429934);
        a=6378137.000;
        fnorte= 295809.184;
        feste=500000.000;
        fesc=.99996704;

        // The order of labels fixes what each position means: idor 0 to 4 picks the matching xyo
        // value and longitude band in lamgeo.
        listorigen.add("Este-Este");
        listorigen.add("Este");
        listorigen.add("Central");
        listorigen.add("Oeste");
        listorigen.add("Oeste-Oeste");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.formatspncf, listorigen);
        origen.setAdapter(adapter);

        // Restores the origin saved under "pfor4"; no saved value selects position 2, "Central",
        // while a value other than "0" to "4" leaves the spinner on its first item.
        if (!miorigen.equals(""))
        {
            if (miorigen.equals("0"))
            {
                origen.setSelection(0);
            }
            if (miorigen.equals("1"))
            {
                origen.setSelection(1);
            }
            if (miorigen.equals("2"))
            {
                origen.setSelection(2);
            }
            if (miorigen.equals("3"))
            {
                origen.setSelection(3);
            }
            if (miorigen.equals("4"))
            {
                origen.setSelection(4);
            }
        }
        else
            {
            origen.setSelection(2);
        }

        origen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // idor is set only here, so it reflects the spinner once a selection event has
                // fired.
                idor =origen.getSelectedItemPosition();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        share = rootView.findViewById(R.id.fabshare);
        limpiar = rootView.findViewById(R.id.fablimpiar);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // The current time in whole seconds is appended to the file name, so taps in
                    // different seconds get different files and two taps within one second reuse a
                    // name.
                    String cd = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                    int fi = Integer.valueOf(cd);

                    filef = new File(txtPath,"ConverGaussKrügerToCTM12"+fi+".txt");

                    File dir = Environment.getExternalStoragePublicDirectory(DIRECTORY_DOWNLOADS+"/ColSatFiles/Shared");

                    // Creates the folder when absent, then an empty report file through an output
                    // stream; conversion later appends to this file and its exists check relies on
                    // this step.
                    if (!dir.exists()) {
                        if (dir.mkdirs()) {
                            File auxFile = new File(filef.getAbsolutePath());        //CREACION...
                            FileOutputStream fos = new FileOutputStream(auxFile);
                            fos.flush();
                            fos.close();
                        } else {
                            Toast.makeText(getContext(),"Falló", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        File auxFile = new File(filef.getAbsolutePath());        //CREACION...
                        FileOutputStream fos = new FileOutputStream(auxFile);
                        fos.flush();
                        fos.close();
                    }

                }
                catch (FileNotFoundException e) {
                    // On a failed file creation the button is re-enabled and a toast shown; the
                    // report step below still runs.
                    share.setEnabled(true);
                    Toast.makeText(getContext(),"Falló", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

                catch (IOException e) {
                    e.printStackTrace();
                }

                try {

                    // All four fields must be filled, the two inputs and both results, so a report
                    // is only built after a conversion has filled norte and este.
                    if(etnor.getText().toString().isEmpty() || eteste.getText().toString().isEmpty() || este.getText().toString().isEmpty() || norte.getText().toString().isEmpty())

                    {
                        Toast.makeText(getContext(),"Debe realizar una conversión",Toast.LENGTH_SHORT).show();
                    }

                    else {

                        // Disabled while the report is written and shared; conversion, compartir
                        // and the catch below turn it back on.
                        share.setEnabled(false);

                        // Report lines in order: a title with the origin label, the input northing
                        // and easting, then the CTM12 results.
                        lista.add("CONVERSIÓN DE COORDENADAS GAUSS-KRÜGER, ORIGEN "+origen.getSelectedItem().toString().toUpperCase());
                        lista.add("A COORDENADAS DEL ORIGEN NACIONAL CTM12");
                        lista.add("");
                        lista.add("Datos de entrada:");
                        lista.add("Norte: " + etnor.getText().toString());
                        lista.add("Este:  " + eteste.getText().toString());
                        lista.add("");
                        lista.add("RESULTADOS:");
                        lista.add("Norte:  " + norte.getText().toString());
                        lista.add("Este:   " + este.getText().toString());

                        conversion();


                    }
                }

                catch (Exception e)
                {
                    // Any failure while building or sharing re-enables the button so the user can
                    // retry.
                    share.setEnabled(true);
                }


            }
        });

        limpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the inputs and results; the stored origin and the counter are left as
                // they are.
                etnor.setText("");
                eteste.setText("");
                este.setText("");
                norte.setText("");

            }
        });

        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Hides the keyboard before converting; any exception from lamgeo clears the
                    // results rather than leaving stale values.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etnor.getWindowToken(), 0);

                    lamgeo();
                }

                catch (Exception e)
                {
                    este.setText("");
                    norte.setText("");
                }
            }
        });


        return rootView;
    }

    //GAUSS-KRÜGER (ORIGEN SELECCIONADO) A COORDENADAS GEOGRÁFICAS
    public void lamgeo()   {

        // Inverse transverse Mercator for the chosen origin: it finds the footpoint latitude from
        // the northing, applies the series in d for latitude and longitude in degrees, checks them
        // against the origin's band and, if they pass, hands off to finconver.
        Double SemiMajorAx=0.0,eccent=0.0,eccent2=0.0,latZ=0.0,factor=0.0,feste2 = 0.0,fnote2 = 0.0,eccentpox=0.0;

        // eccent is the squared eccentricity and eccent2 its square root, so the 4th and 6th
        // powers of eccent2 equal the 4th and 6th powers of e; eccentpox is eccent divided by one
        // minus eccent.
        SemiMajorAx=6378137.000;
        eccent=0.00669438000426083;
        eccent2= .0818191909289063;
        latZ= 0.00;
        factor=1.000;
        feste2 = 1000000.000;
        fnote2 = 491767.5344;
        eccentpox = 0.0067394967565869;

        presu = settings.getString("subu","");
        presd = settings.getString("subd","");
        prest = settings.getString("subt","");
        prean = settings.getString("suban","");

        try {

            // A counter that has not arrived from Firestore counts as zero, which stays under the
            // free limit.
            if (counter==null)
            {
                counter = 0.0;
            }

            String catx = etnor.getText().toString();
            String caty = eteste.getText().toString();

            if (catx.isEmpty() || caty.isEmpty())
            {
                Toast.makeText(getContext(), "Por favor complete todos los datos", Toast.LENGTH_SHORT).show();
                return;
            }

            // Origins are 3 degrees apart, from -68.07750792 for position 0 to -80.07750792 for
            // position 4.
            if (idor == 0) {
                xyo = -68.07750792;
            }
            if (idor == 1) {
                xyo = -71.07750792;
            }
            if (idor == 2) {
                xyo = -74.07750792;
            }
            if (idor == 3) {
                xyo = -77.07750792;
            }
            if (idor == 4) {
                xyo = -80.07750792;
            }

            // With subd, subt and suban all equal to "no" and a counter above 2, so 3 and up, the
            // conversion stops and SubcripcionC opens; presu only picks the valbon extra, "ver"
            // when it is "no" and "nover" otherwise.
            if (presd.equals("no") && prest.equals("no") && prean.equals("no") && (counter>2)) {

                String vbon;

                if (presu.equals("no"))
                {
                    vbon = "ver";
                }
                else
                {
                    vbon = "nover";
                }

                Intent intent = new Intent(getContext(), SubcripcionC.class);
                intent.putExtra("textolim", "Se alcanzó el número máximo de conversiones gratuitas de este tipo de coordenadas. Conviértase a PREMIUM y haga conversiones ilimitadas.");
                intent.putExtra("valbon", vbon);
                startActivity(intent);
                return;
            }

            double northin, easting;

            // Double.valueOf accepts only a dot as decimal separator; a comma or other text
            // throws, and the catch at the end clears the outputs.
            northin = Double.valueOf(catx);
            easting = Double.valueOf(caty);

            double arcFactor, M, ee, e1, mu, footPointLatitude, eccentfores, t1, n1, r1, d, ce;

            // arcFactor is 1 minus a quarter of e squared, the first coefficient of the
            // meridian-arc series used here and in finconver.
            arcFactor = 1 - eccent / 4;

            // With latZ 0 the linear and every sine term vanish, so M reduces to (fnote2 -
            // northin)/factor; a northing of 491767.5344 gives M 0, and 600000 gives M
            // -108232.4656.
            M = ((arcFactor - 3 * Math.pow(eccent2, 4) / 64 - 5 * Math.pow(eccent2, 6) / 256) * Math.toRadians(latZ)
                    - (3 * eccent / 8 + 3 * Math.pow(eccent2, 4) / 32 + 45 * Math.pow(eccent2, 6) / 1024) * Math.sin(2 * Math.toRadians(latZ))
                    + (15 * Math.pow(eccent2, 4) / 256 + 45 * Math.pow(eccent2, 6) / 1024) * Math.sin(4 * Math.toRadians(latZ))
                    - 35 * Math.pow(eccent2, 6) / 3072 * Math.sin(6 * Math.toRadians(latZ))) * SemiMajorAx
                    + (fnote2 - northin) / factor;

            ee = 1 - eccent;
            // e1 feeds the footpoint series below; with ee as one minus e squared it equals (1 -
            // sqrt(ee)) / (1 + sqrt(ee)).
            e1 = (1 - Math.sqrt(ee)) / (Math.sqrt(ee) + 1);

            mu = M / ((arcFactor - 3 * Math.pow(eccent2, 4) / 64 - 5 * Math.pow(eccent2, 6) / 256) * SemiMajorAx);

            // Footpoint latitude in radians from the rectifying value mu; an M of 0 gives mu 0 and
            // a footpoint of 0.
            footPointLatitude = (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu) + mu + (21 * Math.pow(e1, 2) / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu) + 151 * Math.pow(e1, 3) / 96 * Math.sin(6 * mu) + 1097 * Math.pow(e1, 4) / 512 * Math.sin(8 * mu);

            // eccentfores is eccentpox times the squared cosine, t1 the squared tangent, and n1
            // and r1 the curvature radii across and along the meridian, all at the footpoint.
            eccentfores = Math.pow(Math.cos(footPointLatitude), 2) * eccentpox;
            t1 = Math.pow(Math.tan(footPointLatitude), 2);
            n1 = SemiMajorAx / Math.sqrt(1 - Math.pow(Math.sin(footPointLatitude), 2) * eccent);
            r1 = SemiMajorAx * ee / Math.pow(1 - eccent * Math.pow(Math.sin(footPointLatitude), 2), 1.5);

            // d is the easting offset from feste2 scaled by n1; an easting of 1000000 gives d 0,
            // so the longitude comes out as exactly xyo.
            d = (easting - feste2) / (n1 * factor);
            ce = n1 * Math.tan(footPointLatitude) / r1;

            // The leading minus flips the sign that M took from (fnote2 - northin), so northings
            // above fnote2 give positive latitudes; 57.29577951308232 turns radians into degrees.
            latitud = -(footPointLatitude - ce * (Math.pow(d, 2) / 2 - (3 * t1 + 5 + 10 * eccentfores - 4 * Math.pow(eccentfores, 2) - 9 * eccentpox) * Math.pow(d, 4) / 24 + (61 + 90 * t1 + 298 * eccentfores + 45 * Math.pow(t1, 2) - 252 * eccentpox - 3 * Math.pow(eccentfores, 2)) * Math.pow(d, 6) / 720)) * 57.29577951308232;

            // The longitude series is divided by the cosine of the footpoint latitude, turned into
            // degrees and added to the origin's xyo.
            longitud = xyo + Math.toDegrees((d - (2 * t1 + 1 + eccentfores) * Math.pow(d, 3) / 6 + (5 - 2 * eccentfores + 28 * t1 - 3 * Math.pow(eccentfores, 2) + 8 * eccentpox + 24 * Math.pow(t1, 2)) * Math.pow(d, 5) / 120) / Math.cos(footPointLatitude));

            // For every origin, latitudes above 13.5 or below -4.25 degrees are rejected with a
            // custom toast and the results are cleared.
            if (latitud > 13.5 || latitud < -4.25)
            {
                Toast toast = new Toast(getActivity());
                View view = getLayoutInflater().inflate(R.layout.toastformat, null);
                TextView txt = (TextView) view.findViewById(R.id.txtoast);

                txt.setText("Verifique que las coordenadas ingresadas correspondan al origen seleccionado");

                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();

                norte.setText("");
                este.setText("");
                return;
            }

            // Each origin accepts longitudes within 1.5 degrees of its xyo; for position 2 that is
            // from -75.57750792 up to but not including -72.57750792, while position 0 also
            // accepts its upper edge.
            if (idor == 0) {
                if (longitud > -66.57750792 || longitud < -69.57750792)
                {
                    Toast toast = new Toast(getActivity());
                    View view = getLayoutInflater().inflate(R.layout.toastformat, null);
                    TextView txt = (TextView) view.findViewById(R.id.txtoast);

                    txt.setText("Verifique que las coordenadas ingresadas correspondan al origen seleccionado");

                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();

                    norte.setText("");
                    este.setText("");
                    return;
                }
            }

            if (idor == 1) {
                if (longitud >= -69.57750792 || longitud < -72.57750792)
                {
                    Toast toast = new Toast(getActivity());
                    View view = getLayoutInflater().inflate(R.layout.toastformat, null);
                    TextView txt = (TextView) view.findViewById(R.id.txtoast);

                    txt.setText("Verifique que las coordenadas ingresadas correspondan al origen seleccionado");

                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();

                    norte.setText("");
                    este.setText("");
                    return;
                }
            }

            if (idor == 2) {
                if (longitud >= -72.57750792 || longitud < -75.57750792)
                {
                    Toast toast = new Toast(getActivity());
                    View view = getLayoutInflater().inflate(R.layout.toastformat, null);
                    TextView txt = (TextView) view.findViewById(R.id.txtoast);

                    txt.setText("Verifique que las coordenadas ingresadas correspondan al origen seleccionado");

                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();

                    norte.setText("");
                    este.setText("");
                    return;
                }

            }
            if (idor == 3) {
                if (longitud >= -75.57750792 || longitud < -78.57750792)
                {
                    Toast toast = new Toast(getActivity());
                    View view = getLayoutInflater().inflate(R.layout.toastformat, null);
                    TextView txt = (TextView) view.findViewById(R.id.txtoast);

                    txt.setText("Verifique que las coordenadas ingresadas correspondan al origen seleccionado");

                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();

                    norte.setText("");
                    este.setText("");
                    return;
                }

            }

            if (idor == 4) {
                if (longitud >= -78.57750792 || longitud < -81.57750792)
                {
                    Toast toast = new Toast(getActivity());
                    View view = getLayoutInflater().inflate(R.layout.toastformat, null);
                    TextView txt = (TextView) view.findViewById(R.id.txtoast);

                    txt.setText("Verifique que las coordenadas ingresadas correspondan al origen seleccionado");

                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();

                    norte.setText("");
                    este.setText("");
                    return;
                }

            }

            // Reached only after the latitude check and the band check for the chosen origin have
            // both passed.
            finconver();
        }
        catch (Exception e)
        {
            // Any failure, including unparsable input or an unset idor, clears the results instead
            // of leaving old values.
            norte.setText("");
            este.setText("");
        }

    }

    //COORDENADAS GEOGRÁFICAS A CTM12
    private void finconver() {

        // Forward transverse Mercator from latitud and longitud with origin latitude latZn,
        // central meridian meridianOn, scale factorn and false offsets feste3 and fnote3; the
        // result is rounded to three decimals and shown. Exceptions are swallowed, leaving the
        // output fields unchanged.
        try {

            Double SemiMajorAz=0.0,eccen=0.0,eccen3=0.0,latZn=0.0,meridianOn=0.0,factorn=0.0,feste3 = 0.0,fnote3 = 0.0,eccent2 = 0.0;

            SemiMajorAz=6378137.000;
            eccen=0.00669438000426083;
            eccen3= .0818191909289063;
            latZn= 4.00;
            meridianOn=-73.00;
            factorn=.9992;
            feste3 = 5000000.00;
            fnote3 = 2000000.00;
            eccent2 = 0.0067394967565869;

            double latradxy,longradxy,n,hhh,xxx,yyy,p1xy,fixy,ctfixy,stxy;
            double fxy,tanfxy,etapoxy,arcFactor,arcxy,arcorigen,escxy,fnorte2,feste2;

            latradxy = Math.toRadians(latitud);
            longradxy = Math.toRadians(longitud);

            // Radius of curvature across the meridian at the input latitude, used to build the
            // point's x and y on the ellipsoid at height 0.
            n = SemiMajorAz /Math.sqrt(1 - Math.pow(Math.sin(latradxy), 2) * eccen);

            hhh = 0 + n;

            // With height 0, sqrt(x² + y²) equals n·cos φ, so ctfixy is tan φ and fxy comes back
            // equal to latradxy for latitudes inside ±90 degrees.
            xxx = (hhh* Math.cos(latradxy) * Math.cos(longradxy));
            yyy = (hhh * Math.cos(latradxy) * Math.sin(longradxy));

            p1xy = (n * (1 - eccen) + 0);
            p1xy = p1xy * Math.sin(latradxy);
            fixy = Math.sqrt(Math.pow(xxx, 2) + Math.pow(yyy, 2)) * (1 - eccen);

            ctfixy = p1xy / fixy;

            stxy = Math.atan(ctfixy);

            fxy = stxy;

            longradxy = Math.toRadians(longitud);

            if (sepde.equals("."))
            {
                DecimalFormat formato = new DecimalFormat("#.#####");
            }
            else
            {
                DecimalFormat formato = new DecimalFormat("#,#####");
            }

            // n is recomputed at fxy for the projection series.
            n = SemiMajorAz / Math.sqrt(1 - Math.pow(Math.sin(fxy), 2) * eccen);

            // p1xy is reused as the longitude offset from meridianOn times the cosine of the
            // latitude; a longitude of -74 gives an offset of -1 degree before scaling.
            p1xy = (longradxy - Math.toRadians(meridianOn)) * Math.cos(fxy);
            // etapoxy is the squared tangent truncated to 5 decimals, for example 0.0123456789
            // becomes 0.01234; fixy is reused as eccent2 times the squared cosine.
            tanfxy = Math.pow(Math.tan(latradxy), 2);
            etapoxy = tanfxy;
            BigDecimal re = new BigDecimal(etapoxy);
            re = re.setScale(5, RoundingMode.DOWN);
            etapoxy = re.doubleValue();
            BigDecimal re2 = new BigDecimal(tanfxy);
            re2 = re2.setScale(6, RoundingMode.HALF_UP);
            fixy = Math.pow(Math.cos(fxy), 2) * eccent2;

            arcFactor = 1 - eccen/4;

            // arcxy is the meridian arc from the equator to fxy and arcorigen the arc to latZn;
            // their difference is the arc measured from the origin latitude.
            arcxy = ((arcFactor - 3*Math.pow(eccen3,4)/64 - 5*Math.pow(eccen3,6)/256)*fxy -
                    (3*eccen/8 + 3*Math.pow(eccen3,4)/32 + 45*Math.pow(eccen3,6)/1024)* Math.sin(2*fxy) +
                    (15*Math.pow(eccen3,4)/256 + 45*Math.pow(eccen3,6)/1024)*Math.sin(4*fxy) -
                    35*Math.pow(eccen3,6)/3072 * Math.sin(6*fxy)) * SemiMajorAz;

            arcorigen = SemiMajorAz * ((arcFactor - 3*Math.pow(eccen3,4)/64 - 5*Math.pow(eccen3,6)/256)*Math.toRadians(latZn) -
                    (3*eccen/8 + 3*Math.pow(eccen3,4)/32 + 45*Math.pow(eccen3,6)/1024)* Math.sin(2*Math.toRadians(latZn)) +
                    (15*Math.pow(eccen3,4)/256 + 45*Math.pow(eccen3,6)/1024)*Math.sin(4*Math.toRadians(latZn)) -
                    35*Math.pow(eccen3,6)/3072 * Math.sin(6*Math.toRadians(latZn)));

            // Factor de escala del punto (no se muestra)
            escxy = factorn * ((fixy + 1) * Math.pow(p1xy, 2)/2 + 1 +
                    (5 - 4 * etapoxy + 42 * fixy + 13 * Math.pow(fixy, 2) - 28 * eccent2) * Math.pow(p1xy, 4)/24 +
                    (61 - 148 * Math.pow(etapoxy, 2)) * Math.pow(p1xy, 6)/720);

            // Northing series scaled by factorn; fnote3 is added next as the false northing.
            fnorte2 = factorn*(arcxy - arcorigen + Math.tan(fxy) * n *
                    (Math.pow(p1xy, 2)/2 +
                            (5 - etapoxy + 9 * fixy + 4 * Math.pow(fixy, 2)) * Math.pow(p1xy, 4)/24 +
                            (61 - 58 * etapoxy + Math.pow(etapoxy, 2) + 600 * fixy - 330 * eccent2) * Math.pow(p1xy, 6)/720));

            fnorte2 = fnorte2+fnote3;

            // Easting series scaled by factorn; feste3 is added next as the false easting.
            feste2 = factorn*n* ((1 - etapoxy + fixy) * (Math.pow(p1xy,3)/6) + p1xy +
                    (5 - 18 * etapoxy + Math.pow(etapoxy, 2) + 72 * fixy - 58 * eccent2) *
                            (Math.pow(p1xy,5)/120));

            feste2 = feste2+feste3;

            if (sepde.equals("."))
            {
                DecimalFormat formato = new DecimalFormat("#.###");
            }
            else
            {
                DecimalFormat formato = new DecimalFormat("#,###");
            }

            // Saves the selected position under "pfor4" so the next onCreateView restores it; this
            // happens only after a full projection.
            if(idor == 0)
            {
                SharedPreferences.Editor editor2 = settings.edit();
                editor2.putString("pfor4","0");
                editor2.commit();
            }
            if(idor == 1)
            {
                SharedPreferences.Editor editor2 = settings.edit();
                editor2.putString("pfor4","1");
                editor2.commit();
            }
            if(idor == 2)
            {
                SharedPreferences.Editor editor2 = settings.edit();
                editor2.putString("pfor4","2");
                editor2.commit();
            }
            if(idor == 3)
            {
                SharedPreferences.Editor editor2 = settings.edit();
                editor2.putString("pfor4","3");
                editor2.commit();
            }
            if(idor == 4)
            {
                SharedPreferences.Editor editor2 = settings.edit();
                editor2.putString("pfor4","4");
                editor2.commit();
            }



            double norteok,esteok;

            // new BigDecimal keeps the exact binary value of the double, and HALF_UP at scale 3
            // turns 2000123.45649 into 2000123.456 and 5000321.12351 into 5000321.124.
            BigDecimal nno = new BigDecimal(fnorte2);
            nno = nno.setScale(3, RoundingMode.HALF_UP);
            norteok = nno.doubleValue();

            BigDecimal eno = new BigDecimal(feste2);
            eno = eno.setScale(3, RoundingMode.HALF_UP);
            esteok = eno.doubleValue();


            // String.valueOf drops trailing zeros, so 2000123.400 is shown as 2000123.4.
            norte.setText(String.valueOf(norteok));
            este.setText(String.valueOf(esteok));

            // Marks a finished conversion both in the field and in preferences under "mtcw".
            valid = 1.0;
            SharedPreferences.Editor editor2 = settings.edit();
            editor2.putString("mtcw", "si");
            editor2.commit();

        }catch (Exception e)
        {
        }

    }



    /**
     * Appends lista to filef, then calls compartir; when the file is absent it is created and the
     * report dropped, with share re-enabled so the user can tap again.
     */
    private void conversion()
    {
        if(filef.exists())
        {

            try {

                // Append mode adds the report after whatever the share handler already put in the
                // file.
                FileWriter fw = new FileWriter(filef,true);
                int t =0;
                int q = lista.size();

                while(t<q) {
                    fw.write(lista.get(t).toString());
                    t++;
                    // Separators go only between lines, so ten report lines get nine newlines and
                    // none at the end.
                    if(t<q)
                    {
                        fw.write("\n");
                    }
                }
                fw.close();
                compartir();
            }
            catch(Exception e)
            {
                // On a write or share failure the report is dropped, the button re-enabled and a
                // toast shown.
                lista.clear();
                share.setEnabled(true);
                Toast.makeText(getContext(),"Falló", Toast.LENGTH_SHORT).show();
            }
        }
        else{
            try {
                filef.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            lista.clear();
            share.setEnabled(true);
        }
    }

    /**
     * Shares filef through a content URI from the FileProvider registered under the package name
     * plus ".provider"; the read-grant flag lets the receiving app open it. Its IOException
     * propagates to conversion's catch.
     */
    private void compartir() throws IOException {

        if (!filef.exists()) {
            Toast.makeText(getContext(), "No se pudo crear el archivo de conversión", Toast.LENGTH_LONG).show();

        } else {

            Uri uri = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".provider", filef);

            final Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");

            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            send.putExtra(android.content.Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(send, "Share the file ..."));

            // Cleared once the chooser starts, so the next share begins with an empty report.
            lista.clear();
            share.setEnabled(true);
        }
    }

}
