package com.ixnonia.android.rider.util;

import dagger.internal.Factory;

/**
 * get() creates a new MarkerAnimator on every call. Only the factory itself is shared.
 */
public final class NoArgSingletonFactory implements Factory<MarkerAnimator> {
  @Override
  public MarkerAnimator get() {
    return newInstance();
  }

  /**
   * Returns the shared factory instance
   *
   * @return Returns the shared factory instance
   */
  public static NoArgSingletonFactory create() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * Creates a New Instance of MarkerAnimator
   *
   * @return Returns a New Interpolator instance
   */
  public static MarkerAnimator newInstance() {
    return new MarkerAnimator();
  }

  /**
   * INSTANCE is created when create() is first called, and class initialization makes that
   * thread-safe.
   */
  private static final class SingletonHolder {
    private static final NoArgSingletonFactory INSTANCE = new NoArgSingletonFactory();
  }
}
