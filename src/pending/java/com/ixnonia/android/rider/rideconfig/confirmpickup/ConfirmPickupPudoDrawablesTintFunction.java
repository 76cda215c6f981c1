/*
 * Stateless Function1 that casts its argument to ConfirmPickupEvent and returns
 * ConfirmPickupView.selectPudoDrawablesTint of it, so one instance can be reused freely.
 */
package com.ixnonia.android.rider.rideconfig.confirmpickup;

import kotlin.jvm.functions.Function1;

public final class ConfirmPickupPudoDrawablesTintFunction implements Function1 {
    public ConfirmPickupPudoDrawablesTintFunction() {
    }

    @Override
    public final Object invoke(Object obj) {
        return ConfirmPickupView.selectPudoDrawablesTint((ConfirmPickupEvent) obj);
    }
}
