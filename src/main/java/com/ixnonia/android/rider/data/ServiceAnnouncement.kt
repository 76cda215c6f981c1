/*
 * Models two kinds of rider-facing announcements as one sealed Parcelable hierarchy, so either can
 * be passed through a Parcel. Each subclass writes its fields in a fixed order in writeToParcel,
 * and its CREATOR reads them back in that same order. The nested Priority and Cause enums are
 * written as their constant names and restored with valueOf. Their from functions map lowercase
 * strings to constants: an unmatched Priority throws, while an unmatched Cause falls back to
 * UNKNOWN_CAUSE.
 */
package com.ixnonia.android.rider.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.ixnonia.android.rider.R
import java.util.ArrayList
import java.util.Date

/**
 * Because the class is sealed, a when over an announcement can cover both subclasses without an
 * else branch. Each subclass carries its own Parcelable code and CREATOR.
 */
sealed class ServiceAnnouncement : Parcelable {

    /**
     * color is the only var, so it is the only field that can change after construction. It also
     * takes part in the data class equality and hashCode.
     */
    data class OnDemandAnnouncement(
        val title: String,
        val message: String,
        val startTime: Date,
        val endTime: Date,
        var color: Int
    ) : ServiceAnnouncement() {

        /**
         * The window is inclusive at both ends and is recomputed from the clock on every read.
         * With start 1000 and end 2000, a time of 2000 gives true and 2001 gives false. If endTime
         * is before startTime, the result is always false.
         */
        val isLive: Boolean
            get() {
                return (System.currentTimeMillis() >= startTime.time &&
                        System.currentTimeMillis() <= endTime.time)
            }

        override fun describeContents() = 0

        /**
         * The write order is title, message, start, end, color, and it must match createFromParcel
         * exactly. Both Dates go through Java serialization.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(message)
            dest.writeSerializable(startTime)
            dest.writeSerializable(endTime)
            dest.writeInt(color)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OnDemandAnnouncement> {
                // Reads fields in the same order as writeToParcel. The !! throws if a null string
                // comes back, and the cast throws if the serialized object is not a Date.
                override fun createFromParcel(parcel: Parcel) =
                    OnDemandAnnouncement(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readSerializable() as Date,
                        parcel.readSerializable() as Date,
                        parcel.readInt()
                    )

                override fun newArray(size: Int) = arrayOfNulls<OnDemandAnnouncement>(size)
            }
        }
    }

    data class FixedRouteServiceAlert(
        val id: String,
        val agencyLongName: String,
        val description: String,
        val header: String,
        val priority: Priority,
        val cause: Cause,
        val startAt: Date,
        val routeIds: List<Int>,
        val stopIds: List<Int>
    ) : ServiceAnnouncement() {

        /**
         * Each level carries a color resource id, and a parcel stores only the constant's name.
         */
        enum class Priority(@ColorRes val color: Int) : Parcelable
        {
            LOW(R.color.backgroundLow),
            MEDIUM(R.color.backgroundMedium),
            HIGH(R.color.backgroundHigh);

            override fun describeContents() = 0

            // Only the name is written, so CREATOR's valueOf relies on the constant names staying
            // the same.
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(this.name)
            }

            companion object {
                @JvmStatic
                fun from(value: String): Priority {
                    return when(value) {
                        "low" -> LOW
                        "medium" -> MEDIUM
                        "high" -> HIGH
                        else -> throw IllegalArgumentException("Invalid Priority value: $value")
                    }
                }

                @JvmField
                val CREATOR = object : Parcelable.Creator<Priority> {
                    // Reads the single name string that writeToParcel wrote. valueOf throws if
                    // that string is not a constant name.
                    override fun createFromParcel(parcel: Parcel): Priority = Priority.valueOf(parcel.readString()!!)
                    override fun newArray(size: Int): Array<Priority?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Each cause carries a drawable resource id. OTHER, POLICE_ACTIVITY and UNKNOWN_CAUSE
         * share the same triangle icon.
         */
        enum class Cause(@DrawableRes val icon: Int) : Parcelable {
            ACCIDENT(R.drawable.ic_caution_triangle_white_24dp),
            CONSTRUCTION(R.drawable.ic_construction_24dp),
            EVENT(R.drawable.ic_event_24dp),
            HOLIDAY(R.drawable.ic_holiday_24dp),
            MAINTENANCE(R.drawable.ic_maintenance_24dp),
            OTHER(R.drawable.ic_exclamation_triangle_24dp),
            SERVICE_CHANGE(R.drawable.ic_service_change_24dp),
            TECHNICAL_PROBLEM(R.drawable.ic_technical_problem_24dp),
            WEATHER(R.drawable.ic_weather_24dp),
            POLICE_ACTIVITY(R.drawable.ic_exclamation_triangle_24dp),
            MEDICAL_EMERGENCY(R.drawable.ic_emergency),
            DEMONSTRATION(R.drawable.ic_demonstration_24dp),
            STRIKE(R.drawable.ic_strike_24dp),
            UNKNOWN_CAUSE(R.drawable.ic_exclamation_triangle_24dp);

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(name)
            }

            companion object {
                @JvmStatic
                fun from(value: String): Cause {
                    return when (value) {
                        "accident" -> ACCIDENT
                        "construction" -> CONSTRUCTION
                        "police_activity" -> POLICE_ACTIVITY
                        "demonstration" -> DEMONSTRATION
                        "other_cause" -> OTHER
                        "strike" -> STRIKE
                        "technical_problem" -> TECHNICAL_PROBLEM
                        "event" -> EVENT
                        "maintenance" -> MAINTENANCE
                        "medical_emergency" -> MEDICAL_EMERGENCY
                        "holiday" -> HOLIDAY
                        "weather" -> WEATHER
                        "service_change" -> SERVICE_CHANGE
                        "unknown_cause" -> UNKNOWN_CAUSE
                        else -> UNKNOWN_CAUSE
                    }
                }

                @JvmField
                val CREATOR = object : Parcelable.Creator<Cause> {
                    override fun createFromParcel(parcel: Parcel): Cause = Cause.valueOf(parcel.readString()!!)
                    override fun newArray(size: Int): Array<Cause?> = arrayOfNulls(size)
                }
            }
        }

        override fun describeContents() = 0

        /**
         * Priority and cause each write one name string in place, which Priority.CREATOR and
         * Cause.CREATOR consume in the same position. Each list is written as its count followed
         * by its elements: routeIds [3, 7] becomes 2, 3, 7.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(agencyLongName)
            dest.writeString(description)
            dest.writeString(header)
            priority.writeToParcel(dest, flags)
            cause.writeToParcel(dest, flags)
            dest.writeSerializable(startAt)
            dest.writeInt(routeIds.count())
            routeIds.forEach { dest.writeInt(it) }
            dest.writeInt(stopIds.count())
            stopIds.forEach { dest.writeInt(it) }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FixedRouteServiceAlert> {
                // Reads the fields back in the order writeToParcel wrote them. Each count must be
                // read just before its elements, or every later value shifts.
                override fun createFromParcel(parcel: Parcel): FixedRouteServiceAlert {
                    val id = parcel.readString()!!
                    val agencyLongName = parcel.readString()!!
                    val description = parcel.readString()!!
                    val header = parcel.readString()!!
                    val priority = Priority.CREATOR.createFromParcel(parcel)
                    val cause = Cause.CREATOR.createFromParcel(parcel)
                    val startAt = parcel.readSerializable() as Date
                    val routesCount = parcel.readInt()
                    // The capacity is preset to the count. For a count of 0, the range 0..-1 is
                    // empty, so the list stays empty. A negative count makes the ArrayList
                    // constructor throw.
                    val routeIds = ArrayList<Int>(routesCount).apply {
                        for (i in 0..(routesCount - 1)) { add(parcel.readInt()) }
                    }
                    val stopCount = parcel.readInt()
                    val stopIds = ArrayList<Int>(stopCount).apply {
                        for (i in 0..(stopCount - 1)) { add(parcel.readInt()) }
                    }
                    return FixedRouteServiceAlert(
                        id,
                        agencyLongName,
                        description,
                        header,
                        priority,
                        cause,
                        startAt,
                        routeIds,
                        stopIds
                    )
                }

                // Returns an array of nulls of the requested size.
                override fun newArray(size: Int) = arrayOfNulls<FixedRouteServiceAlert>(size)
            }
        }
    }


}
