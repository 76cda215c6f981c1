/*
 * Produces lists of estimated arrivals from HermesApi, each request fed through flatMapInterval
 * with a 15-second period. The shared arrivals stream pairs the latest selected stop with the
 * latest loaded route detail. It maps the stop onto the route's own stop id and switches to a new
 * request stream for each pair, dropping the previous one. loadArrivals and loadArrivalsForStop
 * can also be called directly. Both turn a failed request into an empty completion and convert
 * each response into a list.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.api.ixnonia.response.ArrivalsResponse
import com.ixnonia.android.rider.util.flatMapInterval
import com.ixnonia.android.rider.util.mapNonNull
import com.ixnonia.android.rider.util.observableReplayRefCount
import app.di.FeatureScope
import hermes.HermesApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named

@FeatureScope
class ArrivalsSource @Inject constructor(
    private val api: HermesApi,
    selectedStopIdAndNameSource: StopSelectionSource,
    routeDetailLoadingStateSource: RouteStateTracker,
    @Named("COMPUTATION") private val intervalScheduler: Scheduler,
) {

    companion object {
        /**
         * Period passed to flatMapInterval by both load methods, with an initial delay of 0.
         */
        private const val ARRIVALS_REFRESH_INTERVAL_SECONDS = 15L
    }

    /**
     * Only states that cast to Success pass through, so the arrivals below wait until a route
     * detail has loaded.
     */
    private val routeDetailStates = routeDetailLoadingStateSource.routeState
        .mapNonNull { it as? RouteStateTracker.RouteState.Success }

    /**
     * combineLatest emits nothing until both streams have emitted once. After that it pairs the
     * newest stop with the newest route whenever either changes.
     */
    private val selectedStopAndRoute: Observable<Pair<StopSelectionSource.StopIdAndName, RouteStateTracker.RouteState.Success>> =
        Observable.combineLatest(selectedStopIdAndNameSource.distinctSelections, routeDetailStates, StopRouteZipper)

    /**
     * switchMap disposes the previous pair's requests when a new pair arrives, and
     * distinctUntilChanged drops a result equal to the one before it.
     */
    private val arrivals: Observable<List<ArrivalsResponse.EstimatedArrival>> = selectedStopAndRoute
        .switchMap {
            val (stopIdAndName, routeDetailState) = it
            val routeDetailLoaded = routeDetailState.routeDetail
            // Uses the id of the route stop whose rawStopId matches the selection, falling back to
            // the selection's own id. For example, selection id 7 matching a route stop with id 42
            // gives 42, and with no match gives 7.
            val useStopId = routeDetailLoaded.stops.find { it.rawStopId == stopIdAndName.rawStopId }?.id ?: stopIdAndName.id
            loadArrivalsForStop(routeDetailLoaded.id, useStopId)
        }
        .distinctUntilChanged()
        .observableReplayRefCount()

    /**
     * Requests arrivals by stop alone, with no route. Unlike loadArrivalsForStop, it drops
     * repeated equal lists and applies observableReplayRefCount itself.
     */
    fun loadArrivals(stopId: Int): Observable<List<ArrivalsResponse.EstimatedArrival>> {
        return api.getStopArrivals(stopId)
            .onErrorResumeNext(ArrivalsEmptyOnError)
            .flatMapInterval(0L, ARRIVALS_REFRESH_INTERVAL_SECONDS, TimeUnit.SECONDS, intervalScheduler)
            .map(ArrivalsToEstimatedList)
            .distinctUntilChanged()
            .observableReplayRefCount()
    }

    /**
     * A null stopId is passed to getRouteArrivals as is. The result is neither deduplicated nor
     * shared here; the arrivals field adds both.
     */
    fun loadArrivalsForStop(routeId: Int, stopId: Int? = null): Observable<List<ArrivalsResponse.EstimatedArrival>> {
        return api.getRouteArrivals(routeId, stopId)
            .onErrorResumeNext(ArrivalsRetryEmptyOnError)
            .flatMapInterval(0L, ARRIVALS_REFRESH_INTERVAL_SECONDS, TimeUnit.SECONDS, intervalScheduler)
            .map(ArrivalsRetryToEstimatedList)
    }

    fun getArrivals(): Observable<List<ArrivalsResponse.EstimatedArrival>> {
        return arrivals
    }

    /**
     * On error, complete without emitting
     */
    private object ArrivalsEmptyOnError : Function<Throwable, ObservableSource<out ArrivalsResponse>> {
        override fun apply(t: Throwable): ObservableSource<out ArrivalsResponse> {
            return Observable.empty()
        }
    }

    /**
     * Converts the response's estimated arrivals to a list
     */
    private object ArrivalsToEstimatedList : Function<ArrivalsResponse, List<ArrivalsResponse.EstimatedArrival>> {
        override fun apply(arrivalsResponse: ArrivalsResponse): List<ArrivalsResponse.EstimatedArrival> {
            return arrivalsResponse.arrivals.toList()
        }
    }

    /**
     * On error, complete without emitting
     */
    private object ArrivalsRetryEmptyOnError : Function<Throwable, ObservableSource<out ArrivalsResponse>> {
        override fun apply(t: Throwable): ObservableSource<out ArrivalsResponse> {
            return Observable.empty()
        }
    }

    private object ArrivalsRetryToEstimatedList : Function<ArrivalsResponse, List<ArrivalsResponse.EstimatedArrival>> {
        override fun apply(arrivalsResponse: ArrivalsResponse): List<ArrivalsResponse.EstimatedArrival> {
            return arrivalsResponse.arrivals.toList()
        }
    }

    private object StopRouteZipper : BiFunction<StopSelectionSource.StopIdAndName, RouteStateTracker.RouteState.Success, Pair<StopSelectionSource.StopIdAndName, RouteStateTracker.RouteState.Success>> {
        override fun apply(selectedStopIdAndName: StopSelectionSource.StopIdAndName, routeDetailLoaded: RouteStateTracker.RouteState.Success)
                : Pair<StopSelectionSource.StopIdAndName, RouteStateTracker.RouteState.Success> {
            return Pair(selectedStopIdAndName, routeDetailLoaded)
        }
    }
}
