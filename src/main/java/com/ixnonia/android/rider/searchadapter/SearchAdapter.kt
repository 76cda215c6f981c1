/*
 * Converts the rows held by BaseAdapter back into typed SearchItem values, and leaves view holder
 * creation to SearchRowTypes. createViewHolder ignores the secondary tap subject and passes on
 * only the primary one. getItem looks at the ListItem at a position and builds the matching
 * SearchItem. Row types it does not recognize give null.
 */
package com.ixnonia.android.rider.searchadapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.di.FeatureScope

import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandDetails
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandService
import com.ixnonia.android.rider.base.BaseAdapter
import com.ixnonia.android.rider.base.ListItem
import com.ixnonia.android.rider.routedetail.RouteDetailLaunchInfo

import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject

@FeatureScope
class SearchAdapter @Inject constructor() : BaseAdapter<SearchAdapter.SearchItem>() {

  sealed class SearchItem {

    data class PlaceSuggestionItem(
      val name: String,
      val placeId: String
    ) : SearchItem()

    data class RouteSuggestionItem(val routeDetailLaunchInfoSuccess: RouteDetailLaunchInfo.RouteDetailLaunchInfoSuccess) : SearchItem()

    /**
     * getItem makes a new EmptyItem for each divider row. Because the class has no fields, equals
     * and hashCode are overridden so that any two instances compare equal.
     */
    class EmptyItem : SearchItem() {
      override fun equals(other: Any?): Boolean {
        return other != null && other is EmptyItem
      }

      override fun hashCode(): Int {
        return EmptyItem::class.java.hashCode()
      }
    }

    data class ServiceSuggestionItem(
        val details: OnDemandDetails
    ) : SearchItem()

    data class AddressSuggestionItem(
        var agencyName: String,
        var service: OnDemandService,
        val address: AgencyAddress
    ) : SearchItem()
  }

  override fun createViewHolder(
      parent: ViewGroup,
      viewType: Int,
      tapSubject: PublishSubject<Int>,
      secondaryTapSubject: PublishSubject<Int>
  ): RecyclerView.ViewHolder = SearchRowTypes.createViewHolder(parent, viewType, tapSubject)

  override fun getItem(
    position: Int,
    items: List<ListItem>
  ): SearchItem? {
    // A position outside the list throws IndexOutOfBoundsException. Null is returned only for row
    // types that are not listed below.
    val item = items[position]
    return when {
      item is SearchRowTypes.SearchRouteRow -> SearchItem.RouteSuggestionItem(item.routeDetailLaunchInfoSuccess)
      item is SearchRowTypes.SearchDividerRow -> SearchItem.EmptyItem()
      item is SearchRowTypes.SearchPlaceRow -> SearchItem.PlaceSuggestionItem(
          item.title.toString(),
          item.placeId
      )
      // SearchAgencyAddressPudoRow and SearchAgencyAddressSearchRow both produce the same
      // AddressSuggestionItem, so the item alone does not show which row kind it came from.
      item is SearchRowTypes.SearchAgencyAddressPudoRow -> SearchItem.AddressSuggestionItem(
          item.agencyName,
          item.service,
          item.address
      )
      item is SearchRowTypes.SearchAgencyAddressSearchRow -> SearchItem.AddressSuggestionItem(
          item.agencyName,
          item.service,
          item.address
      )
      item is SearchRowTypes.SearchServiceRow -> SearchItem.ServiceSuggestionItem(
          item.details
      )
      else -> null
    }
  }
}
