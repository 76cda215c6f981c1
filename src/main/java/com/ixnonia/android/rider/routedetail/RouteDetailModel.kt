/*
 * Turns one stream of route detail states into the separate observables the route detail screen
 * draws: the toolbar model, the map camera, stop and vehicle markers, polylines, stop rows and the
 * selected row position. Each derived stream reads routeDetailStateSource.state and passes each
 * state to a matching transformer method, mostly through small selector objects. Those objects
 * also supply the keys that distinctUntilChanged uses to drop repeat emissions. User actions flow
 * back the other way: selectStop and selectClosestStop push a display mode flag into
 * displayModeSubject and a stop into the selection source, and bindMapInputs hands that subject to
 * the state source.
 */
package com.ixnonia.android.rider.routedetail

import app.di.FeatureScope
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.data.LatLngAndZoom
import com.ixnonia.android.rider.data.NearbyStop
import com.ixnonia.android.rider.data.UrlAndColor
import com.ixnonia.android.rider.data.VehicleStatus
import com.ixnonia.android.rider.sources.RouteStateTracker
import com.ixnonia.android.rider.sources.RouteVehicleStatusRepository
import com.ixnonia.android.rider.sources.SelectedRouteIdSource
import com.ixnonia.android.rider.sources.StopSelectionSource
import com.ixnonia.android.rider.stopmarkers.StopMarker
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.Optional
import com.ixnonia.android.rider.util.mapNonNull
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.subjects.ReplaySubject
import javax.inject.Inject
import kotlin.math.max

