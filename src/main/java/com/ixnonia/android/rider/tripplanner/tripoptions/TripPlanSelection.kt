package com.ixnonia.android.rider.tripplanner.tripoptions

import com.ixnonia.android.rider.api.ixnonia.response.TripPlan
import com.ixnonia.android.rider.data.GooglePlace

/**
 * A trip plan with the places it goes from and to: the option the rider picked, or the one the
 * trip planner database keeps.
 */
data class TripPlanSelection(
    val tripPlan: TripPlan?,
    val origin: GooglePlace?,
    val destination: GooglePlace?
)
