/*
 * Holds a user's optional name, phone and email, plus the isFaSso flag.
 */
package com.ixnonia.android.rider.api.ixnonia.response

data class FusionAuthUser(
    val isFaSso: Boolean,
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val email: String?
)
