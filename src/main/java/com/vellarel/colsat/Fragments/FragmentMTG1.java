/*
 * Converts a Gauss-Krüger north/east pair, measured from one of five selectable origins, into
 * latitude and longitude in decimal degrees and in degrees, minutes and seconds, and can export
 * the result as a text file through the share sheet. onCreateView wires the origin spinner, the
 * convert, share and clear buttons, and the result fields. The convert button runs lamgeo, which
 * checks subscription flags from SharedPreferences, runs the inverse projection, checks the result
 * against the chosen origin and fills four result fields. The share button builds text lines in
 * lista from those fields and hands off to conversion, which writes the file, and then to
 * compartir, which launches the chooser. The share button stays disabled between those steps, and
 * each share path clears the shared lista.
 */
package com.vellarel.colsat.Fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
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

/**
 * UI references, values read from SharedPreferences and the export state are kept as fields, so
 * the listeners created in onCreateView and the later methods can share them.
 */
public class FragmentMTG1 extends Fragment {

    /**
     * Subscription flags read from the keys subu, subd, subt and suban; lamgeo reads them again
     * before each conversion and blocks it when the last three are all "no".
     */
    String presu,presd,prest,prean;
    /**
     * etnor and eteste take the input north and east values; norte and este show decimal latitude
     * and longitude, and norte2 and este2 show the same values in degrees, minutes and seconds.
     */
    EditText este,este2,norte,norte2,etnor,eteste;
    /**
     * xyo is the longitude of the selected origin, set in lamgeo from idor before the longitude is
     * computed; valid starts at 0.0 in onCreateView and becomes 1.0 only after a conversion passes
     * every check.
     */
    double med0,fi1,fip,fi2,fi0,a,fnorte,feste,fesc,valid,xyo;
    private SharedPreferences settings;
    Button boton;
    View unif;
    /**
     * sepde is the default locale's decimal separator as a one-character string and chooses the
     * DecimalFormat pattern in lamgeo; miorigen is the saved spinner index from key pfor2.
     */
    private String usuario,miorigen,sepde,vlat,vlong;
    FloatingActionButton share,limpiar;
    FirebaseFirestore mFirestore ;
    Spinner origen,spnformato;
    ImageButton imgps;
    /**
     * Position of the selected origin, 0 to 4, kept current by the spinner listener; if it were
     * still null, lamgeo's comparisons would throw and its catch would clear the results.
     */
    Integer idor;
    TableRow tr1,tr2;
    TableLayout tbl1,tbl2;
    LinearLayout linhor;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * txtPath is the public Downloads/ColSat/Shared folder where share exports are written.
     */
    String txtPath,valprelev;
    /**
     * File of the current export, replaced on each share press; conversion and compartir both read
     * it, so the share listener assigns it before calling them.
     */
    File filef;
    /**
     * Value of contalamtogeo read from Firestore; it stays null until that asynchronous read
     * succeeds on an existing document.
     */
    Double counter;
    /**
     * Spinner labels; an item's index is the idor value and also the string stored under pfor2.
     */
    ArrayList<String> listorigen=new ArrayList<>();
    /**
     * Text lines of one export, filled by the share listener and written one per line by
     * conversion.
     */
    ArrayList<String> lista =new ArrayList<>();
    int vf;
    public FragmentMTG1() {
        // Required empty public constructor
    }

