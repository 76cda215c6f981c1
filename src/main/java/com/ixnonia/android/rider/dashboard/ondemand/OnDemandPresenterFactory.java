/*
 * Builds an OnDemandPresenter from five collaborators: the view model, the map view, a Navigator,
 * the card adapter and an analytics logger. The first, second and fourth inputs are the types
 * built by OnDemandFactory, OnDemandPairFactory and ResourcesBundleFactory. When those factories
 * back the providers, resolving one presenter builds them too.
 */
package com.ixnonia.android.rider.dashboard.ondemand;

import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.Navigator;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OnDemandPresenterFactory implements Factory<OnDemandPresenter> {
  private final Provider<OnDemandViewModel> firstProvider;

  private final Provider<OnDemandMapView> secondProvider;

  private final Provider<Navigator> thirdProvider;

  private final Provider<OnDemandCardAdapter> fourthProvider;

  private final Provider<AnalyticsEventLogger> fifthProvider;

  /**
   * The numbered providers map one-to-one, in order, to viewModel, mapView, navigator, adapter and
   * helper in newInstance.
   */
  public OnDemandPresenterFactory(Provider<OnDemandViewModel> first,
      Provider<OnDemandMapView> second, Provider<Navigator> third,
      Provider<OnDemandCardAdapter> fourth, Provider<AnalyticsEventLogger> fifth) {
    this.firstProvider = first;
    this.secondProvider = second;
    this.thirdProvider = third;
    this.fourthProvider = fourth;
    this.fifthProvider = fifth;
  }

  public static OnDemandPresenterFactory create(Provider<OnDemandViewModel> first,
      Provider<OnDemandMapView> second, Provider<Navigator> third,
      Provider<OnDemandCardAdapter> fourth, Provider<AnalyticsEventLogger> fifth) {
    return new OnDemandPresenterFactory(first, second, third, fourth, fifth);
  }

  @Override
  public OnDemandPresenter get() {
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get(), fifthProvider.get());
  }

  public static OnDemandPresenter newInstance(OnDemandViewModel viewModel, OnDemandMapView mapView,
      Navigator navigator, OnDemandCardAdapter adapter, AnalyticsEventLogger helper) {
    return new OnDemandPresenter(viewModel, mapView, navigator, adapter, helper);
  }
}
