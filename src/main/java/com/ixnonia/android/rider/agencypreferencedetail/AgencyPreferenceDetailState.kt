/*
 * Mutable holder for the agency preference, which stays null until loaded.
 */
package com.ixnonia.android.rider.agencypreferencedetail

import com.ixnonia.android.rider.sources.AgencySource

data class AgencyPreferenceDetailState(
    var agencyPreference: AgencySource.AgencyPreference? = null
)
