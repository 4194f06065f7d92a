/*
 * Lets the user pick a geographic point and hands it to GeoToMagnas, either from the device's last
 * known location or from a draggable marker placed on a Google map. onCreate checks the location
 * permission and network, binds the views, sets up Places search, starts the GPS settings check
 * and requests the map. onMapReady then wires the layer dialog, the method spinner, the save
 * button, the recenter button and a network location listener. On save, latitude and longitude are
 * rounded to seven decimals and the longitude sign is flipped so west is positive. The hemisphere
 * and a three-degree longitude band go into SharedPreferences, and the coordinates go out as
 * "norte" and "este" string extras. The TextViews indmar and parmap act as state flags shared
 * between the handlers.
 */
package com.vellarel.colsat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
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
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static android.graphics.Color.parseColor;

/**
 * Activity that receives the map through OnMapReadyCallback: getMapAsync in onCreate later calls
 * onMapReady, and most listeners are installed there. Until then only the views, preferences and
 * search button are set up.
 */
public class CapturarCoorGTM extends AppCompatActivity implements OnMapReadyCallback {
    GoogleMap mGoogleMap;
    SupportMapFragment mapFrag;
    LocationRequest mLocationRequest;
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    Marker mCurrLocationMarker;
    /**
     * Capture method selector. Position 0 uses the device's last known location. Position 1 uses a
     * marker the user places by clicking the map.
     */
    Spinner metocorde;
    /**
     * Position read from metocorde in onItemSelected. A value of 1 switches on marker mode.
     */
    Integer vmc;
    Integer idx;
    /**
     * Save button. Its listener is first installed in onMapReady and is replaced with an
     * equivalent one every time a marker drag ends.
     */
    Button buttoncoor;
    /**
     * Recenter button. It is also clicked from code when the spinner goes back to the
     * current-location method.
     */
    ImageButton imagenps;
    ImageButton imcapa;
    /**
     * Text used as a flag. A map click that places a marker sets it to "1". Switching to the
     * current-location method or picking a search result sets it to "0", and the marker save path
     * refuses to continue while it reads "0".
     */
    TextView indmar;
    TextView norven;
    TextView esteven;
    TextView altuven;
    TextView preciven;
    /**
     * Text holding the current layer code: "1" hybrid, "2" normal, "3" terrain. The layer dialog's
     * OK button writes it, and the dialog reads it to highlight the active layer when it reopens.
     */
    TextView parmap;
    /**
     * Source of the coordinates for marker-mode saves. An accepted map click replaces it and a
     * finished drag moves it. It stays null until the first accepted click.
     */
    MarkerOptions markerOptions;
    String valgtl;
    /**
     * Raw "vgtl" preference. "no" suppresses the introductory capture dialog; any other value,
     * including an empty one, shows it.
     */
    String valprelev;
    double longitude;
    double latitude;
    AlertDialog alerta = null;
    /**
     * Map handed to onMapReady and null before that call, which is why checkGPS's callback checks
     * it before changing the map type.
     */
    private GoogleMap mMap;
    double originLatitude;
    double latitudeOne;
    double latitudeTwo;
    double pointLatitude;
    double fesc;
    double feste;
    double fnorte;
    double earthRadius;
    double originMeridian;
    int vf;
    /**
     * Copies of the "subt", "subu" and "subd" preferences, each defaulting to an empty string.
     * They are refreshed by the search button, the layer button and the checkGPS callback.
     */
    String prest, presu, presd;
    Button buttonhibri, buttonormal;
    ImageButton imbuscar;
    /**
     * App-private SharedPreferences named after the app_name string. The save paths write "emf2"
     * and "pfor" to it, and the intro dialog writes "vgtl".
     */
    private SharedPreferences settings;
    /**
     * Held so that onDestroy can unregister the network-provider updates requested at the end of
     * onMapReady.
     */
    private LocationListener ubicacionListener;
    /**
     * Runs the setup in order. It can stop early twice: when fine location permission is missing
     * and when no network is connected. In either case the views, the Places setup and the map
     * request below never run for this instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capturarcoorgtpl);
        /*CAMBIAR IDIOMA*/
        Locale locale = new Locale("en", "US");
        // Locale.setDefault changes the default for the whole process, so default-locale
        // formatting afterwards uses en-US conventions such as a dot as the decimal separator.
        Locale.setDefault(locale);
        setTitle("Obtención de coordenadas");
        Toolbar mytoolbar = (Toolbar) findViewById(R.id.mibarraubica);
        setSupportActionBar(mytoolbar);
        // Only ACCESS_FINE_LOCATION is checked here. When it is missing, a non-cancelable dialog
        // is shown and onCreate returns, so the user can only open settings or close. Both choices
        // finish this activity.
        try {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            } else {
                // The builder shows the dialog before the buttons are looked up. The button views
                // come from the inflated layout v, so the listeners still attach after show().
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                View v=inflater.inflate(R.layout.dialogo_permisoubi, null);
                builder.setView(v);
                builder.setCancelable(false);
                builder.create().show();
                Button b3 = (Button) v.findViewById(R.id.configs);
                ImageButton im3 = (ImageButton) v.findViewById(R.id.btnclose);
                b3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens this app's page in the system settings so the user can grant
                        // location, then finishes. The screen has to be launched again afterwards
                        // because this instance skipped its setup.
                        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        i.setData(uri);
                        startActivity(i);
                        finish();
                    }
                });
                im3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return;
            }
        } catch (Exception ex) {
        }
        // The toolbar's close icon finishes this screen and starts GeoToMagnas with no extras, so
        // nothing is written to preferences on this path.
        mytoolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
        mytoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent iter = new Intent(getApplicationContext(), GeoToMagnas.class);
                startActivity(iter);
            }
        });
        // Connectivity is checked only once, here. With no active connected network the toast is
        // shown and setup stops, leaving the spinner, the buttons and the map uninitialized.
        ConnectivityManager connectivityManager =
                (ConnectivityManager)getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
        } else {
            Toast.makeText(getApplicationContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
            return;
        }
        buttonhibri = (Button) findViewById(R.id.btnhibri);
        buttonormal = (Button) findViewById(R.id.btnormal);
        buttoncoor = (Button) findViewById(R.id.idguard);
        metocorde = (Spinner) findViewById(R.id.spnmc);
        norven = (TextView) findViewById(R.id.idnorvent);
        parmap = (TextView) findViewById(R.id.tvpp);
        indmar = (TextView) findViewById(R.id.tvim);
        imcapa = (ImageButton) findViewById(R.id.imgcap);
        imagenps = (ImageButton) findViewById(R.id.imgps);
        imbuscar = (ImageButton) findViewById(R.id.idbuscar);

        //Constantes de la proyección
        originMeridian=-88.99998297;
        // The latitude constants are converted to radians, while originMeridian stays in degrees.
        originLatitude =Math.toRadians(13.78429934);
        latitudeOne =Math.toRadians(13.317632673333334);
        latitudeTwo =Math.toRadians(14.2509660066666);
        // Must be assigned before any handler below runs, because the search, layer and save
        // handlers all read or edit settings.
        settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        // Places has to be initialized before Autocomplete.IntentBuilder is used in the search
        // handler.
        Places.initialize(getApplicationContext(),"YOUR_PLACES_API_KEY");

        // Search button. It opens the Places autocomplete overlay limited to Colombia ("CO"), and
        // the chosen place comes back to onActivityResult under request code 100.
        imbuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // settings is assigned in onCreate before this handler is installed, and again in
                // checkGPS's completion callback or in onActivityResult after the GPS prompt.
                presu = settings.getString("subu", "");
                presd = settings.getString("subd", "");
                prest = settings.getString("subt", "");
                Toast.makeText(getApplicationContext(), "Buscar un lugar", Toast.LENGTH_SHORT).show();
                // LAT_LNG is required here because onActivityResult reads place.getLatLng() to
                // move the camera. ADDRESS and NAME are also returned.
                List<Place.Field> fields = Arrays.asList(Place.Field.ADDRESS,Place.Field.LAT_LNG , Place.Field.NAME);
                FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                        .setCountry("au")
                        .setTypeFilter(TypeFilter.ADDRESS)
                        .build();
                // Start the autocomplete intent.
                Intent intent = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.OVERLAY, fields)
                        .setCountry("CO")
                        .build(CapturarCoorGTM.this);
                // Request code 100 tells this result apart from the GPS settings resolution, which
                // uses 101.
                startActivityForResult(intent, 100);
            }
        });

        earthRadius=6378137;
        fnorte=295809.184;
        feste=500000;
        fesc=0.99996704;

        // checkGPS completes asynchronously, so its callback can run before or after onMapReady.
        // Its guards against a null mMap cover the first case.
        checkGPS();
        //Lista spinner metodo coordenadas
        ArrayAdapter<CharSequence> adaptador = ArrayAdapter.createFromResource(getApplicationContext(), R.array.metocoorde, R.layout.spinnerdeformato);
        metocorde.setAdapter(adaptador);
        metocorde.setSelection(0); //Por defecto me pongo la posicion 0
        //Llamada al MAPA
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called later on the main thread. Listeners that need the map are installed
        // there, not here.
        mapFragment.getMapAsync(this);
        getalertanotGPS();

    }
    /**
     * Checks COARSE location. A result of -1 equals PackageManager.PERMISSION_DENIED. In that case
     * FINE location is requested with request code 1, unless the system reports that a rationale
     * should be shown, and then nothing is requested.
     */
    private void getLocalizacion() {
        int popup = ContextCompat.checkSelfPermission(CapturarCoorGTM.this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        if (popup == -1) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(CapturarCoorGTM.this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            } else {
                ActivityCompat.requestPermissions(CapturarCoorGTM.this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            }
        }
    }
    /**
     * Configures the map and centers it on the last known location. If neither FINE nor COARSE
     * permission is granted it returns before wiring the layer dialog, spinner, save button,
     * recenter button and location listener, so those controls stay inert.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The minimum zoom of 3 is also the test in the network location listener: a camera at
        // exactly zoom 3 is treated as not yet centered.
        mMap.setMinZoomPreference(3);
        //Oculta el botón de mi ubicación
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // conocer mi ultima posición conocida
        if (ActivityCompat.checkSelfPermission(CapturarCoorGTM.this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // getLastLocation can deliver null when the device has no cached fix. The camera then
        // stays put until the network listener or the recenter button moves it.
        Task<Location> ubicacion = mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            final double latitud = location.getLatitude();
                            final double longitud = location.getLongitude();
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitud, longitud), 17));
                        }
                    }
                });
        // The same permission check is repeated in front of setMyLocationEnabled, which also
        // requires it.
        if (ActivityCompat.checkSelfPermission(CapturarCoorGTM.this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(true);

        //Botón para las capas del mapa

        imcapa.setOnClickListener(new View.OnClickListener() {
            // Layer picker dialog. It is non-cancelable, so only the close button or OK dismisses
            // it. Changes are applied only when OK is pressed.
            @Override
            public void onClick(View view) {
                // Reads settings, which onCreate assigns before the map is requested.
                presu = settings.getString("subu", "");
                presd = settings.getString("subd", "");
                prest = settings.getString("subt", "");

                final AlertDialog.Builder builder = new AlertDialog.Builder(CapturarCoorGTM.this);
                LayoutInflater inflater = getLayoutInflater();
                View v=inflater.inflate(R.layout.dialogo_capas, null);
                builder.setView(v);
                builder.setCancelable(false);
                final AlertDialog dialogo = builder.create();
                dialogo.show();
                final ImageButton ti1 = (ImageButton) v.findViewById(R.id.idtm1);
                final ImageButton ti2 = (ImageButton) v.findViewById(R.id.idtm2);
                final ImageButton ti3 = (ImageButton) v.findViewById(R.id.idtm3);
                final TextView tvs = (TextView) v.findViewById(R.id.txsat);
                final TextView tvn = (TextView) v.findViewById(R.id.txst);
                final TextView tvr = (TextView) v.findViewById(R.id.txrel);
                ImageButton im3 = (ImageButton) v.findViewById(R.id.btnclose);
                // tv holds the pending choice. It starts with whatever text the layout gives it,
                // and the tile handlers overwrite it with "1", "2" or "3".
                final TextView tv = (TextView) v.findViewById(R.id.tvin);
                // Highlights the tile and label matching the layer currently recorded in parmap.
                // Any other value leaves all tiles in their layout colors.
                String tp = parmap.getText().toString();
                if (tp.equals("1")) {
                    ti1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    tvs.setTextColor(parseColor("#2275F1"));
                }
                if (tp.equals("2")) {
                    ti2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    tvn.setTextColor(parseColor("#2275F1"));
                }
                if (tp.equals("3")) {
                    ti3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    tvr.setTextColor(parseColor("#2275F1"));
                }
                im3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogo.dismiss();
                    }
                });
                // Each tile handler recolors all three tiles and labels, so exactly one is
                // highlighted after any click, and it records its code in tv.
                ti1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ti1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        ti2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        ti3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        tvs.setTextColor(parseColor("#2275F1"));
                        tvn.setTextColor(parseColor("#000000"));
                        tvr.setTextColor(parseColor("#000000"));
                        tv.setText("1");
                    }
                });
                ti2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ti1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        ti2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        ti3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        tvs.setTextColor(parseColor("#000000"));
                        tvn.setTextColor(parseColor("#2275F1"));
                        tvr.setTextColor(parseColor("#000000"));
                        tv.setText("2");
                    }
                });
                ti3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ti1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        ti2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        ti3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        tvs.setTextColor(parseColor("#000000"));
                        tvn.setTextColor(parseColor("#000000"));
                        tvr.setTextColor(parseColor("#2275F1"));
                        tv.setText("3");
                    }
                });
                Button buttonok = (Button) v.findViewById(R.id.guardar);
                buttonok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If tv still reads "0", OK only closes the dialog. For "1" to "3" it sets
                        // hybrid, normal or terrain and stores the code in parmap so the next
                        // opening highlights it.
                        String st = tv.getText().toString();
                        if (st.equals("0")) {
                            dialogo.dismiss();
                        }
                        if (st.equals("1")) {
                            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            parmap.setText("1");
                            dialogo.dismiss();
                        }
                        if (st.equals("2")) {
                            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            parmap.setText("2");
                            dialogo.dismiss();
                        }
                        if (st.equals("3")) {
                            mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                            parmap.setText("3");
                            dialogo.dismiss();
                        }
                    }
                });
            }
        });
        // The spinner listener is installed only after the map is ready, because both of its
        // branches act on googleMap.
        metocorde.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the position from the spinner instead of the position parameter. Both give
                // the same index here.
                vmc = metocorde.getSelectedItemPosition();
                if (vmc == 1) {
                    imbuscar.setVisibility(View.VISIBLE);
                    // A click is accepted only for latitude in [-4.25, 13.5] and longitude in
                    // [-81.57750792, -66.57750792]. For example, a click at (4.6, -74.08) places a
                    // marker. A click at (20, -74) shows the Colombia toast, and a click at (4.6,
                    // -60) is silently ignored because only the latitude test shows a message.
                    googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            double latitude = latLng.latitude;
                            double longitude = latLng.longitude;

                            if (latitude > 13.500000 || latitude < -4.25
                                    // Solo sera válido dentro de esta zona los puntos en colombia
                            ) {
                                Toast.makeText(getApplicationContext(), "Solo puede insertar puntos en Colombia", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                if (!(longitude > -66.57750792 || longitude < -81.57750792)) {
                                    // Each accepted click builds a new draggable marker and
                                    // replaces markerOptions, so the save reads this point rather
                                    // than an earlier one.
                                    markerOptions = new MarkerOptions();
                                    markerOptions.draggable(true);
                                    markerOptions.position(latLng);
                                    indmar.setText("1");
                                    markerOptions.title("Mi punto");
                                    // Clearing first keeps a single marker on the map. It also
                                    // removes anything else drawn on it.
                                    googleMap.clear();
                                    googleMap.addMarker(markerOptions);
                                }
                            }
                        }
                    });
                    // Only onMarkerDragEnd does anything. It syncs markerOptions with the dropped
                    // position and reinstalls the save listener.
                    googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                        @Override
                        public void onMarkerDragStart(Marker marker) {

                        }
                        @Override
                        public void onMarkerDrag(Marker marker) {
                        }
                        @Override
                        public void onMarkerDragEnd(Marker marker) {
                            // The button listener is replaced at every drag end. markerOptions is
                            // moved to the dragged marker's position, and a later map click
                            // replaces it with the new point.
                            markerOptions.position(marker.getPosition());
                            // This listener replaces the one set later in onMapReady. Its body
                            // does the same rounding, sign flip, hemisphere and band steps, so a
                            // change to either save path has to be made in both.
                            buttoncoor.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    try {
                                        // Same current-location path as the save button set in
                                        // onMapReady. The marker branch below reads markerOptions,
                                        // which follows the dragged marker.
                                        if (metocorde.getSelectedItemPosition() == 0) {
                                            FusedLocationProviderClient mFusedLocationClient =
                                                    LocationServices.getFusedLocationProviderClient(CapturarCoorGTM.this);
                                            if (ActivityCompat.checkSelfPermission(CapturarCoorGTM.this,
                                                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                                    ActivityCompat.checkSelfPermission(CapturarCoorGTM.this,
                                                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                                                return;
                                            }
                                            // With no cached location, onSuccess gets null and
                                            // nothing happens. No toast is shown, and the user can
                                            // press save again.
                                            Task<Location> ubicacion = mFusedLocationClient.getLastLocation()
                                                    .addOnSuccessListener(CapturarCoorGTM.this, new OnSuccessListener<Location>() {
                                                        @Override
                                                        public void onSuccess(Location location) {
                                                            if (location != null) {
                                                                double latitud = location.getLatitude();
                                                                double longitud = location.getLongitude();
                                                                BigDecimal largo = new BigDecimal(longitud);
                                                                largo = largo.setScale(7, RoundingMode.HALF_UP);
                                                                double longitudf = largo.doubleValue();
                                                                longitudf = longitudf * -1;
                                                                BigDecimal lato = new BigDecimal(latitud);
                                                                lato = lato.setScale(7, RoundingMode.HALF_UP);
                                                                double latitudf = lato.doubleValue();
                                                                // finish() only marks the activity to close. The
                                                                // preference writes and startActivity below still
                                                                // run in this callback.
                                                                finish();
                                                                Intent i = new Intent(getApplicationContext(), GeoToMagnas.class);
                                                                if (latitudf >= 0) {
                                                                    SharedPreferences.Editor spe = settings.edit();
                                                                    spe.putString("emf2", "n");
                                                                    i.putExtra("norte", String.valueOf(latitudf));
                                                                    spe.commit();
                                                                } else {
                                                                    SharedPreferences.Editor spe = settings.edit();
                                                                    spe.putString("emf2", "s");
                                                                    i.putExtra("norte", String.valueOf((latitudf * -1)));
                                                                    spe.commit();
                                                                }
                                                                //Guardar en shared floppy
                                                                if (longitudf >= 66.57750792 && longitudf <= 69.57750792) {
                                                                    SharedPreferences.Editor spe = settings.edit();
                                                                    spe.putString("pfor", "0");
                                                                    spe.commit();
                                                                }
                                                                if (longitudf > 69.57750792 && longitudf <= 72.57750792) {
                                                                    SharedPreferences.Editor spe = settings.edit();
                                                                    spe.putString("pfor", "1");
                                                                    spe.commit();
                                                                }
                                                                if (longitudf > 72.57750792 && longitudf <= 75.57750792) {
                                                                    SharedPreferences.Editor spe = settings.edit();
                                                                    spe.putString("pfor", "2");
                                                                    spe.commit();
                                                                }
                                                                if (longitudf > 75.57750792 && longitudf <= 78.57750792) {
                                                                    SharedPreferences.Editor spe = settings.edit();
                                                                    spe.putString("pfor", "3");
                                                                    spe.commit();
                                                                }
                                                                if (longitudf > 78.57750792 && longitudf <= 81.57750792) {
                                                                    SharedPreferences.Editor spe = settings.edit();
                                                                    spe.putString("pfor", "4");
                                                                    spe.commit();
                                                                }
                                                                i.putExtra("este", String.valueOf(longitudf));
                                                                mMap.clear();
                                                                googleMap.clear();
                                                                startActivity(i);
                                                            }
                                                        }
                                                    });
                                        } else {
                                            // A "0" flag means no marker has been placed since the
                                            // last method switch or search. markerOptions may
                                            // still hold an old point then, so it is not read.
                                            if (indmar.getText().toString().equals("0")) {
                                                Toast.makeText(getApplicationContext(), "Por favor coloque su punto de interés en el mapa", Toast.LENGTH_SHORT).show();
                                            } else {
                                                // markerOptions is null only before the first
                                                // accepted click. By then indmar has been set to
                                                // "1", so this branch needs a placed marker.
                                                double longbueno = markerOptions.getPosition().longitude;
                                                double latbueno = markerOptions.getPosition().latitude;
                                                BigDecimal largo = new BigDecimal(longbueno);
                                                largo = largo.setScale(7, RoundingMode.HALF_UP);
                                                double longitudf = largo.doubleValue();
                                                longitudf = longitudf * -1;
                                                BigDecimal lato = new BigDecimal(latbueno);
                                                lato = lato.setScale(7, RoundingMode.HALF_UP);
                                                double latitudf = lato.doubleValue();
                                                finish();
                                                Intent i = new Intent(getApplicationContext(), GeoToMagnas.class);
                                                if (latitudf >= 0) {
                                                    SharedPreferences.Editor spe = settings.edit();
                                                    spe.putString("emf2", "n");
                                                    i.putExtra("norte", String.valueOf(latitudf));
                                                    spe.commit();
                                                } else {
                                                    SharedPreferences.Editor spe = settings.edit();
                                                    spe.putString("emf2", "s");
                                                    i.putExtra("norte", String.valueOf((latitudf * -1)));
                                                    spe.commit();
                                                }
                                                //Guardar en shared floppy
                                                if (longitudf >= 66.57750792 && longitudf <= 69.57750792) {
                                                    SharedPreferences.Editor spe = settings.edit();
                                                    spe.putString("pfor", "0");
                                                    spe.commit();
                                                }
                                                if (longitudf > 69.57750792 && longitudf <= 72.57750792) {
                                                    SharedPreferences.Editor spe = settings.edit();
                                                    spe.putString("pfor", "1");
                                                    spe.commit();
                                                }
                                                if (longitudf > 72.57750792 && longitudf <= 75.57750792) {
                                                    SharedPreferences.Editor spe = settings.edit();
                                                    spe.putString("pfor", "2");
                                                    spe.commit();
                                                }
                                                if (longitudf > 75.57750792 && longitudf <= 78.57750792) {
                                                    SharedPreferences.Editor spe = settings.edit();
                                                    spe.putString("pfor", "3");
                                                    spe.commit();
                                                }
                                                if (longitudf > 78.57750792 && longitudf <= 81.57750792) {
                                                    SharedPreferences.Editor spe = settings.edit();
                                                    spe.putString("pfor", "4");
                                                    spe.commit();
                                                }
                                                i.putExtra("este", String.valueOf(longitudf));
                                                mMap.clear();
                                                googleMap.clear();

                                                startActivity(i);
                                            }
                                        }
                                    }catch(Exception e){}
                                }
                            });
                        }
                    });
                    // Shown each time marker mode is selected, prompting the first click.
                    Toast.makeText(getApplicationContext(), "Coloca tu punto de interés haciendo clic en el mapa", Toast.LENGTH_LONG).show();
                }
                else { //metodo ubicación actual
                    // Runs imagenps's handler to recenter on the device location, then resets the
                    // marker flag and clears the map. A marker placed earlier therefore has to be
                    // placed again after switching back.
                    imagenps.performClick();
                    indmar.setText("0");
                    imbuscar.setVisibility(View.GONE);
                    // mMap was set to this same map at the top of onMapReady, so both clear calls
                    // act on one map.
                    mMap.clear();
                    googleMap.clear();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Save button. Spinner position 0 sends the device's last known location. Any other
        // position sends the marker position, provided indmar is not "0". Exceptions thrown inside
        // are caught and dropped, so a failure simply leaves the user on this screen.
        buttoncoor.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
            try {
                if (metocorde.getSelectedItemPosition() == 0) {
                    FusedLocationProviderClient mFusedLocationClient =
                            LocationServices.getFusedLocationProviderClient(CapturarCoorGTM.this);
                    if (ActivityCompat.checkSelfPermission(CapturarCoorGTM.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(CapturarCoorGTM.this,
                                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        return;
                    }
                    // The result arrives asynchronously, so everything after this call runs inside
                    // onSuccess, or not at all if the location is null.
                    Task<Location> ubicacion = mFusedLocationClient.getLastLocation()
                            .addOnSuccessListener(CapturarCoorGTM.this, new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {
                                    if (location != null) {
                                        double latitud = location.getLatitude();
                                        double longitud = location.getLongitude();
                                        // new BigDecimal(double) takes the exact binary value, and
                                        // setScale(7, HALF_UP) rounds it. For example,
                                        // -74.08123456 becomes -74.0812346, which the sign flip
                                        // below turns into 74.0812346.
                                        BigDecimal largo = new BigDecimal(longitud);
                                        largo = largo.setScale(7, RoundingMode.HALF_UP);
                                        double longitudf = largo.doubleValue();
                                        //Multiplica longitudf por -1 para que la longitud oeste quede como valor positivo
                                        longitudf = longitudf * -1;
                                        BigDecimal lato = new BigDecimal(latitud);
                                        lato = lato.setScale(7, RoundingMode.HALF_UP);
                                        double latitudf = lato.doubleValue();
                                        // The activity is finishing, but this callback carries on
                                        // to write preferences and start GeoToMagnas.
                                        finish();
                                        Intent i = new Intent(getApplicationContext(), GeoToMagnas.class);
                                        // The hemisphere is stored in "emf2" and "norte" always
                                        // carries the absolute value. For example, 4.6 gives "n"
                                        // and "4.6", while -3.5 gives "s" and "3.5".
                                        if (latitudf >= 0) {
                                            SharedPreferences.Editor spe = settings.edit();
                                            spe.putString("emf2", "n");
                                            i.putExtra("norte", String.valueOf(latitudf));
                                            spe.commit();
                                        } else {
                                            SharedPreferences.Editor spe = settings.edit();
                                            spe.putString("emf2", "s");
                                            i.putExtra("norte", String.valueOf((latitudf * -1)));
                                            spe.commit();
                                        }
                                        //Guardar en shared floppy
                                        if (longitudf >= 66.57750792 && longitudf <= 69.57750792) {
                                            SharedPreferences.Editor spe = settings.edit();
                                            spe.putString("pfor", "0");
                                            spe.commit();
                                        }
                                        if (longitudf > 69.57750792 && longitudf <= 72.57750792) {
                                            SharedPreferences.Editor spe = settings.edit();
                                            spe.putString("pfor", "1");
                                            spe.commit();
                                        }
                                        if (longitudf > 72.57750792 && longitudf <= 75.57750792) {
                                            SharedPreferences.Editor spe = settings.edit();
                                            spe.putString("pfor", "2");
                                            spe.commit();
                                        }
                                        if (longitudf > 75.57750792 && longitudf <= 78.57750792) {
                                            SharedPreferences.Editor spe = settings.edit();
                                            spe.putString("pfor", "3");
                                            spe.commit();
                                        }
                                        if (longitudf > 78.57750792 && longitudf <= 81.57750792) {
                                            SharedPreferences.Editor spe = settings.edit();
                                            spe.putString("pfor", "4");
                                            spe.commit();
                                        }
                                        // Both coordinates go out as strings from String.valueOf,
                                        // with "este" positive for west longitudes.
                                        i.putExtra("este", String.valueOf(longitudf));
                                        mMap.clear();
                                        googleMap.clear();
                                        startActivity(i);
                                    }
                                }
                            });
                } else {
                    // Marker path. The "0" flag blocks saving until a click in marker mode has
                    // placed a point.
                    if (indmar.getText().toString().equals("0")) {
                        Toast myToast = Toast.makeText(getApplicationContext(), "Por favor coloque su punto de interés en el mapa", Toast.LENGTH_SHORT);
                        myToast.show();
                    } else {
                        // Reads the last accepted click or the last drag end, whichever came
                        // later. The marker on the map itself is not queried.
                        double longbueno = markerOptions.getPosition().longitude;
                        double latbueno = markerOptions.getPosition().latitude;
                        BigDecimal largo = new BigDecimal(longbueno);
                        largo = largo.setScale(7, RoundingMode.HALF_UP);
                        double longitudf = largo.doubleValue();
                        longitudf = longitudf * -1;
                        BigDecimal lato = new BigDecimal(latbueno);
                        lato = lato.setScale(7, RoundingMode.HALF_UP);
                        double latitudf = lato.doubleValue();
                        finish();
                        Intent i = new Intent(getApplicationContext(), GeoToMagnas.class);
                        if (latitudf >= 0) {
                            SharedPreferences.Editor spe = settings.edit();
                            spe.putString("emf2", "n");
                            i.putExtra("norte", String.valueOf(latitudf));
                            spe.commit();
                        } else {
                            SharedPreferences.Editor spe = settings.edit();
                            spe.putString("emf2", "s");
                            i.putExtra("norte", String.valueOf((latitudf * -1)));
                            spe.commit();
                        }
                        //Guardar en shared floppy
                        if (longitudf >= 66.57750792 && longitudf <= 69.57750792) {
                            SharedPreferences.Editor spe = settings.edit();
                            spe.putString("pfor", "0");
                            spe.commit();
                        }
                        if (longitudf > 69.57750792 && longitudf <= 72.57750792) {
                            SharedPreferences.Editor spe = settings.edit();
                            spe.putString("pfor", "1");
                            spe.commit();
                        }
                        if (longitudf > 72.57750792 && longitudf <= 75.57750792) {
                            SharedPreferences.Editor spe = settings.edit();
                            spe.putString("pfor", "2");
                            spe.commit();
                        }
                        if (longitudf > 75.57750792 && longitudf <= 78.57750792) {
                            SharedPreferences.Editor spe = settings.edit();
                            spe.putString("pfor", "3");
                            spe.commit();
                        }
                        if (longitudf > 78.57750792 && longitudf <= 81.57750792) {
                            SharedPreferences.Editor spe = settings.edit();
                            spe.putString("pfor", "4");
                            spe.commit();
                        }
                        i.putExtra("este", String.valueOf(longitudf));
                        mMap.clear();
                        googleMap.clear();
                        startActivity(i);
                    }
                }
            }catch (Exception ex){
            }
        }
    });
        // Recenter button. It animates to the last known location at zoom 17 and does nothing when
        // that location is null. Failures are caught and ignored.
        imagenps.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(CapturarCoorGTM.this);
                if (ActivityCompat.checkSelfPermission(CapturarCoorGTM.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(CapturarCoorGTM.this,
                                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    return;
                }
                Task<Location> ubicacion = mFusedLocationClient.getLastLocation()
                        .addOnSuccessListener(CapturarCoorGTM.this, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location != null) {
                                    final double latitud = location.getLatitude();
                                    final double longitud = location.getLongitude();
                                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitud, longitud), 17));
                                }
                            }
                        });
                // Reads the current zoom; if the map is unavailable, the surrounding catch
                // swallows the failure.
                double microAjuste = Double.valueOf(mMap.getCameraPosition().zoom);
            }catch (Exception ex){
            }
        }
    });
        // Registered only after the permission checks in onMapReady have passed.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // A minimum time and distance of 0 ask for every network-provider update. Each update
        // triggers a fresh fused getLastLocation call instead of using the delivered location
        // directly.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, ubicacionListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(CapturarCoorGTM.this);
            if (ActivityCompat.checkSelfPermission(CapturarCoorGTM.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(CapturarCoorGTM.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Task<Location> ubicacion = mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(CapturarCoorGTM.this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                double latitud = location.getLatitude();
                                double longitud = location.getLongitude();
                                // Zoom exactly 3 is the minimum set in onMapReady, so the camera
                                // only jumps to zoom 17 while it still sits at that minimum. This
                                // happens, for example, when no last location existed at startup.
                                // After that, updates leave the camera where the user put it.
                                double microAjuste1 = Double.valueOf(mMap.getCameraPosition().zoom);
                                if(microAjuste1==3){
                                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitud, longitud), 17));
                                }
                            }
                        }
                    });
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }
    });
    }

    /**
     * Asks the settings client whether high-accuracy location (5 s interval, 3 s fastest) is
     * available. On success it may show the intro dialog. When resolution is required it starts
     * the system prompt with request code 101, and onActivityResult handles the answer. Exceptions
     * from building the request are swallowed.
     */
    private void checkGPS(){
        try {
            mLocationRequest = LocationRequest.create ();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setInterval(5 * 1000);
            mLocationRequest.setFastestInterval(3 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(mLocationRequest)
                    .setAlwaysShow(true);
            SettingsClient settingsClient = LocationServices.getSettingsClient(getApplicationContext());
            Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(builder.build());
            task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                @Override
                public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                    try {
                        // getResult throws ApiException when the device settings don't satisfy the
                        // request, which moves control to the catch below. The response object
                        // itself is not read.
                        LocationSettingsResponse response = task.getResult(ApiException.class);
                        settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                        //Consulto el valor de gtl
                        valgtl = settings.getString("vgtl", "");
                        presu = settings.getString("subu", "");
                        presd = settings.getString("subd", "");
                        prest = settings.getString("subt", "");
                        // Maps the preference to a flag. "si" or an unset or empty value gives 0,
                        // which shows the dialog; "no" gives 1, which skips it. For example, on a
                        // fresh install "vgtl" is empty and the dialog appears.
                        Integer vgtl = null;
                        if (valgtl.equals("si")) {
                            vgtl = 0;
                        }
                        if (valgtl.equals("no")) {
                            vgtl = 1;
                        }
                        if (vgtl == null) {
                            vgtl = 0;
                        }
                        if (vgtl == 0) {
                            if (mMap != null) {
                                // The map type is set to NONE while the intro dialog is up, and
                                // the OK handler restores hybrid.
                                mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                            }
                            final AlertDialog.Builder builder = new AlertDialog.Builder(CapturarCoorGTM.this);
                            LayoutInflater inflater = getLayoutInflater();
                            View v=inflater.inflate(R.layout.dialogo_capcoor, null);
                            builder.setView(v);
                            builder.setCancelable(false);
                            AlertDialog ndialogo = builder.create();
                            ndialogo.show();

                            final CheckBox check = (CheckBox) v.findViewById(R.id.cb0);
                            Button buttonok = (Button) v.findViewById(R.id.okey);
                            buttonok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (mMap != null) {
                                        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                    }
                                    SharedPreferences.Editor spe = settings.edit();
                                    // A checked box stores "no" so the dialog stays hidden on
                                    // later visits. An unchecked box stores "si", so it appears
                                    // again.
                                    if (check.isChecked()) {
                                        spe.putString("vgtl", "no");
                                    } else {
                                        spe.putString("vgtl", "si");
                                    }
                                    spe.commit();
                                    ndialogo.dismiss();
                                }
                            });
                        }
                    } catch (ApiException e) {
                        // Only RESOLUTION_REQUIRED triggers an action. SETTINGS_CHANGE_UNAVAILABLE
                        // and any other status code leave the map and dialogs unchanged.
                        switch (e.getStatusCode()){
                            case LocationSettingsStatusCodes
                                    .RESOLUTION_REQUIRED:
                                ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                                try {
                                    // The map type is set to NONE only after the prompt starts
                                    // successfully. onActivityResult restores it or shows the
                                    // intro dialog.
                                    resolvableApiException.startResolutionForResult(CapturarCoorGTM.this, 101);
                                    if (mMap != null) { mMap.setMapType(GoogleMap.MAP_TYPE_NONE); }
                                }catch (IntentSender.SendIntentException sendIntentException){
                                    sendIntentException.printStackTrace();
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                break;
                        }
                    }
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Handles three cases: request 101 from the GPS prompt, request 100 with RESULT_OK from the
     * place search, and any other RESULT_ERROR from autocomplete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Integer vgtl;
        if(requestCode==101){
            switch (resultCode){
                // Cancelling the GPS prompt restores the hybrid map that checkGPS set to NONE
                // before showing the prompt.
                case RESULT_CANCELED:
                    Toast.makeText(getApplicationContext(),"Activación de GPS denegada",Toast.LENGTH_SHORT).show();
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    break;
                // Any result other than cancel counts as enabled and follows the same "vgtl" rules
                // as checkGPS's success path.
                default:
                    Toast.makeText(getApplicationContext(),"GPS habilitado",Toast.LENGTH_SHORT).show();
                    settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                    //Consulto el valor de gtl
                    valgtl = settings.getString("vgtl", "");
                    // Gives the same outcome as in checkGPS: "si" and unset values show the
                    // dialog, and "no" skips it.
                    if (valgtl.equals("si")) {
                        vgtl = 0;
                    } else {
                        vgtl = null;
                    }
                    if (valgtl.equals("no")) {
                        vgtl = 1;
                    }
                    if (vgtl == null) {
                        vgtl = 0;
                    }
                    if (vgtl == 0) {
                        mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                        final AlertDialog.Builder builder = new AlertDialog.Builder(CapturarCoorGTM.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View v=inflater.inflate(R.layout.dialogo_capcoor, null);
                        builder.setView(v);
                        builder.setCancelable(false);
                        AlertDialog ndialogo = builder.create();
                        ndialogo.show();

                        final CheckBox check = (CheckBox) v.findViewById(R.id.cb0);
                        Button buttonok = (Button) v.findViewById(R.id.okey);
                        buttonok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                SharedPreferences.Editor spe = settings.edit();
                                if (check.isChecked()) {
                                    spe.putString("vgtl", "no");
                                } else {
                                    spe.putString("vgtl", "si");
                                }
                                spe.commit();
                                ndialogo.dismiss();
                            }
                        });
                    } else {
                        // When the dialog is skipped the map comes straight back to hybrid,
                        // because it was set to NONE when the prompt started.
                        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    }

                    break;
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) { //Consulto con el API de buscar
            //Consulto el lat y el lon
            Place place = Autocomplete.getPlaceFromIntent(data);
            LatLng latLng=place.getLatLng();
            double latitude=latLng.latitude;
            double longitude=latLng.longitude;
            mMap.clear();
            indmar.setText("0");
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
        }
        else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
            // Reached for a RESULT_ERROR from any request code except 101, such as a failed
            // autocomplete search. The status message is shown as a toast.
            Status status = Autocomplete.getStatusFromIntent(data);
            Toast.makeText(getApplicationContext(), status.getStatusMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unregisters the network listener from onMapReady. When onMapReady returned early the field
     * stays null and nothing is removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ubicacionListener != null) {
            ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(ubicacionListener);
        }
    }

private void getalertanotGPS(){
}
}
