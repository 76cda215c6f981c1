/*
 * Turns a RouteDetailState into everything the route detail screen shows: visibility flags, title
 * and description text, colors, tinted icons, a map camera action, vehicle and stop markers, route
 * polylines and one list row per stop. Each method reads the state it is given and asks the
 * injected helpers for colors, strings, drawables, decoded paths and nearby stops; the class keeps
 * no state of its own, so the methods can be called in any order. getStopItems is the heaviest
 * path: it joins scheduled arrivals and service alerts to each stop, and buildAlertSummary uses
 * compareAlerts to pick the alert whose icon and colors stand for the row.
 */
package com.ixnonia.android.rider.routedetail

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import app.di.FeatureScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.ArrivalsResponse
import com.ixnonia.android.rider.api.ixnonia.response.FeedsRoutesResponse
import com.ixnonia.android.rider.data.LatLngAndZoom
import com.ixnonia.android.rider.data.NearbyStop
import com.ixnonia.android.rider.data.ServiceAnnouncement
import com.ixnonia.android.rider.data.VehicleStatus
import com.ixnonia.android.rider.routedetail.DisplayMode.LIST_DISPLAY_MODE
import com.ixnonia.android.rider.routedetail.DisplayMode.MAP_DISPLAY_MODE
import com.ixnonia.android.rider.routedetail.RouteDetailState.MapAction
import com.ixnonia.android.rider.sources.RouteStateTracker.RouteState.LoadingState
import com.ixnonia.android.rider.sources.RouteStateTracker.RouteState.Success
import com.ixnonia.android.rider.stopinfo.NearbyStopCalculator
import com.ixnonia.android.rider.stopmarkers.StopMarker.NamedStopMarker
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.PathDecoder
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.VehicleMarkerFactory
import java.util.Date
import javax.inject.Inject

/**
 * Maps a RouteDetailState to view values; getters return empty, null, GONE or default colors until
 * routeState is a Success.
 */
