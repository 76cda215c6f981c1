package com.ixnonia.android.rider.room

class BookedRidesMigration : D2.b_2(8, 9) {

  override fun a(connection: K2.b_2) {
    K2.a_2.a(
        "ALTER TABLE `booked_ondemand_rides` ADD COLUMN `pickup_time` TEXT DEFAULT NULL", connection)
    // A NOT NULL column needs a default; existing rides get 0.
    K2.a_2.a(
        "ALTER TABLE `booked_ondemand_rides` ADD COLUMN `is_hidden` INTEGER NOT NULL DEFAULT 0", connection)
  }
}
