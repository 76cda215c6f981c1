/*
 * Checks the agency info screen for the bundled agency: the texts it shows and what its buttons,
 * phone number and email start. The dashboard comes from startDashboard as a returning rider, the
 * screen is opened through Navigator, and each tap's started intent is read from the shadow
 * activity.
 */
package com.ixnonia.android.rider.agencyinfo

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.startDashboard
import com.ixnonia.android.rider.startedNext
import com.ixnonia.android.rider.util.Navigator
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AgencyInfoActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    /**
     * No built Settings row opens agency info (its branch, SettingsRow.AgencyInfo, names a row the
     * tab does not build), so the dashboard's own Navigator sends the intent.
     */
    @Test
    fun agencyInfoShowsTheBundledAgencyAndItsLinksPhoneAndEmailOpenOutside() {
        val dashboard = startDashboard()
        Navigator(dashboard).openAgencyInfo()
        val info = dashboard.startedNext(AgencyInfoActivity::class.java)
        fun text(id: Int) = info.requireViewById<TextView>(id).text.toString()
        // The phone text is polled because the agency's data can arrive after setup; the other
        // texts are read once it has.
        awaitOnMain { text(R.id.phone_number_text) == "919-555-0100" }
        assertEquals("Fare-free buses for Chapel Hill, Carrboro and the University of North Carolina.", text(R.id.line_one_text))
        assertEquals("Chapel Hill Transit", text(R.id.button_one))
        assertEquals("rides@transit.example", text(R.id.email_address_text))
        assertEquals("6900 Millhouse Rd\nChapel Hill, NC  27516", text(R.id.formatted_address_text))

        // Clicks, runs the posted work, then pops the next started intent. Each call takes one
        // intent off the queue, so every tap is checked against its own intent.
        fun tapped(id: Int): Intent {
            info.requireViewById<TextView>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(info).nextStartedActivity
        }
        assertEquals("https://transit.example/chapelhill", tapped(R.id.button_one).dataString)
        assertEquals("https://transit.example/chapelhill/guide", tapped(R.id.button_two).dataString)
        // Phone and email use dial and sendto intents rather than view.
        assertEquals(Intent.ACTION_DIAL to "tel:919-555-0100", tapped(R.id.phone_number_text).let { it.action to it.dataString })
        assertEquals(Intent.ACTION_SENDTO to "mailto:rides@transit.example", tapped(R.id.email_address_text).let { it.action to it.dataString })
    }
}
