/*
 * Persists recently chosen agency addresses in the recent_autocomplete_agency_addresses table and
 * streams them back. On insert, timeAdded is turned into a long through RoomTypeConverters, and
 * the write runs blocking inside a transaction. loadAll turns the stored longs back into dates
 * with the same converter instance. Its Observable emits again whenever the table changes.
 */
package com.ixnonia.android.rider.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.ixnonia.android.rider.room.RoomTypeConverters
import com.ixnonia.android.rider.room.entities.RecentSearchAgencyAddress
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import kotlin.reflect.KClass

public class RecentSearchAgencyAddressesDao_Impl(
  __db: RoomDatabase,
) : RecentSearchAgencyAddressesDao {
  /**
   * The insert adapter and loadAll share this instance, so the Date-to-Long mapping and its
   * inverse come from the same converter.
   */
  private val __converters: RoomTypeConverters = RoomTypeConverters()

  private val __db: RoomDatabase

  private val __insertionAdapterOfRecentSearchAgencyAddress:
      EntityInsertAdapter<RecentSearchAgencyAddress>

  init {
    this.__db = __db
    this.__insertionAdapterOfRecentSearchAgencyAddress = object :
        EntityInsertAdapter<RecentSearchAgencyAddress>() {
      // OR REPLACE means that adding an address whose key conflicts with a stored row overwrites
      // that row instead of failing or adding a second copy.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `recent_autocomplete_agency_addresses` (`address_id`,`agency_name`,`service_id`,`time_added`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RecentSearchAgencyAddress) {
        statement.bindText(1, entity.addressId)
        statement.bindText(2, entity.agencyName)
        statement.bindText(3, entity.serviceId)
        // The date is stored as the long returned by dateToMillis.
        val _tmp: Long = __converters.dateToMillis(entity.timeAdded)
        statement.bindLong(4, _tmp)
      }
    }
  }

  /**
   * The caller blocks until the write finishes, so this must not run on the main thread.
   */
  public override fun addRecentAgencyAddress(address: RecentSearchAgencyAddress): Unit {
    performBlocking(__db, false, true) { _connection ->
      __insertionAdapterOfRecentSearchAgencyAddress.insert(_connection, address)
    }
  }

  /**
   * The query has no ORDER BY, so rows come back in whatever order SQLite returns them, not sorted
   * by time_added.
   */
  public override fun loadAll(): Observable<List<RecentSearchAgencyAddress>> {
    val _sql: String = "SELECT * FROM recent_autocomplete_agency_addresses"
    return RxRoom.createObservable(__db, false, arrayOf("recent_autocomplete_agency_addresses")) { 
      val _stmt: SQLiteStatement = it.prepare(_sql)
      try {
        val _columnIndexOfAddressId: Int = getColumnIndexOrThrow(_stmt, "address_id")
        val _columnIndexOfAgencyName: Int = getColumnIndexOrThrow(_stmt, "agency_name")
        val _columnIndexOfServiceId: Int = getColumnIndexOrThrow(_stmt, "service_id")
        val _columnIndexOfTimeAdded: Int = getColumnIndexOrThrow(_stmt, "time_added")
        val _result: MutableList<RecentSearchAgencyAddress> = mutableListOf()
        while (_stmt.step()) {
          val _tmpAddressId: String
          _tmpAddressId = _stmt.getText(_columnIndexOfAddressId)
          val _tmpAgencyName: String
          _tmpAgencyName = _stmt.getText(_columnIndexOfAgencyName)
          val _tmpServiceId: String
          _tmpServiceId = _stmt.getText(_columnIndexOfServiceId)
          val _tmpTimeAdded: Date
          val _tmp: Long
          _tmp = _stmt.getLong(_columnIndexOfTimeAdded)
          // toDate reverses the dateToMillis conversion done on insert.
          _tmpTimeAdded = __converters.toDate(_tmp)
          _result.add(RecentSearchAgencyAddress(_tmpAddressId,_tmpAgencyName,_tmpServiceId,_tmpTimeAdded))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
