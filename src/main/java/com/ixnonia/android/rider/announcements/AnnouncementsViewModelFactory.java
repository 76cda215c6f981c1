/*
 * Supplies AnnouncementsPresenter2 instances, which take seven collaborators: an
 * AnnouncementsModel, an AnnouncementsView, a Navigator, an AnnouncementsAdapter, an
 * AnnouncementDao, an RxJava Scheduler and an analytics logger. The constructor only stores the
 * seven providers; get() reads each one once, in that order, and passes the values to newInstance.
 * Because the model, view and adapter come from providers, whatever builds them runs at that
 * moment unless the provider hands back a cached value, so one get() call can build a whole chain
 * of objects.
 */
package com.ixnonia.android.rider.announcements;

import com.ixnonia.android.rider.room.dao.AnnouncementDao;
import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.Navigator;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class AnnouncementsViewModelFactory implements dagger.internal.Factory<AnnouncementsPresenter2> {
  private final Provider<AnnouncementsModel> announcementsModelProvider;

  private final Provider<AnnouncementsView> viewProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AnnouncementsAdapter> adapterProvider;

  private final Provider<AnnouncementDao> daoProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<AnalyticsEventLogger> loggerProvider;

  public AnnouncementsViewModelFactory(Provider<AnnouncementsModel> announcementsModelProvider,
      Provider<AnnouncementsView> viewProvider, Provider<Navigator> navigatorProvider,
      Provider<AnnouncementsAdapter> adapterProvider, Provider<AnnouncementDao> daoProvider,
      Provider<Scheduler> schedulerProvider, Provider<AnalyticsEventLogger> loggerProvider) {
    this.announcementsModelProvider = announcementsModelProvider;
    this.viewProvider = viewProvider;
    this.navigatorProvider = navigatorProvider;
    this.adapterProvider = adapterProvider;
    this.daoProvider = daoProvider;
    this.schedulerProvider = schedulerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AnnouncementsPresenter2 get() {
    // Every provider is read on every call, so two get() calls share a collaborator only if its
    // provider returns the same object twice.
    return newInstance(announcementsModelProvider.get(), viewProvider.get(), navigatorProvider.get(), adapterProvider.get(), daoProvider.get(), schedulerProvider.get(), loggerProvider.get());
  }

  public static AnnouncementsViewModelFactory create(
      Provider<AnnouncementsModel> announcementsModelProvider,
      Provider<AnnouncementsView> viewProvider, Provider<Navigator> navigatorProvider,
      Provider<AnnouncementsAdapter> adapterProvider, Provider<AnnouncementDao> daoProvider,
      Provider<Scheduler> schedulerProvider, Provider<AnalyticsEventLogger> loggerProvider) {
    return new AnnouncementsViewModelFactory(announcementsModelProvider, viewProvider, navigatorProvider, adapterProvider, daoProvider, schedulerProvider, loggerProvider);
  }

  /**
   * Builds the presenter straight from ready values; the model arrives through the parameter named
   * presenter and becomes the first constructor argument.
   */
  public static AnnouncementsPresenter2 newInstance(AnnouncementsModel presenter,
      AnnouncementsView view, Navigator navigator, AnnouncementsAdapter adapter,
      AnnouncementDao dao, Scheduler scheduler, AnalyticsEventLogger logger) {
    return new AnnouncementsPresenter2(presenter, view, navigator, adapter, dao, scheduler, logger);
  }
}
