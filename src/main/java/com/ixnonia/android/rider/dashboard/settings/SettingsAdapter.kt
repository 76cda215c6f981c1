/*
 * Recycler adapter for the settings list that builds holders through SettingsItem.createViewHolder
 * and reads rows from BaseAdapter's item list as SettingsItem.
 */
package com.ixnonia.android.rider.dashboard.settings

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.base.BaseAdapter
import com.ixnonia.android.rider.base.ListItem
import io.reactivex.rxjava3.subjects.PublishSubject
import app.di.FeatureScope
import javax.inject.Inject

@FeatureScope
class SettingsAdapter @Inject constructor() :
    BaseAdapter<SettingsItem>() {
    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        tapSubject: PublishSubject<Int>,
        secondaryTapSubject: PublishSubject<Int>
    ): RecyclerView.ViewHolder {
        // Only the primary tap subject reaches the holder factory, and the view type chooses which
        // holder it builds.
        return SettingsItem.createViewHolder(parent, viewType, tapSubject)
    }

    override fun getItem(position: Int, items: List<ListItem>): SettingsItem {
        // This cast is unchecked, so every item must be a SettingsItem or this throws
        // ClassCastException.
        return items[position] as SettingsItem
    }
}
