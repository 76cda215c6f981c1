/*
 * Declares storing one recent agency-address search at a time and streaming back the whole stored
 * list.
 */
package com.ixnonia.android.rider.room.dao

import androidx.annotation.Keep
import com.ixnonia.android.rider.room.entities.RecentSearchAgencyAddress
import io.reactivex.rxjava3.core.Observable

@Keep
interface RecentSearchAgencyAddressesDao {

    fun addRecentAgencyAddress(address: RecentSearchAgencyAddress)

    fun loadAll(): Observable<List<RecentSearchAgencyAddress>>
}
