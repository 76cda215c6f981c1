/*
 * Builds a PermissionChecker from a WeakReference to a Context, and each get call resolves the
 * provider and creates a new checker. The reference, not the Context, is passed on, so the checker
 * does not keep the Context alive, and the referenced Context may already be cleared when the
 * checker reads it.
 */
package com.ixnonia.android.rider.util;

import android.content.Context;

import dagger.internal.Factory;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public final class WeakContextHelperFactory implements Factory<PermissionChecker> {
  private final Provider<WeakReference<Context>> contextRefProvider;

  public WeakContextHelperFactory(Provider<WeakReference<Context>> contextRefProvider) {
    this.contextRefProvider = contextRefProvider;
  }

  public static WeakContextHelperFactory create(
      Provider<WeakReference<Context>> contextRefProvider) {
    return new WeakContextHelperFactory(contextRefProvider);
  }

  public static PermissionChecker newInstance(WeakReference<Context> contextRef) {
    return new PermissionChecker(contextRef);
  }

  @Override
  public PermissionChecker get() {
    return newInstance(contextRefProvider.get());
  }
}
