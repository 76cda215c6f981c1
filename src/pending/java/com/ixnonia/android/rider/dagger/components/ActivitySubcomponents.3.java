/*
 * Wires the rider app's objects together for dependency injection. AppComponentImpl fills its
 * provider fields in a fixed sequence of initialize calls and exposes them to the nested classes
 * through static getters. Each nested subcomponent keeps a reference to AppComponentImpl and
 * injects one activity, fragment or notification service through its method a. App-wide objects
 * come from the component's providers, while presenters, navigators and similar per-screen helpers
 * are built anew on every injection. Order matters: a provider field read before the initialize
 * step that assigns it is still null, and that null is what a factory would receive.
 */
package com.ixnonia.android.rider.dagger.components;

import app.di2.AppModule;
import injection.DataSource;
import app.di2.DatabaseModule;
import app.di2.NotificationServiceSubcomponents;
import injection.PagerState;
import injection.VersionCodeFactory;

import android.app.Activity;
import android.content.Context;
import android.webkit.CookieManager;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.ixnonia.android.rider.RiderApp;
import com.ixnonia.android.rider.accountdetails.AccountDetailsActivity;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsActivity;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoActivity;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailActivity;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesActivity;
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailActivity;
import com.ixnonia.android.rider.announcements.AnnouncementsActivity;
import com.ixnonia.android.rider.api.salesforce.SalesforceService;
import com.ixnonia.android.rider.dashboard.DashboardActivity;
import com.ixnonia.android.rider.feedback.FeedbackActivity;
import com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionActivity;
import com.ixnonia.android.rider.login.LoginActivity;
import com.ixnonia.android.rider.notifications.FirebaseNotificationService;
import com.ixnonia.android.rider.onboarding.OnboardingActivity;
import com.ixnonia.android.rider.onboarding.agencyselection.OnboardingAgencySelectionFragment;
import com.ixnonia.android.rider.onboarding.end.OnboardingEndFragment;
import com.ixnonia.android.rider.pudosearch.PudoSearchActivity;
import com.ixnonia.android.rider.rideconfig.RideConfigActivity;
import com.ixnonia.android.rider.rideconfig.confirmation.RideConfirmationActivity;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupActivity;
import com.ixnonia.android.rider.ridedetail.RideDetailActivity;
import com.ixnonia.android.rider.ridehistory.RideHistoryActivity;
import com.ixnonia.android.rider.room.dao.BookedOnDemandRidesDao;
import com.ixnonia.android.rider.routedetail.RouteDetailActivity;
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementDetailActivity;
import com.ixnonia.android.rider.tripplanner.intrip.InTripActivity;
import com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsActivity;
import com.ixnonia.android.rider.updatecheck.UpdateCheckActivity;
import com.ixnonia.android.rider.util.LocalizedFormatter;
import com.ixnonia.android.rider.util.CardTokenizer;
import com.ixnonia.android.rider.views.map.TappableMapFragment;

import io.reactivex.rxjava3.core.Scheduler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

/**
 * Holds only static nested classes and has no state of its own. Each nested class needs the
 * AppComponentImpl instance passed into it.
 */
public final class ActivitySubcomponents {

  /**
   * Builds one AgencyPreferenceDetailActivity subcomponent per call to a, handing it the shared
   * app component so its bindings can reach app-wide providers.
   */
  public static final class AgencyPreferenceDetailActivitySubcomponentFactory implements injection.AgencyPreferenceDetailActivityBinding.Subcomponent.Factory {
    /**
     * The only state, shared by every subcomponent this factory creates.
     */
    private final AppComponentImpl appComponentImpl;

    // The int parameter only sets this entry point apart from the private constructor.
    public AgencyPreferenceDetailActivitySubcomponentFactory(AppComponentImpl appComponentImpl, int ignored) {
      // Delegates so that the field assignment lives in one place, the private constructor.
      this(appComponentImpl);
    }

    @Override
    public injection.AgencyPreferenceDetailActivityBinding.Subcomponent a(AgencyPreferenceDetailActivity activity) {
      // A null activity fails here with NullPointerException, before any module or subcomponent is
      // allocated.
      Objects.requireNonNull(activity);
      // Creates a new module for each activity instance rather than reusing one. The trailing 0
      // picks the public four-argument constructor overload.
      return new AgencyPreferenceDetailActivitySubcomponentImpl(appComponentImpl, new activitymodules.AgencyPreferenceDetailActivityModule(), activity, 0);
    }

    private AgencyPreferenceDetailActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * The root of the graph. Fields hold providers, the constructor fills them through initialize
   * steps, and the static getters below let the nested subcomponents read these private fields.
   */
  public static final class AppComponentImpl implements AppComponent {
    /**
     * Every provider field below starts out null and gets its value only when the initialize step
     * that assigns it runs in the constructor.
     */
    private Z9.g_2<injection.OnDemandFragmentBinding.Subcomponent.Factory> onDemandFragmentSubcomponentFactoryProvider;
    private Z9.g_2<injection.DashboardSearchFragmentBinding.Subcomponent.Factory> dashboardSearchFragmentSubcomponentFactoryProvider;
    private Z9.g_2<injection.DashboardMeFragmentBinding.Subcomponent.Factory> dashboardMeFragmentSubcomponentFactoryProvider;
    private Z9.g_2<com.ixnonia.android.rider.util.ConnectivityMonitor> connectivityMonitorProvider;
    private Z9.g_2<injection.SettingsFragmentBinding.Subcomponent.Factory> settingsFragmentSubcomponentFactoryProvider;
    private Z9.g_2<injection.TappableMapFragmentBinding.Subcomponent.Factory> tappableMapFragmentSubcomponentFactoryProvider;
    private Z9.g_2<com.ixnonia.android.rider.util.DistanceFormatter> distanceFormatterProvider;
    private Z9.g_2<injection.OnboardingAgencySelectionFragmentBinding.Subcomponent.Factory> onboardingAgencySelectionFragmentSubcomponentFactoryProvider;
    private Z9.g_2<injection.OnboardingEndFragmentBinding.Subcomponent.Factory> onboardingEndFragmentSubcomponentFactoryProvider;
    private Z9.g_2<NotificationServiceSubcomponents.Subcomponent.Factory> firebaseNotificationServiceSubcomponentFactoryProvider;
    private Z9.g_2<com.ixnonia.android.rider.sources.RideStatusSource> rideStatusSourceProvider;
    private Z9.g_2<Context> appContextProvider;
    private Z9.g_2<com.ixnonia.android.rider.notifications.NotificationChannelUtil> notificationChannelUtilProvider;
    private Z9.g_2<com.ixnonia.android.rider.sources.AgencySource> agencySourceProvider;
    private Z9.g_2<com.ixnonia.android.rider.sources.LocationAvailabilityStore> locationAvailabilityStoreProvider;
    private Z9.g_2<com.ixnonia.android.rider.notifications.NotificationUtils> notificationUtilsProvider;
    private Z9.g_2<com.ixnonia.android.rider.sources.StopSource> stopSourceProvider;
    private Z9.g_2<Bc.a_2> requestInterceptorProvider;
    private Z9.g_2<Ac.h_2> httpClientProvider;
    private Z9.g_2<com.ixnonia.android.rider.sources.ArrivalSource> arrivalSourceProvider;
    private Z9.g_2<BookedOnDemandRidesDao> bookedOnDemandRidesDaoProvider;
    private Z9.g_2<com.ixnonia.android.rider.sources.RideRequestSource> rideRequestSourceProvider;
    /**
     * sharedStoreProvider and appStoreProvider have the same type n7.E_2, so swapping them still
     * compiles. Only the field name tells them apart.
     */
    private Z9.g_2<n7.E_2> sharedStoreProvider;
    private Z9.g_2<Ma.y_2> jsonConverterProvider;
    private Z9.g_2<n7.E_2> appStoreProvider;
    private Z9.g_2<CardTokenizer> cardTokenizerProvider;
    /**
     * primaryBaseUrlProvider and secondaryBaseUrlProvider are both typed String. Passing one where
     * the other belongs would not be caught at compile time.
     */
    private Z9.g_2<String> primaryBaseUrlProvider;
    private Z9.g_2<primaryapi.PrimaryApi> primaryApiProvider;
    private Z9.g_2<injection.DashboardActivityBinding.Subcomponent.Factory> dashboardActivitySubcomponentFactoryProvider;
    private Z9.g_2<Integer> versionCodeProvider;
    private Z9.g_2<injection.TripOptionsActivityBinding.Subcomponent.Factory> tripOptionsActivitySubcomponentFactoryProvider;
    private Z9.g_2<LocalizedFormatter> localizedFormatterProvider;
    private Z9.g_2<com.ixnonia.android.rider.sources.NearbyStopsSource> nearbyStopsSourceProvider;
    private Z9.g_2<injection.InTripActivityBinding.Subcomponent.Factory> inTripActivitySubcomponentFactoryProvider;
    private Z9.g_2<tracking.EventTracker> eventTrackerProvider;
    private Z9.g_2<com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailModel> agencyPreferenceDetailModelProvider;
    private Z9.g_2<injection.RouteDetailActivityBinding.Subcomponent.Factory> routeDetailActivitySubcomponentFactoryProvider;
    private Z9.g_2<Scheduler> schedulerProvider;
    private Z9.g_2<com.ixnonia.android.rider.onboarding.OnboardingStrings> onboardingStringsProvider;
    private Z9.g_2<injection.AnnouncementsActivityBinding.Subcomponent.Factory> announcementsActivitySubcomponentFactoryProvider;
    private Z9.g_2<com.ixnonia.android.rider.onboarding.OnboardingRepository> onboardingRepositoryProvider;
    private Z9.g_2<injection.AnnouncementDetailActivityBinding.Subcomponent.Factory> announcementDetailActivitySubcomponentFactoryProvider;
    private Z9.g_2<com.ixnonia.android.rider.onboarding.OnboardingModel> onboardingModelProvider;
    private Z9.g_2<injection.ServiceAnnouncementDetailActivityBinding.Subcomponent.Factory> serviceAnnouncementDetailActivitySubcomponentFactoryProvider;
    private Z9.g_2<com.ixnonia.android.rider.sources.OnDemandRidesSource> onDemandRidesSourceProvider;
    private Z9.g_2<injection.AgencyPreferencesActivityBinding.Subcomponent.Factory> agencyPreferencesActivitySubcomponentFactoryProvider;
    private Z9.g_2<transitapi.TransitApi> transitApiProvider;
    private Z9.g_2<Set<l7.a_2.a_3>> entryFactorySetProvider;
    private Z9.g_2<CookieManager> cookieManagerProvider;
    private Z9.g_2<zc.T_2> salesforceClientProvider;
    private Z9.g_2<SalesforceService> salesforceServiceProvider;
    private Z9.g_2<com.ixnonia.android.rider.util.Clock> clockProvider;
    /**
     * Held as a plain object rather than as a provider, unlike its neighbours. It is assigned
     * inline while the feedback entry chain is built in initialize5.
     */
    private com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionViewModelFactory feedbackSubmissionViewModelFactory;
    private Z9.g_2<com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionViewModel.AssistedFactory> feedbackSubmissionAssistedFactoryProvider;
    private Z9.g_2<com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionViewModel.FactoryEntry> feedbackSubmissionFactoryEntryProvider;
    private Z9.g_2<com.ixnonia.android.rider.sources.RouteSource> routeSourceProvider;
    private Z9.g_2<Set<j7.a_2.a_3>> assistedFactorySetProvider;
    private Z9.g_2<injection.UpdateCheckActivityBinding.Subcomponent.Factory> updateCheckActivitySubcomponentFactoryProvider;
    private Z9.g_2<PlacesClient> placesClientProvider;
    private Z9.g_2<e7.a_2> viewModelFactoryProvider;
    private Z9.g_2<injection.ConfirmPickupActivityBinding.Subcomponent.Factory> confirmPickupActivitySubcomponentFactoryProvider;
    private Z9.g_2<String> secondaryBaseUrlProvider;
    private Z9.g_2<secondaryapi.SecondaryApi> secondaryApiProvider;
    private Z9.g_2<com.ixnonia.android.rider.sources.TripPlanSource> tripPlanSourceProvider;
    private Z9.g_2<com.ixnonia.android.rider.notifications.NotificationsManager> notificationsManagerProvider;
    private Z9.g_2<com.ixnonia.android.rider.util.TimeFormatter> timeFormatterProvider;
    /**
     * The constructor stores only networkModule. appModule and databaseModule are used during the
     * initialize calls and are not kept.
     */
    private final app.di2.NetworkModule networkModule;

