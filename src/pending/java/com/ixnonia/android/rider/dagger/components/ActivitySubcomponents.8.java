/*
 * Wires one screen or service at a time into the app's Dagger object graph by way of factories and
 * subcomponents nested in ActivitySubcomponents. Each factory takes the non-null target, builds
 * fresh module instances and passes them with the parent AppComponentImpl to a subcomponent. The
 * subcomponent's constructor builds a chain of providers, wiring the target activity through
 * module methods into Activity, Resources, Navigator, view, model and presenter providers.
 * App-wide dependencies are read from the parent through static AppComponentImpl accessors.
 * inject() then pulls the top-level object, which lazily builds the graph, and writes it into the
 * target's fields.
 */
package com.ixnonia.android.rider.dagger.components;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsActivity;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoActivity;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoActivity_MembersInjector;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoDataSource;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoDataSource_Factory;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoFormatter;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoFormatter_Factory;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoModel;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoModel_Factory;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoRepository;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoRepository_Factory;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoView;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoViewModel;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoViewModel_Factory;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoView_Factory;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailActivity;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesActivity;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesActivity_MembersInjector;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesFilter;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesFilter_Factory;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesModel;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesModel_Factory;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesPresenter;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesPresenter_Factory;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesView;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesView_Factory;
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailActivity;
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailActivity_MembersInjector;
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailModel;
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailModel_Factory;
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailPresenter;
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailPresenter_Factory;
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailView;
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailView_Factory;
import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.base.BaseActivity_MembersInjector;
import com.ixnonia.android.rider.dashboard.me.DashboardMeFragment;
import com.ixnonia.android.rider.notifications.FirebaseNotificationService;
import com.ixnonia.android.rider.notifications.FirebaseNotificationService_MembersInjector;
import com.ixnonia.android.rider.notifications.NotificationHandler;
import com.ixnonia.android.rider.pudosearch.PudoSearchActivity;
import com.ixnonia.android.rider.pudosearch.PudoSearchActivity_MembersInjector;
import com.ixnonia.android.rider.pudosearch.PudoSearchModel;
import com.ixnonia.android.rider.pudosearch.PudoSearchModel_Factory;
import com.ixnonia.android.rider.pudosearch.PudoSearchPresenter;
import com.ixnonia.android.rider.pudosearch.PudoSearchPresenter_Factory;
import com.ixnonia.android.rider.pudosearch.PudoSearchView;
import com.ixnonia.android.rider.pudosearch.PudoSearchView_Factory;
import com.ixnonia.android.rider.rideconfig.RideConfigActivity;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupActivity;
import com.ixnonia.android.rider.searchadapter.SearchAdapter;
import com.ixnonia.android.rider.searchadapter.SearchAdapter_Factory;
import com.ixnonia.android.rider.searchfetchers.fetchers.SearchFetcher;
import com.ixnonia.android.rider.searchfetchers.fetchers.SearchFetcher_Factory;
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementDetailActivity;
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementDetailActivity_MembersInjector;
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementDetailModel;
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementDetailModel_Factory;
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementDetailPresenter;
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementDetailPresenter_Factory;
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementDetailView;
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementDetailView_Factory;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;
import com.ixnonia.android.rider.util.DisplayHelper;
import com.ixnonia.android.rider.util.DisplayHelper_Factory;
import com.ixnonia.android.rider.util.Navigator;
import com.ixnonia.android.rider.util.Navigator_Factory;
import com.ixnonia.android.rider.util.TimeProvider;
import com.ixnonia.android.rider.util.TimeProvider_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import di.AcknowledgementsSubcomponent;
import di.ActivityModule;
import di.ActivityModule_ProvideActivityFactory;
import di.ActivityModule_ProvideResourcesFactory;
import di.AgencyInfoSubcomponent;
import di.AgencyPreferenceDetailSubcomponent;
import di.AgencyPreferencesSubcomponent;
import di.AnnouncementDetailSubcomponent;
import di.ConfirmPickupSubcomponent;
import app.di2.DashboardMeSubcomponent;
import app.di2.NotificationServiceSubcomponents;
import di.PudoSearchSubcomponent;
import di.RideConfigSubcomponent;
import di.ServiceAnnouncementDetailSubcomponent;
import fragmentmodules.DashboardMeModule;
import java.lang.ref.WeakReference;
import javax.inject.Provider;
import modules.AcknowledgementsActivityModule;
import modules.AgencyInfoActivityModule;
import modules.AgencyInfoActivityModule_ProvideActivityFactory;
import modules.AgencyInfoActivityModule_ProvideLifecycleFactory;
import modules.AgencyInfoActivityModule_ProvideWeakContextFactory;
import modules.AgencyPreferenceDetailActivityModule;
import modules.AgencyPreferencesActivityModule;
import modules.AgencyPreferencesActivityModule_ProvideBaseActivityFactory;
import modules.AnnouncementDetailActivityModule;
import modules.AnnouncementDetailActivityModule_ProvideBaseActivityFactory;
import modules.ConfirmPickupActivityModule;
import modules.PudoSearchActivityModule;
import modules.PudoSearchActivityModule_ProvideBaseActivityFactory;
import modules.RideConfigActivityModule;
import modules.ServiceAnnouncementDetailActivityModule;
import modules.ServiceAnnouncementDetailActivityModule_ProvideBaseActivityFactory;

