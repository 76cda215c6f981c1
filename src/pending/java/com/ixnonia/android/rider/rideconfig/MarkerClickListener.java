/*
 * Routes Google Maps marker taps to RideConfigView.onMarkerTapped for the stored view.
 */
package com.ixnonia.android.rider.rideconfig;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    public final RideConfigView rideConfig;

    public MarkerClickListener(RideConfigView rideConfig) {
        this.rideConfig = rideConfig;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Returning true tells the map the tap is handled, which skips its default marker
        // behavior.
        return RideConfigView.onMarkerTapped(this.rideConfig, marker);
    }
}
