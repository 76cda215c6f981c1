/*
 * Keeps a local table of booked on-demand rides in step with IxnoniaApi and exposes it as Rx
 * streams. When the token is valid, syncRides fetches rides and updates and inserts the records on
 * ioScheduler. It falls back to the full ride list only when both the fetched list and the stored
 * table are empty. With no valid token, it clears the table instead. observeVisibleRides reads
 * rides from the table with a pickup-time cutoff of one day ago.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.api.ixnonia.response.OnDemandRide
import com.ixnonia.android.rider.room.dao.BookedOnDemandRidesDao
import com.ixnonia.android.rider.room.entities.BookedOnDemandRide
import com.ixnonia.android.rider.util.TokenManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import javax.inject.Singleton
import com.ixnonia.android.rider.room.entities.OnDemandRideRecord
import translocapi.IxnoniaApi

@Singleton
class OnDemandRidesRepository @Inject constructor(
    private val ixnoniaApi: IxnoniaApi,
    private val authUtil: TokenManager,
    private val bookedOnDemandRidesDao: BookedOnDemandRidesDao,
    private val ioScheduler: Scheduler,
) {
    /**
     * 'Z' prints the zone offset, which is always +0000 here because the zone is fixed to UTC.
     */
    private val timestampFormatter = DateTimeFormatter
        .ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
        .withZone(ZoneOffset.UTC)

    private fun OnDemandRide.toRecord(): OnDemandRideRecord {
        return OnDemandRideRecord(
            rideId,
            agency,
            requestedPickup.timestamp?.toInstant()
        )
    }

    /**
     * Fire-and-forget: the deletion runs on ioScheduler and any error is swallowed, so callers get
     * no completion signal.
     */
    fun clearRides() {
        bookedOnDemandRidesDao.deleteAllRides()
            .onErrorComplete()
            .subscribeOn(ioScheduler)
            .subscribe()
    }

    fun observeVisibleRides(): Observable<List<BookedOnDemandRide>> {
        // The cutoff is computed once per call, so a long-lived subscription keeps the same
        // cutoff.
        return bookedOnDemandRidesDao.loadVisibleRidesByPickupTime(
            Instant.now().minus(1, ChronoUnit.DAYS)
        )
            .subscribeOn(ioScheduler)
            .distinctUntilChanged()
    }

    fun observeHasOnDemandRides() = bookedOnDemandRidesDao.hasOnDemandRides()

    fun syncRides() {
        if (authUtil.isTokenValid()) {
            // zipWith pairs the fetched array with the stored-rides flag. onErrorComplete lets a
            // failed request or fallback end silently and leaves the table unchanged.
            ixnoniaApi
                .getOnDemandRides(
                    authUtil.token,
                    timestampFormatter.format(
                        Instant.now().plus(1, ChronoUnit.DAYS)
                    )
                )
                .zipWith(bookedOnDemandRidesDao.hasOnDemandRides(), RidesWithFlagZipper)
                .switchMap {
                    val (rides, hasRides) = it
                    // Keep the API result unless both it and the stored rides are empty.
                    if (hasRides || rides.isNotEmpty()) {
                        Observable.just(rides)
                    } else {
                        ixnoniaApi
                            .getAllOnDemandRides(authUtil.token)
                    }
                }
                .observeOn(ioScheduler)
                .onErrorComplete()
                .subscribe { rides: Array<out OnDemandRide> ->
                    val rideRecords = rides.map { it.toRecord() }
                    // Update the rows already stored, then insert the new ones.
                    bookedOnDemandRidesDao.updateExistingRides(rideRecords)
                    bookedOnDemandRidesDao.insertBookedOnDemandRides(rideRecords)
                }
        } else {
            clearRides()
        }
    }

    private object RidesWithFlagZipper : BiFunction<Array<OnDemandRide>, Boolean, Pair<Array<OnDemandRide>, Boolean>> {
        override fun apply(t1: Array<OnDemandRide>, t2: Boolean): Pair<Array<OnDemandRide>, Boolean> {
            return Pair(t1, t2)
        }
    }
}
