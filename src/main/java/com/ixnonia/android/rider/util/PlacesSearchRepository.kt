/*
 * Wraps a Places client and a recent-places DAO. autocomplete maps predictions to highlighted
 * search places. fetchPlace always asks the client and stores the result with updateRecentPlace.
 * findPlace answers from recent places first; otherwise it fetches and adds the place.
 * Autocomplete and findPlace's fetch share one session token that callers can reset, read or
 * replace. Database writes run on the injected scheduler without being awaited, and the same
 * scheduler runs the subscribe work of both Rx methods. A response missing a name, address or
 * location becomes an error, not a place.
 */
package com.ixnonia.android.rider.util

import android.text.style.ForegroundColorSpan
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.data.SearchPlace
import com.ixnonia.android.rider.room.dao.RecentSearchPlacesDao
import com.ixnonia.android.rider.room.entities.RecentSearchPlace
import com.ixnonia.android.rider.room.entities.PlaceEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import logging.Logger
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository for Places search related calls.
 */
@Singleton
class PlacesSearchRepository @Inject constructor(
    private val placesApiWrapper: PlaceSearchClient,
    private val recentSearchPlacesDao: RecentSearchPlacesDao,
    private val scheduler: Scheduler,
    colorUtils: ColorResolver
) {
    /**
     * The repository is a singleton, so this one token is shared by every caller until it is reset
     * or replaced.
     */
    private var sessionToken: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()
    /**
     * The same span instance is passed to every prediction's primary and secondary text.
     */
    private val highlightSpan: ForegroundColorSpan = ForegroundColorSpan(
        colorUtils.getColor(R.color
            .fg_3)
    )
    /**
     * Uses the same color resource as the span and is handed to each SearchPlace as a plain int.
     */
    private val highlightColor = colorUtils.getColor(R.color.fg_3)

    /**
     * Requests autocomplete predictions for the query with the current session token
     * and passes them to the callback as search places.
     */
    fun autocomplete(
        query: String, bounds: LatLngBounds?,
        callback: (List<SearchPlace>) -> Unit
    ) {
        // The callback gets the mapped list; an empty prediction list gives an empty list.
        placesApiWrapper.findPredictions(query, bounds, sessionToken) { response ->
            callback(response.toSearchPlaces())
        }
    }

    /**
     * Interfaces to the generic Google Places API and fetches the place data for
     * a given id
     */
    fun fetchPlace(placeId: String): Observable<GooglePlace> {
        // Observable.create defers the client call until subscription, and subscribeOn runs that
        // call on the injected scheduler.
        return Observable.create(ObservableOnSubscribe<GooglePlace> { emitter -> fetchPlaceDetails(placeId, emitter)}).subscribeOn(scheduler)
    }

    /**
     * Looks up a place by id, first in the recent places and otherwise at Google
     * with the current session token
     */
    fun findPlace(placeId: String): Single<GooglePlace> {
        // Errors are logged here and still passed on to the subscriber.
        return Single.create(SingleOnSubscribe<GooglePlace> {emitter -> lookupPlace(placeId, emitter)})
            .subscribeOn(scheduler)
            .doOnError { Logger.error("Error getting google place", it) }
    }

    private fun fetchPlaceDetails(placeId: String, emitter:
    ObservableEmitter<GooglePlace>) {
        placesApiWrapper.fetchPlace(placeId) { response -> onPlaceFetched(placeId, emitter, response) }
    }

    private fun onPlaceFetched(placeId: String, emitter: ObservableEmitter<GooglePlace>, it: FetchPlaceResponse) {
        val place = it.toGooglePlace()
        if (place != null) {
            // The write is subscribed to and not awaited, so its outcome does not change what the
            // emitter sends.
            recentSearchPlacesDao.updateRecentPlace(place.toPlaceEntity(placeId)).subscribeOn(scheduler)
                .subscribe()
            emitter.onNext(place)
        } else {
            emitter.onError(RuntimeException("Failed to map GooglePlace from FetchPlaceResponse"))
        }
        emitter.onComplete()
    }

    private fun lookupPlace(placeId: String, emitter: SingleEmitter<GooglePlace>) {
        // The DAO call returns directly, so it runs on the subscribing thread, which subscribeOn
        // sets to the injected scheduler.
        val cachedPlace: GooglePlace? =
            recentSearchPlacesDao.getById(placeId)?.toGooglePlaceFromRecent()
        // A cached entry with a missing field maps to null and falls through to the network fetch.
        if (cachedPlace != null) {
            emitter.onSuccess(cachedPlace)
            return
        }
        // Unlike fetchPlace, this fetch passes the current session token.
        placesApiWrapper.fetchPlace(placeId, sessionToken) { response -> onPlaceLookedUp(placeId, emitter, response) }
    }

    private fun onPlaceLookedUp(placeId: String, emitter: SingleEmitter<GooglePlace>, it: FetchPlaceResponse) {
        val place = it.toGooglePlace()
        if (place != null) {
            // New lookups are added as RecentSearchPlace with a timestamp, while fetchPlace
            // updates existing entries through PlaceEntity.
            recentSearchPlacesDao.addRecentPlace(place.toRecentSearchPlace(placeId)).subscribeOn(scheduler).subscribe()
            emitter.onSuccess(place)
        } else {
            emitter.onError(RuntimeException("Google Place lookup failed."))
        }
    }

    /**
     * Later autocomplete and findPlace calls use the new token.
     */
    fun resetSessionToken() {
        sessionToken = AutocompleteSessionToken.newInstance()
    }

    fun getSessionToken(): AutocompleteSessionToken {
        return sessionToken
    }

    fun setSessionToken(sessionToken: AutocompleteSessionToken) {
        this.sessionToken = sessionToken
    }

    /**
     * countryCode is the short name of the first address component typed country, or null.
     * Example: a name and address with a null location give null, which callers turn into an
     * error.
     */
    private fun FetchPlaceResponse.toGooglePlace(): GooglePlace? {
        val name = place.displayName
        val address = place.formattedAddress
        val countryCode = place.addressComponents
            ?.asList()
            ?.firstOrNull { it.types.contains("country") }
            ?.shortName
        with(place.location) {
            return if (name != null && address != null && this != null) {
                GooglePlace(
                    name,
                    address,
                    latitude,
                    longitude,
                    countryCode
                )
            } else null
        }
    }

    private fun RecentSearchPlace.toGooglePlaceFromRecent(): GooglePlace? {
        // All four fields must be present; country may be null, like countryCode from a fresh
        // fetch.
        if (name != null && address != null && latitude != null && longitude != null) {
            return GooglePlace(
                name!!,
                address!!,
                latitude!!,
                longitude!!,
                country
            )
        }
        return null
    }

    /**
     * Maps the predictions in their given order.
     */
    private fun FindAutocompletePredictionsResponse.toSearchPlaces(): List<SearchPlace> {
        return autocompletePredictions.map {
            SearchPlace(
                it.placeId,
                it.getPrimaryText(highlightSpan),
                it.getSecondaryText(highlightSpan),
                highlightColor
            )
        }
    }

    /**
     * The Date records when this lookup was stored.
     */
    private fun GooglePlace.toRecentSearchPlace(placeId: String): RecentSearchPlace =
        RecentSearchPlace(
            placeId,
            name,
            address,
            latitude,
            longitude,
            country,
            Date()
        )

    /**
     * Holds the same fields as RecentSearchPlace but no timestamp.
     */
    private fun GooglePlace.toPlaceEntity(placeId: String): PlaceEntity =
        PlaceEntity(
            placeId,
            name,
            address,
            latitude,
            longitude,
            country
        )
}
