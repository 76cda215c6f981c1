/*
 * OnMapReadyCallback that keeps a map view and bounds from construction. When the GoogleMap is
 * ready, it passes the map, the bounds and the view to InTripMapView.fitBoundsAnimated.
 */
package com.ixnonia.android.rider.tripplanner.intrip;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLngBounds;

public final class MapCenterCallback implements OnMapReadyCallback {
    public final InTripMapView mapView;
    /**
     * Fixed at construction; later bounds require a new callback.
     */
    public final LatLngBounds bounds;

    public MapCenterCallback(InTripMapView mapView, LatLngBounds bounds) {
        this.mapView = mapView;
        this.bounds = bounds;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        InTripMapView.fitBoundsAnimated(googleMap, this.bounds, this.mapView);
    }
}
