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

// Actividad para el trazo de polilíneas sobre el mapa.
public class TrazoPolilinea extends AppCompatActivity implements OnMapReadyCallback {
    String nomru;
    String presu,presd,prest,prean;
    String valprerl,valprelev;
    GoogleMap mGoogleMap, mMap;
    ImageButton delrec, imagenps, ima,imcapa,imbuscar,imcompartir;
    TextView tvindi, tvtiempo, parmap, sear;
    private SharedPreferences settings;
    String usuario, origen,vdpl,sepde;
    FirebaseFirestore mFirestore;
    TextView txtlot, txtlot2, contador, txtlots;
    double vl, vln;
    double latitude, longitude;
    View mapView;
    File filef;
    String nmf;
    Integer valprogel;
    Integer idx;
    Integer dcount;
    Integer valparr;
    String desc,descbase;
    String descpunt;
    double pvalx,pdvalx;
    double fvaly,fdvaly;
    Integer ocount,ncount;
    AlertDialog alerta = null;
    String txtPath;
    ArrayList<String> lista=new ArrayList<>();
    List<LatLng> latLngList = new ArrayList<LatLng>();
    List<Marker> markerList = new ArrayList<Marker>();
    SupportMapFragment mapFrag, mapFragment;
    LocationRequest mLocationRequest;
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    Marker mCurrLocationMarker;
    int height;
    double perimetro,feste,fnorte,fesc;
    double sperimetro,valnum;
    double a,med0,fi0,fi1,fi2,fip;
    double nvalat, nvalon,east,north;
    double cant,per,estelam,nortelam,valorex,valorey;
    TableLayout tblmarcador,tbinfo;
    Toolbar toolbar;
    private HashMap<Marker, Integer> markerIdMapping = new HashMap<Marker, Integer>();
    ArrayList<Double> valx = new ArrayList<Double>();
    ArrayList<Double> valy = new ArrayList<Double>();
    ImageButton btnguardar, btnlimpiar, masinfo;
    Button buttonormal, buttonhibri;
    CheckBox checkBox;
    ProgressDialog dprogressd;
    ProgressDialog progressd;
    Polyline polyline = null;
    Polygon polygon = null;
    Spinner metocorde;
    Integer vmc,valdec,valprog;
    List<LatLng> latlngs1 = new ArrayList<>();
    List<Marker> ma1 = new ArrayList<Marker>();
    MarkerOptions options1 = new MarkerOptions();
    MarkerOptions markerOptions;
    Marker markef, marker, mk, mm1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polilinea);
        // Making en-US the default locale fixes the decimal separator read below to a period, so
        // numbers formatted in this activity use "." whatever the device language.
        Locale.setDefault(new Locale("en", "US"));
        setTitle("Trazo de polilíneas");
        toolbar = findViewById(R.id.mibarrarutalibre);
        setSupportActionBar(toolbar);
        try {
            // From Android R on, the storage check is skipped entirely. Below R, a missing write
            // permission stops onCreate at the return and leaves only the dialog.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                int permissionCheck = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder permiso = new AlertDialog.Builder(TrazoPolilinea.this);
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
                    // The dialog cannot be cancelled, and both of its buttons end the activity, so
                    // nothing after this point runs.
                    return;
                }
            }
        } catch (Exception ex) {}
        try {
            int permissionChec = ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION);
            // A missing fine-location permission stops onCreate the same way as the storage check.
            if(permissionChec != PackageManager.PERMISSION_GRANTED) {
                //Aqui indicamos lo que queremos hacer si el usuario NO tiene esos permisos
                AlertDialog.Builder permiso = new AlertDialog.Builder(TrazoPolilinea.this);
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
        // Every file directly under Downloads/ColSatFiles/Polilíneas is deleted on each start.
        // Files from earlier sessions, including a PNEZD file to be shared, are gone until they
        // are written again. Subfolders that are not empty stay, and any failure is ignored.
        try {
            File dfile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Polilíneas").toString());
            txtPath = dfile.toString();
            File dfile1 = new File(txtPath);
            File[] files = dfile1.listFiles();
            if (files != null) {
                for (int h = 0; h < files.length; h++) {
                    String fd = files[h].getAbsolutePath();
                    File dirl = new File(fd);
                    dirl.delete();
                }
            }
        } catch (Exception ex) {}
        //Fin Verificación de permisos
        //Verificamos si hay conexión a Internet
        ConnectivityManager nInterI = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfoc = nInterI.getActiveNetworkInfo();
        // Everything below runs only with an active connection. Without one, the preferences,
        // views, listeners and map are never set up, and the toolbar close button has no handler.
        if (networkInfoc != null && networkInfoc.isConnected()) {
            settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
            valprerl=settings.getString("desirl","");
            usuario = settings.getString("email","");
            presu = settings.getString("subu","");
            presd = settings.getString("subd","");
            prest = settings.getString("subt","");
            prean = settings.getString("suban","");
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // contador must hold a number. Only ActivityNotFoundException is caught
                        // here, so a parse failure leaves this handler as an exception.
                        double conte = Double.valueOf(contador.getText().toString());
                        String resognt = tvindi.getText().toString();
                        // finish() does not return from onClick, so the checks below still run.
                        // They all require an empty indicator, so with "1" none of them apply.
                        if (resognt.equals("1")) {
                            finish();
                        }
                        // With no points, only the local file and the polyline document need
                        // deleting. Both are addressed by "Polilinea" plus tvtiempo's text, so
                        // that text must not change after they are created.
                        if (resognt.equals("") && conte == 0) {
                            nomru = "Polilinea" + tvtiempo.getText().toString();
                            filef = new File(txtPath, nomru + ".txt");
                            filef.delete();
                            //borrado de la polilínea en firebase
                            mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru)
                                    .delete();
                            finish();
                        }
                        if (resognt.equals("") && conte == 1) {
                            nomru = "Polilinea" + tvtiempo.getText().toString();
                            filef = new File(txtPath, nomru + ".txt");
                            filef.delete();
                            // Borrado de puntos de firebase
                            mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).collection("Puntos").document("M1")
                                    .delete();
                            mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru)
                                    .delete();
                            finish();
                        }
                        if (resognt.equals("") && conte > 1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea.this);
                            builder.setCancelable(false);
                            builder.setTitle("Salir");
                            builder.setMessage("Aún no ha guardado cambios, ¿está seguro que desea salir?");
                            builder.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        // Points are stored as documents M1 to Mncount, so the
                                        // loop bound is ncount + 1. With ncount = 3 the loop
                                        // deletes M1, M2 and M3. A null ncount throws on unboxing,
                                        // and the catch below then skips every delete and the
                                        // finish.
                                        double ncount1 = ncount + 1;
                                        nomru = "Polilinea" + tvtiempo.getText().toString();
                                        filef = new File(txtPath, nomru + ".txt");
                                        filef.delete();
                                        for (int h = 1; h < ncount1; h++) {
                                            // Borrado de puntos de firebase
                                            mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).collection("Puntos").document("M" + h)
                                                    .delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                                                        public void onSuccess(Void aVoid) {
                                                            // The parent document delete is requested once per
                                                            // successful point delete. With three points it is
                                                            // sent up to three times, and it is sent even if
                                                            // other point deletes fail.
                                                            mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru)
                                                                    .delete();
                                                        }
                                                    }).addOnFailureListener(new OnFailureListener() {
                                                        public void onFailure(@NonNull Exception e) {

                                                        }
                                                    });
                                        }
                                        // finish() runs as soon as the deletes are requested. The
                                        // Firestore tasks complete, or fail silently, after the
                                        // activity is gone.
                                        finish();
                                    } catch (Exception ex) {}
                                }
                            })
                                    .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            alerta = builder.create();
                            alerta.show();
                        }
                    } catch (ActivityNotFoundException ex) {
                        finish();
                    }
                }
            });
            // An empty builder enables no checks, so this replaces the process-wide VM policy with
            // one that detects and penalizes nothing.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            getActionBar();
            valprog=0;
            // "si" gives 0 and "no" gives 1. Any other value, including the empty default, leaves
            // valdec null, and the check below turns that into 0.
            if(valprerl.equals("si")){
                valdec=0;
            }
            if(valprerl.equals("no")){
                valdec=1;
            }
            if(valdec== null){
                valdec=0;
            }
            // Because of the locale set at the start, dsep is '.' here.
            DecimalFormatSymbols sd= DecimalFormatSymbols.getInstance();
            char dsep=sd.getDecimalSeparator();
            sepde=Character.toString(dsep);
            btnguardar = findViewById(R.id.idguard);
            btnlimpiar = findViewById(R.id.imgdel);
            masinfo = findViewById(R.id.imore);
            delrec = findViewById(R.id.idelrec);
            // ima and btnlimpiar refer to the same view, R.id.imgdel.
            ima = findViewById(R.id.imgdel);
            metocorde=findViewById(R.id.spnmc);
            tvtiempo=findViewById(R.id.idtvtime);
            tvindi=findViewById(R.id.idrc);
            parmap=findViewById(R.id.tvpp);
            imcapa=findViewById(R.id.imgcap);
            imagenps=findViewById(R.id.imgps);
            imbuscar=findViewById(R.id.idbuscar);
            imcompartir=findViewById(R.id.idshare);
            // Parámetros de la proyección cartográfica
            med0=-88.99998297;
            fi0=Math.toRadians(13.78429934);
            fi1=Math.toRadians(13.317632673333334);
            fi2=Math.toRadians(14.2509660066666);
            // This is the GRS80/WGS84 semi-major axis in metres.
            a=6.378137E06;

            fnorte = 295809.184;
            feste = 500000.0;
            fesc = 0.99996704;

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
                            // If nmf is still null, the name becomes "null (PNEZD).txt". That file
                            // does not exist, so the toast is shown instead of the share.
                            String filesd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS+"/ColSatFiles/Polilíneas")+ File.separator+nmf+" (PNEZD).txt";
                            File txflex = new File(filesd);
                            if (!txflex.exists()) {
                                Toast.makeText(TrazoPolilinea.this, "No se pudo crear el archivo de puntos",Toast.LENGTH_LONG).show();
                            } else {
                                // The authority must equal the package name plus ".provider" as
                                // declared for the FileProvider. Otherwise getUriForFile throws
                                // and the catch below drops the share without notice. The flag
                                // grants the receiving app read access to this URI.
                                Uri path = FileProvider.getUriForFile(TrazoPolilinea.this, getPackageName() + ".provider", txflex);
                                Intent sharePoint = new Intent(Intent.ACTION_SEND);
                                sharePoint.setType("plain/text");
                                sharePoint.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                sharePoint.putExtra(Intent.EXTRA_STREAM, path);
                                TrazoPolilinea.this.startActivity(Intent.createChooser(sharePoint, "Share the file ..."));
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
            tblmarcador=findViewById(R.id.tblra);
            tbinfo=findViewById(R.id.tblinfo);
            txtlot=findViewById(R.id.tvlot);
            txtlots=findViewById(R.id.tvlsr);
            contador=findViewById(R.id.tvcount);
            checkBox=findViewById(R.id.idcheck);
            mFirestore = FirebaseFirestore.getInstance();
            // Inicializar SDK Places
            String apiKey = "YOUR_PLACES_API_KEY";
            // Places must be initialized before the search handler builds the Autocomplete intent.
            Places.initialize(getApplicationContext(), apiKey);
            // Expandir menu autocompletado
            imbuscar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Preferences are read again on each search, so values changed since onCreate
                    // are used.
                    presu = settings.getString("subu","");
                    presd = settings.getString("subd","");
                    prest = settings.getString("subt","");
                    prean = settings.getString("suban","");
                    Toast.makeText(getApplicationContext(),"Buscar un lugar",Toast.LENGTH_SHORT).show();
                    List<Place.Field> placeFields = Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.NAME);
                    FindAutocompletePredictionsRequest requestPm = FindAutocompletePredictionsRequest.builder()
                            .setCountry("au")
                            .setTypeFilter(TypeFilter.ADDRESS)
                            .build();
                    // The overlay restricts results to Colombia and fills only ADDRESS, LAT_LNG
                    // and NAME. The chosen place comes back under request code 100.
                    Intent intent = new Autocomplete.IntentBuilder(
                            AutocompleteActivityMode.OVERLAY, placeFields)
                            .setCountry("CO")
                            .build(TrazoPolilinea.this);
                    startActivityForResult(intent, 100);
                }
            });
            primpar();
            checkGPS();
            // The adapter wraps lista as it stands after primpar() and checkGPS() have run.
            // setSelection(1) picks its second entry.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(),
                    R.layout.spinnerdeformato,lista);
            metocorde.setAdapter(adapter);
            metocorde.setSelection(1);
            //Mapa
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        } else {Toast.makeText(getApplicationContext(),"Para continuar debe tener conexión a internet",Toast.LENGTH_SHORT).show();}

    }

}
