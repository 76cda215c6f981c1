/*
 * Derives the announcement screen's streams from the repository's announcements: unread-count
 * subtitles, list rows, an empty-state flag and, for each selected id, the matching detail. All of
 * them are built by AnnouncementsBuilder.
 */
package com.ixnonia.android.rider.announcements

import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.sources.AnnouncementRepository
import com.ixnonia.android.rider.util.LocalizedFormatter
import app.di.FeatureScope
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

@FeatureScope
class AnnouncementsModel @Inject constructor(
  private val announcementsSource: AnnouncementRepository,
  val transformer: AnnouncementsBuilder,
  val stringFormatUtils: LocalizedFormatter
) : BaseModel() {

  /**
   * Emits one Unit and completes.
   */
  val startEvents = Observable.just(Unit)

  val subtitles = announcementsSource.announcements
    .map(transformer::getUnreadCountText)

  fun present(selectedAnnouncementId: Observable<String>): AnnouncementsObservables {
    val rows = announcementsSource.announcements
      .map(transformer::buildListItems)
    val emptyStateIsVisible = announcementsSource.announcements
      .map(transformer::hasNoAnnouncements)
    // withLatestFrom drops any id that arrives before the announcements stream has emitted, and
    // pairs later ids with the newest list.
    val selectedAnnouncementDetail = selectedAnnouncementId
      .withLatestFrom(announcementsSource.announcements, transformer::findAnnouncementDetail)

    return AnnouncementsObservables(
      rows,
      emptyStateIsVisible,
      selectedAnnouncementDetail
    )
  }
}
