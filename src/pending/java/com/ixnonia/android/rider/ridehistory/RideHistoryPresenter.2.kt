// Piece of RideHistoryPresenter's init: a ride row's tap waits here until RideDetailActivity (and
// with it Navigator.openRideDetail, in util/Navigator.2.kt) is in the build.
package com.ixnonia.android.rider.ridehistory

class RideHistoryPresenter {
  init {
    // tapIndex is passed straight to openRideDetail as the ride to open.
    view.onRowTapped
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { tapIndex ->
              activityLaunchUtils.openRideDetail(tapIndex)
            }.addTo(disposables)
  }
}
