package com.ixnonia.android.rider.util

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.ReplaySubject
import javax.inject.Inject

class RemoteConfigFlags @Inject constructor(private val remoteConfig: g6.j_2) {

    /**
     * Replays every outcome, including a terminal error, to subscribers that arrive after the
     * fetch settles.
     */
    private val flagsSubject = ReplaySubject.create<Boolean>()

    /**
     * Listeners are attached at construction, so the fetch outcome is tracked from the moment this
     * object exists.
     */
    init {
        // Publish the outcome of the remote config fetch to all current and later subscribers.
        val flagsFetchTask = remoteConfig.a()
        val booleanFunctionAdapter = BooleanFunctionAdapter(this)
        flagsFetchTask.addOnSuccessListener(booleanFunctionAdapter::invoke)
        // Failures are routed to publishFetchError on this instance.
        flagsFetchTask.addOnFailureListener(SessionEventTransformer(this))
    }

    fun publishFetchResult(success: Boolean) {
        flagsSubject.onNext(success)
    }

    fun publishFetchError(error: Exception) {
        Dc.a_2.a.d(error)
        // Once errored, the subject is terminated and any later publishFetchResult call is
        // ignored.
        flagsSubject.onError(error)
    }

    fun vehicleStatusUpdateInterval(): Observable<Long> =
        flagsSubject.o { remoteConfig.d("fr_vehicle_status_update_interval") }
            .v(VehicleStatusFallback.INSTANCE)

    fun odRideStatusUpdateInterval(): Observable<Long> =
        flagsSubject.o { remoteConfig.d("od_ride_status_update_interval") }
            .v(OdRideStatusFallback.INSTANCE)

    fun odVehiclePositionUpdateInterval(): Observable<Long> =
        flagsSubject.o { remoteConfig.d("od_vehicle_position_update_interval") }
            .v(OdPositionFallback.INSTANCE)

    fun onboardingEnabled(): Observable<Boolean> = flagsSubject.o { remoteConfig.h.d("enable_onboarding").e() }.v { remoteConfig.h.d("enable_onboarding").e() }

    fun onboardingSurveyToken(): Observable<String> = flagsSubject.o { remoteConfig.h.d("onboarding_survey_token").d() }
        .v(SurveyTokenFallback.INSTANCE)

    /**
     * Returns 10 for any error; the error value is never inspected.
     */
    private class VehicleStatusFallback : Function<Throwable, Long> {
        override fun apply(error: Throwable): Long = fallbackInterval(error)

        fun fallbackInterval(error: Throwable): Long = 10L

        companion object {
            val INSTANCE = VehicleStatusFallback()
        }
    }

    /**
     * Returns 15 for any error; the error value is never inspected.
     */
    private class OdRideStatusFallback : Function<Throwable, Long> {
        override fun apply(error: Throwable): Long = fallbackInterval(error)

        fun fallbackInterval(error: Throwable): Long = 15L

        companion object {
            val INSTANCE = OdRideStatusFallback()
        }
    }

    /**
     * Returns 10 for any error; the error value is never inspected.
     */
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
