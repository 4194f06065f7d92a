package com.vellarel.colsat;

import android.content.SharedPreferences;

/**
 * Point viewer in the Gauss-Krüger origin stored under "slc" ("1" Este-Este to "5" Oeste-Oeste),
 * the sibling of Visualizador (CTM12) and opened instead of it when an origin is chosen. The
 * north and east of a point file are converted with the Gauss-Krüger inverse of that origin, as
 * the file converter FragmentMTG2 does, and must fall within the origin's band; everything else is
 * Visualizador's.
 */
public class Visualizador2 extends Visualizador {

    String origen, nameor;
    double xyo;

    @Override
    protected void leerorigen(SharedPreferences settings) {
        origen = settings.getString("slc", "");
        // Each origin fixes the central meridian xyo, in degrees, as in GPSTrad2.
        if (origen.equals("1")) {
            xyo = Double.valueOf(-68.077507920);
            nameor = "Origen Gauss-Krüger Este-Este";
        }
        if (origen.equals("2")) {
            xyo = Double.valueOf(-71.077507920);
            nameor = "Origen Gauss-Krüger Este";
        }
        if (origen.equals("3")) {
            xyo = Double.valueOf(-74.077507920);
            nameor = "Origen Gauss-Krüger Central";
        }
        if (origen.equals("4")) {
            xyo = Double.valueOf(-77.077507920);
            nameor = "Origen Gauss-Krüger Oeste";
        }
        if (origen.equals("5")) {
            xyo = Double.valueOf(-80.077507920);
            nameor = "Origen Gauss-Krüger Oeste-Oeste";
        }
    }

    @Override
    protected String nombreorigen() {
        return nameor;
    }

    @Override
    protected double[] planasgeo(double norte, double este) {
        double[] geo = gkgeo(norte, este);
        // As in FragmentMTG2: the latitude must fall in Colombia, and the longitude within
        // 1.5° of the origin's meridian (both edges for "1", the western one for the others).
        if (geo[0] > 13.5 || geo[0] < -4.25) {
            mensaje("Verifique que todas las coordenadas ingresadas correspondan a Colombia");
            return null;
        }
        double finalLongitude = geo[1];
        if ((origen.equals("1") && (finalLongitude > -66.57750792 || finalLongitude < -69.57750792))
                || (origen.equals("2") && (finalLongitude >= -69.57750792 || finalLongitude < -72.57750792))
                || (origen.equals("3") && (finalLongitude >= -72.57750792 || finalLongitude < -75.57750792))
                || (origen.equals("4") && (finalLongitude >= -75.57750792 || finalLongitude < -78.57750792))
                || (origen.equals("5") && (finalLongitude >= -78.57750792 || finalLongitude < -81.57750792))) {
            mensaje("Verifique que todas las coordenadas ingresadas correspondan al origen seleccionado");
            return null;
        }
        return geo;
    }

    /**
     * Gauss-Krüger north/east of the origin xyo to latitude/longitude in degrees: the inverse
     * transformation of the file converter FragmentMTG2 (latitude of origin 0 with the false
     * northing fn carried to it, false easting fe, scale 1).
     */
    private double[] gkgeo(double norte, double este) {
        double a, ee, e, c0, k0, fe, fn, ep2;
            a=Double.valueOf(6378137);
            ee=Double.valueOf(0.00669438000426083);
            e=Double.valueOf(0.0818191909289063);
            c0=Double.valueOf(0.0);
            k0=Double.valueOf(1.0);
            fe=Double.valueOf(1000000);
            fn=Double.valueOf(491767.5344);
            ep2=Double.valueOf(0.0067394967565869);
        // Transformación inversa de Gauss-Krüger a coordenadas geográficas
        double norteleido = norte;
        double esteleido = este;
        double arcFactor = 1.0 - ee / 4.0;
        double meridianArc = a * ((arcFactor - Math.pow(e, 4.0) * 3.0 / 64.0 - Math.pow(e, 6.0) * 5.0 / 256.0)
                * Math.toRadians(c0) - (ee * 3.0 / 8.0
                + Math.pow(e, 4.0) * 3.0 / 32.0 + Math.pow(e, 6.0) * 45.0 / 1024.0)
                * Math.sin(Math.toRadians(c0) * 2.0) + (Math.pow(e, 4.0) * 15.0 / 256.0
                + Math.pow(e, 6.0) * 45.0 / 1024.0)
                * Math.sin(Math.toRadians(c0) * 4.0)
                - Math.pow(e, 6.0) * 35.0 / 3072.0 * Math.sin(Math.toRadians(c0) * 6.0))
                + (fn - norteleido) / k0;
        double oneMinusEe = 1.0 - ee;
        double factorE1 = (1.0 - Math.sqrt(oneMinusEe)) / (Math.sqrt(oneMinusEe) + 1.0);
        double mu = meridianArc / (a
                * (arcFactor - Math.pow(e, 4.0) * 3.0 / 64.0 - Math.pow(e, 6.0) * 5.0 / 256.0));
        double phi1 = mu + (factorE1 * 3.0 / 2.0
                - Math.pow(factorE1, 3.0) * 27.0 / 32.0) * Math.sin(mu * 2.0)
                + (Math.pow(factorE1, 2.0) * 21.0 / 16.0 - Math.pow(factorE1, 4.0) * 55.0 / 32.0)
                * Math.sin(mu * 4.0)
                + Math.pow(factorE1, 3.0) * 151.0 / 96.0 * Math.sin(mu * 6.0)
                + Math.pow(factorE1, 4.0) * 1097.0 / 512.0 * Math.sin(mu * 8.0);
        double cTerm = Math.pow(Math.cos(phi1), 2.0) * ep2;
        double tTerm = Math.pow(Math.tan(phi1), 2.0);
        double nuRadius = a / Math.sqrt(1.0 - Math.pow(Math.sin(phi1), 2.0) * ee);
        double rhoRadius = oneMinusEe * a / Math.pow(1.0 - Math.pow(Math.sin(phi1), 2.0) * ee, 1.5);
        double dTerm = (esteleido - fe) / (nuRadius * k0);
        double finalLatitude = -(phi1 - nuRadius * Math.tan(phi1) / rhoRadius
                * (Math.pow(dTerm, 2.0) / 2.0 - (tTerm * 3.0 + 5.0 + 10.0 * cTerm
                - Math.pow(cTerm, 2.0) * 4.0 - 9.0 * ep2) * Math.pow(dTerm, 4.0)
                / 24.0 + (61.0 + 90.0 * tTerm + 298.0 * cTerm
                + Math.pow(tTerm, 2.0) * 45.0 - 252.0 * ep2
                - Math.pow(cTerm, 2.0) * 3.0) * Math.pow(dTerm, 6.0) / 720.0))
                * 57.29577951308232;
        double finalLongitude = xyo + Math.toDegrees((dTerm
                - (tTerm * 2.0 + 1.0 + cTerm) * Math.pow(dTerm, 3.0) / 6.0 + (5.0
                - cTerm * 2.0 + 28.0 * tTerm - Math.pow(cTerm, 2.0) * 3.0
                + 8.0 * ep2 + Math.pow(tTerm, 2.0) * 24.0) * Math.pow(dTerm, 5.0)
                / 120.0) / Math.cos(phi1));
        return new double[]{finalLatitude, finalLongitude};
    }
}
