/*
 * Implements MicrotransitDatabase for Room: it defines seven tables, builds each DAO on demand and
 * tells Room how to create, drop, migrate, validate and track those tables. Room gets the open
 * delegate from createOpenDelegate. That delegate creates the tables on a fresh database and,
 * before a migration, drops triggers whose names start with room_fts_content_sync_. It also checks
 * each table's live schema against the expected one. The same seven table names appear in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * so a table added or renamed in one of them has to change in all of them. Every DAO receives this
 * database instance and is built lazily by its getter.
 */
package com.ixnonia.android.rider.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.ixnonia.android.rider.room.dao.AgencyPreferencesDao
import com.ixnonia.android.rider.room.dao.AgencyPreferencesDaoImpl
import com.ixnonia.android.rider.room.dao.AnnouncementDao
import com.ixnonia.android.rider.room.dao.AnnouncementDaoImpl
import com.ixnonia.android.rider.room.dao.BookedOnDemandRidesDao
import com.ixnonia.android.rider.room.dao.BookedOnDemandRidesDaoImpl
import com.ixnonia.android.rider.room.dao.FavoritedStopDao_Impl
import com.ixnonia.android.rider.room.dao.FavoritedStopsDao
import com.ixnonia.android.rider.room.dao.RecentSearchAgencyAddressesDao
import com.ixnonia.android.rider.room.dao.RecentSearchAgencyAddressesDao_Impl
import com.ixnonia.android.rider.room.dao.RecentSearchPlacesDao
import com.ixnonia.android.rider.room.dao.RecentSearchPlacesDaoImpl
import com.ixnonia.android.rider.room.dao.RoutePreferencesDao
import com.ixnonia.android.rider.room.dao.RoutePreferencesDaoImpl
import kotlin.reflect.KClass

public class MicrotransitDatabase_Impl : MicrotransitDatabase() {
  /**
   * Each DAO is created once, on the first call to its getter, with this database as its argument;
   * Kotlin's default lazy synchronizes that first creation, so concurrent first callers receive
   * the same instance.
   */
  private val routePreferencesDao: Lazy<RoutePreferencesDao> = lazy {
    RoutePreferencesDaoImpl(this)
  }

  /**
   * The interface is FavoritedStopsDao but the implementation class is FavoritedStopDao_Impl;
   * getRequiredTypeConverterClasses pairs the same two classes.
   */
  private val favoritedStopsDao: Lazy<FavoritedStopsDao> = lazy {
    FavoritedStopDao_Impl(this)
  }

  private val bookedOnDemandRidesDao: Lazy<BookedOnDemandRidesDao> = lazy {
    BookedOnDemandRidesDaoImpl(this)
  }

  private val recentSearchPlacesDao: Lazy<RecentSearchPlacesDao> = lazy {
    RecentSearchPlacesDaoImpl(this)
  }

  private val recentSearchAgencyAddressesDao: Lazy<RecentSearchAgencyAddressesDao> = lazy {
    RecentSearchAgencyAddressesDao_Impl(this)
  }

  private val announcementsDao: Lazy<AnnouncementDao> = lazy {
    AnnouncementDaoImpl(this)
  }

  private val agencyPreferencesDao: Lazy<AgencyPreferencesDao> = lazy {
    AgencyPreferencesDaoImpl(this)
  }


