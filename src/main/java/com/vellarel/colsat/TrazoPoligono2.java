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
import androidx.core.app.ActivityCompat;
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
 * Screen for tracing a polygon on a Google map. Each polygon is kept as a text file named
 * "Poligono" plus the time label under Downloads/ColSatFiles/Polígonos, and as a Firestore
 * document under Usuarios/<email>/Poligonos with one "Puntos" subdocument per marker (M1, M2,
 * ...).
 */
public class TrazoPoligono2 extends AppCompatActivity implements OnMapReadyCallback
{
    GoogleMap mMap, mGoogleMap;
    ArrayList<String> lista = new ArrayList<>();
    private SharedPreferences settings;
    private HashMap<Marker, Integer> markerIdMapping = new HashMap<>();
    double a, area, ftarman, farman, mvaraf, varaf, xyo, nvalat, nvalon, cant, estelam, nortelam, fi0, fi1, fi2, fip, med0, per;
    TextView contador, parmap, tvtiempo, tvindi, sear, txtam, txtat, txtlot2, txtman;
    float sum;
    AlertDialog alerta = null;
    View mapView;
    ImageButton ima, imcapa, imagenps, masinfo, imcompartir, imbuscar, delrec, btnguardar, btnlimpiar;
    double longitude, latitude, fnorte, feste, fesc, fperimetro;
    int height;
    CheckBox checkBox;
    Button buttonormal, buttonhibri;
    double north, perimetro, east, valorex, valorey, valnum, arecfin, vl, vln;
    ProgressDialog progressd, dprogressd;
    Polygon polygon = null;
    List<LatLng> latLngList = new ArrayList<>();
    List<Marker> markerList = new ArrayList<>();
    List<LatLng> latLngs = new ArrayList<>();
    ArrayList<Double> valx = new ArrayList<>();
    ArrayList<Double> valy = new ArrayList<>();
    MarkerOptions markerOptions, options1 = new MarkerOptions();
    List<LatLng> latlngs1 = new ArrayList<>();
    List<Marker> ma1 = new ArrayList<>();
    Integer ncount, ocount, valparr, dcount, valdec, valdec2, vmc, valprogel, valprog, idx;


    Marker mk, mCurrLocationMarker, mm1, marker, markef;
    LocationRequest mLocationRequest;
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    SupportMapFragment mapFrag, mapFragment;
    TableLayout tblmarcador, tbinfo;
    Spinner metocorde;
    String nmf, txtPath, origen, nomor, usuario, vdpg, valprep, valprerlp, valprelev, sepde, presd, presu, prest, prean,
                    nomru, desc, descbase, descpunt;
    File filef;
    Toolbar toolbar;
    FirebaseFirestore mFirestore;
    double vilon1, vilat1;

