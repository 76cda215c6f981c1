/*
 * Turns the agency preference stream from AgencySource into the rows of a searchable list.
 * agencies keeps a sorted copy of every list the source emits. filterAgencies combines that copy
 * with the raw stream and a query stream, and splits agencies into a nearby section and an other
 * section. Only agencies whose long name matches every query word are kept, and each row is
 * labelled with one of four included/alerts strings. Each section always opens with a header, and
 * when nothing is left in it, it holds a single NoResults row.
 */
package com.ixnonia.android.rider.agencypreferences

import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.sources.AgencySource
import com.ixnonia.android.rider.sources.AgencySource.AgencyPreference
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.LocalizedFormatter
import app.di.FeatureScope
import io.reactivex.rxjava3.core.Observable
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject

/** Agency Preferences Model */
@FeatureScope
class AgencyPreferencesModel @Inject constructor(
    private val agencyPreferencesSource: AgencySource,
    private val colorUtils: ColorResolver,
    private val stringFormatUtils: LocalizedFormatter
) : BaseModel() {

    /**
     * Three stable sorts run in turn, so the last key wins: visible agencies come first, then
     * nearby ones within each visibility group, then agencies by lower-cased long name. For
     * example, a visible distant agency comes before a hidden nearby one, and "alpha" comes before
     * "Beta" whatever their case.
     */
    val agencies: Observable<List<AgencyPreference>> =
        agencyPreferencesSource.agencyPreferences.map { allPreferences ->
            allPreferences.asSequence()
                .sortedBy { it.agency.longName.lowercase(Locale.ROOT) }
                .sortedByDescending { it.isNearby }
                .sortedByDescending { it.isVisible }
                .toList()
        }

    // Every whitespace-separated word of the query must occur in the term, ignoring case.
    private fun matchesQuery(term: String, query: String): Boolean {
        // Splitting on single whitespace characters leaves empty strings for runs of spaces, and
        // those are dropped here. An empty or blank query yields no tokens, and all() on an empty
        // list is true, so every agency matches. The query "bay  metro" gives ["bay", "metro"],
        // which matches "Metro Bay Transit".
        val queryTokens = query.lowercase(Locale.ROOT)
            .split(Pattern.compile("\\s"))
            .filter { it.isNotEmpty() }

        return queryTokens.all {
            term.lowercase(Locale.ROOT).contains(it)
        }
    }
    /**
     * isVisible picks included or excluded and alertsEnabled picks alerts on or off. The first
     * branch needs both flags, so it must stay ahead of the single-flag branches.
     */
    private fun describeAgency(preference: AgencyPreference): String {
        return when {
            preference.isVisible && preference.alertsEnabled -> {
                stringFormatUtils.getResourceString(R.string.includedAndAlertsEnabled)
            }

            preference.isVisible -> {
                stringFormatUtils.getResourceString(R.string.includedAndAlertsDisabled)
            }

            preference.alertsEnabled -> {
                stringFormatUtils.getResourceString(
                    R.string.excludedAndAlertsEnabled
                )
            }
            else -> {
                stringFormatUtils.getResourceString(
                    R.string.excludedAndAlertsDisabled
                )
            }
        }
    }

    /**
     * sortedWith is stable, so agencies tied on both flags keep their incoming order, which from
     * agencies is alphabetical. Visible agencies come first, and within each visibility group
     * those with alerts enabled come first.
     */
    private fun sortFavoritesFirst(items: List<AgencyPreference>):
        List<AgencyPreference> = items.sortedWith(
            compareByDescending<AgencyPreference> { it.isVisible }
                .thenByDescending { it.alertsEnabled }
        )

    /**
     * combineLatest waits until all three streams have emitted once, then rebuilds the whole list
     * whenever any of them emits again.
     */
    fun filterAgencies(newQuery: Observable<String>): Observable<List<AgencyPreferenceRow.AgencyPreferenceItem>> =
        Observable.combineLatest(agencies, agencyPreferencesSource.agencyPreferences, newQuery)
        { sortedAgencies: List<AgencyPreference>, upToDateAgencyPreferences: List<AgencyPreference>, query: String ->
            val list = mutableListOf<AgencyPreferenceRow.AgencyPreferenceItem>()

            val nearbyAgencies = sortFavoritesFirst(
                sortedAgencies.filter { it.isNearby }
            )

            val sortedOtherAgencies = sortedAgencies.filter { !it.isNearby }
                .let { sortFavoritesFirst(it) }

            // Nearby
            list += AgencyPreferenceRow.AgencyPreferenceItem.AgencyPreferencesHeader(
                headerTitle = stringFormatUtils.getResourceString(R.string.nearbyAgencies),
                headerSubtitle = stringFormatUtils.getResourceString(R.string.includedInFeeds)
            )
            // Each row is built from the entry in the latest source list for the same agency, not
            // from the sorted copy, so the flags shown are current. An agency that is missing from
            // that list or fails the query is dropped by mapNotNull.
            nearbyAgencies.mapNotNull { filteredAgency ->
                val name = filteredAgency.agency.longName
                upToDateAgencyPreferences.find { agency ->
                    agency.agency == filteredAgency.agency &&
                        matchesQuery(
                            agency.agency.longName,
                            query
                        )
                }
                    ?.let {
                        AgencyPreferenceRow.AgencyPreferenceItem.AgencyRowItem(
                            it,
                            agencyTitle = name,
                            preferences = describeAgency(it)
                        )
                    }
            }.let {
                // An empty section still shows its header, followed by a NoResults row instead of
                // agency rows.
                if (it.isNotEmpty()) {
                    list.addAll(it)
                } else {
                    list.add(
                        AgencyPreferenceRow.AgencyPreferenceItem.NoResults(
                            stringFormatUtils.getResourceString(R.string.noNearbyAgencies)
                        )
                    )
                }
            }

            // Other
            list += AgencyPreferenceRow.AgencyPreferenceItem.AgencyPreferencesHeader(
                headerTitle = stringFormatUtils.getResourceString(R.string.otherAgencies),
                headerSubtitle = stringFormatUtils.getResourceString(R.string.excludedFromFeeds)
            )
            sortedOtherAgencies.mapNotNull { filteredAgency ->
                val name = filteredAgency.agency.longName
                upToDateAgencyPreferences.find { agency ->
                    agency.agency == filteredAgency.agency &&
                        matchesQuery(agency.agency.longName, query)
                }
                    ?.let {
                        AgencyPreferenceRow.AgencyPreferenceItem.AgencyRowItem(
                            it, agencyTitle = name,
                            preferences = describeAgency(it)
                        )
                    }
            }.let {
                if (it.isNotEmpty()) {
                    list.addAll(it)
                } else {
                    list.add(
                        AgencyPreferenceRow.AgencyPreferenceItem.NoResults(
                            stringFormatUtils.getResourceString(R.string.noOtherAgencies)
                        )
                    )
                }
            }

            list
        }
}
