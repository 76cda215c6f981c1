/*
 * Passes every adapter position except RecyclerView.NO_POSITION (-1), dropping taps on rows that
 * have no current position.
 */
package com.ixnonia.android.rider.dashboard.routes

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.functions.Predicate

object ValidPositionPredicate : Predicate<Int> {
    override fun test(t: Int): Boolean = isValidPosition(t)
    fun isValidPosition(position: Int) = position != RecyclerView.NO_POSITION
}
