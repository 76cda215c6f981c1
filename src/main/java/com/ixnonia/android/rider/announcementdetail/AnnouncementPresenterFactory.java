package com.ixnonia.android.rider.announcementdetail;

import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.Navigator;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Wires an AnnouncementDetailPresenter from its model, view, navigator, scheduler and analytics
 * logger.
 */
public final class AnnouncementPresenterFactory implements Factory<AnnouncementDetailPresenter> {
  private final Provider<AnnouncementDetailModel> presenterProvider;

  private final Provider<AnnouncementDetailView> controllerProvider;

  private final Provider<Navigator> utilProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<AnalyticsEventLogger> resourcesProvider;

  public AnnouncementPresenterFactory(Provider<AnnouncementDetailModel> presenterProvider,
      Provider<AnnouncementDetailView> controllerProvider, Provider<Navigator> utilProvider,
      Provider<Scheduler> schedulerProvider, Provider<AnalyticsEventLogger> resourcesProvider) {
    this.presenterProvider = presenterProvider;
    this.controllerProvider = controllerProvider;
    this.utilProvider = utilProvider;
    this.schedulerProvider = schedulerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public AnnouncementDetailPresenter get() {
    // Reads all five providers on every call and builds a new presenter each time.
    return newInstance(presenterProvider.get(), controllerProvider.get(), utilProvider.get(), schedulerProvider.get(), resourcesProvider.get());
  }

  public static AnnouncementPresenterFactory create(
      Provider<AnnouncementDetailModel> presenterProvider,
      Provider<AnnouncementDetailView> controllerProvider, Provider<Navigator> utilProvider,
      Provider<Scheduler> schedulerProvider, Provider<AnalyticsEventLogger> resourcesProvider) {
    return new AnnouncementPresenterFactory(presenterProvider, controllerProvider, utilProvider, schedulerProvider, resourcesProvider);
  }

  /**
   * Order follows the constructor: model, view, navigator, scheduler, then the analytics logger
   * passed as resources. Here the scheduler is fourth, while in PresenterFactory it is last.
   */
  public static AnnouncementDetailPresenter newInstance(AnnouncementDetailModel model,
      AnnouncementDetailView view, Navigator navigator, Scheduler scheduler,
      AnalyticsEventLogger resources) {
    return new AnnouncementDetailPresenter(model, view, navigator, scheduler, resources);
  }
}
