/*
 * Holds one row's text view, looked up once by id, so setText only assigns the string without
 * searching the views again.
 */
package com.ixnonia.android.rider.searchadapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixnonia.android.rider.R

internal class SimpleTextViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val textView: TextView = itemView.findViewById(R.id.searchTextView)

    fun setText(text: String) {
        textView.text = text
    }

}
