package com.ixnonia.android.rider.dashboard.search

import android.os.Bundle
import com.ixnonia.android.rider.dashboard.search.SearchLayout.SearchTab.ADDRESSES
import com.ixnonia.android.rider.dashboard.search.SearchLayout.SearchTab.ROUTES
import com.ixnonia.android.rider.searchadapter.SearchAdapter.SearchItem
import com.ixnonia.android.rider.searchadapter.SearchAdapter.SearchItem.AddressSuggestionItem
import com.ixnonia.android.rider.searchadapter.SearchAdapter.SearchItem.EmptyItem
import com.ixnonia.android.rider.searchadapter.SearchAdapter.SearchItem.PlaceSuggestionItem
import com.ixnonia.android.rider.searchadapter.SearchAdapter.SearchItem.RouteSuggestionItem
import com.ixnonia.android.rider.searchadapter.SearchAdapter.SearchItem.ServiceSuggestionItem
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsEvent.SEARCH_RESULT_ROW_PRESSED
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsParam.AGENCY_ADDRESS_ADDRESS
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsParam.AGENCY_ADDRESS_NAME
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsParam.PLACE_ID
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsParam.PLACE_NAME
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsParam.ROUTE_ID
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsParam.SEARCH_TAB
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsParam.SERVICE_NAME

// Piece of SearchPresenter: the member that opens a picked search result. It waits here until the
// screens it opens are in the build (Navigator.openTripOptions, openRouteDetail, openRideConfig and
// openAgencyPreferences wait in util/Navigator.2.kt). The calls are already mended to the tree's
// names (logEvent, routeDetailLaunchInfoSuccess). When it moves into SearchPresenter, the tap
// subscription in bindEvents subscribes it again: `.subscribe(this::handleResult)`.
class SearchPresenter {

    /**
     * Every result row except EmptyItem logs SEARCH_RESULT_ROW_PRESSED before navigating. Address
     * and service rows report the ADDRESSES tab, and route rows report ROUTES.
     */
    private fun handleResult(item: SearchItem) {
        when (item) {
            is PlaceSuggestionItem -> {
                val params = Bundle()
                params.putString(SEARCH_TAB.paramName, ADDRESSES.key)
                params.putString(PLACE_NAME.paramName, item.name)
                params.putString(PLACE_ID.paramName, item.placeId)
                logger.logEvent(SEARCH_RESULT_ROW_PRESSED, params)
                navigator.openTripOptions(item.name, item.placeId)
            }
            is RouteSuggestionItem -> {
                val params = Bundle()
                params.putString(SEARCH_TAB.paramName, ROUTES.key)
                // The route id is stored as an Int, unlike the other params, which are strings.
                params.putInt(ROUTE_ID.paramName, item.routeDetailLaunchInfoSuccess.routeId)
                logger.logEvent(SEARCH_RESULT_ROW_PRESSED, params)
                navigator.openRouteDetail(item.routeDetailLaunchInfoSuccess)
            }
            is AddressSuggestionItem -> {
                val params = Bundle()
                params.putString(SEARCH_TAB.paramName, ADDRESSES.key)
                params.putString(AGENCY_ADDRESS_NAME.paramName, item.address.name)
                params.putString(AGENCY_ADDRESS_ADDRESS.paramName, item.address.address)
                logger.logEvent(SEARCH_RESULT_ROW_PRESSED, params)
                // The model builds the ride config from the picked address item.
                navigator.openRideConfig(model.toRideConfig(item))
            }
            is ServiceSuggestionItem -> {
                val params = Bundle()
                params.putString(SEARCH_TAB.paramName, ADDRESSES.key)
                params.putString(SERVICE_NAME.paramName, item.details.service.name)
                logger.logEvent(SEARCH_RESULT_ROW_PRESSED, params)
                navigator.openRideConfig(model.toRideConfigFromService(item))
            }
            is EmptyItem -> {
                // EmptyItem opens agency preferences and logs no analytics event.
                navigator.openAgencyPreferences()
            }
        }
    }

}
