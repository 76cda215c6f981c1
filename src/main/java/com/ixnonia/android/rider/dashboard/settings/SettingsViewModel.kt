/*
 * Carries the ordered rows that SettingsView.render passes to the adapter.
 */
package com.ixnonia.android.rider.dashboard.settings

data class SettingsViewModel(
        val settingsItems: List<SettingsItem>
)
