/*
 * Upgrades version 1 to 2 by creating two recents tables, each with an AFTER INSERT trigger. Each
 * trigger fires only when an insert pushes the row count above five. It then deletes every row
 * whose time_added is not among the five newest.
 */
package com.ixnonia.android.rider.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Creates the recent_autocomplete_places and recent_autocomplete_agency_addresses tables and their sqlite triggers.
 */
class RecentAutocompleteMigration : Migration(1, 2) {
  /**
   * Example: with rows at times 1 to 5, inserting time 6 makes six rows. The subquery keeps 6, 5,
   * 4, 3 and 2, so row 1 is deleted. Rows that share a time_added with one of the kept rows also
   * survive, so ties can leave more than five rows.
   */
  override fun migrate(database: SupportSQLiteDatabase) {
    // Create "recent_autocomplete_places"
    database.execSQL(
        "CREATE TABLE `recent_autocomplete_places` (`place_id` TEXT NOT NULL, `time_added` INTEGER NOT NULL, PRIMARY KEY(`place_id`))")
    // Create "recent_autocomplete_agency_addresses"
    database.execSQL(
        "CREATE TABLE `recent_autocomplete_agency_addresses` (`address_id` TEXT NOT NULL, `agency_name` TEXT NOT NULL, `service_id` TEXT NOT NULL, `time_added` INTEGER NOT NULL, PRIMARY KEY(`address_id`, `agency_name`, `service_id`))")
    // Create the sqlite triggers to keep the recent tables at a limit of 5 entries
    database.execSQL("CREATE TRIGGER RecentPlacesSizeLimit "
        + "AFTER INSERT ON recent_autocomplete_places "
        + "WHEN (SELECT COUNT(*) FROM recent_autocomplete_places) > 5 "
        + "BEGIN DELETE FROM recent_autocomplete_places WHERE time_added NOT IN "
        + "(SELECT time_added FROM recent_autocomplete_places "
        + "ORDER BY time_added DESC LIMIT 5); END")
    // Same trimming for agency addresses. The three-column key lets one address_id appear under
    // several agencies or services, and all of those rows count toward the limit of five.
    database.execSQL("CREATE TRIGGER RecentAgencyAddressesSizeLimit "
        + "AFTER INSERT ON recent_autocomplete_agency_addresses "
        + "WHEN (SELECT COUNT(*) FROM recent_autocomplete_agency_addresses) > 5 "
        + "BEGIN DELETE FROM recent_autocomplete_agency_addresses WHERE time_added NOT IN "
        + "(SELECT time_added FROM recent_autocomplete_agency_addresses "
        + "ORDER BY time_added DESC LIMIT 5); END")
  }
}
