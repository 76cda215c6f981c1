/*
 * Builds OnDemandCardFactory instances for dependency injection by pulling a weak Context
 * reference, a Navigator, a LocalizedFormatter and a ColorResolver from four providers and passing
 * them to the OnDemandCardFactory constructor. Callers that already hold these values can use the
 * static newInstance instead, and create is a static wrapper around this class's constructor.
 */
package com.ixnonia.android.rider.card.ondemand;

import android.content.Context;

import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.LocalizedFormatter;
import com.ixnonia.android.rider.util.Navigator;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OnDemandRideControllerFactory implements Factory<OnDemandCardFactory> {
  /**
   * Holds a provider of a weak reference, and this factory never dereferences the Context. The
   * garbage collector can clear the referent before or after the card factory receives it.
   */
  private final Provider<WeakReference<Context>> contextRefProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  public OnDemandRideControllerFactory(Provider<WeakReference<Context>> contextRefProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<ColorResolver> colorResolverProvider) {
    this.contextRefProvider = contextRefProvider;
    this.navigatorProvider = navigatorProvider;
    this.localizedFormatterProvider = localizedFormatterProvider;
    this.colorResolverProvider = colorResolverProvider;
  }

  @Override
  public OnDemandCardFactory get() {
    // Each call asks every provider again, in constructor order, and keeps nothing. Whether two
    // calls share dependencies therefore depends only on the providers' own scoping.
    return newInstance(contextRefProvider.get(), navigatorProvider.get(), localizedFormatterProvider.get(), colorResolverProvider.get());
  }

  public static OnDemandRideControllerFactory create(
      Provider<WeakReference<Context>> contextRefProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<ColorResolver> colorResolverProvider) {
    return new OnDemandRideControllerFactory(contextRefProvider, navigatorProvider, localizedFormatterProvider, colorResolverProvider);
  }

  public static OnDemandCardFactory newInstance(WeakReference<Context> contextRef,
      Navigator sessionManager, LocalizedFormatter rideSettings, ColorResolver rideRepository) {
    return new OnDemandCardFactory(contextRef, sessionManager, rideSettings, rideRepository);
  }
}
