package com.ixnonia.android.rider.dashboard.routes

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.ixnonia.android.rider.api.civics.response.VoterInfoResponse
import com.ixnonia.android.rider.api.ixnonia.response.RouteComparisonResponse
import com.ixnonia.android.rider.api.ixnonia.response.RouteComparisonResponse.RouteComparisonRoute
import com.ixnonia.android.rider.data.Bounds
import com.ixnonia.android.rider.room.entities.Announcement
import com.ixnonia.android.rider.room.entities.FavoritedStop
import com.ixnonia.android.rider.room.entities.RoutePreference
import com.ixnonia.android.rider.room.entities.RoutePreference.Visibility.DEFAULT
import com.ixnonia.android.rider.room.entities.RoutePreference.Visibility.NOT_VISIBLE
import com.ixnonia.android.rider.room.entities.RoutePreference.Visibility.VISIBLE
import com.ixnonia.android.rider.sources.AgencySource
import com.ixnonia.android.rider.util.Optional
import com.ixnonia.android.rider.util.toLatLngBounds
import comparison.CompareHelper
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

internal class RouteDashboardViewModel {

    @Suppress("unused")
    object CenterOfUserOrAgency : BiFunction<UserLocation, Optional<Bounds>, LatLng> {
        /**
         * Agency bounds win when present; the user location is used only when there are none.
         */
        override fun apply(t1: UserLocation, t2: Optional<Bounds>): LatLng =
            t2.valueOrNull()?.toLatLngBounds()?.center ?: t1.latLng()
    }

    object PassThroughBounds : BiFunction<Unit, LatLngBounds, LatLngBounds> {
        override fun apply(t1: Unit, t2: LatLngBounds) = t2
    }

    object BoundsCenter : Function<LatLngBounds, LatLng> {
        override fun apply(t: LatLngBounds) = t.center
    }

    object AgencyBoundsOf : Function<Optional<AgencySource.AgencyPreference>, Optional<Bounds>> {
        override fun apply(t: Optional<AgencySource.AgencyPreference>): Optional<Bounds> =
            Optional(t.valueOrNull()?.agencyValue?.bounds)
    }

    object SelectedRouteWithState :
        BiFunction<Int, RoutesState?, Pair<Int, RoutesState?>> {
        override fun apply(t1: Int, t2: RoutesState?) = t1 to t2
    }

    object RouteIdFromPair : Function<Pair<Int, RoutesState?>, Action.RouteIdSelected> {
        /**
         * The state half of the pair is dropped; only the route id is forwarded.
         */
        override fun apply(t: Pair<Int, RoutesState?>) = Action.RouteIdSelected(t.first)
    }

    // Hidden routes are left out; between 5 and 10 routes are shown.
    object RoutesToShow : Function3<RoutesComparisonState, List<FavoritedStop>, List<RoutePreference>, List<RouteComparisonRoute>> {
        override fun apply(
            loadingState: RoutesComparisonState,
            favorites: List<FavoritedStop>,
            routePreferences: List<RoutePreference>
        ): List<RouteComparisonRoute> {
            // Every state other than Success yields an empty list.
            return when (loadingState) {
                is RoutesComparisonState.Success -> {
                    val resp = loadingState.routesComparisonResponse
                    // A route is removed only by a NOT_VISIBLE preference with its id; routes with
                    // no preference stay.
                    val visibleRoutes = resp.routes.filter { route ->
                        !routePreferences.any {
                            it.id == route.id && it.getVisibility() == NOT_VISIBLE
                        }
                    }

                    // Stops without a routeId are dropped and repeats collapse, so several
                    // favorited stops on one route count once; hidden routes never count.
                    val favoritedIds =
                        favorites.mapNotNull { it.routeId }.distinct().filter { id ->
                            visibleRoutes.any { it.id == id }
                        }

                    // A preference counts only if it is VISIBLE, matches a visible route and that
                    // route is not already favorited, so no route is counted twice.
                    val userVisibleIds = when (routePreferences.isEmpty()) {
                        true -> 0
                        else -> routePreferences.count {
                            visibleRoutes.any { r ->
                                it.getVisibility() == VISIBLE && it.id == r.id && !favoritedIds.contains(r.id)
                            }
                        }
                    }
                    // Worked example: 2 favorited plus 1 user-visible gives 3, raised to 5; 7 plus
                    // 6 gives 13, capped at 10. take returns fewer when fewer visible routes
                    // exist.
                    val numRoutesToShow = max(min(favoritedIds.size + userVisibleIds, 10), 5)
                    visibleRoutes.filter { route ->
                        !routePreferences.any {
                            it.id == route.id && it.getVisibility() == NOT_VISIBLE
                        }
                    }.take(numRoutesToShow)
                }
                else -> emptyList()
            }
        }
    }

