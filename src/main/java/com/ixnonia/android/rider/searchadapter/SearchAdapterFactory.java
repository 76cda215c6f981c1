/*
 * Supplies SearchAdapter objects for injection: a single shared factory, and a new SearchAdapter
 * with no arguments on every get or newSearchAdapter call.
 */
package com.ixnonia.android.rider.searchadapter;

import dagger.internal.Factory;

public final class SearchAdapterFactory implements Factory<SearchAdapter> {
  public static SearchAdapterFactory getInstance() {
    return SingletonHolder.getInstance();
  }

  public static SearchAdapter newSearchAdapter() {
    return new SearchAdapter();
  }

  @Override
  public SearchAdapter get() {
    return newSearchAdapter();
  }

  public static final class SingletonHolder {
    /**
     * Built when the holder class first loads, so every getInstance call returns this one factory.
     */
    private static final SearchAdapterFactory INSTANCE = new SearchAdapterFactory();

    private SingletonHolder() {
    }

    public static SearchAdapterFactory getInstance() {
      return INSTANCE;
    }
  }
}
