package com.vellarel.colsat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.maps.android.SphericalUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TrazoPolilinea2 extends AppCompatActivity implements OnMapReadyCallback {

    Integer ncount;
    String nomru,txtPath,presd,presu,prest,prean,vdpl;
    private SharedPreferences settings;
    TextView tvindi,tvtiempo,txtlot,txtlots;
    TableLayout tbinfo;
    File filef;

    String usuario;
    String sepde;

    double latitude;
    double longitude;
    double valorex;
    double valorey;

    double per;
    double perimetro;
    double sperimetro;
    ArrayList<Double> valx=new ArrayList<>();
    ArrayList<Double> valy=new ArrayList<>();


    Polyline polyline =null;
    Polygon polygon =null;

    LocationRequest mLocationRequest;
    ArrayList<String> lista= new ArrayList<>();
    List<LatLng> latLngList = new ArrayList<>();
    List<Marker> markerList = new ArrayList<>();

    ImageButton masinfo;

    GoogleMap mMap;
    FirebaseFirestore mFirestore;

    /**
     * This asks Play services whether the high-accuracy location settings are met. On success it
     * may show the one-time notice; if the user can fix the settings, it opens the system
     * resolution dialog under request code 101.
     */
    private void checkGPS() {
        try {

        mLocationRequest =  LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(3000);
        LocationSettingsRequest.Builder locationSettingsRequestBuilder = new LocationSettingsRequest.Builder().
                addLocationRequest(mLocationRequest).
                setAlwaysShow(true);

        SettingsClient settingsClient = LocationServices.getSettingsClient(getApplicationContext());
        Task<LocationSettingsResponse> locationSettingsResponseTask = settingsClient.checkLocationSettings(locationSettingsRequestBuilder.build());

        locationSettingsResponseTask.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {

                try {
                    LocationSettingsResponse locationSettingsResponse =  task.getResult(ApiException.class);
                    settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                    // "si" or a missing value shows the notice, and only "no" suppresses it.
                    // Checking the box stores "no", so the notice stops appearing.
                    vdpl = settings.getString( "vcpl", "");
                    Integer bnotas = null;
                    if (vdpl.equals("si")){ bnotas = 0; }
                    if (vdpl.equals("no")){ bnotas = 1; }
                    bnotas = bnotas == null ? 0 : bnotas;

                    if (bnotas == 0){
                        // The map stays blank while the non-cancelable notice is open and switches
                        // back to hybrid when it is dismissed.
                        mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                        AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea2.this);
                        View vista = getLayoutInflater().inflate(R.layout.dialogo_trazopol,null);
                        builder.setView(vista);
                        builder.setCancelable(false);
                        AlertDialog ndialogo = builder.create();
                        ndialogo.show();

                        CheckBox acknowledgedCB = (CheckBox) vista.findViewById(R.id.cb0);
                        Button okey = (Button) vista.findViewById(R.id.okey);
                        okey.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                SharedPreferences.Editor editor = settings.edit();

                                if(acknowledgedCB.isChecked()){
                                    editor.putString("vcpl","no");
                                }else{
                                    editor.putString("vcpl","si");
                                }
                                // commit writes synchronously, so the choice is saved before the
                                // dialog closes.
                                editor.commit();

                                ndialogo.dismiss();
                            }
                        });
                    }

                } catch (ApiException e) {
                    // The map is blanked for any settings failure. Only RESOLUTION_REQUIRED offers
                    // a way out, via onActivityResult with code 101.
                    mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                    switch (e.getStatusCode()){
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                            try {
                                // Code 101 must match the check in onActivityResult.
                                resolvableApiException.startResolutionForResult(TrazoPolilinea2.this, 101);
                            } catch (IntentSender.SendIntentException ex) {
                                ex.printStackTrace();
                            }
                            break;

                    }
                    e.getStatusCode();
                }
            }
        });
        } catch (Exception ex) {

        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch handles the result of the location-settings resolution and returns early, so
        // the search-result handling below never sees code 101.
        if(requestCode == 101){
            if(resultCode == RESULT_CANCELED){
                Toast.makeText(getApplicationContext(), "Activación de GPS denegada", Toast.LENGTH_SHORT).show();
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            }else{
                Toast.makeText(getApplicationContext(), "GPS habilitado", Toast.LENGTH_SHORT).show();

                settings = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                vdpl = settings.getString( "vcpl", "");
                Integer bnotas = null;
                if (vdpl.equals("si")){ bnotas = 0; }
                if (vdpl.equals("no")){ bnotas = 1; }
                bnotas = bnotas == null ? 0 : bnotas;

                // This repeats the notice logic from checkGPS. If the notice is suppressed, the
                // blank map set during the resolution has to be restored here.
                if (bnotas == 0){
                    mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea2.this);
                    View vista = getLayoutInflater().inflate(R.layout.dialogo_trazopol,null);
                    builder.setView(vista);
                    builder.setCancelable(false);
                    AlertDialog ndialogo = builder.create();
                    ndialogo.show();

                    CheckBox acknowledgedCB = (CheckBox) vista.findViewById(R.id.cb0);
                    Button okey = (Button) vista.findViewById(R.id.okey);
                    okey.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            SharedPreferences.Editor editor = settings.edit();

                            if(acknowledgedCB.isChecked()){
                                editor.putString("vcpl","no");
                            }else{
                                editor.putString("vcpl","si");
                            }
                            editor.commit();

                            ndialogo.dismiss();
                        }
                    });
                }else{
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }

            }
            return;
        }

        // Code 100 is the Places autocomplete result. The camera moves only if at least one of
        // presu, prest or prean is something other than "no"; otherwise the subscription screen
        // opens.
        if(requestCode == 100 && resultCode == RESULT_OK){
            if (!presu.equals("no") || !prest.equals("no") || !prean.equals("no")) {
                LatLng latLng =  Autocomplete.getPlaceFromIntent(data).getLatLng();

                double lat = latLng.latitude;
                double lon = latLng.longitude;

                LatLng location1 = new LatLng(lat, lon);
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location1, 16));
            }else {
                String valbon = "";
                // valbon is "ver" only when presd is exactly "no".
                if (presd.equals("no")){
                    valbon = "ver";
                }else{
                    valbon = "nover";
                }
                Intent FreeT = new Intent(getApplicationContext(), SubcripcionT.class);
                FreeT.putExtra("textolim", "Herramienta de búsqueda y geolocalización no está disponible en la versión FREE. Conviértase a PREMIUM para gozar de esta herramienta y de otros beneficios.");
                FreeT.putExtra("valbon", valbon);
                startActivity(FreeT);
            }
        }else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
            // An autocomplete error carries its status in the returned intent.
            Status status =  Autocomplete.getStatusFromIntent(data);
            Toast.makeText(getApplicationContext(), status.getStatusMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void primpar(){
        try {

        // The seconds since the epoch serve both as the stored tiempo and as the name suffix, e.g.
        // 1700000000 gives "Polilinea1700000000". Two calls within the same second produce the
        // same name.
        Integer tiempos = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
        tvtiempo.setText(String.valueOf(tiempos));
        nomru = "Polilinea"+tvtiempo.getText().toString();

        try {
            txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS +"/ColSatFiles/Polilíneas").toString();
            filef = new File(txtPath, nomru+".txt");
            File to = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/Polilíneas");
            boolean res = true;
            // mkdirs runs only when the folder is absent, so res stays true for an existing
            // folder.
            if(!to.exists()){
                res = to.mkdirs(); //si la ruta no existe crear
            }
            if(!res){
                Toast.makeText(getApplicationContext(), "Falló", Toast.LENGTH_SHORT).show();
            }else{
                File file = new File(filef.getAbsolutePath() );
                // Opening the stream creates an empty file, or truncates an existing one with the
                // same name.
                FileOutputStream fos = new FileOutputStream(file);
            }
        } catch (FileNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Falló", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        tvindi.setText("");

        // The new document starts unsaved with zero points, keyed by the same name as the text
        // file. A null usuario or an uninitialised mFirestore ends up in the outer catch.
        Map<String, Object> trazopol = new HashMap<>();
        trazopol.put("guard","no");
        trazopol.put("numerpunt",0);
        trazopol.put("tiempo",tiempos);
        String newtoday = getTodaysDate();
        trazopol.put("fecha",newtoday);
        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas").document(nomru).set(trazopol);
        } catch (Exception ex) {

        }

    }

    public void createpolyline(){

      try {

          DecimalFormat separarmiles;
          // Both branches build the same pattern, so the grouping and decimal symbols come from
          // the default locale.
          if (sepde.equals(".")) {
              separarmiles = new DecimalFormat("###,###.##");
          }else {
              separarmiles = new DecimalFormat("###,###.##");
          }


        // The previous shapes are removed before redrawing, so each call leaves exactly one
        // polyline built from the whole latLngList.
        if (polyline != null) {
            polyline.remove();
        }
        if (polygon != null) {
            polygon.remove();
        }
        for (Marker m: markerList){
            if (polyline != null) {
                polyline.remove();
            }
        }

        com.google.android.gms.maps.model.PolylineOptions options = new PolylineOptions().addAll(latLngList).clickable(true);
        polyline =  mMap.addPolyline(options);
        polyline.setColor(Color.YELLOW);
        polyline.setWidth(7);

        // This is the geodesic length in meters of the drawn path, computed independently of the
        // planar sum below. Its rounded value is shown in txtlots.
        per = SphericalUtil.computeLength(latLngList);

        int countner = latLngList.size()-1;
        float [] distance = new float[1];
        for (int i = 0; i<countner; i++){
            Location.distanceBetween(latLngList.get(i).latitude, latLngList.get(i).longitude, latLngList.get(i+1).latitude, latLngList.get(i+1).longitude, distance);
            float dist1 = distance[0];

        }

            // Starting the previous-point index at the last entry makes the first pass measure the
            // closing segment from the last point back to the first. With three points the pairs
            // are (2,0), (0,1), (1,2), so the sum is a closed ring over valx and valy. ncount must
            // not exceed the size of either list.
            Integer arindirect = ncount - 1;
            double suma = 0;
            Integer numpasos = latLngList.size()-1;
            for (int i = 0; i < ncount; i++) {

                valorex = (valx.get(i).doubleValue()) - (valx.get(arindirect).doubleValue());
                valorey = (valy.get(i).doubleValue()) - (valy.get(arindirect).doubleValue());


                suma += Math.abs(Math.sqrt((Math.pow(valorex, 2)) + (Math.pow(valorey, 2))));
                arindirect = i;
            }

            int tamanoarreglo = lista.size();

            // Each lista entry is comma-separated, with latitude at index 1 and longitude at index
            // 2, so it needs at least three fields. An empty lista throws here; the outer catch
            // swallows it and the labels keep their old text.
            String cortar[] = lista.get(0).split(",");
            String lati = cortar[1];
            String longi = cortar[2];
            double lati1 = Double.valueOf(lati);
            double longi1 = Double.valueOf(longi);

            String cortar1[] = lista.get(tamanoarreglo-1).split(",");
            String lati2 = cortar1[1];
            String longi2 = cortar1[2];
            double lati3 = Double.valueOf(lati2);
            double longi3 = Double.valueOf(longi2);

            double sumafinal = 0;

            double diferrax = longi1 - longi3;
            double diferray = lati1 - lati3;

            sumafinal = Math.abs(Math.sqrt((Math.pow(diferrax, 2)) + (Math.pow(diferray, 2))));

            // Subtracting the straight line between the first and last entries of lista takes the
            // closing segment back out of the ring sum. The ring is built from valx/valy, while
            // this segment comes from the lat/lon fields of lista.
            suma = suma-sumafinal;

            BigDecimal bigDecimal1 = new BigDecimal(suma);
            bigDecimal1 = bigDecimal1.setScale(2, RoundingMode.HALF_UP);
            perimetro = bigDecimal1.doubleValue();

            BigDecimal bigDecimal2 = new BigDecimal(perimetro/1000);
            // Below 10 m the km value keeps three decimals so short lines don't round to zero. For
            // example, 1234.5 m gives 1.23 km and 5.25 m gives 0.005 km.
            if (perimetro >= 10){ bigDecimal2 = bigDecimal2.setScale(2, RoundingMode.HALF_UP); }
            else { bigDecimal2 = bigDecimal2.setScale(3, RoundingMode.HALF_UP); }

            BigDecimal bigDecimal3 = new BigDecimal(per);
            bigDecimal3 = bigDecimal3.setScale(2, RoundingMode.HALF_UP);
            sperimetro = bigDecimal3.doubleValue();

            BigDecimal bigDecimal4 = new BigDecimal(sperimetro/1000);
            if (sperimetro >= 10){ bigDecimal4 = bigDecimal4.setScale(2, RoundingMode.HALF_UP); }
            else { bigDecimal4 = bigDecimal4.setScale(3, RoundingMode.HALF_UP); }

            // The table is shown only once at least two points exist; with fewer points there is
            // no segment to report.
            if (ncount >= 2) {
                tbinfo.setVisibility(View.VISIBLE);
                txtlot.setText(separarmiles.format(perimetro)+" m = "+separarmiles.format(bigDecimal2.doubleValue())+" km");
                txtlots.setText(separarmiles.format(sperimetro)+" m = "+separarmiles.format(bigDecimal4.doubleValue())+" km");

            }

        // The listener is set again on every redraw, replacing the earlier one.
        masinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea2.this);
                View vista = getLayoutInflater().inflate(R.layout.dialogo_masinfo0,null);
                builder.setView(vista);
                builder.setCancelable(false);
                AlertDialog ndialogo = builder.create();
                ndialogo.show();

                Button okey = (Button) vista.findViewById(R.id.okey);
                okey.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ndialogo.dismiss();
                    }
                });

            }
        });
      } catch (Exception ex) {

      }
    }

    private String getTodaysDate(){
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        // Calendar months are zero-based, so January becomes 1 here.
        month = month + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return makeDateString(day,month,year);
    }

    private String makeDateString(int day, int month, int year) {
        return day+"/"+getMonthFormat(month)+"/"+year;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menurutalibre, menu);
        return true;
    }

}
