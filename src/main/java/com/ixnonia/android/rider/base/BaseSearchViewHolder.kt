package com.ixnonia.android.rider.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.detaches
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Holder of a tappable [BaseAdapter] row: a tap on the row sends its adapter position to
 * tapSubject, until the list (parent) detaches.
 */
open class BaseSearchViewHolder(
    itemView: View,
    parent: ViewGroup,
    tapSubject: PublishSubject<Int>
) : RecyclerView.ViewHolder(itemView) {

    init {
        // The subject is the adapter's and outlives this holder, so it is fed with onNext only
        // and never completed here.
        itemView.clicks()
            .takeUntil(parent.detaches())
            .map { bindingAdapterPosition }
            .filter { it != RecyclerView.NO_POSITION }
            .subscribe(tapSubject::onNext)
    }
}
