/*
 * Kotlin Function1 with no state that returns ConfirmPickupView.selectTitleColor for a
 * ConfirmPickupEvent argument.
 */
package com.ixnonia.android.rider.rideconfig.confirmpickup;

import kotlin.jvm.functions.Function1;

public final class ConfirmPickupTitleColorFunction implements Function1 {
    public ConfirmPickupTitleColorFunction() {
    }

    @Override
    public final Object invoke(Object obj) {
        // A wrongly typed argument throws ClassCastException before the selector runs.
        return ConfirmPickupView.selectTitleColor((ConfirmPickupEvent) obj);
    }
}
