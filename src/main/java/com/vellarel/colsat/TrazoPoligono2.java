/*
 * Lets a user trace a polygon on a Google map. Each tapped point is projected to Gauss-Krüger
 * plane coordinates, and the screen reports the plane and spherical area and perimeter. onCreate
 * runs the permission gates, reads the preferences and calls primpar to open a fresh record before
 * the map loads; onMapReady then wires the tap, drag, marker-click, delete, save and clear
 * handlers. A tap passes the latitude, zone and free-plan checks and writes the point to
 * Firestore; once that write succeeds it feeds the lists that createpolygon reads to redraw the
 * shape and its totals. Drags go through arrastre, and saving sends the totals to Firestore before
 * escribirdatos writes and renames the text file. The handlers share the contador text, ncount and
 * the flags valprog, valprogel and valparr as the point count and as busy markers, and atras, the
 * toolbar button and the new-measurement item discard an unsaved record.
 */
package com.vellarel.colsat;

import static java.lang.Math.atan;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.tan;

import android.Manifest;
import android.app.Activity;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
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
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.maps.android.SphericalUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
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
 * Screen for tracing a polygon on a Google map. Each polygon is kept as a text file named
 * "Poligono" plus the time label under Downloads/ColSatFiles/Polígonos, and as a Firestore
 * document under Usuarios/<email>/Poligonos with one "Puntos" subdocument per marker (M1, M2,
 * ...).
 *
 * Screen for tracing a polygon point by point on a map. Each point is written to Firestore under
 * Usuarios/{usuario}/Poligonos/{nomru}/Puntos/M{n} before it is shown. The local lists latLngList,
 * markerList, valx, valy and lista are extended only in the write's success callback, so their
 * order is the order of confirmed inserts.
 *
 * Map screen where a polygon is traced point by point. A record is named "Poligono" plus the
 * tvtiempo text. It is stored as a local .txt file in txtPath and as a Firestore document under
 * Usuarios/usuario/Poligonos, with its points as M1..Mn in "Puntos". When tvindi is "1" nothing is
 * deleted; when it is empty the record is discarded on leave or on a new measurement.
 *
 * Activity whose point data lives in parallel lists: lista holds "number,north,east,0,desc" lines,
 * valx eastings, valy northings and latLngList positions, each at index point number minus one.
 */
public class TrazoPoligono2 extends AppCompatActivity implements OnMapReadyCallback
{
    /**
     * mMap is assigned in onMapReady and is the map every handler draws on, clears and reads the
     * camera from.
     */
    GoogleMap mMap, mGoogleMap;
    /**
     * Filled by the insert success callbacks, trimmed from the end by the delete handler and
     * edited in place by arrastre; escribirdatos writes it one entry per line when a save
     * succeeds.
     */
    ArrayList<String> lista = new ArrayList<>();
    private SharedPreferences settings;
    private HashMap<Marker, Integer> markerIdMapping = new HashMap<>();
    /**
     * Totals shared between createpolygon, the save handler and the more-info dialog. area is the
     * spherical area rounded to 2 decimals and per the spherical perimeter; varaf and farman are
     * derived from area, and mvaraf and ftarman from the plane area arecfin. xyo is the central
     * longitude of the selected zone, and nvalat and nvalon hold the stored position that arrastre
     * reads back.
     */
    double a, area, ftarman, farman, mvaraf, varaf, xyo, nvalat, nvalon, cant, estelam, nortelam, fi0, fi1, fi2, fip, med0, per;
    /**
     * contador holds the point count as text and several handlers parse it back with
     * Double.valueOf or Integer.valueOf, so it must stay a plain integer string. tvindi is "1"
     * once a save is confirmed and empty while the record is unsaved. tvtiempo holds the seconds
     * value that names the record. parmap holds the applied map type code: "1" hybrid, "2" normal,
     * "3" terrain.
     */
    TextView contador, parmap, tvtiempo, tvindi, sear, txtam, txtat, txtlot2, txtman;
    float sum;
    AlertDialog alerta = null;
    View mapView;
    ImageButton ima, imcapa, imagenps, masinfo, imcompartir, imbuscar, delrec, btnguardar, btnlimpiar;
    /**
     * fperimetro is the plane perimeter summed from valx and valy and rounded to 2 decimals; the
     * save handler stores it as lmapa.
     */
    double longitude, latitude, fnorte, feste, fesc, fperimetro;
    int height;
    CheckBox checkBox;
    Button buttonormal, buttonhibri;
    /**
     * north and east are overwritten by each Gauss-Krüger computation (tap, delete, marker click),
     * and the insert success callbacks read them when they run. arecfin is the plane shoelace area
     * and perimetro the spherical perimeter rounded to 2 decimals.
     */
    double north, perimetro, east, valorex, valorey, valnum, arecfin, vl, vln;
    /**
     * progressd covers a pending insert, delete or save, and dprogressd a pending drag update;
     * each is shown by a 500 ms delayed check and dismissed by the matching callback.
     */
    ProgressDialog progressd, dprogressd;
    /**
     * The one polygon the handlers draw; createpolygon and create remove it before adding a new
     * one.
     */
    Polygon polygon = null;
    /**
     * Vertex positions in point order, drawn by createpolygon and summed by SphericalUtil for the
     * spherical area.
     */
    List<LatLng> latLngList = new ArrayList<>();
    List<Marker> markerList = new ArrayList<>();
    /**
     * Filled by markersToLatLng and drawn by create; createpolygon reads latLngList instead.
     */
    List<LatLng> latLngs = new ArrayList<>();
    /**
     * Eastings rounded half-up to 3 decimals, so that arrastre can find a moved point's old value
     * by equality.
     */
    ArrayList<Double> valx = new ArrayList<>();
    ArrayList<Double> valy = new ArrayList<>();
    MarkerOptions markerOptions, options1 = new MarkerOptions();
    List<LatLng> latlngs1 = new ArrayList<>();
    List<Marker> ma1 = new ArrayList<>();
    /**
     * These are Integer objects, so they start null. ncount is raised as soon as a point is
     * tapped, lowered again if its write fails, and lowered by a confirmed delete. dcount is the
     * count read from contador before an insert. valprog and valprogel are 0 while an insert or
     * delete write is pending and 1 otherwise. valparr is 0 while a drag update is pending. valdec
     * picks the fill (0 blue, 1 transparent), and valdec2 whether a tap asks for a description (0
     * asks).
     */
    Integer ncount, ocount, valparr, dcount, valdec, valdec2, vmc, valprogel, valprog, idx;


    /**
     * marker is the newest marker added by a tap, which save, clear and the reset paths use;
     * markef is the marker being dragged, which arrastre reads.
     */
    Marker mk, mCurrLocationMarker, mm1, marker, markef;
    LocationRequest mLocationRequest;
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    SupportMapFragment mapFrag, mapFragment;
    TableLayout tblmarcador, tbinfo;
    Spinner metocorde;
    /**
     * nmf is the name typed at save time, used for the renamed and shared file. nomru is the
     * record id, "Poligono" plus the tvtiempo text. usuario is the stored email, used as the
     * Usuarios document id. origen is the zone code "1" to "5". sepde is the decimal separator.
     * presu, presd, prest and prean are the plan flags, where "no" marks the free plan. descpunt
     * is the description of the point being added.
     */
    String nmf, txtPath, origen, nomor, usuario, vdpg, valprep, valprerlp, valprelev, sepde, presd, presu, prest, prean,
                    nomru, desc, descbase, descpunt;
    /**
     * The record's text file: primpar creates it empty, escribirdatos appends the points and
     * renames it, and the exit paths delete it.
     */
    File filef;
    Toolbar toolbar;
    FirebaseFirestore mFirestore;
    double vilon1, vilat1;
    LocationListener locationListener;

