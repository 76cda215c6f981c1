package com.ixnonia.android.rider.dagger.components;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.Activity;
import android.content.Context;

import api.UpdateApi;
import app.di2.AppModule;
import app.di2.DatabaseModule;
import app.di2.NetworkModule;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.ixnonia.android.rider.RiderApp;
import com.ixnonia.android.rider.RiderAppInjector;
import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.notifications.NotificationChannelUtil;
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

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import hermes.HermesApi;
import io.reactivex.rxjava3.core.Scheduler;
import java.text.SimpleDateFormat;
import java.util.Map;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Dagger wiring of the application component and the activity subcomponents it creates.
 */
public final class ActivitySubcomponents {
  /**
   * Holder of nested types only; it is never instantiated.
   */
  private ActivitySubcomponents() { }

  /**
   * Every call returns a new, empty builder. Settings on one builder do not affect another.
   */
  public static ComponentBuilder builder() {
    return new ComponentBuilder();
  }

  /** Standard builder with a default component that requires only the application module. */
  public static final class ComponentBuilder {
    /**
     * Stays null until setAppModule is called, and build refuses to run while it is null.
     */
    private AppModule appModule;
    /**
     * May be left unset; build then supplies a default NetworkModule.
     */
    private NetworkModule serviceModule;
    /**
     * May be left unset; build then supplies a default DatabaseModule.
     */
    private DatabaseModule utilModule;

    /**
     * Builds the application component. It throws if no AppModule was set and fills in the other
     * two modules when they are missing.
     */
    public AppComponent build() {
      // Dagger's builder check throws IllegalStateException when the AppModule was never set.
      // Missing configuration fails here, not later at first injection.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // The default is written back into the builder field. If build is called a second time, that
      // component gets the same NetworkModule instance as the first.
      if (serviceModule == null) {
        this.serviceModule = new NetworkModule();
      }
      // Same write-back as above, so repeated builds share one default DatabaseModule.
      if(utilModule == null) {
        this.utilModule = new DatabaseModule();
      }
      // By this point all three modules are non-null.
      return new AppComponentImpl(appModule, serviceModule, utilModule);
    }

    /**
     * Passing null throws at once, so a null here never silently turns into the default module. A
     * later call replaces an earlier one.
     */
    public ComponentBuilder setServiceModule(NetworkModule serviceModule) {
      this.serviceModule = checkNotNull(serviceModule);
      return this;
    }

    /**
     * Passing null throws at once. This setter is the only way to satisfy build's AppModule
     * requirement.
     */
    public ComponentBuilder setAppModule(AppModule appModule) {
      this.appModule = checkNotNull(appModule);
      return this;
    }

    /**
     * Passing null throws at once. A later call replaces an earlier one.
     */
    public ComponentBuilder setUtilModule(DatabaseModule utilModule) {
      this.utilModule = checkNotNull(utilModule);
      return this;
    }

    /**
     * Private, so builder() is the only entry point.
     */
    private ComponentBuilder() { }
  }

  /**
   * Definition of the application component used for injection throughout the application.
   */
  public static final class AppComponentImpl implements AppComponent {
    private Provider<Context> contextProvider;
    private Provider<PermissionChecker2> permissionCheckerProvider;
    private Provider<NotificationPermissionSource> notificationPermissionSourceProvider;
    private Provider<LocationAvailabilitySource> locationAvailabilityStoreProvider;
    private Provider<NotificationChannelUtil> notificationChannelUtilProvider;
    private Provider<NotificationUtils> notificationUtilsProvider;
    private Provider<TimeHelper> timeHelperProvider;
    private Provider<SimpleDateFormat> simpleDateFormatProvider;
    private Provider<LocalizedFormatter> localizedFormatterProvider;
    private Provider<Integer> appVersionCodeProvider;
    private Provider<Scheduler> ioSchedulerProvider;
    private Provider<Gson> gsonProvider;
    private Provider<GsonConverterFactory> converterFactoryProvider;
    private Provider<RxJava3CallAdapterFactory> callAdapterFactoryProvider;
    private Provider<Cache> httpCacheProvider;
    private Provider<OkHttpClient> baseHttpClientProvider;
    private Provider<Retrofit> hermesRetrofitProvider;
    private Provider<HermesApi> hermesApiProvider;
    private Provider<Retrofit> configRetrofitProvider;
    private Provider<UpdateApi> updateApiProvider;
    private Provider<MicrotransitDatabase> microtransitDatabaseProvider;
    private Provider<FavoritedStopsDao> favoritedStopsDaoProvider;
    private Provider<FavoritedStopsMigrator> favoritedStopsMigratorProvider;
    private Provider<AndroidInjector.Factory<?>> updateCheckActivitySubcomponentFactoryProvider;
    private final AppComponentImpl self = this;

