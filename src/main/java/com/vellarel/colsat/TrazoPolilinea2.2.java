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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Activity for tracing a polyline. Each map tap adds a marker, converts it to Gauss-Krüger east
 * and north, and stores it at Usuarios/{usuario}/Polilineas/{nomru}/Puntos/M{n}, with n counting
 * up from 1. The lists below are updated only after the write succeeds.
 */
public class TrazoPolilinea2 extends AppCompatActivity implements OnMapReadyCallback {

    ImageButton delrec,btnguardar,btnlimpiar,imcompartir,imcapa,imagenps;
    FirebaseFirestore mFirestore;
    GoogleMap mMap;
    TextView contador,tvtiempo,tvindi,parmap;
    MarkerOptions markerOptions;
    Marker marker,markef;
    Integer ncount,dcount,ocount,valdec,valprogel,valprog,valparr;
    AlertDialog alerta = null;
    private SharedPreferences settings;
    CheckBox checkBox;
    String nmf,presu,presd,prest,prean,sepde;
    double latitude,longitude;
    double xyo,perimetro,sperimetro;
    /**
     * Eastings of confirmed points, rounded HALF_UP to 3 decimals, kept in insertion order.
     */
    ArrayList<Double> valx = new ArrayList<>();
    /**
     * Northings of confirmed points, rounded HALF_UP to 3 decimals, kept in insertion order.
     */
    ArrayList<Double> valy = new ArrayList<>();
    double vl;
    double vln;
    /**
     * Holds the result of the latest conversion. The write success handlers read east and north
     * from these fields rather than from locals. They must not be recomputed for another point
     * before that callback runs.
     */
    double east,north;
    String descpunt,nomor,usuario,nomru;
    TableLayout tbinfo,tblmarcador;
    /**
     * One entry per confirmed point, formatted "n,north,east,0,description" with north before
     * east. The delete handler rebuilds this text to remove it, so the format must match in both
     * places.
     */
    ArrayList<String> lista = new ArrayList<>();
    ProgressDialog dprogressd,progressd;
    Polyline polyline = null;
    /**
     * Tapped positions of confirmed points, in insertion order.
     */
    List<LatLng> latLngList = new ArrayList<>();
    /**
     * Confirmed markers in insertion order; the last element is the newest point. Its size must
     * equal the integer in contador, because deleting uses both to pick the same point.
     */
    List<Marker> markerList = new ArrayList<>();
    String origen;

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // The default locale is forced to en_US so DecimalFormat writes '.' as the decimal
        // separator. Double.valueOf on formatted east/north values and on marker tags depends on
        // that.
        Locale.setDefault(new Locale("en","US"));

