package com.ixnonia.android.rider.routedetail

import android.os.Bundle
import com.google.android.gms.maps.GoogleMap

/**
 * Index 0 forwards the map to [RouteDetailView.applyMapTypeDelegate];
 * any other index reports whether the bundle lacks the given key.
 */
class RouteDetailFunction(
  private val receiver: Any,
  private val arity: Int
) : Function1<Any?, Any?> {
  /**
   * A receiver or argument of another type than the arity expects throws ClassCastException.
   */
  override fun invoke(p0: Any?): Any? {
    return when(arity) {
      0 -> RouteDetailView.applyMapTypeDelegate((receiver as RouteDetailViewModel), (p0 as GoogleMap))
      else -> !(receiver as Bundle).containsKey((p0 as String))
    }
  }
}
