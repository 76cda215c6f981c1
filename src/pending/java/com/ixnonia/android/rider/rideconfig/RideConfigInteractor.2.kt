package com.ixnonia.android.rider.rideconfig

// Waits for the booking (issue 17): the Book button's steps after the service-exception check
// (validation, wait-time confirmation, confirm pickup, ride confirmation, sign-in, payment, terms,
// booking, saving the booked ride), whose screens (ConfirmPickupActivity, RideConfirmationActivity,
// RideDetailActivity) and types (PickupParams, RideConfirmationParams, RideConfigState.Initial /
// .Booked / .ConfirmPickup / .ConfirmRideDetails) this build lacks. These members belong in
// RideConfigInteractor where the first commit has them.
// isBeforeUsCutoff (after isSameRideEstimateInput) waits with the other election-info parts (see
// dashboard/routes/*.2): the tree has no AppConstants.US_CUTOFF_TIME_MILLIS, the end of the
// election period. (import com.ixnonia.android.rider.AppConstants)
class RideConfigInteractor {
    fun isBeforeUsCutoff(state: BookingContext): Boolean {
        val beforeCutoff = timeUtil.currentTimeMillis() < AppConstants.US_CUTOFF_TIME_MILLIS
        // A null map-center address counts as outside the US, so the result is false.
        val inUs = state.mapCenterAddress?.countryCode == "US"
        return beforeCutoff && inUs
    }

    private fun isPickupWithinRegion(state: BookingContext): Boolean {
        return if (state.confirmedPickupLatLng != null) {
            false
        } else {
            val pickup = state.pickup
            val regionsState = state.regionsState

            if (pickup != null && regionsState is RegionsState.Success) {
                val pickupRegions = regionsState.regionsAndBounds.pickup
                mapUtils.containsPoint(pickup.latLng, pickupRegions)
            } else {
                false
            }
        }
    }

    private fun mapErrorToState(
        error: Throwable,
        agencyName: String,
    ): Observable<RideConfigState> {
        // A status code of 401 clears the stored session and shows only the generic message. The
        // error body is not read in that case.
        return if (error is x_2) {
            if (error.q == 401) {
                authUtil.clearSession()
                Observable.just(RideConfigState.Failure(genericErrorMessage()))
            } else {
                val response = error.r
                val errorBody = response?.c
                if (response != null && errorBody != null) {
                    try {
                        // A conversion that throws IOException falls to the catch below and shows
                        // the generic message. A null result also shows the generic message.
                        val bookingResult = apiErrorConverter.a(errorBody)
                        if (bookingResult != null) {
                            val data = bookingResult.data
                            when {
                                // A restricted-service error with no affiliation asks for sign-in.
                                // One that carries an affiliation means the rider is signed in but
                                // not allowed, so a failure dialog is shown instead.
                                data != null && data.shibbolethRestricted == true -> {
                                    val affiliation = data.shibbolethAffiliation

                                    if (affiliation.isNullOrEmpty()) {
                                        Observable.just(RideConfigState.NeedShibbolethAuth(agencyName))
                                    } else {
                                        val title = stringFormatUtils.getLocalizedString(2132082776)
                                        val message = stringFormatUtils.getLocalizedString(2132083482)
                                        Observable.just(RideConfigState.Failure(OnDemandDialogs.OnDemandDialogMessage(title, message)))
                                    }
                                }
                                else -> {
                                    // An error on the latest terms parameter cancels the booking
                                    if (bookingResult.errors?.any { it.parameter == ACCEPTED_LATEST_TERMS_PARAMETER } == true) {
                                        // The early return skips the failure dialog, so the rider
                                        // sees a cancelled booking rather than an error.
                                        return Observable.just(RideConfigState.Cancelled())
                                    }

                                    val title = stringFormatUtils.getLocalizedString(2132082776)
                                    // The server's formatted description takes priority. The
                                    // generic message body is used only when it is null.
                                    val message = bookingResult.formattedDescription ?: run {
                                        stringFormatUtils.getLocalizedString(2132082775)
                                    }

                                    Observable.just(RideConfigState.Failure(OnDemandDialogs.OnDemandDialogMessage(title, message)))
                                }
                            }
                        } else {
                            Observable.just(RideConfigState.Failure(genericErrorMessage()))
                        }
                    } catch (io: IOException) {
                        Observable.just(RideConfigState.Failure(genericErrorMessage()))
                    }
                } else {
                    Observable.just(RideConfigState.Failure(genericErrorMessage()))
                }
            }
        } else {
            Observable.just(RideConfigState.Failure(genericErrorMessage()))
        }
    }

