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

/**
 * Builds a DashboardPresenter from nine providers, resolved on every get(); each call yields a new
 * presenter.
 */
public final class DashboardHeaderFactory implements Factory<DashboardPresenter> {
    /**
     * loaderProvider supplies DashboardViewModel, presenterProvider DashboardView, clockProvider
     * Navigator and clockTwoProvider ActivityPermissionHelper; read the generic types, not the
     * names.
     */
    private final Provider<DashboardViewModel> loaderProvider;
    private final Provider<DashboardView> presenterProvider;
    private final Provider<Navigator> clockProvider;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<ActivityPermissionHelper> clockTwoProvider;
    private final Provider<PreferencesRepository> analyticsProvider;
    private final Provider<LocationAvailabilitySource> routeSourceProvider;
    private final Provider<AnalyticsEventLogger> timeFormatterProvider;
    private final Provider<RemoteConfigFlags> errorReporterProvider;

    public DashboardHeaderFactory(Provider<DashboardViewModel> loaderProvider,
                                  Provider<DashboardView> presenterProvider,
                                  Provider<Navigator> clockProvider,
                                  Provider<Scheduler> schedulerProvider,
                                  Provider<ActivityPermissionHelper> clockTwoProvider,
                                  Provider<PreferencesRepository> analyticsProvider,
                                  Provider<LocationAvailabilitySource> routeSourceProvider,
                                  Provider<AnalyticsEventLogger> timeFormatterProvider,
                                  Provider<RemoteConfigFlags> errorReporterProvider) {
        this.loaderProvider = loaderProvider;
        this.presenterProvider = presenterProvider;
        this.clockProvider = clockProvider;
        this.schedulerProvider = schedulerProvider;
        this.clockTwoProvider = clockTwoProvider;
        this.analyticsProvider = analyticsProvider;
        this.routeSourceProvider = routeSourceProvider;
        this.timeFormatterProvider = timeFormatterProvider;
        this.errorReporterProvider = errorReporterProvider;
    }

    @Override
    public DashboardPresenter get() {
        // Java evaluates these left to right, so the view model and view are obtained before the
        // other seven; all nine types differ, so a misplaced provider is a compile error.
        return newInstance(
                loaderProvider.get(),
                presenterProvider.get(),
                clockProvider.get(),
                schedulerProvider.get(),
                clockTwoProvider.get(),
                analyticsProvider.get(),
                routeSourceProvider.get(),
                timeFormatterProvider.get(),
                errorReporterProvider.get());
    }

    /**
     * Same as calling the constructor, offered as a static method.
     */
    public static DashboardHeaderFactory create(Provider<DashboardViewModel> loaderProvider,
                                                Provider<DashboardView> presenterProvider,
                                                Provider<Navigator> clockProvider,
                                                Provider<Scheduler> schedulerProvider,
                                                Provider<ActivityPermissionHelper> clockTwoProvider,
                                                Provider<PreferencesRepository> analyticsProvider,
                                                Provider<LocationAvailabilitySource> routeSourceProvider,
                                                Provider<AnalyticsEventLogger> timeFormatterProvider,
                                                Provider<RemoteConfigFlags> errorReporterProvider) {
        return new DashboardHeaderFactory(loaderProvider, presenterProvider, clockProvider, schedulerProvider,
                clockTwoProvider, analyticsProvider, routeSourceProvider, timeFormatterProvider,
                errorReporterProvider);
    }

    /**
     * Plain constructor call with no caching; parameter order here must match the call in get().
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
