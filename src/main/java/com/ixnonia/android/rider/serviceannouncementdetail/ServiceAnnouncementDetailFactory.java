/*
 * Supplies ServiceAnnouncementDetailModel objects for injection from a ColorResolver provider and
 * a LocalizedFormatter provider; each get resolves both and builds a new model through
 * provideHelper.
 */
package com.ixnonia.android.rider.serviceannouncementdetail;

import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

public final class ServiceAnnouncementDetailFactory implements dagger.internal.Factory<ServiceAnnouncementDetailModel> {
  /**
   * Holds the ColorResolver despite the helper name, and utilProvider below holds the
   * LocalizedFormatter; the constructor and provideHelper keep this same order.
   */
  private final Provider<ColorResolver> helperProvider;

  private final Provider<LocalizedFormatter> utilProvider;

  public ServiceAnnouncementDetailFactory(Provider<ColorResolver> helperProvider,
      Provider<LocalizedFormatter> utilProvider) {
    this.helperProvider = helperProvider;
    this.utilProvider = utilProvider;
  }

  public static ServiceAnnouncementDetailFactory newInstance(
      Provider<ColorResolver> helperProvider, Provider<LocalizedFormatter> utilProvider) {
    return new ServiceAnnouncementDetailFactory(helperProvider, utilProvider);
  }

  /**
   * Usable without providers: forwards the color resolver first, then the formatter.
   */
  public static ServiceAnnouncementDetailModel provideHelper(ColorResolver helper,
      LocalizedFormatter util) {
    return new ServiceAnnouncementDetailModel(helper, util);
  }

  @Override
  public ServiceAnnouncementDetailModel get() {
    return provideHelper(helperProvider.get(), utilProvider.get());
  }
}
