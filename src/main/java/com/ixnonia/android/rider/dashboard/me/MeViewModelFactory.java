package com.ixnonia.android.rider.dashboard.me;

import dagger.internal.Factory;

import android.app.Activity;
import com.ixnonia.android.rider.util.ColorResolver;

import javax.inject.Provider;

/**
 * Builds a new MeView per get() from the activity, the MeAdapter and a ColorResolver.
 */
public final class MeViewModelFactory implements Factory<MeView> {
    private final Provider<Activity> baseProvider;
    private final Provider<MeAdapter> resourcesProvider;
    /**
     * Supplies a ColorResolver, not a location.
     */
    private final Provider<ColorResolver> locationProvider;

    public MeViewModelFactory(Provider<Activity> baseProvider,
                              Provider<MeAdapter> resourcesProvider,
                              Provider<ColorResolver> locationProvider) {
        this.baseProvider = baseProvider;
        this.resourcesProvider = resourcesProvider;
        this.locationProvider = locationProvider;
    }

    @Override
    public MeView get() {
        // Resolved left to right when get() runs, so the activity must be available then.
        return newInstance(
                baseProvider.get(),
                resourcesProvider.get(),
                locationProvider.get());
    }

    public static MeViewModelFactory create(Provider<Activity> baseProvider,
                                            Provider<MeAdapter> resourcesProvider,
                                            Provider<ColorResolver> locationProvider) {
        return new MeViewModelFactory(baseProvider, resourcesProvider, locationProvider);
    }

    public static MeView newInstance(Activity base,
                                     MeAdapter resources,
                                     ColorResolver location) {
        return new MeView(base, resources, location);
    }
}
