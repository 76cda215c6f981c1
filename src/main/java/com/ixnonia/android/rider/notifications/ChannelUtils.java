/*
 * Offers two helpers: one reads the lowest allowed value of a ColorSpace's first component, and
 * the other creates a notification channel at high importance.
 */
package com.ixnonia.android.rider.notifications;

import static android.app.NotificationManager.IMPORTANCE_HIGH;

import android.app.NotificationChannel;
import android.graphics.ColorSpace;

public final class ChannelUtils {
  public static float getMinComponent(ColorSpace space) {
    return space.getMinValue(0);
  }

  public static NotificationChannel createChannel(String id, String name) {
    return new NotificationChannel(id, name, IMPORTANCE_HIGH);
  }
}
