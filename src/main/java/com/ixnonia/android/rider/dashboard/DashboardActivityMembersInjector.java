/*
 * Fills a DashboardActivity's injected fields with a notification-permission source, a dashboard
 * presenter and a preferences repository. create wraps the three providers, and injectMembers
 * resolves them at injection time in a fixed order: first the base-activity source through
 * BaseActivityMembersInjector, then the presenter, then the repository. Each static inject method
 * writes exactly one field and can be called on its own with an already-built value.
 */
package com.ixnonia.android.rider.dashboard;

import preferences.PreferencesRepository;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardActivityMembersInjector implements MembersInjector<DashboardActivity> {
  private final Provider<NotificationPermissionSource> sourcesProvider;
  private final Provider<DashboardPresenter> dashboardPresenterProvider;
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public DashboardActivityMembersInjector(Provider<NotificationPermissionSource> sourcesProvider,
                                          Provider<DashboardPresenter> dashboardPresenterProvider,
                                          Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.sourcesProvider = sourcesProvider;
    this.dashboardPresenterProvider = dashboardPresenterProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  /**
   * Every call resolves each provider again, so whether two activities share a presenter depends
   * on that provider's scope. The inherited field is written before the fields declared on
   * DashboardActivity itself.
   */
  @Override
  public void injectMembers(DashboardActivity instance) {
    BaseActivityMembersInjector.injectSource(instance, sourcesProvider.get());
    injectPresenter(instance, dashboardPresenterProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
  }

  public static MembersInjector<DashboardActivity> create(
          Provider<NotificationPermissionSource> sourcesProvider,
          Provider<DashboardPresenter> dashboardPresenterProvider,
          Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new DashboardActivityMembersInjector(
            sourcesProvider, dashboardPresenterProvider, preferencesRepositoryProvider);
  }

  public static void injectPresenter(
      DashboardActivity instance, DashboardPresenter presenter) {
    // The field is assigned directly from this class, so dashboardPresenter, like
    // preferencesRepository below, must stay visible within the package and cannot be private.
    instance.dashboardPresenter = presenter;
  }

  public static void injectPreferencesRepository(
      DashboardActivity instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }
}
