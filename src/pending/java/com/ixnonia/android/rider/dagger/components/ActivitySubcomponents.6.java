/*
 * Wires the rider app's screens, one fragment and a notification service to their dependencies
 * through hand-built provider graphs. ComponentBuilder assembles the application component from
 * three modules. The per-screen factories take that ApplicationComponentImpl plus the screen
 * instance and return a subcomponent. Each subcomponent implementation builds its whole provider
 * graph once, in its constructor, reading app-wide providers through ApplicationComponentImpl's
 * static getters and wrapping the screen instance as the root provider. Its inject method then
 * fetches the presenter, and for four of the six implementations also the notification permission
 * source, and passes them to the generated members injectors. Inside each initialize method a
 * provider field must be assigned before any factory that consumes it is created, which is why
 * many assignments are nested inside later expressions.
 */
package com.ixnonia.android.rider.dagger.components;

import activitymodules.AcknowledgementsActivityModule;
import activitymodules.AgencyPreferenceDetailActivityModule;
import activitymodules.AgencyPreferenceDetailActivityModule_ProvideActivityFactory;
import activitymodules.AgencyPreferenceDetailActivityModule_ProvideLifecycleFactory;
import activitymodules.AgencyPreferencesActivityModule;
import activitymodules.AnnouncementsActivityModule;
import activitymodules.ConfirmPickupActivityModule;
import activitymodules.ConfirmPickupActivityModule_ProvideBaseActivityFactory;
import activitymodules.FeedbackActivityModule;
import activitymodules.FeedbackActivityModule_ProvideActivityFactory;
import activitymodules.FeedbackActivityModule_ProvideLifecycleFactory;
import activitymodules.LoginActivityModule;
import activitymodules.LoginActivityModule_ProvideBaseActivityFactory;
import activitymodules.OnboardingActivityModule;
import activitymodules.OnboardingActivityModule_ProvideActivityFactory;
import activitymodules.OnboardingActivityModule_ProvideContextReferenceFactory;
import activitymodules.OnboardingActivityModule_ProvideLifecycleFactory;
import activitymodules.PudoSearchActivityModule;
import activitymodules.ServiceAnnouncementDetailActivityModule;
import activitymodules.UpdateCheckActivityModule;
import activitymodules.UpdateCheckActivityModule_ProvideBaseActivityFactory;
import fragmentmodules.OnboardingEndModule;
import injection.AcknowledgementsActivityInjector;
import injection.AgencyPreferenceDetailActivityInjector;
import injection.AgencyPreferencesActivityInjector;
import injection.AnnouncementsActivityInjector;
import app.di2.AppModule;
import injection.BaseActivityModule;
import injection.BaseActivityModule_ProvideActivityFactory;
import injection.BaseActivityModule_ProvideContextReferenceFactory;
import injection.ConfirmPickupActivityInjector;
import app.di2.DatabaseModule;
import injection.FeedbackActivityInjector;
import injection.FirebaseNotificationServiceInjector;
import injection.LoginActivityInjector;
import app.di2.NetworkModule;
import injection.OnboardingActivityInjector;
import injection.OnboardingEndFragmentInjector;
import injection.PudoSearchActivityInjector;
import injection.ServiceAnnouncementDetailActivityInjector;
import injection.UpdateCheckActivityInjector;

import android.app.Activity;
import android.content.Context;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsActivity;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailActivity;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailActivity_MembersInjector;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailInteractor;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailInteractor_Factory;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailModel;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailModel_Factory;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailPresenter;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailPresenter_Factory;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailResources;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailResources_Factory;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailView;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailView_Factory;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesActivity;
import com.ixnonia.android.rider.announcements.AnnouncementsActivity;
import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.base.BaseActivity_MembersInjector;
import com.ixnonia.android.rider.feedback.FeedbackActivity;
import com.ixnonia.android.rider.feedback.FeedbackActivity_MembersInjector;
import com.ixnonia.android.rider.feedback.FeedbackModel;
import com.ixnonia.android.rider.feedback.FeedbackModel_Factory;
import com.ixnonia.android.rider.feedback.FeedbackPresenter;
import com.ixnonia.android.rider.feedback.FeedbackPresenter_Factory;
import com.ixnonia.android.rider.feedback.FeedbackRepository;
import com.ixnonia.android.rider.feedback.FeedbackRepository_Factory;
import com.ixnonia.android.rider.feedback.FeedbackResources;
import com.ixnonia.android.rider.feedback.FeedbackResources_Factory;
import com.ixnonia.android.rider.feedback.FeedbackSubmitter;
import com.ixnonia.android.rider.feedback.FeedbackSubmitter_Factory;
import com.ixnonia.android.rider.feedback.FeedbackView;
import com.ixnonia.android.rider.feedback.FeedbackView_Factory;
import com.ixnonia.android.rider.login.LoginActivity;
import com.ixnonia.android.rider.login.LoginActivity_MembersInjector;
import com.ixnonia.android.rider.login.LoginFormState;
import com.ixnonia.android.rider.login.LoginFormState_Factory;
import com.ixnonia.android.rider.login.LoginModel;
import com.ixnonia.android.rider.login.LoginModel_Factory;
import com.ixnonia.android.rider.login.LoginPresenter;
import com.ixnonia.android.rider.login.LoginPresenter_Factory;
import com.ixnonia.android.rider.login.LoginView;
import com.ixnonia.android.rider.login.LoginView_Factory;
import com.ixnonia.android.rider.notifications.FirebaseNotificationService;
import com.ixnonia.android.rider.onboarding.OnboardingActivity;
import com.ixnonia.android.rider.onboarding.OnboardingActivity_MembersInjector;
import com.ixnonia.android.rider.onboarding.OnboardingPresenter;
import com.ixnonia.android.rider.onboarding.OnboardingPresenter_Factory;
import com.ixnonia.android.rider.onboarding.OnboardingRepository;
import com.ixnonia.android.rider.onboarding.OnboardingRepository_Factory;
import com.ixnonia.android.rider.onboarding.OnboardingView;
import com.ixnonia.android.rider.onboarding.OnboardingView_Factory;
import com.ixnonia.android.rider.onboarding.end.OnboardingEndFragment;
import com.ixnonia.android.rider.pudosearch.PudoSearchActivity;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupActivity;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupActivity_MembersInjector;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupModel;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupModel_Factory;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupPresenter;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupPresenter_Factory;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupRepository;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupRepository_Factory;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupView;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupView_Factory;
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementDetailActivity;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;
import com.ixnonia.android.rider.updatecheck.UpdateCheckActivity;
import com.ixnonia.android.rider.updatecheck.UpdateCheckActivity_MembersInjector;
import com.ixnonia.android.rider.updatecheck.UpdateCheckModel;
import com.ixnonia.android.rider.updatecheck.UpdateCheckModel_Factory;
import com.ixnonia.android.rider.updatecheck.UpdateCheckPresenter;
import com.ixnonia.android.rider.updatecheck.UpdateCheckPresenter_Factory;
import com.ixnonia.android.rider.updatecheck.UpdateCheckView;
import com.ixnonia.android.rider.updatecheck.UpdateCheckView_Factory;
import com.ixnonia.android.rider.util.ActivityLauncher;
import com.ixnonia.android.rider.util.ActivityLauncher_Factory;
import com.ixnonia.android.rider.util.AnalyticsHelper;
import com.ixnonia.android.rider.util.AnalyticsHelper_Factory;
import com.ixnonia.android.rider.util.InputValidator;
import com.ixnonia.android.rider.util.InputValidator_Factory;
import com.ixnonia.android.rider.util.LinkOpener;
import com.ixnonia.android.rider.util.LinkOpener_Factory;
import com.ixnonia.android.rider.util.Navigator;
import com.ixnonia.android.rider.util.Navigator_Factory;
import com.ixnonia.android.rider.util.ResourceHelper;
import com.ixnonia.android.rider.util.ResourceHelper_Factory;
import com.ixnonia.android.rider.util.StopMarkerIconCache;
import com.ixnonia.android.rider.util.StopMarkerIconCache_Factory;

