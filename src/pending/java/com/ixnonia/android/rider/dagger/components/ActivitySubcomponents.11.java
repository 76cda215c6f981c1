/*
 * Holds the factories that create per-screen injection objects for activities, fragments and the
 * notification service. Each factory keeps the app-level AppComponentImpl it was given and, when
 * its build or createSubcomponent method is called with a target, null-checks that target and
 * returns a new subcomponent implementation. That implementation receives the shared app
 * component, fresh module instances and the target. Two nested classes,
 * FirebaseNotificationServiceSubcomponent and FeedbackSubmissionActivityInjector, do the injection
 * themselves: inject pulls a value from a provider on the app component and sets it on the target
 * through a members injector. The expected order is factory call, then Builder, then inject on the
 * target.
 */
package com.ixnonia.android.rider.dagger.components;

import activitymodules.AccountDetailsModule;
import activitymodules.AcknowledgementsModule;
import activitymodules.AgencyInfoModule;
import activitymodules.AgencyPreferenceDetailModule;
import activitymodules.AgencyPreferencesModule;
import activitymodules.AnnouncementDetailModule;
import activitymodules.AnnouncementsModule;
import activitymodules.ConfirmPickupModule;
import activitymodules.DashboardModule;
import activitymodules.FeedbackModule;
import activitymodules.InTripModule;
import activitymodules.LoginModule;
import activitymodules.OnboardingModule;
import activitymodules.PudoSearchModule;
import activitymodules.RideConfigModule;
import activitymodules.RideConfirmationModule;
import activitymodules.RideDetailModule;
import activitymodules.RideHistoryModule;
import activitymodules.RouteDetailModule;
import activitymodules.ServiceAnnouncementDetailModule;
import activitymodules.TripOptionsModule;
import activitymodules.UpdateCheckModule;
import com.ixnonia.android.rider.accountdetails.AccountDetailsActivity;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsActivity;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoActivity;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailActivity;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesActivity;
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailActivity;
import com.ixnonia.android.rider.announcements.AnnouncementsActivity;
import com.ixnonia.android.rider.dashboard.DashboardActivity;
import com.ixnonia.android.rider.dashboard.me.DashboardMeFragment;
import com.ixnonia.android.rider.dashboard.ondemand.OnDemandFragment;
import com.ixnonia.android.rider.dashboard.routes.RoutesFragment;
import com.ixnonia.android.rider.dashboard.search.DashboardSearchFragment;
import com.ixnonia.android.rider.dashboard.settings.SettingsFragment;
import com.ixnonia.android.rider.feedback.FeedbackActivity;
import com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionActivity;
import com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionActivity_MembersInjector;
import com.ixnonia.android.rider.login.LoginActivity;
import com.ixnonia.android.rider.notifications.FirebaseNotificationService;
import com.ixnonia.android.rider.notifications.FirebaseNotificationServiceMembersInjector;
import com.ixnonia.android.rider.notifications.NotificationHandler;
import com.ixnonia.android.rider.onboarding.OnboardingActivity;
import com.ixnonia.android.rider.onboarding.agencyselection.OnboardingAgencySelectionFragment;
import com.ixnonia.android.rider.pudosearch.PudoSearchActivity;
import com.ixnonia.android.rider.rideconfig.RideConfigActivity;
import com.ixnonia.android.rider.rideconfig.confirmation.RideConfirmationActivity;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupActivity;
import com.ixnonia.android.rider.ridedetail.RideDetailActivity;
import com.ixnonia.android.rider.ridehistory.RideHistoryActivity;
import com.ixnonia.android.rider.routedetail.RouteDetailActivity;
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementDetailActivity;
import com.ixnonia.android.rider.tripplanner.intrip.InTripActivity;
import com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsActivity;
import com.ixnonia.android.rider.updatecheck.UpdateCheckActivity;
import com.ixnonia.android.rider.views.map.TappableMapFragment;
import dagger.internal.Preconditions;
import fragmentmodules.DashboardMeModule;
import fragmentmodules.DashboardOnDemandModule;
import fragmentmodules.DashboardRoutesModule;
import fragmentmodules.DashboardSearchModule;
import fragmentmodules.DashboardSettingsModule;
import fragmentmodules.OnboardingAgencySelectionModule;
import fragmentmodules.TappableMapModule;
import app.feedback.presenters.FeedbackSubmissionPresenter;
import app.di2.AccountDetailsSubcomponent;
import subcomponents.AcknowledgementsSubcomponent;
import subcomponents.AgencyInfoSubcomponent;
import subcomponents.AgencyPreferenceDetailSubcomponent;
import subcomponents.AgencyPreferencesSubcomponent;
import subcomponents.AnnouncementDetailSubcomponent;
import subcomponents.AnnouncementsSubcomponent;
import subcomponents.ConfirmPickupSubcomponent;
import app.di2.DashboardMeSubcomponent;
import app.di2.DashboardOnDemandSubcomponent;
import app.di2.DashboardRoutesSubcomponent;
import app.di2.DashboardSearchSubcomponent;
import app.di2.DashboardSettingsSubcomponent;
import app.di2.DashboardSubcomponent;
import subcomponents.FeedbackSubcomponent;
import app.di2.FeedbackSubmissionSubcomponent;
import app.di2.InTripSubcomponent;
import subcomponents.LoginSubcomponent;
import app.di2.NotificationServiceSubcomponents;
import app.di2.OnboardingAgencySelectionFragmentSubcomponent;
import app.di2.OnboardingSubcomponent;
import subcomponents.PudoSearchSubcomponent;
import subcomponents.RideConfigSubcomponent;
import app.di2.RideConfirmationSubcomponent;
import subcomponents.RideDetailSubcomponent;
import subcomponents.RideHistorySubcomponent;
import subcomponents.RouteDetailSubcomponent;
import subcomponents.ServiceAnnouncementDetailSubcomponent;
import subcomponents.SharedModule;
import app.di2.TappableMapFragmentSubcomponent;
import app.di2.TripOptionsSubcomponent;
import subcomponents.UpdateCheckSubcomponent;

