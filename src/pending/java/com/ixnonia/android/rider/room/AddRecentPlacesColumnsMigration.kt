package com.ixnonia.android.rider.room

class AddRecentPlacesColumnsMigration : D2.b_2(10, 11) {

  /**
   * Once this trigger is gone, recent_autocomplete_places is no longer capped at five rows.
   */
  private val recentPlacesCallback: D2.a_2 = AppMigrations.DropRecentPlacesTriggerCallback()

  /**
   * Every new column is nullable, so existing rows read NULL in them.
   */
  override fun a(connection: K2.b_2) {
    // adds columns to the recent_autocomplete_places table
    K2.a_2.a("ALTER TABLE `recent_autocomplete_places` ADD COLUMN `name` TEXT DEFAULT NULL", connection)
    K2.a_2.a("ALTER TABLE `recent_autocomplete_places` ADD COLUMN `address` TEXT DEFAULT NULL", connection)
    K2.a_2.a("ALTER TABLE `recent_autocomplete_places` ADD COLUMN `latitude` REAL DEFAULT NULL", connection)
    K2.a_2.a("ALTER TABLE `recent_autocomplete_places` ADD COLUMN `longitude` REAL DEFAULT NULL", connection)
    K2.a_2.a("ALTER TABLE `recent_autocomplete_places` ADD COLUMN `country` TEXT DEFAULT NULL", connection)

    // drops the RecentPlacesSizeLimit trigger on the recent_autocomplete_places table
    recentPlacesCallback.a(connection)
  }
}
