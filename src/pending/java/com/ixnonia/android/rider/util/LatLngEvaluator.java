/*
 * Adapts InterpolationUtils.slerpLatLng to Android's TypeEvaluator so animators can move between
 * LatLng positions.
 */
package com.ixnonia.android.rider.util;

import android.animation.TypeEvaluator;

import com.google.android.gms.maps.model.LatLng;

public final class LatLngEvaluator implements TypeEvaluator {
  @Override
  public final Object evaluate(float f, Object obj, Object obj2) {
    // Both endpoints must be LatLng, otherwise the casts throw ClassCastException.
    return InterpolationUtils.slerpLatLng(f, (LatLng) obj, (LatLng) obj2);
  }
}
