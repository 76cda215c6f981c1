package com.ixnonia.android.rider.stopinfo

import app.di.FeatureScope
import com.ixnonia.android.rider.api.ixnonia.response.ArrivalsResponse
import com.ixnonia.android.rider.data.StopArrivalNotification
import com.ixnonia.android.rider.data.VehicleStatus
import location.UserLocation
import com.ixnonia.android.rider.sources.ArrivalsSource
import com.ixnonia.android.rider.sources.CurrentLocationSource
import com.ixnonia.android.rider.sources.RouteStateTracker
import com.ixnonia.android.rider.sources.RouteVehicleStatusRepository
import com.ixnonia.android.rider.sources.StopArrivalNotificationStore
import com.ixnonia.android.rider.sources.StopSelectionSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import javax.inject.Inject

/**
 * Holds the whole stop info state; bindState connects it to the data sources and dispatch feeds
 * user events into the same reduction.
 */
@FeatureScope
class StopInfoViewModel2 @Inject constructor(
    private val arrivalsSource: ArrivalsSource,
    private val currentLocationSource: CurrentLocationSource,
    private val selectedStopIdAndNameSource: StopSelectionSource,
    private val routeDetailLoadingStateSource: RouteStateTracker,
    private val stopArrivalNotificationSource: StopArrivalNotificationStore,
    private val vehicleStatusSource: RouteVehicleStatusRepository?,
) {
    // The state subject represents the entire state.
    private val stateSubject = ReplaySubject.createWithSize<StopInfoContainerState>(1).apply {
        // A value is needed upfront so withLatestFrom always has a state to reduce onto.
        onNext(StopInfoContainerState())
    }
    /**
     * A ReplaySubject that keeps only the latest state, so a late subscriber receives the current
     * state first.
     */
    val state: Observable<StopInfoContainerState> = stateSubject

    // The event subject gets all the inputs for the state subject.
    private val eventSubject = PublishSubject.create<StopInfoEvent>()

    /**
     * Events dispatched while no bindState subscription is live are dropped, since a
     * PublishSubject keeps nothing for later.
     */
    fun dispatch(event: StopInfoEvent) {
        eventSubject.onNext(event)
    }

    // Returns a disposable representing the pairing of the state to a set of sources.
    fun bindState(allowExpansion: Boolean): Disposable {
        val currentLocations = currentLocationSource.permittedLocations
        val notifications = stopArrivalNotificationSource.notificationUpdates
        // combineLatest emits only once both a stop selection and a route state have arrived, then
        // again whenever either changes.
        val selectedStopAndRoute = Observable
            .combineLatest(selectedStopIdAndNameSource.distinctSelections, routeDetailLoadingStateSource.routeState, StopAndLoadingStatePairer)
        val selectedStopDisplay = selectedStopAndRoute.map(StopDisplayMapper)

        // Arrivals are narrowed down to the selected stop.
        val arrivals = arrivalsSource.getArrivals()
        // No arrivals event is produced until a stop is selected; a new selection or arrivals list
        // refilters the latest of the other.
        val arrivalsForStop = Observable
            .combineLatest(selectedStopIdAndNameSource.distinctSelections, arrivals, ArrivalsForStopFilter)

        // Vehicle statuses are only requested when expansion is allowed and a source is present.
        val vehicleStatuses: Observable<List<VehicleStatus>> =
            if (allowExpansion && vehicleStatusSource != null) {
                vehicleStatusSource.vehicleStatuses
            } else {
                // Emits one empty list, so the state holds an empty list of statuses instead of
                // none.
                Observable.just(emptyList())
            }

        // Every source is turned into an event and reduced onto the latest state.
        val bindDisposable = Observable
            .merge(
                listOf(
                    Observable.just(allowExpansion).map(AllowExpansionMapper),
                    arrivalsForStop.map(EstimatedArrivalsMapper),
                    currentLocations.map(CurrentLocationMapper),
                    selectedStopDisplay.map(SelectedStopMapper),
                    routeDetailLoadingStateSource.routeState.map(RouteDetailLoadingStateMapper),
                    notifications.map(StopArrivalNotificationsMapper),
                    vehicleStatuses.map(VehicleStatusesMapper),
                    eventSubject,
                )
            )
            .withLatestFrom(stateSubject) { event, state ->
                reduce(event, state)
            }
            .onErrorResumeNext {
                // On an error, stop binding; the state subject keeps its last state.
                Observable.empty<StopInfoContainerState>()
            }
            .subscribe {
                // Feeding the result back makes it the state that the next event reduces onto.
                stateSubject.onNext(it)
            }

        return bindDisposable
    }

    // Applies the effect of an event to a copy of the state.
    private fun reduce(event: StopInfoEvent, state: StopInfoContainerState): StopInfoContainerState {
        // Fields are set on the copy, not on the state passed in, which stateSubject may still be
        // replaying.
        val newState = state.copy()
        when (event) {
            is StopInfoEvent.SetAllowExpansion -> newState.isExpanded = event.allowExpansion
            is StopInfoEvent.SetAwaitingNotificationPermission -> newState.awaitingNotificationPermission = event.awaitingPermission
            is StopInfoEvent.SetEstimatedArrivals -> newState.arrivals = event.arrivals
            is StopInfoEvent.SetCurrentLocation -> newState.userLocation = event.currentLocation
            is StopInfoEvent.SetSelectedStop -> newState.stopLookupResult = event.stop
            is StopInfoEvent.SetRouteDetailLoadingState -> newState.routeState = event.routeDetailLoadingState
            is StopInfoEvent.SetStopArrivalNotifications -> newState.notifications = event.stopArrivalNotifications
            is StopInfoEvent.SetVehicleStatuses -> newState.vehicles = event.vehicleStatuses
        }
        return newState
    }

    /**
     * Each event replaces exactly one field of the state in reduce.
     */
    sealed class StopInfoEvent {
        data class SetAllowExpansion(val allowExpansion: Boolean) : StopInfoEvent()

        data class SetAwaitingNotificationPermission(val awaitingPermission: Boolean) : StopInfoEvent()

        data class SetEstimatedArrivals(val arrivals: List<ArrivalsResponse.EstimatedArrival>) : StopInfoEvent()

        data class SetCurrentLocation(val currentLocation: UserLocation) : StopInfoEvent()

        data class SetSelectedStop(val stop: StopLookupResult) : StopInfoEvent()

        data class SetRouteDetailLoadingState(val routeDetailLoadingState: RouteStateTracker.RouteState) : StopInfoEvent()

        data class SetStopArrivalNotifications(val stopArrivalNotifications: List<StopArrivalNotification>) : StopInfoEvent()

        data class SetVehicleStatuses(val vehicleStatuses: List<VehicleStatus>) : StopInfoEvent()
    }
}