    /**
     * The last initialization step. It passes fields it never assigns, such as appContextProvider,
     * transitApiProvider, clockProvider and httpClientProvider, so it depends on the earlier steps
     * having set them.
     */
    private void initialize5(AppModule appModule, app.di2.NetworkModule networkModule, DatabaseModule databaseModule) {
      // The local alias lets the same provider object go to CardTokenizerFactory on the next line,
      // so no second lookup of the field is needed.
      Z9.g_2 appStore = appStoreProvider = Z9.c_2.b(DataSource.create(appModule, appContextProvider));
      // The tokenizer receives both stores. sharedStoreProvider is not assigned in this method and
      // must already be set.
      cardTokenizerProvider = Z9.c_2.b(com.ixnonia.android.rider.util.CardTokenizerFactory.create(sharedStoreProvider, appStore));
      // primaryBaseUrlProvider is assigned inside the argument list. Java evaluates arguments left
      // to right, so the field holds the URL provider before PrimaryApiFactory.create receives it.
      primaryApiProvider = Z9.c_2.b(injection.PrimaryApiFactory.create(networkModule, primaryBaseUrlProvider = Z9.c_2.b(injection.PrimaryBaseUrlFactory.create(networkModule)), requestInterceptorProvider, httpClientProvider, jsonConverterProvider));
      // Depends on appModule alone, so its position within this method does not matter.
      this.versionCodeProvider = Z9.c_2.b(VersionCodeFactory.create(appModule));
      // Reads routeSourceProvider, stopSourceProvider and locationAvailabilityStoreProvider, none
      // of which is assigned here. tripPlanSourceProvider below consumes this field, so this line
      // must stay above it.
      nearbyStopsSourceProvider = Z9.c_2.b(com.ixnonia.android.rider.sources.NearbyStopsSourceFactory.create(routeSourceProvider, locationAvailabilityStoreProvider, stopSourceProvider, transitApiProvider, clockProvider));
      // The factory takes no dependencies.
      agencyPreferenceDetailModelProvider = Z9.c_2.b(com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailModelFactory.create());
      // Unlike the surrounding lines, this factory result is stored without being passed through
      // Z9.c_2.b.
      onboardingStringsProvider = com.ixnonia.android.rider.onboarding.OnboardingStringsFactory.create(localizedFormatterProvider);
      // The alias is passed straight to OnboardingModelFactory on the next line.
      Z9.g_2 onboardingRepository = onboardingRepositoryProvider = Z9.c_2.b(com.ixnonia.android.rider.onboarding.OnboardingRepositoryFactory.create(agencySourceProvider, eventTrackerProvider));
      // The double cast through raw Provider makes the factory's result fit the
      // Provider<AnimationHelper> parameter. The cast is unchecked, so the compiler does not
      // verify the element type.
      onboardingModelProvider = Z9.c_2.b(com.ixnonia.android.rider.onboarding.OnboardingModelFactory.create(onboardingStringsProvider, onboardingRepository, agencySourceProvider, schedulerProvider, eventTrackerProvider,
          (Provider<com.ixnonia.android.rider.util.AnimationHelper>) (Provider) com.ixnonia.android.rider.util.AnimationHelperFactory.create()));
      // Combines the transit API, the clock, the booked-rides DAO and the scheduler. All four come
      // from fields assigned outside this method.
      onDemandRidesSourceProvider = Z9.c_2.b(com.ixnonia.android.rider.sources.OnDemandRidesSourceFactory.create(transitApiProvider, clockProvider, bookedOnDemandRidesDaoProvider, schedulerProvider));
      // Read only for its side effect of loading the set factory class.
      int setFactoryConstant = Z9.i_2.c;
      // The capacity of 1 matches the single add on the following line.
      List individualProviders = new ArrayList<>(1);
      // No collection-valued contributions feed this set, only the one individual provider.
      List collectionProviders = Collections.EMPTY_LIST;
      individualProviders.add(com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionBindingFactory.create());
      // Built from the one-element list and the empty list, so the set draws from exactly one
      // feedback submission binding.
      entryFactorySetProvider = new Z9.i_2<>(individualProviders, collectionProviders);
      // The nested assignments run from the innermost call outward. salesforceClientProvider is
      // set first, then salesforceServiceProvider, feedbackSubmissionViewModelFactory and
      // feedbackSubmissionAssistedFactoryProvider, and finally this field. Each field is set as a
      // side effect along the way.
      feedbackSubmissionFactoryEntryProvider = com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionFactoryEntryFactory.create(feedbackSubmissionAssistedFactoryProvider = com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionAssistedFactoryImpl.create(feedbackSubmissionViewModelFactory = com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionViewModelFactory.create(salesforceServiceProvider = Z9.c_2.b(injection.SalesforceServiceFactory.create(networkModule,
          salesforceClientProvider = Z9.c_2.b(injection.SalesforceClientFactory.create(networkModule, httpClientProvider, jsonConverterProvider)))))));
      // A second one-element set, this time holding only the feedback entry built above. It must
      // come after that line, or a null would be added.
      List entryProviders = new ArrayList<>(1);
      List entryCollectionProviders = Collections.EMPTY_LIST;
      entryProviders.add(feedbackSubmissionFactoryEntryProvider);
      // The cast back to Z9.i_2 keeps a typed local for the next line while the field keeps its
      // declared provider type.
      Z9.i_2 assistedFactorySet = (Z9.i_2) (assistedFactorySetProvider = new Z9.i_2<>(entryProviders, entryCollectionProviders));
      // Receives both sets: the entry factory set through its field and the assisted factory set
      // through the local alias. Both must be built before this call.
      viewModelFactoryProvider = Z9.c_2.b(PagerState.create(appModule, entryFactorySetProvider, assistedFactorySet));
      // Mirrors the primary API line. The secondary base URL provider is assigned inline, before
      // SecondaryApiFactory.create receives it.
      secondaryApiProvider = Z9.c_2.b(injection.SecondaryApiFactory.create(networkModule, secondaryBaseUrlProvider = Z9.c_2.b(injection.SecondaryBaseUrlFactory.create(networkModule)), requestInterceptorProvider, httpClientProvider, jsonConverterProvider));
      // Consumes nearbyStopsSourceProvider, which was assigned earlier in this method, along with
      // formatter and source providers set in the earlier steps.
      tripPlanSourceProvider = Z9.c_2.b(com.ixnonia.android.rider.sources.TripPlanSourceFactory.create(nearbyStopsSourceProvider, rideRequestSourceProvider, arrivalSourceProvider, routeSourceProvider, distanceFormatterProvider, timeFormatterProvider));
      // The notification manager combines the context, the transit API, the clock, notification
      // utilities and ride status. The Firebase subcomponent later reads it through
      // getNotificationsManagerProvider.
      notificationsManagerProvider = Z9.c_2.b(com.ixnonia.android.rider.notifications.NotificationsManagerFactory.create(appContextProvider, transitApiProvider, clockProvider, notificationUtilsProvider, rideStatusSourceProvider));
    }

