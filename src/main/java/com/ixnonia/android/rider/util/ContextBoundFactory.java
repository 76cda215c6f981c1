/*
 * Builds a ColorResolver from a Context: get() pulls a Context from the provider on each call and
 * passes it to newInstance, so each call yields a new ColorResolver, while create only wraps the
 * provider.
 */
package com.ixnonia.android.rider.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextBoundFactory implements Factory<ColorResolver> {
  private final Provider<Context> contextProvider;

  public ContextBoundFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override public ColorResolver get() {
    return newInstance(contextProvider.get());
  }

  public static ContextBoundFactory create(Provider<Context> contextProvider) {
    return new ContextBoundFactory(contextProvider);
  }

  public static ColorResolver newInstance(Context context) {
    return new ColorResolver(context);
  }
}
