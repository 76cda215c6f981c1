/*
 * Supplies MainThreadRunner objects for Dagger. The factory itself is stateless and has no
 * constructor arguments, so one shared instance is exposed through a holder class. Each get()
 * still creates a new runner.
 */
package com.ixnonia.android.rider.util;

public final class MainThreadRunnerFactory implements dagger.internal.Factory<MainThreadRunner> {
  public static MainThreadRunnerFactory getInstance() {
    return SingletonHolder.getInstance();
  }

  public static MainThreadRunner newInstance() {
    return new MainThreadRunner();
  }

  @Override
  public MainThreadRunner get() {
    return newInstance();
  }

  public static final class SingletonHolder {
    /**
     * Because INSTANCE is a static final field of a nested class, it is created the first time
     * SingletonHolder is loaded. The JVM's class initialization makes that creation happen once.
     */
    private static final MainThreadRunnerFactory INSTANCE = new MainThreadRunnerFactory();

    private SingletonHolder() {
    }

    public static MainThreadRunnerFactory getInstance() {
      return INSTANCE;
    }
  }
}
