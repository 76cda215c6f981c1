/*
 * Stateless Function1 that casts its argument to ConfirmPickupEvent and returns
 * ConfirmPickupView.selectTextColor of it; it has no fields to share.
 */
package com.ixnonia.android.rider.rideconfig.confirmpickup;

import kotlin.jvm.functions.Function1;

public final class ConfirmPickupTextColorFunction implements Function1 {
    public ConfirmPickupTextColorFunction() {
    }

    @Override
    public final Object invoke(Object obj) {
        return ConfirmPickupView.selectTextColor((ConfirmPickupEvent) obj);
    }
}
