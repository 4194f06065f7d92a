// Stand-in for Google Maps (com.google.android.gms.maps), which is not served here and whose map is
// drawn by Google's renderer from Google's servers. Written from the app's calls; see README "Stand-ins".
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng punto, float zoom) {
        return new CameraUpdate(punto, zoom, null, 0);
    }

    /** Fits the box in the map, {@code relleno} pixels in from each edge. */
    public static CameraUpdate newLatLngBounds(LatLngBounds limites, int relleno) {
        return new CameraUpdate(null, 0.0f, limites, relleno);
    }
}
