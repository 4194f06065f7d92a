/*
 * Shows a saved measurement on a Google map and exports its points as a shareable text file. The
 * measurement is an area polygon, a distance polyline or a point survey, and its points are read
 * from Firestore. onCreate checks storage access and connectivity, empties the shared export
 * folder, creates an empty PNEZD file and fills the info panel for the "tipo" extra, then requests
 * the map. onMapReady stores mMap and starts the matching Firestore query; each returned point is
 * placed in shared fields, appended to the file by insertardatos and added as a marker before the
 * shape is drawn and the camera fitted. Closing through the toolbar or back button deletes the
 * file, and onDestroy stops location updates.
 */
package com.vellarel.colsat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Activity that owns the map, the export file and every dialog of the measurement viewer; all
 * callbacks run on the main thread and share the fields below instead of passing values as
 * parameters.
 */
public class VerMediciones extends AppCompatActivity implements OnMapReadyCallback {

    TextView contador, txtlot, txtlots, txtam, txtat, snippet, tvtiempo, parmap, sear, tb1, tb2, tvindi;
    Button buttonormal,buttonhibri;
    GoogleMap mGoogleMap;
    private String nombreruta,ftarman,tmed,nombremed;
    FirebaseFirestore mFirestore;
    MarkerOptions markerOptions;
    Marker mCurrLocationMarker;
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    ImageButton imcapa,imactual,imcompartir,ima;
    CheckBox checkBox;
    Spinner metocorde;
    /**
     * valdec chooses the polygon fill: 0 fills blue, 1 leaves it transparent. It is derived from
     * the "dsvs" preference in onCreate and updated by the preferences dialog.
     */
    Integer idx,valdec,vmc;
    View mapView;
    /**
     * Map assigned in onMapReady; every drawing method dereferences it, so none of them may run
     * before that callback.
     */
    GoogleMap mMap;
    SupportMapFragment mapFrag,mapFragment;
    LocationRequest mLocationRequest;
    Marker marketotal, marker;
    /**
     * latit, longit, cnorte and ceste hold the values of the Firestore document currently being
     * processed, and insertardatos reads cnorte and ceste from here. numarkers counts the points
     * written so far and supplies the point number of each file line; lat and lon receive the
     * computed shape center.
     */
    double  feste,fnorte,a,med0,fi0,fi1,fi2, van, valo, fesc,
            vangeste,vangnor,numarkers,latitude,longitude,ceste,cnorte,lon,lat,latit,longit,estelam,nortelam,arecfin;
    float sum;
    /**
     * Kept as declared; the methods shown never read or fill it.
     */
    private HashMap<Marker, Integer> markerIdMapping = new HashMap<>();
    /**
     * Every marker added by the current query, in query order; the visibility checkbox and the
     * "levanta" camera fit iterate over this list.
     */
    List<Marker> allmarkers = new ArrayList<>();
    /**
     * Positions in query order, used as the vertex list of the polygon or polyline, so the "numpu"
     * ordering of the query decides the shape's vertex order.
     */
    List<LatLng> latLngList = new ArrayList<>();
    List<Marker> markerList = new ArrayList<>();
    int height;
    /**
     * sepde holds the default decimal separator as a one-character string and selects the
     * DecimalFormat pattern in insertardatos and in the marker click handler.
     */
    String txtPath,nomru,descrip,desicvi,valvis,usuario,valprelev,presu,presd,prest,vchu,vchud,valformat,sepde;
    /**
     * The PNEZD export file. It is created empty in onCreate (or in alter), appended to by
     * insertardatos, shared from the popup menu and deleted when the user leaves through the
     * toolbar or back button.
     */
    File filef;
    ArrayList<Double> valx = new ArrayList<>();
    ArrayList<Double> valy = new ArrayList<>();
    AlertDialog alerta = null;
    Polyline polyline=null;
    Polygon polygon=null;
    TableLayout tblmarcador,ven1,ven2;
    List<LatLng> lista= new ArrayList<>();
    List<LatLng> latpru= new ArrayList<>();
    MarkerOptions options1 = new MarkerOptions();
    List<LatLng> latlngs1 = new ArrayList<>();
    List<Marker> ma1 = new ArrayList<>();
    Marker mk, mm1;
    ImageButton masinfo,masinfod;
    /**
     * App-private preferences named after the app_name string; keys read here include "dsvs",
     * "email", "subu", "subd" and "subt".
     */
    private SharedPreferences settings;
    /**
     * Holds the listener only once it is registered, so onDestroy unregisters exactly what was
     * requested and does nothing when permission was missing.
     */
    private LocationListener mLocationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the viewer in a fixed order: storage gate, connectivity gate, folder cleanup,
        // preferences, view lookup, export file creation, type-specific panel, toolbar and finally
        // the asynchronous map request. Returning early at either gate leaves the map unrequested,
        // so onMapReady and the Firestore queries never run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vermediciones);
        final Locale loc = new Locale("en", "US");
        // Forcing en-US as the default locale makes later default-locale formatting, including the
        // separator read below, use "." as the decimal separator.
        Locale.setDefault(loc);
        try {
            // The permission gate runs only below API 30; from API 30 on, the dialog is never
            // shown and setup continues directly.
            if (Build.VERSION.SDK_INT < 30) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // The dialog is not cancelable, so the user must either open this app's system
                    // settings page or close the activity; both buttons finish the activity.
                    AlertDialog.Builder alb = new AlertDialog.Builder(this);
                    View vistateng = getLayoutInflater().inflate(R.layout.dialogo_permisoalm, null);
                    alb.setView(vistateng);
                    alb.setCancelable(false);
                    alb.create().show();
                    Button configs = vistateng.findViewById(R.id.configs);
                    ImageButton btnclose = vistateng.findViewById(R.id.btnclose);
                    configs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            VerMediciones.this.finish();
                        }
                    });
                    btnclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            VerMediciones.this.finish();
                        }
                    });
                    // Stops onCreate here so nothing below runs without write access; the
                    // surrounding catch also ends setup silently if building the dialog throws.
                    return;
                }
            }
        } catch (Exception e) {
            
        }
        // Everything that follows, including the map, needs an active connected network; without
        // one only a toast is shown and the activity stays on an empty layout.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            try {
                // Deletes every file left in Downloads/ColSatFiles/Shared from earlier sessions
                // before a new export is written; listFiles returns null when the folder does not
                // exist, which skips the loop.
                txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared").toString();
                File folder = new File(txtPath);
                File[] listFiles = folder.listFiles();
                if (listFiles != null ){
                    for (int i=0; i<listFiles.length; i++){
                        String nombrefnt = listFiles[i].getAbsolutePath();
                        listFiles[i].delete();
                    }
                }
            } catch (Exception e) {
                
            }
            // The "email" value becomes the Firestore user document id in every query, so an empty
            // preference queries a document whose id is the empty string.
            this.settings = this.getSharedPreferences(this.getString(R.string.app_name), Context.MODE_PRIVATE);
            desicvi = settings.getString("dsvs", "");
            usuario = settings.getString("email", "");
            presu = settings.getString("subu", "");
            presd = settings.getString("subd", "");
            prest = settings.getString("subt", "");
            ima = findViewById(R.id.imgdel);
            imcapa = findViewById(R.id.imgcap);
            imactual = findViewById(R.id.actual);
            imcompartir = findViewById(R.id.idshare);
            metocorde = findViewById(R.id.spnmc);
            tvtiempo = findViewById(R.id.idtvtime);
            tvindi = findViewById(R.id.idrc);
            parmap = findViewById(R.id.tvpp);
            mFirestore = FirebaseFirestore.getInstance();
            contador = findViewById(R.id.tvcount);
            // Because the default locale was set to en-US above, this separator is "." and the
            // "#.##" and "#.###" patterns are the ones chosen later.
            DecimalFormatSymbols unusualSymbols = DecimalFormatSymbols.getInstance();
            char separator = unusualSymbols.getDecimalSeparator();
            checkBox = (CheckBox) findViewById(R.id.idcheck);
            sepde = Character.toString(separator);
            tblmarcador=findViewById(R.id.tblra);
            ven1=findViewById(R.id.tblinfo);
            ven2=findViewById(R.id.tblinfod);
            txtam=findViewById(R.id.arm);
            txtat=findViewById(R.id.art);
            txtlot=findViewById(R.id.tvlot);
            txtlots=findViewById(R.id.tvlsr);
            masinfo=findViewById(R.id.imored);
            masinfod=findViewById(R.id.imore);
            med0 = -88.999982970;
            fi0 = Math.toRadians(13.784299340);
            fi1 = Math.toRadians(13.317632673333334);
            fi2 = Math.toRadians(14.2509660066666);
            numarkers=0.0;
            a = 6378137;
            fnorte = 295809.184;
            feste = 500000.0;
            fesc = 0.99996704;
            // Maps the stored choice to valdec: "si" gives 0, "no" gives 1, and any other value,
            // including the empty default, leaves valdec null and then sets it to 1, so an unset
            // preference means a transparent fill.
            if (desicvi.equals("si")){
                valdec=0;
            }if (desicvi.equals("no")){
                valdec=1;
            }if (valdec==null){
                valdec=1;
            }
            // These extras drive the screen: "nombredoc" is the Firestore document id of the
            // measurement, "tipo" selects the mode ("medar", "medist" or "levanta") and
            // "nombremed" names both the title and the export file.
            nombreruta = getIntent().getStringExtra("nombredoc");
            tmed = getIntent().getStringExtra("tipo");
            nombremed = getIntent().getStringExtra("nombremed");
            // Creates the shared folder with mkdirs when missing, then opens and immediately
            // closes an output stream on "<nombremed> (PNEZD).txt", which leaves an empty file
            // ready for insertardatos to append to.
            try {
                txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared").toString();
                filef = new File(txtPath, nombremed+" (PNEZD).txt" );
                File docs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS+"/ColSatFiles/Shared");
                boolean isCreada = docs.exists();
                if (!isCreada){
                    isCreada =  docs.mkdirs();
                }if (isCreada){
                    File archivo = new File(filef.getAbsolutePath());
                    FileOutputStream fos = new FileOutputStream(archivo);
                    fos.close();
                }
            }catch (FileNotFoundException e){
                alter();
                e.printStackTrace();
            }catch (IOException e){
                e.printStackTrace();
            }


            // Area mode: the pre-computed area, factor and perimeter strings come from the
            // launching intent and are only displayed, never recalculated here.
            if (tmed.equals("medar")){
                String amapa=getIntent().getStringExtra("amapa");
                String mvaraf=getIntent().getStringExtra("mvaraf");
                String ftarman=getIntent().getStringExtra("ftarman");
                String atierra=getIntent().getStringExtra("atierra");
                String varaf=getIntent().getStringExtra("varaf");
                String farman=getIntent().getStringExtra("farman");
                String lmapa=getIntent().getStringExtra("lmapa");
                String mperikm=getIntent().getStringExtra("mperikm");
                String ltierra=getIntent().getStringExtra("ltierra");
                String perikm=getIntent().getStringExtra("perikm");
                txtam.setText(amapa);
                txtat.setText(atierra);
                txtam.setText(amapa);
                // Opens a non-cancelable detail dialog that shows the map-scale and ground-scale
                // values side by side; its own OK button is the only way to close it.
                masinfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder alb = new AlertDialog.Builder(VerMediciones.this);
                        View vistaalb1= getLayoutInflater().inflate(R.layout.dialogo_masinfo,null);
                        alb.setView(vistaalb1);
                        alb.setCancelable(false);
                        AlertDialog res= alb.create();
                        res.show();
                        TextView am1=vistaalb1.findViewById(R.id.am1),am2=vistaalb1.findViewById(R.id.am2),am3=vistaalb1.findViewById(R.id.am3),
                                at1=vistaalb1.findViewById(R.id.at1),at2=vistaalb1.findViewById(R.id.at2),at3=vistaalb1.findViewById(R.id.at3),
                                pm1=vistaalb1.findViewById(R.id.pm1),pm2=vistaalb1.findViewById(R.id.pm2),pt1=vistaalb1.findViewById(R.id.pt1),
                                pt2=vistaalb1.findViewById(R.id.pt2);
                        ImageView btmore=vistaalb1.findViewById(R.id.btninfod);

                        am1.setText(amapa);
                        am2.setText(mvaraf);
                        am3.setText(ftarman);

                        at1.setText(atierra);
                        at2.setText(varaf);
                        at3.setText(farman);

                        pm1.setText(lmapa);
                        pm2.setText(mperikm);

                        pt1.setText(ltierra);
                        pt2.setText(perikm);

                        // Opens a second explanatory dialog on top of the first one; each dialog
                        // keeps its own res reference, so each OK button dismisses only its own
                        // dialog.
                        btmore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AlertDialog.Builder dialogob = new AlertDialog.Builder(VerMediciones.this);
                                View vistaalb1 = getLayoutInflater().inflate(R.layout.dialogo_masinfo1,null);

                                dialogob.setView(vistaalb1);
                                dialogob.setCancelable(false);
                                AlertDialog res = dialogob.create();
                                res.show();

                                Button bk=vistaalb1.findViewById(R.id.okey);

                                bk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        res.dismiss();
                                    }
                                });

                            }
                        });


                        Button bk=vistaalb1.findViewById(R.id.okey);

                        bk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                res.dismiss();
                            }
                        });

                    }
                });
                // The query result is drawn with mMap, which only onMapReady assigns, so the
                // query is started from onMapReady.
                ven1.setVisibility(View.VISIBLE);
                ven2.setVisibility(View.GONE);
            }
            // Distance mode: the map and ground lengths are shown as "length = perimeter" pairs,
            // and the info table for distances replaces the one for areas.
            if (tmed.equals("medist")){
                String dlmapa=getIntent().getStringExtra("dlmapa");
                String dmperikm=getIntent().getStringExtra("dmperikm");
                String dltierra=getIntent().getStringExtra("dltierra");
                String dperikm=getIntent().getStringExtra("dperikm");
                txtlot.setText(dlmapa+" = "+dmperikm);
                txtlots.setText(dltierra+" = "+dperikm);
                masinfod.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder alb = new AlertDialog.Builder(VerMediciones.this);
                        View vistaalb1= getLayoutInflater().inflate(R.layout.dialogo_masinfo0,null);
                        alb.setView(vistaalb1);
                        alb.setCancelable(false);
                        AlertDialog res= alb.create();
                        res.show();

                        Button bk=vistaalb1.findViewById(R.id.okey);

                        bk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                res.dismiss();
                            }
                        });
                    }
                });
                ven1.setVisibility(View.GONE);
                ven2.setVisibility(View.VISIBLE);
            }
            final ImageButton ibr = findViewById(R.id.idraw);
            // Built without items or listeners; the raw-data button gets no click handler in the
            // shown code.
            final PopupMenu menuraw = new PopupMenu(getApplicationContext(), ibr);
            Menu menuOps = menuraw.getMenu();
            setTitle(nombremed);
            Toolbar myToolbar = findViewById(R.id.mibarravisual);
            setSupportActionBar(myToolbar);
            myToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
            // The close icon deletes the export file before finishing, so a shared file exists
            // only while this screen is open.
            myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        filef.delete();
                    }catch (Exception c){

                    }
                   finish();
                }
            });
            ArrayAdapter<CharSequence> adapterm = ArrayAdapter.createFromResource(getApplicationContext(), R.array.metocoorde,R.layout.spinnerdeformato);
            metocorde.setAdapter(adapterm);
            // Preselects the second entry of the coordinate-method spinner, which comes from the
            // metocoorde array resource.
            metocorde.setSelection(1);
            SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            // Map loading is asynchronous; onMapReady is called back on this activity once the map
            // is available and starts the drawing there.
            supportMapFragment.getMapAsync(this);
        }else {
            Toast.makeText(getApplicationContext(), "Para continuar debe tener una conexión a internet" , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fallback when the primary export file cannot be opened: it points filef at "<nombremed> -
     * PNEZD.txt" in the same folder and creates it empty. It uses mkdir, which creates only the
     * last folder level, so the parent folders must already exist; failures are printed and filef
     * keeps the new path either way.
     */
    private void alter() {
        try {
            Long tsLong = System.currentTimeMillis();
            Integer doi = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(tsLong)));
            txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Shared").toString();
            filef = new File(txtPath, nombremed+" - PNEZD.txt" );
            File docs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS+"/ColSatFiles/Shared");
            boolean isCreada = docs.exists();
            if (!isCreada){
                isCreada =  docs.mkdir();
            }if (isCreada){
                File archivo = new File(filef.getAbsolutePath());
                FileOutputStream fos = new FileOutputStream(archivo);
                fos.close();
            }
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Draws an area measurement. It reads Usuarios/{usuario}/Poligonos/{nombreruta}/Puntos ordered
     * by "numpu", writes one file line and adds one red marker per point, then builds a clickable
     * polygon from latLngList and fits the camera to it. The outer catch covers only starting the
     * query; exceptions inside the completion callback are not caught here.
     */
    private void dibujarpg() {
        try {
            mFirestore= FirebaseFirestore.getInstance();
            ArrayAdapter<CharSequence> adapterm = new ArrayAdapter<CharSequence>(VerMediciones.this,R.layout.spinnerdeformato);
            mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nombreruta).collection("Puntos").orderBy("numpu")
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            mFirestore= FirebaseFirestore.getInstance();
                            if (task.isSuccessful()) {
                                // Each field must be assigned before insertardatos runs, because
                                // that method reads cnorte, ceste and descrip from the fields
                                // instead of taking parameters.
                                for (QueryDocumentSnapshot document : task.getResult()) {

                                    descrip= document.getString("desc");
                                    String snip=document.getString("snip");
                                    latit= document.getDouble("latitud");
                                    longit= document.getDouble("longitud");
                                    cnorte = document.getDouble("norte");
                                    ceste= document.getDouble("este");
                                    insertardatos();
                                    latLngList.add(new LatLng(latit,longit));
                                    LatLng latlng= new LatLng(latit,longit);
                                    marketotal = mMap.addMarker(new MarkerOptions()
                                            .position(latlng)
                                            .title(descrip)
                                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                                    // The snippet defaults to "norte este" separated by a single
                                    // space; the marker click handler splits on that space and
                                    // parses both halves as numbers.
                                    marketotal.setSnippet(cnorte +" "+ceste);
                                    // The adapter is replaced on every loop pass with an identical
                                    // one, so the last one set serves all markers.
                                    mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter(){
                                        @Override
                                        public View getInfoWindow(Marker marker) {
                                            return null;
                                        }
                                        @Override
                                        public View getInfoContents(Marker marker) {

                                            LinearLayout info = new LinearLayout(getApplicationContext());
                                            info.setOrientation(LinearLayout.VERTICAL);
                                            TextView circuloname = new TextView(getApplicationContext());
                                            circuloname.setTextColor(Color.BLACK);
                                            circuloname.setGravity(Gravity.CENTER);
                                            circuloname.setTextSize(16);
                                            circuloname.setTypeface(null, Typeface.BOLD);
                                            circuloname.setText(marker.getTitle());
                                            snippet = new TextView(getApplicationContext());
                                            snippet.setTextColor(Color.BLUE);
                                            snippet.setTextSize(16);
                                            snippet.setText(marker.getSnippet());
                                            info.addView(circuloname);
                                            info.addView(snippet);
                                            snippet.setVisibility(View.GONE);
                                            return info;
                                        }
                                    });
                                    // A non-empty "snip" field on the document replaces the
                                    // coordinate snippet shown by default.
                                    if (snip != null && snip.length() >=1){
                                        marketotal.setSnippet(snip);
                                    }
                                    allmarkers.add(marketotal);
                                    for (Marker m: allmarkers) {
                                        m.setVisible(true);
                                    }
                                }
                                // Vertices follow the "numpu" order of the query; the polygon is
                                // drawn once, after all points have been added.
                                PolygonOptions polygonOptions=new PolygonOptions().addAll(latLngList).clickable(true);
                                polygon = mMap.addPolygon(polygonOptions);
                                polygon.setStrokeColor(Color.YELLOW);
                                // The yellow stroke stays the same in both branches; only the fill
                                // changes: blue when valdec is 0, transparent otherwise.
                                if (valdec==0) {
                                    polygon.setStrokeColor(Color.YELLOW);
                                    polygon.setFillColor(Color.BLUE);
                                }else {
                                    polygon.setStrokeColor(Color.YELLOW);
                                    polygon.setFillColor(Color.TRANSPARENT);
                                }
                                // Center of the bounding box, not of the area. Example: vertices
                                // (0,0), (0,2) and (4,0) give a box spanning latitude 0 to 4 and
                                // longitude 0 to 2, so the center is (2,1).
                                LatLng latlng=getPolygonCenterPoint((ArrayList<LatLng>) latLngList);
                                lat=latlng.latitude;
                                lon=latlng.longitude;
                                LatLngBounds bounds = getPolygonLatLngBounds(polygon.getPoints());
                                // Fits the whole polygon in view with 200 pixels of padding on
                                // each side.
                                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
                                tblmarcador.setVisibility(View.VISIBLE);
                                imcompartir.setVisibility(View.VISIBLE);
                                // Checking the box shows every marker in allmarkers and unchecking
                                // it hides them; the shape itself stays visible.
                                checkBox.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (checkBox.isChecked()){
                                            for (Marker m: allmarkers) {
                                                m.setVisible(true);
                                            }
                                        }else {
                                            for (Marker m: allmarkers) {
                                                m.setVisible(false);
                                            }
                                        }
                                    }
                                });

                            } else {
                                Log.d("FadeMove", "Error getting documents: ", task.getException());
                            }
                        }
                    });
        } catch (Exception e) {
            
        }

    }

    /**
     * Draws a distance measurement the same way as dibujarpg, but from the "Polilineas"
     * collection, and connects the points with a 7-pixel yellow polyline instead of a polygon; it
     * has no fill, so valdec does not apply here.
     */
    private void dibujarpl() {
        try {
            mFirestore= FirebaseFirestore.getInstance();
            ArrayAdapter<CharSequence> adapterm = new ArrayAdapter<CharSequence>(VerMediciones.this,R.layout.spinnerdeformato);
            mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nombreruta).collection("Puntos").orderBy("numpu")
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            mFirestore= FirebaseFirestore.getInstance();
                            if (task.isSuccessful()) {
                                for (QueryDocumentSnapshot document : task.getResult()) {

                                    descrip= document.getString("desc");
                                    String snip=document.getString("snip");
                                    latit= document.getDouble("latitud");
                                    longit= document.getDouble("longitud");
                                    cnorte = document.getDouble("norte");
                                    ceste= document.getDouble("este");
                                    insertardatos();
                                    latLngList.add(new LatLng(latit,longit));
                                    LatLng latlng= new LatLng(latit,longit);
                                    marketotal = mMap.addMarker(new MarkerOptions()
                                            .position(latlng)
                                            .title(descrip)
                                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                                    marketotal.setSnippet(cnorte +" "+ceste);
                                    mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter(){
                                        @Override
                                        public View getInfoWindow(Marker marker) {
                                            return null;
                                        }
                                        @Override
                                        public View getInfoContents(Marker marker) {

                                            LinearLayout info = new LinearLayout(getApplicationContext());
                                            info.setOrientation(LinearLayout.VERTICAL);
                                            TextView circuloname = new TextView(getApplicationContext());
                                            circuloname.setTextColor(Color.BLACK);
                                            circuloname.setGravity(Gravity.CENTER);
                                            circuloname.setTextSize(16);
                                            circuloname.setTypeface(null, Typeface.BOLD);
                                            circuloname.setText(marker.getTitle());
                                            snippet = new TextView(getApplicationContext());
                                            snippet.setTextColor(Color.BLUE);
                                            snippet.setTextSize(16);
                                            snippet.setText(marker.getSnippet());
                                            info.addView(circuloname);
                                            info.addView(snippet);
                                            snippet.setVisibility(View.GONE);
                                            return info;
                                        }
                                    });
                                    if (snip != null && snip.length() >=1){
                                        marketotal.setSnippet(snip);
                                    }
                                    allmarkers.add(marketotal);
                                    for (Marker m: allmarkers) {
                                        m.setVisible(true);
                                    }
                                }
                                // The line runs through the points in "numpu" order and is not
                                // closed, so the first and last points are not joined.
                                PolylineOptions polylineOptions=new PolylineOptions().addAll(latLngList).clickable(true);
                                polyline = mMap.addPolyline(polylineOptions);
                                polyline.setColor(Color.YELLOW);
                                polyline.setWidth(7);
                                // Returns the center of the line's bounding box. Example: points
                                // (0,0) and (2,6) give a center of (1,3).
                                LatLng latlng=getPolylineCentroid(polyline);
                                lat=latlng.latitude;
                                lon=latlng.longitude;
                                LatLngBounds bounds = getPolygonLatLngBounds(polyline.getPoints());
                                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
                                tblmarcador.setVisibility(View.VISIBLE);
                                imcompartir.setVisibility(View.VISIBLE);
                                checkBox.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (checkBox.isChecked()){
                                            for (Marker m: allmarkers) {
                                                m.setVisible(true);
                                            }
                                        }else {
                                            for (Marker m: allmarkers) {
                                                m.setVisible(false);
                                            }
                                        }
                                    }
                                });

                            } else {
                                Log.d("FadeMove", "Error getting documents: ", task.getException());
                            }
                        }
                    });
        } catch (Exception e) {
            
        }
    }

    /**
     * Shows a point survey from the "Lvts" collection. It writes and marks each point like the
     * other two modes, but draws no shape and fits the camera to the markers instead of a shape
     * outline.
     */
    private void mostrarpuntos() {
        try {
            mFirestore= FirebaseFirestore.getInstance();
            ArrayAdapter<CharSequence> adapterm = new ArrayAdapter<CharSequence>(VerMediciones.this,R.layout.spinnerdeformato);
            mFirestore.collection("Usuarios").document(usuario).collection("Lvts").document(nombreruta).collection("Puntos").orderBy("numpu")
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            mFirestore= FirebaseFirestore.getInstance();
                            if (task.isSuccessful()) {
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    descrip= document.getString("desc");
                                    String snip=document.getString("snip");
                                    latit= document.getDouble("latitud");
                                    longit= document.getDouble("longitud");
                                    cnorte = document.getDouble("norte");
                                    ceste= document.getDouble("este");
                                    insertardatos();
                                    latLngList.add(new LatLng(latit,longit));
                                    LatLng latlng= new LatLng(latit,longit);
                                    marketotal = mMap.addMarker(new MarkerOptions()
                                            .position(latlng)
                                            .title(descrip)
                                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                                    marketotal.setSnippet(cnorte +" "+ceste);
                                    mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter(){
                                        @Override
                                        public View getInfoWindow(Marker marker) {
                                            return null;
                                        }
                                        @Override
                                        public View getInfoContents(Marker marker) {

                                            LinearLayout info = new LinearLayout(getApplicationContext());
                                            info.setOrientation(LinearLayout.VERTICAL);
                                            TextView circuloname = new TextView(getApplicationContext());
                                            circuloname.setTextColor(Color.BLACK);
                                            circuloname.setGravity(Gravity.CENTER);
                                            circuloname.setTextSize(16);
                                            circuloname.setTypeface(null, Typeface.BOLD);
                                            circuloname.setText(marker.getTitle());
                                            snippet = new TextView(getApplicationContext());
                                            snippet.setTextColor(Color.BLUE);
                                            snippet.setTextSize(16);
                                            snippet.setText(marker.getSnippet());
                                            info.addView(circuloname);
                                            info.addView(snippet);
                                            snippet.setVisibility(View.GONE);
                                            return info;
                                        }
                                    });
                                    if (snip != null && snip.length() >=1){
                                        marketotal.setSnippet(snip);
                                    }
                                    allmarkers.add(marketotal);
                                    for (Marker m: allmarkers) {
                                        m.setVisible(true);
                                    }
                                }
                                // The bounds cover every marker position; with no documents the
                                // builder has nothing to include, and LatLngBounds.Builder.build()
                                // throws in that case.
                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        for (Marker m:allmarkers) {
                            builder.include(m.getPosition());
                        }
                        LatLngBounds bounds = builder.build();
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 200);
                        mMap.animateCamera(cu);
                        // In this mode the marker table is not made visible, and the checkbox
                        // listener is attached only later, by the marker click handler.
                        imcompartir.setVisibility(View.VISIBLE);
                            } else {
                                Log.d("FadeMove", "Error getting documents: ", task.getException());
                            }
                        }
                    });
        } catch (Exception e) {
            
        }
    }

    /**
     * Appends one PNEZD line (point number, northing, easting, elevation, description) for the
     * point currently held in the fields. Elevation is always written as 0. It must run once per
     * point, because each call advances numarkers.
     */
    private void insertardatos() {
        numarkers=numarkers+1;
        // After the loop finishes, mostrar holds the line built on the last pass, whose index
        // equals numarkers. Example: on the third point numarkers becomes 3, nummar is 4, the loop
        // runs i = 1..3 and writes "3,<norte>,<este>,0,<desc>".
        double nummar=numarkers+1;
        String mostrar="";
        DecimalFormat formateador;
        if (sepde.equals(".")) {
            DecimalFormat formated= new DecimalFormat("#.##");
            formateador=formated;
        }else {
            DecimalFormat formated= new DecimalFormat("#,##");
            formateador=formated;
        }
        for (int i=1;i<nummar;i++) {
            String sinformato=formateador.format(i);
            String ssinformato=String.valueOf(cnorte);
            String sssinformato=String.valueOf(ceste);
            String nombrep="M"+i;
            mostrar=i+","+cnorte+","+ceste+","+"0"+","+descrip;

        }
        File docs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS+"/ColSatFiles/Shared");
        File txtPath = new File(docs, nombremed+" (PNEZD).txt");
        // Appends only when filef already exists. If it is missing, the file is created and this
        // call writes nothing, so lines start appearing from the next point on. Write errors are
        // dropped silently.
        if (filef.exists())
        {
            try
            {
                FileWriter fichero = new FileWriter(filef, true);
                fichero.write(mostrar+"\n");
                fichero.close();
            }
            catch (Exception e){

            }
        } else {
            try {
                filef.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if("medar".equals(tmed)){
            MenuInflater inflater =  getMenuInflater();
            inflater.inflate(R.menu.mnpref, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens a dialog at the top of the screen with a "Sí"/"No" spinner. The spinner is preset
        // from the stored "dsvs" value, and "No" is preselected when that value is neither "si"
        // nor "no".
        if(id==R.id.prefer) {
            try {
                this.settings = this.getSharedPreferences(this.getString(R.string.app_name), Context.MODE_PRIVATE);
                desicvi = settings.getString("dsvs", "");
                AlertDialog.Builder alb = new AlertDialog.Builder(VerMediciones.this);
                View objViewn = getLayoutInflater().inflate(R.layout.dialogo_prefver, null);
                alb.setView(objViewn);
                alb.setCancelable(false);
                AlertDialog alertD = alb.create();
                alertD.show();
                alertD.getWindow().setGravity(Gravity.TOP);
                List<String> agregardatos = new ArrayList<>();
                agregardatos.add("Sí");
                agregardatos.add("No");
                ArrayAdapter<String> dataAdapteradw5 = new ArrayAdapter<>(this.getApplicationContext(), R.layout.spinnerdeformato, agregardatos);
                Spinner seleccion = (Spinner)objViewn.findViewById(R.id.idnr);
                final Button AviATemp = objViewn.findViewById(R.id.aceptar);
                final Button apb = objViewn.findViewById(R.id.cancelar);

                Integer vp = null;
                if (desicvi.equals("si")){
                    vp=0;
                }if (desicvi.equals("no")){
                    vp=1;
                }

                seleccion.setAdapter(dataAdapteradw5);

                if (vp==null){
                    seleccion.setSelection(1);
                }else {
                    seleccion.setSelection(vp);
                }
                AviATemp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Position 0 ("Sí") stores "si" and gives a blue fill; any other position
                        // stores "no" and gives a transparent one. An already drawn polygon is
                        // recolored at once, and commit writes the preference synchronously before
                        // the dialog closes.
                        Integer valvis = seleccion.getSelectedItemPosition();
                        SharedPreferences.Editor editor = settings.edit();
                        if (valvis == 0) {
                            editor.putString("dsvs", "si");
                            valdec = 0;
                            if (polygon!=null){
                                polygon.setStrokeColor(Color.YELLOW);
                                polygon.setFillColor(Color.BLUE);
                            }
                        } else {
                            editor.putString("dsvs", "no");
                            valdec = 1;
                            if (polygon!=null){
                                polygon.setStrokeColor(Color.YELLOW);
                                polygon.setFillColor(Color.TRANSPARENT);
                            }
                        }
                        editor.commit();
                        alertD.dismiss();

                    }
                });
                apb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertD.dismiss();

                    }
                });
            } catch (android.content.ActivityNotFoundException anfe) {
                
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        if ("medar".equals(tmed)){
            dibujarpg();
        }
        if ("medist".equals(tmed)){
            dibujarpl();
        }
        if ("levanta".equals(tmed)){
            mostrarpuntos();
        }
        mMap.setMaxZoomPreference(50.0f);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapView = mapFragment.getView();
        // Finds the map's compass view by its "GoogleMapCompass" tag and re-anchors it to the top
        // end corner; the margins below are in pixels.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mapView.findViewWithTag("GoogleMapCompass").getLayoutParams();
        rlp.addRule(RelativeLayout.ALIGN_PARENT_END);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
        // position on top right
        rlp.rightMargin =6;
        rlp.topMargin=360;

        // Layer dialog. parmap holds the applied map type as "1", "2" or "3", and that value
        // highlights the matching button when the dialog opens. The dialog's tv field holds the
        // pending choice until Save applies it.
        imcapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presu = settings.getString("subu", "");
                presd = settings.getString("subd", "");
                prest = settings.getString("subt", "");
                final AlertDialog.Builder dialogo1= new AlertDialog.Builder((VerMediciones.this));
                View vistaalb1 = getLayoutInflater().inflate(R.layout.dialogo_capas,null);
                dialogo1.setView(vistaalb1);
                dialogo1.setCancelable(false);
                final AlertDialog res = dialogo1.create();
                res.show();
                final ImageButton ti1,ti2,ti3;
                ti1=vistaalb1.findViewById(R.id.idtm1);
                ti2=vistaalb1.findViewById(R.id.idtm2);
                ti3=vistaalb1.findViewById(R.id.idtm3);
                final TextView tvs=vistaalb1.findViewById(R.id.txsat),tvn=vistaalb1.findViewById(R.id.txst),tvr=vistaalb1.findViewById(R.id.txrel);
                ImageButton btnclose=vistaalb1.findViewById(R.id.btnclose);
                final TextView tv=vistaalb1.findViewById(R.id.tvin);
                String parm=parmap.getText().toString();
                if(parm.equals("1")){
                    ti1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    tvs.setTextColor(Color.parseColor("#2275F1"));
                }
                if(parm.equals("2")){
                    ti2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    tvn.setTextColor(Color.parseColor("#2275F1"));
                }
                if(parm.equals("3")){
                    ti3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    tvr.setTextColor(Color.parseColor("#2275F1"));
                }
                btnclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        res.dismiss();
                    }
                });
                // Each layer button highlights itself, greys the other two and records its choice
                // in tv, without changing the map until Save is pressed.
                ti1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ti1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        ti2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        ti3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        tvs.setTextColor(Color.parseColor("#2275F1"));
                        tvn.setTextColor(Color.parseColor("#000000"));
                        tvr.setTextColor(Color.parseColor("#000000"));
                        tv.setText("1");
                    }
                });
                ti2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ti1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        ti2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        ti3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        tvs.setTextColor(Color.parseColor("#000000"));
                        tvn.setTextColor(Color.parseColor("#2275F1"));
                        tvr.setTextColor(Color.parseColor("#000000"));
                        tv.setText("2");
                    }
                });
                ti3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ti1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        ti2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        ti3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        tvs.setTextColor(Color.parseColor("#000000"));
                        tvn.setTextColor(Color.parseColor("#000000"));
                        tvr.setTextColor(Color.parseColor("#2275F1"));
                        tv.setText("3");
                    }
                });
                final Button apb=vistaalb1.findViewById(R.id.guardar);
                apb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "1" selects hybrid, "2" normal and "3" terrain, and the choice is copied
                        // into parmap so the next dialog shows it. "0" only closes the dialog; any
                        // other value leaves it open.
                        String vp=tv.getText().toString();
                        if (vp.equals("0")){
                            res.dismiss();
                        }
                        if (vp.equals("1")){
                            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            parmap.setText("1");
                            res.dismiss();
                        }if (vp.equals("2")){
                            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            parmap.setText("2");
                            res.dismiss();
                        }if (vp.equals("3")){
                            mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                            parmap.setText("3");
                            res.dismiss();
                        }
                    }
                });
            }
        });


        // Re-fits the camera to the current measurement with the same 200-pixel padding used after
        // loading. Pressed before the query completes, polygon or polyline is still null; the
        // exception that follows is swallowed and the button does nothing.
        imactual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (tmed.equals("medar")){
                        LatLngBounds bounds = getPolygonLatLngBounds(polygon.getPoints());
                        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
                    }
                    if (tmed.equals("medist")){
                        LatLngBounds bounds = getPolygonLatLngBounds(polyline.getPoints());
                        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
                    }
                    if (tmed.equals("levanta")){
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        for (Marker m:allmarkers) {
                            builder.include(m.getPosition());
                        }
                        LatLngBounds bounds = builder.build();
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 200);
                        mMap.animateCamera(cu);
                    }
                } catch (Exception e) {
                    
                }

            }
        });
        final PopupMenu dropDownMenu = new PopupMenu(getApplicationContext(), imcompartir);
        final Menu menuOpts = dropDownMenu.getMenu();
        dropDownMenu.getMenuInflater().inflate(R.menu.compartiruta, menuOpts);
        // Shares the export file through a FileProvider content URI with the authority
        // "<package>.provider" and temporary read permission for the receiver. If filef no longer
        // exists, a toast is shown instead.
        dropDownMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if(id==R.id.companube){
                    try {
                        String fuente= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS+"/ColSatFiles/Shared").toString();
                        fuente=fuente + File.separator + nombremed + ".txt";
                        File file = new File(fuente);
                        if (filef.exists()) {
                            Uri contentUri = FileProvider.getUriForFile(VerMediciones.this, getPackageName()+".provider", filef);
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                            startActivity(Intent.createChooser(shareIntent, "Share the file ..."));
                        }else {
                            Toast.makeText(VerMediciones.this, "No se pudo crear el archivo de puntos", Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        
                    }
                }
                return true;
            }
        });
        imcompartir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dropDownMenu.show();
            }
        });

        // The map starts in hybrid mode, which the layer dialog represents as "1".
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener(){
            @Override
            public boolean onMarkerClick(Marker marker) {
                String sau;
                sau=marker.getSnippet();
                String[] detec= sau.split(" ");
                String detecl=detec[0];
                String detecs=detec[1];
                Double vdel=Double.valueOf(detecl);
                Double vdes=Double.valueOf(detecs);
                Toast toast = new Toast(getApplicationContext());
                View objView= getLayoutInflater().inflate(R.layout.toastmarkera, (ViewGroup)findViewById(R.id.lytLayout));
                toast.setView(objView);
                TextView telem1=objView.findViewById(R.id.idesct);
                TextView telem2=objView.findViewById(R.id.idlatt);
                TextView telem3=objView.findViewById(R.id.idlont);
                telem1.setText(marker.getTitle());
                telem2.setText(detecl);
                telem3.setText(detecs);

                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                DecimalFormat formateador;
                if (sepde.equals(".")) {
                    DecimalFormat formated= new DecimalFormat("#.###");
                    formateador=formated;
                }else {
                    DecimalFormat formated= new DecimalFormat("#,###");
                    formateador=formated;
                }
                // Attaches the same show-or-hide-all-markers behavior to the checkbox on every
                // marker click; in survey mode this is the only place the checkbox gets a
                // listener.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkBox.isChecked()){
                            for (Marker m: allmarkers) {
                                m.setVisible(true);
                            }
                        }else {
                            for (Marker m: allmarkers) {
                                m.setVisible(false);
                            }
                        }
                    }
                });


                return false;
            }
        });
        LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

        LocationListener locationListener = new LocationListener() {
            // en el momento que cambia la ubicación
            @Override
            public void onLocationChanged(Location location) {
                // Receives updates but does nothing with the location, so updates use the provider
                // without changing the screen.
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    }
            }
            //cuando es desconectado el proveedor
            @Override
            public void onProviderDisabled(String provider) {}
            //cuando es seleccionado el proveedor de ubicación
            @Override
            public void onProviderEnabled(String provider) {}
            //cuando se cambia el estatus del proveedor
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {}

        };
        String locationProvider = LocationManager.NETWORK_PROVIDER;//nos sirve para obte la ubicación del movil network/ partir de los datos de la red GPS/a través del receptor GPS
        // This call runs only when a location permission is granted. Passing 0 ms and 0 m
        // requests every update the network provider produces.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationListener = locationListener;
            locationManager.requestLocationUpdates(locationProvider, 0, 0,locationListener);
        }
    }

    /**
     * Returns the center of the bounding box of the given points. It needs at least one point,
     * because LatLngBounds.Builder.build() throws when nothing was included. Example: (10,20) and
     * (12,24) give (11,22).
     */
    private LatLng getPolygonCenterPoint(ArrayList<LatLng> polygonPointsList){
        LatLng centerLatLng = null;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < polygonPointsList.size(); i++)
        {
            builder.include(polygonPointsList.get(i));
        }
        LatLngBounds bounds = builder.build();
        centerLatLng =  bounds.getCenter();
        return centerLatLng;
    }
    /**
     * Despite its name, this returns the bounding-box center of the polyline's points rather than
     * a length-weighted centroid. Like the polygon version, it needs at least one point.
     */
    public LatLng getPolylineCentroid (Polyline polyline) {
        LatLng centroidlatLng = null;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (int i = 0, len = polyline.getPoints().size(); i< len; i++) {
            builder.include(polyline.getPoints().get(i));
        }

        LatLngBounds bounds = builder.build();
        centroidlatLng =  bounds.getCenter();

        return centroidlatLng;
    }
    /**
     * Returns the smallest bounds that contain every point. It is used for both polygons and
     * polylines to fit the camera, and it throws on an empty list.
     */
    private static LatLngBounds getPolygonLatLngBounds(final List<LatLng> polygonPointsList)
    {
        final LatLngBounds.Builder builder = LatLngBounds.builder();
        for (final LatLng latLngPoint : polygonPointsList)
        {
            builder.include(latLngPoint);
        }
        return builder.build();
    }
    @Override
    public void onBackPressed() {
        // Back navigation follows the same path as the toolbar close icon, so the export file is
        // deleted here too.
        atras();
    }
    private void atras(){
        // Deleting the file before finishing leaves no export behind. Any exception is ignored so
        // that finish still runs.
        try {
            filef.delete();
        }catch (Exception e){

        }

        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the location listener from onMapReady so updates stop once the activity is
        // destroyed. Clearing the field makes a second pass do nothing.
        if (mLocationListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mLocationListener);
            mLocationListener = null;
        }
        super.onDestroy();
    }

}
