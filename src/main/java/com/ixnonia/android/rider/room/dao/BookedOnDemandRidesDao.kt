package com.ixnonia.android.rider.room.dao

import com.ixnonia.android.rider.room.entities.OnDemandRideRecord

import androidx.annotation.Keep

import com.ixnonia.android.rider.room.entities.BookedOnDemandRide

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

import java.time.Instant

@Keep
interface BookedOnDemandRidesDao {

    /**
     * Returns the rides that are not hidden and picked up at or after [minPickupTime], sorted by pickup time in descending order
     */
    fun loadVisibleRidesByPickupTime(minPickupTime: Instant): Observable<List<BookedOnDemandRide>>

    /**
     * Emits again whenever booked_ondemand_rides changes.
     */
    fun hasOnDemandRides(): Observable<Boolean>

    fun insertBookedOnDemandRides(rides: List<OnDemandRideRecord>)

    fun updateExistingRides(rides: List<OnDemandRideRecord>)

    fun addBookedOnDemandRide(ride: BookedOnDemandRide)

    /**
     * Hidden rides stay stored but no longer appear in loadVisibleRidesByPickupTime.
     */
    fun hideRide(rideId: String)

    /**
     * Nothing is deleted until the returned Completable is subscribed.
     */
    fun deleteAllRides(): Completable
}
