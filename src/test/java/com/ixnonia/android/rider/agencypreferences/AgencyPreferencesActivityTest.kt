/*
 * Tests the agency preferences reached from the Me tab's announcements list. It covers the nearby
 * and other sections and their search, a list drag closing the keyboard, the detail screen's two
 * switches and their effect on the Routes tab and announcements, a host agency whose switches stay
 * on, and onboarding's hand-off to the preferences. Helpers move between screens by taps and
 * startedNext and read lists after laying them out on a phone-sized screen. The detail's switches
 * are read through Compose semantics.
 */
package com.ixnonia.android.rider.agencypreferences

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.state.ToggleableState
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.AppBuildConfig
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailActivity
import com.ixnonia.android.rider.announcements.AnnouncementsActivity
import com.ixnonia.android.rider.dashboard.DashboardActivity
import com.ixnonia.android.rider.layOut
import com.ixnonia.android.rider.onboarding.OnboardingActivity
import com.ixnonia.android.rider.openTab
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.startDashboard
import com.ixnonia.android.rider.startedNext
import com.ixnonia.android.rider.tapRow
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AgencyPreferencesActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()

        /**
         * Latitude then longitude, as startDashboard's locationAt takes them.
         */
        private val greensboro = 36.07 to -79.79
    }

    /** The announcements list as the Me tab's alerts card opens it. */
    private fun openAnnouncements(dashboard: DashboardActivity): AnnouncementsActivity {
        dashboard.openTab(R.id.navigation_me)
        // Row 0 of the Me list is the alerts card.
        dashboard.requireViewById<RecyclerView>(R.id.me_recycler_view).tapRow(0)
        return dashboard.startedNext(AnnouncementsActivity::class.java)
    }

    /** The agency preferences as the announcements list's button opens them. */
    private fun AnnouncementsActivity.openAgencyPreferences(): AgencyPreferencesActivity {
        requireViewById<View>(R.id.announcements_agency_preferences_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return startedNext(AgencyPreferencesActivity::class.java)
    }

    /** Each row's first text: a section's title, an agency's name or the section's empty text. */
    private fun AgencyPreferencesActivity.rowsShown(): List<String> {
        // Only rows laid out within the 2400-pixel height are children, so a longer list gives
        // only its first rows here.
        val list = requireViewById<RecyclerView>(R.id.list).layOut()
        // A row is either a bare TextView, such as a section title or an empty text, or a group
        // whose first child is a TextView; any other shape throws ClassCastException.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .map { ((it as? TextView) ?: (it as ViewGroup).getChildAt(0) as TextView).text.toString() }
    }

    /** The detail's switch rows, as Compose's semantics tree holds them once laid out. */
    private fun AgencyPreferenceDetailActivity.switches(): List<SemanticsNode> {
        // The ComposeView's first child is its Compose root.
        val root = requireViewById<ComposeView>(R.id.composeContainer).getChildAt(0) as RootForTest
        // 16 ms, about one frame, lets pending recomposition run before layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        root.measureAndLayoutForTest()
        // true merges descendants, so each switch row carries its title text.
        return root.semanticsOwner.getAllSemanticsNodes(true)
            .filter { it.config.contains(SemanticsProperties.ToggleableState) }
    }

    /**
     * The first text piece of the merged node, which is the switch row's title.
     */
    private fun SemanticsNode.title() = config[SemanticsProperties.Text].first().text
    private fun SemanticsNode.isOn() = config[SemanticsProperties.ToggleableState] == ToggleableState.On
    private fun SemanticsNode.tap() = config[SemanticsActions.OnClick].action!!.invoke()

    /** The Routes tab's route names. */
    private fun DashboardActivity.routesShown(): List<String> {
        val list = requireViewById<RecyclerView>(R.id.routesListActivity_route_list).layOut()
        // The route name is in the row's view with the id distance.
        return (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(R.id.distance).text.toString() }
    }

    @Test
    fun theAnnouncementsButtonListsNearbyAndOtherAgenciesThatASearchNarrowsAndARowOpensItsDetail() {
        // From Greensboro Chapel Hill is within reach (its on-demand area's centre is 68 km away);
        // Raleigh's area is not.
        val preferences = openAnnouncements(startDashboard(locationAt = greensboro)).openAgencyPreferences()
        // Section titles and agency names, in list order.
        val all = listOf("Nearby agencies", "Chapel Hill Transit", "Other agencies", "GoRaleigh")
        awaitOnMain { preferences.rowsShown() == all }

        // Every word of the search must be in the name; an emptied section says so.
        preferences.requireViewById<EditText>(R.id.search_edit_text).setText("raleigh  GO")
        // "raleigh  GO", with a double space and mixed case, still matches GoRaleigh, while Chapel
        // Hill drops out.
        awaitOnMain { preferences.rowsShown() == listOf("Nearby agencies", "No nearby agencies", "Other agencies", "GoRaleigh") }
        preferences.requireViewById<View>(R.id.clear_button).performClick()
        awaitOnMain { preferences.rowsShown() == all }

        // Dragging the list closes the search field's keyboard.
        val inputMethods = preferences.getSystemService(InputMethodManager::class.java)
        inputMethods.showSoftInput(preferences.requireViewById(R.id.search_edit_text), 0)
        val list = preferences.requireViewById<RecyclerView>(R.id.list).layOut()
        // A press at y = 1000 then a move to y = 600, at x = 540, is a 400-pixel upward drag
        // across the list.
        listOf(MotionEvent.ACTION_DOWN to 1000f, MotionEvent.ACTION_MOVE to 600f)
            .forEach { (action, y) -> list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 540f, y, 0)) }
        awaitOnMain { !shadowOf(inputMethods).isSoftInputVisible }

        // Row 3 is GoRaleigh in the full list.
        preferences.requireViewById<RecyclerView>(R.id.list).tapRow(3)
        val detail = preferences.startedNext(AgencyPreferenceDetailActivity::class.java)
        // The detail receives the agency's key, raleigh, not its shown name.
        assertEquals("raleigh", detail.intent.getStringExtra("key_agency_name"))
        awaitOnMain { detail.switches().map { it.title() } == listOf("Include in feeds", "Alerts") }
    }

    @Test
    fun switchingAnAgencyOutOfTheFeedsAndItsAlertsOffEmptiesTheRoutesTabAndTheAnnouncements() {
        val dashboard = startDashboard()
        // Chapel Hill's two routes at the default location, before any switch is changed.
        awaitOnMain { dashboard.routesShown() == listOf("Franklin - Southern Village", "Manning Shuttle") }
        val announcements = openAnnouncements(dashboard)
        val preferences = announcements.openAgencyPreferences()
        // Row 1 is Chapel Hill under Nearby agencies.
        awaitOnMain { preferences.rowsShown().getOrNull(1) == "Chapel Hill Transit" }
        preferences.requireViewById<RecyclerView>(R.id.list).tapRow(1)
        val detail = preferences.startedNext(AgencyPreferenceDetailActivity::class.java)
        // Both switches start on.
        awaitOnMain { detail.switches().size == 2 && detail.switches().all { it.isOn() } }

        // Switch 0 is Include in feeds and switch 1 is Alerts; each tap is waited for before the
        // next.
        detail.switches()[0].tap()
        awaitOnMain { !detail.switches()[0].isOn() }
        detail.switches()[1].tap()
        awaitOnMain { detail.switches().none { it.isOn() } }

        // The routes of the map's area come from the agencies left in the feeds: Raleigh has none
        // here. The announcements are those of the agencies whose alerts are on.
        awaitOnMain { dashboard.routesShown().isEmpty() }
        // The announcements screen, still open behind, shows its empty state.
        awaitOnMain { announcements.requireViewById<View>(R.id.announcements_empty_state_root).visibility == View.VISIBLE }
        // Chapel Hill is now shown at row 2 instead of row 1.
        awaitOnMain { preferences.rowsShown().getOrNull(2) == "Chapel Hill Transit" }
    }

    @Test
    fun theHostAgencysSwitchesChangeNothing() {
        // HOST_OVERRIDE is global, so finally resets it for the tests that follow.
        AppBuildConfig.HOST_OVERRIDE = "chapelhill"
        try {
            val preferences = openAnnouncements(startDashboard()).openAgencyPreferences()
            awaitOnMain { preferences.rowsShown().getOrNull(1) == "Chapel Hill Transit" }
            preferences.requireViewById<RecyclerView>(R.id.list).tapRow(1)
            val detail = preferences.startedNext(AgencyPreferenceDetailActivity::class.java)
            awaitOnMain { detail.switches().size == 2 && detail.switches().all { it.isOn() } }

            detail.switches().forEach { it.tap() }
            // Waits a full second with the main looper running, so any change the taps made has
            // time to show.
            val end = System.currentTimeMillis() + 1_000
            awaitOnMain { System.currentTimeMillis() > end }
            assertTrue(detail.switches().all { it.isOn() })
        } finally {
            AppBuildConfig.HOST_OVERRIDE = null
        }
    }

    @Test
    fun theClosingOnboardingPagesSecondButtonCompletesItAndOpensTheAgencyPreferences() {
        // A new rider has no saved tab, so the dashboard starts onboarding.
        val onboarding = startDashboard(returning = false).startedNext(OnboardingActivity::class.java)
        val agencies = onboarding.requireViewById<LinearLayout>(R.id.agency_list)
        // The agency check boxes are waited for, as they may arrive after setup.
        awaitOnMain { agencies.childCount == 2 }
        (agencies.getChildAt(0) as CheckBox).performClick()
        awaitOnMain { (agencies.getChildAt(0) as CheckBox).isChecked }
        // The primary button, pressed after a choice, leads to the page whose secondary button is
        // tested next.
        onboarding.requireViewById<Button>(R.id.primary_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        onboarding.requireViewById<Button>(R.id.secondary_button).performClick()
        awaitOnMain { onboarding.isFinishing }
        // startedNext asserts that the intent names AgencyPreferencesActivity.
        onboarding.startedNext(AgencyPreferencesActivity::class.java)
    }
}
