// Stand-in for Google Maps (com.google.android.gms.maps), which is not served here and whose map is
// drawn by Google's renderer from Google's servers. Written from the app's calls; see README "Stand-ins".
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** A change of camera made by CameraUpdateFactory: a point and zoom, or a box to fit in the map. */
public final class CameraUpdate {
    /** Width of the whole world, in dp, at zoom 0 (it doubles at each zoom level). */
    private static final double MUNDO_DP = 256.0;

    private final LatLng destino;
    private final float zoom;
    private final LatLngBounds limites;
    private final int relleno;

    CameraUpdate(LatLng destino, float zoom, LatLngBounds limites, int relleno) {
        this.destino = destino;
        this.zoom = zoom;
        this.limites = limites;
        this.relleno = relleno;
    }

    /**
     * The camera after this update, on a map {@code anchoPx} × {@code altoPx} pixels. A box is
     * centred and given the largest zoom at which it fits inside the map less the padding on each
     * side (Web Mercator); the map must have been laid out for that.
     */
    CameraPosition aplicar(int anchoPx, int altoPx, float densidad) {
        if (limites == null) {
            return new CameraPosition(destino, zoom);
        }
        double anchoDp = (anchoPx - 2.0 * relleno) / densidad;
        double altoDp = (altoPx - 2.0 * relleno) / densidad;
        if (anchoDp <= 0 || altoDp <= 0) {
            throw new IllegalStateException("The map has no size left for the bounds and padding; "
                    + "wait until it is laid out");
        }
        double ySur = mercator(limites.southwest.latitude);
        double yNorte = mercator(limites.northeast.latitude);
        double fraccionX = (limites.northeast.longitude - limites.southwest.longitude) / 360.0;
        double fraccionY = (yNorte - ySur) / (2.0 * Math.PI);
        double zoomX = log2(anchoDp / (MUNDO_DP * fraccionX));
        double zoomY = log2(altoDp / (MUNDO_DP * fraccionY));
        double latCentro = Math.toDegrees(Math.atan(Math.sinh((ySur + yNorte) / 2.0)));
        double lonCentro = (limites.southwest.longitude + limites.northeast.longitude) / 2.0;
        return new CameraPosition(new LatLng(latCentro, lonCentro), (float) Math.min(zoomX, zoomY));
    }

    private static double mercator(double latitud) {
        return Math.log(Math.tan(Math.PI / 4.0 + Math.toRadians(latitud) / 2.0));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2.0);
    }
}
