package com.ixnonia.android.rider.tripplanner.tripoptions

// Piece of TripOptionsPresenter: the PUDO field's tap, a statement of its init block (after the
// selected-options subscription, before the departure-time tap). It waits for
// Navigator.openPudoSearch (util/Navigator.2.kt), which waits for the PUDO search screen. When it
// moves in, `view.pudoFieldTapped` reads `view.getPudoFieldTapped()`.
class TripOptionsPresenter {
  init {
    view
      .pudoFieldTapped
      .map { model.resolveField(it) }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe { activityLaunchUtils.openPudoSearch(it) }
      .addTo(disposables)
  }
}
