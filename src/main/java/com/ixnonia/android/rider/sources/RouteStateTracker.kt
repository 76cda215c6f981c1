/*
 * Loads the detail of the first route id published to SelectedRouteIdSource and exposes it as a
 * stream of RouteState values. Each load emits IdleState first, then Success for each fetched
 * detail, or LoadingState if the fetch fails. Each Success also passes through trackFareDeepLink,
 * which logs an analytics event when the route's agency has a deep-link token transit payment
 * provider.
 */
package com.ixnonia.android.rider.sources

import android.os.Bundle
import com.ixnonia.android.rider.api.ixnonia.response.RouteDetail
import com.ixnonia.android.rider.data.Agency
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.observableReplayRefCount
import app.di.FeatureScope
import hermes.HermesApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import javax.inject.Inject

@FeatureScope
class RouteStateTracker @Inject constructor(
    selectedRouteIdSource: SelectedRouteIdSource,
    api: HermesApi,
    private val logger: AnalyticsEventLogger
) {

    /**
     * IdleState and LoadingState override equals and hashCode so that any two instances of the
     * same one compare equal, rather than by identity.
     */
    sealed class RouteState {
        class LoadingState : RouteState() {
            override fun equals(other: Any?): Boolean = other != null && other is LoadingState

            override fun hashCode(): Int = LoadingState::class.java.hashCode()
        }

        class IdleState : RouteState() {
            override fun equals(other: Any?): Boolean = other != null && other is IdleState

            override fun hashCode(): Int = IdleState::class.java.hashCode()
        }

        data class Success(val routeDetail: RouteDetail) : RouteState()
    }

    // only the first selected route id is loaded
    val routeState = selectedRouteIdSource.routeIds
        .take(1)
        .flatMap(RouteDetailLoader(api, this), Integer.MAX_VALUE)
        .observableReplayRefCount()

    /**
     * Returns without logging unless the state is a Success whose agency has a payment provider
     * with deepLink set and the TOKEN_TRANSIT name. Only the first such provider is logged.
     */
    private fun trackFareDeepLink(successState: RouteState?) {
        val agency = (successState as? RouteState.Success)?.routeDetail?.agency ?: return

        // Find if agency has deep link enabled token transit provider
        val tokenTransitProvider = agency.paymentProviders?.firstOrNull {
            it.deepLink && it.name == Agency.FarePaymentService.TOKEN_TRANSIT
        } ?: return

        // Bundle keys come from the AnalyticsParam names, with the provider name logged through
        // its description and the agency id logged as an int.
        logger.logEvent(
            AnalyticsEventLogger.AnalyticsEvent.FR_DEEPLINK_ENABLED_AGENCY_LOADED,
            Bundle().apply {
                putString(
                    AnalyticsEventLogger.AnalyticsParam.PROVIDER_NAME.paramName,
                    tokenTransitProvider.name.description
                )
                putString(
                    AnalyticsEventLogger.AnalyticsParam.PROVIDER_ID.paramName,
                    tokenTransitProvider.id
                )
                putString(
                    AnalyticsEventLogger.AnalyticsParam.AGENCY_NAME.paramName,
                    agency.name
                )
                putInt(
                    AnalyticsEventLogger.AnalyticsParam.AGENCY_ID.paramName,
                    agency.id
                )
            }
        )
    }

    /**
     * Holds the tracker so the per-emission consumer can call its private trackFareDeepLink.
     */
    private class RouteDetailLoader(
        private val api: HermesApi,
        private val tracker: RouteStateTracker
    ) : Function<Int, Observable<RouteState>> {

        /**
         * routeId is sent to the API as a string, and startWith puts IdleState ahead of the fetch
         * result, so a successful load yields IdleState then Success. Because doOnNext runs before
         * onErrorResumeNext, only Success states reach trackFareDeepLink, and the LoadingState
         * emitted on failure is never logged.
         */
        override fun apply(routeId: Int): Observable<RouteState> {
            return api.fetchRouteDetail(routeId.toString())
                .map(SuccessMapper)
                .doOnNext(RouteStateConsumer(tracker))
                .onErrorResumeNext(FailureMapper)
                .startWith(Observable.just(RouteState.IdleState()))
        }

        private object SuccessMapper : Function<RouteDetail, RouteState> {
            override fun apply(routeDetail: RouteDetail): RouteState {
                return RouteState.Success(routeDetail)
            }
        }

        private class RouteStateConsumer(private val tracker: RouteStateTracker) : Consumer<RouteState> {
            override fun accept(state: RouteState) {
                tracker.trackFareDeepLink(state)
            }
        }

        /**
         * Any error, whatever its type, becomes a single LoadingState, after which the stream
         * completes.
         */
        private object FailureMapper : Function<Throwable, Observable<RouteState>> {
            override fun apply(error: Throwable): Observable<RouteState> {
                return Observable.just<RouteState>(RouteState.LoadingState())
            }
        }
    }
}
