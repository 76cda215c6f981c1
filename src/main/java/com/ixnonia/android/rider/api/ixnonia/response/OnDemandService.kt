/*
 * Holds one on-demand transit service's settings (fare, capacity, operating hours and weekdays,
 * pickup and dropoff addresses and regions, exceptions and announcements) and lets it pass between
 * Android components as a Parcelable. writeToParcel flattens the fields in a fixed order, with
 * booleans as 1/0 ints and each array as a count followed by its elements. The nested Creator
 * reads them back in exactly that order, so the two must change together. Two helpers pick
 * locations by pickup or dropoff role, and a third finds a service-removal exception that covers a
 * given date. equals, hashCode and toString are written by hand so the arrays are compared, hashed
 * and printed by their contents.
 */
package com.ixnonia.android.rider.api.ixnonia.response

import android.os.Parcel
import android.os.Parcelable
import com.ixnonia.android.rider.data.ServiceAnnouncement.OnDemandAnnouncement
import com.ixnonia.android.rider.pudosearch.PudoSearchParams.FieldType
import java.util.Date

/**
 * The hand-written equals, hashCode and toString below replace the generated ones, while copy and
 * componentN stay generated. tokenTransitUseDeeplink has a default but comes before announcements,
 * so a call that leaves it out must pass announcements by name.
 */
