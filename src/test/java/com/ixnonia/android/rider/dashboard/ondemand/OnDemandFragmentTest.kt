/*
 * Opens the dashboard's OnDemand tab with the rider at a fixed point near two seeded services,
 * then checks the card list, its page buttons and the map. The info text and the visible card are
 * read separately. shownCardName advances the main looper's clock so the list's smooth scroll
 * finishes, then reads the first completely visible card. The map is read through StandInMap from
 * the map fragment's view.
 */
package com.ixnonia.android.rider.dashboard.ondemand

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.openTab
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.startDashboard
import com.ixnonia.android.rider.stubs.maps.StandInMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class OnDemandFragmentTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    /**
     * Puts the user between the seed's two Chapel Hill services and picks the OnDemand tab in the
     * dashboard the launcher opens.
     */
    private fun showOnDemandTab(): AppCompatActivity {
        // The point 35.905, -79.05 lies inside Campus Rider's area (35.90..35.92, -79.06..-79.04),
        // which is why that card comes first.
        val dashboard = startDashboard(locationAt = 35.905 to -79.05)
        dashboard.openTab(R.id.navigation_ondemand)
        return dashboard
    }

    /**
     * Converts to String so the text compares equal to a String literal; a styled CharSequence
     * would not.
     */
    private fun AppCompatActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /**
     * The card the list shows once its (smooth) scroll has run: the clock moves on, so the
     * scroll's animation frames run.
     */
    private fun AppCompatActivity.shownCardName(): String {
        // Plain idle() would leave frames posted for later times unrun; idleFor moves the clock
        // 100 ms and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val cards = requireViewById<RecyclerView>(R.id.on_demand_mapview_card_list)
        // This is -1 when no card is fully in view; findViewHolderForAdapterPosition then returns
        // null and the !! throws.
        val position = (cards.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        return cards.findViewHolderForAdapterPosition(position)!!.itemView
            .requireViewById<TextView>(R.id.on_demand_card_name).text.toString()
    }

    @Test
    fun theNearbyServicesShowAsCardsThatThePageButtonsStepThrough() {
        val activity = showOnDemandTab()
        awaitOnMain { activity.text(R.id.on_demand_mapview_info_text) == "1 of 2" }
        // The service whose area is nearest comes first.
        assertEquals("Campus Rider", activity.shownCardName())
        val previous = activity.requireViewById<View>(R.id.on_demand_mapview_previous_page_button)
        val next = activity.requireViewById<View>(R.id.on_demand_mapview_next_page_button)
        // On the first of two cards, previous is disabled; next stays enabled until the last card.
        assertFalse(previous.isEnabled)

        next.performClick()
        awaitOnMain { activity.text(R.id.on_demand_mapview_info_text) == "2 of 2" }
        awaitOnMain { activity.shownCardName() == "Night Owl" }
        assertTrue(previous.isEnabled)
        assertFalse(next.isEnabled)

        previous.performClick()
        awaitOnMain { activity.text(R.id.on_demand_mapview_info_text) == "1 of 2" }
        awaitOnMain { activity.shownCardName() == "Campus Rider" }
    }

    @Test
    fun theMapFitsTheShownServicesAreaAndPinsItsAgencyAddress() {
        val activity = showOnDemandTab()
        // A lambda, so each poll looks the map fragment up again and reads its current markers and
        // camera.
        val map = { StandInMap.of(activity.supportFragmentManager.findFragmentById(R.id.on_demand_mapview_map)!!.requireView())!! }
        // Campus Rider's one address, UNC Hospitals, gets a pin.
        awaitOnMain { map().markers.map { it.position } == listOf(LatLng(35.9023, -79.05)) }
        // The camera fits Campus Rider's area (35.90..35.92, -79.06..-79.04) and that address.
        awaitOnMain {
            // Advancing the clock inside the condition lets the camera animation progress between
            // polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The target must lie within 0.001 degrees of the area's middle. That is 35.91 for
            // 35.90..35.92 and -79.05 for -79.06..-79.04, so longitude + 79.05 is the offset.
            map().camera.target.let { abs(it.latitude - 35.91) < 0.001 && abs(it.longitude + 79.05) < 0.001 }
        }
    }
}