/**
 * Every nested class has a private constructor, so under Java's access rules only code inside
 * ActivitySubcomponents can create these factories and injectors.
 */
public final class ActivitySubcomponents {
  /**
   * Acts as both the Builder and the injector for the notification service. The component
   * reference is kept, and each inject call reads a fresh value from the app component's provider
   * at that moment.
   */
  public static final class FirebaseNotificationServiceSubcomponent implements NotificationServiceSubcomponents.Builder {
    /**
     * App-level component that inject reads the notifications provider from. It is never
     * reassigned, so one instance always injects from the same component.
     */
    private final AppComponentImpl component;

    private final ActivitySubcomponents.FirebaseNotificationServiceSubcomponent self = this;

    /**
     * Only the component is stored. The service passed here is not kept, so the target must be
     * handed to inject again before anything is set on it.
     */
    private FirebaseNotificationServiceSubcomponent(AppComponentImpl component,
        FirebaseNotificationService serviceArg) {
      this.component = component;


    }

    /**
     * Resolves the provider through AppComponentImpl.getNotificationsManager(component), calls
     * get() on it, and hands the result to
     * FirebaseNotificationServiceMembersInjector.injectService. The same instance comes back,
     * changed in place rather than copied.
     */
    private FirebaseNotificationService injectNotificationService(FirebaseNotificationService instance) {
      // The cast is what lets the provided value go into injectService's NotificationHandler
      // parameter. If the provider ever yields another type, a ClassCastException is thrown here,
      // before the service is touched.
      FirebaseNotificationServiceMembersInjector.injectService(instance,
          (NotificationHandler) AppComponentImpl.getNotificationsManager(component).get());
      return instance;
    }

    /**
     * Interface entry point. The helper's return value is dropped because the helper mutates the
     * passed service directly, so callers see the handler on their own reference.
     */
    @Override
    public void inject(FirebaseNotificationService service) {
      injectNotificationService(service);
    }
  }

  /**
   * Builder-style injector for FeedbackSubmissionActivity. Unlike the other factories' products,
   * it takes no module and sets one presenter on the activity per inject call.
   */
  public static final class FeedbackSubmissionActivityInjector implements FeedbackSubmissionSubcomponent.Builder {
    private final AppComponentImpl component;

