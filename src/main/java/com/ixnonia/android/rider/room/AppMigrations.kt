/*
 * Gathers the SupportSQLiteDatabase migrations covering versions 1 to 7 into one array that
 * getMigrations hands out. It also hosts two AutoMigrationSpec callbacks that connection-based
 * migrations call from their own migrate. The class is an injected singleton, so every caller gets
 * the same array. The connection-based migrations for 7 to 11 are not part of this array.
 */
package com.ixnonia.android.rider.room

import androidx.room.driver.SupportSQLiteConnection
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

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
   * Ordered 1→2, 2→3, 3→4, 4→5, 5→6, 6→7, so the steps chain from version 1 up to 7.
   */
  private val allMigrations: Array<Migration> =
    arrayOf(
        recentAutocompleteMigration,
        agencySelectedStatesMigration,
        favoritedStopNameMigration,
        routePreferencesMigration,
        announcementsMigration,
        agencyPreferencesMigration)

  /**
   * Returns the shared array itself, not a copy, so a write into it is seen by later callers.
   */
  fun getMigrations(): Array<Migration> = allMigrations

  /**
   * Drops the RecentPlacesSizeLimit trigger on the recent_autocomplete_places table.
   * Run at the end of AddRecentPlacesColumnsMigration.
   */
  class DropRecentPlacesTriggerCallback : AutoMigrationSpec {
    /**
     * Only a SupportSQLiteConnection reaches onPostMigrate(SupportSQLiteDatabase); for any other
     * connection nothing runs.
     */
    override fun onPostMigrate(connection: SQLiteConnection) {
      // Unwraps the underlying SupportSQLiteDatabase so the database overload does the work.
      if (connection is SupportSQLiteConnection) {
        onPostMigrate(connection.db)
      }
    }

    override fun onPostMigrate(database: SupportSQLiteDatabase) {
      // Requires the RecentPlacesSizeLimit trigger created by RecentAutocompleteMigration to
      // exist, since the statement has no IF EXISTS.
      database.execSQL("DROP TRIGGER RecentPlacesSizeLimit")
    }
  }

  /**
   * Placeholder callback that runs no statements
   */
  class EmptyMigrationCallback : AutoMigrationSpec {
    /**
     * Same check as above, but onPostMigrate(SupportSQLiteDatabase) runs nothing.
     */
    override fun onPostMigrate(connection: SQLiteConnection) {
      if (connection is SupportSQLiteConnection) {
        onPostMigrate(connection.db)
      }
    }

    override fun onPostMigrate(database: SupportSQLiteDatabase) {
      // do nothing
    }
  }
}
