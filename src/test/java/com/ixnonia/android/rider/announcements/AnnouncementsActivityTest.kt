package com.ixnonia.android.rider.announcements

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.RiderApp
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailActivity
import com.ixnonia.android.rider.dashboard.me.DashboardMeFragment
import com.ixnonia.android.rider.sources.awaitOnMain
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnnouncementsActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    private val app = RuntimeEnvironment.getApplication() as RiderApp

    /** The rows the list lays out. */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2400)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun theMeTabsAlertsCardOpensTheAgencysAnnouncementsAndOpeningOneMarksItRead() {
        // The rider at Chapel Hill, whose agency's alerts are then on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 35.913
                longitude = -79.055
                time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, DashboardMeFragment()).commitNow()
        val cards = host.findViewById<RecyclerView>(R.id.me_recycler_view)
        awaitOnMain { rows(cards).isNotEmpty() }
        rows(cards)[0].performClick()

        val list = Robolectric.buildActivity(AnnouncementsActivity::class.java,
            shadowOf(host).nextStartedActivity).setup().get()
        val toolbar = list.findViewById<Toolbar>(R.id.toolbar)
        val rows = list.findViewById<RecyclerView>(R.id.agency_updates_list)
        awaitOnMain { rows(rows).size == 2 && toolbar.title == "Alerts (1 unread)" }
        assertEquals("Chapel Hill Transit", (rows(rows)[0] as TextView).text)
        assertEquals("Holiday service", rows(rows)[1].findViewById<TextView>(R.id.headline).text)

        rows(rows)[1].performClick()
        awaitOnMain { shadowOf(list).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(AnnouncementDetailActivity::class.java,
            shadowOf(list).nextStartedActivity).setup().get()
        assertEquals("Holiday service", detail.findViewById<TextView>(R.id.title_text).text)
        assertEquals("Saturday schedule on Monday.", detail.findViewById<TextView>(R.id.long_description).text)

        // Read now: the list's count of unread announcements drops to none.
        awaitOnMain { toolbar.title == "Alerts" }
    }
}
