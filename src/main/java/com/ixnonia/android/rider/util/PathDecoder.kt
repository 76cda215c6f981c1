package com.ixnonia.android.rider.util

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance; it holds no state of its own.
 */
@Singleton
class PathDecoder @Inject constructor() {

  /**
   * Decode [encodedPath] string to a list of [LatLng] objects.
   */
  fun decodePath(encodedPath: String): List<LatLng> = PolyUtil.decode(encodedPath)
}
