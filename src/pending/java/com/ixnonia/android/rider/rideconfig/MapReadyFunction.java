/*
 * Wraps a RideConfigView and its RegionsAndBounds as a Kotlin Function1: invoke casts its argument
 * to GoogleMap and returns RideConfigView.drawServiceRegionOn(regions, rideConfig, map).
 */
package com.ixnonia.android.rider.rideconfig;

import com.google.android.gms.maps.GoogleMap;
import com.ixnonia.android.rider.data.RegionsAndBounds;

import kotlin.jvm.functions.Function1;

public final class MapReadyFunction implements Function1 {
    public final RegionsAndBounds regions;
    public final RideConfigView rideConfig;

    public MapReadyFunction(RideConfigView rideConfig, RegionsAndBounds regions) {
        this.regions = regions;
        this.rideConfig = rideConfig;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-map argument throws ClassCastException.
        return RideConfigView.drawServiceRegionOn(this.regions, this.rideConfig, (GoogleMap) obj);
    }
}
