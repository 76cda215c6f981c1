/*
 * Drives on-demand ride booking: it reduces RideConfigEvent values into a BookingContext, loads
 * remote and cached data as Rx streams, and maps the current context to text, colors, drawables,
 * visibilities and map bounds. Most observe methods take one context snapshot and emit a
 * Loading-style value first, then a success or failure value. Their result types match
 * RideConfigEvent payloads, so each emitted value can be passed back through applyEvent.
 * observeBookingResult walks a fixed sequence of checks and only books once every earlier step is
 * satisfied. After a booking succeeds, the ride is saved locally and the device's push token is
 * registered.
 */
package com.ixnonia.android.rider.rideconfig

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.location.Address
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.ixnonia.android.rider.api.ixnonia.common.Coordinate
import com.ixnonia.android.rider.api.ixnonia.common.OnDemandPlace
import com.ixnonia.android.rider.api.ixnonia.request.BookOnDemandRideRequest
import com.ixnonia.android.rider.api.ixnonia.request.PushNotificationsSettingsRequest
import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandRide
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandService
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandServiceException
import com.ixnonia.android.rider.api.ixnonia.response.IxnoniaApiError
import com.ixnonia.android.rider.card.ondemand.OnDemandDialogs
import com.ixnonia.android.rider.data.Agency
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.data.GooglePlacePendingLookup
import com.ixnonia.android.rider.data.LoadRideEstimateState
import com.ixnonia.android.rider.data.RegionsAndBounds
import com.ixnonia.android.rider.data.ServiceAnnouncement
import com.ixnonia.android.rider.pudosearch.PudoSearchParams
import com.ixnonia.android.rider.rideconfig.confirmation.RideConfirmationParams
import com.ixnonia.android.rider.rideconfig.confirmpickup.PickupParams
import com.ixnonia.android.rider.room.dao.BookedOnDemandRidesDao
import com.ixnonia.android.rider.room.entities.BookedOnDemandRide
import com.ixnonia.android.rider.sources.AgencyAddressCache
import com.ixnonia.android.rider.sources.CurrentLocationSource
import com.ixnonia.android.rider.sources.OnDemandServiceCache
import com.ixnonia.android.rider.sources.RegionsCache
import com.ixnonia.android.rider.stopmarkers.StopMarker
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.CardTokenizer
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.MapBoundsCalculator
import com.ixnonia.android.rider.util.MapOverlayBuilder
import com.ixnonia.android.rider.util.Optional
import com.ixnonia.android.rider.util.PlacesSearchRepository
import com.ixnonia.android.rider.util.PushTokenProvider
import com.ixnonia.android.rider.util.ReverseGeocoder
import com.ixnonia.android.rider.util.StopMarkerIconCache
import com.ixnonia.android.rider.util.TimeHelper
import com.ixnonia.android.rider.util.TokenManager
import com.ixnonia.android.rider.util.isNotEmptyBounds
import datetimepicker.DateTimePicker
import app.di.FeatureScope
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import location.UserLocation
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import translocapi.IxnoniaApi
import preferences.PreferencesRepository

/**
 * Stateless apart from its injected sources and the two padding sizes read from resources at
 * construction. Every presentation getter takes a BookingContext and reads from it, so the same
 * context always gives the same view values.
 */
