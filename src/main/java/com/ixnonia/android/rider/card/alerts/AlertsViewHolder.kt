/*
 * Card holder for the alerts card: a tap anywhere on the card feeds its click stream, and bind
 * shows the view model's unread text.
 */
package com.ixnonia.android.rider.card.alerts

import android.view.View
import android.widget.TextView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseViewHolder
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.core.Observable

class AlertsViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val unreadText: TextView = itemView.findViewById(R.id.alerts_card_unread)

    override fun clicks(): Observable<Unit> = itemView.clicks()

    fun bind(viewModel: AlertsModel.AlertsCardViewModel) {
        unreadText.text = viewModel.text
        // The color is set on every bind, so a recycled holder takes the new card's color.
        unreadText.setTextColor(viewModel.textColor)
    }
}
