/*
 * Gives each agency name one shared ReplaySubject of address arrays and refreshes it from the API
 * once its stamp is an hour old. The first call for a name creates the subject and starts a fetch.
 * Later calls return that same subject, so subscribers keep one stream across refreshes. Fetch
 * errors become an empty stream, so a failed fetch emits nothing.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress
import io.reactivex.rxjava3.subjects.ReplaySubject
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import translocapi.IxnoniaApi

/**
 * A cache that uses a [ReplaySubject] to asynchronously provide the most recently
 * cached [AgencyAddress] array for a given [Agency].
 */
@Singleton
class AgencyAddressCache @Inject constructor(private val api: IxnoniaApi) {

    companion object {
        /**
         * This is 3,600,000 ms. Because the check uses >=, an entry stamped exactly that long ago
         * counts as stale.
         */
        private const val TTL_MS = 60 * 60 * 1000 // one hour
    }

    val cache = mutableMapOf<String, Pair<Date, ReplaySubject<Array<AgencyAddress>>>>()

    fun getAddresses(agencyName: String): ReplaySubject<Array<AgencyAddress>> {
        val cacheItem = cache[agencyName]

        if (cacheItem != null) {
            val (lastUpdateTime, subject) = cacheItem
            val deltaTimeMs = Date().time - lastUpdateTime.time
            if (deltaTimeMs >= TTL_MS) {
                api.getAgencyAddresses(agencyName)
                        .onErrorResumeNext(AgencyErrorMapper)
                        .subscribe(AgencySubjectForwarder(subject))
                // The stamp is set when the refresh starts, not when it answers, so calls in the
                // next hour do not refetch even if this fetch fails.
                cache[agencyName] = Pair(Date(), subject)
            }
            if (subject != null) {
                return subject
            }
        }

        return ReplaySubject
                .create<Array<AgencyAddress>>()
                .also {
                    api.getAgencyAddresses(agencyName)
                            .onErrorResumeNext(AgencyFallbackMapper)
                            .subscribe(AgencyFallbackForwarder(it))
                    cache[agencyName] = Pair(Date(), it)
                }
    }

}
