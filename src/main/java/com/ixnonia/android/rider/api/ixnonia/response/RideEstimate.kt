/*
 * Parcels the two windows as four epoch-millisecond longs: pickup min, pickup max, dropoff min,
 * dropoff max. Creator rebuilds the Dates in that order, so TimeWindow needs no Parcelable code.
 */
package com.ixnonia.android.rider.api.ixnonia.response

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Estimated pickup and dropoff windows of a ride, each from min to max.
 */
data class RideEstimate(
    val pickupWindow: TimeWindow,
    val dropoffWindow: TimeWindow
) : Parcelable {

    data class TimeWindow(
        val min: Date,
        val max: Date
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the instant is stored, with no time zone.
        dest.writeLong(pickupWindow.min.time)
        dest.writeLong(pickupWindow.max.time)
        dest.writeLong(dropoffWindow.min.time)
        dest.writeLong(dropoffWindow.max.time)
    }

    class Creator : Parcelable.Creator<RideEstimate> {
        /**
         * Arguments are evaluated left to right, so each window's min is read before its max.
         */
        override fun createFromParcel(parcel: Parcel) = RideEstimate(
            TimeWindow(Date(parcel.readLong()), Date(parcel.readLong())),
            TimeWindow(Date(parcel.readLong()), Date(parcel.readLong()))
        )

        override fun newArray(size: Int): Array<RideEstimate?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RideEstimate> = Creator()
    }
}
