/*
 * Caps the recent_autocomplete_agency_addresses table at five rows by installing a SQLite trigger
 * when Room first creates the database, since onCreate does not run again for an existing database
 * file.
 */
package com.ixnonia.android.rider.room.callbacks

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import javax.inject.Inject

class RecentAgencyAddressesSizeLimitCallback @Inject constructor() : RoomDatabase.Callback() {

    override fun onCreate(db: SupportSQLiteDatabase) {
        super.onCreate(db)
        db.execSQL(TRIGGER_SQL)
    }

    companion object {

        /**
         * After each insert that takes the count above five, it deletes every row whose time_added
         * is not among the five newest; a sixth insert removes the oldest row, and rows sharing a
         * kept time_added value all survive.
         */
        const val TRIGGER_SQL =
            "CREATE TRIGGER RecentAgencyAddressesSizeLimit AFTER INSERT ON recent_autocomplete_agency_addresses WHEN (SELECT COUNT(*) FROM recent_autocomplete_agency_addresses) > 5 BEGIN DELETE FROM recent_autocomplete_agency_addresses WHERE time_added NOT IN (SELECT time_added FROM recent_autocomplete_agency_addresses ORDER BY time_added DESC LIMIT 5); END"
    }
}
