/*
 * Turns on vibration for every notification posted to the given channel.
 */
package com.ixnonia.android.rider.notifications;

import android.app.NotificationChannel;

public final class VibrationChannelConfigurator {
  public static void configureVibration(NotificationChannel channel) {
    channel.enableVibration(true);
  }
}
