package com.ixnonia.android.rider.util

import android.content.SharedPreferences
import com.ixnonia.android.rider.api.ixnonia.request.PushNotificationsSettingsRequest
import com.ixnonia.android.rider.api.ixnonia.response.LoginResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.ReplaySubject
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import translocapi.IxnoniaApi

/**
 * Class that stores and retrieves the current token and refreshes it through the API.
 */
@Singleton
class TokenManager @Inject constructor(
    private val prefs: SharedPreferences,
    private val api: IxnoniaApi,
    private val cookieUtils: AuthCookieStore,
    private val firebaseUtil: PushTokenProvider
) {

    /**
     * ReplaySubject replays every emitted value to each new subscriber in order, so a late
     * subscriber sees the whole token history and ends on the latest token.
     */
    private val tokenSubject = ReplaySubject.create<String>()
    val tokenObservable: Observable<String> = tokenSubject

    /**
     * An empty string stands for "no session"; callers compare against "" rather than null.
     */
    val token: String
        get() = prefs.getString(tokenKey, "") ?: ""

    private val refreshToken: String?
        get() = prefs.getString(refreshTokenKey, null)

    /**
     * With no stored refresh time this falls back to EPOCH, so the first refreshToken call is
     * never held back by the time check.
     */
    private val lastRefreshInstant: Instant
        get() = prefs.getString(lastRefreshKey, null)
            ?.let { Instant.parse(it) }
            ?: Instant.EPOCH

    /**
     * Used where the outcome of the request is not acted on.
     */
    private class NoOpCallback : Callback<Unit> {
        override fun onResponse(call: Call<Unit>, response: Response<Unit>) {}
        override fun onFailure(call: Call<Unit>, t: Throwable) {}
    }

    /**
     * Subscribers get a value right away, which is "" when nothing is stored.
     */
    init {
        // Emit the stored token to subscribers
        tokenSubject.onNext(token)
    }

    /**
     * Returns true if a token is stored and its expiration date is in the future.
     */
    fun isTokenValid(): Boolean {
        // A missing expiration reads as 0, the epoch, so the token counts as invalid.
        val expiration = Date(prefs.getLong(expirationKey, 0))
        val now = Date()
        return token.isNotEmpty() && expiration.after(now)
    }

    fun refreshPushToken() {
        // Read now: the push token comes back later, after clearSession below has emptied it.
        val authToken = token
        firebaseUtil.fetchPushToken { currentPushToken ->
            // update push token in api
            api.updatePushNotificationsSettings(authToken, PushNotificationsSettingsRequest(false, currentPushToken))
                .enqueue(NoOpCallback())
        }

        // This runs right after fetchPushToken returns and clears every stored preference, cookies
        // included.
        clearSession()
    }

    /**
     * Refresh the user's token.
     * @param callback Boolean callback representing a success or failure.
     */
    fun refreshToken(callback: (Boolean) -> Unit = {}) {
        val yesterday = Instant.now().minus(1, ChronoUnit.DAYS)
        val currentToken = token
        val currentRefreshToken = refreshToken
        // A request is made only when a token exists and the last refresh is not after
        // `yesterday`. Otherwise nothing happens and the callback is not invoked.
        if (currentToken != "" && !lastRefreshInstant.isAfter(yesterday)) {
            // With a stored refresh token it goes in the body of refreshToken; without one,
            // renewToken is called with the current token alone.
            val refreshTokenCall = if (currentRefreshToken != null) {
                val body = currentRefreshToken.toRequestBody()
                api.refreshToken(currentToken, body)
            } else {
                api.renewToken(currentToken)
            }
            refreshTokenCall.enqueue(object : Callback<LoginResponse> {
                override fun onResponse(
                    call: Call<LoginResponse>,
                    response: Response<LoginResponse>
                ) {
                    val body = response.body()
                    // Both a 2xx status and a parsed body are needed, which is why `body!!` below
                    // cannot be null.
                    val successful = response.raw().isSuccessful && body != null
                    when {
                        successful -> {
                            saveLogin(body!!)
                            callback(true)
                        }
                        // A 401 clears the stored session, and the callback is not invoked on this
                        // path.
                        response.raw().code == 401 -> clearSession()
                        else -> callback(false)
                    }
                }

                override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                    callback(false)
                }
            })
        }
    }

    fun clearSession() {
        // clear() removes every key in these preferences, not just the token keys, and apply()
        // writes to disk asynchronously.
        prefs.edit().clear().apply()
        // An empty emission tells subscribers the session has ended.
        tokenSubject.onNext("")
        cookieUtils.clearCookies()
    }

    /**
     * This is specifically scoped to the case where we do not actually have an auth token, but
     * we need to grab the tokens from the cookie store in order to auth with various services.
     * This can happen if we have not hit our authed endpoint but have hit endpoints
     * from other services that set cookies for us.
     */
    fun applyCookieSession() {
        val authTokens = cookieUtils.getAuthTokens()
        val refreshToken = cookieUtils.getRefreshToken()
        // Strips the stored prefix, so "Token abc" becomes "abc" for comparison with the raw
        // cookie values.
        val currentToken = token.removePrefix(tokenPrefix).trim()
        // Prefers a cookie token that differs from the current one. With no such cookie, or no
        // cookies at all, the current token is kept.
        val uri = authTokens.find { it != currentToken } ?: currentToken
        prefs.edit().apply {
            // The session runs a day, the span refreshToken renews it in; last refresh is left as
            // it was, so the next refreshToken call renews it.
            putString(tokenKey, "$tokenPrefix $uri")
            putString(refreshTokenKey, refreshToken)
            putLong(expirationKey, Instant.now().plus(1, ChronoUnit.DAYS).toEpochMilli())
            apply()
        }
        tokenSubject.onNext("$tokenPrefix $uri")
    }

    fun saveLogin(loginResponse: LoginResponse) {
        // The preferences and subscribers get "Token <token>", while the cookie store gets the raw
        // token.
        val tokenWithKey = "$tokenPrefix ${loginResponse.token}"
        prefs.edit().apply {
            putString(tokenKey, tokenWithKey)
            putString(refreshTokenKey, loginResponse.refreshToken)
            putLong(expirationKey, loginResponse.expires.time)
            // Instant.toString gives ISO-8601, which lastRefreshInstant reads back with
            // Instant.parse.
            putString(lastRefreshKey, Instant.now().toString())
            apply()
        }
        cookieUtils.setAuthCookie(loginResponse.token, loginResponse.expires)
        tokenSubject.onNext(tokenWithKey)
    }

    companion object {
        private const val tokenKey = "token"
        private const val refreshTokenKey = "refresh_token"
        private const val expirationKey = "expiration"
        private const val lastRefreshKey = "last_refresh"
        private const val tokenPrefix = "Token"
    }
}
