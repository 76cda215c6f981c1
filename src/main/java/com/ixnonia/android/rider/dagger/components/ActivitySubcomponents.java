/*
 * Builds the app's dependency graph by hand, in the shape Dagger uses. ComponentBuilder collects
 * three modules and creates AppComponentImpl, whose initialize and initializeDataLayer set up the
 * app-wide providers; most are memoized with DoubleCheck, so each yields one object per component.
 * The component's inject fills RiderApp, including a DispatchingAndroidInjector whose class-keyed
 * map points each activity, fragment and the messaging service at a factory. When such an Android
 * object is injected, its factory creates a subcomponent. The subcomponent seeds its providers
 * with that object, reads shared objects through its component field, and builds a per-screen
 * graph that ends in the presenter or view model it injects.
 */
package com.ixnonia.android.rider.dagger.components;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Geocoder;
import android.webkit.CookieManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixnonia.android.rider.accountdetails.AccountDetailsActivity;
import com.ixnonia.android.rider.accountdetails.AccountDetailsStore;
import com.ixnonia.android.rider.accountdetails.AccountDetailsViewModel;
import com.ixnonia.android.rider.accountdetails.AccountDetailsViewModel2;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsActivity;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsActivityMembersInjector;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsHelper;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsNoArgFactory;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsPresenter;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsPresenterFactory;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsRepository;
import com.ixnonia.android.rider.acknowledgements.AcknowledgementsSourceFactory;
import com.ixnonia.android.rider.agencyinfo.ActivityNavigatorFactory;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoActivity;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoActivityMembersInjector;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoFormatter;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoModel;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoModelFactory;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoPresenter;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoSingletonFactory;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoSource;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoStore;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoView;
import com.ixnonia.android.rider.agencyinfo.AgencyInfoViewModelFactory;
import com.ixnonia.android.rider.agencyinfo.WeakContextFactory;
import com.ixnonia.android.rider.agencyinfo.WeakContextRepositoryFactory;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyNameSource;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailActivity;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailActivityMembersInjector;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailController;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailControllerFactory;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailMapper;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailPresenterFactory;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailRepositoryFactory;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailSingletonFactory;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailStateFactory;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailStoreFactory;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailView;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailViewModel;
import com.ixnonia.android.rider.agencypreferencedetail.AgencyPreferenceDetailViewModel2;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesActivity;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesAdapter;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesMembersInjector;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesModel;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesPresenter;
import com.ixnonia.android.rider.agencypreferences.AgencyPreferencesView;
import com.ixnonia.android.rider.announcementdetail.AnnouncementControllerFactory;
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailActivity;
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailMembersInjector;
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailModel;
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailPresenter;
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailView;
import com.ixnonia.android.rider.announcementdetail.AnnouncementNoArgFactory;
import com.ixnonia.android.rider.announcementdetail.AnnouncementPresenterFactory;
import com.ixnonia.android.rider.announcements.AnnouncementsActivity;
import com.ixnonia.android.rider.announcements.AnnouncementsActivityMembersInjector;
import com.ixnonia.android.rider.announcements.AnnouncementsAdapter;
import com.ixnonia.android.rider.announcements.AnnouncementsBuilder;
import com.ixnonia.android.rider.announcements.AnnouncementsInteractorFactory;
import com.ixnonia.android.rider.announcements.AnnouncementsModel;
import com.ixnonia.android.rider.announcements.AnnouncementsPresenter2;
import com.ixnonia.android.rider.announcements.AnnouncementsPresenterFactory;
import com.ixnonia.android.rider.announcements.AnnouncementsRepositoryFactory;
import com.ixnonia.android.rider.announcements.AnnouncementsSourceFactory;
import com.ixnonia.android.rider.announcements.AnnouncementsView;
import com.ixnonia.android.rider.announcements.AnnouncementsViewModelFactory;
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementDetailActivity;
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementDetailFactory;
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementDetailInjector;
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementDetailModel;
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementDetailPresenter;
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementDetailView;
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementPresenterFactory;
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementPresenterModuleFactory;
import com.ixnonia.android.rider.api.ixnonia.response.IxnoniaApiError;
import com.ixnonia.android.rider.card.ondemand.OnDemandCardFactory;
import com.ixnonia.android.rider.card.ondemand.OnDemandRideControllerFactory;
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
import com.ixnonia.android.rider.dashboard.search.DashboardSearchFragment;
import com.ixnonia.android.rider.dashboard.search.RecentAgencyAddressesFactory;
import com.ixnonia.android.rider.dashboard.search.RecentSearchStore;
import com.ixnonia.android.rider.dashboard.search.SearchFetcherStateFactory;
import com.ixnonia.android.rider.dashboard.search.SearchLayout;
import com.ixnonia.android.rider.dashboard.search.SearchListFactory;
import com.ixnonia.android.rider.dashboard.search.SearchMembersInjector;
import com.ixnonia.android.rider.dashboard.search.SearchPresenter;
import com.ixnonia.android.rider.dashboard.search.SearchPresenterFactory;
import com.ixnonia.android.rider.dashboard.search.SearchResultsMapper;
import com.ixnonia.android.rider.data.converter.TransitDataConverter;
import com.ixnonia.android.rider.data.converter.TransitDataConverter_Factory;
import com.ixnonia.android.rider.db.PlaceTableFactory;
import com.ixnonia.android.rider.db.TripPlanLookupFactory;
import com.ixnonia.android.rider.db.TripPlanTableFactory;
import com.ixnonia.android.rider.db.TripPlannerDatabase;
import com.ixnonia.android.rider.db.TripPlannerDatabaseFactory;
import com.ixnonia.android.rider.room.dao.AgencyPreferencesDao;
import com.ixnonia.android.rider.room.dao.AnnouncementDao;
import com.ixnonia.android.rider.room.dao.BookedOnDemandRidesDao;
import com.ixnonia.android.rider.room.dao.RecentSearchAgencyAddressesDao;
import com.ixnonia.android.rider.room.dao.RecentSearchPlacesDao;
import com.ixnonia.android.rider.room.dao.RoutePreferencesDao;
import com.ixnonia.android.rider.searchadapter.SearchAdapter;
import com.ixnonia.android.rider.searchadapter.SearchAdapterFactory;
import com.ixnonia.android.rider.searchfetchers.fetchers.FetcherFactory;
import com.ixnonia.android.rider.searchfetchers.fetchers.FetcherFactory2;
import com.ixnonia.android.rider.sources.*;
import com.ixnonia.android.rider.routedetail.RouteDetailActivity;
import com.ixnonia.android.rider.routedetail.RouteDetailActivityMembersInjector;
import com.ixnonia.android.rider.routedetail.RouteDetailControllerFactory;
import com.ixnonia.android.rider.routedetail.RouteDetailHelperFactory;
import com.ixnonia.android.rider.routedetail.RouteDetailModel;
import com.ixnonia.android.rider.routedetail.RouteDetailPresenter;
import com.ixnonia.android.rider.routedetail.RouteDetailPresenter2;
import com.ixnonia.android.rider.routedetail.RouteDetailLoaderFactory;
import com.ixnonia.android.rider.routedetail.RouteDetailRepositoryFactory;
import com.ixnonia.android.rider.routedetail.RouteDetailStateFactory;
import com.ixnonia.android.rider.routedetail.RouteDetailStoreFactory;
import com.ixnonia.android.rider.routedetail.RouteDetailView;
import com.ixnonia.android.rider.routedetail.RouteDetailViewModel3;
import com.ixnonia.android.rider.routedetail.VehicleStatusMapper;
import com.ixnonia.android.rider.servicealertcheeto.ComposedService;
import com.ixnonia.android.rider.servicealertcheeto.ServiceAlertCheetoModel;
import com.ixnonia.android.rider.stopmarkers.StopMarkerController;
import com.ixnonia.android.rider.stopmarkers.StopMarkerTileProvider;
import com.ixnonia.android.rider.stopmarkers.StopMarkersModel;
import com.ixnonia.android.rider.stopmarkers.StopMarkersPresenter;
import com.ixnonia.android.rider.stopinfo.NearbyStopCalculator;
import com.ixnonia.android.rider.api.civics.CivicsApi;
import com.ixnonia.android.rider.stopinfo.StopInfoDataFactory;
import com.ixnonia.android.rider.stopinfo.StopInfoPresenter;
import com.ixnonia.android.rider.stopinfo.StopInfoRepositoryFactory;
import com.ixnonia.android.rider.stopinfo.StopInfoResourcesFactory;
import com.ixnonia.android.rider.stopinfo.StopInfoSourceFactory;
import com.ixnonia.android.rider.stopinfo.StopInfoStateFactory;
import com.ixnonia.android.rider.stopinfo.StopInfoViewModelFactory;
import com.ixnonia.android.rider.favoritebutton.FavoriteButtonModel;
import com.ixnonia.android.rider.favoritebutton.FavoriteButtonPresenter;
import com.ixnonia.android.rider.util.*;
import org.locationtech.jts.io.geojson.GeoJsonReader;
import preferences.PreferencesRepository;
import org.locationtech.jts.io.geojson.GeoJsonWriter;
import json.JsonParser;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import translocapi.IxnoniaApi;

import api.UpdateApi;
import app.di2.AppModule;
import app.di2.DatabaseModule;
import app.di2.NetworkModule;
import app.di2.ServerSettings;
import app.map.listeners.TappableMapFragmentMembersInjector;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.ixnonia.android.rider.RiderApp;
import com.ixnonia.android.rider.RiderAppInjector;
import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import android.content.res.Resources;
import com.ixnonia.android.rider.card.alerts.AlertsControllerFactory;
import com.ixnonia.android.rider.card.alerts.AlertsDelegateFactory;
import com.ixnonia.android.rider.card.alerts.AlertsInteractorFactory;
import com.ixnonia.android.rider.card.alerts.AlertsModel;
import com.ixnonia.android.rider.card.alerts.AlertsModelFactory;
import com.ixnonia.android.rider.card.alerts.AlertsPresenter;
import com.ixnonia.android.rider.card.alerts.AlertsPresenterHolder;
import com.ixnonia.android.rider.card.alerts.AlertsTextFormatter;
import com.ixnonia.android.rider.card.feedback.FeedbackModel;
import com.ixnonia.android.rider.card.feedback.FeedbackModuleFactory;
import com.ixnonia.android.rider.card.feedback.FeedbackPresenter;
import com.ixnonia.android.rider.card.feedback.FeedbackPresenterFactory;
import com.ixnonia.android.rider.card.feedback.FeedbackPresenterHolder;
import com.ixnonia.android.rider.card.feedback.FeedbackViewFactory;
import com.ixnonia.android.rider.card.ridehistory.RideHistoryItemFactory;
import com.ixnonia.android.rider.card.ridehistory.RideHistoryModel;
import com.ixnonia.android.rider.card.ridehistory.RideHistoryPresenter;
import com.ixnonia.android.rider.card.ridehistory.RideHistoryPresenterFactory;
import com.ixnonia.android.rider.card.ridehistory.RideHistoryStoreFactory;
import com.ixnonia.android.rider.card.ridehistory.RideHistoryTransformer;
import com.ixnonia.android.rider.dashboard.me.DashboardMeFragment;
import com.ixnonia.android.rider.dashboard.me.FavoritedStopsPresenter;
import com.ixnonia.android.rider.dashboard.me.MeAdapter;
import com.ixnonia.android.rider.dashboard.me.MeCardsFactory;
import com.ixnonia.android.rider.dashboard.me.MeCardsPresenter;
import com.ixnonia.android.rider.dashboard.me.MeFragmentMembersInjector;
import com.ixnonia.android.rider.dashboard.me.MeHeaderFactory;
import com.ixnonia.android.rider.dashboard.me.MeHeaderPresenter;
import com.ixnonia.android.rider.dashboard.me.MeResourcesFactory;
import com.ixnonia.android.rider.dashboard.me.MeView;
import com.ixnonia.android.rider.dashboard.me.MeViewModelFactory;
import favorites.FeedbackCardData;
import com.ixnonia.android.rider.feedback.AgencyAndServiceOptionsSource;
import com.ixnonia.android.rider.feedback.FeedbackActivity;
import com.ixnonia.android.rider.feedback.FeedbackActivity_MembersInjector;
import com.ixnonia.android.rider.feedback.FeedbackModule_Factory;
import com.ixnonia.android.rider.feedback.FeedbackPresenter_Factory;
import com.ixnonia.android.rider.feedback.FeedbackRepository_Factory;
import com.ixnonia.android.rider.feedback.FeedbackStore;
import com.ixnonia.android.rider.feedback.FeedbackSubmissionRepository_Factory;
import com.ixnonia.android.rider.feedback.FeedbackView;
import com.ixnonia.android.rider.feedback.FeedbackViewModelFactory_Factory;
import com.ixnonia.android.rider.feedback.FeedbackViewModel_Factory;
import com.ixnonia.android.rider.feedback.FeedbackViewStateMapper;
import com.ixnonia.android.rider.feedback.submission.FeedbackScreenBinding;
import com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionActivity;
import com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionActivity_MembersInjector;
import com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionModule_Factory;
import com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionModule_Factory_Impl;
import com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionPresenter;
import com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionPresenter_Factory;
import com.ixnonia.android.rider.feedback.submission.FeedbackSubmissionViewModel_Factory;
import com.ixnonia.android.rider.api.salesforce.SalesforceService;
import com.slack.circuit.foundation.Circuit;
import com.ixnonia.android.rider.dashboard.routes.RouteDashboardMapper;
import com.ixnonia.android.rider.dashboard.routes.RouteDashboardViewModel;
import com.ixnonia.android.rider.dashboard.routes.RoutesControllerFactory;
import com.ixnonia.android.rider.dashboard.routes.RoutesDashboardPresenter;
import com.ixnonia.android.rider.dashboard.routes.RoutesFragment;
import com.ixnonia.android.rider.dashboard.routes.RoutesMembersInjector;
import com.ixnonia.android.rider.dashboard.routes.RoutesModelFactory;
import com.ixnonia.android.rider.dashboard.routes.RoutesPresenter;
import com.ixnonia.android.rider.dashboard.routes.RoutesPresenterFactory;
import com.ixnonia.android.rider.dashboard.routes.RoutesSourceFactory;
import com.ixnonia.android.rider.dashboard.routes.RoutesStateFactory;
import com.ixnonia.android.rider.dashboard.routes.RoutesTabAdapter;
import com.ixnonia.android.rider.dashboard.routes.RoutesView;
import com.ixnonia.android.rider.dashboard.routes.RoutesViewModelFactory;
import com.ixnonia.android.rider.dashboard.settings.SettingsAdapter;
import com.ixnonia.android.rider.dashboard.settings.SettingsControllerFactory;
import com.ixnonia.android.rider.dashboard.settings.SettingsFactory;
import com.ixnonia.android.rider.dashboard.settings.SettingsFragment;
import com.ixnonia.android.rider.dashboard.settings.SettingsInteractor;
import com.ixnonia.android.rider.dashboard.settings.SettingsMembersInjector;
import com.ixnonia.android.rider.dashboard.settings.SettingsModel;
import com.ixnonia.android.rider.dashboard.settings.SettingsPanelFactory;
import com.ixnonia.android.rider.dashboard.settings.SettingsPresenter;
import com.ixnonia.android.rider.dashboard.settings.SettingsPresenterFactory;
import com.ixnonia.android.rider.dashboard.settings.SettingsStoreFactory;
import com.ixnonia.android.rider.dashboard.settings.SettingsView;
import com.ixnonia.android.rider.notifications.FirebaseNotificationService;
import com.ixnonia.android.rider.notifications.FirebaseNotificationServiceMembersInjector;
import com.ixnonia.android.rider.notifications.NotificationChannelUtil;
import com.ixnonia.android.rider.notifications.NotificationHandler;
import com.ixnonia.android.rider.notifications.NotificationHelperFactory;
import com.ixnonia.android.rider.notifications.NotificationManagerFactory;
import com.ixnonia.android.rider.notifications.NotificationSettingsFactory;
import com.ixnonia.android.rider.notifications.NotificationUtils;
import com.ixnonia.android.rider.room.AppMigrations;
import com.ixnonia.android.rider.room.FavoritedStopsFactory;
import com.ixnonia.android.rider.room.FavoritedStopsMigrator;
import com.ixnonia.android.rider.room.MicrotransitDatabase;
import com.ixnonia.android.rider.room.callbacks.RecentAgencyAddressesSizeLimitCallback;
import com.ixnonia.android.rider.room.callbacks.RecentPlacesSizeLimitCallback;
import com.ixnonia.android.rider.room.dao.FavoritedStopsDao;
import com.ixnonia.android.rider.sources.LocationAvailabilitySource;
import com.ixnonia.android.rider.sources.LocationAvailabilitySourceFactory;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;
import com.ixnonia.android.rider.sources.NotificationPermissionSourceFactory;
import androidx.fragment.app.FragmentManager;
import com.ixnonia.android.rider.dashboard.DashboardActivity;
import com.ixnonia.android.rider.onboarding.ContextWrapperFactory;
import com.ixnonia.android.rider.onboarding.OnboardingActivity;
import com.ixnonia.android.rider.onboarding.OnboardingActivityMembersInjector;
import com.ixnonia.android.rider.onboarding.OnboardingContent;
import com.ixnonia.android.rider.onboarding.OnboardingControllerFactory;
import com.ixnonia.android.rider.onboarding.OnboardingDialogHelper;
import com.ixnonia.android.rider.onboarding.OnboardingModel;
import com.ixnonia.android.rider.onboarding.OnboardingPresenter;
import com.ixnonia.android.rider.onboarding.OnboardingPresenterFactory;
import com.ixnonia.android.rider.onboarding.OnboardingRepositoryFactory;
import com.ixnonia.android.rider.onboarding.OnboardingScreenFactory;
import com.ixnonia.android.rider.onboarding.OnboardingStateFactory;
import com.ixnonia.android.rider.onboarding.OnboardingStore;
import com.ixnonia.android.rider.onboarding.OnboardingView;
import com.ixnonia.android.rider.onboarding.agencyselection.AgencySelectionView;
import com.ixnonia.android.rider.onboarding.agencyselection.OnboardingAgencySelectionFragment;
import com.ixnonia.android.rider.onboarding.agencyselection.OnboardingAgencySelectionFragmentInjector;
import com.ixnonia.android.rider.onboarding.agencyselection.OnboardingAgencySelectionPresenter;
import com.ixnonia.android.rider.onboarding.end.OnboardingEndFragment;
import com.ixnonia.android.rider.onboarding.end.OnboardingEndPresenter;
import views.OnboardingEndView;
import com.ixnonia.android.rider.dashboard.DashboardActivityMembersInjector;
import com.ixnonia.android.rider.dashboard.DashboardDataFactory;
import com.ixnonia.android.rider.dashboard.DashboardHeaderFactory;
import com.ixnonia.android.rider.dashboard.DashboardLoaderFactory;
import com.ixnonia.android.rider.dashboard.DashboardPresenter;
import com.ixnonia.android.rider.dashboard.DashboardStateMapper;
import com.ixnonia.android.rider.dashboard.DashboardView;
import com.ixnonia.android.rider.dashboard.DashboardViewModel;
import com.ixnonia.android.rider.dashboard.DashboardViewModelFactory;
import com.ixnonia.android.rider.login.LoginActivity;
import com.ixnonia.android.rider.login.LoginActivityMembersInjector;
import com.ixnonia.android.rider.login.LoginApiFactory;
import com.ixnonia.android.rider.login.LoginFlowFactory;
import com.ixnonia.android.rider.login.LoginModel;
import com.ixnonia.android.rider.login.LoginPresenter;
import com.ixnonia.android.rider.login.LoginSessionFactory;
import com.ixnonia.android.rider.login.LoginView;
import com.ixnonia.android.rider.login.LoginViewModelFactory;
import com.ixnonia.android.rider.login.UrlTransformer;
import com.ixnonia.android.rider.card.ondemandride.OnDemandRideCardFactory;
import com.ixnonia.android.rider.card.ondemandride.OnDemandRideCardFormatter;
import com.ixnonia.android.rider.card.ondemandride.RideControllerFactory;
import com.ixnonia.android.rider.card.ondemandride.RideViewModelFactory;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupActivity;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupActivity_MembersInjector;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupInteractor;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupInteractorFactory;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupModelFactory;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupPresenter;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupPresenter2;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupPresenterFactory;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupPresenterFactory2;
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupView;
import com.ixnonia.android.rider.rideconfig.confirmation.ConfirmationInteractor;
import com.ixnonia.android.rider.rideconfig.confirmation.ConfirmationInteractorFactory;
import com.ixnonia.android.rider.rideconfig.confirmation.ConfirmationNavigatorFactory;
import com.ixnonia.android.rider.rideconfig.confirmation.ConfirmationViewModelFactory;
import com.ixnonia.android.rider.rideconfig.confirmation.RideConfirmationActivity;
import com.ixnonia.android.rider.rideconfig.confirmation.RideConfirmationActivity_MembersInjector;
import com.ixnonia.android.rider.rideconfig.confirmation.RideConfirmationPresenter;
import com.ixnonia.android.rider.rideconfig.confirmation.RideConfirmationPresenterFactory;
import com.ixnonia.android.rider.rideconfig.confirmation.RideConfirmationStateMapper;
import com.ixnonia.android.rider.rideconfig.confirmation.RideConfirmationView;
import com.ixnonia.android.rider.ridedetail.PresenterFactory;
import com.ixnonia.android.rider.ridedetail.RideDetailActivity;
import com.ixnonia.android.rider.ridedetail.RideDetailActivityMembersInjector;
import com.ixnonia.android.rider.ridedetail.RideDetailHelperFactory;
import com.ixnonia.android.rider.ridedetail.RideDetailLoaderFactory;
import com.ixnonia.android.rider.ridedetail.RideDetailPresenter;
import com.ixnonia.android.rider.ridedetail.RideDetailView;
import com.ixnonia.android.rider.ridedetail.RideDetailViewModel;
import com.ixnonia.android.rider.ridedetail.RideDetailViewModel2;
import com.ixnonia.android.rider.ridedetail.RideDetailViewModelFactory;
import com.ixnonia.android.rider.ridehistory.DependencyFactory;
import com.ixnonia.android.rider.ridehistory.HistoryPresenterFactory;
import com.ixnonia.android.rider.ridehistory.HistoryRepositoryFactory;
import com.ixnonia.android.rider.ridehistory.HistoryViewModelFactory;
import com.ixnonia.android.rider.ridehistory.RideHistoryActivity;
import com.ixnonia.android.rider.ridehistory.RideHistoryActivityMembersInjector;
import com.ixnonia.android.rider.ridehistory.RideHistoryAdapter;
import com.ixnonia.android.rider.ridehistory.RideHistoryBuilderFactory;
import com.ixnonia.android.rider.ridehistory.RideHistoryReducer;
import com.ixnonia.android.rider.ridehistory.RideHistoryView;
import com.ixnonia.android.rider.pudosearch.PudoSearchActivity;
import com.ixnonia.android.rider.pudosearch.PudoSearchActivityInjector;
import com.ixnonia.android.rider.pudosearch.PudoSearchControllerFactory;
import com.ixnonia.android.rider.pudosearch.PudoSearchHelperFactory;
import com.ixnonia.android.rider.pudosearch.PudoSearchPresenter;
import com.ixnonia.android.rider.pudosearch.PudoSearchPresenterFactory;
import com.ixnonia.android.rider.pudosearch.PudoSearchView;
import com.ixnonia.android.rider.pudosearch.PudoSearchViewModel;
import com.ixnonia.android.rider.card.ondemand.OnDemandDialogs;
import com.ixnonia.android.rider.card.ondemand.OnDemandRideStateEntryFactory;
import com.ixnonia.android.rider.card.ondemand.OnDemandRideStateFactory;
import com.ixnonia.android.rider.rideconfig.RideConfigActivity;
import com.ixnonia.android.rider.rideconfig.RideConfigActivityInjector;
import com.ixnonia.android.rider.rideconfig.RideConfigGeocoderFactory;
import com.ixnonia.android.rider.rideconfig.RideConfigInteractor;
import com.ixnonia.android.rider.rideconfig.RideConfigPresenter;
import com.ixnonia.android.rider.rideconfig.RideConfigPresenterFactory;
import com.ixnonia.android.rider.rideconfig.RideConfigStateFactory;
import com.ixnonia.android.rider.rideconfig.RideConfigStateHolder;
import com.ixnonia.android.rider.rideconfig.RideConfigView;
import com.ixnonia.android.rider.rideconfig.RideConfigViewModelFactory;
import com.stripe.android.Stripe;
import datetime.DatetimePickerHelper;
import com.ixnonia.android.rider.updatecheck.UpdateCheckActivity;
import com.ixnonia.android.rider.updatecheck.UpdateCheckActivityMembersInjector;
import com.ixnonia.android.rider.updatecheck.UpdateCheckDialogFactory;
import com.ixnonia.android.rider.updatecheck.UpdateCheckModel;
import com.ixnonia.android.rider.updatecheck.UpdateCheckPresenter;
import com.ixnonia.android.rider.updatecheck.UpdateCheckPresenterFactory;
import com.ixnonia.android.rider.updatecheck.UpdateCheckRepositoryFactory;
import com.ixnonia.android.rider.updatecheck.UpdateCheckView;
import com.ixnonia.android.rider.util.ActivityBoundFactory;
import com.ixnonia.android.rider.util.ContextFactory2;
import com.ixnonia.android.rider.util.LocalizedFormatter;
import com.ixnonia.android.rider.util.LocalizedFormatterFactory;
import com.ixnonia.android.rider.util.Navigator;
import com.ixnonia.android.rider.util.PermissionChecker2;
import com.ixnonia.android.rider.util.TimeHelper;
import com.ixnonia.android.rider.util.TimeHelperFactory;
import com.ixnonia.android.rider.views.map.TappableMapFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import hermes.HermesApi;
import io.reactivex.rxjava3.core.Scheduler;
import androidx.lifecycle.Lifecycle;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Map;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import com.ixnonia.android.rider.card.transittripoption.TransitTripOptionModelFactory;
import com.ixnonia.android.rider.card.transittripoption.TransitTripOptionPresenterFactory;
import com.ixnonia.android.rider.card.transittripoption.TripOptionPresenterFactory;
import com.ixnonia.android.rider.card.transittripoption.TripPlanFormatter;
import com.ixnonia.android.rider.data.converter.TripPlanConverter;
import com.ixnonia.android.rider.sensors.SensorSource;
import com.ixnonia.android.rider.sensors.SensorSourceFactory;
import com.ixnonia.android.rider.tripplanner.intrip.InTripActivity;
import com.ixnonia.android.rider.tripplanner.intrip.InTripActivityInjector;
import com.ixnonia.android.rider.tripplanner.intrip.InTripItemFactory;
import com.ixnonia.android.rider.tripplanner.intrip.InTripMapView;
import com.ixnonia.android.rider.tripplanner.intrip.InTripModel;
import com.ixnonia.android.rider.tripplanner.intrip.InTripModel_Factory;
import com.ixnonia.android.rider.tripplanner.intrip.InTripPresenter;
import com.ixnonia.android.rider.tripplanner.intrip.InTripPresenterFactory;
import com.ixnonia.android.rider.tripplanner.intrip.InTripPresenterFactory2;
import com.ixnonia.android.rider.tripplanner.intrip.InTripSpecFactory;
import com.ixnonia.android.rider.tripplanner.intrip.LegStyle;
import com.ixnonia.android.rider.tripplanner.intrip.TripInstructionFormatter;
import com.ixnonia.android.rider.tripplanner.intrip.TripLocationTrackerFactory;
import com.ixnonia.android.rider.tripplanner.intrip.TripStopsAdapter;
import com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsActivity;
import com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsActivityMembersInjector;
import com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsAdapter;
import com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsModel;
import com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsPresenter;
import com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsPresenter2;
import com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsPresenterFactory;
import com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsRepositoryFactory;
import com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsResourcesFactory;
import com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsStateFactory;
import com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsStoreFactory;
import com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsView;
import com.ixnonia.android.rider.util.AlightAlertManager;
import com.ixnonia.android.rider.util.MainThreadDispatcher;
import com.ixnonia.android.rider.util.TripTimeCalculator;
import com.squareup.otto.Bus;
import datetime.DateTimePickerHelper;

