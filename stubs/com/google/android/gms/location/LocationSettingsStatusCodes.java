// Stand-in for the fused location provider and location settings (com.google.android.gms.location),
// which need Google Play services on a device. Answers from the platform LocationManager (Robolectric's
// here, where the start command or a test reports the position). Written from the app's calls; see README.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

/** The settings check's failure codes: RESOLUTION_REQUIRED (inherited) and SETTINGS_CHANGE_UNAVAILABLE. */
public final class LocationSettingsStatusCodes extends CommonStatusCodes {
    /** The settings cannot be fixed on this device (it has no GPS). */
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 100;

    private LocationSettingsStatusCodes() {
    }
}
