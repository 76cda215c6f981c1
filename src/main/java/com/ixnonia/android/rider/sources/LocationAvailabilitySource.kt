/*
 * Publishes whether location can be used, and at what permission level, as a stream. Two things
 * trigger a recompute: a provider-change broadcast receiver, and the refresh subject. The stream
 * also recomputes once when it is subscribed. Each trigger maps to LOCATION_OFF when neither the
 * GPS nor the network provider is on, and otherwise to the permission level; repeated states are
 * dropped. Each subscription registers its own receiver, which is unregistered when that
 * subscription is disposed.
 */
package com.ixnonia.android.rider.sources

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.Context.LOCATION_SERVICE
import android.content.IntentFilter
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import androidx.core.content.ContextCompat
import app.di.SecondaryQualifier
import com.ixnonia.android.rider.sources.LocationAvailabilitySource.LocationPermissionState.DENIED
import com.ixnonia.android.rider.sources.LocationAvailabilitySource.LocationPermissionState.GRANTED_COARSE
import com.ixnonia.android.rider.sources.LocationAvailabilitySource.LocationPermissionState.GRANTED_FINE
import com.ixnonia.android.rider.sources.LocationAvailabilitySource.LocationPermissionState.LOCATION_OFF
import com.ixnonia.android.rider.util.PermissionChecker2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocationAvailabilitySource @Inject constructor(
    private val permissionWrapper: PermissionChecker2,
    @SecondaryQualifier private val context: Context
) {

    /**
     * LOCATION_OFF says nothing about permission, so isGranted is false for it just as for DENIED.
     */
    enum class LocationPermissionState {
        LOCATION_OFF,
        GRANTED_FINE,
        GRANTED_COARSE,
        DENIED;

        val isGranted: Boolean
            get() = this == GRANTED_FINE || this == GRANTED_COARSE
    }

    /**
     * A PublishSubject keeps no value, so a refresh() with no subscriber to status is simply lost.
     */
    private val statusChanges = PublishSubject.create<Unit>()
    private val changes: Observable<Unit> =
        ObservableCreate(ObservableOnSubscribe<Unit> { emitter -> registerProviderReceiver(emitter) })

    /**
     * Only a provider broadcast or refresh() causes a recompute, so a permission change shows up
     * only after one of them. For example, if GPS is switched off while network stays on, the
     * result stays GRANTED_FINE and distinctUntilChanged suppresses the repeat.
     */
    val status: Observable<LocationPermissionState> = Observable.merge(changes, statusChanges)
        .startWith(Observable.just(Unit))
        .map {
            if (!isLocationEnabled()) {
                LOCATION_OFF
            } else {
                currentPermissionState()
            }
        }
        .distinctUntilChanged(Functions.identity())

    /**
     * Fine is checked first, so a caller holding both permissions gets GRANTED_FINE. This method
     * ignores whether providers are on, unlike status.
     */
    fun currentPermissionState(): LocationPermissionState {
        val hasFinePermission = permissionWrapper.checkPermission(ACCESS_FINE_LOCATION) ==
            PERMISSION_GRANTED
        if (hasFinePermission) return GRANTED_FINE

        val hasCoarsePermission = permissionWrapper.checkPermission(ACCESS_COARSE_LOCATION) ==
            PERMISSION_GRANTED
        if (hasCoarsePermission) return GRANTED_COARSE

        return DENIED
    }

    fun refresh() {
        statusChanges.onNext(Unit)
    }

    /**
     * RECEIVER_EXPORTED is passed because the provider-change broadcast comes from the system
     * rather than this app. The cancellable unregisters the receiver on dispose, so a subscription
     * does not leave it registered.
     */
    private fun registerProviderReceiver(emitter: ObservableEmitter<Unit>) {
        val receiver = ProviderChangeReceiver(emitter)
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION),
            ContextCompat.RECEIVER_EXPORTED
        )
        emitter.setCancellable { context.unregisterReceiver(receiver) }
    }

    /**
     * Either provider is enough: with GPS off and network on, this returns true.
     */
    private fun isLocationEnabled(): Boolean {
        val locationManager = context.getSystemService(LOCATION_SERVICE) as LocationManager
        val isGpsEnabled = locationManager.isProviderEnabled(GPS_PROVIDER)
        val isNetworkEnabled = locationManager.isProviderEnabled(NETWORK_PROVIDER)
        return isGpsEnabled || isNetworkEnabled
    }

    /**
     * Tells its subscriber each time the location providers are switched on or off.
     */
    private class ProviderChangeReceiver(private val emitter: ObservableEmitter<Unit>) : BroadcastReceiver() {
        /**
         * The intent's contents are ignored; status rereads the current state on each signal.
         */
        override fun onReceive(context: Context, intent: Intent) {
            emitter.onNext(Unit)
        }
    }
}