/**
 * Dagger wiring of the application component and the activity subcomponents it creates.
 */
public final class ActivitySubcomponents {
  /**
   * Private, so the class serves only as a namespace for builder() and the nested types; no
   * instance of it is ever made.
   */
  private ActivitySubcomponents() { }

  /**
   * Entry point of the graph. Each call returns a fresh builder, and each build() gives a separate
   * AppComponentImpl whose DoubleCheck singletons are not shared with any other component: two
   * builds mean two databases, two HTTP clients and two token managers.
   */
  public static ComponentBuilder builder() {
    return new ComponentBuilder();
  }

  /** Standard builder with a default component that requires only the application module. */
  public static final class ComponentBuilder {
    /**
     * Required. build() fails when it is unset, because it supplies the application Context and
     * the other app values, and there is no default for it.
     */
    private AppModule appModule;
    /**
     * Optional. build() stores a new NetworkModule here when it is unset. The setter for it is
     * setServiceModule, not named after the type.
     */
    private NetworkModule serviceModule;
    /**
     * Optional. build() stores a new DatabaseModule here when it is unset. The setter for it is
     * setUtilModule.
     */
    private DatabaseModule utilModule;

    /**
     * Validates and fills in defaults, then constructs the component, which wires every provider
     * in its constructor. The provider objects are all made here, but DoubleCheck providers still
     * defer building their values until the first get.
     */
    public AppComponent build() {
      // Throws IllegalStateException when setAppModule was never called, so a missing AppModule
      // surfaces here rather than as a NullPointerException deep inside initialize.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Defaults are written back into the builder's fields. A second build() on the same builder
      // therefore reuses the same NetworkModule and DatabaseModule objects, yet still creates a
      // new component with its own providers.
      if (serviceModule == null) {
        this.serviceModule = new NetworkModule();
      }
      // Same defaulting rule as for the network module, for the database module.
      if(utilModule == null) {
        this.utilModule = new DatabaseModule();
      }
      // Argument order matches the AppComponentImpl constructor: app, network, database.
      return new AppComponentImpl(appModule, serviceModule, utilModule);
    }

    /**
     * A null module is rejected at once with a NullPointerException from checkNotNull, not later
     * in build(). To get the default module, leave this setter uncalled rather than passing null.
     */
    public ComponentBuilder setServiceModule(NetworkModule serviceModule) {
      this.serviceModule = checkNotNull(serviceModule);
      return this;
    }

    /**
     * Also rejects null right away; this is the one setter build() cannot do without.
     */
    public ComponentBuilder setAppModule(AppModule appModule) {
      this.appModule = checkNotNull(appModule);
      return this;
    }

    /**
     * Null is rejected here too. Any DatabaseModule given here replaces the default for every DAO
     * and for the database itself.
     */
    public ComponentBuilder setUtilModule(DatabaseModule utilModule) {
      this.utilModule = checkNotNull(utilModule);
      return this;
    }

    /**
     * Private, so builders come only from ActivitySubcomponents.builder().
     */
    private ComponentBuilder() { }
  }

  /**
   * Definition of the application component used for injection throughout the application.
   */
  public static final class AppComponentImpl implements AppComponent {
    /**
     * The application Context from AppModule. It is wrapped once in initialize, and most
     * context-bound helpers below are derived from it; the sensor source and the in-trip model use
     * it instead of the activity.
     */
    private Provider<Context> contextProvider;
    /**
     * One PermissionChecker2 per component. It feeds the notification and location availability
     * sources and the notification permission helpers built by several screens.
     */
    private Provider<PermissionChecker2> permissionCheckerProvider;
    /**
     * Every BaseActivity screen receives this one source through
     * BaseActivityMembersInjector.injectSource, so permission state is observed through a single
     * object.
     */
    private Provider<NotificationPermissionSource> notificationPermissionSourceProvider;
    /**
     * Holds the LocationAvailabilitySource despite the field name. RiderApp, the dashboard, the
     * current location source and the on-demand services source all read the same memoized
     * instance.
     */
    private Provider<LocationAvailabilitySource> locationAvailabilityStoreProvider;
    private Provider<NotificationChannelUtil> notificationChannelUtilProvider;
    private Provider<NotificationUtils> notificationUtilsProvider;
    private Provider<TimeHelper> timeHelperProvider;
    private Provider<SimpleDateFormat> simpleDateFormatProvider;
    private Provider<LocalizedFormatter> localizedFormatterProvider;
    /**
     * The app's version code from AppModule. Only the update check screen's model reads it.
     */
    private Provider<Integer> appVersionCodeProvider;
    /**
     * Unlike most fields, this one is not memoized; see its assignment in initialize.
     */
    private Provider<Scheduler> ioSchedulerProvider;
    private Provider<Gson> gsonProvider;
    private Provider<GsonConverterFactory> converterFactoryProvider;
    private Provider<RxJava3CallAdapterFactory> callAdapterFactoryProvider;
    private Provider<Cache> httpCacheProvider;
    private Provider<OkHttpClient> baseHttpClientProvider;
    /**
     * The Retrofit providers on this line, 536, 550 and 618 share one OkHttpClient, converter
     * factory and call adapter factory, and differ only in base URL.
     */
    private Provider<Retrofit> hermesRetrofitProvider;
    private Provider<HermesApi> hermesApiProvider;
    private Provider<Retrofit> configRetrofitProvider;
    private Provider<UpdateApi> updateApiProvider;
    private Provider<MicrotransitDatabase> microtransitDatabaseProvider;
    private Provider<FavoritedStopsDao> favoritedStopsDaoProvider;
    private Provider<FavoritedStopsMigrator> favoritedStopsMigratorProvider;
    private Provider<Scheduler> mainSchedulerProvider;
    private Provider<Scheduler> computationSchedulerProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider;
    private Provider<PlacesClient> placesClientProvider;
    private Provider<Geocoder> geocoderProvider;
    private Provider<CookieManager> cookieManagerProvider;
    private Provider<FirebaseRemoteConfig> remoteConfigProvider;
    private Provider<JsonParser> jsonParserProvider;
    private Provider<Retrofit> ixnoniaRetrofitProvider;
    private Provider<IxnoniaApi> ixnoniaApiProvider;
    /**
     * Derived from the main API's Retrofit, so error bodies are converted with that Retrofit. The
     * error dialogs, the account details, the ride config and the ride card code read it.
     */
    private Provider<Converter<ResponseBody, IxnoniaApiError>> apiErrorConverterProvider;
    private Provider<AgencyPreferencesDao> agencyPreferencesDaoProvider;
    private Provider<AnnouncementDao> announcementDaoProvider;
    private Provider<BookedOnDemandRidesDao> bookedOnDemandRidesDaoProvider;
    private Provider<RecentSearchPlacesDao> recentSearchPlacesDaoProvider;
    private Provider<RecentSearchAgencyAddressesDao> recentSearchAgencyAddressesDaoProvider;
    private Provider<RoutePreferencesDao> routePreferencesDaoProvider;
    private Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;
    private Provider<DistanceCalculator> distanceCalculatorProvider;
    private Provider<AuthCookieStore> authCookieStoreProvider;
    private Provider<PushTokenProvider> pushTokenProvider;
    private Provider<TokenManager> tokenManagerProvider;
    private Provider<RemoteConfigFlags> remoteConfigFlagsProvider;
    private Provider<CurrentLocationSource> currentLocationSourceProvider;
    private Provider<LocationBiasSource> locationBiasSourceProvider;
    private Provider<StopSelectionSource> stopSelectionSourceProvider;
    private Provider<SelectedRouteIdSource> selectedRouteIdSourceProvider;
    private Provider<RouteStateTracker> routeStateTrackerProvider;
    private Provider<ArrivalsSource> arrivalsSourceProvider;
    /**
     * Agency data for most screens. Onboarding, agency preferences, announcements, feedback
     * options and the enabled agencies source all read this one instance.
     */
    private Provider<AgencySource> agencySourceProvider;
    private Provider<EnabledAgenciesSource> enabledAgenciesSourceProvider;
    private Provider<AnnouncementRepository> announcementRepositoryProvider;
    private Provider<OnDemandRidesRepository> onDemandRidesRepositoryProvider;
    private Provider<AgencyAddressCache> agencyAddressCacheProvider;
    private Provider<ReverseGeocoder> reverseGeocoderProvider;
    private Provider<GeofenceManager> geofenceManagerProvider;
    private Provider<PlaceSearchClient> placeSearchClientProvider;
    /**
     * A second, separate store from the main database. The dashboard's view model and the in-trip
     * model read trip plans from it.
     */
    private Provider<TripPlannerDatabase> tripPlannerDatabaseProvider;
    private Provider<OnDemandServiceCache> onDemandServiceCacheProvider;
    private Provider<OnDemandServicesSource> onDemandServicesSourceProvider;
    private Provider<RouteAlertsSource> routeAlertsSourceProvider;
    private Provider<ColorResolver> colorResolverProvider;
    private Provider<DrawableUtils> drawableUtilsProvider;
    private Provider<TransitDataConverter> transitDataConverterProvider;
    private Provider<TransitDataSource> transitDataSourceProvider;
    private Provider<NearbyStopCalculator> nearbyStopCalculatorProvider;
    private Provider<NearbyStopsSource> nearbyStopsSourceProvider;
    private Provider<PlacesSearchRepository> placesSearchRepositoryProvider;
    private Provider<PreferencesRepository> preferencesRepositoryProvider;
    private Provider<PathDecoder> pathDecoderProvider;
    private Provider<MapBoundsCalculator> mapBoundsCalculatorProvider;
    private Provider<MapOverlayBuilder> mapOverlayBuilderProvider;
    private Provider<RegionsCache> regionsCacheProvider;
    private Provider<OnDemandCardItemsSource> onDemandCardItemsSourceProvider;
    private Provider<StopArrivalNotificationStore> stopArrivalNotificationStoreProvider;
    /**
     * Content for onboarding. Not memoized; it is only passed to the onboarding model's factory.
     */
    private Provider<OnboardingContent> onboardingContentProvider;
    private Provider<OnboardingStore> onboardingStoreProvider;
    private Provider<OnboardingModel> onboardingModelProvider;
    /**
     * Each field of type AndroidInjector.Factory from here on is a value of the injector map. Its
     * get builds a new factory that holds only self, so the factories keep no state of their own.
     */
    private Provider<AndroidInjector.Factory<?>> onboardingActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> onboardingAgencySelectionFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> onboardingEndFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> updateCheckActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> routesFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> tappableMapFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> settingsFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> dashboardMeFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> dashboardSearchFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> onDemandFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> dashboardActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> routeDetailActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> loginActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> rideHistoryActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> announcementsActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> announcementDetailActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> serviceAnnouncementDetailActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> acknowledgementsActivitySubcomponentFactoryProvider;
    private Provider<Retrofit> feedbackRetrofitProvider;
    private Provider<SalesforceService> salesforceServiceProvider;
    private Provider<AndroidInjector.Factory<?>> feedbackActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> feedbackSubmissionActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> rideConfigActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> pudoSearchActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> rideDetailActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> confirmPickupActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> rideConfirmationActivitySubcomponentFactoryProvider;
    /**
     * The agency name source shared by the agency preference detail screen's state source and
     * model; being memoized at app level, it outlives any one detail activity.
     */
    private Provider<AgencyNameSource> agencyNameSourceProvider;
    private Provider<AndroidInjector.Factory<?>> agencyPreferencesActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> agencyPreferenceDetailActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> agencyInfoActivitySubcomponentFactoryProvider;
    /**
     * One notification handler for the app. Each injection of the messaging service reads it.
     */
    private Provider<NotificationHandler> notificationHandlerProvider;
    private Provider<AndroidInjector.Factory<?>> firebaseNotificationServiceSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> tripOptionsActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> inTripActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> accountDetailsActivitySubcomponentFactoryProvider;
    /**
     * The same object as this. Every subcomponent factory receives it and reads the app-wide
     * providers through its fields.
     */
    private final AppComponentImpl self = this;

    /**
     * Wires the base providers in dependency order, delegates to initializeDataLayer, then
     * registers the subcomponent factories. Order matters wherever a factory's create receives a
     * provider field: Java passes the field's current value, so the field must already be
     * assigned. Lambdas that call field.get() read the field only when they run, so their position
     * does not matter.
     */
    private void initialize(AppModule appModule, NetworkModule networkModule, DatabaseModule databaseModule) {
      // InstanceFactory wraps the one Context, so provideContext runs once, here, and every get
      // returns that same object.
      contextProvider = InstanceFactory.create(appModule.provideContext());
      // DoubleCheck memoizes. The first get builds the object and later gets return it, even when
      // they come from several threads.
      permissionCheckerProvider = DoubleCheck.provider(ContextFactory2.create(contextProvider));
      // Takes permissionCheckerProvider, assigned on the previous line, so both sources share one
      // checker.
      notificationPermissionSourceProvider = DoubleCheck.provider(NotificationPermissionSourceFactory.create(permissionCheckerProvider));
      locationAvailabilityStoreProvider = DoubleCheck.provider(LocationAvailabilitySourceFactory.create(permissionCheckerProvider, contextProvider));
      // These two are plain factory providers and are not memoized here. RiderApp reads each of
      // them once, at injection.
      notificationChannelUtilProvider = NotificationSettingsFactory.create(contextProvider);
      notificationUtilsProvider = NotificationManagerFactory.create(contextProvider);
      // The time helper, the date format and the formatter built from them are all memoized, so
      // every screen shares one LocalizedFormatter over one TimeHelper and one SimpleDateFormat.
      timeHelperProvider = DoubleCheck.provider(TimeHelperFactory.create(contextProvider));
      // A method reference to the module, memoized: provideManateeFormat runs only on the first
      // get.
      simpleDateFormatProvider = DoubleCheck.provider(appModule::provideManateeFormat);
      localizedFormatterProvider = DoubleCheck.provider(LocalizedFormatterFactory.create(contextProvider, timeHelperProvider, simpleDateFormatProvider));
      // Read only by the update check's model.
      appVersionCodeProvider = DoubleCheck.provider(appModule::provideVersionCode);
      // Not wrapped in DoubleCheck, so every get calls provideIoScheduler again. Whether two
      // screens share one scheduler object depends on that method alone.
      ioSchedulerProvider = networkModule::provideIoScheduler;
      // One Gson for the component. The converter factory and the JSON parser both read it.
      gsonProvider = DoubleCheck.provider(networkModule::provideGson);
      // The lambda reads gsonProvider when it runs, so the converter factory is built on the same
      // memoized Gson.
      converterFactoryProvider = DoubleCheck.provider(() -> networkModule.provideConverterFactory(gsonProvider.get()));
      callAdapterFactoryProvider = DoubleCheck.provider(networkModule::provideCallAdapterFactory);
      // The HTTP cache is built on the application Context from contextProvider.
      httpCacheProvider = DoubleCheck.provider(() -> networkModule.provideHttpCache(contextProvider.get()));
      // One base OkHttpClient for the component. Every Retrofit below reuses it, so they share the
      // cache and the logging level, which provideLoggingLevel returns when the client is first
      // built.
      baseHttpClientProvider = DoubleCheck.provider(() -> networkModule.provideOkHttpClient(httpCacheProvider.get(), networkModule.provideLoggingLevel()));
      // Built on the module's Hermes base URL with the shared client and factories.
      // hermesApiProvider and the routes screen's civics API both derive from this Retrofit.
      hermesRetrofitProvider = DoubleCheck.provider(() -> networkModule.provideHermesRetrofit(networkModule.provideHermesBaseUrl(), baseHttpClientProvider.get(), converterFactoryProvider.get(), callAdapterFactoryProvider.get()));
      // Memoized, so every source and screen that talks to Hermes calls through one HermesApi.
      hermesApiProvider = DoubleCheck.provider(() -> networkModule.provideHermesApi(hermesRetrofitProvider.get()));
      // Same client and factories, but on the config URL. Only the update API below is created
      // from it.
      configRetrofitProvider = DoubleCheck.provider(() -> networkModule.provideConfigRetrofit(networkModule.provideConfigUrl(), baseHttpClientProvider.get(), converterFactoryProvider.get(), callAdapterFactoryProvider.get()));
      updateApiProvider = DoubleCheck.provider(() -> networkModule.provideUpdateApi(configRetrofitProvider.get()));
      // The database is built with migrations and two size-limit callbacks made inline. Every DAO
      // provider takes the database from here, so all DAOs share one database object.
      microtransitDatabaseProvider = DoubleCheck.provider(() -> databaseModule.provideMicrotransitDatabase(contextProvider.get(), new AppMigrations(), new RecentAgencyAddressesSizeLimitCallback(), new RecentPlacesSizeLimitCallback()));
      // DAOs are memoized per component, over the one database.
      favoritedStopsDaoProvider = DoubleCheck.provider(() -> databaseModule.provideFavoritedStopsDao(microtransitDatabaseProvider.get()));
      // Not memoized. hermesApiProvider and ioSchedulerProvider were assigned above, so the
      // factory receives live providers. RiderApp gets its migrator from here at injection.
      favoritedStopsMigratorProvider = FavoritedStopsFactory.create(favoritedStopsDaoProvider, hermesApiProvider, ioSchedulerProvider);
      // Runs here because the notification handler further down is given ixnoniaApiProvider,
      // tokenManagerProvider and stopArrivalNotificationStoreProvider, all of which
      // initializeDataLayer assigns. If it ran after that line, the handler's factory would
      // receive null providers.
      initializeDataLayer(appModule, networkModule, databaseModule);
      // Each of these lambdas builds a new factory per get. The factory only keeps self, so the
      // subcomponents it creates are per injected object, while the app-wide objects stay shared
      // through self.
      updateCheckActivitySubcomponentFactoryProvider = () -> new UpdateCheckActivitySubcomponentFactory(self);
      tappableMapFragmentSubcomponentFactoryProvider = () -> new TappableMapFragmentSubcomponentFactory(self);
      routesFragmentSubcomponentFactoryProvider = () -> new RoutesFragmentSubcomponentFactory(self);
      settingsFragmentSubcomponentFactoryProvider = () -> new SettingsFragmentSubcomponentFactory(self);
      // The Me tab's factory seeds its subcomponent with the fragment, and that subcomponent
      // derives the activity from it.
      dashboardMeFragmentSubcomponentFactoryProvider = () -> new DashboardMeSubcomponentBuilder(self);
      dashboardSearchFragmentSubcomponentFactoryProvider = () -> new DashboardSearchFragmentSubcomponentFactory(self);
      onDemandFragmentSubcomponentFactoryProvider = () -> new OnDemandFragmentSubcomponentFactory(self);
      dashboardActivitySubcomponentFactoryProvider = () -> new DashboardActivitySubcomponentFactory(self);
      routeDetailActivitySubcomponentFactoryProvider = () -> new RouteDetailActivitySubcomponentFactory(self);
      loginActivitySubcomponentFactoryProvider = () -> new LoginSubcomponentFactory(self);
      rideHistoryActivitySubcomponentFactoryProvider = () -> new RideHistorySubcomponentFactory(self);
      onboardingActivitySubcomponentFactoryProvider = () -> new OnboardingActivitySubcomponentFactory(self);
      onboardingAgencySelectionFragmentSubcomponentFactoryProvider = () -> new OnboardingAgencySelectionFragmentSubcomponentFactory(self);
      onboardingEndFragmentSubcomponentFactoryProvider = () -> new OnboardingEndFragmentSubcomponentFactory(self);
      announcementsActivitySubcomponentFactoryProvider = () -> new AnnouncementsActivitySubcomponentFactory(self);
      announcementDetailActivitySubcomponentFactoryProvider = () -> new AnnouncementDetailActivitySubcomponentFactory(self);
      serviceAnnouncementDetailActivitySubcomponentFactoryProvider = () -> new ServiceAnnouncementDetailActivitySubcomponentFactory(self);
      acknowledgementsActivitySubcomponentFactoryProvider = () -> new AcknowledgementsSubcomponentFactory(self);
      // Feedback goes through its own Retrofit on provideFeedbackUrl, still with the shared client
      // and factories. The service on the next line is read only by the feedback submission
      // subcomponent.
      feedbackRetrofitProvider = DoubleCheck.provider(() -> networkModule.provideSalesforceRetrofit(networkModule.provideFeedbackUrl(), baseHttpClientProvider.get(), converterFactoryProvider.get(), callAdapterFactoryProvider.get()));
      salesforceServiceProvider = DoubleCheck.provider(() -> networkModule.provideSalesforceService(feedbackRetrofitProvider.get()));
      feedbackActivitySubcomponentFactoryProvider = () -> new FeedbackActivitySubcomponentFactory(self);
      feedbackSubmissionActivitySubcomponentFactoryProvider = () -> new FeedbackSubmissionActivitySubcomponentFactory(self);
      rideConfigActivitySubcomponentFactoryProvider = () -> new RideConfigSubcomponentFactory(self);
      pudoSearchActivitySubcomponentFactoryProvider = () -> new PudoSearchSubcomponentFactory(self);
      rideDetailActivitySubcomponentFactoryProvider = () -> new RideDetailSubcomponentFactory(self);
      confirmPickupActivitySubcomponentFactoryProvider = () -> new ConfirmPickupSubcomponentFactory(self);
      rideConfirmationActivitySubcomponentFactoryProvider = () -> new RideConfirmationSubcomponentFactory(self);
      agencyPreferencesActivitySubcomponentFactoryProvider = () -> new AgencyPreferencesSubcomponentFactory(self);
      agencyPreferenceDetailActivitySubcomponentFactoryProvider = () -> new AgencyPreferenceDetailSubcomponentFactory(self);
      agencyInfoActivitySubcomponentFactoryProvider = () -> new AgencyInfoSubcomponentFactory(self);
      // One handler built from the API, the token manager, the notification utils and the
      // stop-arrival store, all assigned by now. The messaging service's subcomponent reads it on
      // every inject.
      notificationHandlerProvider = DoubleCheck.provider(NotificationHelperFactory.create(contextProvider, ixnoniaApiProvider,
          tokenManagerProvider, notificationUtilsProvider, stopArrivalNotificationStoreProvider));
      firebaseNotificationServiceSubcomponentFactoryProvider = () -> new FirebaseNotificationServiceSubcomponentFactory(self);
      tripOptionsActivitySubcomponentFactoryProvider = () -> new TripOptionsSubcomponentFactory(self);
      inTripActivitySubcomponentFactoryProvider = () -> new InTripSubcomponentFactory(self);
      accountDetailsActivitySubcomponentFactoryProvider = () -> new AccountDetailsSubcomponentFactory(self);
    }

