package com.vellarel.colsat;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.math.BigDecimal;
import java.math.RoundingMode;

// Levantamiento topográfico en coordenadas Gauss-Krüger, con el origen elegido en Configuraciones.
/**
 * Topographic survey in the Gauss-Krüger origin of the preference "slc" ("1" Este-Este to "5"
 * Oeste-Oeste), the sibling of Levantamiento (CTM12) as TrazoPolilinea2 is of TrazoPolilinea. It
 * is Levantamiento's screen: the points are taken the same way (device position, tap on the map,
 * typed north/east) and saved the same way. Only the hooks of the coordinate system differ: the
 * origin read from the settings, the Gauss-Krüger projection and its inverse, points only inside
 * the origin's band of longitude, the typed-point dialog dialogo_manual2 naming the origin, and
 * the saved survey's "sistema", the origin's code ("uno" to "cinco") that Mediciones' survey tab
 * reads.
 */
public class Levantamiento2 extends Levantamiento {
    String origen, nomor, nameor;
    /**
     * Central meridian of the origin, in degrees.
     */
    double xyo;

    /**
     * The origin of "slc", read in onCreate.
     */
    @Override
    protected void leerorigen(SharedPreferences settings) {
        origen = settings.getString("slc","");
        // Only origen "1" to "5" sets xyo, nomor and nameor (as in TrazoPolilinea2 and
        // GPSTrad2).
        if (origen.equals("1")){
            xyo = -68.07750792;
            nomor = "uno";
            nameor = "Origen Gauss-Krüger Este-Este";
        }
        if (origen.equals("2")){
            xyo = -71.07750792;
            nomor = "dos";
            nameor = "Origen Gauss-Krüger Este";
        }
        if (origen.equals("3")){
            xyo = -74.07750792;
            nomor = "tres";
            nameor = "Origen Gauss-Krüger Central";
        }
        if (origen.equals("4")){
            xyo = -77.07750792;
            nomor = "cuatro";
            nameor = "Origen Gauss-Krüger Oeste";
        }
        if (origen.equals("5")){
            xyo = -80.07750792;
            nomor = "cinco";
            nameor = "Origen Gauss-Krüger Oeste-Oeste";
        }
    }

    /**
     * The origin's code ("uno" to "cinco").
     */
    @Override
    protected String sistema() {
        return nomor;
    }

    /**
     * The view of the typed-point dialog: dialogo_manual2, for a north and east in the origin it
     * names.
     */
    @Override
    protected View vistamanual() {
        View view = getLayoutInflater().inflate(R.layout.dialogo_manual2, null);
        TextView origman = view.findViewById(R.id.origman);
        origman.setText(nameor);
        return view;
    }

    /**
     * Tells whether a longitude lies outside the band of the origin (1.5° either side of its
     * meridian; origin "1" takes both edges, the others leave out their east edge), and then says
     * so with the message of the tracing screens (TrazoPolilinea2).
     */
    @Override
    protected boolean fueradelorigen(double longitud) {
        String mensaje = null;
        if (origen.equals("1") && (longitud > -66.57750792 || longitud < -69.57750792)) {
            mensaje = "Solo puede insertar puntos en la región del origen Gauss-Krüger Este-Este";
        }
        if (origen.equals("2") && (longitud >= -69.57750792 || longitud < -72.57750792)) {
            mensaje = "Solo puede insertar puntos en la región del origen Gauss-Krüger Este";
        }
        if (origen.equals("3") && (longitud >= -72.57750792 || longitud < -75.57750792)) {
            mensaje = "Solo puede insertar puntos en la región del origen Gauss-Krüger Central";
        }
        if (origen.equals("4") && (longitud >= -75.57750792 || longitud < -78.57750792)) {
            mensaje = "Solo puede insertar puntos en la región del origen Gauss-Krüger Oeste";
        }
        if (origen.equals("5") && (longitud >= -78.57750792 || longitud < -81.57750792)) {
            mensaje = "Solo puede insertar puntos en la región del origen Gauss-Krüger Oeste-Oeste";
        }
        if (mensaje == null) {
            return false;
        }
        Toast genu = new Toast(getApplicationContext());
        View genum = getLayoutInflater().inflate(R.layout.toastformat, null);
        TextView tvgenu = (TextView) genum.findViewById(R.id.txtoast);
        tvgenu.setText(mensaje);
        genu.setView(genum);
        genu.setDuration(Toast.LENGTH_SHORT);
        genu.show();
        return true;
    }

