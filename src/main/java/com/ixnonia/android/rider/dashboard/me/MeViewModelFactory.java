/*
 * Builds a MeView from an Activity, a MeAdapter and a ColorResolver. The constructor and create
 * store the providers; get() resolves all three and passes them through newInstance to a new
 * MeView. The adapter provider here is separate from the one MeHeaderFactory holds, so sharing
 * depends on binding scope.
 */
package com.ixnonia.android.rider.dashboard.me;

import dagger.internal.Factory;

import android.app.Activity;
import com.ixnonia.android.rider.util.ColorResolver;

import javax.inject.Provider;

public final class MeViewModelFactory implements Factory<MeView> {
    private final Provider<Activity> baseProvider;
    private final Provider<MeAdapter> meAdapterProvider;
    private final Provider<ColorResolver> colorResolverProvider;

    public MeViewModelFactory(Provider<Activity> baseProvider,
                              Provider<MeAdapter> meAdapterProvider,
                              Provider<ColorResolver> colorResolverProvider) {
        this.baseProvider = baseProvider;
        this.meAdapterProvider = meAdapterProvider;
        this.colorResolverProvider = colorResolverProvider;
    }

    /**
     * Resolves the three providers in field order and constructs a new view on every call; an
     * exception from any provider propagates before construction.
     */
    @Override
    public MeView get() {
        return newInstance(
                baseProvider.get(),
                meAdapterProvider.get(),
                colorResolverProvider.get());
    }

    public static MeViewModelFactory create(Provider<Activity> baseProvider,
                                            Provider<MeAdapter> meAdapterProvider,
                                            Provider<ColorResolver> colorResolverProvider) {
        return new MeViewModelFactory(baseProvider, meAdapterProvider, colorResolverProvider);
    }

    /**
     * Values reach the MeView constructor by position, so this order, not the parameter names,
     * fixes each slot.
     */
    public static MeView newInstance(Activity base,
                                     MeAdapter resources,
                                     ColorResolver location) {
        return new MeView(base, resources, location);
    }
}