    private fun genericErrorMessage(): OnDemandDialogs.OnDemandDialogMessage {
        return OnDemandDialogs.OnDemandDialogMessage(
            stringFormatUtils.getLocalizedString(2132082776),
            stringFormatUtils.getLocalizedString(2132082775),
        )
    }

    private fun toOnDemandPlace(
        place: RideConfigPlace,
        requestedPickup: Date? = null,
        confirmedPickupLocation: LatLng? = null,
    ): OnDemandPlace {
        return when (place) {
            is RideConfigPlace.RideConfigGooglePlace -> {
                // A confirmed pickup location overrides the place's own coordinates. The address
                // text is kept either way.
                val coordinate = if (confirmedPickupLocation != null) {
                    Coordinate(confirmedPickupLocation.latitude, confirmedPickupLocation.longitude)
                } else {
                    Coordinate(place.place.latitude, place.place.longitude)
                }
                OnDemandPlace(coordinate, place.place.address, pickupTimestamp = requestedPickup)
            }
            is RideConfigPlace.RideConfigAgencyAddress -> {
                if (confirmedPickupLocation != null) {
                    val coordinate = Coordinate(confirmedPickupLocation.latitude, confirmedPickupLocation.longitude)
                    OnDemandPlace(coordinate, place.agencyAddress.name, pickupTimestamp = requestedPickup)
                } else {
                    // With no confirmed location, an agency stop is sent by its address id alone,
                    // with no coordinate.
                    OnDemandPlace(addressId = place.agencyAddress.addressId, pickupTimestamp = requestedPickup)
                }
            }
        }
    }

    fun observeWaitTimeConfirmation(state: BookingContext): Observable<RideConfirmState> {
        return api.getWaitTimeConfirmation(state.routeSeed.agencyId, state.routeSeed.serviceId)
            .map<RideConfirmState> { waitTimeMinutes -> RideConfirmState.NeedsConfirmation(waitTimeMinutes) }
            .onErrorResumeNext { Observable.just(RideConfirmState.NotNeeded()) }
    }