    /**
     * Order matters: each permission check returns before any view is bound or any listener is
     * set. So when a permission is missing, the only thing on screen is the blocking dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trazoarea);

        // This runs before the DecimalFormatSymbols lookup below. Because the default locale is
        // forced to en-US first, the decimal separator stored in sepde is always ".".
        Locale.setDefault(new Locale("en", "US"));
        setTitle("Trazo de polígonos");
        toolbar = (Toolbar) findViewById(R.id.mibarrarutalibre);
        setSupportActionBar(toolbar);

        try
        {
            // Storage permission is only checked below API 30. On API 30 and up this block is
            // skipped entirely.
            if (Build.VERSION.SDK_INT < 30)
            {
                if (ContextCompat.checkSelfPermission(TrazoPoligono2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    AlertDialog.Builder permiso = new AlertDialog.Builder(TrazoPoligono2.this);
                    View view = getLayoutInflater().inflate(R.layout.dialogo_permisoalm,null);
                    permiso.setView(view);
                    // The dialog cannot be dismissed by back or outside taps. Both of its buttons
                    // finish the activity, so the user cannot continue without granting the
                    // permission.
                    permiso.setCancelable(false);
                    AlertDialog per = permiso.create();
                    per.show();
                    Button configs = (Button) view.findViewById(R.id.configs);
                    ImageButton btncerrar = (ImageButton) view.findViewById(R.id.btnclose);
                    configs.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            Intent intent_ss = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent_ss.setData(uri);
                            startActivity(intent_ss);
                            finish();
                        }
                    });

                    btncerrar.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            finish();
                        }
                    });
                    // Leaves onCreate with the dialog showing. The location check, the map setup
                    // and the rest of the wiring are skipped.
                    return;
                }
            }
        }catch (Exception e){}

        try
        {
            // Same blocking flow as the storage dialog, but for fine location, and it applies on
            // every API level.
            if (ContextCompat.checkSelfPermission(TrazoPoligono2.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                AlertDialog.Builder permiso = new AlertDialog.Builder(TrazoPoligono2.this);
                View view = getLayoutInflater().inflate(R.layout.dialogo_permisoubi,null);
                permiso.setView(view);
                permiso.setCancelable(false);
                AlertDialog per = permiso.create();
                per.show();
                Button configs = (Button) view.findViewById(R.id.configs);
                ImageButton btncerrar = (ImageButton) view.findViewById(R.id.btnclose);
                configs.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        finish();
                    }
                });

                btncerrar.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        finish();
                    }
                });
                return;
            }
        }catch (Exception e){}

        try
        {
            // Every launch empties the polygon folder. Only direct children are deleted.
            // listFiles() returns null when the folder does not exist, and the loop is then
            // skipped.
            txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Polígonos").toString();
            File txtF = new File(txtPath);
            File[] archivos = txtF.listFiles();
            if (archivos != null)
                for (int i = 0; i < archivos.length; i++)
                {
                    archivos[i].getAbsolutePath();
                    archivos[i].delete();
                }
        }catch (Exception e){}

        // Everything that follows is wired up only when a network is active. Offline, only the
        // toast is shown: no views are bound, no map is requested and the close button has no
        // handler.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected())
        {
            // Missing preference keys read as "". Because of that, the equals checks below are
            // never made on null.
            settings = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
            valprep = settings.getString("desifp", "");
            valprerlp = settings.getString("desirlp", "");
            usuario = settings.getString("email", "");
            origen = settings.getString("slc", "");
            presu = settings.getString("subu", "");
            presd = settings.getString("subd", "");
            prest = settings.getString("subt", "");
            prean = settings.getString("suban", "");

            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
            // The close button cleans up an unsaved polygon. The action depends on the marker
            // counter (valc) and on tvindi: "1" means the polygon was saved, "" means it was not.
            toolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
               @Override
                public void onClick(View view)
               {
                   try
                   {
                       // Al salir sin guardar se borran el archivo y los datos del polígono en curso
                       double valc = Double.valueOf(contador.getText().toString());
                       String key = tvindi.getText().toString();

                       // The later branches all require key "". So once key is "1", no deletion
                       // runs.
                       if (key.equals("1"))
                           finish();

                       // No markers yet: remove the local file and the polygon document.
                       if (key.equals("") && valc == 0)
                       {
                           nomru = "Poligono" + tvtiempo.getText().toString();
                           filef = new File(txtPath, nomru + ".txt");
                           filef.delete();
                           mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).delete();
                           finish();
                       }

                       // One marker: remove its M1 point document, then the polygon document.
                       if (key.equals("") && valc == 1)
                       {
                           nomru = "Poligono" + tvtiempo.getText().toString();
                           filef = new File(txtPath, nomru + ".txt");
                           filef.delete();
                           mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).
                                   collection("Puntos").document("M1").delete();
                           mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).delete();
                           finish();
                       }

                       if (key.equals("") && valc == 2)
                       {
                           try
                           {
                               // ncount + 1 is the exclusive upper bound of the loop. For example,
                               // ncount 2 gives 3, so M1 and M2 are deleted.
                               double variableindi = ncount;

                               variableindi = variableindi + 1;

                               nomru = "Poligono"+tvtiempo.getText().toString();
                               filef = new File(txtPath, nomru+".txt");
                               filef.delete();

                               // The deletes are asynchronous and finish() is called without
                               // waiting. The polygon document is deleted again after each point
                               // delete that succeeds.
                               for (int i = 1; i < variableindi; i++)
                               {
                                   mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).
                                           collection("Puntos").document("M"+i).delete().addOnSuccessListener(new OnSuccessListener<Void>()
                                   {
                                       @Override
                                       public void onSuccess(Void aVoid)
                                       {
                                           mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).delete();
                                       }
                                   }).addOnFailureListener(new OnFailureListener()
                                   {
                                       @Override
                                       public void onFailure(@NonNull Exception e)
                                       {

                                       }
                                   });
                               }
                               finish();
                           }catch (Exception e){}

                       }

                       // More than two markers: the user must confirm before the same cleanup
                       // runs. Cancel keeps the screen open.
                       if (key.equals("") && valc > 2)
                       {
                           AlertDialog.Builder builder1 = new AlertDialog.Builder(TrazoPoligono2.this);
                           builder1.setCancelable(false);
                           builder1.setTitle("Salir");
                           builder1.setMessage("Aún no ha guardado cambios, ¿está seguro que desea salir?");

                           builder1.setPositiveButton("Sí", new DialogInterface.OnClickListener()
                           {
                               public void onClick(DialogInterface dialog, int id)
                               {
                                   try
                                   {
                                       double variableindi = ncount;

                                       variableindi = variableindi + 1;

                                       nomru = "Poligono"+tvtiempo.getText().toString();
                                       filef = new File(txtPath, nomru+".txt");
                                       filef.delete();

                                       for (int i =1; i<variableindi; i++)
                                       {
                                           mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).
                                                   collection("Puntos").document("M"+i).delete().addOnSuccessListener(new OnSuccessListener<Void>()
                                           {
                                               @Override
                                               public void onSuccess(Void aVoid)
                                               {
                                                   mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).delete();
                                               }
                                           }).addOnFailureListener(new OnFailureListener()
                                           {
                                               @Override
                                               public void onFailure(@NonNull Exception e)
                                               {

                                               }
                                           });
                                       }
                                       finish();
                                   }catch (Exception e){}
                               }
                           });

                           builder1.setNegativeButton("Cancelar", new DialogInterface.OnClickListener()
                           {
                               public void onClick(DialogInterface dialog, int id)
                               {
                                   dialog.dismiss();
                               }
                           });

                           alerta = builder1.create();
                           alerta.show();
                       }
                   }catch (ActivityNotFoundException e)
                   {
                       finish();
                   }
               }
           });

            // Replaces the VM policy with one that has no checks enabled.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

            getActionBar();

            // Read after Locale.setDefault above, so this reflects en-US.
            DecimalFormatSymbols separadores = DecimalFormatSymbols.getInstance();
            char seps = separadores.getDecimalSeparator();
            sepde = Character.toString(seps);

            btnguardar = (ImageButton) findViewById(R.id.idguard);
            btnlimpiar = (ImageButton) findViewById(R.id.imgdel);
            masinfo = (ImageButton) findViewById(R.id.imore);
            // ima and btnlimpiar both refer to the imgdel view.
            ima = (ImageButton) findViewById(R.id.imgdel);
            metocorde = (Spinner) findViewById(R.id.spnmc);
            tvtiempo = (TextView) findViewById(R.id.idtvtime);
            tvindi = (TextView) findViewById(R.id.idrc);
            parmap = (TextView) findViewById(R.id.tvpp);
            imcapa = (ImageButton) findViewById(R.id.imgcap);
            imagenps = (ImageButton) findViewById(R.id.imgps);
            imbuscar = (ImageButton) findViewById(R.id.idbuscar);
            imcompartir = (ImageButton) findViewById(R.id.idshare);
            delrec = (ImageButton) findViewById(R.id.idelrec);

            // Longitud del origen de coordenadas según la zona seleccionada
            if (origen.equals("1"))
            {xyo = Double.valueOf(-68.07750792);nomor = "uno";}

            // Zone origins step 3 degrees west, for example zone 1 is -68.07750792 and zone 2 is
            // -71.07750792. Any other value of origen leaves xyo at 0.0 and nomor null.
            if (origen.equals("2"))
            {xyo = Double.valueOf(-71.07750792);nomor = "dos";}

            if (origen.equals("3"))
            {xyo = Double.valueOf(-74.07750792);nomor = "tres";}

            if (origen.equals("4"))
            {xyo = Double.valueOf(-77.07750792);nomor = "cuatro";}

            if (origen.equals("5"))
            {xyo = Double.valueOf(-80.07750792);nomor = "cinco";}

            // "si" maps to 0 and "no" maps to 1. Any other stored value leaves valdec null, and it
            // then defaults to 1.
            if (valprep.equals("si"))
                valdec = 0;
            if (valprep.equals("no"))
                valdec = 1;

            if (valdec == null)
                valdec = 1;

            // Same mapping as above, but an unmatched value defaults valdec2 to 0 instead of 1.
            if (valprerlp.equals("si"))
                valdec2 = 0;
            if (valprerlp.equals("no"))
                valdec2 = 1;
            if (valdec2 == null)
                valdec2 = 0;

            // The popup is built once and reused on every share tap. Only the companube item does
            // anything. Every item click is reported as handled.
            PopupMenu popupMenu = new PopupMenu(getApplicationContext(), imcompartir);
            Menu menu = popupMenu.getMenu();
            popupMenu.getMenuInflater().inflate(R.menu.compartiruta,menu);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    if (item.getItemId() == R.id.companube)
                    {
                        try
                        {
                            // The shared file is nmf plus " (PNEZD).txt" in the polygon folder. If
                            // it is absent, the user is told and nothing is sent.
                            String path =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Polígonos")+File.separator+nmf+" (PNEZD).txt";
                            File filep = new File(path);
                            if (!filep.exists())
                            {
                                Toast.makeText(TrazoPoligono2.this, "No se pudo crear el archivo de puntos", Toast.LENGTH_LONG).show();
                                return true;
                            }
                            // The authority must be the package name plus ".provider".
                            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the
                            // content URI.
                            Uri contentUri = FileProvider.getUriForFile(TrazoPoligono2.this, getPackageName() + ".provider", filep);
                            Intent emailIntent = new Intent(Intent.ACTION_SEND);
                            emailIntent.setType("plain/text");
                            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            emailIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                            startActivity(Intent.createChooser(emailIntent, "Share the file ..."));
                        }catch (Exception e){}
                    }
                    return true;
                }
            });

            imcompartir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    popupMenu.show();
                }
            });

            tblmarcador = (TableLayout) findViewById(R.id.tblra);
            tbinfo = (TableLayout) findViewById(R.id.tblinfo);
            txtam = (TextView) findViewById(R.id.arm);
            txtat = (TextView) findViewById(R.id.art);
            txtman = (TextView) findViewById(R.id.tvman);
            contador = (TextView) findViewById(R.id.tvcount);
            checkBox = (CheckBox) findViewById(R.id.idcheck);

            mFirestore = FirebaseFirestore.getInstance();

            Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");

            imbuscar.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The sub-preferences are re-read on every search tap, so values changed since
                    // onCreate are picked up.
                    presu = settings.getString("subu", "");
                    presd = settings.getString("subd", "");
                    prest = settings.getString("subt", "");
                    prean = settings.getString("suban", "");

                    Toast.makeText(getApplicationContext(), "Buscar un lugar", Toast.LENGTH_SHORT).show();
                    List<Place.Field> lugar = Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.NAME);
                    FindAutocompletePredictionsRequest.builder().
                            setCountry("au").
                            setTypeFilter(TypeFilter.ADDRESS).
                            build();

                    // The place search is limited to Colombia and asks for address, coordinates
                    // and name. The result returns to this activity under request code 100.
                    Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, lugar)
                            .setCountry("CO")
                            .build(TrazoPoligono2.this);
                    startActivityForResult(intent, 100);
                }
            });

            primpar();

            checkGPS();

            ArrayAdapter<CharSequence> adapterm = ArrayAdapter.createFromResource(getApplicationContext(), R.array.metocoorde, R.layout.spinnerdeformato);
            metocorde.setAdapter(adapterm);
            // Index 1 makes the second entry of metocoorde the initial choice.
            metocorde.setSelection(1);

            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

            getalertanotGPS();

        }else Toast.makeText(getApplicationContext(), "Para continuar debe tener conexión a internet", Toast.LENGTH_SHORT).show();

    }

    /**
     * Checks the coarse location permission. The fine location request is made only when no
     * rationale should be shown first, and it uses request code 1.
     */
    private void getLocalizacion()
    {
        int permiso = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if(permiso == PackageManager.PERMISSION_DENIED)
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
            {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
    }

}
