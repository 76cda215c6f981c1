/*
 * Holds a user's optional email, username, first name and last name.
 */
package com.ixnonia.android.rider.api.ixnonia.response

public data class User(
    var email: String?,
    var username: String,
    var firstName: String,
    var lastName: String,
)
