/*
 * Wraps the list of favorited stops in a SetFavoriteStops action; apply delegates to create so the
 * object can be passed straight to an RxJava map operator.
 */
package com.ixnonia.android.rider.dashboard.routes

import com.ixnonia.android.rider.room.entities.FavoritedStop
import io.reactivex.rxjava3.functions.Function

object FavoritedStopsMapper : Function<List<FavoritedStop>, RouteDashboardViewModel.Action2.SetFavoriteStops> {
    override fun apply(t: List<FavoritedStop>): RouteDashboardViewModel.Action2.SetFavoriteStops = create(t)
    fun create(favoriteStops: List<FavoritedStop>) = RouteDashboardViewModel.Action2.SetFavoriteStops(favoriteStops)
}
