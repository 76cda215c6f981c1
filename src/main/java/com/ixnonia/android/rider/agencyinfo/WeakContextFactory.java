/*
 * Builds an AgencyInfoSource around the WeakReference<Context> the provider returns, passing the
 * reference object itself rather than the Context; code reading it through WeakReference.get() can
 * receive null once the Context has been collected.
 */
package com.ixnonia.android.rider.agencyinfo;

import android.content.Context;

import dagger.internal.Factory;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public final class WeakContextFactory implements Factory<AgencyInfoSource> {
  private final Provider<WeakReference<Context>> contextProvider;

  public WeakContextFactory(Provider<WeakReference<Context>> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AgencyInfoSource get() {
    return newContextHolder(contextProvider.get());
  }

  public static WeakContextFactory create(Provider<WeakReference<Context>> contextProvider) {
    return new WeakContextFactory(contextProvider);
  }

  public static AgencyInfoSource newContextHolder(WeakReference<Context> context) {
    return new AgencyInfoSource(context);
  }
}
