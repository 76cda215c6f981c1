package com.ixnonia.android.rider.announcements;

import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

/**
 * Builds a new FlowSource on each get(). The LocalizedFormatter is read from its provider at that
 * same moment.
 */
public final class AnnouncementsSourceFactory implements Z9.g_2 {
  private final Provider<LocalizedFormatter> formatterProvider;

  public AnnouncementsSourceFactory(Provider<LocalizedFormatter> formatterProvider) {
    this.formatterProvider = formatterProvider;
  }

  @Override
  public FlowSource get() {
    return newInstance(formatterProvider.get());
  }

  public static AnnouncementsSourceFactory create(Provider<LocalizedFormatter> formatterProvider) {
    return new AnnouncementsSourceFactory(formatterProvider);
  }

  public static FlowSource newInstance(LocalizedFormatter formatter) {
    return new FlowSource(formatter);
  }
}
