/*
 * Room DAO for the announcements table. It reads announcements whose start has passed and whose
 * end, if any, has not, and it replaces the announcements of a set of agencies while keeping the
 * read flag of each unchanged one.
 */
package com.ixnonia.android.rider.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.ixnonia.android.rider.room.entities.Announcement
import io.reactivex.rxjava3.core.Observable

@Dao
interface AnnouncementDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAnnouncements(announcements: List<Announcement>)

    @Update
    fun updateAnnouncements(announcements: List<Announcement>)

    @Query("DELETE FROM announcements WHERE agencyName = :agencyName")
    fun deleteForAgency(agencyName: String)

    /**
     * DATETIME('now') gives UTC text, and the dates are compared as stored values, so startDate
     * and endDate must be stored in that same sortable form for this window to hold.
     */
    @Query("SELECT * FROM announcements WHERE agencyName in (:agencyNames) AND startDate <= DATETIME('now') AND (endDate IS NULL OR DATETIME('now') <= endDate) ORDER BY startDate")
    fun getAnnouncementsForAgencies(agencyNames: List<String>): List<Announcement>

    @Query("SELECT * FROM announcements WHERE agencyName in (:agencyNames) AND startDate <= DATETIME('now') AND (endDate IS NULL OR DATETIME('now') <= endDate) ORDER BY startDate")
    fun observeAnnouncements(agencyNames: List<String>): Observable<List<Announcement>>

    @Query("SELECT * FROM announcements WHERE uuid == :uuid")
    fun getAnnouncement(uuid: String): Announcement?

    @Query("DELETE FROM announcements WHERE agencyName in (:agencyNames) AND uuid NOT IN (:uuids)")
    fun deleteExceptUuids(
        agencyNames: List<String>,
        uuids: List<String>,
    )

    /**
     * Order matters. Stored rows for these agencies that are missing from the incoming list are
     * deleted first, and the modified set is computed before inserting, so that lookups see only
     * stored rows. An empty incoming list clears the given agencies.
     */
    @Transaction
    fun replaceForAgencies(agencyNames: List<String>, announcements: List<Announcement>) {
        deleteExceptUuids(agencyNames, announcements.map { it.uuid })
        // Keeps only announcements that are already stored and have changed in something other
        // than isRead, e.g. a read one with a new title, and resets them to unread; new uuids look
        // up as null and drop out.
        val modified = announcements
            .filter { announcement ->
                getAnnouncement(announcement.uuid)?.let { previous ->
                    !announcement.equalsIgnoringRead(previous)
                } ?: false
            }
            .map { it.copy(isRead = false) }
        updateAnnouncements(modified)
        // With IGNORE, an incoming announcement that clashes with an existing row leaves that row,
        // and its isRead, as it is; only new announcements are added.
        insertAnnouncements(announcements)
    }
}
