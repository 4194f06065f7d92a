// Stand-in for Places (com.google.android.libraries.places): its place search is a Google server and
// screen, not served here. The search screen is the host's (the start command, a test): it answers the
// intent that Autocomplete.IntentBuilder builds. Written from the app's calls; see README "Stand-ins".
package com.google.android.libraries.places.widget.model;

/** How the search screen shows: over the app's screen. */
public enum AutocompleteActivityMode {
    OVERLAY
}
