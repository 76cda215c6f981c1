package com.ixnonia.android.rider.rideconfig

// Waits for the booking (issue 17): what the presenter does with the Book button's steps, which
// open screens this build lacks (ConfirmPickupActivity, RideConfirmationActivity,
// RideDetailActivity, and the Stripe card entry of OnDemandDialogs.2): the two init subscriptions
// below (after the bookingResults one and after the set-as-dropoff one), handleEffect and
// handleConfirmedPickupLocation (after release), and onActivityResult's branches for the steps'
// results (in its RESULT_OK when, after REQUEST_PICKUP_PLACE, and its RESULT_CANCELED branch).
class RideConfigPresenter {
  init {
    model.rideEvents
        .t(AndroidSchedulers.mainThread())
        .z(scheduler)
        .subscribe { handleEffect(it) }
        .addTo(disposables)

    // The action payload is dropped; the card entry dialog gets the latest title value.
    dialogHelper.secondaryAction
        .C(model.titleStream) { _, fare -> fare }
        .t(AndroidSchedulers.mainThread())
        .z(AndroidSchedulers.mainThread())
        .subscribe {
          dialogHelper.showCardEntryDialog(it)
        }
        .addTo(disposables)
  }

  private fun handleEffect(state: RideConfigState) {
    when (state) {
      is RideConfigState.Loading -> {
        // Loading and Failure both clear the chosen location before anything else.
        model.clearLocation()
      }
      is RideConfigState.ConfirmWaitTime -> {
        dialogHelper.showPassengerCountDialog(state.waitTimeMinutes)
      }
      is RideConfigState.ConfirmPickup -> {
        errorHandler.openConfirmPickup(state.params)
      }
      is RideConfigState.ConfirmRideDetails -> {
        errorHandler.openRideConfirmation(state.params)
      }
      is RideConfigState.Dismissed -> {
        // The REQUEST_LAUNCH_CODE result is handled like the date-time one: OK refreshes the map,
        // cancel resets the location and zoom.
        errorHandler.launchForResult(REQUEST_LAUNCH_CODE)
      }
      is RideConfigState.ConfirmFare -> {
        dialogHelper.showTokenTransitSheet(state.tokenTransitAccountId)
      }
      is RideConfigState.NeedPayment -> {
        dialogHelper.showFareSheet(state.totalFare)
      }
      is RideConfigState.Initial -> {
        dialogHelper.showLoadingDialog()
      }
      is RideConfigState.NeedShibbolethAuth -> {
        // Login is launched with the date-time request code, so its result follows that branch: OK
        // refreshes the map, cancel clears the location.
        errorHandler.openLogin(REQUEST_DATETIME, state.agencyName)
      }
      is RideConfigState.Cancelled -> {
        dialogHelper.showTermsDialog()
      }
      is RideConfigState.Success -> {
        // The booking event carries the agency name and ride id of the booked ride.
        logger.logEvent(AnalyticsEvent.ON_DEMAND_RIDE_BOOKED, Bundle().apply {
          putString(AGENCY_NAME.paramName, state.rideInfo.agencyName)
          putString(RIDE_ID.paramName, state.rideInfo.rideId)
        })
        // The result is set before opening ride detail; both always run after the booking event is
        // logged.
        errorHandler.finishWithResult()
        errorHandler.openRideDetail(state.rideInfo)
      }
      is RideConfigState.Failure -> {
        model.clearLocation()
        dialogHelper.showOnDemandMessage(state.message)
      }
    }
  }

  private fun handleConfirmedPickupLocation(intent: Intent) {
    // Without a confirmed location in the result, nothing changes.
    intent.getParcelableExtra<LatLng>("confirmed_pickup_location")?.let {
      model.onLocationPicked(it)
    }
  }

  fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    intent: Intent?
  ) {
    when (resultCode) {
      Activity.RESULT_OK -> when (requestCode) {
        REQUEST_DATETIME, REQUEST_LAUNCH_CODE -> model.emitMapRefresh()
        REQUEST_PUDO -> model.onMapZoomChanged(true)
        REQUEST_CONFIRM_PICKUP -> intent?.let { handleConfirmedPickupLocation(it) }
      }
      Activity.RESULT_CANCELED -> when (requestCode) {
        // Cancelling a place picker changes nothing; these requests reset location, zoom flag and
        // dialog.
        REQUEST_DATETIME, REQUEST_CONFIRM_PICKUP, REQUEST_PUDO, REQUEST_LAUNCH_CODE -> {
          model.clearLocation()
          model.onMapZoomChanged(false)
          dialogHelper.dismissCurrentDialog()
        }
      }
    }
  }
}
