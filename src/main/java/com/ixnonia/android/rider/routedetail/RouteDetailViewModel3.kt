/*
 * Keeps one RouteDetailState for the route detail screen in a BehaviorSubject and rebuilds it from
 * actions. bind turns UI streams (map bearing, display-mode taps, the full-route flag) and source
 * streams (route loading state, stop selection, location, alerts, arrivals) into actions. Each
 * action is reduced against the latest state by applyAction, and results that differ from the
 * previous one are written back into the same subject. Route state also drives the arrivals
 * loading and replaces the selected stop with the route's matching stop. Until bind is subscribed,
 * state emits only the default state.
 */
package com.ixnonia.android.rider.routedetail

import com.ixnonia.android.rider.api.ixnonia.response.ArrivalsResponse
import com.ixnonia.android.rider.data.ServiceAnnouncement
import com.ixnonia.android.rider.sources.ArrivalsSource
import com.ixnonia.android.rider.sources.CurrentLocationSource
import com.ixnonia.android.rider.sources.RouteAlertsSource
import com.ixnonia.android.rider.sources.RouteStateTracker
import com.ixnonia.android.rider.sources.RouteStateTracker.RouteState
import com.ixnonia.android.rider.sources.StopSelectionSource
import com.ixnonia.android.rider.sources.StopSelectionSource.StopIdAndName
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsEvent
import com.ixnonia.android.rider.util.Optional
import app.di.FeatureScope
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import location.UserLocation
import javax.inject.Inject

