package com.ixnonia.android.rider.api.ixnonia.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * The sealed parent is not Parcelable itself. Each subclass has its own CREATOR, and nothing in
 * the parcel says which subclass was written, so the reader must already know.
 */
@SuppressLint("ParcelCreator")
sealed class OnDemandLocation {

    /** A location referenced by an address ID. */
    data class Address(
        /** Whether this is a pickup location. */
        var pickup: Boolean,

        /** Whether this is a dropoff location. */
        var dropoff: Boolean,

        /** The id of the address */
        var addressId: String,
    ) : OnDemandLocation(), Parcelable {

        //<editor-fold desc="Parcelable">
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Booleans are written as ints, 1 or 0. The reader counts any nonzero value as true.
            // Creator must read pickup, dropoff, then addressId, in this order.
            dest.writeInt(if (pickup) 1 else 0)
            dest.writeInt(if (dropoff) 1 else 0)
            dest.writeString(addressId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Address> = Creator()
        }

        class Creator : Parcelable.Creator<Address> {
            /**
             * addressId is read with !!, so a null string at this position throws instead of
             * producing an Address.
             */
            override fun createFromParcel(parcel: Parcel) = Address(
                pickup = parcel.readInt() != 0,
                dropoff = parcel.readInt() != 0,
                addressId = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
        }
        //</editor-fold>
    }

    /** Representation of a geographic region. */
    data class Region(
        /** Whether this is a pickup location. */
        var pickup: Boolean,

        /** Whether this is a dropoff location. */
        var dropoff: Boolean,

        /** The ID of the region. */
        var regionId: String,
    ) : OnDemandLocation(), Parcelable {

        //<editor-fold desc="Parcelable">
        override fun describeContents(): Int = 0

        /**
         * The layout is the same as Address, so a Region parcel and an Address parcel are
         * indistinguishable.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (pickup) 1 else 0)
            dest.writeInt(if (dropoff) 1 else 0)
            dest.writeString(regionId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Region> = Creator()
        }

        class Creator : Parcelable.Creator<Region> {
            override fun createFromParcel(parcel: Parcel) = Region(
                pickup = parcel.readInt() != 0,
                dropoff = parcel.readInt() != 0,
                regionId = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Region?> = arrayOfNulls(size)
        }
        //</editor-fold>
    }
}
