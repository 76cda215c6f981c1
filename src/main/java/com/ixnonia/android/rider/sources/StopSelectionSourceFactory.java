/*
 * Builds StopSelectionSource objects, which need no dependencies, through one shared factory.
 */
package com.ixnonia.android.rider.sources;

import dagger.internal.Factory;

public final class StopSelectionSourceFactory implements Factory<StopSelectionSource> {
  @Override
  public StopSelectionSource get() {
    return newInstance();
  }

  public static StopSelectionSourceFactory create() {
    // Returns the same factory on every call, but its get() still builds a new StopSelectionSource
    // each time.
    return InstanceHolder.instance();
  }

  public static StopSelectionSource newInstance() {
    return new StopSelectionSource();
  }

  /**
   * JVM class initialization creates INSTANCE lazily and thread-safely on the first call to
   * instance().
   */
  public static final class InstanceHolder {
    private static final StopSelectionSourceFactory INSTANCE = new StopSelectionSourceFactory();

    private InstanceHolder() {}

    public static StopSelectionSourceFactory instance() {
      return INSTANCE;
    }
  }
}
