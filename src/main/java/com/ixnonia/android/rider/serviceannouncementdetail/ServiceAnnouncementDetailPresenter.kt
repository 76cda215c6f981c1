/*
 * Connects the detail view to the model. The up arrow steps to the previous alert and the down
 * arrow to the next. Each view model the model emits is rendered by the view on the main thread.
 * The activity forwards its alert list through setAlerts.
 */
package com.ixnonia.android.rider.serviceannouncementdetail

import com.jakewharton.rxbinding4.view.clicks
import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.data.ServiceAnnouncement
import com.ixnonia.android.rider.util.Navigator
import app.di.FeatureScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

@FeatureScope
class ServiceAnnouncementDetailPresenter @Inject constructor(
  model: ServiceAnnouncementDetailModel,
  view: ServiceAnnouncementDetailView,
  activityLaunchUtils: Navigator,
  val scheduler: Scheduler,
) : BasePresenter3<ServiceAnnouncementDetailModel, ServiceAnnouncementDetailView>(
  model,
  view,
  activityLaunchUtils,
) {

  fun setAlerts(alerts: List<ServiceAnnouncement>) {
    model.setAlerts(alerts)
  }

  override fun createSubscription(): Disposable = CompositeDisposable().apply {
    add(
      view.upButton.clicks()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe { model.movePrevious() },
    )
    add(
      view.downButton.clicks()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe { model.moveNext() },
    )
    // Work upstream of the view model stream is subscribed on the injected scheduler, while
    // showAlert runs on the main thread because it touches views.
    add(
      model.viewModels
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(scheduler)
        .subscribe(view::showAlert),
    )
  }
}
