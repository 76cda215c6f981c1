/*
 * Declares access to recently searched places: a reactive list, a lookup by id that returns its
 * result directly, and insert and update operations returned as Completables.
 */
package com.ixnonia.android.rider.room.dao

import androidx.annotation.Keep
import com.ixnonia.android.rider.room.entities.RecentSearchPlace
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import com.ixnonia.android.rider.room.entities.PlaceEntity

@Keep
interface RecentSearchPlacesDao {
    fun loadAll(): Observable<List<RecentSearchPlace>>

    fun getById(placeId: String): RecentSearchPlace?

    fun addRecentPlace(place: RecentSearchPlace): Completable

    fun updateRecentPlace(place: PlaceEntity): Completable
}
