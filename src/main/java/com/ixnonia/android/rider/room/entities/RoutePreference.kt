/*
 * Holds one route id's saved visibility choice, which defaults to DEFAULT when not given.
 */
package com.ixnonia.android.rider.room.entities

import androidx.annotation.Keep

@Keep
data class RoutePreference (
  val id: Int,
  val visibility: Visibility = Visibility.DEFAULT
) {

  enum class Visibility {
    DEFAULT,
    VISIBLE,
    NOT_VISIBLE
  }

}
