/*
 * Supplies TripTimeCalculator with no inputs: create hands back the single holder-owned factory
 * instance, yet get and newInstance still construct a fresh TripTimeCalculator each time.
 */
package com.ixnonia.android.rider.util;

public final class NoArgSingletonFactoryTwo implements dagger.internal.Factory<TripTimeCalculator> {
  @Override public TripTimeCalculator get() {
    return newInstance();
  }

  public static NoArgSingletonFactoryTwo create() {
    return SingletonHolder.INSTANCE;
  }

  public static TripTimeCalculator newInstance() {
    return new TripTimeCalculator();
  }

  private static final class SingletonHolder {
    private static final NoArgSingletonFactoryTwo INSTANCE = new NoArgSingletonFactoryTwo();
  }
}
