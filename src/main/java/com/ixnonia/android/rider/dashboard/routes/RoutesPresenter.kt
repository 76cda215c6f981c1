/*
 * Connects a routes dashboard screen to its model with RxJava. Model streams reach the view
 * through small Consumer classes, and view taps go back to the model, to analytics logging, to
 * navigation, or to the tab subject. Registering with the lifecycle in init is what starts
 * everything: onStart rebuilds the map and list subscriptions, and onResume rebuilds the tap and
 * marker subscriptions that onPause drops. Every chain observes on the Android main thread, and
 * many model streams subscribe on the injected scheduler. Every BiFunction object here throws away
 * the trigger value and returns the second source's value.
 */
package com.ixnonia.android.rider.dashboard.routes

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.di.FeatureScope
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.ixnonia.android.rider.dashboard.DashboardView
import com.ixnonia.android.rider.data.LatLngAndZoom
import com.ixnonia.android.rider.routedetail.RouteDetailLaunchInfo
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.ErrorDialogPresenter
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

/**
 * Lifecycle-driven presenter for the routes dashboard. Subscriptions started in onStart live in
 * viewDisposables until the next onStart or onDestroy, and those started in onResume live in onResumeDisposable until
 * onPause.
 */
@FeatureScope
class RoutesPresenter @Inject constructor(
    private val model: RoutesDashboardPresenter,
    val view: RoutesView,
    private val activityLaunchUtils: Navigator,
    private val scheduler: Scheduler,
    private val okDialogHelper: ErrorDialogPresenter,
    private val logger: AnalyticsEventLogger,
    lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    /**
     * Never reassigned, so each onStart clears and refills this same container and onDestroy
     * empties it.
     */
    val viewDisposables = CompositeDisposable()

    /**
     * Must be assigned by the caller before an on-demand services tap arrives while resumed;
     * reading it unassigned throws UninitializedPropertyAccessException. This class only calls
     * onNext on it.
     */
    lateinit var changeTabsSubject: PublishSubject<DashboardView.Tab>

    /**
     * Only initialized by the first onResume, which replaces it with a fresh container each time;
     * onPause reads it.
     */
    lateinit var onResumeDisposable: CompositeDisposable

    init {
        // Lifecycle.addObserver delivers catch-up events up to the current state, so a presenter
        // built after the owner has started still gets onCreate, onStart and onResume in that
        // order.
        lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Built as a local inside apply so that each addTo(this) targets the new container; it is
        // published to the field only after all the subscriptions have been added.
        val onResumeDisposable = CompositeDisposable().apply {
            model.markerOptions
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(scheduler)
                .subscribe(VehicleMarkersConsumer(view))
                .addTo(this)

            // The model turns row taps into successful launch info. doOnNext logs the analytics
            // event first, so each emitted detail is logged once, just before the route detail
            // screen is opened.
            model.selectedRouteDetails(view.onRouteRowTapped)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // The bundle carries both the route id and the id taken from stopIdAndName,
                    // keyed by the logger's parameter names.
                    val bundle = Bundle().apply {
                        putInt(
                            AnalyticsEventLogger.AnalyticsParam.ROUTE_ID.paramName,
                            it.routeId
                        )
                        putInt(
                            AnalyticsEventLogger.AnalyticsParam.STOP_ID.paramName,
                            it.stopIdAndName.id
                        )
                    }
                    logger.logEvent(
                        AnalyticsEventLogger.AnalyticsEvent.ROUTE_COMPARISON_ROW_PRESSED,
                        bundle
                    )
                }
                .subscribe(RouteDetailConsumer(activityLaunchUtils))
                .addTo(this)

            // Voter info markers follow the same pattern as vehicle markers: they are computed on
            // the injected scheduler and set on the view on the main thread.
            model.voterInfoMarkers
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(scheduler)
                .subscribe(VoterMarkersConsumer(view))
                .addTo(this)

            // withLatestFrom drops taps that come before hasRoutes has emitted. If hasRoutes last
            // emitted false and row 3 is tapped, ShowMessageFilterFunction returns false and
            // showSnackbar(false) runs.
            view.onRouteRowSecondaryTapped
                .withLatestFrom(model.hasRoutes, ShowMessageFilterFunction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(ToggleConsumer(view))
                .addTo(this)

            view.onViewOnDemandServicesTapped
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The tap value is ignored; each tap switches to the on-demand tab through the
                    // externally supplied subject.
                    changeTabsSubject.onNext(DashboardView.Tab.ONDEMAND)
                }
                .addTo(this)
        }
        // The local name shadows the property, so the explicit this is what assigns the field.
        this.onResumeDisposable = onResumeDisposable
    }

    override fun onStart(owner: LifecycleOwner) {
        // Clearing before rebinding stops a second onStart from stacking duplicate subscriptions
        // on top of ones still alive from the previous start.
        viewDisposables.clear()
        // The map bounds, zoom, refresh, secondary row tap, stop confirmation and
        // animation-finished streams are handed to the model. The Disposable it returns is owned
        // by viewDisposables.
        model.bindMapInputs(
            view.mapViewBounds,
            view.mapZoomLevel,
            view.refreshButtonTapped,
            view.onRouteRowSecondaryTapped,
            view.stopConfirmedTapped,
            view.mapBoundsFinishedAnimation
        ).addTo(viewDisposables)

        // Subscriptions made in onStart are added to viewDisposables and are cleared at the next
        // onStart or in onDestroy.
        model.viewStates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(scheduler)
            .subscribe(RoutesMapStateConsumer(view))
            .addTo(viewDisposables)

        // zip pairs the first layout signal with the first initial camera position, and take(1)
        // ends the chain after that pair. If the layout signal arrives first and the camera
        // position later, one emission happens when the camera position arrives, and later camera
        // values are ignored until the next onStart.
        Observable.zip(
            view.hasLaidOut,
            model.initialCameraPosition,
            MapPositionZipFunction
        )
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(scheduler)
            .subscribe(InitialMapPositionConsumer(view))
            .addTo(viewDisposables)

        model.routePolylines
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(scheduler)
            .subscribe(PolylinesConsumer(view))
            .addTo(viewDisposables)

        model.stopMarkers
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(scheduler)
            .subscribe(StopMarkersConsumer(view))
            .addTo(viewDisposables)

        model.routeListViewModels
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(scheduler)
            .subscribe(RouteListRowsConsumer(view))
            .addTo(viewDisposables)

        // The Int sheet state is passed to the view unchanged; the view defines what it means.
        model.routeListSheetStates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(scheduler)
            .subscribe(SheetStateConsumer(view))
            .addTo(viewDisposables)

        // Camera positions for selected places use the same view sink, setMapLocation, as the two
        // agency buttons below.
        model.placeCameraPositions
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(scheduler)
            .subscribe(MapBoundsConsumer(view))
            .addTo(viewDisposables)

        // Lookup results reach the user as OK dialogs through the injected dialog presenter.
        model.lookupResults
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(DialogResultConsumer(okDialogHelper))
            .addTo(viewDisposables)

        view.stopTapped
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Only the stop id is logged here, keyed by the STOP_ID parameter name.
                val bundle = Bundle().apply {
                    putInt(
                        AnalyticsEventLogger.AnalyticsParam.STOP_ID.paramName,
                        it.id
                    )
                }
                logger.logEvent(
                    AnalyticsEventLogger.AnalyticsEvent.ROUTE_COMPARISON_STOP_PRESSED,
                    bundle
                )
            }
            .subscribe(StopTappedConsumer(view))
            .addTo(viewDisposables)

        // The model maps voting location taps to the dialog parameters that StopInfoConsumer
        // shows.
        model.locationSelections(view.votingLocationTapped)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(StopInfoConsumer(view))
            .addTo(viewDisposables)

        // Each link tap opens the latest string from locationIds as a URL. Taps that come before
        // locationIds has emitted are dropped.
        view.votingLocationLinkTapped
            .withLatestFrom(model.locationIds, LinkUrlSelector)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(LinkOpenConsumer(activityLaunchUtils))
            .addTo(viewDisposables)

        // Each tap moves the map to the most recent agency camera position.
        view.primaryAgencyButtonTapped
            .withLatestFrom(model.agencyCameraPositions, PrimaryAgencyPositionFunction)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(PrimaryAgencyMapConsumer(view))
            .addTo(viewDisposables)

        // Uses the same agencyCameraPositions source as the primary agency button, but is
        // triggered from the empty-routes view.
        view.emptyRoutesViewPrimaryAgencyButtonTapped
            .withLatestFrom(model.agencyCameraPositions, EmptyRoutesPositionFunction)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(EmptyRoutesMapConsumer(view))
            .addTo(viewDisposables)

        view.onAlertsBannerTapped
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Logged in doOnNext so the event is recorded before announcements open.
                logger.logEvent(AnalyticsEventLogger.AnalyticsEvent.ROUTES_ALERTS_BANNER_PRESSED)
            }
            .subscribe {
                activityLaunchUtils.openAnnouncements()
            }
            .addTo(viewDisposables)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Only the resume-scoped subscriptions stop here; the onStart subscriptions keep running
        // while paused.
        onResumeDisposable.clear()
    }

    fun handleLaunchIntent(data: Intent) {
        // The intent is passed to the model unchanged; any resulting camera move arrives later
        // through placeCameraPositions.
        model.onPlaceSelected(data)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Unlike onPause, this drops the onStart subscriptions, then resets the view's map.
        viewDisposables.clear()
        view.resetMap()
    }

    /**
     * Forwards each vehicle marker list to the view as a whole.
     */
    private class VehicleMarkersConsumer(private val view: RoutesView) :
        Consumer<List<MarkerOptions>> {
        fun onVehicleMarkers(vehicleMarkers: List<MarkerOptions>) {
            view.setVehicleMarkerOptions(vehicleMarkers)
        }

        override fun accept(t: List<MarkerOptions>) = onVehicleMarkers(t)
    }

    private class VoterMarkersConsumer(private val view: RoutesView) :
        Consumer<List<VoteMarkerOptions>> {
        fun onVoterMarkers(voterMarkers: List<VoteMarkerOptions>) {
            view.setVoterInfoMarkerOptions(voterMarkers)
        }

        override fun accept(t: List<VoteMarkerOptions>) = onVoterMarkers(t)
    }

    /**
     * Receives only the success variant of RouteDetailLaunchInfo and opens the route detail screen
     * for it.
     */
    private class RouteDetailConsumer(private val navigator: Navigator) :
        Consumer<RouteDetailLaunchInfo.RouteDetailLaunchInfoSuccess> {
        fun onRouteDetailSelected(routeDetail: RouteDetailLaunchInfo.RouteDetailLaunchInfoSuccess) {
            navigator.openRouteDetail(routeDetail)
        }

        override fun accept(t: RouteDetailLaunchInfo.RouteDetailLaunchInfoSuccess) {
            onRouteDetailSelected(t)
        }
    }

    /**
     * Ignores the tapped row and passes on the latest show-message flag.
     */
    private object ShowMessageFilterFunction : BiFunction<Int, Boolean, Boolean> {
        override fun apply(t1: Int, t2: Boolean): Boolean {
            return t2
        }
    }

    /**
     * The Boolean picked by ShowMessageFilterFunction decides whether the snackbar is shown.
     */
    private class ToggleConsumer(private val view: RoutesView) : Consumer<Boolean> {
        fun onToggle(showSnackbar: Boolean) {
            view.showSnackbar(showSnackbar)
        }

        override fun accept(t: Boolean) {
            onToggle(t)
        }
    }

    private class RoutesMapStateConsumer(private val view: RoutesView) :
        Consumer<RoutesMapState> {
        fun onRoutesMapState(mapState: RoutesMapState) = view.render(mapState)
        override fun accept(t: RoutesMapState) = onRoutesMapState(t)
    }

    /**
     * hasLaidOut emits Unit and serves only as a timing signal, so only the camera position is
     * kept.
     */
    private object MapPositionZipFunction :
        BiFunction<Unit, LatLngAndZoom, LatLngAndZoom> {
        override fun apply(t1: Unit, t2: LatLngAndZoom): LatLngAndZoom {
            return t2
        }
    }

    /**
     * Called at most once per onStart because of take(1) upstream.
     */
    private class InitialMapPositionConsumer(private val view: RoutesView) :
        Consumer<LatLngAndZoom> {
        fun onInitialMapPosition(initialMapPosition: LatLngAndZoom) {
            view.setInitialMapPosition(initialMapPosition)
        }

        override fun accept(t: LatLngAndZoom) {
            onInitialMapPosition(t)
        }
    }

    /**
     * Polylines arrive grouped as a list of lists and go to the view unflattened.
     */
    private class PolylinesConsumer(private val view: RoutesView) :
        Consumer<List<List<PolylineOptions>>> {
        fun onPolylines(polylines: List<List<PolylineOptions>>) {
            view.setPolylines(polylines)
        }

        override fun accept(t: List<List<PolylineOptions>>) {
            onPolylines(t)
        }
    }

    private class StopMarkersConsumer(private val view: RoutesView) :
        Consumer<List<StopMarkerOptions>> {
        fun onStopMarkers(stopMarkers: List<StopMarkerOptions>) {
            view.setStopMarkers(stopMarkers)
        }

        override fun accept(t: List<StopMarkerOptions>) {
            onStopMarkers(t)
        }
    }

    private class RouteListRowsConsumer(private val view: RoutesView) :
        Consumer<List<RouteListViewModel>> {
        fun onRouteListRows(rows: List<RouteListViewModel>) {
            view.setRouteListRows(rows)
        }

        override fun accept(t: List<RouteListViewModel>) {
            onRouteListRows(t)
        }
    }

    private class SheetStateConsumer(private val view: RoutesView) : Consumer<Int> {
        fun onSheetState(state: Int) {
            view.setRouteListSheetState(state)
        }

        override fun accept(t: Int) {
            onSheetState(t)
        }
    }

    private class MapBoundsConsumer(private val view: RoutesView) : Consumer<LatLngAndZoom> {
        fun onMapBounds(mapBounds: LatLngAndZoom) {
            view.setMapLocation(mapBounds)
        }

        override fun accept(t: LatLngAndZoom) {
            onMapBounds(t)
        }
    }

    private class DialogResultConsumer(
        private val errorDialogPresenter: ErrorDialogPresenter
    ) : Consumer<ErrorDialogPresenter.OkDialogMessage> {
        fun onDialogResult(dialogMessage: ErrorDialogPresenter.OkDialogMessage) {
            errorDialogPresenter.showMessage(dialogMessage)
        }

        override fun accept(t: ErrorDialogPresenter.OkDialogMessage) {
            onDialogResult(t)
        }
    }

    /**
     * Focuses the map on the tapped stop after the tap has been logged.
     */
    private class StopTappedConsumer(private val view: RoutesView) : Consumer<Stop2> {
        fun onStopTapped(stop: Stop2) {
            view.focusStop(stop)
        }

        override fun accept(t: Stop2) {
            onStopTapped(t)
        }
    }

    /**
     * Shows the voting location dialog built by the model.
     */
    private class StopInfoConsumer(
        private val view: RoutesView
    ) : Consumer<VotingLocationDialogParams> {
        fun onStopInfoSelected(dialogParams: VotingLocationDialogParams) {
            view.showAlertDialog(dialogParams)
        }

        override fun accept(t: VotingLocationDialogParams) {
            onStopInfoSelected(t)
        }
    }

    /**
     * The string from locationIds is given to the navigator as a URL without any checks.
     */
    private class LinkOpenConsumer(private val navigator: Navigator) : Consumer<String> {
        fun openLink(link: String) {
            navigator.openUrl(link)
        }

        override fun accept(t: String) {
            openLink(t)
        }
    }

    /**
     * The Unit tap is only a trigger; the result is always the latest location id string.
     */
    private object LinkUrlSelector : BiFunction<Unit, String, String> {
        override fun apply(t1: Unit, t2: String): String {
            return t2
        }
    }

    /**
     * Returns the latest agency position for the primary agency button.
     */
    private object PrimaryAgencyPositionFunction :
        BiFunction<Unit, LatLngAndZoom, LatLngAndZoom> {
        override fun apply(t1: Unit, t2: LatLngAndZoom): LatLngAndZoom = t2
    }

    private class PrimaryAgencyMapConsumer(private val view: RoutesView) :
        Consumer<LatLngAndZoom> {
        fun onPrimaryAgencyPosition(position: LatLngAndZoom) {
            view.setMapLocation(position)
        }

        override fun accept(t: LatLngAndZoom) {
            onPrimaryAgencyPosition(t)
        }
    }

    /**
     * Same selection as PrimaryAgencyPositionFunction, kept as a separate object for the
     * empty-routes button.
     */
    private object EmptyRoutesPositionFunction :
        BiFunction<Unit, LatLngAndZoom, LatLngAndZoom> {
        override fun apply(t1: Unit, t2: LatLngAndZoom): LatLngAndZoom = t2
    }

    /**
     * Moves the map through setMapLocation, as MapBoundsConsumer and PrimaryAgencyMapConsumer do.
     */
    private class EmptyRoutesMapConsumer(
        private val view: RoutesView
    ) : Consumer<LatLngAndZoom> {
        fun onEmptyRoutesPosition(position: LatLngAndZoom) {
            view.setMapLocation(position)
        }

        override fun accept(t: LatLngAndZoom) {
            onEmptyRoutesPosition(t)
        }
    }
}
