/*
 * The email and password pair sent to log in.
 */
package com.ixnonia.android.rider.api.ixnonia.request

data class PostLoginRequest(
    val email: String,
    val password: String
)
