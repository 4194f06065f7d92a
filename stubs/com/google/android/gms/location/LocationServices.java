// Stand-in for the fused location provider and location settings (com.google.android.gms.location),
// which need Google Play services on a device. Answers from the platform LocationManager (Robolectric's
// here, where the start command or a test reports the position). Written from the app's calls; see README.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
