/*
 * Holds the loaded agency info, which stays null until the store sets it.
 */
package com.ixnonia.android.rider.agencyinfo

data class AgencyInfoState(
    var agencyInfo: AgencyInfo? = null
)
