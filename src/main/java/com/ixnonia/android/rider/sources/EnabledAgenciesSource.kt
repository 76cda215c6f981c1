/*
 * Derives the agencies whose preference is visible and re-emits them whenever agency preferences
 * update, skipping a result equal to the previous one.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.data.Agency
import io.reactivex.rxjava3.functions.Function
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EnabledAgenciesSource @Inject constructor(agencyPreferencesSource: AgencySource) {

    /**
     * The order of the output follows the order of the preference list, and a list equal to the
     * previous one is not emitted again.
     */
    val agencies = agencyPreferencesSource.agencyPreferences
        .map(EnabledAgenciesMapper)
        .distinctUntilChanged()

    private object EnabledAgenciesMapper : Function<List<AgencySource.AgencyPreference>, List<Agency>> {
        override fun apply(allAgencies: List<AgencySource.AgencyPreference>): List<Agency> {
            return allAgencies
                .filter(AgencySource.AgencyPreference::isVisible)
                .map(AgencySource.AgencyPreference::agency)
        }
    }
}
