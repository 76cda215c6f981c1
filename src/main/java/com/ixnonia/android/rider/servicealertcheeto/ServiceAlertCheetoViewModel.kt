/*
 * Holds everything render needs. Built non-empty models keep the default visibility of 0.
 */
package com.ixnonia.android.rider.servicealertcheeto

data class ServiceAlertCheetoViewModel(
    val icon: Int,
    val title: String,
    val backgroundColor: Int,
    val foregroundColor: Int,
    val visibility: Int = 0
) {
    // Empty state, hidden (visibility 8).
    constructor() : this(0, "", 0, 0, 8)
}
