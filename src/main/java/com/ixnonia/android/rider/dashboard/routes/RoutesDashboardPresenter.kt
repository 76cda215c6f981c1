/*
 * Turns the stream of routes dashboard states from the view model into the map and list outputs
 * the screen observes, each filtered so it only emits when the fields it depends on change. Map
 * inputs go back into the view model through bindMapInputs, together with places resolved from the
 * place picker result in onPlaceSelected. placeSubject is the shared hub: places pushed into it
 * move the camera and are also passed to the view model as input. Place lookup failures and voting
 * location URLs reach the screen through private subjects exposed as read-only observables.
 * Registering as a lifecycle observer lets the mapper's icon cache be cleared on destroy.
 */
package com.ixnonia.android.rider.dashboard.routes

import android.content.Intent

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import app.di.FeatureScope

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.ixnonia.android.rider.api.civics.response.VoterInfoResponse
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.data.GooglePlacePendingLookup
import com.ixnonia.android.rider.data.LatLngAndZoom
import com.ixnonia.android.rider.routedetail.RouteDetailActivity
import com.ixnonia.android.rider.routedetail.RouteDetailLaunchInfo
import com.ixnonia.android.rider.sources.AgencySource
import com.ixnonia.android.rider.sources.StopSelectionSource
import com.ixnonia.android.rider.util.ErrorDialogPresenter
import com.ixnonia.android.rider.util.Optional
import com.ixnonia.android.rider.util.mapNonNull

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

