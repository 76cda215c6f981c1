/*
 * Exercises the app's Room database through DatabaseModule, opening a real file under Robolectric.
 * Every open database is recorded and closed after each test. Blocking queries go through io(),
 * because Room refuses them on the main thread. The tests cover syncing and hiding booked rides,
 * replacing announcements per agency, capping and trimming recent searches, and opening a
 * hand-built version-one file, which must migrate with its rows intact.
 */
package com.ixnonia.android.rider.room

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.di2.DatabaseModule
import com.ixnonia.android.rider.room.callbacks.CallbacksFactory
import com.ixnonia.android.rider.room.callbacks.ChildCallbacksFactory
import com.ixnonia.android.rider.room.entities.Announcement
import com.ixnonia.android.rider.room.entities.BookedOnDemandRide
import com.ixnonia.android.rider.room.entities.FavoritedStop
import com.ixnonia.android.rider.room.entities.OnDemandRideRecord
import com.ixnonia.android.rider.room.entities.RecentSearchAgencyAddress
import com.ixnonia.android.rider.room.entities.RecentSearchPlace
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Optional
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MicrotransitDatabaseTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val module = DatabaseModule()
    /**
     * Each database opened by a test is recorded here so that close() can release it after the
     * test.
     */
    private val opened = mutableListOf<MicrotransitDatabase>()

    private fun open(): MicrotransitDatabase = module.provideMicrotransitDatabase(context,
        DatabaseFactory.newInstance(), CallbacksFactory.newInstance(), ChildCallbacksFactory.newInstance())
        .also { opened.add(it) }

    /** Room refuses queries on the main thread, which is the test's thread under Robolectric. */
    private fun <T : Any> io(block: () -> T): T =
        Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

    @After
    fun close() = opened.forEach { it.close() }

    @Test
    fun bookedRidesSyncAndTheVisibleOnesAreObservedNewestFirst() {
        val dao = module.provideBookedOnDemandRidesDao(open())
        val now = Instant.parse("2024-05-01T12:00:00Z")
        // The subscription starts before any write, so its first emission is the empty table.
        // Rides with a pickup more than one hour before now are left out.
        val observed = dao.loadVisibleRidesByPickupTime(now.minus(1, ChronoUnit.HOURS)).test()
        observed.awaitCount(1)
        io {
            // Ride "old" is two days before now, below the one-hour cutoff, so it never appears.
            dao.insertBookedOnDemandRides(listOf(OnDemandRideRecord("a", "ag", now),
                OnDemandRideRecord("b", "ag", now.plusSeconds(60)), OnDemandRideRecord("old", "ag", now.minus(2, ChronoUnit.DAYS))))
            dao.hideRide("b")
            // Updating the hidden ride "b" with a new agency and time leaves it hidden.
            dao.updateExistingRides(listOf(OnDemandRideRecord("b", "ag2", now.plusSeconds(90))))
            // Ride "c" at +30 s sorts ahead of "a" at now, so the newest pickup comes first.
            dao.addBookedOnDemandRide(BookedOnDemandRide("c", "ag", now.plusSeconds(30)))
        }
        // Waits for the re-emission that Room sends after the writes.
        observed.awaitCount(2)
        assertEquals(emptyList<BookedOnDemandRide>(), observed.values().first())
        assertEquals(listOf("c", "a"),
            dao.loadVisibleRidesByPickupTime(now.minus(1, ChronoUnit.HOURS)).blockingFirst().map { it.rideId })
        assertTrue(dao.hasOnDemandRides().blockingFirst())

        // deleteAllRides is a Completable, so it is subscribed on io and awaited before the ride
        // flag is checked again.
        dao.deleteAllRides().subscribeOn(Schedulers.io()).blockingAwait()
        assertFalse(dao.hasOnDemandRides().blockingFirst())
    }

    @Test
    fun replacingAnnouncementsKeepsReadStateOfUnchangedOnesAndMarksChangedOnesUnread() {
        val dao = module.provideAnnouncementDao(open())
        fun announcement(uuid: String, header: String, agency: String = "ag") =
            Announcement(uuid, agency, "Agency", "text", header, Date(1_000), Date(2_000), false, false)
        io {
            dao.insertAnnouncements(listOf(announcement("kept", "h"), announcement("changed", "h"),
                announcement("gone", "h"), announcement("other", "h", agency = "other")))
            dao.deleteForAgency("kept")
            dao.deleteForAgency("changed")
            // Only agency "ag" is replaced. "gone" is not in the new list and is dropped, while
            // "other" belongs to another agency and is untouched.
            dao.replaceForAgencies(listOf("ag"),
                listOf(announcement("kept", "h"), announcement("changed", "new"), announcement("added", "h")))
        }
        val stored = io { dao.getAnnouncementsForAgencies(listOf("ag", "other")) }.associateBy { it.uuid }
        assertEquals(setOf("kept", "changed", "added", "other"), stored.keys)
        assertTrue(stored.getValue("kept").isRead)
        assertEquals("new", stored.getValue("changed").header)
        assertFalse(stored.getValue("changed").isRead)
    }

    @Test
    fun recentsAreCappedOnCreationAndOldPlacesTrimmedOnOpen() {
        val db = open()
        val addresses = module.provideRecentSearchAgencyAddressesDao(db)
        val places = module.provideRecentSearchPlacesDao(db)
        // The old place is 31 days old, old enough for the trim on reopen.
        val monthAgo = Date.from(Instant.now().minus(31, ChronoUnit.DAYS))
        io {
            (1..7).forEach { addresses.addRecentAgencyAddress(RecentSearchAgencyAddress("addr$it", "ag", "svc", Date(it * 1_000L))) }
            places.addRecentPlace(RecentSearchPlace("old", "Old", null, timeAdded = monthAgo)).blockingAwait()
            places.addRecentPlace(RecentSearchPlace("new", "New", null, 1.0, 2.0, "US", Date())).blockingAwait()
        }
        assertEquals((3..7).map { "addr$it" }.toSet(),
            addresses.loadAll().blockingFirst().map { it.addressId }.toSet())
        // Closing and reopening runs the database's open-time callbacks again, and those trim the
        // old place.
        db.close()

        val reopened = module.provideRecentSearchPlacesDao(open())
        // Wrapped in Optional because io() needs a non-null result, while getById returns null for
        // a trimmed place.
        assertNull(io { Optional.ofNullable(reopened.getById("old")) }.orElse(null))
        assertEquals(1.0, io { reopened.getById("new")!! }.latitude)
    }

    @Test
    fun aVersionOneFileMigratesToTheCurrentSchemaKeepingItsRows() {
        // The file is made at the name the module opens, so open() finds this version-one database
        // and migrates it rather than creating a new one.
        val file = context.getDatabasePath(DatabaseModule.DATABASE_NAME).apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE favorited_stops (stop_id INTEGER, favorited_time_ms INTEGER NOT NULL, route_id INTEGER, id TEXT NOT NULL, PRIMARY KEY(id))")
            old.execSQL("CREATE TABLE booked_ondemand_rides (ride_id TEXT NOT NULL, agency_name TEXT NOT NULL, PRIMARY KEY(ride_id))")
            old.execSQL("INSERT INTO favorited_stops VALUES (12, 5, 4, '12|4')")
            old.execSQL("INSERT INTO booked_ondemand_rides VALUES ('r1', 'ag')")
            // Sets the SQLite user_version, so Room sees version 1 and applies its migrations from
            // there.
            old.version = 1
        }
        val db = open()

        val favorite = module.provideFavoritedStopsDao(db).loadAll().blockingFirst().single()
        // stop_id 12 becomes clusterId, the time 5 and the route 4 are kept, and the stop name
        // gets an empty default.
        assertEquals(FavoritedStop(null, "", 5, routeId = 4, clusterId = 12), favorite)
        assertEquals("12|4", favorite.id)
        assertTrue(module.provideBookedOnDemandRidesDao(db).hasOnDemandRides().blockingFirst())
        // A table added by the migrations exists and starts empty.
        assertEquals(emptyList<Any>(), module.provideAgencyPreferencesDao(db).loadAll().blockingFirst())
        io { module.provideRecentSearchPlacesDao(db).addRecentPlace(RecentSearchPlace("p", "Name", "Addr", timeAdded = Date())).blockingAwait() }
        assertNotNull(io { module.provideRecentSearchPlacesDao(db).getById("p")!! }.name)
        // The migrated row is expected to report favorited for cluster 12 and route 4. The timeout
        // makes the test fail rather than hang if nothing is emitted.
        assertTrue(module.provideFavoritedStopsDao(db).isStopFavorited(99, 12, 4).timeout(5, TimeUnit.SECONDS).blockingFirst())
    }
}
