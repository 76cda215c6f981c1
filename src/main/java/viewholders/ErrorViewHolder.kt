package viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of the error row shown under a search section whose fetch failed; the row is its
 * message's TextView.
 */
class ErrorViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun setText(text: String) {
        (itemView as TextView).text = text
    }
}
