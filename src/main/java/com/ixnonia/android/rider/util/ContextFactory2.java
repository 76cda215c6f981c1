/*
 * Supplies PermissionChecker2 instances: get() takes a Context from the provider on every call and
 * passes it to newInstance, which constructs a new PermissionChecker2, so this factory caches
 * nothing itself.
 */
package com.ixnonia.android.rider.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextFactory2 implements Factory<PermissionChecker2> {
  private final Provider<Context> contextProvider;

  public ContextFactory2(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override public PermissionChecker2 get() {
    return newInstance(contextProvider.get());
  }

  public static ContextFactory2 create(Provider<Context> contextProvider) {
    return new ContextFactory2(contextProvider);
  }

  public static PermissionChecker2 newInstance(Context context) {
    return new PermissionChecker2(context);
  }
}
