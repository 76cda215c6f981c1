/*
 * Builds a RoutesView from a RoutesTabAdapter, a BaseActivity, a MarkerAnimator and a
 * ColorResolver. The resulting view is the second input that RoutesControllerFactory passes to a
 * RoutesPresenter. get() resolves the four providers in order, and newInstance constructs a new
 * view each time.
 */
package com.ixnonia.android.rider.dashboard.routes;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.MarkerAnimator;

import javax.inject.Provider;

public final class RoutesPresenterFactory implements dagger.internal.Factory<RoutesView> {
  /**
   * When this provider is backed by RoutesModelFactory, every view gets its own adapter, since
   * that factory constructs one per get().
   */
  private final Provider<RoutesTabAdapter> tabAdapterProvider;

  private final Provider<BaseActivity> activityProvider;

  private final Provider<MarkerAnimator> interpolatorsProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  public RoutesPresenterFactory(Provider<RoutesTabAdapter> tabAdapterProvider,
      Provider<BaseActivity> activityProvider, Provider<MarkerAnimator> interpolatorsProvider,
      Provider<ColorResolver> colorResolverProvider) {
    this.tabAdapterProvider = tabAdapterProvider;
    this.activityProvider = activityProvider;
    this.interpolatorsProvider = interpolatorsProvider;
    this.colorResolverProvider = colorResolverProvider;
  }

  public static RoutesPresenterFactory create(Provider<RoutesTabAdapter> tabAdapterProvider,
      Provider<BaseActivity> activityProvider, Provider<MarkerAnimator> interpolatorsProvider,
      Provider<ColorResolver> colorResolverProvider) {
    return new RoutesPresenterFactory(tabAdapterProvider, activityProvider, interpolatorsProvider, colorResolverProvider);
  }

  @Override
  public RoutesView get() {
    // The tab adapter is resolved first, before the activity, so its dependencies are already
    // built even if a later provider then throws.
    return newInstance(tabAdapterProvider.get(), activityProvider.get(), interpolatorsProvider.get(), colorResolverProvider.get());
  }

  public static RoutesView newInstance(RoutesTabAdapter tabAdapter, BaseActivity activity,
      MarkerAnimator interpolators, ColorResolver colorResolver) {
    return new RoutesView(tabAdapter, activity, interpolators, colorResolver);
  }
}
