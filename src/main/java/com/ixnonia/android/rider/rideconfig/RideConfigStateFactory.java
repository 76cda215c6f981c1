/*
 * Builds RideConfigInteractor objects, the interactor type that RideConfigGeocoderFactory feeds
 * into the state holder, from twenty-two providers. The constructor and create() only store the
 * providers. Nothing is resolved until get(), which reads each provider once and passes the
 * twenty-two values through newInstance to the interactor constructor. These dependencies include
 * platform resources, a location source, several caches, a DAO, the API client with its error
 * converter, map drawing helpers, search, token handling, time and analytics, and they all end up
 * in a single interactor.
 */
package com.ixnonia.android.rider.rideconfig;

import android.content.res.Resources;

import translocapi.IxnoniaApi;

import com.ixnonia.android.rider.api.ixnonia.response.IxnoniaApiError;
import com.ixnonia.android.rider.room.dao.BookedOnDemandRidesDao;
import com.ixnonia.android.rider.sources.AgencyAddressCache;
import com.ixnonia.android.rider.sources.CurrentLocationSource;
import com.ixnonia.android.rider.sources.OnDemandServiceCache;
import com.ixnonia.android.rider.sources.RegionsCache;
import com.ixnonia.android.rider.util.CardTokenizer;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.DrawableUtils;
import com.ixnonia.android.rider.util.LocalizedFormatter;
import com.ixnonia.android.rider.util.MapBoundsCalculator;
import com.ixnonia.android.rider.util.MapOverlayBuilder;
import com.ixnonia.android.rider.util.PlacesSearchRepository;
import com.ixnonia.android.rider.util.PushTokenProvider;
import com.ixnonia.android.rider.util.ReverseGeocoder;
import com.ixnonia.android.rider.util.StopMarkerIconCache;
import com.ixnonia.android.rider.util.TimeHelper;
import com.ixnonia.android.rider.util.TokenManager;

import javax.inject.Provider;