    fun observeBookingResult(state: BookingContext): Observable<RideConfigState> {
        val service = getService(state)
        val agency = getAgency(state)
        val regionsAndBounds = (state.regionsState as? RegionsState.Success)?.regionsAndBounds

        return if (service != null && agency != null && regionsAndBounds != null) {
            val from = state.pickup
            val to = state.dropoff
            val requestedPickup = state.requestedPickupTime
            val paymentOption = state.paymentOption
            val currentState = state.rideConfigState

            val price = getFareText(state)
            val token = authUtil.token
            val pickupWithinRegion = isPickupWithinRegion(state)
            val confirmedPickupLocation = state.confirmedPickupLatLng
            val waitTimeDialogState = state.rideConfirmState

            // First, handle the error state for missing param fields
            if (from == null) {
                val title = stringFormatUtils.getLocalizedString(2132083296)
                val message = stringFormatUtils.getLocalizedString(2132083295)
                Observable.just(RideConfigState.Failure(OnDemandDialogs.OnDemandDialogMessage(title, message)))
            } else if (to == null) {
                val title = stringFormatUtils.getLocalizedString(2132082886)
                val message = stringFormatUtils.getLocalizedString(2132082885)
                Observable.just(RideConfigState.Failure(OnDemandDialogs.OnDemandDialogMessage(title, message)))

                // Then handle the edge case that we need to confirm the wait time dialog with the user
            } else if (waitTimeDialogState is RideConfirmState.NeedsConfirmation) {
                Observable.just(RideConfigState.ConfirmWaitTime(waitTimeDialogState.waitTimeMinutes))

                // Then ask the user to confirm the pickup location
            } else if (pickupWithinRegion) {
                val encodedPickupRegion = regionsAndBounds.pickup.toString()
                val pickupParams = PickupParams(from, service, encodedPickupRegion, 4)
                Observable.just(RideConfigState.ConfirmPickup(pickupParams))

                // Now confirm that the user has confirmed the ride details before booking.
            } else if (!state.isConfirmed) {
                val numPassengers = state.passengerCount
                val wheelchairRequired = state.wheelchairRequired
                val bicycleRequired = state.bicycleRequired

                Observable.just(RideConfigState.ConfirmRideDetails(RideConfirmationParams(from, to, numPassengers, wheelchairRequired, bicycleRequired, service, 6, requestedPickup)))

                // If the user is not logged in, and the service requires shibboleth,
                // then shibboleth auth.
            } else if (token.isEmpty() && service.shibbolethRestricted) {
                Observable.just(RideConfigState.NeedShibbolethAuth(agency.name))

                // Otherwise a user who is not logged in has to log in before booking
            } else if (token.isEmpty()) {
                Observable.just(RideConfigState.Dismissed())

                // Check if the user needs to confirm a Token Transit fare instead of paying by card
            } else if (service.fareRequired && !agency.tokenTransitAccountId.isNullOrBlank() &&
                agency.onDemandSettings?.farePaymentService == Agency.FarePaymentService.TOKEN_TRANSIT &&
                service.tokenTransitUseDeeplink && paymentOption == null
            ) {
                Observable.just(RideConfigState.ConfirmFare(agency.tokenTransitAccountId))

                // A service with a fare needs a payment option before booking
            } else if (service.fareRequired && paymentOption == null) {
                Observable.just(RideConfigState.NeedPayment(price))
            } else if (currentState !is RideConfigState.Initial) {

                // Book the ride unless a booking is already in progress
                val agencyName = agency.name
                val serviceId = service.serviceId
                val passengerCount = state.passengerCount
                val wheelchairRequired = state.wheelchairRequired
                val bicycleRequired = state.bicycleRequired
                val requestParamsPickup = toOnDemandPlace(from, requestedPickup, confirmedPickupLocation)
                // The dropoff never carries a confirmed location or a pickup time.
                val requestParamsDropoff = toOnDemandPlace(to)
                // Only true is passed on to the payment; false becomes null.
                val acceptedLatestTerms = if (state.acceptedLatestTerms) true else null

                // A tokenizing error has no inner handler, so it reaches the outer
                // onErrorResumeNext and becomes the generic failure. Errors from the booking call
                // itself are caught first by the inner handler and mapped by mapErrorToState.
                createPaymentSingle(state.paymentOption, agency.onDemandSettings?.farePaymentService, acceptedLatestTerms)
                    .flatMapObservable { payment ->
                        api.bookOnDemandRide(
                            token,
                            BookOnDemandRideRequest(
                                agencyName,
                                serviceId,
                                passengerCount,
                                wheelchairRequired,
                                bicycleRequired,
                                requestParamsPickup,
                                requestParamsDropoff,
                                payment.valueOrNull,
                                firebaseUtil.token,
                            ),
                        )
                            .map<RideConfigState> { ride ->
                                saveBookedRide(ride)
                                // The ride is stored before Booked is emitted, so anything
                                // reacting to Booked can already read it from storage.
                                RideConfigState.Booked(ride)
                            }
                            .onErrorResumeNext { error -> mapErrorToState(error, agencyName) }
                    }
                    .onErrorResumeNext { Observable.just(RideConfigState.Failure(genericErrorMessage())) }
                    .startWith(Observable.just(RideConfigState.Initial())) // Set the in-progress booking state
            } else {
                Observable.just(state.rideConfigState)
            }
        } else {
            // Nothing is emitted until the service, the agency and the service regions have all
            // loaded.
            Observable.empty()
        }
    }