    /**
     * Gauss-Krüger north and east of a position into the fields north and east (the projection of
     * the tracing screens, TrazoPolilinea2: origin latitude 4.596200417°, meridian xyo, scale 1,
     * false east and north 1 000 000 m).
     */
    @Override
    protected void convertir(double latitude, double longitude) {
        Double semayora = 6378137.0;
        Double ecuad = 0.00669438000426083;
        Double e = 0.0818191909289063;
        Double yfio = 4.596200417;
        Double factor  = 1.0;
        Double xo = 1000000.0;
        Double Yo = 1000000.0;
        Double epicuad = 0.0067394967565869;
        Double latRd = Math.toRadians(latitude);
        Double lonRd = Math.toRadians(longitude);
        double height = 0.0;
        double N = semayora / (Math.sqrt(1 - ecuad * (Math.pow(Math.sin(latRd), 2))));
        double x = ((N + height) * Math.cos(latRd) * Math.cos(lonRd));
        double y = ((N + height) * Math.cos(latRd) * Math.sin(lonRd));
        double z = (((N * (1 - ecuad)) + height) * Math.sin(latRd));
        double p = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        double latRd2 = Math.atan((z) / ((p) * (1 - ecuad)));
        Double lonRd2 = Math.toRadians(longitude);
        double NL = semayora / Math.sqrt(1.0 - ecuad * ((Math.pow(Math.sin(latRd2), 2))));
        Double L = Double.valueOf(((lonRd2 - Math.toRadians(xyo)) * Math.cos(latRd2)));
        Double T = Double.valueOf(Math.pow(Math.tan(latRd), 2));
        BigDecimal bdtt = new BigDecimal(T).setScale(5, RoundingMode.DOWN);
        Double tt = bdtt.doubleValue();
        double C = epicuad * (Math.pow(Math.cos(latRd2), 2));
        double M = (semayora * (((1.0 - (ecuad / 4.0) - ((3.0 * Math.pow(e, 4.0)) / 64.0) - ((5.0 * Math.pow(e, 6.0)) / 256.0)) * latRd2) - (((3.0 * ecuad) / 8.0) + ((3.0 * Math.pow(e, 4.0)) / 32.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(2.0 * latRd2) + (((15.0 * Math.pow(e, 4.0)) / 256.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(4.0 * latRd2) - (((35.0 * Math.pow(e, 6.0)) / 3072.0) * Math.sin(6.0 * latRd2))));
        double MYO = (semayora * (((1.0 - (ecuad / 4.0) - ((3.0 * Math.pow(e, 4.0)) / 64.0) - ((5.0 * Math.pow(e, 6.0)) / 256.0)) * Math.toRadians(yfio)) - (((3.0 * ecuad) / 8.0) + ((3.0 * Math.pow(e, 4.0)) / 32.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(2.0 * Math.toRadians(yfio)) + (((15.0 * Math.pow(e, 4.0)) / 256.0) + ((45.0 * Math.pow(e, 6.0)) / 1024.0)) * Math.sin(4.0 * Math.toRadians(yfio)) - (((35.0 * Math.pow(e, 6.0)) / 3072.0) * Math.sin(6.0 * Math.toRadians(yfio)))));
        north = factor * ((M - MYO) + ((Math.tan(latRd2) * NL) * ((Math.pow(L, 2.0) / 2.0) + (((5.0 - tt + (9.0 * C) + (4.0 * Math.pow(C, 2.0))) * Math.pow(L, 4.0)) / 24.0) + (((61.0 - (58.0 * tt) + Math.pow(tt, 2.0) + (600.0 * C) - (330.0 * epicuad)) * Math.pow(L, 6.0)) / 720.0)))) + Yo;
        east = factor * (NL * (L + ((1.0 - tt + C) * (Math.pow(L, 3.0) / 6.0)) + ((5.0 - (18.0 * tt) + Math.pow(tt, 2.0) + (72.0 * C) - (58.0 * epicuad)) * (Math.pow(L, 5.0) / 120.0)))) + xo;
    }

    /**
     * The position of a north and east in the origin (the inverse of the Gauss-Krüger to
     * geographic converter, FragmentMTG1, with the origin's meridian xyo), rounded to 7 decimals
     * as the converter shows it.
     */
    @Override
    protected LatLng coordgeo(double valorN, double valorE) {
        Double EarthRadius = Double.valueOf(6378137); // meters
        Double Eccentricity = Double.valueOf(0.00669438000426083);
        Double Es = Double.valueOf(0.0818191909289063);
        Double La1 = Double.valueOf(0.0);
        Double ScaleFactor = Double.valueOf(1.0);
        Double FalseEastingE17N = Double.valueOf(1000000);
        Double FalseNorthing = Double.valueOf(491767.5344);
        Double Ep2 = Double.valueOf(0.0067394967565869);
        Double func1, func2, test, newPhi, Phit, x, n, a6, a7, a9, a10;
        func1 = Double.valueOf(1-(Eccentricity/4)-(Math.pow(Es, 4) * 3 / 64)-(Math.pow(Es, 6) * 5 / 256));
        func2 = Double.valueOf((Eccentricity * 3 / 8) + (Math.pow(Es, 4) * 3 / 32) + (Math.pow(Es, 6) * 45 / 1024));
        test = Double.valueOf((((func1 * Math.toRadians(La1)) - (func2 * Math.sin(Math.toRadians(La1)*2)))+
                (((Math.pow(Es, 4) * 15 / 256) + (Math.pow(Es, 6) * 45 / 1024)) *
                        Math.sin( Math.toRadians(La1)*4)))-((Math.pow(Es, 6) * 35 / 3072) * Math.sin(Math.toRadians(La1) *6)));
        test = (EarthRadius * test);
        newPhi = Double.valueOf(((FalseNorthing - valorN)/ScaleFactor) + test);
        Phit = Double.valueOf((1 - Math.sqrt(1 - Eccentricity)) / (1 + Math.sqrt(1 - Eccentricity)));
        Double initPhi = Double.valueOf(newPhi / ((1 - (Eccentricity / 4)
                - (Math.pow(Es, 4) * 3 / 64) - (Math.pow(Es, 6) * 5 / 256)
        ) * EarthRadius));
        Phit = Double.valueOf(((Phit * 3 / 2 - Math.pow(Phit, 3) * 27 / 32) * Math.sin(2 * initPhi))
                + initPhi + ((Math.pow(Phit, 2) * 21 / 16 - Math.pow(Phit, 4) * 55 / 32) *
                Math.sin(4 * initPhi)) + ((Math.pow(Phit, 3) * 151 / 96) * Math.sin(6 * initPhi)) +
                ((Math.pow(Phit, 4) * 1097 / 512) * Math.sin(8 * initPhi)));
        x = Double.valueOf(Ep2 * (Math.pow(Math.cos(Phit), 2)));
        n = Double.valueOf((Math.pow(Math.tan(Phit), 2)));
        Double radius_of_curvature = Double.valueOf(EarthRadius / Math.sqrt(1 -
                (Eccentricity * (Math.pow(Math.sin(Phit), 2)))));
        Double other_curvature_radius = Double.valueOf((EarthRadius *
                (1 - Eccentricity)) /
                (Math.pow(
                        (1 - (Eccentricity * (Math.pow(Math.sin(Phit), 2)))), 1.5)));
        Double ds = Double.valueOf((valorE - FalseEastingE17N) / (radius_of_curvature * ScaleFactor));
        a6 = Double.valueOf((radius_of_curvature * Math.tan(Phit)) / other_curvature_radius);
        a7 = Double.valueOf(((Math.pow(ds, 2)) / 2) - ((5 + (3 * n) + (10 * x) - (4 * (Math.pow(x, 2))) - (9 * Ep2)) *
                (Math.pow(ds, 4))) / (24));
        a9 = Double.valueOf((61 + (90 * n) + (298 * x) + (45 * (Math.pow(n, 2))) - (252 * Ep2) - (3 * (Math.pow(x, 2)))) * (Math.pow(ds, 6)));
        a10 = Double.valueOf(a6 * (a7 + ((a9) / 720)));
        Double thelat = Double.valueOf(-(Phit - a10) * 57.29577951308232);
        Double savPhi = Double.valueOf((ds - (((1 + (2 * n) + x) * Math.pow(ds, 3)) / 6) +
                ((5 - (2 * x) + (28 * n) - (3 * (Math.pow(x, 2))) + (8 * Ep2) + (24 * Math.pow(n, 2))) * Math.pow(ds, 5)) /
                        (120)) / Math.cos(Phit));
        Double thelong = Double.valueOf(xyo + Math.toDegrees(savPhi));
        thelat= new BigDecimal(thelat).setScale(7, RoundingMode.HALF_UP).doubleValue();
        thelong= new BigDecimal(thelong).setScale(7, RoundingMode.HALF_UP).doubleValue();
        return new LatLng(thelat, thelong);
    }
}
