/*
 * Builds one Room database file, named by DATABASE_NAME, and hands out its DAOs. Each DAO provider
 * only asks the database it is given for that DAO, so every DAO shares that database's connection,
 * migrations and callbacks. Nothing here caches the database: each call of
 * provideMicrotransitDatabase builds a new instance over the same file, so keeping it to one
 * instance is up to whatever calls it.
 */
package app.di2

import android.content.Context
import androidx.room.Room
import com.ixnonia.android.rider.room.AppMigrations
import com.ixnonia.android.rider.room.MicrotransitDatabase
import com.ixnonia.android.rider.room.callbacks.RecentAgencyAddressesSizeLimitCallback
import com.ixnonia.android.rider.room.callbacks.RecentPlacesSizeLimitCallback
import com.ixnonia.android.rider.room.dao.AgencyPreferencesDao
import com.ixnonia.android.rider.room.dao.AnnouncementDao
import com.ixnonia.android.rider.room.dao.BookedOnDemandRidesDao
import com.ixnonia.android.rider.room.dao.FavoritedStopsDao
import com.ixnonia.android.rider.room.dao.RecentSearchAgencyAddressesDao
import com.ixnonia.android.rider.room.dao.RecentSearchPlacesDao
import com.ixnonia.android.rider.room.dao.RoutePreferencesDao

/**
 * The Room database and its DAOs. The database is built with the hand-written migrations 1 to 7
 * (8 to 11 come from MicrotransitDatabase_Impl.createAutoMigrations), the callback that installs
 * the recent agency addresses trigger on creation and the one that trims old recent places on
 * every open.
 */
class DatabaseModule {

    /**
     * The migrations array is spread into addMigrations as varargs, and Room uses it to step an
     * older file up to the current schema; if no path exists for a file's version, opening that
     * file fails. Both callbacks are registered. Room runs a creation callback only when the file
     * is first made, and an open callback on each open.
     */
    fun provideMicrotransitDatabase(
        context: Context,
        migrations: AppMigrations,
        createCallback: RecentAgencyAddressesSizeLimitCallback,
        openCallback: RecentPlacesSizeLimitCallback,
    ): MicrotransitDatabase =
        Room.databaseBuilder(context, MicrotransitDatabase::class.java, DATABASE_NAME)
            .addMigrations(*migrations.getMigrations())
            .addCallback(createCallback)
            .addCallback(openCallback)
            .build()

    fun provideRoutePreferencesDao(database: MicrotransitDatabase): RoutePreferencesDao =
        database.getRoutePreferencesDao()

    fun provideFavoritedStopsDao(database: MicrotransitDatabase): FavoritedStopsDao =
        database.getFavoritedStopsDao()

    fun provideBookedOnDemandRidesDao(database: MicrotransitDatabase): BookedOnDemandRidesDao =
        database.getBookedOnDemandRidesDao()

    fun provideRecentSearchPlacesDao(database: MicrotransitDatabase): RecentSearchPlacesDao =
        database.getRecentSearchPlacesDao()

    fun provideRecentSearchAgencyAddressesDao(
        database: MicrotransitDatabase,
    ): RecentSearchAgencyAddressesDao = database.getRecentSearchAgencyAddressesDao()

    fun provideAnnouncementDao(database: MicrotransitDatabase): AnnouncementDao =
        database.getAnnouncementsDao()

    fun provideAgencyPreferencesDao(database: MicrotransitDatabase): AgencyPreferencesDao =
        database.getAgencyPreferencesDao()

    companion object {
        // This is the file name Room uses in the app's database directory. Changing it would open
        // a new, empty database instead of the existing one.
        const val DATABASE_NAME = "microtransit.db"
    }
}
