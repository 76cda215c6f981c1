package com.ixnonia.android.rider.util

import com.ixnonia.android.rider.agencyinfo.AgencyInfoActivity
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailActivity
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesActivity
import com.ixnonia.android.rider.dashboard.DashboardActivity
import com.ixnonia.android.rider.feedback.FeedbackActivity
import com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionActivity
import com.ixnonia.android.rider.pudosearch.PudoSearchActivity
import com.ixnonia.android.rider.pudosearch.PudoSearchParams
import com.ixnonia.android.rider.rideconfig.RideConfigActivity
import com.ixnonia.android.rider.rideconfig.RideConfigLaunchInfo
import com.ixnonia.android.rider.rideconfig.confirmation.RideConfirmationActivity
import com.ixnonia.android.rider.rideconfig.confirmation.RideConfirmationParams
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupActivity
import com.ixnonia.android.rider.rideconfig.confirmpickup.PickupParams
import com.ixnonia.android.rider.ridedetail.RideDetailActivity
import com.ixnonia.android.rider.ridedetail.RideDetailLaunchInfo
import com.ixnonia.android.rider.sources.AgencySource
import com.ixnonia.android.rider.tripplanner.intrip.InTripActivity
import com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsActivity
import tripplan.TripPlanData

class Navigator {

    /**
     * Launches a [PudoSearchActivity].
     *
     * @param params the [PudoSearchParams] instance that is used to determine whether the search
     * should be for pickup or dropoff, and what request code to set when launching for result
     */
    fun openPudoSearch(params: PudoSearchParams) {
        val requestCode = params.requestCode

        val bundle = Bundle().apply {
            putParcelable("pudo_search_params", params)
        }

        // run returns Unit, which is never null. The elvis branch therefore runs only when
        // requestCode is null, and a null request code means a plain launch with no result
        // expected.
        requestCode?.run {
            launchForResult(PudoSearchActivity::class.java, this, bundle)
        } ?: launch(PudoSearchActivity::class.java, bundle = bundle)
    }

    /**
     * Launches a [RideConfigActivity].
     *
     * @param info the [RideConfigLaunchInfo] instance that is used to set up the Activity after launch
     */
    fun openRideConfig(info: RideConfigLaunchInfo) {
        val bundle = Bundle().apply {
            putString("key_ondemand_agency_name", info.agencyName)
            putString("key_ondemand_service_id", info.serviceId)
            // Written only when a departure time exists. When it is absent the key is missing, and
            // the reader gets getLong's default rather than a stored value.
            info.departureTime?.let { putLong("key_requested_pickup_time", it.time) }
            putParcelable("key_pickup_place", info.pickupPlace)
            putParcelable("key_pickup_address", info.pickupAddress)
            putParcelable("key_dropoff_place", info.dropoffPlace)
            putParcelable("key_dropoff_address", info.dropoffAddress)
        }

        launch(RideConfigActivity::class.java, bundle = bundle)
    }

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

    fun openAgencyInfo() {
        launch(AgencyInfoActivity::class.java)
    }

    fun openAgencyPreferenceDetail(agencyPreference: AgencySource.AgencyPreference) {
        val bundle = Bundle().apply {
            putString("key_agency_name", agencyPreference.agency.name)
        }
        launch(AgencyPreferenceDetailActivity::class.java, bundle = bundle)
    }

    fun openAgencyPreferences() {
        launch(AgencyPreferencesActivity::class.java)
    }

    fun openConfirmPickup(params: PickupParams) {
        val bundle = Bundle().apply {
            putParcelable("pickup_params", params)
        }
        launchForResult(ConfirmPickupActivity::class.java, params.requestCode, bundle)
    }

    /**
     * Launches an instance of [FeedbackActivity].
     */
    fun openFeedback() {
        launch(FeedbackActivity::class.java)
    }

    /**
     * Launches an instance of [FeedbackSubmissionActivity].
     *
     * @param params the wrapper class of parameters used to configure the [FeedbackSubmissionActivity]
     */
    fun openFeedbackSubmission(params: FeedbackParams, requestCode: Int) {
        val bundle = Bundle().apply {
            putParcelable("feedback_submission_params", params)
        }
        launchForResult(FeedbackSubmissionActivity::class.java, requestCode, bundle)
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
