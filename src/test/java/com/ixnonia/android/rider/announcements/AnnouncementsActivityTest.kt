/*
 * Follows the Me tab's first card to the announcements list and then to one announcement's detail.
 * It checks that the toolbar's unread count falls once that announcement has been opened. A
 * class-wide ReplacementServerRule serves the back end for the test. rows forces a fixed-size
 * layout so the RecyclerView creates its child views. Each check on loaded content polls on the
 * main thread instead of asserting at once.
 */
package com.ixnonia.android.rider.announcements

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailActivity
import com.ixnonia.android.rider.openTab
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.startDashboard
import com.ixnonia.android.rider.startedNext
import com.ixnonia.android.rider.tapRow
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnnouncementsActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    /** The rows the list lays out. */
    private fun rows(list: RecyclerView): List<View> {
        // The list is measured and laid out by hand at 1080 by 2400 pixels so that it binds child
        // views; rows that fall below that height are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2400)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun theMeTabsAlertsCardOpensTheAgencysAnnouncementsAndOpeningOneMarksItRead() {
        // The rider at Chapel Hill, whose agency's alerts are then on, picks the Me tab.
        val dashboard = startDashboard()
        dashboard.openTab(R.id.navigation_me)
        dashboard.requireViewById<RecyclerView>(R.id.me_recycler_view).tapRow(0)

        val list = dashboard.startedNext(AnnouncementsActivity::class.java)
        val toolbar = list.findViewById<Toolbar>(R.id.toolbar)
        val rows = list.findViewById<RecyclerView>(R.id.agency_updates_list)
        // The list and the toolbar title fill in asynchronously, so both are awaited together. The
        // first row is a plain TextView header for the agency and the second is an announcement
        // row.
        awaitOnMain { rows(rows).size == 2 && toolbar.title == "Alerts (1 unread)" }
        assertEquals("Chapel Hill Transit", (rows(rows)[0] as TextView).text)
        assertEquals("Holiday service", rows(rows)[1].findViewById<TextView>(R.id.headline).text)

        rows(rows)[1].performClick()
        val detail = list.startedNext(AnnouncementDetailActivity::class.java)
        assertEquals("Holiday service", detail.findViewById<TextView>(R.id.title_text).text)
        assertEquals("Saturday schedule on Monday.", detail.findViewById<TextView>(R.id.long_description).text)

        // Read now: the list's count of unread announcements drops to none.
        awaitOnMain { toolbar.title == "Alerts" }
    }
}
