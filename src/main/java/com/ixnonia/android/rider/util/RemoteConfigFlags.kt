/*
 * Starts one remote config fetch-and-activate per instance and exposes typed flag values as
 * observables. The success result is handed to an adapter built around this instance. Failure goes
 * through SessionEventTransformer to publishFetchError, which logs the error and terminates
 * flagsSubject with it. Each getter maps every fetch signal to a fresh read of its key, and swaps
 * an error for a fallback value.
 */
package com.ixnonia.android.rider.util

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.ReplaySubject
import javax.inject.Inject
import timber.log.Timber

class RemoteConfigFlags @Inject constructor(private val remoteConfig: FirebaseRemoteConfig) {

    /**
     * Replays every signal to late subscribers, so a getter called after the fetch finished still
     * emits. It is declared before init so it already exists when the listeners are attached.
     */
    private val flagsSubject = ReplaySubject.create<Boolean>()

    init {
        // Publish the outcome of the remote config fetch to all current and later subscribers.
        val flagsFetchTask = remoteConfig.fetchAndActivate()
        val booleanFunctionAdapter = BooleanFunctionAdapter(this)
        flagsFetchTask.addOnSuccessListener(booleanFunctionAdapter::invoke)
        // The listener casts its target back to RemoteConfigFlags, so this instance must be the
        // one passed.
        flagsFetchTask.addOnFailureListener(SessionEventTransformer(this))
    }

    fun publishFetchResult(success: Boolean) {
        flagsSubject.onNext(success)
    }

    fun publishFetchError(error: Exception) {
        Timber.e(error)
        // After onError the subject takes no more values. Every later subscription receives only
        // the error, which each getter turns into its fallback.
        flagsSubject.onError(error)
    }

    /**
     * The boolean is ignored: a true or false fetch result both lead to reading the key. If the
     * fetch failed, 10 is emitted instead.
     */
    fun vehicleStatusUpdateInterval(): Observable<Long> =
        flagsSubject.map { remoteConfig.getLong("fr_vehicle_status_update_interval") }
            .onErrorReturn(VehicleStatusFallback.INSTANCE)

    fun odRideStatusUpdateInterval(): Observable<Long> =
        flagsSubject.map { remoteConfig.getLong("od_ride_status_update_interval") }
            .onErrorReturn(OdRideStatusFallback.INSTANCE)

    fun odVehiclePositionUpdateInterval(): Observable<Long> =
        flagsSubject.map { remoteConfig.getLong("od_vehicle_position_update_interval") }
            .onErrorReturn(OdPositionFallback.INSTANCE)

    /**
     * On error the flag is still read from remote config rather than taken from a constant.
     */
    fun onboardingEnabled(): Observable<Boolean> = flagsSubject.map { remoteConfig.getBoolean("enable_onboarding") }.onErrorReturn { remoteConfig.getBoolean("enable_onboarding") }

    fun onboardingSurveyToken(): Observable<String> = flagsSubject.map { remoteConfig.getString("onboarding_survey_token") }
        .onErrorReturn(SurveyTokenFallback.INSTANCE)

    /**
     * Fallbacks are stateless shared instances. The error argument is unused, so every failure
     * maps to the same constant.
     */
    private class VehicleStatusFallback : Function<Throwable, Long> {
        override fun apply(error: Throwable): Long = fallbackInterval(error)

        fun fallbackInterval(error: Throwable): Long = 10L

        companion object {
            val INSTANCE = VehicleStatusFallback()
        }
    }

    /**
     * Ride-status polling falls back to 15, while the other two intervals fall back to 10.
     */
    private class OdRideStatusFallback : Function<Throwable, Long> {
        override fun apply(error: Throwable): Long = fallbackInterval(error)

        fun fallbackInterval(error: Throwable): Long = 15L

        companion object {
            val INSTANCE = OdRideStatusFallback()
        }
    }

    private class OdPositionFallback : Function<Throwable, Long> {
        override fun apply(error: Throwable): Long = fallbackInterval(error)

        fun fallbackInterval(error: Throwable): Long = 10L

        companion object {
            val INSTANCE = OdPositionFallback()
        }
    }

    private class SurveyTokenFallback : Function<Throwable, String> {
        override fun apply(error: Throwable): String = fallbackToken(error)

        fun fallbackToken(error: Throwable): String = ""

        companion object {
            val INSTANCE = SurveyTokenFallback()
        }
    }
}