@FeatureScope
class RoutesDashboardPresenter @Inject constructor(
    private val transformer: RouteDashboardMapper,
    private val routesStateSource: RouteDashboardViewModel,
    agencyPreferencesSource: AgencySource,
    lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    /**
     * Builds a full view state for every state, then drops any result equal to the previous one,
     * so the view only redraws when a visible value changes.
     */
    val viewStates = routesStateSource.state.map(::buildViewState).distinctUntilChanged()

    /**
     * Seeds the camera from the same state stream; each state is passed to the mapper's
     * getCameraTarget.
     */
    val initialCameraPosition = routesStateSource.state.mapNonNull(transformer::getCameraTarget)

    /**
     * Selected places; each one moves the camera to that place.
     */
    val placeSubject = PublishSubject.create<GooglePlace>()
    /**
     * Every resolved place maps to a fixed zoom of 14, whatever the place is.
     */
    val placeCameraPositions = placeSubject.map {
        LatLngAndZoom(LatLng(it.latitude, it.longitude), 14f)
    }

    /**
     * Kept private so only this presenter can emit; the screen sees the read-only view below.
     */
    private val lookupResultsSubject = PublishSubject.create<ErrorDialogPresenter.OkDialogMessage>()
    val lookupResults: Observable<ErrorDialogPresenter.OkDialogMessage> = lookupResultsSubject

    /**
     * Receives the url of each mapped voting location, emitted as a side effect of
     * locationSelections.
     */
    private val locationIdsSubject = PublishSubject.create<String>()
    val locationIds: Observable<String> = locationIdsSubject

    // Route changes are debounced by 400ms before the vehicle markers are rebuilt.
    val markerOptions = routesStateSource.state
        .distinctUntilChanged { it.selectedRoutes }
        .debounce(400, TimeUnit.MILLISECONDS)
        .switchMap(transformer::getVehicleMarkers)

    /**
     * Polylines only change with the selected routes, so other state changes such as zoom or
     * location skip this mapping.
     */
    val routePolylines = routesStateSource.state
        .distinctUntilChanged { it.selectedRoutes }
        .mapNonNull(transformer::getRoutePolylines)

    /**
     * The key is a pair, so a change in either the selected routes or the comparison state
     * triggers new stop markers.
     */
    val stopMarkers = routesStateSource.state
        .distinctUntilChanged { it.selectedRoutes to it.comparisonState }
        .mapNonNull(transformer::getStopMarkers)

    val routeListViewModels =
        routesStateSource.state.distinctUntilChanged {
            // The list key compares element-wise, so a change in any one of these fields
            // rebuilds the route list; the rows also show the arrivals and favorites.
            listOf(
                it.comparisonState,
                it.selectedRoutes,
                it.selectedStop,
                it.location,
                it.places,
                it.arrivals,
                it.favoritedStops
            )
        }.mapNonNull(transformer::getRouteRows)

    /**
     * The sheet state depends only on the comparison state, so equal consecutive values are
     * skipped.
     */
    val routeListSheetStates = routesStateSource.state.distinctUntilChanged { it.comparisonState }
        .mapNonNull(transformer::getMapMode)

    /**
     * buffer(2, 1) emits each state together with the one before it, as a list of two; the first
     * list appears only after the second state, and on completion a final one-element list may
     * follow.
     */
    val hasRoutes = routesStateSource.state.buffer(2, 1).map(transformer::hasTenRoutesPerState)

    /**
     * Wrapping the voter info keeps the key non-null, as RxJava rejects null keys; the second
     * distinctUntilChanged drops equal marker results.
     */
    val voterInfoMarkers = routesStateSource.state.distinctUntilChanged { Optional(it.voterInfo) }
        .mapNonNull(transformer::getVotingLocations).distinctUntilChanged()

    /**
     * Preference updates with no agencies are skipped, so the camera only moves for a non-empty
     * selection.
     */
    val agencyCameraPositions = agencyPreferencesSource.agencyPreferences.filter { it.isNotEmpty() }
        .mapNonNull(transformer::getSelectedAgencyCamera)

    init {
        // Registering here is what lets onDestroy run, so clearing the icon cache is tied to the
        // owning lifecycle.
        lifecycle.addObserver(this)
    }

    /**
     * Pure mapping of one state into the view model; several fields take no state and come
     * straight from the mapper.
     */
    private fun buildViewState(state: RoutesState): RoutesMapState {
        return RoutesMapState(
            areLocationPermissionsDenied = transformer.getLocationPermissionDeniedVisibility(state),
            getLocationPermission = transformer.getLocationPermissionVisibility(state),
            stopMarkers = transformer.getStopMarkerBitmapDescriptors(state),
            isZoomedInForStops = transformer.isZoomedInForStops(state),
            isZoomedInForRoutes = transformer.isZoomedInForRoutes(state),
            routeOverlayVisibility = transformer.getRouteOverlayVisibility(state),
            emptyStateMessageId = transformer.getEmptyStateMessageId(state),
            routeListHandleColor = transformer.brandColor,
            nonVehicleVisibility = transformer.getNonVehicleVisibility(state),
            emptyStateAlertColor = transformer.getPrimaryColor(),
            selectedStopVisibility = transformer.getSelectedStopVisibility(state),
            vehicleVisibility = transformer.getVehicleVisibility(state),
            routeSummary = transformer.getRouteSummaryText(state),
            scaleText = transformer.getScaleText(state),
            idleStateVisibility = transformer.getIdleStateVisibility(state),
            defaultSelectedStopPinColor = transformer.getDefaultColor(),
            defaultSelectedStopCircleColor = transformer.getDefaultPrimaryColor(),
            noRoutesAvailableVisibility = transformer.getNoRoutesVisibility(state),
            routeListVisibility = transformer.getRouteListVisibility(state),
            isUsCountryZoomedOut = transformer.isUsCountryZoomedOut(state),
            isOutsideBounds = transformer.isOutsideBounds(state),
            onDemandSubtitle = transformer.getOnDemandSubtitle(),
            onDemandSubtitleVisibility = transformer.getOnDemandSubtitleVisibility(),
            onDemandTitle = transformer.getOnDemandTitle(),
            onDemandTitleVisibility = transformer.getOnDemandTitleVisibility(),
            agencyContentVisibility = transformer.getAgencyContentVisibility(),
            agencyPlaceholderText = transformer.getPlaceholderText(),
            agencyPlaceholderVisibility = transformer.getAgencyPlaceholderVisibility(),
            vehicleCountVisibility = transformer.getVehicleCountVisibility(state),
            vehicleCountText = transformer.getVehicleCountText(state),
            unreadAnnouncementCount = state.unreadAnnouncements
        )
    }

    /**
     * Pairs each tapped route id with the latest state; ids emitted before the state stream has
     * produced anything are dropped by withLatestFrom.
     */
    fun selectedRouteDetails(selectedRouteId: Observable<Int>): Observable<RouteDetailLaunchInfo.RouteDetailLaunchInfoSuccess> {
        return selectedRouteId.withLatestFrom(
            routesStateSource.state.map { state: RoutesState ->
                state.selectedStop?.let {
                    // With no selected stop, the detail screen is launched with
                    // RouteDetailActivity's default stop.
                    StopSelectionSource.StopIdAndName(
                        it.id,
                        it.rawId,
                        it.name
                    )
                }
                    ?: RouteDetailActivity.defaultStopIdAndName
            }
        ) { routeId, stopIdAndName -> RouteDetailLaunchInfo.RouteDetailLaunchInfoSuccess(routeId, stopIdAndName) }
    }

    /**
     * A missing extra becomes an empty string, so a lookup is still built and attempted.
     */
    fun onPlaceSelected(data: Intent) {
        val placeId = data.getStringExtra("key_place_id") ?: ""
        val placeName = data.getStringExtra("key_place_name") ?: ""

        val lookup = GooglePlacePendingLookup(placeId, placeName)
        // Only one of place or error is non-null per result; a found place goes to placeSubject,
        // which both moves the camera and feeds the view model.
        transformer.lookupPlace(lookup).subscribe { place, error ->
            place?.let(placeSubject::onNext)
            error?.let {
                // On failure, a dialog message is built from the pending lookup rather than from
                // the error itself.
                val message = transformer.createPlaceLabels(lookup)
                lookupResultsSubject.onNext(message)
            }
        }
    }

    /**
     * Voting locations without a url are still passed on, but only those with one are reported on
     * locationIds.
     */
    fun locationSelections(location: Observable<VoterInfoResponse.VotingLocation>): Observable<VotingLocationDialogParams> {
        return transformer.mapVotingLocations(location).doOnNext { locationParams ->
            locationParams.url?.let(locationIdsSubject::onNext)
        }
    }

    /**
     * Runs once when the owning lifecycle is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        transformer.clearIconCache()
    }

    /**
     * The caller owns the returned Disposable and must dispose it to stop feeding map input into
     * the view model.
     */
    fun bindMapInputs(
        mapViewBounds: Observable<LatLngBounds>,
        mapZoomLevel: Observable<Float>,
        refreshButtonTapped: Observable<Unit>,
        routeRowSecondaryTapped: Observable<Int>,
        selectedStop: Observable<SelectedStop>,
        mapBoundsFinishedAnimation: Observable<LatLngBounds>
    ): Disposable {
        // placeSubject is passed along with the map inputs, so places chosen in onPlaceSelected
        // also reach the state.
        return routesStateSource.bind(
            mapViewBounds,
            mapZoomLevel,
            refreshButtonTapped,
            routeRowSecondaryTapped,
            selectedStop,
            mapBoundsFinishedAnimation,
            placeSubject
        )
    }

    companion object {
        @JvmStatic
        fun noOp() = Unit

        private const val DEBOUNCE_MILLIS = 400L
    }
}