    object EmptySelection : Function<Unit, SelectedStop> {
        /**
         * Emits a selection holding no stop, which clears any current one.
         */
        override fun apply(t: Unit) = SelectedStop(null)
    }

    object BoundsWithStops : BiFunction<LatLngBounds, List<Int>, Pair<LatLngBounds, List<Int>>> {
        override fun apply(t1: LatLngBounds, t2: List<Int>) = t1 to t2
    }

    object BoundsStopsZoom : BiFunction<Pair<LatLngBounds, List<Int>>, Float, Triple<LatLngBounds, List<Int>, Float>> {
        override fun apply(t1: Pair<LatLngBounds, List<Int>>, t2: Float) =
            Triple(t1.first, t1.second, t2)
    }


    /**
     * Any error, whatever its type, becomes a single Empty state.
     */
    object InnerErrorToEmptyState : Function<Throwable, ObservableSource<out RoutesComparisonState>> {
        override fun apply(t: Throwable): ObservableSource<out RoutesComparisonState> = Observable.just(RoutesComparisonState.Empty())
    }

    object ErrorToEmptyState : Function<Throwable, ObservableSource<out RoutesComparisonState>> {
        override fun apply(t: Throwable): ObservableSource<out RoutesComparisonState> = Observable.just(RoutesComparisonState.Empty())
    }

    object AnnouncementUnreadCount : Function<List<Announcement>, Int> {
        override fun apply(t: List<Announcement>) = t.count { !it.isRead }
    }

    object VisibleAgencyIds :
        Function<List<AgencySource.AgencyPreference>, List<Int>> {
        /**
         * Agencies not marked visible are left out; order follows the input list.
         */
        override fun apply(t: List<AgencySource.AgencyPreference>) =
            t.filter { it.isVisibleValue }.map { it.agencyValue.id }
    }

    /**
     * Errors produce no item at all and just complete.
     */
    object NoVoterInfoOnError :
        Function<Throwable, ObservableSource<out VoterInfoResponse>> {
        override fun apply(t: Throwable): ObservableSource<out VoterInfoResponse> {
            return Observable.empty()
        }
    }

    object RouteLongNameComparator : Comparator<RouteComparisonRoute> {
        override fun compare(o1: RouteComparisonRoute, o2: RouteComparisonRoute) =
            CompareHelper.compare(o1.longName, o2.longName)
    }

    class StopOrderComparator(
        val response: RouteComparisonResponse
    ) : Comparator<RouteComparisonRoute> {
        override fun compare(r1: RouteComparisonRoute, r2: RouteComparisonRoute): Int {
            val stops = response.stops
            // Position of the first stop, in response order, that the route serves; a route
            // sharing no stop gets -1.
            val r1StartIndex = stops.indexOfFirst { r1.stopIds.contains(it.id) }
            val r2StartIndex = stops.indexOfFirst { r2.stopIds.contains(it.id) }
            return CompareHelper.compare(r1StartIndex, r2StartIndex)
        }
    }

    // Lower rank sorts first: favorited routes, then by visibility preference.
    class RoutePreferenceComparator(
        val favorites : List<FavoritedStop>,
        val preferences: List<RoutePreference>
    ) : Comparator<RouteComparisonRoute> {
        override fun compare(r1: RouteComparisonRoute, r2: RouteComparisonRoute): Int {
            val r1IsFavorited = favorites.any { it.routeId == r1.id }
            // With duplicate preferences for one id, only the first found is used.
            val r1UserPreferenceObject = preferences.find { it.id == r1.id }
            val r1Visibility = r1UserPreferenceObject?.getVisibility() ?: DEFAULT

            // Ranks: 1 favorited and not hidden, 2 favorited but hidden, then 3 VISIBLE, 4
            // DEFAULT, 5 NOT_VISIBLE, 6 any other value. A route with no preference ranks as
            // DEFAULT.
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

            val r2IsFavorited = favorites.any { it.routeId == r2.id }
            val r2UserPreferenceObject = preferences.find { it.id == r2.id }
            val r2Visibility = r2UserPreferenceObject?.getVisibility() ?: DEFAULT
            // Must stay identical to the r1 ranking, or the comparator stops being symmetric.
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

            return CompareHelper.compare(r1VisibilityPref, r2VisibilityPref)
        }
    }
}
