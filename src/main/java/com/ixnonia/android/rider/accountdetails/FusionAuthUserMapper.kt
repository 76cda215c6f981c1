/*
 * Builds the editable form from a fetched user, turning each null name, phone or email into an
 * empty string while the remaining form fields keep their constructor defaults.
 */
package com.ixnonia.android.rider.accountdetails

import com.ixnonia.android.rider.api.ixnonia.response.FusionAuthUser

fun toFormState(user: FusionAuthUser): AccountDetailsFormState {
    return buildFormState(user)
}

private fun buildFormState(user: FusionAuthUser): AccountDetailsFormState {
    return AccountDetailsFormState(
        firstName = user.firstName ?: "",
        lastName = user.lastName ?: "",
        phoneNumber = user.phone ?: "",
        emailAddress = user.email ?: ""
    )
}
