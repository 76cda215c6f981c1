/*
 * A Function1 that captures a view and a padding value; given a GoogleMap, it returns the result
 * of RideConfigView.setupMap.
 */
package com.ixnonia.android.rider.rideconfig;

import com.google.android.gms.maps.GoogleMap;

import kotlin.jvm.functions.Function1;

public final class RideConfigMapCallback implements Function1 {
    /**
     * The padding is fixed when the callback is built, so every invoke passes this same value.
     */
    public final int padding;
    public final RideConfigView view;

    public RideConfigMapCallback(RideConfigView rideConfigView, int padding) {
        this.padding = padding;
        this.view = rideConfigView;
    }

    @Override
    public final Object invoke(Object argument) {
        RideConfigView rideConfigView = this.view;
        GoogleMap googleMap = (GoogleMap) argument;
        return RideConfigView.setupMap(this.padding, rideConfigView, googleMap);
    }
}
