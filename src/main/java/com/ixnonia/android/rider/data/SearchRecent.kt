/*
 * A recent search is either an agency address or a place; the sealed type makes a when over it
 * exhaustive.
 */
package com.ixnonia.android.rider.data

sealed class SearchRecent {
    data class SearchRecentAgencyAddress(var address: SearchAgencyAddress) : SearchRecent()
    data class SearchRecentPlace(var place: SearchPlace) : SearchRecent()
}
