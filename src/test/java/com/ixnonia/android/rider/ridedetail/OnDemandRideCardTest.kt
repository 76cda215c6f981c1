/*
 * Runs the Me tab's on-demand ride card end to end against the replacement server. A rider signs
 * in and books a ride before the dashboard starts, so the dashboard's sync finds that ride. The
 * test waits for the card at adapter position 2 to show the server's status and destination.
 * Tapping the card has to open ride detail with the same status. Hiding the card from its overflow
 * menu must then shrink the list.
 */
package com.ixnonia.android.rider.ridedetail

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.layOut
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class OnDemandRideCardTest {

    /**
     * One replacement server is shared by every test in the class, as a JUnit class rule started
     * once before them.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    @Test
    fun theMeTabsRideCardPollsItsRideOpensItAndHides() {
        bookOnServer(signIn())
        val dashboard = startDashboard()
        dashboard.openTab(R.id.navigation_me)
        val cards = dashboard.requireViewById<RecyclerView>(R.id.me_recycler_view)
        // The card is read again on each call, because its view holder can be rebound or gone
        // between polls; it is null until position 2 has been laid out.
        fun card() = cards.layOut().findViewHolderForAdapterPosition(2)?.itemView
        fun status() = card()?.findViewById<TextView>(R.id.onDemandRide_statusTitle)?.text?.toString()
        // Alerts, ride history, then the ride booked for now as the server has it: its vehicle on the way.
        awaitOnMain { status() == "Van 7 is on the way" }
        // Only reached once the status matches, so the card is already bound when its subtitle is
        // read.
        assertEquals("To 101 Manning Dr", card()!!.findViewById<TextView>(R.id.onDemandRide_subtitle).text.toString())

        cards.tapRow(2)
        // Ride detail must be the activity the dashboard started next, and its sheet must repeat
        // the card's live status.
        val detail = dashboard.startedNext(RideDetailActivity::class.java)
        awaitOnMain { detail.cardStatus() == "Van 7 is on the way" }

        // Hide, from the card's menu: the card goes (the ride stays hidden in Room).
        card()!!.findViewById<android.view.View>(R.id.onDemandRide_overflow).performClick()
        // Picks the menu item R.id.action_Edit from the popup that the overflow click just opened.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.action_Edit, 0)
        // Idles the main looper so the menu action's posted work runs before the list is polled.
        shadowOf(Looper.getMainLooper()).idle()
        // Three rows remain once the card is gone.
        awaitOnMain { cards.adapter!!.itemCount == 3 }
    }
}
