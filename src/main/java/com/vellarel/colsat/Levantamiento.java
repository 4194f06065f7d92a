/*
 * Runs one survey at a time. onCreate checks permissions and the connection, clears the survey
 * folder and calls primpar, which names the survey after the current epoch seconds and creates its
 * empty file and Firestore document. Points then reach insertarpunto from the three sources of
 * metodocaptura; each write must succeed before the next point is accepted (valprog) and before
 * the point joins the lists lista, latLngList, markerList, valx and valy, which share one index
 * per point. borrarultimo and limpiar delete on the server first and from the lists after; guardar
 * marks the document saved and escribirdatos writes the PNEZD file, while leaving or starting anew
 * deletes an unsaved survey through borrarlevantamiento.
 */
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

// Levantamiento topográfico en coordenadas CTM12 (origen nacional).
/**
 * Topographic survey in CTM12. The user collects points one by one: the device position, a tap
 * on the map, or a typed north/east (the metocor dialog chooses, see metodocaptura). Each point is
 * written to Usuarios/{usuario}/Lvts/{nomru}/Puntos/M{n}, and only after the write succeeds is it
 * added to the lists below, so they stay in the order of the saved points M1..Mn.
 *
 * The survey's name is "Levantamiento" plus the text of tvtiempo; it keys both the Firestore
 * document and the points file under txtPath. The document starts with "guard" "no" and gets
 * "guard" "si", its name, its point count and "sistema" "ctm" when saved, which is what
 * Mediciones' survey tab lists.
 *
 * Levantamiento2 is the Gauss-Krüger sibling: it extends this class and overrides only the
 * hooks of the coordinate system (leerorigen, convertir, coordgeo, fueradelorigen, sistema and
 * vistamanual); everything else is this screen's.
 */
