/*
 * Upgrades version 3 to 4 by adding a non-null stop_name column; existing favorited_stops rows get
 * an empty string.
 */
package com.ixnonia.android.rider.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class FavoritedStopNameMigration : Migration(3, 4) {
  override fun migrate(database: SupportSQLiteDatabase) {
    database.execSQL("ALTER TABLE favorited_stops ADD COLUMN stop_name TEXT NOT NULL DEFAULT ''")
  }
}
