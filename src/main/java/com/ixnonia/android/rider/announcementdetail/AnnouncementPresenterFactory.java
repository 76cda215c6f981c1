/*
 * Provides an AnnouncementDetailPresenter from its model, an AnnouncementDetailView, a Navigator,
 * an RxJava Scheduler and an AnalyticsEventLogger. get asks all five stored providers once each,
 * and newInstance passes the values by position to the presenter constructor. The providers are
 * not called until get runs, so every get call asks all five again.
 */
package com.ixnonia.android.rider.announcementdetail;

import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.Navigator;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class AnnouncementPresenterFactory implements Factory<AnnouncementDetailPresenter> {
  private final Provider<AnnouncementDetailModel> announcementDetailModelProvider;

  private final Provider<AnnouncementDetailView> announcementDetailViewProvider;

  /**
   * Holds the Navigator provider, whose value becomes the third argument to the presenter.
   */
  private final Provider<Navigator> utilProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

  public AnnouncementPresenterFactory(Provider<AnnouncementDetailModel> announcementDetailModelProvider,
      Provider<AnnouncementDetailView> announcementDetailViewProvider, Provider<Navigator> utilProvider,
      Provider<Scheduler> schedulerProvider, Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    this.announcementDetailModelProvider = announcementDetailModelProvider;
    this.announcementDetailViewProvider = announcementDetailViewProvider;
    this.utilProvider = utilProvider;
    this.schedulerProvider = schedulerProvider;
    this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
  }

  @Override
  public AnnouncementDetailPresenter get() {
    // Arguments are evaluated left to right, so the providers are asked in the order model, view,
    // Navigator, Scheduler, logger.
    return newInstance(announcementDetailModelProvider.get(), announcementDetailViewProvider.get(), utilProvider.get(), schedulerProvider.get(), analyticsEventLoggerProvider.get());
  }

  public static AnnouncementPresenterFactory create(
      Provider<AnnouncementDetailModel> announcementDetailModelProvider,
      Provider<AnnouncementDetailView> announcementDetailViewProvider, Provider<Navigator> utilProvider,
      Provider<Scheduler> schedulerProvider, Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    return new AnnouncementPresenterFactory(announcementDetailModelProvider, announcementDetailViewProvider, utilProvider, schedulerProvider, analyticsEventLoggerProvider);
  }

  /**
   * The parameter named resources is the AnalyticsEventLogger. The constructor receives model,
   * view, navigator, scheduler and logger in this order, so any change here must follow that
   * order.
   */
  public static AnnouncementDetailPresenter newInstance(AnnouncementDetailModel model,
      AnnouncementDetailView view, Navigator navigator, Scheduler scheduler,
      AnalyticsEventLogger resources) {
    return new AnnouncementDetailPresenter(model, view, navigator, scheduler, resources);
  }
}
