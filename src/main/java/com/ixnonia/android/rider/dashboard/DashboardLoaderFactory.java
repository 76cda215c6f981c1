/*
 * Builds a DashboardStateMapper from a ColorResolver, a LocalizedFormatter, the preferences
 * repository and an ActivityPermissionHelper. The constructor and create keep one provider per
 * dependency. get() resolves the four and hands them to newInstance, which calls the mapper's
 * constructor. The mapper type built here is the first dependency that DashboardDataFactory
 * requests for the view model.
 */
package com.ixnonia.android.rider.dashboard;

import dagger.internal.Factory;

import com.ixnonia.android.rider.util.ActivityPermissionHelper;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import preferences.PreferencesRepository;

import javax.inject.Provider;

public final class DashboardLoaderFactory implements Factory<DashboardStateMapper> {
    /**
     * Providers are held in the exact order the DashboardStateMapper constructor takes its
     * arguments.
     */
    private final Provider<ColorResolver> colorResolverProvider;
    private final Provider<LocalizedFormatter> localizedFormatterProvider;
    private final Provider<PreferencesRepository> preferencesRepositoryProvider;
    private final Provider<ActivityPermissionHelper> activityPermissionHelperProvider;

    public DashboardLoaderFactory(Provider<ColorResolver> colorResolverProvider,
                                  Provider<LocalizedFormatter> localizedFormatterProvider,
                                  Provider<PreferencesRepository> preferencesRepositoryProvider,
                                  Provider<ActivityPermissionHelper> activityPermissionHelperProvider) {
        this.colorResolverProvider = colorResolverProvider;
        this.localizedFormatterProvider = localizedFormatterProvider;
        this.preferencesRepositoryProvider = preferencesRepositoryProvider;
        this.activityPermissionHelperProvider = activityPermissionHelperProvider;
    }

    /**
     * Resolves all four providers on every call, in field order, and returns a new mapper each
     * time; whether the formatter or color resolver inside it is shared depends on how those
     * providers are scoped. An exception from any provider leaves no mapper built.
     */
    @Override
    public DashboardStateMapper get() {
        return newInstance(
                colorResolverProvider.get(),
                localizedFormatterProvider.get(),
                preferencesRepositoryProvider.get(),
                activityPermissionHelperProvider.get());
    }

    /**
     * Static equivalent of the constructor; no provider is resolved here.
     */
    public static DashboardLoaderFactory create(Provider<ColorResolver> colorResolverProvider,
                                                Provider<LocalizedFormatter> localizedFormatterProvider,
                                                Provider<PreferencesRepository> preferencesRepositoryProvider,
                                                Provider<ActivityPermissionHelper> activityPermissionHelperProvider) {
        return new DashboardLoaderFactory(colorResolverProvider, localizedFormatterProvider,
                preferencesRepositoryProvider, activityPermissionHelperProvider);
    }

    /**
     * The four arguments go to the constructor positionally, so this parameter order, not the
     * names given here, defines which slot each value fills.
     */
    public static DashboardStateMapper newInstance(ColorResolver permission,
                                                   LocalizedFormatter resource,
                                                   PreferencesRepository analytics,
                                                   ActivityPermissionHelper clock) {
        return new DashboardStateMapper(permission, resource, analytics, clock);
    }
}
