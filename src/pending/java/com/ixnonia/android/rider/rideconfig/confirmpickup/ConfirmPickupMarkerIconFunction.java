/*
 * Stateless Function1 that casts its argument to ConfirmPickupEvent and returns
 * ConfirmPickupView.selectMarkerIcon of it; it has no fields to share.
 */
package com.ixnonia.android.rider.rideconfig.confirmpickup;

import kotlin.jvm.functions.Function1;

public final class ConfirmPickupMarkerIconFunction implements Function1 {
    public ConfirmPickupMarkerIconFunction() {
    }

    @Override
    public final Object invoke(Object obj) {
        return ConfirmPickupView.selectMarkerIcon((ConfirmPickupEvent) obj);
    }
}
