// Piece of ComposedService: the tap that opens the service alerts screen waits here until
// serviceannouncementdetail.ServiceAnnouncementDetailActivity (and Navigator.openServiceAlerts)
// stand in src/main. These lines go at the end of the CompositeDisposable in bind().
package com.ixnonia.android.rider.servicealertcheeto

            // Taps are subscribed to and delivered on the main thread.
            add(
                model.alertsOnTap(view.taps)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(ServiceAnnouncementsConsumer(activityLaunchUtils))
            )
