/*
 * Builds the app's Dagger graph and the per-screen graphs that hang off it. ComponentBuilder
 * assembles the app component from three modules. Each factory class receives that component,
 * rejects a null target and creates a subcomponent with freshly allocated modules. Each
 * subcomponent constructor stores the app component and then wires its provider fields; inject()
 * later reads those fields to set members on the activity or service. Providers wrapped in
 * DoubleCheck hand out one instance per subcomponent, while app-level providers are reached
 * through the AppComponentImpl static getters and are shared across screens.
 */
package com.ixnonia.android.rider.dagger.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsActivity;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailActivity;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesActivity;
import com.ixnonia.android.rider.announcements.AnnouncementsActivity;
import com.ixnonia.android.rider.announcements.AnnouncementsActivityMembersInjector;
import com.ixnonia.android.rider.announcements.AnnouncementsInteractor;
import com.ixnonia.android.rider.announcements.AnnouncementsInteractorFactory;
import com.ixnonia.android.rider.announcements.AnnouncementsPresenter;
import com.ixnonia.android.rider.announcements.AnnouncementsPresenterFactory;
import com.ixnonia.android.rider.announcements.AnnouncementsSource;
import com.ixnonia.android.rider.announcements.AnnouncementsSourceFactory;
import com.ixnonia.android.rider.announcements.AnnouncementsView;
import com.ixnonia.android.rider.announcements.AnnouncementsViewFactory;
import com.ixnonia.android.rider.announcements.AnnouncementsViewModel;
import com.ixnonia.android.rider.announcements.AnnouncementsViewModelFactory;
import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.dashboard.me.DashboardMeFragment;
import com.ixnonia.android.rider.favoritebutton.FavoriteButtonModel;
import com.ixnonia.android.rider.favoritebutton.FavoriteButtonModelFactory;
import com.ixnonia.android.rider.favoritebutton.FavoriteButtonViewModel;
import com.ixnonia.android.rider.favoritebutton.FavoriteButtonViewModelFactory;
import com.ixnonia.android.rider.feedback.FeedbackActivity;
import com.ixnonia.android.rider.notifications.FirebaseNotificationService;
import com.ixnonia.android.rider.notifications.FirebaseNotificationServiceMembersInjector;
import com.ixnonia.android.rider.notifications.NotificationsManager;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupActivity;
import com.ixnonia.android.rider.routedetail.RouteDetailActivity;
import com.ixnonia.android.rider.routedetail.RouteDetailActivityMembersInjector;
import com.ixnonia.android.rider.routedetail.RouteDetailLoader;
import com.ixnonia.android.rider.routedetail.RouteDetailLoaderFactory;
import com.ixnonia.android.rider.routedetail.RouteDetailMapHelper;
import com.ixnonia.android.rider.routedetail.RouteDetailMapHelperFactory;
import com.ixnonia.android.rider.routedetail.RouteDetailPresenter;
import com.ixnonia.android.rider.routedetail.RouteDetailPresenterFactory;
import com.ixnonia.android.rider.routedetail.RouteDetailRepository;
import com.ixnonia.android.rider.routedetail.RouteDetailRepositoryFactory;
import com.ixnonia.android.rider.routedetail.RouteDetailState;
import com.ixnonia.android.rider.routedetail.RouteDetailStateFactory;
import com.ixnonia.android.rider.routedetail.RouteDetailView;
import com.ixnonia.android.rider.routedetail.RouteDetailViewFactory;
import com.ixnonia.android.rider.routedetail.VehicleStatusMapper;
import com.ixnonia.android.rider.routedetail.VehicleStatusMapperFactory;
import com.ixnonia.android.rider.servicealertcheeto.ServiceAlertCheetoModel;
import com.ixnonia.android.rider.servicealertcheeto.ServiceAlertCheetoModelFactory;
import com.ixnonia.android.rider.servicealertcheeto.ServiceAlertCheetoViewModel;
import com.ixnonia.android.rider.servicealertcheeto.ServiceAlertCheetoViewModelFactory;
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementDetailActivity;
import com.ixnonia.android.rider.sources.ActivitySource;
import com.ixnonia.android.rider.sources.ArrivalsSource;
import com.ixnonia.android.rider.sources.ArrivalsSourceFactory;
import com.ixnonia.android.rider.sources.RouteAlertsSource;
import com.ixnonia.android.rider.sources.RouteAlertsSourceFactory;
import com.ixnonia.android.rider.sources.RouteStateTracker;
import com.ixnonia.android.rider.sources.RouteStateTrackerFactory;
import com.ixnonia.android.rider.sources.RouteVehicleStatusRepository;
import com.ixnonia.android.rider.sources.RouteVehicleStatusRepositoryFactory;
import com.ixnonia.android.rider.sources.SelectedRouteIdSource;
import com.ixnonia.android.rider.sources.SelectedRouteIdSourceFactory;
import com.ixnonia.android.rider.sources.StopSelectionSource;
import com.ixnonia.android.rider.sources.StopSelectionSourceFactory;
import com.ixnonia.android.rider.stopinfo.StopInfoCardPresenter;
import com.ixnonia.android.rider.stopinfo.StopInfoCardPresenterFactory;
import com.ixnonia.android.rider.stopinfo.StopInfoFormatter;
import com.ixnonia.android.rider.stopinfo.StopInfoFormatterFactory;
import com.ixnonia.android.rider.stopinfo.StopInfoPresenter;
import com.ixnonia.android.rider.stopinfo.StopInfoPresenterFactory;
import com.ixnonia.android.rider.stopinfo.StopInfoRepository;
import com.ixnonia.android.rider.stopinfo.StopInfoRepositoryFactory;
import com.ixnonia.android.rider.stopinfo.StopInfoResources;
import com.ixnonia.android.rider.stopinfo.StopInfoResourcesFactory;
import com.ixnonia.android.rider.stopinfo.StopInfoViewModel;
import com.ixnonia.android.rider.stopinfo.StopInfoViewModelFactory;
import com.ixnonia.android.rider.stopmarkers.StopMarkerIconLoader;
import com.ixnonia.android.rider.stopmarkers.StopMarkerIconLoaderFactory;
import com.ixnonia.android.rider.stopmarkers.StopMarkerRenderer;
import com.ixnonia.android.rider.stopmarkers.StopMarkerRendererFactory;
import com.ixnonia.android.rider.stopmarkers.StopMarkersController;
import com.ixnonia.android.rider.stopmarkers.StopMarkersControllerFactory;
import com.ixnonia.android.rider.stopmarkers.StopMarkersModel;
import com.ixnonia.android.rider.stopmarkers.StopMarkersModelFactory;
import com.ixnonia.android.rider.util.ActivityPermissionHelper;
import com.ixnonia.android.rider.util.ActivityPermissionHelperFactory;
import com.ixnonia.android.rider.util.ContextHelper;
import com.ixnonia.android.rider.util.ContextHelperFactory;
import com.ixnonia.android.rider.util.DelegateFactory;
import com.ixnonia.android.rider.util.EncodedPathDecoder;
import com.ixnonia.android.rider.util.MarkerAnimator;
import com.ixnonia.android.rider.util.MarkerAnimatorFactory;
import com.ixnonia.android.rider.util.Navigator;
import com.ixnonia.android.rider.util.NavigatorFactory;
import com.ixnonia.android.rider.util.NotificationPermissionHelper;
import com.ixnonia.android.rider.util.NotificationPermissionHelperFactory;
import com.ixnonia.android.rider.util.ProviderPairFactory;
import com.ixnonia.android.rider.util.RemoteConfigFlags;
import com.ixnonia.android.rider.util.SchedulerHelperFactory;
import com.ixnonia.android.rider.util.ServiceFactory;
import com.ixnonia.android.rider.util.StopAlertDialogHelper;
import com.ixnonia.android.rider.util.StopMarkerIconCache;
import com.ixnonia.android.rider.util.StyleHelper;
import com.ixnonia.android.rider.util.StyleHelperFactory;
import com.ixnonia.android.rider.util.TimeSource;
import com.ixnonia.android.rider.util.TimeSourceFactory;
import com.ixnonia.android.rider.util.VehicleMarkerFactory;
import com.ixnonia.android.rider.util.WeakContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import di.AcknowledgementsSubcomponent;
import di.ActivityContextModule;
import di.ActivityModule;
import di.AgencyPreferenceDetailSubcomponent;
import di.AgencyPreferencesSubcomponent;
import di.AnnouncementsSubcomponent;
import app.di2.AppModule;
import di.ConfirmPickupSubcomponent;
import app.di2.DashboardMeSubcomponent;
import app.di2.DatabaseModule;
import di.FeedbackSubcomponent;
import app.di2.NetworkModule;
import app.di2.NotificationServiceSubcomponents;
import di.RouteDetailSubcomponent;
import di.ServiceAnnouncementDetailSubcomponent;

