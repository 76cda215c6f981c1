package com.ixnonia.android.rider.onboarding

import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.sources.AgencySource.AgencyPreference

/**
 * The onboarding flow as OnboardingStore reduces it: the agencies, the names picked, the search,
 * the page shown (the nav destination id) and whether the agency page was skipped.
 */
data class OnboardingState(
    val agencies: List<AgencyPreference> = emptyList(),
    val agencyNames: Set<String> = emptySet(),
    val initialAgencies: Set<AgencyPreference> = emptySet(),
    val searchQuery: String = "",
    val isNewUser: Boolean = false,
    val selectedAgencyName: String? = null,
    val destinationId: Int = 0,
    val isSkipped: Boolean = false,
) {
    val selectedAgencyNames: Set<String> get() = agencyNames
    val skippedAgencySelection: Boolean get() = isSkipped

    /** The agencies already in the rider's stored preferences when onboarding started. */
    val selectedAgencyPreferences: Set<AgencyPreference> get() = initialAgencies
    val preferredAgencies: Set<AgencyPreference> get() = initialAgencies
    val hasPreferences: Boolean get() = initialAgencies.isNotEmpty()
    val isFirstLaunch: Boolean get() = isNewUser
    val isSearching: Boolean get() = searchQuery.isNotEmpty()
    val currentPageNumber: Int get() = destinationId

    /** The layout of the page shown: the agency list first, then the closing page. */
    val pageLayoutId: Int
        get() = when (destinationId) {
            R.id.first_agencies -> R.layout.onboarding_layout_select_agency
            R.id.second_routes -> R.layout.onboarding_layout_home
            else -> 0
        }

    /** A selected name must be one of the agencies, once they are known. */
    fun validate() {
        check(agencies.isEmpty() || agencies.map { it.agency.name }.containsAll(agencyNames)) {
            "Selected agencies $agencyNames are not all among the agencies"
        }
    }
}
