/*
 * Builds TimeHelper from a Context provider: get() pulls the Context and constructs a new
 * TimeHelper on every call, leaving any single-instance behavior to whatever holds this factory.
 */
package com.ixnonia.android.rider.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeHelperFactory implements Factory<TimeHelper> {
  private final Provider<Context> contextProvider;

  public TimeHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override public TimeHelper get() {
    return newInstance(contextProvider.get());
  }

  public static TimeHelperFactory create(Provider<Context> contextProvider) {
    return new TimeHelperFactory(contextProvider);
  }

  public static TimeHelper newInstance(Context context) {
    return new TimeHelper(context);
  }
}
