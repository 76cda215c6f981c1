package com.ixnonia.android.rider.base

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Adapter of a list of cards. Each card ([ListItem], in practice a [BasePresenter]) binds itself
 * to the holder shown for it. A binding lasts while its holder shows the card and the list is
 * started (between [onStart] and [onStop]).
 */
abstract class AlertsList<T : AlertsList.ListItem> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One card of an [AlertsList].
     */
    interface ListItem {
        fun getViewType(): Int

        /**
         * Binds the card to [viewHolder]; disposing the result ends the binding.
         */
        fun bind(viewHolder: RecyclerView.ViewHolder): Disposable

        /**
         * Called once the card has left the list.
         */
        fun destroy()
    }

    private var items: List<T> = emptyList()
    private val boundHolders = mutableSetOf<RecyclerView.ViewHolder>()
    private val bindings = mutableMapOf<RecyclerView.ViewHolder, Disposable>()
    private var started = false

    /**
     * Shows [newItems]. Cards are told apart with equals, so a card still in the list keeps its
     * binding; cards no longer in it are destroyed.
     */
    fun setItems(newItems: List<T>) {
        val oldItems = items
        items = newItems
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition] == newItems[newPosition]
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition] == newItems[newPosition]
        }).dispatchUpdatesTo(this)
        oldItems.minus(newItems.toSet()).forEach { it.destroy() }
    }

    /**
     * Binds the cards of the holders shown now, and from here on each card as it is shown.
     */
    fun onStart() {
        started = true
        boundHolders.forEach { holder ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                bindings.remove(holder)?.dispose()
                bindings[holder] = items[position].bind(holder)
            }
        }
    }

    /**
     * Ends every card binding until the next [onStart].
     */
    fun onStop() {
        started = false
        bindings.values.forEach { it.dispose() }
        bindings.clear()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].getViewType()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindings.remove(holder)?.dispose()
        boundHolders.add(holder)
        if (started) {
            bindings[holder] = items[position].bind(holder)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        bindings.remove(holder)?.dispose()
        boundHolders.remove(holder)
    }
}
