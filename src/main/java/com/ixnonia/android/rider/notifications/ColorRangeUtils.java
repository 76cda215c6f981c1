/*
 * Reads the highest allowed value of a ColorSpace's first component, the one at index zero.
 */
package com.ixnonia.android.rider.notifications;

import android.graphics.ColorSpace;

public final class ColorRangeUtils {
  public static void noop() {
    return;
  }

  public static float getMaxComponent(ColorSpace space) {
    return space.getMaxValue(0);
  }
}
