/*
 * View holder for the ride history card: it exposes clicks on the whole card as a stream and
 * writes the view model's text into its title.
 */
package com.ixnonia.android.rider.card.ridehistory

import android.widget.TextView
import androidx.cardview.widget.CardView
import com.jakewharton.rxbinding4.view.clicks
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseViewHolder
import io.reactivex.rxjava3.core.Observable

class RideHistoryView(itemView: CardView) : BaseViewHolder(itemView) {

    /**
     * Looked up once when the holder is created, so binding only has to set the text.
     */
    private val titleView: TextView = itemView.findViewById(R.id.title_textview)

    override fun clicks(): Observable<Unit> {
        return itemView.clicks()
    }

    fun bindViewModel(
        viewModel: RideHistoryCardViewModel
    ) {
        titleView.text = viewModel.text
    }
}
