package com.ixnonia.android.rider.dashboard.me;

import dagger.internal.Factory;

import com.ixnonia.android.rider.sources.OnDemandRidesRepository;
import com.ixnonia.android.rider.util.Navigator;

import javax.inject.Provider;

/**
 * Builds a new MeHeaderPresenter per get() from a FavoritedStopsPresenter, MeView, MeAdapter,
 * Navigator and OnDemandRidesRepository.
 */
public final class MeHeaderFactory implements Factory<MeHeaderPresenter> {
    private final Provider<FavoritedStopsPresenter> presenterProvider;
    /**
     * modelProvider supplies MeView, resourcesProvider MeAdapter and clockProvider Navigator.
     */
    private final Provider<MeView> modelProvider;
    private final Provider<MeAdapter> resourcesProvider;
    private final Provider<Navigator> clockProvider;
    private final Provider<OnDemandRidesRepository> stopSourceProvider;

    public MeHeaderFactory(Provider<FavoritedStopsPresenter> presenterProvider, Provider<MeView> modelProvider,
                           Provider<MeAdapter> resourcesProvider, Provider<Navigator> clockProvider,
                           Provider<OnDemandRidesRepository> stopSourceProvider) {
        this.presenterProvider = presenterProvider;
        this.modelProvider = modelProvider;
        this.resourcesProvider = resourcesProvider;
        this.clockProvider = clockProvider;
        this.stopSourceProvider = stopSourceProvider;
    }

    @Override
    public MeHeaderPresenter get() {
        // Arguments are obtained left to right when get() runs; distinct types keep a swap from
        // compiling.
        return newInstance(
                presenterProvider.get(),
                modelProvider.get(),
                resourcesProvider.get(),
                clockProvider.get(),
                stopSourceProvider.get());
    }

    public static MeHeaderFactory create(Provider<FavoritedStopsPresenter> presenterProvider, Provider<MeView> modelProvider,
                                         Provider<MeAdapter> resourcesProvider, Provider<Navigator> clockProvider,
                                         Provider<OnDemandRidesRepository> stopSourceProvider) {
        return new MeHeaderFactory(presenterProvider, modelProvider, resourcesProvider, clockProvider,
                stopSourceProvider);
    }

    /**
     * Direct constructor call with no caching.
     */
    public static MeHeaderPresenter newInstance(FavoritedStopsPresenter presenter, MeView model,
                                                MeAdapter resources, Navigator clock,
                                                OnDemandRidesRepository stopSource) {
        return new MeHeaderPresenter(presenter, model, resources, clock, stopSource);
    }
}
