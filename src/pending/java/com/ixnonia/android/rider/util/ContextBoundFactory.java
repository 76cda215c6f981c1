package com.ixnonia.android.rider.util;

import android.content.Context;

import javax.inject.Provider;

public final class ContextBoundFactory implements Z9.g_2 {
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
