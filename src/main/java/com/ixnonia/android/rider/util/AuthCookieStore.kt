/*
 * Reads and writes authentication tokens as cookies for one fixed login URL through the injected
 * CookieManager. Reads fetch that URL's cookie string, split it on semicolons and strip the cookie
 * name prefix. The write adds a single token cookie with a GMT expiry.
 */
package com.ixnonia.android.rider.util

import android.webkit.CookieManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthCookieStore @Inject constructor(
    private val cookieManager: CookieManager
) {
    /**
     * Fixed to GMT and the US locale so the expiry text uses English names and a GMT label on any
     * device.
     */
    private val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    fun getRefreshToken(): String? {
        return validTokensFor(REFRESH_COOKIE_PREFIX)
            .firstOrNull()
    }

    fun getAuthTokens(): List<String> {
        return validTokensFor(TOKEN_COOKIE_PREFIX)
    }

    /**
     * With no cookies the string is treated as empty, which splits into one blank entry that the
     * filter drops, so the result is an empty list.
     */
    private fun validTokensFor(cookiePrefix: String): List<String> {
        return (cookieManager.getCookie("https://login.rider.example/shibboleth/") ?: "")
            .split(*charArrayOf(COOKIE_SEPARATOR))
            .map { it.trim() }
            .filter { it.contains(cookiePrefix) }
            .map { it.substring(it.indexOf(cookiePrefix) + cookiePrefix.length) }
    }

    fun clearCookies() {
        cookieManager.removeAllCookie()
    }

    fun setAuthCookie(token: String, expiration: Date) {
        cookieManager.setCookie(
            "https://login.rider.example/shibboleth/",
            TOKEN_COOKIE_PREFIX + token + ";expires=" + dateFormat.format(expiration) + ";"
        )
    }

    companion object {
        private const val TOKEN_COOKIE_PREFIX = "ixnonia_authn_cookie="
        private const val REFRESH_COOKIE_PREFIX = "refresh_token="
        private const val COOKIE_SEPARATOR = ';'
    }
}
