package com.ixnonia.android.rider.dashboard;

import dagger.internal.Factory;

import com.ixnonia.android.rider.db.TripPlannerDatabase;
import com.ixnonia.android.rider.sources.LocationAvailabilitySource;
import com.ixnonia.android.rider.util.ActivityPermissionHelper;
import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.TokenManager;

import preferences.PreferencesRepository;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Builds a DashboardViewModel from eight providers; each get() resolves all of them at call time,
 * not when the factory is made.
 */
public final class DashboardDataFactory implements Factory<DashboardViewModel> {
    /**
     * Field names do not follow the held types; go by the generic type, e.g. clockProvider
     * supplies ActivityPermissionHelper, permissionProvider TokenManager.
     */
    private final Provider<DashboardStateMapper> dataSourceProvider;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<ActivityPermissionHelper> clockProvider;
    private final Provider<TripPlannerDatabase> recentStopsProvider;
    private final Provider<PreferencesRepository> analyticsProvider;
    private final Provider<LocationAvailabilitySource> routeSourceProvider;
    private final Provider<TokenManager> permissionProvider;
    private final Provider<AnalyticsEventLogger> timeFormatterProvider;

    public DashboardDataFactory(Provider<DashboardStateMapper> dataSourceProvider,
                                Provider<Scheduler> schedulerProvider,
                                Provider<ActivityPermissionHelper> clockProvider,
                                Provider<TripPlannerDatabase> recentStopsProvider,
                                Provider<PreferencesRepository> analyticsProvider,
                                Provider<LocationAvailabilitySource> routeSourceProvider,
                                Provider<TokenManager> permissionProvider,
                                Provider<AnalyticsEventLogger> timeFormatterProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.schedulerProvider = schedulerProvider;
        this.clockProvider = clockProvider;
        this.recentStopsProvider = recentStopsProvider;
        this.analyticsProvider = analyticsProvider;
        this.routeSourceProvider = routeSourceProvider;
        this.permissionProvider = permissionProvider;
        this.timeFormatterProvider = timeFormatterProvider;
    }

    /**
     * Nothing is cached here, so each call returns a new view model; any sharing comes from how
     * the providers themselves are scoped.
     */
    @Override
    public DashboardViewModel get() {
        // Arguments follow newInstance's parameter order; each type appears once, so a swap fails
        // to compile rather than miswiring.
        return newInstance(
                dataSourceProvider.get(),
                schedulerProvider.get(),
                clockProvider.get(),
                recentStopsProvider.get(),
                analyticsProvider.get(),
                routeSourceProvider.get(),
                permissionProvider.get(),
                timeFormatterProvider.get());
    }

    /**
     * Same as calling the constructor, offered as a static method.
     */
    public static DashboardDataFactory create(Provider<DashboardStateMapper> dataSourceProvider,
                                              Provider<Scheduler> schedulerProvider,
                                              Provider<ActivityPermissionHelper> clockProvider,
                                              Provider<TripPlannerDatabase> recentStopsProvider,
                                              Provider<PreferencesRepository> analyticsProvider,
                                              Provider<LocationAvailabilitySource> routeSourceProvider,
                                              Provider<TokenManager> permissionProvider,
                                              Provider<AnalyticsEventLogger> timeFormatterProvider) {
        return new DashboardDataFactory(dataSourceProvider, schedulerProvider, clockProvider,
                recentStopsProvider, analyticsProvider, routeSourceProvider,
                permissionProvider, timeFormatterProvider);
    }

    /**
     * Plain constructor call with no scoping; code outside the graph can build the view model with
     * its own instances.
     */
    public static DashboardViewModel newInstance(DashboardStateMapper dataSource,
                                                 Scheduler scheduler,
                                                 ActivityPermissionHelper clock,
                                                 TripPlannerDatabase recentStopsDatabase,
                                                 PreferencesRepository analytics,
                                                 LocationAvailabilitySource routeSource,
                                                 TokenManager permissionManager,
                                                 AnalyticsEventLogger timeFormatter) {
        return new DashboardViewModel(dataSource, scheduler, clock, recentStopsDatabase,
                analytics, routeSource, permissionManager, timeFormatter);
    }
}
