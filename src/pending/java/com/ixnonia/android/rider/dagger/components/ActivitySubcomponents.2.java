/*
 * Wires the rider app's root dependency graph. Builder collects three modules, fills in a network
 * and a database module when none were given, and hands them to AppComponentImpl. That constructor
 * builds every provider at once in four ordered steps, and later steps read fields that earlier
 * steps assign. The nested factories create one subcomponent per activity, fragment or service.
 * Each subcomponent holds the parent component and pulls dependencies from its providers when
 * inject runs, as the feedback submission subcomponent does.
 */
package com.ixnonia.android.rider.dagger.components;

import di.AppModule_ProvideLocaleFactory;
import di.AppModule_ProvidePlacesClientFactory;
import di.AppModule_ProvideLocationManagerFactory;
import app.di2.DatabaseModule;
import di.DatabaseModule_ProvideAgencyDaoFactory;
import di.DatabaseModule_ProvideRouteDaoFactory;
import di.DatabaseModule_ProvideFavoriteDaoFactory;
import di.DatabaseModule_ProvideUserDaoFactory;
import di.DatabaseModule_ProvideRecentPlaceDaoFactory;
import di.DatabaseModule_ProvideMicrotransitDatabaseFactory;
import di.DatabaseModule_ProvideRideDaoFactory;
import di.FirebaseNotificationServiceBinding;
import di.NetworkModule_ProvideConverterFactoryFactory;
import di.NetworkModule_ProvideCallAdapterFactoryFactory;
import app.di2.AppModule;
import di.AppModule_ProvideContextFactory;
import di.AppModule_ProvideSharedPreferencesFactory;
import di.AppModule_ProvideAppVersionFactory;
import di.AppModule_ProvideFusedLocationClientFactory;
import di.AppModule_ProvideConnectivityManagerFactory;
import android.content.Context;
import com.ixnonia.android.rider.data.converter.TransitDataConverter_Factory;
import com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionActivity;
import com.ixnonia.android.rider.notifications.FirebaseNotificationService;
import com.ixnonia.android.rider.onboarding.agencyselection.OnboardingAgencySelectionFragment;
import com.ixnonia.android.rider.util.PlacesRepositoryFactory;
import com.ixnonia.android.rider.util.SearchHelperFactory;
import com.ixnonia.android.rider.util.LocalizedFormatterFactory;
import com.ixnonia.android.rider.util.TimeHelperFactory;
import com.ixnonia.android.rider.util.ContextFactory2;

import javax.inject.Provider;

/**
 * Root of the application's dependency graph: the builder, the component implementation and the
 * factories of its Android injector subcomponents.
 */
public final class ActivitySubcomponents {

  /**
   * Holds the modules until build; each setter rejects null, and only the network and database
   * modules get defaults when left unset.
   */
  public static final class Builder {
    /**
     * Unlike the other two fields, build never creates a default for this one; it goes to Z9.f_2.a
     * first and is then passed to AppComponentImpl exactly as stored.
     */
    private AppModule appModule;
    private app.di2.NetworkModule networkModule;
    private DatabaseModule databaseModule;

    /**
     * The int argument is ignored; it only gives outside code a public way to reach the private
     * no-argument constructor.
     */
    public Builder(int unused) {
      this();
    }

    /**
     * Fills gaps and then constructs the component, which wires every provider before returning.
     * For example, with only appModule set, fresh NetworkModule and DatabaseModule instances are
     * created and written back into the fields. A second build on the same builder therefore
     * reuses those module objects rather than making new ones.
     */
    public com.ixnonia.android.rider.dagger.components.AppComponent build() {
      // The return value of Z9.f_2.a is discarded, and appModule is forwarded unchanged whatever
      // that call does.
      Z9.f_2.a(AppModule.class, appModule);
      if (networkModule == null) {
        networkModule = new app.di2.NetworkModule();
      }
      if (databaseModule == null) {
        databaseModule = new DatabaseModule();
      }
      // The trailing 0 selects the public four-argument constructor, which runs all four
      // initialize steps before this returns.
      return new AppComponentImpl(appModule, networkModule, databaseModule, 0);
    }

    /**
     * Calling getClass() on the argument throws NullPointerException for null before the field is
     * touched, so a previously stored module is never replaced by null; returning this allows
     * chained calls.
     */
    public Builder networkModule(app.di2.NetworkModule networkModule) {
      networkModule.getClass();
      this.networkModule = networkModule;
      return this;
    }

    /**
     * Same null guard as the other setters; this is the only way to supply the app module, since
     * build creates no default for it.
     */
    public Builder appModule(AppModule appModule) {
      appModule.getClass();
      this.appModule = appModule;
      return this;
    }

    /**
     * Same null guard; a module set here stops build from creating its own DatabaseModule.
     */
    public Builder databaseModule(DatabaseModule databaseModule) {
      databaseModule.getClass();
      this.databaseModule = databaseModule;
      return this;
    }

    /**
     * Kept private so outside code must go through the int constructor.
     */
    private Builder() {}
  }

  /**
   * Injects FeedbackSubmissionActivity from the parent component's providers; it keeps only the
   * parent, not the activity it was created for.
   */
  public static final class FeedbackSubmissionActivitySubcomponentImpl implements di.FeedbackSubmissionActivityBinding.Subcomponent {
    private final FeedbackSubmissionActivitySubcomponentImpl self = this;
    private final AppComponentImpl appComponent;

    /**
     * The int is ignored and only routes outside callers to the private constructor.
     */
    public FeedbackSubmissionActivitySubcomponentImpl(AppComponentImpl appComponent,
        FeedbackSubmissionActivity activity, int unused) {
      this(appComponent, activity);
    }

