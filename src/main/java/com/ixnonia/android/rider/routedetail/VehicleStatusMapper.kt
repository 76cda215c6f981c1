/*
 * Converts a vehicle statuses response into VehicleStatus objects tagged with the given route and
 * direction. toVehicleStatusList passes each vehicle through toVehicleStatus and keeps only those
 * whose position could be read.
 */
package com.ixnonia.android.rider.routedetail

import com.google.android.gms.maps.model.LatLng
import com.ixnonia.android.rider.api.ixnonia.response.VehicleStatusesResponse
import com.ixnonia.android.rider.data.VehicleStatus
import javax.inject.Inject

class VehicleStatusMapper @Inject constructor() {

    fun toVehicleStatus(
        response: VehicleStatusesResponse.VehicleResponse,
        routeId: Int,
        directionId: Int
    ): VehicleStatus? {
        val position = response.position
        // Only a two-element position becomes a LatLng, with index 0 as latitude and index 1 as
        // longitude; any other size yields null.
        return if (position.size == 2) {
            val latLngPosition =
                LatLng(position[0].toDouble(), position[1].toDouble())
            VehicleStatus(
                response.id,
                response.callName,
                response.heading,
                latLngPosition,
                routeId,
                directionId,
                response.load
            )
        } else {
            null
        }
    }

    fun toVehicleStatusList(
        response: VehicleStatusesResponse,
        routeId: Int,
        directionId: Int
    ): List<VehicleStatus> {
        // mapNotNull drops the nulls, so an empty or entirely invalid vehicle list gives an empty
        // list.
        return response.vehicles
            .mapNotNull { vehicleResponse ->
                toVehicleStatus(vehicleResponse, routeId, directionId)
            }
    }
}
