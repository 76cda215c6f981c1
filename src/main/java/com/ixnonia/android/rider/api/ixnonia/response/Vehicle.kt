/*
 * Holds a vehicle's name and type and passes them between Android components as a Parcelable. The
 * name is written first and then the type, and createFromParcel reads them back in that same
 * order, with !! throwing if either string comes back null.
 */
package com.ixnonia.android.rider.api.ixnonia.response

import android.os.Parcel
import android.os.Parcelable

public data class Vehicle(
    var name: String,
    var type: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(name)
            writeString(type)
        }
    }

    class Creator : Parcelable.Creator<Vehicle> {

        override fun createFromParcel(source: Parcel): Vehicle {
            return Vehicle(source.readString()!!,
                    source.readString()!!)
        }

        override fun newArray(size: Int): Array<Vehicle?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Vehicle> = Creator()
    }

}
