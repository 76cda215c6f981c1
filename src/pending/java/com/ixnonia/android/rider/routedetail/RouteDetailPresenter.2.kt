// Piece of RouteDetailPresenter (onStart). What waits here, and why:
// - the stop card's "selected stop not found" snackbar: RouteDetailView.selectedStopNotFound
//   waits with the stop card (RouteDetailView.2.kt).
// - a stop row's alert badge tap to the service alerts screen: that screen is not built
//   (Navigator.openServiceAlerts waits in util/Navigator.2.kt).
package com.ixnonia.android.rider.routedetail

    view.selectedStopNotFound
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe {
        view.showSnackbar(message = it)
      }.addTo(onStartDisposable)

    view.onStopRowServiceAlertTapped
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(scheduler)
      .subscribe {
        errorHandler.openServiceAlerts(it)
      }
      .addTo(onStartDisposable)
