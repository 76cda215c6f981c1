/*
 * Prunes recent_autocomplete_places each time Room opens the database, deleting rows whose
 * time_added is older than thirty days. It also holds trigger SQL that, once installed, keeps only
 * the five newest rows by time_added after each insert.
 */
package com.ixnonia.android.rider.room.callbacks

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import java.time.Instant
import java.time.temporal.ChronoUnit

import javax.inject.Inject

class RecentPlacesSizeLimitCallback @Inject constructor() : RoomDatabase.Callback() {

    override fun onOpen(db: SupportSQLiteDatabase) {
        // The cutoff is taken in epoch milliseconds; with now at 1,000,000,000,000 it is
        // 1,000,000,000,000 minus 2,592,000,000, that is 997,408,000,000, and any row with a
        // smaller time_added is deleted.
        super.onOpen(db)
        // Removes recent places added more than 30 days ago
        db.execSQL(
            "DELETE FROM recent_autocomplete_places WHERE " +
                "time_added < ${Instant.now().minus(30, ChronoUnit.DAYS).toEpochMilli()}",
        )
    }

    companion object {

        /**
         * The text is only a constant here; this class never executes it.
         */
        const val TRIGGER_SQL =
            "CREATE TRIGGER RecentPlacesSizeLimit AFTER INSERT ON recent_autocomplete_places WHEN (SELECT COUNT(*) FROM recent_autocomplete_places) > 5 BEGIN DELETE FROM recent_autocomplete_places WHERE time_added NOT IN (SELECT time_added FROM recent_autocomplete_places ORDER BY time_added DESC LIMIT 5); END"
    }
}
