// Piece of RouteDetailView. What waits here, and why: the embedded stop card (the sheet's
// StopInfoPresenter and its "selected stop not found" messages). stopinfo.StopInfoPresenter is
// not written yet (stopinfo/* waits in src/pending).
package com.ixnonia.android.rider.routedetail

import com.ixnonia.android.rider.stopinfo.StopInfoPresenter

  private var stopInfoContainerPresenter: StopInfoPresenter,

  val selectedStopNotFound: Observable<String> = stopInfoContainerPresenter.selectedStopNotFound()

    // init, after stopMarkersPresenter.attachMapFragment:
    stopInfoContainerPresenter.bind(sheetCard)

    // onDestroy, first after clearing the map:
    stopInfoContainerPresenter.destroy()

    // onStart, first:
    stopInfoContainerPresenter.start()

    // onStop, first:
    stopInfoContainerPresenter.stop()
