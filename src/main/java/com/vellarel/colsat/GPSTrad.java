/*
 * Shows a Google map and turns a geographic position into CTM12 north and east values. In spinner
 * mode 0 the device fix, fed by network-provider updates, is shown with its altitude; in mode 1
 * the user taps or drags a marker inside a latitude/longitude box. onCreate checks permission and
 * network, reads the subscription flags and the free-use counter, wires the views and asks for the
 * map, and onMapReady then attaches the map click, layer dialog, locate button and location
 * listener. convertir does the projection for every readout, and each readout becomes "Migre a
 * PREMIUM" for a free account once the counter passes 2. Results of the location-settings dialog
 * and of the place search both arrive in onActivityResult.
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
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Activity that shows the map and converts the device position (spinner position 0) or a point the
 * user places (position 1) into CTM12 north/east values (Origen Nacional). It is the default-system
 * sibling of GPSTrad2, opened when "slc" is "" or "0". Free accounts get a limited number of uses,
 * counted in Firestore under "contagpstrad".
 */
public class GPSTrad extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * The user's email from preferences is the document id under Usuarios for the counter read and
     * write.
     */
    FirebaseFirestore mFirestore;
    /**
     * Subscription flags from the preference keys subu, subd, subt and suban; "no" in subu, subt
     * and suban together marks a free account, while presd only picks the valbon extra sent to
     * SubcripcionT. They are reread before most readouts, so a preference change shows at the next
     * one.
     */
    String usuario, valgps, prean, presd, presu, prest;
    private GoogleMap mMap;
    LocationRequest mLocationRequest;
    private SharedPreferences settings;
    Toolbar toolbar;
    /**
     * Free-use count from Contadores.contagpstrad; null until that read succeeds, then 0.0 if the
     * field is missing. Values above 2.0 block the readouts for a free account.
     */
    Double counter;
    TextView conb, parmap;
    ImageButton imageButton, imagenps, imbuscar;
    View mapView;
    /**
     * Last device fix, written by the location callbacks and turned into text by metodo.
     */
    double latitud, altit, longitud;
    Button buttonormal, buttonhibri, buttoncoor;
    TableLayout tableLayout;
    String sepde;
    TextView norven, esteven, altuven, preciven;
    double acur;
    Spinner metocorde;
    /**
     * Null until the spinner reports its first selection.
     */
    Integer vspn;
    MarkerOptions markerOptions;
    /**
     * Kept so onDestroy can remove the network-provider updates registered in onMapReady; it stays
     * null when onMapReady never reaches that registration.
     */
    private LocationListener locListener;

    /**
     * Order matters here: permission first, then preferences and toolbar, then, only with a
     * network connection, the counter read, views, search, settings check, spinner and map
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpstrad);
        // Makes the default locale en-US, so DecimalFormatSymbols below reports '.' as the decimal
        // separator; onMapReady and the map click set it again.
        Locale.setDefault(new Locale("en", "US"));
        try {
            // Sin permiso de ubicación solo se muestra el diálogo que lleva a la configuración.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                // The dialog cannot be cancelled; one button opens this app's system settings page
                // and the other closes, and both finish the activity.
                final AlertDialog.Builder builder = new AlertDialog.Builder(GPSTrad.this);
                View view = getLayoutInflater().inflate(R.layout.dialogo_permisoubi, null);
                builder.setView(view);
                builder.setCancelable(false);
                AlertDialog ndialogo1 = builder.create();
                ndialogo1.show();
                Button confi = view.findViewById(R.id.configs);
                ImageButton closed = view.findViewById(R.id.btnclose);
                confi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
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
                // Returning here leaves toolbar, map and listeners unset, so the dialog is the
                // only thing on screen.
                return;
            }
        } catch (Exception e) {
        }
        setTitle("GPS - Colombia");
        toolbar = (Toolbar) findViewById(R.id.mibarragps1);
        setSupportActionBar(toolbar);
        mFirestore = FirebaseFirestore.getInstance();
        // The preferences file is named after the app; vgps, email and the subscription flags all
        // come from it.
        settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        valgps = settings.getString("vgps", "");
        usuario = settings.getString("email", "");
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
        ConnectivityManager ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
        // Without a connection nothing else is set up: no counter read, no views, no map callback,
        // only the toast at the end.
        if (networkInfo != null && networkInfo.isConnected() == true)
        {

            sepde = Character.toString(DecimalFormatSymbols.getInstance().getDecimalSeparator());
            // Contador de usos gratuitos del GPS CTM12, propio de esta pantalla ("contagpstrad").
            mFirestore.collection("Usuarios").document(usuario).collection("Params").document("Contadores").get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot snapshot) {
                    // A missing Contadores document leaves counter null and skips both the limit
                    // check and the increment.
                    if (snapshot != null && snapshot.exists()) {
                        counter = snapshot.getDouble("contagpstrad");
                        // aviso sees the value read before this opening's increment, and nvalor
                        // writes the increment. Example: a stored 2 passes the check (2 > 2 is
                        // false) and is stored as 3, so this opening still converts; the next
                        // opening reads 3 and is sent to SubcripcionT.
                        aviso();
                        nvalor();
                    }
                }

                // Sends a free account whose count is above 2 to SubcripcionT with the limit text;
                // valbon is "ver" when subd is "no", otherwise "nover".
                private void aviso() {
                    try {
                        // A missing contagpstrad field counts as zero uses.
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

            // Places must be initialized before the Autocomplete intent below is built.
            Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");

            imbuscar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flags are reread here because onActivityResult decides on them when the
                    // search result comes back.
                    presu = settings.getString("subu", "");
                    presd = settings.getString("subd", "");
                    prest = settings.getString("subt", "");
                    prean = settings.getString("suban", "");
                    Toast.makeText(getApplicationContext(), "Buscar un lugar", Toast.LENGTH_SHORT).show();
                    // The overlay asks for address, coordinates and name, limited to Colombia, and
                    // answers under request code 100.
                    List<Place.Field> fields = Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.NAME);
                    Intent intent = new Autocomplete.IntentBuilder(
                            AutocompleteActivityMode.OVERLAY, fields).
                            setCountry("CO")
                            .build(GPSTrad.this);
                    startActivityForResult(intent, 100);

                }
            });
            // Runs before the map exists, so the settings callbacks guard mMap against null.
            checkGPS();
            ArrayAdapter<CharSequence> HourAdapter2 = ArrayAdapter.createFromResource(getApplicationContext(), R.array.metocoorde, R.layout.spinnerdeformato);
            metocorde.setAdapter(HourAdapter2);
            // Starts in device mode; the spinner's selection callback for position 0 is what sets
            // vspn.
            metocorde.setSelection(0);

            metocorde.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // 1: el usuario coloca su punto en el mapa; 0: posición del dispositivo.
                    vspn = metocorde.getSelectedItemPosition();
                    // Placed-point mode: the readout waits for a tap, which the map click handler
                    // accepts only while vspn is 1, and the search button is shown.
                    if (vspn == 1) {
                        esteven.setText("Coloca tu punto");
                        norven.setText("Coloca tu punto");
                        altuven.setText("none");
                        imbuscar.setVisibility(View.VISIBLE);
                    } else {
                        // performClick runs imagenps's listener only if onMapReady has already
                        // attached it; that listener moves the camera to the last fused location.
                        // Clearing the map then removes any placed marker.
                        imagenps.performClick();
                        imbuscar.setVisibility(View.GONE);
                        if (mMap != null) {
                            mMap.clear();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });
            // The map fragment's view is used to restyle its built-in controls before the map
            // itself is ready.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            mapView = mapFragment.getView();

            //Es logo de google en el mapa; se coloca abajo al final
            View googlelogo = mapView.findViewWithTag("GoogleWatermark");
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) googlelogo.getLayoutParams();
            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            // The watermark goes to the bottom-right corner: the left, start and top rules are
            // cleared, end and bottom are set, with a 10 px bottom margin.
            layoutParams3.bottomMargin = 10;
            googlelogo.setLayoutParams(layoutParams3);

            //Extraemos el View correspondiente de nuestro control
            ImageView btnLocation = (ImageView)mapFragment.getView().findViewById(2);

            // The map arrives through onMapReady, where everything that touches mMap is attached.
            mapFragment.getMapAsync(this);

            btnLocation.setBackgroundResource(R.drawable.bordebtnlimpiar1);
            btnLocation.setImageResource(R.drawable.ic_clean);


        }
        else
        {
            // The activity stays open with no map request, so onMapReady and its listeners never
            // run in this case.
            Toast.makeText(getApplicationContext(), "Para continuar debe tener una conexión a internet", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Writes counter + 1 only while counter is below 3, so the stored value stops at 3.
     */
    private void nvalor() {
        try{
            // Example of the stop at 3: counter 0 writes 1, 2 writes 3, and 3 writes nothing. The
            // update has no listener, so a failed write goes unreported.
            Double incremnt = Double.valueOf(counter + 1);
            Map<String, Object> carga = new HashMap<>();
            carga.put("contagpstrad", incremnt);
            if (counter < 3.0) {
                mFirestore.collection("Usuarios").document(usuario).collection("Params").document("Contadores").update(carga);
            }
        }catch(Exception e){
        }
    }

    /**
     * Runs once the map exists. It sets zoom limit and type, the tap handler for mode 1, the
     * camera jump to the last fused fix, a first GPS readout, the layer dialog, the locate button
     * and the continuous network-provider updates.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Locale.setDefault(new Locale("en", "US"));
        mMap = googleMap;

        // Minimum zoom 3 is also the level the location listener tests: while the camera is still
        // at 3, a new fix flies it to zoom 17.
        googleMap.setMinZoomPreference(3);
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
                Locale.setDefault(new Locale("en", "US"));
                // Taps count only in placed-point mode; in device mode they are ignored.
                if (vspn == 1) {
                    presu = settings.getString("subu", "");
                    presd = settings.getString("subd", "");
                    prest = settings.getString("subt", "");
                    prean = settings.getString("suban", "");
                    //solo se aceptan puntos dentro de los límites de Colombia
                    double φ = latLng.latitude;
                    double λ = latLng.longitude;
                    // Example: a point at 4.6, -74.08 lies inside and is accepted; a longitude of
                    // -66.5 is east of -66.57750792 and gets the toast instead.
                    if (φ > 13.5 || φ < -4.25 || λ > -66.57750792 || λ < -84.57750792) {
                        Toast.makeText(getApplicationContext(), "Solo puede insertar puntos en Colombia", Toast.LENGTH_SHORT).show();
                    } else {
                        markerOptions = new MarkerOptions();
                        markerOptions.draggable(true);
                        markerOptions.position(latLng);
                        markerOptions.title("Mi punto");
                        // aca borra todos las ubicaciones
                        googleMap.clear();
                        googleMap.addMarker(markerOptions);
                        // The marker position equals latLng here; ne is {north, east}, matching
                        // norven then esteven.
                        double[] ne = convertir(markerOptions.getPosition().latitude, markerOptions.getPosition().longitude);

                        norven.setText(String.valueOf(ne[0]));
                        esteven.setText(String.valueOf(ne[1]));
                        altuven.setText("Desconocida");

                        // The values are written first and then overwritten, so a free account
                        // over the limit sees only the upgrade message.
                        if ((presu.equals("no") && prest.equals("no") && prean.equals("no")) && (counter > 2.0)) {
                            norven.setText("Migre a PREMIUM");
                            esteven.setText("Migre a PREMIUM");
                            altuven.setText("Migre a PREMIUM");
                        }

                        // The drag listener is set again on each accepted tap, replacing the
                        // previous one; drag and drag-end both rerun the conversion so the readout
                        // follows the marker.
                        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {

                            @Override
                            public void onMarkerDragStart(Marker m) {
                            }

                            @Override
                            public void onMarkerDrag(Marker m) {
                                arrastre(m);
                            }

                            @Override
                            public void onMarkerDragEnd(Marker m) {
                                arrastre(m);
                            }

                        });
                    }
                }
            }
        });

        FusedLocationProviderClient fusedLocationProviderClient = LocationServices
                .getFusedLocationProviderClient(this);
        // Without either location permission everything below is skipped: no layer dialog, no
        // locate button listener, no my-location layer and no location updates.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }
        // Only the camera moves here; the readout is left to metodo.
        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null)
                {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();

                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
                }
            }
        });

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getLastKnownLocation may return null, in which case l.getLatitude throws and the catch
        // skips this first readout; the listener below fills it in later.
        try {
            Location l = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            latitud = l.getLatitude();
            longitud = l.getLongitude();
            altit = l.getAltitude();
            metodo();
        } catch (Exception e) {
        }

        // Layer dialog: the current type from parmap is highlighted, tapping a tile recolours all
        // three tiles and records 1, 2 or 3 in tv, and the save button applies that choice to the
        // map and to parmap.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(GPSTrad.this);
                View view = getLayoutInflater().inflate(R.layout.dialogo_capas, null);
                builder.setView(view);
                builder.setCancelable(false);
                final AlertDialog ndialogo1 = builder.create();
                ndialogo1.show();
                final ImageButton ti1 = (ImageButton) view.findViewById(R.id.idtm1);
                final ImageButton ti2 = (ImageButton) view.findViewById(R.id.idtm2);
                final ImageButton ti3 = (ImageButton) view.findViewById(R.id.idtm3);
                final TextView tvs = (TextView) view.findViewById(R.id.txsat);
                final TextView tvn = (TextView) view.findViewById(R.id.txst);
                final TextView tvr = (TextView) view.findViewById(R.id.txrel);
                final ImageButton salir = (ImageButton) view.findViewById(R.id.btnclose);
                final TextView tv = (TextView) view.findViewById(R.id.tvin);
                // parmap: tipo de mapa actual, "1" híbrido, "2" normal, "3" relieve.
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
                ti1.setOnClickListener(new View.OnClickListener() {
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
                        String vma = tv.getText().toString();
                        // "0" only closes the dialog; text other than "0" to "3" leaves it open.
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

        // The built-in button is hidden and imagenps moves the camera instead;
        // setMyLocationEnabled is reached only past the permission check above.
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.setMyLocationEnabled(true);

        // Moves the camera to the last fused location at zoom 17; a null location leaves the
        // camera where it is.
        imagenps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    FusedLocationProviderClient fusedLocationProviderClient = LocationServices
                            .getFusedLocationProviderClient(GPSTrad.this);
                    fusedLocationProviderClient.getLastLocation().addOnSuccessListener(GPSTrad.this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                double latitude = location.getLatitude();
                                double longitude = location.getLongitude();

                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
                            }
                        }
                    });
                } catch (Exception e) {
                }

            }
        });
        // Registers for network-provider updates with no time or distance minimum. Each change
        // asks the fused client for its last location instead of using the one passed in, then
        // stores that fix and refreshes the readout.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locListener = new LocationListener() {

            @Override
            public void onLocationChanged(Location location) {
                FusedLocationProviderClient fusedLocationProviderClient = LocationServices
                        .getFusedLocationProviderClient(GPSTrad.this);
                fusedLocationProviderClient.getLastLocation().addOnSuccessListener(GPSTrad.this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            latitud = location.getLatitude();
                            longitud = location.getLongitude();
                            altit = location.getAltitude();
                            // The float zoom widened to Double compares exactly with 3.0, so any
                            // zoom away from the minimum stops the automatic jump.
                            final Double zoom1 = Double.valueOf(mMap.getCameraPosition().zoom);
                            // La cámara solo salta a la posición mientras sigue en el zoom mínimo.
                            if (zoom1 == 3.0) {
                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitud, longitud), 17));
                            }

                            // The readout changes only in device mode, since metodo checks vspn.
                            metodo();
                        }
                    }
                });
            }


            // Status and provider changes only repeat the readout from the last stored fix.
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
     * Shows the CTM12 values of a dragged marker, or "Fuera de rango" while it lies outside the
     * area accepted for a placed point.
     */
    private void arrastre(Marker m) {
        double lati = m.getPosition().latitude;
        double longit = m.getPosition().longitude;
        // Same box as the tap check; a marker dragged out of it stays on the map and only the text
        // changes.
        if (lati > 13.5 || lati < -4.25 || longit > -66.57750792 || longit < -84.57750792)
        {
            norven.setText("Fuera de rango");
            esteven.setText("Fuera de rango");
            altuven.setText("Desconocida");
        }
        else
        {
            double[] ne = convertir(lati, longit);
            norven.setText(String.valueOf(ne[0]));
            esteven.setText(String.valueOf(ne[1]));
            altuven.setText("Desconocida");

            // The flags are not reread here; the values from the last tap or readout decide.
            if ((presu.equals("no") && prest.equals("no") && prean.equals("no")) && (counter > 2.0)) {
                norven.setText("Migre a PREMIUM");
                esteven.setText("Migre a PREMIUM");
                altuven.setText("Migre a PREMIUM");
            }
        }
    }

    /**
     * Geographic position (degrees) to CTM12 {north, east}, each rounded half-up to millimetres.
     * The projection and its constants are those of TrazoPolilinea: origin 4° N, 73° W, scale
     * 0.9992, false easting 5 000 000 and false northing 2 000 000.
     */
    private double[] convertir(double latitude, double longitude) {
        // Colombian CTM-12 projection parameters
        double a = 6378137.0;
        // e2 is the first eccentricity squared, e its square root, and ep2 the second eccentricity
        // squared, e2 / (1 - e2); a is in metres.
        double e2 = 0.00669438000426083;
        double e = 0.0818191909289063;
        // The origin is given in degrees and converted with toRadians wherever it is used.
        double lon_orn_rad = -73.0;
        double lat_orn_rad = 4.0;
        double k0 = 0.9992;
        double x_false_e = 5000000.0;
        double y_false_n = 2000000.0;
        double ep2 = 0.0067394967565869;
        double latitudr = Math.toRadians(latitude); double longitudr= Math.toRadians(longitude);
        // N is the prime-vertical radius at the input latitude.
        double N = a / Math.sqrt(1 - Math.pow(Math.sin(latitudr),2)*e2);
        // x, y and z are earth-centred coordinates at zero height. Then z / (p(1 - e2)) reduces to
        // tan φ, so lat equals the input latitude in radians and v equals N.
        double x = (N+0.0)*Math.cos(latitudr)*Math.cos(longitudr);
        double y = (N+0.0)*Math.cos(latitudr)*Math.sin(longitudr);
        double z = (N*(1 - e2) + 0.0)*Math.sin(latitudr);
        double p = Math.sqrt(Math.pow(x,2) + Math.pow(y,2));
        double lat = Math.atan(z/(p*(1 - e2)));
        double lon = Math.toRadians(longitude);
        double v = a / Math.sqrt(1 - Math.pow(Math.sin(lat),2)*e2);
        // Example at 4° N, 74° W: -1° is -0.017453 rad, times cos 4° (0.997564), gives op ≈
        // -0.017411.
        double op = (lon - Math.toRadians(lon_orn_rad))*Math.cos(lat); //λ-λ0
        double op2 = Math.pow(Math.tan(latitudr),2);
        // tan² φ is cut toward zero at five decimals before use; at 4° N it is 0.0048898…, which
        // becomes 0.00488.
        double op2r = new BigDecimal(op2).setScale(5, RoundingMode.DOWN).doubleValue();
        double b2 = Math.pow(Math.cos(lat),2)*ep2;
        // SC1 is the meridian arc from the equator to the input latitude, by the series in e², e⁴
        // and e⁶; SC2 is the same arc to the 4° N origin, so SC1 - SC2 is the northing before the
        // series terms, scale and false northing.
        double SC1 = a * ((1 - e2/4 - Math.pow(e,4)*3/64 - Math.pow(e,6)*5/256)*lat - (e2*3/8 + Math.pow(e,4)*3/32 + Math.pow(e,6)*45/1024)*Math.sin(lat*2) + (Math.pow(e,4)*15/256 + Math.pow(e,6)*45/1024)*Math.sin(lat*4) - Math.pow(e,6)*35/3072*Math.sin(lat*6));
        double SC2 = a * ((1 - e2/4 - Math.pow(e,4)*3/64 - Math.pow(e,6)*5/256)*Math.toRadians(lat_orn_rad) - (e2*3/8 + Math.pow(e,4)*3/32 + Math.pow(e,6)*45/1024)*Math.sin(Math.toRadians(lat_orn_rad)*2) + (Math.pow(e,4)*15/256 + Math.pow(e,6)*45/1024)*Math.sin(Math.toRadians(lat_orn_rad)*4) - Math.pow(e,6)*35/3072*Math.sin(Math.toRadians(lat_orn_rad)*6));
        // At the origin (4° N, 73° W) op and SC1 - SC2 are both zero, so north comes out as 2 000
        // 000 and east as 5 000 000.
        double north = (SC1 - SC2 + v*Math.tan(lat)*(Math.pow(op,2)/2 + (5 - op2r + 9*b2 + Math.pow(b2,2)*4)*Math.pow(op,4)/24 + (61 - 58*op2r + Math.pow(op2r,2) + 600*b2 - 330*ep2)*Math.pow(op,6)/720))*k0 + y_false_n;
        double east = k0 * v * ((1 - op2r + b2)*(Math.pow(op,3)/6) + op + (5 - 18*op2r + Math.pow(op2r,2) + b2*72 - ep2*58)*(Math.pow(op,5)/120)) + x_false_e;
        // Rounding is half-up at three decimals, for example 5 000 123.45678 becomes 5 000
        // 123.457.
        BigDecimal bdx = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP);
        BigDecimal bdy = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP);
        // Index 0 is north and index 1 is east; every caller writes them to norven and esteven in
        // that order.
        return new double[]{bdy.doubleValue(), bdx.doubleValue()};
    }

    /**
     * Asks Play services whether the location settings meet a high-accuracy request every 5 s
     * (fastest 3 s).
     */
    private void checkGPS() {
        try {
            // The request exists only to be checked against the device settings; no location
            // updates are asked through it.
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
                        // getResult throws ApiException when the settings do not meet the request;
                        // otherwise the notice follows.
                        LocationSettingsResponse response = task.getResult(ApiException.class);
                        // vgps "no": el aviso no se vuelve a mostrar.
                        if (!valgps.equals("no")) {
                            avisogps();
                        }
                    } catch (ApiException e) {
                        // Only RESOLUTION_REQUIRED is handled; any other status code passes with
                        // no message.
                        switch (e.getStatusCode()) {
                            case CommonStatusCodes.RESOLUTION_REQUIRED:
                                //Cuando el GPS location está apagado
                                ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                                try {
                                    // The system dialog answers under request code 101 in
                                    // onActivityResult; the map stays blank until that answer
                                    // restores a type.
                                    resolvableApiException.startResolutionForResult(GPSTrad.this, 101);
                                    if (mMap != null) { mMap.setMapType(GoogleMap.MAP_TYPE_NONE); }
                                } catch (IntentSender.SendIntentException f) {
                                    f.printStackTrace();
                                }
                                break;
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * The GPS notice: the map is blanked while it is up and back to hybrid on OK. A checked box
     * stores vgps "no", which stops the notice on later openings.
     */
    private void avisogps() {
        // Blanks the map behind the notice; mMap may still be null when the settings check
        // finishes before the map is ready.
        if (mMap != null) {
            mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(GPSTrad.this);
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

                // OK always brings the map back to hybrid, whatever layer was chosen before.
                if (mMap != null) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
                SharedPreferences.Editor editor = settings.edit();
                if (check.isChecked()) {
                    // Every OK writes vgps: "no" when the box is checked, "si" when it is not.
                    editor.putString("vgps", "no");
                } else {
                    editor.putString("vgps", "si");
                }
                // commit writes synchronously, so the choice is stored before the dialog closes.
                editor.commit();
                ndialogo1.dismiss();
            }
        });
    }

    /**
     * Refreshes the north/east/altitude readout from latitud, longitud and altit, only while
     * vspn is 0 (device mode).
     */
    private void metodo() {
        try {
            // Before the spinner's first callback vspn is null; the comparison then throws and the
            // empty catch leaves the readout unchanged.
            if (vspn == 0) {
                presu = settings.getString("subu", "");
                presd = settings.getString("subd", "");
                prest = settings.getString("subt", "");
                prean = settings.getString("suban", "");

                double[] ne = convertir(latitud, longitud);
                // Altitude is rounded half-up to centimetres, apart from the millimetre rounding
                // convertir applies to north and east.
                BigDecimal bdy2 = new BigDecimal(altit).setScale(2, RoundingMode.HALF_UP);
                double ld3 = bdy2.doubleValue();

                norven.setText(String.valueOf(ne[0]));
                esteven.setText(String.valueOf(ne[1]));
                altuven.setText(String.valueOf(ld3) + " m");

                if ((presu.equals("no") && prest.equals("no") && prean.equals("no")) && (counter > 2.0)) {
                    norven.setText("Migre a PREMIUM");
                    esteven.setText("Migre a PREMIUM");
                    altuven.setText("Migre a PREMIUM");
                }
                // Una altitud de 0.00 se toma como posición aún no fijada.
                if (ld3 == 0.0) {
                    // This check runs last, so it wins over the upgrade message; example: altit
                    // 0.004 rounds to 0.0 and the readout shows Cargando.
                    norven.setText("Cargando...");
                    esteven.setText("Cargando..");
                    altuven.setText("Cargando..");
                }

            }
        }catch(Exception e){};
    }

    @Override
    protected void onDestroy() {
        // Stops the network-provider updates so their callbacks no longer reach this activity's
        // map and views.
        super.onDestroy();
        if (locListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the answer of the location-settings dialog started in checkGPS.
        if(requestCode==101)
        {
            // resultCode 0 is RESULT_CANCELED: the user refused, the map gets its hybrid type back
            // and the readout asks for GPS.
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
                // vgps is reread because the notice may have changed it during this session.
                settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                valgps = settings.getString("vgps", "");
                if (!valgps.equals("no")) {
                    avisogps();
                }else
                {
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
            }
        }
        else if (requestCode == 100 && resultCode == RESULT_OK)
        {
            // The flags used here are those refreshed when the search button was tapped.
            String p = null;
            // La búsqueda de lugares no está disponible para cuentas gratuitas.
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
            // Only accounts with a subscription get here; the camera goes to the chosen place at
            // zoom 16 without placing a marker or changing the readout.
            Place place = Autocomplete.getPlaceFromIntent(data);

            double lat = place.getLatLng().latitude;
            double log = place.getLatLng().longitude;
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, log), 16));
        }
        else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
            // This branch is tested after the 101 and 100 branches, so a 101 answer never reaches
            // it; an error from the search overlay shows its status message.
            Status status = Autocomplete.getStatusFromIntent(data);
            Toast.makeText(getApplicationContext(), status.getStatusMessage(), Toast.LENGTH_SHORT).show();

        }
    }
}
