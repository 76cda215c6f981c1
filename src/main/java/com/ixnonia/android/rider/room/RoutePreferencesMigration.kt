/*
 * Upgrades version 4 to 5. route_preferences is keyed by an integer id and holds a single integer
 * visibility per id.
 */
package com.ixnonia.android.rider.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Creates the route_preferences table
 */
class RoutePreferencesMigration : Migration(4, 5) {
  override fun migrate(database: SupportSQLiteDatabase) {
    database.execSQL(
        "CREATE TABLE `route_preferences` (`id` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, PRIMARY KEY(`id`))")
  }
}
