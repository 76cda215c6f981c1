/*
 * Types queries into the dashboard's Search tab and checks the result rows, how they split across
 * the tabs, and the recents shown for an empty query after taps. Every test starts from
 * openSearchTab. rows lays the list out very tall so every result has a view. It flattens each
 * row's non-empty TextViews into one string joined by " | ", the form the expected lists use.
 */
package com.ixnonia.android.rider.dashboard.search

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.dashboard.DashboardActivity
import com.ixnonia.android.rider.openTab
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.startDashboard
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The dashboard's Search tab, chosen in the dashboard the launcher opens, searching the
 * replacement back end and the stand-in place list.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardSearchFragmentTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    private lateinit var activity: DashboardActivity
    private val input get() = activity.findViewById<EditText>(R.id.search_input)!!
    private val list get() = activity.findViewById<RecyclerView>(R.id.search_list)!!

    @Before
    fun openSearchTab() {
        activity = startDashboard()
        activity.openTab(R.id.navigation_search)
    }

    /**
     * Walks the view tree depth first, collecting each TextView's text in child order and skipping
     * empty texts.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of each result row, with every row laid out. */
    private fun rows(): List<String> {
        // A height of 20,000 px makes the RecyclerView bind every result at once; at a phone-sized
        // height, rows past the bottom would have no child view.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(20_000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20_000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" | ") }
            .filter { it.isNotEmpty() }
    }

    /** Waits (at most 10 s) for the rows to be [expected], then compares them. */
    private fun assertRows(expected: List<String>) {
        // runCatching swallows a failed wait, so the assertEquals below still runs and reports the
        // actual rows next to the expected ones.
        runCatching { awaitOnMain { rows() == expected } }
        assertEquals(expected, rows())
    }

    @Test
    fun aQueryShowsPlacesAndServicesOnTheAddressesTabAndRoutesAndServicesOnTheRoutesTab() {
        input.setText("ill")
        assertRows(listOf(
            "Franklin Street | 100 E Franklin St, Chapel Hill, NC 27514",
            "UNC Hospitals | 101 Manning Dr, Chapel Hill, NC 27514",
            "Southern Village | 400 Market St, Chapel Hill, NC 27516",
            "On-demand services",
            "Night Owl | Chapel Hill Transit",
            "Campus Rider | Chapel Hill Transit"))

        // Tab index 1 lists routes: the place rows drop out, the route row appears, and the
        // on-demand section stays.
        activity.findViewById<TabLayout>(R.id.search_tabs)!!.getTabAt(1)!!.select()
        assertRows(listOf(
            "NS | Franklin - Southern Village | Chapel Hill Transit",
            "On-demand services",
            "Night Owl | Chapel Hill Transit",
            "Campus Rider | Chapel Hill Transit"))
    }

    @Test
    fun aTappedPlaceAndATappedAgencyAddressAreSavedAndShownAsRecentsForAnEmptyQuery() {
        val place = "Franklin Street | 100 E Franklin St, Chapel Hill, NC 27514"
        val address = "Franklin St | 100 E Franklin St | Chapel Hill Transit · Night Owl"
        input.setText("fr")
        // A failed wait is swallowed; single() below then throws if a row is missing or appears
        // twice.
        runCatching { awaitOnMain { place in rows() && address in rows() } }
        for (tapped in listOf(place, address)) {
            (0 until list.childCount).map { list.getChildAt(it) }
                .single { texts(it).joinToString(" | ") == tapped }.performClick()
            // Saved, then opened; the next tap comes later, as a rider's does (recents sort by time).
            awaitOnMain { shadowOf(activity).peekNextStartedActivity() != null }
            // Consumes the started activity so the next iteration's peek sees only the one started
            // by the next tap.
            shadowOf(activity).nextStartedActivity
            // Spaces the taps 2 ms apart so the two recents get distinct times. The address,
            // tapped later, is then listed first.
            Thread.sleep(2)
        }

        // Clearing the input leaves an empty query, which shows the Recent header and the saved
        // items, newest first.
        activity.findViewById<View>(R.id.clear_btn)!!.performClick()
        // The place is saved by its id and name; the recents look its address up.
        assertRows(listOf("Recent", address, place))
    }
}
