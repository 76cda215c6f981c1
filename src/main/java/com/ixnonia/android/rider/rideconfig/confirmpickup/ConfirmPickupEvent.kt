package com.ixnonia.android.rider.rideconfig.confirmpickup

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupPresenter2.DimmingAndStrokeLayers

/** What ConfirmPickupView shows; a null field leaves its part of the screen as it is. */
data class ConfirmPickupEvent(
    val mapCenter: LatLng? = null,
    val addressMarker: MarkerOptions? = null,
    val pudoTint: Int? = null,
    val pudoDrawablesTint: Int? = null,
    val toolbarColor: Int? = null,
    val toolbarTextColor: Int? = null,
    val buttonTitle: String? = null,
    val buttonSubtitle: String? = null,
    val buttonColor: Int? = null,
    val buttonTitleColor: Int? = null,
    val buttonSubtitleColor: Int? = null,
    val buttonEnabled: Boolean? = null,
    val mapLayers: DimmingAndStrokeLayers? = null,
)
