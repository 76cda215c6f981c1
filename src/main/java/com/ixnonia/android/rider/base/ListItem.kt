package com.ixnonia.android.rider.base

import androidx.recyclerview.widget.RecyclerView

/**
 * One row of a [BaseAdapter] list.
 */
interface ListItem {
    /**
     * The view type the adapter creates this row's holder for.
     */
    fun viewType(): Int

    /**
     * Shows this row in [viewHolder], a holder created for [viewType].
     */
    fun bind(viewHolder: RecyclerView.ViewHolder)
}
