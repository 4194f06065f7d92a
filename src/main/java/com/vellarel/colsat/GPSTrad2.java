/*
 * Shows a map screen that turns a position in Colombia from latitude and longitude into
 * Gauss-Krüger north and east values for one of five origins chosen in shared preferences, using
 * either the device location or a point the user taps and drags. onCreate checks the location
 * permission and the network, reads the user's free-use counter from Firestore, wires the views
 * and the place search, starts the location-settings check and requests the map. onMapReady then
 * installs the tap, drag, layer, recenter and location-update handlers. Device fixes land in the
 * latitud, longitud and altit fields, and metodo converts them while the spinner is on position 0;
 * position 1 switches to manual placement, where the tap and drag callbacks run the same
 * conversion inline. The stored counter and three subscription flags decide whether results are
 * replaced by an upgrade message and whether SubcripcionT is opened, and onActivityResult handles
 * the settings-resolution (101) and place-search (100) results.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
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
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own OnMapReadyCallback: getMapAsync(this) in onCreate leads to onMapReady, where
 * most map interaction is installed, so nothing on the map responds before that callback.
 */
public class GPSTrad2 extends AppCompatActivity implements OnMapReadyCallback {
    FirebaseFirestore mFirestore;
    /**
     * Preference strings read in onCreate and reread before each conversion. Results are hidden
     * behind the upgrade message only when presu, prest and prean (keys subu, subt, suban) all
     * equal "no"; presd only chooses the valbon extra sent to SubcripcionT. valgps decides whether
     * the GPS notice dialog is shown.
     */
    String usuario, valgps, prean, presd, presu, prest;
    private GoogleMap mMap;
    GoogleMap mGoogleMap;
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    Marker mCurrLocationMarker;
    LocationRequest mLocationRequest;
    private SharedPreferences settings;
    Toolbar toolbar;
    /**
     * Free-use count from the Firestore field contagpstrad2. It is null until that read succeeds
     * and is never incremented in memory, so every check in this session sees the value stored
     * before this visit.
     */
    Double counter;
    TextView conb, nombor, parmap;
    ImageButton imageButton, imagenps, imbuscar;
    View mapView;
    SupportMapFragment mapFrag;
    /**
     * xyo is the longitude, in degrees, of the chosen origin's central meridian and is subtracted
     * in every λz; it stays 0.0 when origen is not one of "1" to "5". latitud, longitud and altit
     * hold the latest device fix that metodo converts.
     */
    double xyo, latitud, altit, longitud;
    Button buttonormal, buttonhibri, buttoncoor;
    TableLayout tableLayout;
    FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * origen is the origin code read from preference slc; it selects both xyo and the longitude
     * window in which points are accepted.
     */
    String sepde, origen, nameor, valprelev;
    /**
     * Result labels for north, east, altitude and precision; they show either numbers or status
     * text such as "Cargando...", "Fuera de rango", "Encienda el GPS" or the upgrade message.
     */
    TextView norven, esteven, altuven, preciven;
    double acur, latitude, longitude, valespi;
    Integer idf, idx;
    int vf;
    Spinner metocorde;
    /**
     * vspn mirrors the spinner position: 1 means manual placement by tapping the map, and 0 means
     * metodo converts the device location. It stays null until the spinner listener first runs.
     */
    Integer vmc, vspn;
    MarkerOptions markerOptions;
    /**
     * Kept so that onDestroy can unregister the network-provider listener installed at the end of
     * onMapReady.
     */
    private LocationListener locationListener;

