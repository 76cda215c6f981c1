/*
 * Robolectric tests of UpdateCheckActivity's launch decision against the ReplacementServerRule
 * server. Each test sets the version that server reports, builds the activity, and waits on the
 * main looper for the outcome. Version 2 gives a forced-update dialog whose button opens the
 * store. Version 1 goes straight to DashboardActivity. A launcher destroyed while the server is
 * held starts nothing.
 */
package com.ixnonia.android.rider.updatecheck

import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.sources.awaitOnMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UpdateCheckActivityTest {

    /**
     * The server is one per class, so each test sets updatedVersion before it launches.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    /**
     * Starts the launcher and runs the main looper until the server's answer has been handled.
     */
    private fun launch(serverVersion: Int): UpdateCheckActivity {
        backEnd.server.updatedVersion = serverVersion
        val activity = Robolectric.buildActivity(UpdateCheckActivity::class.java).setup().get()
        // The wait ends on either outcome: a dialog for an update, or the activity finishing on
        // the dashboard path.
        awaitOnMain { ShadowDialog.getLatestDialog() != null || activity.isFinishing }
        return activity
    }

    @Test
    fun aNewerServerVersionShowsTheForcedUpdateDialogWhoseButtonOpensTheStore() {
        val activity = launch(serverVersion = 2)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The click's work is posted, so the looper is run before nextStartedActivity is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Uri.parse("market://details?id=com.example.microtransit"),
            shadowOf(activity).nextStartedActivity.data)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theSameVersionOpensTheDashboardWithoutADialog() {
        val activity = launch(serverVersion = 1)

        // Robolectric resets ShadowDialog between tests, so no earlier test's dialog shows up
        // here.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals("com.ixnonia.android.rider.dashboard.DashboardActivity",
            shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLauncherLeftBeforeTheServerAnswersOpensNothing() {
        backEnd.server.updatedVersion = 1
        // The replacement server answers under its lock: held, the update check is still on its
        // way when the rider leaves the launcher.
        val activity = synchronized(backEnd.server) {
            // The whole lifecycle, through destroy, runs while the lock is held, so the activity
            // is gone before the server can answer.
            Robolectric.buildActivity(UpdateCheckActivity::class.java).setup().pause().stop().destroy().get()
        }
        // 50 rounds of idle and a 20 ms sleep give the answer about one second to arrive and be
        // handled on the main looper.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
