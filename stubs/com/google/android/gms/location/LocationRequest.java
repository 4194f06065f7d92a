// Stand-in for the fused location provider and location settings (com.google.android.gms.location),
// which need Google Play services on a device. Answers from the platform LocationManager (Robolectric's
// here, where the start command or a test reports the position). Written from the app's calls; see README.
package com.google.android.gms.location;

/** How often and how precisely the app wants positions; here it only feeds the settings check. */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int prioridad = PRIORITY_HIGH_ACCURACY;
    long intervalo;
    long intervaloMinimo;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int prioridad) {
        this.prioridad = prioridad;
        return this;
    }

    public LocationRequest setInterval(long milisegundos) {
        intervalo = milisegundos;
        return this;
    }

    public LocationRequest setFastestInterval(long milisegundos) {
        intervaloMinimo = milisegundos;
        return this;
    }
}
