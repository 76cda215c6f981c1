/*
 * Builds a FavoriteButtonModel from six dependencies that are held as providers. The constructor
 * stores the providers, and create does the same through it; nothing is fetched at that point.
 * Only get() reads them, pulling one value from each provider and handing all six to newInstance,
 * which calls the model constructor. Callers that already hold the six objects can call
 * newInstance directly and skip the providers.
 */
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
 * created here.
 */
public final class FavoriteButtonPresenter_Factory implements Factory<FavoriteButtonModel> {
  private final Provider<SelectedRouteIdSource> selectedRouteIdSourceProvider;

  private final Provider<StopSelectionSource> stopsProvider;

  private final Provider<FavoritedStopsDao> favoritedStopsDaoProvider;

  private final Provider<RoutePreferencesDao> routePreferencesDaoProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  public FavoriteButtonPresenter_Factory(
      Provider<SelectedRouteIdSource> selectedRouteIdSourceProvider, Provider<StopSelectionSource> stopsProvider,
      Provider<FavoritedStopsDao> favoritedStopsDaoProvider,
      Provider<RoutePreferencesDao> routePreferencesDaoProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider) {
    this.selectedRouteIdSourceProvider = selectedRouteIdSourceProvider;
    this.stopsProvider = stopsProvider;
    this.favoritedStopsDaoProvider = favoritedStopsDaoProvider;
    this.routePreferencesDaoProvider = routePreferencesDaoProvider;
    this.schedulerProvider = schedulerProvider;
    this.localizedFormatterProvider = localizedFormatterProvider;
  }

  @Override
  public FavoriteButtonModel get() {
    // Providers are read left to right in constructor order. If a provider returns a new object
    // per call, each model gets its own; if it returns a shared one, models share it.
    return newInstance(selectedRouteIdSourceProvider.get(), stopsProvider.get(), favoritedStopsDaoProvider.get(), routePreferencesDaoProvider.get(), schedulerProvider.get(), localizedFormatterProvider.get());
  }

  /**
   * Does the same work as the constructor: no provider is read until get() is called.
   */
  public static FavoriteButtonPresenter_Factory create(
      Provider<SelectedRouteIdSource> selectedRouteIdSourceProvider, Provider<StopSelectionSource> stopsProvider,
      Provider<FavoritedStopsDao> favoritedStopsDaoProvider,
      Provider<RoutePreferencesDao> routePreferencesDaoProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider) {
    return new FavoriteButtonPresenter_Factory(selectedRouteIdSourceProvider, stopsProvider, favoritedStopsDaoProvider, routePreferencesDaoProvider, schedulerProvider, localizedFormatterProvider);
  }

  /**
   * Arguments reach the FavoriteButtonModel constructor by position, not by name, so reordering
   * these parameters changes which object lands in which constructor slot.
   */
  public static FavoriteButtonModel newInstance(SelectedRouteIdSource session,
      StopSelectionSource stops, FavoritedStopsDao favoritedStopsDao,
      RoutePreferencesDao routePreferencesDao, Scheduler scheduler, LocalizedFormatter analytics) {
    return new FavoriteButtonModel(session, stops, favoritedStopsDao, routePreferencesDao, scheduler, analytics);
  }
}