import fragmentmodules.DashboardMeModule;

import modules.AcknowledgementsActivityModule;
import modules.AgencyPreferenceDetailActivityModule;
import modules.AgencyPreferencesActivityModule;
import modules.AnnouncementsActivityModule;
import modules.AnnouncementsBaseModule;
import modules.ConfirmPickupActivityModule;
import modules.FeedbackActivityModule;
import modules.RouteDetailActivityContextModule;
import modules.RouteDetailActivityModule;
import modules.RouteDetailCompatActivityModule;
import modules.RouteDetailContextModule;
import modules.RouteDetailLifecycleModule;
import modules.RouteDetailResourcesModule;
import modules.RouteDetailWeakContextModule;
import modules.ServiceAnnouncementDetailActivityModule;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

/**
 * Dagger component: its builder and the per-screen subcomponents.
 */
public final class ActivitySubcomponents {

    /**
     * Collects the three modules for the app component. Only appModule has no default; build()
     * supplies new network and database modules when their setters were never called.
     */
    public static final class ComponentBuilder {

        private AppModule appModule;
        private NetworkModule NetworkModuleInstance;
        private DatabaseModule UtilModuleInstance;

        /**
         * The int argument is not read; it only gives this public constructor a signature apart
         * from the private no-argument one it forwards to.
         */
        public ComponentBuilder(int ignored) {
            this();
        }

        /**
         * A repeated build() returns a new AppComponentImpl each time but reuses the stored
         * modules, including defaults created by an earlier call, because the null checks below
         * fill only empty fields.
         */
        public AppComponent build() {
            // Runs before either default is created, so if Z9.f_2.a throws, the builder's network
            // and database fields are left as they were.
            Z9.f_2.a(AppModule.class, appModule);

            if (NetworkModuleInstance == null) {
                NetworkModuleInstance = new NetworkModule();
            }

            if (UtilModuleInstance == null) {
                UtilModuleInstance = new DatabaseModule();
            }

            // The trailing 0 fills the extra int parameter that the constructors in this file
            // accept alongside their real arguments.
            return new AppComponentImpl(appModule, NetworkModuleInstance, UtilModuleInstance, 0);
        }

        /**
         * Stores the NetworkModule that build() will use. A null argument throws
         * NullPointerException instead of falling back to the default. Returning this allows
         * chained calls, and a later call replaces an earlier module.
         */
        public ComponentBuilder setServiceModule(NetworkModule module) {
            if (module == null) {
                throw new NullPointerException();
            } else {
                this.NetworkModuleInstance = module;
                return this;
            }
        }

        /**
         * Required before build(), because no default is created for the app module; it has the
         * same null rejection and chaining as the other setters.
         */
        public ComponentBuilder setAppModule(AppModule module) {
            if (module == null) {
                throw new NullPointerException();
            } else {
                this.appModule = module;
                return this;
            }
        }

