package com.ixnonia.android.rider.room

/**
 *
 * Creates the agency_selected_states table
 *
 */
class AgencySelectedStatesMigration : D2.b_2(2, 3) {
  override fun b(database: L2.b_2) {
    // agency_name is the key, so each agency has one row.
    database.z(
        "CREATE TABLE `agency_selected_states` (`agency_name` TEXT NOT NULL, `selected_state` INTEGER NOT NULL, PRIMARY KEY(`agency_name`))")
  }
}
