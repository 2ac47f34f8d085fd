// Stand-in for Google Maps (the real one needs the Play Services app): it only holds state, no rendering.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
