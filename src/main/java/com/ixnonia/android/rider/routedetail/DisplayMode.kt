package com.ixnonia.android.rider.routedetail

/**
 * The route detail screen shows either the map with its sheet or the plain stop list.
 */
enum class DisplayMode {
    MAP_DISPLAY_MODE,
    LIST_DISPLAY_MODE
}
