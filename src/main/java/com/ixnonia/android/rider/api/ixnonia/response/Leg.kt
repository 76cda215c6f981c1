/*
 * Carries one trip-plan leg through a Parcel with hand-written Parcelable code. writeToParcel
 * writes the fields in a fixed order, and Creator.createFromParcel reads them back in exactly that
 * order, handing each details object to its own CREATOR, so the two sides must change together.
 */
package com.ixnonia.android.rider.api.ixnonia.response

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

/**
 * One leg of a trip plan: distance in meters, duration in seconds and the encoded polyline of its
 * path. Transit legs carry transitDetails, walking legs walkingDetails, on-demand legs
 * onDemandDetails.
 */
data class Leg(
    var mode: Mode,
    var distance: Double,
    var duration: Int,
    var startPosition: LatLng,
    var endPosition: LatLng,
    var shape: String,
    var instructions: String?,
    var transitDetails: TransitLegDetails?,
    var walkingDetails: WalkingLegDetails?,
    var onDemandDetails: OnDemandLegDetails? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Each nullable details object is preceded by a 1/0 presence flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // The mode travels as its enum name and is read back with Mode.valueOf, which throws
            // if no constant has that name.
            writeString(mode.name)
            writeDouble(distance)
            writeInt(duration)
            writeParcelable(startPosition, flags)
            writeParcelable(endPosition, flags)
            writeString(shape)
            // instructions may be null; writeString and readString carry the null through.
            writeString(instructions)
            // Example: a walking leg writes 0, then 1 followed by the walking fields, then 0, and
            // the reader checks the three flags in the same order.
            if (transitDetails == null) {
                writeInt(0)
            } else {
                writeInt(1)
                transitDetails!!.writeToParcel(this, flags)
            }
            if (walkingDetails == null) {
                writeInt(0)
            } else {
                writeInt(1)
                walkingDetails!!.writeToParcel(this, flags)
            }
            if (onDemandDetails == null) {
                writeInt(0)
            } else {
                writeInt(1)
                onDemandDetails!!.writeToParcel(this, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<Leg> {

        override fun createFromParcel(source: Parcel): Leg {
            // Constructor arguments are read left to right, which matches the write order above.
            return Leg(
                Mode.valueOf(source.readString()!!),
                source.readDouble(),
                source.readInt(),
                source.readParcelable<LatLng>(Leg::class.java.classLoader)!!,
                source.readParcelable<LatLng>(Leg::class.java.classLoader)!!,
                source.readString()!!,
                source.readString(),
                if (source.readInt() == 0) null else TransitLegDetails.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else WalkingLegDetails.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else OnDemandLegDetails.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<Leg?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Leg> = Creator()
    }
}
