package com.vellarel.colsat;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.maps.android.SphericalUtil;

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
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Activity for tracing polylines on a Google Map. Setup happens only when storage (below Android
 * 11) and fine-location permissions are granted and a network is active. Otherwise onCreate
 * returns early, or only shows a toast, and no map or listeners are set up.
 *
 * Activity for tracing a polyline. Each map tap adds a marker, converts it to Gauss-Krüger east
 * and north, and stores it at Usuarios/{usuario}/Polilineas/{nomru}/Puntos/M{n}, with n counting
 * up from 1. The lists below are updated only after the write succeeds.
 *
 * Map screen for tracing a polyline. Each measurement is kept as a text file under txtPath and as
 * the Firestore document Usuarios/{usuario}/Polilineas/{nomru}, whose Puntos subcollection holds
 * the points M1, M2 and so on.
 */
public class TrazoPolilinea2 extends AppCompatActivity implements
        OnMapReadyCallback{

    GoogleMap mGoogleMap;
    /**
     * contador's text is the working point count and is parsed back with Double.valueOf or
     * Integer.valueOf by most handlers, so it must always hold a plain number; ncount mirrors it
     * after confirmed adds and deletes. tvtiempo holds the epoch seconds set by primpar that form
     * nomru, tvindi is "" while the measurement is unsaved and "1" after a successful save, and
     * parmap holds the layer in use as "1", "2" or "3".
     */
    TextView contador,tvtiempo,tvindi,txtlot,txtlot2,txtlots,parmap,sear;
    ImageButton btnguardar,btnlimpiar,imcompartir,imagenps,masinfo,delrec,ima,imcapa,imbuscar;
    TableLayout tblmarcador,tbinfo;
    SupportMapFragment mapFrag;
    /**
     * ncount is the number of confirmed points and the n of the newest Mn document. dcount is the
     * count read from contador when an add starts, so the new point becomes dcount + 1. valprogel
     * gates the delete button: null or 1 lets a delete start, 0 means one is still waiting for
     * Firestore.
     */
    Integer idx,ocount,vmc,ncount,valprogel,dcount;
    Spinner metocorde;
    View mapView;
    FirebaseFirestore mFirestore;
    /**
     * east and north are fields, not locals: each conversion block writes them, and the add
     * success handlers read them later, when the write completes. xyo is the longitude, in
     * degrees, that every conversion subtracts from a point's longitude, chosen in onCreate from
     * origen. nvalat, nvalon and valnum receive a point's stored latitud, longitud and numpu in
     * arrastre.
     */
    double a,cant,feste,fnorte,nortelam,east,north,estelam,valnum,longitude,latitude,valorex,valorey,fesc,per,fi0,fi1,fi2,fip,med0,vl,vln,xyo,nvalat,nvalon;
    File filef;
    /**
     * valprog gates the add path that needs no description dialog: 0 while a point write is
     * pending, 1 once it has succeeded or failed. A tap with at least one point while valprog is 0
     * is refused with "Espere".
     */
    Integer valprog;
    /**
     * valparr is 0 from the end of a drag until arrastre's handlers or liberarArrastre finish it;
     * the delayed check in onMarkerDragEnd shows dprogressd only while it is still 0.
     */
    Integer valparr;
    /**
     * valdec 0 makes each map tap open the description dialog, 1 names points automatically as "M"
     * + n. It follows the "desirl" preference, "si" giving 0 and "no" giving 1, and falls back to
     * 0.
     */
    Integer valdec;
    /**
     * nomru is both the Firestore document id and the working file's base name, "Polilinea" +
     * seconds. nmf is the name typed on save and becomes the export file name nmf + "
     * (PNEZD).txt". sepde is the default locale's decimal separator and picks one of the two
     * patterns in every DecimalFormat below; txtPath is the folder of both files, and nomor is
     * stored as "sistema" on save.
     */
    String valprelev,valprerl,usuario,desc,descpunt,descbase,nomru,nmf,sepde,txtPath,origen,nomor,vdpl;
    /**
     * perimetro is the open-path length summed from the valx and valy grid coordinates, sperimetro
     * the spherical length from SphericalUtil; both are metres rounded to 2 decimals by
     * createpolyline and saved as "lmapa" and "ltierra".
     */
    double perimetro,sperimetro;
    /**
     * progressd blocks the screen during slow adds, deletes and saves; dprogressd does the same
     * for a drag, so the drag wait is dismissed separately from the others.
     */
    ProgressDialog progressd,dprogressd;
    private SharedPreferences settings;
    /**
     * Subscription preferences "subt", "subu", "subd" and "suban", re-read by several handlers
     * before use. When presu, prest and prean are all "no" the free-tier limits apply; presd only
     * chooses the "valbon" extra passed to SubcripcionT.
     */
    String prest,presu,presd,prean;

    private HashMap<Marker, Integer> markerIdMapping = new HashMap<>();
    /**
     * valx holds each confirmed point's east and valy its north, both rounded HALF_UP to 3
     * decimals; index n - 1 belongs to point Mn, matching lista, latLngList and markerList.
     */
    ArrayList<Double> valx = new ArrayList<Double>();
    ArrayList<Double> valy = new ArrayList<Double>();
    AlertDialog alerta = null;
    Button buttonhibri,buttonormal;
    /**
     * One polyline is shown at a time: createpolyline removes the previous one before adding a new
     * one built from latLngList.
     */
    Polyline polyline = null;
    Polygon polygon = null;
    /**
     * One entry per confirmed point, formatted "n,north,east,0,description" with north before
     * east.
     */
    ArrayList<String> lista = new ArrayList<>();
    int height;
    CheckBox checkBox;
    Marker marker;
    /**
     * latLngList holds the tapped positions of confirmed points in order. arrastre replaces a
     * point's entry in place after a drag, and the polyline and spherical length are computed from
     * this list rather than from the markers.
     */
    List<LatLng> latLngList = new ArrayList<>();
    /**
     * markerList holds confirmed markers in order, so its last element is the newest point: the
     * one the delete button removes and the one coloured with hue 12.
     */
    List<Marker> markerList = new ArrayList<>();

    GoogleMap mMap;
    SupportMapFragment mapFragment;
    MarkerOptions markerOptions;
    Marker markef,mk,mm1;

    MarkerOptions options1 = new MarkerOptions();

    List<LatLng> latlngs1 = new ArrayList<LatLng>();

    List<Marker> ma1 = new ArrayList<>();

    Toolbar toolbar;
    Marker mCurrLocationMarker;
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    Location mLastLocation;
    /**
     * Kept in a field so onDestroy can unregister the network-provider updates started at the end
     * of onMapReady.
     */
    LocationListener locationListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polilinea);
        // Setting the default to en-US before sepde is read makes DecimalFormatSymbols return '.',
        // so the "#.##" style patterns are used and their output parses back with Double.valueOf.
        // The setting applies to the whole process, not just this screen.
        Locale.setDefault(new Locale("en", "US"));
        setTitle("Trazo de polilíneas");
        toolbar = (Toolbar) findViewById(R.id.mibarrarutalibre);
        setSupportActionBar(toolbar);

            try {
                // The storage check runs only below Android 11 (API 30); on newer versions setup
                // goes straight to the location check.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    // No runtime permission request is made: a non-cancelable dialog offers the
                    // app's settings page or closing, and both buttons finish the activity. The
                    // return leaves onCreate before any view lookup, so contador stays null, which
                    // atras checks for.
                    if (ContextCompat.checkSelfPermission(TrazoPolilinea2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(TrazoPolilinea2.this);
                        View view1 = getLayoutInflater().inflate(R.layout.dialogo_permisoalm, null);

                        builder1.setView(view1);
                        builder1.setCancelable(false);
                        AlertDialog dialog1 = builder1.create();
                        dialog1.show();

                        Button configs = (Button) view1.findViewById(R.id.configs);
                        ImageButton btnclose = (ImageButton) view1.findViewById(R.id.btnclose);

                        configs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens this package's details page in system settings so the
                                // permission can be granted there; finishing means the checks run
                                // again when the screen is next opened.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                finish();
                            }
                        });
                        btnclose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                        return;
                    }
                }
            }catch (Exception e) {

            }
            // Same pattern for fine location. A missing grant stops setup before the map is
            // requested, so onMapReady and all of its listeners never run in this instance.
            try {
                if (ContextCompat.checkSelfPermission(TrazoPolilinea2.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(TrazoPolilinea2.this);
                    View view1 = getLayoutInflater().inflate(R.layout.dialogo_permisoubi, null);

                    builder1.setView(view1);
                    builder1.setCancelable(false);
                    AlertDialog dialog1 = builder1.create();
                    dialog1.show();

                    Button configs = (Button) view1.findViewById(R.id.configs);
                    ImageButton btnclose = (ImageButton) view1.findViewById(R.id.btnclose);

                    configs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            finish();
                        }
                    });
                    btnclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    return;
                }
            }catch (Exception e){}


        try {
            // Every file directly inside Downloads/ColSatFiles/Polilíneas is deleted on each
            // start, including exports saved by earlier measurements. listFiles returns null when
            // the folder is missing or is not a directory, hence the null check before the loop.
            txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Polilíneas").toString();
            File tempdir = new File(txtPath);
            File[] archivos = tempdir.listFiles();

            if (archivos != null) {
                for (int x = 0; x < archivos.length; x++) {
                    File finfo = archivos[x];
                    finfo.getAbsolutePath();
                    finfo.delete();
                }
            }
        }catch (Exception e){}

        ConnectivityManager connManager1 = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active. Only a connected network
        // lets setup continue; otherwise a toast is shown and the screen stays without map,
        // buttons or Firestore.
        NetworkInfo mWifi = connManager1.getActiveNetworkInfo();


        if (mWifi != null && mWifi.isConnected()) {

            // usuario, read from "email", is the document id under Usuarios on which every
            // Firestore path in this class is built; origen picks the zone, valprerl the
            // description mode, and the four "sub" keys the subscription state.
            settings = getSharedPreferences(this.getString(R.string.app_name), Context.MODE_PRIVATE);
            valprerl = settings.getString("desirl", "");
            usuario = settings.getString("email","");
            origen = settings.getString("slc","");
            presu = settings.getString("subu","");
            presd = settings.getString("subd","");
            prest = settings.getString("subt","");
            prean = settings.getString("suban","");
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
            // Toolbar close button with the same rules as atras: a saved measurement just closes,
            // an unsaved one with 0 or 1 points deletes its working file and Firestore data
            // without asking, and one with more points asks first.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Double val = Double.valueOf(contador.getText().toString());
                        String vind = tvindi.getText().toString();
                        if (vind.equals("1")) {
                            finish();
                        }

                        // With no points only the parent document and the empty working file
                        // exist. The delete is not awaited: finish runs at once.
                        if (vind.equals("") && val == 0) {
                            nomru = "Polilinea" + tvtiempo.getText().toString();
                            filef = new File(txtPath, nomru + ".txt");
                            filef.delete();
                            mFirestore.collection("Usuarios").document(usuario)
                                    .collection("Polilineas").document(nomru).delete();
                            finish();
                        }
                        // With one point M1 is deleted explicitly, since deleting a Firestore
                        // document does not delete its subcollections; both deletes are started
                        // and the activity finishes without waiting.
                        if (vind.equals("") && val == 1) {
                            nomru = "Polilinea" + tvtiempo.getText().toString();
                            filef = new File(txtPath, nomru + ".txt");
                            filef.delete();
                            mFirestore.collection("Usuarios").document(usuario)
                                    .collection("Polilineas").document(nomru).collection("Puntos").document("M1").delete();
                            mFirestore.collection("Usuarios").document(usuario)
                                    .collection("Polilineas").document(nomru).delete();
                            finish();
                        }

                        if (vind.equals("") && val > 1) {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(TrazoPolilinea2.this);
                            builder1.setCancelable(false);
                            builder1.setTitle("Salir");
                            builder1.setMessage("Aún no ha guardado cambios, ¿está seguro que desea salir?");
                            builder1.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // limite is ncount + 1, so the loop covers M1 to Mncount;
                                        // with 3 points it deletes M1, M2 and M3. Each point
                                        // delete that succeeds also deletes the parent document,
                                        // and finish runs straight after the loop without waiting
                                        // for any task.
                                        double limite = ncount + 1;
                                        nomru = "Polilinea" + tvtiempo.getText().toString();
                                        filef = new File(txtPath, nomru + ".txt");
                                        filef.delete();
                                        for (int i = 1; i < limite; i++) {
                                            mFirestore.collection("Usuarios").document(usuario)
                                                    .collection("Polilineas").document(nomru).collection("Puntos").document("M" + i).delete()
                                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                        @Override
                                                        public void onSuccess(Void aVoid) {
                                                            mFirestore.collection("Usuarios").document(usuario)
                                                                    .collection("Polilineas").document(nomru).delete();
                                                        }
                                                    })
                                                    .addOnFailureListener(new OnFailureListener() {
                                                        @Override
                                                        public void onFailure(@NonNull Exception e) {

                                                        }
                                                    });
                                        }
                                        finish();
                                    } catch (Exception e) {

                                    }
                                }
                            }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alerta = builder1.create();
                            alerta.show();
                        }
                    } catch (ActivityNotFoundException anfe) {
                        finish();
                    }
                }
            });
            // A VmPolicy built with no detections enabled replaces any VM policy set earlier for
            // the process.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            getActionBar();
            valprog = 0;
            // "si" maps to 0 and "no" to 1; any other value, including the "" default, leaves
            // valdec null and the next check sets 0.
            if (valprerl.equals("si")) {
                valdec = 0;
            }
            if (valprerl.equals("no")) {
                valdec = 1;
            }
            if(valdec==null){
                valdec = 0;
            }
            // After the locale change above this yields ".", so the formatters below take their
            // "#.##" style branch.
            sepde = Character.toString(DecimalFormatSymbols.getInstance().getDecimalSeparator());
            btnguardar = (ImageButton)findViewById(R.id.idguard);
            btnlimpiar = (ImageButton)findViewById(R.id.imgdel);
            masinfo = (ImageButton)findViewById(R.id.imore);
            delrec = (ImageButton)findViewById(R.id.idelrec);
            ima = (ImageButton)findViewById(R.id.imgdel);
            metocorde = (Spinner) findViewById(R.id.spnmc);
            tvtiempo = (TextView)findViewById(R.id.idtvtime);
            tvindi = (TextView)findViewById(R.id.idrc);
            parmap = (TextView)findViewById(R.id.tvpp);
            imcapa  = (ImageButton)findViewById(R.id.imgcap);
            imagenps  = (ImageButton)findViewById(R.id.imgps);
            imbuscar =  (ImageButton)findViewById(R.id.idbuscar);
            imcompartir =  (ImageButton)findViewById(R.id.idshare);
            // origen "1" to "5" picks xyo, the longitude at which a point's east comes out as
            // exactly 1,000,000, spaced 3 degrees apart, and the name nomor saved with the
            // measurement. Taps are accepted only within 1.5 degrees of xyo: for "3"
            // (-74.07750792) the band is -75.57750792 to -72.57750792. Any other origen leaves xyo
            // at 0.0 and nomor null.
            if (origen.equals("1")){
                xyo = -68.07750792;
                nomor = "uno";
            }
            if (origen.equals("2")){
                xyo = -71.07750792;
                nomor = "dos";
            }
            if (origen.equals("3")){
                xyo = -74.07750792;
                nomor = "tres";
            }
            if (origen.equals("4")){
                xyo = -77.07750792;
                nomor = "cuatro";
            }
            if (origen.equals("5")){
                xyo = -80.07750792;
                nomor = "cinco";
            }
            // The share menu is anchored to imcompartir; only item companube acts, and every click
            // returns true.
            PopupMenu dropDownMenu = new PopupMenu(getApplicationContext(), imcompartir);
            final Menu menu1 = dropDownMenu.getMenu();
            dropDownMenu.getMenuInflater().inflate(R.menu.compartiruta, menu1);

            dropDownMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.companube) {
                            try {

                                // nmf is set only in the save dialog, and a file with this name
                                // appears only after escribirdatos renames the working file, so
                                // before a successful save the existence check fails and the toast
                                // is shown.
                                String filecompartir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Polilíneas") + File.separator + nmf+" (PNEZD).txt";

                                File fileWithinMyDir = new File(filecompartir);

                                if(fileWithinMyDir.exists()) {

                                    // The authority getPackageName() + ".provider" must match a
                                    // FileProvider declared for the app;
                                    // FLAG_GRANT_READ_URI_PERMISSION lets the app picked in the
                                    // chooser read the content URI.
                                    Uri contentUri = FileProvider.getUriForFile(TrazoPolilinea2.this, getPackageName() + ".provider", fileWithinMyDir);
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);

                                    Intent shareIntent = Intent.createChooser(intent, "Share the file ...");
                                    startActivity(shareIntent);

                                }else{
                                    Toast.makeText(TrazoPolilinea2.this, "No se pudo crear el archivo de puntos",Toast.LENGTH_LONG).show();
                                }

                            }catch (Exception e){
                            }
                    }
                    return true;
                }
            });
            imcompartir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dropDownMenu.show();
                }
            });


            tblmarcador = (TableLayout)findViewById(R.id.tblra);
            tbinfo = (TableLayout)findViewById(R.id.tblinfo);
            txtlot = (TextView)findViewById(R.id.tvlot);
            txtlots = (TextView)findViewById(R.id.tvlsr);
            contador  = (TextView)findViewById(R.id.tvcount);
            checkBox  = (CheckBox)findViewById(R.id.idcheck)  ;
            // The Firestore instance must be set here because primpar, called at the end of this
            // branch, writes the parent document with it.
            mFirestore = FirebaseFirestore.getInstance();

            // Places must be initialised before the Autocomplete intent in imbuscar's handler is
            // built.
            Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");


            imbuscar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-read on each tap so onActivityResult compares current subscription values
                    // when it decides whether to move the camera.
                    presu = settings.getString("subu","");
                    presd = settings.getString("subd","");
                    prest = settings.getString("subt","");
                    prean = settings.getString("suban","");

                        Toast.makeText(getApplicationContext(), "Buscar un lugar", Toast.LENGTH_SHORT).show();

                        List<Place.Field> fieldList = Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.NAME);
                        FindAutocompletePredictionsRequest.builder().setCountry("au").setTypeFilter(TypeFilter.ADDRESS).build();

                        // Overlay autocomplete restricted to Colombia ("CO"), returning address,
                        // position and name; the chosen place arrives in onActivityResult with
                        // request code 100. Free users can still pick a place, but
                        // onActivityResult then opens SubcripcionT instead of moving the camera.
                        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fieldList).setCountry("CO").build(TrazoPolilinea2.this);
                        startActivityForResult(intent, 100);

                }
            });
            // primpar needs tvtiempo, usuario and mFirestore from above; it names the measurement
            // and creates its empty file and parent document before any point can be added.
            // checkGPS then checks the device location settings.
            primpar();
            checkGPS();
            // The spinner is backed by the same lista instance that the add, delete and drag
            // handlers change.
            ArrayAdapter<String> adaptadorSpinner = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinnerdeformato,lista);
            metocorde.setAdapter(adaptadorSpinner);
            metocorde.setSelection(1);
            SupportMapFragment mapFragment = (SupportMapFragment)
                    getSupportFragmentManager().findFragmentById(R.id.map);
            // onMapReady runs when the map is ready; the listeners on delrec, btnguardar,
            // btnlimpiar, imagenps, imcapa and the map itself are set there, so those controls do
            // nothing before then.
            mapFragment.getMapAsync(this);
        }else{
                Toast.makeText(getApplicationContext(), "Para continuar debe tener conexión a internet", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Repeated so formatters created in map callbacks keep using '.' as decimal separator.
        Locale.setDefault(new Locale("en","US"));

        mMap = googleMap;
        // The network-location listener at the end of this method moves the camera only while the
        // zoom is exactly this minimum of 3.
        googleMap.setMinZoomPreference(3.0f);
        // The built-in my-location button is hidden; imagenps offers the same recentring, at zoom
        // 17.
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Without either location grant the method returns here and none of the listeners below
        // are set.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // getLastLocation may deliver null when no fix is cached; then the camera stays where it
        // is.
        mFusedLocationClient.getLastLocation().addOnSuccessListener(TrazoPolilinea2.this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if(location != null) {
                    double latitud = location.getLatitude();
                    double longitud = location.getLongitude();
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitud,longitud),17));
                }
            }
        });
        LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // imagenps recentres on the last known location at zoom 17, getting a fresh fused client
        // on each tap; a null location leaves the camera unchanged.
        imagenps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(TrazoPolilinea2.this);

                    if (ActivityCompat.checkSelfPermission(TrazoPolilinea2.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(TrazoPolilinea2.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    mFusedLocationClient.getLastLocation().addOnSuccessListener(TrazoPolilinea2.this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                double latitud = location.getLatitude();
                                double longitud = location.getLongitude();
                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitud, longitud), 17));
                            }
                        }
                    });

                    Double ver = Double.valueOf(mMap.getCameraPosition().zoom);

                }catch (Exception e){
                }

            }
        });

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The blue-dot layer can be enabled here only because the permission checks above passed.
        mMap.setMyLocationEnabled(true);

        // Layer dialog. The dialog's own tvindi, which shadows the field, holds the pending
        // choice, while parmap holds the layer in use, so closing with btncerrar changes nothing.
        imcapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                presu = settings.getString("subu", "");
                presd = settings.getString("subd", "");
                prest = settings.getString("subt", "");
                prean = settings.getString("suban", "");

                AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea2.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogo = inflater.inflate(R.layout.dialogo_capas, null);
                builder.setView(dialogo);
                builder.setCancelable(false);
                AlertDialog alerta = builder.create();
                alerta.show();
                ImageButton im1 = (ImageButton)dialogo.findViewById(R.id.idtm1);
                ImageButton im2 = (ImageButton)dialogo.findViewById(R.id.idtm2);
                ImageButton im3 = (ImageButton)dialogo.findViewById(R.id.idtm3);
                TextView poly = (TextView) dialogo.findViewById(R.id.txsat);
                TextView poln = (TextView) dialogo.findViewById(R.id.txst);
                TextView polr = (TextView) dialogo.findViewById(R.id.txrel);
                ImageButton btncerrar = (ImageButton)dialogo.findViewById(R.id.btnclose);
                TextView tvindi = dialogo.findViewById(R.id.tvin);
                // Highlights the layer in use when the dialog opens.
                String parcapa = parmap.getText().toString();

                if (parcapa.equals("1")) {
                    im1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    poly.setTextColor(Color.parseColor("#2275F1"));
                }

                if (parcapa.equals("2")) {
                    im2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    poln.setTextColor(Color.parseColor("#2275F1"));
                }

                if (parcapa.equals("3")) {
                    im3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    polr.setTextColor(Color.parseColor("#2275F1"));
                }

                btncerrar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alerta.dismiss();
                    }
                });

                // im1 selects hybrid; im2 and im3 below select normal and terrain the same way,
                // each tinting its own button, greying the others and setting the pending choice
                // "1", "2" or "3".
                View.OnClickListener listener2 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        im1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        im2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        im3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        poly.setTextColor(Color.parseColor("#2275F1"));
                        poln.setTextColor(Color.parseColor("#000000"));
                        polr.setTextColor(Color.parseColor("#000000"));
                        tvindi.setText("1");
                    }
                };

                im1.setOnClickListener(listener2);

                im2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        im1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        im2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        im3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        poly.setTextColor(Color.parseColor("#000000"));
                        poln.setTextColor(Color.parseColor("#2275F1"));
                        polr.setTextColor(Color.parseColor("#000000"));
                        tvindi.setText("2");
                    }
                });

                im3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        im1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        im2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        im3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        poly.setTextColor(Color.parseColor("#000000"));
                        poln.setTextColor(Color.parseColor("#000000"));
                        polr.setTextColor(Color.parseColor("#2275F1"));
                        tvindi.setText("3");
                    }
                });

                Button btnok = (Button)dialogo.findViewById(R.id.guardar);
                btnok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // "0" (nothing picked) just closes; "1", "2" and "3" apply hybrid, normal
                        // or terrain and copy the choice to parmap, which the add confirmation
                        // toast and the next opening of this dialog read.
                        String apl = tvindi.getText().toString();

                        if (apl.equals("0")) {
                            alerta.dismiss();
                        }

                        if (apl.equals("1")) {

                            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            parmap.setText("1");
                            alerta.dismiss();

                        }

                        if (apl.equals("2")) {

                            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            parmap.setText("2");

                            alerta.dismiss();
                        }

                        if (apl.equals("3")) {

                            mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                            parmap.setText("3");

                            alerta.dismiss();

                        }

                    }

                });

            }
        });

        // Hybrid is the starting layer.
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        // Deletes the newest point: its Mn document first, then, only on success, its marker and
        // its entries in every list.
        delrec.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                try {

                    // Constants for the conversion run in the success handler below; they are the
                    // same values the add and marker-click handlers use.
                    Double semayora = 6378137.0;
                    Double ecuad = 0.00669438000426083;
                    Double e = 0.0818191909289063;
                    Double yfio = 4.596200417;
                    Double factor  = 1.0;
                    Double xo = 1000000.0;
                    Double Yo = 1000000.0;
                    Double epicuad = 0.0067394967565869;
                    presu = settings.getString("subu", "");
                    presd = settings.getString("subd", "");
                    prest = settings.getString("subt", "");
                    prean = settings.getString("suban", "");

                    // On the first delete after start valprogel is still null.
                    if (valprogel == null) {
                        valprogel = 1;
                    }

                    if (valprogel != 0) {

                        // Blocks further deletes until this one completes; the success and failure
                        // handlers set valprogel back to 1.
                        valprogel = 0;

                        mFirestore = FirebaseFirestore.getInstance();

                        DecimalFormat df;

                        // df formats whole counts without decimals, so 3 gives "3" and the
                        // document id "M3", the same id the add path gave that point.
                        if (sepde.equals(".")) {
                            df = new DecimalFormat("#.##");
                        } else {
                            df = new DecimalFormat("#,##");
                        }

                        int sizetl = markerList.size();
                        // The newest confirmed point. Its position and title are copied now
                        // because the success handler runs after the lists may have been read
                        // again, and it needs them to rebuild the removed entry.
                        Marker mm = markerList.get(sizetl - 1);
                        double vallatper = mm.getPosition().latitude;
                        double vallonper = mm.getPosition().longitude;
                        String descper = mm.getTitle();

                        // contador shows ncount, so this names the newest point's document.
                        String str = "M" + df.format(Double.valueOf(contador.getText().toString()));
                        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).collection("Puntos").document(str).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void unused) {

                                // Count and counter drop by one only after Firestore confirms the
                                // delete.
                                ncount = ncount - 1;
                                contador.setText(df.format((ncount)));

                                String func = contador.getText().toString();
                                Double valfun = Double.valueOf(func);

                                if (ncount == 0) {
                                    delrec.setVisibility(View.GONE);
                                }

                                try {

                                    // With one point or none there is no line to measure, so the
                                    // info table and save button go and brujor moves the compass
                                    // back up.
                                    if (ncount <= 1) {

                                        tbinfo.setVisibility(View.GONE);
                                        btnguardar.setVisibility(View.GONE);
                                        brujor();

                                    }

                                } catch (Exception e) {

                                }

                                if (valfun == 0) {

                                    btnlimpiar.setVisibility(View.GONE);

                                }

                                // Recomputes the removed point's east and north from its position
                                // with the same conversion as the add paths; this overwrites the
                                // east and north fields.
                                Double latitude, longitude;

                                double valueLatitude, valueLongitude;
                                valueLatitude = vallatper;
                                valueLongitude = vallonper;

                                latitude = valueLatitude;
                                longitude = valueLongitude;

                                Double latRd = Math.toRadians(latitude);
                                Double lonRd = Math.toRadians(longitude);

                                Double height = 0.0;

                                double N = semayora / (Math.sqrt(1 - ecuad * (Math.pow(Math.sin(latRd), 2))));

                                double x = ((N + height) * Math.cos(latRd) * Math.cos(lonRd));
                                double y = ((N + height) * Math.cos(latRd) * Math.sin(lonRd));

                                /*z, Cantidad de las siguientes ecuaciones en la fórmula para obtener latitud*/
                                double z = (((N * (1 - ecuad)) + height) * Math.sin(latRd));

                                /*p,Ecuación en la fórmula para obtener latitud*/
                                double p = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

                                double u = Math.atan((z) / (p * (1 - ecuad)));

                                double c = Math.sqrt(1 - (ecuad) * (Math.pow(Math.sin(u), 2)));
                                double c2 = Math.sqrt(1 - (ecuad) * (Math.pow(Math.sin(u), 2)));
                                double c3 = Math.sqrt(1 - (ecuad) * (Math.pow(Math.sin(u), 2)));

                                double lat = Math.atan((z) / (p * (1 - ecuad)));
                                double lat2 = Math.atan((z) / (p * (1 - ecuad)));
                                double lat3 = Math.atan((z) / (p * (1 - ecuad)));

                                double latRd2 = Math.atan((z) / ((p) * (1 - (ecuad))));

                                Double lonRd2 = Math.toRadians(longitude);

                                DecimalFormat df4;

                                if (sepde.equals(".")) {
                                    df4 = new DecimalFormat("#.#####");
                                } else {
                                    df4 = new DecimalFormat("#,#####");
                                }

                                double NL = semayora / Math.sqrt(1.0 - ecuad * ((Math.pow(Math.sin(latRd2), 2))));
                                Double L = Double.valueOf(((lonRd2 - Math.toRadians(xyo)) * Math.cos(latRd2)));

                                Double T = Double.valueOf(Math.pow(Math.tan(latRd), 2));

                                BigDecimal bdtt = new BigDecimal(T).setScale(5, RoundingMode.DOWN);
                                Double tt = bdtt.doubleValue();
                                BigDecimal bd = new BigDecimal(T).setScale(6, RoundingMode.HALF_UP);

                                double C = Double.valueOf(epicuad * (Math.pow(Math.cos(latRd2), 2)));

                                double M = (semayora * (((1.0 - (ecuad / 4.0) - ((3.0 * Math.pow(e, 4.0)) / 64.0) - ((5.0 * Math.pow(e, 6.0)) / 256.0)) * latRd2) - (((3.0 * ecuad) / 8.0) + ((3.0 * Math.pow(e, 4.0)) / 32.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(2.0 * latRd2) + (((15.0 * Math.pow(e, 4.0)) / 256.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(4.0 * latRd2) - (((35.0 * Math.pow(e, 6.0)) / 3072.0) * Math.sin(6.0 * latRd2))));
                                double MYO = (semayora * (((1.0 - (ecuad / 4.0) - ((3.0 * Math.pow(e, 4.0)) / 64.0) - ((5.0 * Math.pow(e, 6.0)) / 256.0)) * Math.toRadians(yfio)) - (((3.0 * ecuad) / 8.0) + ((3.0 * Math.pow(e, 4.0)) / 32.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(2.0 * Math.toRadians(yfio)) + (((15.0 * Math.pow(e, 4.0)) / 256.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(4.0 * Math.toRadians(yfio)) - (((35.0 * Math.pow(e, 6.0)) / 3072.0) * Math.sin(6.0 * Math.toRadians(yfio)))));
                                // Point scale factor
                                double k = factor * ((((1.0 + C) * Math.pow(L, 2.0)) / 2.0) + 1.0 + (((5.0 - (4.0 * tt) + (42.0 * C) + (13.0 * Math.pow(C, 2.0)) - (28.0 * epicuad)) * Math.pow(L, 4.0)) / 24.0) + (((61.0 - (148.0 * Math.pow(tt, 2.0))) * Math.pow(L, 6.0)) / 720.0));
                                north = factor * ((M - MYO) + ((Math.tan(latRd2) * NL) * ((Math.pow(L, 2.0) / 2.0) + (((5.0 - tt + (9.0 * C) + (4.0 * Math.pow(C, 2.0))) * Math.pow(L, 4.0)) / 24.0) + (((61.0 - (58.0 * tt) + Math.pow(tt, 2.0) + (600.0 * C) - (330.0 * epicuad)) * Math.pow(L, 6.0)) / 720.0)))) + Yo;
                                east = factor * (NL * (L + ((1.0 - tt + C) * (Math.pow(L, 3.0) / 6.0)) + ((5.0 - (18.0 * tt) + Math.pow(tt, 2.0) + (72.0 * C) - ((epicuad) * 58.0)) * (Math.pow(L, 5.0) / 120.0)))) + xo;

                                DecimalFormat dfx;

                                if (sepde.equals(".")) {
                                    dfx = new DecimalFormat("#.###");
                                } else {
                                    dfx = new DecimalFormat("#,###");
                                }

                                // latitude now holds the rounded east and longitude the rounded
                                // north, both HALF_UP to 3 decimals, used only to build ervl.
                                latitude = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP).doubleValue();
                                longitude = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP).doubleValue();

                                // ncount was already decremented, so ncount + 1 is the removed
                                // point's number. Example: with 4 points, the string starts "4,".
                                String ervl = df.format(ncount + 1) + "," + longitude + "," + latitude + "," + 0 + "," + descper;

                                // The removed point is the last one placed, so its entries are
                                // the last ones of lista, valx and valy.
                                lista.remove(lista.size() - 1);
                                valx.remove(valx.size() - 1);
                                valy.remove(valy.size() - 1);
                                LatLng latLng = new LatLng(vallatper, vallonper);

                                // LatLng equality compares coordinates, and a confirmed marker's
                                // position equals its latLngList entry (a drag replaces both), so
                                // this removes the deleted point's entry.
                                latLngList.remove(latLng);
                                markerList.remove(mm);

                                // Takes the marker off the map after it has left markerList.
                                mm.remove();

                                // Recolours the new newest marker: with more than one point left
                                // it first gets hue 0, then hue 12 because its tag "n" equals
                                // ncount; with one point left only the second check changes it.
                                if (ncount > 0) {
                                    int sizet = markerList.size();
                                    final Marker lm = markerList.get(sizet - 1);
                                    Double valc;
                                    valc = Double.valueOf(lm.getTag().toString());

                                    if (ncount > 1) {
                                        lm.setIcon(BitmapDescriptorFactory.defaultMarker(0));
                                    }

                                    if (valc == ncount.intValue()) {
                                        lm.setIcon(BitmapDescriptorFactory.defaultMarker(12));
                                    }

                                }

                                // Reopens the delete gate only now, so a second tap before this
                                // success cannot target the same document twice.
                                valprogel = 1;

                                if (progressd != null) {
                                    progressd.dismiss();
                                }

                                Toast.makeText(getApplicationContext(), "Hecho", Toast.LENGTH_SHORT).show();

                                // Redraws and recomputes both lengths from the shortened lists.
                                createpolyline();

                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // On failure the lists, markers and count stay as they were; only
                                // the gate reopens and the dialog closes.
                                if (progressd != null) {
                                    progressd.dismiss();
                                }

                                valprogel = 1;
                                Toast.makeText(getApplicationContext(), "Error al eliminar. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
                            }
                        });

                        // Snapshot of the count before the delete resolves. If 500 ms later ncount
                        // still equals it, the delete has not succeeded yet and a non-cancelable
                        // progress dialog opens, which the success or failure handler dismisses
                        // through progressd.
                        Integer ivcn = Integer.valueOf(contador.getText().toString());

                        new Handler().postDelayed(() -> {

                            if (ivcn.equals(ncount)) {
                                progressd = new ProgressDialog(TrazoPolilinea2.this);
                                progressd.setTitle("Procesando...");
                                progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                Window ventana = progressd.getWindow();
                                progressd.setCancelable(false);
                                progressd.show();
                            }
                        }, 500);

                    }
                }catch (Exception e){

                }

            }
        });

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                try {

                    Locale.setDefault(new Locale("en","US"));

                    presu = settings.getString("subu", "");
                    presd = settings.getString("subd", "");
                    prest = settings.getString("subt", "");
                    prean = settings.getString("suban", "");

                    // The count before this tap, used by the free-tier check and, as dcount, to
                    // number the new point.
                    String ncont = contador.getText().toString();

                    Double valcnt = Double.valueOf(ncont);

                    // Free tier: with presu, prest and prean all "no", a tap with 3 or more points
                    // (valcnt > 2) opens SubcripcionT instead, so at most 3 points fit. presd only
                    // chooses the extra: "ver" for "no", "nover" otherwise.
                    if (presu.equals("no") && prest.equals("no") && prean.equals("no") && valcnt > 2) {

                        String mensaje = "ver";
                        mensaje = "nover";
                        if (presd.equals("no")) {
                            mensaje = "ver";
                        } else {
                            mensaje = "nover";
                        }

                        Intent dialog = new Intent(getApplicationContext(), SubcripcionT.class);
                        dialog.putExtra("textolim", "En la versión FREE solo pueden insertarse hasta 3 puntos en trazos de polilíneas. Conviértase a PREMIUM e inserte puntos ilimitados.");
                        dialog.putExtra("valbon", mensaje);
                        startActivity(dialog);

                        return;

                    }

                    // After a save (tvindi "1") no point can be added; the final else shows that
                    // message.
                    String valptm = tvindi.getText().toString();

                    if (valptm.equals("")) {

                        // valdec 0: ask for a description before the point is created.
                        if (valdec == 0) {

                            try {

                                double latitud, longitud;

                                latitud = latLng.latitude;
                                longitud = latLng.longitude;

                                // The latitude band -4.25 to 13.5 is checked for every zone before
                                // any longitude band.
                                if (latitud <= 13.5 && latitud >= -4.25) {

                                    // Each level constrains only its own origen, so only the
                                    // chosen zone's band applies. Example: origen "3" and
                                    // longitude -73.0 pass the first two levels at once and then
                                    // meet -75.57750792 <= -73.0 < -72.57750792. Bands are 3
                                    // degrees wide and exclude their eastern edge, except for
                                    // origen "1". The else branches below, innermost first, belong
                                    // to origens 5, 4, 3, 2 and 1.
                                    if (!origen.equals("1") || (longitud <= -66.57750792 && longitud >= -69.57750792)) {
                                        if (!origen.equals("2") || (longitud < -69.57750792 && longitud >= -72.57750792)){
                                            if (!origen.equals("3") || (longitud < -72.57750792 && longitud >= -75.57750792)){
                                                if (!origen.equals("4") || (longitud < -75.57750792 && longitud >= -78.57750792)){
                                                    if (!origen.equals("5") || (longitud < -78.57750792 && longitud >= -81.57750792)){

                                                        // Hidden while the dialog and the write are pending,
                                                        // so the newest point cannot be deleted mid-add; the
                                                        // success handler shows it again.
                                                        delrec.setVisibility(View.INVISIBLE);

                                                        String cnt = contador.getText().toString();
                                                        // The new point's number comes from this snapshot
                                                        // when OK is pressed: ncount = dcount + 1.
                                                        dcount = Integer.valueOf(cnt);

                                                        dcount = Integer.valueOf(cnt);

                                                        AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea2.this);
                                                        LayoutInflater inflater = getLayoutInflater();
                                                        View dialogo = inflater.inflate(R.layout.dialogo_solicdes, null);
                                                        builder.setView(dialogo);
                                                        builder.setCancelable(false);
                                                        AlertDialog alerta = builder.create();
                                                        alerta.show();
                                                        // The dialog is placed at the top of the window,
                                                        // leaving the lower part of the screen free.
                                                        alerta.getWindow().setGravity(Gravity.TOP);
                                                        EditText edes = (EditText) dialogo.findViewById(R.id.idescu);
                                                        EditText edad = (EditText) dialogo.findViewById(R.id.idesad);
                                                        CheckBox cbds = (CheckBox) dialogo.findViewById(R.id.cbds);
                                                        TextView conle = (TextView) dialogo.findViewById(R.id.idclet);
                                                        TextView conle2 = (TextView) dialogo.findViewById(R.id.idclet2);

                                                        // Displays the typed length against 10 as the user
                                                        // types; the only check made on OK is that this box
                                                        // is not empty.
                                                        TextWatcher watcher = new TextWatcher() {
                                                            @Override
                                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                            }

                                                            @Override
                                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                conle.setText(String.valueOf(s.length()) + "/" + 10);
                                                            }

                                                            @Override
                                                            public void afterTextChanged(Editable s) {
                                                            }

                                                        };

                                                        // Same live counter for the optional second box,
                                                        // against 40.
                                                        TextWatcher watcher2 = new TextWatcher() {
                                                            @Override
                                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                            }

                                                            @Override
                                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                conle2.setText(String.valueOf(s.length()) + "/" + 40);
                                                            }

                                                            @Override
                                                            public void afterTextChanged(Editable s) {
                                                            }

                                                        };

                                                        edes.addTextChangedListener(watcher);
                                                        edad.addTextChangedListener(watcher2);

                                                        Button btnOK, btnCancel;
                                                        btnOK = (Button) dialogo.findViewById(R.id.aceptar);
                                                        btnCancel = (Button) dialogo.findViewById(R.id.cancelar);

                                                        edes.requestFocus();
                                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        // Forces the keyboard open with the first box
                                                        // focused.
                                                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                                                        imm.showSoftInput(edes, InputMethodManager.SHOW_IMPLICIT);

                                                        btnOK.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {

                                                                try {

                                                                    Double semayora = 6378137.0;
                                                                    Double ecuad = 0.00669438000426083;
                                                                    Double e = 0.0818191909289063;
                                                                    Double yfio = 4.596200417;
                                                                    Double factor  = 1.0;
                                                                    Double xo = 1000000.0;
                                                                    Double Yo = 1000000.0;
                                                                    Double epicuad = 0.0067394967565869;

                                                                    String ed = edes.getText().toString();
                                                                    String ea = edad.getText().toString().trim();

                                                                    // Only the first box is required and it is not
                                                                    // trimmed, while the second is trimmed, so spaces
                                                                    // alone count as empty only there. On an empty first
                                                                    // box the dialog stays open.
                                                                    if (ed.isEmpty()) {
                                                                        Toast.makeText(getApplicationContext(), "Por favor complete al menos el primer recuadro", Toast.LENGTH_SHORT).show();
                                                                        return;
                                                                    }

                                                                    // Both boxes' keyboard is hidden before the dialog
                                                                    // closes.
                                                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                                    imm.hideSoftInputFromWindow(edes.getWindowToken(), 0);
                                                                    imm.hideSoftInputFromWindow(edad.getWindowToken(), 0);

                                                                    DecimalFormat df;

                                                                    if (sepde.equals(".")) {
                                                                        df = new DecimalFormat("#.##");
                                                                    } else {
                                                                        df = new DecimalFormat("#,##");
                                                                    }

                                                                    descpunt = edes.getText().toString();

                                                                    // The marker is added right away so its exact
                                                                    // position can be read, but it is hidden before the
                                                                    // write below and revealed only if Firestore
                                                                    // confirms.
                                                                    markerOptions = new MarkerOptions();
                                                                    markerOptions.draggable(true);

                                                                    markerOptions.position(latLng);

                                                                    Marker marker = googleMap.addMarker(markerOptions);
                                                                    // The marker field always points to the newest added
                                                                    // marker; save, clear and new-measurement handling
                                                                    // use it.
                                                                    TrazoPolilinea2.this.marker = marker;

                                                                    marker.setTitle(ed);

                                                                    // A non-empty second box becomes the snippet here
                                                                    // and the "snip" field of the document.
                                                                    if (ea.length() > 0) {
                                                                        marker.setSnippet(ea);
                                                                    }

                                                                    // Count and counter advance before the write; the
                                                                    // failure handler takes both back.
                                                                    ncount = dcount + 1;
                                                                    contador.setText(String.valueOf(ncount));
                                                                    // The tag "n" is the point number that arrastre
                                                                    // turns into the document id "Mn" and that
                                                                    // recolouring compares with ncount.
                                                                    marker.setTag(df.format(ncount));

                                                                    // Ticking cbds saves "desirl" = "no" and sets valdec
                                                                    // 1, so later taps skip this dialog and name points
                                                                    // "Mn" automatically.
                                                                    if (cbds.isChecked()) {

                                                                        SharedPreferences.Editor editor = settings.edit();
                                                                        editor.putString("desirl", "no");
                                                                        valdec = 1;
                                                                        editor.commit();
                                                                    }

                                                                    String itemwpr = "M" + df.format(ncount);
                                                                    ///////////TRANSFORMACION///////////////////////

                                                                    Double latitude, longitude;
                                                                    double valueLatitude, valueLongitude;
                                                                    valueLatitude = marker.getPosition().latitude;
                                                                    valueLongitude = marker.getPosition().longitude;

                                                                    latitude = valueLatitude;
                                                                    longitude = valueLongitude;

                                                                    // Geodetic position of the marker in radians, taken
                                                                    // at ellipsoid height 0.
                                                                    Double latRd = Math.toRadians(latitude);
                                                                    Double lonRd = Math.toRadians(longitude);

                                                                    Double height = 0.0;

                                                                    // N is the ellipsoid's prime-vertical radius at this
                                                                    // latitude, semayora / sqrt(1 - ecuad·sin²φ). x, y
                                                                    // and z are the geocentric coordinates for height 0,
                                                                    // and p is the distance from the polar axis.
                                                                    double N = semayora / (Math.sqrt(1 - ecuad * (Math.pow(Math.sin(latRd), 2))));

                                                                    double x = ((N + height) * Math.cos(latRd) * Math.cos(lonRd));
                                                                    double y = ((N + height) * Math.cos(latRd) * Math.sin(lonRd));

                                                                    /*z, Cantidad de las siguientes ecuaciones en la fórmula para obtener latitud*/
                                                                    double z = (((N * (1 - ecuad)) + height) * Math.sin(latRd));

                                                                    /*p,Ecuación en la fórmula para obtener latitud*/
                                                                    double p = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

                                                                    // For height 0, z / (p(1 - ecuad)) reduces to tan φ,
                                                                    // because z = N(1 - ecuad)·sin φ and p = N·cos φ; so
                                                                    // u and latRd2 equal latRd up to rounding, and
                                                                    // latRd2 is the latitude the projection series below
                                                                    // use.
                                                                    double u = Math.atan((z) / (p * (1 - ecuad)));

                                                                    double c = Math.sqrt((1 - ecuad * Math.pow(Math.sin(u), 2)));
                                                                    double c2 = Math.sqrt((1 - ecuad * Math.pow(Math.sin(u), 2)));
                                                                    double c3 = Math.sqrt((1 - ecuad * Math.pow(Math.sin(u), 2)));

                                                                    double lat = Math.atan((z) / (p * (1 - ecuad)));
                                                                    double lat2 = Math.atan((z) / (p * (1 - ecuad)));
                                                                    double lat3 = Math.atan((z) / (p * (1 - ecuad)));

                                                                    double latRd2 = Math.atan((z) / ((p) * (1 - ecuad)));

                                                                    Double lonRd2 = Math.toRadians(longitude);

                                                                    DecimalFormat df4;

                                                                    if (sepde.equals(".")) {
                                                                        df4 = new DecimalFormat("#.#####");
                                                                    } else {
                                                                        df4 = new DecimalFormat("#,#####");
                                                                    }

                                                                    // NL is N recomputed at latRd2. L is the longitude
                                                                    // offset from xyo in radians scaled by cos φ: at φ =
                                                                    // 4.6° a point 0.5° west of xyo gives -0.008727 ×
                                                                    // 0.99678 ≈ -0.008699.
                                                                    double NL = (semayora / Math.sqrt(1.0 - ecuad * (Math.pow(Math.sin(latRd2), 2))));
                                                                    Double L = Double.valueOf(((lonRd2 - Math.toRadians(xyo)) * Math.cos(latRd2)));

                                                                    // T = tan²φ is truncated (RoundingMode.DOWN) to 5
                                                                    // decimals as tt for the series: at φ = 4.6°, T ≈
                                                                    // 0.0064735 and tt = 0.00647. bd is a 6-decimal copy
                                                                    // of T.
                                                                    Double T = Double.valueOf(Math.pow(Math.tan(latRd), 2));

                                                                    BigDecimal bdtt = new BigDecimal(T).setScale(5, RoundingMode.DOWN);
                                                                    Double tt = bdtt.doubleValue();
                                                                    BigDecimal bd = new BigDecimal(T).setScale(6, RoundingMode.HALF_UP);

                                                                    // C = epicuad·cos²φ, which enters the higher-order
                                                                    // terms of both series.
                                                                    double C = epicuad * (Math.pow(Math.cos(latRd2), 2));

                                                                    // M is the meridian arc length from the equator to
                                                                    // latRd2, a series in ecuad, e⁴ and e⁶ scaled by
                                                                    // semayora; MYO is the same series at yfio degrees,
                                                                    // so M - MYO makes north count from latitude yfio.
                                                                    double M = (semayora * (((1.0 - (ecuad / 4.0) - ((3.0 * Math.pow(e, 4.0)) / 64.0) - ((5.0 * Math.pow(e, 6.0)) / 256.0)) * latRd2) - (((3.0 * ecuad) / 8.0) + ((3.0 * Math.pow(e, 4.0)) / 32.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(2.0 * latRd2) + (((15.0 * Math.pow(e, 4.0)) / 256.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(4.0 * latRd2) - (((35.0 * Math.pow(e, 6.0)) / 3072.0) * Math.sin(6.0 * latRd2))));
                                                                    double MYO = (semayora * (((1.0 - (ecuad / 4.0) - ((3.0 * Math.pow(e, 4.0)) / 64.0) - ((5.0 * Math.pow(e, 6.0)) / 256.0)) * Math.toRadians(yfio)) - (((3.0 * ecuad) / 8.0) + ((3.0 * Math.pow(e, 4.0)) / 32.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(2.0 * Math.toRadians(yfio)) + (((15.0 * Math.pow(e, 4.0)) / 256.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(4.0 * Math.toRadians(yfio)) - (((35.0 * Math.pow(e, 6.0)) / 3072.0) * Math.sin(6.0 * Math.toRadians(yfio)))));
                                                                    // Point scale factor
                                                                    double k = factor * ((((1.0 + C) * Math.pow(L, 2.0)) / 2.0) + 1.0 + (((5.0 - (4.0 * tt) + (42.0 * C) + (13.0 * Math.pow(C, 2.0)) - (28.0 * epicuad)) * Math.pow(L, 4.0)) / 24.0) + (((61.0 - (148.0 * Math.pow(tt, 2.0))) * Math.pow(L, 6.0)) / 720.0));
                                                                    // north is (M - MYO) plus tan φ·NL times a series in
                                                                    // L², L⁴ and L⁶, plus Yo; east is NL times a series
                                                                    // in L, L³ and L⁵, plus xo. Worked case: a point at
                                                                    // latitude yfio on longitude xyo has L = 0 and M =
                                                                    // MYO, so both come out as exactly 1,000,000.
                                                                    north = factor * ((M - MYO) + ((Math.tan(latRd2) * NL) * ((Math.pow(L, 2.0) / 2.0) + (((5.0 - tt + (9.0 * C) + (4.0 * Math.pow(C, 2.0))) * Math.pow(L, 4.0)) / 24.0) + (((61.0 - (58.0 * tt) + Math.pow(tt, 2.0) + (600.0 * C) - (330.0 * epicuad)) * Math.pow(L, 6.0)) / 720.0)))) + Yo;
                                                                    east = factor * (NL * (L + ((1.0 - tt + C) * (Math.pow(L, 3.0) / 6.0)) + ((5.0 - (18.0 * tt) + Math.pow(tt, 2.0) + (72.0 * C) - (58.0 * epicuad)) * (Math.pow(L, 5.0) / 120.0)))) + xo;

                                                                    DecimalFormat dfx;

                                                                    if (sepde.equals(".")) {
                                                                        dfx = new DecimalFormat("#.###");
                                                                    } else {
                                                                        dfx = new DecimalFormat("#,###");
                                                                    }

                                                                    //Armamos nuestro hashmap con todos los datos llenados
                                                                    Map<String, Object> puntogeo = new HashMap<>();
                                                                    puntogeo.put("longitud", marker.getPosition().longitude);
                                                                    puntogeo.put("latitud", marker.getPosition().latitude);
                                                                    puntogeo.put("este", Double.valueOf(dfx.format(east)));
                                                                    puntogeo.put("norte", Double.valueOf(dfx.format(north)));
                                                                    puntogeo.put("desc", ed);
                                                                    puntogeo.put("tipo", "mojon");
                                                                    puntogeo.put("numpu", ncount);
                                                                    puntogeo.put("nmdc", nomru);
                                                                    puntogeo.put("tipomed", "Polilineas");

                                                                    if (ea.length() > 0) {
                                                                        puntogeo.put("snip", ea);
                                                                    }

                                                                    // A hidden marker means the write is not yet
                                                                    // confirmed; the 500 ms check below relies on this.
                                                                    marker.setVisible(false);

                                                                    // set() writes the whole document Puntos/Mn,
                                                                    // replacing any existing document with that id.
                                                                    mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).collection("Puntos").document(itemwpr).set(puntogeo).addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                        @Override
                                                                        public void onSuccess(Void aVoid) {

                                                                            delrec.setVisibility(View.VISIBLE);

                                                                            ocount = ncount + 1;
                                                                            Integer valcon = ncount;

                                                                            //VARIABLE PARA ACTIVAR TOAST
                                                                            valprog = 1;

                                                                            if (progressd != null) {
                                                                                progressd.dismiss();
                                                                            }

                                                                            marker.setTag(df.format(ncount));

                                                                            // Revealing the marker also stops the delayed check
                                                                            // from opening the progress dialog.
                                                                            marker.setVisible(true);

                                                                            // In the add paths the lists grow only inside this
                                                                            // success handler, one entry each per confirmed
                                                                            // point, so index n - 1 stays point Mn in all of
                                                                            // them and a failed write leaves them untouched.
                                                                            latLngList.add(latLng);

                                                                            markerList.add(marker);

                                                                            vl = marker.getPosition().latitude;
                                                                            vln = marker.getPosition().longitude;

                                                                            DecimalFormat dfx;

                                                                            if (sepde.equals(".")) {
                                                                                dfx = new DecimalFormat("#.###");
                                                                            } else {
                                                                                dfx = new DecimalFormat("#,###");
                                                                            }

                                                                            Double lati, longi;

                                                                            // Rounded HALF_UP to 3 decimals, the same way the
                                                                            // delete handler rounds.
                                                                            lati = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP).doubleValue();
                                                                            longi = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP).doubleValue();

                                                                            valx.add(lati);
                                                                            valy.add(longi);

                                                                            //Para añadir al array list
                                                                            String itemwpr = df.format(ncount);
                                                                            // With ncount 2, north 1000500.1234 and east
                                                                            // 999800.5 the line reads
                                                                            // "2,1000500.123,999800.5,0," followed by the
                                                                            // description; escribirdatos writes these lines to
                                                                            // the export file.
                                                                            String el = itemwpr + "," + dfx.format(north) + "," + dfx.format(east) + "," + 0 + "," + descpunt;
                                                                            lista.add(el);

                                                                            try {

                                                                                String tags = marker.getTag().toString();
                                                                                Double valt = Double.valueOf(tags);

                                                                                // The previous newest marker (second to last in
                                                                                // markerList) goes back to hue 0, and the new one
                                                                                // gets hue 12 because its tag equals ncount.
                                                                                if (ncount > 1) {
                                                                                    int sell = markerList.size();
                                                                                    final Marker pm = markerList.get(sell - 2);
                                                                                    pm.setIcon(BitmapDescriptorFactory.defaultMarker(0));
                                                                                }

                                                                                if (valt == ncount.intValue()) {
                                                                                    marker.setIcon(BitmapDescriptorFactory.defaultMarker(12));
                                                                                }

                                                                            } catch (Exception e) {

                                                                            }

                                                                            if (ncount > 0) {

                                                                                delrec.setVisibility(View.VISIBLE);

                                                                            }

                                                                            String func = contador.getText().toString();
                                                                            Double valfun = Double.valueOf(func);

                                                                            // From two points on there is a line to measure, so
                                                                            // the save button and the length table show.
                                                                            if (valfun > 1) {
                                                                                btnguardar.setVisibility(View.VISIBLE);
                                                                                tbinfo.setVisibility(View.VISIBLE);
                                                                            } else {
                                                                                btnguardar.setVisibility(View.GONE);
                                                                                tbinfo.setVisibility(View.GONE);

                                                                            }

                                                                            if (valfun >= 1) {
                                                                                btnlimpiar.setVisibility(View.VISIBLE);
                                                                            }

                                                                            if (valfun == 0) {

                                                                                btnlimpiar.setVisibility(View.GONE);

                                                                            }

                                                                            // brujomod moves the compass down once the length
                                                                            // table is shown.
                                                                            if (ncount >= 2) {
                                                                                brujomod();
                                                                            }

                                                                            // createpolyline redraws from latLngList and
                                                                            // recomputes perimetro and sperimetro.
                                                                            createpolyline();

                                                                            // The confirmation toast layout depends on parmap:
                                                                            // "1" (hybrid) uses toastcheckh, every other layer
                                                                            // toastchecknr.
                                                                            Toast indi = new Toast(getApplicationContext());
                                                                            View mensaje;

                                                                            String indiag = parmap.getText().toString();

                                                                            if (indiag.equals("1")) {
                                                                                mensaje = getLayoutInflater().inflate(R.layout.toastcheckh, (ViewGroup) findViewById(R.id.lytLayout));
                                                                            } else {
                                                                                mensaje = getLayoutInflater().inflate(R.layout.toastchecknr, (ViewGroup) findViewById(R.id.lytLayout));

                                                                            }
                                                                            indi.setView(mensaje);

                                                                            indi.setDuration(Toast.LENGTH_SHORT);

                                                                            indi.show();

                                                                        }
                                                                    }).addOnFailureListener(new OnFailureListener() {
                                                                        @Override
                                                                        public void onFailure(@NonNull Exception e) {
                                                                            // On failure the marker never enters markerList or
                                                                            // the other lists. It is marked visible so the
                                                                            // delayed check does not open the progress dialog,
                                                                            // then taken off the map, and the count goes back.
                                                                            marker.setVisible(true);
                                                                            marker.remove();
                                                                            if (progressd != null) {
                                                                                progressd.dismiss();
                                                                            }
                                                                            ncount = ncount - 1;
                                                                            contador.setText(String.valueOf(ncount));
                                                                            if (ncount > 0) {
                                                                                delrec.setVisibility(View.VISIBLE);
                                                                            }
                                                                            Toast.makeText(getApplicationContext(), "Error al agregar punto. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    });

                                                                    // If 500 ms after the write started the marker is
                                                                    // still hidden, the write is unconfirmed, so a
                                                                    // non-cancelable progress dialog opens; the success
                                                                    // and failure handlers dismiss it through the
                                                                    // progressd field.
                                                                    new Handler().postDelayed(() -> {
                                                                        if (marker.isVisible() == false) {
                                                                            progressd = new ProgressDialog(TrazoPolilinea2.this);
                                                                            progressd.setTitle("Procesando...");
                                                                            progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                                                            Window ventana = progressd.getWindow();
                                                                            progressd.setCancelable(false);
                                                                            progressd.show();
                                                                        }
                                                                    }, 500);

                                                                    // The description dialog closes as soon as the write
                                                                    // is started, leaving the progress dialog as the
                                                                    // only feedback.
                                                                    alerta.dismiss();

                                                                } catch (Exception e) {

                                                                }

                                                            }
                                                        });

                                                        // Cancelling adds nothing: no marker exists yet and
                                                        // ncount is untouched.
                                                        btnCancel.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {

                                                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                                imm.hideSoftInputFromWindow(edes.getWindowToken(), 0);
                                                                imm.hideSoftInputFromWindow(edad.getWindowToken(), 0);

                                                                alerta.dismiss();

                                                            }
                                                        });
                                                    } else {
                                                        // Each toast names the zone whose longitude band the
                                                        // tap missed.
                                                        Toast genu = new Toast(getApplicationContext());
                                                        View genum;
                                                        genum = getLayoutInflater().inflate(R.layout.toastformat, null);
                                                        TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
                                                        tvgenu.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Oeste-Oeste");
                                                        genu.setView(genum);
                                                        genu.setDuration(Toast.LENGTH_SHORT);
                                                        genu.show();
                                                    }
                                                } else {
                                                    Toast genu = new Toast(getApplicationContext());
                                                    View genum;
                                                    genum = getLayoutInflater().inflate(R.layout.toastformat, null);
                                                    TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
                                                    tvgenu.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Oeste");
                                                    genu.setView(genum);
                                                    genu.setDuration(Toast.LENGTH_SHORT);
                                                    genu.show();
                                                }
                                            } else {
                                                Toast genu = new Toast(getApplicationContext());
                                                View genum;
                                                genum = getLayoutInflater().inflate(R.layout.toastformat, null);
                                                TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
                                                tvgenu.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Central");
                                                genu.setView(genum);
                                                genu.setDuration(Toast.LENGTH_SHORT);
                                                genu.show();
                                            }
                                        } else {
                                            Toast genu = new Toast(getApplicationContext());
                                            View genum;
                                            genum = getLayoutInflater().inflate(R.layout.toastformat, null);
                                            TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
                                            tvgenu.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Este");
                                            genu.setView(genum);
                                            genu.setDuration(Toast.LENGTH_SHORT);
                                            genu.show();
                                        }
                                    } else {
                                        Toast genu = new Toast(getApplicationContext());
                                        View genum;
                                        genum = getLayoutInflater().inflate(R.layout.toastformat, null);
                                        TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
                                        tvgenu.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Este-Este");
                                        genu.setView(genum);
                                        genu.setDuration(Toast.LENGTH_SHORT);
                                        genu.show();
                                    }
                                } else {
                                    // Taps outside the latitude band are refused for every zone.
                                    Toast.makeText(getApplicationContext(), "Solo puede insertar puntos en Colombia", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                            } catch (Exception e) {
                            }

                        } else {

                            try {

                                // valdec 1: the point is created at once and named "Mn", with no
                                // dialog; the constants are those of the conversion below.
                                Double semayora = 6378137.0;
                                Double ecuad = 0.00669438000426083;
                                Double e = 0.0818191909289063;
                                Double yfio = 4.596200417;
                                Double factor  = 1.0;
                                Double xo = 1000000.0;
                                Double Yo = 1000000.0;
                                Double epicuad = 0.0067394967565869;

                                double latitud, longitud;
                                latitud = latLng.latitude;
                                longitud = latLng.longitude;
                                if (latitud <= 13.5 && latitud >= -4.25) {

                                    // These guards repeat the dialog path's bands as early
                                    // returns: for origen "1" the accepted range includes both
                                    // ends, -69.57750792 to -66.57750792.
                                    if (origen.equals("1") && (longitud > -66.57750792 || longitud < -69.57750792)) {

                                        Toast genu = new Toast(getApplicationContext());
                                        View genum;
                                        genum = getLayoutInflater().inflate(R.layout.toastformat, null);
                                        TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
                                        tvgenu.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Este-Este");
                                        genu.setView(genum);
                                        genu.setDuration(Toast.LENGTH_SHORT);
                                        genu.show();

                                        return;
                                    }

                                    if (origen.equals("2") && (longitud >= -69.57750792 || longitud < -72.57750792)) {

                                        Toast genu = new Toast(getApplicationContext());
                                        View genum;
                                        genum = getLayoutInflater().inflate(R.layout.toastformat, null);
                                        TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
                                        tvgenu.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Este");
                                        genu.setView(genum);
                                        genu.setDuration(Toast.LENGTH_SHORT);
                                        genu.show();

                                        return;
                                    }

                                    if (origen.equals("3") && (longitud >= -72.57750792 || longitud < -75.57750792)) {

                                        Toast genu = new Toast(getApplicationContext());
                                        View genum;
                                        genum = getLayoutInflater().inflate(R.layout.toastformat, null);
                                        TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
                                        tvgenu.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Central");
                                        genu.setView(genum);
                                        genu.setDuration(Toast.LENGTH_SHORT);
                                        genu.show();

                                        return;

                                    }

                                    if (origen.equals("4") && (longitud >= -75.57750792 || longitud < -78.57750792)) {

                                        Toast genu = new Toast(getApplicationContext());
                                        View genum;
                                        genum = getLayoutInflater().inflate(R.layout.toastformat, null);
                                        TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
                                        tvgenu.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Oeste");
                                        genu.setView(genum);
                                        genu.setDuration(Toast.LENGTH_SHORT);
                                        genu.show();

                                        return;

                                    }

                                    if (origen.equals("5") && (longitud >= -78.57750792 || longitud < -81.57750792)) {

                                        Toast genu = new Toast(getApplicationContext());
                                        View genum;
                                        genum = getLayoutInflater().inflate(R.layout.toastformat, null);
                                        TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
                                        tvgenu.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Oeste-Oeste");
                                        genu.setView(genum);
                                        genu.setDuration(Toast.LENGTH_SHORT);
                                        genu.show();

                                        return;
                                    }

                                    String cnt = contador.getText().toString();
                                    dcount = Integer.valueOf(cnt);

                                    // The first point is never gated; after that, a tap while the
                                    // previous write is still pending (valprog 0) is refused with
                                    // "Espere".
                                    if (dcount >= 1) {

                                        if (valprog == 0) {
                                            Toast.makeText(getApplicationContext(), "Espere", Toast.LENGTH_SHORT).show();
                                            return;
                                        }

                                    }

                                    // Reset to 1 when the write succeeds or fails, so later taps
                                    // can add points again.
                                    valprog = 0;

                                    delrec.setVisibility(View.INVISIBLE);

                                    markerOptions = new MarkerOptions();
                                    markerOptions.draggable(true);

                                    markerOptions.position(latLng);

                                    // The marker field is set directly, so save, clear and
                                    // new-measurement handling see this point.
                                    marker = googleMap.addMarker(markerOptions);

                                    // Count and counter advance before the write; the failure
                                    // handler subtracts one again.
                                    ncount = dcount + 1;
                                    contador.setText(String.valueOf(ncount));
                                    DecimalFormat df;

                                    if (sepde.equals(".")) {
                                        df = new DecimalFormat("#.##");
                                    } else {
                                        df = new DecimalFormat("#,##");
                                    }
                                    // For the fourth point, description, title and document id are
                                    // all "M4".
                                    descpunt = "M" + df.format(ncount);

                                    String nombre = "M" + df.format(ncount);

                                    marker.setTitle(nombre);

                                    String itemwpr = "M" + df.format(ncount);

                                    ///////////TRANSFORMACION///////////////////////

                                    Double latitude, longitude;
                                    double valueLatitude, valueLongitude;
                                    valueLatitude = marker.getPosition().latitude;
                                    valueLongitude = marker.getPosition().longitude;

                                    latitude = valueLatitude;
                                    longitude = valueLongitude;

                                    // Same conversion as the dialog path, yielding east and north
                                    // for the tapped position.
                                    Double latRd = Math.toRadians(latitude);
                                    Double lonRd = Math.toRadians(longitude);

                                    double height = 0.0;

                                    double N = semayora / (Math.sqrt(1 - ecuad * (Math.pow(Math.sin(latRd), 2))));

                                    double x = ((N + height) * Math.cos(latRd) * Math.cos(lonRd));
                                    double y = ((N + height) * Math.cos(latRd) * Math.sin(lonRd));

                                    /*z, Cantidad de las siguientes ecuaciones en la fórmula para obtener latitud*/
                                    double z = (((N * (1 - ecuad)) + height) * Math.sin(latRd));

                                    /*p,Ecuación en la fórmula para obtener latitud*/
                                    double p = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

                                    double u = Math.atan((z) / (p * (1 - ecuad)));

                                    double c = Math.sqrt((1 - ecuad * Math.pow(Math.sin(u), 2)));
                                    double c2 = Math.sqrt((1 - ecuad * Math.pow(Math.sin(u), 2)));
                                    double c3 = Math.sqrt((1 - ecuad * Math.pow(Math.sin(u), 2)));

                                    double lat = Math.atan((z) / (p * (1 - ecuad)));
                                    double lat2 = Math.atan((z) / (p * (1 - ecuad)));
                                    double lat3 = Math.atan((z) / (p * (1 - ecuad)));

                                    double latRd2 = Math.atan((z) / ((p) * (1 - ecuad)));

                                    Double lonRd2 = Math.toRadians(longitude);

                                    DecimalFormat df4;

                                    if (sepde.equals(".")) {
                                        df4 = new DecimalFormat("#.#####");
                                    } else {
                                        df4 = new DecimalFormat("#,#####");
                                    }
                                    double NL = semayora / Math.sqrt(1.0 - ecuad * ((Math.pow(Math.sin(latRd2), 2))));
                                    Double L = Double.valueOf(((lonRd2 - Math.toRadians(xyo)) * Math.cos(latRd2)));

                                    Double T = Double.valueOf(Math.pow(Math.tan(latRd), 2));

                                    BigDecimal bdtt = new BigDecimal(T).setScale(5, RoundingMode.DOWN);
                                    Double tt = bdtt.doubleValue();
                                    BigDecimal bd = new BigDecimal(T).setScale(6, RoundingMode.HALF_UP);

                                    double C = epicuad * (Math.pow(Math.cos(latRd2), 2));

                                    double M = (semayora * (((1.0 - (ecuad / 4.0) - ((3.0 * Math.pow(e, 4.0)) / 64.0) - ((5.0 * Math.pow(e, 6.0)) / 256.0)) * latRd2) - (((3.0 * ecuad) / 8.0) + ((3.0 * Math.pow(e, 4.0)) / 32.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(2.0 * latRd2) + (((15.0 * Math.pow(e, 4.0)) / 256.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(4.0 * latRd2) - (((35.0 * Math.pow(e, 6.0)) / 3072.0) * Math.sin(6.0 * latRd2))));
                                    double MYO = (semayora * (((1.0 - (ecuad / 4.0) - ((3.0 * Math.pow(e, 4.0)) / 64.0) - ((5.0 * Math.pow(e, 6.0)) / 256.0)) * Math.toRadians(yfio)) - (((3.0 * ecuad) / 8.0) + ((3.0 * Math.pow(e, 4.0)) / 32.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(2.0 * Math.toRadians(yfio)) + (((15.0 * Math.pow(e, 4.0)) / 256.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(4.0 * Math.toRadians(yfio)) - (((35.0 * Math.pow(e, 6.0)) / 3072.0) * Math.sin(6.0 * Math.toRadians(yfio)))));
                                    // Point scale factor
                                    double k = factor * ((((1.0 + C) * Math.pow(L, 2.0)) / 2.0) + 1.0 + (((5.0 - (4.0 * tt) + (42.0 * C) + (13.0 * Math.pow(C, 2.0)) - (28.0 * epicuad)) * Math.pow(L, 4.0)) / 24.0) + (((61.0 - (148.0 * Math.pow(tt, 2.0))) * Math.pow(L, 6.0)) / 720.0));
                                    north = factor * ((M - MYO) + ((Math.tan(latRd2) * NL) * ((Math.pow(L, 2.0) / 2.0) + (((5.0 - tt + (9.0 * C) + (4.0 * Math.pow(C, 2.0))) * Math.pow(L, 4.0)) / 24.0) + (((61.0 - (58.0 * tt) + Math.pow(tt, 2.0) + (600.0 * C) - (330.0 * epicuad)) * Math.pow(L, 6.0)) / 720.0)))) + Yo;
                                    east = factor * (NL * (L + ((1.0 - tt + C) * (Math.pow(L, 3.0) / 6.0)) + ((5.0 - (18.0 * tt) + Math.pow(tt, 2.0) + (72.0 * C) - (58.0 * epicuad)) * (Math.pow(L, 5.0) / 120.0)))) + xo;

                                    DecimalFormat dfx;

                                    if (sepde.equals(".")) {
                                        dfx = new DecimalFormat("#.###");
                                    } else {
                                        dfx = new DecimalFormat("#,###");
                                    }

                                    //Armamos nuestro hashmap con todos los datos llenados
                                    Map<String, Object> puntogeo = new HashMap<>();
                                    puntogeo.put("longitud", marker.getPosition().longitude);
                                    puntogeo.put("latitud", marker.getPosition().latitude);
                                    puntogeo.put("este", Double.valueOf(dfx.format(east)));
                                    puntogeo.put("norte", Double.valueOf(dfx.format(north)));
                                    puntogeo.put("desc", descpunt);
                                    puntogeo.put("tipo", "mojon");
                                    puntogeo.put("numpu", ncount);
                                    puntogeo.put("nmdc", nomru);
                                    puntogeo.put("tipomed", "Polilineas");

                                    // Hidden until Firestore confirms, as in the dialog path.
                                    marker.setVisible(false);

                                    mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).collection("Puntos").document(itemwpr).set(puntogeo).addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {

                                            delrec.setVisibility(View.VISIBLE);

                                            ocount = ncount + 1;
                                            Integer valcon = ncount;

                                            //VARIABLE PARA ACTIVAR TOAST
                                            valprog = 1;

                                            if (progressd != null) {
                                                progressd.dismiss();
                                            }

                                            // The tag "n" lets arrastre find this point's document
                                            // "Mn".
                                            marker.setTag(df.format(ncount));

                                            marker.setVisible(true);

                                            // Lists grow only on success, keeping index n - 1 for
                                            // point Mn in all five.
                                            latLngList.add(latLng);

                                            markerList.add(marker);

                                            vl = marker.getPosition().latitude;
                                            vln = marker.getPosition().longitude;

                                            DecimalFormat dfx;

                                            if (sepde.equals(".")) {
                                                dfx = new DecimalFormat("#.###");
                                            } else {
                                                dfx = new DecimalFormat("#,###");
                                            }

                                            Double lati, longi;

                                            lati = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP).doubleValue();
                                            longi = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP).doubleValue();

                                            valx.add(lati);
                                            valy.add(longi);

                                            //Para añadir al array list
                                            String itemwpr = df.format(ncount);
                                            // The description part "M"+n equals the marker title.
                                            String el = itemwpr + "," + dfx.format(north) + "," + dfx.format(east) + "," + 0 + "," + "M" + itemwpr;

                                            // Stores the same line format as the dialog path, with
                                            // "Mn" as the description.
                                            lista.add(el);

                                            try {

                                                String tags = marker.getTag().toString();
                                                Double valt = Double.valueOf(tags);

                                                // The previous newest marker goes back to hue 0 and
                                                // this one gets hue 12.
                                                if (ncount > 1) {
                                                    int sell = markerList.size();
                                                    final Marker pm = markerList.get(sell - 2);
                                                    pm.setIcon(BitmapDescriptorFactory.defaultMarker(0));
                                                }

                                                if (valt == ncount.intValue()) {
                                                    marker.setIcon(BitmapDescriptorFactory.defaultMarker(12));
                                                }

                                            } catch (Exception e) {

                                            }

                                            if (ncount > 0) {

                                                delrec.setVisibility(View.VISIBLE);

                                            }

                                            String func = contador.getText().toString();
                                            Double valfun = Double.valueOf(func);

                                            // Save button and length table appear from two points
                                            // on.
                                            if (valfun > 1) {
                                                btnguardar.setVisibility(View.VISIBLE);
                                                tbinfo.setVisibility(View.VISIBLE);
                                            } else {
                                                btnguardar.setVisibility(View.GONE);
                                                tbinfo.setVisibility(View.GONE);

                                            }

                                            if (valfun >= 1) {
                                                btnlimpiar.setVisibility(View.VISIBLE);
                                            }

                                            if (valfun == 0) {

                                                btnlimpiar.setVisibility(View.GONE);

                                            }

                                            if (ncount >= 2) {
                                                brujomod();
                                            }

                                            // Redraws the line and recomputes both lengths with
                                            // the new point.
                                            createpolyline();

                                            Toast indi = new Toast(getApplicationContext());

                                            View mensaje;

                                            String indiag = parmap.getText().toString();

                                            if (indiag.equals("1")) {
                                                mensaje = getLayoutInflater().inflate(R.layout.toastcheckh, (ViewGroup) findViewById(R.id.lytLayout));
                                            } else {
                                                mensaje = getLayoutInflater().inflate(R.layout.toastchecknr, (ViewGroup) findViewById(R.id.lytLayout));

                                            }
                                            indi.setView(mensaje);

                                            indi.setDuration(Toast.LENGTH_SHORT);

                                            indi.show();

                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            // The failed point never reached the lists; count and
                                            // counter go back, the hidden marker is removed and
                                            // valprog returns to 1 so taps are accepted again.
                                            ncount = ncount - 1;
                                            contador.setText(String.valueOf(ncount));
                                            marker.remove();
                                            valprog = 1;
                                            if (progressd != null) {
                                                progressd.dismiss();
                                            }
                                            if (ncount > 0) {
                                                delrec.setVisibility(View.VISIBLE);
                                            }
                                            Toast.makeText(getApplicationContext(), "Error al agregar punto. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                    if (ocount == null) {
                                        ocount = 1;
                                    }

                                    new Handler().postDelayed(() -> {
                                        // Both conditions mean the write is still pending after
                                        // 500 ms; only then does the progress dialog open.
                                        if (valprog == 0 && marker.isVisible() == false) {
                                            progressd = new ProgressDialog(TrazoPolilinea2.this);
                                            progressd.setTitle("Procesando...");
                                            progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                            Window ventana = progressd.getWindow();
                                            progressd.setCancelable(false);
                                            progressd.show();
                                        }
                                    }, 500);

                                } else {
                                    Toast.makeText(getApplicationContext(), "Solo puede insertar puntos en Colombia", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                            } catch (Exception e) {

                            }
                        }

                        DecimalFormat bdf;

                        if (sepde.equals(".")) {
                            bdf = new DecimalFormat("#.##");
                        } else {
                            bdf = new DecimalFormat("#,##");
                        }

                    } else {
                        // Shown for any tap once the measurement has been saved.
                        Toast.makeText(getApplicationContext(), "Ya no puedes agregar puntos a esta medición.", Toast.LENGTH_SHORT).show();
                    }

                }catch (ActivityNotFoundException e) {

                }

            }

        });

        //Listener para obtener las coordenadas cuando se desliza el marcador.
        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {

                // markef is the dragged marker that arrastre reads.
                markef = marker;

                // arrastre runs on every drag movement event; each call reads the point's document
                // and, when it matches, rewrites the lists and the document with the marker's
                // current position.
                arrastre();

                delrec.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {

                // Dragging is locked for all markers until arrastre's handlers or liberarArrastre
                // re-enable it, so no second drag starts while this one is being stored.
                for (Marker marker1 : markerList) {
                    marker1.setDraggable(false);
                }

                // valparr 0 marks the drag as pending; arrastre's handlers and liberarArrastre set
                // it back to 1.
                valparr = 0;

                markef = marker;

                delrec.setVisibility(View.INVISIBLE);

                arrastre();

                // If the drag is still pending after 500 ms a non-cancelable dprogressd opens; the
                // same handlers dismiss it.
                new Handler().postDelayed(() -> {

                    if (valparr == 0) {
                        dprogressd = new ProgressDialog(TrazoPolilinea2.this);
                        dprogressd.setTitle("Procesando...");
                        dprogressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                        Window ventana = dprogressd.getWindow();
                        dprogressd.setCancelable(false);
                        dprogressd.show();
                    }
                }, 500);

            }

            @Override
            public void onMarkerDragStart(Marker marker) {

            }
        });

        // Save button, shown from two points on: asks for a name, marks the parent document as
        // saved and writes the export file.
        btnguardar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea2.this);
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogo = inflater.inflate(R.layout.dialogo_guardar, null);
                    builder.setView(dialogo);
                    builder.setCancelable(false);
                    AlertDialog alerta = builder.create();
                    alerta.show();
                    EditText ednp = (EditText) dialogo.findViewById(R.id.idnr);
                    Button guardar = (Button) dialogo.findViewById(R.id.guardar);
                    Button cance = (Button) dialogo.findViewById(R.id.cancelar);
                    TextView conletdl = (TextView) dialogo.findViewById(R.id.idclet);
                    TextWatcher watcher = new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Live length counter against 35; only the empty and 3-character
                            // checks below are enforced in this code.
                            conletdl.setText(String.valueOf(s.length()) + "/" + 35);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }

                    };

                    ednp.addTextChangedListener(watcher);

                    ednp.requestFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                    imm.showSoftInput(ednp, InputMethodManager.SHOW_IMPLICIT);

                    guardar.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            try {

                                String ps = ednp.getText().toString();
                                // The name is trimmed before checking, so "  ab " becomes "ab" and
                                // is refused as shorter than 3 characters.
                                nmf = ps.trim();

                                double tnmr = nmf.length();

                                if (nmf.isEmpty()) {

                                    Toast.makeText(getApplicationContext(), "Por favor ingrese nombre de medición", Toast.LENGTH_SHORT).show();

                                    return;
                                }

                                if (tnmr < 3.0) {

                                    Toast.makeText(getApplicationContext(), "Nombre de medición debe tener al menos 3 caracteres", Toast.LENGTH_SHORT).show();

                                    return;
                                }

                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(ednp.getWindowToken(), 0);
                                imm.hideSoftInputFromWindow(ednp.getWindowToken(), 0);

                                // 500 ms later a progress dialog opens if delrec is still VISIBLE
                                // (value 0); the success handler sets delrec GONE, so a quick save
                                // shows no dialog.
                                new Handler().postDelayed(() -> {
                                    Integer valsss = Integer.valueOf(delrec.getVisibility());
                                    if (valsss == 0) {
                                        progressd = new ProgressDialog(TrazoPolilinea2.this);
                                        progressd.setTitle("Guardando...");
                                        progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                        Window ventana = progressd.getWindow();
                                        progressd.setCancelable(false);
                                        progressd.show();
                                    }
                                }, 500);

                                // These lines set the newest marker to its own position; a null
                                // marker field would send control to the catch and its error
                                // toast.
                                String idmar = marker.getId();

                                double laflag = marker.getPosition().latitude;
                                double lgflag = marker.getPosition().longitude;

                                LatLng existingPosition = new LatLng(laflag, lgflag);

                                marker.setPosition(existingPosition);

                                // update() sets these fields on the parent document created by
                                // primpar and fails if that document does not exist; "guard"
                                // becomes "si", and name, both lengths, point count and zone name
                                // are stored with it.
                                Map<String, Object> polilinea = new HashMap<>();
                                polilinea.put("guard", "si");
                                polilinea.put("nombre", nmf);
                                polilinea.put("lmapa", perimetro);
                                polilinea.put("ltierra", sperimetro);
                                polilinea.put("numerpunt", ncount);
                                polilinea.put("sistema", nomor);

                                mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).update(polilinea).addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {

                                        // escribirdatos writes lista to the working file and
                                        // renames it to the typed name, which the share menu looks
                                        // for.
                                        escribirdatos();

                                        // GONE also keeps the delayed save check from opening its
                                        // dialog.
                                        delrec.setVisibility(View.GONE);

                                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(TrazoPolilinea2.this);
                                        LayoutInflater inflater = getLayoutInflater();
                                        View dialogo = inflater.inflate(R.layout.dialogoingresok, null);
                                        builder.setView(dialogo);
                                        builder.setCancelable(false);
                                        androidx.appcompat.app.AlertDialog alerta = builder.create();
                                        alerta.show();

                                        Button btnok = (Button) dialogo.findViewById(R.id.confirmar);
                                        btnok.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View view) {

                                                // After confirmation the measurement is read-only:
                                                // save and clear buttons go, markers are locked,
                                                // sharing appears, and tvindi "1" makes further taps
                                                // show the "no more points" toast and lets leaving
                                                // close without deleting anything.
                                                btnguardar.setVisibility(View.GONE);
                                                btnlimpiar.setVisibility(View.GONE);

                                                for (Marker marker1 : markerList) {
                                                    marker1.setDraggable(false);
                                                }

                                                tblmarcador.setVisibility(View.VISIBLE);
                                                imcompartir.setVisibility(View.VISIBLE);

                                                // Only the counter text resets here; ncount keeps
                                                // the saved count.
                                                contador.setText("0");
                                                tvindi.setText("1");

                                                if (progressd != null) {
                                                    progressd.dismiss();
                                                }

                                                alerta.dismiss();

                                            }
                                        });

                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        if (progressd != null) {
                                            progressd.dismiss();
                                        }

                                        // On failure dragging is re-enabled and the measurement
                                        // stays unsaved, so saving can be tried again.
                                        for (Marker marker1 : markerList) {
                                            marker1.setDraggable(true);
                                        }

                                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(TrazoPolilinea2.this);
                                        LayoutInflater inflater = getLayoutInflater();
                                        View dialogo = inflater.inflate(R.layout.dialogonoingreso, null);
                                        builder.setView(dialogo);
                                        builder.setCancelable(false);
                                        androidx.appcompat.app.AlertDialog alerta = builder.create();
                                        alerta.show();

                                        Button btnok = (Button) dialogo.findViewById(R.id.confirmar);
                                        btnok.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View view) {

                                                alerta.dismiss();

                                            }
                                        });

                                    }
                                });

                                // The name dialog closes as soon as the update is started.
                                alerta.dismiss();

                            } catch (Exception e) {

                                Toast.makeText(getApplicationContext(), "Error al guardar ruta. Aségurese de tener una conexión de internet estable", Toast.LENGTH_SHORT).show();

                            }

                        }
                    });

                    cance.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(ednp.getWindowToken(), 0);

                            alerta.dismiss();

                        }
                    });
                }catch (Exception e){

                }

            }
        });

        // Clear button: deletes the point documents and, on success, wipes the map and all lists,
        // keeping the same nomru and parent document for new points.
        btnlimpiar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    // With more than one point the user confirms first; with one the code goes
                    // straight to deleting M1.
                    if (ncount > 1) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea2.this);
                        builder.setCancelable(false);
                        builder.setTitle("Limpiar pantalla");
                        builder.setMessage("¿Está seguro que desea limpiar el mapa eliminando todos sus componentes?");

                        builder.setPositiveButton("Sí", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                try {

                                    // cantp = ncount + 1, so with 4 points the loop deletes M1 to
                                    // M4. Every successful delete runs the same clearing block;
                                    // the first run empties the map and lists, and later runs
                                    // repeat it on empty lists.
                                    int ln = ncount;
                                    double cantp = ln + 1;
                                    nomru = "Polilinea" + tvtiempo.getText().toString();

                                    for (int i = 1; i < cantp; i++) {

                                        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).collection("Puntos").document("M" + i).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {

                                                // clear() removes every marker and shape from the
                                                // map at once, including ones hidden by the
                                                // checkbox.
                                                mMap.clear();

                                                if (polyline != null) {
                                                    polyline.remove();
                                                }

                                                // Limpiar listas
                                                latLngList.clear();
                                                markerList.clear();

                                                marker.remove();

                                                tblmarcador.setVisibility(View.INVISIBLE);
                                                tbinfo.setVisibility(View.INVISIBLE);
                                                btnlimpiar.setVisibility(View.GONE);
                                                btnguardar.setVisibility(View.GONE);
                                                delrec.setVisibility(View.GONE);
                                                imcompartir.setVisibility(View.INVISIBLE);

                                                // brujor returns the compass to the top once the
                                                // length table is hidden.
                                                brujor();

                                                contador.setText("0");

                                                valx.clear();
                                                valy.clear();
                                                lista.clear();

                                                Toast.makeText(getApplicationContext(), "Hecho", Toast.LENGTH_SHORT).show();

                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {

                                                // A failed delete leaves map and lists as they were
                                                // and shows the error dialog; other deletes of the
                                                // loop may still succeed and clear the screen.
                                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(TrazoPolilinea2.this);
                                                LayoutInflater inflater = getLayoutInflater();
                                                View dialogo = inflater.inflate(R.layout.dialogonoingreso, null);
                                                builder.setView(dialogo);
                                                builder.setCancelable(false);
                                                androidx.appcompat.app.AlertDialog alerta = builder.create();
                                                alerta.show();

                                                Button btnok = (Button) dialogo.findViewById(R.id.confirmar);
                                                btnok.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View view) {

                                                        alerta.dismiss();

                                                    }
                                                });

                                            }
                                        });
                                    }

                                }catch (Exception e){

                                    Toast.makeText(getApplicationContext(), "Error al eliminar elementos de pantalla", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                            }
                        });
                        alerta = builder.create();
                        alerta.show();

                    }else {

                        try {
                            int ln = ncount;
                            nomru = "Polilinea" + tvtiempo.getText().toString();

                            // Single-point case: only M1 exists, and the same clearing runs once
                            // it is deleted.
                            mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).collection("Puntos").document("M1").delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {

                                    mMap.clear();

                                    if (polyline != null) {
                                        polyline.remove();
                                    }

                                    // Limpiar listas

                                    latLngList.clear();
                                    markerList.clear();

                                    marker.remove();

                                    btnlimpiar.setVisibility(View.GONE);

                                    btnguardar.setVisibility(View.GONE);

                                    delrec.setVisibility(View.GONE);

                                    lista.clear();

                                    tblmarcador.setVisibility(View.INVISIBLE);
                                    imcompartir.setVisibility(View.INVISIBLE);
                                    tbinfo.setVisibility(View.INVISIBLE);

                                    contador.setText("0");

                                    valx.clear();
                                    valy.clear();

                                    Toast.makeText(getApplicationContext(), "Hecho", Toast.LENGTH_SHORT).show();

                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {

                                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(TrazoPolilinea2.this);
                                    LayoutInflater inflater = getLayoutInflater();
                                    View dialogo = inflater.inflate(R.layout.dialogonoingreso, null);
                                    builder.setView(dialogo);
                                    builder.setCancelable(false);
                                    androidx.appcompat.app.AlertDialog alerta = builder.create();
                                    alerta.show();

                                    Button btnok = (Button) dialogo.findViewById(R.id.confirmar);
                                    btnok.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View view) {

                                            alerta.dismiss();

                                        }
                                    });

                                }
                            });

                        }catch (Exception e){

                            Toast.makeText(getApplicationContext(), "Error al eliminar elementos de pantalla", Toast.LENGTH_SHORT).show();

                        }

                    }
                }catch (Exception e){

                }

            }
        });

        // Tapping any marker converts its current position with the same conversion as the add
        // paths and shows north and east in a custom toast. Returning false lets the map also run
        // its default marker behaviour, opening the info window and moving the camera.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Double semayora = 6378137.0;
                Double ecuad = 0.00669438000426083;
                Double e = 0.0818191909289063;
                Double yfio = 4.596200417;
                Double factor  = 1.0;
                Double xo = 1000000.0;
                Double Yo = 1000000.0;
                Double epicuad = 0.0067394967565869;

                String nombre = marker.getTitle();

                Double lonx = marker.getPosition().longitude;
                Double laty = marker.getPosition().latitude;

                Double latitude, longitude;
                double valueLatitude, valueLongitude;
                valueLatitude = marker.getPosition().latitude;
                valueLongitude = marker.getPosition().longitude;

                latitude = valueLatitude;
                longitude = valueLongitude;

                Double latRd = Math.toRadians(latitude);
                Double lonRd = Math.toRadians(longitude);

                Double height = 0.0;

                double N = semayora / (Math.sqrt(1 - ecuad * (Math.pow(Math.sin(latRd), 2))));

                double x = ((N + height) * Math.cos(latRd) * Math.cos(lonRd));
                double y = ((N + height) * Math.cos(latRd) * Math.sin(lonRd));

                /*z, Cantidad de las siguientes ecuaciones en la fórmula para obtener latitud*/
                double z = (((N * (1 - ecuad)) + height) * Math.sin(latRd));

                /*p,Ecuación en la fórmula para obtener latitud*/
                double p = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

                double u = Math.atan((z) / (p * (1 - ecuad)));

                double c = Math.sqrt((1 - ecuad * Math.pow(Math.sin(u), 2)));
                double c2 = Math.sqrt((1 - ecuad * Math.pow(Math.sin(u), 2)));
                double c3 = Math.sqrt((1 - ecuad * Math.pow(Math.sin(u), 2)));

                double lat = Math.atan((z) / (p * (1 - ecuad)));
                double lat2 = Math.atan((z) / (p * (1 - ecuad)));
                double lat3 = Math.atan((z) / (p * (1 - ecuad)));

                double latRd2 = Math.atan((z) / ((p) * (1 - ecuad)));

                Double lonRd2 = Math.toRadians(longitude);

                DecimalFormat df4;

                if (sepde.equals(".")) {
                    df4 = new DecimalFormat("#.#####");
                } else {
                    df4 = new DecimalFormat("#,#####");
                }

                double NL = semayora / Math.sqrt(1.0 - ecuad * ((Math.pow(Math.sin(latRd2), 2))));
                Double L = Double.valueOf(((lonRd2 - Math.toRadians(xyo)) * Math.cos(latRd2)));

                Double T = Double.valueOf(Math.pow(Math.tan(latRd), 2));

                BigDecimal bdtt = new BigDecimal(T).setScale(5, RoundingMode.DOWN);
                Double tt = bdtt.doubleValue();
                BigDecimal bd = new BigDecimal(T).setScale(6, RoundingMode.HALF_UP);

                double C = epicuad * (Math.pow(Math.cos(latRd2), 2));

                double M = (semayora * (((1.0 - (ecuad / 4.0) - ((3.0 * Math.pow(e, 4.0)) / 64.0) - ((5.0 * Math.pow(e, 6.0)) / 256.0)) * latRd2) - (((3.0 * ecuad) / 8.0) + ((3.0 * Math.pow(e, 4.0)) / 32.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(2.0 * latRd2) + (((15.0 * Math.pow(e, 4.0)) / 256.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(4.0 * latRd2) - (((35.0 * Math.pow(e, 6.0)) / 3072.0) * Math.sin(6.0 * latRd2))));
                double MYO = (semayora * (((1.0 - (ecuad / 4.0) - ((3.0 * Math.pow(e, 4.0)) / 64.0) - ((5.0 * Math.pow(e, 6.0)) / 256.0)) * Math.toRadians(yfio)) - (((3.0 * ecuad) / 8.0) + ((3.0 * Math.pow(e, 4.0)) / 32.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(2.0 * Math.toRadians(yfio)) + (((15.0 * Math.pow(e, 4.0)) / 256.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(4.0 * Math.toRadians(yfio)) - (((35.0 * Math.pow(e, 6.0)) / 3072.0) * Math.sin(6.0 * Math.toRadians(yfio)))));
                // Point scale factor
                double k = factor * ((((1.0 + C) * Math.pow(L, 2.0)) / 2.0) + 1.0 + (((5.0 - (4.0 * tt) + (42.0 * C) + (13.0 * Math.pow(C, 2.0)) - (28.0 * epicuad)) * Math.pow(L, 4.0)) / 24.0) + (((61.0 - (148.0 * Math.pow(tt, 2.0))) * Math.pow(L, 6.0)) / 720.0));
                north = factor * ((M - MYO) + ((Math.tan(latRd2) * NL) * ((Math.pow(L, 2.0) / 2.0) + (((5.0 - tt + (9.0 * C) + (4.0 * Math.pow(C, 2.0))) * Math.pow(L, 4.0)) / 24.0) + (((61.0 - (58.0 * tt) + Math.pow(tt, 2.0) + (600.0 * C) - (330.0 * epicuad)) * Math.pow(L, 6.0)) / 720.0)))) + Yo;
                east = factor * (NL * (L + ((1.0 - tt + C) * (Math.pow(L, 3.0) / 6.0)) + ((5.0 - (18.0 * tt) + Math.pow(tt, 2.0) + (72.0 * C) - (58.0 * epicuad)) * (Math.pow(L, 5.0) / 120.0)))) + xo;

                Double lati, longi;

                // lati holds east and longi north, both rounded HALF_UP to 3 decimals like valx
                // and valy.
                lati = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP).doubleValue();
                longi = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP).doubleValue();

                Toast geo = new Toast(getApplicationContext());
                View mgeo;
                mgeo = getLayoutInflater().inflate(R.layout.toastmarkera, (ViewGroup) findViewById(R.id.lytLayout));
                geo.setView(mgeo);

                TextView tvubi = (TextView) mgeo.findViewById(R.id.idesct);
                TextView tnom = (TextView) mgeo.findViewById(R.id.idlatt);
                TextView teste = (TextView) mgeo.findViewById(R.id.idlont);

                String snip = marker.getSnippet();

                // tnom shows north and teste east.
                tnom.setText(String.valueOf(longi));
                teste.setText(String.valueOf(lati));

                geo.setDuration(Toast.LENGTH_SHORT);

                geo.show();

                return false;
            }
        });

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Registers for network-provider updates with no minimum time or distance. Each update
        // fetches the fused last location and moves the camera there at zoom 17 only while the
        // zoom is still exactly 3, so once the view has been moved or zoomed the updates leave the
        // camera alone.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Location loc = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                mFusedLocationClient.getLastLocation().addOnSuccessListener(TrazoPolilinea2.this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {

                        if(location != null) {
                            double latitud = location.getLatitude();
                            double longitud = location.getLongitude();

                            Double ver = Double.valueOf(mMap.getCameraPosition().zoom);
                            if (ver == 3){
                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitud, longitud), 17));
                            }
                        }

                    }
                });

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        });

        // Shows or hides every confirmed marker; the lists, the polyline and the lengths stay
        // unchanged.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(checkBox.isChecked()) {
                    for (Marker marker1 : markerList) {
                        marker1.setVisible(true);
                    }
                } else {
                    for (Marker marker1 : markerList) {
                        marker1.setVisible(false);
                    }

                }
            }
        });

    }

    /**
     * Asks the location settings client whether device settings meet a high-accuracy request with
     * a 5 s interval and a 3 s fastest interval; setAlwaysShow(true) asks for the resolution
     * dialog to be offered.
     */
    private void checkGPS() {
        try {

        mLocationRequest =  LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(3000);
        LocationSettingsRequest.Builder locationSettingsRequestBuilder = new LocationSettingsRequest.Builder().
                addLocationRequest(mLocationRequest).
                setAlwaysShow(true);

        SettingsClient settingsClient = LocationServices.getSettingsClient(getApplicationContext());
        Task<LocationSettingsResponse> locationSettingsResponseTask = settingsClient.checkLocationSettings(locationSettingsRequestBuilder.build());

        locationSettingsResponseTask.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {

                try {
                    // getResult(ApiException.class) throws ApiException when the settings are not
                    // satisfied, sending control to the catch below; reaching the next line means
                    // they are.
                    LocationSettingsResponse locationSettingsResponse =  task.getResult(ApiException.class);
                    settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                    // "vcpl" decides the notice: "si" or a missing value shows it, "no" (saved
                    // when cb0 was ticked) hides it from then on.
                    vdpl = settings.getString( "vcpl", "");
                    Integer bnotas = null;
                    if (vdpl.equals("si")){ bnotas = 0; }
                    if (vdpl.equals("no")){ bnotas = 1; }
                    bnotas = bnotas == null ? 0 : bnotas;

                    if (bnotas == 0){
                        // When the map is ready, it stays blank while the non-cancelable notice is
                        // open and switches back to hybrid when it is dismissed.
                        if (mMap != null) { mMap.setMapType(GoogleMap.MAP_TYPE_NONE); }
                        AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea2.this);
                        View vista = getLayoutInflater().inflate(R.layout.dialogo_trazopol,null);
                        builder.setView(vista);
                        builder.setCancelable(false);
                        AlertDialog ndialogo = builder.create();
                        ndialogo.show();

                        CheckBox acknowledgedCB = (CheckBox) vista.findViewById(R.id.cb0);
                        Button okey = (Button) vista.findViewById(R.id.okey);
                        okey.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mMap != null) { mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID); }
                                SharedPreferences.Editor editor = settings.edit();

                                if(acknowledgedCB.isChecked()){
                                    editor.putString("vcpl","no");
                                }else{
                                    editor.putString("vcpl","si");
                                }
                                editor.commit();

                                ndialogo.dismiss();
                            }
                        });
                    }

                } catch (ApiException e) {
                    // The map, if ready, is blanked while RESOLUTION_REQUIRED is resolved, via
                    // onActivityResult with code 101. Other failures leave it as it is.
                    switch (e.getStatusCode()){
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                            try {
                                // Request code 101 routes the user's answer to onActivityResult.
                                resolvableApiException.startResolutionForResult(TrazoPolilinea2.this, 101);
                                if (mMap != null) { mMap.setMapType(GoogleMap.MAP_TYPE_NONE); }
                            } catch (IntentSender.SendIntentException ex) {
                                ex.printStackTrace();
                            }
                            break;

                    }
                    e.getStatusCode();
                }
            }
        });
        } catch (Exception ex) {

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the location-settings resolution started in checkGPS: cancelling restores the
        // hybrid layer, accepting applies the same "vcpl" notice rule as checkGPS.
        if(requestCode == 101){
            if(resultCode == RESULT_CANCELED){
                Toast.makeText(getApplicationContext(), "Activación de GPS denegada", Toast.LENGTH_SHORT).show();
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            }else{
                Toast.makeText(getApplicationContext(), "GPS habilitado", Toast.LENGTH_SHORT).show();

                settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                vdpl = settings.getString( "vcpl", "");
                Integer bnotas = null;
                if (vdpl.equals("si")){ bnotas = 0; }
                if (vdpl.equals("no")){ bnotas = 1; }
                bnotas = bnotas == null ? 0 : bnotas;

                if (bnotas == 0){
                    mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea2.this);
                    View vista = getLayoutInflater().inflate(R.layout.dialogo_trazopol,null);
                    builder.setView(vista);
                    builder.setCancelable(false);
                    AlertDialog ndialogo = builder.create();
                    ndialogo.show();

                    CheckBox acknowledgedCB = (CheckBox) vista.findViewById(R.id.cb0);
                    Button okey = (Button) vista.findViewById(R.id.okey);
                    okey.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            SharedPreferences.Editor editor = settings.edit();

                            if(acknowledgedCB.isChecked()){
                                editor.putString("vcpl","no");
                            }else{
                                editor.putString("vcpl","si");
                            }
                            editor.commit();

                            ndialogo.dismiss();
                        }
                    });
                }else{
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }

            }
            return;
        }

        if(requestCode == 100 && resultCode == RESULT_OK){
            // Premium when any of presu, prest or prean is not "no"; then the camera moves to the
            // picked place at zoom 16.
            if (!presu.equals("no") || !prest.equals("no") || !prean.equals("no")) {
                LatLng latLng =  Autocomplete.getPlaceFromIntent(data).getLatLng();

                double lat = latLng.latitude;
                double lon = latLng.longitude;

                LatLng location1 = new LatLng(lat, lon);
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location1, 16));
            }else {
                // Free tier: the picked place is dropped and SubcripcionT opens, with presd
                // choosing "valbon".
                String valbon = "";
                if (presd.equals("no")){
                    valbon = "ver";
                }else{
                    valbon = "nover";
                }
                Intent FreeT = new Intent(getApplicationContext(), SubcripcionT.class);
                FreeT.putExtra("textolim", "Herramienta de búsqueda y geolocalización no está disponible en la versión FREE. Conviértase a PREMIUM para gozar de esta herramienta y de otros beneficios.");
                FreeT.putExtra("valbon", valbon);
                startActivity(FreeT);
            }
        }else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
            Status status =  Autocomplete.getStatusFromIntent(data);
            Toast.makeText(getApplicationContext(), status.getStatusMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts a new measurement: names it from the clock, creates its empty working file and writes
     * the parent document with "guard" = "no". Called from onCreate and whenever a new measurement
     * replaces the current one.
     */
    public void primpar(){
        try {

        // Epoch seconds: 1234567890 gives nomru "Polilinea1234567890". Two calls within the same
        // second produce the same id.
        Integer tiempos = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
        tvtiempo.setText(String.valueOf(tiempos));
        nomru = "Polilinea"+tvtiempo.getText().toString();

        try {
            txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS +"/ColSatFiles/Polilíneas").toString();
            filef = new File(txtPath, nomru+".txt");
            File to = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Polilíneas");
            boolean res = true;
            // mkdirs's result decides whether the file is created; "Falló" is shown when the
            // folder cannot be made.
            if(!to.exists()){
                res = to.mkdirs(); //si la ruta no existe crear
            }
            if(!res){
                Toast.makeText(getApplicationContext(), "Falló", Toast.LENGTH_SHORT).show();
            }else{
                File file = new File(filef.getAbsolutePath() );
                // Opening and closing a FileOutputStream creates the file empty, or truncates an
                // existing one.
                FileOutputStream fos = new FileOutputStream(file);
                fos.close();
            }
        } catch (FileNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Falló", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // "" marks the new measurement as unsaved for the exit, add and new-measurement checks.
        tvindi.setText("");

        Map<String, Object> trazopol = new HashMap<>();
        trazopol.put("guard","no");
        trazopol.put("numerpunt",0);
        trazopol.put("tiempo",tiempos);
        String newtoday = getTodaysDate();
        trazopol.put("fecha",newtoday);
        // set() writes a fresh parent document, which the save button's update() needs to exist;
        // "fecha" comes from getTodaysDate.
        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).set(trazopol);
        } catch (Exception ex) {

        }

    }

    /**
     * Redraws the line from latLngList and recomputes both lengths; the add, delete and drag
     * success handlers call it.
     */
    public void createpolyline(){

      try {

          DecimalFormat separarmiles;
          // Both branches use the same pattern, which groups thousands with ',': 1234.57 becomes
          // "1,234.57".
          if (sepde.equals(".")) {
              separarmiles = new DecimalFormat("###,###.##");
          }else {
              separarmiles = new DecimalFormat("###,###.##");
          }


        // The previous line, and the polygon if one was set, are removed before drawing the new
        // one.
        if (polyline != null) {
            polyline.remove();
        }
        if (polygon != null) {
            polygon.remove();
        }
        for (Marker m: markerList){
            if (polyline != null) {
                polyline.remove();
            }
        }

        // Yellow line, 7 px wide, clickable, through latLngList in order.
        com.google.android.gms.maps.model.PolylineOptions options = new PolylineOptions().addAll(latLngList).clickable(true);
        polyline =  mMap.addPolyline(options);
        polyline.setColor(Color.YELLOW);
        polyline.setWidth(7);

        // per is the length of the path over the sphere in metres, from SphericalUtil.
        per = SphericalUtil.computeLength(latLngList);

        int countner = latLngList.size()-1;
        float [] distance = new float[1];
        for (int i = 0; i<countner; i++){
            Location.distanceBetween(latLngList.get(i).latitude, latLngList.get(i).longitude, latLngList.get(i+1).latitude, latLngList.get(i+1).longitude, distance);
            float dist1 = distance[0];

        }

            // Grid length from valx and valy. arindirect starts at the last index, so the first
            // step measures last point to first (a closing segment) and each later step point i-1
            // to i. Example with east/north (0,0), (3,4), (3,10): 10.44 + 5 + 6 = 21.44.
            Integer arindirect = ncount - 1;
            double suma = 0;
            Integer numpasos = latLngList.size()-1;
            for (int i = 0; i < ncount; i++) {

                valorex = (valx.get(i).doubleValue()) - (valx.get(arindirect).doubleValue());
                valorey = (valy.get(i).doubleValue()) - (valy.get(arindirect).doubleValue());


                suma += Math.abs(Math.sqrt((Math.pow(valorex, 2)) + (Math.pow(valorey, 2))));
                arindirect = i;
            }

            int tamanoarreglo = lista.size();

            // Lines read "n,north,east,0,desc", so cortar[1] is north and cortar[2] east, whatever
            // the names lati and longi suggest.
            String cortar[] = lista.get(0).split(",");
            String lati = cortar[1];
            String longi = cortar[2];
            double lati1 = Double.valueOf(lati);
            double longi1 = Double.valueOf(longi);

            String cortar1[] = lista.get(tamanoarreglo-1).split(",");
            String lati2 = cortar1[1];
            String longi2 = cortar1[2];
            double lati3 = Double.valueOf(lati2);
            double longi3 = Double.valueOf(longi2);

            double sumafinal = 0;

            double diferrax = longi1 - longi3;
            double diferray = lati1 - lati3;

            sumafinal = Math.abs(Math.sqrt((Math.pow(diferrax, 2)) + (Math.pow(diferray, 2))));

            // Subtracting the first-to-last distance removes the closing segment: in the example
            // 21.44 - 10.44 leaves the open length 11. With no points lista.get(0) throws, the
            // catch below ends the method after the empty line is drawn, and the old lengths stay.
            suma = suma-sumafinal;

            // Metres to 2 decimals; kilometres to 3 decimals under 10 m and 2 decimals otherwise,
            // e.g. 7.5 m → 0.008 km and 1234.57 m → 1.23 km.
            BigDecimal bigDecimal1 = new BigDecimal(suma);
            bigDecimal1 = bigDecimal1.setScale(2, RoundingMode.HALF_UP);
            perimetro = bigDecimal1.doubleValue();

            BigDecimal bigDecimal2 = new BigDecimal(perimetro/1000);
            if (perimetro >= 10){ bigDecimal2 = bigDecimal2.setScale(2, RoundingMode.HALF_UP); }
            else { bigDecimal2 = bigDecimal2.setScale(3, RoundingMode.HALF_UP); }

            BigDecimal bigDecimal3 = new BigDecimal(per);
            bigDecimal3 = bigDecimal3.setScale(2, RoundingMode.HALF_UP);
            sperimetro = bigDecimal3.doubleValue();

            BigDecimal bigDecimal4 = new BigDecimal(sperimetro/1000);
            if (sperimetro >= 10){ bigDecimal4 = bigDecimal4.setScale(2, RoundingMode.HALF_UP); }
            else { bigDecimal4 = bigDecimal4.setScale(3, RoundingMode.HALF_UP); }

            // The length texts update only from two points on.
            if (ncount >= 2) {
                tbinfo.setVisibility(View.VISIBLE);
                txtlot.setText(separarmiles.format(perimetro)+" m = "+separarmiles.format(bigDecimal2.doubleValue())+" km");
                txtlots.setText(separarmiles.format(sperimetro)+" m = "+separarmiles.format(bigDecimal4.doubleValue())+" km");

            }

        // Re-registered on every call; each new listener replaces the previous one.
        masinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea2.this);
                View vista = getLayoutInflater().inflate(R.layout.dialogo_masinfo0,null);
                builder.setView(vista);
                builder.setCancelable(false);
                AlertDialog ndialogo = builder.create();
                ndialogo.show();

                Button okey = (Button) vista.findViewById(R.id.okey);
                okey.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ndialogo.dismiss();
                    }
                });

            }
        });
      } catch (Exception ex) {

      }
    }

    private String getTodaysDate(){
        // Calendar.MONTH counts from 0, so +1 gives 1 to 12 for getMonthFormat.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        month = month + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return makeDateString(day,month,year);
    }

    private String makeDateString(int day, int month, int year) {
        // The day is not padded: day 5 with month 3 gives "5/03/" followed by the year.
        return day+"/"+getMonthFormat(month)+"/"+year;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menurutalibre, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Opens Mediciones with "parmed" = "1".
            case R.id.menumisrutas:
                Intent lol1 = new Intent(getApplicationContext(),Mediciones.class);
                lol1.putExtra("parmed", "1");
                startActivity(lol1);
                break;

            // New measurement: the same three cases as leaving, chosen by tvindi and the count,
            // but each ends by resetting the screen and calling primpar instead of finishing.
            case R.id.menunuevaruta:
                try {


                    double cont = Double.valueOf(contador.getText().toString());
                    String indicador = tvindi.getText().toString();

                    // A saved measurement keeps its Firestore data and export file; only the map
                    // and lists are cleared and a new measurement is started.
                    if (indicador.equals("1")) {
                        mMap.clear();//borra el mapa, marcadores, etc nueva medicion

                        if (polyline != null) {//se reinicia todo
                            polyline.remove();
                            latLngList.clear();
                            markerList.clear();
                            marker.remove();
                            valx.clear();
                            valy.clear();
                            lista.clear();
                            primpar();
                        }
                        primpar();
                        tblmarcador.setVisibility(View.INVISIBLE);
                        tbinfo.setVisibility(View.INVISIBLE);
                        imcompartir.setVisibility(View.INVISIBLE);
                        contador.setText("0");
                        valx.clear();
                        valy.clear();
                        lista.clear();
                        delrec.setVisibility(View.GONE);
                        brujor();
                    }

                    // Unsaved and empty: the parent document and working file are deleted, and the
                    // screen resets only after Firestore confirms.
                    if (indicador.equals("")&& cont == 0) { //no se guarda y no hay puntos



                        nomru="Polilinea"+tvtiempo.getText().toString();


                        filef=new File(txtPath,nomru+".txt");
                        filef.delete();

                        DocumentReference ref= mFirestore.collection("Usuarios")
                                .document(usuario)
                                .collection("Polilineas")
                                .document(nomru);

                        ref.delete()
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        mMap.clear();//borra el mapa, marcadores, etc nueva medicion

                                        if (polyline != null) {//se limpia
                                            polyline.remove();
                                            latLngList.clear();
                                            markerList.clear();
                                            marker.remove();
                                        }
                                        primpar();
                                        tblmarcador.setVisibility(View.INVISIBLE);
                                        tbinfo.setVisibility(View.INVISIBLE);
                                        imcompartir.setVisibility(View.INVISIBLE);
                                        btnguardar.setVisibility(View.INVISIBLE);
                                        btnlimpiar.setVisibility(View.INVISIBLE);
                                        contador.setText("0");
                                        valx.clear();
                                        valy.clear();
                                        lista.clear();

                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Toast.makeText(getApplicationContext(),"Error al crear nueva medición. Verifique su conexión a internet.",0).show();
                            }
                        });


                    }

                    // One point: M1 is deleted first, then, on success, the parent document, and
                    // the reset follows.
                    if (indicador.equals("")&& cont == 1) { //no se guarda, pero ya hay una medicion



                        nomru="Polilinea"+tvtiempo.getText().toString();
                        int con=ncount;

                        filef=new File(txtPath,nomru+".txt");
                        filef.delete();



                        DocumentReference ref= mFirestore.collection("Usuarios")
                                .document(usuario)
                                .collection("Polilineas")
                                .document(nomru)
                                .collection("Puntos")
                                .document("M1");

                        ref.delete()
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        mFirestore.collection("Usuarios")
                                                .document(usuario)
                                                .collection("Polilineas")
                                                .document(nomru)
                                                .delete();
                                        mMap.clear();//borra el mapa, marcadores, etc nueva medicion

                                        if (polyline != null) {//se limpia
                                            polyline.remove();
                                            latLngList.clear();
                                            markerList.clear();
                                            marker.remove();
                                        }
                                        primpar();
                                        tblmarcador.setVisibility(View.INVISIBLE);
                                        tbinfo.setVisibility(View.INVISIBLE);
                                        imcompartir.setVisibility(View.INVISIBLE);
                                        btnguardar.setVisibility(View.INVISIBLE);
                                        btnlimpiar.setVisibility(View.INVISIBLE);
                                        delrec.setVisibility(View.GONE);
                                        contador.setText("0");
                                        valx.clear();
                                        valy.clear();
                                        lista.clear();

                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Toast.makeText(getApplicationContext(),"Error al crear nueva medición. Verifique su conexión a internet.",0).show();
                            }
                        });


                    }


                    // Several points: after confirmation M1 to Mncount are deleted; each
                    // successful point delete also deletes the parent document and runs the reset
                    // block.
                    if (indicador.equals("")&& cont > 1) { //No se guarda y son mas de 1 punto

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setCancelable(false);
                        builder.setTitle("Nueva medición");
                        builder.setMessage("Aún no ha guardado cambios, ¿desea continuar?");
                        builder.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                try {
                                    int con=ncount;
                                    double condou = con+1;

                                    nomru="Polilinea"+tvtiempo.getText().toString();

                                    filef=new File(txtPath,nomru+".txt");
                                    filef.delete();

                                    for (int i = 1; i < condou; i++) {

                                        mFirestore.collection("Usuarios")
                                                .document(usuario)
                                                .collection("Polilineas")
                                                .document(nomru)
                                                .collection("Puntos")
                                                .document("M"+i)
                                                .delete()
                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void aVoid) {
                                                        mFirestore.collection("Usuarios")
                                                                .document(usuario)
                                                                .collection("Polilineas")
                                                                .document(nomru)
                                                                .delete();

                                                        mMap.clear();//borra el mapa, marcadores, etc nueva medicion


                                                        if (polyline != null) {//se limpia
                                                            polyline.remove();
                                                            latLngList.clear();
                                                            markerList.clear();
                                                            marker.remove();
                                                        }

                                                        primpar();

                                                        tblmarcador.setVisibility(View.INVISIBLE);
                                                        tbinfo.setVisibility(View.INVISIBLE);
                                                        imcompartir.setVisibility(View.INVISIBLE);
                                                        btnguardar.setVisibility(View.INVISIBLE);
                                                        btnlimpiar.setVisibility(View.INVISIBLE);
                                                        delrec.setVisibility(View.GONE);

                                                        contador.setText("0");
                                                        valx.clear();
                                                        valy.clear();
                                                        lista.clear();
                                                        brujor();


                                                    }
                                                }).addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                Toast.makeText(getApplicationContext(),"Error al crear nueva medición. Verifique su conexión a internet.",0).show();
                                            }
                                        });



                                    }
                                } catch (Exception e) {
                                }
                            }
                        });

                        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
                        alerta = builder.create();
                        alerta.show();
                    }
                } catch (Exception e) { }
                break;

            case R.id.menuprefrl:

                // Description-mode preference: position 0 "Sí" stores "desirl" = "si" and valdec 0
                // (ask), position 1 stores "no" and valdec 1 (automatic "Mn"). The local lista
                // here is the spinner's own list, not the point list.
                try {
                    settings = getSharedPreferences(getString(R.string.app_name), 0);
                    String dec=settings.getString("desirl", "");
                    valprerl=dec;
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogLayout = inflater.inflate(R.layout.dialogo_prefpolil, null);
                    builder.setView(dialogLayout);
                    builder.setCancelable(false);
                    AlertDialog dialogo = builder.create();
                    dialogo.show();
                    dialogo.getWindow().setGravity(Gravity.TOP);
                    ArrayList<String> lista = new ArrayList<>();
                    lista.add("Sí");
                    lista.add("No");
                    ArrayAdapter<String> listadecs = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinnerdeformato, lista);
                    final Spinner seleccion = (Spinner) dialogLayout.findViewById(R.id.idnr);
                    Button aceptar, cancelar;
                    aceptar = (Button) dialogLayout.findViewById(R.id.aceptar);
                    cancelar = (Button) dialogLayout.findViewById(R.id.cancelar);
                    Integer val= null;

                    if(valprerl.equals("si")){val=0;}
                    if(valprerl.equals("no")){val=1;}

                    seleccion.setAdapter(listadecs);

                    // An unset preference preselects "Sí".
                    if(val==null){
                        seleccion.setSelection(0);
                    }
                    else{
                        seleccion.setSelection(val);
                    }
                    aceptar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Integer elementoActual = seleccion.getSelectedItemPosition(); //Selecciona item actual
                            SharedPreferences.Editor editor = settings.edit();

                            if(elementoActual==0){
                                editor.putString("desirl", "si");
                                valdec=0;
                            }
                            else{
                                editor.putString("desirl", "no");
                                valdec=1;
                            }
                            editor.commit();
                            dialogo.dismiss();
                        }
                    });
                    cancelar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogo.dismiss();
                        }
                    });
                }catch (Exception e){}
                break;



            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Moves the map's compass, found by its view tag "GoogleMapCompass", down to a quarter of the
     * screen height; on a 2000-pixel-high screen the top margin becomes 500. It also stores
     * mapView, which brujor needs; until this has run once, brujor's lookup throws and its catch
     * leaves the compass where it is.
     */
    private void brujomod(){
        try {

            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapView=mapFragment.getView();

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            height = metrics.heightPixels;
            int width = metrics.widthPixels;

            View locationButton = mapView.findViewWithTag("GoogleMapCompass");

            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
            rlp.topMargin = height/4;
            rlp.leftMargin = 1;


            locationButton.setLayoutParams(rlp);
        }catch (Exception ex){}

    }

    /**
     * Puts the compass back near the top with a 5 px margin; called when no line is left to
     * measure.
     */
    private void brujor(){
        try{
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int heightPixels = metrics.heightPixels;
            int width = metrics.widthPixels;

            View locationButton = mapView.findViewWithTag("GoogleMapCompass");
            RelativeLayout.LayoutParams rlp=(RelativeLayout.LayoutParams) locationButton.getLayoutParams();

            rlp.topMargin=5;
            rlp.leftMargin = 1;
            locationButton.setLayoutParams(rlp);
        }catch(Exception ex){}

    }


    @Override
    protected void onDestroy() {
        // Stops the network-location updates registered in onMapReady; locationListener stays null
        // when onMapReady never ran or returned at a permission check.
        if (locationListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        atras();
    }

    /**
     * Back handling, the same rules as the toolbar close button: saved closes, unsaved with 0
     * points deletes the parent document and file, with 1 point also M1, with more points asks and
     * then deletes M1 to Mn.
     */
    private void atras() {

        try {

            // contador is null when onCreate returned at a permission dialog or without network,
            // so there is nothing to clean up.
            if (contador == null) {
                finish();
                return;
            }
            double cont = Double.valueOf(contador.getText().toString());
            String indicador = tvindi.getText().toString();
            if (indicador.equals("1")) {//solo indicador es 1

                finish();
            }

            if (indicador.equals("")&& cont == 0) { //no se guarda, sin ningun click presente


                // Deletes are started without waiting; finish follows at once.
                nomru="Polilinea"+tvtiempo.getText().toString();

                filef=new File(txtPath,nomru+".txt");
                filef.delete();
                mFirestore.collection("Usuarios")
                        .document(usuario)
                        .collection("Polilineas")
                        .document(nomru)
                        .delete();


                finish();
            }


            if (indicador.equals("")&& cont == 1) { //no se guarda, se borran el unico punto y la medicion

                nomru="Polilinea"+tvtiempo.getText().toString();

                filef=new File(txtPath,nomru+".txt");
                filef.delete();
                mFirestore.collection("Usuarios")
                        .document(usuario)
                        .collection("Polilineas")
                        .document(nomru)
                        .collection("Puntos")
                        .document("M1")
                        .delete();


                mFirestore.collection("Usuarios")
                        .document(usuario)
                        .collection("Polilineas")
                        .document(nomru)
                        .delete();

                finish();
            }



            if (indicador.equals("")&& cont > 1) { //No se guarda y hay mas de 1 punto

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle("Salir");
                builder.setMessage("Aún no ha guardado cambios, ¿está seguro que desea salir?");
                builder.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            int con=ncount;
                            // condou = ncount + 1, so with 3 points the loop deletes M1, M2 and
                            // M3, and each success also deletes the parent document.
                            double condou = con+1;
                            nomru="Polilinea"+tvtiempo.getText().toString();
                            filef=new File(txtPath,nomru+".txt");



                            filef.delete();


                            for (int i = 1; i < condou; i++) {//Este for elimina todos los marcadores de la db


                                mFirestore.collection("Usuarios")
                                        .document(usuario)
                                        .collection("Polilineas")
                                        .document(nomru)
                                        .collection("Puntos")
                                        .document("M"+i)
                                        .delete()
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                mFirestore.collection("Usuarios")
                                                        .document(usuario)
                                                        .collection("Polilineas")
                                                        .document(nomru)
                                                        .delete();




                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {

                                    }
                                });
                            }

                            // The activity finishes right after starting the deletes, without
                            // waiting for them.
                            finish();

                        } catch (Exception e) {
                        }
                    }
                });

                builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                alerta = builder.create();
                alerta.show();
            }


        } catch (ActivityNotFoundException anfe) {
            finish();
        }


    }


    /**
     * Appends each lista line to the working file, separated by "\n" with none after the last,
     * then renames the file to nmf + " (PNEZD).txt" in txtPath. Since primpar created the file
     * empty, appending leaves only these lines. If the working file is missing it is only created
     * empty and nothing is written.
     */
    public void escribirdatos(){
        try {
            if (filef.exists()) {
                FileWriter fl=new FileWriter(filef,true);
                int size = lista.size();

                for (int i = 0; i < size; i++){

                    fl.write(lista.get(i).toString());
                    if(i<size-1){
                        fl.write("\n");
                    }


                }

                fl.flush();
                fl.close();
                File archivo= new File(txtPath,nmf+" (PNEZD).txt");
                filef.renameTo(archivo);
            } else {
                try {
                    filef.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }catch(Exception ex){}
    }

    /**
     * Reads the dragged point's document for its position before the drag, converts old and new
     * positions to east and north, swaps the point's entries in latLngList, valx, valy and lista
     * for the new ones and updates the document's position fields.
     */
    public void arrastre() {
        this.mFirestore = FirebaseFirestore.getInstance();

        final DecimalFormat format;
        if (sepde.equals(".")) {
            format = new DecimalFormat("#.##");
        } else {
            format = new DecimalFormat("#,##");
        }

        // The tag "n" gives the document id "Mn". Parsing contador throws if it is not a number,
        // which ends arrastre before any read.
        String numpunto = markef.getTag().toString();
        // el contador debe contener un número
        Double.valueOf(contador.getText().toString());
        String nopunto = "M" + numpunto;

        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas")
                .document(nomru).collection("Puntos").document(nopunto)
                .get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        {
                            if (documentSnapshot != null && documentSnapshot.exists()) {
                                // The stored latitud and longitud are the position from before
                                // this drag, written by the add or the last drag update; numpu is
                                // the point number.
                                nvalat = documentSnapshot.getDouble("latitud");
                                nvalon = documentSnapshot.getDouble("longitud");
                                valnum = documentSnapshot.getDouble("numpu");
                                descbase = documentSnapshot.getString("desc");
                                LatLng est = new LatLng(nvalat, nvalon);

                                String val = format.format(ncount);
                                String lat = String.valueOf(nvalat);
                                String lon = String.valueOf(nvalon);

                                double nvlatarr = markef.getPosition().latitude;
                                double nvlonarr = markef.getPosition().longitude;

                                String sqval = format.format(valnum);

                                //CONVERSION COORDENADAS DEL ORIGINAL
                                double a1 = 6378137.00000;
                                double factor = 1.0;
                                double e1 = 0.00669438000426083;
                                double f1 = 0.0818191909289063;
                                double b1 = 4.596200417; //latitud de origen (grados)
                                double xo = 1000000;
                                double yo = 1000000;
                                double G = 0.0000000000000000;
                                double e2 = 0.0067394967565869;

                                //conversion de coordenadas
                                double latitud, longitud;

                                // The old position is converted with the same series and constants
                                // as the add paths, so for a position that has not changed since
                                // it was stored it reproduces the rounded east and north that were
                                // put into valx and valy, which the removals below depend on.
                                latitud = Double.valueOf(nvalat);
                                longitud = Double.valueOf(nvalon);
                                latitud = Math.toRadians(latitud);
                                longitud = Math.toRadians(longitud);

                                double n = (a1) / Math.sqrt(1 - (e1) * Math.pow(Math.sin(latitud), 2));

                                //altura sobre el elipsoide
                                double h = G;

                                double X = (n + h) * Math.cos(latitud) * Math.cos(longitud);
                                double Y = (n + h) * Math.cos(latitud) * Math.sin(longitud);
                                double Z = ((1 - e1) * n + h) * Math.sin(latitud);

                                double p = Math.sqrt(Math.pow(X, 2) + Math.pow(Y, 2));
                                double Oi = Math.atan(Z / ((1 - e1) * p));

                                double b2 = Math.sqrt(1 - (e1) * Math.pow(Math.sin(Oi), 2));
                                double b3 = Math.sqrt(1 - (e1) * Math.pow(Math.sin(Oi), 2));
                                double b4 = Math.sqrt(1 - (e1) * Math.pow(Math.sin(Oi), 2));

                                double m1 = Math.atan(Z / ((1 - e1) * p));
                                double m2 = Math.atan(Z / ((1 - e1) * p));
                                double m3 = Math.atan(Z / ((1 - e1) * p));

                                double Tor = Math.atan(Z / ((1 - e1) * p));
                                double Radianesor = Math.toRadians(nvalon);

                                DecimalFormat df;
                                if (sepde.equals(".")) {
                                    df = new DecimalFormat("#.#####");
                                } else {
                                    df = new DecimalFormat("#,#####");
                                }
                                double nTor = (a1) / Math.sqrt(1 - (e1) * Math.pow(Math.sin(Tor), 2));

                                //diferencia de longitud con el meridiano central
                                double ll = Double.valueOf(Radianesor - Math.toRadians(xyo));

                                ll = ll * Math.cos(Tor);

                                double tan2 = Double.valueOf(Math.pow(Math.tan(latitud), 2));
                                BigDecimal e = new BigDecimal(tan2);
                                e = e.setScale(5, RoundingMode.DOWN);
                                double Q = e.doubleValue();


                                BigDecimal a = new BigDecimal(tan2);
                                a = a.setScale(6, RoundingMode.HALF_UP);


                                double o = Double.valueOf(e2 * Math.pow(Math.cos(Tor), 2));

                                double MM = Double.valueOf(a1 * ((1 - (e1 / 4) - ((3 * Math.pow(f1, 4)) / 64) - ((5 * Math.pow(f1, 6)) / 256)) * Tor -
                                        ((3 * e1 / 8) + ((3 * Math.pow(f1, 4)) / 32) + ((45 * Math.pow(f1, 6)) / 1024)) * Math.sin(2 * Tor) +
                                        (((15 * Math.pow(f1, 4)) / 256) + ((45 * Math.pow(f1, 6)) / 1024)) * Math.sin(4 * Tor) -
                                        (((35 * Math.pow(f1, 6)) / 3072) * Math.sin(6 * Tor))));


                                double Me = Double.valueOf(a1 * ((1 - (e1 / 4) - ((3 * Math.pow(f1, 4)) / 64) - ((5 * Math.pow(f1, 6)) / 256)) *
                                        Math.toRadians(b1) - ((3 * e1 / 8) + ((3 * Math.pow(f1, 4)) / 32) + ((45 * Math.pow(f1, 6)) / 1024)) *
                                        Math.sin(2 * Math.toRadians(b1)) + (((15 * Math.pow(f1, 4)) / 256) + ((45 * Math.pow(f1, 6)) / 1024)) *
                                        Math.sin(4 * Math.toRadians(b1)) - (((35 * Math.pow(f1, 6)) / 3072) * Math.sin(6 * Math.toRadians(b1)))));

                                //factor de escala del punto
                                double escala = Double.valueOf(factor * ((o + 1) * Math.pow(ll, 2) / 2 + 1 + (5 - 4 * Q + 42 * o
                                        + 13 * Math.pow(o, 2) - 28 * e2) * Math.pow(ll, 4) / 24
                                        + (61 - 148 * Math.pow(Q, 2)) * Math.pow(ll, 6) / 720));

                                double calculoeste = Double.valueOf(factor * nTor * (ll + (1 - Q + o) * (Math.pow(ll, 3) / 6) + (5 - 18 * Q + Math.pow(Q, 2) + 72 * o - 58 * e2) * (Math.pow(ll, 5) / 120)) + xo);

                                double calculonorte1 = Double.valueOf(factor * ((MM - Me) + Math.tan(Tor) * nTor * ((Math.pow(ll, 2) / 2) + ((5 - Q +
                                        9 * o + 4 * Math.pow(o, 2)) * Math.pow(ll, 4) / 24) + ((61 - 58 * Q + Math.pow(Q, 2) + 600 * o
                                        - 330 * e2) * Math.pow(ll, 6) / 720))) + yo);

                                // Rounded HALF_UP to 3 decimals exactly as valx and valy were, so
                                // the values can be found there by equality.
                                BigDecimal webers = new BigDecimal(calculoeste);
                                webers = webers.setScale(3, RoundingMode.HALF_UP);
                                double este = webers.doubleValue();

                                BigDecimal norte1 = new BigDecimal(calculonorte1);
                                norte1 = norte1.setScale(3, RoundingMode.HALF_UP);
                                calculonorte1 = norte1.doubleValue();

                                // From here the marker's current, dragged position is converted
                                // the same way.
                                double latituds = Double.valueOf(nvlatarr);
                                double longituds = Double.valueOf(nvlonarr);
                                latitud = Math.toRadians(latituds);
                                longitud = Math.toRadians(longituds);

                                double na = (a1) / Math.sqrt(1 - (e1) * Math.pow(Math.sin(latitud), 2));

                                double hs = G;

                                double Xs = (na + hs) * Math.cos(latitud) * Math.cos(longitud);
                                double Ys = (na + hs) * Math.cos(latitud) * Math.sin(longitud);
                                double Zs = ((1 - e1) * na + hs) * Math.sin(latitud);

                                double ps = Math.sqrt(Math.pow(Xs, 2) + Math.pow(Ys, 2));
                                double Ois = Math.atan(Zs / ((1 - e1) * ps));

                                double Tors = Math.atan(Zs / ((1 - e1) * ps));

                                double Radianesros = Math.toRadians(longituds);

                                double na1 = (a1) / Math.sqrt(1 - (e1) * (Math.pow(Math.sin(Tors), 2)));

                                double lls = Double.valueOf(Radianesros - Math.toRadians(xyo));

                                lls = lls * Math.cos(Tors);

                                double Qs = Double.valueOf(Math.pow(Math.tan(latitud), 2));
                                BigDecimal es = new BigDecimal(Qs);
                                es = es.setScale(5, RoundingMode.DOWN);
                                Qs = es.doubleValue();


                                BigDecimal as = new BigDecimal(Qs);
                                as = as.setScale(6, RoundingMode.HALF_UP);


                                double os = Double.valueOf(e2 * Math.pow(Math.cos(Tors), 2));

                                double MMs = Double.valueOf(a1 * ((1 - (e1 / 4) - ((3 * Math.pow(f1, 4)) / 64) - ((5 * Math.pow(f1, 6)) / 256)) * Tors -
                                        ((3 * e1 / 8) + ((3 * Math.pow(f1, 4)) / 32) + ((45 * Math.pow(f1, 6)) / 1024)) * Math.sin(2 * Tors) +
                                        (((15 * Math.pow(f1, 4)) / 256) + ((45 * Math.pow(f1, 6)) / 1024)) * Math.sin(4 * Tors) -
                                        (((35 * Math.pow(f1, 6)) / 3072) * Math.sin(6 * Tors))));


                                double Mes = Double.valueOf(a1 * ((1 - (e1 / 4) - ((3 * Math.pow(f1, 4)) / 64) - ((5 * Math.pow(f1, 6)) / 256)) *
                                        Math.toRadians(b1) - ((3 * e1 / 8) + ((3 * Math.pow(f1, 4)) / 32) + ((45 * Math.pow(f1, 6)) / 1024)) *
                                        Math.sin(2 * Math.toRadians(b1)) + (((15 * Math.pow(f1, 4)) / 256) + ((45 * Math.pow(f1, 6)) / 1024)) *
                                        Math.sin(4 * Math.toRadians(b1)) - (((35 * Math.pow(f1, 6)) / 3072) * Math.sin(6 * Math.toRadians(b1)))));

                                //factor de escala del punto arrastrado
                                double escalas = Double.valueOf(factor * ((os + 1) * Math.pow(lls, 2) / 2 + 1 + (5 - 4 * Qs + 42 * os
                                        + 13 * Math.pow(os, 2) - 28 * e2) * Math.pow(lls, 4) / 24
                                        + (61 - 148 * Math.pow(Qs, 2)) * Math.pow(lls, 6) / 720));

                                double calculonorte2 = Double.valueOf(factor * ((MMs - Mes) + Math.tan(Tors) * na1 * ((Math.pow(lls, 2) / 2) + ((5 - Qs + 9 * os + 4 * Math.pow(os, 2)) * Math.pow(lls, 4) / 24)
                                        + ((61 - 58 * Qs + Math.pow(Qs, 2) + 600 * os - 330 * e2) * Math.pow(lls, 6) / 720))) + yo);

                                double calculoeste2 = Double.valueOf(factor * na1 * (lls + (1 - Qs + os) * (Math.pow(lls, 3) / 6) + (5 - 18 * Qs + Math.pow(Qs, 2) + 72 * os - 58 * e2) * (Math.pow(lls, 5) / 120)) + xo);

                                // estfin and norfin are the new east and north, rounded like the
                                // old ones.
                                BigDecimal webers1 = new BigDecimal(calculoeste2);
                                webers1 = webers1.setScale(3, RoundingMode.HALF_UP);
                                double estfin = webers1.doubleValue();

                                BigDecimal norte = new BigDecimal(calculonorte2);
                                norte = norte.setScale(3, RoundingMode.HALF_UP);
                                double norfin = norte.doubleValue();

                                String ilbca = sqval + "," + calculonorte1 + "," + este + ",M" + sqval;
                                String cambnorte = sqval + "," + calculonorte1 + "," + este + ",0," + descbase;
                                // LatLng equality is exact, so the stored position must equal the
                                // list entry; it does when the document holds the position from
                                // the last add or drag update. Otherwise liberarArrastre just ends
                                // the wait.
                                if (latLngList.contains(est)) {
                                    latLngList.remove(est);

                                    Marker ultimoMarcador = markerList.get(markerList.size() - 1); // Obtener el último marcador
                                    LatLng nuevaPosicion = new LatLng(nvlatarr, nvlonarr); // Establecer la nueva posición aquí

                                    // remove(Object) deletes the first element equal to the old
                                    // east (and on the next line north), not an element at an
                                    // index.
                                    valx.remove(Double.valueOf(este));
                                    valy.remove(Double.valueOf(calculonorte1));
                                    // numpu n gives index n - 1, so for M3 the new values go back
                                    // in at index 2, keeping point order in lista, valx, valy and
                                    // latLngList. newval is an Integer, so the (int) cast on the
                                    // lista removal is what selects remove(int); passing the
                                    // Integer itself would pick remove(Object).
                                    Integer newval = (int) (valnum - 1);

                                    // The point's lista line sits at index numpu - 1.
                                    lista.remove((int) newval);
                                    lista.add(newval, sqval + "," + norfin + "," + estfin + ",0," + descbase);//FORMATO
                                    valx.add(newval, estfin);
                                    valy.add(newval, norfin);
                                    latLngList.add(newval, nuevaPosicion);

                                    // Only the position fields change; "desc", "numpu" and the
                                    // other fields stay.
                                    Map<String, Object> map = new HashMap<>();

                                    map.put("longitud", longituds);
                                    map.put("latitud", latituds);
                                    map.put("este", estfin);
                                    map.put("norte", norfin);

                                    String ilbs = markef.getTag().toString();
                                    String ntk = "M" + sqval;
                                    mFirestore.collection("Usuarios").document(usuario).collection("Polilineas")
                                            .document(nomru).collection("Puntos").document(ntk)
                                            .update(map).addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    // valparr is set to 1 once the drag has been
                                                    // handled.
                                                    valparr = 1;
                                                    delrec.setVisibility(View.VISIBLE);
                                                    if (dprogressd != null) {
                                                        dprogressd.dismiss();
                                                    }
                                                    for (Marker marker : markerList) {
                                                        marker.setDraggable(true);
                                                    }

                                                    // Redraws the line and recomputes lengths with the
                                                    // moved point.
                                                    createpolyline();
                                                }
                                            }).addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(@NonNull Exception e) {

                                                    // On failure the wait ends and dragging is
                                                    // re-enabled, without a redraw.
                                                    valparr = 1;
                                                    delrec.setVisibility(View.VISIBLE);
                                                    if (dprogressd != null) {
                                                        dprogressd.dismiss();
                                                    }
                                                    for (Marker marker : markerList) {
                                                        marker.setDraggable(true);
                                                    }
                                                }
                                            });
                                } else {
                                    liberarArrastre();
                                }
                            } else {
                                liberarArrastre();
                            }

                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        liberarArrastre();
                    }
                });
    }

    // Closes the drag wait and lets the markers be dragged again.
    private void liberarArrastre() {
        valparr = 1;
        delrec.setVisibility(View.VISIBLE);
        if (dprogressd != null) {
            dprogressd.dismiss();
        }
        for (Marker markerw : markerList) {
            markerw.setDraggable(true);
        }
    }

    /**
     * Resets map, lists, buttons and counter and starts a new measurement through primpar, without
     * touching the current measurement's Firestore data or files.
     */
    public void mtel() {
        mMap.clear();
        if(polyline!=null){
            polyline.remove();
        }
        latLngList.clear();
        markerList.clear();
        marker.remove();
        btnlimpiar.setVisibility(View.GONE);
        btnguardar.setVisibility(View.GONE);
        primpar();
        tblmarcador.setVisibility(View.INVISIBLE);
        imcompartir.setVisibility(View.INVISIBLE);
        tbinfo.setVisibility(View.INVISIBLE);
        contador.setText("0");
        valx.clear();
        valy.clear();
        this.lista.clear();
    }

    private void convertir(){
    }

    private String getMonthFormat(int month) {

        // Pads 1 to 9 with a leading zero and returns 10 to 12 as they are; getTodaysDate only
        // passes values 1 to 12.
        if (month == 1)
            return "01";
        else if (month == 2)
            return "02";
        else if (month == 3)
            return "03";
        else if (month == 4)
            return "04";
        else if (month == 5)
            return "05";
        else if (month == 6)
            return "06";
        else if (month == 7)
            return "07";
        else if (month == 8)
            return "08";
        else if (month == 9)
            return "09";
        else if (month == 10)
            return "10";
        else if (month == 11)
            return "11";
        else if (month == 12)
            return "12";

        return "JAN";
    }

    private void updateMarkerLocation(Marker marker, boolean locadoc) {
    }
}