    /**
     * Asks the parent's provider for a value at every injection, casts it to e7.a_2 and passes it
     * to the members injector. If the provider yields another type, the cast throws
     * ClassCastException before anything is injected. The same activity instance comes back.
     */
    private FeedbackSubmissionActivity injectFeedbackSubmissionActivity(FeedbackSubmissionActivity activity) {
      com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionActivity_MembersInjector.injectFeedbackDependency(
          activity, (e7.a_2) AppComponentImpl.getFeedbackDependencyProvider(appComponent).get());
      return activity;
    }

    @Override
    public void inject(FeedbackSubmissionActivity activity) {
      // Discards the returned activity; the caller already holds it.
      injectFeedbackSubmissionActivity(activity);
    }

    /**
     * The activity argument is accepted but not stored, so the subcomponent keeps no reference to
     * it after construction.
     */
    private FeedbackSubmissionActivitySubcomponentImpl(AppComponentImpl appComponent,
        FeedbackSubmissionActivity activity) {
      this.appComponent = appComponent;
    }
  }

  /**
   * Creates a new notification service subcomponent on every create call, each tied to the same
   * parent component.
   */
  public static final class FirebaseNotificationServiceSubcomponentFactory implements FirebaseNotificationServiceBinding.Subcomponent.Factory {
    private final AppComponentImpl appComponent;

    public FirebaseNotificationServiceSubcomponentFactory(AppComponentImpl appComponent, int unused) {
      this(appComponent);
    }

    @Override
    public FirebaseNotificationServiceBinding.Subcomponent create(FirebaseNotificationService service) {
      // getClass() throws NullPointerException for a null service, so no subcomponent is built for
      // a missing service.
      service.getClass();
      // The 0 picks the public constructor of the subcomponent.
      return new FirebaseNotificationServiceSubcomponentImpl(appComponent, service, 0);
    }

    private FirebaseNotificationServiceSubcomponentFactory(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }
  }

  /**
   * Each create call builds a new screens.OnboardingAgencySelectionModule, so every fragment's
   * subcomponent gets its own module object rather than a shared one.
   */
  public static final class OnboardingAgencySelectionFragmentSubcomponentFactory implements di.OnboardingAgencySelectionFragmentBinding.Subcomponent.Factory {
    private final AppComponentImpl appComponent;

    public OnboardingAgencySelectionFragmentSubcomponentFactory(AppComponentImpl appComponent, int unused) {
      this(appComponent);
    }

    @Override
    public di.OnboardingAgencySelectionFragmentBinding.Subcomponent create(
        OnboardingAgencySelectionFragment fragment) {
      // Null guard: a null fragment fails here with NullPointerException before the module is
      // created.
      fragment.getClass();
      return new OnboardingAgencySelectionFragmentSubcomponentImpl(appComponent,
          new screens.OnboardingAgencySelectionModule(), fragment, 0);
    }

    private OnboardingAgencySelectionFragmentSubcomponentFactory(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }
  }

  /**
   * Each create builds fresh DashboardOnDemandModule and OnDemandModule instances, so two
   * fragments never share module objects through this factory.
   */
  public static final class OnDemandFragmentSubcomponentFactory implements di.OnDemandFragmentBinding.Subcomponent.Factory {
    private final AppComponentImpl appComponent;

    public OnDemandFragmentSubcomponentFactory(AppComponentImpl appComponent, int unused) {
      this(appComponent);
    }

    @Override
    public di.OnDemandFragmentBinding.Subcomponent create(
        com.ixnonia.android.rider.dashboard.ondemand.OnDemandFragment onDemandFragment) {
      // Null guard on the fragment, in the same style as the other factories.
      onDemandFragment.getClass();
      return new OnDemandFragmentSubcomponentImpl(appComponent, new screens.DashboardOnDemandModule(),
          new di.OnDemandModule(), onDemandFragment, 0);
    }

    private OnDemandFragmentSubcomponentFactory(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }
  }

