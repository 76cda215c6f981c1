/*
 * Keeps one ReplaySubject of on-demand service data per agency and service id pair. The first
 * request creates the subject and fetches for the formatted requested date. Later requests return
 * the cached subject and refetch into it once it is at least a minute old. Errors are swallowed
 * into empty streams.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.api.ixnonia.response.OnDemandService
import com.ixnonia.android.rider.util.LocalizedFormatter
import io.reactivex.rxjava3.subjects.ReplaySubject
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import translocapi.IxnoniaApi

/**
 * A cache that uses a [ReplaySubject] to asynchronously provide the most recently
 * cached [OnDemandService] for a given [Agency].
 */
@Singleton
class OnDemandServiceCache @Inject constructor(
    private val api: IxnoniaApi,
    private val stringUtils: LocalizedFormatter
) {

    companion object {
        /**
         * This is 60,000 ms. A subject stamped 90,000 ms before the requested date is refetched,
         * while one stamped 30,000 ms before it is not.
         */
        private const val CACHE_TTL_MS = 1 * 60 * 1000  // 1 minute
    }

    /**
     * The key leaves out the date, so a request for another date inside the TTL gets the same
     * subject and no fetch for that date.
     */
    val cache = mutableMapOf<Pair<String, String>, Pair<Date, ReplaySubject<OnDemandService>>>()

    fun getOnDemandService(agencyName: String, serviceId: String, requestedDate: Date): ReplaySubject<OnDemandService> {
        val cacheItem = cache[Pair(agencyName, serviceId)]
        val formattedDate = stringUtils.formatWithManateeFormat(requestedDate)

        if (cacheItem != null) {
            val (lastUpdateTime, subject) = cacheItem
            // Age is measured from requestedDate, not the current clock. A requested date earlier
            // than the stamp gives a negative delta and no refetch.
            val deltaTimeMs = requestedDate.time - lastUpdateTime.time

            if (deltaTimeMs >= CACHE_TTL_MS) {
                // has expired, so re-fetch from api
                api.getOnDemandService(agencyName, serviceId, formattedDate).onErrorResumeNext(OnDemandErrorMapper).subscribe(OnDemandSubjectForwarder(subject))
                // The stamp is the current time at dispatch, not when the response arrives.
                cache[Pair(agencyName, serviceId)] = Pair(Date(), subject)
            }
            if (subject != null) {
                return subject
            }
        }

        val subject = ReplaySubject.create<OnDemandService>()
        api.getOnDemandService(agencyName, serviceId, formattedDate).onErrorResumeNext(OnDemandFallbackMapper).subscribe(OnDemandFallbackForwarder(subject))
        cache[Pair(agencyName, serviceId)] = Pair(Date(), subject)

        return subject
    }
}