    /**
     * The app-wide sources and services that the screens read through. Runs after initialize,
     * whose providers it takes.
     */
    private void initializeDataLayer(AppModule appModule, NetworkModule networkModule, DatabaseModule databaseModule) {
      // Not memoized, like the IO scheduler: each get calls the module again.
      mainSchedulerProvider = networkModule::provideMainScheduler;
      computationSchedulerProvider = networkModule::provideComputationScheduler;
      // One SharedPreferences object for the component. The token manager and
      // PreferencesRepository both read and write through it.
      sharedPreferencesProvider = DoubleCheck.provider(() -> appModule.provideSharedPreferences(contextProvider.get()));
      // The fused location client is built on the application Context, once; the current location
      // source wraps it.
      fusedLocationProviderClientProvider = DoubleCheck.provider(() -> appModule.provideFusedLocationProviderClient(contextProvider.get()));
      // providePlacesClient takes no Context argument here. Only its first call is kept, and the
      // place search client wraps it.
      placesClientProvider = DoubleCheck.provider(appModule::providePlacesClient);
      // The platform Geocoder, used by the reverse geocoder and directly by the ride config state
      // holder.
      geocoderProvider = DoubleCheck.provider(() -> appModule.provideGeocoder(contextProvider.get()));
      cookieManagerProvider = DoubleCheck.provider(appModule::provideCookieManager);
      // Remote config is wrapped by remoteConfigFlagsProvider, which screens read for flags and
      // intervals.
      remoteConfigProvider = DoubleCheck.provider(appModule::provideRemoteConfig);
      // The JSON parser reuses the memoized Gson, so parsing and the Retrofit converters share one
      // Gson object.
      jsonParserProvider = DoubleCheck.provider(() -> appModule.provideJsonParser(gsonProvider.get()));
      // The main API's Retrofit, on the module's base URL with the shared client and factories.
      // The API and the error converter below are both derived from this one Retrofit.
      ixnoniaRetrofitProvider = DoubleCheck.provider(() -> networkModule.provideIxnoniaRetrofit(networkModule.provideIxnoniaBaseUrl(), baseHttpClientProvider.get(), converterFactoryProvider.get(), callAdapterFactoryProvider.get()));
      ixnoniaApiProvider = DoubleCheck.provider(() -> networkModule.provideIxnoniaApi(ixnoniaRetrofitProvider.get()));
      apiErrorConverterProvider = DoubleCheck.provider(() -> networkModule.provideApiErrorConverter(ixnoniaRetrofitProvider.get()));
      // Each DAO comes from the one memoized database, so no DAO can cause a second database to be
      // opened.
      agencyPreferencesDaoProvider = DoubleCheck.provider(() -> databaseModule.provideAgencyPreferencesDao(microtransitDatabaseProvider.get()));
      announcementDaoProvider = DoubleCheck.provider(() -> databaseModule.provideAnnouncementDao(microtransitDatabaseProvider.get()));
      bookedOnDemandRidesDaoProvider = DoubleCheck.provider(() -> databaseModule.provideBookedOnDemandRidesDao(microtransitDatabaseProvider.get()));
      recentSearchPlacesDaoProvider = DoubleCheck.provider(() -> databaseModule.provideRecentSearchPlacesDao(microtransitDatabaseProvider.get()));
      recentSearchAgencyAddressesDaoProvider = DoubleCheck.provider(() -> databaseModule.provideRecentSearchAgencyAddressesDao(microtransitDatabaseProvider.get()));
      routePreferencesDaoProvider = DoubleCheck.provider(() -> databaseModule.provideRoutePreferencesDao(microtransitDatabaseProvider.get()));
      // The analytics logger takes no inputs. It is memoized, so every screen logs through one
      // object.
      analyticsEventLoggerProvider = DoubleCheck.provider(UnspecifiedFactory.getInstance());
      // One distance calculator on the application Context. Nearby stops, route markers, stop info
      // and the in-trip formatter share it.
      distanceCalculatorProvider = DoubleCheck.provider(ContextFactory.create(contextProvider));
      // The auth cookie store wraps the memoized CookieManager; the token manager and the login
      // presenter both read it.
      authCookieStoreProvider = DoubleCheck.provider(CookieStoreFactory.create(cookieManagerProvider));
      pushTokenProvider = DoubleCheck.provider(HelperFactory.create());
      // The session store. It persists through SharedPreferences and works with the API, the auth
      // cookie store and the push token provider. The screens that sign in or call the API with
      // the rider's session read this one object.
      tokenManagerProvider = DoubleCheck.provider(PreferenceStoreFactory.create(sharedPreferencesProvider, ixnoniaApiProvider, authCookieStoreProvider, pushTokenProvider));
      remoteConfigFlagsProvider = DoubleCheck.provider(ServiceFactory.create(remoteConfigProvider));
      // Location flows from the fused client and is gated by the availability source set in
      // initialize. The bias source, nearby stops, on-demand services and trip options all read
      // this one source.
      currentLocationSourceProvider = DoubleCheck.provider(CurrentLocationSourceFactory.create(fusedLocationProviderClientProvider, locationAvailabilityStoreProvider));
      locationBiasSourceProvider = DoubleCheck.provider(LocationBiasSourceFactory.create(currentLocationSourceProvider));
      // App-wide stop and route selection sources. RouteDetailActivitySubcomponent builds its own
      // instead of reading these.
      stopSelectionSourceProvider = DoubleCheck.provider(StopSelectionSourceFactory.create());
      selectedRouteIdSourceProvider = DoubleCheck.provider(SelectedRouteIdSourceFactory.create());
      // Tracks the route chosen through the app-wide selected route source, loading it from Hermes
      // and logging events.
      routeStateTrackerProvider = DoubleCheck.provider(RouteStateTrackerFactory.create(selectedRouteIdSourceProvider, hermesApiProvider, analyticsEventLoggerProvider));
      // Arrivals for the app-wide selected stop and route, computed on the computation scheduler.
      arrivalsSourceProvider = DoubleCheck.provider(ArrivalsSourceFactory.create(hermesApiProvider, stopSelectionSourceProvider, routeStateTrackerProvider, computationSchedulerProvider));
      // Agencies from Hermes on the IO scheduler, combined with the current location, the stored
      // agency preferences and distances.
      agencySourceProvider = DoubleCheck.provider(AgencySourceFactory.create(hermesApiProvider, ioSchedulerProvider, currentLocationSourceProvider, agencyPreferencesDaoProvider, distanceCalculatorProvider));
      // Derived from the agency source, so enabling or disabling an agency there is what this
      // source follows.
      enabledAgenciesSourceProvider = DoubleCheck.provider(EnabledAgenciesSourceFactory.create(agencySourceProvider));
      // Announcements for the agencies of the agency source, from Hermes, with the announcements
      // DAO and logging.
      announcementRepositoryProvider = DoubleCheck.provider(AnnouncementRepositoryFactory.create(agencySourceProvider, hermesApiProvider, announcementDaoProvider, analyticsEventLoggerProvider));
      // The rider's on-demand rides, from the API with the session token, stored through the
      // booked rides DAO on the IO scheduler.
      onDemandRidesRepositoryProvider = DoubleCheck.provider(OnDemandRidesRepositoryFactory.create(ixnoniaApiProvider, tokenManagerProvider, bookedOnDemandRidesDaoProvider, ioSchedulerProvider));
      agencyAddressCacheProvider = DoubleCheck.provider(AgencyAddressCacheFactory.create(ixnoniaApiProvider));
      // Reverse geocoding through the platform Geocoder on the IO scheduler.
      reverseGeocoderProvider = DoubleCheck.provider(GeocodeRepositoryFactory.create(geocoderProvider, ioSchedulerProvider));
      geofenceManagerProvider = DoubleCheck.provider(GeofenceManagerFactory.create(contextProvider));
      placeSearchClientProvider = DoubleCheck.provider(PlacesRepositoryFactory.create(placesClientProvider));
      // The trip planner store is built on the Context and three table helpers.
      // TripPlanTableFactory receives the shared JsonParser; the place table and the lookup come
      // from factories with no inputs.
      tripPlannerDatabaseProvider = DoubleCheck.provider(TripPlannerDatabaseFactory.create(contextProvider,
          TripPlanTableFactory.create(jsonParserProvider), PlaceTableFactory.getInstance(), TripPlanLookupFactory.getInstance()));
      // On-demand service data from the API, formatted with the shared localized formatter.
      onDemandServiceCacheProvider = DoubleCheck.provider(OnDemandServiceCacheFactory.create(ixnoniaApiProvider, localizedFormatterProvider));
      // Combines the location, the location availability, the enabled agencies, the API and the
      // session to decide which on-demand services apply.
      onDemandServicesSourceProvider = DoubleCheck.provider(OnDemandServicesSourceFactory.create(currentLocationSourceProvider, locationAvailabilityStoreProvider, enabledAgenciesSourceProvider, ixnoniaApiProvider, tokenManagerProvider));
      // Alerts for the app-wide tracked route and selected stop, from Hermes on the IO scheduler.
      routeAlertsSourceProvider = DoubleCheck.provider(RouteAlertsSourceFactory.create(routeStateTrackerProvider, stopSelectionSourceProvider, ioSchedulerProvider, hermesApiProvider));
      colorResolverProvider = DoubleCheck.provider(ContextBoundFactory.create(contextProvider));
      drawableUtilsProvider = DoubleCheck.provider(ContextHelperFactory.create(contextProvider));
      // Transit data colors come from the one color resolver.
      transitDataConverterProvider = DoubleCheck.provider(TransitDataConverter_Factory.create(colorResolverProvider));
      // Transit data for the enabled agencies near the current location, converted and measured
      // with the shared helpers.
      transitDataSourceProvider = DoubleCheck.provider(TransitDataSourceFactory.create(enabledAgenciesSourceProvider, currentLocationSourceProvider, hermesApiProvider, transitDataConverterProvider, distanceCalculatorProvider));
      // Built directly rather than through a factory. The nearby stops source and the route detail
      // transformer share this instance.
      nearbyStopCalculatorProvider = DoubleCheck.provider(() -> new NearbyStopCalculator(distanceCalculatorProvider.get()));
      // Nearby stops from the current location and the transit data, measured by the calculator
      // above.
      nearbyStopsSourceProvider = DoubleCheck.provider(NearbyStopsSourceFactory.create(currentLocationSourceProvider, transitDataSourceProvider, nearbyStopCalculatorProvider));
      // The places search repository also stores recent searches through their DAO on the IO
      // scheduler.
      placesSearchRepositoryProvider = DoubleCheck.provider(RecentSearchStoreFactory.create(placeSearchClientProvider, recentSearchPlacesDaoProvider, ioSchedulerProvider, colorResolverProvider));
      // Built directly on the memoized SharedPreferences, so preference reads and writes across
      // screens go through one repository.
      preferencesRepositoryProvider = DoubleCheck.provider(() -> new PreferencesRepository(sharedPreferencesProvider.get()));
      // Path decoding takes no inputs. The bounds calculator, the overlay builder, the route
      // mapper and the in-trip converter share it.
      pathDecoderProvider = DoubleCheck.provider(SearchHelperFactory.create());
      mapBoundsCalculatorProvider = DoubleCheck.provider(MapBoundsCalculatorFactory.create(pathDecoderProvider));
      // GeoJsonReader::new and GeoJsonWriter::new are passed as constructor references rather than
      // as instances, so the builder decides when to create them.
      mapOverlayBuilderProvider = DoubleCheck.provider(MapOverlayBuilderFactory.create(contextProvider, colorResolverProvider, mapBoundsCalculatorProvider, pathDecoderProvider, GeoJsonReader::new, GeoJsonWriter::new));
      // Regions from the API, turned into map overlays by the builder above.
      regionsCacheProvider = DoubleCheck.provider(RegionsCacheFactory.create(ixnoniaApiProvider, mapOverlayBuilderProvider));
      // Card items for the OnDemand tab, from the on-demand services, regions, agency addresses,
      // the location and the map bounds.
      onDemandCardItemsSourceProvider = DoubleCheck.provider(OnDemandCardItemsSourceFactory.create(onDemandServicesSourceProvider, regionsCacheProvider, agencyAddressCacheProvider, currentLocationSourceProvider, distanceCalculatorProvider, mapBoundsCalculatorProvider));
      // Assigned before control returns to initialize, which passes it to the notification
      // handler.
      stopArrivalNotificationStoreProvider = DoubleCheck.provider(StopArrivalNotificationStoreFactory.create(ixnoniaApiProvider, analyticsEventLoggerProvider, pushTokenProvider));
      // One onboarding store and model for the app: the onboarding activity and its pages share
      // the state of the flow.
      onboardingContentProvider = OnboardingStateFactory.create(localizedFormatterProvider);
      // One store for the app over the agency source and the preferences repository.
      onboardingStoreProvider = DoubleCheck.provider(OnboardingRepositoryFactory.create(agencySourceProvider, preferencesRepositoryProvider));
      // The onboarding model takes the content provider above, the store, the agency source, the
      // IO scheduler, preferences and the logger.
      onboardingModelProvider = DoubleCheck.provider(OnboardingPresenterFactory.create(onboardingContentProvider, onboardingStoreProvider,
          agencySourceProvider, ioSchedulerProvider, preferencesRepositoryProvider, analyticsEventLoggerProvider));
      // One agency name source for the app: the detail screen's model publishes the name that its
      // state source loads.
      agencyNameSourceProvider = DoubleCheck.provider(AgencyPreferenceDetailSingletonFactory.getInstance());
    }

    /**
     * Builds a new DispatchingAndroidInjector on each call. injectRiderApp calls it once, so
     * RiderApp holds the one the app uses. At injection the dispatcher finds the entry for the
     * object's runtime class, gets a factory from that entry's provider, creates a subcomponent
     * and injects; an object whose class has no entry makes it throw.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      // Raw Map type, so no generic check applies to what injectorFactories returns.
      Map injectorFactories = injectorFactories();
      // The second argument is the string-keyed factory map, and it is always empty here. Only the
      // class-keyed map from injectorFactories can resolve an injection target.
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories, ImmutableMap.of());
    }

    /**
     * Fills RiderApp's members in a fixed order. Each get here runs its provider, so this is where
     * the channel util, the notification utils and the migrator are first created; the location
     * source is the memoized one the screens also get.
     */
    private RiderApp injectRiderApp(RiderApp app) {
      // The injector is built fresh here, but its map holds this component's factory providers, so
      // every later activity, fragment and service injection resolves against this same component.
      RiderAppInjector.injectDispatchingAndroidInjector(app, dispatchingAndroidInjector());
      RiderAppInjector.injectNotificationChannelUtil(app, notificationChannelUtilProvider.get());
      RiderAppInjector.injectLocationPermissionSource(app, locationAvailabilityStoreProvider.get());
      RiderAppInjector.injectNotificationUtils(app, notificationUtilsProvider.get());
      // The migrator receives the favorited stops DAO, the Hermes API and the IO scheduler. Its
      // provider is not memoized, so the object injected here is the one the app keeps.
      RiderAppInjector.injectFavoritedStopsMigrator(app, favoritedStopsMigratorProvider.get());
      return app;
    }

    // Maps each injectable Android type to the factory of its subcomponent.
    private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> injectorFactories() {
      // The expected size only presizes the builder, and every entry put below is kept, 32 in all.
      // build() rejects a repeated key with IllegalArgumentException, so each Android type can
      // appear only once.
      ImmutableMap.Builder<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> builder = ImmutableMap.builderWithExpectedSize(15);
      // The keys are concrete classes. The dispatcher matches the injected object's runtime class
      // exactly, so a subclass of a listed type needs an entry of its own.
      builder.put(UpdateCheckActivity.class, updateCheckActivitySubcomponentFactoryProvider);
      builder.put(TappableMapFragment.class, tappableMapFragmentSubcomponentFactoryProvider);
      builder.put(SettingsFragment.class, settingsFragmentSubcomponentFactoryProvider);
      builder.put(DashboardMeFragment.class, dashboardMeFragmentSubcomponentFactoryProvider);
      builder.put(DashboardSearchFragment.class, dashboardSearchFragmentSubcomponentFactoryProvider);
      builder.put(RoutesFragment.class, routesFragmentSubcomponentFactoryProvider);
      builder.put(OnDemandFragment.class, onDemandFragmentSubcomponentFactoryProvider);
      builder.put(DashboardActivity.class, dashboardActivitySubcomponentFactoryProvider);
      builder.put(RouteDetailActivity.class, routeDetailActivitySubcomponentFactoryProvider);
      builder.put(LoginActivity.class, loginActivitySubcomponentFactoryProvider);
      builder.put(RideHistoryActivity.class, rideHistoryActivitySubcomponentFactoryProvider);
      builder.put(OnboardingActivity.class, onboardingActivitySubcomponentFactoryProvider);
      builder.put(OnboardingAgencySelectionFragment.class, onboardingAgencySelectionFragmentSubcomponentFactoryProvider);
      builder.put(OnboardingEndFragment.class, onboardingEndFragmentSubcomponentFactoryProvider);
      builder.put(AnnouncementsActivity.class, announcementsActivitySubcomponentFactoryProvider);
      builder.put(AnnouncementDetailActivity.class, announcementDetailActivitySubcomponentFactoryProvider);
      builder.put(ServiceAnnouncementDetailActivity.class, serviceAnnouncementDetailActivitySubcomponentFactoryProvider);
      builder.put(AcknowledgementsActivity.class, acknowledgementsActivitySubcomponentFactoryProvider);
      builder.put(FeedbackActivity.class, feedbackActivitySubcomponentFactoryProvider);
      builder.put(FeedbackSubmissionActivity.class, feedbackSubmissionActivitySubcomponentFactoryProvider);
      builder.put(RideConfigActivity.class, rideConfigActivitySubcomponentFactoryProvider);
      builder.put(PudoSearchActivity.class, pudoSearchActivitySubcomponentFactoryProvider);
      builder.put(RideDetailActivity.class, rideDetailActivitySubcomponentFactoryProvider);
      builder.put(ConfirmPickupActivity.class, confirmPickupActivitySubcomponentFactoryProvider);
      builder.put(RideConfirmationActivity.class, rideConfirmationActivitySubcomponentFactoryProvider);
      builder.put(AgencyPreferencesActivity.class, agencyPreferencesActivitySubcomponentFactoryProvider);
      builder.put(AgencyPreferenceDetailActivity.class, agencyPreferenceDetailActivitySubcomponentFactoryProvider);
      builder.put(AgencyInfoActivity.class, agencyInfoActivitySubcomponentFactoryProvider);
      // The messaging service is injected through the same map as the activities and fragments.
      builder.put(FirebaseNotificationService.class, firebaseNotificationServiceSubcomponentFactoryProvider);
      builder.put(TripOptionsActivity.class, tripOptionsActivitySubcomponentFactoryProvider);
      builder.put(InTripActivity.class, inTripActivitySubcomponentFactoryProvider);
      builder.put(AccountDetailsActivity.class, accountDetailsActivitySubcomponentFactoryProvider);
      return builder.build();
    }

    /**
     * The component's only public injection entry. It returns the same RiderApp object it was
     * given.
     */
    @Override
    public RiderApp inject(RiderApp app) {
      return injectRiderApp(app);
    }

    /**
     * All wiring happens here: the provider objects are made eagerly, while the objects they
     * produce wait for their first get. The modules are not kept as fields; they are only captured
     * by the method references and lambdas built in initialize.
     */
    private AppComponentImpl(AppModule appModule, NetworkModule networkModule, DatabaseModule databaseModule) {
      initialize(appModule, networkModule, databaseModule);
    }
  }

  /**
   * Keeps only the component. Each create gives a new subcomponent for that one activity, so a
   * recreated activity gets a new graph.
   */
  private static final class UpdateCheckActivitySubcomponentFactory implements AndroidInjector.Factory<UpdateCheckActivity> {
    private final AppComponentImpl component;

    /**
     * Private, so only the factory provider lambda in initialize creates it.
     */
    private UpdateCheckActivitySubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    /**
     * Called by the dispatcher with the activity being injected.
     */
    @Override
    public AndroidInjector<UpdateCheckActivity> create(UpdateCheckActivity activity) {
      // Rejects a null activity with a NullPointerException before any provider is built around
      // it.
      Preconditions.checkNotNull(activity);
      return new UpdateCheckSubcomponentImpl(component, activity);
    }
  }

  /**
   * Wires one UpdateCheckActivity. The model is built from the update API and the app's version
   * code, the view from the activity and the localized formatter, and the presenter ties them to a
   * navigator.
   */
  public static final class UpdateCheckSubcomponentImpl implements AndroidInjector<UpdateCheckActivity> {
    /**
     * Per activity, memoized: a recreated activity gets a new model, because a new subcomponent is
     * made.
     */
    private Provider<UpdateCheckModel> modelProvider;
    private Provider<BaseActivity> baseActivityProvider;
    private Provider<UpdateCheckView> viewProvider;
    private Provider<Activity> activityProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<UpdateCheckPresenter> presenterProvider;
    /**
     * Gives access to the app-wide providers, read when this subcomponent's providers are wired.
     */
    private final AppComponentImpl component;

    /**
     * Assigns the providers in dependency order. Each create call receives provider fields
     * assigned on the lines above it.
     */
    private void initialize(UpdateCheckActivity activity) {
      // The update API and the version code both come from the component, so this model only
      // compares app-wide values.
      modelProvider = DoubleCheck.provider(UpdateCheckDialogFactory.create(
              component.updateApiProvider, component.appVersionCodeProvider));
      // The same activity is wrapped twice, once as BaseActivity for the view's factory and once,
      // below, as Activity for the navigator's factory.
      baseActivityProvider = InstanceFactory.create(activity);
      // The view formats its text through the component's shared LocalizedFormatter.
      viewProvider = DoubleCheck.provider(UpdateCheckRepositoryFactory.create(baseActivityProvider,
              component.localizedFormatterProvider));
      activityProvider = InstanceFactory.create(activity);
      // The navigator is memoized per activity, so the presenter and any other holder start
      // screens from the same activity.
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // The presenter receives the model, the view and the navigator as providers, all memoized
      // above.
      presenterProvider = DoubleCheck.provider(UpdateCheckPresenterFactory.create(modelProvider, viewProvider,
              navigatorProvider));
    }

    /**
     * Sets the BaseActivity's notification permission source first, then the presenter. Getting
     * the presenter builds the model, the view and the navigator on first use, so this is where
     * the screen's objects are created.
     */
    private UpdateCheckActivity injectUpdateCheckActivity(UpdateCheckActivity activity) {
      BaseActivityMembersInjector.injectSource(activity,
              component.notificationPermissionSourceProvider.get());
      // The presenter is memoized, so a second inject on the same subcomponent would hand over the
      // same presenter.
      UpdateCheckActivityMembersInjector.injectPresenter(activity, presenterProvider.get());
      return activity;
    }

    /**
     * Delegates so that the members of this activity type are set in one place.
     */
    @Override
    public void inject(UpdateCheckActivity activity) {
      injectUpdateCheckActivity(activity);
    }

