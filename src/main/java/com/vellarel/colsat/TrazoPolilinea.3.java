package com.vellarel.colsat;

import android.app.AlertDialog;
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
import androidx.appcompat.app.AppCompatActivity;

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
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TrazoPolilinea extends AppCompatActivity implements OnMapReadyCallback {

    TableLayout tbinfo;
    TextView txtlot, txtlots, tvtiempo, tvindi;

    ArrayList<Double> valx = new ArrayList<>(); // Coordenadas en x del trazado
    ArrayList<Double> valy = new ArrayList<>(); // Coordenadas en y del trazado

    Polyline polyline = null;   // Polilínea para el trazo
    Polygon polygon = null;

    String sepde, prean, presd, prest, presu, vdpl, usuario;

    private SharedPreferences settings;

    Integer ncount;
    String nomru, txtPath;

    File filef;
    ArrayList<String> lista = new ArrayList<String>();

    FirebaseFirestore mFirestore;

    double valorex, valorey, per, perimetro, sperimetro, latitude, longitude;

    List<LatLng> latLngList = new ArrayList<LatLng>();
    List<Marker> markerList = new ArrayList<Marker>();

    ImageButton masinfo;

    LocationRequest mLocationRequest;

    GoogleMap mMap;

    private void checkGPS() {

        try {

            mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);  // Prioridad de precisión
            // Updates come every 5 s, but may arrive every 3 s when another app requests location
            // more often.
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

                        // getResult throws ApiException when the device location settings do not
                        // meet mLocationRequest, which sends control to the catch below.
                        LocationSettingsResponse response = task.getResult(ApiException.class);

                        settings = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
                        vdpl = settings.getString("vcpl", "");

                        // "vcpl" equal to "si" or absent shows the info dialog, and "no" skips it.
                        // In that skip case the map type is left unchanged here.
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
                            // The map stays blank while the dialog is open, and pressing OK
                            // restores the hybrid view.
                            mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPolilinea.this);
                            final View liner = getLayoutInflater().inflate(R.layout.dialogo_trazopol, null);
                            builder.setView(liner);
                            // The dialog is not cancelable, so OK is the only way to close it and
                            // store the choice.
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

                                    // A checked box stores "no", so the dialog is not shown on
                                    // later checks.
                                    if (check.isChecked() == true) {
                                        preferencias.putString("vcpl", "no");
                                    } else {
                                        preferencias.putString("vcpl", "si");
                                    }

                                    // commit writes synchronously, so the value is stored before
                                    // the dialog closes.
                                    preferencias.commit();

                                    ndialogo.dismiss();
                                }
                            });
                        }

                    } catch (ApiException e) {
                        // The map stays blank until the settings request is resolved. Status codes
                        // other than RESOLUTION_REQUIRED leave it that way.
                        mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                        switch (e.getStatusCode()) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                                ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                                try {
                                    // The result arrives in onActivityResult with request code
                                    // 101.
                                    resolvableApiException.startResolutionForResult(TrazoPolilinea.this, 101);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 101 is the location-settings resolution started in checkGPS.
        if (requestCode == 101) {
            // Java matches case labels regardless of their order, so RESULT_CANCELED still reaches
            // its own case, and every other result code falls to default.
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
                    Toast.makeText(getApplicationContext(), "Activación de GPS denegada", Toast.LENGTH_SHORT).show();

                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

                    break;
            }

        } else if (requestCode == 100 && resultCode == RESULT_OK) {

            // Only when all three flags are "no" is the user sent to SubcripcionT instead of
            // having the camera moved.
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

    public void primpar() {

        try {

            // This is seconds since the epoch. It is used both in the file and document name and
            // as the stored "tiempo", so two traces started in the same second share a name.
            Integer hora = Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));

            tvtiempo.setText(String.valueOf(hora));

            nomru = "Polilinea" + tvtiempo.getText().toString();

            try {

                txtPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/" + "Polilíneas").toString();

                filef = new File(txtPath, nomru + ".txt");

                File file = new File(filef.getAbsolutePath());

                File direct = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS + "/ColSatFiles/" + "Polilíneas");

                // The folder is created only when it is missing. Opening the stream creates an
                // empty file, or truncates one that already has the same name.
                if (direct.exists() || direct.mkdirs()) {
                    // Crea el archivo vacío de la polilínea
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                } else {
                    Toast.makeText(getApplicationContext(), "Falló", Toast.LENGTH_SHORT).show();
                }

            } catch (FileNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Falló", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            tvindi.setText("");

            // The document starts with no points and "guard" set to "no".
            Map<String, Object> data1 = new HashMap<>();

            data1.put("guard", "no");
            data1.put("numerpunt", 0);

            data1.put("tiempo", hora);
            data1.put("fecha", getTodaysDate());

            // set replaces any document with the same nomru under this user.
            mFirestore.collection("Usuarios").document(usuario)
                    .collection("Polilineas").document(nomru).set(data1);

        } catch (Exception ex) {
        }

    }

    public void createpolyline() {


        try {

            DecimalFormat formateador;

            // Both branches build the same pattern, which shows at most two fraction digits,
            // groups thousands, and takes its symbols from the default locale.
            if (sepde.equals(".")) {

                formateador = new DecimalFormat("###,###.##");

            } else {
                formateador = new DecimalFormat("###,###.##");

            }

            // The previous polyline and polygon are removed before redrawing, so only the current
            // trace stays on the map.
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

            // The line is redrawn from the whole latLngList each time, not only the newly added
            // point.
            PolylineOptions polylineOptions = new PolylineOptions().addAll(latLngList).clickable(true);
            polyline = mMap.addPolyline(polylineOptions);

            polyline.setColor(Color.YELLOW);
            polyline.setWidth(7);

            // This is the geodesic length in metres along latLngList, without a closing segment.
            // It feeds the second line (txtlots), while the planar valx/valy sum feeds txtlot.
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

            // cntz starts at the last index, so the first pass of the loop measures the closing
            // segment from the last point back to point 0, and each later pass measures from the
            // previous point.
            cntz = ncount - 1;

            hmax = latLngList.size();

            double distancia = 0;

            // Suma los tramos entre puntos consecutivos, incluido el de cierre entre el último y el primero
            for (int z = 0; z < ncount; z++) {

                // valx and valy must hold at least ncount entries. If ncount is 0 the loop does
                // not run and distancia stays 0.
                valorex = valx.get(z) - valx.get(cntz);

                valorey = valy.get(z) - valy.get(cntz);

                distancia = distancia + Math.abs(Math.sqrt(Math.pow(valorex, 2) + Math.pow(valorey, 2)));

                cntz = z;

            }

            Integer cti = lista.size();

            // Each lista entry is comma separated, with x in field 1 and y in field 2. An empty
            // lista throws here, the outer catch ends the method, and the table keeps its previous
            // values.
            String[] separatedorig = lista.get(0).split(",");
            String iniciox = separatedorig[1];
            String inicioy = separatedorig[2];

            double ix = Double.valueOf(iniciox);
            double iy = Double.valueOf(inicioy);

            // The last lista entry must be the same point as the last valx/valy entry, or the
            // subtracted segment will not match the one added in the loop.
            String[] separateddest = lista.get(cti - 1).split(",");
            String finx = separateddest[1];
            String finy = separateddest[2];

            double fx = Double.valueOf(finx);
            double fy = Double.valueOf(finy);

            // Descuenta el tramo de cierre entre el primer y el último punto
            double restdistada0 = Math.abs(Math.sqrt(Math.pow((fx - ix), 2) + Math.pow((fy - iy), 2)));

            // This turns the closed-ring sum into the open path length. For points (0,0), (3,0)
            // and (3,4), the ring sum is 5 + 3 + 4 = 12, and removing the closing 5 leaves 7.
            distancia = distancia - restdistada0;

            // HALF_UP to 2 decimals turns 1234.567 into 1234.57.
            distancia = new BigDecimal(distancia).setScale(2, RoundingMode.HALF_UP).doubleValue();


            perimetro = distancia;

            perimetro = new BigDecimal(perimetro).setScale(2, RoundingMode.HALF_UP).doubleValue();

            double perimetrokm = perimetro / 1000;

            // The km precision depends on the size in metres: 10 m or more keeps 2 decimals, and
            // less keeps 3. For example, 1234.57 m becomes 1.23 km, and 7.25 m becomes 0.007 km.
            if (perimetro >= 10) {
                perimetrokm = new BigDecimal(perimetrokm).setScale(2, RoundingMode.HALF_UP).doubleValue();
            } else {
                perimetrokm = new BigDecimal(perimetrokm).setScale(3, RoundingMode.HALF_UP).doubleValue();
            }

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

            // The figures are shown only once there are at least two points.
            if (ncount >= 2) {

                tbinfo.setVisibility(View.VISIBLE);

                txtlot.setText(formateador.format(perimetro) + " m = " + formateador.format(perimetrokm) + " km");
                txtlots.setText(formateador.format(sperimetro) + " m = " + formateador.format(sperimetrokm) + " km");

            }

            // Each redraw replaces the previous listener, so only one listener stays on masinfo.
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

    private String getTodaysDate() {

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
        month = month + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        return makeDateString(day, month, year);
    }

    private String makeDateString(int day, int month, int year) {

        // Day and year are not zero-padded.
        return day + "/" + getMonthFormat(month) + "/" + year;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Infla el menu. Agrega items a la barra
        getMenuInflater().inflate(R.menu.menurutalibre, menu);
        // Returning true makes the menu visible.
        return true;
    }

}
