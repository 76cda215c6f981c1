/*
 * Describes an on-demand ride booking with the rider's capacity, wheelchair and bicycle needs, the
 * service, and the pickup and dropoff places.
 */
package com.ixnonia.android.rider.api.ixnonia.request

import com.ixnonia.android.rider.api.ixnonia.common.OnDemandPlace

data class BookOnDemandRideRequest(
    val capacity: Int,
    val wheelchair: Boolean,
    val bicycle: Boolean,
    val serviceId: String,
    val dropoff: OnDemandPlace,
    val pickup: OnDemandPlace,
    var payment: Payment? = null,
    val source: String = BOOK_RIDE_SOURCE,
) {

    companion object {
        private const val BOOK_RIDE_SOURCE = "rider_microtransit"
    }

    /**
     * Acceptance of the latest terms stays null unless a caller sets it.
     */
    data class Payment(
        val stripeToken: String,
        val acceptedLatestTerms: Boolean? = null
    )
}
