/*
 * Turns one stream of routes state into the many streams the routes dashboard shows: view state,
 * map markers and polylines, route list items, sheet state, voter info markers and map readiness.
 * Every one of these starts from routesStateSource.observe() and is shaped by a transformer
 * method, while agencyPosition starts from agency preferences instead. User input flows back the
 * other way: bindEvents hands the view's event streams, plus placeSubject, to
 * routesStateSource.bind. A place chosen in onPlaceSelected therefore reaches both the map camera
 * and the routes state. The transformer is disposed on ON_DESTROY.
 */
package com.ixnonia.android.rider.dashboard.routes

import android.content.Intent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.ixnonia.android.rider.api.civics.response.VoterInfoResponse
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.data.GooglePlacePendingLookup
import com.ixnonia.android.rider.data.LatLngAndZoom
import com.ixnonia.android.rider.routedetail.RouteDetailActivity
import com.ixnonia.android.rider.routedetail.RouteDetailModel
import com.ixnonia.android.rider.sources.AgencyPreferencesSource
import com.ixnonia.android.rider.sources.StopNameSource
import com.ixnonia.android.rider.util.OkDialogHelper
import com.ixnonia.android.rider.util.OptionalValue
import com.ixnonia.android.rider.util.mapNotNull

import injection.ModelScope

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