    private void initialize(AppModule appModule, NetworkModule networkModule, DatabaseModule databaseModule) {
      contextProvider = InstanceFactory.create(appModule.provideContext());
      permissionCheckerProvider = DoubleCheck.provider(ContextFactory2.create(contextProvider));
      notificationPermissionSourceProvider = DoubleCheck.provider(NotificationPermissionSourceFactory.create(permissionCheckerProvider));
      locationAvailabilityStoreProvider = DoubleCheck.provider(LocationAvailabilitySourceFactory.create(permissionCheckerProvider, contextProvider));
      notificationChannelUtilProvider = NotificationSettingsFactory.create(contextProvider);
      notificationUtilsProvider = NotificationManagerFactory.create(contextProvider);
      timeHelperProvider = DoubleCheck.provider(TimeHelperFactory.create(contextProvider));
      simpleDateFormatProvider = DoubleCheck.provider(appModule::provideManateeFormat);
      localizedFormatterProvider = DoubleCheck.provider(LocalizedFormatterFactory.create(contextProvider, timeHelperProvider, simpleDateFormatProvider));
      appVersionCodeProvider = DoubleCheck.provider(appModule::provideVersionCode);
      ioSchedulerProvider = networkModule::provideIoScheduler;
      gsonProvider = DoubleCheck.provider(networkModule::provideGson);
      converterFactoryProvider = DoubleCheck.provider(() -> networkModule.provideConverterFactory(gsonProvider.get()));
      callAdapterFactoryProvider = DoubleCheck.provider(networkModule::provideCallAdapterFactory);
      httpCacheProvider = DoubleCheck.provider(() -> networkModule.provideHttpCache(contextProvider.get()));
      baseHttpClientProvider = DoubleCheck.provider(() -> networkModule.provideOkHttpClient(httpCacheProvider.get(), networkModule.provideLoggingLevel()));
      hermesRetrofitProvider = DoubleCheck.provider(() -> networkModule.provideHermesRetrofit(networkModule.provideHermesBaseUrl(), baseHttpClientProvider.get(), converterFactoryProvider.get(), callAdapterFactoryProvider.get()));
      hermesApiProvider = DoubleCheck.provider(() -> networkModule.provideHermesApi(hermesRetrofitProvider.get()));
      configRetrofitProvider = DoubleCheck.provider(() -> networkModule.provideConfigRetrofit(networkModule.provideConfigUrl(), baseHttpClientProvider.get(), converterFactoryProvider.get(), callAdapterFactoryProvider.get()));
      updateApiProvider = DoubleCheck.provider(() -> networkModule.provideUpdateApi(configRetrofitProvider.get()));
      microtransitDatabaseProvider = DoubleCheck.provider(() -> databaseModule.provideMicrotransitDatabase(contextProvider.get(), new AppMigrations(), new RecentAgencyAddressesSizeLimitCallback(), new RecentPlacesSizeLimitCallback()));
      favoritedStopsDaoProvider = DoubleCheck.provider(() -> databaseModule.provideFavoritedStopsDao(microtransitDatabaseProvider.get()));
      favoritedStopsMigratorProvider = FavoritedStopsFactory.create(favoritedStopsDaoProvider, hermesApiProvider, ioSchedulerProvider);
      updateCheckActivitySubcomponentFactoryProvider = () -> new UpdateCheckActivitySubcomponentFactory(self);
    }

