/*
 * Declares a dependency component in Dagger's style. ComponentBuilder takes a required AppModule,
 * plus optional NetworkModule and DatabaseModule that default to new instances, and builds
 * AppComponentImpl. Four public factories create the subcomponents for the account details, agency
 * preference detail, confirm pickup and ride detail activities; each checks its activity and
 * passes it, with the component and freshly constructed modules, to the matching subcomponent
 * implementation. AppComponentImpl declares provider fields for app-wide objects and subcomponent
 * factories and keeps the network module. It also has helpers that build a ContextHelper, a
 * favorited stops repository and a DispatchingAndroidInjector.
 */
package com.ixnonia.android.rider.dagger.components;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.webkit.CookieManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.common.collect.ImmutableMap;
import com.ixnonia.android.rider.accountdetails.AccountDetailsActivity;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailActivity;
import com.ixnonia.android.rider.api.salesforce.SalesforceService;
import com.ixnonia.android.rider.api.ixnonia.response.IxnoniaApiError;
import com.ixnonia.android.rider.data.converter.TransitDataConverter;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupActivity;
import com.ixnonia.android.rider.ridedetail.RideDetailActivity;
import com.ixnonia.android.rider.room.MicrotransitDatabase;
import com.ixnonia.android.rider.room.dao.AgencyPreferencesDao;
import com.ixnonia.android.rider.room.dao.BookedOnDemandRidesDao;
import com.ixnonia.android.rider.room.dao.FavoritedStopsDao;
import com.ixnonia.android.rider.room.dao.RecentSearchAgencyAddressesDao;
import com.ixnonia.android.rider.room.dao.RecentSearchPlacesDao;
import com.ixnonia.android.rider.room.dao.RoutePreferencesDao;
import com.ixnonia.android.rider.util.CardTokenizer;
import com.ixnonia.android.rider.util.LocalizedFormatter;
import com.ixnonia.android.rider.util.PermissionChecker2;
import com.ixnonia.android.rider.util.PlacesSearchRepository;
import com.ixnonia.android.rider.util.PolylineDecoder;
import com.ixnonia.android.rider.util.TimeHelper;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import hermes.HermesApi;
import io.reactivex.rxjava3.core.Scheduler;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Set;
import app.di2.AppModule;
import app.di2.DatabaseModule;
import app.di2.NetworkModule;
import modules.NetworkModuleProvisions;
import modules.PapaZeroInjectorModule;
import modules.RideModule;
import preferences.PreferencesRepository;
import translocapi.IxnoniaApi;

/**
 * Dagger wiring of the application component and the activity subcomponents it creates.
 */
public final class ActivitySubcomponents {

