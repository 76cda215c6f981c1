// Piece of RouteDetailPresenter (onStart, after routeTitle). What waits here, and why: the stop
// card's "selected stop not found" snackbar; RouteDetailView.selectedStopNotFound waits with the
// stop card (RouteDetailView.2.kt).
package com.ixnonia.android.rider.routedetail

    view.selectedStopNotFound
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe {
        view.showSnackbar(message = it)
      }.addTo(onStartDisposable)
