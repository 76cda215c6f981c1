/*
 * Turns one FlowSource snapshot (stop lookup result, route state, arrivals, vehicles, saved
 * notifications, user location and the expanded flag) into display values for a stop info screen:
 * visibilities, colors, strings, icons, dialog models and arrival rows. Each public method reads
 * only the state passed in, a few values resolved at construction, and, for arrivals, the system
 * clock, so callers may invoke them in any order. Arrival rows flow from buildArrivalRows through
 * sortAndGroupArrivals into buildArrivalRow, which uses formatScheduledTimes and
 * ArrivalPredictionMapper. The toolbar dialog and the notification icon, color and label all go
 * through findMatchingNotification, so they agree on whether an alert exists.
 */
package com.ixnonia.android.rider.stopinfo

import android.content.res.Resources
import android.view.View
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.ArrivalsResponse
import com.ixnonia.android.rider.api.ixnonia.response.RouteDetail
import com.ixnonia.android.rider.data.Agency
import com.ixnonia.android.rider.data.EstimatedArrivalGroup
import com.ixnonia.android.rider.data.StopArrivalNotification
import com.ixnonia.android.rider.routedetail.RouteDetailLaunchInfo
import com.ixnonia.android.rider.sources.RouteStateTracker.RouteState
import com.ixnonia.android.rider.sources.StopSelectionSource
import com.ixnonia.android.rider.util.ArrivalPredictionMapper
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.StopAlertDialogHelper as DialogUtils
import com.ixnonia.android.rider.util.DistanceCalculator
import com.ixnonia.android.rider.util.LocalizedFormatter
import app.di.FeatureScope
import java.util.Date
import javax.inject.Inject
import kotlin.math.min
import kotlin.math.roundToInt

