package com.ixnonia.android.rider.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast

import androidx.annotation.MainThread
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import app.di.FeatureScope

import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.accountdetails.AccountDetailsActivity
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsActivity
import com.ixnonia.android.rider.agencyinfo.AgencyInfoActivity
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailActivity
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesActivity
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetail
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailActivity
import com.ixnonia.android.rider.announcements.AnnouncementsActivity
import com.ixnonia.android.rider.dashboard.DashboardActivity
import com.ixnonia.android.rider.data.ServiceAnnouncement
import com.ixnonia.android.rider.data.UrlAndColor
import com.ixnonia.android.rider.feedback.FeedbackActivity
import com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionActivity
import com.ixnonia.android.rider.login.LoginActivity
import com.ixnonia.android.rider.onboarding.OnboardingActivity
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
import com.ixnonia.android.rider.ridehistory.RideHistoryActivity
import com.ixnonia.android.rider.routedetail.RouteDetailActivity
import com.ixnonia.android.rider.routedetail.RouteDetailLaunchInfo
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementDetailActivity
import com.ixnonia.android.rider.sources.AgencySource
import com.ixnonia.android.rider.tripplanner.intrip.InTripActivity
import com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsActivity

import com.ixnonia.android.rider.tripplanner.tripoptions.TripPlanSelection

import java.lang.ref.WeakReference

import javax.inject.Inject

/**
 * A wrapper around an [Activity] that provides a convenience API for navigation around the app.
 *
 * @param activity the activity that is used to navigate
 */
@FeatureScope
class Navigator @Inject constructor(activity: Activity) {

    /**
     * Held weakly so this feature-scoped object does not keep a destroyed activity alive. Once the
     * activity is collected, every method here does nothing at all: no launch, no toast and no
     * error.
     */
    private val activityRef = WeakReference(activity)

