/*
 * Supplies new SettingsAdapter instances, which need no dependencies. One shared SettingsFactory
 * is reachable through getInstance by way of the nested holder.
 */
package com.ixnonia.android.rider.dashboard.settings;

import dagger.internal.Factory;

public final class SettingsFactory implements Factory<SettingsAdapter> {

  public static SettingsFactory getInstance() {
    return SettingsFactoryHolder.getInstance();
  }

  public static SettingsAdapter newInstance() {
    return new SettingsAdapter();
  }

  /**
   * Returns a new adapter on every call; only the factory itself is shared.
   */
  @Override
  public SettingsAdapter get() {
    return newInstance();
  }

  // Holds the shared factory instance, created on first access.
  public static final class SettingsFactoryHolder {
    private static final SettingsFactory instance = new SettingsFactory();

    private SettingsFactoryHolder() {
    }

    public static SettingsFactory getInstance() {
      return instance;
    }
  }
}
