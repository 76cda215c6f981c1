/*
 * Models the routes comparison screen as one of four states: three carry no data, while Success
 * holds the feeds response with the map search bounds and zoom level.
 */
package com.ixnonia.android.rider.dashboard.routes

import com.google.android.gms.maps.model.LatLngBounds
import com.ixnonia.android.rider.api.ixnonia.response.FeedsRoutesResponse

/**
 * Drives the different UI states of the routes comparison.
 */
sealed class RoutesComparisonState {
    class Empty : RoutesComparisonState() {
        /**
         * Any two Empty instances compare equal, as Loading and Failure do below.
         */
        override fun equals(other: Any?): Boolean = other is Empty

        /**
         * Every instance shares the class's hash, consistent with equals.
         */
        override fun hashCode(): Int = Empty::class.java.hashCode()
    }

    class Loading : RoutesComparisonState() {
        override fun equals(other: Any?): Boolean = other is Loading

        override fun hashCode(): Int = Loading::class.java.hashCode()
    }

    class Failure : RoutesComparisonState() {
        override fun equals(other: Any?): Boolean = other is Failure

        override fun hashCode(): Int = Failure::class.java.hashCode()
    }

    data class Success(
        val routesComparisonResponse: FeedsRoutesResponse,
        val searchBounds: LatLngBounds,
        val mapZoomLevel: Float
    ) : RoutesComparisonState()
}
