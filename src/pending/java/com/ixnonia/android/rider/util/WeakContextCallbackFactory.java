package com.ixnonia.android.rider.util;

import Ma.F_2;

import android.content.Context;

import com.ixnonia.android.rider.api.ixnonia.response.IxnoniaApiError;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

/**
 * The context is passed as a WeakReference, so the presenter does not keep it alive. Both
 * providers are queried on every get(), giving a new ErrorDialogPresenter each time.
 */
public final class WeakContextCallbackFactory implements Z9.g_2 {
  private final Provider<WeakReference<Context>> contextRefProvider;

  private final Provider<zc.m_2<F_2, IxnoniaApiError>> callbackProvider;

  public WeakContextCallbackFactory(Provider<WeakReference<Context>> contextRefProvider,
      Provider<zc.m_2<F_2, IxnoniaApiError>> callbackProvider) {
    this.contextRefProvider = contextRefProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override public ErrorDialogPresenter get() {
    return newInstance(contextRefProvider.get(), callbackProvider.get());
  }

  public static WeakContextCallbackFactory create(
      Provider<WeakReference<Context>> contextRefProvider,
      Provider<zc.m_2<F_2, IxnoniaApiError>> callbackProvider) {
    return new WeakContextCallbackFactory(contextRefProvider, callbackProvider);
  }

  public static ErrorDialogPresenter newInstance(WeakReference<Context> contextRef,
      zc.m_2<F_2, IxnoniaApiError> callback) {
    return new ErrorDialogPresenter(contextRef, callback);
  }
}