  /**
   * Implements the factory type nested in the account details module's subcomponent. Each create
   * gives a new subcomponent with a new AccountDetailsModule, so no module state carries over from
   * one activity to the next.
   */
  public static final class AccountDetailsActivitySubcomponentFactory
      implements modules.AccountDetailsActivityModule.AccountDetailsActivitySubcomponent.Factory {
    /**
     * The component every subcomponent made here is built on.
     */
    private final AppComponentImpl appComponentImpl;

    @Override
    public modules.AccountDetailsActivityModule.AccountDetailsActivitySubcomponent create(AccountDetailsActivity activity) {
      // Throws NullPointerException on a null activity, before the module is made.
      checkNotNull(activity);
      // The argument order is component, screen module, activity.
      return new AccountDetailsActivitySubcomponentImpl(appComponentImpl, new screenmodules.AccountDetailsModule(), activity);
    }

    /**
     * Private, so only code inside ActivitySubcomponents can create it and supply the component.
     */
    private AccountDetailsActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * Same pattern for the agency preference detail screen, with its own module per create.
   */
  public static final class AgencyPreferenceDetailActivitySubcomponentFactory
      implements modules.AgencyPreferenceDetailActivityModule.AgencyPreferenceDetailActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public modules.AgencyPreferenceDetailActivityModule.AgencyPreferenceDetailActivitySubcomponent create(AgencyPreferenceDetailActivity activity) {
      // A null activity fails here.
      checkNotNull(activity);
      // A new AgencyPreferenceDetailModule for each activity.
      return new AgencyPreferenceDetailActivitySubcomponentImpl(appComponentImpl, new screenmodules.AgencyPreferenceDetailModule(), activity);
    }

    private AgencyPreferenceDetailActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * Besides its screen module, this factory also passes a new RideModule, as the ride detail
   * factory does. Each call builds its own, so the two screens never share a RideModule object.
   */
  public static final class ConfirmPickupActivitySubcomponentFactory
      implements modules.ConfirmPickupActivityModule.ConfirmPickupActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public modules.ConfirmPickupActivityModule.ConfirmPickupActivitySubcomponent create(ConfirmPickupActivity activity) {
      // A null activity fails here.
      checkNotNull(activity);
      // Order: component, screen module, ride module, activity.
      return new ConfirmPickupActivitySubcomponentImpl(appComponentImpl, new screenmodules.ConfirmPickupModule(), new RideModule(), activity);
    }

    private ConfirmPickupActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * Same two-module pattern as confirm pickup, for the ride detail screen.
   */
  public static final class RideDetailActivitySubcomponentFactory
      implements modules.RideDetailActivityModule.RideDetailActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public modules.RideDetailActivityModule.RideDetailActivitySubcomponent create(RideDetailActivity activity) {
      // A null activity fails here.
      checkNotNull(activity);
      return new RideDetailActivitySubcomponentImpl(appComponentImpl, new screenmodules.RideDetailModule(), new RideModule(), activity);
    }

    private RideDetailActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * Private, so the class serves only as a namespace for builder() and the nested types.
   */
  private ActivitySubcomponents() { }

  /**
   * Each call returns a new builder, and each build() gives a separate component.
   */
  public static ComponentBuilder builder() {
    return new ComponentBuilder();
  }

  /** Standard builder with a default component that requires only the application module. */
  public static final class ComponentBuilder {
    /**
     * Required; build() fails without it.
     */
    private AppModule appModule;
    /**
     * Optional; build() stores a new NetworkModule here when it is unset.
     */
    private NetworkModule serviceModule;
    /**
     * Optional; build() stores a new DatabaseModule here when it is unset.
     */
    private DatabaseModule utilModule;

    /**
     * Validates and fills in defaults, then constructs the component. Defaults are written back
     * into the builder, so a second build() reuses the same modules.
     */
    public AppComponent build() {
      // Throws IllegalStateException when setAppModule was never called.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Default network module, kept in the builder for later builds.
      if (serviceModule == null) {
        this.serviceModule = new NetworkModule();
      }
      // Default database module, likewise kept.
      if(utilModule == null) {
        this.utilModule = new DatabaseModule();
      }
      return new AppComponentImpl(appModule, serviceModule, utilModule);
    }

    /**
     * A null module is rejected at once with a NullPointerException; leave the setter uncalled to
     * get the default.
     */
    public ComponentBuilder setServiceModule(NetworkModule serviceModule) {
      this.serviceModule = checkNotNull(serviceModule);
      return this;
    }

    /**
     * Also rejects null right away.
     */
    public ComponentBuilder setAppModule(AppModule appModule) {
      this.appModule = checkNotNull(appModule);
      return this;
    }

    /**
     * Null is rejected here too.
     */
    public ComponentBuilder setUtilModule(DatabaseModule utilModule) {
      this.utilModule = checkNotNull(utilModule);
      return this;
    }

    /**
     * Private, so builders come only from builder().
     */
    private ComponentBuilder() { }
  }

  /**
   * Definition of the application component used for injection throughout the application.
   */
  public static final class AppComponentImpl implements AppComponent {
    /**
     * Subcomponent factory providers are paired in the declarations with the app-wide object
     * providers; each factory field is typed by the nested Factory of its module.
     */
    private Provider<modules.JulietSecondInjectorModule.JulietSecondSubcomponent.Factory> julietSecondSubcomponentFactoryProvider;
    private Provider<kc.a_2> clockProvider;
    private Provider<modules.NovemberSecondInjectorModule.NovemberSecondSubcomponent.Factory> novemberSecondSubcomponentFactoryProvider;
    private Provider<kc.h_2> timeZoneProvider;
    private Provider<modules.IndiaInjectorModule.IndiaSubcomponent.Factory> indiaSubcomponentFactoryProvider;
    private Provider<com.ixnonia.android.rider.util.DistanceFormatter> distanceFormatterProvider;
    private Provider<modules.OscarSecondInjectorModule.OscarSecondSubcomponent.Factory> oscarSecondSubcomponentFactoryProvider;
    private Provider<com.ixnonia.android.rider.util.DateFormatter> dateFormatterProvider;
    private Provider<modules.PapaSecondInjectorModule.PapaSecondSubcomponent.Factory> papaSecondSubcomponentFactoryProvider;
    private Provider<com.ixnonia.android.rider.util.DurationFormatter> durationFormatterProvider;
    private Provider<modules.KiloSecondInjectorModule.KiloSecondSubcomponent.Factory> kiloSecondSubcomponentFactoryProvider;
    private Provider<com.ixnonia.android.rider.stopinfo.StopInfoRepository> stopInfoRepositoryProvider;
    private Provider<modules.LimaSecondInjectorModule.LimaSecondSubcomponent.Factory> limaSecondSubcomponentFactoryProvider;
    /**
     * The IO scheduler provider, whose type comes from RxJava.
     */
    private Provider<Scheduler> ioSchedulerProvider;
    private Provider<PapaZeroInjectorModule.PapaZeroSubcomponent.Factory> papaZeroSubcomponentFactoryProvider;
    private Provider<com.ixnonia.android.rider.sources.ServiceAlertsSource> serviceAlertsSourceProvider;
    /**
     * The application Context provider; newContextHelper reads it on each call.
     */
    private Provider<Context> contextProvider;
    private Provider<RoutePreferencesDao> routePreferencesDaoProvider;
    private Provider<com.ixnonia.android.rider.notifications.NotificationChannels> notificationChannelsProvider;
    private Provider<AgencyPreferencesDao> agencyPreferencesDaoProvider;
    private Provider<PermissionChecker2> permissionCheckerProvider;
    private Provider<com.ixnonia.android.rider.sources.AgencyPreferencesSource> agencyPreferencesSourceProvider;
    private Provider<com.ixnonia.android.rider.sources.PermissionSource> permissionSourceProvider;
    private Provider<com.ixnonia.android.rider.room.dao.CachedResponsesDao> cachedResponsesDaoProvider;
    private Provider<com.ixnonia.android.rider.notifications.NotificationManagerWrapper> notificationManagerWrapperProvider;
    private Provider<com.ixnonia.android.rider.sources.CachedDataSource> cachedDataSourceProvider;
    private Provider<com.ixnonia.android.rider.room.DatabaseMigrations> databaseMigrationsProvider;
    private Provider<com.ixnonia.android.rider.sources.StopsSource> stopsSourceProvider;
    private Provider<MicrotransitDatabase> microtransitDatabaseProvider;
    private Provider<com.ixnonia.android.rider.sources.RoutesSource> routesSourceProvider;
    /**
     * The favorited stops DAO; newFavoritedStopsRepository reads it on each call.
     */
    private Provider<FavoritedStopsDao> favoritedStopsDaoProvider;
    private Provider<TransitDataConverter> transitDataConverterProvider;
    /**
     * Base URLs are held as String providers: Hermes here, then the config URL, the main API base
     * and the feedback URL further down.
     */
    private Provider<String> hermesBaseUrlProvider;
    private Provider<com.ixnonia.android.rider.sources.TransitDataSource> transitDataSourceProvider;
    private Provider<r6.i_2> gsonProvider;
    private Provider<com.ixnonia.android.rider.sources.ArrivalsSource> arrivalsSourceProvider;
    private Provider<Bc.a_2> converterFactoryProvider;
    private Provider<com.ixnonia.android.rider.sources.VehiclesSource> vehiclesSourceProvider;
    private Provider<Ac.h_2> callAdapterFactoryProvider;
    private Provider<com.ixnonia.android.rider.sources.AgencySource> agencySourceProvider;
    private Provider<Ma.c_2> httpCacheProvider;
    private Provider<RecentSearchAgencyAddressesDao> recentSearchAgencyAddressesDaoProvider;
    private Provider<ab.a_2.a_3> loggingLevelProvider;
    private Provider<BookedOnDemandRidesDao> bookedOnDemandRidesDaoProvider;
    private Provider<Ma.v_2> baseHttpClientProvider;
    private Provider<com.ixnonia.android.rider.sources.OnDemandRidesSource> onDemandRidesSourceProvider;
    private Provider<Ma.v_2> hermesHttpClientProvider;
    private Provider<n7.E_2> primaryTrackerProvider;
    private Provider<Ma.y_2> hermesCallFactoryProvider;
    private Provider<n7.E_2> secondaryTrackerProvider;
    /**
     * The Hermes API; newFavoritedStopsRepository reads it on each call.
     */
    private Provider<HermesApi> hermesApiProvider;
    private Provider<CardTokenizer> cardTokenizerProvider;
    private Provider<com.ixnonia.android.rider.sources.HermesSource> hermesSourceProvider;
    private Provider<String> configUrlProvider;
    private Provider<TimeHelper> timeHelperProvider;
    private Provider<F9.a_2> configProvider;
    private Provider<modules.JulietInjectorModule.JulietSubcomponent.Factory> julietSubcomponentFactoryProvider;
    private Provider<SimpleDateFormat> simpleDateFormatProvider;
    private Provider<Integer> appVersionCodeProvider;
    private Provider<modules.WhiskeyInjectorModule.WhiskeySubcomponent.Factory> whiskeySubcomponentFactoryProvider;
    private Provider<LocalizedFormatter> localizedFormatterProvider;
    private Provider<com.ixnonia.android.rider.sources.ConfigSource> configSourceProvider;
    private Provider<modules.MikeInjectorModule.MikeSubcomponent.Factory> mikeSubcomponentFactoryProvider;
    private Provider<PreferencesRepository> preferencesRepositoryProvider;
    private Provider<com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailRepository> agencyPreferenceDetailRepositoryProvider;
    private Provider<modules.UniformInjectorModule.UniformSubcomponent.Factory> uniformSubcomponentFactoryProvider;
    private Provider<Scheduler> mainSchedulerProvider;
    private Provider<com.ixnonia.android.rider.onboarding.OnboardingRepository> onboardingRepositoryProvider;
    private Provider<modules.HotelInjectorModule.HotelSubcomponent.Factory> hotelSubcomponentFactoryProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private Provider<com.ixnonia.android.rider.onboarding.OnboardingPreferences> onboardingPreferencesProvider;
    private Provider<modules.GolfInjectorModule.GolfSubcomponent.Factory> golfSubcomponentFactoryProvider;
    private Provider<String> ixnoniaBaseUrlProvider;
    private Provider<com.ixnonia.android.rider.onboarding.OnboardingNavigator> onboardingNavigatorProvider;
    private Provider<modules.VictorInjectorModule.VictorSubcomponent.Factory> victorSubcomponentFactoryProvider;
    private Provider<zc.T_2> ixnoniaRetrofitProvider;
    private Provider<com.ixnonia.android.rider.sources.OnboardingSource> onboardingSourceProvider;
    private Provider<modules.FoxtrotInjectorModule.FoxtrotSubcomponent.Factory> foxtrotSubcomponentFactoryProvider;
    private Provider<IxnoniaApi> ixnoniaApiProvider;
    private Provider<Set<l7.a_2.a_3>> initializersProvider;
    private Provider<modules.EchoInjectorModule.EchoSubcomponent.Factory> echoSubcomponentFactoryProvider;
    private Provider<CookieManager> cookieManagerProvider;
    private Provider<zc.T_2> salesforceRetrofitProvider;
    private Provider<modules.PapaInjectorModule.PapaSubcomponent.Factory> papaSubcomponentFactoryProvider;
    private Provider<com.ixnonia.android.rider.util.CookieHelper> cookieHelperProvider;
    private Provider<SalesforceService> salesforceServiceProvider;
    private Provider<modules.CharlieInjectorModule.CharlieSubcomponent.Factory> charlieSubcomponentFactoryProvider;
    private Provider<com.ixnonia.android.rider.util.ConnectivityHelper> connectivityHelperProvider;
    /**
     * A plain factory object rather than a Provider, unlike the other fields.
     */
    private com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionModel_Factory feedbackSubmissionModelFactory;
    private Provider<modules.QuebecInjectorModule.QuebecSubcomponent.Factory> quebecSubcomponentFactoryProvider;
    private Provider<g6.j_2> analyticsProvider;
    private Provider<com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionModel.Factory> feedbackSubmissionModelFactoryProvider;
    private Provider<modules.RideDetailActivityModule.RideDetailActivitySubcomponent.Factory> rideDetailActivitySubcomponentFactoryProvider;
    private Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider;
    private Provider<com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionModel.Params> feedbackSubmissionParamsProvider;
    private Provider<modules.TangoInjectorModule.TangoSubcomponent.Factory> tangoSubcomponentFactoryProvider;
    private Provider<com.ixnonia.android.rider.sources.LocationSource> locationSourceProvider;
    private Provider<Set<j7.a_2.a_3>> startupTasksProvider;
    private Provider<modules.XrayInjectorModule.XraySubcomponent.Factory> xraySubcomponentFactoryProvider;
    private Provider<PlacesClient> placesClientProvider;
    private Provider<e7.a_2> eventLoggerProvider;
    private Provider<modules.ConfirmPickupActivityModule.ConfirmPickupActivitySubcomponent.Factory> confirmPickupActivitySubcomponentFactoryProvider;
    private Provider<com.ixnonia.android.rider.util.PlacesHelper> placesHelperProvider;
    private Provider<String> feedbackUrlProvider;
    private Provider<modules.NovemberInjectorModule.NovemberSubcomponent.Factory> novemberSubcomponentFactoryProvider;
    private Provider<RecentSearchPlacesDao> recentSearchPlacesDaoProvider;
    private Provider<B9.a_2> feedbackClientProvider;
    private Provider<modules.KiloInjectorModule.KiloSubcomponent.Factory> kiloSubcomponentFactoryProvider;
    private Provider<com.ixnonia.android.rider.util.ContextHelper> contextHelperProvider;
    private Provider<com.ixnonia.android.rider.sources.FeedbackSource> feedbackSourceProvider;
    private Provider<modules.AgencyPreferenceDetailActivityModule.AgencyPreferenceDetailActivitySubcomponent.Factory> agencyPreferenceDetailActivitySubcomponentFactoryProvider;
    private Provider<PlacesSearchRepository> placesSearchRepositoryProvider;
    private Provider<com.ixnonia.android.rider.notifications.NotificationDispatcher> notificationDispatcherProvider;
    private Provider<modules.OscarInjectorModule.OscarSubcomponent.Factory> oscarSubcomponentFactoryProvider;
    private Provider<Geocoder> geocoderProvider;
    private Provider<modules.RomeoInjectorModule.RomeoSubcomponent.Factory> romeoSubcomponentFactoryProvider;
    private Provider<com.ixnonia.android.rider.util.GeocoderHelper> geocoderHelperProvider;
    private Provider<modules.AccountDetailsActivityModule.AccountDetailsActivitySubcomponent.Factory> accountDetailsActivitySubcomponentFactoryProvider;
    private Provider<zc.m_2<Ma.F_2, IxnoniaApiError>> apiErrorConverterProvider;
    private Provider<modules.LimaInjectorModule.LimaSubcomponent.Factory> limaSubcomponentFactoryProvider;
    private Provider<PolylineDecoder> polylineDecoderProvider;
    private Provider<modules.MikeSecondInjectorModule.MikeSecondSubcomponent.Factory> mikeSecondSubcomponentFactoryProvider;
    private Provider<com.ixnonia.android.rider.util.ApiErrorParser> apiErrorParserProvider;
    /**
     * The same object as this, for handing to subcomponent factories.
     */
    private final AppComponentImpl self = this;
    /**
     * The only module kept as a field: newFavoritedStopsRepository passes it to
     * NetworkModuleProvisions.provide.
     */
    private final NetworkModule networkModule;

    private AppComponentImpl(AppModule appModule, NetworkModule networkModule, DatabaseModule databaseModule) {
      // Stores the network module for the repository helper below.
      this.networkModule = networkModule;
    }

    /**
     * Builds a new ContextHelper on every call, from the Context that contextProvider returns at
     * that moment; nothing is cached.
     */
    private com.ixnonia.android.rider.util.ContextHelper newContextHelper() {
      return new com.ixnonia.android.rider.util.ContextHelper(contextProvider.get());
    }

    /**
     * Builds a new DispatchingAndroidInjector on every call from the class-keyed map. The
     * string-keyed map it is given is empty, so only class keys can resolve.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      Map injectorFactories = injectorFactoryMap();
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories, ImmutableMap.of());
    }

    /**
     * Builds a new repository on every call, from the favorited stops DAO, the Hermes API and the
     * value that NetworkModuleProvisions.provide returns for the stored network module.
     */
    private com.ixnonia.android.rider.room.FavoritedStopsRepository newFavoritedStopsRepository() {
      return new com.ixnonia.android.rider.room.FavoritedStopsRepository(favoritedStopsDaoProvider.get(), hermesApiProvider.get(), NetworkModuleProvisions.provide(networkModule));
    }
  }
}
