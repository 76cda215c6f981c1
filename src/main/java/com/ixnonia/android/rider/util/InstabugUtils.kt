package com.ixnonia.android.rider.util

import com.instabug.library.Instabug
import com.ixnonia.android.rider.api.ixnonia.response.FusionAuthUser
import javax.inject.Inject

/**
 * Hands the rider's account to the bug-report SDK, so that reports name who sent them.
 */
class InstabugUtils @Inject constructor() {

    fun setAccountInfo(accountInfo: FusionAuthUser) {
        val name = listOfNotNull(accountInfo.firstName, accountInfo.lastName).joinToString(" ")
        Instabug.identifyUser(name, accountInfo.email)
    }
}
