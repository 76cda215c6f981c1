/*
 * Builds the stop screen's StopInfoViewModel from the outputs of two sibling factories:
 * StopInfoViewModel2 from StopInfoSourceFactory and StopInfoPresenter2 from StopInfoDataFactory.
 * It adds notification storage, the favorited-stops DAO, preferences, notification-permission
 * state and helper, an activity permission helper and an analytics logger. Nothing is resolved at
 * construction. get pulls one value from each provider and forwards them to newInstance, the only
 * call to the view model constructor.
 */
package com.ixnonia.android.rider.stopinfo;

import dagger.internal.Factory;

import preferences.PreferencesRepository;

import com.ixnonia.android.rider.room.dao.FavoritedStopsDao;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;
import com.ixnonia.android.rider.sources.StopArrivalNotificationStore;
import com.ixnonia.android.rider.util.ActivityPermissionHelper;
import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.NotificationPermissionHelper;

import javax.inject.Provider;

/**
 * Builds StopInfoViewModel from nine providers. Each provider's position in the argument list
 * alone decides which constructor parameter it feeds.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StopInfoStateFactory implements Factory<StopInfoViewModel> {
  // Named stateProvider, but it yields the StopInfoViewModel2 that StopInfoSourceFactory builds.
  private final Provider<StopInfoViewModel2> stateProvider;

  private final Provider<StopInfoPresenter2> presenterProvider;

  private final Provider<StopArrivalNotificationStore> stopArrivalNotificationStoreProvider;

  // Supplies the DAO for favorited stops; it is resolved on every get, so whether one DAO is
  // reused depends on its binding.
  private final Provider<FavoritedStopsDao> daoProvider;

  private final Provider<PreferencesRepository> settingsProvider;

  private final Provider<NotificationPermissionSource> sourcesProvider;

  private final Provider<NotificationPermissionHelper> notificationPermissionHelperProvider;

  // Despite the name, this supplies an ActivityPermissionHelper, separate from the
  // NotificationPermissionHelper provider above.
  private final Provider<ActivityPermissionHelper> utilProvider;

  private final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

  public StopInfoStateFactory(Provider<StopInfoViewModel2> stateProvider,
      Provider<StopInfoPresenter2> presenterProvider,
      Provider<StopArrivalNotificationStore> stopArrivalNotificationStoreProvider,
      Provider<FavoritedStopsDao> daoProvider, Provider<PreferencesRepository> settingsProvider,
      Provider<NotificationPermissionSource> sourcesProvider,
      Provider<NotificationPermissionHelper> notificationPermissionHelperProvider,
      Provider<ActivityPermissionHelper> utilProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    this.stateProvider = stateProvider;
    this.presenterProvider = presenterProvider;
    this.stopArrivalNotificationStoreProvider = stopArrivalNotificationStoreProvider;
    this.daoProvider = daoProvider;
    this.settingsProvider = settingsProvider;
    this.sourcesProvider = sourcesProvider;
    this.notificationPermissionHelperProvider = notificationPermissionHelperProvider;
    this.utilProvider = utilProvider;
    this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
  }

  @Override
  public StopInfoViewModel get() {
    // StopInfoViewModel2 and StopInfoPresenter2 are requested through providers, so each get may
    // run their factories, which resolve their own dependencies before this view model is built.
    return newInstance(stateProvider.get(), presenterProvider.get(), stopArrivalNotificationStoreProvider.get(), daoProvider.get(), settingsProvider.get(), sourcesProvider.get(), notificationPermissionHelperProvider.get(), utilProvider.get(), analyticsEventLoggerProvider.get());
  }

  public static StopInfoStateFactory create(Provider<StopInfoViewModel2> stateProvider,
      Provider<StopInfoPresenter2> presenterProvider,
      Provider<StopArrivalNotificationStore> stopArrivalNotificationStoreProvider,
      Provider<FavoritedStopsDao> daoProvider, Provider<PreferencesRepository> settingsProvider,
      Provider<NotificationPermissionSource> sourcesProvider,
      Provider<NotificationPermissionHelper> notificationPermissionHelperProvider,
      Provider<ActivityPermissionHelper> utilProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    return new StopInfoStateFactory(stateProvider, presenterProvider, stopArrivalNotificationStoreProvider, daoProvider, settingsProvider, sourcesProvider, notificationPermissionHelperProvider, utilProvider, analyticsEventLoggerProvider);
  }

  // Arguments must stay in this order. Parameter names such as schedulerHelper for the
  // NotificationPermissionHelper and config for the AnalyticsEventLogger do not reflect the types.
  public static StopInfoViewModel newInstance(StopInfoViewModel2 state,
      StopInfoPresenter2 presenter, StopArrivalNotificationStore source, FavoritedStopsDao dao,
      PreferencesRepository settings, NotificationPermissionSource sources,
      NotificationPermissionHelper schedulerHelper, ActivityPermissionHelper util,
      AnalyticsEventLogger config) {
    return new StopInfoViewModel(state, presenter, source, dao, settings, sources, schedulerHelper, util, config);
  }
}
