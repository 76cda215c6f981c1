/*
 * Builds a DashboardViewModel from eight dependencies, among them a DashboardStateMapper, an
 * RxJava Scheduler, the trip planner database and the preferences repository. create and the
 * constructor only store one Provider per dependency. get() resolves them all and hands the values
 * to newInstance, which runs the constructor. newInstance can also be called directly when the
 * caller already holds every dependency, bypassing the providers.
 */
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

public final class DashboardDataFactory implements Factory<DashboardViewModel> {
    /**
     * One provider per DashboardViewModel constructor argument, declared in the same order the
     * constructor takes them.
     */
    private final Provider<DashboardStateMapper> dashboardStateMapperProvider;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<ActivityPermissionHelper> activityPermissionHelperProvider;
    private final Provider<TripPlannerDatabase> tripPlannerDatabaseProvider;
    private final Provider<PreferencesRepository> preferencesRepositoryProvider;
    private final Provider<LocationAvailabilitySource> locationAvailabilitySourceProvider;
    private final Provider<TokenManager> tokenManagerProvider;
    private final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

    public DashboardDataFactory(Provider<DashboardStateMapper> dashboardStateMapperProvider,
                                Provider<Scheduler> schedulerProvider,
                                Provider<ActivityPermissionHelper> activityPermissionHelperProvider,
                                Provider<TripPlannerDatabase> tripPlannerDatabaseProvider,
                                Provider<PreferencesRepository> preferencesRepositoryProvider,
                                Provider<LocationAvailabilitySource> locationAvailabilitySourceProvider,
                                Provider<TokenManager> tokenManagerProvider,
                                Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
        // Only references are stored here; no dependency is created until get() runs, so building
        // the factory is cheap and cannot fail on a missing binding's construction.
        this.dashboardStateMapperProvider = dashboardStateMapperProvider;
        this.schedulerProvider = schedulerProvider;
        this.activityPermissionHelperProvider = activityPermissionHelperProvider;
        this.tripPlannerDatabaseProvider = tripPlannerDatabaseProvider;
        this.preferencesRepositoryProvider = preferencesRepositoryProvider;
        this.locationAvailabilitySourceProvider = locationAvailabilitySourceProvider;
        this.tokenManagerProvider = tokenManagerProvider;
        this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
    }

    /**
     * Resolves the eight providers left to right on every call and always returns a freshly
     * constructed DashboardViewModel. For example, two get() calls give two distinct view models
     * that may still share one Scheduler or database object if those providers return the same
     * instance. If any provider throws, the exception propagates and no view model is built.
     */
    @Override
    public DashboardViewModel get() {
        return newInstance(
                dashboardStateMapperProvider.get(),
                schedulerProvider.get(),
                activityPermissionHelperProvider.get(),
                tripPlannerDatabaseProvider.get(),
                preferencesRepositoryProvider.get(),
                locationAvailabilitySourceProvider.get(),
                tokenManagerProvider.get(),
                analyticsEventLoggerProvider.get());
    }

    /**
     * Static counterpart of the constructor; it performs no resolution either, so every provider
     * is first touched in get().
     */
    public static DashboardDataFactory create(Provider<DashboardStateMapper> dashboardStateMapperProvider,
                                              Provider<Scheduler> schedulerProvider,
                                              Provider<ActivityPermissionHelper> activityPermissionHelperProvider,
                                              Provider<TripPlannerDatabase> tripPlannerDatabaseProvider,
                                              Provider<PreferencesRepository> preferencesRepositoryProvider,
                                              Provider<LocationAvailabilitySource> locationAvailabilitySourceProvider,
                                              Provider<TokenManager> tokenManagerProvider,
                                              Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
        return new DashboardDataFactory(dashboardStateMapperProvider, schedulerProvider, activityPermissionHelperProvider,
                tripPlannerDatabaseProvider, preferencesRepositoryProvider, locationAvailabilitySourceProvider,
                tokenManagerProvider, analyticsEventLoggerProvider);
    }

    /**
     * Arguments reach the DashboardViewModel constructor strictly by position, so it is this
     * parameter order, not the parameter names, that decides which constructor slot each value
     * fills; keep it aligned with the constructor when either changes.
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