@FeatureScope
class RouteDetailViewModel3 @Inject constructor(
    private val selectedStopIdAndNameSource: StopSelectionSource,
    private val currentLocationSource: CurrentLocationSource,
    private val routeDetailLoadingStateSource: RouteStateTracker,
    private val selectedRouteStopServiceAlertsSource: RouteAlertsSource,
    private val arrivalsSource: ArrivalsSource,
    private val logger: AnalyticsEventLogger,
) {

    /**
     * Seeded with a default state so every subscriber gets a state before any action arrives. A
     * BehaviorSubject gives each new subscriber only the latest state.
     */
    private val stateSubject = BehaviorSubject.create<RouteDetailState>().apply {
        onNext(RouteDetailState())
    }

    val state: Observable<RouteDetailState> = stateSubject

    /**
     * Each action sets one field of the state, except SetDisplayMode, which flips the current
     * mode.
     */
    sealed class RouteDetailAction {
        data class SetSelectedStopIdAndName(var stopIdAndName: StopIdAndName) : RouteDetailAction()

        data class SetRouteDetailLoadingState(var state: RouteState) : RouteDetailAction()

        data class SetMapCameraBearing(val bearing: Float) : RouteDetailAction()

        data class ShowFullRouteInitially(val showFullRouteInitially: Boolean) : RouteDetailAction()

        data class SetCurrentLocation(val currentLocation: UserLocation) : RouteDetailAction()

        /**
         * The Unit payload only marks a tap; the new mode comes from the state the tap is reduced
         * against.
         */
        data class SetDisplayMode(val click: Unit) : RouteDetailAction()

        data class SetAllStopsArrivals(val arrivals: List<ArrivalsResponse.EstimatedArrival>) :
            RouteDetailAction()

        data class SetServiceAlerts(val serviceAlerts: List<ServiceAnnouncement.FixedRouteServiceAlert>) :
            RouteDetailAction()
    }

    /**
     * Returns a copy of the given state with the single field chosen by the action type replaced;
     * the state passed in is not assigned to.
     */
    private fun applyAction(action: RouteDetailAction, state: RouteDetailState): RouteDetailState {
        return state.copy().also {
            when (action) {
                is RouteDetailAction.SetSelectedStopIdAndName -> {
                    it.selectedStop = action.stopIdAndName
                }
                is RouteDetailAction.SetRouteDetailLoadingState -> {
                    it.routeState = action.state
                }
                is RouteDetailAction.SetMapCameraBearing -> {
                    it.bearing = action.bearing
                }
                is RouteDetailAction.ShowFullRouteInitially -> {
                    it.routeLoaded = action.showFullRouteInitially
                }
                is RouteDetailAction.SetCurrentLocation -> {
                    it.userLocation = action.currentLocation
                }
                is RouteDetailAction.SetDisplayMode -> {
                    // Reads the old mode from state rather than the copy. For example, a tap in
                    // MAP_DISPLAY_MODE gives LIST_DISPLAY_MODE, and a second tap gives
                    // MAP_DISPLAY_MODE again.
                    it.displayMode = when (state.displayMode) {
                        DisplayMode.MAP_DISPLAY_MODE -> DisplayMode.LIST_DISPLAY_MODE
                        DisplayMode.LIST_DISPLAY_MODE -> DisplayMode.MAP_DISPLAY_MODE
                    }
                }
                is RouteDetailAction.SetAllStopsArrivals -> {
                    it.arrivals = action.arrivals
                }
                is RouteDetailAction.SetServiceAlerts -> {
                    it.serviceAlerts = action.serviceAlerts
                }
            }
        }
    }

    fun bind(
        onMapCameraBearingChanged: Observable<Float>,
        onToggleDisplayModeTapped: Observable<Unit>,
        showFullRouteInitially: Observable<Boolean>
    ): Disposable {
        val locations = currentLocationSource.permittedLocations

        // switchMap drops the arrivals load for an earlier route state as soon as a new one
        // arrives. Any non-Success state emits an empty list, which clears the arrivals held in
        // state.
        val arrivalsUpdates = routeDetailLoadingStateSource.routeState
            .switchMap { state ->
                when (state) {
                    is RouteState.Success -> arrivalsSource.loadArrivalsForStop(
                        state.routeDetail.id
                    )
                    else -> Observable.just(emptyList())
                }
            }

        val serviceAlerts = selectedRouteStopServiceAlertsSource.alertsForRoute

        // The event is chosen from the mode before the toggle. A tap in list mode switches to the
        // map, so it logs ROUTE_MAP_BUTTON_PRESSED. The map afterwards reduces each tap back to
        // Unit.
        val displayModeToggles = onToggleDisplayModeTapped
            .withLatestFrom(stateSubject, { _, state -> state })
            .doOnNext {
                when (it.displayMode) {
                    DisplayMode.LIST_DISPLAY_MODE -> logger.logEvent(
                        AnalyticsEvent.ROUTE_MAP_BUTTON_PRESSED
                    )
                    DisplayMode.MAP_DISPLAY_MODE -> logger.logEvent(
                        AnalyticsEvent.ROUTE_LIST_BUTTON_PRESSED
                    )
                }
            }
            .map { }

        // The leading empty Optional gives withLatestFrom a value from the start. Without it,
        // route states arriving before the first stop selection would be dropped and never reach
        // the state.
        val fixedStopIdAndNameUpdates = Observable.concat(
            Observable.just(Optional<StopIdAndName>()),
            selectedStopIdAndNameSource.distinctSelections.map { Optional(it) }
        )
        val setRouteDetailLoadingStateActionsSource =
            routeDetailLoadingStateSource
                .routeState
                .withLatestFrom(
                    fixedStopIdAndNameUpdates,
                    { state, stopIdAndName -> state to stopIdAndName }
                )
                // if a proper stop 'StopResponse' matches the passed in 'StopIdAndName'
                // have a 'StopSelectionSource' store the fixed ('source') 'StopIdAndName'
                .doOnNext { (state, stopIdAndName) ->
                    if (state is RouteState.Success) {
                        // An empty Optional means no stop has been selected yet, so nothing is
                        // re-selected.
                        val values = stopIdAndName.valueOrNull()
                        if (values != null) {
                            // Takes the first stop whose raw id or id matches. A selection that is
                            // right on only one of the two is still replaced by the route's own
                            // id, raw id and name. If no stop matches, the selection stays as it
                            // was.
                            val existingStop = state.routeDetail.stops
                                .find { stop ->
                                    stop.rawStopId == values.rawStopId ||
                                        stop.id == values.id
                                }

                            if (existingStop != null) {
                                selectedStopIdAndNameSource.selectStop(
                                    StopIdAndName(
                                        id = existingStop.id,
                                        rawStopId = existingStop.rawStopId,
                                        name = existingStop.name,
                                    )
                                )
                            }
                        }
                    }
                }
                .map { it.first }
                .map { RouteDetailAction.SetRouteDetailLoadingState(it) }

        // The seeded stateSubject always has a value, so withLatestFrom never drops an action for
        // lack of state. distinctUntilChanged then keeps a reduced state only if it differs from
        // the last one emitted, which stops repeated identical actions from re-emitting state.
        val actions = Observable.merge(
            listOf(
                setRouteDetailLoadingStateActionsSource,
                selectedStopIdAndNameSource.distinctSelections
                    .map { RouteDetailAction.SetSelectedStopIdAndName(it) },
                locations
                    .map { RouteDetailAction.SetCurrentLocation(it) },
                onMapCameraBearingChanged
                    .map { RouteDetailAction.SetMapCameraBearing(it) },
                showFullRouteInitially
                    .map { RouteDetailAction.ShowFullRouteInitially(it) },
                displayModeToggles
                    .map { RouteDetailAction.SetDisplayMode(it) },
                serviceAlerts
                    .map { RouteDetailAction.SetServiceAlerts(it) },
                arrivalsUpdates
                    .map { RouteDetailAction.SetAllStopsArrivals(it) }
            )
        ).withLatestFrom(stateSubject, ::applyAction).distinctUntilChanged()

        // Disposing the result ends all input subscriptions. stateSubject stays alive and keeps
        // its latest state, and a later bind writes into the same subject.
        return actions.subscribe(stateSubject::onNext)
    }
}
