/*
 * Wires the rider app's screens and its notification service to their dependencies. Builder
 * assembles the application component from an app module plus network and database modules, and
 * makes the last two itself when none were supplied. Each subcomponent factory, including the two
 * Dashboard ...SubcomponentBuilder classes, rejects a null target, creates fresh module objects
 * and returns a subcomponent tied to the shared AppComponentImpl. The larger subcomponents build
 * all of their provider fields once, in the constructor, each from fields assigned before it and
 * from app-level providers. inject then takes the top object and hands it to a members injector.
 * The smaller subcomponents keep only the app component and look up what they need when inject
 * runs.
 */
package com.ixnonia.android.rider.dagger.components;

import activitymodules.AccountDetailsActivityModule;
import activitymodules.AccountDetailsActivityProvider;
import activitymodules.AccountDetailsLifecycleProvider;
import activitymodules.AcknowledgementsActivityModule;
import activitymodules.AgencyPreferenceDetailActivityModule;
import activitymodules.ConfirmPickupActivityModule;
import activitymodules.RideConfirmationActivityModule;
import activitymodules.RideConfirmationActivityProvider;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import com.ixnonia.android.rider.accountdetails.AccountDetailsActivity;
import com.ixnonia.android.rider.accountdetails.AccountDetailsActivityMembersInjector;
import com.ixnonia.android.rider.accountdetails.AccountDetailsInteractorFactory;
import com.ixnonia.android.rider.accountdetails.AccountDetailsStore;
import com.ixnonia.android.rider.accountdetails.AccountDetailsStoreFactory;
import com.ixnonia.android.rider.accountdetails.AccountDetailsViewModel;
import com.ixnonia.android.rider.accountdetails.AccountDetailsViewModel2;
import com.ixnonia.android.rider.accountdetails.AccountDetailsViewModelFactory;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsActivity;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailActivity;
import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.base.BaseActivity_MembersInjector;
import com.ixnonia.android.rider.card.ondemand.OnDemandCardFactory;
import com.ixnonia.android.rider.card.ondemand.OnDemandRideControllerFactory;
import com.ixnonia.android.rider.dashboard.me.DashboardMeFragment;
import com.ixnonia.android.rider.dashboard.ondemand.OnDemandCardAdapter;
import com.ixnonia.android.rider.dashboard.ondemand.OnDemandDashboardViewModel;
import com.ixnonia.android.rider.dashboard.ondemand.OnDemandFactory;
import com.ixnonia.android.rider.dashboard.ondemand.OnDemandFragment;
import com.ixnonia.android.rider.dashboard.ondemand.OnDemandMapView;
import com.ixnonia.android.rider.dashboard.ondemand.OnDemandMembersInjector;
import com.ixnonia.android.rider.dashboard.ondemand.OnDemandPairFactory;
import com.ixnonia.android.rider.dashboard.ondemand.OnDemandPresenter;
import com.ixnonia.android.rider.dashboard.ondemand.OnDemandPresenterFactory;
import com.ixnonia.android.rider.dashboard.ondemand.OnDemandStateFactory;
import com.ixnonia.android.rider.dashboard.ondemand.OnDemandViewModel;
import com.ixnonia.android.rider.dashboard.ondemand.ResourcesBundleFactory;
import com.ixnonia.android.rider.dashboard.routes.RouteDashboardMapper;
import com.ixnonia.android.rider.dashboard.routes.RouteDashboardViewModel;
import com.ixnonia.android.rider.dashboard.routes.RoutesController;
import com.ixnonia.android.rider.dashboard.routes.RoutesControllerFactory;
import com.ixnonia.android.rider.dashboard.routes.RoutesDashboardPresenter;
import com.ixnonia.android.rider.dashboard.routes.RoutesFragment;
import com.ixnonia.android.rider.dashboard.routes.RoutesMembersInjector;
import com.ixnonia.android.rider.dashboard.routes.RoutesModelFactory;
import com.ixnonia.android.rider.dashboard.routes.RoutesPresenterFactory;
import com.ixnonia.android.rider.dashboard.routes.RoutesSourceFactory;
import com.ixnonia.android.rider.dashboard.routes.RoutesStateFactory;
import com.ixnonia.android.rider.dashboard.routes.RoutesTabAdapter;
import com.ixnonia.android.rider.dashboard.routes.RoutesView;
import com.ixnonia.android.rider.dashboard.routes.RoutesViewModelFactory;
import com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionActivity;
import com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionActivity_MembersInjector;
import com.ixnonia.android.rider.notifications.FirebaseNotificationService;
import com.ixnonia.android.rider.notifications.FirebaseNotificationServiceMembersInjector;
import com.ixnonia.android.rider.notifications.NotificationsManager;
import com.ixnonia.android.rider.onboarding.agencyselection.OnboardingAgencySelectionFragment;
import com.ixnonia.android.rider.rideconfig.confirmation.ConfirmationInteractor;
import com.ixnonia.android.rider.rideconfig.confirmation.ConfirmationNavigatorFactory;
import com.ixnonia.android.rider.rideconfig.confirmation.RideConfirmationActivity;
import com.ixnonia.android.rider.rideconfig.confirmation.RideConfirmationActivity_MembersInjector;
import com.ixnonia.android.rider.rideconfig.confirmation.RideConfirmationPresenter;
import com.ixnonia.android.rider.rideconfig.confirmation.RideConfirmationStateMapper;
import com.ixnonia.android.rider.rideconfig.confirmation.RideConfirmationView;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupActivity;
import com.ixnonia.android.rider.sources.AppStateSource;
import com.ixnonia.android.rider.sources.ArrivalsSource;
import com.ixnonia.android.rider.sources.ArrivalsSourceFactory;
import com.ixnonia.android.rider.sources.RouteStateTracker;
import com.ixnonia.android.rider.sources.RouteStateTrackerFactory;
import com.ixnonia.android.rider.sources.SelectedRouteIdSource;
import com.ixnonia.android.rider.sources.SelectedRouteIdSourceFactory;
import com.ixnonia.android.rider.sources.StopSelectionSource;
import com.ixnonia.android.rider.sources.StopSelectionSourceFactory;
import com.ixnonia.android.rider.util.ActivityBoundFactory;
import com.ixnonia.android.rider.util.ArrivalPredictionMapper;
import com.ixnonia.android.rider.util.ContextHelperFactory;
import com.ixnonia.android.rider.util.DelegateFactory;
import com.ixnonia.android.rider.util.DispatcherProvider;
import com.ixnonia.android.rider.util.DispatcherProviderFactory;
import com.ixnonia.android.rider.util.DrawableUtils;
import com.ixnonia.android.rider.util.EncodedPathDecoder;
import com.ixnonia.android.rider.util.ErrorDialogPresenter;
import com.ixnonia.android.rider.util.Interpolators;
import com.ixnonia.android.rider.util.LocalizedFormatter;
import com.ixnonia.android.rider.util.Navigator;
import com.ixnonia.android.rider.util.NoArgSingletonFactory;
import com.ixnonia.android.rider.util.PairFactory;
import com.ixnonia.android.rider.util.ProviderPairFactory;
import com.ixnonia.android.rider.util.RemoteConfigFlags;
import com.ixnonia.android.rider.util.RouteHelper;
import com.ixnonia.android.rider.util.SchedulerHelperFactory;
import com.ixnonia.android.rider.util.ServiceFactory;
import com.ixnonia.android.rider.util.VehicleMarkerFactory;
import com.ixnonia.android.rider.util.WeakContextCallbackFactory;
import app.di2.AccountDetailsSubcomponent;
import di.AcknowledgementsSubcomponent;
import di.ActivityFactory;
import di.AgencyPreferenceDetailSubcomponent;
import app.di2.AppModule;
import di.ConfirmPickupSubcomponent;
import di.ContextModule;
import di.ContextRefFactory;
import app.di2.DashboardMeSubcomponent;
import app.di2.DashboardOnDemandSubcomponent;
import app.di2.DashboardRoutesSubcomponent;
import app.di2.DatabaseModule;
import app.di2.FeedbackSubmissionSubcomponent;
import app.di2.NetworkModule;
import app.di2.NotificationServiceSubcomponents;
import app.di2.OnboardingAgencySelectionFragmentSubcomponent;
import di.ResourcesFactory;
import app.di2.RideConfirmationSubcomponent;
import feedback.FeedbackPresenter;
import fragmentmodules.BaseActivityFactory;
import fragmentmodules.DashboardMeModule;
import fragmentmodules.DashboardOnDemandModule;
import fragmentmodules.DashboardRoutesModule;
import fragmentmodules.LifecycleOwnerFactory;
import fragmentmodules.OnboardingAgencySelectionFragmentModule;
import fragmentmodules.RoutesBaseActivityFactory;

