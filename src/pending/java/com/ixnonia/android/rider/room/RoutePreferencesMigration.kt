package com.ixnonia.android.rider.room

/**
 * Creates the route_preferences table
 */
class RoutePreferencesMigration : D2.b_2(4, 5) {
  override fun b(database: L2.b_2) {
    // One row per route id; visibility is stored as an integer.
    database.z(
        "CREATE TABLE `route_preferences` (`id` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, PRIMARY KEY(`id`))")
  }
}