import java.lang.ref.WeakReference;
import java.util.Objects;

import javax.inject.Provider;

/**
 * Groups the application builder, the per-screen factories and the subcomponent implementations as
 * static nested classes; the outer class holds no state of its own.
 */
public final class ActivitySubcomponents {

    /**
     * Collects the three modules for the application component. Setters may be called in any order
     * and more than once; the last non-null value passed wins.
     */
    public static final class ComponentBuilder {
        /**
         * Stays null until setAppModule is called, because build creates no default for it, unlike
         * the other two modules.
         */
        private AppModule appModule;
        /**
         * Holds the NetworkModule given to setServiceModule, or the default that build writes back
         * here.
         */
        private NetworkModule serviceModule;
        private DatabaseModule utilModule;

        /**
         * Public entry point that delegates to the private no-argument constructor, so every
         * module field starts out null.
         */
        public ComponentBuilder(int ignored) {
            this();
        }

        /**
         * Hands appModule to Z9.f_2.a first, then fills in the missing modules and constructs a
         * new ApplicationComponentImpl on each call. Because the defaults are written back into
         * the fields, a second build reuses the same NetworkModule and DatabaseModule while still
         * producing a separate component.
         */
        public AppComponent build() {
            Z9.f_2.a(AppModule.class, appModule);
            // Creates a NetworkModule only when setServiceModule was never called. Example: build,
            // then build again, gives two components that share one NetworkModule instance.
            if (serviceModule == null) {
                serviceModule = new NetworkModule();
            }
            // Same defaulting rule for the DatabaseModule, stored back into the field so that
            // later builds reuse it.
            if (utilModule == null) {
                utilModule = new DatabaseModule();
            }
            return new ApplicationComponentImpl(appModule, serviceModule, utilModule, 0);
        }

        /**
         * Objects.requireNonNull throws NullPointerException right here on null, so an explicit
         * null can never reach build and replace the default. Returns this so calls can be
         * chained.
         */
        public ComponentBuilder setServiceModule(NetworkModule serviceModule) {
            this.serviceModule = Objects.requireNonNull(serviceModule);
            return this;
        }

        /**
         * Same null check and chaining as the other setters. This is the only way appModule gets a
         * value before build.
         */
        public ComponentBuilder setAppModule(AppModule appModule) {
            this.appModule = Objects.requireNonNull(appModule);
            return this;
        }

        /**
         * Null is rejected here as well. A DatabaseModule set here stops build from creating its
         * own.
         */
        public ComponentBuilder setUtilModule(DatabaseModule utilModule) {
            this.utilModule = Objects.requireNonNull(utilModule);
            return this;
        }

        /**
         * Reachable only through the public constructor that takes an int.
         */
        private ComponentBuilder() {}
    }

