/*
 * Room implementation of BookedOnDemandRidesDao over the booked_ondemand_rides table. Three
 * adapters built in init hold the write SQL: a full upsert of rides, an insert of records that
 * leaves existing rows alone, and an update of records matched by ride_id. Every pickup time
 * passes through the one RoomTypeConverters instance as text or NULL. Reads are Rx Observables
 * that Room re-runs whenever booked_ondemand_rides changes. Most writes block the calling thread
 * inside a write transaction, while deleteAllRides defers its delete to a Completable.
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
import com.ixnonia.android.rider.room.entities.BookedOnDemandRide

import com.ixnonia.android.rider.room.entities.OnDemandRideRecord

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

import java.time.Instant

import kotlin.reflect.KClass

public class BookedOnDemandRidesDaoImpl(
  __db: RoomDatabase,
) : BookedOnDemandRidesDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfBookedOnDemandRide: EntityInsertAdapter<BookedOnDemandRide>

  private val __insertAdapterOfOnDemandRideRecord: EntityInsertAdapter<OnDemandRideRecord>

  private val __updateAdapterOfOnDemandRideRecord: EntityDeleteOrUpdateAdapter<OnDemandRideRecord>

  /**
   * Converts Instant values to and from the stored text form in both directions. The pickup_time
   * filter and ordering in SQL therefore compare this text, not numbers.
   */
  private val instantConverter: RoomTypeConverters
  init {
    this.__db = __db
    this.instantConverter = RoomTypeConverters()
    this.__insertAdapterOfBookedOnDemandRide = object : EntityInsertAdapter<BookedOnDemandRide>() {
      // A row that conflicts on a unique key is deleted and rewritten with all four columns.
      // Re-adding a hidden ride with isHidden false therefore makes it visible again.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `booked_ondemand_rides` (`ride_id`,`agency_name`,`pickup_time`,`is_hidden`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BookedOnDemandRide) {
        statement.bindText(1, entity.rideId)
        statement.bindText(2, entity.agencyName)
        val _tmp: Instant? = entity.pickupTime
        val _tmp_1: String? = _tmp?.let(instantConverter::instantToString)
        // A missing pickup time is stored as SQL NULL, and loadVisibleRidesByPickupTime reads it
        // back as a null Instant.
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp_1)
        }
        // The Boolean is stored as 1 or 0; reads map any non-zero value back to true.
        val _tmp_2: Int = if (entity.isHidden) 1 else 0
        statement.bindLong(4, _tmp_2.toLong())
      }
    }
    this.__insertAdapterOfOnDemandRideRecord = object : EntityInsertAdapter<OnDemandRideRecord>() {
      // Omits is_hidden and ignores conflicts, so an existing ride keeps its hidden flag and old
      // values. A new ride gets the table's default for is_hidden.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `booked_ondemand_rides` (`ride_id`,`agency_name`,`pickup_time`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: OnDemandRideRecord) {
        statement.bindText(1, entity.rideId)
        statement.bindText(2, entity.agencyName)
        val _tmp: Instant? = entity.pickupTime
        val _tmp_1: String? = _tmp?.let(instantConverter::instantToString)
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp_1)
        }
      }
    }
    this.__updateAdapterOfOnDemandRideRecord = object : EntityDeleteOrUpdateAdapter<OnDemandRideRecord>() {
      // Sets only the three record columns and never touches is_hidden. A record whose ride_id has
      // no row changes nothing, so this pairs with the OR IGNORE insert to add new rides and
      // refresh existing ones.
      protected override fun createQuery(): String = "UPDATE OR ABORT `booked_ondemand_rides` SET `ride_id` = ?,`agency_name` = ?,`pickup_time` = ? WHERE `ride_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: OnDemandRideRecord) {
        statement.bindText(1, entity.rideId)
        statement.bindText(2, entity.agencyName)
        val _tmp: Instant? = entity.pickupTime
        val _tmp_1: String? = _tmp?.let(instantConverter::instantToString)
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp_1)
        }
        // The WHERE key is the same rideId bound as the new value, so the row's key never changes.
        statement.bindText(4, entity.rideId)
      }
    }
  }

  public override fun loadVisibleRidesByPickupTime(minPickupTime: Instant):
      Observable<List<BookedOnDemandRide>> {
    // The >= filter and the DESC ordering both work on the converted text of pickup_time, and
    // hidden rows are excluded.
    val _sql: String = "SELECT * FROM booked_ondemand_rides WHERE pickup_time >= ? AND is_hidden = 0 ORDER BY pickup_time DESC"
    // The table list tells Room which invalidations re-run this query and emit a fresh list.
    return RxRoom.createObservable<List<BookedOnDemandRide>>(__db, false, arrayOf<String>("booked_ondemand_rides")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The bound value uses the same converter as stored rows, so the text comparison lines up
        // with them.
        val _tmp: String = instantConverter.instantToString(minPickupTime)
        _stmt.bindText(_argIndex, _tmp)
        // Column positions are resolved once before iterating and throw if a column is absent from
        // the result.
        val _columnIndexOfRideId: Int = getColumnIndexOrThrow(_stmt, "ride_id")
        val _columnIndexOfAgencyName: Int = getColumnIndexOrThrow(_stmt, "agency_name")
        val _columnIndexOfPickupTime: Int = getColumnIndexOrThrow(_stmt, "pickup_time")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "is_hidden")
        val _result: MutableList<BookedOnDemandRide> = mutableListOf()
        while (_stmt.step()) {
          val _item: BookedOnDemandRide
          val _tmpRideId: String
          _tmpRideId = _stmt.getText(_columnIndexOfRideId)
          val _tmpAgencyName: String
          _tmpAgencyName = _stmt.getText(_columnIndexOfAgencyName)
          val _tmpPickupTime: Instant?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfPickupTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfPickupTime)
          }
          _tmpPickupTime = _tmp_1?.let(instantConverter::parseInstant)
          val _tmpIsHidden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_2 != 0
          _item = BookedOnDemandRide(_tmpRideId,_tmpAgencyName,_tmpPickupTime,_tmpIsHidden)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun hasOnDemandRides(): Observable<Boolean> {
    // EXISTS yields a single row holding 1 or 0, which maps to true or false.
    val _sql: String = "SELECT EXISTS  (SELECT * FROM booked_ondemand_rides LIMIT 1)"
    return RxRoom.createObservable<Boolean>(__db, false, arrayOf<String>("booked_ondemand_rides")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Boolean?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp?.let { it != 0 }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun insertBookedOnDemandRides(rides: List<OnDemandRideRecord>): Unit {
    // The write is not read-only and runs in a transaction, so the whole list is inserted
    // atomically on the calling thread.
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfOnDemandRideRecord.insert(_connection, rides)
    }
  }

  public override fun updateExistingRides(rides: List<OnDemandRideRecord>): Unit {
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfOnDemandRideRecord.handleMultiple(_connection, rides)
      Unit
    }
  }

  public override fun addBookedOnDemandRide(ride: BookedOnDemandRide): Unit {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfBookedOnDemandRide.insert(_connection, ride)
    }
  }

  public override fun hideRide(rideId: String): Unit {
    // The row is kept, but is_hidden = 1 drops it from loadVisibleRidesByPickupTime. An unknown
    // rideId updates nothing.
    val _sql: String = "UPDATE booked_ondemand_rides SET is_hidden = 1 WHERE ride_id = ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, rideId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
      Unit
    }
  }

  public override fun deleteAllRides(): Completable {
    val _sql: String = "DELETE FROM booked_ondemand_rides"
    // The delete runs in a transaction only when the Completable is subscribed, not when this
    // method is called.
    return RxRoom.createCompletable(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
      Unit
    }
  }

  public companion object {
    /**
     * Returns an empty list because the converter is constructed directly in init rather than
     * supplied to Room.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
