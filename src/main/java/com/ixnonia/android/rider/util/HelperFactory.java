/*
 * Creates a new PushTokenProvider on each get call. The factory needs no dependencies, so create
 * always returns one shared instance held in the lazily loaded InstanceHolder.
 */
package com.ixnonia.android.rider.util;

import dagger.internal.Factory;

public final class HelperFactory
    implements Factory<PushTokenProvider> {
  public static HelperFactory create() {
    return InstanceHolder.getInstance();
  }

  public static PushTokenProvider newInstance() {
    return new PushTokenProvider();
  }

  @Override
  public PushTokenProvider get() {
    return newInstance();
  }

  public static final class InstanceHolder {
    private static final HelperFactory INSTANCE = new HelperFactory();

    private InstanceHolder() {
    }

    public static HelperFactory getInstance() {
      return INSTANCE;
    }
  }
}
