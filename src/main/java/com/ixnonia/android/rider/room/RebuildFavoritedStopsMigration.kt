/*
 * Upgrades version 7 to 8 by building a new favorited stops table, copying the rows into it,
 * dropping the old table and renaming the new one. The steps must run in this order, because the
 * copy reads the old table before it is dropped.
 */
package com.ixnonia.android.rider.room

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Rebuilds the favorited stops table
 */
class RebuildFavoritedStopsMigration : Migration(7, 8) {

  private val emptyCallback: AutoMigrationSpec = AppMigrations.EmptyMigrationCallback()

  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_favorited_stops` (`raw_stop_id` INTEGER, `cluster_id` INTEGER, `stop_name` TEXT NOT NULL, `favorited_time_ms` INTEGER NOT NULL, `route_id` INTEGER, `id` TEXT NOT NULL, PRIMARY KEY(`id`))")

    // Old stop_id values move into cluster_id, and raw_stop_id stays NULL on every copied row.
    // Those are the rows FavoritedStopsMigrator looks for.
    connection.execSQL("INSERT INTO `_new_favorited_stops` (`cluster_id`,`stop_name`,`favorited_time_ms`,`route_id`,`id`) SELECT `stop_id`,`stop_name`,`favorited_time_ms`,`route_id`,`id` FROM `favorited_stops`")

    connection.execSQL("DROP TABLE `favorited_stops`")

    // The rename gives the rebuilt table the old name back, once the old table is gone.
    connection.execSQL("ALTER TABLE `_new_favorited_stops` RENAME TO `favorited_stops`")

    emptyCallback.onPostMigrate(connection)
  }
}
