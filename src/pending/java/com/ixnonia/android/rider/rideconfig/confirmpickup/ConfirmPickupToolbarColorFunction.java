/*
 * Stateless Function1 that casts its argument to ConfirmPickupEvent and returns
 * ConfirmPickupView.selectToolbarColor of it; it has no fields to share.
 */
package com.ixnonia.android.rider.rideconfig.confirmpickup;

import kotlin.jvm.functions.Function1;

public final class ConfirmPickupToolbarColorFunction implements Function1 {
    public ConfirmPickupToolbarColorFunction() {
    }

    @Override
    public final Object invoke(Object obj) {
        return ConfirmPickupView.selectToolbarColor((ConfirmPickupEvent) obj);
    }
}
