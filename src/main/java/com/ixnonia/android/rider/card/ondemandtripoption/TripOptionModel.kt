/*
 * Turns a trip option's state into localized card text, accessibility text, badge colors and ride
 * configuration launch info. Text methods take an isCompact flag: the card passes false, while
 * contentDescription passes true and wraps the compact pieces in one accessibility sentence. The
 * badge colors all start from the service's color string, parsed with a fallback default.
 */
package com.ixnonia.android.rider.card.ondemandtripoption

import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.rideconfig.RideConfigLaunchInfo
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.LocalizedFormatter
import app.di.FeatureScope
import javax.inject.Inject

@FeatureScope
class TripOptionModel @Inject constructor(
    private val colorUtils: ColorResolver,
    private val stringFormatUtils: LocalizedFormatter
) {
    /**
     * Builds the spoken description from the compact eta, fare and pickup strings plus an
     * agency-and-service title, passed to the format resource in that argument order.
     */
    fun contentDescription(state: OnDemandTripOptionCardState): String {
        val etaText = etaText(state, true)
        val fareText = fareText(state, true)
        val pickupEstimate = pickupEstimate(state, true)

        val title = stringFormatUtils.getFormattedString(
            R.string.accessibility_ride_request_option_title,
            state.details.agency.longName,
            state.details.service.name
        )

        return stringFormatUtils.getFormattedString(
            R.string.accessibility_ride_request_option,
            etaText, fareText, pickupEstimate, title
        )
    }


    /**
     * Formats the drop-off window as a start time without a period marker and an end time with
     * one, so a min of 9:05 and a max of 9:20 give "9:05" and "9:20 AM". Both layouts receive the
     * same two arguments.
     */
    fun etaText(state: OnDemandTripOptionCardState, isCompact: Boolean): String {
        val dropoffWindow = state.details.rideEstimateWindow.dropoffWindow
        val windowFormatArgs = arrayOf(
            stringFormatUtils.formatDatePattern(dropoffWindow.min, "h:mm"),
            stringFormatUtils.formatDatePattern(dropoffWindow.max, "h:mm a")
        )

        return if (isCompact) {
            stringFormatUtils.getFormattedString(R.string.ride_request_estimate_window, *windowFormatArgs)
        } else {
            stringFormatUtils.getFormattedString(R.string.ride_request_options_item_eta_text_ios, *windowFormatArgs)
        }
    }


    /**
     * A price is shown only when the service requires a fare and its price is positive, so a
     * required fare of zero falls through to the free wording.
     */
    fun fareText(state: OnDemandTripOptionCardState, isCompact: Boolean): String =
        if (state.details.service.fareRequired && state.details.service.farePrice > 0) {
            stringFormatUtils.formatCurrency(state.details.service.farePrice)
        } else if (isCompact) {
            stringFormatUtils.getResourceString(R.string.common_free)
        } else {
            stringFormatUtils.getResourceString(R.string.ride_request_options_item_fare_not_required_text_ios)
        }


    /**
     * The pickup window's end is formatted as a date label in compact mode and as a short date
     * otherwise; the window text is then wrapped in a pickup sentence.
     */
    fun pickupEstimate(state: OnDemandTripOptionCardState, isCompact: Boolean): String {
        val pickupWindow = state.details.rideEstimateWindow.pickupWindow
        val windowFormatArgs = arrayOf(
            stringFormatUtils.formatDatePattern(pickupWindow.min, "h:mm"),
            if (isCompact) stringFormatUtils.formatDateLabel(pickupWindow.max)
            else stringFormatUtils.formatDateShort(pickupWindow.max)
        )

        val timeString = if (isCompact) {
            stringFormatUtils.getFormattedString(R.string.ride_request_estimate_window, *windowFormatArgs)
        } else {
            stringFormatUtils.getFormattedString(R.string.ride_request_options_item_eta_text_ios, *windowFormatArgs)
        }

        return if (isCompact) {
            stringFormatUtils.getFormattedString(R.string.ride_request_summary_pickup_text_android, timeString)
        } else {
            stringFormatUtils.getFormattedString(R.string.ride_request_options_item_leave_by_description_ios, timeString)
        }
    }


    /**
     * Uses the agency's name, not the long name used in titles, together with the service id and
     * the trip's endpoints.
     */
    fun rideConfigLaunchInfo(state: OnDemandTripOptionCardState): RideConfigLaunchInfo =
        RideConfigLaunchInfo(
            agencyName = state.details.agency.name,
            serviceId = state.details.service.serviceId,
            departureTime = state.departureTime,
            pickupPlace = state.origin,
            dropoffPlace = state.destination
        )

    fun serviceCheetoColor(state: OnDemandTripOptionCardState): Int {
        return colorUtils.parseColorOrDefault(state.details.service.color)
    }


    /**
     * Icon and title colors are the secondary and primary members of the color group derived from
     * the same parsed service color.
     */
    fun serviceCheetoIconColor(state: OnDemandTripOptionCardState): Int {
        return colorUtils.getColorGroup(colorUtils.parseColorOrDefault(state.details.service.color)).secondary
    }


    fun serviceCheetoTitle(state: OnDemandTripOptionCardState): String =
        "${state.details.agency.longName} ${state.details.service.name}"


    fun serviceCheetoTitleColor(state: OnDemandTripOptionCardState): Int {
        return colorUtils.getColorGroup(colorUtils.parseColorOrDefault(state.details.service.color)).primary
    }

}
