/*
 * Keeps the routes tab's state as one replayed value and rebuilds it from map input, location,
 * stored favorites and route preferences, agency preferences, announcements and network lookups.
 * bind merges these sources into Action2 values, and reduce folds each one into the latest state
 * before the result goes back into the replay subject, so every step starts from the state the
 * previous step left. A route search runs when the map first reports an area, when refresh is
 * tapped, when a camera animation ends and when the set of visible agency names changes. Each
 * loaded result is ordered by the two comparators and trimmed by RoutesToShow. A tap on a route
 * row's visibility control writes a route preference, and that preference comes back in through
 * the preferences stream. The small function objects give names to the lambdas used in those
 * chains.
 */
package com.ixnonia.android.rider.dashboard.routes

import android.location.Address
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import app.di.FeatureScope
import com.ixnonia.android.rider.AppBuildConfig
import com.ixnonia.android.rider.api.civics.CivicsApi
import com.ixnonia.android.rider.api.civics.response.VoterInfoResponse
import com.ixnonia.android.rider.api.ixnonia.response.ArrivalsResponse
import com.ixnonia.android.rider.api.ixnonia.response.FeedsRoutesResponse
import com.ixnonia.android.rider.api.ixnonia.response.FeedsRoutesResponse.RouteResponse
import com.ixnonia.android.rider.data.Bounds
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.room.dao.FavoritedStopsDao
import com.ixnonia.android.rider.room.dao.RoutePreferencesDao
import com.ixnonia.android.rider.room.entities.Announcement
import com.ixnonia.android.rider.room.entities.FavoritedStop
import com.ixnonia.android.rider.room.entities.RoutePreference
import com.ixnonia.android.rider.room.entities.RoutePreference.Visibility.DEFAULT
import com.ixnonia.android.rider.room.entities.RoutePreference.Visibility.NOT_VISIBLE
import com.ixnonia.android.rider.room.entities.RoutePreference.Visibility.VISIBLE
import com.ixnonia.android.rider.sources.AgencySource
import com.ixnonia.android.rider.sources.AnnouncementRepository
import com.ixnonia.android.rider.sources.ArrivalsSource
import com.ixnonia.android.rider.sources.CurrentLocationSource
import com.ixnonia.android.rider.sources.LocationAvailabilitySource
import com.ixnonia.android.rider.sources.LocationAvailabilitySource.LocationPermissionState
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.ReverseGeocoder
import com.ixnonia.android.rider.util.ReverseGeocoder.ReverseGeocodeResult
import com.ixnonia.android.rider.util.toBounds
import hermes.HermesApi
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.ReplaySubject
import javax.inject.Inject
import com.ixnonia.android.rider.util.Optional
import com.ixnonia.android.rider.util.toLatLngBounds
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import location.UserLocation
import kotlin.Pair
import kotlin.Triple
import kotlin.math.max
import kotlin.math.min
import java.util.Comparator

/**
 * The routes tab's state: the route comparison of the map's area, the routes shown on the map,
 * the selected stop and its arrivals, what the map reports, the visible agencies' unread alerts
 * and the voter info of the address the map opens on. [bind] reduces the view's inputs and the
 * data sources onto [state], which replays the latest state to each subscriber.
 */
