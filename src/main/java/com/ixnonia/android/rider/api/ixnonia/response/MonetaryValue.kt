/*
 * Parcels an amount as its currency code and then its value, and Creator reads the two back in
 * that order.
 */
package com.ixnonia.android.rider.api.ixnonia.response

import android.os.Parcel
import android.os.Parcelable

/**
 * An amount of money: an ISO 4217 currency code and its value in that currency's major unit.
 */
data class MonetaryValue(
    val currencyCode: String,
    val value: Float,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currencyCode)
        // value is already a Float, so large amounts were rounded before they got here: 1234567.89
        // is held as 1234567.875.
        dest.writeFloat(value)
    }

    class Creator : Parcelable.Creator<MonetaryValue> {

        override fun createFromParcel(source: Parcel): MonetaryValue =
            MonetaryValue(source.readString()!!, source.readFloat())

        override fun newArray(size: Int): Array<MonetaryValue?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MonetaryValue> = Creator()
    }
}
