/*
 * Holds one on-demand service card's views, looked up once when the holder is made, and writes an
 * OnDemandCardContent into them on bind. The presenter binds the content, maps clicks to a ride
 * config request and subscribes to agencyLinkClicks for the agency contact sheet. Each bind sets
 * again every value it touches, so a recycled holder keeps none of those values from a previous
 * card.
 */
package com.ixnonia.android.rider.card.ondemand

import android.view.View
import android.widget.TextView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseViewHolder
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.core.Observable

/**
 * Holder of one on-demand service card (layout on_demand_card).
 */
class OnDemandCardViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val header: View = itemView.findViewById(R.id.on_demand_card_header)
    private val nameText: TextView = itemView.findViewById(R.id.on_demand_card_name)
    private val agencyText: TextView = itemView.findViewById(R.id.on_demand_card_agency)
    private val relevancyText: TextView = itemView.findViewById(R.id.on_demand_card_relevancy)
    private val statusText: TextView = itemView.findViewById(R.id.on_demand_card_status)
    private val eligibilityText: TextView = itemView.findViewById(R.id.on_demand_card_eligibility)
    private val fareText: TextView = itemView.findViewById(R.id.on_demand_card_fare)
    private val serviceTimeText: TextView = itemView.findViewById(R.id.on_demand_card_service_time)
    private val accommodationsText: TextView = itemView.findViewById(R.id.on_demand_card_accommodations)
    private val announcementsBadge: View = itemView.findViewById(R.id.on_demand_card_announcements)
    private val agencyLink: TextView = itemView.findViewById(R.id.on_demand_card_agency_link)

    /**
     * Taps on the agency link, which opens the agency's contact sheet.
     */
    val agencyLinkClicks: Observable<Unit> = agencyLink.clicks()

    /**
     * Taps on the whole card, kept apart from the agency link's stream, which belongs to a child
     * view.
     */
    override fun clicks(): Observable<Unit> = itemView.clicks()

    fun bind(content: OnDemandCardContent) {
        // The whole card carries one description for accessibility services.
        itemView.contentDescription = content.contentDescription
        header.setBackgroundColor(content.serviceColor)
        nameText.text = content.name
        nameText.setTextColor(content.primaryColor)
        agencyText.text = content.longName
        agencyText.setTextColor(content.secondaryColor)
        // relevancyCriterion is a string resource id, so it goes through setText with an id rather
        // than into text.
        relevancyText.setText(content.relevancyCriterion)
        relevancyText.setTextColor(content.secondaryColor)
        statusText.text = content.status
        statusText.setBackgroundColor(content.statusBackgroundColor)
        statusText.setTextColor(content.statusTextColor)
        eligibilityText.text = content.riderEligibility
        fareText.text = content.fare
        // fareVisibility is a View visibility value, so the fare can be hidden while its text is
        // still set.
        fareText.visibility = content.fareVisibility
        serviceTimeText.text = content.serviceTime
        accommodationsText.text = content.accommodationsTitle
        // Also a View visibility value, taken from the content as it stands.
        announcementsBadge.visibility = content.announcementsVisibility
        agencyLink.text = content.agencyLinkText
    }
}
