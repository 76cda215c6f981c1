/*
 * Turns fused location provider updates into an Rx stream of UserLocation that runs only while
 * location permission is granted. permittedLocations follows the permission status, switching to
 * locationUpdates on a fine or coarse grant and to an empty stream otherwise. It stores each
 * location it emits in latestLocation. locationUpdates registers a callback when subscribed and
 * removes it when the emitter is cancelled.
 */
package com.ixnonia.android.rider.sources

import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import com.ixnonia.android.rider.util.observableReplayRefCount
import location.UserLocation
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CurrentLocationSource @Inject constructor(
    private val locationClient: FusedLocationProviderClient,
    locationPermissionSource: LocationAvailabilitySource,
) {

    /**
     * Written only as permittedLocations emits, so it stays null until that stream is subscribed
     * and a location arrives. It keeps its last value after permission is lost.
     */
    var latestLocation: UserLocation? = null

    /**
     * Location updates are only requested while somebody is subscribed
     */
    private val locationUpdates: Observable<UserLocation> = Observable.create<UserLocation> { emitter ->
        registerLocationUpdates(emitter)
    }
        .distinctUntilChanged()
        .observableReplayRefCount()

    val permittedLocations = locationPermissionSource.status
        .switchMap {
            when (it) {
                LocationAvailabilitySource.LocationPermissionState.GRANTED_FINE,
                LocationAvailabilitySource.LocationPermissionState.GRANTED_COARSE -> locationUpdates
                else -> Observable.empty<UserLocation>()
            }
        }
        .doOnNext {
            latestLocation = it
        }

    private fun registerLocationUpdates(emitter: ObservableEmitter<UserLocation>) {
        // Emit the last known location first, if there is one
        locationClient.lastLocation.addOnSuccessListener { emitNonNullLocation(emitter, it) }

        val locationCallback = CurrentLocationCallback(emitter)
        // The cancellable is set before updates are requested, so disposing the stream removes
        // this same callback instance.
        emitter.setCancellable { stopUpdates(locationCallback) }
        requestUpdates(locationCallback)
    }

    private fun requestUpdates(locationCallback: LocationCallback) {
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, LOCATION_INTERVAL_MS)
            .setMinUpdateDistanceMeters(MIN_DISTANCE_UPDATE_METERS)
            .build()

        // Results are delivered on the main looper. The request asks for high accuracy every 5
        // seconds and a move of at least 100 meters between updates.
        locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
    }

    private fun stopUpdates(locationCallback: LocationCallback) {
        locationClient.removeLocationUpdates(locationCallback)
    }

    companion object {
        /**
         * 100 meters
         */
        private const val MIN_DISTANCE_UPDATE_METERS = 100.0f

        /**
         * 5 seconds
         */
        private const val LOCATION_INTERVAL_MS: Long = 5000L

        /**
         * Both the last known location and a result's lastLocation can be null; RxJava's onNext
         * rejects null, so null is skipped.
         */
        private fun emitNonNullLocation(emitter: ObservableEmitter<UserLocation>, location: Location?) {
            if (location != null) {
                emitter.onNext(UserLocation(location))
            }
        }
    }

    private class CurrentLocationCallback(
        private val emitter: ObservableEmitter<UserLocation>,
    ) : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            emitNonNullLocation(emitter, result.lastLocation)
        }
    }
}
