package com.ixnonia.android.rider.login

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppModule
import app.di2.NetworkModule
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.startDashboard
import com.ixnonia.android.rider.openTab
import com.ixnonia.android.rider.tapRow
import com.ixnonia.android.rider.startedNext
import com.ixnonia.android.rider.api.ixnonia.request.PostLoginRequest
import com.ixnonia.android.rider.sources.awaitOnMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    /** The login screen as the Settings tab's "Log in" row opens it from the dashboard. */
    private fun openLoginFromSettings(): LoginActivity {
        val dashboard = startDashboard()
        dashboard.openTab(R.id.navigation_settings)
        val list = dashboard.requireViewById<RecyclerView>(R.id.recycler_view)
        awaitOnMain { list.adapter!!.itemCount == 6 }
        list.tapRow(5)
        val login = dashboard.startedNext(LoginActivity::class.java)
        // The presenter subscribes to the view's events on the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        return login
    }

    /** The web view's client told that the page goes to [url]. */
    private fun LoginActivity.navigate(url: String): Boolean {
        val webView = requireViewById<WebView>(R.id.webView)
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        return shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun logInFromSettingsOpensTheLoginPageAndItsRedirectStoresTheSessionAndFinishesOk() {
        val login = openLoginFromSettings()
        assertEquals("https://api.transit.example/v1/me/fusionauth/login?next=microtransit://shibboleth&idp_hint=",
            shadowOf(login.requireViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // The login page's part: rider1 signs in at the server, which leaves its session cookie
        // where the app's AuthCookieStore reads it, then redirects to the app's scheme.
        val network = NetworkModule()
        val api = network.provideIxnoniaApi(network.provideIxnoniaRetrofit(network.provideIxnoniaBaseUrl(),
            network.provideOkHttpClient(null, HttpLoggingInterceptor.Level.NONE),
            network.provideConverterFactory(network.provideGson()), network.provideCallAdapterFactory()))
        val token = api.login(PostLoginRequest("rider1@example.org", "secret1")).execute().body()!!.token
        CookieManager.getInstance().setCookie("https://login.rider.example", "ixnonia_authn_cookie=$token")
        assertTrue(login.navigate("microtransit://shibboleth"))

        val app = RuntimeEnvironment.getApplication()
        assertEquals("Token $token", AppModule(app).provideSharedPreferences(app).getString("token", null))
        assertTrue(login.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
    }

    @Test
    fun anotherPageStaysInTheWebViewAndNamesItsHost() {
        val login = openLoginFromSettings()
        assertFalse(login.navigate("microtransit://shibboleth/"))

        val page = "https://login.transit.example/shibboleth/agency?next=microtransit://shibboleth"
        val webView = login.requireViewById<WebView>(R.id.webView)
        shadowOf(webView).webViewClient.onPageStarted(webView, page, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("login.transit.example", login.requireViewById<Toolbar>(R.id.toolbar).title.toString())
        assertFalse(login.isFinishing)
    }
}
