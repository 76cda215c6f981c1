/*
 * Extracts the nested BookRideButtonViewModel from each RideConfigViewModel, so the button can
 * bind to its own sub-model stream.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

internal object RideModeMapper: Function<RideConfigViewModel, BookRideButtonViewModel> {
    override fun apply(it: RideConfigViewModel): BookRideButtonViewModel {
        return it.bookRideButtonViewModel
    }
}
