/*
 * Holds the views of one route row and fills them from a RouteListViewModel. Construction
 * subscribes two click streams, one for the whole row and one for the visibility icon container,
 * which emit the holder's adapter position into the given subjects until the parent detaches from
 * its window. bind only copies fields into views, so it can run again on reuse without
 * resubscribing.
 */
package com.ixnonia.android.rider.dashboard.routes

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.detaches
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.util.applyLottieColor
import io.reactivex.rxjava3.subjects.PublishSubject

class RoutesTabViewHolder(
    itemView: View,
    parent: ViewGroup,
    tapSubject: PublishSubject<Int>,
    secondaryTapSubject: PublishSubject<Int>
) : RecyclerView.ViewHolder(itemView) {
    private val nameView: TextView = itemView.findViewById(R.id.name)
    private val distanceView: TextView = itemView.findViewById(R.id.distance)
    private val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
    private var iconView: ImageView = itemView.findViewById(R.id.icon)
    private var visibilityContainer: FrameLayout = itemView.findViewById(R.id.routeVisibilityIconContainer)
    private var badgeContainer: LinearLayout = itemView.findViewById(R.id.badgeContainer)
    private var colorIconView: ImageView = itemView.findViewById(R.id.colorIconView)
    private var contentContainer: ConstraintLayout = itemView.findViewById(R.id.item_content_container)
    private var arrivalAnimation: LottieAnimationView = itemView.findViewById(R.id.animation)
    private var etaView: TextView = itemView.findViewById(R.id.etaText)
    private var statusView: TextView = itemView.findViewById(R.id.status)

    init {
        // The position is read at click time because a recycled holder moves between rows;
        // NO_POSITION (-1), reported while a layout is pending or the item was removed, is
        // filtered out so subscribers never index with it.
        itemView.clicks()
            .takeUntil(parent.detaches())
            .map { bindingAdapterPosition }
            .filter(ValidPositionPredicate)
            .subscribe(tapSubject)
        // Setting a click listener makes the container clickable, so taps on it are consumed there
        // and reach the secondary subject, not the row stream.
        visibilityContainer.clicks()
            .takeUntil(parent.detaches())
            .map { bindingAdapterPosition }
            .filter(ValidSecondaryPositionPredicate)
            .subscribe(secondaryTapSubject)
    }

    fun bind(viewModel: RouteListViewModel) {
        nameView.text = viewModel.title
        nameView.setTextColor(viewModel.titleColor)
        distanceView.text = viewModel.distance
        subtitleView.text = viewModel.subtitle
        iconView.setImageDrawable(viewModel.icon)
        (badgeContainer.background.mutate() as GradientDrawable).run {
            setColor(viewModel.badgeColor)
            // The stroke width comes from the thin_stroke dimension in pixels, while the stroke
            // color follows the view model.
            val thinStroke = itemView.resources.getDimensionPixelSize(R.dimen.thin_stroke)
            setStroke(thinStroke, viewModel.badgeStrokeColor)
        }
        colorIconView.visibility = viewModel.colorIconVisibility
        // SRC_IN keeps the icon's alpha shape and replaces its colors with the tint.
        colorIconView.colorFilter = PorterDuffColorFilter(viewModel.colorIconTint, PorterDuff.Mode.SRC_IN)
        contentContainer.visibility = viewModel.contentVisibility
        contentContainer.contentDescription = viewModel.contentDescription
        arrivalAnimation.visibility = viewModel.arrivalAnimationVisibility
        arrivalAnimation.applyLottieColor(viewModel.arrivalAnimationColor)
        etaView.text = viewModel.eta
        etaView.setTextColor(viewModel.etaColor)
        // The status text reuses etaColor, so the ETA and status lines always share one color.
        statusView.setTextColor(viewModel.etaColor)
        statusView.visibility = viewModel.statusVisibility
        statusView.text = viewModel.status
        itemView.contentDescription = viewModel.itemContentDescription
        visibilityContainer.contentDescription = viewModel.visibilityContentDescription
    }

    companion object {
        const val MAX_ITEM_LINES = 8
    }
}