public class Levantamiento extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * nomru is the survey id (document and temporary file name), nmf the name typed when saving,
     * txtPath the survey folder, usuario the signed-in email, sepde the default decimal separator
     * and descpunt the description of the point being sent.
     */
    String nomru, nmf, txtPath, usuario, sepde, descpunt;
    /**
     * Plan flags read from the preferences "subu", "subd", "subt" and "suban"; onActivityResult
     * compares them with "no" to decide whether the place search may move the camera.
     */
    String presu, presd, prest, prean;
    /**
     * The main map, set in onMapReady; markers, map type and camera all go through it.
     */
    GoogleMap mMap;
    ImageButton delrec, imagenps, imcapa, imbuscar, imcompartir, btnguardar, btnlimpiar, nuevopunto;
    /**
     * tvindi is "" while the survey can take points and "1" once it is saved. parmap holds the map
     * layer code: "1" hybrid, "2" normal, "3" terrain.
     */
    TextView tvindi, tvtiempo, parmap, txtnorte, txteste;
    /**
     * Point count as plain digits; it is parsed back with Integer.valueOf.
     */
    TextView contador;
    private SharedPreferences settings;
    FirebaseFirestore mFirestore;
    /**
     * The survey's text file txtPath/nomru.txt, created empty by primpar and filled and renamed by
     * escribirdatos when saved.
     */
    File filef;
    /**
     * ncount is the number of the last point sent. valprog is 0 while a point write is pending
     * and valprogel is 0 while a delete is pending. vmc is the capture method: the position of
     * the metocor spinner (0 device position, 1 tap on the map, 2 typed north/east).
     */
    Integer ncount, dcount, valprog, valprogel, vmc;
    /**
     * True from the moment the user asks for the device position until a fix is taken or the wait
     * dialog is cancelled.
     */
    boolean esperagps;
    /**
     * Result of the last convertir call or the typed values; insertarpunto reads them right away
     * and again in its success callback, which is one reason a new point waits for the previous
     * write.
     */
    double east, north;
    /**
     * alerta holds the last confirmation dialog, dialogoespera the wait dialog that puntogps
     * reuses while it is showing, and progressd the progress dialog that insertarpunto opens after
     * 500 ms.
     */
    AlertDialog alerta = null;
    AlertDialog dialogoespera = null;
    ProgressDialog progressd;
    /**
     * One "n,north,east,0,desc" line per saved point, the lines of the PNEZD file.
     */
    ArrayList<String> lista = new ArrayList<>();
    /**
     * latLngList and markerList get one entry per saved point at the same index as lista, valx and
     * valy; borrarultimo removes index size-1 from every one of them, and mtel and limpiar empty
     * all five together.
     */
    List<LatLng> latLngList = new ArrayList<LatLng>();
    List<Marker> markerList = new ArrayList<Marker>();
    ArrayList<Double> valx = new ArrayList<Double>(); // Coordenadas este de los puntos
    ArrayList<Double> valy = new ArrayList<Double>(); // Coordenadas norte de los puntos
    /**
     * tblmarcador is shown only after the survey is saved; tbinfo shows the last point's north and
     * east.
     */
    TableLayout tblmarcador, tbinfo;
    Toolbar toolbar;
    /**
     * Checked means markers are visible; a new marker takes its state when its write succeeds.
     */
    CheckBox checkBox;
    /**
     * Used only to build the settings check in checkGPS; no location updates are requested with
     * it.
     */
    LocationRequest mLocationRequest;
    /**
     * The marker of the point being sent; the write callbacks and the 500 ms check read this
     * field, not a local copy, which is why only one point may be in flight.
     */
    Marker marker;
    /**
     * Network-provider listener registered in onMapReady and removed in onDestroy.
     */
    LocationListener oyentered;

    /**
     * Checks the storage and location permissions, then the connection; only with all three does
     * it find the views, read the user, start a survey and ask for the map.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levantamiento);
        // en-US makes "." the decimal separator of every DecimalFormat built in this activity, so
        // the formatted values parse back with Double.valueOf.
        Locale.setDefault(new Locale("en", "US"));
        setTitle("Levantamiento topográfico");
        toolbar = findViewById(R.id.mibarralevanta);
        setSupportActionBar(toolbar);
        try {
            // Below Android R the points file needs the storage permission; without it only the
            // dialog is left, and both of its buttons end the activity.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                int permissionCheck = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder permiso = new AlertDialog.Builder(Levantamiento.this);
                    View mView = getLayoutInflater().inflate(R.layout.dialogo_permisoalm, null);
                    permiso.setView(mView);
                    permiso.setCancelable(false);
                    // Not cancellable, so the two buttons are the only way out and both close the
                    // screen.
                    final AlertDialog d=permiso.create();
                    d.show();
                    Button configs=mView.findViewById(R.id.configs);
                    ImageButton btnclose=mView.findViewById(R.id.btnclose);
                    configs.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent i=new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            i.setData(Uri.fromParts("package",getPackageName(),null));
                            startActivity(i);
                            finish();
                        }
                    });
                    btnclose.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    // Returning here leaves every view field null; atras tests tvindi for exactly
                    // this case.
                    return;
                }
            }
        } catch (Exception ex) {}
        // Same dialog flow for fine location, which the map, the device point and the network
        // listener all need.
        try {
            int permissionChec = ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION);
            if(permissionChec != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder permiso = new AlertDialog.Builder(Levantamiento.this);
                View mView = getLayoutInflater().inflate(R.layout.dialogo_permisoubi, null);
                permiso.setView(mView);
                permiso.setCancelable(false);
                final AlertDialog d=permiso.create();
                d.show();
                Button configs=mView.findViewById(R.id.configs);
                ImageButton btnclose=mView.findViewById(R.id.btnclose);
                configs.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent i=new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.setData(Uri.fromParts("package",getPackageName(),null));
                        startActivity(i);
                        finish();
                    }
                });
                btnclose.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Same early return as for storage: nothing below is set up.
                return;
            }
        } catch (Exception ex) {}
        // Every file directly under Downloads/ColSatFiles/Levantamientos is deleted on each start,
        // as the tracing screens do with their folders.
        try {
            txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Levantamientos").toString();
            File[] files = new File(txtPath).listFiles();
            // listFiles returns null when the folder does not exist or cannot be read, and there
            // is nothing to delete then.
            if (files != null) {
                for (int h = 0; h < files.length; h++) {
                    files[h].delete();
                }
            }
        } catch (Exception ex) {}
        //Verificamos si hay conexión a Internet
        ConnectivityManager nInterI = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfoc = nInterI.getActiveNetworkInfo();
        // Without an active network nothing else is set up: no map, no survey document, only the
        // message below, and the fields stay null.
        if (networkInfoc != null && networkInfoc.isConnected()) {
            settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
            // usuario is the email stored at sign-in; every Firestore path of this screen starts
            // with Usuarios/{usuario}.
            usuario = settings.getString("email","");
            presu = settings.getString("subu","");
            presd = settings.getString("subd","");
            prest = settings.getString("subt","");
            prean = settings.getString("suban","");
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    atras();
                }
            });
            // valprog 1 means no point write is pending, so the first insertarpunto can go.
            valprog = 1;
            // Until the user picks another method, a tap on the map takes a point, as in the
            // tracing screens.
            vmc = 1;
            // With en-US set above, sepde is "." and the "#.##" and "#.###" formats are the ones
            // used.
            DecimalFormatSymbols sd= DecimalFormatSymbols.getInstance();
            sepde=Character.toString(sd.getDecimalSeparator());
            btnguardar = findViewById(R.id.idguard);
            btnlimpiar = findViewById(R.id.imgdel);
            delrec = findViewById(R.id.idelrec);
            nuevopunto = findViewById(R.id.imageView2);
            tvtiempo=findViewById(R.id.idtvtime);
            tvindi=findViewById(R.id.idrc);
            parmap=findViewById(R.id.tvpp);
            imcapa=findViewById(R.id.imgcap);
            imagenps=findViewById(R.id.imgps);
            imbuscar=findViewById(R.id.idbuscar);
            imcompartir=findViewById(R.id.idshare);
            tblmarcador=findViewById(R.id.tblra);
            tbinfo=findViewById(R.id.tblinfo);
            txtnorte=findViewById(R.id.tvlot);
            txteste=findViewById(R.id.tvlsr);
            contador=findViewById(R.id.tvcount);
            checkBox=findViewById(R.id.idcheck);
            mFirestore = FirebaseFirestore.getInstance();
            // leerorigen runs before primpar and before the map, so a subclass's origin is known
            // before the first point.
            leerorigen(settings);

            // The share menu's one handled action, companube, sends the saved PNEZD file through
            // the FileProvider.
            PopupMenu popup = new PopupMenu(getApplicationContext(),imcompartir);
            final PopupMenu dropDownMenu = popup;
            Menu menuOpts=dropDownMenu.getMenu();
            dropDownMenu.getMenuInflater().inflate(R.menu.compartiruta, menuOpts);
            dropDownMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    if (id == R.id.companube) {
                        try {
                            // The file exists only after guardar has run escribirdatos and renamed
                            // the survey file to nmf + " (PNEZD).txt"; until then the toast shows.
                            String filesd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS+"/ColSatFiles/Levantamientos")+ File.separator+nmf+" (PNEZD).txt";
                            File txflex = new File(filesd);
                            if (!txflex.exists()) {
                                Toast.makeText(Levantamiento.this, "No se pudo crear el archivo de puntos",Toast.LENGTH_LONG).show();
                            } else {
                                // The FileProvider with authority package + ".provider" gives a
                                // content URI, and FLAG_GRANT_READ_URI_PERMISSION lets the
                                // receiving app read it.
                                Uri path = FileProvider.getUriForFile(Levantamiento.this, getPackageName() + ".provider", txflex);
                                Intent sharePoint = new Intent(Intent.ACTION_SEND);
                                sharePoint.setType("text/plain");
                                sharePoint.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                sharePoint.putExtra(Intent.EXTRA_STREAM, path);
                                Levantamiento.this.startActivity(Intent.createChooser(sharePoint, "Share the file ..."));
                            }
                        }catch(Exception ex){}
                    }
                    return true;
                }
            });
            imcompartir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dropDownMenu.show();
                }
            });
            // Inicializar SDK Places
            Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
            imbuscar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The plan flags are read again on each search, so onActivityResult sees any
                    // change made to the preferences since onCreate.
                    presu = settings.getString("subu","");
                    presd = settings.getString("subd","");
                    prest = settings.getString("subt","");
                    prean = settings.getString("suban","");
                    Toast.makeText(getApplicationContext(),"Buscar un lugar",Toast.LENGTH_SHORT).show();
                    // Request code 100; setCountry limits suggestions to Colombia and the chosen
                    // place returns in onActivityResult.
                    List<Place.Field> placeFields = Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.NAME);
                    Intent intent = new Autocomplete.IntentBuilder(
                            AutocompleteActivityMode.OVERLAY, placeFields)
                            .setCountry("CO")
                            .build(Levantamiento.this);
                    startActivityForResult(intent, 100);
                }
            });
            nuevopunto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    metodocaptura();
                }
            });
            // primpar needs mFirestore, usuario and tvtiempo, all set above; checkGPS may answer
            // before the map is ready, hence its null checks on mMap.
            primpar();
            checkGPS();
            //Mapa
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        } else {Toast.makeText(getApplicationContext(),"Para continuar debe tener conexión a internet",Toast.LENGTH_SHORT).show();}

    }

    /**
     * Installs every map handler: camera, layers, delete, tap points, save, clear, marker info,
     * the network listener and marker visibility.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Set again before the map's callbacks build any DecimalFormat.
        Locale.setDefault(new Locale("en", "US"));
        mMap = googleMap;
        // The minimum zoom of 3.0 is also the value the location listener tests to tell an
        // untouched camera from one the user has moved.
        mMap.setMinZoomPreference(3.0f);
        // The built-in location button is off; imagenps does the same job at zoom 17.
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        final FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Without either location permission the method stops here, before any handler below is
        // installed, so the map then takes no points and those buttons do nothing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The last known fix centres the camera at zoom 17 once at start; a null fix leaves the
        // camera where it is.
        mFusedLocationClient.getLastLocation()
            .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17));
                    }
                }
            });
        imagenps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (ActivityCompat.checkSelfPermission(Levantamiento.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(Levantamiento.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    mFusedLocationClient.getLastLocation()
                        .addOnSuccessListener(Levantamiento.this, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location != null) {
                                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17));
                                }
                            }
                        });
                }catch (Exception exception){}
            }
        });
        mMap.setMyLocationEnabled(true);
        // The layer dialog uses parmap codes "1" for hybrid, "2" for normal and "3" for terrain.
        imcapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Levantamiento.this);
                View view = getLayoutInflater().inflate(R.layout.dialogo_capas,null);
                builder.setView(view);
                builder.setCancelable(false);
                final AlertDialog dialogo = builder.create();
                dialogo.show();
                final ImageButton idtm1 = view.findViewById(R.id.idtm1);
                final ImageButton idtm2 = view.findViewById(R.id.idtm2);
                final ImageButton idtm3 = view.findViewById(R.id.idtm3);
                final TextView txsat = view.findViewById(R.id.txsat);
                final TextView txstr = view.findViewById(R.id.txst);
                final TextView txrel = view.findViewById(R.id.txrel);
                ImageButton btnclose = view.findViewById(R.id.btnclose);
                final TextView tvin = view.findViewById(R.id.tvin);
                // The current layer is highlighted from parmap; tvin in the dialog holds the
                // pending choice until guardar applies it.
                String ivcapas = parmap.getText().toString();
                if (ivcapas.equals("1")){
                    idtm1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    txsat.setTextColor(Color.parseColor("#2275F1"));
                }
                if (ivcapas.equals("2")){
                    idtm2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    txstr.setTextColor(Color.parseColor("#2275F1"));
                }
                if (ivcapas.equals("3")){
                    idtm3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    txrel.setTextColor(Color.parseColor("#2275F1"));
                }
                btnclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogo.dismiss(); }
                });
                idtm1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        idtm1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        idtm2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        idtm3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        txsat.setTextColor(Color.parseColor("#2275F1"));
                        txstr.setTextColor(Color.parseColor("#000000"));
                        txrel.setTextColor(Color.parseColor("#000000"));
                        tvin.setText("1");
                    }
                });
                idtm2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        idtm1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        idtm2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        idtm3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        txsat.setTextColor(Color.parseColor("#000000"));
                        txstr.setTextColor(Color.parseColor("#2275F1"));
                        txrel.setTextColor(Color.parseColor("#000000"));
                        tvin.setText("2");
                    }
                });
                idtm3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        idtm1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        idtm2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        idtm3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        txsat.setTextColor(Color.parseColor("#000000"));
                        txstr.setTextColor(Color.parseColor("#000000"));
                        txrel.setTextColor(Color.parseColor("#2275F1"));
                        tvin.setText("3");
                    }
                });
                final Button guardar = view.findViewById(R.id.guardar);
                guardar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // kj "0" (no layer tapped) only closes; "1", "2" and "3" set the map type
                        // and store the code in parmap so the dialog opens with it next time.
                        String kj = tvin.getText().toString();
                        if(kj.equals("0")){ dialogo.dismiss(); }
                        if(kj.equals("1")){ mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            parmap.setText("1");
                            dialogo.dismiss();
                        }
                        if(kj.equals("2")){ mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            parmap.setText("2");
                            dialogo.dismiss();
                        }
                        if(kj.equals("3")){ mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                            parmap.setText("3");
                            dialogo.dismiss();
                        }
                    }
                });
            }
        });mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        delrec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                borrarultimo();
            }
        });
        // With the tap method chosen, each tap on the map is a point.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Taps with method 0 or 2 are ignored.
                if (vmc == 1) {
                    // Null north, east and description make insertarpunto compute the position
                    // with convertir and name the point M{n}.
                    insertarpunto(latLng, null, null, null);
                }
            }
        });
        btnguardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guardar();
            }
        });
        btnlimpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // More than one point asks first; a single point is cleared at once.
                    if (ncount>1){
                        AlertDialog.Builder builder = new AlertDialog.Builder(Levantamiento.this);
                        builder.setCancelable(false);
                        builder.setTitle("Limpiar pantalla");
                        builder.setMessage("¿Está seguro que desea limpiar el mapa eliminando todos sus componentes?");
                        builder.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                limpiar();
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
                        limpiar();
                    }
                }catch (Exception exception){}
            }
        });
        // Tapping a point shows its north and east, as stored.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // indexOf finds the marker's slot in the parallel lists; a marker whose write has
                // not succeeded is not in markerList and shows nothing.
                int pos = markerList.indexOf(marker);
                if (pos >= 0) {
                    Toast toast = new Toast(getApplicationContext());
                    View viewpu = getLayoutInflater().inflate(R.layout.toastmarkera,findViewById(R.id.lytLayout));
                    toast.setView(viewpu);
                    TextView descu = viewpu.findViewById(R.id.idesct);
                    TextView idlatd = viewpu.findViewById(R.id.idlatt);
                    TextView idlond = viewpu.findViewById(R.id.idlont);
                    descu.setText(marker.getTitle());
                    // valy and valx hold north and east rounded to 3 decimals as doubles, not the
                    // formatted strings of lista.
                    idlatd.setText(String.valueOf(valy.get(pos)));
                    idlond.setText(String.valueOf(valx.get(pos)));
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();
                }
                // Returning false keeps the map's default behaviour of centring on the marker and
                // showing its title.
                return false;
            }
        });
        LocationManager locationManager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
        // Each network fix centres the camera while it is still untouched, and takes the point
        // the user is waiting for.
        oyentered = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Location calls need the permission check even though onCreate required it.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // The fix used here is the fused provider's last location, not the network
                // location passed in.
                mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(Levantamiento.this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                // zoom is a float; 3.0f widens exactly to 3.0, so the test holds
                                // only while the camera sits at the minimum zoom.
                                Double valzoom = Double.valueOf(mMap.getCameraPosition().zoom);
                                if (valzoom == 3.0) { mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17)); }
                            }
                        }});
                // A pending device-point request is retried on each network fix until puntogps
                // finds a last location.
                if (esperagps) {
                    puntogps();
                }
            }
            @Override public void onStatusChanged(String provider, int status, Bundle extras) {  }
            @Override public void onProviderEnabled(String provider) {  }
            @Override public void onProviderDisabled(String provider) {  }};
        // Minimum time 0 and distance 0 ask for every update the network provider gives.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, oyentered);
        // This only shows or hides the markers; the stored points are unchanged.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int i=0;i<markerList.size();i++){ markerList.get(i).setVisible(checkBox.isChecked()); }
            }
        });
    }

    /**
     * The metocor dialog: the user chooses how the next point is taken (idmcor: 0 the device
     * position, 1 a tap on the map, 2 typed north/east). Its small map (map5) shows where the
     * device is. The chosen method stays in vmc.
     */
    private void metodocaptura() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Levantamiento.this);
        View view = getLayoutInflater().inflate(R.layout.metocor, null);
        builder.setView(view);
        final AlertDialog dialogo = builder.create();
        // The code treats the spinner's position as the vmc code, so setSelection(vmc) reopens the
        // dialog at the last method.
        final Spinner idmcor = view.findViewById(R.id.idmcor);
        Button idmap = view.findViewById(R.id.idmap);
        ImageButton btnclose = view.findViewById(R.id.btnclose);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getApplicationContext(), R.array.metocorlev, R.layout.spinnerdeformato);
        idmcor.setAdapter(adapter);
        idmcor.setSelection(vmc);
        // The small map is a fragment of this activity inside the dialog; it leaves with the
        // dialog, so that the next dialog gets its own.
        final SupportMapFragment mapa5 = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map5);
        if (mapa5 != null) {
            mapa5.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap googleMap) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                    if (ActivityCompat.checkSelfPermission(Levantamiento.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(Levantamiento.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    googleMap.setMyLocationEnabled(true);
                    // The small map's camera follows the last fix only once, at zoom 17.
                    LocationServices.getFusedLocationProviderClient(Levantamiento.this).getLastLocation()
                            .addOnSuccessListener(Levantamiento.this, new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {
                                    if (location != null) {
                                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17));
                                    }
                                }
                            });
                }
            });
        }
        dialogo.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Fragment f = getSupportFragmentManager().findFragmentById(R.id.map5);
                // commitNowAllowingStateLoss removes the fragment at once and does not throw if
                // the activity state was already saved.
                if (f != null && !isFinishing()) {
                    getSupportFragmentManager().beginTransaction().remove(f).commitNowAllowingStateLoss();
                }
            }
        });
        dialogo.show();
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogo.dismiss();
            }
        });
        idmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vmc keeps the chosen method for map taps and the next opening; method 0 starts
                // at once, 1 waits for a tap and 2 opens the typed-point dialog.
                vmc = idmcor.getSelectedItemPosition();
                dialogo.dismiss();
                if (vmc == 0) {
                    puntogps();
                }
                if (vmc == 1) {
                    Toast.makeText(getApplicationContext(), "Toque el mapa para marcar el punto", Toast.LENGTH_SHORT).show();
                }
                if (vmc == 2) {
                    ingresomanual();
                }
            }
        });
    }

    /**
     * Takes the device position as the next point. The dialogo_waitpunt dialog shows while no fix
     * is known; the network location listener calls this again when one arrives.
     */
    private void puntogps() {
        // Without either location permission no wait starts and no point is taken.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // esperagps is raised before the dialog so a network fix arriving meanwhile can also take
        // the point.
        esperagps = true;
        // A second request while the wait dialog is showing reuses it instead of stacking another.
        if (dialogoespera == null || !dialogoespera.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Levantamiento.this);
            View view = getLayoutInflater().inflate(R.layout.dialogo_waitpunt, null);
            builder.setView(view);
            // Back cancels the wait; no point is taken then.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    esperagps = false;
                }
            });
            dialogoespera = builder.create();
            dialogoespera.show();
        }
        // The fused last location may be null when the device has no recent fix; the dialog then
        // stays until a network fix makes the listener call puntogps again.
        LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Checking and clearing esperagps here keeps one request from giving two
                        // points when this callback and a network fix both answer, and skips a
                        // wait the user cancelled.
                        if (location != null && esperagps) {
                            esperagps = false;
                            dialogoespera.dismiss();
                            insertarpunto(new LatLng(location.getLatitude(), location.getLongitude()), null, null, null);
                        }
                    }
                });
    }

    /**
     * The typed-point dialog (vistamanual): a typed north and east in the screen's system, with an
     * optional description. The point goes on the map at the position the inverse (coordgeo)
     * gives; its north and east are the typed ones.
     */
    private void ingresomanual() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Levantamiento.this);
        View view = vistamanual();
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialogo = builder.create();
        dialogo.show();
        final EditText cnorte = view.findViewById(R.id.cnorte);
        final EditText ceste = view.findViewById(R.id.ceste);
        final EditText cdesc = view.findViewById(R.id.cdesc);
        Button insertar = view.findViewById(R.id.insertar);
        ImageButton btnclose = view.findViewById(R.id.btnclose);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogo.dismiss();
            }
        });
        insertar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // x is the typed north and y the typed east.
                    String x = cnorte.getText().toString().trim();
                    String y = ceste.getText().toString().trim();
                    if (x.isEmpty() || y.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Por favor complete todos los datos", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Double.valueOf accepts only "." as separator and throws
                    // NumberFormatException on text such as "12,5", which the catch reports with
                    // the same message as empty fields.
                    double valorN = Double.valueOf(x);
                    double valorE = Double.valueOf(y);
                    // coordgeo gives only the marker position; the typed values are stored as
                    // north and east, so they are not converted back and forth.
                    LatLng latLng = coordgeo(valorN, valorE);
                    // The dialog stays open when insertarpunto refuses the point, so the user can
                    // correct it.
                    if (insertarpunto(latLng, valorN, valorE, cdesc.getText().toString().trim())) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(cnorte.getWindowToken(), 0);
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                        dialogo.dismiss();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(), "Por favor complete todos los datos", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends one point: M{ncount} with its position, its north and east (computed here with
     * convertir, or the typed ones) and its description ("M{n}" when none is given). Returns
     * false when the point is refused (saved survey, outside Colombia or the origin's band,
     * previous write pending).
     */
    public boolean insertarpunto(final LatLng latLng, Double norteman, Double esteman, String descman) {
        // Set again so the DecimalFormats built below use "." and their output parses back with
        // Double.valueOf.
        Locale.setDefault(new Locale("en", "US"));
        // A saved survey refuses points from every source.
        if (!tvindi.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "Ya no puedes agregar puntos a esta medición.",Toast.LENGTH_SHORT).show();
            return false;
        }
        double lati = latLng.latitude;
        double longit = latLng.longitude;
        // Latitude band taken from 4.25°S to 13.5°N, both edges accepted.
        if (lati > 13.5 || lati < -4.25){
            Toast.makeText(getApplicationContext(), "Solo puede insertar puntos en Colombia",Toast.LENGTH_SHORT).show();
            return false;
        }
        // fueradelorigen shows its own message, so none is shown here.
        if (fueradelorigen(longit)) {
            return false;
        }
        // The count is read back from contador's text, because ncount stays null until the first
        // point is sent.
        dcount = Integer.valueOf(contador.getText().toString());
        // A new point waits until the previous write has succeeded: its callbacks still read
        // marker, north and east.
        if (valprog == 0){
            Toast.makeText(getApplicationContext(), "Espere",Toast.LENGTH_SHORT).show();
            return false;
        }
        // valprog 0 blocks new points until a callback sets it back to 1; the delete button is
        // hidden for the same time, so the last point cannot be deleted while another is being
        // added.
        valprog = 0;
        ver(delrec, View.INVISIBLE);
        final DecimalFormat df;
        // With "." as separator, "#.##" formats ncount as plain digits, e.g. 7 gives "7" and iddoc
        // "M7"; "#.###" keeps up to 3 decimals with no grouping, e.g. 1000123.45678 gives
        // "1000123.457".
        if(sepde.equals(".")){ df = new DecimalFormat("#.##");}
        else { df = new DecimalFormat("#,##"); }
        final DecimalFormat detc;
        if(sepde.equals(".")){ detc = new DecimalFormat("#.###"); }
        else { detc = new DecimalFormat("#,###"); }
        // The new count is shown at once, before the write answers.
        ncount = dcount+1;
        contador.setText(String.valueOf(ncount));
        final String iddoc = "M"+df.format(ncount);
        // An empty or missing description falls back to the document id, e.g. "M3".
        if (descman == null || descman.isEmpty()) {
            descpunt = iddoc;
        } else {
            descpunt = descman;
        }
        // The marker is created now and kept in the field marker, which both callbacks read to
        // show or remove it.
        marker = mMap.addMarker(new MarkerOptions().position(latLng));
        marker.setTitle(descpunt);
        // norteman null means the position came from the device or a tap, so north and east are
        // computed from it; otherwise the typed values are kept as given.
        if (norteman == null) {
            convertir(lati, longit);
        } else {
            north = norteman;
            east = esteman;
        }
        // AQUI SE GUARDA EN LA BD
        final Map<String,Object> mapmedidas = new HashMap<>();
        mapmedidas.put("longitud", longit);
        mapmedidas.put("latitud", lati);
        // North and east go through detc and are parsed back, which stores them rounded to 3
        // decimals and relies on "." as separator.
        mapmedidas.put("este", Double.valueOf(detc.format(east)));
        mapmedidas.put("norte", Double.valueOf(detc.format(north)));
        mapmedidas.put("desc",descpunt);
        // snip is always empty here; numpu, nmdc and tipomed store the point's number, the survey
        // id and "Lvts".
        mapmedidas.put("snip","");
        mapmedidas.put("numpu",ncount);
        mapmedidas.put("nmdc",nomru);
        mapmedidas.put("tipomed","Lvts");
        // The marker stays hidden until Firestore accepts the write.
        marker.setVisible(false);
        // set creates or replaces the document M{n} under the survey.
        mFirestore.collection("Usuarios").document(usuario).collection("Lvts").document(nomru).collection("Puntos").document(iddoc).set(mapmedidas)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        valprog = 1;
                        if(progressd!=null){ progressd.dismiss();}
                        // ncount still equals this point's number, because no other point can be
                        // sent before this callback.
                        marker.setTag(df.format(ncount));
                        marker.setVisible(checkBox.isChecked());
                        latLngList.add(latLng);
                        markerList.add(marker);
                        // BigDecimal with HALF_UP to 3 places, e.g. 4987654.3216 becomes
                        // 4987654.322; these are the values shown on marker taps and in tbinfo.
                        double valxas2 = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP).doubleValue();
                        double valxas3 = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP).doubleValue();
                        valx.add(Double.valueOf(valxas2));
                        valy.add(Double.valueOf(valxas3));
                        // A PNEZD line: number, north, east, elevation 0, description, e.g.
                        // "3,2074512.123,4987654.322,0,M3".
                        lista.add(df.format(ncount)+","+detc.format(north)+","+detc.format(east)+",0,"+descpunt);
                        mostrarultimo();
                        Toast.makeText(getApplicationContext(), "Punto " + iddoc + " agregado", Toast.LENGTH_SHORT).show();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // The point is taken back, so the next one reuses its number.
                        if(progressd!=null){ progressd.dismiss();}
                        // The hidden marker is taken off the map; it was never added to
                        // markerList.
                        marker.remove();
                        ncount = ncount - 1;
                        contador.setText(String.valueOf(ncount));
                        // valprog back to 1 lets the user try again.
                        valprog = 1;
                        mostrarultimo();
                        Toast.makeText(getApplicationContext(), "Error al agregar punto. Verifique su conexión a internet.",Toast.LENGTH_SHORT).show();
                    }
                });
        // If the marker is still hidden after 500 ms, a progress dialog is shown until the
        // write answers.
        final Marker enviado = marker;
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // enviado == marker ties the timer to its own point: if that write has ended and a
                // new point started, marker is another object and no dialog opens for the old
                // timer.
                if (valprog == 0 && enviado == marker) {
                    progressd = new ProgressDialog(Levantamiento.this);
                    progressd.setTitle("Procesando...");
                    progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                    progressd.setCancelable(false);
                    progressd.show();
                }
            }
        }, 500);
        // True means the point was sent, not that it was saved; the outcome arrives later in the
        // callbacks.
        return true;
    }

    /**
     * Shows the count's buttons and the north and east of the last point (tblinfo), or hides
     * them when no point is left.
     */
    private void mostrarultimo() {
        // lista, valx and valy grow and shrink together, so lista's size indexes the last point in
        // the other two.
        int n = lista.size();
        if (n > 0) {
            txtnorte.setText(String.valueOf(valy.get(n - 1)));
            txteste.setText(String.valueOf(valx.get(n - 1)));
            tbinfo.setVisibility(View.VISIBLE);
            ver(delrec, View.VISIBLE);
            ver(btnguardar, View.VISIBLE);
            ver(btnlimpiar, View.VISIBLE);
        } else {
            tbinfo.setVisibility(View.GONE);
            ver(delrec, View.GONE);
            ver(btnguardar, View.GONE);
            ver(btnlimpiar, View.GONE);
        }
    }

    /**
     * Shows or hides a survey tool together with its word (both sit in one column entry).
     */
    private void ver(ImageButton boton, int estado) {
        ((View) boton.getParent()).setVisibility(estado);
    }

    /**
     * Deletes only the last point: document M{ncount}, its marker and its entry in each list.
     */
    private void borrarultimo() {
        try{
            // valprogel is 0 while a delete is pending, so a second tap waits for it.
            if(valprogel == null){ valprogel = 1; }
            // With no confirmed point there is nothing to delete.
            if(valprogel == 0 || markerList.isEmpty()){  return;  }
            valprogel = 0;
            DecimalFormat df;
            if(sepde.equals(".")){  df = new DecimalFormat("#.##");}
            else { df = new DecimalFormat("#,##"); }
            // ncount here is the number of the last confirmed point, so the id matches the last
            // entry of the lists.
            String iddoc1 = "M"+df.format(ncount);
            mFirestore.collection("Usuarios").document(usuario).collection("Lvts").document(nomru).collection("Puntos").document(iddoc1).delete()
                    .addOnSuccessListener(new OnSuccessListener<Void>(){
                        @Override
                        public void onSuccess(Void aVoid) {
                            ncount = ncount -1;
                            contador.setText(String.valueOf(ncount));
                            // The lists shrink from the end only after the server confirms; on
                            // failure they stay as they were.
                            int ultimo = markerList.size() - 1;
                            lista.remove(ultimo);
                            valx.remove(ultimo);
                            valy.remove(ultimo);
                            latLngList.remove(ultimo);
                            // List.remove(int) returns the marker, which is then taken off the
                            // map.
                            markerList.remove(ultimo).remove();
                            valprogel = 1;
                            mostrarultimo();
                            Toast.makeText(getApplicationContext(), "Hecho",Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            valprogel = 1;
                            Toast.makeText(getApplicationContext(), "Error al eliminar. Verifique su conexión a internet.",Toast.LENGTH_SHORT).show();
                        }
                    });
        }catch (Exception e){
        }
    }

    /**
     * Deletes every point M1..M{ncount} of this survey and empties the map and the lists; the
     * survey document stays for new points.
     */
    private void limpiar() {
        try {
            List<Task<Void>> borrados = new ArrayList<>();
            // One delete per number from M1 to M{ncount}; with ncount 0 the list is empty and
            // whenAll succeeds at once.
            for (int v=1; v<=ncount; v++){
                borrados.add(mFirestore.collection("Usuarios").document(usuario).collection("Lvts").document(nomru).collection("Puntos").document("M"+v).delete());
            }
            // whenAll fails if any single delete fails; the map and lists then stay unchanged.
            Tasks.whenAll(borrados).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // mMap.clear removes every marker, so markerList is emptied to match.
                    mMap.clear();
                    latLngList.clear();
                    markerList.clear();
                    valx.clear();
                    valy.clear();
                    lista.clear();
                    // Counting restarts at 0, so the next point is M1 again.
                    ncount = 0;
                    contador.setText("0");
                    mostrarultimo();
                    Toast.makeText(getApplicationContext(), "Hecho",Toast.LENGTH_SHORT).show();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Toast.makeText(getApplicationContext(),"Error al eliminar elementos de pantalla",Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            Toast.makeText(getApplicationContext(),"Error al eliminar elementos de pantalla",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialogo_guardar dialog: the survey's name (3 to 35 characters). The document then gets
     * "guard" "si", "nombre", "numerpunt" and "sistema" (sistema()), the points file is written,
     * and the survey takes no more points.
     */
    private void guardar() {
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(Levantamiento.this);
            View view = getLayoutInflater().inflate(R.layout.dialogo_guardar,null);
            builder.setView(view);
            builder.setCancelable(false);
            final AlertDialog dialogo = builder.create();
            dialogo.show();
            final EditText nmbru = view.findViewById(R.id.idnr);
            final Button guardar = view.findViewById(R.id.guardar);
            final Button cancelar = view.findViewById(R.id.cancelar);
            final TextView conlet = view.findViewById(R.id.idclet);
            // Shows the characters typed out of 35, e.g. "12/35".
            nmbru.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { conlet.setText((String.valueOf(s.length())+"/35")); }
                @Override
                public void afterTextChanged(Editable s) { }
            });
            nmbru.requestFocus();
            guardar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // nmf is kept for escribirdatos and the share menu, which build the file
                        // name from it.
                        nmf = nmbru.getText().toString().trim();
                        if (nmf.isEmpty()){
                            Toast.makeText(getApplicationContext(), "Por favor ingrese nombre de medición",Toast.LENGTH_SHORT).show();
                            return;
                        }else if(nmf.length() < 3){
                            Toast.makeText(getApplicationContext(), "Nombre de medición debe tener al menos 3 caracteres",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        InputMethodManager iokke = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        iokke.hideSoftInputFromWindow(nmbru.getWindowToken(), 0);
                        Map<String, Object> Guardar = new HashMap<>();
                        // update fails if the survey document does not exist; primpar created it
                        // with set.
                        Guardar.put("guard","si");
                        Guardar.put("nombre",nmf);
                        // numerpunt is the point count at the moment of saving.
                        Guardar.put("numerpunt",ncount);
                        Guardar.put("sistema",sistema());
                        mFirestore.collection("Usuarios").document(usuario).collection("Lvts").document(nomru).update(Guardar)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    // The points file is written only after the server accepts the
                                    // saved flag.
                                    escribirdatos();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Levantamiento.this);
                                    View view = getLayoutInflater().inflate(R.layout.dialogoingresoklev,null);
                                    builder.setView(view);
                                    builder.setCancelable(false);
                                    final AlertDialog dialog = builder.create();
                                    dialog.show();
                                    Button ini = view.findViewById(R.id.confirmar);
                                    ini.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The editing tools are hidden and sharing is shown
                                            // only when the user confirms the dialog.
                                            ver(btnguardar, View.GONE);
                                            ver(btnlimpiar, View.GONE);
                                            ver(delrec, View.GONE);
                                            tblmarcador.setVisibility(View.VISIBLE);
                                            ver(imcompartir, View.VISIBLE);
                                            // "1" ends the survey: taps then only show "Ya no
                                            // puedes agregar puntos".
                                            tvindi.setText("1");
                                            dialog.dismiss();
                                        }
                                    });
                                }}).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(Levantamiento.this);
                                        View view = getLayoutInflater().inflate(R.layout.dialogonoingresolev,null);
                                        builder.setView(view);
                                        builder.setCancelable(false);
                                        final AlertDialog dialog = builder.create();
                                        dialog.show();
                                        Button noing = view.findViewById(R.id.confirmar);
                                        noing.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) { dialog.dismiss(); }
                                        });
                                    }
                                });
                        // The name dialog closes as soon as the update is sent; the result shows
                        // in its own dialog.
                        dialogo.dismiss();
                    }catch (Exception e){
                        Toast.makeText(getApplicationContext(), "Error al guardar levantamiento. Aségurese de tener una conexión de internet estable",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            cancelar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager ioke = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    ioke.hideSoftInputFromWindow(nmbru.getWindowToken(), 0);
                    dialogo.dismiss();
                }
            });
        }catch (Exception e){
        }
    }

    /**
     * Asks the settings service whether high-accuracy location is on; if not, it blanks the map
     * and starts the system dialog that can turn it on.
     */
    private void checkGPS() {
        try {
            // High accuracy, 5 s interval and 3 s fastest interval; the request only feeds the
            // settings check.
            mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);  // Prioridad de precisión
            mLocationRequest.setInterval(5 * 1000);     // Intervalo
            mLocationRequest.setFastestInterval(3 * 1000); // Intervalo más rápido posible
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(mLocationRequest)
                    .setAlwaysShow(true);
            Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(getApplicationContext())
                    .checkLocationSettings(builder.build());
            task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                @Override
                public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                    try {
                        // getResult(ApiException.class) throws when the device settings do not
                        // satisfy the request.
                        task.getResult(ApiException.class);
                    } catch (ApiException e) {
                        // The map stays blank until the settings request is answered.
                        if (mMap != null) { mMap.setMapType(GoogleMap.MAP_TYPE_NONE); }
                        switch (e.getStatusCode()) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                                try {
                                    // The answer arrives in onActivityResult with request code 101.
                                    resolvableApiException.startResolutionForResult(Levantamiento.this, 101);
                                } catch (IntentSender.SendIntentException ex) {
                                    ex.printStackTrace();
                                }
                                break;
                            default:
                                // For other status codes, where no resolution can be started, the
                                // map type goes back to hybrid.
                                if (mMap != null) { mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID); }
                                break;
                        }
                    }
                }
            });
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the resolution started by checkGPS; every result other than RESULT_CANCELED
        // counts as enabled, and the map type goes back to hybrid either way.
        if (requestCode == 101) {
            switch (resultCode) {
                default:
                    Toast.makeText(getApplicationContext(), "GPS habilitado", Toast.LENGTH_SHORT).show();
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    break;
                case RESULT_CANCELED:
                    Toast.makeText(getApplicationContext(), "Activación de GPS denegada", Toast.LENGTH_SHORT).show();
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    break;
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            // Only when all three flags are "no" is the user sent to SubcripcionT instead of
            // having the camera moved.
            if (presu.equals("no") && prest.equals("no") && prean.equals("no")) {
                // valbon is "ver" when "subd" is also "no" and "nover" otherwise; SubcripcionT
                // gets it with the message.
                String valbon;
                if (presd.equals("no")) {
                    valbon = "ver";
                } else {
                    valbon = "nover";
                }
                Intent tiendas = new Intent(getApplicationContext(), SubcripcionT.class);
                String msjlim = "Herramienta de búsqueda y geolocalización no está disponible en la versión FREE. Conviértase a PREMIUM para gozar de esta herramienta y de otros beneficios.";
                tiendas.putExtra("textolim", msjlim);
                tiendas.putExtra("valbon", valbon);
                startActivity(tiendas);
            } else {
                // The place's position moves the camera at zoom 16; no point is taken from it.
                Place place = Autocomplete.getPlaceFromIntent(data);
                final LatLng latLng = place.getLatLng();
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), 16));
            }
        } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
            // RESULT_ERROR is checked for any request code and shows the autocomplete status
            // message.
            Status status = Autocomplete.getStatusFromIntent(data);
            Toast.makeText(getApplicationContext(), status.getStatusMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts a survey: a new name from the epoch seconds, its empty points file and its document
     * with "guard" "no" and no points.
     */
    public void primpar() {
        try {
            // Epoch seconds as text, e.g. 1234567890, give tvtiempo "1234567890" and nomru
            // "Levantamiento1234567890".
            Integer hora = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
            tvtiempo.setText(String.valueOf(hora));
            nomru = "Levantamiento" + tvtiempo.getText().toString();
            try {
                txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/" + "Levantamientos").toString();
                // The empty file is created now so escribirdatos can append to it and rename it.
                filef = new File(txtPath, nomru + ".txt");
                File direct = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/" + "Levantamientos");
                // mkdirs creates the whole ColSatFiles/Levantamientos path when it is missing.
                if (direct.exists() || direct.mkdirs()) {
                    // Crea el archivo vacío del levantamiento
                    new FileOutputStream(filef).close();
                } else {
                    Toast.makeText(getApplicationContext(), "Falló", Toast.LENGTH_SHORT).show();
                }
            } catch (FileNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Falló", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // tvindi "" opens the new survey for points.
            tvindi.setText("");
            Map<String, Object> data1 = new HashMap<>();
            // "tiempo" repeats the seconds of the name and "fecha" is the day as day/MM/year, the
            // day unpadded.
            data1.put("guard", "no");
            data1.put("numerpunt", 0);
            data1.put("tiempo", hora);
            data1.put("fecha", getTodaysDate());
            mFirestore.collection("Usuarios").document(usuario)
                    .collection("Lvts").document(nomru).set(data1);
        } catch (Exception ex) {
        }
    }

    /**
     * Today's date for the survey's "fecha".
     */
    private String getTodaysDate() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
        int month = cal.get(Calendar.MONTH);
        month = month + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return makeDateString(day, month, year);
    }

    /**
     * Day without padding, month with two digits, four-digit year.
     */
    private String makeDateString(int day, int month, int year) {
        return day + "/" + getMonthFormat(month) + "/" + year;
    }

    /**
     * Two-digit month for 1 to 12.
     */
    private String getMonthFormat(int month) {
        if (month == 1) return "01";
        if (month == 2) return "02";
        if (month == 3) return "03";
        if (month == 4) return "04";
        if (month == 5) return "05";
        if (month == 6) return "06";
        if (month == 7) return "07";
        if (month == 8) return "08";
        if (month == 9) return "09";
        if (month == 10) return "10";
        if (month == 11) return "11";
        if (month == 12) return "12";
        return "JAN";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menulevanta, menu);
        return true;
    }

    /**
     * New survey or the list of saved surveys; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id){
            case R.id.menunuevaruta:
                try{
                    String valotro=tvindi.getText().toString();
                    // A saved survey stays as it is; an unsaved one is deleted (its points, then
                    // its document) before the new one starts, after asking when it has more
                    // than one point.
                    if (valotro.equals("1")){
                        mtel();
                    }
                    if(valotro.equals("") && (ncount == null || ncount<=1)){
                        borrarlevantamiento(false);
                    }
                    if(valotro.equals("") && ncount != null && ncount>1){
                        AlertDialog.Builder msgbox = new AlertDialog.Builder(this);
                        msgbox.setCancelable(false);
                        msgbox.setTitle("Nuevo levantamiento");
                        msgbox.setMessage("Aún no ha guardado cambios, ¿desea continuar?");
                        msgbox.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                borrarlevantamiento(false);
                            }
                        });
                        msgbox.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alerta=msgbox.create();
                        alerta.show();
                    }
                }catch (Exception e){}
                break;
            case R.id.menumisrutas:
                // Mediciones' third tab lists the surveys.
                Intent t = new Intent(getApplicationContext(), Mediciones.class);
                t.putExtra("parmed", "2");
                startActivity(t);
                break;
            default:                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back goes through atras, so an unsaved survey is deleted before leaving.
        atras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener exists only if onMapReady ran; otherwise there is nothing to remove.
        if (oyentered != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(oyentered);
        }
    }

    /**
     * Leaving: a saved survey just closes. An unsaved one is deleted with its file, after asking
     * when it has more than one point.
     */
    private void atras(){
        // Without a connection the screen was never set up: it just closes.
        if (tvindi == null) {
            finish();
            return;
        }
        try{
            String valotro=tvindi.getText().toString();
            if (valotro.equals("1")){
                finish();
                return;
            }
            // A survey with 0 or 1 point, or none sent yet, is deleted without asking.
            if(ncount == null || ncount<=1){
                borrarlevantamiento(true);
            } else {
                AlertDialog.Builder msgbox = new AlertDialog.Builder(this);
                msgbox.setCancelable(false);
                msgbox.setTitle("Salir");
                msgbox.setMessage("Aún no ha guardado cambios, ¿está seguro que desea salir?");
                msgbox.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        borrarlevantamiento(true);
                    }
                });
                msgbox.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alerta=msgbox.create();
                alerta.show();
            }
        }catch (ActivityNotFoundException w){
            finish();
        }
    }

    /**
     * Deletes the unsaved survey: its file, its points M1..M{ncount} and then its document.
     * Leaving closes the screen at once; otherwise a new survey starts once the deletes succeed.
     */
    private void borrarlevantamiento(final boolean salir) {
        try {
            // The file is rebuilt from txtPath and nomru; delete on a missing file just returns
            // false.
            filef = new File(txtPath, nomru + ".txt");
            filef.delete();
            // borrado fixes the name for the callbacks, because mtel gives nomru a new value.
            final String borrado = nomru;
            int puntos = ncount == null ? 0 : ncount;
            List<Task<Void>> borrados = new ArrayList<>();
            for (int i = 1; i <= puntos; i++) {
                borrados.add(mFirestore.collection("Usuarios").document(usuario).collection("Lvts")
                        .document(borrado).collection("Puntos").document("M" + i).delete());
            }
            // The survey document is deleted only after all its points are, so a failure leaves it
            // in place with whatever points remain.
            Tasks.whenAll(borrados).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    mFirestore.collection("Usuarios").document(usuario).collection("Lvts").document(borrado).delete();
                    if (!salir) {
                        mtel();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (!salir) {
                        Toast.makeText(getApplicationContext(), "Error al crear nueva medición. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Leaving finishes at once without waiting; the salir checks keep the callbacks off
            // the screen afterwards.
            if (salir) {
                finish();
            }
        } catch (Exception e) {
            if (salir) {
                finish();
            }
        }
    }

    /**
     * Appends every entry of lista to filef, one per line, then renames the file to nmf +
     * " (PNEZD).txt" in txtPath, the file that idshare shares.
     */
    public void escribirdatos() {
        try {
            // The file exists when primpar could create it; otherwise it is only created empty and
            // no rename happens.
            if(filef.exists()) {
                FileWriter writer = new FileWriter(filef, true);
                int tam=lista.size();
                for (int i=0; i<tam; i++){
                    writer.write(lista.get(i));
                    // No newline after the last line, e.g. two points give "1,...,M1\n2,...,M2".
                    if (i<(tam-1)){
                        writer.write("\n");
                    }
                }
                writer.flush();
                writer.close();
                File f= new File(txtPath,nmf+" (PNEZD).txt");
                // After the rename, filef still names the old path; the share menu finds the file
                // through txtPath and nmf.
                filef.renameTo(f);
            }else{
                try {
                    filef.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception v){}
    }

    /**
     * Clears the map and every list and starts a new survey.
     */
    public void mtel() {
        // Markers go with mMap.clear, so the lists are emptied to match; valprog 1 drops any wait
        // left from a pending write.
        mMap.clear();
        latLngList.clear();
        markerList.clear();
        valx.clear();
        valy.clear();
        lista.clear();
        ncount = 0;
        valprog = 1;
        contador.setText("0");
        mostrarultimo();
        // The share tools of a saved survey are hidden again before primpar starts the new one.
        tblmarcador.setVisibility(View.GONE);
        ver(imcompartir, View.GONE);
        primpar();
    }

    /**
     * Reads the origin from the settings, in onCreate; CTM12 has the one national origin, so
     * nothing here (Levantamiento2 reads "slc").
     */
    protected void leerorigen(SharedPreferences settings) {
    }

    /**
     * The value of "sistema" in the saved survey, which Mediciones' survey tab reads.
     */
    protected String sistema() {
        return "ctm";
    }

    /**
     * The view of the typed-point dialog: dialogo_manual, for a north and east in CTM12.
     */
    protected View vistamanual() {
        return getLayoutInflater().inflate(R.layout.dialogo_manual, null);
    }

    /**
     * Tells whether a longitude lies outside the system's region (for CTM12, Colombia: east of
     * -84.57750792° and west of -66.57750792°, both edges taken), and then says so.
     */
    protected boolean fueradelorigen(double longitud) {
        // E.g. -74.08 lies inside and is accepted; -66.5 is east of the band and refused.
        if (longitud > -66.57750792 || longitud < -84.57750792) {
            Toast.makeText(getApplicationContext(), "Solo puede insertar puntos en Colombia",Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * CTM12 north and east of a position into the fields north and east (the projection of the
     * tracing screens, TrazoPolilinea: origin 4°N 73°W, k0 0.9992, false east 5 000 000 m, false
     * north 2 000 000 m).
     */
    protected void convertir(double latitude, double longitude) {
        // a and e2 are the ellipsoid's semi-major axis in metres and squared eccentricity; e is
        // the square root of e2 and ep2 equals e2/(1 - e2).
        double a = 6378137.0;
        double e2 = 0.00669438000426083;
        double e = 0.0818191909289063;
        // lon_orn_rad and lat_orn_rad hold degrees despite their names; each use converts them
        // with toRadians.
        double lon_orn_rad = -73.0;
        double lat_orn_rad = 4.0;
        double k0 = 0.9992;
        double x_false_e = 5000000.0;
        double y_false_n = 2000000.0;
        double ep2 = 0.0067394967565869;
        double latitudr = Math.toRadians(latitude); double longitudr= Math.toRadians(longitude);
        // N is the prime vertical radius; x, y and z are geocentric coordinates at zero height,
        // and lat is taken back from them, giving the input latitude again up to rounding.
        double N = a / Math.sqrt(1 - Math.pow(Math.sin(latitudr),2)*e2);
        double x = (N+0.0)*Math.cos(latitudr)*Math.cos(longitudr);
        double y = (N+0.0)*Math.cos(latitudr)*Math.sin(longitudr);
        double z = (N*(1 - e2) + 0.0)*Math.sin(latitudr);
        double p = Math.sqrt(Math.pow(x,2) + Math.pow(y,2));
        double lat = Math.atan(z/(p*(1 - e2)));
        double lon = Math.toRadians(longitude);
        double v = a / Math.sqrt(1 - Math.pow(Math.sin(lat),2)*e2);
        // For 74°W and 4°N, op is about -0.01741 rad.
        double op = (lon - Math.toRadians(lon_orn_rad))*Math.cos(lat); //λ-λ0
        double op2 = Math.pow(Math.tan(latitudr),2);
        // tan² of the latitude is cut, not rounded, to 5 decimals, e.g. 0.00488976 at 4° becomes
        // 0.00488.
        double op2r = new BigDecimal(op2).setScale(5, RoundingMode.DOWN).doubleValue();
        // b2 = ep2·cos²(lat).
        double b2 = Math.pow(Math.cos(lat),2)*ep2;
        // SC1 and SC2 are the meridian arc lengths from the equator to lat and to the origin
        // latitude 4°; their difference is the north before the series terms.
        double SC1 = a * ((1 - e2/4 - Math.pow(e,4)*3/64 - Math.pow(e,6)*5/256)*lat - (e2*3/8 + Math.pow(e,4)*3/32 + Math.pow(e,6)*45/1024)*Math.sin(lat*2) + (Math.pow(e,4)*15/256 + Math.pow(e,6)*45/1024)*Math.sin(lat*4) - Math.pow(e,6)*35/3072*Math.sin(lat*6));
        double SC2 = a * ((1 - e2/4 - Math.pow(e,4)*3/64 - Math.pow(e,6)*5/256)*Math.toRadians(lat_orn_rad) - (e2*3/8 + Math.pow(e,4)*3/32 + Math.pow(e,6)*45/1024)*Math.sin(Math.toRadians(lat_orn_rad)*2) + (Math.pow(e,4)*15/256 + Math.pow(e,6)*45/1024)*Math.sin(Math.toRadians(lat_orn_rad)*4) - Math.pow(e,6)*35/3072*Math.sin(Math.toRadians(lat_orn_rad)*6));
        // Arc difference plus the series in even powers of op, scaled by k0, plus the false north;
        // at the origin (4°N, 73°W) op and the arc difference are 0 and north is 2 000 000 up to
        // rounding.
        north = (SC1 - SC2 + v*Math.tan(lat)*(Math.pow(op,2)/2 + (5 - op2r + 9*b2 + Math.pow(b2,2)*4)*Math.pow(op,4)/24 + (61 - 58*op2r + Math.pow(op2r,2) + 600*b2 - 330*ep2)*Math.pow(op,6)/720))*k0 + y_false_n;
        // Series in odd powers of op scaled by k0·v plus the false east; west of 73°W op is
        // negative and east falls below 5 000 000.
        east = k0 * v * ((1 - op2r + b2)*(Math.pow(op,3)/6) + op + (5 - 18*op2r + Math.pow(op2r,2) + b2*72 - ep2*58)*(Math.pow(op,5)/120)) + x_false_e;
    }

    /**
     * The position of a CTM12 north and east (the inverse of the CTM12 to geographic converter,
     * FragmentCTG1.lamgeo), rounded to 7 decimals as the converter shows it.
     */
    protected LatLng coordgeo(double Y, double X) {
        Double a = 6378137.0;
        // f holds the squared eccentricity, the same value as e2 in convertir, despite its name.
        Double f = 0.00669438000426083;
        Double e = 0.0818191909289063;
        Double lambda0 = -73.0;
        // With phi0 0 the arc term vanishes and M is (N0 - Y)/k0, negative north of the equator,
        // e.g. Y 2 000 000 gives about -442 304 m; the minus sign on lat1 below turns the latitude
        // back to positive north.
        Double phi0 = 0.0;
        Double k0 = 0.9992;
        Double E0 = 5000000.0;
        Double N0 = 1558049.53147795;
        Double eP2 = 0.0067394967565869;
        Double N, M, mu, e1, fp, C1, T1, R1, D, Q, lambda1, long1;
        M = ((1 - f / 4.0 - 3.0 * Math.pow(e, 4) / 64.0 - 5.0 * Math.pow(e, 6) / 256.0) * Math.toRadians(phi0) -
                (3.0 * f / 8.0 + 3.0 * Math.pow(e, 4) / 32.0 + 45.0 * Math.pow(e, 6) / 1024.0) * Math.sin(2.0 * Math.toRadians(phi0)) +
                (15.0 * Math.pow(e, 4) / 256.0 + 45.0 * Math.pow(e, 6) / 1024.0) * Math.sin(4.0 * Math.toRadians(phi0)) -
                35.0 * Math.pow(e, 6) / 3072.0 * Math.sin(6.0 * Math.toRadians(phi0))) * a +
                (N0 - Y) / k0;
        // e1 feeds the series that turns the rectifying latitude mu into the footprint latitude
        // fp.
        e1 = (1 - Math.sqrt(1 - f)) / (1 + Math.sqrt(1 - f));
        mu = M / ((1 - f / 4.0 - 3.0 * Math.pow(e, 4) / 64.0 - 5.0 * Math.pow(e, 6) / 256.0) * a);
        fp = mu + (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu) +
                (21 * Math.pow(e1, 2) / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu) +
                (151 * Math.pow(e1, 3) / 96) * Math.sin(6 * mu) +
                (1097 * Math.pow(e1, 4) / 512) * Math.sin(8 * mu);
        C1 = eP2 * Math.pow(Math.cos(fp), 2);
        T1 = Math.pow((Math.tan(fp)), 2);
        R1 = (a * (1 - f)) / Math.pow((1 - f * Math.pow(Math.sin(fp), 2)), 1.5);
        N = a / Math.sqrt(1 - f * (Math.pow(Math.sin(fp), 2)));
        // D is the scaled east offset; X 5 000 000 gives D 0 and a longitude of exactly -73°.
        D = (X - E0) / (k0 * N);
        Q = (N * Math.tan(fp)) / R1;
        long1 = D - (1.0 + 2.0 * T1 + C1) * Math.pow(D, 3) / 6.0 +
                (5.0 - 2.0 * C1 + 28.0 * T1 - 3.0 * Math.pow(C1, 2) + 8.0 * eP2 + 24.0 * Math.pow(T1, 2)) * Math.pow(D, 5) / 120.0;
        Double lat1 = -(fp - Q * ((Math.pow(D, 2) / 2) - (5 + 3 * T1 + 10 * C1 - 4 * Math.pow(C1, 2) - 9 * eP2) * Math.pow(D, 4) / 24 +
                (61 + 90 * T1 + 298 * C1 + Math.pow(T1, 2) * 45 - 252 * eP2 - 3 * Math.pow(C1, 2)) * Math.pow(D, 6) / 720)) * (180d / Math.PI);
        // long1 / cos(fp) is a longitude difference in radians, turned to degrees before lambda0
        // is added.
        lambda1 = lambda0 + Math.toDegrees(long1 / Math.cos(fp));
        // HALF_UP to 7 decimals, e.g. 4.59612345678 gives 4.5961235.
        lat1 = new BigDecimal(lat1).setScale(7, RoundingMode.HALF_UP).doubleValue();
        lambda1 = new BigDecimal(lambda1).setScale(7, RoundingMode.HALF_UP).doubleValue();
        return new LatLng(lat1, lambda1);
    }
}
