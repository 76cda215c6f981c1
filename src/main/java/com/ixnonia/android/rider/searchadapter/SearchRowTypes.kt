/*
 * Defines the row kinds of a search results list as integer view types, along with the list items
 * that carry each kind's data. Each row class returns one of the constants from viewType(). The
 * adapter passes that number to createViewHolder, which inflates the matching layout and wraps it
 * in a holder, and that holder later comes back to the same row's bind. Because bind casts the
 * holder to one specific class, a row's view type and the holder built for it must stay paired.
 * Only some holders receive the shared tapSubject.
 */
package com.ixnonia.android.rider.searchadapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandDetails
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandService
import com.ixnonia.android.rider.base.BaseSearchViewHolder
import com.ixnonia.android.rider.base.ListItem
import com.ixnonia.android.rider.routedetail.RouteDetailLaunchInfo
import io.reactivex.rxjava3.subjects.PublishSubject
import viewholders.ErrorViewHolder
import viewholders.SearchAgencyViewHolder
import viewholders.SearchDetailViewHolder
import viewholders.SearchTextViewHolder
import viewholders.SectionHeaderViewHolder

/**
 * Holds no state and only groups the view type constants, the holder factory and the nested row
 * classes.
 */
class SearchRowTypes {
    companion object {
        /**
         * The view type numbers run from 0 to 12 without gaps. Each must be unique, because
         * RecyclerView reuses holders only between rows of the same view type, and
         * createViewHolder needs a branch for every one.
         */
        const val VIEW_TYPE_SECTION_HEADER = 0 //Section headers
        const val VIEW_TYPE_PLACE = 1 //Places
        const val VIEW_TYPE_SPACER = 2 //Spacer
        const val VIEW_TYPE_DESCRIPTION = 3 //Descriptions
        const val VIEW_TYPE_ROUTE = 4 //Route result
        const val VIEW_TYPE_DIVIDER = 5 //Divider
        const val VIEW_TYPE_AGENCY_ADDRESS_PUDO = 6 //Agency address
        const val VIEW_TYPE_AGENCY_ADDRESS_SEARCH = 7 //Agency address with service and agency
        const val VIEW_TYPE_SHADOW = 8 //Shadow spacer
        const val VIEW_TYPE_SERVICE = 9 //On-demand service
        const val VIEW_TYPE_FOOTER = 10 //Footer
        const val VIEW_TYPE_LOADING_INDICATOR = 11 //Loading indicator
        const val VIEW_TYPE_ERROR = 12 //Error view

        /**
         * Inflates with attachToRoot false, so RecyclerView attaches the view itself. For example,
         * viewType 1 inflates search_detail_view_item, gives it the id place_search_item and
         * returns a SearchDetailViewHolder wired to tapSubject, and SearchPlaceRow.bind later
         * casts to exactly that class. Only the holders built with tapSubject can push taps into
         * it.
         */
        fun createViewHolder(parent: ViewGroup, viewType: Int, tapSubject: PublishSubject<Int>): RecyclerView.ViewHolder {
            return when (viewType) {
                VIEW_TYPE_SECTION_HEADER -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.search_text_section_header_item, parent, false)
                    SectionHeaderViewHolder(view)
                }

                VIEW_TYPE_PLACE -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.search_detail_view_item, parent, false)
                    // The same detail layout is inflated for VIEW_TYPE_PLACE,
                    // VIEW_TYPE_AGENCY_ADDRESS_PUDO and VIEW_TYPE_SERVICE, and the view id
                    // assigned in each branch is the only thing that tells those views apart.
                    view.id = R.id.place_search_item
                    SearchDetailViewHolder(view, parent, tapSubject)
                }

                VIEW_TYPE_SPACER -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.search_text_item, parent, false)
                    SearchTextViewHolder(view)
                }

                VIEW_TYPE_DESCRIPTION -> {
                    // SearchDescriptionRow.bind casts itemView straight to TextView, so the root
                    // of the layout inflated here must be a TextView or binding throws
                    // ClassCastException.
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.search_spacer_item, parent, false)
                    SearchTextViewHolder(view)
                }

                VIEW_TYPE_ROUTE -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.search_route_item, parent, false)
                    view.id = R.id.route_search_item
                    RouteSearchViewHolder(view, parent, tapSubject)
                }

                VIEW_TYPE_DIVIDER -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.spacer_item, parent, false)
                    // Divider rows get the plain base holder, and SearchDividerRow.bind does
                    // nothing with it.
                    BaseSearchViewHolder(view, parent, tapSubject)
                }

                VIEW_TYPE_AGENCY_ADDRESS_PUDO -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.search_detail_view_item, parent, false)
                    view.id = R.id.search_detail_item
                    SearchDetailViewHolder(view, parent, tapSubject)
                }

                VIEW_TYPE_AGENCY_ADDRESS_SEARCH -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.search_agency_item, parent, false)
                    // Both agency address view types get the search_detail_item id, even though
                    // this branch uses a different layout and holder class.
                    view.id = R.id.search_detail_item
                    SearchAgencyViewHolder(view, parent, tapSubject)
                }

                VIEW_TYPE_SHADOW -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.shadow_spacer_item, parent, false)
                    SearchTextViewHolder(view)
                }

                VIEW_TYPE_SERVICE -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.search_detail_view_item, parent, false)
                    view.id = R.id.tnp_search_item
                    SearchDetailViewHolder(view, parent, tapSubject)
                }

                VIEW_TYPE_FOOTER -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.search_footer_item, parent, false)
                    SearchTextViewHolder(view)
                }

                VIEW_TYPE_LOADING_INDICATOR -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.loading_indicator_item, parent, false)
                    // LoadingIndicatorRow.bind casts to SimpleTextViewHolder, so this branch and
                    // that row must change together.
                    SimpleTextViewHolder(view)
                }

                VIEW_TYPE_ERROR -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.error_indicator_item, parent, false)
                    ErrorViewHolder(view)
                }
                else -> {
                    // Any number outside 0 to 12 ends here, so a new row type needs its own branch
                    // before any of its rows can be shown.
                    throw IllegalStateException("unexpected viewType")
                }
            }
        }
    }

    /**
     * Carries no data, so every instance equals every other one. hashCode returns the view type
     * constant, which means equal rows also hash alike, and a fresh instance compares equal to an
     * older one.
     */
    class SearchShadowRow : ListItem {
        private val viewTypeId = VIEW_TYPE_SHADOW

        override fun viewType(): Int {
            return viewTypeId
        }

        override fun bind(viewHolder: RecyclerView.ViewHolder) {
            // No-op
        }

        override fun equals(other: Any?): Boolean {
            return other != null && other is SearchShadowRow
        }

        override fun hashCode(): Int {
            return viewType()
        }
    }


    /**
     * Uses the same content-free equality as SearchShadowRow, and hashCode is 2 for every
     * instance.
     */
    class SearchSpacerRow : ListItem {
        private val viewTypeId: Int = VIEW_TYPE_SPACER

        override fun viewType(): Int {
            return viewTypeId
        }

        override fun bind(viewHolder: RecyclerView.ViewHolder) {
            // No-op
        }

        override fun equals(other: Any?): Boolean {
            return other != null && other is SearchSpacerRow
        }

        override fun hashCode(): Int {
            return viewType()
        }
    }


    data class SearchDescriptionRow(
        @StringRes private val textResId: Int
    ) : ListItem {
        /**
         * The view type is a body property, not a constructor parameter, so the generated equals
         * and hashCode compare only textResId.
         */
        private val viewTypeId: Int = VIEW_TYPE_DESCRIPTION

        override fun viewType(): Int {
            return viewTypeId
        }

        /**
         * Sets the text from a string resource id, so the string is resolved against the item
         * view's context at bind time.
         */
        override fun bind(viewHolder: RecyclerView.ViewHolder) {
            (viewHolder.itemView as TextView).setText(textResId)
        }
    }

    data class SearchResultsSectionHeader(val title: String) : ListItem {
        /**
         * Declared var but never reassigned in this class. Being private and outside the
         * constructor, it plays no part in equality.
         */
        private var viewTypeId: Int = VIEW_TYPE_SECTION_HEADER

        override fun viewType(): Int {
            return viewTypeId
        }

        override fun bind(viewHolder: RecyclerView.ViewHolder) {
            val sectionHolder = viewHolder as SectionHeaderViewHolder
            sectionHolder.setTitle(title)
            // Reset on every bind because RecyclerView reuses holders. Without this, a holder
            // would keep whatever sticky state it carried from an earlier row.
            sectionHolder.setSticky(false)
        }
    }

    /**
     * Equality also covers placeId, so two places with identical text and color but different ids
     * count as distinct items.
     */
    data class SearchPlaceRow(
        val placeId: String,
        val title: CharSequence,
        val subtitle: CharSequence,
        @ColorInt val iconColor: Int
    ) : ListItem {
        private val viewTypeId: Int = VIEW_TYPE_PLACE

        override fun viewType(): Int {
            return viewTypeId
        }

        override fun bind(viewHolder: RecyclerView.ViewHolder) {
            val searchViewHolder = viewHolder as SearchDetailViewHolder
            searchViewHolder.setTitle(title)
            searchViewHolder.setSubtitle(subtitle)
            searchViewHolder.setIconColor(iconColor)
        }
    }

    /**
     * routeId and routeDetailLaunchInfoSuccess are not shown by bind, but as constructor
     * properties they still take part in equality.
     */
    data class SearchRouteRow(
        val routeId: Int,
        val shortName: String,
        @ColorInt val shortNameTextColor: Int,
        @ColorInt val shortNameBackgroundColor: Int,
        val longName: String,
        val agencyLongName: String,
        val routeDetailLaunchInfoSuccess: RouteDetailLaunchInfo.RouteDetailLaunchInfoSuccess
    ) : ListItem {
        private val viewTypeId: Int = VIEW_TYPE_ROUTE

        override fun viewType(): Int {
            return viewTypeId
        }

        override fun bind(viewHolder: RecyclerView.ViewHolder) {
            val routeHolder = viewHolder as RouteSearchViewHolder
            routeHolder.setShortName(shortName, shortNameTextColor, shortNameBackgroundColor)
            routeHolder.setLongName(longName)
            routeHolder.setAgencyName(agencyLongName)
        }
    }

    /**
     * bind shows only the icon, name and street address, while agencyName, service, address and
     * serviceAndAgency are carried as data. service is a var constructor property and so feeds the
     * generated equals and hashCode, which means reassigning it changes both.
     */
    data class SearchAgencyAddressPudoRow(
        val agencyName: String,
        var service: OnDemandService,
        val address: AgencyAddress,
        val addressIcon: Drawable,
        val name: CharSequence,
        val streetAddress: CharSequence,
        val serviceAndAgency: CharSequence
    ) : ListItem {
        private val viewTypeId: Int = VIEW_TYPE_AGENCY_ADDRESS_PUDO

        override fun viewType(): Int {
            return viewTypeId
        }

        override fun bind(viewHolder: RecyclerView.ViewHolder) {
            val searchViewHolder = viewHolder as SearchDetailViewHolder
            searchViewHolder.setIcon(addressIcon)
            searchViewHolder.setTitle(name)
            searchViewHolder.setSubtitle(streetAddress)
        }
    }

    /**
     * Shows the service name as the title and the agency name as the subtitle. details is not
     * displayed but still counts toward equality.
     */
    data class SearchServiceRow(
        val details: OnDemandDetails,
        val serviceName: String,
        val agencyName: String,
        val icon: Drawable
    ) : ListItem {
        private val viewTypeId: Int = VIEW_TYPE_SERVICE

        override fun viewType(): Int {
            return viewTypeId
        }

        override fun bind(viewHolder: RecyclerView.ViewHolder) {
            val serviceViewHolder = viewHolder as SearchDetailViewHolder
            serviceViewHolder.setTitle(serviceName)
            serviceViewHolder.setSubtitle(agencyName)
            serviceViewHolder.setIcon(icon)
        }
    }

    /**
     * Has the same fields as SearchAgencyAddressPudoRow but reports
     * VIEW_TYPE_AGENCY_ADDRESS_SEARCH, so it gets the agency layout and also shows
     * serviceAndAgency through setAgencyName.
     */
    data class SearchAgencyAddressSearchRow(
        val agencyName: String,
        var service: OnDemandService,
        val address: AgencyAddress,
        val addressIcon: Drawable,
        val name: CharSequence,
        val streetAddress: CharSequence,
        val serviceAndAgency: CharSequence
    ) : ListItem {
        private val viewTypeId: Int =
            VIEW_TYPE_AGENCY_ADDRESS_SEARCH

        override fun viewType(): Int {
            return viewTypeId
        }

        override fun bind(viewHolder: RecyclerView.ViewHolder) {
            val agencyHolder = viewHolder as SearchAgencyViewHolder
            agencyHolder.setIcon(addressIcon)
            agencyHolder.setTitle(name)
            agencyHolder.setSubtitle(streetAddress)
            agencyHolder.setAgencyName(serviceAndAgency)
        }
    }

    /**
     * Uses content-free equality like SearchShadowRow, with hashCode 5 for every instance.
     */
    class SearchDividerRow : ListItem {
        private val viewTypeId: Int = VIEW_TYPE_DIVIDER

        override fun viewType(): Int {
            return viewTypeId
        }

        override fun bind(viewHolder: RecyclerView.ViewHolder) {
            // No-op
        }

        override fun equals(other: Any?): Boolean {
            return other != null && other is SearchDividerRow
        }

        override fun hashCode(): Int {
            return viewType()
        }
    }

    /**
     * Uses content-free equality like SearchShadowRow, with hashCode 10 for every instance.
     */
    class SearchFooterRow : ListItem {
        private val viewTypeId = VIEW_TYPE_FOOTER

        override fun viewType(): Int {
            return viewTypeId
        }

        override fun bind(viewHolder: RecyclerView.ViewHolder) {
            // No-op
        }

        override fun equals(other: Any?): Boolean {
            return other != null && other is SearchFooterRow
        }

        override fun hashCode(): Int {
            return viewType()
        }
    }


    /**
     * Equality follows text, so a changed loading message makes a different item. bind requires
     * the SimpleTextViewHolder that createViewHolder builds for view type 11.
     */
    data class LoadingIndicatorRow(
        val text: String
    ) : ListItem {
        private val viewTypeId: Int = VIEW_TYPE_LOADING_INDICATOR

        override fun viewType(): Int {
            return viewTypeId
        }

        override fun bind(viewHolder: RecyclerView.ViewHolder) {
            (viewHolder as SimpleTextViewHolder).setText(text)
        }
    }


    /**
     * bind casts to ErrorViewHolder, the class createViewHolder builds for view type 12, and sets
     * the message text. Equality follows that text.
     */
    data class ErrorRow(
        val text: String
    ) : ListItem {
        private val viewTypeId: Int = VIEW_TYPE_ERROR

        override fun viewType(): Int {
            return viewTypeId
        }

        override fun bind(viewHolder: RecyclerView.ViewHolder) {
            (viewHolder as ErrorViewHolder).setText(text)
        }
    }
}
