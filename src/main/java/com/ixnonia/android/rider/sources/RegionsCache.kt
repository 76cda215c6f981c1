package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.rideconfig.RegionsState
import com.ixnonia.android.rider.util.MapOverlayBuilder
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.ReplaySubject
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import translocapi.IxnoniaApi
import org.json.JSONObject

@Singleton
class RegionsCache @Inject constructor(
    private val api: IxnoniaApi,
    private val mapUtils: MapOverlayBuilder
) {
    companion object {
        /**
         * 3,600,000 ms.
         */
        private const val CACHE_TTL_MS = 1000 * 60 * 60 // 1hr
    }

    /**
     * Keyed by (agencyName, serviceId). The value is the last fetch time and the subject shared by
     * every caller for that key.
     */
    val cache = mutableMapOf<Pair<String, String>, Pair<Date, ReplaySubject<RegionsState>>>()

    private fun fetchRegions(agencyName: String, serviceId: String, subject: ReplaySubject<RegionsState>) {
        // Add an entry regardless of response to cache loading state; set before the request so
        // that an error's expired marker is not overwritten.
        cache[Pair(agencyName, serviceId)] = Pair(Date(), subject)

        api.getServiceGeometry(agencyName, serviceId)
            .map<RegionsState> { geometry ->
                val boundsJson = JSONObject(geometry.pickup.toString())
                val polygonJson = JSONObject(geometry.dropoff.toString())
                val bounds = mapUtils.buildRegionsAndBounds(boundsJson, polygonJson)

                RegionsState.Success(bounds)
            }
            .startWith(Observable.just(RegionsState.Loading()))
            .onErrorResumeNext {
                // Error means we have no region/bounds to show; mark the entry as expired
                cache[Pair(agencyName, serviceId)] = Pair(
                    Date(Date().time - CACHE_TTL_MS - 1),
                    subject
                )
                // Emits Idle instead of an error so the subject stays open for later refetches.
                Observable.just(RegionsState.Idle())
            }
            // Consumer to distribute updates to all observers
            .subscribe(RegionUpdateConsumer(subject))
    }

    /**
     * Returns a subject that updates asynchronously once data is fetched
     */
    fun getRegionUpdates(agencyName: String, serviceId: String): ReplaySubject<RegionsState> {
        // Do we have a valid entry?
        val cachedValue = cache[Pair(agencyName, serviceId)]
        if (cachedValue != null) {
            val (lastChecked, cached) = cachedValue

            // If we need to refresh, send out a request
            // Return the existing subject, which will have updated data
            if (Date().time - lastChecked.time >= CACHE_TTL_MS) {
                fetchRegions(agencyName, serviceId, cached)
            }

            if (cached != null) {
                return cached
            }
        }

        // If we somehow don't have data, request it
        val newRegionSubject = ReplaySubject.create<RegionsState>()
        fetchRegions(agencyName, serviceId, newRegionSubject)

        return newRegionSubject
    }
}
