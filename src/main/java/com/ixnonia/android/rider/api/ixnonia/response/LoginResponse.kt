/*
 * Login result: a token, optional refresh token and expiry time.
 */
package com.ixnonia.android.rider.api.ixnonia.response

import java.util.Date

data class LoginResponse(
    val token: String,
    val refreshToken: String?,
    val expires: Date
)
