/*
 * Pairs a URL string with an integer color value.
 */
package com.ixnonia.android.rider.data

data class UrlAndColor(
    val url: String,
    val color: Int
)
