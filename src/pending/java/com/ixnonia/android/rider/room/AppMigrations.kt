package com.ixnonia.android.rider.room

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppMigrations @Inject constructor() {
  private val recentAutocompleteMigration = RecentAutocompleteMigration()
  private val agencySelectedStatesMigration = AgencySelectedStatesMigration()
  private val favoritedStopNameMigration = FavoritedStopNameMigration()
  private val routePreferencesMigration = RoutePreferencesMigration()
  private val announcementsMigration = AnnouncementsMigration()
  private val agencyPreferencesMigration = AgencyPreferencesMigration()

  /**
   * Ordered by the numbers each migration is built with, (1, 2) through (6, 7).
   */
  private val allMigrations: Array<D2.b_2> =
    arrayOf(
        recentAutocompleteMigration,
        agencySelectedStatesMigration,
        favoritedStopNameMigration,
        routePreferencesMigration,
        announcementsMigration,
        agencyPreferencesMigration)

  fun getMigrations(): Array<D2.b_2> = allMigrations

  /**
   * Drops the RecentPlacesSizeLimit trigger on the recent_autocomplete_places table.
   * Run at the end of AddRecentPlacesColumnsMigration.
   */
  class DropRecentPlacesTriggerCallback : D2.a_2 {
    /**
     * Only a C2.a_2 connection reaches b; for any other connection nothing runs.
     */
    override fun a(connection: K2.b_2) {
      if (connection is C2.a_2) {
        b(connection.q)
      }
    }

    override fun b(database: L2.b_2) {
      // Without IF EXISTS this fails if the trigger is already gone.
      database.z("DROP TRIGGER RecentPlacesSizeLimit")
    }
  }

  /**
   * Placeholder callback that runs no statements
   */
  class EmptyMigrationCallback : D2.a_2 {
    /**
     * Same check as above, but b runs nothing.
     */
    override fun a(connection: K2.b_2) {
      if (connection is C2.a_2) {
        b(connection.q)
      }
    }

    override fun b(database: L2.b_2) {
      // do nothing
    }
  }
}
