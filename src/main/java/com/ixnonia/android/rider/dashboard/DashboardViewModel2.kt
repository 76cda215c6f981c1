/*
 * Holds the dashboard's display values: selected tab, tab-selection flag, profile badge, location
 * card fields and on-demand tab strings.
 */
package com.ixnonia.android.rider.dashboard

import android.view.View
import com.ixnonia.android.rider.R

/**
 * The defaults match what DashboardStateMapper produces for granted permission: badge and card
 * GONE, required-action button text, enabled icon. The var fields take part in data-class equals
 * and hashCode, so reassigning them changes both.
 */
data class DashboardViewModel2(
    var selectedTab: DashboardView.Tab,
    val allowTabSelection: Boolean,

    // ME tab badge state
    val meTabBadgeVisibility: Int = View.GONE,
    val meTabBadgeColor: Int,
    val meTabContentDescription: String,

    // Location permission card state
    var locationPermissionCardTitle: String,
    var locationPermissionCardDescription: String,
    var locationPermissionCardButtonTextResId: Int = R.string.location_permission_required_action,
    var locationPermissionCardImageResId: Int = R.drawable.ic_location_enabled,
    var locationPermissionCardVisibility: Int = View.GONE,

    // ODA tab Updates
    val onDemandTabTitle: String,
    val onDemandTabContentDescription: String,
) {
    /**
     * Prints every field in declaration order under the name DashboardViewModel.
     */
    override fun toString(): String =
        "DashboardViewModel(selectedTab=$selectedTab, allowTabSelection=$allowTabSelection, " +
            "meTabBadgeVisibility=$meTabBadgeVisibility, meTabBadgeColor=$meTabBadgeColor, " +
            "meTabContentDescription=$meTabContentDescription, " +
            "locationPermissionCardTitle=$locationPermissionCardTitle, " +
            "locationPermissionCardDescription=$locationPermissionCardDescription, " +
            "locationPermissionCardButtonTextResId=$locationPermissionCardButtonTextResId, " +
            "locationPermissionCardImageResId=$locationPermissionCardImageResId, " +
            "locationPermissionCardVisibility=$locationPermissionCardVisibility, " +
            "onDemandTabTitle=$onDemandTabTitle, " +
            "onDemandTabContentDescription=$onDemandTabContentDescription)"
}
