/*
 * Builds ErrorDialogPresenter.ErrorDialogPresenterFactory from the same two inputs that
 * WeakContextCallbackFactory uses: a WeakReference to a Context and a Converter from an error
 * ResponseBody to IxnoniaApiError. get() resolves both providers on every call and passes them
 * unchanged through newInstance to the nested class's constructor. Unlike
 * WeakContextCallbackFactory, which yields a presenter directly, this yields the nested factory
 * type, with a new one on each call.
 */
package com.ixnonia.android.rider.util;

import okhttp3.ResponseBody;
import retrofit2.Converter;

import android.content.Context;

import com.ixnonia.android.rider.api.ixnonia.response.IxnoniaApiError;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public final class WeakContextCallbackNestedFactory implements dagger.internal.Factory<ErrorDialogPresenter.ErrorDialogPresenterFactory> {
  private final Provider<WeakReference<Context>> contextRefProvider;

  private final Provider<Converter<ResponseBody, IxnoniaApiError>> converterProvider;

  public WeakContextCallbackNestedFactory(Provider<WeakReference<Context>> contextRefProvider,
      Provider<Converter<ResponseBody, IxnoniaApiError>> converterProvider) {
    this.contextRefProvider = contextRefProvider;
    this.converterProvider = converterProvider;
  }

  @Override public ErrorDialogPresenter.ErrorDialogPresenterFactory get() {
    return newInstance(contextRefProvider.get(), converterProvider.get());
  }

  public static WeakContextCallbackNestedFactory create(
      Provider<WeakReference<Context>> contextRefProvider,
      Provider<Converter<ResponseBody, IxnoniaApiError>> converterProvider) {
    return new WeakContextCallbackNestedFactory(contextRefProvider, converterProvider);
  }

  public static ErrorDialogPresenter.ErrorDialogPresenterFactory newInstance(
      WeakReference<Context> contextRef, Converter<ResponseBody, IxnoniaApiError> callback) {
    return new ErrorDialogPresenter.ErrorDialogPresenterFactory(contextRef, callback);
  }
}
