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

// Levantamiento topográfico en coordenadas Gauss-Krüger, con el origen elegido en Configuraciones.
/**
 * Topographic survey in the Gauss-Krüger origin of the preference "slc" ("1" Este-Este to "5"
 * Oeste-Oeste), the sibling of Levantamiento (CTM12) as TrazoPolilinea2 is of TrazoPolilinea. The
 * points are taken the same way (device position, tap on the map, typed north/east) but only
 * inside the origin's band of longitude, and the saved survey's "sistema" is the origin's code
 * ("uno" to "cinco") that Mediciones' survey tab reads.
 */
public class Levantamiento2 extends AppCompatActivity implements OnMapReadyCallback {
    String nomru, nmf, txtPath, usuario, sepde, descpunt, origen, nomor, nameor;
    String presu, presd, prest, prean;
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
    double east, north;
    /**
     * Central meridian of the origin, in degrees.
     */
    double xyo;
    AlertDialog alerta = null;
    AlertDialog dialogoespera = null;
    ProgressDialog progressd;
    /**
     * One "n,north,east,0,desc" line per saved point, the lines of the PNEZD file.
     */
    ArrayList<String> lista = new ArrayList<>();
    List<LatLng> latLngList = new ArrayList<LatLng>();
    List<Marker> markerList = new ArrayList<Marker>();
    ArrayList<Double> valx = new ArrayList<Double>(); // Coordenadas este de los puntos
    ArrayList<Double> valy = new ArrayList<Double>(); // Coordenadas norte de los puntos
    TableLayout tblmarcador, tbinfo;
    Toolbar toolbar;
    CheckBox checkBox;
    LocationRequest mLocationRequest;
    Marker marker;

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
                    AlertDialog.Builder permiso = new AlertDialog.Builder(Levantamiento2.this);
                    View mView = getLayoutInflater().inflate(R.layout.dialogo_permisoalm, null);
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
                    return;
                }
            }
        } catch (Exception ex) {}
        try {
            int permissionChec = ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION);
            if(permissionChec != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder permiso = new AlertDialog.Builder(Levantamiento2.this);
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
                return;
            }
        } catch (Exception ex) {}
        // Every file directly under Downloads/ColSatFiles/Levantamientos is deleted on each start,
        // as the tracing screens do with their folders.
        try {
            txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Levantamientos").toString();
            File[] files = new File(txtPath).listFiles();
            if (files != null) {
                for (int h = 0; h < files.length; h++) {
                    files[h].delete();
                }
            }
        } catch (Exception ex) {}
        //Verificamos si hay conexión a Internet
        ConnectivityManager nInterI = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfoc = nInterI.getActiveNetworkInfo();
        if (networkInfoc != null && networkInfoc.isConnected()) {
            settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
            usuario = settings.getString("email","");
            presu = settings.getString("subu","");
            presd = settings.getString("subd","");
            prest = settings.getString("subt","");
            prean = settings.getString("suban","");
            origen = settings.getString("slc","");
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    atras();
                }
            });
            valprog = 1;
            // Until the user picks another method, a tap on the map takes a point, as in the
            // tracing screens.
            vmc = 1;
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
            // Only origen "1" to "5" sets xyo, nomor and nameor (as in TrazoPolilinea2 and
            // GPSTrad2).
            if (origen.equals("1")){
                xyo = -68.07750792;
                nomor = "uno";
                nameor = "Origen Gauss-Krüger Este-Este";
            }
            if (origen.equals("2")){
                xyo = -71.07750792;
                nomor = "dos";
                nameor = "Origen Gauss-Krüger Este";
            }
            if (origen.equals("3")){
                xyo = -74.07750792;
                nomor = "tres";
                nameor = "Origen Gauss-Krüger Central";
            }
            if (origen.equals("4")){
                xyo = -77.07750792;
                nomor = "cuatro";
                nameor = "Origen Gauss-Krüger Oeste";
            }
            if (origen.equals("5")){
                xyo = -80.07750792;
                nomor = "cinco";
                nameor = "Origen Gauss-Krüger Oeste-Oeste";
            }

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
                            String filesd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS+"/ColSatFiles/Levantamientos")+ File.separator+nmf+" (PNEZD).txt";
                            File txflex = new File(filesd);
                            if (!txflex.exists()) {
                                Toast.makeText(Levantamiento2.this, "No se pudo crear el archivo de puntos",Toast.LENGTH_LONG).show();
                            } else {
                                Uri path = FileProvider.getUriForFile(Levantamiento2.this, getPackageName() + ".provider", txflex);
                                Intent sharePoint = new Intent(Intent.ACTION_SEND);
                                sharePoint.setType("plain/text");
                                sharePoint.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                sharePoint.putExtra(Intent.EXTRA_STREAM, path);
                                Levantamiento2.this.startActivity(Intent.createChooser(sharePoint, "Share the file ..."));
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
                    presu = settings.getString("subu","");
                    presd = settings.getString("subd","");
                    prest = settings.getString("subt","");
                    prean = settings.getString("suban","");
                    Toast.makeText(getApplicationContext(),"Buscar un lugar",Toast.LENGTH_SHORT).show();
                    List<Place.Field> placeFields = Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.NAME);
                    Intent intent = new Autocomplete.IntentBuilder(
                            AutocompleteActivityMode.OVERLAY, placeFields)
                            .setCountry("CO")
                            .build(Levantamiento2.this);
                    startActivityForResult(intent, 100);
                }
            });
            nuevopunto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    metodocaptura();
                }
            });
            primpar();
            checkGPS();
            //Mapa
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        } else {Toast.makeText(getApplicationContext(),"Para continuar debe tener conexión a internet",Toast.LENGTH_SHORT).show();}

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Locale.setDefault(new Locale("en", "US"));
        mMap = googleMap;
        // The minimum zoom of 3.0 is also the value the location listener tests to tell an
        // untouched camera from one the user has moved.
        mMap.setMinZoomPreference(3.0f);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        final FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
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
                    if (ActivityCompat.checkSelfPermission(Levantamiento2.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(Levantamiento2.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    mFusedLocationClient.getLastLocation()
                        .addOnSuccessListener(Levantamiento2.this, new OnSuccessListener<Location>() {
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
                AlertDialog.Builder builder = new AlertDialog.Builder(Levantamiento2.this);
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
                if (vmc == 1) {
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
                    if (ncount>1){
                        AlertDialog.Builder builder = new AlertDialog.Builder(Levantamiento2.this);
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
                int pos = markerList.indexOf(marker);
                if (pos >= 0) {
                    Toast toast = new Toast(getApplicationContext());
                    View viewpu = getLayoutInflater().inflate(R.layout.toastmarkera,findViewById(R.id.lytLayout));
                    toast.setView(viewpu);
                    TextView descu = viewpu.findViewById(R.id.idesct);
                    TextView idlatd = viewpu.findViewById(R.id.idlatt);
                    TextView idlond = viewpu.findViewById(R.id.idlont);
                    descu.setText(marker.getTitle());
                    idlatd.setText(String.valueOf(valy.get(pos)));
                    idlond.setText(String.valueOf(valx.get(pos)));
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();
                }
                return false;
            }
        });
        LocationManager locationManager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
        // Each network fix centres the camera while it is still untouched, and takes the point
        // the user is waiting for.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(Levantamiento2.this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                Double valzoom = Double.valueOf(mMap.getCameraPosition().zoom);
                                if (valzoom == 3.0) { mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17)); }
                            }
                        }});
                if (esperagps) {
                    puntogps();
                }
            }
            @Override public void onStatusChanged(String provider, int status, Bundle extras) {  }
            @Override public void onProviderEnabled(String provider) {  }
            @Override public void onProviderDisabled(String provider) {  }});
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
        AlertDialog.Builder builder = new AlertDialog.Builder(Levantamiento2.this);
        View view = getLayoutInflater().inflate(R.layout.metocor, null);
        builder.setView(view);
        final AlertDialog dialogo = builder.create();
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
                    if (ActivityCompat.checkSelfPermission(Levantamiento2.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(Levantamiento2.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    googleMap.setMyLocationEnabled(true);
                    LocationServices.getFusedLocationProviderClient(Levantamiento2.this).getLastLocation()
                            .addOnSuccessListener(Levantamiento2.this, new OnSuccessListener<Location>() {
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
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        esperagps = true;
        if (dialogoespera == null || !dialogoespera.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Levantamiento2.this);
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
        LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null && esperagps) {
                            esperagps = false;
                            dialogoespera.dismiss();
                            insertarpunto(new LatLng(location.getLatitude(), location.getLongitude()), null, null, null);
                        }
                    }
                });
    }

    /**
     * The dialogo_manual2 dialog: a typed north and east in the origin it names, with an optional
     * description. The point goes on the map at the position the Gauss-Krüger inverse gives; its
     * north and east are the typed ones.
     */
    private void ingresomanual() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Levantamiento2.this);
        View view = getLayoutInflater().inflate(R.layout.dialogo_manual2, null);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialogo = builder.create();
        dialogo.show();
        final EditText cnorte = view.findViewById(R.id.cnorte);
        final EditText ceste = view.findViewById(R.id.ceste);
        final EditText cdesc = view.findViewById(R.id.cdesc);
        TextView origman = view.findViewById(R.id.origman);
        origman.setText(nameor);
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
                    String x = cnorte.getText().toString().trim();
                    String y = ceste.getText().toString().trim();
                    if (x.isEmpty() || y.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Por favor complete todos los datos", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    double valorN = Double.valueOf(x);
                    double valorE = Double.valueOf(y);
                    LatLng latLng = coordgeo(valorN, valorE);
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
     * Sends one point: M{ncount} with its position, its Gauss-Krüger north and east (computed
     * here, or the typed ones) and its description ("M{n}" when none is given). Returns false
     * when the point is refused (saved survey, outside the origin's band, previous write
     * pending).
     */
    public boolean insertarpunto(final LatLng latLng, Double norteman, Double esteman, String descman) {
        Locale.setDefault(new Locale("en", "US"));
        if (!tvindi.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "Ya no puedes agregar puntos a esta medición.",Toast.LENGTH_SHORT).show();
            return false;
        }
        double lati = latLng.latitude;
        double longit = latLng.longitude;
        if (lati > 13.5 || lati < -4.25){
            Toast.makeText(getApplicationContext(), "Solo puede insertar puntos en Colombia",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (fueradelorigen(longit)) {
            return false;
        }
        dcount = Integer.valueOf(contador.getText().toString());
        // A new point waits until the previous write has succeeded: its callbacks still read
        // marker, north and east.
        if (valprog == 0){
            Toast.makeText(getApplicationContext(), "Espere",Toast.LENGTH_SHORT).show();
            return false;
        }
        valprog = 0;
        ver(delrec, View.INVISIBLE);
        final DecimalFormat df;
        if(sepde.equals(".")){ df = new DecimalFormat("#.##");}
        else { df = new DecimalFormat("#,##"); }
        final DecimalFormat detc;
        if(sepde.equals(".")){ detc = new DecimalFormat("#.###"); }
        else { detc = new DecimalFormat("#,###"); }
        ncount = dcount+1;
        contador.setText(String.valueOf(ncount));
        final String iddoc = "M"+df.format(ncount);
        if (descman == null || descman.isEmpty()) {
            descpunt = iddoc;
        } else {
            descpunt = descman;
        }
        marker = mMap.addMarker(new MarkerOptions().position(latLng));
        marker.setTitle(descpunt);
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
        mapmedidas.put("este", Double.valueOf(detc.format(east)));
        mapmedidas.put("norte", Double.valueOf(detc.format(north)));
        mapmedidas.put("desc",descpunt);
        mapmedidas.put("snip","");
        mapmedidas.put("numpu",ncount);
        mapmedidas.put("nmdc",nomru);
        mapmedidas.put("tipomed","Lvts");
        // The marker stays hidden until Firestore accepts the write.
        marker.setVisible(false);
        mFirestore.collection("Usuarios").document(usuario).collection("Lvts").document(nomru).collection("Puntos").document(iddoc).set(mapmedidas)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        valprog = 1;
                        if(progressd!=null){ progressd.dismiss();}
                        marker.setTag(df.format(ncount));
                        marker.setVisible(checkBox.isChecked());
                        latLngList.add(latLng);
                        markerList.add(marker);
                        double valxas2 = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP).doubleValue();
                        double valxas3 = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP).doubleValue();
                        valx.add(Double.valueOf(valxas2));
                        valy.add(Double.valueOf(valxas3));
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
                        marker.remove();
                        ncount = ncount - 1;
                        contador.setText(String.valueOf(ncount));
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
                if (valprog == 0 && enviado == marker) {
                    progressd = new ProgressDialog(Levantamiento2.this);
                    progressd.setTitle("Procesando...");
                    progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                    progressd.setCancelable(false);
                    progressd.show();
                }
            }
        }, 500);
        return true;
    }

    /**
     * Shows the count's buttons and the north and east of the last point (tblinfo), or hides
     * them when no point is left.
     */
    private void mostrarultimo() {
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
            if(valprogel == 0 || markerList.isEmpty()){  return;  }
            valprogel = 0;
            DecimalFormat df;
            if(sepde.equals(".")){  df = new DecimalFormat("#.##");}
            else { df = new DecimalFormat("#,##"); }
            String iddoc1 = "M"+df.format(ncount);
            mFirestore.collection("Usuarios").document(usuario).collection("Lvts").document(nomru).collection("Puntos").document(iddoc1).delete()
                    .addOnSuccessListener(new OnSuccessListener<Void>(){
                        @Override
                        public void onSuccess(Void aVoid) {
                            ncount = ncount -1;
                            contador.setText(String.valueOf(ncount));
                            int ultimo = markerList.size() - 1;
                            lista.remove(ultimo);
                            valx.remove(ultimo);
                            valy.remove(ultimo);
                            latLngList.remove(ultimo);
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
            for (int v=1; v<=ncount; v++){
                borrados.add(mFirestore.collection("Usuarios").document(usuario).collection("Lvts").document(nomru).collection("Puntos").document("M"+v).delete());
            }
            Tasks.whenAll(borrados).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    mMap.clear();
                    latLngList.clear();
                    markerList.clear();
                    valx.clear();
                    valy.clear();
                    lista.clear();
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
     * "guard" "si", "nombre", "numerpunt" and "sistema" (nomor), the points file is written, and
     * the survey takes no more points.
     */
    private void guardar() {
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(Levantamiento2.this);
            View view = getLayoutInflater().inflate(R.layout.dialogo_guardar,null);
            builder.setView(view);
            builder.setCancelable(false);
            final AlertDialog dialogo = builder.create();
            dialogo.show();
            final EditText nmbru = view.findViewById(R.id.idnr);
            final Button guardar = view.findViewById(R.id.guardar);
            final Button cancelar = view.findViewById(R.id.cancelar);
            final TextView conlet = view.findViewById(R.id.idclet);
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
                        Guardar.put("guard","si");
                        Guardar.put("nombre",nmf);
                        Guardar.put("numerpunt",ncount);
                        Guardar.put("sistema",nomor);
                        mFirestore.collection("Usuarios").document(usuario).collection("Lvts").document(nomru).update(Guardar)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    escribirdatos();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Levantamiento2.this);
                                    View view = getLayoutInflater().inflate(R.layout.dialogoingresoklev,null);
                                    builder.setView(view);
                                    builder.setCancelable(false);
                                    final AlertDialog dialog = builder.create();
                                    dialog.show();
                                    Button ini = view.findViewById(R.id.confirmar);
                                    ini.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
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
                                        AlertDialog.Builder builder = new AlertDialog.Builder(Levantamiento2.this);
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

    private void checkGPS() {
        try {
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
                        task.getResult(ApiException.class);
                    } catch (ApiException e) {
                        // The map stays blank until the settings request is answered.
                        if (mMap != null) { mMap.setMapType(GoogleMap.MAP_TYPE_NONE); }
                        switch (e.getStatusCode()) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                                try {
                                    // The answer arrives in onActivityResult with request code 101.
                                    resolvableApiException.startResolutionForResult(Levantamiento2.this, 101);
                                } catch (IntentSender.SendIntentException ex) {
                                    ex.printStackTrace();
                                }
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
                Place place = Autocomplete.getPlaceFromIntent(data);
                final LatLng latLng = place.getLatLng();
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), 16));
            }
        } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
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
            Integer hora = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
            tvtiempo.setText(String.valueOf(hora));
            nomru = "Levantamiento" + tvtiempo.getText().toString();
            try {
                txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/" + "Levantamientos").toString();
                filef = new File(txtPath, nomru + ".txt");
                File direct = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/" + "Levantamientos");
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
            tvindi.setText("");
            Map<String, Object> data1 = new HashMap<>();
            data1.put("guard", "no");
            data1.put("numerpunt", 0);
            data1.put("tiempo", hora);
            data1.put("fecha", getTodaysDate());
            mFirestore.collection("Usuarios").document(usuario)
                    .collection("Lvts").document(nomru).set(data1);
        } catch (Exception ex) {
        }
    }

    private String getTodaysDate() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        month = month + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return makeDateString(day, month, year);
    }

    private String makeDateString(int day, int month, int year) {
        return day + "/" + getMonthFormat(month) + "/" + year;
    }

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
                    if(valotro.equals("") && ncount<=1){
                        borrarlevantamiento(false);
                    }
                    if(valotro.equals("") && ncount>1){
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
        atras();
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
            filef = new File(txtPath, nomru + ".txt");
            filef.delete();
            final String borrado = nomru;
            int puntos = ncount == null ? 0 : ncount;
            List<Task<Void>> borrados = new ArrayList<>();
            for (int i = 1; i <= puntos; i++) {
                borrados.add(mFirestore.collection("Usuarios").document(usuario).collection("Lvts")
                        .document(borrado).collection("Puntos").document("M" + i).delete());
            }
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
            if(filef.exists()) {
                FileWriter writer = new FileWriter(filef, true);
                int tam=lista.size();
                for (int i=0; i<tam; i++){
                    writer.write(lista.get(i));
                    if (i<(tam-1)){
                        writer.write("\n");
                    }
                }
                writer.flush();
                writer.close();
                File f= new File(txtPath,nmf+" (PNEZD).txt");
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
        tblmarcador.setVisibility(View.GONE);
        ver(imcompartir, View.GONE);
        primpar();
    }

    /**
     * Tells whether a longitude lies outside the band of the origin (1.5° either side of its
     * meridian; origin "1" takes both edges, the others leave out their east edge), and then says
     * so with the message of the tracing screens (TrazoPolilinea2).
     */
    private boolean fueradelorigen(double longitud) {
        String mensaje = null;
        if (origen.equals("1") && (longitud > -66.57750792 || longitud < -69.57750792)) {
            mensaje = "Solo puede insertar puntos en la región del origen Gauss-Krüger Este-Este";
        }
        if (origen.equals("2") && (longitud >= -69.57750792 || longitud < -72.57750792)) {
            mensaje = "Solo puede insertar puntos en la región del origen Gauss-Krüger Este";
        }
        if (origen.equals("3") && (longitud >= -72.57750792 || longitud < -75.57750792)) {
            mensaje = "Solo puede insertar puntos en la región del origen Gauss-Krüger Central";
        }
        if (origen.equals("4") && (longitud >= -75.57750792 || longitud < -78.57750792)) {
            mensaje = "Solo puede insertar puntos en la región del origen Gauss-Krüger Oeste";
        }
        if (origen.equals("5") && (longitud >= -78.57750792 || longitud < -81.57750792)) {
            mensaje = "Solo puede insertar puntos en la región del origen Gauss-Krüger Oeste-Oeste";
        }
        if (mensaje == null) {
            return false;
        }
        Toast genu = new Toast(getApplicationContext());
        View genum = getLayoutInflater().inflate(R.layout.toastformat, null);
        TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
        tvgenu.setText(mensaje);
        genu.setView(genum);
        genu.setDuration(Toast.LENGTH_SHORT);
        genu.show();
        return true;
    }

    /**
     * Gauss-Krüger north and east of a position into the fields north and east (the projection of
     * the tracing screens, TrazoPolilinea2: origin latitude 4.596200417°, meridian xyo, scale 1,
     * false east and north 1 000 000 m).
     */
    private void convertir(double latitude, double longitude) {
        Double semayora = 6378137.0;
        Double ecuad = 0.00669438000426083;
        Double e = 0.0818191909289063;
        Double yfio = 4.596200417;
        Double factor  = 1.0;
        Double xo = 1000000.0;
        Double Yo = 1000000.0;
        Double epicuad = 0.0067394967565869;
        Double latRd = Math.toRadians(latitude);
        Double lonRd = Math.toRadians(longitude);
        double height = 0.0;
        double N = semayora / (Math.sqrt(1 - ecuad * (Math.pow(Math.sin(latRd), 2))));
        double x = ((N + height) * Math.cos(latRd) * Math.cos(lonRd));
        double y = ((N + height) * Math.cos(latRd) * Math.sin(lonRd));
        double z = (((N * (1 - ecuad)) + height) * Math.sin(latRd));
        double p = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        double latRd2 = Math.atan((z) / ((p) * (1 - ecuad)));
        Double lonRd2 = Math.toRadians(longitude);
        double NL = semayora / Math.sqrt(1.0 - ecuad * ((Math.pow(Math.sin(latRd2), 2))));
        Double L = Double.valueOf(((lonRd2 - Math.toRadians(xyo)) * Math.cos(latRd2)));
        Double T = Double.valueOf(Math.pow(Math.tan(latRd), 2));
        BigDecimal bdtt = new BigDecimal(T).setScale(5, RoundingMode.DOWN);
        Double tt = bdtt.doubleValue();
        double C = epicuad * (Math.pow(Math.cos(latRd2), 2));
        double M = (semayora * (((1.0 - (ecuad / 4.0) - ((3.0 * Math.pow(e, 4.0)) / 64.0) - ((5.0 * Math.pow(e, 6.0)) / 256.0)) * latRd2) - (((3.0 * ecuad) / 8.0) + ((3.0 * Math.pow(e, 4.0)) / 32.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(2.0 * latRd2) + (((15.0 * Math.pow(e, 4.0)) / 256.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(4.0 * latRd2) - (((35.0 * Math.pow(e, 6.0)) / 3072.0) * Math.sin(6.0 * latRd2))));
        double MYO = (semayora * (((1.0 - (ecuad / 4.0) - ((3.0 * Math.pow(e, 4.0)) / 64.0) - ((5.0 * Math.pow(e, 6.0)) / 256.0)) * Math.toRadians(yfio)) - (((3.0 * ecuad) / 8.0) + ((3.0 * Math.pow(e, 4.0)) / 32.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(2.0 * Math.toRadians(yfio)) + (((15.0 * Math.pow(e, 4.0)) / 256.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(4.0 * Math.toRadians(yfio)) - (((35.0 * Math.pow(e, 6.0)) / 3072.0) * Math.sin(6.0 * Math.toRadians(yfio)))));
        north = factor * ((M - MYO) + ((Math.tan(latRd2) * NL) * ((Math.pow(L, 2.0) / 2.0) + (((5.0 - tt + (9.0 * C) + (4.0 * Math.pow(C, 2.0))) * Math.pow(L, 4.0)) / 24.0) + (((61.0 - (58.0 * tt) + Math.pow(tt, 2.0) + (600.0 * C) - (330.0 * epicuad)) * Math.pow(L, 6.0)) / 720.0)))) + Yo;
        east = factor * (NL * (L + ((1.0 - tt + C) * (Math.pow(L, 3.0) / 6.0)) + ((5.0 - (18.0 * tt) + Math.pow(tt, 2.0) + (72.0 * C) - (58.0 * epicuad)) * (Math.pow(L, 5.0) / 120.0)))) + xo;
    }

    /**
     * The position of a north and east in the origin (the inverse of the Gauss-Krüger to
     * geographic converter, FragmentMTG1, with the origin's meridian xyo), rounded to 7 decimals
     * as the converter shows it.
     */
    private LatLng coordgeo(double valorN, double valorE) {
        Double EarthRadius = Double.valueOf(6378137); // meters
        Double Eccentricity = Double.valueOf(0.00669438000426083);
        Double Es = Double.valueOf(0.0818191909289063);
        Double La1 = Double.valueOf(0.0);
        Double ScaleFactor = Double.valueOf(1.0);
        Double FalseEastingE17N = Double.valueOf(1000000);
        Double FalseNorthing = Double.valueOf(491767.5344);
        Double Ep2 = Double.valueOf(0.0067394967565869);
        Double func1, func2, test, newPhi, Phit, x, n, a6, a7, a9, a10;
        func1 = Double.valueOf(1-(Eccentricity/4)-(Math.pow(Es, 4) * 3 / 64)-(Math.pow(Es, 6) * 5 / 256));
        func2 = Double.valueOf((Eccentricity * 3 / 8) + (Math.pow(Es, 4) * 3 / 32) + (Math.pow(Es, 6) * 45 / 1024));
        test = Double.valueOf((((func1 * Math.toRadians(La1)) - (func2 * Math.sin(Math.toRadians(La1)*2)))+
                (((Math.pow(Es, 4) * 15 / 256) + (Math.pow(Es, 6) * 45 / 1024)) *
                        Math.sin( Math.toRadians(La1)*4)))-((Math.pow(Es, 6) * 35 / 3072) * Math.sin(Math.toRadians(La1) *6)));
        test = (EarthRadius * test);
        newPhi = Double.valueOf(((FalseNorthing - valorN)/ScaleFactor) + test);
        Phit = Double.valueOf((1 - Math.sqrt(1 - Eccentricity)) / (1 + Math.sqrt(1 - Eccentricity)));
        Double initPhi = Double.valueOf(newPhi / ((1 - (Eccentricity / 4)
                - (Math.pow(Es, 4) * 3 / 64) - (Math.pow(Es, 6) * 5 / 256)
        ) * EarthRadius));
        Phit = Double.valueOf(((Phit * 3 / 2 - Math.pow(Phit, 3) * 27 / 32) * Math.sin(2 * initPhi))
                + initPhi + ((Math.pow(Phit, 2) * 21 / 16 - Math.pow(Phit, 4) * 55 / 32) *
                Math.sin(4 * initPhi)) + ((Math.pow(Phit, 3) * 151 / 96) * Math.sin(6 * initPhi)) +
                ((Math.pow(Phit, 4) * 1097 / 512) * Math.sin(8 * initPhi)));
        x = Double.valueOf(Ep2 * (Math.pow(Math.cos(Phit), 2)));
        n = Double.valueOf((Math.pow(Math.tan(Phit), 2)));
        Double radius_of_curvature = Double.valueOf(EarthRadius / Math.sqrt(1 -
                (Eccentricity * (Math.pow(Math.sin(Phit), 2)))));
        Double other_curvature_radius = Double.valueOf((EarthRadius *
                (1 - Eccentricity)) /
                (Math.pow(
                        (1 - (Eccentricity * (Math.pow(Math.sin(Phit), 2)))), 1.5)));
        Double ds = Double.valueOf((valorE - FalseEastingE17N) / (radius_of_curvature * ScaleFactor));
        a6 = Double.valueOf((radius_of_curvature * Math.tan(Phit)) / other_curvature_radius);
        a7 = Double.valueOf(((Math.pow(ds, 2)) / 2) - ((5 + (3 * n) + (10 * x) - (4 * (Math.pow(x, 2))) - (9 * Ep2)) *
                (Math.pow(ds, 4))) / (24));
        a9 = Double.valueOf((151 + n + (298 * x) + (45 * (Math.pow(n, 2))) - (252 * Ep2) - (3 * (Math.pow(x, 2)))) * (Math.pow(ds, 6)));
        a10 = Double.valueOf(a6 * (a7 + ((a9) / 720)));
        Double thelat = Double.valueOf(-(Phit - a10) * 57.29577951308232);
        Double savPhi = Double.valueOf((ds - (((1 + (2 * n) + x) * Math.pow(ds, 3)) / 6) +
                ((5 - (2 * x) + (28 * n) - (3 * (Math.pow(x, 2))) + (8 * Ep2) + (24 * Math.pow(n, 2))) * Math.pow(ds, 5)) /
                        (120)) / Math.cos(Phit));
        Double thelong = Double.valueOf(xyo + Math.toDegrees(savPhi));
        thelat= new BigDecimal(thelat).setScale(7, RoundingMode.HALF_UP).doubleValue();
        thelong= new BigDecimal(thelong).setScale(7, RoundingMode.HALF_UP).doubleValue();
        return new LatLng(thelat, thelong);
    }
}
