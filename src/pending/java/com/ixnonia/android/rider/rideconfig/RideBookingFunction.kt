/*
 * Books an on-demand ride once an optional payment is available. The trip options fixed at
 * construction are combined with that payment into one request and sent for the given agency and
 * service. The reply is then handed to RideBookedConsumer for saving and push setup, to
 * RideDetailStateMapper for the success state, and to BookingErrorRecovery for failures.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.api.ixnonia.common.OnDemandPlace
import com.ixnonia.android.rider.api.ixnonia.request.BookOnDemandRideRequest
import com.ixnonia.android.rider.util.Optional
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class RideBookingFunction(
    private val passengerCount: Int,
    private val wheelchair: Boolean,
    private val bicycle: Boolean,
    private val note: String,
    private val pickup: OnDemandPlace,
    private val dropoff: OnDemandPlace,
    private val interactor: RideConfigInteractor,
    private val agencyId: String,
    private val serviceId: String,
    private val context: BookingContext,
) : Function<Optional<BookOnDemandRideRequest.Payment>, ObservableSource<out RideConfigState>> {
    override fun apply(it: Optional<BookOnDemandRideRequest.Payment>): ObservableSource<out RideConfigState> {
        // An empty Optional yields a null payment, so the request can be sent without one.
        val bookRideRequest = BookOnDemandRideRequest(
            passengerCount = passengerCount,
            wheelchair = wheelchair,
            bicycle = bicycle,
            note = note,
            pickup = pickup,
            dropoff = dropoff,
            payment = it.valueOrNull,
        )
        // Each call creates a fresh RideBookedConsumer and BookingErrorRecovery, both bound to
        // this function's interactor; the consumer reuses agencyId for the push update.
        return interactor.api.bookOnDemandRide(
            agencyId = agencyId,
            serviceId = serviceId,
            body = bookRideRequest
        )
            .j(RideBookedConsumer(interactor, agencyId))
            .o(RideDetailStateMapper)
            .u(BookingErrorRecovery(interactor, context))
    }
}
