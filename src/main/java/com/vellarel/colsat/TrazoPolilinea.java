/*
 * Runs a map screen where each tap inside a fixed latitude and longitude box becomes a numbered
 * point, projected to plane northing and easting and written to Firestore before it is drawn.
 * onCreate checks storage and location permissions, empties the export folder, reads the
 * preferences, wires the toolbar and share menu, and calls primpar to stamp a session name, create
 * its empty text file and write its parent document. onMapReady then installs the tap, drag,
 * marker-click, delete, save and clear listeners. Each confirmed add, delete or drag edits the
 * shared lists and calls createpolyline, which redraws the line and recomputes a plane length and
 * a spherical length. The counter view, tvindi and the flags valprog, valprogel and valparr decide
 * which actions are allowed while Firestore calls are pending.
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
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

// Actividad para el trazo de polilíneas sobre el mapa.
/**
 * Activity for tracing a polyline by tapping points on a map. Each point is written to Firestore
 * under Usuarios/usuario/Polilineas/nomru/Puntos/M<n> and projected to CTM-12 north/east. It is
 * added to the in-memory lists only after the write succeeds.
 *
 * Map screen for one polyline measurement. Its name is "Polilinea" plus the text of tvtiempo. That
 * name keys both the text file under txtPath and the Firestore document
 * Usuarios/{usuario}/Polilineas/{name}. The points of that document are stored in its Puntos
 * subcollection as M1..Mn. Every reset clears the lists below together.
 *
 * Points are kept in parallel lists (latLngList, valx, valy, lista) indexed by point number minus
 * one. They are stored under Usuarios/usuario/Polilineas/nomru/Puntos, and each document is named
 * "M" plus its number.
 */
