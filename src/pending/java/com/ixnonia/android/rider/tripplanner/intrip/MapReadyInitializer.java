/*
 * Stateless OnMapReadyCallback that passes the ready GoogleMap to InTripMapView.clearMapAsync;
 * having no fields, one instance can be reused.
 */
package com.ixnonia.android.rider.tripplanner.intrip;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public final class MapReadyInitializer implements OnMapReadyCallback {
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        InTripMapView.clearMapAsync(googleMap);
    }
}
