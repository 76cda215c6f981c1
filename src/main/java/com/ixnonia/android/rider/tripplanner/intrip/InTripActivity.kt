/*
 * Hosts the in-trip screen by reading the origin, destination and trip plan from the launch extras
 * and passing them to the injected presenter, which it also hands to the base activity as its
 * presenter.
 */
package com.ixnonia.android.rider.tripplanner.intrip

import android.os.Bundle
import com.ixnonia.android.rider.api.ixnonia.response.TripPlan
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.data.GooglePlace
import javax.inject.Inject

class InTripActivity : BaseActivity() {

    companion object {
        const val ORIGIN_EXTRA = "origin"
        const val DESTINATION_EXTRA = "destination"
        const val TRIP_PLAN_EXTRA = "trip_plan"
    }

    @Inject
    lateinit var inTripPresenter: InTripPresenter

    override fun handleExtras(extras: Bundle) {
        val origin = extras.getParcelable<GooglePlace>(ORIGIN_EXTRA)
        val destination = extras.getParcelable<GooglePlace>(DESTINATION_EXTRA)
        val plan = extras.getParcelable<TripPlan>(TRIP_PLAN_EXTRA)
        // getParcelable returns null for a missing key or a value of another type, so if any of
        // the three extras is absent the trip is never started.
        if (origin != null && destination != null && plan != null) {
            inTripPresenter.startTrip(origin, destination, plan)
        }
    }

    override fun createPresenter(): BasePresenter3<*, *> {
        return inTripPresenter
    }
}