    private final ActivitySubcomponents.FeedbackSubmissionActivityInjector self = this;

    /**
     * The activity argument is not stored. inject needs the activity passed in again to set its
     * presenter.
     */
    private FeedbackSubmissionActivityInjector(AppComponentImpl component,
        FeedbackSubmissionActivity activityArg) {
      this.component = component;


    }

    /**
     * Calls get() on AppComponentImpl.feedbackSubmissionPresenterProvider(component) and passes
     * the result to FeedbackSubmissionActivity_MembersInjector.injectPresenter. It returns the
     * same activity it received.
     */
    private FeedbackSubmissionActivity injectFeedbackSubmission(FeedbackSubmissionActivity instance) {
      // The cast to FeedbackSubmissionPresenter matches injectPresenter's parameter. A mismatched
      // provided type fails with ClassCastException before the activity's presenter is assigned.
      FeedbackSubmissionActivity_MembersInjector.injectPresenter(instance,
          (FeedbackSubmissionPresenter) AppComponentImpl.feedbackSubmissionPresenterProvider(component).get());
      return instance;
    }

    /**
     * Runs the helper on the given activity. Calling it twice sets the presenter twice, each time
     * from a separate get() on the provider.
     */
    @Override
    public void inject(FeedbackSubmissionActivity activity) {
      injectFeedbackSubmission(activity);
    }
  }

  /**
   * Factory for the onboarding agency selection fragment. It is one of the factories that passes
   * no SharedModule, only OnboardingAgencySelectionModule.
   */
  public static final class OnboardingAgencySelectionFragmentSubcomponentFactory implements OnboardingAgencySelectionFragmentSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    /**
     * Stores the app component so every subcomponent this factory builds is attached to the same
     * parent.
     */
    private OnboardingAgencySelectionFragmentSubcomponentFactory(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public OnboardingAgencySelectionFragmentSubcomponent.Builder build(OnboardingAgencySelectionFragment fragment) {
      // Throws NullPointerException for a null fragment, so no subcomponent is ever built around a
      // missing target.
      Preconditions.checkNotNull(fragment);
      // A new OnboardingAgencySelectionModule is created on each call, so two fragments never
      // share a module instance through this factory.
      return new OnboardingAgencySelectionFragmentSubcomponentImpl(component, new OnboardingAgencySelectionModule(), fragment);
    }
  }

