package com.ixnonia.android.rider.room

/**
 * Helper class for type parameters used with GSON
 */
class DoubleListTypeToken : y6.a_2<List<Double>>()