    /**
     * The static getters expose private provider fields to the nested subcomponents. They return
     * raw Z9.g_2, so callers cast the result of get, as the notification and onboarding
     * subcomponents do.
     */
    public static Z9.g_2 getLocationAvailabilityStoreProvider(AppComponentImpl component) {
      return component.locationAvailabilityStoreProvider;
    }

    /**
     * Calls get on each provider at the moment of injection, so injecting the app before the
     * constructor finishes would read null fields.
     */
    private RiderApp injectRiderApp(RiderApp app) {
      com.ixnonia.android.rider.RiderAppInjector.injectDispatchingAndroidInjector(app, dispatchingAndroidInjector());
      com.ixnonia.android.rider.RiderAppInjector.injectNotificationChannelUtil(app, notificationChannelUtilProvider.get());
      com.ixnonia.android.rider.RiderAppInjector.injectLocationAvailability(app, locationAvailabilityStoreProvider.get());
      com.ixnonia.android.rider.RiderAppInjector.injectNotificationUtils(app, notificationUtilsProvider.get());
      // The migrator comes from a method call rather than from a provider field.
      com.ixnonia.android.rider.RiderAppInjector.injectFavoritedStopsMigrator(app, favoritedStopsMigrator());
      return app;
    }

    public static Z9.g_2 getConnectivityMonitorProvider(AppComponentImpl component) {
      return component.connectivityMonitorProvider;
    }

