/*
 * Builds the booking payment from the selected item's q value plus the rememberPayment flag fixed
 * at construction, which may be null.
 */
package com.ixnonia.android.rider.rideconfig

import c8.E_2
import com.ixnonia.android.rider.api.ixnonia.request.BookOnDemandRideRequest
import com.ixnonia.android.rider.util.Optional
import io.reactivex.rxjava3.functions.Function

class PaymentMapper(
    private val rememberPayment: Boolean?,
) : Function<E_2, Optional<BookOnDemandRideRequest.Payment>> {
    override fun apply(it: E_2): Optional<BookOnDemandRideRequest.Payment> {
        // The Optional always holds a value here; RideBookingFunction reads it through
        // valueOrNull.
        return Optional(
            BookOnDemandRideRequest.Payment(
                paymentId = it.q,
                rememberPayment = rememberPayment
            )
        )
    }
}
