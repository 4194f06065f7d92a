package com.vellarel.colsat;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrazoPolilinea2 extends AppCompatActivity implements OnMapReadyCallback {
    GoogleMap mMap;
    ArrayList<Double> valx = new ArrayList<>(), valy = new ArrayList<>();
    double latitude, longitude;
    double xyo;
    Marker marker;
    ImageButton imcompartir, delrec, btnlimpiar, btnguardar;
    String usuario, nomru, descbase, sepde;
    FirebaseFirestore mFirestore;
    Polyline polyline = null;
    ArrayList<String> lista = new ArrayList<>();
    Integer ncount, valparr;
    ProgressDialog dprogressd;
    List<LatLng> latLngList = new ArrayList<>();
    List<Marker> markerList = new ArrayList<>();
    Marker markef;
    double nvalat, nvalon, valnum;
    TableLayout tblmarcador, tbinfo;
    TextView contador;

    /**
     * Reads the point behind the dragged marker markef, converts both its stored and its new
     * position to east and north, replaces its entries in the local lists and writes the new
     * values to Firestore. sepde, usuario and nomru must be set, since sepde.equals and the
     * document paths use them directly.
     */
    public void arrastre() {
        this.mFirestore = FirebaseFirestore.getInstance();

        final DecimalFormat format;
        if (sepde.equals(".")) {
            format = new DecimalFormat("#.##");
        } else {
            format = new DecimalFormat("#,##");
        }

        // markef and its tag must be non-null. The tag forms the document id, e.g. tag 4 reads
        // "M4".
        String numpunto = markef.getTag().toString();
        // el contador debe contener un número
        Double.valueOf(contador.getText().toString());
        String nopunto = "M" + numpunto;

        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas")
                .document(nomru).collection("Puntos").document(nopunto)
                .get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        {
                            if (documentSnapshot != null && documentSnapshot.exists()) {
                                // getDouble returns a boxed Double, so a missing field makes the
                                // unboxing throw NullPointerException.
                                nvalat = documentSnapshot.getDouble("latitud");
                                nvalon = documentSnapshot.getDouble("longitud");
                                valnum = documentSnapshot.getDouble("numpu");
                                descbase = documentSnapshot.getString("desc");
                                LatLng est = new LatLng(nvalat, nvalon);

                                String val = format.format(ncount);
                                String lat = String.valueOf(nvalat);
                                String lon = String.valueOf(nvalon);

                                double nvlatarr = markef.getPosition().latitude;
                                double nvlonarr = markef.getPosition().longitude;

                                // "#.##" prints at most two decimals and drops trailing zeros, so
                                // numpu 3.0 becomes "3". DecimalFormat uses the default locale's
                                // symbols.
                                String sqval = format.format(valnum);

                                //CONVERSION COORDENADAS DEL ORIGINAL
                                double a1 = 6378137.00000;
                                // factor multiplies east, north and escala; 1.0 leaves them
                                // unscaled.
                                double factor = 1.0;
                                // e1 is the first eccentricity squared and f1 is its square root,
                                // since f1 squared is about 0.00669438. The f1 powers below are
                                // therefore e to the fourth and sixth.
                                double e1 = 0.00669438000426083;
                                double f1 = 0.0818191909289063;
                                double b1 = 4.596200417; //latitud de origen (grados)
                                double xo = 1000000;
                                double yo = 1000000;
                                double G = 0.0000000000000000;
                                // e2 is the second eccentricity squared, e1 / (1 - e1): 0.00669438
                                // / 0.99330562 gives about 0.0067395.
                                double e2 = 0.0067394967565869;

                                //conversion de coordenadas
                                double latitud, longitud;

                                latitud = Double.valueOf(nvalat);
                                longitud = Double.valueOf(nvalon);
                                latitud = Math.toRadians(latitud);
                                longitud = Math.toRadians(longitud);

                                double n = (a1) / Math.sqrt(1 - (e1) * Math.pow(Math.sin(latitud), 2));

                                //altura sobre el elipsoide
                                double h = G;

                                double X = (n + h) * Math.cos(latitud) * Math.cos(longitud);
                                double Y = (n + h) * Math.cos(latitud) * Math.sin(longitud);
                                double Z = ((1 - e1) * n + h) * Math.sin(latitud);

                                double p = Math.sqrt(Math.pow(X, 2) + Math.pow(Y, 2));
                                // With h fixed at zero, atan(Z / ((1 - e1) * p)) gives back the
                                // geodetic latitude, so Tor equals the input latitude in radians
                                // up to floating point rounding.
                                double Oi = Math.atan(Z / ((1 - e1) * p));

                                double b2 = Math.sqrt(1 - (e1) * Math.pow(Math.sin(Oi), 2));
                                double b3 = Math.sqrt(1 - (e1) * Math.pow(Math.sin(Oi), 2));
                                double b4 = Math.sqrt(1 - (e1) * Math.pow(Math.sin(Oi), 2));

                                double m1 = Math.atan(Z / ((1 - e1) * p));
                                double m2 = Math.atan(Z / ((1 - e1) * p));
                                double m3 = Math.atan(Z / ((1 - e1) * p));

                                double Tor = Math.atan(Z / ((1 - e1) * p));
                                double Radianesor = Math.toRadians(nvalon);

                                DecimalFormat df;
                                if (sepde.equals(".")) {
                                    df = new DecimalFormat("#.#####");
                                } else {
                                    df = new DecimalFormat("#,#####");
                                }
                                double nTor = (a1) / Math.sqrt(1 - (e1) * Math.pow(Math.sin(Tor), 2));

                                //diferencia de longitud con el meridiano central
                                double ll = Double.valueOf(Radianesor - Math.toRadians(xyo));

                                // ll is the longitude difference in radians scaled by cos of
                                // latitude, the term the east and north series are built on.
                                ll = ll * Math.cos(Tor);

                                double tan2 = Double.valueOf(Math.pow(Math.tan(latitud), 2));
                                BigDecimal e = new BigDecimal(tan2);
                                // tan squared of latitude is truncated, not rounded, to five
                                // decimals before use as Q, e.g. 0.0064789 becomes 0.00647.
                                e = e.setScale(5, RoundingMode.DOWN);
                                double Q = e.doubleValue();


                                BigDecimal a = new BigDecimal(tan2);
                                a = a.setScale(6, RoundingMode.HALF_UP);


                                // o is e2 times cos squared of latitude, used in the east and
                                // north series.
                                double o = Double.valueOf(e2 * Math.pow(Math.cos(Tor), 2));

                                // Meridian arc length from the equator to Tor. Me below is the
                                // same series at origin latitude b1, so MM - Me measures north
                                // from b1.
                                double MM = Double.valueOf(a1 * ((1 - (e1 / 4) - ((3 * Math.pow(f1, 4)) / 64) - ((5 * Math.pow(f1, 6)) / 256)) * Tor -
                                        ((3 * e1 / 8) + ((3 * Math.pow(f1, 4)) / 32) + ((45 * Math.pow(f1, 6)) / 1024)) * Math.sin(2 * Tor) +
                                        (((15 * Math.pow(f1, 4)) / 256) + ((45 * Math.pow(f1, 6)) / 1024)) * Math.sin(4 * Tor) -
                                        (((35 * Math.pow(f1, 6)) / 3072) * Math.sin(6 * Tor))));


                                double Me = Double.valueOf(a1 * ((1 - (e1 / 4) - ((3 * Math.pow(f1, 4)) / 64) - ((5 * Math.pow(f1, 6)) / 256)) *
                                        Math.toRadians(b1) - ((3 * e1 / 8) + ((3 * Math.pow(f1, 4)) / 32) + ((45 * Math.pow(f1, 6)) / 1024)) *
                                        Math.sin(2 * Math.toRadians(b1)) + (((15 * Math.pow(f1, 4)) / 256) + ((45 * Math.pow(f1, 6)) / 1024)) *
                                        Math.sin(4 * Math.toRadians(b1)) - (((35 * Math.pow(f1, 6)) / 3072) * Math.sin(6 * Math.toRadians(b1)))));

                                //factor de escala del punto
                                double escala = Double.valueOf(factor * ((o + 1) * Math.pow(ll, 2) / 2 + 1 + (5 - 4 * Q + 42 * o
                                        + 13 * Math.pow(o, 2) - 28 * e2) * Math.pow(ll, 4) / 24
                                        + (61 - 148 * Math.pow(Q, 2)) * Math.pow(ll, 6) / 720));

                                // East is factor times the radius nTor times the ll series, plus
                                // xo of 1000000.
                                double calculoeste = Double.valueOf(factor * nTor * (ll + (1 - Q + o) * (Math.pow(ll, 3) / 6) + (5 - 18 * Q + Math.pow(Q, 2) + 72 * o - 58 * e2) * (Math.pow(ll, 5) / 120)) + xo);

                                // North is the arc from the origin latitude plus the ll series,
                                // all times factor, plus yo of 1000000.
                                double calculonorte1 = Double.valueOf(factor * ((MM - Me) + Math.tan(Tor) * nTor * ((Math.pow(ll, 2) / 2) + ((5 - Q +
                                        9 * o + 4 * Math.pow(o, 2)) * Math.pow(ll, 4) / 24) + ((61 - 58 * Q + Math.pow(Q, 2) + 600 * o
                                        - 330 * e2) * Math.pow(ll, 6) / 720))) + yo);

                                BigDecimal webers = new BigDecimal(calculoeste);
                                // East and north are rounded half up to three decimals, e.g.
                                // 1000123.4567 becomes 1000123.457. valx and valy hold these
                                // rounded values, so the remove calls below only match entries
                                // rounded the same way.
                                webers = webers.setScale(3, RoundingMode.HALF_UP);
                                double este = webers.doubleValue();

                                BigDecimal norte1 = new BigDecimal(calculonorte1);
                                norte1 = norte1.setScale(3, RoundingMode.HALF_UP);
                                calculonorte1 = norte1.doubleValue();

                                // The same conversion is repeated for the position the marker was
                                // dragged to.
                                double latituds = Double.valueOf(nvlatarr);
                                double longituds = Double.valueOf(nvlonarr);
                                latitud = Math.toRadians(latituds);
                                longitud = Math.toRadians(longituds);

                                double na = (a1) / Math.sqrt(1 - (e1) * Math.pow(Math.sin(latitud), 2));

                                double hs = G;

                                double Xs = (na + hs) * Math.cos(latitud) * Math.cos(longitud);
                                double Ys = (na + hs) * Math.cos(latitud) * Math.sin(longitud);
                                double Zs = ((1 - e1) * na + hs) * Math.sin(latitud);

                                double ps = Math.sqrt(Math.pow(Xs, 2) + Math.pow(Ys, 2));
                                double Ois = Math.atan(Zs / ((1 - e1) * ps));

                                double Tors = Math.atan(Zs / ((1 - e1) * ps));

                                double Radianesros = Math.toRadians(longituds);

                                double na1 = (a1) / Math.sqrt(1 - (e1) * (Math.pow(Math.sin(Tors), 2)));

                                double lls = Double.valueOf(Radianesros - Math.toRadians(xyo));

                                lls = lls * Math.cos(Tors);

                                double Qs = Double.valueOf(Math.pow(Math.tan(latitud), 2));
                                BigDecimal es = new BigDecimal(Qs);
                                es = es.setScale(5, RoundingMode.DOWN);
                                Qs = es.doubleValue();


                                BigDecimal as = new BigDecimal(Qs);
                                as = as.setScale(6, RoundingMode.HALF_UP);


                                double os = Double.valueOf(e2 * Math.pow(Math.cos(Tors), 2));

                                double MMs = Double.valueOf(a1 * ((1 - (e1 / 4) - ((3 * Math.pow(f1, 4)) / 64) - ((5 * Math.pow(f1, 6)) / 256)) * Tors -
                                        ((3 * e1 / 8) + ((3 * Math.pow(f1, 4)) / 32) + ((45 * Math.pow(f1, 6)) / 1024)) * Math.sin(2 * Tors) +
                                        (((15 * Math.pow(f1, 4)) / 256) + ((45 * Math.pow(f1, 6)) / 1024)) * Math.sin(4 * Tors) -
                                        (((35 * Math.pow(f1, 6)) / 3072) * Math.sin(6 * Tors))));


                                double Mes = Double.valueOf(a1 * ((1 - (e1 / 4) - ((3 * Math.pow(f1, 4)) / 64) - ((5 * Math.pow(f1, 6)) / 256)) *
                                        Math.toRadians(b1) - ((3 * e1 / 8) + ((3 * Math.pow(f1, 4)) / 32) + ((45 * Math.pow(f1, 6)) / 1024)) *
                                        Math.sin(2 * Math.toRadians(b1)) + (((15 * Math.pow(f1, 4)) / 256) + ((45 * Math.pow(f1, 6)) / 1024)) *
                                        Math.sin(4 * Math.toRadians(b1)) - (((35 * Math.pow(f1, 6)) / 3072) * Math.sin(6 * Math.toRadians(b1)))));

                                //factor de escala del punto arrastrado
                                double escalas = Double.valueOf(factor * ((os + 1) * Math.pow(lls, 2) / 2 + 1 + (5 - 4 * Qs + 42 * os
                                        + 13 * Math.pow(os, 2) - 28 * e2) * Math.pow(lls, 4) / 24
                                        + (61 - 148 * Math.pow(Qs, 2)) * Math.pow(lls, 6) / 720));

                                double calculonorte2 = Double.valueOf(factor * ((MMs - Mes) + Math.tan(Tors) * na1 * ((Math.pow(lls, 2) / 2) + ((5 - Qs + 9 * os + 4 * Math.pow(os, 2)) * Math.pow(lls, 4) / 24)
                                        + ((61 - 58 * tan2 + Math.pow(Qs, 2) + 600 * os - 330 * e2) * Math.pow(lls, 6) / 720))) + yo);

                                double calculoeste2 = Double.valueOf(factor * na1 * (lls + (1 - Qs + os) * (Math.pow(lls, 3) / 6) + (5 - 18 * Qs + Math.pow(Qs, 2) + 72 * os - 58 * e2) * (Math.pow(lls, 5) / 120)) + xo);

                                BigDecimal webers1 = new BigDecimal(calculoeste2);
                                webers1 = webers1.setScale(3, RoundingMode.HALF_UP);
                                double estfin = webers1.doubleValue();

                                BigDecimal norte = new BigDecimal(calculonorte2);
                                norte = norte.setScale(3, RoundingMode.HALF_UP);
                                double norfin = norte.doubleValue();

                                String ilbca = sqval + "," + calculonorte1 + "," + este + ",M" + sqval;
                                String cambnorte = sqval + "," + calculonorte1 + "," + este + ",0," + descbase;
                                // LatLng equality is exact, so only a point whose stored latitude
                                // and longitude match a list entry exactly is moved. Otherwise
                                // nothing further happens here.
                                if (latLngList.contains(est)) {
                                    latLngList.remove(est);

                                    // get(size - 1) throws when markerList is empty.
                                    Marker ultimoMarcador = markerList.get(markerList.size() - 1); // Obtener el último marcador
                                    LatLng nuevaPosicion = new LatLng(nvlatarr, nvlonarr); // Establecer la nueva posición aquí

                                    // remove(Object) drops only the first equal element, and only
                                    // on an exact double match with the stored value.
                                    valx.remove(Double.valueOf(este));
                                    valy.remove(Double.valueOf(calculonorte1));
                                    // numpu is 1-based. The new entries are inserted at numpu - 1,
                                    // which must lie between 0 and the list size or add throws
                                    // IndexOutOfBoundsException. For numpu 3 the point goes back
                                    // to index 2.
                                    Integer newval = (int) (valnum - 1);

                                    // The lista entry must match this text exactly: numpu, the
                                    // rounded north and east, "0", then desc.
                                    lista.remove(cambnorte);
                                    // The local lists are changed before the update is sent and
                                    // stay changed whichever listener runs.
                                    lista.add(newval, sqval + "," + norfin + "," + estfin + ",0," + descbase);//FORMATO
                                    valx.add(newval, estfin);
                                    valy.add(newval, norfin);
                                    latLngList.add(newval, nuevaPosicion);

                                    Map<String, Object> map = new HashMap<>();

                                    map.put("longitud", longituds);
                                    map.put("latitud", latituds);
                                    map.put("este", estfin);
                                    map.put("norte", norfin);

                                    String ilbs = markef.getTag().toString();
                                    String ntk = "M" + sqval;
                                    // The document written is keyed by numpu, while the one read
                                    // above is keyed by the marker tag.
                                    mFirestore.collection("Usuarios").document(usuario).collection("Polilineas")
                                            .document(nomru).collection("Puntos").document(ntk)
                                            .update(map).addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    // valparr is set to 1 only after a successful
                                                    // update.
                                                    valparr = 1;
                                                    delrec.setVisibility(View.VISIBLE);
                                                    if (dprogressd != null) {
                                                        dprogressd.dismiss();
                                                    }
                                                    for (Marker marker : markerList) {
                                                        marker.setDraggable(true);
                                                    }

                                                    createpolyline();
                                                }
                                            }).addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(@NonNull Exception e) {

                                                    if (dprogressd != null) {
                                                        dprogressd.dismiss();
                                                    }
                                                    // Dragging is re-enabled on failure as well as on
                                                    // success.
                                                    for (Marker marker : markerList) {
                                                        marker.setDraggable(true);
                                                    }
                                                }
                                            });
                                }
                            }

                        }
                    }
                });
    }
    /**
     * Returns the map and every point list to the empty state. marker must be non-null, since
     * remove is called on it without a check.
     */
    public void mtel() {
        mMap.clear();
        if(polyline!=null){
            polyline.remove();
        }
        latLngList.clear();
        markerList.clear();
        marker.remove();
        btnlimpiar.setVisibility(View.GONE);
        btnguardar.setVisibility(View.GONE);
        primpar();
        tblmarcador.setVisibility(View.INVISIBLE);
        imcompartir.setVisibility(View.INVISIBLE);
        tbinfo.setVisibility(View.INVISIBLE);
        // Setting the counter back to "0" keeps it numeric, which arrastre requires.
        contador.setText("0");
        valx.clear();
        valy.clear();
        this.lista.clear();
    }
    private void convertir(){
    }

    /**
     * Maps 1 to 12 to two-digit strings. Any other value, such as 0 or 13, returns "JAN".
     */
    private String getMonthFormat(int month) {

        if (month == 1)
            return "01";
        else if (month == 2)
            return "02";
        else if (month == 3)
            return "03";
        else if (month == 4)
            return "04";
        else if (month == 5)
            return "05";
        else if (month == 6)
            return "06";
        else if (month == 7)
            return "07";
        else if (month == 8)
            return "08";
        else if (month == 9)
            return "09";
        else if (month == 10)
            return "10";
        else if (month == 11)
            return "11";
        else if (month == 12)
            return "12";

        return "JAN";
    }

    private void updateMarkerLocation(Marker marker, boolean locadoc) {
    }

}
