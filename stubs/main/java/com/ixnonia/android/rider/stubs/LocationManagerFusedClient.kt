// Stand-in for Google's fused location provider (play-services-location's
// FusedLocationProviderClient), which needs Google Play services on a device. This implements the
// library's own interface over Android's LocationManager, so a Robolectric run sets the location
// through ShadowLocationManager. Only the members the app calls work; the others throw.
package com.ixnonia.android.rider.stubs

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.location.Location
import android.location.LocationListener as PlatformLocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.DeviceOrientationListener
import com.google.android.gms.location.DeviceOrientationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LastLocationRequest
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

/**
 * Serves the fused client's getLastLocation and Looper-based LocationCallback updates from the
 * platform LocationManager, trying the GPS provider before the network one. One platform listener
 * is kept per callback, so a repeat request replaces the old one and removeLocationUpdates can
 * unregister it.
 */
@SuppressLint("MissingPermission")
class LocationManagerFusedClient(context: Context) : FusedLocationProviderClient {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = mutableMapOf<LocationCallback, PlatformLocationListener>()

    override fun getLastLocation(): Task<Location> = Tasks.forResult(
        PROVIDERS.firstNotNullOfOrNull { provider ->
            locationManager.takeIf { it.isProviderEnabled(provider) }?.getLastKnownLocation(provider)
        }
    )

    override fun requestLocationUpdates(
        request: LocationRequest,
        callback: LocationCallback,
        looper: Looper?
    ): Task<Void> {
        val listener = PlatformLocationListener { location ->
            callback.onLocationResult(LocationResult.create(listOf(location)))
        }
        removeLocationUpdates(callback)
        listeners[callback] = listener
        // Unlike the fused provider, the request's priority is not used, and only providers
        // enabled right now are registered: a provider enabled later sends nothing until the
        // callback is requested again.
        PROVIDERS.filter { locationManager.isProviderEnabled(it) }.forEach { provider ->
            locationManager.requestLocationUpdates(
                provider, request.intervalMillis, request.minUpdateDistanceMeters, listener,
                looper ?: Looper.getMainLooper()
            )
        }
        return Tasks.forResult(null)
    }

    override fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        listeners.remove(callback)?.let { locationManager.removeUpdates(it) }
        return Tasks.forResult(null)
    }

    override fun getApiKey(): ApiKey<Api.ApiOptions.NoOptions> = unsupported()
    override fun getLastLocation(request: LastLocationRequest): Task<Location> = unsupported()
    override fun getCurrentLocation(priority: Int, token: CancellationToken?): Task<Location> = unsupported()
    override fun getCurrentLocation(request: CurrentLocationRequest, token: CancellationToken?): Task<Location> =
        unsupported()
    override fun getLocationAvailability(): Task<LocationAvailability> = unsupported()
    override fun requestLocationUpdates(request: LocationRequest, executor: Executor, listener: LocationListener): Task<Void> =
        unsupported()
    override fun requestLocationUpdates(request: LocationRequest, listener: LocationListener, looper: Looper?): Task<Void> =
        unsupported()
    override fun requestLocationUpdates(request: LocationRequest, executor: Executor, callback: LocationCallback): Task<Void> =
        unsupported()
    override fun requestLocationUpdates(request: LocationRequest, intent: PendingIntent): Task<Void> = unsupported()
    override fun removeLocationUpdates(listener: LocationListener): Task<Void> = unsupported()
    override fun removeLocationUpdates(intent: PendingIntent): Task<Void> = unsupported()
    override fun flushLocations(): Task<Void> = unsupported()
    override fun setMockMode(mockMode: Boolean): Task<Void> = unsupported()
    override fun setMockLocation(location: Location): Task<Void> = unsupported()
    override fun requestDeviceOrientationUpdates(
        request: DeviceOrientationRequest, executor: Executor, listener: DeviceOrientationListener
    ): Task<Void> = unsupported()
    override fun requestDeviceOrientationUpdates(
        request: DeviceOrientationRequest, listener: DeviceOrientationListener, looper: Looper?
    ): Task<Void> = unsupported()
    override fun removeDeviceOrientationUpdates(listener: DeviceOrientationListener): Task<Void> = unsupported()

    private fun unsupported(): Nothing = throw UnsupportedOperationException("Not used by the app")

    private companion object {
        val PROVIDERS = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
    }
}
