/*
 * Holds a named place with an address, coordinates and an optional country, and makes it
 * Parcelable. writeToParcel writes the fields in a fixed order, and Creator reads them back in
 * that same order.
 */
package com.ixnonia.android.rider.data

import location.UserLocation
import android.os.Parcel
import android.os.Parcelable

data class GooglePlace(
    val name: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val country: String? = null
) : Parcelable {

    @JvmOverloads
    constructor(name: String, address: String, location: UserLocation) : this(
        name,
        address,
        location.latitude,
        location.longitude
    )

    /**
     * When only a name and location are given, the address is set to an empty string.
     */
    @JvmOverloads
    constructor(name: String, location: UserLocation) : this(name, "", location)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.address)
        dest.writeDouble(this.latitude)
        dest.writeDouble(this.longitude)
        dest.writeString(this.country)
    }

    class Creator : Parcelable.Creator<GooglePlace> {
        /**
         * Fields are read in the order writeToParcel wrote them, and the !! makes a null name or
         * address throw.
         */
        override fun createFromParcel(parcel: Parcel): GooglePlace {
            return GooglePlace(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GooglePlace?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GooglePlace> = Creator()
    }
}
