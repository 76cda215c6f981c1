/*
 * Marks a notification channel as public on the lock screen, so its notifications show in full
 * there.
 */
package com.ixnonia.android.rider.notifications;

import static android.app.Notification.VISIBILITY_PUBLIC;

import android.app.NotificationChannel;

public final class LockscreenChannelConfigurator {
  public static void configureLockscreen(NotificationChannel channel) {
    channel.setLockscreenVisibility(VISIBILITY_PUBLIC);
  }
}