@ModelScope class RoutesModel @Inject constructor(
    private val transformer: RoutesTransformer,
    private val routesStateSource: RoutesStateSource,
    agencyPreferencesSource: AgencyPreferencesSource,
    lifecycle: Lifecycle
) : LifecycleObserver {

    companion object {
        /**
         * Used with TimeUnit.MILLISECONDS, and only in the vehicle marker chain.
         */
        private const val DEBOUNCE_MILLIS = 400L
    }

    val viewState: Observable<RoutesViewState>
    val initialLatLngZoom: Observable<LatLngAndZoom>
    /**
     * It is public, but it is fed here by onPlaceSelected. It is also passed to
     * routesStateSource.bind, so each place reaches the state source as well as placeLatLngZoom.
     * As a PublishSubject it keeps no last value, so a subscriber that joins later misses earlier
     * places.
     */
    val placeSubject = PublishSubject.create<GooglePlace>()
    /**
     * The zoom is fixed. A place at latitude 40.0 and longitude -75.0 gives
     * LatLngAndZoom(LatLng(40.0, -75.0), 14.0f).
     */
    val placeLatLngZoom = placeSubject.map { LatLngAndZoom(LatLng(it.latitude, it.longitude), 14.0f) }
    /**
     * It is exposed only as the read-only messages Observable, so outside code cannot emit errors
     * into it.
     */
    private val messageSubject = PublishSubject.create<OkDialogHelper.PlaceLookupError>()
    val messages: Observable<OkDialogHelper.PlaceLookupError> = messageSubject
    /**
     * It is filled only as a side effect of loadVoterInfo.
     */
    private val searchSubject = PublishSubject.create<String>()
    val searchQueries: Observable<String> = searchSubject
    val vehicleMarkers: Observable<List<MarkerOptions>>
    val routePolylines: Observable<List<List<PolylineOptions>>>
    val stopMarkers: Observable<List<StopMarkerOptions>>
    val routeListItems: Observable<List<RouteListViewModel>>
    val routeListSheetState: Observable<Int>
    val mapReady: Observable<Boolean>

    val voterInfoMarkers: Observable<List<VoterInfoMarkerOptions>>
    val agencyPosition: Observable<LatLngAndZoom>

    init {
        // buildViewState runs again for every state the source emits.
        viewState = routesStateSource.observe().map(::buildViewState).g()
        initialLatLngZoom = routesStateSource.observe().mapNotNull(transformer::initialLatLngZoom)
        vehicleMarkers = routesStateSource.observe()
            .h { it.routes() }
            .f(DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS)
            .C(transformer::vehicleMarkerOptions)
        routePolylines = routesStateSource.observe()
            .h { it.routes() }
            .mapNotNull(transformer::routePolylines)
        stopMarkers = routesStateSource.observe()
            .h { Pair(it.routes(), it.selectedRoute()) }
            .mapNotNull(transformer::stopMarkerOptions)
        routeListItems = routesStateSource.observe()
            .h { listOf(it.selectedRoute(), it.routes(), it.arrivals(), it.favorites()) }
            .mapNotNull(transformer::routeListViewModels)
        routeListSheetState = routesStateSource.observe()
            .h { it.selectedRoute() }
            .mapNotNull(transformer::routeListSheetState)
        // Each state is compared with the one emitted before it.
        mapReady = routesStateSource.observe()
            .buffer(2, 1)
            .map(transformer::isMapReady)

        voterInfoMarkers = routesStateSource.observe()
            .h { OptionalValue(it.voterInfo()) }
            .mapNotNull(transformer::voterInfoMapMarkers)
            .g()

        // Only agency lists that pass the isNotEmpty check reach primaryAgencyPosition.
        agencyPosition = agencyPreferencesSource.agencies()
            .k { it.isNotEmpty() }
            .mapNotNull(transformer::primaryAgencyPosition)

        lifecycle.a(this)
    }

    /**
     * There are 30 positional arguments, so their order must match the parameter order of
     * RoutesViewState. Swapping two arguments of the same type would still compile. Eleven of
     * them, the colours, tint and link texts, do not read state.
     */
    private fun buildViewState(state: RoutesState): RoutesViewState {
        return RoutesViewState(
            transformer.sheetVisibility(state),
            transformer.emptyStateVisibility(state),
            transformer.selectedStopState(state),
            transformer.isRefreshEnabled(state),
            transformer.isRefreshing(state),
            transformer.routeListVisibility(state),
            transformer.stopBannerVisibility(state),
            transformer.stopBannerColor(),
            transformer.serviceAlertVisibility(state),
            transformer.serviceAlertColor(),
            transformer.progressVisibility(state),
            transformer.bannerVisibility(state),
            transformer.bannerTitle(state),
            transformer.bannerMessage(state),
            transformer.locationButtonVisibility(state),
            transformer.locationButtonColor(),
            transformer.locationButtonTint(),
            transformer.legendVisibility(state),
            transformer.voterInfoVisibility(state),
            transformer.isVoterInfoExpanded(state),
            transformer.isVoterInfoAvailable(state),
            transformer.primaryLinkText(),
            transformer.secondaryLinkText(),
            transformer.tertiaryLinkText(),
            transformer.tertiaryLinkColor(),
            transformer.linkBackgroundColor(),
            transformer.noticeVisibility(state),
            transformer.noticeText(state),
            transformer.primaryLinkColor(),
            transformer.secondaryLinkColor()
        )
    }

    /*
     * Pairs each selected route id with the stop of the latest routes state,
     * or with the route detail default stop when the state has none.
     */
    fun routeDetailForSelection(selectedRouteId: Observable<Int>): Observable<RouteDetailModel.RouteDetailLaunchInfo> {
        return selectedRouteId.E(
            routesStateSource.observe()
                .map { state ->
                    val stopIdAndName = state.nearestStop()
                        ?.let { StopNameSource.StopIdAndName(it.stopId(), it.stopName(), it.agencyId()) }
                        ?: RouteDetailActivity.defaultStop()
                    stopIdAndName
                }) { routeId, stopIdAndName ->
                    RouteDetailModel.RouteDetailLaunchInfo(routeId, stopIdAndName)
            }
    }

    /**
     * A missing extra becomes an empty string through orEmpty(), so the lookup is still made.
     */
    fun onPlaceSelected(data: Intent) {
        val lookup = GooglePlacePendingLookup(
            placeId = data.getStringExtra("key_place_id").orEmpty(),
            placeName = data.getStringExtra("key_place_name").orEmpty()
        )

        transformer.lookUpPlace(lookup)
            .subscribe { gPlace, error ->
                gPlace?.let(placeSubject::onNext)
                // The message is built from the requested lookup, not from the error object, so it
                // refers to the place the user picked.
                error?.let { messageSubject.onNext(transformer.placeLookupError(lookup)) }
            }
    }

    /**
     * The lambda forwards any non-null searchQuery() to searchQueries. A null query sends nothing.
     */
    fun loadVoterInfo(location: Observable<VoterInfoResponse.VotingLocation>): Observable<VotingLocationInfo> =
        transformer.votingLocationInfo(location).j {
            it.searchQuery()?.let(searchSubject::onNext)
        }

    /**
     * The caller owns the returned Disposable. placeSubject is added here, so callers never pass
     * place selections themselves.
     */
    fun bindEvents(
        mapViewBounds: Observable<LatLngBounds>,
        mapZoomLevel: Observable<Float>,
        refreshButtonTapped: Observable<Unit>,
        routeRowSecondaryTapped: Observable<Int>,
        selectedStop: Observable<StopSelection>,
        mapBoundsFinishedAnimation: Observable<LatLngBounds>
    ): Disposable =
        routesStateSource.bind(
            mapViewBounds,
            mapZoomLevel,
            refreshButtonTapped,
            routeRowSecondaryTapped,
            selectedStop,
            mapBoundsFinishedAnimation,
            placeSubject
        )

    /**
     * The annotation marks this LifecycleObserver method for the ON_DESTROY event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        transformer.dispose()
    }
}
