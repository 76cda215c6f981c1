/*
 * Applies the same NO_POSITION check as ValidPositionPredicate to the visibility-icon tap stream
 * in RoutesTabViewHolder.
 */
package com.ixnonia.android.rider.dashboard.routes

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.functions.Predicate

object ValidSecondaryPositionPredicate : Predicate<Int> {
    override fun test(t: Int): Boolean = isValidPosition(t)
    fun isValidPosition(position: Int) = position != RecyclerView.NO_POSITION
}
