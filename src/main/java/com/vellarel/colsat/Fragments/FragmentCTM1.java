/*
 * Converts a point typed as CTM12 northing and easting into Gauss-Krüger coordinates for one of
 * five origins picked in a spinner, and can share the result as a text report. The convert button
 * runs lamgeo, which inverts the CTM12 projection into latitude and longitude held in fields,
 * checks them against a fixed latitude range and the longitude band of the chosen origin, then
 * calls finconver to project them onto that origin's grid and fill the output fields. The share
 * button creates an empty timestamped file in filef, builds report lines in lista, and then
 * conversion writes them and compartir hands the file to a chooser, so those two depend on the
 * click having set filef first. The chosen origin index idor is saved in shared preferences under
 * pfor5 and restored when the view is built.
 */
package com.vellarel.colsat.Fragments;

import android.Manifest;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentCTM1#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentCTM1 extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;


    int vf;
    /**
     * Subscription flags from the preference keys subu, subd, subt and suban; lamgeo reads them
     * again on every conversion, and the value "no" in subd, subt and suban together blocks the
     * conversion.
     */
    String presu,presd,prest,prean;
    TextView tvor;
    TableLayout tbl1, tbl2;
    Spinner spnformato,origen;
    LinearLayout linhor;
    EditText etnor,eteste,norte,este,norte2,este2;
    ImageButton imgps;
    /**
     * Absolute path of Downloads/ColSatFiles/Shared, computed once in onCreateView and used as the
     * parent folder of each shared report file.
     */
    String txtPath;
    FirebaseFirestore mFirestore;
    Button boton;
    TableRow tr1,tr2;
    /**
     * Position of the selected origin, from 0 for Este-Este to 4 for Oeste-Oeste, written only by
     * the spinner listener; lamgeo and finconver branch on it, and if it is still null when lamgeo
     * compares it, unboxing throws and lamgeo's catch clears the outputs.
     */
    Integer idor;
    /**
     * miorigen holds the origin index string saved under pfor5, used once to preselect the
     * spinner.
     */
    private String vlat,vlong,miorigen;
    private SharedPreferences settings;
    FloatingActionButton share;
    FloatingActionButton limpiar;
    /**
     * Report file of the current share, created empty by the share click and then filled by
     * conversion and shared by compartir.
     */
    File filef;
    /**
     * sepde is the default decimal separator as a one-character string; usuario is the saved
     * email, empty when none was stored.
     */
    private String sepde,usuario;
    Double counter;
    /**
     * Labels of the origin spinner; their order fixes the index idor takes. lista collects the
     * report lines between the share click and compartir.
     */
    ArrayList<String> listorigen = new ArrayList<String>();
    ArrayList<String> lista = new ArrayList<String>();
    /**
     * latitud and longitud are degrees written by lamgeo and read by finconver; they carry the
     * point from the inverse step to the forward step.
     */
    double feste, fnorte, latitud, longitud, fesc;
    /**
     * xyo is the central meridian in degrees of the selected Gauss-Krüger origin, chosen at the
     * start of finconver.
     */
    double a, fi0, fi1, fi2, fip, med0, xyo;
    View unif;
    /**
     * valid is 0 each time the view is built and 1 once finconver has produced a result.
     */
    double valid;
    String valprelev;

    public FragmentCTM1() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentCTM1.
     */
    public static FragmentCTM1 newInstance(String param1, String param2) {
        // Arguments are stored in a Bundle so they are available again when the system recreates
        // the fragment.
        FragmentCTM1 fragment = new FragmentCTM1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the empty constructor rather than
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mFirestore = FirebaseFirestore.getInstance();
        View vista= inflater.inflate(R.layout.fragment_ctm1, container, false);
        // With the default locale set to en-US, the DecimalFormatSymbols read below give a period,
        // so sepde is "." from here on.
        Locale.setDefault(new Locale("en","US"));

        valid=0.0;

        // Preferences file named after the app_name string, shared with the subscription flags and
        // the saved origin.
        settings = getActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        usuario=settings.getString("email","");
        // pfor5 holds the origin index saved by the last successful projection; empty means none
        // has been saved yet.
        miorigen=settings.getString("pfor5","");
        mFirestore = FirebaseFirestore.getInstance();
        presu=settings.getString("subu","");
        presd=settings.getString("subd","");
        prest=settings.getString("subt","");
        prean=settings.getString("suban","");

        // Below Android 11 writing to the public Downloads folder needs the legacy storage
        // permission; if it is missing, a non-cancelable dialog offers two buttons and both finish
        // the activity. Any exception here is ignored and setup continues.
        try{
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View dialogoperm = getLayoutInflater().inflate(R.layout.dialogo_permisoalm,null);
                    builder.setView(dialogoperm);
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();

                    Button btnconfig = dialogoperm.findViewById(R.id.configs);
                    ImageButton btncerrar = dialogoperm.findViewById(R.id.btnclose);
                    btnconfig.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A package: URI selects this app's own page in the system application
                            // settings.
                            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                            startActivity(intent);
                            getActivity().finish();
                        }
                    });
                    btncerrar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getActivity().finish();
                        }
                    });

                }
            }

        }catch (Exception localException){

        }
        NumberFormat numberFormat = NumberFormat.getInstance(); //Obtienes los símbolos del formato
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(); //Y obtienes el separador decimal
        char separadorDecimal = symbols.getDecimalSeparator();
        String nombre_directorio = "ColSatFiles";
        // Public Downloads/ColSatFiles/Shared folder; the share click creates it on demand.
        txtPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS + "/" + nombre_directorio + "/" + "Shared").toString();
        sepde=Character.toString(separadorDecimal);
        imgps=(ImageButton)vista.findViewById(R.id.idmaps);
        tr1=(TableRow)vista.findViewById(R.id.trlat);
        tr2=(TableRow)vista.findViewById(R.id.trlong);
        linhor=(LinearLayout)vista.findViewById(R.id.idlh);
        tbl1=(TableLayout)vista.findViewById(R.id.tblat);
        tbl2=(TableLayout)vista.findViewById(R.id.tblong);
        etnor=(EditText)vista.findViewById(R.id.idlat);
        eteste=(EditText)vista.findViewById(R.id.idlong);
        origen = (Spinner) vista.findViewById(R.id.idorigen);
        tvor=(TextView)vista.findViewById(R.id.tvor);
        boton=(Button)vista.findViewById(R.id.idconv);
        este=(EditText)vista.findViewById(R.id.reste);
        norte=(EditText)vista.findViewById(R.id.rnorte);

        // Insertion order gives 0 Este-Este, 1 Este, 2 Central, 3 Oeste, 4 Oeste-Oeste, matching
        // the meridians chosen in finconver and the bands checked in lamgeo.
        listorigen.add("Este-Este");
        listorigen.add("Este");
        listorigen.add("Central");
        listorigen.add("Oeste");
        listorigen.add("Oeste-Oeste");

        ArrayAdapter<String> adaptor = new ArrayAdapter <String> (getActivity(),R.layout.formatspncf,listorigen);
        origen.setAdapter(adaptor);

        // A saved "0" to "4" restores that origin; another non-empty value leaves the spinner at
        // its first item, and no saved value selects Central at index 2.
        if (!miorigen.equals("")) {
            if (miorigen.equals("0"))
                origen.setSelection(0);
            if (miorigen.equals("1"))
                origen.setSelection(1);
            if (miorigen.equals("2"))
                origen.setSelection(2);
            if (miorigen.equals("3"))
                origen.setSelection(3);
            if (miorigen.equals("4"))
                origen.setSelection(4);
        }else {
            origen.setSelection(2);
        }

        // Only this listener writes idor, so conversions use whichever position the spinner last
        // reported.
        origen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                idor=origen.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        share=(FloatingActionButton)vista.findViewById(R.id.fabshare);
        limpiar=(FloatingActionButton)vista.findViewById(R.id.fablimpiar);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each share first creates an empty file whose name holds the current time in
                // whole seconds since the epoch, so shares in different seconds get distinct
                // files.
                try {
                    Integer segundos = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
                    filef = new File(txtPath, "ConverCTM12ToGaussKrüger"+segundos.toString()+".txt");

                    String nombre_directorio = "ColSatFiles";
                    File recurso_path = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS + "/" + nombre_directorio + "/" + "Shared");
                    // exists is checked first because mkdirs returns false when the folder is
                    // already there.
                    boolean isDirectoryCreated = recurso_path.exists();

                    if (!isDirectoryCreated) {
                        isDirectoryCreated = recurso_path.mkdirs();
                    }
                    if (isDirectoryCreated) {
                        File dir = new File(filef.getAbsolutePath());
                        // Opening and closing an output stream creates the file with no content,
                        // so conversion later finds it existing and appends the report to an empty
                        // file.
                        FileOutputStream os = new FileOutputStream(dir);
                        os.flush();
                        os.close();

                    } else {
                        // Without the folder nothing can be written, so the click ends here.
                        Toast.makeText(getContext(),"Falló",Toast.LENGTH_SHORT).show();
                        return;
                    }

                } catch(FileNotFoundException e) {
                    // The handler does not return after this catch, so the report step below still
                    // runs.
                    share.setEnabled(true);
                    Toast.makeText(getContext(),"Falló",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                } catch(IOException e) {
                    e.printStackTrace();
                }

                try{
                    // Sharing needs both inputs and both results filled; a conversion rejected by
                    // the range checks leaves the results empty and lands here.
                    if(etnor.getText().toString().isEmpty()||eteste.getText().toString().isEmpty()||este.getText().toString().isEmpty()||norte.getText().toString().isEmpty()){
                        Toast.makeText(getContext(),"Debe realizar una conversión",Toast.LENGTH_SHORT).show();
                    } else{
                        // The button stays disabled until compartir or a failure path enables it
                        // again, so repeated taps cannot start a second report meanwhile.
                        share.setEnabled(false);
                        // The origin named in the heading is read from the spinner at share time,
                        // so changing the spinner after converting changes the heading but not the
                        // numbers.
                        lista.add("CONVERSIÓN DE COORDENADAS DEL ORIGEN NACIONAL CTM12 ");
                        lista.add("A COORDENADAS GAUSS-KRÜGER, ORIGEN "+origen.getSelectedItem().toString().toUpperCase());
                        lista.add("");
                        lista.add("Datos de entrada:");
                        lista.add("Norte: "+etnor.getText().toString());
                        lista.add("Este:  "+eteste.getText().toString());
                        lista.add("");
                        lista.add("RESULTADOS:");
                        lista.add("Norte:  "+norte.getText().toString());
                        lista.add("Este:   "+este.getText().toString());


                        // Writes lista into filef and, when that works, opens the share chooser.
                        conversion();
                    }

                }catch (Exception e){
                    share.setEnabled(true);
                }

            }
        });
        limpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears inputs and results; lista and the saved origin are not touched.
                etnor.setText("");
                eteste.setText("");
                este.setText("");
                norte.setText("");

            }
        });

        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Hides the soft keyboard through the northing field's window token before the
                    // result is shown.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etnor.getWindowToken(), 0);

                    lamgeo();

                }catch (Exception e){
                    // Any exception from the conversion chain leaves the result fields empty
                    // instead of showing stale numbers.
                    este.setText("");
                    norte.setText("");
                }
            }
        });

        return vista;
    }

    /**
     * Inverts the CTM12 transverse Mercator grid (origin latitude 0, central meridian -73, scale
     * 0.9992, false easting 5,000,000, false northing 1,558,049.53147795) into latitude and
     * longitude degrees, checks them, and on success hands them to finconver through the latitud
     * and longitud fields.
     */
    public void lamgeo(){
        try{

            double equatorialRadius = 6378137.0;
            double eccentricitySquared = 0.00669438000426083;
            double eccentricity = 0.0818191909289063;
            double originMeridian = -73;
            double originLatitude = 0.00000000;
            double scale = 0.9992;
            double falseEasting = 5000000.0;
            double falseNorthing = 1558049.53147795;
            double secondEccentricitySquared = 0.0067394967565869;


            // Flags are read again here rather than reused from onCreateView, so a value changed
            // elsewhere in the app is seen on the next conversion.
            presu=settings.getString("subu","");
            presd=settings.getString("subd","");
            prest=settings.getString("subt","");
            prean=settings.getString("suban","");

            // Conversion is blocked only when subd, subt and suban are all exactly "no"; a key
            // never written yields an empty string, which is not "no", so the conversion runs.
            if(presd.equals("no")&&prest.equals("no")&&prean.equals("no")){
                String valbon;
                // valbon passes "ver" to the subscription screen when subu is also "no", otherwise
                // "nover".
                if(presu.equals("no")){
                    valbon="ver";
                } else {
                    valbon="nover";
                }
                Intent intent = new Intent(getContext(), SubcripcionC.class);
                intent.putExtra("textolim", "En la versión FREE no se puede convertir entre este tipo de coordenadas. Conviértase a PREMIUM para gozar de esta función y obtener otros beneficios.");
                intent.putExtra("valbon",valbon);
                startActivity(intent);
            } else {

                // These strings are the CTM12 northing and easting typed by the user.
                String latitud_text = etnor.getText().toString();
                String longitud_text = eteste.getText().toString();
                if(latitud_text.isEmpty()||longitud_text.isEmpty()) {
                    Toast.makeText(getContext(),"Por favor complete todos los datos",Toast.LENGTH_SHORT).show();
                }
                else {
                    // Double.valueOf ignores the locale and expects a period; text it cannot parse
                    // throws NumberFormatException, which the outer catch turns into cleared
                    // outputs.
                    double northing = Double.valueOf(latitud_text);
                    double easting = Double.valueOf(longitud_text);
                    // mT is the coefficient of the latitude term of the meridian arc series and
                    // mU, mV, mW those of sin 2φ, sin 4φ and sin 6φ, each built from powers of the
                    // eccentricity.
                    double mS = (1 - eccentricitySquared / 4);
                    double mT = (mS - 3 * Math.pow(eccentricity,4) / 64 - 5 * Math.pow(eccentricity,6) / 256);
                    double mU = (3 * eccentricitySquared / 8 + 3 * Math.pow(eccentricity,4) / 32 + 45 * Math.pow(eccentricity,6) / 1024);
                    double mV = (15 * Math.pow(eccentricity,4) / 256 + 45 * Math.pow(eccentricity,6) / 1024);
                    double mW = (35 * Math.pow(eccentricity,6) / 3072);
                    //get M0
                    double mMo = equatorialRadius * (mT * Math.toRadians(originLatitude) - mU * Math.sin(2 * Math.toRadians(originLatitude)) + mV * Math.sin(4 * Math.toRadians(originLatitude)) - mW * Math.sin(6 * Math.toRadians(originLatitude)));

                    // The arc is taken as (falseNorthing - northing)/scale, the opposite sign of
                    // the usual inverse, and the negation of finalLatitude below restores the
                    // sign; since mMo is 0 for origin latitude 0, a northing of exactly
                    // 1,558,049.53147795 gives an arc of 0 and latitude 0.
                    double mMp = mMo + (falseNorthing - northing) / scale;
                    double mMf = mMp;
                    //get mu Composite
                    double qS = (1 - Math.sqrt((1 - eccentricitySquared))) / (1 + Math.sqrt((1 - eccentricitySquared)));
                    // mu is the rectifying latitude of that arc; qS is the e1 term of the
                    // footpoint series and mUA to mUD its sin 2μ to sin 8μ coefficients, summed in
                    // finalMu to give the footpoint latitude in radians.
                    double mu = mMf / (equatorialRadius * mT);
                    double mUA = (3 * qS / 2 - 27 * Math.pow(qS,3) / 32);
                    double mUB = (21 * Math.pow(qS,2) / 16 - 55 * Math.pow(qS,4) / 32);
                    double mUC = (151 * Math.pow(qS,3) / 96);
                    double mUD = (1097 * Math.pow(qS,4) / 512);

                    double finalMu = mu + mUA * Math.sin(2 * mu) + mUB * Math.sin(4 * mu) + mUC * Math.sin(6 * mu) + mUD * Math.sin(8 * mu);

                    //get latitud
                    double mC1 = Math.pow(Math.cos(finalMu),2) * secondEccentricitySquared;
                    // mC1, mT1, mN1 and mR1 are e'² cos²φ1, tan²φ1, the prime-vertical radius and
                    // the meridian radius at the footpoint latitude.
                    double mT1 = Math.pow(Math.tan(finalMu),2);
                    double mN1 = equatorialRadius / Math.sqrt(1 - (Math.pow(Math.sin(finalMu),2)) * eccentricitySquared);
                    double mR1 = equatorialRadius * (1 - eccentricitySquared) / (Math.pow((1 - (eccentricitySquared * (Math.pow(Math.sin(finalMu),2)))),1.5));
                    // mD is the easting offset from the false easting divided by N1 and the scale;
                    // an easting of exactly 5,000,000 gives mD 0, so the longitude below is the
                    // central meridian -73.
                    double mD = ((easting - falseEasting) / (
                            mN1 * scale));
                    //get Fphi
                    double finalLatitude = -(finalMu - (mN1 * Math.tan(finalMu) / mR1) * ((Math.pow(mD,2) / 2) - (5 + (3 * mT1) + (10 * mC1) - (4 * (Math.pow(mC1,2))) - (9 * secondEccentricitySquared)) * (Math.pow(mD,4)) / 24 + (61 + (90 * mT1) + (298 * mC1) + (45 * Math.pow(mT1,2)) - (252 * secondEccentricitySquared) - (3 * Math.pow(mC1,2))) * Math.pow(mD,6) / 720)) * (180 / Math.PI);
                    //get lambda0
                    double lambda0 = originMeridian + Math.toDegrees((mD - (1 + (2 * mT1) + mC1) * (Math.pow(mD,3) / 6) + (5 - (2 * mC1) + (28 * mT1) - (3 * (Math.pow(mC1,2))) + (8 * secondEccentricitySquared) + (24 * Math.pow(mT1,2))) * (Math.pow(mD,5) / 120)) / Math.cos(finalMu));
                    // Both results are in degrees: finalLatitude turns radians into degrees with
                    // 180/π after the sign flip, and lambda0 adds the degree offset to the central
                    // meridian -73.
                    latitud=finalLatitude;
                    longitud=lambda0;

                    // Latitudes outside -4.25 to 13.5 degrees are rejected with a custom toast and
                    // cleared outputs; both limits themselves are accepted.
                    if(latitud>13.5||latitud<-4.25){
                        Toast toast = new Toast(getActivity());
                        View toasview = getLayoutInflater().inflate(R.layout.toastformat,null);
                        TextView txtoast = toasview.findViewById(R.id.txtoast);
                        txtoast.setText("Verifique que las coordenadas ingresadas correspondan a Colombia");
                        toast.setView(toasview);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                        norte.setText("");
                        este.setText("");
                    } else {

                        // Each origin accepts a 3-degree longitude band centred on its meridian;
                        // for Este-Este it is -69.57750792 to -66.57750792 with both ends
                        // accepted, while origins 1 to 4 exclude their eastern limit, so a
                        // longitude exactly on a shared limit such as -69.57750792 goes to the
                        // more eastern origin.
                        if(idor==0){
                            tvor.setText("Coordenadas de origen Este-Este");
                            Double esteini=-68.07750792;
                            if(longitud> -66.57750792||longitud< -69.57750792){
                                Toast toast = new Toast(getActivity());
                                View toasview = getLayoutInflater().inflate(R.layout.toastformat,null);
                                TextView txtoast = toasview.findViewById(R.id.txtoast);
                                txtoast.setText("Verifique que las coordenadas ingresadas correspondan al origen seleccionado");
                                toast.setView(toasview);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.show();
                                norte.setText("");
                                este.setText("");
                            }else{
                                // Only a point inside the selected band reaches the forward
                                // projection.
                                finconver();
                            }
                        }

                        // Este band: from -72.57750792 inclusive up to -69.57750792 exclusive,
                        // centred on -71.07750792.
                        if(idor==1){
                            Double esteini=-71.07750792;
                            tvor.setText("Coordenadas de origen Este");
                            if(longitud >=  -69.57750792||longitud<  -72.57750792){
                                Toast toast = new Toast(getActivity());
                                View toasview = getLayoutInflater().inflate(R.layout.toastformat,null);
                                TextView txtoast = toasview.findViewById(R.id.txtoast);
                                txtoast.setText("Verifique que las coordenadas ingresadas correspondan al origen seleccionado");
                                toast.setView(toasview);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.show();
                                norte.setText("");
                                este.setText("");
                            }else{
                                finconver();
                            }

                        }

                        // Central band: from -75.57750792 inclusive up to -72.57750792 exclusive,
                        // centred on -74.07750792.
                        if(idor==2){
                            Double esteini=-74.07750792;
                            tvor.setText("Coordenadas de origen Central");
                            if(longitud >=  -72.57750792||longitud<  -75.57750792){
                                Toast toast = new Toast(getActivity());
                                View toasview = getLayoutInflater().inflate(R.layout.toastformat,null);
                                TextView txtoast = toasview.findViewById(R.id.txtoast);
                                txtoast.setText("Verifique que las coordenadas ingresadas correspondan al origen seleccionado");
                                toast.setView(toasview);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.show();
                                norte.setText("");
                                este.setText("");
                            }else{
                                finconver();
                            }

                        }

                        // Oeste band: from -78.57750792 inclusive up to -75.57750792 exclusive,
                        // centred on -77.07750792.
                        if(idor==3){
                            Double esteini=-77.07750792;
                            tvor.setText("Coordenadas de origen Oeste");
                            if(longitud >=  -75.57750792||longitud< -78.57750792){
                                Toast toast = new Toast(getActivity());
                                View toasview = getLayoutInflater().inflate(R.layout.toastformat,null);
                                TextView txtoast = toasview.findViewById(R.id.txtoast);
                                txtoast.setText("Verifique que las coordenadas ingresadas correspondan al origen seleccionado");
                                toast.setView(toasview);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.show();
                                norte.setText("");
                                este.setText("");
                            }else{
                                finconver();
                            }

                        }

                        // Oeste-Oeste band: from -81.57750792 inclusive up to -78.57750792
                        // exclusive, centred on -80.07750792.
                        if(idor==4){
                            Double esteini=-80.07750792;
                            tvor.setText("Coordenadas de origen Oeste-Oeste");
                            if(longitud >=  -78.57750792||longitud< -81.57750792){
                                Toast toast = new Toast(getActivity());
                                View toasview = getLayoutInflater().inflate(R.layout.toastformat,null);
                                TextView txtoast = toasview.findViewById(R.id.txtoast);
                                txtoast.setText("Verifique que las coordenadas ingresadas correspondan al origen seleccionado");
                                toast.setView(toasview);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.show();
                                norte.setText("");
                                este.setText("");
                            }else{
                                finconver();
                            }

                        }

                    }
                }
            }
        }catch (Exception e){
            // Parse errors and other exceptions in this method leave both result fields empty.
            este.setText("");
            norte.setText("");
        }
    }





    /**
     * Projects latitud and longitud onto the selected Gauss-Krüger origin (origin latitude
     * 4.596200417, scale 1, false easting and northing 1,000,000, central meridian xyo), shows the
     * result rounded to three decimals and saves idor as the default origin; any exception is
     * swallowed, leaving the outputs as they were.
     */
    private void finconver(){
        try{

            double equatorialRadius = 6378137.0;
            double eccentricitySquared = 0.00669438000426083;
            double eccentricity = 0.0818191909289063;
            double originLatitude = 4.596200417;
            double scale = 1.00000000;
            double falseEasting = 1000000.0;
            double falseNorthing = 1000000.0;
            double secondEccentricitySquared = 0.0067394967565869;

            // Central meridians step 3 degrees westward with the index, from -68.07750792 for
            // index 0 to -80.07750792 for index 4.
            if(idor==0) {
                xyo = -68.07750792;
            }
            if(idor==1) {
                xyo = -71.07750792;
            }
            if(idor==2) {
                xyo = -74.07750792;
            }
            if(idor==3) {
                xyo = -77.07750792;
            }
            if(idor==4) {
                xyo = -80.07750792;
            }


            //Conversion a coordenadas cartesianas
            double elevEllipsoidal=0.00;
            //get Calc Latitude in Radians
            double latitudeRad = Math.toRadians(latitud);
            //get Calc Longitude in Radians
            double longitudeRad = Math.toRadians(longitud);
            // The point is turned into Earth-centred x, y, z with height 0 and beta is recomputed
            // from them; with zero height z/(√(x²+y²)(1-e²)) equals tan of the latitude, so beta
            // is the input latitude in radians.
            double N = equatorialRadius / Math.sqrt(1 - Math.pow(Math.sin(latitudeRad),2) * eccentricitySquared);
            double x=(N+elevEllipsoidal)*Math.cos(latitudeRad)*Math.cos(longitudeRad);
            double y=(N+elevEllipsoidal)*Math.cos(latitudeRad)*Math.sin(longitudeRad);
            double z=(N*(1-eccentricitySquared)+elevEllipsoidal)*Math.sin(latitudeRad);
            //latitud recalculada desde las cartesianas
            double beta=Math.atan(z/(Math.sqrt(Math.pow(x,2)+Math.pow(y,2))*(1-eccentricitySquared)));

            //get N
            N=equatorialRadius / Math.sqrt(1 - Math.pow(Math.sin(beta), 2) * eccentricitySquared);
            // pointLatitude is the A term: the longitude difference from the central meridian in
            // radians times cos(beta); on the central meridian it is 0 and each series below keeps
            // only its first term.
            double pointLatitude = (longitudeRad - Math.toRadians(xyo)) * Math.cos(beta);

            //get T
            double T = Math.pow(Math.tan(latitudeRad), 2);
            // tan² of the latitude is truncated toward zero to five decimals before use, so for
            // instance 0.0064749 becomes 0.00647.
            BigDecimal Td = new BigDecimal(T).setScale(5, RoundingMode.DOWN);
            T = Td.doubleValue();

            //get CalcC
            double C = Math.pow(Math.cos(beta), 2) * secondEccentricitySquared;

            //get M0
            double MO = (1 - eccentricitySquared / 4 - Math.pow(eccentricity, 4) * 3 / 64 - Math.pow(eccentricity, 6) * 5 / 256) * Math.toRadians(originLatitude);
            // MO to MOI evaluate the meridian arc from the equator to the origin latitude with the
            // same series as lamgeo, giving MOI in the units of equatorialRadius.
            double MOA = 3 * eccentricitySquared / 8;
            double MOAP = MOA + Math.pow(eccentricity, 4) * 3 / 32 + Math.pow(eccentricity, 6) * 45 / 1024;
            double MOC = Math.pow(eccentricity, 4) * 15 / 256;
            double MOD = Math.pow(eccentricity, 6) * 45 / 1024;
            double MOE = MOAP * Math.sin(2 * Math.toRadians(originLatitude));
            double MOG = (MOC + MOD) * Math.sin(4 * Math.toRadians(originLatitude));
            double MOH = Math.pow(eccentricity, 6) * 35 / 3072 * Math.sin(6 * Math.toRadians(originLatitude));
            double MOI = equatorialRadius * (MO - MOE + MOG - MOH);
            //get MLat
            double MLatO = (1 - eccentricitySquared / 4 - Math.pow(eccentricity, 4) * 3 / 64 - Math.pow(eccentricity, 6) * 5 / 256) * beta;
            // MLatO to MLatH evaluate the same series at beta, so M is the arc from the origin
            // latitude to the point.
            double MLatA = 3 * eccentricitySquared / 8;
            double MLatB = (MLatA + (Math.pow(eccentricity, 4) * 3 / 32) + (Math.pow(eccentricity, 6) * 45 / 1024));
            double MLatC = Math.pow(eccentricity, 4) * 15 / 256;
            double MLatD = Math.pow(eccentricity, 6) * 45 / 1024;
            double MLatE = MLatB * Math.sin(2 * beta);
            double MLatF = Math.pow(eccentricity, 6) * 35 / 3072;
            double MLatG = MLatF * Math.sin(6 * beta);
            double MLatH = equatorialRadius * (MLatO - MLatE + (MLatC + MLatD) * Math.sin(4 * beta) - MLatG);


            //get Calc Scale Sp
            double pointScale = scale * ((1 + C) * Math.pow(pointLatitude, 2) / 2 + 1 + (5 - 4 * T + 42 * C + 13 * Math.pow(C, 2) - 28 * secondEccentricitySquared) * Math.pow(pointLatitude, 4) / 24 + (61 - 148 * Math.pow(T, 2)) * Math.pow(pointLatitude, 6) / 720);
            //get M
            double M = MLatH - MOI;
            //get northing
            double northing = scale * (M + N * Math.tan(beta) * ((Math.pow(pointLatitude, 2) / 2) + (5 - T + 9 * C + 4 * Math.pow(C, 2)) * (Math.pow(pointLatitude, 4) / 24) + (61 - 58 * T + Math.pow(T, 2) + 600 * C - 330 * secondEccentricitySquared) * (Math.pow(pointLatitude, 6) / 720))) + falseNorthing;
            //get easting
            double finalEasting = scale * N * ((1 - T + C) * (Math.pow(pointLatitude, 3) / 6) + pointLatitude + (5 - 18 * T + Math.pow(T, 2) + 72 * C - secondEccentricitySquared * 58) * (Math.pow(pointLatitude, 5) / 120)) + falseEasting;
            // northing and finalEasting are now complete; a point at latitude 4.596200417 on the
            // central meridian gives M 0 and A 0, hence exactly 1,000,000 for both.
            valid = 1.0;

            if(sepde.equals(".")){
                new DecimalFormat("#.###");
            } else {
                new DecimalFormat("#,###");
            }

            // Saving the index as pfor5 after a successful projection makes onCreateView preselect
            // this origin next time; commit writes synchronously.
            if(idor==0){
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("pfor5", "0");
                editor.commit();
            }
            if(idor==1){
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("pfor5", "1");
                editor.commit();
            }
            if(idor==2){
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("pfor5", "2");
                editor.commit();
            }
            if(idor==3){
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("pfor5", "3");
                editor.commit();
            }
            if(idor==4){
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("pfor5", "4");
                editor.commit();
            }

            // Results are rounded HALF_UP to three decimals, e.g. 1000123.4566 becomes
            // 1000123.457; new BigDecimal(double) starts from the exact binary value of the
            // double.
            BigDecimal northing1 = new BigDecimal(northing).setScale(3, RoundingMode.HALF_UP);
            BigDecimal finalscale =  new BigDecimal(finalEasting).setScale(3, RoundingMode.HALF_UP);

            northing=northing1.doubleValue();
            finalEasting=finalscale.doubleValue();

            // String.valueOf drops trailing zeros, so 1000123.5 shows as 1000123.5, and magnitudes
            // of 10,000,000 or more print in E notation.
            norte.setText(String.valueOf(northing));
            este.setText(String.valueOf(finalEasting));
            valid=1.0;

        }catch (Exception e){

        }
    }
    /**
     * Appends each line of lista to filef, separated by newlines with none after the last, then
     * calls compartir; on a write error it clears lista, enables the share button and shows a
     * toast. When filef does not exist the file is only created, and nothing is written or shared
     * in this call.
     */
    private void conversion(){

        if(filef.exists()){   /* Let's append a line to the existing file */
            try{
                FileWriter file = new FileWriter(filef,true);
                for(int i=0;i<lista.size();i++){
                    file.write(lista.get(i).toString());
                    if(i < lista.size()-1){
                        file.write("\n");
                    }
                }
                file.close();
                compartir();
            }catch (Exception e){
                lista.clear();
                share.setEnabled(true);
                Toast.makeText(getContext(),"Falló",Toast.LENGTH_SHORT).show();
            }
        } else {
            /* The file doesn't exist yet */
            try {
                filef.createNewFile();  // creates the file
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shares filef as plain text through a content URI from the FileProvider registered under the
     * authority package name plus ".provider", granting the receiving app read access; on this
     * path lista is cleared and the share button enabled again.
     */
    private void compartir() throws IOException{

        if(!filef.exists()){
            Toast.makeText(getContext(),"No se pudo crear el archivo de conversión",Toast.LENGTH_LONG).show();
        } else {
            Uri data = FileProvider.getUriForFile(getContext(), getActivity().getPackageName()  + ".provider" ,filef);

            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, data);

            // The chooser lets the user pick the receiving app; the report lines were already
            // written, so clearing lista next does not affect the shared file.
            startActivity(Intent.createChooser(share,"Share the file ..."));

            lista.clear();

            this.share.setEnabled(true);
        }
    }



}
