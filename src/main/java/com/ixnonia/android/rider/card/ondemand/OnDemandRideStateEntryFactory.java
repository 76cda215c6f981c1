package com.ixnonia.android.rider.card.ondemand;

import android.content.Context;

import com.ixnonia.android.rider.util.LocalizedFormatter;
import com.ixnonia.android.rider.util.Navigator;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Takes the same three inputs as OnDemandRideStateFactory but builds the nested
 * OnDemandDialogsFactory, which RideViewModelFactory in turn takes as an input.
 */
public final class OnDemandRideStateEntryFactory implements Factory<OnDemandDialogs.OnDemandDialogsFactory> {
  private final Provider<WeakReference<Context>> contextRefProvider;

  private final Provider<LocalizedFormatter> rideSettingsProvider;

  private final Provider<Navigator> sessionManagerProvider;

  public OnDemandRideStateEntryFactory(Provider<WeakReference<Context>> contextRefProvider,
      Provider<LocalizedFormatter> rideSettingsProvider,
      Provider<Navigator> sessionManagerProvider) {
    this.contextRefProvider = contextRefProvider;
    this.rideSettingsProvider = rideSettingsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public OnDemandDialogs.OnDemandDialogsFactory get() {
    // Providers are read left to right on every call. If one throws, nothing is built.
    return newInstance(contextRefProvider.get(), rideSettingsProvider.get(), sessionManagerProvider.get());
  }

  public static OnDemandRideStateEntryFactory create(
      Provider<WeakReference<Context>> contextRefProvider,
      Provider<LocalizedFormatter> rideSettingsProvider,
      Provider<Navigator> sessionManagerProvider) {
    return new OnDemandRideStateEntryFactory(contextRefProvider, rideSettingsProvider, sessionManagerProvider);
  }

  /**
   * The Context arrives as a WeakReference, so the built factory does not keep it alive and may
   * find it cleared.
   */
  public static OnDemandDialogs.OnDemandDialogsFactory newInstance(
      WeakReference<Context> contextRef, LocalizedFormatter rideSettings, Navigator sessionManager) {
    return new OnDemandDialogs.OnDemandDialogsFactory(contextRef, rideSettings, sessionManager);
  }
}
