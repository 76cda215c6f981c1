/*
 * Creates a new EncodedPathDecoder on each get call. The factory has no dependencies, so create
 * always returns the one instance stored in InstanceHolder, which is loaded on first access.
 */
package com.ixnonia.android.rider.util;

import dagger.internal.Factory;

public final class SchedulerHelperFactory implements Factory<EncodedPathDecoder> {
  public static SchedulerHelperFactory create() {
    return InstanceHolder.getInstance();
  }

  public static EncodedPathDecoder newInstance() {
    return new EncodedPathDecoder();
  }

  @Override
  public EncodedPathDecoder get() {
    return newInstance();
  }

  public static final class InstanceHolder {
    private static final SchedulerHelperFactory INSTANCE = new SchedulerHelperFactory();

    private InstanceHolder() {
    }

    public static SchedulerHelperFactory getInstance() {
      return INSTANCE;
    }
  }
}
