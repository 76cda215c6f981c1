/*
 * Declares the Room database for the rider app's local data as an abstract RoomDatabase with seven
 * abstract getters, each handing out one DAO; MicrotransitDatabase_Impl subclasses it and defines
 * the tables those DAOs work on.
 */
package com.ixnonia.android.rider.room

import androidx.annotation.Keep
import androidx.room.RoomDatabase
import com.ixnonia.android.rider.room.dao.AgencyPreferencesDao
import com.ixnonia.android.rider.room.dao.AnnouncementDao
import com.ixnonia.android.rider.room.dao.BookedOnDemandRidesDao
import com.ixnonia.android.rider.room.dao.FavoritedStopsDao
import com.ixnonia.android.rider.room.dao.RecentSearchAgencyAddressesDao
import com.ixnonia.android.rider.room.dao.RecentSearchPlacesDao
import com.ixnonia.android.rider.room.dao.RoutePreferencesDao
import javax.inject.Singleton

@Singleton
@Keep
abstract class MicrotransitDatabase : RoomDatabase() {

    /**
     * MicrotransitDatabase_Impl implements each getter by building the DAO on the first call and
     * returning that same instance on every later call.
     */
    abstract fun getRoutePreferencesDao(): RoutePreferencesDao
    abstract fun getFavoritedStopsDao(): FavoritedStopsDao
    abstract fun getBookedOnDemandRidesDao(): BookedOnDemandRidesDao
    abstract fun getRecentSearchPlacesDao(): RecentSearchPlacesDao
    abstract fun getRecentSearchAgencyAddressesDao(): RecentSearchAgencyAddressesDao
    abstract fun getAnnouncementsDao(): AnnouncementDao
    abstract fun getAgencyPreferencesDao(): AgencyPreferencesDao
}
