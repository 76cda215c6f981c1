/*
 * Turns an OnboardingState into the strings, style resource, page number and filtered agency rows
 * for the onboarding screen. Each value is picked from the page layout plus the first-launch,
 * searching and skipped-agency flags. Every method only reads the given state and looks up
 * resources through LocalizedFormatter, so calls can come in any order. Page-specific getters
 * return an empty string for layouts other than home and agency selection.
 */
package com.ixnonia.android.rider.onboarding

import com.ixnonia.android.rider.sources.AgencySource.AgencyPreference
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.util.LocalizedFormatter
import java.util.regex.Pattern
import javax.inject.Inject

class OnboardingContent @Inject constructor(
    private val stringFormatUtils: LocalizedFormatter,
) {

    fun getTitleText(
        viewState: OnboardingState,
    ): String {
        // Only the first-launch flag chooses the title; the page layout plays no part.
        return if (viewState.isFirstLaunch) {
            stringFormatUtils.getResourceString(R.string.ixnonia_onboarding_local_area_title)
        } else {
            stringFormatUtils.getResourceString(R.string.ixnonia_onboarding_handle_orientation_flow_title)
        }
    }

    fun isNotPrimaryState(viewState: OnboardingState): Boolean {
        return viewState.pageLayoutId != R.layout.onboarding_layout_home
    }

    /**
     * Home maps to 1 and agency selection to 2; any other layout also reports 1.
     */
    fun getPageNumber(viewState: OnboardingState) : Int {
        return when (viewState.pageLayoutId) {
            R.layout.onboarding_layout_home -> 1
            R.layout.onboarding_layout_select_agency -> 2
            else -> 1
        }
    }

    /**
     * Agency selection gets the smaller heading style; home and every other layout get the title
     * style.
     */
    fun getHeadingStyle(viewState: OnboardingState): Int {
        return if (viewState.pageLayoutId == R.layout.onboarding_layout_select_agency) {
            R.style.onboarding_onboardingheadingheading2
        } else {
            R.style.onboarding_onboardingheadingtitle
        }
    }

    /**
     * On home the label follows first launch, on agency selection it follows whether a search is
     * active, and elsewhere it is empty.
     */
    fun getPrimaryButtonText(viewState: OnboardingState): String {
        return when (viewState.pageLayoutId) {
            R.layout.onboarding_layout_home -> {
                if (viewState.isFirstLaunch) {
                    stringFormatUtils.getResourceString(R.string.ixnonia_onboarding_finish_this_time)
                } else {
                    stringFormatUtils.getResourceString(R.string.ixnonia_onboarding_dialog_finish_action)
                }
            }
            R.layout.onboarding_layout_select_agency -> {
                if (viewState.isSearching) {
                    stringFormatUtils.getResourceString(R.string.ixnonia_onboarding_dialog_apply_filter_action)
                } else {
                    stringFormatUtils.getResourceString(2132083218)
                }
            }
            else -> ""
        }
    }

    /**
     * Rows are filtered on the long name, ordered preferred-first, then built with the distance
     * rounded to two decimals. For example, 3.456 miles becomes "3.46", with the separator taken
     * from the default locale. A row is marked selected when its short name is in
     * selectedAgencyNames.
     */
    fun getAgencyItems(viewState: OnboardingState): List<OnboardingAgency> {
        return viewState.agencies
            .filter { matchesQuery(it.agency.longName, viewState.searchQuery) }
            .sortedWith(PreferredFirstComparator(viewState))
            .map {
                OnboardingAgency(
                    it.agency.longName,
                    it.agency.name,
                    stringFormatUtils.getFormattedString(
                        R.string.ixnonia_local_agency_distance,
                        "%.2f".format(it.distanceInMiles),
                    ),
                    viewState.selectedAgencyNames.contains(it.agency.name)
                )
            }
    }

    /**
     * Skip on the agency page; on the closing page, back to the agencies after a skip, otherwise
     * the way to the agency preferences.
     */
    fun getSecondaryButtonText(viewState: OnboardingState): String {
        return when (viewState.pageLayoutId) {
            R.layout.onboarding_layout_select_agency ->
                stringFormatUtils.getResourceString(R.string.rider_skip)
            R.layout.onboarding_layout_home -> {
                if (viewState.skippedAgencySelection) {
                    stringFormatUtils.getResourceString(R.string.onboarding_back_to_agencies)
                } else {
                    stringFormatUtils.getResourceString(R.string.onboarding_agency_preferences_action)
                }
            }
            else -> ""
        }
    }

    /**
     * Home shows the welcome title whatever the flags; agency selection switches between the
     * search heading and the available-agencies heading.
     */
    fun getHeadingText(viewState: OnboardingState): String {
        return when (viewState.pageLayoutId) {
            R.layout.onboarding_layout_home -> {
                stringFormatUtils.getResourceString(R.string.ixnonia_onboarding_select_agency_welcome_title)
            }
            R.layout.onboarding_layout_select_agency -> {
                if (viewState.isSearching) {
                    stringFormatUtils.getResourceString(R.string.ixnonia_find_your_agency)
                } else {
                    stringFormatUtils.getResourceString(R.string.ixnonia_onboarding_dialog_available_agencies)
                }
            }
            else -> ""
        }
    }

    fun getSubheadingText(viewState: OnboardingState): String {
        return when (viewState.pageLayoutId) {
            R.layout.onboarding_layout_home -> {
                stringFormatUtils.getResourceString(R.string.ixnonia_onboarding_title)
            }
            R.layout.onboarding_layout_select_agency -> {
                if (viewState.isSearching) {
                    stringFormatUtils.getResourceString(R.string.ixnonia_agency_search_placeholder)
                } else {
                    stringFormatUtils.getResourceString(R.string.ixnonia_onboarding_dialog_message)
                }
            }
            else -> ""
        }
    }

    // Every whitespace-separated word of the query must occur in the subject, ignoring case.
    private fun matchesQuery(subject: String, query: String): Boolean {
        // An empty query keeps every agency.
        return if (query.isEmpty()) {
            true
        } else {
            // Splitting on single whitespace leaves empty tokens where spaces repeat, and these
            // are dropped, so "bay  metro" yields ["bay", "metro"]. A query of only spaces leaves
            // no tokens, so all() returns true.
            query
                .lowercase()
                .split(Pattern.compile("\\s"))
                .filter { it.isNotEmpty() }
                .all { subject.lowercase().contains(it) }
        }
    }

    // Preferred agencies sort ahead of the others.
    class PreferredFirstComparator(
        private val state: OnboardingState,
    ) : Comparator<AgencyPreference> {
        /**
         * Booleans order false before true, so comparing rhs to lhs gives -1 when only lhs is
         * preferred. Equal flags give 0, and the stable sortedWith keeps the incoming order inside
         * each group.
         */
        override fun compare(lhs: AgencyPreference, rhs: AgencyPreference): Int {
            val lhsPreferred = state.preferredAgencies.contains(lhs)
            val rhsPreferred = state.preferredAgencies.contains(rhs)
            return rhsPreferred compareTo lhsPreferred
        }
    }

}
