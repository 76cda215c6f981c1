/*
 * OnMapReadyCallback that captures a map view and bounds at construction. Once the GoogleMap is
 * ready, it passes the map, those bounds and the view to InTripMapView.fitBounds.
 */
package com.ixnonia.android.rider.tripplanner.intrip;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLngBounds;

public final class MapBoundsCallback implements OnMapReadyCallback {
    public final InTripMapView mapView;
    /**
     * Final, so a different bounds value needs a new callback instance.
     */
    public final LatLngBounds bounds;

    public MapBoundsCallback(InTripMapView mapView, LatLngBounds bounds) {
        this.mapView = mapView;
        this.bounds = bounds;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        InTripMapView.fitBounds(googleMap, this.bounds, this.mapView);
    }
}
