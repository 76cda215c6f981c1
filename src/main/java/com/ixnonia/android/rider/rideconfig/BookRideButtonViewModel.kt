/*
 * Holds the title, subtitle, colors and optional right-hand title icon a button is drawn with.
 */
package com.ixnonia.android.rider.rideconfig

import android.graphics.drawable.Drawable

data class BookRideButtonViewModel(
    val titleText: String,
    val subtitleText: String,
    val backgroundColor: Int,
    val textColor: Int,
    val titleRightIcon: Drawable?
)
