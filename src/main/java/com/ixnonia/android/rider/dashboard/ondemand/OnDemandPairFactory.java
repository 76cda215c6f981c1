/*
 * Builds an OnDemandMapView from a BaseActivity, an OnDemandCardAdapter and a ColorResolver. get()
 * resolves the three providers in that order, and newInstance constructs a new map view from them
 * each time.
 */
package com.ixnonia.android.rider.dashboard.ondemand;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.ColorResolver;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OnDemandPairFactory implements Factory<OnDemandMapView> {
  private final Provider<BaseActivity> activityProvider;

  /**
   * OnDemandPresenterFactory also asks for an OnDemandCardAdapter. Whether the map view and the
   * presenter receive the same adapter depends on how this provider is bound, because
   * ResourcesBundleFactory on its own makes a fresh adapter on every get().
   */
  private final Provider<OnDemandCardAdapter> adapterProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  public OnDemandPairFactory(Provider<BaseActivity> activityProvider,
      Provider<OnDemandCardAdapter> adapterProvider,
      Provider<ColorResolver> colorResolverProvider) {
    this.activityProvider = activityProvider;
    this.adapterProvider = adapterProvider;
    this.colorResolverProvider = colorResolverProvider;
  }

  public static OnDemandPairFactory create(Provider<BaseActivity> activityProvider,
      Provider<OnDemandCardAdapter> adapterProvider,
      Provider<ColorResolver> colorResolverProvider) {
    return new OnDemandPairFactory(activityProvider, adapterProvider, colorResolverProvider);
  }

  @Override
  public OnDemandMapView get() {
    return newInstance(activityProvider.get(), adapterProvider.get(), colorResolverProvider.get());
  }

  public static OnDemandMapView newInstance(BaseActivity activity, OnDemandCardAdapter adapter,
      ColorResolver colorResolver) {
    return new OnDemandMapView(activity, adapter, colorResolver);
  }
}
