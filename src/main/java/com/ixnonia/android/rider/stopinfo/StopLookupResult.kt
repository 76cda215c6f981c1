/*
 * Describes the state of a stop lookup: idle, loading, found with a position, or not found. Every
 * state carries an id, a raw id and a name.
 */
package com.ixnonia.android.rider.stopinfo

import com.google.android.gms.maps.model.LatLng

sealed class StopLookupResult(val id: Int, open val rawId: Int, val name: String) {

    /**
     * Placeholder values fill the base fields. Equality goes by type alone, so every IdleResult
     * equals every other.
     */
    class IdleResult : StopLookupResult(-1, -1, "") {
        override fun equals(other: Any?): Boolean = other is IdleResult

        override fun hashCode(): Int = IdleResult::class.java.hashCode()
    }

    /**
     * As data classes, Loading and NotFound compare by id, raw id and name; Success also compares
     * its latLng.
     */
    data class Loading(
        private val _id: Int,
        override val rawId: Int,
        val _name: String
    ) : StopLookupResult(_id, rawId, _name)

    data class Success(
        private val _id: Int,
        override val rawId: Int,
        val _name: String,
        val latLng: LatLng
    ) : StopLookupResult(_id, rawId, _name)

    data class NotFound(
        private val _id: Int,
        override val rawId: Int,
        val _name: String
    ) : StopLookupResult(_id, rawId, _name)
}
