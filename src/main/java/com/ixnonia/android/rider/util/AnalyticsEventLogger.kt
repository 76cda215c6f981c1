/*
 * Holds the fixed analytics event names and parameter keys as enums and sends events to Firebase
 * Analytics. Callers pick an AnalyticsEvent, optionally fill a Bundle keyed by
 * AnalyticsParam.paramName, and pass both to logEvent. The class holds no state.
 */
package com.ixnonia.android.rider.util

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import javax.inject.Inject

class AnalyticsEventLogger @Inject constructor() {

    /**
     * eventName is the exact string sent to Firebase. Renaming a constant leaves the reports
     * unchanged, while changing a string starts a separate event. Firebase caps event names at 40
     * characters, and ALERTS_AGENCY_PREFERENCES_BUTTON_PRESSED is already at exactly 40.
     */
    enum class AnalyticsEvent(val eventName: String) {
        TAB_ROUTES("tab_routes"),
        TAB_ONDEMAND("tab_ondemand"),
        TAB_SEARCH("tab_search"),
        TAB_ME("tab_me"),
        TAB_SETTINGS("tab_settings"),

        FR_DEEPLINK_ENABLED_AGENCY_LOADED("fr_deeplink_enabled_agency_loaded"),
        FR_BUY_PASS_BUTTON_PRESSED("fr_buy_pass_button_pressed"),

        OD_DEEPLINK_ENABLED_RIDE_BOOKED("od_deeplink_enabled_ride_booked"),
        OD_BUY_PASS_BUTTON_PRESSED("od_buy_pass_button_pressed"),

        /**
         * Both launch events share the launch_tab_from_ prefix and differ only in how the tab was
         * reached.
         */
        LAUNCH_TAB_FROM_DEEP_LINK("launch_tab_from_deep_link"),
        LAUNCH_TAB_FROM_RESUME("launch_tab_from_resume"),

        LOAD_ROUTES_BUTTON_PRESSED("load_routes_button_pressed"),

        ROUTE_COMPARISON_ROW_PRESSED("route_comparison_row_pressed"),
        ROUTE_COMPARISON_STOP_PRESSED("route_comparison_stop_pressed"),
        LOAD_ROUTES_FOR_SELECTED_STOP_PRESSED("load_routes_for_selected_stop_pressed"),
        NO_ROUTES_ON_FIRST_LAUNCH("no_routes_on_first_launch"),

        ROUTES_TAB_SEARCH_BUTTON_PRESSED("routes_tab_search_button_pressed"),
        SEARCH_RESULT_ROW_PRESSED("search_result_row_pressed"),
        SEARCH_QUERY_CLEARED("search_query_cleared"),

        NOTIFICATION_STOP_ARRIVAL_SET("notification_stop_arrival_set"),
        MY_LOCATION_MAP_BUTTON_PRESSED("my_location_map_button_pressed"),
        AGENCY_LOCATION_MAP_BUTTON_PRESSED("agency_location_map_button_pressed"),
        ROUTES_ALERTS_BANNER_PRESSED("routes_alerts_banner_pressed"),
        ON_DEMAND_ALERTS_BANNER_PRESSED("on_demand_alerts_banner_pressed"),
        ME_TAB_ALERTS_CARD_PRESSED("me_tab_alerts_card_pressed"),
        ALERTS_SCREEN_VIEWED("alerts_screen_viewed"),
        ALERT_VIEWED("alert_viewed"),
        NEW_UNREAD_ALERT("new_unread_alert"),
        UNSUBSCRIBE_FROM_AGENCY_ALERTS("unsubscribe_from_agency_alerts"),
        ALERTS_AGENCY_PREFERENCES_BUTTON_PRESSED("alerts_agency_preferences_button_pressed"),

        ROUTE_LIST_BUTTON_PRESSED("route_list_button_pressed"),
        ROUTE_MAP_BUTTON_PRESSED("route_map_button_pressed"),
        ROUTE_DESCRIPTION_PRESSED("route_description_pressed"),

        /**
         * The constant name mentions return rides but the logged string does not, so reports list
         * this under the rebook name alone; the same holds for the ride details event below.
         */
        ME_TAB_REBOOK_OR_BOOK_RETURN_RIDE_PRESSED("me_tab_rebook_ride_pressed"),
        ME_TAB_FAVORITED_STOP_CARD_PRESSED("me_tab_favorited_stop_card_pressed"),
        ME_TAB_RIDE_CARD_PRESSED("me_tab_ride_card_pressed"),

        RIDE_DETAILS_REBOOK_OR_BOOK_RETURN_RIDE_PRESSED("ride_details_rebook_ride_pressed"),

        ON_DEMAND_RIDE_BOOKED("on_demand_ride_booked"),
        ON_DEMAND_RIDE_CANCELED("on_demand_ride_canceled"),
        ME_TAB_RIDE_HISTORY_CARD_PRESSED("me_tab_ride_history_card_pressed"),

        ONBOARDING_STEP_1_SKIP_PRESSED("onboarding_step_1_skip_pressed"),
        ONBOARDING_COMPLETED("onboarding_completed");
    }

    /**
     * paramName is the Bundle key callers must use, and Firebase caps it at 40 characters. Nothing
     * here builds or checks bundles or ties a key to a value type; the caller decides both.
     */
    enum class AnalyticsParam(val paramName: String) {
        AGENCY_NAME("agency_name"), // The human readable name for the agency.
        AGENCY_ID("agency_id"), // The agency id.
        PROVIDER_NAME("provider_name"), // The human readable name for the provider.
        PROVIDER_ID("provider_id"), // The provider id.
        SERVICE_ID("service_id"), // The service id.
        DONT_SHOW_AGAIN("dont_show_again"),
        IXNONIA_USERNAME("ixnonia_username"), // The user's username.
        PICKUP_ADDRESS("pickup_address"), // Pick-up address.
        PICKUP_DATE("pickup_date"), // Pick-up date.
        DROPOFF_ADDRESS("dropoff_address"), // Drop-off address.
        DROPOFF_DATE("dropoff_date"), // Drop-off date.
        AGENCY_TOKEN_TRANSIT_ACCOUNT_ID("agency_token_transit_account_id"),
        TAB("tab"), // The current tab.
        ROUTE_ID("route_id"), // Route identifier.
        STOP_ID("stop_id"), // Stop identifier.
        RIDE_ID("ride_id"), // On-demand ride identifier.
        PLACE_ID("place_id"), // Place identifier.
        PLACE_NAME("place_name"), // Place name.
        SERVICE_NAME("service_name"), // Service name.
        AGENCY_ADDRESS_NAME("agency_address_name"), // The agency address name.
        AGENCY_ADDRESS_ADDRESS("agency_address_address"), // The agency address address.
        SEARCH_QUERY("search_query"), // The search query.
        SEARCH_TAB("search_tab"), // The current search tab.
        NOTIFICATION_STOP_ARRIVAL_DURATION("notification_stop_arrival_duration"), // The threshold for the stop arrival notification.
        SELECTED_AGENCY_IDS("selected_agency_ids"),
        NUM_AGENCIES_SELECTED("num_agencies_selected")
    }

    /**
     * A null bundle logs the event with no parameters. Firebase.analytics is looked up on each
     * call, so the class needs no injected dependencies.
     */
    fun logEvent(eventType: AnalyticsEvent, bundle: Bundle? = null) {
        Firebase.analytics.logEvent(eventType.eventName, bundle)
    }

}