    private fun saveBookedRide(ride: OnDemandRide) {
        val rideId = ride.rideId
        val agency = ride.agency
        // A ride with a blank agency is neither stored nor recorded in preferences.
        if (!agency.isBlank()) {
            val requestedPickupTime = ride.requestedPickup.timestamp
            bookedOnDemandRidesDao.addBookedOnDemandRide(
                BookedOnDemandRide(
                    rideId,
                    agency,
                    requestedPickupTime?.toInstant(),
                ),
            )
            preferencesRepository.setHasBookedOnDemandRide(true)
        }
    }

    private fun createPaymentSingle(
        option: OnDemandDialogs.PaymentOption?,
        service: Agency.FarePaymentService?,
        acceptedLatestTerms: Boolean?,
    ): Single<Optional<BookOnDemandRideRequest.Payment>> {
        // No payment is attached when there is no payment option or the agency has no fare payment
        // service. Paying without a card also sends no payment.
        return if (option == null || service == null) {
            Single.just(Optional(null))
        } else {
            when (option) {
                is OnDemandDialogs.PaymentOption.PayWithoutCard -> Single
                    .just(Optional(null))

                is OnDemandDialogs.PaymentOption.PayWithCard -> paymentUtil
                    .tokenizeCard(option.cardParams, service)
                    .map { cardToken -> Optional(BookOnDemandRideRequest.Payment(cardToken, acceptedLatestTerms)) }
            }
        }
    }

    fun getFareText(state: BookingContext): String {
        return getService(state)?.let { service ->
            stringFormatUtils.formatPrice(service.farePrice * state.passengerCount)
        } ?: ""
    }

    fun logDeeplinkRideBooked(ride: OnDemandRide) {
        val agencyTokenTransitAccountId = ride.agencyTokenTransitAccountId
        // An event is logged only for rides that have an agency account id and whose service uses
        // the deeplink.
        if (!agencyTokenTransitAccountId.isNullOrEmpty() && ride.serviceTokenTransitUseDeeplink) {
            val bundle = Bundle()
            bundle.putString(AnalyticsEventLogger.AnalyticsParam.AGENCY_NAME.key, ride.agencyLongName)
            bundle.putString(AnalyticsEventLogger.AnalyticsParam.SERVICE_ID.key, ride.serviceId)
            bundle.putString(AnalyticsEventLogger.AnalyticsParam.IXNONIA_USERNAME.key, ride.rider.username)
            bundle.putString(AnalyticsEventLogger.AnalyticsParam.PICKUP_ADDRESS.key, ride.requestedPickup.address)
            bundle.putString(AnalyticsEventLogger.AnalyticsParam.PICKUP_DATE.key, ride.requestedPickup.timestamp.toString())
            bundle.putString(AnalyticsEventLogger.AnalyticsParam.DROPOFF_ADDRESS.key, ride.requestedDropoff.address)
            bundle.putString(AnalyticsEventLogger.AnalyticsParam.DROPOFF_DATE.key, ride.requestedDropoff.timestamp.toString())
            bundle.putString(AnalyticsEventLogger.AnalyticsParam.AGENCY_TOKEN_TRANSIT_ACCOUNT_ID.key, ride.agencyTokenTransitAccountId)
            logger.logEvent(AnalyticsEventLogger.AnalyticsEvent.OD_DEEPLINK_ENABLED_RIDE_BOOKED, bundle)
        }
    }
}
