// Stand-in for Places (com.google.android.libraries.places): its place search is a Google server and
// screen, not served here. The search screen is the host's (the start command, a test): it answers the
// intent that Autocomplete.IntentBuilder builds. Written from the app's calls; see README "Stand-ins".
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/** A place the search screen answered with. */
public final class Place {
    /** The data a search asks the search screen to return. */
    public enum Field {
        ADDRESS, LAT_LNG, NAME
    }

    private final LatLng latLng;

    /** Made by Autocomplete.getPlaceFromIntent. */
    public Place(LatLng latLng) {
        this.latLng = latLng;
    }

    /** The position, or null when the answer had none. */
    public LatLng getLatLng() {
        return latLng;
    }
}