    /**
     * Wiring runs at create time. Objects are built only at inject, when the presenter is first
     * got.
     */
    private UpdateCheckSubcomponentImpl(AppComponentImpl component, UpdateCheckActivity activity) {
      this.component = component;
      initialize(activity);
    }
  }

  /**
   * Stateless apart from the component. The dispatcher may get a new factory from its map provider
   * for each injection without losing anything.
   */
  private static final class DashboardActivitySubcomponentFactory implements AndroidInjector.Factory<DashboardActivity> {
    private final AppComponentImpl component;

    private DashboardActivitySubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<DashboardActivity> create(DashboardActivity activity) {
      // A null activity fails here with a NullPointerException.
      Preconditions.checkNotNull(activity);
      return new DashboardActivitySubcomponent(component, activity);
    }
  }

  /**
   * Wires one DashboardActivity. A state mapper and a view model feed the presenter, which also
   * gets a view over the support fragment manager, a navigator and one ActivityPermissionHelper
   * shared with the mapper and the view model.
   */
  public static final class DashboardActivitySubcomponent implements AndroidInjector<DashboardActivity> {
    private final AppComponentImpl component;
    private Provider<BaseActivity> baseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<ActivityPermissionHelper> activityPermissionHelperProvider;
    private Provider<DashboardStateMapper> dashboardStateMapperProvider;
    private Provider<DashboardViewModel> dashboardViewModelProvider;
    private Provider<FragmentManager> fragmentManagerProvider;
    private Provider<DashboardView> dashboardViewProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<DashboardPresenter> dashboardPresenterProvider;

    /**
     * Wiring happens in the constructor, so the activity given to create must be the one later
     * passed to inject.
     */
    private DashboardActivitySubcomponent(AppComponentImpl component, DashboardActivity activity) {
      this.component = component;
      initialize(activity);
    }

    private void initialize(DashboardActivity activity) {
      // Two wrappers of the one activity, typed as BaseActivity for the view and as Activity for
      // the helpers.
      baseActivityProvider = InstanceFactory.create(activity);
      activityProvider = InstanceFactory.create(activity);
      // One helper per activity, shared: the state mapper, the view model and the presenter all
      // receive this memoized provider, so permission requests go through one object.
      activityPermissionHelperProvider = DoubleCheck.provider(ActivityOwnedFactory.create(activityProvider));
      // Not wrapped in DoubleCheck, so any caching of the mapper is left to
      // DashboardLoaderFactory.
      dashboardStateMapperProvider = DashboardLoaderFactory.create(component.colorResolverProvider,
              component.localizedFormatterProvider, component.preferencesRepositoryProvider, activityPermissionHelperProvider);
      // The view model reads the trip planner database, preferences, the location availability,
      // the session and the logger, and does its work on the IO scheduler.
      dashboardViewModelProvider = DoubleCheck.provider(DashboardDataFactory.create(dashboardStateMapperProvider,
              component.ioSchedulerProvider, activityPermissionHelperProvider, component.tripPlannerDatabaseProvider,
              component.preferencesRepositoryProvider, component.locationAvailabilityStoreProvider,
              component.tokenManagerProvider, component.analyticsEventLoggerProvider));
      // A memoized method reference. It is read on the first get, at inject, and the activity's
      // support fragment manager is then kept for the life of this subcomponent.
      fragmentManagerProvider = DoubleCheck.provider(activity::getSupportFragmentManager);
      // The view takes the activity, its fragment manager and the shared color and text helpers.
      dashboardViewProvider = DoubleCheck.provider(DashboardViewModelFactory.create(baseActivityProvider,
              fragmentManagerProvider, component.colorResolverProvider, component.localizedFormatterProvider));
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // The presenter combines the view model, the view and the navigator with the component's
      // scheduler, preferences, location availability, logger and remote config flags.
      dashboardPresenterProvider = DoubleCheck.provider(DashboardHeaderFactory.create(dashboardViewModelProvider,
              dashboardViewProvider, navigatorProvider, component.ioSchedulerProvider, activityPermissionHelperProvider,
              component.preferencesRepositoryProvider, component.locationAvailabilityStoreProvider,
              component.analyticsEventLoggerProvider, component.remoteConfigFlagsProvider));
    }

    @Override
    public void inject(DashboardActivity activity) {
      // BaseActivity's notification permission source is set first, then the presenter and the
      // preferences repository.
      BaseActivityMembersInjector.injectSource(activity, component.notificationPermissionSourceProvider.get());
      DashboardActivityMembersInjector.injectPresenter(activity, dashboardPresenterProvider.get());
      // The same PreferencesRepository that the dashboard's mapper, view model and presenter hold,
      // because it is the component's memoized one.
      DashboardActivityMembersInjector.injectPreferencesRepository(activity, component.preferencesRepositoryProvider.get());
    }
  }

  /**
   * Stateless apart from the component, like the other factories.
   */
  private static final class SettingsFragmentSubcomponentFactory implements AndroidInjector.Factory<SettingsFragment> {
    private final AppComponentImpl component;

    private SettingsFragmentSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<SettingsFragment> create(SettingsFragment fragment) {
      // Null fragments are rejected before a subcomponent captures them.
      Preconditions.checkNotNull(fragment);
      return new SettingsFragmentSubcomponentImpl(component, fragment);
    }
  }

  /**
   * Wires one SettingsFragment. The view and the navigator are built on the activity hosting the
   * fragment, which is a BaseActivity; the model reads the session from the app's TokenManager.
   */
  public static final class SettingsFragmentSubcomponentImpl implements AndroidInjector<SettingsFragment> {
    /**
     * The interactor is the only part of this graph that calls the API directly.
     */
    private Provider<SettingsInteractor> settingsInteractorProvider;
    private Provider<SettingsModel> modelProvider;
    private Provider<BaseActivity> baseActivityProvider;
    private Provider<SettingsAdapter> adapterProvider;
    private Provider<SettingsView> viewProvider;
    private Provider<Activity> activityProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<SettingsPresenter> presenterProvider;
    /**
     * Read while initialize wires the model, the view and the navigator.
     */
    private final AppComponentImpl component;

    /**
     * Assigns providers in dependency order. The fragment is only captured by the activity lambda,
     * and nothing reads it until the presenter is first got.
     */
    private void initialize(SettingsFragment fragment) {
      // Built on the API alone, and memoized for this fragment.
      settingsInteractorProvider = DoubleCheck.provider(SettingsStoreFactory.create(component.ixnoniaApiProvider));
      // The model adds the color resolver, the session and the on-demand rides repository, all
      // from the component.
      modelProvider = DoubleCheck.provider(SettingsControllerFactory.create(settingsInteractorProvider,
              component.colorResolverProvider, component.tokenManagerProvider, component.onDemandRidesRepositoryProvider));
      // Read when the presenter is first needed, at injection in onAttach, when the fragment has
      // its activity.
      baseActivityProvider = DoubleCheck.provider(() -> (BaseActivity) fragment.requireActivity());
      // SettingsFactory takes no inputs. One adapter is kept and handed to the view.
      adapterProvider = DoubleCheck.provider(SettingsFactory.getInstance());
      // The view is built on the host activity, its adapter and the color resolver.
      viewProvider = DoubleCheck.provider(SettingsPanelFactory.create(baseActivityProvider, adapterProvider,
              component.colorResolverProvider));
      // An Activity-typed view of the memoized BaseActivity provider, so the view and the
      // navigator get the same object and the cast runs once. A host that is not a BaseActivity
      // fails with a ClassCastException on that first get.
      activityProvider = baseActivityProvider::get;
      // The navigator is bound to the host activity, not to the fragment.
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // The presenter is the only object that reaches the fragment; getting it builds the rest.
      presenterProvider = DoubleCheck.provider(SettingsPresenterFactory.create(modelProvider, viewProvider,
              navigatorProvider));
    }

