/*
 * Keeps the confirm-pickup state in a BehaviorSubject and builds the view's events from it. Each
 * setter reduces an event against the latest state through the model and pushes the result.
 * viewModels maps every state that has params into a ConfirmPickupEvent. Params must arrive before
 * anything reaches the view, while a location set earlier is still reduced into the state.
 */
package com.ixnonia.android.rider.rideconfig.confirmpickup

import app.di.FeatureScope
import com.google.android.gms.maps.model.LatLng
import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupPresenter2.ConfirmPickupEvent.SetParams
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupPresenter2.ConfirmPickupEvent.SetPickupLocation
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject

/**
 * The confirm-pickup screen's state: the pickup handed over, then each place the rider drags the
 * map to, reduced by [model] and turned into what the view shows.
 */
@FeatureScope
class ConfirmPickupInteractor @Inject constructor(private val model: ConfirmPickupPresenter2) : BaseModel() {

    /**
     * The default state lets setParams and setPickupLocation read states.value with !!.
     */
    private val states = BehaviorSubject.createDefault(ConfirmPickupState())

    /**
     * buttonSubtitle is left null, so the view keeps the subtitle it already shows; the confirm
     * button is enabled only while isWithinPickupDistance is true.
     */
    val viewModels: Observable<ConfirmPickupEvent> = states.filter { it.pickupParams != null }.map { state ->
        ConfirmPickupEvent(
            mapCenter = model.getPickupLocation(state),
            addressMarker = model.createMarkerOptions(state),
            pudoTint = model.getButtonBackgroundTint(state),
            pudoDrawablesTint = model.getButtonForegroundTint(state),
            toolbarColor = model.getButtonBackgroundFill(state),
            toolbarTextColor = model.getButtonForegroundFill(state),
            buttonTitle = model.getPickupName(state),
            buttonColor = model.getButtonBackgroundColor(state),
            buttonTitleColor = model.getButtonForegroundColor(state),
            buttonSubtitleColor = model.getButtonSubtitleColor(state),
            buttonEnabled = model.isWithinPickupDistance(state),
            mapLayers = model.getDimmingAndStrokeLayers(state),
        )
    }

    fun setParams(params: PickupParams) = states.onNext(model.reduce(SetParams(params), states.value!!))

    fun setPickupLocation(location: LatLng) = states.onNext(model.reduce(SetPickupLocation(location), states.value!!))

    override fun release() = model.clearStopMarkerCache()
}
