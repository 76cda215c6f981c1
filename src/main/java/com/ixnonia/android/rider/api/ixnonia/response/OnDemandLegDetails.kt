package com.ixnonia.android.rider.api.ixnonia.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.ixnonia.android.rider.data.Agency

/**
 * Fields are written back to back with no tags or lengths, so createFromParcel must read agency,
 * service and window in this same order. Reordering either side misreads every later field.
 */
@SuppressLint("ParcelCreator")
data class OnDemandLegDetails(
    /** The agency entity that runs this Service */
    var agency: Agency,
    /** The Service chosen to fulfill this leg. */
    var service: OnDemandService,
    /** Estimated time window for when the vehicle will arrive for the leg. */
    var rideEstimateWindow: RideEstimate
) : Parcelable {

    override fun describeContents(): Int = 0

    //<editor-fold desc="Parcelable">
    override fun writeToParcel(dest: Parcel, flags: Int) {
        agency.writeToParcel(dest, flags)
        service.writeToParcel(dest, flags)
        rideEstimateWindow.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnDemandLegDetails> = Creator()
    }

    class Creator : Parcelable.Creator<OnDemandLegDetails> {
        override fun createFromParcel(parcel: Parcel) = OnDemandLegDetails(
            agency = Agency.CREATOR.createFromParcel(parcel),
            service = OnDemandService.CREATOR.createFromParcel(parcel),
            rideEstimateWindow = RideEstimate.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<OnDemandLegDetails?> = arrayOfNulls(size)
    }
    //</editor-fold>
}
