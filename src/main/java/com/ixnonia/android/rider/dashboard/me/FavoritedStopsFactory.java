/*
 * Builds a FavoritedStopsPresenter from a MeCardsPresenter, an announcement repository, an
 * on-demand rides repository, the favorited-stops DAO and the preferences repository. The
 * constructor and create store one provider per dependency. get() resolves all five and hands them
 * to newInstance, which runs the constructor. The presenter's first dependency is the type
 * MeCardsFactory builds, and its result is in turn the first dependency MeHeaderFactory requests,
 * so in this package these three factories line up as a chain of presenters.
 */
package com.ixnonia.android.rider.dashboard.me;

import dagger.internal.Factory;

import com.ixnonia.android.rider.room.dao.FavoritedStopsDao;
import com.ixnonia.android.rider.sources.AnnouncementRepository;
import com.ixnonia.android.rider.sources.OnDemandRidesRepository;

import preferences.PreferencesRepository;

import javax.inject.Provider;

public final class FavoritedStopsFactory implements Factory<FavoritedStopsPresenter> {
    /**
     * Provider for the cards presenter; resolving it may itself construct that presenter and its
     * own dependencies.
     */
    private final Provider<MeCardsPresenter> presenterProvider;
    private final Provider<AnnouncementRepository> announcementRepositoryProvider;
    private final Provider<OnDemandRidesRepository> onDemandRidesRepositoryProvider;
    private final Provider<FavoritedStopsDao> daoProvider;
    private final Provider<PreferencesRepository> preferencesRepositoryProvider;

    public FavoritedStopsFactory(Provider<MeCardsPresenter> presenterProvider,
                                 Provider<AnnouncementRepository> announcementRepositoryProvider,
                                 Provider<OnDemandRidesRepository> onDemandRidesRepositoryProvider,
                                 Provider<FavoritedStopsDao> daoProvider,
                                 Provider<PreferencesRepository> preferencesRepositoryProvider) {
        // Stores the providers only; nothing, including the DAO, is obtained until get().
        this.presenterProvider = presenterProvider;
        this.announcementRepositoryProvider = announcementRepositoryProvider;
        this.onDemandRidesRepositoryProvider = onDemandRidesRepositoryProvider;
        this.daoProvider = daoProvider;
        this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    }

    /**
     * Resolves the five providers in field order on each call and returns a new
     * FavoritedStopsPresenter each time. Because every dependency is resolved eagerly here, a
     * provider that throws stops construction before the presenter exists.
     */
    @Override
    public FavoritedStopsPresenter get() {
        return newInstance(
                presenterProvider.get(),
                announcementRepositoryProvider.get(),
                onDemandRidesRepositoryProvider.get(),
                daoProvider.get(),
                preferencesRepositoryProvider.get());
    }

    /**
     * Static equivalent of the constructor; it resolves no provider.
     */
    public static FavoritedStopsFactory create(Provider<MeCardsPresenter> presenterProvider,
                                               Provider<AnnouncementRepository> announcementRepositoryProvider,
                                               Provider<OnDemandRidesRepository> onDemandRidesRepositoryProvider,
                                               Provider<FavoritedStopsDao> daoProvider,
                                               Provider<PreferencesRepository> preferencesRepositoryProvider) {
        return new FavoritedStopsFactory(presenterProvider, announcementRepositoryProvider, onDemandRidesRepositoryProvider,
                daoProvider, preferencesRepositoryProvider);
    }

    /**
     * Values go to the FavoritedStopsPresenter constructor by position, so the parameter order
     * here, not these parameter names, defines which constructor slot each value fills.
     */
    public static FavoritedStopsPresenter newInstance(MeCardsPresenter presenter,
                                                      AnnouncementRepository favorites,
                                                      OnDemandRidesRepository stopSource,
                                                      FavoritedStopsDao dao,
                                                      PreferencesRepository analytics) {
        return new FavoritedStopsPresenter(presenter, favorites, stopSource, dao, analytics);
    }
}
