/*
 * Shows a RideCardViewModel on the on-demand ride card and exposes the card's user actions as
 * RxJava Observables. At construction it looks up each child view once and builds an overflow
 * PopupMenu whose item clicks push Unit into one PublishSubject per action. ETA, ride-status, pay
 * and whole-item clicks come straight from RxBinding instead. bind can run many times on the same
 * holder: it sets each field's text and switches each toggled section between VISIBLE and GONE
 * from the model.
 */
package com.ixnonia.android.rider.card.ondemandride

import android.graphics.PorterDuff
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import com.jakewharton.rxbinding4.view.clicks
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseViewHolder
import com.ixnonia.android.rider.util.ColorResolver
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class OnDemandRideViewHolder(itemView: View, private val colorUtils: ColorResolver) : BaseViewHolder(itemView) {
    private val titleText: TextView = itemView.findViewById(R.id.onDemandRide_nodeDrop)
    private val subtitleText: TextView = itemView.findViewById(R.id.onDemandRide_subtitle)
    private val etaText: TextView = itemView.findViewById(R.id.onDemandRide_ETA)
    private val noRideView: View = itemView.findViewById(R.id.no_ride)
    private val etaCheeto: View = itemView.findViewById(R.id.onDemandRide_ETAContainer)
    private val statusTitleText: TextView = itemView.findViewById(R.id.onDemandRide_statusTitle)
    private val statusSubtitleText: TextView = itemView.findViewById(R.id.onDemandRide_subtitleText)
    private val statusIcon: ImageView = itemView.findViewById(R.id.checkerFlagImage)
    private val primaryDetailText: TextView = itemView.findViewById(R.id.onDemandRide_cancelled_date)
    private val secondaryDetailText: TextView = itemView.findViewById(R.id.onDemandRide_dropoffText)
    private val tertiaryDetailText: TextView = itemView.findViewById(R.id.onDemandRide_time)
    private val detailsContainer: TextView = itemView.findViewById(R.id.onDemandRide_details_container)
    private val menuButton: ImageView = itemView.findViewById(R.id.onDemandRide_overflow)
    private val badgeImage: ImageView = itemView.findViewById(R.id.onDemandRide_badge)
    private val payWithTokenTransitButton: LinearLayout = itemView.findViewById(R.id.pay_with_token_transit_button)
    private val rideStatusContainer: LinearLayout = itemView.findViewById(R.id.onDemandRide_recycler)

    /**
     * The subjects stay private so only the menu can emit, while callers see read-only
     * Observables. A PublishSubject delivers only to current subscribers, so a menu click made
     * before anyone subscribes is lost.
     */
    private val editSubject = PublishSubject.create<Unit>()
    val editClicks: Observable<Unit> = editSubject

    private val shareSubject = PublishSubject.create<Unit>()
    val shareClicks: Observable<Unit> = shareSubject

    private val cancelSubject = PublishSubject.create<Unit>()
    val cancelClicks: Observable<Unit> = cancelSubject

    private val helpSubject = PublishSubject.create<Unit>()
    val helpClicks: Observable<Unit> = helpSubject
    /**
     * RxBinding click streams attach their click listener to the view when subscribed.
     */
    val etaClicks = etaCheeto.clicks()
    val rideStatusClicks: Observable<Unit> = rideStatusContainer.clicks()
    val payWithTokenTransitClicks = payWithTokenTransitButton.clicks()

    private val overflowMenu: PopupMenu

    init {
        // The menu is anchored to the overflow button and aligned to its end. It is built once,
        // and bind only toggles item visibility.
        overflowMenu = PopupMenu(itemView.context, menuButton, Gravity.END)
        overflowMenu.inflate(R.menu.on_demand_ride_card_popup)
        overflowMenu.setOnMenuItemClickListener { item -> onMenuItemClicked(item) }
        menuButton.setOnClickListener { v -> onOverflowClicked(v) }
    }

    private fun onMenuItemClicked(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_Edit -> editSubject.onNext(Unit)

            R.id.action_Share -> shareSubject.onNext(Unit)

            R.id.action_Help -> helpSubject.onNext(Unit)

            R.id.action_cancel -> cancelSubject.onNext(Unit)
        }
        // Returning true marks every item click as handled, including ids not listed above, which
        // emit nothing.
        return true
    }

    private fun onOverflowClicked(v: View) {
        overflowMenu.show()
    }

    /**
     * Whole-card clicks, separate from the ride-status container's clicks.
     */
    override fun clicks(): Observable<Unit> {
        return itemView.clicks()
    }

    fun bind(viewModel: RideCardViewModel) {
        val rideStatus = viewModel.rideStatus

        titleText.text = viewModel.title
        subtitleText.text = viewModel.subtitle

        primaryDetailText.text = viewModel.primaryDetail
        secondaryDetailText.text = viewModel.secondaryDetail
        tertiaryDetailText.text = viewModel.tertiaryDetail
        detailsContainer.visibility = if (viewModel.detailsVisible) View.VISIBLE else View.GONE

        // Text is set and layout requested only when the ETA text changed, so rebinding with the
        // same text triggers no extra layout pass.
        if (etaText.text != viewModel.etaText) {
            etaText.text = viewModel.etaText
            etaText.requestLayout()
        }

        etaText.contentDescription = viewModel.etaContentDescription
        // The status color is a resource id, resolved to a color on every bind.
        etaText.setTextColor(colorUtils.getColor(rideStatus.color))

        if (viewModel.titleVisible) {
            titleText.visibility = View.VISIBLE
            subtitleText.visibility = View.VISIBLE
        } else {
            titleText.visibility = View.GONE
            subtitleText.visibility = View.GONE
        }

        if (viewModel.showStatus) {
            noRideView.visibility = View.GONE
            etaCheeto.visibility = View.VISIBLE
            statusTitleText.text = viewModel.statusInfo.title
            statusSubtitleText.text = viewModel.statusSubtitle
            statusIcon.setImageResource(viewModel.statusInfo.iconRes)
            // SRC_IN replaces the icon's colors with the tint while keeping the icon's alpha
            // shape.
            statusIcon.setColorFilter(viewModel.statusIconTint, PorterDuff.Mode.SRC_IN)
        } else {
            noRideView.visibility = View.VISIBLE
            etaCheeto.visibility = View.GONE
        }

        if (viewModel.showMenu) {
            menuButton.visibility = View.VISIBLE
            // findItem returns null if the menu resource lacks the id, and the safe call then
            // skips that item.
            val shareItem = overflowMenu.menu.findItem(R.id.action_Share)
            shareItem?.isVisible = viewModel.isShareVisible
            val editItem = overflowMenu.menu.findItem(R.id.action_Edit)
            editItem?.isVisible = viewModel.isEditVisible
        } else {
            menuButton.visibility = View.GONE
        }

        // A disabled container is also removed from accessibility, so screen readers do not
        // announce it as actionable.
        rideStatusContainer.isEnabled = viewModel.isRideEnabled
        if (viewModel.isRideEnabled) {
            rideStatusContainer.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            rideStatusContainer.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        // Badge visibility comes from the model as a raw View visibility value, and the drawable
        // is set even while hidden.
        badgeImage.visibility = viewModel.badgeVisibility
        badgeImage.setImageDrawable(viewModel.badgeDrawable)
        payWithTokenTransitButton.visibility = if (viewModel.isPayWithTokenTransitVisible) View.VISIBLE else View.GONE
    }
}
