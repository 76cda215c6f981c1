/*
 * Builds the RouteDetailPresenter at the top of the route-detail chain from the model, which is
 * built from the store and loader outputs, the view, which is built from eight UI providers, and
 * four plain services. Each get() resolves all six providers and produces a new presenter, the
 * type that RouteDetailActivity receives through its presenter field.
 */
package com.ixnonia.android.rider.routedetail;

import androidx.lifecycle.Lifecycle;

import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.Navigator;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Builds RouteDetailPresenter from RouteDetailModel and RouteDetailView, both of which have
 * their own factories in this package, plus the navigator, scheduler, lifecycle and analytics
 * logger.
 */
public final class RouteDetailStateFactory implements Factory<RouteDetailPresenter> {
    private final Provider<RouteDetailModel> routeDetailModelProvider;

    private final Provider<RouteDetailView> viewProvider;

    private final Provider<Navigator> navigatorProvider;

    private final Provider<Scheduler> schedulerProvider;

    /**
     * Lifecycle is also a RouteDetailView dependency, so presenter and view observe the same
     * lifecycle only when the provider returns the same object to both.
     */
    private final Provider<Lifecycle> lifecycleProvider;

    private final Provider<AnalyticsEventLogger> analyticsProvider;

    /**
     * The six provider types are all distinct, so swapping constructor or create arguments causes
     * a compile error.
     */
    public RouteDetailStateFactory(Provider<RouteDetailModel> provider, Provider<RouteDetailView> provider2, Provider<Navigator> provider3, Provider<Scheduler> provider4, Provider<Lifecycle> provider5, Provider<AnalyticsEventLogger> provider6) {
        this.routeDetailModelProvider = provider;
        this.viewProvider = provider2;
        this.navigatorProvider = provider3;
        this.schedulerProvider = provider4;
        this.lifecycleProvider = provider5;
        this.analyticsProvider = provider6;
    }

    public static RouteDetailStateFactory create(Provider<RouteDetailModel> provider, Provider<RouteDetailView> provider2, Provider<Navigator> provider3, Provider<Scheduler> provider4, Provider<Lifecycle> provider5, Provider<AnalyticsEventLogger> provider6) {
        return new RouteDetailStateFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * The first parameter is named routeDetailViewModel2 but is typed RouteDetailModel; like the
     * others, it goes unchanged to the matching constructor position.
     */
    public static RouteDetailPresenter newInstance(RouteDetailModel routeDetailViewModel2, RouteDetailView routeDetailView, Navigator navigator, Scheduler scheduler, Lifecycle lifecycle, AnalyticsEventLogger analyticsEventLogger) {
        return new RouteDetailPresenter(routeDetailViewModel2, routeDetailView, navigator, scheduler, lifecycle, analyticsEventLogger);
    }

    @Override
    public RouteDetailPresenter get() {
        // Requests the model before the view, so their construction, including any
        // constructor side effects, happens in that order.
        return newInstance(this.routeDetailModelProvider.get(), this.viewProvider.get(), this.navigatorProvider.get(), this.schedulerProvider.get(), this.lifecycleProvider.get(), this.analyticsProvider.get());
    }
}
