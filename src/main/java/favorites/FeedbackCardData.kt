package favorites

import android.view.View
import android.widget.TextView
import app.di.FeatureScope
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.AlertsList
import com.ixnonia.android.rider.dashboard.me.DashboardMeCard.FavoritedStopItem
import com.ixnonia.android.rider.room.entities.FavoritedStop
import io.reactivex.rxjava3.disposables.Disposable
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject

/**
 * Makes the Me tab's card of a favorited stop.
 */
@FeatureScope
class FeedbackCardData @Inject constructor() {

    fun create(item: FavoritedStopItem): AlertsList.ListItem = FavoritedStopCard(item.stop)

    companion object {
        const val VIEW_TYPE = 4
    }
}

/**
 * Shows the favorited stop's name.
 */
class FavoritedStopCard(private val stop: FavoritedStop) : AlertsList.ListItem {
    override fun getViewType(): Int = FeedbackCardData.VIEW_TYPE

    override fun bind(viewHolder: RecyclerView.ViewHolder): Disposable {
        (viewHolder as FavoritedStopViewHolder).stopName.text = stop.stopName
        return Disposable.empty()
    }

    override fun destroy() {}
}

class FavoritedStopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val stopName: TextView = itemView.findViewById(R.id.favorited_stop_name)
}
