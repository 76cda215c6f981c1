/*
 * Presenter for the ride configuration screen. In init it passes view taps, date picker selections
 * and dialog results to the state holder, then subscribes to the holder's output streams to drive
 * dialogs, navigation and analytics on the main thread. Every subscription goes into one
 * CompositeDisposable, which release disposes before tearing down dialogs and the view. Results
 * from launched screens return through onActivityResult, which routes first by result code and
 * then by request code to helpers that turn intent extras into model calls. handleEffect maps each
 * RideConfigState to a single UI side effect.
 */
package com.ixnonia.android.rider.rideconfig

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.di.FeatureScope
import com.google.android.gms.maps.model.LatLng
import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress
import com.ixnonia.android.rider.card.ondemand.OnDemandDialogs
import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.data.GooglePlacePendingLookup
import com.ixnonia.android.rider.pudosearch.PudoSearchParams
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsEvent
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsParam.AGENCY_NAME
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsParam.RIDE_ID
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import datetime.DatetimePickerHelper
import java.util.Date
import javax.inject.Inject

@FeatureScope
class RideConfigPresenter @Inject constructor(
  model: RideConfigStateHolder,
  view: RideConfigView,
  scheduler: Scheduler,
  activityLaunchUtils: Navigator,
  private val dialogHelper: OnDemandDialogs,
  datetimePickerHelper: DatetimePickerHelper,
  private val logger: AnalyticsEventLogger
) : BasePresenter3<RideConfigStateHolder, RideConfigView>(model, view, activityLaunchUtils) {

  /**
   * Holds every subscription made in init so that release can dispose them all at once; a new
   * stream left out of it would keep running after the presenter is released.
   */
  val disposables = CompositeDisposable()

  init {
    // The one stream object returned here is used twice: bindInputs receives it as bookRideTaps,
    // and it is subscribed again below to show service error dialogs.
    val bookRideResults = model.bookRideResults(view.getBookRideTapped())
    // Passes every input stream to the state holder in a single call; the returned disposable is
    // tracked so the holder stops receiving input after release.
    model.bindInputs(
        dateTimeChanges = datetimePickerHelper.selectedDate,
        bookRideTaps = bookRideResults,
        mapZooms = view.getMapZoomChanged(),
        pickupDropoffTaps = view.pickupDropoffLocationTapped,
        pickupDropoffDismiss = view.pickupDropoffSheetDismissed,
        wheelchairTaps = view.getWheelchairRequiredTapped(),
        bicycleTaps = view.getBicycleRequiredTapped(),
        boundaryTaps = view.mapViewBounds,
        paymentDialogResult = dialogHelper.getPayment(),
        consentDialogResult = dialogHelper.getConsent(),
        cancelDialogResult = dialogHelper.getCancel(),
        passengerCount = view.getPassengerCountSelected(),
        onDemandPositiveTaps = dialogHelper.getPositive(),
        dialogDismisses = dialogHelper.getCancelled()
    )
        .addTo(disposables)
    // Renders model.uiState into the view; tracked like every other subscription.
    view.bindViewModel(model.uiState)
        .addTo(disposables)
    //set up event listeners
    view.getAnnouncementsTapped()
        .withLatestFrom(model.serviceAnnouncements) { _, launchInfo -> launchInfo }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { activityLaunchUtils.openServiceAlerts(it) }
        .addTo(disposables)

    // display other dialog prompts
    bookRideResults
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe {
          // Only ShowServiceException opens a dialog here; any other value on this stream is
          // ignored by this subscriber.
          if (it is RideConfigInteractor.ServiceExceptionState.ShowServiceException) {
            dialogHelper.showMessageDialog(it.title, it.message)
          }
        }
        .addTo(disposables)

    // Each ride event goes to handleEffect on the main thread, because the handlers show dialogs
    // and open screens.
    model.rideEvents
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(scheduler)
        .subscribe { handleEffect(it) }
        .addTo(disposables)

    model.bookingResults
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(scheduler)
        .subscribe { dialogHelper.showOnDemandMessage(it) }
        .addTo(disposables)

    // handle pudo search request
    model.pudoSearchResults(view.getPudoFieldTaps())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { onPudoSearchResult(it) }
        .addTo(disposables)

    model.addressStream
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(scheduler)
        .subscribe { dialogHelper.showOnDemandError(it) }
        .addTo(disposables)

    // withLatestFrom emits only after pricingStream has produced a value, so a pickup marker tap
    // before that is dropped; later taps pass the latest pricing value to the date picker.
    view.getPickupMarkerTapped()
        .withLatestFrom(model.pricingStream) { _, param -> param }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe { datetimePickerHelper.selectParams(it) }
        .addTo(disposables)

    view.getDropoffMarkerTapped()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe { view.showAlertDialog() }
        .addTo(disposables)

    // set location as pickup
    view.setAsPickupTapped
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe {
          model.onPickupDropoffSelected(it)
        }
        .addTo(disposables)

    // set location as dropoff
    view.setAsDropoffTapped
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe {
          model.onPickupDropoffTapped(it)
        }
        .addTo(disposables)

    // As with the marker taps, a secondary action before titleStream has emitted is dropped;
    // afterwards the latest title value is handed to the card entry dialog.
    dialogHelper.getSecondaryAction()
        .withLatestFrom(model.titleStream) { _, fare -> fare }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe {
          dialogHelper.showCardEntryDialog(it)
        }
        .addTo(disposables)

    // set the preference flag when a dialog is dismissed
    dialogHelper.getDismissed()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe { model.setPreferenceFlag(true) }
        .addTo(disposables)
  }

  /**
   * Subscriptions are disposed first so that no late event can open a dialog while dialogs and the
   * view are being dismissed; the base release runs last.
   */
  override fun release() {
    disposables.dispose()
    dialogHelper.dismissCurrentDialog()
    view.dismissAll()
    super.release()
  }

  private fun onPudoSearchResult(params: PudoSearchParams) {
    errorHandler.openPudoSearch(params)
  }

  /**
   * Each state triggers one action; Loading and Failure both clear the location, and Failure then
   * shows its message.
   */
  private fun handleEffect(state: RideConfigState) {
    when (state) {
      // Idle is the state before any booking, never a step.
      is RideConfigState.Idle -> {}
      is RideConfigState.Loading -> {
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
        errorHandler.openLogin(REQUEST_LAUNCH_CODE)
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
        errorHandler.openLogin(REQUEST_DATETIME, state.agencyName)
      }
      is RideConfigState.Cancelled -> {
        dialogHelper.showTermsDialog()
      }
      is RideConfigState.Success -> {
        // For example, a Success carrying an agency name and a ride id logs ON_DEMAND_RIDE_BOOKED
        // with both values in a Bundle under their param names, then finishes with a result before
        // opening the ride detail screen.
        logger.logEvent(AnalyticsEvent.ON_DEMAND_RIDE_BOOKED, Bundle().apply {
          putString(AGENCY_NAME.paramName, state.rideInfo.agencyName)
          putString(RIDE_ID.paramName, state.rideInfo.rideId)
        })
        errorHandler.finishWithResult()
        errorHandler.openRideDetail(state.rideInfo)
      }
      is RideConfigState.Failure -> {
        model.clearLocation()
        dialogHelper.showOnDemandMessage(state.message)
      }
    }
  }

  /**
   * If the extra is absent, the model is left unchanged.
   */
  private fun handleConfirmedPickupLocation(intent: Intent) {
    intent.getParcelableExtra<LatLng>("confirmed_pickup_location")?.let {
      model.onLocationPicked(it)
    }
  }

  /**
   * A place lookup takes priority: when both the place id and place name extras are present, the
   * agency address extra is ignored. If neither form is present, nothing happens.
   */
  private fun handlePickupResult(intent: Intent) {
    // retrieve the address, if there was one
    intent.parseLookupFromIntent()?.let {
      model.lookUpPendingPlace(it)
      return
    }
    intent.getParcelableExtra<AgencyAddress>("key_agency_address")?.let {
      model.selectAgencyAddress(it)
    }
  }

  private fun handleDropoffResult(intent: Intent) {
    // retrieve the address, if there was a dropoff location entered
    // explicitly
    intent.parseLookupFromIntent()?.let {
      model.lookUpPendingPickupPlace(it)
      return
    }
    intent.getParcelableExtra<AgencyAddress>("key_agency_address")?.let {
      model.selectPickupAgencyAddress(it)
    }
  }

  /**
   * Returns null unless both extras are present; for example, an id without a name gives null, so
   * callers fall through to the agency address extra.
   */
  private fun Intent.parseLookupFromIntent(): GooglePlacePendingLookup? {
    val placeId = getStringExtra("key_place_id") ?: return null
    val placeName = getStringExtra("key_place_name") ?: return null
    return GooglePlacePendingLookup(placeId, placeName)
  }

  /**
   * Result codes other than OK and CANCELED are ignored, as are request codes not listed. On OK, a
   * null intent is ignored for the place and confirm-pickup cases.
   */
  fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    intent: Intent?
  ) {
    when (resultCode) {
      Activity.RESULT_OK -> when (requestCode) {
        REQUEST_DROPOFF_PLACE -> intent?.let { handleDropoffResult(it) }
        REQUEST_PICKUP_PLACE -> intent?.let { handlePickupResult(it) }
        // These two requests need nothing from the intent and only trigger a map refresh.
        REQUEST_DATETIME, REQUEST_LAUNCH_CODE -> model.emitMapRefresh()
        REQUEST_PUDO -> model.onMapZoomChanged(true)
        REQUEST_CONFIRM_PICKUP -> intent?.let { handleConfirmedPickupLocation(it) }
      }
      Activity.RESULT_CANCELED -> when (requestCode) {
        // Cancelling any of these four requests resets the screen: it clears the location, reports
        // zoom as false and closes the open dialog. Cancelling a pickup or dropoff place request
        // does nothing.
        REQUEST_DATETIME, REQUEST_CONFIRM_PICKUP, REQUEST_PUDO, REQUEST_LAUNCH_CODE -> {
          model.clearLocation()
          model.onMapZoomChanged(false)
          dialogHelper.dismissCurrentDialog()
        }
      }
    }
  }

  fun onAgencyAddressSelected(address: AgencyAddress) {
    model.selectAgencyAddress(address)
  }

  fun onGooglePlaceSelected(place: GooglePlace) {
    model.selectGooglePlace(place)
  }

  /**
   * Expression body, so this returns whatever setService returns.
   */
  fun onRideRequested(
    agencyName: String,
    serviceId: String,
    date: Date?
  ) = model.setService(agencyName, serviceId, date)

  fun onDropoffAddressSelected(address: AgencyAddress) {
    model.selectPickupAgencyAddress(address)
  }

  fun onDropoffPlaceSelected(place: GooglePlace) {
    model.selectPickupGooglePlace(place)
  }

  companion object {

    /**
     * Empty function, exposed as a static method to Java callers.
     */
    @JvmStatic
    fun noOp() {}

    /**
     * onActivityResult dispatches on these request codes, so they must stay distinct; the current
     * values are 2 through 6 and 66.
     */
    const val REQUEST_PICKUP_PLACE = 3
    const val REQUEST_PUDO = 6
    const val REQUEST_LAUNCH_CODE = 66
    const val REQUEST_DATETIME = 5
    const val REQUEST_CONFIRM_PICKUP = 4
    const val REQUEST_DROPOFF_PLACE = 2
  }
}
