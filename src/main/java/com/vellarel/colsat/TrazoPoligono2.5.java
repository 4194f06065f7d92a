package com.vellarel.colsat;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity whose point data lives in parallel lists: lista holds "number,north,east,0,desc" lines,
 * valx eastings, valy northings and latLngList positions, each at index point number minus one.
 */
public class TrazoPoligono2 extends AppCompatActivity implements OnMapReadyCallback {
    Marker marker, markef;
    Integer ncount;
    ArrayList<String> lista = new ArrayList<>();
    List<LatLng> latLngList = new ArrayList<>();
    List<Marker> markerList = new ArrayList<>();
    List<LatLng> latLngs = new ArrayList<>();
    ArrayList<Double> valx = new ArrayList<>();
    ArrayList<Double> valy = new ArrayList<>();
    double longitude, latitude, valnum, nvalat, nvalon, xyo;
    TextView contador;
    ImageButton delrec;
    FirebaseFirestore mFirestore;
    String usuario, nomru, descbase, sepde, txtPath, nmf;
    Integer valparr;
    File filef;
    ProgressDialog dprogressd;

    /**
     * Appends every lista line to filef, then renames it to nmf + " (PNEZD).txt" in txtPath. Any
     * exception is swallowed, so callers get no signal of failure.
     */
    public void escribirdatos() {

        try {
            if (filef.exists()) {
                FileWriter fw = new FileWriter(filef, true);

                // Lines are joined by "\n" with no trailing newline. Because the writer appends, a
                // second call continues on the last line already in the file.
                for (int i = 0, listSize = lista.size(); i < listSize; i++) {
                    fw.write(lista.get(i).toString());
                    if (i < listSize - 1) {
                        fw.write("\n");
                    }
                }
                fw.flush();
                fw.close();

                //Rename file -----------------------
                String rtxt = nmf + " (PNEZD).txt";
                File newfile = new File(txtPath, rtxt);
                // filef still names the old path after this, and the rename result is not checked.
                filef.renameTo(newfile);
                //-----------------------------------

            } else {
                // File does not exist
                try {
                    // When the file is missing, only an empty file is created, and lista is not
                    // written on this call.
                    filef.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called after markef is dragged. It loads the stored point, projects its old and new
     * positions to plane coordinates, swaps the entries in the local lists, then saves the new
     * position.
     */
    public void arrastre() {
        double a = Double.valueOf(6378137); //Semi-major axis
        double e1 = Double.valueOf(0.00669438000426083); //first eccentricity squared
        double e2 = Double.valueOf(0.0818191909289063); //first eccentricity
        double k0 = Double.valueOf(1); //scale factor
        double al = Double.valueOf(4.596200417); //latitude of origin
        double feo = Double.valueOf(1000000); //false easting
        double fen = Double.valueOf(1000000); //false northing
        DecimalFormat df;

        double e3 = Double.valueOf(0.0067394967565869); //second eccentricity squared

        //Firebase
        mFirestore = FirebaseFirestore.getInstance();

        // With "." the pattern gives at most two decimals and drops a zero fraction, e.g. 3.0
        // formats as "3". Point ids such as "M3" rely on that form.
        if (sepde.equals(".")) {
            df = new DecimalFormat("#.##");
        } else {
            df = new DecimalFormat("#,##");
        }

        // The marker tag must be set, and it must be the point number used as the document id.
        String idmarker = "M" + markef.getTag().toString();

        Double.valueOf(contador.getText().toString());

        mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).collection("Puntos")
                .document(idmarker).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot != null && documentSnapshot.exists()) {
                            nvalat = documentSnapshot.getDouble("latitud");
                            nvalon = documentSnapshot.getDouble("longitud");
                            valnum = documentSnapshot.getDouble("numpu");
                            descbase = documentSnapshot.getString("desc");

                            LatLng lpunto = new LatLng(nvalat, nvalon);

                            String conteof = df.format(ncount);

                            String strlatu = String.valueOf(nvalat);
                            String strlong = String.valueOf(nvalon);
                            String strnumpu = df.format(valnum);

                            //Obtener coordenadas movidas-----------------------------
                            double newlatitude = markef.getPosition().latitude;
                            double newLongitude = markef.getPosition().longitude;
                            //--------------------------------------------------------------

                            //Transformar coordenadas antiguas-----------------------------
                            DecimalFormat df2;
                            double N, x, y, z, p, tita, latin, longin, M, M0;
                            double long_2da, long_var, tanlat, C2;

                            // Geodetic to Cartesian at height 0 and straight back. At height 0,
                            // z/p equals (1-e1)·tan(lat), so latin comes out equal to the input
                            // latitude in radians.
                            longin = Math.toRadians(nvalon);
                            N = a / Math.sqrt((1 - (e1 * Math.pow(Math.sin(Math.toRadians(nvalat)), 2))));
                            x = (N + (0)) * Math.cos(Math.toRadians(nvalat)) * Math.cos(longin);
                            y = (N + (0)) * Math.cos(Math.toRadians(nvalat)) * Math.sin(longin);
                            z = ((N * (1 - e1)) + 0) * Math.sin(Math.toRadians(nvalat));
                            p = Math.sqrt(Math.pow(x, 2) + (Math.pow(y, 2)));
                            tita = Math.atan((z / (p * (1 - e1))));
                            latin = tita;
                            longin = Math.toRadians(nvalon);

                            if (sepde.equals(".")) {
                                df2 = new DecimalFormat("#.#####");
                            } else {
                                df2 = new DecimalFormat("#,#####");
                            }
                            N = a / Math.sqrt((1 - (e1 * Math.pow(Math.sin(latin), 2))));
                            // xyo is the central meridian in degrees. This gives the longitude
                            // offset scaled by cos(lat).
                            long_2da = longin - Math.toRadians(xyo);
                            long_2da = long_2da * Math.cos(latin);
                            // tan²(lat). long_var keeps it truncated toward zero at five decimals,
                            // e.g. 0.123456789 becomes 0.12345.
                            tanlat = Math.pow(Math.tan(Math.toRadians(nvalat)), 2);
                            long_var = new BigDecimal(tanlat).setScale(5, RoundingMode.DOWN).doubleValue();

                            // Second eccentricity squared times cos²(lat).
                            C2 = e3 * Math.pow(Math.cos(latin), 2);

                            // Meridian arc length of the point and of the latitude of origin
                            M = a * (
                                    (
                                            1 - (e1 / 4) - (3 * (Math.pow(e2, 4)) / 64) - (5 * (Math.pow(e2, 6)) / 256)
                                    ) * latin - (((3 * e1) / 8) + (3 * (Math.pow(e2, 4)) / 32) + (45 * (Math.pow(e2, 6)) / 1024)) *
                                            Math.sin(2 * latin) + (((15 * (Math.pow(e2, 4))) / 256) + ((45 * (Math.pow(e2, 6))) / 1024)) *
                                            Math.sin(4 * latin) - ((35 * (Math.pow(e2, 6)) / 3072) * Math.sin(6 * latin))
                            );

                            // Depends only on the latitude of origin al, so it has the same value
                            // for every point.
                            M0 = a * (
                                    (
                                            1 - (e1 / 4) - (3 * (Math.pow(e2, 4)) / 64) - (5 * (Math.pow(e2, 6)) / 256)
                                    ) * (Math.toRadians(al)) - (((3 * e1) / 8) + (3 * (Math.pow(e2, 4)) / 32) + (45 * (Math.pow(e2, 6)) / 1024)) *
                                            Math.sin(2 * (Math.toRadians(al))) + (((15 * (Math.pow(e2, 4))) / 256) + ((45 * (Math.pow(e2, 6))) / 1024)) *
                                            Math.sin(4 * (Math.toRadians(al))) - ((35 * (Math.pow(e2, 6)) / 3072) * Math.sin(6 * (Math.toRadians(al))))
                            );

                            // k0 is 1, so the scale factor leaves both the northing and the
                            // easting unchanged. The false offsets add 1,000,000 m to each.
                            double norte = k0 * (M - M0 + Math.tan(latin) * N * (Math.pow(long_2da, 2) / 2
                                    + (5 - long_var + 9 * C2 + Math.pow(C2, 2) * 4) * Math.pow(long_2da, 4) / 24
                                    + (61 - long_var * 58 + Math.pow(long_var, 2) + 600 * C2 - e3 * 330)
                                    * Math.pow(long_2da, 6) / 720)) + fen;
                            double este = k0 * N * (long_2da + (1 - long_var + C2) * (Math.pow(long_2da, 3) / 6)
                                    + (5 - long_var * 18 + Math.pow(long_var, 2) + 72 * C2 - e3 * 58)
                                    * (Math.pow(long_2da, 5) / 120)) + feo;

                            // Rounded half-up to three decimals, i.e. millimetres, e.g.
                            // 1000123.45678 becomes 1000123.457. Lookups below compare these exact
                            // values.
                            double esteAnt = new BigDecimal(este).setScale(3, RoundingMode.HALF_UP).doubleValue();
                            double norteAnt = new BigDecimal(norte).setScale(3, RoundingMode.HALF_UP).doubleValue();
                            //----Transformar coordenadas antiguas-----------------------------

                            //Transformar coordenadas movidas-----------------------------
                            double N_n, x_n, y_n, z_n, p_n, latin_n, longin_n, M_n, M0_n;
                            double long_2da_n, long_var_n, C2_n;

                            N_n = a / Math.sqrt((1 - (e1 * Math.pow(Math.sin(Math.toRadians(newlatitude)), 2))));
                            x_n = (N_n + (0)) * Math.cos(Math.toRadians(newlatitude)) * Math.cos(Math.toRadians(newLongitude));
                            y_n = (N_n + (0)) * Math.cos(Math.toRadians(newlatitude)) * Math.sin(Math.toRadians(newLongitude));
                            z_n = ((N_n * (1 - e1)) + 0) * Math.sin(Math.toRadians(newlatitude));
                            p_n = Math.sqrt(Math.pow(x_n, 2) + (Math.pow(y_n, 2)));
                            latin_n = Math.atan((z_n / (p_n * (1 - e1))));
                            longin_n = Math.toRadians(newLongitude);

                            N_n = a / Math.sqrt((1 - (e1 * Math.pow(Math.sin(latin_n), 2))));
                            long_2da_n = (longin_n - Math.toRadians(xyo)) * Math.cos(latin_n);
                            long_var_n = new BigDecimal(Math.pow(Math.tan(Math.toRadians(newlatitude)), 2)).setScale(5, RoundingMode.DOWN).doubleValue();

                            C2_n = e3 * Math.pow(Math.cos(latin_n), 2);

                            M_n = a * (
                                    (
                                            1 - (e1 / 4) - (3 * (Math.pow(e2, 4)) / 64) - (5 * (Math.pow(e2, 6)) / 256)
                                    ) * latin_n - (((3 * e1) / 8) + (3 * (Math.pow(e2, 4)) / 32) + (45 * (Math.pow(e2, 6)) / 1024)) *
                                            Math.sin(2 * latin_n) + (((15 * (Math.pow(e2, 4))) / 256) + ((45 * (Math.pow(e2, 6))) / 1024)) *
                                            Math.sin(4 * latin_n) - ((35 * (Math.pow(e2, 6)) / 3072) * Math.sin(6 * latin_n))
                            );

                            M0_n = a * (
                                    (
                                            1 - (e1 / 4) - (3 * (Math.pow(e2, 4)) / 64) - (5 * (Math.pow(e2, 6)) / 256)
                                    ) * (Math.toRadians(al)) - (((3 * e1) / 8) + (3 * (Math.pow(e2, 4)) / 32) + (45 * (Math.pow(e2, 6)) / 1024)) *
                                            Math.sin(2 * (Math.toRadians(al))) + (((15 * (Math.pow(e2, 4))) / 256) + ((45 * (Math.pow(e2, 6))) / 1024)) *
                                            Math.sin(4 * (Math.toRadians(al))) - ((35 * (Math.pow(e2, 6)) / 3072) * Math.sin(6 * (Math.toRadians(al))))
                            );

                            double norte_n = k0 * (M_n - M0_n + Math.tan(latin_n) * N_n * (Math.pow(long_2da_n, 2) / 2
                                    + (5 - long_var_n + 9 * C2_n + Math.pow(C2_n, 2) * 4) * Math.pow(long_2da_n, 4) / 24
                                    + (61 - tanlat * 58 + Math.pow(long_var_n, 2) + 600 * C2_n - e3 * 330)
                                    * Math.pow(long_2da_n, 6) / 720)) + fen;
                            double este_n = k0 * N_n * (long_2da_n + (1 - long_var_n + C2_n) * (Math.pow(long_2da_n, 3) / 6)
                                    + (5 - 18 * long_var_n + Math.pow(long_var_n, 2) + 72 * C2_n - e3 * 58)
                                    * (Math.pow(long_2da_n, 5) / 120)) + feo;

                            double esteNuevo = new BigDecimal(este_n).setScale(3, RoundingMode.HALF_UP).doubleValue();
                            double norteNuevo = new BigDecimal(norte_n).setScale(3, RoundingMode.HALF_UP).doubleValue();
                            //---------------------------------------------------------------------

                            String rtext = strnumpu + "," + norteAnt + "," + esteAnt + ",M" + strnumpu;
                            // Must match the stored lista line character for character, including
                            // Double.toString of the rounded values, or the remove finds nothing.
                            String txtRegistro = strnumpu + "," + norteAnt + "," + esteAnt + ",0," + descbase;

                            // The LatLng built from Firestore doubles must equal a list entry
                            // exactly. Otherwise the drag changes neither the lists nor Firestore.
                            if (latLngList.contains(lpunto)) {
                                latLngList.remove(lpunto);
                                LatLng rpto = new LatLng(newlatitude, newLongitude);

                                // Passing a Double selects remove(Object), so the first equal
                                // value is removed, not an index.
                                valx.remove(Double.valueOf(esteAnt));
                                valy.remove(Double.valueOf(norteAnt));

                                lista.remove(txtRegistro);

                                // numpu is 1-based: point 3 goes back to index 2. Removing before
                                // inserting keeps every other point at its position. An index past
                                // the list size throws IndexOutOfBoundsException.
                                Integer valparray = (int) (valnum - 1);
                                lista.add(valparray, strnumpu + "," + norteNuevo + "," + esteNuevo + ",0," + descbase);

                                valx.add(valparray, esteNuevo);
                                valy.add(valparray, norteNuevo);

                                // Keeps vertex order, so the polygon is redrawn with the point in
                                // its original position in the list.
                                latLngList.add(valparray, rpto);

                                // Only position and plane coordinates are updated. numpu and desc
                                // keep their stored values.
                                Map<String, Object> puntos = new HashMap<>();
                                puntos.put("longitud", newLongitude);
                                puntos.put("latitud", newlatitude);
                                puntos.put("este", esteNuevo);
                                puntos.put("norte", norteNuevo);

                                String tag = markef.getTag().toString();
                                // Addresses the document by the formatted point number, which must
                                // equal the tag read above for the same document to be written.
                                String idmarker = "M" + strnumpu;

                                mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).collection("Puntos")
                                        .document(idmarker).update(puntos)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                // The delete button and the redraw only follow a
                                                // successful save.
                                                valparr = 1;
                                                delrec.setVisibility(View.VISIBLE);

                                                if (dprogressd != null) {
                                                    dprogressd.dismiss();
                                                }

                                                // Dragging is re-enabled for every marker on both
                                                // success and failure.
                                                for (Marker marker : markerList) {
                                                    marker.setDraggable(true);
                                                }
                                                createpolygon();
                                            }
                                        })
                                        .addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(Exception e) {
                                                if (dprogressd != null) {
                                                    dprogressd.dismiss();
                                                }

                                                // The local lists already hold the moved position.
                                                // Nothing here restores them when the write fails.
                                                for (Marker marker : markerList) {
                                                    marker.setDraggable(true);
                                                }
                                            }
                                        });
                            }

                        }
                    }
                });
    }


    private void updateMarkerLocation(Marker marker, boolean startNext) {
    }

    /**
     * Replaces the latLngs field with a new list on each call. A null argument yields an empty
     * list.
     */
    private List<LatLng> markersToLatLng(List<Marker> markers) {
        latLngs = new ArrayList<>();
        if (markers == null) {
            return latLngs;
        }

        // create() runs once per marker, right after that marker's position is added.
        for (Marker marker : markers) {
            latLngs.add(marker.getPosition());
            create();
        }
        return latLngs;

    }

    private void convertir() {

    }

    /**
     * Months 1 to 12 give two-digit strings. Any other value, such as 0 or 13, returns "JAN",
     * which is not in the same numeric form.
     */
    private String getMonthFormat(int month) {
        if (month == 1)
            return "01";
        if (month == 2)
            return "02";
        if (month == 3)
            return "03";
        if (month == 4)
            return "04";
        if (month == 5)
            return "05";
        if (month == 6)
            return "06";
        if (month == 7)
            return "07";
        if (month == 8)
            return "08";
        if (month == 9)
            return "09";
        if (month == 10)
            return "10";
        if (month == 11)
            return "11";
        if (month == 12)
            return "12";

        //default should never happen
        return "JAN";
    }

    private void getalertanotGPS() {
    }
}
