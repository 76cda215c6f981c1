/*
 * Groups the three streams that AnnouncementsModel.present returns: list rows, empty-state
 * visibility and the selected announcement's detail.
 */
package com.ixnonia.android.rider.announcements

import com.ixnonia.android.rider.announcementdetail.AnnouncementDetail
import io.reactivex.rxjava3.core.Observable

data class AnnouncementsObservables(
  val rows: Observable<List<AnnouncementListItem>>,
  val emptyStateIsVisible: Observable<Boolean>,
  val selectedAnnouncementDetail: Observable<AnnouncementDetail>
)
