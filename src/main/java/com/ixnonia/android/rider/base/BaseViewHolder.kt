package com.ixnonia.android.rider.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.core.Observable

/**
 * Holder of a card that a [BasePresenter] binds.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Taps on the card.
     */
    abstract fun clicks(): Observable<Unit>
}
