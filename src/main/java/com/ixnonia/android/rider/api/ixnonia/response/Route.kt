/*
 * Parcels a transit route as five strings, then the nested Agency, then the Vehicle, each writing
 * its own fields inline into the same parcel. Creator reads the strings and then calls
 * Agency.CREATOR and Vehicle.CREATOR, so the write and read orders must match. No presence flags
 * are written, because agency and vehicle are non-null.
 */
package com.ixnonia.android.rider.api.ixnonia.response

import android.os.Parcel
import android.os.Parcelable

/**
 * The route of a transit leg. Colors are hex text without '#'; a null color means the route has
 * none.
 */
data class Route(
    var name: String?,
    var shortName: String?,
    var headsign: String,
    var color: String?,
    var textColor: String?,
    var agency: Agency,
    var vehicle: Vehicle
) : Parcelable {

    /**
     * The agency that runs the route, by its display name.
     */
    data class Agency(
        var name: String
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        class Creator : Parcelable.Creator<Agency> {

            /**
             * name is non-null when written, so the !! holds for parcels made by writeToParcel.
             */
            override fun createFromParcel(source: Parcel): Agency = Agency(source.readString()!!)

            override fun newArray(size: Int): Array<Agency?> = arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Agency> = Creator()
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(name)
            writeString(shortName)
            writeString(headsign)
            writeString(color)
            writeString(textColor)
            // Written inline with no flag or length, so Agency.CREATOR must read exactly what
            // Agency.writeToParcel writes.
            agency.writeToParcel(this, flags)
            vehicle.writeToParcel(this, flags)
        }
    }

    class Creator : Parcelable.Creator<Route> {

        /**
         * Only headsign is read with !!; name, shortName, color and textColor stay nullable as
         * they were written.
         */
        override fun createFromParcel(source: Parcel): Route = Route(
            source.readString(),
            source.readString(),
            source.readString()!!,
            source.readString(),
            source.readString(),
            Agency.CREATOR.createFromParcel(source),
            Vehicle.CREATOR.createFromParcel(source)
        )

        override fun newArray(size: Int): Array<Route?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Route> = Creator()
    }
}
