/*
 * Checks that the app's favorited-stops migrator fills in raw stop ids from the server's route
 * detail. Two favorites on route 100 are stored through the migrator's own DAO, one whose cluster
 * the server knows and one whose cluster it does not. After the migration, only the matched
 * favorite may remain, now carrying its raw stop id. The results are polled, because the migration
 * completes asynchronously.
 */
package com.ixnonia.android.rider.room

import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.RiderApp
import com.ixnonia.android.rider.room.entities.FavoritedStop
import com.ixnonia.android.rider.sources.awaitOnMain
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FavoritedStopsMigratorTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    @Test
    fun favoritesWithoutRawStopIdsGetThemFromTheServersRouteDetailAndUnmatchedOnesGo() {
        // The migrator comes from the running RiderApp, so it uses the app's database and API
        // wiring.
        val migrator = (RuntimeEnvironment.getApplication() as RiderApp).favoritedStopsMigrator
        val dao = migrator.favoritedStopsDao
        // The writes run on the io scheduler and are awaited, because Room rejects queries on the
        // main thread.
        Completable.fromAction {
            dao.addFavoritedStop(FavoritedStop(null, "Manning Dr", 1L, routeId = 100, clusterId = 12))
            // Cluster 99 has no match on route 100 on the server, so this favorite is expected to
            // be deleted.
            dao.addFavoritedStop(FavoritedStop(null, "Nowhere", 2L, routeId = 100, clusterId = 99))
        }.subscribeOn(Schedulers.io()).blockingAwait()

        migrator.migrateRouteIds()

        // Cluster 12 on route 100 resolves to raw stop 5012.
        val expected = listOf(5012 to "Manning Dr")
        fun favorites() = dao.loadAll().blockingFirst().map { it.rawStopId to it.stopName }
        awaitOnMain { favorites() == expected }
        assertEquals(expected, favorites())
    }
}
