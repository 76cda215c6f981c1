package com.ixnonia.android.rider.serviceannouncementdetail

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.data.ServiceAnnouncement.FixedRouteServiceAlert
import com.ixnonia.android.rider.data.ServiceAnnouncement.FixedRouteServiceAlert.Cause
import com.ixnonia.android.rider.data.ServiceAnnouncement.FixedRouteServiceAlert.Priority
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.util.Navigator
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServiceAnnouncementDetailActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    @Test
    fun theServiceAlertsOpenHighestPriorityFirstAndPageDown() {
        fun alert(id: String, header: String, priority: Priority) = FixedRouteServiceAlert(id,
            "Chapel Hill Transit", "$header on route 100.", header, priority, Cause.CONSTRUCTION, Date(), listOf(100), listOf())
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Navigator(host).openServiceAlerts(listOf(alert("sa-low", "Bench repair", Priority.LOW),
            alert("sa-high", "Detour", Priority.HIGH)))

        val pager = Robolectric.buildActivity(ServiceAnnouncementDetailActivity::class.java,
            shadowOf(host).nextStartedActivity).setup().get()
        val title = pager.findViewById<TextView>(R.id.alert_title)
        val position = pager.findViewById<Toolbar>(R.id.app_bar)
        awaitOnMain { title.text == "Detour" }
        assertEquals("1 of 2", position.title)

        pager.findViewById<android.view.View>(R.id.down_button).performClick()
        awaitOnMain { title.text == "Bench repair" }
        assertEquals("2 of 2", position.title)
    }
}
