/*
 * Wires the dependency graphs that the app's activities, fragments and notification service
 * receive. Each Factory class keeps the parent AppComponentImpl, null-checks the Android object
 * passed to create, and builds a new subcomponent with fresh module objects, so every create call
 * yields a separate graph. The Impl classes hold one provider field per binding. Their
 * constructor's initialize step links those providers in dependency order and reads app-wide
 * bindings from the parent through static AppComponentImpl accessors. No bound object is built
 * until an inject call asks for the root presenter, and the activity Impls then write the data
 * source and presenter into the target's fields.
 */
package com.ixnonia.android.rider.dagger.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsActivity;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoActivity;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailActivity;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesActivity;
import com.ixnonia.android.rider.dashboard.DashboardActivity;
import com.ixnonia.android.rider.data.converter.TripPlanConverter;
import com.ixnonia.android.rider.data.converter.TripPlanConverter_Factory;
import com.ixnonia.android.rider.login.LoginActivity;
import com.ixnonia.android.rider.notifications.FirebaseNotificationService;
import com.ixnonia.android.rider.onboarding.OnboardingActivity;
import com.ixnonia.android.rider.onboarding.agencyselection.OnboardingAgencySelectionFragment;
import com.ixnonia.android.rider.onboarding.end.OnboardingEndFragment;
import com.ixnonia.android.rider.tripplanner.intrip.InTripActivity;
import com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsActivity;
import com.ixnonia.android.rider.util.RemoteConfigFlags;
import com.ixnonia.android.rider.util.RemoteConfigFlags_Factory;
import com.ixnonia.android.rider.util.TripTimeCalculator;
import com.ixnonia.android.rider.util.TripTimeCalculator_Factory;

import injection.BindFirebaseNotificationService;

import java.lang.ref.WeakReference;
import java.util.Objects;

import javax.inject.Provider;

/*
 * Generated Dagger component wiring: subcomponent factories and implementations
 * that inject the activities, fragments and services.
 */
public final class ActivitySubcomponents {
  /**
   * Builds the acknowledgements screen's graph. It holds only the parent component, so one factory
   * instance can create any number of independent subcomponents.
   */
  public static final class AcknowledgementsSubcomponentFactory implements injection.BindAcknowledgementsActivity.AcknowledgementsSubcomponent.Factory {
    /**
     * Parent component handed to every subcomponent this factory creates; the app-wide bindings
     * those subcomponents use are read from it.
     */
    private final AppComponentImpl appComponent;

    // The extra argument only selects this public constructor.
    public AcknowledgementsSubcomponentFactory(AppComponentImpl appComponent, int marker) {
      this(appComponent);
    }

    /**
     * Holds the only field assignment; the public overload forwards here, so construction logic
     * exists once per class.
     */
    private AcknowledgementsSubcomponentFactory(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public injection.BindAcknowledgementsActivity.AcknowledgementsSubcomponent create(AcknowledgementsActivity activity) {
      // A null activity stops here with NullPointerException, before any module object or
      // subcomponent is constructed.
      Objects.requireNonNull(activity);
      // Fresh module objects on every call mean that two calls with the same activity give two
      // distinct subcomponents, each with its own module instances. The trailing 0 selects the
      // public subcomponent constructor.
      return new AcknowledgementsSubcomponentImpl(appComponent, new activitymodules.AcknowledgementsActivityModule(), new injection.ActivityModule(), activity, 0);
    }
  }

  /**
   * Same shape as the acknowledgements factory. The subcomponent it builds takes only a screen
   * module and no injection.ActivityModule.
   */
  public static final class AgencyInfoSubcomponentFactory implements injection.BindAgencyInfoActivity.AgencyInfoSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    // The extra argument only selects this public constructor.
    public AgencyInfoSubcomponentFactory(AppComponentImpl appComponent, int marker) {
      this(appComponent);
    }

    private AgencyInfoSubcomponentFactory(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public injection.BindAgencyInfoActivity.AgencyInfoSubcomponent create(AgencyInfoActivity activity) {
      Objects.requireNonNull(activity);
      // Argument order must match the AgencyInfoSubcomponentImpl constructor: parent, screen
      // module, activity, then the 0 selector.
      return new AgencyInfoSubcomponentImpl(appComponent, new activitymodules.AgencyInfoActivityModule(), activity, 0);
    }
  }

  /**
   * Factory for the agency preference detail screen; like the agency info factory, it passes no
   * injection.ActivityModule.
   */
  public static final class AgencyPreferenceDetailSubcomponentFactory implements injection.BindAgencyPreferenceDetailActivity.AgencyPreferenceDetailSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    // The extra argument only selects this public constructor.
    public AgencyPreferenceDetailSubcomponentFactory(AppComponentImpl appComponent, int marker) {
      this(appComponent);
    }

    private AgencyPreferenceDetailSubcomponentFactory(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public injection.BindAgencyPreferenceDetailActivity.AgencyPreferenceDetailSubcomponent create(AgencyPreferenceDetailActivity activity) {
      Objects.requireNonNull(activity);
      // A new AgencyPreferenceDetailActivityModule per call keeps each created subcomponent's
      // module state separate.
      return new AgencyPreferenceDetailSubcomponentImpl(appComponent, new activitymodules.AgencyPreferenceDetailActivityModule(), activity, 0);
    }
  }

