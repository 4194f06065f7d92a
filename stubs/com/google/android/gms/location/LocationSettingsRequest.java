// Stand-in for the fused location provider and location settings (com.google.android.gms.location),
// which need Google Play services on a device. Answers from the platform LocationManager (Robolectric's
// here, where the start command or a test reports the position). Written from the app's calls; see README.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

/** The location requests whose settings SettingsClient checks. */
public final class LocationSettingsRequest {
    final List<LocationRequest> solicitudes;
    final boolean mostrarSiempre;

    private LocationSettingsRequest(List<LocationRequest> solicitudes, boolean mostrarSiempre) {
        this.solicitudes = solicitudes;
        this.mostrarSiempre = mostrarSiempre;
    }

    public static final class Builder {
        private final List<LocationRequest> solicitudes = new ArrayList<>();
        private boolean mostrarSiempre;

        public Builder() {
        }

        public Builder addLocationRequest(LocationRequest solicitud) {
            solicitudes.add(solicitud);
            return this;
        }

        public Builder setAlwaysShow(boolean mostrarSiempre) {
            this.mostrarSiempre = mostrarSiempre;
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(new ArrayList<>(solicitudes), mostrarSiempre);
        }
    }
}
