/*
 * Assembles object graphs for several screens and one notification service on top of a shared
 * AppComponentImpl. ComponentBuilder collects three top-level modules and produces the
 * AppComponent. Each screen factory then pairs that component with freshly created screen modules
 * and the screen instance to build a subcomponent. The settings, me and search subcomponents wire
 * a chain of provider objects in their constructors, ordered so that each provider field is
 * assigned before any factory that takes it. Only when inject runs do they call get(), and only on
 * the top presenter. Every screen factory rejects a null screen instance with
 * Objects.requireNonNull before building anything.
 */
package com.ixnonia.android.rider.dagger.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsActivity;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoActivity;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailActivity;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesActivity;
import com.ixnonia.android.rider.announcements.AnnouncementsActivity;
import com.ixnonia.android.rider.dashboard.DashboardActivity;
import com.ixnonia.android.rider.dashboard.me.DashboardMeFragment;
import com.ixnonia.android.rider.dashboard.search.DashboardSearchFragment;
import com.ixnonia.android.rider.dashboard.settings.SettingsFragment;
import com.ixnonia.android.rider.notifications.FirebaseNotificationService;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupActivity;
import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.AnalyticsEventLoggerFactory;
import com.ixnonia.android.rider.util.RemoteConfigFlags;
import com.ixnonia.android.rider.util.ServiceFactory;

import app.di2.AppModule;
import app.di2.DatabaseModule;
import app.di2.NetworkModule;
import app.di2.NotificationServiceSubcomponents;

import java.lang.ref.WeakReference;
import java.util.Objects;

import javax.inject.Provider;

/**
 * Has no fields or methods of its own; it only groups the nested builder, factory and subcomponent
 * classes below.
 */
public final class ActivitySubcomponents {

    /**
     * Mutable builder for the AppComponent. Callers set modules through the chained setters and
     * then call build. The app module has no fallback inside build, while the network and database
     * modules fall back to new instances.
     */
    public static final class ComponentBuilder {
        private AppModule appModule;

        /**
         * Null until setUtilModule is called. build replaces a null with a new DatabaseModule, so
         * a module the caller supplied is always the one used.
         */
        private DatabaseModule utilModule;

        /**
         * Null until setServiceModule is called. build fills a null with a new NetworkModule and
         * stores it here.
         */
        private NetworkModule serviceModule;

        /**
         * The int is ignored. This constructor exists because the no-argument one is private, so
         * outside code creates builders through this overload.
         */
        public ComponentBuilder(int unused) {
            this();
        }

        public AppComponent build() {
            // Runs before any defaults are filled in. It receives the app module as set so far,
            // which is still null if setAppModule was never called, since no default exists for
            // it.
            Z9.f_2.a(AppModule.class, appModule);
            // Defaults are created only when no setter supplied a module. Because they are stored
            // back into the fields, a second build call reuses them instead of making new ones.
            if (serviceModule == null) {
                this.serviceModule = new NetworkModule();
            }
            if (utilModule == null) {
                this.utilModule = new DatabaseModule();
            }
            // Passes the modules in app, network, database order, which is not the order the
            // fields are declared in.
            return new AppComponentImpl(appModule, serviceModule, utilModule, 0);
        }

        /**
         * Each setter throws NullPointerException on null before storing, so a null can reach
         * build only for a module that was never set. A later call overwrites an earlier one, and
         * returning this allows chaining.
         */
        public ComponentBuilder setAppModule(AppModule appModule) {
            Objects.requireNonNull(appModule);
            this.appModule = appModule;
            return this;
        }

        public ComponentBuilder setUtilModule(DatabaseModule utilModule) {
            Objects.requireNonNull(utilModule);
            this.utilModule = utilModule;
            return this;
        }

        public ComponentBuilder setServiceModule(NetworkModule serviceModule) {
            Objects.requireNonNull(serviceModule);
            this.serviceModule = serviceModule;
            return this;
        }

        /**
         * Private, so outside code can only reach it through the int overload above.
         */
        private ComponentBuilder() {}
    }

    /**
     * Creates one acknowledgements subcomponent per activity instance, all sharing the single
     * AppComponentImpl this factory was constructed with.
     */
    public static final class AcknowledgementsSubcomponentFactory implements di.AcknowledgementsSubcomponent.Subcomponent.Builder {
        private final AppComponentImpl component;

        /**
         * The int is ignored; like every public two-argument constructor in this file, it only
         * forwards to the private one.
         */
        public AcknowledgementsSubcomponentFactory(AppComponentImpl component, int unused) {
            this(component);
        }

        @Override
        public di.AcknowledgementsSubcomponent.Subcomponent build(AcknowledgementsActivity activity) {
            // A null activity throws here, before any module is allocated.
            Objects.requireNonNull(activity);
            // New module instances are made on every build call, so two acknowledgements screens
            // share no module state, only the app component.
            return new AcknowledgementsSubcomponentImpl(component,
                    new activitymodules.AcknowledgementsActivityModule(), new di.ActivityModule(), activity, 0);
        }

