/*
 * Builds a DrawableUtils, despite the class name, from an Android Context taken from its provider.
 * Each get call creates a new instance through newInstance.
 */
package com.ixnonia.android.rider.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextHelperFactory implements Factory<DrawableUtils> {
  private final Provider<Context> contextProvider;

  public ContextHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextHelperFactory create(Provider<Context> contextProvider) {
    return new ContextHelperFactory(contextProvider);
  }

  /**
   * Usable without a provider when a Context is already in hand.
   */
  public static DrawableUtils newInstance(Context context) {
    return new DrawableUtils(context);
  }

  @Override
  public DrawableUtils get() {
    return newInstance(contextProvider.get());
  }
}
