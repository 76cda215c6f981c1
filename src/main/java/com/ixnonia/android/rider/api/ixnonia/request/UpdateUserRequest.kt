package com.ixnonia.android.rider.api.ixnonia.request

/**
 * Null fields are left out of the body, so only the given ones change.
 */
data class UpdateUserRequest(
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val email: String?,
    val password: String?
)
