/*
 * Feeds a spinner with AgencyOrService rows and writes each row's label itself, both in the closed
 * spinner and in its drop-down list; setOptions swaps the whole list at once.
 */
package com.ixnonia.android.rider.feedback

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.ixnonia.android.rider.R

/**
 * The picker's rows: a service by its name, an agency by its long name.
 */
internal class AgencyOrServiceOptionsAdapter(context: Context) :
    ArrayAdapter<AgencyOrService>(context, android.R.layout.simple_spinner_item) {
    init {
        // The closed spinner uses simple_spinner_item and the open list uses this layout; both are
        // a single TextView, which bindText casts to.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    fun setOptions(options: List<AgencyOrService>) {
        // Clearing first makes each call replace the options instead of appending to them.
        clear()
        addAll(options)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getView(position, convertView, parent).apply { bindText(this, position) }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getDropDownView(position, convertView, parent).apply { bindText(this, position) }

    /**
     * The super view already holds the item's toString(), and this overwrites it: an AgencyOption
     * with a null serviceName shows its longName; HeaderOption and a null item fall to the else
     * and show the select prompt.
     */
    private fun bindText(view: View, position: Int) {
        (view as TextView).text = when (val option = getItem(position)) {
            is AgencyOrService.AgencyOption -> option.serviceName ?: option.longName
            is AgencyOrService.FooterOption -> context.getString(R.string.feedback_agency_not_listed)
            else -> context.getString(R.string.feedback_select_agency_or_service)
        }
    }
}
