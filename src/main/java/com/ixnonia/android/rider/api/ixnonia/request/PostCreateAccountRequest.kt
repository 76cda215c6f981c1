/*
 * Sign-up details for a new account, where policy acceptance defaults to true unless a caller
 * passes otherwise.
 */
package com.ixnonia.android.rider.api.ixnonia.request

data class PostCreateAccountRequest(
    val username: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val phone: String,
    val password: String,
    val policyAccepted: Boolean = true
)
