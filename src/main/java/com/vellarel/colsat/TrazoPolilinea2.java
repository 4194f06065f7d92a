package com.vellarel.colsat;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Activity for tracing polylines on a Google Map. Setup happens only when storage (below Android
 * 11) and fine-location permissions are granted and a network is active. Otherwise onCreate
 * returns early, or only shows a toast, and no map or listeners are set up.
 */
public class TrazoPolilinea2 extends AppCompatActivity implements
        OnMapReadyCallback{

    GoogleMap mGoogleMap;
    TextView contador,tvtiempo,tvindi,txtlot,txtlot2,txtlots,parmap,sear;
    ImageButton btnguardar,btnlimpiar,imcompartir,imagenps,masinfo,delrec,ima,imcapa,imbuscar;
    TableLayout tblmarcador,tbinfo;
    SupportMapFragment mapFrag;
    Integer idx,ocount,vmc,ncount,valprogel,dcount;
    Spinner metocorde;
    View mapView;
    FirebaseFirestore mFirestore;
    double a,cant,feste,fnorte,nortelam,east,north,estelam,valnum,longitude,latitude,valorex,valorey,fesc,per,fi0,fi1,fi2,fip,med0,vl,vln,xyo,nvalat,nvalon;
    File filef;
    Integer valprog;
    Integer valparr,valdec;
    String valprelev,valprerl,usuario,desc,descpunt,descbase,nomru,nmf,sepde,txtPath,origen,nomor,vdpl;
    double perimetro,sperimetro;
    ProgressDialog progressd,dprogressd;
    private SharedPreferences settings;
    String prest,presu,presd,prean;

    private HashMap<Marker, Integer> markerIdMapping = new HashMap<>();
    ArrayList<Double> valx = new ArrayList<Double>();
    ArrayList<Double> valy = new ArrayList<Double>();
    AlertDialog alerta = null;
    Button buttonhibri,buttonormal;
    Polyline polyline = null;
    Polygon polygon = null;
    ArrayList<String> lista = new ArrayList<>();
    int height;
    CheckBox checkBox;
    Marker marker;
    List<LatLng> latLngList = new ArrayList<>();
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polilinea);
        // Sets every default locale category, including FORMAT, to en-US. So default number
        // formatting in this process, and sepde below, uses "." as the decimal separator.
        Locale.setDefault(new Locale("en", "US"));
        setTitle("Trazo de polilíneas");
        toolbar = (Toolbar) findViewById(R.id.mibarrarutalibre);
        setSupportActionBar(toolbar);

            try {
                // Write-storage permission is checked only below Android 11 (R); from R on this
                // check is skipped entirely.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    if (ContextCompat.checkSelfPermission(TrazoPolilinea2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(TrazoPolilinea2.this);
                        View view1 = getLayoutInflater().inflate(R.layout.dialogo_permisoalm, null);

                        builder1.setView(view1);
                        // The dialog cannot be dismissed by back or outside touch. Both of its
                        // buttons finish the activity, so the user cannot continue without the
                        // permission.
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
                        // Leaves onCreate at once. The location check, folder cleanup and all map
                        // setup are skipped while this dialog is shown.
                        return;
                    }
                }
            }catch (Exception e) {

            }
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
                    // Same early exit as the storage check: nothing after this point runs until
                    // the activity is restarted with location granted.
                    return;
                }
            }catch (Exception e){}


        // On every start, each entry directly inside Downloads/ColSatFiles/Polilíneas is deleted.
        // File.delete fails on a non-empty directory, so such subfolders stay. listFiles returns
        // null when the folder is missing or unreadable, and then nothing is deleted.
        try {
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
        // getActiveNetworkInfo returns null when no network is active. That case, like a
        // connecting but not connected network, falls to the toast at the end.
        NetworkInfo mWifi = connManager1.getActiveNetworkInfo();


        if (mWifi != null && mWifi.isConnected()) {

            // Preferences file is named after the app_name string resource. Missing keys read as
            // empty strings, never null.
            settings = getSharedPreferences(this.getString(R.string.app_name), Context.MODE_PRIVATE);
            valprerl = settings.getString("desirl", "");
            usuario = settings.getString("email","");
            origen = settings.getString("slc","");
            presu = settings.getString("subu","");
            presd = settings.getString("subd","");
            prest = settings.getString("subt","");
            prean = settings.getString("suban","");
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
            // Closing depends on tvindi and the point count in contador. "1" exits directly. An
            // empty indicator with 0 or 1 points removes the local file and the Firestore
            // polyline. With more points the user is asked first.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Double val = Double.valueOf(contador.getText().toString());
                        String vind = tvindi.getText().toString();
                        if (vind.equals("1")) {
                            // finish() does not return. The later checks all need an empty
                            // indicator, so none of them run after this.
                            finish();
                        }

                        if (vind.equals("") && val == 0) {
                            // The local file and the Firestore document share the name "Polilinea"
                            // plus the tvtiempo text. Points live under its "Puntos" subcollection
                            // as M1, M2, and so on.
                            nomru = "Polilinea" + tvtiempo.getText().toString();
                            filef = new File(txtPath, nomru + ".txt");
                            filef.delete();
                            mFirestore.collection("Usuarios").document(usuario)
                                    .collection("Polilineas").document(nomru).delete();
                            finish();
                        }
                        if (vind.equals("") && val == 1) {
                            nomru = "Polilinea" + tvtiempo.getText().toString();
                            filef = new File(txtPath, nomru + ".txt");
                            filef.delete();
                            // The point delete and the parent delete are issued back to back
                            // without waiting. Deleting a parent document in Firestore does not
                            // remove its subcollection, hence the separate point delete.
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
                                        // The loop runs i = 1 to ncount, deleting M1..M(ncount).
                                        // With ncount = 3, limite is 4 and M1, M2, M3 are deleted.
                                        // ncount must be set here, since unboxing null throws into
                                        // the catch below and the activity stays open.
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
                                                            // Runs once per successful point delete, so the
                                                            // parent is deleted up to ncount times. Deleting a
                                                            // document that no longer exists still succeeds in
                                                            // Firestore.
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
                                        // Runs right after the deletes are issued; it does not
                                        // wait for any of them to complete.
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
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            getActionBar();
            valprog = 0;
            // valdec comes from "desirl": "si" gives 0, "no" gives 1, and any other value,
            // including empty, falls to 0 below.
            if (valprerl.equals("si")) {
                valdec = 0;
            }
            if (valprerl.equals("no")) {
                valdec = 1;
            }
            if(valdec==null){
                valdec = 0;
            }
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
            // Only origen "1" to "5" sets xyo and nomor. Any other value leaves xyo at 0.0 and
            // nomor null.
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
            PopupMenu dropDownMenu = new PopupMenu(getApplicationContext(), imcompartir);
            final Menu menu1 = dropDownMenu.getMenu();
            dropDownMenu.getMenuInflater().inflate(R.menu.compartiruta, menu1);

            // Only the companube item acts, but every item click returns true as handled.
            dropDownMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.companube) {
                            try {

                                // If nmf is null, concatenation yields the name "null
                                // (PNEZD).txt", which normally does not exist, so the toast is
                                // shown.
                                String filecompartir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Polilíneas") + File.separator + nmf+" (PNEZD).txt";

                                File fileWithinMyDir = new File(filecompartir);

                                if(fileWithinMyDir.exists()) {

                                    // getUriForFile needs a provider declared with the authority
                                    // package name + ".provider" that covers this folder.
                                    // Otherwise it throws, the catch below ignores it and nothing
                                    // is shared.
                                    Uri contentUri = FileProvider.getUriForFile(TrazoPolilinea2.this, getPackageName() + ".provider", fileWithinMyDir);
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("plain/text");
                                    // Lets the receiving app read the content URI without any
                                    // storage permission of its own.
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
            mFirestore = FirebaseFirestore.getInstance();

            // Places must be initialized before the Autocomplete intent is built in the search
            // button.
            Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");


            imbuscar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Subscription values are re-read from preferences on every tap, so changes
                    // made elsewhere while this screen is open are picked up.
                    presu = settings.getString("subu","");
                    presd = settings.getString("subd","");
                    prest = settings.getString("subt","");
                    prean = settings.getString("suban","");

                        Toast.makeText(getApplicationContext(), "Buscar un lugar", Toast.LENGTH_SHORT).show();

                        List<Place.Field> fieldList = Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.NAME);
                        FindAutocompletePredictionsRequest.builder().setCountry("au").setTypeFilter(TypeFilter.ADDRESS).build();

                        // Overlay autocomplete limited to Colombia. The returned Place carries
                        // only address, coordinates and name, and the result comes back with
                        // request code 100.
                        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fieldList).setCountry("CO").build(TrazoPolilinea2.this);
                        startActivityForResult(intent, 100);

                }
            });
            // Runs before the spinner adapter is built over lista. setSelection(1) picks the
            // second entry, so lista needs at least two items for that to take effect.
            primpar();
            checkGPS();
            ArrayAdapter<String> adaptadorSpinner = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinnerdeformato,lista);
            metocorde.setAdapter(adaptadorSpinner);
            metocorde.setSelection(1);
            SupportMapFragment mapFragment = (SupportMapFragment)
                    getSupportFragmentManager().findFragmentById(R.id.map);
            // The map arrives later through onMapReady on this activity, not during onCreate.
            mapFragment.getMapAsync(this);
        }else{
                // Without a connection only this toast is shown. The activity stays open with none
                // of the buttons, preferences or map set up.
                Toast.makeText(getApplicationContext(), "Para continuar debe tener conexión a internet", Toast.LENGTH_SHORT).show();
        }

    }
}
