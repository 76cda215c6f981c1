/*
 * Announcements list screen that only gives its injected presenter to the base activity.
 */
package com.ixnonia.android.rider.announcements

import com.ixnonia.android.rider.base.BaseActivity
import javax.inject.Inject

class AnnouncementsActivity : BaseActivity() {

  @Inject
  lateinit var announcementsPresenter: AnnouncementsPresenter2

  override fun createPresenter(): AnnouncementsPresenter2 = announcementsPresenter
}
