/*
 * Stateless Function1 that casts its argument to ConfirmPickupEvent and returns
 * ConfirmPickupView.selectIconTint of it, so one instance can be reused.
 */
package com.ixnonia.android.rider.rideconfig.confirmpickup;

import kotlin.jvm.functions.Function1;

public final class ConfirmPickupIconTintFunction implements Function1 {
    public ConfirmPickupIconTintFunction() {
    }

    @Override
    public final Object invoke(Object obj) {
        return ConfirmPickupView.selectIconTint((ConfirmPickupEvent) obj);
    }
}
