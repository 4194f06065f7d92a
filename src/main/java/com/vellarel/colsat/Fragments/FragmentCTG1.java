/*
 * Converts a northing and easting typed by the user into latitude and longitude, shows them as
 * decimal degrees and as degrees, minutes and seconds, and lets the user share a plain-text report
 * of the result. onCreateView reads subscription flags from SharedPreferences, asks for storage
 * permission below SDK 30, binds the views and wires three buttons. The convert button calls
 * lamgeo, which fills the four output fields when its checks pass and clears them when parsing or
 * a range check fails. The share button first creates an empty file, then, if all six fields hold
 * text, fills lista and calls conversion, which appends lista to that file and passes control to
 * compartir for the share chooser.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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

public class FragmentCTG1 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public FragmentCTG1() {
        // Required empty public constructor
    }

    /**
     * Stores both values in the arguments Bundle rather than in fields, so onCreate can read them
     * back after the system recreates the fragment through the empty constructor.
     */
    public static FragmentCTG1 newInstance(String param1, String param2) {
        FragmentCTG1 fragment = new FragmentCTG1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor; mParam1 and
        // mParam2 then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    View unif;

    FirebaseFirestore mFirestore;

    EditText etnor,eteste,este,este2,norte,norte2;
    ImageButton imgps;
    TableRow tr1,tr2;
    LinearLayout linhor;
    Button boton;
    TableLayout tbl1,tbl2;
    Spinner spnformato;
    double feste,fnorte,fesc,valid;
    private String vlat,vlong,usuario;
    String txtPath,presu,presd,prest,prean,valprelev;
    private String sepde;
    private SharedPreferences settings;
    Double counter;
    File filef;
    /**
     * Holds the lines of one report from the share tap until conversion or compartir clears them;
     * the share button is disabled in between, so at most one report sits here.
     */
    ArrayList<String> lista=new ArrayList<String>();
    FloatingActionButton share,limpiar;


    double med0;
    double fi1;
    double fip;
    double fi2;
    double fi0;
    double a;

    int vf;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mFirestore = FirebaseFirestore.getInstance();
        View v=inflater.inflate(R.layout.fragment_ttg1, container, false);
        // The default locale is set before DecimalFormatSymbols.getInstance() below, so sepde is
        // taken from this default and not from the device setting.
        Locale.setDefault(new Locale("en", "US"));
        valid=0d;

        // Preferences are keyed by the app name; the four subscription flags read here are read
        // again in lamgeo on every conversion, so changes made after the view is built still
        // apply.
        settings = getActivity().getSharedPreferences(
                getString(R.string.app_name), Context.MODE_PRIVATE);
        usuario = settings.getString("email", "");
        mFirestore = FirebaseFirestore.getInstance();

        presu = settings.getString("subu", "");
        presd = settings.getString("subd", "");
        prest = settings.getString("subt", "");
        prean = settings.getString("suban", "");

        try {
            int permiso=Build.VERSION.SDK_INT;

            // Only below SDK 30 is the write permission checked. The dialog cannot be cancelled,
            // and both of its buttons finish the activity, one after opening this app's settings
            // page. Any exception is swallowed so the view is still built.
            if(permiso<30) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                } else {
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                    View mView = getLayoutInflater().inflate(R.layout.dialogo_permisoalm, null);
                    mBuilder.setView(mView);
                    mBuilder.setCancelable(false);
                    AlertDialog dialog = mBuilder.create();
                    dialog.show();

                    Button configs = (Button) mView.findViewById(R.id.configs);
                    ImageButton btnclose = (ImageButton) mView.findViewById(R.id.btnclose);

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
        }catch (Exception ex){

        }
        NumberFormat nf = NumberFormat.getInstance();
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        char decimalSeparator = symbols.getDecimalSeparator();
        // Reports go under the public Downloads directory; the share handler creates this folder
        // if it is missing.
        txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared").toString();
        sepde = Character.toString(decimalSeparator);
        imgps=(ImageButton) v.findViewById(R.id.idmaps);
        tr1=(TableRow) v.findViewById(R.id.trlat);
        tr2=(TableRow) v.findViewById(R.id.trlong);
        linhor=(LinearLayout) v.findViewById(R.id.idlh);
        tbl1=(TableLayout) v.findViewById(R.id.tblat);
        tbl2=(TableLayout) v.findViewById(R.id.tblong);
        etnor=(EditText) v.findViewById(R.id.idlat);
        eteste=(EditText) v.findViewById(R.id.idlong);
        boton=(Button) v.findViewById(R.id.idconv);
        este=(EditText) v.findViewById(R.id.reste);
        norte=(EditText) v.findViewById(R.id.rnorte);
        este2=(EditText) v.findViewById(R.id.reste2);
        norte2=(EditText) v.findViewById(R.id.rnorte2);

        // lamgeo declares its own local constants, including a local a that shadows the field, so
        // changing these fields does not change its result.
        med0=-88.99998297;
        fi1=Math.toRadians(13.317632673333334);
        fip=Math.toRadians(177.3593407);
        fi2=Math.toRadians(14.2509660066666);
        fi0=Math.toRadians(13.78429934);
        a=6378137;
        fnorte=295809.184;
        feste=500000;
        fesc=0.99996704;

        share=(FloatingActionButton) v.findViewById(R.id.fabshare);
        limpiar=(FloatingActionButton) v.findViewById(R.id.fablimpiar);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The name uses whole seconds since the epoch. Two taps in the same second
                    // reuse one name, and FileOutputStream then truncates that file to empty
                    // before the report is appended again.
                    Integer tmsShort = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));

                    filef = new File(txtPath,"ConverCTMToGeo"+tmsShort+".txt");
                    File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared");

                    boolean success = true;
                    // mkdirs also creates missing parent folders; if it returns false no file is
                    // made and the user only sees the toast.
                    if (!folder.exists()) {
                        success = folder.mkdirs();
                    }
                    if(success) {
                        File fichero = new File(filef.getAbsolutePath());
                        FileOutputStream f = null;
                        // An empty file is created here so that conversion() finds filef existing
                        // and writes to it. If it does not exist yet, conversion() creates it and
                        // drops the report without sharing it.
                        f = new FileOutputStream(fichero);
                        f.flush();
                        f.close();
                    }else{
                        Toast.makeText(getContext(),"Falló",Toast.LENGTH_SHORT).show();
                    }
                }  catch (FileNotFoundException e) {
                    // Re-enabled here because this handler may have been reached after an earlier
                    // attempt that left the button disabled.
                    share.setEnabled(true);
                    Toast.makeText(getContext(),"Falló",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // Requires all six fields, so sharing only works after lamgeo has filled the
                    // outputs; on failure lamgeo clears them and this branch shows the prompt
                    // instead.
                    if(etnor.getText().toString().isEmpty() || eteste.getText().toString().isEmpty() ||
                            este.getText().toString().isEmpty() || norte.getText().toString().isEmpty() ||
                            este2.getText().toString().isEmpty() || norte2.getText().toString().isEmpty()){
                        Toast.makeText(getContext(),"Debe realizar una conversión",Toast.LENGTH_SHORT).show();
                    }else {
                        // Share stays disabled until conversion() ends the attempt or an exception
                        // lands in the catch below. This keeps a double tap from appending the report twice
                        // to lista.
                        share.setEnabled(false);
                        // Ten lines in total; conversion joins them with newlines in this order.
                        lista.add("CONVERSIÓN DE COORDENADAS DEL ORIGEN NACIONAL, CTM12");
                        lista.add("A COORDENADAS GEOGRÁFICAS");
                        lista.add("");
                        lista.add("Datos de entrada:");
                        lista.add("Norte: " + etnor.getText().toString());
                        lista.add("Este:  " + eteste.getText().toString());
                        lista.add("");
                        lista.add("RESULTADOS:");
                        lista.add("Latitud:  " + norte.getText().toString() +" --> "+norte2.getText().toString());
                        lista.add("Longitud: " + este.getText().toString() +" --> "+este2.getText().toString());
                        conversion();
                    }
                }catch (Exception ex){
                    share.setEnabled(true);
                }
            }
        });

        limpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears inputs and outputs alike, so the share check above fails until a new
                // conversion is run.
                etnor.setText("");
                eteste.setText("");
                este.setText("");
                este2.setText("");
                norte.setText("");
                norte2.setText("");
            }
        });
        //////////////////////Convertir////////////////////
        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Hides the keyboard before converting. If this throws, for example when the
                    // fragment has no activity, lamgeo is skipped and the outputs are cleared.
                    InputMethodManager imm =(InputMethodManager)getActivity(). getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etnor.getWindowToken(), 0);
                    lamgeo();

                }catch (Exception ex){
                    este.setText("");
                    norte.setText("");
                    este2.setText("");
                    norte2.setText("");
                }
            }
        });

        return v;
    }


    /**
     * Reads etnor as the northing and eteste as the easting, stops for empty input or for the
     * subscription gate, then runs a footpoint-latitude series and writes decimal and DMS results.
     * Any exception clears all four outputs and shows a toast.
     */
    public void lamgeo(){
        try {
            Double a = 6378137.0;
            Double f = 0.00669438000426083;
            Double e = 0.0818191909289063;
            Double lambda0 = -73.0;
            Double phi0 = 0.0;
            Double k0 = 0.9992;
            Double E0 = 5000000.0;
            Double N0 = 1558049.53147795;
            Double eP2 = 0.0067394967565869;

            String x, y;
            Double X, Y, N, M, mu, e1, fp, C1, T1, R1, D, Q, lambda1, long1;
            // Read again so that a subscription change saved after onCreateView takes effect on
            // the next tap.
            presu = settings.getString("subu", "");
            presd = settings.getString("subd", "");
            prest = settings.getString("subt", "");
            prean = settings.getString("suban", "");
            x = etnor.getText().toString();
            y = eteste.getText().toString();
            // An empty field only shows a toast; the previous outputs are left as they are.
            if (x.isEmpty() || y.isEmpty()) {
                Toast.makeText(getContext(), "Por favor complete todos los datos", Toast.LENGTH_SHORT).show();
            } else {

                // The conversion is blocked only when subd, subt and suban are all exactly "no"; a
                // missing key reads as "" and passes the gate.
                if (presd.equals("no") && prest.equals("no")&& prean.equals("no")) {
                    String tipopub;
                    // valbon tells SubcripcionC "ver" when subu is also "no", otherwise "nover".
                    if(presu.equals("no")) {
                        tipopub="ver";
                    }else{
                        tipopub="nover";
                    }
                    Intent i = new Intent(getContext(), SubcripcionC.class);
                    i.putExtra("textolim", "En la versión FREE no se puede convertir entre este tipo de coordenadas. Conviértase a PREMIUM para gozar de esta función y obtener otros beneficios.");
                    i.putExtra("valbon",tipopub);
                    startActivity(i);

                } else {
                    // The easting comes from eteste and the northing from etnor. A non-numeric
                    // entry throws here and is caught by the outer catch, which clears the outputs.
                    X = Double.valueOf(eteste.getText().toString());
            /*
            X indica la primera coordenada (normalmente llamada Este, o E).
             */
                    Y = Double.valueOf(etnor.getText().toString());
            /*
            Y = Northing. Indica la segunda componente de la ubicación geográfica.
             */

                    // Meridian arc at the origin latitude, shifted by the northing offset
                    M = ((1 - f / 4.0 - 3.0 * Math.pow(e, 4) / 64.0 - 5.0 * Math.pow(e, 6) / 256.0) * Math.toRadians(phi0) -
                            (3.0 * f / 8.0 + 3.0 * Math.pow(e, 4) / 32.0 + 45.0 * Math.pow(e, 6) / 1024.0) * Math.sin(2.0 * Math.toRadians(phi0)) +
                            (15.0 * Math.pow(e, 4) / 256.0 + 45.0 * Math.pow(e, 6) / 1024.0) * Math.sin(4.0 * Math.toRadians(phi0)) -
                            35.0 * Math.pow(e, 6) / 3072.0 * Math.sin(6.0 * Math.toRadians(phi0))) * a +
                            (N0 - Y) / k0;
                    // e1 is derived from f alone, so it is the same on every call; it feeds the
                    // sine series for fp.
                    e1 = (1 - Math.sqrt(1 - f)) / (1 + Math.sqrt(1 - f));
                    // mu divides M by the same leading coefficient that M uses for phi0, times a.
                    // Because phi0 is 0, every trig term in M vanishes and M is just (N0 - Y) /
                    // k0.
                    mu = M / ((1 - f / 4.0 - 3.0 * Math.pow(e, 4) / 64.0 - 5.0 * Math.pow(e, 6) / 256.0) * a);

                    // fp is built from mu plus sine terms in 2, 4, 6 and 8 times mu; with mu = 0
                    // every sine is 0 and fp is 0.
                    fp = mu + (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu) +
                            (21 * Math.pow(e1, 2) / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu) +
                            (151 * Math.pow(e1, 3) / 96) * Math.sin(6 * mu) +
                            (1097 * Math.pow(e1, 4) / 512) * Math.sin(8 * mu);
                    // C1, T1, R1, N, D and Q all depend on fp, so they must come after it. D is
                    // zero when X equals E0, which makes long1 zero.
                    C1 = eP2 * Math.pow(Math.cos(fp), 2);
                    T1 = Math.pow((Math.tan(fp)), 2);
                    R1 = (a * (1 - f)) / Math.pow((1 - f * Math.pow(Math.sin(fp), 2)), 1.5);
                    N = a / Math.sqrt(1 - f * (Math.pow(Math.sin(fp), 2)));
                    D = (X - E0) / (k0 * N);
                    Q = (N * Math.tan(fp)) / R1;
                    // An odd series in D up to the fifth power, so the sign of long1 follows the
                    // sign of X - E0.
                    long1 = D - (1.0 + 2.0 * T1 + C1) * Math.pow(D, 3) / 6.0 +
                            (5.0 - 2.0 * C1 + 28.0 * T1 - 3.0 * Math.pow(C1, 2) + 8.0 * eP2 + 24.0 * Math.pow(T1, 2)) * Math.pow(D, 5) / 120.0;

                    // The bracket is negated, so a northing above N0 gives a negative M and fp but
                    // a positive lat1. Example: Y = 1558049.53147795 and X = 5000000 give M = 0,
                    // fp = 0, Q = 0 and D = 0, so lat1 = 0 and lambda1 = -73.
                    Double lat1 = -(fp - Q * ((Math.pow(D, 2) / 2) - (5 + 3 * T1 + 10 * C1 - 4 * Math.pow(C1, 2) - 9 * eP2) * Math.pow(D, 4) / 24 +
                            (61 + 90 * T1 + 298 * C1 + Math.pow(T1, 2) * 45 - 252 * eP2 - 3 * Math.pow(C1, 2)) * Math.pow(D, 6) / 720)) * (180d / Math.PI);
                    // long1 is divided by cos(fp) and added to lambda0 in degrees; at fp = 0 this
                    // is just lambda0 plus long1 in degrees.
                    lambda1 = lambda0 + Math.toDegrees(long1 / Math.cos(fp));


                    // Latitudes outside [-4.25, 13.5] are rejected and all outputs cleared. A NaN
                    // from input "NaN" fails both comparisons, passes here and is caught later by
                    // BigDecimal.
                    if(lat1 > 13.5 || lat1<-4.25 ){
                        Toast toast = new Toast(getActivity());
                        View view = getLayoutInflater().inflate(R.layout.toastformat,null);
                        TextView txt = view.findViewById(R.id.txtoast);
                        txt.setText("Verifique que las coordenadas correspondan a Colombia");
                        toast.setView(view);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                        norte.setText("");
                        este.setText("");
                        norte2.setText("");
                        este2.setText("");
                    }else {
                        // Longitude must lie between -84.57750792 and -66.57750792, so every value
                        // that passes is negative; the DMS code below relies on that.
                        if(lambda1>-66.57750792||lambda1<-84.57750792){
                            Toast toast = new Toast(getActivity());
                            View view = getLayoutInflater().inflate(R.layout.toastformat,null);
                            TextView txt = view.findViewById(R.id.txtoast);
                            txt.setText("Verifique que las coordenadas correspondan a Colombia");
                            toast.setView(view);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.show();
                            norte.setText("");
                            este.setText("");
                            norte2.setText("");
                            este2.setText("");
                        }else {

                            // BigDecimal takes the exact binary value and rounds half up to 7
                            // places. NaN or infinity throws NumberFormatException here, which the
                            // outer catch turns into cleared fields and a toast.
                            lat1 = new BigDecimal(lat1).setScale(7, RoundingMode.HALF_UP).doubleValue();
                    lambda1 = new BigDecimal(lambda1).setScale(7, RoundingMode.HALF_UP).doubleValue();



                    // este receives the longitude and norte the latitude; the share report reads
                    // them in that pairing for its Longitud and Latitud lines.
                    este.setText(String.valueOf(lambda1));
                    norte.setText(String.valueOf(lat1));

                    // latSigned keeps the sign for choosing N or S, while lat1 is made positive so
                    // floor gives whole degrees.
                    Double latSigned = lat1;
                    if (latSigned < 0) {
                        lat1 = lat1 * -1;
                    }
                    Double d2 = Math.floor(lat1);
                    // Minutes pass through a float cast, which absorbs small binary error.
                    // Example: -4.2 becomes 4.2, d2 = 4, (0.2000000000000002 * 60) casts to 12.0,
                    // so mN = 12, sec = 0, and the text reads 4°12'00''S.
                    double mNS = (float) ((lat1 - d2) * 60d);
                    Double mN = Math.floor(mNS);
                    double sec = (float) ((mNS - mN) * 60.0d);
                    sec = new BigDecimal(sec).setScale(5, RoundingMode.HALF_UP).doubleValue();
                    // The longitude is negated before flooring; since the range check keeps it
                    // negative, dd1 is a positive whole number of degrees.
                    Double dd1 = Math.floor(lambda1 * -1);
                    double md = (float) (((lambda1 * -1) - dd1) * 60d);
                    Double m = Math.floor(md);
                    double sec2 = (float) ((md - m) * 60.0d);
                    sec2 = new BigDecimal((sec2)).setScale(5, RoundingMode.HALF_UP).doubleValue();
                    DecimalFormat formatd, mform;
                    // With "." the pattern keeps up to two decimals; both patterns are chosen from
                    // sepde.
                    if (sepde.equals(".")) {

                        formatd = new DecimalFormat("#.##");
                    } else {

                        formatd = new DecimalFormat("#,##");
                    }
                    if (sepde.equals(".")) {
                        mform = new DecimalFormat("#.#####");
                    } else {
                        mform = new DecimalFormat("#,#####");
                    }
                    String i, il;


                    // Minutes below 10 get a leading zero, so 5 prints as "05".
                    if (mN < 10d) {
                        i = "0" + formatd.format(mN);
                    } else {
                        i = formatd.format(mN);
                    }

                    // Only an exact zero gets padded, producing "00"; other seconds print as
                    // formatted.
                    if (sec == 0d) {
                        il = "0" + formatd.format((sec));
                    } else {
                        il = formatd.format((sec));
                    }
                    String j, kl;
                    if (m < 10d) {
                        j = "0" + formatd.format(m);
                    } else {
                        j = formatd.format(m);
                    }

                    if (sec2 == 0d) {
                        kl = "0" + formatd.format((sec2));
                    } else {
                        kl = formatd.format((sec2));
                    }

                    // Html.fromHtml renders the degree, minute and second marks in bold; the
                    // hemisphere letter comes from latSigned.
                    if (latSigned < 0d) {
                        norte2.setText(Html.fromHtml(formatd.format((d2)) + "<b>\u00B0</b>" + i + "<b>'</b>" + il + "<b>''</b>S"));
                    } else {
                        norte2.setText(Html.fromHtml(formatd.format((d2)) + "<b>\u00B0</b>" + i + "<b>'</b>" + il + "<b>''</b>N"));
                    }
                    // Longitude always ends in "O", which matches the range check that only lets
                    // negative longitudes through.
                    este2.setText(Html.fromHtml(formatd.format((dd1)) + "<b>\u00B0</b>" + j + "<b>'</b>" + kl + "<b>''</b>O"));

                    // Set only after all four outputs have been written for this input.
                    valid = 1d;
                        }
                    }
                }

                }
            }catch (Exception ex){
            // Covers parse errors, BigDecimal failures on NaN or infinity, and view errors; the
            // previous results are cleared so the share check fails.
            norte.setText("");
            este.setText("");
            norte2.setText("");
            este2.setText("");
            Toast.makeText(getContext(), "Verifique los datos ingresados", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * lista is written only when filef already exists. It is cleared in compartir(), or here when
     * the file is missing or the write or the share throws.
     */
    private  void conversion(){

        // filef is the file the share handler set up just before; it is null if that handler has
        // never run.
        if(filef.exists()) {
            try {
                // Opened in append mode, so a file reused within the same second (and truncated by
                // the handler) receives only the current report.
                FileWriter ptw = new FileWriter(filef, true);
                try {

                int size=lista.size();

                for(int i = 0;i<size;i++){

                    ptw.write(lista.get(i).toString());

                    // A newline goes between lines but not after the last one; ten report lines
                    // yield nine separators.
                    if(i<size-1) {
                        ptw.write("\n");
                    }
                }


                } finally {
                    // The writer is closed even when a write throws, before the outer catch runs.
                    ptw.close();
                }
                // Called only after the file is closed, so the shared content is complete.
                compartir();
            } catch (Exception ex) {
                // Any write or share failure, including those thrown by compartir, ends the
                // attempt here and re-enables the share button.
                lista.clear();
                share.setEnabled(true);
                Toast.makeText(getContext(),"Falló",Toast.LENGTH_SHORT).show();
            }

        }else{
            try {
                // The file created here is left empty; the report is dropped and the user must tap
                // share again.
                filef.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            lista.clear();
            share.setEnabled(true);
        }
    }
    private void compartir() throws IOException {

        // Checked again because the file may have been removed between the write and this call; in
        // that case lista and the button stay as they are.
        if (filef.exists()) {
        } else {
            Toast.makeText(getContext(), "No se pudo crear el archivo de conversión", Toast.LENGTH_LONG).show();
            return;
        }
        // The authority is the package name plus ".provider", which must match the provider
        // declared for the app; getUriForFile throws IllegalArgumentException if the file lies
        // outside its configured paths, and conversion catches that.
        Uri att = FileProvider.getUriForFile(getContext(),getActivity().getPackageName() + ".provider" , filef);

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The read grant lets the chosen app open the content URI without storage permission of
        // its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        shareIntent.putExtra(Intent.EXTRA_STREAM, att);

        startActivity(Intent.createChooser(shareIntent, "Share the file ..."));
        // Cleared only after the chooser is launched, so the next tap starts a fresh report.
        lista.clear();
        share.setEnabled(true);
    }


}
