package com.vellarel.colsat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.maps.android.SphericalUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TrazoPoligono2 extends AppCompatActivity implements OnMapReadyCallback{
    GoogleMap mMap;
    Polygon polygon = null;
    List<LatLng> latLngList = new ArrayList<LatLng>();
    List<Marker> markerList = new ArrayList<Marker>();
    Marker marker;
    double per, area;
    FirebaseFirestore mFirestore;
    LocationRequest mLocationRequest;
    double latitude, longitude;
    String usuario, txtPath, vdpg;
    File filef;
    TextView tvtiempo, tvindi;
    private SharedPreferences settings;
    String nomru, presu, prest, prean, presd;
    List<LatLng> latLngs = new ArrayList<LatLng>();
    double varaf, farman, perimetro, fperimetro, valorex, valorey, ftarman, mvaraf;
    TableLayout tbinfo;
    ImageButton masinfo;
    TextView txtam, txtat, txtman;
    Integer valdec;

    String sepde;

    private void getLoca() {
        // The check uses the coarse permission, but the request is for fine location with request
        // code 1. When a rationale should be shown, nothing is requested.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code passed to startResolutionForResult in checkGPS. The return stops
        // that result from reaching the autocomplete branches below.
        if (requestCode == 101) {
            if (resultCode != Activity.RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "GPS habilitado", Toast.LENGTH_SHORT).show();
                Integer valbon = 0;

                settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);

                // The "vcpg" preference controls the dialog. "si" or a missing value shows it, and
                // "no" skips it. Ticking cb0 stores "no", so the dialog is not shown again.
                vdpg = settings.getString("vcpg", "");
                if (vdpg.equals("si")) {
                    valbon = 0;
                }
                if (vdpg.equals("no")) {
                    valbon = 1;
                }

                if (valbon == 0) {

                    // The map type is cleared while the dialog is open and set back to hybrid when
                    // okey is pressed.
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
                Toast.makeText(getApplicationContext(), "Activación de GPS denegada", Toast.LENGTH_SHORT).show();
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            }
            return;
        }
        if (requestCode == 100 && resultCode == RESULT_OK){
            // presu, prest, prean and presd must be non-null here. This method has no catch, so a
            // null throws.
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

                // place.getLatLng() must not be null, because it is unboxed into lat and lon
                // without a check.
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
     * Asks for high-accuracy settings, with a 5000 ms interval and a 3000 ms fastest interval.
     * setAlwaysShow(true) makes the settings prompt appear even when location is only partly
     * enabled.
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

                        LocationSettingsResponse response = task.getResult(ApiException.class);

                        Integer c = 0;
                        settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                        // A missing or unknown value ends up as c = 0, the same as "si", so the
                        // dialog is shown.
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

                        }
                    } catch (ApiException e) {

                        // The map is left blank on every failure. Only a resolution that comes
                        // back through onActivityResult with request code 101 makes it hybrid
                        // again.
                        mMap.setMapType(GoogleMap.MAP_TYPE_NONE);

                        switch (e.getStatusCode()) {

                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                                ResolvableApiException resolvableApiException = (ResolvableApiException) e;

                                try {

                                    resolvableApiException.startResolutionForResult(TrazoPoligono2.this, 101);

                                } catch (IntentSender.SendIntentException ex) {

                                    ex.printStackTrace();

                                }
                                break;

                            // Nothing can be resolved here, so the map stays blank.
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                                break;

                        }

                    }



                }
            });
        }catch (Exception ex){

        }
    }

    public void primpar() {
        try {
            // Seconds since the epoch become both the file name and the Firestore document id. Two
            // calls in the same second share an id, and set() overwrites the earlier document. A
            // value above Integer.MAX_VALUE throws NumberFormatException, which the outer catch
            // swallows.
            Integer tiempo = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
            tvtiempo.setText(String.valueOf(tiempo));
            nomru = "Poligono" + tvtiempo.getText().toString();
            try {
                txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Polígonos").toString();
                filef =  new File(txtPath, nomru + ".txt");
                File directorio = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Polígonos");
                boolean isdir;
                if (!directorio.exists()){
                    isdir = directorio.mkdirs();
                }else {
                    isdir = true;
                }

                if(isdir){
                    File file = new File(filef.getAbsolutePath());
                    // Opening the stream creates an empty .txt file, or truncates one that already
                    // exists.
                    OutputStream out = new FileOutputStream(file);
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
            tvindi.setText("");

            // Initial document for a new polygon, with guard "no" and zero points.
            Map<String, Object> puntos = new HashMap<>();
            puntos.put("guard", "no");
            puntos.put("numerpunt", 0);
            puntos.put("tiempo", tiempo);
            puntos.put("fecha", getTodaysDate());
            mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).set(puntos);
        }catch (Exception ex){

        }

    }

    /**
     * Draws from latLngs, not from latLngList. The polygon is removed and redrawn once per entry
     * in markerList, and an empty markerList draws nothing.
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
    Integer ncount;
    ArrayList<Double> valx = new ArrayList<>();
    ArrayList<Double> valy = new ArrayList<>();
    double arecfin;

    /**
     * Redraws latLngList as a single polygon and fills the area and perimeter views. Any
     * exception, including from unboxing a null ncount or valdec, is swallowed. The steps after it
     * are then skipped, and the views already set keep their values.
     */
    public void createpolygon(){
        try {
            DecimalFormat df;
            // Both branches use the same pattern. It prints at most two decimals and drops
            // trailing zeros. The grouping and decimal symbols come from the default locale.
            if (sepde.equals(".")) {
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

            // computeLength adds up the geodesic lengths, in metres, between consecutive points.
            per = SphericalUtil.computeLength(polygon.getPoints());
            // Throws if no marker has been set yet. The catch at the end then ends the method
            // before any area is shown.
            String idString = marker.getId();

            //calculating area of polygon
            area = SphericalUtil.computeArea(latLngList);
            // The area is rounded to 2 decimals before conversion, so varaf and farman come from
            // the rounded value.
            area = new BigDecimal(area).setScale(2, RoundingMode.HALF_UP).doubleValue();
            // Divides by 0.836 squared, which is 0.698896. For example, 1000 m2 gives 1430.83.
            varaf = area / Math.pow(0.836, 2);
            varaf = new BigDecimal(varaf).setScale(2, RoundingMode.HALF_UP).doubleValue();
            // 6988.96 is 10000 times 0.698896. For example, 1000 m2 gives 0.143, which is rounded
            // to 0.14. Areas under 100 keep 3 decimals, so 50 m2 gives 0.007.
            farman = (area / 6988.96);
            if (area >= 100.0) {
                farman = new BigDecimal(farman).setScale(2, RoundingMode.HALF_UP).doubleValue();
            }else {
                farman = new BigDecimal(farman).setScale(3, RoundingMode.HALF_UP).doubleValue();
            }

            // shoelace formula over the projected vertex coordinates
            int ncount2 = ncount - 1;
            double acumula = 0.0;
            // Shoelace sum over the projected vertices. ncount2 starts at ncount - 1, so the first
            // term joins the last vertex to the first and closes the ring. valx and valy must hold
            // at least ncount entries. For the square (0,0),(10,0),(10,10),(0,10) the terms are 0,
            // 0, -200 and 0, so |-200| / 2 = 100.
            for(int i=0; i<ncount; i++){
                acumula = acumula + (valx.get(ncount2) + valx.get(i)) * (valy.get(ncount2) - valy.get(i));
                ncount2 = i;
                double valorex1 = valx.get(ncount2);
                double valorex2 = valx.get(i);
                double valorey1 = valy.get(ncount2);
                double valorey2 = valy.get(i);

                // This is recomputed and rounded on every pass, and txtam is overwritten each
                // time. Only the value from the last pass is kept and used below.
                arecfin = Math.abs(acumula / 2);

                arecfin = new BigDecimal(arecfin).setScale(2, RoundingMode.HALF_UP).doubleValue();
                mvaraf = arecfin / Math.pow(0.836, 2);
                mvaraf = new BigDecimal(mvaraf).setScale(2, RoundingMode.HALF_UP).doubleValue();
                txtam.setText(df.format(arecfin) + " m2");

            }

            txtat.setText(df.format(area) + " m2");

            // Same scale and rounding threshold as farman, applied to the shoelace area.
            ftarman = (arecfin / 6988.96);

            if (arecfin >= 100.0) {
                ftarman = new BigDecimal(ftarman).setScale(2, RoundingMode.HALF_UP).doubleValue();
            }else {
                ftarman = new BigDecimal(ftarman).setScale(3, RoundingMode.HALF_UP).doubleValue();
            }

            // With fewer than three vertices there is no perimeter. txtman keeps its old text and
            // tbinfo is not made visible here.
            if (ncount >= 3){
                // perimeter as the sum of the edges between consecutive vertices
                int a=0;
                double acumula1 = 0.0;
                // This loop relies on the shoelace loop leaving ncount2 at ncount - 1, so the
                // first edge measured is again last-to-first. For the 10 x 10 square the four
                // edges add up to 40.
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
                tbinfo.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on each call. It reads the fields when clicked, so the
            // dialog shows the values from the latest calculation.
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
                    BigDecimal bigperim = new BigDecimal(per);
                    bigperim = bigperim.setScale(2, RoundingMode.HALF_UP);
                    perimetro = bigperim.doubleValue();

                    // Metres to kilometres. At 10 m and above, 2 decimals are kept, so 1234.56
                    // gives 1.23. Below 10 m, 3 decimals are kept, so 7.2 gives 0.007.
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

    private String getTodaysDate(){

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so January becomes 1.
        month = month + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return makeDateString(day, month, year);
    }
    private String makeDateString(int day, int month, int year){
        // The day is not zero-padded.
        return day + "/" + getMonthFormat(month) + "/" + year;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menupoligono, menu);
        return true;
    }



}
