// Stand-in for Google Maps (com.google.android.gms.maps), which is not served here and whose map is
// drawn by Google's renderer from Google's servers. Written from the app's calls; see README "Stand-ins".
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
