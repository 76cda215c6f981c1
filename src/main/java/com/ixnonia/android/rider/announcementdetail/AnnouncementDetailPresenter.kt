/*
 * Drives the announcement detail screen. On subscription it logs an alert-viewed analytics event
 * one second after the model's single signal. bindDetail copies a received AnnouncementDetail into
 * the view. The activity calls bindDetail from its extras, and the disposable returned by
 * createSubscription owns the pending timer.
 */
package com.ixnonia.android.rider.announcementdetail

import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsEvent
import com.ixnonia.android.rider.util.Navigator
import app.di.FeatureScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@FeatureScope
class AnnouncementDetailPresenter @Inject constructor(
  model: AnnouncementDetailModel,
  view: AnnouncementDetailView,
  activityLaunchUtils: Navigator,
  val scheduler: Scheduler,
  val logger: AnalyticsEventLogger
) : BasePresenter3<AnnouncementDetailModel, AnnouncementDetailView>(model, view, activityLaunchUtils) {

  /**
   * Because delay comes after observeOn and takes the injected scheduler, the logging runs on that
   * scheduler rather than the main thread. Disposing the composite before the second passes drops
   * the event.
   */
  override fun createSubscription(): Disposable = CompositeDisposable().apply {
    // The alert counts as viewed only after the screen has been shown for a moment.
    model.alertViewed
      .subscribeOn(scheduler)
      .observeOn(AndroidSchedulers.mainThread())
      .delay(1, TimeUnit.SECONDS, scheduler)
      .subscribe { logger.logEvent(AnalyticsEvent.ALERT_VIEWED) }
      .addTo(this)
  }

  fun bindDetail(announcementDetail: AnnouncementDetail) = view.bind(
    title = announcementDetail.title,
    postedBy = announcementDetail.formattedPostedBy,
    urgentVisible = announcementDetail.isUrgent,
    description = announcementDetail.description
  )
}
