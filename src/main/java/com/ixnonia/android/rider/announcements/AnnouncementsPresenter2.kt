package com.ixnonia.android.rider.announcements

import app.di.FeatureScope
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetail
import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.room.dao.AnnouncementDao
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsEvent.ALERTS_AGENCY_PREFERENCES_BUTTON_PRESSED
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsEvent.ALERTS_SCREEN_VIEWED
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.addTo
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Ties the announcements view to its presentation model; every stream opened in createSubscription
 * is released together when the returned Disposable is disposed.
 */
@FeatureScope
class AnnouncementsPresenter2 @Inject constructor(
    model: AnnouncementsModel,
    view: AnnouncementsView,
    private val activityLaunchUtils: Navigator,
    val adapter: AnnouncementsAdapter,
    val announcementsDao: AnnouncementDao,
    val scheduler: Scheduler,
    val logger: AnalyticsEventLogger
) : BasePresenter3<AnnouncementsModel, AnnouncementsView>(model, view, activityLaunchUtils) {

    init {
        // The adapter is attached at construction, so rows that arrive later through setItems
        // already have a list to show in.
        view.setAdapter(adapter)
    }

    /**
     * Every subscription is added to this CompositeDisposable, so disposing it stops all of them
     * at once.
     */
    override fun createSubscription(): Disposable = CompositeDisposable().apply {
        val presentationModel = model.present(
            selectedAnnouncementId = adapter.clicks
        )

        // Upstream work runs on the injected scheduler, and results move to the main thread
        // because the adapter and view are Android UI objects.
        presentationModel.rows
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { adapter.items = it }
            .addTo(this)

        presentationModel.emptyStateIsVisible
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { hasNoAnnouncements -> view.emptyStateIsVisible = hasNoAnnouncements }
            .addTo(this)

        presentationModel.selectedAnnouncementDetail
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ActivityLaunchConsumer(activityLaunchUtils))
            .addTo(this)

        // This is a second subscriber on the selection stream. It stays on the injected scheduler
        // so the DAO call runs off the main thread.
        presentationModel.selectedAnnouncementDetail
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe { selectedAnnouncement ->
                announcementsDao.deleteForAgency(selectedAnnouncement.announcementId)
            }
            .addTo(this)

        // The delay is one second and runs on the injected scheduler, so the event is logged on
        // that scheduler one second after each start event.
        model.startEvents
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .delay(1, TimeUnit.SECONDS, scheduler)
            .subscribe { logger.logEvent(ALERTS_SCREEN_VIEWED) }
            .addTo(this)

        model.subtitles
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ToolbarTitleConsumer(view))
            .addTo(this)

        // RxBinding click observables must be subscribed on the main thread. The analytics event
        // is logged before the preferences screen opens.
        view.agencyPreferencesButtonTapped
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { logger.logEvent(ALERTS_AGENCY_PREFERENCES_BUTTON_PRESSED) }
            .subscribe { activityLaunchUtils.openAgencyPreferences() }
            .addTo(this)
    }

    private class ActivityLaunchConsumer(private val navigator: Navigator) :
        Consumer<AnnouncementDetail> {
        override fun accept(t: AnnouncementDetail) {
            openDetail(t)
        }

        private fun openDetail(detail: AnnouncementDetail) {
            navigator.openAnnouncementDetail(detail)
        }

    }

    private class ToolbarTitleConsumer(private val view: AnnouncementsView) : Consumer<String> {
        override fun accept(t: String) {
            applyTitle(t)
        }

        private fun applyTitle(title: String) {
            view.setToolbarTitle(title)
        }
    }

}
