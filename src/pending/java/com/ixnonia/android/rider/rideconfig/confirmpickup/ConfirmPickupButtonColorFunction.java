/*
 * Stateless Function1 that casts its argument to ConfirmPickupEvent and returns
 * ConfirmPickupView.selectButtonColor of it, so one instance can be reused.
 */
package com.ixnonia.android.rider.rideconfig.confirmpickup;

import kotlin.jvm.functions.Function1;

public final class ConfirmPickupButtonColorFunction implements Function1 {
    public ConfirmPickupButtonColorFunction() {
    }

    @Override
    public final Object invoke(Object obj) {
        return ConfirmPickupView.selectButtonColor((ConfirmPickupEvent) obj);
    }
}
