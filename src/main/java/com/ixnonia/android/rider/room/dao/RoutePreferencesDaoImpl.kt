/*
 * Implements RoutePreferencesDao over Room for the route_preferences table, storing each
 * preference's visibility as an integer through RoomTypeConverters. loadAll emits the whole table
 * as an Observable that runs again when the table changes. setRoutePreference writes on the
 * caller's thread and replaces any row it conflicts with.
 */
package com.ixnonia.android.rider.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.ixnonia.android.rider.room.RoomTypeConverters
import com.ixnonia.android.rider.room.entities.RoutePreference
import io.reactivex.rxjava3.core.Observable
import kotlin.reflect.KClass

public class RoutePreferencesDaoImpl public constructor(
  __db: RoomDatabase,
) : RoutePreferencesDao {
  private val typeConverters: RoomTypeConverters = RoomTypeConverters()

  private val __db: RoomDatabase

  private val __insertAdapterOfRoutePreference: EntityInsertAdapter<RoutePreference>

  init {
    this.__db = __db
    this.__insertAdapterOfRoutePreference = object : EntityInsertAdapter<RoutePreference>() {
            // OR REPLACE removes a row that conflicts on a unique constraint before inserting, so
            // setting a preference again replaces it rather than failing.
            override fun createQuery(): String = "INSERT OR REPLACE INTO `route_preferences` (`id`,`visibility`) VALUES (?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: RoutePreference) {
                // The Int id and the Int from visibilityToInt are widened to Long for bindLong.
                statement.bindLong(1, entity.id.toLong())
                statement.bindLong(2, typeConverters.visibilityToInt(entity.visibility).toLong())
            }
        }
  }

  public override fun loadAll(): Observable<List<RoutePreference>> {
    // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
    val _sql: String = "SELECT * FROM route_preferences"
    return RxRoom.createObservable(__db, false, arrayOf<String>("route_preferences")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfVisibility: Int = getColumnIndexOrThrow(_stmt, "visibility")
        val _result: MutableList<RoutePreference> = ArrayList<RoutePreference>()
        while (_stmt.step()) {
          val _item: RoutePreference
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpVisibility: RoutePreference.Visibility
          val _tmp: Int
          // Narrowed back to Int to reverse the widening done at write time, then mapped to the
          // enum by intToVisibility.
          _tmp = _stmt.getLong(_columnIndexOfVisibility).toInt()
          _tmpVisibility = typeConverters.intToVisibility(_tmp)
          _item = RoutePreference(_tmpId, _tmpVisibility)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun setRoutePreference(routePreference: RoutePreference) {
    // Runs on a writable connection inside a transaction and blocks the caller. Errors surface as
    // exceptions here, since there is no Rx wrapper.
    performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfRoutePreference.insert(_connection, routePreference)
      Unit
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