    // Maps each injectable Android type to the factory of its subcomponent.
    private Map<Class<?>, Provider<X9.c_2.a_2<?>>> injectorFactories() {
      // The 32 here and on the next line equal the number of entries added below: 23 activities, 8
      // fragments and 1 service, which gives 23 + 8 + 1 = 32.
      U4.q_2.b(32, "expectedSize");
      U4.y_2.a_2 builder = new U4.y_2.a_2<>(32);
      // Each entry pairs a class key with that class's subcomponent factory provider. A class
      // missing from this map has no factory registered here.
      builder.b(DashboardActivity.class, dashboardActivitySubcomponentFactoryProvider);
      builder.b(TripOptionsActivity.class, tripOptionsActivitySubcomponentFactoryProvider);
      builder.b(InTripActivity.class, inTripActivitySubcomponentFactoryProvider);
      builder.b(RouteDetailActivity.class, routeDetailActivitySubcomponentFactoryProvider);
      builder.b(AnnouncementsActivity.class, announcementsActivitySubcomponentFactoryProvider);
      builder.b(AnnouncementDetailActivity.class, announcementDetailActivitySubcomponentFactoryProvider);
      builder.b(ServiceAnnouncementDetailActivity.class, serviceAnnouncementDetailActivitySubcomponentFactoryProvider);
      builder.b(AgencyPreferencesActivity.class, agencyPreferencesActivitySubcomponentFactoryProvider);
      builder.b(AgencyInfoActivity.class, agencyInfoActivitySubcomponentFactoryProvider);
      builder.b(PudoSearchActivity.class, pudoSearchActivitySubcomponentFactoryProvider);
      builder.b(AcknowledgementsActivity.class, acknowledgementsActivitySubcomponentFactoryProvider);
      builder.b(RideConfigActivity.class, rideConfigActivitySubcomponentFactoryProvider);
      builder.b(RideDetailActivity.class, rideDetailActivitySubcomponentFactoryProvider);
      builder.b(RideHistoryActivity.class, rideHistoryActivitySubcomponentFactoryProvider);
      builder.b(UpdateCheckActivity.class, updateCheckActivitySubcomponentFactoryProvider);
      builder.b(ConfirmPickupActivity.class, confirmPickupActivitySubcomponentFactoryProvider);
      builder.b(LoginActivity.class, loginActivitySubcomponentFactoryProvider);
      builder.b(FeedbackActivity.class, feedbackActivitySubcomponentFactoryProvider);
      builder.b(AgencyPreferenceDetailActivity.class, agencyPreferenceDetailActivitySubcomponentFactoryProvider);
      builder.b(OnboardingActivity.class, onboardingActivitySubcomponentFactoryProvider);
      builder.b(RideConfirmationActivity.class, rideConfirmationActivitySubcomponentFactoryProvider);
      builder.b(AccountDetailsActivity.class, accountDetailsActivitySubcomponentFactoryProvider);
      builder.b(FeedbackSubmissionActivity.class, feedbackSubmissionActivitySubcomponentFactoryProvider);
      // Fragment bindings start here: the dashboard tabs, the map fragment and the two onboarding
      // fragments.
      builder.b(com.ixnonia.android.rider.dashboard.routes.RoutesFragment.class, routesFragmentSubcomponentFactoryProvider);
      builder.b(com.ixnonia.android.rider.dashboard.ondemand.OnDemandFragment.class, onDemandFragmentSubcomponentFactoryProvider);
      builder.b(com.ixnonia.android.rider.dashboard.search.DashboardSearchFragment.class, dashboardSearchFragmentSubcomponentFactoryProvider);
      builder.b(com.ixnonia.android.rider.dashboard.me.DashboardMeFragment.class, dashboardMeFragmentSubcomponentFactoryProvider);
      builder.b(com.ixnonia.android.rider.dashboard.settings.SettingsFragment.class, settingsFragmentSubcomponentFactoryProvider);
      builder.b(TappableMapFragment.class, tappableMapFragmentSubcomponentFactoryProvider);
      builder.b(OnboardingAgencySelectionFragment.class, onboardingAgencySelectionFragmentSubcomponentFactoryProvider);
      builder.b(OnboardingEndFragment.class, onboardingEndFragmentSubcomponentFactoryProvider);
      // The only non-activity, non-fragment key: the notification service, whose factory produces
      // FirebaseNotificationServiceSubcomponentImpl.
      builder.b(FirebaseNotificationService.class, firebaseNotificationServiceSubcomponentFactoryProvider);
      // Returns the result of builder.a, built from the 32 pairs added above.
      return builder.a();
    }