    /**
     * Runs the permission gates first. A missing permission shows a non-cancelable dialog and
     * returns before the record, listeners or map are set up. The folder cleanup runs next, and
     * all later setup needs a network connection; without one only a toast appears and the map is
     * never requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trazoarea);

        // Fixes the default locale before DecimalFormatSymbols is read below, so sepde and each
        // DecimalFormat built later use en_US symbols, which lets Double.valueOf parse their
        // output.
        Locale.setDefault(new Locale("en", "US"));
        setTitle("Trazo de polígonos");
        // The toolbar becomes the action bar, so the items inflated in onCreateOptionsMenu appear
        // on it.
        toolbar = (Toolbar) findViewById(R.id.mibarrarutalibre);
        setSupportActionBar(toolbar);

        try
        {
            // The storage gate applies only below API 30; from API 30 on, this check is skipped
            // entirely.
            if (Build.VERSION.SDK_INT < 30)
            {
                if (ContextCompat.checkSelfPermission(TrazoPoligono2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    // The dialog can't be dismissed by back or an outside tap. Its two buttons
                    // either open this app's system settings page or just close, and both finish
                    // the activity.
                    AlertDialog.Builder permiso = new AlertDialog.Builder(TrazoPoligono2.this);
                    View view = getLayoutInflater().inflate(R.layout.dialogo_permisoalm,null);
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
                    // Leaves onCreate here, so the location gate, the preferences and the map
                    // setup wait until the screen is opened again with the permission granted.
                    return;
                }
            }
        }catch (Exception e){}

        try
        {
            // The same gate for fine location, on every API level; a failure inside either gate is
            // swallowed by the empty catch.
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
            // Empties the Polígonos folder on each start. Every listed entry is deleted, whatever
            // its name, and File.delete leaves non-empty directories in place. This runs before
            // primpar creates the new record's file, and any failure is swallowed.
            txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Polígonos").toString();
            File txtF = new File(txtPath);
            File[] archivos = txtF.listFiles();
            // listFiles returns null when the folder does not exist yet, which skips the loop.
            if (archivos != null)
                for (int i = 0; i < archivos.length; i++)
                {
                    archivos[i].getAbsolutePath();
                    archivos[i].delete();
                }
        }catch (Exception e){}

        // getActiveNetworkInfo returns null with no active network, hence the null test before
        // isConnected.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected())
        {
            // Preferences are read once here. desifp and desirlp set the fill and the description
            // prompt, email becomes the Firestore user id and slc the zone. The sub* plan flags
            // are read again by the search, layer, delete and tap handlers just before use.
            settings = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
            valprep = settings.getString("desifp", "");
            valprerlp = settings.getString("desirlp", "");
            usuario = settings.getString("email", "");
            origen = settings.getString("slc", "");
            presu = settings.getString("subu", "");
            presd = settings.getString("subd", "");
            prest = settings.getString("subt", "");
            prean = settings.getString("suban", "");

            // The close icon and its discard logic are set only in the online branch.
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
            // Applies the same discard rules as atras, keyed on tvindi and the count in contador.
            // A saved record just closes; an unsaved one loses its file and Firestore data first,
            // and with more than two points the user is asked.
            toolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
               @Override
                public void onClick(View view)
               {
                   try
                   {
                       // Al salir sin guardar se borran el archivo y los datos del polígono en curso
                       double valc = Double.valueOf(contador.getText().toString());
                       // An empty key means the record has not been saved; "1" means it has.
                       String key = tvindi.getText().toString();

                       // finish does not return, so the checks below still run, but each needs an
                       // empty key and is skipped.
                       if (key.equals("1"))
                           finish();

                       // With no points only the record document exists, so it alone is deleted
                       // before closing.
                       if (key.equals("") && valc == 0)
                       {
                           nomru = "Poligono" + tvtiempo.getText().toString();
                           filef = new File(txtPath, nomru + ".txt");
                           filef.delete();
                           mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).delete();
                           finish();
                       }

                       // With one point, M1 and then the record document are deleted. Neither
                       // delete is awaited, and finish follows at once.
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

                       // With two points the loop deletes M1 up to M-ncount, using ncount rather
                       // than the displayed count. Each successful point delete also reissues the
                       // record delete.
                       if (key.equals("") && valc == 2)
                       {
                           try
                           {
                               // Any failure here, such as unboxing a null ncount, is swallowed by
                               // the catch below, and then finish is not reached.
                               double variableindi = ncount;

                               variableindi = variableindi + 1;

                               nomru = "Poligono"+tvtiempo.getText().toString();
                               filef = new File(txtPath, nomru+".txt");
                               filef.delete();

                               // Example: ncount 2 gives variableindi 3, so i takes the values 1
                               // and 2, and M1 and M2 are deleted.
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

                       // With more than two points a confirmation comes first. Sí runs the same
                       // multi-point delete and closes; Cancelar keeps the screen and the record.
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

            // Replaces the process-wide VM policy with one that has no detections enabled.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

            getActionBar();

            // With the default locale set above, the separator read here is '.'.
            DecimalFormatSymbols separadores = DecimalFormatSymbols.getInstance();
            char seps = separadores.getDecimalSeparator();
            sepde = Character.toString(seps);

            btnguardar = (ImageButton) findViewById(R.id.idguard);
            btnlimpiar = (ImageButton) findViewById(R.id.imgdel);
            masinfo = (ImageButton) findViewById(R.id.imore);
            // ima and btnlimpiar are bound to the same view, R.id.imgdel.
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

            // Each zone's central longitude lies 3 degrees west of the previous one, and the tap
            // handler accepts longitudes within 1.5 degrees of it. nomor is stored as sistema on
            // save. With origen outside "1" to "5", xyo stays 0 and nomor stays null.
            if (origen.equals("2"))
            {xyo = Double.valueOf(-71.07750792);nomor = "dos";}

            if (origen.equals("3"))
            {xyo = Double.valueOf(-74.07750792);nomor = "tres";}

            if (origen.equals("4"))
            {xyo = Double.valueOf(-77.07750792);nomor = "cuatro";}

            if (origen.equals("5"))
            {xyo = Double.valueOf(-80.07750792);nomor = "cinco";}

            // valdec picks the polygon fill in createpolygon: "si" gives 0 (blue), while "no" or
            // an unset key gives 1 (transparent).
            if (valprep.equals("si"))
                valdec = 0;
            if (valprep.equals("no"))
                valdec = 1;

            if (valdec == null)
                valdec = 1;

            // valdec2 decides the tap flow. "si" or an unset key gives 0, which asks for a
            // description; "no" gives 1, which names points M1, M2 and so on without asking.
            if (valprerlp.equals("si"))
                valdec2 = 0;
            if (valprerlp.equals("no"))
                valdec2 = 1;
            if (valdec2 == null)
                valdec2 = 0;

            // The popup's one action looks for the file that escribirdatos renamed on save, nmf
            // plus " (PNEZD).txt", and shares it through the app's FileProvider with read
            // permission granted. Before a save nmf is null, so string concatenation builds the
            // name "null (PNEZD).txt".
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
                            String path =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Polígonos")+File.separator+nmf+" (PNEZD).txt";
                            File filep = new File(path);
                            // A missing file only shows a toast; the popup still reports the click
                            // as handled.
                            if (!filep.exists())
                            {
                                Toast.makeText(TrazoPoligono2.this, "No se pudo crear el archivo de puntos", Toast.LENGTH_LONG).show();
                                return true;
                            }
                            Uri contentUri = FileProvider.getUriForFile(TrazoPoligono2.this, getPackageName() + ".provider", filep);
                            Intent emailIntent = new Intent(Intent.ACTION_SEND);
                            emailIntent.setType("text/plain");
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
                    // The popup is built once in onCreate and shown again on each tap of the share
                    // button.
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

            // Must be assigned before primpar below, which writes the new record document through
            // it.
            mFirestore = FirebaseFirestore.getInstance();

            // Places must be initialised before the search button's autocomplete intent is built.
            Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");

            // Opens the Places autocomplete overlay, limited to Colombia, with request code 100.
            // The plan flags are refreshed first because onActivityResult reads them to decide
            // between moving the camera and showing the subscription screen.
            imbuscar.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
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

                    Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, lugar)
                            .setCountry("CO")
                            .build(TrazoPoligono2.this);
                    startActivityForResult(intent, 100);
                }
            });

            // Creates the new record's file, name and Firestore document; it needs tvtiempo,
            // tvindi, usuario, txtPath and mFirestore, all set above.
            primpar();

            // Starts the location-settings check; its dialog may appear before the map is ready,
            // which is why it tests mMap for null.
            checkGPS();

            // Fills the coordinate-method spinner from R.array.metocoorde and preselects its
            // second entry.
            ArrayAdapter<CharSequence> adapterm = ArrayAdapter.createFromResource(getApplicationContext(), R.array.metocoorde, R.layout.spinnerdeformato);
            metocorde.setAdapter(adapterm);
            metocorde.setSelection(1);

            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

            getalertanotGPS();

        }else Toast.makeText(getApplicationContext(), "Para continuar debe tener conexión a internet", Toast.LENGTH_SHORT).show();

    }

    /**
     * Requests fine location with request code 1 when coarse location is denied and no rationale
     * is due; when a rationale is due it does nothing.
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


    /**
     * Runs once the map is ready and centres it on the last known position. Only when fine or
     * coarse location is granted does it go on to wire the handlers; without either, it returns
     * early and taps, drags, delete and save stay unwired.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Set again because the tap handlers format coordinates with DecimalFormat and parse the
        // text back with Double.valueOf, which only reads '.' as the decimal point.
        Locale.setDefault(new Locale("en", "US"));
        mMap = googleMap;
        // Minimum zoom 3 is also the exact value the location listener below tests before
        // recentring.
        googleMap.setMinZoomPreference(3);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A null last location leaves the camera where it is.
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            double latg = location.getLatitude();
                            double longg = location.getLongitude();
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latg, longg), 17));
                        }
                    }
                });
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }


        // Recentres on the last known location at zoom 17 on each press; a null location or a
        // missing permission does nothing.
        imagenps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(TrazoPoligono2.this);

                    if (ActivityCompat.checkSelfPermission(TrazoPoligono2.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(TrazoPoligono2.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    fusedLocationClient.getLastLocation()
                            .addOnSuccessListener(TrazoPoligono2.this, new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {
                                    if (location != null) {
                                        double latg = location.getLatitude();
                                        double longg = location.getLongitude();
                                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latg, longg), 17));
                                    }
                                }
                            });
                    Double nz = Double.valueOf(mMap.getCameraPosition().zoom);
                } catch (Exception ex) {
                }


            }
        });

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The blue dot is shown while the built-in my-location button stays hidden, so recentring
        // goes through imagenps.
        mMap.setMyLocationEnabled(true);

        // Opens the layer dialog. parmap keeps the applied type between dialogs and tvin the
        // choice made in this one; Guardar applies tvin, and with "0" it only closes.
        imcapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presu = settings.getString("subu", "");
                presd = settings.getString("subd", "");
                prest = settings.getString("subt", "");
                prean = settings.getString("suban", "");
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(TrazoPoligono2.this);
                View view = getLayoutInflater().inflate(R.layout.dialogo_capas, null);
                builder.setView(view);
                builder.setCancelable(false);
                final android.app.AlertDialog dialogo = builder.create();
                dialogo.show();

                ImageButton ti1, ti2, ti3, btnclose;
                TextView tvin, tvs, tvn, tvr;

                ti1 = view.findViewById(R.id.idtm1);
                ti2 = view.findViewById(R.id.idtm2);
                ti3 = view.findViewById(R.id.idtm3);
                tvs = view.findViewById(R.id.txsat);
                tvn = view.findViewById(R.id.txst);
                tvr = view.findViewById(R.id.txrel);
                btnclose = view.findViewById(R.id.btnclose);
                tvin = view.findViewById(R.id.tvin);

                // Highlights the button of the type currently applied, read from parmap.
                String ps = parmap.getText().toString();


                if (ps.equals("1")){
                    ti1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    tvs.setTextColor(Color.parseColor("#2275F1"));
                }
                if (ps.equals("2")){
                    ti2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    tvn.setTextColor(Color.parseColor("#2275F1"));
                }
                if (ps.equals("3")){
                    ti3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    tvr.setTextColor(Color.parseColor("#2275F1"));
                }


                btnclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialogo.dismiss();
                    }
                });


                // The three buttons only mark a choice in tvin; nothing changes on the map until
                // Guardar is pressed.
                ti1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ti1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        ti2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        ti3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        tvs.setTextColor(Color.parseColor("#2275F1"));
                        tvn.setTextColor(Color.parseColor("#000000"));
                        tvr.setTextColor(Color.parseColor("#000000"));
                        tvin.setText("1");
                    }
                });

                ti2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ti1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        ti2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        ti3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        tvs.setTextColor(Color.parseColor("#000000"));
                        tvn.setTextColor(Color.parseColor("#2275F1"));
                        tvr.setTextColor(Color.parseColor("#000000"));
                        tvin.setText("2");
                    }
                });

                ti3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ti1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        ti2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        ti3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        tvs.setTextColor(Color.parseColor("#000000"));
                        tvn.setTextColor(Color.parseColor("#000000"));
                        tvr.setTextColor(Color.parseColor("#2275F1"));
                        tvin.setText("3");
                    }
                });

                Button guardar;

                guardar = view.findViewById(R.id.guardar);

                guardar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each type code maps to one GoogleMap constant and is copied to parmap so
                        // the next dialog highlights it.
                        String itipomap = tvin.getText().toString();
                        if (itipomap.equals("0")) {
                            dialogo.dismiss();
                        }
                        if (itipomap.equals("1")) {
                            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            parmap.setText("1");
                            dialogo.dismiss();
                        }
                        if (itipomap.equals("2")) {
                            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            parmap.setText("2");
                            dialogo.dismiss();
                        }
                        if (itipomap.equals("3")) {
                            mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                            parmap.setText("3");
                            dialogo.dismiss();
                        }
                    }
                });


            }
        });

        // Hybrid is the starting type. checkGPS and onActivityResult switch to none while their
        // intro dialog is open and back to hybrid when it closes.
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        // Removes the last confirmed point. It deletes that point's Firestore document, and on
        // success trims the tail of each parallel list, recolours the new last marker and redraws.
        // valprogel blocks a second delete while one is pending.
        delrec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Parametros del elipsoide y del origen Gauss-Krüger
                    Double semayora = Double.valueOf(6378137), ecuad = Double.valueOf(0.00669438000426083),
                            e = Double.valueOf(0.0818191909289063), yfio = Double.valueOf(4.596200417),
                            factor = Double.valueOf(1.0), xo = Double.valueOf(1000000), yo = Double.valueOf(1000000), epicuad = Double.valueOf(0.0067394967565869);


                    presu = settings.getString("subu", "");
                    presd = settings.getString("subd", "");
                    prest = settings.getString("subt", "");
                    prean = settings.getString("suban", "");


                    // Null before the first delete, so the first press counts as not busy.
                    if (valprogel == null){
                        valprogel = 1;
                    }

                    if (valprogel == 0) {
                        return;
                    }

                    // Set back to 1 when the delete completes, whether it succeeds or fails.
                    valprogel = 0;

                    mFirestore = FirebaseFirestore.getInstance();

                    DecimalFormat decimalFormat;
                    // For a count such as 7 both patterns print "7", so the document id becomes
                    // "M7".
                    if (sepde.equals(".")) {
                        decimalFormat = new DecimalFormat("#.##");
                    } else {
                        decimalFormat = new DecimalFormat("#,##");
                    }

                    // The last marker in markerList is the newest confirmed point, since inserts
                    // append and this handler removes from the end.
                    Marker marker12 = markerList.get(markerList.size() - 1);

                    double slatitude12 = marker12.getPosition().latitude;
                    double slongitude12 = marker12.getPosition().longitude;
                    String sdescrpu12 = marker12.getTitle();

                    // The id comes from contador, which equals the last marker's tag once its
                    // insert is confirmed; the button is hidden while an insert is pending.
                    String tmp = contador.getText().toString();
                    double th = Double.valueOf(tmp);
                    String valform = decimalFormat.format(th);
                    String trc1 = "M" + valform;
                    mFirestore.collection("Usuarios").document(usuario).
                            collection("Poligonos").document(nomru).
                            collection("Puntos").document(trc1).delete()

                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void unused) {

                                    // ncount is lowered only after Firestore confirms the delete,
                                    // and contador follows it.
                                    ncount = ncount - 1;
                                    String conto = decimalFormat.format(ncount);
                                    contador.setText(conto);

                                    double ltabcount = Double.valueOf(contador.getText().toString());
                                    // With no points left the delete button is removed from the
                                    // layout.
                                    if (ncount == 0) {
                                        delrec.setVisibility(View.GONE);
                                    }

                                    try {

                                        // At two points or fewer the info table and save button
                                        // are hidden and the compass goes back up, matching the
                                        // insert callback, which shows them only above two points.
                                        if (ncount <= 2) {
                                            tbinfo.setVisibility(View.GONE);
                                            btnguardar.setVisibility(View.GONE);
                                            brujor();
                                        }

                                    } catch (Exception ex) {

                                    }
                                    if (ltabcount == 0) {
                                        btnlimpiar.setVisibility(View.GONE);
                                    }

                                    // Coordenadas planas Gauss-Krüger del punto eliminado
                                    Math.toRadians(slatitude12);
                                    // The removed point's plane coordinates are recomputed here
                                    // with the same series used at insertion.
                                    double aermrd = Math.toRadians(slatitude12);
                                    double loermrd = Math.toRadians(slongitude12);

                                    double nvarmrd = semayora / sqrt(1 - ecuad * pow(sin(aermrd), 2));
                                    double PL10mrd = nvarmrd + 0;
                                    double x1mrd = PL10mrd * cos(aermrd) * cos(loermrd);
                                    double y1mrd = PL10mrd * cos(aermrd) * sin(loermrd);
                                    double z1mrd = ((1 - ecuad) * nvarmrd + 0) * sin(aermrd);

                                    double aoffz2mrd = sqrt(pow(x1mrd, 2) + pow(y1mrd, 2));
                                    double lbmrd = atan(z1mrd / ((1 - ecuad) * aoffz2mrd));
                                    sqrt(1 - ecuad * pow(sin(lbmrd), 2));
                                    sqrt(1 - ecuad * pow(sin(lbmrd), 2));
                                    sqrt(1 - ecuad * pow(sin(lbmrd), 2));
                                    atan(z1mrd / ((1 - ecuad) * aoffz2mrd));
                                    atan(z1mrd / ((1 - ecuad) * aoffz2mrd));
                                    atan(z1mrd / ((1 - ecuad) * aoffz2mrd));
                                    double pl14mrd = atan(z1mrd / (aoffz2mrd * (1 - ecuad)));
                                    double grmrd = Math.toRadians(slongitude12);
                                    if (sepde.equals(".")) {
                                        new DecimalFormat("#.#####");
                                    } else {
                                        new DecimalFormat("#,#####");
                                    }

                                    double nvernamrd = semayora / sqrt(1 - ecuad * pow(sin(pl14mrd), 2));
                                    double PD21mrd = (grmrd - Math.toRadians(xyo)) * cos(pl14mrd);
                                    double PD22mrd = pow(tan(aermrd), 2);
                                    double PD23mrd = new BigDecimal(PD22mrd).setScale(5, RoundingMode.DOWN).doubleValue();
                                    new BigDecimal(PD22mrd).setScale(6, RoundingMode.HALF_UP);

                                    double PD25mrd = epicuad * pow(cos(pl14mrd), 2);

                                    double PD26mrd = semayora * ((1 - ecuad / 4 - 3 * pow(e, 4) / 64 - 5 * pow(e, 6) / 256) * pl14mrd - (3 * ecuad / 8 + 3 * pow(e, 4) / 32 + 45 * pow(e, 6) / 1024) * sin(2 * pl14mrd) + (15 * pow(e, 4) / 256 + 45 * pow(e, 6) / 1024) * sin(4 * pl14mrd) - 35 * pow(e, 6) / 3072 * sin(6 * pl14mrd));

                                    double rlmrd = Math.toRadians(yfio);

                                    double PD27mrd = semayora * ((1 - ecuad / 4 - 3 * pow(e, 4) / 64 - 5 * pow(e, 6) / 256) * rlmrd - (3 * ecuad / 8 + 3 * pow(e, 4) / 32 + 45 * pow(e, 6) / 1024) * sin(2 * rlmrd) + (15 * pow(e, 4) / 256 + 45 * pow(e, 6) / 1024) * sin(4 * rlmrd) - 35 * pow(e, 6) / 3072 * sin(6 * rlmrd));

                                    Double.valueOf(factor * ((PD25mrd + 1) * pow(PD21mrd, 2) / 2 + 1 + (5 - PD23mrd * 4 + 42 * PD25mrd + 13 * pow(PD25mrd, 2) - epicuad * 28) * pow(PD21mrd, 4) / 24 + (61 - 148 * pow(PD23mrd, 2)) * pow(PD21mrd, 6) / 720)).doubleValue();

                                    north = factor * (PD26mrd - PD27mrd + tan(pl14mrd) * nvernamrd * (pow(PD21mrd, 2) / 2 + (5 - PD23mrd + 9 * PD25mrd + 4 * pow(PD25mrd, 2)) * pow(PD21mrd, 4) / 24 + (61 - 58 * PD23mrd + pow(PD23mrd, 2) + 600 * PD25mrd - 330 * epicuad) * pow(PD21mrd, 6) / 720)) + yo;
                                    east = factor * nvernamrd * ((1 - PD23mrd + PD25mrd) * (pow(PD21mrd, 3) / 6) + PD21mrd + (5 - 18 * PD23mrd + pow(PD23mrd, 2) + 72 * PD25mrd - 58 * epicuad) * (pow(PD21mrd, 5) / 120)) + xo;

                                    if (sepde.equals(".")) {
                                        new DecimalFormat("#.###");
                                    } else {
                                        new DecimalFormat("#,###");
                                    }

                                    // The removed point's plane coordinates are rounded half-up to
                                    // 3 decimals, the same rounding applied when they were added
                                    // to valx and valy.
                                    double egsd = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP).doubleValue();
                                    double ngsd = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP).doubleValue();
                                    String dptip = decimalFormat.format(ncount + 1);
                                    String lata12 = dptip + "," + ngsd + "," + egsd + ",0," + sdescrpu12;
                                    // The removed point is the last one placed, so its entries
                                    // are the last ones of lista, valx and valy.
                                    lista.remove(lista.size() - 1);
                                    valx.remove(valx.size() - 1);
                                    valy.remove(valy.size() - 1);

                                    // LatLng compares by value, so remove drops the first list
                                    // entry at the deleted marker's position.
                                    LatLng l = new LatLng(slatitude12, slongitude12);
                                    latLngList.remove(l);
                                    // Removed from markerList before the recolour below, so that
                                    // the list's last element is the new last marker.
                                    markerList.remove(marker12);

                                    marker12.remove();

                                    // Recolours the new last marker: red when others precede it,
                                    // then hue 12 when its tag equals the new count. Example:
                                    // after M4 is deleted, the marker tagged "3" turns hue 12.
                                    if (ncount > 0){

                                        Marker marker12d = markerList.get(markerList.size() - 1);
                                        double ntact = Double.valueOf(marker12d.getTag().toString());
                                        if (ncount > 1) {
                                            marker12d.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                                        }
                                        if (ntact == ncount) {
                                            marker12d.setIcon(BitmapDescriptorFactory.defaultMarker(12.0F));
                                        }

                                    }
                                    // Clears the busy flag so the next delete is accepted.
                                    valprogel = 1;

                                    if (progressd != null) {
                                        progressd.dismiss();
                                    }

                                    Toast.makeText(getApplicationContext(), "Hecho", Toast.LENGTH_SHORT).show();
                                    // Redraws the polygon and all totals from the trimmed lists.
                                    createpolygon();

                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e1) {
                                    // On failure nothing was removed, so the point stays on the
                                    // map and in every list; only the busy flag is cleared, so the
                                    // delete can be retried.
                                    if (progressd != null) {
                                        progressd.dismiss();
                                    }

                                    Toast.makeText(getApplicationContext(), "Error al eliminar. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
                                    valprogel = 1;

                                }
                            });


                    // Snapshot of the count at click time. If ncount still equals it after 500 ms,
                    // the delete has not been confirmed and the progress dialog opens. The success
                    // callback lowers ncount, which skips the dialog.
                    Integer ivcn = Integer.valueOf(contador.getText().toString());

                    Handler delayshtml = new Handler();
                    delayshtml.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ivcn.equals(ncount)){
                                progressd = new ProgressDialog(TrazoPoligono2.this);
                                progressd.setTitle("Procesando...");
                                progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                progressd.getWindow();
                                progressd.setCancelable(false);
                                progressd.show();
                            }
                        }
                    }, 500);

                } catch (Exception ex) {

                }


            }
        });

        // Handles a tap as a new point. The free-plan limit is checked first, then tvindi, so a
        // saved record accepts no more points.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                try {
                    // Reset on each tap so that the coordinate text formatted below parses back
                    // with Double.valueOf.
                    Locale.setDefault(new Locale("en", "US"));
                    // The plan flags are reread so a subscription bought meanwhile lifts the limit
                    // on the next tap.
                    presu = settings.getString("subu", "");
                    presd = settings.getString("subd", "");
                    prest = settings.getString("subt", "");
                    prean = settings.getString("suban", "");

                    String tmp = contador.getText().toString();
                    double th = Double.valueOf(tmp);

                    // The free plan is subu, subt and suban all "no". th > 3 means four points are
                    // already placed, so the fifth tap opens SubcripcionT instead; subd "no"
                    // passes valbon "ver", and any other value passes "nover".
                    if (presu.equals("no") && prest.equals("no") && prean.equals("no") && th > 3) {
                        String valb;
                        if (presd.equals("no")) {
                            valb = "ver";
                        } else {
                            valb = "nover";
                        }
                        startActivity(new Intent(getApplicationContext(), SubcripcionT.class)
                                .putExtra("textolim", "En la versión FREE solo pueden insertarse hasta 4 puntos en trazos de polígonos. Conviértase a PREMIUM e inserte puntos ilimitados.")
                                .putExtra("valbon", valb));
                        return;
                    }

                    String ibsal = tvindi.getText().toString();
                    // Only an unsaved record, with an empty tvindi, takes new points.
                    if (ibsal.equals("")) {

                        // Description flow: the tap opens a prompt, and the point is created only
                        // when its Aceptar is pressed.
                        if (valdec2 == 0) {

                            try {

                                // These locals shadow the latitude and longitude fields; the
                                // fields are not touched here.
                                double latitude = point.latitude;
                                double longitude = point.longitude;

                                // Accepted latitudes run from -4.25 to 13.50 inclusive.
                                if (latitude > 13.50 || latitude < -4.25) {
                                    Toast.makeText(getApplicationContext(), "Solo puede insertar puntos en Colombia", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Each zone accepts longitudes within 1.5 degrees of its xyo.
                                // Example with origen "3": -73.0 passes, -72.5 fails the upper
                                // bound and -75.6 the lower. Zone "1" uses > on its upper bound,
                                // so -66.57750792 itself is accepted there; the other zones reject
                                // their exact upper bound.
                                if (origen.equals("1") && (longitude > -66.57750792 || longitude < -69.57750792)) {
                                    Toast fancyToast = new Toast(getApplicationContext());
                                    View vcusttoast = getLayoutInflater().inflate(R.layout.toastformat, null);
                                    TextView txtoast = vcusttoast.findViewById(R.id.txtoast);
                                    txtoast.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Este-Este");
                                    fancyToast.setView(vcusttoast);
                                    fancyToast.setDuration(Toast.LENGTH_SHORT);
                                    fancyToast.show();
                                    return;
                                }
                                if (origen.equals("2") && (longitude >= -69.57750792 || longitude < -72.57750792)) {
                                    Toast fancyToast = new Toast(getApplicationContext());
                                    View vcusttoast = getLayoutInflater().inflate(R.layout.toastformat, null);
                                    TextView txtoast = vcusttoast.findViewById(R.id.txtoast);
                                    txtoast.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Este");
                                    fancyToast.setView(vcusttoast);
                                    fancyToast.setDuration(Toast.LENGTH_SHORT);
                                    fancyToast.show();
                                    return;
                                }
                                if (origen.equals("3") && (longitude >= -72.57750792 || longitude < -75.57750792)) {
                                    Toast fancyToast = new Toast(getApplicationContext());
                                    View vcusttoast = getLayoutInflater().inflate(R.layout.toastformat, null);
                                    TextView txtoast = vcusttoast.findViewById(R.id.txtoast);
                                    txtoast.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Central");
                                    fancyToast.setView(vcusttoast);
                                    fancyToast.setDuration(Toast.LENGTH_SHORT);
                                    fancyToast.show();
                                    return;
                                }
                                if (origen.equals("4") && (longitude >= -75.57750792 || longitude < -78.57750792)) {
                                    Toast fancyToast = new Toast(getApplicationContext());
                                    View vcusttoast = getLayoutInflater().inflate(R.layout.toastformat, null);
                                    TextView txtoast = vcusttoast.findViewById(R.id.txtoast);
                                    txtoast.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Oeste");
                                    fancyToast.setView(vcusttoast);
                                    fancyToast.setDuration(Toast.LENGTH_SHORT);
                                    fancyToast.show();
                                    return;
                                }
                                if (origen.equals("5") && (longitude >= -78.57750792 || longitude < -81.57750792)) {
                                    Toast fancyToast = new Toast(getApplicationContext());
                                    View vcusttoast = getLayoutInflater().inflate(R.layout.toastformat, null);
                                    TextView txtoast = vcusttoast.findViewById(R.id.txtoast);
                                    txtoast.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Oeste-Oeste");
                                    fancyToast.setView(vcusttoast);
                                    fancyToast.setDuration(Toast.LENGTH_SHORT);
                                    fancyToast.show();
                                    return;
                                }

                                // Hidden so the last point can't be deleted while this point is
                                // pending; the write callbacks show it again when points remain.
                                delrec.setVisibility(View.INVISIBLE);
                                String ntip = contador.getText().toString();
                                // dcount is the count before this point; the prompt's Aceptar adds
                                // one to it.
                                dcount = Integer.valueOf(ntip);

                                dcount = Integer.valueOf(ntip);
                                final android.app.AlertDialog.Builder amrd = new android.app.AlertDialog.Builder(TrazoPoligono2.this);
                                final View viewInflatedmrd = getLayoutInflater().inflate(R.layout.dialogo_solicdes, null);
                                amrd.setView(viewInflatedmrd);
                                amrd.setCancelable(false);
                                final android.app.AlertDialog dialog = amrd.create();
                                dialog.show();
                                // Placed at the top so the keyboard does not cover the prompt.
                                dialog.getWindow().setGravity(Gravity.TOP);

                                final EditText idosrd = viewInflatedmrd.findViewById(R.id.idescu);
                                final EditText idosrd2 = viewInflatedmrd.findViewById(R.id.idesad);
                                CheckBox checkBoxp = viewInflatedmrd.findViewById(R.id.cbds);
                                final TextView tverd = viewInflatedmrd.findViewById(R.id.idclet);
                                final TextView tverdcl = viewInflatedmrd.findViewById(R.id.idclet2);

                                idosrd.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // Shows the typed length out of 10; the second box shows
                                        // its length out of 40.
                                        tverd.setText(String.valueOf(s.length()) + "/10");

                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });

                                idosrd2.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        tverdcl.setText(String.valueOf(s.length()) + "/40");

                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });

                                Button aceptar = viewInflatedmrd.findViewById(R.id.aceptar);
                                Button idmocrd = viewInflatedmrd.findViewById(R.id.cancelar);

                                // Focuses the first box and forces the soft keyboard up for it.
                                idosrd.requestFocus();


                                InputMethodManager imminsmrd = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imminsmrd.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                                imminsmrd.showSoftInput(idosrd, InputMethodManager.SHOW_IMPLICIT);


                                // Creates the marker, computes its plane coordinates and writes
                                // the point. The marker stays hidden until the write succeeds, and
                                // the lists are left alone until then.
                                aceptar.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            Double semayora = Double.valueOf(6378137), ecuad = Double.valueOf(0.00669438000426083),
                                                    e = Double.valueOf(0.0818191909289063), yfio = Double.valueOf(4.596200417),
                                                    factor = Double.valueOf(1.0), xo = Double.valueOf(1000000), yo = Double.valueOf(1000000), epicuad = Double.valueOf(0.0067394967565869);

                                            String desctexto = idosrd.getText().toString();
                                            String desctexto2 = idosrd2.getText().toString().trim();

                                            // The first box is required; the second one is
                                            // optional, trimmed, and stored only when non-empty.
                                            if (desctexto.isEmpty()) {
                                                Toast.makeText(getApplicationContext(), "Por favor complete al menos el primer recuadro", Toast.LENGTH_SHORT).show();
                                                return;
                                            }

                                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(idosrd.getWindowToken(), 0);
                                            imm.hideSoftInputFromWindow(idosrd2.getWindowToken(), 0);

                                            DecimalFormat decimalFormat2;
                                            if (sepde.equals(".")) {
                                                decimalFormat2 = new DecimalFormat("#.##");
                                            } else {
                                                decimalFormat2 = new DecimalFormat("#,##");
                                            }

                                            descpunt = idosrd.getText().toString();

                                            markerOptions = new MarkerOptions();
                                            markerOptions.draggable(true);
                                            markerOptions.position(point);
                                            // Added now and hidden just before the write, so it
                                            // appears only through the success callback.
                                            Marker marker = googleMap.addMarker(markerOptions);
                                            // Also stored in the field so save, clear and the
                                            // reset paths see the newest marker.
                                            TrazoPoligono2.this.marker = marker;
                                            marker.setTitle(desctexto);
                                            if (desctexto2.length() > 0) {
                                                marker.setSnippet(desctexto2);
                                            }
                                            // The count rises before the write, and the failure
                                            // callback lowers it again. Example: contador "3"
                                            // gives dcount 3, ncount 4 and document id "M4".
                                            ncount = dcount + 1;
                                            contador.setText(String.valueOf(ncount));
                                            String tipnummarc = decimalFormat2.format(ncount);
                                            marker.setTag(tipnummarc);

                                            // Ticking the box stores desirlp "no" and sets valdec2
                                            // to 1, so later taps skip the prompt and name points
                                            // automatically.
                                            if (checkBoxp.isChecked()) {
                                                SharedPreferences.Editor editor = settings.edit();
                                                editor.putString("desirlp", "no");
                                                valdec2 = 1;
                                                editor.commit();
                                            }
                                            String nmdatap = "M" + decimalFormat2.format(ncount);

                                            // Coordenadas planas Gauss-Krüger del nuevo punto
                                            double laermrd = marker.getPosition().latitude;
                                            LatLng bac = marker.getPosition();
                                            double loermrd = bac.longitude;

                                            double aermrd = Math.toRadians(laermrd);
                                            double belonmrd = Math.toRadians(loermrd);

                                            double nvarmrd = semayora / sqrt(1 - ecuad * pow(sin(aermrd), 2));
                                            double PL10mrd = nvarmrd + 0;
                                            double x1mrd = PL10mrd * cos(aermrd) * cos(belonmrd);
                                            double y1mrd = PL10mrd * cos(aermrd) * sin(belonmrd);
                                            double z1mrd = ((1 - ecuad) * nvarmrd + 0) * sin(aermrd);

                                            double aoffz2mrd = sqrt(pow(x1mrd, 2) + pow(y1mrd, 2));
                                            double lbmrd = atan(z1mrd / (aoffz2mrd * (1 - ecuad)));
                                            sqrt(1 - ecuad * pow(sin(lbmrd), 2));
                                            sqrt(1 - ecuad * pow(sin(lbmrd), 2));
                                            sqrt(1 - ecuad * pow(sin(lbmrd), 2));
                                            atan(z1mrd / (aoffz2mrd * (1 - ecuad)));
                                            atan(z1mrd / (aoffz2mrd * (1 - ecuad)));
                                            atan(z1mrd / (aoffz2mrd * (1 - ecuad)));
                                            // pl14mrd recovers latitude from the Cartesian x, y
                                            // and z. Since z is (1 - e²)N sin φ and the horizontal
                                            // distance is N cos φ, the arctangent returns φ, so
                                            // pl14mrd equals aermrd up to rounding.
                                            double pl14mrd = atan(z1mrd / (aoffz2mrd * (1 - ecuad)));
                                            double grmrd = Math.toRadians(loermrd);
                                            if (sepde.equals(".")) {
                                                new DecimalFormat("#.#####");
                                            } else {
                                                new DecimalFormat("#,#####");
                                            }

                                            double nvernamrd = semayora / sqrt(1 - ecuad * pow(sin(pl14mrd), 2));
                                            // PD21mrd is the longitude difference from the zone's
                                            // meridian xyo, in radians, scaled by the cosine of
                                            // latitude. Example: one degree east of the meridian
                                            // at the equator gives about 0.01745.
                                            double PD21mrd = (grmrd - Math.toRadians(xyo)) * cos(pl14mrd);
                                            double PD22mrd = pow(tan(aermrd), 2);
                                            // PD23mrd is tan² of the latitude truncated to 5
                                            // decimals with RoundingMode.DOWN; the north and east
                                            // series use it in place of the full value.
                                            double PD23mrd = new BigDecimal(PD22mrd).setScale(5, RoundingMode.DOWN).doubleValue();
                                            new BigDecimal(PD22mrd).setScale(6, RoundingMode.HALF_UP);

                                            double PD25mrd = epicuad * pow(cos(pl14mrd), 2);

                                            // PD26mrd and PD27mrd use the same series, once for
                                            // the point's latitude and once for the origin
                                            // latitude yfio; their difference is the northing
                                            // before the false northing.
                                            double PD26mrd = semayora * ((1 - ecuad / 4 - 3 * pow(e, 4) / 64 - 5 * pow(e, 6) / 256) * pl14mrd - (3 * ecuad / 8 + 3 * pow(e, 4) / 32 + 45 * pow(e, 6) / 1024) * sin(2 * pl14mrd) + (15 * pow(e, 4) / 256 + 45 * pow(e, 6) / 1024) * sin(4 * pl14mrd) - 35 * pow(e, 6) / 3072 * sin(6 * pl14mrd));

                                            double rlmrd = Math.toRadians(yfio);

                                            double PD27mrd = semayora * ((1 - ecuad / 4 - 3 * pow(e, 4) / 64 - 5 * pow(e, 6) / 256) * rlmrd - (3 * ecuad / 8 + 3 * pow(e, 4) / 32 + 45 * pow(e, 6) / 1024) * sin(2 * rlmrd) + (15 * pow(e, 4) / 256 + 45 * pow(e, 6) / 1024) * sin(4 * rlmrd) - 35 * pow(e, 6) / 3072 * sin(6 * rlmrd));

                                            Double.valueOf(factor * ((PD25mrd + 1) * pow(PD21mrd, 2) / 2 + 1 + (5 - PD23mrd * 4 + 42 * PD25mrd + 13 * pow(PD25mrd, 2) - 28 * epicuad) * pow(PD21mrd, 4) / 24 + (61 - 148 * pow(PD23mrd, 2)) * pow(PD21mrd, 6) / 720)).doubleValue();

                                            // On the zone meridian PD21mrd is 0, so every term
                                            // after the arc difference vanishes. A point at
                                            // latitude yfio there gets north = yo = 1000000 and
                                            // east = xo = 1000000, and moving east of the meridian
                                            // raises east.
                                            north = factor * (PD26mrd - PD27mrd + tan(pl14mrd) * nvernamrd * (pow(PD21mrd, 2) / 2 + (5 - PD23mrd + 9 * PD25mrd + 4 * pow(PD25mrd, 2)) * pow(PD21mrd, 4) / 24 + (61 - 58 * PD23mrd + pow(PD23mrd, 2) + 600 * PD25mrd - 330 * epicuad) * pow(PD21mrd, 6) / 720)) + yo;
                                            east = factor * nvernamrd * ((1 - PD23mrd + PD25mrd) * (pow(PD21mrd, 3) / 6) + PD21mrd + (5 - 18 * PD23mrd + pow(PD23mrd, 2) + 72 * PD25mrd - 58 * epicuad) * (pow(PD21mrd, 5) / 120)) + xo;

                                            DecimalFormat decimalFormat3;
                                            if (sepde.equals(".")) {
                                                decimalFormat3 = new DecimalFormat("#.###");
                                            } else {
                                                decimalFormat3 = new DecimalFormat("#,###");
                                            }

                                            Map<String, Object> modeuloc = new HashMap<>();
                                            modeuloc.put("latitud", marker.getPosition().latitude);
                                            modeuloc.put("longitud", marker.getPosition().longitude);
                                            // Stored with 3 decimals through DecimalFormat.
                                            // Double.valueOf can read that text back only because
                                            // the en_US symbols give it a '.' separator.
                                            modeuloc.put("este", Double.valueOf(decimalFormat3.format(east)));
                                            modeuloc.put("norte", Double.valueOf(decimalFormat3.format(north)));
                                            modeuloc.put("desc", desctexto);
                                            modeuloc.put("tipo", "mojon");
                                            // arrastre reads numpu back to find the point's index
                                            // in the lists, at numpu - 1.
                                            modeuloc.put("numpu", ncount);
                                            // The record id is repeated in each point so that a
                                            // point document names its polygon.
                                            modeuloc.put("nmdc", nomru);
                                            modeuloc.put("tipomed", "Poligonos");
                                            if (desctexto2.length() > 0) {
                                                modeuloc.put("snip", desctexto2);
                                            }

                                            // Hidden while pending: the 500 ms check below treats
                                            // an invisible marker as a write still in flight.
                                            marker.setVisible(false);
                                            mFirestore.collection("Usuarios").document(usuario)
                                                    .collection("Poligonos").document(nomru).collection("Puntos")
                                                    .document(nmdatap)
                                                    .set(modeuloc)
                                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                        @Override
                                                        public void onSuccess(Void unused) {

                                                            delrec.setVisibility(View.VISIBLE);
                                                            // The delete button returns as soon as the point is
                                                            // confirmed.
                                                            ocount = ncount + 1;
                                                            int numb = ncount;
                                                            valprog = 1;

                                                            if (progressd != null) {
                                                                progressd.dismiss();
                                                            }

                                                            // The tag carries the point number, which the delete
                                                            // recolour, arrastre's document id and the colour
                                                            // check below all read.
                                                            marker.setTag(decimalFormat2.format(ncount));
                                                            marker.setVisible(true);
                                                            // point and marker are appended in the same callback
                                                            // as valx, valy and lista, which keeps all five
                                                            // lists in step.
                                                            latLngList.add(point);
                                                            markerList.add(marker);

                                                            vl = marker.getPosition().latitude;
                                                            vln = marker.getPosition().longitude;

                                                            DecimalFormat decimalFormatp1;
                                                            if (sepde.equals(".")) {
                                                                decimalFormatp1 = new DecimalFormat("#.###");
                                                            } else {
                                                                decimalFormatp1 = new DecimalFormat("#,###");
                                                            }

                                                            // Rounded half-up to 3 decimals, the rounding
                                                            // arrastre repeats when it looks up an old value by
                                                            // equality.
                                                            double egsd = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP).doubleValue();
                                                            double ngsd = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP).doubleValue();

                                                            valx.add(Double.valueOf(egsd));
                                                            valy.add(Double.valueOf(ngsd));

                                                            String dtip = decimalFormat2.format(ncount);
                                                            String ngtip = decimalFormatp1.format(north);
                                                            String egtip = decimalFormatp1.format(east);

                                                            // Each lista entry has the form
                                                            // "number,north,east,0,description".
                                                            lista.add(dtip + "," + ngtip + "," + egtip + ",0," + descpunt);

                                                            try {

                                                                // The previous last marker turns red and the new one
                                                                // takes hue 12, so the newest point stands out.
                                                                double marcacolta = Double.valueOf(marker.getTag().toString());
                                                                if (ncount > 1) {
                                                                    Marker markerlal = markerList.get(markerList.size() - 2);
                                                                    markerlal.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                                                                }
                                                                if (marcacolta == ncount) {
                                                                    marker.setIcon(BitmapDescriptorFactory.defaultMarker(12.0F));
                                                                }

                                                            } catch (Exception no) {

                                                            }

                                                            if (ncount > 0) {
                                                                delrec.setVisibility(View.VISIBLE);
                                                            }

                                                            double ltabcount = Double.valueOf(contador.getText().toString());
                                                            // The save button and the info table appear from
                                                            // three points on; below that they stay hidden.
                                                            if (ltabcount > 2) {
                                                                btnguardar.setVisibility(View.VISIBLE);
                                                                tbinfo.setVisibility(View.VISIBLE);
                                                            } else {
                                                                btnguardar.setVisibility(View.GONE);
                                                                tbinfo.setVisibility(View.GONE);
                                                            }

                                                            if (ltabcount >= 1) {
                                                                btnlimpiar.setVisibility(View.VISIBLE);
                                                            }

                                                            if (ltabcount == 0) {
                                                                btnlimpiar.setVisibility(View.GONE);
                                                            }

                                                            // From two points on, the compass moves down to a
                                                            // quarter of the screen height.
                                                            if (ncount >= 2) {
                                                                brujomod();
                                                            }

                                                            // Redraws the polygon and recomputes every total
                                                            // with the new point included.
                                                            createpolygon();

                                                            Toast fancyToast = new Toast(getApplicationContext());
                                                            View vcusttoast;
                                                            // The confirmation toast layout follows the map
                                                            // type, one for hybrid and another for the rest.
                                                            if (parmap.getText().toString().equals("1")) {
                                                                vcusttoast = getLayoutInflater().inflate(R.layout.toastcheckh, (ViewGroup) findViewById(R.id.lytLayout));
                                                            } else {
                                                                vcusttoast = getLayoutInflater().inflate(R.layout.toastchecknr, (ViewGroup) findViewById(R.id.lytLayout));
                                                            }
                                                            fancyToast.setView(vcusttoast);
                                                            fancyToast.setDuration(Toast.LENGTH_SHORT);
                                                            fancyToast.show();
                                                        }
                                                    }).addOnFailureListener(new OnFailureListener() {
                                                        @Override
                                                        public void onFailure(Exception e1) {
                                                            Toast.makeText(getApplicationContext(), "Error al agregar punto. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
                                                            if (progressd != null) {
                                                                progressd.dismiss();
                                                            }
                                                            // Marked visible so the delayed check does not open the
                                                            // progress dialog, then taken off the map.
                                                            marker.setVisible(true);
                                                            marker.remove();
                                                            // Undoes the early increment so that contador and
                                                            // ncount match the confirmed points again.
                                                            ncount = ncount - 1;
                                                            contador.setText(String.valueOf(ncount));
                                                            if (ncount > 0) {
                                                                delrec.setVisibility(View.VISIBLE);
                                                            }
                                                        }
                                                    });

                                            Handler delayshtml = new Handler();
                                            // If the marker is still hidden 500 ms after the write
                                            // started, a non-cancelable progress dialog appears;
                                            // the write callbacks dismiss it through progressd.
                                            delayshtml.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!marker.isVisible()) {
                                                        progressd = new ProgressDialog(TrazoPoligono2.this);
                                                        progressd.setTitle("Procesando...");
                                                        progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                                        progressd.getWindow();
                                                        progressd.setCancelable(false);
                                                        progressd.show();
                                                    }
                                                }
                                            }, 500);

                                            // The prompt closes at once while the write continues
                                            // in the background.
                                            dialog.dismiss();

                                        } catch (Exception en) {

                                        }

                                    }
                                });

                                // Cancelar closes the prompt without touching the count, the map
                                // or Firestore.
                                idmocrd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        InputMethodManager immd2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        immd2.hideSoftInputFromWindow(idosrd.getWindowToken(), 0);
                                        immd2.hideSoftInputFromWindow(idosrd2.getWindowToken(), 0);
                                        dialog.dismiss();

                                    }
                                });

                            } catch (Exception exc) {

                            }

                        } else {

                            // Automatic flow: points are named M1, M2 and so on without a prompt,
                            // and valprog keeps taps out while a write is pending.
                            try {
                                Double semayora = Double.valueOf(6378137), ecuad = Double.valueOf(0.00669438000426083),
                                        e = Double.valueOf(0.0818191909289063), yfio = Double.valueOf(4.596200417),
                                        factor = Double.valueOf(1.0), xo = Double.valueOf(1000000), yo = Double.valueOf(1000000), epicuad = Double.valueOf(0.0067394967565869);

                                double latitude = point.latitude;
                                double longitude = point.longitude;

                                if (latitude > 13.50 || latitude < -4.25) {
                                    Toast.makeText(getApplicationContext(), "Solo puede insertar puntos en Colombia", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (origen.equals("1") && (longitude > -66.57750792 || longitude < -69.57750792)) {
                                    Toast fancyToast = new Toast(getApplicationContext());
                                    View vcusttoast = getLayoutInflater().inflate(R.layout.toastformat, null);
                                    TextView txtoast = vcusttoast.findViewById(R.id.txtoast);
                                    txtoast.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Este-Este");
                                    fancyToast.setView(vcusttoast);
                                    fancyToast.setDuration(Toast.LENGTH_SHORT);
                                    fancyToast.show();
                                    return;
                                }
                                if (origen.equals("2") && (longitude >= -69.57750792 || longitude < -72.57750792)) {
                                    Toast fancyToast = new Toast(getApplicationContext());
                                    View vcusttoast = getLayoutInflater().inflate(R.layout.toastformat, null);
                                    TextView txtoast = vcusttoast.findViewById(R.id.txtoast);
                                    txtoast.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Este");
                                    fancyToast.setView(vcusttoast);
                                    fancyToast.setDuration(Toast.LENGTH_SHORT);
                                    fancyToast.show();
                                    return;
                                }
                                if (origen.equals("3") && (longitude >= -72.57750792 || longitude < -75.57750792)) {
                                    Toast fancyToast = new Toast(getApplicationContext());
                                    View vcusttoast = getLayoutInflater().inflate(R.layout.toastformat, null);
                                    TextView txtoast = vcusttoast.findViewById(R.id.txtoast);
                                    txtoast.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Central");
                                    fancyToast.setView(vcusttoast);
                                    fancyToast.setDuration(Toast.LENGTH_SHORT);
                                    fancyToast.show();
                                    return;
                                }
                                if (origen.equals("4") && (longitude >= -75.57750792 || longitude < -78.57750792)) {
                                    Toast fancyToast = new Toast(getApplicationContext());
                                    View vcusttoast = getLayoutInflater().inflate(R.layout.toastformat, null);
                                    TextView txtoast = vcusttoast.findViewById(R.id.txtoast);
                                    txtoast.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Oeste");
                                    fancyToast.setView(vcusttoast);
                                    fancyToast.setDuration(Toast.LENGTH_SHORT);
                                    fancyToast.show();
                                    return;
                                }
                                if (origen.equals("5") && (longitude >= -78.57750792 || longitude < -81.57750792)) {
                                    Toast fancyToast = new Toast(getApplicationContext());
                                    View vcusttoast = getLayoutInflater().inflate(R.layout.toastformat, null);
                                    TextView txtoast = vcusttoast.findViewById(R.id.txtoast);
                                    txtoast.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Oeste-Oeste");
                                    fancyToast.setView(vcusttoast);
                                    fancyToast.setDuration(Toast.LENGTH_SHORT);
                                    fancyToast.show();
                                    return;
                                }

                                String ntip = contador.getText().toString();
                                // dcount is the count before this point, read from contador.
                                dcount = Integer.valueOf(ntip);

                                // Un punto anterior aun se esta guardando
                                if (dcount >= 1 && valprog == 0) {
                                    Toast.makeText(getApplicationContext(), "Espere", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Marked busy until a write callback sets it back to 1. The
                                // check above short-circuits when dcount is 0, so the first point
                                // never reads valprog.
                                valprog = 0;
                                delrec.setVisibility(View.INVISIBLE);
                                markerOptions = new MarkerOptions();
                                markerOptions.draggable(true);
                                markerOptions.position(point);
                                marker = googleMap.addMarker(markerOptions);

                                // Raised before the write, as in the prompt flow; the failure
                                // callback lowers it again.
                                ncount = dcount + 1;
                                contador.setText(String.valueOf(ncount));

                                DecimalFormat decimalFormat2;
                                if (sepde.equals(".")) {
                                    decimalFormat2 = new DecimalFormat("#.##");
                                } else {
                                    decimalFormat2 = new DecimalFormat("#,##");
                                }

                                // descpunt, the marker title and the document id are the same
                                // text, e.g. "M5" for the fifth point.
                                descpunt = "M" + decimalFormat2.format(ncount);

                                String nmdatap = "M" + decimalFormat2.format(ncount);
                                marker.setTitle(nmdatap);

                                // Coordenadas planas Gauss-Krüger del nuevo punto
                                Math.toRadians(marker.getPosition().latitude);
                                double longitude1 = marker.getPosition().longitude;
                                double laermrd = marker.getPosition().latitude;
                                double loermrd = marker.getPosition().longitude;

                                double aermrd = Math.toRadians(laermrd);
                                double belonmrd = Math.toRadians(loermrd);

                                double nvarmrd = semayora / sqrt(1 - ecuad * pow(sin(aermrd), 2));
                                double PL10mrd = nvarmrd + 0;
                                double x1mrd = PL10mrd * cos(aermrd) * cos(belonmrd);
                                double y1mrd = PL10mrd * cos(aermrd) * sin(belonmrd);
                                double z1mrd = ((1 - ecuad) * nvarmrd + 0) * sin(aermrd);

                                double aoffz2mrd = sqrt(pow(x1mrd, 2) + pow(y1mrd, 2));
                                double lbmrd = atan(z1mrd / (aoffz2mrd * (1 - ecuad)));
                                sqrt(1 - ecuad * pow(sin(lbmrd), 2));
                                sqrt(1 - ecuad * pow(sin(lbmrd), 2));
                                sqrt(1 - ecuad * pow(sin(lbmrd), 2));
                                atan(z1mrd / (aoffz2mrd * (1 - ecuad)));
                                atan(z1mrd / (aoffz2mrd * (1 - ecuad)));
                                atan(z1mrd / (aoffz2mrd * (1 - ecuad)));
                                double pl14mrd = atan(z1mrd / (aoffz2mrd * (1 - ecuad)));
                                double grmrd = Math.toRadians(loermrd);
                                if (sepde.equals(".")) {
                                    new DecimalFormat("#.#####");
                                } else {
                                    new DecimalFormat("#,#####");
                                }

                                double nvernamrd = semayora / sqrt(1 - ecuad * pow(sin(pl14mrd), 2));
                                double PD21mrd = (grmrd - Math.toRadians(xyo)) * cos(pl14mrd);
                                double PD22mrd = pow(tan(aermrd), 2);
                                double PD23mrd = new BigDecimal(PD22mrd).setScale(5, RoundingMode.DOWN).doubleValue();
                                new BigDecimal(PD22mrd).setScale(6, RoundingMode.HALF_UP);

                                double PD25mrd = epicuad * pow(cos(pl14mrd), 2);

                                double PD26mrd = semayora * ((1 - ecuad / 4 - 3 * pow(e, 4) / 64 - 5 * pow(e, 6) / 256) * pl14mrd - (3 * ecuad / 8 + 3 * pow(e, 4) / 32 + 45 * pow(e, 6) / 1024) * sin(2 * pl14mrd) + (15 * pow(e, 4) / 256 + 45 * pow(e, 6) / 1024) * sin(4 * pl14mrd) - 35 * pow(e, 6) / 3072 * sin(6 * pl14mrd));

                                double rlmrd = Math.toRadians(yfio);

                                double PD27mrd = semayora * ((1 - ecuad / 4 - 3 * pow(e, 4) / 64 - 5 * pow(e, 6) / 256) * rlmrd - (3 * ecuad / 8 + 3 * pow(e, 4) / 32 + 45 * pow(e, 6) / 1024) * sin(2 * rlmrd) + (15 * pow(e, 4) / 256 + 45 * pow(e, 6) / 1024) * sin(4 * rlmrd) - 35 * pow(e, 6) / 3072 * sin(6 * rlmrd));

                                Double.valueOf(factor * ((PD25mrd + 1) * pow(PD21mrd, 2) / 2 + 1 + (5 - PD23mrd * 4 + 42 * PD25mrd + 13 * pow(PD25mrd, 2) - 28 * epicuad) * pow(PD21mrd, 4) / 24 + (61 - 148 * pow(PD23mrd, 2)) * pow(PD21mrd, 6) / 720)).doubleValue();

                                north = factor * (PD26mrd - PD27mrd + nvernamrd * tan(pl14mrd) * (pow(PD21mrd, 2) / 2 + (5 - PD23mrd + 9 * PD25mrd + 4 * pow(PD25mrd, 2)) * pow(PD21mrd, 4) / 24 + (61 - 58 * PD23mrd + pow(PD23mrd, 2) + 600 * PD25mrd - 330 * epicuad) * pow(PD21mrd, 6) / 720)) + yo;
                                east = factor * nvernamrd * (PD21mrd + (1 - PD23mrd + PD25mrd) * (pow(PD21mrd, 3) / 6) + (5 - 18 * PD23mrd + pow(PD23mrd, 2) + 72 * PD25mrd - 58 * epicuad) * (pow(PD21mrd, 5) / 120)) + xo;

                                DecimalFormat decimalFormat3;
                                if (sepde.equals(".")) {
                                    decimalFormat3 = new DecimalFormat("#.###");
                                } else {
                                    decimalFormat3 = new DecimalFormat("#,###");
                                }

                                Map<String, Object> modeuloc = new HashMap<>();
                                modeuloc.put("latitud", marker.getPosition().latitude);
                                modeuloc.put("longitud", marker.getPosition().longitude);
                                modeuloc.put("este", Double.valueOf(decimalFormat3.format(east)));
                                modeuloc.put("norte", Double.valueOf(decimalFormat3.format(north)));
                                // The description is the generated id, since this flow asks the
                                // user for nothing.
                                modeuloc.put("desc", descpunt);
                                modeuloc.put("tipo", "mojon");
                                modeuloc.put("numpu", ncount);
                                modeuloc.put("nmdc", nomru);
                                modeuloc.put("tipomed", "Poligonos");

                                // Hidden while pending so the 500 ms check can tell an unfinished
                                // write.
                                marker.setVisible(false);
                                mFirestore.collection("Usuarios").document(usuario)
                                        .collection("Poligonos").document(nomru).collection("Puntos")
                                        .document(nmdatap)
                                        .set(modeuloc)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void unused) {

                                                delrec.setVisibility(View.VISIBLE);
                                                ocount = ncount + 1;
                                                int numb = ncount;
                                                // Lets the next tap through now that this point is
                                                // stored.
                                                valprog = 1;

                                                if (progressd != null) {
                                                    progressd.dismiss();
                                                }

                                                marker.setTag(decimalFormat2.format(ncount));
                                                marker.setVisible(true);
                                                latLngList.add(point);
                                                markerList.add(marker);

                                                vl = marker.getPosition().latitude;
                                                vln = marker.getPosition().longitude;

                                                DecimalFormat decimalFormatp1;
                                                if (sepde.equals(".")) {
                                                    decimalFormatp1 = new DecimalFormat("#.###");
                                                } else {
                                                    decimalFormatp1 = new DecimalFormat("#,###");
                                                }

                                                double egsd = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP).doubleValue();
                                                double ngsd = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP).doubleValue();

                                                valx.add(Double.valueOf(egsd));
                                                valy.add(Double.valueOf(ngsd));

                                                String dtip = decimalFormat2.format(ncount);
                                                // The description column repeats the id, so the
                                                // fifth point's line ends in ",0,M5".
                                                lista.add(dtip + "," + decimalFormatp1.format(north) + "," + decimalFormatp1.format(east) + ",0,M" + dtip);

                                                try {

                                                    double marcacolta = Double.valueOf(marker.getTag().toString());
                                                    if (ncount > 1) {
                                                        Marker markerlal = markerList.get(markerList.size() - 2);
                                                        markerlal.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                                                    }
                                                    if (marcacolta == ncount) {
                                                        marker.setIcon(BitmapDescriptorFactory.defaultMarker(12.0F));
                                                    }

                                                } catch (Exception no) {

                                                }

                                                if (ncount > 0) {
                                                    delrec.setVisibility(View.VISIBLE);
                                                }

                                                double ltabcount = Double.valueOf(contador.getText().toString());
                                                if (ltabcount > 2) {
                                                    btnguardar.setVisibility(View.VISIBLE);
                                                    tbinfo.setVisibility(View.VISIBLE);
                                                } else {
                                                    btnguardar.setVisibility(View.GONE);
                                                    tbinfo.setVisibility(View.GONE);
                                                }

                                                if (ltabcount >= 1) {
                                                    btnlimpiar.setVisibility(View.VISIBLE);
                                                }

                                                if (ltabcount == 0) {
                                                    btnlimpiar.setVisibility(View.GONE);
                                                }

                                                if (ncount >= 2) {
                                                    brujomod();
                                                }

                                                createpolygon();

                                                Toast fancyToast = new Toast(getApplicationContext());
                                                View vcusttoast;
                                                if (parmap.getText().toString().equals("1")) {
                                                    vcusttoast = getLayoutInflater().inflate(R.layout.toastcheckh, (ViewGroup) findViewById(R.id.lytLayout));
                                                } else {
                                                    vcusttoast = getLayoutInflater().inflate(R.layout.toastchecknr, (ViewGroup) findViewById(R.id.lytLayout));
                                                }
                                                fancyToast.setView(vcusttoast);
                                                fancyToast.setDuration(Toast.LENGTH_SHORT);
                                                fancyToast.show();
                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(Exception e1) {
                                                Toast.makeText(getApplicationContext(), "Error al agregar punto. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
                                                // Cleared on failure too, so a failed write does not
                                                // block later taps.
                                                valprog = 1;
                                                if (progressd != null) {
                                                    progressd.dismiss();
                                                }
                                                // Marked visible so the delayed check does not open the
                                                // progress dialog, then taken off the map.
                                                marker.setVisible(true);
                                                marker.remove();
                                                ncount = ncount - 1;
                                                contador.setText(String.valueOf(ncount));
                                                if (ncount > 0) {
                                                    delrec.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        });

                                // Defaults ocount to 1 before any write has finished.
                                if (ocount == null) {
                                    ocount = 1;
                                }

                                Handler delayshtml = new Handler();
                                delayshtml.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!marker.isVisible()) {
                                            progressd = new ProgressDialog(TrazoPoligono2.this);
                                            progressd.setTitle("Procesando...");
                                            progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                            progressd.getWindow();
                                            progressd.setCancelable(false);
                                            progressd.show();
                                        }
                                    }
                                }, 500);

                            } catch (Exception exc) {

                            }

                        }

                        if (sepde.equals(".")) {
                            new DecimalFormat("#.##");
                        } else {
                            new DecimalFormat("#,##");
                        }

                    } else {
                        // Shown when tvindi is "1", after the record was saved.
                        Toast.makeText(getApplicationContext(), "Ya no puedes agregar puntos a esta medición.", Toast.LENGTH_SHORT).show();
                    }
                } catch (ActivityNotFoundException ex) {

                }
            }


        });
        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {

            }

            // arrastre runs on every drag movement as well as at the end, each time reading the
            // point's stored document; the delete button stays hidden meanwhile.
            @Override
            public void onMarkerDrag(Marker marker) {

                markef = marker;
                arrastre();
                delrec.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // Dragging is off for every marker until the update callbacks or liberarArrastre
                // turn it back on.
                for (Marker markerw : markerList) {
                    markerw.setDraggable(false);
                }

                // Marks the drag update as pending; any completion path sets it back to 1.
                valparr = 0;

                markef = marker;

                delrec.setVisibility(View.INVISIBLE);

                arrastre();

                // If the update has not finished within 500 ms, dprogressd is shown; a valparr of
                // 1 from any completion path skips it.
                Handler delayshtml = new Handler();
                delayshtml.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (valparr == 0){
                            dprogressd = new ProgressDialog(TrazoPoligono2.this);
                            dprogressd.setTitle("Procesando...");
                            dprogressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                            dprogressd.getWindow();
                            dprogressd.setCancelable(false);
                            dprogressd.show();

                        }
                    }
                }, 500);


            }
        });



        // Asks for a name, then writes the totals into the record document. After success the text
        // file is written and renamed, and confirming the dialog locks the record by setting
        // tvindi to "1".
        btnguardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    AlertDialog.Builder alertaguardar = new AlertDialog.Builder(TrazoPoligono2.this);
                    View viewInflated = getLayoutInflater().inflate(R.layout.dialogo_guardar, null);

                    alertaguardar.setView(viewInflated);
                    alertaguardar.setCancelable(false);
                    final AlertDialog dialog = alertaguardar.create();
                    dialog.show();

                    EditText nmbru = viewInflated.findViewById(R.id.idnr);
                    Button guardar = viewInflated.findViewById(R.id.guardar);
                    Button cancelar = viewInflated.findViewById(R.id.cancelar);
                    final TextView tver = viewInflated.findViewById(R.id.idclet);

                    nmbru.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Shows the typed length out of 35.
                            tver.setText(String.valueOf(s.length()) + "/35");

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    nmbru.requestFocus();

                    InputMethodManager imm2p = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm2p.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    imm2p.showSoftInput(nmbru, InputMethodManager.SHOW_IMPLICIT);

                    guardar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            try {
                                String tmp = nmbru.getText().toString();
                                nmf = tmp.trim();

                                double nl = nmf.length();

                                if (nmf.isEmpty()) {
                                    Toast.makeText(getApplicationContext(), "Por favor ingrese nombre de medición", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Names shorter than three characters after trimming are refused:
                                // "ab" fails and "abc" passes.
                                if (nl < 3) {
                                    Toast.makeText(getApplicationContext(), "Nombre de medición debe tener al menos 3 caracteres", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(nmbru.getWindowToken(), 0);
                                imm.hideSoftInputFromWindow(nmbru.getWindowToken(), 0);

                                // The progress dialog opens only if delrec is still visible after
                                // 500 ms. The success callback hides delrec, so a quick save shows
                                // none.
                                Handler delayshtml = new Handler();
                                delayshtml.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (delrec.getVisibility() == View.VISIBLE) {
                                            progressd = new ProgressDialog(TrazoPoligono2.this);
                                            progressd.setTitle("Guardando...");
                                            progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                            progressd.getWindow();
                                            progressd.setCancelable(false);
                                            progressd.show();
                                        }
                                    }
                                }, 500);

                                marker.getId();
                                double laermrd = marker.getPosition().latitude;
                                double loermrd = marker.getPosition().longitude;

                                marker.setPosition(new LatLng(laermrd, loermrd));
                                double computeArea = SphericalUtil.computeArea(latLngList);
                                new BigDecimal(computeArea).setScale(2, RoundingMode.HALF_UP);
                                // per comes from the last createpolygon and is rounded here to 2
                                // decimals; 123.456 becomes 123.46.
                                BigDecimal bpk = new BigDecimal(per).setScale(2, RoundingMode.HALF_UP);

                                perimetro = bpk.doubleValue();

                                // lmapa and amapa carry the plane perimeter and area, and ltierra
                                // and atierra the spherical ones. update fails if the record
                                // document is missing, which leads to the failure dialog.
                                Map<String, Object> map = new HashMap<>();
                                map.put("guard", "si");
                                map.put("nombre", nmf);
                                map.put("lmapa", fperimetro);
                                map.put("ltierra", perimetro);
                                map.put("amapa", arecfin);
                                map.put("atierra", area);
                                map.put("numerpunt", ncount);
                                map.put("sistema", nomor);

                                mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).update(map)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void unused) {

                                                // escribirdatos runs before the confirmation dialog,
                                                // so the file is written and renamed even if that
                                                // dialog is never confirmed.
                                                escribirdatos();
                                                delrec.setVisibility(View.GONE);

                                                androidx.appcompat.app.AlertDialog.Builder alertaingreso = new androidx.appcompat.app.AlertDialog.Builder(TrazoPoligono2.this);
                                                View viewInflated = getLayoutInflater().inflate(R.layout.dialogoingresok, null);

                                                alertaingreso.setView(viewInflated);
                                                alertaingreso.setCancelable(false);

                                                androidx.appcompat.app.AlertDialog dialogint = alertaingreso.create();
                                                dialogint.show();
                                                Button persona = viewInflated.findViewById(R.id.confirmar);

                                                persona.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        // Locks the record: save, clear and dragging go
                                                        // away, the marker table and share button appear,
                                                        // contador becomes "0" and tvindi "1". The tap
                                                        // handler and the exit paths read that as saved.
                                                        btnguardar.setVisibility(View.GONE);
                                                        btnlimpiar.setVisibility(View.GONE);

                                                        for (Marker markerw : markerList) {
                                                            markerw.setDraggable(false);
                                                        }

                                                        tblmarcador.setVisibility(View.VISIBLE);

                                                        imcompartir.setVisibility(View.VISIBLE);

                                                        // Only the count text is reset; ncount and the lists
                                                        // keep their values until a new measurement starts.
                                                        contador.setText("0");

                                                        String indit = "1";
                                                        tvindi.setText(indit);
                                                        if (progressd != null) {
                                                            progressd.dismiss();
                                                        }

                                                        dialogint.dismiss();

                                                    }
                                                });

                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(Exception e) {
                                                if (progressd != null) {
                                                    progressd.dismiss();
                                                }
                                                // Dragging is turned back on so the points can still
                                                // be adjusted before another save attempt.
                                                for (Marker markerw : markerList) {
                                                    markerw.setDraggable(true);
                                                }

                                                androidx.appcompat.app.AlertDialog.Builder alertafaltain = new androidx.appcompat.app.AlertDialog.Builder(TrazoPoligono2.this);
                                                View viewInflated = getLayoutInflater().inflate(R.layout.dialogonoingreso, null);

                                                alertafaltain.setView(viewInflated);
                                                alertafaltain.setCancelable(false);

                                                androidx.appcompat.app.AlertDialog dialogintc = alertafaltain.create();
                                                dialogintc.show();
                                                Button personalizarone = viewInflated.findViewById(R.id.confirmar);
                                                personalizarone.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        dialogintc.dismiss();

                                                    }
                                                });

                                            }
                                        });

                                dialog.dismiss();

                            } catch (Exception ex) {
                                Toast.makeText(getApplicationContext(), "Error al guardar ruta. Aségurese de tener una conexión de internet estable", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                    cancelar.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            InputMethodManager imm2p = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm2p.hideSoftInputFromWindow(nmbru.getWindowToken(), 0);
                            // Cancelar only hides the keyboard and closes the dialog; nothing is
                            // written.
                            dialog.dismiss();
                        }
                    });


                } catch (Exception ex) {

                }



            }
        });

        // Removes every point of the unsaved record from Firestore and from the screen; the record
        // document itself stays.
        btnlimpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // With more than two points a confirmation comes first; a null ncount throws
                    // and the outer catch ignores the tap.
                    if (ncount > 2) {
                        android.app.AlertDialog.Builder builderc = new android.app.AlertDialog.Builder(TrazoPoligono2.this);

                        builderc.setCancelable(false);

                        builderc.setTitle("Limpiar pantalla");
                        builderc.setMessage("¿Está seguro que desea limpiar el mapa eliminando todos sus componentes?");


                        builderc.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                                try {
                                    int eninter = 1;

                                    // Deletes M1 up to M-ncount; ncount 4 gives contergp 5 and the
                                    // ids M1 to M4.
                                    double contergp = ncount + 1;
                                    // nomru is rebuilt from tvtiempo, which gives the same id
                                    // primpar set.
                                    nomru = "Poligono" + tvtiempo.getText().toString();
                                    for (eninter = 1; eninter < contergp; eninter++) {


                                        String cadena2 = "M" + eninter;
                                        mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).collection("Puntos").document(cadena2).delete()

                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void unused) {


                                                        // Each successful point delete runs this full reset,
                                                        // so the screen clears when the first delete lands,
                                                        // and the reset repeats for the rest.
                                                        mMap.clear();

                                                        if (polygon != null) {
                                                            polygon.remove();
                                                        }

                                                        latLngList.clear();
                                                        markerList.clear();
                                                        marker.remove();
                                                        tblmarcador.setVisibility(View.INVISIBLE);

                                                        tbinfo.setVisibility(View.INVISIBLE);

                                                        btnlimpiar.setVisibility(View.GONE);

                                                        btnguardar.setVisibility(View.GONE);

                                                        delrec.setVisibility(View.GONE);

                                                        imcompartir.setVisibility(View.INVISIBLE);

                                                        brujor();
                                                        // The next tap reads its count from contador, so
                                                        // numbering restarts at M1.
                                                        contador.setText("0");

                                                        valx.clear();
                                                        valy.clear();

                                                        lista.clear();

                                                        Toast.makeText(getApplicationContext(), "Hecho", Toast.LENGTH_SHORT).show();

                                                    }
                                                }).addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(Exception e) {


                                                // A failed delete leaves the screen and lists
                                                // untouched and only shows the error dialog.
                                                androidx.appcompat.app.AlertDialog.Builder alertafaltain = new androidx.appcompat.app.AlertDialog.Builder(TrazoPoligono2.this);
                                                View viewInflated = getLayoutInflater().inflate(R.layout.dialogonoingreso, null);

                                                alertafaltain.setView(viewInflated);
                                                alertafaltain.setCancelable(false);

                                                androidx.appcompat.app.AlertDialog dialogintc = alertafaltain.create();
                                                dialogintc.show();
                                                Button personalizarone = viewInflated.findViewById(R.id.confirmar);
                                                personalizarone.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        dialogintc.dismiss();

                                                    }
                                                });

                                            }
                                        });

                                    }

                                } catch (Exception e) {

                                    Toast.makeText(getApplicationContext(), "Error al eliminar elementos de pantalla", Toast.LENGTH_SHORT).show();

                                }


                            }
                        });

                        builderc.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                            }
                        });
                        alerta = builderc.create();
                        alerta.show();
                    } else {
                        // With two points or fewer, only M1 is deleted before the screen is reset.
                        try {

                            int count3 = ncount;
                            nomru = "Poligono" + tvtiempo.getText().toString();
                            mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).collection("Puntos").document("M1").delete()

                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void unused) {

                                            mMap.clear();

                                            if (polygon != null) {
                                                polygon.remove();
                                            }

                                            latLngList.clear();
                                            markerList.clear();
                                            marker.remove();

                                            btnlimpiar.setVisibility(View.GONE);
                                            btnguardar.setVisibility(View.GONE);
                                            delrec.setVisibility(View.GONE);
                                            tblmarcador.setVisibility(View.INVISIBLE);
                                            imcompartir.setVisibility(View.INVISIBLE);
                                            tbinfo.setVisibility(View.INVISIBLE);
                                            contador.setText("0");
                                            valx.clear();
                                            valy.clear();

                                            lista.clear();
                                            Toast.makeText(getApplicationContext(), "Hecho", Toast.LENGTH_SHORT).show();


                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {


                                    androidx.appcompat.app.AlertDialog.Builder alertafaltain = new androidx.appcompat.app.AlertDialog.Builder(TrazoPoligono2.this);
                                    View viewInflated = getLayoutInflater().inflate(R.layout.dialogonoingreso, null);

                                    alertafaltain.setView(viewInflated);
                                    alertafaltain.setCancelable(false);

                                    androidx.appcompat.app.AlertDialog dialogintc = alertafaltain.create();
                                    dialogintc.show();
                                    Button personalizarone = viewInflated.findViewById(R.id.confirmar);
                                    personalizarone.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            dialogintc.dismiss();

                                        }
                                    });

                                }
                            });

                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Error al eliminar elementos de pantalla", Toast.LENGTH_SHORT).show();


                        }


                    }




                } catch (Exception s) {

                }

            }
        });

        // Shows the tapped marker's plane coordinates in a custom toast, computed with the same
        // series as the tap path; north goes in the first field and east in the second.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {

                Double semayora = Double.valueOf(6378137), ecuad = Double.valueOf(0.00669438000426083),
                        e = Double.valueOf(0.0818191909289063), yfio = Double.valueOf(4.596200417),
                        factor = Double.valueOf(1.0), xo = Double.valueOf(1000000), yo = Double.valueOf(1000000), epicuad = Double.valueOf(0.0067394967565869);

                marker.getTitle();

                double longi = marker.getPosition().longitude;
                double lati = marker.getPosition().latitude;

                // Coordenadas planas Gauss-Krüger del punto seleccionado
                double laermrd = marker.getPosition().latitude;
                double loermrd = marker.getPosition().longitude;
                double aermrd = Math.toRadians(laermrd);
                double belonmrd = Math.toRadians(loermrd);

                double nvarmrd = semayora / sqrt(1 - ecuad * pow(sin(aermrd), 2));
                double PL10mrd = nvarmrd + 0;
                double x1mrd = PL10mrd * cos(aermrd) * cos(belonmrd);
                double y1mrd = PL10mrd * cos(aermrd) * sin(belonmrd);
                double z1mrd = ((1 - ecuad) * nvarmrd + 0) * sin(aermrd);

                double aoffz2mrd = sqrt(pow(x1mrd, 2) + pow(y1mrd, 2));
                double lbmrd = atan(z1mrd / (aoffz2mrd * (1 - ecuad)));
                sqrt(1 - ecuad * pow(sin(lbmrd), 2));
                sqrt(1 - ecuad * pow(sin(lbmrd), 2));
                sqrt(1 - ecuad * pow(sin(lbmrd), 2));
                atan(z1mrd / (aoffz2mrd * (1 - ecuad)));
                atan(z1mrd / (aoffz2mrd * (1 - ecuad)));
                atan(z1mrd / (aoffz2mrd * (1 - ecuad)));
                double pl14mrd = atan(z1mrd / (aoffz2mrd * (1 - ecuad)));
                double grmrd = Math.toRadians(loermrd);
                if (sepde.equals(".")) {
                    new DecimalFormat("#.#####");
                } else {
                    new DecimalFormat("#,#####");
                }

                double nvernamrd = semayora / sqrt(1 - ecuad * pow(sin(pl14mrd), 2));
                double PD21mrd = (grmrd - Math.toRadians(xyo)) * cos(pl14mrd);
                double PD22mrd = pow(tan(aermrd), 2);
                double PD23mrd = new BigDecimal(PD22mrd).setScale(5, RoundingMode.DOWN).doubleValue();
                new BigDecimal(PD22mrd).setScale(6, RoundingMode.HALF_UP);

                double PD25mrd = epicuad * pow(cos(pl14mrd), 2);

                double PD26mrd = semayora * ((1 - ecuad / 4 - 3 * pow(e, 4) / 64 - 5 * pow(e, 6) / 256) * pl14mrd - (3 * ecuad / 8 + 3 * pow(e, 4) / 32 + 45 * pow(e, 6) / 1024) * sin(2 * pl14mrd) + (15 * pow(e, 4) / 256 + 45 * pow(e, 6) / 1024) * sin(4 * pl14mrd) - 35 * pow(e, 6) / 3072 * sin(6 * pl14mrd));

                double rlmrd = Math.toRadians(yfio);

                double PD27mrd = semayora * ((1 - ecuad / 4 - 3 * pow(e, 4) / 64 - 5 * pow(e, 6) / 256) * rlmrd - (3 * ecuad / 8 + 3 * pow(e, 4) / 32 + 45 * pow(e, 6) / 1024) * sin(2 * rlmrd) + (15 * pow(e, 4) / 256 + 45 * pow(e, 6) / 1024) * sin(4 * rlmrd) - 35 * pow(e, 6) / 3072 * sin(6 * rlmrd));

                Double.valueOf(factor * ((PD25mrd + 1) * pow(PD21mrd, 2) / 2 + 1 + (5 - PD23mrd * 4 + 42 * PD25mrd + 13 * pow(PD25mrd, 2) - 28 * epicuad) * pow(PD21mrd, 4) / 24 + (61 - 148 * pow(PD23mrd, 2)) * pow(PD21mrd, 6) / 720)).doubleValue();

                north = factor * (PD26mrd - PD27mrd + tan(pl14mrd) * nvernamrd * (pow(PD21mrd, 2) / 2 + (5 - PD23mrd + 9 * PD25mrd + 4 * pow(PD25mrd, 2)) * pow(PD21mrd, 4) / 24 + (61 - 58 * PD23mrd + pow(PD23mrd, 2) + 600 * PD25mrd - 330 * epicuad) * pow(PD21mrd, 6) / 720)) + yo;
                east = factor * nvernamrd * ((1 - PD23mrd + PD25mrd) * (pow(PD21mrd, 3) / 6) + PD21mrd + (5 - 18 * PD23mrd + pow(PD23mrd, 2) + 72 * PD25mrd - 58 * epicuad) * (pow(PD21mrd, 5) / 120)) + xo;

                // Rounded half-up to 3 decimals, as valx and valy are, so the toast matches the
                // stored values.
                double egsd = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP).doubleValue();
                double ngsd = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP).doubleValue();

                Toast fancyToast = new Toast(getApplicationContext());
                View vcusttoast = getLayoutInflater().inflate(R.layout.toastmarkera, (ViewGroup) findViewById(R.id.lytLayout));
                fancyToast.setView(vcusttoast);

                TextView tvitdes = vcusttoast.findViewById(R.id.idesct);
                TextView tvntip = vcusttoast.findViewById(R.id.idlatt);
                TextView tvpnm = vcusttoast.findViewById(R.id.idlont);

                marker.getSnippet();

                tvntip.setText(String.valueOf(ngsd));
                tvpnm.setText(String.valueOf(egsd));

                fancyToast.setDuration(Toast.LENGTH_SHORT);
                fancyToast.show();

                // Returning false keeps the default behaviour, so the map still centres on the
                // marker and opens its info window.
                return false;
            }
        });


        LocationManager locationManager1 = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Receives network-provider updates with no minimum time or distance; each update may
        // recentre the camera.
        locationListener = new LocationListener() {

            @Override
            public void onLocationChanged(Location location) {

                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                // The fused client is the one created at the top of onMapReady and captured here.
                mFusedLocationClient.getLastLocation()
                        .addOnSuccessListener(TrazoPoligono2.this, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location != null) {
                                    double latg = location.getLatitude();
                                    double longg = location.getLongitude();

                                    Double factorzoom = Double.valueOf(mMap.getCameraPosition().zoom);
                                    // Exact comparison with 3.0, the minimum zoom set above:
                                    // recentring to zoom 17 happens only while the camera is still
                                    // at that zoom, and any other zoom stops it.
                                    if (factorzoom == 3.0) {
                                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latg, longg), 17));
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
        };
        // Registered only after the permission checks above pass; onDestroy removes it.
        locationManager1.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
                locationListener);
        // Shows or hides the confirmed markers. Markers added later are made visible by their
        // write callback whatever the box says.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkBox.isChecked()) {
                    for (Marker markerw : markerList) {
                        markerw.setVisible(true);
                    }
                } else {
                    for (Marker markerw : markerList) {
                        markerw.setVisible(false);
                    }
                }
            }
        });
    }

    /**
     * Same as getLocalizacion, with the rationale case left as an empty branch.
     */
    private void getLoca() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED ) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);

            }
        }
    }

    /**
     * Handles two requests: 101, the location-settings resolution started by checkGPS, and 100,
     * the Places search.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // Any result other than a cancel is treated as location enabled.
            if (resultCode != Activity.RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "GPS habilitado", Toast.LENGTH_SHORT).show();
                Integer valbon = 0;

                settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);

                // vcpg "si" or an unset key shows the intro dialog with the map blanked; ticking
                // its box stores "no", so later runs go straight to hybrid.
                vdpg = settings.getString("vcpg", "");
                if (vdpg.equals("si")) {
                    valbon = 0;
                }
                if (vdpg.equals("no")) {
                    valbon = 1;
                }

                if (valbon == 0) {

                    mMap.setMapType(GoogleMap.MAP_TYPE_NONE);

                    AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPoligono2.this);
                    View mview = getLayoutInflater().inflate(R.layout.dialogo_trazoarea, null);
                    builder.setView(mview);
                    builder.setCancelable(false);
                    AlertDialog ndialogo = builder.create();
                    ndialogo.show();

                    CheckBox check = mview.findViewById(R.id.cb0);

                    Button elim = mview.findViewById(R.id.okey);

                    elim.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            SharedPreferences.Editor editor = settings.edit();
                            if (check.isChecked()) {
                                editor.putString("vcpg", "no");
                            } else {
                                editor.putString("vcpg", "si");
                            }
                            editor.commit();
                            ndialogo.dismiss();

                        }
                    });

                } else {
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
            } else {
                // A cancel restores the hybrid map that checkGPS blanked while the resolution ran.
                Toast.makeText(getApplicationContext(), "Activación de GPS denegada", Toast.LENGTH_SHORT).show();
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            }
            return;
        }
        // Free users, with subu, subt and suban all "no", get the subscription screen instead of
        // the camera move; subd "no" passes valbon "ver", and any other value passes "nover".
        if (requestCode == 100 && resultCode == RESULT_OK){
            if (presu.equals("no") && prest.equals("no") && prean.equals("no")){


                String valbon = "nover";
                if (presd.equals("no")){
                    valbon = "ver";
                }
                Intent intent2 = new Intent(getApplicationContext(), SubcripcionT.class);
                intent2.putExtra("textolim", "Herramienta de búsqueda y geolocalización no está disponible en la versión FREE. Conviértase a PREMIUM para gozar de esta herramienta y de otros beneficios.");
                intent2.putExtra("valbon", valbon);
                startActivity(intent2);

            }else {

                // LAT_LNG is in the requested field list, so the place comes back with its
                // position.
                Place place = Autocomplete.getPlaceFromIntent(data);

                LatLng latLng = place.getLatLng();
                double lat = latLng.latitude;
                double lon = latLng.longitude;
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 16));
            }
        }else if (resultCode == AutocompleteActivity.RESULT_ERROR){
            Status status = Autocomplete.getStatusFromIntent(data);
            Toast.makeText(getApplicationContext(), status.getStatusMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the settings client whether high-accuracy location, at a 5 s interval and 3 s fastest,
     * is satisfied. If it is, the intro dialog may show. If a resolution is possible, the system
     * dialog opens with code 101 and onActivityResult takes over.
     */
    private void checkGPS(){
        try {
            mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setInterval(5000);
            mLocationRequest.setFastestInterval(3000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest).setAlwaysShow(true);
            Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(getApplicationContext()).checkLocationSettings(builder.build());
            result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                @Override
                public void onComplete(@NonNull Task<LocationSettingsResponse> task) {

                    try {

                        // getResult throws ApiException when the settings are not satisfied, which
                        // moves control to the catch below.
                        LocationSettingsResponse response = task.getResult(ApiException.class);

                        // c ends at 1 only for "no"; "si" and an unset key both end at 0 and show
                        // the dialog.
                        Integer c = 0;
                        settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                        vdpg = settings.getString("vcpg", "");
                        if (vdpg.equals("si")){
                            c = 0;
                        }else {
                            c = null;
                        }
                        if (vdpg.equals("no")){
                            c = 1;
                        }
                        if (c == null){
                            c = 0;
                        }
                        if (c == 0){
                            // mMap may still be null here because checkGPS runs before the map is
                            // ready; the null guards keep the dialog working either way.
                            if (mMap != null) { mMap.setMapType(GoogleMap.MAP_TYPE_NONE); }

                            AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPoligono2.this);
                            View mview = getLayoutInflater().inflate(R.layout.dialogo_trazoarea, null);
                            builder.setView(mview);
                            builder.setCancelable(false);
                            AlertDialog ndialogo = builder.create();
                            ndialogo.show();

                            CheckBox check = mview.findViewById(R.id.cb0);

                            Button elim = mview.findViewById(R.id.okey);

                            elim.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mMap != null) { mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID); }
                                    SharedPreferences.Editor editor = settings.edit();
                                    if (check.isChecked()) {
                                        editor.putString("vcpg", "no");
                                    } else {
                                        editor.putString("vcpg", "si");
                                    }
                                    editor.commit();
                                    ndialogo.dismiss();

                                }
                            });

                        }
                    } catch (ApiException e) {

                        // The map is left blank while the resolution runs. Only a resolution
                        // that comes back through onActivityResult with request code 101 makes it
                        // hybrid again.

                        switch (e.getStatusCode()) {

                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                                ResolvableApiException resolvableApiException = (ResolvableApiException) e;

                                try {

                                    // The resolution result comes back to onActivityResult with
                                    // request code 101.
                                    resolvableApiException.startResolutionForResult(TrazoPoligono2.this, 101);
                                    if (mMap != null) { mMap.setMapType(GoogleMap.MAP_TYPE_NONE); }

                                } catch (IntentSender.SendIntentException ex) {

                                    ex.printStackTrace();

                                }
                                break;

                            // Nothing can be resolved here, so the map keeps its type.
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                                break;

                        }

                    }



                }
            });
        }catch (Exception ex){

        }
    }

    /**
     * Starts a new record. It stamps the current time in seconds, derives nomru from it, creates
     * an empty text file under txtPath and writes the initial record document. It is called from
     * onCreate and from each new-measurement path.
     */
    public void primpar() {
        try {
            // Epoch seconds go through a String into an Integer; a value above 2147483647 would
            // throw, and the outer catch would leave the old name and document in place.
            Integer tiempo = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
            tvtiempo.setText(String.valueOf(tiempo));
            // nomru is read back from the label, the same way the exit, clear and new-measurement
            // paths rebuild it.
            nomru = "Poligono" + tvtiempo.getText().toString();
            try {
                txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Polígonos").toString();
                filef =  new File(txtPath, nomru + ".txt");
                File directorio = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Polígonos");
                boolean isdir;
                // mkdirs creates any missing parent folders; if it fails, the file is not created
                // and a toast is shown.
                if (!directorio.exists()){
                    isdir = directorio.mkdirs();
                }else {
                    isdir = true;
                }

                if(isdir){
                    // Opening a FileOutputStream creates the file empty, or truncates it if it
                    // already exists, and it is closed at once.
                    File file = new File(filef.getAbsolutePath());
                    OutputStream out = new FileOutputStream(file);
                    out.close();
                }else{
                    Toast toast = Toast.makeText(getApplicationContext(), "Falló", Toast.LENGTH_SHORT);
                    toast.show();
                }

            }catch (FileNotFoundException e) {
                Toast toast = Toast.makeText(getApplicationContext(), "Falló", Toast.LENGTH_SHORT);
                toast.show();
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An empty tvindi marks the new record as unsaved, which opens it to taps.
            tvindi.setText("");

            Map<String, Object> puntos = new HashMap<>();
            puntos.put("guard", "no");
            puntos.put("numerpunt", 0);
            puntos.put("tiempo", tiempo);
            puntos.put("fecha", getTodaysDate());
            // The record starts with guard "no" and zero points; the save handler later updates it
            // with guard "si" and the totals.
            mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).set(puntos);
        }catch (Exception ex){

        }

    }

    /**
     * Draws a polygon from latLngs, removing the previous one first, once per marker in
     * markerList, so the shape from the last pass is the one that stays; the fill follows valdec
     * as in createpolygon.
     */
    public void create(){
        try {
            for (Marker marker2 : markerList) {
                if (polygon != null) {
                    polygon.remove();
                }
                //draw new polygon with all marker list points
                PolygonOptions polygonOptions = new PolygonOptions()
                        .addAll(latLngs)
                        .clickable(true);

                polygon = mMap.addPolygon(polygonOptions);
                polygon.setStrokeWidth(11);
                //set fill color
                if (valdec == 0) {
                    polygon.setStrokeColor(Color.YELLOW);
                    polygon.setFillColor(Color.BLUE);
                } else {
                    polygon.setStrokeColor(Color.YELLOW);
                    polygon.setFillColor(Color.TRANSPARENT);
                }

                SphericalUtil.computeLength(latLngs);
            }
        }catch (Exception ex){

        }
    }

    //---------------------------------------------------------------------------   Polígono   ------------------------------------------------------------------------

    public void createpolygon(){
        // Redraws the polygon from latLngList, takes the spherical totals from SphericalUtil and
        // the plane totals from valx and valy. It runs after each confirmed insert, delete and
        // drag.
        try {
            DecimalFormat df;
            if (sepde.equals(".")) {
                // Both branches use the same pattern, which groups thousands and keeps up to 2
                // decimals: 12345.678 gives "12,345.68".
                df = new DecimalFormat("###,###.##");
            }else {
                df = new DecimalFormat("###,###.##");
            }
            if (polygon != null){
                polygon.remove();
            }
            if (polygon != null) {
                polygon.remove();
            }
            for (Marker marker2 : markerList) {
                if (polygon != null) {
                    polygon.remove();
                }
            }
            //draw new polygon with all marker list points
            PolygonOptions polygonOptions = new PolygonOptions()
                    .addAll(latLngList)
                    .clickable(true);

            // The outline is 11 px wide and yellow; the fill is blue for valdec 0 and transparent
            // otherwise.
            polygon = mMap.addPolygon(polygonOptions);
            polygon.setStrokeWidth(11);
            //set fill color
            if (valdec == 0){
                polygon.setStrokeColor(Color.YELLOW);
                polygon.setFillColor(Color.BLUE);
            }else {
                polygon.setStrokeColor(Color.YELLOW);
                polygon.setFillColor(Color.TRANSPARENT);
            }

            // Spherical perimeter of the drawn points; the save handler rounds it into perimetro.
            per = SphericalUtil.computeLength(polygon.getPoints());
            String idString = marker.getId();

            //calculating area of polygon
            area = SphericalUtil.computeArea(latLngList);
            // Spherical area rounded half-up to 2 decimals; it is stored as atierra and shown in
            // txtat.
            area = new BigDecimal(area).setScale(2, RoundingMode.HALF_UP).doubleValue();
            // varaf divides the area by 0.836 squared (0.698896). farman divides it by 6988.96 and
            // keeps 2 decimals from 100 m² up, 3 below. Example: 500 m² gives varaf 715.41 and
            // farman 0.07.
            varaf = area / Math.pow(0.836, 2);
            varaf = new BigDecimal(varaf).setScale(2, RoundingMode.HALF_UP).doubleValue();
            farman = (area / 6988.96);
            if (area >= 100.0) {
                farman = new BigDecimal(farman).setScale(2, RoundingMode.HALF_UP).doubleValue();
            }else {
                farman = new BigDecimal(farman).setScale(3, RoundingMode.HALF_UP).doubleValue();
            }

            // shoelace formula over the projected vertex coordinates
            int ncount2 = ncount - 1;
            // ncount2 starts at the last index, so the first term pairs the last vertex with the
            // first. Example: valx [0, 4, 0] and valy [0, 0, 3] give terms 0, 0 and (4+0)*(0-3) =
            // -12, so arecfin is |-12/2| = 6.
            double acumula = 0.0;
            for(int i=0; i<ncount; i++){
                acumula = acumula + (valx.get(ncount2) + valx.get(i)) * (valy.get(ncount2) - valy.get(i));
                ncount2 = i;
                double valorex1 = valx.get(ncount2);
                double valorex2 = valx.get(i);
                double valorey1 = valy.get(ncount2);
                double valorey2 = valy.get(i);

                // arecfin and the values below are recomputed on each pass from the running sum;
                // only those left after the last pass count.
                arecfin = Math.abs(acumula / 2);

                arecfin = new BigDecimal(arecfin).setScale(2, RoundingMode.HALF_UP).doubleValue();
                mvaraf = arecfin / Math.pow(0.836, 2);
                mvaraf = new BigDecimal(mvaraf).setScale(2, RoundingMode.HALF_UP).doubleValue();
                txtam.setText(df.format(arecfin) + " m2");

            }

            txtat.setText(df.format(area) + " m2");

            // Same unit rule for the plane area: arecfin 50 gives 0.00715…, kept to 3 decimals as
            // 0.007, and arecfin 6988.96 gives 1.00.
            ftarman = (arecfin / 6988.96);

            if (arecfin >= 100.0) {
                ftarman = new BigDecimal(ftarman).setScale(2, RoundingMode.HALF_UP).doubleValue();
            }else {
                ftarman = new BigDecimal(ftarman).setScale(3, RoundingMode.HALF_UP).doubleValue();
            }

            // Reuses ncount2, which the area loop leaves at ncount - 1, so the first edge closes
            // the ring from the last vertex to the first. The triangle above gives edges 3, 4 and
            // 5, so fperimetro is 12.0.
            if (ncount >= 3){
                // perimeter as the sum of the edges between consecutive vertices
                int a=0;
                double acumula1 = 0.0;
                while (a < ncount) {
                    valorex = valx.get(a) - valx.get(ncount2);
                    valorey = valy.get(a) - valy.get(ncount2);

                    double peri1 =  Math.abs(Math.sqrt (Math.pow(valorex,2) + Math.pow(valorey,2))) ;
                    acumula1 = acumula1 + peri1;

                    ncount2 = a;
                    a++;
                }

                fperimetro = acumula1;
                fperimetro = new BigDecimal(fperimetro).setScale(2, RoundingMode.HALF_UP).doubleValue();
                txtman.setText(String.valueOf(fperimetro) + " m");
                // Shows the info table as soon as a perimeter is known.
                tbinfo.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on each redraw; it reads the totals when pressed, not when
            // it is set.
            masinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder;
                    View mview;
                    builder = new AlertDialog.Builder(TrazoPoligono2.this);
                    mview = getLayoutInflater().inflate(R.layout.dialogo_masinfo, null);
                    builder.setView(mview);
                    builder.setCancelable(false);
                    AlertDialog dialogo = builder.create();
                    dialogo.show();

                    TextView am1, am2, am3;
                    TextView at1, at2, at3;
                    TextView pm1, pm2;
                    TextView pt1, pt2;
                    ImageView binfo;

                    am1 = mview.findViewById(R.id.am1);
                    am2 = mview.findViewById(R.id.am2);
                    am3 = mview.findViewById(R.id.am3);
                    at1 = mview.findViewById(R.id.at1);
                    at2 = mview.findViewById(R.id.at2);
                    at3 = mview.findViewById(R.id.at3);
                    pm1 = mview.findViewById(R.id.pm1);
                    pm2 = mview.findViewById(R.id.pm2);
                    pt1 = mview.findViewById(R.id.pt1);
                    pt2 = mview.findViewById(R.id.pt2);
                    binfo = mview.findViewById(R.id.btninfod);

                    am1.setText(df.format(arecfin) + " m2");
                    am2.setText(df.format(mvaraf) + " v2");
                    am3.setText(df.format(ftarman) + " Mz.");
                    at1.setText(df.format(area) + " m2");
                    at2.setText(df.format(varaf) + " v2");
                    at3.setText(df.format(farman) + " Mz.");
                    // Rounds per to 2 decimals into perimetro, the same value the save handler
                    // computes.
                    BigDecimal bigperim = new BigDecimal(per);
                    bigperim = bigperim.setScale(2, RoundingMode.HALF_UP);
                    perimetro = bigperim.doubleValue();

                    // Kilometres keep 2 decimals from 10 m up and 3 below: 1234.56 m gives 1.23
                    // km, and 5 m gives 0.005 km.
                    double vper = perimetro / 1000;
                    if (perimetro >= 10.0) {
                        vper = new BigDecimal(vper).setScale(2, RoundingMode.HALF_UP).doubleValue();
                    }else {
                        vper = new BigDecimal(vper).setScale(3, RoundingMode.HALF_UP).doubleValue();
                    }

                    double mper = fperimetro / 1000;
                    if (fperimetro >= 10.0) {
                        mper = new BigDecimal(mper).setScale(2, RoundingMode.HALF_UP).doubleValue();
                    }else {
                        mper = new BigDecimal(mper).setScale(3, RoundingMode.HALF_UP).doubleValue();
                    }

                    pm1.setText(df.format(fperimetro) + " m");
                    pm2.setText(df.format(mper) + " km");
                    pt1.setText(df.format(perimetro) + " m");
                    pt2.setText(df.format(vper) + " km");

                    // The info button opens a second dialog whose only control closes it.
                    binfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder;
                            View mview;
                            builder = new AlertDialog.Builder(TrazoPoligono2.this);
                            mview = getLayoutInflater().inflate(R.layout.dialogo_masinfo1, null);
                            builder.setView(mview);
                            builder.setCancelable(false);
                            AlertDialog dialogo = builder.create();
                            dialogo.show();

                            Button aceptar = mview.findViewById(R.id.okey);

                            aceptar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogo.dismiss();
                                }
                            });
                        }
                    });

                    Button aceptar = mview.findViewById(R.id.okey);

                    aceptar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogo.dismiss();
                        }
                    });
                }
            });
        }catch (Exception ex){

        }
    }

    /**
     * Builds the fecha value as day/month/year. Calendar.MONTH counts from 0, hence the +1. The
     * day is not padded, so day 5 of month index 2 gives "5/03/" followed by the year.
     */
    private String getTodaysDate(){

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        month = month + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return makeDateString(day, month, year);
    }

    /**
     * The month comes from getMonthFormat as two digits; the year is printed in full.
     */
    private String makeDateString(int day, int month, int year){
        return day + "/" + getMonthFormat(month) + "/" + year;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menupoligono, menu);
        return true;
    }

	/**
	 * Handles three items: the measurements list, a new measurement and the polygon preferences.
	 * The new-measurement branch mirrors atras, but it resets the screen and calls primpar instead
	 * of closing.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		Intent intent;
		switch (menuitem.getItemId())
		{
			case R.id.menumisrutas:
				intent = new Intent(getApplicationContext(), Mediciones.class);
				// Opens the measurements list with parmed "0".
				intent.putExtra("parmed","0");
				startActivity(intent);
				break;
			case R.id.menunuevaruta:
				try {
					Double contador2 = Double.valueOf(contador.getText().toString());
					String indi = tvindi.getText().toString();
					// A saved record is kept; only the screen and lists are reset before primpar
					// opens a new one.
					if(indi.equals("1")){
						mMap.clear();
						if (polygon != null) {
							polygon.remove();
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
					// Unsaved with no points: the file and record document are deleted, and the
					// reset runs only after the record delete succeeds; a failure leaves the
					// current record open.
					if (indi.equals("") && contador2 == 0) {

						nomru = "Poligono" + tvtiempo.getText().toString();
						filef = new File(txtPath, nomru + ".txt");
						boolean deleted = filef.delete();
						mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
							@Override
							public void onSuccess(Void aVoid) {
								mMap.clear();
								if (polygon != null) {
									polygon.remove();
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
								Toast.makeText(getApplicationContext(), "Error al crear nueva medición. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
							}
						});
					}
					// One point: M1 goes first, and its success callback deletes the record and
					// resets the screen.
					if (indi.equals("") && contador2 == 1) {
						nomru = "Poligono" + tvtiempo.getText().toString();
						int posicion1 = ncount;
						filef = new File(txtPath, nomru + ".txt");
						boolean deleted = filef.delete();
						mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).collection("Puntos").document("M" + 1).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
							@Override
							public void onSuccess(Void aVoid) {
								mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).delete();
								mMap.clear();
								if (polygon != null) {
									polygon.remove();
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
								Toast.makeText(getApplicationContext(), "Error al crear nueva medición. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
							}
						});


					}
					// Two points: one delete per point up to ncount, and each successful one runs
					// the record delete, the reset and primpar.
					if (indi.equals("") && contador2 == 2) {
						nomru = "Poligono" + tvtiempo.getText().toString();
						int posicion1 = ncount;
						int cun = posicion1 + 1;
						filef = new File(txtPath, nomru + ".txt");
						boolean deleted = filef.delete();
						for (int i = 1; i < cun; i++) {
							mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).collection("Puntos").document("M" + i).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
								@Override
								public void onSuccess(Void aVoid) {
									mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).delete();

									mMap.clear();
									if (polygon != null) {
										polygon.remove();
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
									Toast.makeText(getApplicationContext(), "Error al crear nueva medición. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
					// More than two points asks before discarding; Sí runs the per-point deletes
					// with the same reset in each success callback.
					if (indi.equals("") && contador2 > 2) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setCancelable(false);
						builder.setTitle("Nueva medición");
						builder.setMessage("Aún no ha guardado cambios, ¿desea continuar?");
						builder.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									int posicion1 = ncount;
									int cun = posicion1 + 1;
									nomru = "Poligono" + tvtiempo.getText().toString();
									filef = new File(txtPath, nomru + ".txt");
									boolean deleted = filef.delete();
									for (int i = 1; i < cun; i++) {
										mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).collection("Puntos").document("M" + i).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
											@Override
											public void onSuccess(Void aVoid) {
												mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).delete();


												mMap.clear();

												if (polygon != null) {
													polygon.remove();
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
												Toast.makeText(getApplicationContext(), "Error al crear nueva medición. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
											}
										});
									}
								} catch (Exception e) {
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
					}
					}catch(Exception e){}

				break;
			// Shows two Sí/No spinners, for the fill and for the description prompt. Aceptar
			// stores desifp and desirlp and applies them at once: the fill to the current polygon,
			// the prompt to the next tap.
			case R.id.menupref:
				try {
					settings = getSharedPreferences(getString(R.string.app_name), 0);
					valprep = settings.getString("desifp", "");
					valprerlp = settings.getString("desirlp", "");
					AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPoligono2.this);
					AlertDialog dialogo = null;
					View viewInflater = getLayoutInflater().inflate(R.layout.dialogo_prefpol, null);
					builder.setView(viewInflater);
					builder.setCancelable(false);
					dialogo = builder.create();
					dialogo.show();
					dialogo.getWindow().setGravity(Gravity.TOP);
					Spinner spnformato, spnformato2;
					ArrayList<String> lst = new ArrayList<>();
					lst.add("Sí");
					lst.add("No");
					DecimalFormat formateador = null;
					if(sepde.equals(".")){
						formateador = new DecimalFormat("#.##");
					}else{
						formateador = new DecimalFormat("#,##");
					}
					DecimalFormat formateador2 = null;
					if(sepde.equals(".")){
						formateador2 = new DecimalFormat("#.##");
					}else{
						formateador2 = new DecimalFormat("#,##");
					}
					ArrayAdapter<String> adp = new ArrayAdapter<>(getApplicationContext(), R.layout.spinnerdeformato, lst);
					spnformato = (Spinner) viewInflater.findViewById(R.id.idnr);
					spnformato2 = (Spinner) viewInflater.findViewById(R.id.idnr2);
					Button buttonaceptar = viewInflater.findViewById(R.id.aceptar);
					Button buttoncancelar = viewInflater.findViewById(R.id.cancelar);
					// Unset preferences fall back to "No" for the fill and "Sí" for the second option
					Integer selec = null, selecd = null;
					if (valprep.equals("si")) selec = 0;
					if (valprep.equals("no")) selec = 1;
					if (valprerlp.equals("si")) selecd = 0;
					if (valprerlp.equals("no")) selecd = 1;
					spnformato.setAdapter(adp);
					spnformato2.setAdapter(adp);
					if (selec == null) {
						spnformato.setSelection(1);
					} else {
						spnformato.setSelection(selec);
					}
					if (selecd == null) {
						spnformato2.setSelection(0);
					} else {
						spnformato2.setSelection(selecd);
					}
					AlertDialog finalDialogo = dialogo;
					buttonaceptar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Position 0 is "Sí" and 1 is "No", the order the two entries were
							// added to lst.
							final Integer selec = spnformato.getSelectedItemPosition();
							final Integer selecd = spnformato2.getSelectedItemPosition();
							SharedPreferences.Editor editor = settings.edit();
							if (selec == 0) {
								editor.putString("desifp", "si");
								valdec = 0;
								if (polygon != null) {
									polygon.setStrokeColor(Color.YELLOW);
									polygon.setFillColor(Color.BLUE);
								}
							} else {
								editor.putString("desifp", "no");
								valdec = 1;
								if (polygon != null) {
									polygon.setStrokeColor(Color.YELLOW);
									polygon.setFillColor(Color.TRANSPARENT);
								}
							}
							if (selecd == 0) {
								editor.putString("desirlp", "si");
								valdec2 = 0;
							} else {
								editor.putString("desirlp", "no");
								valdec2 = 1;
							}
							editor.commit();
							finalDialogo.dismiss();
						}
					});
					buttoncancelar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finalDialogo.dismiss();
						}
					});
				} catch (ActivityNotFoundException a) {
				}
				break;
			default:return super.onOptionsItemSelected(menuitem);
		}
		return true;
	}

	// Moves the map compass down to a quarter of the screen height
	private void brujomod() {
			try {
				// Relies on the compass view carrying the tag "GoogleMapCompass" inside a
				// RelativeLayout; if either lookup fails, the exception is swallowed and the
				// compass stays put. Example: a 2400 px tall screen gives a 600 px top margin.
				mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
				mapView = mapFragment.getView();
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				height = metrics.heightPixels;
				int width = metrics.widthPixels;
				View compassButton = mapView.findViewWithTag("GoogleMapCompass");
				RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) compassButton.getLayoutParams();
				rlp.topMargin = height/4;
				rlp.leftMargin = 1;
				compassButton.setLayoutParams(rlp);
			}catch (Exception e){
			}
	}

	// Puts the map compass back at the top
	private void brujor() {
			// mapView is assigned only in brujomod, so before that has run this lookup throws, the
			// exception is swallowed, and the compass stays put.
			try{
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int height = metrics.heightPixels;
			int width = metrics.widthPixels;
			View compassButton = mapView.findViewWithTag("GoogleMapCompass");
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) compassButton.getLayoutParams();
			rlp.topMargin = 5;
			rlp.leftMargin = 1;
			compassButton.setLayoutParams(rlp);
			}catch (Exception e){}
	}

	@Override
	public void onBackPressed() {
		// Back goes through atras. An unsaved record with two points or fewer is discarded without
		// asking; with more, the user is asked.
		atras();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the updates registered in onMapReady; locationListener stays null when onMapReady
		// returned before wiring it.
		if (locationListener != null) {
			((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
		}
	}

	/**
	 * Chooses the exit path from tvindi and the count in contador. A saved record closes. An
	 * unsaved one with 0, 1 or 2 points loses its file and data and closes at once; with more
	 * points the user is asked first.
	 */
	private void atras(){
		try {
			Double contador2 = Double.valueOf(contador.getText().toString());
			String indi = tvindi.getText().toString();
			if(indi.equals("1")){
				// finish does not return here; the later checks all need an empty indi, so they
				// are skipped.
				finish();
			}
			if (indi.equals("") && contador2 == 0) {
				nomru = "Poligono" + tvtiempo.getText().toString();
				filef = new File(txtPath, nomru + ".txt");
				boolean deleted = filef.delete();
				mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).delete();
				finish();
			}
			if (indi.equals("") && contador2 == 1) {
				nomru = "Poligono" + tvtiempo.getText().toString();
				filef = new File(txtPath, nomru + ".txt");
				boolean deleted = filef.delete();
				// M1 and then the record document are deleted without waiting, and the screen
				// closes.
				mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).collection("Puntos").document("M"+1).delete();
				mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).delete();
				finish();
			}
			if (indi.equals("") && contador2 == 2) {
				try {
					// Deletes M1 up to M-ncount and closes without waiting; the record document is
					// deleted from each point's success callback.
					int posicion1 = ncount;
					int cun = posicion1 + 1;
					nomru = "Poligono" + tvtiempo.getText().toString();
					filef = new File(txtPath, nomru + ".txt");
					boolean deleted = filef.delete();
					for (int i = 1; i < cun; i++) {
						mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).collection("Puntos").document("M" + i).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
							@Override
							public void onSuccess(Void aVoid) {
								mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).delete();
							}
						}).addOnFailureListener(new OnFailureListener() {
							@Override
							public void onFailure(@NonNull Exception e) {

							}
						});
					}
					finish();
				} catch (Exception e) {
				}
			}
			if (indi.equals("") && contador2 > 2) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setTitle("Salir");
				builder.setMessage("Aún no ha guardado cambios, ¿está seguro que desea salir?");
				builder.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							int posicion1 = ncount;
							int cun = posicion1 + 1;
							nomru = "Poligono" + tvtiempo.getText().toString();
							filef = new File(txtPath, nomru + ".txt");
							boolean deleted = filef.delete();
							for (int i = 1; i < cun; i++) {
								mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).collection("Puntos").document("M" + i).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
									@Override
									public void onSuccess(Void aVoid) {
										mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).delete();
									}
								}).addOnFailureListener(new OnFailureListener() {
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
				alerta = builder.create();
				alerta.show();
			}
		}catch (ActivityNotFoundException a){
			finish();
		}
	}

    /**
     * Appends the lista lines to the record's file, separated by "\n" with none after the last,
     * then renames the file to nmf plus " (PNEZD).txt" in the same folder, the name the share menu
     * looks for. If the file is gone it only creates an empty one.
     */
    public void escribirdatos() {

        try {
            if (filef.exists()) {
                // Append mode: primpar left the file empty, so after one save it holds just these
                // lines, e.g. "1,…,M1\n2,…,M2".
                FileWriter fw = new FileWriter(filef, true);

                for (int i = 0, listSize = lista.size(); i < listSize; i++) {
                    fw.write(lista.get(i).toString());
                    if (i < listSize - 1) {
                        fw.write("\n");
                    }
                }
                fw.flush();
                fw.close();

                //Rename file -----------------------
                String rtxt = nmf + " (PNEZD).txt";
                File newfile = new File(txtPath, rtxt);
                // A File object is fixed to its path, so filef still names the old path after the
                // rename.
                filef.renameTo(newfile);
                //-----------------------------------

            } else {
                // File does not exist
                try {
                    filef.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Moves one point's data after a drag. It reads the point's stored document, recomputes the
     * old plane coordinates to find them in valx and valy, replaces the point's entries at index
     * numpu - 1 with the new position, then updates the document. Each exit path sets valparr to 1
     * and turns dragging back on.
     */
    public void arrastre() {
        double a = Double.valueOf(6378137); //Semi-major axis
        double e1 = Double.valueOf(0.00669438000426083); //first eccentricity squared
        double e2 = Double.valueOf(0.0818191909289063); //first eccentricity
        double k0 = Double.valueOf(1); //scale factor
        double al = Double.valueOf(4.596200417); //latitude of origin
        double feo = Double.valueOf(1000000); //false easting
        double fen = Double.valueOf(1000000); //false northing
        DecimalFormat df;

        double e3 = Double.valueOf(0.0067394967565869); //second eccentricity squared

        //Firebase
        mFirestore = FirebaseFirestore.getInstance();

        if (sepde.equals(".")) {
            df = new DecimalFormat("#.##");
        } else {
            df = new DecimalFormat("#,##");
        }

        // The marker tag holds the point number, so tag "3" gives document id "M3".
        String idmarker = "M" + markef.getTag().toString();

        Double.valueOf(contador.getText().toString());

        mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).collection("Puntos")
                .document(idmarker).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        // A missing document goes to liberarArrastre, and nothing is changed.
                        if (documentSnapshot != null && documentSnapshot.exists()) {
                            nvalat = documentSnapshot.getDouble("latitud");
                            nvalon = documentSnapshot.getDouble("longitud");
                            valnum = documentSnapshot.getDouble("numpu");
                            descbase = documentSnapshot.getString("desc");

                            LatLng lpunto = new LatLng(nvalat, nvalon);

                            String conteof = df.format(ncount);

                            String strlatu = String.valueOf(nvalat);
                            String strlong = String.valueOf(nvalon);
                            String strnumpu = df.format(valnum);

                            //Obtener coordenadas movidas-----------------------------
                            double newlatitude = markef.getPosition().latitude;
                            double newLongitude = markef.getPosition().longitude;
                            //--------------------------------------------------------------

                            //Transformar coordenadas antiguas-----------------------------
                            DecimalFormat df2;
                            double N, x, y, z, p, tita, latin, longin, M, M0;
                            double long_2da, long_var, tanlat, C2;

                            longin = Math.toRadians(nvalon);
                            // Same series as the tap path, fed with the stored latitude and
                            // longitude, so the result matches what was put in valx and valy for
                            // this point.
                            N = a / Math.sqrt((1 - (e1 * Math.pow(Math.sin(Math.toRadians(nvalat)), 2))));
                            x = (N + (0)) * Math.cos(Math.toRadians(nvalat)) * Math.cos(longin);
                            y = (N + (0)) * Math.cos(Math.toRadians(nvalat)) * Math.sin(longin);
                            z = ((N * (1 - e1)) + 0) * Math.sin(Math.toRadians(nvalat));
                            p = Math.sqrt(Math.pow(x, 2) + (Math.pow(y, 2)));
                            tita = Math.atan((z / (p * (1 - e1))));
                            latin = tita;
                            longin = Math.toRadians(nvalon);

                            if (sepde.equals(".")) {
                                df2 = new DecimalFormat("#.#####");
                            } else {
                                df2 = new DecimalFormat("#,#####");
                            }
                            N = a / Math.sqrt((1 - (e1 * Math.pow(Math.sin(latin), 2))));
                            long_2da = longin - Math.toRadians(xyo);
                            long_2da = long_2da * Math.cos(latin);
                            tanlat = Math.pow(Math.tan(Math.toRadians(nvalat)), 2);
                            long_var = new BigDecimal(tanlat).setScale(5, RoundingMode.DOWN).doubleValue();

                            C2 = e3 * Math.pow(Math.cos(latin), 2);

                            // Meridian arc length of the point and of the latitude of origin
                            M = a * (
                                    (
                                            1 - (e1 / 4) - (3 * (Math.pow(e2, 4)) / 64) - (5 * (Math.pow(e2, 6)) / 256)
                                    ) * latin - (((3 * e1) / 8) + (3 * (Math.pow(e2, 4)) / 32) + (45 * (Math.pow(e2, 6)) / 1024)) *
                                            Math.sin(2 * latin) + (((15 * (Math.pow(e2, 4))) / 256) + ((45 * (Math.pow(e2, 6))) / 1024)) *
                                            Math.sin(4 * latin) - ((35 * (Math.pow(e2, 6)) / 3072) * Math.sin(6 * latin))
                            );

                            M0 = a * (
                                    (
                                            1 - (e1 / 4) - (3 * (Math.pow(e2, 4)) / 64) - (5 * (Math.pow(e2, 6)) / 256)
                                    ) * (Math.toRadians(al)) - (((3 * e1) / 8) + (3 * (Math.pow(e2, 4)) / 32) + (45 * (Math.pow(e2, 6)) / 1024)) *
                                            Math.sin(2 * (Math.toRadians(al))) + (((15 * (Math.pow(e2, 4))) / 256) + ((45 * (Math.pow(e2, 6))) / 1024)) *
                                            Math.sin(4 * (Math.toRadians(al))) - ((35 * (Math.pow(e2, 6)) / 3072) * Math.sin(6 * (Math.toRadians(al))))
                            );

                            double norte = k0 * (M - M0 + Math.tan(latin) * N * (Math.pow(long_2da, 2) / 2
                                    + (5 - long_var + 9 * C2 + Math.pow(C2, 2) * 4) * Math.pow(long_2da, 4) / 24
                                    + (61 - long_var * 58 + Math.pow(long_var, 2) + 600 * C2 - e3 * 330)
                                    * Math.pow(long_2da, 6) / 720)) + fen;
                            double este = k0 * N * (long_2da + (1 - long_var + C2) * (Math.pow(long_2da, 3) / 6)
                                    + (5 - long_var * 18 + Math.pow(long_var, 2) + 72 * C2 - e3 * 58)
                                    * (Math.pow(long_2da, 5) / 120)) + feo;

                            // Rounded half-up to 3 decimals as at insertion, so the equality
                            // lookups below hit the stored values.
                            double esteAnt = new BigDecimal(este).setScale(3, RoundingMode.HALF_UP).doubleValue();
                            double norteAnt = new BigDecimal(norte).setScale(3, RoundingMode.HALF_UP).doubleValue();
                            //----Transformar coordenadas antiguas-----------------------------

                            //Transformar coordenadas movidas-----------------------------
                            double N_n, x_n, y_n, z_n, p_n, latin_n, longin_n, M_n, M0_n;
                            double long_2da_n, long_var_n, C2_n;

                            N_n = a / Math.sqrt((1 - (e1 * Math.pow(Math.sin(Math.toRadians(newlatitude)), 2))));
                            x_n = (N_n + (0)) * Math.cos(Math.toRadians(newlatitude)) * Math.cos(Math.toRadians(newLongitude));
                            y_n = (N_n + (0)) * Math.cos(Math.toRadians(newlatitude)) * Math.sin(Math.toRadians(newLongitude));
                            z_n = ((N_n * (1 - e1)) + 0) * Math.sin(Math.toRadians(newlatitude));
                            p_n = Math.sqrt(Math.pow(x_n, 2) + (Math.pow(y_n, 2)));
                            latin_n = Math.atan((z_n / (p_n * (1 - e1))));
                            longin_n = Math.toRadians(newLongitude);

                            N_n = a / Math.sqrt((1 - (e1 * Math.pow(Math.sin(latin_n), 2))));
                            long_2da_n = (longin_n - Math.toRadians(xyo)) * Math.cos(latin_n);
                            long_var_n = new BigDecimal(Math.pow(Math.tan(Math.toRadians(newlatitude)), 2)).setScale(5, RoundingMode.DOWN).doubleValue();

                            C2_n = e3 * Math.pow(Math.cos(latin_n), 2);

                            M_n = a * (
                                    (
                                            1 - (e1 / 4) - (3 * (Math.pow(e2, 4)) / 64) - (5 * (Math.pow(e2, 6)) / 256)
                                    ) * latin_n - (((3 * e1) / 8) + (3 * (Math.pow(e2, 4)) / 32) + (45 * (Math.pow(e2, 6)) / 1024)) *
                                            Math.sin(2 * latin_n) + (((15 * (Math.pow(e2, 4))) / 256) + ((45 * (Math.pow(e2, 6))) / 1024)) *
                                            Math.sin(4 * latin_n) - ((35 * (Math.pow(e2, 6)) / 3072) * Math.sin(6 * latin_n))
                            );

                            M0_n = a * (
                                    (
                                            1 - (e1 / 4) - (3 * (Math.pow(e2, 4)) / 64) - (5 * (Math.pow(e2, 6)) / 256)
                                    ) * (Math.toRadians(al)) - (((3 * e1) / 8) + (3 * (Math.pow(e2, 4)) / 32) + (45 * (Math.pow(e2, 6)) / 1024)) *
                                            Math.sin(2 * (Math.toRadians(al))) + (((15 * (Math.pow(e2, 4))) / 256) + ((45 * (Math.pow(e2, 6))) / 1024)) *
                                            Math.sin(4 * (Math.toRadians(al))) - ((35 * (Math.pow(e2, 6)) / 3072) * Math.sin(6 * (Math.toRadians(al))))
                            );

                            double norte_n = k0 * (M_n - M0_n + Math.tan(latin_n) * N_n * (Math.pow(long_2da_n, 2) / 2
                                    + (5 - long_var_n + 9 * C2_n + Math.pow(C2_n, 2) * 4) * Math.pow(long_2da_n, 4) / 24
                                    + (61 - long_var_n * 58 + Math.pow(long_var_n, 2) + 600 * C2_n - e3 * 330)
                                    * Math.pow(long_2da_n, 6) / 720)) + fen;
                            double este_n = k0 * N_n * (long_2da_n + (1 - long_var_n + C2_n) * (Math.pow(long_2da_n, 3) / 6)
                                    + (5 - 18 * long_var_n + Math.pow(long_var_n, 2) + 72 * C2_n - e3 * 58)
                                    * (Math.pow(long_2da_n, 5) / 120)) + feo;

                            double esteNuevo = new BigDecimal(este_n).setScale(3, RoundingMode.HALF_UP).doubleValue();
                            double norteNuevo = new BigDecimal(norte_n).setScale(3, RoundingMode.HALF_UP).doubleValue();
                            //---------------------------------------------------------------------

                            String rtext = strnumpu + "," + norteAnt + "," + esteAnt + ",M" + strnumpu;
                            String txtRegistro = strnumpu + "," + norteAnt + "," + esteAnt + ",0," + descbase;

                            // latLngList.contains compares by value with the position read from
                            // the document; when no entry matches, liberarArrastre runs and no
                            // list is touched.
                            if (latLngList.contains(lpunto)) {
                                latLngList.remove(lpunto);
                                LatLng rpto = new LatLng(newlatitude, newLongitude);

                                // remove with a Double argument drops the first element equal to
                                // that value, not the element at an index.
                                valx.remove(Double.valueOf(esteAnt));
                                valy.remove(Double.valueOf(norteAnt));

                                // The point's lista line sits at its number minus one.
                                lista.remove((int) (valnum - 1));

                                // Example: numpu 3 gives index 2. The new line, easting, northing
                                // and position are inserted there, so the lists stay in point
                                // order.
                                Integer valparray = (int) (valnum - 1);
                                lista.add(valparray, strnumpu + "," + norteNuevo + "," + esteNuevo + ",0," + descbase);

                                valx.add(valparray, esteNuevo);
                                valy.add(valparray, norteNuevo);

                                latLngList.add(valparray, rpto);

                                // Only the position and plane coordinates change; update keeps
                                // desc, numpu and the other fields of the document.
                                Map<String, Object> puntos = new HashMap<>();
                                puntos.put("longitud", newLongitude);
                                puntos.put("latitud", newlatitude);
                                puntos.put("este", esteNuevo);
                                puntos.put("norte", norteNuevo);

                                String tag = markef.getTag().toString();
                                String idmarker = "M" + strnumpu;

                                mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).collection("Puntos")
                                        .document(idmarker).update(puntos)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                valparr = 1;
                                                delrec.setVisibility(View.VISIBLE);

                                                if (dprogressd != null) {
                                                    dprogressd.dismiss();
                                                }

                                                for (Marker marker : markerList) {
                                                    marker.setDraggable(true);
                                                }
                                                // Redraws with the new position once Firestore
                                                // confirms the update.
                                                createpolygon();
                                            }
                                        })
                                        .addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(Exception e) {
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


    private void updateMarkerLocation(Marker marker, boolean startNext) {
    }

    /**
     * Rebuilds latLngs from the markers' current positions and calls create after each addition,
     * so the drawn shape grows by one vertex per pass; a null list gives an empty latLngs.
     */
    private List<LatLng> markersToLatLng(List<Marker> markers) {
        latLngs = new ArrayList<>();
        if (markers == null) {
            return latLngs;
        }

        for (Marker marker : markers) {
            latLngs.add(marker.getPosition());
            create();
        }
        return latLngs;

    }

    private void convertir() {

    }

    /**
     * Two-digit month text for 1 to 12, so 3 gives "03"; any other value returns "JAN".
     */
    private String getMonthFormat(int month) {
        if (month == 1)
            return "01";
        if (month == 2)
            return "02";
        if (month == 3)
            return "03";
        if (month == 4)
            return "04";
        if (month == 5)
            return "05";
        if (month == 6)
            return "06";
        if (month == 7)
            return "07";
        if (month == 8)
            return "08";
        if (month == 9)
            return "09";
        if (month == 10)
            return "10";
        if (month == 11)
            return "11";
        if (month == 12)
            return "12";

        //default should never happen
        return "JAN";
    }

    private void getalertanotGPS() {
    }

}
