package viewholders

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseSearchViewHolder
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Holder of a tappable search result with an icon, a title and a subtitle (places, agency
 * addresses and on-demand services).
 */
open class SearchDetailViewHolder(
    view: View,
    parent: ViewGroup,
    tapSubject: PublishSubject<Int>
) : BaseSearchViewHolder(view, parent, tapSubject) {

    private val iconView: ImageView = view.findViewById(R.id.icon)
    private val titleView: TextView = view.findViewById(R.id.title)
    private val subtitleView: TextView = view.findViewById(R.id.subtitle)

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }

    fun setSubtitle(subtitle: CharSequence) {
        subtitleView.text = subtitle
    }

    fun setIcon(icon: Drawable) {
        iconView.setImageDrawable(icon)
    }

    /**
     * Tints the row's icon.
     */
    fun setIconColor(color: Int) {
        iconView.imageTintList = ColorStateList.valueOf(color)
    }
}