  /**
   * Returns four migrations in a fixed list; Room uses their start and end versions to find a path
   * when it opens a database older than the version set in the open delegate.
   */
  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val autoMigrations = mutableListOf<Migration>()
    autoMigrations.add(RebuildFavoritedStopsMigration())
    autoMigrations.add(BookedRidesMigration())
    autoMigrations.add(AgencyPreferencesColumnsMigration())
    autoMigrations.add(AddRecentPlacesColumnsMigration())
    return autoMigrations
  }

  /**
   * Builds a new delegate on each call; every callback works only through the SQLiteConnection
   * Room passes in, using execSQL or prepared statements on it.
   */
  override fun createOpenDelegate(): RoomOpenDelegate {
    // 11 is the schema version this code expects; the first hash is the same text that
    // createAllTables writes into room_master_table, and Room compares the stored hash with these
    // to detect a schema that changed without a version bump.
    val _openDelegate = object : RoomOpenDelegate(11,
        "5ea2125166a76152f51b31b062e81d67", "58b6fb5d84e8d6cc75d4bffed2529bd0") {
      // Every statement uses IF NOT EXISTS, so running this against a database that already holds
      // some of the tables leaves those tables and their rows untouched.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `route_preferences` (`id` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Among the id-like columns only id is required; raw_stop_id, route_id and cluster_id may
        // be NULL, and a second insert with the same id text conflicts with the existing row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorited_stops` (`raw_stop_id` INTEGER, `stop_name` TEXT NOT NULL, `favorited_time_ms` INTEGER NOT NULL, `route_id` INTEGER, `cluster_id` INTEGER, `id` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Rows inserted without is_hidden get 0; the same default appears as "0" on is_hidden in
        // onValidateSchema, and the two have to change together or validation fails.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `booked_ondemand_rides` (`ride_id` TEXT NOT NULL, `agency_name` TEXT NOT NULL, `pickup_time` TEXT, `is_hidden` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`ride_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recent_autocomplete_places` (`place_id` TEXT NOT NULL, `name` TEXT, `address` TEXT, `latitude` REAL, `longitude` REAL, `country` TEXT, `time_added` INTEGER NOT NULL, PRIMARY KEY(`place_id`))")
        // The key spans three columns, so one address_id can be stored once for each distinct
        // agency_name and service_id pair; for example, ("a1", "X", "s1") and ("a1", "X", "s2")
        // are both allowed.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recent_autocomplete_agency_addresses` (`address_id` TEXT NOT NULL, `agency_name` TEXT NOT NULL, `service_id` TEXT NOT NULL, `time_added` INTEGER NOT NULL, PRIMARY KEY(`address_id`, `agency_name`, `service_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `announcements` (`uuid` TEXT NOT NULL, `agencyName` TEXT NOT NULL, `agencyLongName` TEXT NOT NULL, `description` TEXT NOT NULL, `header` TEXT NOT NULL, `startAt` INTEGER NOT NULL, `endAt` INTEGER NOT NULL, `urgent` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        // agencyName is the primary key, so there is one row per agency name; id is NOT NULL with
        // DEFAULT 0 but is not part of the key, so many rows can share id 0, and DEFAULTs fill id,
        // isPublic, latitude and longitude when an insert omits them.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `agency_preferences` (`id` INTEGER NOT NULL DEFAULT 0, `agencyName` TEXT NOT NULL, `agencyLongName` TEXT NOT NULL, `isVisible` INTEGER NOT NULL, `showAlerts` TEXT NOT NULL, `isPublic` INTEGER NOT NULL DEFAULT 1, `latitude` REAL NOT NULL DEFAULT 0.0, `longitude` REAL NOT NULL DEFAULT 0.0, `bounds` TEXT, `products` TEXT, `realtimeAgencyId` INTEGER, PRIMARY KEY(`agencyName`))")
        // room_master_table holds the identity hash that Room reads back to check that the stored
        // schema matches this code.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 keeps a single row, so running createAllTables
        // again overwrites the stored hash instead of adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5ea2125166a76152f51b31b062e81d67')")
      }

      // Drops only the seven entity tables and leaves room_master_table in place; IF EXISTS lets
      // this run even when some tables are already gone.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `route_preferences`")
        connection.execSQL("DROP TABLE IF EXISTS `favorited_stops`")
        connection.execSQL("DROP TABLE IF EXISTS `booked_ondemand_rides`")
        connection.execSQL("DROP TABLE IF EXISTS `recent_autocomplete_places`")
        connection.execSQL("DROP TABLE IF EXISTS `recent_autocomplete_agency_addresses`")
        connection.execSQL("DROP TABLE IF EXISTS `announcements`")
        connection.execSQL("DROP TABLE IF EXISTS `agency_preferences`")
      }

      // No extra work runs here, because createAllTables already creates the tables and writes the
      // identity hash.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Hooks the invalidation tracker to this connection on every open, so writes to the tables
        // named in createInvalidationTracker can reach observers.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        // Drop any FTS content sync triggers before the migration runs
        val triggerNames = buildList {
          // All trigger names are read, and use closes the statement, before any DROP runs, so the
          // schema is not altered while this query over sqlite_master is still stepping.
          connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { statement ->
            while (statement.step()) {
              add(statement.getText(0))
            }
          }
        }
        for (triggerName in triggerNames) {
          // Only triggers with this prefix are dropped and every other trigger survives the
          // migration; if no name matches, nothing is executed.
          if (triggerName.startsWith("room_fts_content_sync_")) {
            connection.execSQL("DROP TRIGGER IF EXISTS " + triggerName)
          }
        }
      }

      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      // Checks the tables one at a time: it builds the expected TableInfo, reads the live one with
      // TableInfo.read and compares the two. The first mismatch returns false with both
      // descriptions, and the tables after it are not checked.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val columnsRoutePreferences: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, type, NOT NULL flag, primary key position (0 when the column
        // is not in the key, 1 and up for its place in the key), default value and origin.
        columnsRoutePreferences.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsRoutePreferences.put("visibility", TableInfo.Column("visibility", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets stay empty because the CREATE TABLE statements declare no foreign keys or
        // indices; an index added to the DDL has to appear in the matching set as well, or the
        // comparison fails.
        val foreignKeysRoutePreferences: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesRoutePreferences: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRoutePreferences: TableInfo = TableInfo("route_preferences", columnsRoutePreferences,
            foreignKeysRoutePreferences, indicesRoutePreferences)
        val _existingRoutePreferences: TableInfo = read(connection, "route_preferences")
        // Any difference between the two descriptions, such as a missing column, a changed type or
        // a flipped NOT NULL flag, fails validation for this table.
        if (!_infoRoutePreferences.equals(_existingRoutePreferences)) {
          // The message names the table and its entity class, then prints the expected description
          // and the found one on separate lines built with trimMargin.
          return ValidationResult(false,
              """
              |route_preferences(com.ixnonia.android.rider.room.entities.RoutePreference).
              | Expected:
              |""".trimMargin() + _infoRoutePreferences + """
              |
              | Found:
              |""".trimMargin() + _existingRoutePreferences)
        }
        val columnsFavoritedStops: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsFavoritedStops.put("raw_stop_id", TableInfo.Column("raw_stop_id", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        columnsFavoritedStops.put("stop_name", TableInfo.Column("stop_name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsFavoritedStops.put("favorited_time_ms", TableInfo.Column("favorited_time_ms",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsFavoritedStops.put("route_id", TableInfo.Column("route_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsFavoritedStops.put("cluster_id", TableInfo.Column("cluster_id", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // id is declared last but carries key position 1, matching PRIMARY KEY(`id`) in
        // createAllTables; maps compare by key, so the order of put calls does not affect the
        // result.
        columnsFavoritedStops.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysFavoritedStops: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesFavoritedStops: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFavoritedStops: TableInfo = TableInfo("favorited_stops", columnsFavoritedStops,
            foreignKeysFavoritedStops, indicesFavoritedStops)
        val _existingFavoritedStops: TableInfo = read(connection, "favorited_stops")
        if (!_infoFavoritedStops.equals(_existingFavoritedStops)) {
          return ValidationResult(false,
              """
              |favorited_stops(com.ixnonia.android.rider.room.entities.FavoritedStop).
              | Expected:
              |""".trimMargin() + _infoFavoritedStops + """
              |
              | Found:
              |""".trimMargin() + _existingFavoritedStops)
        }
        val columnsBookedOnDemandRides: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsBookedOnDemandRides.put("ride_id", TableInfo.Column("ride_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsBookedOnDemandRides.put("agency_name", TableInfo.Column("agency_name", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsBookedOnDemandRides.put("pickup_time", TableInfo.Column("pickup_time", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        columnsBookedOnDemandRides.put("is_hidden", TableInfo.Column("is_hidden", "INTEGER", true, 0,
            "0", TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysBookedOnDemandRides: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesBookedOnDemandRides: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBookedOnDemandRides: TableInfo = TableInfo("booked_ondemand_rides",
            columnsBookedOnDemandRides, foreignKeysBookedOnDemandRides, indicesBookedOnDemandRides)
        val _existingBookedOnDemandRides: TableInfo = read(connection, "booked_ondemand_rides")
        if (!_infoBookedOnDemandRides.equals(_existingBookedOnDemandRides)) {
          return ValidationResult(false,
              """
              |booked_ondemand_rides(com.ixnonia.android.rider.room.entities.BookedOnDemandRide).
              | Expected:
              |""".trimMargin() + _infoBookedOnDemandRides + """
              |
              | Found:
              |""".trimMargin() + _existingBookedOnDemandRides)
        }
        val columnsRecentAutocompletePlaces: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsRecentAutocompletePlaces.put("place_id", TableInfo.Column("place_id", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        columnsRecentAutocompletePlaces.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsRecentAutocompletePlaces.put("address", TableInfo.Column("address", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        columnsRecentAutocompletePlaces.put("latitude", TableInfo.Column("latitude", "REAL", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        columnsRecentAutocompletePlaces.put("longitude", TableInfo.Column("longitude", "REAL", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsRecentAutocompletePlaces.put("country", TableInfo.Column("country", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        columnsRecentAutocompletePlaces.put("time_added", TableInfo.Column("time_added", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysRecentAutocompletePlaces: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesRecentAutocompletePlaces: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRecentAutocompletePlaces: TableInfo = TableInfo("recent_autocomplete_places",
            columnsRecentAutocompletePlaces, foreignKeysRecentAutocompletePlaces,
            indicesRecentAutocompletePlaces)
        val _existingRecentAutocompletePlaces: TableInfo = read(connection,
            "recent_autocomplete_places")
        if (!_infoRecentAutocompletePlaces.equals(_existingRecentAutocompletePlaces)) {
          return ValidationResult(false,
              """
              |recent_autocomplete_places(com.ixnonia.android.rider.room.entities.RecentSearchPlace).
              | Expected:
              |""".trimMargin() + _infoRecentAutocompletePlaces + """
              |
              | Found:
              |""".trimMargin() + _existingRecentAutocompletePlaces)
        }
        val columnsRecentAutocompleteAgencyAddresses: MutableMap<String, TableInfo.Column> =
            mutableMapOf()
        // Key positions 1, 2 and 3 follow the order in PRIMARY KEY(`address_id`, `agency_name`,
        // `service_id`); reordering the key in only one of the two places makes them disagree.
        columnsRecentAutocompleteAgencyAddresses.put("address_id", TableInfo.Column("address_id",
            "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        columnsRecentAutocompleteAgencyAddresses.put("agency_name", TableInfo.Column("agency_name",
            "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        columnsRecentAutocompleteAgencyAddresses.put("service_id", TableInfo.Column("service_id",
            "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        columnsRecentAutocompleteAgencyAddresses.put("time_added", TableInfo.Column("time_added",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysRecentAutocompleteAgencyAddresses: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        val indicesRecentAutocompleteAgencyAddresses: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRecentAutocompleteAgencyAddresses: TableInfo =
            TableInfo("recent_autocomplete_agency_addresses", columnsRecentAutocompleteAgencyAddresses,
            foreignKeysRecentAutocompleteAgencyAddresses, indicesRecentAutocompleteAgencyAddresses)
        val _existingRecentAutocompleteAgencyAddresses: TableInfo = read(connection,
            "recent_autocomplete_agency_addresses")
        if (!_infoRecentAutocompleteAgencyAddresses.equals(_existingRecentAutocompleteAgencyAddresses)) {
          return ValidationResult(false,
              """
              |recent_autocomplete_agency_addresses(com.ixnonia.android.rider.room.entities.RecentSearchAgencyAddress).
              | Expected:
              |""".trimMargin() + _infoRecentAutocompleteAgencyAddresses + """
              |
              | Found:
              |""".trimMargin() + _existingRecentAutocompleteAgencyAddresses)
        }
        val columnsAnnouncements: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsAnnouncements.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsAnnouncements.put("agencyName", TableInfo.Column("agencyName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsAnnouncements.put("agencyLongName", TableInfo.Column("agencyLongName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        columnsAnnouncements.put("description", TableInfo.Column("description", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsAnnouncements.put("header", TableInfo.Column("header", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsAnnouncements.put("startAt", TableInfo.Column("startAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsAnnouncements.put("endAt", TableInfo.Column("endAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsAnnouncements.put("urgent", TableInfo.Column("urgent", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsAnnouncements.put("isRead", TableInfo.Column("isRead", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysAnnouncements: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesAnnouncements: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAnnouncements: TableInfo = TableInfo("announcements", columnsAnnouncements,
            foreignKeysAnnouncements, indicesAnnouncements)
        val _existingAnnouncements: TableInfo = read(connection, "announcements")
        if (!_infoAnnouncements.equals(_existingAnnouncements)) {
          return ValidationResult(false,
              """
              |announcements(com.ixnonia.android.rider.room.entities.Announcement).
              | Expected:
              |""".trimMargin() + _infoAnnouncements + """
              |
              | Found:
              |""".trimMargin() + _existingAnnouncements)
        }
        val columnsAgencyPreferences: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id has default "0" and key position 0, while agencyName below takes position 1,
        // mirroring PRIMARY KEY(`agencyName`) in the DDL.
        columnsAgencyPreferences.put("id", TableInfo.Column("id", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        columnsAgencyPreferences.put("agencyName", TableInfo.Column("agencyName", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        columnsAgencyPreferences.put("agencyLongName", TableInfo.Column("agencyLongName", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsAgencyPreferences.put("isVisible", TableInfo.Column("isVisible", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        columnsAgencyPreferences.put("showAlerts", TableInfo.Column("showAlerts", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // isPublic, latitude and longitude carry "1", "0.0" and "0.0" as defaults, the same text
        // as their DEFAULT clauses in createAllTables.
        columnsAgencyPreferences.put("isPublic", TableInfo.Column("isPublic", "INTEGER", true, 0, "1",
            TableInfo.CREATED_FROM_ENTITY))
        columnsAgencyPreferences.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, "0.0",
            TableInfo.CREATED_FROM_ENTITY))
        columnsAgencyPreferences.put("longitude", TableInfo.Column("longitude", "REAL", true, 0,
            "0.0", TableInfo.CREATED_FROM_ENTITY))
        columnsAgencyPreferences.put("bounds", TableInfo.Column("bounds", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsAgencyPreferences.put("products", TableInfo.Column("products", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsAgencyPreferences.put("realtimeAgencyId", TableInfo.Column("realtimeAgencyId",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysAgencyPreferences: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesAgencyPreferences: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAgencyPreferences: TableInfo = TableInfo("agency_preferences",
            columnsAgencyPreferences, foreignKeysAgencyPreferences, indicesAgencyPreferences)
        val _existingAgencyPreferences: TableInfo = read(connection, "agency_preferences")
        if (!_infoAgencyPreferences.equals(_existingAgencyPreferences)) {
          return ValidationResult(false,
              """
              |agency_preferences(com.ixnonia.android.rider.room.entities.AgencyPreference).
              | Expected:
              |""".trimMargin() + _infoAgencyPreferences + """
              |
              | Found:
              |""".trimMargin() + _existingAgencyPreferences)
        }
        // Reached only when all seven tables matched; a valid result needs no message, so null is
        // passed.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Tracks the seven entity tables; the shadow-table and view maps stay empty because
   * createAllTables declares no FTS table and no view.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // A table left out of this list would not notify observers when a DAO writes to it.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "route_preferences",
        "favorited_stops", "booked_ondemand_rides", "recent_autocomplete_places",
        "recent_autocomplete_agency_addresses", "announcements", "agency_preferences")
  }

  public override fun clearAllTables() {
    // The false argument is the hasForeignKeys flag, which fits a schema where no table declares
    // foreign keys; the call deletes the rows of the listed tables and keeps their schemas.
    super.performClear(false, "route_preferences", "favorited_stops", "booked_ondemand_rides",
        "recent_autocomplete_places", "recent_autocomplete_agency_addresses", "announcements",
        "agency_preferences")
  }

  /**
   * The map is keyed by DAO interface, and each value comes from that DAO implementation's own
   * getRequiredConverters.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // Each DAO interface is paired with the implementation class that its lazy field constructs,
    // so adding a DAO means adding an entry here in the same way.
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(RoutePreferencesDao::class, RoutePreferencesDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(FavoritedStopsDao::class, FavoritedStopDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BookedOnDemandRidesDao::class, BookedOnDemandRidesDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(RecentSearchPlacesDao::class, RecentSearchPlacesDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(RecentSearchAgencyAddressesDao::class,
        RecentSearchAgencyAddressesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AnnouncementDao::class, AnnouncementDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(AgencyPreferencesDao::class, AgencyPreferencesDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // Returns an empty set, so Room requires no AutoMigrationSpec instances to be supplied when
    // the database is built.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Every getter reads its lazy field, so the first call constructs the DAO and later calls return
   * that same object.
   */
  public override fun getRoutePreferencesDao(): RoutePreferencesDao = routePreferencesDao.value

  public override
      fun getFavoritedStopsDao(): FavoritedStopsDao = favoritedStopsDao.value

  public override
      fun getBookedOnDemandRidesDao(): BookedOnDemandRidesDao = bookedOnDemandRidesDao.value

  public override
      fun getRecentSearchPlacesDao(): RecentSearchPlacesDao = recentSearchPlacesDao.value

  public override
      fun getRecentSearchAgencyAddressesDao(): RecentSearchAgencyAddressesDao =
      recentSearchAgencyAddressesDao.value

  public override fun getAnnouncementsDao(): AnnouncementDao = announcementsDao.value

  public override fun getAgencyPreferencesDao(): AgencyPreferencesDao = agencyPreferencesDao.value
}
