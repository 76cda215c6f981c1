/*
 * Builds a DistanceCalculator, despite the class name, from an Android Context taken from its
 * provider. Every get call constructs a new calculator through newInstance.
 */
package com.ixnonia.android.rider.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextFactory implements Factory<DistanceCalculator> {
  private final Provider<Context> contextProvider;

  public ContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextFactory create(Provider<Context> contextProvider) {
    return new ContextFactory(contextProvider);
  }

  /**
   * Callable directly when a Context is already available.
   */
  public static DistanceCalculator newInstance(Context context) {
    return new DistanceCalculator(context);
  }

  @Override
  public DistanceCalculator get() {
    return newInstance(contextProvider.get());
  }
}
