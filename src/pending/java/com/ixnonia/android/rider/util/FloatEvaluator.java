/*
 * Adapts InterpolationUtils.lerpAngle to Android's TypeEvaluator for animating Float values.
 */
package com.ixnonia.android.rider.util;

import android.animation.TypeEvaluator;

public final class FloatEvaluator implements TypeEvaluator {
  @Override
  public final Object evaluate(float f, Object obj, Object obj2) {
    // Start and end are cast to Float; any other type throws ClassCastException.
    return InterpolationUtils.lerpAngle(f, (Float) obj, (Float) obj2);
  }
}
