package com.ixnonia.android.rider.base

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Adapter of a list of [ListItem] rows. Row taps come out as the key [getItem] gives for the
 * tapped row, of type K; rows without a key send nothing.
 */
abstract class BaseAdapter<K : Any> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val tapSubject = PublishSubject.create<Int>()
    private val secondaryTapSubject = PublishSubject.create<Int>()

    private var rows: List<ListItem> = emptyList()

    /**
     * The rows shown now.
     */
    protected val items: List<ListItem>
        get() = rows

    /**
     * Creates the holder for [viewType]. Holders send the adapter positions of taps to
     * tapSubject, and of taps on a row's second control to secondaryTapSubject.
     */
    abstract fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        tapSubject: PublishSubject<Int>,
        secondaryTapSubject: PublishSubject<Int>
    ): RecyclerView.ViewHolder

    /**
     * The key of the row at [position] of [items], or null when that row has none.
     */
    abstract fun getItem(position: Int, items: List<ListItem>): K?

    /**
     * Shows [newItems]. Rows are told apart with equals, so only added, removed and changed rows
     * are bound again.
     */
    fun setItems(newItems: List<ListItem>) {
        val oldItems = rows
        rows = newItems
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition] == newItems[newPosition]
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition] == newItems[newPosition]
        }).dispatchUpdatesTo(this)
    }

    fun rowTaps(): Observable<K> = tapSubject.toKeys()

    fun secondaryRowTaps(): Observable<K> = secondaryTapSubject.toKeys()

    private fun Observable<Int>.toKeys(): Observable<K> =
        concatMapIterable { position -> listOfNotNull(getItem(position, rows)) }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = rows[position].viewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createViewHolder(parent, viewType, tapSubject, secondaryTapSubject)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        rows[position].bind(holder)
    }
}
