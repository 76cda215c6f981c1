/*
 * Builds the object graphs that give each screen, fragment and the notification service its
 * dependencies, using Dagger's internal provider types. ComponentBuilder assembles the
 * application-level component from three modules. The small builder classes each take one screen
 * instance, reject null, and construct the matching subcomponent with freshly created modules.
 * Each screen subcomponent wires its providers in its constructor through initialize, chaining
 * factories from the given activity and from providers exposed by ApplicationComponentImpl. The
 * wired objects are only created when inject runs: it sets the accounts source on the base
 * activity and then asks for the presenter, which pulls the whole chain into existence.
 */
package com.ixnonia.android.rider.dagger.components;

import activitymodules.AcknowledgementsActivityFactory;
import activitymodules.AcknowledgementsActivityModule;
import activitymodules.AgencyInfoActivityModule;
import activitymodules.AgencyPreferenceDetailActivityModule;
import activitymodules.AnnouncementDetailActivityModule;
import activitymodules.AnnouncementsActivityModule;
import activitymodules.FeedbackActivityModule;
import activitymodules.RideConfigActivityFactory;
import activitymodules.RideConfigActivityModule;
import activitymodules.RideDetailActivityFactory;
import activitymodules.RideDetailActivityModule;
import activitymodules.RideHistoryActivityFactory;
import activitymodules.RideHistoryActivityModule;
import di.AcknowledgementsSubcomponent;
import di.ActivityContextProviders;
import di.ActivityModule;
import di.ActivityProviders;
import di.ActivityResourcesProviders;
import di.AgencyInfoSubcomponent;
import di.AgencyPreferenceDetailSubcomponent;
import di.AnnouncementDetailSubcomponent;
import di.AnnouncementsSubcomponent;
import app.di2.AppModule;
import app.di2.DashboardMeSubcomponent;
import app.di2.DashboardRoutesSubcomponent;
import app.di2.DatabaseModule;
import di.FeedbackSubcomponent;
import com.ixnonia.android.rider.dagger.components.FirebaseNotificationServiceSubcomponent;
import app.di2.NetworkModule;
import di.RideConfigSubcomponent;
import di.RideDetailSubcomponent;
import di.RideHistorySubcomponent;
import fragmentmodules.DashboardMeModule;
import fragmentmodules.DashboardRoutesModule;
import maps.MapDelegate;
import maps.MapDelegateFactory;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsActivity;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsActivity_MembersInjector;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsModel;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsModelFactory;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsPresenter;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsPresenterFactory;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsView;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsViewFactory;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoActivity;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailActivity;
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailActivity;
import com.ixnonia.android.rider.announcements.AnnouncementsActivity;
import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.base.BaseActivity_MembersInjector;
import com.ixnonia.android.rider.card.ondemand.OnDemandActionHandler;
import com.ixnonia.android.rider.card.ondemand.OnDemandActionHandlerFactory;
import com.ixnonia.android.rider.card.ondemandride.OnDemandRideCardFormatter;
import com.ixnonia.android.rider.card.ondemandride.OnDemandRideCardFormatterFactory;
import com.ixnonia.android.rider.dashboard.me.DashboardMeFragment;
import com.ixnonia.android.rider.dashboard.routes.RoutesFragment;
import com.ixnonia.android.rider.feedback.FeedbackActivity;
import com.ixnonia.android.rider.notifications.FirebaseNotificationService;
import com.ixnonia.android.rider.notifications.FirebaseNotificationService_MembersInjector;
import com.ixnonia.android.rider.notifications.NotificationHandler;
import com.ixnonia.android.rider.rideconfig.RideConfigActivity;
import com.ixnonia.android.rider.rideconfig.RideConfigActivity_MembersInjector;
import com.ixnonia.android.rider.rideconfig.RideConfigDataSource;
import com.ixnonia.android.rider.rideconfig.RideConfigDataSourceFactory;
import com.ixnonia.android.rider.rideconfig.RideConfigModel;
import com.ixnonia.android.rider.rideconfig.RideConfigModelFactory;
import com.ixnonia.android.rider.rideconfig.RideConfigPresenter;
import com.ixnonia.android.rider.rideconfig.RideConfigPresenterFactory;
import com.ixnonia.android.rider.rideconfig.RideConfigView;
import com.ixnonia.android.rider.rideconfig.RideConfigViewFactory;
import com.ixnonia.android.rider.ridedetail.RideDetailActivity;
import com.ixnonia.android.rider.ridedetail.RideDetailActivity_MembersInjector;
import com.ixnonia.android.rider.ridedetail.RideDetailDataSource;
import com.ixnonia.android.rider.ridedetail.RideDetailDataSourceFactory;
import com.ixnonia.android.rider.ridedetail.RideDetailModel;
import com.ixnonia.android.rider.ridedetail.RideDetailModelFactory;
import com.ixnonia.android.rider.ridedetail.RideDetailPresenter;
import com.ixnonia.android.rider.ridedetail.RideDetailPresenterFactory;
import com.ixnonia.android.rider.ridedetail.RideDetailView;
import com.ixnonia.android.rider.ridedetail.RideDetailViewFactory;
import com.ixnonia.android.rider.ridehistory.RideHistoryActivity;
import com.ixnonia.android.rider.ridehistory.RideHistoryActivity_MembersInjector;
import com.ixnonia.android.rider.ridehistory.RideHistoryAdapter;
import com.ixnonia.android.rider.ridehistory.RideHistoryAdapterFactory;
import com.ixnonia.android.rider.ridehistory.RideHistoryDataSource;
import com.ixnonia.android.rider.ridehistory.RideHistoryDataSourceFactory;
import com.ixnonia.android.rider.ridehistory.RideHistoryModel;
import com.ixnonia.android.rider.ridehistory.RideHistoryModelFactory;
import com.ixnonia.android.rider.ridehistory.RideHistoryPresenter;
import com.ixnonia.android.rider.ridehistory.RideHistoryPresenterFactory;
import com.ixnonia.android.rider.ridehistory.RideHistoryView;
import com.ixnonia.android.rider.ridehistory.RideHistoryViewFactory;
import com.ixnonia.android.rider.sources.AccountsSource;
import com.ixnonia.android.rider.util.ActivityHelper;
import com.ixnonia.android.rider.util.ActivityHelperFactory;
import com.ixnonia.android.rider.util.ActivityNavigator;
import com.ixnonia.android.rider.util.ActivityNavigatorFactory;
import com.ixnonia.android.rider.util.DisplayFormatter;
import com.ixnonia.android.rider.util.DisplayFormatterFactory;
import com.ixnonia.android.rider.util.ExternalActionHelper;
import com.ixnonia.android.rider.util.ExternalActionHelperFactory;
import com.ixnonia.android.rider.util.IdGenerator;
import com.ixnonia.android.rider.util.IdGeneratorFactory;
import com.ixnonia.android.rider.util.PermissionHelper;
import com.ixnonia.android.rider.util.PermissionHelperFactory;
import com.ixnonia.android.rider.util.RemoteConfigFlags;
import com.ixnonia.android.rider.util.RemoteConfigFlagsFactory;
import com.ixnonia.android.rider.util.StopMarkerIconCache;
import com.ixnonia.android.rider.util.StopMarkerIconCacheFactory;
import com.ixnonia.android.rider.util.TimeProvider;
import com.ixnonia.android.rider.util.TimeProviderFactory;
import com.ixnonia.android.rider.util.VehicleMarkerHelper;
import com.ixnonia.android.rider.util.VehicleMarkerHelperFactory;
import com.ixnonia.android.rider.util.ViewHelper;
import com.ixnonia.android.rider.util.ViewHelperFactory;
import com.ixnonia.android.rider.util.WeakContextHelper;
import com.ixnonia.android.rider.util.WeakContextHelperFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Holds only nested static classes and has no state of its own; it groups the component builder,
 * the per-screen builders and the per-screen subcomponents.
 */
