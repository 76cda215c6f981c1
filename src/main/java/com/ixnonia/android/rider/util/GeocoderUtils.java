/*
 * Reverse geocodes a coordinate with the listener-based Geocoder.getFromLocation, asking for at
 * most 5 addresses.
 */
package com.ixnonia.android.rider.util;

import android.location.Geocoder;

public final class GeocoderUtils {
  public static void reverseGeocode(Geocoder receiver, double latitude, double longitude,
      GeocodeResultEmitter emitter) {
    receiver.getFromLocation(latitude, longitude, 5, emitter);
  }
}
