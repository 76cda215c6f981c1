/*
 * A Geocoder.GeocodeListener that, when the platform delivers reverse-geocode results, passes the
 * result list, the original location.UserLocation and an RxJava ObservableEmitter to
 * ReverseGeocoder.emitFromList.
 */
package com.ixnonia.android.rider.util;

import android.location.Geocoder;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.List;

public final class GeocodeResultEmitter
    implements Geocoder.GeocodeListener {
  public final location.UserLocation address;

  public final ObservableEmitter emitter;

  public GeocodeResultEmitter(location.UserLocation address, ObservableEmitter emitter) {
    this.address = address;
    this.emitter = emitter;
  }

  @Override
  public final void onGeocode(List p1) {
    ReverseGeocoder.emitFromList(address, emitter, p1);
  }
}
