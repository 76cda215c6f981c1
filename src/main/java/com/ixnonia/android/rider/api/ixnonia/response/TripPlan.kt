/*
 * Holds one planned trip, with its id, start and end positions, duration, legs and optional
 * transit fare, and passes it between Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order and Creator.createFromParcel reads them back in exactly that order, so a
 * change to one must be mirrored in the other. equals and hashCode compare the legs array by
 * content, and getDisplayedLegs gives a filtered view of the legs for display.
 */
package com.ixnonia.android.rider.api.ixnonia.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

@SuppressLint("ParcelCreator")
public data class TripPlan(
    var id: Long,
    var startPosition: LatLng,
    var endPosition: LatLng,
    var duration: Int,
    var legs: Array<Leg>,
    var transitFare: com.ixnonia.android.rider.api.ixnonia.response.MonetaryValue?,
) : Parcelable {

    /**
     * Index of the currently active step; not included in equals, hashCode or the parcel.
     */
    var activeStepPosition: Int = 0

    /**
     * Filter leg list to keep walking legs with a distance of at least 6 and all transit legs
     *
     * @return Filtered leg list
     */
    public fun getDisplayedLegs(): List<Leg> {
        // A walking leg with distance 5 is dropped and one with distance 6 is kept, every transit
        // leg is kept whatever its distance, and legs of any other mode are dropped.
        return legs.filter { leg ->
            (leg.mode == Mode.WALKING && leg.distance >= 6) || leg.mode == Mode.TRANSIT
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(id)
            writeParcelable(startPosition, flags)
            writeParcelable(endPosition, flags)
            writeInt(duration)
            // The count goes first so the reader knows how many Leg records to read back.
            writeInt(legs.size)
            legs.forEach { it.writeToParcel(this, flags) }
            // Writes a presence flag: 0 means no fare follows, and 1 means the fare's own data
            // follows.
            if (transitFare == null) {
                writeInt(0)
            } else {
                writeInt(1)
                transitFare!!.writeToParcel(this, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<TripPlan> {

        override fun createFromParcel(source: Parcel): TripPlan {
            val id = source.readLong()
            // The !! throws if a null position is read back.
            val startPosition = source.readParcelable<LatLng>(TripPlan::class.java.classLoader)!!
            val endPosition = source.readParcelable<LatLng>(TripPlan::class.java.classLoader)!!
            val duration = source.readInt()
            val legsCount = source.readInt()
            // Each Leg.CREATOR call consumes one leg's data in sequence, so legs must be read
            // before the fare flag.
            val legs = Array(legsCount) { com.ixnonia.android.rider.api.ixnonia.response.Leg.CREATOR.createFromParcel(source) }

            // Any nonzero flag is treated as a fare being present.
            val tripCost = when (source.readInt()) {
                0 -> null
                else -> com.ixnonia.android.rider.api.ixnonia.response.MonetaryValue.CREATOR.createFromParcel(
                    source
                )
            }

            return TripPlan(id, startPosition, endPosition, duration, legs, tripCost)
        }

        override fun newArray(size: Int): Array<TripPlan?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TripPlan> = Creator()

    }

    /**
     * Arrays have identity equality, so legs are compared with contentEquals.
     */
    override fun equals(other: Any?): Boolean {
        return other is TripPlan &&
            other.id == id &&
            other.startPosition == startPosition &&
            other.endPosition == endPosition &&
            other.duration == duration &&
            other.legs.contentEquals(legs) &&
            other.transitFare == transitFare
    }

    override fun hashCode(): Int {
        // Adds up the hashes of the same fields that equals compares, so equal plans get equal
        // hash codes.
        var result = startPosition.hashCode() + id.hashCode()
        result += endPosition.hashCode()
        result += duration
        result += legs.contentHashCode()
        result += (transitFare?.hashCode() ?: 0)
        return result
    }

}
