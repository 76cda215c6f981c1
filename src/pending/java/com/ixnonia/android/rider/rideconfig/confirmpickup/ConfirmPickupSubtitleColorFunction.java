/*
 * Stateless Function1 that casts its argument to ConfirmPickupEvent and returns
 * ConfirmPickupView.selectSubtitleColor of it, so one instance can be reused.
 */
package com.ixnonia.android.rider.rideconfig.confirmpickup;

import kotlin.jvm.functions.Function1;

public final class ConfirmPickupSubtitleColorFunction implements Function1 {
    public ConfirmPickupSubtitleColorFunction() {
    }

    @Override
    public final Object invoke(Object obj) {
        return ConfirmPickupView.selectSubtitleColor((ConfirmPickupEvent) obj);
    }
}
