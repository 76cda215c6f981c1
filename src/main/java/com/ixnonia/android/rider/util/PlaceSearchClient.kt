/*
 * Wraps a Places client behind plain callbacks. findPredictions sends an autocomplete query,
 * optionally biased to a map area. fetchPlace then loads details for one chosen place id. Passing
 * the same session token to both ties the prediction and the fetch into one autocomplete session.
 */
package com.ixnonia.android.rider.util

import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PlaceSearchClient @Inject constructor(
  private val client: PlacesClient,
) {

  fun findPredictions(
    query: String,
    bounds: LatLngBounds?,
    sessionToken: AutocompleteSessionToken,
    callback: (FindAutocompletePredictionsResponse) -> Unit,
  ) {
    // Null bounds produce a null bias, so the request carries no location bias.
    val rectangularBounds = bounds?.let { RectangularBounds.newInstance(it) }
    val findAutocompletePredictionsRequest = FindAutocompletePredictionsRequest.builder()
      .setQuery(query)
      .setLocationBias(rectangularBounds)
      .setSessionToken(sessionToken)
      .build()

    // Either way the callback runs. On failure it gets an empty prediction list instead of the
    // exception, so callers see a failed query the same way as one with no matches.
    client.findAutocompletePredictions(findAutocompletePredictionsRequest)
      .addOnSuccessListener { response ->
        callback(response)
      }
      .addOnFailureListener { exception ->
        callback(FindAutocompletePredictionsResponse.newInstance(emptyList()))
      }
  }

  fun fetchPlace(
    placeId: String,
    token: AutocompleteSessionToken? = null,
    callback: (FetchPlaceResponse) -> Unit,
  ) {
    // Only these four fields are requested, so other fields of the returned Place are left unset.
    val builder = FetchPlaceRequest.builder(
      placeId,
      listOf(
        Place.Field.DISPLAY_NAME,
        Place.Field.FORMATTED_ADDRESS,
        Place.Field.LOCATION,
        Place.Field.ADDRESS_COMPONENTS,
      ),
    )
    // Without a token, the fetch is made outside any autocomplete session.
    token?.let { builder.setSessionToken(it) }
    // The callback is only invoked when the fetch succeeds.
    client.fetchPlace(builder.build())
      .addOnSuccessListener { response -> callback(response) }
  }
}
