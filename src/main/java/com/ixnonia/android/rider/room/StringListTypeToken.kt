package com.ixnonia.android.rider.room

/**
 * Helper class for type parameters used with GSON
 */
class StringListTypeToken : com.google.gson.reflect.TypeToken<List<String>>()