/**
 * Holds only static nested factory and subcomponent classes, so their private constructors stay
 * callable from anywhere inside this outer class.
 */
public final class ActivitySubcomponents {

  /**
   * Subcomponent for the notification service: it has no providers of its own and injects a single
   * field taken from the parent component.
   */
  public static final class FirebaseNotificationServiceSubcomponentImpl
      implements NotificationServiceSubcomponents.Subcomponent {
    private final FirebaseNotificationServiceSubcomponentImpl firebaseNotificationServiceSubcomponentImpl = this;

    /**
     * Parent graph that every lookup in this subcomponent goes through.
     */
    private final AppComponentImpl component;

    /**
     * Fetches the handler from the parent component's provider at injection time, not when the
     * subcomponent is built, and returns the same service it was given.
     */
    private FirebaseNotificationService injectFirebaseNotificationService(
        FirebaseNotificationService service) {
      // The accessor returns a broader type, so the result is cast to NotificationHandler before
      // it is passed to the members injector.
      FirebaseNotificationService_MembersInjector.injectNotificationHandler(service,
          (NotificationHandler) AppComponentImpl.getNotificationHandlerProvider(component).get());
      return service;
    }

    @Override
    public void inject(FirebaseNotificationService service) {
      injectFirebaseNotificationService(service);
    }

    /**
     * Only the parent component is kept; the service argument is not stored.
     */
    private FirebaseNotificationServiceSubcomponentImpl(AppComponentImpl component,
        FirebaseNotificationService service) {
      this.component = component;
    }
  }

