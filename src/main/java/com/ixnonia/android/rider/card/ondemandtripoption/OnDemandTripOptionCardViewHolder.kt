/*
 * Binds a trip option view model onto the card layout and exposes card clicks as an observable.
 * Binding sets the texts, the card's accessibility description and the tints of the service badge.
 */
package com.ixnonia.android.rider.card.ondemandtripoption

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding4.view.clicks
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseViewHolder
import io.reactivex.rxjava3.core.Observable

class OnDemandTripOptionCardViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Emits for each tap anywhere on the card's root view.
     */
    override fun clicks(): Observable<Unit> = itemView.clicks()

    private val etaText = itemView.findViewById<TextView>(R.id.eta_text)

    private val fareText = itemView.findViewById<TextView>(R.id.fare_text)

    private val pickupEstimateText = itemView.findViewById<TextView>(R.id.pickup_estimate_text)

    private val serviceCheetoBackground = itemView.findViewById<View>(R.id.service_cheeto_background)

    private val serviceCheetoTitleText = itemView.findViewById<TextView>(R.id.service_cheeto_title)

    private val serviceCheetoIcon = itemView.findViewById<ImageView>(R.id.service_cheeto_icon)

    private val serviceCheetoIconAlt = itemView.findViewById<ImageView>(R.id.service_cheeto_icon_alt)

    fun bind(viewModel: OnDemandTripOptionCardViewModel) {
        etaText.text = viewModel.eta
        fareText.text = viewModel.fare
        pickupEstimateText.text = viewModel.pickupEstimate
        serviceCheetoTitleText.text = viewModel.serviceCheetoTitle

        (serviceCheetoBackground.background.mutate() as LayerDrawable).apply {
            findDrawableByLayerId(R.id.background).setTint(viewModel.serviceCheetoColor)
        }
        itemView.contentDescription = viewModel.contentDescription
        serviceCheetoTitleText.setTextColor(viewModel.serviceCheetoTitleColor)

        // SRC_IN keeps each icon's shape and replaces its pixels with the icon color; the main and
        // alternate icons get the same tint.
        val pmMode = PorterDuff.Mode.SRC_IN

        serviceCheetoIcon.colorFilter = PorterDuffColorFilter(viewModel.serviceCheetoIconColor, pmMode)

        serviceCheetoIconAlt.colorFilter = PorterDuffColorFilter(viewModel.serviceCheetoIconColor, pmMode)
    }
}
