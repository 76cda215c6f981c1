/*
 * Robolectric test of TokenManager's daily session refresh against ServerApis' local servers.
 * After a real login it calls refreshToken three times, setting last_refresh in the shared
 * "session" preferences directly. A refresh within a day sends nothing and never calls back. Two
 * days on, it reports true and takes a new token the server accepts. With a retired token put
 * back, the session is cleared: the token becomes "", tokenObservable emits "", and refresh_token
 * is removed.
 */
package com.ixnonia.android.rider.util

import android.app.Application
import android.content.Context
import android.webkit.CookieManager
import com.ixnonia.android.rider.api.ixnonia.request.PostLoginRequest
import com.ixnonia.android.rider.sources.ServerApis
import com.ixnonia.android.rider.sources.awaitOnMain
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenManagerTest {

    private val apis = ServerApis()
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE)
    /**
     * The manager reads and writes the same preferences file the test edits, so direct edits
     * change what it sees.
     */
    private val manager = TokenManager(prefs, apis.ixnonia, AuthCookieStore(CookieManager.getInstance()), PushTokenProvider())

    @After
    fun tearDown() = apis.stop()

    private fun lastRefreshTwoDaysAgo() =
        prefs.edit().putString("last_refresh", Instant.now().minus(2, ChronoUnit.DAYS).toString()).commit()

    @Test
    fun aDayOldSessionIsRefreshedAndARejectedOneIsCleared() {
        manager.saveLogin(apis.ixnonia.login(PostLoginRequest("rider1@example.org", "secret1")).execute().body()!!)
        val results = mutableListOf<Boolean>()
        manager.refreshToken { results += it }
        // The callback is not called at all, not even with false.
        assertEquals("a refresh within a day sends nothing", emptyList<Boolean>(), results)

        val first = manager.token
        lastRefreshTwoDaysAgo()
        manager.refreshToken { results += it }
        awaitOnMain { results.isNotEmpty() }
        assertEquals(listOf(true), results)
        assertNotEquals(first, manager.token)
        assertEquals("rider1", apis.ixnonia.getUser(manager.token).blockingFirst().username)

        // The observer subscribes before the rejected refresh, so it records the "" sent when the
        // session is cleared.
        val tokens = manager.tokenObservable.test()
        prefs.edit().putString("token", first).commit() // the server has retired this token
        lastRefreshTwoDaysAgo()
        manager.refreshToken { results += it }
        awaitOnMain { manager.token == "" && tokens.values().lastOrNull() == "" }
        assertNull(prefs.getString("refresh_token", null))
    }
}
