package viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of a search results section header; the row is its title's TextView.
 */
class SectionHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val titleView = view as TextView

    fun setTitle(title: String) {
        titleView.text = title
    }

    /**
     * A sticky header is the one pinned over the top of the list; it shows in the activated
     * state.
     */
    fun setSticky(sticky: Boolean) {
        itemView.isActivated = sticky
    }
}
