/*
 * Builds LocalizedFormatter from three providers: a Context, a TimeHelper and a SimpleDateFormat
 * that becomes the formatter's manatee format. get() asks each provider in that order and hands
 * the instances to newInstance, which calls the constructor. The constructor reads the fare
 * strings from the Context's resources straight away, so those resources must be available when
 * get() runs.
 */
package com.ixnonia.android.rider.util;

import android.content.Context;

import java.text.SimpleDateFormat;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalizedFormatterFactory implements Factory<LocalizedFormatter> {
  private final Provider<Context> contextProvider;

  private final Provider<TimeHelper> timeHelperProvider;

  private final Provider<SimpleDateFormat> formatProvider;

  public LocalizedFormatterFactory(Provider<Context> contextProvider,
      Provider<TimeHelper> timeHelperProvider, Provider<SimpleDateFormat> formatProvider) {
    this.contextProvider = contextProvider;
    this.timeHelperProvider = timeHelperProvider;
    this.formatProvider = formatProvider;
  }

  @Override public LocalizedFormatter get() {
    return newInstance(contextProvider.get(), timeHelperProvider.get(), formatProvider.get());
  }

  public static LocalizedFormatterFactory create(Provider<Context> contextProvider,
      Provider<TimeHelper> timeHelperProvider, Provider<SimpleDateFormat> formatProvider) {
    return new LocalizedFormatterFactory(contextProvider, timeHelperProvider, formatProvider);
  }

  public static LocalizedFormatter newInstance(Context context, TimeHelper timeHelper,
      SimpleDateFormat manateeFormat) {
    return new LocalizedFormatter(context, timeHelper, manateeFormat);
  }
}
