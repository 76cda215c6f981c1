/*
 * Supplies AnnouncementsModel instances for injection. get() pulls one value from each of the
 * three stored providers and hands them to newInstance, which calls the AnnouncementsModel
 * constructor in the order repository, builder, formatter. create offers the same wiring as a
 * static entry point.
 */
package com.ixnonia.android.rider.announcements;

import com.ixnonia.android.rider.sources.AnnouncementRepository;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

/**
 * Builds an AnnouncementsModel from a repository, an AnnouncementsBuilder and a formatter. The providers
 * are only stored here, so none of the parts is created before get().
 */
public final class AnnouncementsInteractorFactory implements dagger.internal.Factory<AnnouncementsModel> {
  private final Provider<AnnouncementRepository> repositoryProvider;

  private final Provider<AnnouncementsBuilder> announcementsBuilderProvider;

  private final Provider<LocalizedFormatter> formatterProvider;

  public AnnouncementsInteractorFactory(Provider<AnnouncementRepository> repositoryProvider,
      Provider<AnnouncementsBuilder> announcementsBuilderProvider, Provider<LocalizedFormatter> formatterProvider) {
    this.repositoryProvider = repositoryProvider;
    this.announcementsBuilderProvider = announcementsBuilderProvider;
    this.formatterProvider = formatterProvider;
  }

  @Override
  public AnnouncementsModel get() {
    // Each call asks every provider again, so whether the model shares its repository, builder or
    // formatter with other objects depends on how those providers are scoped.
    return newInstance(repositoryProvider.get(), announcementsBuilderProvider.get(), formatterProvider.get());
  }

  public static AnnouncementsInteractorFactory create(
      Provider<AnnouncementRepository> repositoryProvider, Provider<AnnouncementsBuilder> announcementsBuilderProvider,
      Provider<LocalizedFormatter> formatterProvider) {
    return new AnnouncementsInteractorFactory(repositoryProvider, announcementsBuilderProvider, formatterProvider);
  }

  /**
   * Builds the model directly from parts the caller already holds, with no provider involved; the
   * builder goes in as the flowSource argument.
   */
  public static AnnouncementsModel newInstance(AnnouncementRepository repository,
      AnnouncementsBuilder flowSource, LocalizedFormatter formatter) {
    return new AnnouncementsModel(repository, flowSource, formatter);
  }
}
