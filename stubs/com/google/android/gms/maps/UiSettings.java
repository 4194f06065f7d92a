// Stand-in for Google Maps (com.google.android.gms.maps), which is not served here and whose map is
// drawn by Google's renderer from Google's servers. Written from the app's calls; see README "Stand-ins".
package com.google.android.gms.maps;

/** The map's own controls that the app switches. */
public final class UiSettings {
    private final GoogleMap mapa;
    boolean botonUbicacion = true;

    UiSettings(GoogleMap mapa) {
        this.mapa = mapa;
    }

    /** The my-location button shows while this is on and the my-location layer is on. */
    public void setMyLocationButtonEnabled(boolean activo) {
        botonUbicacion = activo;
        mapa.mostrarBotonUbicacion();
    }
}
