/*
 * Keeps one shared factory, created lazily in InstanceHolder on the first create call, while each
 * get builds a new UrlTransformer with no dependencies.
 */
package com.ixnonia.android.rider.login;

import dagger.internal.Factory;

public final class LoginApiFactory implements Factory<UrlTransformer> {
  @Override
  public UrlTransformer get() {
    return newInstance();
  }

  public static LoginApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UrlTransformer newInstance() {
    return new UrlTransformer();
  }

  public static final class InstanceHolder {
    private static final LoginApiFactory INSTANCE = new LoginApiFactory();

    private InstanceHolder() {}
  }
}