    AlertDialog alerta = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpstrad2);
        // Forces en-US as the default locale before any formatting, so the separator later read
        // into sepde is "." whatever the device language. onMapReady and each map tap set it
        // again.
        Locale.setDefault(new Locale("en", "US"));
        valespi = Double.valueOf(1.0);
        try {
            // Without fine-location permission the screen shows only a non-cancelable dialog and
            // returns before any other setup, so none of the fields below are initialised. Both
            // dialog buttons finish the activity; the settings button first opens this app's
            // details page, where the permission can be granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                final AlertDialog.Builder builder = new AlertDialog.Builder(GPSTrad2.this);
                //Cargamos la vista del layout
                View view = getLayoutInflater().inflate(R.layout.dialogo_permisoubi, null);
                builder.setView(view);
                builder.setCancelable(false);
                AlertDialog ndialogo1 = builder.create();
                //Mostramos el dialog
                ndialogo1.show();
                Button confi = view.findViewById(R.id.configs);
                ImageButton closed = view.findViewById(R.id.btnclose);
                confi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package" URI carrying this app's package name tells the
                        // details-settings screen which app to open.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        finish();
                    }
                });
                closed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return;
            }
        } catch (Exception e) {
        }
        setTitle("GPS - Colombia");
        toolbar = (Toolbar) findViewById(R.id.mibarragps1);
        setSupportActionBar(toolbar);
        mFirestore = FirebaseFirestore.getInstance();
        // The preferences file is named after the app_name string; onActivityResult reopens the
        // same file and the GPS notice dialog writes vgps into it.
        settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        // Missing keys read as empty strings, so on a fresh install valgps is "", which checkGPS
        // treats like "si", and origen is "", which leaves xyo at 0.0 and nameor null.
        valgps = settings.getString("vgps", "");
        usuario = settings.getString("email", "");
        origen = settings.getString("slc", "");
        presu = settings.getString("subu", "");
        presd = settings.getString("subd", "");
        prest = settings.getString("subt", "");
        prean = settings.getString("suban", "");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.botoncerrar));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Everything below, including the map request, runs only with an active connection.
        // Offline the user gets a toast and nothing else is wired or requested, so the map never
        // becomes ready and only the toolbar close button acts.
        ConnectivityManager ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() == true)
        {

            sepde = Character.toString(DecimalFormatSymbols.getInstance().getDecimalSeparator());
            // Reads the counter document Usuarios/<email>/Params/Contadores, with the user
            // identified by the email saved in preferences. The callback acts only when the
            // document exists, and it runs aviso before nvalor so that the check sees the count
            // from before this visit is added.
            mFirestore.collection("Usuarios").document(usuario).collection("Params").document("Contadores").get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot snapshot) {
                    if (snapshot != null && snapshot.exists()) {
                        // getDouble yields null when the field is missing; aviso then treats that
                        // as 0.
                        counter = snapshot.getDouble("contagpstrad2");
                        aviso();
                        nvalor();
                    }
                }

                // Sends free users to SubcripcionT once the stored count is above 2. Example:
                // stored 2 gives no redirect and nvalor writes 3; on the next visit counter is 3,
                // which is above 2, so with subu, subt and suban all "no" the subscription screen
                // opens. presd "no" sends valbon "ver", and any other value sends "nover". Any
                // exception is swallowed and the screen stays open.
                private void aviso() {
                    try {
                        // Setting the field here, not a local, also lets nvalor and the later
                        // label checks use 0.0 instead of null.
                        if (counter == null) {
                            counter = 0.0;
                        }
                        if ((presu.equals("no") && prest.equals("no") && prean.equals("no")) && (counter > 2.0)) {
                            String p;
                            if (presd.equals("no")) {
                                p = "ver";
                            } else {
                                p = "nover";
                            }
                            Intent intent = new Intent(getApplicationContext(), SubcripcionT.class);
                            intent.putExtra("textolim", "Se alcanzó el número máximo de veces gratuitos para usar el GPS. Conviértase a PREMIUM para gozar de GPS ILIMITADO y de otros beneficios.");
                            intent.putExtra("valbon", p);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            tableLayout = findViewById(R.id.tbcor);
            buttonhibri = (Button) findViewById(R.id.btnhibri);
            buttonormal = (Button) findViewById(R.id.btnormal);
            buttoncoor = (Button) findViewById(R.id.idguard);
            imageButton = (ImageButton) findViewById(R.id.imageButton);
            imagenps = (ImageButton) findViewById(R.id.imgps);
            imbuscar = (ImageButton) findViewById(R.id.idbuscar);
            metocorde = (Spinner) findViewById(R.id.spnmc);
            norven = (TextView) findViewById(R.id.idnorvent);
            esteven = (TextView) findViewById(R.id.idesvent);
            altuven = (TextView) findViewById(R.id.idalvent);
            preciven = (TextView) findViewById(R.id.idprevent);
            parmap = (TextView) findViewById(R.id.tvpg);
            conb = (TextView) findViewById(R.id.idcn);
            nombor = (TextView) findViewById(R.id.origman);
            // Maps the origin code to its central meridian and display name. Codes step 3 degrees
            // west, from -68.077507920 for "1" to -80.077507920 for "5", and each origin accepts
            // 1.5 degrees either side, so the windows meet without overlapping.
            if (origen.equals("1")) {
                xyo = Double.valueOf(-68.077507920);
                nameor = "Origen Gauss-Krüger Este-Este";
            }
            if (origen.equals("2")) {
                xyo = Double.valueOf(-71.077507920);
                nameor = "Origen Gauss-Krüger Este";
            }
            if (origen.equals("3")) {
                xyo = Double.valueOf(-74.077507920);
                nameor = "Origen Gauss-Krüger Central";
            }
            if (origen.equals("4")) {
                xyo = Double.valueOf(-77.077507920);
                nameor = "Origen Gauss-Krüger Oeste";
            }
            if (origen.equals("5")) {
                xyo = Double.valueOf(-80.077507920);
                nameor = "Origen Gauss-Krüger Oeste-Oeste";
            }
            nombor.setText(nameor);

            // The Places SDK has to be initialised before the autocomplete intent in the search
            // handler below can be built.
            Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");

            // Rereads the subscription flags before opening the search, because onActivityResult
            // gates the returned place on these fields. The overlay autocomplete is limited to
            // Colombia ("CO") and returns address, position and name; its result comes back with
            // request code 100.
            imbuscar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presu = settings.getString("subu", "");
                    presd = settings.getString("subd", "");
                    prest = settings.getString("subt", "");
                    prean = settings.getString("suban", "");
                    Toast.makeText(getApplicationContext(), "Buscar un lugar", Toast.LENGTH_SHORT).show();
                    // Set the fields to specify which types of place data to
                    // return after the user has made a selection.
                    List<Place.Field> fields = Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.NAME);

                    FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                            .setCountry("au")
                            .setTypeFilter(TypeFilter.ADDRESS)
                            .build();
                    Intent intent = new Autocomplete.IntentBuilder(
                            AutocompleteActivityMode.OVERLAY, fields).
                            setCountry("CO")
                            .build(GPSTrad2.this);
                    startActivityForResult(intent, 100);

                }
            });
            // Starts the asynchronous location-settings check. Its dialogs can appear before the
            // map is ready, which is why its callback guards mMap against null.
            checkGPS();
            // Position 0 is selected first, so the screen starts in device-location mode.
            ArrayAdapter<CharSequence> HourAdapter2 = ArrayAdapter.createFromResource(getApplicationContext(), R.array.metocoorde, R.layout.spinnerdeformato);
            metocorde.setAdapter(HourAdapter2);
            metocorde.setSelection(0);

            metocorde.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 1 resets the labels to placement prompts and shows the search
                    // button. Any other position triggers the recenter button, hides search and
                    // clears any placed marker; performClick has an effect only once onMapReady
                    // has attached imagenps's listener, and the null check covers a selection made
                    // before the map is ready.
                    vspn = metocorde.getSelectedItemPosition();
                    if (vspn == 1) {
                        esteven.setText("Coloca tu punto");
                        norven.setText("Coloca tu punto");
                        altuven.setText("none");
                        imbuscar.setVisibility(View.VISIBLE);
                    } else {
                        imagenps.performClick();
                        imbuscar.setVisibility(View.GONE);
                        if (mMap != null) mMap.clear();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });
            // Get the SupportMapFragment and request notification
            // when the map is ready to be used.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            // The map watermark is found by its view tag inside the fragment's view and moved from
            // its default corner to the bottom-end corner.
            mapView = mapFragment.getView();

            //Es logo de google en el mapa; se coloca abajo al final
            View googlelogo = mapView.findViewWithTag("GoogleWatermark");
            // Rules are cleared by passing 0 and set by passing TRUE, so only ALIGN_PARENT_BOTTOM
            // and ALIGN_PARENT_END remain in effect; bottomMargin is in pixels.
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) googlelogo.getLayoutParams();
            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            layoutParams3.bottomMargin = 10;
            googlelogo.setLayoutParams(layoutParams3);

            //Extraemos el View correspondiente de nuestro control
            ImageView btnLocation = (ImageView)mapFragment.getView().findViewById(2);

            // Requests onMapReady; the listeners that need mMap are set up there, not here.
            mapFragment.getMapAsync(this);
            getalertanotGPS();

            btnLocation.setBackgroundResource(R.drawable.bordebtnlimpiar1);
            btnLocation.setImageResource(R.drawable.ic_clean);


        }
        else
        {
            Toast.makeText(getApplicationContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Writes counter + 1 back to the same document, but only while counter is below 3, so the
     * stored value stops at 3: 0 becomes 1, 1 becomes 2, 2 becomes 3, and at 3 nothing is written.
     * The update is not awaited, and the in-memory counter keeps its old value. aviso runs first
     * and turns a null counter into 0.0; any exception here is swallowed.
     */
    private void nvalor() {
        try{
            Double incremnt = Double.valueOf(counter + 1);
            Map<String, Object> carga = new HashMap<>();
            carga.put("contagpstrad2", incremnt);
            if (counter < 3.0) {
                mFirestore.collection("Usuarios").document(usuario).collection("Params").document("Contadores").update(carga);
            }
        }catch(Exception e){
        }
    }

    /**
     * Checks the coarse permission but requests the fine one, with request code 1, and only when
     * the system says no rationale should be shown; when a rationale is due it does nothing.
     */
    private void getLocalizacion() {

        int permiso = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permiso == PackageManager.PERMISSION_DENIED) {
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (!showRationale) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }

        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Resets the default locale in case something changed it between onCreate and the map
        // becoming ready.
        Locale.setDefault(new Locale("en", "US"));
        mMap = googleMap;

        // Zoom 3 is the floor. The network listener later treats a zoom of exactly 3.0 as a camera
        // not yet positioned, and only then jumps to the fix.
        googleMap.setMinZoomPreference(3);
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        // Tapping places a point only in manual mode (vspn 1). A tap outside latitudes -4.25 to
        // 13.5, or outside the chosen origin's longitude window, gets a toast and leaves any
        // existing marker in place; otherwise the map is cleared, a draggable marker is added and
        // its position is converted.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
                Locale.setDefault(new Locale("en", "US"));
                if (vspn == 1) {
                    // The constants are used as follows: a is the ellipsoid semi-major axis in
                    // metres and ee its squared eccentricity, as in v = a / √(1 − ee·sin²φ); e is
                    // √ee; ee2 equals ee / (1 − ee); φ0 is the origin latitude in degrees; k0 is
                    // the scale factor; Fe and Fn are the offsets added to east and north.
                    Double a = Double.valueOf(6378137);
                    Double ee = Double.valueOf(0.00669438000426083);
                    Double e = Double.valueOf(0.0818191909289063);
                    Double φ0 = Double.valueOf(4.5962004170000);
                    Double k0 = Double.valueOf(1);
                    Double Fe = Double.valueOf(1000000);
                    Double Fn = Double.valueOf(1000000);
                    Double ee2 = Double.valueOf(0.0067394967565869);

                    // The flags are reread on every tap, so a subscription change saved while this
                    // screen is open is seen by the check below.
                    presu = settings.getString("subu", "");
                    presd = settings.getString("subd", "");
                    prest = settings.getString("subt", "");
                    prean = settings.getString("suban", "");
                    //solo se aceptan puntos dentro de los límites de Colombia

                    double φ = latLng.latitude;
                    double λ = latLng.longitude;

                    // Only latitudes from -4.25 to 13.5 inclusive are accepted; the longitude test
                    // depends on the origin.
                    if (φ > 13.5 || φ < -4.25) {
                        Toast.makeText(getApplicationContext(), "Solo puede insertar puntos en Colombia", Toast.LENGTH_SHORT).show();
                    } else {
                        // Each origin accepts 1.5 degrees either side of its central meridian. For
                        // origin "3" (-74.077507920) a tap at -74.5 passes and one at -75.6 is
                        // rejected. Origin "1" tests its upper bound with >, so exactly
                        // -66.577507920 is accepted there, while the other origins reject their
                        // upper bound.
                        if(origen.equals("1")&&(λ>-66.577507920||λ<-69.577507920))
                        {
                            Toast toast = new Toast(getApplicationContext());
                            View view = getLayoutInflater().inflate(R.layout.toastformat, null);
                            TextView gps = (TextView) view.findViewById(R.id.txtoast);
                            gps.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Este-Este");
                            toast.setView(view);
                            // 0 is the value of Toast.LENGTH_SHORT.
                            toast.setDuration(0);
                            toast.show();
                        }
                        else if(origen.equals("2")&&(λ>=-69.577507920||λ<-72.577507920))
                        {
                            Toast toast = new Toast(getApplicationContext());
                            View view = getLayoutInflater().inflate(R.layout.toastformat, null);
                            TextView gps = (TextView) view.findViewById(R.id.txtoast);
                            gps.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Este");
                            toast.setView(view);
                            toast.setDuration(0);
                            toast.show();
                        }
                        else if(origen.equals("3")&&(λ>=-72.577507920||λ<-75.577507920))
                        {
                            Toast toast = new Toast(getApplicationContext());
                            View view = getLayoutInflater().inflate(R.layout.toastformat, null);
                            TextView gps = (TextView) view.findViewById(R.id.txtoast);
                            gps.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Central");
                            toast.setView(view);
                            toast.setDuration(0);
                            toast.show();
                        }
                        else if(origen.equals("4")&&(λ>=-75.577507920||λ<-78.577507920))
                        {
                            Toast toast = new Toast(getApplicationContext());
                            View view = getLayoutInflater().inflate(R.layout.toastformat, null);
                            TextView gps = (TextView) view.findViewById(R.id.txtoast);
                            gps.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Oeste");
                            toast.setView(view);
                            toast.setDuration(0);
                            toast.show();
                        }
                        else if(origen.equals("5")&&(λ>=-78.577507920||λ<-81.577507920))
                        {
                            Toast toast = new Toast(getApplicationContext());
                            View view = getLayoutInflater().inflate(R.layout.toastformat, null);
                            TextView gps = (TextView) view.findViewById(R.id.txtoast);
                            gps.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Oeste-Oeste");
                            toast.setView(view);
                            toast.setDuration(0);
                            toast.show();
                        }
                        else
                        {
                            // Clearing the map before adding the marker keeps a single marker on
                            // it; the drag listener below acts on whichever marker is dragged.
                            markerOptions = new MarkerOptions();
                            markerOptions.draggable(true);
                            markerOptions.position(latLng);
                            markerOptions.title("Mi punto");
                            // aca borra todos las ubicaciones
                            googleMap.clear();
                            googleMap.addMarker(markerOptions);
                            // The conversion reads the marker's stored position, which equals the
                            // tap position.
                            Double φx = Double.valueOf(markerOptions.getPosition().latitude);
                            Double λx = Double.valueOf(markerOptions.getPosition().longitude);
                            // conversión de coordenadas geográficas a planas Gauss-Krüger
                            double φ1 = Math.toRadians(φx);
                            // Below, the point is turned into earth-centred X, Y, Z with height h
                            // = 0 and then back into a latitude. With h = 0, z/(p·(1 − ee))
                            // reduces to tan φ1, so λa ends up as the tap latitude in radians
                            // again, and λa is what the series below use as the latitude.
                            double λ2 = Math.toRadians(λx);
                            double v = a / Math.sqrt(1 - Math.pow(Math.sin(φ1), 2) * ee);
                            double h = Double.valueOf(0);
                            double x = (v + h) * Math.cos(φ1) * Math.cos(λ2);
                            double y = (v + h) * Math.cos(φ1) * Math.sin(λ2);
                            double z = ((1 - ee) * v + h) * Math.sin(φ1);
                            double p = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
                            double t = z / (p * (1 - ee));
                            double θ = Math.atan(t);
                            double w1 = Math.sqrt(1 - Math.pow(Math.sin(θ), 2) * ee);
                            double w2 = Math.sqrt(1 - Math.pow(Math.sin(θ), 2) * ee);
                            double w3 = Math.sqrt(1 - Math.pow(Math.sin(θ), 2) * ee);
                            double θ2 = Math.atan(t);
                            double θ3 = Math.atan(t);
                            double θ4 = Math.atan(t);
                            double λa = Math.atan(t);
                            // Longitude offset from the central meridian in radians, times
                            // cos(latitude). Example for origin "3" at 4.6°N, 74.5°W: (−74.5 +
                            // 74.077507920)° = −0.42249° = −0.0073739 rad, times cos 4.6° ≈
                            // 0.99678, gives about −0.0073501.
                            double λz = (Math.toRadians(λx) - Math.toRadians(xyo)) * Math.cos(λa);
                            if (sepde.equals(".")) {
                                DecimalFormat formateador = new DecimalFormat("#.#####");
                            } else {
                                DecimalFormat formateador = new DecimalFormat("#,#####");
                            }

                            // Prime-vertical radius at the point's latitude; at 4.6° it is 6378137
                            // / √(1 − ee·0.006432) ≈ 6378274 m.
                            double AC = a / Math.sqrt(1 - Math.pow(Math.sin(λa), 2) * ee);
                            // tan² of the latitude, truncated (RoundingMode.DOWN) to 5 decimals
                            // before use. At 4.6°, tan² ≈ 0.0064735 becomes 0.00647. Only the
                            // truncated valoBC enters the formulas.
                            double BC = Double.valueOf(Math.pow(Math.tan(φ1), 2));
                            BigDecimal aproxBC = new BigDecimal(BC).setScale(5, RoundingMode.DOWN);
                            BigDecimal aproxBC2 = new BigDecimal(BC).setScale(6, RoundingMode.HALF_UP);
                            double valoBC = aproxBC.doubleValue();
                            // C is ee2·cos²(latitude), the second-eccentricity term used in the
                            // higher-order corrections.
                            double C = Double.valueOf((Math.pow(Math.cos(λa), 2) * ee2));
                            // AI, AK, AM and AO are the coefficients of the meridian-arc series in
                            // powers of e. AJ applies them at the point's latitude and AR at φ0,
                            // so AJ − AR is the distance along the meridian north of the origin
                            // latitude.
                            double AI = (1 - ee / 4) - Math.pow(e, 4) * 3 / 64 - Math.pow(e, 6) * 5 / 256;
                            double AK = ee * 3 / 8 + Math.pow(e, 4) * 3 / 32 + Math.pow(e, 6) * 45 / 1024;
                            double AM = Math.pow(e, 4) * 15 / 256 + Math.pow(e, 6) * 45 / 1024;
                            double AO = Math.pow(e, 6) * 35 / 3072;
                            double AJ = (AI * λa - AK * Math.sin(λa * 2) + AM * Math.sin(λa * 4) - AO * Math.sin(λa * 6)) * a;
                            double AR = a * (AI * Math.toRadians(φ0) - AK * Math.sin(Math.toRadians(φ0) * 2) + AM * Math.sin(Math.toRadians(φ0) * 4) - AO * Math.sin(Math.toRadians(φ0) * 6));
                            double escala = k0 * ((C + 1) * Math.pow(λz, 2) / 2 + 1 + (5 - valoBC * 4 + 42 * C + Math.pow(C, 2) * 13 - 28 * ee2) * Math.pow(λz, 4) / 24 + (61 - Math.pow(valoBC, 2) * 148) * Math.pow(λz, 6) / 720);
                            // North is k0·(AJ − AR + tan(latitude)·N·series in λz) + Fn. On the
                            // central meridian λz is 0, so only AJ − AR + 1000000 remains, and at
                            // latitude φ0 that comes to about 1000000.000.
                            double norte = k0 * (AJ - AR + Math.tan(λa) * AC * (Math.pow(λz, 2) / 2 + (5 - valoBC + 9 * C + Math.pow(C, 2) * 4) * Math.pow(λz, 4) / 24 + (61 - valoBC * 58 + Math.pow(valoBC, 2) + 600 * C - 330 * ee2) * Math.pow(λz, 6) / 720)) + Fn;
                            // East is k0·N·(λz + λz³ and λz⁵ terms) + Fe, so points west of the
                            // central meridian (λz < 0) get east values below 1000000. With λz ≈
                            // −0.0073501 and N ≈ 6378274, the leading term is about −46,881 m,
                            // giving an east value near 953,119.
                            double east = k0 * AC * ((1 - valoBC + C) * (Math.pow(λz, 3) / 6) + λz + (5 - 18 * valoBC + Math.pow(valoBC, 2) + 72 * C - ee2 * 58) * (Math.pow(λz, 5) / 120)) + Fe;
                            // Both values are rounded half-up to 3 decimals (millimetres) before
                            // display.
                            BigDecimal bdx = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP);
                            BigDecimal bdy = new BigDecimal(norte).setScale(3, RoundingMode.HALF_UP);
                            double ld = bdx.doubleValue();
                            double ld2 = bdy.doubleValue();

                            norven.setText(String.valueOf(ld2));
                            esteven.setText(String.valueOf(ld));
                            altuven.setText("Desconocida");

                            // Free users past the limit (counter above 2) see the upgrade text
                            // instead; the marker stays and its values are still computed.
                            if ((presu.equals("no") && prest.equals("no") && prean.equals("no")) && (counter > 2.0)) {
                                norven.setText("Migre a PREMIUM");
                                esteven.setText("Migre a PREMIUM");
                                altuven.setText("Migre a PREMIUM");
                            }


                            // Each accepted tap installs a new drag listener that replaces the
                            // previous one. It reads origen, xyo and the flag fields at drag time.
                            mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {

                                @Override
                                public void onMarkerDragStart(Marker m) {
                                }

                                // Recomputes the same projection on every drag step, so the labels
                                // follow the marker. Only the longitude window is checked here;
                                // the tap's latitude limits are not rechecked. Out-of-window
                                // positions show "Fuera de rango" instead of a toast, and the
                                // marker is not moved back.
                                @Override
                                public void onMarkerDrag(Marker m) {
                                    // In these handlers ee2 holds the squared eccentricity (ee in
                                    // the tap code) and ee22 holds the value the tap code calls
                                    // ee2.
                                    Double a2 = Double.valueOf(6378137);
                                    Double ee2 = Double.valueOf(0.00669438000426083);
                                    Double e2 = Double.valueOf(0.0818191909289063);
                                    Double φ02 = Double.valueOf(4.5962004170000);
                                    Double k02 = Double.valueOf(1);
                                    Double Fe2 = Double.valueOf(1000000);
                                    Double Fn2 = Double.valueOf(1000000);
                                    Double ee22 = Double.valueOf(0.0067394967565869);

                                    Double φx2 = Double.valueOf(m.getPosition().latitude);
                                    Double λx2 = Double.valueOf(m.getPosition().longitude);
                                    double φ12 = Math.toRadians(φx2);
                                    double λ22 = Math.toRadians(λx2);
                                    double v2 = a2 / Math.sqrt(1 - Math.pow(Math.sin(φ12), 2) * ee2);
                                    double h2 = Double.valueOf(0);
                                    double x2 = (v2 + h2) * Math.cos(φ12) * Math.cos(λ22);
                                    double y2 = (v2 + h2) * Math.cos(φ12) * Math.sin(λ22);
                                    double z2 = ((1 - ee2) * v2 + h2) * Math.sin(φ12);
                                    double p2 = Math.sqrt(Math.pow(x2, 2) + Math.pow(y2, 2));
                                    double t2 = z2 / (p2 * (1 - ee2));
                                    double θ5 = Math.atan(t2);
                                    double w12 = Math.sqrt(1 - Math.pow(Math.sin(θ5), 2) * ee2);
                                    double w22 = Math.sqrt(1 - Math.pow(Math.sin(θ5), 2) * ee2);
                                    double w32 = Math.sqrt(1 - Math.pow(Math.sin(θ5), 2) * ee2);
                                    double θ22 = Math.atan(t2);
                                    double θ32 = Math.atan(t2);
                                    double θ42 = Math.atan(t2);
                                    double λa2 = Math.atan(t2);
                                    double λz2 = (Math.toRadians(λx2) - Math.toRadians(xyo)) * Math.cos(λa2);
                                    if (sepde.equals(".")) {
                                        DecimalFormat formateador = new DecimalFormat("#.#####");
                                    } else {
                                        DecimalFormat formateador = new DecimalFormat("#,#####");
                                    }

                                    double AC2 = a2 / Math.sqrt(1 - Math.pow(Math.sin(λa2), 2) * ee2);
                                    double BC5 = Double.valueOf(Math.pow(Math.tan(φ12), 2));
                                    BigDecimal aproxBC5 = new BigDecimal(BC5).setScale(5, RoundingMode.DOWN);
                                    BigDecimal aproxBC6 = new BigDecimal(BC5).setScale(6, RoundingMode.HALF_UP);
                                    double valoBC5 = aproxBC5.doubleValue();
                                    double C2 = Double.valueOf((Math.pow(Math.cos(λa2), 2) * ee22));
                                    double AI2 = (1 - ee2 / 4) - Math.pow(e2, 4) * 3 / 64 - Math.pow(e2, 6) * 5 / 256;
                                    double AK2 = ee2 * 3 / 8 + Math.pow(e2, 4) * 3 / 32 + Math.pow(e2, 6) * 45 / 1024;
                                    double AM2 = Math.pow(e2, 4) * 15 / 256 + Math.pow(e2, 6) * 45 / 1024;
                                    double AO2 = Math.pow(e2, 6) * 35 / 3072;
                                    double AJ2 = (AI2 * λa2 - AK2 * Math.sin(λa2 * 2) + AM2 * Math.sin(λa2 * 4) - AO2 * Math.sin(λa2 * 6)) * a2;
                                    double AR2 = a2 * (AI2 * Math.toRadians(φ02) - AK2 * Math.sin(Math.toRadians(φ02) * 2) + AM2 * Math.sin(Math.toRadians(φ02) * 4) - AO2 * Math.sin(Math.toRadians(φ02) * 6));
                                    double escala2 = ((C2 + 1) * Math.pow(λz2, 2) / 2 + 1 + (5 - valoBC5 * 4 + 42 * C2 + Math.pow(C2, 2) * 13 - 28 * ee22) * Math.pow(λz2, 4) / 24 + (61 - Math.pow(valoBC5, 2) * 148) * Math.pow(λz2, 6) / 720) * k02;
                                    double norte2 = k02 * (AJ2 - AR2 + AC2 * Math.tan(λa2) * (Math.pow(λz2, 2) / 2 + (5 - valoBC5 + 9 * C2 + Math.pow(C2, 2) * 4) * Math.pow(λz2, 4) / 24 + (61 - valoBC5 * 58 + Math.pow(valoBC5, 2) + 600 * C2 - 330 * ee22) * Math.pow(λz2, 6) / 720)) + Fn2;
                                    double east2 = k02 * AC2 * ((1 - valoBC5 + C2) * (Math.pow(λz2, 3) / 6) + λz2 + (5 - 18 * valoBC5 + Math.pow(valoBC5, 2) + 72 * C2 - ee22 * 58) * (Math.pow(λz2, 5) / 120)) + Fe2;
                                    BigDecimal bdx2 = new BigDecimal(east2).setScale(3, RoundingMode.HALF_UP);
                                    BigDecimal bdy2 = new BigDecimal(norte2).setScale(3, RoundingMode.HALF_UP);
                                    double ld3 = bdx2.doubleValue();
                                    double ld22 = bdy2.doubleValue();
                                    // The window tests run after the computation, so the computed
                                    // numbers are simply not shown for positions outside the
                                    // origin's window.
                                    if(origen.equals("1")&&(λx2>-66.577507920||λx2<-69.577507920))
                                    {
                                        norven.setText("Fuera de rango");
                                        esteven.setText("Fuera de rango");
                                        altuven.setText("Desconocida");
                                    }
                                    else if(origen.equals("2")&&(λx2>=-69.577507920||λx2<-72.577507920))
                                    {
                                        norven.setText("Fuera de rango");
                                        esteven.setText("Fuera de rango");
                                        altuven.setText("Desconocida");
                                    }
                                    else if(origen.equals("3")&&(λx2>=-72.577507920||λx2<-75.577507920))
                                    {
                                        norven.setText("Fuera de rango");
                                        esteven.setText("Fuera de rango");
                                        altuven.setText("Desconocida");
                                    }
                                    else if(origen.equals("4")&&(λx2>=-75.577507920||λx2<-78.577507920))
                                    {
                                        norven.setText("Fuera de rango");
                                        esteven.setText("Fuera de rango");
                                        altuven.setText("Desconocida");
                                    }
                                    else if(origen.equals("5")&&(λx2>=-78.577507920||λx2<-81.577507920))
                                    {
                                        norven.setText("Fuera de rango");
                                        esteven.setText("Fuera de rango");
                                        altuven.setText("Desconocida");
                                    }
                                    else
                                    {
                                        norven.setText(String.valueOf(ld22));
                                        esteven.setText(String.valueOf(ld3));
                                        altuven.setText("Desconocida");

                                        // The upgrade check comes last, so it overrides freshly
                                        // shown numbers for free users past the limit.
                                        if ((presu.equals("no") && prest.equals("no") && prean.equals("no")) && (counter > 2.0)) {
                                            norven.setText("Migre a PREMIUM");
                                            esteven.setText("Migre a PREMIUM");
                                            altuven.setText("Migre a PREMIUM");
                                        }
                                    }


                                }

                                // Repeats the onMarkerDrag computation and checks for the drop
                                // position, so the labels end on the values for where the marker
                                // was released.
                                @Override
                                public void onMarkerDragEnd(Marker m) {
                                    Double a2 = Double.valueOf(6378137);
                                    Double ee2 = Double.valueOf(0.00669438000426083);
                                    Double e2 = Double.valueOf(0.0818191909289063);
                                    Double φ02 = Double.valueOf(4.5962004170000);
                                    Double k02 = Double.valueOf(1);
                                    Double Fe2 = Double.valueOf(1000000);
                                    Double Fn2 = Double.valueOf(1000000);
                                    Double ee22 = Double.valueOf(0.0067394967565869);

                                    Double φx2 = Double.valueOf(m.getPosition().latitude);
                                    Double λx2 = Double.valueOf(m.getPosition().longitude);
                                    double φ12 = Math.toRadians(φx2);
                                    double λ22 = Math.toRadians(λx2);
                                    double v2 = a2 / Math.sqrt(1 - Math.pow(Math.sin(φ12), 2) * ee2);
                                    double h2 = Double.valueOf(0);
                                    double x2 = (v2 + h2) * Math.cos(φ12) * Math.cos(λ22);
                                    double y2 = (v2 + h2) * Math.cos(φ12) * Math.sin(λ22);
                                    double z2 = ((1 - ee2) * v2 + h2) * Math.sin(φ12);
                                    double p2 = Math.sqrt(Math.pow(x2, 2) + Math.pow(y2, 2));
                                    double t2 = z2 / (p2 * (1 - ee2));
                                    double θ5 = Math.atan(t2);
                                    double w12 = Math.sqrt(1 - Math.pow(Math.sin(θ5), 2) * ee2);
                                    double w22 = Math.sqrt(1 - Math.pow(Math.sin(θ5), 2) * ee2);
                                    double w32 = Math.sqrt(1 - Math.pow(Math.sin(θ5), 2) * ee2);
                                    double θ22 = Math.atan(t2);
                                    double θ32 = Math.atan(t2);
                                    double θ42 = Math.atan(t2);
                                    double λa2 = Math.atan(t2);
                                    double λz2 = (Math.toRadians(λx2) - Math.toRadians(xyo)) * Math.cos(λa2);
                                    if (sepde.equals(".")) {
                                        DecimalFormat formateador = new DecimalFormat("#.#####");
                                    } else {
                                        DecimalFormat formateador = new DecimalFormat("#,#####");
                                    }

                                    double AC2 = a2 / Math.sqrt(1 - Math.pow(Math.sin(λa2), 2) * ee2);
                                    double BC5 = Double.valueOf(Math.pow(Math.tan(φ12), 2));
                                    BigDecimal aproxBC5 = new BigDecimal(BC5).setScale(5, RoundingMode.DOWN);
                                    BigDecimal aproxBC6 = new BigDecimal(BC5).setScale(6, RoundingMode.HALF_UP);
                                    double valoBC5 = aproxBC5.doubleValue();
                                    double C2 = Double.valueOf((Math.pow(Math.cos(λa2), 2) * ee22));
                                    double AI2 = (1 - ee2 / 4) - Math.pow(e2, 4) * 3 / 64 - Math.pow(e2, 6) * 5 / 256;
                                    double AK2 = ee2 * 3 / 8 + Math.pow(e2, 4) * 3 / 32 + Math.pow(e2, 6) * 45 / 1024;
                                    double AM2 = Math.pow(e2, 4) * 15 / 256 + Math.pow(e2, 6) * 45 / 1024;
                                    double AO2 = Math.pow(e2, 6) * 35 / 3072;
                                    double AJ2 = (AI2 * λa2 - AK2 * Math.sin(λa2 * 2) + AM2 * Math.sin(λa2 * 4) - AO2 * Math.sin(λa2 * 6)) * a2;
                                    double AR2 = a2 * (AI2 * Math.toRadians(φ02) - AK2 * Math.sin(Math.toRadians(φ02) * 2) + AM2 * Math.sin(Math.toRadians(φ02) * 4) - AO2 * Math.sin(Math.toRadians(φ02) * 6));
                                    double escala2 = ((C2 + 1) * Math.pow(λz2, 2) / 2 + 1 + (5 - valoBC5 * 4 + 42 * C2 + Math.pow(C2, 2) * 13 - 28 * ee22) * Math.pow(λz2, 4) / 24 + (61 - Math.pow(valoBC5, 2) * 148) * Math.pow(λz2, 6) / 720) * k02;
                                    double norte2 = k02 * (AJ2 - AR2 + AC2 * Math.tan(λa2) * (Math.pow(λz2, 2) / 2 + (5 - valoBC5 + 9 * C2 + Math.pow(C2, 2) * 4) * Math.pow(λz2, 4) / 24 + (61 - valoBC5 * 58 + Math.pow(valoBC5, 2) + 600 * C2 - 330 * ee22) * Math.pow(λz2, 6) / 720)) + Fn2;
                                    double east2 = k02 * AC2 * ((1 - valoBC5 + C2) * (Math.pow(λz2, 3) / 6) + λz2 + (5 - 18 * valoBC5 + Math.pow(valoBC5, 2) + 72 * C2 - ee22 * 58) * (Math.pow(λz2, 5) / 120)) + Fe2;
                                    BigDecimal bdx2 = new BigDecimal(east2).setScale(3, RoundingMode.HALF_UP);
                                    BigDecimal bdy2 = new BigDecimal(norte2).setScale(3, RoundingMode.HALF_UP);
                                    double ld3 = bdx2.doubleValue();
                                    double ld22 = bdy2.doubleValue();
                                    if(origen.equals("1")&&(λx2>-66.577507920||λx2<-69.577507920))
                                    {
                                        norven.setText("Fuera de rango");
                                        esteven.setText("Fuera de rango");
                                        altuven.setText("Desconocida");
                                    }
                                    else if(origen.equals("2")&&(λx2>=-69.577507920||λx2<-72.577507920))
                                    {
                                        norven.setText("Fuera de rango");
                                        esteven.setText("Fuera de rango");
                                        altuven.setText("Desconocida");
                                    }
                                    else if(origen.equals("3")&&(λx2>=-72.577507920||λx2<-75.577507920))
                                    {
                                        norven.setText("Fuera de rango");
                                        esteven.setText("Fuera de rango");
                                        altuven.setText("Desconocida");
                                    }
                                    else if(origen.equals("4")&&(λx2>=-75.577507920||λx2<-78.577507920))
                                    {
                                        norven.setText("Fuera de rango");
                                        esteven.setText("Fuera de rango");
                                        altuven.setText("Desconocida");
                                    }
                                    else if(origen.equals("5")&&(λx2>=-78.577507920||λx2<-81.577507920))
                                    {
                                        norven.setText("Fuera de rango");
                                        esteven.setText("Fuera de rango");
                                        altuven.setText("Desconocida");
                                    }
                                    else
                                    {
                                        norven.setText(String.valueOf(ld22));
                                        esteven.setText(String.valueOf(ld3));
                                        altuven.setText("Desconocida");

                                        if ((presu.equals("no") && prest.equals("no") && prean.equals("no")) && (counter > 2.0)) {
                                            norven.setText("Migre a PREMIUM");
                                            esteven.setText("Migre a PREMIUM");
                                            altuven.setText("Migre a PREMIUM");
                                        }

                                    }


                                }

                            });

                        }
                    }
                }
            }
        });

        // Moves the camera to zoom 17 on the last fused location if one is cached. A null location
        // leaves the camera at its start, and the network listener below can still center it
        // later.
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices
                .getFusedLocationProviderClient(this);
        // Without either location permission, onMapReady stops here. The tap handler is already
        // set, but the camera move, layer dialog, recenter button and location updates are not
        // installed.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }
        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null)
                {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();

                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
                }
            }
        });

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Seeds the fields with the GPS provider's last known fix and converts it at once. A null
        // fix throws on getLatitude and the catch skips the conversion, leaving it to the
        // listener.
        try {
            Location l = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            latitud = l.getLatitude();
            longitud = l.getLongitude();
            altit = l.getAltitude();
            metodo();
        } catch (Exception e) {
        }

        // Opens the layer picker. parmap holds the current type as "1" hybrid, "2" normal or "3"
        // terrain, and that entry is highlighted when the dialog opens. Tapping an entry only
        // restyles the dialog and records the choice in tv; the map changes only when guardar is
        // pressed.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(GPSTrad2.this);
                //Cargamos la vista del layout
                View view = getLayoutInflater().inflate(R.layout.dialogo_capas, null);
                builder.setView(view);
                builder.setCancelable(false);
                final AlertDialog ndialogo1 = builder.create();
                //Mostramos el dialog
                ndialogo1.show();
                final ImageButton ti1 = (ImageButton) view.findViewById(R.id.idtm1);
                final ImageButton ti2 = (ImageButton) view.findViewById(R.id.idtm2);
                final ImageButton ti3 = (ImageButton) view.findViewById(R.id.idtm3);
                final TextView tvs = (TextView) view.findViewById(R.id.txsat);
                final TextView tvn = (TextView) view.findViewById(R.id.txst);
                final TextView tvr = (TextView) view.findViewById(R.id.txrel);
                //Botón para salir del dialog
                final ImageButton salir = (ImageButton) view.findViewById(R.id.btnclose);
                final TextView tv = (TextView) view.findViewById(R.id.tvin);
                String vmapt = parmap.getText().toString();

                if (vmapt.equals("1")) {
                    ti1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    tvs.setTextColor(Color.parseColor("#2275F1"));
                }
                if (vmapt.equals("2")) {
                    ti2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    tvn.setTextColor(Color.parseColor("#2275F1"));
                }
                if (vmapt.equals("3")) {
                    ti3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    tvr.setTextColor(Color.parseColor("#2275F1"));
                }

                salir.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ndialogo1.dismiss();
                    }
                });
                // Each entry's listener gives its own button and label the highlight colour,
                // resets the other two, and writes its number into tv for the save button.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ti1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        ti2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        ti3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        tvs.setTextColor(Color.parseColor("#2275F1"));
                        tvn.setTextColor(Color.parseColor("#000000"));
                        tvr.setTextColor(Color.parseColor("#000000"));

                        tv.setText("1");
                    }
                };
                ti1.setOnClickListener(clickListener);
                ti2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                    public void onClick(View v) {
                        ti1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        ti2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        ti3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        tvs.setTextColor(Color.parseColor("#000000"));
                        tvn.setTextColor(Color.parseColor("#000000"));
                        tvr.setTextColor(Color.parseColor("#2275F1"));
                        tv.setText("3");
                    }
                });
                Button bp = (Button) view.findViewById(R.id.guardar);
                bp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "0" in tv dismisses without a change. "1" to "3" set the map type,
                        // record it in parmap for the next opening, and dismiss. Any other text
                        // leaves the dialog open.
                        String vma = tv.getText().toString();
                        if (vma.equals("0")) {
                            ndialogo1.dismiss();
                        }
                        if (vma.equals("1")) {
                            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            parmap.setText("1");
                            ndialogo1.dismiss();
                        }
                        if (vma.equals("2")) {
                            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            parmap.setText("2");
                            ndialogo1.dismiss();
                        }
                        if (vma.equals("3")) {
                            mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                            parmap.setText("3");
                            ndialogo1.dismiss();
                        }
                    }
                });
            }

        });

        // This third permission check also gates the recenter button and the update registration
        // below.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The built-in my-location button is hidden while the location layer stays on; imagenps
        // provides the recenter action instead.
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.setMyLocationEnabled(true);

        // Recenters at zoom 17 on the latest fused location, if one exists. The spinner also
        // triggers it when leaving manual mode. Any exception is swallowed.
        imagenps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    FusedLocationProviderClient fusedLocationProviderClient = LocationServices
                            .getFusedLocationProviderClient(GPSTrad2.this);
                    if (ActivityCompat.checkSelfPermission(GPSTrad2.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(GPSTrad2.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    fusedLocationProviderClient.getLastLocation().addOnSuccessListener(GPSTrad2.this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                double latitude = location.getLatitude();
                                double longitude = location.getLongitude();

                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
                            }
                        }
                    });

                    final Double zoom = Double.valueOf(mMap.getCameraPosition().zoom);
                } catch (Exception e) {
                }

            }
        });
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener = new LocationListener() {
            double as = 3.0;

            // The listener is registered for network-provider updates with 0 ms and 0 m
            // thresholds, so it runs as often as that provider reports. Each update ignores its
            // own location and asks the fused provider for its last one instead; that result fills
            // latitud, longitud and altit and is converted by metodo. The camera jumps to the fix
            // only while the zoom is still exactly the 3.0 floor, so a user who has zoomed or
            // panned is not pulled back.
            @Override
            public void onLocationChanged(Location location) {
                //checamos los permisos necesarios
                FusedLocationProviderClient fusedLocationProviderClient = LocationServices
                        .getFusedLocationProviderClient(GPSTrad2.this);
                if (ActivityCompat.checkSelfPermission(GPSTrad2.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(GPSTrad2.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                fusedLocationProviderClient.getLastLocation().addOnSuccessListener(GPSTrad2.this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            latitud = location.getLatitude();
                            longitud = location.getLongitude();
                            altit = location.getAltitude();
                            final Double zoom1 = Double.valueOf(mMap.getCameraPosition().zoom);
                            if (zoom1 == 3.0) {
                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitud, longitud), 17));
                            }

                            metodo();
                        }
                    }
                });
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Location l = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                final Double zoom2 = Double.valueOf(mMap.getCameraPosition().zoom);
            }


            // Status and provider changes reconvert the stored fix without fetching a new one.
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                metodo();
            }

            @Override
            public void onProviderEnabled(String provider) {
                metodo();
            }

            @Override
            public void onProviderDisabled(String provider) {
                metodo();
            }
        });
    }

    /**
     * Behaves exactly like getLocalizacion: it checks the coarse permission and requests the fine
     * one with code 1 only when no rationale is due.
     */
    private void getLoca() {

        int permiso = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permiso == PackageManager.PERMISSION_DENIED) {
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (!showRationale) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }

        }

    }

    /**
     * Asks Play services whether the settings allow high-accuracy updates every 5 s, and at most
     * every 3 s. When they do and valgps is not "no", the map is blanked and a notice dialog stays
     * up until OK. When a resolution is required, the system dialog is started with request code
     * 101 and the map is blanked until onActivityResult restores it. Other status codes, and
     * exceptions while building the request, are ignored.
     */
    private void checkGPS() {
        try {
            mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setInterval(5000);
            mLocationRequest.setFastestInterval(3000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(mLocationRequest)
                    .setAlwaysShow(true);

            SettingsClient client = LocationServices.getSettingsClient(getApplicationContext());
            Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
            task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                @Override
                public void onComplete(Task<LocationSettingsResponse> task) {
                    try {
                        // getResult with ApiException.class throws that exception when the
                        // settings are not satisfied, which sends control to the catch below.
                        LocationSettingsResponse response = task.getResult(ApiException.class);
                        // valgps "no" yields 1, meaning no dialog; "si", the empty default, or any
                        // other value yields 0.
                        Integer integer = null;
                        if (valgps.equals("si")) {
                            integer = 0;
                        }
                        if (valgps.equals("no")) {
                            integer = 1;
                        }
                        if (integer == null) {
                            integer = 0;
                        }
                        if (integer == 0) {
                            if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_NONE);

                            AlertDialog.Builder builder = new AlertDialog.Builder(GPSTrad2.this);
                            View view = getLayoutInflater().inflate(R.layout.dialogo_gps, null);
                            builder.setView(view);
                            builder.setCancelable(false);
                            final AlertDialog ndialogo1 = builder.create();
                            ndialogo1.show();

                            final CheckBox check = (CheckBox) view.findViewById(R.id.cb0);
                            Button ok2 = (Button) view.findViewById(R.id.okey);
                            ok2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // OK restores the hybrid type and saves the checkbox: checked
                                    // stores "no" so the notice is not shown again, and unchecked
                                    // stores "si". commit writes synchronously before the dialog
                                    // closes.
                                    if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                    SharedPreferences.Editor editor = settings.edit();
                                    if (check.isChecked()) {
                                        editor.putString("vgps", "no");
                                    } else {
                                        editor.putString("vgps", "si");
                                    }
                                    editor.commit();
                                    ndialogo1.dismiss();
                                }
                            });
                        }
                    } catch (ApiException e) {
                        switch (e.getStatusCode()) {
                            case CommonStatusCodes.RESOLUTION_REQUIRED:
                                //Cuando el GPS location está apagado
                                ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                                try {
                                    // The resolution dialog's outcome comes back to
                                    // onActivityResult with request code 101.
                                    resolvableApiException.startResolutionForResult(GPSTrad2.this, 101);
                                    // The map is blanked only after the dialog is launched; if
                                    // launching throws, the map type is left as it was.
                                    if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                                } catch (IntentSender.SendIntentException f) {
                                    f.printStackTrace();
                                }
                                break;
                        }
                        int codigoEstado = e.getStatusCode();

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    private void getalertanotGPS() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationListener is null when onMapReady did not reach the registration (no network, no
        // permission, or the map never became ready), so nothing is removed in that case.
        if (locationListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        }
    }

    /**
     * Converts the stored device fix with the same series as the tap handler, but only in device
     * mode (vspn 0). Altitude is rounded half-up to 2 decimals and shown with " m". The overrides
     * are ordered: the upgrade text replaces the numbers, and then an altitude of exactly 0.0
     * replaces everything with "Cargando...". Any exception, including a null vspn or counter
     * failing when unboxed, is swallowed and leaves the labels as they were.
     */
    private void metodo() {
        try {
            if (vspn == 0) {
                Double a = Double.valueOf(6378137);
                Double ee = Double.valueOf(0.00669438000426083);
                Double e = Double.valueOf(0.0818191909289063);
                Double φ0 = Double.valueOf(4.5962004170000);
                Double k0 = Double.valueOf(1);
                Double Fe = Double.valueOf(1000000);
                Double Fn = Double.valueOf(1000000);
                Double ee2 = Double.valueOf(0.0067394967565869);

                presu = settings.getString("subu", "");
                presd = settings.getString("subd", "");
                prest = settings.getString("subt", "");
                prean = settings.getString("suban", "");

                // These are the fields filled by the location callbacks; before any fix they are
                // 0.0, and the altitude check below then shows "Cargando...".
                double φ = latitud;
                double λ = longitud;
                double φ1 = Math.toRadians(φ);
                double λ1 = Math.toRadians(λ);
                double v = a / Math.sqrt(1 - Math.pow(Math.sin(φ1), 2) * ee);
                double h = Double.valueOf(0);
                double x = (v + h) * Math.cos(φ1) * Math.cos(λ1);
                double y = (v + h) * Math.cos(φ1) * Math.sin(λ1);
                double z = ((1 - ee) * v + h) * Math.sin(φ1);
                double p = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
                double t = z / (p * (1 - ee));
                double θ = Math.atan(t);
                double w1 = Math.sqrt(1 - Math.pow(Math.sin(θ), 2) * ee);
                double w2 = Math.sqrt(1 - Math.pow(Math.sin(θ), 2) * ee);
                double w3 = Math.sqrt(1 - Math.pow(Math.sin(θ), 2) * ee);
                double θ2 = Math.atan(t);
                double θ3 = Math.atan(t);
                double θ4 = Math.atan(t);
                // As in the tap handler, λa comes back equal to the latitude in radians, because h
                // is 0.
                double λa = Math.atan(t);
                double λz = (Math.toRadians(λ) - Math.toRadians(xyo)) * Math.cos(λa);
                if (sepde.equals(".")) {
                    DecimalFormat formateador = new DecimalFormat("#.#####");
                } else {
                    DecimalFormat formateador = new DecimalFormat("#,#####");
                }

                double AC = a / Math.sqrt(1 - Math.pow(Math.sin(λa), 2) * ee);
                double BC = Double.valueOf(Math.pow(Math.tan(φ1), 2));
                BigDecimal aproxBC = new BigDecimal(BC).setScale(5, RoundingMode.DOWN);
                BigDecimal aproxBC2 = new BigDecimal(BC).setScale(6, RoundingMode.HALF_UP);
                double valoBC = aproxBC.doubleValue();
                double C = Double.valueOf((Math.pow(Math.cos(λa), 2) * ee2));
                double AI = (1 - ee / 4) - Math.pow(e, 4) * 3 / 64 - Math.pow(e, 6) * 5 / 256;
                double AK = ee * 3 / 8 + Math.pow(e, 4) * 3 / 32 + Math.pow(e, 6) * 45 / 1024;
                double AM = Math.pow(e, 4) * 15 / 256 + Math.pow(e, 6) * 45 / 1024;
                double AO = Math.pow(e, 6) * 35 / 3072;
                double AJ = (AI * λa - AK * Math.sin(λa * 2) + AM * Math.sin(λa * 4) - AO * Math.sin(λa * 6)) * a;
                double AR = a * (AI * Math.toRadians(φ0) - AK * Math.sin(Math.toRadians(φ0) * 2) + AM * Math.sin(Math.toRadians(φ0) * 4) - AO * Math.sin(Math.toRadians(φ0) * 6));
                double escala = ((C + 1) * Math.pow(λz, 2) / 2 + 1 + (5 - valoBC * 4 + 42 * C + Math.pow(C, 2) * 13 - 28 * ee2) * Math.pow(λz, 4) / 24 + (61 - Math.pow(valoBC, 2) * 148) * Math.pow(λz, 6) / 720) * k0;
                double norte = k0 * (AJ - AR + Math.tan(λa) * AC * (Math.pow(λz, 2) / 2 + (5 - valoBC + 9 * C + Math.pow(C, 2) * 4) * Math.pow(λz, 4) / 24 + (61 - 58 * valoBC + Math.pow(valoBC, 2) + 600 * C - 330 * ee2) * Math.pow(λz, 6) / 720)) + Fn;
                double east = k0 * AC * ((1 - valoBC + C) * (Math.pow(λz, 3) / 6) + λz + (5 - 18 * valoBC + Math.pow(valoBC, 2) + C * 72 - ee2 * 58) * (Math.pow(λz, 5) / 120)) + Fe;
                BigDecimal bdx = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP);
                BigDecimal bdy = new BigDecimal(norte).setScale(3, RoundingMode.HALF_UP);
                BigDecimal bdy2 = new BigDecimal(altit).setScale(2, RoundingMode.HALF_UP);
                BigDecimal bdy3 = new BigDecimal(acur).setScale(2, RoundingMode.HALF_UP);
                double ld = bdx.doubleValue();
                double ld2 = bdy.doubleValue();
                double ld3 = bdy2.doubleValue();
                double ld4 = bdy3.doubleValue();

                norven.setText(String.valueOf(ld2));
                esteven.setText(String.valueOf(ld));
                altuven.setText(String.valueOf(ld3) + " m");

                if ((presu.equals("no") && prest.equals("no") && prean.equals("no")) && (counter > 2.0)) {
                    norven.setText("Migre a PREMIUM");
                    esteven.setText("Migre a PREMIUM");
                    altuven.setText("Migre a PREMIUM");
                }
                // Runs after the upgrade check, so a zero altitude shows "Cargando..." even for
                // free users past the limit.
                if (ld3 == 0.0) {
                    norven.setText("Cargando...");
                    esteven.setText("Cargando..");
                    altuven.setText("Cargando..");
                }

            }
        }catch(Exception e){};
    }

    /**
     * Handles three cases: 101 from the location-settings resolution, 100 from the place search
     * when it returns RESULT_OK, and any result reported as AutocompleteActivity.RESULT_ERROR.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Integer integer = 0;
        if(requestCode==101)
        {
            // A resultCode of 0 is RESULT_CANCELED: the user declined, so the map blanked by
            // checkGPS is restored to hybrid and the labels ask for GPS to be turned on.
            if(resultCode==0)
            {
                Toast.makeText(getApplicationContext(),"Activación de GPS denegada",Toast.LENGTH_SHORT).show();
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                norven.setText("Encienda el GPS");
                esteven.setText("Encienda el GPS");
                altuven.setText("Encienda el GPS");
            }
            else
            {
                Toast.makeText(getApplicationContext(),"GPS habilitado",Toast.LENGTH_SHORT).show();
                // The preferences are reopened and valgps is reread, so a choice saved by an
                // earlier notice dialog is honoured; the notice then follows the same rule as in
                // checkGPS.
                settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                valgps = settings.getString("vgps", "");
                if (valgps.equals("si")) {
                    integer = 0;
                }
                if (valgps.equals("no")) {
                    integer = 1;
                }
                if (integer == null) {
                    integer = 0;
                }
                if (integer == 0) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NONE);

                    AlertDialog.Builder builder = new AlertDialog.Builder(GPSTrad2.this);
                    View view = getLayoutInflater().inflate(R.layout.dialogo_gps, null);
                    builder.setView(view);
                    builder.setCancelable(false);
                    final AlertDialog ndialogo1 = builder.create();
                    ndialogo1.show();

                    final CheckBox check = (CheckBox) view.findViewById(R.id.cb0);
                    Button ok2 = (Button) view.findViewById(R.id.okey);
                    ok2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            SharedPreferences.Editor editor = settings.edit();
                            if (check.isChecked()) {
                                editor.putString("vgps", "no");
                            } else {
                                editor.putString("vgps", "si");
                            }
                            editor.commit();
                            ndialogo1.dismiss();
                        }
                    });
                }else
                {
                    // With the notice suppressed ("no"), the blanked map just returns to hybrid.
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
            }
        }
        else if (requestCode == 100 && resultCode == RESULT_OK)
        {
            String p = null;
            // Search results are for paying users only. With all three flags "no" the place is
            // discarded and SubcripcionT opens; presd chooses valbon as in aviso.
            if((presu.equals("no") && prest.equals("no") && prean.equals("no"))) {
                if (presd.equals("no")) {
                    p = "ver";
                } else {
                    p = "nover";
                }
                Intent intent = new Intent(getApplicationContext(), SubcripcionT.class);
                intent.putExtra("textolim", "Herramienta de búsqueda y geolocalización no está disponible en la versión FREE. Conviértase a PREMIUM para gozar de esta herramienta y de otros beneficios.");
                intent.putExtra("valbon", p);
                startActivity(intent);
                return;
            }
            // Get the user's selected place from the Intent.
            Place place = Autocomplete.getPlaceFromIntent(data);

            // The camera moves to the chosen place at zoom 16. No marker is placed and no
            // conversion is made, so in manual mode the user still taps to get coordinates.
            double lat = place.getLatLng().latitude;
            double log = place.getLatLng().longitude;
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, log), 16));
        }
        else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
            // Shows the status message from the failed autocomplete.
            Status status = Autocomplete.getStatusFromIntent(data);
            Toast.makeText(getApplicationContext(), status.getStatusMessage(), Toast.LENGTH_SHORT).show();

        }
    }
}