  /**
   * Factory for the dashboard "me" fragment's subcomponent; despite its name it implements the
   * Factory interface, not a builder.
   */
  public static final class DashboardMeSubcomponentBuilder
      implements DashboardMeSubcomponent.Subcomponent.Factory {
    private final AppComponentImpl component;

    @Override
    public DashboardMeSubcomponent.Subcomponent create(DashboardMeFragment fragment) {
      // Throws NullPointerException for a null fragment, before any module or subcomponent is
      // created.
      checkNotNull(fragment);
      // A new DashboardMeModule and ActivityModule are built on each call, so two calls give two
      // independent graphs that share nothing but the parent component.
      return new DashboardMeSubcomponentImpl(component, new DashboardMeModule(),
          new ActivityModule(), fragment);
    }

    /**
     * Private, so only code within ActivitySubcomponents can create this factory.
     */
    private DashboardMeSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Factory for the agency preference detail subcomponent, which gets a module of its own but no
   * ActivityModule.
   */
  public static final class AgencyPreferenceDetailSubcomponentFactory
      implements AgencyPreferenceDetailSubcomponent.Subcomponent.Factory {
    private final AppComponentImpl component;

    @Override
    public AgencyPreferenceDetailSubcomponent.Subcomponent create(
        AgencyPreferenceDetailActivity activity) {
      // A null activity fails here with NullPointerException instead of later inside a provider.
      checkNotNull(activity);
      // Each call builds a new module, so every activity instance gets its own subcomponent.
      return new AgencyPreferenceDetailSubcomponentImpl(component,
          new AgencyPreferenceDetailActivityModule(), activity);
    }

    /**
     * Private, so only code within ActivitySubcomponents can create this factory.
     */
    private AgencyPreferenceDetailSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Factory for the confirm pickup subcomponent.
   */
  public static final class ConfirmPickupSubcomponentFactory
      implements ConfirmPickupSubcomponent.Subcomponent.Factory {
    private final AppComponentImpl component;

    @Override
    public ConfirmPickupSubcomponent.Subcomponent create(ConfirmPickupActivity activity) {
      // Rejects a null activity before any module is allocated.
      checkNotNull(activity);
      // Passes both the screen-specific module and a fresh shared ActivityModule, in that order,
      // which matches the subcomponent's constructor parameters.
      return new ConfirmPickupSubcomponentImpl(component, new ConfirmPickupActivityModule(),
          new ActivityModule(), activity);
    }

    private ConfirmPickupSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Factory for the ride configuration subcomponent; it implements the Factory interface even
   * though its name says builder.
   */
  public static final class RideConfigActivitySubcomponentBuilder
      implements RideConfigSubcomponent.Subcomponent.Factory {
    private final AppComponentImpl component;

    @Override
    public RideConfigSubcomponent.Subcomponent create(RideConfigActivity activity) {
      // Guards the activity against null before the subcomponent captures it.
      checkNotNull(activity);
      // Fresh module instances on each call keep each ride configuration screen's graph separate.
      return new RideConfigActivitySubcomponentImpl(component, new RideConfigActivityModule(),
          new ActivityModule(), activity);
    }

    private RideConfigActivitySubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Factory for the acknowledgements subcomponent.
   */
  public static final class AcknowledgementsSubcomponentFactory
      implements AcknowledgementsSubcomponent.Subcomponent.Factory {
    private final AppComponentImpl component;

    @Override
    public AcknowledgementsSubcomponent.Subcomponent create(AcknowledgementsActivity activity) {
      // Null activities are rejected here, before construction.
      checkNotNull(activity);
      // Builds the screen module and a new ActivityModule for the subcomponent to use.
      return new AcknowledgementsSubcomponentImpl(component, new AcknowledgementsActivityModule(),
          new ActivityModule(), activity);
    }

    private AcknowledgementsSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Factory for the agency info subcomponent; unlike most factories here it supplies no
   * ActivityModule, because the agency info graph gets its activity, context and lifecycle from
   * AgencyInfoActivityModule alone.
   */
  public static final class AgencyInfoSubcomponentBuilder
      implements AgencyInfoSubcomponent.Subcomponent.Factory {
    private final AppComponentImpl component;

    @Override
    public AgencyInfoSubcomponent.Subcomponent create(AgencyInfoActivity activity) {
      // Throws NullPointerException for a null activity before the subcomponent wraps it.
      checkNotNull(activity);
      return new AgencyInfoSubcomponentImpl(component, new AgencyInfoActivityModule(), activity);
    }

    private AgencyInfoSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Factory for the agency preferences subcomponent.
   */
  public static final class AgencyPreferencesSubcomponentFactory
      implements AgencyPreferencesSubcomponent.Subcomponent.Factory {
    private final AppComponentImpl component;

    @Override
    public AgencyPreferencesSubcomponent.Subcomponent create(AgencyPreferencesActivity activity) {
      // Null activities are rejected before any provider is wired.
      checkNotNull(activity);
      // A new module pair per call means each agency preferences screen gets its own presenter and
      // view instances.
      return new AgencyPreferencesSubcomponentImpl(component,
          new AgencyPreferencesActivityModule(), new ActivityModule(), activity);
    }

    private AgencyPreferencesSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Factory for the service announcement detail subcomponent.
   */
  public static final class ServiceAnnouncementDetailSubcomponentFactory
      implements ServiceAnnouncementDetailSubcomponent.Subcomponent.Factory {
    private final AppComponentImpl component;

    @Override
    public ServiceAnnouncementDetailSubcomponent.Subcomponent create(
        ServiceAnnouncementDetailActivity activity) {
      // Guards against a null activity before construction.
      checkNotNull(activity);
      // Fresh modules on each call, so every activity instance has its own memoized providers.
      return new ServiceAnnouncementDetailSubcomponentImpl(component,
          new ServiceAnnouncementDetailActivityModule(), new ActivityModule(), activity);
    }

    private ServiceAnnouncementDetailSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Factory for the announcement detail subcomponent, named as a builder but implementing the
   * Factory interface.
   */
  public static final class AnnouncementDetailSubcomponentBuilder
      implements AnnouncementDetailSubcomponent.Subcomponent.Factory {
    private final AppComponentImpl component;

    @Override
    public AnnouncementDetailSubcomponent.Subcomponent create(
        AnnouncementDetailActivity activity) {
      // A null activity fails fast here.
      checkNotNull(activity);
      // Builds the screen module and a fresh ActivityModule for the subcomponent.
      return new AnnouncementDetailSubcomponentImpl(component,
          new AnnouncementDetailActivityModule(), new ActivityModule(), activity);
    }

    private AnnouncementDetailSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Per-activity graph for the pickup/drop-off search screen: it builds a presenter from a search
   * model, a view, a navigator and a search adapter, all backed by the activity and by
   * parent-level sources.
   */
  public static final class PudoSearchSubcomponentImpl
      implements PudoSearchSubcomponent.Subcomponent {
    /**
     * Scoped to this subcomponent via DoubleCheck, so one fetcher serves both the model and any
     * later lookups.
     */
    private dagger.internal.Provider<SearchFetcher> searchFetcherProvider;

    /**
     * Left unscoped, so every get() builds a new DisplayHelper from the application context.
     */
    private dagger.internal.Provider<DisplayHelper> displayHelperProvider;

    /**
     * Wraps the concrete activity passed in at creation; every activity-derived provider below
     * starts from it.
     */
    private dagger.internal.Provider<PudoSearchActivity> pudoSearchActivityProvider;

    private dagger.internal.Provider<BaseActivity> baseActivityProvider;

    private dagger.internal.Provider<Resources> resourcesProvider;

    private dagger.internal.Provider<PudoSearchModel> pudoSearchModelProvider;

    private dagger.internal.Provider<PudoSearchView> pudoSearchViewProvider;

    private dagger.internal.Provider<Activity> activityProvider;

    private dagger.internal.Provider<Navigator> navigatorProvider;

    private dagger.internal.Provider<SearchAdapter> searchAdapterProvider;

    private dagger.internal.Provider<PudoSearchPresenter> pudoSearchPresenterProvider;

    private final PudoSearchSubcomponentImpl pudoSearchSubcomponentImpl = this;

    private final AppComponentImpl component;

    /**
     * Assignment order matters: each factory stores the provider objects it is given at creation,
     * so a provider must be assigned before any factory that takes it. Reordering would hand a
     * null field to a factory and fail only later, when get() is first called.
     */
    private void initialize(PudoSearchActivityModule pudoSearchActivityModule,
        ActivityModule activityModule, PudoSearchActivity activity) {
      // Gets fourteen provider inputs, all from the parent component, and wraps the result in
      // DoubleCheck so it is built once, under a lock, on first get().
      searchFetcherProvider = DoubleCheck.provider(SearchFetcher_Factory.create(
          AppComponentImpl.getStopsProvider(component),
          AppComponentImpl.getRoutesProvider(component),
          AppComponentImpl.getAddressesProvider(component),
          AppComponentImpl.getPlacesProvider(component),
          AppComponentImpl.getAgenciesProvider(component),
          AppComponentImpl.getRecentSearchesProvider(component),
          AppComponentImpl.getFavoritesProvider(component),
          AppComponentImpl.getPudoLocationsProvider(component),
          AppComponentImpl.getGeocoderProvider(component),
          AppComponentImpl.getLocationSourceProvider(component),
          AppComponentImpl.getServicesProvider(component),
          AppComponentImpl.getApiClientProvider(component),
          AppComponentImpl.getAgencyStoreProvider(component),
          AppComponentImpl.getSettingsProvider(component)));
      // Built from the parent's application context, not from the activity, and left unscoped.
      displayHelperProvider = DisplayHelper_Factory.create(AppComponentImpl.getContextProvider(component));
      // Holds the already-built activity; get() returns that same instance each time.
      pudoSearchActivityProvider = InstanceFactory.create(activity);
      // The module maps the PudoSearchActivity to the BaseActivity type that ActivityModule's
      // methods consume.
      baseActivityProvider = DoubleCheck.provider(PudoSearchActivityModule_ProvideBaseActivityFactory
          .create(pudoSearchActivityModule, pudoSearchActivityProvider));
      // Resources come from the base activity through ActivityModule and are cached for this
      // subcomponent.
      resourcesProvider = DoubleCheck.provider(
          ActivityModule_ProvideResourcesFactory.create(activityModule, baseActivityProvider));
      // The model gets the scoped search fetcher plus geocoder, agency store and API client from
      // the parent, and the local display helper and resources.
      pudoSearchModelProvider = DoubleCheck.provider(PudoSearchModel_Factory.create(
          searchFetcherProvider, AppComponentImpl.getGeocoderProvider(component),
          AppComponentImpl.getAgencyStoreProvider(component),
          AppComponentImpl.getApiClientProvider(component), displayHelperProvider,
          resourcesProvider));
      // The view depends on the activity, so it lives and dies with this subcomponent.
      pudoSearchViewProvider = DoubleCheck.provider(PudoSearchView_Factory.create(
          baseActivityProvider, AppComponentImpl.getAgencyStoreProvider(component),
          displayHelperProvider));
      // Turns the base activity into a plain Activity for consumers that only need that type, such
      // as Navigator.
      activityProvider = DoubleCheck.provider(
          ActivityModule_ProvideActivityFactory.create(activityModule, baseActivityProvider));
      // Navigation is bound to this activity's provider, so each search screen navigates from its
      // own activity.
      navigatorProvider = DoubleCheck.provider(Navigator_Factory.create(activityProvider));
      // The adapter has no inputs but is still cached, so the presenter and any other consumer
      // share one instance.
      searchAdapterProvider = DoubleCheck.provider(SearchAdapter_Factory.create());
      // TimeProvider is unscoped and is cast through the raw Provider type to satisfy the factory
      // parameter; that cast is unchecked at runtime because of erasure.
      pudoSearchPresenterProvider = DoubleCheck.provider(PudoSearchPresenter_Factory.create(
          pudoSearchModelProvider, pudoSearchViewProvider, navigatorProvider,
          AppComponentImpl.getLocationSourceProvider(component), searchAdapterProvider,
          AppComponentImpl.getSchedulerProvider(component),
          (Provider<TimeProvider>) (Provider) TimeProvider_Factory.create()));
    }

    /**
     * Base-class fields are injected before the subclass's presenter, matching Dagger's
     * superclass-first order.
     */
    private PudoSearchActivity injectPudoSearchActivity(PudoSearchActivity activity) {
      // The permission source is read from the parent component each time an activity is injected.
      BaseActivity_MembersInjector.injectSource(activity,
          (NotificationPermissionSource) AppComponentImpl.getNotificationPermissionSourceProvider(component).get());
      // The first get() here builds the whole cached chain: presenter, model, view, navigator,
      // fetcher and adapter.
      PudoSearchActivity_MembersInjector.injectPresenter(activity, pudoSearchPresenterProvider.get());
      return activity;
    }

    @Override
    public void inject(PudoSearchActivity activity) {
      injectPudoSearchActivity(activity);
    }

    /**
     * Private; subcomponents of this type are made only by their factory, which checks the
     * activity for null first.
     */
    private PudoSearchSubcomponentImpl(AppComponentImpl component,
        PudoSearchActivityModule pudoSearchActivityModule, ActivityModule activityModule,
        PudoSearchActivity activity) {
      this.component = component;
      // All providers are wired in the constructor, so the subcomponent is ready for inject() as
      // soon as it exists.
      initialize(pudoSearchActivityModule, activityModule, activity);
    }
  }

  /**
   * Per-activity graph for the agency info screen, built around a view model rather than a
   * presenter; all activity-derived values come from AgencyInfoActivityModule.
   */
  public static final class AgencyInfoSubcomponentImpl
      implements AgencyInfoSubcomponent.Subcomponent {
    private dagger.internal.Provider<AgencyInfoFormatter> agencyInfoFormatterProvider;

    private dagger.internal.Provider<AgencyInfoActivity> agencyInfoActivityProvider;

    /**
     * A context held through a WeakReference, cached for this subcomponent and passed to the data
     * source.
     */
    private dagger.internal.Provider<WeakReference<Context>> weakContextProvider;

    private dagger.internal.Provider<AgencyInfoDataSource> agencyInfoDataSourceProvider;

    private dagger.internal.Provider<AgencyInfoRepository> agencyInfoRepositoryProvider;

    private dagger.internal.Provider<AgencyInfoModel> agencyInfoModelProvider;

    private dagger.internal.Provider<Activity> activityProvider;

    private dagger.internal.Provider<Navigator> navigatorProvider;

    private dagger.internal.Provider<DisplayHelper> displayHelperProvider;

    private dagger.internal.Provider<AgencyInfoView> agencyInfoViewProvider;

    /**
     * Lifecycle object derived from the activity by the module and handed to the view model.
     */
    private dagger.internal.Provider<androidx.lifecycle.u_2> lifecycleProvider;

    private dagger.internal.Provider<AgencyInfoViewModel> agencyInfoViewModelProvider;

    private final AgencyInfoSubcomponentImpl agencyInfoSubcomponentImpl = this;

    private final AppComponentImpl component;

    /**
     * Same ordering rule as the other initializers: each provider field must be set before a
     * factory that consumes it is created.
     */
    private void initialize(AgencyInfoActivityModule agencyInfoActivityModule,
        AgencyInfoActivity activity) {
      // The formatter has no inputs and is created at most once per subcomponent.
      agencyInfoFormatterProvider = DoubleCheck.provider(AgencyInfoFormatter_Factory.create());
      agencyInfoActivityProvider = InstanceFactory.create(activity);
      // The module derives the weak context from the activity; DoubleCheck keeps one WeakReference
      // for this subcomponent.
      weakContextProvider = DoubleCheck.provider(AgencyInfoActivityModule_ProvideWeakContextFactory
          .create(agencyInfoActivityModule, agencyInfoActivityProvider));
      // Unscoped, so each get() creates a new data source over the same cached weak context.
      agencyInfoDataSourceProvider = AgencyInfoDataSource_Factory.create(weakContextProvider);
      // Because the repository is cached, it calls the unscoped data source provider only once.
      agencyInfoRepositoryProvider = DoubleCheck.provider(
          AgencyInfoRepository_Factory.create(agencyInfoDataSourceProvider));
      // The model combines the formatter, the repository and the parent's agency store.
      agencyInfoModelProvider = DoubleCheck.provider(AgencyInfoModel_Factory.create(
          agencyInfoFormatterProvider, agencyInfoRepositoryProvider,
          AppComponentImpl.getAgencyStoreProvider(component)));
      // Here the Activity comes straight from AgencyInfoActivityModule, with no BaseActivity step
      // in between.
      activityProvider = DoubleCheck.provider(AgencyInfoActivityModule_ProvideActivityFactory
          .create(agencyInfoActivityModule, agencyInfoActivityProvider));
      navigatorProvider = DoubleCheck.provider(Navigator_Factory.create(activityProvider));
      // Unscoped and built from the parent's application context, so each consumer gets its own
      // helper.
      displayHelperProvider = DisplayHelper_Factory.create(AppComponentImpl.getContextProvider(component));
      // The display helper provider is cast through the raw Provider type to
      // Provider<DisplayHelper>; the cast is unchecked at runtime.
      agencyInfoViewProvider = DoubleCheck.provider(AgencyInfoView_Factory.create(activityProvider,
          (Provider<DisplayHelper>) (Provider) displayHelperProvider,
          AppComponentImpl.getAgencyStoreProvider(component)));
      // Cached so the view model and any other consumer see the same lifecycle object.
      lifecycleProvider = DoubleCheck.provider(AgencyInfoActivityModule_ProvideLifecycleFactory
          .create(agencyInfoActivityModule, agencyInfoActivityProvider));
      // Top of this graph: the view model ties the model, navigator and view to the parent's
      // scheduler and to the activity's lifecycle.
      agencyInfoViewModelProvider = DoubleCheck.provider(AgencyInfoViewModel_Factory.create(
          agencyInfoModelProvider, navigatorProvider, agencyInfoViewProvider,
          AppComponentImpl.getSchedulerProvider(component), lifecycleProvider));
    }

    /**
     * Only the view model is injected; this activity gets no notification permission source from
     * this subcomponent.
     */
    private AgencyInfoActivity injectAgencyInfoActivity(AgencyInfoActivity activity) {
      // The first call builds the cached chain of formatter, repository, model, view and navigator
      // behind the view model.
      AgencyInfoActivity_MembersInjector.injectViewModel(activity, agencyInfoViewModelProvider.get());
      return activity;
    }

    @Override
    public void inject(AgencyInfoActivity activity) {
      injectAgencyInfoActivity(activity);
    }

    /**
     * Private, reached only through the factory, which checks the activity for null.
     */
    private AgencyInfoSubcomponentImpl(AppComponentImpl component,
        AgencyInfoActivityModule agencyInfoActivityModule, AgencyInfoActivity activity) {
      this.component = component;
      initialize(agencyInfoActivityModule, activity);
    }
  }

  /**
   * Per-activity graph for the agency preferences screen: a presenter built from a model, view,
   * navigator and filter.
   */
  public static final class AgencyPreferencesSubcomponentImpl
      implements AgencyPreferencesSubcomponent.Subcomponent {
    /**
     * The model depends only on parent-level agencies, agency store and API client, so it needs no
     * activity.
     */
    private dagger.internal.Provider<AgencyPreferencesModel> agencyPreferencesModelProvider;

    private dagger.internal.Provider<AgencyPreferencesActivity> agencyPreferencesActivityProvider;

    /**
     * Produced by the module from the concrete activity; ActivityModule uses it to derive the
     * Activity.
     */
    private dagger.internal.Provider<BaseActivity> baseActivityProvider;

    private dagger.internal.Provider<DisplayHelper> displayHelperProvider;

    private dagger.internal.Provider<AgencyPreferencesView> agencyPreferencesViewProvider;

    private dagger.internal.Provider<Activity> activityProvider;

    private dagger.internal.Provider<Navigator> navigatorProvider;

    private dagger.internal.Provider<AgencyPreferencesFilter> agencyPreferencesFilterProvider;

    private dagger.internal.Provider<AgencyPreferencesPresenter> agencyPreferencesPresenterProvider;

    private final AgencyPreferencesSubcomponentImpl agencyPreferencesSubcomponentImpl = this;

    private final AppComponentImpl component;

    /**
     * Providers are assigned in dependency order, because each factory stores the providers it is
     * given when it is created.
     */
    private void initialize(AgencyPreferencesActivityModule agencyPreferencesActivityModule,
        ActivityModule activityModule, AgencyPreferencesActivity activity) {
      agencyPreferencesModelProvider = DoubleCheck.provider(AgencyPreferencesModel_Factory.create(
          AppComponentImpl.getAgenciesProvider(component),
          AppComponentImpl.getAgencyStoreProvider(component),
          AppComponentImpl.getApiClientProvider(component)));
      agencyPreferencesActivityProvider = InstanceFactory.create(activity);
      // Maps the concrete activity to BaseActivity for the view and for ActivityModule.
      baseActivityProvider = DoubleCheck.provider(AgencyPreferencesActivityModule_ProvideBaseActivityFactory
          .create(agencyPreferencesActivityModule, agencyPreferencesActivityProvider));
      // Unscoped, so each get() gives a new helper over the application context.
      displayHelperProvider = DisplayHelper_Factory.create(AppComponentImpl.getContextProvider(component));
      // The display helper provider is passed through an unchecked raw-type cast to match the
      // factory's parameter type.
      agencyPreferencesViewProvider = DoubleCheck.provider(AgencyPreferencesView_Factory.create(
          baseActivityProvider, (Provider<DisplayHelper>) (Provider) displayHelperProvider,
          AppComponentImpl.getAgencyStoreProvider(component)));
      // Derives a plain Activity from the base activity, cached per subcomponent.
      activityProvider = DoubleCheck.provider(
          ActivityModule_ProvideActivityFactory.create(activityModule, baseActivityProvider));
      navigatorProvider = DoubleCheck.provider(Navigator_Factory.create(activityProvider));
      // The filter has no inputs; it is cached so the presenter's instance is reused.
      agencyPreferencesFilterProvider = DoubleCheck.provider(AgencyPreferencesFilter_Factory.create());
      // The presenter also takes the parent's scheduler provider.
      agencyPreferencesPresenterProvider = DoubleCheck.provider(AgencyPreferencesPresenter_Factory.create(
          agencyPreferencesModelProvider, agencyPreferencesViewProvider, navigatorProvider,
          agencyPreferencesFilterProvider, AppComponentImpl.getSchedulerProvider(component)));
    }

    /**
     * Injects the BaseActivity field first, then the presenter.
     */
    private AgencyPreferencesActivity injectAgencyPreferencesActivity(
        AgencyPreferencesActivity activity) {
      // The permission source comes from the parent component and is cast to
      // NotificationPermissionSource.
      BaseActivity_MembersInjector.injectSource(activity,
          (NotificationPermissionSource) AppComponentImpl.getNotificationPermissionSourceProvider(component).get());
      // The first get() builds and caches the presenter along with its model, view, navigator and
      // filter.
      AgencyPreferencesActivity_MembersInjector.injectPresenter(activity,
          agencyPreferencesPresenterProvider.get());
      return activity;
    }

    @Override
    public void inject(AgencyPreferencesActivity activity) {
      injectAgencyPreferencesActivity(activity);
    }

    /**
     * Private constructor, reached through the factory after the activity's null check.
     */
    private AgencyPreferencesSubcomponentImpl(AppComponentImpl component,
        AgencyPreferencesActivityModule agencyPreferencesActivityModule,
        ActivityModule activityModule, AgencyPreferencesActivity activity) {
      this.component = component;
      initialize(agencyPreferencesActivityModule, activityModule, activity);
    }
  }

  /**
   * Per-activity graph for the service announcement detail screen: a presenter built from a model,
   * an activity-backed view and a navigator.
   */
  public static final class ServiceAnnouncementDetailSubcomponentImpl
      implements ServiceAnnouncementDetailSubcomponent.Subcomponent {
    /**
     * Built from the parent's agency store and API client only, so it needs no activity.
     */
    private dagger.internal.Provider<ServiceAnnouncementDetailModel> serviceAnnouncementDetailModelProvider;

    private dagger.internal.Provider<ServiceAnnouncementDetailActivity> serviceAnnouncementDetailActivityProvider;

    private dagger.internal.Provider<BaseActivity> baseActivityProvider;

    private dagger.internal.Provider<ServiceAnnouncementDetailView> serviceAnnouncementDetailViewProvider;

    private dagger.internal.Provider<Activity> activityProvider;

    private dagger.internal.Provider<Navigator> navigatorProvider;

    private dagger.internal.Provider<ServiceAnnouncementDetailPresenter> serviceAnnouncementDetailPresenterProvider;

    private final ServiceAnnouncementDetailSubcomponentImpl serviceAnnouncementDetailSubcomponentImpl = this;

    private final AppComponentImpl component;

    /**
     * Dependency order matters: a factory stores the provider objects it is given, so a provider
     * must be assigned before any factory that takes it.
     */
    private void initialize(
        ServiceAnnouncementDetailActivityModule serviceAnnouncementDetailActivityModule,
        ActivityModule activityModule, ServiceAnnouncementDetailActivity activity) {
      // Cached, so each subcomponent holds one model.
      serviceAnnouncementDetailModelProvider = DoubleCheck.provider(
          ServiceAnnouncementDetailModel_Factory.create(
              AppComponentImpl.getAgencyStoreProvider(component),
              AppComponentImpl.getApiClientProvider(component)));
      serviceAnnouncementDetailActivityProvider = InstanceFactory.create(activity);
      // Turns the concrete activity into BaseActivity for the view and ActivityModule.
      baseActivityProvider = DoubleCheck.provider(
          ServiceAnnouncementDetailActivityModule_ProvideBaseActivityFactory.create(
              serviceAnnouncementDetailActivityModule, serviceAnnouncementDetailActivityProvider));
      // The view takes only the base activity, with no display helper or agency store.
      serviceAnnouncementDetailViewProvider = DoubleCheck.provider(
          ServiceAnnouncementDetailView_Factory.create(baseActivityProvider));
      // Derives the plain Activity that Navigator needs.
      activityProvider = DoubleCheck.provider(
          ActivityModule_ProvideActivityFactory.create(activityModule, baseActivityProvider));
      navigatorProvider = DoubleCheck.provider(Navigator_Factory.create(activityProvider));
      // The presenter combines the model, view and navigator with the parent's scheduler.
      serviceAnnouncementDetailPresenterProvider = DoubleCheck.provider(
          ServiceAnnouncementDetailPresenter_Factory.create(serviceAnnouncementDetailModelProvider,
              serviceAnnouncementDetailViewProvider, navigatorProvider,
              AppComponentImpl.getSchedulerProvider(component)));
    }

    /**
     * Injects the base-class permission source before the presenter, superclass first.
     */
    private ServiceAnnouncementDetailActivity injectServiceAnnouncementDetailActivity(
        ServiceAnnouncementDetailActivity activity) {
      // Read from the parent component on each injection.
      BaseActivity_MembersInjector.injectSource(activity,
          (NotificationPermissionSource) AppComponentImpl.getNotificationPermissionSourceProvider(component).get());
      // This get() builds the cached presenter chain on first use.
      ServiceAnnouncementDetailActivity_MembersInjector.injectPresenter(activity,
          serviceAnnouncementDetailPresenterProvider.get());
      return activity;
    }

    @Override
    public void inject(ServiceAnnouncementDetailActivity activity) {
      injectServiceAnnouncementDetailActivity(activity);
    }

    /**
     * Private, created only through its factory after the null check.
     */
    private ServiceAnnouncementDetailSubcomponentImpl(AppComponentImpl component,
        ServiceAnnouncementDetailActivityModule serviceAnnouncementDetailActivityModule,
        ActivityModule activityModule, ServiceAnnouncementDetailActivity activity) {
      this.component = component;
      initialize(serviceAnnouncementDetailActivityModule, activityModule, activity);
    }
  }

  /**
   * Per-activity graph for the announcement detail screen: a presenter built from a model, a view,
   * a navigator, the parent's scheduler and a time source.
   */
  public static final class AnnouncementDetailSubcomponentImpl
      implements AnnouncementDetailSubcomponent.Subcomponent {
    /**
     * The model factory takes no inputs, but the model is still cached per subcomponent.
     */
    private dagger.internal.Provider<AnnouncementDetailModel> announcementDetailModelProvider;

    private dagger.internal.Provider<AnnouncementDetailActivity> announcementDetailActivityProvider;

    private dagger.internal.Provider<BaseActivity> baseActivityProvider;

    private dagger.internal.Provider<DisplayHelper> displayHelperProvider;

    private dagger.internal.Provider<AnnouncementDetailView> announcementDetailViewProvider;

    private dagger.internal.Provider<Activity> activityProvider;

    private dagger.internal.Provider<Navigator> navigatorProvider;

    private dagger.internal.Provider<AnnouncementDetailPresenter> announcementDetailPresenterProvider;

    private final AnnouncementDetailSubcomponentImpl announcementDetailSubcomponentImpl = this;

    private final AppComponentImpl component;

    /**
     * Providers are assigned before the factories that consume them, since those factories store
     * the provider fields at creation.
     */
    private void initialize(AnnouncementDetailActivityModule announcementDetailActivityModule,
        ActivityModule activityModule, AnnouncementDetailActivity activity) {
      // The model needs no activity or parent-level values.
      announcementDetailModelProvider = DoubleCheck.provider(AnnouncementDetailModel_Factory.create());
      announcementDetailActivityProvider = InstanceFactory.create(activity);
      // The module maps the concrete activity to BaseActivity for the view and ActivityModule.
      baseActivityProvider = DoubleCheck.provider(AnnouncementDetailActivityModule_ProvideBaseActivityFactory
          .create(announcementDetailActivityModule, announcementDetailActivityProvider));
      // Unscoped helper over the application context, passed to the view without a cast.
      displayHelperProvider = DisplayHelper_Factory.create(AppComponentImpl.getContextProvider(component));
      // The view uses the base activity, the parent's agency store and the display helper.
      announcementDetailViewProvider = DoubleCheck.provider(AnnouncementDetailView_Factory.create(
          baseActivityProvider, AppComponentImpl.getAgencyStoreProvider(component),
          displayHelperProvider));
      // Derives the plain Activity that Navigator needs, cached per subcomponent.
      activityProvider = DoubleCheck.provider(
          ActivityModule_ProvideActivityFactory.create(activityModule, baseActivityProvider));
      navigatorProvider = DoubleCheck.provider(Navigator_Factory.create(activityProvider));
      // TimeProvider is unscoped and cast through the raw Provider type; the cast is unchecked at
      // runtime.
      announcementDetailPresenterProvider = DoubleCheck.provider(AnnouncementDetailPresenter_Factory.create(
          announcementDetailModelProvider, announcementDetailViewProvider, navigatorProvider,
          AppComponentImpl.getSchedulerProvider(component),
          (Provider<TimeProvider>) (Provider) TimeProvider_Factory.create()));
    }

    /**
     * Injects the base-class source first, then the presenter.
     */
    private AnnouncementDetailActivity injectAnnouncementDetailActivity(
        AnnouncementDetailActivity activity) {
      // The permission source is taken from the parent component on each call.
      BaseActivity_MembersInjector.injectSource(activity,
          (NotificationPermissionSource) AppComponentImpl.getNotificationPermissionSourceProvider(component).get());
      // The first get() builds and caches the presenter with its model, view and navigator.
      AnnouncementDetailActivity_MembersInjector.injectPresenter(activity,
          announcementDetailPresenterProvider.get());
      return activity;
    }

    @Override
    public void inject(AnnouncementDetailActivity activity) {
      injectAnnouncementDetailActivity(activity);
    }

    /**
     * Private, created only through its factory, which checks the activity for null first.
     */
    private AnnouncementDetailSubcomponentImpl(AppComponentImpl component,
        AnnouncementDetailActivityModule announcementDetailActivityModule,
        ActivityModule activityModule, AnnouncementDetailActivity activity) {
      this.component = component;
      initialize(announcementDetailActivityModule, activityModule, activity);
    }
  }
}
