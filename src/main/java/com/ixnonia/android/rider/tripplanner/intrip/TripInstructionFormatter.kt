/*
 * Turns trip data into localized display strings for the in-trip screen. Each public method fills
 * one string resource through LocalizedFormatter. Some lowercase vehicle names in the default
 * locale or format times with a shared clock pattern first. formatLegTime and formatLegSummary
 * choose between departure and arrival wording for a leg.
 */
package com.ixnonia.android.rider.tripplanner.intrip

import app.di.FeatureScope
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.Leg
import com.ixnonia.android.rider.api.ixnonia.response.Mode
import com.ixnonia.android.rider.api.ixnonia.response.Route
import com.ixnonia.android.rider.api.ixnonia.response.TransitLegDetails
import com.ixnonia.android.rider.util.DistanceCalculator
import com.ixnonia.android.rider.util.LocalizedFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

@FeatureScope
class TripInstructionFormatter @Inject constructor(private val distanceUtil: DistanceCalculator, private val stringFormatUtils: LocalizedFormatter) {

    /**
     * The pattern gives 12-hour times, e.g. 14:05 prints as "2:05 PM" in an English locale. The
     * locale is fixed when the formatter is built. SimpleDateFormat keeps mutable state, so this
     * one instance should not be used from several threads at once.
     */
    private val timeFormat: SimpleDateFormat = SimpleDateFormat("h:mm a", Locale.getDefault())

    private fun formatTime(date: Date): String {
        return timeFormat.format(date)
    }

    fun formatDestination(destinationName: String): String {
        return stringFormatUtils.getFormattedString(R.string.destination_f, destinationName)
    }

    fun formatRoute(route: Route): String {
        return stringFormatUtils.getFormattedString(R.string.route_horizontal_f, route.agency.name, route.vehicle.name, route.shortName)
    }

    fun formatTransitLeg(transitDetails: TransitLegDetails): String {
        return stringFormatUtils.getFormattedString(
                R.string.transit_leg_f,
                transitDetails.route.vehicle.name.lowercase(Locale.getDefault()),
                transitDetails.arrival.name)
    }

    /**
     * Integer division keeps only whole hours: 125 minutes gives 2, and 59 minutes gives 0.
     */
    fun formatDurationMinutes(minutes: Int): String {
        return stringFormatUtils.getFormattedString(R.string.duration_h, minutes / 60)
    }

    fun formatArrival(arrivalTime: Date): String {
        return stringFormatUtils.getFormattedString(R.string.arrive_at_f, formatTime(arrivalTime))
    }

    fun formatDeparture(departureTime: Date): String {
        return stringFormatUtils.getFormattedString(R.string.leave_at_f, formatTime(departureTime))
    }

    fun formatVehicleDeparture(vehicleName: String, departureTime: Date): String {
        return stringFormatUtils.getFormattedString(R.string.vehicle_leave_at_f, vehicleName.lowercase(Locale.getDefault()), formatTime(departureTime))
    }

    fun formatInstruction(instruction: String): String {
        // Lowercases only the first character, so "Get off at Main St" becomes "get off at Main
        // St". The instruction must be non-empty, because indexing an empty string throws.
        val lowercaseInstruction = Character.toLowerCase(instruction[0]).toString() + instruction.substring(1)
        return stringFormatUtils.getFormattedString(R.string.onboard_instruction_f, lowercaseInstruction)
    }

    fun formatHeadsign(headsign: String): String {
        return stringFormatUtils.getFormattedString(R.string.headsign_f, headsign)
    }

    fun formatTransferInstruction(fromVehicle: String,
                                  agency: String,
                                  toVehicle: String,
                                  routeName: String): String {
        return stringFormatUtils.getFormattedString(R.string.transfer_instruction_f, fromVehicle.lowercase(Locale.getDefault()), agency, toVehicle.lowercase(Locale.getDefault()), routeName)
    }

    fun formatDefaultInstruction(): String {
        return stringFormatUtils.getResourceString(R.string.onboard_default_instruction)
    }

    fun formatStop(stopName: String): String {
        return stringFormatUtils.getFormattedString(R.string.stop_f, stopName)
    }

    /**
     * DEPART shows the vehicle's scheduled departure from the transit details. Every other event
     * shows arrival at legEndTime.
     */
    fun formatLegTime(transitDetails: TransitLegDetails, trackingMode: PlanStep.StepEvent, legEndTime: Date): String {
        return if (trackingMode == PlanStep.StepEvent.DEPART) {
            formatDeparture(transitDetails.departure.timestamp)
        } else {
            formatArrival(legEndTime)
        }
    }

    /**
     * Passes the mile string and plural resources so the calculator can pick the singular or
     * plural unit.
     */
    fun formatDistance(meters: Double): String {
        val distance = distanceUtil.formatDistance(meters, R.string.mile_singular, R.plurals.mile_plural)
        return stringFormatUtils.getFormattedString(R.string.distance_leave_f, distance)
    }

    fun formatLegSummary(leg: Leg?, legEndTime: Date): String {
        // Only a non-null TRANSIT leg with transit details gets the vehicle departure text.
        // Walking legs, transit legs without details and a null leg all fall back to arrival at
        // legEndTime.
        return if (leg != null && leg.mode === Mode.TRANSIT && leg.transitDetails != null) {
            formatVehicleDeparture(
                    leg.transitDetails!!.route.vehicle.name,
                    leg.transitDetails!!.departure.timestamp)
        } else {
            formatArrival(legEndTime)
        }
    }
}
