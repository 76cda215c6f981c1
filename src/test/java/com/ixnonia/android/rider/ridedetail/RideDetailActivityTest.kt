package com.ixnonia.android.rider.ridedetail

import android.content.DialogInterface
import android.os.Looper
import android.widget.ImageButton
import androidx.core.view.children
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandRide
import com.ixnonia.android.rider.dashboard.DashboardActivity
import com.ixnonia.android.rider.openTab
import com.ixnonia.android.rider.ridehistory.RideHistoryActivity
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.startDashboard
import com.ixnonia.android.rider.startedNext
import com.ixnonia.android.rider.tapRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RideDetailActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    @Test
    fun aRideHistoryRowOpensTheRideLiveAndItsCancelReachesTheServer() {
        val token = signIn()
        val rideId = bookOnServer(token)
        val dashboard = startDashboard()
        dashboard.openTab(R.id.navigation_me)
        val cards = dashboard.requireViewById<RecyclerView>(R.id.me_recycler_view)
        // Once the rides are synced: alerts, ride history, the booked ride, feedback.
        awaitOnMain { cards.adapter!!.itemCount == 4 }
        cards.tapRow(1)
        val history = dashboard.startedNext(RideHistoryActivity::class.java)
        history.requireViewById<RecyclerView>(R.id.ride_history_view).tapRow(1)
        val detail = history.startedNext(RideDetailActivity::class.java)

        // The ride as the server has it: booked, no vehicle yet, on its way to the dropoff stop.
        awaitOnMain { detail.cardStatus() == "Booked" }
        val toolbar = detail.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("To 101 Manning Dr", toolbar.title.toString())

        // Cancel, confirmed: the server holds the ride canceled and the card says so.
        toolbar.pick(R.id.cancelRide)
        tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        awaitOnMain { detail.cardStatus() == "Canceled" }
        assertEquals(OnDemandRide.Status.CANCELED, statusOnServer(token, rideId))

        // Close goes back to the dashboard.
        toolbar.children.filterIsInstance<ImageButton>().first().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DashboardActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        assertTrue(detail.isFinishing)
    }
}
