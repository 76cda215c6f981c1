/*
 * Builds SelectedRouteIdSource objects, which need no dependencies, through one shared factory.
 */
package com.ixnonia.android.rider.sources;

import dagger.internal.Factory;

public final class SelectedRouteIdSourceFactory implements Factory<SelectedRouteIdSource> {
  @Override
  public SelectedRouteIdSource get() {
    return newInstance();
  }

  public static SelectedRouteIdSourceFactory create() {
    // Always returns the same factory, yet each get() on it still builds a new
    // SelectedRouteIdSource.
    return InstanceHolder.instance();
  }

  public static SelectedRouteIdSource newInstance() {
    return new SelectedRouteIdSource();
  }

  /**
   * JVM class initialization creates INSTANCE lazily and thread-safely on the first call to
   * instance().
   */
  public static final class InstanceHolder {
    private static final SelectedRouteIdSourceFactory INSTANCE = new SelectedRouteIdSourceFactory();

    private InstanceHolder() {}

    public static SelectedRouteIdSourceFactory instance() {
      return INSTANCE;
    }
  }
}
