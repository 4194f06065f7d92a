// Stand-in for Google Maps (com.google.android.gms.maps), which is not served here and whose map is
// drawn by Google's renderer from Google's servers. Written from the app's calls; see README "Stand-ins".
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** What a new polygon starts with: GoogleMap.addPolygon makes the Polygon from it. */
public final class PolygonOptions {
    final List<LatLng> puntos = new ArrayList<>();
    boolean pulsable;

    public PolygonOptions() {
    }

    public PolygonOptions addAll(Iterable<LatLng> puntos) {
        for (LatLng punto : puntos) {
            this.puntos.add(punto);
        }
        return this;
    }

    public PolygonOptions clickable(boolean pulsable) {
        this.pulsable = pulsable;
        return this;
    }
}
