package com.ixnonia.android.rider.announcements

import com.ixnonia.android.rider.base.BaseActivity
import javax.inject.Inject

class AnnouncementsActivity : BaseActivity() {

  @Inject
  lateinit var announcementsPresenter: AnnouncementsPresenter

  /**
   * Reading this before injection throws UninitializedPropertyAccessException.
   */
  override val presenter: AnnouncementsPresenter
    get() = announcementsPresenter
}
