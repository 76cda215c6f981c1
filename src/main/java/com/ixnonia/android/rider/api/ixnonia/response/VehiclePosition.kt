/*
 * Holds a vehicle's call name, position and heading. The no-argument constructor starts from an
 * empty name, a (0.0, 0.0) coordinate and heading 0.0 so the fields can be set one by one, while
 * the three-argument constructor sets them all at once. equals and hashCode use all three fields.
 */
package com.ixnonia.android.rider.api.ixnonia.response

import com.ixnonia.android.rider.api.ixnonia.common.Coordinate

public class VehiclePosition() {

    var callName: String = ""
    var position: Coordinate = Coordinate(0.0, 0.0)
    var heading: Double = 0.0

    constructor(callName: String, position: Coordinate, heading: Double) : this() {
        this.callName = callName
        this.position = position
        this.heading = heading
    }

    override fun equals(other: Any?): Boolean {
        return other is VehiclePosition &&
            other.callName == callName &&
            other.position == position &&
            other.heading == heading
    }

    override fun hashCode(): Int {
        var result = callName.hashCode()
        result += position.hashCode()
        result += heading.hashCode()
        return result
    }

}
