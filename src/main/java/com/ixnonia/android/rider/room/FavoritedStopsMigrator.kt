/*
 * Backfills rawStopId on saved favorite stops. It reads the favorites once, then for each favorite
 * without a rawStopId it either fetches that favorite's route detail for FavoriteStopRouteResolver
 * or deletes the favorite when it has no routeId. A fetch error is ignored, so that favorite stays
 * as it was.
 */
package com.ixnonia.android.rider.room

import android.annotation.SuppressLint
import com.ixnonia.android.rider.room.dao.FavoritedStopsDao
import hermes.HermesApi
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject

@SuppressLint("CheckResult")
class FavoritedStopsMigrator @Inject constructor(internal val favoritedStopsDao: FavoritedStopsDao,
    private val hermesApi: HermesApi, private val scheduler: Scheduler) {

  /**
   * The returned Disposables are dropped, which is what the CheckResult suppression covers.
   * take(1) handles only the first list emitted.
   */
  fun migrateRouteIds() {
    favoritedStopsDao.loadAll()
        .subscribeOn(scheduler)
        .observeOn(scheduler)
        .take(1)
        .subscribe { favoritedStops ->
          val favoritedStopsWithoutRawStopIds = favoritedStops.filterNot { it.rawStopId != null }

          for (favoritedStop in favoritedStopsWithoutRawStopIds) {
            val routeId = favoritedStop.routeId
            if (routeId != null) {
              // routeId goes through toInt before it becomes the string id sent with the request.
              hermesApi.fetchRouteDetail(routeId.toInt().toString())
                  .observeOn(scheduler)
                  .subscribe(FavoriteStopRouteResolver(favoritedStop, this), IgnoreErrorConsumer.IGNORE_ERRORS)
            } else {
              favoritedStopsDao.deleteFavoritedStop(favoritedStop)
            }
          }
        }
  }
}
