package com.vellarel.colsat;

import static java.lang.Math.atan;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.tan;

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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.maps.android.SphericalUtil;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Screen for tracing a polygon point by point on a map. Each point is written to Firestore under
 * Usuarios/{usuario}/Poligonos/{nomru}/Puntos/M{n} before it is shown. The local lists latLngList,
 * markerList, valx, valy and lista are extended only in the write's success callback, so their
 * order is the order of confirmed inserts.
 */
public class TrazoPoligono2 extends AppCompatActivity implements OnMapReadyCallback {

    TextView tvtiempo, parmap, tvindi, contador;
    String usuario;
    ImageButton imcapa, btnlimpiar, imcompartir, btnguardar, delrec, imagenps;

    ArrayList<String> lista = new ArrayList<>();
    TableLayout tbinfo;
    FirebaseFirestore mFirestore;
    AlertDialog alerta = null;
    Polygon polygon = null;
    List<LatLng> latLngList = new ArrayList<>();
    List<Marker> markerList = new ArrayList<>();

    double per, area, perimetro, arecfin, fperimetro;

    GoogleMap mMap;
    ProgressDialog progressd, dprogressd;
    Marker marker, markef;
    MarkerOptions markerOptions;
    CheckBox checkBox;

    /**
     * xyo is subtracted from each point's longitude before projecting, so it acts as the central
     * meridian of the selected origin, in degrees.
     */
    double latitude, longitude, xyo;

    private SharedPreferences settings;

    TableLayout tblmarcador;

    String prest, presd, presu, prean, sepde, nomor, nomru, nmf;
    ArrayList<Double> valx = new ArrayList<>();
    ArrayList<Double> valy = new ArrayList<>();
    /**
     * ncount is the number of points whose Firestore write has succeeded, and contador shows the
     * same number. contador's text is also read back and parsed as the count in several places, so
     * the two must change together. valprog and valprogel are busy flags: 0 while an insert or a
     * delete is pending, 1 when idle.
     */
    Integer ncount, valdec2, valprog, dcount, valparr, valprogel, ocount;
    double north, east, vl, vln;
    String descpunt, origen;


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Forcing en-US as the default locale makes the pattern-built DecimalFormat instances use
        // '.' as the decimal separator. That lets strings such as decimalFormat3.format(east) be
        // read back with Double.valueOf. Under a locale with ',' as the separator, that parse
        // throws, and the surrounding catch silently drops the whole insert.
        Locale.setDefault(new Locale("en", "US"));
        mMap = googleMap;
        // Zoom 3 is the floor. The location listener below treats "zoom equals 3.0" as "camera not
        // yet moved", so changing this value also changes that test.
        googleMap.setMinZoomPreference(3);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // If neither fine nor coarse location permission is granted, the method returns here. None
        // of the buttons, map taps, drags or marker clicks below get listeners.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // getLastLocation can succeed with a null location when no fix is cached. In that case the
        // camera stays where it is.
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
        // Enables the blue my-location dot. The default button for it was disabled above, and
        // imagenps recenters instead.
        mMap.setMyLocationEnabled(true);

        imcapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subscription flags are read again on every tap rather than kept from
                // creation.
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

                // parmap holds the current map type: "1" hybrid, "2" normal, "3" terrain. Only the
                // matching option is highlighted when the dialog opens.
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


                ti1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ti1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2275F1")));
                        ti2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        ti3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D8D4D4")));
                        tvs.setTextColor(Color.parseColor("#2275F1"));
                        tvn.setTextColor(Color.parseColor("#000000"));
                        tvr.setTextColor(Color.parseColor("#000000"));
                        // tvin records the pending choice. Nothing changes on the map until
                        // guardar is pressed.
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
                        // "0" closes the dialog without changing the map type. Any value other
                        // than 0 to 3 leaves the dialog open.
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

