/*
 * Upgrades version 6 to 7 by replacing agency_selected_states with agency_preferences. Each agency
 * name is copied across with a visibility flag derived from its old selected_state.
 */
package com.ixnonia.android.rider.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AgencyPreferencesMigration : Migration(6, 7) {

  override fun migrate(database: SupportSQLiteDatabase) {
    database.execSQL(
        "CREATE TABLE `agency_preferences` (`agencyName` TEXT NOT NULL, "
            + "`agencyLongName` TEXT NOT NULL, `isVisible` INTEGER NOT NULL, "
            + "`showAlerts` TEXT NOT NULL, PRIMARY KEY(`agencyName`))")
    // States below 2 become visible (1), with an empty agencyLongName and showAlerts set to
    // 'DEFAULT'.
    database.execSQL(
        "INSERT INTO agency_preferences (agencyName, agencyLongName, isVisible, showAlerts) "
            + "SELECT agency_name, '', 1, 'DEFAULT' FROM agency_selected_states WHERE selected_state < 2")
    // State 2 becomes hidden (0); a state above 2 matches neither insert.
    database.execSQL(
        "INSERT INTO agency_preferences (agencyName, agencyLongName, isVisible, showAlerts) "
            + "SELECT agency_name, '', 0, 'DEFAULT' FROM agency_selected_states WHERE selected_state = 2")
    // Dropped only after both inserts, since both read from it.
    database.execSQL("DROP TABLE agency_selected_states")
  }
}
