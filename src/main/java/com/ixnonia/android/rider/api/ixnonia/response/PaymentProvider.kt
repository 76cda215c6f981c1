/*
 * Holds a fare payment provider: its id, the payment service it names and whether it supports deep
 * links. writeToParcel stores the id, the service's constant name and the deep-link flag as an
 * int, and the Creator reads the same three values in the same order, so the two must change
 * together.
 */
package com.ixnonia.android.rider.api.ixnonia.response

import android.os.Parcel
import android.os.Parcelable
import com.ixnonia.android.rider.data.Agency

data class PaymentProvider(
    /** The provider's ID. */
    var id: String,

    /** The name of the service provided. */
    var name: Agency.FarePaymentService,

    /** Indicates whether or not the service provides deep link support. */
    var deepLink: Boolean,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "PaymentProvider(" +
            "id=$id, " +
            "name=$name, " +
            "deepLink=$deepLink" +
            ")"
    }

    //<editor-fold desc="Parcelable">
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name.name)
        // The flag is stored as 1 or 0, and the Creator treats any nonzero int as true.
        dest.writeInt(if (deepLink) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentProvider> = Creator()
    }

    class Creator : Parcelable.Creator<PaymentProvider> {
        override fun createFromParcel(parcel: Parcel) = PaymentProvider(
            id = parcel.readString()!!,
            name = Agency.FarePaymentService.valueOf(parcel.readString()!!),
            deepLink = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<PaymentProvider?> = arrayOfNulls(size)
    }
    //</editor-fold>
}
