/*
 * Keeps InTripModel's active step, the stop pager and the map in line. startTrip loads a plan and
 * draws every step. After that, location updates advance the active step, selected pages drive
 * showStep, and bus events for the page buttons, recenter and sensor readings move the page or
 * turn the compass. The model holds the shared state, such as the active step, the last shown step
 * and the bearing, which the heading field offsets to aim the compass. start registers on the bus
 * and starts the sensors, stop undoes both, and release resets the model.
 */
package com.ixnonia.android.rider.tripplanner.intrip

import app.di.FeatureScope
import com.ixnonia.android.rider.api.ixnonia.response.TripPlan
import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.sensors.SensorSource
import com.ixnonia.android.rider.util.MapBoundsCalculator
import com.ixnonia.android.rider.util.MapOverlayBuilder
import com.ixnonia.android.rider.util.Navigator
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import location.UserLocation
import javax.inject.Inject

/**
 * Runs a trip on the in-trip screen: draws the plan's steps, follows the rider's location from step
 * to step, and turns the compass with the device. The map view's taps and the orientation sensor
 * arrive on the event bus. Leaving the screen ends the trip.
 */
@FeatureScope
class InTripPresenter @Inject constructor(
    model: InTripModel,
    private val mapView: InTripMapView,
    navigator: Navigator,
    private val stopsAdapter: TripStopsAdapter,
    private val eventBus: Bus,
    private val scheduler: Scheduler,
    private val overlayBuilder: MapOverlayBuilder,
    private val boundsCalculator: MapBoundsCalculator
) : BasePresenter3<InTripModel, InTripMapView>(model, mapView, navigator) {

    /**
     * The last device heading from the sensor, kept so that location updates can redraw the
     * compass without waiting for a new reading.
     */
    private var heading = 0f

    init {
        mapView.setAdapter(stopsAdapter)
        // While the pager scrolls, its step buttons fade out in mid-page.
        mapView.setStepsViewPagerScrollListener(object : InTripMapView.PagerScrollListener {
            override fun onPageScrolled(scrollProgress: Float) {
                val alpha = model.computeFadeFactor(scrollProgress)
                mapView.setPreviousPageButtonAlpha(alpha)
                mapView.setNextPageButtonAlpha(alpha)
            }
        })
    }

    /**
     * Saves and shows the trip, at the step the plan is on.
     */
    fun startTrip(origin: GooglePlace, destination: GooglePlace, plan: TripPlan) {
        model.setTripPlan(origin, destination, plan)
        model.setNavigating(true)
        stopsAdapter.setItems(model.steps)
        // Each step is drawn under its index, which setPolylineColors later uses to recolor it.
        model.steps.forEachIndexed { index, step ->
            mapView.drawRoute(step.polylineShape, step.defaultColorAlpha, step.defaultColor, index)
        }
        val originMarker = overlayBuilder.startMarker(plan)
        val destinationMarker = overlayBuilder.markerAt(destination.latitude, destination.longitude)
        // The markers show only when both could be built; if either builder returns null, neither
        // appears.
        if (originMarker != null && destinationMarker != null) {
            mapView.showOriginAndDestinationMarkers(originMarker, destinationMarker)
        }
        // Page changes reach showStep through PageSelectedEvent, but here it is called directly
        // for the starting step.
        mapView.setCurrentPage(model.activeStepPosition, false)
        showStep(model.activeStepPosition)
    }

    override fun start() {
        super.start()
        // The bus handlers run only between this registration and the unregister in stop, which
        // comes before super.stop.
        eventBus.register(this)
        model.startSensors()
    }

    /**
     * A camera move shows the recenter button, and showStep sets it again from whether the shown
     * page is the active step.
     */
    override fun createSubscription(): Disposable = CompositeDisposable(
        model.locationStream
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onLocation),
        model.stepsStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { stopsAdapter.setItems(it) },
        mapView.observeCameraMoves()
            .subscribe { mapView.setRecenterButtonVisible(true) }
    )

    override fun stop() {
        model.stopSensors()
        eventBus.unregister(this)
        super.stop()
    }

    override fun release() {
        model.reset()
        super.release()
    }

    /**
     * A step the rider reaches makes the one after it active; the pager follows when it showed the
     * active step.
     */
    private fun onLocation(location: UserLocation) {
        overlayBuilder.markerAt(location.latitude, location.longitude)?.let(mapView::showPositionMarker)
        val active = model.activeStepPosition
        // The search starts at the active step. A result below active leaves the active step
        // unchanged.
        val reached = model.findStepIndexNear(location, active)
        if (reached >= active) {
            // Advances past the reached step, capped at the last one: with 5 steps, reaching step
            // 4 keeps next at 4, and reaching step 1 makes it 2.
            val next = minOf(reached + 1, model.steps.size - 1)
            // Read before setActiveStep, because whether the pager was on the old active step
            // decides whether it follows.
            val following = model.isOnActiveStep
            model.setActiveStep(next)
            if (following) {
                mapView.setCurrentPage(next, true)
            }
        }
        // Progress is updated for the active step after any advance. The compass then takes the
        // bearing minus the heading: a bearing of 90 and a heading of 30 draw it at 60.
        model.updateStepProgress(location, model.activeStepPosition)
        mapView.setCompassMarkerPosition(model.bearing - heading)
    }

    private fun showStep(page: Int) {
        // Returns early when the model has no step for the page.
        val step = model.getStep(page) ?: return
        model.setPreviousActiveStep(page)
        model.steps.forEachIndexed { index, planStep -> mapView.setPolylineColors(index, index == page, planStep) }
        mapView.setLegInstruction(step.legInfo.description, step.legInfo.mode, step.legInfo.timeDescription,
            step.legInfo.percentComplete)
        mapView.setPagerControlColors(model.getStepRenderer(page))
        // Zero alpha hides the previous button on the first page and the next button on the last
        // page.
        mapView.setPreviousPageButtonAlpha(if (page > 0) 1f else 0f)
        mapView.setNextPageButtonAlpha(if (page < model.steps.size - 1) 1f else 0f)
        mapView.setMapStyle(step.mapStyle)
        mapView.setRecenterButtonVisible(!model.isOnActiveStep)
        mapView.setCompassVisible(model.isOnWalkingStep)
        // Fits the map to the step's polyline. Without one, it fits a box around the step's
        // position sized by zoomDistance, truncated to an Int.
        step.polylineShape?.let(mapView::fitBoundsFromPolyline)
            ?: mapView.fitBounds(boundsCalculator.boundsAround(step.position, step.zoomDistance.toInt()))
    }

    @Subscribe
    fun onPageSelected(event: InTripMapView.PageSelectedEvent) = showStep(event.page)

    /**
     * Pages one forward from lastActiveStep rather than from the active step; the previous button
     * below pages one back.
     */
    @Subscribe
    fun onNextPage(event: InTripMapView.NextPageClickEvent) = mapView.setCurrentPage(model.lastActiveStep + 1, true)

    @Subscribe
    fun onPreviousPage(event: InTripMapView.PreviousPageClickEvent) =
        mapView.setCurrentPage(model.lastActiveStep - 1, true)

    /**
     * Animates the pager back to the active step.
     */
    @Subscribe
    fun onRecenter(event: InTripMapView.RecenterClickEvent) = mapView.setCurrentPage(model.activeStepPosition, true)

    @Subscribe
    fun onSensorReading(reading: SensorSource.SensorReading) {
        // Only the heading changes here; the bearing stays as the last location update left it.
        heading = reading.value
        mapView.setCompassMarkerPosition(model.bearing - heading)
    }
}
