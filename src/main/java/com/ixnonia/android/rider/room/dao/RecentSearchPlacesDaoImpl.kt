/*
 * Implements RecentSearchPlacesDao over Room. One RoomTypeConverters instance turns time_added
 * into a long when writing and back into a Date when reading. An inline insert adapter writes
 * whole RecentSearchPlace rows, and RecentSearchPlaceUpdateAdapter rewrites PlaceEntity rows
 * without touching time_added. loadAll returns an Observable that runs its query again when
 * recent_autocomplete_places changes, so writes from addRecentPlace or updateRecentPlace push a
 * new list to subscribers. getById runs on the caller's thread, while the two writes run only when
 * their Completable is subscribed.
 */
package com.ixnonia.android.rider.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.ixnonia.android.rider.room.RoomTypeConverters
import com.ixnonia.android.rider.room.entities.RecentSearchPlace
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import kotlin.reflect.KClass
import com.ixnonia.android.rider.room.entities.PlaceEntity

class RecentSearchPlacesDaoImpl(
  __db: RoomDatabase,
) : RecentSearchPlacesDao {
  /**
   * Shared by the insert binding, through dateToMillis, and by both readers, through toDate, so
   * stored and loaded times use the same conversion.
   */
  private val typeConverters: RoomTypeConverters = RoomTypeConverters()

  private val __db: RoomDatabase

  private val __insertAdapterOfRecentSearchPlace: EntityInsertAdapter<RecentSearchPlace>

  private val __updateAdapterOfPlaceEntity: EntityDeleteOrUpdateAdapter<PlaceEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfRecentSearchPlace = object : EntityInsertAdapter<RecentSearchPlace>() {
      // OR REPLACE deletes any row that conflicts on a unique constraint and inserts this one, so
      // adding a place again can replace its old time_added.
      override fun createQuery(): String = "INSERT OR REPLACE INTO `recent_autocomplete_places` (`place_id`,`name`,`address`,`latitude`,`longitude`,`country`,`time_added`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RecentSearchPlace) {
        statement.bindText(1, entity.placeId)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpAddress: String? = entity.address
        if (_tmpAddress == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAddress)
        }
        val _tmpLatitude: Double? = entity.latitude
        if (_tmpLatitude == null) {
          statement.bindNull(4)
        } else {
          statement.bindDouble(4, _tmpLatitude)
        }
        val _tmpLongitude: Double? = entity.longitude
        if (_tmpLongitude == null) {
          statement.bindNull(5)
        } else {
          statement.bindDouble(5, _tmpLongitude)
        }
        val _tmpCountry: String? = entity.country
        if (_tmpCountry == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpCountry)
        }
        // timeAdded is bound without a null check and is the column that loadAll sorts on.
        statement.bindLong(7, typeConverters.dateToMillis(entity.timeAdded))
      }
    }
    this.__updateAdapterOfPlaceEntity = RecentSearchPlaceUpdateAdapter()
  }

  override fun loadAll(): Observable<List<RecentSearchPlace>> {
    // Returns at most the five rows with the latest time_added. With seven stored rows, the two
    // oldest are left out. Rows with equal times come back in no fixed order.
    val _sql: String = "SELECT * FROM recent_autocomplete_places ORDER BY time_added DESC LIMIT 5"
    // false means the query does not run in a transaction. The table list names the table whose
    // changes make the query run again.
    return RxRoom.createObservable(__db, false, arrayOf<String>("recent_autocomplete_places")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up once, before the rows are stepped through, and an
        // exception is thrown if a column is missing.
        val _columnIndexOfPlaceId: Int = getColumnIndexOrThrow(_stmt, "place_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfTimeAdded: Int = getColumnIndexOrThrow(_stmt, "time_added")
        val _result: MutableList<RecentSearchPlace> = ArrayList<RecentSearchPlace>()
        // step returns false after the last row, so an empty table gives an empty list.
        while (_stmt.step()) {
          val _item: RecentSearchPlace
          val _tmpPlaceId: String
          _tmpPlaceId = _stmt.getText(_columnIndexOfPlaceId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          val _tmpCountry: String?
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          }
          val _tmpTimeAdded: Long
          _tmpTimeAdded = _stmt.getLong(_columnIndexOfTimeAdded)
          val _tmpTimeAdded_1: Date
          // Uses the same converter that wrote the value, so the Date matches the one that was
          // inserted.
          _tmpTimeAdded_1 = typeConverters.toDate(_tmpTimeAdded)
          _item = RecentSearchPlace(_tmpPlaceId, _tmpName, _tmpAddress, _tmpLatitude, _tmpLongitude, _tmpCountry, _tmpTimeAdded_1)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed even if reading a row throws.
        _stmt.close()
      }
    }
  }

  override fun getById(placeId: String): RecentSearchPlace? {
    val _sql: String = "SELECT * FROM recent_autocomplete_places WHERE place_id = ?"
    // The arguments select a read-only connection without a transaction. The query blocks the
    // calling thread until it finishes.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, placeId)
        val _columnIndexOfPlaceId: Int = getColumnIndexOrThrow(_stmt, "place_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfTimeAdded: Int = getColumnIndexOrThrow(_stmt, "time_added")
        val _result: RecentSearchPlace?
        if (_stmt.step()) {
          val _tmpPlaceId: String
          _tmpPlaceId = _stmt.getText(_columnIndexOfPlaceId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          val _tmpCountry: String?
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          }
          val _tmpTimeAdded: Long
          _tmpTimeAdded = _stmt.getLong(_columnIndexOfTimeAdded)
          val _tmpTimeAdded_1: Date
          _tmpTimeAdded_1 = typeConverters.toDate(_tmpTimeAdded)
          _result = RecentSearchPlace(_tmpPlaceId, _tmpName, _tmpAddress, _tmpLatitude, _tmpLongitude, _tmpCountry, _tmpTimeAdded_1)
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
   * The insert runs on a writable connection inside a transaction, each time the Completable is
   * subscribed.
   */
  override fun addRecentPlace(place: RecentSearchPlace): Completable = RxRoom.createCompletable(__db, false, true) { _connection ->
    __insertAdapterOfRecentSearchPlace.insert(_connection, place)
    Unit
  }

  override fun updateRecentPlace(place: PlaceEntity): Completable = RxRoom.createCompletable(__db, false, true) { _connection ->
    __updateAdapterOfPlaceEntity.handle(_connection, place)
    Unit
  }

  companion object {
    /**
     * No extra type converters are reported for this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