    public static Z9.g_2 getStopInfoSourceProvider(AppComponentImpl component) {
      return component.stopInfoSourceProvider;
    }

    public static Z9.g_2 getFavoritesSourceProvider(AppComponentImpl component) {
      return component.favoritesSourceProvider;
    }

    public static Z9.g_2 getAnnouncementSourceProvider(AppComponentImpl component) {
      return component.announcementSourceProvider;
    }

    public static Z9.g_2 getNotificationUtilsProvider(AppComponentImpl component) {
      return component.notificationUtilsProvider;
    }

    public static Z9.g_2 getTripPlanSourceProvider(AppComponentImpl component) {
      return component.tripPlanSourceProvider;
    }

    /**
     * Both onboarding fragment subcomponents read the model through this getter when they build
     * their presenters.
     */
    public static Z9.g_2 getOnboardingModelProvider(AppComponentImpl component) {
      return component.onboardingModelProvider;
    }

    public static Z9.g_2 getOnboardingRepositoryProvider(AppComponentImpl component) {
      return component.onboardingRepositoryProvider;
    }

    public static Z9.g_2 getCardTokenizerProvider(AppComponentImpl component) {
      return component.cardTokenizerProvider;
    }

    /**
     * Delegates to injectRiderApp and returns the same app object it was given.
     */
    @Override
    public RiderApp inject(RiderApp app) {
      return injectRiderApp(app);
    }

    /**
     * Private, so instances come only from code inside this class. The initialize steps run in
     * numeric order.
     */
    private AppComponentImpl(AppModule appModule, app.di2.NetworkModule networkModule, DatabaseModule databaseModule) {
      // Stored first, before any initialize step runs.
      this.networkModule = networkModule;
      initialize(appModule, networkModule, databaseModule);
      initialize2(appModule, networkModule, databaseModule);
      initialize3(appModule, networkModule, databaseModule);
      initialize4(appModule, networkModule, databaseModule);
      // Runs last because it passes provider fields that it does not assign itself.
      initialize5(appModule, networkModule, databaseModule);
    }
  }

  /**
   * Injects the notification service. It builds nothing of its own and pulls the notifications
   * manager from the app component.
   */
  public static final class FirebaseNotificationServiceSubcomponentImpl implements NotificationServiceSubcomponents.Subcomponent {
    private final FirebaseNotificationServiceSubcomponentImpl firebaseNotificationServiceSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    /**
     * The int only tells this public overload apart from the private constructor.
     */
    public FirebaseNotificationServiceSubcomponentImpl(AppComponentImpl appComponentImpl, FirebaseNotificationService service, int ignored) {
      this(appComponentImpl, service);
    }

    private FirebaseNotificationService injectFirebaseNotificationService(FirebaseNotificationService service) {
      // The manager is fetched when a is called, not when the subcomponent is created. The cast is
      // needed because the getter returns a raw provider.
      com.ixnonia.android.rider.notifications.FirebaseNotificationServiceInjector.injectNotificationsManager(service,
          (com.ixnonia.android.rider.notifications.NotificationsManager) AppComponentImpl.getNotificationsManagerProvider(appComponentImpl).get());
      return service;
    }

    /**
     * The entry point for injection. It returns nothing, and the service is modified in place.
     */
    @Override
    public void a(FirebaseNotificationService service) {
      injectFirebaseNotificationService(service);
    }

    /**
     * The service argument is not stored. Only the app component is kept.
     */
    private FirebaseNotificationServiceSubcomponentImpl(AppComponentImpl appComponentImpl, FirebaseNotificationService service) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * Injects OnboardingEndFragment with a presenter built from a navigator, the shared onboarding
   * model and the fragment's lifecycle.
   */
  public static final class OnboardingEndFragmentSubcomponentImpl implements injection.OnboardingEndFragmentBinding.Subcomponent {
    private Z9.g_2<OnboardingEndFragment> fragmentProvider;
    private Z9.g_2<Activity> activityProvider;
    private final OnboardingEndFragmentSubcomponentImpl onboardingEndFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final fragmentmodules.OnboardingEndFragmentModule onboardingEndFragmentModule;
    private final OnboardingEndFragment fragment;

    public OnboardingEndFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, fragmentmodules.OnboardingEndFragmentModule module, OnboardingEndFragment fragment, int ignored) {
      this(appComponentImpl, module, fragment);
    }

