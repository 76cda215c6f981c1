/*
 * Holds routes and stops as arrays, with each route naming stop ids through the JSON field stops.
 * Each class overrides equals, hashCode and toString so arrays are compared and printed by content
 * rather than by reference. getLatLng turns a stop's two-number position into a map point, and
 * fails on any other length.
 */
package com.ixnonia.android.rider.api.ixnonia.response

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

data class FeedsRoutesResponse(
  val routes: Array<RouteResponse>,
  val stops: Array<StopResponse>
) {
  data class RouteResponse(
    val agencyId: Int,
    val id: Int,
    val longName: String,
    val shortName: String,
    val color: String,
    val isActive: Boolean,
    val bounds: DoubleArray?,
    @field:SerializedName("stops")
    val stopIds: IntArray,
    /** The route's shape as encoded polylines, which the routes tab draws. */
    val polylines: List<String> = emptyList(),
    /** The route's agency, whose long name the routes tab lists under the route. */
    val agency: RouteDetail.RouteAgency? = null
  ) {
    /**
     * polylines and agency are not compared, so two routes that differ only in those count as
     * equal.
     */
    override fun equals(other: Any?): Boolean =
      if (other == null || other !is RouteResponse) {
        false
      } else {
        other.agencyId == agencyId && other.id == id && other.longName == longName &&
          other.shortName == shortName && other.color == color &&
          other.isActive == isActive && other.bounds.contentEquals(bounds) &&
          other.stopIds.contentEquals(stopIds)
      }

    /**
     * Sums each field's hash rather than multiplying, so swapping agencyId and id gives the same
     * result. 1231 and 1237 are the values Boolean.hashCode uses. polylines and agency stay out,
     * matching equals.
     */
    override fun hashCode(): Int {
      var result = agencyId
      result += id
      result = result + longName.hashCode()
      result = result + shortName.hashCode()
      result = result + color.hashCode()
      result = result + if (isActive) 1231 else 1237
      result += bounds?.contentHashCode() ?: 0
      result += stopIds.contentHashCode()
      return result
    }

    override fun toString(): String = "RouteResponse(agencyId=$agencyId, id=$id, longName=$longName, " +
      "shortName=$shortName, color=$color, isActive=$isActive, bounds=${bounds?.contentToString()}, " +
      "stopIds=${stopIds.contentToString()})"
  }

  data class StopResponse(
    val id: Int,
    val rawStopId: Int,
    val name: String,
    val position: DoubleArray
  ) {
    /**
     * rawStopId is left out of equality and hashCode, though toString prints it.
     */
    override fun equals(other: Any?): Boolean =
      if (other == null || other !is StopResponse) {
        false
      } else {
        other.id == id && other.name == name && other.position.contentEquals(position)
      }

    /**
     * LatLng takes latitude then longitude, so position[0] is read as latitude; [1.0, 2.0] gives
     * LatLng(1.0, 2.0), while a one- or three-value array throws IllegalStateException.
     */
    fun getLatLng(): LatLng = if (position.size != 2) {
      throw IllegalStateException("Stop does not have exactly two points in its position, can't create LatLng")
    } else {
      LatLng(position[0], position[1])
    }

    override fun hashCode(): Int {
      var result = id
      result += name.hashCode()
      result += position.contentHashCode()
      return result
    }

    override fun toString(): String = "StopResponse(id=$id, rawStopId=$rawStopId, name=$name, " +
      "position=${position.contentToString()})"
  }

  override fun equals(other: Any?): Boolean =
    if (other == null || other !is FeedsRoutesResponse) {
      false
    } else {
      other.routes.contentEquals(routes) && other.stops.contentEquals(stops)
    }

  /**
   * Adds the two content hashes, so arrays with equal contents give equal hashes, as equals
   * requires.
   */
  override fun hashCode(): Int {
    var result = routes.contentHashCode()
    result += stops.contentHashCode()
    return result
  }

  override fun toString(): String = "FeedsRoutesResponse(routes=${routes.contentToString()}, " +
    "stops=${stops.contentToString()})"
}