    /**
     * Catches only ActivityNotFoundException, which is thrown when no installed app handles the
     * intent. The user sees a toast instead of a crash. Any other exception still propagates.
     */
    private fun startSafely(intent: Intent, context: Context) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.no_app_for_intent, Toast.LENGTH_LONG).show()
        }
    }

    private fun launch(activityClass: Class<out Activity>, flags: Int? = null, bundle: Bundle? = null) {
        activityRef.get()?.run {
            val intent = Intent(this, activityClass)
            // setFlags replaces the intent's flags rather than adding to them. A null flags
            // argument leaves the defaults untouched.
            flags?.run(intent::setFlags)
            bundle?.run(intent::putExtras)
            startActivity(intent)
        }
    }

    /**
     * Uses the activity's own startActivityForResult, so the result comes back to this activity's
     * onActivityResult under the given requestCode.
     */
    private fun launchForResult(activityClass: Class<out Activity>, requestCode: Int, bundle: Bundle? = null) {
        activityRef.get()?.run {
            val intent = Intent(this, activityClass)
            bundle?.run(intent::putExtras)
            startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Starts the onboarding flow.
     */
    fun startOnboarding() {
        launch(OnboardingActivity::class.java)
    }

    /**
     * Opens this app in the Play Store.
     */
    fun openPlayStore() {
        // Tries the market: scheme first, which targets the store app. If nothing handles it,
        // retries the https page in a browser. Only when both fail does it show the toast.
        activityRef.get()?.run {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL)))
            } catch (exception: ActivityNotFoundException) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_URL)))
                } catch (fallbackException: ActivityNotFoundException) {
                    Toast.makeText(this, R.string.no_app_for_intent, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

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
     * Launches a [RideHistoryActivity].
     */
    fun openRideHistory() {
        launch(RideHistoryActivity::class.java)
    }

    /**
     * Launches a [RouteDetailActivity].
     *
     * @param routeDetailLaunchInfoSuccess the route detail launch info that is used to set up the route detail activity
     */
    fun openRouteDetail(routeDetailLaunchInfoSuccess: RouteDetailLaunchInfo.RouteDetailLaunchInfoSuccess) {
        val bundle = Bundle().apply {
            putInt("route_id", routeDetailLaunchInfoSuccess.routeId)
            putParcelable("stop_id_and_name", routeDetailLaunchInfoSuccess.stopIdAndName)
        }
        launch(RouteDetailActivity::class.java, bundle = bundle)
    }

    /**
     * Launches a [ServiceAnnouncementDetailActivity].
     *
     * @param serviceAlerts the list of [ServiceAnnouncement]s to display in the activity
     */
    fun openServiceAlerts(serviceAlerts: List<ServiceAnnouncement>) {
        val bundle = Bundle().apply {
            // putParcelableArrayList requires an ArrayList, so the List is copied into one.
            putParcelableArrayList(ServiceAnnouncementDetailActivity.alertsExtraKey, ArrayList(serviceAlerts))
        }
        launch(ServiceAnnouncementDetailActivity::class.java, bundle = bundle)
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

    /**
     * Opens a [UrlAndColor]'s [UrlAndColor.url] inside a Chrome Custom Tab
     *
     * @param urlAndColor a [UrlAndColor] with a styled color and a url
     */
    fun openCustomTab(urlAndColor: UrlAndColor) {
        val activity = activityRef.get()
        if (activity != null) {
            val customTabsIntent = CustomTabsIntent.Builder()
                    .apply {
                        // Show the page title in the toolbar.
                        setShowTitle(true)

                        // The toolbar color is set through the default color scheme params, which
                        // apply whatever color scheme the device uses.
                        setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder()
                                .setToolbarColor(urlAndColor.color)
                                .build())
                    }
                    .build()

            val parsedUri = Uri.parse(urlAndColor.url)
            customTabsIntent.intent.data = parsedUri
            // Passing startAnimationBundle carries any transition options set on the builder into
            // the launch.
            ContextCompat.startActivity(activity, customTabsIntent.intent, customTabsIntent.startAnimationBundle)
        }
    }

    /**
     * Opens the url inside the device browser.
     *
     * @param url a url to open outside the app
     */
    fun openUrl(url: String) {
        val activity = activityRef.get()
        activity?.run {
            val uri = Uri.parse(url)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    /**
     * Sets the result code and bundle, if applicable, and finishes the Activity.
     *
     * @param resultCode an optional result code to send back to the calling Activity
     * @param bundle an optional bundle to send back to the calling Activity
     */
    fun finishWithResult(resultCode: Int = Activity.RESULT_OK, bundle: Bundle? = null) {
        activityRef.get()?.run {
            // With a bundle, the result carries it as extras on a new Intent. Without one, only
            // the code is set and no data is returned. setResult must come before finish(),
            // because the result is read when the activity finishes.
            bundle?.run { setResult(resultCode, Intent().putExtras(this)) }
                    ?: setResult(resultCode)
            finish()
        }
    }

    fun openAccountDetails() {
        launch(AccountDetailsActivity::class.java)
    }

    fun openAcknowledgements() {
        launch(AcknowledgementsActivity::class.java)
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

    fun openAnnouncementDetail(announcementDetail: AnnouncementDetail) {
        val bundle = Bundle().also { bundle ->
            bundle.putParcelable(AnnouncementDetailActivity.ANNOUNCEMENT_DETAIL_EXTRA, announcementDetail)
        }
        launch(AnnouncementDetailActivity::class.java, bundle = bundle)
    }

    fun openAnnouncements() {
        launch(AnnouncementsActivity::class.java)
    }

    fun openConfirmPickup(params: PickupParams) {
        val bundle = Bundle().apply {
            putParcelable("pickup_params", params)
        }
        launchForResult(ConfirmPickupActivity::class.java, params.requestCode, bundle)
    }

    /**
     * Launches [DashboardActivity], reusing an existing instance on top of the back stack.
     *
     * @param finishCurrentActivity boolean used to determine whether the transition animation
     * should be skipped after launching a [DashboardActivity]
     */
    fun openDashboard(finishCurrentActivity: Boolean = false) {
        // CLEAR_TOP together with SINGLE_TOP: if a DashboardActivity already sits in the task,
        // every activity above it is removed. That instance then receives the intent through
        // onNewIntent instead of being recreated.
        launch(DashboardActivity::class.java, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        if (finishCurrentActivity) {
            activityRef.get()?.run {
                // Must follow the startActivity call above, because overridePendingTransition
                // affects the transition that was just requested. Passing 0 and 0 removes both
                // enter and exit animations.
                overridePendingTransition(0, 0)
            }
        }
    }

    fun dialPhone(phone: String) {
        val context = activityRef.get()
        context?.run {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            val uri = Uri.parse("tel:$phone")
            val intent = Intent(Intent.ACTION_DIAL, uri)
            startSafely(intent, this)
        }
    }

    fun sendEmail(email: String) {
        val context = activityRef.get()
        context?.run {
            val uri = Uri.parse("mailto:$email")
            // ACTION_SENDTO with a mailto: URI limits the choice to apps that handle that scheme,
            // which are typically email clients.
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            startSafely(intent, this)
        }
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

    fun openInTrip(tripPlanData: TripPlanSelection) {
        val bundle = Bundle().apply {
            putParcelable("origin", tripPlanData.origin)
            putParcelable("destination", tripPlanData.destination)
            putParcelable("trip_plan", tripPlanData.tripPlan)
        }
        launch(InTripActivity::class.java, bundle = bundle)
    }

    /**
     * Opens the application settings page.
     */
    @MainThread
    fun openAppSettings() {
        activityRef.get()?.run {
            // The package: URI tells the settings screen which app's detail page to show, here
            // this app's own.
            val uri = Uri.parse("package:$packageName")
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
        }
    }

    @MainThread
    fun openLocationSettings() {
        val context = activityRef.get()
        context?.run {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)
        }
    }

    /**
     * Sends an [Intent] to show the [LoginActivity], optionally for a result.
     *
     * @param requestCode an optional integer representing the request code that should be sent.
     * If not provided, the [LoginActivity] will be shown.
     * @param agencyName the name of the agency the user wants to login to
     */
    fun openLogin(requestCode: Int? = null, agencyName: String? = null) {
        val bundle = Bundle().apply {
            // The key is always present, because a null agency name is stored as an empty string
            // rather than omitted.
            putString("key_agency_name", agencyName ?: "")
        }
        // Same pattern as openPudoSearch: the elvis branch runs only when requestCode is null,
        // giving a plain launch.
        requestCode?.run { launchForResult(LoginActivity::class.java, this, bundle) }
                ?: launch(LoginActivity::class.java, bundle = bundle)
    }

    companion object {
        /**
         * Both store links are built from this package id, so changing it updates the market: link
         * and the https link together.
         */
        private const val appPackage = "com.example.microtransit"
        private const val PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=$appPackage"
        private const val MARKET_URL = "market://details?id=$appPackage"
    }
}
