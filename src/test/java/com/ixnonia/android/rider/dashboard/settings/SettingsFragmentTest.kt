/*
 * Drives the dashboard's Settings tab under Robolectric against one replacement back end shared by
 * the whole class, and checks the texts of the rows its list lays out. Each test opens the tab
 * through showSettings and then hands a rowsShown comparison to awaitOnMain until the rows match.
 * The logged-in test first stores a session through a TokenManager built from NetworkModule's own
 * provider methods, so the tab sees a logged-in rider. It then taps the log-out row, confirms the
 * dialog, and expects the logged-out rows and an empty token.
 */
package com.ixnonia.android.rider.dashboard.settings

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppModule
import app.di2.NetworkModule
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.api.ixnonia.request.PostLoginRequest
import com.ixnonia.android.rider.openTab
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.startDashboard
import com.ixnonia.android.rider.util.AuthCookieStore
import com.ixnonia.android.rider.util.PushTokenProvider
import com.ixnonia.android.rider.util.TokenManager
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()

        /**
         * Six rows with no account row; the first test expects it, and the second expects it again
         * after logging out.
         */
        private val loggedOutRows = listOf("Help", "Support", "My account", "Privacy policy", "About", "Log in")
    }

    /** The Settings tab, picked in the dashboard the launcher opens. */
    private fun showSettings(): RecyclerView {
        val dashboard = startDashboard()
        dashboard.openTab(R.id.navigation_settings)
        return dashboard.findViewById(R.id.recycler_view)!!
    }

    /** The texts of each row the list lays out, a row's lines joined with " / ". */
    private fun rowsShown(list: RecyclerView): List<String> {
        // A RecyclerView creates row views only after it is measured and laid out, so
        // findViewByPosition below returns views only for rows inside this fixed 1080 by 2400
        // area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2400)
        return (0 until list.adapter!!.itemCount).map { position ->
            val row = list.layoutManager!!.findViewByPosition(position)
            // A group row contributes only its visible children, in order, and a single-view row
            // counts as one line; a line that is not a TextView, or a missing row, fails the cast
            // below.
            val lines = if (row is ViewGroup) row.children.filter { it.visibility == View.VISIBLE } else sequenceOf(row)
            // A group row showing a title and a subtitle gives "Log out / <subtitle>", and a row
            // whose text is empty gives "", as in the blank row expected when logged in.
            lines.joinToString(" / ") { (it as TextView).text }
        }
    }

    @Test
    fun loggedOutTheRowsOfferToLogIn() {
        val list = showSettings()
        awaitOnMain { rowsShown(list) == loggedOutRows }
    }

    @Test
    fun loggedInTheLogOutRowNamesTheAccountAndLoggingOutAfterTheConfirmClearsTheSession() {
        // The rider logs in at the replacement server; the session goes where the app's
        // TokenManager reads it.
        val network = NetworkModule()
        val api = network.provideIxnoniaApi(network.provideIxnoniaRetrofit(network.provideIxnoniaBaseUrl(),
            network.provideOkHttpClient(null, HttpLoggingInterceptor.Level.NONE),
            network.provideConverterFactory(network.provideGson()), network.provideCallAdapterFactory()))
        val app = RuntimeEnvironment.getApplication()
        val session = TokenManager(AppModule(app).provideSharedPreferences(app), api,
            AuthCookieStore(CookieManager.getInstance()), PushTokenProvider())
        // saveLogin writes to the SharedPreferences that AppModule provides, so the Settings tab
        // opened next reads this session; the !! fails the test if the login response has no body.
        session.saveLogin(api.login(PostLoginRequest("rider1@example.org", "secret1")).execute().body()!!)

        val list = showSettings()
        // Seven rows, with a blank row at position 5 and, at position 6, the log-out row whose
        // second visible line names the account.
        val loggedInRows = listOf("Help", "Support", "My account", "Privacy policy", "About", "",
            "Log out / rider1@example.org")
        awaitOnMain { rowsShown(list) == loggedInRows }

        // Position 6 is the log-out row; the click only opens a confirmation dialog, whose
        // positive button does the logging out.
        list.layoutManager!!.findViewByPosition(6)!!.performClick()
        awaitOnMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        awaitOnMain { rowsShown(list) == loggedOutRows }
        // The empty token shows that the confirmed log-out cleared the stored session, not only
        // the rows.
        assertEquals("", session.token)
    }
}
