/*
 * Turns an OnDemandRide, or the card state that wraps one, into the text, colors, tinted icons,
 * visibility values and dialog messages a ride card shows. Each method reads some mix of the
 * ride's status, ETA type, schedule, fare and requested pickup or dropoff. Text goes through
 * LocalizedFormatter, colors through ColorResolver, and icons through DrawableUtils. Many methods
 * take a canceled flag that overrides what the ride's own status would give. The class holds no
 * state besides a fixed time pattern, so its methods can be called in any order.
 */
package com.ixnonia.android.rider.card.ondemandride

import android.graphics.drawable.Drawable
import android.view.View
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.common.Coordinate
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandRide
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.ErrorDialogPresenter.OkDialogMessage
import com.ixnonia.android.rider.util.LocalizedFormatter
import app.di.FeatureScope
import javax.inject.Inject
import ride.EtaType
import ride.RideStatus

@FeatureScope
class OnDemandRideCardFormatter @Inject constructor(
        private val stringFormatUtils: LocalizedFormatter,
        private val drawableUtils: DrawableUtils,
        private val colorUtils: ColorResolver
) {

    /**
     * Date pattern for ETA times: hour without a leading zero, minutes and an AM/PM marker, so a
     * time renders like "3:05 PM".
     */
    private val timeFormat = "h:mm a"

    /**
     * Fills the title template with the agency long name first, then the service name.
     */
    fun getRideTitle(ride: OnDemandRide) =
            stringFormatUtils.getFormattedString(R.string.on_demand_ride_card_title, ride.agencyLongName, ride.serviceName)

    /**
     * Subtitle text for the drop off.
     */
    fun getDropoffText(ride: OnDemandRide): String = stringFormatUtils.getFormattedString(R.string.on_demand_ride_card_dropoff_subtitle, ride.requestedDropoff.address)

    /**
     * Text for the upper text view in the ETA layout.
     */
    fun getEtaText(ride: OnDemandRide, canceled: Boolean): String {
        // A canceled ride gets an empty ETA line, not the no-ETA placeholder.
        if (canceled) {
            return ""
        }

        val type = ride.getEtaType()
        val pickupEta = ride.schedule?.pickup?.timestamp
        val dropoffEta = ride.schedule?.dropoff?.timestamp
        // Pickup ETA types select the pickup timestamp and dropoff types the dropoff one; NONE or
        // any other type selects neither.
        val getPickupEta = type == EtaType.ESTIMATED_PICKUP || type == EtaType.LIVE_PICKUP
        val getDropoffEta = type == EtaType.ESTIMATED_DROPOFF || type == EtaType.LIVE_DROPOFF

        // A matching type with a null timestamp falls through to the placeholder. For example,
        // LIVE_PICKUP with no schedule.pickup shows no_eta even when a dropoff time exists,
        // because getDropoffEta is false.
        return when {
            pickupEta != null && getPickupEta -> stringFormatUtils.formatDatePattern(pickupEta, timeFormat)
            dropoffEta != null && getDropoffEta -> stringFormatUtils.formatDatePattern(dropoffEta, timeFormat)
            else -> stringFormatUtils.getResourceString(R.string.no_eta)
        }
    }

    /**
     * @return a OkDialogMessage that includes a title and a body of text, or [null] when the ride's status and
     * ETA type have no dialog
     */
    fun getStatusLabels(ridePresentationData: OnDemandRideCardModel.OnDemandRideCardState): OkDialogMessage? {
        // The checks run in order and the first match returns. Only the first two look at status
        // as well as ETA type, so a BOOKED ride whose ETA type is LIVE_PICKUP gets the live pickup
        // dialog.
        val ride = ridePresentationData.ride
        val body: String

        // Booked rides, no ETA
        if (ride.getRideStatus() == RideStatus.BOOKED && ride.getEtaType() == EtaType.ESTIMATED_PICKUP) {
            val title = stringFormatUtils.getResourceString(R.string.customer_recentride_pickup_tbd)
            body = stringFormatUtils.getResourceString(R.string.customer_recentride_pickup_tbd_body)
            return OkDialogMessage(title, body)
        }

        // A scheduled ride fills the same etd and eta_body templates with a generic time word and
        // the pickup time-frame phrase.
        if (ride.getRideStatus() == RideStatus.SCHEDULED && ride.getEtaType() == EtaType.ESTIMATED_PICKUP) {
            val time = stringFormatUtils.getResourceString(R.string.ride_summary_time)
            val timeFrame = stringFormatUtils.getResourceString(R.string.customer_recentride_pickup_time)

            val title = stringFormatUtils.getFormattedString(R.string.ride_summary_etd, time)
            body = stringFormatUtils.getFormattedString(R.string.ride_summary_eta_body, timeFrame)
            return OkDialogMessage(title, body)
        }

        if (ride.getEtaType() == EtaType.LIVE_PICKUP) {
            val timeFrame = stringFormatUtils.getResourceString(R.string.customer_recentride_pickup_time)
            // Uses the vehicle's call name from the schedule, or the default vehicle string when
            // the schedule, vehicle or call name is null.
            val vehicle = ride.schedule?.vehicle?.callName
                    ?: stringFormatUtils.getResourceString(R.string.customer_recentride_vehicle_default)
            val title = stringFormatUtils.getResourceString(R.string.ride_summary_live)
            body = stringFormatUtils.getFormattedString(R.string.customer_recentride_pickup_line, vehicle, timeFrame)
            return OkDialogMessage(title, body)
        }

        if (ride.getEtaType() == EtaType.ESTIMATED_DROPOFF) {
            val title = stringFormatUtils.getResourceString(R.string.customer_ride_ETA)
            val dropoff = stringFormatUtils.getResourceString(R.string.customer_ride_dropoff)

            // The ETA resource string is fed into the etd template, and that result, not the raw
            // string, becomes the dialog title.
            val eta = stringFormatUtils.getFormattedString(R.string.ride_summary_etd, title)
            body = stringFormatUtils.getFormattedString(R.string.ride_summary_eta_body, dropoff)
            return OkDialogMessage(eta, body)
        }

        if (ride.getEtaType() == EtaType.LIVE_DROPOFF) {
            val dropoff = stringFormatUtils.getResourceString(R.string.customer_ride_dropoff)
            val vehicle = ride.schedule?.vehicle?.callName
                    ?: stringFormatUtils.getResourceString(R.string.customer_recentride_vehicle_default)
            val title = stringFormatUtils.getResourceString(R.string.ride_summary_live)

            // Live dropoff reuses the pickup line template, with the dropoff word in place of the
            // pickup time frame.
            body = stringFormatUtils.getFormattedString(R.string.customer_recentride_pickup_line, vehicle, dropoff)
            return OkDialogMessage(title, body)
        }
        // Reached for EtaType.NONE, or for ESTIMATED_PICKUP when the status is neither BOOKED nor
        // SCHEDULED.
        return null
    }

    /**
     * Live ETAs take the service's own color, parsed with a fallback default; estimated and other
     * types use the secondary text color.
     */
    fun getEtaColor(ride: OnDemandRide) =
            if (ride.getEtaType() == EtaType.LIVE_PICKUP || ride.getEtaType() == EtaType.LIVE_DROPOFF) {
                colorUtils.parseColorOrDefault(ride.serviceColor)
            } else {
                colorUtils.getColor(R.color.text_secondary_light)
            }

    /**
     * Canceled forces NONE, which hides the ETA the same way isEtaVisible does.
     */
    fun getEtaTypeFor(ride: OnDemandRide, canceled: Boolean) = if (canceled) EtaType.NONE else ride.getEtaType()

    fun getFareText(ride: OnDemandRide): String {
        // A ride with no fare gets an empty fare line.
        val fare = ride.fare ?: return ""
        val cost = fare.cost
        val costFormatted = stringFormatUtils.formatMonetaryValue(cost)

        // The case is picked by the paid flag and by whether the cost is positive or exactly zero.
        // For example, paid with a cost of 2.5 gives the paid template with the formatted amount,
        // and unpaid with 0 gives the no-fare-unpaid string. A negative cost matches no case and
        // yields an empty string.
        return when {
            fare.paid && cost.value > 0 -> stringFormatUtils.getFormattedString(R.string.on_demand_ride_card_fare_paid, costFormatted)
            fare.paid && cost.value == 0f -> stringFormatUtils.getResourceString(R.string.on_demand_ride_card_no_fare_paid)
            !fare.paid && cost.value > 0 -> stringFormatUtils.getFormattedString(R.string.on_demand_ride_card_fare_unpaid, costFormatted)
            !fare.paid && cost.value == 0f -> stringFormatUtils.getResourceString(R.string.on_demand_ride_card_no_fare_unpaid)
            else -> ""
        }
    }

    /**
     * A missing fare counts as not paid.
     */
    fun isFarePaid(state: OnDemandRideCardModel.OnDemandRideCardState) = state.ride.fare?.paid ?: false

    /**
     * The canceled flag wins over whatever status the ride reports.
     */
    fun getEffectiveRideStatus(ride: OnDemandRide, isCanceled: Boolean): RideStatus {
        return if (isCanceled) RideStatus.CANCELED else ride.getRideStatus()
    }

    fun getPickupAddress(ride: OnDemandRide): String {
        return ride.requestedPickup.address ?: ""
    }

    fun getPickupTimeText(ride: OnDemandRide): String {
        val pickupDateFormat = ride.requestedPickup.timestamp?.let { timestamp ->
            val pickupDateFormatted = stringFormatUtils.formatDayName(timestamp)
            stringFormatUtils.getFormattedString(R.string.on_demand_ride_card_pickup_subtitle, pickupDateFormatted)
        }
        return pickupDateFormat ?: ""
    }

    fun getRide(state: OnDemandRideCardModel.OnDemandRideCardState) = state.ride

    /**
     * A missing address becomes an empty string, used as both the place name and the address; a
     * missing position becomes a default Coordinate.
     */
    fun getDropoffPlace(ride: OnDemandRide): GooglePlace {
        val dropoffAddress = ride.requestedDropoff.address ?: ""
        val coordinates = ride.requestedDropoff.position ?: Coordinate()
        return GooglePlace(dropoffAddress, dropoffAddress, coordinates.latitude, coordinates.longitude)
    }

    fun getPickupPlace(ride: OnDemandRide): GooglePlace {
        val pickupAddress = ride.requestedPickup.address ?: ""
        val coordinates = ride.requestedPickup.position ?: Coordinate()
        return GooglePlace(pickupAddress, pickupAddress, coordinates.latitude, coordinates.longitude)
    }

    /**
     * NEEDS_APPROVAL counts only when the ride is not canceled, while any terminal reason counts
     * either way. getStatusIconVisibility uses the same condition.
     */
    fun isAttentionNeeded(ride: OnDemandRide, isCanceled: Boolean): Boolean {
        return (ride.getRideStatus() == RideStatus.NEEDS_APPROVAL && !isCanceled) || ride.terminalReason != null
    }

    /**
     * NEEDS_APPROVAL takes precedence over a terminal reason. The icon choice does not depend on a
     * canceled flag.
     */
    fun getStatusIcon(ride: OnDemandRide): Drawable? {
        var iconRes: Int? = null
        if (ride.getRideStatus() == RideStatus.NEEDS_APPROVAL) {
            iconRes = R.drawable.ic_gps_link
        } else if (ride.terminalReason != null) {
            iconRes = R.drawable.ic_error_blue
        }

        // The chosen icon is tinted with the secondary text color.
        iconRes?.let {
            val iconColor = colorUtils.getColor(R.color.text_secondary_light)
            return drawableUtils
                    .newBuilder(it)
                    .tint(iconColor)
                    .getDrawable()
        }

        return null
    }

    fun getStatusIconVisibility(ride: OnDemandRide, isCanceled: Boolean): Int {
        return if ((ride.getRideStatus() == RideStatus.NEEDS_APPROVAL && !isCanceled) || ride.terminalReason != null)
            View.VISIBLE
        else
            View.GONE
    }

    /**
     * NEEDS_APPROVAL is checked first. Canceled and denied rides get a dialog only when a terminal
     * reason exists, and that reason text becomes the body as is.
     */
    fun getTerminalStatusLabels(ridePresentationData: OnDemandRideCardModel.OnDemandRideCardState): OkDialogMessage? {
        val ride = ridePresentationData.ride
        val rideStatus = ride.getRideStatus()
        val terminalReason = ride.terminalReason

        if (rideStatus == RideStatus.NEEDS_APPROVAL) {
            val title = stringFormatUtils.getResourceString(R.string.vehicle_paired)
            val body = stringFormatUtils.getResourceString(R.string.vehicle_paired_message)
            return OkDialogMessage(title, body)
        }

        if (rideStatus == RideStatus.CANCELED && terminalReason != null) {
            val title = stringFormatUtils.getResourceString(R.string.ride_cancelled)
            return OkDialogMessage(title, terminalReason)
        }

        if (rideStatus == RideStatus.DENIED && terminalReason != null) {
            val title = stringFormatUtils.getResourceString(R.string.ride_denied)
            return OkDialogMessage(title, terminalReason)
        }

        return null
    }

    /**
     * Reads the raw OnDemandRide.Status, not getRideStatus; the local canceled flag blocks
     * cancelling regardless of status.
     */
    fun isCancellable(ride: OnDemandRide, isCanceled: Boolean): Boolean {
        return ride.status.isCancellable() && !isCanceled
    }

    /**
     * True for any terminal status, for IN_PROGRESS, or whenever the canceled flag is set.
     */
    fun isTripActive(ride: OnDemandRide, isCanceled: Boolean): Boolean {
        val rideStatus = ride.status
        return rideStatus.isTerminal() || rideStatus == OnDemandRide.Status.IN_PROGRESS || isCanceled
    }

    fun isEtaVisible(ride: OnDemandRide, isCanceled: Boolean) =
            ride.getEtaType() != EtaType.NONE && !isCanceled

    /**
     * Payment is due only when a fare exists, is unpaid and has a cost above zero.
     */
    fun isPaymentDue(ride: OnDemandRide) = ride.fare?.let { !it.paid && it.cost.value > 0f } ?: false

    /**
     * Needs all three: a deep-link-eligible status, the service's deep-link flag, and an account
     * id that is not null or blank.
     */
    fun isTokenTransitDeepLinkAvailable(ride: OnDemandRide): Boolean {
        return if (ride.status.isDeepLinkEligible() && ride.serviceTokenTransitUseDeeplink) {
            !ride.agencyTokenTransitAccountId.isNullOrBlank()
        }
        else {
            false
        }
    }

    /**
     * Wraps the plain status text from getRideStatusText in the status subtitle template.
     */
    fun getStatusText(ride: OnDemandRide, isCanceled: Boolean): String {
        val statusText = getRideStatusText(ride, isCanceled)
        return stringFormatUtils.getFormattedString(R.string.on_demand_ride_card_status_subtitle, statusText)
    }

    /**
     * The canceled flag is checked before the status, so it overrides every status.
     * DRIVER_EN_ROUTE includes the vehicle's call name, falling back to its own default string,
     * which differs from the one the dialogs use. Statuses not listed give an empty string.
     */
    fun getRideStatusText(ride: OnDemandRide, isCanceled: Boolean): String {
        val status = ride.getRideStatus()
        return when {
            isCanceled -> stringFormatUtils.getResourceString(R.string.on_demand_ride_card_status_canceled)
            status == RideStatus.LOADING -> stringFormatUtils.getResourceString(R.string.on_demand_ride_card_status_loading)

            status == RideStatus.NEEDS_APPROVAL -> stringFormatUtils.getResourceString(R.string.on_demand_ride_card_status_needs_approval)

            status == RideStatus.BOOKED -> stringFormatUtils.getResourceString(R.string.on_demand_ride_card_status_booked)
            status == RideStatus.SCHEDULED -> stringFormatUtils.getResourceString(R.string.on_demand_ride_card_status_scheduled)

            status == RideStatus.DRIVER_EN_ROUTE -> {
                val vehicleCallName = ride.schedule?.vehicle?.callName
                        ?: stringFormatUtils.getResourceString(R.string.vehicle_default_call_name)
                stringFormatUtils.getFormattedString(R.string.on_demand_ride_card_status_en_route, vehicleCallName)
            }

            status == RideStatus.ON_TRIP -> stringFormatUtils.getResourceString(R.string.on_demand_ride_card_status_on_trip)

            status == RideStatus.COMPLETE -> stringFormatUtils.getResourceString(R.string.on_demand_ride_card_status_complete)

            status == RideStatus.CANCELED -> stringFormatUtils.getResourceString(R.string.on_demand_ride_card_status_canceled)
            status == RideStatus.CANCELED_BY_DRIVER -> stringFormatUtils.getResourceString(R.string.on_demand_ride_card_status_cancelled_by_driver)
            status == RideStatus.DENIED -> stringFormatUtils.getResourceString(R.string.on_demand_ride_card_status_denied)

            else -> ""
        }
    }

    /**
     * Passes through the agency account id, which may be null or blank.
     */
    fun getTokenTransitAccountId(state: OnDemandRideCardModel.OnDemandRideCardState) = state.ride.agencyTokenTransitAccountId
}
