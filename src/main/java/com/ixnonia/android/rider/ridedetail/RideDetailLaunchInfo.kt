/*
 * Parcelable that carries a ride id and an agency name, written and read as two strings.
 */
package com.ixnonia.android.rider.ridedetail

import android.os.Parcel
import android.os.Parcelable

data class RideDetailLaunchInfo(
  var rideId: String,
  var agencyName: String
) : Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RideDetailLaunchInfo> = object : Parcelable.Creator<RideDetailLaunchInfo> {

      override fun createFromParcel(parcel: Parcel): RideDetailLaunchInfo {
        // Reads the strings in the same order writeToParcel writes them, rideId first and then
        // agencyName, so the two methods must change together. A null string makes the !!
        // assertion throw.
        return RideDetailLaunchInfo(parcel.readString()!!, parcel.readString()!!)
      }

      override fun newArray(size: Int): Array<RideDetailLaunchInfo?> = arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) {
    with(dest) {
      writeString(rideId)
      writeString(agencyName)
    }
  }
}
