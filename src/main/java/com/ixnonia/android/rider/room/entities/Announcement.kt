/*
 * Holds one agency announcement with its header, description, active window from startAt to endAt,
 * urgency flag and read flag.
 */
package com.ixnonia.android.rider.room.entities

import androidx.annotation.Keep
import java.util.Date

@Keep
data class Announcement(
    val uuid: String,
    val agencyName: String,
    val agencyLongName: String,
    val description: String,
    val header: String,
    val startAt: Date,
    val endAt: Date,
    val urgent: Boolean,
    val isRead: Boolean
) {
    /**
     * Compares every field except isRead, so the same announcement still matches after it has been
     * marked read, where the generated equals would call the two different.
     */
    fun equalsIgnoringRead(other: Announcement): Boolean =
        uuid == other.uuid &&
            agencyName == other.agencyName &&
            agencyLongName == other.agencyLongName &&
            description == other.description &&
            header == other.header &&
            startAt == other.startAt &&
            endAt == other.endAt &&
            urgent == other.urgent
}
