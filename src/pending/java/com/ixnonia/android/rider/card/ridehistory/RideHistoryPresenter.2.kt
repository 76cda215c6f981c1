// Piece of RideHistoryPresenter: the card's tap waits here until RideHistoryActivity (and with it
// Navigator.openRideHistory) is in the build.
package com.ixnonia.android.rider.card.ridehistory

class RideHistoryPresenter {
    override fun bind(view: RideHistoryView): Disposable {
        return CompositeDisposable().apply {
            view.clicks()
                .subscribe {
                    activityLaunchUtils.openRideHistory()
                }.addTo(this)
        }
    }
}