        private AcknowledgementsSubcomponentFactory(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Its build method is named createSubcomponent, and it passes only the agency-info module and
     * the activity, with no di.ActivityModule.
     */
    public static final class AgencyInfoSubcomponentBuilder implements di.AgencyInfoSubcomponent.Subcomponent.Builder {
        private final AppComponentImpl component;

        public AgencyInfoSubcomponentBuilder(AppComponentImpl component, int unused) {
            this(component);
        }

        @Override
        public di.AgencyInfoSubcomponent.Subcomponent createSubcomponent(
                AgencyInfoActivity activity) {
            // A null activity throws before the module is created.
            Objects.requireNonNull(activity);
            return new AgencyInfoSubcomponentImpl(component, new activitymodules.AgencyInfoActivityModule(), activity, 0);
        }

        private AgencyInfoSubcomponentBuilder(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Like the agency-info factory, it builds through createSubcomponent and passes no
     * di.ActivityModule, only its own module and the activity.
     */
    public static final class AgencyPreferenceDetailSubcomponentFactory implements di.AgencyPreferenceDetailSubcomponent.Subcomponent.Builder {
        private final AppComponentImpl component;

        public AgencyPreferenceDetailSubcomponentFactory(AppComponentImpl component, int unused) {
            this(component);
        }

        @Override
        public di.AgencyPreferenceDetailSubcomponent.Subcomponent createSubcomponent(
                AgencyPreferenceDetailActivity instance) {
            Objects.requireNonNull(instance);
            return new AgencyPreferenceDetailSubcomponentImpl(component, new activitymodules.AgencyPreferenceDetailActivityModule(), instance, 0);
        }

        private AgencyPreferenceDetailSubcomponentFactory(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Builds the agency preferences subcomponent from a fresh preferences module, a fresh
     * ActivityModule and the activity.
     */
    public static final class AgencyPreferencesSubcomponentFactory implements di.AgencyPreferencesSubcomponent.Subcomponent.Builder {
        private final AppComponentImpl component;

        public AgencyPreferencesSubcomponentFactory(AppComponentImpl component, int unused) {
            this(component);
        }

        @Override
        public di.AgencyPreferencesSubcomponent.Subcomponent build(
                AgencyPreferencesActivity activity) {
            Objects.requireNonNull(activity);
            return new AgencyPreferencesSubcomponentImpl(component,
                new activitymodules.AgencyPreferencesActivityModule(), new di.ActivityModule(), activity, 0);
        }

        private AgencyPreferencesSubcomponentFactory(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Builds the announcements subcomponent with the same module-pair pattern as the
     * acknowledgements factory.
     */
    public static final class AnnouncementsSubcomponentFactory implements di.AnnouncementsSubcomponent.Subcomponent.Builder {
        private final AppComponentImpl component;

        public AnnouncementsSubcomponentFactory(AppComponentImpl component, int unused) {
            this(component);
        }

        @Override
        public di.AnnouncementsSubcomponent.Subcomponent build(
                AnnouncementsActivity activity) {
            Objects.requireNonNull(activity);
            return new AnnouncementsSubcomponentImpl(component,
                    new activitymodules.AnnouncementsActivityModule(), new di.ActivityModule(), activity, 0);
        }

        private AnnouncementsSubcomponentFactory(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Implements a builder interface from app.di2 rather than di, but builds the same way: a new
     * activity module pair plus the dashboard activity.
     */
    public static final class DashboardActivitySubcomponentBuilder implements app.di2.DashboardSubcomponent.Subcomponent.Builder {
        private final AppComponentImpl component;

        public DashboardActivitySubcomponentBuilder(AppComponentImpl component, int unused) {
            this(component);
        }

        @Override
        public app.di2.DashboardSubcomponent.Subcomponent build(
                DashboardActivity activity) {
            Objects.requireNonNull(activity);
            return new DashboardSubcomponentImpl(component,
                    new activitymodules.DashboardActivityModule(), new di.ActivityModule(), activity, 0);
        }

        private DashboardActivitySubcomponentBuilder(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Produces the MeFragmentSubcomponent defined below. It is the only factory here whose product
     * wraps a fragment rather than an activity, and that constructor wires the whole me-screen
     * graph immediately.
     */
    public static final class DashboardMeSubcomponentBuilder implements app.di2.DashboardMeSubcomponent.Subcomponent.Builder {
        private final AppComponentImpl component;

        public DashboardMeSubcomponentBuilder(AppComponentImpl component, int unused) {
            this(component);
        }

        @Override
        public app.di2.DashboardMeSubcomponent.Subcomponent createSubcomponent(
                DashboardMeFragment fragment) {
            Objects.requireNonNull(fragment);
            // The DashboardMeModule and ActivityModule created here are the ones
            // MeFragmentSubcomponent passes to its module methods, so each fragment gets its own
            // pair.
            return new MeFragmentSubcomponent(component, new fragmentmodules.DashboardMeModule(), new di.ActivityModule(), fragment, 0);
        }

        private DashboardMeSubcomponentBuilder(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Builds the confirm-pickup subcomponent from a new confirm-pickup module, a new
     * ActivityModule and the activity.
     */
    public static final class ConfirmPickupSubcomponentFactory implements di.ConfirmPickupSubcomponent.Subcomponent.Builder {
        private final AppComponentImpl component;

        public ConfirmPickupSubcomponentFactory(AppComponentImpl component, int unused) {
            this(component);
        }

        @Override
        public di.ConfirmPickupSubcomponent.Subcomponent build(
                ConfirmPickupActivity activity) {
            Objects.requireNonNull(activity);
            return new ConfirmPickupSubcomponentImpl(component,
                    new activitymodules.ConfirmPickupActivityModule(), new di.ActivityModule(), activity, 0);
        }

        private ConfirmPickupSubcomponentFactory(AppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Holds the settings screen's provider chain for one SettingsFragment. The fragment is wrapped
     * as a provider and turned into a BaseActivity provider through the settings module. That
     * provider yields both the view and, through the activity, the navigator; together with the
     * model these feed the presenter. inject is the only place that calls get(), and only on the
     * presenter provider.
     */
    public static final class SettingsFragmentSubcomponent implements app.di2.DashboardSettingsSubcomponent.Subcomponent {
        private final AppComponentImpl component;

        private final SettingsFragmentSubcomponent settingsFragmentSubcomponent = this;

        private Z9.g_2<com.ixnonia.android.rider.dashboard.settings.SettingsAdapter>
                adapterProvider;

        /**
         * Source for the view, the Activity and in turn the navigator. It is derived from
         * settingsFragmentProvider, so it must be assigned after that field.
         */
        private Z9.g_2<com.ixnonia.android.rider.base.BaseActivity> baseActivityProvider;

        private Z9.g_2<Activity> activityProvider;

        private Z9.g_2<com.ixnonia.android.rider.util.Navigator> navigatorProvider;

        private Z9.g_2<SettingsFragment>
                settingsFragmentProvider;

        private Z9.g_2<com.ixnonia.android.rider.dashboard.settings.SettingsView>
                viewProvider;

        private Z9.g_2<com.ixnonia.android.rider.dashboard.settings.SettingsInteractor>
                settingsInteractorProvider;

        private Z9.g_2<com.ixnonia.android.rider.dashboard.settings.SettingsModel>
                modelProvider;

        private Z9.g_2<com.ixnonia.android.rider.dashboard.settings.SettingsPresenter>
                presenterProvider;

        /**
         * Forwards to the private constructor; the int is ignored.
         */
        public SettingsFragmentSubcomponent(
                AppComponentImpl component,
                fragmentmodules.DashboardSettingsModule dashboardSettingsModule,
                di.ActivityModule activityModule,
                SettingsFragment settingsFragment,
                int unused) {
            this(component, dashboardSettingsModule, activityModule, settingsFragment);
        }

        /**
         * Statement order follows the dependencies. Each provider field is read at the moment it
         * is passed as an argument, so a field used before its own assignment would pass null
         * instead of a provider.
         */
        @SuppressWarnings("unchecked")
        private void initialize(
                final fragmentmodules.DashboardSettingsModule dashboardSettingsModule,
                final di.ActivityModule activityModule,
                final SettingsFragment settingsFragment)  {


            // The interactor depends only on the app-wide source provider, so it comes first; the
            // model on the next line reads it.
            this.settingsInteractorProvider = Z9.c_2.b(com.ixnonia.android.rider.dashboard.settings.SettingsStoreFactory.create(AppComponentImpl.getSourceProvider(component)));

            // The model combines the interactor with three app-level providers: color utils, time
            // utils and agency source.
            this.modelProvider = Z9.c_2.b(com.ixnonia.android.rider.dashboard.settings.SettingsControllerFactory.create(settingsInteractorProvider, AppComponentImpl.getColorUtilsProvider(component), AppComponentImpl.getTimeUtilsProvider(component), AppComponentImpl.getAgencySourceProvider(component)));

            // Wraps the fragment given to the constructor so that later factories can take it as a
            // provider; every screen-bound settings provider below goes through this one.
            this.settingsFragmentProvider = Z9.d_2.a(settingsFragment);

            // The settings module turns the fragment provider into the BaseActivity provider that
            // the view and the activity both build on.
            this.baseActivityProvider = Z9.c_2.b(fragmentmodules.SettingsViewModule.provideSettingsView(dashboardSettingsModule, settingsFragmentProvider));

            // The adapter factory takes no inputs; it only has to come before the view that uses
            // it.
            this.adapterProvider = Z9.c_2.b(com.ixnonia.android.rider.dashboard.settings.SettingsFactory.create());
            this.viewProvider = Z9.c_2.b(com.ixnonia.android.rider.dashboard.settings.SettingsPanelFactory.create(baseActivityProvider,
                    adapterProvider,
                    AppComponentImpl.getColorUtilsProvider(component)));

            // The ActivityModule derives the Activity provider from the BaseActivity provider, so
            // this must follow that assignment.
            this.activityProvider =
                    Z9.c_2.b(
                            di.ActivityBoundModule.provideActivityBound(activityModule, this.baseActivityProvider));

            // The navigator is built from the Activity provider just above.
            this.navigatorProvider =
                    Z9.c_2.b(com.ixnonia.android.rider.util.ActivityBoundFactory.create(this.activityProvider));

            // Assembled last because it reads the model, view and navigator fields; moved earlier,
            // it would receive null for any of those still unassigned.
            this.presenterProvider = Z9.c_2.b(com.ixnonia.android.rider.dashboard.settings.SettingsPresenterFactory.create(this.modelProvider, this.viewProvider, this.navigatorProvider));
        }


        /**
         * Resolves the presenter only now, at injection time, stores it on the fragment through
         * the members injector, and returns the same instance it was given.
         */
        private SettingsFragment injectSettings(SettingsFragment instance) {
            com.ixnonia.android.rider.dashboard.settings.SettingsMembersInjector.injectPresenter(instance, presenterProvider.get());
            return instance;
        }

        @Override
        public void inject(SettingsFragment settingsFragment) {
            injectSettings(settingsFragment);
        }

        /**
         * The component is stored before initialize runs, because initialize reads this.component
         * through the AppComponentImpl getters; with the two steps reversed, those getters would
         * receive null.
         */
        private SettingsFragmentSubcomponent(
                AppComponentImpl component,
                fragmentmodules.DashboardSettingsModule dashboardSettingsModule,
                di.ActivityModule activityModule,
                SettingsFragment settingsFragment) {
            this.component = component;

            initialize(dashboardSettingsModule, activityModule, settingsFragment);
        }

    }

    /**
     * Wires the me tab for one DashboardMeFragment. The fragment becomes a BaseActivity provider,
     * which yields the Activity, navigator, Resources and a weak Context reference. These feed the
     * feedback, stop info, on-demand ride, alerts and ride history card providers. The me-cards
     * presenter gathers those cards, then the favorited stops presenter wraps it, and the header
     * presenter at the top is what inject hands to the fragment. Construction is split across
     * initializeMe and initializeMeExtras, which must run in that order.
     */
    public static final class MeFragmentSubcomponent implements app.di2.DashboardMeSubcomponent.Subcomponent {
        private final AppComponentImpl component;

        private final MeFragmentSubcomponent meFragmentSubcomponent = this;

        private Z9.g_2<com.ixnonia.android.rider.base.BaseActivity> baseActivityProvider;

        private Z9.g_2<Activity> activityProvider;

        private Z9.g_2<com.ixnonia.android.rider.util.Navigator> navigatorProvider;

        private Z9.g_2<DashboardMeFragment> meFragmentProvider;

        private Z9.g_2<com.ixnonia.android.rider.dashboard.me.MeView> meViewProvider;

        /**
         * Supplies Resources derived from the BaseActivity provider; the stop info presenter, the
         * feedback card data and the me adapter read it.
         */
        private Z9.g_2<Resources> contextProvider;

        private Z9.g_2<com.ixnonia.android.rider.dashboard.me.MeAdapter> meAdapterProvider;

        /**
         * A weak Context reference from the BaseActivity. The notification permission helper,
         * feedback card data, on-demand dialogs factory and error dialog factory take this rather
         * than the activity itself.
         */
        private Z9.g_2<WeakReference<Context>> weakReferenceProvider;

        private Z9.g_2<com.ixnonia.android.rider.util.ActivityPermissionHelper> activityPermissionHelperProvider;

        /**
         * Assigned straight from its factory, without the Z9.c_2.b wrapping most neighbouring
         * fields receive.
         */
        private Z9.g_2<com.ixnonia.android.rider.util.NotificationPermissionHelper> notificationPermissionHelperProvider;

        private Z9.g_2<com.ixnonia.android.rider.card.feedback.FeedbackModel> feedbackModelProvider;

        private Z9.g_2<com.ixnonia.android.rider.card.feedback.FeedbackPresenter> feedbackPresenterProvider;

        private Z9.g_2<com.ixnonia.android.rider.card.feedback.FeedbackPresenterHolder> feedbackPresenterHolderProvider;

        private Z9.g_2<com.ixnonia.android.rider.util.ArrivalPredictionMapper> arrivalPredictionMapperProvider;

        private Z9.g_2<com.ixnonia.android.rider.util.DrawableUtils> drawableUtilsProvider;

        private Z9.g_2<com.ixnonia.android.rider.stopinfo.StopInfoPresenter2> stopInfoPresenterProvider;

        private Z9.g_2<cards.FeedbackCardData> feedbackCardDataProvider;

        private Z9.g_2<com.ixnonia.android.rider.util.ErrorDialogPresenter.ErrorDialogPresenterFactory> errorDialogPresenterFactoryProvider;

        private Z9.g_2<com.ixnonia.android.rider.card.ondemand.OnDemandDialogs.OnDemandDialogsFactory> onDemandDialogsFactoryProvider;

        private Z9.g_2<com.ixnonia.android.rider.card.ondemandride.OnDemandRideCardFormatter> onDemandRideCardFormatterProvider;

        private Z9.g_2<com.ixnonia.android.rider.card.ondemandride.OnDemandRideCardFactory> onDemandRideCardFactoryProvider;

        private Z9.g_2<com.ixnonia.android.rider.card.alerts.AlertsTextFormatter> alertsTextFormatterProvider;

        private Z9.g_2<com.ixnonia.android.rider.card.alerts.AlertsPresenter> alertsPresenterProvider;

        private Z9.g_2<com.ixnonia.android.rider.card.alerts.AlertsPresenterHolder> alertsPresenterHolderProvider;

        private Z9.g_2<com.ixnonia.android.rider.card.ridehistory.RideHistoryTransformer> rideHistoryTransformerProvider;

        private Z9.g_2<com.ixnonia.android.rider.card.ridehistory.RideHistoryPresenter> rideHistoryPresenterProvider;

        private Z9.g_2<com.ixnonia.android.rider.dashboard.me.MeCardsPresenter> meCardsPresenterProvider;

        private Z9.g_2<com.ixnonia.android.rider.dashboard.me.FavoritedStopsPresenter> favoritedStopsPresenterProvider;

        private Z9.g_2<com.ixnonia.android.rider.dashboard.me.MeHeaderPresenter> meHeaderPresenterProvider;

        private Z9.g_2<com.ixnonia.android.rider.card.alerts.AlertsModel> alertsModelProvider;

        private Z9.g_2<com.ixnonia.android.rider.card.ridehistory.RideHistoryModel> rideHistoryModelProvider;

        /**
         * Also assigned without Z9.c_2.b; it is read only by the on-demand ride card factory.
         */
        private Z9.g_2<RemoteConfigFlags> remoteConfigFlagsProvider;

        /**
         * Forwards to the private constructor; the int is ignored.
         */
        public MeFragmentSubcomponent(
                AppComponentImpl component,
                fragmentmodules.DashboardMeModule dashboardMeModule,
                di.ActivityModule activityModule,
                DashboardMeFragment meFragment,
                int unused) {
            this(component, dashboardMeModule, activityModule, meFragment);
        }

        /**
         * The analytics logger provider is cast through a raw Provider, which is unchecked; hence
         * the suppression. This first half fills every field the extras step reads.
         */
        @SuppressWarnings("unchecked")
        private void initializeMe(
                final fragmentmodules.DashboardMeModule dashboardMeModule,
                final di.ActivityModule activityModule,
                final DashboardMeFragment meFragment)  {

            // Wraps the fragment passed to the constructor; everything screen-bound below descends
            // from this provider.
            this.meFragmentProvider = Z9.d_2.a(meFragment);

            // The me module derives the BaseActivity provider from the fragment provider. The
            // Activity, Resources, weak Context, view and, through the Activity, the navigator all
            // stem from it.
            this.baseActivityProvider = Z9.c_2.b(fragmentmodules.MeFragmentModule.provideMeView(dashboardMeModule, meFragmentProvider));

            this.activityProvider =
                    Z9.c_2.b(
                            di.ActivityBoundModule.provideActivityBound(activityModule, this.baseActivityProvider));

            this.navigatorProvider =
                    Z9.c_2.b(com.ixnonia.android.rider.util.ActivityBoundFactory.create(this.activityProvider));

            // Built from the same BaseActivity provider, so it must follow it. The stop info
            // presenter reads it further down.
            this.contextProvider =
                    Z9.c_2.b(di.ResourcesModule.provideResources(activityModule, baseActivityProvider));

            // The feedback model has no inputs. The presenter on the next line pairs it with the
            // navigator, so navigatorProvider must already be set.
            this.feedbackModelProvider = Z9.c_2.b(com.ixnonia.android.rider.card.feedback.FeedbackModuleFactory.create());

            this.feedbackPresenterProvider = Z9.c_2.b(com.ixnonia.android.rider.card.feedback.FeedbackPresenterFactory.create(this.feedbackModelProvider, navigatorProvider));

            // Wraps the feedback presenter; the extras step passes this holder to the me-cards
            // presenter.
            this.feedbackPresenterHolderProvider = Z9.c_2.b(com.ixnonia.android.rider.card.feedback.FeedbackViewFactory.create(feedbackPresenterProvider));

            // Stop Info dependencies
            this.weakReferenceProvider = Z9.c_2.b(di.ContextModule.provideContextRef(activityModule, baseActivityProvider));


            // Takes color utils and settings; in this class only the stop info presenter reads it.
            this.arrivalPredictionMapperProvider = Z9.c_2.b(com.ixnonia.android.rider.util.PairFactory.create(AppComponentImpl.getColorUtilsProvider(component), AppComponentImpl.getSettingsProvider(component)));

            // Reads contextProvider and the arrival prediction mapper, so both must be assigned
            // before this line.
            this.stopInfoPresenterProvider = Z9.c_2.b(com.ixnonia.android.rider.stopinfo.StopInfoDataFactory.create(AppComponentImpl.getSettingsProvider(component), this.contextProvider,
                    AppComponentImpl.getFormatterProvider(component), AppComponentImpl.getColorUtilsProvider(component), this.arrivalPredictionMapperProvider));

            // feedback card dependencies
            this.activityPermissionHelperProvider = Z9.c_2.b(com.ixnonia.android.rider.util.ActivityOwnedFactory.create(this.activityProvider));

            // Takes both the weak Context and the activity permission helper, so it must follow
            // both assignments.
            this.notificationPermissionHelperProvider = com.ixnonia.android.rider.util.ContextReferenceFactory.create(this.weakReferenceProvider, AppComponentImpl.getHelperProvider(component), this.activityPermissionHelperProvider);

            // Takes the widest set of inputs in this class. It mixes screen providers (weak
            // Context, stop info, Resources, navigator and both permission helpers) with app-level
            // ones. The analytics logger comes from AnalyticsEventLoggerFactory.getInstance() and
            // is cast through a raw Provider to the generic type the factory expects.
            this.feedbackCardDataProvider = Z9.c_2.b(cards.FeedbackCardModule.provideFeedbackCardData(this.weakReferenceProvider, stopInfoPresenterProvider, AppComponentImpl.getDefaultProvider(component),
                    AppComponentImpl.getApiProvider(component), AppComponentImpl.getSourcesProvider(component), AppComponentImpl.getDaoProvider(component), AppComponentImpl.getPreferencesProvider(component),
                    AppComponentImpl.getIoSchedulerProvider(component), this.contextProvider, AppComponentImpl.getMainSchedulerProvider(component), AppComponentImpl.getSettingsProvider(component),
                    AppComponentImpl.getColorUtilsProvider(component), this.navigatorProvider, AppComponentImpl.getAnalyticsProvider(component), AppComponentImpl.getCardStateProvider(component),
                    this.notificationPermissionHelperProvider, this.activityPermissionHelperProvider,
                    (Provider<AnalyticsEventLogger>) (Provider) AnalyticsEventLoggerFactory.getInstance()));

            // common on-demand ride card and dependencies
            drawableUtilsProvider = com.ixnonia.android.rider.util.ContextHelperFactory.create(AppComponentImpl.getContextProvider(component));

            // The formatter reads drawableUtilsProvider, which is set just above from the app
            // context provider.
            onDemandRideCardFormatterProvider = Z9.c_2.b(com.ixnonia.android.rider.card.ondemandride.RideControllerFactory.create(AppComponentImpl.getSettingsProvider(component), drawableUtilsProvider, AppComponentImpl.getColorUtilsProvider(component)));

            // The dialogs factory needs the weak Context, settings and the navigator.
            onDemandDialogsFactoryProvider = Z9.c_2.b(com.ixnonia.android.rider.card.ondemand.OnDemandRideStateEntryFactory.create(weakReferenceProvider, AppComponentImpl.getSettingsProvider(component), navigatorProvider));

            // The error dialog factory pairs the weak Context with the app component's callback
            // provider.
            errorDialogPresenterFactoryProvider = Z9.c_2.b(com.ixnonia.android.rider.util.WeakContextCallbackNestedFactory.create(weakReferenceProvider, AppComponentImpl.getCallbackProvider(component)));

            remoteConfigFlagsProvider = ServiceFactory.create(AppComponentImpl.getServiceProvider(component));

            // Reads the formatter, the dialogs factory, the error dialog factory and the remote
            // config flags, so those four assignments must stay above it.
            onDemandRideCardFactoryProvider = Z9.c_2.b(com.ixnonia.android.rider.card.ondemandride.RideViewModelFactory.create(AppComponentImpl.getMainSchedulerProvider(component), AppComponentImpl.getIoSchedulerProvider(component),
                    AppComponentImpl.getRideServiceProvider(component), onDemandRideCardFormatterProvider, AppComponentImpl.getSourceProvider(component), AppComponentImpl.getTimeUtilsProvider(component),
                    navigatorProvider, onDemandDialogsFactoryProvider, errorDialogPresenterFactoryProvider,
                    (Provider<AnalyticsEventLogger>) (Provider) AnalyticsEventLoggerFactory.getInstance(),
                    remoteConfigFlagsProvider));

            // alerts card and dependencies
            alertsTextFormatterProvider = Z9.c_2.b(com.ixnonia.android.rider.card.alerts.AlertsTextFormatterFactory.create(AppComponentImpl.getSettingsProvider(component),
                    AppComponentImpl.getColorUtilsProvider(component)));

            // The alerts model combines the app favorites provider with the text formatter set
            // just above.
            alertsModelProvider = Z9.c_2.b(com.ixnonia.android.rider.card.alerts.AlertsInteractorFactory.create(AppComponentImpl.getFavoritesProvider(component), alertsTextFormatterProvider));

            // The alerts presenter reads the model, the navigator, the main scheduler and the
            // analytics logger, cast the same way as for the feedback card.
            alertsPresenterProvider = Z9.c_2.b(com.ixnonia.android.rider.card.alerts.AlertsControllerFactory.create(alertsModelProvider, navigatorProvider,
                    AppComponentImpl.getMainSchedulerProvider(component),
                    (Provider<AnalyticsEventLogger>) (Provider) AnalyticsEventLoggerFactory.getInstance()));

            // This holder, not the presenter itself, is what the me-cards presenter receives.
            alertsPresenterHolderProvider = Z9.c_2.b(com.ixnonia.android.rider.card.alerts.AlertsDelegateFactory.create(alertsPresenterProvider));

            // ride history dependencies
            rideHistoryTransformerProvider = Z9.c_2.b(com.ixnonia.android.rider.card.ridehistory.RideHistoryStoreFactory.create(AppComponentImpl.getSettingsProvider(component)));
        }

        /**
         * Second half of the me wiring. It reads fields such as rideHistoryTransformerProvider and
         * feedbackCardDataProvider that only initializeMe assigns, so it relies on the constructor
         * calling initializeMe first.
         */
        @SuppressWarnings("unchecked")
        private void initializeMeExtras(
                final fragmentmodules.DashboardMeModule dashboardMeModule,
                final di.ActivityModule activityModule,
                final DashboardMeFragment meFragment) {

            // Depends on the transformer, which is the last field initializeMe sets.
            rideHistoryModelProvider = Z9.c_2.b(com.ixnonia.android.rider.card.ridehistory.RideHistoryPresenterFactory.create(rideHistoryTransformerProvider));

            // The ride history presenter reads the model just above, the analytics logger and the
            // navigator.
            this.rideHistoryPresenterProvider = Z9.c_2.b(com.ixnonia.android.rider.card.ridehistory.RideHistoryItemFactory.create(rideHistoryModelProvider,
                    (Provider<AnalyticsEventLogger>) (Provider) AnalyticsEventLoggerFactory.getInstance(),
                    navigatorProvider));

            // Gathers the five card sources: the feedback holder, the feedback card data, the
            // on-demand ride card factory, the alerts holder and the ride history presenter.
            this.meCardsPresenterProvider = Z9.c_2.b(com.ixnonia.android.rider.dashboard.me.MeCardsFactory.create(feedbackPresenterHolderProvider,
                    feedbackCardDataProvider,
                    onDemandRideCardFactoryProvider,
                    alertsPresenterHolderProvider,
                    rideHistoryPresenterProvider));

            // Wraps the me-cards presenter together with favorites, agency source, DAO and
            // analytics from the app component.
            this.favoritedStopsPresenterProvider = Z9.c_2.b(com.ixnonia.android.rider.dashboard.me.FavoritedStopsFactory.create(meCardsPresenterProvider, AppComponentImpl.getFavoritesProvider(component),
                    AppComponentImpl.getAgencySourceProvider(component), AppComponentImpl.getDaoProvider(component), AppComponentImpl.getAnalyticsProvider(component)));

            // Built from Resources and color utils; both the view and the header presenter read
            // it.
            this.meAdapterProvider = Z9.c_2.b(com.ixnonia.android.rider.dashboard.me.MeResourcesFactory.create(this.contextProvider,
                    AppComponentImpl.getColorUtilsProvider(component)));

            // The view takes the BaseActivity provider, the adapter and color utils.
            this.meViewProvider = Z9.c_2.b(com.ixnonia.android.rider.dashboard.me.MeViewModelFactory.create(baseActivityProvider, meAdapterProvider,
                    AppComponentImpl.getColorUtilsProvider(component)));

            // Top of the chain: it reads favorited stops, the view, the adapter, the navigator and
            // the agency source, so it must be assigned last.
            this.meHeaderPresenterProvider = Z9.c_2.b(com.ixnonia.android.rider.dashboard.me.MeHeaderFactory.create(favoritedStopsPresenterProvider, meViewProvider,
                    meAdapterProvider, navigatorProvider, AppComponentImpl.getAgencySourceProvider(component)));
        }

        /**
         * Resolves the header presenter only at injection time and stores it on the fragment
         * through the members injector.
         */
        private DashboardMeFragment injectMe(DashboardMeFragment instance) {
            com.ixnonia.android.rider.dashboard.me.MeFragmentMembersInjector.injectHeader(instance, meHeaderPresenterProvider.get());
            return instance;
        }

        @Override
        public void inject(DashboardMeFragment instance) {
            injectMe(instance);
        }

        private MeFragmentSubcomponent(
                AppComponentImpl component,
                fragmentmodules.DashboardMeModule dashboardMeModule,
                di.ActivityModule activityModule,
                DashboardMeFragment meFragment) {
            // Set first because both initialize methods read the component through the
            // AppComponentImpl getters.
            this.component = component;

            // initializeMe must run first. Reversed, the extras step would pass null for every
            // field this call has not yet assigned.
            initializeMe(dashboardMeModule, activityModule, meFragment);
            initializeMeExtras(dashboardMeModule, activityModule, meFragment);
        }
    }

    /**
     * Wires the search tab for one DashboardSearchFragment. A fetcher factory built from many
     * app-level data sources feeds the results mapper, which feeds the recent search store. The
     * fragment-derived BaseActivity provider yields Resources, the search layout and, through the
     * Activity, the navigator. The presenter is assembled last from the store, the layout and the
     * navigator.
     */
    public static final class SearchFragmentSubcomponent implements app.di2.DashboardSearchSubcomponent.Subcomponent {
        private final AppComponentImpl component;

        private final SearchFragmentSubcomponent searchFragmentSubcomponent = this;

        private Z9.g_2<Activity> activityProvider;

        private Z9.g_2<com.ixnonia.android.rider.dashboard.search.SearchPresenter> presenterProvider;

        private Z9.g_2<DashboardSearchFragment> searchFragmentProvider;

        private Z9.g_2<com.ixnonia.android.rider.base.BaseActivity> baseActivityProvider;

        private Z9.g_2<com.ixnonia.android.rider.dashboard.search.SearchLayout> searchLayoutProvider;

        private Z9.g_2<Resources> resourcesProvider;

        private Z9.g_2<com.ixnonia.android.rider.searchadapter.SearchAdapter> searchAdapterProvider;

        private Z9.g_2<com.ixnonia.android.rider.dashboard.search.RecentSearchStore> recentSearchStoreProvider;

        private Z9.g_2<com.ixnonia.android.rider.dashboard.search.SearchResultsMapper> searchResultsMapperProvider;

        private Z9.g_2<com.ixnonia.android.rider.util.DrawableUtils> drawableUtilsProvider;

        private Z9.g_2<com.ixnonia.android.rider.util.Navigator> navigatorProvider;

        private Z9.g_2<com.ixnonia.android.rider.searchfetchers.fetchers.FetcherFactory> fetcherFactoryProvider;

        /**
         * Forwards to the private constructor; the int is ignored.
         */
        public SearchFragmentSubcomponent(
                AppComponentImpl component,
                fragmentmodules.DashboardSearchModule dashboardSearchModule,
                di.ActivityModule activityModule,
                DashboardSearchFragment searchFragment,
                int unused)  {
            this(component, dashboardSearchModule, activityModule, searchFragment);
        }

        /**
         * Order matters as in the other subcomponents: every provider field passed as an argument
         * must already be assigned, or null is passed in its place.
         */
        @SuppressWarnings("unchecked")
        private void initialize(
                final fragmentmodules.DashboardSearchModule dashboardSearchModule,
                final di.ActivityModule activityModule,
                final DashboardSearchFragment searchFragment) {

            // Depends only on app-level providers, so it can come first; the results mapper reads
            // it.
            this.fetcherFactoryProvider = Z9.c_2.b(com.ixnonia.android.rider.searchfetchers.fetchers.FetcherFactory2.newInstance(AppComponentImpl.getTransitRepository(component),
                    AppComponentImpl.getSearchSourceProvider(component), AppComponentImpl.getApiProvider(component), AppComponentImpl.getSearchDataProvider(component), AppComponentImpl.getTransitDataProvider(component),
                    AppComponentImpl.getPlacesApiProvider(component), AppComponentImpl.getRoutesProvider(component), AppComponentImpl.getRecentAddressesProvider(component),
                    AppComponentImpl.getRecentPlacesProvider(component), AppComponentImpl.getFetcherProvider(component), AppComponentImpl.getSourceProvider(component),
                    AppComponentImpl.getSettingsProvider(component), AppComponentImpl.getColorUtilsProvider(component), AppComponentImpl.getIoSchedulerProvider(component)));

            // Built from the app context provider and assigned without Z9.c_2.b; both the mapper
            // and the layout read it.
            this.drawableUtilsProvider = com.ixnonia.android.rider.util.ContextHelperFactory.create(AppComponentImpl.getContextProvider(component));

            this.searchFragmentProvider = Z9.d_2.a(searchFragment);

            // The search module turns the fragment provider into the BaseActivity provider used
            // for Resources, the layout and the Activity.
            this.baseActivityProvider = Z9.c_2.b(fragmentmodules.SearchFragmentModule.provideSearchView(dashboardSearchModule, searchFragmentProvider));

            this.resourcesProvider = Z9.c_2.b(di.ResourcesModule.provideResources(activityModule, baseActivityProvider));

            // Reads the fetcher factory, drawable utils and Resources, so it must follow all
            // three.
            this.searchResultsMapperProvider = Z9.c_2.b(com.ixnonia.android.rider.dashboard.search.SearchFetcherStateFactory.create(this.fetcherFactoryProvider, AppComponentImpl.getSettingsProvider(component), AppComponentImpl.getColorUtilsProvider(component), drawableUtilsProvider, resourcesProvider));

            // The recent search store wraps the mapper together with string utils and recent
            // places from the app component.
            this.recentSearchStoreProvider = Z9.c_2.b(com.ixnonia.android.rider.dashboard.search.RecentAgencyAddressesFactory.create(this.searchResultsMapperProvider, AppComponentImpl.getStringUtilsProvider(component),
                    AppComponentImpl.getRecentPlacesProvider(component)));

            // The adapter factory takes no inputs; the layout on the following line consumes it.
            this.searchAdapterProvider = Z9.c_2.b(com.ixnonia.android.rider.searchadapter.SearchAdapterFactory.create());

            // The layout needs the BaseActivity provider, drawable utils, color utils and the
            // adapter.
            this.searchLayoutProvider = Z9.c_2.b(com.ixnonia.android.rider.dashboard.search.SearchListFactory.create(this.baseActivityProvider, drawableUtilsProvider, AppComponentImpl.getColorUtilsProvider(component), this.searchAdapterProvider));

            this.activityProvider =
                    Z9.c_2.b(
                            di.ActivityBoundModule.provideActivityBound(activityModule, this.baseActivityProvider));

            this.navigatorProvider =
                    Z9.c_2.b(com.ixnonia.android.rider.util.ActivityBoundFactory.create(this.activityProvider));

            // Assembled last: it reads the store, the layout and the navigator, plus the app
            // fetcher provider, the main scheduler and the analytics logger cast through a raw
            // Provider.
            this.presenterProvider = Z9.c_2.b(com.ixnonia.android.rider.dashboard.search.SearchPresenterFactory.create(this.recentSearchStoreProvider, this.searchLayoutProvider, this.navigatorProvider,
                    AppComponentImpl.getFetcherProvider(component), AppComponentImpl.getMainSchedulerProvider(component),
                    (Provider<AnalyticsEventLogger>) (Provider) AnalyticsEventLoggerFactory.getInstance()));
        }

        /**
         * Resolves the presenter only at injection time and stores it on the fragment through the
         * members injector.
         */
        private DashboardSearchFragment injectSearch(DashboardSearchFragment instance) {
            com.ixnonia.android.rider.dashboard.search.SearchMembersInjector.injectPresenter(instance, presenterProvider.get());
            return instance;
        }


        @Override
        public void inject(DashboardSearchFragment searchFragment) {
            injectSearch(searchFragment);
        }

        private SearchFragmentSubcomponent(
                AppComponentImpl component,
                fragmentmodules.DashboardSearchModule dashboardSearchModule,
                di.ActivityModule activityModule,
                DashboardSearchFragment searchFragment)  {
            // Stored before initialize, whose AppComponentImpl getter calls read it.
            this.component = component;

            initialize(dashboardSearchModule, activityModule, searchFragment);
        }

    }

    /**
     * Injects the notifications manager into a FirebaseNotificationService. Unlike the screen
     * subcomponents, it builds no providers of its own and reads directly from the app component.
     */
    public static final class FirebaseNotificationServiceSubcomponent
            implements NotificationServiceSubcomponents.Subcomponent {
        private final FirebaseNotificationServiceSubcomponent notificationServiceSubcomponent = this;

        private final AppComponentImpl component;

        /**
         * Only the component is kept; the service instance is supplied again when inject is
         * called.
         */
        public FirebaseNotificationServiceSubcomponent(
                AppComponentImpl component, FirebaseNotificationService notificationService, int unused) {
            this(component, notificationService);
        }

        private FirebaseNotificationService injectNotificationService(
                FirebaseNotificationService instance) {
            // Fetches the manager from the app component's provider on every injection and casts
            // it to NotificationsManager, which throws ClassCastException if the provider yields
            // an object of another type.
            com.ixnonia.android.rider.notifications.FirebaseNotificationServiceMembersInjector
                    .injectService(instance,
                            (com.ixnonia.android.rider.notifications.NotificationsManager) AppComponentImpl.getNotificationsManager(component).get());
            return instance;
        }

        @Override
        public void inject(FirebaseNotificationService notificationService) {
            injectNotificationService(notificationService);
        }

        private FirebaseNotificationServiceSubcomponent(
                AppComponentImpl component, FirebaseNotificationService notificationService) {
            this.component = component;
        }

    }
}
