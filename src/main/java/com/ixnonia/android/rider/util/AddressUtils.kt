/*
 * Picks, from geocoder results, the address that lies closest to a user location, within a radius.
 * Each candidate is first checked for coordinates. It is then paired with its spherical distance
 * in metres. Only pairs within the radius are kept, and the smallest distance wins.
 */
package com.ixnonia.android.rider.util

import android.location.Address
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import location.UserLocation

object AddressUtils {

  fun hasCoordinates(address: Address): Boolean {
    return address.hasLatLng()
  }

  fun findNearestAddress(
    addresses: List<Address>?,
    location: UserLocation,
    acceptableRadius: Int = 200,
  ): Address? {
    // A null list, an empty list, or no candidate within range all yield null. For example, with
    // the default radius of 200, candidates at 150 m and 250 m return the 150 m one. The limit is
    // inclusive, so 200 m still counts, and among equal distances the first one is kept.
    return addresses?.asSequence()
      ?.filter { it.hasLatLng() }
      ?.map { location.distanceTo(it) }
      ?.filter { it.withinRadius(acceptableRadius) }
      ?.minByOrNull { (_, distance) -> distance }
      ?.first
  }

  private fun Address.hasLatLng(): Boolean = hasLatitude() && hasLongitude()

  private fun UserLocation.distanceTo(address: Address): Pair<Address, Double> {
    val distance = SphericalUtil.computeDistanceBetween(
      latLng,
      address.toLatLng(),
    )

    return address to distance
  }

  private fun Pair<Address, Double>.withinRadius(acceptableRadius: Int): Boolean {
    return second <= acceptableRadius
  }

  private fun Address.toLatLng(): LatLng = LatLng(latitude, longitude)
}
