package com.ixnonia.android.rider.favoritebutton;

import dagger.internal.Factory;

import com.ixnonia.android.rider.room.dao.FavoritedStopsDao;
import com.ixnonia.android.rider.room.dao.RoutePreferencesDao;
import com.ixnonia.android.rider.sources.SelectedRouteIdSource;
import com.ixnonia.android.rider.sources.StopSelectionSource;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Builds a FavoriteButtonModel from six providers. Despite the class name, no presenter type is
 * created here, and analyticsProvider supplies a LocalizedFormatter.
 */
public final class FavoriteButtonPresenter_Factory implements Factory<FavoriteButtonModel> {
  private final Provider<SelectedRouteIdSource> sessionProvider;

  private final Provider<StopSelectionSource> stopsProvider;

  private final Provider<FavoritedStopsDao> favoritedStopsDaoProvider;

  private final Provider<RoutePreferencesDao> routePreferencesDaoProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<LocalizedFormatter> analyticsProvider;

  public FavoriteButtonPresenter_Factory(
      Provider<SelectedRouteIdSource> sessionProvider, Provider<StopSelectionSource> stopsProvider,
      Provider<FavoritedStopsDao> favoritedStopsDaoProvider,
      Provider<RoutePreferencesDao> routePreferencesDaoProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<LocalizedFormatter> analyticsProvider) {
    this.sessionProvider = sessionProvider;
    this.stopsProvider = stopsProvider;
    this.favoritedStopsDaoProvider = favoritedStopsDaoProvider;
    this.routePreferencesDaoProvider = routePreferencesDaoProvider;
    this.schedulerProvider = schedulerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public FavoriteButtonModel get() {
    // Each call pulls every provider once, in constructor-argument order, and returns a new model.
    // Nothing is cached here, so any sharing comes from the providers.
    return newInstance(sessionProvider.get(), stopsProvider.get(), favoritedStopsDaoProvider.get(), routePreferencesDaoProvider.get(), schedulerProvider.get(), analyticsProvider.get());
  }

  public static FavoriteButtonPresenter_Factory create(
      Provider<SelectedRouteIdSource> sessionProvider, Provider<StopSelectionSource> stopsProvider,
      Provider<FavoritedStopsDao> favoritedStopsDaoProvider,
      Provider<RoutePreferencesDao> routePreferencesDaoProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<LocalizedFormatter> analyticsProvider) {
    return new FavoriteButtonPresenter_Factory(sessionProvider, stopsProvider, favoritedStopsDaoProvider, routePreferencesDaoProvider, schedulerProvider, analyticsProvider);
  }

  /**
   * Static path for callers that already hold all six dependencies. The argument order must stay
   * in step with the FavoriteButtonModel constructor.
   */
  public static FavoriteButtonModel newInstance(SelectedRouteIdSource session,
      StopSelectionSource stops, FavoritedStopsDao favoritedStopsDao,
      RoutePreferencesDao routePreferencesDao, Scheduler scheduler, LocalizedFormatter analytics) {
    return new FavoriteButtonModel(session, stops, favoritedStopsDao, routePreferencesDao, scheduler, analytics);
  }
}
