/*
 * Card holder for the feedback card: a tap anywhere on the card feeds its click stream, and the
 * action label takes the accent color.
 */
package com.ixnonia.android.rider.card.feedback

import android.view.View
import android.widget.TextView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseViewHolder
import com.ixnonia.android.rider.util.ColorResolver
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.core.Observable

class FeedbackViewHolder(view: View, colorUtils: ColorResolver) : BaseViewHolder(view) {

    init {
        // The tint is set once here, since the holder has no bind step and the card's content is
        // fixed.
        view.findViewById<TextView>(R.id.feedback_card_action).setTextColor(colorUtils.getAccentColor())
    }

    override fun clicks(): Observable<Unit> = itemView.clicks()
}
