/*
 * A Function1 adapter that casts its argument to RideConfigViewModel and returns
 * RideConfigView.sheetStateOf for it.
 */
package com.ixnonia.android.rider.rideconfig;

import kotlin.jvm.functions.Function1;

public final class RideConfigSheetStateMapper implements Function1 {
    @Override
    public final Object invoke(Object argument) {
        return RideConfigView.sheetStateOf((RideConfigViewModel) argument);
    }
}
