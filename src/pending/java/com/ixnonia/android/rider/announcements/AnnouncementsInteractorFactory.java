package com.ixnonia.android.rider.announcements;

import com.ixnonia.android.rider.sources.AnnouncementRepository;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

/**
 * Builds an AnnouncementsPresenter from a repository, a FlowSource and a formatter. The providers
 * are only stored here, so none of the parts is created before get().
 */
public final class AnnouncementsInteractorFactory implements Z9.g_2 {
  private final Provider<AnnouncementRepository> repositoryProvider;

  private final Provider<FlowSource> flowSourceProvider;

  private final Provider<LocalizedFormatter> formatterProvider;

  public AnnouncementsInteractorFactory(Provider<AnnouncementRepository> repositoryProvider,
      Provider<FlowSource> flowSourceProvider, Provider<LocalizedFormatter> formatterProvider) {
    this.repositoryProvider = repositoryProvider;
    this.flowSourceProvider = flowSourceProvider;
    this.formatterProvider = formatterProvider;
  }

  @Override
  public AnnouncementsPresenter get() {
    // Every call asks each provider again. Whether two presenters share a repository or formatter
    // depends on how those providers are scoped.
    return newInstance(repositoryProvider.get(), flowSourceProvider.get(), formatterProvider.get());
  }

  public static AnnouncementsInteractorFactory create(
      Provider<AnnouncementRepository> repositoryProvider, Provider<FlowSource> flowSourceProvider,
      Provider<LocalizedFormatter> formatterProvider) {
    return new AnnouncementsInteractorFactory(repositoryProvider, flowSourceProvider, formatterProvider);
  }

  /**
   * Direct path for callers that already hold the three parts, with no providers involved.
   */
  public static AnnouncementsPresenter newInstance(AnnouncementRepository repository,
      FlowSource flowSource, LocalizedFormatter formatter) {
    return new AnnouncementsPresenter(repository, flowSource, formatter);
  }
}