  /**
   * Factory for TappableMapFragment. It passes both its own module and a new SharedModule.
   */
  public static final class TappableMapFragmentSubcomponentBuilder implements TappableMapFragmentSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private TappableMapFragmentSubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public TappableMapFragmentSubcomponent.Builder build(TappableMapFragment fragment) {
      Preconditions.checkNotNull(fragment);
      // Constructor argument order is component, feature module, SharedModule, target. The same
      // order is used by every factory here that includes SharedModule.
      return new TappableMapFragmentSubcomponentImpl(component, new TappableMapModule(), new SharedModule(), fragment);
    }
  }

  /**
   * Factory for the dashboard's SettingsFragment. The subcomponent gets DashboardSettingsModule
   * plus a SharedModule.
   */
  public static final class DashboardSettingsSubcomponentBuilder implements DashboardSettingsSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private DashboardSettingsSubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public DashboardSettingsSubcomponent.Builder build(SettingsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      // Both modules are created fresh on every build, so state held by one settings
      // subcomponent's modules is not seen by another.
      return new DashboardSettingsSubcomponentImpl(component, new DashboardSettingsModule(), new SharedModule(), fragment);
    }
  }

  public static final class DashboardMeSubcomponentBuilder implements DashboardMeSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private DashboardMeSubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public DashboardMeSubcomponent.Builder createSubcomponent(DashboardMeFragment fragment) {
      Preconditions.checkNotNull(fragment);
      // Null check first, then a new DashboardMeModule and SharedModule are paired with the
      // fragment.
      return new DashboardMeSubcomponentImpl(component, new DashboardMeModule(), new SharedModule(), fragment);
    }
  }

  /**
   * Factory for DashboardSearchFragment. It uses DashboardSearchModule and SharedModule.
   */
  public static final class DashboardSearchSubcomponentBuilder implements DashboardSearchSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private DashboardSearchSubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public DashboardSearchSubcomponent.Builder build(DashboardSearchFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DashboardSearchSubcomponentImpl(component, new DashboardSearchModule(), new SharedModule(), fragment);
    }
  }

  /**
   * Factory for OnDemandFragment. The module class is DashboardOnDemandModule even though the
   * fragment type is OnDemandFragment.
   */
  public static final class DashboardOnDemandSubcomponentBuilder implements DashboardOnDemandSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private DashboardOnDemandSubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public DashboardOnDemandSubcomponent.Builder build(OnDemandFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DashboardOnDemandSubcomponentImpl(component, new DashboardOnDemandModule(), new SharedModule(), fragment);
    }
  }

  /**
   * Factory for RoutesFragment, paired with DashboardRoutesModule and SharedModule.
   */
  public static final class DashboardRoutesSubcomponentBuilder implements DashboardRoutesSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private DashboardRoutesSubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public DashboardRoutesSubcomponent.Builder build(RoutesFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DashboardRoutesSubcomponentImpl(component, new DashboardRoutesModule(), new SharedModule(), fragment);
    }
  }

  /**
   * Factory whose Builder is FeedbackSubmissionActivityInjector above, so the returned object both
   * builds and injects.
   */
  public static final class FeedbackSubmissionActivitySubcomponentBuilder implements FeedbackSubmissionSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private FeedbackSubmissionActivitySubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public FeedbackSubmissionSubcomponent.Builder build(FeedbackSubmissionActivity activity) {
      Preconditions.checkNotNull(activity);
      // No module instance is created here. The injector pulls its presenter straight from the app
      // component's provider.
      return new FeedbackSubmissionActivityInjector(component, activity);
    }
  }

  /**
   * Factory for AccountDetailsActivity. It takes only AccountDetailsModule and no SharedModule.
   */
  public static final class AccountDetailsActivitySubcomponentBuilder implements AccountDetailsSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private AccountDetailsActivitySubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public AccountDetailsSubcomponent.Builder build(AccountDetailsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AccountDetailsSubcomponentImpl(component, new AccountDetailsModule(), activity);
    }
  }

  /**
   * Factory for RideConfirmationActivity, with RideConfirmationModule only and no SharedModule.
   */
  public static final class RideConfirmationActivitySubcomponentBuilder implements RideConfirmationSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private RideConfirmationActivitySubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public RideConfirmationSubcomponent.Builder build(RideConfirmationActivity activity) {
      Preconditions.checkNotNull(activity);
      return new RideConfirmationSubcomponentImpl(component, new RideConfirmationModule(), activity);
    }
  }

  /**
   * Factory for OnboardingActivity, with OnboardingModule only and no SharedModule.
   */
  public static final class OnboardingActivitySubcomponentBuilder implements OnboardingSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private OnboardingActivitySubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public OnboardingSubcomponent.Builder build(OnboardingActivity activity) {
      Preconditions.checkNotNull(activity);
      return new OnboardingSubcomponentImpl(component, new OnboardingModule(), activity);
    }
  }

  /**
   * Factory for AgencyPreferenceDetailActivity. Its interface method is createSubcomponent, and it
   * passes no SharedModule.
   */
  public static final class AgencyPreferenceDetailSubcomponentFactory implements AgencyPreferenceDetailSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private AgencyPreferenceDetailSubcomponentFactory(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public AgencyPreferenceDetailSubcomponent.Builder createSubcomponent(AgencyPreferenceDetailActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AgencyPreferenceDetailSubcomponentImpl(component, new AgencyPreferenceDetailModule(), activity);
    }
  }

  /**
   * Factory for FeedbackActivity, with FeedbackModule only. Keep this separate from the submission
   * factory, which injects without a module.
   */
  public static final class FeedbackActivitySubcomponentBuilder implements FeedbackSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private FeedbackActivitySubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public FeedbackSubcomponent.Builder build(FeedbackActivity activity) {
      Preconditions.checkNotNull(activity);
      return new FeedbackSubcomponentImpl(component, new FeedbackModule(), activity);
    }
  }

  /**
   * Factory for LoginActivity, combining LoginModule with a new SharedModule.
   */
  public static final class LoginActivitySubcomponentBuilder implements LoginSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private LoginActivitySubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public LoginSubcomponent.Builder build(LoginActivity activity) {
      Preconditions.checkNotNull(activity);
      return new LoginSubcomponentImpl(component, new LoginModule(), new SharedModule(), activity);
    }
  }

  /**
   * Factory for ConfirmPickupActivity. Each build call creates a new ConfirmPickupModule and
   * SharedModule.
   */
  public static final class ConfirmPickupSubcomponentFactory implements ConfirmPickupSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private ConfirmPickupSubcomponentFactory(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public ConfirmPickupSubcomponent.Builder build(ConfirmPickupActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ConfirmPickupSubcomponentImpl(component, new ConfirmPickupModule(), new SharedModule(), activity);
    }
  }

  /**
   * Factory for UpdateCheckActivity, combining UpdateCheckModule with SharedModule.
   */
  public static final class UpdateCheckActivitySubcomponentBuilder implements UpdateCheckSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private UpdateCheckActivitySubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public UpdateCheckSubcomponent.Builder build(UpdateCheckActivity activity) {
      Preconditions.checkNotNull(activity);
      return new UpdateCheckSubcomponentImpl(component, new UpdateCheckModule(), new SharedModule(), activity);
    }
  }

  /**
   * Factory for RideHistoryActivity, combining RideHistoryModule with SharedModule.
   */
  public static final class RideHistoryActivitySubcomponentBuilder implements RideHistorySubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private RideHistoryActivitySubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public RideHistorySubcomponent.Builder build(RideHistoryActivity activity) {
      Preconditions.checkNotNull(activity);
      return new RideHistorySubcomponentImpl(component, new RideHistoryModule(), new SharedModule(), activity);
    }
  }

  /**
   * Factory for RideDetailActivity, combining RideDetailModule with SharedModule.
   */
  public static final class RideDetailActivitySubcomponentBuilder implements RideDetailSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private RideDetailActivitySubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public RideDetailSubcomponent.Builder build(RideDetailActivity activity) {
      Preconditions.checkNotNull(activity);
      return new RideDetailSubcomponentImpl(component, new RideDetailModule(), new SharedModule(), activity);
    }
  }

  /**
   * Factory for RideConfigActivity. The confirmation and pickup screens under the same package
   * each have their own factories above.
   */
  public static final class RideConfigActivitySubcomponentBuilder implements RideConfigSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private RideConfigActivitySubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public RideConfigSubcomponent.Builder build(RideConfigActivity activity) {
      Preconditions.checkNotNull(activity);
      return new RideConfigSubcomponentImpl(component, new RideConfigModule(), new SharedModule(), activity);
    }
  }

  /**
   * Factory for AcknowledgementsActivity. Its method is createSubcomponent rather than build, and
   * it includes SharedModule.
   */
  public static final class AcknowledgementsSubcomponentFactory implements AcknowledgementsSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private AcknowledgementsSubcomponentFactory(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public AcknowledgementsSubcomponent.Builder createSubcomponent(AcknowledgementsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AcknowledgementsSubcomponentImpl(component, new AcknowledgementsModule(), new SharedModule(), activity);
    }
  }

  /**
   * Factory for PudoSearchActivity, combining PudoSearchModule with SharedModule.
   */
  public static final class PudoSearchActivitySubcomponentBuilder implements PudoSearchSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private PudoSearchActivitySubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public PudoSearchSubcomponent.Builder build(PudoSearchActivity activity) {
      Preconditions.checkNotNull(activity);
      return new PudoSearchSubcomponentImpl(component, new PudoSearchModule(), new SharedModule(), activity);
    }
  }

  /**
   * Factory for AgencyInfoActivity. It uses createSubcomponent and passes no SharedModule.
   */
  public static final class AgencyInfoSubcomponentBuilder implements AgencyInfoSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private AgencyInfoSubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public AgencyInfoSubcomponent.Builder createSubcomponent(AgencyInfoActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AgencyInfoSubcomponentImpl(component, new AgencyInfoModule(), activity);
    }
  }

  /**
   * Factory for AgencyPreferencesActivity, combining AgencyPreferencesModule with SharedModule.
   */
  public static final class AgencyPreferencesSubcomponentFactory implements AgencyPreferencesSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private AgencyPreferencesSubcomponentFactory(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public AgencyPreferencesSubcomponent.Builder build(AgencyPreferencesActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AgencyPreferencesSubcomponentImpl(component, new AgencyPreferencesModule(), new SharedModule(), activity);
    }
  }

  /**
   * Factory for ServiceAnnouncementDetailActivity, a separate type from
   * AnnouncementDetailActivity, with its own module.
   */
  public static final class ServiceAnnouncementDetailSubcomponentFactory implements ServiceAnnouncementDetailSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private ServiceAnnouncementDetailSubcomponentFactory(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public ServiceAnnouncementDetailSubcomponent.Builder build(ServiceAnnouncementDetailActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ServiceAnnouncementDetailSubcomponentImpl(component, new ServiceAnnouncementDetailModule(), new SharedModule(), activity);
    }
  }

  /**
   * Factory for AnnouncementDetailActivity, using createSubcomponent with AnnouncementDetailModule
   * and SharedModule.
   */
  public static final class AnnouncementDetailSubcomponentBuilder implements AnnouncementDetailSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private AnnouncementDetailSubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public AnnouncementDetailSubcomponent.Builder createSubcomponent(AnnouncementDetailActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AnnouncementDetailSubcomponentImpl(component, new AnnouncementDetailModule(), new SharedModule(), activity);
    }
  }

  /**
   * Factory for AnnouncementsActivity, combining AnnouncementsModule with SharedModule.
   */
  public static final class AnnouncementsSubcomponentFactory implements AnnouncementsSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private AnnouncementsSubcomponentFactory(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public AnnouncementsSubcomponent.Builder build(AnnouncementsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AnnouncementsSubcomponentImpl(component, new AnnouncementsModule(), new SharedModule(), activity);
    }
  }

  /**
   * Factory for RouteDetailActivity. It passes RouteDetailModule only, with no SharedModule.
   */
  public static final class RouteDetailActivitySubcomponentBuilder implements RouteDetailSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private RouteDetailActivitySubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public RouteDetailSubcomponent.Builder build(RouteDetailActivity activity) {
      Preconditions.checkNotNull(activity);
      return new RouteDetailSubcomponentImpl(component, new RouteDetailModule(), activity);
    }
  }

  /**
   * Factory for InTripActivity, combining InTripModule with SharedModule.
   */
  public static final class InTripActivitySubcomponentBuilder implements InTripSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private InTripActivitySubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public InTripSubcomponent.Builder build(InTripActivity activity) {
      Preconditions.checkNotNull(activity);
      return new InTripSubcomponentImpl(component, new InTripModule(), new SharedModule(), activity);
    }
  }

  /**
   * Factory for TripOptionsActivity, combining TripOptionsModule with SharedModule.
   */
  public static final class TripOptionsActivitySubcomponentBuilder implements TripOptionsSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private TripOptionsActivitySubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public TripOptionsSubcomponent.Builder build(TripOptionsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new TripOptionsSubcomponentImpl(component, new TripOptionsModule(), new SharedModule(), activity);
    }
  }

  /**
   * Factory for DashboardActivity. The dashboard's fragments are built by their own factories
   * above, not through this subcomponent.
   */
  public static final class DashboardActivitySubcomponentBuilder implements DashboardSubcomponent.Builder.Factory {
    private final AppComponentImpl component;

    private DashboardActivitySubcomponentBuilder(AppComponentImpl componentArg) {
      this.component = componentArg;

    }

    @Override
    public DashboardSubcomponent.Builder build(DashboardActivity activity) {
      // The same null check guards the activity, so a null target throws before any module is
      // allocated.
      Preconditions.checkNotNull(activity);
      return new DashboardSubcomponentImpl(component, new DashboardModule(), new SharedModule(), activity);
    }
  }
}
