// Stand-in for Places (com.google.android.libraries.places): its place search is a Google server and
// screen, not served here. The search screen is the host's (the start command, a test): it answers the
// intent that Autocomplete.IntentBuilder builds. Written from the app's calls; see README "Stand-ins".
package com.google.android.libraries.places.api.model;

/** The kinds of place a prediction request is limited to. */
public enum TypeFilter {
    ADDRESS
}
