/*
 * Supplies a NearbyStopCalculator built from a single DistanceCalculator, resolving the provider
 * only when get is called and routing construction through newInstance.
 */
package com.ixnonia.android.rider.stopinfo;

import dagger.internal.Factory;

import com.ixnonia.android.rider.util.DistanceCalculator;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StopInfoPresenterFactory implements Factory<NearbyStopCalculator> {
  private final Provider<DistanceCalculator> utilProvider;

  public StopInfoPresenterFactory(Provider<DistanceCalculator> utilProvider) {
    this.utilProvider = utilProvider;
  }

  @Override
  public NearbyStopCalculator get() {
    // Each get call asks the provider again, so whether calculators share one DistanceCalculator
    // depends on how that type is bound.
    return newInstance(utilProvider.get());
  }

  public static StopInfoPresenterFactory create(Provider<DistanceCalculator> utilProvider) {
    return new StopInfoPresenterFactory(utilProvider);
  }

  public static NearbyStopCalculator newInstance(DistanceCalculator util) {
    return new NearbyStopCalculator(util);
  }
}
