/*
 * Creates a new PathDecoder on every get call. Because the factory has no dependencies, create
 * always hands out the single instance kept in InstanceHolder, which is initialized on first use.
 */
package com.ixnonia.android.rider.util;

import dagger.internal.Factory;

public final class SearchHelperFactory implements Factory<PathDecoder> {
  public static SearchHelperFactory create() {
    return InstanceHolder.getInstance();
  }

  public static PathDecoder newInstance() {
    return new PathDecoder();
  }

  @Override
  public PathDecoder get() {
    return newInstance();
  }

  public static final class InstanceHolder {
    private static final SearchHelperFactory INSTANCE = new SearchHelperFactory();

    private InstanceHolder() {
    }

    public static SearchHelperFactory getInstance() {
      return INSTANCE;
    }
  }
}
