/*
 * Declares writing one route preference and streaming every stored route preference as a list.
 */
package com.ixnonia.android.rider.room.dao

import androidx.annotation.Keep
import com.ixnonia.android.rider.room.entities.RoutePreference
import io.reactivex.rxjava3.core.Observable

@Keep
interface RoutePreferencesDao {

    fun loadAll(): Observable<List<RoutePreference>>

    fun setRoutePreference(routePreference: RoutePreference)
}
