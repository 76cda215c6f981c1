/*
 * Fills a spinner with every FeedbackType, using the platform's simple spinner layouts for the
 * closed view and the dropdown view. ArrayAdapter builds both views with the enum's toString, and
 * bindText then replaces that text with the entry's labelResId.
 */
package com.ixnonia.android.rider.feedback

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

internal class FeedbackTypeAdapter(context: Context) :
    ArrayAdapter<FeedbackType>(context, android.R.layout.simple_spinner_item) {
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        addAll(FeedbackType.values().toList())
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getView(position, convertView, parent).apply {
            bindText(this, position)
        }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getDropDownView(position, convertView, parent).apply {
            bindText(this, position)
        }

    /**
     * Only a TextView can be relabeled. The stock layouts inflate one, and a null item leaves the
     * view as ArrayAdapter filled it.
     */
    private fun bindText(view: View, position: Int) {
        getItem(position)?.let {
            if (view is TextView) {
                view.setText(it.labelResId)
            }
        }
    }
}
