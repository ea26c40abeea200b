// Stand-in for OnMapReadyCallback of the Google Maps Android API
// (com.google.android.gms:play-services-maps), which is not served here.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