@FeatureScope
class RideConfigInteractor @Inject constructor(
    resources: Resources,
    private val currentLocationSource: CurrentLocationSource,
    private val servicesSource: OnDemandServiceCache,
    private val bookedOnDemandRidesDao: BookedOnDemandRidesDao,
    private val preferencesRepository: PreferencesRepository,
    private val api: IxnoniaApi,
    private val agencyAddressesSource: AgencyAddressCache,
    private val serviceRegionsAndBoundsSource: RegionsCache,
    private val paymentUtil: CardTokenizer,
    private val apiErrorConverter: Converter<ResponseBody, IxnoniaApiError>,
    private val stringFormatUtils: LocalizedFormatter,
    private val colorUtils: ColorResolver,
    private val drawableUtils: DrawableUtils,
    private val latLngBoundsUtil: MapBoundsCalculator,
    private val stopMarkerIconUtils: StopMarkerIconCache,
    private val mapUtils: MapOverlayBuilder,
    private val geocoderUtil: ReverseGeocoder,
    private val placesApiUtils: PlacesSearchRepository,
    private val authUtil: TokenManager,
    private val firebaseUtil: PushTokenProvider,
    private val timeUtil: TimeHelper,
    private val logger: AnalyticsEventLogger,
) {
    companion object {
        // Placeholder position; a dropoff at this point is left out of the map bounds.
        private val INVALID_LAT_LNG = LatLng(-90.0, -180.0)

        /**
         * Not read by any method in this class.
         */
        private const val DEFAULT_LIMIT = 30
        /**
         * Parameter name in an API error list. An error on this parameter ends the booking as
         * Cancelled instead of showing a failure dialog.
         */
        private const val ACCEPTED_LATEST_TERMS_PARAMETER = "payment.accepted_latest_terms"
    }

    /**
     * Doubled, so the horizontal padding is twice the raw dimension. getMapBounds also uses this
     * value for vertical padding when it frames the service region instead of a trip.
     */
    private val horizontalMapPadding = resources.getDimensionPixelSize(2131166078) * 2
    /**
     * Vertical padding used only when both trip ends are known.
     */
    private val verticalMapPadding = resources.getDimensionPixelSize(2131166079)

    /**
     * Result of getServiceExceptionState: either nothing to show, or the title and message of a
     * service exception for the requested pickup time.
     */
    sealed class ServiceExceptionState {
        // Has no fields, but it is a class rather than an object, so equals and hashCode are
        // overridden to make every instance equal to every other.
        class NoServiceException : ServiceExceptionState() {
            override fun equals(other: Any?): Boolean = other is NoServiceException

            override fun hashCode(): Int = NoServiceException::class.java.hashCode()
        }

        // Defaults to empty strings. getServiceExceptionState always passes both values, using an
        // empty message when the exception has none.
        data class ShowServiceException(
            val title: String = "",
            val message: String = "",
        ) : ServiceExceptionState()
    }

    /**
     * Inputs to applyEvent. Each subclass carries the new value for exactly one BookingContext
     * field.
     */
    sealed class RideConfigEvent {
        data class SetRequestedPickupTime(val requestedPickupTime: Date) : RideConfigEvent()
        data class SetPickup(val pickup: RideConfigPlace) : RideConfigEvent()
        data class SetDropoff(val dropoff: RideConfigPlace) : RideConfigEvent()
        data class SetPassengerCount(val count: Int) : RideConfigEvent()
        data class SetWheelchairRequired(val required: Boolean) : RideConfigEvent()
        data class SetBicycleRequired(val required: Boolean) : RideConfigEvent()
        data class SetPaymentOption(val option: OnDemandDialogs.PaymentOption?) : RideConfigEvent()
        data class SetAcceptedLatestTerms(val accepted: Boolean) : RideConfigEvent()
        /**
         * Carries a booking step produced by observeBookingResult, such as Initial while a booking
         * request is running.
         */
        data class SetBookingState(val state: RideConfigState) : RideConfigEvent()
        data class SetFetchServiceRegionState(val state: RegionsState) : RideConfigEvent()
        data class SetLoadRideEstimateState(val state: LoadRideEstimateState) : RideConfigEvent()
        data class SetLoadAgencyAddressesState(val state: AddressesResult) : RideConfigEvent()
        data class SetLoadServiceState(val state: OnDemandServiceResult) : RideConfigEvent()
        data class SetLoadAgencyState(val state: AgencyResult) : RideConfigEvent()
        data class SetMapZoom(val zoom: Float) : RideConfigEvent()
        data class SetSelectedPudoLocation(val location: SelectedPudoLocation?) : RideConfigEvent()
        /**
         * An empty Optional clears the confirmed pickup point, which makes the pickup-region
         * confirmation step reachable again.
         */
        data class SetConfirmedPickupLocation(val location: Optional<LatLng>) : RideConfigEvent()
        data class SetConfirmWaitTimeState(val state: RideConfirmState) : RideConfigEvent()
        data class SetMapCenterAddress(val address: Address) : RideConfigEvent()
        data class SetHasConfirmedRide(val isConfirmed: Boolean) : RideConfigEvent()
    }

    /**
     * Common shape for a trip end, so pickup and dropoff can be either a searched place or an
     * agency stop. The name, address and position come from the wrapped object when the place is
     * built.
     */
    @SuppressLint("ParcelCreator")
    sealed class RideConfigPlace(
        val name: String?,
        val address: String?,
        val latLng: LatLng,
    ) : Parcelable {
        /**
         * latLng is built from the place's latitude and longitude. Equality comes from the data
         * class and compares only the wrapped place.
         */
        @Parcelize
        data class RideConfigGooglePlace(val place: GooglePlace) : RideConfigPlace(
            name = place.name,
            address = place.address,
            latLng = LatLng(place.latitude, place.longitude),
        )

        /**
         * Position comes from the stop's own coordinate. toOnDemandPlace sends such a place to the
         * API by addressId when no confirmed pickup point overrides it.
         */
        @Parcelize
        data class RideConfigAgencyAddress(val agencyAddress: AgencyAddress) : RideConfigPlace(
            name = agencyAddress.name,
            address = agencyAddress.address,
            latLng = agencyAddress.position.latLng,
        )
    }

    /**
     * Despite its name, this compares only the agency names of the two route seeds. The serviceIds
     * are not compared.
     */
    fun isSameServiceId(old: BookingContext, new: BookingContext) =
        old.routeSeed.agencyName == new.routeSeed.agencyName

    /**
     * Resolves a pending lookup by its placeId and wraps the result. A lookup error passes through
     * as a Single error, and getPlaceLookupErrorMessage builds the matching dialog.
     */
    fun lookupPlace(place: GooglePlacePendingLookup): Single<RideConfigPlace> {
        return placesApiUtils.findPlace(place.placeId)
            .map<RideConfigPlace> { googlePlace -> RideConfigPlace.RideConfigGooglePlace(googlePlace) }
    }

    /**
     * Decides whether observeBookingResult must ask the rider to confirm the pickup point. This is
     * true only when no point has been confirmed yet, a pickup is set, regions have loaded, and
     * the pickup lies inside a pickup region. Once a point is confirmed, this is false, so the
     * confirm step runs at most once per confirmation.
     */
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

    /**
     * Maps a failed booking call to a single RideConfigState. A 401 response, a non-HTTP error, a
     * missing body or an unreadable body all become the generic failure dialog. A readable body is
     * checked for a restricted-affiliation flag, then for a latest-terms parameter error, and
     * otherwise becomes a failure dialog built from the server's description.
     */
    private fun mapErrorToState(
        error: Throwable,
        agencyName: String,
    ): Observable<RideConfigState> {
        return if (error is HttpException) {
            // A 401 response clears the stored session before the generic failure is shown.
            if (error.code() == 401) {
                authUtil.clearSession()
                Observable.just(RideConfigState.Failure(genericErrorMessage()))
            } else {
                val response = error.response()
                val errorBody = response?.errorBody()
                if (response != null && errorBody != null) {
                    try {
                        // convert can throw IOException, and the catch below turns that into the
                        // generic failure.
                        val bookingResult = apiErrorConverter.convert(errorBody)
                        if (bookingResult != null) {
                            val data = bookingResult.data
                            when {
                                // A restricted service with no affiliation on record sends the
                                // rider to NeedShibbolethAuth for this agency. If an affiliation
                                // is already present, a fixed failure dialog is shown instead.
                                data != null && data.shibbolethRestricted == true -> {
                                    val affiliation = data.shibbolethAffiliation

                                    if (affiliation.isNullOrEmpty()) {
                                        Observable.just(RideConfigState.NeedShibbolethAuth(agencyName))
                                    } else {
                                        val title = stringFormatUtils.getResourceString(2132082776)
                                        val message = stringFormatUtils.getResourceString(2132083482)
                                        Observable.just(RideConfigState.Failure(OnDemandDialogs.OnDemandDialogMessage(title, message)))
                                    }
                                }
                                else -> {
                                    // An error on the latest terms parameter cancels the booking
                                    if (bookingResult.errors?.any { it.parameter == ACCEPTED_LATEST_TERMS_PARAMETER } == true) {
                                        // This returns from mapErrorToState directly, so the
                                        // failure dialog below is skipped.
                                        return Observable.just(RideConfigState.Cancelled())
                                    }

                                    val title = stringFormatUtils.getResourceString(2132082776)
                                    // The server's formatted description is preferred; when it is
                                    // null, the generic message text is used.
                                    val message = bookingResult.getFormattedDescription() ?: run {
                                        stringFormatUtils.getResourceString(2132082775)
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

    /**
     * Fallback dialog that every unexpected error path in this class shares.
     */
    private fun genericErrorMessage(): OnDemandDialogs.OnDemandDialogMessage {
        return OnDemandDialogs.OnDemandDialogMessage(
            stringFormatUtils.getResourceString(2132082776),
            stringFormatUtils.getResourceString(2132082775),
        )
    }

    /**
     * Builds the API form of a trip end. A confirmed pickup point, when given, replaces the
     * place's own coordinates. The dropoff is built without a time or a confirmed point, so its
     * pickupTimestamp stays null.
     */
    private fun toOnDemandPlace(
        place: RideConfigPlace,
        requestedPickup: Date? = null,
        confirmedPickupLocation: LatLng? = null,
    ): OnDemandPlace {
        return when (place) {
            is RideConfigPlace.RideConfigGooglePlace -> {
                val coordinate = if (confirmedPickupLocation != null) {
                    Coordinate(confirmedPickupLocation.latitude, confirmedPickupLocation.longitude)
                } else {
                    Coordinate(place.place.latitude, place.place.longitude)
                }
                // A searched place is always sent as a coordinate together with its address.
                OnDemandPlace(coordinate, place.place.address, pickupTimestamp = requestedPickup)
            }
            is RideConfigPlace.RideConfigAgencyAddress -> {
                // An agency stop is sent by addressId unless the rider confirmed a different
                // point. In that case it is sent as that coordinate, labeled with the stop's name.
                if (confirmedPickupLocation != null) {
                    val coordinate = Coordinate(confirmedPickupLocation.latitude, confirmedPickupLocation.longitude)
                    OnDemandPlace(coordinate, place.agencyAddress.name, pickupTimestamp = requestedPickup)
                } else {
                    OnDemandPlace(addressId = place.agencyAddress.addressId, pickupTimestamp = requestedPickup)
                }
            }
        }
    }

    /**
     * Fallback used when fetching the service fails. It marks the previously loaded service as in
     * service and emits it again, or emits Loading when nothing was loaded before.
     */
    private fun activateService(service: OnDemandService?): Observable<OnDemandServiceResult> {
        return service?.let {
            // Sets the flag on the existing service object itself, so this change is visible
            // wherever that object is held.
            service.inService = true
            Observable.just<OnDemandServiceResult>(OnDemandServiceResult.Success(service))
        } ?: Observable.just(OnDemandServiceResult.Loading())
    }

    /**
     * Upper bound for the passenger picker. With limitCapacityPerTrip, maxCapacity 8 and
     * maxCapacityPerTrip 4 give 4. Without that flag the result is 8. With no service loaded the
     * result is 1.
     */
    private fun getMaxPassengerCount(state: BookingContext): Int {
        return getService(state)?.let { service ->
            if (service.limitCapacityPerTrip) {
                minOf(service.maxCapacity, service.maxCapacityPerTrip)
            } else {
                service.maxCapacity
            }
        } ?: 1
    }

    /**
     * Emits Loading, then the service that the cache returns for this agency, service and
     * requested pickup time. On error it falls back to activateService.
     */
    fun observeServiceFetch(state: BookingContext): Observable<OnDemandServiceResult> {
        val serviceId = state.routeSeed.serviceId
        val agencyId = state.routeSeed.agencyName
        // Captured when the stream is built, so the fallback uses the service held in this
        // snapshot of the context.
        val currentService = getService(state)

        return servicesSource.getOnDemandService(agencyId, serviceId, state.requestedPickupTime)
            .map<OnDemandServiceResult> { service -> OnDemandServiceResult.Success(service) }
            .onErrorResumeNext { _ ->
                activateService(currentService)
            }
            .startWith(Observable.just(OnDemandServiceResult.Loading()))
    }

    /**
     * Turns a device location into a pickup place. On success, both the name and the address use
     * the first address line. On failure, a fixed label is used with the raw location, so the
     * location is still offered as a place.
     */
    private fun geocodeLocation(location: UserLocation): Observable<RideConfigPlace> {
        return geocoderUtil.reverseGeocode(location).map<RideConfigPlace> { result ->
            val place = when (result) {
                is ReverseGeocoder.ReverseGeocodeResult.Success -> {
                    val address = result.address
                    val addressLine = address.getAddressLine(0)
                    GooglePlace(addressLine, addressLine, result.location)
                }

                is ReverseGeocoder.ReverseGeocodeResult.Failure -> {
                    GooglePlace(stringFormatUtils.getResourceString(2132083886), result.location)
                }
            }
            RideConfigPlace.RideConfigGooglePlace(place)
        }
    }

    fun toAgencyAddressPlace(address: AgencyAddress): RideConfigPlace {
        return RideConfigPlace.RideConfigAgencyAddress(address)
    }

    fun toGooglePlacePlace(place: GooglePlace): RideConfigPlace {
        return RideConfigPlace.RideConfigGooglePlace(place)
    }

    private fun getColorOrFallback(state: BookingContext): Int {
        return getService(state)?.let { service ->
            colorUtils.parseColorOrDefault(service.color)
        } ?: colorUtils.getColor(2131099723)
    }

    /**********************************
     *
     * Presentation layer mapping functions
     *
     **********************************/
    private fun getServiceColor(state: BookingContext): Int {
        // Same lookup as getColorOrFallback: the parsed service color, or a resource color while
        // no service is loaded.
        return getService(state)?.let { service ->
            colorUtils.parseColorOrDefault(service.color)
        } ?: colorUtils.getColor(2131099723)
    }

    /**
     * Builds the date chip text for a service exception. If start and end fall on the same day of
     * the same year, only the end date with its year is shown. If they fall on different days of
     * the same year, the start date without a year is joined to the full end date through a range
     * template. A range that crosses years shows the full date at both ends.
     */
    private fun formatServiceExceptionDates(exception: OnDemandServiceException): String {
        val exceptionStartDate = Calendar.getInstance()
        val exceptionEndDate = Calendar.getInstance()

        exceptionStartDate.time = exception.startTime
        exceptionEndDate.time = exception.endTime

        val formattedEndDate = stringFormatUtils.formatCalendarPattern(exceptionEndDate, "MMM dd, yyy")
        val formattedStartDate = stringFormatUtils.formatCalendarPattern(exceptionStartDate, "MMM dd")
        val formattedFullStartDate = stringFormatUtils.formatCalendarPattern(exceptionStartDate, "MMM dd, yyy")

        // Both comparisons are needed together, because day-of-year alone would match the same
        // calendar day in different years.
        val inSameYear = exceptionStartDate.get(Calendar.YEAR) == exceptionEndDate.get(Calendar.YEAR)
        val isSameDay = exceptionStartDate.get(Calendar.DAY_OF_YEAR) == exceptionEndDate.get(Calendar.DAY_OF_YEAR)

        return when {
            // One-day exceptions should just be a single date
            inSameYear && isSameDay -> {
                formattedEndDate
            }

            // Multi-day exceptions in the same year should be a date range that omits the year
            inSameYear && !isSameDay -> {
                stringFormatUtils.getFormattedString(2132082906, formattedStartDate, formattedEndDate)
            }

            // All multi-date range exceptions that span years should provide the full year
            else -> {
                stringFormatUtils.getFormattedString(2132082906, formattedFullStartDate, formattedEndDate)
            }
        }
    }

    /**
     * Labels the requested pickup time. A time at or before now gets a fixed label. A future time
     * gets either a date label or a day name, depending on relative. The result is placed into one
     * shared template.
     */
    private fun formatScheduledTime(state: BookingContext, relative: Boolean): String {
        val requestedPickupTime = state.requestedPickupTime
        val now = Date()

        val formattedTime = when {
            requestedPickupTime <= now -> stringFormatUtils.getResourceString(2132082757)
            relative -> stringFormatUtils.formatDateLabel(requestedPickupTime)
            else -> stringFormatUtils.formatDayName(requestedPickupTime)
        }

        return stringFormatUtils.getFormattedString(2132082875, formattedTime)
    }

    /**
     * Null until the service load succeeds. Most getters below fall back to a default when this is
     * null.
     */
    private fun getService(state: BookingContext): OnDemandService? {
        return when (val result = state.onDemandServiceState) {
            is OnDemandServiceResult.Loading -> null

            is OnDemandServiceResult.Success -> result.service
        }
    }

    private fun getAgency(state: BookingContext): Agency? {
        return when (val result = state.agencyState) {
            is AgencyResult.Loading -> null

            is AgencyResult.Success -> result.agency
        }
    }

    /**
     * Builds the ride estimate label. A missing service or one that is not in service shows the
     * same text as a failed estimate. On success, the dropoff window is shown as, for example,
     * 9:05 and 9:20 AM: only the end time carries the AM/PM marker. shortForm chooses between two
     * templates.
     */
    private fun getEstimateLabel(state: BookingContext, shortForm: Boolean): String {
        val service = getService(state)

        // A missing service, or one that is not in service, shows the closed message
        if (service?.inService != true) {
            return stringFormatUtils.getResourceString(2132082891)
        }

        return when (val estimateState = state.rideEstimateState) {
            is LoadRideEstimateState.NotLoaded -> stringFormatUtils.getResourceString(2132082892)
            is LoadRideEstimateState.Loading -> stringFormatUtils.getResourceString(2132082889)
            is LoadRideEstimateState.Failure -> stringFormatUtils.getResourceString(2132082891)
            is LoadRideEstimateState.Success -> {
                val timeWindow = estimateState.estimate.dropoffWindow
                val fromFormat = "h:mm"
                val toFormat = "h:mm a"

                val from = stringFormatUtils.formatDatePattern(timeWindow.min, fromFormat)
                val to = stringFormatUtils.formatDatePattern(timeWindow.max, toFormat)

                val template = if (shortForm) {
                    2132082715
                } else {
                    2132082890
                }

                stringFormatUtils.getFormattedString(template, from, to)
            }
        }
    }

    /**********************************
     *
     * Observable mapping functions
     *
     **********************************/
    fun observePickupAddresses(state: Observable<BookingContext>): Observable<RideConfigPlace> {
        // switchMap drops the previous location subscription whenever a new context arrives. That
        // is how choosing a pickup, or a service change, stops the current-location stream.
        return state.switchMap { state ->
            getService(state)?.let { service ->
                val pickupRegions = service.regionsForFieldTypes(listOf(PudoSearchParams.FieldType.PICKUP))

                // We don't need to return a pickup place (like user current location) if user has
                // already selected one or if the service has no pickup regions
                if (state.pickup == null && pickupRegions.isNotEmpty()) {
                    // Every permitted location is reverse geocoded. The inner switchMap abandons
                    // an unfinished geocode when a newer location arrives.
                    currentLocationSource.permittedLocations
                        .switchMap { location ->
                            // Each location is reverse geocoded
                            geocodeLocation(location)
                        }
                } else {
                    Observable.empty()
                }
            } ?: Observable.empty()
        }
    }

    /**
     * Emits Loading, then either the agency's stops as a list or Failed on error.
     */
    fun observeAgencyAddresses(state: BookingContext): Observable<AddressesResult> {
        return agencyAddressesSource.getAddresses(state.routeSeed.agencyName)
            .map<AddressesResult> { addresses -> AddressesResult.Success(addresses.asList()) }
            .onErrorResumeNext { Observable.just(AddressesResult.Failed()) }
            .startWith(Observable.just(AddressesResult.Loading()))
    }

    /**
     * Emits Loading first. An API error emits Loading again instead of a failure, so the agency
     * simply stays unloaded.
     */
    fun observeAgency(state: BookingContext): Observable<AgencyResult> {
        return api.getAgency(state.routeSeed.agencyName)
            .map<AgencyResult> { agency -> AgencyResult.Success(agency) }
            .onErrorResumeNext { Observable.just(AgencyResult.Loading()) }
            .startWith(Observable.just(AgencyResult.Loading()))
    }

    /**
     * The estimate uses the latitude and longitude of both places and a formatted pickup time.
     * While pickup, dropoff or the agency is missing, the stream is empty, so nothing is emitted,
     * not even Loading.
     */
    fun observeRideEstimate(state: BookingContext): Observable<LoadRideEstimateState> {
        val from = state.pickup
        val to = state.dropoff
        val requestedPickup = state.requestedPickupTime
        // The agency's name, not the route seed's agencyName, is sent to the estimate endpoint.
        // This is why the estimate waits for the agency to load.
        val agencyName = getAgency(state)?.name

        // An estimate is only requested once pickup, dropoff and agency are known
        return if (from != null && to != null && agencyName != null) {
            val formattedPickupTime = stringFormatUtils.formatWithManateeFormat(requestedPickup)

            api.getRideEstimate(
                agencyName,
                from.latLng.latitude,
                from.latLng.longitude,
                to.latLng.latitude,
                to.latLng.longitude,
                formattedPickupTime,
            )
                .map<LoadRideEstimateState> { estimate -> LoadRideEstimateState.Success(estimate) }
                .onErrorResumeNext { Observable.just(LoadRideEstimateState.Failure()) }
                .startWith(Observable.just(LoadRideEstimateState.Loading()))
        } else Observable.empty()
    }

    /**
     * Asks the API whether the rider must accept a wait time before booking. Successful values and
     * errors are each converted into a RideConfirmState by their mappers.
     */
    fun observeWaitTimeConfirmation(state: BookingContext): Observable<RideConfirmState> {
        return api.getWaitTimeConfirmation(state.routeSeed.agencyName, state.routeSeed.serviceId)
            .map(WaitTimeMapper)
            .onErrorResumeNext(WaitTimeErrorMapper)
    }

    /**
     * Fetches region updates only while the current regions state is Cancelled. Any other state
     * produces an empty stream, so a loaded or loading state is not fetched again.
     */
    fun observeServiceRegions(state: BookingContext): Observable<RegionsState> {
        return when (state.regionsState) {
            is RegionsState.Cancelled -> serviceRegionsAndBoundsSource.getRegionUpdates(state.routeSeed.agencyName, state.routeSeed.serviceId)
            else -> Observable.empty()
        }
    }

    /**
     * Chooses the next booking step, checking in order. Missing pickup, then missing dropoff, then
     * a pending wait-time confirmation, then pickup-point confirmation, then ride detail
     * confirmation, then sign-in, then fare confirmation, then payment. Only after all of these
     * does it book. Nothing is emitted until the service, the agency and the regions have all
     * loaded.
     */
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

            // The total fare text is computed here so the NeedPayment step can show it.
            val price = getFareText(state)
            val token = authUtil.token
            val pickupWithinRegion = isPickupWithinRegion(state)
            val confirmedPickupLocation = state.confirmedPickupLatLng
            val waitTimeDialogState = state.rideConfirmState

            // First, handle the error state for missing param fields
            if (from == null) {
                val title = stringFormatUtils.getResourceString(2132083296)
                val message = stringFormatUtils.getResourceString(2132083295)
                Observable.just(RideConfigState.Failure(OnDemandDialogs.OnDemandDialogMessage(title, message)))
            } else if (to == null) {
                val title = stringFormatUtils.getResourceString(2132082886)
                val message = stringFormatUtils.getResourceString(2132082885)
                Observable.just(RideConfigState.Failure(OnDemandDialogs.OnDemandDialogMessage(title, message)))

                // Then handle the edge case that we need to confirm the wait time dialog with the user
            } else if (waitTimeDialogState is RideConfirmState.NeedsConfirmation) {
                Observable.just(RideConfigState.ConfirmWaitTime(waitTimeDialogState.waitTimeMinutes))

                // Then ask the user to confirm the pickup location
            } else if (pickupWithinRegion) {
                val encodedPickupRegion = regionsAndBounds.pickup.toString()
                // 4 is passed as a fixed parameter of PickupParams.
                val pickupParams = PickupParams(from, service, encodedPickupRegion, 4)
                Observable.just(RideConfigState.ConfirmPickup(pickupParams))

                // Now confirm that the user has confirmed the ride details before booking.
            } else if (!state.isConfirmed) {
                val numPassengers = state.passengerCount
                val wheelchairRequired = state.wheelchairRequired
                val bicycleRequired = state.bicycleRequired

                // 6 is passed as a fixed parameter of RideConfirmationParams. isConfirmed is set
                // through SetHasConfirmedRide, and until it is true this step is emitted again.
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
                // All four conditions must hold, including a non-blank account id, and no payment
                // option may have been chosen yet. A chosen option skips this step and the
                // NeedPayment step.
                Observable.just(RideConfigState.ConfirmFare(agency.tokenTransitAccountId))

                // A service with a fare needs a payment option before booking
            } else if (service.fareRequired && paymentOption == null) {
                // price is the per-passenger fare multiplied by the passenger count, as built by
                // getFareText.
                Observable.just(RideConfigState.NeedPayment(price))
            } else if (currentState !is RideConfigState.Initial) {

                // Book the ride unless a booking is already in progress
                val agencyName = agency.name
                val serviceId = service.serviceId
                val passengerCount = state.passengerCount
                val wheelchairRequired = state.wheelchairRequired
                val bicycleRequired = state.bicycleRequired
                val requestParamsPickup = toOnDemandPlace(from, requestedPickup, confirmedPickupLocation)
                val requestParamsDropoff = toOnDemandPlace(to)
                // Sent as true or null, never as false.
                val acceptedLatestTerms = if (state.acceptedLatestTerms) true else null

                // The first onErrorResumeNext below, inside flatMapObservable, handles booking API
                // errors through mapErrorToState. The outer one catches failures from creating the
                // payment, such as card tokenization, and shows the generic dialog.
                createPaymentSingle(state.paymentOption, agency.onDemandSettings?.farePaymentService, acceptedLatestTerms)
                    .flatMapObservable { payment ->
                        api.bookOnDemandRide(
                            token,
                            BookOnDemandRideRequest(
                                passengerCount,
                                wheelchairRequired,
                                bicycleRequired,
                                serviceId,
                                requestParamsDropoff,
                                requestParamsPickup,
                                payment.valueOrNull(),
                            ),
                        )
                            .map<RideConfigState> { ride ->
                                saveBookedRide(ride)
                                // Runs as a side effect inside map. It does not delay or change
                                // the emitted state.
                                registerPushToken(token)
                                // The ride is stored before Success is emitted, so anything
                                // reacting to Success can already read it from storage.
                                RideDetailStateMapper.apply(ride)
                            }
                            .onErrorResumeNext { error -> mapErrorToState(error, agencyName) }
                    }
                    .onErrorResumeNext { Observable.just(RideConfigState.Failure(genericErrorMessage())) }
                    .startWith(Observable.just(RideConfigState.Initial())) // Set the in-progress booking state
            } else {
                // The current state is Initial here, which marks a booking already in progress.
                // Emitting it again prevents a second booking request.
                Observable.just(state.rideConfigState)
            }
        } else {
            // Empty until service, agency and regions have loaded, so no booking step is chosen
            // early.
            Observable.empty()
        }
    }

    /**
     * Stores the booked ride with its id, agency and requested pickup instant, then sets the badge
     * preference. A ride with a blank agency is neither stored nor badged.
     */
    private fun saveBookedRide(ride: OnDemandRide) {
        val rideId = ride.rideId
        val agency = ride.agency
        if (!agency.isBlank()) {
            val requestedPickupTime = ride.requestedPickup.timestamp
            bookedOnDemandRidesDao.addBookedOnDemandRide(
                BookedOnDemandRide(
                    rideId,
                    agency,
                    requestedPickupTime?.toInstant(),
                ),
            )
            preferencesRepository.setShowMeTabBadge(true)
        }
    }

    /** Sends this device's push token, so that the rider hears of the booked ride's changes. */
    private fun registerPushToken(token: String) {
        // The token is fetched asynchronously and the settings call is enqueued. Neither step is
        // awaited, so the booking result does not depend on them.
        firebaseUtil.fetchPushToken { pushToken ->
            api.updatePushNotificationsSettings(token, PushNotificationsSettingsRequest(true, pushToken))
                .enqueue(PushSettingsCallback())
        }
    }

    /**
     * Builds the payment part of the booking request. If no option was chosen, no fare payment
     * service is set, or the rider pays without a card, the result is an empty Optional. Only a
     * card option tokenizes the card. The booking request is then given the token id and the terms
     * flag.
     */
    private fun createPaymentSingle(
        option: OnDemandDialogs.PaymentOption?,
        service: Agency.FarePaymentService?,
        acceptedLatestTerms: Boolean?,
    ): Single<Optional<BookOnDemandRideRequest.Payment>> {
        return if (option == null || service == null) {
            Single.just(Optional(null))
        } else {
            when (option) {
                is OnDemandDialogs.PaymentOption.PayWithoutCard -> Single
                    .just(Optional(null))

                is OnDemandDialogs.PaymentOption.PayWithCard -> paymentUtil
                    .tokenizeCard(option.cardParams, service)
                    .map { cardToken -> Optional(BookOnDemandRideRequest.Payment(cardToken.id, acceptedLatestTerms)) }
            }
        }
    }

    /**
     * Visible only when the service has loaded and is not in service. It stays hidden while
     * loading.
     */
    fun getServiceClosedVisibility(state: BookingContext): Int {
        return when (val result = state.onDemandServiceState) {
            is OnDemandServiceResult.Loading -> View.GONE
            is OnDemandServiceResult.Success -> if (result.service.inService) View.GONE else View.VISIBLE
        }
    }

    fun getDropoffName(state: BookingContext): String {
        return state.dropoff?.name ?: ""
    }

    /**
     * Compares only the estimate inputs: pickup, dropoff, time and agency state. Places are
     * compared through their data-class equality on the wrapped place.
     */
    fun isSameRideEstimateInput(oldState: BookingContext, newState: BookingContext): Boolean {
        return oldState.pickup == newState.pickup && oldState.dropoff == newState.dropoff &&
            oldState.requestedPickupTime == newState.requestedPickupTime && oldState.agencyState == newState.agencyState
    }

    fun isBicycleNotRequired(state: BookingContext): Boolean {
        return !state.bicycleRequired
    }

    fun isWheelchairNotRequired(state: BookingContext): Boolean {
        return !state.wheelchairRequired
    }

    /**
     * Per-passenger fare multiplied by the passenger count: a fare of 2.50 with 3 passengers is
     * formatted as 7.50. The result is empty while no service is loaded.
     */
    fun getFareText(state: BookingContext): String {
        return getService(state)?.let { service ->
            stringFormatUtils.formatCurrency(service.farePrice * state.passengerCount)
        } ?: ""
    }

    fun getWheelchairButtonText(state: BookingContext): String {
        // Label chosen by the current toggle value.
        val text = if (state.wheelchairRequired) 2132083913 else 2132083911
        return stringFormatUtils.getFormattedString(text)
    }

    fun getWheelchairOptionVisibility(state: BookingContext): Int {
        return when (val result = state.onDemandServiceState) {
            is OnDemandServiceResult.Loading -> View.GONE
            is OnDemandServiceResult.Success -> if (result.service.wheelchairAccessible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Matches the inputs of observeServiceFetch, route seed and requested time, so a service
     * refetch is needed only when one of them changes.
     */
    fun isSameServiceRequest(oldState: BookingContext, newState: BookingContext): Boolean {
        return oldState.routeSeed == newState.routeSeed && oldState.requestedPickupTime == newState.requestedPickupTime
    }

    /**
     * Logs an analytics event only for rides whose agency has a non-empty account id and whose
     * service uses the deeplink flow. All other bookings are not logged here.
     */
    fun logDeeplinkRideBooked(ride: OnDemandRide) {
        val agencyTokenTransitAccountId = ride.agencyTokenTransitAccountId
        if (!agencyTokenTransitAccountId.isNullOrEmpty() && ride.serviceTokenTransitUseDeeplink) {
            val bundle = Bundle()
            bundle.putString(AnalyticsEventLogger.AnalyticsParam.AGENCY_NAME.paramName, ride.agencyLongName)
            bundle.putString(AnalyticsEventLogger.AnalyticsParam.SERVICE_ID.paramName, ride.serviceId)
            bundle.putString(AnalyticsEventLogger.AnalyticsParam.IXNONIA_USERNAME.paramName, ride.rider.username)
            bundle.putString(AnalyticsEventLogger.AnalyticsParam.PICKUP_ADDRESS.paramName, ride.requestedPickup.address)
            bundle.putString(AnalyticsEventLogger.AnalyticsParam.PICKUP_DATE.paramName, ride.requestedPickup.timestamp.toString())
            bundle.putString(AnalyticsEventLogger.AnalyticsParam.DROPOFF_ADDRESS.paramName, ride.requestedDropoff.address)
            bundle.putString(AnalyticsEventLogger.AnalyticsParam.DROPOFF_DATE.paramName, ride.requestedDropoff.timestamp.toString())
            bundle.putString(AnalyticsEventLogger.AnalyticsParam.AGENCY_TOKEN_TRANSIT_ACCOUNT_ID.paramName, ride.agencyTokenTransitAccountId)
            logger.logEvent(AnalyticsEventLogger.AnalyticsEvent.OD_DEEPLINK_ENABLED_RIDE_BOOKED, bundle)
        }
    }

    /**
     * Picks what the map should frame. When both trip ends are known, it frames exactly those
     * points with vertical and horizontal padding. Otherwise it adds the service region's corners,
     * if not empty, and the positions of the agency stops that this service uses to whatever trip
     * end is present. For example, pickup only gives pickup plus two corners plus each stop.
     */
    fun getMapBounds(state: BookingContext): MapBounds {
        val points = ArrayList<LatLng>()
        val pickupLatLng = state.pickup?.latLng
        if (pickupLatLng != null) {
            points.add(pickupLatLng)
        }
        val dropoffLatLng = state.dropoff?.latLng
        // A dropoff at the placeholder position does not count as a trip end.
        if (dropoffLatLng != null && dropoffLatLng != INVALID_LAT_LNG) {
            points.add(dropoffLatLng)
        }

        if (points.size < 2) {
            // Without both ends of the trip, frame the service region and its stops instead
            val regionBounds = (state.regionsState as? RegionsState.Success)?.regionsAndBounds?.bounds
            if (regionBounds != null && regionBounds.isNotEmptyBounds()) {
                points.add(regionBounds.southwest)
                points.add(regionBounds.northeast)
            }
            val agencyAddresses = (state.agencyAddressesState as? AddressesResult.Success)?.addresses
            val serviceAddresses = getService(state)?.addresses
            // Null when the agency addresses have not loaded. A null set of service addresses
            // filters out every stop.
            val stopPoints = agencyAddresses
                ?.filter { address -> serviceAddresses?.any { it.addressId == address.addressId } == true }
                ?.map { address -> address.position.latLng }
            if (stopPoints != null) {
                points.addAll(stopPoints)
            }
            val bounds = latLngBoundsUtil.boundsOfPoints(points)
            return MapBounds(bounds, paddingVerticalPx = horizontalMapPadding, paddingHorizontalPx = horizontalMapPadding)
        }

        val bounds = latLngBoundsUtil.boundsOfPoints(points)
        return MapBounds(bounds, paddingVerticalPx = verticalMapPadding, paddingHorizontalPx = horizontalMapPadding)
    }

    /**
     * For example, a maximum of 4 gives the options 1, 2, 3 and 4. With no service loaded, the
     * only option is 1.
     */
    fun getPassengerCountOptions(state: BookingContext): List<Int> {
        return (1..getMaxPassengerCount(state)).toList()
    }

    fun getPassengerIcon(state: BookingContext): Drawable {
        // One icon for a single passenger and another for any other count.
        val icon = if (state.passengerCount == 1) 2131230992 else 2131230993
        return drawableUtils.newBuilder(icon).getDrawable()
    }

    fun getPassengerCountText(state: BookingContext): String {
        // Both branches give the same text, the current passenger count.
        return when (state.onDemandServiceState) {
            is OnDemandServiceResult.Loading -> state.passengerCount.toString()
            is OnDemandServiceResult.Success -> state.passengerCount.toString()
        }
    }

    fun getPassengerSelectorPrimaryColor(state: BookingContext): Int {
        // Primary shade of the color group built from the service color, or from the fallback
        // color.
        return colorUtils.getColorGroup(getColorOrFallback(state)).primary
    }

    fun getPassengerSelectorColor(state: BookingContext): Int {
        return getColorOrFallback(state)
    }

    fun getPickupLatLng(state: BookingContext): LatLng? {
        return state.pickup?.latLng
    }

    fun getPickupTimeColor(state: BookingContext): Int {
        return getColorOrFallback(state)
    }

    fun getScheduledTimeRelative(state: BookingContext): String {
        return formatScheduledTime(state, true)
    }

    fun getScheduledTime(state: BookingContext): String {
        return formatScheduledTime(state, false)
    }

    fun getPickupName(state: BookingContext): String {
        return state.pickup?.name ?: ""
    }

    /**
     * The dialog title is built from the pending place's name, and the message is fixed.
     */
    fun getPlaceLookupErrorMessage(place: GooglePlacePendingLookup): OnDemandDialogs.OnDemandDialogMessage {
        val title = stringFormatUtils.getFormattedString(2132082980, place.name)
        val message = stringFormatUtils.getResourceString(2132082979)
        return OnDemandDialogs.OnDemandDialogMessage(title, message)
    }

    /**
     * Returns search parameters only when the service and the agency have both loaded; otherwise
     * an empty Optional. The request code tells the fields apart: 3 for pickup and 2 for dropoff.
     */
    fun getPudoSearchParams(
        fieldType: PudoSearchParams.FieldType,
        state: BookingContext,
    ): Optional<PudoSearchParams> {
        val service = getService(state)
        val agency = getAgency(state)
        return if (service != null && agency != null) {
            val searchType = PudoSearchParams.SearchSource.RideConfig(agency.name, agency.longName, service, fieldType)
            val requestCode = when (fieldType) {
                PudoSearchParams.FieldType.PICKUP -> 3
                PudoSearchParams.FieldType.DROPOFF -> 2
            }
            Optional(PudoSearchParams(searchType, requestCode))
        } else {
            Optional(null)
        }
    }

    /**
     * One marker per agency stop that also appears in the service's own address list, matched by
     * addressId. The markers are colored with the service color and its primary shade. No markers
     * are returned while the service or the addresses are unavailable.
     */
    fun getAgencyAddressMarkers(state: BookingContext): List<AgencyAddressAndMarkerOptions> {
        val service = getService(state) ?: return emptyList()
        return when (val addressesState = state.agencyAddressesState) {
            is AddressesResult.Loading, is AddressesResult.Failed, is AddressesResult.Empty -> emptyList()
            is AddressesResult.Success -> {
                val color = colorUtils.parseColorOrDefault(service.color)
                val colorGroup = colorUtils.getColorGroup(color)
                val serviceAddresses = service.addresses
                // Only the agency's stops that this service uses get a marker
                addressesState.addresses
                    .filter { address -> serviceAddresses.any { it.addressId == address.addressId } }
                    .map { address ->
                        val marker = StopMarker(address.position.latLng, color, colorGroup.primary)
                        // The icon descriptor comes from stopMarkerIconUtils, which
                        // clearStopMarkerIcons empties.
                        val options = marker.toMarkerOptions(stopMarkerIconUtils.descriptorFor(marker))
                        AgencyAddressAndMarkerOptions(address, options)
                    }
            }
        }
    }

    /**
     * Each event overwrites exactly one field of state.copy(), and the copy is returned.
     */
    fun applyEvent(event: RideConfigEvent, state: BookingContext): BookingContext {
        val newState = state.copy()
        when (event) {
            is RideConfigEvent.SetRequestedPickupTime -> newState.requestedPickupTime = event.requestedPickupTime
            is RideConfigEvent.SetPickup -> newState.pickup = event.pickup
            is RideConfigEvent.SetDropoff -> newState.dropoff = event.dropoff
            is RideConfigEvent.SetPassengerCount -> newState.passengerCount = event.count
            is RideConfigEvent.SetWheelchairRequired -> newState.wheelchairRequired = event.required
            is RideConfigEvent.SetBicycleRequired -> newState.bicycleRequired = event.required
            is RideConfigEvent.SetPaymentOption -> newState.paymentOption = event.option
            is RideConfigEvent.SetAcceptedLatestTerms -> newState.acceptedLatestTerms = event.accepted
            is RideConfigEvent.SetBookingState -> newState.rideConfigState = event.state
            is RideConfigEvent.SetFetchServiceRegionState -> newState.regionsState = event.state
            is RideConfigEvent.SetLoadRideEstimateState -> newState.rideEstimateState = event.state
            is RideConfigEvent.SetLoadAgencyAddressesState -> newState.agencyAddressesState = event.state
            is RideConfigEvent.SetLoadServiceState -> newState.onDemandServiceState = event.state
            is RideConfigEvent.SetLoadAgencyState -> newState.agencyState = event.state
            is RideConfigEvent.SetMapZoom -> newState.mapZoom = event.zoom
            is RideConfigEvent.SetSelectedPudoLocation -> newState.selectedPudoLocation = event.location
            is RideConfigEvent.SetConfirmedPickupLocation -> newState.confirmedPickupLatLng = event.location.valueOrNull()
            is RideConfigEvent.SetConfirmWaitTimeState -> newState.rideConfirmState = event.state
            is RideConfigEvent.SetMapCenterAddress -> newState.mapCenterAddress = event.address
            is RideConfigEvent.SetHasConfirmedRide -> newState.isConfirmed = event.isConfirmed
        }
        return newState
    }

    fun getBicycleButtonText(state: BookingContext): String {
        val text = if (state.bicycleRequired) 2132082769 else 2132082767
        return stringFormatUtils.getFormattedString(text)
    }

    fun getBicycleOptionVisibility(state: BookingContext): Int {
        return when (val result = state.onDemandServiceState) {
            is OnDemandServiceResult.Loading -> View.GONE
            is OnDemandServiceResult.Success -> if (result.service.accommodateBicycle) View.VISIBLE else View.GONE
        }
    }

    /**
     * Builds the banner above the booking form. With no service, every field is empty or zero. An
     * exception at the requested time shows fixed exception colors, a date chip and a tinted icon.
     * Otherwise the chip shows the service name, wrapped in a template for restricted services,
     * and uses the service colors. Text stays blank until the agency loads.
     */
    fun getServiceBanner(state: BookingContext): ServiceBannerModel {
        val service = getService(state) ?: return ServiceBannerModel("", "", 0, 0, null)

        // Checked against the requested pickup time, not the current time, so a future booking can
        // show a later exception.
        val exception = service.exceptionAtDatetime(state.requestedPickupTime)
        if (exception != null) {
            val bannerMessage = stringFormatUtils.getResourceString(2132083199)
            val chipText = formatServiceExceptionDates(exception)
            val chipBkgdColor = colorUtils.getColor(2131099695)
            val chipTextColor = colorUtils.getColor(2131099743)
            val chipIcon = drawableUtils.newBuilder(2131230963).tint(chipTextColor).setSize(2131166083).getDrawable()
            return ServiceBannerModel(bannerMessage, chipText, chipBkgdColor, chipTextColor, chipIcon)
        }

        val bannerMessage: String
        val chipText: String
        if (getAgency(state) != null) {
            bannerMessage = stringFormatUtils.getResourceString(2132083192)
            chipText = if (service.shibbolethRestricted) {
                stringFormatUtils.getFormattedString(2132082773, service.name)
            } else {
                service.name
            }
        } else {
            bannerMessage = ""
            chipText = ""
        }
        val serviceColor = colorUtils.parseColorOrDefault(service.color)
        val primary = colorUtils.getColorGroup(serviceColor).primary
        return ServiceBannerModel(bannerMessage, chipText, serviceColor, primary, null)
    }

    fun getServiceExceptionState(state: BookingContext): ServiceExceptionState {
        val service = getService(state)
        if (service != null) {
            val exception = service.exceptionAtDatetime(state.requestedPickupTime)
            if (exception != null) {
                // Title is the exception banner text, then a space, then the same date range as
                // the banner chip.
                val title = "${stringFormatUtils.getResourceString(2132083199)} ${formatServiceExceptionDates(exception)}"
                val message = exception.message ?: ""
                return ServiceExceptionState.ShowServiceException(title, message)
            }
        }
        return ServiceExceptionState.NoServiceException()
    }

    /**
     * Builds a selected-style marker for the chosen stop or place, or an empty Optional when
     * nothing is selected. Until the service loads, the color is parsed from null.
     */
    fun getSelectedPudoMarker(state: BookingContext): Optional<MarkerOptions> {
        val selected = state.selectedPudoLocation
        var markerOptions: MarkerOptions? = null
        if (selected != null) {
            val color = colorUtils.parseColorOrDefault(getService(state)?.color)
            val colorGroup = colorUtils.getColorGroup(color)
            val marker = StopMarker(selected.location.latLng, color, colorGroup.primary, selected = true)
            markerOptions = marker.toMarkerOptions(stopMarkerIconUtils.descriptorFor(marker))
        }
        return Optional(markerOptions)
    }

    /**
     * Works out whether the tapped location allows pickup, dropoff or both. An agency stop uses
     * the flags on the service's matching address. A point of interest is tested against the
     * loaded pickup and dropoff regions. If the service, the matching address or the regions are
     * missing, nothing is emitted.
     */
    fun toSelectedPudoLocation(locationAndState: Pair<RideStop, BookingContext>): Observable<SelectedPudoLocation> {
        val location = locationAndState.first
        val state = locationAndState.second

        val availability = when (location) {
            is RideStop.AgencyStop -> {
                val address = getService(state)?.addresses
                    ?.firstOrNull { it.addressId == location.address.addressId }
                address?.let { SelectedPudoLocation.AllowedPudoSelection(it.pickup, it.dropoff) }
            }

            is RideStop.Poi -> {
                val regionsAndBounds = (state.regionsState as? RegionsState.Success)?.regionsAndBounds
                regionsAndBounds?.let {
                    val pickupRegions = it.pickup
                    val dropoffRegions = it.dropoff
                    val allowsPickup = mapUtils.containsPoint(location.latLng, pickupRegions)
                    val allowsDropoff = mapUtils.containsPoint(location.latLng, dropoffRegions)
                    SelectedPudoLocation.AllowedPudoSelection(allowsPickup, allowsDropoff)
                }
            }
        }

        return if (availability != null) {
            Observable.just(SelectedPudoLocation(location, availability))
        } else {
            Observable.empty()
        }
    }

    fun getPickupTimePickerConfig(state: BookingContext): DateTimePicker.Config {
        // Picker config whose initial value is the current requested pickup time.
        return DateTimePicker.Config(2132082866, state.requestedPickupTime, 2132082865)
    }

    fun clearStopMarkerIcons() {
        stopMarkerIconUtils.clearCaches()
    }

    /**
     * Uses the service color once the service has loaded, and otherwise a resource color different
     * from the one getColorOrFallback uses.
     */
    fun getHeaderColor(state: BookingContext): Int {
        val result = state.onDemandServiceState
        if (result is OnDemandServiceResult.Success) {
            return colorUtils.parseColorOrDefault(result.service.color)
        }
        return colorUtils.getColor(2131099725)
    }

    fun getHeaderPrimaryColor(state: BookingContext): Int {
        return colorUtils.getColorGroup(getHeaderColor(state)).primary
    }

    fun getConfirmButtonPrimaryColor(state: BookingContext): Int {
        return colorUtils.getColorGroup(getServiceColor(state)).primary
    }

    fun getAnnouncementsText(state: BookingContext): String {
        return when (val result = state.onDemandServiceState) {
            is OnDemandServiceResult.Loading -> ""
            is OnDemandServiceResult.Success -> {
                // Only live announcements are counted. With 2 live announcements, the plural text
                // is formatted for 2. With none, the text is empty.
                val liveAnnouncements = result.service.announcements.filter { it.isLive }
                if (liveAnnouncements.isEmpty()) {
                    ""
                } else {
                    stringFormatUtils.formatPlural(2131951631, liveAnnouncements.size)
                }
            }
        }
    }

    fun getConfirmButtonColor(state: BookingContext): Int {
        return getServiceColor(state)
    }

    fun getAnnouncementsVisibility(state: BookingContext): Int {
        return when (val result = state.onDemandServiceState) {
            is OnDemandServiceResult.Loading -> View.GONE
            is OnDemandServiceResult.Success -> {
                // Visible exactly when getAnnouncementsText would be non-empty, that is, when at
                // least one announcement is live.
                if (result.service.announcements.any { it.isLive }) View.VISIBLE else View.GONE
            }
        }
    }

    fun getDropoffLatLng(state: BookingContext): LatLng? {
        return state.dropoff?.latLng
    }

    /**
     * Returns the live announcements with each one's color set from the service color, or null
     * rather than an empty list.
     */
    fun getLiveAnnouncements(state: BookingContext): List<ServiceAnnouncement>? {
        val service = (state.onDemandServiceState as? OnDemandServiceResult.Success)?.service
        val announcements = service?.announcements
            ?.filter { it.isLive }
            ?.map { announcement ->
                announcement.color = colorUtils.parseColorOrDefault(service.color)
                announcement
            }
        return if (!announcements.isNullOrEmpty()) announcements else null
    }

    fun getDropoffColor(state: BookingContext): Int {
        return getServiceColor(state)
    }

    fun getShortRideEstimateText(state: BookingContext): String {
        return getEstimateLabel(state, true)
    }

    fun getRegionsAndBounds(state: BookingContext): RegionsAndBounds? {
        return (state.regionsState as? RegionsState.Success)?.regionsAndBounds
    }

    fun getRideEstimateText(state: BookingContext): String {
        return getEstimateLabel(state, false)
    }

    /**
     * Empty while loading or while the service is in service. A closed service shows one message
     * when the requested time is now or past, and a day-named message when it is in the future.
     */
    fun getServiceClosedText(state: BookingContext): String {
        return when (val result = state.onDemandServiceState) {
            is OnDemandServiceResult.Loading -> ""
            is OnDemandServiceResult.Success -> {
                val requestedPickupTime = state.requestedPickupTime
                if (result.service.inService) {
                    ""
                } else if (requestedPickupTime <= Date()) {
                    stringFormatUtils.getResourceString(2132083200)
                } else {
                    val formattedDay = stringFormatUtils.formatDayName(requestedPickupTime)
                    stringFormatUtils.getFormattedString(2132083201, formattedDay)
                }
            }
        }
    }
}
