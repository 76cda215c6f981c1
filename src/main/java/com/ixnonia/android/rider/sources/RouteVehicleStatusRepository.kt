/*
 * Turns the loaded route and a remotely configured interval into one shared stream of vehicle
 * statuses.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.api.ixnonia.response.VehicleStatusesResponse
import com.ixnonia.android.rider.data.VehicleStatus
import com.ixnonia.android.rider.routedetail.VehicleStatusMapper
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.RemoteConfigFlags
import com.ixnonia.android.rider.util.flatMapInterval
import com.ixnonia.android.rider.util.mapNonNull
import com.ixnonia.android.rider.util.observableReplayRefCount
import app.di.FeatureScope
import hermes.HermesApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named

/**
 * Whenever a Success route state or a new interval arrives, switchMap drops the previous request
 * chain and builds one for that route.
 */
@FeatureScope
class RouteVehicleStatusRepository @Inject constructor(
    hermesApi: HermesApi,
    routeDetailLoadingStateSource: RouteStateTracker,
    vehicleStatusConverter: VehicleStatusMapper,
    @Named("COMPUTATION") scheduler: Scheduler,
    colorUtils: ColorResolver,
    remoteConfig: RemoteConfigFlags
) {
    /**
     * Non-Success states give null and yield no route, so no request runs until a route has
     * loaded. A failed request becomes an empty stream, and any later error emits one empty list
     * and ends that inner stream until the route or interval changes. observableReplayRefCount
     * shares one chain among subscribers.
     */
    val vehicleStatuses: Observable<List<VehicleStatus>> = Observable.combineLatest(
        routeDetailLoadingStateSource.routeState
            .mapNonNull { (it as? RouteStateTracker.RouteState.Success)?.routeDetail },
        remoteConfig.vehicleStatusUpdateInterval()
    ) { routeDetail, interval -> routeDetail to interval }
        .switchMap { (routeDetail, interval) ->
            hermesApi.getVehicleStatuses(routeDetail.agency.id.toString(), routeDetail.id.toString())
                .onErrorResumeNext { Observable.empty() }
                .flatMapInterval(0L, interval, TimeUnit.SECONDS, scheduler)
                .map { resp: VehicleStatusesResponse ->
                    val mappedColor = colorUtils.parseColorOrDefault(routeDetail.color)
                    // The route's colour string is parsed again for each response, and its colour
                    // group's primary value is passed alongside it.
                    return@map vehicleStatusConverter.toVehicleStatusList(resp, mappedColor, colorUtils.getColorGroup(mappedColor).primary)
                }
                .onErrorReturnItem(emptyList())
        }
        .observableReplayRefCount()
}
