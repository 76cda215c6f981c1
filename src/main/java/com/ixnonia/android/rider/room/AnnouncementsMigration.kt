/*
 * Upgrades version 5 to 6. The announcements table is keyed by uuid and stores times and the
 * urgent and isRead flags as integers.
 */
package com.ixnonia.android.rider.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AnnouncementsMigration : Migration(5, 6) {
  override fun migrate(database: SupportSQLiteDatabase) {
    // IF NOT EXISTS leaves an existing announcements table in place instead of failing.
    database.execSQL(
        "CREATE TABLE IF NOT EXISTS `announcements` (`uuid` TEXT NOT NULL, "
            + "`agencyName` TEXT NOT NULL, `agencyLongName` TEXT NOT NULL, "
            + "`description` TEXT NOT NULL, `header` TEXT NOT NULL, "
            + "`startAt` INTEGER NOT NULL, `endAt` INTEGER NOT NULL, "
            + "`urgent` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, "
            + "PRIMARY KEY(`uuid`))")
  }
}
