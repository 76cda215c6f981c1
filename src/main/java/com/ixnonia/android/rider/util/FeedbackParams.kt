/*
 * Holds the arguments for a feedback screen and lets Android pass them between components as a
 * Parcelable. The write order in writeToParcel and the read order in FeedbackParamsCreator must
 * match field by field, because a Parcel stores values by position and not by name.
 */
package com.ixnonia.android.rider.util

import android.os.Parcel
import android.os.Parcelable

data class FeedbackParams(
        val reportTypeTag: String,
        val agencyTag: String?,
        val agencyIdTag: Int,
        val serviceTag: String?,
        val hintText: String,
        val location: String? = null,
        val locationURL: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Adding, removing or reordering a field here needs the same change in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reportTypeTag)
        dest.writeString(agencyTag)
        dest.writeInt(agencyIdTag)
        dest.writeString(serviceTag)
        dest.writeString(hintText)
        dest.writeString(location)
        dest.writeString(locationURL)
    }

    public class FeedbackParamsCreator : Parcelable.Creator<FeedbackParams> {
        override fun createFromParcel(parcel: Parcel): FeedbackParams {
            val reportTypeNG = parcel.readString()
            val agencyTagNG = parcel.readString()
            val agencyIdNG = parcel.readInt()
            val serviceTagNG = parcel.readString()
            val hintTextNG = parcel.readString()
            val locationNG = parcel.readString()
            val locationUrlNG = parcel.readString()
            // The !! on reportTypeTag and hintText holds because both are non-null properties and
            // so are never written as null.
            return FeedbackParams(
                    reportTypeNG!!,
                    agencyTagNG,
                    agencyIdNG,
                    serviceTagNG,
                    hintTextNG!!,
                    locationNG,
                    locationUrlNG
            )
        }

        override fun newArray(size: Int): Array<FeedbackParams?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedbackParams> = FeedbackParamsCreator()
    }
}
