/*
 * Stores and reads announcement rows in the announcements table through Room, mapping each row to
 * an Announcement and back. Two adapters hold the insert and update statements and bind the nine
 * entity fields in column order, turning dates into longs through __converters and booleans into 1
 * or 0. The read methods undo that mapping field by field. Blocking calls go through
 * performBlocking on __db: reads run read-only and writes run inside a transaction.
 * observeAnnouncements instead hands its query to RxRoom, which runs it again whenever the
 * announcements table changes, and list arguments become one placeholder per element, bound in
 * order from index 1.
 */
package com.ixnonia.android.rider.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.ixnonia.android.rider.room.RoomTypeConverters
import com.ixnonia.android.rider.room.entities.Announcement
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import kotlin.reflect.KClass

/**
 * Takes the RoomDatabase whose connections every method uses; all methods except
 * observeAnnouncements block the calling thread until their statement finishes.
 */
public class AnnouncementDaoImpl(
    private val __db: RoomDatabase,
) : AnnouncementDao {
    /**
     * Shared by both adapters and every query for the Date columns: dateToMillis on the way in,
     * toDate on the way out, so the two must stay inverse for a stored date to read back
     * unchanged.
     */
    private val __converters = RoomTypeConverters()

    /**
     * OR IGNORE means a row that conflicts with a stored one is skipped rather than failing the
     * batch, so the stored row, including its isRead flag, is left as it was.
     */
    private val __insertAdapterOfAnnouncement = object : EntityInsertAdapter<com.ixnonia.android.rider.room.entities.Announcement>()
    {
      protected override fun createQuery(): kotlin.String =
          "INSERT OR IGNORE INTO `announcements` (`uuid`,`agencyName`,`agencyLongName`,`description`,`header`,`startAt`,`endAt`,`urgent`,`isRead`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Indexes 1 to 9 follow the column list in createQuery; adding or reordering a column means
      // changing both together.
      protected override fun bind(statement: SQLiteStatement, entity: com.ixnonia.android.rider.room.entities.Announcement) {
        statement.bindText(1, entity.uuid)
        statement.bindText(2, entity.agencyName)
        statement.bindText(3, entity.agencyLongName)
        statement.bindText(4, entity.description)
        statement.bindText(5, entity.header)
        statement.bindLong(6, __converters.dateToMillis(entity.startAt))
        statement.bindLong(7, __converters.dateToMillis(entity.endAt))
        // Booleans are stored as 1 for true and 0 for false.
        val _tmp: Int = if (entity.urgent) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmp_1: Int = if (entity.isRead) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
      }
    }

    /**
     * OR ABORT means a constraint conflict stops the statement with an error instead of being
     * skipped.
     */
    private val __updateAdapterOfAnnouncement = object : EntityDeleteOrUpdateAdapter<com.ixnonia.android.rider.room.entities.Announcement>()
    {
      protected override fun createQuery(): kotlin.String =
          "UPDATE OR ABORT `announcements` SET `uuid` = ?,`agencyName` = ?,`agencyLongName` = ?,`description` = ?,`header` = ?,`startAt` = ?,`endAt` = ?,`urgent` = ?,`isRead` = ? WHERE `uuid` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: com.ixnonia.android.rider.room.entities.Announcement) {
        statement.bindText(1, entity.uuid)
        statement.bindText(2, entity.agencyName)
        statement.bindText(3, entity.agencyLongName)
        statement.bindText(4, entity.description)
        statement.bindText(5, entity.header)
        statement.bindLong(6, __converters.dateToMillis(entity.startAt))
        statement.bindLong(7, __converters.dateToMillis(entity.endAt))
        val _tmp: Int = if (entity.urgent) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmp_1: Int = if (entity.isRead) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        // Index 10 fills the WHERE clause with the same uuid bound at index 1, so the key column
        // is rewritten to its own value and only an already stored uuid is matched; an entity with
        // an unknown uuid changes nothing.
        statement.bindText(10, entity.uuid)
      }
    }

  /**
   * Looks up one announcement by uuid with a read-only query outside any transaction; returns null
   * when no row matches.
   */
  public override fun getAnnouncement(uuid: String): Announcement? {
    val _sql: String = "SELECT * FROM announcements WHERE uuid = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, uuid)
        // Each lookup throws if the column is absent from the SELECT * result, so a renamed column
        // fails here rather than reading the wrong field.
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfAgencyName: Int = getColumnIndexOrThrow(_stmt, "agencyName")
        val _columnIndexOfAgencyLongName: Int = getColumnIndexOrThrow(_stmt, "agencyLongName")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfHeader: Int = getColumnIndexOrThrow(_stmt, "header")
        val _columnIndexOfStartAt: Int = getColumnIndexOrThrow(_stmt, "startAt")
        val _columnIndexOfEndAt: Int = getColumnIndexOrThrow(_stmt, "endAt")
        val _columnIndexOfUrgent: Int = getColumnIndexOrThrow(_stmt, "urgent")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "isRead")
        val _result: Announcement?
        if (_stmt.step()) {
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          val _tmpAgencyName: String
          _tmpAgencyName = _stmt.getText(_columnIndexOfAgencyName)
          val _tmpAgencyLongName: String
          _tmpAgencyLongName = _stmt.getText(_columnIndexOfAgencyLongName)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpHeader: String
          _tmpHeader = _stmt.getText(_columnIndexOfHeader)
          val _tmpStartAt: Date
          val _tmp: Long
          _tmp = _stmt.getLong(_columnIndexOfStartAt)
          _tmpStartAt = __converters.toDate(_tmp)
          val _tmpEndAt: Date
          val _tmp_1: Long
          _tmp_1 = _stmt.getLong(_columnIndexOfEndAt)
          _tmpEndAt = __converters.toDate(_tmp_1)
          val _tmpUrgent: Boolean
          val _tmp_2: Int
          // Any nonzero stored value reads as true, not just 1.
          _tmp_2 = _stmt.getLong(_columnIndexOfUrgent).toInt()
          _tmpUrgent = _tmp_2 != 0
          val _tmpIsRead: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsRead).toInt()
          _tmpIsRead = _tmp_3 != 0
          _result = Announcement(_tmpUuid, _tmpAgencyName, _tmpAgencyLongName, _tmpDescription,
              _tmpHeader, _tmpStartAt, _tmpEndAt, _tmpUrgent, _tmpIsRead)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when binding or mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * The _connection argument is not used; the block exists so the super call runs while the write
   * transaction is open, and an exception from it ends that transaction without committing.
   */
  public override fun replaceForAgencies(agencyNames: List<String>, announcements: List<com.ixnonia.android.rider.room.entities.Announcement>) {
    // Runs the interface's default implementation inside a write transaction.
    performBlocking(__db, false, true) { _connection ->
      super@AnnouncementDaoImpl.replaceForAgencies(agencyNames, announcements)
    }
  }

  /**
   * Builds the IN list with one placeholder per agency name, so three names give "agencyName in
   * (?,?,?)", bound at indexes 1 to 3. An empty list gives "in ()", which SQLite treats as
   * matching nothing, so the result is an empty list.
   */
  public override fun getAnnouncementsForAgencies(agencyNames: List<String>): List<Announcement> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM announcements WHERE agencyName in (")
    val _inputSize: Int = agencyNames.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in agencyNames) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfAgencyName: Int = getColumnIndexOrThrow(_stmt, "agencyName")
        val _columnIndexOfAgencyLongName: Int = getColumnIndexOrThrow(_stmt, "agencyLongName")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfHeader: Int = getColumnIndexOrThrow(_stmt, "header")
        val _columnIndexOfStartAt: Int = getColumnIndexOrThrow(_stmt, "startAt")
        val _columnIndexOfEndAt: Int = getColumnIndexOrThrow(_stmt, "endAt")
        val _columnIndexOfUrgent: Int = getColumnIndexOrThrow(_stmt, "urgent")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "isRead")
        val _result: MutableList<Announcement> = mutableListOf()
        // Every matching row is mapped as in getAnnouncement; with no ORDER BY, the list follows
        // whatever order SQLite returns.
        while (_stmt.step()) {
          val _item_1: Announcement
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          val _tmpAgencyName: String
          _tmpAgencyName = _stmt.getText(_columnIndexOfAgencyName)
          val _tmpAgencyLongName: String
          _tmpAgencyLongName = _stmt.getText(_columnIndexOfAgencyLongName)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpHeader: String
          _tmpHeader = _stmt.getText(_columnIndexOfHeader)
          val _tmpStartAt: Date
          val _tmp: Long
          _tmp = _stmt.getLong(_columnIndexOfStartAt)
          _tmpStartAt = __converters.toDate(_tmp)
          val _tmpEndAt: Date
          val _tmp_1: Long
          _tmp_1 = _stmt.getLong(_columnIndexOfEndAt)
          _tmpEndAt = __converters.toDate(_tmp_1)
          val _tmpUrgent: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfUrgent).toInt()
          _tmpUrgent = _tmp_2 != 0
          val _tmpIsRead: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsRead).toInt()
          _tmpIsRead = _tmp_3 != 0
          _item_1 = Announcement(_tmpUuid, _tmpAgencyName, _tmpAgencyLongName, _tmpDescription,
              _tmpHeader, _tmpStartAt, _tmpEndAt, _tmpUrgent, _tmpIsRead)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * All rows go through one prepared insert inside a single transaction, so an error part way
   * rolls back the rows this call already wrote.
   */
  public override fun insertAnnouncements(announcements: List<com.ixnonia.android.rider.room.entities.Announcement>) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfAnnouncement.insert(_connection, announcements)
    }
  }

  // Marks the announcement with the given uuid as read.
  public override fun deleteForAgency(uuid: String) {
    // Only isRead changes and the row stays in the table; an unknown uuid updates nothing and
    // raises no error.
    val _sql: String = "UPDATE announcements SET isRead = 1 WHERE uuid = ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, uuid)
        // A single step runs the UPDATE; the number of changed rows is not read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns an Observable that runs the query on subscription and again each time Room reports the
   * announcements table invalidated, for example after insertAnnouncements or deleteExceptUuids
   * commit. The SQL and its placeholder count are fixed when this method is called, while the
   * names are bound again on every run.
   */
  public override fun observeAnnouncements(agencyNames: List<String>): Observable<List<Announcement>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM announcements WHERE agencyName in (")
    val _inputSize: Int = agencyNames.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // false here means each run of the query is not wrapped in a transaction.
    return RxRoom.createObservable(__db, false, arrayOf("announcements")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in agencyNames) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfAgencyName: Int = getColumnIndexOrThrow(_stmt, "agencyName")
        val _columnIndexOfAgencyLongName: Int = getColumnIndexOrThrow(_stmt, "agencyLongName")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfHeader: Int = getColumnIndexOrThrow(_stmt, "header")
        val _columnIndexOfStartAt: Int = getColumnIndexOrThrow(_stmt, "startAt")
        val _columnIndexOfEndAt: Int = getColumnIndexOrThrow(_stmt, "endAt")
        val _columnIndexOfUrgent: Int = getColumnIndexOrThrow(_stmt, "urgent")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "isRead")
        val _result: MutableList<Announcement> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: Announcement
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          val _tmpAgencyName: String
          _tmpAgencyName = _stmt.getText(_columnIndexOfAgencyName)
          val _tmpAgencyLongName: String
          _tmpAgencyLongName = _stmt.getText(_columnIndexOfAgencyLongName)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpHeader: String
          _tmpHeader = _stmt.getText(_columnIndexOfHeader)
          val _tmpStartAt: Date
          val _tmp: Long
          _tmp = _stmt.getLong(_columnIndexOfStartAt)
          _tmpStartAt = __converters.toDate(_tmp)
          val _tmpEndAt: Date
          val _tmp_1: Long
          _tmp_1 = _stmt.getLong(_columnIndexOfEndAt)
          _tmpEndAt = __converters.toDate(_tmp_1)
          val _tmpUrgent: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfUrgent).toInt()
          _tmpUrgent = _tmp_2 != 0
          val _tmpIsRead: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsRead).toInt()
          _tmpIsRead = _tmp_3 != 0
          _item_1 = Announcement(_tmpUuid, _tmpAgencyName, _tmpAgencyLongName, _tmpDescription,
              _tmpHeader, _tmpStartAt, _tmpEndAt, _tmpUrgent, _tmpIsRead)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes rows of the given agencies whose uuid is not in announcementIdsToKeep. With an empty
   * keep list, NOT IN () holds for every row, so all rows of those agencies go; with an empty
   * agency list, IN () matches nothing and nothing is deleted.
   */
  public override fun deleteExceptUuids(agencyNames: List<String>, announcementIdsToKeep:
      List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM announcements WHERE agencyName IN (")
    val _inputSize: Int = agencyNames.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND uuid NOT IN (")
    val _inputSize_1: Int = announcementIdsToKeep.size
    appendPlaceholders(_stringBuilder, _inputSize_1)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in agencyNames) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // The keep ids are numbered after the agency names: with two agencies and three ids, the
        // names bind at 1 and 2 and the ids at 3, 4 and 5.
        var _argIndex_1: Int = 1 + _inputSize
        for (_item_1: String in announcementIdsToKeep) {
          _stmt.bindText(_argIndex_1, _item_1)
          _argIndex_1++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the update statement for each entity in turn within one transaction, so a conflict that
   * aborts one update rolls back the others from this call.
   */
  public override fun updateAnnouncements(announcements: List<com.ixnonia.android.rider.room.entities.Announcement>) {
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfAnnouncement.handleMultiple(_connection, announcements)
    }
  }

  public companion object {
    /**
     * Empty because the Date conversions here come from the __converters instance this class
     * builds itself.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
