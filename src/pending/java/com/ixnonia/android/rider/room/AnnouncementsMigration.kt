package com.ixnonia.android.rider.room

class AnnouncementsMigration : D2.b_2(5, 6) {
  override fun b(database: L2.b_2) {
    // IF NOT EXISTS makes this a no-op when the table already exists.
    database.z(
        "CREATE TABLE IF NOT EXISTS `announcements` (`uuid` TEXT NOT NULL, "
            + "`agencyName` TEXT NOT NULL, `agencyLongName` TEXT NOT NULL, "
            + "`description` TEXT NOT NULL, `header` TEXT NOT NULL, "
            + "`startAt` INTEGER NOT NULL, `endAt` INTEGER NOT NULL, "
            + "`urgent` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, "
            + "PRIMARY KEY(`uuid`))")
  }
}
