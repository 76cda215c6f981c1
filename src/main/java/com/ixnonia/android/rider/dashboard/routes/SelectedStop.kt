package com.ixnonia.android.rider.dashboard.routes

/**
 * A stop selection on the routes map; a null [stop] clears the selection.
 */
data class SelectedStop(val stop: Stop2?)
