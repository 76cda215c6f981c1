/*
 * Builds a DashboardPresenter from nine dependencies, including a DashboardViewModel, a
 * DashboardView, a Navigator, a Scheduler and RemoteConfigFlags. The constructor and create only
 * store providers. get() resolves all nine in order and passes them to newInstance, which calls
 * the DashboardPresenter constructor. Because the view model and the view are themselves obtained
 * through providers, a single get() here can set off further constructions of those objects and of
 * their own dependencies.
 */
package com.ixnonia.android.rider.dashboard;

import dagger.internal.Factory;

import com.ixnonia.android.rider.sources.LocationAvailabilitySource;
import com.ixnonia.android.rider.util.ActivityPermissionHelper;
import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.Navigator;
import com.ixnonia.android.rider.util.RemoteConfigFlags;

import preferences.PreferencesRepository;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class DashboardHeaderFactory implements Factory<DashboardPresenter> {
    /**
     * The presenter's first two dependencies are the view model and view types that other
     * factories in this package produce; their providers decide whether the presenter receives new
     * or shared instances.
     */
    private final Provider<DashboardViewModel> dashboardViewModelProvider;
    private final Provider<DashboardView> dashboardViewProvider;
    private final Provider<Navigator> navigatorProvider;
    /**
     * The Scheduler, ActivityPermissionHelper, PreferencesRepository, LocationAvailabilitySource
     * and AnalyticsEventLogger types are also requested by the view model factory, so the
     * presenter and its view model see the same object only when those bindings are scoped to
     * return one.
     */
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<ActivityPermissionHelper> activityPermissionHelperProvider;
    private final Provider<PreferencesRepository> preferencesRepositoryProvider;
    private final Provider<LocationAvailabilitySource> locationAvailabilitySourceProvider;
    private final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;
    private final Provider<RemoteConfigFlags> remoteConfigFlagsProvider;

    public DashboardHeaderFactory(Provider<DashboardViewModel> dashboardViewModelProvider,
                                  Provider<DashboardView> dashboardViewProvider,
                                  Provider<Navigator> navigatorProvider,
                                  Provider<Scheduler> schedulerProvider,
                                  Provider<ActivityPermissionHelper> activityPermissionHelperProvider,
                                  Provider<PreferencesRepository> preferencesRepositoryProvider,
                                  Provider<LocationAvailabilitySource> locationAvailabilitySourceProvider,
                                  Provider<AnalyticsEventLogger> analyticsEventLoggerProvider,
                                  Provider<RemoteConfigFlags> remoteConfigFlagsProvider) {
        // Stores the providers unresolved; nothing is built until get().
        this.dashboardViewModelProvider = dashboardViewModelProvider;
        this.dashboardViewProvider = dashboardViewProvider;
        this.navigatorProvider = navigatorProvider;
        this.schedulerProvider = schedulerProvider;
        this.activityPermissionHelperProvider = activityPermissionHelperProvider;
        this.preferencesRepositoryProvider = preferencesRepositoryProvider;
        this.locationAvailabilitySourceProvider = locationAvailabilitySourceProvider;
        this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
        this.remoteConfigFlagsProvider = remoteConfigFlagsProvider;
    }

    /**
     * Calls get() on all nine providers left to right each time and returns a new
     * DashboardPresenter per call. A provider that throws aborts the whole call before the
     * constructor runs, so a partly built presenter is never returned.
     */
    @Override
    public DashboardPresenter get() {
        return newInstance(
                dashboardViewModelProvider.get(),
                dashboardViewProvider.get(),
                navigatorProvider.get(),
                schedulerProvider.get(),
                activityPermissionHelperProvider.get(),
                preferencesRepositoryProvider.get(),
                locationAvailabilitySourceProvider.get(),
                analyticsEventLoggerProvider.get(),
                remoteConfigFlagsProvider.get());
    }

    /**
     * Same as the constructor, offered as a static factory; it resolves nothing.
     */
    public static DashboardHeaderFactory create(Provider<DashboardViewModel> dashboardViewModelProvider,
                                                Provider<DashboardView> dashboardViewProvider,
                                                Provider<Navigator> navigatorProvider,
                                                Provider<Scheduler> schedulerProvider,
                                                Provider<ActivityPermissionHelper> activityPermissionHelperProvider,
                                                Provider<PreferencesRepository> preferencesRepositoryProvider,
                                                Provider<LocationAvailabilitySource> locationAvailabilitySourceProvider,
                                                Provider<AnalyticsEventLogger> analyticsEventLoggerProvider,
                                                Provider<RemoteConfigFlags> remoteConfigFlagsProvider) {
        return new DashboardHeaderFactory(dashboardViewModelProvider, dashboardViewProvider, navigatorProvider, schedulerProvider,
                activityPermissionHelperProvider, preferencesRepositoryProvider, locationAvailabilitySourceProvider, analyticsEventLoggerProvider,
                remoteConfigFlagsProvider);
    }

    /**
     * Forwards its arguments to the DashboardPresenter constructor by position, so the order of
     * these parameters, not their names, fixes which value lands in which constructor slot.
     */
    public static DashboardPresenter newInstance(DashboardViewModel loader,
                                                 DashboardView presenter,
                                                 Navigator clock,
                                                 Scheduler scheduler,
                                                 ActivityPermissionHelper clockTwo,
                                                 PreferencesRepository analytics,
                                                 LocationAvailabilitySource routeSource,
                                                 AnalyticsEventLogger timeFormatter,
                                                 RemoteConfigFlags errorReporter) {
        return new DashboardPresenter(loader, presenter, clock, scheduler, clockTwo, analytics,
                routeSource, timeFormatter, errorReporter);
    }
}
