/*
 * Provides a new AnnouncementDetailModel from its no-argument constructor on every get call.
 * create always returns the one shared factory, which InstanceHolder initializes the first time
 * create reads it.
 */
package com.ixnonia.android.rider.announcementdetail;

import dagger.internal.Factory;

public final class AnnouncementNoArgFactory implements Factory<AnnouncementDetailModel> {
  @Override
  public AnnouncementDetailModel get() {
    return newInstance();
  }

  public static AnnouncementNoArgFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnnouncementDetailModel newInstance() {
    return new AnnouncementDetailModel();
  }

  public static final class InstanceHolder {
    private static final AnnouncementNoArgFactory INSTANCE = new AnnouncementNoArgFactory();

    private InstanceHolder() {}
  }
}
