/*
 * Recovers from booking errors by handing them to the interactor, which builds the replacement
 * state stream.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class BookingErrorRecovery(
    private val interactor: RideConfigInteractor,
    private val context: BookingContext,
) : Function<Throwable, ObservableSource<out RideConfigState>> {
    /**
     * The phone number is read from the booking context when an error arrives, not at
     * construction.
     */
    override fun apply(error: Throwable) = interactor.mapErrorToState(
        error = error,
        phoneNumber = context.bookingDetails().phoneNumber()
    )
}
