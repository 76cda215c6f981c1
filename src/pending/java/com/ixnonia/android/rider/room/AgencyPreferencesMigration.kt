package com.ixnonia.android.rider.room

class AgencyPreferencesMigration : D2.b_2(6, 7) {

  override fun b(database: L2.b_2) {
    database.z(
        "CREATE TABLE `agency_preferences` (`agencyName` TEXT NOT NULL, "
            + "`agencyLongName` TEXT NOT NULL, `isVisible` INTEGER NOT NULL, "
            + "`showAlerts` TEXT NOT NULL, PRIMARY KEY(`agencyName`))")
    // States below 2 become visible and state 2 hidden; rows with any higher state are not carried
    // over.
    database.z(
        "INSERT INTO agency_preferences (agencyName, agencyLongName, isVisible, showAlerts) "
            + "SELECT agency_name, '', 1, 'DEFAULT' FROM agency_selected_states WHERE selected_state < 2")
    database.z(
        "INSERT INTO agency_preferences (agencyName, agencyLongName, isVisible, showAlerts) "
            + "SELECT agency_name, '', 0, 'DEFAULT' FROM agency_selected_states WHERE selected_state = 2")
    // Must run after both copies, which read this table.
    database.z("DROP TABLE agency_selected_states")
  }
}
