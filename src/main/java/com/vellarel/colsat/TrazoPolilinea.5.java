package com.vellarel.colsat;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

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

/**
 * Points are kept in parallel lists (latLngList, valx, valy, lista) indexed by point number minus
 * one. They are stored under Usuarios/usuario/Polilineas/nomru/Puntos, and each document is named
 * "M" plus its number.
 */
public class TrazoPolilinea extends AppCompatActivity implements OnMapReadyCallback {

    TextView contador;
    GoogleMap mMap;
    double latitude;
    double longitude;
    String usuario;
    Marker marker;
    Marker markef;
    double valnum;
    ImageButton btnguardar;
    ImageButton btnlimpiar;
    ImageButton imcompartir;
    Integer ncount;
    FirebaseFirestore mFirestore;
    String nomru;
    TableLayout tblmarcador;
    TableLayout tbinfo;
    Polyline polyline = null;
    Integer valparr;
    ImageButton delrec;
    ArrayList<String> lista = new ArrayList<>();
    ArrayList<Double> valx = new ArrayList<>();
    ArrayList<Double> valy = new ArrayList<>();
    double nvalat;
    double nvalon;

    List<LatLng> latLngList = new ArrayList<>();
    List<Marker> markerList = new ArrayList<>();
    ProgressDialog dprogressd;
    String descbase;
    String sepde;

