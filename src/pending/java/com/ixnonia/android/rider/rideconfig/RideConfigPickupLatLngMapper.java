/*
 * A Function1 adapter that casts its argument to RideConfigViewModel and returns
 * RideConfigView.pickupLatLngOf for it.
 */
package com.ixnonia.android.rider.rideconfig;

import kotlin.jvm.functions.Function1;

public final class RideConfigPickupLatLngMapper implements Function1 {
    @Override
    public final Object invoke(Object argument) {
        return RideConfigView.pickupLatLngOf((RideConfigViewModel) argument);
    }
}