        // The map starts in hybrid mode.
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        delrec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the last point. Its Firestore document is deleted first. The marker and
                // its entries in the local lists are removed only in the success callback, so a
                // failed delete leaves the map and the lists unchanged.
                try {
                    // Parametros del elipsoide y del origen Gauss-Krüger
                    Double semayora = Double.valueOf(6378137), ecuad = Double.valueOf(0.00669438000426083),
                            e = Double.valueOf(0.0818191909289063), yfio = Double.valueOf(4.596200417),
                            factor = Double.valueOf(1.0), xo = Double.valueOf(1000000), yo = Double.valueOf(1000000), epicuad = Double.valueOf(0.0067394967565869);


                    presu = settings.getString("subu", "");
                    presd = settings.getString("subd", "");
                    prest = settings.getString("subt", "");
                    prean = settings.getString("suban", "");


                    // valprogel is null before the first undo and is treated as idle.
                    if (valprogel == null){
                        valprogel = 1;
                    }

                    // A delete is still pending. Nothing has been removed locally yet, so a second
                    // tap would target the same last point and its same document.
                    if (valprogel == 0) {
                        return;
                    }

                    // Set back to 1 only after the success callback has removed the point locally.
                    valprogel = 0;

                    mFirestore = FirebaseFirestore.getInstance();

                    DecimalFormat decimalFormat;
                    if (sepde.equals(".")) {
                        decimalFormat = new DecimalFormat("#.##");
                    } else {
                        decimalFormat = new DecimalFormat("#,##");
                    }

                    // markerList holds markers in confirmed insertion order, so its last element
                    // is the most recent point.
                    Marker marker12 = markerList.get(markerList.size() - 1);

                    double slatitude12 = marker12.getPosition().latitude;
                    double slongitude12 = marker12.getPosition().longitude;
                    String sdescrpu12 = marker12.getTitle();

                    // The document id is "M" plus the current count, the same id the insert used
                    // for this point. A count of 4 deletes Puntos/M4.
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

                                    // The count drops only once the server has confirmed the
                                    // delete.
                                    ncount = ncount - 1;
                                    String conto = decimalFormat.format(ncount);
                                    contador.setText(conto);

                                    double ltabcount = Double.valueOf(contador.getText().toString());
                                    if (ncount == 0) {
                                        delrec.setVisibility(View.GONE);
                                    }

                                    try {

                                        // Fewer than three points cannot form a polygon, so the
                                        // info table and save button are hidden again.
                                        if (ncount <= 2) {
                                            tbinfo.setVisibility(View.GONE);
                                            btnguardar.setVisibility(View.GONE);
                                            brujor();
                                        }

                                    } catch (Exception ex) {

                                    }
                                    // With no points left, the clear button is hidden as well.
                                    if (ltabcount == 0) {
                                        btnlimpiar.setVisibility(View.GONE);
                                    }

                                    // Coordenadas planas Gauss-Krüger del punto eliminado
                                    Math.toRadians(slatitude12);
                                    // The removed point's plane coordinates are recomputed here
                                    // with the same series used at insertion. This is the only way
                                    // to rebuild the keys under which it sits in lista, valx and
                                    // valy.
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
                                    // With zero height, this latitude equals the marker latitude
                                    // up to rounding, as in the insert path.
                                    double pl14mrd = atan(z1mrd / (aoffz2mrd * (1 - ecuad)));
                                    double grmrd = Math.toRadians(slongitude12);
                                    if (sepde.equals(".")) {
                                        new DecimalFormat("#.#####");
                                    } else {
                                        new DecimalFormat("#,#####");
                                    }

                                    double nvernamrd = semayora / sqrt(1 - ecuad * pow(sin(pl14mrd), 2));
                                    // PD21mrd is the longitude offset from the central meridian
                                    // xyo, in radians, times the cosine of the latitude. It is
                                    // zero on the central meridian. For example, 1° east of xyo at
                                    // 5° latitude gives 0.0174533 · 0.9961947 ≈ 0.0173869, and
                                    // every easting and northing term below is a power of this
                                    // value.
                                    double PD21mrd = (grmrd - Math.toRadians(xyo)) * cos(pl14mrd);
                                    double PD22mrd = pow(tan(aermrd), 2);
                                    // Truncated to 5 decimals exactly as at insertion. Using a
                                    // different rounding here would change the rebuilt lista
                                    // string and the removal would miss.
                                    double PD23mrd = new BigDecimal(PD22mrd).setScale(5, RoundingMode.DOWN).doubleValue();
                                    new BigDecimal(PD22mrd).setScale(6, RoundingMode.HALF_UP);

                                    double PD25mrd = epicuad * pow(cos(pl14mrd), 2);

                                    double PD26mrd = semayora * ((1 - ecuad / 4 - 3 * pow(e, 4) / 64 - 5 * pow(e, 6) / 256) * pl14mrd - (3 * ecuad / 8 + 3 * pow(e, 4) / 32 + 45 * pow(e, 6) / 1024) * sin(2 * pl14mrd) + (15 * pow(e, 4) / 256 + 45 * pow(e, 6) / 1024) * sin(4 * pl14mrd) - 35 * pow(e, 6) / 3072 * sin(6 * pl14mrd));

                                    double rlmrd = Math.toRadians(yfio);

                                    // The arc to the origin latitude yfio. Subtracting it makes
                                    // the northing 1,000,000 at yfio on the central meridian, as
                                    // in the insert path.
                                    double PD27mrd = semayora * ((1 - ecuad / 4 - 3 * pow(e, 4) / 64 - 5 * pow(e, 6) / 256) * rlmrd - (3 * ecuad / 8 + 3 * pow(e, 4) / 32 + 45 * pow(e, 6) / 1024) * sin(2 * rlmrd) + (15 * pow(e, 4) / 256 + 45 * pow(e, 6) / 1024) * sin(4 * rlmrd) - 35 * pow(e, 6) / 3072 * sin(6 * rlmrd));

                                    Double.valueOf(factor * ((PD25mrd + 1) * pow(PD21mrd, 2) / 2 + 1 + (5 - PD23mrd * 4 + 42 * PD25mrd + 13 * pow(PD25mrd, 2) - epicuad * 28) * pow(PD21mrd, 4) / 24 + (61 - 148 * pow(PD23mrd, 2)) * pow(PD21mrd, 6) / 720)).doubleValue();

                                    // Northing series identical to the insert path, so the removed
                                    // point's value is reproduced exactly.
                                    north = factor * (PD26mrd - PD27mrd + tan(pl14mrd) * nvernamrd * (pow(PD21mrd, 2) / 2 + (5 - PD23mrd + 9 * PD25mrd + 4 * pow(PD25mrd, 2)) * pow(PD21mrd, 4) / 24 + (61 - 58 * PD23mrd + pow(PD23mrd, 2) + 600 * PD25mrd - 330 * epicuad) * pow(PD21mrd, 6) / 720)) + yo;
                                    // Easting series identical to the insert path. A point on the
                                    // central meridian yields exactly 1,000,000.
                                    east = factor * nvernamrd * ((1 - PD23mrd + PD25mrd) * (pow(PD21mrd, 3) / 6) + PD21mrd + (5 - 18 * PD23mrd + pow(PD23mrd, 2) + 72 * PD25mrd - 58 * epicuad) * (pow(PD21mrd, 5) / 120)) + xo;

                                    if (sepde.equals(".")) {
                                        new DecimalFormat("#.###");
                                    } else {
                                        new DecimalFormat("#,###");
                                    }

                                    // The removed point's plane coordinates are rounded half-up to
                                    // 3 decimals, the same rounding applied when they were added
                                    // to valx and valy. Without identical rounding, the
                                    // value-based removals below find nothing.
                                    double egsd = new BigDecimal(east).setScale(3, RoundingMode.HALF_UP).doubleValue();
                                    double ngsd = new BigDecimal(north).setScale(3, RoundingMode.HALF_UP).doubleValue();
                                    // After the decrement, ncount + 1 is the number the removed
                                    // point had. With 4 points, ncount is now 3 and the rebuilt
                                    // entry starts with "4".
                                    String dptip = decimalFormat.format(ncount + 1);
                                    String lata12 = dptip + "," + ngsd + "," + egsd + ",0," + sdescrpu12;
                                    // ArrayList.remove(Object) matches with equals. The entry
                                    // leaves lista only if this string equals the one built at
                                    // insertion, character for character, including the number,
                                    // the north and east text and the description.
                                    lista.remove(lata12);
                                    // Boxing with Double.valueOf selects remove(Object) instead of
                                    // remove(int index). Only the first equal value is removed, so
                                    // two points with the same rounded easting share one match.
                                    valx.remove(Double.valueOf(egsd));
                                    valy.remove(Double.valueOf(ngsd));

                                    LatLng l = new LatLng(slatitude12, slongitude12);
                                    // LatLng compares by value, so a freshly built instance with
                                    // the same coordinates finds the stored entry in latLngList.
                                    latLngList.remove(l);
                                    markerList.remove(marker12);

                                    // Removing the marker from markerList does not take it off the
                                    // map. This call does.
                                    marker12.remove();

                                    // The new last marker gets hue 12 when its tag equals the
                                    // count, and earlier ones stay red, so the most recent point
                                    // always stands out. With one point left it is not recoloured
                                    // red and takes hue 12.
                                    if (ncount > 0){

                                        Marker marker12d = markerList.get(markerList.size() - 1);
                                        // The tag holds the point number as text, set at
                                        // insertion, and is parsed here to compare it with ncount.
                                        double ntact = Double.valueOf(marker12d.getTag().toString());
                                        if (ncount > 1) {
                                            marker12d.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                                        }
                                        if (ntact == ncount) {
                                            marker12d.setIcon(BitmapDescriptorFactory.defaultMarker(12.0F));
                                        }

                                    }
                                    valprogel = 1;

                                    if (progressd != null) {
                                        progressd.dismiss();
                                    }

                                    Toast.makeText(getApplicationContext(), "Hecho", Toast.LENGTH_SHORT).show();
                                    // The polygon is redrawn from the shortened latLngList.
                                    createpolygon();

                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e1) {
                                    if (progressd != null) {
                                        progressd.dismiss();
                                    }

                                    Toast.makeText(getApplicationContext(), "Error al eliminar. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();

                                }
                            });


                    // This is read right after the delete is started. Its callbacks run later on
                    // the main thread, so the count still holds the pre-delete value here.
                    Integer ivcn = Integer.valueOf(contador.getText().toString());

                    Handler delayshtml = new Handler();
                    delayshtml.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If the count after 500 ms still equals the value read before the
                            // delete, the delete has not completed, and a blocking progress dialog
                            // is shown. Both callbacks dismiss it.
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

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                try {
                    // The default locale is set again before each insert, so parsing of formatted
                    // numbers below still gets '.' even if the default was changed after
                    // onMapReady.
                    Locale.setDefault(new Locale("en", "US"));
                    presu = settings.getString("subu", "");
                    presd = settings.getString("subd", "");
                    prest = settings.getString("subt", "");
                    prean = settings.getString("suban", "");

                    String tmp = contador.getText().toString();
                    double th = Double.valueOf(tmp);

                    // Free tier: when subu, subt and suban are all "no" and four points already
                    // exist (count > 3), the fifth tap opens the subscription screen instead of
                    // adding a point. subd only decides which "valbon" extra is sent.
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

                    // tvindi is empty while the polygon is open. After a successful save it is set
                    // to "1", and every later tap ends in the message below.
                    String ibsal = tvindi.getText().toString();
                    if (ibsal.equals("")) {

                        // When valdec2 is 0, a description is asked for each point. Once the
                        // dialog's checkbox is ticked, valdec2 becomes 1 and later points are
                        // named M1, M2 and so on automatically.
                        if (valdec2 == 0) {

                            try {

                                double latitude = point.latitude;
                                double longitude = point.longitude;

                                // Accepted latitudes are −4.25 to 13.50, both ends included.
                                // Anything outside is rejected before a marker is created.
                                if (latitude > 13.50 || latitude < -4.25) {
                                    Toast.makeText(getApplicationContext(), "Solo puede insertar puntos en Colombia", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Each origin accepts a 3° band of longitude. Origin 1 takes
                                // −69.57750792 to −66.57750792 with both ends included. Origins 2
                                // to 5 include their western limit and exclude their eastern one,
                                // so origin 2 takes [−72.57750792, −69.57750792). A point on a
                                // shared limit belongs only to the origin to its east.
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

                                // Undo stays hidden until this point's write succeeds. The success
                                // callback makes it visible again.
                                delrec.setVisibility(View.INVISIBLE);
                                String ntip = contador.getText().toString();
                                // The count is captured when the dialog opens. The new point's
                                // number is dcount + 1, even if contador changes while the dialog
                                // is up.
                                dcount = Integer.valueOf(ntip);

                                dcount = Integer.valueOf(ntip);
                                final android.app.AlertDialog.Builder amrd = new android.app.AlertDialog.Builder(TrazoPoligono2.this);
                                final View viewInflatedmrd = getLayoutInflater().inflate(R.layout.dialogo_solicdes, null);
                                amrd.setView(viewInflatedmrd);
                                amrd.setCancelable(false);
                                final android.app.AlertDialog dialog = amrd.create();
                                dialog.show();
                                dialog.getWindow().setGravity(Gravity.TOP);

                                final EditText idosrd = viewInflatedmrd.findViewById(R.id.idescu);
                                final EditText idosrd2 = viewInflatedmrd.findViewById(R.id.idesad);
                                CheckBox checkBoxp = viewInflatedmrd.findViewById(R.id.cbds);
                                final TextView tverd = viewInflatedmrd.findViewById(R.id.idclet);
                                final TextView tverdcl = viewInflatedmrd.findViewById(R.id.idclet2);

                                idosrd.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // This only displays the length against 10. Nothing here
                                        // limits what can be typed.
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

                                idosrd.requestFocus();


                                InputMethodManager imminsmrd = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                // SHOW_FORCED raises the keyboard straight away for the
                                // description box that just took focus.
                                imminsmrd.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                                imminsmrd.showSoftInput(idosrd, InputMethodManager.SHOW_IMPLICIT);


                                aceptar.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // Ellipsoid and origin parameters: semayora is the
                                            // semi-major axis in metres and e is the first
                                            // eccentricity. ecuad must stay equal to e², and
                                            // epicuad to ecuad / (1 − ecuad), for example
                                            // 0.00669438 / 0.99330562 ≈ 0.00673950. yfio is the
                                            // origin latitude in degrees. xo and yo are the false
                                            // easting and false northing, and factor is the scale
                                            // on the central meridian. Changing one of these
                                            // without the others puts the stored este/norte out of
                                            // step with the values computed by the undo and
                                            // marker-click paths, which repeat the same constants.
                                            Double semayora = Double.valueOf(6378137), ecuad = Double.valueOf(0.00669438000426083),
                                                    e = Double.valueOf(0.0818191909289063), yfio = Double.valueOf(4.596200417),
                                                    factor = Double.valueOf(1.0), xo = Double.valueOf(1000000), yo = Double.valueOf(1000000), epicuad = Double.valueOf(0.0067394967565869);

                                            String desctexto = idosrd.getText().toString();
                                            String desctexto2 = idosrd2.getText().toString().trim();

                                            // Only the first box is required. It is not trimmed,
                                            // so a value of spaces alone is accepted. The second
                                            // box is trimmed and stored as a snippet only when
                                            // something remains.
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
                                            marker = googleMap.addMarker(markerOptions);
                                            marker.setTitle(desctexto);
                                            if (desctexto2.length() > 0) {
                                                marker.setSnippet(desctexto2);
                                            }
                                            // ncount is advanced before the write is confirmed.
                                            // The success callback relies on it to number, tag and
                                            // list the point.
                                            ncount = dcount + 1;
                                            contador.setText(String.valueOf(ncount));
                                            String tipnummarc = decimalFormat2.format(ncount);
                                            marker.setTag(tipnummarc);

                                            // Ticking the box persists "desirlp" = "no" and
                                            // switches this screen to automatic names for the
                                            // following points.
                                            if (checkBoxp.isChecked()) {
                                                SharedPreferences.Editor editor = settings.edit();
                                                editor.putString("desirlp", "no");
                                                valdec2 = 1;
                                                editor.commit();
                                            }
                                            // Document id "M" plus the point number. The undo path
                                            // deletes by this same id.
                                            String nmdatap = "M" + decimalFormat2.format(ncount);

                                            // Coordenadas planas Gauss-Krüger del nuevo punto
                                            double laermrd = marker.getPosition().latitude;
                                            // The projection uses the marker's position. It equals
                                            // the tapped point because the marker was just placed
                                            // there.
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
                                            // The point is taken to geocentric x, y, z at zero
                                            // height and back. With zero height, z / ((1 − ecuad)
                                            // · p) equals the tangent of the input latitude, so
                                            // pl14mrd comes back equal to aermrd up to rounding. A
                                            // point at 5° comes back as 5°.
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
                                            // PD23mrd is tan² of the latitude truncated, not
                                            // rounded, to 5 decimals. At 5°, tan² = 0.0076543
                                            // becomes 0.00765. The truncated value feeds every
                                            // higher-order term, so switching to rounding slightly
                                            // shifts the coordinates.
                                            double PD23mrd = new BigDecimal(PD22mrd).setScale(5, RoundingMode.DOWN).doubleValue();
                                            new BigDecimal(PD22mrd).setScale(6, RoundingMode.HALF_UP);

                                            // PD25mrd is e'² · cos² of the latitude. It appears in
                                            // the 4th- and 6th-power correction terms of both
                                            // easting and northing.
                                            double PD25mrd = epicuad * pow(cos(pl14mrd), 2);

                                            // Meridian arc length from the equator to the point's
                                            // latitude, written as a series in e², e⁴ and e⁶ and
                                            // scaled by the semi-major axis.
                                            double PD26mrd = semayora * ((1 - ecuad / 4 - 3 * pow(e, 4) / 64 - 5 * pow(e, 6) / 256) * pl14mrd - (3 * ecuad / 8 + 3 * pow(e, 4) / 32 + 45 * pow(e, 6) / 1024) * sin(2 * pl14mrd) + (15 * pow(e, 4) / 256 + 45 * pow(e, 6) / 1024) * sin(4 * pl14mrd) - 35 * pow(e, 6) / 3072 * sin(6 * pl14mrd));

                                            double rlmrd = Math.toRadians(yfio);

                                            // The same arc up to the origin latitude yfio.
                                            // Subtracting it below measures northings from yfio,
                                            // so a point at latitude yfio on the central meridian
                                            // gets north = yo = 1,000,000 exactly.
                                            double PD27mrd = semayora * ((1 - ecuad / 4 - 3 * pow(e, 4) / 64 - 5 * pow(e, 6) / 256) * rlmrd - (3 * ecuad / 8 + 3 * pow(e, 4) / 32 + 45 * pow(e, 6) / 1024) * sin(2 * rlmrd) + (15 * pow(e, 4) / 256 + 45 * pow(e, 6) / 1024) * sin(4 * rlmrd) - 35 * pow(e, 6) / 3072 * sin(6 * rlmrd));

                                            Double.valueOf(factor * ((PD25mrd + 1) * pow(PD21mrd, 2) / 2 + 1 + (5 - PD23mrd * 4 + 42 * PD25mrd + 13 * pow(PD25mrd, 2) - 28 * epicuad) * pow(PD21mrd, 4) / 24 + (61 - 148 * pow(PD23mrd, 2)) * pow(PD21mrd, 6) / 720)).doubleValue();

                                            // Transverse Mercator northing: the arc difference
                                            // plus N · tan(lat) times the PD21² / 2, PD21⁴ / 24
                                            // and PD21⁶ / 720 terms, scaled by factor and shifted
                                            // by the false northing.
                                            north = factor * (PD26mrd - PD27mrd + tan(pl14mrd) * nvernamrd * (pow(PD21mrd, 2) / 2 + (5 - PD23mrd + 9 * PD25mrd + 4 * pow(PD25mrd, 2)) * pow(PD21mrd, 4) / 24 + (61 - 58 * PD23mrd + pow(PD23mrd, 2) + 600 * PD25mrd - 330 * epicuad) * pow(PD21mrd, 6) / 720)) + yo;
                                            // Easting: N times PD21 plus the cubic and fifth-power
                                            // terms, scaled by factor and shifted by the false
                                            // easting. On the central meridian PD21 is zero, so
                                            // east is exactly xo = 1,000,000.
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
                                            // este and norte are formatted and then parsed back,
                                            // so Firestore stores at most three decimals, for
                                            // example 1012345.67891 → 1012345.679. With sepde ".",
                                            // the round trip depends on the en-US default set
                                            // above.
                                            modeuloc.put("este", Double.valueOf(decimalFormat3.format(east)));
                                            modeuloc.put("norte", Double.valueOf(decimalFormat3.format(north)));
                                            modeuloc.put("desc", desctexto);
                                            modeuloc.put("tipo", "mojon");
                                            modeuloc.put("numpu", ncount);
                                            modeuloc.put("nmdc", nomru);
                                            modeuloc.put("tipomed", "Poligonos");
                                            if (desctexto2.length() > 0) {
                                                modeuloc.put("snip", desctexto2);
                                            }

                                            // The marker stays hidden until Firestore confirms the
                                            // write. The delayed check below treats "not visible"
                                            // as "write still pending".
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
                                                            // The insert is finished, so a new point may be
                                                            // added from the automatic-name branch.
                                                            valprog = 1;

                                                            if (progressd != null) {
                                                                progressd.dismiss();
                                                            }

                                                            // The tag is the point number as text and is
                                                            // compared numerically later to choose the last
                                                            // marker's hue.
                                                            marker.setTag(decimalFormat2.format(ncount));
                                                            marker.setVisible(true);
                                                            // The lists grow only here, on success, so index
                                                            // size − 2 is always the previous confirmed point.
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
                                                            String ngtip = decimalFormatp1.format(north);
                                                            String egtip = decimalFormatp1.format(east);

                                                            // Each lista entry has the form
                                                            // "number,north,east,0,description". Undo rebuilds
                                                            // this same layout to remove it.
                                                            lista.add(dtip + "," + ngtip + "," + egtip + ",0," + descpunt);

                                                            try {

                                                                double marcacolta = Double.valueOf(marker.getTag().toString());
                                                                if (ncount > 1) {
                                                                    // The previous last point is set back to red, and
                                                                    // the new one gets hue 12 just below.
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
                                                            // Saving and the info table need at least three
                                                            // points.
                                                            if (ltabcount > 2) {
                                                                btnguardar.setVisibility(View.VISIBLE);
                                                                tbinfo.setVisibility(View.VISIBLE);
                                                            } else {
                                                                btnguardar.setVisibility(View.GONE);
                                                                tbinfo.setVisibility(View.GONE);
                                                            }

                                                            // The clear button appears as soon as one point
                                                            // exists.
                                                            if (ltabcount >= 1) {
                                                                btnlimpiar.setVisibility(View.VISIBLE);
                                                            }

                                                            if (ltabcount == 0) {
                                                                btnlimpiar.setVisibility(View.GONE);
                                                            }

                                                            if (ncount >= 2) {
                                                                brujomod();
                                                            }

                                                            // The polygon is redrawn from latLngList, which now
                                                            // includes this point.
                                                            createpolygon();

                                                            Toast fancyToast = new Toast(getApplicationContext());
                                                            View vcusttoast;
                                                            // The confirmation toast uses the hybrid-style
                                                            // layout only when parmap is "1".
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
                                                        }
                                                    });

                                            Handler delayshtml = new Handler();
                                            delayshtml.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The progress dialog is shown only if the write is
                                                    // still pending after 500 ms. The success callback
                                                    // dismisses it. Fast writes never show it.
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

                                            // The input dialog closes immediately, and the write
                                            // continues in the background.
                                            dialog.dismiss();

                                        } catch (Exception en) {

                                        }

                                    }
                                });

                                idmocrd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        InputMethodManager immd2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        // Both fields are hidden from the keyboard, whichever one
                                        // had focus.
                                        immd2.hideSoftInputFromWindow(idosrd.getWindowToken(), 0);
                                        immd2.hideSoftInputFromWindow(idosrd2.getWindowToken(), 0);
                                        dialog.dismiss();

                                    }
                                });

                            } catch (Exception exc) {

                            }

                        } else {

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
                                dcount = Integer.valueOf(ntip);

                                // Un punto anterior aun se esta guardando
                                if (dcount >= 1 && valprog == 0) {
                                    // The previous point's write has not been confirmed. Adding
                                    // now would give two pending writes the same count.
                                    Toast.makeText(getApplicationContext(), "Espere", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Marked busy until the success callback sets it back to 1. The
                                // check above short-circuits when dcount is 0, so the first point
                                // never reads valprog.
                                valprog = 0;
                                delrec.setVisibility(View.INVISIBLE);
                                markerOptions = new MarkerOptions();
                                markerOptions.draggable(true);
                                markerOptions.position(point);
                                // The marker is drawn at the tapped point right away but hidden
                                // below until the write succeeds.
                                marker = googleMap.addMarker(markerOptions);

                                ncount = dcount + 1;
                                contador.setText(String.valueOf(ncount));

                                DecimalFormat decimalFormat2;
                                if (sepde.equals(".")) {
                                    decimalFormat2 = new DecimalFormat("#.##");
                                } else {
                                    decimalFormat2 = new DecimalFormat("#,##");
                                }

                                // In this branch the description is the document id itself, so the
                                // third point is titled and described as "M3".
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
                                // The same easting series as the other paths with the terms in a
                                // different order. The sum is equal, so this branch and the dialog
                                // branch produce matching coordinates for the same position.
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
                                // Rounded to at most three decimals by formatting and parsing
                                // back, as in the dialog branch, so both branches store
                                // coordinates at the same precision.
                                modeuloc.put("este", Double.valueOf(decimalFormat3.format(east)));
                                modeuloc.put("norte", Double.valueOf(decimalFormat3.format(north)));
                                modeuloc.put("desc", descpunt);
                                modeuloc.put("tipo", "mojon");
                                modeuloc.put("numpu", ncount);
                                modeuloc.put("nmdc", nomru);
                                modeuloc.put("tipomed", "Poligonos");

                                marker.setVisible(false);
                                mFirestore.collection("Usuarios").document(usuario)
                                        .collection("Poligonos").document(nomru).collection("Puntos")
                                        .document(nmdatap)
                                        .set(modeuloc)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void unused) {

                                                delrec.setVisibility(View.VISIBLE);
                                                // Same success handling as the dialog branch: the
                                                // marker is shown, the lists are extended, colours
                                                // are updated and the polygon is redrawn.
                                                ocount = ncount + 1;
                                                int numb = ncount;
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
                                                // The entry ends with ",0,M" plus the number,
                                                // matching descpunt for automatically named points.
                                                lista.add(dtip + "," + decimalFormatp1.format(north) + "," + decimalFormatp1.format(east) + ",0,M" + dtip);

                                                try {

                                                    double marcacolta = Double.valueOf(marker.getTag().toString());
                                                    // The previous last marker turns red, and the new
                                                    // last one gets hue 12.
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
                                                // Three points are needed before the polygon can be
                                                // saved.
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
                                            }
                                        });

                                // ocount is set to 1 only when it was never set. Once assigned, it
                                // is left alone.
                                if (ocount == null) {
                                    ocount = 1;
                                }

                                Handler delayshtml = new Handler();
                                delayshtml.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The dialog appears only while the marker is still hidden
                                        // after 500 ms, meaning the write is still pending.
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

            @Override
            public void onMarkerDrag(Marker marker) {

                // markef holds the marker being dragged for arrastre(), which is called on every
                // move.
                markef = marker;
                arrastre();
                delrec.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // When any drag ends, every marker stops being draggable, so only one adjustment
                // runs at a time.
                for (Marker markerw : markerList) {
                    markerw.setDraggable(false);
                }

                // valparr is cleared here. The progress dialog appears only if it is still 0 after
                // 500 ms.
                valparr = 0;

                markef = marker;

                delrec.setVisibility(View.INVISIBLE);

                arrastre();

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
                            // This only displays the length against 35 and does not cut the text.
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

                                // The length is counted after trimming, so "  ab " is rejected as
                                // too short while "abc" passes.
                                double nl = nmf.length();

                                if (nmf.isEmpty()) {
                                    Toast.makeText(getApplicationContext(), "Por favor ingrese nombre de medición", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (nl < 3) {
                                    Toast.makeText(getApplicationContext(), "Nombre de medición debe tener al menos 3 caracteres", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(nmbru.getWindowToken(), 0);
                                imm.hideSoftInputFromWindow(nmbru.getWindowToken(), 0);

                                Handler delayshtml = new Handler();
                                delayshtml.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Undo is still visible until the save succeeds, because
                                        // the success callback hides it. A visible undo after 500
                                        // ms therefore means the save is pending.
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
                                // The perimeter is rounded half-up to 2 decimals before storing,
                                // so 152.347 is saved as 152.35 under ltierra.
                                BigDecimal bpk = new BigDecimal(per).setScale(2, RoundingMode.HALF_UP);

                                perimetro = bpk.doubleValue();

                                // lmapa and amapa take fperimetro and arecfin. ltierra and atierra
                                // take the rounded perimeter and area. numerpunt is the confirmed
                                // point count, and sistema is nomor.
                                Map<String, Object> map = new HashMap<>();
                                map.put("guard", "si");
                                map.put("nombre", nmf);
                                map.put("lmapa", fperimetro);
                                map.put("ltierra", perimetro);
                                map.put("amapa", arecfin);
                                map.put("atierra", area);
                                map.put("numerpunt", ncount);
                                map.put("sistema", nomor);

                                // update() changes fields of an existing document. If
                                // Poligonos/{nomru} does not exist yet, the failure listener runs.
                                mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).update(map)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void unused) {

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

                                                        btnguardar.setVisibility(View.GONE);
                                                        btnlimpiar.setVisibility(View.GONE);

                                                        for (Marker markerw : markerList) {
                                                            markerw.setDraggable(false);
                                                        }

                                                        tblmarcador.setVisibility(View.VISIBLE);

                                                        imcompartir.setVisibility(View.VISIBLE);

                                                        // After confirmation the counter returns to 0 and
                                                        // tvindi becomes "1". From then on, map taps refuse
                                                        // new points for this polygon.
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
                                                // On failure the markers become draggable again so
                                                // the points can be adjusted before retrying.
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
                            dialog.dismiss();
                        }
                    });


                } catch (Exception ex) {

                }



            }
        });

        btnlimpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // With more than two points the user must confirm. With one or two, only
                    // document M1 is deleted, without asking.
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

                                    // The loop runs from 1 to ncount inclusive, so a count of 5
                                    // deletes M1 to M5.
                                    double contergp = ncount + 1;
                                    // The document path is rebuilt from tvtiempo's text before
                                    // deleting.
                                    nomru = "Poligono" + tvtiempo.getText().toString();
                                    for (eninter = 1; eninter < contergp; eninter++) {


                                        String cadena2 = "M" + eninter;
                                        mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).collection("Puntos").document(cadena2).delete()

                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void unused) {


                                                        // Each successful delete runs this whole reset. The
                                                        // first one to succeed empties the map, the lists
                                                        // and the counter.
                                                        mMap.clear();

                                                        if (polygon != null) {
                                                            polygon.remove();
                                                        }

                                                        latLngList.clear();
                                                        markerList.clear();
                                                        // The field marker is the last point placed. It is
                                                        // removed from the map after mMap.clear().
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
                        try {

                            int count3 = ncount;
                            nomru = "Poligono" + tvtiempo.getText().toString();
                            // Only document M1 is deleted in this branch.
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

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {

                // Same constants as the insert path, so the coordinates shown here match the
                // stored este and norte.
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

                // Shown rounded half-up to 3 decimals. The description text view is not filled
                // here.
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

                // Returning false keeps the map's default marker handling: centering the camera
                // and opening the info window.
                return false;
            }
        });


        LocationManager locationManager1 = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        LocationListener locationListener = new LocationListener() {

            @Override
            public void onLocationChanged(Location location) {

                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                mFusedLocationClient.getLastLocation()
                        .addOnSuccessListener(TrazoPoligono2.this, new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location != null) {
                                    double latg = location.getLatitude();
                                    double longg = location.getLongitude();

                                    Double factorzoom = Double.valueOf(mMap.getCameraPosition().zoom);
                                    // Recenters only while the zoom is still the minimum of 3 set
                                    // above, that is, before the camera has moved. Once the user
                                    // zooms, updates stop moving the map.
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
        // Network-provider updates with 0 ms and 0 m thresholds, delivered as often as the
        // provider reports them.
        locationManager1.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
                locationListener);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows or hides every confirmed marker at once. Markers still pending a write are
                // not in markerList and are unaffected.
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
}
