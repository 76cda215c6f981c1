/*
 * Builds ErrorDialogPresenter from a WeakReference to a Context and a Retrofit Converter that
 * turns an error ResponseBody into an IxnoniaApiError. get() resolves both providers on every call
 * and passes them to newInstance, which calls the ErrorDialogPresenter constructor, so each call
 * yields a new presenter. The Context arrives already wrapped in the WeakReference, which this
 * factory passes through unchanged.
 */
package com.ixnonia.android.rider.util;

import okhttp3.ResponseBody;
import retrofit2.Converter;

import android.content.Context;

import com.ixnonia.android.rider.api.ixnonia.response.IxnoniaApiError;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public final class WeakContextCallbackFactory implements dagger.internal.Factory<ErrorDialogPresenter> {
  private final Provider<WeakReference<Context>> contextRefProvider;

  private final Provider<Converter<ResponseBody, IxnoniaApiError>> converterProvider;

  public WeakContextCallbackFactory(Provider<WeakReference<Context>> contextRefProvider,
      Provider<Converter<ResponseBody, IxnoniaApiError>> converterProvider) {
    this.contextRefProvider = contextRefProvider;
    this.converterProvider = converterProvider;
  }

  @Override public ErrorDialogPresenter get() {
    return newInstance(contextRefProvider.get(), converterProvider.get());
  }

  public static WeakContextCallbackFactory create(
      Provider<WeakReference<Context>> contextRefProvider,
      Provider<Converter<ResponseBody, IxnoniaApiError>> converterProvider) {
    return new WeakContextCallbackFactory(contextRefProvider, converterProvider);
  }

  public static ErrorDialogPresenter newInstance(WeakReference<Context> contextRef,
      Converter<ResponseBody, IxnoniaApiError> callback) {
    return new ErrorDialogPresenter(contextRef, callback);
  }
}
