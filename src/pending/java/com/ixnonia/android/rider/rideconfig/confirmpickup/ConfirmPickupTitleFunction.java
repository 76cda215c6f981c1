/*
 * Stateless Function1 that casts its argument to ConfirmPickupEvent and returns
 * ConfirmPickupView.selectTitle of it, so one instance can be reused.
 */
package com.ixnonia.android.rider.rideconfig.confirmpickup;

import kotlin.jvm.functions.Function1;

public final class ConfirmPickupTitleFunction implements Function1 {
    public ConfirmPickupTitleFunction() {
    }

    @Override
    public final Object invoke(Object obj) {
        return ConfirmPickupView.selectTitle((ConfirmPickupEvent) obj);
    }
}