public final class ActivitySubcomponents {

    /**
     * Collects the three modules for ApplicationComponentImpl. Setters may be called in any order
     * and repeatedly, and the last value wins. Nothing is constructed until build() runs.
     */
    public static final class ComponentBuilder {

        /**
         * Has no default: build() never creates one when it is null, unlike the other two modules.
         */
        private AppModule appModule;

        /**
         * Filled with a new NetworkModule by build() when no setter supplied one.
         */
        private NetworkModule serviceModule;

        /**
         * Filled with a new DatabaseModule by build() when no setter supplied one.
         */
        private DatabaseModule utilModule;

        /**
         * Public route to the private no-arg constructor; the int argument is not read.
         */
        public ComponentBuilder(int unused) {
            this();
        }

        /**
         * Returns a new ApplicationComponentImpl on every call. Defaults created here are stored
         * back into the fields, so a second build() on the same builder reuses the same
         * NetworkModule and DatabaseModule rather than making new ones.
         */
        public AppComponent build() {
            // Runs before any default is filled in, with AppModule.class and the current
            // appModule, which is still null if setAppModule was never called.
            Z9.f_2.a(AppModule.class, appModule);
            // The setters reject null, so null here can only mean the setter was never called.
            if (serviceModule == null) {
                serviceModule = new NetworkModule();
            }
            if (utilModule == null) {
                utilModule = new DatabaseModule();
            }
            // The modules are passed exactly as held, so a caller-supplied module fully replaces
            // the default rather than being merged with it.
            return new ApplicationComponentImpl(appModule, serviceModule, utilModule, 0);
        }

        /**
         * Fails fast with NullPointerException on null, so a null never reaches build() through
         * this path. Returns this for chaining.
         */
        public ComponentBuilder setServiceModule(NetworkModule serviceModule) {
            Objects.requireNonNull(serviceModule);
            this.serviceModule = serviceModule;
            return this;
        }

        /**
         * Same null rule as the other setters; this is the only way to supply the module that
         * build() does not default.
         */
        public ComponentBuilder setAppModule(AppModule appModule) {
            Objects.requireNonNull(appModule);
            this.appModule = appModule;
            return this;
        }

        /**
         * Same null rule; a module set here stops build() from creating its own DatabaseModule.
         */
        public ComponentBuilder setUtilModule(DatabaseModule utilModule) {
            Objects.requireNonNull(utilModule);
            this.utilModule = utilModule;
            return this;
        }

        /**
         * Reachable only from inside ActivitySubcomponents or through the int overload.
         */
        private ComponentBuilder() {
        }

    }

    /**
     * Injects FirebaseNotificationService with a NotificationHandler taken from the application
     * component. Unlike the screen subcomponents, it holds no providers of its own.
     */
    public static final class FirebaseNotificationServiceSubcomponentImpl
            implements FirebaseNotificationServiceSubcomponent.Injector {

        private final FirebaseNotificationServiceSubcomponentImpl firebaseNotificationServiceSubcomponentImpl = this;
        /**
         * The only source of the handler provider used by injectFirebaseNotificationService.
         */
        private final ApplicationComponentImpl applicationComponent;

        public FirebaseNotificationServiceSubcomponentImpl(ApplicationComponentImpl applicationComponent,
                FirebaseNotificationService service, int unused) {
            this(applicationComponent, service);
        }

        /**
         * Calls get() on the application's handler provider each time inject runs. Whether
         * repeated injections share one handler depends on how ApplicationComponentImpl scopes
         * that provider.
         */
        private FirebaseNotificationService injectFirebaseNotificationService(FirebaseNotificationService service) {
            FirebaseNotificationService_MembersInjector.injectService(service,
                    (NotificationHandler) ApplicationComponentImpl.notificationHandlerProvider(applicationComponent).get());
            return service;
        }

        /**
         * Discards the returned service, because injection works as a side effect on the object
         * passed in.
         */
        @Override
        public void inject(FirebaseNotificationService service) {
            injectFirebaseNotificationService(service);
        }

        private FirebaseNotificationServiceSubcomponentImpl(ApplicationComponentImpl applicationComponent,
                FirebaseNotificationService service) {
            this.applicationComponent = applicationComponent;
        }

    }

