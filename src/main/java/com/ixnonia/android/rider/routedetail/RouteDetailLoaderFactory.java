/*
 * Builds RouteDetailViewModel3 objects from six providers: stop selection, current location, route
 * state, route alerts, arrivals and an analytics logger. get() asks each provider once per call,
 * in that order, and newInstance forwards the results to the constructor unchanged.
 * RouteDetailRepositoryFactory takes RouteDetailViewModel3 as its second input, so this factory
 * sits one step below the route-detail model in the build chain.
 */
package com.ixnonia.android.rider.routedetail;

import com.ixnonia.android.rider.sources.ArrivalsSource;
import com.ixnonia.android.rider.sources.CurrentLocationSource;
import com.ixnonia.android.rider.sources.RouteAlertsSource;
import com.ixnonia.android.rider.sources.RouteStateTracker;
import com.ixnonia.android.rider.sources.StopSelectionSource;
import com.ixnonia.android.rider.util.AnalyticsEventLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteDetailLoaderFactory implements Factory<RouteDetailViewModel3> {
    /**
     * RouteDetailRepositoryFactory also takes a StopSelectionSource directly; the providers that
     * are passed in decide whether both receive the same object.
     */
    private final Provider<StopSelectionSource> stopSelectionProvider;

    private final Provider<CurrentLocationSource> currentLocationProvider;

    private final Provider<RouteStateTracker> routeStateProvider;

    private final Provider<RouteAlertsSource> routeAlertsProvider;

    private final Provider<ArrivalsSource> arrivalsProvider;

    private final Provider<AnalyticsEventLogger> analyticsProvider;

    /**
     * All six dependency types differ, so the compiler rejects a mismatched argument order here
     * and in newInstance.
     */
    public RouteDetailLoaderFactory(Provider<StopSelectionSource> provider, Provider<CurrentLocationSource> provider2, Provider<RouteStateTracker> provider3, Provider<RouteAlertsSource> provider4, Provider<ArrivalsSource> provider5, Provider<AnalyticsEventLogger> provider6) {
        this.stopSelectionProvider = provider;
        this.currentLocationProvider = provider2;
        this.routeStateProvider = provider3;
        this.routeAlertsProvider = provider4;
        this.arrivalsProvider = provider5;
        this.analyticsProvider = provider6;
    }

    public static RouteDetailLoaderFactory create(Provider<StopSelectionSource> provider, Provider<CurrentLocationSource> provider2, Provider<RouteStateTracker> provider3, Provider<RouteAlertsSource> provider4, Provider<ArrivalsSource> provider5, Provider<AnalyticsEventLogger> provider6) {
        return new RouteDetailLoaderFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static RouteDetailViewModel3 newInstance(StopSelectionSource stopSelectionSource, CurrentLocationSource currentLocationSource, RouteStateTracker routeStateTracker, RouteAlertsSource routeAlertsSource, ArrivalsSource arrivalsSource, AnalyticsEventLogger analyticsEventLogger) {
        return new RouteDetailViewModel3(stopSelectionSource, currentLocationSource, routeStateTracker, routeAlertsSource, arrivalsSource, analyticsEventLogger);
    }

    @Override
    public RouteDetailViewModel3 get() {
        // Builds a new view model on each call; objects are shared only when the providers return
        // the same ones.
        return newInstance(this.stopSelectionProvider.get(), this.currentLocationProvider.get(), this.routeStateProvider.get(), this.routeAlertsProvider.get(), this.arrivalsProvider.get(), this.analyticsProvider.get());
    }
}