  /**
   * Factory for the agency preferences screen. Like acknowledgements, it supplies both a screen
   * module and an injection.ActivityModule.
   */
  public static final class AgencyPreferencesSubcomponentFactory implements injection.BindAgencyPreferencesActivity.AgencyPreferencesSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    // The extra argument only selects this public constructor.
    public AgencyPreferencesSubcomponentFactory(AppComponentImpl appComponent, int marker) {
      this(appComponent);
    }

    private AgencyPreferencesSubcomponentFactory(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public injection.BindAgencyPreferencesActivity.AgencyPreferencesSubcomponent create(AgencyPreferencesActivity activity) {
      Objects.requireNonNull(activity);
      // Each call builds both module objects fresh, so nothing module-level carries over between
      // preference screens.
      return new AgencyPreferencesSubcomponentImpl(appComponent, new activitymodules.AgencyPreferencesActivityModule(), new injection.ActivityModule(), activity, 0);
    }
  }

  /**
   * Graph for the in-trip screen. Its root InTripPresenter pulls in the model, map view,
   * navigator, stop adapter and event bus. The provider fields are filled once by initialize and
   * afterwards only read.
   */
  public static final class InTripSubcomponentImpl implements injection.BindInTripActivity.InTripSubcomponent {
    private final InTripSubcomponentImpl inTripSubcomponentImpl = this;
    private final AppComponentImpl appComponent;
    /**
     * Wraps the exact activity given to the constructor; base activity, context, weak context,
     * Activity and FragmentManager-style bindings below are all derived from it.
     */
    private daggerinternal.Provider<InTripActivity> inTripActivityProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.base.BaseActivity> baseActivityProvider;
    private daggerinternal.Provider<Context> contextProvider;
    /**
     * The three table providers feed tripPlannerDatabaseProvider and are scoped to this
     * subcomponent.
     */
    private daggerinternal.Provider<com.ixnonia.android.rider.db.TripPlanTable> tripPlanTableProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.db.PlaceTable> placeTableProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.db.TripPlanLookupTable> tripPlanLookupTableProvider;
    /**
     * Not scoped, unlike the tables it is built from.
     */
    private daggerinternal.Provider<com.ixnonia.android.rider.db.TripPlannerDatabase> tripPlannerDatabaseProvider;
    private daggerinternal.Provider<TripTimeCalculator> timeCalculatorProvider;
    /**
     * Held in a SingleCheck rather than a DoubleCheck; initialize sets it up by hand.
     */
    private daggerinternal.Provider<com.ixnonia.android.rider.util.DistanceCalculator> distanceCalculatorProvider;
    /**
     * Feeds both TripPlanConverter and InTripModel; because it is scoped, both receive the same
     * formatter.
     */
    private daggerinternal.Provider<com.ixnonia.android.rider.tripplanner.intrip.TripInstructionFormatter> tripPlanFormatterProvider;
    private daggerinternal.Provider<TripPlanConverter> tripPlanConverterProvider;
    /**
     * One EventBus per subcomponent, passed to SensorSource, InTripMapView and InTripPresenter.
     */
    private daggerinternal.Provider<events.EventBus> eventBusProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.sensors.SensorSource> sensorSourceProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.util.DrawableUtils> drawableUtilsProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.tripplanner.intrip.LegStyle.LegStyleFactory> legStyleFactoryProvider;
    private daggerinternal.Provider<WeakReference<Context>> weakContextProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.util.PermissionChecker> permissionCheckerProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.util.AlightAlertManager> alightAlertManagerProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.tripplanner.intrip.InTripModel> inTripModelProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.tripplanner.intrip.InTripMapView> inTripMapViewProvider;
    private daggerinternal.Provider<Activity> activityProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.util.Navigator> navigatorProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.tripplanner.intrip.TripStopsAdapter> tripStopsAdapterProvider;
    /**
     * Root binding; injectInTripActivity reads it.
     */
    private daggerinternal.Provider<com.ixnonia.android.rider.tripplanner.intrip.InTripPresenter> inTripPresenterProvider;

    // The extra argument only selects this public constructor.
    public InTripSubcomponentImpl(AppComponentImpl appComponent, activitymodules.InTripActivityModule inTripActivityModuleParam, injection.ActivityModule activityModuleParam, InTripActivity inTripActivityParam, int marker) {
      this(appComponent, inTripActivityModuleParam, activityModuleParam, inTripActivityParam);
    }

    /**
     * Only appComponent is kept as a field; the modules and the activity are consumed by
     * initialize.
     */
    private InTripSubcomponentImpl(AppComponentImpl appComponent, activitymodules.InTripActivityModule inTripActivityModuleParam, injection.ActivityModule activityModuleParam, InTripActivity inTripActivityParam) {
      this.appComponent = appComponent;

      // Must follow the appComponent assignment, because initialize passes that field to every
      // AppComponentImpl accessor.
      initialize(inTripActivityModuleParam, activityModuleParam, inTripActivityParam);

    }

