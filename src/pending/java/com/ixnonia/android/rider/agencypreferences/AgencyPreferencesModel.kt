package com.ixnonia.android.rider.agencypreferences

import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.sources.AgencyPreferencesSource
import com.ixnonia.android.rider.sources.AgencyPreferencesSource.AgencyPreference
import com.ixnonia.android.rider.util.ColorUtils
import com.ixnonia.android.rider.util.LocalizedFormatter
import app.di.FeatureScope
import io.reactivex.rxjava3.core.Observable
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject

/** Agency Preferences Model */
@FeatureScope
class AgencyPreferencesModel @Inject constructor(
    private val agencyPreferencesSource: AgencyPreferencesSource,
    private val colorUtils: ColorUtils,
    private val stringFormatUtils: LocalizedFormatter
) : BaseModel() {

    /**
     * Kotlin sorts are stable, so the last sort decides first: visible before hidden, then nearby
     * before not, then name A–Z ignoring case. Example: visible "Zeta" comes before hidden nearby
     * "Alpha".
     */
    val agencies: Observable<List<AgencyPreference>> =
        agencyPreferencesSource.agencyPreferences.map { allPreferences ->
            allPreferences.asSequence()
                .sortedBy { it.agencyValue.longName.lowercase(Locale.ROOT) }
                .sortedByDescending { it.isNearbyValue }
                .sortedByDescending { it.isVisibleValue }
                .toList()
        }

    // Every whitespace-separated word of the query must occur in the term, ignoring case.
    private fun matchesQuery(term: String, query: String): Boolean {
        // The split matches one whitespace character, so "a  b" also gives an empty token, which
        // is dropped. A blank query gives no tokens, and all() on an empty list is true, so every
        // agency matches.
        val queryTokens = query.lowercase(Locale.ROOT)
            .split(Pattern.compile("\\s"))
            .filter { it.isNotEmpty() }

        return queryTokens.all {
            term.lowercase(Locale.ROOT).contains(it)
        }
    }
    /**
     * Each combination of the visible and alerts flags maps to exactly one localized subtitle.
     */
    private fun describeAgency(preference: AgencyPreference): String {
        return when {
            preference.isVisibleValue && preference.isAlertsEnabled -> {
                stringFormatUtils.getLocalizedString(R.string.includedAndAlertsEnabled)
            }

            preference.isVisibleValue -> {
                stringFormatUtils.getLocalizedString(R.string.includedAndAlertsDisabled)
            }

            preference.isAlertsEnabled -> {
                stringFormatUtils.getLocalizedString(
                    R.string.excludedAndAlertsEnabled
                )
            }
            else -> {
                stringFormatUtils.getLocalizedString(
                    R.string.excludedAndAlertsDisabled
                )
            }
        }
    }

    /**
     * sortedWith is stable, so agencies with equal flags keep the name order from agencies.
     */
    private fun sortFavoritesFirst(items: List<AgencyPreference>):
        List<AgencyPreference> = items.sortedWith(
            compareByDescending<AgencyPreference> { it.isVisibleValue }
                .thenByDescending { it.isAlertsEnabled }
        )

    /**
     * combineLatest emits nothing until all three sources have emitted once. After that, any new
     * emission rebuilds the whole list. Each section always gets its header, then its rows or a
     * single NoResults row.
     */
    fun filterAgencies(newQuery: Observable<String>): Observable<List<AgencyPreferenceRow.AgencyPreferenceItem>> =
        Observable.combineLatest(agencies, agencyPreferencesSource.agencyPreferences, newQuery)
        { sortedAgencies: List<AgencyPreference>, upToDateAgencyPreferences: List<AgencyPreference>, query: String ->
            val list = mutableListOf<AgencyPreferenceRow.AgencyPreferenceItem>()

            val nearbyAgencies = sortFavoritesFirst(
                sortedAgencies.filter { it.isNearbyValue }
            )

            val sortedOtherAgencies = sortedAgencies.filter { !it.isNearbyValue }
                .let { sortFavoritesFirst(it) }

            // Nearby
            list += AgencyPreferenceRow.AgencyPreferenceItem.AgencyPreferencesHeader(
                header = stringFormatUtils.getLocalizedString(R.string.nearbyAgencies),
                sub = stringFormatUtils.getLocalizedString(R.string.includedInFeeds)
            )
            nearbyAgencies.mapNotNull { filteredAgency ->
                val name = filteredAgency.agencyValue.longName
                // The row uses the latest preference for the same agency, so its subtitle follows
                // current flags. The title comes from the sorted snapshot. If no match is found or
                // the query fails, mapNotNull drops the row.
                upToDateAgencyPreferences.find { agency ->
                    agency.agencyValue == filteredAgency.agencyValue &&
                        matchesQuery(
                            agency.agencyValue.longName,
                            query
                        )
                }
                    ?.let {
                        AgencyPreferenceRow.AgencyPreferenceItem.AgencyRowItem(
                            it,
                            title = name,
                            subtitle = describeAgency(it)
                        )
                    }
            }.let {
                // An empty section still shows its header plus a NoResults row.
                if (it.isNotEmpty()) {
                    list.addAll(it)
                } else {
                    list.add(
                        AgencyPreferenceRow.AgencyPreferenceItem.NoResults(
                            stringFormatUtils.getLocalizedString(R.string.noNearbyAgencies)
                        )
                    )
                }
            }

            // Other
            list += AgencyPreferenceRow.AgencyPreferenceItem.AgencyPreferencesHeader(
                header = stringFormatUtils.getLocalizedString(R.string.otherAgencies),
                sub = stringFormatUtils.getLocalizedString(R.string.excludedFromFeeds)
            )
            sortedOtherAgencies.mapNotNull { filteredAgency ->
                val name = filteredAgency.agencyValue.longName
                upToDateAgencyPreferences.find { agency ->
                    agency.agencyValue == filteredAgency.agencyValue &&
                        matchesQuery(agency.agencyValue.longName, query)
                }
                    ?.let {
                        AgencyPreferenceRow.AgencyPreferenceItem.AgencyRowItem(
                            it, title = name,
                            subtitle = describeAgency(it)
                        )
                    }
            }.let {
                if (it.isNotEmpty()) {
                    list.addAll(it)
                } else {
                    list.add(
                        AgencyPreferenceRow.AgencyPreferenceItem.NoResults(
                            stringFormatUtils.getLocalizedString(R.string.noOtherAgencies)
                        )
                    )
                }
            }

            list
        }
}
