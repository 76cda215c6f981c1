/*
 * Creates OnDemandDialogs itself from the same three inputs that OnDemandRideStateEntryFactory
 * uses for the nested OnDemandDialogsFactory type: a weak Context reference, a LocalizedFormatter
 * and a Navigator. Each get call builds a fresh OnDemandDialogs, and nothing is cached.
 */
package com.ixnonia.android.rider.card.ondemand;

import android.content.Context;

import com.ixnonia.android.rider.util.LocalizedFormatter;
import com.ixnonia.android.rider.util.Navigator;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OnDemandRideStateFactory implements Factory<OnDemandDialogs> {
  private final Provider<WeakReference<Context>> contextRefProvider;

  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  private final Provider<Navigator> navigatorProvider;

  public OnDemandRideStateFactory(Provider<WeakReference<Context>> contextRefProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<Navigator> navigatorProvider) {
    this.contextRefProvider = contextRefProvider;
    this.localizedFormatterProvider = localizedFormatterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public OnDemandDialogs get() {
    // The constructor stores the providers without checks, so a null provider fails here with a
    // NullPointerException when get is called, not at construction.
    return newInstance(contextRefProvider.get(), localizedFormatterProvider.get(), navigatorProvider.get());
  }

  public static OnDemandRideStateFactory create(Provider<WeakReference<Context>> contextRefProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<Navigator> navigatorProvider) {
    return new OnDemandRideStateFactory(contextRefProvider, localizedFormatterProvider, navigatorProvider);
  }

  public static OnDemandDialogs newInstance(WeakReference<Context> contextRef,
      LocalizedFormatter rideSettings, Navigator sessionManager) {
    return new OnDemandDialogs(contextRef, rideSettings, sessionManager);
  }
}
