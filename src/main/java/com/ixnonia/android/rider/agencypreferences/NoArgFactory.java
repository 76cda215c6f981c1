/*
 * Provides a new AgencyPreferencesAdapter on every get call. create returns one shared factory,
 * held in InstanceHolder and initialized by the JVM the first time create reads it.
 */
package com.ixnonia.android.rider.agencypreferences;

import dagger.internal.Factory;

public final class NoArgFactory implements Factory<AgencyPreferencesAdapter> {
  @Override
  public AgencyPreferencesAdapter get() {
    return newInstance();
  }

  public static NoArgFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AgencyPreferencesAdapter newInstance() {
    return new AgencyPreferencesAdapter();
  }

  public static final class InstanceHolder {
    private static final NoArgFactory INSTANCE = new NoArgFactory();

    private InstanceHolder() {}
  }
}