@FeatureScope
class RouteDetailPresenter2 @Inject constructor(
    private val nearbyStopConverter: NearbyStopCalculator,
    private val vehicleMarkerUtil: VehicleMarkerFactory,
    private val colorUtils: ColorResolver,
    private val drawableUtils: DrawableUtils,
    private val resources: Resources,
    private val polylineDecoder: PathDecoder,
    private val stringFormatUtils: LocalizedFormatter,
) {

    /**
     * Null both when the route has not loaded and when the loaded route has no url.
     */
    fun getRouteUrl(state: RouteDetailState): String? {
        return (state.routeState as? Success)?.routeDetail?.url
    }

    /**
     * Any display mode other than LIST shows the map, so the map and list visibilities stay
     * mutually exclusive.
     */
    fun getMapVisibility(state: RouteDetailState): Int {
        return if (state.displayMode == LIST_DISPLAY_MODE) View.GONE else View.VISIBLE
    }

    fun getListVisibility(state: RouteDetailState): Int {
        return if (state.displayMode == LIST_DISPLAY_MODE) View.VISIBLE else View.GONE
    }

    /**
     * Visible only for LoadingState; every other route state hides it.
     */
    fun getAlertVisibility(state: RouteDetailState): Int {
        return if (state.routeState is LoadingState) View.VISIBLE else View.GONE
    }

    /**
     * isNullOrBlank hides whitespace-only descriptions such as "  ", which getDescription2 would
     * still return.
     */
    fun getDescriptionVisibility(state: RouteDetailState): Int {
        return with((state.routeState as? Success)?.routeDetail?.description) {
            if (isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    fun getRouteDetailVisibility(state: RouteDetailState): Int {
        return if (state.routeState is Success) View.VISIBLE else View.GONE
    }

    /**
     * Uses isNullOrEmpty rather than isNullOrBlank, so a whitespace-only url still shows the
     * website entry.
     */
    fun getWebsiteVisibility(state: RouteDetailState): Int {
        return with(state.routeState as? Success) {
            if (this?.routeDetail?.url.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Example: shortName "10" and longName "Main St" give "10: Main St"; a blank or null shortName
     * gives just "Main St".
     */
    fun getRouteTitle(state: RouteDetailState): String {
        return with(state.routeState as? Success) {
            if (this != null) {
                val routeDetail = routeDetail
                if (routeDetail.shortName.isNullOrBlank()) {
                    routeDetail.longName
                } else {
                    "${routeDetail.shortName}: ${routeDetail.longName}"
                }
            } else {
                ""
            }
        }
    }

    /**
     * A loaded route always goes through parseColorOrDefault, and that helper handles a bad or
     * missing color string; the defaultRouteColor resource is used only when no route is loaded.
     */
    fun getRouteColor(state: RouteDetailState): Int {
        return with (state.routeState as? Success) {
            this?.let { colorUtils.parseColorOrDefault(it.routeDetail.color) } ?: colorUtils.getColor(R.color.defaultRouteColor)
        }
    }

    /**
     * Returns 0 when nothing is loaded or the color string is null; as an ARGB int, 0 is fully
     * transparent.
     */
    fun getSecondaryColor(state: RouteDetailState): Int {
        return with(state.routeState as? Success) {
            this?.routeDetail?.color?.let {
                val parsedColor = colorUtils.parseColorOrDefault(it)
                colorUtils.getColorGroup(parsedColor).secondary
            } ?: 0
        }
    }

    /**
     * Tinted with getRoutePrimaryColor, so it falls back to the brand color when the route has no
     * color.
     */
    fun getRouteIcon(state: RouteDetailState): Drawable {
        return drawableUtils.newBuilder(R.drawable.ic_bus_on).tint(getRoutePrimaryColor(state)).getDrawable()
    }

    /**
     * Unlike getRouteColor, a null color string skips parsing and goes straight to the
     * ixnonia_brand resource.
     */
    fun getRoutePrimaryColor(state: RouteDetailState): Int {
        return with(state.routeState as? Success) {
            this?.routeDetail?.color?.let {
                val parsedColor = colorUtils.parseColorOrDefault(it)
                colorUtils.getColorGroup(parsedColor).primary
            } ?: colorUtils.getColor(R.color.ixnonia_brand)
        }
    }

    /**
     * The loaded branch derives the color from the fixed actionBar resource, not from the route's
     * own color.
     */
    fun getActionColor(state: RouteDetailState): Int {
        return with(state.routeState as? Success) {
            if (this != null) {
                val actionColor = colorUtils.getColor(R.color.actionBar)
                colorUtils.getColorGroup(actionColor).primary
            } else {
                colorUtils.getColor(R.color.routeWebLinkDefaultColor)
            }
        }
    }

    /**
     * Returns null unless the route is a Success and routeLoaded is set. It zooms to the selected
     * stop only when routeLoaded is false and that stop is on this route; otherwise it frames the
     * whole route.
     */
    fun getRouteCameraUpdate(state: RouteDetailState): MapAction? {
        val routeStateContent = state.routeState
        val routeLoaded = state.routeLoaded
        return if (routeStateContent is Success && routeLoaded != null) {
            val routeDetail = routeStateContent.routeDetail
            val hasSelectedStop = routeDetail.stops.any { it.id == state.selectedStop?.id }
            if (!routeLoaded && hasSelectedStop) {
                // Yields null, so no camera move, if the matching stop has no latLng.
                getNearestStopLocation(state)?.let {
                    MapAction.ZoomToStop(it)
                }
            } else {
                // bounds is read as [swLat, swLng, neLat, neLng] and must hold at least four
                // values; LatLngBounds rejects a southwest latitude above the northeast latitude.
                MapAction.RouteBounds(LatLngBounds(
                    LatLng(
                        routeDetail.bounds[0],
                        routeDetail.bounds[1]
                    ),
                    LatLng(
                        routeDetail.bounds[2],
                        routeDetail.bounds[3]
                    )
                ))
            }
        } else {
            null
        }
    }

    /**
     * Takes the first route stop whose id matches the selected stop and pairs its position with a
     * fixed zoom of 14.
     */
    fun getNearestStopLocation(state: RouteDetailState): LatLngAndZoom? {
        return with(state.routeState as? Success) {
            if (this != null) {
                val stopLocation = routeDetail.stops.find { it.id == state.selectedStop?.id }?.latLng
                if (stopLocation != null) {
                    val zoomLevel = 14F
                    LatLngAndZoom(stopLocation, zoomLevel)
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    /**
     * The color int becomes unprefixed lowercase hex with no leading zeros: 0xFF00A0E0 gives
     * "ff00a0e0", but 0x0000FF gives only "ff".
     */
    fun getVehicleMarkers(vehicleStatuses: List<VehicleStatus>): List<MarkerOptions> {
        return vehicleStatuses.map {
            val vehicleDetails = VehicleMarkerFactory.VehicleMarkerDetails(
                it.position,
                it.heading.toFloat(),
                Integer.toHexString(it.color),
                it.callName
            )
            vehicleMarkerUtil.createMarkerOptions(vehicleDetails)
        }
    }

    /**
     * Markers cover only the stops from getNearbyStops, so this stays null without a user
     * location. stopIndex receives the parsed route color and routeIndex its group's primary.
     */
    fun getStopMarkers(state: RouteDetailState): List<NamedStopMarker>? {
        return with(state.routeState as? Success) {
            if (this != null) {
                val color = colorUtils.parseColorOrDefault(routeDetail.color)
                val parsedColor = colorUtils.getColorGroup(color)
                getNearbyStops(state)?.map { nearbyStop ->
                    NamedStopMarker(
                        nearbyStop.id,
                        nearbyStop.rawStopId,
                        nearbyStop.name,
                        nearbyStop.position,
                        selected = nearbyStop.id == state.selectedStop?.id,
                        stopIndex = color,
                        routeIndex = parsedColor.primary
                    )
                }
            } else {
                null
            }
        }
    }

    /**
     * Repacks the route's stops as StopResponse values because the calculator takes a response
     * array; null without both a user location and a loaded route.
     */
    fun getNearbyStops(state: RouteDetailState): List<NearbyStop>? {
        val userLocation = state.userLocation
        val routeState = state.routeState
        return if (userLocation != null && routeState is Success) {
            nearbyStopConverter.findNearbyStopsFromResponses(
                userLocation,
                routeState.routeDetail.stops.map { FeedsRoutesResponse.StopResponse(it.id, it.rawStopId, it.name, it.position) }.toTypedArray()
            )
        } else {
            null
        }
    }

    /**
     * Builds one row per route stop, in the route's stop order, and returns an empty list until
     * the route loads.
     */
    fun getStopItems(state: RouteDetailState): List<RouteDetailRow> {
        val routeStateContent = state.routeState
        if (routeStateContent !is Success) {
            return emptyList()
        }
        val routeDetail = routeStateContent.routeDetail
        val routeColor = colorUtils.parseColorOrDefault(routeDetail.color)

        return state.arrivals
            .filter { it.type == ArrivalsResponse.Type.SCHEDULED }
            .groupBy { it.stopId }
            .let { arrivals ->
                routeDetail.stops.map { stop ->
                    val arrivalsForStops = arrivals[stop.id]
                    // Arrival timestamps are in seconds
                    val arrivalTimes = arrivalsForStops?.map {
                        // Seconds are scaled to milliseconds for Date; a timestamp of 90 becomes
                        // Date(90000) before formatting as "h:mm a".
                        with(Date(1000 * it.timestamp)) {
                            stringFormatUtils.formatDatePattern(this, "h:mm a")
                        }
                    } ?: emptyList()

                    // An alert applies to this stop if it names the whole route or this particular
                    // stop, so route-wide alerts appear on every row.
                    val serviceAlertsForThisStop = state.serviceAlerts.filter {
                        it.routeIds.contains(routeDetail.id) ||
                        it.stopIds.contains(stop.id)
                    }

                    // Counts 1 to 3 put each time into the announcement; any other count, zero
                    // included, uses the string that takes only the stop name.
                    val arrivalsAnnouncement = when(arrivalTimes.size) {
                        1 -> stringFormatUtils.getFormattedString(R.string.arrival_times_with_stop_one_arrival, stop.name, arrivalTimes[0])
                        2 -> stringFormatUtils.getFormattedString(R.string.arrival_times_with_stop_two_arrivals, stop.name, arrivalTimes[0], arrivalTimes[1])
                        3 -> stringFormatUtils.getFormattedString(R.string.arrival_times_with_stop_three_arrivals, stop.name, arrivalTimes[0], arrivalTimes[1], arrivalTimes[2])
                        else -> stringFormatUtils.getFormattedString(R.string.arrival_times_with_stop_four_or_more_arrivals, stop.name)
                    }

                    val hasServiceAlerts = serviceAlertsForThisStop.isNotEmpty()
                    val alertAnnouncement = if (!hasServiceAlerts) {
                        ""
                    } else {
                        // The plural suffix is appended straight after the arrival text; this code
                        // adds no separator.
                        stringFormatUtils.formatPlural(R.plurals.arrival_times_with_stop_those_alert_suffix, serviceAlertsForThisStop.size)
                    }

                    val fullAnnouncement = "$arrivalsAnnouncement$alertAnnouncement"
                    val alertSummary = buildAlertSummary(serviceAlertsForThisStop)

                    RouteDetailRow(
                        routeColor,
                        stop.name,
                        arrivalTimes,
                        fullAnnouncement,
                        serviceAlertsForThisStop,
                        alertSummary.icon,
                        alertSummary.backgroundColor,
                        alertSummary.foregroundColor,
                        alertSummary.visibility,
                        stop.id
                    )
                }
            }

    }

    /**
     * Returns the default view model for an empty list. Otherwise the alerts are sorted with
     * compareAlerts and the first one sets the background color, and that color's group primary
     * sets the foreground.
     */
    fun buildAlertSummary(
        serviceAlerts: List<ServiceAnnouncement.FixedRouteServiceAlert>
    ): ServiceAlertCheeseballViewModel {
        if (serviceAlerts.isEmpty()) {
            return ServiceAlertCheeseballViewModel()
        }
        val sortedAlerts = serviceAlerts.sortedWith { first, second -> compareAlerts(first, second) }
        val topPriorityAlert = sortedAlerts.first()
        val priorityIcon = topPriorityAlert.cause.icon
        // Several alerts show the generic ic_unknown icon instead of the top alert's cause icon.
        val summaryIcon = if (sortedAlerts.size > 1) R.drawable.ic_unknown else priorityIcon
        val iconBackgroundColor = colorUtils.getColor(topPriorityAlert.priority.color)
        return ServiceAlertCheeseballViewModel(
            summaryIcon,
            iconBackgroundColor,
            colorUtils.getColorGroup(iconBackgroundColor).primary,
            View.VISIBLE
        )
    }

    /**
     * Each encoded polyline becomes its own geodesic PolylineOptions, drawn in the route color at
     * alpha 0.7 with a width taken from a dimension resource in pixels.
     */
    fun getPolylineOptions(state: RouteDetailState): List<PolylineOptions>? {
        return (state.routeState as? Success)?.let { routeState ->
            val routeDetail = routeState.routeDetail
            val translucentColor = colorUtils.parseColorWithAlpha(routeDetail.color, polylineAlpha)

            val polylineWidth = resources.getDimensionPixelSize(R.dimen.route_polyline_width)
            routeDetail.polylines.map { encodedLine ->
                PolylineOptions()
                    .addAll(polylineDecoder.decodePath(encodedLine))
                    .geodesic(true)
                    .color(translucentColor)
                    .width(polylineWidth.toFloat())
            }
        }
    }

    fun getDescription2(state: RouteDetailState): String {
        return (state.routeState as? Success)?.routeDetail?.description ?: ""
    }

    fun getAgencyName(state: RouteDetailState): String {
        return (state.routeState as? Success)?.routeDetail?.agency?.longName ?: ""
    }

    /**
     * The label names the mode the button switches to: map mode shows the list text, and the other
     * mode shows the map text. The !! throws if the helper returns null.
     */
    fun getModeButtonLabel(state: RouteDetailState): String {
        return if (state.displayMode == MAP_DISPLAY_MODE) {
            stringFormatUtils.getResourceString(R.string.route_detail_list_button_text)!!
        } else {
            stringFormatUtils.getResourceString(R.string.route_detail_map_button_text)!!
        }
    }

    fun getModeButtonDescription(state: RouteDetailState): String {
        val contentDescription = if (state.displayMode == MAP_DISPLAY_MODE) {
            stringFormatUtils.getResourceString(R.string.route_detail_list_button_text)
        } else {
            stringFormatUtils.getResourceString(R.string.route_detail_map_button_text)
        }

        // The same mode text is put into switch_mode_button_desc; only the final formatted result
        // is asserted non-null.
        return stringFormatUtils.getFormattedString(R.string.switch_mode_button_desc, contentDescription)!!
    }

    /**
     * Like the label, the icon shows the mode the button switches to, tinted with the route's
     * primary color.
     */
    fun getModeIcon(state: RouteDetailState): Drawable {
        val iconResId = if (state.displayMode == MAP_DISPLAY_MODE) {
            R.drawable.ic_list
        } else {
            R.drawable.ic_map
        }
        return drawableUtils.newBuilder(iconResId).tint(getRoutePrimaryColor(state)).getDrawable()
    }

    fun getRouteLoadedFlag(state: RouteDetailState): Int {
        return if (state.routeState is Success) 1 else 0
    }

    /**
     * True while loading, or when the route is a Success and routeLoaded is explicitly false. A
     * null routeLoaded and every other route state give false.
     */
    fun isRouteLoadingOrFailed(state: RouteDetailState): Boolean {
        val routeLoaded =
            state.routeState is Success
                    && state.routeLoaded == false

        val loadingContent = state.routeState is LoadingState

        return routeLoaded || loadingContent
    }

    companion object {
        /**
         * Comparator for sortedWith: a negative result places a before b.
         */
        fun compareAlerts(a: ServiceAnnouncement.FixedRouteServiceAlert, b: ServiceAnnouncement.FixedRouteServiceAlert): Int {
            return compareByPriorityAndStart(a, b)
        }

        private fun compareByPriorityAndStart(a: ServiceAnnouncement.FixedRouteServiceAlert, b: ServiceAnnouncement.FixedRouteServiceAlert): Int {
            // The arguments are swapped to sort in descending order: the greater priority value
            // comes first, and within equal priority the later startAt comes first.
            return if (a.priority == b.priority) {
                b.startAt.compareTo(a.startAt)
            } else {
                b.priority.compareTo(a.priority)
            }
        }

        /**
         * Alpha applied to the route polyline color
         */
        private val polylineAlpha = 0.7F
    }
}
