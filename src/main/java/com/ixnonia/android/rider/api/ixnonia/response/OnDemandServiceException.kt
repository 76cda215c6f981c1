/*
 * Describes a time span in which an on-demand service is added or removed, with an optional
 * message. Gson maps the enum through its serialized names, while the Parcelable code writes both
 * dates as serializables, the type by constant name and the nullable message, and the Creator
 * reads them back in that same order.
 */
package com.ixnonia.android.rider.api.ixnonia.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class OnDemandServiceException(
	/** The start time of the exception. */
	var startTime: Date,
	/** The end time of the exception. */
	var endTime: Date,
	/** Presence of the service. */
	var type: OnDemandServiceExceptionType,
	/** Optional message for the exception. */
	var message: String? = null
) : Parcelable {

	enum class OnDemandServiceExceptionType {
		@SerializedName("service_added")
		SERVICE_ADDED,
		@SerializedName("service_removed")
		SERVICE_REMOVED;
	}

	//<editor-fold desc="Parcelable">
	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeSerializable(startTime)
		dest.writeSerializable(endTime)
		// valueOf in the Creator turns this name back into the constant, and a name with no
		// matching constant makes it throw.
		dest.writeString(type.name)
		dest.writeString(message)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<OnDemandServiceException> = Creator()
	}

	class Creator : Parcelable.Creator<OnDemandServiceException> {
		override fun createFromParcel(parcel: Parcel) = OnDemandServiceException(
			startTime = parcel.readSerializable() as Date,
			endTime = parcel.readSerializable() as Date,
			type = OnDemandServiceExceptionType.valueOf(parcel.readString()!!),
			message = parcel.readString()
		)

		override fun newArray(size: Int): Array<OnDemandServiceException?> = arrayOfNulls(size)
	}
	//</editor-fold>
}
