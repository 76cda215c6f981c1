package com.ixnonia.android.rider.dashboard.me;

import dagger.internal.Factory;

import com.ixnonia.android.rider.room.dao.FavoritedStopsDao;
import com.ixnonia.android.rider.sources.AnnouncementRepository;
import com.ixnonia.android.rider.sources.OnDemandRidesRepository;

import preferences.PreferencesRepository;

import javax.inject.Provider;

/**
 * Returns a FavoritedStopsPresenter built from five providers resolved at each get(); the
 * MeCardsPresenter is obtained first.
 */
public final class FavoritedStopsFactory implements Factory<FavoritedStopsPresenter> {
    private final Provider<MeCardsPresenter> presenterProvider;
    /**
     * favoritesProvider supplies AnnouncementRepository and stopSourceProvider
     * OnDemandRidesRepository; trust the generic types over the names.
     */
    private final Provider<AnnouncementRepository> favoritesProvider;
    private final Provider<OnDemandRidesRepository> stopSourceProvider;
    private final Provider<FavoritedStopsDao> daoProvider;
    private final Provider<PreferencesRepository> analyticsProvider;

    public FavoritedStopsFactory(Provider<MeCardsPresenter> presenterProvider,
                                 Provider<AnnouncementRepository> favoritesProvider,
                                 Provider<OnDemandRidesRepository> stopSourceProvider,
                                 Provider<FavoritedStopsDao> daoProvider,
                                 Provider<PreferencesRepository> analyticsProvider) {
        this.presenterProvider = presenterProvider;
        this.favoritesProvider = favoritesProvider;
        this.stopSourceProvider = stopSourceProvider;
        this.daoProvider = daoProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public FavoritedStopsPresenter get() {
        // The five types differ, so a reordered argument fails to compile.
        return newInstance(
                presenterProvider.get(),
                favoritesProvider.get(),
                stopSourceProvider.get(),
                daoProvider.get(),
                analyticsProvider.get());
    }

    public static FavoritedStopsFactory create(Provider<MeCardsPresenter> presenterProvider,
                                               Provider<AnnouncementRepository> favoritesProvider,
                                               Provider<OnDemandRidesRepository> stopSourceProvider,
                                               Provider<FavoritedStopsDao> daoProvider,
                                               Provider<PreferencesRepository> analyticsProvider) {
        return new FavoritedStopsFactory(presenterProvider, favoritesProvider, stopSourceProvider,
                daoProvider, analyticsProvider);
    }

    /**
     * No scoping here; each call constructs a new presenter from the given arguments.
     */
    public static FavoritedStopsPresenter newInstance(MeCardsPresenter presenter,
                                                      AnnouncementRepository favorites,
                                                      OnDemandRidesRepository stopSource,
                                                      FavoritedStopsDao dao,
                                                      PreferencesRepository analytics) {
        return new FavoritedStopsPresenter(presenter, favorites, stopSource, dao, analytics);
    }
}
