package com.ixnonia.android.rider.dashboard.me;

import android.content.res.Resources;

import com.ixnonia.android.rider.util.ColorResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get() returns a new MeAdapter built from Resources and a ColorResolver on every call.
 */
public final class MeResourcesFactory implements Factory<MeAdapter> {
    private final Provider<Resources> resourcesProvider;
    /**
     * Supplies the ColorResolver passed to MeAdapter.
     */
    private final Provider<ColorResolver> permissionProvider;

    public MeResourcesFactory(Provider<Resources> resourcesProvider,
                              Provider<ColorResolver> permissionProvider) {
        this.resourcesProvider = resourcesProvider;
        this.permissionProvider = permissionProvider;
    }

    @Override
    public MeAdapter get() {
        return newInstance(
                resourcesProvider.get(),
                permissionProvider.get());
    }

    public static MeResourcesFactory create(Provider<Resources> resourcesProvider,
                                            Provider<ColorResolver> permissionProvider) {
        return new MeResourcesFactory(resourcesProvider, permissionProvider);
    }

    public static MeAdapter newInstance(Resources resources, ColorResolver permission) {
        return new MeAdapter(resources, permission);
    }
}
