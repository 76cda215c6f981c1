package com.ixnonia.android.rider.dashboard.settings

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.base.BaseAdapter
import com.ixnonia.android.rider.base.ListItem
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

@H9.a_2
class SettingsAdapter @Inject constructor() :
    BaseAdapter<SettingsRow>() {
    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        tapSubject: PublishSubject<Int>,
        secondaryTapSubject: PublishSubject<Int>
    ): RecyclerView.ViewHolder {
        // Only tapSubject is passed on; secondary taps are never wired for settings rows.
        return SettingsRow.createViewHolder(parent, viewType, tapSubject)
    }

    override fun getItem(position: Int, items: List<ListItem>): SettingsRow {
        // This cast is unchecked, so every item must be a SettingsRow or this throws
        // ClassCastException.
        return items[position] as SettingsRow
    }
}
