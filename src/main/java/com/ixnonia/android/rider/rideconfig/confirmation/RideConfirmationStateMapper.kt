/*
 * Turns a RideConfirmationState into what the confirmation screen shows: service colors,
 * visibility flags and localized texts from LocalizedFormatter and ColorResolver. Each getter
 * reads state.params with safe calls, so a state without params still gets defaults such as one
 * passenger, the current time or GONE. reduce builds the next state by replacing params on a
 * Selection event.
 */
package com.ixnonia.android.rider.rideconfig.confirmation

import android.view.View
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.LocalizedFormatter
import java.util.Date
import javax.inject.Inject

class RideConfirmationStateMapper @Inject constructor(
    private val stringFormatUtils: LocalizedFormatter,
    private val colorUtils: ColorResolver
) {

    companion object {
        /**
         * These alias View.GONE and View.VISIBLE, so the getters return plain Int values that can
         * be assigned to View.visibility.
         */
        private const val GONE = View.GONE
        private const val VISIBLE = View.VISIBLE
    }

    fun getServiceColorValue(state: RideConfirmationState): Int =
        colorUtils.parseColorOrDefault(state.params?.service?.color)

    /**
     * The primary color is taken from the color group of the service color, so it follows
     * parseColorOrDefault's fallback when the service has no color.
     */
    fun getButtonPrimaryColor(state: RideConfirmationState): Int =
        colorUtils.getColorGroup(getServiceColorValue(state)).primary

    // The address line is hidden when it only repeats the place name.
    fun getPickupSectionVisibility(state: RideConfirmationState) =
        if (state.params?.pickupPlace?.name == state.params?.pickupPlace?.address) GONE else VISIBLE

    /**
     * This uses the same rule as pickup. When params or the place is null, both sides are null and
     * the line is hidden.
     */
    fun getDropoffSectionVisibility(state: RideConfirmationState) =
        if (state.params?.dropoffPlace?.name == state.params?.dropoffPlace?.address) GONE else VISIBLE

    fun getPassengerCountLabel(state: RideConfirmationState) =
        if (state.params?.hasMultiplePassengers == true) {
            stringFormatUtils.getResourceString(R.string.rider_ride_configuration_passengers_LABEL)!!
        } else {
            stringFormatUtils.getResourceString(R.string.rider_ride_configuration_passenger_LABEL)!!
        }

    /**
     * A missing passenger count is formatted as 1.
     */
    fun getPassengersText(state: RideConfirmationState): String =
        stringFormatUtils.formatPlural(R.plurals.rider_ride_configuration_passengers_value, state.params?.passengerCount ?: 1)

    /**
     * The row is visible only when the service flag is exactly true; false or null hides it.
     */
    fun getWheelchairVisibility(state: RideConfirmationState) =
        state.params?.service?.wheelchairAccessible?.takeIf { it }?.let { VISIBLE } ?: GONE

    fun getWheelchairAccommodationText(state: RideConfirmationState) =
        if (state.params?.hasWheelchairAccommodation == true) {
            stringFormatUtils.getResourceString(R.string.rider_ride_details_wheelchair_accommodation_requested_MESSAGE)!!
        } else {
            stringFormatUtils.getResourceString(R.string.rider_ride_details_wheelchair_accommodation_not_requested_MESSAGE)!!
        }

    fun getBicycleAccommodationText(state: RideConfirmationState) =
        if (state.params?.hasBicycleAccommodation == true) {
            stringFormatUtils.getResourceString(R.string.rider_ride_details_bicycle_accommodation_requested_MESSAGE)!!
        } else {
            stringFormatUtils.getResourceString(R.string.rider_ride_details_bicycle_accommodation_not_requested_MESSAGE)!!
        }

    fun getBicycleAccommodationVisibility(state: RideConfirmationState) =
        state.params?.service?.accommodateBicycle?.takeIf { it }?.let { VISIBLE } ?: GONE

    /**
     * A null date becomes the current time, so a missing date or one not after now shows the "now"
     * text; only a future date is formatted.
     */
    fun getRequestedPickupTimeText(state: RideConfirmationState): String {
        val pickupDate = state.params?.pickupDate ?: Date()
        return if (pickupDate <= Date()) {
            stringFormatUtils.getResourceString(R.string.rider_ride_configuration_pickup_time_now_VALUE)!!
        } else {
            stringFormatUtils.formatDateShort(pickupDate)!!
        }
    }

    fun getFormattedPickupDate(state: RideConfirmationState): String =
        stringFormatUtils.formatFullDate(state.params?.pickupDate ?: Date())

    /**
     * The date row shows only for a future pickup: a pickup one hour ahead gives VISIBLE. A null
     * date gives GONE, because the fallback Date() is created first and the Date() it is compared
     * with is never earlier.
     */
    fun getPickupDatePassedVisibility(state: RideConfirmationState) =
        (state.params?.pickupDate ?: Date()).let {
            if (Date() < it) View.VISIBLE else View.GONE
        }

    fun reduce(event: RideConfirmationEvent, state: RideConfirmationState): RideConfirmationState =
        when (event) {
            is RideConfirmationEvent.Selection -> state.withParams(event.params)
        }
}
