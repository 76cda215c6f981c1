/*
 * Supplies AuthCookieStore built around a CookieManager: get() fetches the CookieManager from its
 * provider on each call and constructs a new AuthCookieStore with it, and PreferenceStoreFactory
 * takes an AuthCookieStore provider as one of its inputs.
 */
package com.ixnonia.android.rider.util;

import android.webkit.CookieManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CookieStoreFactory implements Factory<AuthCookieStore> {
  private final Provider<CookieManager> cookieManagerProvider;

  public CookieStoreFactory(Provider<CookieManager> cookieManagerProvider) {
    this.cookieManagerProvider = cookieManagerProvider;
  }

  @Override public AuthCookieStore get() {
    return newInstance(cookieManagerProvider.get());
  }

  public static CookieStoreFactory create(Provider<CookieManager> cookieManagerProvider) {
    return new CookieStoreFactory(cookieManagerProvider);
  }

  public static AuthCookieStore newInstance(CookieManager cookieManager) {
    return new AuthCookieStore(cookieManager);
  }
}