    /**
     * Builds a new injector on every call instead of keeping one instance.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      // Raw Map type, so no generic check applies to what injectorFactories returns.
      Map injectorFactories = injectorFactories();
      // The second argument is the string-keyed factory map, and it is always empty here. Only the
      // class-keyed map from injectorFactories can resolve an injection target.
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories, ImmutableMap.of());
    }

    /**
     * Every dependency is fetched at injection time, so each provider read here must already be
     * set by the constructor.
     */
    private RiderApp injectRiderApp(RiderApp app) {
      RiderAppInjector.injectDispatchingAndroidInjector(app, dispatchingAndroidInjector());
      RiderAppInjector.injectNotificationChannelUtil(app, notificationChannelUtilProvider.get());
      RiderAppInjector.injectLocationPermissionSource(app, locationAvailabilityStoreProvider.get());
      RiderAppInjector.injectNotificationUtils(app, notificationUtilsProvider.get());
      RiderAppInjector.injectFavoritedStopsMigrator(app, favoritedStopsMigratorProvider.get());
      return app;
    }

    // Maps each injectable Android type to the factory of its subcomponent.
    private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> injectorFactories() {
      ImmutableMap.Builder<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> builder = ImmutableMap.builderWithExpectedSize(1);
      builder.put(UpdateCheckActivity.class, updateCheckActivitySubcomponentFactoryProvider);
      return builder.build();
    }

    @Override
    public RiderApp inject(RiderApp app) {
      return injectRiderApp(app);
    }

    private AppComponentImpl(AppModule appModule, NetworkModule networkModule, DatabaseModule databaseModule) {
      initialize(appModule, networkModule, databaseModule);
    }
  }

  private static final class UpdateCheckActivitySubcomponentFactory implements AndroidInjector.Factory<UpdateCheckActivity> {
    private final AppComponentImpl component;

    private UpdateCheckActivitySubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public AndroidInjector<UpdateCheckActivity> create(UpdateCheckActivity activity) {
      Preconditions.checkNotNull(activity);
      return new UpdateCheckSubcomponentImpl(component, activity);
    }
  }

  /**
   * Wires one UpdateCheckActivity. The model needs only app version and update service
   * providers, and the view and navigator come from the activity.
   */
  public static final class UpdateCheckSubcomponentImpl implements AndroidInjector<UpdateCheckActivity> {
    private Provider<UpdateCheckModel> modelProvider;
    private Provider<BaseActivity> baseActivityProvider;
    private Provider<UpdateCheckView> viewProvider;
    private Provider<Activity> activityProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<UpdateCheckPresenter> presenterProvider;
    private final AppComponentImpl component;

    private void initialize(UpdateCheckActivity activity) {
      // The model depends only on app-level providers, so it can be built before any
      // activity provider exists.
      modelProvider = DoubleCheck.provider(UpdateCheckDialogFactory.create(
              component.updateApiProvider, component.appVersionCodeProvider));
      baseActivityProvider = InstanceFactory.create(activity);
      viewProvider = DoubleCheck.provider(UpdateCheckRepositoryFactory.create(baseActivityProvider,
              component.localizedFormatterProvider));
      activityProvider = InstanceFactory.create(activity);
      navigatorProvider = DoubleCheck.provider(ActivityBoundFactory.create(activityProvider));
      presenterProvider = DoubleCheck.provider(UpdateCheckPresenterFactory.create(modelProvider, viewProvider,
              navigatorProvider));
    }

    private UpdateCheckActivity injectUpdateCheckActivity(UpdateCheckActivity activity) {
      // The NotificationPermissionSource is set through the BaseActivity injector first,
      // then the presenter.
      BaseActivityMembersInjector.injectSource(activity,
              component.notificationPermissionSourceProvider.get());
      UpdateCheckActivityMembersInjector.injectPresenter(activity, presenterProvider.get());
      return activity;
    }

    @Override
    public void inject(UpdateCheckActivity activity) {
      injectUpdateCheckActivity(activity);
    }

    private UpdateCheckSubcomponentImpl(AppComponentImpl component, UpdateCheckActivity activity) {
      this.component = component;
      initialize(activity);
    }
  }
}