    /**
     * Sets the one presenter member. Being memoized, the presenter is built on the first inject
     * only.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment fragment) {
      SettingsMembersInjector.injectSettingsPresenter(fragment, presenterProvider.get());
      return fragment;
    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }

    /**
     * The constructor runs in create, before the fragment is injected, which is why the activity
     * is read lazily.
     */
    private SettingsFragmentSubcomponentImpl(AppComponentImpl component, SettingsFragment fragment) {
      this.component = component;
      initialize(fragment);
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class TappableMapFragmentSubcomponentFactory implements AndroidInjector.Factory<TappableMapFragment> {
    private final AppComponentImpl component;

    private TappableMapFragmentSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<TappableMapFragment> create(TappableMapFragment fragment) {
      // A null map fragment fails here.
      Preconditions.checkNotNull(fragment);
      return new TappableMapFragmentSubcomponentImpl(component, fragment);
    }
  }

  /**
   * Wires one TappableMapFragment: the app-wide location source and helpers, and a navigator for
   * the activity the fragment is attached to.
   */
  public static final class TappableMapFragmentSubcomponentImpl implements AndroidInjector<TappableMapFragment> {
    /**
     * Wraps the activity read at construction, unlike the lazy lambdas of the other fragment
     * subcomponents.
     */
    private Provider<Activity> activityProvider;
    private Provider<Navigator> navigatorProvider;
    /**
     * Only the location source, the drawable, format and color helpers and the logger are read
     * from it, at inject.
     */
    private final AppComponentImpl component;

    private void initialize(TappableMapFragment fragment) {
      // The activity is read here, when the subcomponent is created, so the fragment must already
      // be attached. requireActivity throws IllegalStateException if it is not.
      activityProvider = InstanceFactory.create(fragment.requireActivity());
      // One navigator for this fragment's subcomponent, bound to the host activity.
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
    }

    /**
     * Builds a members injector on each call. It sets the fragment's members from the app's
     * location source, helpers and logger and from this subcomponent's navigator.
     */
    @Override
    public void inject(TappableMapFragment fragment) {
      TappableMapFragmentMembersInjector.create(component.currentLocationSourceProvider, navigatorProvider,
              component.drawableUtilsProvider, component.localizedFormatterProvider,
              component.colorResolverProvider, component.analyticsEventLoggerProvider)
          .injectMembers(fragment);
    }

    /**
     * The fragment reference is used only in initialize, to get its activity.
     */
    private TappableMapFragmentSubcomponentImpl(AppComponentImpl component, TappableMapFragment fragment) {
      this.component = component;
      initialize(fragment);
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class DashboardSearchFragmentSubcomponentFactory implements AndroidInjector.Factory<DashboardSearchFragment> {
    private final AppComponentImpl component;

    private DashboardSearchFragmentSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<DashboardSearchFragment> create(DashboardSearchFragment fragment) {
      // A null fragment fails here.
      Preconditions.checkNotNull(fragment);
      return new DashboardSearchSubcomponentImpl(component, fragment);
    }
  }

  /**
   * Wires the dashboard's search tab: fetchers, result mapping, recent searches and layout, feeding
   * the presenter injected into the fragment. The layout and the navigator are built on the
   * activity hosting the fragment, which is a BaseActivity.
   */
  public static final class DashboardSearchSubcomponentImpl implements AndroidInjector<DashboardSearchFragment> {
    /**
     * Memoized per search fragment, so the mapper and the recent search store below share one set
     * of fetchers.
     */
    private Provider<FetcherFactory> fetcherFactoryProvider;
    private Provider<BaseActivity> baseActivityProvider;
    private Provider<Resources> resourcesProvider;
    private Provider<SearchResultsMapper> searchResultsMapperProvider;
    private Provider<RecentSearchStore> recentSearchStoreProvider;
    private Provider<SearchAdapter> searchAdapterProvider;
    private Provider<SearchLayout> searchLayoutProvider;
    private Provider<Activity> activityProvider;
    private Provider<Navigator> navigatorProvider;
    /**
     * The end of the graph and the only object injected into the fragment.
     */
    private Provider<SearchPresenter> presenterProvider;
    private final AppComponentImpl component;

    /**
     * Wires the search tab's graph in dependency order. Only the BaseActivity lambda touches the
     * fragment, and it runs on the first get at inject.
     */
    private void initialize(DashboardSearchFragment fragment) {
      // FetcherFactory is feature-scoped: each search screen gets its own, bound here.
      fetcherFactoryProvider = DoubleCheck.provider(FetcherFactory2.newInstance(component.locationBiasSourceProvider,
              component.transitDataSourceProvider, component.currentLocationSourceProvider, component.nearbyStopsSourceProvider,
              component.agencySourceProvider, component.onDemandServiceCacheProvider, component.agencyAddressCacheProvider,
              component.recentSearchPlacesDaoProvider, component.recentSearchAgencyAddressesDaoProvider,
              component.placesSearchRepositoryProvider, component.ixnoniaApiProvider, component.localizedFormatterProvider,
              component.colorResolverProvider, component.computationSchedulerProvider));
      // Read when the presenter is first needed, at injection in onAttach, when the fragment has
      // its activity.
      baseActivityProvider = DoubleCheck.provider(() -> (BaseActivity) fragment.requireActivity());
      // The host activity's Resources, memoized after the first read. It depends on the
      // BaseActivity cast succeeding.
      resourcesProvider = DoubleCheck.provider(() -> baseActivityProvider.get().getResources());
      // Maps fetcher output to rows with the shared formatter, color, drawable helpers and the
      // activity's Resources.
      searchResultsMapperProvider = DoubleCheck.provider(SearchFetcherStateFactory.create(fetcherFactoryProvider,
              component.localizedFormatterProvider, component.colorResolverProvider, component.drawableUtilsProvider,
              resourcesProvider));
      // The recent search store wraps the mapper with the on-demand services source and the two
      // recent-search DAOs.
      recentSearchStoreProvider = DoubleCheck.provider(RecentAgencyAddressesFactory.create(searchResultsMapperProvider,
              component.onDemandServicesSourceProvider, component.recentSearchAgencyAddressesDaoProvider,
              component.recentSearchPlacesDaoProvider));
      // An adapter from a factory with no inputs, memoized so the layout shows one adapter.
      searchAdapterProvider = DoubleCheck.provider(SearchAdapterFactory.getInstance());
      // The layout is built on the host activity with the drawable and color helpers and the
      // adapter above.
      searchLayoutProvider = DoubleCheck.provider(SearchListFactory.create(baseActivityProvider, component.drawableUtilsProvider,
              component.colorResolverProvider, searchAdapterProvider));
      // An Activity-typed view of the same memoized activity, for the navigator's factory.
      activityProvider = baseActivityProvider::get;
      // The navigator is bound to the host activity.
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // The presenter saves recents (a blocking database write) and builds states on the IO
      // scheduler.
      presenterProvider = DoubleCheck.provider(SearchPresenterFactory.create(recentSearchStoreProvider, searchLayoutProvider,
              navigatorProvider, component.placesSearchRepositoryProvider, component.ioSchedulerProvider,
              component.analyticsEventLoggerProvider));
    }

    @Override
    public void inject(DashboardSearchFragment fragment) {
      // The presenter is memoized, so a second inject on the same subcomponent reuses it.
      SearchMembersInjector.injectPresenter(fragment, presenterProvider.get());
    }

    /**
     * Wiring only; nothing is built until inject.
     */
    private DashboardSearchSubcomponentImpl(AppComponentImpl component, DashboardSearchFragment fragment) {
      this.component = component;
      initialize(fragment);
    }
  }

  /**
   * A factory like the others despite its name. Its subcomponent needs the fragment, because the
   * activity is read from it lazily.
   */
  private static final class DashboardMeSubcomponentBuilder implements AndroidInjector.Factory<DashboardMeFragment> {
    private final AppComponentImpl component;

    private DashboardMeSubcomponentBuilder(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<DashboardMeFragment> create(DashboardMeFragment fragment) {
      // A null fragment fails here, before MeFragmentSubcomponent captures it.
      Preconditions.checkNotNull(fragment);
      // The fragment, not an activity, is the seed here. MeFragmentSubcomponent derives its
      // activity from it.
      return new MeFragmentSubcomponent(component, fragment);
    }
  }

  /**
   * Wires the Me screen: feedback, favorited stop, alerts and ride history cards, feeding the
   * header presenter that is injected into the fragment.
   */
  public static final class MeFragmentSubcomponent implements AndroidInjector<DashboardMeFragment> {
    /**
     * Gives the cards their app-wide data: announcements, rides, favorited stops, preferences and
     * the API.
     */
    private final AppComponentImpl component;
    private Provider<Activity> activityProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<MeView> meViewProvider;
    /**
     * Named contextProvider, but it yields Resources, those of the fragment's activity. It is not
     * the component's Context provider of the same name.
     */
    private Provider<Resources> contextProvider;
    private Provider<MeAdapter> meAdapterProvider;
    private Provider<FeedbackModel> feedbackModelProvider;
    private Provider<FeedbackPresenter> feedbackPresenterProvider;
    private Provider<FeedbackPresenterHolder> feedbackPresenterHolderProvider;
    private Provider<FeedbackCardData> feedbackCardDataProvider;
    private Provider<AlertsTextFormatter> alertsTextFormatterProvider;
    private Provider<AlertsModel> alertsModelProvider;
    private Provider<AlertsPresenter> alertsPresenterProvider;
    private Provider<AlertsPresenterHolder> alertsPresenterHolderProvider;
    private Provider<RideHistoryTransformer> rideHistoryTransformerProvider;
    private Provider<RideHistoryModel> rideHistoryModelProvider;
    private Provider<RideHistoryPresenter> rideHistoryPresenterProvider;
    private Provider<MeCardsPresenter> meCardsPresenterProvider;
    /**
     * Set in initializeMeExtras for the ride cards. initializeMe uses a local variable of the same
     * name for the stop cards, so the two paths hold separate WeakReferences to the same activity.
     */
    private Provider<WeakReference<Context>> contextRefProvider;
    private Provider<OnDemandRideCardFactory> onDemandRideCardFactoryProvider;
    private Provider<FavoritedStopsPresenter> favoritedStopsPresenterProvider;
    private Provider<MeHeaderPresenter> meHeaderPresenterProvider;

    /**
     * First half of the Me graph: the activity seed, the navigator, the Resources, and the
     * feedback, favorited stop, alerts and ride history parts. initializeMeExtras reads what it
     * assigns.
     */
    private void initializeMe(DashboardMeFragment meFragment) {
      // Seed for everything activity-bound below: the activity the fragment is attached to.
      this.activityProvider = DoubleCheck.provider(meFragment::requireActivity);
      // The navigator is built on the lazily read activity, so it can be wired before the fragment
      // is attached.
      this.navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // Resources come from the activity. meAdapterProvider reads this field, so it must be set
      // before it.
      this.contextProvider = DoubleCheck.provider(() -> activityProvider.get().getResources());

      // The feedback model takes no inputs.
      this.feedbackModelProvider = DoubleCheck.provider(FeedbackModuleFactory.create());
      // The feedback presenter opens screens through the shared navigator.
      this.feedbackPresenterProvider = DoubleCheck.provider(FeedbackPresenterFactory.create(feedbackModelProvider, navigatorProvider));
      // The holder wraps the presenter so the cards presenter can receive it as one item.
      this.feedbackPresenterHolderProvider = DoubleCheck.provider(FeedbackViewFactory.create(feedbackPresenterProvider));
      // Favorited stop cards: stop info cards of the tab's activity.
      Provider<WeakReference<Context>> contextRefProvider = DoubleCheck.provider(() -> new WeakReference<>(activityProvider.get()));
      // One ActivityPermissionHelper for the favorited stop cards. It is also handed to the
      // notification permission helper, so both request permissions through the same object. The
      // weak context on the line above is a local variable that shadows the field, which is still
      // null at this point.
      Provider<ActivityPermissionHelper> activityPermissionHelperProvider = DoubleCheck.provider(ActivityOwnedFactory.create(activityProvider));
      // Not memoized. feedbackCardDataProvider reads it once, when the memoized card data is first
      // built.
      Provider<NotificationPermissionHelper> notificationPermissionHelperProvider =
          ContextReferenceFactory.create(contextRefProvider, component.permissionCheckerProvider, activityPermissionHelperProvider);
      // Formats stop values with the activity's Resources and a pair built from the color resolver
      // and the formatter.
      Provider<com.ixnonia.android.rider.stopinfo.StopInfoPresenter2> stopInfoPresenterProvider = DoubleCheck.provider(StopInfoDataFactory.create(
          component.localizedFormatterProvider, contextProvider, component.distanceCalculatorProvider, component.colorResolverProvider,
          PairFactory.create(component.colorResolverProvider, component.localizedFormatterProvider)));
      // Built directly with 18 arguments in its constructor's order. Every get inside the lambda
      // runs when the card data is first needed, so the activity must be attached by then; it
      // reads Hermes on the computation scheduler and the DAOs and preferences on the IO
      // scheduler.
      this.feedbackCardDataProvider = DoubleCheck.provider(() -> new FeedbackCardData(contextRefProvider.get(), stopInfoPresenterProvider.get(),
          component.computationSchedulerProvider.get(), component.hermesApiProvider.get(), component.currentLocationSourceProvider.get(),
          component.favoritedStopsDaoProvider.get(), component.routePreferencesDaoProvider.get(), component.preferencesRepositoryProvider.get(),
          component.ioSchedulerProvider.get(), contextProvider.get(), component.localizedFormatterProvider.get(), component.colorResolverProvider.get(),
          navigatorProvider.get(), component.stopArrivalNotificationStoreProvider.get(), component.notificationPermissionSourceProvider.get(),
          notificationPermissionHelperProvider.get(), activityPermissionHelperProvider.get(), component.analyticsEventLoggerProvider.get()));

      // alerts card and dependencies
      alertsTextFormatterProvider = DoubleCheck.provider(AlertsModelFactory.create(component.localizedFormatterProvider,
          component.colorResolverProvider));
      // The alerts model takes the component's announcement repository and the text formatter.
      alertsModelProvider = DoubleCheck.provider(AlertsInteractorFactory.create(component.announcementRepositoryProvider, alertsTextFormatterProvider));
      // The alerts presenter observes on the main scheduler and opens screens through the
      // navigator.
      alertsPresenterProvider = DoubleCheck.provider(AlertsControllerFactory.create(alertsModelProvider, navigatorProvider,
          component.mainSchedulerProvider, component.analyticsEventLoggerProvider));
      // The holder wraps the alerts presenter for the cards presenter.
      alertsPresenterHolderProvider = DoubleCheck.provider(AlertsDelegateFactory.create(alertsPresenterProvider));

      // ride history dependencies
      rideHistoryTransformerProvider = DoubleCheck.provider(RideHistoryStoreFactory.create(component.localizedFormatterProvider));
    }

    /**
     * Second half of the wiring, run after initializeMe. It passes rideHistoryTransformerProvider,
     * navigatorProvider, the feedback and alerts holders and contextProvider to factories, and
     * those fields are assigned in initializeMe; run first, it would hand null providers to them.
     */
    private void initializeMeExtras() {
      // The ride history model is built on the transformer assigned in initializeMe.
      rideHistoryModelProvider = DoubleCheck.provider(RideHistoryPresenterFactory.create(rideHistoryTransformerProvider));
      // The ride history presenter opens ride screens through the navigator and logs through the
      // shared logger.
      this.rideHistoryPresenterProvider = DoubleCheck.provider(RideHistoryItemFactory.create(rideHistoryModelProvider,
          component.analyticsEventLoggerProvider, navigatorProvider));

      // booked on-demand ride cards: each polls its ride on the computation scheduler and hides it on
      // the IO one
      this.contextRefProvider = DoubleCheck.provider(() -> new WeakReference<>(activityProvider.get()));
      // The ride card factory gets a ride formatter and a state entry built inline and not
      // memoized, and an error dialog helper on the weak context. It reads the booked rides DAO,
      // the API, the session, the logger and the flags from the component.
      this.onDemandRideCardFactoryProvider = DoubleCheck.provider(RideViewModelFactory.create(component.ioSchedulerProvider,
          component.computationSchedulerProvider, component.bookedOnDemandRidesDaoProvider,
          RideControllerFactory.create(component.localizedFormatterProvider, component.drawableUtilsProvider, component.colorResolverProvider),
          component.ixnoniaApiProvider, component.tokenManagerProvider, navigatorProvider,
          OnDemandRideStateEntryFactory.create(contextRefProvider, component.localizedFormatterProvider, navigatorProvider),
          WeakContextCallbackNestedFactory.create(contextRefProvider, component.apiErrorConverterProvider),
          component.analyticsEventLoggerProvider, component.remoteConfigFlagsProvider));

      // Gathers all card providers.
      this.meCardsPresenterProvider = DoubleCheck.provider(MeCardsFactory.create(feedbackPresenterHolderProvider,
          feedbackCardDataProvider, onDemandRideCardFactoryProvider, alertsPresenterHolderProvider, rideHistoryPresenterProvider));
      // Fully qualified because the room package has a FavoritedStopsFactory of its own, which the
      // app component uses for the migrator.
      this.favoritedStopsPresenterProvider = DoubleCheck.provider(com.ixnonia.android.rider.dashboard.me.FavoritedStopsFactory.create(meCardsPresenterProvider,
          component.announcementRepositoryProvider, component.onDemandRidesRepositoryProvider,
          component.favoritedStopsDaoProvider, component.preferencesRepositoryProvider));
      // The adapter takes the activity's Resources and the color resolver. The view and the header
      // presenter both receive this one adapter.
      this.meAdapterProvider = DoubleCheck.provider(MeResourcesFactory.create(contextProvider, component.colorResolverProvider));
      // The view is built on the lazily read activity, the adapter and the color resolver.
      this.meViewProvider = DoubleCheck.provider(MeViewModelFactory.create(activityProvider, meAdapterProvider,
          component.colorResolverProvider));
      // Assembled last; this is the only object injected into the fragment.
      this.meHeaderPresenterProvider = DoubleCheck.provider(MeHeaderFactory.create(favoritedStopsPresenterProvider, meViewProvider,
          meAdapterProvider, navigatorProvider, component.onDemandRidesRepositoryProvider));
    }

    @Override
    public void inject(DashboardMeFragment instance) {
      // Only the header presenter is set. Getting it builds the whole Me graph the first time.
      MeFragmentMembersInjector.injectHeader(instance, meHeaderPresenterProvider.get());
    }

    /**
     * The two initialize calls must stay in this order, as the second reads fields the first
     * assigns.
     */
    private MeFragmentSubcomponent(AppComponentImpl component, DashboardMeFragment meFragment) {
      this.component = component;
      initializeMe(meFragment);
      initializeMeExtras();
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class RoutesFragmentSubcomponentFactory implements AndroidInjector.Factory<RoutesFragment> {
    private final AppComponentImpl component;

    private RoutesFragmentSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<RoutesFragment> create(RoutesFragment fragment) {
      // A null fragment fails here.
      Preconditions.checkNotNull(fragment);
      return new RoutesFragmentSubcomponentImpl(component, fragment);
    }
  }

  /**
   * Wires one RoutesFragment. The graph ends in routesPresenterProvider, the only value injected
   * into the fragment. The view, its navigator and error dialogs are built on the activity hosting
   * the fragment, a BaseActivity; the presenters follow the fragment's lifecycle.
   */
  public static final class RoutesFragmentSubcomponentImpl implements AndroidInjector<RoutesFragment> {
    private Provider<BaseActivity> baseActivityProvider;
    /**
     * Assigned an unmemoized lambda, unlike the memoized Resources providers of other fragments.
     */
    private Provider<Resources> resourcesProvider;
    private Provider<VehicleMarkerFactory> vehicleMarkerFactoryProvider;
    private Provider<StopMarkerIconCache> stopMarkerIconCacheProvider;
    private Provider<ArrivalPredictionMapper> arrivalPredictionMapperProvider;
    private Provider<RouteDashboardMapper> mapperProvider;
    private Provider<RouteDashboardViewModel> viewModelProvider;
    /**
     * The fragment's Lifecycle, shared by both presenters.
     */
    private Provider<Lifecycle> lifecycleProvider;
    /**
     * The inner dashboard presenter; routesPresenterProvider wraps it.
     */
    private Provider<RoutesDashboardPresenter> presenterProvider;
    private Provider<RoutesTabAdapter> adapterProvider;
    private Provider<MarkerAnimator> markerAnimatorProvider;
    private Provider<RoutesView> viewProvider;
    private Provider<Activity> activityProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<WeakReference<Context>> contextRefProvider;
    private Provider<ErrorDialogPresenter> errorDialogProvider;
    private Provider<RoutesPresenter> routesPresenterProvider;
    private final AppComponentImpl component;

    /**
     * Wires the routes tab's graph. Only the lambdas touch the fragment, and they run at the first
     * get during inject.
     */
    private void initialize(RoutesFragment fragment) {
      // Read when the presenter is first needed, at injection in onAttach, when the fragment has
      // its activity.
      baseActivityProvider = DoubleCheck.provider(() -> (BaseActivity) fragment.requireActivity());
      // Not memoized: each get asks the memoized activity for its Resources again.
      resourcesProvider = () -> baseActivityProvider.get().getResources();
      // The vehicle marker factory is built from the color resolver and the drawable helper, once
      // per fragment.
      vehicleMarkerFactoryProvider = DoubleCheck.provider(ProviderPairFactory.create(component.colorResolverProvider, component.drawableUtilsProvider));
      // One stop marker icon cache for this tab, built on the drawable helper.
      stopMarkerIconCacheProvider = DoubleCheck.provider(DelegateFactory.create(component.drawableUtilsProvider));
      // Maps arrival predictions with the color resolver and the formatter.
      arrivalPredictionMapperProvider = DoubleCheck.provider(PairFactory.create(component.colorResolverProvider, component.localizedFormatterProvider));
      // The mapper takes 14 providers in its factory's order, among them Hermes, place search, the
      // computation scheduler, the marker and icon helpers, the Resources and the remote config
      // flags.
      mapperProvider = DoubleCheck.provider(RoutesStateFactory.create(component.hermesApiProvider, component.placesSearchRepositoryProvider,
              component.computationSchedulerProvider, component.colorResolverProvider, vehicleMarkerFactoryProvider, resourcesProvider,
              component.pathDecoderProvider, stopMarkerIconCacheProvider, component.localizedFormatterProvider, component.drawableUtilsProvider,
              component.distanceCalculatorProvider, component.timeHelperProvider, arrivalPredictionMapperProvider, component.remoteConfigFlagsProvider));
      // Google's civics API, answered by the back end on the server setting.
      Provider<CivicsApi> civicsApiProvider = DoubleCheck.provider(() -> component.hermesRetrofitProvider.get().newBuilder()
              .baseUrl(ServerSettings.INSTANCE.serverUrl() + "civicinfo/v2/").build().create(CivicsApi.class));
      // The civicsApiProvider local built just above is memoized and passed only here. On its
      // first get it copies the Hermes Retrofit with a base URL of the server setting plus
      // civicinfo/v2/, a suffix that ends in the slash Retrofit requires of base URLs.
      viewModelProvider = DoubleCheck.provider(RoutesSourceFactory.create(component.locationAvailabilityStoreProvider,
              component.currentLocationSourceProvider, component.arrivalsSourceProvider, component.favoritedStopsDaoProvider,
              component.routePreferencesDaoProvider, component.announcementRepositoryProvider, component.agencySourceProvider,
              component.hermesApiProvider, civicsApiProvider, component.reverseGeocoderProvider,
              component.ioSchedulerProvider, component.analyticsEventLoggerProvider));
      // The one lifecycle both presenters observe: the fragment's.
      lifecycleProvider = fragment::getLifecycle;
      // The dashboard presenter combines the mapper and the view model with the agency source, and
      // observes the fragment's lifecycle.
      presenterProvider = DoubleCheck.provider(RoutesViewModelFactory.create(mapperProvider, viewModelProvider,
              component.agencySourceProvider, lifecycleProvider));
      // The tab adapter logs through the shared logger.
      adapterProvider = DoubleCheck.provider(RoutesModelFactory.create(component.analyticsEventLoggerProvider));
      // The animator comes from a factory with no inputs and is memoized, so the view animates
      // markers with one animator.
      markerAnimatorProvider = DoubleCheck.provider(NoArgSingletonFactory.create());
      // The view is built on the tab adapter, the host activity, the animator and the color
      // resolver.
      viewProvider = DoubleCheck.provider(RoutesPresenterFactory.create(adapterProvider, baseActivityProvider,
              markerAnimatorProvider, component.colorResolverProvider));
      // An Activity-typed view of the same memoized activity, for the navigator's factory.
      activityProvider = baseActivityProvider::get;
      // The navigator is bound to the host activity.
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // The context is held through a WeakReference, so the error dialogs do not keep the
      // activity alive.
      contextRefProvider = DoubleCheck.provider(() -> new WeakReference<>(baseActivityProvider.get()));
      // Error dialogs are built on the weak context and the API error converter.
      errorDialogProvider = DoubleCheck.provider(WeakContextCallbackFactory.create(contextRefProvider, component.apiErrorConverterProvider));
      // The routes presenter wraps the dashboard presenter and the view, and adds the navigator,
      // the IO scheduler, the error dialogs, the logger and the lifecycle.
      routesPresenterProvider = DoubleCheck.provider(RoutesControllerFactory.create(presenterProvider, viewProvider, navigatorProvider,
              component.ioSchedulerProvider, errorDialogProvider, component.analyticsEventLoggerProvider, lifecycleProvider));
    }

    private RoutesFragment injectRoutesFragment(RoutesFragment fragment) {
      // Only routesPresenterProvider reaches the fragment; getting it builds everything else on
      // first use.
      RoutesMembersInjector.injectValue(fragment, routesPresenterProvider.get());
      return fragment;
    }

    @Override
    public void inject(RoutesFragment fragment) {
      injectRoutesFragment(fragment);
    }

    /**
     * Wiring only. The fragment is captured by the lambdas and is first read at inject.
     */
    private RoutesFragmentSubcomponentImpl(AppComponentImpl component, RoutesFragment fragment) {
      this.component = component;
      initialize(fragment);
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class OnDemandFragmentSubcomponentFactory implements AndroidInjector.Factory<OnDemandFragment> {
    private final AppComponentImpl component;

    private OnDemandFragmentSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<OnDemandFragment> create(OnDemandFragment fragment) {
      // A null fragment fails here.
      Preconditions.checkNotNull(fragment);
      return new OnDemandFragmentSubcomponentImpl(component, fragment);
    }
  }

  /**
   * Wires one OnDemandFragment, the dashboard's OnDemand tab. Its view, navigator and cards are
   * built on the activity hosting the fragment, which is a BaseActivity; the services, regions,
   * addresses and announcements come from the app's sources.
   */
  public static final class OnDemandFragmentSubcomponentImpl implements AndroidInjector<OnDemandFragment> {
    /**
     * Cast from the fragment's activity on first get. A host that is not a BaseActivity fails with
     * a ClassCastException then.
     */
    private Provider<BaseActivity> baseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<Resources> resourcesProvider;
    private Provider<WeakReference<Context>> contextRefProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<OnDemandCardFactory> cardFactoryProvider;
    private Provider<StopMarkerIconCache> stopMarkerIconCacheProvider;
    /**
     * Named transformer; it turns card items into dashboard state and feeds the model.
     */
    private Provider<OnDemandDashboardViewModel> transformerProvider;
    private Provider<OnDemandViewModel> modelProvider;
    private Provider<OnDemandCardAdapter> adapterProvider;
    private Provider<OnDemandMapView> viewProvider;
    private Provider<OnDemandPresenter> presenterProvider;
    private final AppComponentImpl component;

    /**
     * Wires the OnDemand tab's graph in dependency order; only the lambdas touch the fragment.
     */
    private void initialize(OnDemandFragment fragment) {
      // Read when the presenter is first needed, at injection in onAttach, when the fragment has
      // its activity.
      baseActivityProvider = DoubleCheck.provider(() -> (BaseActivity) fragment.requireActivity());
      // An Activity-typed view of the same memoized activity, so the navigator and the views share
      // it.
      activityProvider = baseActivityProvider::get;
      // Memoized, unlike the routes tab's Resources provider: the host's Resources are read once.
      resourcesProvider = DoubleCheck.provider(() -> baseActivityProvider.get().getResources());
      // One weak reference for the card factory, so the cards do not keep the activity alive
      // through it.
      contextRefProvider = DoubleCheck.provider(() -> new WeakReference<>(baseActivityProvider.get()));
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // Cards are built on the weak context, the navigator and the shared format and color
      // helpers.
      cardFactoryProvider = DoubleCheck.provider(OnDemandRideControllerFactory.create(contextRefProvider,
              navigatorProvider, component.localizedFormatterProvider, component.colorResolverProvider));
      // One stop marker icon cache for this tab.
      stopMarkerIconCacheProvider = DoubleCheck.provider(DelegateFactory.create(component.drawableUtilsProvider));
      // The transformer takes ten providers: the Resources, the card items source, the card
      // factory, the address and region caches, and the format, bounds, color, icon and drawable
      // helpers.
      transformerProvider = DoubleCheck.provider(OnDemandStateFactory.create(resourcesProvider,
              component.onDemandCardItemsSourceProvider, cardFactoryProvider, component.agencyAddressCacheProvider,
              component.regionsCacheProvider, component.localizedFormatterProvider, component.mapBoundsCalculatorProvider,
              component.colorResolverProvider, stopMarkerIconCacheProvider, component.drawableUtilsProvider));
      // The model adds the announcement repository to the transformer's state.
      modelProvider = DoubleCheck.provider(OnDemandFactory.create(transformerProvider,
              component.announcementRepositoryProvider));
      // One adapter for the view, which shows it, and the presenter, which starts and stops it.
      adapterProvider = DoubleCheck.provider(ResourcesBundleFactory.create(resourcesProvider));
      // The view is built on the host activity, the shared adapter and the color resolver.
      viewProvider = DoubleCheck.provider(OnDemandPairFactory.create(baseActivityProvider, adapterProvider,
              component.colorResolverProvider));
      // The presenter receives the same adapter as the view, which is why the adapter is memoized.
      presenterProvider = DoubleCheck.provider(OnDemandPresenterFactory.create(modelProvider, viewProvider,
              navigatorProvider, adapterProvider, component.analyticsEventLoggerProvider));
    }

    private OnDemandFragment injectOnDemandFragment(OnDemandFragment fragment) {
      // The presenter is the only member set on the fragment.
      OnDemandMembersInjector.injectValue(fragment, presenterProvider.get());
      return fragment;
    }

    @Override
    public void inject(OnDemandFragment fragment) {
      injectOnDemandFragment(fragment);
    }

    /**
     * The fragment is first read when the presenter is got at inject.
     */
    private OnDemandFragmentSubcomponentImpl(AppComponentImpl component, OnDemandFragment fragment) {
      this.component = component;
      initialize(fragment);
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class AnnouncementsActivitySubcomponentFactory implements AndroidInjector.Factory<AnnouncementsActivity> {
    private final AppComponentImpl component;

    private AnnouncementsActivitySubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<AnnouncementsActivity> create(AnnouncementsActivity activity) {
      // A null activity fails here.
      Preconditions.checkNotNull(activity);
      return new AnnouncementsSubcomponentImpl(component, activity);
    }
  }

  /**
   * Wires one AnnouncementsActivity: the announcements of the app's repository, grouped by the
   * builder; opening one goes through the navigator and marks it read in the announcements DAO.
   */
  public static final class AnnouncementsSubcomponentImpl implements AndroidInjector<AnnouncementsActivity> {
    /**
     * Used only while initialize wires the providers.
     */
    private final AppComponentImpl component;
    private Provider<AnnouncementsBuilder> announcementsBuilderProvider;
    private Provider<AnnouncementsModel> announcementsModelProvider;
    private Provider<BaseActivity> baseActivityProvider;
    private Provider<AnnouncementsView> announcementsViewProvider;
    private Provider<Activity> activityProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<AnnouncementsAdapter> announcementsAdapterProvider;
    private Provider<AnnouncementsPresenter2> announcementsPresenterProvider;

    /**
     * Wires the announcements graph in dependency order.
     */
    private void initialize(AnnouncementsActivity activity) {
      // The builder formats the grouped announcements with the shared formatter.
      announcementsBuilderProvider = DoubleCheck.provider(AnnouncementsSourceFactory.create(component.localizedFormatterProvider));
      // The model combines the component's announcement repository with the builder and the
      // formatter.
      announcementsModelProvider = DoubleCheck.provider(AnnouncementsInteractorFactory.create(component.announcementRepositoryProvider,
              announcementsBuilderProvider, component.localizedFormatterProvider));
      // The same activity is wrapped twice, as BaseActivity for the view and, below, as Activity
      // for the navigator.
      baseActivityProvider = InstanceFactory.create(activity);
      // The view is built on the activity, the color resolver and the drawable helper.
      announcementsViewProvider = DoubleCheck.provider(AnnouncementsRepositoryFactory.create(baseActivityProvider,
              component.colorResolverProvider, component.drawableUtilsProvider));
      activityProvider = InstanceFactory.create(activity);
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // One adapter: the presenter hands it to the view and reads its clicks.
      announcementsAdapterProvider = DoubleCheck.provider(AnnouncementsPresenterFactory.create());
      // The presenter, not the model, receives the announcements DAO and the IO scheduler,
      // together with the model, the view, the navigator, the adapter and the logger.
      announcementsPresenterProvider = DoubleCheck.provider(AnnouncementsViewModelFactory.create(announcementsModelProvider,
              announcementsViewProvider, navigatorProvider, announcementsAdapterProvider, component.announcementDaoProvider,
              component.ioSchedulerProvider, component.analyticsEventLoggerProvider));
    }

    @Override
    public void inject(AnnouncementsActivity activity) {
      // The notification permission source is set first, then the presenter.
      BaseActivityMembersInjector.injectSource(activity, component.notificationPermissionSourceProvider.get());
      AnnouncementsActivityMembersInjector.injectPresenter(activity, announcementsPresenterProvider.get());
    }

    /**
     * Objects are created only at inject, through the presenter.
     */
    private AnnouncementsSubcomponentImpl(AppComponentImpl component, AnnouncementsActivity activity) {
      this.component = component;
      initialize(activity);
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class AcknowledgementsSubcomponentFactory implements AndroidInjector.Factory<AcknowledgementsActivity> {
    private final AppComponentImpl component;

    private AcknowledgementsSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<AcknowledgementsActivity> create(AcknowledgementsActivity activity) {
      // A null activity fails here.
      Preconditions.checkNotNull(activity);
      return new AcknowledgementsSubcomponentImpl(component, activity);
    }
  }

  /**
   * Wires one AcknowledgementsActivity. The model has no dependencies; the view and the navigator
   * both take the activity.
   */
  public static final class AcknowledgementsSubcomponentImpl implements AndroidInjector<AcknowledgementsActivity> {
    /**
     * Supplies the color and drawable helpers to the view.
     */
    private final AppComponentImpl component;
    private Provider<AcknowledgementsHelper> acknowledgementsModelProvider;
    private Provider<BaseActivity> baseActivityProvider;
    private Provider<AcknowledgementsRepository> acknowledgementsViewProvider;
    private Provider<Activity> activityProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<AcknowledgementsPresenter> acknowledgementsPresenterProvider;

    /**
     * Wires the acknowledgements graph: model, view, navigator, presenter.
     */
    private void initialize(AcknowledgementsActivity activity) {
      // The model comes from a singleton factory instance and is memoized, so the presenter gets
      // one model.
      acknowledgementsModelProvider = DoubleCheck.provider(AcknowledgementsNoArgFactory.getInstance());
      baseActivityProvider = InstanceFactory.create(activity);
      // The view is built on the activity and the shared color and drawable helpers.
      acknowledgementsViewProvider = DoubleCheck.provider(AcknowledgementsSourceFactory.create(baseActivityProvider,
              component.colorResolverProvider, component.drawableUtilsProvider));
      activityProvider = InstanceFactory.create(activity);
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // The presenter takes the model, the view and the navigator, all per activity.
      acknowledgementsPresenterProvider = DoubleCheck.provider(AcknowledgementsPresenterFactory.create(
              acknowledgementsModelProvider, acknowledgementsViewProvider, navigatorProvider));
    }

    @Override
    public void inject(AcknowledgementsActivity activity) {
      // The permission source comes from the component, the presenter from this subcomponent.
      BaseActivityMembersInjector.injectSource(activity, component.notificationPermissionSourceProvider.get());
      AcknowledgementsActivityMembersInjector.injectPresenter(activity, acknowledgementsPresenterProvider.get());
    }

    /**
     * Objects are created only at inject.
     */
    private AcknowledgementsSubcomponentImpl(AppComponentImpl component, AcknowledgementsActivity activity) {
      this.component = component;
      initialize(activity);
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class AnnouncementDetailActivitySubcomponentFactory implements AndroidInjector.Factory<AnnouncementDetailActivity> {
    private final AppComponentImpl component;

    private AnnouncementDetailActivitySubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<AnnouncementDetailActivity> create(AnnouncementDetailActivity activity) {
      // A null activity fails here.
      Preconditions.checkNotNull(activity);
      return new AnnouncementDetailSubcomponentImpl(component, activity);
    }
  }

  /**
   * Wires one AnnouncementDetailActivity; the announcement itself comes in the launching intent.
   */
  public static final class AnnouncementDetailSubcomponentImpl implements AndroidInjector<AnnouncementDetailActivity> {
    /**
     * Supplies the helpers, the IO scheduler and the logger.
     */
    private final AppComponentImpl component;
    private Provider<AnnouncementDetailModel> announcementDetailModelProvider;
    private Provider<BaseActivity> baseActivityProvider;
    private Provider<AnnouncementDetailView> announcementDetailViewProvider;
    private Provider<Activity> activityProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<AnnouncementDetailPresenter> announcementDetailPresenterProvider;

    /**
     * Wires the detail graph in dependency order.
     */
    private void initialize(AnnouncementDetailActivity activity) {
      // The model takes no inputs, so nothing app-wide reaches it.
      announcementDetailModelProvider = DoubleCheck.provider(AnnouncementNoArgFactory.create());
      baseActivityProvider = InstanceFactory.create(activity);
      // The view is built on the activity and the shared color and drawable helpers.
      announcementDetailViewProvider = DoubleCheck.provider(AnnouncementControllerFactory.create(baseActivityProvider,
              component.colorResolverProvider, component.drawableUtilsProvider));
      activityProvider = InstanceFactory.create(activity);
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // The presenter works on the IO scheduler and logs through the shared logger.
      announcementDetailPresenterProvider = DoubleCheck.provider(AnnouncementPresenterFactory.create(announcementDetailModelProvider,
              announcementDetailViewProvider, navigatorProvider, component.ioSchedulerProvider,
              component.analyticsEventLoggerProvider));
    }

    @Override
    public void inject(AnnouncementDetailActivity activity) {
      // The notification permission source is set first, then the presenter.
      BaseActivityMembersInjector.injectSource(activity, component.notificationPermissionSourceProvider.get());
      AnnouncementDetailMembersInjector.injectPresenter(activity, announcementDetailPresenterProvider.get());
    }

    private AnnouncementDetailSubcomponentImpl(AppComponentImpl component, AnnouncementDetailActivity activity) {
      this.component = component;
      initialize(activity);
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class ServiceAnnouncementDetailActivitySubcomponentFactory implements AndroidInjector.Factory<ServiceAnnouncementDetailActivity> {
    private final AppComponentImpl component;

    private ServiceAnnouncementDetailActivitySubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<ServiceAnnouncementDetailActivity> create(ServiceAnnouncementDetailActivity activity) {
      // A null activity fails here.
      Preconditions.checkNotNull(activity);
      return new ServiceAnnouncementDetailSubcomponentImpl(component, activity);
    }
  }

  /**
   * Wires one ServiceAnnouncementDetailActivity; the alerts themselves come in the launching intent.
   */
  public static final class ServiceAnnouncementDetailSubcomponentImpl implements AndroidInjector<ServiceAnnouncementDetailActivity> {
    /**
     * Supplies the color, format and scheduler providers.
     */
    private final AppComponentImpl component;
    private Provider<ServiceAnnouncementDetailModel> serviceAnnouncementDetailModelProvider;
    private Provider<BaseActivity> baseActivityProvider;
    private Provider<ServiceAnnouncementDetailView> serviceAnnouncementDetailViewProvider;
    private Provider<Activity> activityProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<ServiceAnnouncementDetailPresenter> serviceAnnouncementDetailPresenterProvider;

    /**
     * Wires the service alert detail graph in dependency order.
     */
    private void initialize(ServiceAnnouncementDetailActivity activity) {
      // These factories are called through newInstance rather than create; each result is still
      // wrapped in DoubleCheck, so the providers are memoized here.
      serviceAnnouncementDetailModelProvider = DoubleCheck.provider(ServiceAnnouncementDetailFactory.newInstance(
              component.colorResolverProvider, component.localizedFormatterProvider));
      baseActivityProvider = InstanceFactory.create(activity);
      // The view takes only the activity.
      serviceAnnouncementDetailViewProvider = DoubleCheck.provider(ServiceAnnouncementPresenterModuleFactory.newInstance(baseActivityProvider));
      activityProvider = InstanceFactory.create(activity);
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // The presenter combines the model, the view and the navigator on the IO scheduler.
      serviceAnnouncementDetailPresenterProvider = DoubleCheck.provider(ServiceAnnouncementPresenterFactory.newInstance(
              serviceAnnouncementDetailModelProvider, serviceAnnouncementDetailViewProvider, navigatorProvider,
              component.ioSchedulerProvider));
    }

    @Override
    public void inject(ServiceAnnouncementDetailActivity activity) {
      // The notification permission source is set first, then the presenter.
      BaseActivityMembersInjector.injectSource(activity, component.notificationPermissionSourceProvider.get());
      ServiceAnnouncementDetailInjector.injectPresenter(activity, serviceAnnouncementDetailPresenterProvider.get());
    }

    private ServiceAnnouncementDetailSubcomponentImpl(AppComponentImpl component, ServiceAnnouncementDetailActivity activity) {
      this.component = component;
      initialize(activity);
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class OnboardingActivitySubcomponentFactory implements AndroidInjector.Factory<OnboardingActivity> {
    private final AppComponentImpl component;

    private OnboardingActivitySubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<OnboardingActivity> create(OnboardingActivity activity) {
      // A null activity fails here.
      Preconditions.checkNotNull(activity);
      return new OnboardingSubcomponentImpl(component, activity);
    }
  }

  /**
   * Wires one OnboardingActivity: its view, navigator, dialog helper and lifecycle are bound to the
   * activity; the model and store are the app's.
   */
  public static final class OnboardingSubcomponentImpl implements AndroidInjector<OnboardingActivity> {
    /**
     * Its onboarding model and store are app-wide, so the activity and both onboarding pages share
     * the flow's state.
     */
    private final AppComponentImpl component;
    private Provider<Activity> activityProvider;
    private Provider<OnboardingView> onboardingViewProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<WeakReference<Context>> contextRefProvider;
    private Provider<OnboardingDialogHelper> onboardingDialogHelperProvider;
    private Provider<Lifecycle> lifecycleProvider;
    private Provider<OnboardingPresenter> onboardingPresenterProvider;

    private OnboardingSubcomponentImpl(AppComponentImpl component, OnboardingActivity activity) {
      this.component = component;
      initialize(activity);
    }

    /**
     * Wires the onboarding activity's graph in dependency order.
     */
    private void initialize(OnboardingActivity activity) {
      // Only an Activity wrapper: the view and the navigator take Activity, and no BaseActivity is
      // needed here.
      activityProvider = InstanceFactory.create(activity);
      // The view is built on the activity alone.
      onboardingViewProvider = DoubleCheck.provider(OnboardingControllerFactory.create(activityProvider));
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // Captures the activity directly rather than through activityProvider. It is memoized, so
      // the dialog helper holds one reference.
      contextRefProvider = DoubleCheck.provider(() -> new WeakReference<>(activity));
      // Not memoized; the presenter's factory receives this provider.
      onboardingDialogHelperProvider = ContextWrapperFactory.create(contextRefProvider, component.localizedFormatterProvider);
      // A memoized method reference: the first get, at inject, reads the activity's Lifecycle.
      lifecycleProvider = DoubleCheck.provider(activity::getLifecycle);
      // The presenter combines this activity's view, navigator, dialogs and lifecycle with the
      // component's onboarding model and store, which the two onboarding fragments also use.
      onboardingPresenterProvider = DoubleCheck.provider(OnboardingScreenFactory.create(onboardingViewProvider,
          component.onboardingModelProvider, component.onboardingStoreProvider, navigatorProvider,
          onboardingDialogHelperProvider, component.analyticsEventLoggerProvider, component.ioSchedulerProvider,
          lifecycleProvider));
    }

    @Override
    public void inject(OnboardingActivity activity) {
      // Only the presenter is set; no notification permission source is injected for this
      // activity.
      OnboardingActivityMembersInjector.injectViewModel(activity, onboardingPresenterProvider.get());
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class OnboardingAgencySelectionFragmentSubcomponentFactory implements AndroidInjector.Factory<OnboardingAgencySelectionFragment> {
    private final AppComponentImpl component;

    private OnboardingAgencySelectionFragmentSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<OnboardingAgencySelectionFragment> create(OnboardingAgencySelectionFragment fragment) {
      Preconditions.checkNotNull(fragment);
      // The fragment is checked but not passed on; the subcomponent reads everything from the
      // fragment handed to inject.
      return new OnboardingAgencySelectionFragmentSubcomponentImpl(component);
    }
  }

  /**
   * Wires one agency page of onboarding: a view on the hosting activity, the app's onboarding
   * model and the fragment's own lifecycle. Built at injection, in onAttach.
   */
  public static final class OnboardingAgencySelectionFragmentSubcomponentImpl implements AndroidInjector<OnboardingAgencySelectionFragment> {
    /**
     * This subcomponent holds no providers of its own, only the component.
     */
    private final AppComponentImpl component;

    private OnboardingAgencySelectionFragmentSubcomponentImpl(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public void inject(OnboardingAgencySelectionFragment fragment) {
      // Builds a new presenter on every inject, with a new view on the host activity and the
      // fragment's Lifecycle. Only the onboarding model and the IO scheduler come from the
      // component, and the model is its memoized one. requireActivity throws IllegalStateException
      // if the fragment is not attached.
      OnboardingAgencySelectionFragmentInjector.injectPresenter(fragment, new OnboardingAgencySelectionPresenter(
          new AgencySelectionView(fragment.requireActivity()), component.onboardingModelProvider.get(),
          component.ioSchedulerProvider.get(), fragment.getLifecycle()));
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class OnboardingEndFragmentSubcomponentFactory implements AndroidInjector.Factory<OnboardingEndFragment> {
    private final AppComponentImpl component;

    private OnboardingEndFragmentSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<OnboardingEndFragment> create(OnboardingEndFragment fragment) {
      Preconditions.checkNotNull(fragment);
      // The fragment is checked but not kept.
      return new OnboardingEndFragmentSubcomponentImpl(component);
    }
  }

  /**
   * Wires the closing page of onboarding: its view on the hosting activity, the app's onboarding
   * model and the fragment's lifecycle.
   */
  public static final class OnboardingEndFragmentSubcomponentImpl implements AndroidInjector<OnboardingEndFragment> {
    private final AppComponentImpl component;

    private OnboardingEndFragmentSubcomponentImpl(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public void inject(OnboardingEndFragment fragment) {
      // Assigns the presenter field directly. Like the agency page, it builds a new presenter and
      // view on each inject, here with no scheduler.
      fragment.presenter = new OnboardingEndPresenter(new OnboardingEndView(fragment.requireActivity()),
          component.onboardingModelProvider.get(), fragment.getLifecycle());
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class LoginSubcomponentFactory implements AndroidInjector.Factory<LoginActivity> {
    private final AppComponentImpl component;

    private LoginSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<LoginActivity> create(LoginActivity activity) {
      // A null activity fails here.
      Preconditions.checkNotNull(activity);
      return new LoginSubcomponentImpl(component, activity);
    }
  }

  /**
   * Wires one LoginActivity. The view, the navigator and the notification permission helper are
   * built on the activity; the model signs in through the app's TokenManager and IxnoniaApi.
   */
  public static final class LoginSubcomponentImpl implements AndroidInjector<LoginActivity> {
    /**
     * From a factory with no inputs; the model uses it.
     */
    private Provider<UrlTransformer> urlTransformerProvider;
    private Provider<LoginModel> modelProvider;
    private Provider<BaseActivity> baseActivityProvider;
    private Provider<LoginView> viewProvider;
    private Provider<Activity> activityProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<WeakReference<Context>> contextRefProvider;
    private Provider<ActivityPermissionHelper> activityPermissionHelperProvider;
    private Provider<NotificationPermissionHelper> notificationPermissionHelperProvider;
    private Provider<LoginPresenter> presenterProvider;
    /**
     * Supplies the session, the API, the push token and the cookie store.
     */
    private final AppComponentImpl component;

    /**
     * Wires the login graph in dependency order.
     */
    private void initialize(LoginActivity activity) {
      // The URL transformer takes no inputs and is memoized.
      urlTransformerProvider = DoubleCheck.provider(LoginApiFactory.create());
      // The model signs in with the URL transformer, the session store, the API and the push token
      // provider.
      modelProvider = DoubleCheck.provider(LoginFlowFactory.create(urlTransformerProvider,
              component.tokenManagerProvider, component.ixnoniaApiProvider, component.pushTokenProvider));
      // The same activity is wrapped twice, as BaseActivity and as Activity.
      baseActivityProvider = InstanceFactory.create(activity);
      // The view is built on the activity and the shared color and drawable helpers.
      viewProvider = DoubleCheck.provider(LoginSessionFactory.create(baseActivityProvider,
              component.colorResolverProvider, component.drawableUtilsProvider));
      activityProvider = InstanceFactory.create(activity);
      // The navigator is bound to this activity.
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // The weak reference is made from the BaseActivity wrapper, which holds the same activity.
      contextRefProvider = DoubleCheck.provider(() -> new WeakReference<>(baseActivityProvider.get()));
      // One ActivityPermissionHelper for this login screen.
      activityPermissionHelperProvider = DoubleCheck.provider(ActivityOwnedFactory.create(activityProvider));
      // Not memoized; the presenter's factory receives it.
      notificationPermissionHelperProvider = ContextReferenceFactory.create(contextRefProvider,
              component.permissionCheckerProvider, activityPermissionHelperProvider);
      // The presenter adds the auth cookie store and the notification permission helper to the
      // model, the view and the navigator.
      presenterProvider = DoubleCheck.provider(LoginViewModelFactory.create(modelProvider, viewProvider,
              navigatorProvider, component.authCookieStoreProvider, notificationPermissionHelperProvider));
    }

    @Override
    public void inject(LoginActivity activity) {
      // The notification permission source is set first, then the presenter as the view model.
      BaseActivityMembersInjector.injectSource(activity, component.notificationPermissionSourceProvider.get());
      LoginActivityMembersInjector.injectViewModel(activity, presenterProvider.get());
    }

    private LoginSubcomponentImpl(AppComponentImpl component, LoginActivity activity) {
      this.component = component;
      initialize(activity);
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class RouteDetailActivitySubcomponentFactory implements AndroidInjector.Factory<RouteDetailActivity> {
    private final AppComponentImpl component;

    private RouteDetailActivitySubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<RouteDetailActivity> create(RouteDetailActivity activity) {
      // A null activity fails here.
      Preconditions.checkNotNull(activity);
      return new RouteDetailActivitySubcomponent(component, activity);
    }
  }

  /**
   * Object graph for one RouteDetailActivity. The route, its selected stop and what is loaded for
   * them (route detail, arrivals, alerts, vehicles) are the screen's own: RouteStateTracker loads
   * only the first route id it is given, so the app-wide sources would keep showing the first
   * route opened.
   */
  public static final class RouteDetailActivitySubcomponent implements AndroidInjector<RouteDetailActivity> {
    private final AppComponentImpl component;
    /**
     * Used for the navigator. The view receives the activity itself through a lambda.
     */
    private Provider<Activity> activityProvider;
    private Provider<Resources> resourcesProvider;
    private Provider<Lifecycle> lifecycleProvider;
    private Provider<Navigator> navigatorProvider;
    /**
     * This screen's own route id source. The favorite button and the model read it, not the
     * component's.
     */
    private Provider<SelectedRouteIdSource> selectedRouteIdSourceProvider;
    /**
     * This screen's own stop selection. The sources, markers, model and stop card all read it.
     */
    private Provider<StopSelectionSource> stopSelectionSourceProvider;
    private Provider<RouteStateTracker> routeStateTrackerProvider;
    private Provider<ArrivalsSource> arrivalsSourceProvider;
    private Provider<RouteAlertsSource> routeAlertsSourceProvider;
    private Provider<RouteVehicleStatusRepository> vehicleStatusRepositoryProvider;
    private Provider<VehicleMarkerFactory> vehicleMarkerFactoryProvider;
    private Provider<RouteDetailPresenter2> transformerProvider;
    private Provider<RouteDetailViewModel3> stateSourceProvider;
    private Provider<RouteDetailModel> modelProvider;
    private Provider<StopMarkerIconCache> stopMarkerIconCacheProvider;
    private Provider<StopMarkersPresenter> stopMarkersPresenterProvider;
    private Provider<ComposedService> serviceAlertCheetoPresenterProvider;
    private Provider<StopInfoPresenter> stopInfoPresenterProvider;
    private Provider<RouteDetailView> viewProvider;
    private Provider<RouteDetailPresenter> presenterProvider;

    /**
     * Wiring runs at create; objects are built at inject.
     */
    private RouteDetailActivitySubcomponent(AppComponentImpl component, RouteDetailActivity activity) {
      this.component = component;
      initialize(activity);
    }

    /**
     * Wires the screen-local sources first, then the markers, the alert badge, the stop card, the
     * view and the presenter.
     */
    private void initialize(RouteDetailActivity activity) {
      // The activity wrapper is used only by the navigator's factory.
      activityProvider = InstanceFactory.create(activity);
      // Method references, not memoized: each get reads the activity's current Resources, and the
      // lifecycle provider below likewise reads its Lifecycle.
      resourcesProvider = activity::getResources;
      lifecycleProvider = activity::getLifecycle;
      // The navigator is memoized and bound to this activity.
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // New per screen, unlike the component's selection sources. Every source below is built on
      // these, so two route screens never share a selection.
      selectedRouteIdSourceProvider = DoubleCheck.provider(SelectedRouteIdSource::new);
      stopSelectionSourceProvider = DoubleCheck.provider(StopSelectionSource::new);
      // Built on this screen's route id source, with the app's Hermes API and logger.
      routeStateTrackerProvider = DoubleCheck.provider(() -> new RouteStateTracker(selectedRouteIdSourceProvider.get(),
              component.hermesApiProvider.get(), component.analyticsEventLoggerProvider.get()));
      // Arrivals for this screen's selection and tracker, on the computation scheduler.
      arrivalsSourceProvider = DoubleCheck.provider(() -> new ArrivalsSource(component.hermesApiProvider.get(),
              stopSelectionSourceProvider.get(), routeStateTrackerProvider.get(), component.computationSchedulerProvider.get()));
      // Alerts follow this screen's tracker and stop selection, on the IO scheduler.
      routeAlertsSourceProvider = DoubleCheck.provider(() -> new RouteAlertsSource(routeStateTrackerProvider.get(),
              stopSelectionSourceProvider.get(), component.ioSchedulerProvider.get(), component.hermesApiProvider.get()));
      // A new VehicleStatusMapper is built inline, once, because the repository is memoized.
      vehicleStatusRepositoryProvider = DoubleCheck.provider(() -> new RouteVehicleStatusRepository(component.hermesApiProvider.get(),
              routeStateTrackerProvider.get(), new VehicleStatusMapper(), component.computationSchedulerProvider.get(),
              component.colorResolverProvider.get(), component.remoteConfigFlagsProvider.get()));
      // The vehicle marker factory is built from the color resolver and the drawable helper, once
      // per screen.
      vehicleMarkerFactoryProvider = DoubleCheck.provider(ProviderPairFactory.create(component.colorResolverProvider, component.drawableUtilsProvider));
      // The transformer takes the nearby stop calculator, the marker factory, the color and
      // drawable helpers, the Resources, the path decoder and the formatter.
      transformerProvider = DoubleCheck.provider(RouteDetailStoreFactory.create(component.nearbyStopCalculatorProvider,
              vehicleMarkerFactoryProvider, component.colorResolverProvider, component.drawableUtilsProvider,
              resourcesProvider, component.pathDecoderProvider, component.localizedFormatterProvider));
      // The state source combines this screen's selection, tracker, alerts and arrivals with the
      // app's current location and logger.
      stateSourceProvider = DoubleCheck.provider(RouteDetailLoaderFactory.create(stopSelectionSourceProvider,
              component.currentLocationSourceProvider, routeStateTrackerProvider, routeAlertsSourceProvider,
              arrivalsSourceProvider, component.analyticsEventLoggerProvider));
      // The model sees both selection sources directly as well as through the state source, and it
      // adds vehicle statuses.
      modelProvider = DoubleCheck.provider(RouteDetailRepositoryFactory.create(transformerProvider, stateSourceProvider,
              stopSelectionSourceProvider, selectedRouteIdSourceProvider, component.colorResolverProvider,
              vehicleStatusRepositoryProvider));
      // One stop marker icon cache, shared by the marker tile provider and the controller.
      stopMarkerIconCacheProvider = DoubleCheck.provider(DelegateFactory.create(component.drawableUtilsProvider));
      // Built directly. The markers model reads this screen's stop selection, and the controller
      // draws through a tile provider on the activity; both get one icon cache, because the
      // memoized cache provider returns the same object on each get.
      stopMarkersPresenterProvider = DoubleCheck.provider(() -> new StopMarkersPresenter(
              new StopMarkersModel(stopSelectionSourceProvider.get(), component.distanceCalculatorProvider.get(), resourcesProvider.get()),
              new StopMarkerController(new StopMarkerTileProvider(activity, stopMarkerIconCacheProvider.get()), stopMarkerIconCacheProvider.get()),
              component.ioSchedulerProvider.get()));
      // The route's own alert badge presenter, memoized. The view gets this one.
      serviceAlertCheetoPresenterProvider = DoubleCheck.provider(() -> new ComposedService(
              new ServiceAlertCheetoModel(routeAlertsSourceProvider.get(), component.localizedFormatterProvider.get(), component.colorResolverProvider.get()),
              component.ioSchedulerProvider.get(), navigatorProvider.get()));
      // Must run before viewProvider is assigned. It sets stopInfoPresenterProvider, which the
      // view's factory receives as a value on the next line; called later, the factory would get
      // null.
      initializeStopCard(activity);
      // () -> activity provides the activity itself, while MarkerAnimator::new builds a new
      // animator on each get.
      viewProvider = DoubleCheck.provider(RouteDetailControllerFactory.create(() -> activity, component.drawableUtilsProvider,
              MarkerAnimator::new, stopInfoPresenterProvider, stopMarkersPresenterProvider, serviceAlertCheetoPresenterProvider,
              RouteDetailHelperFactory.getInstance(), lifecycleProvider));
      // The presenter combines the model, the view and the navigator with the IO scheduler, the
      // lifecycle and the logger.
      presenterProvider = DoubleCheck.provider(RouteDetailStateFactory.create(modelProvider, viewProvider,
              navigatorProvider, component.ioSchedulerProvider, lifecycleProvider, component.analyticsEventLoggerProvider));
    }

    /**
     * The sheet's stop card, over this screen's selected stop, route, arrivals and vehicles: its
     * state (StopInfoViewModel2), values (StopInfoPresenter2), model, view and presenter, with the
     * favorite button, the route's service-alert badge and the arrival-notification dialogs.
     */
    private void initializeStopCard(RouteDetailActivity activity) {
      // A weak reference to the activity, memoized, so the permission helper chain shares one
      // reference.
      Provider<WeakReference<Context>> contextRefProvider = DoubleCheck.provider(() -> new WeakReference<>(activity));
      // An ActivityPermissionHelper built directly on this activity and local to the stop card. It
      // is passed both to the notification permission helper and to the card's state.
      Provider<ActivityPermissionHelper> activityPermissionHelperProvider = DoubleCheck.provider(() -> new ActivityPermissionHelper(activity));
      // Combines a source of raw stop data, built on this screen's arrivals, selection, tracker
      // and vehicles, with a formatter built on the activity's Resources, plus the app's stores
      // and permission helpers. The two inner providers are memoized inline, so each exists once
      // for this card.
      Provider<com.ixnonia.android.rider.stopinfo.StopInfoViewModel> stopInfoViewModelProvider = DoubleCheck.provider(StopInfoStateFactory.create(
              DoubleCheck.provider(StopInfoSourceFactory.create(arrivalsSourceProvider, component.currentLocationSourceProvider,
                      stopSelectionSourceProvider, routeStateTrackerProvider, component.stopArrivalNotificationStoreProvider,
                      vehicleStatusRepositoryProvider)),
              DoubleCheck.provider(StopInfoDataFactory.create(component.localizedFormatterProvider, resourcesProvider,
                      component.distanceCalculatorProvider, component.colorResolverProvider,
                      PairFactory.create(component.colorResolverProvider, component.localizedFormatterProvider))),
              component.stopArrivalNotificationStoreProvider, component.favoritedStopsDaoProvider, component.preferencesRepositoryProvider,
              component.notificationPermissionSourceProvider,
              ContextReferenceFactory.create(contextRefProvider, component.permissionCheckerProvider, activityPermissionHelperProvider),
              activityPermissionHelperProvider, component.analyticsEventLoggerProvider));
      // Not memoized: each get builds a new FavoriteButtonPresenter and model over this screen's
      // route and stop selection and the app's DAOs.
      Provider<FavoriteButtonPresenter> favoriteButtonPresenterProvider = () -> new FavoriteButtonPresenter(new FavoriteButtonModel(
              selectedRouteIdSourceProvider.get(), stopSelectionSourceProvider.get(), component.favoritedStopsDaoProvider.get(),
              component.routePreferencesDaoProvider.get(), component.ioSchedulerProvider.get(), component.localizedFormatterProvider.get()));
      // The card presenter combines the state, a resource formatter, a badge, the favorite button,
      // the scheduler, the navigator, the notification dialogs built on the weak context, and the
      // logger.
      stopInfoPresenterProvider = DoubleCheck.provider(StopInfoViewModelFactory.create(stopInfoViewModelProvider,
              StopInfoRepositoryFactory.create(StopInfoResourcesFactory.create(resourcesProvider), component.localizedFormatterProvider),
              // The card's own badge presenter: the view binds the other one to the route's cheeto.
              () -> new ComposedService(new ServiceAlertCheetoModel(routeAlertsSourceProvider.get(),
                      component.localizedFormatterProvider.get(), component.colorResolverProvider.get()),
                      component.ioSchedulerProvider.get(), navigatorProvider.get()),
              favoriteButtonPresenterProvider, component.ioSchedulerProvider, navigatorProvider,
              DoubleCheck.provider(com.ixnonia.android.rider.util.WeakContextFactory.create(contextRefProvider, component.localizedFormatterProvider,
                      navigatorProvider, component.preferencesRepositoryProvider)),
              component.analyticsEventLoggerProvider));
    }

    @Override
    public void inject(RouteDetailActivity activity) {
      // Builds a members injector on each call. It sets the notification permission source and the
      // presenter; getting the presenter builds this screen's graph the first time.
      RouteDetailActivityMembersInjector.create(component.notificationPermissionSourceProvider, presenterProvider).injectMembers(activity);
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class RideHistorySubcomponentFactory implements AndroidInjector.Factory<RideHistoryActivity> {
    private final AppComponentImpl component;

    private RideHistorySubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<RideHistoryActivity> create(RideHistoryActivity activity) {
      // A null activity fails here.
      Preconditions.checkNotNull(activity);
      return new RideHistorySubcomponentImpl(component, activity);
    }
  }

  /**
   * Wires one RideHistoryActivity: the reducer loads the rider's rides from the Ixnonia API with
   * the app's token; model, view and presenter live as long as the activity.
   */
  public static final class RideHistorySubcomponentImpl implements AndroidInjector<RideHistoryActivity> {
    private final AppComponentImpl component;
    private Provider<RideHistoryReducer> reducerProvider;
    /**
     * Fully qualified, because the ride history card package has classes with the same simple
     * names imported above.
     */
    private Provider<com.ixnonia.android.rider.ridehistory.RideHistoryModel> modelProvider;
    private Provider<BaseActivity> baseActivityProvider;
    private Provider<RideHistoryAdapter> adapterProvider;
    private Provider<RideHistoryView> viewProvider;
    private Provider<Activity> activityProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<com.ixnonia.android.rider.ridehistory.RideHistoryPresenter> presenterProvider;

    private RideHistorySubcomponentImpl(AppComponentImpl component, RideHistoryActivity activity) {
      this.component = component;
      initialize(activity);
    }

    /**
     * Wires the ride history graph in dependency order.
     */
    private void initialize(RideHistoryActivity activity) {
      // The reducer loads rides through the API with the session and formats them with the shared
      // helpers.
      reducerProvider = DoubleCheck.provider(HistoryRepositoryFactory.create(component.ixnoniaApiProvider,
              component.tokenManagerProvider, component.localizedFormatterProvider, component.colorResolverProvider));
      // The model wraps the reducer.
      modelProvider = DoubleCheck.provider(DependencyFactory.create(reducerProvider));
      baseActivityProvider = InstanceFactory.create(activity);
      // The adapter takes no inputs.
      adapterProvider = DoubleCheck.provider(RideHistoryBuilderFactory.create());
      // The view is built on the activity, the adapter and the color and drawable helpers.
      viewProvider = DoubleCheck.provider(HistoryViewModelFactory.create(baseActivityProvider, adapterProvider,
              component.colorResolverProvider, component.drawableUtilsProvider));
      activityProvider = InstanceFactory.create(activity);
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // The presenter ties the model and the view to the navigator.
      presenterProvider = DoubleCheck.provider(HistoryPresenterFactory.create(modelProvider, viewProvider, navigatorProvider));
    }

    @Override
    public void inject(RideHistoryActivity activity) {
      // A members injector built per call sets the permission source and the presenter.
      RideHistoryActivityMembersInjector.create(component.notificationPermissionSourceProvider, presenterProvider)
              .injectMembers(activity);
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class FeedbackActivitySubcomponentFactory implements AndroidInjector.Factory<FeedbackActivity> {
    private final AppComponentImpl component;

    private FeedbackActivitySubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<FeedbackActivity> create(FeedbackActivity activity) {
      // A null activity fails here.
      Preconditions.checkNotNull(activity);
      return new FeedbackSubcomponentImpl(component, activity);
    }
  }

  /**
   * Wires one FeedbackActivity: the store reduces the rider's agencies, their on-demand services
   * and the first location fix; the model adds the account from the Ixnonia API; view, navigator
   * and lifecycle come from the activity.
   */
  public static final class FeedbackSubcomponentImpl implements AndroidInjector<FeedbackActivity> {
    private final AppComponentImpl component;
    private Provider<FeedbackViewStateMapper> mapperProvider;
    private Provider<AgencyAndServiceOptionsSource> optionsSourceProvider;
    private Provider<FeedbackStore> storeProvider;
    /**
     * Fully qualified, because the Me card's FeedbackModel and FeedbackPresenter are imported
     * under these simple names.
     */
    private Provider<com.ixnonia.android.rider.feedback.FeedbackModel> modelProvider;
    private Provider<Activity> activityProvider;
    private Provider<FeedbackView> viewProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<InstabugUtils> instabugUtilsProvider;
    private Provider<Lifecycle> lifecycleProvider;
    private Provider<com.ixnonia.android.rider.feedback.FeedbackPresenter> presenterProvider;

    private FeedbackSubcomponentImpl(AppComponentImpl component, FeedbackActivity activity) {
      this.component = component;
      initialize(activity);
    }

    /**
     * Wires the feedback graph in dependency order.
     */
    private void initialize(FeedbackActivity activity) {
      // The mapper formats view state with the shared formatter.
      mapperProvider = DoubleCheck.provider(FeedbackModule_Factory.create(component.localizedFormatterProvider));
      // Options come from the enabled agencies and the on-demand services sources.
      optionsSourceProvider = DoubleCheck.provider(FeedbackSubmissionRepository_Factory.create(
              component.enabledAgenciesSourceProvider, component.onDemandServicesSourceProvider));
      // The store adds the current location to those options.
      storeProvider = DoubleCheck.provider(FeedbackRepository_Factory.create(optionsSourceProvider,
              component.currentLocationSourceProvider));
      // The model adds the API and the session to the mapper and the store.
      modelProvider = DoubleCheck.provider(FeedbackPresenter_Factory.create(mapperProvider, component.ixnoniaApiProvider,
              component.tokenManagerProvider, storeProvider));
      // Only an Activity wrapper; the view and the navigator both take it.
      activityProvider = InstanceFactory.create(activity);
      viewProvider = DoubleCheck.provider(FeedbackViewModelFactory_Factory.create(activityProvider,
              component.colorResolverProvider, component.drawableUtilsProvider));
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // Not memoized: each get creates a new helper.
      instabugUtilsProvider = InstabugUtils::new;
      // The Lifecycle is read now, at subcomponent creation, and wrapped as a fixed instance.
      lifecycleProvider = InstanceFactory.create(activity.getLifecycle());
      // The presenter observes that fixed lifecycle.
      presenterProvider = DoubleCheck.provider(FeedbackViewModel_Factory.create(modelProvider, viewProvider,
              navigatorProvider, instabugUtilsProvider, lifecycleProvider));
    }

    @Override
    public void inject(FeedbackActivity activity) {
      // Only the presenter is set; no notification permission source is injected for this
      // activity.
      FeedbackActivity_MembersInjector.injectFeedback(activity, presenterProvider.get());
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class FeedbackSubmissionActivitySubcomponentFactory implements AndroidInjector.Factory<FeedbackSubmissionActivity> {
    private final AppComponentImpl component;

    private FeedbackSubmissionActivitySubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<FeedbackSubmissionActivity> create(FeedbackSubmissionActivity activity) {
      Preconditions.checkNotNull(activity);
      // The activity is checked but not kept: nothing in this graph depends on it.
      return new FeedbackSubmissionSubcomponentImpl(component);
    }
  }

  /**
   * Wires one FeedbackSubmissionActivity: a Circuit whose presenter factory builds the submission
   * presenter for a FeedbackScreen (sending to the feedback service) and whose UI factory its
   * renderer.
   */
  public static final class FeedbackSubmissionSubcomponentImpl implements AndroidInjector<FeedbackSubmissionActivity> {
    /**
     * Used only to reach the feedback service provider.
     */
    private final AppComponentImpl component;
    private Provider<FeedbackSubmissionPresenter.PresenterFactory> presenterFactoryProvider;
    private Provider<FeedbackSubmissionPresenter.PresenterBinding> presenterBindingProvider;
    private Provider<FeedbackScreenBinding> uiBindingProvider;
    private Provider<Circuit> circuitProvider;

    private FeedbackSubmissionSubcomponentImpl(AppComponentImpl component) {
      this.component = component;
      initialize();
    }

    /**
     * Wires the Circuit's two bindings.
     */
    private void initialize() {
      // The module's factory takes the feedback service provider, and the Impl wraps it as the
      // presenter factory type that the binding needs. Neither is memoized.
      presenterFactoryProvider = FeedbackSubmissionModule_Factory_Impl.create(
              FeedbackSubmissionModule_Factory.create(component.salesforceServiceProvider));
      // The presenter binding wraps that presenter factory.
      presenterBindingProvider = FeedbackSubmissionPresenter_Factory.create(presenterFactoryProvider);
      // The UI binding takes no inputs.
      uiBindingProvider = FeedbackSubmissionViewModel_Factory.create();
      // Memoized: one Circuit per subcomponent, built on first get from one presenter binding and
      // one UI binding.
      circuitProvider = DoubleCheck.provider(() -> new Circuit.Builder()
              .addPresenterFactory(presenterBindingProvider.get())
              .addUiFactory(uiBindingProvider.get())
              .build());
    }

    @Override
    public void inject(FeedbackSubmissionActivity activity) {
      // Despite the method name, the activity receives the whole Circuit, not a presenter.
      FeedbackSubmissionActivity_MembersInjector.injectPresenter(activity, circuitProvider.get());
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class RideConfigSubcomponentFactory implements AndroidInjector.Factory<RideConfigActivity> {
    private final AppComponentImpl component;

    private RideConfigSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<RideConfigActivity> create(RideConfigActivity activity) {
      // A null activity fails here.
      Preconditions.checkNotNull(activity);
      return new RideConfigSubcomponentImpl(component, activity);
    }
  }

  /**
   * Wires one RideConfigActivity: the interactor reads the service, its agency, stops, regions and
   * the ride estimate through the app's sources and the Ixnonia API; the state holder, view,
   * dialogs, pickup-time picker and presenter live as long as the activity. Stripe's card tokens
   * (the booking's payment) go through the stand-in of stubs/, which declines.
   */
  public static final class RideConfigSubcomponentImpl implements AndroidInjector<RideConfigActivity> {
    private final AppComponentImpl component;
    private Provider<BaseActivity> baseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<Resources> resourcesProvider;
    private Provider<WeakReference<Context>> contextRefProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<StopMarkerIconCache> stopMarkerIconCacheProvider;
    /**
     * Memoized per activity; only the interactor receives it.
     */
    private Provider<CardTokenizer> cardTokenizerProvider;
    private Provider<RideConfigInteractor> interactorProvider;
    private Provider<RideConfigStateHolder> stateHolderProvider;
    private Provider<RideConfigView> viewProvider;
    private Provider<OnDemandDialogs> onDemandDialogsProvider;
    private Provider<DatetimePickerHelper> datetimePickerHelperProvider;
    private Provider<RideConfigPresenter> presenterProvider;

    private RideConfigSubcomponentImpl(AppComponentImpl component, RideConfigActivity activity) {
      this.component = component;
      initialize(activity);
    }

    /**
     * Wires the ride config graph in dependency order.
     */
    private void initialize(RideConfigActivity activity) {
      baseActivityProvider = InstanceFactory.create(activity);
      activityProvider = InstanceFactory.create(activity);
      // Not memoized: each get reads the activity's Resources.
      resourcesProvider = activity::getResources;
      // The dialogs and the time picker share this one weak reference.
      contextRefProvider = DoubleCheck.provider(() -> new WeakReference<>(activity));
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // One icon cache, for the interactor's stop markers.
      stopMarkerIconCacheProvider = DoubleCheck.provider(DelegateFactory.create(component.drawableUtilsProvider));
      // Each argument of the tokenizer's factory constructs a Stripe client on this activity when
      // read; the tokenizer itself is memoized.
      cardTokenizerProvider = DoubleCheck.provider(DualArgFactory.create(() -> new Stripe(activity, ""), () -> new Stripe(activity, "")));
      // The interactor takes 22 providers in its factory's order, covering location, the service
      // and region caches, the booked rides DAO, preferences, the API and its error converter, the
      // tokenizer, the map and format helpers, geocoding, place search, the session, the push
      // token, time and the logger.
      interactorProvider = DoubleCheck.provider(RideConfigStateFactory.create(resourcesProvider,
              component.currentLocationSourceProvider, component.onDemandServiceCacheProvider,
              component.bookedOnDemandRidesDaoProvider, component.preferencesRepositoryProvider, component.ixnoniaApiProvider,
              component.agencyAddressCacheProvider, component.regionsCacheProvider, cardTokenizerProvider,
              component.apiErrorConverterProvider, component.localizedFormatterProvider, component.colorResolverProvider,
              component.drawableUtilsProvider, component.mapBoundsCalculatorProvider, stopMarkerIconCacheProvider,
              component.mapOverlayBuilderProvider, component.reverseGeocoderProvider, component.placesSearchRepositoryProvider,
              component.tokenManagerProvider, component.pushTokenProvider, component.timeHelperProvider,
              component.analyticsEventLoggerProvider));
      // The state holder wraps the interactor, and uses the platform Geocoder directly alongside
      // the location, preferences, time and format helpers.
      stateHolderProvider = DoubleCheck.provider(RideConfigGeocoderFactory.create(component.preferencesRepositoryProvider,
              interactorProvider, component.currentLocationSourceProvider, component.geocoderProvider,
              component.ioSchedulerProvider, component.timeHelperProvider, component.localizedFormatterProvider));
      // The view is built on the activity and the color and drawable helpers.
      viewProvider = DoubleCheck.provider(RideConfigViewModelFactory.create(baseActivityProvider,
              component.colorResolverProvider, component.drawableUtilsProvider));
      // The dialogs are built on the weak reference, the formatter and the navigator.
      onDemandDialogsProvider = DoubleCheck.provider(OnDemandRideStateFactory.create(contextRefProvider,
              component.localizedFormatterProvider, navigatorProvider));
      // The pickup time picker is made from the same weak reference, once.
      datetimePickerHelperProvider = DoubleCheck.provider(() -> new DatetimePickerHelper(contextRefProvider.get()));
      // The presenter combines the state holder, the view, the scheduler, the navigator, the
      // dialogs, the picker and the logger.
      presenterProvider = DoubleCheck.provider(RideConfigPresenterFactory.create(stateHolderProvider, viewProvider,
              component.ioSchedulerProvider, navigatorProvider, onDemandDialogsProvider, datetimePickerHelperProvider,
              component.analyticsEventLoggerProvider));
    }

    @Override
    public void inject(RideConfigActivity activity) {
      // A members injector built per call sets the permission source and the presenter.
      RideConfigActivityInjector.create(component.notificationPermissionSourceProvider, presenterProvider)
              .injectMembers(activity);
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class PudoSearchSubcomponentFactory implements AndroidInjector.Factory<PudoSearchActivity> {
    private final AppComponentImpl component;

    private PudoSearchSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<PudoSearchActivity> create(PudoSearchActivity activity) {
      // A null activity fails here.
      Preconditions.checkNotNull(activity);
      return new PudoSearchSubcomponentImpl(component, activity);
    }
  }

  /**
   * Wires one PudoSearchActivity: its own fetchers (places, agency stops, recents), the model that
   * builds the rows, the search view, adapter and presenter.
   */
  public static final class PudoSearchSubcomponentImpl implements AndroidInjector<PudoSearchActivity> {
    private final AppComponentImpl component;
    private Provider<FetcherFactory> fetcherFactoryProvider;
    private Provider<BaseActivity> baseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<Resources> resourcesProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<PudoSearchViewModel> modelProvider;
    private Provider<PudoSearchView> viewProvider;
    private Provider<SearchAdapter> searchAdapterProvider;
    private Provider<PudoSearchPresenter> presenterProvider;

    private PudoSearchSubcomponentImpl(AppComponentImpl component, PudoSearchActivity activity) {
      this.component = component;
      initialize(activity);
    }

    /**
     * Wires the pickup and drop-off search graph in dependency order.
     */
    private void initialize(PudoSearchActivity activity) {
      // Same fetcher wiring as the dashboard's search tab, but a separate memoized FetcherFactory
      // for this activity.
      fetcherFactoryProvider = DoubleCheck.provider(FetcherFactory2.newInstance(component.locationBiasSourceProvider,
              component.transitDataSourceProvider, component.currentLocationSourceProvider, component.nearbyStopsSourceProvider,
              component.agencySourceProvider, component.onDemandServiceCacheProvider, component.agencyAddressCacheProvider,
              component.recentSearchPlacesDaoProvider, component.recentSearchAgencyAddressesDaoProvider,
              component.placesSearchRepositoryProvider, component.ixnoniaApiProvider, component.localizedFormatterProvider,
              component.colorResolverProvider, component.computationSchedulerProvider));
      baseActivityProvider = InstanceFactory.create(activity);
      activityProvider = InstanceFactory.create(activity);
      // Not memoized: each get reads the activity's Resources.
      resourcesProvider = activity::getResources;
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // The model builds rows from the fetchers, the recent agency addresses and the shared
      // helpers.
      modelProvider = DoubleCheck.provider(PudoSearchPresenterFactory.create(fetcherFactoryProvider,
              component.recentSearchAgencyAddressesDaoProvider, component.colorResolverProvider,
              component.localizedFormatterProvider, component.drawableUtilsProvider, resourcesProvider));
      // The view is built on the activity and the color and drawable helpers.
      viewProvider = DoubleCheck.provider(PudoSearchHelperFactory.create(baseActivityProvider,
              component.colorResolverProvider, component.drawableUtilsProvider));
      // One adapter from a factory with no inputs; the presenter receives it.
      searchAdapterProvider = DoubleCheck.provider(SearchAdapterFactory.getInstance());
      // The presenter saves picked stops as recents (a blocking database write) on the IO scheduler.
      presenterProvider = DoubleCheck.provider(PudoSearchControllerFactory.create(modelProvider, viewProvider,
              navigatorProvider, component.placesSearchRepositoryProvider, searchAdapterProvider,
              component.ioSchedulerProvider, component.analyticsEventLoggerProvider));
    }

    @Override
    public void inject(PudoSearchActivity activity) {
      // A members injector built per call sets the permission source and the presenter.
      PudoSearchActivityInjector.create(component.notificationPermissionSourceProvider, presenterProvider)
              .injectMembers(activity);
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class AgencyPreferencesSubcomponentFactory implements AndroidInjector.Factory<AgencyPreferencesActivity> {
    private final AppComponentImpl component;

    private AgencyPreferencesSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<AgencyPreferencesActivity> create(AgencyPreferencesActivity activity) {
      // A null activity fails here.
      Preconditions.checkNotNull(activity);
      return new AgencyPreferencesSubcomponentImpl(component, activity);
    }
  }

  /**
   * Wires one AgencyPreferencesActivity: the model sections the app's agency preferences; a row's
   * tap goes through the navigator to the agency's detail.
   */
  /**
   * Wires one AgencyPreferencesActivity: the model sections the app's agency preferences; a row's
   * tap goes through the navigator to the agency's detail.
   */
  public static final class AgencyPreferencesSubcomponentImpl implements AndroidInjector<AgencyPreferencesActivity> {
    private final AppComponentImpl component;
    private Provider<AgencyPreferencesModel> modelProvider;
    private Provider<BaseActivity> baseActivityProvider;
    private Provider<AgencyPreferencesView> viewProvider;
    private Provider<Activity> activityProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<AgencyPreferencesAdapter> adapterProvider;
    private Provider<AgencyPreferencesPresenter> presenterProvider;

    private AgencyPreferencesSubcomponentImpl(AppComponentImpl component, AgencyPreferencesActivity activity) {
      this.component = component;
      initialize(activity);
    }

    /**
     * Wires the agency preferences graph in dependency order.
     */
    private void initialize(AgencyPreferencesActivity activity) {
      // Fully qualified, because ModelFactory, ControllerFactory, NoArgFactory and
      // PresenterFactory have namesakes elsewhere, such as the ride detail PresenterFactory
      // imported above.
      modelProvider = DoubleCheck.provider(com.ixnonia.android.rider.agencypreferences.ModelFactory.create(
              component.agencySourceProvider, component.colorResolverProvider, component.localizedFormatterProvider));
      baseActivityProvider = InstanceFactory.create(activity);
      // The view is built on the activity and the drawable and color helpers.
      viewProvider = DoubleCheck.provider(com.ixnonia.android.rider.agencypreferences.ControllerFactory.create(
              baseActivityProvider, component.drawableUtilsProvider, component.colorResolverProvider));
      activityProvider = InstanceFactory.create(activity);
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // One adapter: the presenter hands it to the view and reads its row taps.
      adapterProvider = DoubleCheck.provider(com.ixnonia.android.rider.agencypreferences.NoArgFactory.create());
      // The presenter combines the model, the view, the navigator, the adapter and the IO
      // scheduler.
      presenterProvider = DoubleCheck.provider(com.ixnonia.android.rider.agencypreferences.PresenterFactory.create(
              modelProvider, viewProvider, navigatorProvider, adapterProvider, component.ioSchedulerProvider));
    }

    @Override
    public void inject(AgencyPreferencesActivity activity) {
      // A members injector built per call sets the permission source and the presenter.
      AgencyPreferencesMembersInjector.create(component.notificationPermissionSourceProvider, presenterProvider)
              .injectMembers(activity);
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class AgencyPreferenceDetailSubcomponentFactory implements AndroidInjector.Factory<AgencyPreferenceDetailActivity> {
    private final AppComponentImpl component;

    private AgencyPreferenceDetailSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<AgencyPreferenceDetailActivity> create(AgencyPreferenceDetailActivity activity) {
      // A null activity fails here.
      Preconditions.checkNotNull(activity);
      return new AgencyPreferenceDetailSubcomponentImpl(component, activity);
    }
  }

  /**
   * Wires one AgencyPreferenceDetailActivity. The model and the state source share the app's
   * agency name source; the view and the controller share the one model.
   */
  /**
   * Wires one AgencyPreferenceDetailActivity. The model and the state source share the app's
   * agency name source; the view and the controller share the one model.
   */
  public static final class AgencyPreferenceDetailSubcomponentImpl implements AndroidInjector<AgencyPreferenceDetailActivity> {
    private final AppComponentImpl component;
    private Provider<AgencyPreferenceDetailMapper> mapperProvider;
    private Provider<AgencyPreferenceDetailViewModel2> stateSourceProvider;
    private Provider<AgencyPreferenceDetailViewModel> modelProvider;
    private Provider<Activity> activityProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<AgencyPreferenceDetailView> viewProvider;
    private Provider<Lifecycle> lifecycleProvider;
    private Provider<AgencyPreferenceDetailController> controllerProvider;

    private AgencyPreferenceDetailSubcomponentImpl(AppComponentImpl component, AgencyPreferenceDetailActivity activity) {
      this.component = component;
      initialize(activity);
    }

    /**
     * Wires the agency preference detail graph in dependency order.
     */
    private void initialize(AgencyPreferenceDetailActivity activity) {
      // The mapper formats with the shared formatter.
      mapperProvider = DoubleCheck.provider(AgencyPreferenceDetailRepositoryFactory.create(component.localizedFormatterProvider));
      // Receives the component's memoized agency name source, the same object the model gets
      // below.
      stateSourceProvider = DoubleCheck.provider(AgencyPreferenceDetailStateFactory.create(component.agencyNameSourceProvider,
              component.agencySourceProvider, component.ioSchedulerProvider, component.analyticsEventLoggerProvider));
      // The model combines the mapper, the state source and the name source.
      modelProvider = DoubleCheck.provider(AgencyPreferenceDetailStoreFactory.create(mapperProvider, stateSourceProvider,
              component.agencyNameSourceProvider));
      activityProvider = InstanceFactory.create(activity);
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // The view receives the model directly, besides the controller.
      viewProvider = DoubleCheck.provider(AgencyPreferenceDetailPresenterFactory.create(activityProvider, modelProvider));
      // Not memoized: each get reads the activity's Lifecycle.
      lifecycleProvider = activity::getLifecycle;
      // The controller combines the model, the navigator, the view, the IO scheduler and the
      // lifecycle.
      controllerProvider = DoubleCheck.provider(AgencyPreferenceDetailControllerFactory.create(modelProvider,
              navigatorProvider, viewProvider, component.ioSchedulerProvider, lifecycleProvider));
    }

    @Override
    public void inject(AgencyPreferenceDetailActivity activity) {
      // A members injector built per call sets the permission source and the controller.
      AgencyPreferenceDetailActivityMembersInjector.create(component.notificationPermissionSourceProvider, controllerProvider)
              .injectMembers(activity);
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class AgencyInfoSubcomponentFactory implements AndroidInjector.Factory<AgencyInfoActivity> {
    private final AppComponentImpl component;

    private AgencyInfoSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<AgencyInfoActivity> create(AgencyInfoActivity activity) {
      // A null activity fails here.
      Preconditions.checkNotNull(activity);
      return new AgencyInfoSubcomponentImpl(component, activity);
    }
  }

  /**
   * Wires one AgencyInfoActivity: the store reads the bundled asset through a weak reference to
   * the activity; only the presenter is injected (the activity is no BaseActivity).
   */
  /**
   * Wires one AgencyInfoActivity: the store reads the bundled asset through a weak reference to
   * the activity; only the presenter is injected (the activity is no BaseActivity).
   */
  public static final class AgencyInfoSubcomponentImpl implements AndroidInjector<AgencyInfoActivity> {
    private final AppComponentImpl component;
    private Provider<AgencyInfoFormatter> formatterProvider;
    private Provider<WeakReference<Context>> weakContextProvider;
    private Provider<AgencyInfoSource> sourceProvider;
    private Provider<AgencyInfoStore> storeProvider;
    private Provider<AgencyInfoModel> modelProvider;
    private Provider<Activity> activityProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<AgencyInfoView> viewProvider;
    private Provider<Lifecycle> lifecycleProvider;
    private Provider<AgencyInfoPresenter> presenterProvider;

    private AgencyInfoSubcomponentImpl(AppComponentImpl component, AgencyInfoActivity activity) {
      this.component = component;
      initialize(activity);
    }

    /**
     * Wires the agency info graph in dependency order.
     */
    private void initialize(AgencyInfoActivity activity) {
      // The formatter comes from a singleton factory instance and is memoized.
      formatterProvider = DoubleCheck.provider(AgencyInfoSingletonFactory.getInstance());
      weakContextProvider = DoubleCheck.provider(() -> new WeakReference<>(activity));
      // Not memoized. The store on the next line is memoized, so its factory reads this provider
      // when the store is first built.
      sourceProvider = WeakContextFactory.create(weakContextProvider);
      storeProvider = DoubleCheck.provider(WeakContextRepositoryFactory.create(sourceProvider));
      // The model combines the formatter, the store and the color resolver.
      modelProvider = DoubleCheck.provider(AgencyInfoModelFactory.create(formatterProvider, storeProvider,
              component.colorResolverProvider));
      activityProvider = InstanceFactory.create(activity);
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // The view is built on the activity and the drawable and color helpers.
      viewProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(activityProvider, component.drawableUtilsProvider,
              component.colorResolverProvider));
      lifecycleProvider = activity::getLifecycle;
      // The presenter combines the model, the navigator, the view, the IO scheduler and the
      // lifecycle.
      presenterProvider = DoubleCheck.provider(AgencyInfoViewModelFactory.create(modelProvider, navigatorProvider,
              viewProvider, component.ioSchedulerProvider, lifecycleProvider));
    }

    @Override
    public void inject(AgencyInfoActivity activity) {
      // Only the presenter is set, as the view model.
      AgencyInfoActivityMembersInjector.injectViewModel(activity, presenterProvider.get());
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class FirebaseNotificationServiceSubcomponentFactory implements AndroidInjector.Factory<FirebaseNotificationService> {
    private final AppComponentImpl component;

    private FirebaseNotificationServiceSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<FirebaseNotificationService> create(FirebaseNotificationService service) {
      Preconditions.checkNotNull(service);
      // The service is checked but not kept.
      return new FirebaseNotificationServiceSubcomponentImpl(component);
    }
  }

  /**
   * The messaging service has no providers of its own: each inject reads the app's one
   * notification handler.
   */
  /**
   * The messaging service has no providers of its own: each inject reads the app's one
   * notification handler.
   */
  public static final class FirebaseNotificationServiceSubcomponentImpl implements AndroidInjector<FirebaseNotificationService> {
    private final AppComponentImpl component;

    private FirebaseNotificationServiceSubcomponentImpl(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public void inject(FirebaseNotificationService service) {
      // Each inject reads the component's memoized handler, so every service instance gets the
      // same handler.
      FirebaseNotificationServiceMembersInjector.injectService(service, component.notificationHandlerProvider.get());
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class TripOptionsSubcomponentFactory implements AndroidInjector.Factory<TripOptionsActivity> {
    private final AppComponentImpl component;

    private TripOptionsSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<TripOptionsActivity> create(TripOptionsActivity activity) {
      // A null activity fails here.
      Preconditions.checkNotNull(activity);
      return new TripOptionsSubcomponentImpl(component, activity);
    }
  }

  /**
   * Object graph for one TripOptionsActivity: the screen's state store fetches the trip plans from
   * the Ixnonia API; each plan becomes a trip-option card, a transit one opening the in-trip screen
   * and an on-demand one opening ride config.
   */
  /**
   * Object graph for one TripOptionsActivity: the screen's state store fetches the trip plans from
   * the Ixnonia API; each plan becomes a trip-option card, a transit one opening the in-trip screen
   * and an on-demand one opening ride config.
   */
  public static final class TripOptionsSubcomponentImpl implements AndroidInjector<TripOptionsActivity> {
    private final AppComponentImpl component;
    private Provider<Activity> activityProvider;
    private Provider<BaseActivity> baseActivityProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<TripTimeCalculator> tripTimeCalculatorProvider;
    private Provider<TripPlanFormatter> tripPlanFormatterProvider;
    private Provider<TripOptionPresenterFactory> tripOptionPresenterFactoryProvider;
    /**
     * Fully qualified, because the on-demand trip option classes share simple names with the
     * transit ones imported above, such as TripOptionPresenterFactory.
     */
    private Provider<com.ixnonia.android.rider.card.ondemandtripoption.OnDemandTripOptionCardFactory> onDemandCardFactoryProvider;
    private Provider<TripOptionsPresenter2> storeProvider;
    private Provider<TripOptionsModel> modelProvider;
    private Provider<TripOptionsView> viewProvider;
    private Provider<TripOptionsAdapter> adapterProvider;
    private Provider<DateTimePickerHelper> dateTimePickerProvider;
    private Provider<ErrorDialogPresenter> errorDialogProvider;
    private Provider<TripOptionsPresenter> presenterProvider;

    private TripOptionsSubcomponentImpl(AppComponentImpl component, TripOptionsActivity activity) {
      this.component = component;
      initialize(activity);
    }

    /**
     * Wires the trip options graph in dependency order.
     */
    private void initialize(TripOptionsActivity activity) {
      activityProvider = InstanceFactory.create(activity);
      baseActivityProvider = InstanceFactory.create(activity);
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // The trip time calculator comes from a factory with no inputs; the formatter and the store
      // share it.
      tripTimeCalculatorProvider = DoubleCheck.provider(NoArgSingletonFactoryTwo.create());
      // The formatter combines the shared formatter, the calculator, the time helper and the color
      // resolver.
      tripPlanFormatterProvider = DoubleCheck.provider(TransitTripOptionModelFactory.create(component.localizedFormatterProvider,
              tripTimeCalculatorProvider, component.timeHelperProvider, component.colorResolverProvider));
      // Transit cards are built on the formatter and open screens through the navigator.
      tripOptionPresenterFactoryProvider = DoubleCheck.provider(TransitTripOptionPresenterFactory.create(tripPlanFormatterProvider, navigatorProvider));
      // The on-demand card model provider is memoized inline and passed only here.
      onDemandCardFactoryProvider = DoubleCheck.provider(com.ixnonia.android.rider.card.ondemandtripoption.TripOptionPresenterFactory.create(
              DoubleCheck.provider(com.ixnonia.android.rider.card.ondemandtripoption.TripOptionModelFactory.create(
                      component.colorResolverProvider, component.localizedFormatterProvider)), navigatorProvider));
      // The store takes nine providers: the API, location, the scheduler, place search, the
      // formatter, the reverse geocoder, the calculator and the two card factories.
      storeProvider = DoubleCheck.provider(TripOptionsStoreFactory.create(component.ixnoniaApiProvider,
              component.currentLocationSourceProvider, component.ioSchedulerProvider, component.placesSearchRepositoryProvider,
              component.localizedFormatterProvider, component.reverseGeocoderProvider, tripTimeCalculatorProvider,
              onDemandCardFactoryProvider, tripOptionPresenterFactoryProvider));
      // The model wraps the store.
      modelProvider = DoubleCheck.provider(TripOptionsStateFactory.create(storeProvider));
      // The view is built on the activity and the color and drawable helpers.
      viewProvider = DoubleCheck.provider(TripOptionsRepositoryFactory.create(baseActivityProvider, component.colorResolverProvider,
              component.drawableUtilsProvider));
      // activity::getResources is an unmemoized provider; the adapter built from it is memoized.
      adapterProvider = DoubleCheck.provider(TripOptionsResourcesFactory.create(activity::getResources));
      // DateTimePickerHelper is a different class from the DatetimePickerHelper that ride config
      // uses; this one takes the activity itself rather than a weak reference.
      dateTimePickerProvider = DoubleCheck.provider(() -> new DateTimePickerHelper(activity));
      // The weak-reference lambda is not memoized, but the error dialog presenter is, so its
      // factory runs once.
      errorDialogProvider = DoubleCheck.provider(WeakContextCallbackFactory.create(() -> new WeakReference<>(activity),
              component.apiErrorConverterProvider));
      // The presenter combines the model, the view, the navigator, the adapter, the picker and the
      // error dialogs.
      presenterProvider = DoubleCheck.provider(TripOptionsPresenterFactory.create(modelProvider, viewProvider, navigatorProvider,
              adapterProvider, dateTimePickerProvider, errorDialogProvider));
    }

    @Override
    public void inject(TripOptionsActivity activity) {
      // A members injector built per call sets the permission source and the presenter.
      TripOptionsActivityMembersInjector.create(component.notificationPermissionSourceProvider, presenterProvider)
              .injectMembers(activity);
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class InTripSubcomponentFactory implements AndroidInjector.Factory<InTripActivity> {
    private final AppComponentImpl component;

    private InTripSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<InTripActivity> create(InTripActivity activity) {
      // A null activity fails here.
      Preconditions.checkNotNull(activity);
      return new InTripSubcomponentImpl(component, activity);
    }
  }

  /**
   * Object graph for one InTripActivity. The screen's event bus carries the map view's taps and
   * the orientation sensor's readings to the presenter; the alight alerts of the trip live as long
   * as the screen.
   */
  /**
   * Object graph for one InTripActivity. The screen's event bus carries the map view's taps and
   * the orientation sensor's readings to the presenter; the alight alerts of the trip live as long
   * as the screen.
   */
  public static final class InTripSubcomponentImpl implements AndroidInjector<InTripActivity> {
    private final AppComponentImpl component;
    private Provider<Activity> activityProvider;
    private Provider<BaseActivity> baseActivityProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<Bus> eventBusProvider;
    private Provider<SensorSource> sensorSourceProvider;
    private Provider<AlightAlertManager> alightAlertManagerProvider;
    private Provider<TripInstructionFormatter> formatterProvider;
    private Provider<TripPlanConverter> tripPlanConverterProvider;
    private Provider<LegStyle.LegStyleFactory> legStyleFactoryProvider;
    private Provider<InTripModel> modelProvider;
    private Provider<InTripMapView> mapViewProvider;
    private Provider<TripStopsAdapter> stopsAdapterProvider;
    private Provider<InTripPresenter> presenterProvider;

    private InTripSubcomponentImpl(AppComponentImpl component, InTripActivity activity) {
      this.component = component;
      initialize(activity);
    }

    /**
     * Wires the in-trip graph in dependency order.
     */
    private void initialize(InTripActivity activity) {
      activityProvider = InstanceFactory.create(activity);
      baseActivityProvider = InstanceFactory.create(activity);
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // The screen's bus is a MainThreadDispatcher stored as an Otto Bus, memoized, so the sensor
      // source, the map view and the presenter all use one bus.
      eventBusProvider = DoubleCheck.provider(MainThreadDispatcher::new);
      // The sensor source reads the application Context, not the activity.
      sensorSourceProvider = DoubleCheck.provider(SensorSourceFactory.newInstance(component.contextProvider, eventBusProvider));
      // Alight alerts combine the activity, geofences, notification utilities, a weak-context
      // helper and the formatter.
      alightAlertManagerProvider = DoubleCheck.provider(ComposedFactory.create(() -> activity, component.geofenceManagerProvider,
              component.notificationUtilsProvider, WeakContextHelperFactory.create(() -> new WeakReference<>(activity)),
              component.localizedFormatterProvider));
      // The instruction formatter combines the distance calculator and the formatter.
      formatterProvider = DoubleCheck.provider(InTripSpecFactory.create(component.distanceCalculatorProvider, component.localizedFormatterProvider));
      // A new TripTimeCalculator is built inline here, separate from the one trip options uses.
      tripPlanConverterProvider = DoubleCheck.provider(() -> new TripPlanConverter(activity, new TripTimeCalculator(),
              formatterProvider.get(), component.mapOverlayBuilderProvider.get(), component.pathDecoderProvider.get(),
              component.colorResolverProvider.get()));
      // Leg styles come from the color and drawable helpers.
      legStyleFactoryProvider = DoubleCheck.provider(InTripItemFactory.create(component.colorResolverProvider, component.drawableUtilsProvider));
      // The model takes ten providers, including the trip planner database, the converter, the
      // sensors, location and the alight alerts.
      modelProvider = DoubleCheck.provider(InTripModel_Factory.create(component.contextProvider, component.colorResolverProvider,
              component.tripPlannerDatabaseProvider, tripPlanConverterProvider, formatterProvider, sensorSourceProvider,
              component.currentLocationSourceProvider, component.ioSchedulerProvider, legStyleFactoryProvider, alightAlertManagerProvider));
      // The map view is built on the activity, the overlay and bounds helpers and the bus.
      mapViewProvider = DoubleCheck.provider(InTripPresenterFactory.create(baseActivityProvider, component.mapOverlayBuilderProvider,
              component.mapBoundsCalculatorProvider, eventBusProvider));
      // The stops adapter uses the color resolver.
      stopsAdapterProvider = DoubleCheck.provider(TripLocationTrackerFactory.create(component.colorResolverProvider));
      // The presenter combines the model, the map view, the navigator, the adapter, the bus, the
      // scheduler and the map helpers.
      presenterProvider = DoubleCheck.provider(InTripPresenterFactory2.create(modelProvider, mapViewProvider, navigatorProvider,
              stopsAdapterProvider, eventBusProvider, component.ioSchedulerProvider, component.mapOverlayBuilderProvider,
              component.mapBoundsCalculatorProvider));
    }

    @Override
    public void inject(InTripActivity activity) {
      // A members injector built per call sets the permission source and the presenter.
      InTripActivityInjector.create(component.notificationPermissionSourceProvider, presenterProvider).injectMembers(activity);
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class AccountDetailsSubcomponentFactory implements AndroidInjector.Factory<AccountDetailsActivity> {
    private final AppComponentImpl component;

    private AccountDetailsSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<AccountDetailsActivity> create(AccountDetailsActivity activity) {
      // A null activity fails here.
      Preconditions.checkNotNull(activity);
      return new AccountDetailsSubcomponentImpl(component, activity);
    }
  }

  /**
   * Wires one AccountDetailsActivity: the store (form rules and dialogs) feeds both the state
   * source, which talks to the Ixnonia API with the app's token and clears the stored rides, and
   * the view model the activity gets, which follows the activity's lifecycle.
   */
  public static final class AccountDetailsSubcomponentImpl implements AndroidInjector<AccountDetailsActivity> {
    private final AppComponentImpl component;
    private Provider<AccountDetailsStore> storeProvider;
    private Provider<AccountDetailsViewModel2> stateSourceProvider;
    private Provider<Activity> activityProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<AccountDetailsViewModel> viewModelProvider;

    private AccountDetailsSubcomponentImpl(AppComponentImpl component, AccountDetailsActivity activity) {
      this.component = component;
      initialize(activity);
    }

    /**
     * Built with lambdas instead of factories; every object is memoized.
     */
    private void initialize(AccountDetailsActivity activity) {
      // One store per activity, shared by the state source and the view model.
      storeProvider = DoubleCheck.provider(() -> new AccountDetailsStore(component.localizedFormatterProvider.get(),
              component.colorResolverProvider.get()));
      // The state source combines the API, the session, the store, the error converter and the
      // rides repository.
      stateSourceProvider = DoubleCheck.provider(() -> new AccountDetailsViewModel2(component.ixnoniaApiProvider.get(),
              component.tokenManagerProvider.get(), storeProvider.get(), component.apiErrorConverterProvider.get(),
              component.onDemandRidesRepositoryProvider.get()));
      activityProvider = InstanceFactory.create(activity);
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // activity.getLifecycle() is read when the view model is first got, which happens at inject.
      viewModelProvider = DoubleCheck.provider(() -> new AccountDetailsViewModel(storeProvider.get(),
              stateSourceProvider.get(), navigatorProvider.get(), activity.getLifecycle()));
    }

    @Override
    public void inject(AccountDetailsActivity activity) {
      // Writes the activity's model field directly; no notification permission source is set.
      activity.model = viewModelProvider.get();
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class RideDetailSubcomponentFactory implements AndroidInjector.Factory<RideDetailActivity> {
    private final AppComponentImpl component;

    private RideDetailSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<RideDetailActivity> create(RideDetailActivity activity) {
      // A null activity fails here.
      Preconditions.checkNotNull(activity);
      return new RideDetailSubcomponentImpl(component, activity);
    }
  }

  /**
   * Wires one RideDetailActivity: the transformer polls the ride and its vehicle from the Ixnonia
   * API at the remote-config intervals (on the computation scheduler); the model, view, dialogs and
   * presenter live as long as the activity.
   */
  /**
   * Wires one RideDetailActivity: the transformer polls the ride and its vehicle from the Ixnonia
   * API at the remote-config intervals (on the computation scheduler); the model, view, dialogs and
   * presenter live as long as the activity.
   */
  public static final class RideDetailSubcomponentImpl implements AndroidInjector<RideDetailActivity> {
    private final AppComponentImpl component;
    private Provider<BaseActivity> baseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<Resources> resourcesProvider;
    private Provider<WeakReference<Context>> contextRefProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<OnDemandRideCardFormatter> formatterProvider;
    private Provider<RideDetailViewModel2> transformerProvider;
    private Provider<RideDetailViewModel> modelProvider;
    private Provider<RideDetailView> viewProvider;
    private Provider<OnDemandDialogs> onDemandDialogsProvider;
    private Provider<ErrorDialogPresenter> errorDialogProvider;
    private Provider<NotificationPermissionHelper> notificationPermissionHelperProvider;
    private Provider<RideDetailPresenter> presenterProvider;

    private RideDetailSubcomponentImpl(AppComponentImpl component, RideDetailActivity activity) {
      this.component = component;
      initialize(activity);
    }

    /**
     * Wires the ride detail graph in dependency order.
     */
    private void initialize(RideDetailActivity activity) {
      baseActivityProvider = InstanceFactory.create(activity);
      activityProvider = InstanceFactory.create(activity);
      // Not memoized: each get reads the activity's Resources.
      resourcesProvider = activity::getResources;
      // The dialogs, the error dialog and the permission helper share this weak reference.
      contextRefProvider = DoubleCheck.provider(() -> new WeakReference<>(activity));
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // The ride formatter combines the formatter and the drawable and color helpers.
      formatterProvider = DoubleCheck.provider(RideControllerFactory.create(component.localizedFormatterProvider,
              component.drawableUtilsProvider, component.colorResolverProvider));
      // The transformer takes twelve providers, including the API, the computation scheduler, the
      // session, a marker factory memoized inline, a weak-context helper and the remote config
      // flags.
      transformerProvider = DoubleCheck.provider(RideDetailLoaderFactory.create(resourcesProvider, formatterProvider,
              component.ixnoniaApiProvider, component.computationSchedulerProvider, component.tokenManagerProvider,
              component.colorResolverProvider, component.drawableUtilsProvider,
              DoubleCheck.provider(ProviderPairFactory.create(component.colorResolverProvider, component.drawableUtilsProvider)),
              WeakContextHelperFactory.create(contextRefProvider), component.mapBoundsCalculatorProvider,
              component.localizedFormatterProvider, component.remoteConfigFlagsProvider));
      // This PresenterFactory makes the model, not the presenter; the presenter comes from
      // RideDetailHelperFactory below.
      modelProvider = DoubleCheck.provider(PresenterFactory.create(transformerProvider));
      // MarkerAnimator::new builds a new animator on each get.
      viewProvider = DoubleCheck.provider(RideDetailViewModelFactory.create(baseActivityProvider,
              component.colorResolverProvider, component.drawableUtilsProvider, MarkerAnimator::new));
      // The dialogs are built on the weak reference, the formatter and the navigator.
      onDemandDialogsProvider = DoubleCheck.provider(OnDemandRideStateFactory.create(contextRefProvider,
              component.localizedFormatterProvider, navigatorProvider));
      errorDialogProvider = DoubleCheck.provider(WeakContextCallbackFactory.create(contextRefProvider, component.apiErrorConverterProvider));
      // Not memoized, and its ActivityPermissionHelper argument is a lambda that builds a new
      // helper on each read.
      notificationPermissionHelperProvider = ContextReferenceFactory.create(contextRefProvider,
              component.permissionCheckerProvider, () -> new ActivityPermissionHelper(activity));
      // The presenter combines the model, the view, the navigator, both dialog presenters, the
      // scheduler, the logger and the permission helper.
      presenterProvider = DoubleCheck.provider(RideDetailHelperFactory.create(modelProvider, viewProvider,
              navigatorProvider, onDemandDialogsProvider, errorDialogProvider, component.ioSchedulerProvider,
              component.analyticsEventLoggerProvider, notificationPermissionHelperProvider));
    }

    @Override
    public void inject(RideDetailActivity activity) {
      // A members injector built per call sets the permission source and the presenter.
      RideDetailActivityMembersInjector.create(component.notificationPermissionSourceProvider, presenterProvider)
              .injectMembers(activity);
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class ConfirmPickupSubcomponentFactory implements AndroidInjector.Factory<ConfirmPickupActivity> {
    private final AppComponentImpl component;

    private ConfirmPickupSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<ConfirmPickupActivity> create(ConfirmPickupActivity activity) {
      // A null activity fails here.
      Preconditions.checkNotNull(activity);
      return new ConfirmPickupSubcomponentImpl(component, activity);
    }
  }

  /**
   * Wires one ConfirmPickupActivity: the model measures the map's centre against the pickup stop;
   * interactor, view and presenter live as long as the activity.
   */
  /**
   * Wires one ConfirmPickupActivity: the model measures the map's centre against the pickup stop;
   * interactor, view and presenter live as long as the activity.
   */
  public static final class ConfirmPickupSubcomponentImpl implements AndroidInjector<ConfirmPickupActivity> {
    private final AppComponentImpl component;
    private Provider<BaseActivity> baseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<ConfirmPickupPresenter2> modelProvider;
    private Provider<ConfirmPickupInteractor> interactorProvider;
    private Provider<ConfirmPickupView> viewProvider;
    private Provider<ConfirmPickupPresenter> presenterProvider;

    private ConfirmPickupSubcomponentImpl(AppComponentImpl component, ConfirmPickupActivity activity) {
      this.component = component;
      initialize(activity);
    }

    /**
     * Wires the confirm pickup graph in dependency order.
     */
    private void initialize(ConfirmPickupActivity activity) {
      baseActivityProvider = InstanceFactory.create(activity);
      activityProvider = InstanceFactory.create(activity);
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // The model gets an icon cache memoized inline, with the distance, color and overlay
      // helpers.
      modelProvider = DoubleCheck.provider(ConfirmPickupModelFactory.create(
              DoubleCheck.provider(DelegateFactory.create(component.drawableUtilsProvider)), component.distanceCalculatorProvider,
              component.colorResolverProvider, component.mapOverlayBuilderProvider));
      // The interactor wraps the model.
      interactorProvider = DoubleCheck.provider(ConfirmPickupInteractorFactory.create(modelProvider));
      // The view is built on the activity and the color, drawable and format helpers.
      viewProvider = DoubleCheck.provider(ConfirmPickupPresenterFactory.create(baseActivityProvider,
              component.colorResolverProvider, component.drawableUtilsProvider, component.localizedFormatterProvider));
      // The presenter ties the interactor and the view to the navigator.
      presenterProvider = DoubleCheck.provider(ConfirmPickupPresenterFactory2.create(interactorProvider, viewProvider, navigatorProvider));
    }

    @Override
    public void inject(ConfirmPickupActivity activity) {
      // A members injector built per call sets the permission source and the presenter.
      ConfirmPickupActivity_MembersInjector.create(component.notificationPermissionSourceProvider, presenterProvider)
              .injectMembers(activity);
    }
  }

  /**
   * Stateless apart from the component.
   */
  private static final class RideConfirmationSubcomponentFactory implements AndroidInjector.Factory<RideConfirmationActivity> {
    private final AppComponentImpl component;

    private RideConfirmationSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<RideConfirmationActivity> create(RideConfirmationActivity activity) {
      // A null activity fails here.
      Preconditions.checkNotNull(activity);
      return new RideConfirmationSubcomponentImpl(component, activity);
    }
  }

  /** Wires one RideConfirmationActivity: mapper, interactor, view and presenter of the review. */
  /** Wires one RideConfirmationActivity: mapper, interactor, view and presenter of the review. */
  public static final class RideConfirmationSubcomponentImpl implements AndroidInjector<RideConfirmationActivity> {
    private final AppComponentImpl component;
    private Provider<Activity> activityProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<RideConfirmationStateMapper> mapperProvider;
    private Provider<ConfirmationInteractor> interactorProvider;
    private Provider<RideConfirmationView> viewProvider;
    private Provider<RideConfirmationPresenter> presenterProvider;

    private RideConfirmationSubcomponentImpl(AppComponentImpl component, RideConfirmationActivity activity) {
      this.component = component;
      initialize(activity);
    }

    /**
     * Wires the review graph in dependency order.
     */
    private void initialize(RideConfirmationActivity activity) {
      // Only an Activity wrapper: the view and the navigator take Activity.
      activityProvider = InstanceFactory.create(activity);
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      // The mapper formats with the shared formatter and color resolver.
      mapperProvider = DoubleCheck.provider(ConfirmationInteractorFactory.create(component.localizedFormatterProvider,
              component.colorResolverProvider));
      // The interactor wraps the mapper.
      interactorProvider = DoubleCheck.provider(RideConfirmationPresenterFactory.create(mapperProvider));
      // The view is built on the activity alone.
      viewProvider = DoubleCheck.provider(ConfirmationNavigatorFactory.create(activityProvider));
      // The presenter takes the view, the interactor and the navigator.
      presenterProvider = DoubleCheck.provider(ConfirmationViewModelFactory.create(viewProvider, interactorProvider, navigatorProvider));
    }

    @Override
    public void inject(RideConfirmationActivity activity) {
      // A members injector built per call sets the permission source and the presenter.
      RideConfirmationActivity_MembersInjector.create(component.notificationPermissionSourceProvider, presenterProvider)
              .injectMembers(activity);
    }
  }
}
