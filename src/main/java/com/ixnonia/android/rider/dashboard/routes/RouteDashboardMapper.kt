/*
 * Turns the dashboard's RoutesState into what the route map screen shows: View visibility
 * constants, label strings, camera targets, Google Maps marker and polyline options, and route
 * list rows. Most methods read one RoutesState and branch on comparisonState (Loading, Success or
 * Empty), so callers can invoke them in any order for each new state. Two paths are reactive:
 * mapVotingLocations turns a stream of voting locations into dialog parameters, and
 * getVehicleMarkers polls the vehicle status API at a remotely configured interval. Shared state
 * is limited to colors resolved at construction and the stop icon cache, which clearIconCache
 * empties. Arrival text for route rows comes from sortAndGroupArrivals and its two comparators.
 */
package com.ixnonia.android.rider.dashboard.routes

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.di.FeatureScope
import hermes.HermesApi
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.ixnonia.android.rider.AppBuildConfig
import com.ixnonia.android.rider.ApiEndpoints
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.civics.response.VoterInfoResponse
import com.ixnonia.android.rider.api.civics.response.VoterInfoResponse.VotingLocation
import com.ixnonia.android.rider.api.civics.response.VoterInfoResponse.VotingServices
import com.ixnonia.android.rider.api.ixnonia.response.ArrivalsResponse
import com.ixnonia.android.rider.api.ixnonia.response.ArrivalsResponse.EstimatedArrival
import com.ixnonia.android.rider.api.ixnonia.response.VehicleStatusesResponse
import com.ixnonia.android.rider.data.EstimatedArrivalGroup
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.data.GooglePlacePendingLookup
import com.ixnonia.android.rider.data.LatLngAndZoom
import com.ixnonia.android.rider.sources.AgencySource.AgencyPreference
import com.ixnonia.android.rider.sources.LocationAvailabilitySource.LocationPermissionState
import com.ixnonia.android.rider.stopmarkers.StopMarker
import com.ixnonia.android.rider.util.ArrivalPredictionMapper
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DistanceCalculator
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.ErrorDialogPresenter.OkDialogMessage
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.PathDecoder
import com.ixnonia.android.rider.util.PlacesSearchRepository
import com.ixnonia.android.rider.util.RemoteConfigFlags
import com.ixnonia.android.rider.util.StopMarkerIconCache
import com.ixnonia.android.rider.util.TimeHelper
import com.ixnonia.android.rider.util.VehicleMarkerFactory
import com.ixnonia.android.rider.util.VehicleMarkerFactory.VehicleMarkerDetails
import com.ixnonia.android.rider.util.flatMapInterval
import com.ixnonia.android.rider.util.formatCountLabel
import com.ixnonia.android.rider.util.toBounds
import com.ixnonia.android.rider.util.toLatLngBounds
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.round
import kotlin.math.roundToInt

/**
 * Collaborators are injected; the Scheduler named COMPUTATION drives the vehicle polling timer in
 * getVehicleMarkers, and no other method here schedules work.
 */
