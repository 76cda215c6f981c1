package com.ixnonia.android.rider.announcements;

import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

/**
 * Builds a new AnnouncementsBuilder on each get(). The LocalizedFormatter is read from its provider at that
 * same moment.
 */
public final class AnnouncementsSourceFactory implements dagger.internal.Factory<AnnouncementsBuilder> {
  private final Provider<LocalizedFormatter> formatterProvider;

  public AnnouncementsSourceFactory(Provider<LocalizedFormatter> formatterProvider) {
    this.formatterProvider = formatterProvider;
  }

  @Override
  public AnnouncementsBuilder get() {
    return newInstance(formatterProvider.get());
  }

  public static AnnouncementsSourceFactory create(Provider<LocalizedFormatter> formatterProvider) {
    return new AnnouncementsSourceFactory(formatterProvider);
  }

  public static AnnouncementsBuilder newInstance(LocalizedFormatter formatter) {
    return new AnnouncementsBuilder(formatter);
  }
}
