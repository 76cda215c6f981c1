/*
 * Builds FavoritedStopsMigrator objects from three injected providers: a FavoritedStopsDao, a
 * HermesApi and a Scheduler. get() asks each provider in that order and hands the results to
 * newInstance, which callers can also use directly when they already hold the three objects.
 */
package com.ixnonia.android.rider.room;

import com.ixnonia.android.rider.room.dao.FavoritedStopsDao;

import dagger.internal.Factory;

import hermes.HermesApi;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class FavoritedStopsFactory implements Factory<FavoritedStopsMigrator> {
    private final Provider<FavoritedStopsDao> daoProvider;

    private final Provider<HermesApi> hermesApiProvider;

    private final Provider<Scheduler> schedulerProvider;

    public FavoritedStopsFactory(Provider<FavoritedStopsDao> provider, Provider<HermesApi> provider2, Provider<Scheduler> provider3) {
        this.daoProvider = provider;
        this.hermesApiProvider = provider2;
        this.schedulerProvider = provider3;
    }

    public static FavoritedStopsFactory create(Provider<FavoritedStopsDao> provider, Provider<HermesApi> provider2, Provider<Scheduler> provider3) {
        return new FavoritedStopsFactory(provider, provider2, provider3);
    }

    public static FavoritedStopsMigrator newInstance(FavoritedStopsDao favoritedStopsDao, HermesApi hermesApi, Scheduler scheduler) {
        return new FavoritedStopsMigrator(favoritedStopsDao, hermesApi, scheduler);
    }

    @Override
    public FavoritedStopsMigrator get() {
        // Each call asks all three providers again and constructs a new migrator; the providers
        // decide whether the dao, API or scheduler are shared between migrators.
        return newInstance(this.daoProvider.get(), this.hermesApiProvider.get(), this.schedulerProvider.get());
    }
}
