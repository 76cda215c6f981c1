/*
 * Builds lists of fixed-route service alerts from route loading states and stop selections. Each
 * new route detail switches to a fresh inbox request for its agency. The latest inbox, route
 * detail and, for the stop stream, stop selection are then combined to filter the alerts.
 * AlertEntity turns each raw entity pair into a route or stop target. Both output streams complete
 * quietly on error and deliver on the injected scheduler.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.api.ixnonia.response.InboxResponse
import com.ixnonia.android.rider.api.ixnonia.response.RouteDetail
import com.ixnonia.android.rider.data.ServiceAnnouncement
import com.ixnonia.android.rider.util.mapNonNull
import app.di.FeatureScope
import hermes.HermesApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Date
import javax.inject.Inject

@FeatureScope
class RouteAlertsSource @Inject constructor(
    routeDetailLoadingStateSource: RouteStateTracker,
    selectedStopIdAndNameSource: StopSelectionSource,
    scheduler: Scheduler,
    hermesApi: HermesApi,
) {
    companion object {
        private fun toRouteDetail(routeState: RouteStateTracker.RouteState): RouteDetail? {
            return (routeState as? RouteStateTracker.RouteState.Success)?.routeDetail
        }
    }

    /**
     * Every state other than Success maps to null through toRouteDetail before mapNonNull.
     */
    private val routeDetails = routeDetailLoadingStateSource.routeState.mapNonNull { routeState ->
        toRouteDetail(routeState)
    }

    /**
     * switchMap drops the previous agency's inbox request when a new route detail arrives, so a
     * slow earlier response is not delivered after a newer one.
     */
    private val inboxResponses = routeDetails.switchMap { routeDetail ->
        hermesApi.getInbox(routeDetail.agency.name)
    }

    /**
     * Emits once all three inputs have emitted, then again whenever any one of them changes. A new
     * route detail pairs with the previous inbox until its own inbox arrives.
     */
    val alertsForStop = Observable.combineLatest(
        inboxResponses,
        routeDetails,
        selectedStopIdAndNameSource.distinctSelections
    ) { inboxResponse, routeDetail, selectedStopIdAndName ->
        return@combineLatest filterAlertsByStopAndRoute(
            inboxResponse.data.serviceAlerts,
            routeDetail.agency.longName,
            routeDetail.id,
            selectedStopIdAndName.id
        )
    }.onErrorResumeNext {
        // On error the stream completes without alerts
        Observable.empty<List<ServiceAnnouncement.FixedRouteServiceAlert>>()
    }.observeOn(scheduler)

    /**
     * Needs no stop selection, so it emits as soon as both an inbox and a route detail exist.
     */
    val alertsForRoute = Observable.combineLatest(
        inboxResponses,
        routeDetails
    ) { inboxResponse, routeDetail ->
        return@combineLatest filterAlertsByRoute(
            inboxResponse.data.serviceAlerts,
            routeDetail.agency.longName,
            routeDetail.id,
        )
    }.onErrorResumeNext {
        // On error the stream completes without alerts
        Observable.empty<List<ServiceAnnouncement.FixedRouteServiceAlert>>()
    }.observeOn(scheduler)

    /**
     * Keeps an alert when any parsed entity names this route or this stop. Alerts whose entities
     * all fail to parse fall to ?: false and are dropped. For example, [[5, null], [null, 9]] is
     * kept for route 5 or for stop 9.
     */
    private fun filterAlertsByStopAndRoute(
        responses: Array<InboxResponse.ServiceAlertResponse>,
        agencyName: String,
        routeId: Int,
        stopId: Int
    ): List<ServiceAnnouncement.FixedRouteServiceAlert> {
        val filteredResponses = responses
            .filter { alert ->
                alert.entities.mapNotNull { entityPair ->
                    AlertEntity.parseEntity(entityPair)
                }.takeIf { it.isNotEmpty() }?.any { entity ->
                    when (entity) {
                        is AlertEntity.RouteEntity -> entity.routeId == routeId
                        is AlertEntity.StopEntity -> entity.stopId == stopId
                    }
                } ?: false
            }

        return filteredResponses.map {
            // startAt is treated as seconds and scaled to the milliseconds Date expects.
            val startAt = Date(it.startAt * 1000)
            val cause = ServiceAnnouncement.FixedRouteServiceAlert.Cause.from(it.cause)
            val priority = ServiceAnnouncement.FixedRouteServiceAlert.Priority.from(it.priority)

            ServiceAnnouncement.FixedRouteServiceAlert(
                it.uuid,
                agencyName,
                it.description,
                it.header,
                priority,
                cause,
                startAt,
                listOf(),
                listOf(),
            )
        }
    }

    /**
     * Any stop entity matches here, so for route 5, [[7, null]] is dropped while [[7, null],
     * [null, 3]] is kept.
     */
    private fun filterAlertsByRoute(
        responses: Array<InboxResponse.ServiceAlertResponse>,
        agencyName: String,
        routeId: Int
    ): List<ServiceAnnouncement.FixedRouteServiceAlert> {
        val filteredResponses = responses
            .filter { alert ->
                alert.entities.mapNotNull { entityPair ->
                    AlertEntity.parseEntity(entityPair)
                }.takeIf { it.isNotEmpty() }?.any { entity ->
                    // Stop entities always match; route entities only match the given route
                    (entity !is AlertEntity.RouteEntity) || (entity.routeId == routeId)
                } ?: false
            }

        return filteredResponses.map {
            val startAt = Date(it.startAt * 1000)
            val cause = ServiceAnnouncement.FixedRouteServiceAlert.Cause.from(it.cause)
            val priority = ServiceAnnouncement.FixedRouteServiceAlert.Priority.from(it.priority)

            // Each raw pair adds its non-null first element to inPathways and its non-null last
            // element to outPathways. For example, [[5, null], [null, 9]] gives in [5] and out
            // [9].
            val inPathways = mutableListOf<Int>()
            val outPathways = mutableListOf<Int>()

            it.entities.forEach { entity ->
                entity.firstOrNull()?.let { inPathways.add(it) }
                entity.last()?.let { outPathways.add(it) }
            }

            ServiceAnnouncement.FixedRouteServiceAlert(
                it.uuid,
                agencyName,
                it.description,
                it.header,
                priority,
                cause,
                startAt,
                inPathways,
                outPathways,
            )
        }
    }

    sealed class AlertEntity {
        companion object {
            fun parseEntity(entities: Array<Int?>): AlertEntity? {
                // A pair that is not exactly two long throws instead of returning null, which ends
                // the calling alert stream through its error handler.
                require(entities.size == 2) { "Expected 2 Service Alert Entities, but got ${entities.size}" }

                val firstEntry = entities.firstOrNull()
                val lastEntry = entities.last()

                // Exactly one non-null side decides the type: [5, null] is route 5 and [null, 9]
                // is stop 9, while [5, 9] or [null, null] gives null.
                return when {
                    firstEntry != null && lastEntry == null -> RouteEntity(firstEntry)
                    firstEntry == null && lastEntry != null -> StopEntity(lastEntry)
                    else -> null
                }
            }
        }

        data class RouteEntity(val routeId: Int) : AlertEntity()

        data class StopEntity(val stopId: Int) : AlertEntity()
    }
}
