/*
 * Builds the RouteDashboardMapper that RoutesViewModelFactory passes, together with the
 * RouteDashboardViewModel, into a RoutesDashboardPresenter. It gathers fourteen collaborators: the
 * hermes.HermesApi, a places search repository, an RxJava Scheduler, color, vehicle marker, path
 * decoding, stop icon and drawable helpers, Android Resources, a localized formatter, a distance
 * calculator, a time helper, an arrival prediction mapper and remote config flags. Construction
 * and create() only store providers. get() resolves all fourteen in declaration order, and
 * newInstance constructs a new mapper on every call.
 */
package com.ixnonia.android.rider.dashboard.routes;

import android.content.res.Resources;

import com.ixnonia.android.rider.util.ArrivalPredictionMapper;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DistanceCalculator;
import com.ixnonia.android.rider.util.DrawableUtils;
import com.ixnonia.android.rider.util.PathDecoder;
import com.ixnonia.android.rider.util.LocalizedFormatter;
import com.ixnonia.android.rider.util.PlacesSearchRepository;
import com.ixnonia.android.rider.util.RemoteConfigFlags;
import com.ixnonia.android.rider.util.StopMarkerIconCache;
import com.ixnonia.android.rider.util.TimeHelper;
import com.ixnonia.android.rider.util.VehicleMarkerFactory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class RoutesStateFactory implements dagger.internal.Factory<RouteDashboardMapper> {
  /**
   * The same API type feeds RoutesSourceFactory, so whether the mapper and the view model use one
   * instance depends on how this provider is bound.
   */
  private final Provider<hermes.HermesApi> hermesApiProvider;

  private final Provider<PlacesSearchRepository> placesSearchRepositoryProvider;

  /**
   * Also consumed by RoutesControllerFactory and RoutesSourceFactory. This factory does not choose
   * the thread; it forwards whatever Scheduler the provider yields.
   */
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<VehicleMarkerFactory> vehicleMarkerFactoryProvider;

  /**
   * Resources, StopMarkerIconCache, DrawableUtils, ColorResolver and LocalizedFormatter are also
   * inputs of OnDemandStateFactory, so the routes mapper and the on-demand view model may share
   * these instances if their providers are scoped.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<PathDecoder> encodedPathDecoderProvider;

  private final Provider<StopMarkerIconCache> stopMarkerIconCacheProvider;

  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  private final Provider<DrawableUtils> drawableUtilsProvider;

  private final Provider<DistanceCalculator> distanceCalculatorProvider;

  private final Provider<TimeHelper> timeHelperProvider;

  private final Provider<ArrivalPredictionMapper> arrivalPredictionMapperProvider;

  private final Provider<RemoteConfigFlags> remoteConfigFlagsProvider;

  /**
   * Only stores the fourteen providers, so constructing the factory performs no API, config or
   * resource access.
   */
  public RoutesStateFactory(Provider<hermes.HermesApi> hermesApiProvider,
      Provider<PlacesSearchRepository> placesSearchRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<ColorResolver> colorResolverProvider,
      Provider<VehicleMarkerFactory> vehicleMarkerFactoryProvider,
      Provider<Resources> resourcesProvider,
      Provider<PathDecoder> encodedPathDecoderProvider,
      Provider<StopMarkerIconCache> stopMarkerIconCacheProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<DrawableUtils> drawableUtilsProvider,
      Provider<DistanceCalculator> distanceCalculatorProvider,
      Provider<TimeHelper> timeHelperProvider,
      Provider<ArrivalPredictionMapper> arrivalPredictionMapperProvider,
      Provider<RemoteConfigFlags> remoteConfigFlagsProvider) {
    this.hermesApiProvider = hermesApiProvider;
    this.placesSearchRepositoryProvider = placesSearchRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.colorResolverProvider = colorResolverProvider;
    this.vehicleMarkerFactoryProvider = vehicleMarkerFactoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.encodedPathDecoderProvider = encodedPathDecoderProvider;
    this.stopMarkerIconCacheProvider = stopMarkerIconCacheProvider;
    this.localizedFormatterProvider = localizedFormatterProvider;
    this.drawableUtilsProvider = drawableUtilsProvider;
    this.distanceCalculatorProvider = distanceCalculatorProvider;
    this.timeHelperProvider = timeHelperProvider;
    this.arrivalPredictionMapperProvider = arrivalPredictionMapperProvider;
    this.remoteConfigFlagsProvider = remoteConfigFlagsProvider;
  }

  /**
   * Takes the same fourteen providers in the same order as the constructor. Every parameter type
   * differs, so a swapped pair is a compile error rather than a silent miswiring.
   */
  public static RoutesStateFactory create(Provider<hermes.HermesApi> hermesApiProvider,
      Provider<PlacesSearchRepository> placesSearchRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<ColorResolver> colorResolverProvider,
      Provider<VehicleMarkerFactory> vehicleMarkerFactoryProvider,
      Provider<Resources> resourcesProvider,
      Provider<PathDecoder> encodedPathDecoderProvider,
      Provider<StopMarkerIconCache> stopMarkerIconCacheProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<DrawableUtils> drawableUtilsProvider,
      Provider<DistanceCalculator> distanceCalculatorProvider,
      Provider<TimeHelper> timeHelperProvider,
      Provider<ArrivalPredictionMapper> arrivalPredictionMapperProvider,
      Provider<RemoteConfigFlags> remoteConfigFlagsProvider) {
    return new RoutesStateFactory(hermesApiProvider, placesSearchRepositoryProvider, schedulerProvider, colorResolverProvider, vehicleMarkerFactoryProvider, resourcesProvider, encodedPathDecoderProvider, stopMarkerIconCacheProvider, localizedFormatterProvider, drawableUtilsProvider, distanceCalculatorProvider, timeHelperProvider, arrivalPredictionMapperProvider, remoteConfigFlagsProvider);
  }

  @Override
  public RouteDashboardMapper get() {
    // Resolution runs left to right, from hermesApiProvider to remoteConfigFlagsProvider. For
    // example, if resourcesProvider throws, the API, places, scheduler, color and vehicle marker
    // instances were already obtained, but the remaining eight providers are never asked.
    return newInstance(hermesApiProvider.get(), placesSearchRepositoryProvider.get(), schedulerProvider.get(), colorResolverProvider.get(), vehicleMarkerFactoryProvider.get(), resourcesProvider.get(), encodedPathDecoderProvider.get(), stopMarkerIconCacheProvider.get(), localizedFormatterProvider.get(), drawableUtilsProvider.get(), distanceCalculatorProvider.get(), timeHelperProvider.get(), arrivalPredictionMapperProvider.get(), remoteConfigFlagsProvider.get());
  }

  /**
   * Takes ready instances, so callers can construct a mapper with substitutes and no providers;
   * arguments reach the RouteDashboardMapper constructor in exactly this order.
   */
  public static RouteDashboardMapper newInstance(hermes.HermesApi hermesApi,
      PlacesSearchRepository placesSearchRepository, Scheduler scheduler,
      ColorResolver colorResolver, VehicleMarkerFactory vehicleMarkerFactory, Resources resources,
      PathDecoder encodedPathDecoder, StopMarkerIconCache stopMarkerIconCache,
      LocalizedFormatter localizedFormatter, DrawableUtils drawableUtils,
      DistanceCalculator distanceCalculator, TimeHelper timeHelper,
      ArrivalPredictionMapper arrivalPredictionMapper, RemoteConfigFlags remoteConfigFlags) {
    return new RouteDashboardMapper(hermesApi, placesSearchRepository, scheduler, colorResolver, vehicleMarkerFactory, resources, encodedPathDecoder, stopMarkerIconCache, localizedFormatter, drawableUtils, distanceCalculator, timeHelper, arrivalPredictionMapper, remoteConfigFlags);
  }
}
