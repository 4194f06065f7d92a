// Stand-in for Google Maps (com.google.android.gms.maps), which is not served here and whose map is
// drawn by Google's renderer from Google's servers. Written from the app's calls; see README "Stand-ins".
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** What a new polyline starts with: GoogleMap.addPolyline makes the Polyline from it. */
public final class PolylineOptions {
    final List<LatLng> puntos = new ArrayList<>();
    boolean pulsable;

    public PolylineOptions() {
    }

    public PolylineOptions addAll(Iterable<LatLng> puntos) {
        for (LatLng punto : puntos) {
            this.puntos.add(punto);
        }
        return this;
    }

    public PolylineOptions clickable(boolean pulsable) {
        this.pulsable = pulsable;
        return this;
    }
}
