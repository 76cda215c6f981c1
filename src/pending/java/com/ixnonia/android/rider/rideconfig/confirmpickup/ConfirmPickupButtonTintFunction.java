/*
 * Stateless Function1 that casts its argument to ConfirmPickupEvent and returns
 * ConfirmPickupView.selectButtonTint of it; it has no fields to share.
 */
package com.ixnonia.android.rider.rideconfig.confirmpickup;

import kotlin.jvm.functions.Function1;

public final class ConfirmPickupButtonTintFunction implements Function1 {
    public ConfirmPickupButtonTintFunction() {
    }

    @Override
    public final Object invoke(Object obj) {
        return ConfirmPickupView.selectButtonTint((ConfirmPickupEvent) obj);
    }
}
