/*
 * Upgrades the database from version 10 to 11. It adds five nullable columns to
 * recent_autocomplete_places, then calls DropRecentPlacesTriggerCallback to remove the trigger
 * that capped that table at five rows. The callback runs its statement only when the connection is
 * a SupportSQLiteConnection.
 */
package com.ixnonia.android.rider.room

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class AddRecentPlacesColumnsMigration : Migration(10, 11) {

  /**
   * Typed as an AutoMigrationSpec but called directly from migrate, after the columns are added.
   */
  private val recentPlacesCallback: AutoMigrationSpec = AppMigrations.DropRecentPlacesTriggerCallback()

  override fun migrate(connection: SQLiteConnection) {
    // adds columns to the recent_autocomplete_places table
    connection.execSQL("ALTER TABLE `recent_autocomplete_places` ADD COLUMN `name` TEXT DEFAULT NULL")
    connection.execSQL("ALTER TABLE `recent_autocomplete_places` ADD COLUMN `address` TEXT DEFAULT NULL")
    connection.execSQL("ALTER TABLE `recent_autocomplete_places` ADD COLUMN `latitude` REAL DEFAULT NULL")
    connection.execSQL("ALTER TABLE `recent_autocomplete_places` ADD COLUMN `longitude` REAL DEFAULT NULL")
    connection.execSQL("ALTER TABLE `recent_autocomplete_places` ADD COLUMN `country` TEXT DEFAULT NULL")

    // drops the RecentPlacesSizeLimit trigger on the recent_autocomplete_places table
    recentPlacesCallback.onPostMigrate(connection)
  }
}