    /**
     * Order matters. Each factory receives the value its input fields hold at that moment, so a
     * field must be assigned before it is passed on. Moving the baseActivityProvider line below
     * contextProvider, for example, would hand null to the context factory. Apart from the
     * activity wrapper, nothing is built eagerly; objects come into being on the first get.
     */
    private void initialize(final activitymodules.InTripActivityModule inTripActivityModuleParam, final injection.ActivityModule activityModuleParam, final InTripActivity inTripActivityParam) {
      this.inTripActivityProvider = daggerinternal.InstanceFactory.create(inTripActivityParam);
      // DoubleCheck makes the module's base-activity method run at most once per subcomponent, so
      // every consumer sees the same BaseActivity.
      this.baseActivityProvider = daggerinternal.DoubleCheck.provider(activitymodules.InTripActivityModule_ProvideBaseActivityFactory.create(inTripActivityModuleParam, inTripActivityProvider));
      this.contextProvider = daggerinternal.DoubleCheck.provider(injection.ActivityModule_ProvideContextFactory.create(activityModuleParam, baseActivityProvider));
      // TripPlanTable reads the parent's database provider, while the place and lookup tables take
      // no inputs.
      this.tripPlanTableProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.db.TripPlanTable_Factory.create(AppComponentImpl.getDatabaseProvider(appComponent)));
      this.placeTableProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.db.PlaceTable_Factory.create());
      this.tripPlanLookupTableProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.db.TripPlanLookupTable_Factory.create());
      // Unwrapped, so each get builds a new TripPlannerDatabase. Every such database still
      // receives the same three scoped table instances.
      this.tripPlannerDatabaseProvider = com.ixnonia.android.rider.db.TripPlannerDatabase_Factory.create(AppComponentImpl.getContextProvider(appComponent), tripPlanTableProvider, placeTableProvider, tripPlanLookupTableProvider);
      // This TripTimeCalculator belongs to the in-trip graph only;
      // TripOptionsActivitySubcomponentImpl creates its own.
      this.timeCalculatorProvider = daggerinternal.DoubleCheck.provider(TripTimeCalculator_Factory.create());
      // Single-check scoping for the distance calculator.
      com.ixnonia.android.rider.util.DistanceCalculator_Factory distanceCalculatorFactory = com.ixnonia.android.rider.util.DistanceCalculator_Factory.create(AppComponentImpl.getContextProvider(appComponent));
      // Checks the factory before it is stored in the SingleCheck, whose fields are set directly
      // below instead of through a static helper.
      Objects.requireNonNull(distanceCalculatorFactory);
      // Starting from the UNINITIALIZED sentinel makes the first get call the factory and cache
      // the result. SingleCheck does this without locking, so concurrent first calls may each run
      // the factory, whereas the DoubleCheck providers here synchronise.
      daggerinternal.SingleCheck singleCheck = new daggerinternal.SingleCheck<>();
      singleCheck.instance = daggerinternal.SingleCheck.UNINITIALIZED;
      singleCheck.provider = distanceCalculatorFactory;
      this.distanceCalculatorProvider = singleCheck;
      // The formatter takes the single-checked distance calculator plus the parent's preferences.
      this.tripPlanFormatterProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.tripplanner.intrip.TripInstructionFormatter_Factory.create(distanceCalculatorProvider, AppComponentImpl.getPreferencesProvider(appComponent)));
      // The converter mixes local bindings (base activity, time calculator, formatter) with four
      // parent bindings: cookie, store and repository providers.
      this.tripPlanConverterProvider = daggerinternal.DoubleCheck.provider(TripPlanConverter_Factory.create(baseActivityProvider, timeCalculatorProvider, tripPlanFormatterProvider, AppComponentImpl.getCookieProvider(appComponent), AppComponentImpl.getStoreProvider(appComponent), AppComponentImpl.getRepositoryProvider(appComponent)));
      // The event bus factory needs only the module, not the activity, so it could sit anywhere
      // before its first consumer.
      this.eventBusProvider = daggerinternal.DoubleCheck.provider(injection.ActivityModule_ProvideEventBusFactory.create(activityModuleParam));
      // Not scoped: each get yields a new SensorSource, and all of them receive the one shared
      // bus.
      this.sensorSourceProvider = com.ixnonia.android.rider.sensors.SensorSource_Factory.create(AppComponentImpl.getContextProvider(appComponent), eventBusProvider);
      this.drawableUtilsProvider = com.ixnonia.android.rider.util.DrawableUtils_Factory.create(AppComponentImpl.getContextProvider(appComponent));
      // Also unscoped; drawableUtilsProvider is passed as a provider, so the style factory can
      // obtain DrawableUtils on demand.
      this.legStyleFactoryProvider = com.ixnonia.android.rider.tripplanner.intrip.LegStyleFactory_Factory.create(AppComponentImpl.getRepositoryProvider(appComponent), drawableUtilsProvider);
      // The weak context is derived from the base activity and scoped. PermissionChecker receives
      // this reference, not a strong context.
      this.weakContextProvider = daggerinternal.DoubleCheck.provider(injection.ActivityModule_ProvideWeakContextFactory.create(activityModuleParam, baseActivityProvider));
      this.permissionCheckerProvider = com.ixnonia.android.rider.util.PermissionChecker_Factory.create(weakContextProvider);
      // AlightAlertManager gets the strong context provider alongside the permission checker and
      // three parent bindings.
      this.alightAlertManagerProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.util.AlightAlertManager_Factory.create(contextProvider, AppComponentImpl.getMapProvider(appComponent), AppComponentImpl.getAlertConfigProvider(appComponent), permissionCheckerProvider, AppComponentImpl.getPreferencesProvider(appComponent)));
      // Largest node. A first inTripPresenterProvider.get() reaches here and builds, in turn, the
      // context, database, converter, formatter, SensorSource, LegStyleFactory and alert manager.
      // It also reads the repository, location and presenter providers from the parent.
      this.inTripModelProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.tripplanner.intrip.InTripModel_Factory.create(contextProvider, AppComponentImpl.getRepositoryProvider(appComponent), tripPlannerDatabaseProvider, tripPlanConverterProvider, tripPlanFormatterProvider, sensorSourceProvider, AppComponentImpl.getLocationProvider(appComponent), AppComponentImpl.getPresenterProvider(appComponent), legStyleFactoryProvider, alightAlertManagerProvider));
      // The map view shares the base activity and event bus with the rest of the graph and takes
      // the distance formatter from the parent.
      this.inTripMapViewProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.tripplanner.intrip.InTripMapView_Factory.create(baseActivityProvider, AppComponentImpl.getCookieProvider(appComponent), AppComponentImpl.getDistanceFormatter(appComponent), eventBusProvider));
      // Plain Activity binding derived from the base activity; Navigator is its only user here.
      this.activityProvider = daggerinternal.DoubleCheck.provider(injection.ActivityModule_ProvideActivityFactory.create(activityModuleParam, baseActivityProvider));
      this.navigatorProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.util.Navigator_Factory.create(activityProvider));
      // Unscoped; the adapter depends only on the parent's repository provider.
      this.tripStopsAdapterProvider = com.ixnonia.android.rider.tripplanner.intrip.TripStopsAdapter_Factory.create(AppComponentImpl.getRepositoryProvider(appComponent));
      // The cast through the raw Provider type converts the field to the javax.inject.Provider
      // form the factory parameter declares. Only the raw interface is checked at runtime, not the
      // type argument.
      this.inTripPresenterProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.tripplanner.intrip.InTripPresenter_Factory.create(inTripModelProvider, inTripMapViewProvider, navigatorProvider,
          (Provider<com.ixnonia.android.rider.tripplanner.intrip.TripStopsAdapter>) (Provider) tripStopsAdapterProvider, eventBusProvider, AppComponentImpl.getPresenterProvider(appComponent), AppComponentImpl.getCookieProvider(appComponent),
          AppComponentImpl.getDistanceFormatter(appComponent)));
    }

    @Override
    public void inject(InTripActivity inTripActivity) {
      // The helper's return value is discarded; this override just satisfies the subcomponent
      // interface.
      injectInTripActivity(inTripActivity);
    }

    /**
     * Writes into the activity's fields, then returns the same instance.
     */
    private InTripActivity injectInTripActivity(InTripActivity instance) {
      // The base-class data source goes in first. The cast throws ClassCastException if the parent
      // provider yields a different type.
      com.ixnonia.android.rider.base.BaseActivityMembersInjector.injectSource(instance, (com.ixnonia.android.rider.sources.ActivityDataSource) AppComponentImpl.getActivityDataSourceProvider(appComponent).get());
      // The first call builds the whole presenter graph. A second inject on this subcomponent
      // receives the same presenter, because its provider is DoubleCheck-scoped.
      com.ixnonia.android.rider.tripplanner.intrip.InTripActivityInjector.injectPresenter(instance, inTripPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Graph for the trip options screen. The root TripOptionsPresenter combines a model over
   * TripOptionsStore with the view, Navigator, list adapter, PlaceSearch and ErrorDialogPresenter.
   * Unlike the in-trip graph, it uses no event bus or database.
   */
  public static final class TripOptionsActivitySubcomponentImpl implements injection.BindTripOptionsActivity.TripOptionsSubcomponent {
    private final TripOptionsActivitySubcomponentImpl tripOptionsActivitySubcomponentImpl = this;
    private final AppComponentImpl appComponent;
    /**
     * Shared by TripPlanFormatter and TripOptionsStore, which therefore receive the same
     * calculator.
     */
    private daggerinternal.Provider<TripTimeCalculator> timeCalculatorProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.card.ondemandtripoption.TripOptionModel> tripOptionModelProvider;
    private daggerinternal.Provider<TripOptionsActivity> tripOptionsActivityProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.base.BaseActivity> baseActivityProvider;
    private daggerinternal.Provider<Activity> activityProvider;
    /**
     * Shared by the on-demand card factory, the transit presenter factory and
     * TripOptionsPresenter.
     */
    private daggerinternal.Provider<com.ixnonia.android.rider.util.Navigator> navigatorProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.card.ondemandtripoption.OnDemandTripOptionCardFactory> onDemandTripOptionCardFactoryProvider;
    /**
     * A card-package TripPlanFormatter, a different type from the in-trip TripInstructionFormatter
     * held in a field of the same name there.
     */
    private daggerinternal.Provider<com.ixnonia.android.rider.card.transittripoption.TripPlanFormatter> tripPlanFormatterProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.card.transittripoption.TripOptionPresenterFactory> tripOptionPresenterFactoryProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsStore> tripOptionsStoreProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsModel> tripOptionsModelProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.util.DrawableUtils> drawableUtilsProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsView> tripOptionsViewProvider;
    private daggerinternal.Provider<Resources> resourcesProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsAdapter> tripOptionsAdapterProvider;
    /**
     * Passed to both PlaceSearch and ErrorDialogPresenter, so they share one weak reference.
     */
    private daggerinternal.Provider<WeakReference<Context>> weakContextProvider;
    private daggerinternal.Provider<places.PlaceSearch> placeSearchProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.util.ErrorDialogPresenter> errorDialogPresenterProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsPresenter> tripOptionsPresenterProvider;

    // The extra argument only selects this public constructor.
    public TripOptionsActivitySubcomponentImpl(AppComponentImpl appComponent, activitymodules.TripOptionsActivityModule tripOptionsActivityModuleParam, injection.ActivityModule activityModuleParam, TripOptionsActivity tripOptionsActivityParam, int marker) {
      this(appComponent, tripOptionsActivityModuleParam, activityModuleParam, tripOptionsActivityParam);
    }

    /**
     * Stores the parent before initialize, which reads it through the AppComponentImpl accessors.
     */
    private TripOptionsActivitySubcomponentImpl(AppComponentImpl appComponent, activitymodules.TripOptionsActivityModule tripOptionsActivityModuleParam, injection.ActivityModule activityModuleParam, TripOptionsActivity tripOptionsActivityParam) {
      this.appComponent = appComponent;

      initialize(tripOptionsActivityModuleParam, activityModuleParam, tripOptionsActivityParam);

    }

    /**
     * The two providers that need no activity come first and the activity wrapper follows, but the
     * same rule holds: each field is set before it is passed to a later factory.
     */
    private void initialize(final activitymodules.TripOptionsActivityModule tripOptionsActivityModuleParam, final injection.ActivityModule activityModuleParam, final TripOptionsActivity tripOptionsActivityParam) {
      this.timeCalculatorProvider = daggerinternal.DoubleCheck.provider(TripTimeCalculator_Factory.create());
      // TripOptionModel reads only parent bindings (repository and preferences), so it can be set
      // up before the activity wrapper.
      this.tripOptionModelProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.card.ondemandtripoption.TripOptionModel_Factory.create(AppComponentImpl.getRepositoryProvider(appComponent), AppComponentImpl.getPreferencesProvider(appComponent)));
      this.tripOptionsActivityProvider = daggerinternal.InstanceFactory.create(tripOptionsActivityParam);
      this.baseActivityProvider = daggerinternal.DoubleCheck.provider(activitymodules.TripOptionsActivityModule_ProvideBaseActivityFactory.create(tripOptionsActivityModuleParam, tripOptionsActivityProvider));
      this.activityProvider = daggerinternal.DoubleCheck.provider(injection.ActivityModule_ProvideActivityFactory.create(activityModuleParam, baseActivityProvider));
      this.navigatorProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.util.Navigator_Factory.create(activityProvider));
      // The card factory needs both the TripOptionModel and the activity-derived Navigator, so it
      // must follow both.
      this.onDemandTripOptionCardFactoryProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.card.ondemandtripoption.OnDemandTripOptionCardFactory_Factory.create(tripOptionModelProvider, navigatorProvider));
      // The scheduler comes from the parent through provideScheduler, beside the preferences and
      // repository providers.
      this.tripPlanFormatterProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.card.transittripoption.TripPlanFormatter_Factory.create(AppComponentImpl.getPreferencesProvider(appComponent), timeCalculatorProvider, AppComponentImpl.provideScheduler(appComponent), AppComponentImpl.getRepositoryProvider(appComponent)));
      this.tripOptionPresenterFactoryProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.card.transittripoption.TripOptionPresenterFactory_Factory.create(tripPlanFormatterProvider, navigatorProvider));
      // The store takes six parent bindings and then three local ones: the time calculator and the
      // two card factories. TripOptionsModel below takes only this store.
      this.tripOptionsStoreProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsStore_Factory.create(AppComponentImpl.getUtilProvider(appComponent), AppComponentImpl.getLocationProvider(appComponent), AppComponentImpl.getPresenterProvider(appComponent), AppComponentImpl.getBusProvider(appComponent), AppComponentImpl.getPreferencesProvider(appComponent), AppComponentImpl.getSettingsStore(appComponent), timeCalculatorProvider, onDemandTripOptionCardFactoryProvider, tripOptionPresenterFactoryProvider));
      this.tripOptionsModelProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsModel_Factory.create(tripOptionsStoreProvider));
      // Unscoped; the view obtains DrawableUtils through this provider.
      this.drawableUtilsProvider = com.ixnonia.android.rider.util.DrawableUtils_Factory.create(AppComponentImpl.getContextProvider(appComponent));
      this.tripOptionsViewProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsView_Factory.create(baseActivityProvider, AppComponentImpl.getRepositoryProvider(appComponent), drawableUtilsProvider));
      // Resources are derived from the base activity and scoped; the adapter is their only user.
      this.resourcesProvider = daggerinternal.DoubleCheck.provider(injection.ActivityModule_ProvideResourcesFactory.create(activityModuleParam, baseActivityProvider));
      this.tripOptionsAdapterProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsAdapter_Factory.create(resourcesProvider));
      this.weakContextProvider = daggerinternal.DoubleCheck.provider(injection.ActivityModule_ProvideWeakContextFactory.create(activityModuleParam, baseActivityProvider));
      // Unscoped: each get builds a new PlaceSearch over the shared weak context and the parent
      // preferences.
      this.placeSearchProvider = places.PlaceSearch_Factory.create(weakContextProvider, AppComponentImpl.getPreferencesProvider(appComponent));
      this.errorDialogPresenterProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.util.ErrorDialogPresenter_Factory.create(weakContextProvider, AppComponentImpl.getRouteProvider(appComponent)));
      // Root binding; all six inputs are fields set above.
      this.tripOptionsPresenterProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsPresenter_Factory.create(tripOptionsModelProvider, tripOptionsViewProvider, navigatorProvider, tripOptionsAdapterProvider, placeSearchProvider, errorDialogPresenterProvider));
    }

    @Override
    public void inject(TripOptionsActivity tripOptionsActivity) {
      injectTripOptionsActivity(tripOptionsActivity);
    }

    private TripOptionsActivity injectTripOptionsActivity(TripOptionsActivity instance) {
      // Same order as the in-trip screen: the base-class source first, then the screen presenter.
      com.ixnonia.android.rider.base.BaseActivityMembersInjector.injectSource(instance, (com.ixnonia.android.rider.sources.ActivityDataSource) AppComponentImpl.getActivityDataSourceProvider(appComponent).get());
      // The first get builds the store, card factories, view and search objects lazily; later
      // injects reuse the scoped presenter.
      com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsActivityMembersInjector.injectPresenter(instance, tripOptionsPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Factory for the login screen; it supplies a screen module and an injection.ActivityModule.
   */
  public static final class LoginSubcomponentFactory implements injection.BindLoginActivity.LoginSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    // The extra argument only selects this public constructor.
    public LoginSubcomponentFactory(AppComponentImpl appComponent, int marker) {
      this(appComponent);
    }

    private LoginSubcomponentFactory(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public injection.BindLoginActivity.LoginSubcomponent create(LoginActivity activity) {
      Objects.requireNonNull(activity);
      // Fresh modules per call, with the 0 argument selecting LoginSubcomponentImpl's public
      // constructor.
      return new LoginSubcomponentImpl(appComponent, new activitymodules.LoginActivityModule(), new injection.ActivityModule(), activity, 0);
    }
  }

  /**
   * Graph for the dashboard. Its root is DashboardPresenter, and the activity also receives an
   * Analytics object directly.
   */
  public static final class DashboardActivitySubcomponent implements injection.BindDashboardActivity.DashboardSubcomponent {
    private final DashboardActivitySubcomponent dashboardActivitySubcomponent = this;
    private final AppComponentImpl appComponent;
    /**
     * Unscoped: each get returns a new ColorResolver, so the state mapper and the view are not
     * bound to share one.
     */
    private daggerinternal.Provider<com.ixnonia.android.rider.util.ColorResolver> colorResolverProvider;
    private daggerinternal.Provider<DashboardActivity> dashboardActivityProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.base.BaseActivity> baseActivityProvider;
    private daggerinternal.Provider<Activity> activityProvider;
    /**
     * Scoped, so the mapper, view model and presenter all see one ActivityPermissionHelper.
     */
    private daggerinternal.Provider<com.ixnonia.android.rider.util.ActivityPermissionHelper> activityPermissionHelperProvider;
    /**
     * Unscoped; it is consumed only by the scoped view model.
     */
    private daggerinternal.Provider<com.ixnonia.android.rider.dashboard.DashboardStateMapper> dashboardStateMapperProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.db.TripPlanTable> tripPlanTableProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.db.PlaceTable> placeTableProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.db.TripPlanLookupTable> tripPlanLookupTableProvider;
    /**
     * Unscoped over scoped tables, as in the in-trip graph.
     */
    private daggerinternal.Provider<com.ixnonia.android.rider.db.TripPlannerDatabase> tripPlannerDatabaseProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.dashboard.DashboardViewModel> dashboardViewModelProvider;
    private daggerinternal.Provider<androidx.fragment.app.FragmentManager> fragmentManagerProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.dashboard.DashboardView> dashboardViewProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.util.Navigator> navigatorProvider;
    /**
     * Reads the parent's service provider and is not scoped.
     */
    private daggerinternal.Provider<RemoteConfigFlags> remoteConfigFlagsProvider;
    private daggerinternal.Provider<com.ixnonia.android.rider.dashboard.DashboardPresenter> dashboardPresenterProvider;

    // The extra argument only selects this public constructor.
    public DashboardActivitySubcomponent(AppComponentImpl appComponent, activitymodules.DashboardActivityModule dashboardActivityModuleParam, injection.ActivityModule activityModuleParam, DashboardActivity dashboardActivityParam, int marker) {
      this(appComponent, dashboardActivityModuleParam, activityModuleParam, dashboardActivityParam);
    }

    /**
     * Stores the parent before initialize reads it.
     */
    private DashboardActivitySubcomponent(AppComponentImpl appComponent, activitymodules.DashboardActivityModule dashboardActivityModuleParam, injection.ActivityModule activityModuleParam, DashboardActivity dashboardActivityParam) {
      this.appComponent = appComponent;

      initialize(dashboardActivityModuleParam, activityModuleParam, dashboardActivityParam);

    }

    /**
     * Providers with no activity input come first. Everything derived from the activity follows
     * the wrapper and base-activity lines, and each field is assigned before it is passed on.
     */
    private void initialize(final activitymodules.DashboardActivityModule dashboardActivityModuleParam, final injection.ActivityModule activityModuleParam, final DashboardActivity dashboardActivityParam) {
      this.colorResolverProvider = com.ixnonia.android.rider.util.ColorResolver_Factory.create(AppComponentImpl.getContextProvider(appComponent));
      this.dashboardActivityProvider = daggerinternal.InstanceFactory.create(dashboardActivityParam);
      this.baseActivityProvider = daggerinternal.DoubleCheck.provider(activitymodules.DashboardActivityModule_ProvideBaseActivityFactory.create(dashboardActivityModuleParam, dashboardActivityProvider));
      this.activityProvider = daggerinternal.DoubleCheck.provider(injection.ActivityModule_ProvideActivityFactory.create(activityModuleParam, baseActivityProvider));
      this.activityPermissionHelperProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.util.ActivityPermissionHelper_Factory.create(activityProvider));
      this.dashboardStateMapperProvider = com.ixnonia.android.rider.dashboard.DashboardStateMapper_Factory.create(colorResolverProvider, AppComponentImpl.getPreferencesProvider(appComponent), AppComponentImpl.getAnalyticsProvider(appComponent), activityPermissionHelperProvider);
      this.tripPlanTableProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.db.TripPlanTable_Factory.create(AppComponentImpl.getDatabaseProvider(appComponent)));
      this.placeTableProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.db.PlaceTable_Factory.create());
      this.tripPlanLookupTableProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.db.TripPlanLookupTable_Factory.create());
      this.tripPlannerDatabaseProvider = com.ixnonia.android.rider.db.TripPlannerDatabase_Factory.create(AppComponentImpl.getContextProvider(appComponent), tripPlanTableProvider, placeTableProvider, tripPlanLookupTableProvider);
      // The view model takes eight inputs. The DateTimeHelper argument is a new, unwrapped factory
      // created inline, so no DateTimeHelper instance is cached by this subcomponent.
      this.dashboardViewModelProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.dashboard.DashboardViewModel_Factory.create(dashboardStateMapperProvider, AppComponentImpl.getPresenterProvider(appComponent), activityPermissionHelperProvider, tripPlannerDatabaseProvider, AppComponentImpl.getAnalyticsProvider(appComponent), AppComponentImpl.getSourcesProvider(appComponent), AppComponentImpl.getTimeProvider(appComponent),
          (Provider<com.ixnonia.android.rider.util.DateTimeHelper>) (Provider) com.ixnonia.android.rider.util.DateTimeHelper_Factory.create()));
      // FragmentManager is derived from the base activity; DashboardView is its only user.
      this.fragmentManagerProvider = daggerinternal.DoubleCheck.provider(injection.ActivityModule_ProvideFragmentManagerFactory.create(activityModuleParam, baseActivityProvider));
      this.dashboardViewProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.dashboard.DashboardView_Factory.create(baseActivityProvider, fragmentManagerProvider, colorResolverProvider, AppComponentImpl.getPreferencesProvider(appComponent)));
      this.navigatorProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.util.Navigator_Factory.create(activityProvider));
      this.remoteConfigFlagsProvider = RemoteConfigFlags_Factory.create(AppComponentImpl.getServiceProvider(appComponent));
      // A second, separate DateTimeHelper factory is created for the presenter, so the presenter
      // and the view model use different factory objects.
      this.dashboardPresenterProvider = daggerinternal.DoubleCheck.provider(com.ixnonia.android.rider.dashboard.DashboardPresenter_Factory.create(dashboardViewModelProvider, dashboardViewProvider, navigatorProvider, AppComponentImpl.getPresenterProvider(appComponent), activityPermissionHelperProvider, AppComponentImpl.getAnalyticsProvider(appComponent), AppComponentImpl.getSourcesProvider(appComponent),
          (Provider<com.ixnonia.android.rider.util.DateTimeHelper>) (Provider) com.ixnonia.android.rider.util.DateTimeHelper_Factory.create(),
          remoteConfigFlagsProvider));
    }

    @Override
    public void inject(DashboardActivity dashboardActivity) {
      injectDashboardActivity(dashboardActivity);
    }

    private DashboardActivity injectDashboardActivity(DashboardActivity instance) {
      // Base-class source first, then the presenter, then analytics; each cast throws
      // ClassCastException if a parent provider yields another type.
      com.ixnonia.android.rider.base.BaseActivityMembersInjector.injectSource(instance, (com.ixnonia.android.rider.sources.ActivityDataSource) AppComponentImpl.getActivityDataSourceProvider(appComponent).get());
      com.ixnonia.android.rider.dashboard.DashboardActivityMembersInjector.injectPresenter(instance, dashboardPresenterProvider.get());
      // Analytics is read from the parent at each inject rather than stored in a field of this
      // subcomponent.
      com.ixnonia.android.rider.dashboard.DashboardActivityMembersInjector.injectAnalytics(instance, (analytics.Analytics) AppComponentImpl.getAnalyticsProvider(appComponent).get());
      return instance;
    }
  }

  /**
   * Factory for onboarding; it passes only an OnboardingActivityModule, with no
   * injection.ActivityModule.
   */
  public static final class OnboardingSubcomponentFactory implements injection.BindOnboardingActivity.OnboardingSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    // The extra argument only selects this public constructor.
    public OnboardingSubcomponentFactory(AppComponentImpl appComponent, int marker) {
      this(appComponent);
    }

    private OnboardingSubcomponentFactory(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public injection.BindOnboardingActivity.OnboardingSubcomponent create(OnboardingActivity activity) {
      Objects.requireNonNull(activity);
      // The built object is an OnboardingActivitySubcomponentImpl, returned as the interface type
      // the create method declares.
      return new OnboardingActivitySubcomponentImpl(appComponent, new activitymodules.OnboardingActivityModule(), activity, 0);
    }
  }

  /**
   * Builds a fragment-level graph, seeded with the DashboardMe fragment itself.
   */
  public static final class DashboardMeSubcomponentFactory implements injection.BindDashboardMeFragment.DashboardMeSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    // The extra argument only selects this public constructor.
    public DashboardMeSubcomponentFactory(AppComponentImpl appComponent, int marker) {
      this(appComponent);
    }

    private DashboardMeSubcomponentFactory(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public injection.BindDashboardMeFragment.DashboardMeSubcomponent create(com.ixnonia.android.rider.dashboard.me.DashboardMeFragment fragment) {
      Objects.requireNonNull(fragment);
      // A fragment subcomponent still gets a fresh injection.ActivityModule beside the DashboardMe
      // module.
      return new MeFragmentSubcomponentImpl(appComponent, new fragmentmodules.DashboardMeModule(), new injection.ActivityModule(), fragment, 0);
    }
  }

  /**
   * Factory for the on-demand dashboard fragment, with the same module pairing as DashboardMe.
   */
  public static final class OnDemandFragmentSubcomponentFactory implements injection.BindOnDemandFragment.DashboardOnDemandSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    // The extra argument only selects this public constructor.
    public OnDemandFragmentSubcomponentFactory(AppComponentImpl appComponent, int marker) {
      this(appComponent);
    }

    private OnDemandFragmentSubcomponentFactory(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public injection.BindOnDemandFragment.DashboardOnDemandSubcomponent create(com.ixnonia.android.rider.dashboard.ondemand.OnDemandFragment fragment) {
      Objects.requireNonNull(fragment);
      // Null fragments are rejected above; each call builds new DashboardOnDemandModule and
      // ActivityModule objects.
      return new OnDemandFragmentSubcomponentImpl(appComponent, new fragmentmodules.DashboardOnDemandModule(), new injection.ActivityModule(), fragment, 0);
    }
  }

  /**
   * Fragment factory that passes only its own module, with no injection.ActivityModule.
   */
  public static final class OnboardingAgencySelectionFragmentSubcomponentFactory implements injection.BindOnboardingAgencySelectionFragment.OnboardingAgencySelectionFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    // The extra argument only selects this public constructor.
    public OnboardingAgencySelectionFragmentSubcomponentFactory(AppComponentImpl appComponent, int marker) {
      this(appComponent);
    }

    private OnboardingAgencySelectionFragmentSubcomponentFactory(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public injection.BindOnboardingAgencySelectionFragment.OnboardingAgencySelectionFragmentSubcomponent create(OnboardingAgencySelectionFragment fragment) {
      Objects.requireNonNull(fragment);
      // The argument order must match the OnboardingAgencySelectionFragmentSubcomponentImpl
      // constructor: parent, module, fragment, selector.
      return new OnboardingAgencySelectionFragmentSubcomponentImpl(appComponent, new fragmentmodules.OnboardingAgencySelectionFragmentModule(), fragment, 0);
    }
  }

  /**
   * Factory for the final onboarding fragment; like agency selection, it uses only its own module.
   */
  public static final class OnboardingEndFragmentSubcomponentFactory implements injection.BindOnboardingEndFragment.OnboardingEndFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    // The extra argument only selects this public constructor.
    public OnboardingEndFragmentSubcomponentFactory(AppComponentImpl appComponent, int marker) {
      this(appComponent);
    }

    private OnboardingEndFragmentSubcomponentFactory(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public injection.BindOnboardingEndFragment.OnboardingEndFragmentSubcomponent create(OnboardingEndFragment fragment) {
      Objects.requireNonNull(fragment);
      return new OnboardingEndFragmentSubcomponentImpl(appComponent, new fragmentmodules.OnboardingEndFragmentModule(), fragment, 0);
    }
  }

  /**
   * Factory for the notification service; it builds no module at all.
   */
  public static final class FirebaseNotificationServiceSubcomponentFactory implements BindFirebaseNotificationService.FirebaseNotificationServiceSubcomponent.Factory {
    private final AppComponentImpl appComponent;

    // The extra argument only selects this public constructor.
    public FirebaseNotificationServiceSubcomponentFactory(AppComponentImpl appComponent, int marker) {
      this(appComponent);
    }

    private FirebaseNotificationServiceSubcomponentFactory(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public BindFirebaseNotificationService.FirebaseNotificationServiceSubcomponent create(FirebaseNotificationService service) {
      Objects.requireNonNull(service);
      // Only the parent and the service are passed, because the service's graph has no local
      // providers.
      return new FirebaseNotificationServiceSubcomponentImpl(appComponent, service, 0);
    }
  }

  /**
   * Has no provider fields. The one dependency is read from the parent component each time inject
   * runs.
   */
  public static final class FirebaseNotificationServiceSubcomponentImpl implements BindFirebaseNotificationService.FirebaseNotificationServiceSubcomponent {
    private final FirebaseNotificationServiceSubcomponentImpl firebaseNotificationServiceSubcomponentImpl = this;
    private final AppComponentImpl appComponent;

    // The extra argument only selects this public constructor.
    public FirebaseNotificationServiceSubcomponentImpl(AppComponentImpl appComponent, FirebaseNotificationService service, int marker) {
      this(appComponent, service);
    }

    /**
     * The service argument is not stored; the target arrives again through inject.
     */
    private FirebaseNotificationServiceSubcomponentImpl(AppComponentImpl appComponent, FirebaseNotificationService service) {
      this.appComponent = appComponent;

    }

    @Override
    public void inject(FirebaseNotificationService service) {
      injectFirebaseNotificationService(service);
    }

    private FirebaseNotificationService injectFirebaseNotificationService(FirebaseNotificationService instance) {
      // The NotificationsManager is fetched from the parent on every call. The cast throws
      // ClassCastException if that provider yields another type.
      com.ixnonia.android.rider.notifications.FirebaseNotificationServiceMembersInjector.injectService(instance, (com.ixnonia.android.rider.notifications.NotificationsManager) AppComponentImpl.getNotificationsManager(appComponent).get());
      return instance;
    }
  }
}
