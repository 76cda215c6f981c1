/*
 * Creates AnnouncementsAdapter instances, which need no dependencies. One stateless factory is
 * shared through SingletonHolder, while get() still builds a new adapter on each call.
 */
package com.ixnonia.android.rider.announcements;

public final class AnnouncementsPresenterFactory implements dagger.internal.Factory<AnnouncementsAdapter> {
  @Override
  public AnnouncementsAdapter get() {
    return newPresenter();
  }

  public static AnnouncementsPresenterFactory create() {
    return AnnouncementsPresenterFactory.SingletonHolder.instance();
  }

  public static AnnouncementsAdapter newPresenter() {
    return new AnnouncementsAdapter();
  }

  /**
   * The nested class is initialized only when instance() first runs, so the shared factory object
   * is created lazily.
   */
  public static final class SingletonHolder {
    private static final AnnouncementsPresenterFactory INSTANCE = new AnnouncementsPresenterFactory();

    private SingletonHolder() {}

    public static AnnouncementsPresenterFactory instance() {
      return INSTANCE;
    }
  }
}