    /**
     * Creates one notification-service subcomponent for each FirebaseNotificationService it is
     * given, all bound to the application component captured at construction.
     */
    public static final class NotificationServiceSubcomponentFactory
            implements FirebaseNotificationServiceInjector.Subcomponent.Factory {
        private final ApplicationComponentImpl component;

        /**
         * Delegates to the private constructor, which only stores the component.
         */
        public NotificationServiceSubcomponentFactory(ApplicationComponentImpl component, int ignored) {
            this(component);
        }

        @Override
        public FirebaseNotificationServiceInjector.Subcomponent create(FirebaseNotificationService service) {
            Objects.requireNonNull(service);
            return new FirebaseNotificationServiceSubcomponentImpl(component, service, 0);
        }

        private NotificationServiceSubcomponentFactory(ApplicationComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Creates one subcomponent for each OnboardingEndFragment instance, sharing the captured
     * application component.
     */
    public static final class OnboardingEndFragmentSubcomponentBuilder
            implements OnboardingEndFragmentInjector.Subcomponent.Factory {
        private final ApplicationComponentImpl component;

        public OnboardingEndFragmentSubcomponentBuilder(ApplicationComponentImpl component, int ignored) {
            this(component);
        }

        @Override
        public OnboardingEndFragmentInjector.Subcomponent create(OnboardingEndFragment fragment) {
            Objects.requireNonNull(fragment);
            return new OnboardingEndFragmentSubcomponentImpl(component, new OnboardingEndModule(), fragment, 0);
        }

        private OnboardingEndFragmentSubcomponentBuilder(ApplicationComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Creates AgencyPreferenceDetailSubcomponentImpl instances. Unlike most factories below, it
     * passes no BaseActivityModule, because that implementation derives its Activity provider from
     * its own module.
     */
    public static final class AgencyPreferenceDetailSubcomponentBuilder
            implements AgencyPreferenceDetailActivityInjector.Subcomponent.Factory {
        private final ApplicationComponentImpl component;

        public AgencyPreferenceDetailSubcomponentBuilder(ApplicationComponentImpl component, int ignored) {
            this(component);
        }

        @Override
        public AgencyPreferenceDetailActivityInjector.Subcomponent create(AgencyPreferenceDetailActivity activity) {
            Objects.requireNonNull(activity);
            return new AgencyPreferenceDetailSubcomponentImpl(component, new AgencyPreferenceDetailActivityModule(),
                    activity, 0);
        }

        private AgencyPreferenceDetailSubcomponentBuilder(ApplicationComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Creates pickup-confirmation subcomponents, each with its own ConfirmPickupActivityModule and
     * BaseActivityModule.
     */
    public static final class ConfirmPickupSubcomponentBuilder
            implements ConfirmPickupActivityInjector.Subcomponent.Factory {
        private final ApplicationComponentImpl component;

        public ConfirmPickupSubcomponentBuilder(ApplicationComponentImpl component, int ignored) {
            this(component);
        }

        @Override
        public ConfirmPickupActivityInjector.Subcomponent create(ConfirmPickupActivity activity) {
            Objects.requireNonNull(activity);
            return new ConfirmPickupSubcomponentImpl(component, new ConfirmPickupActivityModule(),
                    new BaseActivityModule(), activity, 0);
        }

        private ConfirmPickupSubcomponentBuilder(ApplicationComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Follows the same pattern as the pickup factory: one application component, and on each
     * create call a new screen module together with a new BaseActivityModule.
     */
    public static final class AcknowledgementsSubcomponentBuilder
            implements AcknowledgementsActivityInjector.Subcomponent.Factory {
        private final ApplicationComponentImpl component;

        public AcknowledgementsSubcomponentBuilder(ApplicationComponentImpl component, int ignored) {
            this(component);
        }

        @Override
        public AcknowledgementsActivityInjector.Subcomponent create(AcknowledgementsActivity activity) {
            Objects.requireNonNull(activity);
            return new AcknowledgementsSubcomponentImpl(component, new AcknowledgementsActivityModule(),
                    new BaseActivityModule(), activity, 0);
        }

        private AcknowledgementsSubcomponentBuilder(ApplicationComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Factory for the pickup/drop-off search screen. It passes the same module pair as the other
     * activity factories.
     */
    public static final class PudoSearchActivitySubcomponentBuilder
            implements PudoSearchActivityInjector.Subcomponent.Factory {
        private final ApplicationComponentImpl component;

        public PudoSearchActivitySubcomponentBuilder(ApplicationComponentImpl component, int ignored) {
            this(component);
        }

        @Override
        public PudoSearchActivityInjector.Subcomponent create(PudoSearchActivity activity) {
            Objects.requireNonNull(activity);
            return new PudoSearchSubcomponentImpl(component, new PudoSearchActivityModule(),
                    new BaseActivityModule(), activity, 0);
        }

        private PudoSearchActivitySubcomponentBuilder(ApplicationComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Factory for the agency preferences list screen, bound to one application component for its
     * whole lifetime.
     */
    public static final class AgencyPreferencesSubcomponentBuilder
            implements AgencyPreferencesActivityInjector.Subcomponent.Factory {
        private final ApplicationComponentImpl component;

        public AgencyPreferencesSubcomponentBuilder(ApplicationComponentImpl component, int ignored) {
            this(component);
        }

        @Override
        public AgencyPreferencesActivityInjector.Subcomponent create(AgencyPreferencesActivity activity) {
            Objects.requireNonNull(activity);
            return new AgencyPreferencesSubcomponentImpl(component, new AgencyPreferencesActivityModule(),
                    new BaseActivityModule(), activity, 0);
        }

        private AgencyPreferencesSubcomponentBuilder(ApplicationComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Factory for the service announcement detail screen, with the same per-call module creation
     * as its siblings.
     */
    public static final class ServiceAnnouncementDetailSubcomponentBuilder
            implements ServiceAnnouncementDetailActivityInjector.Subcomponent.Factory {
        private final ApplicationComponentImpl component;

        public ServiceAnnouncementDetailSubcomponentBuilder(ApplicationComponentImpl component, int ignored) {
            this(component);
        }

        @Override
        public ServiceAnnouncementDetailActivityInjector.Subcomponent create(
                ServiceAnnouncementDetailActivity activity) {
            Objects.requireNonNull(activity);
            return new ServiceAnnouncementDetailSubcomponentImpl(component,
                    new ServiceAnnouncementDetailActivityModule(), new BaseActivityModule(), activity, 0);
        }

        private ServiceAnnouncementDetailSubcomponentBuilder(ApplicationComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Factory for the announcements list screen.
     */
    public static final class AnnouncementsSubcomponentBuilder
            implements AnnouncementsActivityInjector.Subcomponent.Factory {
        private final ApplicationComponentImpl component;

        public AnnouncementsSubcomponentBuilder(ApplicationComponentImpl component, int ignored) {
            this(component);
        }

        @Override
        public AnnouncementsActivityInjector.Subcomponent create(AnnouncementsActivity activity) {
            Objects.requireNonNull(activity);
            return new AnnouncementsSubcomponentImpl(component, new AnnouncementsActivityModule(),
                    new BaseActivityModule(), activity, 0);
        }

        private AnnouncementsSubcomponentBuilder(ApplicationComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Wires the onboarding screen. The activity instance feeds the view, the navigator, a context
     * reference and the lifecycle. Together with app-level providers, these feed the presenter.
     * inject sets only the presenter; no notification permission source is injected for this
     * screen.
     */
    public static final class OnboardingSubcomponentImpl implements OnboardingActivityInjector.Subcomponent {
        /**
         * Root of this graph: it wraps, via Z9.d_2.a, the single activity passed to the
         * constructor. The Activity, context-reference and lifecycle providers all read from it.
         */
        private Z9.g_2<OnboardingActivity> onboardingActivityProvider;
        private Z9.g_2<Activity> activityProvider;
        private Z9.g_2<OnboardingView> onboardingViewProvider;
        private Z9.g_2<Navigator> navigatorProvider;
        /**
         * Context reference produced by the onboarding module from the activity; the repository is
         * its only consumer here.
         */
        private Z9.g_2<WeakReference<Context>> contextRefProvider;
        private Z9.g_2<OnboardingRepository> onboardingRepositoryProvider;
        /**
         * Lifecycle value from the onboarding module, passed to the presenter as its last
         * dependency.
         */
        private Z9.g_2<androidx.lifecycle.u_2> lifecycleProvider;
        private Z9.g_2<OnboardingPresenter> onboardingPresenterProvider;
        private final OnboardingSubcomponentImpl self = this;
        private final ApplicationComponentImpl component;

        /**
         * Delegates to the private constructor, which builds the graph.
         */
        public OnboardingSubcomponentImpl(ApplicationComponentImpl component, OnboardingActivityModule module,
                OnboardingActivity activity, int ignored) {
            this(component, module, activity);
        }

        @SuppressWarnings("unchecked")
        private void initialize(OnboardingActivityModule module, OnboardingActivity activity) {
            // Innermost first: the activity is wrapped, turned into an Activity by the module, and
            // then used to build the view.
            onboardingViewProvider = Z9.c_2.b(OnboardingView_Factory.create(activityProvider = Z9.c_2.b(
                    OnboardingActivityModule_ProvideActivityFactory.create(module,
                            onboardingActivityProvider = Z9.d_2.a(activity)))));
            navigatorProvider = Z9.c_2.b(Navigator_Factory.create(activityProvider));
            // The repository provider is the only one in this method not wrapped by Z9.c_2.b. It
            // combines the activity's context reference with the app-wide preferences provider.
            onboardingRepositoryProvider = OnboardingRepository_Factory.create(contextRefProvider = Z9.c_2.b(
                    OnboardingActivityModule_ProvideContextReferenceFactory.create(module, onboardingActivityProvider)),
                    ApplicationComponentImpl.getPreferencesProvider(component));
            lifecycleProvider = Z9.c_2.b(OnboardingActivityModule_ProvideLifecycleFactory.create(module,
                    onboardingActivityProvider));
            // The presenter receives eight providers, in this order: view, onboarding agency,
            // onboarding, navigator, repository, analytics, scheduler and lifecycle. The double
            // cast through the raw Provider type converts the analytics factory's static type
            // without a compile-time check, and @SuppressWarnings silences that warning.
            onboardingPresenterProvider = Z9.c_2.b(OnboardingPresenter_Factory.create(onboardingViewProvider,
                    ApplicationComponentImpl.getOnboardingAgencyProvider(component),
                    ApplicationComponentImpl.getOnboardingProvider(component), navigatorProvider,
                    onboardingRepositoryProvider,
                    (Provider<AnalyticsHelper>) (Provider) AnalyticsHelper_Factory.create(),
                    ApplicationComponentImpl.getSchedulerProvider(component), lifecycleProvider));
        }

        /**
         * Calls presenterProvider.get() at inject time rather than at construction, then returns
         * the same activity it received.
         */
        private OnboardingActivity injectOnboardingActivity(OnboardingActivity activity) {
            OnboardingActivity_MembersInjector.injectPresenter(activity, onboardingPresenterProvider.get());
            return activity;
        }

        @Override
        public void inject(OnboardingActivity activity) {
            injectOnboardingActivity(activity);
        }

        /**
         * Stores component before calling initialize, because initialize reads application
         * providers through static getters that take this component. Reversing the two lines would
         * pass null to every one of those getters.
         */
        private OnboardingSubcomponentImpl(ApplicationComponentImpl component, OnboardingActivityModule module,
                OnboardingActivity activity) {
            this.component = component;
            initialize(module, activity);
        }
    }

    /**
     * Wires the agency preference detail screen. App-level helper, source, scheduler and
     * preferences providers build the resources, interactor and model. The activity supplies the
     * navigator, view and lifecycle. The presenter ties all of these together.
     */
    public static final class AgencyPreferenceDetailSubcomponentImpl
            implements AgencyPreferenceDetailActivityInjector.Subcomponent {
        /**
         * Built from the application preferences provider; the model is its consumer.
         */
        private Z9.g_2<AgencyPreferenceDetailResources> resourcesProvider;
        private Z9.g_2<AgencyPreferenceDetailInteractor> interactorProvider;
        private Z9.g_2<AgencyPreferenceDetailModel> modelProvider;
        /**
         * Wraps the single activity given to the constructor and feeds both the module's Activity
         * factory and its lifecycle factory.
         */
        private Z9.g_2<AgencyPreferenceDetailActivity> agencyPreferenceDetailActivityProvider;
        private Z9.g_2<Activity> activityProvider;
        private Z9.g_2<Navigator> navigatorProvider;
        private Z9.g_2<AgencyPreferenceDetailView> viewProvider;
        private Z9.g_2<androidx.lifecycle.u_2> lifecycleProvider;
        private Z9.g_2<AgencyPreferenceDetailPresenter> presenterProvider;
        private final AgencyPreferenceDetailSubcomponentImpl self = this;
        private final ApplicationComponentImpl component;

        /**
         * Delegates to the private constructor that runs initialize.
         */
        public AgencyPreferenceDetailSubcomponentImpl(ApplicationComponentImpl component,
                AgencyPreferenceDetailActivityModule module, AgencyPreferenceDetailActivity activity, int ignored) {
            this(component, module, activity);
        }

        @SuppressWarnings("unchecked")
        private void initialize(AgencyPreferenceDetailActivityModule module, AgencyPreferenceDetailActivity activity) {
            resourcesProvider = Z9.c_2.b(AgencyPreferenceDetailResources_Factory.create(
                    ApplicationComponentImpl.getPreferencesProvider(component)));
            // The raw local interactor holds the same provider as interactorProvider, and that
            // local is what the model factory receives.
            Z9.g_2 interactor = interactorProvider = Z9.c_2.b(AgencyPreferenceDetailInteractor_Factory.create(
                    ApplicationComponentImpl.getHelperProvider(component),
                    ApplicationComponentImpl.getSourceProvider(component),
                    ApplicationComponentImpl.getSchedulerProvider(component),
                    (Provider<AnalyticsHelper>) (Provider) AnalyticsHelper_Factory.create()));
            // Combines resources, the interactor and the app helper provider. Both
            // resourcesProvider and the interactor are already set, so this line must stay after
            // them.
            modelProvider = Z9.c_2.b(AgencyPreferenceDetailModel_Factory.create(resourcesProvider, interactor,
                    ApplicationComponentImpl.getHelperProvider(component)));
            // Assigns both agencyPreferenceDetailActivityProvider and activityProvider while
            // building the navigator. The view and lifecycle lines below depend on those
            // assignments.
            navigatorProvider = Z9.c_2.b(Navigator_Factory.create(activityProvider = Z9.c_2.b(
                    AgencyPreferenceDetailActivityModule_ProvideActivityFactory.create(module,
                            agencyPreferenceDetailActivityProvider = Z9.d_2.a(activity)))));
            // Created without the Z9.c_2.b wrapper. It reads activityProvider and modelProvider,
            // so it must follow both of their assignments.
            viewProvider = AgencyPreferenceDetailView_Factory.create(activityProvider, modelProvider);
            // Derives the lifecycle from the wrapped activity via the detail module.
            lifecycleProvider = Z9.c_2.b(AgencyPreferenceDetailActivityModule_ProvideLifecycleFactory.create(module,
                    agencyPreferenceDetailActivityProvider));
            // The presenter gets the model, navigator, view, app scheduler and lifecycle, in that
            // order.
            presenterProvider = Z9.c_2.b(AgencyPreferenceDetailPresenter_Factory.create(modelProvider,
                    navigatorProvider, viewProvider, ApplicationComponentImpl.getSchedulerProvider(component),
                    lifecycleProvider));
        }

        /**
         * Injects the notification permission source first, cast from the application provider's
         * get() result, and then the presenter from this graph.
         */
        private AgencyPreferenceDetailActivity injectAgencyPreferenceDetailActivity(
                AgencyPreferenceDetailActivity activity) {
            BaseActivity_MembersInjector.injectNotificationPermissionSource(activity,
                    (NotificationPermissionSource) ApplicationComponentImpl
                            .getNotificationPermissionSourceProvider(component).get());
            AgencyPreferenceDetailActivity_MembersInjector.injectPresenter(activity, presenterProvider.get());
            return activity;
        }

        @Override
        public void inject(AgencyPreferenceDetailActivity activity) {
            injectAgencyPreferenceDetailActivity(activity);
        }

        /**
         * component must be stored before initialize reads it through the static getters.
         */
        private AgencyPreferenceDetailSubcomponentImpl(ApplicationComponentImpl component,
                AgencyPreferenceDetailActivityModule module, AgencyPreferenceDetailActivity activity) {
            this.component = component;
            initialize(module, activity);
        }
    }

    /**
     * Wires the feedback screen. A submitter built from the feedback service and app info feeds
     * the repository. The model combines resources, session, user and repository. The activity
     * supplies the view, navigator and lifecycle for the presenter. Only the presenter is
     * injected.
     */
    public static final class FeedbackSubcomponentImpl implements FeedbackActivityInjector.Subcomponent {
        /**
         * Resources derived from the application preferences provider.
         */
        private Z9.g_2<FeedbackResources> resourcesProvider;
        /**
         * Holds the unwrapped submitter factory; it is assigned inside the repository expression
         * so that it exists before the repository factory receives it.
         */
        private Z9.g_2<FeedbackSubmitter> submitterProvider;
        private Z9.g_2<FeedbackRepository> repositoryProvider;
        private Z9.g_2<FeedbackModel> modelProvider;
        private Z9.g_2<FeedbackActivity> feedbackActivityProvider;
        private Z9.g_2<Activity> activityProvider;
        private Z9.g_2<ResourceHelper> resourceHelperProvider;
        private Z9.g_2<FeedbackView> viewProvider;
        private Z9.g_2<Navigator> navigatorProvider;
        private Z9.g_2<androidx.lifecycle.u_2> lifecycleProvider;
        private Z9.g_2<FeedbackPresenter> presenterProvider;
        private final FeedbackSubcomponentImpl self = this;
        private final ApplicationComponentImpl component;

        public FeedbackSubcomponentImpl(ApplicationComponentImpl component, FeedbackActivityModule module,
                FeedbackActivity activity, int ignored) {
            this(component, module, activity);
        }

        @SuppressWarnings("unchecked")
        private void initialize(FeedbackActivityModule module, FeedbackActivity activity) {
            // Ordering here: the model chain first, then the activity chain.
            // feedbackActivityProvider is set on the activityProvider statement and read again for
            // the lifecycle, so the lifecycle must come after it.
            resourcesProvider = Z9.c_2.b(FeedbackResources_Factory.create(
                    ApplicationComponentImpl.getPreferencesProvider(component)));
            // The repository receives the submitter, which is built inline from the feedback
            // service and app info providers, plus the app's device info provider.
            repositoryProvider = Z9.c_2.b(FeedbackRepository_Factory.create(submitterProvider =
                    FeedbackSubmitter_Factory.create(ApplicationComponentImpl.getFeedbackServiceProvider(component),
                            ApplicationComponentImpl.getAppInfoProvider(component)),
                    ApplicationComponentImpl.getDeviceInfoProvider(component)));
            // The model depends on resourcesProvider and repositoryProvider being assigned above,
            // and on the session and user providers from the application component.
            modelProvider = Z9.c_2.b(FeedbackModel_Factory.create(resourcesProvider,
                    ApplicationComponentImpl.getSessionProvider(component),
                    ApplicationComponentImpl.getUserProvider(component), repositoryProvider));
            // Wraps the activity and derives the plain Activity through the feedback module. Both
            // the view and the navigator read activityProvider.
            activityProvider = Z9.c_2.b(FeedbackActivityModule_ProvideActivityFactory.create(module,
                    feedbackActivityProvider = Z9.d_2.a(activity)));
            // A new, unwrapped ResourceHelper factory built on the application context provider.
            // This graph has its own instance, separate from the other screens' graphs.
            resourceHelperProvider = ResourceHelper_Factory.create(
                    ApplicationComponentImpl.getApplicationContextProvider(component));
            // The view needs the Activity, the app formatter and the resource helper, so it must
            // follow the two previous statements.
            viewProvider = Z9.c_2.b(FeedbackView_Factory.create(activityProvider,
                    ApplicationComponentImpl.getFormatterProvider(component), resourceHelperProvider));
            navigatorProvider = Z9.c_2.b(Navigator_Factory.create(activityProvider));
            // The raw local lifecycle holds the same provider as lifecycleProvider and is what the
            // presenter receives.
            Z9.g_2 lifecycle = lifecycleProvider = Z9.c_2.b(FeedbackActivityModule_ProvideLifecycleFactory.create(
                    module, feedbackActivityProvider));
            // The feedback presenter takes four providers and, unlike the onboarding and detail
            // presenters, no scheduler.
            presenterProvider = Z9.c_2.b(FeedbackPresenter_Factory.create(modelProvider, viewProvider,
                    navigatorProvider, lifecycle));
        }

        /**
         * Only the presenter is set; the notification permission source is not injected for this
         * activity.
         */
        private FeedbackActivity injectFeedbackActivity(FeedbackActivity activity) {
            FeedbackActivity_MembersInjector.injectPresenter(activity, presenterProvider.get());
            return activity;
        }

        @Override
        public void inject(FeedbackActivity activity) {
            injectFeedbackActivity(activity);
        }

        /**
         * Sets component first, because initialize reads application providers through static
         * getters that take it.
         */
        private FeedbackSubcomponentImpl(ApplicationComponentImpl component, FeedbackActivityModule module,
                FeedbackActivity activity) {
            this.component = component;
            initialize(module, activity);
        }
    }

    /**
     * Wires the login screen. The login module exposes the activity as a BaseActivity, and
     * BaseActivityModule then derives the plain Activity and a context reference from it. These
     * feed the navigator, activity launcher and link opener, which the presenter uses alongside
     * the model and the auth manager.
     */
    public static final class LoginSubcomponentImpl implements LoginActivityInjector.Subcomponent {
        /**
         * Form state from a factory with no inputs; it is the model's first dependency.
         */
        private Z9.g_2<LoginFormState> formStateProvider;
        private Z9.g_2<LoginModel> modelProvider;
        private Z9.g_2<LoginActivity> loginActivityProvider;
        /**
         * The LoginActivity exposed as a BaseActivity. The view, the Activity provider and the
         * context reference are all derived from it.
         */
        private Z9.g_2<BaseActivity> baseActivityProvider;
        private Z9.g_2<ResourceHelper> resourceHelperProvider;
        private Z9.g_2<LoginView> viewProvider;
        private Z9.g_2<Activity> activityProvider;
        private Z9.g_2<Navigator> navigatorProvider;
        private Z9.g_2<WeakReference<Context>> contextRefProvider;
        private Z9.g_2<ActivityLauncher> activityLauncherProvider;
        private Z9.g_2<LinkOpener> linkOpenerProvider;
        private Z9.g_2<LoginPresenter> presenterProvider;
        private final LoginSubcomponentImpl self = this;
        private final ApplicationComponentImpl component;

        /**
         * Delegates to the private constructor; both modules come from the caller.
         */
        public LoginSubcomponentImpl(ApplicationComponentImpl component, LoginActivityModule module,
                BaseActivityModule baseActivityModule, LoginActivity activity, int ignored) {
            this(component, module, baseActivityModule, activity);
        }

        @SuppressWarnings("unchecked")
        private void initialize(LoginActivityModule module, BaseActivityModule baseActivityModule,
                LoginActivity activity) {
            // formStateProvider is assigned inline before the model factory receives it. The
            // InputValidator factory is cast through the raw Provider type, an unchecked
            // conversion covered by the annotation.
            modelProvider = Z9.c_2.b(LoginModel_Factory.create(formStateProvider = Z9.c_2.b(
                    LoginFormState_Factory.create()),
                    ApplicationComponentImpl.getUserProvider(component),
                    ApplicationComponentImpl.getSessionProvider(component),
                    (Provider<InputValidator>) (Provider) InputValidator_Factory.create()));
            // Sets loginActivityProvider and baseActivityProvider together. Every later line that
            // needs the activity reads baseActivityProvider.
            baseActivityProvider = Z9.c_2.b(LoginActivityModule_ProvideBaseActivityFactory.create(module,
                    loginActivityProvider = Z9.d_2.a(activity)));
            // An unwrapped ResourceHelper factory built on the application context, used only by
            // the view.
            resourceHelperProvider = ResourceHelper_Factory.create(
                    ApplicationComponentImpl.getApplicationContextProvider(component));
            // The view reads baseActivityProvider and resourceHelperProvider, so it must stay
            // below both assignments.
            viewProvider = Z9.c_2.b(LoginView_Factory.create(baseActivityProvider,
                    ApplicationComponentImpl.getFormatterProvider(component), resourceHelperProvider));
            // BaseActivityModule turns the BaseActivity into a plain Activity for the navigator.
            // activityProvider is assigned here and read again by the launcher.
            navigatorProvider = Z9.c_2.b(Navigator_Factory.create(activityProvider = Z9.c_2.b(
                    BaseActivityModule_ProvideActivityFactory.create(baseActivityModule, baseActivityProvider))));
            // Builds the context reference from the same BaseActivity provider; only the link
            // opener consumes it.
            contextRefProvider = Z9.c_2.b(BaseActivityModule_ProvideContextReferenceFactory.create(
                    baseActivityModule, baseActivityProvider));
            // The launcher depends on activityProvider from the navigator line.
            activityLauncherProvider = Z9.c_2.b(ActivityLauncher_Factory.create(activityProvider));
            // Left unwrapped. It needs the context reference and the launcher already assigned,
            // plus the app's link settings.
            linkOpenerProvider = LinkOpener_Factory.create(contextRefProvider,
                    ApplicationComponentImpl.getLinkSettingsProvider(component), activityLauncherProvider);
            // The presenter receives the model, view, navigator, the app's auth manager and the
            // link opener.
            presenterProvider = Z9.c_2.b(LoginPresenter_Factory.create(modelProvider, viewProvider,
                    navigatorProvider, ApplicationComponentImpl.getAuthManagerProvider(component),
                    linkOpenerProvider));
        }

        /**
         * Sets the notification permission source before the presenter, matching the other screens
         * whose activities go through BaseActivity_MembersInjector.
         */
        private LoginActivity injectLoginActivity(LoginActivity activity) {
            BaseActivity_MembersInjector.injectNotificationPermissionSource(activity,
                    (NotificationPermissionSource) ApplicationComponentImpl
                            .getNotificationPermissionSourceProvider(component).get());
            LoginActivity_MembersInjector.injectPresenter(activity, presenterProvider.get());
            return activity;
        }

        @Override
        public void inject(LoginActivity activity) {
            injectLoginActivity(activity);
        }

        /**
         * component is assigned before initialize because the static getters read it.
         */
        private LoginSubcomponentImpl(ApplicationComponentImpl component, LoginActivityModule module,
                BaseActivityModule baseActivityModule, LoginActivity activity) {
            this.component = component;
            initialize(module, baseActivityModule, activity);
        }
    }

    /**
     * Wires the pickup confirmation screen. A resource helper feeds a stop-marker icon cache,
     * which feeds the repository along with ride, formatter and location providers, and the
     * repository feeds the model. The activity feeds the view and navigator, and the presenter
     * combines model, view and navigator.
     */
    public static final class ConfirmPickupSubcomponentImpl implements ConfirmPickupActivityInjector.Subcomponent {
        /**
         * Created once in initialize and shared by the icon cache and the view.
         */
        private Z9.g_2<ResourceHelper> resourceHelperProvider;
        /**
         * Built on resourceHelperProvider, and the repository's first dependency.
         */
        private Z9.g_2<StopMarkerIconCache> iconCacheProvider;
        private Z9.g_2<ConfirmPickupRepository> repositoryProvider;
        private Z9.g_2<ConfirmPickupModel> modelProvider;
        private Z9.g_2<ConfirmPickupActivity> confirmPickupActivityProvider;
        /**
         * The activity exposed as a BaseActivity by the pickup module; both the view and the
         * Activity provider derive from it.
         */
        private Z9.g_2<BaseActivity> baseActivityProvider;
        private Z9.g_2<ConfirmPickupView> viewProvider;
        private Z9.g_2<Activity> activityProvider;
        private Z9.g_2<Navigator> navigatorProvider;
        private Z9.g_2<ConfirmPickupPresenter> presenterProvider;
        private final ConfirmPickupSubcomponentImpl self = this;
        private final ApplicationComponentImpl component;

        /**
         * Delegates to the private constructor, which stores component and runs initialize.
         */
        public ConfirmPickupSubcomponentImpl(ApplicationComponentImpl component, ConfirmPickupActivityModule module,
                BaseActivityModule baseActivityModule, ConfirmPickupActivity activity, int ignored) {
            this(component, module, baseActivityModule, activity);
        }

        @SuppressWarnings("unchecked")
        private void initialize(ConfirmPickupActivityModule module, BaseActivityModule baseActivityModule,
                ConfirmPickupActivity activity) {
            // Builds from the inside out. resourceHelperProvider, iconCacheProvider and
            // repositoryProvider are assigned inside this one expression before the model factory
            // receives the repository.
            modelProvider = Z9.c_2.b(ConfirmPickupModel_Factory.create(repositoryProvider = Z9.c_2.b(
                    ConfirmPickupRepository_Factory.create(iconCacheProvider = Z9.c_2.b(
                            StopMarkerIconCache_Factory.create(resourceHelperProvider = ResourceHelper_Factory.create(
                                    ApplicationComponentImpl.getApplicationContextProvider(component)))),
                            ApplicationComponentImpl.getRideRepositoryProvider(component),
                            ApplicationComponentImpl.getFormatterProvider(component),
                            ApplicationComponentImpl.getLocationProvider(component)))));
            // Assigns confirmPickupActivityProvider and baseActivityProvider while building the
            // view. The view also takes the app formatter, the resource helper from the previous
            // statement and the app preferences.
            viewProvider = Z9.c_2.b(ConfirmPickupView_Factory.create(baseActivityProvider = Z9.c_2.b(
                    ConfirmPickupActivityModule_ProvideBaseActivityFactory.create(module,
                            confirmPickupActivityProvider = Z9.d_2.a(activity))),
                    ApplicationComponentImpl.getFormatterProvider(component), resourceHelperProvider,
                    ApplicationComponentImpl.getPreferencesProvider(component)));
            // The raw local navigator holds the same provider as navigatorProvider.
            // activityProvider comes from BaseActivityModule applied to the BaseActivity provider
            // set just above.
            Z9.g_2 navigator = navigatorProvider = Z9.c_2.b(Navigator_Factory.create(activityProvider = Z9.c_2.b(
                    BaseActivityModule_ProvideActivityFactory.create(baseActivityModule, baseActivityProvider))));
            // The presenter takes only the model, view and navigator.
            presenterProvider = Z9.c_2.b(ConfirmPickupPresenter_Factory.create(modelProvider, viewProvider,
                    navigator));
        }

        /**
         * Injects the notification permission source, then the presenter obtained at call time.
         */
        private ConfirmPickupActivity injectConfirmPickupActivity(ConfirmPickupActivity activity) {
            BaseActivity_MembersInjector.injectNotificationPermissionSource(activity,
                    (NotificationPermissionSource) ApplicationComponentImpl
                            .getNotificationPermissionSourceProvider(component).get());
            ConfirmPickupActivity_MembersInjector.injectPresenter(activity, presenterProvider.get());
            return activity;
        }

        @Override
        public void inject(ConfirmPickupActivity activity) {
            injectConfirmPickupActivity(activity);
        }

        /**
         * component must be set before initialize, whose getters read it.
         */
        private ConfirmPickupSubcomponentImpl(ApplicationComponentImpl component, ConfirmPickupActivityModule module,
                BaseActivityModule baseActivityModule, ConfirmPickupActivity activity) {
            this.component = component;
            initialize(module, baseActivityModule, activity);
        }
    }

    /**
     * Wires the update check screen. The model is built from app version and update service
     * providers alone. The activity, exposed as a BaseActivity, feeds the view and, through
     * BaseActivityModule, the navigator. The presenter combines model, view and navigator.
     */
    public static final class UpdateCheckSubcomponentImpl implements UpdateCheckActivityInjector.Subcomponent {
        /**
         * Has no activity dependency, so it is the only provider here that could be built before
         * the activity chain.
         */
        private Z9.g_2<UpdateCheckModel> modelProvider;
        private Z9.g_2<UpdateCheckActivity> updateCheckActivityProvider;
        /**
         * The activity exposed as a BaseActivity by the update check module; the view and the
         * Activity provider read it.
         */
        private Z9.g_2<BaseActivity> baseActivityProvider;
        private Z9.g_2<UpdateCheckView> viewProvider;
        private Z9.g_2<Activity> activityProvider;
        private Z9.g_2<Navigator> navigatorProvider;
        private Z9.g_2<UpdateCheckPresenter> presenterProvider;
        private final UpdateCheckSubcomponentImpl self = this;
        private final ApplicationComponentImpl component;

        /**
         * Delegates to the private constructor.
         */
        public UpdateCheckSubcomponentImpl(ApplicationComponentImpl component, UpdateCheckActivityModule module,
                BaseActivityModule baseActivityModule, UpdateCheckActivity activity, int ignored) {
            this(component, module, baseActivityModule, activity);
        }

        @SuppressWarnings("unchecked")
        private void initialize(UpdateCheckActivityModule module, BaseActivityModule baseActivityModule,
                UpdateCheckActivity activity) {
            // Depends only on two application providers.
            modelProvider = Z9.c_2.b(UpdateCheckModel_Factory.create(
                    ApplicationComponentImpl.getAppVersionProvider(component),
                    ApplicationComponentImpl.getUpdateServiceProvider(component)));
            // Sets updateCheckActivityProvider and baseActivityProvider inline, and also passes
            // the app preferences provider to the view.
            viewProvider = Z9.c_2.b(UpdateCheckView_Factory.create(baseActivityProvider = Z9.c_2.b(
                    UpdateCheckActivityModule_ProvideBaseActivityFactory.create(module,
                            updateCheckActivityProvider = Z9.d_2.a(activity))),
                    ApplicationComponentImpl.getPreferencesProvider(component)));
            // Depends on baseActivityProvider from the view statement, so these two lines cannot
            // be swapped.
            Z9.g_2 navigator = navigatorProvider = Z9.c_2.b(Navigator_Factory.create(activityProvider = Z9.c_2.b(
                    BaseActivityModule_ProvideActivityFactory.create(baseActivityModule, baseActivityProvider))));
            // The presenter gets the model, view and the raw navigator local.
            presenterProvider = Z9.c_2.b(UpdateCheckPresenter_Factory.create(modelProvider, viewProvider,
                    navigator));
        }

        /**
         * Same order as the other BaseActivity screens: the notification permission source first,
         * then the presenter.
         */
        private UpdateCheckActivity injectUpdateCheckActivity(UpdateCheckActivity activity) {
            BaseActivity_MembersInjector.injectNotificationPermissionSource(activity,
                    (NotificationPermissionSource) ApplicationComponentImpl
                            .getNotificationPermissionSourceProvider(component).get());
            UpdateCheckActivity_MembersInjector.injectPresenter(activity, presenterProvider.get());
            return activity;
        }

        @Override
        public void inject(UpdateCheckActivity activity) {
            injectUpdateCheckActivity(activity);
        }

        /**
         * component is assigned before initialize so that the static getters receive it.
         */
        private UpdateCheckSubcomponentImpl(ApplicationComponentImpl component, UpdateCheckActivityModule module,
                BaseActivityModule baseActivityModule, UpdateCheckActivity activity) {
            this.component = component;
            initialize(module, baseActivityModule, activity);
        }
    }
}
