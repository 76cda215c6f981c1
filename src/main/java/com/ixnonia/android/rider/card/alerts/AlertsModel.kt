/*
 * Turns the announcement stream into the card's view model. Each list is reduced to its unread
 * count, a repeated count is dropped, and the formatter maps the count to text and color.
 */
package com.ixnonia.android.rider.card.alerts

import app.di.FeatureScope
import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.sources.AnnouncementRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The alerts card's content: how many of the rider's announcements are unread.
 */
@FeatureScope
class AlertsModel @Inject constructor(
    private val announcementRepository: AnnouncementRepository,
    private val formatter: AlertsTextFormatter
) : BaseModel() {

    /**
     * This is a getter, so each read builds a new chain on the repository stream.
     */
    val viewModels: Observable<AlertsCardViewModel>
        get() = announcementRepository.announcements
            .map { announcements -> announcements.count { !it.isRead } }
            .distinctUntilChanged()
            .map { AlertsCardViewModel(formatter.getText(it), formatter.getTextColor(it)) }

    data class AlertsCardViewModel(val text: String, val textColor: Int)
}
