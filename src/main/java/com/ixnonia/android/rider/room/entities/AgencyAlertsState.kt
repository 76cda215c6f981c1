/*
 * A three-valued alert setting per agency; isOn holds only for ON, never for DEFAULT.
 */
package com.ixnonia.android.rider.room.entities

/**
 * Stored by name in agency_preferences.showAlerts.
 */
enum class AgencyAlertsState {
    ON,
    OFF,
    DEFAULT;

    val isOn: Boolean
        get() = this == ON

    val isDefault: Boolean
        get() = this == DEFAULT
}