    /**
     * fragmentProvider is assigned inside the argument list, so it is set before the activity
     * factory receives it.
     */
    private void initialize(fragmentmodules.OnboardingEndFragmentModule module, OnboardingEndFragment fragment) {
      activityProvider = Z9.c_2.b(fragmentmodules.OnboardingEndFragmentActivityFactory.create(module, fragmentProvider = Z9.d_2.a(fragment)));
    }

    /**
     * Builds a new presenter on every call to a.
     */
    private OnboardingEndFragment injectOnboardingEndFragment(OnboardingEndFragment fragment) {
      onboardingend.OnboardingEndFragmentInjector.injectPresenter(fragment, onboardingEndPresenter());
      return fragment;
    }

    /**
     * Computed on each call from the stored module and fragment, not held in a provider field.
     * This is the reverse of the agency selection subcomponent, which keeps the lifecycle in a
     * provider.
     */
    private androidx.lifecycle.u_2 lifecycle() {
      return fragmentmodules.OnboardingEndFragmentLifecycleFactory.provide(onboardingEndFragmentModule, fragment);
    }

    /**
     * Each call creates a new presenter and navigator. The model comes from the app component and
     * must be cast because the getter is raw.
     */
    private onboardingend.OnboardingEndPresenter onboardingEndPresenter() {
      return new onboardingend.OnboardingEndPresenter(onboardingEndNavigator(), (com.ixnonia.android.rider.onboarding.OnboardingModel) AppComponentImpl.getOnboardingModelProvider(appComponentImpl).get(), lifecycle());
    }

    /**
     * Reads activityProvider, which initialize sets in the constructor, so calling this before
     * construction finishes would throw NullPointerException.
     */
    private onboardingend.OnboardingEndNavigator onboardingEndNavigator() {
      return new onboardingend.OnboardingEndNavigator(activityProvider.get());
    }

    /**
     * The public injection entry. It modifies the fragment in place.
     */
    @Override
    public void a(OnboardingEndFragment fragment) {
      injectOnboardingEndFragment(fragment);
    }

    /**
     * The module and fragment are stored before initialize runs because lifecycle() reads these
     * fields later. initialize itself uses its parameters.
     */
    private OnboardingEndFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, fragmentmodules.OnboardingEndFragmentModule module, OnboardingEndFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.onboardingEndFragmentModule = module;
      this.fragment = fragment;
      initialize(module, fragment);
    }
  }

  /**
   * Mirrors the onboarding end subcomponent, but here the lifecycle goes through a provider while
   * the activity is computed on each call.
   */
  public static final class OnboardingAgencySelectionFragmentSubcomponentImpl implements injection.OnboardingAgencySelectionFragmentBinding.Subcomponent {
    private Z9.g_2<OnboardingAgencySelectionFragment> fragmentProvider;
    private Z9.g_2<androidx.lifecycle.u_2> lifecycleProvider;
    private final OnboardingAgencySelectionFragmentSubcomponentImpl onboardingAgencySelectionFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final fragmentmodules.OnboardingAgencySelectionFragmentModule onboardingAgencySelectionFragmentModule;
    private final OnboardingAgencySelectionFragment fragment;

    public OnboardingAgencySelectionFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, fragmentmodules.OnboardingAgencySelectionFragmentModule module, OnboardingAgencySelectionFragment fragment, int ignored) {
      this(appComponentImpl, module, fragment);
    }

    /**
     * Recomputed on each call from the stored module and fragment, and used only by the navigator.
     */
    private Activity activity() {
      return fragmentmodules.OnboardingAgencySelectionFragmentActivityFactory.provide(onboardingAgencySelectionFragmentModule, fragment);
    }

    /**
     * fragmentProvider is assigned inline, so it is set before the lifecycle factory receives it.
     */
    private void initialize(fragmentmodules.OnboardingAgencySelectionFragmentModule module, OnboardingAgencySelectionFragment fragment) {
      lifecycleProvider = Z9.c_2.b(fragmentmodules.OnboardingAgencySelectionFragmentLifecycleFactory.create(module, fragmentProvider = Z9.d_2.a(fragment)));
    }

    private OnboardingAgencySelectionFragment injectOnboardingAgencySelectionFragment(OnboardingAgencySelectionFragment fragment) {
      com.ixnonia.android.rider.onboarding.agencyselection.OnboardingAgencySelectionFragmentInjector.injectPresenter(fragment, onboardingAgencySelectionPresenter());
      return fragment;
    }

    /**
     * Combines a new navigator, the shared onboarding model, an onboarding API obtained from the
     * app component's network module, and the lifecycle from lifecycleProvider.
     */
    private com.ixnonia.android.rider.onboarding.agencyselection.OnboardingAgencySelectionPresenter onboardingAgencySelectionPresenter() {
      return new com.ixnonia.android.rider.onboarding.agencyselection.OnboardingAgencySelectionPresenter(onboardingAgencySelectionNavigator(),
          (com.ixnonia.android.rider.onboarding.OnboardingModel) AppComponentImpl.getOnboardingModelProvider(appComponentImpl).get(), injection.OnboardingApiFactory.provide(AppComponentImpl.getNetworkModule(appComponentImpl)), lifecycleProvider.get());
    }

