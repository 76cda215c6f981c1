/*
 * Checks that the Settings tab's About row opens the acknowledgements screen with the app's
 * library list. The dashboard is built directly from a deep-link intent for the settings tab,
 * after a saved tab and location permission have been set as for a returning rider. The intent the
 * dashboard starts is then checked and used to build the acknowledgements screen.
 */
package com.ixnonia.android.rider.acknowledgements

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.dashboard.DashboardActivity
import com.ixnonia.android.rider.sources.awaitOnMain
import org.junit.Assert.assertEquals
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
class AcknowledgementsActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    @Test
    fun theSettingsTabsAboutRowOpensTheLibraryList() {
        val app = RuntimeEnvironment.getApplication()
        PreferencesRepository(app.getSharedPreferences(app.packageName + "_preferences", 0)).saveTabKey(R.id.navigation_routes)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("rider://dashboard?tab=settings"))).setup().get()
        val list = dashboard.requireViewById<RecyclerView>(R.id.recycler_view)
        // Six rows are expected; the test waits for them, as they may arrive after setup.
        awaitOnMain { list.adapter!!.itemCount == 6 }
        // Laid out at 1080 by 2400 so the rows get views; findViewByPosition returns null for a
        // row that was never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2400)
        // Help, Support, My account, Privacy policy, About, Log in
        list.layoutManager!!.findViewByPosition(4)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Pops the intent the About row started.
        val started = shadowOf(dashboard).nextStartedActivity
        assertEquals(AcknowledgementsActivity::class.java.name, started.component?.className)
        val screen = Robolectric.buildActivity(AcknowledgementsActivity::class.java, started).setup().get()
        // Each line is group:artifact:version; containsAll ignores order and any extra lines.
        val libraries = screen.requireViewById<TextView>(R.id.acknowledgements_text).text.lines()
        assertTrue(libraries.containsAll(listOf("io.reactivex.rxjava3:rxjava:3.1.12",
            "com.google.dagger:dagger:2.59.2", "com.squareup.retrofit2:retrofit:2.11.0")))
    }
}
