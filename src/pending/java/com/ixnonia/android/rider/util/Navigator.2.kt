package com.ixnonia.android.rider.util

import com.ixnonia.android.rider.dashboard.DashboardActivity
import com.ixnonia.android.rider.rideconfig.confirmation.RideConfirmationActivity
import com.ixnonia.android.rider.rideconfig.confirmation.RideConfirmationParams
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupActivity
import com.ixnonia.android.rider.rideconfig.confirmpickup.PickupParams
import com.ixnonia.android.rider.ridedetail.RideDetailActivity
import com.ixnonia.android.rider.ridedetail.RideDetailLaunchInfo
import com.ixnonia.android.rider.tripplanner.intrip.InTripActivity
import com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsActivity
import tripplan.TripPlanData

class Navigator {

    /**
     * Launches a [RideConfirmationActivity] for result.
     *
     * @param params the [RideConfirmationParams] instance that is used to set up the Activity after launch
     */
    fun openRideConfirmation(params: RideConfirmationParams) {
        val bundle = Bundle().apply {
            putParcelable("ride_confirmation_params", params)
        }

        // Always launched for result, so params.requestCode must be the code the caller checks in
        // onActivityResult.
        launchForResult(RideConfirmationActivity::class.java, params.requestCode, bundle)
    }

    /**
     * Launches a [RideDetailActivity].
     *
     * @param info the [RideDetailLaunchInfo] instance that is used to set up the Activity when started
     */
    fun openRideDetail(info: RideDetailLaunchInfo) {
        val bundle = Bundle().apply {
            putParcelable("ride_info", info)
        }

        launch(RideDetailActivity::class.java, bundle = bundle)
    }

    /**
     * Launches a [TripOptionsActivity].
     *
     * @param destinationName the name of the place that represented the desired destination
     * @param destinationPlaceId the google maps places API id of the selected destination
     */
    fun openTripOptions(destinationName: String, destinationPlaceId: String) {
        val bundle = Bundle().apply {
            putString("destination_place_name", destinationName)
            putString("destination_place_id", destinationPlaceId)
        }
        launch(TripOptionsActivity::class.java, bundle = bundle)
    }

    fun openConfirmPickup(params: PickupParams) {
        val bundle = Bundle().apply {
            putParcelable("pickup_params", params)
        }
        launchForResult(ConfirmPickupActivity::class.java, params.requestCode, bundle)
    }

    fun openInTrip(tripPlanData: TripPlanData) {
        val bundle = Bundle().apply {
            putParcelable("origin", tripPlanData.origin)
            putParcelable("destination", tripPlanData.destination)
            putParcelable("trip_plan", tripPlanData.tripPlan)
        }
        launch(InTripActivity::class.java, bundle = bundle)
    }

}
