/*
 * Holds voting location dialog text; the button defaults to hidden (View.GONE).
 */
package com.ixnonia.android.rider.dashboard.routes

import android.view.View

data class VotingLocationDialogParams(
    val title: String?,
    val details: String?,
    val url: String?,
    val buttonText: String?,
    val buttonVisibility: Int = View.GONE
)
