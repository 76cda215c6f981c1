/*
 * Holds one on-demand ride as read from JSON by Gson, whose SerializedName annotations map wire
 * names such as "pickup" and "no_show" onto these fields and enum constants. getRideStatus
 * combines the raw Status with the schedule's pickup stop to pick a display RideStatus. getEtaType
 * starts from that result and adds the dropoff stop to choose which kind of ETA applies, so both
 * results follow the schedule.
 */
package com.ixnonia.android.rider.api.ixnonia.response

import ride.EtaType
import ride.RideStatus
import com.ixnonia.android.rider.api.ixnonia.common.OnDemandPlace
import java.util.Date
import com.google.gson.annotations.SerializedName

data class OnDemandRide(
    var rideId: String,
    var agency: String,
    var agencyLongName: String,
    var agencyPhone: String?,
    var agencyTokenTransitAccountId: String?,
    var serviceTokenTransitUseDeeplink: Boolean = false,
    var serviceId: String,
    var serviceName: String,
    var serviceColor: String,
    var status: Status,
    var fare: Fare?,
    @SerializedName("pickup")
    var requestedPickup: OnDemandPlace,
    @SerializedName("dropoff")
    var requestedDropoff: OnDemandPlace,
    var schedule: Schedule?,
    var terminalReason: String?,
    var createdAt: Date?,
    var rider: Rider
) {

    @Suppress("unused")
    enum class Status {
        @SerializedName("pending")
        PENDING,

        @SerializedName("in_progress")
        IN_PROGRESS,

        @SerializedName("complete")
        COMPLETE,

        @SerializedName("canceled")
        CANCELED,

        @SerializedName("no_show")
        NO_SHOW,

        @SerializedName("needs_approval")
        NEEDS_APPROVAL,

        @SerializedName("denied")
        DENIED;

        /**
         * PENDING, IN_PROGRESS and NEEDS_APPROVAL are the only non-terminal states.
         */
        fun isTerminal() = this == COMPLETE || this == CANCELED || this == NO_SHOW || this == DENIED

        fun isCancellable() = this == PENDING || this == NEEDS_APPROVAL

        fun isDeepLinkEligible() = this == PENDING || this == IN_PROGRESS
    }

    fun getRideStatus(): RideStatus {
        val isNextPickup = schedule?.pickup?.isNext() ?: false

        return when {
            status == Status.NO_SHOW -> RideStatus.CANCELED_BY_DRIVER
            status == Status.CANCELED -> RideStatus.CANCELED
            status == Status.DENIED -> RideStatus.DENIED
            status == Status.NEEDS_APPROVAL -> RideStatus.NEEDS_APPROVAL
            // The PENDING branches run in this order. A missing schedule gives BOOKED. A schedule
            // with a null pickup makes isNextPickup false, which gives SCHEDULED. A pickup with
            // interimStopCount 0 gives DRIVER_EN_ROUTE.
            status == Status.PENDING && schedule == null -> RideStatus.BOOKED
            status == Status.PENDING && !isNextPickup -> RideStatus.SCHEDULED
            status == Status.PENDING && isNextPickup -> RideStatus.DRIVER_EN_ROUTE
            status == Status.IN_PROGRESS -> RideStatus.ON_TRIP
            status == Status.COMPLETE -> RideStatus.COMPLETE
            else -> RideStatus.LOADING
        }
    }

    fun getEtaType(): EtaType {
        val status = getRideStatus()

        val isNextDropoff = schedule?.dropoff?.isNext() ?: false

        // Only booked, scheduled, en-route and on-trip rides get an ETA; every other RideStatus
        // falls through to NONE.
        return when {
            status == RideStatus.BOOKED || status == RideStatus.SCHEDULED -> EtaType.ESTIMATED_PICKUP
            status == RideStatus.DRIVER_EN_ROUTE -> EtaType.LIVE_PICKUP
            // An on-trip ride with dropoff interimStopCount 2, or with no schedule or dropoff at
            // all, gets an estimated dropoff; only a count of 0 gives a live one.
            status == RideStatus.ON_TRIP && !isNextDropoff -> EtaType.ESTIMATED_DROPOFF
            status == RideStatus.ON_TRIP && isNextDropoff -> EtaType.LIVE_DROPOFF
            else -> EtaType.NONE
        }
    }

    data class Schedule(
        var pickup: ScheduledStop?,
        var dropoff: ScheduledStop?,
        var vehicle: Vehicle?
    )

    data class ScheduledStop(
        var timestamp: Date?,
        var interimStopCount: Int
    ) {
        // The stop is next when no other stops remain before it.
        fun isNext() = interimStopCount == 0
    }

    data class Vehicle(
        @SerializedName("vehicle_id")
        var id: String,
        var callName: String
    )

    data class Fare(
        var paid: Boolean,
        var cost: MonetaryValue
    )

    data class Rider(
        var username: String = ""
    )
}
