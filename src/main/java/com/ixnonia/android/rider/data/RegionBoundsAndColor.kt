/*
 * Pairs region shapes and map bounds with a single Int color.
 */
package com.ixnonia.android.rider.data

data class RegionBoundsAndColor(
    val regionsAndBounds: RegionsAndBounds,
    val regionColor: Int
)
