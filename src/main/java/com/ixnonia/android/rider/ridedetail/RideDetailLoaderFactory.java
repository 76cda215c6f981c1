/*
 * Builds a RideDetailViewModel2 from twelve dependencies. These include Android Resources, the
 * IxnoniaApi client, a Scheduler, a TokenManager, and several formatting, map, permission and
 * config helpers. The constructor and create only store one Provider per dependency. get resolves
 * all twelve in parameter order on every call and forwards them to newInstance, which calls the
 * RideDetailViewModel2 constructor.
 */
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

public final class RideDetailLoaderFactory implements dagger.internal.Factory<RideDetailViewModel2> {
  /**
   * This Resources provider is resolved first of the twelve in get.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<OnDemandRideCardFormatter> onDemandRideCardFormatterProvider;

  /**
   * Supplies the IxnoniaApi that newInstance receives as its third argument, api.
   */
  private final Provider<IxnoniaApi> sourceProvider;

  /**
   * The Scheduler is passed straight through, so which scheduler the view model gets is decided by
   * this provider's binding.
   */
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<DrawableUtils> drawableUtilsProvider;

  private final Provider<VehicleMarkerFactory> vehicleMarkerFactoryProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  private final Provider<MapBoundsCalculator> mapBoundsCalculatorProvider;

  /**
   * Supplies the LocalizedFormatter, which newInstance receives as stringResolver.
   */
  private final Provider<LocalizedFormatter> stringResolverProvider;

  /**
   * Supplies the RemoteConfigFlags, which newInstance receives last, as imageLoader.
   */
  private final Provider<RemoteConfigFlags> remoteConfigFlagsProvider;

  public RideDetailLoaderFactory(Provider<Resources> resourcesProvider,
      Provider<OnDemandRideCardFormatter> onDemandRideCardFormatterProvider, Provider<IxnoniaApi> sourceProvider,
      Provider<Scheduler> schedulerProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<ColorResolver> colorResolverProvider, Provider<DrawableUtils> drawableUtilsProvider,
      Provider<VehicleMarkerFactory> vehicleMarkerFactoryProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<MapBoundsCalculator> mapBoundsCalculatorProvider,
      Provider<LocalizedFormatter> stringResolverProvider,
      Provider<RemoteConfigFlags> remoteConfigFlagsProvider) {
    this.resourcesProvider = resourcesProvider;
    this.onDemandRideCardFormatterProvider = onDemandRideCardFormatterProvider;
    this.sourceProvider = sourceProvider;
    this.schedulerProvider = schedulerProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.colorResolverProvider = colorResolverProvider;
    this.drawableUtilsProvider = drawableUtilsProvider;
    this.vehicleMarkerFactoryProvider = vehicleMarkerFactoryProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.mapBoundsCalculatorProvider = mapBoundsCalculatorProvider;
    this.stringResolverProvider = stringResolverProvider;
    this.remoteConfigFlagsProvider = remoteConfigFlagsProvider;
  }

  @Override
  public RideDetailViewModel2 get() {
    // Arguments are evaluated left to right, so resourcesProvider is resolved first and
    // remoteConfigFlagsProvider last. If any provider throws, the later ones are never called and
    // no view model is built.
    return newInstance(resourcesProvider.get(), onDemandRideCardFormatterProvider.get(), sourceProvider.get(), schedulerProvider.get(), tokenManagerProvider.get(), colorResolverProvider.get(), drawableUtilsProvider.get(), vehicleMarkerFactoryProvider.get(), permissionCheckerProvider.get(), mapBoundsCalculatorProvider.get(), stringResolverProvider.get(), remoteConfigFlagsProvider.get());
  }

  /**
   * Equivalent to the constructor. Nothing is resolved until get.
   */
  public static RideDetailLoaderFactory create(Provider<Resources> resourcesProvider,
      Provider<OnDemandRideCardFormatter> onDemandRideCardFormatterProvider, Provider<IxnoniaApi> sourceProvider,
      Provider<Scheduler> schedulerProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<ColorResolver> colorResolverProvider, Provider<DrawableUtils> drawableUtilsProvider,
      Provider<VehicleMarkerFactory> vehicleMarkerFactoryProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<MapBoundsCalculator> mapBoundsCalculatorProvider,
      Provider<LocalizedFormatter> stringResolverProvider,
      Provider<RemoteConfigFlags> remoteConfigFlagsProvider) {
    return new RideDetailLoaderFactory(resourcesProvider, onDemandRideCardFormatterProvider, sourceProvider, schedulerProvider, tokenManagerProvider, colorResolverProvider, drawableUtilsProvider, vehicleMarkerFactoryProvider, permissionCheckerProvider, mapBoundsCalculatorProvider, stringResolverProvider, remoteConfigFlagsProvider);
  }

  /**
   * From repository onward, the parameter names do not describe their types: repository is the
   * TokenManager, preferences the ColorResolver, and so on through imageLoader, which is the
   * RemoteConfigFlags. The constructor takes the arguments strictly by position, so any reordering
   * here must match the RideDetailViewModel2 constructor.
   */
  public static RideDetailViewModel2 newInstance(Resources resources,
      OnDemandRideCardFormatter onDemandRideFormatter, IxnoniaApi api, Scheduler scheduler,
      TokenManager repository, ColorResolver preferences, DrawableUtils tracker,
      VehicleMarkerFactory location, PermissionChecker errorReporter,
      MapBoundsCalculator priceFormatter, LocalizedFormatter stringResolver,
      RemoteConfigFlags imageLoader) {
    // Each call creates a new RideDetailViewModel2. This happens whether it is reached through get
    // or called directly with ready-made dependencies.
    return new RideDetailViewModel2(resources, onDemandRideFormatter, api, scheduler, repository, preferences, tracker, location, errorReporter, priceFormatter, stringResolver, imageLoader);
  }
}
