package com.ixnonia.android.rider.base

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Presenter of one card in an [AlertsList]: binds its model to the card's holder, of type VH.
 */
abstract class BasePresenter<M : BaseModel, VH>(protected val model: M) : AlertsList.ListItem {

    abstract override fun getViewType(): Int

    /**
     * Binds the card to [view]; disposing the result ends the binding.
     */
    abstract fun bind(view: VH): Disposable

    /**
     * The list creates the holder for [getViewType], so it is a VH.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun bind(viewHolder: RecyclerView.ViewHolder): Disposable = bind(viewHolder as VH)

    /**
     * Releases the model once the card has left the list.
     */
    override fun destroy() {
        model.release()
    }
}
