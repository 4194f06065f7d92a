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
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Activity for tracing a polyline by tapping points on a map. Each point is written to Firestore
 * under Usuarios/usuario/Polilineas/nomru/Puntos/M<n> and projected to CTM-12 north/east. It is
 * added to the in-memory lists only after the write succeeds.
 */
public class TrazoPolilinea extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Current map layer code as text: "1" hybrid, "2" normal, "3" terrain.
     */
    TextView parmap;
    private SharedPreferences settings;
    String presu,presd,prest,prean;
    FirebaseFirestore mFirestore;
    TextView tvindi,tvtiempo;
    /**
     * Point count as text. It is parsed back with Integer.valueOf and Double.valueOf, so it must
     * hold plain digits.
     */
    TextView contador;
    TableLayout tblmarcador;
    TableLayout tbinfo;
    /**
     * Number of points confirmed or in flight. It is set before a write completes and lowered only
     * after a delete succeeds.
     */
    Integer ncount;
    Integer ocount;
    ProgressDialog progressd;
    ProgressDialog dprogressd;
    Integer valparr;
    Integer dcount;
    Integer valprog;
    Integer valprogel;
    Integer valdec;
    String descpunt;
    GoogleMap mMap;
    MarkerOptions markerOptions;
    CheckBox checkBox;
    ImageButton btnguardar;
    ImageButton btnlimpiar;
    ImageButton delrec;
    ImageButton imagenps;
    ImageButton imcompartir;
    ImageButton imcapa;
    String usuario;
    double latitude;
    double longitude;
    Marker markef;
    double vl,vln;
    String nomru;
    Marker marker;
    double perimetro, sperimetro;
    /**
     * East values of the saved points rounded to 3 decimals, in point order. valy holds the north
     * values.
     */
    ArrayList<Double> valx = new ArrayList<Double>();
    ArrayList<Double> valy = new ArrayList<Double>();
    AlertDialog alerta = null;
    Polyline polyline = null;
    /**
     * One "n,north,east,0,desc" string per saved point. Delete removes entries by exact string
     * equality.
     */
    ArrayList<String> lista = new ArrayList<>();
    /**
     * latLngList and markerList are appended together on each successful write and trimmed
     * together on delete.
     */
    List<LatLng> latLngList = new ArrayList<>();
    List<Marker> markerList = new ArrayList<>();
    String nmf;
    double north, east;
    /**
     * "." selects the dot patterns. Any other value selects the "#,##" style patterns.
     */
    String sepde;
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // DecimalFormat objects built later take their symbols from the default locale. With
        // en-US, the "." in the "#.###" patterns prints a dot, which Double.valueOf can parse
        // back.
        Locale.setDefault(new Locale("en", "US"));
        mMap = googleMap;
        // The minimum zoom of 3.0 is also the value the location listener tests to tell an
        // untouched camera from one the user has moved.
        mMap.setMinZoomPreference(3.0f);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // The same permission test is repeated before each location call. Every call that needs
        // the permission is guarded, and setMyLocationEnabled would otherwise throw a
        // SecurityException.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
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
        // setMyLocationEnabled throws a SecurityException without fine or coarse location
        // permission, so this check must stay directly before it.
        if (ActivityCompat.checkSelfPermission(TrazoPolilinea.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(true);
        // The layer dialog uses parmap codes "1" for hybrid, "2" for normal and "3" for terrain.
        // tvin holds the choice until Guardar is pressed. Right after this listener is set, the
        // map is switched to hybrid, matching code "1".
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
                String ivcapas = parmap.getText().toString();
                // The button for the layer currently in use is tinted #2275F1. The other buttons
                // keep their layout colours until one is tapped.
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
                        // If tvin still reads "0", no layer was picked, and the dialog closes
                        // without changing the map type.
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
        // Deletes only the last point: document M<contador>, the last entry of markerList, and the
        // matching entries in lista, valx, valy and latLngList.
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
                    // delete is in flight and back to 1 in the success handler, so a second tap
                    // during a pending delete returns here.
                    if(valprogel == null){ valprogel = 1; }
                    if(valprogel == 0){  return;  }
                    valprogel = 0;
                    mFirestore = FirebaseFirestore.getInstance();
                    DecimalFormat df;
                    // For counts under 100, both "#.##" and "#,##" print the plain integer, for
                    // example 7 gives "7". Document ids M<n> therefore match the "M"+v ids used
                    // when clearing.
                    if(sepde.equals(".")){  df = new DecimalFormat("#.##");}
                    else { df = new DecimalFormat("#,##"); }
                    // This needs markerList to be non-empty. The button is hidden once ncount
                    // reaches 0.
                    Marker marcvalor = markerList.get(markerList.size()-1);
                    double lati = marcvalor.getPosition().latitude;
                    double longit = marcvalor.getPosition().longitude;
                    String descam = marcvalor.getTitle();
                    // The counter text is the number of the last point, which is the same id it
                    // was written under.
                    String iddoc1 = "M"+df.format(Double.valueOf(contador.getText().toString()));
                    mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).collection("Puntos").document(iddoc1).delete()
                            .addOnSuccessListener(new OnSuccessListener<Void>(){
                                @Override
                                public void onSuccess(Void aVoid) {
                                    // ncount is decremented only after the server confirms the
                                    // delete. Until then, the 500 ms check below still sees the
                                    // old count and shows the progress dialog.
                                    ncount = ncount -1;
                                    String ncount1 = df.format(ncount);
                                    contador.setText(ncount1);
                                    double jm = Double.valueOf(contador.getText().toString());
                                    // With 0 points nothing is left to delete. With 1 or fewer
                                    // there is no segment, so the info table and the save button
                                    // are hidden.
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
                                    // The projection is recomputed for the deleted marker. lista,
                                    // valx and valy remove by value, so the rebuilt entries must
                                    // equal the ones added on insert. All four copies of this
                                    // projection have to stay numerically identical.
                                    double latitudr = Math.toRadians(lati);
                                    double longitudr = Math.toRadians(longit);
                                    double N = a / Math.sqrt(1 - e2*Math.pow(Math.sin(latitudr),2));
                                    double x = (N+0.0)*Math.cos(latitudr)*Math.cos(longitudr);
                                    double y = (N+0.0)*Math.cos(latitudr)*Math.sin(longitudr);
                                    double z = (N*(1 - e2) + 0.0)*Math.sin(latitudr);
                                    double p = Math.sqrt(Math.pow(x,2) + Math.pow(y,2));
                                    // At zero height, z/((1-e2)p) equals tan(latitude). The
                                    // geocentric round trip therefore gives back the input
                                    // latitude up to rounding, and lat below equals latitudr.
                                    double phi = Math.atan(z/((1 - e2)*p));
                                    double rad1 = Math.sqrt(1 - e2*Math.pow(Math.sin(phi),2));
                                    double rad2 = Math.sqrt(1 - e2*Math.pow(Math.sin(phi),2));
                                    double rad2_1 = Math.sqrt(1 - e2*Math.pow(Math.sin(phi),2));
                                    double part = Math.atan(z/((1 - e2)*p));
                                    double part_1 = Math.atan(z/((1 - e2)*p));
                                    double part2_1 = Math.atan(z/((1 - e2)*p));
                                    double lat = Math.atan(z/(p*(1 - e2)));
                                    double lon = Math.toRadians(longit);
                                    DecimalFormat detc;
                                    if(sepde.equals(".")){ detc = new DecimalFormat("#.#####"); }
                                    else { detc = new DecimalFormat("#,#####"); }
                                    double v = a / Math.sqrt(1 - e2*Math.pow(Math.sin(lat),2));
                                    // op is A = (λ-λ0)·cosφ with λ0 = -73°. For example, at
                                    // longitude -72° and latitude 4°, A = 0.0174533 × 0.997564 ≈
                                    // 0.017411.
                                    double op = (lon - Math.toRadians(lon_orn_rad))*Math.cos(lat); //λ-λ0
                                    double op2 = Math.pow(Math.tan(latitudr),2);
                                    // T = tan²φ is truncated toward zero at 5 decimals before use
                                    // in every series term. For example, tan²(4°) ≈ 0.0048898
                                    // becomes 0.00488.
                                    double op2r = new BigDecimal(op2).setScale(5, RoundingMode.DOWN).doubleValue();
                                    BigDecimal op2res = new BigDecimal(op2).setScale(6, RoundingMode.HALF_UP);
                                    double b2 = ep2*Math.pow(Math.cos(lat),2);
                                    // SC is the meridian arc length in metres from the equator to
                                    // lat. SC2 is the same arc at the origin latitude of 4°, so SC
                                    // - SC2 is measured from the origin parallel.
                                    double SC = a * ((1 - e2/4 - Math.pow(e,4)*3/64 - Math.pow(e,6)*5/256)*lat - (e2*3/8 + Math.pow(e,4)*3/32 + Math.pow(e,6)*45/1024)*Math.sin(lat*2) + (Math.pow(e,4)*15/256 + Math.pow(e,6)*45/1024)*Math.sin(lat*4) - Math.pow(e,6)*35/3072*Math.sin(lat*6));
                                    double SC2 = a * ((1 - e2/4 - Math.pow(e,4)*3/64 - Math.pow(e,6)*5/256)*Math.toRadians(lat_orn_rad) - (e2*3/8 + Math.pow(e,4)*3/32 + Math.pow(e,6)*45/1024)*Math.sin(Math.toRadians(lat_orn_rad)*2) + (Math.pow(e,4)*15/256 + Math.pow(e,6)*45/1024)*Math.sin(Math.toRadians(lat_orn_rad)*4) - Math.pow(e,6)*35/3072*Math.sin(Math.toRadians(lat_orn_rad)*6));
                                    double escala = k0 * ((b2 + 1)*Math.pow(op,2)/2 + 1 + (5 - op2r*4 + 42*b2 + Math.pow(b2,2)*13 - ep2*28)*Math.pow(op,4)/24 + (61 - Math.pow(op2r,2)*148)*Math.pow(op,6)/720);
                                    // At the origin (4°, -73°), A is 0 and SC equals SC2, so north
                                    // is exactly 2,000,000. At (4°, -72°), the A² term adds about
                                    // 67.5 m, giving about 2,000,067.5.
                                    north = k0 * (SC - SC2 + Math.tan(lat)*v*(Math.pow(op,2)/2 + (5 - op2r + 9*b2 + Math.pow(b2,2)*4)*Math.pow(op,4)/24 + (61 - 58*op2r + Math.pow(op2r,2) + 600*b2 - ep2*330)*Math.pow(op,6)/720)) + y_false_n;
                                    // At the origin, east is exactly 5,000,000. At (4°, -72°),
                                    // k0·v·A ≈ 0.9992 × 6,378,241 × 0.017411 adds about 110,967 m.
                                    east = k0 * v * ((1 - op2r + b2)*(Math.pow(op,3)/6) + op + (5 - 18*op2r + Math.pow(op2r,2) + 72*b2 - ep2*58)*(Math.pow(op,5)/120)) + x_false_e;
                                    DecimalFormat detc1;
                                    if(sepde.equals(".")){ detc1 = new DecimalFormat("#.###"); }
                                    else { detc1 = new DecimalFormat("#,###"); }
                                    double valxas2 = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP).doubleValue();
                                    double valxas3 = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP).doubleValue();
                                    // ncount was already decremented, so ncount + 1 is the number
                                    // of the point being removed. The entry has the same
                                    // "n,north,east,0,desc" shape as on insert.
                                    String punto = df.format(ncount + 1)+","+valxas3+","+valxas2+",0,"+descam;
                                    lista.remove(punto);
                                    valx.remove(Double.valueOf(valxas2));
                                    valy.remove(Double.valueOf(valxas3));
                                    LatLng lng = new LatLng(lati, longit);
                                    latLngList.remove(lng);
                                    markerList.remove(marcvalor);
                                    marcvalor.remove();
                                    // The new last marker gets hue 12.0 when its tag equals
                                    // ncount. Earlier markers stay red. With a single point left,
                                    // its icon is not switched to red.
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
                                    // This reopens the delete gate only on success.
                                    valprogel = 1;
                                    if(progressd!=null){ progressd.dismiss();}
                                    Toast.makeText(getApplicationContext(), "Hecho",Toast.LENGTH_SHORT).show();
                                    // Called after every list has dropped the point, so the redraw
                                    // sees the shortened lists.
                                    createpolyline();
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    if(progressd!=null){ progressd.dismiss();}
                                    Toast.makeText(getApplicationContext(), "Error al eliminar. Verifique su conexión a internet.",Toast.LENGTH_SHORT).show();
                                }
                            });
                    // ivcn is read right after the delete is issued. The success callback runs
                    // later on the main thread, so ivcn still holds the pre-delete count at this
                    // point.
                    Integer ivcn = Integer.valueOf(contador.getText().toString());
                    android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // If ncount is unchanged after 500 ms, the delete has not completed,
                            // and a non-cancelable progress dialog is shown. The success and
                            // failure handlers both dismiss it.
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
        // Adds a point. The tap is rejected if the user is on the free tier with 3 points already,
        // if the measurement was saved (tvindi not empty), or if the tap falls outside the
        // accepted latitude/longitude window.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                try{
                    // This is set again on each tap, before any DecimalFormat below is built.
                    Locale.setDefault(new Locale("en", "US"));
                    presu = settings.getString("subu","");
                    presd = settings.getString("subd","");
                    prest = settings.getString("subt","");
                    prean = settings.getString("suban","");
                    double jm = Double.valueOf(contador.getText().toString());
                    // jm > 2 means 3 points exist, so the free tier stops the 4th tap and opens
                    // SubcripcionT instead. valbon is "ver" only when presd is "no".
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
                        // tvindi stays empty until the measurement is saved. The save confirmation
                        // sets it to "1", which blocks further points.
                        if (tvindi.getText().toString().equals("")) {
                            // valdec 0 asks for a description in a dialog. Any other value names
                            // the point M<n> directly. Ticking cbds sets it to 1 for the rest of
                            // the session and stores desirl "no".
                            int valordec = valdec;
                            try {
                            if (valordec == 0) {
                                // Ask for a description before placing the point
                                double lati =  latLng.latitude;
                                double longit = latLng.longitude;
                                // Latitudes above 13.5 or below -4.25 are rejected.
                                if ((lati > 13.5) || (lati < -4.25)){
                                    Toast.makeText(getApplicationContext(), "Solo puede insertar puntos en Colombia",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                else {
                                    // Accepted longitudes lie between -84.57750792 and
                                    // -66.57750792, an 18-degree window.
                                    boolean flatl = longit > -66.57750792 || longit < -84.57750792;
                                    if (flatl) {
                                        Toast.makeText(getApplicationContext(), "Solo puede insertar puntos en Colombia",Toast.LENGTH_SHORT).show();
                                        return;
                                    }else {
                                        delrec.setVisibility(View.INVISIBLE);
                                        String nu1 = contador.getText().toString();
                                        // dcount is read here, but ncount and the counter change
                                        // only when Aceptar is pressed. Cancelling leaves the
                                        // count as it was.
                                        dcount = Integer.valueOf(nu1);
                                        dcount = Integer.valueOf(nu1);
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
                                                    // An empty first field keeps the dialog open. The
                                                    // second field is optional and is stored as snippet
                                                    // "snip" only when non-empty after trimming.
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
                                                    markerOptions = new MarkerOptions();
                                                    markerOptions.draggable(true);
                                                    markerOptions.position(latLng);
                                                    // googleMap is the same map as mMap. The marker is
                                                    // created before the write so its position feeds the
                                                    // projection.
                                                    marker = googleMap.addMarker(markerOptions);
                                                    marker.setTitle(desc);
                                                    int snippen = siipen.length();
                                                    if (snippen > 0){
                                                        marker.setSnippet(siipen);
                                                    }
                                                    // The counter advances before the write completes.
                                                    // This is why the delete and save paths read the
                                                    // number back from contador.
                                                    ncount = dcount+1;
                                                    contador.setText(String.valueOf(ncount));
                                                    // The tag holds the formatted point number. It is
                                                    // later parsed as a double and compared with ncount
                                                    // to find the last marker.
                                                    marker.setTag(df.format(ncount));
                                                    if (cbds.isChecked()){
                                                        // commit writes synchronously, so desirl "no" is
                                                        // stored before the dialog closes.
                                                        SharedPreferences.Editor editor = settings.edit();
                                                        editor.putString("desirl","no");
                                                        valdec = 1;
                                                        editor.commit();
                                                    }
                                                    String iddoc = "M"+df.format(ncount);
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
                                                    north = k0 * (SC1 - SC2 + Math.tan(lat)*v*(Math.pow(op,2)/2 + (5 - op2r + 9*b2 + Math.pow(b2,2)*4)*Math.pow(op,4)/24 + (61 - op2r*58 + Math.pow(op2r,2) + 600*b2 - 330*ep2)*Math.pow(op,6)/720)) + y_false_n;
                                                    east = k0 * v * (op + (1 - op2r + b2)*(Math.pow(op,3)/6) + (5 - 18*op2r + Math.pow(op2r,2) + b2*72 - ep2*58)*(Math.pow(op,5)/120)) + x_false_e;
                                                    if(sepde.equals(".")){ detc = new DecimalFormat("#.###"); }
                                                    else { detc = new DecimalFormat("#,###"); }
                                                    Map<String, Object> mapmedidas = new HashMap<>();
                                                    mapmedidas.put("longitud", marker.getPosition().longitude);
                                                    mapmedidas.put("latitud", marker.getPosition().latitude);
                                                    // este and norte are stored rounded to 3 decimals
                                                    // through the formatter, for example 5110967.28419
                                                    // becomes 5110967.284.
                                                    mapmedidas.put("este", Double.valueOf(detc.format(east)));
                                                    mapmedidas.put("norte", Double.valueOf(detc.format(north)));
                                                    mapmedidas.put("desc",desc);
                                                    mapmedidas.put("tipo","mojon");
                                                    mapmedidas.put("numpu",ncount);
                                                    mapmedidas.put("nmdc",nomru);
                                                    mapmedidas.put("tipomed","Polilineas");
                                                    if (snippen > 0){
                                                        mapmedidas.put("snip",siipen);
                                                    }
                                                    // The marker stays hidden until Firestore accepts
                                                    // the write. The 500 ms check below uses this
                                                    // visibility to know the write is still pending.
                                                    marker.setVisible(false);
                                                    // set overwrites any existing document with the same
                                                    // M<n> id.
                                                    mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).collection("Puntos").document(iddoc).set(mapmedidas)
                                                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                @Override
                                                                public void onSuccess(Void aVoid) {
                                                                    delrec.setVisibility(View.VISIBLE);
                                                                    ocount = ncount +1;
                                                                    valprog = 1;
                                                                    if(progressd!=null){ progressd.dismiss();}
                                                                    marker.setTag(df.format(ncount));
                                                                    marker.setVisible(true);
                                                                    // The lists grow only on a confirmed write, so they
                                                                    // stay in the same order as the saved points M1..Mn.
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
                                                                    lista.add(ncount1+","+detc.format(north)+","+detc.format(east)+",0,"+descpunt);
                                                                    try {
                                                                        double elem = Double.valueOf(marker.getTag().toString());
                                                                        if (ncount>1) {
                                                                            // The previous last marker turns red and the new
                                                                            // last one gets hue 12.0. Only the end of the line
                                                                            // is marked differently.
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
                                                                    // The save button and the info table need at least
                                                                    // two points, meaning one segment.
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
                                                                    // Called only once there are at least two points.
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
                                                                    Toast.makeText(getApplicationContext(), "Error al agregar punto. Verifique su conexión a internet.",Toast.LENGTH_SHORT).show();
                                                                }
                                                            });
                                                    // If the marker is still hidden after 500 ms, a
                                                    // non-cancelable progress dialog is shown. The
                                                    // success handler dismisses it, but the failure
                                                    // handler does not.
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
                                                    dialogo.dismiss();
                                                }catch (Exception e){ }
                                            }
                                        });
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
                                // previous write has succeeded.
                                if(dcount>=1) {
                                    if (valprog==0){
                                        Toast.makeText(getApplicationContext(), "Espere",Toast.LENGTH_SHORT).show();
                                        return;
                                    }}
                                valprog = 0;
                                delrec.setVisibility(View.INVISIBLE);
                                markerOptions = new MarkerOptions();
                                markerOptions.draggable(true);
                                markerOptions.position(latLng);
                                marker = googleMap.addMarker(markerOptions);
                                ncount = dcount+1;
                                contador.setText(String.valueOf(ncount));
                                DecimalFormat df;
                                if(sepde.equals(".")){ df = new DecimalFormat("#.##");}
                                else { df = new DecimalFormat("#,##"); }
                                // Without a description, the title, the stored desc and the lista
                                // entry are all "M<n>", the same as the document id.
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
                                                // Same "n,north,east,0,desc" layout as the
                                                // described-point path, with "M<n>" as the
                                                // description.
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
                                                Toast.makeText(getApplicationContext(), "Error al agregar punto. Verifique su conexión a internet.",Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                // ocount becomes 1 only if no write has succeeded yet. Success
                                // handlers set it to ncount + 1.
                                if (ocount == null){  ocount = 1; }
                                android.os.Handler handler = new android.os.Handler();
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
        // Dragging hands the marker to arrastre() on every move and at the end. The delete button
        // is hidden throughout.
        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) { }
            @Override
            public void onMarkerDrag(Marker marker) {
                markef=marker;
                arrastre();
                delrec.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onMarkerDragEnd(final Marker marker) {
                // All markers are frozen at drag end. Only the save failure handler shown here
                // turns dragging back on.
                for(int i=0;i<markerList.size();i++){ markerList.get(i).setDraggable(false); }
                valparr = 0;
                markef=marker;
                delrec.setVisibility(View.INVISIBLE);
                arrastre();
                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // The progress dialog appears only if valparr is still 0 after 500 ms.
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
        // Saves the polyline metadata under a user-typed name, then locks the drawing: the counter
        // is set to "0", tvindi to "1", and markers are no longer draggable.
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
                                // Length is counted after trimming, so "ab " (two letters and a
                                // space) is rejected as too short.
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
                                            // getVisibility() returning 0 means View.VISIBLE. The
                                            // success handler sets delrec to GONE, so the dialog
                                            // shows only if the update has not finished within 500
                                            // ms.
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
                                    Map<String, Object> Guardar = new HashMap<>();
                                    Guardar.put("guard","si");
                                    Guardar.put("nombre",nmf);
                                    // perimetro and sperimetro are written as they stand at save
                                    // time. Nothing in this handler recomputes them.
                                    Guardar.put("lmapa",perimetro);
                                    Guardar.put("ltierra",sperimetro);
                                    Guardar.put("numerpunt",ncount);
                                    Guardar.put("sistema","ctm");
                                    // This uses update rather than set, so the Polilineas/nomru
                                    // document must already exist or the failure branch runs.
                                    // Writing points to its Puntos subcollection does not create
                                    // it.
                                    mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).update(Guardar)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                // Called before the confirmation dialog appears,
                                                // while the lists still hold every point.
                                                escribirdatos();
                                                delrec.setVisibility(View.GONE);
                                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(TrazoPolilinea.this);
                                                View view = getLayoutInflater().inflate(R.layout.dialogoingresok,null);
                                                builder.setView(view);
                                                builder.setCancelable(false);
                                                androidx.appcompat.app.AlertDialog dialog = builder.create();
                                                dialog.show();
                                                Button ini = view.findViewById(R.id.confirmar);
                                                ini.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        btnguardar.setVisibility(View.GONE);
                                                        btnlimpiar.setVisibility(View.GONE);
                                                        for(int i=0;i<markerList.size();i++){ markerList.get(i).setDraggable(false); }
                                                        tblmarcador.setVisibility(View.VISIBLE);
                                                        imcompartir.setVisibility(View.VISIBLE);
                                                        // Setting the counter to "0" and tvindi to "1" ends
                                                        // the measurement. Map taps then only show "Ya no
                                                        // puedes agregar puntos".
                                                        contador.setText("0");
                                                        tvindi.setText("1");
                                                        if(progressd!=null){ progressd.dismiss();}
                                                        dialog.dismiss();
                                                    }
                                                });
                                            }}).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            if(progressd!=null){ progressd.dismiss();}
                                            // On failure dragging is switched back on, undoing the
                                            // freeze from the drag handler, and the drawing stays
                                            // editable.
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
        btnlimpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With more than one point, a confirmation dialog is shown first. With one
                    // point or none, only M1 is deleted without asking.
                    if (ncount>1){
                        AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea.this);
                        builder.setCancelable(false);
                        builder.setTitle("Limpiar pantalla");
                        builder.setMessage("¿Está seguro que desea limpiar el mapa eliminando todos sus componentes?");
                        builder.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // valelemento ends as ncount + 1 and serves as an exclusive
                                    // bound. For example, ncount 4 deletes M1, M2, M3 and M4.
                                    double valelemento = ncount.intValue();
                                    valelemento = ncount + 1;
                                    // nomru is rebuilt from tvtiempo. It has to equal the name the
                                    // points were written under, or the deletes target another
                                    // document.
                                    nomru = "Polilinea"+(tvtiempo.getText().toString());
                                    // Each id gets its own delete request. Every success handler
                                    // clears the whole map and all lists, so the screen empties on
                                    // the first success, while any failure shows its own dialog.
                                    for (int v=1; v<valelemento;v++){
                                        String iident = "M"+v;
                                        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).collection("Puntos").document(iident).delete()
                                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    // mMap.clear() removes every marker and shape. The
                                                    // polyline and marker removals after it, and the
                                                    // list clears, keep the fields consistent with the
                                                    // empty map.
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
                        try{
                            int valelemento = 0;
                            valelemento = ncount;
                            // This branch runs for ncount 0 or 1, and only document M1 is deleted.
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
        // Tapping a marker projects its position and shows north in idlatt and east in idlont,
        // each rounded half-up to 3 decimals, for example 2000067.5.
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
                idlatd.setText(String.valueOf(valxas3));
                idlond.setText(String.valueOf(valxas2));
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();

                // Returning false keeps the Maps default for a marker tap: the camera centres on
                // it and its title and snippet window opens.
                return false;
            }
        });
        LocationManager locationManager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
        // Network updates with 0 ms and 0 m thresholds deliver every fix. Each one only triggers a
        // fused last-location lookup.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                final LocationManager locationManager = (LocationManager)getSystemService( Context.LOCATION_SERVICE );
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
                                // The camera recentres only while the zoom is still exactly the
                                // 3.0 minimum set above. Once the user or another recentre changes
                                // the zoom, later fixes leave the camera alone.
                                if (valzoom == 3.0) { mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17)); }
                            }
                        }});
            }
            @Override public void onStatusChanged(String provider, int status, Bundle extras) {  }
            @Override public void onProviderEnabled(String provider) {  }
            @Override public void onProviderDisabled(String provider) {  }});
        // This only shows or hides the markers. The lists, the stored points and the polyline are
        // unchanged.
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
}
