/*
 * Converts a route from the feed response into the app's Route model, turning the raw bounds array
 * into Bounds and the color string into a color int plus its contrasting ColorGroup. The data
 * class itself only holds the converted values.
 */
package com.ixnonia.android.rider.data

import com.ixnonia.android.rider.api.ixnonia.response.FeedsRoutesResponse
import com.ixnonia.android.rider.util.ColorResolver

data class Route(
    val id: Int,
    val agencyId: Int,
    val longName: String,
    val shortName: String,
    val color: Int,
    val contrastingColorGroup: ColorGroup,
    val bounds: Bounds?,
    val stopIds: List<Int>,
    val segmentIds: List<Int>,
    val isActive: Boolean
) {
    companion object {
        fun from(routeResponse: FeedsRoutesResponse.RouteResponse, colorUtils: ColorResolver): Route {
            // Reads indexes 0 to 3 in order, so a non-null bounds array must hold at least four
            // values, while a null one gives null bounds.
            val bounds = routeResponse.bounds?.let {
                Bounds(
                    it[0].toDouble(),
                    it[1].toDouble(),
                    it[2].toDouble(),
                    it[3].toDouble()
                )
            }
            // Copies the stop ids into a new list of their own.
            val stopIds = ArrayList<Int>().apply { for (id in routeResponse.stopIds) { add(id) } }
            // Segment ids are not read from the response; every converted route gets an empty
            // list.
            val segmentIds = emptyList<Int>()
            val color = colorUtils.parseColorOrDefault(routeResponse.color)
            // The group comes from the resolved color int, not from the raw response string.
            val contrastingColorGroup = colorUtils.getColorGroup(color)
            return Route(
                id = routeResponse.id,
                agencyId = routeResponse.agencyId,
                longName = routeResponse.longName,
                shortName = routeResponse.shortName,
                color = color,
                contrastingColorGroup = contrastingColorGroup,
                bounds = bounds,
                stopIds = stopIds,
                segmentIds = segmentIds,
                isActive = routeResponse.isActive
            )
        }
    }
}
