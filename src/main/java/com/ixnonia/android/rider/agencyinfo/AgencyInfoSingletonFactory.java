/*
 * Supplies AgencyInfoFormatter objects. The factory is one shared object kept in a nested holder,
 * yet get() returns a new formatter on every call.
 */
package com.ixnonia.android.rider.agencyinfo;

import dagger.internal.Factory;

public final class AgencyInfoSingletonFactory implements Factory<AgencyInfoFormatter> {
  @Override
  public AgencyInfoFormatter get() {
    return newInstance();
  }

  /**
   * Returns the same factory object on every call.
   */
  public static AgencyInfoSingletonFactory getInstance() {
    return AgencyInfoSingletonHolder.getInstance();
  }

  public static AgencyInfoFormatter newInstance() {
    return new AgencyInfoFormatter();
  }

  public static final class AgencyInfoSingletonHolder {
    private static final AgencyInfoSingletonFactory INSTANCE = new AgencyInfoSingletonFactory();

    private AgencyInfoSingletonHolder() {}

    public static AgencyInfoSingletonFactory getInstance() {
      return INSTANCE;
    }
  }
}