    private com.ixnonia.android.rider.onboarding.agencyselection.OnboardingAgencySelectionNavigator onboardingAgencySelectionNavigator() {
      return new com.ixnonia.android.rider.onboarding.agencyselection.OnboardingAgencySelectionNavigator(activity());
    }

    /**
     * The public injection entry. It delegates and ignores the returned fragment.
     */
    @Override
    public void a(OnboardingAgencySelectionFragment fragment) {
      injectOnboardingAgencySelectionFragment(fragment);
    }

    /**
     * The fields are stored before initialize because activity() reads them whenever a presenter
     * is built.
     */
    private OnboardingAgencySelectionFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, fragmentmodules.OnboardingAgencySelectionFragmentModule module, OnboardingAgencySelectionFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      this.onboardingAgencySelectionFragmentModule = module;
      this.fragment = fragment;
      initialize(module, fragment);
    }
  }

  /**
   * Injects the map fragment. A provider chain runs from the fragment to its base fragment, then
   * to its activity, and ends at the permission requester.
   */
  public static final class TappableMapFragmentSubcomponentImpl implements injection.TappableMapFragmentBinding.Subcomponent {
    private Z9.g_2<TappableMapFragment> fragmentProvider;
    private Z9.g_2<com.ixnonia.android.rider.base.BaseFragment> baseFragmentProvider;
    private Z9.g_2<Activity> activityProvider;
    private Z9.g_2<com.ixnonia.android.rider.util.PermissionRequester> permissionRequesterProvider;
    private final TappableMapFragmentSubcomponentImpl tappableMapFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    public TappableMapFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, fragmentmodules.TappableMapFragmentModule mapModule, injection.BaseFragmentModule baseFragmentModule, TappableMapFragment fragment, int ignored) {
      this(appComponentImpl, mapModule, baseFragmentModule, fragment);
    }

    /**
     * Creates a new ResourceProvider on each call, wrapping the app context taken from the app
     * component.
     */
    private com.ixnonia.android.rider.util.ResourceProvider resourceProvider() {
      return new com.ixnonia.android.rider.util.ResourceProvider((Context) AppComponentImpl.getContextProvider(appComponentImpl).get());
    }

    /**
     * Assignments run from the inside out: fragmentProvider, then baseFragmentProvider, then
     * activityProvider, and finally permissionRequesterProvider. Each step wraps the one before
     * it.
     */
    private void initialize(fragmentmodules.TappableMapFragmentModule mapModule, injection.BaseFragmentModule baseFragmentModule, TappableMapFragment fragment) {
      permissionRequesterProvider = Z9.c_2.b(com.ixnonia.android.rider.util.PermissionRequesterFactory.create(activityProvider = Z9.c_2.b(injection.BaseFragmentActivityFactory.create(baseFragmentModule,
          baseFragmentProvider = Z9.c_2.b(fragmentmodules.TappableMapFragmentBaseFragmentFactory.create(mapModule, fragmentProvider = Z9.d_2.a(fragment)))))));
    }

    /**
     * App-wide sources and formatters come through the app component's getters. The resource
     * provider and the animation helper are created anew for each fragment.
     */
    private TappableMapFragment injectTappableMapFragment(TappableMapFragment fragment) {
      mapfragment.TappableMapFragmentInjector.injectRouteSource(fragment, (com.ixnonia.android.rider.sources.RouteSource) AppComponentImpl.getRouteSourceProvider(appComponentImpl).get());
      mapfragment.TappableMapFragmentInjector.injectPermissionRequester(fragment, permissionRequesterProvider.get());
      mapfragment.TappableMapFragmentInjector.injectResourceProvider(fragment, resourceProvider());
      mapfragment.TappableMapFragmentInjector.injectLocalizedFormatter(fragment, (LocalizedFormatter) AppComponentImpl.getLocalizedFormatterProvider(appComponentImpl).get());
      mapfragment.TappableMapFragmentInjector.injectMapStyleHelper(fragment, AppComponentImpl.getMapStyleHelper(appComponentImpl));
      // Constructed directly, whereas initialize5 obtains its AnimationHelper provider through
      // AnimationHelperFactory.
      mapfragment.TappableMapFragmentInjector.injectAnimationHelper(fragment, new com.ixnonia.android.rider.util.AnimationHelper());
      return fragment;
    }

    /**
     * The public injection entry. It delegates to injectTappableMapFragment.
     */
    @Override
    public void a(TappableMapFragment fragment) {
      injectTappableMapFragment(fragment);
    }

    /**
     * Only the app component is stored. The modules and the fragment survive only inside the
     * providers built by initialize.
     */
    private TappableMapFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, fragmentmodules.TappableMapFragmentModule mapModule, injection.BaseFragmentModule baseFragmentModule, TappableMapFragment fragment) {
      this.appComponentImpl = appComponentImpl;
      initialize(mapModule, baseFragmentModule, fragment);
    }
  }
}