    /**
     * Turns one DashboardMeFragment into a MeFragmentSubcomponent bound to the shared application
     * component.
     */
    public static final class DashboardMeSubcomponentBuilder implements DashboardMeSubcomponent.Injector.Builder {

        private final ApplicationComponentImpl applicationComponent;

        public DashboardMeSubcomponentBuilder(ApplicationComponentImpl applicationComponent, int unused) {
            this(applicationComponent);
        }

        @Override
        public DashboardMeSubcomponent.Injector createSubcomponent(DashboardMeFragment fragment) {
            // Throws NullPointerException before any module is created, so a null fragment never
            // reaches the subcomponent.
            Objects.requireNonNull(fragment);
            // Creates a new DashboardMeModule and ActivityModule on every call. Two fragments
            // therefore get two independent subcomponents with no module instances in common.
            return new MeFragmentSubcomponent(applicationComponent, new DashboardMeModule(), new ActivityModule(),
                    fragment, 0);
        }

        private DashboardMeSubcomponentBuilder(ApplicationComponentImpl applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

    }

    /**
     * Counterpart of DashboardMeSubcomponentBuilder for RoutesFragment, with the same null check
     * and per-call modules.
     */
    public static final class DashboardRoutesSubcomponentBuilder
            implements DashboardRoutesSubcomponent.Injector.Builder {

        private final ApplicationComponentImpl applicationComponent;

        public DashboardRoutesSubcomponentBuilder(ApplicationComponentImpl applicationComponent, int unused) {
            this(applicationComponent);
        }

        @Override
        public DashboardRoutesSubcomponent.Injector createSubcomponent(RoutesFragment fragment) {
            Objects.requireNonNull(fragment);
            // Pairs a new DashboardRoutesModule with a new ActivityModule, just as the Me builder
            // does with its own module.
            return new RoutesFragmentSubcomponentImpl(applicationComponent, new DashboardRoutesModule(),
                    new ActivityModule(), fragment, 0);
        }

        private DashboardRoutesSubcomponentBuilder(ApplicationComponentImpl applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

    }

    /**
     * Unlike the fragment builders, it passes no ActivityModule; the subcomponent receives only
     * its screen module and the activity.
     */
    public static final class AgencyPreferenceDetailSubcomponentFactory
            implements AgencyPreferenceDetailSubcomponent.Injector.Builder {

        private final ApplicationComponentImpl applicationComponent;

        public AgencyPreferenceDetailSubcomponentFactory(ApplicationComponentImpl applicationComponent, int unused) {
            this(applicationComponent);
        }

        @Override
        public AgencyPreferenceDetailSubcomponent.Injector createSubcomponent(AgencyPreferenceDetailActivity activity) {
            // Rejects a null activity before the module is allocated.
            Objects.requireNonNull(activity);
            return new AgencyPreferenceDetailSubcomponentImpl(applicationComponent,
                    new AgencyPreferenceDetailActivityModule(), activity, 0);
        }

        private AgencyPreferenceDetailSubcomponentFactory(ApplicationComponentImpl applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

    }

    /**
     * Exposes build(FeedbackActivity) rather than createSubcomponent, as its interface requires.
     * Otherwise it follows the same pattern of a null check and a fresh module per call.
     */
    public static final class FeedbackActivitySubcomponentBuilder implements FeedbackSubcomponent.Injector.Builder {

        private final ApplicationComponentImpl applicationComponent;

        public FeedbackActivitySubcomponentBuilder(ApplicationComponentImpl applicationComponent, int unused) {
            this(applicationComponent);
        }

        @Override
        public FeedbackSubcomponent.Injector build(FeedbackActivity activity) {
            Objects.requireNonNull(activity);
            return new FeedbackSubcomponentImpl(applicationComponent, new FeedbackActivityModule(), activity, 0);
        }

        private FeedbackActivitySubcomponentBuilder(ApplicationComponentImpl applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

    }

    /**
     * Produces AcknowledgementsSubcomponentImpl for one activity, supplying both its screen module
     * and an ActivityModule.
     */
    public static final class AcknowledgementsSubcomponentFactory
            implements AcknowledgementsSubcomponent.Injector.Builder {

        private final ApplicationComponentImpl applicationComponent;

        public AcknowledgementsSubcomponentFactory(ApplicationComponentImpl applicationComponent, int unused) {
            this(applicationComponent);
        }

        @Override
        public AcknowledgementsSubcomponent.Injector createSubcomponent(AcknowledgementsActivity activity) {
            Objects.requireNonNull(activity);
            // The ActivityModule created here feeds ActivityProviders.provideActivity inside
            // AcknowledgementsSubcomponentImpl, which supplies the Activity that the navigator
            // uses.
            return new AcknowledgementsSubcomponentImpl(applicationComponent, new AcknowledgementsActivityModule(),
                    new ActivityModule(), activity, 0);
        }

        private AcknowledgementsSubcomponentFactory(ApplicationComponentImpl applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

    }

    /**
     * Builds AgencyInfoSubcomponentImpl with only its screen module; no ActivityModule is created
     * for this screen.
     */
    public static final class AgencyInfoSubcomponentBuilder implements AgencyInfoSubcomponent.Injector.Builder {

        private final ApplicationComponentImpl applicationComponent;

        public AgencyInfoSubcomponentBuilder(ApplicationComponentImpl applicationComponent, int unused) {
            this(applicationComponent);
        }

        @Override
        public AgencyInfoSubcomponent.Injector createSubcomponent(AgencyInfoActivity activity) {
            Objects.requireNonNull(activity);
            return new AgencyInfoSubcomponentImpl(applicationComponent, new AgencyInfoActivityModule(), activity, 0);
        }

        private AgencyInfoSubcomponentBuilder(ApplicationComponentImpl applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

    }

    /**
     * Builds AnnouncementDetailSubcomponentImpl with a fresh screen module and ActivityModule per
     * call.
     */
    public static final class AnnouncementDetailSubcomponentFactory
            implements AnnouncementDetailSubcomponent.Injector.Builder {

        private final ApplicationComponentImpl applicationComponent;

        public AnnouncementDetailSubcomponentFactory(ApplicationComponentImpl applicationComponent, int unused) {
            this(applicationComponent);
        }

        @Override
        public AnnouncementDetailSubcomponent.Injector createSubcomponent(AnnouncementDetailActivity activity) {
            Objects.requireNonNull(activity);
            return new AnnouncementDetailSubcomponentImpl(applicationComponent, new AnnouncementDetailActivityModule(),
                    new ActivityModule(), activity, 0);
        }

        private AnnouncementDetailSubcomponentFactory(ApplicationComponentImpl applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

    }

    /**
     * Uses build(...) as its interface method name, like the Feedback builder, and creates fresh
     * modules for each activity.
     */
    public static final class AnnouncementsSubcomponentFactory implements AnnouncementsSubcomponent.Injector.Builder {

        private final ApplicationComponentImpl applicationComponent;

        public AnnouncementsSubcomponentFactory(ApplicationComponentImpl applicationComponent, int unused) {
            this(applicationComponent);
        }

        @Override
        public AnnouncementsSubcomponent.Injector build(AnnouncementsActivity activity) {
            Objects.requireNonNull(activity);
            return new AnnouncementsSubcomponentImpl(applicationComponent, new AnnouncementsActivityModule(),
                    new ActivityModule(), activity, 0);
        }

        private AnnouncementsSubcomponentFactory(ApplicationComponentImpl applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

    }

    /**
     * Wires the ride-history screen in three chains: the data source feeds the model, the activity
     * feeds the view, and the activity feeds the navigator. All three then meet in the presenter.
     * The providers are assigned once in the constructor, and the objects behind them are created
     * on the first get().
     */
    public static final class RideHistorySubcomponentImpl implements RideHistorySubcomponent.Injector {

        /**
         * Every provider field is assigned once, in initialize. Later factories capture earlier
         * providers by reference, so the fields must not be reassigned after construction.
         */
        private Provider<RideHistoryDataSource> rideHistoryDataSourceProvider;
        private Provider<RideHistoryModel> rideHistoryModelProvider;
        private Provider<RideHistoryActivity> rideHistoryActivityProvider;
        private Provider<BaseActivity> baseActivityProvider;
        private Provider<RideHistoryAdapter> rideHistoryAdapterProvider;
        private Provider<DisplayFormatter> displayFormatterProvider;
        private Provider<RideHistoryView> rideHistoryViewProvider;
        private Provider<Activity> activityProvider;
        private Provider<ActivityNavigator> activityNavigatorProvider;
        private Provider<RideHistoryPresenter> rideHistoryPresenterProvider;
        private final RideHistorySubcomponentImpl rideHistorySubcomponentImpl = this;
        private final ApplicationComponentImpl applicationComponent;

        /**
         * Forwards to the private constructor; the int argument is not read.
         */
        public RideHistorySubcomponentImpl(ApplicationComponentImpl applicationComponent,
                RideHistoryActivityModule rideHistoryActivityModule, ActivityModule activityModule,
                RideHistoryActivity activity, int unused) {
            this(applicationComponent, rideHistoryActivityModule, activityModule, activity);
        }

        /**
         * Order matters here. Each factory captures the providers it is given at the moment it is
         * created, so a field must be assigned before it is passed on. A field that was still null
         * would leave a null inside the later factory.
         */
        private void initialize(RideHistoryActivityModule rideHistoryActivityModule, ActivityModule activityModule,
                RideHistoryActivity activity) {
            // The data source provider is assigned inline while it is wrapped into the model
            // factory. The data source draws rides, the current agency, schedulers and analytics
            // from the application component. Both the data source and the model are cached for
            // the life of this subcomponent.
            rideHistoryModelProvider = DoubleCheck.provider(RideHistoryModelFactory.create(
                    rideHistoryDataSourceProvider = DoubleCheck.provider(RideHistoryDataSourceFactory.create(
                            ApplicationComponentImpl.rideRepositoryProvider(applicationComponent),
                            ApplicationComponentImpl.currentAgencyProvider(applicationComponent),
                            ApplicationComponentImpl.schedulersProvider(applicationComponent),
                            ApplicationComponentImpl.analyticsProvider(applicationComponent)))));
            // rideHistoryActivityProvider wraps the exact activity passed at construction.
            // provideActivity turns it into the BaseActivity provider that both the view and the
            // navigator chain start from.
            baseActivityProvider = DoubleCheck.provider(RideHistoryActivityFactory.provideActivity(
                    rideHistoryActivityModule, rideHistoryActivityProvider = InstanceFactory.create(activity)));
            // Cached, so the view and anything else asking this subcomponent receive one shared
            // adapter.
            rideHistoryAdapterProvider = DoubleCheck.provider(RideHistoryAdapterFactory.create());
            // Not wrapped in DoubleCheck, so this subcomponent adds no caching for
            // DisplayFormatter; any reuse depends on the factory itself.
            displayFormatterProvider = DisplayFormatterFactory.create(
                    ApplicationComponentImpl.appResourcesProvider(applicationComponent));
            // The view needs the base activity, adapter, analytics and formatter providers, all of
            // which must already be assigned above.
            rideHistoryViewProvider = DoubleCheck.provider(RideHistoryViewFactory.create(baseActivityProvider,
                    rideHistoryAdapterProvider, ApplicationComponentImpl.analyticsProvider(applicationComponent),
                    displayFormatterProvider));
            // The local variable and the field hold the same cached navigator provider.
            // activityProvider, also cached, is derived from the same baseActivityProvider through
            // the ActivityModule.
            Provider<ActivityNavigator> activityNavigator = activityNavigatorProvider = DoubleCheck.provider(
                    ActivityNavigatorFactory.create(activityProvider = DoubleCheck.provider(
                            ActivityProviders.provideActivity(activityModule, baseActivityProvider))));
            // Comes last because it consumes the model, view and navigator providers built above.
            rideHistoryPresenterProvider = DoubleCheck.provider(RideHistoryPresenterFactory.create(
                    rideHistoryModelProvider, rideHistoryViewProvider, activityNavigator));
        }

        /**
         * Sets the accounts source first, then calls get() on the presenter provider. That first
         * get() creates the data source, model, adapter, view and navigator in dependency order. A
         * second inject on the same subcomponent receives the same presenter, because every
         * provider on that path is cached.
         */
        private RideHistoryActivity injectRideHistoryActivity(RideHistoryActivity activity) {
            BaseActivity_MembersInjector.injectAccountsSource(activity,
                    (AccountsSource) ApplicationComponentImpl.accountsSourceProvider(applicationComponent).get());
            RideHistoryActivity_MembersInjector.injectPresenter(activity, rideHistoryPresenterProvider.get());
            return activity;
        }

        @Override
        public void inject(RideHistoryActivity activity) {
            // The activity passed here should be the one given at construction, since the view and
            // navigator are bound to that earlier instance.
            injectRideHistoryActivity(activity);
        }

        /**
         * Sets applicationComponent before calling initialize, because initialize reads this field
         * for every shared provider.
         */
        private RideHistorySubcomponentImpl(ApplicationComponentImpl applicationComponent,
                RideHistoryActivityModule rideHistoryActivityModule, ActivityModule activityModule,
                RideHistoryActivity activity) {
            this.applicationComponent = applicationComponent;
            initialize(rideHistoryActivityModule, activityModule, activity);
        }

    }

    /**
     * The richest screen graph in this group. Besides the model, view and navigator, the presenter
     * also receives handlers for on-demand actions, permissions, connectivity, time and external
     * apps.
     */
    public static final class RideDetailSubcomponentImpl implements RideDetailSubcomponent.Injector {

        private Provider<RideDetailActivity> rideDetailActivityProvider;
        private Provider<BaseActivity> baseActivityProvider;
        private Provider<Resources> resourcesProvider;
        private Provider<DisplayFormatter> displayFormatterProvider;
        private Provider<OnDemandRideCardFormatter> onDemandRideCardFormatterProvider;
        private Provider<VehicleMarkerHelper> vehicleMarkerHelperProvider;
        /**
         * One cached WeakReference<Context> is shared by the context helper, the on-demand action
         * handler, the permission helper and the external action helper.
         */
        private Provider<WeakReference<Context>> weakContextProvider;
        private Provider<WeakContextHelper> weakContextHelperProvider;
        private Provider<RemoteConfigFlags> remoteConfigFlagsProvider;
        private Provider<RideDetailDataSource> rideDetailDataSourceProvider;
        private Provider<RideDetailModel> rideDetailModelProvider;
        private Provider<ViewHelper> viewHelperProvider;
        private Provider<RideDetailView> rideDetailViewProvider;
        private Provider<Activity> activityProvider;
        private Provider<ActivityNavigator> activityNavigatorProvider;
        private Provider<OnDemandActionHandler> onDemandActionHandlerProvider;
        private Provider<PermissionHelper> permissionHelperProvider;
        private Provider<ActivityHelper> activityHelperProvider;
        private Provider<ExternalActionHelper> externalActionHelperProvider;
        private Provider<RideDetailPresenter> rideDetailPresenterProvider;
        private final RideDetailSubcomponentImpl rideDetailSubcomponentImpl = this;
        private final ApplicationComponentImpl applicationComponent;

        public RideDetailSubcomponentImpl(ApplicationComponentImpl applicationComponent,
                RideDetailActivityModule rideDetailActivityModule, ActivityModule activityModule,
                RideDetailActivity activity, int unused) {
            this(applicationComponent, rideDetailActivityModule, activityModule, activity);
        }

        /**
         * The annotation covers the raw javax.inject.Provider cast applied to
         * TimeProviderFactory.create() in the presenter step.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(RideDetailActivityModule rideDetailActivityModule, ActivityModule activityModule,
                RideDetailActivity activity) {
            // Sets three providers in one statement, from the inside out: the activity instance,
            // then BaseActivity, then Resources obtained through the ActivityModule. These
            // Resources come from the activity chain, whereas DisplayFormatter below uses the
            // application's appResourcesProvider.
            resourcesProvider = DoubleCheck.provider(ActivityResourcesProviders.provideResources(activityModule,
                    baseActivityProvider = DoubleCheck.provider(RideDetailActivityFactory.provideActivity(
                            rideDetailActivityModule, rideDetailActivityProvider = InstanceFactory.create(activity)))));
            displayFormatterProvider = DisplayFormatterFactory.create(
                    ApplicationComponentImpl.appResourcesProvider(applicationComponent));
            // Cached card formatter built from schedulers, the formatter and analytics. The data
            // source is its only consumer here.
            onDemandRideCardFormatterProvider = DoubleCheck.provider(OnDemandRideCardFormatterFactory.create(
                    ApplicationComponentImpl.schedulersProvider(applicationComponent), displayFormatterProvider,
                    ApplicationComponentImpl.analyticsProvider(applicationComponent)));
            // Cached and shared through the data source; it reuses the same
            // displayFormatterProvider as the card formatter.
            vehicleMarkerHelperProvider = DoubleCheck.provider(VehicleMarkerHelperFactory.create(
                    ApplicationComponentImpl.analyticsProvider(applicationComponent), displayFormatterProvider));
            // weakContextProvider is assigned here, inside the helper's argument. Later steps read
            // the field, so this line must stay ahead of the action handler, permission helper and
            // external action helper.
            weakContextHelperProvider = WeakContextHelperFactory.create(weakContextProvider = DoubleCheck.provider(
                    ActivityContextProviders.provideContext(activityModule, baseActivityProvider)));
            // Left uncached; it wraps the application's remote config provider for the data
            // source.
            remoteConfigFlagsProvider = RemoteConfigFlagsFactory.create(
                    ApplicationComponentImpl.remoteConfigProvider(applicationComponent));
            // The data source takes twelve providers in the positional order its factory declares,
            // and it needs nearly everything built above. The inline assignment keeps the field
            // and the model's input identical.
            rideDetailModelProvider = DoubleCheck.provider(RideDetailModelFactory.create(
                    rideDetailDataSourceProvider = DoubleCheck.provider(RideDetailDataSourceFactory.create(
                            resourcesProvider, onDemandRideCardFormatterProvider,
                            ApplicationComponentImpl.rideRepositoryProvider(applicationComponent),
                            ApplicationComponentImpl.connectivityProvider(applicationComponent),
                            ApplicationComponentImpl.currentAgencyProvider(applicationComponent),
                            ApplicationComponentImpl.analyticsProvider(applicationComponent),
                            displayFormatterProvider, vehicleMarkerHelperProvider, weakContextHelperProvider,
                            ApplicationComponentImpl.preferencesProvider(applicationComponent),
                            ApplicationComponentImpl.schedulersProvider(applicationComponent),
                            remoteConfigFlagsProvider))));
            // Has no inputs; it is cached so the view keeps one helper.
            viewHelperProvider = DoubleCheck.provider(ViewHelperFactory.create());
            rideDetailViewProvider = DoubleCheck.provider(RideDetailViewFactory.create(baseActivityProvider,
                    ApplicationComponentImpl.analyticsProvider(applicationComponent), displayFormatterProvider,
                    viewHelperProvider));
            // activityProvider is assigned inline here and later read by activityHelperProvider.
            // Moving the activity helper above this line would capture a null.
            activityNavigatorProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(
                    activityProvider = DoubleCheck.provider(
                            ActivityProviders.provideActivity(activityModule, baseActivityProvider))));
            // Not cached: each get() on this provider can yield a new handler. In practice it is
            // read through the cached presenter.
            onDemandActionHandlerProvider = OnDemandActionHandlerFactory.create(weakContextProvider,
                    ApplicationComponentImpl.schedulersProvider(applicationComponent), activityNavigatorProvider);
            // Cached helper tied to the shared weak context and the application's permissions
            // source.
            permissionHelperProvider = DoubleCheck.provider(PermissionHelperFactory.create(weakContextProvider,
                    ApplicationComponentImpl.permissionsSourceProvider(applicationComponent)));
            activityHelperProvider = DoubleCheck.provider(ActivityHelperFactory.create(activityProvider));
            // Uncached; it combines the weak context, the application's external apps provider and
            // the cached activity helper.
            externalActionHelperProvider = ExternalActionHelperFactory.create(weakContextProvider,
                    ApplicationComponentImpl.externalAppsProvider(applicationComponent), activityHelperProvider);
            // The presenter gets the model, view, navigator, action handler, permission helper,
            // connectivity, time and external action providers, in that fixed positional order.
            // The double cast lets the TimeProvider factory be passed as a javax.inject.Provider.
            rideDetailPresenterProvider = DoubleCheck.provider(RideDetailPresenterFactory.create(
                    rideDetailModelProvider, rideDetailViewProvider, activityNavigatorProvider,
                    onDemandActionHandlerProvider, permissionHelperProvider,
                    ApplicationComponentImpl.connectivityProvider(applicationComponent),
                    (javax.inject.Provider<TimeProvider>) (javax.inject.Provider) TimeProviderFactory.create(),
                    externalActionHelperProvider));
        }

        /**
         * Sets the accounts source, then triggers the full graph through the presenter's first
         * get(). Later calls on the same subcomponent reuse the cached presenter.
         */
        private RideDetailActivity injectRideDetailActivity(RideDetailActivity activity) {
            BaseActivity_MembersInjector.injectAccountsSource(activity,
                    (AccountsSource) ApplicationComponentImpl.accountsSourceProvider(applicationComponent).get());
            RideDetailActivity_MembersInjector.injectPresenter(activity, rideDetailPresenterProvider.get());
            return activity;
        }

        @Override
        public void inject(RideDetailActivity activity) {
            injectRideDetailActivity(activity);
        }

        /**
         * Stores applicationComponent before initialize reads it for every shared provider.
         */
        private RideDetailSubcomponentImpl(ApplicationComponentImpl applicationComponent,
                RideDetailActivityModule rideDetailActivityModule, ActivityModule activityModule,
                RideDetailActivity activity) {
            this.applicationComponent = applicationComponent;
            initialize(rideDetailActivityModule, activityModule, activity);
        }

    }

    /**
     * Wires the ride-configuration screen. Its data source draws on more application-level
     * providers than any other graph here, and its presenter also receives a map delegate built
     * from the shared weak context.
     */
    public static final class RideConfigSubcomponentImpl implements RideConfigSubcomponent.Injector {

        private Provider<RideConfigActivity> rideConfigActivityProvider;
        private Provider<BaseActivity> baseActivityProvider;
        private Provider<Resources> resourcesProvider;
        private Provider<DisplayFormatter> displayFormatterProvider;
        private Provider<StopMarkerIconCache> stopMarkerIconCacheProvider;
        private Provider<RideConfigDataSource> rideConfigDataSourceProvider;
        private Provider<RideConfigModel> rideConfigModelProvider;
        private Provider<RideConfigView> rideConfigViewProvider;
        private Provider<Activity> activityProvider;
        private Provider<ActivityNavigator> activityNavigatorProvider;
        /**
         * Assigned inside the action handler step and then reused by the map delegate, so both see
         * one cached context reference.
         */
        private Provider<WeakReference<Context>> weakContextProvider;
        private Provider<OnDemandActionHandler> onDemandActionHandlerProvider;
        private Provider<MapDelegate> mapDelegateProvider;
        private Provider<RideConfigPresenter> rideConfigPresenterProvider;
        private final RideConfigSubcomponentImpl rideConfigSubcomponentImpl = this;
        private final ApplicationComponentImpl applicationComponent;

        /**
         * Forwards to the private constructor; the int argument is not read.
         */
        public RideConfigSubcomponentImpl(ApplicationComponentImpl applicationComponent,
                RideConfigActivityModule rideConfigActivityModule, ActivityModule activityModule,
                RideConfigActivity activity, int unused) {
            this(applicationComponent, rideConfigActivityModule, activityModule, activity);
        }

        /**
         * The annotation covers the raw javax.inject.Provider casts on IdGeneratorFactory and
         * TimeProviderFactory results.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(RideConfigActivityModule rideConfigActivityModule, ActivityModule activityModule,
                RideConfigActivity activity) {
            // Same inside-out chain as in the ride-detail graph: the activity instance, then
            // BaseActivity, then activity-derived Resources.
            resourcesProvider = DoubleCheck.provider(ActivityResourcesProviders.provideResources(activityModule,
                    baseActivityProvider = DoubleCheck.provider(RideConfigActivityFactory.provideActivity(
                            rideConfigActivityModule, rideConfigActivityProvider = InstanceFactory.create(activity)))));
            // displayFormatterProvider is assigned while being passed to the icon cache. The data
            // source and view below read the field, so they depend on this line running first.
            stopMarkerIconCacheProvider = DoubleCheck.provider(StopMarkerIconCacheFactory.create(
                    displayFormatterProvider = DisplayFormatterFactory.create(
                            ApplicationComponentImpl.appResourcesProvider(applicationComponent))));
            // The data source takes twenty-two providers in the positional order of
            // RideConfigDataSourceFactory.create. Resources, the formatter and the icon cache come
            // from this subcomponent; the others come from the application component, apart from
            // the two cast factories.
            rideConfigDataSourceProvider = DoubleCheck.provider(RideConfigDataSourceFactory.create(resourcesProvider,
                    ApplicationComponentImpl.placesRepositoryProvider(applicationComponent),
                    ApplicationComponentImpl.geocoderProvider(applicationComponent),
                    ApplicationComponentImpl.fareRepositoryProvider(applicationComponent),
                    ApplicationComponentImpl.agencyRepositoryProvider(applicationComponent),
                    ApplicationComponentImpl.rideRepositoryProvider(applicationComponent),
                    ApplicationComponentImpl.accountRepositoryProvider(applicationComponent),
                    ApplicationComponentImpl.paymentRepositoryProvider(applicationComponent),
                    ApplicationComponentImpl.serviceAreaRepositoryProvider(applicationComponent),
                    ApplicationComponentImpl.permissionsSourceProvider(applicationComponent),
                    ApplicationComponentImpl.schedulersProvider(applicationComponent),
                    ApplicationComponentImpl.analyticsProvider(applicationComponent), displayFormatterProvider,
                    ApplicationComponentImpl.preferencesProvider(applicationComponent), stopMarkerIconCacheProvider,
                    ApplicationComponentImpl.tripPlannerProvider(applicationComponent),
                    ApplicationComponentImpl.vehicleRepositoryProvider(applicationComponent),
                    ApplicationComponentImpl.favoritesRepositoryProvider(applicationComponent),
                    ApplicationComponentImpl.currentAgencyProvider(applicationComponent),
                    (javax.inject.Provider<IdGenerator>) (javax.inject.Provider) IdGeneratorFactory.create(),
                    ApplicationComponentImpl.featureFlagsProvider(applicationComponent),
                    (javax.inject.Provider<TimeProvider>) (javax.inject.Provider) TimeProviderFactory.create()));
            // The model receives the agency and places repositories directly, as well as through
            // the cached data source.
            rideConfigModelProvider = DoubleCheck.provider(RideConfigModelFactory.create(
                    ApplicationComponentImpl.agencyRepositoryProvider(applicationComponent),
                    rideConfigDataSourceProvider,
                    ApplicationComponentImpl.placesRepositoryProvider(applicationComponent),
                    ApplicationComponentImpl.settingsProvider(applicationComponent),
                    ApplicationComponentImpl.connectivityProvider(applicationComponent),
                    ApplicationComponentImpl.featureFlagsProvider(applicationComponent),
                    ApplicationComponentImpl.schedulersProvider(applicationComponent)));
            // The view shares baseActivityProvider and displayFormatterProvider with the data
            // source chain.
            rideConfigViewProvider = DoubleCheck.provider(RideConfigViewFactory.create(baseActivityProvider,
                    ApplicationComponentImpl.analyticsProvider(applicationComponent), displayFormatterProvider));
            // Derives the cached Activity from baseActivityProvider through the ActivityModule and
            // gives it to the navigator.
            activityNavigatorProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(
                    activityProvider = DoubleCheck.provider(
                            ActivityProviders.provideActivity(activityModule, baseActivityProvider))));
            // weakContextProvider is set here, inside the handler's arguments. The map delegate on
            // the next statement reads the field, so the two statements cannot be swapped.
            onDemandActionHandlerProvider = OnDemandActionHandlerFactory.create(
                    weakContextProvider = DoubleCheck.provider(
                            ActivityContextProviders.provideContext(activityModule, baseActivityProvider)),
                    ApplicationComponentImpl.schedulersProvider(applicationComponent), activityNavigatorProvider);
            // Uncached delegate built from the shared weak context and schedulers.
            mapDelegateProvider = MapDelegateFactory.create(weakContextProvider,
                    ApplicationComponentImpl.schedulersProvider(applicationComponent));
            // The presenter is built last from the model, view, connectivity, navigator, action
            // handler, map delegate and a time provider. TimeProviderFactory.create() here is a
            // separate call from the one passed to the data source.
            rideConfigPresenterProvider = DoubleCheck.provider(RideConfigPresenterFactory.create(
                    rideConfigModelProvider, rideConfigViewProvider,
                    ApplicationComponentImpl.connectivityProvider(applicationComponent), activityNavigatorProvider,
                    onDemandActionHandlerProvider, mapDelegateProvider,
                    (javax.inject.Provider<TimeProvider>) (javax.inject.Provider) TimeProviderFactory.create()));
        }

        /**
         * The accounts source is set before the presenter's first get(), which builds the data
         * source, model, view, navigator, handler and map delegate.
         */
        private RideConfigActivity injectRideConfigActivity(RideConfigActivity activity) {
            BaseActivity_MembersInjector.injectAccountsSource(activity,
                    (AccountsSource) ApplicationComponentImpl.accountsSourceProvider(applicationComponent).get());
            RideConfigActivity_MembersInjector.injectPresenter(activity, rideConfigPresenterProvider.get());
            return activity;
        }

        @Override
        public void inject(RideConfigActivity activity) {
            injectRideConfigActivity(activity);
        }

        /**
         * Stores applicationComponent before initialize, which reads it for each shared provider.
         */
        private RideConfigSubcomponentImpl(ApplicationComponentImpl applicationComponent,
                RideConfigActivityModule rideConfigActivityModule, ActivityModule activityModule,
                RideConfigActivity activity) {
            this.applicationComponent = applicationComponent;
            initialize(rideConfigActivityModule, activityModule, activity);
        }

    }

    /**
     * The smallest screen graph: the model needs no application providers, and the presenter
     * combines only the model, view and navigator.
     */
    public static final class AcknowledgementsSubcomponentImpl implements AcknowledgementsSubcomponent.Injector {

        private Provider<AcknowledgementsModel> acknowledgementsModelProvider;
        private Provider<AcknowledgementsActivity> acknowledgementsActivityProvider;
        private Provider<BaseActivity> baseActivityProvider;
        private Provider<DisplayFormatter> displayFormatterProvider;
        private Provider<AcknowledgementsView> acknowledgementsViewProvider;
        private Provider<Activity> activityProvider;
        private Provider<ActivityNavigator> activityNavigatorProvider;
        private Provider<AcknowledgementsPresenter> acknowledgementsPresenterProvider;
        private final AcknowledgementsSubcomponentImpl acknowledgementsSubcomponentImpl = this;
        private final ApplicationComponentImpl applicationComponent;

        /**
         * Forwards to the private constructor; the int argument is not read.
         */
        public AcknowledgementsSubcomponentImpl(ApplicationComponentImpl applicationComponent,
                AcknowledgementsActivityModule acknowledgementsActivityModule, ActivityModule activityModule,
                AcknowledgementsActivity activity, int unused) {
            this(applicationComponent, acknowledgementsActivityModule, activityModule, activity);
        }

        private void initialize(AcknowledgementsActivityModule acknowledgementsActivityModule,
                ActivityModule activityModule, AcknowledgementsActivity activity) {
            // The model has no inputs and is cached, so it is created on the presenter's first
            // get() and then reused.
            acknowledgementsModelProvider = DoubleCheck.provider(AcknowledgementsModelFactory.create());
            // acknowledgementsActivityProvider wraps the construction-time activity.
            // provideActivity turns it into the BaseActivity used by the view and the navigator.
            baseActivityProvider = DoubleCheck.provider(AcknowledgementsActivityFactory.provideActivity(
                    acknowledgementsActivityModule, acknowledgementsActivityProvider = InstanceFactory.create(activity)));
            displayFormatterProvider = DisplayFormatterFactory.create(
                    ApplicationComponentImpl.appResourcesProvider(applicationComponent));
            // The view reads baseActivityProvider and displayFormatterProvider, so it must follow
            // both assignments.
            acknowledgementsViewProvider = DoubleCheck.provider(AcknowledgementsViewFactory.create(baseActivityProvider,
                    ApplicationComponentImpl.analyticsProvider(applicationComponent), displayFormatterProvider));
            // The local variable and the field refer to the same cached navigator provider,
            // derived from the activity chain through the ActivityModule.
            Provider<ActivityNavigator> activityNavigator = activityNavigatorProvider = DoubleCheck.provider(
                    ActivityNavigatorFactory.create(activityProvider = DoubleCheck.provider(
                            ActivityProviders.provideActivity(activityModule, baseActivityProvider))));
            acknowledgementsPresenterProvider = DoubleCheck.provider(AcknowledgementsPresenterFactory.create(
                    acknowledgementsModelProvider, acknowledgementsViewProvider, activityNavigator));
        }

        /**
         * Sets the accounts source, then pulls the cached presenter. Repeat calls on one
         * subcomponent hand out the same presenter.
         */
        private AcknowledgementsActivity injectAcknowledgementsActivity(AcknowledgementsActivity activity) {
            BaseActivity_MembersInjector.injectAccountsSource(activity,
                    (AccountsSource) ApplicationComponentImpl.accountsSourceProvider(applicationComponent).get());
            AcknowledgementsActivity_MembersInjector.injectPresenter(activity, acknowledgementsPresenterProvider.get());
            return activity;
        }

        @Override
        public void inject(AcknowledgementsActivity activity) {
            injectAcknowledgementsActivity(activity);
        }

        /**
         * Stores applicationComponent before initialize reads it for the formatter, view and
         * accounts providers.
         */
        private AcknowledgementsSubcomponentImpl(ApplicationComponentImpl applicationComponent,
                AcknowledgementsActivityModule acknowledgementsActivityModule, ActivityModule activityModule,
                AcknowledgementsActivity activity) {
            this.applicationComponent = applicationComponent;
            initialize(acknowledgementsActivityModule, activityModule, activity);
        }

    }

}
