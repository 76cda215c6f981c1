/*
 * Stateless Function1 that casts its argument to ConfirmPickupEvent and returns
 * ConfirmPickupView.selectPudoTint of it; it has no fields to share.
 */
package com.ixnonia.android.rider.rideconfig.confirmpickup;

import kotlin.jvm.functions.Function1;

public final class ConfirmPickupPudoTintFunction implements Function1 {
    public ConfirmPickupPudoTintFunction() {
    }

    @Override
    public final Object invoke(Object obj) {
        return ConfirmPickupView.selectPudoTint((ConfirmPickupEvent) obj);
    }
}