  /**
   * Stores every provider of the graph as a field; none is final, and all are assigned during
   * construction by the four initialize steps.
   */
  public static final class AppComponentImpl implements com.ixnonia.android.rider.dagger.components.AppComponent {
    /**
     * Subcomponent factory providers are typed, so get() returns the factory interface without a
     * cast.
     */
    private Z9.g_2<di.OnDemandFragmentBinding.Subcomponent.Factory> onDemandFragmentSubcomponentFactoryProvider;
    private Z9.g_2<di.DashboardSearchActivityBinding.Subcomponent.Factory> dashboardSearchActivitySubcomponentFactoryProvider;
    private Z9.g_2<di.DashboardMeActivityBinding.Subcomponent.Factory> dashboardMeActivitySubcomponentFactoryProvider;
    private Z9.g_2<di.DashboardSettingsActivityBinding.Subcomponent.Factory> dashboardSettingsActivitySubcomponentFactoryProvider;
    private Z9.g_2<Context> contextProvider;
    private Z9.g_2<api.TransitApi> transitApiProvider;
    private Z9.g_2<di.MainBinding.Subcomponent.Factory> mainSubcomponentFactoryProvider;
    private Z9.g_2<di.SplashBinding.Subcomponent.Factory> splashSubcomponentFactoryProvider;
    private Z9.g_2<di.AgencyInfoBinding.Subcomponent.Factory> agencyInfoSubcomponentFactoryProvider;
    private Z9.g_2<di.RouteDetailBinding.Subcomponent.Factory> routeDetailSubcomponentFactoryProvider;
    private Z9.g_2<di.StopInfoBinding.Subcomponent.Factory> stopInfoSubcomponentFactoryProvider;
    private Z9.g_2<di.ArrivalsBinding.Subcomponent.Factory> arrivalsSubcomponentFactoryProvider;
    private Z9.g_2<di.RouteMapBinding.Subcomponent.Factory> routeMapSubcomponentFactoryProvider;
    private Z9.g_2<di.FeedbackBinding.Subcomponent.Factory> feedbackSubcomponentFactoryProvider;
    private Z9.g_2<di.FavoritesBinding.Subcomponent.Factory> favoritesSubcomponentFactoryProvider;
    private Z9.g_2<di.RideRequestBinding.Subcomponent.Factory> rideRequestSubcomponentFactoryProvider;
    private Z9.g_2<com.ixnonia.android.rider.util.DeviceInfo> deviceInfoProvider;
    private Z9.g_2<di.AboutBinding.Subcomponent.Factory> aboutSubcomponentFactoryProvider;
    private Z9.g_2<di.RideDetailsBinding.Subcomponent.Factory> rideDetailsSubcomponentFactoryProvider;
    private Z9.g_2<di.RideHistoryBinding.Subcomponent.Factory> rideHistorySubcomponentFactoryProvider;
    private Z9.g_2<di.PaymentMethodsBinding.Subcomponent.Factory> paymentMethodsSubcomponentFactoryProvider;
    private Z9.g_2<di.WebViewBinding.Subcomponent.Factory> webViewSubcomponentFactoryProvider;
    private Z9.g_2<di.ServiceAlertsBinding.Subcomponent.Factory> serviceAlertsSubcomponentFactoryProvider;
    private Z9.g_2<di.LoginBinding.Subcomponent.Factory> loginSubcomponentFactoryProvider;
    private Z9.g_2<di.SignUpBinding.Subcomponent.Factory> signUpSubcomponentFactoryProvider;
    private Z9.g_2<di.AccountBinding.Subcomponent.Factory> accountSubcomponentFactoryProvider;
    private Z9.g_2<com.ixnonia.android.rider.notifications.NotificationHandler> notificationHandlerProvider;
    private Z9.g_2<di.PlaceSearchBinding.Subcomponent.Factory> placeSearchSubcomponentFactoryProvider;
    private Z9.g_2<di.RideConfirmationBinding.Subcomponent.Factory> rideConfirmationSubcomponentFactoryProvider;
    private Z9.g_2<di.AddCardBinding.Subcomponent.Factory> addCardSubcomponentFactoryProvider;
    private Z9.g_2<di.FeedbackSubmissionActivityBinding.Subcomponent.Factory> feedbackSubmissionActivitySubcomponentFactoryProvider;
    private Z9.g_2<di.OnboardingWelcomeBinding.Subcomponent.Factory> onboardingWelcomeSubcomponentFactoryProvider;
    private Z9.g_2<di.TappableMapFragmentBinding.Subcomponent.Factory> tappableMapFragmentSubcomponentFactoryProvider;
    private Z9.g_2<di.OnboardingAgencySelectionFragmentBinding.Subcomponent.Factory> onboardingAgencySelectionFragmentSubcomponentFactoryProvider;
    private Z9.g_2<di.OnboardingEndFragmentBinding.Subcomponent.Factory> onboardingEndFragmentSubcomponentFactoryProvider;
    private Z9.g_2<FirebaseNotificationServiceBinding.Subcomponent.Factory> firebaseNotificationServiceSubcomponentFactoryProvider;
    /**
     * From here on the fields are raw Z9.g_2, so callers receive Object from get() and must cast,
     * as the feedback injection does.
     */
    private Z9.g_2 notificationHelperProvider;
    private Z9.g_2 locationAvailabilitySourceProvider;
    private Z9.g_2 permissionCheckerProvider;
    private Z9.g_2 notificationPreferencesProvider;
    private Z9.g_2 databaseMigrationsProvider;
    private Z9.g_2 userDaoProvider;
    private Z9.g_2 microtransitDatabaseProvider;
    private Z9.g_2 transitBaseUrlProvider;
    private Z9.g_2 converterFactoryProvider;
    private Z9.g_2 moshiProvider;
    private Z9.g_2 callAdapterFactoryProvider;
    private Z9.g_2 cacheProvider;
    private Z9.g_2 loggingInterceptorProvider;
    private Z9.g_2 logLevelProvider;
    private Z9.g_2 headerInterceptorProvider;
    private Z9.g_2 okHttpClientProvider;
    private Z9.g_2 networkMonitorProvider;
    private Z9.g_2 searchResultFormatterProvider;
    private Z9.g_2 locationUpdatesSourceProvider;
    private Z9.g_2 permissionSourceProvider;
    private Z9.g_2 timeHelperProvider;
    private Z9.g_2 localeProvider;
    private Z9.g_2 localizedFormatterProvider;
    private Z9.g_2 analyticsTrackerProvider;
    private Z9.g_2 ioSchedulerProvider;
    private Z9.g_2 sharedPreferencesProvider;
    private Z9.g_2 microtransitApiProvider;
    private Z9.g_2 microtransitRetrofitProvider;
    private Z9.g_2 microtransitBaseUrlProvider;
    private Z9.g_2 appVersionProvider;
    private Z9.g_2 sessionManagerProvider;
    private Z9.g_2 clockProvider;
    private Z9.g_2 locationSourceProvider;
    private Z9.g_2 fusedLocationClientProvider;
    private Z9.g_2 placesRepositoryProvider;
    private Z9.g_2 placesClientProvider;
    private Z9.g_2 recentPlaceDaoProvider;
    private Z9.g_2 stringProviderProvider;
    private Z9.g_2 placeSearcherProvider;
    private Z9.g_2 connectivityManagerProvider;
    private Z9.g_2 microtransitAccountApiProvider;
    private Z9.g_2 searchHelperProvider;

