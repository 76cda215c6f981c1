/*
 * Supplies AnalyticsEventLogger objects for Dagger. The factory needs no inputs, so one shared
 * instance lives in a holder class. Each get() still constructs a new logger.
 */
package com.ixnonia.android.rider.util;

import dagger.internal.Factory;

public final class UnspecifiedFactory implements Factory<AnalyticsEventLogger> {
  public static UnspecifiedFactory getInstance() {
    return SingletonHolder.getInstance();
  }

  public static AnalyticsEventLogger newInstance() {
    return new AnalyticsEventLogger();
  }

  @Override
  public AnalyticsEventLogger get() {
    return newInstance();
  }

  public static final class SingletonHolder {
    /**
     * As a static final field of a nested class, INSTANCE is created when SingletonHolder is first
     * loaded, and only once.
     */
    private static final UnspecifiedFactory INSTANCE = new UnspecifiedFactory();

    private SingletonHolder() {
    }

    public static UnspecifiedFactory getInstance() {
      return INSTANCE;
    }
  }
}
