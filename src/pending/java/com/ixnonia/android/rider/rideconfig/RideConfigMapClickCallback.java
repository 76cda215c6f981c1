/*
 * A Function1 that captures a view and MapBounds; given a GoogleMap, it returns
 * RideConfigView.applyCameraBoundsTo for those bounds, the view and the map.
 */
package com.ixnonia.android.rider.rideconfig;

import com.google.android.gms.maps.GoogleMap;

import kotlin.jvm.functions.Function1;

public final class RideConfigMapClickCallback implements Function1 {
    /**
     * The bounds are captured once, so each invoke applies the same bounds.
     */
    public final MapBounds mapBounds;
    public final RideConfigView view;

    public RideConfigMapClickCallback(RideConfigView rideConfigView, MapBounds mapBounds) {
        this.mapBounds = mapBounds;
        this.view = rideConfigView;
    }

    @Override
    public final Object invoke(Object argument) {
        RideConfigView rideConfigView = this.view;
        GoogleMap googleMap = (GoogleMap) argument;
        return RideConfigView.applyCameraBoundsTo(this.mapBounds, rideConfigView, googleMap);
    }
}
