package com.ixnonia.android.rider.room

/**
 * Helper class for type parameters used with GSON
 */
class StringListTypeToken : y6.a_2<List<String>>()
