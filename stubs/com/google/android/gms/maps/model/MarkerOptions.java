// Stand-in for Google Maps (com.google.android.gms.maps), which is not served here and whose map is
// drawn by Google's renderer from Google's servers. Written from the app's calls; see README "Stand-ins".
package com.google.android.gms.maps.model;

/** What a new marker starts with: GoogleMap.addMarker makes the Marker from it. */
public final class MarkerOptions {
    LatLng posicion;
    String titulo;
    BitmapDescriptor icono;
    boolean arrastrable;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng posicion) {
        this.posicion = posicion;
        return this;
    }

    public MarkerOptions title(String titulo) {
        this.titulo = titulo;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icono) {
        this.icono = icono;
        return this;
    }

    public MarkerOptions draggable(boolean arrastrable) {
        this.arrastrable = arrastrable;
        return this;
    }

    public LatLng getPosition() {
        return posicion;
    }
}