import preferences.PreferencesRepository;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class RideConfigStateFactory implements dagger.internal.Factory {
  /**
   * The Android Resources object is passed through as is; this factory reads nothing from it.
   */
  private final Provider<Resources> resourcesProvider;

  /**
   * The interactor receives the location source object, not a fixed location captured at build
   * time.
   */
  private final Provider<CurrentLocationSource> currentLocationSourceProvider;

  private final Provider<OnDemandServiceCache> onDemandServiceCacheProvider;

  /**
   * The interactor gets the DAO object for booked on-demand rides, so its queries run wherever the
   * interactor calls them.
   */
  private final Provider<BookedOnDemandRidesDao> bookedOnDemandRidesDaoProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  /**
   * The API client is typed IxnoniaApi. The interactor also receives converterProvider's value,
   * which is a Retrofit Converter from ResponseBody to IxnoniaApiError.
   */
  private final Provider<IxnoniaApi> ixnoniaApiProvider;

  /**
   * The agency address and region caches are passed as cache objects, and any rules for refreshing
   * them belong to those classes.
   */
  private final Provider<AgencyAddressCache> agencyAddressCacheProvider;

  private final Provider<RegionsCache> regionsCacheProvider;

  private final Provider<CardTokenizer> cardTokenizerProvider;

  /**
   * newInstance receives this value as its tenth parameter, apiResult, and forwards it unchanged.
   */
  private final Provider<Converter<ResponseBody, IxnoniaApiError>> converterProvider;

  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<DrawableUtils> drawableUtilsProvider;

  /**
   * Bounds calculation, marker icons and overlays for the map come from three separate providers,
   * and each is read once per get().
   */
  private final Provider<MapBoundsCalculator> mapBoundsCalculatorProvider;

  private final Provider<StopMarkerIconCache> stopMarkerIconCacheProvider;

  private final Provider<MapOverlayBuilder> mapOverlayBuilderProvider;

  /**
   * Reverse geocoding and places search come as their own collaborators. They are separate from
   * the platform Geocoder, which RideConfigGeocoderFactory gives to the state holder instead.
   */
  private final Provider<ReverseGeocoder> reverseGeocoderProvider;

  private final Provider<PlacesSearchRepository> placesSearchRepositoryProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  /**
   * This field supplies a PushTokenProvider, and the doubled word comes from wrapping that type in
   * a Provider.
   */
  private final Provider<PushTokenProvider> pushTokenProviderProvider;

  /**
   * RideConfigGeocoderFactory also injects a TimeHelper into the state holder, so both layers get
   * one from their own providers.
   */
  private final Provider<TimeHelper> timeHelperProvider;

  /**
   * PudoSearchPresenter and RideConfigPresenter also take this same analytics logger type.
   */
  private final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

  /**
   * Stores the twenty-two providers without calling any of them, so creating this factory does not
   * create any dependency.
   */
  public RideConfigStateFactory(Provider<Resources> resourcesProvider,
      Provider<CurrentLocationSource> currentLocationSourceProvider,
      Provider<OnDemandServiceCache> onDemandServiceCacheProvider,
      Provider<BookedOnDemandRidesDao> bookedOnDemandRidesDaoProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<IxnoniaApi> ixnoniaApiProvider,
      Provider<AgencyAddressCache> agencyAddressCacheProvider,
      Provider<RegionsCache> regionsCacheProvider, Provider<CardTokenizer> cardTokenizerProvider,
      Provider<Converter<ResponseBody, IxnoniaApiError>> converterProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<ColorResolver> colorResolverProvider, Provider<DrawableUtils> drawableUtilsProvider,
      Provider<MapBoundsCalculator> mapBoundsCalculatorProvider,
      Provider<StopMarkerIconCache> stopMarkerIconCacheProvider,
      Provider<MapOverlayBuilder> mapOverlayBuilderProvider,
      Provider<ReverseGeocoder> reverseGeocoderProvider,
      Provider<PlacesSearchRepository> placesSearchRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<PushTokenProvider> pushTokenProviderProvider,
      Provider<TimeHelper> timeHelperProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    // All twenty-two provider types differ, so passing them to this constructor out of order fails
    // to compile rather than silently swapping dependencies.
    this.resourcesProvider = resourcesProvider;
    this.currentLocationSourceProvider = currentLocationSourceProvider;
    this.onDemandServiceCacheProvider = onDemandServiceCacheProvider;
    this.bookedOnDemandRidesDaoProvider = bookedOnDemandRidesDaoProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.ixnoniaApiProvider = ixnoniaApiProvider;
    this.agencyAddressCacheProvider = agencyAddressCacheProvider;
    this.regionsCacheProvider = regionsCacheProvider;
    this.cardTokenizerProvider = cardTokenizerProvider;
    this.converterProvider = converterProvider;
    this.localizedFormatterProvider = localizedFormatterProvider;
    this.colorResolverProvider = colorResolverProvider;
    this.drawableUtilsProvider = drawableUtilsProvider;
    this.mapBoundsCalculatorProvider = mapBoundsCalculatorProvider;
    this.stopMarkerIconCacheProvider = stopMarkerIconCacheProvider;
    this.mapOverlayBuilderProvider = mapOverlayBuilderProvider;
    this.reverseGeocoderProvider = reverseGeocoderProvider;
    this.placesSearchRepositoryProvider = placesSearchRepositoryProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.pushTokenProviderProvider = pushTokenProviderProvider;
    this.timeHelperProvider = timeHelperProvider;
    this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
  }

  /**
   * A static twin of the constructor that adds no checks and no caching.
   */
  public static RideConfigStateFactory create(Provider<Resources> resourcesProvider,
      Provider<CurrentLocationSource> currentLocationSourceProvider,
      Provider<OnDemandServiceCache> onDemandServiceCacheProvider,
      Provider<BookedOnDemandRidesDao> bookedOnDemandRidesDaoProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<IxnoniaApi> ixnoniaApiProvider,
      Provider<AgencyAddressCache> agencyAddressCacheProvider,
      Provider<RegionsCache> regionsCacheProvider, Provider<CardTokenizer> cardTokenizerProvider,
      Provider<Converter<ResponseBody, IxnoniaApiError>> converterProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<ColorResolver> colorResolverProvider, Provider<DrawableUtils> drawableUtilsProvider,
      Provider<MapBoundsCalculator> mapBoundsCalculatorProvider,
      Provider<StopMarkerIconCache> stopMarkerIconCacheProvider,
      Provider<MapOverlayBuilder> mapOverlayBuilderProvider,
      Provider<ReverseGeocoder> reverseGeocoderProvider,
      Provider<PlacesSearchRepository> placesSearchRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<PushTokenProvider> pushTokenProviderProvider,
      Provider<TimeHelper> timeHelperProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    return new RideConfigStateFactory(resourcesProvider, currentLocationSourceProvider, onDemandServiceCacheProvider, bookedOnDemandRidesDaoProvider, preferencesRepositoryProvider, ixnoniaApiProvider, agencyAddressCacheProvider, regionsCacheProvider, cardTokenizerProvider, converterProvider, localizedFormatterProvider, colorResolverProvider, drawableUtilsProvider, mapBoundsCalculatorProvider, stopMarkerIconCacheProvider, mapOverlayBuilderProvider, reverseGeocoderProvider, placesSearchRepositoryProvider, tokenManagerProvider, pushTokenProviderProvider, timeHelperProvider, analyticsEventLoggerProvider);
  }

  /**
   * Builds an interactor straight from twenty-two values and forwards them positionally to the
   * RideConfigInteractor constructor.
   */
  public static RideConfigInteractor newInstance(Resources resources,
      CurrentLocationSource currentLocationSource,
      OnDemandServiceCache onDemandServiceCache,
      BookedOnDemandRidesDao bookedOnDemandRidesDao,
      PreferencesRepository preferencesRepository, IxnoniaApi ixnoniaApi,
      AgencyAddressCache agencyAddressCache, RegionsCache regionsCache,
      CardTokenizer cardTokenizer, Converter<ResponseBody, IxnoniaApiError> apiResult,
      LocalizedFormatter localizedFormatter, ColorResolver colorResolver,
      DrawableUtils drawableUtils, MapBoundsCalculator mapBoundsCalculator,
      StopMarkerIconCache stopMarkerIconCache, MapOverlayBuilder mapOverlayBuilder,
      ReverseGeocoder reverseGeocoder, PlacesSearchRepository placesSearchRepository,
      TokenManager tokenManager, PushTokenProvider pushTokenProvider, TimeHelper timeHelper,
      AnalyticsEventLogger analyticsEventLogger) {
    // Parameter order is kept exactly, because get() relies on it by passing provider values in
    // the same sequence.
    return new RideConfigInteractor(resources, currentLocationSource, onDemandServiceCache, bookedOnDemandRidesDao, preferencesRepository, ixnoniaApi, agencyAddressCache, regionsCache, cardTokenizer, apiResult, localizedFormatter, colorResolver, drawableUtils, mapBoundsCalculator, stopMarkerIconCache, mapOverlayBuilder, reverseGeocoder, placesSearchRepository, tokenManager, pushTokenProvider, timeHelper, analyticsEventLogger);
  }

  @Override
  public RideConfigInteractor get() {
    // Java evaluates these arguments left to right, so the providers are read in field order. If
    // one throws, the earlier providers have already been asked and no interactor is created. Each
    // get() yields a new RideConfigInteractor, although the dependencies inside it may be shared,
    // depending on how each provider is bound.
    return newInstance(resourcesProvider.get(), currentLocationSourceProvider.get(), onDemandServiceCacheProvider.get(), bookedOnDemandRidesDaoProvider.get(), preferencesRepositoryProvider.get(), ixnoniaApiProvider.get(), agencyAddressCacheProvider.get(), regionsCacheProvider.get(), cardTokenizerProvider.get(), converterProvider.get(), localizedFormatterProvider.get(), colorResolverProvider.get(), drawableUtilsProvider.get(), mapBoundsCalculatorProvider.get(), stopMarkerIconCacheProvider.get(), mapOverlayBuilderProvider.get(), reverseGeocoderProvider.get(), placesSearchRepositoryProvider.get(), tokenManagerProvider.get(), pushTokenProviderProvider.get(), timeHelperProvider.get(), analyticsEventLoggerProvider.get());
  }
}
