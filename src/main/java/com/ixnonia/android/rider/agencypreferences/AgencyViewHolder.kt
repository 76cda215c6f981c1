/*
 * Holds an agency list row's view and the title TextView found in it by id.
 */
package com.ixnonia.android.rider.agencypreferences

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.R
import javax.inject.Inject

class AgencyViewHolder @Inject constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.title)
}
