/*
 * Handles a successfully booked ride: saves it, shows it, then registers this device's push token
 * with the agency.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.api.ixnonia.request.PushNotificationsSettingsRequest
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandRide
import io.reactivex.rxjava3.functions.Consumer

class RideBookedConsumer(
    private val interactor: RideConfigInteractor,
    private val agencyId: String
) : Consumer<OnDemandRide> {
    override fun accept(ride: OnDemandRide) {
        handleBookedRide(ride)
    }

    /**
     * The push update runs only after the ride has been saved and shown, and only once the token
     * lambda is called.
     */
    fun handleBookedRide(ride: OnDemandRide) {
        interactor.saveRide(ride)
        interactor.showBookedRide(ride)
        // Register this device's push token with the agency
        interactor.firebaseUtil.fetchToken { fireBaseToken ->
            interactor.api.updatePushSettings(
                agencyId = agencyId,
                pushNotificationsSettingsRequest = PushNotificationsSettingsRequest(
                    isEnabled = true,
                    token = fireBaseToken
                )
            ).u(PushSettingsCallback())
        }
    }
}
