package com.ixnonia.android.rider.util;

/**
 * get() creates a new Interpolators on every call. Only the factory itself is shared.
 */
public final class NoArgSingletonFactory implements Z9.g_2 {
  @Override
  public Interpolators get() {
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
   * Creates a New Instance of Interpolators
   *
   * @return Returns a New Interpolator instance
   */
  public static Interpolators newInstance() {
    return new Interpolators();
  }

  /**
   * INSTANCE is created when create() is first called, and class initialization makes that
   * thread-safe.
   */
  private static final class SingletonHolder {
    private static final NoArgSingletonFactory INSTANCE = new NoArgSingletonFactory();
  }
}
