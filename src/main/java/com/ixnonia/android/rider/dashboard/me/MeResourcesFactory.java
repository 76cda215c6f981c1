/*
 * Builds a MeAdapter from Android Resources and a ColorResolver; get() resolves both providers on
 * each call and passes them through newInstance to a newly constructed adapter.
 */
package com.ixnonia.android.rider.dashboard.me;

import android.content.res.Resources;

import com.ixnonia.android.rider.util.ColorResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeResourcesFactory implements Factory<MeAdapter> {
    private final Provider<Resources> resourcesProvider;
    private final Provider<ColorResolver> colorResolverProvider;

    public MeResourcesFactory(Provider<Resources> resourcesProvider,
                              Provider<ColorResolver> colorResolverProvider) {
        this.resourcesProvider = resourcesProvider;
        this.colorResolverProvider = colorResolverProvider;
    }

    /**
     * Each call yields a new adapter, so consumers share one only if the binding that uses this
     * factory is scoped.
     */
    @Override
    public MeAdapter get() {
        return newInstance(
                resourcesProvider.get(),
                colorResolverProvider.get());
    }

    public static MeResourcesFactory create(Provider<Resources> resourcesProvider,
                                            Provider<ColorResolver> colorResolverProvider) {
        return new MeResourcesFactory(resourcesProvider, colorResolverProvider);
    }

    /**
     * Resources comes first and ColorResolver second, matching the constructor's parameter order.
     */
    public static MeAdapter newInstance(Resources resources, ColorResolver permission) {
        return new MeAdapter(resources, permission);
    }
}
