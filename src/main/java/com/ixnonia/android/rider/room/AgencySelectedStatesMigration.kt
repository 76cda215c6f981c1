/*
 * Upgrades the database from version 2 to 3. agency_name is the primary key, so each agency holds
 * at most one integer selected_state.
 */
package com.ixnonia.android.rider.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 *
 * Creates the agency_selected_states table
 *
 */
class AgencySelectedStatesMigration : Migration(2, 3) {
  override fun migrate(database: SupportSQLiteDatabase) {
    database.execSQL(
        "CREATE TABLE `agency_selected_states` (`agency_name` TEXT NOT NULL, `selected_state` INTEGER NOT NULL, PRIMARY KEY(`agency_name`))")
  }
}
