/*
 * Holds an integer id with its points as one encoded string.
 */
package com.ixnonia.android.rider.data

data class Segment(val id: Int, val encodedPoints: String)