import java.lang.ref.WeakReference;
import java.util.Objects;

import javax.inject.Provider;

// Dagger component of the rider app: its builder and the subcomponents, factories and member
// injectors that wire activities, fragments and services to their dependencies.
public final class ActivitySubcomponents {

  /**
   * Collects the three modules for AppComponentImpl. Of the three, only the app module gets no
   * default in build.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private DatabaseModule databaseModule;

    /**
     * Delegates to the private no-arg constructor, so all three module fields start null and build
     * decides the defaults; the int argument takes no part.
     */
    public Builder(int ignored) {
      this();
    }

    /**
     * Network and database modules fall back to new instances when their setters were never
     * called, and appModule goes through Z9.f_2.a before being handed on. The defaults are stored
     * back into the fields, so calling build twice on one Builder gives both components the same
     * module objects.
     */
    public AppComponent build() {
      Z9.f_2.a(AppModule.class, appModule);
      if (networkModule == null) {
        networkModule = new NetworkModule();
      }
      if (databaseModule == null) {
        databaseModule = new DatabaseModule();
      }
      return new AppComponentImpl(appModule, networkModule, databaseModule, 0);
    }

    /**
     * Each setter throws NullPointerException on null, so once a field is set it can never become
     * null again. It returns this so that calls can be chained before build.
     */
    public Builder networkModule(NetworkModule networkModule) {
      Objects.requireNonNull(networkModule);
      this.networkModule = networkModule;
      return this;
    }

    /**
     * build never replaces a missing app module, so this setter is the only way to give it a
     * value.
     */
    public Builder appModule(AppModule appModule) {
      Objects.requireNonNull(appModule);
      this.appModule = appModule;
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      Objects.requireNonNull(databaseModule);
      this.databaseModule = databaseModule;
      return this;
    }