    /**
     * The order of the four steps matters because later steps read fields assigned earlier.
     * initialize3 reads contextProvider, permissionCheckerProvider, converterFactoryProvider,
     * callAdapterFactoryProvider and okHttpClientProvider from initialize2. initialize4 reads
     * microtransitDatabaseProvider from initialize2 and searchHelperProvider from initialize3.
     * Reordering would pass null into those create calls. The int argument is ignored.
     */
    public AppComponentImpl(AppModule appModule, app.di2.NetworkModule networkModule, DatabaseModule databaseModule, int unused) {
      initialize(appModule, networkModule, databaseModule);
      initialize2(appModule, networkModule, databaseModule);
      initialize3(appModule, networkModule, databaseModule);
      initialize4(appModule, networkModule, databaseModule);
    }

    /**
     * Returns its argument unchanged; the anonymous providers pass AppComponentImpl.this through
     * it, so every factory they build refers to the enclosing component.
     */
    private static AppComponentImpl getAppComponent(AppComponentImpl component) {
      return component;
    }

    /**
     * Reads none of its module parameters; it only sets up anonymous providers whose get() builds
     * a new factory on each call, so two get() calls return two distinct factory objects.
     */
    private void initialize(AppModule appModule, app.di2.NetworkModule networkModule, DatabaseModule databaseModule) {
      // Nothing is constructed here until get() is called, so creating the component does not
      // build any main subcomponent factory.
      mainSubcomponentFactoryProvider = new Z9.g_2<di.MainBinding.Subcomponent.Factory>() {
        @Override
        public di.MainBinding.Subcomponent.Factory get() {
          return new MainSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      splashSubcomponentFactoryProvider = new Z9.g_2<di.SplashBinding.Subcomponent.Factory>() {
        @Override
        public di.SplashBinding.Subcomponent.Factory get() {
          return new SplashSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      agencyInfoSubcomponentFactoryProvider = new Z9.g_2<di.AgencyInfoBinding.Subcomponent.Factory>() {
        @Override
        public di.AgencyInfoBinding.Subcomponent.Factory get() {
          return new AgencyInfoSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      routeDetailSubcomponentFactoryProvider = new Z9.g_2<di.RouteDetailBinding.Subcomponent.Factory>() {
        @Override
        public di.RouteDetailBinding.Subcomponent.Factory get() {
          return new RouteDetailSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      stopInfoSubcomponentFactoryProvider = new Z9.g_2<di.StopInfoBinding.Subcomponent.Factory>() {
        @Override
        public di.StopInfoBinding.Subcomponent.Factory get() {
          return new StopInfoSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      arrivalsSubcomponentFactoryProvider = new Z9.g_2<di.ArrivalsBinding.Subcomponent.Factory>() {
        @Override
        public di.ArrivalsBinding.Subcomponent.Factory get() {
          return new ArrivalsSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      routeMapSubcomponentFactoryProvider = new Z9.g_2<di.RouteMapBinding.Subcomponent.Factory>() {
        @Override
        public di.RouteMapBinding.Subcomponent.Factory get() {
          return new RouteMapSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      feedbackSubcomponentFactoryProvider = new Z9.g_2<di.FeedbackBinding.Subcomponent.Factory>() {
        @Override
        public di.FeedbackBinding.Subcomponent.Factory get() {
          return new FeedbackSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      favoritesSubcomponentFactoryProvider = new Z9.g_2<di.FavoritesBinding.Subcomponent.Factory>() {
        @Override
        public di.FavoritesBinding.Subcomponent.Factory get() {
          return new FavoritesSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      rideRequestSubcomponentFactoryProvider = new Z9.g_2<di.RideRequestBinding.Subcomponent.Factory>() {
        @Override
        public di.RideRequestBinding.Subcomponent.Factory get() {
          return new RideRequestSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      aboutSubcomponentFactoryProvider = new Z9.g_2<di.AboutBinding.Subcomponent.Factory>() {
        @Override
        public di.AboutBinding.Subcomponent.Factory get() {
          return new AboutSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      rideDetailsSubcomponentFactoryProvider = new Z9.g_2<di.RideDetailsBinding.Subcomponent.Factory>() {
        @Override
        public di.RideDetailsBinding.Subcomponent.Factory get() {
          return new RideDetailsSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      rideHistorySubcomponentFactoryProvider = new Z9.g_2<di.RideHistoryBinding.Subcomponent.Factory>() {
        @Override
        public di.RideHistoryBinding.Subcomponent.Factory get() {
          return new RideHistorySubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      paymentMethodsSubcomponentFactoryProvider = new Z9.g_2<di.PaymentMethodsBinding.Subcomponent.Factory>() {
        @Override
        public di.PaymentMethodsBinding.Subcomponent.Factory get() {
          return new PaymentMethodsSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      webViewSubcomponentFactoryProvider = new Z9.g_2<di.WebViewBinding.Subcomponent.Factory>() {
        @Override
        public di.WebViewBinding.Subcomponent.Factory get() {
          return new WebViewSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      serviceAlertsSubcomponentFactoryProvider = new Z9.g_2<di.ServiceAlertsBinding.Subcomponent.Factory>() {
        @Override
        public di.ServiceAlertsBinding.Subcomponent.Factory get() {
          return new ServiceAlertsSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      loginSubcomponentFactoryProvider = new Z9.g_2<di.LoginBinding.Subcomponent.Factory>() {
        @Override
        public di.LoginBinding.Subcomponent.Factory get() {
          return new LoginSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      signUpSubcomponentFactoryProvider = new Z9.g_2<di.SignUpBinding.Subcomponent.Factory>() {
        @Override
        public di.SignUpBinding.Subcomponent.Factory get() {
          return new SignUpSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      accountSubcomponentFactoryProvider = new Z9.g_2<di.AccountBinding.Subcomponent.Factory>() {
        @Override
        public di.AccountBinding.Subcomponent.Factory get() {
          return new AccountSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      placeSearchSubcomponentFactoryProvider = new Z9.g_2<di.PlaceSearchBinding.Subcomponent.Factory>() {
        @Override
        public di.PlaceSearchBinding.Subcomponent.Factory get() {
          return new PlaceSearchSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      rideConfirmationSubcomponentFactoryProvider = new Z9.g_2<di.RideConfirmationBinding.Subcomponent.Factory>() {
        @Override
        public di.RideConfirmationBinding.Subcomponent.Factory get() {
          return new RideConfirmationSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      addCardSubcomponentFactoryProvider = new Z9.g_2<di.AddCardBinding.Subcomponent.Factory>() {
        @Override
        public di.AddCardBinding.Subcomponent.Factory get() {
          return new AddCardSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      // The factory returned here builds the subcomponents that FeedbackSubmissionActivity is
      // injected through.
      feedbackSubmissionActivitySubcomponentFactoryProvider = new Z9.g_2<di.FeedbackSubmissionActivityBinding.Subcomponent.Factory>() {
        @Override
        public di.FeedbackSubmissionActivityBinding.Subcomponent.Factory get() {
          return new FeedbackSubmissionActivitySubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      onboardingWelcomeSubcomponentFactoryProvider = new Z9.g_2<di.OnboardingWelcomeBinding.Subcomponent.Factory>() {
        @Override
        public di.OnboardingWelcomeBinding.Subcomponent.Factory get() {
          return new OnboardingWelcomeSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      // Returns the OnDemandFragmentSubcomponentFactory shown above, which creates two new modules
      // per fragment.
      onDemandFragmentSubcomponentFactoryProvider = new Z9.g_2<di.OnDemandFragmentBinding.Subcomponent.Factory>() {
        @Override
        public di.OnDemandFragmentBinding.Subcomponent.Factory get() {
          return new OnDemandFragmentSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
    }

    /**
     * Returns the field that initialize2 assigns, so it is only non-null once the component's
     * constructor has run.
     */
    public static Z9.g_2 getNotificationHandlerProvider(AppComponentImpl component) {
      return component.notificationHelperProvider;
    }

    /**
     * First sets up the remaining subcomponent factory providers, then the context-based, database
     * and network providers, assigning several fields inside argument expressions so that later
     * lines can reuse them.
     */
    private void initialize2(AppModule appModule, app.di2.NetworkModule networkModule, DatabaseModule databaseModule) {
      dashboardSearchActivitySubcomponentFactoryProvider = new Z9.g_2<di.DashboardSearchActivityBinding.Subcomponent.Factory>() {
        @Override
        public di.DashboardSearchActivityBinding.Subcomponent.Factory get() {
          return new DashboardSearchActivitySubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      dashboardMeActivitySubcomponentFactoryProvider = new Z9.g_2<di.DashboardMeActivityBinding.Subcomponent.Factory>() {
        @Override
        public di.DashboardMeActivityBinding.Subcomponent.Factory get() {
          return new DashboardMeActivitySubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      dashboardSettingsActivitySubcomponentFactoryProvider = new Z9.g_2<di.DashboardSettingsActivityBinding.Subcomponent.Factory>() {
        @Override
        public di.DashboardSettingsActivityBinding.Subcomponent.Factory get() {
          return new DashboardSettingsActivitySubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      tappableMapFragmentSubcomponentFactoryProvider = new Z9.g_2<di.TappableMapFragmentBinding.Subcomponent.Factory>() {
        @Override
        public di.TappableMapFragmentBinding.Subcomponent.Factory get() {
          return new TappableMapFragmentSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      onboardingAgencySelectionFragmentSubcomponentFactoryProvider = new Z9.g_2<di.OnboardingAgencySelectionFragmentBinding.Subcomponent.Factory>() {
        @Override
        public di.OnboardingAgencySelectionFragmentBinding.Subcomponent.Factory get() {
          return new OnboardingAgencySelectionFragmentSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      onboardingEndFragmentSubcomponentFactoryProvider = new Z9.g_2<di.OnboardingEndFragmentBinding.Subcomponent.Factory>() {
        @Override
        public di.OnboardingEndFragmentBinding.Subcomponent.Factory get() {
          return new OnboardingEndFragmentSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      firebaseNotificationServiceSubcomponentFactoryProvider = new Z9.g_2<FirebaseNotificationServiceBinding.Subcomponent.Factory>() {
        @Override
        public FirebaseNotificationServiceBinding.Subcomponent.Factory get() {
          return new FirebaseNotificationServiceSubcomponentFactory(AppComponentImpl.getAppComponent(AppComponentImpl.this), 0);
        }
      };
      notificationHelperProvider = Z9.c_2.b(com.ixnonia.android.rider.notifications.NotificationHelper_Factory.create(
          contextProvider = Z9.c_2.b(AppModule_ProvideContextFactory.create(appModule))));
      // permissionCheckerProvider is assigned as the first argument, before contextProvider is
      // read as the second; initialize3 reuses it for the permission source.
      locationAvailabilitySourceProvider = Z9.c_2.b(com.ixnonia.android.rider.sources.LocationAvailabilitySource_Factory.create(
          permissionCheckerProvider = Z9.c_2.b(ContextFactory2.create(contextProvider)), contextProvider));
      notificationPreferencesProvider = Z9.c_2.b(com.ixnonia.android.rider.notifications.NotificationPreferences_Factory.create(contextProvider));
      // A local alias, so the same migrations provider object goes to the database factory below.
      Z9.g_2 migrations = databaseMigrationsProvider = Z9.c_2.b(com.ixnonia.android.rider.room.DatabaseMigrations_Factory.create());
      // Builds the database provider inline and stores it in microtransitDatabaseProvider. The
      // user DAO here and the recent place, ride, agency, route, stop and favorite DAOs later all
      // take that one provider object. The callback factories are cast through raw Provider to fit
      // the declared parameter types.
      userDaoProvider = Z9.c_2.b(DatabaseModule_ProvideUserDaoFactory.create(databaseModule,
          microtransitDatabaseProvider = Z9.c_2.b(DatabaseModule_ProvideMicrotransitDatabaseFactory.create(databaseModule, contextProvider, migrations,
          (Provider<com.ixnonia.android.rider.room.callbacks.CreateCallback>) (Provider) com.ixnonia.android.rider.room.callbacks.CreateCallback_Factory.create(),
          (Provider<com.ixnonia.android.rider.room.callbacks.OpenCallback>) (Provider) com.ixnonia.android.rider.room.callbacks.OpenCallback_Factory.create()))));
      transitBaseUrlProvider = Z9.c_2.b(di.NetworkModule_ProvideTransitBaseUrlFactory.create(networkModule));
      // moshiProvider is assigned inline and feeds only the converter factory here;
      // converterFactoryProvider is also reused for the microtransit Retrofit in initialize3.
      converterFactoryProvider = Z9.c_2.b(NetworkModule_ProvideConverterFactoryFactory.create(networkModule,
          moshiProvider = Z9.c_2.b(di.NetworkModule_ProvideMoshiFactory.create(networkModule))));
      callAdapterFactoryProvider = Z9.c_2.b(NetworkModule_ProvideCallAdapterFactoryFactory.create(networkModule));
      // The cache depends on context, so it must come after contextProvider is set.
      cacheProvider = Z9.c_2.b(di.NetworkModule_ProvideCacheFactory.create(networkModule, contextProvider));
      // logLevelProvider is assigned inline and used only to build the logging interceptor.
      loggingInterceptorProvider = Z9.c_2.b(di.NetworkModule_ProvideLoggingInterceptorFactory.create(networkModule,
          logLevelProvider = Z9.c_2.b(di.NetworkModule_ProvideLogLevelFactory.create(networkModule))));
      Z9.g_2 headerInterceptor = headerInterceptorProvider = Z9.c_2.b(di.NetworkModule_ProvideHeaderInterceptorFactory.create(networkModule));
      // The client combines the cache, logging and header interceptor providers. The same
      // okHttpClientProvider is passed to the microtransit Retrofit in initialize3, so both APIs
      // draw on one client provider.
      Z9.g_2 okHttpClient = okHttpClientProvider = Z9.c_2.b(di.NetworkModule_ProvideOkHttpClientFactory.create(networkModule,
          cacheProvider, loggingInterceptorProvider, headerInterceptor));
      // Takes four providers set earlier in this step; moving this line above any of them would
      // pass null into create.
      transitApiProvider = Z9.c_2.b(di.NetworkModule_ProvideTransitApiFactory.create(networkModule,
          transitBaseUrlProvider, converterFactoryProvider, callAdapterFactoryProvider, okHttpClient));
    }

    /**
     * Returns the field set near the end of initialize3; it is null before construction completes.
     */
    public static Z9.g_2 getNetworkMonitorProvider(AppComponentImpl component) {
      return component.networkMonitorProvider;
    }

    /**
     * Relies on fields from initialize2, among them contextProvider, permissionCheckerProvider,
     * locationAvailabilitySourceProvider, microtransitDatabaseProvider and the converter, call
     * adapter and OkHttp providers.
     */
    private void initialize3(AppModule appModule, app.di2.NetworkModule networkModule, DatabaseModule databaseModule) {
      permissionSourceProvider = Z9.c_2.b(com.ixnonia.android.rider.sources.PermissionSource_Factory.create(permissionCheckerProvider));
      timeHelperProvider = Z9.c_2.b(TimeHelperFactory.create(contextProvider));
      // A local alias so the same locale provider object feeds the formatter on the next line.
      Z9.g_2 locale = localeProvider = Z9.c_2.b(AppModule_ProvideLocaleFactory.create(appModule));
      localizedFormatterProvider = Z9.c_2.b(LocalizedFormatterFactory.create(contextProvider, timeHelperProvider, locale));
      analyticsTrackerProvider = Z9.c_2.b(analytics.AnalyticsTracker_Factory.create(contextProvider));
      // Unlike its neighbours, the scheduler factory is stored directly without going through
      // Z9.c_2.b; it is passed to PlaceSearcher and NetworkMonitor here and to AgencySource in
      // initialize4.
      ioSchedulerProvider = di.NetworkModule_ProvideIoSchedulerFactory.create(networkModule);
      sharedPreferencesProvider = Z9.c_2.b(AppModule_ProvideSharedPreferencesFactory.create(appModule, contextProvider));
      microtransitApiProvider = Z9.c_2.b(di.NetworkModule_ProvideMicrotransitApiFactory.create(networkModule,
          microtransitRetrofitProvider = Z9.c_2.b(di.NetworkModule_ProvideMicrotransitRetrofitFactory.create(networkModule,
          microtransitBaseUrlProvider = Z9.c_2.b(di.NetworkModule_ProvideMicrotransitBaseUrlFactory.create(networkModule)),
          converterFactoryProvider, callAdapterFactoryProvider, okHttpClientProvider))));
      // appVersionProvider is assigned inline; the deviceInfo alias passes the same provider
      // object to the session manager.
      Z9.g_2 deviceInfo = deviceInfoProvider = Z9.c_2.b(com.ixnonia.android.rider.util.DeviceInfo_Factory.create(
          appVersionProvider = Z9.c_2.b(AppModule_ProvideAppVersionFactory.create(appModule))));
      // The session manager combines preferences, the microtransit API and device info with an
      // ErrorParser factory, cast through raw Provider to the declared type.
      sessionManagerProvider = Z9.c_2.b(com.ixnonia.android.rider.util.SessionManager_Factory.create(sharedPreferencesProvider, microtransitApiProvider, deviceInfo,
          (Provider<com.ixnonia.android.rider.util.ErrorParser>) (Provider) com.ixnonia.android.rider.util.ErrorParser_Factory.create()));
      clockProvider = Z9.c_2.b(di.AppModule_ProvideClockFactory.create(appModule));
      // The fused location client is assigned inline, and locationAvailabilitySourceProvider comes
      // from initialize2. In initialize4 the location source feeds the agency, stop, nearby stops
      // and location updates sources.
      locationSourceProvider = Z9.c_2.b(com.ixnonia.android.rider.sources.LocationSource_Factory.create(
          fusedLocationClientProvider = Z9.c_2.b(AppModule_ProvideFusedLocationClientFactory.create(appModule, contextProvider)),
          locationAvailabilitySourceProvider));
      // placesClientProvider is assigned inline and used only by the places repository.
      placesRepositoryProvider = Z9.c_2.b(PlacesRepositoryFactory.create(
          placesClientProvider = Z9.c_2.b(AppModule_ProvidePlacesClientFactory.create(appModule, contextProvider))));
      // Uses the database provider from initialize2, so this DAO comes from the same database
      // provider as the others.
      recentPlaceDaoProvider = Z9.c_2.b(DatabaseModule_ProvideRecentPlaceDaoFactory.create(databaseModule, microtransitDatabaseProvider));
      com.ixnonia.android.rider.util.StringProvider_Factory stringProviderFactory =
          (com.ixnonia.android.rider.util.StringProvider_Factory) (stringProviderProvider =
          com.ixnonia.android.rider.util.StringProvider_Factory.create(contextProvider));
      // Combines the places repository, recent place DAO, IO scheduler and string provider; all
      // four are assigned above in this step.
      placeSearcherProvider = Z9.c_2.b(com.ixnonia.android.rider.util.PlaceSearcher_Factory.create(placesRepositoryProvider, recentPlaceDaoProvider, ioSchedulerProvider,
          (Provider<com.ixnonia.android.rider.util.StringProvider>) (Provider) stringProviderFactory));
      // connectivityManagerProvider is assigned inline and paired with the IO scheduler.
      networkMonitorProvider = Z9.c_2.b(com.ixnonia.android.rider.util.NetworkMonitor_Factory.create(
          connectivityManagerProvider = Z9.c_2.b(AppModule_ProvideConnectivityManagerFactory.create(appModule, contextProvider)),
          ioSchedulerProvider));
      microtransitAccountApiProvider = Z9.c_2.b(di.NetworkModule_ProvideMicrotransitAccountApiFactory.create(networkModule, microtransitRetrofitProvider));
      // Has no inputs; initialize4 needs it for the search result formatter and the arrival
      // formatter.
      searchHelperProvider = Z9.c_2.b(SearchHelperFactory.create());
    }

    /**
     * Returns the field assigned at the start of initialize4; it is null until then.
     */
    public static Z9.g_2 getSearchResultFormatterProvider(AppComponentImpl component) {
      return component.searchResultFormatterProvider;
    }

    /**
     * Builds formatters, DAOs and the agency, route, stop and ride sources on top of providers
     * from the earlier steps.
     */
    private void initialize4(AppModule appModule, app.di2.NetworkModule networkModule, DatabaseModule databaseModule) {
      // Must follow initialize3, which assigns searchHelperProvider.
      searchResultFormatterProvider = Z9.c_2.b(com.ixnonia.android.rider.util.SearchResultFormatter_Factory.create(searchHelperProvider));
      unitSystemProvider = Z9.c_2.b(di.AppModule_ProvideUnitSystemFactory.create(appModule));
      // A local alias so the same time zone provider object goes to the arrival formatter.
      Z9.g_2 timeZone = timeZoneProvider = Z9.c_2.b(di.AppModule_ProvideTimeZoneFactory.create(appModule));
      // Takes six providers; stringProviderProvider here is the raw factory from initialize3.
      arrivalFormatterProvider = Z9.c_2.b(com.ixnonia.android.rider.util.ArrivalFormatter_Factory.create(contextProvider,
          stringProviderProvider, searchResultFormatterProvider, searchHelperProvider, unitSystemProvider, timeZone));
      dateFormatterProvider = Z9.c_2.b(com.ixnonia.android.rider.util.DateFormatter_Factory.create(contextProvider));
      com.ixnonia.android.rider.util.ColorResolver_Factory colorResolverFactory =
          com.ixnonia.android.rider.util.ColorResolver_Factory.create(contextProvider);
      // getClass() throws NullPointerException if create returned null, before the value is
      // stored.
      colorResolverFactory.getClass();
      // Single-check provider around the color resolver factory.
      Z9.j_2 singleCheck = new Z9.j_2<>();
      singleCheck.b = Z9.j_2.c;
      singleCheck.a = colorResolverFactory;
      // The field and the local singleCheck point to the same object, so the stop info formatter,
      // agency source and stop source all receive the same color resolver provider.
      colorResolverProvider = singleCheck;
      stopInfoFormatterProvider = Z9.c_2.b(com.ixnonia.android.rider.stopinfo.StopInfoFormatter_Factory.create(singleCheck));
      // Like the IO scheduler, stored as the factory itself without going through Z9.c_2.b.
      mainSchedulerProvider = di.NetworkModule_ProvideMainSchedulerFactory.create(networkModule);
      // Each ResultMapper and ErrorParser factory is cast through raw Provider to match the
      // declared parameter types.
      rideSourceProvider = Z9.c_2.b(com.ixnonia.android.rider.sources.RideSource_Factory.create(microtransitApiProvider,
          (Provider<com.ixnonia.android.rider.util.ResultMapper>) (Provider) com.ixnonia.android.rider.util.ResultMapper_Factory.create(),
          (Provider<com.ixnonia.android.rider.util.ErrorParser>) (Provider) com.ixnonia.android.rider.util.ErrorParser_Factory.create()));
      // Another DAO from the shared database provider.
      rideDaoProvider = Z9.c_2.b(DatabaseModule_ProvideRideDaoFactory.create(databaseModule, microtransitDatabaseProvider));
      Z9.g_2 agencyDao = agencyDaoProvider = Z9.c_2.b(DatabaseModule_ProvideAgencyDaoFactory.create(databaseModule, microtransitDatabaseProvider));
      // Needs the transit API, IO scheduler, location source, agency DAO and color resolver, so it
      // comes after all of them. It must also precede the route and selected agency sources, which
      // take agencySourceProvider.
      agencySourceProvider = Z9.c_2.b(com.ixnonia.android.rider.sources.AgencySource_Factory.create(transitApiProvider,
          ioSchedulerProvider, locationSourceProvider, agencyDao, colorResolverProvider));
      Z9.g_2 routeDao = routeDaoProvider = Z9.c_2.b(DatabaseModule_ProvideRouteDaoFactory.create(databaseModule, microtransitDatabaseProvider));
      // Combines the agency source with the transit API and the route DAO from the line above.
      routeSourceProvider = Z9.c_2.b(com.ixnonia.android.rider.sources.RouteSource_Factory.create(agencySourceProvider, transitApiProvider, routeDao,
          (Provider<com.ixnonia.android.rider.util.ResultMapper>) (Provider) com.ixnonia.android.rider.util.ResultMapper_Factory.create()));
      // Wraps the location source from initialize3; getLocationUpdatesSourceProvider exposes this
      // field.
      locationUpdatesSourceProvider = Z9.c_2.b(com.ixnonia.android.rider.sources.LocationUpdatesSource_Factory.create(locationSourceProvider));
      // Depends only on the agency source, and is itself an input to the stop source two lines
      // down.
      selectedAgencySourceProvider = Z9.c_2.b(com.ixnonia.android.rider.sources.SelectedAgencySource_Factory.create(agencySourceProvider));
      Z9.g_2 transitDataConverter = transitDataConverterProvider = Z9.c_2.b(TransitDataConverter_Factory.create(stringProviderProvider));
      // The stopSource alias passes the same provider to the nearby stops source below.
      Z9.g_2 stopSource = stopSourceProvider = Z9.c_2.b(com.ixnonia.android.rider.sources.StopSource_Factory.create(selectedAgencySourceProvider,
          locationSourceProvider, transitApiProvider, transitDataConverter, colorResolverProvider));
      nearbyStopsSourceProvider = Z9.c_2.b(com.ixnonia.android.rider.sources.NearbyStopsSource_Factory.create(locationSourceProvider,
          stopSource, stopInfoFormatterProvider));
      // Uses the localized formatter from initialize3 to go with the microtransit API.
      rideHistorySourceProvider = Z9.c_2.b(com.ixnonia.android.rider.sources.RideHistorySource_Factory.create(microtransitApiProvider, localizedFormatterProvider));
      accountSourceProvider = Z9.c_2.b(com.ixnonia.android.rider.sources.AccountSource_Factory.create(microtransitApiProvider));
      stopDaoProvider = Z9.c_2.b(di.DatabaseModule_ProvideStopDaoFactory.create(databaseModule, microtransitDatabaseProvider));
      favoriteDaoProvider = Z9.c_2.b(DatabaseModule_ProvideFavoriteDaoFactory.create(databaseModule, microtransitDatabaseProvider));
      rideEstimateSourceProvider = Z9.c_2.b(com.ixnonia.android.rider.sources.RideEstimateSource_Factory.create(microtransitApiProvider, arrivalFormatterProvider));
      // The last assignment; it depends only on appModule and contextProvider.
      locationManagerProvider = Z9.c_2.b(AppModule_ProvideLocationManagerFactory.create(appModule, contextProvider));
    }

    /**
     * Returns the field assigned in initialize4; it is null if read before the constructor
     * finishes.
     */
    public static Z9.g_2 getLocationUpdatesSourceProvider(AppComponentImpl component) {
      return component.locationUpdatesSourceProvider;
    }
  }
}