@FeatureScope
class RouteDetailModel @Inject constructor(
    private val transformer: RouteDetailPresenter2,
    private val routeDetailStateSource: RouteDetailViewModel3,
    private val selectedStopIdAndNameSource: StopSelectionSource,
    private val selectedRouteIdSource: SelectedRouteIdSource,
    private val colorUtils: ColorResolver,
    vehicleStatusSource: RouteVehicleStatusRepository
) : BaseModel() {
    /** emits true when the closest stop gets selected, false when a stop is selected through [selectStop] */
    val displayModeSubject = ReplaySubject.create<Boolean>()

    /* the view model for the route detail screen */
    val detailModel = routeDetailStateSource.state.map(::buildRouteDetailModel)

    /* the route url paired with the color to show it in */
    val urlAndColor = routeDetailStateSource.state.mapNonNull { state ->
        transformer.getRouteUrl(state)?.let { url ->
            UrlAndColor(
                url,
                colorUtils.getColor(R.color.white20)
            )
        }
    }

    /* a lat/lng and zoom for centering the map when a stop is selected */
    val selectedLatLngZoom = routeDetailStateSource.state
        .filter(StopsLoadedPredicate)
        .distinctUntilChanged(SelectedStopWrapper)
        .mapNonNull(SelectedLatLngZoomSelector(transformer))

    /* the initial position of the map, emitted once */
    val mapActions: Observable<RouteDetailState.MapAction> = routeDetailStateSource.state
        .mapNonNull(InitialPositionSelector(transformer))
        .take(1)

    /**
     * Emits only while a stop is selected, and only when the route state differs from the last
     * state that passed. For example, states (Success, stop A) then (Success, stop B), with equal
     * route states, produce one marker list, not two.
     */
    val stopMarkerItems = routeDetailStateSource.state
        .filter(HasSelectionPredicate)
        .distinctUntilChanged(StopsStateSelectorForMarkers)
        .mapNonNull(StopMarkerItemsSelector(transformer))

    /**
     * Recomputed only when the route state changes, so a change of selection or display mode alone
     * leaves the drawn lines as they are.
     */
    val polylines = routeDetailStateSource.state
        .distinctUntilChanged(StopsStateSelector)
        .mapNonNull(PolylinesSelector(transformer))

    /**
     * Has no distinctUntilChanged step, so every state emission produces a fresh row list, even
     * one that changes only the selected stop or the display mode.
     */
    val routeDetailStopRows = routeDetailStateSource.state
        .mapNonNull(StopRowsSelector(transformer))

    /**
     * Driven by vehicle status updates rather than by route state, so the markers refresh on each
     * new status list whatever stop is selected.
     */
    val vehicleMarkers = vehicleStatusSource.vehicleStatuses
        .mapNonNull(VehicleMarkersSelector(transformer))

    /* a label emitted whenever the display mode changes, skipping the initial mode */
    val routeTitle: Observable<String> = routeDetailStateSource.state
        .distinctUntilChanged(DistinctRouteTitleSelector)
        .skip(1)
        .map(RouteTitleMapper(transformer))

    /* the position of the selected stop in the list of stops */
    val selectedStopPosition = routeDetailStateSource.state
        .distinctUntilChanged(SelectedStopWrapperForPosition)
        .withLatestFrom(routeDetailStopRows, StateRowsZipper)
        .map(SelectedIndexMapper)


    /**
     * Returns the Disposable from the state source's bind. The caller owns it and disposes it to
     * stop feeding bearing changes, toggle taps and display mode flags into the state.
     */
    fun bindMapInputs(
        onMapCameraBearingChanged: Observable<Float>,
        onToggleDisplayModeTapped: Observable<Unit>
    ): Disposable {
        return routeDetailStateSource.bind(
            onMapCameraBearingChanged,
            onToggleDisplayModeTapped,
            displayModeSubject
        )
    }

    /**
     * The false flag goes out before the selection is published, which marks this as a manual
     * choice rather than the closest-stop path.
     */
    fun selectStop(stopIdAndName: StopSelectionSource.StopIdAndName) {
        displayModeSubject.onNext(false)
        selectedStopIdAndNameSource.selectStop(stopIdAndName)
    }

    /**
     * Publishes the id to the route id source without touching the display mode flag.
     */
    fun selectRoute(routeId: Int) = selectedRouteIdSource.publishRouteId(routeId)

    /**
     * Emits true, then reads one stop list from the state stream. take(1) ends the subscription
     * after that list, so later state changes never reselect.
     */
    fun selectClosestStop() {
        displayModeSubject.onNext(true)
        routeDetailStateSource.state.mapNonNull(RouteStopsSelector(transformer))
            .take(1)
            .subscribe { stops ->
                val first = stops.firstOrNull { it.isClosest }
                // If the list is empty or no stop in it is flagged closest, nothing is selected,
                // yet the true flag already sent stays in place.
                if (first != null) {
                    selectedStopIdAndNameSource.selectStop(StopSelectionSource.StopIdAndName(first.id, first.rawStopId, first.name))
                }
            }
    }

    /**
     * Builds one view model per state by asking transformer for each toolbar, description, bottom
     * sheet and toggle field in turn, and keeps nothing between calls.
     */
    private fun buildRouteDetailModel(state: RouteDetailState) = RouteDetailViewModel(
        toolbarTitle = transformer.getRouteTitle(state),
        toolbarSubtitle = transformer.getAgencyName(state),
        toolbarBackgroundColor = transformer.getRouteColor(state),
        toolbarTitleColor = transformer.getRoutePrimaryColor(state),
        toolbarSubtitleColor = transformer.getSecondaryColor(state),
        routeDescription = transformer.getDescription2(state),
        descriptionVisibility = transformer.getDescriptionVisibility(state),
        descriptionTextColor = transformer.getActionColor(state),
        navigationIconDrawable = transformer.getRouteIcon(state),
        bottomSheetIsHalfExpanded = transformer.isRouteLoadingOrFailed(state),
        errorLabelVisibility = transformer.getAlertVisibility(state),
        mapType = transformer.getRouteLoadedFlag(state),
        listContainerVisibility = transformer.getListVisibility(state),
        bottomSheetVisibility = transformer.getMapVisibility(state),
        toggleDisplayModeVisibility = transformer.getRouteDetailVisibility(state),
        toggleDisplayModeDrawable = transformer.getModeIcon(state),
        toggleDisplayModeContentDescription = transformer.getModeButtonDescription(state),
        urlButtonVisibility = transformer.getWebsiteVisibility(state)
    )

    /**
     * Two ways to place the map at first: zoom onto one stop's LatLngAndZoom, or fit the route's
     * LatLngBounds.
     */
    sealed class InitialMapPosition {
        data class ZoomToStop(val latLngAndZoom: LatLngAndZoom) : InitialMapPosition()

        data class RouteBounds(val latLngBounds: LatLngBounds) : InitialMapPosition()
    }

    // routeTitle
    private object DistinctRouteTitleSelector : Function<RouteDetailState, DisplayMode> {
        /**
         * The display mode is the dedup key, so routeTitle emits only when the mode switches and
         * not on other state changes.
         */
        override fun apply(it: RouteDetailState): DisplayMode {
            return it.displayMode
        }
    }

    private class RouteTitleMapper(private val transformer: RouteDetailPresenter2) : Function<RouteDetailState, String> {
        /**
         * The text comes from getModeButtonLabel, not from getRouteTitle, which supplies the
         * toolbar title.
         */
        override fun apply(it: RouteDetailState): String {
            return transformer.getModeButtonLabel(it)
        }
    }

    // mapActions
    private class InitialPositionSelector(private val transformer: RouteDetailPresenter2) : Function1<RouteDetailState, RouteDetailState.MapAction?> {
        /**
         * Returns a nullable action, and mapActions keeps only the first element its mapNonNull
         * step yields.
         */
        override fun invoke(state: RouteDetailState): RouteDetailState.MapAction? {
            return transformer.getRouteCameraUpdate(state)
        }
    }

    // stopMarkerItems
    private object StopsStateSelectorForMarkers : Function<RouteDetailState, RouteStateTracker.RouteState> {
        /**
         * The route state is the marker dedup key, so a new selection with an equal route state
         * builds no new markers.
         */
        override fun apply(it: RouteDetailState): RouteStateTracker.RouteState {
            return it.routeState
        }
    }

    private object HasSelectionPredicate : Predicate<RouteDetailState> {
        override fun test(it: RouteDetailState): Boolean {
            // A null selectedStop blocks the state, so no stop markers are built before a stop is
            // selected.
            return it.selectedStop != null
        }
    }

    private class StopMarkerItemsSelector(private val transformer: RouteDetailPresenter2) : Function1<RouteDetailState, List<StopMarker.NamedStopMarker>?> {
        override fun invoke(state: RouteDetailState): List<StopMarker.NamedStopMarker>? {
            return transformer.getStopMarkers(state)
        }
    }

    // polylines
    private object StopsStateSelector : Function<RouteDetailState, RouteStateTracker.RouteState> {
        /**
         * Same key as the marker stream, which ties polyline rebuilds to route state changes
         * alone.
         */
        override fun apply(it: RouteDetailState): RouteStateTracker.RouteState {
            return it.routeState
        }
    }

    private class PolylinesSelector(private val transformer: RouteDetailPresenter2) : Function1<RouteDetailState, List<PolylineOptions>?> {
        override fun invoke(state: RouteDetailState): List<PolylineOptions>? {
            return transformer.getPolylineOptions(state)
        }
    }

    // routeDetailStopRows
    private class StopRowsSelector(private val transformer: RouteDetailPresenter2) : Function1<RouteDetailState, List<RouteDetailRow>?> {
        override fun invoke(state: RouteDetailState): List<RouteDetailRow>? {
            return transformer.getStopItems(state)
        }
    }

    // vehicleMarkers
    private class VehicleMarkersSelector(private val transformer: RouteDetailPresenter2) : Function1<List<VehicleStatus>, List<MarkerOptions>?> {
        override fun invoke(list: List<VehicleStatus>): List<MarkerOptions>? {
            return transformer.getVehicleMarkers(list)
        }
    }

    // selectedLatLngZoom
    private object StopsLoadedPredicate : Predicate<RouteDetailState> {
        override fun test(it: RouteDetailState): Boolean {
            // Only Success route states pass, so camera centering waits until stops are loaded and
            // ignores every other route state.
            return it.routeState is RouteStateTracker.RouteState.Success
        }
    }

    private object SelectedStopWrapper : Function<RouteDetailState, Optional<StopSelectionSource.StopIdAndName?>> {
        override fun apply(it: RouteDetailState): Optional<StopSelectionSource.StopIdAndName?> {
            // The possibly null selection is wrapped as the comparison key. Consecutive states
            // whose wrapped selections compare equal are dropped, so the camera moves only when
            // the selection changes.
            return Optional(it.selectedStop)
        }
    }

    private class SelectedLatLngZoomSelector(private val transformer: RouteDetailPresenter2) : Function1<RouteDetailState, LatLngAndZoom?> {
        override fun invoke(state: RouteDetailState): LatLngAndZoom? {
            // The camera target is whatever getNearestStopLocation returns for the state.
            return transformer.getNearestStopLocation(state)
        }
    }

    // selectedStopPosition
    private object SelectedStopWrapperForPosition : Function<RouteDetailState, Optional<StopSelectionSource.StopIdAndName?>> {
        override fun apply(it: RouteDetailState): Optional<StopSelectionSource.StopIdAndName?> {
            // A separate key from the camera stream, so the list position updates on selection
            // changes even before stops are loaded.
            return Optional(it.selectedStop)
        }
    }

    private object StateRowsZipper : BiFunction<RouteDetailState, List<RouteDetailRow>, Pair<RouteDetailState, List<RouteDetailRow>>> {
        override fun apply(
            state: RouteDetailState,
            rows: List<RouteDetailRow>
        ): Pair<RouteDetailState, List<RouteDetailRow>> {
            // Pairs each state with the latest rows. Under withLatestFrom, states that arrive
            // before routeDetailStopRows has emitted are dropped.
            return Pair(state, rows)
        }
    }

    private object SelectedIndexMapper : Function<Pair<RouteDetailState, List<RouteDetailRow>>, Int> {
        override fun apply(it: Pair<RouteDetailState, List<RouteDetailRow>>): Int {
            val (state, rows) = it
            val selectedStop = state.selectedStop
            // Gives -1 when the selection is null or when no row carries its id.
            val selectedStopIndex = rows.indexOfFirst { it.stopId == selectedStop?.id }

            // Clamps a miss to the first row. With rows for stop ids 4, 7 and 9, selecting 7 gives
            // 1, while selecting 12 gives -1, which becomes 0.
            return max(selectedStopIndex, 0)
        }
    }

    // selectClosestStop
    private class RouteStopsSelector(private val transformer: RouteDetailPresenter2) : Function1<RouteDetailState, List<NearbyStop>?> {
        override fun invoke(state: RouteDetailState): List<NearbyStop>? {
            // Supplies the stop list that selectClosestStop searches for the first stop flagged
            // isClosest.
            return transformer.getNearbyStops(state)
        }
    }
}
