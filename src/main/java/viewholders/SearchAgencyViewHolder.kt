package viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixnonia.android.rider.R
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Holder of an agency address result: the detail row plus a line naming the address's service and
 * agency.
 */
class SearchAgencyViewHolder(
    view: View,
    parent: ViewGroup,
    tapSubject: PublishSubject<Int>
) : SearchDetailViewHolder(view, parent, tapSubject) {

    private val agencyNameView: TextView = view.findViewById(R.id.agency_name)

    fun setAgencyName(agencyName: CharSequence) {
        agencyNameView.text = agencyName
    }
}
