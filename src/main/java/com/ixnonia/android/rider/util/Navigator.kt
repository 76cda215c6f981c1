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
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetail
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailActivity
import com.ixnonia.android.rider.announcements.AnnouncementsActivity
import com.ixnonia.android.rider.dashboard.DashboardActivity
import com.ixnonia.android.rider.routedetail.RouteDetailActivity
import com.ixnonia.android.rider.routedetail.RouteDetailLaunchInfo
import com.ixnonia.android.rider.onboarding.OnboardingActivity
import com.ixnonia.android.rider.login.LoginActivity
import com.ixnonia.android.rider.ridehistory.RideHistoryActivity
import com.ixnonia.android.rider.tripplanner.tripoptions.TripPlanSelection
import com.ixnonia.android.rider.data.ServiceAnnouncement
import com.ixnonia.android.rider.data.UrlAndColor
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementDetailActivity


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

    /**
     * Starts the onboarding flow.
     */
    fun startOnboarding() {
        launch(OnboardingActivity::class.java)
    }

    /**
     * Opens the in-trip screen for a saved trip, named by its class name while the trip planner's
     * screens are not yet part of the build.
     */
    fun openInTrip(tripPlanData: TripPlanSelection) {
        val bundle = Bundle().apply {
            putParcelable("origin", tripPlanData.origin)
            putParcelable("destination", tripPlanData.destination)
            putParcelable("trip_plan", tripPlanData.tripPlan)
        }
        activityRef.get()?.run { startActivity(Intent().setClassName(this, IN_TRIP_ACTIVITY).putExtras(bundle)) }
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

    /**
     * Launches a [RideHistoryActivity].
     */
    fun openRideHistory() {
        launch(RideHistoryActivity::class.java)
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

    fun openAnnouncementDetail(announcementDetail: AnnouncementDetail) {
        val bundle = Bundle().also { bundle ->
            bundle.putParcelable(AnnouncementDetailActivity.ANNOUNCEMENT_DETAIL_EXTRA, announcementDetail)
        }
        launch(AnnouncementDetailActivity::class.java, bundle = bundle)
    }

    fun openAccountDetails() {
        launch(AccountDetailsActivity::class.java)
    }

    fun openAcknowledgements() {
        launch(AcknowledgementsActivity::class.java)
    }

    fun openAnnouncements() {
        launch(AnnouncementsActivity::class.java)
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


    companion object {
        /**
         * Both store links are built from this package id, so changing it updates the market: link
         * and the https link together.
         */
        private const val appPackage = "com.example.microtransit"
        private const val PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=$appPackage"
        private const val MARKET_URL = "market://details?id=$appPackage"
        private const val IN_TRIP_ACTIVITY = "com.ixnonia.android.rider.tripplanner.intrip.InTripActivity"
    }
}
