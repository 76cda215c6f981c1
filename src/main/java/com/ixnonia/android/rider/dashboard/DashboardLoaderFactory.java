package com.ixnonia.android.rider.dashboard;

import dagger.internal.Factory;

import com.ixnonia.android.rider.util.ActivityPermissionHelper;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import preferences.PreferencesRepository;

import javax.inject.Provider;

/**
 * Builds a DashboardStateMapper; all four providers are resolved on each get(), giving a new
 * mapper every time.
 */
public final class DashboardLoaderFactory implements Factory<DashboardStateMapper> {
    /**
     * permissionProvider supplies ColorResolver, resourceProvider LocalizedFormatter and
     * clockProvider ActivityPermissionHelper; the names do not follow the types.
     */
    private final Provider<ColorResolver> permissionProvider;
    private final Provider<LocalizedFormatter> resourceProvider;
    private final Provider<PreferencesRepository> analyticsProvider;
    private final Provider<ActivityPermissionHelper> clockProvider;

    public DashboardLoaderFactory(Provider<ColorResolver> permissionProvider,
                                  Provider<LocalizedFormatter> resourceProvider,
                                  Provider<PreferencesRepository> analyticsProvider,
                                  Provider<ActivityPermissionHelper> clockProvider) {
        this.permissionProvider = permissionProvider;
        this.resourceProvider = resourceProvider;
        this.analyticsProvider = analyticsProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public DashboardStateMapper get() {
        // The four types differ, so the compiler rejects a reordered argument.
        return newInstance(
                permissionProvider.get(),
                resourceProvider.get(),
                analyticsProvider.get(),
                clockProvider.get());
    }

    public static DashboardLoaderFactory create(Provider<ColorResolver> permissionProvider,
                                                Provider<LocalizedFormatter> resourceProvider,
                                                Provider<PreferencesRepository> analyticsProvider,
                                                Provider<ActivityPermissionHelper> clockProvider) {
        return new DashboardLoaderFactory(permissionProvider, resourceProvider,
                analyticsProvider, clockProvider);
    }

    /**
     * Plain constructor call with no scoping.
     */
    public static DashboardStateMapper newInstance(ColorResolver permission,
                                                   LocalizedFormatter resource,
                                                   PreferencesRepository analytics,
                                                   ActivityPermissionHelper clock) {
        return new DashboardStateMapper(permission, resource, analytics, clock);
    }
}
