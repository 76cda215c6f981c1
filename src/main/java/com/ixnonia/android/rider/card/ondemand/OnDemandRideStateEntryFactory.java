/*
 * Supplies the nested OnDemandDialogs.OnDemandDialogsFactory type from a weak Context reference, a
 * LocalizedFormatter and a Navigator. get resolves the three providers and delegates to the static
 * newInstance, which is the only place in this file that calls the nested type's constructor.
 */
package com.ixnonia.android.rider.card.ondemand;

import android.content.Context;

import com.ixnonia.android.rider.util.LocalizedFormatter;
import com.ixnonia.android.rider.util.Navigator;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OnDemandRideStateEntryFactory implements Factory<OnDemandDialogs.OnDemandDialogsFactory> {
  private final Provider<WeakReference<Context>> contextRefProvider;

  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  private final Provider<Navigator> navigatorProvider;

  public OnDemandRideStateEntryFactory(Provider<WeakReference<Context>> contextRefProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<Navigator> navigatorProvider) {
    this.contextRefProvider = contextRefProvider;
    this.localizedFormatterProvider = localizedFormatterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public OnDemandDialogs.OnDemandDialogsFactory get() {
    // Providers are read in the order Context, formatter, navigator. In
    // OnDemandRideControllerFactory the navigator comes second instead, so argument order in
    // newInstance must follow the nested constructor, not the field order of another factory.
    return newInstance(contextRefProvider.get(), localizedFormatterProvider.get(), navigatorProvider.get());
  }

  public static OnDemandRideStateEntryFactory create(
      Provider<WeakReference<Context>> contextRefProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<Navigator> navigatorProvider) {
    return new OnDemandRideStateEntryFactory(contextRefProvider, localizedFormatterProvider, navigatorProvider);
  }

  public static OnDemandDialogs.OnDemandDialogsFactory newInstance(
      WeakReference<Context> contextRef, LocalizedFormatter rideSettings, Navigator sessionManager) {
    return new OnDemandDialogs.OnDemandDialogsFactory(contextRef, rideSettings, sessionManager);
  }
}