    public static FragmentMTG1 newInstance(String param1, String param2) {
        FragmentMTG1 fragment = new FragmentMTG1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance or given a Bundle;
        // otherwise mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFirestore = FirebaseFirestore.getInstance();
        View vista = inflater.inflate(R.layout.fragment_mtg1,container, false);
        // Changes the default locale for the whole process, not just this screen; it runs before
        // DecimalFormatSymbols.getInstance below, so the separator read there comes from en-US.
        Locale.setDefault(new Locale("en","US"));
        valid=0.0;
        // Preferences file named after the app name string; it holds the user email, the saved
        // origin and the subscription flags.
        settings = getActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        usuario = settings.getString("email","");
        miorigen=settings.getString("pfor2","");
        mFirestore = FirebaseFirestore.getInstance();
        presu=settings.getString("subu","");
        presd=settings.getString("subd","");
        prest=settings.getString("subt","");
        prean=settings.getString("suban","");
        // The legacy write permission is checked only below API 30; without it, a dialog is shown
        // whose two buttons both end the activity. Any exception from this check is ignored.
        try {

            if (Build.VERSION.SDK_INT<30){
                if(ContextCompat.checkSelfPermission( getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View view = getLayoutInflater().inflate(R.layout.dialogo_permisoalm, null);
                    builder.setView(view);
                    // Back presses and outside taps do not dismiss this dialog, so the user has to
                    // pick one of its two buttons.
                    builder.setCancelable(false);
                    Dialog dialog = builder.create();
                    dialog.show();
                    Button btnconfig =(Button)view.findViewById(R.id.configs);
                    ImageButton btncerrar=(ImageButton)view.findViewById(R.id.btnclose);
                    btnconfig.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens this app's details page in system settings so storage access
                            // can be granted, then closes the activity; the permission is checked
                            // again the next time this view is created.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    });
                    btncerrar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing without granting ends the activity, so below API 30 this
                            // screen is not used without write permission.
                            getActivity().finish();
                        }
                    });
                }
            }

        }catch (Exception err)
        {

        }
        // Reads the user's counters document asynchronously, so the convert button can be pressed
        // before the result arrives; only success is handled, and a failed read leaves counter
        // null.
        mFirestore.collection("Usuarios").document(usuario).collection("Params").document("Contadores")
                .get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot != null) {
                            if (documentSnapshot.exists()) {
                                counter = documentSnapshot.getDouble("contalamtogeo");
                            }
                        }
                    }
                });
        NumberFormat instance = NumberFormat.getInstance();
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        char sep = symbols.getDecimalSeparator();
        // The same folder is resolved again in the share listener, where it is created if it is
        // missing.
        txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS+"/ColSat/Shared").toString();
        sepde=Character.toString(sep);
        imgps=(ImageButton)vista.findViewById(R.id.idmaps);
        tr1=(TableRow)vista.findViewById(R.id.trlat);
        tr2=(TableRow)vista.findViewById(R.id.trlong);
        linhor=(LinearLayout) vista.findViewById(R.id.idlh);
        tbl1=(TableLayout)vista.findViewById(R.id.tblat);
        tbl2=(TableLayout)vista.findViewById(R.id.tblong);
        etnor=(EditText)vista.findViewById(R.id.idlat);
        eteste=(EditText)vista.findViewById(R.id.idlong);
        origen=(Spinner)vista.findViewById(R.id.idorigen);
        boton=(Button)vista.findViewById(R.id.idconv);
        este=(EditText)vista.findViewById(R.id.reste);
        norte=(EditText)vista.findViewById(R.id.rnorte);
        este2=(EditText)vista.findViewById(R.id.reste2);
        norte2=(EditText)vista.findViewById(R.id.rnorte2);
        med0 = -88.99998297;
        fi1 = Math.toRadians(13.317632673333334);
        fip = Math.toRadians(177.3593407);
        fi2 = Math.toRadians(14.2509660066666);
        fi0 = Math.toRadians(13.78429934);
        a = 6378137;
        fnorte=295809.184;
        feste=500000;
        fesc=0.99996704;
        // Order matters: each label's index is the idor value that lamgeo maps to an origin
        // longitude and that is saved under pfor2.
        listorigen.add("Este-Este");
        listorigen.add("Este");
        listorigen.add("Central");
        listorigen.add("Oeste");
        listorigen.add("Oeste-Oeste");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.formatspncf, listorigen);
        origen.setAdapter(adapter);
        // Restores the last origin that converted successfully; an empty value selects index 2,
        // Central, and any value other than "0" to "4" leaves the spinner on its default first
        // item.
        if (!miorigen.equals("")){
            if (miorigen.equals("0")){
                origen.setSelection(0);
            }
            if (miorigen.equals("1")){
                origen.setSelection(1);
            }
            if (miorigen.equals("2")){
                origen.setSelection(2);
            }
            if (miorigen.equals("3")){
                origen.setSelection(3);
            }
            if (miorigen.equals("4")){
                origen.setSelection(4);
            }

        }else{
            origen.setSelection(2);
        }
        // Android also calls onItemSelected for the initial selection once the spinner is laid
        // out, which is how idor gets its first value without a tap.
        origen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                idor=origen.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        share=(FloatingActionButton) vista.findViewById(R.id.fabshare);
        limpiar=(FloatingActionButton)vista.findViewById(R.id.fablimpiar);
        // First creates an empty export file named with the current time, then, if all six fields
        // are filled, builds the text and calls conversion.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Seconds since the epoch name the file, so two shares within one second reuse
                    // the same name, and the stream opened below truncates the earlier file.
                    Integer timestamp = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
                    filef = new File(txtPath,"ConverGaussKrügerToGeo"+timestamp+".txt");
                    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS+"/ColSat/Shared");
                    // ter stays true when the folder already exists, so only a failed mkdirs skips
                    // creating the file.
                    boolean ter =true;
                    if(!path.exists())
                    {

                        ter = path.mkdirs();
                    }
                    if(ter){
                        File nuevo = new File(filef.getAbsolutePath());
                        // Opening a FileOutputStream without append creates or truncates the file,
                        // so conversion's appending writes start from an empty file.
                        FileOutputStream nuevofos = new FileOutputStream(nuevo);
                        nuevofos.flush();
                        nuevofos.close();
                    }
                    else{
                        Toast.makeText(getContext(),"Falló",Toast.LENGTH_SHORT).show();
                    }
                } catch (FileNotFoundException e) {
                    share.setEnabled(true);
                    Toast.makeText(getContext(),"Falló",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try{
                    // All six fields must be filled, including the four results that lamgeo clears
                    // on any failed conversion, so sharing needs a successful conversion that has
                    // not been cleared since.
                    if (etnor.getText().toString().isEmpty() || eteste.getText().toString().isEmpty() ||
                            este.getText().toString().isEmpty() || norte.getText().toString().isEmpty() ||
                            este2.getText().toString().isEmpty() || norte2.getText().toString().isEmpty())
                    {
                        Toast.makeText(getContext(),"Debe realizar una conversión",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // Share stays disabled until compartir() finishes or a failure
                        // re-enables it.
                        share.setEnabled(false);
                        // lista is emptied in compartir(), after the chooser has been
                        // started, or in conversion() when the export fails.
                        lista.add("CONVERSIÓN DE COORDENADAS GAUSS-KRÜGER, ORIGEN "+origen.getSelectedItem().toString().toUpperCase());
                        lista.add("A COORDENADAS GEOGRÁFICAS");
                        lista.add("");
                        lista.add("Datos de entrada:");
                        lista.add("Norte: "+etnor.getText().toString());
                        lista.add("Este:  "+eteste.getText().toString());
                        lista.add("");
                        lista.add("RESULTADOS:");
                        lista.add("Latitud:  "+norte.getText().toString()+" --> "+norte2.getText().toString());
                        lista.add("Longitud: "+este.getText().toString()+" --> "+este2.getText().toString());
                        // conversion appends lista to filef and, if that works, compartir opens
                        // the chooser.
                        conversion();
                    }
                }catch (Exception err)
                {
                    // Any exception while building the text or exporting it turns the share button
                    // back on so the user can try again.
                    share.setEnabled(true);
                }

            }
        });
        limpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears input and result fields alike, so sharing stays blocked until the next
                // successful conversion.
                etnor.setText("");
                eteste.setText("");
                este.setText("");
                este2.setText("");
                norte.setText("");
                norte2.setText("");
            }
        });
        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Hides the keyboard before converting; an exception here clears the four
                    // result fields.
                    InputMethodManager imput= (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imput.hideSoftInputFromWindow(etnor.getWindowToken(),0);
                    lamgeo();
                }catch (Exception err){
                    este.setText("");
                    norte.setText("");
                    este2.setText("");
                    norte2.setText("");
                }
            }
        });
        return vista;
    }
    // Converts the entered Gauss-Krüger north/east values of the selected origin to geographic latitude/longitude
    public void lamgeo(){
        // Decimal degrees go to norte and este, and the DMS text goes to norte2 and este2.
        // Exceptions in here are caught, and a failure clears the result fields.
        try{
            Double EarthRadius = Double.valueOf(6378137); // meters
            // Eccentricity holds the squared eccentricity: Es squared gives it, and Ep2 equals
            // Eccentricity / (1 - Eccentricity), the second eccentricity squared.
            Double Eccentricity = Double.valueOf(0.00669438000426083);
            Double Es = Double.valueOf(0.0818191909289063);
            // La1 is 0.0, so every term of test below is a sine of zero or a product with zero and
            // test ends as 0; newPhi then reduces to (FalseNorthing - valorN) / ScaleFactor.
            Double La1 = Double.valueOf(0.0);
            Double ScaleFactor = Double.valueOf(1.0);
            Double FalseEastingE17N = Double.valueOf(1000000);
            Double FalseNorthing = Double.valueOf(491767.5344);
            Double Ep2 = Double.valueOf(0.0067394967565869);
            Double func1, func2, test, newPhi, Phit, x, n, a6, a7, a9, a10;
            // Read again on each call, so flags written to these keys after the view was created
            // take effect here.
            this.presu=settings.getString("subu","");
            this.presd=settings.getString("subd","");
            this.prest=settings.getString("subt","");
            this.prean=settings.getString("suban","");
            // Conversion runs when any of subd, subt or suban differs from "no"; otherwise
            // SubcripcionC opens with valbon "ver" when subu is also "no", "nover" otherwise, and
            // nothing is computed.
            if(presd.equals("no") && prest.equals("no") && prean.equals("no")){
                String valbon;
                if(presu.equals("no"))
                {
                    valbon="ver";
                }
                else{
                    valbon="nover";
                }
                Intent scree = new Intent(getContext(),SubcripcionC.class);
                scree.putExtra("textolim","En la versión FREE no se puede convertir entre este tipo de coordenadas. Conviértase a PREMIUM para gozar de esta función y obtener otros beneficios.");
                scree.putExtra("valbon",valbon);
                startActivity(scree);
            }
            else{
                // counter is still null when the Firestore read has not returned or found no
                // document.
                if(counter==null){
                    counter=0.0;
                }
                String vln,vle;
                vln=etnor.getText().toString();
                vle=eteste.getText().toString();
                if((vln.isEmpty()) || ((vle.isEmpty()))){
                    Toast.makeText(getContext(),"Por favor complete todos los datos",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Origin longitudes are 3 degrees apart, from -68.07750792 for index 0 down to
                    // -80.07750792 for index 4.
                    if(idor==0){
                        xyo = Double.valueOf(-68.07750792);
                    }
                    if(idor==1){
                        xyo = Double.valueOf(-71.07750792);
                    }
                    if(idor==2){
                        xyo = Double.valueOf(-74.07750792);
                    }
                    if(idor==3){
                        xyo = Double.valueOf(-77.07750792);
                    }
                    if(idor==4){
                        xyo = Double.valueOf(-80.07750792);
                    }
                    // Double.valueOf throws on text it cannot parse. The method's catch then
                    // clears the results.
                    Double valorN= Double.valueOf(vln);
                    Double valorE= Double.valueOf(vle);
                    // func1 and func2 are coefficients of the meridian arc series in powers of the
                    // eccentricity; with La1 at 0 they only feed test.
                    func1 = Double.valueOf(1-(Eccentricity/4)-(Math.pow(Es, 4) * 3 / 64)-(Math.pow(Es, 6) * 5 / 256));
                    func2 = Double.valueOf((Eccentricity * 3 / 8) + (Math.pow(Es, 4) * 3 / 32) + (Math.pow(Es, 6) * 45 / 1024));
                    test = Double.valueOf((((func1 * Math.toRadians(La1)) - (func2 * Math.sin(Math.toRadians(La1)*2)))+
                            (((Math.pow(Es, 4) * 15 / 256) + (Math.pow(Es, 6) * 45 / 1024)) *
                                    Math.sin( Math.toRadians(La1)*4)))-((Math.pow(Es, 6) * 35 / 3072) * Math.sin(Math.toRadians(La1) *6)));
                    test = (EarthRadius * test);
                    // The arc is taken as FalseNorthing minus the input, so a north value above
                    // FalseNorthing gives a negative arc; the leading minus in thelat turns the
                    // latitude sign back.
                    newPhi = Double.valueOf(((FalseNorthing - valorN)/ScaleFactor) + test);
                    // Phit first holds the series parameter (1 - sqrt(1 - e²)) / (1 + sqrt(1 -
                    // e²)) and, once initPhi is computed, is overwritten with the footpoint
                    // latitude in radians.
                    Phit = Double.valueOf((1 - Math.sqrt(1 - Eccentricity)) / (1 + Math.sqrt(1 - Eccentricity)));
                    // Divides the arc by EarthRadius times the same factor as func1, giving the
                    // rectifying latitude in radians that the footpoint series below expands.
                    Double initPhi = Double.valueOf(newPhi / ((1 - (Eccentricity / 4)
                            - (Math.pow(Es, 4) * 3 / 64) - (Math.pow(Es, 6) * 5 / 256)
                    ) * EarthRadius));
                    Phit = Double.valueOf(((Phit * 3 / 2 - Math.pow(Phit, 3) * 27 / 32) * Math.sin(2 * initPhi))
                            + initPhi + ((Math.pow(Phit, 2) * 21 / 16 - Math.pow(Phit, 4) * 55 / 32) *
                            Math.sin(4 * initPhi)) + ((Math.pow(Phit, 3) * 151 / 96) * Math.sin(6 * initPhi)) +
                            ((Math.pow(Phit, 4) * 1097 / 512) * Math.sin(8 * initPhi)));
                    // x is the second-eccentricity term times cos² and n is tan² of the footpoint
                    // latitude; both enter the correction series below.
                    x = Double.valueOf(Ep2 * (Math.pow(Math.cos(Phit), 2)));
                    n = Double.valueOf((Math.pow(Math.tan(Phit), 2)));
                    // radius_of_curvature is the prime vertical radius and other_curvature_radius
                    // the meridian radius, both taken at the footpoint latitude.
                    Double radius_of_curvature = Double.valueOf(EarthRadius / Math.sqrt(1 -
                            (Eccentricity * (Math.pow(Math.sin(Phit), 2)))));
                    Double other_curvature_radius = Double.valueOf((EarthRadius *
                            (1 - Eccentricity)) /
                            (Math.pow(
                                    (1 - (Eccentricity * (Math.pow(Math.sin(Phit), 2)))), 1.5)));
                    // ds is the distance from the false easting in units of that radius; when
                    // valorE equals FalseEastingE17N it is 0, savPhi is 0 and thelong is exactly
                    // xyo, e.g. -74.07750792 for Central.
                    Double ds = Double.valueOf((valorE - FalseEastingE17N) / (radius_of_curvature * ScaleFactor));
                    a6 = Double.valueOf((radius_of_curvature * Math.tan(Phit)) / other_curvature_radius);
                    // a7 and a9 hold the ds², ds⁴ and ds⁶ terms of the latitude correction; a10 is
                    // that correction in radians, scaled by a6.
                    a7 = Double.valueOf(((Math.pow(ds, 2)) / 2) - ((5 + (3 * n) + (10 * x) - (4 * (Math.pow(x, 2))) - (9 * Ep2)) *
                            (Math.pow(ds, 4))) / (24));
                    a9 = Double.valueOf((61 + (90 * n) + (298 * x) + (45 * (Math.pow(n, 2))) - (252 * Ep2) - (3 * (Math.pow(x, 2)))) * (Math.pow(ds, 6)));
                    a10 = Double.valueOf(a6 * (a7 + ((a9) / 720)));
                    // 57.29577951308232 is 180/π. Example: valorN equal to FalseNorthing makes
                    // newPhi, initPhi, Phit and a10 all 0, so thelat is 0.
                    Double thelat = Double.valueOf(-(Phit - a10) * 57.29577951308232);
                    // Longitude offset in radians: the ds, ds³ and ds⁵ series divided by the
                    // cosine of the footpoint latitude.
                    Double savPhi = Double.valueOf((ds - (((1 + (2 * n) + x) * Math.pow(ds, 3)) / 6) +
                            ((5 - (2 * x) + (28 * n) - (3 * (Math.pow(x, 2))) + (8 * Ep2) + (24 * Math.pow(n, 2))) * Math.pow(ds, 5)) /
                                    (120)) / Math.cos(Phit));
                    Double thelong = Double.valueOf(xyo + Math.toDegrees(savPhi));
                    // Latitudes above 13.5 or below -4.25 degrees are rejected as not matching the
                    // selected origin, and all four result fields are cleared.
                    if(thelat>13.5 || thelat < -4.25){
                        Toast toast=new Toast(getActivity());
                        View view =  getLayoutInflater().inflate(R.layout.toastformat,null);
                        TextView txforma=(TextView)view.findViewById(R.id.txtoast);
                        txforma.setText("Verifique que las coordenadas ingresadas correspondan al origen seleccionado");
                        toast.setView(view);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                        norte.setText("");
                        este.setText("");
                        norte2.setText("");
                        este2.setText("");
                    }
                    else{
                        // Each origin accepts longitudes within 1.5 degrees of its own; for index
                        // 0 the band runs from -69.57750792 to -66.57750792.
                        if(idor==0 && (thelong>-66.57750792 || thelong < -69.57750792)){
                            Toast toast=new Toast(getActivity());
                            View view =  getLayoutInflater().inflate(R.layout.toastformat,null);
                            TextView txforma=(TextView)view.findViewById(R.id.txtoast);
                            txforma.setText("Verifique que las coordenadas ingresadas correspondan al origen seleccionado");
                            toast.setView(view);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.show();
                            norte.setText("");
                            este.setText("");
                            norte2.setText("");
                            este2.setText("");
                        }else{
                            if(idor==1 && (thelong>=-69.57750792 || thelong < -72.57750792)){
                                Toast toast=new Toast(getActivity());
                                View view =  getLayoutInflater().inflate(R.layout.toastformat,null);
                                TextView txforma=(TextView)view.findViewById(R.id.txtoast);
                                txforma.setText("Verifique que las coordenadas ingresadas correspondan al origen seleccionado");
                                toast.setView(view);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.show();
                                norte.setText("");
                                este.setText("");
                                norte2.setText("");
                                este2.setText("");
                            }
                            else
                            {
                                if(idor==2 && (thelong>=-72.57750792 || thelong < -75.57750792)){
                                    Toast toast=new Toast(getActivity());
                                    View view =  getLayoutInflater().inflate(R.layout.toastformat,null);
                                    TextView txforma=(TextView)view.findViewById(R.id.txtoast);
                                    txforma.setText("Verifique que las coordenadas ingresadas correspondan al origen seleccionado");
                                    toast.setView(view);
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.show();
                                    norte.setText("");
                                    este.setText("");
                                    norte2.setText("");
                                    este2.setText("");
                                }
                                else if(idor==3 && (thelong>=-75.57750792 || thelong < -78.57750792)){
                                    Toast toast=new Toast(getActivity());
                                    View view =  getLayoutInflater().inflate(R.layout.toastformat,null);
                                    TextView txforma=(TextView)view.findViewById(R.id.txtoast);
                                    txforma.setText("Verifique que las coordenadas ingresadas correspondan al origen seleccionado");
                                    toast.setView(view);
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.show();
                                    norte.setText("");
                                    este.setText("");
                                    norte2.setText("");
                                    este2.setText("");
                                }
                                else{
                                    if(idor==4 && (thelong>=-78.57750792 || thelong < -81.57750792)){
                                        Toast toast=new Toast(getActivity());
                                        View view =  getLayoutInflater().inflate(R.layout.toastformat,null);
                                        TextView txforma=(TextView)view.findViewById(R.id.txtoast);
                                        txforma.setText("Verifique que las coordenadas ingresadas correspondan al origen seleccionado");
                                        toast.setView(view);
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.show();
                                        norte.setText("");
                                        este.setText("");
                                        norte2.setText("");
                                        este2.setText("");
                                    }
                                    else{
                                        double deg1, deg2, deg3, degLong, min1, min2, sec1, sec2;
                                        // Rounded to 7 decimals with HALF_UP before display, and
                                        // the degrees-minutes-seconds text below is built from
                                        // these rounded values.
                                        thelat= new BigDecimal(thelat).setScale(7, RoundingMode.HALF_UP).doubleValue();
                                        thelong= new BigDecimal(thelong).setScale(7, RoundingMode.HALF_UP).doubleValue();
                                        este.setText(String.valueOf(thelong));
                                        norte.setText(String.valueOf(thelat));
                                        // degLat keeps the sign for the N or S suffix, while
                                        // thelat becomes its absolute value for the split into
                                        // degrees, minutes and seconds.
                                        double degLat= thelat;
                                        if(thelat < 0) {thelat = (-1) * thelat;}
                                        // Example: thelat 4.5981234 gives deg1 4, min1 about
                                        // 35.887404, deg2 35 and sec1 about 53.24424, shown as
                                        // 4°35'53.24''N.
                                        deg1 = Math.floor(thelat);
                                        // The float casts keep only float precision in minutes and
                                        // seconds before the seconds are rounded to 5 places.
                                        min1= (float) ((thelat - deg1) * 60);
                                        deg2 = Math.floor(min1);
                                        sec1 = (float) ((min1 - deg2) * 60);
                                        sec1= new BigDecimal(sec1).setScale(5, RoundingMode.HALF_UP).doubleValue();
                                        // Every accepted longitude lies between about -81.6 and
                                        // -66.6, so negating it gives a positive value to split,
                                        // and the text carries the west suffix O.
                                        thelong = (-1) * thelong;
                                        degLong = Math.floor(thelong);
                                        min2= (float) ((thelong - degLong) * 60);
                                        deg3 = Math.floor(min2);
                                        sec2 = (float) ((min2 - deg3) * 60);
                                        sec2= new BigDecimal(sec2).setScale(5, RoundingMode.HALF_UP).doubleValue();
                                        // With '.' as the separator, nformat keeps at most 2
                                        // fraction digits, so 53.24424 prints as 53.24.
                                        String formato="#,##";
                                        String formatos="#,#####";
                                        if(sepde.equals(".")){
                                            formato="#.##";
                                            formatos="#.#####";
                                        }
                                        DecimalFormat nformat =new DecimalFormat(formato);
                                        DecimalFormat nformats =new DecimalFormat(formatos);
                                        String min2txt,sec1txt,deg3txt,sec2txt;
                                        // Minutes below 10 get a leading zero, e.g. 5 becomes 05;
                                        // a seconds value is padded only when it is exactly 0,
                                        // giving 00.
                                        if (deg2<10){
                                            min2txt="0"+nformat.format(deg2);
                                        }
                                        else{
                                            min2txt=nformat.format(deg2);
                                        }
                                        if(sec1==0){
                                            sec1txt="0"+nformat.format(sec1);
                                        }
                                        else{
                                            sec1txt=nformat.format(sec1);
                                        }
                                        if(deg3<10){
                                            deg3txt="0"+nformat.format(deg3);
                                        }
                                        else{
                                            deg3txt=nformat.format(deg3);
                                        }
                                        if(sec2==0){
                                            sec2txt="0"+nformat.format(sec2);
                                        }
                                        else{
                                            sec2txt=nformat.format(sec2);
                                        }
                                        if (degLat<0){
                                            // Html.fromHtml renders the degree, minute and second
                                            // marks in bold; a latitude of exactly 0 is not below
                                            // zero and gets N.
                                            norte2.setText(Html.fromHtml(nformat.format(deg1)+"<b>°</b>"+min2txt+"<b>'</b>"+sec1txt +"<b>''</b>S"));
                                        }
                                        else{
                                            norte2.setText(Html.fromHtml(nformat.format(deg1)+"<b>°</b>"+min2txt+"<b>'</b>"+sec1txt +"<b>''</b>N"));
                                        }
                                        este2.setText(Html.fromHtml(nformat.format(degLong)+"<b>°</b>"+deg3txt+"<b>'</b>"+sec2txt +"<b>''</b>O"));
                                        // Saves the origin index under pfor2 with commit, which
                                        // writes synchronously, so the spinner reopens on this
                                        // origin the next time the view is created.
                                        if(idor==0){
                                            SharedPreferences.Editor prefe=settings.edit();
                                            prefe.putString("pfor2","0");
                                            prefe.commit();
                                        }
                                        if(idor==1){
                                            SharedPreferences.Editor prefe=settings.edit();
                                            prefe.putString("pfor2","1");
                                            prefe.commit();
                                        }
                                        if(idor==2){
                                            SharedPreferences.Editor prefe=settings.edit();
                                            prefe.putString("pfor2","2");
                                            prefe.commit();
                                        }
                                        if(idor==3){
                                            SharedPreferences.Editor prefe=settings.edit();
                                            prefe.putString("pfor2","3");
                                            prefe.commit();
                                        }
                                        if(idor==4){
                                            SharedPreferences.Editor prefe=settings.edit();
                                            prefe.putString("pfor2","4");
                                            prefe.commit();
                                        }
                                        valid=1.0;
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }catch (Exception err)
        {
            // Any parse error or other exception shows a toast and clears the results, which also
            // blocks sharing until a new conversion succeeds.
            Toast.makeText(getContext(),"Verifique los datos ingresados",Toast.LENGTH_SHORT).show();
            este.setText("");
            norte.setText("");
            este2.setText("");
            norte2.setText("");
        }
    }
    /**
     * Appends lista to filef line by line, then hands off to compartir; if the file is missing it
     * is created empty, nothing is shared, and lista and the share button are reset. Any
     * exception, including one from compartir, clears lista and re-enables sharing.
     */
    private void conversion() {
        if (filef.exists()){
            try{
                // Opened in append mode; the share listener has just truncated the file, so it
                // ends up holding only this export.
                FileWriter fovar=new FileWriter(filef,true);
                int sz = lista.size();
                for (int i=0;i<sz;i++){
                    fovar.write(lista.get(i).toString());
                    // A newline goes only between lines: the share listener adds 10 entries, so 9
                    // newlines are written and none after the last line.
                    if (i<sz-1){
                        fovar.write("\n");
                    }
                }
                fovar.close();
                compartir();
            }catch (Exception err){
                lista.clear();
                share.setEnabled(true);
                Toast.makeText(getContext(),"Falló",Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            try {
                // The file created here stays empty and is not shared; a new press of share writes
                // and sends it.
                filef.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            lista.clear();
            share.setEnabled(true);
        }
    }
    /**
     * Exposes filef through a FileProvider whose authority is the package name plus ".provider",
     * which has to match a provider declared for the app, and sends it as text/plain with read
     * permission for the receiving app.
     */
    private void compartir() throws IOException {

        if (filef.exists()){
            Uri uri = FileProvider.getUriForFile(getContext()
                    , getActivity().getPackageName() + ".provider", filef);
            Intent sh=new Intent(Intent.ACTION_SEND);
            sh.setType("text/plain");
            sh.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sh.putExtra(Intent.EXTRA_STREAM,uri);
            // startActivity returns once the chooser is launched, so lista is cleared and sharing
            // re-enabled without waiting for the target app.
            startActivity(Intent.createChooser(sh,"Share the file ..."));
            lista.clear();
            share.setEnabled(true);
        }
        else
        {
            // Reached when filef no longer exists between conversion's write and this check.
            Toast.makeText(getContext(),"No se pudo crear el archivo de conversión",Toast.LENGTH_LONG).show();
        }

    }
}
