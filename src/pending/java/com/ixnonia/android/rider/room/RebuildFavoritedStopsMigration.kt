package com.ixnonia.android.rider.room

/**
 * Rebuilds the favorited stops table
 */
class RebuildFavoritedStopsMigration : D2.b_2(7, 8) {

  private val emptyCallback: D2.a_2 = AppMigrations.EmptyMigrationCallback()

  override fun a(connection: K2.b_2) {
    K2.a_2.a(
        "CREATE TABLE IF NOT EXISTS `_new_favorited_stops` (`raw_stop_id` INTEGER, `cluster_id` INTEGER, `stop_name` TEXT NOT NULL, `favorited_time_ms` INTEGER NOT NULL, `route_id` INTEGER, `id` TEXT NOT NULL, PRIMARY KEY(`id`))",
        connection)

    // Old stop_id values become cluster_id; raw_stop_id stays NULL, which FavoritedStopsMigrator
    // later resolves.
    K2.a_2.a(
        "INSERT INTO `_new_favorited_stops` (`cluster_id`,`stop_name`,`favorited_time_ms`,`route_id`,`id`) SELECT `stop_id`,`stop_name`,`favorited_time_ms`,`route_id`,`id` FROM `favorited_stops`",
        connection)

    // The drop must come first, or the rename finds the name still taken.
    K2.a_2.a("DROP TABLE `favorited_stops`", connection)

    K2.a_2.a("ALTER TABLE `_new_favorited_stops` RENAME TO `favorited_stops`", connection)

    emptyCallback.a(connection)
  }
}