@FeatureScope
class RouteDashboardMapper @Inject constructor(
        private val hermesApi: HermesApi,
        private val placesApiUtils: PlacesSearchRepository,
        @Named("COMPUTATION") private val scheduler: Scheduler,
        private val colorUtils: ColorResolver,
        private val vehicleMarkerUtil: VehicleMarkerFactory,
        private val resources: Resources,
        private val polylineDecoder: PathDecoder,
        private val stopMarkerIconUtils: StopMarkerIconCache,
        private val stringFormatUtils: LocalizedFormatter,
        private val drawableUtils: DrawableUtils,
        private val distanceUtil: DistanceCalculator,
        private val timeUtil: TimeHelper,
        private val arrivalRowUtil: ArrivalPredictionMapper,
        private val remoteConfig: RemoteConfigFlags
) {

    /**
     * Resolved once at construction, so every stop marker from getStopMarkerBitmapDescriptors and
     * getStopMarkers uses this single fill and outline pair, whatever route serves the stop.
     */
    private val stopColor = colorUtils.getColor(R.color.primary)
    /**
     * The outline is derived from the stop fill color through primaryFor rather than read from its
     * own resource.
     */
    private val stopOutlineColor = colorUtils.primaryFor(stopColor)

    /**
     * Used by getRouteRows for unselected routes: greyPrimaryColor becomes the row background and
     * greyRouteColor tints the checkbox.
     */
    private val greyPrimaryColor = colorUtils.getColor(R.color.grey_ad_stop)
    private val greyRouteColor = colorUtils.getColor(R.color.grey_100)

    /**
     * Recomputed on every read and gives the same value as getPrimaryColor.
     */
    val brandColor: Int
        get() = colorUtils.getDefaultColorGroup().primary

    /**
     * Each emitted location maps to one dialog. The details text is the address, a blank line, the
     * voting_places heading, then the service labels joined by ", ". For example, an address with
     * services [EARLY_VOTE, DROP_OFF] yields the address, "\n\n", the heading, the early_vote
     * text, ", ", then the dropoff text.
     */
    fun mapVotingLocations(location: Observable<VotingLocation>): Observable<VotingLocationDialogParams> {
        return location.map { votingLocation ->
            val messageBuilder = StringBuilder()

            // build address portion of message
            val addressStr = votingLocation.address?.toString().orEmpty()
            messageBuilder.append(addressStr)
            if (addressStr.isNotEmpty()) {
                messageBuilder.append("\n\n")
            }

            // build election services portion of message
            messageBuilder.append(stringFormatUtils.getResourceString(R.string.voting_places))
            val votingServices = votingLocation.votingServices
            votingServices.forEach {
                // The when covers all three VotingServices values with no else, so a new enum
                // constant needs a branch here before this compiles.
                val serviceString = when(it) {
                    VoterInfoResponse.VotingServices.EARLY_VOTE -> stringFormatUtils.getResourceString(R.string.early_vote)
                    VoterInfoResponse.VotingServices.DROP_OFF -> stringFormatUtils.getResourceString(R.string.dropoff)
                    VoterInfoResponse.VotingServices.POLLING_LOCATION -> stringFormatUtils.getResourceString(R.string.polling_places)
                }
                messageBuilder.append(serviceString)
                if (serviceString.isNotEmpty()) {
                    // Add a comma and space to list different voting services, don't add after last
                    if (votingServices.indexOf(it) < votingServices.size - 1) {
                        messageBuilder.append(", ")
                    }
                }
            }

            // The title is null when the address is null. The button text is formatted with
            // stateName even when the button is hidden, and the button is GONE exactly when
            // electionInfoUrl is null.
            VotingLocationDialogParams(title = votingLocation.address?.locationName,
                                       details = messageBuilder.toString(),
                                       url = votingLocation.electionInfoUrl,
                                       buttonText = stringFormatUtils.getFormattedString(R.string.visit_state_website, votingLocation.stateName),
                                       buttonVisibility = if (votingLocation.electionInfoUrl == null) View.GONE else View.VISIBLE)
        }
    }

    fun getPrimaryColor(): Int {
        return colorUtils.getDefaultColorGroup().primary
    }

    fun getDefaultColor(): Int {
        return colorUtils.getFallbackColor()
    }

    /**
     * Unlike getDefaultColor, which returns the fallback color itself, this returns the primary
     * entry of the color group built from that fallback.
     */
    fun getDefaultPrimaryColor(): Int {
        val default = colorUtils.getFallbackColor()
        return colorUtils.getColorGroup(default).primary
    }

    /**
     * Returns 3 for Success or Empty and null for any other comparison state, including Loading.
     */
    fun getMapMode(state: RoutesState): Int? {
        return if (state.comparisonState is RoutesComparisonState.Success ||
                state.comparisonState is RoutesComparisonState.Empty) 3
               else null
    }

    fun getEmptyStateMessageId(state: RoutesState): Int {
        // Only Loading gets the loading message; Success, Empty and any other state fall through
        // to empty_routes.
        return if (state.comparisonState is RoutesComparisonState.Loading) {
            R.string.all_stops_loading
        } else {
            R.string.empty_routes
        }
    }

    fun getIdleStateVisibility(state: RoutesState): Int {
        return if (state.comparisonState is RoutesComparisonState.Empty) View.VISIBLE else View.GONE
    }

    fun getAgencyContentVisibility(): Int {
        // These two depend only on whether AppBuildConfig.HOST_OVERRIDE is set; when the content
        // is visible the placeholder is INVISIBLE, so the placeholder keeps its layout space.
        return if (AppBuildConfig.HOST_OVERRIDE != null) View.VISIBLE else View.GONE
    }

    fun getAgencyPlaceholderVisibility(): Int {
        return if (AppBuildConfig.HOST_OVERRIDE != null) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Picks the first agency whose name equals HOST_OVERRIDE and centers the camera on its bounds
     * at zoom 14; returns null when no agency matches or the match has no bounds.
     */
    fun getSelectedAgencyCamera(agencies: List<AgencyPreference>): LatLngAndZoom? {
        return agencies.firstOrNull { it.agency.name == AppBuildConfig.HOST_OVERRIDE }
                ?.agency
                ?.bounds
                ?.let(::toLatLngBounds)
                ?.let {
            LatLngAndZoom(it.center, 14F)
        }
    }

    fun getPlaceholderText(): String {
        return stringFormatUtils.getFormattedString(R.string.stop_search_hint, stringFormatUtils.getResourceString(R.string.stops))
    }

    fun lookupPlace(place: GooglePlacePendingLookup): Single<GooglePlace> {
        return placesApiUtils.findPlace(place.placeId)
    }

    /**
     * The first text is formatted with the place's name and the second is the search_error string.
     */
    fun createPlaceLabels(place: GooglePlacePendingLookup): OkDialogMessage {
        return OkDialogMessage(stringFormatUtils.getFormattedString(R.string.place_stops_near_text, place.name),
                stringFormatUtils.getResourceString(R.string.search_error))
    }

    fun clearIconCache() {
        // Empties the stop icon cache; the next getMarkerDescriptor call in the stop marker
        // methods builds descriptors again.
        stopMarkerIconUtils.clearCaches()
    }

    /**
     * Produces a scale label from half the viewport diagonal, rounded to the nearest half mile
     * with a floor of 0.5. For example, a diagonal of 3.3 miles gives 1.65, then 3.3 after
     * doubling, 3 after rounding, and 1.5 after halving, so the label shows "1.5" with plural
     * quantity 2. Outside Success it returns "".
     */
    fun getScaleText(state: RoutesState): String {
        val response = state.comparisonState as? RoutesComparisonState.Success
        if(response == null) return ""

        val viewportBounds = state.viewportBounds
        val distanceInMiles = if (viewportBounds != null) {
            // With no viewport bounds the distance is 0.0, and the floor below lifts the label to
            // 0.5.
            distanceUtil.distanceMiles(viewportBounds.northeast, viewportBounds.southwest) / 2
        } else 0.0

        val maxLabelDistance = 0.5
        val roundingMultiplier = 1 / maxLabelDistance
        // kotlin.math.round sends ties to the even integer, so 1.25 miles becomes 2.5, which
        // rounds to 2, giving 1.0 instead of 1.5.
        val roundedDistance = maxOf(maxLabelDistance, round(distanceInMiles * roundingMultiplier) / roundingMultiplier)

        // Only exactly 1.0 takes the singular form; 0.5, 1.5 and every other value use quantity 2.
        val quantity = if (roundedDistance == 1.0) 1 else 2
        // The "#.#" pattern drops a zero fraction, so 1.0 prints as "1" and 1.5 prints as "1.5".
        val numberFormat = DecimalFormat("#.#")
        return stringFormatUtils.formatPluralArgs(R.plurals.mile, quantity, numberFormat.format(roundedDistance))
                .orEmpty()
    }

    fun getCameraTarget(state: RoutesState): LatLngAndZoom? {
        // Any camera target is shown at a fixed zoom of 14.
        return state.cameraTarget?.let {
            LatLngAndZoom(it, 14F)
        }
    }

    /**
     * True only when the state is Success, search bounds exist, map bounds exist, and the two
     * bounds do not intersect. Null map bounds fall back to true inside the negation, so the
     * result is false.
     */
    fun isOutsideBounds(state: RoutesState): Boolean {
        (state.comparisonState as? RoutesComparisonState.Success) ?: return false
        val routeBounds = state.searchBounds?.toBounds() ?: return false
        val currentBounds = state.mapBounds
        return !(currentBounds?.doesIntersect(routeBounds) ?: true)
    }

    /**
     * Stop markers appear from zoom 13 and routes from zoom 9; the thresholds are in the companion
     * object.
     */
    fun isZoomedInForStops(state: RoutesState) = state.mapZoom >= STOP_ZOOM_LEVEL

    fun isZoomedInForRoutes(state: RoutesState) = state.mapZoom >= ROUTE_ZOOM_LEVEL

    fun isUsCountryZoomedOut(state: RoutesState): Boolean {
        // The result depends only on the clock being before ApiEndpoints.EXPIRY_TIMESTAMP and the
        // address country code being "US"; a null address gives false.
        val beforeExpiry = timeUtil.currentTimeMillis() < ApiEndpoints.EXPIRY_TIMESTAMP
        val validUSACountry = state.address?.countryCode == "US"
        return beforeExpiry && validUSACountry
    }

    fun getVehicleMarkers(state: RoutesState): Observable<List<MarkerOptions>> {
        val selectedRoutes = state.selectedRoutes
        // Maps route id to its color string, and associate keeps the last entry for a duplicate
        // id. Vehicles whose routeId is absent from this map use defaultRouteColor.
        val routeIdToColor = selectedRoutes.associate { it.id to it.color }
        // The default color is an ARGB int rendered as lowercase hex with no "#" prefix; an opaque
        // color gives eight characters such as "ff" followed by the RGB digits.
        val defaultRouteColor = Integer.toHexString(colorUtils.getColor(R.color.route_default))

        if (selectedRoutes.isEmpty()) {
            // With no selected routes it emits one empty list and starts no polling.
            return Observable.just(emptyList())
        } else {
            // Ids are deduplicated and sorted, so the same selection always builds the same query.
            // For example, agency ids [7, 3, 7] become "3,7".
            val agencyIds = selectedRoutes.map { it.agencyId }.distinct().sorted()
            val routeIds = selectedRoutes.map { it.id }.distinct().sorted()

            // A polling chain is started for each interval value that remote config emits.
            val result = remoteConfig.vehicleStatusUpdateInterval().flatMap { interval ->
                val query = agencyIds.joinToString(",")
                val fetchRoutes = routeIds.joinToString(",")
                // Failed fetches are swallowed by the error handler below. The repeat timing is
                // passed to flatMapInterval with a start value of 0 and the configured interval in
                // seconds on the computation scheduler. distinctUntilChanged skips remapping when
                // a response equals the previous one.
                hermesApi.getVehicleStatuses(query, fetchRoutes)
                        .onErrorResumeNext { Observable.empty<VehicleStatusesResponse>() } // Errors end the request without failing the stream
                        .flatMapInterval(0L, interval, TimeUnit.SECONDS, scheduler)
                        .distinctUntilChanged()
                        .map { response ->
                            response.vehicles.mapNotNull {
                                // A vehicle is drawn only when its position holds exactly two
                                // values, read as latitude then longitude; any other size is
                                // dropped by mapNotNull.
                                if(it.position.size == 2) {
                                    val position = LatLng(it.position[0], it.position[1])
                                    val heading = it.heading.toFloat()
                                    val routeColor = routeIdToColor[it.routeId] ?: defaultRouteColor
                                    val content = stringFormatUtils.getFormattedString(R.string.text_content_icon_marker, it.callName)
                                    val load = it.load
                                    val loadString = if (load != null) {
                                        // Converts the load fraction to a whole percent and caps
                                        // it at 100. For example, 0.456 gives 46 and 1.234 gives
                                        // 123, which is shown as 100.
                                        val percent = (load * 100).roundToInt()
                                        val strPercent = Math.min(percent, 100)
                                        stringFormatUtils.getFormattedString(R.string.percent, strPercent)
                                    } else {
                                        stringFormatUtils.getResourceString(R.string.no_load_percent)
                                    }

                                    val details = VehicleMarkerDetails(position, heading, routeColor, content, loadString)
                                    vehicleMarkerUtil.createMarkerOptions(details)
                                } else {
                                    null
                                }
                            }
                        }
            }

            return result
        }
    }

    fun getVehicleVisibility(state: RoutesState): Int {
        // The vehicle view and the non-vehicle view below are exact complements: only Loading
        // shows the vehicle view.
        return if (state.comparisonState is RoutesComparisonState.Loading) View.VISIBLE else View.GONE
    }

    fun getNonVehicleVisibility(state: RoutesState): Int {
        return if (state.comparisonState is RoutesComparisonState.Loading) View.GONE else View.VISIBLE
    }

    fun getStopMarkerBitmapDescriptors(state: RoutesState): StopMarkerBitmapDescriptors {
        // Both descriptors come from the icon cache on every call; selectedStopId is null when no
        // stop is selected.
        val selectedIcon = stopMarkerIconUtils.getMarkerDescriptor(stopColor, stopOutlineColor, true)
        val unselectedIcon = stopMarkerIconUtils.getMarkerDescriptor(stopColor, stopOutlineColor, false)
        return StopMarkerBitmapDescriptors(
                selectedStopId = state.selectedStop?.id,
                unselectedBitmapDescriptor = unselectedIcon,
                selectedBitmapDescriptor = selectedIcon
        )
    }

    /**
     * Returns markers only in Success, and only for stops served by at least one selected route,
     * so an empty selection gives no markers. All markers share one visibility, set when the zoom
     * is at least 13, and only the selected stop gets the selected icon.
     */
    fun getStopMarkers(state: RoutesState): List<StopMarkerOptions> {
        val response = (state.comparisonState as? RoutesComparisonState.Success) ?: return emptyList()

        // Stops served by any of the selected routes
        val selectedStopIds = state.selectedRoutes.flatMap { it.stopIds.toList() }.toSet()
        val markersVisible = isZoomedInForStops(state)
        return response.routesComparisonResponse.stops
                .filter { it.id in selectedStopIds }
                .map { stop ->
                    val isSelected = state.selectedStop?.id == stop.id
                    val markerOptions = StopMarker.NamedStopMarker(stop.id, stop.rawStopId, stop.name, stop.getLatLng(),
                            isSelected, stopColor, stopOutlineColor)
                            .toMarkerOptions(stopMarkerIconUtils.getMarkerDescriptor(stopColor, stopOutlineColor, isSelected))
                    markerOptions.visible(markersVisible)
                    StopMarkerOptions(Stop2(stop.id, stop.rawStopId, stop.name, stop.getLatLng()), markerOptions)
                }
    }

    fun getVotingLocations(state: RoutesState): List<VoteMarkerOptions> {
        // Returns an empty list when voterInfo is null; each null site array is treated as empty.
        return state.voterInfo?.run {
            val safeEarly = earlyVoteSites ?: emptyArray()
            val safeDropOff = dropOffLocations ?: emptyArray()
            val safePolling = pollingLocations ?: emptyArray()
            // The state name and election URL come from the first state entry only and are shared
            // by every marker.
            val stateName = this.state?.firstOrNull()?.name
            val url = this.state?.firstOrNull()?.electionAdministrationBody?.electionInfoUrl
            // toSet removes locations that are equal across the three arrays and keeps their
            // first-seen order, so each site produces one marker.
            val allLocations = (safeEarly + safeDropOff + safePolling).toSet().toList()
            allLocations.mapNotNull { location ->
                val position = location.latitude?.let { latitude ->
                    location.longitude?.let { longitude ->
                        LatLng(latitude.toDouble(), longitude.toDouble())
                    }
                }

                if (position != null) {
                    // Services come from membership in each source array. For example, a site
                    // listed in both the early-vote and polling arrays gets [EARLY_VOTE,
                    // POLLING_LOCATION], in that fixed order.
                    val services = mutableListOf<VotingServices>()
                    if (safeEarly.contains(location)) {
                        services.add(VotingServices.EARLY_VOTE)
                    }
                    if (safeDropOff.contains(location)) {
                        services.add(VotingServices.DROP_OFF)
                    }
                    if (safePolling.contains(location)) {
                        services.add(VotingServices.POLLING_LOCATION)
                    }

                    val votingLocation = VotingLocation(location.address, position, stateName, url, services)
                    // A fresh bitmap is drawn from the pin drawable at its intrinsic size for each
                    // location. The anchor (0.5, 1) puts the pin's bottom center on the position,
                    // and zIndex 1 draws the pin above markers at the default zIndex of 0.
                    val voteIcon = drawableUtils.newBuilder(R.drawable.ic_voters_map_pin).getDrawable()
                    val width = voteIcon.intrinsicWidth
                    val height = voteIcon.intrinsicHeight
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    voteIcon.setBounds(0, 0, width, height)
                    voteIcon.draw(Canvas(bitmap))
                    val icon = BitmapDescriptorFactory.fromBitmap(bitmap)
                    val markerOptions = MarkerOptions().icon(icon).position(position).zIndex(1f).anchor(0.5f, 1f)
                    VoteMarkerOptions(votingLocation, markerOptions)
                } else {
                    null
                }
            }
        } ?: emptyList()
    }

    /**
     * The overlay shows in three cases: when zoomed to 11 or more and one of the success,
     * zoom-change or loading triggers holds; when the state is Empty at any zoom; or when a stop
     * is selected at zoom 11 or more. For example, Success with lastMapZoom 10 and mapZoom 12
     * shows the overlay, while the same change at mapZoom 10 hides it.
     */
    fun getRouteOverlayVisibility(state: RoutesState): Int {
        val loadingState = state.comparisonState
        val currentZoom = state.mapZoom
        val currentCenter = state.center
        val viewportBounds = state.viewportBounds
        val previousZoom = state.lastMapZoom

        // Null viewport bounds make the contains check null rather than false, so showForSuccess
        // stays false.
        val showForSuccess = loadingState is RoutesComparisonState.Success && viewportBounds?.contains(currentCenter) == false
        // Loading only counts once both viewport bounds and a previous zoom are known.
        val showForLoading = loadingState is RoutesComparisonState.Loading && viewportBounds != null && previousZoom != null
        val showForZoomChange = previousZoom != null && previousZoom != currentZoom
        val showForZoomLevel = currentZoom >= VEHICLE_ZOOM_LEVEL
        val showForEmptyState = loadingState is RoutesComparisonState.Empty
        val selectedStop = state.selectedStop != null

        return if (((showForSuccess || showForZoomChange || showForLoading) && showForZoomLevel) || showForEmptyState || (selectedStop && showForZoomLevel)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Builds one inner list per selected route and one geodesic polyline per encoded path. All
     * lines of a route share its parsed color and the stroke width from route_polyline_width.
     */
    fun getRoutePolylines(state: RoutesState): List<List<PolylineOptions>> {
        val strokeWidth = resources.getDimensionPixelSize(R.dimen.route_polyline_width)
        val selectedRoutes = state.selectedRoutes
        return selectedRoutes.map { route ->
            val routeColor = colorUtils.parseColorOrDefault(route.color)
            route.polylines.map {
                val decodedPath = polylineDecoder.decodePath(it)
                PolylineOptions()
                        .addAll(decodedPath)
                        .geodesic(true)
                        .color(routeColor)
                        .width(strokeWidth.toFloat())
            }
        }
    }

    fun getRouteRows(state: RoutesState): List<RouteListViewModel>? {
        // Returns null outside Success. With a stop selected, only routes whose stopIds contain
        // that stop are listed.
        val response = (state.comparisonState as? RoutesComparisonState.Success) ?: return null

        // Get routes appropriate for the list that is selected
        val selectedStop = state.selectedStop
        val routes = if (selectedStop != null) {
            response.routesComparisonResponse.routes.filter { selectedStop.id in it.stopIds }
        } else {
            response.routesComparisonResponse.routes.toList()
        }

        return routes.map { routesData ->
            val routeColor = colorUtils.parseColorOrDefault(routesData.color)
            // Selection is tested by equality of the route data against selectedRoutes, not by id.
            val isSelected = routesData in state.selectedRoutes
            // A selected row uses the primary color of the route's color group as its background,
            // the route color on the checkbox and the filled icon; an unselected row uses the grey
            // colors and the outline icon.
            val routeBackgroundColor = if (isSelected) {
                colorUtils.getColorGroup(routeColor).primary
            } else {
                greyPrimaryColor
            }
            val checkboxColor = if (isSelected) routeColor else greyRouteColor
            val checkboxDrawable = if (isSelected) R.drawable.ic_terminal else R.drawable.ic_terminal_outline

            val ic_circle = drawableUtils.newBuilder(checkboxDrawable)
                    .getDrawable()

            // Is the route in favorites for this stop?
            val hasFavorite = state.favoritedStops.any { it.routeId == routesData.id }
            val favoriteVisibility = if (hasFavorite) View.VISIBLE else View.GONE

            // Do we have arrival rows that this route is part of?
            val arrivalRowValues = if (state.selectedStop != null) {
                sortAndGroupArrivals(state.arrivals.filter { it.routeId == routesData.id }) // only keep arrivals for this route
                        .firstOrNull()?.let { row ->
                            val predictedTimeStampSec = row.predictedArrival?.timestamp
                            val scheduledTimeStampSec = row.scheduledArrivals.firstOrNull()?.timestamp

                            predictedTimeStampSec?.let {
                                arrivalRowUtil.buildViewProperties(true, it, false)
                            } ?: scheduledTimeStampSec?.let {
                                arrivalRowUtil.buildViewProperties(false, it, false)
                            } ?: ArrivalPredictionMapper.ArrivalViewProperties()
                        } ?: ArrivalPredictionMapper.ArrivalViewProperties()
            } else {
                ArrivalPredictionMapper.ArrivalViewProperties()
            }

            val agencyName = routesData.agency?.longName.orEmpty()
            // A route with no agency leaves an empty field between the commas, for example "12,
            // Main, , " followed by the arrival description.
            val accessibilityLabel = "${routesData.shortName}, ${routesData.longName}, $agencyName, ${arrivalRowValues.contentDescription}"
            val visibilityAccessibilityString = "${routesData.shortName}, ${stringFormatUtils.getResourceString(R.string.content_description_click_to_show)}"
            RouteListViewModel(
                    routesData.shortName,
                    routeBackgroundColor,
                    routesData.longName,
                    routesData.agency?.longName,
                    ic_circle,
                    checkboxColor,
                    routeColor,
                    routesData.id,
                    favoriteVisibility,
                    routeColor,
                    arrivalRowValues.visibility,
                    arrivalRowValues.animationVisibility,
                    arrivalRowValues.animationColor,
                    arrivalRowValues.text,
                    arrivalRowValues.textColor,
                    arrivalRowValues.contentDescription,
                    arrivalRowValues.labelVisibility,
                    arrivalRowValues.labelText,
                    accessibilityLabel,
                    visibilityAccessibilityString
            )
        }
    }

    /**
     * Drops past arrivals and groups the rest by route, stop and trip. Each prediction becomes its
     * own group sharing the trip's sorted scheduled list; a trip with no predictions gets one
     * scheduled-only group. For example, predictions at 100 and 130 with a schedule at 120 give
     * groups (100, [120]) and (130, [120]). The groups are then ordered by their leading
     * timestamp.
     */
    private fun sortAndGroupArrivals(arrivals: List<EstimatedArrival>): List<EstimatedArrivalGroup> {
        // Timestamps are in seconds; drop arrivals that already passed
        val nowSeconds = System.currentTimeMillis() / 1000
        // The comparison is in seconds and inclusive, so an arrival stamped with the current
        // second is kept.
        return arrivals.filter { it.timestamp >= nowSeconds }
                .groupBy {
                    Triple(it.routeId, it.stopId, it.tripId)
                }
                .map {
                    val predictedArrivals = it.value.filter { it.type == ArrivalsResponse.Type.PREDICTED }
                    val scheduledArrivals = it.value.filter { it.type == ArrivalsResponse.Type.SCHEDULED }
                            .sortedWith(ArrivalTimestampComparator())

                    if (predictedArrivals.isNotEmpty()) {
                        // We have predictions. Create a new group for each prediction.
                        predictedArrivals.map {
                            EstimatedArrivalGroup(it, scheduledArrivals)
                        }
                    } else {
                        // Otherwise a single group holds the scheduled arrivals.
                        listOf(EstimatedArrivalGroup(null, scheduledArrivals))
                    }
                }.flatten()
                .sortedWith(ArrivalGroupComparator())
    }

    /**
     * Orders groups by predicted timestamp, falling back to the earliest scheduled one; it throws
     * IllegalStateException for a group that has neither.
     */
    private class ArrivalGroupComparator : Comparator<EstimatedArrivalGroup> {
        override fun compare(o1: EstimatedArrivalGroup, o2: EstimatedArrivalGroup): Int {
            val o1Timestamp = o1.predictedArrival?.timestamp
                    ?: o1.scheduledArrivals.firstOrNull()?.timestamp
                    ?: error("An arrivalGroup should contain at least one arrival of some type. This suggests an error with the mapping in sortAndGroupArrivals")
            val o2Timestamp = o2.predictedArrival?.timestamp
                    ?: o2.scheduledArrivals.firstOrNull()?.timestamp
                    ?: error("An arrivalGroup should contain at least one arrival of some type. This suggests an error with the mapping in sortAndGroupArrivals")
            return o1Timestamp.compareTo(o2Timestamp)
        }
    }

    /**
     * Orders arrivals by ascending timestamp, so firstOrNull on a scheduled list gives the soonest
     * one.
     */
    private class ArrivalTimestampComparator : Comparator<EstimatedArrival> {
        override fun compare(o1: EstimatedArrival, o2: EstimatedArrival): Int {
            return o1.timestamp.compareTo(o2.timestamp)
        }
    }

    /**
     * Outside Success it returns "". With a stop selected, it counts the routes serving that stop
     * and passes the count both as the plural quantity and as the first format argument; otherwise
     * it formats the number of selected routes against the total route count.
     */
    fun getRouteSummaryText(state: RoutesState): String {
        val response = (state.comparisonState as? RoutesComparisonState.Success) ?: return ""
        val selectedStop = state.selectedStop
        return if (selectedStop != null) {
            val count = response.routesComparisonResponse.routes.count {
                selectedStop.id in it.stopIds
            }
            stringFormatUtils.formatPluralArgs(R.plurals.stops_routes_served_options,
                    count, count, selectedStop.name)
        } else {
            stringFormatUtils.getFormattedString(R.string.all_stops_routes_count,
                    state.selectedRoutes.size, response.routesComparisonResponse.routes.size)
        }.orEmpty()
    }

    fun getRouteListVisibility(state: RoutesState): Int {
        // This and getNoRoutesVisibility are complements within Success; in every other state both
        // return GONE.
        val response = (state.comparisonState as? RoutesComparisonState.Success) ?: return View.GONE
        return if (response.routesComparisonResponse.routes.isEmpty()) View.GONE else View.VISIBLE
    }

    fun getSelectedStopVisibility(state: RoutesState): Int {
        return if (state.selectedStop != null) View.VISIBLE else View.GONE
    }

    /**
     * True only for exactly two states that each hold exactly ten selected routes.
     */
    fun hasTenRoutesPerState(states: List<RoutesState>): Boolean {
        return states.size == 2 &&
                states.all { it.selectedRoutes.size == 10 }
    }

    fun getNoRoutesVisibility(state: RoutesState): Int {
        val response = (state.comparisonState as? RoutesComparisonState.Success) ?: return View.GONE
        return if (response.routesComparisonResponse.routes.isEmpty()) View.VISIBLE else View.GONE
    }

    fun getLocationPermissionVisibility(state: RoutesState): Int {
        // The when lists all four permission states with no else; the two granted states show this
        // view, and the denied and location-off states show the view in
        // getLocationPermissionDeniedVisibility instead.
        return when (state.locationPermission) {
            LocationPermissionState.GRANTED_FINE,
            LocationPermissionState.GRANTED_COARSE -> View.VISIBLE
            LocationPermissionState.DENIED,
            LocationPermissionState.LOCATION_OFF -> View.GONE
        }
    }

    fun getLocationPermissionDeniedVisibility(state: RoutesState): Int {
        return when (state.locationPermission) {
            LocationPermissionState.GRANTED_FINE,
            LocationPermissionState.GRANTED_COARSE -> View.GONE
            LocationPermissionState.DENIED,
            LocationPermissionState.LOCATION_OFF -> View.VISIBLE
        }
    }

    fun getVehicleCountText(state: RoutesState): String {
        // The label passes the count and 9999 to formatCountLabel, while the plural form is still
        // chosen from the raw count.
        val formattedCount = formatCountLabel(state.vehicleCount, 9999)
        return stringFormatUtils.formatPluralArgs(R.plurals.routes_vehicle_overlay, state.vehicleCount, formattedCount)
    }

    fun getVehicleCountVisibility(state: RoutesState): Int {
        // The count shows only while the route overlay is hidden and at least one vehicle is
        // counted, so this must agree with getRouteOverlayVisibility.
        val overlayHidden = getRouteOverlayVisibility(state) != View.VISIBLE
        return if (overlayHidden && state.vehicleCount != 0) View.VISIBLE else View.GONE
    }

    fun getOnDemandTitle(): String {
        // The product name is passed as a literal format argument; the title and subtitle
        // visibility methods return VISIBLE unconditionally.
        return stringFormatUtils.getFormattedString(R.string.on_demand_enabled_title, "OnDemand")
    }

    fun getOnDemandTitleVisibility(): Int {
        return View.VISIBLE
    }

    fun getOnDemandSubtitle(): String {
        return stringFormatUtils.getFormattedString(R.string.on_demand_enabled_subtitle, "OnDemand")
    }

    fun getOnDemandSubtitleVisibility(): Int {
        return View.VISIBLE
    }

    companion object {
        /**
         * Zoom thresholds rise from routes at 9 to vehicles at 11 to stops at 13, and each
         * comparison is inclusive.
         */
        private const val STOP_ZOOM_LEVEL = 13f
        private const val ROUTE_ZOOM_LEVEL = 9f
        private const val VEHICLE_ZOOM_LEVEL = 11f
    }
}
