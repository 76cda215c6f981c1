/*
 * Handles one fetched route detail for a favorite that lacks a raw stop id. It takes the route's
 * first stop that matches the favorite by cluster id or by name and rewrites the favorite with
 * that stop's rawStopId. When no stop matches, it deletes the favorite. All writes go through the
 * migrator's DAO.
 */
package com.ixnonia.android.rider.room

import com.ixnonia.android.rider.api.ixnonia.response.RouteDetail
import com.ixnonia.android.rider.room.entities.FavoritedStop
import io.reactivex.rxjava3.functions.Consumer

class FavoriteStopRouteResolver(private val stop: FavoritedStop,
    private val migrator: FavoritedStopsMigrator) : Consumer<RouteDetail> {

  override fun accept(routeDetail: RouteDetail) {
    // A cluster id match counts only when the favorite has a clusterId. The name comparison is
    // tried on every stop as well.
    val matchingRawStopId: Int? = routeDetail.stops
        .firstOrNull {
          (stop.clusterId != null && it.id == stop.clusterId) || it.name == stop.stopName
        }
        ?.rawStopId

    if (matchingRawStopId != null) {
      // The row is replaced by a delete followed by an insert of the copy, not by an update.
      val updatedStop = stop.copy(rawStopId = matchingRawStopId)
      migrator.favoritedStopsDao.deleteFavoritedStop(stop)
      migrator.favoritedStopsDao.addFavoritedStop(updatedStop)
    } else {
      migrator.favoritedStopsDao.deleteFavoritedStop(stop)
    }
  }
}
