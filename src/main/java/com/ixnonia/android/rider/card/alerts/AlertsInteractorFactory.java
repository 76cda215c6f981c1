/*
 * Supplies AlertsModel instances from an AnnouncementRepository and an AlertsTextFormatter. get()
 * reads both providers once and passes the values on to newInstance. AlertsModelFactory is one
 * source of the formatter type, since its get() returns an AlertsTextFormatter.
 */
package com.ixnonia.android.rider.card.alerts;

import com.ixnonia.android.rider.sources.AnnouncementRepository;

import javax.inject.Provider;

public final class AlertsInteractorFactory implements dagger.internal.Factory<AlertsModel> {
  private final Provider<AnnouncementRepository> repositoryProvider;

  private final Provider<AlertsTextFormatter> formatterProvider;

  public AlertsInteractorFactory(Provider<AnnouncementRepository> repositoryProvider,
      Provider<AlertsTextFormatter> formatterProvider) {
    this.repositoryProvider = repositoryProvider;
    this.formatterProvider = formatterProvider;
  }

  @Override
  public AlertsModel get() {
    return newInstance(repositoryProvider.get(), formatterProvider.get());
  }

  public static AlertsInteractorFactory create(Provider<AnnouncementRepository> repositoryProvider,
      Provider<AlertsTextFormatter> formatterProvider) {
    return new AlertsInteractorFactory(repositoryProvider, formatterProvider);
  }

  /**
   * Static form that takes ready values in place of providers.
   */
  public static AlertsModel newInstance(AnnouncementRepository repository,
      AlertsTextFormatter formatter) {
    return new AlertsModel(repository, formatter);
  }
}
