/*
 * Derives departure and arrival Calendars for a trip plan from its first one or two legs. Arrival
 * uses the earliest drop-off of an on-demand estimate when the plan is a single on-demand leg.
 * Otherwise it adds the plan duration in seconds to the departure time. Departure falls back to
 * the current time when the legs give no timestamp.
 */
package com.ixnonia.android.rider.util

import app.di.FeatureScope
import com.ixnonia.android.rider.api.ixnonia.response.Mode
import com.ixnonia.android.rider.api.ixnonia.response.TripPlan
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

@FeatureScope
class TripTimeCalculator @Inject constructor() {

    fun arrivalTime(tripPlan: TripPlan): Calendar {
        // Estimate arrival time for on-demand trips.
        val firstLeg = tripPlan.legs[0]
        val estimateOndemand = firstLeg.onDemandDetails

        // The plan needs at least one leg, since legs[0] is read before this check.
        if (tripPlan.legs.size == 1 && firstLeg.mode == Mode.ONDEMAND && estimateOndemand != null) {
            val arrivalTime = estimateOndemand.rideEstimateWindow.dropoffWindow.min
            val timeOfArrival = Calendar.getInstance()
            timeOfArrival.time = arrivalTime
            return timeOfArrival
        }

        val calendar = departureTime(tripPlan)
        // Example: a departure of 08:00 and a duration of 1800 give an arrival of 08:30.
        calendar.add(Calendar.SECOND, tripPlan.duration)
        return calendar
    }

    fun departureTime(tripPlan: TripPlan): Calendar {
        val calendar = Calendar.getInstance()
        val legs = tripPlan.legs

        val firstLeg = legs[0]
        val mode = firstLeg.mode
        when (mode) {
            Mode.TRANSIT -> {
                firstLeg.transitDetails?.let { transitDetails ->
                    transitDetails.departure?.let { departure ->
                        calendar.time = departure.timestamp
                    }
                }
            }
            Mode.WALKING -> {
                val walkingDetails = firstLeg.walkingDetails
                var departureTime: Date? = null
                if (walkingDetails != null) {
                    departureTime = walkingDetails.departureTime
                }
                when {
                    legs.size == 1 && departureTime != null -> {
                        calendar.time = departureTime
                    }
                    // A walk that leads into transit starts the walk's duration before the transit
                    // departure: transit at 09:10 after a 300-second walk gives 09:05.
                    legs.size > 1 && legs[1].mode == Mode.TRANSIT -> {
                        val secondLeg = legs[1]
                        secondLeg.transitDetails?.let { transitDetails ->
                            transitDetails.departure?.let { departure ->
                                calendar.time = departure.timestamp
                                calendar.add(Calendar.SECOND, firstLeg.duration * -1)
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }

        // Modes other than transit and walking, and walks that match neither case, keep the
        // current time from getInstance.
        return calendar
    }
}