@FeatureScope
class StopInfoPresenter2 @Inject constructor(
  private val stringFormatter: LocalizedFormatter,
  resources: Resources,
  private val distanceUtil: DistanceCalculator,
  private val colorUtils: ColorResolver,
  private val arrivalRowUtil: ArrivalPredictionMapper
) {
  /**
   * These three values are resolved once when the presenter is built and reused by every empty
   * row, so they keep whatever theme and locale were active at injection time.
   */
  private val mutedColor = colorUtils.getColor(R.color.colorTextMuted)
  private val accentColor = colorUtils.getColor(R.color.colorScheduledPill)
  private val noArrivalsText = resources.getString(R.string.stopInfoNoArrivals)

  /*
  Below are various methods to mine and compute all the necessary values to drive the View.
   */
  private fun buildArrivalRow(
    route: RouteDetail,
    group: EstimatedArrivalGroup,
    isExpanded: Boolean,
    vehicleLoad: Double?
  ): StopInfoArrivalRow {
    // A predicted arrival's call name takes priority over the route's long name as the headline,
    // and scheduled-only groups always show the long name.
    val dynamicArrivalCallName = group.predictedArrival?.callName ?: route.longName
    val scheduledTimes = formatScheduledTimes(group)
    val scheduledTimesVisibility = if (scheduledTimes != null) View.VISIBLE else View.GONE
    val fareTextColorInt = colorUtils.parseColorOrDefault(route.color)
    val nearStopColorGroup = colorUtils.getColorGroup(fareTextColorInt)
    // The route-name description is built first and then replaced whenever the prediction carries
    // a call name, so only one of the two strings reaches the accessibility text.
    val contentDescription = stringFormatter
      .getFormattedString(R.string.stopInfo_arrivalRow_routeContentDescription, route.longName).run {
        group.predictedArrival?.callName?.let {
          stringFormatter.getFormattedString(R.string.stopInfo_arrivalRow_callNameDescription, group.predictedArrival?.callName)
        } ?: this
      }
    val loadText: String?
    val loadVisibility: Int
    // Load is shown only in the expanded view and only when a vehicle with a load was matched. For
    // example, 0.734 becomes 73, and 1.2 becomes 120, which min caps at 100.
    if (isExpanded && vehicleLoad != null) {
      val vehicleLoadPercent = min((vehicleLoad * 100).roundToInt(), 100)
      loadText = stringFormatter
        .getFormattedString(R.string.stopInfo_arrivalRow_loadPercentPrefix, vehicleLoadPercent)
      loadVisibility = View.VISIBLE
    } else {
      loadText = null
      loadVisibility = View.GONE
    }

    val arrivalPrediction = group.predictedArrival?.timestamp
    val arrivalSchedule = group.scheduledArrivals.firstOrNull()?.timestamp

    //create properties to map prediction status
    val arrivalProperties = arrivalPrediction?.let {
      arrivalRowUtil.buildViewProperties(
        hasPrediction = true,
        arrivalTime = it,
        isFixedScheduleRoute = true
      )
    } ?: arrivalSchedule?.let {
      arrivalRowUtil.buildViewProperties(
        hasPrediction = false,
        arrivalTime = it,
        isFixedScheduleRoute = true
      )
    } ?: ArrivalPredictionMapper.ArrivalViewProperties()

    // Missing scheduled times or load text become empty strings, so the accessibility template
    // always receives all five arguments.
    val arrivalRowContentDescription = stringFormatter.getFormattedString(
      R.string.stopInfo_arrivalRow_contentDescription,
      stringFormatter.getFormattedString(
        R.string.stopInfo_routeRow_contentDescription,
        route.shortName
      ),
      contentDescription,
      scheduledTimes.orEmpty(),
      loadText.orEmpty(),
      arrivalProperties.contentDescription
    )
    return StopInfoArrivalRow(
      headline = dynamicArrivalCallName,
      scheduledArrivalText = scheduledTimes,
      scheduledArrivalVisibility = scheduledTimesVisibility,
      shortNameBackgroundColor = fareTextColorInt,
      shortNameFontColor = nearStopColorGroup.primary,
      vehicleCapacityText = loadText,
      vehicleCapacityVisibility = loadVisibility,
      arrivalAnimationVisibility = arrivalProperties.animationVisibility,
      arrivalAnimationColor = arrivalProperties.animationColor,
      arrivalTimeLabelVisibility = arrivalProperties.labelVisibility,
      arrivalTime = arrivalProperties.text,
      arrivalTimeColor = arrivalProperties.textColor,
      arrivalTimeVisibility = arrivalProperties.visibility,
      arrivalTimeLabelText = arrivalProperties.labelText,
      labelGravity = arrivalProperties.labelGravity,
      accessibilityContentDescription = arrivalRowContentDescription
    )
  }

  /**
   * Placeholder row used when there are no arrivals or no loaded route. The arrival time is hidden
   * and the label is shown but empty, leaving only the "no arrivals" headline and the empty-list
   * description.
   */
  private fun buildEmptyRow(): StopInfoArrivalRow {
    return StopInfoArrivalRow(
      headline = noArrivalsText,
      scheduledArrivalText = null,
      scheduledArrivalVisibility = View.GONE,
      shortNameBackgroundColor = mutedColor,
      shortNameFontColor = accentColor,
      vehicleCapacityText = null,
      vehicleCapacityVisibility = View.GONE,
      arrivalAnimationVisibility = View.GONE,
      arrivalAnimationColor = 4,
      arrivalTimeLabelVisibility = View.VISIBLE,
      arrivalTime = "",
      arrivalTimeColor = colorUtils.getColor(R.color.colorTextInverse),
      arrivalTimeVisibility = View.GONE,
      arrivalTimeLabelText = "",
      labelGravity = 1,
      accessibilityContentDescription = stringFormatter.getResourceString(R.string.stopInfoEmptyListMessage)
    )
  }

  /**
   *  returns a String representing the arrival times from a scheduled list
   */
  private fun formatScheduledTimes(group: EstimatedArrivalGroup): String? {
    val scheduledTimes = group.scheduledArrivals.map {
      // Timestamps are in epoch seconds, so they are multiplied by 1000 to get the milliseconds
      // Date expects.
      val arrivalTime = Date(it.timestamp * 1000)
      stringFormatter.formatDatePattern(arrivalTime, "h:mm a")
    }

    if (scheduledTimes.isNotEmpty()) {
      // The scheduled list is already sorted ascending, so this keeps the two earliest times. For
      // example, 8:05, 8:20 and 8:35 become "8:05 AM, 8:20 AM" under joinToString's default ", "
      // separator.
      val upToNextTwoArrivals = scheduledTimes.take(MAX_SCHEDULED_PREVIEW).joinToString()
      return stringFormatter.getFormattedString(R.string.stopInfo_arrivalDetailRow_scheduledTimesPrefix, upToNextTwoArrivals)
    }
    return null
  }

  /**
   * Drops past arrivals, groups the rest by route, stop and trip, and sorts the groups by time
   */
  private fun sortAndGroupArrivals(arrivals: List<ArrivalsResponse.EstimatedArrival>): List<EstimatedArrivalGroup> {
    // The clock is read in seconds to match arrival timestamps. Arrivals exactly at now are kept,
    // and earlier ones are dropped before grouping.
    val now = System.currentTimeMillis() / 1000
    val groupedArrivals = arrivals.filter { it.timestamp >= now }
      .groupBy { Triple(it.routeId, it.stopId, it.tripId) }
      .map { entry ->
        val predictedArrivals = entry.value.filter { it.type == ArrivalsResponse.Type.PREDICTED }
        val scheduledArrivals = entry.value.filter { it.type == ArrivalsResponse.Type.SCHEDULED }
          .sortedWith { arrival1: ArrivalsResponse.EstimatedArrival, arrival2: ArrivalsResponse.EstimatedArrival ->
            compareValues(arrival1.timestamp, arrival2.timestamp)
          }
        // Each predicted arrival in a route/stop/trip bucket becomes its own group that shares the
        // bucket's scheduled list. A bucket without predictions yields a single group with a null
        // prediction.
        if (predictedArrivals.isNotEmpty()) {
          predictedArrivals.map { EstimatedArrivalGroup(it, scheduledArrivals) }
        } else EstimatedArrivalGroup(null, scheduledArrivals).let { listOf(it) }
      }.flatten()

    // Groups are ordered by their prediction time, or by their earliest scheduled time when no
    // prediction exists. The throw is reached only if a group has neither.
    return groupedArrivals.sortedWith { arrivalGroup1, arrivalGroup2 ->
      val time1 = arrivalGroup1.predictedArrival?.timestamp
        ?: arrivalGroup1.scheduledArrivals.firstOrNull()?.timestamp
        ?: throw IllegalStateException("An arrivalGroup should contain at least one arrival of some type. This suggests an error with the mapping in sortAndGroupArrivals")
      val time2 = arrivalGroup2.predictedArrival?.timestamp
        ?: arrivalGroup2.scheduledArrivals.firstOrNull()?.timestamp
        ?: throw IllegalStateException("An arrivalGroup should contain at least one arrival of some type. This suggests an error with the mapping in sortAndGroupArrivals")
      compareValues(time1, time2)
    }
  }

  /**
   * notification dialog state: create when no notification matches, delete otherwise
   */
  fun buildToolbarState(state: FlowSource): DialogUtils.DialogViewModel {
    // With no matching alert, the create dialog is offered. routeId falls back to 0 when the route
    // has not loaded.
    val currentAlert = findMatchingNotification(state)
    return if (currentAlert == null) {
      DialogUtils.DialogViewModel.CreateNotificationDialogViewModel(
        title = stringFormatter.getFormattedString(R.string.stopInfoNotificationAlertCreateTitle, state.stopLookupResult.name),
        stopName = state.stopLookupResult.name,
        stopId = state.stopLookupResult.id,
        rawStopId = state.stopLookupResult.rawId,
        routeId = (state.routeState as? RouteState.Success)?.routeDetail?.id ?: 0
      )
    } else {
      // With an existing alert, the delete dialog shows its notify duration in the title and
      // carries its id for removal.
      DialogUtils.DialogViewModel.DeleteNotificationDialogViewModel(
        title = stringFormatter.getFormattedString(R.string.stopInfoNotificationAlertChangeTitle, currentAlert.notifyDuration),
        notificationId = currentAlert.id
      )
    }
  }

  fun getTransitPassVisibility(
    state: FlowSource
  ): Int = state.routeState.takeIf {
    it is RouteState.Success
  }?.let {
    // A null provider list is treated as empty. The pass button appears only if some provider both
    // supports deep links and is named TOKEN_TRANSIT.
    val deepLinkProvider = (it as RouteState.Success).routeDetail.agency
      .paymentProviders
      ?.filter { provider -> provider.deepLink && provider.name == Agency.FarePaymentService.TOKEN_TRANSIT }
      ?: listOf()
    if (deepLinkProvider.any()) View.VISIBLE else View.GONE
  } ?: View.GONE

  fun getTransitPassId(
    state: FlowSource
  ): String? = state.routeState.takeIf {
    it is RouteState.Success
  }?.let {
    // Uses the same filter as getTransitPassVisibility, so this returns an id exactly when that
    // method returns VISIBLE. It takes the first qualifying provider.
    val deepLinkProvider = (it as RouteState.Success).routeDetail.agency
      .paymentProviders
      ?.filter { provider -> provider.deepLink && provider.name == Agency.FarePaymentService.TOKEN_TRANSIT }
      ?: listOf()
    if (deepLinkProvider.any()) deepLinkProvider.first().id else null
  }

  /**
   * Returns null unless the stop lookup succeeded and the route has loaded. Otherwise it returns
   * the first notification whose stop id and route id both match.
   */
  fun findMatchingNotification(state: FlowSource): StopArrivalNotification? {
    return state.notifications.find {
      val stopLookupResult = state.stopLookupResult

      if (stopLookupResult !is StopLookupResult.Success) {
        return@find false
      }

      val route = (state.routeState as? RouteState.Success)?.routeDetail
      it.stopId == stopLookupResult.id && route != null && it.routeId == route.id
    }
  }

  /**
   * Falls back to the default stop color while the route is loading or failed. Parsing also has
   * its own default for malformed color strings.
   */
  fun getRouteColor(state: FlowSource) = (state.routeState as? RouteState.Success)
    ?.routeDetail
    ?.color
    ?.let { color -> colorUtils.parseColorOrDefault(color) }
    ?: colorUtils.getColor(R.color.colorStopDefault)

  fun getNearStopVisibility(state: FlowSource): Int {
    val userLocation = state.userLocation
    val stopLookupResult = state.stopLookupResult
    val routeDetail = (state.routeState as? RouteState.Success)?.routeDetail
    val stops = routeDetail?.stops

    // All of these must hold for the indicator: expanded view, known user location, resolved stop,
    // and a non-empty stop list on the loaded route. Otherwise it stays GONE.
    return if (state.isExpanded && userLocation != null && stopLookupResult is StopLookupResult.Success && stops != null && stops.isNotEmpty()) {
      val distanceToStop = distanceUtil.distanceMeters(userLocation.latLng, stopLookupResult.latLng)

      // True when at least one stop on the route is strictly closer to the user than the selected
      // stop. The indicator therefore shows only when the selected stop is the nearest, or tied
      // for nearest.
      val isBelowAllStopDistances = stops.any {
        distanceToStop > distanceUtil.distanceMeters(userLocation.latLng, it.latLng)
      }

      if (isBelowAllStopDistances) {
        View.GONE
      } else {
        View.VISIBLE
      }
    } else {
      View.GONE
    }
  }

  /**
   * Treats an unloaded route as inactive.
   */
  fun isRouteActive(state: FlowSource) = (state.routeState as? RouteState.Success)?.routeDetail?.isActive ?: false

  /**
   * Without a loaded route, a single empty row is returned and arrivals are ignored.
   */
  fun buildArrivalRows(state: FlowSource): List<StopInfoArrivalRow> {
    val routeDetail = (state.routeState as? RouteState.Success)?.routeDetail
    return if (routeDetail != null) {
      val groupedArrivals = sortAndGroupArrivals(state.arrivals)
        .map { group ->
          // Get the vehicle status for the arrival
          val vehicleStatus = group.predictedArrival?.let {
            state.vehicles.find { vehicleStatus -> vehicleStatus.vehicleId == it.vehicleId }
          }

          buildArrivalRow(
            routeDetail,
            group,
            state.isExpanded,
            vehicleStatus?.load
          )
        }

      ArrayList<StopInfoArrivalRow>().apply {
        addAll(groupedArrivals)

        // An empty arrival list still yields one placeholder row, so the list is never empty.
        if (size == 0) {
          add(buildEmptyRow())
        }

        // This return exits buildArrivalRows itself with at most two rows. In the expanded view,
        // the whole ArrayList from apply is returned instead.
        if (!state.isExpanded) {
          return take(MAX_PREDICTED_PREVIEW)
        }
      }
    } else {
      listOf(buildEmptyRow())
    }
  }

  /**
   * Launch info is built only when the route has loaded and the stop lookup is Success, NotFound
   * or Loading. A loading route yields the loading marker, and every other combination yields
   * null.
   */
  fun getRouteAction(state: FlowSource): RouteDetailLaunchInfo? {
    val route = state.routeState
    val stopInfo = state.stopLookupResult
    return when {
      //if the route has been loaded and the stop lookup result is valid
      route is RouteState.Success &&
        (
          stopInfo is StopLookupResult.Success ||
            stopInfo is StopLookupResult.NotFound ||
            stopInfo is StopLookupResult.Loading
        ) -> RouteDetailLaunchInfo.RouteDetailLaunchInfoSuccess(
          routeId = route.routeDetail.id,
          stopIdAndName = StopSelectionSource.StopIdAndName(
            id = stopInfo.id,
            rawStopId = stopInfo.rawId,
            name = stopInfo.name
          )
      )
      // Route loading takes this branch whatever the stop lookup state.
      route is RouteState.LoadingState -> RouteDetailLaunchInfo.RouteDetailLaunchInfoLoading
      else -> null
    }
  }

  fun getStopTitle(state: FlowSource) = state.stopLookupResult.name

  /**
   * Only a NotFound lookup produces a message. It is the generic text when the stop name is empty,
   * and it names the stop otherwise.
   */
  fun getEmptyStateMessage(state: FlowSource) =
    when (val lookupResult = state.stopLookupResult) {
      is StopLookupResult.NotFound -> {
        if (lookupResult.name.isEmpty()) {
          stringFormatter.getResourceString(R.string.stopInfo_noStopInfoAvailable)
        } else {
          stringFormatter
            .getFormattedString(R.string.stopInfo_notFound, lookupResult.name)
        }
      }
      else -> null
    }

  /**
   * The icon, color and label below each call findMatchingNotification and switch between an "add"
   * look and an "active/cancel" look.
   */
  fun getNotificationIcon(state: FlowSource): Int {
    val notification = findMatchingNotification(state)
    return if (notification == null) {
      R.drawable.ic_notifications_none_24dp
    } else {
      R.drawable.ic_notifications_active_24dp
    }
  }

  fun getNotificationColor(state: FlowSource): Int {
    val notification = findMatchingNotification(state)
    return if (notification == null) {
      colorUtils.getColor(R.color.colorTextMuted)
    } else {
      colorUtils.getColor(R.color.colorPrimary)
    }
  }

  fun getNotificationLabel(state: FlowSource): String {
    val notification = findMatchingNotification(state)
    return if (notification == null) {
      stringFormatter.getResourceString(R.string.stopInfoNotificationAddLabel)
    } else {
      stringFormatter.getResourceString(R.string.stopInfoNotificationCancelLabel)
    }
  }

  fun getLocationVisibility(
    state: FlowSource
  ): Int {
    // The location control needs both a loaded route and a resolved stop.
    val isVisible = state.routeState is RouteState.Success &&
      state.stopLookupResult is StopLookupResult.Success
    return if (isVisible) View.VISIBLE else View.GONE
  }

  fun getSubtitle(state: FlowSource): String {
    val userLocation = state.userLocation
    val stopResult = state.stopLookupResult

    // NotFound is checked before the other branches, so it overrides both the distance and the
    // route-name subtitles.
    if (state.stopLookupResult is StopLookupResult.NotFound) {
      return stringFormatter.getResourceString(R.string.stopInfo_notFound_blank)
    }

    return when {
      // Expanded with a known location shows the distance to the stop, formatted with the feet
      // string or miles plurals.
      state.isExpanded && userLocation != null && stopResult is StopLookupResult.Success -> {
        val metersAway = distanceUtil.distanceMeters(userLocation.latLng, stopResult.latLng)
        distanceUtil.formatDistance(metersAway, R.string.stopDistanceFeet, R.plurals.stopDistanceMiles)
      }
      // Collapsed shows "shortName: longName", or an empty string while the route is not loaded.
      // Expanded without a location or resolved stop falls to the empty string.
      !state.isExpanded -> {
        ((state.routeState as? RouteState.Success)?.let {
          "${it.routeDetail.shortName}: ${it.routeDetail.longName}"
        })
          .orEmpty()
      }
      else -> ""
    }
  }

  companion object {
    /**
     * Preview limits: two scheduled times per row, and two rows in the collapsed list.
     */
    private const val MAX_SCHEDULED_PREVIEW = 2
    private const val MAX_PREDICTED_PREVIEW = 2
  }
}
