/*
 * Agency carries a transit agency's details and is both deserialized by Gson (the on-demand
 * settings come from the JSON key ondemand_settings) and passed between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in that same order. Each nullable nested value is preceded by an int flag, 0 for
 * absent and 1 for present. Any field added or moved must change both methods together.
 */
package com.ixnonia.android.rider.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Agency(
    var id: Int,
    var name: String,
    var longName: String,
    var url: String?,
    var phone: String?,
    var email: String?,
    @SerializedName("ondemand_settings") var onDemandSettings: OnDemandSettings?,
    var realtimeAgencyId: Int?,
    var bounds: Bounds?,
    var products: List<String>?,
    val tokenTransitAccountId: String? = null,
    val isPublic: Boolean
) : Parcelable {

    data class OnDemandSettings(
        var farePaymentService: FarePaymentService? = null
    ) : Parcelable {

        /**
         * Writes a 0 flag when no service is set. Otherwise it writes 1 followed by the enum
         * constant's name, such as "STRIPE", not its description.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (farePaymentService == null) {
               parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(farePaymentService!!.name)
            }
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<OnDemandSettings> {
            /**
             * valueOf looks the constant up by the name written above and throws if the parcel
             * holds a name that no constant has.
             */
            override fun createFromParcel(parcel: Parcel) = OnDemandSettings(
                if (parcel.readInt() == 0) null else FarePaymentService.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<OnDemandSettings?> {
                return arrayOfNulls(size)
            }
        }
    }

    enum class FarePaymentService(val description: String) {
        @SerializedName("stripe")
        STRIPE("stripe"),
        @SerializedName("token_transit")
        TOKEN_TRANSIT("token_transit")
    }

    /**
     * The write order here must match the argument order in createFromParcel exactly, because a
     * Parcel has no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(id)
            writeString(name)
            writeString(longName)
            writeString(url)
            writeString(phone)
            writeString(email)
            // The nested settings are written into the same parcel right after their flag, so the
            // reader must call OnDemandSettings.createFromParcel at exactly this point.
            if (onDemandSettings != null) {
                writeInt(1)
                onDemandSettings!!.writeToParcel(parcel, flags)
            } else {
                writeInt(0)
            }
            if (realtimeAgencyId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(realtimeAgencyId!!)
            }
            if (bounds == null) {
                writeInt(0)
            } else {
                writeInt(1)
                bounds!!.writeToParcel(parcel, flags)
            }
            // writeStringList also accepts a null list, and createStringArrayList reads it back as
            // null.
            writeStringList(products)
            writeString(tokenTransitAccountId)
            // The Boolean is stored as an int, and the reader treats any nonzero value as true.
            writeInt(if (isPublic) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Agency> {
        override fun createFromParcel(parcel: Parcel): Agency {
            // Kotlin evaluates these arguments left to right, so the reads follow the write order.
            // name and longName must be non-null, because readString()!! throws otherwise.
            return Agency(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else OnDemandSettings.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else Bounds.createFromParcel(parcel),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Agency?> {
            return arrayOfNulls(size)
        }
    }
}
