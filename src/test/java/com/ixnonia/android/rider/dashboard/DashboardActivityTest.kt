/*
 * Starts the dashboard under Robolectric in four situations: without location permission, after
 * tab switches, from a deep link and with a saved trip. It checks which tab fragment shows and
 * what the promo card and the dialog offer. start seeds a saved tab and, if asked, the
 * fine-location permission before creating the activity, then drains the main looper. select and
 * shownTab act and observe through the bottom navigation and the fragment manager.
 */
package com.ixnonia.android.rider.dashboard

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.di2.NetworkModule
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.api.samplePlan
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.db.PlaceTableFactory
import com.ixnonia.android.rider.db.TripPlanLookupFactory
import com.ixnonia.android.rider.db.TripPlanTableFactory
import com.ixnonia.android.rider.db.TripPlannerDatabaseFactory
import com.ixnonia.android.rider.sources.awaitOnMain
import json.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import preferences.PreferencesRepository

@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    private fun start(intent: Intent? = null, locationGranted: Boolean = true): DashboardActivity {
        // A rider who has used the dashboard before has a saved tab, so onboarding does not start.
        val app = RuntimeEnvironment.getApplication()
        // The tab is written before buildActivity so it exists when the activity starts. The file
        // name is the package name plus "_preferences", and mode 0 is private.
        PreferencesRepository(app.getSharedPreferences(app.packageName + "_preferences", 0)).saveTabKey(R.id.navigation_routes)
        if (locationGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        val activity = Robolectric.buildActivity(DashboardActivity::class.java, intent).setup().get()
        // setup() runs the activity through create, start and resume. Idling the main looper
        // afterwards runs posted work such as fragment transactions before the caller inspects
        // views.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun DashboardActivity.select(menuId: Int) {
        // Setting selectedItemId triggers the navigation's selection handling; the looper is
        // drained after it so the fragment switch has finished.
        requireViewById<BottomNavigationView>(R.id.dashboard_bottom_navigation).selectedItemId = menuId
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Gives the tag of the single visible fragment whose tag is a DashboardView.Tab key. It is
     * null when none is visible or when more than one is, so an assertion also catches two tabs
     * showing at once.
     */
    private fun DashboardActivity.shownTab(): String? =
        supportFragmentManager.fragments.singleOrNull { it.tag in DashboardView.Tab.values().map { t -> t.key } && !it.isHidden }?.tag

    @Test
    fun withoutLocationOnlyTheRoutesTabOpensAndTheCardAsksForPermission() {
        val activity = start(locationGranted = false)

        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.promo_card).visibility)
        assertEquals("Get service from Rider", activity.requireViewById<android.widget.TextView>(R.id.title).text.toString())
        val tabs = activity.requireViewById<BottomNavigationView>(R.id.dashboard_bottom_navigation).menu
        assertEquals("OnDemand", tabs.findItem(R.id.navigation_ondemand).title.toString())
        activity.select(R.id.navigation_settings)
        assertEquals("routes", activity.shownTab())
    }

    @Test
    fun tabsSwitchAndBackReturnsToTheTabBefore() {
        val activity = start()
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.promo_card).visibility)

        activity.select(R.id.navigation_search)
        activity.select(R.id.navigation_me)
        assertEquals("me", activity.shownTab())

        // Going back from me must show search again and keep the activity running rather than
        // finishing it.
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("search", activity.shownTab())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aDeepLinkSelectsItsTab() {
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("rider://dashboard?tab=settings")))
        assertEquals("settings", activity.shownTab())
    }

    @Test
    fun aSavedTripIsOfferedAndDecliningClearsIt() {
        // NetworkModule is built here only to supply the Gson the trip plan table parses with. The
        // trip must be saved before start so that the dashboard offers it.
        val database = TripPlannerDatabaseFactory.newInstance(RuntimeEnvironment.getApplication(),
            TripPlanTableFactory.newInstance(JsonParser(NetworkModule(serverUrl = "").provideGson())),
            PlaceTableFactory.create(), TripPlanLookupFactory.create())
        database.saveTripPlan(samplePlan(), GooglePlace("Home", "", 1.0, 2.0), GooglePlace("Library", "", 1.1, 2.1))

        start()
        // The dialog appears asynchronously, so the test waits for it before casting it to
        // AlertDialog.
        awaitOnMain { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Continue your trip to Library?", dialog.requireViewById<android.widget.TextView>(android.R.id.message).text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The negative button declines the offer. The clearing of the saved trip is awaited rather
        // than checked at once.
        awaitOnMain { database.getTripPlanDetails() == null }
    }
}
