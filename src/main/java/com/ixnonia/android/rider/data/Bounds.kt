/*
 * Bounds is a latitude/longitude box with an intersection test and Parcelable support. The list
 * constructor accepts the API's four-value array, and the intersection test allows either box to
 * wrap across the ±180° longitude line. The parcel holds the four doubles in constructor order.
 */
package com.ixnonia.android.rider.data

import android.os.Parcel
import android.os.Parcelable

data class Bounds(
    var southLat: Double,
    var westLng: Double,
    var northLat: Double,
    var eastLng: Double
) : Parcelable {
    /**
     * Expects the order [south, west, north, east], so [10.0, 20.0, 11.0, 21.0] gives southLat 10,
     * westLng 20, northLat 11 and eastLng 21. Any other size throws.
     */
    constructor(bounds: List<Double>) : this(0.0, 0.0, 0.0, 0.0) {
        if (bounds.size != 4) {
            throw IllegalStateException("Bounds must have 4 values, check the API response")
        }
        southLat = bounds[0]
        westLng = bounds[1]
        northLat = bounds[2]
        eastLng = bounds[3]
    }
    fun doesIntersect(bounds: Bounds) = doesIntersect(this, bounds)

    // Bounds crossing the antimeridian are split into two halves before comparing.
    private fun doesIntersect(b1: Bounds, b2: Bounds): Boolean {
        // A box with west greater than east wraps. For example, west 170 and east -170 is tested
        // as [170, 180] or [-180, -170].
        if (b1.westLng > b1.eastLng) {
            return doesIntersect(b1.copy(eastLng = 180.0), b2)
                || doesIntersect(b1.copy(westLng = -180.0), b2)
        }
        if (b2.westLng > b2.eastLng) {
            return doesIntersect(b1, b2.copy(eastLng = 180.0))
                || doesIntersect(b1, b2.copy(westLng = -180.0))
        }
        // Two boxes are disjoint only when one lies wholly beyond the other on either axis.
        // Because the check uses > rather than >=, boxes that share an edge count as intersecting.
        return !(b1.westLng > b2.eastLng || b2.westLng > b1.eastLng)
            && !(b1.southLat > b2.northLat || b2.southLat > b1.northLat)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeDouble(southLat)
            writeDouble(westLng)
            writeDouble(northLat)
            writeDouble(eastLng)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Bounds> {
        override fun createFromParcel(parcel: Parcel) = Bounds(
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble()
        )

        override fun newArray(size: Int): Array<Bounds?> {
            return arrayOfNulls(size)
        }
    }
}
