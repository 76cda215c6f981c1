/*
 * Supplies AgencyNameSource objects that need no dependencies; the factory is shared through its
 * holder class, but get() builds a new source on every call.
 */
package com.ixnonia.android.rider.agencypreferencedetail;

import dagger.internal.Factory;

public final class AgencyPreferenceDetailSingletonFactory implements Factory<AgencyNameSource> {
  @Override
  public AgencyNameSource get() {
    return newInstance();
  }

  public static AgencyPreferenceDetailSingletonFactory getInstance() {
    return AgencyPreferenceDetailSingletonHolder.getInstance();
  }

  public static AgencyNameSource newInstance() {
    return new AgencyNameSource();
  }

  public static final class AgencyPreferenceDetailSingletonHolder {
    /**
     * Set once, when the JVM initializes the holder class on its first use.
     */
    private static final AgencyPreferenceDetailSingletonFactory INSTANCE = new AgencyPreferenceDetailSingletonFactory();

    private AgencyPreferenceDetailSingletonHolder() {}

    public static AgencyPreferenceDetailSingletonFactory getInstance() {
      return INSTANCE;
    }
  }
}
