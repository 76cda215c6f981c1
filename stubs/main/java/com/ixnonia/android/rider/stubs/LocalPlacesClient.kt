// Stand-in for Google's Places service behind the Places SDK's PlacesClient (places), which needs
// an API key and Google's servers. This implements the SDK's own interface over a small place list
// (the class-path resource places/places.json, kept in stubs/server/resources): autocomplete
// matches the query against each place's name and address, nearest to the bias box's centre first,
// and fetchPlace answers a listed place by id with its name, address, location and country. The
// other members are not used by the app and throw.
package com.ixnonia.android.rider.stubs

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FetchResolvedPhotoUriRequest
import com.google.android.libraries.places.api.net.FetchResolvedPhotoUriResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.IsOpenRequest
import com.google.android.libraries.places.api.net.IsOpenResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.api.net.PlacesStatusCodes
import com.google.android.libraries.places.api.net.SearchByTextRequest
import com.google.android.libraries.places.api.net.SearchByTextResponse
import com.google.android.libraries.places.api.net.SearchNearbyRequest
import com.google.android.libraries.places.api.net.SearchNearbyResponse
import com.google.android.libraries.places.api.net.zzaa
import com.google.android.libraries.places.api.net.zzae
import com.google.android.libraries.places.internal.zzhl
import com.google.gson.Gson
import com.google.maps.android.SphericalUtil

class LocalPlacesClient @JvmOverloads constructor(resource: String = "places/places.json") : PlacesClient {

    private class ListedPlace(
        val id: String,
        val name: String,
        val address: String,
        val latitude: Double,
        val longitude: Double,
        val country: String?
    ) {
        val latLng get() = LatLng(latitude, longitude)
    }

    /**
     * A missing resource leaves no places, so every autocomplete is empty and every fetchPlace
     * fails, unlike the real client, which asks Google's Places service.
     */
    private val places: List<ListedPlace> = LocalPlacesClient::class.java.classLoader!!
        .getResourceAsStream(resource)?.reader()?.use { Gson().fromJson(it, Array<ListedPlace>::class.java).toList() }
        ?: emptyList()

    override fun findAutocompletePredictions(
        request: FindAutocompletePredictionsRequest
    ): Task<FindAutocompletePredictionsResponse> {
        val query = request.query.orEmpty().trim()
        val centre = (request.locationBias as? RectangularBounds)
            ?.let { LatLng((it.southwest.latitude + it.northeast.latitude) / 2, (it.southwest.longitude + it.northeast.longitude) / 2) }
        // Only a case-insensitive substring of the name or address matches, ordered by distance
        // from a rectangular bias's centre. The real service ranks by its own relevance and
        // honours the request's other filters, which this ignores.
        val predictions = places
            .filter { query.isNotEmpty() && (it.name.contains(query, true) || it.address.contains(query, true)) }
            .sortedBy { place -> centre?.let { SphericalUtil.computeDistanceBetween(it, place.latLng) } ?: 0.0 }
            .map {
                AutocompletePrediction.builder(it.id)
                    .setPrimaryText(it.name)
                    .setSecondaryText(it.address)
                    .setFullText("${it.name}, ${it.address}")
                    .build()
            }
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions))
    }

    override fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val place = places.firstOrNull { it.id == request.placeId }
            ?: return Tasks.forException(ApiException(Status(PlacesStatusCodes.NOT_FOUND, "Unknown place id")))
        val components = place.country?.let {
            AddressComponents.newInstance(listOf(AddressComponent.builder(it, listOf("country")).setShortName(it).build()))
        }
        // Every field is set whatever the request's placeFields ask, unlike the real client, which
        // returns only the requested fields.
        return Tasks.forResult(FetchPlaceResponse.newInstance(
            Place.builder()
                .setId(place.id)
                .setDisplayName(place.name)
                .setFormattedAddress(place.address)
                .setLocation(place.latLng)
                .setAddressComponents(components)
                .build()
        ))
    }

    override fun fetchResolvedPhotoUri(request: FetchResolvedPhotoUriRequest): Task<FetchResolvedPhotoUriResponse> =
        unsupported()
    override fun isOpen(request: IsOpenRequest): Task<IsOpenResponse> = unsupported()
    override fun searchByText(request: SearchByTextRequest): Task<SearchByTextResponse> = unsupported()
    override fun searchNearby(request: SearchNearbyRequest): Task<SearchNearbyResponse> = unsupported()
    override fun zza(request: FindAutocompletePredictionsRequest, origin: zzhl): Task<*> = unsupported()
    override fun zzb(request: FetchResolvedPhotoUriRequest, origin: zzhl): Task<*> = unsupported()
    override fun zzc(request: FetchPlaceRequest, origin: zzhl): Task<*> = unsupported()
    override fun zzd(latLng: LatLng): Task<*> = unsupported()
    override fun zze(request: IsOpenRequest, origin: zzhl): Task<*> = unsupported()
    override fun zzf(request: SearchByTextRequest, origin: zzhl): Task<*> = unsupported()
    override fun zzg(request: SearchNearbyRequest, origin: zzhl): Task<*> = unsupported()
    override fun zzh(request: zzaa, origin: zzhl): Task<*> = unsupported()
    override fun zzi(request: zzae, origin: zzhl): Task<*> = unsupported()
    override fun zzj() = Unit
    override fun zzk() = Unit

    /**
     * These throw at the call instead of returning a Task, unlike the real client.
     */
    private fun unsupported(): Nothing = throw UnsupportedOperationException("Not used by the app")
}
