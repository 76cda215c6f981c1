package com.ixnonia.android.rider.agencypreferencedetail

/**
 * The agency preferences the detail screen switches: the agency in the feeds, and its alerts.
 */
enum class Keys {
    VISIBILITY,
    ALERTS
}
