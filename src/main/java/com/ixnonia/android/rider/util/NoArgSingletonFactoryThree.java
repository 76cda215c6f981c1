/*
 * Supplies DateProvider, which needs no dependencies: create always returns the one factory held
 * by SingletonHolder, while get and newInstance construct a new DateProvider on every call.
 */
package com.ixnonia.android.rider.util;

public final class NoArgSingletonFactoryThree implements dagger.internal.Factory<DateProvider> {
  @Override public DateProvider get() {
    return newInstance();
  }

  public static NoArgSingletonFactoryThree create() {
    return SingletonHolder.INSTANCE;
  }

  public static DateProvider newInstance() {
    return new DateProvider();
  }

  private static final class SingletonHolder {
    private static final NoArgSingletonFactoryThree INSTANCE = new NoArgSingletonFactoryThree();
  }
}
