/*
 * Parcels a transit leg as the route's fields, then the departure stop, then the arrival stop,
 * each written inline by its own writeToParcel. The outer Creator reads them back in that order
 * with Route.CREATOR and StopTime.CREATOR. Departure and arrival share one format, so swapping the
 * two write calls would swap the stops without any error.
 */
package com.ixnonia.android.rider.api.ixnonia.response

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import java.util.Date

/**
 * The route ridden on a transit leg and the stops where it is boarded and left.
 */
data class TransitLegDetails(
    var route: Route,
    var departure: StopTime,
    var arrival: StopTime
) : Parcelable {

    /**
     * A stop of the leg with the time the vehicle is there.
     */
    data class StopTime(
        var name: String,
        var timestamp: Date,
        var position: LatLng
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            // The stop time travels as epoch milliseconds, and a Date is rebuilt from it on read.
            dest.writeLong(timestamp.time)
            dest.writeParcelable(position, flags)
        }

        class Creator : Parcelable.Creator<StopTime> {

            /**
             * writeParcelable recorded the LatLng's class name, and this class's loader is used to
             * resolve it on read.
             */
            override fun createFromParcel(source: Parcel): StopTime = StopTime(
                source.readString()!!,
                Date(source.readLong()),
                source.readParcelable<LatLng>(StopTime::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<StopTime?> = arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<StopTime> = Creator()
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        route.writeToParcel(dest, flags)
        departure.writeToParcel(dest, flags)
        arrival.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<TransitLegDetails> {

        /**
         * Must mirror writeToParcel: route, departure, arrival.
         */
        override fun createFromParcel(source: Parcel): TransitLegDetails = TransitLegDetails(
            Route.CREATOR.createFromParcel(source),
            StopTime.CREATOR.createFromParcel(source),
            StopTime.CREATOR.createFromParcel(source)
        )

        override fun newArray(size: Int): Array<TransitLegDetails?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TransitLegDetails> = Creator()
    }
}
