// Stand-in for Places (com.google.android.libraries.places): its place search is a Google server and
// screen, not served here. The search screen is the host's (the start command, a test): it answers the
// intent that Autocomplete.IntentBuilder builds. Written from the app's calls; see README "Stand-ins".
package com.google.android.libraries.places.widget;

import android.app.Activity;

/** The search screen's result codes (the screen itself is the host's). */
public final class AutocompleteActivity {
    /** The search failed; the result intent carries a Status (see Autocomplete.getStatusFromIntent). */
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    private AutocompleteActivity() {
    }
}