    private Builder() {
    }
  }

  /**
   * Injects a RideConfirmationActivity. The activity-bound providers are built once in initialize.
   * The presenter graph below them (RideConfirmationPresenter, ConfirmationInteractor,
   * RideConfirmationStateMapper) is created with new on every inject call.
   */
  public static final class RideConfirmationActivitySubcomponentImpl implements
      RideConfirmationSubcomponent.Subcomponent {
    private final RideConfirmationActivitySubcomponentImpl self = this;

    private final AppComponentImpl component;

    /**
     * Wraps the concrete activity passed to the constructor.
     */
    private Z9.g_2<RideConfirmationActivity> activityProvider;

    /**
     * The same activity exposed as a plain Activity through the module; both the view and the
     * navigator are built on it, so they share one activity source.
     */
    private Z9.g_2<Activity> activityHolder;

    /**
     * Despite its name, this holds the RideConfirmationView that ConfirmationNavigatorFactory
     * builds from activityHolder.
     */
    private Z9.g_2<RideConfirmationView> presenterProvider;

    /**
     * The Navigator from ActivityBoundFactory, bound to the same activityHolder as the view.
     */
    private Z9.g_2<Navigator> helperProvider;

    /**
     * Delegates to the private constructor; the int argument takes no part in construction.
     */
    public RideConfirmationActivitySubcomponentImpl(AppComponentImpl component,
        RideConfirmationActivityModule activityModule,
        RideConfirmationActivity activity, int ignored) {
      this(component, activityModule, activity);
    }

    private RideConfirmationActivitySubcomponentImpl(AppComponentImpl component,
        RideConfirmationActivityModule activityModule,
        RideConfirmationActivity activity) {

      // Stored for the inject-time lookups of the AppStateSource, the formatter and the color
      // utils.
      this.component = component;
      initialize(activityModule, activity);
    }

    private void initialize(final RideConfirmationActivityModule activityModule,
        final RideConfirmationActivity activity) {

      // Must come first, because the next lines read activityProvider and then activityHolder,
      // which are still null until they are assigned.
      this.activityProvider = Z9.d_2.a(activity);

      this.activityHolder = Z9.c_2.b(RideConfirmationActivityProvider.create(activityModule, this.activityProvider));

      this.presenterProvider = Z9.c_2.b(ConfirmationNavigatorFactory.create(activityHolder));

      this.helperProvider = Z9.c_2.b(ActivityBoundFactory.create(activityHolder));
    }

    /**
     * Sets the BaseActivity source before the screen's presenter. The presenter comes from
     * newConfirmationHelper, so each injection of the same activity builds a new presenter,
     * interactor and state mapper.
     */
    private RideConfirmationActivity injectRideConfirmationActivity(RideConfirmationActivity instance) {

      // The value from the app component's provider is cast to AppStateSource; if that provider
      // yields another type, the cast throws ClassCastException.
      BaseActivity_MembersInjector.injectSource(instance, (AppStateSource) AppComponentImpl.getAppStateSource(component).get());

      RideConfirmationActivity_MembersInjector.injectPresenter(instance, newConfirmationHelper());

      return instance;
    }

    /**
     * Despite its name, this returns a ConfirmationInteractor that wraps a new state mapper. Only
     * newConfirmationHelper calls it.
     */
    private ConfirmationInteractor newConfirmationPresenter() {

      return new ConfirmationInteractor(newConfirmationDependencies());
    }

    /**
     * Passes the parts in constructor order: view, interactor, navigator. The view and navigator
     * come from fields set in initialize; the interactor is new on each call.
     */
    private RideConfirmationPresenter newConfirmationHelper() {

      return new RideConfirmationPresenter(presenterProvider.get(), newConfirmationPresenter(), helperProvider.get());
    }

    /**
     * Takes the formatter's value now, cast to LocalizedFormatter, but passes the color utils
     * provider itself, so the mapper receives that dependency unresolved.
     */
    private RideConfirmationStateMapper newConfirmationDependencies() {

      return new RideConfirmationStateMapper((LocalizedFormatter) AppComponentImpl.getPreferencesProvider(component).get(), AppComponentImpl.getColorUtilsProvider(component));
    }

    /**
     * The only entry point for injection; the helper's return value is not used.
     */
    @Override
    public void inject(RideConfirmationActivity arg0) {
      injectRideConfirmationActivity(arg0);
    }
  }

  /**
   * Injects AccountDetailsActivity with one AccountDetailsViewModel, built in initialize from the
   * store, interactor, navigator and lifecycle providers.
   */
  public static final class AccountDetailsActivitySubcomponentImpl implements
      AccountDetailsSubcomponent.Subcomponent {
    private final AccountDetailsActivitySubcomponentImpl self = this;

    private final AppComponentImpl component;

    /**
     * The AccountDetailsStore from preferences and the ride repository. Unlike most fields here,
     * it is used as its factory returns it, with no Z9.c_2.b around it.
     */
    private Z9.g_2<AccountDetailsStore> presenterProvider;

    /**
     * The AccountDetailsViewModel2 from AccountDetailsInteractorFactory. It takes
     * presenterProvider, so it has to be created after it, and it is also not passed through
     * Z9.c_2.b.
     */
    private Z9.g_2<AccountDetailsViewModel2> viewModelProvider;

    private Z9.g_2<AccountDetailsActivity> activityInstanceProvider;

    /**
     * activityProvider and lifecycleProvider both come from the module applied to the same
     * activityInstanceProvider, so both refer to the one injected activity.
     */
    private Z9.g_2<Activity> activityProvider;

    private Z9.g_2<Navigator> navigatorProvider;

    private Z9.g_2<androidx.lifecycle.u_2> lifecycleProvider;

    private Z9.g_2<AccountDetailsViewModel> viewModelHolderProvider;

    public AccountDetailsActivitySubcomponentImpl(AppComponentImpl component,
        AccountDetailsActivityModule activityModule,
        AccountDetailsActivity activity, int ignored) {
      this(component, activityModule, activity);
    }

    private AccountDetailsActivitySubcomponentImpl(AppComponentImpl component,
        AccountDetailsActivityModule activityModule,
        AccountDetailsActivity activity) {

      // component has to be assigned before initialize, because initialize reads it through the
      // AppComponentImpl getters; swapping these two lines would hand null to them.
      this.component = component;
      initialize(activityModule, activity);
    }

    private void initialize(final AccountDetailsActivityModule activityModule,
        final AccountDetailsActivity activity) {

      // The store comes first because the interactor on the next line takes it as an input.
      this.presenterProvider = AccountDetailsStoreFactory.create(AppComponentImpl.getPreferencesProvider(component), AppComponentImpl.getRideRepository(component));

      this.viewModelProvider = AccountDetailsInteractorFactory.create(AppComponentImpl.getIxnoNiaApiProvider(component), AppComponentImpl.getAuthProvider(component), presenterProvider, AppComponentImpl.getCallbackProvider(component), AppComponentImpl.getClockProvider(component));

      this.activityInstanceProvider = Z9.d_2.a(activity);

      this.activityProvider = Z9.c_2.b(AccountDetailsActivityProvider.create(activityModule, activityInstanceProvider));

      this.navigatorProvider = Z9.c_2.b(ActivityBoundFactory.create(activityProvider));

      this.lifecycleProvider = Z9.c_2.b(AccountDetailsLifecycleProvider.create(activityModule, activityInstanceProvider));

      // Combines four earlier fields, so it has to stay last. Each input is a provider object, not
      // a resolved value.
      this.viewModelHolderProvider = Z9.c_2.b(AccountDetailsViewModelFactory.create(presenterProvider, viewModelProvider, navigatorProvider, lifecycleProvider));
    }

    /**
     * Only the model is set; no BaseActivity source injection happens here, unlike for
     * RideConfirmationActivity.
     */
    private AccountDetailsActivity injectAccountDetails(AccountDetailsActivity instance) {

      AccountDetailsActivityMembersInjector.injectModel(instance, viewModelHolderProvider.get());

      return instance;
    }

    @Override
    public void inject(AccountDetailsActivity arg0) {
      injectAccountDetails(arg0);
    }
  }

  /**
   * Injects RoutesFragment with the RoutesController at the top of a graph of twenty-five provider
   * fields. All of them except utilProvider and remoteConfigProvider go through Z9.c_2.b;
   * fragmentProvider goes through Z9.d_2.a.
   */
  public static final class RoutesFragmentSubcomponentImpl implements
      DashboardRoutesSubcomponent.Subcomponent {
    private final RoutesFragmentSubcomponentImpl self = this;

    private final AppComponentImpl component;

    private Z9.g_2<DrawableUtils> utilProvider;

    /**
     * The VehicleMarkerFactory that ProviderPairFactory builds from the ride repository and
     * utilProvider.
     */
    private Z9.g_2<VehicleMarkerFactory> mapProvider;

    private Z9.g_2<RoutesFragment> fragmentProvider;

    private Z9.g_2<BaseActivity> baseProvider;

    private Z9.g_2<Resources> resourcesProvider;

    /**
     * The EncodedPathDecoder from SchedulerHelperFactory, which takes no inputs.
     */
    private Z9.g_2<EncodedPathDecoder> pathDecoderProvider;

    private Z9.g_2<RouteHelper> routeHelperProvider;

    private Z9.g_2<ArrivalPredictionMapper> arrivalMapperProvider;

    private Z9.g_2<RemoteConfigFlags> remoteConfigProvider;

    /**
     * The RouteDashboardMapper built by RoutesStateFactory.
     */
    private Z9.g_2<RouteDashboardMapper> mapperProvider;

    private Z9.g_2<StopSelectionSource> stopSelectionSourceProvider;

    private Z9.g_2<SelectedRouteIdSource> routeIdSourceProvider;

    private Z9.g_2<RouteStateTracker> routeStateTrackerProvider;

    private Z9.g_2<ArrivalsSource> arrivalsSourceProvider;

    /**
     * The RouteDashboardViewModel built by RoutesSourceFactory.
     */
    private Z9.g_2<RouteDashboardViewModel> viewModelProvider;

    private Z9.g_2<androidx.lifecycle.u_2> lifecycleOwnerProvider;

    /**
     * The RoutesDashboardPresenter built by RoutesViewModelFactory.
     */
    private Z9.g_2<RoutesDashboardPresenter> presenterProvider;

    private Z9.g_2<RoutesTabAdapter> adapterProvider;

    private Z9.g_2<Interpolators> interpolatorsProvider;

    /**
     * The RoutesView built by RoutesPresenterFactory.
     */
    private Z9.g_2<RoutesView> viewProvider;

    private Z9.g_2<Activity> activityProvider;

    private Z9.g_2<Navigator> navigatorProvider;

    private Z9.g_2<WeakReference<Context>> contextRefProvider;

    private Z9.g_2<ErrorDialogPresenter> errorDialogProvider;

    /**
     * Top of the graph: the RoutesController that inject sets on the fragment.
     */
    private Z9.g_2<RoutesController> routesPresenterProvider;

    public RoutesFragmentSubcomponentImpl(AppComponentImpl component,
        DashboardRoutesModule routesModule, ContextModule contextModule,
        RoutesFragment fragment, int ignored) {
      this(component, routesModule, contextModule, fragment);
    }

    private RoutesFragmentSubcomponentImpl(AppComponentImpl component,
        DashboardRoutesModule routesModule, ContextModule contextModule,
        RoutesFragment fragment) {

      this.component = component;
      initialize(routesModule, contextModule, fragment);
    }

    private void initialize(final DashboardRoutesModule routesModule,
        final ContextModule contextModule, final RoutesFragment fragment) {

      // Not wrapped. mapProvider, routeHelperProvider and mapperProvider all take it, so it has to
      // be assigned before them.
      this.utilProvider = ContextHelperFactory.create(AppComponentImpl.getContext(component));

      this.mapProvider = Z9.c_2.b(ProviderPairFactory.create(AppComponentImpl.getRideRepository(component), utilProvider));

      this.fragmentProvider = Z9.d_2.a(fragment);

      // The fragment's BaseActivity. Resources, activity, context reference and view are all
      // derived from this one provider, so they refer to the same host.
      this.baseProvider = Z9.c_2.b(RoutesBaseActivityFactory.create(routesModule, this.fragmentProvider));

      this.resourcesProvider = Z9.c_2.b(ResourcesFactory.create(contextModule, baseProvider));

      this.pathDecoderProvider = Z9.c_2.b(SchedulerHelperFactory.create());

      this.routeHelperProvider = Z9.c_2.b(DelegateFactory.create(utilProvider));

      this.arrivalMapperProvider = Z9.c_2.b(PairFactory.create(AppComponentImpl.getRideRepository(component), AppComponentImpl.getPreferencesProvider(component)));

      this.remoteConfigProvider = ServiceFactory.create(AppComponentImpl.getRetrofitProvider(component));

      // Takes fourteen inputs in a fixed positional order. Every subcomponent field among them
      // (mapProvider, resourcesProvider, pathDecoderProvider, routeHelperProvider, utilProvider,
      // arrivalMapperProvider, remoteConfigProvider) is assigned above, which is why this line
      // sits after them.
      this.mapperProvider = Z9.c_2.b(RoutesStateFactory.create(AppComponentImpl.getAppProvider(component), AppComponentImpl.getRouteStore(component), AppComponentImpl.getApiProvider(component), AppComponentImpl.getRideRepository(component), mapProvider, resourcesProvider, pathDecoderProvider, routeHelperProvider, AppComponentImpl.getPreferencesProvider(component), utilProvider, AppComponentImpl.getDateFormatterProvider(component), AppComponentImpl.getSchedulerProvider(component), arrivalMapperProvider, remoteConfigProvider));

      // The stop selection and selected-route sources take no inputs. The route-id source feeds
      // the route state tracker, and the tracker together with the stop source feeds
      // arrivalsSourceProvider, so these four lines must keep this order.
      this.stopSelectionSourceProvider = Z9.c_2.b(StopSelectionSourceFactory.create());

      this.routeIdSourceProvider = Z9.c_2.b(SelectedRouteIdSourceFactory.create());

      // The double cast through raw Provider lets DispatcherProviderFactory's instance be passed
      // as Provider<DispatcherProvider>. Generics are erased, so the cast itself checks nothing at
      // runtime; the same cast recurs below.
      this.routeStateTrackerProvider = Z9.c_2.b(RouteStateTrackerFactory.create(routeIdSourceProvider, AppComponentImpl.getAppProvider(component), (Provider<DispatcherProvider>) (Provider) DispatcherProviderFactory.getInstance()));

      this.arrivalsSourceProvider = Z9.c_2.b(ArrivalsSourceFactory.create(AppComponentImpl.getAppProvider(component), stopSelectionSourceProvider, routeStateTrackerProvider, AppComponentImpl.getApiProvider(component)));

      // Also takes fourteen inputs, mostly app-level providers. arrivalsSourceProvider is the only
      // subcomponent field among them.
      this.viewModelProvider = Z9.c_2.b(RoutesSourceFactory.create(AppComponentImpl.getRoutesSource(component), AppComponentImpl.getMapsProvider(component), arrivalsSourceProvider, AppComponentImpl.getStringProvider(component), AppComponentImpl.getAnalyticsProvider(component), AppComponentImpl.getSourceProvider(component), AppComponentImpl.getCurrentLocationSource(component), AppComponentImpl.getAppProvider(component), AppComponentImpl.getLocationProvider(component), AppComponentImpl.getDateFormatterProvider(component), AppComponentImpl.getLoggerProvider(component), AppComponentImpl.getSchedulerProvider(component), AppComponentImpl.getTokenProvider(component), (Provider<DispatcherProvider>) (Provider) DispatcherProviderFactory.getInstance()));

      // The lifecycle owner, derived from the fragment through the routes module. Both
      // presenterProvider and routesPresenterProvider use it.
      this.lifecycleOwnerProvider = Z9.c_2.b(LifecycleOwnerFactory.create(routesModule, this.fragmentProvider));

      // Joins the mapper and view model with the current location source and the lifecycle owner,
      // so it has to follow all of them.
      this.presenterProvider = Z9.c_2.b(RoutesViewModelFactory.create(mapperProvider, viewModelProvider, AppComponentImpl.getCurrentLocationSource(component), lifecycleOwnerProvider));

      this.adapterProvider = Z9.c_2.b(RoutesModelFactory.create((Provider<DispatcherProvider>) (Provider) DispatcherProviderFactory.getInstance()));

      this.interpolatorsProvider = Z9.c_2.b(NoArgSingletonFactory.getInstance());

      // The view takes adapterProvider and interpolatorsProvider from the two lines before, plus
      // baseProvider from above.
      this.viewProvider = Z9.c_2.b(RoutesPresenterFactory.create(adapterProvider, baseProvider, interpolatorsProvider, AppComponentImpl.getRideRepository(component)));

      // Activity, navigator, context reference and error dialog all stem from baseProvider through
      // contextModule.
      this.activityProvider = Z9.c_2.b(ActivityFactory.create(contextModule, baseProvider));

      this.navigatorProvider = Z9.c_2.b(ActivityBoundFactory.create(activityProvider));

      this.contextRefProvider = Z9.c_2.b(ContextRefFactory.create(contextModule, baseProvider));

      // The error dialog is built from the WeakReference<Context> provider rather than from the
      // activity provider.
      this.errorDialogProvider = Z9.c_2.b(WeakContextCallbackFactory.create(contextRefProvider, AppComponentImpl.getCallbackProvider(component)));

      // Must be last: it consumes presenterProvider, viewProvider, navigatorProvider and
      // errorDialogProvider, which stay null until their own lines run.
      this.routesPresenterProvider = Z9.c_2.b(RoutesControllerFactory.create(presenterProvider, viewProvider, navigatorProvider, AppComponentImpl.getTokenProvider(component), errorDialogProvider, (Provider<DispatcherProvider>) (Provider) DispatcherProviderFactory.getInstance(), lifecycleOwnerProvider));
    }

    /**
     * initialize never calls get, so nothing is requested from the routes graph through get until
     * a fragment is injected here.
     */
    private RoutesFragment injectRoutesFragment(RoutesFragment instance) {

      RoutesMembersInjector.injectValue(instance, routesPresenterProvider.get());

      return instance;
    }

    @Override
    public void inject(RoutesFragment arg0) {
      injectRoutesFragment(arg0);
    }
  }

  /**
   * Despite the Builder name, this works as a factory. Each create call builds a new
   * MeFragmentSubcomponent with fresh DashboardMeModule and ContextModule objects, so fragments
   * never share module objects.
   */
  public static final class DashboardMeSubcomponentBuilder implements
      DashboardMeSubcomponent.Subcomponent.Factory {
    private final AppComponentImpl appComponent;

    public DashboardMeSubcomponentBuilder(AppComponentImpl appComponent, int ignored) {
      this(appComponent);
    }

    private DashboardMeSubcomponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DashboardMeSubcomponent.Subcomponent create(DashboardMeFragment instance) {
      // A null fragment fails here with NullPointerException, before any module is created.
      Objects.requireNonNull(instance);
      return new MeFragmentSubcomponent(appComponent, new DashboardMeModule(), new ContextModule(), instance, 0);
    }
  }

  /**
   * Forwards the service to a new subcomponent; no module is involved.
   */
  public static final class NotificationServiceSubcomponentFactory implements
      NotificationServiceSubcomponents.Subcomponent.Factory {
    private final AppComponentImpl component;

    public NotificationServiceSubcomponentFactory(AppComponentImpl component, int ignored) {
      this(component);
    }

    private NotificationServiceSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public NotificationServiceSubcomponents.Subcomponent create(
        FirebaseNotificationService instance) {
      Objects.requireNonNull(instance);
      return new FirebaseNotificationServiceSubcomponent(component, instance, 0);
    }
  }

  /**
   * Stores only the app component. The service passed in is not kept, and the NotificationsManager
   * is fetched from the app component when inject runs.
   */
  public static final class FirebaseNotificationServiceSubcomponent implements
      NotificationServiceSubcomponents.Subcomponent {
    private final FirebaseNotificationServiceSubcomponent self = this;

    private final AppComponentImpl component;

    public FirebaseNotificationServiceSubcomponent(AppComponentImpl component,
        FirebaseNotificationService instance, int ignored) {
      this(component, instance);
    }

    private FirebaseNotificationServiceSubcomponent(AppComponentImpl component,
        FirebaseNotificationService instance) {

      this.component = component;
    }

    private FirebaseNotificationService injectNotificationService(
        FirebaseNotificationService instance) {

      // The provider's value is cast to NotificationsManager, which throws ClassCastException if
      // that provider yields another type.
      FirebaseNotificationServiceMembersInjector.injectService(instance, (NotificationsManager) AppComponentImpl.getNotificationsManager(component).get());

      return instance;
    }

    @Override
    public void inject(FirebaseNotificationService arg0) {
      injectNotificationService(arg0);
    }
  }

  /**
   * Each create call makes a new OnDemandFragmentSubcomponentImpl with a fresh
   * DashboardOnDemandModule and ContextModule.
   */
  public static final class DashboardOnDemandSubcomponentBuilder implements
      DashboardOnDemandSubcomponent.Subcomponent.Factory {
    private final AppComponentImpl appComponent;

    public DashboardOnDemandSubcomponentBuilder(AppComponentImpl appComponent, int ignored) {
      this(appComponent);
    }

    private DashboardOnDemandSubcomponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DashboardOnDemandSubcomponent.Subcomponent create(OnDemandFragment instance) {
      Objects.requireNonNull(instance);
      return new OnDemandFragmentSubcomponentImpl(appComponent, new DashboardOnDemandModule(), new ContextModule(), instance, 0);
    }
  }

  /**
   * Injects OnDemandFragment with the OnDemandPresenter held in dispatcher, the last of fourteen
   * provider fields built in initialize.
   */
  public static final class OnDemandFragmentSubcomponentImpl implements
      DashboardOnDemandSubcomponent.Subcomponent {
    private final OnDemandFragmentSubcomponentImpl self = this;

    private final AppComponentImpl component;

    private Z9.g_2<OnDemandFragment> fragment;

    /**
     * Despite the field's name, this is the fragment's BaseActivity host.
     */
    private Z9.g_2<BaseActivity> baseFragment;

    private Z9.g_2<Resources> resources;

    private Z9.g_2<WeakReference<Context>> contextRef;

    private Z9.g_2<Activity> activity;

    private Z9.g_2<Navigator> utilHelper;

    /**
     * The OnDemandCardFactory made by OnDemandRideControllerFactory.
     */
    private Z9.g_2<OnDemandCardFactory> cardPresenter;

    private Z9.g_2<DrawableUtils> utilProvider;

    /**
     * The RouteHelper from DelegateFactory, despite the field's name.
     */
    private Z9.g_2<RouteHelper> viewModelFactory;

    private Z9.g_2<OnDemandDashboardViewModel> onDemandViewModel;

    /**
     * The OnDemandViewModel built by OnDemandFactory.
     */
    private Z9.g_2<OnDemandViewModel> presenter;

    /**
     * The OnDemandCardAdapter that ResourcesBundleFactory makes from resources.
     */
    private Z9.g_2<OnDemandCardAdapter> routeStore;

    /**
     * The OnDemandMapView from OnDemandPairFactory.
     */
    private Z9.g_2<OnDemandMapView> mapStore;

    /**
     * The OnDemandPresenter that inject sets on the fragment.
     */
    private Z9.g_2<OnDemandPresenter> dispatcher;

    public OnDemandFragmentSubcomponentImpl(AppComponentImpl component,
        DashboardOnDemandModule onDemandModule, ContextModule contextModule,
        OnDemandFragment onDemandFragment, int ignored) {
      this(component, onDemandModule, contextModule, onDemandFragment);
    }

    private OnDemandFragmentSubcomponentImpl(AppComponentImpl component,
        DashboardOnDemandModule onDemandModule, ContextModule contextModule,
        OnDemandFragment onDemandFragment) {

      this.component = component;
      initialize(onDemandModule, contextModule, onDemandFragment);
    }

    private void initialize(final DashboardOnDemandModule onDemandModule,
        final ContextModule contextModule, final OnDemandFragment onDemandFragment) {

      // Comes first: baseFragment depends on it, and resources, contextRef and activity in turn
      // depend on baseFragment.
      this.fragment = Z9.d_2.a(onDemandFragment);

      this.baseFragment = Z9.c_2.b(BaseActivityFactory.create(onDemandModule, fragment));

      this.resources = Z9.c_2.b(ResourcesFactory.create(contextModule, baseFragment));

      this.contextRef = Z9.c_2.b(ContextRefFactory.create(contextModule, baseFragment));

      this.activity = Z9.c_2.b(ActivityFactory.create(contextModule, baseFragment));

      // This navigator is shared by cardPresenter and dispatcher.
      this.utilHelper = Z9.c_2.b(ActivityBoundFactory.create(activity));

      this.cardPresenter = Z9.c_2.b(OnDemandRideControllerFactory.create(contextRef, utilHelper, AppComponentImpl.getPreferencesProvider(component), AppComponentImpl.getRideRepository(component)));

      // Same unwrapped context helper as in the routes subcomponent. It has to precede
      // viewModelFactory and onDemandViewModel, which both take it.
      this.utilProvider = ContextHelperFactory.create(AppComponentImpl.getContext(component));

      this.viewModelFactory = Z9.c_2.b(DelegateFactory.create(utilProvider));

      // Ten inputs; resources, cardPresenter, viewModelFactory and utilProvider have to be
      // assigned above for this to receive non-null fields.
      this.onDemandViewModel = Z9.c_2.b(OnDemandStateFactory.create(resources, AppComponentImpl.getOnDemandSource(component), cardPresenter, AppComponentImpl.getSessionManager(component), AppComponentImpl.getRemoteConfig(component), AppComponentImpl.getPreferencesProvider(component), AppComponentImpl.getDistanceFormatter(component), AppComponentImpl.getRideRepository(component), viewModelFactory, utilProvider));

      this.presenter = Z9.c_2.b(OnDemandFactory.create(onDemandViewModel, AppComponentImpl.getSourceProvider(component)));

      // routeStore is passed to both mapStore and dispatcher, so both get the same provider
      // object.
      this.routeStore = Z9.c_2.b(ResourcesBundleFactory.create(resources));

      this.mapStore = Z9.c_2.b(OnDemandPairFactory.create(baseFragment, routeStore, AppComponentImpl.getRideRepository(component)));

      // Last because it consumes presenter, mapStore, utilHelper and routeStore.
      this.dispatcher = Z9.c_2.b(OnDemandPresenterFactory.create(presenter, mapStore, utilHelper, routeStore, (Provider<DispatcherProvider>) (Provider) DispatcherProviderFactory.getInstance()));
    }

    /**
     * As with routes, get on the top provider is first called here, at inject time.
     */
    private OnDemandFragment injectOnDemandFragment(OnDemandFragment instance) {

      OnDemandMembersInjector.injectValue(instance, dispatcher.get());

      return instance;
    }

    @Override
    public void inject(OnDemandFragment arg0) {
      injectOnDemandFragment(arg0);
    }
  }

  /**
   * Each create call makes a new AgencyPreferenceDetailActivityModule. Unlike the confirm-pickup
   * and acknowledgements factories, it passes no ContextModule.
   */
  public static final class AgencyPreferenceDetailSubcomponentFactory implements
      AgencyPreferenceDetailSubcomponent.Subcomponent.Factory {
    private final AppComponentImpl component;

    public AgencyPreferenceDetailSubcomponentFactory(AppComponentImpl component, int ignored) {
      this(component);
    }

    private AgencyPreferenceDetailSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AgencyPreferenceDetailSubcomponent.Subcomponent create(
        AgencyPreferenceDetailActivity instance) {
      Objects.requireNonNull(instance);
      return new AgencyPreferenceDetailSubcomponentImpl(component, new AgencyPreferenceDetailActivityModule(), instance, 0);
    }
  }

  /**
   * Each create call pairs the activity with a new ConfirmPickupActivityModule and a new
   * ContextModule.
   */
  public static final class ConfirmPickupSubcomponentFactory implements
      ConfirmPickupSubcomponent.Subcomponent.Factory {
    private final AppComponentImpl component;

    public ConfirmPickupSubcomponentFactory(AppComponentImpl component, int ignored) {
      this(component);
    }

    private ConfirmPickupSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public ConfirmPickupSubcomponent.Subcomponent create(ConfirmPickupActivity instance) {
      Objects.requireNonNull(instance);
      return new ConfirmPickupSubcomponentImpl(component, new ConfirmPickupActivityModule(), new ContextModule(), instance, 0);
    }
  }

  /**
   * Same pattern as ConfirmPickupSubcomponentFactory, with an AcknowledgementsActivityModule in
   * place of the pickup module.
   */
  public static final class AcknowledgementsSubcomponentFactory implements
      AcknowledgementsSubcomponent.Subcomponent.Factory {
    private final AppComponentImpl component;

    public AcknowledgementsSubcomponentFactory(AppComponentImpl component, int ignored) {
      this(component);
    }

    private AcknowledgementsSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AcknowledgementsSubcomponent.Subcomponent create(
        AcknowledgementsActivity instance) {
      Objects.requireNonNull(instance);
      return new AcknowledgementsSubcomponentImpl(component, new AcknowledgementsActivityModule(), new ContextModule(), instance, 0);
    }
  }

  /**
   * Feedback injection needs no module, so the factory only checks for null and forwards the
   * activity.
   */
  public static final class FeedbackSubmissionSubcomponentFactory implements
      FeedbackSubmissionSubcomponent.Subcomponent.Factory {
    private final AppComponentImpl appComponent;

    public FeedbackSubmissionSubcomponentFactory(AppComponentImpl appComponent, int ignored) {
      this(appComponent);
    }

    private FeedbackSubmissionSubcomponentFactory(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FeedbackSubmissionSubcomponent.Subcomponent create(FeedbackSubmissionActivity instance) {
      Objects.requireNonNull(instance);
      return new FeedbackSubmissionActivityInjector(appComponent, instance, 0);
    }
  }

  /**
   * Holds only the app component. The FeedbackPresenter is taken from the app component's provider
   * at each inject and cast from whatever that provider returns.
   */
  public static final class FeedbackSubmissionActivityInjector implements
      FeedbackSubmissionSubcomponent.Subcomponent {
    private final FeedbackSubmissionActivityInjector self = this;

    private final AppComponentImpl appComponent;

    public FeedbackSubmissionActivityInjector(AppComponentImpl appComponent,
        FeedbackSubmissionActivity instance, int ignored) {
      this(appComponent, instance);
    }

    private FeedbackSubmissionActivityInjector(AppComponentImpl appComponent,
        FeedbackSubmissionActivity instance) {

      this.appComponent = appComponent;
    }

    private FeedbackSubmissionActivity injectFeedbackSubmission(FeedbackSubmissionActivity instance) {

      FeedbackSubmissionActivity_MembersInjector.injectPresenter(instance, (FeedbackPresenter) AppComponentImpl.getFeedbackPresenterProvider(appComponent).get());

      return instance;
    }

    @Override
    public void inject(FeedbackSubmissionActivity arg0) {
      injectFeedbackSubmission(arg0);
    }
  }

  /**
   * Each create call pairs the fragment with a new OnboardingAgencySelectionFragmentModule and no
   * ContextModule.
   */
  public static final class OnboardingAgencySelectionFragmentSubcomponentFactory implements
      OnboardingAgencySelectionFragmentSubcomponent.Subcomponent.Factory {
    private final AppComponentImpl appComponent;

    public OnboardingAgencySelectionFragmentSubcomponentFactory(AppComponentImpl appComponent,
        int ignored) {
      this(appComponent);
    }

    private OnboardingAgencySelectionFragmentSubcomponentFactory(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OnboardingAgencySelectionFragmentSubcomponent.Subcomponent create(
        OnboardingAgencySelectionFragment instance) {
      Objects.requireNonNull(instance);
      return new OnboardingAgencySelectionFragmentSubcomponentImpl(appComponent, new OnboardingAgencySelectionFragmentModule(), instance, 0);
    }
  }
}
