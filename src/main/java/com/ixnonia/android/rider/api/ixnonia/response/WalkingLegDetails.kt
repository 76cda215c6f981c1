package com.ixnonia.android.rider.api.ixnonia.response

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import java.util.Date

/**
 * The turn-by-turn steps of a walking leg, and when the walk starts if the plan gives it.
 */
data class WalkingLegDetails(
    var departureTime: Date?,
    var steps: List<Step>?
) : Parcelable {

    /**
     * One step of a walk: distance in meters and the encoded polyline of its path.
     */
    data class Step(
        var instructions: String?,
        var distance: Double,
        var shape: String?,
        var endPosition: LatLng
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(instructions)
            dest.writeDouble(distance)
            dest.writeString(shape)
            dest.writeParcelable(endPosition, flags)
        }

        class Creator : Parcelable.Creator<Step> {

            override fun createFromParcel(source: Parcel): Step = Step(
                source.readString(),
                source.readDouble(),
                source.readString(),
                source.readParcelable<LatLng>(Step::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<Step?> = arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Step> = Creator()
        }
    }

    override fun describeContents(): Int = 0

    /**
     * A missing departure time is written as -1 and a missing step list as a count of -1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(departureTime?.time ?: -1)
        dest.writeInt(steps?.size ?: -1)
        steps?.forEach { it.writeToParcel(dest, flags) }
    }

    class Creator : Parcelable.Creator<WalkingLegDetails> {

        override fun createFromParcel(source: Parcel): WalkingLegDetails {
            val departureTime = source.readLong().takeIf { it != -1L }?.let { Date(it) }
            val count = source.readInt()
            val steps = if (count < 0) null else List(count) { Step.CREATOR.createFromParcel(source) }
            return WalkingLegDetails(departureTime, steps)
        }

        override fun newArray(size: Int): Array<WalkingLegDetails?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WalkingLegDetails> = Creator()
    }
}
