/*
 * Stores and queries a user's favorited stops in the favorited_stops table through Room. Writes
 * (insert, delete by entity, and delete by stop and route) run synchronously through
 * performBlocking on a writable connection inside a transaction, so callers must stay off the main
 * thread. Reads are exposed as RxJava streams. The Observable queries run again whenever
 * favorited_stops changes, while the Single form answers once. A stop counts as favorited for a
 * route when either its raw stop id or its cluster id matches, and the membership checks and the
 * three-argument delete apply the same OR rule.
 */
package com.ixnonia.android.rider.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.ixnonia.android.rider.room.entities.FavoritedStop
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

public class FavoritedStopDao_Impl(
  __db: RoomDatabase,
) : FavoritedStopsDao {
  /**
   * Every write and query in this class goes through this database handle.
   */
  private val __db: RoomDatabase

  /**
   * The insert uses OR IGNORE, so adding a stop whose key already exists leaves the stored row
   * unchanged instead of failing.
   */
  private val __insertionAdapterOfFavoritedStop: EntityInsertAdapter<FavoritedStop>

  private val __deletionAdapterOfFavoritedStop: EntityDeleteOrUpdateAdapter<FavoritedStop>

  init {
    this.__db = __db
    this.__insertionAdapterOfFavoritedStop = object : EntityInsertAdapter<FavoritedStop>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `favorited_stops` (`raw_stop_id`,`stop_name`,`favorited_time_ms`,`route_id`,`cluster_id`,`id`) VALUES (?,?,?,?,?,?)"

      // Parameter positions match the column list in createQuery. Null Int ids are bound as SQL
      // NULL, so the equality tests in the later queries never match on them.
      protected override fun bind(statement: SQLiteStatement, entity: FavoritedStop) {
        val _tmpRawStopId: Int? = entity.rawStopId
        if (_tmpRawStopId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpRawStopId.toLong())
        }
        statement.bindText(2, entity.stopName)
        statement.bindLong(3, entity.favoritedTimeMs)
        val _tmpRouteId: Int? = entity.routeId
        if (_tmpRouteId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpRouteId.toLong())
        }
        val _tmpClusterId: Int? = entity.clusterId
        if (_tmpClusterId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpClusterId.toLong())
        }
        // The id is bound last because it is the final column in the insert list.
        statement.bindText(6, entity.id)
      }
    }
    // Deletion matches on id alone. Other fields of the passed entity are not compared, so a row
    // with the same id but different stop data is still removed.
    this.__deletionAdapterOfFavoritedStop = object : EntityDeleteOrUpdateAdapter<FavoritedStop>() {
      protected override fun createQuery(): String = "DELETE FROM `favorited_stops` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: FavoritedStop) {
        statement.bindText(1, entity.id)
      }
    }
  }

  /**
   * The false argument asks for a writable connection and the true argument wraps the insert in a
   * transaction. The call blocks until the write finishes.
   */
  public override fun addFavoritedStop(stop: FavoritedStop): Unit {
    performBlocking(__db, false, true) { _connection ->
      __insertionAdapterOfFavoritedStop.insert(_connection, stop)
    }
  }

  public override fun deleteFavoritedStop(stop: FavoritedStop): Unit {
    performBlocking(__db, false, true) { _connection ->
      __deletionAdapterOfFavoritedStop.handle(_connection, stop)
    }
  }

  /**
   * The stream emits again each time favorited_stops is written. Example: rawStopId 12, clusterId
   * 40 and routeId 7 match a row (raw 12, cluster NULL, route 7) or a row (raw 99, cluster 40,
   * route 7), but not a row (raw 12, route 8).
   */
  public override fun isStopFavorited(
    rawStopId: Int,
    clusterId: Int,
    routeId: Int,
  ): Observable<Boolean> {
    val _sql: String =
        "SELECT EXISTS (SELECT * FROM favorited_stops WHERE (raw_stop_id = ? OR cluster_id = ?) AND route_id = ? LIMIT 1)"
    return RxRoom.createObservable(__db, false, arrayOf("favorited_stops")) { 
      val _stmt: SQLiteStatement = it.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, rawStopId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, clusterId.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, routeId.toLong())
        // SELECT EXISTS returns a single row holding 0 or 1, and any nonzero value maps to true.
        val _result: Boolean?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          val _tmpResult: Boolean? = _tmp?.let { it != 0 }
          _result = _tmpResult
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun isStopFavoritedSingle(
    rawStopId: Int,
    clusterId: Int,
    routeId: Int,
  ): Single<Boolean> {
    val _sql: String =
        "SELECT EXISTS (SELECT * FROM favorited_stops WHERE (raw_stop_id = ? OR cluster_id = ?) AND route_id = ? LIMIT 1)"
    // This query is read-only, runs outside a transaction and answers once. Unlike
    // isStopFavorited, it does not watch the table.
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, rawStopId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, clusterId.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, routeId.toLong())
        val _result: Boolean?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          val _tmpResult: Boolean? = _tmp?.let { it != 0 }
          _result = _tmpResult
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Rows with a NULL route_id are left out, so favorites stored without a route never appear in
   * this list.
   */
  public override fun loadAll(): Observable<List<FavoritedStop>> {
    val _sql: String = "SELECT * FROM favorited_stops WHERE route_id IS NOT NULL"
    return RxRoom.createObservable(__db, false, arrayOf("favorited_stops")) { 
      val _stmt: SQLiteStatement = it.prepare(_sql)
      try {
        // Columns are looked up by name because SELECT * gives no fixed order, and a missing
        // column throws.
        val _columnIndexOfRawStopId: Int = getColumnIndexOrThrow(_stmt, "raw_stop_id")
        val _columnIndexOfStopName: Int = getColumnIndexOrThrow(_stmt, "stop_name")
        val _columnIndexOfFavoritedTimeMs: Int = getColumnIndexOrThrow(_stmt, "favorited_time_ms")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfClusterId: Int = getColumnIndexOrThrow(_stmt, "cluster_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<FavoritedStop> = mutableListOf()
        while (_stmt.step()) {
          val _tmpRawStopId: Int?
          if (_stmt.isNull(_columnIndexOfRawStopId)) {
            _tmpRawStopId = null
          } else {
            _tmpRawStopId = _stmt.getLong(_columnIndexOfRawStopId).toInt()
          }
          val _tmpStopName: String
          _tmpStopName = _stmt.getText(_columnIndexOfStopName)
          val _tmpFavoritedTimeMs: Long
          _tmpFavoritedTimeMs = _stmt.getLong(_columnIndexOfFavoritedTimeMs)
          val _tmpRouteId: Int?
          if (_stmt.isNull(_columnIndexOfRouteId)) {
            _tmpRouteId = null
          } else {
            _tmpRouteId = _stmt.getLong(_columnIndexOfRouteId).toInt()
          }
          val _tmpClusterId: Int?
          if (_stmt.isNull(_columnIndexOfClusterId)) {
            _tmpClusterId = null
          } else {
            _tmpClusterId = _stmt.getLong(_columnIndexOfClusterId).toInt()
          }
          // The id is not a constructor argument, so it is assigned after construction from the
          // stored value.
          val _item: FavoritedStop =
              FavoritedStop(_tmpRawStopId,_tmpStopName,_tmpFavoritedTimeMs,_tmpRouteId,_tmpClusterId)
          _item.id = _stmt.getText(_columnIndexOfId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The bind order differs from the parameter order: routeId binds first. Example: clusterId 40,
   * rawStopId 12 and routeId 7 delete every route-7 row whose cluster is 40 or whose raw stop is
   * 12, which can be more than one row.
   */
  public override fun deleteFavoritedStop(
    clusterId: Int,
    rawStopId: Int,
    routeId: Int,
  ): Unit {
    val _sql: String =
        "DELETE FROM favorited_stops WHERE route_id = ? AND (cluster_id = ? OR raw_stop_id = ?)"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, routeId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, clusterId.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, rawStopId.toLong())
        // A single step runs the DELETE, and no rows are read back.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