        mMap = googleMap;
        // Zoom 3 is the lower limit. The location listener below recenters only while the camera
        // is still at this zoom.
        googleMap.setMinZoomPreference(3.0f);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Returning here skips every listener registered below. Without a location permission, the
        // buttons, map taps and marker drags do nothing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // getLastLocation can return null, for example when no fix is cached; the camera then
        // stays put.
        mFusedLocationClient.getLastLocation().addOnSuccessListener(TrazoPolilinea2.this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if(location != null) {
                    double latitud = location.getLatitude();
                    double longitud = location.getLongitude();
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitud,longitud),17));
                }
            }
        });
        LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        imagenps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(TrazoPolilinea2.this);

                    if (ActivityCompat.checkSelfPermission(TrazoPolilinea2.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(TrazoPolilinea2.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    mFusedLocationClient.getLastLocation().addOnSuccessListener(TrazoPolilinea2.this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                double latitud = location.getLatitude();
                                double longitud = location.getLongitude();
                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitud, longitud), 17));
                            }
                        }
                    });

                    Double ver = Double.valueOf(mMap.getCameraPosition().zoom);

                }catch (Exception e){
                }

            }
        });

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Enabling the location layer requires a granted permission, which the check just above
        // ensures.
        mMap.setMyLocationEnabled(true);

        imcapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                presu = settings.getString("subu", "");
                presd = settings.getString("subd", "");
                prest = settings.getString("subt", "");
                prean = settings.getString("suban", "");

                AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea2.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogo = inflater.inflate(R.layout.dialogo_capas, null);
                builder.setView(dialogo);
                builder.setCancelable(false);
                AlertDialog alerta = builder.create();
                alerta.show();
                ImageButton im1 = (ImageButton)dialogo.findViewById(R.id.idtm1);
                ImageButton im2 = (ImageButton)dialogo.findViewById(R.id.idtm2);
                ImageButton im3 = (ImageButton)dialogo.findViewById(R.id.idtm3);
                TextView poly = (TextView) dialogo.findViewById(R.id.txsat);
                TextView poln = (TextView) dialogo.findViewById(R.id.txst);
                TextView polr = (TextView) dialogo.findViewById(R.id.txrel);
                ImageButton btncerrar = (ImageButton)dialogo.findViewById(R.id.btnclose);
                // This local shadows the field tvindi. The layer code written to it stays inside
                // this dialog and never changes the field that gates map taps.
                TextView tvindi = dialogo.findViewById(R.id.tvin);
                // parmap holds the current layer: "1" hybrid, "2" normal, "3" terrain. The
                // matching button is highlighted when the dialog opens.
                String parcapa = parmap.getText().toString();

                if (parcapa.equals("1")) {
                    im1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    poly.setTextColor(Color.parseColor("#2275F1"));
                }

                if (parcapa.equals("2")) {
                    im2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    poln.setTextColor(Color.parseColor("#2275F1"));
                }

                if (parcapa.equals("3")) {
                    im3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                    polr.setTextColor(Color.parseColor("#2275F1"));
                }

                btncerrar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alerta.dismiss();
                    }
                });

                View.OnClickListener listener2 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        im1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        im2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        im3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        poly.setTextColor(Color.parseColor("#2275F1"));
                        poln.setTextColor(Color.parseColor("#000000"));
                        polr.setTextColor(Color.parseColor("#000000"));
                        tvindi.setText("1");
                    }
                };

                im1.setOnClickListener(listener2);

                im2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        im1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        im2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        im3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        poly.setTextColor(Color.parseColor("#000000"));
                        poln.setTextColor(Color.parseColor("#2275F1"));
                        polr.setTextColor(Color.parseColor("#000000"));
                        tvindi.setText("2");
                    }
                });

                im3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        im1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        im2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        im3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        poly.setTextColor(Color.parseColor("#000000"));
                        poln.setTextColor(Color.parseColor("#000000"));
                        polr.setTextColor(Color.parseColor("#2275F1"));
                        tvindi.setText("3");
                    }
                });

                Button btnok = (Button)dialogo.findViewById(R.id.guardar);
                btnok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // "0" closes without changing the layer. "1" to "3" apply a map type and
                        // record it in parmap.
                        String apl = tvindi.getText().toString();

                        if (apl.equals("0")) {
                            alerta.dismiss();
                        }

                        if (apl.equals("1")) {

                            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            parmap.setText("1");
                            alerta.dismiss();

                        }

                        if (apl.equals("2")) {

                            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            parmap.setText("2");

                            alerta.dismiss();
                        }

                        if (apl.equals("3")) {

                            mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                            parmap.setText("3");

                            alerta.dismiss();

                        }

                    }

                });

            }
        });

        // The map starts hybrid, which the layer dialog calls "1".
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        delrec.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                try {

                    // semayora is the semi-major axis in metres and ecuad equals e squared.
                    // epicuad equals ecuad/(1−ecuad): 0.0066944/0.9933056 ≈ 0.0067395. yfio is
                    // used below as a latitude in degrees, and xo and Yo are added to east and
                    // north. All four copies of these constants must stay identical, or stored and
                    // displayed coordinates will disagree.
                    Double semayora = 6378137.0;
                    Double ecuad = 0.00669438000426083;
                    Double e = 0.0818191909289063;
                    Double yfio = 4.596200417;
                    Double factor  = 1.0;
                    Double xo = 1000000.0;
                    Double Yo = 1000000.0;
                    Double epicuad = 0.0067394967565869;
                    presu = settings.getString("subu", "");
                    presd = settings.getString("subd", "");
                    prest = settings.getString("subt", "");
                    prean = settings.getString("suban", "");

                    // On the first delete valprogel has no value yet; 1 means no delete is in
                    // progress.
                    if (valprogel == null) {
                        valprogel = 1;
                    }

                    if (valprogel != 0) {

                        // Blocks further deletes until this one succeeds; only the success handler
                        // sets valprogel back to 1. After a failure it stays 0, and later taps on
                        // this button do nothing.
                        valprogel = 0;

                        mFirestore = FirebaseFirestore.getInstance();

                        DecimalFormat df;

                        if (sepde.equals(".")) {
                            df = new DecimalFormat("#.##");
                        } else {
                            df = new DecimalFormat("#,##");
                        }

                        // Uses the newest marker. An empty markerList throws here, and the outer
                        // catch ends the tap silently.
                        int sizetl = markerList.size();
                        Marker mm = markerList.get(sizetl - 1);
                        double vallatper = mm.getPosition().latitude;
                        double vallonper = mm.getPosition().longitude;
                        String descper = mm.getTitle();

                        // The document id is rebuilt from contador. "3" parses to 3.0, and "#.##"
                        // prints it as "3", giving "M3", the same id used when the point was
                        // written.
                        String str = "M" + df.format(Double.valueOf(contador.getText().toString()));
                        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).collection("Puntos").document(str).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void unused) {

                                // The count goes down only after the server delete succeeds; until
                                // then contador still shows the old number.
                                ncount = ncount - 1;
                                contador.setText(df.format((ncount)));

                                String func = contador.getText().toString();
                                Double valfun = Double.valueOf(func);

                                if (ncount == 0) {
                                    delrec.setVisibility(View.GONE);
                                }

                                try {

                                    if (ncount <= 1) {

                                        tbinfo.setVisibility(View.GONE);
                                        btnguardar.setVisibility(View.GONE);
                                        brujor();

                                    }

                                } catch (Exception e) {

                                }

                                if (valfun == 0) {

                                    btnlimpiar.setVisibility(View.GONE);

                                }

                                Double latitude, longitude;

                                double valueLatitude, valueLongitude;
                                valueLatitude = vallatper;
                                valueLongitude = vallonper;

                                latitude = valueLatitude;
                                longitude = valueLongitude;

                                Double latRd = Math.toRadians(latitude);
                                Double lonRd = Math.toRadians(longitude);

                                Double height = 0.0;

                                // Prime-vertical radius. At latitude yfio, sin² ≈ 0.006421, so N ≈
                                // 6378137·(1 + 2.15e−5) ≈ 6378274 m.
                                double N = semayora / (Math.sqrt(1 - ecuad * (Math.pow(Math.sin(latRd), 2))));

                                double x = ((N + height) * Math.cos(latRd) * Math.cos(lonRd));
                                double y = ((N + height) * Math.cos(latRd) * Math.sin(lonRd));

                                /*z, Cantidad de las siguientes ecuaciones en la fórmula para obtener latitud*/
                                double z = (((N * (1 - ecuad)) + height) * Math.sin(latRd));

                                /*p,Ecuación en la fórmula para obtener latitud*/
                                double p = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

                                double u = Math.atan((z) / (p * (1 - ecuad)));

                                double c = Math.sqrt(1 - (ecuad) * (Math.pow(Math.sin(u), 2)));
                                double c2 = Math.sqrt(1 - (ecuad) * (Math.pow(Math.sin(u), 2)));
                                double c3 = Math.sqrt(1 - (ecuad) * (Math.pow(Math.sin(u), 2)));

                                double lat = Math.atan((z) / (p * (1 - ecuad)));
                                double lat2 = Math.atan((z) / (p * (1 - ecuad)));
                                double lat3 = Math.atan((z) / (p * (1 - ecuad)));

                                // With height fixed at 0, z/(p·(1−ecuad)) reduces to tan(latRd).
                                // So latRd2 equals latRd up to rounding, and the ECEF round trip
                                // returns the input latitude.
                                double latRd2 = Math.atan((z) / ((p) * (1 - (ecuad))));

                                Double lonRd2 = Math.toRadians(longitude);

                                DecimalFormat df4;

                                if (sepde.equals(".")) {
                                    df4 = new DecimalFormat("#.#####");
                                } else {
                                    df4 = new DecimalFormat("#,#####");
                                }

                                double NL = semayora / Math.sqrt(1.0 - ecuad * ((Math.pow(Math.sin(latRd2), 2))));
                                // L is the longitude difference from xyo, in radians, times
                                // cos(latitude). A point 0.1° east of xyo at latitude yfio gives L
                                // ≈ 0.0017453 × 0.99678 ≈ 0.0017397.
                                Double L = Double.valueOf(((lonRd2 - Math.toRadians(xyo)) * Math.cos(latRd2)));

                                Double T = Double.valueOf(Math.pow(Math.tan(latRd), 2));

                                // T is truncated, not rounded, to 5 decimals, and tt replaces T in
                                // every series term below. At latitude yfio, T ≈ 0.0064626, so tt
                                // = 0.00646. Changing the rounding shifts the stored este and
                                // norte slightly.
                                BigDecimal bdtt = new BigDecimal(T).setScale(5, RoundingMode.DOWN);
                                Double tt = bdtt.doubleValue();
                                BigDecimal bd = new BigDecimal(T).setScale(6, RoundingMode.HALF_UP);

                                double C = Double.valueOf(epicuad * (Math.pow(Math.cos(latRd2), 2)));

                                // Meridian arc length from the equator to latRd2, as a series in
                                // e², e⁴ and e⁶.
                                double M = (semayora * (((1.0 - (ecuad / 4.0) - ((3.0 * Math.pow(e, 4.0)) / 64.0) - ((5.0 * Math.pow(e, 6.0)) / 256.0)) * latRd2) - (((3.0 * ecuad) / 8.0) + ((3.0 * Math.pow(e, 4.0)) / 32.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(2.0 * latRd2) + (((15.0 * Math.pow(e, 4.0)) / 256.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(4.0 * latRd2) - (((35.0 * Math.pow(e, 6.0)) / 3072.0) * Math.sin(6.0 * latRd2))));
                                // The same arc length at latitude yfio. Subtracting it makes north
                                // equal to Yo at that latitude on the line L = 0.
                                double MYO = (semayora * (((1.0 - (ecuad / 4.0) - ((3.0 * Math.pow(e, 4.0)) / 64.0) - ((5.0 * Math.pow(e, 6.0)) / 256.0)) * Math.toRadians(yfio)) - (((3.0 * ecuad) / 8.0) + ((3.0 * Math.pow(e, 4.0)) / 32.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(2.0 * Math.toRadians(yfio)) + (((15.0 * Math.pow(e, 4.0)) / 256.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(4.0 * Math.toRadians(yfio)) - (((35.0 * Math.pow(e, 6.0)) / 3072.0) * Math.sin(6.0 * Math.toRadians(yfio)))));
                                // Point scale factor
                                double k = factor * ((((1.0 + C) * Math.pow(L, 2.0)) / 2.0) + 1.0 + (((5.0 - (4.0 * tt) + (42.0 * C) + (13.0 * Math.pow(C, 2.0)) - (28.0 * epicuad)) * Math.pow(L, 4.0)) / 24.0) + (((61.0 - (148.0 * Math.pow(tt, 2.0))) * Math.pow(L, 6.0)) / 720.0));
                                // For a point at latitude yfio, M − MYO is 0, so only the L² term
                                // remains. With L ≈ 0.0017397: 0.08039 × 6378274 × 1.513e−6 ≈ 0.78
                                // m, giving north ≈ 1000000.78.
                                north = factor * ((M - MYO) + ((Math.tan(latRd2) * NL) * ((Math.pow(L, 2.0) / 2.0) + (((5.0 - tt + (9.0 * C) + (4.0 * Math.pow(C, 2.0))) * Math.pow(L, 4.0)) / 24.0) + (((61.0 - (58.0 * tt) + Math.pow(tt, 2.0) + (600.0 * C) - (330.0 * epicuad)) * Math.pow(L, 6.0)) / 720.0)))) + Yo;
                                // With the example L ≈ 0.0017397 and NL ≈ 6378274, the first term
                                // is about 11096 m and the L³ term is about 0.006 m, so east ≈
                                // 1011096.
                                east = factor * (NL * (L + ((1.0 - tt + C) * (Math.pow(L, 3.0) / 6.0)) + ((5.0 - (18.0 * tt) + Math.pow(tt, 2.0) + (72.0 * C) - ((epicuad) * 58.0)) * (Math.pow(L, 5.0) / 120.0)))) + xo;

                                DecimalFormat dfx;

                                if (sepde.equals(".")) {
                                    dfx = new DecimalFormat("#.###");
                                } else {
                                    dfx = new DecimalFormat("#,###");
                                }

                                // Despite their names, latitude now holds the easting and
                                // longitude the northing, both rounded HALF_UP to 3 decimals. This
                                // matches how valx and valy were filled when the point was added.
                                latitude = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP).doubleValue();
                                longitude = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP).doubleValue();

                                // Rebuilds the exact string added to lista for this point so
                                // remove() can find it. ncount was already decremented, so ncount
                                // + 1 is the removed point's number. Example: with 4 points, the
                                // string starts "4,".
                                String ervl = df.format(ncount + 1) + "," + longitude + "," + latitude + "," + 0 + "," + descper;

                                lista.remove(ervl);
                                // latitude is a boxed Double, so this calls remove(Object) and
                                // drops the first equal value. It does not remove by index.
                                valx.remove(latitude);
                                valy.remove(longitude);
                                LatLng latLng = new LatLng(vallatper, vallonper);

                                // LatLng compares by coordinates, so this removes the first entry
                                // at the same position as the removed marker.
                                latLngList.remove(latLng);
                                markerList.remove(mm);

                                // Removes the marker from the map; the line above only removed it
                                // from the list.
                                mm.remove();

                                // Gives the new last point the end-of-line hue 12 and every
                                // earlier point hue 0, the same colouring used when adding.
                                if (ncount > 0) {
                                    int sizet = markerList.size();
                                    final Marker lm = markerList.get(sizet - 1);
                                    Double valc;
                                    valc = Double.valueOf(lm.getTag().toString());

                                    if (ncount > 1) {
                                        lm.setIcon(BitmapDescriptorFactory.defaultMarker(0));
                                    }

                                    // Comparing against intValue() forces a numeric comparison.
                                    // Comparing two boxed numbers with == would compare
                                    // references.
                                    if (valc == ncount.intValue()) {
                                        lm.setIcon(BitmapDescriptorFactory.defaultMarker(12));
                                    }

                                }

                                valprogel = 1;

                                if (progressd != null) {
                                    progressd.dismiss();
                                }

                                Toast.makeText(getApplicationContext(), "Hecho", Toast.LENGTH_SHORT).show();

                                // Redraws the line after every list has dropped the point.
                                createpolyline();

                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                if (progressd != null) {
                                    progressd.dismiss();
                                }

                                Toast.makeText(getApplicationContext(), "Error al eliminar. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
                            }
                        });

                        // Task listeners run later on the main thread, so contador still holds the
                        // pre-delete count here.
                        Integer ivcn = Integer.valueOf(contador.getText().toString());

                        new Handler().postDelayed(() -> {

                            // If the delete has not completed within 500 ms, ncount still equals
                            // ivcn and a blocking progress dialog appears. Both the success and
                            // failure handlers dismiss it.
                            if (ivcn.equals(ncount)) {
                                progressd = new ProgressDialog(TrazoPolilinea2.this);
                                progressd.setTitle("Procesando...");
                                progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                Window ventana = progressd.getWindow();
                                progressd.setCancelable(false);
                                progressd.show();
                            }
                        }, 500);

                    }
                }catch (Exception e){

                }

            }
        });

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                // Only ActivityNotFoundException from startActivity is caught here. The inner
                // branches catch their own exceptions.
                try {

                    Locale.setDefault(new Locale("en","US"));

                    presu = settings.getString("subu", "");
                    presd = settings.getString("subd", "");
                    prest = settings.getString("subt", "");
                    prean = settings.getString("suban", "");

                    String ncont = contador.getText().toString();

                    Double valcnt = Double.valueOf(ncont);

                    // Free accounts stop at 3 points. With contador "3", valcnt is 3.0 > 2, so the
                    // 4th tap opens SubcripcionT and adds nothing.
                    if (presu.equals("no") && prest.equals("no") && prean.equals("no") && valcnt > 2) {

                        String mensaje = "ver";
                        mensaje = "nover";
                        // valbon is "ver" only when the "subd" preference is "no"; the two
                        // assignments above are always overwritten.
                        if (presd.equals("no")) {
                            mensaje = "ver";
                        } else {
                            mensaje = "nover";
                        }

                        Intent dialog = new Intent(getApplicationContext(), SubcripcionT.class);
                        dialog.putExtra("textolim", "En la versión FREE solo pueden insertarse hasta 3 puntos en trazos de polilíneas. Conviértase a PREMIUM e inserte puntos ilimitados.");
                        dialog.putExtra("valbon", mensaje);
                        startActivity(dialog);

                        return;

                    }

                    String valptm = tvindi.getText().toString();

                    // An empty tvindi means points may still be added. Saving sets it to "1",
                    // which sends every later tap to the "Ya no puedes agregar puntos" branch.
                    if (valptm.equals("")) {

                        // 0 means each point asks for a description in a dialog; any other value
                        // names points automatically "M{n}". Ticking cbds switches to the
                        // automatic mode.
                        if (valdec == 0) {

                            try {

                                double latitud, longitud;

                                latitud = latLng.latitude;
                                longitud = latLng.longitude;

                                // Taps with a latitude outside -4.25 to 13.5 are rejected with the
                                // Colombia message.
                                if (latitud <= 13.5 && latitud >= -4.25) {

                                    // Each level passes when origen is a different code or the
                                    // longitude is inside that code's 3° band. Only the band for
                                    // the current origen is ever enforced. Code "1" accepts
                                    // -69.57750792 to -66.57750792 inclusive. Codes 2 to 5 exclude
                                    // their eastern edge, so a shared edge belongs to the eastern
                                    // band. Any origen other than "1" to "5" accepts every
                                    // longitude.
                                    if (!origen.equals("1") || (longitud <= -66.57750792 && longitud >= -69.57750792)) {
                                        if (!origen.equals("2") || (longitud < -69.57750792 && longitud >= -72.57750792)){
                                            if (!origen.equals("3") || (longitud < -72.57750792 && longitud >= -75.57750792)){
                                                if (!origen.equals("4") || (longitud < -75.57750792 && longitud >= -78.57750792)){
                                                    if (!origen.equals("5") || (longitud < -78.57750792 && longitud >= -81.57750792)){

                                                        // Hidden while a point is being added, so a delete
                                                        // cannot start against lists that are about to
                                                        // change. The success handler shows it again.
                                                        delrec.setVisibility(View.INVISIBLE);

                                                        String cnt = contador.getText().toString();
                                                        // The next point number comes from contador, not
                                                        // from ncount.
                                                        dcount = Integer.valueOf(cnt);

                                                        dcount = Integer.valueOf(cnt);

                                                        AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea2.this);
                                                        LayoutInflater inflater = getLayoutInflater();
                                                        View dialogo = inflater.inflate(R.layout.dialogo_solicdes, null);
                                                        builder.setView(dialogo);
                                                        builder.setCancelable(false);
                                                        AlertDialog alerta = builder.create();
                                                        alerta.show();
                                                        alerta.getWindow().setGravity(Gravity.TOP);
                                                        EditText edes = (EditText) dialogo.findViewById(R.id.idescu);
                                                        EditText edad = (EditText) dialogo.findViewById(R.id.idesad);
                                                        CheckBox cbds = (CheckBox) dialogo.findViewById(R.id.cbds);
                                                        TextView conle = (TextView) dialogo.findViewById(R.id.idclet);
                                                        TextView conle2 = (TextView) dialogo.findViewById(R.id.idclet2);

                                                        TextWatcher watcher = new TextWatcher() {
                                                            @Override
                                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                            }

                                                            @Override
                                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                // Only updates the counter; it does not cut the
                                                                // text.
                                                                conle.setText(String.valueOf(s.length()) + "/" + 10);
                                                            }

                                                            @Override
                                                            public void afterTextChanged(Editable s) {
                                                            }

                                                        };

                                                        TextWatcher watcher2 = new TextWatcher() {
                                                            @Override
                                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                            }

                                                            @Override
                                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                conle2.setText(String.valueOf(s.length()) + "/" + 40);
                                                            }

                                                            @Override
                                                            public void afterTextChanged(Editable s) {
                                                            }

                                                        };

                                                        edes.addTextChangedListener(watcher);
                                                        edad.addTextChangedListener(watcher2);

                                                        Button btnOK, btnCancel;
                                                        btnOK = (Button) dialogo.findViewById(R.id.aceptar);
                                                        btnCancel = (Button) dialogo.findViewById(R.id.cancelar);

                                                        edes.requestFocus();
                                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                                                        imm.showSoftInput(edes, InputMethodManager.SHOW_IMPLICIT);

                                                        btnOK.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {

                                                                try {

                                                                    Double semayora = 6378137.0;
                                                                    Double ecuad = 0.00669438000426083;
                                                                    Double e = 0.0818191909289063;
                                                                    Double yfio = 4.596200417;
                                                                    Double factor  = 1.0;
                                                                    Double xo = 1000000.0;
                                                                    Double Yo = 1000000.0;
                                                                    Double epicuad = 0.0067394967565869;

                                                                    // Only an empty first field is rejected. ed keeps
                                                                    // its spaces, while ea is trimmed and stored only
                                                                    // when something remains.
                                                                    String ed = edes.getText().toString();
                                                                    String ea = edad.getText().toString().trim();

                                                                    if (ed.isEmpty()) {
                                                                        Toast.makeText(getApplicationContext(), "Por favor complete al menos el primer recuadro", Toast.LENGTH_SHORT).show();
                                                                        return;
                                                                    }

                                                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                                    imm.hideSoftInputFromWindow(edes.getWindowToken(), 0);
                                                                    imm.hideSoftInputFromWindow(edad.getWindowToken(), 0);

                                                                    DecimalFormat df;

                                                                    if (sepde.equals(".")) {
                                                                        df = new DecimalFormat("#.##");
                                                                    } else {
                                                                        df = new DecimalFormat("#,##");
                                                                    }

                                                                    descpunt = edes.getText().toString();

                                                                    markerOptions = new MarkerOptions();
                                                                    markerOptions.draggable(true);

                                                                    markerOptions.position(latLng);

                                                                    marker = googleMap.addMarker(markerOptions);

                                                                    marker.setTitle(ed);

                                                                    if (ea.length() > 0) {
                                                                        marker.setSnippet(ea);
                                                                    }

                                                                    // ncount and contador advance before the write is
                                                                    // confirmed. A delete reads contador, so the two
                                                                    // must stay in step.
                                                                    ncount = dcount + 1;
                                                                    contador.setText(String.valueOf(ncount));
                                                                    // Tags hold the point number as text, such as "3".
                                                                    // The recolouring code parses them with
                                                                    // Double.valueOf.
                                                                    marker.setTag(df.format(ncount));

                                                                    // Persists "desirl" = "no" and switches this screen
                                                                    // to automatic naming for later taps.
                                                                    if (cbds.isChecked()) {

                                                                        SharedPreferences.Editor editor = settings.edit();
                                                                        editor.putString("desirl", "no");
                                                                        valdec = 1;
                                                                        editor.commit();
                                                                    }

                                                                    // Document id "M" plus the plain integer. Clearing
                                                                    // the map deletes "M1" up to "M{ncount}", so ids
                                                                    // must keep this form.
                                                                    String itemwpr = "M" + df.format(ncount);
                                                                    ///////////TRANSFORMACION///////////////////////

                                                                    Double latitude, longitude;
                                                                    double valueLatitude, valueLongitude;
                                                                    valueLatitude = marker.getPosition().latitude;
                                                                    valueLongitude = marker.getPosition().longitude;

                                                                    latitude = valueLatitude;
                                                                    longitude = valueLongitude;

                                                                    Double latRd = Math.toRadians(latitude);
                                                                    Double lonRd = Math.toRadians(longitude);

                                                                    Double height = 0.0;

                                                                    double N = semayora / (Math.sqrt(1 - ecuad * (Math.pow(Math.sin(latRd), 2))));

                                                                    double x = ((N + height) * Math.cos(latRd) * Math.cos(lonRd));
                                                                    double y = ((N + height) * Math.cos(latRd) * Math.sin(lonRd));

                                                                    /*z, Cantidad de las siguientes ecuaciones en la fórmula para obtener latitud*/
                                                                    double z = (((N * (1 - ecuad)) + height) * Math.sin(latRd));

                                                                    /*p,Ecuación en la fórmula para obtener latitud*/
                                                                    double p = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

                                                                    double u = Math.atan((z) / (p * (1 - ecuad)));

                                                                    double c = Math.sqrt((1 - ecuad * Math.pow(Math.sin(u), 2)));
                                                                    double c2 = Math.sqrt((1 - ecuad * Math.pow(Math.sin(u), 2)));
                                                                    double c3 = Math.sqrt((1 - ecuad * Math.pow(Math.sin(u), 2)));

                                                                    double lat = Math.atan((z) / (p * (1 - ecuad)));
                                                                    double lat2 = Math.atan((z) / (p * (1 - ecuad)));
                                                                    double lat3 = Math.atan((z) / (p * (1 - ecuad)));

                                                                    // As in the delete handler, latRd2 equals latRd
                                                                    // because height is 0.
                                                                    double latRd2 = Math.atan((z) / ((p) * (1 - ecuad)));

                                                                    Double lonRd2 = Math.toRadians(longitude);

                                                                    DecimalFormat df4;

                                                                    if (sepde.equals(".")) {
                                                                        df4 = new DecimalFormat("#.#####");
                                                                    } else {
                                                                        df4 = new DecimalFormat("#,#####");
                                                                    }

                                                                    double NL = (semayora / Math.sqrt(1.0 - ecuad * (Math.pow(Math.sin(latRd2), 2))));
                                                                    Double L = Double.valueOf(((lonRd2 - Math.toRadians(xyo)) * Math.cos(latRd2)));

                                                                    Double T = Double.valueOf(Math.pow(Math.tan(latRd), 2));

                                                                    BigDecimal bdtt = new BigDecimal(T).setScale(5, RoundingMode.DOWN);
                                                                    Double tt = bdtt.doubleValue();
                                                                    BigDecimal bd = new BigDecimal(T).setScale(6, RoundingMode.HALF_UP);

                                                                    double C = epicuad * (Math.pow(Math.cos(latRd2), 2));

                                                                    double M = (semayora * (((1.0 - (ecuad / 4.0) - ((3.0 * Math.pow(e, 4.0)) / 64.0) - ((5.0 * Math.pow(e, 6.0)) / 256.0)) * latRd2) - (((3.0 * ecuad) / 8.0) + ((3.0 * Math.pow(e, 4.0)) / 32.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(2.0 * latRd2) + (((15.0 * Math.pow(e, 4.0)) / 256.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(4.0 * latRd2) - (((35.0 * Math.pow(e, 6.0)) / 3072.0) * Math.sin(6.0 * latRd2))));
                                                                    double MYO = (semayora * (((1.0 - (ecuad / 4.0) - ((3.0 * Math.pow(e, 4.0)) / 64.0) - ((5.0 * Math.pow(e, 6.0)) / 256.0)) * Math.toRadians(yfio)) - (((3.0 * ecuad) / 8.0) + ((3.0 * Math.pow(e, 4.0)) / 32.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(2.0 * Math.toRadians(yfio)) + (((15.0 * Math.pow(e, 4.0)) / 256.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(4.0 * Math.toRadians(yfio)) - (((35.0 * Math.pow(e, 6.0)) / 3072.0) * Math.sin(6.0 * Math.toRadians(yfio)))));
                                                                    // Point scale factor
                                                                    double k = factor * ((((1.0 + C) * Math.pow(L, 2.0)) / 2.0) + 1.0 + (((5.0 - (4.0 * tt) + (42.0 * C) + (13.0 * Math.pow(C, 2.0)) - (28.0 * epicuad)) * Math.pow(L, 4.0)) / 24.0) + (((61.0 - (148.0 * Math.pow(tt, 2.0))) * Math.pow(L, 6.0)) / 720.0));
                                                                    north = factor * ((M - MYO) + ((Math.tan(latRd2) * NL) * ((Math.pow(L, 2.0) / 2.0) + (((5.0 - tt + (9.0 * C) + (4.0 * Math.pow(C, 2.0))) * Math.pow(L, 4.0)) / 24.0) + (((61.0 - (58.0 * tt) + Math.pow(tt, 2.0) + (600.0 * C) - (330.0 * epicuad)) * Math.pow(L, 6.0)) / 720.0)))) + Yo;
                                                                    east = factor * (NL * (L + ((1.0 - tt + C) * (Math.pow(L, 3.0) / 6.0)) + ((5.0 - (18.0 * tt) + Math.pow(tt, 2.0) + (72.0 * C) - (58.0 * epicuad)) * (Math.pow(L, 5.0) / 120.0)))) + xo;

                                                                    DecimalFormat dfx;

                                                                    if (sepde.equals(".")) {
                                                                        dfx = new DecimalFormat("#.###");
                                                                    } else {
                                                                        dfx = new DecimalFormat("#,###");
                                                                    }

                                                                    //Armamos nuestro hashmap con todos los datos llenados
                                                                    Map<String, Object> puntogeo = new HashMap<>();
                                                                    // Raw latitude and longitude are stored unchanged.
                                                                    // este and norte are rounded by "#.###", which uses
                                                                    // DecimalFormat's default HALF_EVEN rounding, and
                                                                    // parsed back to numbers.
                                                                    puntogeo.put("longitud", marker.getPosition().longitude);
                                                                    puntogeo.put("latitud", marker.getPosition().latitude);
                                                                    puntogeo.put("este", Double.valueOf(dfx.format(east)));
                                                                    puntogeo.put("norte", Double.valueOf(dfx.format(north)));
                                                                    puntogeo.put("desc", ed);
                                                                    puntogeo.put("tipo", "mojon");
                                                                    puntogeo.put("numpu", ncount);
                                                                    puntogeo.put("nmdc", nomru);
                                                                    puntogeo.put("tipomed", "Polilineas");

                                                                    if (ea.length() > 0) {
                                                                        puntogeo.put("snip", ea);
                                                                    }

                                                                    // The marker stays hidden until the server confirms
                                                                    // the write. The delayed check below uses this
                                                                    // visibility to decide whether to show the progress
                                                                    // dialog.
                                                                    marker.setVisible(false);

                                                                    mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).collection("Puntos").document(itemwpr).set(puntogeo).addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                        @Override
                                                                        public void onSuccess(Void aVoid) {

                                                                            delrec.setVisibility(View.VISIBLE);

                                                                            ocount = ncount + 1;
                                                                            Integer valcon = ncount;

                                                                            //VARIABLE PARA ACTIVAR TOAST
                                                                            valprog = 1;

                                                                            if (progressd != null) {
                                                                                progressd.dismiss();
                                                                            }

                                                                            marker.setTag(df.format(ncount));

                                                                            marker.setVisible(true);

                                                                            // These lists grow only here, in the success
                                                                            // handler, so a failed write leaves them untouched.
                                                                            latLngList.add(latLng);

                                                                            markerList.add(marker);

                                                                            vl = marker.getPosition().latitude;
                                                                            vln = marker.getPosition().longitude;

                                                                            DecimalFormat dfx;

                                                                            if (sepde.equals(".")) {
                                                                                dfx = new DecimalFormat("#.###");
                                                                            } else {
                                                                                dfx = new DecimalFormat("#,###");
                                                                            }

                                                                            Double lati, longi;

                                                                            // Rounded HALF_UP to 3 decimals, the same way the
                                                                            // delete handler rounds, so valx.remove and
                                                                            // valy.remove find these values later.
                                                                            lati = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP).doubleValue();
                                                                            longi = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP).doubleValue();

                                                                            valx.add(lati);
                                                                            valy.add(longi);

                                                                            //Para añadir al array list
                                                                            String itemwpr = df.format(ncount);
                                                                            // Example entry: "3,1000000.78,1011096.42,0,Pozo".
                                                                            // North comes before east.
                                                                            String el = itemwpr + "," + dfx.format(north) + "," + dfx.format(east) + "," + 0 + "," + descpunt;
                                                                            lista.add(el);

                                                                            try {

                                                                                String tags = marker.getTag().toString();
                                                                                Double valt = Double.valueOf(tags);

                                                                                // Recolours the previous point. This assumes
                                                                                // markerList holds every earlier point, and the
                                                                                // catch keeps a shorter list from stopping the rest
                                                                                // of this handler.
                                                                                if (ncount > 1) {
                                                                                    int sell = markerList.size();
                                                                                    final Marker pm = markerList.get(sell - 2);
                                                                                    pm.setIcon(BitmapDescriptorFactory.defaultMarker(0));
                                                                                }

                                                                                if (valt == ncount.intValue()) {
                                                                                    marker.setIcon(BitmapDescriptorFactory.defaultMarker(12));
                                                                                }

                                                                            } catch (Exception e) {

                                                                            }

                                                                            if (ncount > 0) {

                                                                                delrec.setVisibility(View.VISIBLE);

                                                                            }

                                                                            String func = contador.getText().toString();
                                                                            Double valfun = Double.valueOf(func);

                                                                            // Save and the info table need at least two points,
                                                                            // since one point makes no line.
                                                                            if (valfun > 1) {
                                                                                btnguardar.setVisibility(View.VISIBLE);
                                                                                tbinfo.setVisibility(View.VISIBLE);
                                                                            } else {
                                                                                btnguardar.setVisibility(View.GONE);
                                                                                tbinfo.setVisibility(View.GONE);

                                                                            }

                                                                            if (valfun >= 1) {
                                                                                btnlimpiar.setVisibility(View.VISIBLE);
                                                                            }

                                                                            if (valfun == 0) {

                                                                                btnlimpiar.setVisibility(View.GONE);

                                                                            }

                                                                            if (ncount >= 2) {
                                                                                brujomod();
                                                                            }

                                                                            createpolyline();

                                                                            Toast indi = new Toast(getApplicationContext());
                                                                            View mensaje;

                                                                            String indiag = parmap.getText().toString();

                                                                            // Picks the confirmation toast layout by map type:
                                                                            // "1" is hybrid, and any other type uses the other
                                                                            // layout.
                                                                            if (indiag.equals("1")) {
                                                                                mensaje = getLayoutInflater().inflate(R.layout.toastcheckh, (ViewGroup) findViewById(R.id.lytLayout));
                                                                            } else {
                                                                                mensaje = getLayoutInflater().inflate(R.layout.toastchecknr, (ViewGroup) findViewById(R.id.lytLayout));

                                                                            }
                                                                            indi.setView(mensaje);

                                                                            indi.setDuration(Toast.LENGTH_SHORT);

                                                                            indi.show();

                                                                        }
                                                                    }).addOnFailureListener(new OnFailureListener() {
                                                                        @Override
                                                                        public void onFailure(@NonNull Exception e) {
                                                                            // On failure the marker stays hidden and never
                                                                            // enters markerList or the other lists.
                                                                            Toast.makeText(getApplicationContext(), "Error al agregar punto. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    });

                                                                    // The progress dialog appears only if the write has
                                                                    // not completed within 500 ms, while the marker is
                                                                    // still hidden.
                                                                    new Handler().postDelayed(() -> {
                                                                        if (marker.isVisible() == false) {
                                                                            progressd = new ProgressDialog(TrazoPolilinea2.this);
                                                                            progressd.setTitle("Procesando...");
                                                                            progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                                                            Window ventana = progressd.getWindow();
                                                                            progressd.setCancelable(false);
                                                                            progressd.show();
                                                                        }
                                                                    }, 500);

                                                                    // The description dialog closes right away, without
                                                                    // waiting for the write result.
                                                                    alerta.dismiss();

                                                                } catch (Exception e) {

                                                                }

                                                            }
                                                        });

                                                        btnCancel.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {

                                                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                                imm.hideSoftInputFromWindow(edes.getWindowToken(), 0);
                                                                imm.hideSoftInputFromWindow(edad.getWindowToken(), 0);

                                                                alerta.dismiss();

                                                            }
                                                        });
                                                    } else {
                                                        Toast genu = new Toast(getApplicationContext());
                                                        View genum;
                                                        genum = getLayoutInflater().inflate(R.layout.toastformat, null);
                                                        TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
                                                        tvgenu.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Oeste-Oeste");
                                                        genu.setView(genum);
                                                        genu.setDuration(Toast.LENGTH_SHORT);
                                                        genu.show();
                                                    }
                                                } else {
                                                    Toast genu = new Toast(getApplicationContext());
                                                    View genum;
                                                    genum = getLayoutInflater().inflate(R.layout.toastformat, null);
                                                    TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
                                                    tvgenu.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Oeste");
                                                    genu.setView(genum);
                                                    genu.setDuration(Toast.LENGTH_SHORT);
                                                    genu.show();
                                                }
                                            } else {
                                                Toast genu = new Toast(getApplicationContext());
                                                View genum;
                                                genum = getLayoutInflater().inflate(R.layout.toastformat, null);
                                                TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
                                                tvgenu.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Central");
                                                genu.setView(genum);
                                                genu.setDuration(Toast.LENGTH_SHORT);
                                                genu.show();
                                            }
                                        } else {
                                            Toast genu = new Toast(getApplicationContext());
                                            View genum;
                                            genum = getLayoutInflater().inflate(R.layout.toastformat, null);
                                            TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
                                            tvgenu.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Este");
                                            genu.setView(genum);
                                            genu.setDuration(Toast.LENGTH_SHORT);
                                            genu.show();
                                        }
                                    } else {
                                        Toast genu = new Toast(getApplicationContext());
                                        View genum;
                                        genum = getLayoutInflater().inflate(R.layout.toastformat, null);
                                        TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
                                        tvgenu.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Este-Este");
                                        genu.setView(genum);
                                        genu.setDuration(Toast.LENGTH_SHORT);
                                        genu.show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Solo puede insertar puntos en Colombia", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                            } catch (Exception e) {
                            }

                        } else {

                            try {

                                Double semayora = 6378137.0;
                                Double ecuad = 0.00669438000426083;
                                Double e = 0.0818191909289063;
                                Double yfio = 4.596200417;
                                Double factor  = 1.0;
                                Double xo = 1000000.0;
                                Double Yo = 1000000.0;
                                Double epicuad = 0.0067394967565869;

                                double latitud, longitud;
                                latitud = latLng.latitude;
                                longitud = latLng.longitude;
                                if (latitud <= 13.5 && latitud >= -4.25) {

                                    // These rejection tests are the complements of the band checks
                                    // in the description branch. Both branches must keep the same
                                    // limits.
                                    if (origen.equals("1") && (longitud > -66.57750792 || longitud < -69.57750792)) {

                                        Toast genu = new Toast(getApplicationContext());
                                        View genum;
                                        genum = getLayoutInflater().inflate(R.layout.toastformat, null);
                                        TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
                                        tvgenu.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Este-Este");
                                        genu.setView(genum);
                                        genu.setDuration(Toast.LENGTH_SHORT);
                                        genu.show();

                                        return;
                                    }

                                    if (origen.equals("2") && (longitud >= -69.57750792 || longitud < -72.57750792)) {

                                        Toast genu = new Toast(getApplicationContext());
                                        View genum;
                                        genum = getLayoutInflater().inflate(R.layout.toastformat, null);
                                        TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
                                        tvgenu.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Este");
                                        genu.setView(genum);
                                        genu.setDuration(Toast.LENGTH_SHORT);
                                        genu.show();

                                        return;
                                    }

                                    if (origen.equals("3") && (longitud >= -72.57750792 || longitud < -75.57750792)) {

                                        Toast genu = new Toast(getApplicationContext());
                                        View genum;
                                        genum = getLayoutInflater().inflate(R.layout.toastformat, null);
                                        TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
                                        tvgenu.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Central");
                                        genu.setView(genum);
                                        genu.setDuration(Toast.LENGTH_SHORT);
                                        genu.show();

                                        return;

                                    }

                                    if (origen.equals("4") && (longitud >= -75.57750792 || longitud < -78.57750792)) {

                                        Toast genu = new Toast(getApplicationContext());
                                        View genum;
                                        genum = getLayoutInflater().inflate(R.layout.toastformat, null);
                                        TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
                                        tvgenu.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Oeste");
                                        genu.setView(genum);
                                        genu.setDuration(Toast.LENGTH_SHORT);
                                        genu.show();

                                        return;

                                    }

                                    if (origen.equals("5") && (longitud >= -78.57750792 || longitud < -81.57750792)) {

                                        Toast genu = new Toast(getApplicationContext());
                                        View genum;
                                        genum = getLayoutInflater().inflate(R.layout.toastformat, null);
                                        TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
                                        tvgenu.setText("Solo puede insertar puntos en la región del origen Gauss-Krüger Oeste-Oeste");
                                        genu.setView(genum);
                                        genu.setDuration(Toast.LENGTH_SHORT);
                                        genu.show();

                                        return;
                                    }

                                    String cnt = contador.getText().toString();
                                    dcount = Integer.valueOf(cnt);

                                    // While a write is pending, its callbacks still read the
                                    // fields marker, east and north, so a new point waits until
                                    // valprog is 1 again. The first point skips this check, and
                                    // every later point finds valprog set by the previous tap.
                                    if (dcount >= 1) {

                                        if (valprog == 0) {
                                            Toast.makeText(getApplicationContext(), "Espere", Toast.LENGTH_SHORT).show();
                                            return;
                                        }

                                    }

                                    // Reset to 1 only in the success handler. After a failed
                                    // write, later taps show "Espere".
                                    valprog = 0;

                                    delrec.setVisibility(View.INVISIBLE);

                                    markerOptions = new MarkerOptions();
                                    markerOptions.draggable(true);

                                    markerOptions.position(latLng);

                                    marker = googleMap.addMarker(markerOptions);

                                    ncount = dcount + 1;
                                    contador.setText(String.valueOf(ncount));
                                    DecimalFormat df;

                                    if (sepde.equals(".")) {
                                        df = new DecimalFormat("#.##");
                                    } else {
                                        df = new DecimalFormat("#,##");
                                    }
                                    // In automatic mode the name "M{n}" is the marker title, the
                                    // stored description and the document id.
                                    descpunt = "M" + df.format(ncount);

                                    String nombre = "M" + df.format(ncount);

                                    marker.setTitle(nombre);

                                    String itemwpr = "M" + df.format(ncount);

                                    ///////////TRANSFORMACION///////////////////////

                                    Double latitude, longitude;
                                    double valueLatitude, valueLongitude;
                                    valueLatitude = marker.getPosition().latitude;
                                    valueLongitude = marker.getPosition().longitude;

                                    latitude = valueLatitude;
                                    longitude = valueLongitude;

                                    Double latRd = Math.toRadians(latitude);
                                    Double lonRd = Math.toRadians(longitude);

                                    double height = 0.0;

                                    double N = semayora / (Math.sqrt(1 - ecuad * (Math.pow(Math.sin(latRd), 2))));

                                    double x = ((N + height) * Math.cos(latRd) * Math.cos(lonRd));
                                    double y = ((N + height) * Math.cos(latRd) * Math.sin(lonRd));

                                    /*z, Cantidad de las siguientes ecuaciones en la fórmula para obtener latitud*/
                                    double z = (((N * (1 - ecuad)) + height) * Math.sin(latRd));

                                    /*p,Ecuación en la fórmula para obtener latitud*/
                                    double p = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

                                    double u = Math.atan((z) / (p * (1 - ecuad)));

                                    double c = Math.sqrt((1 - ecuad * Math.pow(Math.sin(u), 2)));
                                    double c2 = Math.sqrt((1 - ecuad * Math.pow(Math.sin(u), 2)));
                                    double c3 = Math.sqrt((1 - ecuad * Math.pow(Math.sin(u), 2)));

                                    double lat = Math.atan((z) / (p * (1 - ecuad)));
                                    double lat2 = Math.atan((z) / (p * (1 - ecuad)));
                                    double lat3 = Math.atan((z) / (p * (1 - ecuad)));

                                    double latRd2 = Math.atan((z) / ((p) * (1 - ecuad)));

                                    Double lonRd2 = Math.toRadians(longitude);

                                    DecimalFormat df4;

                                    if (sepde.equals(".")) {
                                        df4 = new DecimalFormat("#.#####");
                                    } else {
                                        df4 = new DecimalFormat("#,#####");
                                    }
                                    double NL = semayora / Math.sqrt(1.0 - ecuad * ((Math.pow(Math.sin(latRd2), 2))));
                                    Double L = Double.valueOf(((lonRd2 - Math.toRadians(xyo)) * Math.cos(latRd2)));

                                    Double T = Double.valueOf(Math.pow(Math.tan(latRd), 2));

                                    BigDecimal bdtt = new BigDecimal(T).setScale(5, RoundingMode.DOWN);
                                    Double tt = bdtt.doubleValue();
                                    BigDecimal bd = new BigDecimal(T).setScale(6, RoundingMode.HALF_UP);

                                    double C = epicuad * (Math.pow(Math.cos(latRd2), 2));

                                    double M = (semayora * (((1.0 - (ecuad / 4.0) - ((3.0 * Math.pow(e, 4.0)) / 64.0) - ((5.0 * Math.pow(e, 6.0)) / 256.0)) * latRd2) - (((3.0 * ecuad) / 8.0) + ((3.0 * Math.pow(e, 4.0)) / 32.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(2.0 * latRd2) + (((15.0 * Math.pow(e, 4.0)) / 256.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(4.0 * latRd2) - (((35.0 * Math.pow(e, 6.0)) / 3072.0) * Math.sin(6.0 * latRd2))));
                                    double MYO = (semayora * (((1.0 - (ecuad / 4.0) - ((3.0 * Math.pow(e, 4.0)) / 64.0) - ((5.0 * Math.pow(e, 6.0)) / 256.0)) * Math.toRadians(yfio)) - (((3.0 * ecuad) / 8.0) + ((3.0 * Math.pow(e, 4.0)) / 32.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(2.0 * Math.toRadians(yfio)) + (((15.0 * Math.pow(e, 4.0)) / 256.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(4.0 * Math.toRadians(yfio)) - (((35.0 * Math.pow(e, 6.0)) / 3072.0) * Math.sin(6.0 * Math.toRadians(yfio)))));
                                    // Point scale factor
                                    double k = factor * ((((1.0 + C) * Math.pow(L, 2.0)) / 2.0) + 1.0 + (((5.0 - (4.0 * tt) + (42.0 * C) + (13.0 * Math.pow(C, 2.0)) - (28.0 * epicuad)) * Math.pow(L, 4.0)) / 24.0) + (((61.0 - (148.0 * Math.pow(tt, 2.0))) * Math.pow(L, 6.0)) / 720.0));
                                    north = factor * ((M - MYO) + ((Math.tan(latRd2) * NL) * ((Math.pow(L, 2.0) / 2.0) + (((5.0 - tt + (9.0 * C) + (4.0 * Math.pow(C, 2.0))) * Math.pow(L, 4.0)) / 24.0) + (((61.0 - (58.0 * tt) + Math.pow(tt, 2.0) + (600.0 * C) - (330.0 * epicuad)) * Math.pow(L, 6.0)) / 720.0)))) + Yo;
                                    east = factor * (NL * (L + ((1.0 - tt + C) * (Math.pow(L, 3.0) / 6.0)) + ((5.0 - (18.0 * tt) + Math.pow(tt, 2.0) + (72.0 * C) - (58.0 * epicuad)) * (Math.pow(L, 5.0) / 120.0)))) + xo;

                                    DecimalFormat dfx;

                                    if (sepde.equals(".")) {
                                        dfx = new DecimalFormat("#.###");
                                    } else {
                                        dfx = new DecimalFormat("#,###");
                                    }

                                    //Armamos nuestro hashmap con todos los datos llenados
                                    Map<String, Object> puntogeo = new HashMap<>();
                                    puntogeo.put("longitud", marker.getPosition().longitude);
                                    puntogeo.put("latitud", marker.getPosition().latitude);
                                    puntogeo.put("este", Double.valueOf(dfx.format(east)));
                                    puntogeo.put("norte", Double.valueOf(dfx.format(north)));
                                    puntogeo.put("desc", descpunt);
                                    puntogeo.put("tipo", "mojon");
                                    puntogeo.put("numpu", ncount);
                                    puntogeo.put("nmdc", nomru);
                                    puntogeo.put("tipomed", "Polilineas");

                                    marker.setVisible(false);

                                    mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).collection("Puntos").document(itemwpr).set(puntogeo).addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {

                                            delrec.setVisibility(View.VISIBLE);

                                            ocount = ncount + 1;
                                            Integer valcon = ncount;

                                            //VARIABLE PARA ACTIVAR TOAST
                                            valprog = 1;

                                            if (progressd != null) {
                                                progressd.dismiss();
                                            }

                                            marker.setTag(df.format(ncount));

                                            marker.setVisible(true);

                                            latLngList.add(latLng);

                                            markerList.add(marker);

                                            vl = marker.getPosition().latitude;
                                            vln = marker.getPosition().longitude;

                                            DecimalFormat dfx;

                                            if (sepde.equals(".")) {
                                                dfx = new DecimalFormat("#.###");
                                            } else {
                                                dfx = new DecimalFormat("#,###");
                                            }

                                            Double lati, longi;

                                            lati = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP).doubleValue();
                                            longi = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP).doubleValue();

                                            valx.add(lati);
                                            valy.add(longi);

                                            //Para añadir al array list
                                            String itemwpr = df.format(ncount);
                                            // The description part "M"+n equals the marker title,
                                            // which the delete handler uses to rebuild this entry.
                                            String el = itemwpr + "," + dfx.format(north) + "," + dfx.format(east) + "," + 0 + "," + "M" + itemwpr;

                                            lista.add(el);

                                            try {

                                                String tags = marker.getTag().toString();
                                                Double valt = Double.valueOf(tags);

                                                if (ncount > 1) {
                                                    int sell = markerList.size();
                                                    final Marker pm = markerList.get(sell - 2);
                                                    pm.setIcon(BitmapDescriptorFactory.defaultMarker(0));
                                                }

                                                if (valt == ncount.intValue()) {
                                                    marker.setIcon(BitmapDescriptorFactory.defaultMarker(12));
                                                }

                                            } catch (Exception e) {

                                            }

                                            if (ncount > 0) {

                                                delrec.setVisibility(View.VISIBLE);

                                            }

                                            String func = contador.getText().toString();
                                            Double valfun = Double.valueOf(func);

                                            if (valfun > 1) {
                                                btnguardar.setVisibility(View.VISIBLE);
                                                tbinfo.setVisibility(View.VISIBLE);
                                            } else {
                                                btnguardar.setVisibility(View.GONE);
                                                tbinfo.setVisibility(View.GONE);

                                            }

                                            if (valfun >= 1) {
                                                btnlimpiar.setVisibility(View.VISIBLE);
                                            }

                                            if (valfun == 0) {

                                                btnlimpiar.setVisibility(View.GONE);

                                            }

                                            if (ncount >= 2) {
                                                brujomod();
                                            }

                                            createpolyline();

                                            Toast indi = new Toast(getApplicationContext());

                                            View mensaje;

                                            String indiag = parmap.getText().toString();

                                            if (indiag.equals("1")) {
                                                mensaje = getLayoutInflater().inflate(R.layout.toastcheckh, (ViewGroup) findViewById(R.id.lytLayout));
                                            } else {
                                                mensaje = getLayoutInflater().inflate(R.layout.toastchecknr, (ViewGroup) findViewById(R.id.lytLayout));

                                            }
                                            indi.setView(mensaje);

                                            indi.setDuration(Toast.LENGTH_SHORT);

                                            indi.show();

                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            Toast.makeText(getApplicationContext(), "Error al agregar punto. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                    // ocount gets an initial value here only on the automatic
                                    // path.
                                    if (ocount == null) {
                                        ocount = 1;
                                    }

                                    new Handler().postDelayed(() -> {
                                        if (marker.isVisible() == false) {
                                            progressd = new ProgressDialog(TrazoPolilinea2.this);
                                            progressd.setTitle("Procesando...");
                                            progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                            Window ventana = progressd.getWindow();
                                            progressd.setCancelable(false);
                                            progressd.show();
                                        }
                                    }, 500);

                                } else {
                                    Toast.makeText(getApplicationContext(), "Solo puede insertar puntos en Colombia", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                            } catch (Exception e) {

                            }
                        }

                        DecimalFormat bdf;

                        if (sepde.equals(".")) {
                            bdf = new DecimalFormat("#.##");
                        } else {
                            bdf = new DecimalFormat("#,##");
                        }

                    } else {
                        // Reached once tvindi holds text, which happens after the polyline is
                        // saved.
                        Toast.makeText(getApplicationContext(), "Ya no puedes agregar puntos a esta medición.", Toast.LENGTH_SHORT).show();
                    }

                }catch (ActivityNotFoundException e) {

                }

            }

        });

        //Listener para obtener las coordenadas cuando se desliza el marcador.
        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {

                // markef tells arrastre which marker moved.
                markef = marker;

                arrastre();

                delrec.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {

                // Once a drag ends, no marker can be dragged. A failed save turns dragging back
                // on.
                for (Marker marker1 : markerList) {
                    marker1.setDraggable(false);
                }

                valparr = 0;

                markef = marker;

                delrec.setVisibility(View.INVISIBLE);

                arrastre();

                // The progress dialog appears only if valparr is still 0 after 500 ms; it was set
                // to 0 just above.
                new Handler().postDelayed(() -> {

                    if (valparr == 0) {
                        dprogressd = new ProgressDialog(TrazoPolilinea2.this);
                        dprogressd.setTitle("Procesando...");
                        dprogressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                        Window ventana = dprogressd.getWindow();
                        dprogressd.setCancelable(false);
                        dprogressd.show();
                    }
                }, 500);

            }

            @Override
            public void onMarkerDragStart(Marker marker) {

            }
        });

        btnguardar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea2.this);
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogo = inflater.inflate(R.layout.dialogo_guardar, null);
                    builder.setView(dialogo);
                    builder.setCancelable(false);
                    AlertDialog alerta = builder.create();
                    alerta.show();
                    EditText ednp = (EditText) dialogo.findViewById(R.id.idnr);
                    Button guardar = (Button) dialogo.findViewById(R.id.guardar);
                    Button cance = (Button) dialogo.findViewById(R.id.cancelar);
                    TextView conletdl = (TextView) dialogo.findViewById(R.id.idclet);
                    TextWatcher watcher = new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            conletdl.setText(String.valueOf(s.length()) + "/" + 35);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }

                    };

                    ednp.addTextChangedListener(watcher);

                    ednp.requestFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                    imm.showSoftInput(ednp, InputMethodManager.SHOW_IMPLICIT);

                    guardar.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            try {

                                String ps = ednp.getText().toString();
                                nmf = ps.trim();

                                double tnmr = nmf.length();

                                // The name is trimmed first, so it needs at least 3 characters
                                // besides leading and trailing spaces. "ab" is rejected.
                                if (nmf.isEmpty()) {

                                    Toast.makeText(getApplicationContext(), "Por favor ingrese nombre de medición", Toast.LENGTH_SHORT).show();

                                    return;
                                }

                                if (tnmr < 3.0) {

                                    Toast.makeText(getApplicationContext(), "Nombre de medición debe tener al menos 3 caracteres", Toast.LENGTH_SHORT).show();

                                    return;
                                }

                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(ednp.getWindowToken(), 0);
                                imm.hideSoftInputFromWindow(ednp.getWindowToken(), 0);

                                // View.VISIBLE is 0. Success hides delrec, so the progress dialog
                                // shows only if the update has not completed within 500 ms.
                                new Handler().postDelayed(() -> {
                                    Integer valsss = Integer.valueOf(delrec.getVisibility());
                                    if (valsss == 0) {
                                        progressd = new ProgressDialog(TrazoPolilinea2.this);
                                        progressd.setTitle("Guardando...");
                                        progressd.setMessage("Espere mientras se estabiliza su conexión a internet.");
                                        Window ventana = progressd.getWindow();
                                        progressd.setCancelable(false);
                                        progressd.show();
                                    }
                                }, 500);

                                String idmar = marker.getId();

                                double laflag = marker.getPosition().latitude;
                                double lgflag = marker.getPosition().longitude;

                                LatLng existingPosition = new LatLng(laflag, lgflag);

                                marker.setPosition(existingPosition);

                                Map<String, Object> polilinea = new HashMap<>();
                                polilinea.put("guard", "si");
                                polilinea.put("nombre", nmf);
                                polilinea.put("lmapa", perimetro);
                                polilinea.put("ltierra", sperimetro);
                                polilinea.put("numerpunt", ncount);
                                polilinea.put("sistema", nomor);

                                // update() fails when the Polilineas document does not exist; it
                                // does not create the document.
                                mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).update(polilinea).addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {

                                        escribirdatos();

                                        delrec.setVisibility(View.GONE);

                                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(TrazoPolilinea2.this);
                                        LayoutInflater inflater = getLayoutInflater();
                                        View dialogo = inflater.inflate(R.layout.dialogoingresok, null);
                                        builder.setView(dialogo);
                                        builder.setCancelable(false);
                                        androidx.appcompat.app.AlertDialog alerta = builder.create();
                                        alerta.show();

                                        Button btnok = (Button) dialogo.findViewById(R.id.confirmar);
                                        btnok.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View view) {

                                                btnguardar.setVisibility(View.GONE);
                                                btnlimpiar.setVisibility(View.GONE);

                                                for (Marker marker1 : markerList) {
                                                    marker1.setDraggable(false);
                                                }

                                                tblmarcador.setVisibility(View.VISIBLE);
                                                imcompartir.setVisibility(View.VISIBLE);

                                                // Resets the counter. Setting tvindi to "1" blocks
                                                // any further points on this screen.
                                                contador.setText("0");
                                                tvindi.setText("1");

                                                if (progressd != null) {
                                                    progressd.dismiss();
                                                }

                                                alerta.dismiss();

                                            }
                                        });

                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        if (progressd != null) {
                                            progressd.dismiss();
                                        }

                                        for (Marker marker1 : markerList) {
                                            marker1.setDraggable(true);
                                        }

                                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(TrazoPolilinea2.this);
                                        LayoutInflater inflater = getLayoutInflater();
                                        View dialogo = inflater.inflate(R.layout.dialogonoingreso, null);
                                        builder.setView(dialogo);
                                        builder.setCancelable(false);
                                        androidx.appcompat.app.AlertDialog alerta = builder.create();
                                        alerta.show();

                                        Button btnok = (Button) dialogo.findViewById(R.id.confirmar);
                                        btnok.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View view) {

                                                alerta.dismiss();

                                            }
                                        });

                                    }
                                });

                                // The name dialog closes at once; the result shows in its own
                                // dialog.
                                alerta.dismiss();

                            } catch (Exception e) {

                                Toast.makeText(getApplicationContext(), "Error al guardar ruta. Aségurese de tener una conexión de internet estable", Toast.LENGTH_SHORT).show();

                            }

                        }
                    });

                    cance.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(ednp.getWindowToken(), 0);

                            alerta.dismiss();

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

                    // With more than one point the user must confirm. With one point only "M1" is
                    // deleted, without asking.
                    if (ncount > 1) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea2.this);
                        builder.setCancelable(false);
                        builder.setTitle("Limpiar pantalla");
                        builder.setMessage("¿Está seguro que desea limpiar el mapa eliminando todos sus componentes?");

                        builder.setPositiveButton("Sí", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                try {

                                    int ln = ncount;
                                    double cantp = ln + 1;
                                    // nomru is rebuilt from tvtiempo, so the path must match the
                                    // one the points were written under.
                                    nomru = "Polilinea" + tvtiempo.getText().toString();

                                    // cantp is ncount + 1, so the loop deletes "M1" to
                                    // "M{ncount}". With 4 points it runs for i = 1, 2, 3 and 4.
                                    for (int i = 1; i < cantp; i++) {

                                        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).collection("Puntos").document("M" + i).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {

                                                // This runs once per successful delete. Every pass
                                                // leaves the same empty map, lists and counter.
                                                mMap.clear();

                                                if (polyline != null) {
                                                    polyline.remove();
                                                }

                                                // Limpiar listas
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

                                                Toast.makeText(getApplicationContext(), "Hecho", Toast.LENGTH_SHORT).show();

                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {

                                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(TrazoPolilinea2.this);
                                                LayoutInflater inflater = getLayoutInflater();
                                                View dialogo = inflater.inflate(R.layout.dialogonoingreso, null);
                                                builder.setView(dialogo);
                                                builder.setCancelable(false);
                                                androidx.appcompat.app.AlertDialog alerta = builder.create();
                                                alerta.show();

                                                Button btnok = (Button) dialogo.findViewById(R.id.confirmar);
                                                btnok.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View view) {

                                                        alerta.dismiss();

                                                    }
                                                });

                                            }
                                        });
                                    }

                                }catch (Exception e){

                                    Toast.makeText(getApplicationContext(), "Error al eliminar elementos de pantalla", Toast.LENGTH_SHORT).show();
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

                        try {
                            int ln = ncount;
                            nomru = "Polilinea" + tvtiempo.getText().toString();

                            mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).collection("Puntos").document("M1").delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {

                                    mMap.clear();

                                    if (polyline != null) {
                                        polyline.remove();
                                    }

                                    // Limpiar listas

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

                                    Toast.makeText(getApplicationContext(), "Hecho", Toast.LENGTH_SHORT).show();

                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {

                                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(TrazoPolilinea2.this);
                                    LayoutInflater inflater = getLayoutInflater();
                                    View dialogo = inflater.inflate(R.layout.dialogonoingreso, null);
                                    builder.setView(dialogo);
                                    builder.setCancelable(false);
                                    androidx.appcompat.app.AlertDialog alerta = builder.create();
                                    alerta.show();

                                    Button btnok = (Button) dialogo.findViewById(R.id.confirmar);
                                    btnok.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View view) {

                                            alerta.dismiss();

                                        }
                                    });

                                }
                            });

                        }catch (Exception e){

                            Toast.makeText(getApplicationContext(), "Error al eliminar elementos de pantalla", Toast.LENGTH_SHORT).show();

                        }

                    }
                }catch (Exception e){

                }

            }
        });

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Double semayora = 6378137.0;
                Double ecuad = 0.00669438000426083;
                Double e = 0.0818191909289063;
                Double yfio = 4.596200417;
                Double factor  = 1.0;
                Double xo = 1000000.0;
                Double Yo = 1000000.0;
                Double epicuad = 0.0067394967565869;

                String nombre = marker.getTitle();

                Double lonx = marker.getPosition().longitude;
                Double laty = marker.getPosition().latitude;

                Double latitude, longitude;
                double valueLatitude, valueLongitude;
                valueLatitude = marker.getPosition().latitude;
                valueLongitude = marker.getPosition().longitude;

                latitude = valueLatitude;
                longitude = valueLongitude;

                Double latRd = Math.toRadians(latitude);
                Double lonRd = Math.toRadians(longitude);

                Double height = 0.0;

                double N = semayora / (Math.sqrt(1 - ecuad * (Math.pow(Math.sin(latRd), 2))));

                double x = ((N + height) * Math.cos(latRd) * Math.cos(lonRd));
                double y = ((N + height) * Math.cos(latRd) * Math.sin(lonRd));

                /*z, Cantidad de las siguientes ecuaciones en la fórmula para obtener latitud*/
                double z = (((N * (1 - ecuad)) + height) * Math.sin(latRd));

                /*p,Ecuación en la fórmula para obtener latitud*/
                double p = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

                double u = Math.atan((z) / (p * (1 - ecuad)));

                double c = Math.sqrt((1 - ecuad * Math.pow(Math.sin(u), 2)));
                double c2 = Math.sqrt((1 - ecuad * Math.pow(Math.sin(u), 2)));
                double c3 = Math.sqrt((1 - ecuad * Math.pow(Math.sin(u), 2)));

                double lat = Math.atan((z) / (p * (1 - ecuad)));
                double lat2 = Math.atan((z) / (p * (1 - ecuad)));
                double lat3 = Math.atan((z) / (p * (1 - ecuad)));

                double latRd2 = Math.atan((z) / ((p) * (1 - ecuad)));

                Double lonRd2 = Math.toRadians(longitude);

                DecimalFormat df4;

                if (sepde.equals(".")) {
                    df4 = new DecimalFormat("#.#####");
                } else {
                    df4 = new DecimalFormat("#,#####");
                }

                double NL = semayora / Math.sqrt(1.0 - ecuad * ((Math.pow(Math.sin(latRd2), 2))));
                Double L = Double.valueOf(((lonRd2 - Math.toRadians(xyo)) * Math.cos(latRd2)));

                Double T = Double.valueOf(Math.pow(Math.tan(latRd), 2));

                BigDecimal bdtt = new BigDecimal(T).setScale(5, RoundingMode.DOWN);
                Double tt = bdtt.doubleValue();
                BigDecimal bd = new BigDecimal(T).setScale(6, RoundingMode.HALF_UP);

                double C = epicuad * (Math.pow(Math.cos(latRd2), 2));

                double M = (semayora * (((1.0 - (ecuad / 4.0) - ((3.0 * Math.pow(e, 4.0)) / 64.0) - ((5.0 * Math.pow(e, 6.0)) / 256.0)) * latRd2) - (((3.0 * ecuad) / 8.0) + ((3.0 * Math.pow(e, 4.0)) / 32.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(2.0 * latRd2) + (((15.0 * Math.pow(e, 4.0)) / 256.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(4.0 * latRd2) - (((35.0 * Math.pow(e, 6.0)) / 3072.0) * Math.sin(6.0 * latRd2))));
                double MYO = (semayora * (((1.0 - (ecuad / 4.0) - ((3.0 * Math.pow(e, 4.0)) / 64.0) - ((5.0 * Math.pow(e, 6.0)) / 256.0)) * Math.toRadians(yfio)) - (((3.0 * ecuad) / 8.0) + ((3.0 * Math.pow(e, 4.0)) / 32.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(2.0 * Math.toRadians(yfio)) + (((15.0 * Math.pow(e, 4.0)) / 256.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(4.0 * Math.toRadians(yfio)) - (((35.0 * Math.pow(e, 6.0)) / 3072.0) * Math.sin(6.0 * Math.toRadians(yfio)))));
                // Point scale factor
                double k = factor * ((((1.0 + C) * Math.pow(L, 2.0)) / 2.0) + 1.0 + (((5.0 - (4.0 * tt) + (42.0 * C) + (13.0 * Math.pow(C, 2.0)) - (28.0 * epicuad)) * Math.pow(L, 4.0)) / 24.0) + (((61.0 - (148.0 * Math.pow(tt, 2.0))) * Math.pow(L, 6.0)) / 720.0));
                north = factor * ((M - MYO) + ((Math.tan(latRd2) * NL) * ((Math.pow(L, 2.0) / 2.0) + (((5.0 - tt + (9.0 * C) + (4.0 * Math.pow(C, 2.0))) * Math.pow(L, 4.0)) / 24.0) + (((61.0 - (58.0 * tt) + Math.pow(tt, 2.0) + (600.0 * C) - (330.0 * epicuad)) * Math.pow(L, 6.0)) / 720.0)))) + Yo;
                east = factor * (NL * (L + ((1.0 - tt + C) * (Math.pow(L, 3.0) / 6.0)) + ((5.0 - (18.0 * tt) + Math.pow(tt, 2.0) + (72.0 * C) - (58.0 * epicuad)) * (Math.pow(L, 5.0) / 120.0)))) + xo;

                Double lati, longi;

                // Same conversion and HALF_UP rounding as when the point was added, so the toast
                // matches the stored values.
                lati = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP).doubleValue();
                longi = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP).doubleValue();

                Toast geo = new Toast(getApplicationContext());
                View mgeo;
                mgeo = getLayoutInflater().inflate(R.layout.toastmarkera, (ViewGroup) findViewById(R.id.lytLayout));
                geo.setView(mgeo);

                TextView tvubi = (TextView) mgeo.findViewById(R.id.idesct);
                TextView tnom = (TextView) mgeo.findViewById(R.id.idlatt);
                TextView teste = (TextView) mgeo.findViewById(R.id.idlont);

                String snip = marker.getSnippet();

                // tnom shows the northing and teste the easting.
                tnom.setText(String.valueOf(longi));
                teste.setText(String.valueOf(lati));

                geo.setDuration(Toast.LENGTH_SHORT);

                geo.show();

                // Returning false lets the map still open the info window and move the camera.
                return false;
            }
        });

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Network fixes trigger a recenter only while the camera is at the minimum zoom of 3.
        // After the user zooms, updates no longer move the map.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Location loc = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                // Uses the fused client created at the start of onMapReady.
                mFusedLocationClient.getLastLocation().addOnSuccessListener(TrazoPolilinea2.this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {

                        if(location != null) {
                            double latitud = location.getLatitude();
                            double longitud = location.getLongitude();

                            Double ver = Double.valueOf(mMap.getCameraPosition().zoom);
                            if (ver == 3){
                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitud, longitud), 17));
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
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only markers in markerList are toggled. A marker hidden while its write is
                // pending is not affected.
                if(checkBox.isChecked()) {
                    for (Marker marker1 : markerList) {
                        marker1.setVisible(true);
                    }
                } else {
                    for (Marker marker1 : markerList) {
                        marker1.setVisible(false);
                    }

                }
            }
        });

    }
}
