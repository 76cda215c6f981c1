/*
 * Launches the route detail screen from its intent extras. The injected presenter is returned to
 * the base activity. onCreate then requires a route id and either opens the given stop's detail or
 * reloads the route.
 */
package com.ixnonia.android.rider.routedetail

import android.os.Bundle
import app.di.FeatureScope
import com.ixnonia.android.rider.base.BaseActivity
import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.sources.StopSelectionSource
import javax.inject.Inject

@FeatureScope
class RouteDetailActivity @Inject constructor() : BaseActivity() {

  @Inject lateinit var presenter: RouteDetailPresenter

  override fun createPresenter(): BasePresenter3<RouteDetailModel, RouteDetailView> {
    return presenter
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // With no extras bundle the elvis branch throws, so this screen cannot start without one.
    intent.extras?.let { bundle ->
      val routeId = bundle.getInt(ROUTE_ID_KEY, -1)
      // -1 is the fallback for a missing key, so an absent route id throws here.
      if (routeId == -1) {
        throw IllegalArgumentException("You must provide a route id to launch Route Details.")
      }

      presenter.setSheetOffset(routeId)

      val stopInfo =
        bundle.getParcelable<StopSelectionSource.StopIdAndName>(STOP_ID_AND_NAME_KEY)
      // A stop equal to defaultStopIdAndName counts as no stop, so the route is reloaded instead.
      if (stopInfo != null && stopInfo != defaultStopIdAndName) {
        presenter.openStopDetail(stopInfo)
      } else {
        presenter.reloadRoute()
      }
    } ?: throw IllegalArgumentException("No data was passed to Route Details, cannot initialize.")
  }

  companion object {
    const val ROUTE_ID_KEY = "route_id"
    const val STOP_ID_AND_NAME_KEY = "stop_id_and_name"

    val defaultStopIdAndName = StopSelectionSource.StopIdAndName(
      -1,
      -1,
      ""
    )
  }
}
