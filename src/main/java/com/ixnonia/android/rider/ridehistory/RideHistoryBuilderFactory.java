/*
 * Supplies new RideHistoryAdapter instances from a factory that has no dependencies, so one shared
 * factory object serves every caller.
 */
package com.ixnonia.android.rider.ridehistory;

public final class RideHistoryBuilderFactory implements dagger.internal.Factory<RideHistoryAdapter> {
  /**
   * The holder class is initialised on first use. Under the JVM's class-initialisation rules,
   * INSTANCE is therefore created lazily and exactly once, even across threads.
   */
  public static final class InstanceHolder {
    private static final RideHistoryBuilderFactory INSTANCE = new RideHistoryBuilderFactory();

    private InstanceHolder() {}

    public static RideHistoryBuilderFactory instance() {
      return INSTANCE;
    }
  }

  @Override
  public RideHistoryAdapter get() {
    // Every call returns a new adapter. Only the factory itself is shared.
    return newInstance();
  }

  public static RideHistoryBuilderFactory create() {
    return InstanceHolder.instance();
  }

  public static RideHistoryAdapter newInstance() {
    return new RideHistoryAdapter();
  }
}
