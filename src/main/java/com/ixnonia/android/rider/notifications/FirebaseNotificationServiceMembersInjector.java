/*
 * Sets the notification handler field of an existing FirebaseNotificationService. It takes one
 * value from the provider on each injectMembers call.
 */
package com.ixnonia.android.rider.notifications;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseNotificationServiceMembersInjector implements MembersInjector<FirebaseNotificationService> {
  private final Provider<NotificationHandler> helperProvider;

  public FirebaseNotificationServiceMembersInjector(Provider<NotificationHandler> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<FirebaseNotificationService> create(
      Provider<NotificationHandler> helperProvider) {
    return new FirebaseNotificationServiceMembersInjector(helperProvider);
  }

  @Override
  public void injectMembers(FirebaseNotificationService instance) {
    injectService(instance, helperProvider.get());
  }

  /**
   * Static, so callers can assign the field without holding an injector. It writes
   * notificationHandler directly, with no null check.
   */
  public static void injectService(FirebaseNotificationService instance,
      NotificationHandler service) {
    instance.notificationHandler = service;
  }
}