    // Recalcula las coordenadas planas (Transversa de Mercator, origen 4N 73W) del marcador arrastrado
    // y actualiza el punto en las listas y en Firestore.
    public void arrastre() {
        //CONSTANTES
        Double semayora = Double.valueOf(6378137);
        // ecuad is the first eccentricity squared (e * e), and epicuad is the second, ecuad / (1 -
        // ecuad). Further down, origencm is used as the central meridian, yfio as the origin
        // latitude, factor as the scale, and xo and yo as the offsets added to easting and
        // northing.
        Double ecuad = Double.valueOf(0.00669438000426083);
        Double e = Double.valueOf(0.0818191909289063);
        Double origencm = Double.valueOf(-73);
        Double yfio = Double.valueOf(4);
        Double factor = Double.valueOf(0.9992);
        Double xo = Double.valueOf(5000000);
        Double yo = Double.valueOf(2000000);
        Double epicuad = Double.valueOf(0.0067394967565869);
        mFirestore = FirebaseFirestore.getInstance();

        String formatsaldo;
        // Only an exact "." in sepde selects "#.##". sepde must not be null.
        if (sepde.equals(".")) {
            formatsaldo = "#.##";
        } else {
            formatsaldo = "#,##";
        }
        DecimalFormat formateador = new DecimalFormat(formatsaldo);
        // The document is named from the marker tag, for example tag 3 gives "M3". The tag must
        // not be null.
        String vnumber = "M" + markef.getTag().toString();
        // contador must hold text that parses as a number, or this throws NumberFormatException.
        double etiq = Double.valueOf(contador.getText().toString());
        // The read is asynchronous. Everything below runs in the success listener, and nothing
        // happens if the document does not exist.
        mFirestore.collection("Usuarios").document(usuario).collection("Polilineas") .document(nomru).collection("Puntos")
                .document(vnumber).get()  .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot != null && documentSnapshot.exists()) {
                            // getDouble returns a Double, so unboxing throws NullPointerException
                            // if latitud, longitud or numpu is missing from the document.
                            nvalat = documentSnapshot.getDouble("latitud");
                            nvalon = documentSnapshot.getDouble("longitud");
                            valnum = documentSnapshot.getDouble("numpu");
                            descbase = documentSnapshot.getString("desc");
                            // parr is the stored position before the drag. It finds the point in
                            // latLngList, and LatLng compares by latitude and longitude values.
                            final LatLng parr = new LatLng(nvalat, nvalon);
                            String prbmd = formateador.format(ncount);
                            double latituded = markef.getPosition().latitude;
                            double longituded = markef.getPosition().longitude;
                            // The point number is formatted with the same pattern, so numpu 3.0
                            // gives "3". This text is used in the document name and the list
                            // entry.
                            String prbmd2 = formateador.format(valnum);
                            //Tranforma a utm
                            //Importar coordenadas originales

                            Double latdegr = Double.valueOf(nvalat);
                            Double londegr = Double.valueOf(nvalon);

                            double latr = Math.toRadians(latdegr);
                            double lonr = Math.toRadians(londegr);
                            // Prime vertical radius of curvature. At 4 degrees, sin squared is
                            // 0.004866 and the result is about 6378240.9 m.
                            Double v = semayora / (Math.sqrt(1 - (ecuad * Math.pow(Math.sin(latr), 2))));
                            double alturaelip = 0;
                            double ve = v + alturaelip;
                            Double xe = Double.valueOf(ve * Math.cos(latr) * Math.cos(lonr));
                            Double ye = Double.valueOf(ve * Math.cos(latr) * Math.sin(lonr));
                            Double ze = Double.valueOf(v * (1 - ecuad) + alturaelip) * Math.sin(latr);

                            Double rc = Math.sqrt(Math.pow(xe, 2) + Math.pow(ye, 2));
                            // With ellipsoidal height zero this returns the input latitude up to
                            // rounding, because ze / (rc * (1 - ecuad)) reduces to tan(latr);
                            // inclatf and the other copies equal latr.
                            Double inclong = Math.atan(ze / (rc * (1 - ecuad)));

                            Double x1 = Math.sqrt(1 - (ecuad * Math.pow(Math.sin(inclong), 2)));
                            Double x2 = Math.sqrt(1 - (ecuad * Math.pow(Math.sin(inclong), 2)));
                            Double x3 = Math.sqrt(1 - (ecuad * Math.pow(Math.sin(inclong), 2)));
                            Double inclat = Math.atan(ze / (rc * (1 - ecuad)));
                            Double inclat2 = Math.atan(ze / (rc * (1 - ecuad)));
                            Double inclat3 = Math.atan(ze / (rc * (1 - ecuad)));
                            Double inclatf = Math.atan(ze / (rc * (1 - ecuad)));

                            double unom2 = Math.toRadians(londegr);
                            //LONG0M
                            Double lono2 = Double.valueOf(Math.toRadians(origencm));
                            //latfm
                            Double latfnom = inclatf;

                            Double verom = semayora / (Math.sqrt(1 - (ecuad * Math.pow(Math.sin(latfnom), 2))));
                            // Longitude difference from the central meridian times the cosine of
                            // the latitude. For a longitude of -74 at latitude 4 this is -0.017453
                            // * 0.997564, or -0.017411 rad.
                            Double dendmf = Double.valueOf((unom2 - lono2) * Math.cos(inclatf));

                            Double tanlat2 = Double.valueOf(Math.pow(Math.tan(latr), 2));
                            // RoundingMode.DOWN truncates tan squared to 5 decimals; at 4 degrees
                            // tan squared is 0.00488976, so fum1 becomes 0.00488.
                            BigDecimal fum1r = new BigDecimal(tanlat2).setScale(5, RoundingMode.DOWN);
                            Double fum1 = fum1r.doubleValue();
                            BigDecimal fum2r = new BigDecimal(tanlat2).setScale(6, RoundingMode.HALF_UP);
                            //UF2
                            Double fum3 = Double.valueOf(epicuad * Math.pow(Math.cos(inclatf), 2));
                            double yfior = Math.toRadians(yfio);
//UF4
                            Double fum4 = Double.valueOf(semayora * ((1 - ecuad / 4 - 3 * Math.pow(e, 4) / 64 - 5 * Math.pow(e, 6) / 256) * inclatf - (3 * ecuad / 8 + 3 * Math.pow(e, 4) / 32 +
                                    45 * Math.pow(e, 6) / 1024) * Math.sin(2 * inclatf) + (15 * Math.pow(e, 4) / 256 + 45 * Math.pow(e, 6) / 1024) * Math.sin(4 * inclatf) - (35 * Math.pow(e, 6) / 3072 * Math.sin(6 * inclatf))));

                            Double fum5 = Double.valueOf(semayora * ((1 - ecuad / 4 - 3 * Math.pow(e, 4) / 64 - 5 * Math.pow(e, 6) / 256) * yfior - (3 * ecuad / 8 + 3 * Math.pow(e, 4) / 32 +
                                    45 * Math.pow(e, 6) / 1024) * Math.sin(2 * yfior) + (15 * Math.pow(e, 4) / 256 + 45 * Math.pow(e, 6) / 1024) * Math.sin(4 * yfior) - (35 * Math.pow(e, 6) / 3072 * Math.sin(6 * yfior))));

                            double yum1 = Math.pow(dendmf, 2) / 2;
                            Double yum2 = Double.valueOf((5 - fum1 + 9 * fum3 + Math.pow(fum3, 2) * 4) * Math.pow(dendmf, 4) / 24);
                            Double yum3 = Double.valueOf((61 - (58 * fum1) + Math.pow(fum1, 2) + (600 * fum3) - epicuad * 330) * Math.pow(dendmf, 6) / 720);
                            // Northing is the scale factor times the meridian arc from the origin
                            // latitude plus the series term, then yo. A point at 4 degrees on the
                            // central meridian has dendmf 0 and fum4 equal to fum5, so yum is
                            // exactly 2000000 and xum exactly 5000000.
                            Double yum = Double.valueOf(factor * (fum4 - fum5 + (Math.tan(inclat3) * verom * (yum1 + yum2 + yum3))) + yo);
                            //YUM
                            Double xum1 = dendmf;
                            Double xum2 = Double.valueOf((1 - fum1 + fum3) * (Math.pow(dendmf, 3) / 6));
                            Double xum3 = Double.valueOf((5 - (18 * fum1) + Math.pow(fum1, 2) + 72 * fum3 - epicuad * 58) * (Math.pow(dendmf, 5) / 120));
                            Double xum = Double.valueOf((factor * verom * (xum1 + xum2 + xum3)) + xo);
                            //XUM
                            BigDecimal xumr = new BigDecimal(xum).setScale(3, RoundingMode.HALF_UP);
                            xum = xumr.doubleValue();
                            BigDecimal yumr = new BigDecimal(yum).setScale(3, RoundingMode.HALF_UP);
                            yum = yumr.doubleValue();

                            // Misma transformacion para la posicion actual del marcador arrastrado
                            double latituded5 = latituded;
                            double longituded6 = longituded;

                            Double latdegr2 = Double.valueOf(latituded5);
                            Double londegr2 = Double.valueOf(longituded6);

                            double latr2 = Math.toRadians(latdegr2);
                            double lonr2 = Math.toRadians(londegr2);
                            Double v2 = semayora / (Math.sqrt(1 - (ecuad * Math.pow(Math.sin(latr2), 2))));
                            double alturaelip2 = 0;
                            double ve2 = v2 + alturaelip2;
                            Double xe2 = Double.valueOf(ve2 * Math.cos(latr2) * Math.cos(lonr2));
                            Double ye2 = Double.valueOf(ve2 * Math.cos(latr2) * Math.sin(lonr2));
                            Double ze2 = Double.valueOf(v2 * (1 - ecuad) + alturaelip2) * Math.sin(latr2);

                            Double rc2 = Math.sqrt(Math.pow(xe2, 2) + Math.pow(ye2, 2));
                            Double inclong2 = Math.atan(ze2 / (rc2 * (1 - ecuad)));
                            Double inclatf2 = Math.atan(ze2 / (rc2 * (1 - ecuad)));
                            //INCLATF
                            double unom22 = Math.toRadians(longituded6);

                            //LONG0M
                            Double lono22 = Double.valueOf(Math.toRadians(origencm));
                            //latfm
                            Double latfnom2 = inclatf2;

                            Double verom2 = semayora / (Math.sqrt(1 - (ecuad * Math.pow(Math.sin(latfnom2), 2))));
                            Double dendmf2 = Double.valueOf((unom22 - lono22) * Math.cos(inclatf2));

                            Double fum12 = Double.valueOf(Math.pow(Math.tan(latr2), 2));
                            BigDecimal fum1r2 = new BigDecimal(fum12).setScale(5, RoundingMode.DOWN);
                            fum12 = fum1r2.doubleValue();
                            BigDecimal fum2r2 = new BigDecimal(fum12).setScale(6, RoundingMode.HALF_UP);
                            //UF2
                            Double fum32 = Double.valueOf(epicuad * Math.pow(Math.cos(inclatf2), 2));
                            double yfior2 = Math.toRadians(yfio);

                            //UF4
                            Double fum42 = Double.valueOf(semayora * ((1 - ecuad / 4 - 3 * Math.pow(e, 4) / 64 - 5 * Math.pow(e, 6) / 256) * inclatf2 - (3 * ecuad / 8 + 3 * Math.pow(e, 4) / 32 +
                                    45 * Math.pow(e, 6) / 1024) * Math.sin(2 * inclatf2) + (15 * Math.pow(e, 4) / 256 + 45 * Math.pow(e, 6) / 1024) * Math.sin(4 * inclatf2) - (35 * Math.pow(e, 6) / 3072 * Math.sin(6 * inclatf2))));

                            Double fum52 = Double.valueOf(semayora * ((1 - ecuad / 4 - 3 * Math.pow(e, 4) / 64 - 5 * Math.pow(e, 6) / 256) * yfior2 - (3 * ecuad / 8 + 3 * Math.pow(e, 4) / 32 +
                                    45 * Math.pow(e, 6) / 1024) * Math.sin(2 * yfior2) + (15 * Math.pow(e, 4) / 256 + 45 * Math.pow(e, 6) / 1024) * Math.sin(4 * yfior2) - (35 * Math.pow(e, 6) / 3072 * Math.sin(6 * yfior2))));
                            double yum12 = Math.pow(dendmf2, 2) / 2;

                            Double yum22 = Double.valueOf((5 - fum12 + (9 * fum32) + Math.pow(fum32, 2) * 4) * Math.pow(dendmf2, 4) / 24);
                            Double yum32 = Double.valueOf((61 - (58 * tanlat2) + Math.pow(fum12, 2) + (600 * fum32) - epicuad * 330) * Math.pow(dendmf2, 6) / 720);
                            Double yum2_ = Double.valueOf(factor * (fum42 - fum52 + (Math.tan(inclatf2) * verom2 * (yum12 + yum22 + yum32))) + yo);
                            //YUM

                            Double xum12 = dendmf2;

                            Double xum22 = Double.valueOf((1 - fum12 + fum32) * (Math.pow(dendmf2, 3) / 6));
                            Double xum32 = Double.valueOf((5 - (18 * fum12) + Math.pow(fum12, 2) + 72 * fum32 - epicuad * 58) * (Math.pow(dendmf2, 5) / 120));
                            Double xum2_ = Double.valueOf((factor * verom2 * (xum12 + xum22 + xum32)) + xo);

                            //XUM

                            BigDecimal xumr2 = new BigDecimal(xum2_).setScale(3, RoundingMode.HALF_UP);
                            xum2_ = xumr2.doubleValue();
                            BigDecimal yumr2 = new BigDecimal(yum2_).setScale(3, RoundingMode.HALF_UP);
                            yum2_ = yumr2.doubleValue();
                            String mtxt = prbmd2 + "," + yum + "," + xum + ",M" + prbmd2;
                            // The list entry has the form "number,northing,easting,0,desc", with
                            // northing first. lista.remove only finds it if this string matches
                            // the stored one character for character.
                            String mtxt0 = prbmd2 + "," + yum + "," + xum + ",0," + descbase;

                            // If the stored position is not in latLngList, neither the lists nor
                            // Firestore are changed.
                            if (latLngList.contains(parr)) {
                                latLngList.remove(parr);
                                Marker marker = markerList.get(markerList.size() - 1);
                                LatLng parr2 = new LatLng(latituded5, longituded6);
                                // xum is a boxed Double, so remove(Object) runs and deletes the
                                // first entry equal in value, not the entry at an index; the
                                // rounding above has to reproduce the stored value exactly.
                                valx.remove(xum);
                                valy.remove(yum);
                                // Points are numbered from 1 and the lists are 0-based, so numpu 3
                                // goes back to index 2. Inserting at the old index keeps the point
                                // order. add throws IndexOutOfBoundsException if dval is larger
                                // than the list size.
                                Integer dval = (int) (valnum - 1);
                                lista.remove(mtxt0);
                                lista.add(dval, prbmd2 + "," + yum2_ + "," + xum2_ + ",0," + descbase);
                                valx.add(dval, xum2_);
                                valy.add(dval, yum2_);
                                latLngList.add(dval, parr2);
//aqui actualizar posiciones en tablas
                                Map<String, Object> dispositivoPosicion = new HashMap<>();
                                dispositivoPosicion.put("longitud", longituded6);
                                dispositivoPosicion.put("latitud", latituded5);
                                dispositivoPosicion.put("este", xum2_);
                                dispositivoPosicion.put("norte", yum2_);

                                String mpune = markef.getTag().toString();
                                String vnumberf = "M" + prbmd2;
                                mFirestore.collection("Usuarios").document(usuario).collection("Polilineas") .document(nomru)
                                        .collection("Puntos").document(vnumberf)
                                        .update(dispositivoPosicion).addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void unused) {
                                                // createpolyline runs only after the write succeeds,
                                                // using the lists already updated above.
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
                                            public void onFailure(Exception e) {
                                                // On failure the dialog is dismissed and dragging
                                                // comes back, but the lists keep the new position.
                                                if (dprogressd != null) {
                                                    dprogressd.dismiss();
                                                }
                                                for (Marker marker : markerList) {
                                                    marker.setDraggable(true);
                                                }
                                            }
                                        });

                            }}}});}
    /**
     * Clears the map and every list so a new polyline can start from zero. marker must not be
     * null, or remove throws.
     */
    public void mtel() {
        mMap.clear();
        if (polyline != null) {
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
        contador.setText("0");
        valx.clear();
        valy.clear();
        lista.clear();


    }

    /**
     * Returns a two-digit month for 1 to 12 and "JAN" for any other value.
     */
    private String getMonthFormat(int month) {
        if (month == 1) return "01";
        if (month == 2) return "02";
        if (month == 3) return "03";
        if (month == 4) return "04";
        if (month == 5) return "05";
        if (month == 6) return "06";
        if (month == 7) return "07";
        if (month == 8) return "08";
        if (month == 9) return "09";
        if (month == 10) return "10";
        if (month == 11) return "11";
        if (month == 12) return "12";

        return "JAN";
    }

    private void updateMarkerLocation(Marker marker, boolean converter) {
    }

    private void convertir() {

    }



}
