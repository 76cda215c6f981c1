/*
 * Upgrades version 8 to 9 by adding a nullable pickup_time and an is_hidden flag to
 * booked_ondemand_rides; existing rows get is_hidden 0.
 */
package com.ixnonia.android.rider.room

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class BookedRidesMigration : Migration(8, 9) {

  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `booked_ondemand_rides` ADD COLUMN `pickup_time` TEXT DEFAULT NULL")
    connection.execSQL("ALTER TABLE `booked_ondemand_rides` ADD COLUMN `is_hidden` INTEGER NOT NULL DEFAULT 0")
  }
}