public class TrazoPolilinea extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Session name, "Polilinea" plus the seconds stamp held in tvtiempo. primpar sets it, and most
     * exit and delete paths rebuild it from tvtiempo right before they use it. That keeps the
     * Firestore paths and the text file name tied to the stamp on screen.
     */
    String nomru;
    /**
     * Subscription flags from the preference keys subu, subd, subt and suban. Listeners re-read
     * them from settings right before use, so a value stored while this screen is open applies on
     * the next tap. When subu, subt and suban all read "no", a tap past the third point and a
     * place search open SubcripcionT. presd only chooses the valbon extra sent there: "ver" when
     * it is "no", "nover" otherwise.
     */
    String presu,presd,prest,prean;
    /**
     * valprerl mirrors the "desirl" preference. "si" means each tap opens the description dialog,
     * and "no" means points are placed at once and named M<n>. onCreate turns it into valdec, and
     * the preferences menu reads it again.
     */
    String valprerl,valprelev;
    GoogleMap mGoogleMap, mMap;
    ImageButton delrec, imagenps, ima,imcapa,imbuscar,imcompartir;
    TextView tvindi, tvtiempo, sear;
    TextView parmap;
    private SharedPreferences settings;
    /**
     * usuario is the stored "email" preference and is the document ID under Usuarios in every
     * Firestore path. vdpl holds the "vcpl" preference, which decides whether the info dialog
     * follows the location settings check.
     */
    String usuario, origen,vdpl;
    /**
     * Decimal separator of the default locale, captured once in onCreate. Each DecimalFormat below
     * picks its pattern from it: a "#.##" style pattern when it is ".", a "#,##" style one
     * otherwise.
     */
    String sepde;
    FirebaseFirestore mFirestore;
    TextView txtlot, txtlot2, txtlots;
    TextView contador;
    /**
     * Latitude and longitude of the most recent point whose Firestore write succeeded.
     */
    double vl, vln;
    double latitude, longitude;
    View mapView;
    /**
     * Session text file under txtPath, named nomru + ".txt". primpar creates it empty, and
     * escribirdatos appends lista to it and renames it to nmf + " (PNEZD).txt". The exit and
     * new-measurement paths delete it when the session was not saved.
     */
    File filef;
    /**
     * Name typed in the save dialog, trimmed and at least three characters long. It becomes the
     * Firestore "nombre" field and the base of the renamed text file that the share menu looks
     * for.
     */
    String nmf;
    Integer valprogel;
    Integer idx;
    /**
     * Counter value read when a tap is handled. The new point gets number dcount + 1, so a counter
     * of "2" yields point 3 and document M3.
     */
    Integer dcount;
    /**
     * Drag write flag. onMarkerDragEnd sets it to 0 and every outcome of arrastre sets it to 1.
     * The check posted 500 ms after the drag ends opens dprogressd only while it is still 0.
     */
    Integer valparr;
    String desc,descbase;
    /**
     * Description of the point being written: the text typed in the dialog, or "M<n>" on the
     * direct path. The dialog path's success handler copies it into the lista line once the write
     * completes.
     */
    String descpunt;
    double pvalx,pdvalx;
    double fvaly,fdvaly;
    Integer ocount;
    /**
     * Number of points confirmed or in flight. It is set before a write completes and lowered
     * after a delete succeeds or a write fails.
     */
    Integer ncount;
    /**
     * Holds the most recent exit, clear or new-measurement confirmation dialog built by this
     * screen.
     */
    AlertDialog alerta = null;
    /**
     * Absolute path of the public Downloads/ColSatFiles/Polilíneas folder, set in onCreate and
     * again in primpar. Every session file and the share lookup live directly inside it.
     */
    String txtPath;
    /**
     * One "n,north,east,0,desc" string per saved point, at index n - 1.
     */
    ArrayList<String> lista=new ArrayList<>();
    /**
     * Positions of the points whose writes succeeded, in point order. createpolyline draws this
     * list and also passes it to SphericalUtil for the ground length.
     */
    List<LatLng> latLngList = new ArrayList<LatLng>();
    /**
     * Markers of the confirmed points, in the same order as latLngList. The last one is the marker
     * the delete button removes and the one given the hue 12 icon; earlier ones are set to red.
     */
    List<Marker> markerList = new ArrayList<Marker>();
    SupportMapFragment mapFrag, mapFragment;
    LocationRequest mLocationRequest;
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    Marker mCurrLocationMarker;
    int height;
    /**
     * perimetro is the plane length in meters summed from valx and valy, and sperimetro is the
     * spherical length from latLngList. createpolyline sets both, and the save step stores them as
     * lmapa and ltierra.
     */
    double perimetro,feste,fnorte,fesc;
    double sperimetro,valnum;
    double a,med0,fi0,fi1,fi2,fip;
    /**
     * north and east hold the result of the most recent projection. The write success handlers
     * read these fields when they run rather than values copied at tap time. The delete and
     * marker-click handlers also overwrite them.
     */
    double nvalat, nvalon,east,north;
    double cant,per,estelam,nortelam,valorex,valorey;
    /**
     * tblmarcador appears only after a save, together with the share button. tbinfo holds the two
     * length texts and is shown from two points on.
     */
    TableLayout tblmarcador,tbinfo;
    Toolbar toolbar;
    private HashMap<Marker, Integer> markerIdMapping = new HashMap<Marker, Integer>();
    ArrayList<Double> valx = new ArrayList<Double>(); // Coordenadas en x del trazado
    ArrayList<Double> valy = new ArrayList<Double>(); // Coordenadas en y del trazado
    ImageButton btnguardar, btnlimpiar, masinfo;
    Button buttonormal, buttonhibri;
    /**
     * Checkbox that shows or hides every confirmed marker without touching the drawn line.
     */
    CheckBox checkBox;
    /**
     * dprogressd is the wait dialog for a drag update, and progressd is the one for adds, deletes
     * and saves. Both are non-cancelable and are dismissed by the Firestore handlers of the same
     * action.
     */
    ProgressDialog dprogressd;
    ProgressDialog progressd;
    Polyline polyline = null;   // Polilínea para el trazo
    Polygon polygon = null;
    /**
     * Spinner whose adapter is backed by lista, the point line list.
     */
    Spinner metocorde;
    /**
     * valdec is 0 when taps ask for a description and 1 when they place the point at once. valprog
     * is 0 while a direct-path write is pending and 1 once it has finished, either way.
     */
    Integer vmc,valdec,valprog;
    List<LatLng> latlngs1 = new ArrayList<>();
    List<Marker> ma1 = new ArrayList<Marker>();
    MarkerOptions options1 = new MarkerOptions();
    MarkerOptions markerOptions;
    /**
     * markef is the marker being dragged and is read by arrastre. marker is the last marker
     * created by a tap; the save step and the clear and reset paths also use it.
     */
    Marker markef, marker, mk, mm1;
    /**
     * Kept in a field so onDestroy can unregister the network location updates requested in
     * onMapReady.
     */
    LocationListener locListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polilinea);
        // Forces en-US as the default locale. DecimalFormat objects built later without a locale
        // follow it, so formatted coordinates use "." as the decimal separator. That lets
        // Double.valueOf parse them back before they are stored in Firestore.
        Locale.setDefault(new Locale("en", "US"));
        setTitle("Trazo de polilíneas");
        toolbar = findViewById(R.id.mibarrarutalibre);
        setSupportActionBar(toolbar);
        // Below Android 11 the export folder needs WRITE_EXTERNAL_STORAGE. Without it, a
        // non-cancelable dialog offers the app's settings page or closing. The return below then
        // ends onCreate before the map, Firestore and any listener are set up.
        try {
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
                            // Opens this app's details page in system settings, where the
                            // permission can be granted. The screen finishes so it starts again
                            // from onCreate when reopened.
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
        // Only ACCESS_FINE_LOCATION is checked here, while onMapReady proceeds with either fine or
        // coarse location. A missing fine permission ends onCreate through the same
        // dialog-and-return pattern as the storage check.
        try {
            int permissionChec = ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION);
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
        // Deletes every entry directly inside the export folder before a new session starts, so
        // files exported during earlier visits are removed at this point. File.delete removes
        // files and empty directories only. listFiles returns null when the folder does not exist,
        // which the null check handles.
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
        if (networkInfoc != null && networkInfoc.isConnected()) {
            // Preferences are opened under the app name in private mode. Every later read and
            // write in this class uses this same preference file.
            settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
            valprerl=settings.getString("desirl","");
            usuario = settings.getString("email","");
            presu = settings.getString("subu","");
            presd = settings.getString("subd","");
            prest = settings.getString("subt","");
            prean = settings.getString("suban","");
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
            // The close icon applies the same rules as atras. A saved session (tvindi "1") just
            // finishes. An unsaved one with 0 or 1 points has its file and Firestore data removed
            // without asking. With more points, a confirmation dialog comes first.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The counter view holds an integer string such as "3"; parsing it as a
                        // double gives exactly 3.0 for the comparisons below.
                        double conte = Double.valueOf(contador.getText().toString());
                        String resognt = tvindi.getText().toString();
                        if (resognt.equals("1")) {
                            finish();
                        }
                        if (resognt.equals("") && conte == 0) {
                            // With no points, only the parent document written by primpar exists,
                            // so deleting it and the empty text file removes the whole session.
                            nomru = "Polilinea" + tvtiempo.getText().toString();
                            filef = new File(txtPath, nomru + ".txt");
                            filef.delete();
                            //borrado de la polilínea en firebase
                            mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru)
                                    .delete();
                            finish();
                        }
                        // With one point, M1 and the parent document are deleted. finish runs
                        // without waiting for either delete to complete.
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
                                        // Firestore does not delete subcollections along with
                                        // their parent, so each point document is deleted by name.
                                        // The bound is ncount + 1, so h runs from 1 to ncount:
                                        // with ncount 3 the deletes target M1, M2 and M3. Each
                                        // success deletes the parent document again.
                                        double ncount1 = ncount + 1;
                                        nomru = "Polilinea" + tvtiempo.getText().toString();
                                        filef = new File(txtPath, nomru + ".txt");
                                        filef.delete();
                                        for (int h = 1; h < ncount1; h++) {
                                            // Borrado de puntos de firebase
                                            mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).collection("Puntos").document("M" + h)
                                                    .delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                                                        public void onSuccess(Void aVoid) {
                                                            mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru)
                                                                    .delete();
                                                        }
                                                    }).addOnFailureListener(new OnFailureListener() {
                                                        public void onFailure(@NonNull Exception e) {

                                                        }
                                                    });
                                        }
                                        // finish runs right after the deletes are issued, before
                                        // any of them has completed.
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
            // A VM policy built from a fresh Builder enables no detections, and it replaces any
            // StrictMode VM policy set earlier in the process.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            getActionBar();
            // valprog starts at 0. The first direct-path tap skips the check on it, as explained
            // in the tap handler.
            valprog=0;
            // "si" maps to 0 and "no" maps to 1. Any other value, including the empty default when
            // the preference was never stored, leaves valdec null. The check below then turns it
            // into 0, so the description dialog is the default behavior.
            if(valprerl.equals("si")){
                valdec=0;
            }
            if(valprerl.equals("no")){
                valdec=1;
            }
            if(valdec== null){
                valdec=0;
            }
            // Read after the default locale was set to en-US at the top of onCreate, so it holds
            // that locale's decimal separator.
            DecimalFormatSymbols sd= DecimalFormatSymbols.getInstance();
            char dsep=sd.getDecimalSeparator();
            sepde=Character.toString(dsep);
            // btnlimpiar and ima are both looked up from the same view id, imgdel, so they refer
            // to the same button.
            btnguardar = findViewById(R.id.idguard);
            btnlimpiar = findViewById(R.id.imgdel);
            masinfo = findViewById(R.id.imore);
            delrec = findViewById(R.id.idelrec);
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
            a=6.378137E06;

            fnorte = 295809.184;
            feste = 500000.0;
            fesc = 0.99996704;

            // The share menu is anchored to the share button. Only its companube item is handled,
            // and the handler reports every click as consumed.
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
                            // Looks for the file that escribirdatos renames the session file to
                            // after a successful save: nmf followed by " (PNEZD).txt" in the
                            // export folder.
                            String filesd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS+"/ColSatFiles/Polilíneas")+ File.separator+nmf+" (PNEZD).txt";
                            File txflex = new File(filesd);
                            if (!txflex.exists()) {
                                Toast.makeText(TrazoPolilinea.this, "No se pudo crear el archivo de puntos",Toast.LENGTH_LONG).show();
                            } else {
                                // Sends a content URI from FileProvider, with authority
                                // "<package>.provider", instead of a file path. The read-grant
                                // flag lets the app picked in the chooser open it.
                                Uri path = FileProvider.getUriForFile(TrazoPolilinea.this, getPackageName() + ".provider", txflex);
                                Intent sharePoint = new Intent(Intent.ACTION_SEND);
                                sharePoint.setType("text/plain");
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
            // Firestore must be obtained before primpar runs below, since primpar writes the
            // parent document with it.
            mFirestore = FirebaseFirestore.getInstance();
            // Inicializar SDK Places
            String apiKey = "YOUR_PLACES_API_KEY";
            // Places must be initialized before the Autocomplete intent is built in the search
            // button handler.
            Places.initialize(getApplicationContext(), apiKey);
            // Expandir menu autocompletado
            imbuscar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                    // Opens the autocomplete overlay limited to country code CO and asks for
                    // address, coordinates and name. The chosen place comes back in
                    // onActivityResult under request code 100.
                    Intent intent = new Autocomplete.IntentBuilder(
                            AutocompleteActivityMode.OVERLAY, placeFields)
                            .setCountry("CO")
                            .build(TrazoPolilinea.this);
                    startActivityForResult(intent, 100);
                }
            });
            // primpar needs usuario and mFirestore set above, and it must run before any tap,
            // since every point path is built under the nomru it sets. checkGPS may then blank the
            // map while its prompt or info dialog is open.
            primpar();
            checkGPS();
            // The spinner's adapter is backed by the same lista object that stores the point
            // lines, so its entries are those strings.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(),
                    R.layout.spinnerdeformato,lista);
            metocorde.setAdapter(adapter);
            metocorde.setSelection(1);
            //Mapa
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        } else {Toast.makeText(getApplicationContext(),"Para continuar debe tener conexión a internet",Toast.LENGTH_SHORT).show();}

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Sets en-US again so formatting inside the map listeners follows it even if the default
        // changed after onCreate.
        Locale.setDefault(new Locale("en", "US"));
        mMap = googleMap;
        // Zoom 3 is the lowest allowed zoom. The network location handler below treats a camera
        // zoom of exactly 3.0 as a camera that has not been moved yet.
        mMap.setMinZoomPreference(3.0f);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Returning here leaves every listener below uninstalled. Without fine or coarse location,
        // the map shows but taps, drags and the buttons wired below do nothing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Centers the camera at zoom 17 on the fused provider's cached location when one exists.
        mFusedLocationClient.getLastLocation()
            .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // The last known location can be null.
                    if (location != null) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
                    }
                }
            });
        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(TrazoPolilinea.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The re-center button repeats the same cached-location lookup. The map's own my-location
        // button is disabled above, so this is the control that brings the camera back to the
        // user.
        imagenps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(TrazoPolilinea.this);
                    if (ActivityCompat.checkSelfPermission(TrazoPolilinea.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(TrazoPolilinea.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    mFusedLocationClient.getLastLocation()
                        .addOnSuccessListener(TrazoPolilinea.this, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                // The last known location can be null.
                                if (location != null) {
                                    double latitude = location.getLatitude();
                                    double longitude = location.getLongitude();
                                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
                                }
                            }
                        });
                    Double valzoom = Double.valueOf(mMap.getCameraPosition().zoom);
                }catch (Exception exception){}
            }
        });
        if (ActivityCompat.checkSelfPermission(TrazoPolilinea.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Turns on the my-location layer, which needs the location permission checked just above.
        mMap.setMyLocationEnabled(true);
        // The layer dialog keeps the current map type in parmap: "1" hybrid, "2" normal, "3"
        // terrain. The three icons only change the highlight and tvin. The map type changes only
        // when guardar is pressed.
        imcapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presu = settings.getString("subu","");
                presd = settings.getString("subd","");
                prest = settings.getString("subt","");
                prean = settings.getString("suban","");
                AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea.this);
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
                TextView tvin = view.findViewById(R.id.tvin);
                // Highlights the entry that matches the map type currently in use.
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
                        // Applies the choice stored in tvin and records it in parmap; "0" just
                        // closes the dialog.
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
        // Removes the last confirmed point. Its Firestore document is deleted first. The counter,
        // lists, marker and line change only after the delete succeeds.
        delrec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Colombian CTM-12 projection parameters
                    double a = 6378137.0;
                    double e2 = 0.00669438000426083;
                    double e = 0.0818191909289063;
                    double lon_orn_rad = -73.0;
                    double lat_orn_rad = 4.0;
                    double k0 = 0.9992;
                    double x_false_e = 5000000.0;
                    double y_false_n = 2000000.0;
                    double ep2 = 0.0067394967565869;
                    presu = settings.getString("subu","");
                    presd = settings.getString("subd","");
                    prest = settings.getString("subt","");
                    prean = settings.getString("suban","");
                    // valprogel gates deletes. On first use it starts at 1. It is set to 0 while a
                    // delete is in flight and back to 1 when it completes, so a second tap
                    // during a pending delete returns here.
                    if(valprogel == null){ valprogel = 1; }
                    if(valprogel == 0){  return;  }
                    valprogel = 0;
                    mFirestore = FirebaseFirestore.getInstance();
                    DecimalFormat df;
                    if(sepde.equals(".")){  df = new DecimalFormat("#.##");}
                    else { df = new DecimalFormat("#,##"); }
                    // The last confirmed marker is captured now, so the success handler works on
                    // this marker and its position even if markerList changes before the delete
                    // returns.
                    Marker marcvalor = markerList.get(markerList.size()-1);
                    double lati = marcvalor.getPosition().latitude;
                    double longit = marcvalor.getPosition().longitude;
                    String descam = marcvalor.getTitle();
                    // The document ID comes from the counter text. With counter "4", the delete
                    // targets M4, the highest number written.
                    String iddoc1 = "M"+df.format(Double.valueOf(contador.getText().toString()));
                    mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).collection("Puntos").document(iddoc1).delete()
                            .addOnSuccessListener(new OnSuccessListener<Void>(){
                                @Override
                                public void onSuccess(Void aVoid) {
                                    // The count drops only once Firestore confirms. With ncount 4
                                    // it becomes 3, and the counter shows "3".
                                    ncount = ncount -1;
                                    String ncount1 = df.format(ncount);
                                    contador.setText(ncount1);
                                    double jm = Double.valueOf(contador.getText().toString());
                                    // No points left hides the delete button. One or fewer hides
                                    // the save button and the info table and moves the compass
                                    // back to the top.
                                    if (ncount == 0){
                                        delrec.setVisibility(View.GONE);
                                    }
                                    try {
                                        if (ncount<=1){
                                            tbinfo.setVisibility(View.GONE);
                                            btnguardar.setVisibility(View.GONE);
                                            brujor();
                                        }
                                    }catch (Exception ex){

                                    }
                                    if (jm == 0){
                                        btnlimpiar.setVisibility(View.GONE);
                                    }
                                    Math.toRadians(lati);
                                    // The projection is recomputed for the deleted marker.
                                    double latitudr = Math.toRadians(lati);
                                    double longitudr = Math.toRadians(longit);
                                    // N is the prime vertical radius at the latitude. x, y and z
                                    // are the geocentric coordinates on the ellipsoid at zero
                                    // height, and p is the distance from the polar axis.
                                    double N = a / Math.sqrt(1 - e2*Math.pow(Math.sin(latitudr),2));
                                    double x = (N+0.0)*Math.cos(latitudr)*Math.cos(longitudr);
                                    double y = (N+0.0)*Math.cos(latitudr)*Math.sin(longitudr);
                                    double z = (N*(1 - e2) + 0.0)*Math.sin(latitudr);
                                    double p = Math.sqrt(Math.pow(x,2) + Math.pow(y,2));
                                    double phi = Math.atan(z/((1 - e2)*p));
                                    double rad1 = Math.sqrt(1 - e2*Math.pow(Math.sin(phi),2));
                                    double rad2 = Math.sqrt(1 - e2*Math.pow(Math.sin(phi),2));
                                    double rad2_1 = Math.sqrt(1 - e2*Math.pow(Math.sin(phi),2));
                                    double part = Math.atan(z/((1 - e2)*p));
                                    double part_1 = Math.atan(z/((1 - e2)*p));
                                    double part2_1 = Math.atan(z/((1 - e2)*p));
                                    // z / (p(1 - e2)) equals the tangent of the input latitude,
                                    // because z = N(1 - e2) sin φ and p = N cos φ. So lat comes
                                    // back equal to the marker's latitude in radians, which the
                                    // series below use.
                                    double lat = Math.atan(z/(p*(1 - e2)));
                                    double lon = Math.toRadians(longit);
                                    DecimalFormat detc;
                                    if(sepde.equals(".")){ detc = new DecimalFormat("#.#####"); }
                                    else { detc = new DecimalFormat("#,#####"); }
                                    double v = a / Math.sqrt(1 - e2*Math.pow(Math.sin(lat),2));
                                    // op is the longitude difference from the -73 degree origin
                                    // multiplied by cos(lat). On that meridian op is 0, and every
                                    // odd-power easting term and every northing series term
                                    // vanishes.
                                    double op = (lon - Math.toRadians(lon_orn_rad))*Math.cos(lat); //λ-λ0
                                    double op2 = Math.pow(Math.tan(latitudr),2);
                                    // tan² of the latitude, truncated (not rounded) to five
                                    // decimals, so 0.0123456789 becomes 0.01234. The northing and
                                    // easting series use this truncated value.
                                    double op2r = new BigDecimal(op2).setScale(5, RoundingMode.DOWN).doubleValue();
                                    BigDecimal op2res = new BigDecimal(op2).setScale(6, RoundingMode.HALF_UP);
                                    // b2 is the second eccentricity squared times cos²(lat), the
                                    // η² term that appears in both series.
                                    double b2 = ep2*Math.pow(Math.cos(lat),2);
                                    // SC is the meridian arc length from the equator to lat, and
                                    // SC2 is the same arc up to the origin latitude of 4 degrees.
                                    // SC - SC2 is therefore the distance along the meridian
                                    // measured from the origin.
                                    double SC = a * ((1 - e2/4 - Math.pow(e,4)*3/64 - Math.pow(e,6)*5/256)*lat - (e2*3/8 + Math.pow(e,4)*3/32 + Math.pow(e,6)*45/1024)*Math.sin(lat*2) + (Math.pow(e,4)*15/256 + Math.pow(e,6)*45/1024)*Math.sin(lat*4) - Math.pow(e,6)*35/3072*Math.sin(lat*6));
                                    double SC2 = a * ((1 - e2/4 - Math.pow(e,4)*3/64 - Math.pow(e,6)*5/256)*Math.toRadians(lat_orn_rad) - (e2*3/8 + Math.pow(e,4)*3/32 + Math.pow(e,6)*45/1024)*Math.sin(Math.toRadians(lat_orn_rad)*2) + (Math.pow(e,4)*15/256 + Math.pow(e,6)*45/1024)*Math.sin(Math.toRadians(lat_orn_rad)*4) - Math.pow(e,6)*35/3072*Math.sin(Math.toRadians(lat_orn_rad)*6));
                                    double escala = k0 * ((b2 + 1)*Math.pow(op,2)/2 + 1 + (5 - op2r*4 + 42*b2 + Math.pow(b2,2)*13 - ep2*28)*Math.pow(op,4)/24 + (61 - Math.pow(op2r,2)*148)*Math.pow(op,6)/720);
                                    // These assignments overwrite the shared north and east fields
                                    // with the removed point's values. At the origin itself (4
                                    // degrees north on the -73 meridian), op is 0 and SC equals
                                    // SC2, so north is exactly 2000000 and east exactly 5000000.
                                    north = k0 * (SC - SC2 + Math.tan(lat)*v*(Math.pow(op,2)/2 + (5 - op2r + 9*b2 + Math.pow(b2,2)*4)*Math.pow(op,4)/24 + (61 - 58*op2r + Math.pow(op2r,2) + 600*b2 - ep2*330)*Math.pow(op,6)/720)) + y_false_n;
                                    east = k0 * v * ((1 - op2r + b2)*(Math.pow(op,3)/6) + op + (5 - 18*op2r + Math.pow(op2r,2) + 72*b2 - ep2*58)*(Math.pow(op,5)/120)) + x_false_e;
                                    DecimalFormat detc1;
                                    if(sepde.equals(".")){ detc1 = new DecimalFormat("#.###"); }
                                    else { detc1 = new DecimalFormat("#,###"); }
                                    double valxas2 = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP).doubleValue();
                                    double valxas3 = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP).doubleValue();
                                    String punto = df.format(ncount + 1)+","+valxas3+","+valxas2+",0,"+descam;
                                    // The removed point is the last one placed, so its entries
                                    // are the last ones of lista, valx and valy.
                                    lista.remove(lista.size() - 1);
                                    valx.remove(valx.size() - 1);
                                    valy.remove(valy.size() - 1);
                                    LatLng lng = new LatLng(lati, longit);
                                    // LatLng equality compares latitude and longitude, so the
                                    // entry removed is the first one with exactly the removed
                                    // marker's coordinates.
                                    latLngList.remove(lng);
                                    markerList.remove(marcvalor);
                                    marcvalor.remove();
                                    // Recolors the new last marker. It turns red while more than
                                    // one point remains, then gets hue 12 when its tag equals the
                                    // count. Deleting M3 of three leaves ncount 2; the remaining
                                    // M2 has tag "2", so it ends with hue 12.
                                    if (ncount > 0){
                                        Marker ultimo = markerList.get(markerList.size()-1);
                                        double elem = Double.valueOf(ultimo.getTag().toString());
                                        if (ncount > 1){
                                            ultimo.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                                        }
                                        if (elem == ncount){
                                            ultimo.setIcon(BitmapDescriptorFactory.defaultMarker(12.0f));
                                        }
                                    }
                                    // This reopens the delete gate.
                                    valprogel = 1;
                                    if(progressd!=null){ progressd.dismiss();}
                                    Toast.makeText(getApplicationContext(), "Hecho",Toast.LENGTH_SHORT).show();
                                    // Redraws the line and recomputes both lengths from the
                                    // trimmed lists.
                                    createpolyline();
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    // On failure the gate reopens and nothing local changes, so
                                    // the same point can be deleted again.
                                    if(progressd!=null){ progressd.dismiss();}
                                    valprogel = 1;
                                    Toast.makeText(getApplicationContext(), "Error al eliminar. Verifique su conexión a internet.",Toast.LENGTH_SHORT).show();
                                }
                            });
                    // ivcn is the count before the delete. If ncount still equals it 500 ms later,
                    // the delete has not succeeded yet and a wait dialog appears. For example,
                    // counter "4" with ncount still 4 shows the dialog, while an earlier success
                    // leaves ncount at 3 and no dialog.
                    Integer ivcn = Integer.valueOf(contador.getText().toString());
                    android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (ivcn.equals(ncount)) {
                                progressd = new ProgressDialog(TrazoPolilinea.this);
                                progressd.setTitle("Procesando...");
                                progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                Window window = progressd.getWindow();
                                progressd.setCancelable(false);
                                progressd.show();
                            }
                        }
                    }, 500);
                }catch (Exception e){
                }
            }
        });
        // A tap does one of four things. It opens the subscription screen, adds a point through
        // the description dialog (valdec 0), or adds one directly (valdec 1). After a save, it
        // only shows a toast.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                try{
                    Locale.setDefault(new Locale("en", "US"));
                    presu = settings.getString("subu","");
                    presd = settings.getString("subd","");
                    prest = settings.getString("subt","");
                    prean = settings.getString("suban","");
                    // Free tier limit: when subu, subt and suban are all "no", a tap with the
                    // counter above 2 opens SubcripcionT. With the counter at "3", the fourth
                    // point is never placed.
                    double jm = Double.valueOf(contador.getText().toString());
                    if ((presu.equals("no"))&&(prest.equals("no"))&&(prean.equals("no"))&&(jm>2)){
                        String valbon;
                        if (presd.equals("no")){ valbon = "ver";
                        }else{ valbon = "nover"; }
                        Intent intent = new Intent(getApplicationContext(), SubcripcionT.class);
                        intent.putExtra("textolim", "En la versión FREE solo pueden insertarse hasta 3 puntos en trazos de polilíneas. Conviértase a PREMIUM e inserte puntos ilimitados.");
                        intent.putExtra("valbon",valbon);
                        startActivity(intent);
                        return;
                    }else{
                        // tvindi is empty for an unsaved session and "1" after a save. The saved
                        // case falls through to the toast at the end.
                        if (tvindi.getText().toString().equals("")) {
                            int valordec = valdec;
                            try {
                            if (valordec == 0) {
                                // Ask for a description before placing the point
                                double lati =  latLng.latitude;
                                double longit = latLng.longitude;
                                // Points are accepted only inside latitude -4.25 to 13.5 and
                                // longitude -84.57750792 to -66.57750792, bounds included. A tap
                                // at latitude 14.0 or at longitude -65.0 is refused with a toast.
                                if ((lati > 13.5) || (lati < -4.25)){
                                    Toast.makeText(getApplicationContext(), "Solo puede insertar puntos en Colombia",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                else {
                                    boolean flatl = longit > -66.57750792 || longit < -84.57750792;
                                    if (flatl) {
                                        Toast.makeText(getApplicationContext(), "Solo puede insertar puntos en Colombia",Toast.LENGTH_SHORT).show();
                                        return;
                                    }else {
                                        // The delete button is hidden while the dialog and its
                                        // write are in progress. The success and failure handlers
                                        // show it again.
                                        delrec.setVisibility(View.INVISIBLE);
                                        String nu1 = contador.getText().toString();
                                        dcount = Integer.valueOf(nu1);
                                        dcount = Integer.valueOf(nu1);
                                        // The description dialog opens at the top of the screen
                                        // and cannot be dismissed by tapping outside it, so only
                                        // aceptar or cancelar closes it.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea.this);
                                        View view = getLayoutInflater().inflate(R.layout.dialogo_solicdes,null);
                                        builder.setView(view);
                                        builder.setCancelable(false);
                                        final AlertDialog dialogo = builder.create();
                                        dialogo.show();
                                        dialogo.getWindow().setGravity(Gravity.TOP);
                                        final EditText descu = view.findViewById(R.id.idescu);
                                        final EditText desad = view.findViewById(R.id.idesad);
                                        final CheckBox cbds = view.findViewById(R.id.cbds);
                                        final TextView conlet = view.findViewById(R.id.idclet);
                                        final TextView conlet2 = view.findViewById(R.id.idclet2);
                                        // Shows the typed length of each box against 10 and 40.
                                        descu.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) { conlet.setText((String.valueOf(s.length())+"/10")); }
                                            @Override
                                            public void afterTextChanged(Editable s) { }
                                        });
                                        desad.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) { conlet2.setText((String.valueOf(s.length())+"/40")); }
                                            @Override
                                            public void afterTextChanged(Editable s) { }
                                        });
                                        final Button aceptar = view.findViewById(R.id.aceptar);
                                        final Button cancelar = view.findViewById(R.id.cancelar);
                                        descu.requestFocus();
                                        // Requests the soft keyboard for the first box as soon as
                                        // the dialog appears.
                                        InputMethodManager ioke = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        ioke.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                                        ioke.showSoftInput(descu, InputMethodManager.SHOW_IMPLICIT);
                                        aceptar.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View vw) {
                                                try {
                                                    double a = 6378137.0;
                                                    double e2 = 0.00669438000426083;
                                                    double e = 0.0818191909289063;
                                                    double lon_orn_rad = -73.0;
                                                    double lat_orn_rad = 4.0;
                                                    double k0 = 0.9992;
                                                    double x_false_e = 5000000.0;
                                                    double y_false_n = 2000000.0;
                                                    double ep2 = 0.0067394967565869;
                                                    String desc = descu.getText().toString();
                                                    String siipen = desad.getText().toString().trim();
                                                    // The first box is required. The second is optional
                                                    // and becomes the marker snippet and the snip field
                                                    // only when it is not blank after trimming.
                                                    if (desc.isEmpty()){
                                                        Toast.makeText(getApplicationContext(), "Por favor complete al menos el primer recuadro",Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    InputMethodManager iokke = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                    iokke.hideSoftInputFromWindow(descu.getWindowToken(), 0);
                                                    iokke.hideSoftInputFromWindow(desad.getWindowToken(), 0);
                                                    DecimalFormat df;
                                                    if(sepde.equals(".")){ df = new DecimalFormat("#.##");}
                                                    else { df = new DecimalFormat("#,##"); }
                                                    descpunt = descu.getText().toString();
                                                    // The marker is created at once so its position can
                                                    // be projected. It is hidden further down until the
                                                    // write succeeds.
                                                    markerOptions = new MarkerOptions();
                                                    markerOptions.draggable(true);
                                                    markerOptions.position(latLng);
                                                    Marker marker = googleMap.addMarker(markerOptions);
                                                    TrazoPolilinea.this.marker = marker;
                                                    marker.setTitle(desc);
                                                    int snippen = siipen.length();
                                                    if (snippen > 0){
                                                        marker.setSnippet(siipen);
                                                    }
                                                    // The counter is raised before the write starts.
                                                    // Counter "2" gives ncount 3, the counter shows "3",
                                                    // the tag is "3" and the document is M3.
                                                    ncount = dcount+1;
                                                    contador.setText(String.valueOf(ncount));
                                                    marker.setTag(df.format(ncount));
                                                    // Ticking the box stores desirl "no" and sets valdec
                                                    // 1, so the following taps skip this dialog.
                                                    if (cbds.isChecked()){
                                                        SharedPreferences.Editor editor = settings.edit();
                                                        editor.putString("desirl","no");
                                                        valdec = 1;
                                                        editor.commit();
                                                    }
                                                    String iddoc = "M"+df.format(ncount);
                                                    double latitude = marker.getPosition().latitude;
                                                    double longitude = marker.getPosition().longitude;
                                                    // Same projection as in the delete handler: the
                                                    // geocentric round trip, the longitude difference op
                                                    // from -73 degrees, the truncated tan², η², meridian
                                                    // arcs from the equator and from 4 degrees, then the
                                                    // northing and easting series with scale 0.9992 and
                                                    // offsets 2000000 and 5000000.
                                                    double latitudr = Math.toRadians(latitude); double longitudr= Math.toRadians(longitude);
                                                    double N = a / Math.sqrt(1 - Math.pow(Math.sin(latitudr),2)*e2);
                                                    double x = (N+0.0)*Math.cos(latitudr)*Math.cos(longitudr);
                                                    double y = (N+0.0)*Math.cos(latitudr)*Math.sin(longitudr);
                                                    double z = (N*(1 - e2) + 0.0)*Math.sin(latitudr);
                                                    double p = Math.sqrt(Math.pow(x,2) + Math.pow(y,2));
                                                    double phi = Math.atan(z/(p*(1 - e2)));
                                                    double rad1 = Math.sqrt(1 - Math.pow(Math.sin(phi),2)*e2);
                                                    double rad2 = Math.sqrt(1 - Math.pow(Math.sin(phi),2)*e2);
                                                    double rad2_1 = Math.sqrt(1 - Math.pow(Math.sin(phi),2)*e2);
                                                    double part = Math.atan(z/(p*(1 - e2)));
                                                    double part_1 = Math.atan(z/(p*(1 - e2)));
                                                    double part2_1 = Math.atan(z/(p*(1 - e2)));
                                                    double lat = Math.atan(z/(p*(1 - e2)));
                                                    double lon = Math.toRadians(longitude);
                                                    DecimalFormat detc;
                                                    if(sepde.equals(".")){ detc = new DecimalFormat("#.#####"); }
                                                    else { detc = new DecimalFormat("#,#####"); }
                                                    double v = a / Math.sqrt(1 - Math.pow(Math.sin(lat),2)*e2);
                                                    double op = (lon - Math.toRadians(lon_orn_rad))*Math.cos(lat); //λ-λ0
                                                    double op2 = Math.pow(Math.tan(latitudr),2);
                                                    double op2r = new BigDecimal(op2).setScale(5, RoundingMode.DOWN).doubleValue();
                                                    BigDecimal op2res = new BigDecimal(op2).setScale(6, RoundingMode.HALF_UP);
                                                    double b2 = Math.pow(Math.cos(lat),2)*ep2;
                                                    double SC1 = a * ((1 - e2/4 - Math.pow(e,4)*3/64 - Math.pow(e,6)*5/256)*lat - (e2*3/8 + Math.pow(e,4)*3/32 + Math.pow(e,6)*45/1024)*Math.sin(lat*2) + (Math.pow(e,4)*15/256 + Math.pow(e,6)*45/1024)*Math.sin(lat*4) - Math.pow(e,6)*35/3072*Math.sin(lat*6));
                                                    double SC2 = a * ((1 - e2/4 - Math.pow(e,4)*3/64 - Math.pow(e,6)*5/256)*Math.toRadians(lat_orn_rad) - (e2*3/8 + Math.pow(e,4)*3/32 + Math.pow(e,6)*45/1024)*Math.sin(Math.toRadians(lat_orn_rad)*2) + (Math.pow(e,4)*15/256 + Math.pow(e,6)*45/1024)*Math.sin(Math.toRadians(lat_orn_rad)*4) - Math.pow(e,6)*35/3072*Math.sin(Math.toRadians(lat_orn_rad)*6));
                                                    double escala = ((b2 + 1)*Math.pow(op,2)/2 + 1 + (5 - op2r*4 + 42*b2 + Math.pow(b2,2)*13 - 28*ep2)*Math.pow(op,4)/24 + (61 - Math.pow(op2r,2)*148)*Math.pow(op,6)/720)*k0;
                                                    north = k0 * (SC1 - SC2 + Math.tan(lat)*v*(Math.pow(op,2)/2 + (5 - op2r + 9*b2 + Math.pow(b2,2)*4)*Math.pow(op,4)/24 + (61 - op2r*58 + Math.pow(op2r,2) + 600*b2 - 330*ep2)*Math.pow(op,6)/720)) + y_false_n;
                                                    east = k0 * v * (op + (1 - op2r + b2)*(Math.pow(op,3)/6) + (5 - 18*op2r + Math.pow(op2r,2) + b2*72 - ep2*58)*(Math.pow(op,5)/120)) + x_false_e;
                                                    if(sepde.equals(".")){ detc = new DecimalFormat("#.###"); }
                                                    else { detc = new DecimalFormat("#,###"); }
                                                    // Coordinates are rounded to three decimals by the
                                                    // formatter and parsed back, so an easting of
                                                    // 5012345.67891 is stored as 5012345.679.
                                                    Map<String, Object> mapmedidas = new HashMap<>();
                                                    mapmedidas.put("longitud", marker.getPosition().longitude);
                                                    mapmedidas.put("latitud", marker.getPosition().latitude);
                                                    mapmedidas.put("este", Double.valueOf(detc.format(east)));
                                                    mapmedidas.put("norte", Double.valueOf(detc.format(north)));
                                                    mapmedidas.put("desc",desc);
                                                    // Besides the coordinates, each point document
                                                    // records its number, the session name and the fixed
                                                    // kind fields tipo "mojon" and tipomed "Polilineas".
                                                    mapmedidas.put("tipo","mojon");
                                                    mapmedidas.put("numpu",ncount);
                                                    mapmedidas.put("nmdc",nomru);
                                                    mapmedidas.put("tipomed","Polilineas");
                                                    if (snippen > 0){
                                                        mapmedidas.put("snip",siipen);
                                                    }
                                                    // While the marker is hidden, the write counts as
                                                    // pending; the delayed check below reads this
                                                    // visibility.
                                                    marker.setVisible(false);
                                                    // set replaces the whole point document, so a
                                                    // document left with the same number by an earlier
                                                    // attempt is overwritten.
                                                    mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).collection("Puntos").document(iddoc).set(mapmedidas)
                                                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                @Override
                                                                public void onSuccess(Void aVoid) {
                                                                    // Only here is the point added to latLngList,
                                                                    // markerList, valx, valy and lista, all in the same
                                                                    // order. That keeps index n - 1 for point n across
                                                                    // the lists.
                                                                    delrec.setVisibility(View.VISIBLE);
                                                                    ocount = ncount +1;
                                                                    valprog = 1;
                                                                    if(progressd!=null){ progressd.dismiss();}
                                                                    marker.setTag(df.format(ncount));
                                                                    marker.setVisible(true);
                                                                    latLngList.add(latLng);
                                                                    markerList.add(marker);
                                                                    vl =  marker.getPosition().latitude;
                                                                    vln =  marker.getPosition().longitude;
                                                                    DecimalFormat detc;
                                                                    if(sepde.equals(".")){ detc = new DecimalFormat("#.###"); }
                                                                    else { detc = new DecimalFormat("#,###"); }
                                                                    // valx and valy get east and north rounded half-up
                                                                    // to three decimals. The values come from the shared
                                                                    // fields as they stand when this handler runs.
                                                                    double valxas2 = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP).doubleValue();
                                                                    double valxas3 = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP).doubleValue();
                                                                    valx.add(Double.valueOf(valxas2));
                                                                    valy.add(Double.valueOf(valxas3));
                                                                    String ncount1 = df.format(ncount);
                                                                    lista.add(ncount1+","+detc.format(north)+","+detc.format(east)+",0,"+descpunt);
                                                                    try {
                                                                        double elem = Double.valueOf(marker.getTag().toString());
                                                                        // The previous last marker turns red, and the new
                                                                        // one gets hue 12 because its tag equals ncount.
                                                                        if (ncount>1) {
                                                                            markerList.get(markerList.size() - 2).setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                                                                        }
                                                                        if ( elem == ncount){
                                                                            marker.setIcon(BitmapDescriptorFactory.defaultMarker(12.0f));
                                                                        }
                                                                    }catch (Exception e){ }
                                                                    if (ncount > 0){
                                                                        delrec.setVisibility(View.VISIBLE);
                                                                    }
                                                                    // The save button and the info table appear from two
                                                                    // points on, and the clear button from one.
                                                                    double jm = Double.valueOf(contador.getText().toString());
                                                                    if (jm>1){
                                                                        btnguardar.setVisibility(View.VISIBLE);
                                                                        tbinfo.setVisibility(View.VISIBLE);
                                                                    }else{ btnguardar.setVisibility(View.GONE);
                                                                        tbinfo.setVisibility(View.GONE); }
                                                                    if (jm>=1){
                                                                        btnlimpiar.setVisibility(View.VISIBLE);
                                                                    }
                                                                    if (jm == 0){
                                                                        btnlimpiar.setVisibility(View.GONE);
                                                                    }
                                                                    // With two or more points, the compass is moved down
                                                                    // to a quarter of the screen height.
                                                                    if(ncount >= 2){
                                                                        brujomod();
                                                                    }
                                                                    createpolyline();
                                                                    Toast toast = new Toast(getApplicationContext());
                                                                    View viewi;
                                                                    // The confirmation toast layout depends on the map
                                                                    // type: one layout for hybrid ("1"), another for the
                                                                    // other types.
                                                                    String iii = parmap.getText().toString();
                                                                    if (iii.equals("1")){
                                                                        viewi =getLayoutInflater().inflate(R.layout.toastcheckh,findViewById(R.id.lytLayout));
                                                                    }else{
                                                                        viewi =getLayoutInflater().inflate(R.layout.toastchecknr,findViewById(R.id.lytLayout));
                                                                    }
                                                                    toast.setView(viewi);
                                                                    toast.setDuration(Toast.LENGTH_SHORT);
                                                                    toast.show();
                                                                }
                                                            })
                                                            .addOnFailureListener(new OnFailureListener() {
                                                                @Override
                                                                public void onFailure(@NonNull Exception e) {
                                                                    if(progressd!=null){ progressd.dismiss();}
                                                                    // Marked visible so the delayed check does not open the
                                                                    // progress dialog, then taken off the map.
                                                                    marker.setVisible(true);
                                                                    marker.remove();
                                                                    // The count returns to its value before the tap, so
                                                                    // the next tap reuses the same number and document
                                                                    // ID.
                                                                    ncount = ncount - 1;
                                                                    contador.setText(String.valueOf(ncount));
                                                                    if (ncount > 0){
                                                                        delrec.setVisibility(View.VISIBLE);
                                                                    }
                                                                    Toast.makeText(getApplicationContext(), "Error al agregar punto. Verifique su conexión a internet.",Toast.LENGTH_SHORT).show();
                                                                }
                                                            });
                                                    // If the marker is still hidden after 500 ms, a
                                                    // non-cancelable progress dialog is shown. The
                                                    // success and failure handlers both dismiss it.
                                                    android.os.Handler handler = new android.os.Handler();
                                                    handler.postDelayed(new Runnable() {
                                                        public void run() {
                                                            if (marker.isVisible() == false) {
                                                                progressd = new ProgressDialog(TrazoPolilinea.this);
                                                                progressd.setTitle("Procesando...");
                                                                progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                                                Window window = progressd.getWindow();
                                                                progressd.setCancelable(false);
                                                                progressd.show();
                                                            }
                                                        }
                                                    }, 500);
                                                    // The description dialog closes as soon as the write
                                                    // is issued; the outcome arrives through the
                                                    // handlers above.
                                                    dialogo.dismiss();
                                                }catch (Exception e){ }
                                            }
                                        });
                                        // Cancelling places nothing and leaves the counter
                                        // unchanged.
                                        cancelar.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View vw) {
                                                InputMethodManager iokke = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                iokke.hideSoftInputFromWindow(descu.getWindowToken(), 0);
                                                iokke.hideSoftInputFromWindow(desad.getWindowToken(), 0);
                                                dialogo.dismiss();
                                            }
                                        });
                                    }}
                            }
                            else {
                                // Direct path: the point is named M<n> without a dialog, and the
                                // valprog gate allows only one pending write at a time.
                                double a = 6378137.0;
                                double e2 = 0.00669438000426083;
                                double e = 0.0818191909289063;
                                double lon_orn_rad = -73.0;
                                double lat_orn_rad = 4.0;
                                double k0 = 0.9992;
                                double x_false_e = 5000000.0;
                                double y_false_n = 2000000.0;
                                double ep2 = 0.0067394967565869;
                                double lati =  latLng.latitude;
                                double longit = latLng.longitude;
                                if (lati > 13.5 || lati < -4.25){
                                    Toast.makeText(getApplicationContext(), "Solo puede insertar puntos en Colombia",Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    if (longit > -66.57750792 || longit < -84.57750792) {
                                        Toast.makeText(getApplicationContext(), "Solo puede insertar puntos en Colombia",Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                String nu1 = contador.getText().toString();
                                dcount = Integer.valueOf(nu1);
                                // The first point (counter 0) skips this check, so valprog is not
                                // read before it has ever been set. Later taps wait until the
                                // previous write has completed.
                                if(dcount>=1) {
                                    if (valprog==0){
                                        Toast.makeText(getApplicationContext(), "Espere",Toast.LENGTH_SHORT).show();
                                        return;
                                    }}
                                // Closes the gate until the success or failure handler below
                                // reopens it.
                                valprog = 0;
                                delrec.setVisibility(View.INVISIBLE);
                                markerOptions = new MarkerOptions();
                                markerOptions.draggable(true);
                                markerOptions.position(latLng);
                                // The new marker goes into the marker field, which the delayed
                                // check, the save step and the reset paths read.
                                marker = googleMap.addMarker(markerOptions);
                                ncount = dcount+1;
                                contador.setText(String.valueOf(ncount));
                                DecimalFormat df;
                                if(sepde.equals(".")){ df = new DecimalFormat("#.##");}
                                else { df = new DecimalFormat("#,##"); }
                                // The description and the title are both the document ID: with
                                // ncount 5, both are "M5".
                                descpunt = "M"+df.format(ncount);
                                String iddoc;
                                iddoc = "M"+df.format(ncount);
                                marker.setTitle(iddoc);
                                double latitude = marker.getPosition().latitude;
                                double longitude = marker.getPosition().longitude;
                                double latitudr = Math.toRadians(latitude); double longitudr= Math.toRadians(longitude);
                                double N = a / Math.sqrt(1 - Math.pow(Math.sin(latitudr),2)*e2);
                                double x = (N+0.0)*Math.cos(latitudr)*Math.cos(longitudr);
                                double y = (N+0.0)*Math.cos(latitudr)*Math.sin(longitudr);
                                double z = (N*(1 - e2) + 0.0)*Math.sin(latitudr);
                                double p = Math.sqrt(Math.pow(x,2) + Math.pow(y,2));
                                double phi = Math.atan(z/(p*(1 - e2)));
                                double rad1 = Math.sqrt(1 - Math.pow(Math.sin(phi),2)*e2);
                                double rad2 = Math.sqrt(1 - Math.pow(Math.sin(phi),2)*e2);
                                double rad2_1 = Math.sqrt(1 - Math.pow(Math.sin(phi),2)*e2);
                                double part = Math.atan(z/(p*(1 - e2)));
                                double part_1 = Math.atan(z/(p*(1 - e2)));
                                double part2_1 = Math.atan(z/(p*(1 - e2)));
                                double lat = Math.atan(z/(p*(1 - e2)));
                                double lon = Math.toRadians(longitude);
                                DecimalFormat detc;
                                if(sepde.equals(".")){ detc = new DecimalFormat("#.#####"); }
                                else { detc = new DecimalFormat("#,#####"); }
                                double v = a / Math.sqrt(1 - Math.pow(Math.sin(lat),2)*e2);
                                double op = (lon - Math.toRadians(lon_orn_rad))*Math.cos(lat); //λ-λ0
                                double op2 = Math.pow(Math.tan(latitudr),2);
                                double op2r = new BigDecimal(op2).setScale(5, RoundingMode.DOWN).doubleValue();
                                BigDecimal op2res = new BigDecimal(op2).setScale(6, RoundingMode.HALF_UP);
                                double b2 = Math.pow(Math.cos(lat),2)*ep2;
                                double SC1 = a * ((1 - e2/4 - Math.pow(e,4)*3/64 - Math.pow(e,6)*5/256)*lat - (e2*3/8 + Math.pow(e,4)*3/32 + Math.pow(e,6)*45/1024)*Math.sin(lat*2) + (Math.pow(e,4)*15/256 + Math.pow(e,6)*45/1024)*Math.sin(lat*4) - Math.pow(e,6)*35/3072*Math.sin(lat*6));
                                double SC2 = a * ((1 - e2/4 - Math.pow(e,4)*3/64 - Math.pow(e,6)*5/256)*Math.toRadians(lat_orn_rad) - (e2*3/8 + Math.pow(e,4)*3/32 + Math.pow(e,6)*45/1024)*Math.sin(Math.toRadians(lat_orn_rad)*2) + (Math.pow(e,4)*15/256 + Math.pow(e,6)*45/1024)*Math.sin(Math.toRadians(lat_orn_rad)*4) - Math.pow(e,6)*35/3072*Math.sin(Math.toRadians(lat_orn_rad)*6));
                                double escala = ((b2 + 1)*Math.pow(op,2)/2 + 1 + (5 - op2r*4 + 42*b2 + Math.pow(b2,2)*13 - 28*ep2)*Math.pow(op,4)/24 + (61 - Math.pow(op2r,2)*148)*Math.pow(op,6)/720)*k0;
                                // Same northing and easting series as the dialog path, with the
                                // factors written in a different order.
                                north = (SC1 - SC2 + v*Math.tan(lat)*(Math.pow(op,2)/2 + (5 - op2r + 9*b2 + Math.pow(b2,2)*4)*Math.pow(op,4)/24 + (61 - 58*op2r + Math.pow(op2r,2) + 600*b2 - 330*ep2)*Math.pow(op,6)/720))*k0 + y_false_n;
                                east = k0 * v * ((1 - op2r + b2)*(Math.pow(op,3)/6) + op + (5 - 18*op2r + Math.pow(op2r,2) + b2*72 - ep2*58)*(Math.pow(op,5)/120)) + x_false_e;
                                // AQUI SE GUARDA EN LA BD
                                if(sepde.equals(".")){ detc = new DecimalFormat("#.###"); }
                                else { detc = new DecimalFormat("#,###"); }
                                final Map<String,Object> mapmedidas = new HashMap<>();
                                mapmedidas.put("longitud", marker.getPosition().longitude);
                                mapmedidas.put("latitud", marker.getPosition().latitude);
                                mapmedidas.put("este", Double.valueOf(detc.format(east)));
                                mapmedidas.put("norte", Double.valueOf(detc.format(north)));
                                // The description stored here is "M<n>", and no snip field is
                                // written.
                                mapmedidas.put("desc",descpunt);
                                mapmedidas.put("tipo","mojon");
                                mapmedidas.put("numpu",ncount);
                                mapmedidas.put("nmdc",nomru);
                                mapmedidas.put("tipomed","Polilineas");
                                marker.setVisible(false);
                                mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).collection("Puntos").document(iddoc).set(mapmedidas)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                delrec.setVisibility(View.VISIBLE);
                                                ocount = ncount +1;
                                                valprog =1;
                                                if(progressd!=null){ progressd.dismiss();}
                                                marker.setTag(df.format(ncount));
                                                marker.setVisible(true);
                                                latLngList.add(latLng);
                                                markerList.add(marker);
                                                vl =  marker.getPosition().latitude;
                                                vln =  marker.getPosition().longitude;

                                                DecimalFormat detc;
                                                if(sepde.equals(".")){ detc = new DecimalFormat("#.###"); }
                                                else { detc = new DecimalFormat("#,###"); }
                                                double valxas2 = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP).doubleValue();
                                                double valxas3 = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP).doubleValue();
                                                valx.add(Double.valueOf(valxas2));
                                                valy.add(Double.valueOf(valxas3));
                                                String ncount1 = df.format(ncount);
                                                // The lista line ends with "M" and the number. With
                                                // ncount 5 it ends in ",0,M5", so its description
                                                // field matches the document ID.
                                                lista.add(ncount1+","+detc.format(north)+","+detc.format(east)+",0,M"+ncount1);
                                                try {
                                                    double elem = Double.valueOf(marker.getTag().toString());
                                                    if (ncount>1) {
                                                        markerList.get(markerList.size() - 2).setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                                                    }
                                                    if ( elem == ncount){
                                                        marker.setIcon(BitmapDescriptorFactory.defaultMarker(12.0f));
                                                    }
                                                }catch (Exception e){ }
                                                if (ncount > 0){
                                                    delrec.setVisibility(View.VISIBLE);
                                                }
                                                double jm = Double.valueOf(contador.getText().toString());
                                                if (jm>1){
                                                    btnguardar.setVisibility(View.VISIBLE);
                                                    tbinfo.setVisibility(View.VISIBLE);
                                                }else{ btnguardar.setVisibility(View.GONE);
                                                    tbinfo.setVisibility(View.GONE); }
                                                if (jm>=1){
                                                    btnlimpiar.setVisibility(View.VISIBLE);
                                                }
                                                if (jm == 0){
                                                    btnlimpiar.setVisibility(View.GONE);
                                                }
                                                if(ncount >= 2){
                                                    brujomod();
                                                }
                                                createpolyline();
                                                Toast toast = new Toast(getApplicationContext());
                                                View viewi;
                                                String iii = parmap.getText().toString();
                                                if (iii.equals("1")){
                                                    viewi =getLayoutInflater().inflate(R.layout.toastcheckh,findViewById(R.id.lytLayout));
                                                }else{
                                                    viewi =getLayoutInflater().inflate(R.layout.toastchecknr,findViewById(R.id.lytLayout));
                                                }
                                                toast.setView(viewi);
                                                toast.setDuration(Toast.LENGTH_SHORT);
                                                toast.show();
                                            }
                                        })
                                        .addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                if(progressd!=null){ progressd.dismiss();}
                                                // Marked visible so the delayed check does not open the
                                                // progress dialog, then taken off the map.
                                                marker.setVisible(true);
                                                marker.remove();
                                                ncount = ncount - 1;
                                                contador.setText(String.valueOf(ncount));
                                                // Failure reopens the gate, so the next tap is
                                                // accepted.
                                                valprog = 1;
                                                if (ncount > 0){
                                                    delrec.setVisibility(View.VISIBLE);
                                                }
                                                Toast.makeText(getApplicationContext(), "Error al agregar punto. Verifique su conexión a internet.",Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                if (ocount == null){  ocount = 1; }
                                android.os.Handler handler = new android.os.Handler();
                                // Same 500 ms check as on the dialog path: a marker still hidden
                                // means the write is pending, and a wait dialog opens.
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        if (marker.isVisible() == false) {
                                            progressd = new ProgressDialog(TrazoPolilinea.this);
                                            progressd.setTitle("Procesando...");
                                            progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                            final Window window = progressd.getWindow();
                                            progressd.setCancelable(false);
                                            progressd.show();
                                        }
                                    }
                                }, 500);
                            }
                            }catch (Exception e){ }
                        }
                        else { Toast.makeText(getApplicationContext(), "Ya no puedes agregar puntos a esta medición.",Toast.LENGTH_SHORT).show(); }
                    }
                }catch (ActivityNotFoundException e){
                }
            }
        });
        // Dragging a marker rewrites its stored coordinates through arrastre.
        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) { }
            @Override
            public void onMarkerDrag(Marker marker) {
                // Each move event calls arrastre, which starts a Firestore read of the point. The
                // list entries change only while the stored position is still present in
                // latLngList.
                markef=marker;
                arrastre();
                delrec.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onMarkerDragEnd(final Marker marker) {
                // At drag end every marker stops being draggable. The handlers in arrastre, or
                // liberarArrastre, make them draggable again.
                for(int i=0;i<markerList.size();i++){ markerList.get(i).setDraggable(false); }
                valparr = 0;
                markef=marker;
                delrec.setVisibility(View.INVISIBLE);
                arrastre();
                android.os.Handler handler = new android.os.Handler();
                // After 500 ms a wait dialog opens if arrastre has not yet set valparr to 1.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (valparr==0){
                            dprogressd = new ProgressDialog(TrazoPolilinea.this);
                            dprogressd.setTitle("Procesando...");
                            dprogressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                            Window window = dprogressd.getWindow();
                            dprogressd.setCancelable(false);
                            dprogressd.show();
                        }
                    }
                }, 500);
            }});
        // Saving names the session, updates the parent document and writes the text file.
        btnguardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea.this);
                    View view = getLayoutInflater().inflate(R.layout.dialogo_guardar,null);
                    builder.setView(view);
                    builder.setCancelable(false);
                    final AlertDialog dialogo = builder.create();
                    dialogo.show();
                    final EditText nmbru = view.findViewById(R.id.idnr);
                    final Button guardar = view.findViewById(R.id.guardar);
                    final Button cancelar = view.findViewById(R.id.cancelar);
                    final TextView conlet = view.findViewById(R.id.idclet);
                    // Shows the typed length against 35.
                    nmbru.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) { conlet.setText((String.valueOf(s.length())+"/35")); }
                        @Override
                        public void afterTextChanged(Editable s) { }
                    });
                    nmbru.requestFocus();
                    InputMethodManager ioke = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    ioke.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                    ioke.showSoftInput(nmbru, InputMethodManager.SHOW_IMPLICIT);
                    guardar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                String iii = nmbru.getText().toString();
                                nmf = iii.trim();
                                // The trimmed name must have at least three characters: "ab" is
                                // refused and "abc" is accepted.
                                double jum = nmf.length();
                                if (nmf.isEmpty()){
                                    Toast.makeText(getApplicationContext(), "Por favor ingrese nombre de medición",Toast.LENGTH_SHORT).show();
                                    return;
                                }else if(jum < 3){
                                    Toast.makeText(getApplicationContext(), "Nombre de medición debe tener al menos 3 caracteres",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                else { InputMethodManager iokke = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    iokke.hideSoftInputFromWindow(nmbru.getWindowToken(), 0);
                                    iokke.hideSoftInputFromWindow(nmbru.getWindowToken(), 0);
                                    android.os.Handler handler = new android.os.Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            // getVisibility returns View.VISIBLE, whose value is
                                            // 0, while the delete button is shown. The save
                                            // success hides that button, so the dialog opens only
                                            // when the update has not returned within 500 ms.
                                            int po5 = Integer.valueOf(delrec.getVisibility());
                                            if ( po5 == 0){
                                                progressd = new ProgressDialog(TrazoPolilinea.this);
                                                progressd.setTitle("Guardando...");
                                                progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                                Window window = progressd.getWindow();
                                                progressd.setCancelable(false);
                                                progressd.show();
                                            }
                                        }
                                    }, 500);
                                    final String th = marker.getId();
                                    final double latit = marker.getPosition().latitude;
                                    final double longi = marker.getPosition().longitude;
                                    marker.setPosition(new LatLng(latit,longi));
                                    // The parent document gets guard "si", the name, the plane
                                    // length as lmapa, the spherical length as ltierra, the point
                                    // count and sistema "ctm". update fails when the document is
                                    // missing; primpar's set creates it at session start.
                                    Map<String, Object> Guardar = new HashMap<>();
                                    Guardar.put("guard","si");
                                    Guardar.put("nombre",nmf);
                                    Guardar.put("lmapa",perimetro);
                                    Guardar.put("ltierra",sperimetro);
                                    Guardar.put("numerpunt",ncount);
                                    Guardar.put("sistema","ctm");
                                    mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).update(Guardar)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                // The text file is written and renamed before the
                                                // confirmation dialog, so sharing can find it once
                                                // the dialog is closed.
                                                escribirdatos();
                                                delrec.setVisibility(View.GONE);
                                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(TrazoPolilinea.this);
                                                View view = getLayoutInflater().inflate(R.layout.dialogoingresok,null);
                                                builder.setView(view);
                                                builder.setCancelable(false);
                                                androidx.appcompat.app.AlertDialog dialog = builder.create();
                                                dialog.show();
                                                Button ini = view.findViewById(R.id.confirmar);
                                                // Confirming locks the session. Markers stop being
                                                // draggable, the share button appears, the counter
                                                // shows "0" and tvindi becomes "1", so taps and
                                                // exits treat the session as saved.
                                                ini.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        btnguardar.setVisibility(View.GONE);
                                                        btnlimpiar.setVisibility(View.GONE);
                                                        for(int i=0;i<markerList.size();i++){ markerList.get(i).setDraggable(false); }
                                                        tblmarcador.setVisibility(View.VISIBLE);
                                                        imcompartir.setVisibility(View.VISIBLE);
                                                        contador.setText("0");
                                                        tvindi.setText("1");
                                                        if(progressd!=null){ progressd.dismiss();}
                                                        dialog.dismiss();
                                                    }
                                                });
                                            }}).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            // On failure the markers become draggable again and
                                            // nothing in the session changes, so saving can be
                                            // retried.
                                            if(progressd!=null){ progressd.dismiss();}
                                            for(int i=0;i<markerList.size();i++){ markerList.get(i).setDraggable(true); }
                                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(TrazoPolilinea.this);
                                            View view = getLayoutInflater().inflate(R.layout.dialogonoingreso,null);
                                            builder.setView(view);
                                            builder.setCancelable(false);
                                            androidx.appcompat.app.AlertDialog dialog = builder.create();
                                            dialog.show();
                                            Button noing = view.findViewById(R.id.confirmar);
                                            noing.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) { dialog.dismiss(); }
                                            });
                                        }
                                    });
                                    dialogo.dismiss();
                                }
                            }catch (Exception e){
                                Toast.makeText(getApplicationContext(), "Error al guardar ruta. Aségurese de tener una conexión de internet estable",Toast.LENGTH_SHORT).show();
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
        });
        // Clearing deletes the point documents, then wipes the map and every list. The parent
        // document stays in Firestore.
        btnlimpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With more than one point, a confirmation comes first.
                    if (ncount>1){
                        AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea.this);
                        builder.setCancelable(false);
                        builder.setTitle("Limpiar pantalla");
                        builder.setMessage("¿Está seguro que desea limpiar el mapa eliminando todos sus componentes?");
                        builder.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    double valelemento = ncount.intValue();
                                    // The loop runs v from 1 to ncount: with ncount 3 it deletes
                                    // M1, M2 and M3.
                                    valelemento = ncount + 1;
                                    nomru = "Polilinea"+(tvtiempo.getText().toString());
                                    for (int v=1; v<valelemento;v++){
                                        String iident = "M"+v;
                                        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).collection("Puntos").document(iident).delete()
                                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    // Each successful delete clears the whole map and
                                                    // all lists, so the screen empties on the first
                                                    // success. mMap.clear removes every marker and line.
                                                    mMap.clear();
                                                    if (polyline!=null){ polyline.remove(); }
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
                                                    // The counter goes back to "0" while ncount keeps
                                                    // its value. The next tap reads the counter, so its
                                                    // point is numbered 1.
                                                    contador.setText("0");
                                                    valx.clear();
                                                    valy.clear();
                                                    lista.clear();
                                                    Toast.makeText(getApplicationContext(), "Hecho",Toast.LENGTH_SHORT).show();
                                                }})
                                            .addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(@NonNull Exception e) {
                                                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(TrazoPolilinea.this);
                                                    View view = getLayoutInflater().inflate(R.layout.dialogonoingreso,null);
                                                    builder.setView(view);
                                                    builder.setCancelable(false);
                                                    androidx.appcompat.app.AlertDialog dialogo = builder.create();
                                                    dialogo.show();
                                                    Button noing = view.findViewById(R.id.confirmar);
                                                    noing.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) { dialogo.dismiss(); }
                                                    });
                                                }
                                            });
                                    }
                                }catch (Exception e){
                                    Toast.makeText(getApplicationContext(),"Error al eliminar elementos de pantalla",Toast.LENGTH_SHORT).show();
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
                        // With one point, only M1 is deleted before the same wipe.
                        try{
                            int valelemento = 0;
                            valelemento = ncount;
                            String iident = "M1"; nomru = "Polilinea"+(tvtiempo.getText().toString());
                            mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).collection("Puntos").document(iident).delete()
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        mMap.clear();
                                        if (polyline!=null){ polyline.remove(); }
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
                                        Toast.makeText(getApplicationContext(), "Hecho",Toast.LENGTH_SHORT).show();
                                    }})
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(TrazoPolilinea.this);
                                        View view = getLayoutInflater().inflate(R.layout.dialogonoingreso,null);
                                        builder.setView(view);
                                        builder.setCancelable(false);
                                        androidx.appcompat.app.AlertDialog dialogo = builder.create();
                                        dialogo.show();
                                        Button noing = view.findViewById(R.id.confirmar);
                                        noing.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) { dialogo.dismiss(); }
                                        });
                                    }
                                });
                        }catch (Exception e){
                            Toast.makeText(getApplicationContext(),"Error al eliminar elementos de pantalla",Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (Exception exception){}
            }
        });
        // Tapping a marker shows its projected northing and easting in a custom toast.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                double a = 6378137.0;
                double e2 = 0.00669438000426083;
                double e = 0.0818191909289063;
                double lon_orn_rad = -73.0;
                double lat_orn_rad = 4.0;
                double k0 = 0.9992;
                double x_false_e = 5000000.0;
                double y_false_n = 2000000.0;
                double ep2 = 0.0067394967565869;
                // Same projection as the tap handlers, run on the tapped marker's current
                // position.
                String init = marker.getTitle();
                double longitud = marker.getPosition().longitude;
                double latitud = marker.getPosition().latitude;
                double latitudr = Math.toRadians(marker.getPosition().latitude);
                double longitudr = Math.toRadians(marker.getPosition().longitude);
                double N = a / Math.sqrt(1 - Math.pow(Math.sin(latitudr),2)*e2);
                double x = (N+0.0)*Math.cos(latitudr)*Math.cos(longitudr);
                double y = (N+0.0)*Math.cos(latitudr)*Math.sin(longitudr);
                double z = (N*(1 - e2) + 0.0)*Math.sin(latitudr);
                double p = Math.sqrt(Math.pow(x,2) + Math.pow(y,2));
                double phi = Math.atan(z/(p*(1 - e2)));
                double rad1 = Math.sqrt(1 - Math.pow(Math.sin(phi),2)*e2);
                double rad2 = Math.sqrt(1 - Math.pow(Math.sin(phi),2)*e2);
                double rad2_1 = Math.sqrt(1 - Math.pow(Math.sin(phi),2)*e2);
                double part = Math.atan(z/(p*(1 - e2)));
                double part_1 = Math.atan(z/(p*(1 - e2)));
                double part2_1 = Math.atan(z/(p*(1 - e2)));
                double lat = Math.atan(z/(p*(1 - e2)));
                double lon = Math.toRadians(marker.getPosition().longitude);

                DecimalFormat dt;

                if(sepde.equals(".")){dt = new DecimalFormat("#.#####"); }
                else { dt = new DecimalFormat("#,#####"); }
                double v = a / Math.sqrt(1 - Math.pow(Math.sin(lat),2)*e2);
                double op = (lon - Math.toRadians(lon_orn_rad))*Math.cos(lat); //λ-λ0
                double op2 = Math.pow(Math.tan(latitudr),2);
                double op2r = new BigDecimal(op2).setScale(5, RoundingMode.DOWN).doubleValue();
                BigDecimal op2res = new BigDecimal(op2).setScale(6, RoundingMode.HALF_UP);
                double b2 = Math.pow(Math.cos(lat),2)*ep2;
                double SC1 = ((1 - e2/4 - Math.pow(e,4)*3/64 - Math.pow(e,6)*5/256)*lat - (e2*3/8 + Math.pow(e,4)*3/32 + Math.pow(e,6)*45/1024)*Math.sin(lat*2) + (Math.pow(e,4)*15/256 + Math.pow(e,6)*45/1024)*Math.sin(lat*4) - Math.pow(e,6)*35/3072*Math.sin(lat*6))*a;
                double SC2 = a * ((1 - e2/4 - Math.pow(e,4)*3/64 - Math.pow(e,6)*5/256)*Math.toRadians(lat_orn_rad) - (e2*3/8 + Math.pow(e,4)*3/32 + Math.pow(e,6)*45/1024)*Math.sin(Math.toRadians(lat_orn_rad)*2) + (Math.pow(e,4)*15/256 + Math.pow(e,6)*45/1024)*Math.sin(Math.toRadians(lat_orn_rad)*4) - Math.pow(e,6)*35/3072*Math.sin(Math.toRadians(lat_orn_rad)*6));
                double escala = k0 * ((b2 + 1)*Math.pow(op,2)/2 + 1 + (5 - op2r*4 + 42*b2 + Math.pow(b2,2)*13 - 28*ep2)*Math.pow(op,4)/24 + (61 - Math.pow(op2r,2)*148)*Math.pow(op,6)/720);
                north = k0 * (SC1 - SC2 + Math.tan(lat)*v*(Math.pow(op,2)/2 + (5 - op2r + 9*b2 + Math.pow(b2,2)*4)*Math.pow(op,4)/24 + (61 - op2r*58 + Math.pow(op2r,2) + 600*b2 - 330*ep2)*Math.pow(op,6)/720)) + y_false_n;
                east = k0 * v * (op + (1 - op2r + b2)*(Math.pow(op,3)/6) + (5 - 18*op2r + Math.pow(op2r,2) + b2*72 - ep2*58)*(Math.pow(op,5)/120)) + x_false_e;
                double valxas2 = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP).doubleValue();
                double valxas3 = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP).doubleValue();

                Toast toast = new Toast(getApplicationContext());
                View viewpu = getLayoutInflater().inflate(R.layout.toastmarkera,findViewById(R.id.lytLayout));
                toast.setView(viewpu);
                TextView descu = viewpu.findViewById(R.id.idesct);
                TextView idlatd = viewpu.findViewById(R.id.idlatt);
                TextView idlond = viewpu.findViewById(R.id.idlont);
                String navega = marker.getSnippet();
                // The toast's latitude field shows the northing and its longitude field shows the
                // easting, each rounded half-up to three decimals.
                idlatd.setText(String.valueOf(valxas3));
                idlond.setText(String.valueOf(valxas2));
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();

                // Returning false lets the map also run its default marker-tap behavior, centering
                // the camera on the marker and showing its info window.
                return false;
            }
        });
        LocationManager locationManager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
        // Network-provider updates with zero minimum time and distance. Each update fetches the
        // fused cached location and moves the camera only while the zoom is still exactly 3.0, the
        // floor set above. After the first move to zoom 17, later updates leave the camera alone
        // unless it is back at zoom 3.0.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                final LocationManager locationManager = (LocationManager)getSystemService( Context.LOCATION_SERVICE );
                // getLastKnownLocation requires a location permission, so the callback checks
                // again before calling it.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Location location1 = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(TrazoPolilinea.this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // The last known location can be null.
                            if (location != null) {
                                double latitude = location.getLatitude();
                                double longitude = location.getLongitude();
                                Double valzoom = Double.valueOf(mMap.getCameraPosition().zoom);
                                if (valzoom == 3.0) { mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17)); }
                            }
                        }});
            }
            @Override public void onStatusChanged(String provider, int status, Bundle extras) {  }
            @Override public void onProviderEnabled(String provider) {  }
            @Override public void onProviderDisabled(String provider) {  }});
        // Shows or hides every confirmed marker; the line stays drawn either way.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    for(int i=0;i<markerList.size();i++){ markerList.get(i).setVisible(true); }
                }else{
                    for(int i=0;i<markerList.size();i++){ markerList.get(i).setVisible(false); } }
            }
        });
    }

    /**
     * Asks the location settings client whether the device meets a high-accuracy request. If user
     * action is needed, it opens the system prompt under request 101; otherwise the info dialog
     * may appear directly.
     */
    private void checkGPS() {

        try {

            // The request, with a 5 s interval and a 3 s fastest interval, is used only for this
            // settings check; no updates are requested with it.
            mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);  // Prioridad de precisión
            mLocationRequest.setInterval(5 * 1000);     // Intervalo
            mLocationRequest.setFastestInterval(3 * 1000); // Intervalo más rápido posible debido a otra aplicación disparada
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(mLocationRequest)
                    .setAlwaysShow(true);

            Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(getApplicationContext())
                    .checkLocationSettings(builder.build());

            task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                @Override
                public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                    try {

                        // getResult(ApiException.class) throws ApiException when the settings do
                        // not meet the request, which sends control to the catch below.
                        LocationSettingsResponse response = task.getResult(ApiException.class);

                        settings = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
                        // vcpl "no" means the info dialog was dismissed with its box ticked, and
                        // it is skipped. "si", or no stored value, shows it.
                        vdpl = settings.getString("vcpl", "");

                        Integer valbondpl = null;

                        if (vdpl.equals("si")) {
                            valbondpl = 0;
                        }

                        if (vdpl.equals("no")) {
                            valbondpl = 1;
                        }

                        if (valbondpl == null) {
                            valbondpl = 0;

                            // Si el usuario no ha leído el dialogo info
                        }

                        if (valbondpl == 0) {
                            // The map, once ready, stays blank while the dialog is open, and
                            // pressing OK restores the hybrid view.
                            if (mMap != null) { mMap.setMapType(GoogleMap.MAP_TYPE_NONE); }
                            AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea.this);
                            final View liner = getLayoutInflater().inflate(R.layout.dialogo_trazopol, null);
                            builder.setView(liner);
                            builder.setCancelable(false);
                            final AlertDialog ndialogo = builder.create();
                            ndialogo.show();

                            CheckBox check = (CheckBox) liner.findViewById(R.id.cb0);
                            Button okey = (Button) liner.findViewById(R.id.okey);

                            okey.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (mMap != null) { mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID); }

                                    // Edita las preferencias del dispositivo
                                    SharedPreferences.Editor preferencias = settings.edit();

                                    // Ticking the box stores "no", so the dialog is skipped next
                                    // time; leaving it unticked stores "si".
                                    if (check.isChecked() == true) {
                                        preferencias.putString("vcpl", "no");
                                    } else {
                                        preferencias.putString("vcpl", "si");
                                    }

                                    preferencias.commit();

                                    ndialogo.dismiss();
                                }
                            });
                        }

                    } catch (ApiException e) {
                        // The map stays blank until the settings request is resolved. Status codes
                        // other than RESOLUTION_REQUIRED leave the map as it is.
                        switch (e.getStatusCode()) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                                ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                                try {
                                    // Request code 101 routes the user's answer to
                                    // onActivityResult.
                                    resolvableApiException.startResolutionForResult(TrazoPolilinea.this, 101);
                                    if (mMap != null) { mMap.setMapType(GoogleMap.MAP_TYPE_NONE); }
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

    /**
     * Handles two requests: 101 for the location settings prompt and 100 for the place search.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            // Although default is written first, a switch jumps straight to a matching case.
            // RESULT_CANCELED goes to its own case, and every other result code takes the default
            // branch.
            switch (resultCode) {
                default:

                    Toast.makeText(getApplicationContext(), "GPS habilitado", Toast.LENGTH_SHORT).show();

                    settings = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
                    vdpl = settings.getString("vcpl", "");

                    Integer valbondpl = null;

                    if (vdpl.equals("si")) {
                        valbondpl = 0;
                    }

                    if (vdpl.equals("no")) {
                        valbondpl = 1;
                    }

                    if (valbondpl == null) {
                        valbondpl = 0;

                        // Si el usuario no ha leído el dialogo info
                    }

                    // Same info-dialog rule as in checkGPS. When the dialog is skipped, the map
                    // returns to hybrid.
                    if (valbondpl == 0) {
                        mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                        AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea.this);
                        final View liner = getLayoutInflater().inflate(R.layout.dialogo_trazopol, null);
                        builder.setView(liner);
                        builder.setCancelable(false);
                        final AlertDialog ndialogo = builder.create();
                        ndialogo.show();

                        CheckBox check = (CheckBox) liner.findViewById(R.id.cb0);
                        Button okey = (Button) liner.findViewById(R.id.okey);

                        okey.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

                                // Edita las preferencias del dispositivo
                                SharedPreferences.Editor preferencias = settings.edit();

                                if (check.isChecked() == true) {
                                    preferencias.putString("vcpl", "no");
                                } else {
                                    preferencias.putString("vcpl", "si");
                                }

                                preferencias.commit();

                                ndialogo.dismiss();
                            }
                        });

                    } else {

                        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

                    }

                    break;
                case RESULT_CANCELED:
                    // A refused prompt still restores the hybrid map, which the settings check had
                    // blanked.
                    Toast.makeText(getApplicationContext(), "Activación de GPS denegada", Toast.LENGTH_SHORT).show();

                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

                    break;
            }

        } else if (requestCode == 100 && resultCode == RESULT_OK) {

            // On the free tier the chosen place is ignored and the subscription screen opens. The
            // flags were refreshed when the search button was pressed.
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

                // Obtiene el lugar con Place Autocomplete
                Place place = Autocomplete.getPlaceFromIntent(data);
                // LAT_LNG was among the requested place fields, so the place carries coordinates.
                // The camera moves there at zoom 16.
                final LatLng latLng = place.getLatLng();
                double latitude = latLng.latitude;
                double longitude = latLng.longitude;

                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));

            }

        } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
            Status status = Autocomplete.getStatusFromIntent(data);
            Toast.makeText(getApplicationContext(), status.getStatusMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Starts a session: stamps the time, creates the empty text file and writes the parent
     * Firestore document.
     */
    public void primpar() {

        try {

            // The stamp is the current time in whole seconds, so two sessions started within the
            // same second get the same name.
            Integer hora = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));

            // The stamp is kept in tvtiempo so other methods can rebuild nomru from it.
            tvtiempo.setText(String.valueOf(hora));

            nomru = "Polilinea" + tvtiempo.getText().toString();

            try {

                txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/" + "Polilíneas").toString();

                filef = new File(txtPath, nomru + ".txt");

                File file = new File(filef.getAbsolutePath());

                File direct = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/" + "Polilíneas");

                // The folder is created when missing, then an empty file is opened and closed. If
                // the folder cannot be made, a "Falló" toast appears and the Firestore step still
                // runs.
                if (direct.exists() || direct.mkdirs()) {
                    // Crea el archivo vacío de la polilínea
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.close();
                } else {
                    Toast.makeText(getApplicationContext(), "Falló", Toast.LENGTH_SHORT).show();
                }

            } catch (FileNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Falló", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // An empty tvindi marks the session as not saved.
            tvindi.setText("");

            // The parent document starts with guard "no", numerpunt 0, the seconds stamp and the
            // date from getTodaysDate. set is issued without waiting for it. Point documents can
            // be written under it before it exists; the save step's update needs it.
            Map<String, Object> data1 = new HashMap<>();

            data1.put("guard", "no");
            data1.put("numerpunt", 0);

            data1.put("tiempo", hora);
            data1.put("fecha", getTodaysDate());

            mFirestore.collection("Usuarios").document(usuario)
                    .collection("Polilineas").document(nomru).set(data1);

        } catch (Exception ex) {
        }

    }

    /**
     * Redraws the line from latLngList and recomputes the plane and spherical lengths shown in
     * tbinfo.
     */
    public void createpolyline() {


        try {

            DecimalFormat formateador;

            // Both branches build the same pattern. With the en-US default, 1234.567 prints as
            // "1,234.57".
            if (sepde.equals(".")) {

                formateador = new DecimalFormat("###,###.##");

            } else {
                formateador = new DecimalFormat("###,###.##");

            }

            // Removes the previous line and polygon, so only one line is on the map after each
            // call.
            if (polyline != null) {
                polyline.remove();
            }


            if (polygon != null) {
                polygon.remove();
            }

            for (Marker marker : markerList) {

                if (polyline != null) {
                    polyline.remove();
                }
            }

            // The line is built from confirmed positions only, so a point whose write is still
            // pending is not part of it.
            PolylineOptions polylineOptions = new PolylineOptions().addAll(latLngList).clickable(true);
            polyline = mMap.addPolyline(polylineOptions);

            polyline.setColor(Color.YELLOW);
            polyline.setWidth(7);

            // SphericalUtil.computeLength sums the great-circle distances between consecutive
            // positions, in meters.
            per = SphericalUtil.computeLength(latLngList);

            int sizelatLng = latLngList.size() - 1;

            float[] results = new float[1];

            int i = 0;
            while (i < sizelatLng) {

                double latitud = latLngList.get(i).latitude;
                double longitud = latLngList.get(i).longitude;

                Location.distanceBetween(latitud, longitud, latLngList.get(i + 1).latitude, latLngList.get(i + 1).longitude, results);

                i++;

            }

            Integer cntz, hmax;

            // cntz starts at the last index, so the first segment summed runs from the last point
            // to the first. With three points the loop adds P3-P1, P1-P2 and P2-P3. Subtracting
            // the P1-P3 distance below leaves P1-P2 plus P2-P3.
            cntz = ncount - 1;

            hmax = latLngList.size();

            double distancia = 0;

            // Suma los tramos entre puntos consecutivos, incluido el de cierre entre el último y el primero
            for (int z = 0; z < ncount; z++) {

                valorex = valx.get(z) - valx.get(cntz);

                valorey = valy.get(z) - valy.get(cntz);

                distancia = distancia + Math.abs(Math.sqrt(Math.pow(valorex, 2) + Math.pow(valorey, 2)));

                cntz = z;

            }

            Integer cti = lista.size();

            // The start and end points are read back from lista, whose fields 1 and 2 are northing
            // and easting; the distance does not depend on their order. With an empty lista,
            // get(0) throws, and the catch ends the method after an empty line was drawn.
            String[] separatedorig = lista.get(0).split(",");
            String iniciox = separatedorig[1];
            String inicioy = separatedorig[2];

            double ix = Double.valueOf(iniciox);
            double iy = Double.valueOf(inicioy);

            String[] separateddest = lista.get(cti - 1).split(",");
            String finx = separateddest[1];
            String finy = separateddest[2];

            double fx = Double.valueOf(finx);
            double fy = Double.valueOf(finy);

            // Descuenta el tramo de cierre entre el primer y el último punto
            double restdistada0 = Math.abs(Math.sqrt(Math.pow((fx - ix), 2) + Math.pow((fy - iy), 2)));

            distancia = distancia - restdistada0;

            // Rounded half-up to two decimals, then copied into perimetro.
            distancia = new BigDecimal(distancia).setScale(2, RoundingMode.HALF_UP).doubleValue();


            perimetro = distancia;

            perimetro = new BigDecimal(perimetro).setScale(2, RoundingMode.HALF_UP).doubleValue();

            // Kilometers get two decimals from 10 m upward and three below. 1234.56 m gives 1.23
            // km, and 7.25 m gives 0.007 km.
            double perimetrokm = perimetro / 1000;

            if (perimetro >= 10) {
                perimetrokm = new BigDecimal(perimetrokm).setScale(2, RoundingMode.HALF_UP).doubleValue();
            } else {
                perimetrokm = new BigDecimal(perimetrokm).setScale(3, RoundingMode.HALF_UP).doubleValue();
            }

            // The spherical length goes through the same two-decimal rounding and the same
            // kilometer rule.
            double sperimetro1 = new BigDecimal(per).setScale(2, RoundingMode.HALF_UP).doubleValue();
            sperimetro = sperimetro1;

            if (sperimetro >= 10) {

                sperimetro1 = new BigDecimal(sperimetro1).setScale(2, RoundingMode.HALF_UP).doubleValue();
                sperimetro = sperimetro1;

            } else {

                sperimetro1 = new BigDecimal(sperimetro1).setScale(3, RoundingMode.HALF_UP).doubleValue();
                sperimetro = sperimetro1;

            }

            double sperimetrokm = sperimetro / 1000;

            if (sperimetro >= 10) {
                sperimetrokm = new BigDecimal(sperimetrokm).setScale(2, RoundingMode.HALF_UP).doubleValue();
            } else {
                sperimetrokm = new BigDecimal(sperimetrokm).setScale(3, RoundingMode.HALF_UP).doubleValue();
            }

            // The texts are written only from two points on; with fewer, the previous text stays
            // while the table is hidden elsewhere.
            if (ncount >= 2) {

                tbinfo.setVisibility(View.VISIBLE);

                txtlot.setText(formateador.format(perimetro) + " m = " + formateador.format(perimetrokm) + " km");
                txtlots.setText(formateador.format(sperimetro) + " m = " + formateador.format(sperimetrokm) + " km");

            }

            // The info button listener is set again on each call and opens a static dialog.
            masinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea.this);
                    final View liner = getLayoutInflater().inflate(R.layout.dialogo_masinfo0, null);
                    builder.setView(liner);
                    builder.setCancelable(false);
                    final AlertDialog dialogo = builder.create();
                    dialogo.show();
                    Button okey = (Button) liner.findViewById(R.id.okey);
                    okey.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogo.dismiss();
                        }
                    });
                }
            });

        } catch (Exception ex) {

        }

    }

    /**
     * Calendar.MONTH counts from 0, so one is added. Day 5 with MONTH 2 gives "5/03/" followed by
     * the year.
     */
    private String getTodaysDate() {

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        month = month + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        return makeDateString(day, month, year);
    }

    /**
     * The day is not padded; the month is padded through getMonthFormat.
     */
    private String makeDateString(int day, int month, int year) {

        return day + "/" + getMonthFormat(month) + "/" + year;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Infla el menu. Agrega items a la barra
        getMenuInflater().inflate(R.menu.menurutalibre, menu);
        return true;
    }


    /**
     * Handles the three menu entries: new measurement, saved measurements and the tap preference.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id){
            // A new measurement follows the exit rules. A saved session stays in Firestore, and
            // the screen is reset with a fresh stamp. Unsaved data is deleted first, with a
            // confirmation when there is more than one point.
            case R.id.menunuevaruta:
                try{
                    double veri=Double.valueOf(contador.getText().toString());
                    String valotro=tvindi.getText().toString();
                    // Saved session: only local state is reset, and primpar gives a new stamp,
                    // name, file and parent document.
                    if (valotro.equals("1")){
                        mMap.clear();
                        if(polyline!=null){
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
                    // Unsaved with no points: the parent document and the empty file are deleted,
                    // and the screen resets once the delete succeeds.
                    if(valotro.equals("")== true && veri==0.0){
                        nomru="Polilinea"+tvtiempo.getText().toString();
                        filef= new File(txtPath,nomru+".txt");
                        filef.delete();
                        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).delete()
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        mMap.clear();
                                        if(polyline!=null){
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
                            public void onFailure(Exception e) {
                                Toast.makeText(getApplicationContext(), "Error al crear nueva medición. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // One point: M1 is deleted, then the parent document, and the screen resets in
                    // the success handler.
                    if(valotro.equals("")== true && veri==1.0){
                        nomru="Polilinea"+tvtiempo.getText().toString();
                        int cuen=ncount;
                        filef= new File(txtPath,nomru+".txt");
                        filef.delete();
                        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas")
                                .document(nomru).collection("Puntos").document("M"+1).delete()
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).delete();
                                        mMap.clear();
                                        if(polyline!=null){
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
                            public void onFailure(Exception e) {
                                Toast.makeText(getApplicationContext(), "Error al crear nueva medición. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // More than one point: after confirmation, M1 to Mn are deleted, and the reset
                    // runs in their success handlers.
                    if(valotro.equals("")== true && veri>1.0){
                        AlertDialog.Builder msgbox = new AlertDialog.Builder(this);
                        msgbox.setCancelable(false);
                        msgbox.setTitle("Nueva medición");
                        msgbox.setMessage("Aún no ha guardado cambios, ¿desea continuar?");
                        msgbox.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try{
                                    int cuen=ncount;
                                    double cou=cuen+1;
                                    nomru="Polilinea"+tvtiempo.getText().toString();
                                    filef= new File(txtPath,nomru+".txt");
                                    filef.delete();
                                    for(int i=1;i<cou;i++){
                                        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas")
                                                .document(nomru).collection("Puntos").document("M"+i).delete()
                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void aVoid) {
                                                        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).delete();
                                                        mMap.clear();
                                                        if(polyline!=null){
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
                                            public void onFailure(Exception e) {
                                                Toast.makeText(getApplicationContext(), "Error al crear nueva medición. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }catch (Exception w){}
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
            // Opens the saved measurements screen with parmed "1".
            case R.id.menumisrutas:
                Intent t = new Intent(getApplicationContext(), Mediciones.class);
                t.putExtra("parmed", "1");
                startActivity(t);
                break;

            // Preference dialog for tap behavior. Position 0 ("Sí") stores "si" and valdec 0;
            // position 1 stores "no" and valdec 1.
            case R.id.menuprefrl:
                try{
                    settings = getSharedPreferences(getString(R.string.app_name),0);
                    valprerl=settings.getString("desirl","");

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    LayoutInflater inflater = getLayoutInflater();
                    final View view = inflater.inflate(R.layout.dialogo_prefpolil, null);
                    builder.setView(view);
                    builder.setCancelable(false);
                    final AlertDialog dialogo = builder.create();
                    dialogo.show();
                    dialogo.getWindow().setGravity(Gravity.TOP);
                    // This local lista shadows the field, so the point list is untouched.
                    ArrayList<String> lista=new ArrayList<>();
                    lista.add("Sí");
                    lista.add("No");
                    ArrayAdapter<String> comboAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinnerdeformato,lista);
                    Spinner comboBox = view.findViewById(R.id.idnr);
                    final Button button = view.findViewById(R.id.aceptar);
                    final Button cancel = view.findViewById(R.id.cancelar);
                    Integer valoresfor=null;
                    if(valprerl.equals("si")){
                        valoresfor=0;
                    }
                    if(valprerl.equals("no")){
                        valoresfor=1;
                    }
                    //SPINNER DE VERIFICACION
                    comboBox.setAdapter(comboAdapter);

                    //PONER VALOR POR DEFECTO DE LA PREFERENCIA

                    if(valoresfor==null){
                        // With no stored value the spinner starts on "Sí", matching the
                        // description-dialog default.
                        comboBox.setSelection(0);
                    }else{
                        comboBox.setSelection(valoresfor);
                    }

                    //GUARDAR LA PREFERENCIA ELEGIDA
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Integer desopc = comboBox.getSelectedItemPosition();
                            SharedPreferences.Editor editor = settings.edit();
                            if(desopc==0){
                                editor.putString("desirl", "si");
                                valdec=0;
                            }else{
                                editor.putString("desirl", "no");
                                valdec=1;
                            }
                            editor.commit();
                            dialogo.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogo.dismiss();
                        }
                    });
                }catch (Exception e){}
                break;

            default:                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    /**
     * Moves the map's compass down to a quarter of the screen height and 1 px from the left. The
     * add handlers call it once there are two points.
     */
    private void brujomod(){
        try{
            mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            mapView = mapFragment.getView();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            height = metrics.heightPixels;
            int width = metrics.widthPixels;
            // The compass is found by the "GoogleMapCompass" tag inside the map fragment view and
            // is expected to sit in a RelativeLayout. Any failure is swallowed and the compass
            // stays where it is.
            final View compas = mapView.findViewWithTag("GoogleMapCompass");
            final RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) compas.getLayoutParams();
            rlParams.topMargin = (height/4);
            rlParams.leftMargin=(1);
            compas.setLayoutParams(rlParams);
        }catch (Exception e){}
    }

    /**
     * Puts the compass back at 5 px from the top. It uses mapView as set by brujomod; before
     * brujomod has run, mapView is null and the catch leaves the compass as it is.
     */
    private void brujor(){
        try{
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;
            final View compas = mapView.findViewWithTag("GoogleMapCompass");
            final RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) compas.getLayoutParams();
            rlParams.topMargin = (5);
            rlParams.leftMargin=(1);
            compas.setLayoutParams(rlParams);
        }catch (Exception e){}
    }

    /**
     * Unregisters the network location listener so its updates stop with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locListener);
        }
    }

    @Override
    public void onBackPressed() {
        atras();
    }

    /**
     * Applies the same exit rules as the toolbar close icon: a saved session closes, and an
     * unsaved one is deleted, with a confirmation when it has more than one point.
     */
    private void atras(){
        try{
            double veri=Double.valueOf(contador.getText().toString());
            String valotro=tvindi.getText().toString();
            if (valotro.equals("1")){
                finish();
            }
            // The counter holds whole numbers, so comparing against 0.0 and 1.0 exactly is
            // reliable.
            if(valotro.equals("")== true && veri==0.0){
                nomru="Polilinea"+tvtiempo.getText().toString();
                filef= new File(txtPath,nomru+".txt");
                filef.delete();
                mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).delete();
                finish();
            }

            if(valotro.equals("")== true && veri==1.0){
                nomru="Polilinea"+tvtiempo.getText().toString();
                filef= new File(txtPath,nomru+".txt");
                filef.delete();
                mFirestore.collection("Usuarios").document(usuario).collection("Polilineas")
                        .document(nomru).collection("Puntos").document("M"+1).delete();
                mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).delete();
                finish();
            }

            if(valotro.equals("")== true && veri>1.0){
                AlertDialog.Builder msgbox = new AlertDialog.Builder(this);
                msgbox.setCancelable(false);
                msgbox.setTitle("Salir");
                msgbox.setMessage("Aún no ha guardado cambios, ¿está seguro que desea salir?");
                msgbox.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try{
                            int cuen=ncount;
                            double cou=cuen+1;
                            nomru="Polilinea"+tvtiempo.getText().toString();
                            filef= new File(txtPath,nomru+".txt");
                            filef.delete();
                            // The loop runs from 1 to ncount, and finish does not wait for the
                            // deletes.
                            for(int i=1;i<cou;i++){
                                mFirestore.collection("Usuarios").document(usuario).collection("Polilineas")
                                        .document(nomru).collection("Puntos").document("M"+i).delete()
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).delete();
                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {

                                    }
                                });
                            }
                            finish();
                        }catch (Exception w){}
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
     * Appends lista to the session file, one line per point, then renames the file to the saved
     * name.
     */
    public void escribirdatos() {
        try {
            if(filef.exists()) { //Chequea si existe el archivo
                // Opens the file in append mode. Lines are joined with "\n" with no newline after
                // the last one, so three points produce two separators.
                FileWriter writer = new FileWriter(filef, true);
                int tam=lista.size();
                for (int i=0; i<tam; i++){
                    writer.write(lista.get(i).toString());
                    if (i<(tam-1)){
                        writer.write("\n");
                    }
                }
                writer.flush();
                writer.close();
                // After the rename, filef still refers to the old name; the share menu finds the
                // file by the new name built from nmf.
                File f= new File(txtPath,nmf+" (PNEZD).txt");
                filef.renameTo(f);
            }else{
                try {
                    // If the file was missing, it is only created empty; nothing is written or
                    // renamed.
                    filef.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception v){}
    }

    // Recalcula las coordenadas planas (Transversa de Mercator, origen 4N 73W) del marcador arrastrado
    // y actualiza el punto en las listas y en Firestore.
    public void arrastre() {
        //CONSTANTES
        Double semayora = Double.valueOf(6378137);
        // Same projection constants as the tap handlers, held as boxed Doubles.
        Double ecuad = Double.valueOf(0.00669438000426083);
        Double e = Double.valueOf(0.0818191909289063);
        Double origencm = Double.valueOf(-73);
        Double yfio = Double.valueOf(4);
        Double factor = Double.valueOf(0.9992);
        Double xo = Double.valueOf(5000000);
        Double yo = Double.valueOf(2000000);
        Double epicuad = Double.valueOf(0.0067394967565869);
        mFirestore = FirebaseFirestore.getInstance();

        String formatsaldo;
        if (sepde.equals(".")) {
            formatsaldo = "#.##";
        } else {
            formatsaldo = "#,##";
        }
        DecimalFormat formateador = new DecimalFormat(formatsaldo);
        // The document ID is "M" plus the dragged marker's tag: tag "3" reads M3.
        String vnumber = "M" + markef.getTag().toString();
        double etiq = Double.valueOf(contador.getText().toString());
        // The read is asynchronous. Everything below runs in the success listener. If the read
        // fails or the document does not exist, only the drag wait is closed.
        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas") .document(nomru).collection("Puntos")
                .document(vnumber).get()  .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot != null && documentSnapshot.exists()) {
                            // The stored coordinates are the point's position before this drag
                            // step. numpu gives its index and desc its description.
                            nvalat = documentSnapshot.getDouble("latitud");
                            nvalon = documentSnapshot.getDouble("longitud");
                            valnum = documentSnapshot.getDouble("numpu");
                            descbase = documentSnapshot.getString("desc");
                            final LatLng parr = new LatLng(nvalat, nvalon);
                            String prbmd = formateador.format(ncount);
                            double latituded = markef.getPosition().latitude;
                            double longituded = markef.getPosition().longitude;
                            String prbmd2 = formateador.format(valnum);
                            //Tranforma a utm
                            //Importar coordenadas originales

                            Double latdegr = Double.valueOf(nvalat);
                            Double londegr = Double.valueOf(nvalon);

                            // Projects the stored position with the same series as the tap
                            // handlers. xum is the old easting and yum the old northing, both
                            // rounded half-up to three decimals.
                            double latr = Math.toRadians(latdegr);
                            double lonr = Math.toRadians(londegr);
                            Double v = semayora / (Math.sqrt(1 - (ecuad * Math.pow(Math.sin(latr), 2))));
                            double alturaelip = 0;
                            double ve = v + alturaelip;
                            Double xe = Double.valueOf(ve * Math.cos(latr) * Math.cos(lonr));
                            Double ye = Double.valueOf(ve * Math.cos(latr) * Math.sin(lonr));
                            Double ze = Double.valueOf(v * (1 - ecuad) + alturaelip) * Math.sin(latr);

                            Double rc = Math.sqrt(Math.pow(xe, 2) + Math.pow(ye, 2));
                            Double inclong = Math.atan(ze / (rc * (1 - ecuad)));

                            Double x1 = Math.sqrt(1 - (ecuad * Math.pow(Math.sin(inclong), 2)));
                            Double x2 = Math.sqrt(1 - (ecuad * Math.pow(Math.sin(inclong), 2)));
                            Double x3 = Math.sqrt(1 - (ecuad * Math.pow(Math.sin(inclong), 2)));
                            Double inclat = Math.atan(ze / (rc * (1 - ecuad)));
                            Double inclat2 = Math.atan(ze / (rc * (1 - ecuad)));
                            Double inclat3 = Math.atan(ze / (rc * (1 - ecuad)));
                            Double inclatf = Math.atan(ze / (rc * (1 - ecuad)));

                            double unom2 = Math.toRadians(londegr);
                            //LONG0M
                            Double lono2 = Double.valueOf(Math.toRadians(origencm));
                            //latfm
                            Double latfnom = inclatf;

                            Double verom = semayora / (Math.sqrt(1 - (ecuad * Math.pow(Math.sin(latfnom), 2))));
                            // dendmf is the longitude difference from -73 degrees times the cosine
                            // of the latitude, the op of the other handlers.
                            Double dendmf = Double.valueOf((unom2 - lono2) * Math.cos(inclatf));

                            Double tanlat2 = Double.valueOf(Math.pow(Math.tan(latr), 2));
                            // tan² of the latitude, truncated to five decimals as in the tap
                            // handlers.
                            BigDecimal fum1r = new BigDecimal(tanlat2).setScale(5, RoundingMode.DOWN);
                            Double fum1 = fum1r.doubleValue();
                            BigDecimal fum2r = new BigDecimal(tanlat2).setScale(6, RoundingMode.HALF_UP);
                            //UF2
                            Double fum3 = Double.valueOf(epicuad * Math.pow(Math.cos(inclatf), 2));
                            double yfior = Math.toRadians(yfio);
//UF4
                            Double fum4 = Double.valueOf(semayora * ((1 - ecuad / 4 - 3 * Math.pow(e, 4) / 64 - 5 * Math.pow(e, 6) / 256) * inclatf - (3 * ecuad / 8 + 3 * Math.pow(e, 4) / 32 +
                                    45 * Math.pow(e, 6) / 1024) * Math.sin(2 * inclatf) + (15 * Math.pow(e, 4) / 256 + 45 * Math.pow(e, 6) / 1024) * Math.sin(4 * inclatf) - (35 * Math.pow(e, 6) / 3072 * Math.sin(6 * inclatf))));

                            // fum4 is the meridian arc to the stored latitude and fum5 the arc to
                            // the 4 degree origin; their difference starts the northing.
                            Double fum5 = Double.valueOf(semayora * ((1 - ecuad / 4 - 3 * Math.pow(e, 4) / 64 - 5 * Math.pow(e, 6) / 256) * yfior - (3 * ecuad / 8 + 3 * Math.pow(e, 4) / 32 +
                                    45 * Math.pow(e, 6) / 1024) * Math.sin(2 * yfior) + (15 * Math.pow(e, 4) / 256 + 45 * Math.pow(e, 6) / 1024) * Math.sin(4 * yfior) - (35 * Math.pow(e, 6) / 3072 * Math.sin(6 * yfior))));

                            double yum1 = Math.pow(dendmf, 2) / 2;
                            Double yum2 = Double.valueOf((5 - fum1 + 9 * fum3 + Math.pow(fum3, 2) * 4) * Math.pow(dendmf, 4) / 24);
                            Double yum3 = Double.valueOf((61 - (58 * fum1) + Math.pow(fum1, 2) + (600 * fum3) - epicuad * 330) * Math.pow(dendmf, 6) / 720);
                            // Northing: scale 0.9992 times the arc difference plus the
                            // tan-weighted series, plus 2000000.
                            Double yum = Double.valueOf(factor * (fum4 - fum5 + (Math.tan(inclat3) * verom * (yum1 + yum2 + yum3))) + yo);
                            //YUM
                            Double xum1 = dendmf;
                            Double xum2 = Double.valueOf((1 - fum1 + fum3) * (Math.pow(dendmf, 3) / 6));
                            Double xum3 = Double.valueOf((5 - (18 * fum1) + Math.pow(fum1, 2) + 72 * fum3 - epicuad * 58) * (Math.pow(dendmf, 5) / 120));
                            // Easting: scale times radius times the series in dendmf, plus
                            // 5000000.
                            Double xum = Double.valueOf((factor * verom * (xum1 + xum2 + xum3)) + xo);
                            //XUM
                            BigDecimal xumr = new BigDecimal(xum).setScale(3, RoundingMode.HALF_UP);
                            xum = xumr.doubleValue();
                            BigDecimal yumr = new BigDecimal(yum).setScale(3, RoundingMode.HALF_UP);
                            yum = yumr.doubleValue();

                            // Misma transformacion para la posicion actual del marcador arrastrado
                            double latituded5 = latituded;
                            double longituded6 = longituded;

                            Double latdegr2 = Double.valueOf(latituded5);
                            Double londegr2 = Double.valueOf(longituded6);

                            // Second projection, of the marker's current position; xum2_ and yum2_
                            // are the new easting and northing.
                            double latr2 = Math.toRadians(latdegr2);
                            double lonr2 = Math.toRadians(londegr2);
                            Double v2 = semayora / (Math.sqrt(1 - (ecuad * Math.pow(Math.sin(latr2), 2))));
                            double alturaelip2 = 0;
                            double ve2 = v2 + alturaelip2;
                            Double xe2 = Double.valueOf(ve2 * Math.cos(latr2) * Math.cos(lonr2));
                            Double ye2 = Double.valueOf(ve2 * Math.cos(latr2) * Math.sin(lonr2));
                            Double ze2 = Double.valueOf(v2 * (1 - ecuad) + alturaelip2) * Math.sin(latr2);

                            Double rc2 = Math.sqrt(Math.pow(xe2, 2) + Math.pow(ye2, 2));
                            Double inclong2 = Math.atan(ze2 / (rc2 * (1 - ecuad)));
                            Double inclatf2 = Math.atan(ze2 / (rc2 * (1 - ecuad)));
                            //INCLATF
                            double unom22 = Math.toRadians(longituded6);

                            //LONG0M
                            Double lono22 = Double.valueOf(Math.toRadians(origencm));
                            //latfm
                            Double latfnom2 = inclatf2;

                            Double verom2 = semayora / (Math.sqrt(1 - (ecuad * Math.pow(Math.sin(latfnom2), 2))));
                            Double dendmf2 = Double.valueOf((unom22 - lono22) * Math.cos(inclatf2));

                            Double fum12 = Double.valueOf(Math.pow(Math.tan(latr2), 2));
                            BigDecimal fum1r2 = new BigDecimal(fum12).setScale(5, RoundingMode.DOWN);
                            fum12 = fum1r2.doubleValue();
                            BigDecimal fum2r2 = new BigDecimal(fum12).setScale(6, RoundingMode.HALF_UP);
                            //UF2
                            Double fum32 = Double.valueOf(epicuad * Math.pow(Math.cos(inclatf2), 2));
                            double yfior2 = Math.toRadians(yfio);

                            //UF4
                            Double fum42 = Double.valueOf(semayora * ((1 - ecuad / 4 - 3 * Math.pow(e, 4) / 64 - 5 * Math.pow(e, 6) / 256) * inclatf2 - (3 * ecuad / 8 + 3 * Math.pow(e, 4) / 32 +
                                    45 * Math.pow(e, 6) / 1024) * Math.sin(2 * inclatf2) + (15 * Math.pow(e, 4) / 256 + 45 * Math.pow(e, 6) / 1024) * Math.sin(4 * inclatf2) - (35 * Math.pow(e, 6) / 3072 * Math.sin(6 * inclatf2))));

                            Double fum52 = Double.valueOf(semayora * ((1 - ecuad / 4 - 3 * Math.pow(e, 4) / 64 - 5 * Math.pow(e, 6) / 256) * yfior2 - (3 * ecuad / 8 + 3 * Math.pow(e, 4) / 32 +
                                    45 * Math.pow(e, 6) / 1024) * Math.sin(2 * yfior2) + (15 * Math.pow(e, 4) / 256 + 45 * Math.pow(e, 6) / 1024) * Math.sin(4 * yfior2) - (35 * Math.pow(e, 6) / 3072 * Math.sin(6 * yfior2))));
                            double yum12 = Math.pow(dendmf2, 2) / 2;

                            Double yum22 = Double.valueOf((5 - fum12 + (9 * fum32) + Math.pow(fum32, 2) * 4) * Math.pow(dendmf2, 4) / 24);
                            Double yum32 = Double.valueOf((61 - (58 * fum12) + Math.pow(fum12, 2) + (600 * fum32) - epicuad * 330) * Math.pow(dendmf2, 6) / 720);
                            Double yum2_ = Double.valueOf(factor * (fum42 - fum52 + (Math.tan(inclatf2) * verom2 * (yum12 + yum22 + yum32))) + yo);
                            //YUM

                            Double xum12 = dendmf2;

                            Double xum22 = Double.valueOf((1 - fum12 + fum32) * (Math.pow(dendmf2, 3) / 6));
                            Double xum32 = Double.valueOf((5 - (18 * fum12) + Math.pow(fum12, 2) + 72 * fum32 - epicuad * 58) * (Math.pow(dendmf2, 5) / 120));
                            Double xum2_ = Double.valueOf((factor * verom2 * (xum12 + xum22 + xum32)) + xo);

                            //XUM

                            BigDecimal xumr2 = new BigDecimal(xum2_).setScale(3, RoundingMode.HALF_UP);
                            xum2_ = xumr2.doubleValue();
                            BigDecimal yumr2 = new BigDecimal(yum2_).setScale(3, RoundingMode.HALF_UP);
                            yum2_ = yumr2.doubleValue();
                            String mtxt = prbmd2 + "," + yum + "," + xum + ",M" + prbmd2;
                            // The list entry has the form "number,northing,easting,0,desc", with
                            // northing first.
                            String mtxt0 = prbmd2 + "," + yum + "," + xum + ",0," + descbase;

                            // The stored position must still be in latLngList. Otherwise the event
                            // is dropped and only the drag wait is closed.
                            if (latLngList.contains(parr)) {
                                latLngList.remove(parr);
                                Marker marker = markerList.get(markerList.size() - 1);
                                LatLng parr2 = new LatLng(latituded5, longituded6);
                                // Because remove with a Double argument removes by value, valx and
                                // valy lose the first entry equal to the old easting and northing.
                                // The new values are then inserted at index numpu - 1.
                                valx.remove(xum);
                                valy.remove(yum);
                                // dval is the point's list index. Point 2 has index 1, so lista,
                                // valx, valy and latLngList all receive the new values at position
                                // 1.
                                Integer dval = (int) (valnum - 1);
                                lista.remove((int) dval);
                                lista.add(dval, prbmd2 + "," + yum2_ + "," + xum2_ + ",0," + descbase);
                                valx.add(dval, xum2_);
                                valy.add(dval, yum2_);
                                latLngList.add(dval, parr2);
//aqui actualizar posiciones en tablas
                                Map<String, Object> dispositivoPosicion = new HashMap<>();
                                dispositivoPosicion.put("longitud", longituded6);
                                dispositivoPosicion.put("latitud", latituded5);
                                dispositivoPosicion.put("este", xum2_);
                                dispositivoPosicion.put("norte", yum2_);

                                String mpune = markef.getTag().toString();
                                // The document to update is named from the numpu read back: "M"
                                // plus its formatted number.
                                String vnumberf = "M" + prbmd2;
                                mFirestore.collection("Usuarios").document(usuario).collection("Polilineas") .document(nomru)
                                        .collection("Puntos").document(vnumberf)
                                        .update(dispositivoPosicion).addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void unused) {
                                                // Success closes the drag wait, re-enables dragging
                                                // and redraws the line and lengths from the updated
                                                // lists.
                                                valparr = 1;
                                                delrec.setVisibility(View.VISIBLE);
                                                if (dprogressd != null) {
                                                    dprogressd.dismiss();
                                                }
                                                for (Marker marker : markerList) {
                                                    marker.setDraggable(true);
                                                }
                                                createpolyline();
                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(Exception e) {
                                                // Failure closes the wait and re-enables dragging,
                                                // while the local lists already hold the new
                                                // position.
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
                            }} else {
                            liberarArrastre();
                        }}}).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        liberarArrastre();
                    }
                });}

    // Closes the drag wait and lets the markers be dragged again.
    private void liberarArrastre() {
        // Same steps as the update handlers in arrastre, without the redraw.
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
     * Resets the map, lists and panels and starts a new stamp through primpar; no Firestore point
     * documents are deleted.
     */
    public void mtel() {
        mMap.clear();
        if (polyline != null) {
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
        lista.clear();


    }

    /**
     * Returns a two-digit month for 1 to 12; any other value returns "JAN".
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

    private void updateMarkerLocation(Marker marker, boolean converter) {
    }

    private void convertir() {

    }

}