        /**
         * Stores the DatabaseModule that build() will use. Null is rejected here, so the default
         * in build() applies only when this setter is never called.
         */
        public ComponentBuilder setUtilModule(DatabaseModule module) {
            if (module == null) {
                throw new NullPointerException();
            } else {
                this.UtilModuleInstance = module;
                return this;
            }
        }

        /**
         * Leaves all three module fields null so that build() decides which defaults to create.
         */
        private ComponentBuilder() {
        }
    }

    /**
     * Injects the notification service using only the app component. No provider graph of its own
     * is built; the manager is looked up when inject runs.
     */
    public static final class FirebaseNotificationServiceSubcomponent implements NotificationServiceSubcomponents.Subcomponent {

        private final FirebaseNotificationServiceSubcomponent self = this;
        private final AppComponentImpl component;

        /**
         * Forwards to the private constructor. The service passed here is not stored, so inject
         * works on whichever service it is given.
         */
        public FirebaseNotificationServiceSubcomponent(AppComponentImpl component, FirebaseNotificationService instance, int ignored) {
            this(component, instance);
        }

        /**
         * The manager is fetched from the app-level provider on every inject call rather than once
         * at construction. Whether two calls yield the same manager depends on that provider's
         * scope, not on this class.
         */
        private FirebaseNotificationService injectNotificationService(FirebaseNotificationService instance) {
            FirebaseNotificationServiceMembersInjector.injectService(instance,
                    (NotificationsManager) AppComponentImpl.getNotificationsManager(component).get());
            return instance;
        }

        @Override
        public void inject(FirebaseNotificationService NotificationService) {
            injectNotificationService(NotificationService);
        }

        /**
         * Keeps only the app component; the service argument is dropped.
         */
        private FirebaseNotificationServiceSubcomponent(AppComponentImpl component, FirebaseNotificationService instance) {
            this.component = component;
        }
    }

    /**
     * Creates one dashboard-me subcomponent per fragment. Each subcomponent gets new
     * DashboardMeModule and ActivityModule objects, so no module instance is shared between two
     * fragments.
     */
    public static final class DashboardMeSubcomponentBuilder implements DashboardMeSubcomponent.Subcomponent.Factory {

        private final AppComponentImpl component;

        public DashboardMeSubcomponentBuilder(AppComponentImpl component, int ignored) {
            this(component);
        }

        @Override
        public DashboardMeSubcomponent.Subcomponent createSubcomponent(DashboardMeFragment fragment) {
            // A null fragment fails here with NullPointerException before any module is allocated.
            if (fragment == null) {
                throw new NullPointerException();
            } else {
                return new MeFragmentSubcomponent(component,
                        new DashboardMeModule(),
                        new ActivityModule(),
                        fragment, 0);
            }
        }

