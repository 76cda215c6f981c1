package com.ixnonia.android.rider.ridedetail;

import android.content.res.Resources;

import translocapi.IxnoniaApi;

import com.ixnonia.android.rider.card.ondemandride.OnDemandRideCardFormatter;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;
import com.ixnonia.android.rider.util.LocalizedFormatter;
import com.ixnonia.android.rider.util.MapBoundsCalculator;
import com.ixnonia.android.rider.util.PermissionChecker;
import com.ixnonia.android.rider.util.RemoteConfigFlags;
import com.ixnonia.android.rider.util.TokenManager;
import com.ixnonia.android.rider.util.VehicleMarkerFactory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Builds the RideDetailViewModel2 that PresenterFactory wraps in a RideDetailViewModel. All twelve
 * collaborators are held as providers and are only resolved in get().
 */
public final class RideDetailLoaderFactory implements dagger.internal.Factory<RideDetailViewModel2> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<OnDemandRideCardFormatter> onDemandRideProvider;

  private final Provider<IxnoniaApi> sourceProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<TokenManager> repositoryProvider;

  private final Provider<ColorResolver> preferenceProvider;

  private final Provider<DrawableUtils> trackerProvider;

  private final Provider<VehicleMarkerFactory> locationProvider;

  private final Provider<PermissionChecker> errorReporterProvider;

  private final Provider<MapBoundsCalculator> priceFormatterProvider;

  private final Provider<LocalizedFormatter> stringResolverProvider;

  private final Provider<RemoteConfigFlags> imageLoaderProvider;

  public RideDetailLoaderFactory(Provider<Resources> resourcesProvider,
      Provider<OnDemandRideCardFormatter> onDemandRideProvider, Provider<IxnoniaApi> sourceProvider,
      Provider<Scheduler> schedulerProvider, Provider<TokenManager> repositoryProvider,
      Provider<ColorResolver> preferenceProvider, Provider<DrawableUtils> trackerProvider,
      Provider<VehicleMarkerFactory> locationProvider,
      Provider<PermissionChecker> errorReporterProvider,
      Provider<MapBoundsCalculator> priceFormatterProvider,
      Provider<LocalizedFormatter> stringResolverProvider,
      Provider<RemoteConfigFlags> imageLoaderProvider) {
    this.resourcesProvider = resourcesProvider;
    this.onDemandRideProvider = onDemandRideProvider;
    this.sourceProvider = sourceProvider;
    this.schedulerProvider = schedulerProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferenceProvider = preferenceProvider;
    this.trackerProvider = trackerProvider;
    this.locationProvider = locationProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.priceFormatterProvider = priceFormatterProvider;
    this.stringResolverProvider = stringResolverProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public RideDetailViewModel2 get() {
    // Queries all twelve providers on each call, left to right as listed. If one throws, the
    // providers after it never run and no view model is built. Otherwise a new
    // RideDetailViewModel2 is returned every time.
    return newInstance(resourcesProvider.get(), onDemandRideProvider.get(), sourceProvider.get(), schedulerProvider.get(), repositoryProvider.get(), preferenceProvider.get(), trackerProvider.get(), locationProvider.get(), errorReporterProvider.get(), priceFormatterProvider.get(), stringResolverProvider.get(), imageLoaderProvider.get());
  }

  public static RideDetailLoaderFactory create(Provider<Resources> resourcesProvider,
      Provider<OnDemandRideCardFormatter> onDemandRideProvider, Provider<IxnoniaApi> sourceProvider,
      Provider<Scheduler> schedulerProvider, Provider<TokenManager> repositoryProvider,
      Provider<ColorResolver> preferenceProvider, Provider<DrawableUtils> trackerProvider,
      Provider<VehicleMarkerFactory> locationProvider,
      Provider<PermissionChecker> errorReporterProvider,
      Provider<MapBoundsCalculator> priceFormatterProvider,
      Provider<LocalizedFormatter> stringResolverProvider,
      Provider<RemoteConfigFlags> imageLoaderProvider) {
    return new RideDetailLoaderFactory(resourcesProvider, onDemandRideProvider, sourceProvider, schedulerProvider, repositoryProvider, preferenceProvider, trackerProvider, locationProvider, errorReporterProvider, priceFormatterProvider, stringResolverProvider, imageLoaderProvider);
  }

  /**
   * Parameter names do not match their types. repository is the TokenManager, preferences the
   * ColorResolver, tracker the DrawableUtils, location the VehicleMarkerFactory, errorReporter the
   * PermissionChecker, priceFormatter the MapBoundsCalculator, stringResolver the
   * LocalizedFormatter and imageLoader the RemoteConfigFlags. The order must stay that of the
   * RideDetailViewModel2 constructor.
   */
  public static RideDetailViewModel2 newInstance(Resources resources,
      OnDemandRideCardFormatter onDemandRideFormatter, IxnoniaApi api, Scheduler scheduler,
      TokenManager repository, ColorResolver preferences, DrawableUtils tracker,
      VehicleMarkerFactory location, PermissionChecker errorReporter,
      MapBoundsCalculator priceFormatter, LocalizedFormatter stringResolver,
      RemoteConfigFlags imageLoader) {
    return new RideDetailViewModel2(resources, onDemandRideFormatter, api, scheduler, repository, preferences, tracker, location, errorReporter, priceFormatter, stringResolver, imageLoader);
  }
}
