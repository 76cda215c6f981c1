/*
 * Resolves a UserLocation to one nearby address on the injected scheduler, wrapping the outcome in
 * a result type. From API 33 the lookup is delegated to GeocoderUtils with a GeocodeResultEmitter.
 * Older versions call the blocking geocoder directly and pick the nearest candidate through
 * AddressUtils. Thrown errors become a Failure, so this path never signals onError.
 */
package com.ixnonia.android.rider.util

import android.location.Address
import android.location.Geocoder
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject
import javax.inject.Singleton
import location.UserLocation
import timber.log.Timber

@Singleton
class ReverseGeocoder @Inject constructor(
  private val geocoder: Geocoder,
  private val scheduler: Scheduler,
) {

  /**
   * Both cases carry the queried location, so a Failure still tells subscribers which point had no
   * address.
   */
  sealed class ReverseGeocodeResult {

    data class Success(
      val location: UserLocation,
      val address: Address,
    ) : ReverseGeocodeResult()

    data class Failure(val location: UserLocation) :
      ReverseGeocodeResult()
  }

  fun reverseGeocode(location: UserLocation): Observable<ReverseGeocodeResult> {
    return Observable.create<ReverseGeocodeResult> { emitter ->
      try {
        // Below API 33 the deprecated blocking call runs on the thread chosen by subscribeOn.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
          GeocoderUtils.reverseGeocode(
            geocoder,
            location.latitude,
            location.longitude,
            GeocodeResultEmitter(location, emitter),
          )
        } else {
          @Suppress("DEPRECATION")
          val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 5)
          emitNearestAddress(location, emitter, addresses)
        }
      } catch (e: Exception) {
        Timber.e(e, "Error getting address for location")
        emitter.onNext(ReverseGeocodeResult.Failure(location))
        emitter.onComplete()
      }
    }.subscribeOn(scheduler)
  }

  companion object {
    @JvmStatic
    fun emitFromList(
      location: UserLocation,
      emitter: ObservableEmitter<ReverseGeocodeResult>,
      addresses: List<Address>?,
    ) {
      emitNearestAddress(location, emitter, addresses)
    }

    private fun emitNearestAddress(
      location: UserLocation,
      emitter: ObservableEmitter<ReverseGeocodeResult>,
      addresses: List<Address>?,
    ) {
      // A null or empty list, or no candidate in range, ends in Failure. Both branches complete
      // the emitter after their single value.
      val address = AddressUtils.findNearestAddress(addresses, location)
      if (address != null) {
        emitter.onNext(ReverseGeocodeResult.Success(location, address))
      } else {
        emitter.onNext(ReverseGeocodeResult.Failure(location))
      }
      emitter.onComplete()
    }
  }
}