@FeatureScope
class RouteDashboardViewModel @Inject constructor(
    private val locationAvailabilitySource: LocationAvailabilitySource,
    private val currentLocationSource: CurrentLocationSource,
    private val arrivalsSource: ArrivalsSource,
    private val favoritedStopsDao: FavoritedStopsDao,
    private val routePreferencesDao: RoutePreferencesDao,
    private val announcementRepository: AnnouncementRepository,
    private val agencySource: AgencySource,
    private val hermesApi: HermesApi,
    private val civicsApi: CivicsApi,
    private val reverseGeocoder: ReverseGeocoder,
    private val scheduler: Scheduler,
    private val logger: AnalyticsEventLogger
) {

    /**
     * The subject is seeded with a default RoutesState, so every withLatestFrom(stateSubject)
     * below has a value from the start. Without the seed, withLatestFrom would drop every action
     * that arrives before the first state exists.
     */
    private val stateSubject = ReplaySubject.createWithSize<RoutesState>(1).apply { onNext(RoutesState()) }
    val state: Observable<RoutesState> = stateSubject

    /**
     * Uses the center of the agency's bounds when the Optional holds bounds, and otherwise the
     * user's own location.
     */
    @Suppress("unused")
    object CenterOfUserOrAgency : BiFunction<UserLocation, Optional<Bounds>, LatLng> {
        override fun apply(t1: UserLocation, t2: Optional<Bounds>): LatLng =
            t2.valueOrNull()?.let(::toLatLngBounds)?.center ?: t1.latLng
    }

    /**
     * Paired with withLatestFrom, this turns a refresh tap into the map's latest bounds and
     * ignores the Unit tap value.
     */
    object PassThroughBounds : BiFunction<Unit, LatLngBounds, LatLngBounds> {
        override fun apply(t1: Unit, t2: LatLngBounds) = t2
    }

    object BoundsCenter : Function<LatLngBounds, LatLng> {
        override fun apply(t: LatLngBounds) = t.center
    }

    /**
     * The result is an empty Optional when there is no preference or its agency has no bounds.
     */
    object AgencyBoundsOf : Function<Optional<AgencySource.AgencyPreference>, Optional<Bounds>> {
        override fun apply(t: Optional<AgencySource.AgencyPreference>): Optional<Bounds> =
            Optional(t.valueOrNull()?.agency?.bounds)
    }

    /**
     * Pairs the tapped route id with the state current at tap time, so toggleRouteVisibility
     * decides from what is shown at that moment.
     */
    object SelectedRouteWithState :
        BiFunction<Int, RoutesState, Pair<Int, RoutesState>> {
        override fun apply(t1: Int, t2: RoutesState) = t1 to t2
    }

    object RouteIdFromPair : Function<Pair<Int, RoutesState>, Action.RouteIdSelected> {
        override fun apply(t: Pair<Int, RoutesState>) = Action.RouteIdSelected(t.first)
    }

    // Hidden routes are left out; between 5 and 10 routes are shown.
    object RoutesToShow : Function3<RoutesComparisonState, List<FavoritedStop>, List<RoutePreference>, List<RouteResponse>> {
        /**
         * Only a Success state yields routes. Loading, Empty and any other state give an empty
         * list, which clears the shown routes while a search is in progress.
         */
        override fun apply(
            loadingState: RoutesComparisonState,
            favorites: List<FavoritedStop>,
            routePreferences: List<RoutePreference>
        ): List<RouteResponse> {
            return when (loadingState) {
                is RoutesComparisonState.Success -> {
                    val resp = loadingState.routesComparisonResponse
                    val visibleRoutes = resp.routes.filter { route ->
                        !routePreferences.any {
                            it.id == route.id && it.visibility == NOT_VISIBLE
                        }
                    }

                    // These are the distinct route ids of favorited stops that are still among the
                    // visible routes. Stops without a route id are skipped.
                    val favoritedIds =
                        favorites.mapNotNull { it.routeId }.distinct().filter { id ->
                            visibleRoutes.any { it.id == id }
                        }

                    // This counts preferences marked VISIBLE for a visible route that is not
                    // already counted as a favorite, so a route is never counted twice.
                    val userVisibleIds = when (routePreferences.isEmpty()) {
                        true -> 0
                        else -> routePreferences.count {
                            visibleRoutes.any { r ->
                                it.visibility == VISIBLE && it.id == r.id && !favoritedIds.contains(r.id)
                            }
                        }
                    }
                    // The number of shown routes is clamped to the range 5 to 10. For example, 2
                    // favorites and 1 user-visible route give 3, which is raised to 5, while 7 and
                    // 6 give 13, which is capped at 10.
                    val numRoutesToShow = max(min(favoritedIds.size + userVisibleIds, 10), 5)
                    // take keeps the list's existing order, so which routes survive depends on the
                    // caller's sort. routesToShow sorts the list first.
                    visibleRoutes.filter { route ->
                        !routePreferences.any {
                            it.id == route.id && it.visibility == NOT_VISIBLE
                        }
                    }.take(numRoutesToShow)
                }
                else -> emptyList()
            }
        }
    }

    object EmptySelection : Function<Unit, SelectedStop> {
        override fun apply(t: Unit) = SelectedStop(null)
    }

    object BoundsWithStops : BiFunction<LatLngBounds, List<Int>, Pair<LatLngBounds, List<Int>>> {
        override fun apply(t1: LatLngBounds, t2: List<Int>) = t1 to t2
    }

    object BoundsStopsZoom : BiFunction<Pair<LatLngBounds, List<Int>>, Float, Triple<LatLngBounds, List<Int>, Float>> {
        override fun apply(t1: Pair<LatLngBounds, List<Int>>, t2: Float) =
            Triple(t1.first, t1.second, t2)
    }


    object InnerErrorToEmptyState : Function<Throwable, ObservableSource<out RoutesComparisonState>> {
        override fun apply(t: Throwable): ObservableSource<out RoutesComparisonState> = Observable.just(RoutesComparisonState.Empty())
    }

    /**
     * A failed comparison request becomes an Empty state instead of an error, so the shared search
     * stream and everything combined with it keep running.
     */
    object ErrorToEmptyState : Function<Throwable, ObservableSource<out RoutesComparisonState>> {
        override fun apply(t: Throwable): ObservableSource<out RoutesComparisonState> = Observable.just(RoutesComparisonState.Empty())
    }

    /**
     * Only announcements whose isRead is false are counted, so an empty list gives 0.
     */
    object AnnouncementUnreadCount : Function<List<Announcement>, Int> {
        override fun apply(t: List<Announcement>) = t.count { !it.isRead }
    }

    object VisibleAgencyIds :
        Function<List<AgencySource.AgencyPreference>, List<Int>> {
        override fun apply(t: List<AgencySource.AgencyPreference>) =
            t.filter { it.isVisible }.map { it.agency.id }
    }

    /**
     * A failed voter-info lookup emits nothing and completes. The state therefore keeps whatever
     * voterInfo it already had.
     */
    object NoVoterInfoOnError :
        Function<Throwable, ObservableSource<out VoterInfoResponse>> {
        override fun apply(t: Throwable): ObservableSource<out VoterInfoResponse> {
            return Observable.empty()
        }
    }

    /**
     * compareValues places a null long name before any non-null name.
     */
    object RouteLongNameComparator : Comparator<RouteResponse> {
        override fun compare(o1: RouteResponse, o2: RouteResponse) =
            compareValues(o1.longName, o2.longName)
    }

    /**
     * Ranks a route by the position, in the response's stop list, of the first stop it serves. A
     * route that serves none of those stops gets -1 and sorts ahead of all others.
     */
    class StopOrderComparator(
        val response: FeedsRoutesResponse
    ) : Comparator<RouteResponse> {
        override fun compare(r1: RouteResponse, r2: RouteResponse): Int {
            val stops = response.stops
            // For example, with stops [A, B, C], a route serving C ranks 2 and a route serving B
            // ranks 1, so the route serving B sorts first.
            val r1StartIndex = stops.indexOfFirst { r1.stopIds.contains(it.id) }
            val r2StartIndex = stops.indexOfFirst { r2.stopIds.contains(it.id) }
            return compareValues(r1StartIndex, r2StartIndex)
        }
    }

    // Lower rank sorts first: favorited routes, then by visibility preference.
    class RoutePreferenceComparator(
        val favorites : List<FavoritedStop>,
        val preferences: List<RoutePreference>
    ) : Comparator<RouteResponse> {
        override fun compare(r1: RouteResponse, r2: RouteResponse): Int {
            val r1IsFavorited = favorites.any { it.routeId == r1.id }
            val r1UserPreferenceObject = preferences.find { it.id == r1.id }
            // A route with no stored preference is treated as DEFAULT.
            val r1Visibility = r1UserPreferenceObject?.visibility ?: DEFAULT

            // Ranks run from 1 to 5: 1 is favorited and not hidden, 2 is favorited but hidden, 3
            // is a plain VISIBLE route, 4 is DEFAULT and 5 is NOT_VISIBLE. A favorite therefore
            // outranks any preference.
            val r1VisibilityPref =  when (r1IsFavorited && r1Visibility != NOT_VISIBLE) {
                true -> 1
                false -> {
                    when(r1IsFavorited && r1Visibility == NOT_VISIBLE) {
                        true -> 2
                        false -> {
                            when (r1Visibility) {
                                VISIBLE -> 3
                                DEFAULT -> 4
                                NOT_VISIBLE -> 5
                                else -> 6
                            }
                        }
                    }
                }
            }

            // The second route gets the same ranking. For example, an unfavorited VISIBLE route
            // (3) sorts before a route with no preference (4).
            val r2IsFavorited = favorites.any { it.routeId == r2.id }
            val r2UserPreferenceObject = preferences.find { it.id == r2.id }
            val r2Visibility = r2UserPreferenceObject?.visibility ?: DEFAULT
            val r2VisibilityPref =  when (r2IsFavorited && r2Visibility != NOT_VISIBLE) {
                true -> 1
                false -> {
                    when(r2IsFavorited && r2Visibility == NOT_VISIBLE) {
                        true -> 2
                        false -> {
                            when (r2Visibility) {
                                VISIBLE -> 3
                                DEFAULT -> 4
                                NOT_VISIBLE -> 5
                                else -> 6
                            }
                        }
                    }
                }
            }

            // Routes with equal ranks compare as 0, which leaves the tie to the next comparator in
            // routesToShow.
            return compareValues(r1VisibilityPref, r2VisibilityPref)
        }
    }

    /**
     * Connects the view's inputs and the data sources to [state] until the returned Disposable is
     * disposed. Routes are searched in the map's first reported area, again for the visible area
     * when refresh is tapped, and for the area a camera animation ends on.
     */
    fun bind(
        mapViewBounds: Observable<LatLngBounds>,
        mapZoomLevel: Observable<Float>,
        refreshButtonTapped: Observable<Unit>,
        routeRowSecondaryTapped: Observable<Int>,
        selectedStop: Observable<SelectedStop>,
        mapBoundsFinishedAnimation: Observable<LatLngBounds>,
        places: Observable<GooglePlace>
    ): Disposable {
        // Visible agency names are joined with commas and sent as the search's agency filter.
        // distinctUntilChanged prevents a new search when a preference update leaves the joined
        // names unchanged.
        val agencyNames = agencySource.agencyPreferences
            .map { preferences -> preferences.filter { it.isVisible }.joinToString(",") { it.agency.name } }
            .distinctUntilChanged()
        // Only the map's first bounds start a search by themselves. Later moves trigger one only
        // through refresh or a finished animation, and a refresh tap before the map has reported
        // any bounds is dropped.
        val searchBounds = Observable.merge(
            mapViewBounds.take(1),
            refreshButtonTapped
                .doOnNext { logger.logEvent(AnalyticsEventLogger.AnalyticsEvent.LOAD_ROUTES_BUTTON_PRESSED) }
                .withLatestFrom(mapViewBounds, PassThroughBounds),
            mapBoundsFinishedAnimation
        )
        // A search waits until both bounds and agency names have a value, and a later change of
        // either repeats it. The zoom is read from the state at request time. switchMap abandons
        // an unfinished search when a new one starts, and share lets the two subscribers below use
        // one request instead of two.
        val comparisonStates = Observable.combineLatest(searchBounds, agencyNames, ::Pair)
            .withLatestFrom(stateSubject) { (bounds, names), state -> searchRoutes(bounds, names, state.mapZoom) }
            .switchMap { it }
            .share()
        // The address where the map opens: its country, and the voter info asked for it.
        val centerAddresses = mapViewBounds.take(1).map(BoundsCenter)
            .switchMap { reverseGeocoder.reverseGeocode(UserLocation(it.latitude, it.longitude)) }
            .ofType(ReverseGeocodeResult.Success::class.java).map { it.address }.share()
        // When the build has no default agency name, a single empty Optional is emitted, so the
        // combination with the user's location can still fire and fall back to that location.
        val primaryAgencyBounds = AppBuildConfig.DEFAULT_AGENCY_NAME
            ?.let { agencySource.getAgencyPreference(it).map(AgencyBoundsOf) }
            ?: Observable.just(Optional<Bounds>())

        // Every stream here ends as an Action2, and each one is reduced in arrival order. The
        // camera-target stream uses take(1), so the initial camera position is set only once. The
        // vehicle count reads stateSubject itself and skips states whose selected routes have not
        // changed.
        val actions = Observable.merge(listOf(
            comparisonStates.map(LoadingStateMapper),
            Observable.combineLatest(comparisonStates, favoritedStopsDao.loadAll(), routePreferencesDao.loadAll(), ::routesToShow)
                .map(RouteComparisonMapper),
            Observable.combineLatest(currentLocationSource.permittedLocations, primaryAgencyBounds, CenterOfUserOrAgency)
                .take(1)
                .map(LatLngMapper),
            currentLocationSource.permittedLocations.map { Action2.SetUserLocation(it) },
            locationAvailabilitySource.status.map(ResultMapper),
            favoritedStopsDao.loadAll().map(FavoritedStopsMapper),
            mapViewBounds.map(LatLngBoundsMapper),
            mapViewBounds.map(BoundsCenter).map(CoordinateMapper),
            mapZoomLevel.map(FloatMapper),
            selectedStop.map(ModelMapper),
            selectedStop.switchMap { it.stop?.let { stop -> arrivalsSource.loadArrivals(stop.id) } ?: Observable.just(emptyList()) }
                .map(ArrivalsMapper),
            places.map { Action2.SetSelectedPlace(it) },
            stateSubject.filter(LoadedStatePredicate)
                .distinctUntilChanged { it -> it.selectedRoutes }
                .switchMap { countVehicles(it.selectedRoutes) }
                .map { Action2.SetVehicleCount(it) },
            Observable.combineLatest(agencySource.agencyPreferences, announcementRepository.announcements) { preferences, announcements ->
                val visibleAgencies = preferences.filter { it.isVisible }.map { it.agency.name }
                // Only announcements from agencies currently marked visible are counted. A change
                // to either agency preferences or announcements recomputes the count.
                announcements.filter { it.agencyName in visibleAgencies }
            }.map(AnnouncementUnreadCount).map(IndexMapper),
            centerAddresses.map(AddressMapper),
            centerAddresses.switchMap { civicsApi.getVoterInfo(it.getAddressLine(0)).onErrorResumeNext(NoVoterInfoOnError) }
                .map(VoterInfoMapper)
        ))

        // Disposing the returned value stops both subscriptions. Each action is reduced against
        // the latest state and the result is handed to SubjectForwarder with stateSubject, which
        // is where the next action reads its state. Preference writes from row taps run on the
        // injected scheduler.
        return CompositeDisposable(
            actions
                .withLatestFrom(stateSubject) { action, state -> reduce(action, state) }
                .subscribe(SubjectForwarder(stateSubject)),
            // A row's visibility control shows or hides that route on the map.
            routeRowSecondaryTapped
                .withLatestFrom(stateSubject, SelectedRouteWithState)
                .observeOn(scheduler)
                .subscribe { (routeId, state) -> toggleRouteVisibility(routeId, state) }
        )
    }

    /**
     * Emits Loading first, then either a Success that carries the searched bounds and the zoom at
     * request time, or an Empty if the request fails. The request takes the northeast latitude and
     * longitude followed by the southwest ones.
     */
    private fun searchRoutes(bounds: LatLngBounds, agencyNames: String, zoom: Float): Observable<RoutesComparisonState> =
        hermesApi.fetchRouteComparison(
            bounds.northeast.latitude, bounds.northeast.longitude,
            bounds.southwest.latitude, bounds.southwest.longitude,
            agencyNames
        )
            .map<RoutesComparisonState> { RoutesComparisonState.Success(it, bounds, zoom) }
            .onErrorResumeNext(ErrorToEmptyState)
            .startWithItem(RoutesComparisonState.Loading())

    /**
     * The routes of a loaded comparison in the order RoutesToShow picks from: favorited routes,
     * then by visibility preference, then by the first stop each serves.
     */
    private fun routesToShow(
        comparisonState: RoutesComparisonState,
        favorites: List<FavoritedStop>,
        preferences: List<RoutePreference>
    ): List<RouteResponse> {
        // Only a Success result is re-sorted, by rank first and stop order second. sortedWith is
        // stable, so routes tied on both keep the response's order. The sorted list replaces the
        // routes in a copy of the response, and any other state passes through unchanged.
        val ordered = (comparisonState as? RoutesComparisonState.Success)?.let { success ->
            val response = success.routesComparisonResponse
            val routes = response.routes.sortedWith(
                RoutePreferenceComparator(favorites, preferences).then(StopOrderComparator(response)))
            success.copy(routesComparisonResponse = response.copy(routes = routes.toTypedArray()))
        } ?: comparisonState
        return RoutesToShow.apply(ordered, favorites, preferences)
    }

    /**
     * With no routes the count is 0 and no request is made. Otherwise the agency ids and route ids
     * are each deduplicated, sorted and comma-joined: agencies 3, 1, 3 become "1,3". Any error
     * also yields 0.
     */
    private fun countVehicles(routes: List<RouteResponse>): Observable<Int> =
        if (routes.isEmpty()) {
            Observable.just(0)
        } else {
            hermesApi.getVehicleStatuses(
                routes.map { it.agencyId }.distinct().sorted().joinToString(","),
                routes.map { it.id }.distinct().sorted().joinToString(",")
            ).map { it.vehicles.size }.onErrorReturnItem(0)
        }

    /**
     * A shown route is hidden; another route is shown while fewer than [MAX_SHOWN_ROUTES] are.
     */
    private fun toggleRouteVisibility(routeId: Int, state: RoutesState) {
        // A shown route is stored as NOT_VISIBLE. When 10 routes are already shown, a tap on a
        // hidden route writes nothing. The new preference reaches the screen only through
        // routePreferencesDao.loadAll() in bind.
        when {
            state.selectedRoutes.any { it.id == routeId } ->
                routePreferencesDao.setRoutePreference(RoutePreference(routeId, NOT_VISIBLE))
            state.selectedRoutes.size < MAX_SHOWN_ROUTES ->
                routePreferencesDao.setRoutePreference(RoutePreference(routeId, VISIBLE))
        }
    }

    /**
     * The when is exhaustive over the sealed Action2, so every new subtype needs a branch here. A
     * Loading or Empty search state keeps the previous searchBounds. A zoom update moves the old
     * mapZoom into lastMapZoom, and bounds updates store both the raw bounds and their converted
     * Bounds form.
     */
    private fun reduce(action: Action2, state: RoutesState): RoutesState = when (action) {
        is Action2.SetRoutesLoadingState -> state.copy(
            comparisonState = action.state,
            searchBounds = (action.state as? RoutesComparisonState.Success)?.searchBounds ?: state.searchBounds
        )
        is Action2.SetSelectedRoutes -> state.copy(selectedRoutes = action.routes)
        is Action2.SetMapInitialLocation -> state.copy(cameraTarget = action.latLng)
        is Action2.SetUserLocation -> state.copy(location = action.location)
        is Action2.SetLocationPermissionState -> state.copy(locationPermission = action.permissionState)
        is Action2.SetFavoriteStops -> state.copy(favoritedStops = action.favoriteStops)
        is Action2.SetCurrentMapBounds -> state.copy(viewportBounds = action.bounds, mapBounds = action.bounds.toBounds())
        is Action2.SetMapCenter -> state.copy(center = action.latLng)
        is Action2.SetMapZoomLevel -> state.copy(lastMapZoom = state.mapZoom, mapZoom = action.zoomLevel)
        is Action2.SetSelectedStop -> state.copy(selectedStop = action.selectedStop.stop)
        is Action2.SetEstimatedArrivals -> state.copy(arrivals = action.arrivals)
        is Action2.SetSelectedPlace -> state.copy(places = action.place)
        is Action2.SetVehicleCount -> state.copy(vehicleCount = action.count)
        is Action2.SetUnreadAnnouncements -> state.copy(unreadAnnouncements = action.count)
        is Action2.SetMapCenterAddress -> state.copy(address = action.address)
        is Action2.SetVoterInfoResponse -> state.copy(voterInfo = action.voterInfo)
    }

    sealed class Action {
        data class RouteIdSelected(val routeId: Int) : Action()
    }

    /**
     * Each action replaces one part of the state in reduce.
     */
    sealed class Action2 {
        data class SetRoutesLoadingState(val state: RoutesComparisonState) : Action2()
        data class SetSelectedRoutes(val routes: List<RouteResponse>) : Action2()
        data class SetMapInitialLocation(val latLng: LatLng) : Action2()
        data class SetUserLocation(val location: UserLocation) : Action2()
        data class SetLocationPermissionState(val permissionState: LocationPermissionState) : Action2()
        data class SetFavoriteStops(val favoriteStops: List<FavoritedStop>) : Action2()
        data class SetCurrentMapBounds(val bounds: LatLngBounds) : Action2()
        data class SetMapCenter(val latLng: LatLng) : Action2()
        data class SetMapZoomLevel(val zoomLevel: Float) : Action2()
        data class SetSelectedStop(val selectedStop: SelectedStop) : Action2()
        data class SetEstimatedArrivals(val arrivals: List<ArrivalsResponse.EstimatedArrival>) : Action2()
        data class SetSelectedPlace(val place: GooglePlace) : Action2()
        data class SetVehicleCount(val count: Int) : Action2()
        data class SetUnreadAnnouncements(val count: Int) : Action2()
        data class SetMapCenterAddress(val address: Address) : Action2()
        data class SetVoterInfoResponse(val voterInfo: VoterInfoResponse) : Action2()
    }

    companion object {
        /**
         * RoutesToShow uses its own literal 10 as the upper bound. Changing this value alone
         * changes how many routes a tap allows, but not how many RoutesToShow keeps.
         */
        private const val MAX_SHOWN_ROUTES = 10
    }
}
