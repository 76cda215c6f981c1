/*
 * Stores and reads agency_preferences rows through Room. Reads return RxJava Observables that
 * rerun their SELECT whenever the table changes, and writes run synchronously on the caller's
 * thread inside a transaction. Three statement adapters turn AgencyPreference and AgencyInfo
 * objects into INSERT or UPDATE parameters, while the two queries rebuild objects column by column
 * from SELECT *. Booleans are stored as 1/0 integers, the alerts state as its enum name, and
 * bounds and products as JSON text through one shared RoomTypeConverters instance, so every write
 * path and read path must keep these encodings in step. Updates find their row by agencyName, not
 * by id.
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
import com.ixnonia.android.rider.room.entities.AgencyAlertsState
import com.ixnonia.android.rider.room.entities.AgencyInfo
import com.ixnonia.android.rider.room.entities.AgencyPreference
import io.reactivex.rxjava3.core.Observable
import kotlin.reflect.KClass

/**
 * Each method prepares its own statement on a connection that Room hands out, and each
 * hand-written statement is closed in a finally block so that a failing bind or step still
 * releases it.
 */
@Suppress("ktlint:standard:property-naming")
internal class AgencyPreferencesDaoImpl(
    __db: RoomDatabase,
) : AgencyPreferencesDao {
    /**
     * Every adapter and both queries share this instance, so the JSON written for bounds and
     * products is parsed back by the same converter pair.
     */
    private val converters = RoomTypeConverters()

    /**
     * Supplies the connections for all reads and writes; the constructor parameter of the same
     * name only sets it.
     */
    private val __db: RoomDatabase = __db

    /**
     * INSERT OR IGNORE skips, without error, any row that breaks a primary key or unique
     * constraint, so an existing row keeps its stored isVisible and showAlerts values and is not
     * overwritten.
     */
    private val __insertionAdapterOfAgencyPreference = object : EntityInsertAdapter<AgencyPreference>() {
        protected override fun createQuery(): String = "INSERT OR IGNORE INTO `agency_preferences` (`id`,`agencyName`,`agencyLongName`,`isVisible`,`showAlerts`,`isPublic`,`latitude`,`longitude`,`bounds`,`products`,`realtimeAgencyId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        // Placeholder numbers follow the column order in the INSERT text, so adding or reordering
        // a column means renumbering every bind below.
        protected override fun bind(statement: SQLiteStatement, entity: AgencyPreference) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindText(2, entity.agencyName)
            statement.bindText(3, entity.agencyLongName)
            // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers treat
            // any non-zero value as true.
            val _tmp: Int = if (entity.isVisible) 1 else 0
            statement.bindLong(4, _tmp.toLong())
            // Stored as the enum name, e.g. AgencyAlertsState.OFF becomes "OFF", which
            // alertsStateFromString maps back.
            val _tmpShowAlerts: String = alertsStateToString(entity.showAlerts)
            statement.bindText(5, _tmpShowAlerts)
            val _tmp_1: Int = if (entity.isPublic) 1 else 0
            statement.bindLong(6, _tmp_1.toLong())
            statement.bindDouble(7, entity.latitude)
            statement.bindDouble(8, entity.longitude)
            // A null from the converter is written as SQL NULL rather than as text.
            val _tmp_2: String? = converters.doublesToJson(entity.bounds)
            if (_tmp_2 == null) {
                statement.bindNull(9)
            } else {
                statement.bindText(9, _tmp_2)
            }
            val _tmp_3: String? = converters.stringsToJson(entity.products)
            if (_tmp_3 == null) {
                statement.bindNull(10)
            } else {
                statement.bindText(10, _tmp_3)
            }
            // realtimeAgencyId is optional: null becomes SQL NULL, and any other Int is widened to
            // Long for binding.
            if (entity.realtimeAgencyId == null) {
                statement.bindNull(11)
            } else {
                statement.bindLong(11, entity.realtimeAgencyId.toLong())
            }
        }
    }

    /**
     * Full-row update keyed on agencyName: it rewrites all eleven columns, id included, for the
     * row whose stored name equals the entity's name. With OR ABORT, a constraint violation raises
     * an error that ends the surrounding transaction.
     */
    private val __updateAdapterOfAgencyPreference = object : EntityDeleteOrUpdateAdapter<AgencyPreference>() {
        protected override fun createQuery(): String = "UPDATE OR ABORT `agency_preferences` SET `id` = ?,`agencyName` = ?,`agencyLongName` = ?,`isVisible` = ?,`showAlerts` = ?,`isPublic` = ?,`latitude` = ?,`longitude` = ?,`bounds` = ?,`products` = ?,`realtimeAgencyId` = ? WHERE `agencyName` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: AgencyPreference) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindText(2, entity.agencyName)
            statement.bindText(3, entity.agencyLongName)
            val _tmp: Int = if (entity.isVisible) 1 else 0
            statement.bindLong(4, _tmp.toLong())
            val _tmpShowAlerts: String = alertsStateToString(entity.showAlerts)
            statement.bindText(5, _tmpShowAlerts)
            val _tmp_1: Int = if (entity.isPublic) 1 else 0
            statement.bindLong(6, _tmp_1.toLong())
            statement.bindDouble(7, entity.latitude)
            statement.bindDouble(8, entity.longitude)
            val _tmp_2: String? = converters.doublesToJson(entity.bounds)
            if (_tmp_2 == null) {
                statement.bindNull(9)
            } else {
                statement.bindText(9, _tmp_2)
            }
            val _tmp_3: String? = converters.stringsToJson(entity.products)
            if (_tmp_3 == null) {
                statement.bindNull(10)
            } else {
                statement.bindText(10, _tmp_3)
            }
            if (entity.realtimeAgencyId == null) {
                statement.bindNull(11)
            } else {
                statement.bindLong(11, entity.realtimeAgencyId.toLong())
            }
            // Parameter 12 fills the WHERE clause with the same name bound at 2, so this update
            // can change other columns but never moves a row to a different name. If no row
            // matches, zero rows change and no error is raised.
            statement.bindText(12, entity.agencyName)
        }
    }

    /**
     * Partial update from AgencyInfo: isVisible and showAlerts are not in the SET list, so
     * refreshing agency details this way keeps the stored visibility and alerts values.
     */
    private val __updateAdapterOfAgencyInfo = object : EntityDeleteOrUpdateAdapter<AgencyInfo>() {
        protected override fun createQuery(): String = "UPDATE OR ABORT `agency_preferences` SET `id` = ?,`agencyName` = ?,`agencyLongName` = ?,`isPublic` = ?,`latitude` = ?,`longitude` = ?,`bounds` = ?,`products` = ?,`realtimeAgencyId` = ? WHERE `agencyName` = ?"

        // The numbering is shorter than in the full update: nine SET parameters, then the name for
        // the WHERE clause at 10.
        protected override fun bind(statement: SQLiteStatement, entity: AgencyInfo) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindText(2, entity.agencyName)
            statement.bindText(3, entity.agencyLongName)
            val _tmp: Int = if (entity.isPublic) 1 else 0
            statement.bindLong(4, _tmp.toLong())
            statement.bindDouble(5, entity.latitude)
            statement.bindDouble(6, entity.longitude)
            val _tmp_1: String? = converters.doublesToJson(entity.bounds)
            if (_tmp_1 == null) {
                statement.bindNull(7)
            } else {
                statement.bindText(7, _tmp_1)
            }
            val _tmp_2: String? = converters.stringsToJson(entity.products)
            if (_tmp_2 == null) {
                statement.bindNull(8)
            } else {
                statement.bindText(8, _tmp_2)
            }
            if (entity.realtimeAgencyId == null) {
                statement.bindNull(9)
            } else {
                statement.bindLong(9, entity.realtimeAgencyId.toLong())
            }
            statement.bindText(10, entity.agencyName)
        }
    }

    /**
     * Emits nothing, not an error, when no row has this name.
     */
    override fun getAgencyPreference(agencyName: String): Observable<AgencyPreference> {
        val _sql: String = "SELECT * FROM agency_preferences WHERE agencyName = ?"
        // The false flag runs the query outside a transaction. Room reruns this block and emits a
        // fresh value each time a write, such as setAgencyVisibility, invalidates
        // agency_preferences.
        return RxRoom.createObservable(__db, false, arrayOf("agency_preferences"), { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, agencyName)
                // Indexes are looked up by name because SELECT * returns columns in table order; a
                // missing column throws here instead of reading the wrong field.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfAgencyName: Int = getColumnIndexOrThrow(_stmt, "agencyName")
                val _columnIndexOfAgencyLongName: Int = getColumnIndexOrThrow(_stmt, "agencyLongName")
                val _columnIndexOfIsVisible: Int = getColumnIndexOrThrow(_stmt, "isVisible")
                val _columnIndexOfShowAlerts: Int = getColumnIndexOrThrow(_stmt, "showAlerts")
                val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "isPublic")
                val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
                val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
                val _columnIndexOfBounds: Int = getColumnIndexOrThrow(_stmt, "bounds")
                val _columnIndexOfProducts: Int = getColumnIndexOrThrow(_stmt, "products")
                val _columnIndexOfRealtimeAgencyId: Int = getColumnIndexOrThrow(_stmt, "realtimeAgencyId")
                val _result: AgencyPreference?
                if (_stmt.step()) {
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpAgencyName: String
                    _tmpAgencyName = _stmt.getText(_columnIndexOfAgencyName)
                    val _tmpAgencyLongName: String
                    _tmpAgencyLongName = _stmt.getText(_columnIndexOfAgencyLongName)
                    val _tmpIsVisible: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsVisible).toInt()
                    // Any non-zero stored value reads as true: 1 or 2 give true, and 0 gives
                    // false.
                    _tmpIsVisible = _tmp != 0
                    val _tmpShowAlerts: AgencyAlertsState
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfShowAlerts)
                    // Throws IllegalArgumentException when the stored text is not exactly ON, OFF
                    // or DEFAULT, so a lowercase or otherwise different value fails the whole
                    // query.
                    _tmpShowAlerts = alertsStateFromString(_tmp_1)
                    val _tmpIsPublic: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
                    _tmpIsPublic = _tmp_2 != 0
                    val _tmpLatitude: Double
                    _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                    val _tmpLongitude: Double
                    _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                    // The column is tested for NULL before getText, and null itself is passed to
                    // the converter, which decides what an absent list becomes.
                    val _tmpBounds: List<Double>?
                    val _tmp_3: String?
                    if (_stmt.isNull(_columnIndexOfBounds)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getText(_columnIndexOfBounds)
                    }
                    _tmpBounds = converters.jsonToDoubles(_tmp_3)
                    val _tmpProducts: List<String>?
                    val _tmp_4: String?
                    if (_stmt.isNull(_columnIndexOfProducts)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getText(_columnIndexOfProducts)
                    }
                    _tmpProducts = converters.jsonToStrings(_tmp_4)
                    val _tmpRealtimeAgencyId: Int?
                    if (_stmt.isNull(_columnIndexOfRealtimeAgencyId)) {
                        _tmpRealtimeAgencyId = null
                    } else {
                        _tmpRealtimeAgencyId = _stmt.getLong(_columnIndexOfRealtimeAgencyId).toInt()
                    }
                    _result = AgencyPreference(_tmpId, _tmpAgencyName, _tmpAgencyLongName,
                        _tmpIsVisible, _tmpShowAlerts, _tmpIsPublic, _tmpLatitude, _tmpLongitude,
                        _tmpBounds, _tmpProducts, _tmpRealtimeAgencyId)
                } else {
                    _result = null
                }
                _result
            } finally {
                // Runs on both normal return and exception, because every re-run of the query
                // prepares a new statement.
                _stmt.close()
            }
        })
    }

    /**
     * Emits the whole table as a list when subscribed and again after every change to
     * agency_preferences; an empty table emits an empty list.
     */
    override fun loadAll(): Observable<List<AgencyPreference>> {
        val _sql: String = "SELECT * FROM agency_preferences"
        return RxRoom.createObservable(__db, false, arrayOf("agency_preferences"), { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfAgencyName: Int = getColumnIndexOrThrow(_stmt, "agencyName")
                val _columnIndexOfAgencyLongName: Int = getColumnIndexOrThrow(_stmt, "agencyLongName")
                val _columnIndexOfIsVisible: Int = getColumnIndexOrThrow(_stmt, "isVisible")
                val _columnIndexOfShowAlerts: Int = getColumnIndexOrThrow(_stmt, "showAlerts")
                val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "isPublic")
                val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
                val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
                val _columnIndexOfBounds: Int = getColumnIndexOrThrow(_stmt, "bounds")
                val _columnIndexOfProducts: Int = getColumnIndexOrThrow(_stmt, "products")
                val _columnIndexOfRealtimeAgencyId: Int = getColumnIndexOrThrow(_stmt, "realtimeAgencyId")
                // The query has no ORDER BY, so the list comes back in whatever order SQLite
                // returns and callers should not rely on it.
                val _result: MutableList<AgencyPreference> = mutableListOf<AgencyPreference>()
                while (_stmt.step()) {
                    val _item: AgencyPreference
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpAgencyName: String
                    _tmpAgencyName = _stmt.getText(_columnIndexOfAgencyName)
                    val _tmpAgencyLongName: String
                    _tmpAgencyLongName = _stmt.getText(_columnIndexOfAgencyLongName)
                    val _tmpIsVisible: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsVisible).toInt()
                    _tmpIsVisible = _tmp != 0
                    val _tmpShowAlerts: AgencyAlertsState
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfShowAlerts)
                    _tmpShowAlerts = alertsStateFromString(_tmp_1)
                    val _tmpIsPublic: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsPublic).toInt()
                    _tmpIsPublic = _tmp_2 != 0
                    val _tmpLatitude: Double
                    _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                    val _tmpLongitude: Double
                    _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                    val _tmpBounds: List<Double>?
                    val _tmp_3: String?
                    if (_stmt.isNull(_columnIndexOfBounds)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getText(_columnIndexOfBounds)
                    }
                    _tmpBounds = converters.jsonToDoubles(_tmp_3)
                    val _tmpProducts: List<String>?
                    val _tmp_4: String?
                    if (_stmt.isNull(_columnIndexOfProducts)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getText(_columnIndexOfProducts)
                    }
                    _tmpProducts = converters.jsonToStrings(_tmp_4)
                    val _tmpRealtimeAgencyId: Int?
                    if (_stmt.isNull(_columnIndexOfRealtimeAgencyId)) {
                        _tmpRealtimeAgencyId = null
                    } else {
                        _tmpRealtimeAgencyId = _stmt.getLong(_columnIndexOfRealtimeAgencyId).toInt()
                    }
                    _item = AgencyPreference(_tmpId, _tmpAgencyName, _tmpAgencyLongName,
                        _tmpIsVisible, _tmpShowAlerts, _tmpIsPublic, _tmpLatitude, _tmpLongitude,
                        _tmpBounds, _tmpProducts, _tmpRealtimeAgencyId)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        })
    }

    /**
     * Inserts the whole list in one transaction. The IGNORE adapter skips conflicting rows, while
     * any other failure rolls back every row of this call.
     */
    override fun insertAll(preferences: List<AgencyPreference>) {
        performBlocking(__db, false, true) { _connection ->
            __insertionAdapterOfAgencyPreference.insert(_connection, preferences)
        }
    }

    /**
     * Changes only isVisible for the named agency; an unknown name updates nothing and raises no
     * error. Open Observables from the two queries emit again after the transaction commits.
     */
    override fun setAgencyVisibility(agencyName: String, visible: Boolean) {
        val _sql: String = "UPDATE agency_preferences SET isVisible = ? WHERE agencyName = ? "
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                val _tmp: Int = if (visible) 1 else 0
                _stmt.bindLong(_argIndex, _tmp.toLong())
                _argIndex = 2
                _stmt.bindText(_argIndex, agencyName)
                // step() executes the UPDATE; the count of changed rows is never read, so callers
                // cannot tell whether any row matched.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Follows the same pattern as setAgencyVisibility, writing the enum name (e.g. DEFAULT as
     * "DEFAULT") into showAlerts for the named agency.
     */
    override fun setAgencyAlertsState(agencyName: String, alertsState: AgencyAlertsState) {
        val _sql: String = "UPDATE agency_preferences SET showAlerts = ? WHERE agencyName = ? "
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                val _tmpAlertsState: String = alertsStateToString(alertsState)
                _stmt.bindText(_argIndex, _tmpAlertsState)
                _argIndex = 2
                _stmt.bindText(_argIndex, agencyName)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Overwrites the whole row whose agencyName matches, isVisible and showAlerts included, unlike
     * updateAgencyInfo.
     */
    override fun updateAgencyPreference(agencyPreference: AgencyPreference) {
        performBlocking(__db, false, true) { _connection ->
            __updateAdapterOfAgencyPreference.handle(_connection, agencyPreference)
        }
    }

    /**
     * Updates each AgencyInfo by name in one transaction; an entry with no matching row changes
     * nothing, and an empty list changes nothing.
     */
    override fun updateAgencyInfo(agencyPreferences: List<AgencyInfo>) {
        performBlocking(__db, false, true) { _connection ->
            __updateAdapterOfAgencyInfo.handleMultiple(_connection, agencyPreferences)
        }
    }

    /**
     * The default body runs inside this transaction, so any DAO calls it makes share one commit,
     * and a failure in any of them rolls back the rest.
     */
    override fun updateAllAgencies(preferences: List<AgencyPreference>) {
        // Runs the interface's default implementation inside a transaction.
        performBlocking(__db, false, true) { _ ->
            super@AgencyPreferencesDaoImpl.updateAllAgencies(preferences)
        }
    }

    /**
     * Keeps only the rows whose agencyName is in the list and deletes all others. The SQL is
     * rebuilt on each call with one placeholder per name, e.g. ["A", "B"] gives NOT IN (?,?). An
     * empty list gives NOT IN (), which SQLite treats as true for every row, so every row is
     * deleted.
     */
    override fun deleteExtraAgencies(agencyNamesToKeep: List<String>) {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM agency_preferences WHERE agencyName NOT IN (")
        appendPlaceholders(_stringBuilder, agencyNamesToKeep.size)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Bind indexes start at 1 and follow list order, matching the placeholders
                // appended above; a duplicate name simply repeats a value.
                for (_item: String in agencyNamesToKeep) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The when covers all three enum constants, so it needs no else branch; a new constant must be
     * added both here and in alertsStateFromString.
     */
    private fun alertsStateToString(alertsState: AgencyAlertsState): String {
        when (alertsState) {
            AgencyAlertsState.ON -> return "ON"
            AgencyAlertsState.OFF -> return "OFF"
            AgencyAlertsState.DEFAULT -> return "DEFAULT"
        }
    }

    /**
     * Matches, case-sensitively, only the exact names that alertsStateToString writes; any other
     * text throws IllegalArgumentException.
     */
    private fun alertsStateFromString(value: String): AgencyAlertsState = when (value) {
        "ON" -> AgencyAlertsState.ON
        "OFF" -> AgencyAlertsState.OFF
        "DEFAULT" -> AgencyAlertsState.DEFAULT
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " +
                value)
    }

    @Suppress("ConstPropertyName", "KotlinRedundantDiagnosticSuppress")
    public companion object {
        /**
         * Returns an empty list, because this DAO builds its own RoomTypeConverters instead of
         * asking the database for converter instances.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
