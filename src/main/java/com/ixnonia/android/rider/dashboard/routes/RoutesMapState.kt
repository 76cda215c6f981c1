package com.ixnonia.android.rider.dashboard.routes

import android.view.View

/**
 * The routes tab's view state. RoutesDashboardPresenter builds it from the mapper's values (the
 * constructor); RoutesView reads it in the view's terms (the members below, each one of those
 * values).
 */
data class RoutesMapState(
    val areLocationPermissionsDenied: Int,
    val getLocationPermission: Int,
    val stopMarkers: StopMarkerBitmapDescriptors,
    val isZoomedInForStops: Boolean,
    val isZoomedInForRoutes: Boolean,
    val routeOverlayVisibility: Int,
    val emptyStateMessageId: Int,
    val routeListHandleColor: Int,
    val nonVehicleVisibility: Int,
    val emptyStateAlertColor: Int,
    val selectedStopVisibility: Int,
    val vehicleVisibility: Int,
    val routeSummary: String,
    val scaleText: String,
    val idleStateVisibility: Int,
    val defaultSelectedStopPinColor: Int,
    val defaultSelectedStopCircleColor: Int,
    val noRoutesAvailableVisibility: Int,
    val routeListVisibility: Int,
    val isUsCountryZoomedOut: Boolean,
    val isOutsideBounds: Boolean,
    val onDemandSubtitle: String,
    val onDemandSubtitleVisibility: Int,
    val onDemandTitle: String,
    val onDemandTitleVisibility: Int,
    val agencyContentVisibility: Int,
    val agencyPlaceholderText: String,
    val agencyPlaceholderVisibility: Int,
    val vehicleCountVisibility: Int,
    val vehicleCountText: String,
    val unreadAnnouncementCount: Int
) {
    /**
     * The info panel tells the state of the routes listed for the searched area; once the map has
     * left that area, the tertiary panel says so in its place.
     */
    fun getInfoPanelVisibility() = if (isOutsideBounds) View.GONE else View.VISIBLE

    fun getOverlayVisibility() = routeOverlayVisibility

    fun getSelectedStopBitmaps() = stopMarkers

    val stopMarkersVisible get() = isZoomedInForStops

    val vehicleMarkersVisible get() = isZoomedInForRoutes

    /** Retry shows in the idle state: before the first search and after a failed one. */
    fun getRetryVisibility() = idleStateVisibility

    fun getTitleText() = routeSummary

    fun getTitleTextColor() = routeListHandleColor

    /** The status icon shows while no search runs, the progress bar while one does. */
    fun getStatusIconVisibility() = nonVehicleVisibility

    fun getProgressVisibility() = vehicleVisibility

    fun getProgressTint() = emptyStateAlertColor

    fun getRetryBackgroundColor() = defaultSelectedStopPinColor

    fun getRetryTextColor() = defaultSelectedStopCircleColor

    fun getAlertIconVisibility() = noRoutesAvailableVisibility

    /** A string resource: the empty-routes message, or the loading one while a search runs. */
    fun getAlertText() = emptyStateMessageId

    fun getErrorAndEmptyTitle() = emptyStateMessageId

    /** The selected stop's panel. */
    fun getSecondaryPanelVisibility() = selectedStopVisibility

    /** Shown when the map has left the area whose routes are listed. */
    fun getTertiaryPanelVisibility() = if (isOutsideBounds) View.VISIBLE else View.GONE

    fun getDetailsRowVisibility() = routeListVisibility

    val locationButtonVisible get() = getLocationPermission == View.VISIBLE

    /** The election info button shows while the map is on a US address, until the election. */
    val infoButtonVisible get() = isUsCountryZoomedOut

    /** The banner shows while the visible agencies have unread alerts. */
    val alertsBannerVisibility get() = if (unreadAnnouncementCount > 0) View.VISIBLE else View.GONE

    val statusText get() = vehicleCountText

    val statusTextVisibility get() = vehicleCountVisibility

    val viewOnDemandText get() = onDemandTitle

    val viewOnDemandVisibility get() = onDemandTitleVisibility

    val emptyAgencyButtonText get() = agencyPlaceholderText

    val emptyAgencyButtonVisibility get() = agencyContentVisibility

    /** The footnote of the empty view asks for the location permission. */
    val footnoteVisibility get() = areLocationPermissionsDenied

    /** The map's scale. */
    val footerText get() = scaleText
}
