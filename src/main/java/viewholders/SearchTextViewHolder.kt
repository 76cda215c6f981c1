package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of a search row that is not tapped and whose row binds its view itself (descriptions,
 * spacers, shadows, footers).
 */
class SearchTextViewHolder(view: View) : RecyclerView.ViewHolder(view)
