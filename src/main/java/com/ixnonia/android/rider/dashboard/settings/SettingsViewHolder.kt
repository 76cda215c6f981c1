/*
 * Row holder for settings that exposes its TextView row as textView and passes the view, parent
 * and tap subject unchanged to BaseSearchViewHolder.
 */
package com.ixnonia.android.rider.dashboard.settings

import android.view.ViewGroup
import android.widget.TextView
import com.ixnonia.android.rider.base.BaseSearchViewHolder
import io.reactivex.rxjava3.subjects.PublishSubject

class SettingsViewHolder(
    itemView: TextView,
    parent: ViewGroup,
    tapSubject: PublishSubject<Int>
) : BaseSearchViewHolder(itemView, parent, tapSubject) {

    val textView: TextView = itemView
}