data class OnDemandService(
    var name: String,
    var serviceId: String,
    var fareRequired: Boolean,
    var farePrice: Float,
    var wheelchairAccessible: Boolean,
    var accommodateBicycle: Boolean,
    var limitCapacityPerTrip: Boolean,
    var maxCapacity: Int,
    var maxCapacityPerTrip: Int,
    var color: String,
    var inService: Boolean,
    var startTime: Int,
    var endTime: Int,
    var sunday: Boolean,
    var monday: Boolean,
    var tuesday: Boolean,
    var wednesday: Boolean,
    var thursday: Boolean,
    var friday: Boolean,
    var saturday: Boolean,
    var inAdvanceEnabled: Boolean,
    var shibbolethRestricted: Boolean,
    var managedMode: Boolean,
    var addresses: Array<OnDemandLocation.Address>,
    var regions: Array<OnDemandLocation.Region>,
    var exceptions: Array<OnDemandServiceException>,
    var tokenTransitUseDeeplink: Boolean = false,
    var announcements: Array<OnDemandAnnouncement>
) : Parcelable {
    /**
     * Returning 0 flags no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the wire format: createFromParcel reads fields in this same
     * sequence, so adding, removing or reordering a line on one side without the other shifts
     * every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(serviceId)
        // Booleans are stored as ints, 1 for true and 0 for false; the reader treats any non-zero
        // int as true.
        dest.writeInt(if (fareRequired) 1 else 0)
        dest.writeFloat(farePrice)
        dest.writeInt(if (wheelchairAccessible) 1 else 0)
        dest.writeInt(if (accommodateBicycle) 1 else 0)
        dest.writeInt(if (limitCapacityPerTrip) 1 else 0)
        dest.writeInt(maxCapacity)
        dest.writeInt(maxCapacityPerTrip)
        dest.writeString(color)
        dest.writeInt(if (inService) 1 else 0)
        dest.writeInt(startTime)
        dest.writeInt(endTime)
        dest.writeInt(if (sunday) 1 else 0)
        dest.writeInt(if (monday) 1 else 0)
        dest.writeInt(if (tuesday) 1 else 0)
        dest.writeInt(if (wednesday) 1 else 0)
        dest.writeInt(if (thursday) 1 else 0)
        dest.writeInt(if (friday) 1 else 0)
        dest.writeInt(if (saturday) 1 else 0)
        dest.writeInt(if (inAdvanceEnabled) 1 else 0)
        dest.writeInt(if (shibbolethRestricted) 1 else 0)
        dest.writeInt(if (managedMode) 1 else 0)

        // Each array is written as its length followed by its elements, so an empty array writes
        // just 0 and the reader builds an empty array from it.
        dest.writeInt(addresses.size)
        for (i in addresses.indices) {
            // Each nested element writes itself. Its own CREATOR must read back exactly what it
            // writes, or every field after this array is misread.
            addresses[i].writeToParcel(dest, flags)
        }

        dest.writeInt(regions.size)
        for (i in regions.indices) {
            regions[i].writeToParcel(dest, flags)
        }

        dest.writeInt(exceptions.size)
        for (i in exceptions.indices) {
            exceptions[i].writeToParcel(dest, flags)
        }

        // This flag sits between exceptions and announcements in the stream, and the reader
        // expects it there.
        dest.writeInt(if (tokenTransitUseDeeplink) 1 else 0)

        dest.writeInt(announcements.size)
        for (i in announcements.indices) {
            announcements[i].writeToParcel(dest, flags)
        }
    }

    /**
     * For a given list of FieldTypes, return a list of all static addresses that should be pickup
     * for any of those field types(or vice versa).
     *
     * @param fieldType the list of field types to filter
     * @return a list of addresses that are pickup for any provided field type
     */
    fun addressesForFieldTypes(fieldType: List<FieldType>): List<OnDemandLocation.Address> {
        // Because && binds tighter than ||, an address passes if it is a pickup and PICKUP was
        // asked for, or if it is a dropoff and DROPOFF was asked for. For example, an address with
        // pickup=true and dropoff=false is kept for [PICKUP] or [PICKUP, DROPOFF] but dropped for
        // [DROPOFF], and an empty list returns nothing.
        return addresses
            .filter { it.pickup && fieldType.contains(FieldType.PICKUP) || it.dropoff && fieldType.contains(
                FieldType.DROPOFF
            ) }
    }

    /**
     * For a given list of FieldTypes, return a list of all static regions that should be pickup
     * for any of those field types(or vice versa).
     *
     * @param fieldType the list of field types to filter
     * @return a list of regions that are pickup for any provided field type
     */
    fun regionsForFieldTypes(fieldType: List<FieldType>): List<OnDemandLocation.Region> {
        // Uses the same pickup/dropoff rule as addressesForFieldTypes, applied to regions, and
        // keeps array order.
        return regions
            .filter { it.pickup && fieldType.contains(FieldType.PICKUP) || it.dropoff && fieldType.contains(
                FieldType.DROPOFF
            ) }
    }

    /**
     * Returns null when no exception matches. Exceptions of other types are ignored even if their
     * window covers the date.
     */
    fun exceptionAtDatetime(datetime: Date): OnDemandServiceException? {
        return exceptions.firstOrNull {
            // Both ends are inclusive, so a datetime equal to startTime or endTime matches. When
            // several windows overlap, the first one in array order wins.
            datetime >= it.startTime && datetime <= it.endTime &&
                    it.type == OnDemandServiceException.OnDemandServiceExceptionType.SERVICE_REMOVED
        }
    }

    /**
     * Rebuilds an OnDemandService from the stream that writeToParcel produced, reading in the same
     * order.
     */
    class Creator : Parcelable.Creator<OnDemandService> {
        override fun newArray(size: Int): Array<OnDemandService?> {
            // Gives a typed array of null slots for the framework to fill.
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): OnDemandService {
            // name, serviceId and color are read as nullable and forced non-null when the object
            // is built, so a parcel holding null in any of them throws there.
            val name = parcel.readString()
            val serviceId = parcel.readString()
            // Reverses the 1/0 encoding: any non-zero int gives true.
            val fareRequired = parcel.readInt() != 0
            val farePrice = parcel.readFloat()
            val wheelchairAccessible = parcel.readInt() != 0
            val accommodateBicycle = parcel.readInt() != 0
            val limitCapacityPerTrip = parcel.readInt() != 0
            val maxCapacity = parcel.readInt()
            val maxCapacityPerTrip = parcel.readInt()
            val color = parcel.readString()
            val inService = parcel.readInt() != 0
            val startTime = parcel.readInt()
            val endTime = parcel.readInt()
            val sunday = parcel.readInt() != 0
            val monday = parcel.readInt() != 0
            val tuesday = parcel.readInt() != 0
            val wednesday = parcel.readInt() != 0
            val thursday = parcel.readInt() != 0
            val friday = parcel.readInt() != 0
            val saturday = parcel.readInt() != 0
            val inAdvanceEnabled = parcel.readInt() != 0
            val shibbolethRestricted = parcel.readInt() != 0
            val managedMode = parcel.readInt() != 0

            val addressesLength = parcel.readInt()
            // The Array initializer runs once per index in order, so each call consumes the next
            // element from the parcel right after the length.
            val addresses = Array(addressesLength) {
                OnDemandLocation.Address.CREATOR.createFromParcel(parcel)
            }

            val regionsLength = parcel.readInt()
            val regions = Array(regionsLength) {
                OnDemandLocation.Region.CREATOR.createFromParcel(parcel)
            }

            val exceptionsLength = parcel.readInt()
            val exceptions = Array(exceptionsLength) {
                OnDemandServiceException.CREATOR.createFromParcel(parcel)
            }

            // Read between exceptions and announcements to match its position in writeToParcel.
            val tokenTransitUseDeeplink = parcel.readInt() != 0

            val announcementsLength = parcel.readInt()
            val announcements = Array(announcementsLength) {
                OnDemandAnnouncement.CREATOR.createFromParcel(parcel)
            }

            // Named arguments keep this mapping independent of the constructor's parameter order.
            // Only the stream order above must match the writer.
            return OnDemandService(
                name = name!!,
                serviceId = serviceId!!,
                fareRequired = fareRequired,
                farePrice = farePrice,
                wheelchairAccessible = wheelchairAccessible,
                accommodateBicycle = accommodateBicycle,
                limitCapacityPerTrip = limitCapacityPerTrip,
                maxCapacity = maxCapacity,
                maxCapacityPerTrip = maxCapacityPerTrip,
                color = color!!,
                inService = inService,
                startTime = startTime,
                endTime = endTime,
                sunday = sunday,
                monday = monday,
                tuesday = tuesday,
                wednesday = wednesday,
                thursday = thursday,
                friday = friday,
                saturday = saturday,
                inAdvanceEnabled = inAdvanceEnabled,
                shibbolethRestricted = shibbolethRestricted,
                managedMode = managedMode,
                addresses = addresses,
                regions = regions,
                exceptions = exceptions,
                tokenTransitUseDeeplink = tokenTransitUseDeeplink,
                announcements = announcements
            )
        }
    }

    /**
     * Arrays are compared by content with contentEquals. Two services holding distinct but equal
     * arrays are therefore equal, which reference comparison of the arrays would not give.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is OnDemandService) return false
        return (name == other.name && serviceId == other.serviceId && fareRequired == other.fareRequired && farePrice == other.farePrice &&
                wheelchairAccessible == other.wheelchairAccessible && accommodateBicycle == other.accommodateBicycle &&
                limitCapacityPerTrip == other.limitCapacityPerTrip && maxCapacity == other.maxCapacity &&
                maxCapacityPerTrip == other.maxCapacityPerTrip && color == other.color && inService == other.inService &&
                startTime == other.startTime && endTime == other.endTime && sunday == other.sunday && monday == other.monday &&
                tuesday == other.tuesday && wednesday == other.wednesday && thursday == other.thursday && friday == other.friday &&
                saturday == other.saturday && inAdvanceEnabled == other.inAdvanceEnabled && shibbolethRestricted == other.shibbolethRestricted && managedMode == other.managedMode &&
                addresses.contentEquals(other.addresses) && regions.contentEquals(other.regions) && exceptions.contentEquals(other.exceptions) &&
                tokenTransitUseDeeplink == other.tokenTransitUseDeeplink && announcements.contentEquals(other.announcements))
    }

    // The hash is a plain sum of the field hashes.
    override fun hashCode(): Int {
        // Starts from 105 and adds each part. Int overflow wraps silently, which is fine for a
        // hash. Because addition ignores order, startTime 8 with endTime 20 hashes the same as 20
        // with 8, and equals still tells them apart.
        var result = serviceId.hashCode() + 105
        // toBits adds the float's raw IEEE bit pattern rather than a rounded value.
        result += farePrice.toBits()
        // 1231 and 1237 are the values java.lang.Boolean.hashCode gives for true and false.
        result += if (limitCapacityPerTrip) 1231 else 1237
        result += maxCapacity
        result += maxCapacityPerTrip
        result += name.hashCode()
        result += if (fareRequired) 1231 else 1237
        result += if (wheelchairAccessible) 1231 else 1237
        result += color.hashCode()
        result += if (inService) 1231 else 1237
        result += startTime
        result += endTime
        result += if (sunday) 1231 else 1237
        result += if (monday) 1231 else 1237
        result += if (tuesday) 1231 else 1237
        result += if (wednesday) 1231 else 1237
        result += if (thursday) 1231 else 1237
        result += if (friday) 1231 else 1237
        result += if (saturday) 1231 else 1237
        result += if (inAdvanceEnabled) 1231 else 1237
        result += if (shibbolethRestricted) 1231 else 1237
        result += if (inAdvanceEnabled) 1231 else 1237
        // contentHashCode matches the contentEquals used in equals, so services with equal array
        // contents get equal hashes.
        result += addresses.contentHashCode()
        result += regions.contentHashCode()
        result += exceptions.contentHashCode()
        result += if (tokenTransitUseDeeplink) 1231 else 1237
        result += announcements.contentHashCode()
        return result
    }

    /**
     * contentToString prints the array elements rather than array identities.
     */
    override fun toString(): String {
        return "OnDemandService(" +
                "name=$name, serviceId=$serviceId, fareRequired=$fareRequired, farePrice=$farePrice, wheelchairAccessible=$wheelchairAccessible, " +
                "accommodateBicycle=$accommodateBicycle, limitCapacityPerTrip=$limitCapacityPerTrip, maxCapacity=$maxCapacity, maxCapacityPerTrip=$maxCapacityPerTrip, " +
                "color=$color, inService=$inService, startTime=$startTime, endTime=$endTime, sunday=$sunday, monday=$monday, tuesday=$tuesday, " +
                "wednesday=$wednesday, thursday=$thursday, friday=$friday, saturday=$saturday, inAdvanceEnabled=$inAdvanceEnabled, " +
                "shibbolethRestricted=$shibbolethRestricted, managedMode=$managedMode, addresses=${addresses.contentToString()}, regions=${regions.contentToString()}, " +
                "exceptions=${exceptions.contentToString()}, tokenTransitUseDeeplink=$tokenTransitUseDeeplink, announcements=${announcements.contentToString()})"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnDemandService> = Creator()
    }
}
