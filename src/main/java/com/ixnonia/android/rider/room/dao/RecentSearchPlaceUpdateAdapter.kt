/*
 * Writes changes to a PlaceEntity back into its row in the recent_autocomplete_places table,
 * finding the row by place_id. createQuery supplies an UPDATE with seven placeholders, and bind
 * fills them in order from the entity; Room's adapter prepares the SQL and calls bind for each
 * entity it handles.
 */
package com.ixnonia.android.rider.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.ixnonia.android.rider.room.entities.PlaceEntity

/**
 * Updates a stored recent place by its id; the time it was added is left unchanged.
 */
class RecentSearchPlaceUpdateAdapter : EntityDeleteOrUpdateAdapter<PlaceEntity>() {
    /**
     * OR ABORT makes a constraint violation stop this statement with an error instead of replacing
     * rows. place_id is both set and matched, so the row keeps its id.
     */
    override fun createQuery(): String =
        "UPDATE OR ABORT `recent_autocomplete_places` SET `place_id` = ?,`name` = ?,`address` = ?,`latitude` = ?,`longitude` = ?,`country` = ? WHERE `place_id` = ?"

    protected override fun bind(
        statement: SQLiteStatement,
        entity: PlaceEntity,
    ) {
        // placeId fills placeholder 1, the SET value, and placeholder 7, the WHERE match; both
        // come from the same field.
        statement.bindText(1, entity.placeId)
        // The nullable fields go through bindNull because bindText and bindDouble take non-null
        // values.
        val _tmpName: kotlin.String? = entity.name
        if (_tmpName == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmpName)
        }
        val _tmpAddress: kotlin.String? = entity.address
        if (_tmpAddress == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, _tmpAddress)
        }
        val _tmpLatitude: kotlin.Double? = entity.latitude
        if (_tmpLatitude == null) {
            statement.bindNull(4)
        } else {
            statement.bindDouble(4, _tmpLatitude)
        }
        val _tmpLongitude: kotlin.Double? = entity.longitude
        if (_tmpLongitude == null) {
            statement.bindNull(5)
        } else {
            statement.bindDouble(5, _tmpLongitude)
        }
        val _tmpCountry: kotlin.String? = entity.country
        if (_tmpCountry == null) {
            statement.bindNull(6)
        } else {
            statement.bindText(6, _tmpCountry)
        }
        statement.bindText(7, entity.placeId)
    }
}
