package com.ixnonia.android.rider.rideconfig

import android.location.Geocoder
import app.di.FeatureScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress
import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.card.ondemand.OnDemandDialogs
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.data.GooglePlacePendingLookup
import com.ixnonia.android.rider.pudosearch.PudoSearchParams
import com.ixnonia.android.rider.rideconfig.RideConfigInteractor.RideConfigEvent
import com.ixnonia.android.rider.rideconfig.RideConfigInteractor.RideConfigPlace
import com.ixnonia.android.rider.sources.CurrentLocationSource
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.Optional
import com.ixnonia.android.rider.util.TimeHelper
import com.ixnonia.android.rider.util.mapNonNull
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Date
import javax.inject.Inject
import preferences.PreferencesRepository

/**
 * Ride config's state: one [BookingContext], changed only by [RideConfigEvent]s through the
 * interactor, on the main thread. What the screen needs (its service, agency, stops, regions, the
 * current location as a first pickup, the ride estimate) is loaded from the state as it changes;
 * the screen's taps become events; [uiState] is the state as the view shows it.
 */
@FeatureScope
class RideConfigStateHolder @Inject constructor(
    private val preferencesRepository: PreferencesRepository,
    private val interactor: RideConfigInteractor,
    private val currentLocationSource: CurrentLocationSource,
    private val geocoder: Geocoder,
    private val scheduler: Scheduler,
    private val timeHelper: TimeHelper,
    private val stringFormatUtils: LocalizedFormatter,
) : BaseModel() {

    private val states = BehaviorSubject.create<BookingContext>()
    private val events = PublishSubject.create<RideConfigEvent>().toSerialized()
    private val lookupFailures = PublishSubject.create<OnDemandDialogs.OnDemandDialogMessage>()
    private val bookingEffects = PublishSubject.create<RideConfigState>()
    private val nextBookingSteps = PublishSubject.create<Unit>()
    private val disposables = CompositeDisposable()

    /** Set once the rider has dismissed the error about the service's stops. */
    private var addressErrorDismissed = false

    init {
        // Every event is applied on the main thread, one at a time, to the latest state.
        events.observeOn(AndroidSchedulers.mainThread())
            .subscribe { event -> states.value?.let { states.onNext(interactor.applyEvent(event, it)) } }
            .addTo(disposables)
    }

    val uiState: Observable<RideConfigViewModel> = states.map(::toViewModel)

    val serviceAnnouncements = states.mapNonNull(interactor::getLiveAnnouncements)

    /** The messages of pickup or dropoff places that could not be looked up. */
    val bookingResults: Observable<OnDemandDialogs.OnDemandDialogMessage> = lookupFailures

    /** Each step of a booking: the screen, dialog or message the Book button leads to. */
    val rideEvents: Observable<RideConfigState> = bookingEffects

    /** The fare of the ride, for the card entry's button. */
    val titleStream: Observable<String> = states.map(interactor::getFareText)

    /** The pickup-time picker's settings for the current state. */
    val pricingStream = states.map(interactor::getPickupTimePickerConfig)

    /** The error to show when the service's stops could not be loaded, until the rider dismissed one. */
    val addressStream: Observable<String> = states.map { it.agencyAddressesState }
        .distinctUntilChanged()
        .filter { it is AddressesResult.Failed && !addressErrorDismissed }
        .map { stringFormatUtils.getResourceString(R.string.ride_config_addresses_failed) }

    fun setService(agencyName: String, serviceId: String, date: Date?) {
        val requestedPickupTime = date ?: Date(timeHelper.currentTimeMillis())
        states.onNext(BookingContext(RideConfigSeedParams(agencyName, serviceId), requestedPickupTime))
    }

    /**
     * The screen's inputs. A Book tap with no service exception starts the booking; each answer
     * of a booking dialog (and each screen's result, through the methods below) is recorded in
     * the state and runs the booking's steps again, in the order observeBookingResult gives them.
     */
    fun bindInputs(
        dateTimeChanges: Observable<Date>,
        bookRideTaps: Observable<RideConfigInteractor.ServiceExceptionState>,
        mapZooms: Observable<Float>,
        pickupDropoffTaps: Observable<RideStop>,
        pickupDropoffDismiss: Observable<Unit>,
        wheelchairTaps: Observable<Unit>,
        bicycleTaps: Observable<Unit>,
        boundaryTaps: Observable<LatLngBounds>,
        paymentDialogResult: Observable<OnDemandDialogs.PaymentOption>,
        consentDialogResult: Observable<OnDemandDialogs.ConsentResponse>,
        cancelDialogResult: Observable<Unit>,
        passengerCount: Observable<Int>,
        onDemandPositiveTaps: Observable<Unit>,
        dialogDismisses: Observable<Unit>,
    ): Disposable = CompositeDisposable().apply {
        // What the state needs loaded, each restarted only when its inputs change.
        states.distinctUntilChanged(interactor::isSameServiceRequest)
            .switchMap { interactor.observeServiceFetch(it).subscribeOn(scheduler) }
            .subscribe { events.onNext(RideConfigEvent.SetLoadServiceState(it)) }
            .addTo(this)
        val services = states.distinctUntilChanged(interactor::isSameServiceId)
        services.switchMap { interactor.observeAgency(it).subscribeOn(scheduler) }
            .subscribe { events.onNext(RideConfigEvent.SetLoadAgencyState(it)) }
            .addTo(this)
        services.switchMap { interactor.observeAgencyAddresses(it).subscribeOn(scheduler) }
            .subscribe { events.onNext(RideConfigEvent.SetLoadAgencyAddressesState(it)) }
            .addTo(this)
        services.switchMap { interactor.observeServiceRegions(it).subscribeOn(scheduler) }
            .subscribe { events.onNext(RideConfigEvent.SetFetchServiceRegionState(it)) }
            .addTo(this)
        states.distinctUntilChanged(interactor::isSameRideEstimateInput)
            .switchMap { interactor.observeRideEstimate(it).subscribeOn(scheduler) }
            .subscribe { events.onNext(RideConfigEvent.SetLoadRideEstimateState(it)) }
            .addTo(this)
        services.switchMap { interactor.observeWaitTimeConfirmation(it).subscribeOn(scheduler) }
            .subscribe { events.onNext(RideConfigEvent.SetConfirmWaitTimeState(it)) }
            .addTo(this)
        interactor.observePickupAddresses(states)
            .subscribe { events.onNext(RideConfigEvent.SetPickup(it)) }
            .addTo(this)

        // The rider's choices.
        Observable.merge(listOf(
            dateTimeChanges.map { RideConfigEvent.SetRequestedPickupTime(it) },
            mapZooms.map { RideConfigEvent.SetMapZoom(it) },
            pickupDropoffTaps.withLatestFrom(states, ::Pair)
                .flatMap(interactor::toSelectedPudoLocation)
                .map { RideConfigEvent.SetSelectedPudoLocation(it) },
            pickupDropoffDismiss.map { RideConfigEvent.SetSelectedPudoLocation(null) },
            wheelchairTaps.withLatestFrom(states) { _, state ->
                RideConfigEvent.SetWheelchairRequired(interactor.isWheelchairNotRequired(state))
            },
            bicycleTaps.withLatestFrom(states) { _, state ->
                RideConfigEvent.SetBicycleRequired(interactor.isBicycleNotRequired(state))
            },
            passengerCount.map { RideConfigEvent.SetPassengerCount(it) },
            paymentDialogResult.map { RideConfigEvent.SetPaymentOption(it) },
            cancelDialogResult.map { RideConfigEvent.SetPaymentOption(null) },
            consentDialogResult.filter { it == OnDemandDialogs.ConsentResponse.ACCEPT }
                .map { RideConfigEvent.SetAcceptedLatestTerms(true) },
            onDemandPositiveTaps.map { RideConfigEvent.SetConfirmWaitTimeState(RideConfirmState.Dismissed()) },
            dialogDismisses.map { RideConfigEvent.SetBookingState(RideConfigState.Idle()) },
        )).subscribe(events::onNext).addTo(this)

        // The booking: a Book tap, then each answer that lets it go on. The steps run on the
        // main thread after the answer's event, so they read the state it made.
        Observable.merge(
            bookRideTaps.filter { it is RideConfigInteractor.ServiceExceptionState.NoServiceException }.map { },
            Observable.merge(paymentDialogResult.map { }, consentDialogResult.filter { it == OnDemandDialogs.ConsentResponse.ACCEPT }.map { },
                onDemandPositiveTaps, nextBookingSteps).observeOn(AndroidSchedulers.mainThread()),
        )
            .withLatestFrom(states) { _, state -> state }
            .switchMap { interactor.observeBookingResult(it).subscribeOn(scheduler) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                events.onNext(RideConfigEvent.SetBookingState(it))
                bookingEffects.onNext(it)
            }
            .addTo(this)
    }

    /**
     * Each Book tap with the service's exception at the requested pickup time, if it has one.
     */
    fun bookRideResults(taps: Observable<Unit>): Observable<RideConfigInteractor.ServiceExceptionState> =
        taps.withLatestFrom(states) { _, state -> interactor.getServiceExceptionState(state) }

    /**
     * The PUDO search to open for each tap on the pickup or dropoff field, once the service and its
     * agency have loaded.
     */
    fun pudoSearchResults(taps: Observable<PudoSearchParams.FieldType>): Observable<PudoSearchParams> =
        taps.withLatestFrom(states) { fieldType, state -> interactor.getPudoSearchParams(fieldType, state) }
            .mapNonNull { it.valueOrNull() }

    /** Sets a stop or point of the map, picked on the map, as the pickup. */
    fun onPickupDropoffSelected(stop: RideStop) = events.onNext(RideConfigEvent.SetPickup(toPlace(stop)))

    /** Sets a stop or point of the map, picked on the map, as the dropoff. */
    fun onPickupDropoffTapped(stop: RideStop) = events.onNext(RideConfigEvent.SetDropoff(toPlace(stop)))

    fun selectAgencyAddress(address: AgencyAddress) =
        events.onNext(RideConfigEvent.SetPickup(interactor.toAgencyAddressPlace(address)))

    fun selectGooglePlace(place: GooglePlace) =
        events.onNext(RideConfigEvent.SetPickup(interactor.toGooglePlacePlace(place)))

    /** Sets an agency stop as the dropoff. */
    fun selectPickupAgencyAddress(address: AgencyAddress) =
        events.onNext(RideConfigEvent.SetDropoff(interactor.toAgencyAddressPlace(address)))

    /** Sets a place as the dropoff. */
    fun selectPickupGooglePlace(place: GooglePlace) =
        events.onNext(RideConfigEvent.SetDropoff(interactor.toGooglePlacePlace(place)))

    /** Looks a picked place up and sets it as the pickup. */
    fun lookUpPendingPlace(place: GooglePlacePendingLookup) = lookUp(place) { RideConfigEvent.SetPickup(it) }

    /** Looks a picked place up and sets it as the dropoff. */
    fun lookUpPendingPickupPlace(place: GooglePlacePendingLookup) = lookUp(place) { RideConfigEvent.SetDropoff(it) }

    /** Forgets the confirmed pickup point, so the next booking asks for it again. */
    fun clearLocation() = events.onNext(RideConfigEvent.SetConfirmedPickupLocation(Optional(null)))

    /** Back from signing in: the booking goes on. */
    fun emitMapRefresh() = nextBookingSteps.onNext(Unit)

    /** The ride confirmation's answer: confirmed, the booking goes on; gone back, it stops. */
    fun onMapZoomChanged(confirmed: Boolean) {
        events.onNext(RideConfigEvent.SetHasConfirmedRide(confirmed))
        if (confirmed) nextBookingSteps.onNext(Unit)
    }

    /** The exact pickup point the rider confirmed; the booking goes on. */
    fun onLocationPicked(location: LatLng) {
        events.onNext(RideConfigEvent.SetConfirmedPickupLocation(Optional(location)))
        nextBookingSteps.onNext(Unit)
    }

    fun setPreferenceFlag(flag: Boolean) {
        addressErrorDismissed = flag
    }

    override fun release() {
        disposables.dispose()
        super.release()
    }

    private fun lookUp(place: GooglePlacePendingLookup, event: (RideConfigPlace) -> RideConfigEvent) {
        interactor.lookupPlace(place)
            .subscribeOn(scheduler)
            .subscribe({ events.onNext(event(it)) }, { lookupFailures.onNext(interactor.getPlaceLookupErrorMessage(place)) })
            .addTo(disposables)
    }

    private fun toPlace(stop: RideStop): RideConfigPlace = when (stop) {
        is RideStop.AgencyStop -> interactor.toAgencyAddressPlace(stop.address)
        is RideStop.Poi -> interactor.toGooglePlacePlace(
            GooglePlace(stop.name, stop.name, stop.latLng.latitude, stop.latLng.longitude)
        )
    }

    private fun toViewModel(state: BookingContext): RideConfigViewModel {
        val banner = interactor.getServiceBanner(state)
        val pickupColor = interactor.getPickupTimeColor(state)
        val dropoffColor = interactor.getDropoffColor(state)
        val dropoffContrastingColor = interactor.getConfirmButtonPrimaryColor(state)
        return RideConfigViewModel(
            pickupText = interactor.getPickupName(state),
            dropoffText = interactor.getDropoffName(state),
            pickupMarkerText = interactor.getScheduledTimeRelative(state),
            pickupMarkerContentDescription = interactor.getScheduledTime(state),
            pickupIconColor = pickupColor,
            pickupIconContrastingColor = interactor.getPassengerSelectorPrimaryColor(state),
            dropoffIconColor = dropoffColor,
            dropoffIconContrastingColor = dropoffContrastingColor,
            serviceColor = interactor.getHeaderColor(state),
            serviceContrastingColor = interactor.getHeaderPrimaryColor(state),
            dropoffMarkerColor = dropoffColor,
            dropoffMarkerContrastingColor = dropoffContrastingColor,
            dropoffMarkerText = interactor.getShortRideEstimateText(state),
            dropoffMarkerContentDescription = interactor.getRideEstimateText(state),
            passengerCountIcon = interactor.getPassengerIcon(state),
            passengerCountText = interactor.getPassengerCountText(state),
            wheelChairRequired = state.wheelchairRequired,
            wheelchairRequiredSwitchVisibility = interactor.getWheelchairOptionVisibility(state),
            wheelchairRequiredContentDescription = interactor.getWheelchairButtonText(state),
            bicycleRequired = state.bicycleRequired,
            bicycleRequiredSwitchVisibility = interactor.getBicycleOptionVisibility(state),
            bicycleRequiredContentDescription = interactor.getBicycleButtonText(state),
            bookRideButtonViewModel = BookRideButtonViewModel(
                stringFormatUtils.getResourceString(R.string.ride_config_review_trip),
                interactor.getRideEstimateText(state),
                interactor.getConfirmButtonColor(state),
                interactor.getConfirmButtonPrimaryColor(state),
                null,
            ),
            serviceStatusText = interactor.getServiceClosedText(state),
            serviceStatusVisibility = interactor.getServiceClosedVisibility(state),
            serviceAnnouncementCheetoText = interactor.getAnnouncementsText(state),
            serviceAnnouncementCheetoVisibility = interactor.getAnnouncementsVisibility(state),
            serviceAnnouncementCheetoBackgroundColor = banner.chipBackgroundColor,
            serviceAnnouncementCheetoForegroundColor = banner.chipTextColor,
            agencyAddressMarkers = interactor.getAgencyAddressMarkers(state),
            selectedPudoLocation = state.selectedPudoLocation,
            mapBounds = interactor.getMapBounds(state),
            pickupLatLng = interactor.getPickupLatLng(state),
            dropoffLatLng = interactor.getDropoffLatLng(state),
            selectedAgencyAddressMarker = interactor.getSelectedPudoMarker(state),
            serviceRegion = interactor.getRegionsAndBounds(state),
            passengerCountOptions = interactor.getPassengerCountOptions(state),
        )
    }
}