        private DashboardMeSubcomponentBuilder(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Factory for the agency-preference-detail screen. Unlike most factories here, it passes only
     * its screen module and no ActivityModule.
     */
    public static final class AgencyPreferenceDetailSubcomponentFactory
            implements AgencyPreferenceDetailSubcomponent.Subcomponent.Factory {

        private final AppComponentImpl component;

        public AgencyPreferenceDetailSubcomponentFactory(AppComponentImpl component, int ignored) {
            this(component);
        }

        @Override
        public AgencyPreferenceDetailSubcomponent.Subcomponent createSubcomponent(AgencyPreferenceDetailActivity activity) {
            // Null is rejected before the module is created, the same guard the other factories
            // use.
            if (activity == null) {
                throw new NullPointerException();
            } else {
                return new AgencyPreferenceDetailSubcomponentImpl(component, new AgencyPreferenceDetailActivityModule(),
                        activity, 0);
            }
        }

        private AgencyPreferenceDetailSubcomponentFactory(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Factory for the feedback screen. It also supplies only the screen's own module, so the
     * resulting subcomponent gets no ActivityModule.
     */
    public static final class FeedbackActivitySubcomponentBuilder
            implements FeedbackSubcomponent.Subcomponent.Factory {

        private final AppComponentImpl component;

        public FeedbackActivitySubcomponentBuilder(AppComponentImpl component, int ignored) {
            this(component);
        }

        @Override
        public FeedbackSubcomponent.Subcomponent build(FeedbackActivity activity) {
            if (activity == null) {
                throw new NullPointerException();
            } else {
                return new FeedbackSubcomponentImpl(component, new FeedbackActivityModule(), activity, 0);
            }
        }

        private FeedbackActivitySubcomponentBuilder(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Factory for the confirm-pickup screen. It pairs a new ConfirmPickupActivityModule with a new
     * ActivityModule for each activity.
     */
    public static final class ConfirmPickupSubcomponentFactory
            implements ConfirmPickupSubcomponent.Subcomponent.Factory {

        private final AppComponentImpl component;

        public ConfirmPickupSubcomponentFactory(AppComponentImpl component, int ignored) {
            this(component);
        }

        @Override
        public ConfirmPickupSubcomponent.Subcomponent build(ConfirmPickupActivity activity) {
            if (activity == null) {
                throw new NullPointerException();
            } else {
                return new ConfirmPickupSubcomponentImpl(component, new ConfirmPickupActivityModule(),
                        new ActivityModule(), activity, 0);
            }
        }

        private ConfirmPickupSubcomponentFactory(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Factory for the acknowledgements screen. It supplies the screen module plus a fresh
     * ActivityModule per call.
     */
    public static final class AcknowledgementsSubcomponentFactory
            implements AcknowledgementsSubcomponent.Subcomponent.Factory {

        private final AppComponentImpl component;

        public AcknowledgementsSubcomponentFactory(AppComponentImpl component, int ignored) {
            this(component);
        }

        @Override
        public AcknowledgementsSubcomponent.Subcomponent createSubcomponent(AcknowledgementsActivity activity) {
            if (activity == null) {
                throw new NullPointerException();
            } else {
                return new AcknowledgementsSubcomponentImpl(component, new AcknowledgementsActivityModule(),
                        new ActivityModule(), activity, 0);
            }
        }

        private AcknowledgementsSubcomponentFactory(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Factory for the agency-preferences screen. It uses the same
     * screen-module-plus-ActivityModule pattern as the acknowledgements factory.
     */
    public static final class AgencyPreferencesSubcomponentFactory
            implements AgencyPreferencesSubcomponent.Subcomponent.Factory {

        private final AppComponentImpl component;

        public AgencyPreferencesSubcomponentFactory(AppComponentImpl component, int ignored) {
            this(component);
        }

        @Override
        public AgencyPreferencesSubcomponent.Subcomponent build(AgencyPreferencesActivity activity) {
            if (activity == null) {
                throw new NullPointerException();
            } else {
                return new AgencyPreferencesSubcomponentImpl(component, new AgencyPreferencesActivityModule(),
                        new ActivityModule(), activity, 0);
            }
        }

        private AgencyPreferencesSubcomponentFactory(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Factory for the service-announcement-detail screen. It builds the subcomponent from a new
     * screen module and a new ActivityModule.
     */
    public static final class ServiceAnnouncementDetailSubcomponentFactory
            implements ServiceAnnouncementDetailSubcomponent.Subcomponent.Factory {

        private final AppComponentImpl component;

        public ServiceAnnouncementDetailSubcomponentFactory(AppComponentImpl component, int ignored) {
            this(component);
        }

        @Override
        public ServiceAnnouncementDetailSubcomponent.Subcomponent build(ServiceAnnouncementDetailActivity activity) {
            if (activity == null) {
                throw new NullPointerException();
            } else {
                return new ServiceAnnouncementDetailSubcomponentImpl(component,
                        new ServiceAnnouncementDetailActivityModule(), new ActivityModule(), activity, 0);
            }
        }

        private ServiceAnnouncementDetailSubcomponentFactory(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Creates the announcements subcomponent below. The modules passed in are used only during
     * that subcomponent's initialize, which reads them while wiring its providers.
     */
    public static final class AnnouncementsSubcomponentFactory
            implements AnnouncementsSubcomponent.Subcomponent.Factory {

        private final AppComponentImpl component;

        public AnnouncementsSubcomponentFactory(AppComponentImpl component, int ignored) {
            this(component);
        }

        @Override
        public AnnouncementsSubcomponent.Subcomponent build(AnnouncementsActivity activity) {
            if (activity == null) {
                throw new NullPointerException();
            } else {
                return new AnnouncementsSubcomponentImpl(component,
                        new AnnouncementsActivityModule(),
                        new ActivityModule(),
                        activity, 0);
            }
        }

        private AnnouncementsSubcomponentFactory(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Builds the provider graph for one announcements screen in its constructor, then on inject
     * sets the activity's source and presenter. Providers wrapped in DoubleCheck create their
     * object on first get() and return that same object afterwards. The unwrapped ones are not
     * cached by this subcomponent.
     */
    public static final class AnnouncementsSubcomponentImpl implements AnnouncementsSubcomponent.Subcomponent {

        /**
         * Provider fields are assigned once by initialize, which the constructor calls, and are
         * read later by inject; they stay non-final because they are written outside the
         * constructor body.
         */
        private dagger.internal.Provider<AnnouncementsSource> announcementsSourceProvider;
        private dagger.internal.Provider<AnnouncementsInteractor> announcementsInteractorProvider;
        /**
         * Holds the activity given at construction; it is assigned inside the baseActivityProvider
         * expression, not on a line of its own.
         */
        private dagger.internal.Provider<AnnouncementsActivity> announcementsActivityProvider;
        private dagger.internal.Provider<BaseActivity> baseActivityProvider;
        private dagger.internal.Provider<ContextHelper> contextHelperProvider;
        private dagger.internal.Provider<AnnouncementsView> announcementsViewProvider;
        private dagger.internal.Provider<Activity> activityProvider;
        private dagger.internal.Provider<Navigator> navigatorProvider;
        private dagger.internal.Provider<AnnouncementsViewModel> announcementsViewModelProvider;
        private final AnnouncementsSubcomponentImpl self = this;
        /**
         * App-level graph whose static getters supply the shared providers this screen uses, such
         * as preferences, scheduler, colors and the composed service.
         */
        private final AppComponentImpl component;

        public AnnouncementsSubcomponentImpl(AppComponentImpl component,
                                             AnnouncementsActivityModule module,
                                             ActivityModule activityModule,
                                             AnnouncementsActivity instance,
                                             int ignored) {
            this(component, module, activityModule, instance);
        }

        /**
         * Each line passes the current value of earlier fields into a factory call. A field must
         * therefore be assigned on an earlier line, or earlier in the same expression, or the
         * factory would receive null.
         */
        private void initialize(AnnouncementsActivityModule module, ActivityModule activityModule, AnnouncementsActivity instance) {
            // Scoped, so the interactor below receives one announcements source for the life of
            // this subcomponent; it reads app preferences.
            announcementsSourceProvider = DoubleCheck.provider(
                    AnnouncementsSourceFactory.create(AppComponentImpl.getPreferencesProvider(component)));
            // Combines the app's composed service, the scoped source above and the preferences
            // provider into one scoped interactor.
            announcementsInteractorProvider = DoubleCheck.provider(
                    AnnouncementsInteractorFactory.create(AppComponentImpl.getComposedService(component),
                            announcementsSourceProvider,
                            AppComponentImpl.getPreferencesProvider(component)));
            // Java evaluates the argument first, so announcementsActivityProvider is set before
            // AnnouncementsBaseModule.provide runs. The BaseActivity is therefore derived from the
            // instance given at construction.
            baseActivityProvider = DoubleCheck.provider(
                    AnnouncementsBaseModule.provide(module, announcementsActivityProvider = InstanceFactory.create(instance)));
            // Not wrapped in DoubleCheck, so this subcomponent does not cache a ContextHelper; it
            // is built from the app context.
            contextHelperProvider = ContextHelperFactory.create(AppComponentImpl.getContext(component));
            // The scoped view depends on the base activity, app color utilities and the unscoped
            // context helper.
            announcementsViewProvider = DoubleCheck.provider(
                    AnnouncementsViewFactory.create(baseActivityProvider,
                            AppComponentImpl.getColorUtils(component),
                            contextHelperProvider));
            // navigator is a raw-typed alias of navigatorProvider. activityProvider is assigned
            // inside the argument, turning the base activity into an Activity through
            // ActivityContextModule, and both providers are scoped.
            dagger.internal.Provider navigator = navigatorProvider = DoubleCheck.provider(
                    NavigatorFactory.create(activityProvider = DoubleCheck.provider(
                            ActivityContextModule.provideActivityContext(activityModule, baseActivityProvider))));
            // This scoped view model is what inject sets as the activity's presenter. The raw
            // Provider casts let the presenter and time-source factories fit the generic
            // parameters of create, with no compile-time check of the element type.
            announcementsViewModelProvider = DoubleCheck.provider(
                    AnnouncementsViewModelFactory.create(announcementsInteractorProvider,
                            announcementsViewProvider,
                            navigator,
                            (Provider<AnnouncementsPresenter>) (Provider) AnnouncementsPresenterFactory.create(),
                            AppComponentImpl.getActivityController(component),
                            AppComponentImpl.getScheduler(component),
                            (Provider<TimeSource>) (Provider) TimeSourceFactory.create()));
        }

        /**
         * Sets the activity source from the app graph first, then the presenter. Because
         * announcementsViewModelProvider is scoped, repeated inject calls on this subcomponent set
         * the same view model, whose collaborators were built from the construction-time activity
         * rather than from this argument.
         */
        private AnnouncementsActivity injectAnnouncementsActivity(AnnouncementsActivity instance) {
            BaseActivityMembersInjector.injectSource(instance,
                    (ActivitySource) AppComponentImpl.getActivitySourceProvider(component).get());
            AnnouncementsActivityMembersInjector.injectPresenter(instance, announcementsViewModelProvider.get());
            return instance;
        }

        @Override
        public void inject(AnnouncementsActivity activity) {
            injectAnnouncementsActivity(activity);
        }

        /**
         * component must be stored before initialize, because initialize reads it through the
         * AppComponentImpl getters.
         */
        private AnnouncementsSubcomponentImpl(AppComponentImpl component,
                                              AnnouncementsActivityModule module,
                                              ActivityModule activityModule,
                                              AnnouncementsActivity instance) {
            this.component = component;
            initialize(module, activityModule, instance);
        }
    }

    /**
     * Builds the route-detail graph in two passes, initializeCore for data and initializeExtras
     * for presentation, then injects the activity source and a RouteDetailPresenter. One scoped
     * StopSelectionSource, SelectedRouteIdSource and RouteStateTracker are handed to the sources,
     * repositories, favorites and stop markers that need them, so they work from a single shared
     * selection and route state within one subcomponent.
     */
    public static final class RouteDetailSubcomponentImpl implements RouteDetailSubcomponent.Subcomponent {

        private dagger.internal.Provider<StopInfoViewModel> stopInfoViewModelProvider;
        private dagger.internal.Provider<StopInfoResources> stopInfoResourcesProvider;
        private dagger.internal.Provider<StopInfoCardPresenter> stopInfoCardPresenterProvider;
        private dagger.internal.Provider<ServiceAlertCheetoModel> serviceAlertCheetoModelProvider;
        private dagger.internal.Provider<Navigator> navigatorProvider;
        private dagger.internal.Provider<ServiceAlertCheetoViewModel> serviceAlertCheetoViewModelProvider;
        private dagger.internal.Provider<FavoriteButtonModel> favoriteButtonModelProvider;
        private dagger.internal.Provider<FavoriteButtonViewModel> favoriteButtonViewModelProvider;
        private dagger.internal.Provider<StopAlertDialogHelper> stopAlertDialogHelperProvider;
        private dagger.internal.Provider<StopInfoPresenter> stopInfoPresenterProvider;
        private dagger.internal.Provider<StopMarkersModel> stopMarkersModelProvider;
        private dagger.internal.Provider<Context> contextProvider;
        private dagger.internal.Provider<StopMarkerIconCache> stopMarkerIconCacheProvider;
        private dagger.internal.Provider<StopMarkerIconLoader> stopMarkerIconLoaderProvider;
        private dagger.internal.Provider<StopMarkerRenderer> stopMarkerRendererProvider;
        private dagger.internal.Provider<StopMarkersController> stopMarkersControllerProvider;
        private dagger.internal.Provider<RouteDetailState> routeDetailStateProvider;
        private dagger.internal.Provider<androidx.lifecycle.u_2> lifecycleProvider;
        private dagger.internal.Provider<RouteDetailView> routeDetailViewProvider;
        private dagger.internal.Provider<RouteDetailPresenter> routeDetailPresenterProvider;
        private dagger.internal.Provider<ContextHelper> contextHelperProvider;
        private dagger.internal.Provider<VehicleMarkerFactory> vehicleMarkerFactoryProvider;
        private dagger.internal.Provider<RouteDetailActivity> routeDetailActivityProvider;
        private dagger.internal.Provider<Resources> resourcesProvider;
        private dagger.internal.Provider<EncodedPathDecoder> encodedPathDecoderProvider;
        private dagger.internal.Provider<RouteDetailMapHelper> routeDetailMapHelperProvider;
        private dagger.internal.Provider<StopSelectionSource> stopSelectionSourceProvider;
        private dagger.internal.Provider<SelectedRouteIdSource> selectedRouteIdSourceProvider;
        private dagger.internal.Provider<RouteStateTracker> routeStateTrackerProvider;
        private dagger.internal.Provider<RouteAlertsSource> routeAlertsSourceProvider;
        private dagger.internal.Provider<ArrivalsSource> arrivalsSourceProvider;
        private dagger.internal.Provider<RouteDetailLoader> routeDetailLoaderProvider;
        private dagger.internal.Provider<RemoteConfigFlags> remoteConfigFlagsProvider;
        private dagger.internal.Provider<RouteVehicleStatusRepository> routeVehicleStatusRepositoryProvider;
        private dagger.internal.Provider<RouteDetailRepository> routeDetailRepositoryProvider;
        private dagger.internal.Provider<i.c_2> compatActivityProvider;
        private dagger.internal.Provider<MarkerAnimator> markerAnimatorProvider;
        private dagger.internal.Provider<StopInfoRepository> stopInfoRepositoryProvider;
        private dagger.internal.Provider<StyleHelper> styleHelperProvider;
        private dagger.internal.Provider<StopInfoFormatter> stopInfoFormatterProvider;
        /**
         * Consumers of this provider receive the activity wrapped in a WeakReference<Context>, so
         * the reference they get does not keep the activity strongly reachable.
         */
        private dagger.internal.Provider<WeakReference<Context>> weakContextProvider;
        private dagger.internal.Provider<Activity> activityProvider;
        private dagger.internal.Provider<ActivityPermissionHelper> activityPermissionHelperProvider;
        private dagger.internal.Provider<NotificationPermissionHelper> notificationPermissionHelperProvider;
        private final RouteDetailSubcomponentImpl self = this;
        private final AppComponentImpl component;

        /**
         * Forwards to the private constructor; the int is not read.
         */
        public RouteDetailSubcomponentImpl(AppComponentImpl component, RouteDetailActivityModule module, RouteDetailActivity instance, int ignored) {
            this(component, module, instance);
        }

        /**
         * Wires the map helper, sources, loader, repositories, formatter, permission helpers and
         * stop info view model. initializeExtras reads several fields set here, including
         * resourcesProvider, activityProvider, routeAlertsSourceProvider and weakContextProvider,
         * so this pass must run first.
         */
        private void initializeCore(RouteDetailActivityModule module, RouteDetailActivity instance) {
            // Unscoped context helper built from the app context; the same provider object is
            // reused by the vehicle markers, map helper, view and icon cache.
            contextHelperProvider = ContextHelperFactory.create(AppComponentImpl.getContext(component));
            // Scoped vehicle marker source built through ProviderPairFactory from colors and the
            // context helper; its consumer is the map helper below.
            vehicleMarkerFactoryProvider = DoubleCheck.provider(
                    ProviderPairFactory.create(AppComponentImpl.getColorUtils(component), contextHelperProvider));
            // First assignment of routeDetailActivityProvider. The compat-activity, weak-context,
            // activity, context and lifecycle providers all read it later, so this line must stay
            // ahead of them.
            resourcesProvider = DoubleCheck.provider(
                    RouteDetailResourcesModule.provide(module, routeDetailActivityProvider = InstanceFactory.create(instance)));
            // Created from SchedulerHelperFactory with no inputs and scoped, so the map helper is
            // given one decoder instance.
            encodedPathDecoderProvider = DoubleCheck.provider(SchedulerHelperFactory.create());
            // Combines the app's routes provider, vehicle markers, colors, context helper,
            // resources, decoder and preferences into one scoped map helper, which the route
            // detail repository uses.
            routeDetailMapHelperProvider = DoubleCheck.provider(
                    RouteDetailMapHelperFactory.create(AppComponentImpl.getRoutesProvider(component),
                            vehicleMarkerFactoryProvider,
                            AppComponentImpl.getColorUtils(component),
                            contextHelperProvider,
                            resourcesProvider,
                            encodedPathDecoderProvider,
                            AppComponentImpl.getPreferencesProvider(component)));
            // A single scoped selection source. Alerts, arrivals, loader, both repositories, the
            // favorite button model and the stop markers model all receive this same provider.
            stopSelectionSourceProvider = DoubleCheck.provider(StopSelectionSourceFactory.create());
            // Arguments run left to right, so selectedRouteIdSourceProvider and then
            // routeStateTrackerProvider are assigned before RouteAlertsSourceFactory.create runs.
            // The arrivals source on the next statement can therefore read the tracker field.
            routeAlertsSourceProvider = DoubleCheck.provider(
                    RouteAlertsSourceFactory.create(routeStateTrackerProvider = DoubleCheck.provider(
                                    RouteStateTrackerFactory.create(selectedRouteIdSourceProvider = DoubleCheck.provider(SelectedRouteIdSourceFactory.create()),
                                            AppComponentImpl.getTransitApi(component),
                                            (Provider<TimeSource>) (Provider) TimeSourceFactory.create())),
                            stopSelectionSourceProvider,
                            AppComponentImpl.getScheduler(component),
                            AppComponentImpl.getTransitApi(component)));
            // Arrivals depend on the transit API, the shared stop selection, the shared route
            // tracker and the app's preference store.
            arrivalsSourceProvider = DoubleCheck.provider(
                    ArrivalsSourceFactory.create(AppComponentImpl.getTransitApi(component),
                            stopSelectionSourceProvider,
                            routeStateTrackerProvider,
                            AppComponentImpl.getPreferenceStore(component)));
            // The loader joins selection, tracker, alerts and arrivals with string formatting and
            // a fresh time-source factory result. Each TimeSourceFactory.create() call in this
            // class produces a separate provider.
            routeDetailLoaderProvider = DoubleCheck.provider(
                    RouteDetailLoaderFactory.create(stopSelectionSourceProvider,
                            AppComponentImpl.getStringFormatUtils(component),
                            routeStateTrackerProvider,
                            routeAlertsSourceProvider,
                            arrivalsSourceProvider,
                            (Provider<TimeSource>) (Provider) TimeSourceFactory.create()));
            // Remote config flags come from ServiceFactory over the app's Retrofit instance and
            // are not cached by this subcomponent.
            remoteConfigFlagsProvider = ServiceFactory.create(AppComponentImpl.getRetrofit(component));
            // Scoped vehicle status repository; the same instance is given to both the route
            // detail repository and the stop info repository.
            routeVehicleStatusRepositoryProvider = DoubleCheck.provider(
                    RouteVehicleStatusRepositoryFactory.create(AppComponentImpl.getTransitApi(component),
                            routeStateTrackerProvider,
                            (Provider<VehicleStatusMapper>) (Provider) VehicleStatusMapperFactory.create(),
                            AppComponentImpl.getPreferenceStore(component),
                            AppComponentImpl.getColorUtils(component),
                            remoteConfigFlagsProvider));
            // The route detail repository gathers map helper, loader, selection, selected route,
            // colors and vehicle status. It is the data input of the presenter built in
            // initializeExtras.
            routeDetailRepositoryProvider = DoubleCheck.provider(
                    RouteDetailRepositoryFactory.create(routeDetailMapHelperProvider,
                            routeDetailLoaderProvider,
                            stopSelectionSourceProvider,
                            selectedRouteIdSourceProvider,
                            AppComponentImpl.getColorUtils(component),
                            routeVehicleStatusRepositoryProvider));
            // The module derives a value of type i.c_2 from the activity; it is scoped and feeds
            // the route detail view.
            compatActivityProvider = DoubleCheck.provider(
                    RouteDetailCompatActivityModule.provide(module, routeDetailActivityProvider));
            markerAnimatorProvider = DoubleCheck.provider(MarkerAnimatorFactory.create());
            // Stop info reads the same arrivals, selection, tracker and vehicle status objects as
            // the rest of the screen, plus the app geocoder and string formatting.
            stopInfoRepositoryProvider = DoubleCheck.provider(
                    StopInfoRepositoryFactory.create(arrivalsSourceProvider,
                            AppComponentImpl.getStringFormatUtils(component),
                            stopSelectionSourceProvider,
                            routeStateTrackerProvider,
                            AppComponentImpl.getGeocoder(component),
                            routeVehicleStatusRepositoryProvider));
            // Scoped style helper built from colors and preferences; its consumer is the formatter
            // below.
            styleHelperProvider = DoubleCheck.provider(
                    StyleHelperFactory.create(AppComponentImpl.getColorUtils(component),
                            AppComponentImpl.getPreferencesProvider(component)));
            // The formatter combines preferences, resources, stop data, colors and the style
            // helper into one scoped instance.
            stopInfoFormatterProvider = DoubleCheck.provider(
                    StopInfoFormatterFactory.create(AppComponentImpl.getPreferencesProvider(component),
                            resourcesProvider,
                            AppComponentImpl.getStopDataProvider(component),
                            AppComponentImpl.getColorUtils(component),
                            styleHelperProvider));
            // Scoped, so the notification permission helper and the stop alert dialog helper share
            // one weak reference to the activity.
            weakContextProvider = DoubleCheck.provider(
                    RouteDetailWeakContextModule.provide(module, routeDetailActivityProvider));
            // activityProvider is assigned inside this expression and is reused in
            // initializeExtras to build the navigator; moving that use earlier would pass null.
            activityPermissionHelperProvider = DoubleCheck.provider(
                    ActivityPermissionHelperFactory.create(activityProvider = DoubleCheck.provider(
                            RouteDetailActivityContextModule.provide(module, routeDetailActivityProvider))));
            // Not cached here: it is built from the weak context, the app permissions provider and
            // the scoped activity permission helper.
            notificationPermissionHelperProvider = NotificationPermissionHelperFactory.create(weakContextProvider,
                    AppComponentImpl.getPermissionsProvider(component),
                    activityPermissionHelperProvider);
            // Left unscoped, so this subcomponent keeps no single stop info view model. The raw
            // Provider cast adapts the time-source factory to the generic parameter of create.
            stopInfoViewModelProvider = StopInfoViewModelFactory.create(stopInfoRepositoryProvider,
                    stopInfoFormatterProvider,
                    AppComponentImpl.getGeocoder(component),
                    AppComponentImpl.getFavoritesRepository(component),
                    AppComponentImpl.getApiConfig(component),
                    AppComponentImpl.getActivitySourceProvider(component),
                    notificationPermissionHelperProvider,
                    activityPermissionHelperProvider,
                    (Provider<TimeSource>) (Provider) TimeSourceFactory.create());
        }

        /**
         * Wires the stop info card, alert banner, favorites, stop markers, route detail view and
         * presenter. It relies on providers assigned in initializeCore.
         */
        private void initializeExtras(RouteDetailActivityModule module, RouteDetailActivity instance) {
            // stopInfoResourcesProvider is assigned inside the argument from the scoped resources,
            // then wrapped with preferences in an unscoped card presenter.
            stopInfoCardPresenterProvider = StopInfoCardPresenterFactory.create(
                    stopInfoResourcesProvider = StopInfoResourcesFactory.create(resourcesProvider),
                    AppComponentImpl.getPreferencesProvider(component));
            // The alert banner model reuses the shared routeAlertsSourceProvider from
            // initializeCore; it is not cached here.
            serviceAlertCheetoModelProvider = ServiceAlertCheetoModelFactory.create(routeAlertsSourceProvider,
                    AppComponentImpl.getPreferencesProvider(component),
                    AppComponentImpl.getColorUtils(component));
            // Requires activityProvider from initializeCore. The scoped navigator is then shared
            // by the banner view model, dialog helper, stop info presenter and route detail
            // presenter.
            navigatorProvider = DoubleCheck.provider(NavigatorFactory.create(activityProvider));
            // Unscoped; the same provider object goes to both the stop info presenter and the
            // route detail view.
            serviceAlertCheetoViewModelProvider = ServiceAlertCheetoViewModelFactory.create(serviceAlertCheetoModelProvider,
                    AppComponentImpl.getScheduler(component),
                    navigatorProvider);
            // favoriteButtonModelProvider is assigned inside the argument. The favorite model sees
            // the same selected route and stop selection as the route detail repository.
            favoriteButtonViewModelProvider = FavoriteButtonViewModelFactory.create(
                    favoriteButtonModelProvider = FavoriteButtonModelFactory.create(selectedRouteIdSourceProvider,
                            stopSelectionSourceProvider,
                            AppComponentImpl.getFavoritesRepository(component),
                            AppComponentImpl.getFavoritedStopsProvider(component),
                            AppComponentImpl.getScheduler(component),
                            AppComponentImpl.getPreferencesProvider(component)));
            // Built through WeakContextFactory from the weak activity context, preferences,
            // navigator and API config, and scoped to one instance.
            stopAlertDialogHelperProvider = DoubleCheck.provider(
                    WeakContextFactory.create(weakContextProvider,
                            AppComponentImpl.getPreferencesProvider(component),
                            navigatorProvider,
                            AppComponentImpl.getApiConfig(component)));
            // Unscoped stop info presenter combining the stop info view model, card, banner,
            // favorite button, scheduler, navigator and dialog helper; the route detail view
            // receives it.
            stopInfoPresenterProvider = StopInfoPresenterFactory.create(stopInfoViewModelProvider,
                    stopInfoCardPresenterProvider,
                    serviceAlertCheetoViewModelProvider,
                    favoriteButtonViewModelProvider,
                    AppComponentImpl.getScheduler(component),
                    navigatorProvider,
                    stopAlertDialogHelperProvider,
                    (Provider<TimeSource>) (Provider) TimeSourceFactory.create());
            // Scoped markers model over the shared stop selection, the app's stop data and the
            // screen resources.
            stopMarkersModelProvider = DoubleCheck.provider(
                    StopMarkersModelFactory.create(stopSelectionSourceProvider,
                            AppComponentImpl.getStopDataProvider(component),
                            resourcesProvider));
            contextProvider = DoubleCheck.provider(RouteDetailContextModule.provide(module, routeDetailActivityProvider));
            // iconCache and stopMarkerIconCacheProvider are the same provider object, so the icon
            // loader and the renderer below receive one scoped cache.
            dagger.internal.Provider iconCache = stopMarkerIconCacheProvider = DoubleCheck.provider(
                    DelegateFactory.create(contextHelperProvider));
            // renderer aliases stopMarkerRendererProvider, and stopMarkerIconLoaderProvider is
            // assigned inside the argument from the activity context and the shared cache.
            dagger.internal.Provider renderer = stopMarkerRendererProvider = DoubleCheck.provider(
                    StopMarkerRendererFactory.create(stopMarkerIconLoaderProvider = DoubleCheck.provider(
                                    StopMarkerIconLoaderFactory.create(contextProvider, iconCache)),
                            stopMarkerIconCacheProvider));
            // The controller ties the scoped markers model and renderer to the app scheduler; the
            // route detail view receives it.
            stopMarkersControllerProvider = DoubleCheck.provider(
                    StopMarkersControllerFactory.create(stopMarkersModelProvider,
                            renderer,
                            AppComponentImpl.getScheduler(component)));
            routeDetailStateProvider = DoubleCheck.provider(RouteDetailStateFactory.create());
            // lifecycle aliases lifecycleProvider, so the view and the presenter below are given
            // the same scoped provider of type androidx.lifecycle.u_2.
            dagger.internal.Provider lifecycle = lifecycleProvider = DoubleCheck.provider(
                    RouteDetailLifecycleModule.provide(module, routeDetailActivityProvider));
            // The scoped view gathers the compat activity, context helper, marker animator, stop
            // info presenter, stop markers, alert banner, route state and lifecycle.
            dagger.internal.Provider routeDetailView = routeDetailViewProvider = DoubleCheck.provider(
                    RouteDetailViewFactory.create(compatActivityProvider,
                            contextHelperProvider,
                            markerAnimatorProvider,
                            stopInfoPresenterProvider,
                            stopMarkersControllerProvider,
                            serviceAlertCheetoViewModelProvider,
                            routeDetailStateProvider,
                            lifecycle));
            // The presenter is the end of the graph: the repository from initializeCore, the view
            // above, navigator, scheduler, lifecycle and a time source.
            routeDetailPresenterProvider = DoubleCheck.provider(
                    RouteDetailPresenterFactory.create(routeDetailRepositoryProvider,
                            routeDetailView,
                            navigatorProvider,
                            AppComponentImpl.getScheduler(component),
                            lifecycleProvider,
                            (Provider<TimeSource>) (Provider) TimeSourceFactory.create()));
        }

        /**
         * Sets the activity source from the app graph, then the presenter. The scoped presenter is
         * created on its first get() and reused by later inject calls on this subcomponent.
         */
        private RouteDetailActivity injectRouteDetailActivity(RouteDetailActivity instance) {
            BaseActivityMembersInjector.injectSource(instance,
                    (ActivitySource) AppComponentImpl.getActivitySourceProvider(component).get());
            RouteDetailActivityMembersInjector.injectPresenter(instance, routeDetailPresenterProvider.get());
            return instance;
        }

        @Override
        public void inject(RouteDetailActivity activity) {
            injectRouteDetailActivity(activity);
        }

        /**
         * component must be set before either pass, because both read it through the
         * AppComponentImpl getters; the two passes must then run in this order.
         */
        private RouteDetailSubcomponentImpl(AppComponentImpl component, RouteDetailActivityModule module, RouteDetailActivity instance) {
            this.component = component;
            initializeCore(module, instance);
            initializeExtras(module, instance);
        }
    }
}
