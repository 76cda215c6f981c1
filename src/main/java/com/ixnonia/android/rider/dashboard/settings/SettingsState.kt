package com.ixnonia.android.rider.dashboard.settings

import com.ixnonia.android.rider.api.ixnonia.response.User

/**
 * What the settings rows are built from: the session token ("" when logged out, as TokenManager
 * gives it) and the user it belongs to, once loaded. SettingsInteractor.reduce sets one field on
 * a copy per event.
 */
data class SettingsState(
    var token: String = "",
    var user: User? = null
)
