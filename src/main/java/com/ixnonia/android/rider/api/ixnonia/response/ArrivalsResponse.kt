/*
 * Models arrivals read with Gson; equals, hashCode and toString are overridden so two responses
 * match when their arrays hold equal arrivals in the same order, not only the same array instance.
 */
package com.ixnonia.android.rider.api.ixnonia.response

import com.google.gson.annotations.SerializedName

data class ArrivalsResponse(var arrivals: Array<EstimatedArrival>) {

  enum class Type {
    /**
     * Gson reads the JSON value vehicle-based as PREDICTED and schedule-based as SCHEDULED.
     */
    @SerializedName("vehicle-based")
    PREDICTED,

    @SerializedName("schedule-based")
    SCHEDULED;
  }

  data class EstimatedArrival(
    var vehicleId: Int,
    var routeId: Int,
    var stopId: Int,
    val rawStopId: Int,
    var tripId: Int?,
    var callName: String?,
    var timestamp: Long,
    var type: Type
  )

  override fun toString(): String {
    return "ArrivalsResponse(arrivals=${arrivals.contentToString()})"
  }

  override fun equals(other: Any?): Boolean =
    if (other == null || other !is ArrivalsResponse) {
      false
    } else {
      other.arrivals.contentEquals(arrivals)
    }

  override fun hashCode(): Int = arrivals.contentHashCode()
}
