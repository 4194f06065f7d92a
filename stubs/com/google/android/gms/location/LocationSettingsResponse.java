// Stand-in for the fused location provider and location settings (com.google.android.gms.location),
// which need Google Play services on a device. Answers from the platform LocationManager (Robolectric's
// here, where the start command or a test reports the position). Written from the app's calls; see README.
package com.google.android.gms.location;

/** The answer of a settings check that passed. */
public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
