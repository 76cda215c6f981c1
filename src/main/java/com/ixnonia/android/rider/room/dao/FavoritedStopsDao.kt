/*
 * Declares access to stored favorite stops: adding and deleting rows, checking whether one stop is
 * favorited, and streaming every row.
 */
package com.ixnonia.android.rider.room.dao

import androidx.annotation.Keep
import com.ixnonia.android.rider.room.entities.FavoritedStop
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

@Keep
interface FavoritedStopsDao {

    fun addFavoritedStop(stop: FavoritedStop)

    fun deleteFavoritedStop(stop: FavoritedStop)

    fun deleteFavoritedStop(clusterId: Int, rawStopId: Int, routeId: Int)

    /**
     * Arguments run rawStopId, clusterId, routeId here, unlike the id-based delete above, which
     * takes clusterId first.
     */
    fun isStopFavorited(rawStopId: Int, clusterId: Int, routeId: Int): Observable<Boolean>

    fun isStopFavoritedSingle(rawStopId: Int, clusterId: Int, routeId: Int): Single<Boolean>

    fun loadAll(): Observable<List<FavoritedStop>>
}
