/*
 * Upgrades version 9 to 10 by adding seven columns to agency_preferences.
 */
package com.ixnonia.android.rider.room

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class AgencyPreferencesColumnsMigration : Migration(9, 10) {

  override fun migrate(connection: SQLiteConnection) {
    // SQLite needs a non-null default to add a NOT NULL column, so existing rows get id 0,
    // isPublic 1, and latitude and longitude 0.0.
    connection.execSQL("ALTER TABLE `agency_preferences` ADD COLUMN `id` INTEGER NOT NULL DEFAULT 0")
    connection.execSQL("ALTER TABLE `agency_preferences` ADD COLUMN `isPublic` INTEGER NOT NULL DEFAULT 1")
    connection.execSQL("ALTER TABLE `agency_preferences` ADD COLUMN `latitude` REAL NOT NULL DEFAULT 0.0")
    connection.execSQL("ALTER TABLE `agency_preferences` ADD COLUMN `longitude` REAL NOT NULL DEFAULT 0.0")
    // bounds, products and realtimeAgencyId have no NOT NULL constraint and stay NULL on existing
    // rows.
    connection.execSQL("ALTER TABLE `agency_preferences` ADD COLUMN `bounds` TEXT DEFAULT NULL")
    connection.execSQL("ALTER TABLE `agency_preferences` ADD COLUMN `products` TEXT DEFAULT NULL")
    connection.execSQL("ALTER TABLE `agency_preferences` ADD COLUMN `realtimeAgencyId` INTEGER DEFAULT NULL")
  }
}
