package com.ixnonia.android.rider.util

import com.google.android.gms.maps.model.LatLng
import app.di.FeatureScope
import javax.inject.Inject

/**
 * Feature-scoped, but decodes the same way as PathDecoder.
 */
@FeatureScope
class EncodedPathDecoder @Inject constructor() {
  /**
   * Decode [encodedPath] string to a list of [LatLng] objects.
   */
  fun decodePath(encodedPath: String) = A6.a_2.a(encodedPath)
}
