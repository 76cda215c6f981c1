package com.ixnonia.android.rider.room

class FavoritedStopNameMigration : D2.b_2(3, 4) {
  override fun b(database: L2.b_2) {
    // A NOT NULL column needs a default; existing favorites get an empty name.
    database.z("ALTER TABLE favorited_stops ADD COLUMN stop_name TEXT NOT NULL DEFAULT ''")
  }
}
