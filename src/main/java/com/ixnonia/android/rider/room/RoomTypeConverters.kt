/*
 * Gives Room column forms for types it cannot store directly, each as a pair of converters. Lists
 * of doubles and strings become Gson JSON text, Instants become strings through toString and
 * Instant.parse, and Dates become epoch milliseconds. Route visibility becomes an integer. The
 * list converters pass null through in both directions.
 */
package com.ixnonia.android.rider.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixnonia.android.rider.room.entities.RoutePreference
import java.time.Instant
import java.util.Date

/**
 * Provides Room type converters for lists, instants, dates and route visibility preferences.
 */
class RoomTypeConverters {
  /**
   * One Gson instance shared by all four list converters.
   */
  private val gson = Gson()

  /**
   * A null list gives a null column, and an empty list gives "[]".
   */
  @TypeConverter
  fun doublesToJson(list: List<Double>?): String? = list?.let { gson.toJson(it) }

  @TypeConverter
  fun jsonToDoubles(json: String?): List<Double>? {
    // The TypeToken subclass keeps the List<Double> element type available to Gson at runtime.
    val type = DoubleListTypeToken().type
    return json?.let {
      gson.fromJson(it, TypeToken.get(type)) as List<Double>?
    }
  }

  @TypeConverter
  fun instantToString(instant: Instant): String = instant.toString()

  /**
   * Instant.parse throws on text that is not in the format Instant.toString writes.
   */
  @TypeConverter
  fun parseInstant(string: String): Instant = string.let(Instant::parse)

  @TypeConverter
  fun stringsToJson(list: List<String>?): String? = list?.let { gson.toJson(it) }

  @TypeConverter
  fun jsonToStrings(json: String?): List<String>? {
    val type = StringListTypeToken().type
    return json?.let {
      gson.fromJson(it, TypeToken.get(type)) as List<String>?
    }
  }

  @TypeConverter
  fun toDate(timeStamp: Long): Date = Date(timeStamp)

  @TypeConverter
  fun dateToMillis(date: Date): Long = date.time

  /**
   * Stores the enum's ordinal, so reordering the Visibility constants changes what saved numbers
   * mean.
   */
  @TypeConverter
  fun visibilityToInt(visibilityPreference: RoutePreference.Visibility): Int {
    return visibilityPreference.ordinal
  }

  @TypeConverter
  fun intToVisibility(savedVisibility: Int): RoutePreference.Visibility {
    // Reads 1 as VISIBLE, 2 as NOT_VISIBLE and any other number as DEFAULT. This inverts
    // visibilityToInt only if the enum declares DEFAULT, VISIBLE and NOT_VISIBLE in that order.
    return when (savedVisibility) {
      1 -> RoutePreference.Visibility.VISIBLE
      2 -> RoutePreference.Visibility.NOT_VISIBLE
      else -> RoutePreference.Visibility.DEFAULT
    }
  }
}
