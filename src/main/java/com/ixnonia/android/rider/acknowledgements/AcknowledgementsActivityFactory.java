/*
 * Builds an AcknowledgementsActivity and fills its two injected members, so a caller gets a ready
 * activity from one get() call. The no-arg constructor runs first. Then a
 * NotificationPermissionSource goes in through the base-activity injector, and an
 * AcknowledgementsPresenter through the activity's own injector.
 */
package com.ixnonia.android.rider.acknowledgements;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AcknowledgementsActivityFactory implements Factory<AcknowledgementsActivity> {
  private final Provider<NotificationPermissionSource> sourceProvider;

  private final Provider<AcknowledgementsPresenter> presenterProvider;

  public AcknowledgementsActivityFactory(Provider<NotificationPermissionSource> sourceProvider,
      Provider<AcknowledgementsPresenter> presenterProvider) {
    this.sourceProvider = sourceProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AcknowledgementsActivity get() {
    // Each get() makes a new activity and asks both providers again, so nothing is shared across
    // calls unless a provider returns the same object.
    AcknowledgementsActivity instance = newInstance();
    // The base-class source is set before the presenter is fetched, so if sourceProvider throws,
    // presenterProvider is never called.
    BaseActivityMembersInjector.injectSource(instance, sourceProvider.get());
    AcknowledgementsActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static AcknowledgementsActivityFactory create(
      Provider<NotificationPermissionSource> sourceProvider,
      Provider<AcknowledgementsPresenter> presenterProvider) {
    return new AcknowledgementsActivityFactory(sourceProvider, presenterProvider);
  }

  public static AcknowledgementsActivity newInstance() {
    return new AcknowledgementsActivity();
  }
}
