package com.ixnonia.android.rider.room

/**
 * Helper class for type parameters used with GSON
 */
class DoubleListTypeToken : com.google.gson.reflect.TypeToken<List<Double>>()
