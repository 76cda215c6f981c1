/*
 * Kotlin Function1 with no state that returns ConfirmPickupView.selectEnabled for a
 * ConfirmPickupEvent argument.
 */
package com.ixnonia.android.rider.rideconfig.confirmpickup;

import kotlin.jvm.functions.Function1;

public final class ConfirmPickupEnabledFunction implements Function1 {
    public ConfirmPickupEnabledFunction() {
    }

    @Override
    public final Object invoke(Object obj) {
        // Any argument that is not a ConfirmPickupEvent throws ClassCastException here.
        return ConfirmPickupView.selectEnabled((ConfirmPickupEvent) obj);
    }
}
