// Stand-in for Places (com.google.android.libraries.places): its place search is a Google server and
// screen, not served here. The search screen is the host's (the start command, a test): it answers the
// intent that Autocomplete.IntentBuilder builds. Written from the app's calls; see README "Stand-ins".
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String clave;

    private Places() {
    }

    /** Keeps the API key; the search needs it. */
    public static void initialize(Context context, String apiKey) {
        clave = apiKey;
    }

    public static boolean isInitialized() {
        return clave != null;
    }
}
