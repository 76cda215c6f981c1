/*
 * Tests first-run onboarding as the dashboard starts it: which agencies it lists for a rider in
 * Chapel Hill, and how picking or skipping them finishes the flow. Completion is stored, the
 * activity returns RESULT_OK, and the dashboard behaves differently on its next start. Both tests
 * share one ReplacementServerRule back end. The first test sets permission, location and the
 * dashboard up by hand through Robolectric shadows; the second uses the shared startDashboard and
 * startedNext helpers. Agency rows and route rows fill in asynchronously, so every check on them
 * polls with awaitOnMain.
 */
package com.ixnonia.android.rider.onboarding

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.dashboard.DashboardActivity
import com.ixnonia.android.rider.layOut
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.startedNext
import com.ixnonia.android.rider.startDashboard as startDashboardInChapelHill
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.PreferencesRepository

@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun startDashboard(): DashboardActivity {
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // Idling the main looper runs work posted during creation, such as starting onboarding,
        // before callers inspect the next started activity.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The Routes tab's route names. */
    private fun DashboardActivity.routesShown(): List<String> {
        // layOut() forces the list to bind its rows so childCount is nonzero. Each row shows its
        // route name in the view with id distance.
        val list = requireViewById<RecyclerView>(R.id.routesListActivity_route_list).layOut()
        return (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(R.id.distance).text.toString() }
    }

    @Test
    fun aFirstRunPicksAgenciesStoresCompletionAndReturnsToTheDashboard() {
        // The rider is in Chapel Hill with location granted, on a first run.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.913; longitude = -79.055 })
        // With no completion stored, the dashboard starts onboarding. Building onboarding from
        // that same intent passes it whatever extras the dashboard set.
        val started = shadowOf(startDashboard()).nextStartedActivity
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, started).setup().get()

        val list = onboarding.requireViewById<LinearLayout>(R.id.agency_list)
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) as CheckBox }
        awaitOnMain { rows().size == 2 }
        // Each checkbox's first text line is the agency name. Sorting makes the check independent
        // of row order.
        assertEquals(listOf("Chapel Hill Transit", "GoRaleigh"), rows().map { it.text.lines().first() }.sorted())

        // Picking one agency, then Next and Finish, completes onboarding.
        rows().single { it.text.startsWith("GoRaleigh") }.performClick()
        // The checked state is awaited rather than asserted at once, in case the click updates it
        // asynchronously.
        awaitOnMain { rows().single { it.text.startsWith("GoRaleigh") }.isChecked }
        // The first primary tap is Next on the agency page. Idling lets the page change apply
        // before the second tap, which is Finish on the closing page.
        onboarding.requireViewById<android.widget.Button>(R.id.primary_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        onboarding.requireViewById<android.widget.Button>(R.id.primary_button).performClick()
        awaitOnMain { onboarding.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(onboarding).resultCode)
        // This reads the default shared preferences file (package name plus "_preferences",
        // private mode) directly, as the app's preferences repository sees it.
        val preferences = PreferencesRepository(app.getSharedPreferences(app.packageName + "_preferences", 0))
        assertNotNull(preferences.onboardingCompletedAt)

        // The dashboard, started again, does not start onboarding again.
        assertNull(shadowOf(startDashboard()).nextStartedActivity)
    }

    @Test
    fun aFirstRunThatSkipsTheAgencyPageKeepsTheNearbyAgencysRoutes() {
        // returning = false gives the dashboard a first-run state, so it starts onboarding.
        val onboarding = startDashboardInChapelHill(returning = false).startedNext(OnboardingActivity::class.java)
        val agencies = onboarding.requireViewById<LinearLayout>(R.id.agency_list)
        awaitOnMain { agencies.childCount == 2 }
        // Skip on the agency page, then Finish on the closing page.
        onboarding.requireViewById<Button>(R.id.secondary_button).performClick()
        // Idling lets the closing page replace the agency page before its primary button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle()
        onboarding.requireViewById<Button>(R.id.primary_button).performClick()
        awaitOnMain { onboarding.isFinishing }

        // Chapel Hill Transit is nearby, so its routes stay on the Routes tab.
        val dashboard = startDashboardInChapelHill()
        // No agency was picked, yet the nearby agency's two routes remain, in this order.
        awaitOnMain { dashboard.routesShown() == listOf("Franklin - Southern Village", "Manning Shuttle") }
    }
}
